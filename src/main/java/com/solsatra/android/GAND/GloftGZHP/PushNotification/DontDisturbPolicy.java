package com.solsatra.android.GAND.GloftGZHP.PushNotification;

import android.app.NotificationManager;
import android.content.Context;

/** A push makes no sound or vibration while the device's Do Not Disturb mode holds back notifications. */
final class DontDisturbPolicy {
    private DontDisturbPolicy() {
    }

    static boolean isDontDisturbeTime(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        int filter = manager.getCurrentInterruptionFilter();
        return filter != NotificationManager.INTERRUPTION_FILTER_ALL && filter != NotificationManager.INTERRUPTION_FILTER_UNKNOWN;
    }
}
