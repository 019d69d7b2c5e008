package com.solsatra.android.GAND.GloftGZHP.offline;

import android.app.Activity;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/** Logs each stage of the start-up, with the time since the start. */
public final class StartupReport {
    static final List<String> stages = new ArrayList<>();
    private static long startTime = System.currentTimeMillis();

    public static synchronized void install(Activity activity) {
        startTime = System.currentTimeMillis();
        stages.clear();
        stage("start: " + activity.getClass().getSimpleName());
    }

    public static synchronized void stage(String name) {
        stages.add(name);
        Log.i("AOS_STARTUP", (System.currentTimeMillis() - startTime) + " ms " + name);
    }
}
