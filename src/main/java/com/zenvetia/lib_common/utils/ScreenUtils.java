/*
 * Reads screen size and density from the context's DisplayMetrics and converts dp or design-draft
 * values to pixels. Results are rounded by adding 0.5 before truncating.
 */
package com.zenvetia.lib_common.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸与单位换算
 */
public final class ScreenUtils {

    /** 设计稿宽高(dp)，auto2px 按它等比换算 */
    private static final float DESIGN_WIDTH = 375f;
    private static final float DESIGN_HEIGHT = 667f;

    private ScreenUtils() {
    }

    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    public static int dpToPxInt(Context context, float dp) {
        // 10dp at density 2.75 gives 27.5 + 0.5, truncated to 28 px. Negative values round toward
        // zero instead.
        return (int) (dp * metrics(context).density + 0.5f);
    }

    /**
     * 状态栏高度(px)，系统没有该尺寸时为 0
     */
    public static int getStatusBarHeight(Context context) {
        // Looks up the framework's status_bar_height dimen by name; an id of 0 means it does not
        // exist.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * 设计稿上的宽度换算为本屏幕的像素
     */
    public static int auto2pxWidth(Context context, float designValue) {
        // Scales in proportion to the 375-wide design: 100 on a 1080 px wide screen gives 100 *
        // 1080 / 375 = 288 px.
        return (int) (designValue * getScreenWidth(context) / DESIGN_WIDTH + 0.5f);
    }

    /**
     * 设计稿上的高度换算为本屏幕的像素
     */
    public static int auto2pxHeight(Context context, float designValue) {
        // Same rule against the 667 design height: 100 on a 2340 px tall screen gives 350.8, plus
        // 0.5, truncated to 351 px.
        return (int) (designValue * getScreenHeight(context) / DESIGN_HEIGHT + 0.5f);
    }
}
