package com.cysatix.whtc.utils;

import android.content.Context;

import java.io.File;

/**
 * Download folder and target file preparation.
 */
public class FileUtil {

	/**
	 * The app's folder for downloads: its external files folder, or its internal files folder
	 * when there is no external storage.
	 */
	public static String getDirectory(Context context) {
		File dir = context.getExternalFilesDir(null);
		if (dir == null) {
			dir = context.getFilesDir();
		}
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir.getAbsolutePath();
	}

	/**
	 * Prepares path as a download target: creates its folder and removes a file already there.
	 * Returns whether such a file existed.
	 */
	public static boolean isHasFile(String path) {
		File file = new File(path);
		File parent = file.getParentFile();
		if (parent != null && !parent.exists()) {
			parent.mkdirs();
		}
		if (file.exists()) {
			file.delete();
			return true;
		}
		return false;
	}
}
