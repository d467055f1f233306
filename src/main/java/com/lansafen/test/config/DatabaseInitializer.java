/*
 * Wraps the app's SQLite file videostatus.db at schema version 1; creating and upgrading it add no
 * tables.
 */
package com.lansafen.test.config;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the app's database, creating it on first use.
 */
public class DatabaseInitializer extends SQLiteOpenHelper {

    public DatabaseInitializer(Context context) {
        super(context, "videostatus.db", null, 1);
    }

    /**
     * getWritableDatabase creates or opens the file, running onCreate the first time; the returned
     * handle is not kept.
     */
    public void initDatabase() {
        getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
