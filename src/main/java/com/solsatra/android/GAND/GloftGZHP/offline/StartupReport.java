package com.solsatra.android.GAND.GloftGZHP.offline;

import android.app.Activity;
import android.util.Log;

/** Logs each stage of the start-up, with the time since the start. */
public final class StartupReport {
    private static long startTime = System.currentTimeMillis();

    public static synchronized void install(Activity activity) {
        startTime = System.currentTimeMillis();
        stage("start: " + activity.getClass().getSimpleName());
    }

    public static synchronized void stage(String name) {
        Log.i("AOS_STARTUP", (System.currentTimeMillis() - startTime) + " ms " + name);
    }
}
