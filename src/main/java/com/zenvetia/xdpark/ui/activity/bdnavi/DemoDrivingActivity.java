/*
 * Runs a voice-driven navigation screen on the Baidu navigation map: it fixes the user's location,
 * adds a route-result fragment, and turns voice events into parking-lot or POI searches, spoken
 * choices and route plans. Searches go to the server (getParkpotListByGps, getParkpotListByName)
 * or to Baidu PoiSearch. Each search releases a CountDownLatch, and a waiting thread then posts
 * MSG_WHAT_NEARPARKPOT so bindParkPotInfoList can merge, sort and speak the results. The field
 * step records which list the user's next numeric answer indexes, and setStep mirrors it into the
 * app singleton. A chosen lot flows through switchNav and routePlan, and the plan comes back to
 * handler.
 */
package com.zenvetia.xdpark.ui.activity.bdnavi;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiFilter;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.utils.DistanceUtil;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BaiduNaviManagerFactory;
import com.baidu.navisdk.adapter.struct.BNRoutePlanInfos;
import com.baidu.navisdk.adapter.struct.BNRoutePlanItem;
import com.zenvetia.lib_common.base.ActivityManager;
import com.zenvetia.lib_common.base.BaseActivity;
import com.zenvetia.lib_common.base.BaseDto;
import com.zenvetia.lib_common.base.BaseViewModel;
import com.zenvetia.lib_common.base.UIHandler;
import com.zenvetia.lib_common.event.BusFactory;
import com.zenvetia.lib_common.event.EventCenter;
import com.zenvetia.lib_common.utils.JsonUtil;
import com.zenvetia.lib_common.utils.LogUtils;
import com.zenvetia.lib_common.utils.MMKVUtils;
import com.zenvetia.lib_common.utils.StringUtils;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.app.AppActivity;
import com.zenvetia.xdpark.app.XdParkApp;
import com.zenvetia.xdpark.common.Constants;
import com.zenvetia.xdpark.common.Global;
import com.zenvetia.xdpark.database.model.BaseParkPotInfo;
import com.zenvetia.xdpark.database.model.ParkPotInfo;
import com.zenvetia.xdpark.databinding.ActivityDemoDrivingBinding;
import com.zenvetia.xdpark.manager.MyLocationManager;
import com.zenvetia.xdpark.model.ComparatorSortByFreeCountList;
import com.zenvetia.xdpark.model.ComparatorSortList;
import com.zenvetia.xdpark.model.LocationBean;
import com.zenvetia.xdpark.model.SearchPoiCustomInfo;
import com.zenvetia.xdpark.net.bean.GetParklotCountByParkpotidResponse;
import com.zenvetia.xdpark.net.bean.ParkPotInfoListByNameResponse;
import com.zenvetia.xdpark.net.bean.ParkPotInfoListResponse;
import com.zenvetia.xdpark.ui.custom.BNDemoFactory;
import com.zenvetia.xdpark.ui.fragment.gloablefragment.DemoGuideFragment;
import com.zenvetia.xdpark.ui.fragment.gloablefragment.DemoRouteResultFragment;
import com.zenvetia.xdpark.utils.ListUtils;
import com.zenvetia.xdpark.utils.maputils.MapUtils;
import com.zenvetia.xdpark.utils.maputils.PoiKeyWordRunnable;
import com.zenvetia.xdpark.utils.maputils.PoiRunnable;
import com.zenvetia.xdpark.viewmodel.RequestViewModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 导航页面
 */
public class DemoDrivingActivity extends AppActivity implements MyLocationManager.LocationListener {

    /**
     * Created in initViewModel; the server calls observe its LiveData with this activity as
     * lifecycle owner, so their callbacks stop once the activity is destroyed.
     */
    public RequestViewModel requestViewModel;

    public DemoGuideFragment guideFragment;
    public DemoRouteResultFragment routeResultFragment;
    public FragmentManager fm;
    /**
     * Read by onBackPressed, onResume, message 8000, event codes 30035 and 30038, speakParkList
     * and dealSpeakersUserType; while it is false, those paths skip guidance-only behaviour and
     * speaking lists.
     */
    public boolean isGuideFragment = false;
    public String phoneNumber;
    public ActivityDemoDrivingBinding binding;
    public boolean isBackFromByGuide = false; //是否从导航界面返回

    public static final String INTENT_KEY_FROMNAVTYPE = "fromNavType";
    /**
     * Filled in initData from the extra that start() puts under INTENT_KEY_FROMNAVTYPE, defaulting
     * to 1 when the extra is absent.
     */
    public int fromNavType;//从哪个页面进入导航
    public boolean isGuidEnd = false;
    public boolean isClickFinish = false;
    public boolean isShowNaviVoice = false; //是否静音模式
    /**
     * latitude and longitude are copied from the latest LocationBean in LocationDescirbe,
     * alongside Global.mLocation.
     */
    public double latitude;
    public double longitude;
    public LocationBean currentLocationBean; //定位信息bean
    /**
     * Search radius sent as "distance" to the server. dealSkillEventByNav resets it to 2000, and
     * recommentParknear overwrites it from the MMKV setting.
     */
    public int distance = 2000; //查找停车场范围
    /**
     * Holds the last spoken prompt; at step 1, chooseByAiSearchNew answers only when this text
     * contains the navigation word.
     */
    public String strNaviOrYy = "";//是否为您导航或 为您预约某某停车场，是否确定？
    /**
     * A non-empty value marks the search as a voice query: it enables ranking in
     * getParkpotListByGps and is required by isSearchTag and queryParkpoint; bindParkPotInfoList
     * also speaks type-4 results only when it is set.
     */
    public String speakWord = "";//用户的泛指值
    /**
     * bindParkPotInfoList branches only on 1 and 4 and persists the value under "selectType";
     * switchNav uses 4 to pick usertypeParkPot instead of selParkPot.
     */
    public int selectType = 1;//1:从人车家 2:列表 3:地理围栏列表 4:POI搜索
    /**
     * Values 16 to 19 send getAroundParks to Baidu POI search; any other value goes to the server,
     * where it also selects the parkpot_type parameter and the client-side filter.
     */
    public int parkpotType = 0;//0:用户人车家,2:共享,3:社会化(人车家),5:社会化(共享)
    /**
     * Static, so the latch-waiting threads can reach it; initData replaces it each time an
     * instance is created.
     */
    public static MapHandler mHandler;
    /**
     * Keeps onLocationFail's fallback to a single run until openLocation clears the flag again.
     */
    public boolean isLocationFail;//定位是否失败
    public BNRoutePlanItem selRoutePlanItem;
    /**
     * Rebuilt by bindParkPotInfoList when selectType is 1; on pre-N devices the field is
     * reassigned to a new list rather than filled in place.
     */
    public List<ParkPotInfo> selParkPotInfoList = new ArrayList<>();//人车家和共享数据源(用于自动轮巡)
    /**
     * Filled by getPoiSearchResultListener and cleared before each server search, so a server-only
     * bind never mixes in stale POI rows.
     */
    public final List<ParkPotInfo> poiParkPotList = new ArrayList<>();//POI数据源
    /**
     * Blocks overlapping getAroundParks calls for server searches only; it is cleared by
     * MapHandler after binding or when the center point is null.
     */
    public boolean isRunning = false;

    /**
     * Dialogue state. The code here uses 0 (reset), 1 (one lot offered), 2 (choose from
     * displayParkPotInfoList), 1001 (one POI offered) and 1002 (choose from
     * selTypeParkPotInfoList).
     */
    public int step;
    public int speakCount;
    public String intent_name;
    /**
     * Used as a key into navMap in dealSkillEventByNav.
     */
    public String navKey;

