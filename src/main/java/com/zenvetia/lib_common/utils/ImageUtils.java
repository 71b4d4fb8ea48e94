/*
 * Loads, resizes and converts bitmaps. A file is decoded twice: first only to read its size, then
 * with a power-of-two sample size fitted to the screen from ScreenUtils. Bitmaps can be turned
 * into JPEG bytes or a one-line Base64 string, and Base64 back into a bitmap. The four conversion
 * methods return null for null input.
 */
package com.zenvetia.lib_common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * 图片工具
 */
public final class ImageUtils {

    private ImageUtils() {
    }

    /**
     * 读取图片文件，按屏幕大小缩小采样；读不了时为 null
     */
    public static Bitmap getScaleBitmap(Context context, String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only outWidth and outHeight and allocates no pixels. When the file
        // cannot be read, they stay at 0 or below, and the sample size then stays 1.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int reqWidth = ScreenUtils.getScreenWidth(context);
        int reqHeight = ScreenUtils.getScreenHeight(context);
        int sampleSize = 1;
        if (options.outWidth > 0 && options.outHeight > 0 && reqWidth > 0 && reqHeight > 0) {
            // The sample size doubles while one more halving would still leave either side at
            // least the screen size, so one side stays at or above the screen size. For a
            // 4000x3000 file on a 1080x1920 screen: 4000/2 = 2000 ≥ 1080, so the size becomes 2.
            // Then 4000/4 = 1000 and 3000/4 = 750 are both too small, so it stops and decodes
            // 2000x1500.
            while (options.outWidth / (sampleSize * 2) >= reqWidth
                    || options.outHeight / (sampleSize * 2) >= reqHeight) {
                sampleSize *= 2;
            }
        }
        // Bounds-only mode must be switched off on the same options object, or decodeFile returns
        // no pixels again.
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * 缩放为 width x height
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        if (bitmap == null) return null;
        // Sizes are clamped to at least 1 because createScaledBitmap throws for zero or negative
        // sizes. Filtering is on for smoother scaling.
        return Bitmap.createScaledBitmap(bitmap, Math.max(width, 1), Math.max(height, 1), true);
    }

    /**
     * JPEG 字节
     */
    public static byte[] convertBitMapToByteArray(Bitmap bitmap) {
        if (bitmap == null) return null;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality 100 here but 90 in bitmapToBase64, so the two outputs differ for the same
        // bitmap. JPEG keeps no alpha channel.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return out.toByteArray();
    }

    /**
     * JPEG 的 Base64(不换行)
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        if (bitmap == null) return null;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        // NO_WRAP produces one line without line breaks, which fits inside JSON or a data URL.
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * Base64(可带 data:image/...;base64, 前缀)转图片；不是图片时为 null
     */
    public static Bitmap base64ToBitmap(String base64) {
        if (base64 == null) return null;
        String data = base64;
        // Cuts everything up to and including "base64,", so data:image/png;base64,AAAA becomes
        // AAAA. Text without that marker is decoded whole.
        int comma = data.indexOf("base64,");
        if (comma >= 0) {
            data = data.substring(comma + "base64,".length());
        }
        try {
            // Malformed Base64 throws IllegalArgumentException, which is caught below. Valid
            // Base64 that is not an image makes decodeByteArray return null.
            byte[] bytes = Base64.decode(data, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
