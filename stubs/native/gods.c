/*
 * Stand-in for the game engine's native side (libGods), a host that is not rebuilt here: it takes
 * JNIBridge's calls and only counts them, so that the Java shell runs. JNIBridge.java holds the Java side.
 */
#include <jni.h>

static int init_calls;
static int surface_width, surface_height;

JNIEXPORT void JNICALL Java_com_solsatra_android_GAND_GloftGZHP_PackageUtils_JNIBridge_NativeInit(JNIEnv *env, jclass cls) {
    init_calls++;
}

JNIEXPORT void JNICALL Java_com_solsatra_android_GAND_GloftGZHP_PackageUtils_JNIBridge_NativeSurfaceChanged(JNIEnv *env, jclass cls, jobject surface, jint width, jint height) {
    surface_width = width;
    surface_height = height;
}
