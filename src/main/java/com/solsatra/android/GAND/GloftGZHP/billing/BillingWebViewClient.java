/*
 * WebView client that keeps all navigation inside the same WebView by loading each requested URL
 * itself and returning true, so no other app handles the link.
 */
package com.solsatra.android.GAND.GloftGZHP.billing;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class BillingWebViewClient extends WebViewClient
{

    final AndroidBilling billing;

    BillingWebViewClient(AndroidBilling billing)
    {
        this.billing = billing;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url)
    {
        view.loadUrl(url);
        return true;
    }
}
