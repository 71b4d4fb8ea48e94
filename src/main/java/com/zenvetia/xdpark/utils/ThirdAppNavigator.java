package com.zenvetia.xdpark.utils;

import android.content.Context;
import android.content.Intent;

/**
 * Opens other apps that the voice assistant names (Meituan, QQ Music, NetEase Cloud Music,
 * Taobao) at their start screen.
 */
public class ThirdAppNavigator {

    public static final String PACKAGE_MEITUAN = "com.sankuai.meituan";
    public static final String PACKAGE_QQMUSIC = "com.tencent.qqmusic";
    public static final String PACKAGE_CLOUDMUSIC = "com.netease.cloudmusic";
    public static final String PACKAGE_TAOBAO = "com.taobao.taobao";

    public static boolean startMeiTuanMainActivity(Context context) {
        return startMainActivity(context, PACKAGE_MEITUAN);
    }

    public static boolean startQQMUSICMainActivity(Context context) {
        return startMainActivity(context, PACKAGE_QQMUSIC);
    }

    public static boolean startCloudMUSICMainActivity(Context context) {
        return startMainActivity(context, PACKAGE_CLOUDMUSIC);
    }

    public static boolean startTaobaoMainActivity(Context context) {
        return startMainActivity(context, PACKAGE_TAOBAO);
    }

    /**
     * Starts the launcher screen of the package; false when it is not installed.
     */
    public static boolean startMainActivity(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return false;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }
}
