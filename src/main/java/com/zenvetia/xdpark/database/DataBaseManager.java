package com.zenvetia.xdpark.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * Holds the one XdParkDbHelper of the process, so every screen and service works on the same open
 * database.
 */
public class DataBaseManager {

    private static XdParkDbHelper sDbHelper;

    /**
     * Creates the helper and the tables, once.
     */
    public static synchronized void initDb(Context context) {
        if (sDbHelper == null) {
            sDbHelper = new XdParkDbHelper(context.getApplicationContext());
        }
        sDbHelper.getWritableDatabase();
    }

    /**
     * The open database, created first if needed.
     */
    public static synchronized SQLiteDatabase getDatabase(Context context) {
        if (sDbHelper == null) {
            sDbHelper = new XdParkDbHelper(context.getApplicationContext());
        }
        return sDbHelper.getWritableDatabase();
    }
}
