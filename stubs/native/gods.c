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

/* PopUpsBridgeClass's calls back into the game: the engine keeps the last of each. */
static int popups_download_state, popups_error, popups_view_state, popups_tracked;

JNIEXPORT void JNICALL Java_com_solsatra_android_GAND_GloftGZHP_PopUpsBridgeClass_nativeOnAssetTracking(JNIEnv *env, jclass cls, jstring url) {
    popups_tracked++;
}

JNIEXPORT void JNICALL Java_com_solsatra_android_GAND_GloftGZHP_PopUpsBridgeClass_nativeOnDownloadState(JNIEnv *env, jclass cls, jint state) {
    popups_download_state = state;
}

JNIEXPORT void JNICALL Java_com_solsatra_android_GAND_GloftGZHP_PopUpsBridgeClass_nativeOnErrorMessage(JNIEnv *env, jclass cls, jint error) {
    popups_error = error;
}

JNIEXPORT void JNICALL Java_com_solsatra_android_GAND_GloftGZHP_PopUpsBridgeClass_nativeOnViewState(JNIEnv *env, jclass cls, jint state) {
    popups_view_state = state;
}
