package com.solsatra.android.GAND.GloftGZHP.iab;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import com.solsatra.android.GAND.GloftGZHP.GLUtils.SUtils;

/** The carrier purchase's validation state, shared with BillingStatusPoller. */
class BokuIABActivity {

    static volatile boolean validationPending;
    static Context context = SUtils.getContext();
    /** Waits between the validation polls, in milliseconds: the same as the purchase polls'. */
    static long[] retryDelays = GLOFTHelper.retryDelays;

    /** Shows message 1 (bought) or 2 (the purchase expired). */
    static void ShowDialog(int type) {
        Context current = SUtils.getContext();
        if (current instanceof Activity)
            ((Activity) current).runOnUiThread(() -> new AlertDialog.Builder(current)
                    .setMessage(type == 1 ? 0x7f090000 : 0x7f090001).setPositiveButton(android.R.string.ok, null).show());
    }
}
