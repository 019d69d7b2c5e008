/*
 * Handles incoming SMS broadcasts by parsing each PDU in the extras and passing its body to the
 * license manager from SUtils. When a body is a license message, the receiver clears a stored send
 * flag, validates the license and sets the license status to 1.
 */
package com.solsatra.android.GAND.GloftGZHP.billing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;

import com.solsatra.android.GAND.GloftGZHP.GLUtils.SUtils;
import com.solsatra.android.GAND.GloftGZHP.iab.SMS;

public class SmsReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		SUtils.setContext(context);
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			Object[] pdus = (Object[]) bundle.get("pdus");
			SmsMessage[] msgs = new SmsMessage[pdus.length];
			for (int i = 0; i < msgs.length; i++) {
				msgs[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);
				String messageBody = msgs[i].getMessageBody().toString();
				if (SUtils.getLManager().isLicenseMessage(messageBody)) {
					SUtils.setPreference(
							"PREFERENCES_GAME_MESSAGE_SEND", false,
							"MainActivityBInfo");
					try {

						SMS.handleValidateLicense(true, 2131296322);
						// The status is set only if handleValidateLicense returns without
						// throwing; an exception skips it silently.
						SUtils.getLManager().setLicenseStatus(1);
					} catch (Exception ex) {

					}
				}
			}
		}
	}
}
