/*
 * Compresses an image file to a JPEG at quality 60 on one background thread and reports the result
 * on the main thread. A bounds-only decode reads the size, computeSize turns it into a sample
 * size, and the sampled bitmap is written to destPath. The listener is a static field read when
 * compressWithLuban is called, so it must be set before that call. getSize reports a file's length
 * in B, KB or MB.
 */
package com.zenvetia.lib_common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 图片压缩(鲁班算法：按长短边比例决定采样率，JPEG 质量 60)。
 * 先 setLubanListener，再 compressWithLuban；结果在主线程回调。
 */
public final class ImageCompress {

    /**
     * A single thread runs the compressions one at a time, in the order they were submitted.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static LubanListener lubanListener;

    /**
     * 压缩结果
     */
    public interface LubanListener {
        void onSuccess(String filePath);

        void onFailed();
    }

    private ImageCompress() {
    }

    public static void setLubanListener(LubanListener listener) {
        lubanListener = listener;
    }

    /**
     * 文件大小：unit 0 为 B，1 为 KB，2 为 MB
     */
    public static double getSize(File file, int unit) {
        if (file == null || !file.exists()) return 0;
        double size = file.length();
        for (int i = 0; i < unit; i++) {
            // Each step divides by 1024, so 2048 bytes with unit 1 gives 2.0. A missing file gives
            // 0 for any unit.
            size /= 1024d;
        }
        return size;
    }

    /**
     * 把 file 压缩到 destPath，完成后回调当前的 LubanListener
     */
    public static void compressWithLuban(Context context, File file, String destPath) {
        // The listener is captured when the call is made, so a later setLubanListener does not
        // redirect the result of this compression.
        final LubanListener listener = lubanListener;
        EXECUTOR.execute(() -> {
            boolean ok = compress(file, destPath);
            // Results are posted to the main thread so that listeners can touch views.
            MAIN.post(() -> {
                if (listener == null) return;
                if (ok) {
                    listener.onSuccess(destPath);
                } else {
                    listener.onFailed();
                }
            });
        });
    }

    private static boolean compress(File file, String destPath) {
        if (file == null || !file.exists()) return false;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without allocating pixels. A file that
        // is not an image leaves them at zero or below and is rejected.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (options.outWidth <= 0 || options.outHeight <= 0) return false;
        options.inJustDecodeBounds = false;
        options.inSampleSize = computeSize(options.outWidth, options.outHeight);
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (bitmap == null) return false;
        File dest = new File(destPath);
        File parent = dest.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(dest)) {
            // The output is always JPEG at quality 60, whatever the source format or the
            // destination name.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 60, out);
        } catch (IOException e) {
            return false;
        } finally {
            // The bitmap is recycled in finally, so its memory is released on failure as well.
            bitmap.recycle();
        }
    }

    /**
     * 鲁班采样率
     */
    private static int computeSize(int width, int height) {
        // Odd dimensions are rounded up to even before the ratio is taken.
        int srcWidth = width % 2 == 1 ? width + 1 : width;
        int srcHeight = height % 2 == 1 ? height + 1 : height;
        int longSide = Math.max(srcWidth, srcHeight);
        int shortSide = Math.min(srcWidth, srcHeight);
        float scale = ((float) shortSide / longSide);
        // Example: 3000x4000 gives scale 0.75 and a long side of 4000, below 4990, so the sample
        // size is 2. 1080x1920 gives exactly 0.5625, which falls to the next branch: 1920/1280 =
        // 1.
        if (scale <= 1 && scale > 0.5625) {
            if (longSide < 1664) {
                return 1;
            } else if (longSide < 4990) {
                return 2;
            } else if (longSide > 4990 && longSide < 10240) {
                return 4;
            } else {
                return longSide / 1280 == 0 ? 1 : longSide / 1280;
            }
        } else if (scale <= 0.5625 && scale > 0.5) {
            return longSide / 1280 == 0 ? 1 : longSide / 1280;
        } else {
            // For narrow images the threshold grows as scale shrinks. For 1000x3000, 1280/0.333 is
            // about 3840, and ceil(3000/3840) is 1.
            return (int) Math.ceil(longSide / (1280.0 / scale));
        }
    }
}
