package com.solsatra.android.GAND.GloftGZHP;

import java.util.concurrent.Callable;

/** Loads and shows the pop-up page at a path, with the query that the game adds, on the UI thread. */
final class ShowPopUpsCallable implements Callable<PopUpsError> {
    private final String path;
    private final String query;

    ShowPopUpsCallable(String path, String query) {
        this.path = path;
        this.query = query;
    }

    public PopUpsError call() {
        return PopUpsManager.GetInstance().loadPopUp(true, path, query);
    }
}
