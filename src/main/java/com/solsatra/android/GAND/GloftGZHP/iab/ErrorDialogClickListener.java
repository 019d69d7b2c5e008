package com.solsatra.android.GAND.GloftGZHP.iab;

import android.content.DialogInterface;

/** OK on the web purchase's error: the purchase screen closes. */
class ErrorDialogClickListener implements DialogInterface.OnClickListener {

    final InAppWebViewClient client;

    ErrorDialogClickListener(InAppWebViewClient client) {
        this.client = client;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        client.activity.finish();
    }
}
