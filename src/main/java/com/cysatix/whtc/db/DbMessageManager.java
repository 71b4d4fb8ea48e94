/*
 * Stores parking messages in the message table and reads them back as ParCarModel objects. Each
 * call opens its own database handle from one shared DbMessageHelper.
 */
package com.cysatix.whtc.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cysatix.whtc.net.model.ParCarModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据库工具类
 * 增删查
 */

public class DbMessageManager {
    private DbMessageHelper dbMessageHelper;

    public DbMessageManager(Context context) {
        dbMessageHelper = new DbMessageHelper(context);
    }

    public void save(ParCarModel parCarModel){
        SQLiteDatabase db = dbMessageHelper.getWritableDatabase();
        // Bound parameters keep the four values out of the SQL text, and messageid is omitted so
        // SQLite generates it.
        db.execSQL("INSERT INTO message(time, plate, berth, content) VALUES (?, ?, ?, ?)",
                new Object[] {parCarModel.getCreatetime(), parCarModel.getPlate(), parCarModel.getBerthcode(), parCarModel.getContent()});
        db.close();
    }

    public void delete(String time) {
        SQLiteDatabase db = dbMessageHelper.getWritableDatabase();
        // Deletes every row whose time equals the given value, so two messages saved with the same
        // time are both removed.
        db.execSQL("DELETE FROM message WHERE time = ? ",new Object[]{time});

    }

    public List<ParCarModel> getlist(){
        List<ParCarModel> parCarModels = new ArrayList<>();

        SQLiteDatabase db = dbMessageHelper.getReadableDatabase();
        // No ORDER BY is given, so rows come back in whatever order SQLite returns them; an empty
        // table yields an empty list.
        Cursor cursor = db.rawQuery("SELECT * FROM message", null);
        while (cursor.moveToNext()) {
            ParCarModel parCarModel = new ParCarModel();
            parCarModel.setCreatetime(cursor.getString(cursor.getColumnIndex("time")));
            parCarModel.setPlate(cursor.getString(cursor.getColumnIndex("plate")));
            parCarModel.setBerthcode(cursor.getString(cursor.getColumnIndex("berth")));
            parCarModel.setContent(cursor.getString(cursor.getColumnIndex("content")));

            parCarModels.add(parCarModel);
        }
        cursor.close();

        return parCarModels;
    }
}
