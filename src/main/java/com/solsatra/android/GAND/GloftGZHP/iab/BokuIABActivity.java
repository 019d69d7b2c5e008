package com.solsatra.android.GAND.GloftGZHP.iab;

import android.content.Context;

import com.solsatra.android.GAND.GloftGZHP.GLUtils.SUtils;

/** The carrier purchase's validation state, shared with BillingStatusPoller. */
class BokuIABActivity {

    static volatile boolean validationPending;
    static Context context = SUtils.getContext();
    /** Waits between the validation polls, in milliseconds: the same as the purchase polls'. */
    static long[] retryDelays = GLOFTHelper.retryDelays;

    /** Shows the purchase's outcome on a thread of its own (ErrorDialogTask: 2, the purchase failed). */
    static void ShowDialog(int type) {
        new Thread(new ErrorDialogTask(type)).start();
    }
}
