/*
 * Stores the SMS sent-status result code in a static field on SMS. Activity.RESULT_OK
 * saves a sent-message preference, and any other code reports a failed license validation with a
 * fixed message.
 */
package com.solsatra.android.GAND.GloftGZHP.billing;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.solsatra.android.GAND.GloftGZHP.GLUtils.SUtils;
import com.solsatra.android.GAND.GloftGZHP.iab.SMS;

class SmsSentReceiver extends BroadcastReceiver
{
  final SMS sms;
  
  SmsSentReceiver(SMS sms) {
    this.sms = sms;
  }
  
  public void onReceive(Context context, Intent intent) {
    SMS.sentResultCode = getResultCode();
    switch (SMS.sentResultCode)
    {
    case Activity.RESULT_OK: 
      SUtils.setPreference("PREFERENCES_GAME_MESSAGE_SEND", true, "MainActivityBInfo");
      break;
    default: 
      SMS.handleValidateLicense(false, 2131296323);
    }
  }
}
