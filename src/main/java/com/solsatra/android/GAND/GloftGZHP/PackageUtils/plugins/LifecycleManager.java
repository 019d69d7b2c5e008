package com.solsatra.android.GAND.GloftGZHP.PackageUtils.plugins;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.ViewGroup;

/** Hands the activity's life-cycle on to the game's plug-ins. */
public class LifecycleManager {
    private Activity activity;
    private ViewGroup rootLayout;
    private boolean paused;

    public void init(Activity activity, ViewGroup rootLayout) {
        this.activity = activity;
        this.rootLayout = rootLayout;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Log.i("LifecycleManager", "onActivityResult " + requestCode + " " + resultCode);
    }

    public void onPause() {
        paused = true;
    }

    public void onResume() {
        paused = false;
    }
}
