package com.zenvetia.xdpark.ui.fragment.gloablefragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.zenvetia.lib_common.base.ActivityManager;
import com.zenvetia.lib_common.event.EventCenter;
import com.zenvetia.lib_common.utils.MMKVUtils;
import com.zenvetia.lib_common.utils.StringUtils;
import com.zenvetia.lib_common.widget.scroll.content.ContentScrollView;
import com.zenvetia.xdpark.app.AppLayzFragment;
import com.zenvetia.xdpark.app.XdParkApp;
import com.zenvetia.xdpark.common.Constants;
import com.zenvetia.xdpark.common.Global;
import com.zenvetia.xdpark.database.model.ParkPotInfo;
import com.zenvetia.xdpark.databinding.FragmentMapLayoutBinding;
import com.zenvetia.xdpark.manager.MyLocationManager;
import com.zenvetia.xdpark.model.HubInfo;
import com.zenvetia.xdpark.model.SearchPoiCustomInfo;
import com.zenvetia.xdpark.ui.activity.gloableactivity.MainActivity;
import com.zenvetia.xdpark.ui.custom.BNDemoFactory;
import com.zenvetia.xdpark.utils.LogUtils;
import com.zenvetia.xdpark.utils.maputils.clusterutil.MarkerManager;
import com.zenvetia.xdpark.utils.maputils.clusterutil.MyItem;
import com.zenvetia.xdpark.utils.maputils.clusterutil.clustering.ClusterManager;
import com.zenvetia.xdpark.utils.maputils.clusterutil.clustering.view.ParkClusterRenderer;
import com.zenvetia.xdpark.widget.ZoomControlView;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MapFragment extends AppLayzFragment implements
        MyLocationManager.LocationListener, BaiduMap.OnMapLoadedCallback,
        BaiduMap.OnMapClickListener, BaiduMap.OnMapTouchListener,
        BaiduMap.OnMyLocationClickListener {

    public FragmentMapLayoutBinding fragmentMapLayoutBinding;
    public boolean isReLocation;//是否重新定位
    public boolean isLocationFinish;
    public boolean isFirstLoc = true; // 是否首次定位
    public Marker mClickedMarker; // 点击的Marker

    public ExecutorService mExecutorService;
    public String centerAddress;//中心点地址
    public LatLng centerLoc;//获取周边车位的经纬度
    public String preCenterAddress;//上一次中心点地址
    public LatLng preCenterLoc;//上一次中心点经纬度
    public ImageView ivLookMore;
    public String fromType = "1";
    public SearchPoiCustomInfo selPoiInfo;
    public LinearLayout llRightbtn;
    public LinearLayout llMapRightBottom;
    public ZoomControlView zoomControlView;
    public HubInfo hubInfo_ByEvent;
    public boolean isPoiSearch;
    public boolean isNavTcc;
    public int selectIndex;
    public String keyword;
    public BaiduMap mMap;
    public ClusterManager<MyItem> mClusterManager;
    public ParkClusterRenderer<MyItem> mClusterRenderer;
    public List<ParkPotInfo> parkPotInfos;
    public int selectType;
    public int parkpotType;
    public static MapHandler mHandler;
    public ContentScrollView includeResultInfo;
    public ParkPotInfo recParkPot;//推荐车位
    public final List<ParkPotInfo> poiParkPotList;
    public List<ParkPotInfo> displayParkPotInfoList;
    public String speak_keyword; //语音识别出的关键词
    public String user_type;
    public MarkerManager mMarkerManager;
    public int fromNavType;

    public int distance = 2000;

    public List<MyItem> items;
    public int step;

    public int ttsState;

    public Map<String,String> navMap;
    public String intent_name;

    public String navKey;//自己定义导航的key

    public ParkPotInfo selParkPot;

    public ParkPotInfo usertypeParkPot;

    /**
     * 判断是否是搜索区域返回的数据
     */
    public final boolean isSearchTag() {
        // Modes "2" and "3" share the same tests: a keyword, a selected place that is not joined,
        // and a type other than 19. Mode "3" also requires that this is not a TCC voice
        // navigation. Any other fromType gives false.
        if (fromType.equals("2")) {
            if (!StringUtils.isEmpty(keyword) && selPoiInfo != null && !selPoiInfo.isJoin() && parkpotType != 19) {
                return true;
            }
        } else if (fromType.equals("3")) {
            if (!StringUtils.isEmpty(keyword) && selPoiInfo != null && !selPoiInfo.isJoin() && parkpotType != 19 && !isNavTcc) {
                return true;
            }
        }

        return false;
    }

    /**
     * 展示推荐车位半页信息
     *
     * @param parkPotList
     */
    public final void showRecommedInfoWindow(List<ParkPotInfo> parkPotList) {
        // With no parks, or with the map or marker manager unset, nothing changes and recParkPot
        // keeps its previous value.
        if (parkPotList == null || parkPotList.size() <= 0) {
            return;
        }
        if (mMap == null || mMarkerManager == null) {
            return;
        }

        //默认推荐第一个车位
        recParkPot = parkPotList.get(0);

        //选中地点对应的车位优先作为推荐
        if (selPoiInfo != null) {
            for (ParkPotInfo parkPot: parkPotList) {
                if (parkPot.getParkpotid().equals(selPoiInfo.getParkpotid())) {
                    recParkPot = parkPot;
                    // The match is swapped to index 0, so the caller's list is reordered in place
                    // and the recommended park comes first. Only the first park whose id equals
                    // the selected place's id is used.
                    Collections.swap(parkPotList, 0, parkPotList.indexOf(recParkPot));
                    break;
                }
            }
        }
        for (ParkPotInfo parkPotInfo : parkPotList) {
            //设置推荐标记
            if (recParkPot.getParkpotid().equals(parkPotInfo.getParkpotid())) {
                // Every entry whose id equals the recommended id is flagged, but only when
                // is_baidu is 0. Baidu-sourced results never get the recommended mark.
                if (recParkPot.getIs_baidu() == 0) {
                    recParkPot.setIs_tuijian(true);
                    parkPotInfo.setIs_tuijian(true);
                }
            }
            // A park with no latitude or no longitude is still added, placed at (0, 0). When both
            // are present, both must parse as numbers.
            LatLng point = new LatLng(0, 0);
            if (!StringUtils.isEmpty(parkPotInfo.getBaidula()) && !StringUtils.isEmpty(parkPotInfo.getBaidulo())) {
                point = new LatLng(Double.parseDouble(parkPotInfo.getBaidula()), Double.parseDouble(parkPotInfo.getBaidulo()));
            }

            MyItem myItem = new MyItem(point, parkPotInfo, getAttachActivity());
            // This method only appends to items and never clears it, and addItems receives the
            // whole accumulated list.
            items.add(myItem);

        }

        if (mClusterManager != null) {
            mClusterManager.addItems(items);
            mClusterManager.cluster();
            mClusterManager.hideInfoWindow();
        }
    }

    /**
     * 地图索引设置
     *
     * @param list
     */

    public void setMarkerIndex(List<MyItem> list) {
        // The loop runs on mExecutorService, not the caller's thread, so the list must not change
        // while the task runs.
        mExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                for (MyItem item : list) {
                    Marker marker = mClusterManager.getDefaultClusterRenderer().getMarker(item);
                    ParkPotInfo parkpoint = item.getmParkPotInfo();
                    if (marker != null) {
                        //自定义marker z轴
                        if (parkpoint == null || parkpoint.getParkpotclassify().equals("10") || TextUtils.isEmpty(parkpoint.getParkpotclassify()) || TextUtils.isEmpty(parkpoint.getParkpotid())) {
                            marker.setZIndex(1);
                        } else {
                            marker.setZIndex(100);
                            //设置推荐车位背景
                            if (parkpoint.isIs_tuijian()) {
                                marker.setToTop();
                            }
                        }
                    }
                }

            }
        });
    }

    /**
     * 给覆盖物优先级
     *
     * @param myItem
     */
    public void setMarkerVisbale(MyItem myItem) {
        mExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                String recParkid = "";
                if (recParkPot != null) {
                    if (!StringUtils.isEmpty(recParkPot.getParkpotid())) {
                        recParkid = recParkPot.getParkpotid();
                    }
                }
                for (Marker marker : mClusterManager.getMarkerCollection().getMarkers()) {
                    MyItem temp = mClusterManager.getDefaultClusterRenderer().getClusterItem(marker);
                    // Every marker in the collection must map back to a cluster item, since temp
                    // is used without a check.
                    ParkPotInfo info = temp.getmParkPotInfo();
                    //手动点击后不隐藏覆盖物
                    if ((info != null && info.getParkpotid().equals(myItem.getmParkPotInfo().getParkpotid())) || mClickedMarker == marker) {
                        marker.setVisible(true);
                    } else if (info != null && info.getParkpotid().equals(recParkid)) {
                        marker.setVisible(true);
                        if (!info.getParkpotclassify().startsWith("poi")) {
                            mClusterManager.showRecommendParkInfoWindow(recParkPot, 1);
                        }
                    } else if (Constants.IS_MARKVISIBLE) {
                        marker.setVisible(true);
                    } else {
                        marker.setVisible(false);
                    }

                }


            }
        });

    }

    /**
     * 聚合车位地图上车位信息
     *
     * @param parkpots
     * @param centerPoi
     */
    public final void getDisPlayParkPotInfos(List<ParkPotInfo> parkpots, LatLng centerPoi) {
        // The list is cleared first, so null or empty input leaves it empty. centerPoi is not
        // used.
        displayParkPotInfoList.clear();
        if (parkpots == null || parkpots.size() == 0) {
            return;
        }

        displayParkPotInfoList.addAll(parkpots);
    }

    /**
     * 查询车位
     */
    public final void queryParkpoint() {

        // Nothing happens without a keyword, nor when there is a keyword but no selected place.
        if (TextUtils.isEmpty(keyword)) {
            return;
        }

        if (selPoiInfo != null) {
            showWaitDialog("请稍候...");
            isPoiSearch = true;
            // A place without coordinates clears both lists. In selectType 1 it also falls back to
            // type 0, which changeSearchType then turns into 3, before message 7 is posted.
            if (selPoiInfo.getLatLng() == null) {
                hideWaitDialog();
                getUiDelegate().toastLong("目的地不明确，请重新搜索！");
                poiParkPotList.clear();
                parkPotInfos.clear();
                if (selectType == 1) {
                    setBtnView(0);
                    parkpotType = 0;
                    changeSearchType(false);
                }
                mHandler.sendMessage(mHandler.obtainMessage(7));
                return;

            }
            // With no selected index in selectType 1, the type is reset the same way: 0 becomes 3.
            if (selectIndex == -1 && selectType == 1) {
                setBtnView(0);
                parkpotType = 0;
                changeSearchType(false);
            }
            refreshPoiResultView();

        }
    }

    /**
     * 刷新搜索结果界面
     */
    public final void refreshPoiResultView() {

        // selPoiInfo must be non-null here. Current and previous centers are both set to the
        // chosen place, and the list is shown before nearby parks are fetched.
        fragmentMapLayoutBinding.includeMap.tvMapSearch.setText(keyword);
        centerLoc = selPoiInfo.getLatLng();
        centerAddress = keyword;
        preCenterLoc = selPoiInfo.getLatLng();
        preCenterAddress = keyword;
        showScrollLayoutForList();
        getAroundParks(centerLoc);
    }

    /**
     * 切换停车场查询类型
     * false：0/1/2 转为 3/4/5
     * true：3/4/5 转回 0/1/2
     */
    public void changeSearchType(boolean isSearchOneType) {

        // The mapping is 0↔3, 1↔4, 2↔5; any other value, such as 9 or 19, stays unchanged in both
        // directions.
        if (!isSearchOneType) {
            switch (parkpotType) {
                case 0:
                    parkpotType = 3;
                    break;
                case 1:
                    parkpotType = 4;
                    break;
                case 2:
                    parkpotType = 5;
                    break;
            }
        } else {
            switch (parkpotType) {
                case 3:
                    parkpotType = 0;
                    break;
                case 4:
                    parkpotType = 1;
                    break;
                case 5:
                    parkpotType = 2;
                    break;
            }
        }

    }

    /**
     * Events are delivered on the main thread, and null events are dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter event) {
        if (event != null) {
            onEventComming(event);
        }
    }


    public void onEventComming(EventCenter eventCenter) {
        switch (eventCenter.getEventCode()) {
            case 10047:
                Map<String, Map<String, String>> data = (Map<String, Map<String, String>>) eventCenter.getData();
                // When the map holds several intents, the last key iterated and its slot map are
                // the ones kept.
                Iterator<String> it = data.keySet().iterator();
                while (it.hasNext()){
                    intent_name  = it.next();  //获取意图类型
                    navMap = data.get(intent_name);  //获取意图信息
                }
                // A voice intent runs right away when location has just finished, and that flag is
                // consumed once. After the first fix it runs at any time. Otherwise it is only
                // stored.
                if ( isLocationFinish){
                    LogUtils.e(TAG, "MapFragment百度语音搜索过来的");
                    dealSkillEventNew();
                    isLocationFinish = false;
                }else if ( !isFirstLoc){
                    LogUtils.e(TAG, "MapFragment百度语音搜索过来的");
                    dealSkillEventNew();
                }
                break;
            case 30034://语音播放状态
                // The event data must be an Integer, because the cast unboxes it and a null would
                // throw.
                ttsState = (int) eventCenter.getData();
                break;
            case 10045:
                hubInfo_ByEvent = (HubInfo) eventCenter.getData();
                break;
            case 10043://重新定位
                isReLocation = true;
                clearSearch();
                openLocation();
                break;
            case 20027:
                step = 7;
                setStep(step);
                break;
            case 30042:
                // The right-side controls are hidden and clustering is switched off only while the
                // result panel is gone.
                if (includeResultInfo.getVisibility() == View.GONE) {
                    llRightbtn.setVisibility(View.GONE);
                    llMapRightBottom.setVisibility(View.GONE);
                    zoomControlView.setVisibility(View.GONE);
                    ivLookMore.setVisibility(View.GONE);
                    if (mClusterRenderer != null) {
                        mClusterRenderer.setCluster(false);
                    }


                }
                break;
            case 10040:
                setDefaultType();
                getAroundParks(centerLoc);
                break;
            // Types 9 and 10 are set with selectType 2 and no selected index, then nearby parks
            // are fetched again around centerLoc.
            case 10036:
                selectIndex = -1;
                selectType = 2;
                parkpotType = 9;
                getAroundParks(centerLoc);
                break;
            case 10037:
                selectIndex = -1;
                selectType = 2;
                parkpotType = 10;
                getAroundParks(centerLoc);
                break;
            case 30017:
                chooseByAiNew((String) eventCenter.getData());
                break;
            case 30018:
                gotoNavigation();
                break;
            case 20024: {
                //仅在首页时发起百度导航
                if (!(ActivityManager.getInstance().getTopActivity() instanceof MainActivity)) {
                    break;
                }
                String parkpotname = "";
                double latitude = 0.0;
                double longitude = 0.0;
                // For selectType 4 (a voice user-type search) the target is usertypeParkPot,
                // otherwise selParkPot. When that target is null, name and coordinates keep their
                // defaults.
                if (selectType == 4) {
                    if (usertypeParkPot != null) {
                        parkpotname = usertypeParkPot.getParkpotname();
                        // This stops only when both coordinates are empty; the parse below expects
                        // both to be numeric.
                        if (StringUtils.isEmpty(usertypeParkPot.getBaidulo()) && StringUtils.isEmpty(usertypeParkPot.getBaidula())) {
                            speakByBaidu("由于没有经纬度值，无法导航!");
                            break;
                        }
                        latitude = Double.parseDouble(usertypeParkPot.getBaidula());
                        longitude = Double.parseDouble(usertypeParkPot.getBaidulo());
                        XdParkApp.getInstance().setUsertypeParkPot(usertypeParkPot);
                    }
                } else {
                    if (selParkPot != null) {
                        parkpotname = selParkPot.getParkpotname();
                        if (StringUtils.isEmpty(selParkPot.getBaidulo()) && StringUtils.isEmpty(selParkPot.getBaidula())) {
                            speakByBaidu("由于没有经纬度值，无法导航!");
                            break;
                        }
                        latitude = Double.parseDouble(selParkPot.getBaidula());
                        longitude = Double.parseDouble(selParkPot.getBaidulo());
                        XdParkApp.getInstance().setSelParkPot(selParkPot);
                    }
                }
                MMKVUtils.putString("navParkname", parkpotname);
                //起点为当前位置，格式为 经度,纬度
                String startNode = Global.mLocation.longitude + "," + Global.mLocation.latitude;
                if (!TextUtils.isEmpty(startNode)) {
                    BNDemoFactory.getInstance().setStartNode(getContext(), startNode);
                }
                String endNode = longitude + "," + latitude;
                if (!TextUtils.isEmpty(endNode)) {
                    BNDemoFactory.getInstance().setEndNode(getContext(), endNode);
                }
                fromNavType = 2;
                gotoBaiduNavi();
                break;
            }
            case 20021:
                clearVioce();
                break;

            default:
                break;
        }
    }

    public final void dealSkillEventNew() {
        // The search is cleared even when the intent turns out to be empty.
        clearSearch();
        if (StringUtils.isEmpty(intent_name)) {
            speakByBaidu("真抱歉，我没听懂呢，您能说的具体一点吗？");
            return;
        }
        setStep(step);
        // Each voice command resets the search radius to 2000.
        distance = 2000;
        if (intent_name.equals("NAV")){
            if (navMap == null) {
                return;
            }
            //step 为 2 时，按名称在已展示的车位中选择
            if (step == 2) {
                if (navMap.containsKey("PLACE") && !StringUtils.isEmpty(navMap.get("PLACE"))) {
                    setClearSpeakCount();
                    for (ParkPotInfo info : displayParkPotInfoList) {
                        if (info.getParkpotname().contains(navMap.get("PLACE"))) {
                            selParkPot = info;
                            setSelParkPot();
                            return;
                        }
                    }
                    speakByBaidu("对不起，您的选择超出了可选范围。");
                    return;
                } else if (navMap.containsKey("TCC") && !StringUtils.isEmpty(navMap.get("TCC"))) {
                    setClearSpeakCount();
                    for (ParkPotInfo info : displayParkPotInfoList) {
                        if (info.getParkpotname().contains(navMap.get("TCC"))) {
                            selParkPot = info;
                            setSelParkPot();
                            return;
                        }
                    }
                    speakByBaidu("对不起，您的选择超出了可选范围。");
                    return;
                } else if (navMap.containsKey("PARK") && !StringUtils.isEmpty(navMap.get("PARK"))) {
                    setClearSpeakCount();
                    for (ParkPotInfo info : displayParkPotInfoList) {
                        if (info.getParkpotname().contains(navMap.get("PARK"))) {
                            selParkPot = info;
                            setSelParkPot();
                            return;
                        }
                    }
                    speakByBaidu("对不起，您的选择超出了可选范围。");
                    return;
                }
                speakByBaidu("真抱歉，我没听懂呢，您能说的具体一点吗？");
                return;
            }
            setClearSpeakCount();
            // With no place-type slot, this becomes a type 19 search around the current location,
            // keyed by NAV_IN, or by NAV when NAV_IN is absent.
            if (!navMap.containsKey("PLACE") && !navMap.containsKey("CUSTOM") && !navMap.containsKey("TCC") &&
                    !navMap.containsKey("PARK") && !navMap.containsKey("EAT") && !navMap.containsKey("SHOP") &&
                    !navMap.containsKey("SLEEP")){
                selectType = 4;
                setBtnView(-1);
                if (navMap.containsKey("NAV_IN")){
                    user_type = navMap.get("NAV_IN");
                }else {
                    user_type = navMap.get("NAV");
                }

                speak_keyword = user_type;
                if (StringUtils.isEmpty(speak_keyword)) {
                    speakByBaidu("真抱歉，我没听懂呢，您能说的具体一点吗？");
                    return;
                }
                parkpotType = 19;
                centerLoc = Global.mLocation;
                getAroundParks(centerLoc);
                return;
            }
            // This branch is taken when there is no EAT, SLEEP or SHOP slot, or when a PARK slot
            // exists.
            if ((!navMap.containsKey("EAT") && !navMap.containsKey("SLEEP") && !navMap.containsKey("SHOP")) ||
                    navMap.containsKey("PARK")){
                // With neither PARK nor TCC, type 19 uses the stored query. user_type stays
                // unchanged when PLACE and CUSTOM are both empty.
                if (!navMap.containsKey("PARK") && !navMap.containsKey("TCC")) {
                    selectType = 4;
                    setBtnView(-1);
                    parkpotType = 19;
                    if (navMap.containsKey("PLACE") && !StringUtils.isEmpty(navMap.get("PLACE"))) {
                        user_type = XdParkApp.getInstance().getStrquery();
                    } else if (navMap.containsKey("CUSTOM") && !StringUtils.isEmpty(navMap.get("CUSTOM"))) {
                        user_type = XdParkApp.getInstance().getStrquery();
                    }
                } else {
                    // isNavTcc is read by isSearchTag for fromType "3".
                    if (navMap.containsKey("TCC")) {
                        isNavTcc = true;
                    } else {
                        isNavTcc = false;
                    }
                    setDefaultType();
                }
            } else {
                selectType = 4;
                setBtnView(-1);
                // EAT, SLEEP and SHOP map to types 16, 17 and 18, checked in that order.
                if (navMap.containsKey("EAT")) {
                    speak_keyword = navMap.get("EAT");
                    user_type = speak_keyword;
                    parkpotType = 16;
                } else if (navMap.containsKey("SLEEP")) {
                    speak_keyword = navMap.get("SLEEP");
                    user_type = speak_keyword;
                    parkpotType = 17;
                } else if (navMap.containsKey("SHOP")) {
                    speak_keyword = navMap.get("SHOP");
                    user_type = speak_keyword;
                    parkpotType = 18;
                } else {
                    speak_keyword = navMap.get(navKey);
                    user_type = speak_keyword;
                    parkpotType = 19;
                }
            }
            // A name search is tried with PLACE, then CUSTOM, then TCC. Otherwise parks are
            // fetched around the current location, and PARK only sets the spoken keyword.
            if (navMap.containsKey("PLACE") && !StringUtils.isEmpty(navMap.get("PLACE"))) {
                speak_keyword = navMap.get("PLACE");
                getParkpotListByName(speak_keyword);
            } else if (navMap.containsKey("CUSTOM") && !StringUtils.isEmpty(navMap.get("CUSTOM"))) {
                speak_keyword = navMap.get("CUSTOM");
                getParkpotListByName(speak_keyword);
            } else if (navMap.containsKey("TCC") && !StringUtils.isEmpty(navMap.get("TCC"))) {
                speak_keyword = navMap.get("TCC");
                getParkpotListByName(speak_keyword);
            } else {
                if (navMap.containsKey("PARK") && !StringUtils.isEmpty(navMap.get("PARK"))) {
                    speak_keyword = navMap.get("PARK");
                }
                centerLoc = Global.mLocation;
                getAroundParks(centerLoc);
            }
        }
    }

}
