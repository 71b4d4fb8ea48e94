// Stand-in for ShareSDK (not served by any registry): the share targets and their registered app settings.
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class ShareSDK {
    private static final Map<String, HashMap<String, Object>> DEV_INFO = new LinkedHashMap<>();

    public static void setPlatformDevInfo(String platformName, HashMap<String, Object> info) {
        DEV_INFO.put(platformName, info);
    }

    /** The names of the registered targets whose "Enable" is not false, in registration order. */
    public static String[] enabledPlatformNames() {
        return DEV_INFO.entrySet().stream()
                .filter(e -> !Boolean.FALSE.equals(e.getValue().get("Enable")))
                .map(Map.Entry::getKey)
                .toArray(String[]::new);
    }

    /** The target of that name, or null for a target this stand-in does not have. */
    public static Platform getPlatform(Context context, String name) {
        if (Wechat.NAME.equals(name)) {
            return new Wechat(context);
        }
        if (WechatMoments.NAME.equals(name)) {
            return new WechatMoments(context);
        }
        return null;
    }
}
