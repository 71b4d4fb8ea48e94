/*
 * Reports whether the device has an active default network in the connected state, using
 * ConnectivityManager's deprecated NetworkInfo API.
 */
package com.zenvetia.lib_common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态
 */
public final class NetworkUtils {

    private NetworkUtils() {
    }

    /**
     * 是否有可用的网络连接
     */
    @SuppressWarnings("deprecation")
    public static boolean isNetworkAvailable(Context context) {
        // The application context is used for the service lookup rather than the caller's own
        // context.
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) return false;
        NetworkInfo info = manager.getActiveNetworkInfo();
        // True only when a default network exists and is connected; this does not prove that any
        // server is reachable.
        return info != null && info.isConnected();
    }
}
