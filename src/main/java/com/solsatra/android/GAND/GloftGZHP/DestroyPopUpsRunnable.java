package com.solsatra.android.GAND.GloftGZHP;

/** Destroys the pop-up view, on the UI thread. */
final class DestroyPopUpsRunnable implements Runnable {
    public void run() {
        PopUpsManager.GetInstance().destroy();
    }
}
