/*
 * Reports whether a package is installed by asking PackageManager for its info and treating
 * NameNotFoundException as absent. Null or empty input gives false without a lookup.
 */
package com.zenvetia.xdpark.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Installed packages.
 */
public class PackageUtils {

    public static boolean isAppInstalled(Context context, String packageName) {
        if (context == null || packageName == null || packageName.isEmpty()) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
