// Stand-in for AndroidAutoSize (me.jessyan.autosize, not served by any registry): scales the display density so the design width fills the screen.
package me.jessyan.autosize;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;

/**
 * The design width in dp is the application's manifest meta-data "design_width_in_dp". Adapting
 * sets density = screen width in pixels / design width; cancelling puts back the density the
 * system gave. Without the meta-data nothing is changed.
 */
public final class AutoSizeCompat {

    private static final String KEY_DESIGN_WIDTH_IN_DP = "design_width_in_dp";

    private static float initDensity;
    private static float initScaledDensity;
    private static int initDensityDpi;
    private static int designWidthInDp = -1;

    private AutoSizeCompat() {
    }

    public static void autoConvertDensityOfGlobal(Resources resources) {
        int designWidth = designWidthInDp();
        if (designWidth <= 0) {
            return;
        }
        DisplayMetrics metrics = resources.getDisplayMetrics();
        saveInitial(metrics);
        float density = metrics.widthPixels * 1.0f / designWidth;
        metrics.density = density;
        metrics.scaledDensity = density * (initScaledDensity / initDensity);
        metrics.densityDpi = (int) (density * DisplayMetrics.DENSITY_DEFAULT);
    }

    public static void cancelAdapt(Resources resources) {
        if (initDensity == 0) {
            return;
        }
        DisplayMetrics metrics = resources.getDisplayMetrics();
        metrics.density = initDensity;
        metrics.scaledDensity = initScaledDensity;
        metrics.densityDpi = initDensityDpi;
    }

    private static void saveInitial(DisplayMetrics metrics) {
        if (initDensity == 0) {
            initDensity = metrics.density;
            initScaledDensity = metrics.scaledDensity;
            initDensityDpi = metrics.densityDpi;
        }
    }

    private static int designWidthInDp() {
        if (designWidthInDp < 0) {
            designWidthInDp = 0;
            Application app = currentApplication();
            if (app != null) {
                try {
                    ApplicationInfo info = app.getPackageManager().getApplicationInfo(
                            app.getPackageName(), PackageManager.GET_META_DATA);
                    Bundle meta = info.metaData;
                    if (meta != null) {
                        designWidthInDp = meta.getInt(KEY_DESIGN_WIDTH_IN_DP, 0);
                    }
                } catch (PackageManager.NameNotFoundException ignored) {
                    // No manifest entry: no adaptation.
                }
            }
        }
        return designWidthInDp;
    }

    /** The running Application, as the library finds it without being handed a Context. */
    private static Application currentApplication() {
        try {
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            return (Application) activityThread.getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
