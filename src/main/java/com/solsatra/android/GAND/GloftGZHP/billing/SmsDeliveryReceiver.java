/*
 * Stores the SMS delivery result code in a static field on SMS. Only code 0 reports a failed
 * license validation; any other code is just recorded.
 */
package com.solsatra.android.GAND.GloftGZHP.billing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import com.solsatra.android.GAND.GloftGZHP.iab.SMS;

class SmsDeliveryReceiver extends BroadcastReceiver
{
  final SMS sms;
  
  SmsDeliveryReceiver(SMS sms) {
    this.sms = sms;
  }
  
  public void onReceive(Context context, Intent intent) {
    SMS.deliveryResultCode = getResultCode();
    switch (SMS.deliveryResultCode)
    {
    case 0: 
      SMS.handleValidateLicense(false, 2131296323);
      break;
    }
  }
}
