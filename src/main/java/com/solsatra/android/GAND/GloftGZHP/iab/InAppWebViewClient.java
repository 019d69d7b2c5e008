/*
 * WebViewClient for the billing page. It shows a spinner dialog while pages load and, for one
 * carrier, shows or hides the cancel button based on the resource URLs the page loads. For the
 * wap_other billing type, it either pulls the result page's body through the HTMLOUT JavaScript
 * bridge or shows an error alert. Every other finished page is reported to
 * billingActivity.onPageLoaded. Links open inside the view and reuse the activity's request
 * headers.
 */
package com.solsatra.android.GAND.GloftGZHP.iab;

import android.view.View;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.solsatra.android.GAND.GloftGZHP.GLUtils.Device;

class InAppWebViewClient extends WebViewClient {
	final InAppBillingActivity activity;
	public InAppWebViewClient(InAppBillingActivity a, InAppBillingActivity jsActivity) {
		 this.activity = a;
		 this.billingActivity = jsActivity;
	 }
	
	/**
	 * Shared by onPageStarted and onPageFinished; onPageFinished swaps it each time, creating a
	 * new dialog when the field is null and dismissing and clearing it otherwise.
	 */
	ProgressDialog progressDialog = null;
	InAppBillingActivity billingActivity = null;

	/**
	 * The device's operator name and the network operator name are both tested without regard to
	 * case; the method returns unless at least one contains the carrier string.
	 */
	@Override
	public void onLoadResource(WebView view, String url) {
		// the cancel button is only toggled for docomo carriers
		if (((this.activity.device.getOperatorName() == null) || (!this.activity.device.getOperatorName().toLowerCase()
				.contains("docomo")))
				&& ((Device.getNetworkOperatorName() == null) || (!Device
						.getNetworkOperatorName().toLowerCase()
						.contains("docomo"))))
			return;
		// If a URL contains both markers, the second check runs last and the button ends up
		// hidden.
		if (url.contains("btn_cancel")) {
			((Button) this.activity.findViewById(2131427498))
					.setVisibility(View.VISIBLE);
		}
		if (url.contains("btn_funcnext"))
			((Button) this.activity.findViewById(2131427498))
					.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		try {
			if (this.progressDialog == null)
				this.progressDialog = new ProgressDialog(this.activity);
			else {
				this.progressDialog.dismiss();
				this.progressDialog = null;
			}
			// A result page needs the v=1.2 marker, an error parameter after ? or &, and the
			// wap_other type; for example, ...&v=1.2&error=5 matches.
			if ((url.contains("v=1.2")) && ((url.contains("&error=")) || (url.contains("?error=")))
					&& (InAppBillingActivity.billingInfo.getBillingType().equals("wap_other"))) {
				
				// webResults is cleared and set to null so the JavaScript callback starts from an
				// empty result.
				if(this.activity.webResults != null){
					this.activity.webResults.clear();
				}
				
				this.activity.webResults = null;
				// Calls the HTMLOUT interface that LayoutSwitchTask registers, passing it the
				// body's innerHTML.
				this.activity.webView
						.loadUrl("javascript:window.HTMLOUT.processWebViewResult(document.getElementsByTagName('body')[0].innerHTML);");
                 
			} else 
				this.billingActivity.onPageLoaded();
			
		} catch (Exception e) {
		}
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		// Reuses a dialog that is still set, so repeated starts reuse it; a failure from show is
		// caught.
		if (this.progressDialog == null)
			this.progressDialog = new ProgressDialog(this.activity);
		this.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		this.progressDialog.setMessage(this.activity
				.getString(2131296432));
		try {
			this.progressDialog.show();
		} catch (Exception e) {
		}
	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		// For wap_other only: loads a blank page, dismisses the spinner and, if an alert builder
		// exists, shows an alert that can't be cancelled and whose button goes to
		// WebViewDialogClickListener.
		if (InAppBillingActivity.billingInfo.getBillingType().equals("wap_other")) {
			this.activity.webView.loadUrl("about:blank");
			if (this.progressDialog != null) {
				this.progressDialog.dismiss();
				this.progressDialog = null;
			}
			if (this.activity.alertBuilder != null) {
				this.activity.alertBuilder.setCancelable(false).setPositiveButton(
						this.activity.getString(2131296485),
						new WebViewDialogClickListener(this));
				AlertDialog alert = this.activity.alertBuilder.create();
				alert.setTitle(this.activity.getString(2131296492));

				alert.setMessage(this.activity
						.getString(2131296436));
				alert.show();
			}
		}
	}

	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler,
			SslError error) {
		// Every SSL error cancels the load.
		handler.cancel();
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Returning true means this client loads every link itself, adding the activity's headers
		// whenever any are set.
		if ((this.activity.requestHeaders != null) && (this.activity.requestHeaders.size() != 0))
			view.loadUrl(url, this.activity.requestHeaders);
		else {
			view.loadUrl(url);
		}
		return true;
	}
}
