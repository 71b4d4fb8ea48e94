package com.zenvetia.xdpark.utils;

import android.util.Log;

/**
 * Log output of the app, switched off as a whole by LOG_ENABLE.
 */
public class LogUtils {

    public static boolean LOG_ENABLE = true;

    public static void d(String tag, String msg) {
        if (LOG_ENABLE) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg) {
        if (LOG_ENABLE) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        if (LOG_ENABLE) {
            Log.e(tag, String.valueOf(msg));
        }
    }
}
