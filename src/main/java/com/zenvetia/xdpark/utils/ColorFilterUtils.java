/*
 * Turns a view grey by drawing it through a hardware layer whose paint removes all saturation, and
 * takes the effect off again by dropping the layer.
 */
package com.zenvetia.xdpark.utils;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.view.View;

/**
 * Greys a view out (the "grayskin" theme) or gives it its colours back.
 */
public class ColorFilterUtils {

    public static void setGrayFilter(View view) {
        if (view == null) {
            return;
        }
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        // The layer's paint covers everything the view draws, its children included.
        view.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
    }

    public static void removeFilter(View view) {
        if (view == null) {
            return;
        }
        view.setLayerType(View.LAYER_TYPE_NONE, null);
    }
}
