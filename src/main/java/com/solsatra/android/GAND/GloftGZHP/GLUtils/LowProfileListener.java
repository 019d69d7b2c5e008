/*
 * Puts an activity's decor view into sticky immersive full screen. onKeyDown reapplies the same
 * flags on volume up or down and ignores every other key.
 */
package com.solsatra.android.GAND.GloftGZHP.GLUtils;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;

/** Keeps the game full screen: hides the system bars, and hides them again after the volume keys. */
public class LowProfileListener {
    /**
     * The LAYOUT_ flags lay content out as if the bars were hidden, so the layout does not shift
     * when the bars reappear.
     */
    static final int IMMERSIVE_FLAGS = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

    public static void ActivateImmersiveMode(Activity activity) {
        activity.getWindow().getDecorView().setSystemUiVisibility(IMMERSIVE_FLAGS);
    }

    public static void onKeyDown(Activity activity, int keyCode) {
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            ActivateImmersiveMode(activity);
        }
    }
}
