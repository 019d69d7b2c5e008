/*
 * Finishes an IABAsyncTask: it calls onCancelled if the task's cancelled flag is set and otherwise
 * calls onPostExecute with the stored value. Any exception from either call is discarded.
 */
package com.solsatra.android.GAND.GloftGZHP.iab;

class TaskCompletionRunnable implements Runnable {

  final IABAsyncTask task;
  final Integer value;

  TaskCompletionRunnable(IABAsyncTask task, Integer value) {
    this.task = task;
    this.value = value;
  }

  public void run() {
    try {
      if (task.cancelled) {
        task.onCancelled();
      }
      else {
        task.onPostExecute(value);
      }
    } catch (Exception ex) {}
  }
}
