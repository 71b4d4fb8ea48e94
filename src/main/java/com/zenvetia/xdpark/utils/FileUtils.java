package com.zenvetia.xdpark.utils;

import android.content.Context;

import com.zenvetia.xdpark.common.Constants;
import com.zenvetia.xdpark.database.DataBaseManager;

import java.io.File;

/**
 * The app's folders (Constants.ROOT_PATH and the folders under it) and its database.
 */
public class FileUtils {

    /**
     * Creates every folder of Constants that does not exist yet.
     */
    public static void initFileSystem() {
        String[] dirs = {
                Constants.ROOT_PATH,
                Constants.PHOTO_PATH,
                Constants.CROPPHOTO_DIR,
                Constants.AUTOREGIST_DIR,
                Constants.DISABLEDCAR_DIR,
                Constants.FEEDBACK_DIR,
                Constants.CHAT_DIR,
                Constants.UPDATE_PATH,
                Constants.CRASH_PATH
        };
        for (String dir : dirs) {
            File file = new File(dir);
            if (!file.exists() && !file.mkdirs()) {
                LogUtils.e("FileUtils", "创建目录失败:" + dir);
            }
        }
    }

    /**
     * Opens (and on first use creates) the local database.
     */
    public static void initDB(Context context) {
        DataBaseManager.initDb(context);
    }
}
