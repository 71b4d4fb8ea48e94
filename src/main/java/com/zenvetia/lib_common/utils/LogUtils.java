/*
 * Thin wrappers over android.util.Log in which String.valueOf turns a null message into the text
 * "null".
 */
package com.zenvetia.lib_common.utils;

import android.util.Log;

/**
 * 日志
 */
public final class LogUtils {

    private LogUtils() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
