/*
 * Detects a second call within a time window by keeping the uptimes of the last two calls in one
 * static array that every caller shares.
 */
package com.zenvetia.lib_common.other;

import android.os.SystemClock;

/**
 * 双击判断
 */
public final class DoubleClickHelper {

    /** 数组的长度为2代表只记录双击操作 */
    private static final long[] TIME_ARRAY = new long[2];

    private DoubleClickHelper() {
    }

    /**
     * 是否在短时间内进行了双击操作(1.5 秒内第二次调用)
     */
    public static boolean isOnDoubleClick() {
        return isOnDoubleClick(1500);
    }

    /**
     * 是否在 time 毫秒内进行了双击操作
     */
    public static boolean isOnDoubleClick(int time) {
        // The older stamp shifts into slot 0 and the current stamp goes into slot 1. For calls at
        // uptime 10000 and 11000 with time 1500, 10000 >= 9500 gives true. The very first call
        // gives false because slot 0 is still 0.
        System.arraycopy(TIME_ARRAY, 1, TIME_ARRAY, 0, TIME_ARRAY.length - 1);
        TIME_ARRAY[TIME_ARRAY.length - 1] = SystemClock.uptimeMillis();
        return TIME_ARRAY[0] != 0 && TIME_ARRAY[0] >= (SystemClock.uptimeMillis() - time);
    }
}
