/*
 * Receives the broadcast carrying an SMS send result and records it in SMS's static fields. The
 * raw result code goes in attempts, and smsState becomes 2 on success or 3 for any other code.
 */
package com.solsatra.android.GAND.GloftGZHP.iab;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class SmsResultReceiver extends BroadcastReceiver
{
    final SMS sms;

    SmsResultReceiver(SMS sms)
    {
        this.sms = sms;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        SMS.attempts = getResultCode();
        // The SMS was sent
        switch(SMS.attempts)
        {
        case Activity.RESULT_OK:
            SMS.smsState = 2;
            break;

        default:
            SMS.smsState = 3;
            break;
        }
    }
}
