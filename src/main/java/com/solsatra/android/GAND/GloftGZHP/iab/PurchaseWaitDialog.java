package com.solsatra.android.GAND.GloftGZHP.iab;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Waits while the purchase of GLOFTHelper's item starts with the billing type that the server
 * info offers: mode 0 tries the types in order (PurchaseWaitDispatchTask), 1 the PayPal page
 * (PurchaseWaitCloseTask) and 2 the WAP page (PurchaseWaitWapTask).
 */
class PurchaseWaitDialog extends ProgressDialog {

    final String directType = "sms";
    final String standardType = "http";
    final String conditionalType = "mixed";
    final String wapOtherType = "wap_other";
    final String extraType = "cc";
    final String wapType = "wap";
    final String wapPaypalType = "wap_paypal";
    private final int mode;

    PurchaseWaitDialog(Context context, int mode) {
        super(context);
        this.mode = mode;
        setMessage(context.getString(0x7f090002));
    }

    @Override
    public void onStart() {
        super.onStart();
        new Thread(mode == 0 ? new PurchaseWaitDispatchTask(this)
                : mode == 1 ? new PurchaseWaitCloseTask(this) : new PurchaseWaitWapTask(this)).start();
    }
}
