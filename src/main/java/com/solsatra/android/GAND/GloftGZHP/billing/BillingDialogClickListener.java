/*
 * Handles the error alert's positive button by setting the owning client's billing object to state
 * 48.
 */
package com.solsatra.android.GAND.GloftGZHP.billing;

import android.content.DialogInterface;

class BillingDialogClickListener implements android.content.DialogInterface.OnClickListener
{
  final PurchaseWebViewClient webClient;
  
  BillingDialogClickListener(PurchaseWebViewClient webClient) {
    this.webClient = webClient;
  }
  
  public void onClick(DialogInterface dialog, int which)
  {
    webClient.billing.setState(48);
  }
}
