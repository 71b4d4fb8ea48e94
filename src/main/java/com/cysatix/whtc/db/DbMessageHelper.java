/*
 * Opens the message.db SQLite file at schema version 4 and creates its message table on first use.
 * The second constructor fixes those defaults, while the first accepts any name, factory and
 * version.
 */
package com.cysatix.whtc.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 消息表的数据库助手
 */

public class DbMessageHelper extends SQLiteOpenHelper {

    public DbMessageHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    public DbMessageHelper(Context context) {
        super(context, "message.db", null, 4);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // messageid is an integer primary key, so SQLite assigns it when an insert leaves it out.
        sqLiteDatabase.execSQL("CREATE TABLE message("
                + "messageid integer primary key," +
                "time varchar(30), plate varchar(30), berth varchar(30), content varchar(30))" );

    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // An update keeps the message table and the saved messages as they are.

    }
}
