/*
 * Handles a dialog button click by starting a new thread that runs a WorkerRunnable, so the
 * purchase work runs off the click's thread.
 */
package com.solsatra.android.GAND.GloftGZHP.iab;

import android.content.DialogInterface;

class StartWorkerListener implements DialogInterface.OnClickListener {

  final GLOFTHelper helper;

  StartWorkerListener(GLOFTHelper helper) {
    this.helper = helper;
  }

  public void onClick(DialogInterface dialog, int which) {
    new Thread(new WorkerRunnable(this)).start();
  }
}
