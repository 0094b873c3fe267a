/*
 * Serves this app's shared keys from the SQLite file keys.db, with one table holding key and value
 * columns. The database opens lazily on the first read or write, not in onCreate. Every operation
 * ignores the Uri's path and passes the caller's selection straight to SQLite. The table has no
 * unique constraint, so keeping one row per key is left to callers such as
 * DataSharing.AddOrUpdate.
 */
package com.solsatra.android.GAND.GloftDUMP;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * The keys this app shares with the others, at content://<package>.KeyProvider/key/: one SQLite
 * table of key and value.
 */
public class KeyProvider extends ContentProvider
{
    static final String TABLE = "keys";

    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate()
    {
        // Version 1 is the only version, so onUpgrade never runs; raising the version would keep
        // the old table as it is.
        helper = new SQLiteOpenHelper(getContext(), "keys.db", null, 1)
        {
            @Override
            public void onCreate(SQLiteDatabase db)
            {
                db.execSQL("CREATE TABLE " + TABLE + " (key TEXT, value TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) { }
        };
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
    {
        // The returned cursor belongs to the caller, who must close it.
        return helper.getReadableDatabase().query(TABLE, projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values)
    {
        // SQLiteDatabase.insert returns -1 on failure, so a failed insert still returns a Uri, one
        // ending in -1.
        return ContentUris.withAppendedId(uri, helper.getWritableDatabase().insert(TABLE, null, values));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
    {
        // Returns the number of rows changed; DataSharing relies on 0 meaning that the key is
        // absent.
        return helper.getWritableDatabase().update(TABLE, values, selection, selectionArgs);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs)
    {
        return helper.getWritableDatabase().delete(TABLE, selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri)
    {
        return null;
    }
}
