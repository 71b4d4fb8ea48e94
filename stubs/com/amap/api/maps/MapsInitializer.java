// Stand-in for the AMap 3D map SDK (its served jar needs native code the JVM cannot load): privacy consent.
package com.amap.api.maps;

import android.content.Context;

public final class MapsInitializer {
    /** The stand-in map sends nothing anywhere, so the consent state changes nothing it does. */
    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
    }
}
