/*
 * Manages one WebView that shows an HTML pop-up from a local file, inside a container added to the
 * manager's layout. loadContent with requested=true rebuilds the web view and loads the file with
 * its size in the query string; requested=false, used by close, rebuilds an empty, hidden one. The
 * web view and chrome clients call back into onPageStarted, onPageFinished, onReceivedError and
 * shouldOverrideUrl, which set the flags that getViewState reports to native code. setSize must
 * run before any load, because the container padding and web view size come from sizeConfig.
 */
package com.solsatra.android.GAND.GloftGZHP;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import java.io.File;

public class PopUpsViewComponent {
    RelativeLayout.LayoutParams layoutParams;
    private PopUpsWebViewClient webViewClient;
    WebView webView;
    private RelativeLayout container;
    /**
     * Set by loadContent; onPageFinished uses it to decide whether the loaded page is shown.
     */
    private boolean popUpRequested = false;
    boolean popUpVisible = false;
    private boolean pageStarted = false;
    boolean contentLoaded = false;
    private boolean loadCompleted = false;
    private boolean viewDirty = false;
    private PopUpsSizeConfig sizeConfig;
    private PopUpsManager manager;

    public PopUpsViewComponent(PopUpsManager popUpsManager) {
        this.manager = popUpsManager;
    }

    private void configureWebView(WebView webView) {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAppCacheEnabled(false);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.getSettings().setLightTouchEnabled(true);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(new PopUpsChromeClient(this));
        webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.setBackgroundColor(Color.TRANSPARENT);
        // Starts hidden; onPageFinished makes it visible only when a pop-up was requested.
        webView.setVisibility(View.GONE);
    }

    /**
     * A load error marks loading as finished with no content, reports E_UNDEFINED (-1) to native
     * code, and closes a visible pop-up, which swaps in an empty web view.
     */
    final void onReceivedError(PopUpsWebViewClient client, WebView view, int errorCode, String description, String failingUrl)
    {
        client.errorReceived = true;
        this.contentLoaded = false;
        this.viewDirty = false;
        this.loadCompleted = true;
        PopUpsBridgeClass.OnErrorMessage(PopUpsError.E_UNDEFINED.getCode());
        if (this.popUpVisible) {
            close();
        }
    }

    void onPageStarted(PopUpsWebViewClient client, WebView view, String url, Bitmap favicon) {
        client.errorReceived = false;
        client.exitRequested = false;
        this.pageStarted = true;
    }

    /**
     * Every navigation is reported for tracking and then handled here instead of in the web view,
     * since it always returns true. A goto: link closes the pop-up. An exit: link closes it and
     * flags the client so onPageFinished is ignored. For xpromo:, the pop-up closes, the prefix is
     * stripped and the rest is opened externally. http and https links open externally and keep
     * the pop-up. Anything else closes it.
     */
    boolean shouldOverrideUrl(PopUpsWebViewClient client, WebView view, String url) {
        PopUpsBridgeClass.OnAssetTracking(url);
        
        if (url.startsWith("goto:")) {
            close();
        }
        else if (url.startsWith("exit:")) {
            client.exitRequested = true;
            close();
        }
        else if (url.startsWith("xpromo:")) {
            close();
            this.manager.openUrl(url.replace("xpromo:", ""));
        }
        else if (url.startsWith("http:") || url.startsWith("https:")) {
            this.manager.openUrl(url);
        }
        else {
            close();
        }
        return true;
    }

    final void onPageFinished(PopUpsWebViewClient client, WebView view, String url)
    {
        // Once an exit: link has set exitRequested on this client, finished pages leave the state
        // untouched until onPageStarted clears the flag.
        if (client.exitRequested) {
            return;
        }
        
        int visibility = View.VISIBLE;
        
        if (!this.popUpRequested)
        {
            visibility = View.GONE;
            this.popUpVisible = false;
        }
        else {
            this.popUpVisible = true;
        }
        
        this.contentLoaded = true;
        view.setVisibility(visibility);
        this.viewDirty = true;
        this.loadCompleted = true;
    }

    /**
     * Removes the container from the manager's layout before destroying the web view, so
     * getLayout() must be non-null whenever a web view exists.
     */
    private void destroyWebView() {
        if (this.webView != null) {
            this.webView.setVisibility(View.GONE);
            this.manager.getLayout().removeView(this.container);
            this.container = null;
            this.webView.destroy();
            this.webView = null;
        }
        if (webViewClient != null) {
            this.webViewClient = null;
        }
    }

