/*
 * Static bridge between native code and the pop-up web view. Native code calls in to set up, size,
 * show, hide, query and destroy pop-ups through the PopUpsManager singleton, and Java reports
 * tracking URLs, download, error and view states back through the native methods.
 * InitBridgeLibrary must run first, because hostActivity is needed to post work to the UI thread.
 */
package com.solsatra.android.GAND.GloftGZHP;

import android.app.Activity;
import android.widget.RelativeLayout;

import java.util.concurrent.FutureTask;

public class PopUpsBridgeClass {
    /**
     * Set by InitBridgeLibrary and used to run pop-up work on the UI thread.
     */
    static Activity hostActivity = null;
    public static native void nativeOnAssetTracking(String url);
    public static native void nativeOnDownloadState(int downloadState);
    public static native void nativeOnErrorMessage(int messageID);
    public static native void nativeOnViewState(int viewState);
    public static void DestroyPopUps() {
        if (hostActivity != null) {
            hostActivity.runOnUiThread(new DestroyPopUpsRunnable());
        }
    }
    public static void HidePopUpsView() {
        hostActivity.runOnUiThread(new HidePopUpsRunnable());
    }
    public static void InitBridgeLibrary(Activity activity, RelativeLayout layout) {
        PopUpsManager.GetInstance().init(activity, layout);
        hostActivity = activity;
    }
    public static boolean InitPopUps() {
        return PopUpsManager.GetInstance().createViewComponent();
    }
    public static void OnAssetTracking(String url) {
        nativeOnAssetTracking(url);
    }
    public static void OnDownloadState(int downloadState) {
        nativeOnDownloadState(downloadState);
    }
    public static void OnErrorMessage(int messageID) {
        nativeOnErrorMessage(messageID);
    }
    public static void OnViewState(int viewState) {
        nativeOnViewState(viewState);
    }
    public static int PopUpsViewState() {
        return PopUpsManager.GetInstance().getViewState();
    }
    public static void SetPopUpsViewSize(int x, int y, int width, int height) {
        PopUpsManager.GetInstance().setViewSize(x, y, width, height);
    }
    /**
     * Blocks the caller until the callable has run on the UI thread, then returns its PopUpsError
     * as an int code. If task.get throws, for example because the callable failed or the wait was
     * interrupted, E_UNDEFINED (-1) is returned.
     */
    public static int ShowPopUpsView(String popup_path, String query) {
        PopUpsError callableResult = PopUpsError.E_UNDEFINED;
        
        try {
            FutureTask<PopUpsError> task = new FutureTask<>(new ShowPopUpsCallable(popup_path, query));
            hostActivity.runOnUiThread(task);
            callableResult = task.get();
        } catch (Exception e) {

        }
        return callableResult.getCode();
    }
}
