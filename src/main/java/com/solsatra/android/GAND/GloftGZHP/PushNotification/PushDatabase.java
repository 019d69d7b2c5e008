/*
 * Wraps the push-notification SQLite store built by PushDatabaseHelper. It writes scheduled
 * message rows into Message and transport registrations into Endpoint. The constructor only
 * creates the helper, so open() must run before any insert or delete, because each one uses the
 * database field that open() sets. Every operation catches its own exceptions, so callers never
 * learn whether a write failed.
 */
package com.solsatra.android.GAND.GloftGZHP.PushNotification;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

public class PushDatabase
{
    private PushDatabaseHelper helper;
    private SQLiteDatabase database;
    private String[] messageColumns = { "_id", "pn_alarm_id", "creation_time", "schedule_time", "message_group", "type", "message_content" };
    private String[] endpointColumns = { "_id", "transport", "registration_id" };

    
    public PushDatabase(final Context context) {
        this.helper = new PushDatabaseHelper(context);
    }
    
    public void open() {
        try {
            // If opening fails, the field stays unset and later calls fail inside their own catch
            // blocks.
            this.database = this.helper.getWritableDatabase();
        }
        catch (SQLException ex) {}
    }
    
    public void insertMessage(final ContentValues contentValues) {
        try {
            final long id = this.database.insert("Message", null, contentValues);
            final Cursor cursor = this.database.query("Message", this.messageColumns, "_id = " + id, null, null, null, null);
            cursor.moveToFirst();
            cursor.close();
        }
        catch (Exception ex) {}
    }
    
    public void deleteMessages(final String column, final String value) {
        try {
            // Only the value is bound as a parameter; the column name is joined into the clause,
            // so callers must pass a real column name.
            this.database.delete("Message", column + "=?", new String[] { value });
        }
        catch (Exception ex) {}
    }
    
    public void insertEndpoint(final ContentValues values) {
        try {
            this.database.replace("Endpoint", null, values);
        }
        catch (Exception ex) {}
    }
}
