// Stand-in for the AMap search SDK (its served jar asks AMap's servers, unreachable here): privacy consent.
package com.amap.api.services.core;

import android.content.Context;

public class ServiceSettings {
    /** The stand-in search sends nothing anywhere, so the consent state changes nothing it does. */
    public static synchronized void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
    }

    public static synchronized void updatePrivacyAgree(Context context, boolean isAgree) {
    }
}
