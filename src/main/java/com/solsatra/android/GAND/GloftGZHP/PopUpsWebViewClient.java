/*
 * Forwards four WebView callbacks to its PopUpsViewComponent, passing itself so the component can
 * read and set the two flags held here.
 */
package com.solsatra.android.GAND.GloftGZHP;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** Hands the pop-up page's events on to its PopUpsViewComponent. */
final class PopUpsWebViewClient extends WebViewClient {
    private final PopUpsViewComponent component;
    /**
     * Nothing in this class writes these flags; the component reads and sets them through the
     * client it is handed.
     */
    boolean errorReceived;
    boolean exitRequested;

    PopUpsWebViewClient(PopUpsViewComponent component) {
        this.component = component;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        component.onPageStarted(this, view, url, favicon);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The component's answer is returned as it is: true stops the WebView from loading the URL
        // itself.
        return component.shouldOverrideUrl(this, view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        component.onPageFinished(this, view, url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        component.onReceivedError(this, view, errorCode, description, failingUrl);
    }
}
