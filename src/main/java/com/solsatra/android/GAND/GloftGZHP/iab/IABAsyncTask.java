package com.solsatra.android.GAND.GloftGZHP.iab;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * A request run on its own thread (TaskExecutionRunnable) whose result comes back on the main
 * thread (TaskCompletionRunnable).
 */
abstract class IABAsyncTask {

    volatile boolean cancelled;

    protected abstract Integer doInBackground(Bundle bundle);

    protected void onPostExecute(Integer result) {
    }

    protected void onCancelled() {
    }

    void execute(Bundle bundle) {
        new Thread(new TaskExecutionRunnable(this, bundle)).start();
    }

    void cancel() {
        cancelled = true;
    }

    void postResult(int result) {
        new Handler(Looper.getMainLooper()).post(new TaskCompletionRunnable(this, result));
    }
}
