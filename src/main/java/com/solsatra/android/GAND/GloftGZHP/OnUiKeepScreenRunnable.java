package com.solsatra.android.GAND.GloftGZHP;

/** Turns keeping the screen on or off, on the UI thread. */
final class OnUiKeepScreenRunnable implements Runnable {
    private final MainActivity activity;
    private final boolean keepScreenOn;

    OnUiKeepScreenRunnable(MainActivity activity, boolean keepScreenOn) {
        this.activity = activity;
        this.keepScreenOn = keepScreenOn;
    }

    public void run() {
        activity.applyKeepScreenOn(keepScreenOn);
    }
}
