package com.zenvetia.xdpark.utils;

import android.content.Context;

import com.zenvetia.lib_common.utils.MMKVUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Skin packages ship in the assets as "<name>.skin" (a resource-only apk). copySkinApk copies the
 * named one into the app's files and stores its path in MMKV "skin_path", where
 * SkinManager.loadSkin finds it; a skin that is not in the assets stores "" (default skin).
 */
public class CustomViewSkinUtils {

    public static final String TAG = "CustomViewSkinUtils";

    public static void copySkinApk(Context context, String skinName) {
        String assetName = skinName + ".skin";
        File dir = new File(context.getFilesDir(), "skin");
        File target = new File(dir, assetName);
        if (target.isFile() && target.length() > 0) {
            MMKVUtils.putString("skin_path", target.getAbsolutePath());
            return;
        }
        if (!dir.exists() && !dir.mkdirs()) {
            MMKVUtils.putString("skin_path", "");
            return;
        }
        try (InputStream in = context.getAssets().open(assetName);
             OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            MMKVUtils.putString("skin_path", target.getAbsolutePath());
        } catch (IOException e) {
            LogUtils.e(TAG, "皮肤包不存在:" + assetName);
            target.delete();
            MMKVUtils.putString("skin_path", "");
        }
    }
}
