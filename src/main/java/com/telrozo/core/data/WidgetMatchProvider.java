/*
 * Backs the match URI with one private SQLite table in matches.db. onCreate opens the database and
 * creates the table, so it must run before query or insert can use db. Both calls ignore the URI
 * and go straight to that table. delete and update change nothing and return 0, and getType
 * returns null.
 */
package com.telrozo.core.data;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class WidgetMatchProvider extends ContentProvider {

    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = getContext().openOrCreateDatabase("matches.db", Context.MODE_PRIVATE, null);
        // IF NOT EXISTS keeps existing rows when the provider is created again. An INTEGER PRIMARY
        // KEY id is SQLite's rowid, so rows inserted without an id get 1, 2, 3 in order.
        db.execSQL("CREATE TABLE IF NOT EXISTS matches (id INTEGER PRIMARY KEY, timeString TEXT, homeTeamId INTEGER,"
                + " awayTeamId INTEGER, homeTeamName TEXT, awayTeamName TEXT, homeScore TEXT, awayScore TEXT,"
                + " venueName TEXT, quarterString TEXT, state TEXT)");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // The URI is ignored, so every URI reads the whole matches table, narrowed only by the
        // selection.
        return db.query("matches", projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // db.insert returns the new row id, or -1 on failure. The id is appended to the caller's
        // URI, so the second insert yields ".../matches/2".
        return ContentUris.withAppendedId(uri, db.insert("matches", null, values));
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
