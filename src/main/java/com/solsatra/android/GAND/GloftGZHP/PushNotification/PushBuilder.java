package com.solsatra.android.GAND.GloftGZHP.PushNotification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

/** What a push notification shows; build() makes a plain one, StyledPushBuilder a styled one. */
public class PushBuilder {
    protected final Context context;
    protected String title;
    protected String message;
    protected long when;
    protected PendingIntent contentIntent;
    protected PendingIntent deleteIntent;
    protected boolean autoCancel;
    protected int number;
    /** The stored messages, oldest first, when there are several. */
    protected String[] lines;

    public PushBuilder(Context context) {
        this.context = context;
    }

    public Notification build() {
        return new Notification.Builder(context).setContentTitle(title).setContentText(message)
                .setSmallIcon(PushTheme.getIcon()).setWhen(when).setContentIntent(contentIntent)
                .setAutoCancel(autoCancel).build();
    }
}
