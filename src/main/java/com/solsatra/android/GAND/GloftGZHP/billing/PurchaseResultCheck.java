/*
 * Runnable that decides from page text or URL parameters whether the billing web page has reached
 * a purchase outcome. It then either shows AndroidBilling's dialog or changes its state.
 */
package com.solsatra.android.GAND.GloftGZHP.billing;

import android.view.View;
import android.app.AlertDialog;
import android.webkit.WebView;

class PurchaseResultCheck implements Runnable {
  final AndroidBilling billing;

  PurchaseResultCheck(AndroidBilling billing)
  {
    this.billing = billing;
  }

  public void run()
  {
    this.billing.webView = ((WebView)this.billing.findViewById(2131427496));
    String url = this.billing.webView.getUrl();
    // indexOf must be above 0, so a marker at the very start of the URL does not count.
    // purchaseHandled makes sure the outcome is handled only once.
    if (((this.billing.webView.findAll("PURCHASE_ID") != 0) || ((url != null) && ((url.indexOf("result=successful&id=") > 0) || (url.indexOf("&error=") > 0) || (url.indexOf("?error=") > 0)))) && (!this.billing.purchaseHandled))
    {
      this.billing.checkingPage = false;
      this.billing.purchaseHandled = true;
      this.billing.webView.clearHistory();
      this.billing.webView.clearCache(true);
      this.billing.webView.setVisibility(View.INVISIBLE);
      // The dialog appears only when none of the three E00108 markers is present; any one of them
      // sends control to changeState instead.
      if ((this.billing.webView.findAll("PURCHASE_ID_E00108") == 0) && ((url == null) || (url.indexOf("&error=E00108") <= 0)) && ((url == null) || (url.indexOf("?error=E00108") <= 0)))
      {
        AlertDialog dialog = this.billing.dialogBuilder.create();
        dialog.setTitle(this.billing.dialogTitle);
        dialog.setIcon(2130837633);
        dialog.show();
      }
      else
      {
        this.billing.changeState(48);
      }
    }
  }
}
