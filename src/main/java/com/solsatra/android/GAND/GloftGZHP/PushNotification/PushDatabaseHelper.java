/*
 * Creates and versions the PN.db SQLite file that holds the Message and Endpoint tables used by
 * PushDatabase. The schema version is 1. On a version change both tables are dropped and created
 * again, which discards every stored row.
 */
package com.solsatra.android.GAND.GloftGZHP.PushNotification;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class PushDatabaseHelper extends SQLiteOpenHelper
{
    public PushDatabaseHelper(final Context context) {
        super(context, "PN.db", null, 1);
    }
    
    public void onCreate(final SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL("create table Message(_id integer primary key autoincrement, pn_alarm_id text not null, creation_time text not null, schedule_time text not null, message_group text not null, type text not null, message_content text not null);");
        // Endpoint's _id is a plain primary key without autoincrement, so the replace call in
        // PushDatabase.insertEndpoint overwrites any row with a matching _id.
        sqLiteDatabase.execSQL("create table Endpoint(_id integer primary key, transport text not null, registration_id text not null);");
    }
    
    public void onUpgrade(final SQLiteDatabase sqLiteDatabase, final int oldVersion, final int newVersion) {
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS Message");
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS Endpoint");
        this.onCreate(sqLiteDatabase);
    }
}
