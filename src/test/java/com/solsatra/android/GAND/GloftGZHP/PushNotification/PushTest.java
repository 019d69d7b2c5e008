/*
 * Robolectric tests of the game's push handling. Each test starts the game, waits for its push
 * registration, broadcasts push intents to the app's receiver, and then checks the rows in the
 * push database's Message table and the notifications posted.
 */
package com.solsatra.android.GAND.GloftGZHP.PushNotification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import com.solsatra.android.GAND.GloftGZHP.StartTest;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Broadcasts the push as the push service does; the manifest's receiver takes it. */
    private void receive(Intent push) {
        // Action, category and package are set so the broadcast matches the receiver's filter and
        // reaches only this app.
        push.setAction("com.google.android.c2dm.intent.RECEIVE").addCategory(app.getPackageName()).setPackage(app.getPackageName());
        app.sendBroadcast(push);
        // Runs the receiver's queued work before the caller asserts.
        ShadowLooper.idleMainLooper();
    }

    /** Starts the game and waits for its push registration (an AsyncTask) to end, so that the test's reads do not race it. */
    private static SQLiteDatabase launchAndRegister() throws Exception {
        StartTest.launch();
        CountDownLatch registered = new CountDownLatch(1);
        // SERIAL_EXECUTOR runs its tasks one at a time in order, so this countdown runs only after
        // the registration task queued before it has ended.
        AsyncTask.SERIAL_EXECUTOR.execute(registered::countDown);
        assertTrue(registered.await(10, TimeUnit.SECONDS));
        // A fresh helper on the same application opens the database the game wrote.
        return new PushDatabaseHelper(RuntimeEnvironment.getApplication()).getReadableDatabase();
    }

    private static int count(SQLiteDatabase db, String table) {
        try (Cursor cursor = db.rawQuery("select count(*) from " + table, null)) {
            // count(*) returns exactly one row, so reading the first row is enough.
            cursor.moveToFirst();
            return cursor.getInt(0);
        }
    }

    @Test
    public void registeredGameStoresAndShowsTwoPushes() throws Exception {
        SQLiteDatabase db = launchAndRegister();
        try (Cursor endpoint = db.rawQuery("select registration_id from Endpoint", null)) {
            assertTrue(endpoint.moveToFirst());
            // Registration must have stored a non-empty id.
            assertTrue(endpoint.getString(0).length() > 0);
        }

        receive(new Intent().putExtra("get_broadcast_push", "Your troops are ready"));
        receive(new Intent().putExtra("get_broadcast_push", "A new battle awaits"));

        // Ordering by _id checks that the messages are kept in arrival order.
        try (Cursor messages = db.rawQuery("select message_content from Message order by _id", null)) {
            assertTrue(messages.moveToFirst());
            assertEquals("Your troops are ready", messages.getString(0));
            assertTrue(messages.moveToNext());
            assertEquals("A new battle awaits", messages.getString(0));
        }
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Two pushes leave a single notification under one id: its text is the latest message, its
        // number is the message count, and its lines list both messages.
        assertEquals(1, shadowOf(manager).size());
        Notification shown = shadowOf(manager).getNotification(SimplifiedAndroidUtils.NOTIFICATION_ID);
        assertEquals("A new battle awaits", shown.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(2, shown.number);
        assertEquals(2, shown.extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES).length);
    }

    @Test
    public void pushWithoutAMessageIsNeitherStoredNorShown() throws Exception {
        SQLiteDatabase db = launchAndRegister();
        // An intent without the get_broadcast_push extra carries no message.
        receive(new Intent());
        assertEquals(0, count(db, "Message"));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(manager).size());
    }
}
