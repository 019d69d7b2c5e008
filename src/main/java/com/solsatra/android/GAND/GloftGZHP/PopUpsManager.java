/*
 * Lazily created singleton that holds the pop-up state: the host activity, the layout pop-ups
 * attach to, and one PopUpsViewComponent. init stores the activity and layout, createViewComponent
 * builds the component, and the size, load, close and state calls go to that component. destroy
 * releases the component, then drops the activity and layout references. Errors go back to native
 * code through PopUpsBridgeClass.OnErrorMessage.
 */
package com.solsatra.android.GAND.GloftGZHP;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.RelativeLayout;

public class PopUpsManager {
    private static PopUpsManager instance = null;
    Activity activity;
    private RelativeLayout layout;
    private PopUpsViewComponent viewComponent;
    private int viewWidth;
    private int viewHeight;
    ProgressDialog progressDialog;
    
    private PopUpsManager() {
        this.viewWidth = 0;
        this.viewHeight = 0;
        this.viewComponent = null;
    }

    /**
     * Not synchronized; the instance is created by whichever thread calls first.
     */
    public static PopUpsManager GetInstance() {
        if (instance == null) {
            instance = new PopUpsManager();
        }
        return instance;
    }

    /**
     * Without a component, it reports E_FAILED_TO_CREATE_WEBVIEW (6) to native code and also
     * returns it; otherwise the component's loadContent decides the result.
     */
    public PopUpsError loadPopUp(boolean hasResources, String url, String content) {
        PopUpsError result = PopUpsError.E_UNDEFINED;
        PopUpsViewComponent viewComponent = getViewComponent();

        if (viewComponent == null) {
            result = PopUpsError.E_FAILED_TO_CREATE_WEBVIEW;
            reportError(PopUpsError.E_FAILED_TO_CREATE_WEBVIEW.getCode());
        } else {
            result = viewComponent.loadContent(hasResources, url, content);
        }
        return result;
    }

    public void reportError(int code) {
        PopUpsBridgeClass.OnErrorMessage(code);
    }

    public void setViewSize(int x, int y, int width, int height) {
        PopUpsViewComponent viewComponent = getViewComponent();
        // Needs createViewComponent to have run; the size is stored and used the next time the web
        // view is built.
        viewComponent.setSize(x, y, width, height);
    }

    public void init(Activity activity, RelativeLayout layout) {
        // A null argument reports E_UNDEFINED (-1) and leaves the earlier activity and layout in
        // place.
        if (activity == null || layout == null) {
            reportError(PopUpsError.E_UNDEFINED.getCode());
            return;
        }
        this.activity = activity;
        this.layout = layout;
    }

    /**
     * Opens the link in whichever app handles ACTION_VIEW; a null or empty URL is ignored, and any
     * exception from the launch is caught.
     */
    public void openUrl(String url) {
        try {
            if (url != null && !url.isEmpty()) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                this.activity.startActivity(intent);
            }
        } catch (Exception e) {
            return;
        }
    }

    public void updateViewComponent(String htmlData, boolean isVisible) {
        this.activity.runOnUiThread(new PopUpsVisibilityRunnable(this, isVisible, htmlData));
    }

    public boolean createViewComponent() {
        this.viewComponent = new PopUpsViewComponent(this);
        return (this.viewComponent != null);
    }

    public void closePopUp() {
        PopUpsViewComponent viewComponent = getViewComponent();
        viewComponent.close();
    }

    /**
     * Returns E_VS_UNDEFINED (-1) when no component exists.
     */
    public int getViewState() {
        int state = PopUpsViewState.E_VS_UNDEFINED.getCode();
        PopUpsViewComponent viewComponent = getViewComponent();

        if (viewComponent != null) {
            state = viewComponent.getViewState();
        }
        return state;
    }

    /**
     * Order matters: the component is destroyed and the hide update is posted while activity is
     * still set, because updateViewComponent uses it; only then are the references cleared.
     */
    public void destroy() {
        PopUpsViewComponent viewComponent = this.viewComponent;
        viewComponent.destroy();
        updateViewComponent("", false);
        this.viewComponent = null;
        this.layout = null;
        this.activity = null;
    }

    public PopUpsViewComponent getViewComponent() {
        return this.viewComponent;
    }

    public RelativeLayout getLayout() {
        return this.layout;
    }

    public Activity getActivity() {
        return this.activity;
    }
}
