/*
 * Forwards touch, generic motion and key events to the engine and returns the engine's answer as
 * whether the event was handled.
 */
package com.solsatra.android.GAND.GloftGZHP.PackageUtils.plugins;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.solsatra.android.GAND.GloftGZHP.PackageUtils.JNIBridge;

/** Input for the game: each event goes to the engine, which answers whether it took it. */
public class NativeInputHandler {
    public boolean onGenericMotionEvent(MotionEvent event) {
        // Generic motion events take the touch path; the engine tells them apart by the source
        // sent.
        return onTouchEvent(event);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return JNIBridge.NativeOnKey(keyCode, true);
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return JNIBridge.NativeOnKey(keyCode, false);
    }

    public boolean onTouchEvent(MotionEvent event) {
        // The action index picks the pointer that went down or up; for a move it is 0, so only the
        // first pointer's position is sent.
        int index = event.getActionIndex();
        return JNIBridge.NativeOnMotion(event.getSource(), event.getActionMasked(), event.getX(index), event.getY(index));
    }
}
