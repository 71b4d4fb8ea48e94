/*
 * Loads a picture file scaled down so neither side exceeds MAX_SIDE pixels, small enough to
 * decode a code from it quickly.
 */
package com.zenvetia.xdpark.widget.zxingScan.com.google.zxing.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public final class BitmapUtils {

    public static final int MAX_SIDE = 1024;

    private BitmapUtils() {
    }

    public static Bitmap getCompressedBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        while (options.outWidth / sampleSize > MAX_SIDE || options.outHeight / sampleSize > MAX_SIDE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }
}
