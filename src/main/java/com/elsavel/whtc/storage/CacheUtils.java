/*
 * Stores and reads strings by key in one private preferences file. The file is reached through the
 * application instance, so callers need no Context.
 */
package com.elsavel.whtc.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.elsavel.whtc.application.BaseApplication;

/**
 * Small texts kept across launches, in the SharedPreferences file "cache".
 */
public class CacheUtils {

    private static SharedPreferences shared() {
        return BaseApplication.getInstance().getSharedPreferences("cache", Context.MODE_PRIVATE);
    }

    public static void saveData(String key, String value) {
        // apply() writes to disk in the background, but a getData right after it already sees the
        // new value from memory.
        shared().edit().putString(key, value).apply();
    }

    /**
     * defValue is returned when the key has never been saved.
     */
    public static String getData(String key, String defValue) {
        return shared().getString(key, defValue);
    }
}
