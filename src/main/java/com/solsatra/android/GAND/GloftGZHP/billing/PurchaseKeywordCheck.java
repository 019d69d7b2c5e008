/*
 * Runnable that searches the billing web view for AndroidBilling's search keyword. On the first
 * match it stops page checking, hides the page and shows the result dialog.
 */
package com.solsatra.android.GAND.GloftGZHP.billing;

import android.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;

import com.solsatra.android.GAND.GloftGZHP.R;

class PurchaseKeywordCheck implements Runnable {
	final AndroidBilling billing;

	PurchaseKeywordCheck(AndroidBilling billing) {
		this.billing = billing;
	}

	public void run() {
		billing.webView = (WebView) billing.findViewById(R.id.web_view_url);
		// The purchaseHandled flag makes sure the match is handled only once, even if this check
		// runs again afterwards.
		if (billing.webView.findAll(billing.searchKeyword) != 0 && !billing.purchaseHandled) {
			billing.checkingPage = false;
			billing.purchaseHandled = true;

			billing.webView.clearHistory();
			billing.webView.clearCache(true);
			billing.webView.setVisibility(View.INVISIBLE);
			AlertDialog alert = billing.dialogBuilder.create();
			alert.setTitle(billing.dialogTitle);
			alert.setIcon(2130837633);
			alert.show();
		}
	}
}
