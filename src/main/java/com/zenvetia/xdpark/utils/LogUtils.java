package com.zenvetia.xdpark.utils;

/**
 * Log output of the app: the name xdpark's screens use for
 * {@link com.zenvetia.lib_common.utils.LogUtils}.
 */
public class LogUtils {

    public static void d(String tag, String msg) {
        com.zenvetia.lib_common.utils.LogUtils.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        com.zenvetia.lib_common.utils.LogUtils.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        com.zenvetia.lib_common.utils.LogUtils.e(tag, msg);
    }
}
