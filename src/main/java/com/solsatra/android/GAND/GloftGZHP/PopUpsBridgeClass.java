package com.solsatra.android.GAND.GloftGZHP;

import android.app.Activity;
import android.widget.RelativeLayout;

import java.util.concurrent.FutureTask;

public class PopUpsBridgeClass {
    static Activity hostActivity = null;
    public static native void nativeOnAssetTracking(String resourceParam0);
    public static native void nativeOnDownloadState(int stateParam0);
    public static native void nativeOnErrorMessage(int errorParam0);
    public static native void nativeOnViewState(int stateParam0);
    public static void DestroyPopUps() {
        if (hostActivity != null) {
            hostActivity.runOnUiThread(new DestroyPopUpsRunnable());
        }
    }
    public static void HidePopUpsView() {
        hostActivity.runOnUiThread(new HidePopUpsRunnable());
    }
    public static void InitBridgeLibrary(Activity activity, RelativeLayout paramRelativeLayout) {
        PopUpsManager.GetInstance().init(activity, paramRelativeLayout);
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
    public static void SetPopUpsViewSize(int param0, int param1, int param2, int param3) {
        PopUpsManager.GetInstance().setViewSize(param0, param1, param2, param3);
    }
    public static int ShowPopUpsView(String popup_path, String param1) {
        FutureTask localFutureTask;
        PopUpsError callableResult;
        callableResult = PopUpsError.E_UNDEFINED;
        
        try {
            localFutureTask = new FutureTask(new ShowPopUpsCallable(popup_path, param1));
            hostActivity.runOnUiThread(localFutureTask);
            callableResult = (PopUpsError)localFutureTask.get();
        } catch (Exception localException) {

        }
        return callableResult.getCode();
    }
}
