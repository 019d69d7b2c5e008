/*
 * Forwards a dialog button click to the owning DialogTask's helper by calling handleFirstOption
 * with the task's itemId; dialog and which are ignored.
 */
package com.solsatra.android.GAND.GloftGZHP.iab;

import android.content.DialogInterface;

class OwnerActionListener implements DialogInterface.OnClickListener {

  final DialogTask owner;

  OwnerActionListener(DialogTask task) {
    this.owner = task;
  }

  public void onClick(DialogInterface dialog, int which) {
    this.owner.helper.handleFirstOption(this.owner.itemId);
  }
}
