/*
 * init keeps the application context weakly and starts registration in the background; the
 * registration id is then stored as the endpoint row. Each incoming message is inserted into the
 * Message table, then every stored message is read back in insertion order. One notification with
 * a fixed id is posted, replacing the one before it. It carries the count of stored messages and,
 * when there are two or more, all of their texts.
 */
package com.solsatra.android.GAND.GloftGZHP.PushNotification;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/** Push notifications: registers with the push service, and stores and shows the pushes that arrive. */
public class SimplifiedAndroidUtils {
    /**
     * Reused for every push, so each new push replaces the notification already shown.
     */
    static final int NOTIFICATION_ID = 1;
    /**
     * Weak, so this static field does not keep the context alive; nativeSendPNData returns early
     * when the context is gone or init has not run.
     */
    static WeakReference<Context> contextRef;
    static boolean bigPictureEnabled;
    static String bigPictureUrl;
    static boolean customSoundEnabled;
    static String soundName;
    GoogleCloudMessaging gcm;

    /** Called at start: keeps the context and registers for pushes in the background. */
    public static void init(Context context) {
        contextRef = new WeakReference<>(context.getApplicationContext());
        new RegisterGcmTask(new SimplifiedAndroidUtils()).execute();
    }

    /** Keeps the push service's registration id as this app's only endpoint. */
    static void setGCMRegistrationId(Context context, String registrationId) {
        ContentValues values = new ContentValues();
        // Every registration is written with the same _id, 1.
        values.put("_id", 1);
        values.put("transport", "gcm");
        values.put("registration_id", registrationId);
        PushDatabase database = new PushDatabase(context);
        database.open();
        database.insertEndpoint(values);
    }

    /** A push's message arrived: stores it and shows it with the messages stored before it. */
    public static void nativeSendPNData(String message) {
        Context context = contextRef == null ? null : contextRef.get();
        if (context == null || message == null || message.isEmpty()) {
            return;
        }
        // The same millisecond timestamp serves as the alarm id and all three times.
        String now = Long.toString(System.currentTimeMillis());
        ContentValues values = new ContentValues();
        values.put("pn_alarm_id", now);
        values.put("creation_time", now);
        values.put("schedule_time", now);
        values.put("message_group", "push");
        values.put("type", "remote");
        values.put("message_content", message);
        PushDatabase database = new PushDatabase(context);
        database.open();
        database.insertMessage(values);

        List<String> stored = new ArrayList<>();
        // Read after the insert, so the list includes the new message; ordering by _id puts the
        // oldest first.
        try (Cursor cursor = new PushDatabaseHelper(context).getReadableDatabase()
                .rawQuery("select message_content from Message order by _id", null)) {
            while (cursor.moveToNext()) {
                stored.add(cursor.getString(0));
            }
        }
        StyledPushBuilder builder = new StyledPushBuilder(context);
        builder.title = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
        builder.message = message;
        builder.when = System.currentTimeMillis();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Without a launch intent, the notification gets no content intent.
        if (launch != null) {
            // Request code 0 and the same launch intent each time mean every push gets the same
            // PendingIntent back.
            builder.contentIntent = PendingIntent.getActivity(context, 0, launch, PendingIntent.FLAG_IMMUTABLE);
        }
        builder.autoCancel = true;
        builder.number = stored.size();
        // For example, three stored messages give number 3 and all three texts as lines; with only
        // one, lines stays null.
        builder.lines = stored.size() > 1 ? stored.toArray(new String[0]) : null;
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(NOTIFICATION_ID, builder.build());
    }
}
