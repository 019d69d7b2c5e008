package com.solsatra.android.GAND.GloftGZHP.PackageUtils;

import android.view.Surface;

/** The calls into the game engine, in libGods (MainActivity loads it). */
public class JNIBridge {
    public static native void NativeInit();

    public static native void NativeSurfaceChanged(Surface surface, int width, int height);

    /** A touch or generic motion (its source, masked action, and the acting pointer's position); true if the engine took it. */
    public static native boolean NativeOnMotion(int source, int action, float x, float y);

    /** A key going down or up; true if the engine took it. */
    public static native boolean NativeOnKey(int keyCode, boolean down);

    public static native void NativeOnPause();

    public static native void NativeOnResume();

    /** The in-game promotion's items, as the game's server sent them. */
    public static native void NativeOnPromotionItems(String items);
}
