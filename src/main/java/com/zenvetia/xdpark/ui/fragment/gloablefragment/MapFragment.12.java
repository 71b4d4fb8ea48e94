package com.zenvetia.xdpark.ui.fragment.gloablefragment;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.model.LatLng;
import com.zenvetia.lib_common.event.BusFactory;
import com.zenvetia.lib_common.event.EventCenter;
import com.zenvetia.lib_common.utils.DateUtils;
import com.zenvetia.lib_common.utils.MMKVUtils;
import com.zenvetia.lib_common.utils.StringUtils;
import com.zenvetia.lib_common.widget.scroll.content.ContentScrollView;
import com.zenvetia.lib_common.widget.scrolllayout.ScrollLayout;
import com.zenvetia.xdpark.app.AppLayzFragment;
import com.zenvetia.xdpark.app.XdParkApp;
import com.zenvetia.xdpark.common.Global;
import com.zenvetia.xdpark.database.model.ParkPotInfo;
import com.zenvetia.xdpark.database.model.VehicleInfo;
import com.zenvetia.xdpark.manager.MyLocationManager;
import com.zenvetia.xdpark.model.ComparatorSortByFreeCountList;
import com.zenvetia.xdpark.model.ComparatorSortList;
import com.zenvetia.xdpark.model.HubInfo;
import com.zenvetia.xdpark.ui.custom.BNDemoFactory;
import com.zenvetia.xdpark.utils.ListUtils;
import com.zenvetia.xdpark.utils.maputils.clusterutil.MyItem;
import com.zenvetia.xdpark.utils.maputils.clusterutil.clustering.view.ParkClusterRenderer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Map screen driven by map events, location and voice input; step and selectType together decide
 * how spoken answers are read.
 */
