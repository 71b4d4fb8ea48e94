package com.zenvetia.lib_common.skinplugin;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.text.TextUtils;

import com.zenvetia.lib_common.skinplugin.utils.ResourceManager;

import java.io.File;
import java.lang.reflect.Method;

/**
 * 插件换肤：皮肤是一个只有资源的 apk 文件，loadSkin 加载它的资源交给 {@link ResourceManager}。
 * 当前皮肤的路径由 {@link OnPluginCallback} 保存。
 */
public final class SkinManager {

    private static final SkinManager INSTANCE = new SkinManager();

    private Application application;
    private OnPluginCallback callback;

    /**
     * Keeps the path of the current skin.
     */
    public interface OnPluginCallback {
        void setSkin(String name);

        void reset();

        String getSkin();
    }

    private SkinManager() {
    }

    public static SkinManager getInstance() {
        return INSTANCE;
    }

    /**
     * Remembers the application and loads the skin saved by callback, if any.
     */
    public static void init(Application application, OnPluginCallback callback) {
        INSTANCE.application = application;
        INSTANCE.callback = callback;
        ResourceManager.getInstance().init(application);
        String skin = callback == null ? null : callback.getSkin();
        if (!TextUtils.isEmpty(skin)) {
            INSTANCE.loadSkin(skin, false);
        }
    }

    /**
     * Loads the skin apk at path; an empty path (or a file that is no skin) goes back to the
     * default skin. The callers refresh their own views after loading (notify false).
     */
    public void loadSkin(String path, boolean notify) {
        if (TextUtils.isEmpty(path) || application == null) {
            ResourceManager.getInstance().setSkin(null, null);
            if (callback != null) callback.reset();
            return;
        }
        File file = new File(path);
        PackageInfo info = file.isFile()
                ? application.getPackageManager().getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES)
                : null;
        Resources skinResources = info == null ? null : createResources(path);
        if (skinResources == null) {
            ResourceManager.getInstance().setSkin(null, null);
            if (callback != null) callback.reset();
            return;
        }
        ResourceManager.getInstance().setSkin(skinResources, info.packageName);
        if (callback != null) callback.setSkin(path);
    }

    private Resources createResources(String path) {
        try {
            AssetManager assetManager = AssetManager.class.newInstance();
            Method addAssetPath = AssetManager.class.getMethod("addAssetPath", String.class);
            addAssetPath.invoke(assetManager, path);
            Resources appResources = application.getResources();
            return new Resources(assetManager, appResources.getDisplayMetrics(), appResources.getConfiguration());
        } catch (Exception e) {
            return null;
        }
    }
}
