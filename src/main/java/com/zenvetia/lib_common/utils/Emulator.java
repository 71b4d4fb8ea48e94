/*
 * Guesses whether the app runs on an emulator by matching known markers in the Build fields. Any
 * single match counts.
 */
package com.zenvetia.lib_common.utils;

import android.content.Context;
import android.os.Build;

/**
 * 模拟器检测
 */
public final class Emulator {

    private Emulator() {
    }

    /**
     * 是否运行在模拟器上(根据系统的构建信息)
     */
    public static boolean isEmulator(Context context) {
        // lower maps null fields to "", so the startsWith and contains checks below never see
        // null.
        String fingerprint = lower(Build.FINGERPRINT);
        String model = lower(Build.MODEL);
        String manufacturer = lower(Build.MANUFACTURER);
        String brand = lower(Build.BRAND);
        String device = lower(Build.DEVICE);
        String product = lower(Build.PRODUCT);
        String hardware = lower(Build.HARDWARE);
        // Each check is enough on its own, except the brand and device checks, which count only
        // when both start with "generic".
        return fingerprint.startsWith("generic")
                || fingerprint.startsWith("unknown")
                || fingerprint.contains("vbox")
                || model.contains("google_sdk")
                || model.contains("emulator")
                || model.contains("android sdk built for")
                || manufacturer.contains("genymotion")
                || (brand.startsWith("generic") && device.startsWith("generic"))
                || product.contains("sdk_gphone")
                || "google_sdk".equals(product)
                || "sdk".equals(product)
                || product.contains("vbox")
                || hardware.contains("goldfish")
                || hardware.contains("ranchu")
                || hardware.contains("vbox");
    }

    private static String lower(String s) {
        return s == null ? "" : s.toLowerCase();
    }
}
