package com.solsatra.android.GAND.GloftGZHP;

/** The engine quits: finishes the activity on the UI thread, so that onPause restarts or exits the process. */
final class OnUiRestartRunnable implements Runnable {
    private final MainActivity activity;

    OnUiRestartRunnable(MainActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.finish();
    }
}