    /**
     * 路线规划结果回调
     */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1002:
                    getNavData();
                    break;
                case 8000:
                    if (isGuideFragment) {
                        gotoNaviBySelect();
                    }
                    break;
            }
        }
    };

    public BNRoutePlanItem getSelRoutePlanItem() {
        return selRoutePlanItem;
    }

    public void setSelRoutePlanItem(BNRoutePlanItem selRoutePlanItem) {
        this.selRoutePlanItem = selRoutePlanItem;
    }

    public void setShowNaviVoice(boolean showNaviVoice) {
        isShowNaviVoice = showNaviVoice;
    }

    /**
     * Writes only the app-level step, not this.step, so callers assign the field first and then
     * pass it in to keep the two in sync.
     */
    public final void setStep(int step) {
        XdParkApp.getInstance().setStep(step);
    }

    /**
     * 启动导航页面
     */
    public static void start(BaseActivity activity,int fromType) {

        // The fromType extra is read back in initData under the same key.
        Intent intent = new Intent(activity, DemoDrivingActivity.class);
        intent.putExtra(INTENT_KEY_FROMNAVTYPE, fromType);
        activity.startActivity(intent);
    }

    @Override
    public BaseViewModel initViewModel() {
        // The instance is kept in requestViewModel so the search methods can reuse it without
        // looking it up again.
        requestViewModel = getBaseViewModel(RequestViewModel.class, new RequestViewModel(getApplication()));
        return requestViewModel;
    }

    public final void openLocation() {
        // Clearing the flag lets onLocationFail run its fallback again for this new location
        // request.
        isLocationFail = false;
        // The location manager is created lazily on the app singleton; the listener is registered
        // before starting so the first callback is not lost.
        if (XdParkApp.getInstance().getLocationManager() == null) {
            XdParkApp.getInstance().initLocationManager();
        }
        XdParkApp.getInstance().getLocationManager().addLocationListener(this);
        XdParkApp.getInstance().getLocationManager().startLoction(false);
    }

    @Override
    public void initView() {
        // The binding must exist before attach, because the map is attached to its mapContainer
        // view; openLocation then starts the chain that ends in initFragment.
        binding = setContentViewByDb();
        // 设置导航视图
        BaiduNaviManagerFactory.getMapManager().attach(binding.mapContainer);
        openLocation();
    }

    /**
     * 初始化到定位点的frament
     */
    public final void initFragment() {
        // The "RouteResult" tag is how LocationDescirbe, chooseByAiNew and selectRoute find this
        // fragment later. commit() only schedules the transaction, so an immediate lookup can
        // return null, which is why those methods repeat the lookup while the field is null.
        fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.add(R.id.fragment_content, new DemoRouteResultFragment(), "RouteResult");
        transaction.commit();
    }

    @Override
    public void onBackPressed() {
        // During guidance, back is handed to the route guide manager instead of finishing the
        // activity.
        if (isGuideFragment) {
            BaiduNaviManagerFactory.getRouteGuideManager().onBackPressed(false);
        } else {
            super.onBackPressed();//退出当前Activity
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Forwards the lifecycle to the Baidu map manager; voice playback is resumed only while
        // guiding.
        BaiduNaviManagerFactory.getMapManager().onResume();
        if (isGuideFragment) {
            resumeBaiduNavTTs();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        BaiduNaviManagerFactory.getMapManager().onPause();
    }

    @Override
    public void onDestroy() {
        // Unregisters from the shared location manager and destroys the PoiSearch instance that
        // both POI search paths share.
        if (XdParkApp.getInstance().getLocationManager() != null) {
            XdParkApp.getInstance().getLocationManager().removeLocationListener(this);
        }
        if (poiSearch != null) {
            poiSearch.destroy();
            poiSearch = null;
        }
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_demo_driving;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // phoneNumber is sent as "mobilenum" in every server request made by this screen.
        phoneNumber = getUserMobile();

        mHandler = new MapHandler(this);

        fromNavType = getInt(INTENT_KEY_FROMNAVTYPE, 1);
    }

    @Override
    public void setListener() {

    }

    @Override
    public void initFragmentData() {

    }

    @Override
    public boolean setSwipeBackEnable() {
        return false;
    }

    @Override
    public void tbLeftOnClick() {

    }

    @Override
    public void tbRightOnClick() {

    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    public ParkPotInfo getSelParkPot() {
        return selParkPot;
    }

    public ParkPotInfo selParkPot;
    public ParkPotInfo usertypeParkPot;

    public ParkPotInfo getUsertypeParkPot() {
        return usertypeParkPot;
    }


    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter eventCenter) {
        // Null events are dropped before dispatch.
        if (eventCenter == null) return;
        onEventComming(eventCenter);
    }

    public final void onEventComming(EventCenter eventCenter) {
        // Dispatches bus event codes. 30020 is handled only when this activity is on top and no
        // skill is already in progress; 30036 carries a route number as a String; 30035 either
        // resumes guidance or starts route 0; 30039 speaks the list; 30040 posts 20009 and stops
        // guidance; 30038 clears the recommend-by-nav flag and replans while guiding.
        switch (eventCenter.getEventCode()) {
            case 30020:

                // Comparing class names keeps a hidden instance of this screen from reacting to
                // the same event.
                String topActivity = ActivityManager.getInstance().getTopActivity().getClass().getName();
                if (!topActivity.equals(this.getClass().getName())) {
                    return;
                }
                if (!isDealSkill()) {
                    LogUtils.e("EventBus", "EventBus" + this.getClass().getName());
                    setDealSkill(true);
                    speak_keyword = MMKVUtils.getString("user_speakstr", "");
                    speakResult();
                }
                break;
            case 30036:
                chooseByAiNew((String) eventCenter.getData());
                break;
            case 30035:
                if (isGuideFragment) {
                    gotoNaviBySelect();
                } else {
                    selectRoute(0);
                }
                break;
            case 30039:
                speakParkList();
                break;
            case 30040:
                BusFactory.getBus().post(new EventCenter<>(20009));
                stopGuide();
                break;
            case 30038:
                XdParkApp.getInstance().setRecommdByNav(false);
                if (isGuideFragment) {
                    switchNav();
                }
                break;
        }
    }

    /**
     * Clears the persisted list and the stored selectType so no pending choice survives, posts
     * 30034 with value 1, then selects route 0. The end node is reset before guidance resumes so
     * the guide continues toward the node that switchNav stored.
     */
    public final void gotoNaviBySelect() {
        finishByBaidu();
        MMKVUtils.putString("selTypeParkPotList", "");
        MMKVUtils.putInt("selectType", 0);
        BusFactory.getBus().post(new EventCenter<>(30034, 1));
        BaiduNaviManagerFactory.getRouteGuideManager().selectRoute(0);
        BaiduNaviManagerFactory.getRouteGuideManager().resetEndNodeInNavi(BNDemoFactory.getInstance().getEndNode(this));//重置终点
        BaiduNaviManagerFactory.getRouteGuideManager().resumeRouteGuide();
        BaiduNaviManagerFactory.getRouteResultManager().startNavi();
    }

    /**
     * 用于在导航中处理用户说话
     *
     * @param wordContent
     */
    public void chooseByAiSearchNew(String wordContent) {
        setClearSpeakCount_2();
        // Clears both app-level selections first, so an out-of-range answer leaves no earlier lot
        // selected.
        XdParkApp.getInstance().setSelParkPot(null);
        XdParkApp.getInstance().setUsertypeParkPot(null);
        if (step == 1) {
            if (strNaviOrYy.contains("导航")) {
                if (wordContent.contains("百度")) {
                    speakByBaidu("正在为您跳转百度地图导航!");
                } else if (wordContent.contains("高德")) {
                    speakByBaidu("正在为您跳转高德地图导航!");
                } else if (wordContent.contains("腾讯")) {
                    speakByBaidu("正在为您跳转腾讯地图导航!");
                } else {
                    speakByBaidu("对不起，您的选择超出了可选范围。");
                }
            }
        } else if (step == 2) {
            // intValue truncates, so "2.7" selects item 2.
            int number = Float.valueOf(wordContent).intValue();
            if (number > 0) {
                if (number - 1 <= displayParkPotInfoList.size() - 1) {
                    selParkPot = displayParkPotInfoList.get(number - 1);
                    setSelParkPot();
                } else {
                    speakByBaidu("对不起，您的选择超出了可选范围。");
                }
            } else {
                // Zero falls through to this branch and fails number < 0, so it is reported as out
                // of range.
                if (number < 0 && displayParkPotInfoList.size() + number >= 0) {
                    selParkPot = displayParkPotInfoList.get(number + displayParkPotInfoList.size());
                    setSelParkPot();
                } else {
                    speakByBaidu("对不起，您的选择超出了可选范围。");
                }
            }
        } else if (step == 1002) {//停车场列表
            int number = Float.valueOf(wordContent).intValue();
            if (number > 0) {
                if (number - 1 <= selTypeParkPotInfoList.size() - 1) {
                    usertypeParkPot = selTypeParkPotInfoList.get(number - 1);
                    setPoiParkPot();
                } else {
                    speakByBaidu("对不起，您的选择超出了可选范围。");
                }
            } else {
                if (number < 0 && selTypeParkPotInfoList.size() + number >= 0) {
                    usertypeParkPot = selTypeParkPotInfoList.get(number + selTypeParkPotInfoList.size());
                    setPoiParkPot();
                } else {
                    speakByBaidu("对不起，您的选择超出了可选范围。");
                }
            }
        }
    }


    /**
     * Does nothing when usertypeParkPot is null; otherwise it publishes the choice and moves to
     * step 1001 before speaking.
     */
    public final void setPoiParkPot() {
        if (usertypeParkPot != null) {
            XdParkApp.getInstance().setUsertypeParkPot(usertypeParkPot);
            String parkname = usertypeParkPot.getParkpotname();
            strNaviOrYy = "已为您选中" + parkname
                    + ",正在为您导航";
            step = 1001;
            setStep(step);
            speakByBaidu(strNaviOrYy);
        }
    }


    /**
     * 导航中搜索POI
     *
     * @param intent_name
     * @param map_json
     */
    public void searchPOIByGuide(String intent_name, Map<String, String> map_json) {
        Map<String, Map<String, String>> map = new HashMap<>();
        map.put(intent_name, map_json);
        for (String _id : map.keySet()) {
            this.intent_name = _id;
            this.navMap = map.get(_id);
        }
        dealSkillEventByNav();

    }
    /**
     * 切换目的地
     */
    public void switchNav() {
        String parkName = "";
        double destlatitude = 0.0;
        double destlongitude = 0.0;
        if (selectType == 4) {//POI搜索
            if (usertypeParkPot != null) {
                parkName = usertypeParkPot.getParkpotname();
                // Navigation is refused when either coordinate is empty. Any value that is
                // present must parse as a double.
                if (StringUtils.isEmpty(usertypeParkPot.getBaidulo()) || StringUtils.isEmpty(usertypeParkPot.getBaidula())) {
                    speakByBaidu("由于没有经纬度值，无法导航!");
                    return;
                } else {
                    destlatitude = Double.parseDouble(usertypeParkPot.getBaidula());
                    destlongitude = Double.parseDouble(usertypeParkPot.getBaidulo());
                }
            }

        } else {
            if (selParkPot != null) {
                parkName = selParkPot.getParkpotname();
                if (StringUtils.isEmpty(selParkPot.getBaidulo()) || StringUtils.isEmpty(selParkPot.getBaidula())) {
                    speakByBaidu("由于没有经纬度值，无法导航!");
                    return;
                } else {
                    destlatitude = Double.parseDouble(selParkPot.getBaidula());
                    destlongitude = Double.parseDouble(selParkPot.getBaidulo());
                }
            }
        }
        // The destination name is persisted under "navParkname".
        MMKVUtils.putString("navParkname", parkName);
        // BNDemoFactory node strings are written longitude first, for example "116.40,39.91".
        String start_local = Global.mLocation.longitude + "," + Global.mLocation.latitude;
        if (!TextUtils.isEmpty(start_local)) {
            BNDemoFactory.getInstance().setStartNode(this, start_local);
        }
        String end_local = destlongitude + "," + destlatitude;//经度,纬度
        if (!TextUtils.isEmpty(end_local)) {
            BNDemoFactory.getInstance().setEndNode(this, end_local);
        }
        // routePlan reads the start and end nodes just stored in BNDemoFactory, so both setters
        // must run first.
        routePlan();
    }

    public ArrayList<BNRoutePlanItem> mRoutePlanItems;

    public Map<String, String> navMap;

    /**
     * 获取导航路线
     */
    public final void getNavData() {
        // Called from handler message 1002 once the plan is ready. Each limit entry is expected as
        // "routeIndex,message", and only the first two comma-separated parts are logged.
        BNRoutePlanInfos routePlanInfo = BaiduNaviManagerFactory.getRoutePlanManager().getRoutePlanInfo();
        // 限行信息
        ArrayList<String> limitedTraffic = routePlanInfo.getLimitInfo();
        if (limitedTraffic != null) {
            for (int i = 0; i < limitedTraffic.size(); i++) {
                String s[] = limitedTraffic.get(i).split(",");
                com.zenvetia.xdpark.utils.LogUtils.e(TAG, "第" + s[0] + "条路线限行消息：" + s[1]);
            }
        }
        // When at least one route exists, guidance is paused and route 0 is remembered;
        // gotoNaviBySelect later resumes guidance.
        mRoutePlanItems = routePlanInfo.getRouteTabInfos();
        if (mRoutePlanItems != null && mRoutePlanItems.size() > 0) {
            if (mRoutePlanItems != null && mRoutePlanItems.get(0) != null) {
                BaiduNaviManagerFactory.getRouteGuideManager().pauseRouteGuide();
                selRoutePlanItem = mRoutePlanItems.get(0);
            }
        }
    }

    /**
     * Passed unchanged as the route preference argument of routePlan.
     */
    public int currentPrefer = 1;

    /**
     * 更新路线数据
     */
    public final void routePlan() {
        List<BNRoutePlanNode> mList = new ArrayList<BNRoutePlanNode>();
        mList.add(BNDemoFactory.getInstance().getCurrentNode(getActivity(), 0f));
        mList.add(BNDemoFactory.getInstance().getEndNode(getActivity()));

        if (BaiduNaviManagerFactory.getCruiserManager().isCruiserStarted()) {
            BaiduNaviManagerFactory.getCruiserManager().stopCruise();
        }

        Bundle bundle = new Bundle();
        // The vehicle type is fixed at 1 in the plan options bundle.
        bundle.putInt("calc_route_vehicle_type", 1);
        BaiduNaviManagerFactory.getRoutePlanManager().routePlan(mList, currentPrefer, bundle, handler);
    }

    /**
     * Resets both this counter and the one held by setSpeakCount before a new answer is handled.
     */
    private void setClearSpeakCount_2() {
        speakCount = 0;
        setSpeakCount(0);
    }

    /**
     * 推停车场
     */
    public void recommentParknear() {
        Global.sys_assistant_recommend_park_distance_to_destination = MMKVUtils.getString("sys_assistant_recommend_park_distance_to_destination", "0");
        distance = Integer.parseInt(Global.sys_assistant_recommend_park_distance_to_destination);
        selectType = 1;
        parkpotType = 0;
        BNRoutePlanNode nodeInfo = BNDemoFactory.getInstance().getEndNode(this);
        centerLoc = new LatLng(nodeInfo.getLatitude(), nodeInfo.getLongitude());
        getAroundParks(centerLoc);
    }

    /**
     * Routes a recognised voice intent. An empty intent asks the user again, and only "NAV" is
     * acted on. At step 2 the spoken PLACE, TCC or PARK value is matched as a substring of lot
     * names in displayParkPotInfoList. Otherwise the keys present decide between a server lot
     * search (PARK, TCC), a category POI search (EAT, SLEEP, SHOP) or a keyword POI search, and
     * whether to locate a named destination first.
     */
    public final void dealSkillEventByNav() {
        if (StringUtils.isEmpty(intent_name)) {
            speakByBaidu("真抱歉，我没听懂呢，您能说的具体一点吗？");
        } else {
            // Republishes the current step to the app singleton before any branch changes it.
            setStep(step);
            distance = 2000;//查询停车场的半径
            if (intent_name.equals("NAV")) {//目的地车场
                if (navMap != null) {
                    if (step == 2) {//停车场列表
                        if (navMap.containsKey("PLACE") && !StringUtils.isEmpty(navMap.get("PLACE"))) {
                            setClearSpeakCount_2();
                            // The first lot whose name contains the spoken text wins, so list
                            // order decides between similar names.
                            for (ParkPotInfo _parkInfo : displayParkPotInfoList) {//目的地车场名称
                                if (_parkInfo.getParkpotname().contains(navMap.get("PLACE"))) {
                                    selParkPot = _parkInfo;
                                    setSelParkPot();
                                    return;
                                }
                            }
                            speakByBaidu("对不起，您的选择超出了可选范围。");
                        }else if (navMap.containsKey("TCC") && !StringUtils.isEmpty(navMap.get("TCC"))) {
                            setClearSpeakCount_2();
                            for (ParkPotInfo _parkInfo : displayParkPotInfoList) {//目的地车场名称
                                if (_parkInfo.getParkpotname().contains(navMap.get("TCC"))) {
                                    selParkPot = _parkInfo;
                                    setSelParkPot();
                                    return;
                                }
                            }
                            speakByBaidu("对不起，您的选择超出了可选范围。");
                        }else if (navMap.containsKey("PARK") && !StringUtils.isEmpty(navMap.get("PARK"))) {
                            setClearSpeakCount_2();
                            for (ParkPotInfo _parkInfo : displayParkPotInfoList) {//目的地车场名称
                                if (_parkInfo.getParkpotname().contains(navMap.get("PARK"))) {
                                    selParkPot = _parkInfo;
                                    setSelParkPot();
                                    return;
                                }
                            }
                            speakByBaidu("对不起，您的选择超出了可选范围。");
                        } else {
                            speakByBaidu("真抱歉，我没听懂呢，您能说的具体一点吗？");
                        }
                    } else {
                        setClearSpeakCount_2();
                        if (navMap.containsKey("PLACE") || navMap.containsKey("CUSTOM") || navMap.containsKey("TCC") || navMap.containsKey("PARK") || navMap.containsKey("EAT") || navMap.containsKey("SHOP") || navMap.containsKey("SLEEP")) {
                            // && binds tighter than ||, so a PARK key takes this branch even when
                            // EAT, SLEEP or SHOP is also present; for example {PARK, EAT} is
                            // treated as a parking request.
                            if (!navMap.containsKey("EAT") && !navMap.containsKey("SLEEP") && !navMap.containsKey("SHOP") || navMap.containsKey("PARK")) {//指定的停车场
                                if (navMap.containsKey("PARK") || navMap.containsKey("TCC")) {
                                    if(navMap.containsKey("TCC")){
                                        isNavTcc = true;
                                    }else{
                                        isNavTcc =false;
                                    }
                                    // PARK or TCC means a server lot search (selectType 1, type
                                    // 0); isNavTcc records whether TCC was the key so isSearchTag
                                    // can exclude it.
                                    selectType = 1;//人车家 共享
                                    parkpotType = 0;
                                } else {
                                    // PLACE or CUSTOM without a category gives a POI search of
                                    // type 19 whose keyword is the app's stored query string.
                                    selectType = 4;//POI
                                    parkpotType = 19;//全部
                                    if (navMap.containsKey("PLACE") && !StringUtils.isEmpty(navMap.get("PLACE"))) {
                                        this.user_type = XdParkApp.getInstance().getStrquery();
                                    } else if (navMap.containsKey("CUSTOM") && !StringUtils.isEmpty(navMap.get("CUSTOM"))) {
                                        this.user_type = XdParkApp.getInstance().getStrquery();
                                    }
                                }
                            } else {
                                // Category keys set both the POI keyword and speakWord to the
                                // spoken value, with EAT checked before SLEEP and SHOP.
                                selectType = 4;//POI
                                if (navMap.containsKey("EAT")) {
                                    this.user_type = navMap.get("EAT");
                                    speakWord = user_type;
                                    parkpotType = 16;//美食
                                } else if (navMap.containsKey("SLEEP")) {
                                    this.user_type = navMap.get("SLEEP");
                                    speakWord = user_type;
                                    parkpotType = 17;//酒店
                                } else if (navMap.containsKey("SHOP")) {
                                    this.user_type = navMap.get("SHOP");
                                    speakWord = user_type;
                                    parkpotType = 18;//购物
                                } else {
                                    this.user_type = navMap.get(navKey);
                                    speakWord = user_type;
                                    parkpotType = 19;//全部
                                }
                            }
                            //分析停车场名称、POI地点名称
                            if (navMap.containsKey("PLACE") && !StringUtils.isEmpty(navMap.get("PLACE"))) {
                                this.speakWord = navMap.get("PLACE");
                                getParkpotListByName(speakWord);
                            } else if (navMap.containsKey("CUSTOM") && !StringUtils.isEmpty(navMap.get("CUSTOM"))) {
                                this.speakWord = navMap.get("CUSTOM");
                                getParkpotListByName(speakWord);
                            } else if (navMap.containsKey("TCC") && !StringUtils.isEmpty(navMap.get("TCC"))) {
                                //获取目的地查询名称
                                this.speakWord = navMap.get("TCC");
                                getParkpotListByName(speakWord); //-------查询目的地,再查停车场
                            }else {
                                if (navMap.containsKey("PARK") && !StringUtils.isEmpty(navMap.get("PARK"))) {
                                    this.speakWord = navMap.get("PARK");
                                }
                                this.centerLoc = Global.mLocation;
                                getAroundParks(centerLoc);
                            }
                        }else{
                            // With none of the known keys present, the NAV_IN value (or else the
                            // NAV value) becomes the keyword for an all-category POI search around
                            // the current location.
                            selectType = 4;//POI
                            if (this.navMap.containsKey("NAV_IN")) {
                                this.user_type = this.navMap.get("NAV_IN");
                            } else {
                                this.user_type = this.navMap.get("NAV");
                            }
                            speakWord = user_type;
                            parkpotType = 19;//全选
                            this.centerLoc = Global.mLocation;
                            getAroundParks(centerLoc);
                        }
                    }
                }
            }
        }
    }

    /**
     * 已为您选中停车场
     */
    public final void setSelParkPot() {
        XdParkApp.getInstance().setSelParkPot(selParkPot);
        String parkname = selParkPot.getParkpotname();
        if (!selParkPot.getParkpotname().contains("停车场")) {
            parkname += "停车场";
        }
        String free_park_count = selParkPot.getFreecount() + "";
        LatLng latLng = new LatLng(Double.valueOf(selParkPot.baidu_la), Double.valueOf(selParkPot.baidu_lo));
        // 直接使用getDistance函数计算，返回一个距离
        double distance = DistanceUtil.getDistance(Global.mLocation, latLng);
        strNaviOrYy = "已为您选中" + parkname + ",当前空余位数为" + free_park_count + "个，距您"
                + StringUtils.getDistance((int) Math.round(distance)) + "" + "，正在为您导航";

        step = 1;
        setStep(step);
        speakByBaidu(strNaviOrYy);
    }

    @Override
    public void onLocationFail() {
        if (!isLocationFail) {
            isLocationFail = true;
            showGPRSTip();
            String locationJson = MMKVUtils.getString("LocationBean", "");
            LocationBean location = JsonUtil.json2Obj(locationJson, LocationBean.class);
            LocationDescirbe(location);
        }
    }

    @Override
    public void onLocationSuccess(LocationBean location) {
        LocationDescirbe(location);
    }

    /**
     * Treats the first location result as final: it unregisters and destroys the location manager
     * before using the fix. It then publishes the fix to Global, MMKV and MapUtils, stores it as
     * the navigation start node, and adds the route-result fragment. A null location only stops
     * location updates.
     */
    public final void LocationDescirbe(LocationBean location) {
        if (XdParkApp.getInstance().getLocationManager() != null) {
            XdParkApp.getInstance().getLocationManager().removeLocationListener(this);
            XdParkApp.getInstance().getLocationManager().ondestoryLocation();
        }
        isLocationFail = false;
        currentLocationBean = location;
        if (currentLocationBean != null) {
            // The stored city, and "locDistrict" below, are read back elsewhere, for example by
            // searchSpeckKeyPOI's fallback.
            MMKVUtils.putString("city", currentLocationBean.getCity());
            longitude = currentLocationBean.getLongitude();
            latitude = currentLocationBean.getLatitude();
            String district = currentLocationBean.getDistrict();
            Global.mLocation = new LatLng(latitude, longitude);
            Global.mLocAddress = currentLocationBean.getAddress();
            MapUtils.StoreMapInfo(Global.mLocAddress, currentLocationBean.getCity(), district, latitude, longitude, currentLocationBean.getCitycode());
            Global.mLocDistrict = MapUtils.addressByLocation(district, latitude, longitude, "");
            MMKVUtils.putString("locDistrict", Global.mLocDistrict);

            String start_local = Global.mLocation.longitude + "," + Global.mLocation.latitude;
            if (!TextUtils.isEmpty(start_local)) {
                BNDemoFactory.getInstance().setStartNode(getContext(), start_local);
            }
            // The fragment is added only after a fix, so route-related voice commands need a
            // successful location first.
            initFragment();//定位成功之后,开始显示路线Fragment
            if (fm != null) {
                routeResultFragment = (DemoRouteResultFragment) fm.findFragmentByTag("RouteResult");
            }
        }
    }

    /**
     * Server results for the current search. getParkpotListByGps clears it only on a "0" response;
     * ranking replaces the field with a sorted list, and bindParkPotInfoList may append POI rows
     * to it.
     */
    public List<ParkPotInfo> parkPotInfos = new ArrayList<>();//人车家和共享数据源(用于自动轮巡)
    public LatLng centerLoc; //中心位置(当前位置或目的地位置或查询的POI位置、选中的默认推荐停车场位置)
    /**
     * Created lazily by whichever POI search runs first; each search swaps in its own result
     * listener before calling searchNearby.
     */
    public PoiSearch poiSearch;
    /**
     * One latch per getAroundParks call. Counting down the previous latch releases its waiting
     * thread, which still posts its own MSG_WHAT_NEARPARKPOT.
     */
    public CountDownLatch latch;

    /**
     * 获取周边停车场
     *
     * @param centerLoc 中心点
     */
    public final void getAroundParks(LatLng centerLoc) {
        if (isRunning) return;
        if (parkpotType !=16         //美食
                && parkpotType !=17 //酒店
                && parkpotType !=18 //购物
                && parkpotType != 19) {
            isRunning = true;
        }
        if (centerLoc == null) {
            hideWaitDialog();
            isRunning = false;
            return;
        }


        if (parkpotType ==16         //美食
                || parkpotType ==17 //酒店
                || parkpotType ==18 //购物
                || parkpotType ==19) { //全部

            if (latch != null) latch.countDown();
            latch = new CountDownLatch(1);
            // With no keyword, no search is made and the latch is released at once, so the bind
            // runs on whatever poiParkPotList already holds.
            if (!StringUtils.isEmpty(user_type)) {
                searchPOI(centerLoc, user_type);
            } else {
                latch.countDown();
            }
        } else {
            poiParkPotList.clear();
            if (latch != null) latch.countDown();
            latch = new CountDownLatch(1);
            getParkpotListByGps(centerLoc, distance, "");
        }
        // This thread blocks until its latch is counted down. It then posts
        // MSG_WHAT_NEARPARKPOT to MapHandler on the main thread, which clears isRunning and binds
        // the lists. The latch is released in the finally block of getParkpotListByGps, in
        // getPoiSearchResultListener, or here when no search starts or a newer one replaces it.
        final CountDownLatch searchLatch = latch;
        new Thread() {
            @Override
            public void run() {
                try {
                    searchLatch.await();
                    if (mHandler != null) {
                        mHandler.sendMessage(mHandler.obtainMessage(MSG_WHAT_NEARPARKPOT));
                    }
                } catch (InterruptedException e) {

                }
            }
        }.start();
    }

    /**
     * 按坐标查询周边停车场
     */
    public final void getParkpotListByGps(LatLng select,  int distance,String method) {
        Map<String, Object> params = new HashMap<>();

        params.put("mobilenum", phoneNumber);//用户身份标识
        params.put("longitude_local", Global.mLocation.longitude);//经度
        params.put("latitude_local", Global.mLocation.latitude);//纬度
        double longitude = select.longitude;
        double latitude  = select.latitude;
        centerLoc = new LatLng(latitude,longitude);
        params.put("longitude", String.valueOf(longitude));//经度
        params.put("latitude", String.valueOf(latitude));//纬度
        params.put("distance", String.valueOf(distance));//查询距离
        params.put("search_type", "1");
        if (parkpotType == 0
                || parkpotType == 3//社会化(人车家)
        ) {
             Global.module_roadside = MMKVUtils.getString("module_roadside", "0");
            if (Global.module_roadside.equals("1")) {//路边停车场
                params.put("parkpot_type", "0");//全选
            } else {
                params.put("parkpot_type", "2");//不选路边停车场
            }
        } else if (parkpotType == 1 || parkpotType == 4) {// 1:共享
            params.put("parkpot_type", "1");
        } else if (parkpotType == 2 || parkpotType == 5 || parkpotType == 14) {//2:地理围栏 5:社会化(共享)
            params.put("parkpot_type", "2");
        }
        // navMap is cleared before the request, so the SORT checks in bindParkPotInfoList and the
        // navMap branches in the POI listener see null after a server search.
        if (navMap != null) {
            navMap.clear();
            navMap = null;
        }
        requestViewModel.getParkpotListByGps(params).observe(this,new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> dtoData) {
                // Keeps only rows matching the requested type: all rows for 0 and 3, classify "01"
                // for 1 and 4, and non-empty classify other than "01" for 2, 5 and 14; other types
                // keep nothing. Any exception is swallowed, and the finally block always releases
                // the latch so the waiting thread can bind.
                try {
                    if (dtoData.getStatusCode().equals("0")) {
                        ParkPotInfoListResponse listResponse = (ParkPotInfoListResponse) dtoData.getData();
                        parkPotInfos.clear();
                        if (listResponse.getList().size() > 0) {
                            for (int i = 0; i < listResponse.getList().size(); i++) {
                                ParkPotInfo data = listResponse.getList().get(i);
                                if (parkpotType == 0
                                        || parkpotType == 3) {
                                    parkPotInfos.add(data);
                                } else  if (parkpotType == 1
                                        || parkpotType == 4) {
                                    if (!StringUtils.isEmpty(data.getParkpotclassify()) && data.getParkpotclassify().equals("01")) {//路边停车场
                                        parkPotInfos.add(data);
                                    }
                                }else if (parkpotType == 2
                                        || parkpotType == 5
                                        || parkpotType == 14) {
                                    if (!StringUtils.isEmpty(data.getParkpotclassify()) && !data.getParkpotclassify().equals("01")) {//非路边停车场
                                        parkPotInfos.add(data);
                                    }
                                }
                            }
                            ParkPotInfo selInfo = null;
                            // For voice queries, the list is sorted by free count and its head is
                            // flagged as recommended. If the destination chosen in searchParkpoint
                            // is itself in the list, it is moved to the front and takes the flag,
                            // for example sorted [A, B, C] with C matching becomes [C, A, B].
                            if (!StringUtils.isEmpty(speakWord) && parkPotInfos != null && parkPotInfos.size() > 0) {//语音查询，才进行操作
                                parkPotInfos =  ListUtils.sortByFreecount(parkPotInfos);
                                parkPotInfos.get(0).setIs_tuijian(true);
                                if (selPoiInfo != null) {
                                    for (int i = 0; i < parkPotInfos.size(); i++) {
                                        if (parkPotInfos.get(i).getParkpotid().equals(selPoiInfo.getParkpotid())) {
                                            //停车场列表存在搜索点,先移除
                                            selInfo = parkPotInfos.remove(i);
                                            break;
                                        }
                                    }
                                }
                            }
                            if (selInfo != null) {//插入到第一个
                                if (parkPotInfos.size() > 0) {
                                    parkPotInfos.get(0).setIs_tuijian(false);
                                }
                                selInfo.setIs_tuijian(true);
                                parkPotInfos.add(0, selInfo);
                            }

                        }
                    } else if (dtoData.getStatusCode().equals("-1")) {//签名失败
                        if (getActivity() instanceof AppActivity)
                            ((AppActivity) getActivity()).CheckError(dtoData);
                    }
                } catch (Exception e) {
                } finally {
                    if (latch != null) latch.countDown();

                }
            }
        });
    }


    /**
     * Keyword for searchPOI and the value spoken back to the user for category searches.
     */
    public String user_type;

    /**
     * 周边POI搜索
     *
     * @param user_type 搜索关键字
     */
    public final void searchPOI(LatLng latLng, String user_type) {

        Thread thread = new Thread(new PoiRunnable(new PoiRunnable.MyInterface() {
            @Override
            public void searchNeayBy(LatLng center) {
                // The centre reported by PoiRunnable replaces centerLoc, which the listener then
                // uses for each result's distance.
                centerLoc = center;
                if (poiSearch == null) {
                    poiSearch = PoiSearch.newInstance();
                }
                poiSearch.setOnGetPoiSearchResultListener(getPoiSearchResultListener);
                PoiNearbySearchOption poiNearbySearchOption = new PoiNearbySearchOption();
                poiNearbySearchOption.keyword(user_type);
                poiNearbySearchOption.location(center);
                if (user_type.equals("停车场")) {
                    poiNearbySearchOption.radius(620);
                } else {
                    poiNearbySearchOption.radius(150000);
                }
                // Scope 2 asks Baidu for detail info, which the listener reads for tags, ratings
                // and prices.
                poiNearbySearchOption.scope(2);

                boolean bSortRule = false;
                if (navMap != null && navMap.containsKey("SORT") && !StringUtils.isEmpty(navMap.get("SORT"))) {
                    bSortRule = true;
                }
                // Sort direction 1 is used for "cheap" and "low rating", 0 otherwise; distance
                // sorts always use 1. For example SORT "cheap" with SLEEP gives a hotel-price
                // filter with rule 1.
                int sortRule = bSortRule && ("便宜".equals(navMap.get("SORT")) || "评分低".equals(navMap.get("SORT"))) ? 1 : 0;
                PoiFilter filter = null;
                // The filter is attached only when a SORT value exists, and it stays null when the
                // SORT word or category matches none of the cases.
                if (bSortRule && navMap != null) {
                    if (navMap.containsKey("SLEEP")) {//酒店
                        if ("便宜".equals(navMap.get("SORT")) || "贵".equals(navMap.get("SORT"))) {
                            filter = new PoiFilter.Builder().industryType(PoiFilter.IndustryType.HOTEL)
                                    .sortName(PoiFilter.SortName.HotelSortName.HOTEL_PRICE).sortRule(sortRule).build();
                        } else if ("评分高".equals(navMap.get("SORT")) || "评分低".equals(navMap.get("SORT"))) {
                            filter = new PoiFilter.Builder().industryType(PoiFilter.IndustryType.HOTEL)
                                    .sortName(PoiFilter.SortName.HotelSortName.HOTEL_TOTAL_SCORE).sortRule(sortRule).build();
                        } else if ("距离近".equals(navMap.get("SORT"))) {
                            filter = new PoiFilter.Builder().industryType(PoiFilter.IndustryType.HOTEL)
                                    .sortName(PoiFilter.SortName.HotelSortName.HOTEL_DISTANCE).sortRule(1).build();
                        }
                    } else if (navMap.containsKey("EAT")) {//餐饮
                        if ("便宜".equals(navMap.get("SORT")) || "贵".equals(navMap.get("SORT"))) {
                            filter = new PoiFilter.Builder().industryType(PoiFilter.IndustryType.CATER)
                                    .sortName(PoiFilter.SortName.CaterSortName.CATER_PRICE).sortRule(sortRule).build();
                        } else if ("评分高".equals(navMap.get("SORT")) || "评分低".equals(navMap.get("SORT"))) {
                            filter = new PoiFilter.Builder().industryType(PoiFilter.IndustryType.CATER)
                                    .sortName(PoiFilter.SortName.CaterSortName.CATER_OVERALL_RATING).sortRule(sortRule).build();
                        } else if ("距离近".equals(navMap.get("SORT"))) {
                            filter = new PoiFilter.Builder().industryType(PoiFilter.IndustryType.CATER)
                                    .sortName(PoiFilter.SortName.CaterSortName.CATER_DISTANCE).sortRule(1).build();
                        }

                    } else if (navMap.containsKey("SHOP")) {//生活
                        if ("便宜".equals(navMap.get("SORT")) || "贵".equals(navMap.get("SORT"))) {
                            filter = new PoiFilter.Builder().industryType(PoiFilter.IndustryType.LIFE)
                                    .sortName(PoiFilter.SortName.LifeSortName.PRICE).sortRule(sortRule).build();
                        } else if ("评分高".equals(navMap.get("SORT")) || "评分低".equals(navMap.get("SORT"))) {
                            filter = new PoiFilter.Builder().industryType(PoiFilter.IndustryType.LIFE)
                                    .sortName(PoiFilter.SortName.LifeSortName.LIFE_OVERALL_RATING).sortRule(sortRule).build();
                        } else if ("距离近".equals(navMap.get("SORT"))) {
                            filter = new PoiFilter.Builder().industryType(PoiFilter.IndustryType.LIFE)
                                    .sortName(PoiFilter.SortName.LifeSortName.DISTANCE).sortRule(1).build();
                        }
                    }
                    poiNearbySearchOption.poiFilter(filter);
                }
                poiNearbySearchOption.pageNum(0);
                poiNearbySearchOption.pageCapacity(20);
                poiSearch.searchNearby(poiNearbySearchOption);

            }
        }, latLng));
        thread.start();
    }


    /**
     * 周边POI列表搜索功能
     */
    public final OnGetPoiSearchResultListener getPoiSearchResultListener = new OnGetPoiSearchResultListener() {
        @Override
        public void onGetPoiResult(PoiResult poiResult) {

            if (poiResult == null || poiResult.error == SearchResult.ERRORNO.RESULT_NOT_FOUND || poiResult.error == SearchResult.ERRORNO.PERMISSION_UNFINISHED) {//未找到结果
                getUiDelegate().toastShort("未找到结果");
                if (latch != null) latch.countDown();
            } else {
                if (poiResult.error == SearchResult.ERRORNO.NO_ERROR && poiResult.getAllPoi() != null && poiResult.getAllPoi().size() > 0) { //检索结果正常返回
                    poiParkPotList.clear();
                    for (PoiInfo poiInfo : poiResult.getAllPoi()) {
                        ParkPotInfo parkingPotInfo = new ParkPotInfo();
                        parkingPotInfo.setParkpotid(poiInfo.uid);
                        parkingPotInfo.setParkpotname(poiInfo.name);
                        parkingPotInfo.setParkpottype("4");
                        parkingPotInfo.setBaidula( poiInfo.location.latitude+"");
                        parkingPotInfo.setBaidulo( poiInfo.location.longitude+"");
                        parkingPotInfo.setAddress(poiInfo.address);
                        if(poiInfo.getPoiDetailInfo() != null && !StringUtils.isEmpty(poiInfo.getPoiDetailInfo().getTag())){
                            parkingPotInfo.setPoiType(poiInfo.getPoiDetailInfo().getTag().contains(";")?poiInfo.getPoiDetailInfo().getTag().split(";")[0]:poiInfo.getPoiDetailInfo().getTag());
                        }
                        // With navMap present, classify becomes 12 (hotel), 13 (food), 14 (shop)
                        // or 15, and the type becomes parkpotType. Without it, classify is 15 when
                        // isSearchTag holds for a POI search, else 10.
                        if (navMap != null) {
                            parkingPotInfo.setParkpottype(parkpotType+"");
                            if (navMap.containsKey("SLEEP")) {//酒店
                                parkingPotInfo.setParkpotclassify("12");
                                int rating = 0;
                                // Whole ratings 0 to 5 are kept, and fractional ones are rounded
                                // up: 3.5 becomes 4, 4.2 becomes 5, 0.3 becomes 1. Any other
                                // value, such as a negative one, becomes 0.
                                if (poiInfo.getPoiDetailInfo().getFacilityRating() == rating || poiInfo.getPoiDetailInfo().getFacilityRating() == 1 || poiInfo.getPoiDetailInfo().getFacilityRating() == 2
                                        || poiInfo.getPoiDetailInfo().getFacilityRating() == 3 || poiInfo.getPoiDetailInfo().getFacilityRating() == 4
                                        || poiInfo.getPoiDetailInfo().getFacilityRating() == 5) {
                                    parkingPotInfo.setFacilityRating((int)poiInfo.getPoiDetailInfo().getFacilityRating());
                                } else {
                                    if (poiInfo.getPoiDetailInfo().getFacilityRating() > 4) {
                                        rating = 5;
                                    } else if (poiInfo.getPoiDetailInfo().getFacilityRating() > 3) {
                                        rating = 4;
                                    } else if (poiInfo.getPoiDetailInfo().getFacilityRating() > 2) {
                                        rating = 3;
                                    } else if (poiInfo.getPoiDetailInfo().getFacilityRating() > 1) {
                                        rating = 2;
                                    } else if (poiInfo.getPoiDetailInfo().getFacilityRating() > 0) {
                                        rating = 1;
                                    }
                                    parkingPotInfo.setFacilityRating(rating);
                                }
                                parkingPotInfo.setOverallRating(poiInfo.getPoiDetailInfo().getOverallRating());
                            } else if (navMap.containsKey("EAT")) {//餐饮
                                parkingPotInfo.setParkpotclassify("13");
                                parkingPotInfo.setPrice(poiInfo.getPoiDetailInfo().getPrice());
                                parkingPotInfo.setOverallRating(poiInfo.getPoiDetailInfo().getOverallRating());
                            } else if (navMap.containsKey("SHOP")) {//生活
                                parkingPotInfo.setParkpotclassify("14");
                                parkingPotInfo.setOverallRating(poiInfo.getPoiDetailInfo().getOverallRating());
                            } else {//全部
                                parkingPotInfo.setParkpotclassify("15");
                            }
                        }else {
                            if(isSearchTag() && selectType == 4){
                                parkingPotInfo.setParkpottype(parkpotType+"");
                                parkingPotInfo.setParkpotclassify("15");
                            }else{
                                parkingPotInfo.setParkpotclassify("10");
                            }
                        }
                        double distance = DistanceUtil.getDistance(centerLoc, poiInfo.location);
                        parkingPotInfo.setDistance(Integer.parseInt(Math.round(distance) + ""));
                        poiParkPotList.add(parkingPotInfo);
                    }
                }
                if (latch != null) latch.countDown();
            }
        }
        @Override
        public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

        }

        @Override
        public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {

        }

        @Override
        public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

        }
    };

    /**
     * True only for a voice query whose chosen destination has isJoin false, outside all-category
     * (19) searches and not started from a TCC key.
     */
    public final boolean isSearchTag(){
        if(!StringUtils.isEmpty(speakWord) && selPoiInfo != null&& !selPoiInfo.isJoin() && parkpotType != 19 && !isNavTcc){
            return true;
        }else{
            return false;
        }
    }
    /**
     * 绑定数据
     */
    public final void bindParkPotInfoList() {
        MMKVUtils.putInt("selectType",selectType);
        if (selectType == 1) {//1:人车家 2:地理围栏 3:地理围栏列表 4:POI搜索
            selParkPotInfoList.clear();
            if ((parkPotInfos != null && parkPotInfos.size() > 0) && (poiParkPotList != null && poiParkPotList.size() > 0)) {//均不为空
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // On N and above, the POI rows are appended to parkPotInfos itself before
                    // ListUtils.UnionList removes duplicates.
                    parkPotInfos.addAll(poiParkPotList);
                    selParkPotInfoList.addAll(ListUtils.UnionList(parkPotInfos));
                } else {
                    //求并集(重复车场展现一次)
                    selParkPotInfoList = ListUtils.receiveUnionList(parkPotInfos, poiParkPotList);
                }
                if (navMap != null && !StringUtils.isEmpty(navMap.get("SORT")) && navMap.get("SORT").contains("空闲")) {//空闲多到少
                    //根据车位数继续排序
                    Collections.sort(selParkPotInfoList, new ComparatorSortByFreeCountList());
                } else {
                    swapeParkList(selParkPotInfoList);
                }
            } else {
                if (poiParkPotList != null && poiParkPotList.size() > 0) {
                    if (navMap != null && !StringUtils.isEmpty(navMap.get("SORT")) && navMap.get("SORT").contains("空闲")) {//空闲多到少
                        //根据车位数继续排序
                        Collections.sort(poiParkPotList, new ComparatorSortByFreeCountList());
                    } else {
                        swapeParkList(poiParkPotList);
                    }
                    selParkPotInfoList.addAll(poiParkPotList);
                } else if (parkPotInfos != null && parkPotInfos.size() > 0) {
                    if (navMap != null && !StringUtils.isEmpty(navMap.get("SORT")) && navMap.get("SORT").contains("空闲")) {//空闲多到少
                        //根据车位数继续排序
                        Collections.sort(parkPotInfos, new ComparatorSortByFreeCountList());
                    } else {
                        swapeParkList(parkPotInfos);
                    }
                    selParkPotInfoList.addAll(parkPotInfos);
                }
            }
            getDisPlayParkPotInfos(selParkPotInfoList, centerLoc);

            // In recommend-by-nav mode, step 1009 is written to the app singleton directly, so the
            // field step keeps its previous value.
            if (XdParkApp.getInstance().isRecommdByNav()){//自动导航到目的地,开始查询停车场
                if (!StringUtils.isEmpty(displayParkPotInfoList)  ) {

                        MMKVUtils.putBoolean("is_over", false);
                    if (MMKVUtils.getBoolean("bdnavtts", false)) {
                        BusFactory.getBus().post(new EventCenter<>(20029));
                    }
                    XdParkApp.getInstance().setStep(1009);
                    if (isGuideFragment) {
                            speakByBaidu("正在接近目的地，是否需要推荐目的地附近的停车场?");
                    }
                    }
            }else{
                speakParkList();
            }
        } else if (selectType == 4) {
            // Only PARK or TCC requests are re-sorted here; other POI results keep Baidu's order.
            selParkPotInfoList.clear();
            if (navMap != null && (navMap.containsKey("PARK") || navMap.containsKey("TCC"))){//继续排序
                if (!StringUtils.isEmpty(navMap.get("SORT")) && navMap.get("SORT").contains("空闲")) {//空闲多到少
                    //根据车位数继续排序
                    Collections.sort(poiParkPotList, new ComparatorSortByFreeCountList());
                } else {
                    swapeParkList(poiParkPotList);
                }
            }
            selParkPotInfoList.addAll(poiParkPotList);
            //播报查询车场
            if (selParkPotInfoList != null && selParkPotInfoList.size() > 0) {
                selTypeParkPotInfoList.clear();
                selTypeParkPotInfoList.addAll(selParkPotInfoList);
                MMKVUtils.putString("selTypeParkPotList", JsonUtil.toJson(selTypeParkPotInfoList));
                if (!StringUtils.isEmpty(speakWord)) {
                    dealSpeakersUserType();
                }
            } else {
                selTypeParkPotInfoList.clear();
                MMKVUtils.putString("selTypeParkPotList", "");
                if (!StringUtils.isEmpty(speakWord)) {
                    speakByBaidu("未找到相关信息，请重新说");
                    // An empty result resets step to 0 so the next numeric answer is not applied
                    // to an old list.
                    step = 0;
                    setStep(step);
                }
            }
        }
    }

    public List<ParkPotInfo> displayParkPotInfoList = new ArrayList<>();//展现
    /**
     * Copies displayParkPotInfoList into the choice list and speaks it, only while guiding; an
     * empty list resets step to 0.
     */
    public final void speakParkList(){
        if (!isGuideFragment)return;
        //播报查询车场
        if (displayParkPotInfoList != null && displayParkPotInfoList.size() > 0) {
            selTypeParkPotInfoList.clear();
            selTypeParkPotInfoList.addAll(displayParkPotInfoList);
            MMKVUtils.putString("selTypeParkPotList", JsonUtil.toJson(selTypeParkPotInfoList));
            dealSpeakers();
        } else {
            selTypeParkPotInfoList.clear();
            MMKVUtils.putString("selTypeParkPotList", "");
            speakByBaidu("未找到相关停车场，请重新说");
            step = 0;
            setStep(step);
        }
    }
    /**
     * The list that chooseByAiSearchNew indexes at step 1002, and the source that dealSpeakers and
     * dealSpeakersUserType read.
     */
    public List<ParkPotInfo> selTypeParkPotInfoList = new ArrayList<>();//适用于AI搜索播报数据源
    /**
     * Speaks the choice list. With one lot it selects that lot, adds free spaces and distance, and
     * sets step 1. With several it reads the first two or three names and sets step 2. Any text
     * over 60 characters is replaced by a short count message. A shared lot ("4") with free spaces
     * gets the booking prompt only when isCarAuthor returns true.
     */
    public final void dealSpeakers() {

        if(StringUtils.isEmpty(selTypeParkPotInfoList)  )return;
        String carpark_name;
        if (selTypeParkPotInfoList.size() == 1) {
            selParkPot = selTypeParkPotInfoList.get(0);
            if (selParkPot.getIs_share() != null && selParkPot.getIs_share().equals("4") && selParkPot.getFreecount() > 0) {//共享
                if (!isCarAuthor()) {
                    strNaviOrYy = "是否为您导航?";
                }else{
                    strNaviOrYy = "该车场支持提前预约车位功能，是否需要预约?";
                }
            }else{
                strNaviOrYy = "是否为您导航?";
            }
            LatLng latLng = new LatLng(Double.valueOf(selParkPot.baidu_la), Double.valueOf(selParkPot.baidu_lo));
            // 直接使用getDistance函数计算，返回一个距离
            double distance = DistanceUtil.getDistance(Global.mLocation, latLng);
            if (selTypeParkPotInfoList.get(0).getParkpotname().contains("停车场")) {
                carpark_name = selTypeParkPotInfoList.get(0).getParkpotname() + ",";
                carpark_name = "已为您找到" + carpark_name + "当前空余位数为" + selParkPot.getFreecount() + "个，距您"
                        + StringUtils.getDistance((int) Math.round(distance)) + "," + strNaviOrYy;

            } else {
                carpark_name = selTypeParkPotInfoList.get(0).getParkpotname() + "停车场,";
                carpark_name = "已为您找到" + carpark_name + "当前空余位数为" + selParkPot.getFreecount() + "个，距您"
                        + StringUtils.getDistance((int) Math.round(distance)) + "," + strNaviOrYy;
            }
            if (carpark_name.length() > 60) {
                carpark_name = "已为您找到一条数据" + "," + strNaviOrYy;
            }
            // Step 2 makes the next number index displayParkPotInfoList, which speakParkList
            // copied from, so the two lists list the same lots.
            step = 1;
        } else {
            if (selTypeParkPotInfoList.size() < 3) {
                carpark_name = "已为您推荐" + "\n" + selTypeParkPotInfoList.get(0).getParkpotname() + "\n" + selTypeParkPotInfoList.get(1).getParkpotname() + "停车场，请选择第几个?";
            } else {
                carpark_name = "已为您推荐" + "\n" + selTypeParkPotInfoList.get(0).getParkpotname() + "\n" + selTypeParkPotInfoList.get(1).getParkpotname() + "\n" + selTypeParkPotInfoList.get(2).getParkpotname() + "停车场，请选择第几个?";
            }
            if (carpark_name.length() > 60) {
                carpark_name = "已为您找到" + selTypeParkPotInfoList.size() + "条数据，请选择第几个?";
            }
            step = 2;
        }
        setStep(step);
        speakByBaidu(carpark_name);
    }
    /**
     * Same flow as dealSpeakers for POI results, but it sets usertypeParkPot and uses steps 1001
     * and 1002, so the answer goes to setPoiParkPot. Lots get no free-space or distance text, and
     * nothing is spoken unless guiding.
     */
    public final void dealSpeakersUserType() {
        if (!isGuideFragment)return;

        if(StringUtils.isEmpty(selTypeParkPotInfoList)  )return;
        String carpark_name;
        if (selTypeParkPotInfoList.size() == 1) {
            usertypeParkPot = selTypeParkPotInfoList.get(0);
            strNaviOrYy="是否为您导航?";

            carpark_name = "已为您找到" + usertypeParkPot.getParkpotname() + "," + strNaviOrYy;
            if (carpark_name.length() > 60) {
                carpark_name = "已为您找到一条数据" + "," + strNaviOrYy;
            }
            step = 1001;
        } else {
            strNaviOrYy = "请问需要前往第几个?";
            if (selTypeParkPotInfoList.size() < 3) {
                carpark_name = "已为您推荐" + "\n" + selTypeParkPotInfoList.get(0).getParkpotname() + "\n" + selTypeParkPotInfoList.get(1).getParkpotname()  + "，" + strNaviOrYy;
            } else {
                carpark_name = "已为您推荐" + "\n" + selTypeParkPotInfoList.get(0).getParkpotname() + "\n" + selTypeParkPotInfoList.get(1).getParkpotname() + "\n" + selTypeParkPotInfoList.get(2).getParkpotname()  + "，" + strNaviOrYy;
            }
            if (carpark_name.length() > 60) {
                carpark_name = "已为您找到" + selTypeParkPotInfoList.size() + "条数据,请选择第几个?";
            }
            step = 1002;
        }
        setStep(step);
        speakByBaidu(carpark_name);
    }
    /**
     * Sorts with ComparatorSortList, then swaps the first lot that has free spaces into position
     * 0. For example [A(0), B(0), C(5), D(2)] becomes [C, B, A, D]; if no lot has free spaces, the
     * sorted order stays.
     */
    public final void swapeParkList(List<ParkPotInfo> selParkPotInfoList) {
        Collections.sort(selParkPotInfoList, new ComparatorSortList());//第一步先排序
        for (ParkPotInfo parkPotInfo : selParkPotInfoList) {
            if (parkPotInfo.getFreecount() > 0) {//第二步找到第一个有剩余数>0
                Collections.swap(selParkPotInfoList, 0, selParkPotInfoList.indexOf(parkPotInfo));//第三步交换
                break;
            }
        }
    }

    /**
     * In recommend-by-nav mode, only lots with free spaces are shown; otherwise the whole list is
     * copied. The centerLoc argument is not read.
     */
    public final void getDisPlayParkPotInfos(List<ParkPotInfo> selParkPotInfoList, LatLng centerLoc) {
        displayParkPotInfoList.clear();
        if (selParkPotInfoList != null && selParkPotInfoList.size()!= 0){
            if (XdParkApp.getInstance().isRecommdByNav()){//如果自动导航到目的地
                for (ParkPotInfo parkpot: selParkPotInfoList) {
                    if (parkpot.getFreecount()>0){
                        displayParkPotInfoList.add(parkpot);
                    }
                }
            }else{
                displayParkPotInfoList.addAll(selParkPotInfoList);
            }
        }
    }

    /**
     * 语音选择第几条路线
     *
     * @param wordContent
     */
    public final void chooseByAiNew(String wordContent) {
        if (routeResultFragment == null){
            if (fm != null) {
                routeResultFragment = (DemoRouteResultFragment) fm.findFragmentByTag("RouteResult");
            }
        }
        if (!StringUtils.isEmpty(routeResultFragment.getmRoutePlanItems())) {
            mRoutePlanItems = routeResultFragment.getmRoutePlanItems();
            //把语音请求转成int型
            int number = Float.valueOf(wordContent).intValue();
            if (number > 0) {
                if (number - 1 <= mRoutePlanItems.size() - 1) {
                    selectRoute(number-1);
                } else {
                    speakByBaidu("对不起，您的选择超出了可选范围。");
                }
            } else {
                if (number < 0 && mRoutePlanItems.size() + number >= 0) {
                    selectRoute(number + mRoutePlanItems.size());
                } else {
                    speakByBaidu("对不起，您的选择超出了可选范围。");
                }
            }
        }
    }

    /**
     * 选择路线
     */
    public final void selectRoute(int id) {
        if (routeResultFragment == null){
            if (fm != null) {
                routeResultFragment = (DemoRouteResultFragment) fm.findFragmentByTag("RouteResult");
            }
        }
        routeResultFragment.selectRoutePlan(id);
        routeResultFragment.gotoStartNavi();
    }

    /**
     * Finds the guide fragment by its "DemoGuide" tag when the field is empty, then asks it to
     * stop guidance.
     */
    public final void stopGuide() {
        if (guideFragment == null){
            if (fm != null) {
                guideFragment = (DemoGuideFragment) fm.findFragmentByTag("DemoGuide");
            }
        }
        guideFragment.stopGuide();
    }
    /***
     * 查询POI-显示的停车场名称
     * @param speakWord --泛指查询名称
     */
    public final void getParkpotListByName(String speakWord) {
        if(navMap != null && navMap.containsKey("TCC") && !StringUtils.isEmpty(navMap.get("TCC"))) {
            Map<String, Object> params = new HashMap<>();
            params.put("mobilenum", phoneNumber);//用户身份标识
            params.put("parkpot_name", speakWord);//停车场名称
            params.put("search_type", "2");
            requestViewModel.getParkpotListByName(params).observe(this,new Observer<BaseDto<Object>>() {
                @Override
                public void onChanged(BaseDto<Object> dtoData) {
                    searchPoiCustomInfoList.clear();
                    if (dtoData.getStatusCode().equals("0")) {
                        ParkPotInfoListByNameResponse listResponse = (ParkPotInfoListByNameResponse) dtoData.getData();
                        if (listResponse.getList().size() > 0) {
                            for (int i = 0; i < listResponse.getList().size(); i++) {
                                BaseParkPotInfo data = listResponse.getList().get(i);
                                // Coordinates are parsed only when both strings are non-empty;
                                // queryParkpoint later treats a null position as an unclear
                                // destination.
                                searchPoiCustomInfoList.add(new SearchPoiCustomInfo(StringUtils.isEmpty(data.getBaidula()) || StringUtils.isEmpty(data.getBaidulo()) ? null : new LatLng(Double.parseDouble(data.getBaidula()),Double.parseDouble( data.getBaidulo())),
                                        data.getParkpotname(), data.getAddress(), data.getParkpotname(),
                                        data.getAddress(), data.getParkpotid(),true));
                            }
                        }
                    }
                    // Called whatever the status, so a failed name lookup still falls back to the
                    // keyword search.
                    searchSpeckKeyPOI(speakWord);
                }
            });
        }else {
            searchPoiCustomInfoList.clear();
            searchSpeckKeyPOI(speakWord);
        }
    }

    /**
     * Destination candidates; searchParkpoint takes the first entry as selPoiInfo.
     */
    public final List<SearchPoiCustomInfo> searchPoiCustomInfoList = new ArrayList<>();

    /***
     * 查询POI
     * @param key --搜索的泛指词
     */
    public final void searchSpeckKeyPOI(String key) {

        Thread thread = new Thread(new PoiKeyWordRunnable(new PoiKeyWordRunnable.MyInterface() {
            public String mCity;

            @Override
            public void searchNeayBy(LatLng center, String key) {
                mCity = Constants.DEFAULT_CITY;
                if (TextUtils.isEmpty(mCity)) {
                    Global.mLocDistrict = MMKVUtils.getString("locDistrict", Constants.DEFAULT_CITY);
                    mCity = Global.mLocDistrict;
                }
                if (poiSearch == null) {
                    poiSearch = PoiSearch.newInstance();
                }
                poiSearch.setOnGetPoiSearchResultListener(getPoiSearchSpeakResultListener);
                PoiNearbySearchOption poiNearbySearchOption = new PoiNearbySearchOption();
                poiNearbySearchOption.scope(2).radius(150000)
                        .keyword(key).pageNum(0).pageCapacity(20).location(Global.mLocation);
                poiSearch.searchNearby(poiNearbySearchOption);
            }
        }, null, key));
        thread.start();
    }

    /**
     * POI列表搜索功能
     */
    public final OnGetPoiSearchResultListener getPoiSearchSpeakResultListener = new OnGetPoiSearchResultListener() {
        @Override
        public void onGetPoiResult(PoiResult poiResult) {

            if (poiResult != null && poiResult.error == SearchResult.ERRORNO.NO_ERROR) { //检索结果正常返回
                if (poiResult.getAllPoi() != null && poiResult.getAllPoi().size() > 0) {
                    for (PoiInfo poiInfo : poiResult.getAllPoi()) {
                        if (poiInfo.name != null) {
                            String poiType = "";
                            if(poiInfo.getPoiDetailInfo() != null && !StringUtils.isEmpty(poiInfo.getPoiDetailInfo().getTag())){//加POI类型
                                poiType = poiInfo.getPoiDetailInfo().getTag().contains(";")?poiInfo.getPoiDetailInfo().getTag().split(";")[0]:poiInfo.getPoiDetailInfo().getTag();
                            }
                            searchPoiCustomInfoList.add(new SearchPoiCustomInfo(poiInfo.location, poiInfo.getName(), poiInfo.getAddress(),
                                    poiInfo.getName(), poiInfo.getAddress(), poiInfo.getUid(),false,poiType));
                        }
                    }
                }
            }
            searchParkpoint();
        }

        @Override
        public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

        }

        @Override
        public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {

        }

        @Override
        public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

        }
    };

    /**
     * 用于选择停车场
     */
    public final void searchParkpoint() {
        if (StringUtils.isEmpty(searchPoiCustomInfoList)){
            parkPotInfos.clear();
            poiParkPotList.clear();
            if (selectType == 1){
                parkpotType = 0;//人车家、共享
                changeSearchType(false);
            }
            // This post skips the latch, so isRunning is cleared and binding happens without any
            // search running.
            mHandler.sendMessage(mHandler.obtainMessage(MSG_WHAT_NEARPARKPOT));
        }else{
            selPoiInfo = searchPoiCustomInfoList.get(0);
            queryParkpoint();
        }
    }
    /**
     * Also used by getParkpotListByGps to move the destination lot to the front, and by
     * isSearchTag.
     */
    public SearchPoiCustomInfo selPoiInfo;
    /**
     * Searches lots around the chosen destination; it needs a voice query and a candidate. A
     * candidate without a position shows a toast and binds empty lists so the user hears the
     * not-found message. The wait dialog is hidden again by MapHandler.
     */
    public final void queryParkpoint() {
            if (!TextUtils.isEmpty(speakWord)
                  && selPoiInfo!= null
            ) {//地址查询
            showWaitDialog( "请稍候...");
            if (selPoiInfo.getLatLng() == null) {
                hideWaitDialog();
                getUiDelegate().toastLong("目的地不明确，请重新搜索！");
                poiParkPotList.clear();
                parkPotInfos.clear();
                if (selectType == 1){
                    parkpotType = 0;//人车家、共享
                    changeSearchType(false);
                }
                mHandler.sendMessage(mHandler.obtainMessage(MSG_WHAT_NEARPARKPOT));
                return;
            }
            centerLoc = selPoiInfo.getLatLng();
            getAroundParks(centerLoc);
        }
    }

    /**
     * 查询车场空闲车位数,车位已满时推荐附近停车场
     */
    public void getParklotCountByParkpotid(String type, ParkPotInfo parkPotInfo) {
        Map<String, Object> params = new HashMap<>();
        params.put("parkpot_type", type);
        params.put("parkpotid", parkPotInfo.getParkpotid());
        if (type.equals("1")) {
            params.put("groupid", parkPotInfo.getGroupid());
        }
        requestViewModel.getParklotCountByParkpotid(params).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> dtoData) {
                if (dtoData.getStatusCode().equals("0")) {
                    GetParklotCountByParkpotidResponse countResponse = (GetParklotCountByParkpotidResponse) dtoData.getData();
                    if (countResponse != null && countResponse.getFree_parklot_count() == 0) {
                        recommentParknear();
                    }
                } else if (dtoData.getStatusCode().equals("-1")) {//签名失败
                    CheckError(dtoData);
                }
            }
        });
    }

    /**
     * The only message MapHandler acts on; it is posted by the latch threads, searchParkpoint and
     * queryParkpoint.
     */
    public static final int MSG_WHAT_NEARPARKPOT = 7; //停车场
    /**
     * Holds the activity through UIHandler's weakReference, so a destroyed activity is skipped. On
     * MSG_WHAT_NEARPARKPOT it hides the wait dialog, clears isRunning, then binds results, in that
     * order, so the next getAroundParks is not blocked.
     */
    public static class MapHandler extends UIHandler<DemoDrivingActivity> {


        public MapHandler(DemoDrivingActivity activity) {
            super(activity);

        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            DemoDrivingActivity activity = weakReference.get();
            if (activity == null) return;
            switch (msg.what) {
                case MSG_WHAT_NEARPARKPOT:
                    activity.hideWaitDialog();
                    activity.isRunning = false;
                    activity.bindParkPotInfoList();
                    break;
            }
        }
    }


    /**
     * type必须变化。
     * @param isBack 是否自动往回查类型 true：往前查；false：往后查
     */
    public void changeSearchType(boolean isBack) {
        if (!isBack){
            switch (parkpotType) {
                case 0:
                    parkpotType = 3;//社会化(人车家)
                    break;
                case 1:
                    parkpotType = 4;
                    break;
                case 2:
                    parkpotType = 5;
                    break;
            }
        }else{
            switch (parkpotType) {
                case 3:
                    parkpotType = 0;//人车家
                    break;
                case 4:
                    parkpotType = 1;//共享
                    break;
                case 5:
                    parkpotType = 2;
                    break;
            }
        }
    }

    /**
     * Set by dealSkillEventByNav when the request used the TCC key; read by isSearchTag.
     */
    public boolean isNavTcc;

    /**
     * Returns false, so dealSpeakers always uses the navigation prompt, even for shared lots.
     */
    public final boolean isCarAuthor() {
        return false;
    }

}
