/*
 * Helpers of the Baidu navigation screens: the navigation settings they store (SharedPreferences
 * "bn_demo"), dp to px, and whether the device shows a navigation bar and how tall it is.
 */
package com.zenvetia.xdpark.ui.custom;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.view.Display;

public final class BNDemoUtils {

    public static final String PREFERENCES = "bn_demo";

    private BNDemoUtils() {
    }

    public static void setBoolean(Context context, String key, boolean value) {
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }

    public static void setString(Context context, String key, String value) {
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key, String defaultValue) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getString(key, defaultValue);
    }

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Whether the screen's full height exceeds the height the app may use by the navigation bar.
     */
    public static boolean checkDeviceHasNavigationBar(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point real = new Point();
        Point usable = new Point();
        display.getRealSize(real);
        display.getSize(usable);
        return real.y - usable.y > 0;
    }

    public static int getNavigationBarHeight(Activity activity) {
        Resources resources = activity.getResources();
        int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
