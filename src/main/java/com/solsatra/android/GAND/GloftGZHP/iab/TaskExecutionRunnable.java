/*
 * Runs a task's doInBackground on the given Bundle and then passes the result to postResult, both
 * on the thread that runs this Runnable.
 */
package com.solsatra.android.GAND.GloftGZHP.iab;

import android.os.Bundle;

class TaskExecutionRunnable implements Runnable {
  
  final IABAsyncTask task;
  final Bundle bundle;

  TaskExecutionRunnable(IABAsyncTask task, Bundle bundle) {
    this.task = task;
    this.bundle = bundle;
  }

  public void run() {
    int value = task.doInBackground(bundle);
    task.postResult(value);
  }
}
