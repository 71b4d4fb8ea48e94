// Stand-in for GSYVideoPlayer (not served by any registry): the library's debug log.
package com.shuyu.gsyvideoplayer.utils;

import android.util.Log;

public class Debuger {
    private static final String TAG = "GSYVideoPlayer";

    public static void printfLog(String log) {
        Log.i(TAG, log == null ? "null" : log);
    }
}
