/*
 * Exposes one SQLite table, "glshare", through a content provider that answers a single URI path,
 * "key", under its authority. onCreate builds the database helper that every other method depends
 * on. Delete, insert, query and update each check the URI against the matcher, run the matching
 * SQLite call and notify observers of that URI, so cursors returned by query are told when the
 * data changes. A URI that does not match code 1 makes these four methods throw
 * IllegalArgumentException, while getType returns null.
 */
package com.solsatra.android.GAND.GloftGZHP;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

public class KeyProvider extends ContentProvider {
    public static final Uri CONTENT_URI = Uri.parse("content://com.solsatra.android.GAND.GloftGZHP.KeyProvider/key");
    /**
     * Maps only the "key" path under this authority to code 1; every other URI matches NO_MATCH.
     */
    private static final UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
    private KeyDatabaseHelper dbHelper;

    static {
        URI_MATCHER.addURI("com.solsatra.android.GAND.GloftGZHP.KeyProvider", "key", 1);
    }

    @Override
    public int delete(Uri uri, String where, String[] whereArgs) {
        int count;
        int uriType = URI_MATCHER.match(uri);
        // The writable database is opened before the URI is checked, so an invalid URI still opens
        // it before the exception is thrown.
        SQLiteDatabase sqlDB = this.dbHelper.getWritableDatabase();
        if (1 == uriType) {
            // A null where clause deletes every row; count is the number of rows removed.
            count = sqlDB.delete("glshare", where, whereArgs);
            getContext().getContentResolver().notifyChange(uri, null);
            return count;
        }
        throw new IllegalArgumentException("Unknown or Invalid URI " + uri);
    }

    @Override
    public String getType(Uri uri) {
        switch (URI_MATCHER.match(uri)) {
            case 1:
                return "vnd.android.cursor.dir/mt-key";
            default:
                return null;
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (URI_MATCHER.match(uri) != 1) {
            throw new IllegalArgumentException("Invalid URI for insert");
        }
        long rowId = this.dbHelper.getWritableDatabase().insert("glshare", null, values);
        // SQLiteDatabase.insert returns -1 on failure, so any non-positive row id is treated as a
        // failure. For example, row id 7 yields the URI with "/7" appended, while observers of the
        // bare collection URI are notified.
        if (rowId > 0) {
            Uri rowUri = ContentUris.withAppendedId(uri, rowId);
            getContext().getContentResolver().notifyChange(uri, null);
            return rowUri;
        }
        throw new SQLException("Failed to insert row into " + uri);
    }

    @Override
    public boolean onCreate() {
        this.dbHelper = new KeyDatabaseHelper(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        qb.setTables("glshare");
        Cursor c = null;
        switch (URI_MATCHER.match(uri)) {
            case 1:
                c = qb.query(this.dbHelper.getReadableDatabase(), projection, selection, selectionArgs, null, null, sortOrder);
                // Ties the cursor to this URI so the notifyChange calls in insert, update and
                // delete reach it.
                c.setNotificationUri(getContext().getContentResolver(), uri);
                return c;
            default:
                throw new IllegalArgumentException("Unknown URI");
        }
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count;
        int uriType = URI_MATCHER.match(uri);
        SQLiteDatabase sqlDB = this.dbHelper.getWritableDatabase();
        if (1 == uriType) {
            count = sqlDB.update("glshare", values, selection, selectionArgs);
            getContext().getContentResolver().notifyChange(uri, null);
            return count;
        }
        throw new IllegalArgumentException("Unknown URI");
    }
}
