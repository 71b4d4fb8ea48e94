/*
 * Defines the local database schema and gives static helpers for the two tables. Every helper
 * reaches the database through DataBaseManager.getDatabase, so they all share the same helper and
 * connection instead of opening their own. Vehicles are written as whole objects in JSON and read
 * back from that column alone. Messages are filtered by phone number, and they are marked read by
 * their row id.
 */
package com.zenvetia.xdpark.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.zenvetia.xdpark.database.model.MessageInfoItem;
import com.zenvetia.xdpark.database.model.VehicleInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The local database: the vehicles bound to the account (a copy of the last vehicle list, each
 * row holding the vehicle as JSON) and the push messages received.
 */
public class XdParkDbHelper extends SQLiteOpenHelper {

    public static final String DB_NAME = "xdpark.db";
    /**
     * Raising this version makes SQLite call onUpgrade, which drops both tables and the data in
     * them.
     */
    public static final int DB_VERSION = 1;

    public static final String TABLE_VEHICLE = "vehicle";
    public static final String TABLE_MESSAGE = "message";

    public XdParkDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // plate_no and plate_type are written next to the JSON, but getVehicleInfoList reads only
        // the info column.
        db.execSQL("CREATE TABLE " + TABLE_VEHICLE + " ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "plate_no TEXT, "
                + "plate_type TEXT, "
                + "info TEXT)");
        // is_read defaults to 0, so a row inserted without it counts as unread in getMessageCount.
        db.execSQL("CREATE TABLE " + TABLE_MESSAGE + " ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "msg_id TEXT, "
                + "title TEXT, "
                + "text TEXT, "
                + "msg_type TEXT, "
                + "is_read INTEGER DEFAULT 0, "
                + "phone_number TEXT, "
                + "msg_url TEXT, "
                + "msg_image TEXT, "
                + "session_id INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrading drops and rebuilds both tables, so stored vehicles and messages are lost.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_VEHICLE);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_MESSAGE);
        onCreate(db);
    }

    /**
     * 清空车辆表
     */
    public static void clearVechicleData(Context context) {
        // A null where clause deletes every row.
        DataBaseManager.getDatabase(context).delete(TABLE_VEHICLE, null, null);
    }

    /**
     * 车辆表
     */
    public static class Vechicle {

        public static Integer getVehicleInfoCount(Context context) {
            // queryNumEntries returns a long; it is cast to int and then boxed as Integer.
            return (int) DatabaseUtils.queryNumEntries(DataBaseManager.getDatabase(context), TABLE_VEHICLE);
        }

