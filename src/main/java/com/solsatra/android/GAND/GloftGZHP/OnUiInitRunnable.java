package com.solsatra.android.GAND.GloftGZHP;

/** The start-up's last step on the UI thread, once the engine asks for it: locks the orientation and keeps the screen on. */
final class OnUiInitRunnable implements Runnable {
    private final MainActivity activity;

    OnUiInitRunnable(MainActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.setOrientationLocked(true);
        activity.applyKeepScreenOn(true);
    }
}
