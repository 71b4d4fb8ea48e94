/*
 * Keeps the two menu lists of the home page in MMKV as JSON: the favourites shown on the home
 * page ("favorite") and the other services ("home_hd", the cold list). The menu editor moves items
 * between them with add/delete; the home page saves what the server sends.
 */
package com.zenvetia.xdpark.widget.advrecyclerview;

import com.google.gson.reflect.TypeToken;
import com.zenvetia.lib_common.utils.JsonUtil;
import com.zenvetia.lib_common.utils.MMKVUtils;
import com.zenvetia.xdpark.model.MenuItem;

import java.util.ArrayList;
import java.util.List;

public final class MenuHelper {

    public static final String PREFER_FAVORITE = "menu_prefer_favorite";
    public static final String PREFER_COLD_WEAPON = "menu_prefer_cold_weapon";

    /**
     * The group of the home page list; every other group (home_hd) is kept in the cold list.
     */
    public static final String GROUP_FAVORITE = "favorite";

    private MenuHelper() {
    }

    /**
     * 首页显示的菜单 (never null)
     */
    public static List<MenuItem> getPreferFavoriteList() {
        return getList(PREFER_FAVORITE);
    }

    /**
     * 其他服务菜单 (never null)
     */
    public static List<MenuItem> getPreferColdWeaponList() {
        return getList(PREFER_COLD_WEAPON);
    }

    /**
     * null saves an empty list.
     */
    public static void savePreferFavoriteList(List<MenuItem> list) {
        saveList(PREFER_FAVORITE, list);
    }

    public static void savePreferColdWeaponList(List<MenuItem> list) {
        saveList(PREFER_COLD_WEAPON, list);
    }

    public static void addPreferFavoriteItem(MenuItem item) {
        List<MenuItem> list = getPreferFavoriteList();
        if (!list.contains(item)) {
            list.add(item);
            savePreferFavoriteList(list);
        }
    }

    public static void deletePreferFavoriteItem(MenuItem item) {
        List<MenuItem> list = getPreferFavoriteList();
        if (list.remove(item)) {
            savePreferFavoriteList(list);
        }
    }

    /**
     * Adds the item to the list of its group (home_hd: the cold list).
     */
    public static void addItem(String group, MenuItem item) {
        String key = keyOf(group);
        List<MenuItem> list = getList(key);
        if (!list.contains(item)) {
            list.add(item);
            saveList(key, list);
        }
    }

    public static void deleteItem(String group, MenuItem item) {
        String key = keyOf(group);
        List<MenuItem> list = getList(key);
        if (list.remove(item)) {
            saveList(key, list);
        }
    }

    private static String keyOf(String group) {
        return GROUP_FAVORITE.equals(group) ? PREFER_FAVORITE : PREFER_COLD_WEAPON;
    }

    private static List<MenuItem> getList(String key) {
        List<MenuItem> list = JsonUtil.json2Any(MMKVUtils.getString(key, ""), new TypeToken<List<MenuItem>>() {
        }.getType());
        return list == null ? new ArrayList<>() : list;
    }

    private static void saveList(String key, List<MenuItem> list) {
        MMKVUtils.putString(key, JsonUtil.toJson(list == null ? new ArrayList<MenuItem>() : list));
    }
}
