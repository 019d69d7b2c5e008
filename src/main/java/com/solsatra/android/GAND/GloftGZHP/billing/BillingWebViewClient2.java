/*
 * Manages a progress dialog and an error alert around page loads in a billing web view, using the
 * progressDialog, alertBuilder and extraHeaders fields of the AndroidBilling object it holds.
 * onPageStarted creates or reuses the dialog and shows it. onPageFinished dismisses it and
 * notifies the callback. A load error blanks the page and shows a non-cancelable alert; its
 * button, through BillingDialogClickListener, moves the billing object to state 48. Every link is
 * reloaded in the same view, with the extra headers when there are any.
 */
package com.solsatra.android.GAND.GloftGZHP.billing;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class BillingWebViewClient2 extends WebViewClient
{
  final AndroidBilling billing;
  AndroidBilling callback;
  
  
  public BillingWebViewClient2(AndroidBilling paramB1, AndroidBilling paramB2)
  {
    callback = null;
    billing = paramB1;
    callback = paramB2;
  }
  
  /**
   * Clearing the field after dismissal lets onPageStarted create a fresh dialog, and makes a
   * repeated call do nothing.
   */
  private void hideProgress()
  {
    if (billing.progressDialog != null)
    {
      billing.progressDialog.dismiss();
      billing.progressDialog = null;
    }
  }
  
  public void onPageFinished(WebView paramWebView, String paramString)
  {
    try
    {
      // If no dialog exists when loading finishes, an unshown one is created and stored, so the
      // next onPageStarted reuses it.
      if (billing.progressDialog != null) {
        hideProgress();
      } else {
        billing.progressDialog = new ProgressDialog(billing);
      }
      callback.onPageLoaded();
    }
    catch (Exception localException) {}
  }
  
  public void onPageStarted(WebView paramWebView, String paramString, Bitmap paramBitmap)
  {
    if (billing.progressDialog == null) {
      billing.progressDialog = new ProgressDialog(billing);
    }
    billing.progressDialog.setProgressStyle(0);
    billing.progressDialog.setMessage(billing.getString(2131296295));
    try
    {
      billing.progressDialog.show();
    }
    catch (Exception localException) {}
  }
  
  public void onReceivedError(WebView paramWebView, int paramInt, String paramString1, String paramString2)
  {
    paramWebView.loadUrl("about:blank");
    hideProgress();
    if (billing.alertBuilder != null)
    {
      billing.alertBuilder.setCancelable(false).setPositiveButton(billing.getString(2131296637), new BillingDialogClickListener(this));
      AlertDialog localAlertDialog = billing.alertBuilder.create();
      localAlertDialog.setMessage(billing.getString(2131296257));
      localAlertDialog.setIcon(2130837633);
      localAlertDialog.show();
    }
  }
  
  public void onReceivedSslError(WebView paramWebView, SslErrorHandler paramSslErrorHandler, SslError paramSslError)
  {
    // Refuse pages whose certificate cannot be verified
    paramSslErrorHandler.cancel();
  }
  
  public boolean shouldOverrideUrlLoading(WebView paramWebView, String paramString)
  {
    // Headers are attached only when the map is non-null and non-empty. Returning true keeps
    // navigation inside this view, since the load is issued here.
    if ((billing.extraHeaders != null) && (billing.extraHeaders.size() != 0)) {
      paramWebView.loadUrl(paramString, billing.extraHeaders);
    } else {
      paramWebView.loadUrl(paramString);
    }
    return true;
  }
}
