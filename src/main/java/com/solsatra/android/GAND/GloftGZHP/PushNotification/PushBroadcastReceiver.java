/*
 * Forwards the string extra under the key get_broadcast_push from each received broadcast to
 * SimplifiedAndroidUtils.nativeSendPNData, null included.
 */
package com.solsatra.android.GAND.GloftGZHP.PushNotification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class PushBroadcastReceiver extends BroadcastReceiver
{
    public void onReceive(Context context, Intent intent) 
    {
        String msg = intent.getStringExtra("get_broadcast_push");
        SimplifiedAndroidUtils.nativeSendPNData(msg);
    }
}
