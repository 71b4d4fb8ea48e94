package com.zenvetia.lib_common.utils;

import android.content.Context;
import android.view.View;

/**
 * View 工具
 */
public final class ViewUtil {

    private ViewUtil() {
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(Context context, float dip) {
        return dp2px(context, dip);
    }

    /**
     * The height the view wants when measured without limits (also before it is laid out).
     */
    public static int viewHeight(View view) {
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        return view.getMeasuredHeight();
    }
}
