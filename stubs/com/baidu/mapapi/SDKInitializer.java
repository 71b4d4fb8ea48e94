// Stand-in for the Baidu Map SDK (not served by any registry): SDK start-up and privacy consent.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    /** The stand-in sends nothing anywhere, so consent changes nothing it does. */
    public static void setAgreePrivacy(Context context, boolean agree) {
    }

    /** The stand-in map needs no engine, key check or native library to start. */
    public static void initialize(Context context) {
    }
}
