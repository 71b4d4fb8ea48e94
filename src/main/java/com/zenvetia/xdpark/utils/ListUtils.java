package com.zenvetia.xdpark.utils;

import com.zenvetia.xdpark.database.model.ParkPotInfo;
import com.zenvetia.xdpark.model.ComparatorSortByFreeCountList;
import com.zenvetia.xdpark.model.MenuInfo;
import com.zenvetia.xdpark.model.MenuItem;
import com.zenvetia.xdpark.model.ParkRecordInfoItem;
import com.zenvetia.xdpark.model.StationInfo;
import com.zenvetia.xdpark.net.bean.ParkRecordListNewResponse;
import com.zenvetia.xdpark.ui.adapter.parkrecord.ChildParkRecordInfo;
import com.zenvetia.xdpark.ui.adapter.parkrecord.GroupParkRecord;
import com.zenvetia.xdpark.ui.adapter.parkrecord.ParkRecordHead;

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
     * The unpaid records of the car parks (or road sections) as payment groups, one per group id
     * in the order they first appear: the head carries the group's name (the record's group name,
     * else the car park's name) and whether its records must be paid together (is_allpay "1").
     * Records without a group id are grouped under type (the list's business type, "-1"
     * roadside, "2" car park). Every record gets the account's quick-pay state isQuickpaySecret.
     */
    public static List<GroupParkRecord> groupParkRecordByGroupidNew(List<ParkRecordListNewResponse> list, String type,
                                                                    String isQuickpaySecret) {
        Map<String, ParkRecordHead> heads = new LinkedHashMap<>();
        Map<String, List<ChildParkRecordInfo>> children = new LinkedHashMap<>();
        if (list != null) {
            for (ParkRecordListNewResponse park : list) {
                if (park == null || park.getBusinessInfoList() == null) {
                    continue;
                }
                for (ParkRecordInfoItem item : park.getBusinessInfoList()) {
                    String groupid = item.getGroupid() == null || item.getGroupid().isEmpty() ? type : item.getGroupid();
                    if (!heads.containsKey(groupid)) {
                        String name = item.getGroup_name() == null || item.getGroup_name().isEmpty()
                                ? park.getPark_name() : item.getGroup_name();
                        heads.put(groupid, new ParkRecordHead(groupid, name, "1".equals(park.getIs_all_pay())));
                        children.put(groupid, new ArrayList<>());
                    }
                    ChildParkRecordInfo child = new ChildParkRecordInfo(item);
                    child.setGroupid(groupid);
                    if (isQuickpaySecret != null && !isQuickpaySecret.isEmpty()) {
                        child.setIs_quickpay_secret(isQuickpaySecret);
                    }
                    children.get(groupid).add(child);
                }
            }
        }
        List<GroupParkRecord> groups = new ArrayList<>();
        for (Map.Entry<String, ParkRecordHead> entry : heads.entrySet()) {
            groups.add(new GroupParkRecord(entry.getValue(), children.get(entry.getKey()), true));
        }
        return groups;
    }

    /**
     * A ticked record of the payment list back as the record sent with the payment.
     */
    public static ParkRecordInfoItem getParkRecordInfo(ChildParkRecordInfo child) {
        ParkRecordInfoItem item = new ParkRecordInfoItem();
        item.setUuid(child.getUuid());
        item.setGroupid(child.getGroupid());
        item.setGroup_name(child.getGroup_name());
        item.setParkpotid(child.getParkpotid());
        item.setPark_name(child.getPark_name());
        item.setPlate_no(child.getPlate_no());
        item.setPlate_type(child.getPlate_type());
        item.setPark_time_str(child.getPark_time_str());
        item.setLeave_time_str(child.getLeave_time_str());
        item.setBusiness_state(child.getBusiness_state());
        item.setLeave_business_type(child.getLeave_business_type());
        item.setPayment_total(child.getPaymenttotal());
        item.setPayment(child.getPayment());
        item.setPay_preferential(child.getPaypreferential());
        item.setActivityid(child.getActivityid());
        item.setActivity_prompt(child.getActivity_prompt());
        item.setService_type(child.getService_type());
        item.setAuthenticated_state(child.getAuthenticated_state());
        item.setWtsj(child.getWtsj());
        item.setQfts(child.getQfts());
        item.setIs_show(child.getIs_show());
        item.setIs_evaluate(child.getIs_evaluate());
        item.setShop_cert_state(child.getShop_cert_state());
        item.setIs_quickpay_secret(child.getIs_quickpay_secret());
        item.setSelect(child.isSelect());
        return item;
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
