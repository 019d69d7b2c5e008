/*
 * Stand-in for the game engine's native side (libGods), a host that is not rebuilt here: it takes
 * JNIBridge's calls and only keeps them, so that the Java shell runs. JNIBridge.java holds the Java side.
 * Input: it takes every touch and motion while the game runs (none while paused), and leaves keys to the
 * activity, so that BACK still works.
 */
#include <jni.h>

static int init_calls, paused;
static int surface_width, surface_height;

JNIEXPORT void JNICALL Java_com_solsatra_android_GAND_GloftGZHP_PackageUtils_JNIBridge_NativeInit(JNIEnv *env, jclass cls) {
    init_calls++;
    paused = 0;
}

JNIEXPORT void JNICALL Java_com_solsatra_android_GAND_GloftGZHP_PackageUtils_JNIBridge_NativeSurfaceChanged(JNIEnv *env, jclass cls, jobject surface, jint width, jint height) {
    surface_width = width;
    surface_height = height;
}

static int motions, last_action;
static float last_x, last_y;

JNIEXPORT jboolean JNICALL Java_com_solsatra_android_GAND_GloftGZHP_PackageUtils_JNIBridge_NativeOnMotion(JNIEnv *env, jclass cls, jint source, jint action, jfloat x, jfloat y) {
    if (paused) return JNI_FALSE;
    motions++;
    last_action = action;
    last_x = x;
    last_y = y;
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_com_solsatra_android_GAND_GloftGZHP_PackageUtils_JNIBridge_NativeOnKey(JNIEnv *env, jclass cls, jint key_code, jboolean down) {
    return JNI_FALSE;
}

JNIEXPORT void JNICALL Java_com_solsatra_android_GAND_GloftGZHP_PackageUtils_JNIBridge_NativeOnPause(JNIEnv *env, jclass cls) {
    paused = 1;
}

JNIEXPORT void JNICALL Java_com_solsatra_android_GAND_GloftGZHP_PackageUtils_JNIBridge_NativeOnResume(JNIEnv *env, jclass cls) {
    paused = 0;
}

/* The promotion's items: the engine only counts the answers. */
static int promotion_answers;

JNIEXPORT void JNICALL Java_com_solsatra_android_GAND_GloftGZHP_PackageUtils_JNIBridge_NativeOnPromotionItems(JNIEnv *env, jclass cls, jstring items) {
    promotion_answers++;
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
