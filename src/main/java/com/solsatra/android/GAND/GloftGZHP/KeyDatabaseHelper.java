package com.solsatra.android.GAND.GloftGZHP;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The database behind KeyProvider: one table, glshare, of keys and their values shared with other apps. */
public class KeyDatabaseHelper extends SQLiteOpenHelper {
    public KeyDatabaseHelper(Context context) {
        super(context, "key.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table glshare(_id integer primary key autoincrement, key text not null unique, value text);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS glshare");
        onCreate(db);
    }
}