public class MapFragment extends AppLayzFragment implements MyLocationManager.LocationListener,
        BaiduMap.OnMapLoadedCallback, BaiduMap.OnMapClickListener, BaiduMap.OnMapTouchListener, BaiduMap.OnMyLocationClickListener {
    /**
     * 页面步骤
     */
    public int step;


    //停车场类型
    public int parkpotType;

    /**
     * 用户类型
     */
    public String user_type;

    /**
     * 地图控件的中心点坐标
     */
    public LatLng centerLoc;

    /**
     * 通过词义搜索得到的停车场
     */
    public final List<ParkPotInfo> poiParkPotList;
    /**
     * 通过关键字搜索得到的停车场
     */
    public List<ParkPotInfo> poiKeyWordList;

    /**
     * 从地图请求得到的停车场
     */
    public List<ParkPotInfo> parkPotInfos;

    /**
     * 地图选中/搜索结果/空闲车场的停车场合并后的集合
     */
    public List<ParkPotInfo> selParkPotInfoList;


    /**
     * 界面上当前展示的停车场的List集合
     */
    public List<ParkPotInfo> displayParkPotInfoList;


    /**
     * 用户类型场景展示数据
     */
    public List<ParkPotInfo> selTypeParkPotInfoList;

    /**
     * 记录用户上个操作选择的类型
     */
    public int oldSelecType;

    /**
     * 记录用户上个操作的停车场类型
     */
    public int oldParkPotType;

    /**
     * 记录用户上个搜索的索引
     */
    public int oldSelectedIndex;

    /**
     * 底部的提示数据
     */
    public String strNaviOrYy;

    /**
     * 选中的停车场
     */
    public ParkPotInfo selParkPot;

    /**
     * 选中的用户类型下的停车场
     */
    public ParkPotInfo usertypeParkPot;

    public int fromNavType;

    /**
     * Chooses the branch in bindParkPotInfoList: 1 merges map and search parks, 2 or 3 shows
     * keyword results, 4 is the user-type scene set by switchParkInfo.
     */
    public int selectType;
    //找车场景    用户选择车牌号码-------------------------
    public String rvSelTime;

    /**
     * Filled from the chosen vehicle in setSelVehicleInfo.
     */
    public String rvHphm;
    public String rvHpzl;

    //找车场景    用户预约时间-------------------------
    /**
     * 选择时间的集合
     */
    public ArrayList<String> rvTimeList;

    public HubInfo hubInfo_ByEvent;

    public String speak_keyword;//语音搜索的关键字
    /**
     * Keys read here are "SORT", "PARK" and "TCC".
     */
    public Map<String, String> navMap;

    /**
     * Copied into user_type when switchParkInfo runs.
     */
    public String keyword;

    public ParkClusterRenderer<MyItem> mClusterRenderer;


    /**
     * Saved into oldSelectedIndex when switching to scene 4.
     */
    public int selectIndex;

    /**
     * 展示停车场数据的ScrollLayout控件
     */
    public ScrollLayout scrollLayout;

    /**
     * 可滚动布局
     */
    public ContentScrollView includeResultInfo;
    /**
     * 选中后 直接底部展示的条目布局
     */
    public RelativeLayout includeResultList;

    /**
     * 站点下的停车场列表
     */
    public List<ParkPotInfo> hubParkPotList;

    public ImageView ivLookMore;

    /**
     * Rebuilds the bottom list for the current selectType. It returns at once while a single
     * result is open, unless a voice keyword is pending, so a shown selection is not overwritten
     * by map refreshes.
     */
    public final void bindParkPotInfoList() {
        if (includeResultInfo.getVisibility() == View.VISIBLE && StringUtils.isEmpty(speak_keyword)) {
            //有选中的停车场，就不更新数据
            return;
        }
        if (selectType == 1) {//选中的停车场，要聚合到一块
            selParkPotInfoList.clear();
            if (parkPotInfos != null && parkPotInfos.size() > 0 && poiParkPotList != null && poiParkPotList.size() > 0) {
                //地图上聚合车场和 选中的车场只进行合并操作 不做删除动作
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // On API 24 and above, parkPotInfos itself grows by the search results before
                    // the union. On older versions the field is replaced by the list
                    // receiveUnionList returns, so other holders of the old list no longer see
                    // updates.
                    parkPotInfos.addAll(poiParkPotList);
                    selParkPotInfoList.addAll(ListUtils.UnionList(parkPotInfos));
                } else {
                    selParkPotInfoList = ListUtils.receiveUnionList(parkPotInfos, poiParkPotList);

                }
                // A "SORT" entry in navMap containing "空闲" sorts by free count alone; anything
                // else, a missing map included, uses swapeParkList.
                if (navMap != null && !StringUtils.isEmpty(navMap.get("SORT")) && navMap.get("SORT").contains("空闲")) {
                    Collections.sort(selParkPotInfoList, new ComparatorSortByFreeCountList());//空闲优先
                } else {
                    swapeParkList(selParkPotInfoList);
                }
            } else if (poiParkPotList != null && poiParkPotList.size() > 0) {
                if (navMap != null && !StringUtils.isEmpty(navMap.get("SORT")) && navMap.get("SORT").contains("空闲")) {
                    Collections.sort(poiParkPotList, new ComparatorSortByFreeCountList());//空闲优先
                } else {
                    swapeParkList(poiParkPotList);
                }
                selParkPotInfoList.addAll(poiParkPotList);

            } else if (parkPotInfos != null && parkPotInfos.size() > 0) {
                if (navMap != null && !StringUtils.isEmpty(navMap.get("SORT")) && navMap.get("SORT").contains("空闲")) {
                    Collections.sort(parkPotInfos, new ComparatorSortByFreeCountList());//空闲优先
                } else {
                    swapeParkList(parkPotInfos);
                }
                selParkPotInfoList.addAll(parkPotInfos);

            }
            getDisPlayParkPotInfos(selParkPotInfoList, centerLoc);
            if (displayParkPotInfoList != null && displayParkPotInfoList.size() > 0) {
                //有选中的停车场 选中的位置就会展示数据
                selTypeParkPotInfoList.clear();
                selTypeParkPotInfoList.addAll(displayParkPotInfoList);
                refreshParkPotInfo(displayParkPotInfoList);
                //底部展示停车场的列表信息
                scrollLayout.setVisibility(View.VISIBLE);//显示区域调整，以免有可伸缩的布局
                includeResultList.setVisibility(View.VISIBLE);
                if (!StringUtils.isEmpty(speak_keyword)) {
                    dealSpeakers();
                } else {
                    ivLookMore.setVisibility(View.VISIBLE);
                }
            } else {//列表数据为空 恢复到未选中车场的默认状态
                //语音搜索停车场 请求的数据
                if (!StringUtils.isEmpty(speak_keyword)) {
                    speakByBaidu("未找到相关停车场，请重新说");
                    // After a failed voice search the flow goes back to step 0 so the user can
                    // speak again.
                    step = 0;
                    setStep(step);
                }
                // In search mode an empty result still shows the empty list and returns early, so
                // the hub cache below is kept.
                if (isSearchTag()) {
                    ivLookMore.setVisibility(View.GONE);
                    scrollLayout.setVisibility(View.VISIBLE);//显示区域调整，以免有可伸缩的布局
                    includeResultList.setVisibility(View.VISIBLE);
                    refreshParkPotInfo(displayParkPotInfoList);
                    //清除占位点
                    stopDdSpotMarkerView();
                    return;
                }
                selTypeParkPotInfoList.clear();
                displayParkPotInfoList.clear();
                refreshParkPotInfo(displayParkPotInfoList);
                ivLookMore.setVisibility(View.GONE);//隐藏可展开组件
                scrollLayout.setVisibility(View.GONE);//显示区域调整，以免有可伸缩的布局
                includeResultList.setVisibility(View.GONE);
            }
            //清除占位点
            stopDdSpotMarkerView();
            // After a merged result, the hub lists are dropped from memory and MMKV, and
            // parkpotType goes back to 2.
            if (hubInfo_ByEvent != null) {
                MMKVUtils.putString("hubparkinfos", "");//清空站点下的停车场列表缓存
                MMKVUtils.putString("hubinfo", "");//清空站点信息缓存
                hubInfo_ByEvent = null;
                hubParkPotList.clear();
                parkpotType = 2;
            }
        } else if (selectType == 2 || selectType == 3) {
            if (!StringUtils.isEmpty(poiKeyWordList)) {
                Collections.sort(poiKeyWordList, new ComparatorSortList());
                //展示可伸缩布局
                ivLookMore.setVisibility(View.VISIBLE);
                scrollLayout.setVisibility(View.VISIBLE);//显示区域调整，以免有可伸缩的布局
                includeResultList.setVisibility(View.VISIBLE);
                // Only the first item after sorting is marked as recommended.
                poiKeyWordList.get(0).setIs_tuijian(true);
            } else {//为空时 判断是否语音说话的关键词搜索
                if (isSearchTag()) {
                    ivLookMore.setVisibility(View.GONE);
                    scrollLayout.setVisibility(View.VISIBLE);//显示区域调整，以免有可伸缩的布局
                    includeResultList.setVisibility(View.VISIBLE);
                    refreshParkPotInfo(poiKeyWordList);
                    //停止占位点
                    stopDdSpotMarkerView();
                    return;
                }
                ivLookMore.setVisibility(View.GONE);
                scrollLayout.setVisibility(View.GONE);//显示区域调整，以免有可伸缩的布局
                includeResultList.setVisibility(View.GONE);
            }
            refreshParkPotInfo(poiKeyWordList);
            //停止占位点
            stopDdSpotMarkerView();
        } else if (selectType == 4) {
            if (mClusterRenderer != null) mClusterRenderer.setSelectType(selectType);
            selParkPotInfoList.clear();
            // Sorting applies only when navMap names a "PARK" or "TCC" request; otherwise
            // poiParkPotList keeps its order.
            if (navMap != null && (navMap.containsKey("PARK") || navMap.containsKey("TCC"))) {
                if (!StringUtils.isEmpty(navMap.get("SORT")) && navMap.get("SORT").contains("空闲")) {
                    Collections.sort(poiParkPotList, new ComparatorSortByFreeCountList());//空闲优先
                } else {
                    swapeParkList(poiParkPotList);
                }
            }
            selParkPotInfoList.addAll(poiParkPotList);
            if (selParkPotInfoList != null && selParkPotInfoList.size() > 0) {
                selTypeParkPotInfoList.clear();
                selTypeParkPotInfoList.addAll(selParkPotInfoList);
                refreshParkPotInfo(selTypeParkPotInfoList);
                //底部展示停车场的列表信息
                scrollLayout.setVisibility(View.VISIBLE);//显示区域调整，以免有可伸缩的布局
                includeResultList.setVisibility(View.VISIBLE);
                if (!StringUtils.isEmpty(speak_keyword)) {
                    dealSpeakersUserType();
                } else {
                    ivLookMore.setVisibility(View.VISIBLE);
                }
            } else {
                selTypeParkPotInfoList.clear();
                refreshParkPotInfo(selTypeParkPotInfoList);
                ivLookMore.setVisibility(View.GONE);//隐藏可展开组件
                scrollLayout.setVisibility(View.GONE);//显示区域调整，以免有可伸缩的布局
                includeResultList.setVisibility(View.GONE);

                if (!StringUtils.isEmpty(speak_keyword)) {
                    speakByBaidu("未找到相关信息，请重新说");
                    step = 0;
                    setStep(step);
                }
            }
            //清除占位点
            stopDdSpotMarkerView();
        }
    }

    //按距离排序后，把第一个有空位的车场放到首位
    public final void swapeParkList(List<ParkPotInfo> parks) {
        // Sorting first and then swapping moves the first park with free spaces to index 0. The
        // old head takes that park's place, so the rest is no longer fully in order: [A0, B0, C3,
        // D5] becomes [C3, B0, A0, D5]. If no park has free spaces, the sorted order stays, and an
        // empty list is left alone.
        Collections.sort(parks, new ComparatorSortList());
        for (ParkPotInfo p : parks) {
            if (p.getFreecount() > 0) {
                Collections.swap(parks, 0, parks.indexOf(p));
                break;
            }
        }
    }

    /**
     * 切换到用户类型场景并请求周边停车场
     */
    public final void switchParkInfo() {
        // The previous parkpotType, selectType and selectIndex are saved before switching to scene
        // 4 with parkpotType 19, so they can be restored later. Nothing happens outside search
        // mode.
        if (isSearchTag()) {
            oldParkPotType = parkpotType;
            oldSelecType = selectType;
            oldSelectedIndex = selectIndex;
            selectType = 4;
            setBtnView(-1);
            parkpotType = 19;
            user_type = keyword;
            getAroundParks(centerLoc);
        }
    }

    /**
     * Appends "停车场" to the name when it is missing. Free count and distance are spoken only when
     * use type is empty or "1". Both paths set step 1 and post event 20024.
     */
    public final void setSelParkPot() {
        String parkname = selParkPot.getParkpotname();
        if (!selParkPot.getParkpotname().contains("停车场")) {
            parkname = parkname + "停车场";
        }
        if (StringUtils.isEmpty(selParkPot.getUse_type()) || selParkPot.getUse_type().equals("1")) {
            strNaviOrYy = "已为您选中" + parkname + ",当前空余位数为" + selParkPot.getFreecount() + "个，" +
                    "距您" + StringUtils.getDistance(selParkPot.getDistance_local()) + "，" + "正在为您导航";
            step = 1;
            setStep(step);
            BusFactory.getBus().post(new EventCenter<>(20024, strNaviOrYy));
        } else {
            strNaviOrYy = "已为您选中" + parkname + "," + "正在为您导航";
            step = 1;
            setStep(step);
            //投递设置标记TIP消息
            BusFactory.getBus().post(new EventCenter<>(20024, strNaviOrYy));
        }
    }

    /**
     * 用户类型选中的停车场信息
     */
    public final void setPoiParkPot() {
        // Step 1001 marks a selection in the user-type scene, apart from step 1 in setSelParkPot.
        if (usertypeParkPot != null) {
            strNaviOrYy = "已为您选中" + usertypeParkPot.getParkpotname() + "," + "正在为您导航";
            step = 1001;
            setStep(step);
            //投递设置标记TIP消息

            BusFactory.getBus().post(new EventCenter<>(20024, strNaviOrYy));
        }
    }

    /**
     * 选择车辆后语音确认预约
     */
    public final void setSelVehicleInfo(VehicleInfo vehicleInfo) {
        if (vehicleInfo == null) return;
        BusFactory.getBus().post(new EventCenter<>(30011, "试试说“确认”"));
        //最后发送语音消息
        speakByBaidu("是否确认车牌号为" + vehicleInfo.getPlate_no() + "的车辆预约停车？");
        // Plate number and type are kept for the booking that step 5 confirms.
        rvHphm = vehicleInfo.getPlate_no();
        rvHpzl = vehicleInfo.getPlate_type();
        step = 5;
        setStep(step);
    }


    /**
     * 处理选择的参数问题
     */
    public final void chooseByAiNew(String parkName) {
        // Steps 2 and 1002 expect a number spoken as text. Float.valueOf then intValue cuts toward
        // zero, so "2.7" picks item 2, and a non-numeric string throws NumberFormatException.
        // Positive numbers are 1-based ("1" is index 0); negative ones count back from the end (-1
        // is the last item).
        setClearSpeakCount();
        if (step == 2) {//已经选中
            int num = Float.valueOf(parkName).intValue();//已经选中进行编号选择
            if (num > 0) {
                num = num - 1;
                if (num <= displayParkPotInfoList.size() - 1) {
                    selParkPot = displayParkPotInfoList.get(num);
                    setSelParkPot();
                } else {
                    speakByBaidu("对不起，您的选择超出了可选范围。");
                }
            } else {//为负数或者小于等于0
                if ((displayParkPotInfoList.size() + num) > 0) {
                    selParkPot = displayParkPotInfoList.get(displayParkPotInfoList.size() + num);
                    setSelParkPot();
                } else {
                    speakByBaidu("对不起，您的选择超出了可选范围。");
                }
            }
        } else if (step == 1) {//选中语音导航
            // Only a navigation prompt accepts a map app by name; anything else is spoken as out
            // of range.
            if (strNaviOrYy.contains("导航")) {
                if (parkName.contains("百度")) {
                    speakByBaidu("正在为您跳转百度地图导航!");

                } else if (parkName.contains("高德")) {
                    speakByBaidu("正在为您跳转高德地图导航!");
                } else if (parkName.contains("腾讯")) {
                    speakByBaidu("正在为您跳转腾讯地图导航!");
                } else {
                    speakByBaidu("对不起，您的选择超出了可选范围。");
                }
            }
        } else if (step == 1002) {//用户选择的方式
            int num = Float.valueOf(parkName).intValue();//已经选中进行编号选择
            if (num > 0) {
                num = num - 1;
                if (num <= selTypeParkPotInfoList.size() - 1) {
                    usertypeParkPot = selTypeParkPotInfoList.get(num);
                    setPoiParkPot();
                } else {
                    speakByBaidu("对不起，您的选择超出了可选范围。");
                }
            } else {//为负数或者小于等于0
                // The second test keeps the index below the size, so "0" is refused here and only
                // -1 down to -size are accepted.
                if ((selTypeParkPotInfoList.size() + num) > 0 && selTypeParkPotInfoList.size() > (selTypeParkPotInfoList.size() + num)) {
                    usertypeParkPot = selTypeParkPotInfoList.get(selTypeParkPotInfoList.size() + num);
                    setPoiParkPot();
                } else {
                    speakByBaidu("对不起，您的选择超出了可选范围。");
                }
            }
        }

    }

    /**
     * 给时刻表赋值
     */
    public final void setRvTime(String title) {
        if (StringUtils.isEmpty(title)) return;
        // The title must be in "MM-dd HH:mm" form; only the hour is spoken ("14:00" gives "14"),
        // while rvSelTime keeps the full title.
        String titlebefore = DateUtils.convertFormat(title, "MM-dd HH:mm", "HH:mm");
        String hour = titlebefore.split(":")[0];
        rvSelTime = title;
        speakByBaidu("已为您预约" + hour + "点入场，是否确认?" + "如需要变更请选择以下时间点。");
    }

    /**
     * 找车规划出来的时间表
     */
    public final void getRvTimeList() {
        // Times start at the next whole hour and go on hourly until hour 23, then only the first
        // four are kept. At 20:35 the list is 21:00, 22:00, 23:00; at 23:10 the start is 00:00 of
        // the next day, the loop runs 23 times, and the cap leaves 00:00 to 03:00.
        Date date = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.HOUR_OF_DAY, 1);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        List<String> timeList = new ArrayList<>();
        timeList.add(DateUtils.dateToString(calendar.getTime(), "MM-dd HH:mm"));
        int hours = calendar.get(Calendar.HOUR_OF_DAY);

        for (int i = hours; i < 23; i++) {
            calendar.add(Calendar.HOUR_OF_DAY, 1);
            timeList.add(DateUtils.dateToString(calendar.getTime(), "MM-dd HH:mm"));
        }
        rvTimeList.clear();
        if (!StringUtils.isEmpty(timeList)) {
            if (timeList.size() >= 4) {
                rvTimeList.addAll(timeList.subList(0, 4));
            } else {
                rvTimeList.addAll(timeList);
            }
        }
        refreshRvTime();
    }

    /**
     * Uses usertypeParkPot in scene 4 and selParkPot otherwise. The chosen park is stored on the
     * app instance, and its name in MMKV under "navParkname", before navigation starts.
     */
    public final void gotoNavigation() {
        String nowParkName = "";
        double latitude = 0;
        double longitude = 0;
        if (selectType == 4) {
            if (usertypeParkPot != null) {
                nowParkName = usertypeParkPot.getParkpotname();
                if (!StringUtils.isEmpty(usertypeParkPot.getBaidulo()) ||
                        !StringUtils.isEmpty(usertypeParkPot.getBaidula())) {
                    latitude = Double.parseDouble(usertypeParkPot.getBaidula());
                    longitude = Double.parseDouble(usertypeParkPot.getBaidulo());
                    XdParkApp.getInstance().setUsertypeParkPot(usertypeParkPot);
                } else {
                    String str = "由于没有经纬度值，无法导航!";
                    speakByBaidu(str);
                    return;
                }
            }
        } else {
            if (selParkPot != null) {
                nowParkName = selParkPot.getParkpotname();
                if (!StringUtils.isEmpty(selParkPot.getBaidulo()) ||
                        !StringUtils.isEmpty(selParkPot.getBaidula())) {
                    latitude = Double.parseDouble(selParkPot.getBaidula());
                    longitude = Double.parseDouble(selParkPot.getBaidulo());
                    XdParkApp.getInstance().setSelParkPot(selParkPot);
                } else {
                    String str = "由于没有经纬度值，无法导航!";
                    speakByBaidu(str);
                    return;
                }
            }
        }
        MMKVUtils.putString("navParkname", nowParkName);
        // Route points are "longitude,latitude", longitude first.
        String sLocation = Global.mLocation.longitude + "," + Global.mLocation.latitude;
        if (!TextUtils.isEmpty(sLocation)) {
            BNDemoFactory.getInstance().setStartNode(getContext(), sLocation);
        }
        String eLocation = longitude + "," + latitude;
        if (!TextUtils.isEmpty(eLocation)) {
            BNDemoFactory.getInstance().setEndNode(getContext(), eLocation);
        }
        // Set before gotoBaiduNavi for this navigation path.
        fromNavType = 2;
        gotoBaiduNavi();
    }

}
