package com.solsatra.android.GAND.GloftGZHP.PackageUtils;

import android.view.Surface;

/** The calls into the game engine, in libGods (MainActivity loads it). */
public class JNIBridge {
    public static native void NativeInit();

    public static native void NativeSurfaceChanged(Surface surface, int width, int height);
}
