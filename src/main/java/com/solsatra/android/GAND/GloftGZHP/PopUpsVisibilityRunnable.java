/*
 * Shows or dismisses the manager's shared ProgressDialog. The dialog is created on the first show
 * and reused after that, and the field is cleared on dismiss, so the next show makes a new dialog.
 */
package com.solsatra.android.GAND.GloftGZHP;

import android.app.ProgressDialog;

/** Shows the pop-ups' wait dialog with a text, or takes it away, on the UI thread. */
final class PopUpsVisibilityRunnable implements Runnable {
    private final PopUpsManager manager;
    private final boolean visible;
    private final String text;

    PopUpsVisibilityRunnable(PopUpsManager manager, boolean visible, String text) {
        this.manager = manager;
        this.visible = visible;
        this.text = text;
    }

    public void run() {
        // With no activity, a show request does nothing.
        if (visible && manager.activity != null) {
            if (manager.progressDialog == null) {
                manager.progressDialog = new ProgressDialog(manager.activity);
            }
            manager.progressDialog.setMessage(text);
            manager.progressDialog.show();
        } else if (!visible && manager.progressDialog != null) {
            manager.progressDialog.dismiss();
            manager.progressDialog = null;
        }
    }
}
