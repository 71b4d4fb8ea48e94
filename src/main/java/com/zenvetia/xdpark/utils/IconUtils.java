/*
 * Resolves an image by name from a skin APK whose file path is stored under MMKV "skin_path",
 * falling back to an app resource. loadSkin builds a Resources object for the archive once per
 * path and caches it, with the archive's package name, in static fields. getImageIcon then
 * searches those fields by name.
 */
package com.zenvetia.xdpark.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.zenvetia.lib_common.utils.MMKVUtils;

import java.io.File;

/**
 * Images that a skin may replace: the drawable named name in the loaded skin package (MMKV
 * "skin_path"), else the app's own drawable.
 */
public class IconUtils {

    public static final String TAG = "IconUtils";

    /**
     * The path last passed to loadSkin, kept even when that load failed.
     */
    private static String sSkinPath;
    private static Resources sSkinResources;
    private static String sSkinPackage;

    public static Drawable getImageIcon(Context context, String name, int defaultResId) {
        String skinPath = MMKVUtils.getString("skin_path", "");
        if (!TextUtils.isEmpty(skinPath) && loadSkin(context, skinPath)) {
            // The lookup runs in the skin's own package; 0 means no drawable of that name, so the
            // mipmap folder is tried next.
            int id = sSkinResources.getIdentifier(name, "drawable", sSkinPackage);
            if (id == 0) {
                id = sSkinResources.getIdentifier(name, "mipmap", sSkinPackage);
            }
            if (id != 0) {
                try {
                    return sSkinResources.getDrawable(id, null);
                } catch (Resources.NotFoundException e) {
                    LogUtils.e(TAG, "皮肤图片读取失败:" + name);
                }
            }
        }
        // Reached with no skin path, a skin that did not load, a name missing from both folders,
        // or an unreadable skin drawable.
        return ContextCompat.getDrawable(context, defaultResId);
    }

    private static synchronized boolean loadSkin(Context context, String skinPath) {
        // A repeated path returns the cached outcome, so a failed skin is not retried until the
        // stored path changes.
        if (skinPath.equals(sSkinPath)) {
            return sSkinResources != null;
        }
        sSkinPath = skinPath;
        sSkinResources = null;
        sSkinPackage = null;
        if (!new File(skinPath).isFile()) {
            return false;
        }
        PackageManager pm = context.getPackageManager();
        PackageInfo info = pm.getPackageArchiveInfo(skinPath, 0);
        if (info == null || info.applicationInfo == null) {
            return false;
        }
        // getResourcesForApplication reads resources from these directories, so both point at the
        // archive file itself.
        info.applicationInfo.sourceDir = skinPath;
        info.applicationInfo.publicSourceDir = skinPath;
        try {
            sSkinResources = pm.getResourcesForApplication(info.applicationInfo);
            sSkinPackage = info.packageName;
        } catch (PackageManager.NameNotFoundException e) {
            sSkinResources = null;
        }
        return sSkinResources != null;
    }
}
