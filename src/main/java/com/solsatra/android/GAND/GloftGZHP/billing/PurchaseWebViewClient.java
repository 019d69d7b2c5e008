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

class PurchaseWebViewClient extends WebViewClient
{
  final AndroidBilling billing;
  AndroidBilling callback;
  
  
  public PurchaseWebViewClient(AndroidBilling billing, AndroidBilling callback)
  {
    this.billing = billing;
    this.callback = callback;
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
  
  public void onPageFinished(WebView view, String url)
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
    catch (Exception e) {}
  }
  
  public void onPageStarted(WebView view, String url, Bitmap favicon)
  {
    if (billing.progressDialog == null) {
      billing.progressDialog = new ProgressDialog(billing);
    }
    billing.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    billing.progressDialog.setMessage(billing.getString(2131296295));
    try
    {
      billing.progressDialog.show();
    }
    catch (Exception e) {}
  }
  
  public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
  {
    view.loadUrl("about:blank");
    hideProgress();
    if (billing.alertBuilder != null)
    {
      billing.alertBuilder.setCancelable(false).setPositiveButton(billing.getString(2131296637), new BillingDialogClickListener(this));
      AlertDialog dialog = billing.alertBuilder.create();
      dialog.setMessage(billing.getString(2131296257));
      dialog.setIcon(2130837633);
      dialog.show();
    }
  }
  
  public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error)
  {
    // Refuse pages whose certificate cannot be verified
    handler.cancel();
  }
  
  public boolean shouldOverrideUrlLoading(WebView view, String url)
  {
    // Headers are attached only when the map is non-null and non-empty. Returning true keeps
    // navigation inside this view, since the load is issued here.
    if ((billing.extraHeaders != null) && (billing.extraHeaders.size() != 0)) {
      view.loadUrl(url, billing.extraHeaders);
    } else {
      view.loadUrl(url);
    }
    return true;
  }
}
