package com.zenvetia.xdpark.utils;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.zenvetia.xdpark.common.Constants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Taking a photo with the camera app into Constants.PHOTO_PATH/tmp.jpg, and turning a returned
 * picture into a file path.
 */
public class PhotoUtils {

    public static final String TAG = "PhotoUtils";
    public static final String FILE_PROVIDER = "com.cysatix.whtc.fileProvider";

    /**
     * Starts the camera with the answer under requestCode; the picture is written to
     * PHOTO_PATH/tmp.jpg.
     */
    public static void getByCamera(Activity activity, int requestCode) {
        File dir = new File(Constants.PHOTO_PATH);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, "tmp.jpg");
        if (file.exists()) {
            file.delete();
        }
        Uri uri = FileProvider.getUriForFile(activity, FILE_PROVIDER, file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The file of the picture data.getData() points to: a file path as it is, a media row's path,
     * else a copy in PHOTO_PATH named after the request code. "" when it cannot be read.
     */
    public static String getFilePath(Activity activity, int requestCode, Intent data) {
        if (data == null || data.getData() == null) {
            return "";
        }
        Uri uri = data.getData();
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        try (Cursor cursor = activity.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(projection[0]);
                if (index >= 0) {
                    String path = cursor.getString(index);
                    if (path != null && new File(path).isFile()) {
                        return path;
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "查询图片失败:" + e.getMessage());
        }
        File dir = new File(Constants.PHOTO_PATH);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File target = new File(dir, "pick_" + requestCode + ".jpg");
        try (InputStream in = activity.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(target)) {
            if (in == null) {
                return "";
            }
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return target.getAbsolutePath();
        } catch (Exception e) {
            LogUtils.e(TAG, "读取图片失败:" + e.getMessage());
            return "";
        }
    }
}
