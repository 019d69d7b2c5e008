package com.solsatra.android.GAND.GloftGZHP.PackageUtils.plugins;

import android.view.KeyEvent;
import android.view.MotionEvent;

/**
 * Input for the game. The engine's stand-in (stubs/native) takes no input, so every event is left to
 * the activity.
 */
public class NativeInputHandler {
    public boolean onGenericMotionEvent(MotionEvent event) {
        return false;
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }
}
