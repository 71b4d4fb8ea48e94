package com.elsavel.whtc.utils;

import android.content.Context;
import android.content.pm.PackageManager;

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

    /**
     * Compares part by part as numbers; a missing part counts as 0 and a part that is not a number
     * as 0. Negative when v1 is older, 0 when equal, positive when newer.
     */
    public static int compareVersion(String v1, String v2) {
        String[] a = v1 == null ? new String[0] : v1.split("\\.");
        String[] b = v2 == null ? new String[0] : v2.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? toInt(a[i]) : 0;
            int y = i < b.length ? toInt(b[i]) : 0;
            if (x != y) {
                return x < y ? -1 : 1;
            }
        }
        return 0;
    }

    private static int toInt(String part) {
        try {
            return Integer.parseInt(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
