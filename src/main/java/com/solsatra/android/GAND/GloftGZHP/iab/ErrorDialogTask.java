/*
 * Shows a non-cancelable info alert with a single OK button on the calling thread, after giving
 * that thread its own Looper. The message is chosen by type.
 */
package com.solsatra.android.GAND.GloftGZHP.iab;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;

import com.solsatra.android.GAND.GloftGZHP.GLUtils.SUtils;

/**
 * Shows an alert dialog for the given type on a thread with its own Looper.
 */
final class ErrorDialogTask implements Runnable {
  final int type;
  
  ErrorDialogTask(int type) {
    this.type = type;
  }
  
  public void run() {
    // prepare must run before the dialog is built so that this thread has a Looper. Calling it a
    // second time on the same thread throws.
    Looper.prepare();
    
    // Only types 0 and 2 choose a message, and any other type shows the alert with a null message.
    // Type 0 also sets the manager state to 0.
    String message = null;
    if (type == 0) {
      message = SUtils.getContext().getString(2131296461);
      SUtils.getLManager().updateState(0);
    } else if (type == 2) {
      message = SUtils.getContext().getString(2131296463);
    }
    
    AlertDialog.Builder dialog = new AlertDialog.Builder(SUtils.getContext());
    dialog.setTitle(2131296663)
      .setIcon(android.R.drawable.ic_dialog_info)
      .setMessage(message)
      .setCancelable(false)
      .setPositiveButton(android.R.string.ok, null);
    
    Dialog alert = dialog.create();
    if (alert != null) {
      alert.setOwnerActivity((Activity) SUtils.getContext());
      alert.show();
    }    
    
    // loop keeps this thread dispatching the dialog's messages until the Looper is quit, so run
    // does not return before that.
    Looper.loop();
  }
}
