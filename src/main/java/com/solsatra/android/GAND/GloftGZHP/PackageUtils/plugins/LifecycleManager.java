package com.solsatra.android.GAND.GloftGZHP.PackageUtils.plugins;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.widget.RelativeLayout;

import com.solsatra.android.GAND.GloftGZHP.GLUtils.SUtils;
import com.solsatra.android.GAND.GloftGZHP.PackageUtils.JNIBridge;
import com.solsatra.android.GAND.GloftGZHP.PopUpsBridgeClass;
import com.solsatra.android.GAND.GloftGZHP.PushNotification.SimplifiedAndroidUtils;
import com.solsatra.android.GAND.GloftGZHP.installer.utils.Tracker;

/** Hands the activity's life-cycle on to the game's plug-ins. */
public class LifecycleManager {
    /** Starts the plug-ins: the game's context for billing and tracking, the pop-ups' bridge on the root layout, and push registration. */
    public void init(Activity activity, RelativeLayout rootLayout) {
        SUtils.setContext(activity);
        Tracker.m_Context = activity;
        PopUpsBridgeClass.InitBridgeLibrary(activity, rootLayout);
        SimplifiedAndroidUtils.init(activity);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Log.i("LifecycleManager", "onActivityResult " + requestCode + " " + resultCode);
    }

    public void onPause() {
        JNIBridge.NativeOnPause();
    }

    public void onResume() {
        JNIBridge.NativeOnResume();
    }
}
