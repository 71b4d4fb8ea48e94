package com.elsavel.whtc.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import com.cysatix.whtc.utils.AppUtil;

/**
 * The installed version name and dotted version comparison ("3.1.6" < "3.1.10").
 */
public class VersionUtils {

    /** The app's versionName, or "" if the package manager does not know it. */
    public static String getVersion(Context context) {
        try {
            String name = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** {@link AppUtil#compareVersion}: negative when v1 is older, 0 when equal, positive when newer. */
    public static int compareVersion(String v1, String v2) {
        return AppUtil.compareVersion(v1, v2);
    }
}
