/*
 * Handles the error alert's positive button by setting the owning client's billing object to state
 * 48.
 */
package com.solsatra.android.GAND.GloftGZHP.billing;

import android.content.DialogInterface;

class BillingDialogClickListener implements android.content.DialogInterface.OnClickListener
{
  final BillingWebViewClient2 webClient;
  
  BillingDialogClickListener(BillingWebViewClient2 paramB) {
    webClient = paramB;
  }
  
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    webClient.billing.setState(48);
  }
}
