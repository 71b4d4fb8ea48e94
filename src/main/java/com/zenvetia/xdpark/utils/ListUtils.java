package com.zenvetia.xdpark.utils;

import com.zenvetia.xdpark.database.model.ParkPotInfo;
import com.zenvetia.xdpark.model.ComparatorSortByFreeCountList;
import com.zenvetia.xdpark.model.MenuInfo;
import com.zenvetia.xdpark.model.MenuItem;
import com.zenvetia.xdpark.model.ParkRecordInfoItem;
import com.zenvetia.xdpark.model.StationInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * List operations of the map, menu and payment screens (for devices without java.util.stream).
 */
public class ListUtils {

    public interface ListUtilsHook<T> {
        boolean test(T t);
    }

    /**
     * The items that pass the hook, in order.
     */
    public static <T> List<T> filter(List<T> list, ListUtilsHook<T> hook) {
        List<T> result = new ArrayList<>();
        if (list == null) {
            return result;
        }
        for (T t : list) {
            if (hook.test(t)) {
                result.add(t);
            }
        }
        return result;
    }

    /**
     * Parking records by group id, groups in the order they first appear.
     */
    public static Map<String, List<ParkRecordInfoItem>> groupParkRecordByGroupId(List<ParkRecordInfoItem> list) {
        Map<String, List<ParkRecordInfoItem>> map = new LinkedHashMap<>();
        if (list == null) {
            return map;
        }
        for (ParkRecordInfoItem item : list) {
            String groupid = item.getGroupid() == null ? "" : item.getGroupid();
            List<ParkRecordInfoItem> group = map.get(groupid);
            if (group == null) {
                group = new ArrayList<>();
                map.put(groupid, group);
            }
            group.add(item);
        }
        return map;
    }

    /**
     * The server's menu entries as menu cells of the "home_hd" (all services) group: a stopped
     * entry (state "N") is not offered in the area (isshow "0"), an unpublished one (is_publish
     * "N") gets is_publish "0".
     */
    public static List<MenuItem> getMenuItems(List<MenuInfo> list) {
        List<MenuItem> items = new ArrayList<>();
        if (list == null) {
            return items;
        }
        for (MenuInfo info : list) {
            MenuItem item = new MenuItem(info.getName(), info.getIcon_url(), info.getApp_menuid());
            item.setUrl(info.getUrl());
            item.setMenutype(info.getMenu_type());
            item.setIs_publish("N".equals(info.getIs_publish()) ? "0" : "1");
            item.setUnpublish_tips(info.getUnpublish_tips());
            item.setUnableopen_tips(info.getUnableopen_tips());
            item.setTarget_appid(info.getTarget_appid());
            item.setIsshow("N".equals(info.getState()) ? "0" : "1");
            item.setGroup("home_hd");
            item.setIcon_url(info.getIcon_url());
            item.setIcon_grey(info.getIcon_grey());
            item.setIcon_urlss(info.getIcon_urlss());
            items.add(item);
        }
        return items;
    }

    /**
     * The car parks without repeats (same parkpot id), the first of each kept.
     */
    public static List<ParkPotInfo> UnionList(List<ParkPotInfo> list) {
        List<ParkPotInfo> result = new ArrayList<>();
        if (list == null) {
            return result;
        }
        Set<String> ids = new LinkedHashSet<>();
        for (ParkPotInfo info : list) {
            if (info == null) {
                continue;
            }
            if (ids.add(String.valueOf(info.getParkpotid()))) {
                result.add(info);
            }
        }
        return result;
    }

    /**
     * The car parks of both lists without repeats, first's before second's.
     */
    public static List<ParkPotInfo> receiveUnionList(List<ParkPotInfo> first, List<ParkPotInfo> second) {
        List<ParkPotInfo> all = new ArrayList<>();
        if (first != null) {
            all.addAll(first);
        }
        if (second != null) {
            all.addAll(second);
        }
        return UnionList(all);
    }

    /**
     * The charging stations of both lists without repeats (same station id), first's before
     * second's.
     */
    public static List<StationInfo> receiveUnionStationList(List<StationInfo> first, List<StationInfo> second) {
        List<StationInfo> result = new ArrayList<>();
        Set<String> ids = new LinkedHashSet<>();
        List<StationInfo> all = new ArrayList<>();
        if (first != null) {
            all.addAll(first);
        }
        if (second != null) {
            all.addAll(second);
        }
        for (StationInfo info : all) {
            if (info != null && ids.add(String.valueOf(info.getStationid()))) {
                result.add(info);
            }
        }
        return result;
    }

    /**
     * A copy with the most free spaces first (stable for equal counts).
     */
    public static List<ParkPotInfo> sortByFreecount(List<ParkPotInfo> list) {
        List<ParkPotInfo> result = new ArrayList<>();
        if (list != null) {
            result.addAll(list);
        }
        Collections.sort(result, new ComparatorSortByFreeCountList());
        return result;
    }
}
