/*
 * Stores strings, ints, longs and booleans in one private SharedPreferences file, looked up again
 * on every call from the current Application, so no setup call is needed. Each put uses commit,
 * which blocks the calling thread until the write is done. The one-argument getters fall back to
 * "", 0, 0L or false.
 */
package com.zenvetia.lib_common.utils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * 键值存储：保存在应用的 SharedPreferences 文件 "mmkv.default" 中，重启后仍在。
 * 每次写入立即落盘。
 */
public final class MMKVUtils {

    /**
     * Name of the preferences file; changing it leaves earlier values behind in the old file.
     */
    private static final String NAME = "mmkv.default";

    private MMKVUtils() {
    }

    /**
     * The preferences of the running application (found through ActivityThread, so no init call
     * is needed).
     */
    @SuppressLint("PrivateApi")
    private static SharedPreferences prefs() {
        Application application;
        try {
            // Reflection on ActivityThread.currentApplication. Any failure, or a null application,
            // becomes an IllegalStateException, so every get and put throws when no application
            // exists yet.
            application = (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException("no application to store values in", e);
        }
        if (application == null) {
            throw new IllegalStateException("no application to store values in");
        }
        // getSharedPreferences caches the instance per name, so repeated lookups after the first
        // are cheap.
        return application.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void putString(String key, String value) {
        // commit writes before returning, and its boolean success result is dropped here.
        prefs().edit().putString(key, value).commit();
    }

    public static String getString(String key) {
        return getString(key, "");
    }

    public static String getString(String key, String defaultValue) {
        return prefs().getString(key, defaultValue);
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).commit();
    }

    public static int getInt(String key) {
        return getInt(key, 0);
    }

    public static int getInt(String key, int defaultValue) {
        // Reading a key written with another type, such as putString and then getInt, throws
        // ClassCastException from SharedPreferences.
        return prefs().getInt(key, defaultValue);
    }

    public static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).commit();
    }

    public static long getLong(String key) {
        return getLong(key, 0L);
    }

    public static long getLong(String key, long defaultValue) {
        return prefs().getLong(key, defaultValue);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).commit();
    }

    public static boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return prefs().getBoolean(key, defaultValue);
    }
}
