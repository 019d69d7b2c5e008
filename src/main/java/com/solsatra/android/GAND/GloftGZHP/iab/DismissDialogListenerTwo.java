/*
 * Click handler for a view that dismisses the IABDialog it was given at construction.
 */
package com.solsatra.android.GAND.GloftGZHP.iab;

import android.view.View;

class DismissDialogListenerTwo implements android.view.View.OnClickListener {

  final IABDialog dialog;

  DismissDialogListenerTwo(IABDialog dialog) {
    this.dialog = dialog;
  }

  public void onClick(View view) {
    dialog.dismiss();
  }
}
