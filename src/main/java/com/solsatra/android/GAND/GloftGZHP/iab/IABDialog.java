package com.solsatra.android.GAND.GloftGZHP.iab;

import android.app.Dialog;
import android.content.Context;

/** The in-app purchase's dialogs; their buttons dismiss them through DismissDialogListener. */
class IABDialog extends Dialog {
    IABDialog(Context context) {
        super(context);
    }
}
