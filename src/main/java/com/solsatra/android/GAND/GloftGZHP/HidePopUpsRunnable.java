package com.solsatra.android.GAND.GloftGZHP;

/** Closes the shown pop-up, on the UI thread. */
final class HidePopUpsRunnable implements Runnable {
    public void run() {
        PopUpsManager.GetInstance().closePopUp();
    }
}