        /**
         * Appends the vehicles in list order; callers clear the table before a full rewrite.
         */
        public static void addVehicleInfoList(Context context, List<VehicleInfo> list) {
            // A null or empty list returns before the database is opened.
            if (list == null || list.isEmpty()) {
                return;
            }
            SQLiteDatabase db = DataBaseManager.getDatabase(context);
            Gson gson = new Gson();
            // All inserts go in one transaction: if any of them throws, endTransaction runs
            // without setTransactionSuccessful and none of the rows are kept.
            db.beginTransaction();
            try {
                for (VehicleInfo info : list) {
                    // Null entries are skipped rather than stored as empty rows.
                    if (info == null) {
                        continue;
                    }
                    ContentValues values = new ContentValues();
                    values.put("plate_no", info.getPlate_no());
                    values.put("plate_type", info.getPlate_type());
                    // The whole object goes in as JSON, so fields beyond the two plate columns
                    // come back on read.
                    values.put("info", gson.toJson(info));
                    db.insert(TABLE_VEHICLE, null, values);
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }

        /**
         * The stored vehicles in the order they were added.
         */
        public static ArrayList<VehicleInfo> getVehicleInfoList(Context context) {
            ArrayList<VehicleInfo> list = new ArrayList<>();
            Gson gson = new Gson();
            // try-with-resources closes the cursor even when parsing the JSON throws.
            try (Cursor cursor = DataBaseManager.getDatabase(context).query(TABLE_VEHICLE,
                    new String[]{"info"}, null, null, null, null, "_id ASC")) {
                while (cursor.moveToNext()) {
                    // Gson returns null for a null column value, and such a row is dropped.
                    VehicleInfo info = gson.fromJson(cursor.getString(0), VehicleInfo.class);
                    if (info != null) {
                        list.add(info);
                    }
                }
            }
            return list;
        }
    }

    /**
     * 消息表. Messages belong to the phone number they were received for; the session id is kept
     * with each message.
     */
    public static class Message {

        public static void addMessageInfo(Context context, MessageInfoItem item) {
            ContentValues values = new ContentValues();
            values.put("msg_id", item.getMsgId());
            values.put("title", item.getTitle());
            values.put("text", item.getText());
            values.put("msg_type", item.getMsgtype());
            values.put("is_read", item.getIsRead());
            values.put("phone_number", item.getPhoneNumber());
            values.put("msg_url", item.getMsgUrl());
            values.put("msg_image", item.getMsgImage());
            values.put("session_id", item.getSessionId());
            // insert returns -1 when it fails, and that value is then stored as the item's id.
            long id = DataBaseManager.getDatabase(context).insert(TABLE_MESSAGE, null, values);
            item.setId(id);
        }

        /**
         * The messages of the phone number, newest first.
         */
        public static List<MessageInfoItem> getMessageList(Context context, int sessionid, String phoneNumber) {
            List<MessageInfoItem> list = new ArrayList<>();
            // A null number is queried as "", which matches only rows stored with "", not rows
            // whose phone_number is NULL.
            try (Cursor cursor = DataBaseManager.getDatabase(context).query(TABLE_MESSAGE, null,
                    "phone_number = ?", new String[]{phoneNumber == null ? "" : phoneNumber},
                    null, null, "_id DESC")) {
                while (cursor.moveToNext()) {
                    MessageInfoItem item = new MessageInfoItem();
                    // getColumnIndexOrThrow throws if a column is missing, so the schema in
                    // onCreate must keep these names.
                    item.setId(cursor.getLong(cursor.getColumnIndexOrThrow("_id")));
                    item.setMsgId(cursor.getString(cursor.getColumnIndexOrThrow("msg_id")));
                    item.setTitle(cursor.getString(cursor.getColumnIndexOrThrow("title")));
                    item.setText(cursor.getString(cursor.getColumnIndexOrThrow("text")));
                    item.setMsgtype(cursor.getString(cursor.getColumnIndexOrThrow("msg_type")));
                    item.setIsRead(cursor.getInt(cursor.getColumnIndexOrThrow("is_read")));
                    item.setPhoneNumber(cursor.getString(cursor.getColumnIndexOrThrow("phone_number")));
                    item.setMsgUrl(cursor.getString(cursor.getColumnIndexOrThrow("msg_url")));
                    item.setMsgImage(cursor.getString(cursor.getColumnIndexOrThrow("msg_image")));
                    item.setSessionId(cursor.getInt(cursor.getColumnIndexOrThrow("session_id")));
                    list.add(item);
                }
            }
            return list;
        }

        /**
         * The number of unread messages of the phone number.
         */
        public static int getMessageCount(Context context, int sessionid, String phoneNumber) {
            // The null-to-"" rule here is the same as in getMessageList, so the count and the list
            // select the same rows.
            return (int) DatabaseUtils.queryNumEntries(DataBaseManager.getDatabase(context), TABLE_MESSAGE,
                    "phone_number = ? AND is_read = 0", new String[]{phoneNumber == null ? "" : phoneNumber});
        }

        public static void updateIsReadMessage(Context context, MessageInfoItem item, int isRead) {
            ContentValues values = new ContentValues();
            values.put("is_read", isRead);
            // Matches by row id, so the item must carry the id that addMessageInfo or
            // getMessageList set.
            DataBaseManager.getDatabase(context).update(TABLE_MESSAGE, values, "_id = ?",
                    new String[]{String.valueOf(item.getId())});
            // Also updates the in-memory item, so a list already on screen shows the new state
            // without reloading.
            item.setIsRead(isRead);
        }
    }
}
