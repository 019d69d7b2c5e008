/*
 * Forwards a dialog button click to the owning DialogTask's helper by calling handleSecondOption
 * with that task's itemId, ignoring dialog and which.
 */
package com.solsatra.android.GAND.GloftGZHP.iab;

import android.content.DialogInterface;

class OwnerActionAltListener implements DialogInterface.OnClickListener {

  final DialogTask owner;

  OwnerActionAltListener(DialogTask task) {
    this.owner = task;
  }

  public void onClick(DialogInterface dialog, int which) {
    this.owner.helper.handleSecondOption(this.owner.itemId);
  }
}
