package com.zenvetia.lib_common.skinplugin.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;

import androidx.core.content.ContextCompat;

/**
 * Resources of the loaded skin: a resource looked up by name in the skin package, or the app's own
 * resource when no skin is loaded or the skin has no such name.
 */
public final class ResourceManager {

    private static final ResourceManager INSTANCE = new ResourceManager();

    private Context context;
    private Resources skinResources;
    private String skinPackageName;

    private ResourceManager() {
    }

    public static ResourceManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Uses the given skin resources; null resources go back to the app's own.
     */
    public void setSkin(Resources resources, String packageName) {
        this.skinResources = resources;
        this.skinPackageName = packageName;
    }

    /**
     * The skin's colour named name, else the app's colour defaultResId.
     */
    public ColorStateList getColorStateListByName(int defaultResId, String name) {
        if (skinResources != null && skinPackageName != null) {
            int id = skinResources.getIdentifier(name, "color", skinPackageName);
            if (id != 0) {
                return skinResources.getColorStateList(id, null);
            }
        }
        return ContextCompat.getColorStateList(context, defaultResId);
    }
}