    private RelativeLayout.LayoutParams createLayoutParams() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(this.sizeConfig.width, this.sizeConfig.height);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        return params;
    }

    /**
     * The container must exist before the web view is added to it, and the client must exist
     * before configureWebView installs it; sizeConfig must already be set.
     */
    private void createWebView() {
        createContainer();
        this.webViewClient = new PopUpsWebViewClient(this);
        this.webView = new WebView(this.manager.getActivity());
        configureWebView(this.webView);
        this.layoutParams = createLayoutParams();
        this.container.addView(this.webView, this.layoutParams);
    }

    private void createContainer() {
        this.container = new RelativeLayout(this.manager.getActivity());
        // The x and y offsets are padding on a full-screen container, so a web view aligned to the
        // container's top-left corner appears at (x, y) in the layout.
        this.container.setPaddingRelative(this.sizeConfig.x, this.sizeConfig.y, 0, 0);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        this.manager.getLayout().addView(this.container, params);
    }

    /**
     * Checked in order: a web view with a requested pop-up is VISIBLE (2). A loaded but hidden web
     * view, any started page, or content not loaded gives INVISIBLE (1). UNDEFINED (-1) is left
     * only for loaded content with no started page.
     */
    public int getViewState() {
        PopUpsViewState state;
        if ((this.webView != null) && (this.popUpRequested)) {
            state = PopUpsViewState.E_VS_VISIBLE;
        }
        else if ((this.webView != null) && (!this.popUpVisible) && (this.contentLoaded)) {
            state = PopUpsViewState.E_VS_INVISIBLE;
        }
        else if (this.pageStarted) {
            state = PopUpsViewState.E_VS_INVISIBLE;
        }
        else if (!this.contentLoaded) {
            state = PopUpsViewState.E_VS_INVISIBLE;
        }
        else {
            state = PopUpsViewState.E_VS_UNDEFINED;
        }
        
        return state.getCode();
    }

    public PopUpsError loadContent(boolean requested, String url, String content) {
        this.popUpRequested = requested;
        PopUpsError result = PopUpsError.E_UNDEFINED;
        
        if ((!requested) && (this.webView == null)) {
            return result;
        }
        
        if (requested) {
            destroyWebView();
            createWebView();
            File file = new File(url);
            if (file.exists()) {
                if (this.webView != null) {
                    if (this.manager != null) {
                        String pageUrl = "file:///" + url + "?OS=android&width=" + Integer.toString(this.sizeConfig.width) + "&height=" + Integer.toString(this.sizeConfig.height);
                        if ((content != null) && (!content.isEmpty())) {
                            pageUrl = pageUrl + "&" + content;
                        }
                        this.webView.loadUrl(pageUrl);
                        result = PopUpsError.E_SUCCESSFUL;
                    }
                } else {
                    result = PopUpsError.E_FAILED_TO_CREATE_WEBVIEW;
                }
            } else {
                    result = PopUpsError.E_FILE_NOT_VALID;
                    requested = this.popUpRequested = false;
                    PopUpsBridgeClass.OnErrorMessage(PopUpsError.E_FILE_NOT_VALID.getCode());
            }
        }
        
        // Read before the non-requested rebuild below, so the runnable gets the visibility of the
        // web view being replaced, or of the newly built one when requested.
        int previousVisibility = this.webView.getVisibility();
        
        if (!requested) {
            destroyWebView();
            createWebView();
        }
        
        this.manager.getActivity().runOnUiThread(new PopUpsViewStateRunnable(this, requested, previousVisibility));
        
        return result;
    }

    public void setSize(int x, int y, int width, int height) {
        this.sizeConfig = new PopUpsSizeConfig(this, x, y, width, height);
    }
    
    /**
     * Unlike destroyWebView, this also removes the web view from its container before destroying
     * it.
     */
    public void destroy() {
        if (this.webView != null) {
            this.webView.setVisibility(View.GONE);
            this.manager.getLayout().removeView(this.container);
            this.container.removeView(this.webView);
            this.container = null;
            this.webView.destroy();
            this.webView = null;
        }
        if (this.webViewClient != null) {
            this.webViewClient = null;
        }
    }

    /**
     * Closing goes through loadContent with requested=false, which swaps in a new, empty, hidden
     * web view instead of just hiding the current one.
     */
    public void close() {
        loadContent(false, "", "");
        if (this.container != null) {
            this.container.setClickable(false);
        }
    }
}
