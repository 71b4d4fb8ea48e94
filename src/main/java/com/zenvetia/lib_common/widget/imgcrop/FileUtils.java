/*
 * Writes a bitmap as a quality-100 JPEG into a directory, creating the directory if needed, and
 * returns the file or null.
 */
package com.zenvetia.lib_common.widget.imgcrop;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saving cropped images.
 */
public final class FileUtils {

    private FileUtils() {
    }

    /**
     * Saves bitmap as a JPEG file dir + fileName; null when it cannot be written.
     */
    public static File saveBitmap2File(Bitmap bitmap, String dir, String fileName) {
        if (bitmap == null) return null;
        File directory = new File(dir);
        // The second exists() accepts a directory that appeared after the first check, where
        // mkdirs would return false.
        if (!directory.exists() && !directory.mkdirs() && !directory.exists()) {
            return null;
        }
        // A leading slash is dropped so the name stays inside dir; an existing file of that name
        // is overwritten.
        File file = new File(directory, fileName.startsWith("/") ? fileName.substring(1) : fileName);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            return file;
        } catch (IOException e) {
            return null;
        }
    }
}
