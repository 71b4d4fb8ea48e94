/*
 * Identifies the phone's ROM by reading vendor-specific system properties in a fixed order, and
 * reports brand, ROM name and version as a MobileSystemEntity. The first property with a non-empty
 * value wins. Otherwise Build.DISPLAY decides Flyme, and anything else is reported as Android with
 * the release version.
 */
package com.zenvetia.lib_common.utils;

import android.annotation.SuppressLint;
import android.os.Build;
import android.text.TextUtils;

import com.zenvetia.lib_common.bean.MobileSystemEntity;

import java.lang.reflect.Method;

/**
 * 手机品牌与系统(ROM)信息
 */
public final class SystemPropertiesUtils {

    private SystemPropertiesUtils() {
    }

    /**
     * 品牌(Build.BRAND)、ROM 类型(MIUI、EMUI、ColorOS、Funtouch、Flyme，其他为 Android)及其版本
     */
    public static MobileSystemEntity getPhoneInfo() {
        String brand = Build.BRAND;
        // Checked in this order, so a device that sets more than one of these properties is
        // reported as the first one.
        String[][] roms = {
                {"MIUI", "ro.miui.ui.version.name"},
                {"EMUI", "ro.build.version.emui"},
                {"ColorOS", "ro.build.version.opporom"},
                {"Funtouch", "ro.vivo.os.version"},
        };
        for (String[] rom : roms) {
            String version = get(rom[1]);
            if (!TextUtils.isEmpty(version)) {
                return new MobileSystemEntity(brand, rom[0], version);
            }
        }
        // Flyme is detected in the display build string regardless of case, and the whole string
        // is used as its version.
        if (Build.DISPLAY != null && Build.DISPLAY.toLowerCase().contains("flyme")) {
            return new MobileSystemEntity(brand, "Flyme", Build.DISPLAY);
        }
        return new MobileSystemEntity(brand, "Android", Build.VERSION.RELEASE);
    }

    /**
     * 系统属性，读不到时为 ""
     */
    @SuppressLint("PrivateApi")
    public static String get(String key) {
        try {
            // SystemProperties is a hidden class reached through reflection. Its two-argument get
            // returns the given "" for an unset key, and any reflection failure also returns "".
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method method = clazz.getMethod("get", String.class, String.class);
            Object value = method.invoke(null, key, "");
            return value == null ? "" : value.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
