/*
 * Hosts the Baidu map screen. It finds parking lots, charging stations and server or Baidu POIs
 * around a centre point, draws them as clustered markers, and fills a draggable bottom panel that
 * shows either a result list or one record's details. getAroundParks starts one or two lookups
 * that all count down a CountDownLatch; a waiting thread then sends MSG_WHAT_NEARPARKPOT to the
 * static MapHandler, which calls bindParkPotInfoList on the main thread. selectType, parkpotType,
 * centerLoc and the search trio fromType, keyword and selPoiInfo are read throughout and decide
 * which branch each step takes. Voice intents arrive as event-bus events, move the step field and
 * are answered through speakByBaidu.
 */
package com.zenvetia.xdpark.ui.fragment.gloablefragment;

import android.Manifest;
import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Point;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.droidlover.xrecyclerview.RecyclerItemCallback;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.animation.Animation;
import com.baidu.mapapi.animation.AnimationSet;
import com.baidu.mapapi.animation.SingleScaleAnimation;
import com.baidu.mapapi.animation.Transformation;
import com.baidu.mapapi.common.BaiduMapSDKException;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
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
import com.baidu.mapapi.search.poi.PoiSortType;
import com.baidu.mapapi.utils.DistanceUtil;
import com.baidu.mapapi.utils.poi.BaiduMapPoiSearch;
import com.baidu.navisdk.adapter.BaiduNaviManagerFactory;
import com.baidu.navisdk.adapter.IBNTTSManager;
import com.baidu.navisdk.adapter.IBaiduNaviManager;
import com.baidu.navisdk.adapter.struct.BNaviInitConfig;
import com.baidu.navisdk.comapi.tts.IBNTTSPlayerListener;
import com.baidu.tts.client.SpeechSynthesizer;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.permissions.XXPermissions;
import com.hjq.shape.view.ShapeTextView;
import com.zenvetia.lib_common.base.ActivityManager;
import com.zenvetia.lib_common.base.BaseDialog;
import com.zenvetia.lib_common.base.BaseDto;
import com.zenvetia.lib_common.base.BaseViewModel;
import com.zenvetia.lib_common.base.UIHandler;
import com.zenvetia.lib_common.base.adapter.SimpleRecBindingViewHolder;
import com.zenvetia.lib_common.event.BusFactory;
import com.zenvetia.lib_common.event.EventCenter;
import com.zenvetia.lib_common.utils.DateUtils;
import com.zenvetia.lib_common.utils.JsonUtil;
import com.zenvetia.lib_common.utils.MMKVUtils;
import com.zenvetia.lib_common.utils.MobileUtils;
import com.zenvetia.lib_common.utils.NetworkUtils;
import com.zenvetia.lib_common.utils.ScreenUtils;
import com.zenvetia.lib_common.utils.StringUtils;
import com.zenvetia.lib_common.utils.UtilsString;
import com.zenvetia.lib_common.utils.ViewUtil;
import com.zenvetia.lib_common.widget.MediumBoldTextView;
import com.zenvetia.lib_common.widget.flowlayout.FlowLayout;
import com.zenvetia.lib_common.widget.scroll.content.ContentScrollView;
import com.zenvetia.lib_common.widget.scrolllayout.ScrollLayout;
import com.zenvetia.lib_common.widget.scrolllayout.ScrollXRecyclerView;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.app.AppActivity;
import com.zenvetia.xdpark.app.AppLayzFragment;
import com.zenvetia.xdpark.app.XdParkApp;
import com.zenvetia.xdpark.async.WeakAsyncTask;
import com.zenvetia.xdpark.common.Constants;
import com.zenvetia.xdpark.common.Global;
import com.zenvetia.xdpark.database.XdParkDbHelper;
import com.zenvetia.xdpark.database.model.BaseParkPotInfo;
import com.zenvetia.xdpark.database.model.ParkPotInfo;
import com.zenvetia.xdpark.database.model.VehicleInfo;
import com.zenvetia.xdpark.databinding.FragmentMapLayoutBinding;
import com.zenvetia.xdpark.databinding.ItemGridTfsdBinding;
import com.zenvetia.xdpark.databinding.ItemMapPlaygroundListBinding;
import com.zenvetia.xdpark.databinding.ItemMenuTopBinding;
import com.zenvetia.xdpark.databinding.TagParkdetailTvBinding;
import com.zenvetia.xdpark.manager.MyLocationManager;
import com.zenvetia.xdpark.model.ComparatorSortByFreeCountList;
import com.zenvetia.xdpark.model.ComparatorSortList;
import com.zenvetia.xdpark.model.GetStationListByGpsResponse;
import com.zenvetia.xdpark.model.HubInfo;
import com.zenvetia.xdpark.model.LocationBean;
import com.zenvetia.xdpark.model.MenuItem;
import com.zenvetia.xdpark.model.SearchPoiCustomInfo;
import com.zenvetia.xdpark.model.StationInfo;
import com.zenvetia.xdpark.model.TfsdItem;
import com.zenvetia.xdpark.net.bean.GetMapPoiTypeListResponse;
import com.zenvetia.xdpark.net.bean.MapPoiTypeInfo;
import com.zenvetia.xdpark.net.bean.ParkPotInfoListByNameResponse;
import com.zenvetia.xdpark.net.bean.ParkPotInfoListResponse;
import com.zenvetia.xdpark.net.bean.VehicleListResponse;
import com.zenvetia.xdpark.service.WakeUpSpeachService;
import com.zenvetia.xdpark.ui.activity.bdnavi.DemoDrivingActivity;
import com.zenvetia.xdpark.ui.activity.charge.ChargeSearchActivity;
import com.zenvetia.xdpark.ui.activity.gloableactivity.MainActivity;
import com.zenvetia.xdpark.ui.activity.map.ParkingSearchActivity;
import com.zenvetia.xdpark.ui.activity.reservation.ReservaParkMapActivity;
import com.zenvetia.xdpark.ui.activity.roadmonthly.RoadMonthlyHomeActivity;
import com.zenvetia.xdpark.ui.adapter.map.GridParkBzAdapter;
import com.zenvetia.xdpark.ui.adapter.map.GridTfSdItemAdapter;
import com.zenvetia.xdpark.ui.adapter.map.ParkListAdapter;
import com.zenvetia.xdpark.ui.adapter.maptopmenu.MenuTopAdapter;
import com.zenvetia.xdpark.ui.custom.BNDemoFactory;
import com.zenvetia.xdpark.ui.custom.BNDemoUtils;
import com.zenvetia.xdpark.ui.dialog.TipsDialog;
import com.zenvetia.xdpark.ui.dialog.TitlePermissionDialog;
import com.zenvetia.xdpark.utils.ListUtils;
import com.zenvetia.xdpark.utils.LogUtils;
import com.zenvetia.xdpark.utils.StaticUtils;
import com.zenvetia.xdpark.utils.maputils.MapUtils;
import com.zenvetia.xdpark.utils.maputils.PoiKeyWordRunnable;
import com.zenvetia.xdpark.utils.maputils.PoiRunnable;
import com.zenvetia.xdpark.utils.maputils.clusterutil.MarkerManager;
import com.zenvetia.xdpark.utils.maputils.clusterutil.MyItem;
import com.zenvetia.xdpark.utils.maputils.clusterutil.clustering.Cluster;
import com.zenvetia.xdpark.utils.maputils.clusterutil.clustering.ClusterManager;
import com.zenvetia.xdpark.utils.maputils.clusterutil.clustering.view.DefaultClusterRenderer;
import com.zenvetia.xdpark.utils.maputils.clusterutil.clustering.view.ParkClusterRenderer;
import com.zenvetia.xdpark.viewmodel.RequestViewModel;
import com.zenvetia.xdpark.widget.MapPoiHeaderView;
import com.zenvetia.xdpark.widget.SpaceItemDecoration;
import com.zenvetia.xdpark.widget.ZoomControlView;
import com.zenvetia.xdpark.widget.popupwindow.MapPopupBottomWindow;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Map screen that receives location updates plus map-loaded, click, touch and my-location-click
 * callbacks from the Baidu map.
 * <p>
 * This map screen places a draggable panel over the Baidu map. The panel shows either a list of
 * parking lots or one lot's details, and the fragment handles location updates plus map load,
 * click, touch and my-location taps.
 * <p>
 * 地图fragment
 * <p>
 * 描述：地图页面
 * <p>
 * Map screen that loads parking spots and POIs around the map centre, clusters them as markers and
 * drives the bottom scroll panel; Baidu map and location callbacks land here.
 * <p>
 * Map screen driven by map events, location and voice input; step and selectType together decide
 * how spoken answers are read.
 */
public class MapFragment extends AppLayzFragment

        implements MyLocationManager.LocationListener,
        BaiduMap.OnMapLoadedCallback,

        BaiduMap.OnMapClickListener,
        BaiduMap.OnMapTouchListener,
        BaiduMap.OnMyLocationClickListener {

    /**
     * 附近停车点查询完成后刷新列表
     */
    public static class MapHandler extends UIHandler<MapFragment> {
        /**
         * Hands the fragment to UIHandler. handleMessage reads it back through weakReference and
         * skips all work once that reference has been cleared.
         */
        public MapHandler(MapFragment fragment) {
            super(fragment);
        }

        /**
         * Runs on the thread of the looper the handler was created on. Every lookup started by
         * getAroundParks, searchParkpoint and queryParkpoint ends here, so this is the one place
         * that clears the busy flag and redraws the results.
         */
        @Override
        public void handleMessage(@NonNull Message message) {
            super.handleMessage(message);
            MapFragment fragment = weakReference.get();
            // Only MSG_WHAT_NEARPARKPOT is acted on. The wait dialog is hidden and isRunning
            // cleared before binding, so a getAroundParks call made while binding is not dropped
            // as a duplicate.
            if (fragment != null && message.what == MSG_WHAT_NEARPARKPOT) {
                fragment.hideWaitDialog();
                fragment.isRunning = false;
                fragment.bindParkPotInfoList();
            }
        }
    }

    /**
     * Message code that reports "results ready". The latch-waiting thread in getAroundParks sends
     * it, and so do the early exits in searchParkpoint, queryParkpoint and the hub case of
     * getAroundParks.
     */
    public static final int MSG_WHAT_NEARPARKPOT = 7;

    /**
     * Equals the upper limit passed to setMaxAndMinZoomLevel in initMapView. The literal 18 used
     * by changeMapZoom callers is the same level.
     */
    public static final float MAP_ZOOM_DEFAULT = 18;

    /**
     * Same text that newInstance uses as the argument key. The fromType field below starts at its
     * own default and is changed by search results, not by this argument.
     */
    public static final String INTENT_KEY_FROMTYPE = "fromtype";

    /**
     * Runtime permissions that must be granted together: audio recording for speech and fine
     * location for the map.
     */
    // 导航所需的基础权限：录音、精确定位
    public static final String[] AUTH_BASE_ARR = new String[]{
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.ACCESS_FINE_LOCATION,
    };

    /**
     * Static, so one handler is shared by every instance of this fragment; the last one assigned
     * receives the messages.
     *
     * Static, so the handler is shared by every instance of this fragment.
     */
    public static MapHandler mHandler;

    /**
     * 是否是第一次定位
     *
     * While true, map status changes do not set mFrontMapStatus.
     */
    public boolean isFirstLoc = true; // 是否首次定位

    /**
     * Armed through setReBack. onResume uses it, together with a finished first fix and an empty
     * global voice query, to re-locate once, and then clears it.
     */
    public boolean isReBack = false;

    /**
     * Assigned in initView from setDataBind. Every view field below is read from it, so initView
     * must run before any of them is used.
     */
    public FragmentMapLayoutBinding fragmentMapLayoutBinding; //布局

    /**
     * Texture-based map view. Its onResume, onPause and onDestroy are forwarded from the fragment
     * only when Constants.IS_BAIDUMAP is set.
     */
    public TextureMapView mMapView;

    /**
     * Null until initMapView runs. LocationDescirbe calls initMapView itself when a fix arrives
     * while this is still null.
     */
    public BaiduMap mMap = null;

    /**
     * 用户类型
     */
    public String user_type;

    /**
     * 选中的用户类型下的停车场
     */
    public ParkPotInfo usertypeParkPot;

    /**
     * A non-empty value puts the screen in voice mode. Map-movement reloads are skipped, the map
     * controls stay hidden, and bindParkPotInfoList hands results to the spoken-answer methods.
     * clearVioce resets it to empty.
     */
    public String speak_keyword = ""; //语音关键字 //语音搜索的关键字 //语音识别出的关键词

    /**
     * 语音播报辅助助手
     */
    public int speakCount = 0;

    /**
     * Filled only by initSpeak.
     */
    public SpeechSynthesizer mSpeechSynthesizer;

    public WakeUpSpeachService wakeUpSpeachService;

    /**
     * Value returned to the navigation SDK from getTTSState. The constructor and
     * gotoDrivingActivity set it to 1, and event 30034 overwrites it with the event's data.
     */
    public int ttsState;

    /**
     * The values "2" and "3", together with a non-empty keyword and a selPoiInfo, make isSearchTag
     * true. clearSearch empties it, which makes isSearchTag false until a search result sets it
     * again.
     */
    public String fromType = "1";

    /**
     * Created in initViewModel. refreshBindCar checks it for null before asking the server for
     * vehicles.
     */
    public RequestViewModel requestViewModel;

    /**
     * While false, list taps with tags 5 and 6 post the two cancel events once and then set it.
     * refreshRvTime sets it back to false for the next time choice.
     */
    public boolean isCancelSpeak;

    /**
     * Passed to DemoDrivingActivity.start. Both voice navigation paths set it to 2 before the
     * permission check.
     */
    public int fromNavType;

    public String requestChatId, session_id;

    public int CHATUNIT_REQUESTCOUNT = 1; //对话单位请求次数

    public Long rqChatBeginTime = 0L; //请求时间戳

    public TextView tvStationInfo, tvGxhInfo;

    /**停车场总车位*/
    public TextView tvTotal;

    /**标题中标题*/
    public TextView ivMapTitleCenterTop;

    public ImageView ivParkingType, ivShareStatus;

    /**扫描*/
    public ImageView ivCurrentScan;

    public ImageView ivRoadmonthly, ivMapPhone, ivChargeInfo;

    /**查看更多*/
    public ImageView ivLookMore;

    /**定位*/
    public ImageView ivMapLocation;

    /**路况*/
    public ImageView ivMapTraffic;

    /**状态图片*/
    public ImageView ivPlaygroundSitStatus;

    public LinearLayout llKcMc, llParkInfo, llParkinfoParent, llTimeRc, llKcCount, llMcCount;

    /**标题返回与头内容包含*/
    public RelativeLayout linearMapLeftReturnWithe;

    public TextView tvParkpotTag, tvTfsdname;

    public FlowLayout linearTag;

    public TextView tvKc, tvMc, tvRoadmonthly, tvKcCount, tvMcCount, tvParkType, tvParkSfbz, tvSharepark, tvAutopay;

    /**停车场总车位数*/
    public TextView tvTotalCount;

    public LinearLayout llLaunchNavi, llMapRightBottom, llMapPhone, linearPlaygroundPosition, llRightbtn, llMaptip, llShare;

    /**搜索LinearLayout*/
    public LinearLayout linearMapSearch;

    /**与头头内容包含*/
    public LinearLayout relativePosition;

    public RelativeLayout rlResultList, rlPlaygroundPosition, rlChargeInfo;

    /**
     * 选中后 直接底部展示的条目布局
     */
    public RelativeLayout includeResultList;

    public TextView tvLaunchNavi, tvMapPhone, tvPlaygroundDesc;

    // 底部停车场详情
    public TextView tvPlaygroundName;

    /**列表RecyclerView*/
    public ScrollXRecyclerView recyclerMapPlayground;

    public TextView tvChagreType, tvChargeCount, tvChargeNum, tvChargeFreeCount, tvChargeFy, tvChargeTotalCount, tvshareParkpotCount;

    /**车位状态文字*/
    public TextView tvPlaygroundCwzt;

    /**停车场状态*/
    public TextView tvPlaygroundSitStatus;

    /**停车场剩余几个(大字)*/
    public TextView tvPlaygroundFreecount;

    public LinearLayout mLlLaunchNavi, llChargeInfo, mLlPoiname, mLlPoidesc, mLlNearpoint, mLlLeftContent;

    public TextView mTvLaunchNavi;

    public TextView mTvPoiname, mTvPoidesc;

    public MediumBoldTextView mTvNearpoiname;

    public ShapeTextView mTvPoitype;

    public RelativeLayout mRlParkmapItem;

    /**停车场列表View控件*/
    public ScrollView scNeiBuScroll;

    public ZoomControlView zoomControlView;

    public MapPoiHeaderView mapPoiHeaderView;

    public MapPopupBottomWindow mapPopupBottomWindow;

    public LinearLayoutManager manager;

    /**
     * Label chips for the lot in the detail view. bindParkPotInfo refills it from the
     * comma-separated label text of each record it shows.
     */
    public final List<String> mVals = new ArrayList<>();

    /**
     * Set by moveToPosition when the target row is below the visible range. The list scroll
     * listener finishes the move on a later callback and clears it.
     */
    public boolean move = false;

    /**
     * Adapter position that move() is bringing to the top of the list; read by the scroll listener
     * when it finishes a deferred move.
     */
    public int mIndex = 0;

    /**
     * 记录用户上个操作选择的类型
     */
    public int oldSelecType;

    /**
     * 底部的提示数据
     */
    public String strNaviOrYy = ""; //导航或预约语音转文字

    /**
     * Permissions that initBaiduSpeak needs, all granted, before it offers the touch-to-speak
     * control.
     */
    public final String[] permissions2 = {
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.MODIFY_AUDIO_SETTINGS,
            Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.CHANGE_WIFI_STATE};

    public RecyclerView rvTfsd, rvParkBz, rvGdMenuTop, rvFwTopMenu;

    //滑动布局
    /**
     * 展示停车场数据的ScrollLayout控件
     */
    public ScrollLayout scrollLayout;

    /**
     * Reacts to the bottom panel settling into a new state. Status 1 shows the top title bar
     * through showViewForClose; status 0 restores the rounded panel top and runs the list or
     * detail exit; status 2 is pushed straight back to 0, so the panel never rests there.
     */
    public final ScrollLayout.OnScrollChangedListener mOnScrollChangedListener = new ScrollLayout.OnScrollChangedListener() {
        @Override
        public void onScrollProgress(int currentY) {
        }

        //滑动监听
        @Override
        public void onScrollChange(int status) {
            // Row 0 is refreshed in every state change, since its look depends on whether the
            // panel is open.
            if (status == 1) {
                ivLookMore.setVisibility(View.GONE);
                parkListAdapter.notifyItemChanged(0);
                showViewForClose();
                rlResultList.setBackgroundColor(Color.WHITE);
            } else if (status == 0) {
                parkListAdapter.notifyItemChanged(0);
                // The list container is gone exactly when the detail view is on screen, so this
                // decides between the detail and list exit paths.
                if (includeResultList.getVisibility() == View.GONE) {
                    ivLookMore.setVisibility(View.GONE);
                    showDetailForExit();
                } else {
                    // The look-more button comes back only outside voice mode, not while a
                    // numbered choice is pending (step 2), and only when there is a parking or POI
                    // list to open.
                    if (step != 2 && StringUtils.isEmpty(speak_keyword)) {
                        if (!StringUtils.isEmpty(displayParkPotInfoList) || !StringUtils.isEmpty(poiKeyWordList)) {
                            ivLookMore.setVisibility(View.VISIBLE);
                        }
                    }
                    showListForExit();
                }
                rlResultList.setBackground(getResources().getDrawable(R.drawable.shape_leftrighttop_12raduis));
            } else if (status == 2) {
                rlResultList.setBackground(getResources().getDrawable(R.drawable.shape_leftrighttop_12raduis));
                // Status 2 is not used as a resting state; the panel is forced back to its default
                // position.
                scrollLayout.toggle(0);
            }
        }
    };

    /**
     * 可滚动布局
     */
    //<editor-fold desc="v层">
    public ContentScrollView includeResultInfo;

    /**
     * 是否是POI搜索
     */
    public boolean isPoiSearch;

    /**
     * POI搜索关键词
     *
     * Copied into user_type when switchParkInfo runs.
     */
    public String keyword;

    /**
     * POI搜索中心点
     *
     * 地图控件的中心点坐标
     */
    public LatLng centerLoc; //当前点坐标 //地图中心坐标 //获取周边车位的经纬度

    /**
     * Centre saved by showScrollLayoutFromList before it centres on a chosen lot.
     * showScrollLayoutForList restores it when leaving the detail view, except right after a
     * search.
     */
    public LatLng preCenterLoc; //上一次中心点经纬度

    /**
     * Address text that goes with centerLoc. Searches set it to the keyword, and the first fix
     * sets it to the device address.
     */
    public String centerAddress; //地图中心地址 //中心点地址

    /**
     * Saved and restored together with preCenterLoc.
     */
    public String preCenterAddress; //上一次中心点地址

    //当前城市
    public String city;

    /**
     * 停车点类型
     */
    public int parkpotType = 0; //停车场类型

    /**
     * 记录用户上个操作的停车场类型
     */
    public int oldParkPotType;

    /**
     * Zoom level used in list mode. changeMapZoom compares against it exactly to choose the scale
     * control offset.
     *
     * 地图的缩放级别
     */
    public float MAP_ZOOM_LIST = 17.0f;

    /**
     * Last zoom the fragment asked for or accepted. onMapStatusChangeFinish treats a drift of less
     * than one level from it as noise, a cluster tap adds 2, and every menu choice resets it to
     * MAP_ZOOM_LIST.
     */
    public float map_zoom_default = 17.0f; //百度地图缩放级别

    public boolean map_zoom_default_change = false;

    /**
     * 地图显示级数
     *
     * Zoom threshold: below it points are clustered, and at or above it individual markers and
     * result panels are shown.
     */
    public float app_map_showlevel;

    /**
     * Key of the last voice intent taken from event 10047, for example "NAV". refreshMapView and
     * dealSkillEventNew branch on it, and clearVioce empties it.
     */
    public String intent_name;

    /**
     * The initial radius in metres is used until the first fix replaces it with half the visible
     * diagonal.
     *
     * Search radius in metres, recalculated from the visible bounds whenever the map moves.
     */
    public int distance = 2000;

    /**
     * Same value as the radius searchPOI sends for the parking keyword; searchPOI uses its own
     * literal.
     */
    public final int radius = 620;

    /**
     * Prevents one intent from being handled twice. refreshMapView sets it after handling a voice
     * intent on the first fix, and event 10047 clears it after handling the next one.
     */
    public boolean isLocationFinish;

    //List Cluster
    /**
     * 从地图请求得到的停车场
     */
    public List<ParkPotInfo> parkPotInfos = new ArrayList<>();

    /**
     * 地图选中/搜索结果/空闲车场的停车场合并后的集合
     */
    public List<ParkPotInfo> selParkPotInfoList = new ArrayList<>();

    //显示停车点集合
    /**
     * 界面上当前展示的停车场的List集合
     */
    public List<ParkPotInfo> displayParkPotInfoList = new ArrayList<>();

    /**
     * 用户类型场景展示数据
     */
    public List<ParkPotInfo> selTypeParkPotInfoList = new ArrayList<>();

    /**
     * 通过关键字搜索得到的停车场
     */
    public List<ParkPotInfo> poiKeyWordList = new ArrayList<>();

    /**
     * Refilled by getPoiSearchResultListener. It is cleared only when a non-empty result arrives.
     *
     * 通过词义搜索得到的停车场
     */
    public final List<ParkPotInfo> poiParkPotList = new ArrayList<>(); //百度POI查询得到的停车场list

    /**
     * Of these maps, clearMap empties and nulls judgeMap, choseMap and openMap along with navMap.
     */
    public Map<String, String> judgeMap, inqutreMap, stopMap, openMap, sureMap, denyMap, customMap, payMap, nav_sureMap, nav_denyMap, pay_sureMap, pay_denyMap, choseMap;

    /**
     * Slot map of the current voice intent, with keys such as NAV, NAV_IN, PLACE, CUSTOM, TCC,
     * PARK, EAT, SLEEP, SHOP and SORT. Its presence changes how Baidu results are classified,
     * filtered and sorted. Every nearby server request calls clearMap first, so it is null again
     * once a lookup has started.
     */
    public Map<String, String> navMap; //反选

    /**
     * Read only in dealSkillEventNew's last category branch, as the key of the slot to speak.
     */
    public String navKey; //自己定义导航的key

    /**
     * Loaded from the local database by refreshBindCar and replaced by getVehicleList. List tag 9
     * opens the reservation page only when it holds at least one car.
     */
    public ArrayList<VehicleInfo> vehicleInfoList = new ArrayList<>();

    /**
     * Cars shown as plate rows by refreshBindVehicle; empty means that method does nothing.
     */
    public ArrayList<VehicleInfo> rzVehicleInfoList = new ArrayList<>();

    //找车场景    用户预约时间-------------------------
    /**
     * 选择时间的集合
     *
     * 入场时间
     */
    public ArrayList<String> rvTimeList = new ArrayList<>();

    /**
     * Plate type for the reservation, taken from a tapped plate row or from setSelVehicleInfo, and
     * sent by toResevreSsharepreParkpot.
     */
    public String rvHpzl;

    /**
     * Plate number sent with the reservation; set together with rvHpzl.
     */
    public String rvHphm;

    /**
     * Single-thread executor created in initFragmentData. setMarkerIndex runs its marker loop on
     * it, off the main thread.
     */
    public ExecutorService mExecutorService;

    /**
     * Title that showViewForClose shows while the detail view is open. List taps and marker taps
     * set it to the POI name for selectType 2 and to the lot name otherwise.
     */
    public String selectParkName;

    /**
     * Name of the highlighted menu item, kept by setBtnView and setBtnViewByName. In POI mode
     * showViewForClose uses it in preference to its built-in titles.
     */
    public String selMenuName;

    public List<String> skill_ids = new ArrayList<>();

    /**
     * Lets handleCompactResult start a live location only once, and only when no voice intent map
     * is present.
     */
    public boolean isOneLocation = true;

    /**
     * Whole-city parking snapshot restored from the ten-minute cache. bindClusterData draws it
     * while zoomed out in parking mode (selectType 1).
     */
    public List<ParkPotInfo> clusterParkPotInfoList;

    /**
     * Whole-city station snapshot from the cache, drawn when zoomed out in charging mode
     * (selectType 3).
     */
    public List<ParkPotInfo> clusterStationInfoList;

    /**
     * Cached POI list for the last requested server type, drawn when zoomed out in any other mode.
     */
    public List<ParkPotInfo> clusterPoiParkPotInfoList;

    /**
     * 站点下的停车场列表
     */
    public List<ParkPotInfo> hubParkPotList;

    /**
     * Hub delivered by event 10045. While it is set, the first fix and onResume call
     * dealHubParkData, and bindParkPotInfoList clears it and its caches after one list has been
     * shown.
     */
    public HubInfo hubInfo_ByEvent;

    //找车场景    用户选择车牌号码-------------------------
    public String rvSelTime;

    /**
     * Peek height used while the detail view is open. changeMapZoom places the scale control with
     * it whenever the zoom is anything other than MAP_ZOOM_LIST.
     */
    public int extOffsetForDel;

    /**
     * Bottom sheet heights in pixels for list mode and detail mode. They also set the vertical
     * position of the map scale control.
     *
     * This is the list peek height in pixels: a dp height converted to pixels plus 1.
     */
    public int extOffsetForList;

    /**
     * Set before openLocation by the location button, onResume and event 10043. refreshMapView
     * then re-centres on the fix, re-queries and clears it.
     */
    public boolean isReLocation; //是否重新定位

    /**
     * A CountDownLatch cannot be reset after reaching zero, so each wait needs a fresh instance.
     *
     * The POI result listener counts this down once per search callback.
     */
    public CountDownLatch latch;

    //地图点聚合管理
    public ClusterManager<MyItem> mClusterManager;

    /**
     * Created with the cluster manager in initCluster. setCluster turns grouping on or off, and
     * setSelectType is kept in step with selectType by the menu handlers.
     */
    public ParkClusterRenderer<MyItem> mClusterRenderer;

    /**
     * Created in initMapView. Several methods take its presence as the sign that the map is ready
     * for markers.
     */
    public MarkerManager mMarkerManager;

    //地图点数据
    public List<MyItem> items = new ArrayList<>();

    /**
     * Marker item highlighted last. IconClick restores its icon, z-index and animation before
     * highlighting another, and returns early when the same item is tapped again.
     */
    public MyItem mPreClickItem;

    /**
     * setMarkerVisbale always keeps this marker visible, whatever the visibility rule for the
     * others.
     */
    public Marker mClickedMarker; // 点击的Marker

    /**
     * Map status captured when the user starts moving the map after the first fix.
     * moveMapRefreshMark compares the current status with it and sets it back to null after a
     * reload; while it is null, movement never triggers a reload.
     */
    public MapStatus mFrontMapStatus;

    /**
     * Whether whole-city cluster data is bound. onMapStatusChange rebinds only when the zoom
     * crosses app_map_showlevel, not on every frame.
     */
    public boolean isBindCluster; //是否绑定数据

    /**是否是点击地图的标注*/
    public boolean isClickParkMarker;

    /**
     * Armed by lazyLoad and consumed by setUserVisibleHint, so bound cars are refreshed once per
     * showing.
     */
    public boolean isFirstShow;

    /**
     * Set by dealSkillEventNew when the intent names a lot through TCC. While true, a voice search
     * (fromType "3") does not count as a search in isSearchTag.
     */
    public boolean isNavTcc;

    /**
     * Current state of the traffic layer, flipped by onTrafficStatus.
     */
    public boolean isOpenTraffice;

    /**
     * Busy flag for getAroundParks; MapHandler clears it when the combined result arrives.
     * User-type searches (types 16 to 19) do not set it.
     */
    public boolean isRunning = false;

    /**
     * True while the detail view is open. onBackPressed then consumes back by returning to the
     * list.
     */
    public boolean isHandleBack = false;

    //地图点击选中地标
    public ParkPotInfo clickParkPotInfo;

    //终点信息
    public ParkPotInfo mddParkPotInfo;

    /**
     * Recommended lot, picked by showRecommedInfoWindow as the first or destination-matching
     * entry. IconClick and setMarkerVisbale keep its info window open.
     */
    public ParkPotInfo recParkPot; //推荐车位

    /**
     * 选中的停车场
     */
    public ParkPotInfo selParkPot;

    /**
     * Destination picked on a search screen or taken from the first voice candidate; clearSearch
     * sets it to null.
     */
    public SearchPoiCustomInfo selPoiInfo;

    /**
     * Voice-search candidates, filled by getParkpotListByName and by the speech POI listener.
     * searchParkpoint uses the first entry as the destination.
     */
    public final List<SearchPoiCustomInfo> searchPoiCustomInfoList = new ArrayList<>();

    /**
     * Created lazily on the worker thread of the first search and shared by all three search
     * paths; each path sets its own result listener before searching. onDestroy destroys it.
     */
    public PoiSearch poiSearch;

    /**
     * Result listener used by searchPOI; it turns Baidu POIs into lot records and counts the latch
     * down on every outcome.
     */
    public final OnGetPoiSearchResultListener getPoiSearchResultListener;

    /**
     * Result listener used by searchNeayBy. It stores nothing and only shows a toast when nothing
     * is found.
     */
    public final OnGetPoiSearchResultListener getPoiSearchResultListener2;

    /**
     * Result listener used by searchSpeckKeyPOI; it gathers candidates and always continues with
     * searchParkpoint.
     */
    public final OnGetPoiSearchResultListener getPoiSearchSpeakResultListener;

    /**
     * Fixed top menu built by setGdMenuTopView: all, car parks and, when enabled, roadside. It
     * owns indices 0 to 2 in setBtnView.
     */
    public MenuTopAdapter gdMenuTopAdapter;

    // 顶部菜单
    public MenuTopAdapter menuTopAdapter;

    /**
     * One adapter for every list mode. setTag picks the row layout, and the tags its rows report
     * back are handled in initView.
     */
    public ParkListAdapter parkListAdapter;

    /**
     * Rebuilt from scratch by setGdMenuTopView.
     */
    public final List<MapPoiTypeInfo> gdtop_list = new ArrayList<>();

    /**
     * Server top menu, with a charging entry prepended and a more entry appended by
     * setMenuTopView.
     */
    public final List<MapPoiTypeInfo> top_list = new ArrayList<>();

    /**
     * Server overflow menu. When it is not empty it fills the popup and adds the more entry to the
     * top menu.
     */
    public final List<MapPoiTypeInfo> more_list = new ArrayList<>();

    public GridTfSdItemAdapter gridTfSdItemAdapter;

    public GridParkBzAdapter gridParkBzAdapter;

    /**
     * Opening-hours rows rebuilt by bindParkPotInfo for each record it shows.
     */
    public final ArrayList<TfsdItem> tfsdItems = new ArrayList<>();

    /**
     * Popup menu entries built from more_list by setMenuTopView.
     */
    public final List<MenuItem> mFwMenuList = new ArrayList<>();

    //查询周边类型：1 停车场 3 充电桩
    public int selectType = 1; //1表示停车场 2表示其他服务 3表示充电桩 //菜单类型 0，全部菜单 1,停车场 2 poi 3 充电桩

    /**
     * Picks which scroll callback finishes a deferred move: 1 uses onScrolled, 2 waits for the
     * idle state. move() always sets 1.
     */
    public int selScrollType = 1;

    /**
     * Highlighted menu index: 0 to 2 in the fixed menu, 3 and up in the server menu (offset by 3),
     * and -1 for no highlight.
     */
    public int selectIndex = -1;

    /**
     * 记录用户上个搜索的索引
     */
    public int oldSelectedIndex = -1;

    /**
     * 页面步骤
     *
     * Voice steps set in this class are 1 and 2 from dealSpeakers, 1001 and 1002 from
     * dealSpeakersUserType, and 0 after clearVioce.
     */
    public int step;

    /**
     * Read from getUserMobile in initFragmentData and sent as mobilenum with most requests.
     */
    public String phoneNumber;

    /**
     * Screen size in pixels, used to centre the map and to place the scale control.
     */
    public int screenHeight, screenWidth;

    /**
     * Status bar height in pixels from the system dimension resource, or -1 when the platform does
     * not define it.
     */
    public int statusBarHeight = -1;

    public boolean isClickSwitchPark;

    /**
     * The three POI result listeners are built here because they are final fields that capture
     * this instance.
     */
    public MapFragment() {
        ttsState = 1;
        //百度poi检索，结果转换为停车场列表
        getPoiSearchResultListener = new OnGetPoiSearchResultListener() {
            @Override
            public void onGetPoiResult(PoiResult result) {
                // A null result, RESULT_NOT_FOUND or PERMISSION_UNFINISHED falls through to the
                // "not found" toast; any other code goes into the branch below, which returns
                // without a toast.
                if (result != null) {
                    SearchResult.ERRORNO error = result.error;
                    if (error != SearchResult.ERRORNO.RESULT_NOT_FOUND
                            && error != SearchResult.ERRORNO.PERMISSION_UNFINISHED) {
                        // Only NO_ERROR with at least one POI replaces poiParkPotList. Other error
                        // codes keep the previous contents.
                        if (error == SearchResult.ERRORNO.NO_ERROR && result.getAllPoi() != null
                                && result.getAllPoi().size() > 0) {
                            poiParkPotList.clear();
                            for (PoiInfo info : result.getAllPoi()) {
                                ParkPotInfo parkPotInfo = new ParkPotInfo();
                                parkPotInfo.setParkpotid(info.uid);
                                parkPotInfo.setParkpotname(info.name);
                                // Type "4" marks a Baidu POI. When a voice intent map exists it is
                                // overwritten with parkpotType a few lines below.
                                parkPotInfo.setParkpottype("4");
                                parkPotInfo.setBaidula(String.valueOf(info.location.latitude));
                                parkPotInfo.setBaidulo(String.valueOf(info.location.longitude));
                                parkPotInfo.setAddress(info.address);
                                int rating = 0;
                                // The tag can hold several values separated by semicolons, and
                                // only the first is kept as poiType; for example "hotel;inn" gives
                                // "hotel".
                                if (!StringUtils.isEmpty(info.getPoiDetailInfo().getTag())) {
                                    parkPotInfo.setPoiType(info.getPoiDetailInfo().getTag().contains(";")
                                            ? info.getPoiDetailInfo().getTag().split(";")[0]
                                            : info.getPoiDetailInfo().getTag());
                                }
                                // With a voice intent the classify code records the intent: SLEEP
                                // 12, EAT 13, SHOP 14 and anything else 15. bindParkPotInfo shows
                                // codes 12 to 15 with the reduced POI layout.
                                if (navMap != null) {
                                    parkPotInfo.setParkpottype("" + parkpotType);
                                    if (navMap.containsKey("SLEEP")) {
                                        parkPotInfo.setParkpotclassify("12");
                                        double facilityRating = info.getPoiDetailInfo().getFacilityRating();
                                        //非整数评分向上取整
                                        if (facilityRating != 0.0 && facilityRating != 1.0 && facilityRating != 2.0
                                                && facilityRating != 3.0 && facilityRating != 4.0
                                                && facilityRating != 5.0) {
                                            // Fractional ratings round up to the next whole star:
                                            // 4.3 gives 5, 2.5 gives 3, 0.5 gives 1. Whole values
                                            // from 0.0 to 5.0 skip this ladder and are cast
                                            // directly, so 3.0 stays 3.
                                            if (facilityRating > 4.0) {
                                                rating = 5;
                                            } else if (facilityRating > 3.0) {
                                                rating = 4;
                                            } else if (facilityRating > 2.0) {
                                                rating = 3;
                                            } else if (facilityRating > 1.0) {
                                                rating = 2;
                                            } else if (facilityRating > 0.0) {
                                                rating = 1;
                                            }
                                            parkPotInfo.setFacilityRating(rating);
                                        } else {
                                            parkPotInfo.setFacilityRating((int) facilityRating);
                                        }
                                        parkPotInfo.setOverallRating(info.getPoiDetailInfo().getOverallRating());
                                    } else if (navMap.containsKey("EAT")) {
                                        parkPotInfo.setParkpotclassify("13");
                                        parkPotInfo.setPrice(info.getPoiDetailInfo().getPrice());
                                        parkPotInfo.setOverallRating(info.getPoiDetailInfo().getOverallRating());
                                    } else if (navMap.containsKey("SHOP")) {
                                        parkPotInfo.setParkpotclassify("14");
                                        parkPotInfo.setOverallRating(info.getPoiDetailInfo().getOverallRating());
                                    } else {
                                        parkPotInfo.setParkpotclassify("15");
                                    }
                                } else if (isSearchTag() && selectType == 4) {
                                    // A search-screen destination in user-type mode also gets
                                    // classify 15. Plain results get 10, which setMarkerIndex
                                    // keeps at the low z-order.
                                    parkPotInfo.setParkpottype("" + parkpotType);
                                    parkPotInfo.setParkpotclassify("15");
                                } else {
                                    parkPotInfo.setParkpotclassify("10");
                                }
                                // Straight-line distance from centerLoc, rounded to whole metres;
                                // 1234.6 m becomes 1235.
                                parkPotInfo.setDistance(Integer.parseInt(""
                                        + Math.round(DistanceUtil.getDistance(centerLoc, info.location))));
                                poiParkPotList.add(parkPotInfo);
                            }
                        }
                        // The latch is counted down in this branch and in the toast branch, so the
                        // waiting thread in getAroundParks is released whatever Baidu returns.
                        if (latch != null) {
                            latch.countDown();
                        }
                        return;
                    }
                }
                getUiDelegate().toastShort("未找到结果");
                if (latch != null) {
                    latch.countDown();
                }
            }

            @Override
            public void onGetPoiDetailResult(PoiDetailResult result) {
            }

            @Override
            public void onGetPoiDetailResult(PoiDetailSearchResult result) {
            }

            @Override
            public void onGetPoiIndoorResult(PoiIndoorResult result) {
            }
        };
        getPoiSearchResultListener2 = new OnGetPoiSearchResultListener() {
            @Override
            public void onGetPoiResult(PoiResult result) {
                // Results other than null, RESULT_NOT_FOUND and PERMISSION_UNFINISHED are ignored;
                // those three show the toast. No list and no latch is touched.
                if (result != null) {
                    SearchResult.ERRORNO error = result.error;
                    if (error != SearchResult.ERRORNO.RESULT_NOT_FOUND
                            && error != SearchResult.ERRORNO.PERMISSION_UNFINISHED) {
                        return;
                    }
                }
                getUiDelegate().toastShort("未找到结果");
            }

            @Override
            public void onGetPoiDetailResult(PoiDetailResult result) {
            }

            @Override
            public void onGetPoiDetailResult(PoiDetailSearchResult result) {
            }

            @Override
            public void onGetPoiIndoorResult(PoiIndoorResult result) {
            }
        };
        //语音检索：收集POI结果后继续查询停车场
        getPoiSearchSpeakResultListener = new OnGetPoiSearchResultListener() {
            @Override
            public void onGetPoiResult(PoiResult result) {
                // Every outcome ends in searchParkpoint, which decides from
                // searchPoiCustomInfoList whether any destination was found.
                if (result != null) {
                    SearchResult.ERRORNO error = result.error;
                    if (error != SearchResult.ERRORNO.RESULT_NOT_FOUND
                            && error != SearchResult.ERRORNO.PERMISSION_UNFINISHED) {
                        if (error == SearchResult.ERRORNO.NO_ERROR && result.getAllPoi() != null
                                && result.getAllPoi().size() > 0) {
                            // Nameless POIs are skipped. The rest are appended after any server
                            // lots getParkpotListByName already added, so those lots stay first.
                            for (PoiInfo info : result.getAllPoi()) {
                                if (info.name != null) {
                                    // First semicolon-separated tag value, or an empty string when
                                    // the POI has no detail or no tag.
                                    String tag = info.getPoiDetailInfo() != null
                                            && !StringUtils.isEmpty(info.getPoiDetailInfo().getTag())
                                            ? info.getPoiDetailInfo().getTag().contains(";")
                                            ? info.getPoiDetailInfo().getTag().split(";")[0]
                                            : info.getPoiDetailInfo().getTag() : "";
                                    // The seventh argument is false here and true for server lots
                                    // in getParkpotListByName; isSearchTag only accepts a
                                    // selPoiInfo whose isJoin() is false.
                                    searchPoiCustomInfoList.add(new SearchPoiCustomInfo(info.location,
                                            info.getName(), info.getAddress(), info.getName(), info.getAddress(),
                                            info.getUid(), false, tag));
                                }
                            }
                        }
                        searchParkpoint();
                        return;
                    }
                }
                searchParkpoint();
            }

            @Override
            public void onGetPoiDetailResult(PoiDetailResult result) {
            }

            @Override
            public void onGetPoiDetailResult(PoiDetailSearchResult result) {
            }

            @Override
            public void onGetPoiIndoorResult(PoiIndoorResult result) {
            }
        };
    }

    /**
     * Arms the one-time re-location in onResume.
     */
    public void setReBack(boolean reBack) {
        isReBack = reBack;
    }

    /**
     * Only publishes the value to the application object. Callers assign the step field first and
     * pass it in, so both stay equal.
     */
    public final void setStep(int step) {
        XdParkApp.getInstance().setStep(step);
    }

    /**
     * Casts the host to MainActivity, so the fragment must be attached to one.
     */
    public final void setSpeakCount(int count) {
        ((MainActivity) getActivity()).setSpeakCount(count);
    }

    /**
     * Stores fromType under the "fromtype" argument key; the fromType field keeps its default
     * until a search result replaces it.
     */
    public static MapFragment newInstance(String fromType) {
        MapFragment instance = new MapFragment();
        Bundle bundle = new Bundle();
        bundle.putString("fromtype", fromType);
        instance.setArguments(bundle);
        return instance;
    }

    /**
     * Builds the bottom popup menu. A menu position maps to a POI parkpotType: 1→8, 2→9, 3→7,
     * 4→10, 5→6, 6→11, 7→12, 8→13. Each choice sets selectType 2, clears the menu index and
     * reloads at centerLoc; any other position only closes the popup.
     */
    public final void initPop() {
        mapPopupBottomWindow = new MapPopupBottomWindow(getAttachActivity(), getContext());
        mapPopupBottomWindow.setBackClick();
        mapPopupBottomWindow.setCheckClickListener(new MapPopupBottomWindow.CheckClickListener() {

            @Override
            public void onBack() {
                mapPopupBottomWindow.dismiss();
                // viewShape is the dim layer shown while the popup is open; both close paths hide
                // it.
                fragmentMapLayoutBinding.viewShape.setVisibility(View.GONE);
            }

            @Override
            public void onMenuClick(int position) {
                mapPopupBottomWindow.dismiss();
                selectIndex = -1;
                fragmentMapLayoutBinding.viewShape.setVisibility(View.GONE);
                if (position == 2) {
                    selectType = 2;
                    parkpotType = 9;
                    getAroundParks(centerLoc);
                } else if (position == 4) {
                    selectType = 2;
                    parkpotType = 10;
                    getAroundParks(centerLoc);
                } else if (position == 1) {
                    selectType = 2;
                    parkpotType = 8;
                    getAroundParks(centerLoc);
                } else if (position == 3) {
                    selectType = 2;
                    parkpotType = 7;
                    getAroundParks(centerLoc);
                } else if (position == 5) {
                    selectType = 2;
                    parkpotType = 6;
                    getAroundParks(centerLoc);
                } else if (position == 6) {
                    selectType = 2;
                    parkpotType = 11;
                    getAroundParks(centerLoc);
                } else if (position == 7) {
                    selectType = 2;
                    parkpotType = 12;
                    getAroundParks(centerLoc);
                } else if (position == 8) {
                    selectType = 2;
                    parkpotType = 13;
                    getAroundParks(centerLoc);
                }
            }
        });
    }

    @Override
    public void lazyLoad() {
        // Uses light status-bar text when the host's current tab index is 4 and dark text on every
        // other tab.
        if (((MainActivity)getActivity()).getCurrentindex()==4){
            ImmersionBar.with(getActivity()).statusBarDarkFont(false).navigationBarColor(R.color.white).init();
        }else{
            ImmersionBar.with(getActivity()).statusBarDarkFont(true).navigationBarColor(R.color.white).init();
        }

        // Arms the one-time car refresh that setUserVisibleHint performs on the next visible hint.
        if (!isFirstShow) {
            isFirstShow = true;
        }
    }

    @Override
    public void onActivityResume() {
        super.onActivityResume();
    }

    @Override
    public void onFragmentResume(boolean show) {
        super.onFragmentResume(show);
    }

    /**
     * Reads cars from the local database first and asks the server only when none are stored and
     * the view model already exists.
     */
    public final void refreshBindCar() {
        vehicleInfoList = XdParkDbHelper.Vechicle.getVehicleInfoList(getContext());
        if (vehicleInfoList == null || vehicleInfoList.size() == 0) {
            if (requestViewModel != null) {
                getVehicleList();
            }
        }
    }

    /**
     * Creates the shared location manager on first use, registers this fragment and asks for a
     * fix. LocationDescirbe removes the listener after any callback, so each call needs a fresh
     * openLocation for the next update.
     */
    public final void openLocation() {
        //开始定位
        if (XdParkApp.getInstance().getLocationManager() == null) {
            XdParkApp.getInstance().initLocationManager();
        }
        XdParkApp.getInstance().getLocationManager().addLocationListener(this);
        XdParkApp.getInstance().getLocationManager().startLoction(false); //地图获取定位点
    }

    @Override
    public BaseViewModel initViewModel() {
        // The view model is kept in requestViewModel because every request method goes through it.
        requestViewModel = (RequestViewModel) getViewModel(RequestViewModel.class, new RequestViewModel(getAttachActivity().getApplication()));
        return requestViewModel;
    }

    @Override
    public void initView() {
        // All views are cached from the binding first; the setup calls further down rely on these
        // fields.
        fragmentMapLayoutBinding = (FragmentMapLayoutBinding) setDataBind();
        mMapView = fragmentMapLayoutBinding.includeMap.map;
        mMapView.showZoomControls(false);
        fragmentMapLayoutBinding.includeMap.ZoomControlView.setMapView(mMapView);
        llParkinfoParent = fragmentMapLayoutBinding.includeResultInfo.relativeInfo.llParkinfoParent;
        //下拉面板上下移动
        scrollLayout = fragmentMapLayoutBinding.scrollLayout;
        relativePosition = fragmentMapLayoutBinding.relativePosition.relativePosition;
        ivLookMore = fragmentMapLayoutBinding.includeMap.ivLookMore;
        includeResultList = fragmentMapLayoutBinding.includeResultList.includeResultList;
        rlResultList = fragmentMapLayoutBinding.includeResultList.rlResultList;
        ivMapTitleCenterTop = fragmentMapLayoutBinding.relativePosition.ivMapTitleCenterTop;
        linearMapLeftReturnWithe = fragmentMapLayoutBinding.linearMapLeftReturnWithe;
        //搜索框
        linearMapSearch = fragmentMapLayoutBinding.includeMap.linearMapSearch;
        llMaptip = fragmentMapLayoutBinding.includeMap.llMaptip;
        //右侧按钮
        llRightbtn = fragmentMapLayoutBinding.includeMap.includeRefresh.llRightbtn;
        ivCurrentScan = fragmentMapLayoutBinding.includeMap.ivCurrentScan;
        zoomControlView = fragmentMapLayoutBinding.includeMap.ZoomControlView;
        //停车场信息
        includeResultInfo = fragmentMapLayoutBinding.includeResultInfo.includeResultInfo;
        scNeiBuScroll = fragmentMapLayoutBinding.includeResultInfo.relativeInfo.scNeiBuScroll;
        //定位按钮
        ivMapLocation = fragmentMapLayoutBinding.includeMap.ivMapLocation;
        ivMapTraffic = fragmentMapLayoutBinding.includeMap.ivMapTraffic;
        llMapRightBottom = fragmentMapLayoutBinding.includeMap.llMapRightbottom;
        linearTag = fragmentMapLayoutBinding.includeResultInfo.relativeInfo.linearTag;
        ivParkingType = fragmentMapLayoutBinding.includeResultInfo.relativeInfo.ivParkingType;
        linearPlaygroundPosition = fragmentMapLayoutBinding.includeResultInfo.relativeInfo.linearPlaygroundPosition;
        tvPlaygroundName = fragmentMapLayoutBinding.includeResultInfo.relativeInfo.tvPlaygroundName;
        tvChargeNum = fragmentMapLayoutBinding.includeResultInfo.relativeInfo.tvChargeNum;
        tvshareParkpotCount = fragmentMapLayoutBinding.includeResultInfo.relativeInfo.tvShareParkpotCount;
        ivShareStatus = fragmentMapLayoutBinding.includeResultInfo.relativeInfo.ivShareStatus;
        llShare = fragmentMapLayoutBinding.includeResultInfo.relativeInfo.llShare;
        ivRoadmonthly = fragmentMapLayoutBinding.includeResultInfo.relativeInfo.ivRoadMonthly;
        tvParkType = fragmentMapLayoutBinding.includeResultInfo.relativeInfo.tvParkType;
        tvParkpotTag = fragmentMapLayoutBinding.includeResultInfo.relativeInfo.tvParkpottag;
        ivPlaygroundSitStatus = fragmentMapLayoutBinding.includeResultInfo.relativeInfo.ivPlaygroundSitStatus;
        tvPlaygroundSitStatus = fragmentMapLayoutBinding.includeResultInfo.relativeInfo.tvPlaygroundSitStatus;
        tvPlaygroundFreecount = fragmentMapLayoutBinding.includeResultInfo.relativeInfo.tvPlaygroundFreecount;
        tvRoadmonthly = fragmentMapLayoutBinding.includeResultInfo.relativeInfo.tvRoadMonthly;
        tvAutopay = fragmentMapLayoutBinding.includeResultInfo.relativeInfo.tvAutopay;
        tvSharepark = fragmentMapLayoutBinding.includeResultInfo.relativeInfo.tvSharepark;
        tvPlaygroundDesc = fragmentMapLayoutBinding.includeResultInfo.relativeInfo.tvPlaygroundDesc;
        tvPlaygroundCwzt = fragmentMapLayoutBinding.includeResultInfo.relativeInfo.tvPlaygroundCwzt;
        tvTotal = fragmentMapLayoutBinding.includeResultInfo.relativeInfo.tvTotal;
        tvTotalCount = fragmentMapLayoutBinding.includeResultInfo.relativeInfo.tvTotalCount;
        tvLaunchNavi = fragmentMapLayoutBinding.includeResultInfo.relativeInfo.tvLaunchNavi;
        llLaunchNavi = fragmentMapLayoutBinding.includeResultInfo.relativeInfo.llLaunchNavi;
        llParkInfo = fragmentMapLayoutBinding.includeResultInfo.relativeInfo.llParkInfo;
        tvGxhInfo = fragmentMapLayoutBinding.includeResultInfo.relativeInfo.tvGxhInfo;
        rvParkBz = fragmentMapLayoutBinding.includeResultInfo.relativeInfo.rvParkbz;
        rvTfsd = fragmentMapLayoutBinding.includeResultInfo.relativeInfo.rvTfsd;
        tvTfsdname = fragmentMapLayoutBinding.includeResultInfo.relativeInfo.tvTfsdname;
        tvParkSfbz = fragmentMapLayoutBinding.includeResultInfo.relativeInfo.tvParkSfbz;
        llTimeRc = fragmentMapLayoutBinding.includeResultInfo.relativeInfo.llTimeRc;
        rlChargeInfo = fragmentMapLayoutBinding.includeResultInfo.relativeInfo.rlChargeinfo;
        tvChargeFreeCount = fragmentMapLayoutBinding.includeResultInfo.relativeInfo.tvChargeFreecount;
        tvChargeCount = fragmentMapLayoutBinding.includeResultInfo.relativeInfo.tvChargeCount;
        tvChargeTotalCount = fragmentMapLayoutBinding.includeResultInfo.relativeInfo.tvChargeTotalCount;
        tvStationInfo = fragmentMapLayoutBinding.includeResultInfo.relativeInfo.tvStationInfo;
        tvChagreType = fragmentMapLayoutBinding.includeResultInfo.relativeInfo.tvChagreType;

        rlPlaygroundPosition = fragmentMapLayoutBinding.includeResultInfo.relativeInfo.relativePlaygroundPosition;
        tvChargeFy = fragmentMapLayoutBinding.includeResultInfo.relativeInfo.tvChargeFy;
        llMapPhone = fragmentMapLayoutBinding.includeResultInfo.relativeInfo.llMapPhone;
        tvMapPhone = fragmentMapLayoutBinding.includeResultInfo.relativeInfo.tvMapPhone;
        ivMapPhone = fragmentMapLayoutBinding.includeResultInfo.relativeInfo.ivMapPhone;

        llKcMc = fragmentMapLayoutBinding.includeResultInfo.relativeInfo.llKcmc;
        llKcCount = fragmentMapLayoutBinding.includeResultInfo.relativeInfo.llKcCount;
        tvKc = fragmentMapLayoutBinding.includeResultInfo.relativeInfo.tvKc;
        tvKcCount = fragmentMapLayoutBinding.includeResultInfo.relativeInfo.tvKcCount;
        llMcCount = fragmentMapLayoutBinding.includeResultInfo.relativeInfo.llMcCount;
        tvMc = fragmentMapLayoutBinding.includeResultInfo.relativeInfo.tvMc;
        tvMcCount = fragmentMapLayoutBinding.includeResultInfo.relativeInfo.tvMcCount;

        rvGdMenuTop = fragmentMapLayoutBinding.includeMap.includeRefresh.rvGdTopMenu;
        rvFwTopMenu = fragmentMapLayoutBinding.includeMap.includeRefresh.rvFwTopMenu;

        // The zoom threshold comes from MMKV with the default "17.0". It is parsed with
        // Float.valueOf, so the stored value must be a number.
        Global.app_map_showlevel = MMKVUtils.getString("app_map_showlevel", "17.0");
        app_map_showlevel = Float.valueOf(Global.app_map_showlevel);
        initPop();
        initGdMenuTopAdapter();
        initMenuTopAdapter();
        // 156 dp converted to pixels plus one pixel; on a density-3.0 screen that is 469 px.
        extOffsetForList = ScreenUtils.dpToPxInt(getContext(), 156) + 1;
        // Measured height of the detail panel parent. mddHeaderClick and bindParkPotInfo replace
        // this value later.
        extOffsetForDel = ViewUtil.viewHeight(llParkinfoParent);

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) llMapRightBottom.getLayoutParams();
        // The right-bottom buttons start 160 dp above the bottom, just above the 156 dp list peek
        // height.
        lp.bottomMargin = ViewUtil.dp2px(getAttachActivity(), 160);
        llMapRightBottom.setLayoutParams(lp);


        recyclerMapPlayground = fragmentMapLayoutBinding.includeResultList.recyclerMapPlayground;
        //用于设置item等宽等高时，能够优化效率
        recyclerMapPlayground.setHasFixedSize(true);
        // changeMapZoom and moveToPosition read first and last visible positions from this
        // manager, so it must stay a LinearLayoutManager.
        manager = new LinearLayoutManager(getContext());
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerMapPlayground.setLayoutManager(manager);
        //用于缓存屏幕外视图的增减
        recyclerMapPlayground.setItemViewCacheSize(20);
        recyclerMapPlayground.setDrawingCacheEnabled(true);
        recyclerMapPlayground.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        recyclerMapPlayground.setNestedScrollingEnabled(false);
        recyclerMapPlayground.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Second stage of a smooth deferred move. Once scrolling stops, the target child's
                // top offset scrolls it flush with the top; with mIndex 12 and first visible
                // position 9, child 3 is measured.
                super.onScrollStateChanged(recyclerView, newState);
                //滚动停止后把目标项移到顶部
                if (move && newState == RecyclerView.SCROLL_STATE_IDLE && selScrollType == 2) {
                    move = false;
                    int n = mIndex - manager.findFirstVisibleItemPosition();
                    if (n >= 0 && n < recyclerMapPlayground.getChildCount()) {
                        //获取要置顶的项顶部离RecyclerView顶部的距离
                        int top = recyclerMapPlayground.getChildAt(n).getTop();
                        //最后的移动
                        recyclerMapPlayground.smoothScrollBy(0, top);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // For selScrollType 1, the first scroll event after scrollToPosition has brought
                // the target on screen, and scrollBy lifts it to the top.
                if (move && selScrollType == 1) {
                    move = false;
                    int n = mIndex - manager.findFirstVisibleItemPosition();
                    if (n >= 0 && n < recyclerMapPlayground.getChildCount()) {
                        //获取要置顶的项顶部离RecyclerView顶部的距离
                        int top = recyclerMapPlayground.getChildAt(n).getTop();
                        //最后的滚动
                        recyclerMapPlayground.scrollBy(0, top);
                    }
                }
            }
        });
        if (parkListAdapter == null) {
            parkListAdapter = new ParkListAdapter(getContext());
            parkListAdapter.setRecItemClick(new RecyclerItemCallback<ParkPotInfo, SimpleRecBindingViewHolder<ItemMapPlaygroundListBinding>>() {
                @Override
                public void onItemClick(int position, ParkPotInfo model, int tag, SimpleRecBindingViewHolder<ItemMapPlaygroundListBinding> holder) {
                    super.onItemClick(position, model, tag, holder);
                    // Row tags: 1 navigate, 2 expand the panel, 4 show charge rules, 5 choose a
                    // plate, 6 choose an entry time, 9 open the reservation page, and 0 or 7
                    // select the row as a lot.
                    switch (tag) {
                        case 1:
                            if (!StringUtils.isEmpty(model.getBaidula()) && !StringUtils.isEmpty(model.getBaidulo())) {
                                // Both coordinate strings must be non-empty before they are
                                // parsed; otherwise a tip dialog explains that navigation is not
                                // possible.
                                double[] baidu = new double[]{Double.parseDouble(model.getBaidula()), Double.parseDouble(model.getBaidulo())};
                                StaticUtils.showChoiceNaviWayTwo(baidu, model.getParkpotname(), getAttachActivity());
                            } else {
                                showTipDialog(3, "该停车场经纬度没有，无法导航");
                            }
                            break;
                        case 2:
                            scrollLayout.toggle(1);
                            break;
                        case 4:
                            showChargeMsgDialog(model.getCharge_rule());
                            break;
                        case 5:
                            // Posts the two cancel events only once per reservation flow;
                            // refreshRvTime re-arms the flag.
                            if (!isCancelSpeak) {
                                //取消播报
                                BusFactory.getBus().post(new EventCenter<>(20013));
                                BusFactory.getBus().post(new EventCenter<>(20029));
                                isCancelSpeak = true;
                            }
                            // Taking the plate moves the flow on to choosing an entry time.
                            rvHphm = model.getPlate_no();
                            rvHpzl = model.getPlate_type();
                            getRvTimeList();
                            break;
                        case 6://预约点击事件
                            if (!isCancelSpeak) {
                                //取消播报
                                BusFactory.getBus().post(new EventCenter<>(20013));
                                BusFactory.getBus().post(new EventCenter<>(20029));
                                isCancelSpeak = true;
                            }
                            // The time is in "MM-dd HH:mm" form; toResevreSsharepreParkpot adds
                            // the current year when it sends the request.
                            rvSelTime = model.getRevastion_time();
                            if (selParkPot != null) {
                                // Step 9 marks a reservation in progress. Nothing is sent when no
                                // lot has been selected.
                                step = 9;
                                setStep(step);
                                showWaitDialog("正在预约，请稍候...");
                                toResevreSsharepreParkpot();
                            }
                            break;
                        case 9:
                            if (vehicleInfoList != null && vehicleInfoList.size() != 0) {
                                // The reservation page URL is re-read from MMKV on each tap.
                                Global.sys_h5_rshare_parklot_url = MMKVUtils.getString("sys_h5_rshare_parklot_url", "");
                                StaticUtils.gotoOrderPark(getAttachActivity(), "", Global.sys_h5_rshare_parklot_url);
                            } else {
                                needBindCarDialog("1");
                            }
                            break;
                        case 0:
                        case 7:
                            //来这里相当于是选中某一个停车场了
                            if (selectType == 2) {
                                // POI rows (selectType 2) are titled by poi_name and every other
                                // row by parkpotname; both then highlight the marker and open the
                                // detail view.
                                selectParkName = model.getPoi_name();
                                listClick(model);
                                showScrollLayoutFromList(model);
                            } else {
                                selectParkName = model.getParkpotname();
                                listClick(model);
                                showScrollLayoutFromList(model);
                            }
                            break;
                    }
                }
            });
        }
        recyclerMapPlayground.setAdapter(parkListAdapter);
        // The panel starts at list height, at its default position, and draggable.
        scrollLayout.setChild_default_height(extOffsetForList);
        scrollLayout.toggle(0);
        scrollLayout.setOnScrollChangedListener(mOnScrollChangedListener);
        scrollLayout.setDraggable(true);
        // Also checks whether speech can be offered yet.
        refresBaiduSpeak();
    }

    /**
     * Builds, or reuses, the header row that describes the searched destination, adds the
     * destination's marker item to items, and attaches the header above the results.
     * refreshParkPotInfo calls it right after clearStatus empties items, so the destination is the
     * first marker item.
     */
    public final void addMapPoiHeaderView(List<ParkPotInfo> list) {
        if (mapPoiHeaderView == null) {
            mapPoiHeaderView = new MapPoiHeaderView(getAttachActivity());
        }
        mRlParkmapItem = (RelativeLayout) mapPoiHeaderView.findViewById(R.id.rl_parkmap_item);
        mLlLeftContent = (LinearLayout) mapPoiHeaderView.findViewById(R.id.ll_left_content);
        mLlPoiname = (LinearLayout) mapPoiHeaderView.findViewById(R.id.ll_poiname);
        mTvPoiname = (TextView) mapPoiHeaderView.findViewById(R.id.tv_poiname);
        mTvPoitype = (ShapeTextView) mapPoiHeaderView.findViewById(R.id.tv_poitype);
        mLlPoidesc = (LinearLayout) mapPoiHeaderView.findViewById(R.id.ll_poidesc);
        mTvPoidesc = (TextView) mapPoiHeaderView.findViewById(R.id.tv_poidesc);
        mLlLaunchNavi = (LinearLayout) mapPoiHeaderView.findViewById(R.id.ll_launch_navi);
        mTvLaunchNavi = (TextView) mapPoiHeaderView.findViewById(R.id.tv_launch_navi);
        mLlNearpoint = (LinearLayout) mapPoiHeaderView.findViewById(R.id.ll_nearpoint);
        mTvNearpoiname = (MediumBoldTextView) mapPoiHeaderView.findViewById(R.id.tv_nearpoiname);
        // A new synthetic record is made on each call. Its id is the destination's parkpotid,
        // which lets listClick find the matching marker.
        mddParkPotInfo = new ParkPotInfo();
        String strDisk = "";
        if (selPoiInfo != null) {
            mTvPoiname.setText(selPoiInfo.getName());
            mTvPoidesc.setText(selPoiInfo.getAddress());
            if (StringUtils.isEmpty(selPoiInfo.getPoitype())) {
                mTvPoitype.setVisibility(View.GONE);
            } else {
                mTvPoitype.setVisibility(View.VISIBLE);
                mTvPoitype.setText(selPoiInfo.getPoitype());
            }
            // Distance is measured from the device location, not from centerLoc.
            strDisk = getMddDistance();
            mTvLaunchNavi.setText("距我" + strDisk);
            mddParkPotInfo.setParkpotid(selPoiInfo.getParkpotid());
            mddParkPotInfo.setParkpotname(selPoiInfo.getName());
            mddParkPotInfo.setParkpottype("4");
            mddParkPotInfo.setBaidula(String.valueOf(selPoiInfo.getLatLng().latitude));
            mddParkPotInfo.setBaidulo(String.valueOf(selPoiInfo.getLatLng().longitude));
            mddParkPotInfo.setAddress(selPoiInfo.getAddress());
            mddParkPotInfo.setPoiType(selPoiInfo.getPoitype());
            // Type "4" is immediately replaced by parkpotType. Classify "15" is how showBottomView
            // recognises a tap on the destination marker.
            mddParkPotInfo.setParkpottype("" + parkpotType);
            mddParkPotInfo.setParkpotclassify("15");
            items.add(new MyItem(selPoiInfo.getLatLng(), mddParkPotInfo, getAttachActivity()));
            mLlLaunchNavi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!StringUtils.isEmpty(mddParkPotInfo.getBaidula()) && !StringUtils.isEmpty(mddParkPotInfo.getBaidulo())) {
                        StaticUtils.showChoiceNaviWayTwo(new double[]{Double.parseDouble(mddParkPotInfo.getBaidula()),
                                        Double.parseDouble(mddParkPotInfo.getBaidulo())},
                                mddParkPotInfo.getParkpotname(), getAttachActivity());
                    } else {
                        showTipDialog(3, "由于经纬度没有，无法导航");
                    }
                }
            });
        }
        // The caption names the kind of nearby results. POI types other than 6, 8, 9 and 10 leave
        // whatever text the caption already had.
        if (StringUtils.isEmpty(list)) {
            mLlNearpoint.setVisibility(View.GONE);
        } else {
            mLlNearpoint.setVisibility(View.VISIBLE);
            if (selectType == 1) {
                mTvNearpoiname.setText("附近停车场");
            } else if (selectType == 2) {
                if (parkpotType == 9) {
                    mTvNearpoiname.setText("附近环卫公厕");
                } else if (parkpotType == 10) {
                    mTvNearpoiname.setText("附近核酸采样");
                } else if (parkpotType == 8) {
                    mTvNearpoiname.setText("附近汽修");
                } else if (parkpotType == 6) {
                    mTvNearpoiname.setText("附近加油站");
                }
            } else if (selectType == 3) {
                mTvNearpoiname.setText("附近充电桩");
            } else {
                mTvNearpoiname.setText("附近");
            }
        }
        recyclerMapPlayground.addHeaderView(mapPoiHeaderView);
        // The distance text is captured now, so a later header tap shows the value from when the
        // header was built.
        String finalStrDisk = strDisk;
        mapPoiHeaderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mddHeaderClick(finalStrDisk);
            }
        });
    }

    public String getMddDistance() {
        // Rounded straight-line metres from Global.mLocation to the destination, formatted by
        // StringUtils.getDistance; both locations must be set.
        return StringUtils.getDistance(Integer.parseInt(""
                + Math.round(DistanceUtil.getDistance(Global.mLocation, selPoiInfo.getLatLng()))));
    }

    public void mddHeaderClick(String strDisk) {
        // Opens the destination detail view: highlights its marker, zooms to 18, swaps in the
        // search-detail section and hides the map chrome.
        listClick(mddParkPotInfo);
        changeMapZoom(18f);
        includeResultInfo.setVisibility(View.VISIBLE);
        includeResultList.setVisibility(View.GONE);
        fragmentMapLayoutBinding.includeResultInfo.relativeInfo.rlParkinfo.setVisibility(View.GONE);
        fragmentMapLayoutBinding.includeResultInfo.relativeInfo.llBz.setVisibility(View.GONE);
        fragmentMapLayoutBinding.includeResultInfo.relativeInfo.llTimeRc.setVisibility(View.GONE);
        fragmentMapLayoutBinding.includeResultInfo.relativeInfo.rlSearchDetail.setVisibility(View.VISIBLE);
        fragmentMapLayoutBinding.includeResultInfo.relativeInfo.tvPoiname.setText(selPoiInfo.getName());
        fragmentMapLayoutBinding.includeResultInfo.relativeInfo.tvPoidesc.setText(selPoiInfo.getAddress());
        if (StringUtils.isEmpty(selPoiInfo.getPoitype())) {
            fragmentMapLayoutBinding.includeResultInfo.relativeInfo.tvPoitype.setVisibility(View.GONE);
        } else {
            fragmentMapLayoutBinding.includeResultInfo.relativeInfo.tvPoitype.setVisibility(View.VISIBLE);
            fragmentMapLayoutBinding.includeResultInfo.relativeInfo.tvPoitype.setText(selPoiInfo.getPoitype());
        }
        fragmentMapLayoutBinding.includeResultInfo.relativeInfo.tvMddNavi.setText("距我" + strDisk);
        linearMapSearch.setVisibility(View.GONE);
        ivCurrentScan.setAlpha(0f);
        llMaptip.setVisibility(View.GONE);
        llMapRightBottom.setVisibility(View.GONE);
        llRightbtn.setVisibility(View.GONE);
        fragmentMapLayoutBinding.includeMap.spotMarkerView.setVisibility(View.GONE);
        linearMapLeftReturnWithe.setVisibility(View.VISIBLE);
        isHandleBack = true;
        relativePosition.setVisibility(View.GONE);
        zoomControlView.setVisibility(View.GONE);
        ivLookMore.setVisibility(View.GONE);
        // The destination view has a fixed 108 dp peek height instead of a measured one.
        extOffsetForDel = ViewUtil.dp2px(getContext(), 108f);
        scrollLayout.setChild_default_height(extOffsetForDel);
        fragmentMapLayoutBinding.includeResultInfo.relativeInfo.llMddNavi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!StringUtils.isEmpty(mddParkPotInfo.getBaidula()) && !StringUtils.isEmpty(mddParkPotInfo.getBaidulo())) {
                    StaticUtils.showChoiceNaviWayTwo(new double[]{Double.parseDouble(mddParkPotInfo.getBaidula()),
                                    Double.parseDouble(mddParkPotInfo.getBaidulo())},
                            mddParkPotInfo.getParkpotname(), getAttachActivity());
                } else {
                    showTipDialog(3, "由于经纬度没有，无法导航");
                }
            }
        });
    }

    /**
     * Builds the fixed vertical menu with no spacing and fills it through setGdMenuTopView; taps
     * go to dealClickMenu, which matches the item name.
     */
    public final void initGdMenuTopAdapter() {
        // The params type must match the parent layout: FrameLayout here, LinearLayout for
        // rvFwTopMenu.
        rvGdMenuTop.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        rvGdMenuTop.addItemDecoration(new SpaceItemDecoration(0, ViewUtil.dp2px(getContext(), 0f)));
        rvGdMenuTop.setLayoutManager(llm);
        rvGdMenuTop.setNestedScrollingEnabled(false);
        if (null == gdMenuTopAdapter) {
            gdMenuTopAdapter = new MenuTopAdapter(getContext());
            gdMenuTopAdapter.setRecItemClick(new RecyclerItemCallback<MapPoiTypeInfo, SimpleRecBindingViewHolder<ItemMenuTopBinding>>() {
                @Override
                public void onItemClick(int position, MapPoiTypeInfo model, int tag, SimpleRecBindingViewHolder<ItemMenuTopBinding> holder) {
                    super.onItemClick(position, model, tag, holder);
                    dealClickMenu(model);
                }
            });
        }
        rvGdMenuTop.setAdapter(gdMenuTopAdapter);
        setGdMenuTopView();
    }

    public final void initMenuTopAdapter() {
        // Same wiring as the fixed menu, but with 8 dp spacing, adapter mode 2 and a LinearLayout
        // parent. Its data arrives later from getMapPoiTypeList.
        rvFwTopMenu.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        rvFwTopMenu.addItemDecoration(new SpaceItemDecoration(0, ViewUtil.dp2px(getContext(), 8f)));
        rvFwTopMenu.setLayoutManager(llm);
        rvFwTopMenu.setNestedScrollingEnabled(false);
        if (null == menuTopAdapter) {
            menuTopAdapter = new MenuTopAdapter(getContext(),2);
            menuTopAdapter.setRecItemClick(new RecyclerItemCallback<MapPoiTypeInfo, SimpleRecBindingViewHolder<ItemMenuTopBinding>>() {
                @Override
                public void onItemClick(int position, MapPoiTypeInfo model, int tag, SimpleRecBindingViewHolder<ItemMenuTopBinding> holder) {
                    super.onItemClick(position, model, tag, holder);
                    dealClickMenu(model);
                }
            });
        }
        rvFwTopMenu.setAdapter(menuTopAdapter);
    }

    //列表或者详情显示转换是退出
    public final void showListForExit(){
        relativePosition.setVisibility(View.GONE);
    }

    /**
     * When the panel returns to rest over the detail view, re-zooms to 18 and brings the return
     * bar back if it was hidden.
     */
    public final void showDetailForExit() {
        changeMapZoom(18f);
        relativePosition.setVisibility(View.GONE);
        if(includeResultInfo.getVisibility()==View.VISIBLE&&linearMapLeftReturnWithe.getVisibility()==View.GONE){
            linearMapLeftReturnWithe.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns the panel to list mode and restores the map chrome.
     */
    public final void showScrollLayoutForList() {
        clickParkPotInfo = null;
        linearMapSearch.setVisibility(View.VISIBLE);
        llMaptip.setVisibility(View.VISIBLE);
        showRigthBtnView();
        fragmentMapLayoutBinding.includeMap.spotMarkerView.setVisibility(View.VISIBLE);
        linearMapLeftReturnWithe.setVisibility(View.GONE);
        isHandleBack = false;
        includeResultInfo.setVisibility(View.GONE);
        includeResultList.setVisibility(View.VISIBLE);
        scrollLayout.setChild_default_height(extOffsetForList);
        scrollLayout.toggle(0);
        scrollLayout.setDraggable(true);
        recyclerMapPlayground.smoothScrollToPosition(0);
        // Right after a search only the flag is cleared, because refreshPoiResultView reloads
        // around the new centre itself.
        if (isPoiSearch) {
            isPoiSearch = false;
        } else {
            // Otherwise the centre saved before the detail view is restored and the map goes back
            // to list zoom.
            centerLoc = preCenterLoc;
            centerAddress = preCenterAddress;
            changeMapZoom(MAP_ZOOM_LIST);

            // Markers are rebuilt from the list of the current mode; selectType 2 draws none here.
            if (null != mMap && null != mMarkerManager) {
                mClusterManager.hideInfoWindow();
                clearStatus();
                // During a search the destination marker goes in first, as addMapPoiHeaderView
                // does.
                if (isSearchTag()) {
                    items.add(new MyItem(selPoiInfo.getLatLng(), mddParkPotInfo, getAttachActivity()));
                }
                if (selectType == 1) {
                    showRecommedInfoWindow(selTypeParkPotInfoList);
                } else if (selectType == 4) {
                    showRecommedInfoWindow(selTypeParkPotInfoList);
                } else if (selectType == 3) {
                    showRecommedInfoWindow(poiKeyWordList);
                }
                // IconClick with null only resets the previous highlight.
                IconClick(null, false);
            }
        }
    }

    /**
     * Map controls appear only outside voice mode and while the initAlready flag is false.
     * Clustering stays on only for parking (1) and charging (3).
     */
    public final void showRigthBtnView() {
        if (StringUtils.isEmpty(speak_keyword) && !MMKVUtils.getBoolean("initAlready", false)) {
            llRightbtn.setVisibility(View.VISIBLE);
            llMapRightBottom.setVisibility(View.VISIBLE);
            zoomControlView.setVisibility(View.VISIBLE);
            ivLookMore.setVisibility(View.VISIBLE);
            if (mClusterRenderer != null) {
                if(selectType == 1 || selectType == 3){
                    mClusterRenderer.setCluster(true);
                }else{
                    mClusterRenderer.setCluster(false);
                }
            }
        }else{
            llRightbtn.setVisibility(View.GONE);
            llMapRightBottom.setVisibility(View.GONE);
            zoomControlView.setVisibility(View.GONE);
            ivLookMore.setVisibility(View.GONE);
            if (mClusterRenderer != null) {
                mClusterRenderer.setCluster(false);
            }
        }

    }

    public final void changeMapZoom(float map_zoom_default) {
        // Records the zoom, then centres the map on centerLoc at the middle of the screen.
        this.map_zoom_default = map_zoom_default;
        MapUtils.setUserMapCenter(mMap, centerLoc, new Point(screenWidth / 2, screenHeight / 2), map_zoom_default);
        // Exact float comparison: only MAP_ZOOM_LIST places the scale control above the list peek,
        // and any other zoom, such as 18, uses the detail height. With a 2400 px screen and a 469
        // px list peak, the control sits at y 1931.
        if (map_zoom_default == MAP_ZOOM_LIST) {
            mMapView.setScaleControlPosition(new Point(180, screenHeight - extOffsetForList));
        } else {
            mMapView.setScaleControlPosition(new Point(180, screenHeight - extOffsetForDel));
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // super is not called. When the fragment becomes visible it refreshes bound cars once,
        // after lazyLoad armed isFirstShow, and re-checks whether speech can be offered.
        if (isVisibleToUser) {
            if (isFirstShow) {
                refreshBindCar();
                isFirstShow = false;
            }
            //加载百度语音
            if (getActivity() != null)
                refresBaiduSpeak();
        }
    }

    public final void setDefaultLocation() {
        // Replays the last stored location bean so the map shows a position before a fresh fix.
        // Only a non-null decoded bean is applied.
        String defaultLocationStr = MMKVUtils.getString("LocationBean", "");
        LocationBean locationBean = JsonUtil.json2Obj(defaultLocationStr, LocationBean.class);
        if (locationBean != null)
            LocationDescirbe(locationBean);
    }

    public final void refresBaiduSpeak() {
        initBaiduSpeak();
    }

    public final void initBaiduSpeak() {
        // With every speech permission granted on API 23 or later, either asks the host to prepare
        // wake-up (event 20016) or, once it is prepared, shows the touch-to-speak control.
        // Otherwise the control is hidden.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && XXPermissions.isGranted(getActivity(), permissions2)) {
            if (!((MainActivity) getAttachActivity()).isWakeupPrepare()) {
                BusFactory.getBus().post(new EventCenter<>(20016));
            } else {
                setBaiDuVoiceBottomView(false);
                fragmentMapLayoutBinding.includeMap.flTouchSpeak.setVisibility(View.VISIBLE);
            }
        } else {
            setBaiDuVoiceBottomView(true);
            fragmentMapLayoutBinding.includeMap.flTouchSpeak.setVisibility(View.GONE);
        }
    }

    public void setBaiDuVoiceBottomView(boolean isEnable) {
        if (isEnable) {
            fragmentMapLayoutBinding.includeMap.rlXyOpenSwitch.setVisibility(View.GONE);
        } else {
            fragmentMapLayoutBinding.includeMap.rlXyOpenSwitch.setVisibility(View.GONE);
        }
    }

    public final void showChargeMsgDialog(String msg) {
        // One-button dialog showing the charge rule text; touching outside does not close it.
        TitlePermissionDialog.Builder builder = new TitlePermissionDialog.Builder(getAttachActivity())
                .setTitleIcon(R.drawable.public_tips)
                .setCanceledOnTouchOutside(false)
                .setSignalOk("我知道了")
                .setMessageType(msg)
                .setListener(new TitlePermissionDialog.Builder.OnListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {

                    }
                });
        builder.show();
    }

    public final void listClick(BaseParkPotInfo result) {
        // Looks for the first marker item whose lot id equals the record's id and highlights it
        // with isCLickList true, so the detail view is not reopened. Items with a null id are
        // skipped, and no match leaves the markers unchanged.
        if (null != mMap && mMarkerManager != null) {
            mClusterManager.hideInfoWindow();
            MyItem targetItem = null;
            Iterator<MyItem> iterator = items.iterator();
            while (iterator.hasNext()) {
                MyItem item = iterator.next();
                if(item.getmParkPotInfo() != null
                        && item.getmParkPotInfo().getParkpotid() != null
                        && item.getmParkPotInfo().getParkpotid().equals(result.getParkpotid())){
                    targetItem = item;
                    break;
                }
            }
            if (targetItem != null) {
                IconClick(targetItem, true);
            }
        }
    }

    public final void showScrollLayoutFromList(BaseParkPotInfo parkPotInfo) {
        // Switches the panel to the detail view for one lot and hides the map chrome.
        linearMapSearch.setVisibility(View.GONE);
        llMaptip.setVisibility(View.GONE);
        llRightbtn.setVisibility(View.GONE);
        fragmentMapLayoutBinding.includeMap.spotMarkerView.setVisibility(View.GONE);
        linearMapLeftReturnWithe.setVisibility(View.VISIBLE);
        isHandleBack = true;
        ivCurrentScan.setAlpha(0.0F);
        relativePosition.setVisibility(View.GONE);
        zoomControlView.setVisibility(View.GONE);
        includeResultInfo.setVisibility(View.VISIBLE);
        includeResultList.setVisibility(View.GONE);
        // Saves the list-mode centre for showScrollLayoutForList to restore.
        preCenterLoc = centerLoc;
        preCenterAddress = centerAddress;
        // A record without coordinates centres on 0,0.
        LatLng latLng = new LatLng(0.0,0.0);
        if (!StringUtils.isEmpty(parkPotInfo.getBaidula()) && !StringUtils.isEmpty(parkPotInfo.getBaidulo())) {
            latLng = new LatLng(Double.parseDouble(parkPotInfo.getBaidula()), Double.parseDouble(parkPotInfo.getBaidulo()));
        }
        centerLoc = latLng;

        llMapRightBottom.setVisibility(View.GONE);
        scrollLayout.toggle(0);
        scrollLayout.setDraggable(true);
        fragmentMapLayoutBinding.includeResultInfo.relativeInfo.rlParkinfo.setVisibility(View.VISIBLE);
        fragmentMapLayoutBinding.includeResultInfo.relativeInfo.llBz.setVisibility(View.VISIBLE);
        fragmentMapLayoutBinding.includeResultInfo.relativeInfo.rlSearchDetail.setVisibility(View.GONE);
        // The cast requires a ParkPotInfo; every caller in this class passes one.
        ParkPotInfo bizParkPotInfo = (ParkPotInfo) parkPotInfo;
        bindParkPotInfo(bizParkPotInfo);
        // Zooming comes last so that the map centres on the lot coordinates set above.
        changeMapZoom(18.0F);
    }

    /**
     * Fills the park-spot detail panel from a ParkPotInfo record: visibility toggles,
     * charge and share status, navigation, time slots and phone actions.
     */
    public final void bindParkPotInfo(ParkPotInfo parkPotInfo) {
        if (parkPotInfo == null) return;
        tvPlaygroundName.setText(parkPotInfo.getParkpotname());
        // A record with poi_name is a server POI. It gets the reduced layout: name and address
        // only, with no parking, charging or tag rows.
        if (!StringUtils.isEmpty(parkPotInfo.getPoi_name())) {
            ivParkingType.setVisibility(View.GONE);
            linearTag.setVisibility(View.GONE);
            llParkInfo.setVisibility(View.GONE);
            linearPlaygroundPosition.setVisibility(View.GONE);
            rlChargeInfo.setVisibility(View.GONE);
            if (StringUtils.isEmpty(parkPotInfo.getPoi_name())) {
                tvPlaygroundName.setText(parkPotInfo.getParkpotname());
            } else {
                tvPlaygroundName.setText(parkPotInfo.getPoi_name());
            }
            tvStationInfo.setVisibility(View.GONE);
            tvChagreType.setVisibility(View.GONE);
            llKcMc.setVisibility(View.GONE);
            llKcCount.setVisibility(View.GONE);
            llMcCount.setVisibility(View.GONE);
            rlPlaygroundPosition.setVisibility(View.GONE);
        } else if (!StringUtils.isEmpty(parkPotInfo.getParkpotclassify())
                && !parkPotInfo.getParkpotclassify().equals("11")) {
            // Classify codes 12 to 15 get the same reduced layout as a POI record. Any other
            // non-empty code but the station code 11 sets ivParkingType here and shows the tag,
            // info and position sections without the station rows, whatever an earlier call left.
            if (!parkPotInfo.getParkpotclassify().equals("12")
                    && !parkPotInfo.getParkpotclassify().equals("13")
                    && !parkPotInfo.getParkpotclassify().equals("14")
                    && !parkPotInfo.getParkpotclassify().equals("15")) {
                // The parking-type badge marks the first entry of the current parking list, which
                // is the recommended lot.
                if (!StringUtils.isEmpty(selTypeParkPotInfoList)) {
                    if (parkPotInfo.getParkpotid().equals(selTypeParkPotInfoList.get(0).getParkpotid())) {
                        ivParkingType.setVisibility(View.VISIBLE);
                    } else {
                        ivParkingType.setVisibility(View.GONE);
                    }
                }
                linearTag.setVisibility(View.VISIBLE);
                llParkInfo.setVisibility(View.VISIBLE);
                linearPlaygroundPosition.setVisibility(View.VISIBLE);
                tvStationInfo.setVisibility(View.GONE);
                tvChagreType.setVisibility(View.GONE);
                llKcMc.setVisibility(View.GONE);
                rlPlaygroundPosition.setVisibility(View.VISIBLE);
                tvChargeFy.setVisibility(View.GONE);
            } else {
                ivParkingType.setVisibility(View.GONE);
                linearTag.setVisibility(View.GONE);
                llParkInfo.setVisibility(View.GONE);
                linearPlaygroundPosition.setVisibility(View.GONE);
                rlChargeInfo.setVisibility(View.GONE);
                if (StringUtils.isEmpty(parkPotInfo.getPoi_name())) {
                    tvPlaygroundName.setText(parkPotInfo.getParkpotname());
                } else {
                    tvPlaygroundName.setText(parkPotInfo.getPoi_name());
                }
                tvStationInfo.setVisibility(View.GONE);
                tvChagreType.setVisibility(View.GONE);
                llKcMc.setVisibility(View.GONE);
                llKcCount.setVisibility(View.GONE);
                llMcCount.setVisibility(View.GONE);
                rlPlaygroundPosition.setVisibility(View.GONE);
            }
        } else if (!StringUtils.isEmpty(parkPotInfo.getParkpotclassify())
                && parkPotInfo.getParkpotclassify().equals("11")) {
            // For a charging station (classify 11) the badge compares against the first entry of
            // poiKeyWordList, because that is where getStationListByGps stores stations.
            if (!StringUtils.isEmpty(poiKeyWordList)) {
                if (parkPotInfo.getParkpotid().equals(poiKeyWordList.get(0).getParkpotid())) {
                    ivParkingType.setVisibility(View.VISIBLE);
                } else {
                    ivParkingType.setVisibility(View.GONE);
                }
            }

            llParkInfo.setVisibility(View.GONE);
            tvStationInfo.setVisibility(View.VISIBLE);
            tvParkType.setVisibility(View.GONE);
            linearPlaygroundPosition.setVisibility(View.GONE);
            rlPlaygroundPosition.setVisibility(View.VISIBLE);
            tvChargeFy.setVisibility(View.VISIBLE);
            // parkpotname_ev names the car park the station belongs to.
            if (!StringUtils.isEmpty(parkPotInfo.getParkpotname_ev())) {
                tvChargeFy.setText("停车场：" + parkPotInfo.getParkpotname_ev());
            } else {
                tvChargeFy.setText("停车场：暂无");
            }
            tvStationInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showChargeMsgDialog(parkPotInfo.getCharge_rule());
                }
            });
            rlChargeInfo.setVisibility(View.GONE);
            llKcMc.setVisibility(View.VISIBLE);
            llKcCount.setVisibility(View.GONE);
            llMcCount.setVisibility(View.GONE);
            // Charger type "1" is labelled as a car-park charger and "2" as a roadside charger;
            // any other value or null hides the label.
            if (parkPotInfo.getChargeparkpot_type() != null) {
                if (parkPotInfo.getChargeparkpot_type().equals("1")) {
                    tvChagreType.setVisibility(View.VISIBLE);
                    tvChagreType.setText("停车场充电桩");
                } else if (parkPotInfo.getChargeparkpot_type().equals("2")) {
                    tvChagreType.setVisibility(View.VISIBLE);
                    tvChagreType.setText("路内泊位充电桩");
                } else {
                    tvChagreType.setVisibility(View.GONE);
                }
            } else {
                tvChagreType.setVisibility(View.GONE);
            }
            // Fast and slow rows show free over total; 3 free of 8 reads "3空/8". A total of 0
            // hides the row.
            if (parkPotInfo.getFast_total() > 0) {
                llKcCount.setVisibility(View.VISIBLE);
                tvKcCount.setText(parkPotInfo.getFast_free() + "空/" + parkPotInfo.getFast_total());
            } else {
                llKcCount.setVisibility(View.GONE);
            }
            if (parkPotInfo.getSlow_total() > 0) {
                llMcCount.setVisibility(View.VISIBLE);
                tvMcCount.setText(parkPotInfo.getSlow_free() + "空/" + parkPotInfo.getSlow_total());
            } else {
                llMcCount.setVisibility(View.GONE);
            }
        } else {
            // Records without a classify code get the full parking layout.
            if (!StringUtils.isEmpty(selTypeParkPotInfoList)) {
                if (parkPotInfo.getParkpotid().equals(selTypeParkPotInfoList.get(0).getParkpotid())) {
                    ivParkingType.setVisibility(View.VISIBLE);
                } else {
                    ivParkingType.setVisibility(View.GONE);
                }
            }

            linearTag.setVisibility(View.VISIBLE);
            llParkInfo.setVisibility(View.VISIBLE);
            linearPlaygroundPosition.setVisibility(View.VISIBLE);
            tvStationInfo.setVisibility(View.GONE);
            tvChagreType.setVisibility(View.GONE);
            llKcMc.setVisibility(View.GONE);
            llKcCount.setVisibility(View.GONE);
            llMcCount.setVisibility(View.GONE);
            rlPlaygroundPosition.setVisibility(View.VISIBLE);
            tvChargeFy.setVisibility(View.GONE);
            // Charging info shows only when the module_ev flag is "1" and the lot's is_charge is
            // "1". A free count of "0" or an empty one hides the free fields but keeps the total.
            Global.module_ev = MMKVUtils.getString("module_ev", "0");
            if (Global.module_ev.equals("1")) {
                if (!StringUtils.isEmpty(parkPotInfo.getIs_charge())) {
                    if (parkPotInfo.getIs_charge().equals("1")) {
                        rlChargeInfo.setVisibility(View.VISIBLE);
                        if (!StringUtils.isEmpty(parkPotInfo.getCharge_freecount())) {
                            if (parkPotInfo.getCharge_freecount().equals("0")) {
                                tvChargeFreeCount.setVisibility(View.GONE);
                                tvChargeCount.setVisibility(View.GONE);
                            } else {
                                tvChargeFreeCount.setVisibility(View.VISIBLE);
                                tvChargeCount.setVisibility(View.VISIBLE);
                            }

                        } else {
                            tvChargeFreeCount.setVisibility(View.GONE);
                            tvChargeCount.setVisibility(View.GONE);
                        }

                        tvChargeTotalCount.setText("" + parkPotInfo.getCharge_totalcount());
                        tvChargeFreeCount.setText("" + parkPotInfo.getCharge_freecount());
                    } else {
                        rlChargeInfo.setVisibility(View.GONE);
                    }
                } else {
                    rlChargeInfo.setVisibility(View.GONE);
                }
            } else {
                rlChargeInfo.setVisibility(View.GONE);
            }
        }

        // An empty charge total is shown as "0".
        if (StringUtils.isEmpty(parkPotInfo.getCharge_totalcount())) {
            tvChargeNum.setText("0");
        } else {
            tvChargeNum.setText("" + parkPotInfo.getCharge_totalcount());
        }

        // A null free share count is shown as "0".
        tvshareParkpotCount.setText(parkPotInfo.getFreeShareNum() != null ? parkPotInfo.getFreeShareNum() : "0");
        // Classify "01" is roadside parking. Its monthly-pass label needs the roadside_vip flag as
        // well as can_vip "1"; car parks need only can_vip "1" and get a different label text.
        if (!StringUtils.isEmpty(parkPotInfo.getParkpotclassify()) && parkPotInfo.getParkpotclassify().equals("01")) {
            ivRoadmonthly.setVisibility(View.GONE);
            ivRoadmonthly.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RoadMonthlyHomeActivity.start(getAttachActivity(), parkPotInfo);
                }
            });
            Global.Roadside_vip = MMKVUtils.getString("roadside_vip", "0");
            if (Global.Roadside_vip.equals("1")) {
                if (!StringUtils.isEmpty(parkPotInfo.getCan_vip())) {
                    if (parkPotInfo.getCan_vip().equals("1")) {
                        tvRoadmonthly.setText("路内包月");
                        tvRoadmonthly.setVisibility(View.VISIBLE);
                    } else {
                        tvRoadmonthly.setVisibility(View.GONE);
                    }
                } else {
                    tvRoadmonthly.setVisibility(View.GONE);
                }
            } else {
                tvRoadmonthly.setVisibility(View.GONE);
            }

        } else {
            ivRoadmonthly.setVisibility(View.GONE);
            if (!StringUtils.isEmpty(parkPotInfo.getCan_vip())) {
                if (parkPotInfo.getCan_vip().equals("1")) {
                    tvRoadmonthly.setText("停车场包月");
                    tvRoadmonthly.setVisibility(View.VISIBLE);
                } else {
                    tvRoadmonthly.setVisibility(View.GONE);
                }
            } else {
                tvRoadmonthly.setVisibility(View.GONE);
            }
        }

        // is_agreement "1" shows the auto-pay label; empty or any other value hides it.
        if (StringUtils.isEmpty(parkPotInfo.getIs_agreement())) {
            tvAutopay.setVisibility(View.GONE);
        } else {
            if (parkPotInfo.getIs_agreement().equals("1")) {
                tvAutopay.setVisibility(View.VISIBLE);
            } else {
                tvAutopay.setVisibility(View.GONE);
            }
        }

        // The shared label needs is_share exactly "2". The icon below uses contains instead: a "1"
        // anywhere picks the shared icon, and a "5" together with is_reserve "1" picks the
        // reservation icon.
        if (StringUtils.isEmpty(parkPotInfo.getIs_share())) {
            tvSharepark.setVisibility(View.GONE);
        } else {
            if (parkPotInfo.getIs_share().equals("2")) {
                tvSharepark.setVisibility(View.VISIBLE);
            } else {
                tvSharepark.setVisibility(View.GONE);
            }
        }

        if (parkPotInfo.getIs_share() != null) {
            if (parkPotInfo.getIs_share().contains("1")) {
                //是共享车场
                ivShareStatus.setImageResource(R.drawable.icon_shareparkpot);
                llShare.setVisibility(View.VISIBLE);
            } else if (parkPotInfo.getIs_share().contains("5") && "1".equals(parkPotInfo.getIs_reserve())) {
                //是预约车场
                ivShareStatus.setImageResource(R.drawable.map_order);
                llShare.setVisibility(View.GONE);
            }

            ivShareStatus.setVisibility(View.VISIBLE);
            ivShareStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (parkPotInfo.getIs_share().contains("5") && "1".equals(parkPotInfo.getIs_reserve())) {
                        Global.sys_h5_rshare_parklot_url = MMKVUtils.getString("sys_h5_rshare_parklot_url", "");
                        StaticUtils.gotoOrderPark(getAttachActivity(), "", Global.sys_h5_rshare_parklot_url);
                    } else {
                        if (parkPotInfo.getFreeShareNum() != null) {
                            if (!parkPotInfo.getFreeShareNum().equals("0")) {
                            }
                        }
                    }
                }
            });

            // A missing or "0" free share count switches to the no-share icon, replacing whichever
            // icon was chosen above.
            if (parkPotInfo.getFreeShareNum() == null) {
                ivShareStatus.setImageResource(R.drawable.icon_shareparkpot_no);
            } else if (parkPotInfo.getFreeShareNum() != null) {
                if (parkPotInfo.getFreeShareNum().equals("0")) {
                    ivShareStatus.setImageResource(R.drawable.icon_shareparkpot_no);
                }
            }
        } else {
            ivShareStatus.setVisibility(View.GONE);
            llShare.setVisibility(View.GONE);
        }
        // Without a server classify name the code is still translated into the label text, but the
        // label stays hidden.
        if (TextUtils.isEmpty(parkPotInfo.getParkpotclassifyname())) {
            if (!StringUtils.isEmpty(parkPotInfo.getParkpotclassify())) {
                tvParkType.setText(UtilsString.getParkpotclassify(parkPotInfo.getParkpotclassify()));
            }
            tvParkType.setVisibility(View.GONE);
        } else {
            tvParkType.setText(parkPotInfo.getParkpotclassifyname());
            tvParkType.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(parkPotInfo.getParkpot_tag())) {
            tvParkpotTag.setVisibility(View.GONE);
        } else {
            tvParkpotTag.setVisibility(View.VISIBLE);
            tvParkpotTag.setText(parkPotInfo.getParkpot_tag());
        }
        // use_type "0" and unknown values hide the occupancy gauge and show an access status
        // instead; "1" or an empty value go through setNormalView.
        if (!StringUtils.isEmpty(parkPotInfo.getUse_type())) {
            if (parkPotInfo.getUse_type().equals("0")) {
                tvPlaygroundFreecount.setVisibility(View.GONE);
                ivPlaygroundSitStatus.setVisibility(View.GONE);
                ivPlaygroundSitStatus.setImageResource(R.drawable.map_blue);
                tvPlaygroundSitStatus.setVisibility(View.GONE);
                tvPlaygroundCwzt.setText("待接入停车场");
                tvPlaygroundCwzt.setVisibility(View.GONE);
                tvTotal.setVisibility(View.VISIBLE);
                tvTotalCount.setVisibility(View.VISIBLE);
            } else if (parkPotInfo.getUse_type().equals("1")) {
                setNormalView(parkPotInfo);
            } else {
                tvPlaygroundFreecount.setVisibility(View.GONE);
                ivPlaygroundSitStatus.setVisibility(View.GONE);
                ivPlaygroundSitStatus.setImageResource(R.drawable.yc_icon_chongzu);
                tvPlaygroundSitStatus.setVisibility(View.GONE);
                tvPlaygroundCwzt.setText("停车场接入中");
                tvPlaygroundCwzt.setVisibility(View.VISIBLE);
                tvTotal.setVisibility(View.GONE);
                tvTotalCount.setVisibility(View.GONE);
            }
        } else {
            setNormalView(parkPotInfo);
        }

        // An address that is null or empty is shown as "no address".
        tvPlaygroundDesc.setText(parkPotInfo.getAddress() != null && !parkPotInfo.getAddress().equals("") ? parkPotInfo.getAddress() : "暂无地址");
        tvTotalCount.setText("" + parkPotInfo.getTotalparklotcount());

        // With coordinates, user-type mode measures from the device at display time, and the other
        // modes use the server's distance_local. Without coordinates the server's distance from
        // the search centre is shown with a "from here" prefix.
        if (!StringUtils.isEmpty(parkPotInfo.baidu_la) && !StringUtils.isEmpty(parkPotInfo.baidu_lo)) {
            if (selectType == 4) {
                LatLng latLng = new LatLng(Double.valueOf(parkPotInfo.baidu_la),
                        Double.valueOf(parkPotInfo.baidu_lo));
                long dis = Math.round(DistanceUtil.getDistance(Global.mLocation, latLng));
                int distance = Integer.parseInt(dis + "");
                tvLaunchNavi.setText("距我\r\n" + StringUtils.getDistance(distance));
            } else {
                tvLaunchNavi.setText("距我\r\n" + StringUtils.getDistance(parkPotInfo.getDistance_local()));
            }
        } else {
            tvLaunchNavi.setText("距此\r\n" + StringUtils.getDistance(parkPotInfo.getDistance()));
        }

        // Coordinates are parsed only when the button is tapped.
        llLaunchNavi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StaticUtils.showChoiceNaviWayTwo(new double[]{Double.parseDouble(parkPotInfo.getBaidula()), Double.parseDouble(parkPotInfo.getBaidulo())}, parkPotInfo.getParkpotname(), getAttachActivity());
            }
        });

        // The ad line shows when is_show_ad is "1"; an empty title keeps the previous text.
        if (!StringUtils.isEmpty(parkPotInfo.getIs_show_ad())) {
            if (parkPotInfo.getIs_show_ad().equals("1")) {
                if (!StringUtils.isEmpty(parkPotInfo.getAd_title())) {
                    tvGxhInfo.setText(parkPotInfo.getAd_title());
                }
                tvGxhInfo.setVisibility(View.VISIBLE);
            } else {
                tvGxhInfo.setVisibility(View.GONE);
            }
        } else {
            tvGxhInfo.setVisibility(View.GONE);
        }

        // Opens the lot's web page by appending its id to Constants.DEFAULT_PARKPOTJJ.
        tvGxhInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Jump2WebBase("", Constants.DEFAULT_PARKPOTJJ + parkPotInfo.getParkpotid());
            }
        });

        // Both grids get new adapters on every bind, so one record's rows never mix with the next.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        gridParkBzAdapter = new GridParkBzAdapter(getContext());
        gridParkBzAdapter.setRecItemClick(new RecyclerItemCallback<String, SimpleRecBindingViewHolder<TagParkdetailTvBinding>>() {
            @Override
            public void onItemClick(int position, String model, int tag, SimpleRecBindingViewHolder<TagParkdetailTvBinding> holder) {
                super.onItemClick(position, model, tag, holder);
            }
        });
        // Cleared first so labels never carry over from the previous lot; "a,b,c" gives three
        // chips.
        mVals.clear();
        StringTokenizer st = null;
        if (!StringUtils.isEmpty(parkPotInfo.getLABEL_TEXT())) {
            st = new StringTokenizer(parkPotInfo.getLABEL_TEXT(), ",");
            while (st.hasMoreElements()) {
                mVals.add(st.nextToken());//st.nextToken()会把最后分隔符后面的东西也取出来
            }
        }


        // Labels take a fixed 45 dp row; with no labels the grid collapses to zero height.
        if (mVals.size() == 0) {
            setFitHeight(rvParkBz, 0);
            rvParkBz.setVisibility(View.GONE);
        } else {
            setFitHeight(rvParkBz, 45);
            rvParkBz.setVisibility(View.VISIBLE);
        }
        gridParkBzAdapter.setData(mVals);
        rvParkBz.setLayoutManager(gridLayoutManager);
        rvParkBz.setAdapter(gridParkBzAdapter);

        GridLayoutManager gridLayoutManager2 = new GridLayoutManager(getContext(), 3);
        rvTfsd.setLayoutManager(gridLayoutManager2);
        gridTfSdItemAdapter = new GridTfSdItemAdapter(getContext());
        gridTfSdItemAdapter.setRecItemClick(new RecyclerItemCallback<TfsdItem, SimpleRecBindingViewHolder<ItemGridTfsdBinding>>() {
            @Override
            public void onItemClick(int position, TfsdItem model, int tag, SimpleRecBindingViewHolder<ItemGridTfsdBinding> holder) {
                super.onItemClick(position, model, tag, holder);
            }
        });
        // Up to three opening-hours rows are built: workday, weekend and holiday, each only when
        // the server sent text.
        tfsdItems.clear();

        if (!StringUtils.isEmpty(parkPotInfo.getWorkParkTime())) {
            TfsdItem gzr = new TfsdItem();
            gzr.setTfsdName("工作日");
            gzr.setTfsdValue(parkPotInfo.getWorkParkTime());
            tfsdItems.add(gzr);
        }
        if (!StringUtils.isEmpty(parkPotInfo.getWeekendParkTime())) {
            TfsdItem zm = new TfsdItem();
            zm.setTfsdName("周末");
            zm.setTfsdValue(parkPotInfo.getWeekendParkTime());
            tfsdItems.add(zm);
        }
        if (!StringUtils.isEmpty(parkPotInfo.getHolidayParkTime())) {
            TfsdItem jjr = new TfsdItem();
            jjr.setTfsdName("节假日");
            jjr.setTfsdValue(parkPotInfo.getHolidayParkTime());
            tfsdItems.add(jjr);
        }

        if (tfsdItems.size() == 0) {
            tvTfsdname.setVisibility(View.GONE);
        } else {
            tvTfsdname.setVisibility(View.VISIBLE);
        }

        gridTfSdItemAdapter.setData(tfsdItems);
        rvTfsd.setAdapter(gridTfSdItemAdapter);
        // The hours grid gets 58 dp when it has rows; with none the whole section is hidden.
        if (tfsdItems.size() == 0) {
            setFitHeight(rvTfsd, 0);
            llTimeRc.setVisibility(View.GONE);
        } else {
            setFitHeight(rvTfsd, 58);
            llTimeRc.setVisibility(View.VISIBLE);
        }
        // A fee description caps the inner scroll at 80 dp, while the placeholder text lets it
        // wrap. Either way the peek height is re-measured from llParkinfoParent.
        if (!(parkPotInfo.getDescription() == null || parkPotInfo.getDescription().isEmpty())) {
            tvParkSfbz.setText(parkPotInfo.getDescription());
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) scNeiBuScroll.getLayoutParams();
            layoutParams.height = ViewUtil.dp2px(getContext(), 80);
            scNeiBuScroll.setLayoutParams(layoutParams);
            scrollLayout.setChild_default_height(ViewUtil.viewHeight(llParkinfoParent));
        } else {
            tvParkSfbz.setText("暂无收费标准");
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) scNeiBuScroll.getLayoutParams();
            layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            scNeiBuScroll.setLayoutParams(layoutParams);
            scrollLayout.setChild_default_height(ViewUtil.viewHeight(llParkinfoParent));
        }

        // Without a phone number the call row is hidden and its old listeners stay attached to the
        // hidden view.
        if (!StringUtils.isEmpty(parkPotInfo.getTelephone())) {
            llMapPhone.setVisibility(View.VISIBLE);
            tvMapPhone.setText(parkPotInfo.getTelephone());
            llMapPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MobileUtils.callDialPhone(getAttachActivity(), parkPotInfo.getTelephone());
                }
            });
            ivMapPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MobileUtils.callDialPhone(getAttachActivity(), parkPotInfo.getTelephone());
                }
            });
        } else {
            llMapPhone.setVisibility(View.GONE);
        }

    }

    @Override
    public void initFragmentData() {
        // The order matters: the handler exists before any request can finish, the whole-city
        // caches are restored or refetched, then map setup runs asynchronously and the server menu
        // is requested.
        phoneNumber = getUserMobile();
        // The centre starts at the last known global location, which can be null before the first
        // fix; getAroundParks returns early on a null centre.
        centerLoc = Global.mLocation;
        centerAddress = Global.mLocAddress;

        mHandler = new MapHandler(this);
        // Single worker used only by setMarkerIndex.
        mExecutorService = Executors.newSingleThreadScheduledExecutor();
        // getIdentifier returns 0 when the platform has no status_bar_height dimension, which
        // leaves the field at -1.
        int identifier = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (identifier > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(identifier);
        }
        screenWidth = ScreenUtils.getScreenWidth(getContext());
        screenHeight = ScreenUtils.getScreenHeight(getContext());
        saveParkPotListByGps();
        saveStationListByGps();
        initMapData();
        getMapPoiTypeList();
    }

    /**
     * Lots with a total of 0 show the no-data state. Otherwise MapUtils.getParkedCount sorts
     * occupancy into bands: 0 to 70 plenty, above 70 up to 90 few, above 90 up to 100 tight. A
     * value outside 0 to 100 keeps the previous icon and text.
     */
    public final void setNormalView(ParkPotInfo parkPotInfo) {
        if (parkPotInfo.getTotalparklotcount() == 0) {
            ivPlaygroundSitStatus.setVisibility(View.VISIBLE);
            ivPlaygroundSitStatus.setImageResource(R.drawable.park_wu);
            tvPlaygroundCwzt.setText("车位暂无数据");
            tvPlaygroundSitStatus.setVisibility(View.GONE);
            tvPlaygroundFreecount.setVisibility(View.GONE);
            tvTotal.setVisibility(View.GONE);
            tvTotalCount.setVisibility(View.GONE);
        } else {
            float parkedCount = MapUtils.getParkedCount(parkPotInfo);
            ivPlaygroundSitStatus.setVisibility(View.VISIBLE);
            tvPlaygroundSitStatus.setVisibility(View.VISIBLE);
            tvPlaygroundFreecount.setVisibility(View.VISIBLE);
            tvPlaygroundFreecount.setText(parkPotInfo.getFreecount() + "");
            if (parkedCount >= 0 && parkedCount <= 70) {
                ivPlaygroundSitStatus.setImageResource(R.drawable.yc_icon_chongzu);
                tvPlaygroundCwzt.setText("车位充足");
            } else if (parkedCount > 70 && parkedCount <= 90) {
                ivPlaygroundSitStatus.setImageResource(R.drawable.yc_icon_shaoliang);
                tvPlaygroundCwzt.setText("车位少量");
            } else if (parkedCount > 90 && parkedCount <= 100) {
                ivPlaygroundSitStatus.setImageResource(R.drawable.yc_icon_jingzhang);
                tvPlaygroundCwzt.setText("车位紧张");
            }
            tvTotal.setVisibility(View.VISIBLE);
            tvTotalCount.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Replaces the layout params with match-parent width and the given height in dp, so the
     * RecyclerView must sit in a LinearLayout.
     */
    public final void setFitHeight(RecyclerView recyclerView, int length) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ViewUtil.dp2px(getContext(), length));
        recyclerView.setLayoutParams(params);
    }

    /**
     * Runs when the panel is opened. Shows the top title bar: in list mode a title for the current
     * type, in detail mode the selected lot's name with a wrap-content inner scroll.
     */
    public final void showViewForClose() {
        if (linearMapLeftReturnWithe.getVisibility() == View.VISIBLE) {
            linearMapLeftReturnWithe.setVisibility(View.GONE);
        }
        relativePosition.setVisibility(View.VISIBLE);
        if (includeResultList.getVisibility() == View.VISIBLE) {
            if (selectType == 1) {
                // Types 0/3, 1/4 and 2/5 are the same kinds before and after changeSearchType; 14
                // is the hub list.
                if (parkpotType == 0 || parkpotType == 3) {
                    ivMapTitleCenterTop.setText("路内+停车场");
                } else if (parkpotType == 1 || parkpotType == 4) {
                    ivMapTitleCenterTop.setText("路内停车点");
                } else if (parkpotType == 2 || parkpotType == 5 || parkpotType == 14) {
                    ivMapTitleCenterTop.setText("停车场");
                }
            } else if (selectType == 2) {
                // In POI mode the highlighted menu name wins; the built-in titles are used only
                // when no name has been recorded.
                if (StringUtils.isEmpty(selMenuName)) {
                    if (parkpotType == 9) {
                        ivMapTitleCenterTop.setText("环卫公厕");
                    } else if (parkpotType == 10) {
                        ivMapTitleCenterTop.setText("核酸采样");
                    } else if (parkpotType == 8) {
                        ivMapTitleCenterTop.setText("汽修");
                    } else if (parkpotType == 7 || parkpotType == 15) {
                        ivMapTitleCenterTop.setText("充电桩");
                    } else if (parkpotType == 6) {
                        ivMapTitleCenterTop.setText("加油站");
                    } else if (parkpotType == 11) {
                        ivMapTitleCenterTop.setText("待用服务1");
                    } else if (parkpotType == 12) {
                        ivMapTitleCenterTop.setText("待用服务2");
                    } else if (parkpotType == 13) {
                        ivMapTitleCenterTop.setText("待用服务3");
                    }
                } else {
                    ivMapTitleCenterTop.setText(selMenuName);
                }
            } else if (selectType == 3) {
                ivMapTitleCenterTop.setText("充电桩");
            } else if (selectType == 4) {
                ivMapTitleCenterTop.setText("");
            }
        } else {
            ivMapTitleCenterTop.setText(selectParkName);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) scNeiBuScroll.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            scNeiBuScroll.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void setListener() {
        // The listed views are routed through setRxViewClickListener, so their clicks arrive in
        // RxViewClick.
        super.setListener();
        setRxViewClickListener(new View[]{fragmentMapLayoutBinding.includeMap.ivMapLocation, fragmentMapLayoutBinding.includeMap.linearMapSearch,
                fragmentMapLayoutBinding.includeMap.ivCurrentScan,
                linearMapLeftReturnWithe, fragmentMapLayoutBinding.includeMap.ivLookMore, fragmentMapLayoutBinding.relativePosition.ivMapReturnLeftTop,
                fragmentMapLayoutBinding.includeMap.ivCloseOpenSwitch, fragmentMapLayoutBinding.includeMap.vTouchSpeak, fragmentMapLayoutBinding.includeMap.tvOpenXy, fragmentMapLayoutBinding.includeMap.ivMapTraffic});
    }

    @Override
    public void RxViewClick(View v) {
        super.RxViewClick(v);
        if (v == fragmentMapLayoutBinding.includeMap.ivMapLocation) {
            // Location button: forgets the search and re-locates. refreshMapView then reloads
            // because isReLocation is set.
            isReLocation = true;
            clearSearch();
            openLocation();
        } else if (v == fragmentMapLayoutBinding.includeMap.linearMapSearch) {
            // Charging mode opens the station search and every other mode the parking search. Both
            // return name, POI and fromType into the fields isSearchTag reads, then run
            // queryParkpoint.
            if (selectType == 3) {
                ChargeSearchActivity.start(getAttachActivity(), city, "2", new ChargeSearchActivity.OnResultListener() {
                    @Override
                    public void onSucceed(String name, SearchPoiCustomInfo selPoiInfo, String fromType) {
                        MapFragment.this.keyword = name;
                        MapFragment.this.selPoiInfo = selPoiInfo;
                        MapFragment.this.fromType = fromType;
                        queryParkpoint();
                    }

                    @Override
                    public void onError(String error) {
                    }
                });
            } else {
                // With no menu selection the parking defaults are applied first.
                if (selectIndex == -1) {
                    setDefaultType();
                }
                ParkingSearchActivity.start(getAttachActivity(), city, "2", new ParkingSearchActivity.OnResultListener() {
                    @Override
                    public void onSucceed(String name, SearchPoiCustomInfo selPoiInfo, String fromType) {
                        MapFragment.this.keyword = name;
                        MapFragment.this.selPoiInfo = selPoiInfo;
                        MapFragment.this.fromType = fromType;
                        queryParkpoint();
                    }

                    @Override
                    public void onError(String error) {
                    }
                });
            }

        } else if (v == fragmentMapLayoutBinding.includeMap.ivCurrentScan) {
            // The scan button reloads around the current view.
            moveMapRefreshMark();
        } else if (v == linearMapLeftReturnWithe) {
            // Leaving the detail view clears the marker-click state first, so map movement reloads
            // again.
            isClickParkMarker = false;
            showScrollLayoutForList();
        } else if (v == fragmentMapLayoutBinding.includeMap.ivLookMore) {
            fragmentMapLayoutBinding.includeMap.ivLookMore.setVisibility(View.GONE);
        } else if (v == fragmentMapLayoutBinding.relativePosition.ivMapReturnLeftTop) {
            // The top return button scrolls the list back to row 0 and lowers the panel.
            move(0);
            scrollLayout.toggle(0);
        } else if (v == fragmentMapLayoutBinding.includeMap.ivCloseOpenSwitch) {
            fragmentMapLayoutBinding.includeMap.rlXyOpenSwitch.setVisibility(View.GONE);
        } else if (v == fragmentMapLayoutBinding.includeMap.vTouchSpeak) {
            // The touch area starts speech with the overlay (initAlready true); the other button
            // starts it without the overlay.
            startSpeak(true);
        } else if (v == fragmentMapLayoutBinding.includeMap.tvOpenXy) {
            startSpeak(false);
        } else if (v == fragmentMapLayoutBinding.includeMap.ivMapTraffic) {
            onTrafficStatus();
        }
    }

    /**
     * Parking defaults: all parking (selectType 1, parkpotType 0) with fixed menu index 0.
     */
    public final void setDefaultType() {
        selectType = 1;
        parkpotType = 0;
        setBtnView(0);
    }

    public final void startSpeak(boolean isShowView){
        // Until the host's wake-up service is prepared, asks for it with event 20016 and resumes
        // the service instead of starting speech.
        if (!((MainActivity) getAttachActivity()).isWakeupPrepare()) {
            //离线唤醒没有准备好无法语音交互
            BusFactory.getBus().post(new EventCenter<>(20016));
            ((MainActivity) getAttachActivity()).resumeWakeUpService();
        } else {
            setBaiDuVoiceBottomView(false);
            // Clears is_over so speakByBaidu plays again, stores initAlready as isShowView, then
            // posts 20012 and 20019, the latter with the inverse of isShowView.
            MMKVUtils.putBoolean("is_over", false);
            BusFactory.getBus().post(new EventCenter<>(20012, false));
            MMKVUtils.putBoolean("initAlready", isShowView);
            BusFactory.getBus().post(new EventCenter<>(20019, !isShowView));
        }
    }

    // 切换路况图层
    public void onTrafficStatus() {
        // Flips the traffic layer and swaps the button icon; mMap must already exist.
        if (!isOpenTraffice) {
            mMap.setTrafficEnabled(true);
            isOpenTraffice = true;
            ivMapTraffic.setImageResource(R.drawable.map_traffic1);
        } else {
            mMap.setTrafficEnabled(false);
            isOpenTraffice = false;
            ivMapTraffic.setImageResource(R.drawable.map_traffic);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public void onResume() {
        super.onResume();
        // After returning from another screen with no pending global voice query, re-locates once
        // and resets the voice step to 0.
        if (!isFirstLoc && isReBack && StringUtils.isEmpty(XdParkApp.getInstance().getStrquery())) {
            isReLocation = true;
            clearSearch();
            openLocation();
            step = 0;
            setStep(step);
            isReBack = false;
        }
        // A hub received while the fragment was away is shown once the first fix has happened.
        if (hubInfo_ByEvent != null && !isFirstLoc) {
            dealHubParkData();
        }
        if (Constants.IS_BAIDUMAP) {
            if (mMapView != null) {
                mMapView.onResume();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (Constants.IS_BAIDUMAP) {
            if (mMapView != null) {
                mMapView.onPause();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The last position is stored for the next start.
        if (Global.mLocation != null) {
            MMKVUtils.putString("lastLatitude", String.valueOf(Global.mLocation.latitude));
            MMKVUtils.putString("lastLongitude", String.valueOf(Global.mLocation.longitude));
        }

        // Removes handler callbacks and messages whose token is this fragment.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(this);
        }

        // Detaches the marker manager from the map before the map view is destroyed.
        if (mMarkerManager != null) {
            mMap.removeMarkerClickListener(mMarkerManager);
            com.zenvetia.xdpark.utils.maputils.MarkerManager.onDestory();
        }

        if (Constants.IS_BAIDUMAP) {
            if (mMapView != null) {
                mMapView.onDestroy();
            }
        }
        // The Baidu POI search is destroyed and dropped, and GPS is turned off last.
        BaiduMapPoiSearch.finish(getContext());

        if (poiSearch != null) {
            poiSearch.destroy();
            poiSearch = null;
        }
        MyLocationManager.disableGps(getContext());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public int getLayoutId() {
        try {
            // SDK initialisation is done here, before the layout containing the map view is
            // inflated; a BaiduMapSDKException is ignored.
            SDKInitializer.initialize(getAttachActivity().getApplicationContext());
        } catch (BaiduMapSDKException exception) {
        }
        return R.layout.fragment_map_layout;
    }

    @Override
    public void onGrantedCallback(List<String> permissions, boolean all) {
        // Reply to the request made from showWarnPermDialog. When every permission is granted,
        // location restarts and navigation opens.
        if (all) {
            openLocation();
            gotoDrivingActivity();
        } else {
            getUiDelegate().toastShort("导航基本权限被拒绝，请前往设置页面应用权限管理开启再进行导航!");
        }
        // 30007 is posted whatever the outcome.
        BusFactory.getBus().post(new EventCenter<>(30007));
    }

    @Override
    public void onDeniedCallback(List<String> permissions, boolean never) {
        // 30007 is posted here as well, so the host hears the same event on denial.
        getUiDelegate().toastShort("导航基本权限被拒绝，请前往设置页面应用权限管理开启再进行导航!");
        BusFactory.getBus().post(new EventCenter<>(30007));
    }

    /**
     * Keeps both menus in one index space. Indices 0 to 2 select a fixed-menu item and clear the
     * server menu. Indices 3 and up select server item index - 3 and clear the fixed menu, so
     * index 4 selects the second server item. Index -1 clears both. selMenuName follows the
     * selected item.
     */
    public final void setBtnView(int index) {
        selectIndex = index;
        if (index == 0 || index == 1 || index == 2) {
            if (gdMenuTopAdapter != null) {
                for (int i = 0; i < gdMenuTopAdapter.getDataSource().size(); i++) {
                    if (i == index) {
                        gdMenuTopAdapter.getDataSource().get(i).setSelect(true);
                        selMenuName = gdMenuTopAdapter.getDataSource().get(i).getName();
                    } else {
                        gdMenuTopAdapter.getDataSource().get(i).setSelect(false);
                    }
                }
                gdMenuTopAdapter.notifyDataSetChanged();
            }

            if (menuTopAdapter != null) {
                for (int i = 0; i < menuTopAdapter.getDataSource().size(); i++) {
                    menuTopAdapter.getDataSource().get(i).setSelect(false);
                }
                menuTopAdapter.notifyDataSetChanged();
            }
        } else {
            if (gdMenuTopAdapter != null) {
                for (int i = 0; i < gdMenuTopAdapter.getDataSource().size(); i++) {
                    gdMenuTopAdapter.getDataSource().get(i).setSelect(false);
                }
                gdMenuTopAdapter.notifyDataSetChanged();
            }
            // Index -1 clears the server menu too, leaving nothing highlighted.
            if (index != -1) {
                if (menuTopAdapter != null) {
                    for (int i = 0; i < menuTopAdapter.getDataSource().size(); i++) {
                        if (i == index - 3) {
                            menuTopAdapter.getDataSource().get(i).setSelect(true);
                            selMenuName = menuTopAdapter.getDataSource().get(i).getName();
                        } else {
                            menuTopAdapter.getDataSource().get(i).setSelect(false);
                        }
                    }
                    menuTopAdapter.notifyDataSetChanged();
                }
            } else {
                if (menuTopAdapter != null) {
                    for (int i = 0; i < menuTopAdapter.getDataSource().size(); i++) {
                        menuTopAdapter.getDataSource().get(i).setSelect(false);
                    }
                    menuTopAdapter.notifyDataSetChanged();
                }
            }

        }
    }

    public final void move(int position) {
        // Out-of-range positions only show a toast; valid ones prefer the onScrolled finish path.
        if (position >= 0 && position < parkListAdapter.getItemCount()) {
            mIndex = position;
            recyclerMapPlayground.stopScroll();//暂时不知道是否需要
            selScrollType = 1;
            moveToPosition(position);
        } else {
            getUiDelegate().toastShort("超出范围了");
        }
    }

    /**
     * Three cases: a target above the first visible row scrolls straight to it; a target on screen
     * scrolls by its top offset; a target below scrolls into view and sets move so the scroll
     * listener lifts it to the top. With rows 5 to 9 visible and n 7, child index 2 is measured.
     */
    public final void moveToPosition(int n) {
        //先从RecyclerView的LayoutManager中获取第一项和最后一项的Position
        int firstItem = manager.findFirstVisibleItemPosition();
        int lastItem = manager.findLastVisibleItemPosition();
        //然后区分情况
        if (n <= firstItem) {
            //当要置顶的项在当前显示的第一个项的前面时
            recyclerMapPlayground.scrollToPosition(n);
        } else if (n <= lastItem) {
            //当要置顶的项已经在屏幕上显示时
            int top = recyclerMapPlayground.getChildAt(n - firstItem).getTop();
            recyclerMapPlayground.scrollBy(0, top);
        } else {
            //当要置顶的项在当前显示的最后一项的后面时
            recyclerMapPlayground.scrollToPosition(n);
            move = true;
        }
    }

    public boolean onBackPressed() {
        // Consumes back only while the detail view is open, by returning to the list.
        if (isHandleBack) {
            isClickParkMarker = false;
            showScrollLayoutForList();
            return true;
        }
        return false;
    }

    public static MapFragment newInstance() {
        MapFragment fragment = new MapFragment();
        return fragment;
    }

    /**
     * Selects the server item whose map_poi_type equals name and clears the fixed menu;
     * selectIndex becomes its index + 3. With no match every item ends up cleared and selectIndex
     * keeps its old value.
     */
    public final void setBtnViewByName(String name) {
        if (gdMenuTopAdapter != null) {
            for (int i = 0; i < gdMenuTopAdapter.getDataSource().size(); i++) {
                gdMenuTopAdapter.getDataSource().get(i).setSelect(false);
            }
            gdMenuTopAdapter.notifyDataSetChanged();
        }
        if (menuTopAdapter != null) {
            for (int i = 0; i < menuTopAdapter.getDataSource().size(); i++) {
                if (menuTopAdapter.getDataSource().get(i).getMap_poi_type().equals(name)) {
                    selectIndex = (i + 3);
                    menuTopAdapter.getDataSource().get(i).setSelect(true);
                    selMenuName = menuTopAdapter.getDataSource().get(i).getName();
                } else {
                    menuTopAdapter.getDataSource().get(i).setSelect(false);
                }
            }
            menuTopAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Entries 0 and 1 are always there. Roadside joins at position 2 only when module_roadside is
     * "1", which is why setBtnView treats 0 to 2 as the fixed menu.
     */
    public final void setGdMenuTopView() {
        gdtop_list.clear();
        MapPoiTypeInfo info1 = new MapPoiTypeInfo();
        info1.setName("全部");
        info1.setMap_poi_type("");
        gdtop_list.add(0, info1);

        MapPoiTypeInfo info2 = new MapPoiTypeInfo();
        info2.setName("停车场");
        info2.setMap_poi_type("");
        gdtop_list.add(1, info2);

        Global.module_roadside = MMKVUtils.getString("module_roadside", "0");
        if (Global.module_roadside.equals("1")) {
            MapPoiTypeInfo info3 = new MapPoiTypeInfo();
            info3.setName("路边");
            info3.setMap_poi_type("");
            gdtop_list.add(2, info3);
        }
        gdMenuTopAdapter.setData(gdtop_list);
    }

    /**
     * Called once the server menu has refilled top_list. Charging is prepended when module_ev is
     * "1", and more is appended when more_list has entries.
     */
    public final void setMenuTopView() {
        Global.module_ev = MMKVUtils.getString("module_ev", "0");
        if (Global.module_ev.equals("1")) {
            MapPoiTypeInfo info = new MapPoiTypeInfo();
            info.setName("充电桩");
            info.setMap_poi_type("");
            top_list.add(0, info);
        }

        if (!StringUtils.isEmpty(more_list)) {
            MapPoiTypeInfo info = new MapPoiTypeInfo();
            info.setName("更多");
            info.setMap_poi_type("");
            top_list.add(top_list.size(), info);
            mFwMenuList.clear();
            for (int i = 0; i < more_list.size(); i++) {
                // Each overflow type must be an integer string, because Integer.valueOf parses it.
                MenuItem menuItem = new MenuItem(more_list.get(i).getName(), more_list.get(i).getMap_poi_type(), Integer.valueOf(more_list.get(i).getMap_poi_type()));
                mFwMenuList.add(menuItem);
            }
            if (mapPopupBottomWindow != null) {
                mapPopupBottomWindow.setMenuData(mFwMenuList);
            }
        }

        menuTopAdapter.setData(top_list);
    }

    /**
     * 处理菜单点击
     */
    public final void dealClickMenu(MapPoiTypeInfo info) {
        // A menu tap first ends any voice session.
        if (!StringUtils.isEmpty(speak_keyword)) {
            finishByBaidu();
        }
        // Baidu POIs from an earlier search are dropped so they are not merged into the new list.
        poiParkPotList.clear();
        // Dispatch is by name first, then by server type code. Type codes map to parkpotType as
        // 1→8, 2→9, 3→7, 4→10, 5→6, 6→11, 7→12, 8→13; each reloads at centerLoc at list zoom.
        if (info.getName().equals("全部")) {
            setDefaultType();
            if (mClusterRenderer != null) {
                mClusterRenderer.setSelectType(selectType);
            }
            map_zoom_default = MAP_ZOOM_LIST;
            getAroundParks(centerLoc);
        } else if (info.getName().equals("停车场")) {
            setBtnView(1);
            selectType = 1;
            if (mClusterRenderer != null) {
                mClusterRenderer.setSelectType(selectType);
            }
            parkpotType = 2;
            map_zoom_default = MAP_ZOOM_LIST;
            getAroundParks(centerLoc);
        } else if (info.getName().equals("路边")) {
            setBtnView(2);
            selectType = 1;
            if (mClusterRenderer != null) {
                mClusterRenderer.setSelectType(selectType);
            }
            parkpotType = 1;
            map_zoom_default = MAP_ZOOM_LIST;
            getAroundParks(centerLoc);
        } else if (info.getName().equals("充电桩") && !info.getMap_poi_type().equals("3")) {
            // The built-in charging entry has an empty type, so the type check keeps a server item
            // typed "3" on the POI branch.
            setBtnView(3);
            selectType = 3;
            if (mClusterRenderer != null) {
                mClusterRenderer.setSelectType(selectType);
            }
            parkpotType = 15;
            map_zoom_default = MAP_ZOOM_LIST;
            getAroundParks(centerLoc);
        } else if (info.getName().equals("路况查询")) {
            onTrafficStatus();
        } else if (info.getName().equals("更多")) {
            // The more entry clears the highlight from the server items, hides the panel, dims the
            // map and opens the popup, whose own handlers make the new choice.
            if (menuTopAdapter != null) {
                for (int i = 0; i < menuTopAdapter.getDataSource().size(); i++) {
                    if (!menuTopAdapter.getDataSource().get(i).getName().equals("更多") && !menuTopAdapter.getDataSource().get(i).getName().equals("路况查询")) {
                        menuTopAdapter.getDataSource().get(i).setSelect(false);
                    }
                }
                menuTopAdapter.notifyDataSetChanged();
            }
            ivLookMore.setVisibility(View.GONE);
            scrollLayout.setVisibility(View.GONE);
            fragmentMapLayoutBinding.viewShape.setVisibility(View.VISIBLE);
            if (mapPopupBottomWindow != null && !mapPopupBottomWindow.isShowing()) {
                mapPopupBottomWindow.onShow(fragmentMapLayoutBinding.rlParent);
            }
        } else if (info.getMap_poi_type().equals("3")) {
            setBtnViewByName(info.getMap_poi_type());
            selectType = 2;
            if (mClusterRenderer != null) {
                mClusterRenderer.setSelectType(selectType);
            }
            parkpotType = 7;
            map_zoom_default = MAP_ZOOM_LIST;
            getAroundParks(centerLoc);
        } else if (info.getMap_poi_type().equals("1")) {
            setBtnViewByName(info.getMap_poi_type());
            selectType = 2;
            if (mClusterRenderer != null) {
                mClusterRenderer.setSelectType(selectType);
            }
            parkpotType = 8;
            map_zoom_default = MAP_ZOOM_LIST;
            getAroundParks(centerLoc);
        } else if (info.getMap_poi_type().equals("2")) {
            setBtnViewByName(info.getMap_poi_type());
            selectType = 2;
            if (mClusterRenderer != null) {
                mClusterRenderer.setSelectType(selectType);
            }
            parkpotType = 9;
            map_zoom_default = MAP_ZOOM_LIST;
            getAroundParks(centerLoc);
        } else if (info.getMap_poi_type().equals("4")) {
            setBtnViewByName(info.getMap_poi_type());
            selectType = 2;
            if (mClusterRenderer != null) {
                mClusterRenderer.setSelectType(selectType);
            }
            parkpotType = 10;
            map_zoom_default = MAP_ZOOM_LIST;
            getAroundParks(centerLoc);
        } else if (info.getMap_poi_type().equals("5")) {
            setBtnViewByName(info.getMap_poi_type());
            selectType = 2;
            if (mClusterRenderer != null) {
                mClusterRenderer.setSelectType(selectType);
            }
            parkpotType = 6;
            map_zoom_default = MAP_ZOOM_LIST;
            getAroundParks(centerLoc);
        } else if (info.getMap_poi_type().equals("6")) {
            setBtnViewByName(info.getMap_poi_type());
            selectType = 2;
            if (mClusterRenderer != null) {
                mClusterRenderer.setSelectType(selectType);
            }
            parkpotType = 11;
            map_zoom_default = MAP_ZOOM_LIST;
            getAroundParks(centerLoc);
        } else if (info.getMap_poi_type().equals("7")) {
            setBtnViewByName(info.getMap_poi_type());
            selectType = 2;
            if (mClusterRenderer != null) {
                mClusterRenderer.setSelectType(selectType);
            }
            parkpotType = 12;
            map_zoom_default = MAP_ZOOM_LIST;
            getAroundParks(centerLoc);
        } else if (info.getMap_poi_type().equals("8")) {
            setBtnViewByName(info.getMap_poi_type());
            selectType = 2;
            if (mClusterRenderer != null) {
                mClusterRenderer.setSelectType(selectType);
            }
            parkpotType = 13;
            map_zoom_default = MAP_ZOOM_LIST;
            getAroundParks(centerLoc);
        }
    }

    /**
     * The map view is set up on the main thread before the work, and the navigation setup runs on
     * the background thread. Message 0 is posted before the work and message 1, carrying the
     * result, after it.
     */
    public class InitMapDataAsyncTask extends WeakAsyncTask<String, Integer, Bundle, Handler> {

        public InitMapDataAsyncTask(Context context, Handler handler) {
            super(context, handler);
        }

        @Override
        public void onPreExecute(Handler handler) {
            // Message 0 goes out before the map view is set up, so the wait dialog covers the
            // setup.
            handler.obtainMessage(0).sendToTarget();
            initMapView();
        }

        @Override
        public Bundle doInBackground(Handler handler, String... strings) {
            // Navigation SDK setup runs off the main thread. handleCompactResult continues only
            // when the returned bundle has result true.
            initBaiduNavi();
            return success();
        }

        @Override
        public void onPostExecute(Handler handler, Bundle bundle) {
            handler.obtainMessage(1, bundle).sendToTarget();
        }

        @Override
        public void onCancelled(Handler handler, Bundle bundle) {
        }
    }

    public final void initMapData() {
        // Message 0 shows the wait dialog, and message 1 hides it and continues in
        // handleCompactResult. The Handler is bound to the looper of the thread that calls this
        // method.
        new InitMapDataAsyncTask(getContext(), new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        showWaitDialog("正在初始化地图数据, 请稍候...");
                        break;
                    case 1:
                        hideWaitDialog();
                        handleCompactResult((Bundle) msg.obj);
                        break;
                    default:
                        super.handleMessage(msg);
                }
            }
        }).execute();
    }

    @Override
    public void onLocationFail() {
        // A failed fix shows the GPS tip and falls back to the stored LocationBean.
        showGPRSTip();
        LocationBean locationBean = JsonUtil.json2Obj(MMKVUtils.getString("LocationBean", ""), LocationBean.class);
        LocationDescirbe(locationBean);
    }

    @Override
    public void onLocationSuccess(LocationBean bean) {
        LocationDescirbe(bean);
    }

    /**
     * One entry for real and cached fixes: stops further updates, publishes the position globally
     * and to the store, draws the my-location layer, centres once on the first fix and runs
     * refreshMapView.
     */
    public void LocationDescirbe(LocationBean bean) {
        if (XdParkApp.getInstance().getLocationManager() != null) {
            XdParkApp.getInstance().getLocationManager().removeLocationListener(this);
            XdParkApp.getInstance().getLocationManager().ondestoryLocation();
        }
        // A null bean stops here, after the listener has already been removed.
        if (bean == null) {
            return;
        } else {
            MMKVUtils.putString("city",bean.getCity());
            double myLocationlat = bean.getLatitude();
            double myLocationLon = bean.getLongitude();
            Global.mLocation = new LatLng(myLocationlat, myLocationLon);
            Global.mLocAddress = bean.getAddress();
            String mlocDistrict = bean.getDistrict();
            MapUtils.StoreMapInfo(Global.mLocAddress, bean.getCity(), mlocDistrict, myLocationlat, myLocationLon,bean.getCitycode());
            // A fix can arrive before the async task has set up the map, so the map is set up here
            // in that case.
            if (mMap == null) {
                initMapView();
            }

            // 构造定位数据
            MyLocationData locData = new MyLocationData.Builder()
                    .latitude(Global.mLocation.latitude)
                    .longitude(Global.mLocation.longitude)
                    .accuracy(0)
                    .direction(bean.getDirection()).build();
            // 设置定位数据
            mMap.setMyLocationData(locData);
            // 设置定位图层的配置（定位模式，是否允许方向信息，用户自定义定位图标）
            BitmapDescriptor mCurrentMarker = BitmapDescriptorFactory.fromAssetWithDpi("ic_map_mylocation.webp");
            // Normal mode with direction enabled and a custom icon read from the assets.
            MyLocationConfiguration config = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, mCurrentMarker);
            mMap.setMyLocationConfiguration(config);
            // 开启定位图层
            mMap.setMyLocationEnabled(true);
            // Only the first fix moves the map; later fixes just move the dot unless
            // refreshMapView reloads.
            if (isFirstLoc) {
                MapUtils.setUserMapCenter(mMap, Global.mLocation, new Point(screenWidth / 2, screenHeight / 2), MAP_ZOOM_LIST);
            }
            refreshMapView();
            // The city map package is checked on the first fix and again whenever the fix reports
            // a different city.
            if (TextUtils.isEmpty(city)) {
                city = bean.getCity();
                //获取到定位地址就去查看当前城市是否下载图片
                MapUtils.downLoadMapView(bean.getCitycode(), getContext());
            } else {
                if (!bean.getCity().equals(city)) {
                    //获取到定位地址就去查看当前城市是否下载图片
                    MapUtils.downLoadMapView(bean.getCitycode(), getContext());
                }
            }
        }
    }

    public final void refreshMapView() {
        if (isFirstLoc) {
            // On the first fix a pending voice intent is handled here and marked done, so event
            // 10047 does not handle it again.
            if (!StringUtils.isEmpty(intent_name)) {
                centerLoc = Global.mLocation;
                centerAddress = Global.mLocAddress;
                preCenterLoc = centerLoc;
                preCenterAddress = centerAddress;
                navMap = ((MainActivity) getActivity()).getNavMap();
                if (!isLocationFinish) {
                    LogUtils.e(TAG, "refreshMapView过来");
                    dealSkillEventNew();
                    isLocationFinish = true;
                }
            } else if (!TextUtils.isEmpty(keyword)) {
            } else {
                // With no keyword and no intent, the map centres on the fix and loads the hub lots
                // or the default list.
                centerLoc = Global.mLocation;
                centerAddress = Global.mLocAddress;
                preCenterLoc = centerLoc;
                preCenterAddress = centerAddress;
                fragmentMapLayoutBinding.includeMap.spotMarkerView.setVisibility(View.VISIBLE);
                changeMapZoom(MAP_ZOOM_LIST);
                showRigthBtnView();
                if (mMap != null) {
                    // The radius is half the visible diagonal; a 3000 m diagonal gives 1500 m.
                    distance = (int) DistanceUtil.getDistance(mMap.getMapStatus().bound.northeast, mMap.getMapStatus().bound.southwest) / 2;
                }
                if (hubInfo_ByEvent != null) {
                    dealHubParkData();
                } else {
                    setBtnView(0);
                    getAroundParks(centerLoc);
                }
            }
            // Cleared last, so every branch above still counts as the first location.
            isFirstLoc = false;
        }
        // A later fix with isReLocation re-centres, keeps list or detail zoom according to which
        // panel is visible, and reloads.
        if (isReLocation) {
            clearSearch();
            centerLoc = Global.mLocation;
            centerAddress = Global.mLocAddress;
            preCenterLoc = centerLoc;
            preCenterAddress = centerAddress;
            if (fragmentMapLayoutBinding.includeResultList.rlResultList.getVisibility() == View.VISIBLE) {
                fragmentMapLayoutBinding.includeMap.spotMarkerView.setVisibility(View.VISIBLE);
                changeMapZoom(MAP_ZOOM_LIST);
            } else {
                fragmentMapLayoutBinding.includeMap.spotMarkerView.setVisibility(View.GONE);
                changeMapZoom(18F);
            }
            if (mMap != null) {
                distance = (int) DistanceUtil.getDistance(mMap.getMapStatus().bound.northeast, mMap.getMapStatus().bound.southwest) / 2;
            }
            if (!StringUtils.isEmpty(speak_keyword)) {
                finishByBaidu();
            }
            if (selectIndex == -1) {
                setDefaultType();
            }
            getAroundParks(centerLoc);
            isReLocation = false;
        }
    }

    public final void handleCompactResult(Bundle bundle) {
        // Stops when navigation setup did not report success.
        boolean result = bundle.getBoolean("result", false);
        if (!result) {
            return;
        }
        // With no network only a tip is shown, and setup continues.
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            new TipsDialog.Builder(getContext()).setIcon(R.drawable.tips_error_ic).setMessage("网络异常，请检查网络连接").show();
        }
        // Clustering needs mMap and mMarkerManager from initMapView, which ran before the
        // background work.
        initCluster();
        setDefaultLocation();
        // A live fix is requested once, and not while a voice intent map is present.
        if (isOneLocation && navMap == null) {
            openLocation();
            isOneLocation = false;
        }
        // Shows the map approval number when the SDK supplies one.
        if (mMap != null) {
            String mapApprovalNumber = mMap.getMapApprovalNumber();
            if (!StringUtils.isEmpty(mapApprovalNumber)) {
                fragmentMapLayoutBinding.includeMap.tvMapShentuhao.setText("审图号：" + mapApprovalNumber);
            }
        }
    }

    public final void initMapView() {
        // Locks the map to flat 2D with zoom 10 to 18 and no rotation or overlook gestures, then
        // registers this fragment for load, click, touch and my-location taps.
        mMap = mMapView.getMap();
        mMap.setTrafficEnabled(false);// 关闭交通图
        mMap.setBuildingsEnabled(false);//3D
        mMapView.showScaleControl(false);// 隐藏比例尺
        mMap.getUiSettings().setOverlookingGesturesEnabled(false);//地图下拉3D
        mMap.getUiSettings().setRotateGesturesEnabled(false);//地图旋转
        mMap.setMaxAndMinZoomLevel(18, 10);//设置地图最大和最小缩放等级

        mMarkerManager = new MarkerManager(mMap, getAttachActivity());
        mMap.setOnMapLoadedCallback(this); //地图加载完成回调接口
        mMap.setOnMyLocationClickListener(this); //定位标识点击事件监听
        mMap.setOnMapClickListener(this); //地图单击事件监听
        mMap.setOnMapTouchListener(this); //地图触摸事件监听
    }

    public final void initSpeak() {
        // Asks the audio system for automatic noise suppression before the synthesizer is bound to
        // this context.
        AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        audioManager.setParameters("noise_suppression=auto");
        // 获取实例
        mSpeechSynthesizer = SpeechSynthesizer.getInstance();
        mSpeechSynthesizer.setContext(getContext());
    }

    /**
     * 初始化百度导航
     */
    public final void initBaiduNavi() {
        // Returns when the SDK is already set up, so the async task can run again without
        // re-initialising.
        if (BaiduNaviManagerFactory.getBaiduNaviManager().isInited()) {
            return;
        }
        BNaviInitConfig config = new BNaviInitConfig.Builder()
                .naviInitListener(new IBaiduNaviManager.INaviInitListener() {
                    @Override
                    public void onAuthResult(int status, String msg) {
                    }

                    @Override
                    public void initStart() {
                        BaiduNaviManagerFactory.getBaiduNaviManager().enableOutLog(true);
                    }

                    @Override
                    public void initSuccess() {
                        new StringBuilder().append("initSuccess cuid = ")
                                .append(BaiduNaviManagerFactory.getBaiduNaviManager().getCUID());
                        // TTS and navigation settings are applied only after a successful init.
                        initTTS();
                        initBDNaviSetting();
                    }

                    @Override
                    public void initFailed(int errCode) {
                    }
                }).build();
        BaiduNaviManagerFactory.getBaiduNaviManager().init(getAttachActivity(), config);
    }

    /**
     * 初始化导航语音播报，由应用自身播放文本
     */
    public final void initTTS() {
        // Navigation prompts are played by the app rather than by the SDK's own voice.
        BaiduNaviManagerFactory.getTTSManager().initTTS(new IBNTTSManager.IBNOuterTTSPlayerCallback() {
            @Override
            public int playTTSText(String text, int type, String speechId) {
                // While the navigation voice view is showing, prompts are dropped and 0 is
                // returned.
                if (MMKVUtils.getBoolean("isShowNaviVoiceView", false)) {
                    return 0;
                }
                // Setting bdnavtts makes speakByBaidu forward text directly as event 20010. Text
                // with the first escaped phrase clears that flag instead of being spoken; text
                // with the second escaped phrase sets swtichnavi and is then spoken.
                MMKVUtils.putBoolean("bdnavtts", true);
                MMKVUtils.putBoolean("is_over", false);
                if (text.contains("\u5bfc\u822a\u7ed3\u675f")) {
                    MMKVUtils.putBoolean("bdnavtts", false);
                } else {
                    if (text.contains("\u5207\u6362\u8def\u7ebf")) {
                        MMKVUtils.putBoolean("swtichnavi", true);
                    }
                    speakByBaidu(text);
                }
                return 1;
            }

            @Override
            public int playAudio(String path, IBNTTSPlayerListener.a listener) {
                return super.playAudio(path, listener);
            }

            @Override
            public int playXDTTSText(int type, String text, String speechId, int level, String extra1, String extra2) {
                return super.playXDTTSText(type, text, speechId, level, extra1, extra2);
            }

            @Override
            public int getTTSState() {
                // Reports the value last set by the constructor, gotoDrivingActivity or event
                // 30034.
                LogUtils.e(MapFragment.this.TAG, "getTTSState:" + ttsState);
                return ttsState;
            }

            @Override
            public void stopTTS() {
                super.stopTTS();
            }
        });
    }

    /**
     * 导航界面设置
     */
    public final void initBDNaviSetting() {
        // Fixed navigation preferences applied after every successful init.
        BaiduNaviManagerFactory.getProfessionalNaviSettingManager().setGuideViewMode(1, 1);
        BaiduNaviManagerFactory.getProfessionalNaviSettingManager().setDayNightMode(1, 1);
        BaiduNaviManagerFactory.getProfessionalNaviSettingManager().setFullViewMode(1, 1);
        BaiduNaviManagerFactory.getProfessionalNaviSettingManager().setAutoScale(true, 1);
        BaiduNaviManagerFactory.getCommonSettingManager().setMultiRouteEnable(true);
        BaiduNaviManagerFactory.getProfessionalNaviSettingManager().setRoadNameEnable(true);
        BaiduNaviManagerFactory.getProfessionalNaviSettingManager().setLaneLineEnable(true);
        BaiduNaviManagerFactory.getProfessionalNaviSettingManager().setMeasurementEnable(true);
        BaiduNaviManagerFactory.getProfessionalNaviSettingManager().setHighwayEnable(true);
        BaiduNaviManagerFactory.getProfessionalNaviSettingManager().setShowMainAuxiliaryOrBridge(true);
        BaiduNaviManagerFactory.getProfessionalNaviSettingManager().enableBottomBarOpen(true);
        BaiduNaviManagerFactory.getProfessionalNaviSettingManager().setRoadConditionButtonVisible(true);
        BaiduNaviManagerFactory.getProfessionalNaviSettingManager().setVoiceButtonVisible(true);
        BaiduNaviManagerFactory.getProfessionalNaviSettingManager().setRefreshButtonVisible(true);
        BaiduNaviManagerFactory.getProfessionalNaviSettingManager().setZoomButtonVisible(true);
        // Each BNDemoUtils key stores a preference next to the SDK setting call made beside it.
        BNDemoUtils.setBoolean(getContext(), "float_window", false);
        BNDemoUtils.setBoolean(getContext(), "gb_iconset", false);
        BaiduNaviManagerFactory.getCommonSettingManager().clearDIYImage(0);
        BNDemoUtils.setBoolean(getContext(), "gb_iconshow", true);
        BaiduNaviManagerFactory.getCommonSettingManager().setDIYImageStatus(true, 0);
        BNDemoUtils.setBoolean(getContext(), "gb_carnum", false);
        BaiduNaviManagerFactory.getCommonSettingManager().setCarNum("");
        BaiduNaviManagerFactory.getProfessionalNaviSettingManager().setShowCarLogoToEndRedLine(true, 1);
        BaiduNaviManagerFactory.getProfessionalNaviSettingManager().setShowRoadEnlargeView(true, 1);
        BaiduNaviManagerFactory.getProfessionalNaviSettingManager().setIsAutoQuitWhenArrived(true);
        BNDemoUtils.setBoolean(getContext(), "gb_cariconoffset", false);
        BaiduNaviManagerFactory.getProfessionalNaviSettingManager().setCarIconOffsetForNavi(0, 0);
        BNDemoUtils.setBoolean(getContext(), "gb_margin", false);
        BaiduNaviManagerFactory.getProfessionalNaviSettingManager().setCarIconOffsetForNavi(0, 0);
        BNDemoUtils.setBoolean(getContext(), "gb_routeSort", true);
        BaiduNaviManagerFactory.getProfessionalNaviSettingManager().enableRouteSort(true);
        BNDemoUtils.setBoolean(getContext(), "gb_routeSearch", true);
        BaiduNaviManagerFactory.getProfessionalNaviSettingManager().enableRouteSearch(true);
        BNDemoUtils.setBoolean(getContext(), "gb_moreSettings", false);
        BaiduNaviManagerFactory.getProfessionalNaviSettingManager().enableMoreSettings(true);
        BNDemoUtils.setBoolean(getContext(), "gb_seeall", false);
        BaiduNaviManagerFactory.getProfessionalNaviSettingManager().setStartByFullView(true);
    }

    /**
     * 是否已授予导航所需的全部权限
     */
    public final boolean hasBasePhoneAuth() {
        // Checks every entry of AUTH_BASE_ARR and returns false at the first one not granted.
        PackageManager packageManager = getActivity().getPackageManager();
        for (String permission : AUTH_BASE_ARR) {
            if (packageManager.checkPermission(permission, getActivity().getPackageName()) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Navigation always starts through the permission check.
     */
    public final void gotoBaiduNavi() {
        initPermission();
    }

    public final void initPermission() {
        // On API 23 or later, a missing base permission shows the explanation dialog, whose
        // confirm button requests them; onGrantedCallback then opens navigation. Older versions go
        // straight on.
        if (Build.VERSION.SDK_INT >= 23) {
            if (!hasBasePhoneAuth()) {
                showWarnPermDialog("\u5b9a\u4f4d\u6743\u9650\uff0c\u8bed\u97f3\u6743\u9650:\u7528\u4e8e\u7b2c\u4e09\u65b9\u767e\u5ea6\u5730\u56fe\u8fdb\u884c\u5bfc\u822a");
            } else {
                gotoDrivingActivity();
            }
        } else {
            gotoDrivingActivity();
        }
    }

    public final void gotoDrivingActivity() {
        // Does nothing until the navigation SDK has finished setup; ttsState is reset to 1 before
        // launch.
        if (BaiduNaviManagerFactory.getBaiduNaviManager().isInited()) {
            ttsState = 1;
            DemoDrivingActivity.start(getAttachActivity(), fromNavType);
        }
    }

    public final void showWarnPermDialog(String message) {
        // Confirm requests AUTH_BASE_ARR; cancel does nothing.
        new TitlePermissionDialog.Builder(getAttachActivity()).setMessageType(message).setConfirm("\u786e\u8ba4")
                .setListener(new TitlePermissionDialog.Builder.OnListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        requestPermission(AUTH_BASE_ARR);
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {
                    }
                }).show();
    }

    /**
     * 按当前类型绑定聚合数据
     */
    public final void bindClusterData() {
        // Parking (1) uses the parking snapshot, charging (3) the station snapshot, and every
        // other mode the POI snapshot.
        if (selectType == 1) {
            bindClusterParkPotInfo(clusterParkPotInfoList);
        } else if (selectType == 3) {
            bindClusterParkPotInfo(clusterStationInfoList);
        } else {
            bindClusterParkPotInfo(clusterPoiParkPotInfoList);
        }
    }

    /**
     * 初始化聚合
     */
    public final void initCluster() {
        // The renderer needs the manager, and the manager is then given the renderer; both must
        // exist before any markers are added.
        mClusterManager = new ClusterManager<>(getContext(), mMap, mMarkerManager, getAttachActivity());
        mClusterRenderer = new ParkClusterRenderer<>(getAttachActivity(), mMap, mClusterManager);
        mClusterManager.setRenderer(mClusterRenderer);
        // The cluster manager takes the map's status and marker events; the listener set next on
        // the manager is what this fragment uses to react.
        mMap.setOnMapStatusChangeListener(mClusterManager);
        mMap.setOnMarkerClickListener(mClusterManager);
        mClusterManager.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {

            @Override
            public void onMapStatusChangeStart(MapStatus status) {
                // Captures the status at the start of the first movement after the first fix.
                // Later starts keep that capture until moveMapRefreshMark clears it.
                if (mFrontMapStatus == null && !isFirstLoc) {
                    mFrontMapStatus = status;
                }
            }

            @Override
            public void onMapStatusChangeStart(MapStatus status, int i) {
            }

            @Override
            public void onMapStatusChangeFinish(MapStatus status) {
                LogUtils.d(TAG, "onMapStatusChangeFinish");
                // Nothing is done before a centre and a device location exist.
                if (centerLoc == null) {
                    return;
                }
                if (Global.mLocation == null) {
                    return;
                }
                // includeResultList==gone且isClickParkMarker为true,不做处理
                if (includeResultList.getVisibility() == View.GONE && isClickParkMarker) {
                    return;
                }
                // Zoom drift under one level, such as 17 to 17.4, is only recorded, so a small
                // pinch does not reload.
                float zoom = status.zoom;
                float v = Math.abs(zoom - map_zoom_default);
                if (map_zoom_default != zoom && v < 1) {
                    map_zoom_default = zoom;
                    return;
                }
                // In parking or charging mode outside voice, settling below the threshold only
                // re-clusters around the new centre.
                if (selectType != 2 && selectType != 4
                        && StringUtils.isEmpty(speak_keyword)
                        && !MMKVUtils.getBoolean("initAlready", false)) {
                    if (zoom < app_map_showlevel) {
                        map_zoom_default = zoom;
                        centerLoc = status.bound.getCenter();
                        if (mClusterManager != null) {
                            mClusterManager.cluster();
                        }
                        return;
                    }
                }
                // Everything else, including zooming back above the threshold, reloads nearby
                // results.
                moveMapRefreshMark();
            }

            @Override
            public void onMapStatusChange(MapStatus status) {
                // Passes the latest panel and marker-click state to the manager on every movement
                // frame.
                mClusterManager.setIncludeResultList(includeResultList);
                mClusterManager.setClickParkMarker(isClickParkMarker);
                // POI mode, user-type mode, voice mode and the overlay state never swap cluster
                // data during movement.
                if (isClickParkMarker || selectType == 2) {
                    return;
                } else if (selectType == 4) {
                    return;
                }
                if (!StringUtils.isEmpty(speak_keyword)) {
                    return;
                }
                if (MMKVUtils.getBoolean("initAlready", false)) {
                    return;
                }
                float zoom = status.zoom;
                LogUtils.e(TAG, "Map:" + zoom);
                // Crossing the threshold swaps data: going below binds the whole-city snapshot,
                // and going back above reloads nearby lots.
                if (zoom < app_map_showlevel && !isBindCluster) {
                    //聚合数据
                    bindClusterData();
                    isBindCluster = true;
                } else if (zoom >= app_map_showlevel && isBindCluster) {
                    moveMapRefreshMark();
                    isBindCluster = false;
                }
                // The panel is toggled only when the current mode has results to show.
                if (selectType == 1) {
                    if (StringUtils.isEmpty(displayParkPotInfoList)) {
                        return;
                    }
                } else {
                    if (StringUtils.isEmpty(poiKeyWordList)) {
                        return;
                    }
                }
                // Below the threshold the list panel is hidden; at or above it, it is shown again.
                if (zoom < app_map_showlevel) {
                    ivLookMore.setVisibility(View.GONE);
                    scrollLayout.setVisibility(View.GONE);
                    includeResultList.setVisibility(View.GONE);
                } else {
                    ivLookMore.setVisibility(View.VISIBLE);
                    scrollLayout.setVisibility(View.VISIBLE);
                    includeResultList.setVisibility(View.VISIBLE);
                }
            }
        });
        mClusterManager.setOnClusterClickListener(new ClusterManager.OnClusterClickListener<MyItem>() {
            @Override
            public boolean onClusterClick(Cluster<MyItem> cluster) {
                // A cluster tap zooms in two levels on the cluster; the map keeps its own 10 to 18
                // limit.
                map_zoom_default += 2;

                centerLoc = cluster.getPosition();
                changeMapZoom(map_zoom_default);

                return false;
            }
        });
        mClusterManager.setOnClusterItemClickListener(new ClusterManager.OnClusterItemClickListener<MyItem>() {
            @Override
            public boolean onClusterItemClick(MyItem item) {
                // An item tap highlights the marker and opens its detail view (isCLickList false).
                IconClick(item, false);
                return false;
            }
        });
    }

    /**
     * 绑定数据
     *
     * @param clusterParkPotInfoList
     */
    public final void bindClusterParkPotInfo(List<ParkPotInfo> clusterParkPotInfoList) {
        if (StringUtils.isEmpty(clusterParkPotInfoList)) {
            return;
        }
        // Hub lots are sorted with ComparatorSortList and inserted at the front of the passed list
        // itself.
        if (hubParkPotList != null && hubParkPotList.size() > 0) {
            Collections.sort(hubParkPotList, new ComparatorSortList());
            clusterParkPotInfoList.addAll(0, hubParkPotList);
        }
        // Map overlays and items are cleared before the markers are rebuilt.
        clearStatus();
        for (ParkPotInfo parkPotInfo : clusterParkPotInfoList) {
            // Only a recommended lot with is_baidu 0 gets the recommended mark.
            if (recParkPot != null && recParkPot.getParkpotid().equals(parkPotInfo.getParkpotid())) {
                if (recParkPot.getIs_baidu() == 0) {
                    recParkPot.setIs_tuijian(true);
                    parkPotInfo.setIs_tuijian(true);

                }
            }
            // Records whose coordinate strings are null get no marker.
            if (parkPotInfo.getBaidula() != null && parkPotInfo.getBaidulo() != null) {
                items.add(new MyItem(new LatLng(Double.parseDouble(parkPotInfo.getBaidula()), Double.parseDouble(parkPotInfo.getBaidulo())), parkPotInfo, getAttachActivity()));
            }
        }
        mClusterManager.addItems(items);
        mClusterManager.hideInfoWindow();
    }

    /**
     * Highlights one marker item. The previous highlight is restored first, and when it was the
     * recommended lot its info window is reopened. If the renderer has no marker for the new item
     * yet, items are re-added and clustered, and the animation waits for the renderer's finish
     * callback. Null only restores the previous highlight.
     */
    public final void IconClick(MyItem item, boolean isCLickList) {
        // Id of the recommended lot, or an empty string when there is none.
        String parkpotId = recParkPot != null && !StringUtils.isEmpty(recParkPot.getParkpotid()) ? recParkPot.getParkpotid() : "";
        if (null != mPreClickItem) {
            //点击已选定的目标点，直接返回
            if (mPreClickItem == item) {
                return;
            }
            // -1 goes back to the item's normal icon, while 1 below selects the highlighted one.
            mPreClickItem.setBitmapId(-1);

            BitmapDescriptor bitmapDescriptor = mPreClickItem.getBitmapDescriptor();
            Marker marker = mClusterRenderer.getMarker(mPreClickItem);
            if (marker != null) {
                marker.setIcon(bitmapDescriptor);
                marker.setZIndex(1);
                marker.setAnimation(null);

                if (parkpotId.equals(mPreClickItem.getmParkPotInfo().getParkpotid())) {
                    marker.hideInfoWindow();
                    // POI records, whose classify starts with "poi", get no recommended info
                    // window.
                    if (StringUtils.isEmpty(recParkPot.getParkpotclassify()) || !recParkPot.getParkpotclassify().startsWith("poi")) {
                        mClusterManager.showRecommendParkInfoWindow(this.recParkPot, 1);
                    }
                }
            }

        }
        if (item != null) {
            isClickParkMarker = true;
            item.setBitmapId(1);
            item.getBitmapDescriptor();
            final Marker marker = mClusterRenderer.getMarker(item);
            // No marker yet usually means the item is inside a cluster or not drawn, so clustering
            // is redone first.
            if (marker == null) {
                if (mClusterManager != null) {
                    mClusterManager.addItems(items);
                    mClusterManager.cluster();
                    mClusterManager.hideInfoWindow();
                }

                mClusterRenderer.setMarkerFinishListener(new DefaultClusterRenderer.MarkerFinishListener() {
                    @Override
                    public void finishCallback() {
                        //需要判断mClusterRender拿到的Marker是否为空
                        if (mClusterRenderer.getMarker(item) != null) {
                            // The listener removes itself once the marker exists, so the animation
                            // plays once.
                            mClusterRenderer.setMarkerFinishListener(null);
                            //先获取到Marker
                            Marker marker1 = mClusterRenderer.getMarker(item);
                            iconClickMarkerAnim(item, isCLickList, marker1);
                        }

                    }
                });
            } else {
                iconClickMarkerAnim(item, isCLickList, marker);
            }
        }
    }

    public void iconClickMarkerAnim(MyItem item, boolean isCLickList, Marker marker1) {
        // A null marker only logs the lot name.
        if (marker1 == null) {
            LogUtils.e(TAG, item.getmParkPotInfo().getParkpotname());
            return;
        } else {
            // The highlighted marker goes to z-index 100, above ordinary markers at 1.
            marker1.setIcon(item.getBitmapDescriptor());
            marker1.setZIndex(100);
            startAnimation(marker1);
            mClickedMarker = marker1;
        }

        // A tap from the list has already opened the detail view, so it is not reopened here.
        if (!isCLickList) {
            showBottomView(item.getmParkPotInfo());
        }
        setMarkerVisbale(item);
        mPreClickItem = item;
    }

    /**
     * 标记点跳起缩放后左右摆动
     */
    public final void startAnimation(Marker marker) {
        AnimationSet animationSet = new AnimationSet();
        // The jump peak is 80 screen pixels above the marker, converted back to a map point so the
        // height looks the same at any zoom.
        Point point = mMap.getProjection().toScreenLocation(marker.getPosition());
        LatLng latLng = mMap.getProjection().fromScreenLocation(new Point(point.x, point.y - 80));
        Transformation transformation = new Transformation(marker.getPosition(), latLng, marker.getPosition());
        // Both axes grow from half to full size during the 500 ms jump.
        SingleScaleAnimation scaleX = new SingleScaleAnimation(SingleScaleAnimation.ScaleType.SCALE_X, 0.5f, 1.0f);
        SingleScaleAnimation scaleY = new SingleScaleAnimation(SingleScaleAnimation.ScaleType.SCALE_Y, 0.5f, 1.0f);
        animationSet.addAnimation(transformation);
        animationSet.addAnimation(scaleX);
        animationSet.addAnimation(scaleY);
        animationSet.setDuration(500L);
        animationSet.setInterpolator(new LinearInterpolator());
        marker.setAnimation(animationSet);
        marker.startAnimation();
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd() {
                // After the jump the marker rocks 0 → 20 → -20 → 0 degrees over one second.
                ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.0f, 20.0f, -20.0f, 0.0f);
                valueAnimator.setDuration(1000L);
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float value = (Float) animation.getAnimatedValue();
                        marker.setRotate((int) value);
                    }
                });
                valueAnimator.start();
            }

            @Override
            public void onAnimationCancel() {
            }

            @Override
            public void onAnimationRepeat() {
            }

            @Override
            public void onAnimationStart() {
            }
        });
    }

    public void showBottomView(ParkPotInfo parkPotInfo) {
        // Acts only while the panel rests in status 0; otherwise the tap just returns the panel to
        // 0.
        if (scrollLayout.getCurrentStatus() == 0) {
            // In a search, the destination marker (classify "15") opens the destination view, and
            // any other marker opens the lot detail.
            if (isSearchTag() && (parkPotInfo != null && "15".equals(parkPotInfo.getParkpotclassify()))) {
                mddHeaderClick(getMddDistance());
            } else {
                clickParkPotInfo = parkPotInfo;
                if (selectType == 2) {
                    selectParkName = parkPotInfo.getPoi_name();
                } else {
                    selectParkName = parkPotInfo.getParkpotname();
                }
                showScrollLayoutFromList(parkPotInfo);
            }
        } else {
            scrollLayout.toggle(0);
        }
    }

    public void showNaviDialog(ParkPotInfo parkPotInfo) {
        // Both coordinate strings must be present, because parseDouble rejects null and empty
        // text.
        double[] location = {Double.parseDouble(parkPotInfo.getBaidula()), Double.parseDouble(parkPotInfo.getBaidulo())};
        StaticUtils.showChoiceNaviWayTwo(location, parkPotInfo.getParkpotname(), getAttachActivity());
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // A tap on empty map while a marker is selected returns to list mode.
        if (isClickParkMarker) {
            isClickParkMarker = false;
            showScrollLayoutForList();
        }
    }

    /**
     * 地图移动后按新的中心刷新标记
     */
    public final void moveMapRefreshMark() {
        // User-type mode with no menu selection never reloads on movement.
        if (selectType == 4 && selectIndex == -1) {
            return;
        }
        if (StringUtils.isEmpty(speak_keyword) && !MMKVUtils.getBoolean("initAlready", false)) {
            // Reloads happen only outside voice mode and while the overlay flag is false;
            // centerLoc follows the view even when no reload follows.
            MapStatus mapStatus = mMap.getMapStatus();
            centerLoc = mapStatus.bound.getCenter();
            // Without a captured start status (programmatic moves, or moves before the first fix)
            // nothing is reloaded.
            if (mFrontMapStatus == null) {
                return;
            }
            //按可视范围计算搜索半径
            if (mapStatus.zoom >= 18.0f) {
                // At zoom 18 or above the radius is fixed at 1000 m; below it is half the visible
                // diagonal.
                distance = 1000;
            } else {
                LatLngBounds bound = mapStatus.bound;
                distance = (int) DistanceUtil.getDistance(bound.northeast, bound.southwest) / 2;
            }
            LogUtils.e(TAG, "Map:" + distance);
            // At an unchanged zoom only a pan of more than 20 m reloads, and it also forgets any
            // search.
            if (mFrontMapStatus.zoom == mapStatus.zoom) {
                LatLngBounds frontBound = mFrontMapStatus.bound;
                if (frontBound == null) {
                    return;
                }
                //同一缩放级别下中心移动超过20米才刷新
                if (DistanceUtil.getDistance(frontBound.getCenter(), mapStatus.bound.getCenter()) > 20.0) {
                    clearSearch();
                    // The scan button's alpha flips between 0.9 and 0 on each reload.
                    if (ivCurrentScan.getAlpha() != 0.9f) {
                        ivCurrentScan.setAlpha(0.9f);
                    } else {
                        ivCurrentScan.setAlpha(0f);
                    }
                    getAroundParks(centerLoc);
                    mFrontMapStatus = null;
                }
            } else {
                // Any zoom change reloads.
                getAroundParks(centerLoc);
                mFrontMapStatus = null;
            }
            // The settled zoom becomes the reference for the next drift check.
            map_zoom_default = mapStatus.zoom;
        }
    }

    /**
     * 清除搜索条件
     */
    public final void clearSearch() {
        // Forgets the search destination and keyword and empties fromType, which makes isSearchTag
        // false.
        selPoiInfo = null;
        keyword = "";
        fromType = "";
        fragmentMapLayoutBinding.includeMap.tvMapSearch.setText("");
    }

    /**
     * PoiRunnable calls back on a new thread with the centre to use, and the search is sent from
     * there. The parking keyword searches 620 m around it and any other keyword 150 km.
     */
    public final void searchPOI(LatLng loc, String searchKey) {
        Thread thread = new Thread(new PoiRunnable(new PoiRunnable.MyInterface() {
            @Override
            public void searchNeayBy(LatLng locLatLng) {//返回来获取中心
                // centerLoc moves to the searched point, so result distances are measured from it.
                MapFragment.this.centerLoc = locLatLng;
                if (poiSearch == null) {
                    poiSearch = PoiSearch.newInstance();
                }
                poiSearch.setOnGetPoiSearchResultListener(getPoiSearchResultListener);
                PoiNearbySearchOption searchOption = new PoiNearbySearchOption();
                searchOption.keyword(searchKey);
                searchOption.location(locLatLng);
                if (searchKey.equals("停车场")) {
                    searchOption.radius(620);
                } else {
                    searchOption.radius(150000);
                }
                // Scope 2 asks for detailed results, which the listener reads through
                // getPoiDetailInfo.
                searchOption.scope(2);
                boolean flag = navMap != null && navMap.containsKey("SORT") && !StringUtils.isEmpty(navMap.get("SORT"));
                // A SORT slot picks a category filter. Cheap and low-score requests use rule 1 and
                // pricey and high-score requests rule 0; near always sorts by distance with rule
                // 1.
                PoiFilter filter = null;
                //代表最低
                int rule = flag && ("便宜".equals(navMap.get("SORT")) || "评分低".equals(navMap.get("SORT"))) ? 1 : 0;
                // Only SLEEP, EAT and SHOP intents get a filter. Other intents, or an unknown SORT
                // word, send a null filter.
                if (flag && navMap != null) {
                    if (navMap.containsKey("SLEEP")) {
                        if ("便宜".equals(navMap.get("SORT")) || "贵".equals(navMap.get("SORT"))) {
                            filter = new PoiFilter.Builder()
                        .industryType(PoiFilter.IndustryType.HOTEL)
                        .sortName(PoiFilter.SortName.HotelSortName.HOTEL_PRICE)
                        .sortRule(rule)
                        .build();
                        } else if ("评分高".equals(navMap.get("SORT")) || "评分低".equals(navMap.get("SORT"))) {
                            filter = new PoiFilter.Builder()
                        .industryType(PoiFilter.IndustryType.HOTEL)
                        .sortName(PoiFilter.SortName.HotelSortName.HOTEL_TOTAL_SCORE)
                        .sortRule(rule)
                        .build();
                        } else if ("距离近".equals(navMap.get("SORT"))) {
                            filter = new PoiFilter.Builder()
                        .industryType(PoiFilter.IndustryType.HOTEL)
                        .sortName(PoiFilter.SortName.HotelSortName.HOTEL_DISTANCE)
                        .sortRule(1)
                        .build();
                        }
                    } else if (navMap.containsKey("EAT")) {
                        if ("便宜".equals(navMap.get("SORT")) || "贵".equals(navMap.get("SORT"))) {
                            filter = new PoiFilter.Builder()
                        .industryType(PoiFilter.IndustryType.CATER)
                        .sortName(PoiFilter.SortName.CaterSortName.CATER_PRICE)
                        .sortRule(rule)
                        .build();
                        } else if ("评分高".equals(navMap.get("SORT")) || "评分低".equals(navMap.get("SORT"))) {
                            filter = new PoiFilter.Builder()
                        .industryType(PoiFilter.IndustryType.CATER)
                        .sortName(PoiFilter.SortName.CaterSortName.CATER_OVERALL_RATING)
                        .sortRule(rule)
                        .build();
                        } else if ("距离近".equals(navMap.get("SORT"))) {
                            filter = new PoiFilter.Builder()
                        .industryType(PoiFilter.IndustryType.CATER)
                        .sortName(PoiFilter.SortName.CaterSortName.CATER_DISTANCE)
                        .sortRule(1)
                        .build();
                        }
                    } else if (navMap.containsKey("SHOP")) {
                        if ("便宜".equals(navMap.get("SORT")) || "贵".equals(navMap.get("SORT"))) {
                            filter = new PoiFilter.Builder()
                        .industryType(PoiFilter.IndustryType.LIFE)
                        .sortName(PoiFilter.SortName.LifeSortName.PRICE)
                        .sortRule(rule)
                        .build();
                        } else if ("评分高".equals(navMap.get("SORT")) || "评分低".equals(navMap.get("SORT"))) {
                            filter = new PoiFilter.Builder()
                        .industryType(PoiFilter.IndustryType.LIFE)
                        .sortName(PoiFilter.SortName.LifeSortName.LIFE_OVERALL_RATING)
                        .sortRule(rule)
                        .build();
                        } else if ("距离近".equals(navMap.get("SORT"))) {
                            filter = new PoiFilter.Builder()
                        .industryType(PoiFilter.IndustryType.LIFE)
                        .sortName(PoiFilter.SortName.LifeSortName.DISTANCE)
                        .sortRule(1)
                        .build();
                        }
                    }
                    searchOption.poiFilter(filter);
                }
                // One page of up to 20 results.
                searchOption.pageNum(0);
                searchOption.pageCapacity(20);
                poiSearch.searchNearby(searchOption);
            }
        }, loc));
        thread.start();
    }

    public final void searchNeayBy(LatLng latLng) {
        // Keyword search within 15 km, nearest first, using the second listener, which stores
        // nothing. centerLoc moves to the searched point.
        Thread thread = new Thread(new PoiKeyWordRunnable(new PoiKeyWordRunnable.MyInterface() {
            @Override
            public void searchNeayBy(LatLng latLng, String keyword) {
                MapFragment.this.centerLoc = latLng;
                if (poiSearch == null) {
                    poiSearch = PoiSearch.newInstance();
                }
                poiSearch.setOnGetPoiSearchResultListener(getPoiSearchResultListener2);
                PoiNearbySearchOption searchOption = new PoiNearbySearchOption();
                searchOption.keyword(keyword);
                searchOption.location(latLng);
                searchOption.radius(15000);
                searchOption.sortType(PoiSortType.distance_from_near_to_far);
                searchOption.pageNum(0);
                searchOption.pageCapacity(20);
                poiSearch.searchNearby(searchOption);
            }
        }, latLng, keyword));
        thread.start();
    }

    //获取语音输入结果来进行搜索
    public final void searchSpeckKeyPOI(String trim) {
        Thread thread = new Thread(new PoiKeyWordRunnable(new PoiKeyWordRunnable.MyInterface() {
            public String mCity;
            @Override
            public void searchNeayBy(LatLng latLng, String keyword) {
                // An empty city falls back to the stored district or Constants.DEFAULT_CITY, and
                // that value is also written to Global.mLocDistrict.
                if (TextUtils.isEmpty(city)) {
                    mCity = Global.mLocDistrict = MMKVUtils.getString("locDistrict", Constants.DEFAULT_CITY);
                } else {
                    mCity = city;
                }
                if (poiSearch == null) {
                    poiSearch = PoiSearch.newInstance();
                }
                poiSearch.setOnGetPoiSearchResultListener(getPoiSearchSpeakResultListener);
                // The voice search centres on the device location, not centerLoc, and reaches 150
                // km.
                poiSearch.searchNearby(new PoiNearbySearchOption()
                        .scope(2)
                        .radius(150000)
                        .keyword(keyword)
                        .pageNum(0)
                        .pageCapacity(20)
                        .location(Global.mLocation));
            }
        }, null, trim));
        thread.start();
    }

    //搜索停车场
    public final void searchParkpoint() {
        // keyword takes the spoken text, so queryParkpoint and isSearchTag treat the result as a
        // search.
        keyword = speak_keyword;
        // No candidates means resetting the parking lists and sending the ready message directly,
        // with no lookup.
        if (StringUtils.isEmpty(searchPoiCustomInfoList)) {
            parkPotInfos.clear();
            poiParkPotList.clear();
            if (selectType == 1) {
                setBtnView(0);
                parkpotType = 0;
                changeSearchType(false);
            }
            mHandler.sendMessage(mHandler.obtainMessage(MSG_WHAT_NEARPARKPOT));
        } else {
            // Otherwise the first candidate becomes the destination with fromType "3", and the
            // normal search flow runs.
            selPoiInfo = searchPoiCustomInfoList.get(0);
            fromType = "3";
            queryParkpoint();
    }
    }

    /**
     * Starts the lookup for parkpotType around latLng; the result always comes back through
     * MSG_WHAT_NEARPARKPOT. Server POI types need two latch counts (cache restore or refresh, then
     * the live list), while stations, user-type searches and parking need one. Type 14 reuses the
     * hub lots without any request.
     */
    public final void getAroundParks(LatLng latLng) {
        // A call while another lookup is running is dropped.
        if (isRunning) {
            return;
        }
        // User-type searches (16 to 19) never set the busy flag, so they can overlap each other.
        if (parkpotType != 16 && parkpotType != 17 && parkpotType != 18 && parkpotType != 19) {
            isRunning = true;
        }
        // A null centre stops here and releases the busy flag.
        if (latLng == null) {
            hideWaitDialog();
            isRunning = false;
            return;
        }
        // The centre marker is shown and its loading animation runs until stopDdSpotMarkerView.
        if (fragmentMapLayoutBinding.includeMap.spotMarkerView.getVisibility() == View.GONE) {
            fragmentMapLayoutBinding.includeMap.spotMarkerView.setVisibility(View.VISIBLE);
    }
        fragmentMapLayoutBinding.includeMap.spotMarkerView.startLoadingAnima();
        // Hub lots are copied only when present; the ready message is sent straight away either
        // way.
        if (parkpotType == 14) {
            if (!StringUtils.isEmpty(hubParkPotList)) {
                parkPotInfos.clear();
                parkPotInfos.addAll(hubParkPotList);
            }
            if (mHandler != null) {
                mHandler.sendMessage(mHandler.obtainMessage(MSG_WHAT_NEARPARKPOT));
            }
            return;
        } else if (parkpotType == 9) {
            // The two counts come from saveMapPoiListByGps (fresh cache, or the finally block of
            // its refresh request) and from getMapPoiList. The type codes mirror dealClickMenu:
            // 9→"2", 10→"4", 6→"5", 7→"3", 8→"1", 11→"6", 12→"7", 13→"8".
            latch = new CountDownLatch(2);
            saveMapPoiListByGps("2");
            getMapPoiList(latLng, distance, "2");
        } else if (parkpotType == 10) {
            latch = new CountDownLatch(2);
            saveMapPoiListByGps("4");
            getMapPoiList(latLng, distance, "4");
        } else if (parkpotType == 6) {
            latch = new CountDownLatch(2);
            saveMapPoiListByGps("5");
            getMapPoiList(latLng, distance, "5");
        } else if (parkpotType == 7) {
            latch = new CountDownLatch(2);
            saveMapPoiListByGps("3");
            getMapPoiList(latLng, distance, "3");
        } else if (parkpotType == 8) {
            latch = new CountDownLatch(2);
            saveMapPoiListByGps("1");
            getMapPoiList(latLng, distance, "1");
        } else if (parkpotType == 11) {
            latch = new CountDownLatch(2);
            saveMapPoiListByGps("6");
            getMapPoiList(latLng, distance, "6");
        } else if (parkpotType == 12) {
            latch = new CountDownLatch(2);
            saveMapPoiListByGps("7");
            getMapPoiList(latLng, distance, "7");
        } else if (parkpotType == 13) {
            latch = new CountDownLatch(2);
            saveMapPoiListByGps("8");
            getMapPoiList(latLng, distance, "8");
        } else if (parkpotType == 15) {
            // Charging stations need one count, from getStationListByGps.
            latch = new CountDownLatch(1);
            getStationListByGps(latLng, distance, "");
        } else if (parkpotType == 16 || parkpotType == 17 || parkpotType == 18 || parkpotType == 19) {
            //按用户类型关键字做周边搜索
            latch = new CountDownLatch(1);
            // With no user_type the loading marker stops and no message is sent; the busy flag was
            // never set for these types.
            if (StringUtils.isEmpty(user_type)) {
                stopDdSpotMarkerView();
                return;
    }
            searchPOI(latLng, user_type);
        } else {
            // The default parking lookup drops old Baidu POIs so only fresh server lots are
            // merged.
            poiParkPotList.clear();
            latch = new CountDownLatch(1);
            getParkpotListByGps(latLng, distance, "");
    }
        //所有请求完成后刷新聚合点
        new Thread() {
            public void run() {
                try {
                    // A plain thread waits so the main thread is never blocked. An interrupt drops
                    // the ready message.
                    latch.await();
                    if (mHandler != null) {
                        mHandler.sendMessage(mHandler.obtainMessage(MSG_WHAT_NEARPARKPOT));
                    }
                } catch (InterruptedException e) {
                }
            }
        }.start();

}

    /**
     * 缓存poi点
     */
    public final void saveMapPoiListByGps(String second_type){
        // Ten-minute cache (600000 ms) kept per POI type: a list stamped nine minutes ago is
        // reused, and one stamped eleven minutes ago is fetched again.
        Long mapPoiTime = MMKVUtils.getLong("poikeywordListTime_" + second_type);
        String parkPotStrings = MMKVUtils.getString("poikeywordList_" + second_type, "");
        //缓存10分钟内有效
        if (!StringUtils.isEmpty(parkPotStrings)&& System.currentTimeMillis() - mapPoiTime <= 600000L) {
            // A fresh cache restores the cluster snapshot and supplies one latch count.
            clusterPoiParkPotInfoList = new ArrayList<>();
            if (parkPotStrings != null && !parkPotStrings.isEmpty()) {
                clusterPoiParkPotInfoList = (List<ParkPotInfo>) JsonUtil.json2Any(parkPotStrings, new TypeToken<List<ParkPotInfo>>() {
                }.getType());
            }
            if (latch != null) {
                latch.countDown();
            }
        } else {
            // A stale cache fetches the whole list with distance -1; that reply only rewrites the
            // cache and counts the latch down in its finally block. The timestamp is written when
            // the request is sent.
            getMapPoiList(centerLoc,-1,second_type);
            MMKVUtils.putLong("poikeywordListTime_" + second_type, System.currentTimeMillis());
        }
    }

    /**
     * 停车场地图集合缓存
     */
    public final void saveParkPotListByGps() {
        // Same ten-minute rule for the whole-city parking list, with no latch involved; the
        // timestamp is written when the download is started.
        Long parkpotListTime = MMKVUtils.getLong("parkpotListTime");
        String parkPotStrings = MMKVUtils.getString("parkpotList", "");
        if (!StringUtils.isEmpty(parkPotStrings) && System.currentTimeMillis() - parkpotListTime <= 600000L) {
            clusterParkPotInfoList = new ArrayList<>();
            if (parkPotStrings != null && !parkPotStrings.isEmpty()) {
                clusterParkPotInfoList = (List<ParkPotInfo>) JsonUtil.json2Any(parkPotStrings, new TypeToken<List<ParkPotInfo>>() {
                }.getType());
            }
        } else {
            getParkListAll();
            MMKVUtils.putLong("parkpotListTime", System.currentTimeMillis());
        }
    }

    /**
     * 站点集合缓存
     */
    public final void saveStationListByGps() {
        // Same ten-minute rule for the station list.
        Long stationListTime = MMKVUtils.getLong("stationListTime");
        String parkPotStrings = MMKVUtils.getString("stationList", "");
        if (!StringUtils.isEmpty(parkPotStrings) && System.currentTimeMillis() - stationListTime <= 600000L) {
            clusterStationInfoList = new ArrayList<>();
            if (parkPotStrings != null && !parkPotStrings.isEmpty()) {
                clusterStationInfoList = (List<ParkPotInfo>) JsonUtil.json2Any(parkPotStrings, new TypeToken<List<ParkPotInfo>>() {
                }.getType());
            }
        } else {
            getStationListAll();
            MMKVUtils.putLong("stationListTime", System.currentTimeMillis());
    }
    }

    /**
     * 清除所有图标
     */
    public final void clearStatus() {
        // Removes every overlay from the map, then the cluster items and the local item list;
        // callers rebuild items afterwards.
        if (mMap != null) {
            mMap.clear();
        }
        if (mClusterManager != null) {
            mClusterManager.clearItems();
        }
        items.clear();
    }

    /**
     * Requests lots around latLng and filters the reply by parkpotType. In voice mode the list is
     * sorted by free count and the first lot marked recommended, unless the chosen destination is
     * among the results, in which case that lot is moved to the front and marked instead.
     */
    public final void getParkpotListByGps(LatLng latLng, int distance, String keywl) {
        Map<String, Object> map = new HashMap<>();
        map.put("mobilenum", phoneNumber);
        map.put("longitude_local", Global.mLocation.longitude);
        map.put("latitude_local", Global.mLocation.latitude);

        double lo, la;
        // The hub list centres on the hub, not on latLng.
        if (parkpotType == 14 && hubInfo_ByEvent != null) {
            lo = hubInfo_ByEvent.getBaidu_lo();
            la = hubInfo_ByEvent.getBaidu_la();
        } else {
            lo = latLng.longitude;
            la = latLng.latitude;
        }
        // centerLoc follows the point that was actually queried.
        centerLoc = new LatLng(la, lo);

        map.put("longitude", String.valueOf(lo));
        map.put("latitude", String.valueOf(la));
        map.put("distance", String.valueOf(distance));
        map.put("search_type", "1");

        // Types 0 and 3 ask for everything ("0") only when the roadside module is on, and
        // otherwise for car parks only ("2").
        switch (parkpotType) {
            case 0:
            case 3:
                Global.module_roadside = MMKVUtils.getString("module_roadside", "0");
                if (Global.module_roadside.equals("1")) {
                    map.put("parkpot_type", "0");
                } else {
                    map.put("parkpot_type", "2");
                }
                break;
            case 1:
            case 4:
                map.put("parkpot_type", "1");
                break;

            case 2:
            case 5:
            case 14:
                map.put("parkpot_type", "2");
                break;
            default:
                break;
        }

        // The voice slot maps are dropped before the reply, so later code sees navMap as null.
        clearMap();
        requestViewModel.getParkpotListByGps(map).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> BaseDto) {
                try {
                    if (BaseDto.getStatusCode().equals("0")) {
                        ParkPotInfoListResponse response = (ParkPotInfoListResponse) BaseDto.getData();

                        // 判断平台车位, 路边停车, 还是停车场
                        parkPotInfos.clear();
                        if (response.getList().size() > 0) {
                            for (int i = 0; i < response.getList().size(); i++) {
                                ParkPotInfo parkPotInfo = response.getList().get(i);
                                // 0/3 keep every lot, 1/4 keep only roadside (classify "01"), and
                                // 2/5/14 keep lots with any other non-empty classify.
                                if (parkpotType == 0 ||
                                        parkpotType == 3) {
                                    parkPotInfos.add(parkPotInfo);

                                } else if (parkpotType == 1 ||
                                        parkpotType == 4) {
                                    if (!StringUtils.isEmpty(parkPotInfo.getParkpotclassify()) &&
                                            parkPotInfo.getParkpotclassify().equals("01")) {
                                        parkPotInfos.add(parkPotInfo);
                                    }

                                } else if (parkpotType == 2 ||
                                        parkpotType == 5 ||
                                        parkpotType == 14) {
                                    if (!StringUtils.isEmpty(parkPotInfo.getParkpotclassify()) &&
                                            !parkPotInfo.getParkpotclassify().equals("01")) {
                                        parkPotInfos.add(parkPotInfo);
                                    }
                                }
                            }

                            ParkPotInfo recomendParkpot = null;
                            // Example: sorted results A, B, C with destination B. A is marked, B
                            // is removed, then A is unmarked and B marked and put first, giving B,
                            // A, C.
                            if (!StringUtils.isEmpty(speak_keyword) && parkPotInfos != null && parkPotInfos.size() > 0) {
                                parkPotInfos = ListUtils.sortByFreecount(parkPotInfos);
                                // 把最优停车场排到第一个展示
                                parkPotInfos.get(0).setIs_tuijian(true);

                                int recomendIndex = -1;
                                if (selPoiInfo != null) {
                                    for (int i = 0; i < parkPotInfos.size(); i++) {
                                        if (parkPotInfos.get(i).getParkpotid().equals(selPoiInfo.getParkpotid())) {
                                            recomendIndex = i;
                                            recomendParkpot = parkPotInfos.get(i);
                                            break;
                                        }
                                    }
                                    if (recomendIndex != -1) {
                                        parkPotInfos.remove(recomendIndex);
                                    }
                                }
                            }

                            if (recomendParkpot != null) {
                                if (parkPotInfos.size() > 0) {
                                    parkPotInfos.get(0).setIs_tuijian(false);
                                }

                                // 把选中的停车场插入到第一个展示
                                recomendParkpot.setIs_tuijian(true);
                                parkPotInfos.add(0, recomendParkpot);
                            }
                        }

                    } else if (BaseDto.getStatusCode().equals("-1")) {
                        // Status "-1" is passed to the host's error check; "-7", "-99" and others
                        // are ignored.
                        if (getActivity() instanceof AppActivity) {
                            ((AppActivity) getActivity()).CheckError(BaseDto);
                        }
                    } else if (BaseDto.getStatusCode().equals("-7")) {
                    } else if (BaseDto.getStatusCode().equals("-99")) {
                    }
                } catch (Exception e) {
                } finally {
                    // Counted down in finally, so failures and parse errors still release the
                    // waiting thread.
                    if (latch != null) {
                        latch.countDown();
                    }
                }
            }
        });
    }

    /***
     * 地图 POI 列表
     */
    public final void getMapPoiList(LatLng latLng, int distance, String keywl) {
        // With distance -1 the reply only refreshes the per-type cache; otherwise it replaces
        // poiKeyWordList.
        Map<String, Object> map = new HashMap<>();
        map.put("mobilenum", phoneNumber);
        map.put("longitude_local", Global.mLocation.longitude);
        map.put("latitude_local", Global.mLocation.latitude);
        map.put("longitude", String.valueOf(latLng.longitude));
        map.put("latitude", String.valueOf(latLng.latitude));
        map.put("distance", String.valueOf(distance));
        map.put("type", keywl);
        // Also moves the menu highlight to the server item with this type.
        setBtnViewByName(keywl);

        clearMap();
        requestViewModel.getMapPoiList(map).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> BaseDto) {
                try {
                    if (BaseDto.getStatusCode().equals("0")) {
                        ParkPotInfoListResponse response = (ParkPotInfoListResponse) BaseDto.getData();

                        // This early return still passes through finally, so a cache refresh also
                        // counts the latch down.
                        if (distance == -1) {
                            if (!StringUtils.isEmpty(response.getList())) {
                                MMKVUtils.putString("poikeywordList_" + keywl, JsonUtil.toJson(response.getList()));
                            }
                            return;
                        }

                        poiKeyWordList.clear();
                        if (response.getList().size() > 0) {
                            for (int i = 0; i < response.getList().size(); i++) {
                                ParkPotInfo parkPotInfo = response.getList().get(i);
                                // Each POI gets a random UUID-based id, a classify of "poi+" plus
                                // its type, and its poi_name as lot name, which is what the list
                                // and marker code read.
                                parkPotInfo.setParkpotid(UUID.randomUUID() + parkPotInfo.getType());
                                parkPotInfo.setParkpotclassify("poi+" + parkPotInfo.getType());
                                parkPotInfo.setParkpotname(parkPotInfo.getPoi_name());
                                poiKeyWordList.add(parkPotInfo);
                            }
                        }
                    } else if (BaseDto.getStatusCode().equals("-1")) {
                        if (getActivity() instanceof AppActivity) {
                            ((AppActivity) getActivity()).CheckError(BaseDto);
                        }
                    } else if (BaseDto.getStatusCode().equals("-7")) {
                    } else if (BaseDto.getStatusCode().equals("-99")) {
                    }
                } catch (Exception e) {
                } finally {
                    if (latch != null) {
                        latch.countDown();
                    }
                }
            }
        });
    }

    /**
     * 充电站
     */
    public final void getStationListByGps(LatLng latLng, int distance, String keywl) {
        Map<String, Object> map = new HashMap<>();
        map.put("mobilenum", phoneNumber);
        map.put("search_type", "1");

        // Distance -1 sends 0,0 with no device position, and the reply only updates the station
        // cache.
        if (distance == -1) {
            map.put("longitude", "0.0");
            map.put("latitude", "0.0");
        } else {
            map.put("longitude_local", Global.mLocation.longitude);
            map.put("latitude_local", Global.mLocation.latitude);
            map.put("longitude", String.valueOf(latLng.longitude));
            map.put("latitude", String.valueOf(latLng.latitude));
        }

        map.put("distance", String.valueOf(distance));
        map.put("keyword", keywl);

        clearMap();

        requestViewModel.getStationListByGps(map).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> BaseDto) {
                try {
                    if (BaseDto.getStatusCode().equals("0")) {
                        GetStationListByGpsResponse response = (GetStationListByGpsResponse) BaseDto.getData();

                        if (distance == -1) {
                            if (!StringUtils.isEmpty(response.getList())) {
                                MMKVUtils.putString("stationList", JsonUtil.toJson(response.getList()));
                            }
                            return;
                        }

                        poiKeyWordList.clear();
                        if (response.getList().size() > 0) {
                            for (int i = 0; i < response.getList().size(); i++) {
                                StationInfo stationInfo = response.getList().get(i);

                                // Stations are copied into lot records with classify "11" so
                                // bindParkPotInfo shows the charging layout.
                                ParkPotInfo parkPotInfo = new ParkPotInfo();
                                parkPotInfo.setParkpotid(stationInfo.getStationid());
                                parkPotInfo.setParkpotclassify("11");
                                parkPotInfo.setParkpotname(stationInfo.getStation_name());
                                parkPotInfo.setAddress(stationInfo.getStation_address());
                                parkPotInfo.setDescription(stationInfo.getDescription());
                                parkPotInfo.setFreecount(stationInfo.getFreecount());
                                parkPotInfo.setTotalparklotcount(stationInfo.getTotalparklotcount());
                                // Free and total counts are stored both as parking counts and as
                                // charge counts.
                                parkPotInfo.setCharge_freecount(String.valueOf(stationInfo.getFreecount()));
                                parkPotInfo.setCharge_totalcount(String.valueOf(stationInfo.getTotalparklotcount()));
                                parkPotInfo.setBaidulo(String.valueOf(stationInfo.getBaidulo()));
                                parkPotInfo.setBaidula(String.valueOf(stationInfo.getBaidula()));
                                parkPotInfo.setGcjlo(stationInfo.getGcjlo());
                                parkPotInfo.setGcjla(stationInfo.getGcjla());
                                parkPotInfo.setParkpotname_ev(stationInfo.getParkpotname_ev());

                                parkPotInfo.setDistance_local(stationInfo.getDistance_local());
                                parkPotInfo.setDistance(stationInfo.getDistance());
                                parkPotInfo.setCharge_rule(stationInfo.getCharge_rule());
                                parkPotInfo.setChargeparkpot_type(stationInfo.getParkpottype());
                                parkPotInfo.setFast_free(stationInfo.getFast_free());
                                parkPotInfo.setSlow_free(stationInfo.getSlow_free());
                                parkPotInfo.setFast_total(stationInfo.getFast_total());
                                parkPotInfo.setSlow_total(stationInfo.getSlow_total());

                                poiKeyWordList.add(parkPotInfo);
                            }
                        }

                    } else if (BaseDto.getStatusCode().equals("-1")) {
                        if (getActivity() instanceof AppActivity) {
                            ((AppActivity) getActivity()).CheckError(BaseDto);
                        }
                    } else if (BaseDto.getStatusCode().equals("-7")) {
                    } else if (BaseDto.getStatusCode().equals("-99")) {
                    }
                } catch (Exception e) {
                } finally {
                    if (latch != null) {
                        latch.countDown();
                    }
                }
            }
        });
    }

    /**
     * Whole-city station download used by saveStationListByGps. Only a non-empty list overwrites
     * the cache, and errors are ignored.
     */
    public final void getStationListAll() {
        HashMap<String, Object> map = new HashMap<>();
        requestViewModel.getStationListAll(map).observe(this, new Observer<BaseDto<Object>>() {
                    @Override
                    public void onChanged(BaseDto<Object> BaseDto) {
                        try {
                            if (BaseDto.getStatusCode().equals("0")) {
                                GetStationListByGpsResponse response = (GetStationListByGpsResponse) BaseDto.getData();
                                if (!StringUtils.isEmpty(response.getList())) {
                                    MMKVUtils.putString("stationList", JsonUtil.toJson(response.getList()));
                                }
                            } else if (BaseDto.getStatusCode().equals("-1")) {
                                if (getActivity() instanceof AppActivity) {
                                    ((AppActivity) getActivity()).CheckError(BaseDto);
                                }
                            } else if (BaseDto.getStatusCode().equals("-7")) {

                            } else if (BaseDto.getStatusCode().equals("-99")) {

                            }
                        } catch (Exception e) {
                        }
                    }
                }
        );
    }

    /**
     * Runs on the main thread after each lookup. Parking mode merges server lots with Baidu POIs,
     * sorts them, shows them, and hands voice searches to dealSpeakers. POI and charging modes
     * sort poiKeyWordList and mark its first entry. User-type mode shows the Baidu results and
     * hands voice searches to dealSpeakersUserType.
     */
    public final void bindParkPotInfoList() {
        // An open detail view is left alone unless a voice search is running.
        if (includeResultInfo.getVisibility() == View.VISIBLE && StringUtils.isEmpty(speak_keyword)) {
            //有选中的停车场，就不更新数据
            return;
        }
        if (selectType == 1) {//选中的停车场，要聚合到一块
            selParkPotInfoList.clear();
            // Both sources present: merged and sorted. Only one present: that one is sorted and
            // copied.
            if (parkPotInfos != null && parkPotInfos.size() > 0 && poiParkPotList != null && poiParkPotList.size() > 0) {
                //地图上聚合车场和 选中的车场只进行合并操作 不做删除动作
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // API 24 and later merge by appending and ListUtils.UnionList; older versions
                    // use receiveUnionList.
                    parkPotInfos.addAll(poiParkPotList);
                    selParkPotInfoList.addAll(ListUtils.UnionList(parkPotInfos));
                } else {
                    selParkPotInfoList = ListUtils.receiveUnionList(parkPotInfos, poiParkPotList);

                }
                // A voice SORT containing "free" sorts by free spaces; otherwise nearest first,
                // with the first lot that has space moved to the front.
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
            // The merged list is copied as it is into the displayed list.
            getDisPlayParkPotInfos(selParkPotInfoList, centerLoc);
            if (displayParkPotInfoList != null && displayParkPotInfoList.size() > 0) {
                //有选中的停车场 选中的位置就会展示数据
                selTypeParkPotInfoList.clear();
                selTypeParkPotInfoList.addAll(displayParkPotInfoList);
                refreshParkPotInfo(displayParkPotInfoList);
                //底部展示停车场的列表信息
                scrollLayout.setVisibility(View.VISIBLE);//显示区域调整，以免有可伸缩的布局
                includeResultList.setVisibility(View.VISIBLE);
                // Voice searches are answered aloud instead of offering the look-more button.
                if (!StringUtils.isEmpty(speak_keyword)) {
                    dealSpeakers();
                } else {
                    ivLookMore.setVisibility(View.VISIBLE);
                }
            } else {//列表数据为空 恢复到未选中车场的默认状态
                //语音搜索停车场 请求的数据
                if (!StringUtils.isEmpty(speak_keyword)) {
                    // An empty voice result is spoken and the voice step goes back to 0.
                    speakByBaidu("未找到相关停车场，请重新说");
                    step = 0;
                    setStep(step);
                }
                // An empty search still shows the panel so the destination header stays on screen.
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
            // A hub list is shown only once: the hub and both caches are cleared and the type
            // falls back to car parks (2).
            if (hubInfo_ByEvent != null) {
                MMKVUtils.putString("hubparkinfos", "");//清空站点下的停车场列表缓存
                MMKVUtils.putString("hubinfo", "");//清空站点信息缓存
                hubInfo_ByEvent = null;
                hubParkPotList.clear();
                parkpotType = 2;
            }
        } else if (selectType == 2 || selectType == 3) {
            // POI and charging results are sorted by ComparatorSortList and the first one is
            // marked recommended.
            if (!StringUtils.isEmpty(poiKeyWordList)) {
                Collections.sort(poiKeyWordList, new ComparatorSortList());
                //展示可伸缩布局
                ivLookMore.setVisibility(View.VISIBLE);
                scrollLayout.setVisibility(View.VISIBLE);//显示区域调整，以免有可伸缩的布局
                includeResultList.setVisibility(View.VISIBLE);
                poiKeyWordList.get(0).setIs_tuijian(true);
            } else {//为空时 判断是否语音说话的关键词搜索
                // An empty search keeps the panel for the destination header, as in parking mode.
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
            // User-type mode keeps the renderer's type in step.
            if (mClusterRenderer != null) mClusterRenderer.setSelectType(selectType);
            selParkPotInfoList.clear();
            // Only parking intents re-sort the Baidu results; other intents keep the order the
            // search returned.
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

                // An empty voice result is spoken and the step goes back to 0.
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
        // Example: sorted as A (0 free), B (3 free), C (5 free), the list becomes B, A, C. When no
        // lot has a free space the sorted order is kept.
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
        // Applies only during a search. The current type, mode and menu index are saved before
        // switching.
        if (isSearchTag()) {
            oldParkPotType = parkpotType;
            oldSelecType = selectType;
            oldSelectedIndex = selectIndex;
            selectType = 4;
            setBtnView(-1);
            // Type 19 searches Baidu with the keyword as user_type, with no menu highlight.
            parkpotType = 19;
            user_type = keyword;
            getAroundParks(centerLoc);
        }
    }

    public final void setSelParkPot() {
        String parkname = selParkPot.getParkpotname();
        // "Market" becomes "Market停车场" so the spoken name always ends with the car-park word.
        if (!selParkPot.getParkpotname().contains("停车场")) {
            parkname = parkname + "停车场";
        }
        // Connected lots (use_type empty or "1") also announce free spaces and distance. Both
        // branches set step 1 and post 20024, which onEventComming turns into navigation.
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
        // Step 1001 marks a user-type choice; 20024 then starts navigation to usertypeParkPot.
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
        // Step 5 waits for a spoken confirmation of this plate.
        if (vehicleInfo == null) return;
        BusFactory.getBus().post(new EventCenter<>(30011, "试试说“确认”"));
        //最后发送语音消息
        speakByBaidu("是否确认车牌号为" + vehicleInfo.getPlate_no() + "的车辆预约停车？");
        rvHphm = vehicleInfo.getPlate_no();
        rvHpzl = vehicleInfo.getPlate_type();
        step = 5;
        setStep(step);
    }

    /**
     * 处理选择的参数问题
     */
    public final void chooseByAiNew(String parkName) {
        // Any spoken choice resets the not-understood counter.
        setClearSpeakCount();
        if (step == 2) {//已经选中
            // The choice must parse as a number. "2" picks the second entry and "-1" the last one;
            // "0", or a number past either end, is refused aloud.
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
                // Negative numbers count from the end: with 3 lots, -1 gives index 2 and -4 is
                // refused.
                if ((displayParkPotInfoList.size() + num) >= 0 && num < 0) {
                    selParkPot = displayParkPotInfoList.get(displayParkPotInfoList.size() + num);
                    setSelParkPot();
                } else {
                    speakByBaidu("对不起，您的选择超出了可选范围。");
                }
            }
        } else if (step == 1) {//选中语音导航
            // At step 1 with a navigation prompt, an answer naming one of three map apps only gets
            // a spoken reply; anything else is refused.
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
            // Step 1002 chooses from selTypeParkPotInfoList the same way; the second test below
            // holds exactly when num is negative.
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
                if ((selTypeParkPotInfoList.size() + num) >= 0 && selTypeParkPotInfoList.size() > (selTypeParkPotInfoList.size() + num)) {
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
        // Only the hour is spoken; a title at 14:00 gives "14".
        String titlebefore = DateUtils.convertFormat(title, "MM-dd HH:mm", "HH:mm");
        String hour = titlebefore.split(":")[0];
        rvSelTime = title;
        speakByBaidu("已为您预约" + hour + "点入场，是否确认?" + "如需要变更请选择以下时间点。");
    }

    /**
     * 找车规划出来的时间表
     */
    public final void getRvTimeList() {
        Date date = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Starts at the next whole hour (13:25 gives 14:00), then adds one slot per hour up to
        // 23:00 and keeps the first four. At 21:40 only 22:00 and 23:00 remain.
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
            // At most four choices are offered.
            if (timeList.size() >= 4) {
                rvTimeList.addAll(timeList.subList(0, 4));
            } else {
                rvTimeList.addAll(timeList);
            }
        }
        refreshRvTime();
    }

    /**
     * Sets the start to the device position and the end to the chosen lot, both written as
     * "longitude,latitude", then checks permissions and opens navigation. User-type mode navigates
     * to usertypeParkPot and the other modes to selParkPot.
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
        // Start node such as "120.15,30.28"; longitude comes first.
        String sLocation = Global.mLocation.longitude + "," + Global.mLocation.latitude;
        if (!TextUtils.isEmpty(sLocation)) {
            BNDemoFactory.getInstance().setStartNode(getContext(), sLocation);
        }
        String eLocation = longitude + "," + latitude;
        if (!TextUtils.isEmpty(eLocation)) {
            BNDemoFactory.getInstance().setEndNode(getContext(), eLocation);
        }
        // fromNavType 2 tells DemoDrivingActivity the start came from the voice flow here.
        fromNavType = 2;
        gotoBaiduNavi();
    }

    //</editor-fold>

    /**
     * 播放提示音
     */
    public final void dealSpeakers()
    {
        // Nothing is spoken for an empty list.
        String text = "";
        if (StringUtils.isEmpty(displayParkPotInfoList)) return;

        // One result goes straight to navigation. Two or more are read out, at most three names,
        // and the user is asked for a number at step 2. Text longer than 60 characters is replaced
        // by a count.
        if (displayParkPotInfoList.size() == 1)
        {
            selParkPot = displayParkPotInfoList.get(0);
            gotoNavigation();
            step = 1;
        }
        else if (displayParkPotInfoList.size() < 3)
        {
            text = "已为您推荐\n" + displayParkPotInfoList.get(0).getParkpotname() + "\n"
                    + displayParkPotInfoList.get(1).getParkpotname() + "停车场，请选择第几个?";
            // Long names fall back to "found N results" so the prompt stays short.
            if (text.length() > 60)
            {
                text = "已为您找到" + displayParkPotInfoList.size() + "条数据，请选择第几个?";
            }
            step = 2;
            BusFactory.getBus().post(new EventCenter(30011, "试试说“第一个”"));
        }
        else
        {
            BusFactory.getBus().post(new EventCenter(30011, "试试说“第一个”"));

            text = "已为您推荐\n" + displayParkPotInfoList.get(0).getParkpotname() + "\n"
                    + displayParkPotInfoList.get(1).getParkpotname() + "\n"
                    + displayParkPotInfoList.get(2).getParkpotname() + "停车场，请选择第几个?";

            if (text.length() > 60)
            {
                text = "已为您找到" + displayParkPotInfoList.size() + "条数据，请选择第几个?";
            }

            step = 2;
        }
        // Publishes whichever step the branch chose.
        setStep(step);

        speakByBaidu(text);
        // Leaves the detail view so the listed options are visible.
        if (includeResultInfo.getVisibility() == View.VISIBLE)
        {
            isClickParkMarker = false;
            showScrollLayoutForList();
        }
    }

    /**
     * Same flow as dealSpeakers for the user-type list, using steps 1001 and 1002 and keeping the
     * question in strNaviOrYy.
     */
    public final void dealSpeakersUserType()
    {
        String text = "";
        if (StringUtils.isEmpty(selTypeParkPotInfoList)) return;
        if (selTypeParkPotInfoList.size() == 1)
        {
            usertypeParkPot = selTypeParkPotInfoList.get(0);
            gotoNavigation();
            step = 1001;
        }
        else if (selTypeParkPotInfoList.size() < 3)
        {
            strNaviOrYy = "请问需要前往第几个?";
            text = "已为您推荐\n" + selTypeParkPotInfoList.get(0).getParkpotname() + "\n"
                    + selTypeParkPotInfoList.get(1).getParkpotname() + "，" + strNaviOrYy;
            if (text.length() > 60)
            {
                text = "已为您找到" + selTypeParkPotInfoList.size() + "条数据,请选择第几个?";
            }
            BusFactory.getBus().post(new EventCenter(30011, "试试说“第一个”"));
            step = 1002;
        }
        else
        {
            strNaviOrYy = "请问需要前往第几个?";

            BusFactory.getBus().post(new EventCenter(30011, "试试说“第一个”"));

            text = "已为您推荐\n" + selTypeParkPotInfoList.get(0).getParkpotname() + "\n"
                    + selTypeParkPotInfoList.get(1).getParkpotname() + "\n"
                    + selTypeParkPotInfoList.get(2).getParkpotname() + "，" + strNaviOrYy;
            if (text.length() > 60)
            {
                text = "已为您找到" + selTypeParkPotInfoList.size() + "条数据,请选择第几个?";
            }
            step = 1002;
        }
        setStep(step);

        speakByBaidu(text);
        if (includeResultInfo.getVisibility() == View.VISIBLE)
        {
            isClickParkMarker = false;
            showScrollLayoutForList();
        }

    }

    /**
     * 播报辅助
     * 语音播放方案
     *
     * @param text 要播放的文本
     */

    public final void speakByBaidu(String text)
    {
        // Silent once a session is over (is_over true); startSpeak clears the flag.
        if (MMKVUtils.getBoolean("is_over", false)) return;

        // While in-app navigation speech is active, the text goes out only as event 20010.
        if (MMKVUtils.getBoolean("bdnavtts", false))
        {
            BusFactory.getBus().post(new EventCenter(20010, text));
        }
        else
        {
            // The last spoken text is stored, and the host is told no skill is being handled.
            MMKVUtils.putString("speakstr", text);
            if (getActivity() != null && getActivity() instanceof AppActivity)
            {
                ((AppActivity) getActivity()).setDealSkill(false);
            }
            // Closing phrases mark the session over once they have been sent.
            if (text.contains("好的,有事请再呼唤我") || text.contains("未找到在停的停车场业务") || text.contains("请求超时,请稍后再试") || text.contains("该停车场未开启提前支付，无法支付") || text.contains("您未安装") || text.contains("由于没有经纬度值，无法导航") || text.contains("已为您关闭导航,有事请再呼唤我"))
            {
                MMKVUtils.putBoolean("is_over", true);
            }
            else if (text.equals("真抱歉，我没听懂呢，您能说的具体一点吗？"))
            {
                // The not-understood reply ends the session on its third time in a row: counts 0
                // and 1 pass, and at 2 finishByBaidu runs before the counter is incremented.
                if (speakCount > 1)
                {
                    finishByBaidu();
                }
                setSpeakCount(++speakCount);
            }
            // Posts 20020 and then 20010 carrying the text.
            BusFactory.getBus().post(new EventCenter(20020));
            BusFactory.getBus().post(new EventCenter<String>(20010, text));
        }

    }

    public final void setClearSpeakCount()
    {
        speakCount = 0;
        setSpeakCount(0);
    }

    public final void finishByBaidu()
    {
        clearVioce();
        BusFactory.getBus().post(new EventCenter(20009));
    }

    public final void clearVioce()
    {
        if (includeResultInfo.getVisibility() == View.GONE)
        {
            llRightbtn.setVisibility(View.VISIBLE);
            llMapRightBottom.setVisibility(View.VISIBLE);
            zoomControlView.setVisibility(View.VISIBLE);
            ivLookMore.setVisibility(View.VISIBLE);
            if (mClusterRenderer != null)
            {
                if (selectType == 1 || selectType == 3)
                {
                    mClusterRenderer.setCluster(true);
                }
                else
                {
                    mClusterRenderer.setCluster(false);
                }
            }
        }

        // is_over stays true until startSpeak clears it, which silences speakByBaidu in the
        // meantime.
        MMKVUtils.putBoolean("is_over", true);
        speak_keyword = "";
        XdParkApp.getInstance().setStrquery("");
        if (getActivity() != null && getActivity() instanceof AppActivity)
        {
            ((AppActivity) getActivity()).setDealSkill(false);
        }
        session_id = "";
        intent_name = "";
        setClearSpeakCount();
        step = 0;
        setStep(step);
    }

    public final void stopDdSpotMarkerView()
    {
        fragmentMapLayoutBinding.includeMap.spotMarkerView.stopLoadingAnima();
        // When a landing animation is returned, the ripple starts after it ends.
        if(fragmentMapLayoutBinding.includeMap.spotMarkerView.transactionAnimWithMarker() == null) return;
        fragmentMapLayoutBinding.includeMap.spotMarkerView.transactionAnimWithMarker().addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                fragmentMapLayoutBinding.includeMap.spotMarkerView.startRippleAnima();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * 车牌选择
     */

    public final void refreshBindVehicle()
    {
        if (StringUtils.isEmpty(rzVehicleInfoList)) return;
        // Each car becomes a placeholder lot record holding only plate fields, shown with adapter
        // tag 3.
        List<ParkPotInfo> parkPotInfoList = new ArrayList<>();
        for (VehicleInfo vehicleInfo : rzVehicleInfoList)
        {
            ParkPotInfo parkPotInfo = new ParkPotInfo();
            parkPotInfo.setPlate_no(vehicleInfo.getPlate_no());
            parkPotInfo.setPlate_type(vehicleInfo.getPlate_type());
            parkPotInfoList.add(parkPotInfo);
        }

        if (parkListAdapter != null)
        {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llMapRightBottom.getLayoutParams();
            // The panel grows 85 dp per row, so two cars give 170 dp plus one pixel, and the
            // buttons sit 89 dp per row above the bottom. The panel is locked so the choice list
            // stays in place.
            extOffsetForList = ScreenUtils.dpToPxInt(getContext(), 85 * rzVehicleInfoList.size()) + 1;
            layoutParams.bottomMargin = ViewUtil.dp2px(getAttachActivity(), 85 * rzVehicleInfoList.size() + 4 * rzVehicleInfoList.size());
            llMapRightBottom.setLayoutParams(layoutParams);
            scrollLayout.setDraggable(false);
            scrollLayout.setChild_default_height(extOffsetForList);

            parkListAdapter.setTag(3);
            parkListAdapter.setData(parkPotInfoList);
            parkListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 入场时间选择
     */

    public final void refreshRvTime()
    {
        if (StringUtils.isEmpty(rvTimeList)) return;
        // Each time slot becomes a placeholder record shown with adapter tag 4.
        List<ParkPotInfo> parkPotInfoList = new ArrayList<>();
        for (String string : rvTimeList)
        {
            ParkPotInfo parkPotInfo = new ParkPotInfo();
            parkPotInfo.setRevastion_time(string);
            parkPotInfoList.add(parkPotInfo);
        }
        if (parkListAdapter != null)
        {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llMapRightBottom.getLayoutParams();
            extOffsetForList = ScreenUtils.dpToPxInt(getContext(), 85 * rvTimeList.size()) + 1;
            layoutParams.bottomMargin = ViewUtil.dp2px(getAttachActivity(), 85 * rvTimeList.size() + 4 * rvTimeList.size());
            llMapRightBottom.setLayoutParams(layoutParams);
            scrollLayout.setDraggable(false);
            scrollLayout.setChild_default_height(extOffsetForList);

            parkListAdapter.setTag(4);
            parkListAdapter.setData(parkPotInfoList);
            parkListAdapter.notifyDataSetChanged();
        }
        // The first slot is preselected and announced by its hour.
        String time = DateUtils.convertFormat(rvTimeList.get(0), "MM-dd HH:mm", "HH:mm");
        String mhHH = time.split(":")[0];
        rvSelTime = rvTimeList.get(0);
        isCancelSpeak = false;
        BusFactory.getBus().post(new EventCenter(30011, "试试说“确认”"));

        speakByBaidu("已为您预约" + mhHH + "点入场，是否确认？如需要变更请选择以下时间点。");

    }

    /**
     * 结果展示
     *
     * @param parkPotInfoList
     */
    public final void refreshParkPotInfo(List<ParkPotInfo> parkPotInfoList)
    {
        //滑动->移动状态
        if (scrollLayout.getCurrentStatus() != 0)
        {
            // The panel goes back to its default position with the list scrolled to the top before
            // new rows arrive.
            move(0);
            scrollLayout.toggle(0);
        }
        //***大屏状态重置
        clearStatus();

        // A search adds the destination header, which also puts the destination marker into items.
        if(isSearchTag())
        {
            if(parkListAdapter != null)
            {
                parkListAdapter.setShowHeadView(true);
            }
            addMapPoiHeaderView(parkPotInfoList);
        }
        else
        {
            if(mapPoiHeaderView!= null)
            {
                recyclerMapPlayground.removeHeaderView(mapPoiHeaderView);
            }
            if(parkListAdapter != null)
            {
                parkListAdapter.setShowHeadView(false);
            }
        }

        // Markers are drawn before the list, which also chooses recParkPot.
        if (parkPotInfoList != null && parkPotInfoList.size() > 0)
        {
            //当前地图中的标注
            showRecommedInfoWindow(parkPotInfoList);

            if (parkListAdapter != null)
            {
                // POI lists: 226 dp for several rows or 132 for one, plus 204 with the search
                // header; three rows with a header give 430 dp.
                if (selectType == 2)
                {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llMapRightBottom.getLayoutParams();
                    float extOffsetForList = parkPotInfoList.size() > 1 ? 226 : 132;
                    if(isSearchTag())
                    {
                        extOffsetForList += 204;
                    }
                    this.extOffsetForList = ScreenUtils.dpToPxInt(getContext(), extOffsetForList) + 1;
                    layoutParams.bottomMargin = ViewUtil.dp2px(getAttachActivity(), extOffsetForList + 4);
                    llMapRightBottom.setLayoutParams(layoutParams);
                    scrollLayout.setChild_default_height(this.extOffsetForList);

                    parkListAdapter.setTag(1);
                }
                else if (selectType == 3)
                {
                    // Charging lists use 210 dp, or 414 with the search header.
                    float extOffsetForList_ = isSearchTag() ? 414 : 210;
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llMapRightBottom.getLayoutParams();
                    this.extOffsetForList = ScreenUtils.dpToPxInt(getContext(), extOffsetForList_) + 1;
                    layoutParams.bottomMargin = ViewUtil.dp2px(getAttachActivity(), extOffsetForList_ + 4);
                    llMapRightBottom.setLayoutParams(layoutParams);
                    scrollLayout.setChild_default_height(this.extOffsetForList);
                    parkListAdapter.setTag(2);
                }
                else if (selectType == 4)
                {
                    // User-type heights and row layouts depend on the intent: lodging, food,
                    // shopping and parking rows use 121 dp, navigation and unknown intents 150,
                    // plus 165 when searching.
                    float extOffsetForList ;
                    if (navMap != null && navMap.size() > 0)
                    {
                        //反选
                        if (navMap.containsKey("PARK") || navMap.containsKey("TCC"))
                        {
                            extOffsetForList = 121;
                            parkListAdapter.setTag(5);
                        } else if (navMap.containsKey("SLEEP"))//住宿
                        {
                            extOffsetForList = 121;
                            parkListAdapter.setTag(7);
                        }  else if (navMap.containsKey("EAT"))//美食
                        {
                            extOffsetForList = 121;
                            parkListAdapter.setTag(6);
                        } else if (navMap.containsKey("SHOP"))//购物
                        {
                            extOffsetForList = 121;
                            parkListAdapter.setTag(8);
                        } else if (navMap.containsKey("NAV"))//导航
                        {
                            parkListAdapter.setTag(9);
                            extOffsetForList = 150;
                        } else
                        {
                            extOffsetForList = 150;
                            parkListAdapter.setTag(9);
                        }
                    } else
                    {
                        if (isSearchTag())
                        {
                            parkListAdapter.setTag(10);
                            extOffsetForList = 148;
                        } else
                        {
                            extOffsetForList = 121;
                            parkListAdapter.setTag(5);
                        }
                    }
                    if(isSearchTag())
                    {
                        extOffsetForList += 165;
                    }

                    this.extOffsetForList = ScreenUtils.dpToPxInt(getContext(), 1 * extOffsetForList) + 1;
                    scrollLayout.setChild_default_height(this.extOffsetForList);
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llMapRightBottom.getLayoutParams();
                    layoutParams.bottomMargin = ViewUtil.dp2px(getAttachActivity(), (int) (1 * (extOffsetForList + 4)));
                    llMapRightBottom.setLayoutParams(layoutParams);
                }
                else
                {
                    // Plain parking uses tag 5 in voice mode and -1 otherwise.
                    if (!StringUtils.isEmpty(speak_keyword))
                    {
                        ivLookMore.setVisibility(View.GONE);
                        parkListAdapter.setTag(5);
                        scrollLayout.setDraggable(true);
                    }
                    else
                    {
                        ivLookMore.setVisibility(View.VISIBLE);
                        parkListAdapter.setTag(-1);
                        scrollLayout.setDraggable(true);

                    }

                    // True only when the first lot has a classify name, a monthly pass, auto-pay,
                    // share "2" and a tag.
                    boolean taotc = !StringUtils.isEmpty(parkPotInfoList.get(0).getParkpotclassifyname()) &&
                            !StringUtils.isEmpty(parkPotInfoList.get(0).getCan_vip()) && parkPotInfoList.get(0).getCan_vip().equals("1") &&
                            !StringUtils.isEmpty(parkPotInfoList.get(0).getIs_agreement()) && parkPotInfoList.get(0).getIs_agreement().equals("1") &&
                            !StringUtils.isEmpty(parkPotInfoList.get(0).getIs_share()) && parkPotInfoList.get(0).getIs_share().equals("2") && !StringUtils.isEmpty(parkPotInfoList.get(0).getParkpot_tag());
                    // Example: a first lot with a classify name and no search gives 198 dp; with
                    // the charging module on and is_charge "1" it becomes 228 dp.
                    float extOffsetForList = 226;

                    if (taotc)
                    {
                        if (isSearchTag())
                        {
                            extOffsetForList = 186;
                        }
                    }
                    else
                    {
                        extOffsetForList = 154;
                    }
                    if (!StringUtils.isEmpty(parkPotInfoList.get(0).getParkpotclassifyname()) || !StringUtils.isEmpty(parkPotInfoList.get(0).getParkpot_tag()))
                    {
                        extOffsetForList = isSearchTag() ? 158 : 198;
                    }
                    if(isSearchTag())
                    {
                        extOffsetForList += 165;
                    }

                    if ((Global.module_ev = MMKVUtils.getString("module_ev", "0")).equals("1") && !StringUtils.isEmpty(parkPotInfoList.get(0).getIs_charge()))
                    {
                        extOffsetForList = (parkPotInfoList.get(0).getIs_charge().equals("1") ? extOffsetForList + 30 : extOffsetForList);
                    }

                    this.extOffsetForList = ScreenUtils.dpToPxInt(getContext(), 1 * extOffsetForList) + 1;
                    scrollLayout.setChild_default_height(this.extOffsetForList);
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llMapRightBottom.getLayoutParams();

                    layoutParams.bottomMargin = ViewUtil.dp2px(getAttachActivity(), (int) (1 * (extOffsetForList + 4)));
                    llMapRightBottom.setLayoutParams(layoutParams);
                }

                //滑动置顶
                recyclerMapPlayground.scrollToPosition(0);
                //适配
                parkListAdapter.setData(parkPotInfoList);
            }
        }
        else
        {
            // An empty search result still draws the destination marker, and the panel gets 134 dp
            // for the header alone.
            if (mMap != null && mMarkerManager != null)
            {
                if (mClusterManager != null && isSearchTag())
                {
                    mClusterManager.addItems(items);
                    mClusterManager.cluster();
                    mClusterManager.hideInfoWindow();
                }
            }
            if (parkListAdapter != null)
            {
                if (isSearchTag() && recyclerMapPlayground.getHeaderCount() > 0)
                {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llMapRightBottom.getLayoutParams();
                    this.extOffsetForList = ScreenUtils.dpToPxInt(getContext(), 134) + 1;
                    layoutParams.bottomMargin = ViewUtil.dp2px(getAttachActivity(), 134 + 4.0F);
                    llMapRightBottom.setLayoutParams(layoutParams);
                    scrollLayout.setChild_default_height(this.extOffsetForList);

                    //滑动置顶
                    recyclerMapPlayground.scrollToPosition(0);
                    //适配
                    parkListAdapter.setData(parkPotInfoList);
                }
            }

        }

        // The detail view stays at 18; the list keeps the current zoom.
        if (includeResultInfo.getVisibility() == View.VISIBLE)
        {
            changeMapZoom(18);
        }
        else
        {
            changeMapZoom(map_zoom_default);
        }


    }

    /**
     * 判断是否是搜索区域返回的数据
     */
    public final boolean isSearchTag() {
        // True only for a keyword search with a chosen POI that is not a server lot, outside
        // user-type type 19. Voice searches ("3") also need isNavTcc to be false.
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
        // Empty lists and an unready map draw nothing.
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
            // A lot matching the destination id becomes the recommendation and is swapped to the
            // front of the passed list.
            for (ParkPotInfo parkPot: parkPotList) {
                if (parkPot.getParkpotid().equals(selPoiInfo.getParkpotid())) {
                    recParkPot = parkPot;
                    Collections.swap(parkPotList, 0, parkPotList.indexOf(recParkPot));
                    break;
                }
            }
        }
        // Every lot becomes a marker item; only a recommended lot with is_baidu 0 is marked.
        for (ParkPotInfo parkPotInfo : parkPotList) {
            //设置推荐标记
            if (recParkPot.getParkpotid().equals(parkPotInfo.getParkpotid())) {
                if (recParkPot.getIs_baidu() == 0) {
                    recParkPot.setIs_tuijian(true);
                    parkPotInfo.setIs_tuijian(true);
                }
            }
            // Missing coordinates place the marker at 0,0.
            LatLng point = new LatLng(0, 0);
            if (!StringUtils.isEmpty(parkPotInfo.getBaidula()) && !StringUtils.isEmpty(parkPotInfo.getBaidulo())) {
                point = new LatLng(Double.parseDouble(parkPotInfo.getBaidula()), Double.parseDouble(parkPotInfo.getBaidulo()));
            }

            MyItem myItem = new MyItem(point, parkPotInfo, getAttachActivity());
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
        // Runs on the executor thread. Markers with classify "10", or with no classify or no id,
        // get z-index 1; others get 100, and recommended ones are raised to the top.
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
        // Runs on the UI thread. The chosen lot, the clicked marker and the recommended lot always
        // stay visible; all others follow Constants.IS_MARKVISIBLE.
        getAttachActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // An empty string when there is no recommended lot, so no real id matches it.
                String recParkid = "";
                if (recParkPot != null) {
                    if (!StringUtils.isEmpty(recParkPot.getParkpotid())) {
                        recParkid = recParkPot.getParkpotid();
                    }
                }
                for (Marker marker : mClusterManager.getMarkerCollection().getMarkers()) {
                    MyItem temp = mClusterManager.getDefaultClusterRenderer().getClusterItem(marker);
                    ParkPotInfo info = temp.getmParkPotInfo();
                    //手动点击后不隐藏覆盖物
                    if ((info != null && info.getParkpotid().equals(myItem.getmParkPotInfo().getParkpotid())) || mClickedMarker == marker) {
                        marker.setVisible(true);
                    } else if (info != null && info.getParkpotid().equals(recParkid)) {
                        marker.setVisible(true);
                        if (StringUtils.isEmpty(info.getParkpotclassify()) || !info.getParkpotclassify().startsWith("poi")) {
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
        // The list is copied as it is; centerPoi is not used.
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

        // Nothing happens without a keyword, and nothing without a selPoiInfo either.
        if (TextUtils.isEmpty(keyword)) {
            return;
        }

        if (selPoiInfo != null) {
            showWaitDialog("请稍候...");
            isPoiSearch = true;
            // A destination without coordinates resets to the parking defaults and sends the ready
            // message directly.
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
                mHandler.sendMessage(mHandler.obtainMessage(MSG_WHAT_NEARPARKPOT));
                return;

            }
            // A search with no menu selection switches parking to the 3/4/5 variants through
            // changeSearchType.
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

        // Puts the keyword in the search box and makes the destination both the current and the
        // saved centre before reloading.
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

        // Types outside 0 to 5 are left unchanged in both directions.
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
     * Event-bus subscriber on the main thread; useEventBus returning true enables it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter event) {
        if (event != null) {
            onEventComming(event);
        }
    }

    /**
     * Event codes: 10047 voice intent, 30034 TTS state, 10045 hub, 10043 re-locate, 20027 step 7,
     * 30042 hide controls, 10040 parking defaults, 10036 and 10037 POI types 9 and 10, 30017
     * spoken choice, 30018 and 20024 navigation, 20021 end voice session.
     */
    public void onEventComming(EventCenter eventCenter) {
        switch (eventCenter.getEventCode()) {
            case 10047:
                Map<String, Map<String, String>> data = (Map<String, Map<String, String>>) eventCenter.getData();
                // When the data holds several intents, the last one iterated is kept.
                Iterator<String> it = data.keySet().iterator();
                while (it.hasNext()){
                    intent_name  = it.next();  //获取意图类型
                    navMap = data.get(intent_name);  //获取意图信息
                }
                // Handled now only once a location exists. Before the first fix, refreshMapView
                // handles the intent instead.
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
                // Hides the map controls only while the list rather than the detail view is
                // showing.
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
            // Navigation starts only while the main screen is on top.
            case 20024: {
                //仅在首页时发起百度导航
                if (!(ActivityManager.getInstance().getTopActivity() instanceof MainActivity)) {
                    break;
                }
                String parkpotname = "";
                double latitude = 0.0;
                double longitude = 0.0;
                if (selectType == 4) {
                    if (usertypeParkPot != null) {
                        parkpotname = usertypeParkPot.getParkpotname();
                        // Aborts only when both coordinates are empty; otherwise both are parsed.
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
                // The destination name is stored for the navigation screen.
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

    /**
     * Turns a NAV voice intent into a search, and asks the user to repeat when there is no intent.
     */
    public final void dealSkillEventNew() {
        clearSearch();
        if (StringUtils.isEmpty(intent_name)) {
            speakByBaidu("真抱歉，我没听懂呢，您能说的具体一点吗？");
            return;
        }
        // Publishes the current step unchanged before branching on it.
        setStep(step);
        // The radius resets to 2000 m for every intent.
        distance = 2000;
        if (intent_name.equals("NAV")){
            if (navMap == null) {
                return;
            }
            //step 为 2 时，按名称在已展示的车位中选择
            if (step == 2) {
                // While a list is being read out (step 2), a PLACE, TCC or PARK slot picks the
                // first listed lot whose name contains the spoken text.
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
            // No place-like slot: the NAV_IN or NAV text is searched as user type 19 around the
            // device.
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
            // PARK or TCC searches parking with the defaults; PLACE and CUSTOM search user type 19
            // with the global query as keyword.
            if ((!navMap.containsKey("EAT") && !navMap.containsKey("SLEEP") && !navMap.containsKey("SHOP")) ||
                    navMap.containsKey("PARK")){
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
                    if (navMap.containsKey("TCC")) {
                        isNavTcc = true;
                    } else {
                        isNavTcc = false;
                    }
                    setDefaultType();
                }
            } else {
                // EAT, SLEEP and SHOP search those categories as types 16, 17 and 18.
                selectType = 4;
                setBtnView(-1);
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
            // PLACE, CUSTOM and TCC go through a name lookup; everything else searches around the
            // device.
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

	public final boolean isCarAuthor() {
		return false;
	}

	/**
	 * Shows a hub's cached lots as parking type 14 centred on the hub; the lots come from the
	 * "hubparkinfos" cache.
	 */
	public final void dealHubParkData() {
		if(hubInfo_ByEvent==null){
			showTipDialog(3,"未获取到枢纽信息!");
			return;
		}
		String strhubparkinfos= MMKVUtils.getString("hubparkinfos","");
		hubParkPotList = new ArrayList<>();
		if(strhubparkinfos!=null&&!strhubparkinfos.isEmpty()){
			hubParkPotList = (List<ParkPotInfo>) JsonUtil.json2Any(strhubparkinfos,new TypeToken< List<ParkPotInfo>>() {}.getType());
		}

		setBtnView(1);
		selectType = 1;
		parkpotType = 14;
		map_zoom_default = MAP_ZOOM_LIST;
		// isPoiSearch stops showScrollLayoutForList from restoring the old centre.
		isPoiSearch = true;
		centerLoc = new LatLng(hubInfo_ByEvent.getBaidu_la(),hubInfo_ByEvent.getBaidu_lo());
		fragmentMapLayoutBinding.includeMap.tvMapSearch.setText(keyword);
		centerAddress = keyword;

		preCenterLoc = centerLoc;
		preCenterAddress = centerAddress;
		showScrollLayoutForList();
		getAroundParks(centerLoc);

	}

	/**
	 * Refills the server menu from the reply.
	 */
	public final void getMapPoiTypeList() {
		Map<String, Object> map = new HashMap<>();
		map.put("mobilenum", phoneNumber);
		requestViewModel.getMapPoiTypeList(map).observe(this, new Observer<BaseDto<Object>>() {
			@Override
			public void onChanged(BaseDto<Object> result) {
				try {
					// Both lists are cleared before the reply is read.
					top_list.clear();
					more_list.clear();
					if (result.getStatusCode().equals("0")) {
						GetMapPoiTypeListResponse getVehicleListResponse = (GetMapPoiTypeListResponse) result.getData();
						if (getVehicleListResponse != null) {
							if (!StringUtils.isEmpty(getVehicleListResponse.getTop_list())) {
								top_list.addAll(getVehicleListResponse.getTop_list());
							}
							if (!StringUtils.isEmpty(getVehicleListResponse.getMore_list())) {
								more_list.addAll(getVehicleListResponse.getMore_list());
							}

						}
					} else if (result.getStatusCode().equals("-1")) {
						if (getActivity() instanceof AppActivity) {
							((AppActivity) getActivity()).CheckError(result);
						}
					} else if (result.getStatusCode().equals("-7")) {
					} else if (result.getStatusCode().equals("-99")) {
					}
				} catch (Exception ex) {
				}finally {
					// The finally block rebuilds the menu even after a failure and reapplies any
					// selection made before the menu arrived.
					setMenuTopView();
					if(selectIndex==-1) return;
					setBtnView(selectIndex);
				}
			}
		});
	}

	/**
	 * With a TCC slot, server lots matching the name become candidates first (isJoin true), and
	 * the Baidu keyword search runs after the reply whatever its status. Without it the candidates
	 * start empty.
	 */
	public final void getParkpotListByName(String keyword) {
		if (navMap != null && navMap.containsKey("TCC") && !StringUtils.isEmpty(navMap.get("TCC"))) {
			Map<String, Object> map = new HashMap<>();
			map.put("mobilenum", phoneNumber);
			map.put("parkpot_name", keyword);
			map.put("search_type", "2");
			requestViewModel.getParkpotListByName(map).observe(this, new Observer<BaseDto<Object>>() {
				@Override
				public void onChanged(BaseDto<Object> result) {
					if (result.getStatusCode().equals("0")) {
						ParkPotInfoListByNameResponse parkPotInfoListResponse = (ParkPotInfoListByNameResponse) result.getData();
						searchPoiCustomInfoList.clear();
						if (parkPotInfoListResponse.getList().size() > 0) {
							ParkPotInfo parkPotInfo;
							for (int i = 0; i < parkPotInfoListResponse.getList().size(); i++) {
								parkPotInfo = (ParkPotInfo) parkPotInfoListResponse.getList().get(i);
								searchPoiCustomInfoList.add(new SearchPoiCustomInfo(new LatLng(Double.parseDouble(parkPotInfo.getBaidula()), Double.parseDouble(parkPotInfo.getBaidulo())), parkPotInfo.getParkpotname(), parkPotInfo.getAddress(), parkPotInfo.getParkpotname(), parkPotInfo.getAddress(),
										parkPotInfo.getParkpotid(), true));

							}
						}
					}
					searchSpeckKeyPOI(keyword);
				}
			});
		} else {
			searchPoiCustomInfoList.clear();

			searchSpeckKeyPOI(keyword);
		}
	}

	/**
	 * Whole-city parking request with fixed parameters, distance -1 and 0,0 coordinates; a
	 * non-empty reply writes the parkpotList cache.
	 */
	public final void getParkpotListByGps() {
		Map<String, Object> map = new HashMap<>();
		map.put("mobilenum", "13000000000");
		map.put("longitude", String.valueOf(0.0));
		map.put("latitude", String.valueOf(0.0));
		map.put("distance", "-1");
		map.put("search_type", "1");
		requestViewModel.getParkpotListByGps2(map).observe(this, new Observer<BaseDto<Object>>() {
			@Override
			public void onChanged(BaseDto<Object> result) {
				try {
				if (result.getStatusCode().equals("0")) {
					ParkPotInfoListResponse parkPotInfoListResponse = (ParkPotInfoListResponse) result.getData();

					if (parkPotInfoListResponse.getList().size() > 0) {
						MMKVUtils.putString("parkpotList", JsonUtil.toJson(parkPotInfoListResponse.getList()));
					}
				} else if (result.getStatusCode().equals("-1")) {
				} else if (result.getStatusCode().equals("-7")) {
				} else if (result.getStatusCode().equals("-99")) {

				}
				} catch (Exception ex) {

				}
			}
		});

	}

	/**
	 * Whole-city parking download used by saveParkPotListByGps. Only a non-empty list overwrites
	 * the cache, and errors are ignored.
	 */
	public final void getParkListAll() {
		HashMap<String, Object> map = new HashMap<>();
		requestViewModel.getParkListAll(map).observe(this, new Observer<BaseDto<Object>>() {
			@Override
			public void onChanged(BaseDto<Object> result) {
				try {
					if (result.getStatusCode().equals("0")) {
						ParkPotInfoListResponse parkPotInfoListResponse = (ParkPotInfoListResponse) result.getData();

						if (parkPotInfoListResponse.getList().size() > 0) {
							MMKVUtils.putString("parkpotList", JsonUtil.toJson(parkPotInfoListResponse.getList()));
						}
					} else if (result.getStatusCode().equals("-1")) {
					} else if (result.getStatusCode().equals("-7")) {
					} else if (result.getStatusCode().equals("-99")) {

					}
				} catch (Exception ex) {

				}
			}
		});
	}

	/**
	 * Replaces the stored vehicles with the server's list. Existing rows are deleted first, then a
	 * positive total is stored and kept in vehicleInfoList; a zero total leaves the table empty.
	 */
	public final void getVehicleList() {
		Map<String, Object> map = new HashMap<>();
		map.put("mobilenum", phoneNumber);
		map.put("clientid", Global.clientId);
		requestViewModel.getVehicleList(map).observe(this, new Observer<BaseDto<Object>>() {
			@Override
			public void onChanged(BaseDto<Object> result) {
				if (result.getStatusCode().equals("0")) {
					VehicleListResponse getVehicleListResponse = (VehicleListResponse) result.getData();
					if (getVehicleListResponse != null) {
						if (XdParkDbHelper.Vechicle.getVehicleInfoCount(getContext()) > 0) {
							XdParkDbHelper.clearVechicleData(getContext());
						}
						if (getVehicleListResponse.getTotal() > 0) {
							vehicleInfoList = (ArrayList<VehicleInfo>) getVehicleListResponse.getList();

							XdParkDbHelper.Vechicle.addVehicleInfoList(getContext(), getVehicleListResponse.getList());
						}
					}
				} else if (result.getStatusCode().equals("-1")) {
					if (getActivity() instanceof AppActivity) {
						((AppActivity) getActivity()).CheckError(result);
					}
				} else if (result.getStatusCode().equals("-99")) {

				}
			}
		});
	}

	/**
	 * Sends the reservation for selParkPot with the chosen plate and time.
	 */
	public final void toResevreSsharepreParkpot() {
		Map<String, Object> map = new HashMap<>();
		map.put("mobilenum", phoneNumber);
		map.put("parkpotid", selParkPot.getParkpotid());
		map.put("plate_no", rvHphm);
		map.put("plate_type", rvHpzl);
		// The current year is prepended, so "MM-dd HH:mm" becomes "yyyy-MM-dd HH:mm", which is
		// then reformatted into a full timestamp and a date.
		String valid_starttime = Calendar.getInstance().get(Calendar.YEAR)+"-"+rvSelTime;
		map.put("valid_starttime", DateUtils.convertFormat(valid_starttime, "yyyy-MM-dd HH:mm", "yyyy-MM-dd HH:mm:ss"));
		map.put("valid_date", DateUtils.convertFormat(valid_starttime, "yyyy-MM-dd HH:mm", "yyyy-MM-dd"));
		requestViewModel.toResevreSsharepreParkpot(map).observe(this, new Observer<BaseDto<Object>>() {
			@Override
			public void onChanged(BaseDto<Object> result) {
				// Success opens the reservation map; any failure speaks an apology and ends the
				// voice session.
				if (result.getStatusCode().equals("0")) {
					showTipDialog(1, "预约成功!");
					ReservaParkMapActivity.start(getAttachActivity(),selParkPot,rvSelTime,step);
				} else if (result.getStatusCode().equals("-1")) {
					speakByBaidu("预约失败，请重新预约");
					finishByBaidu();
					if (getActivity() instanceof AppActivity) {
						((AppActivity) getActivity()).CheckError(result);
					}
				} else if (result.getStatusCode().equals("-99")) {
					speakByBaidu("预约失败，请重新预约");
					finishByBaidu();
				} else {
					speakByBaidu("预约失败，请重新预约");
					finishByBaidu();
				}
			}
		});
	}

	/**
	 * Drops the voice slot maps. Every nearby server request calls it, so navMap lasts only until
	 * the next such request starts.
	 */
	public void clearMap() {
		if (navMap != null) {
			navMap.clear();
			navMap = null;
		}
		if (judgeMap != null) {
			judgeMap.clear();
			judgeMap = null;
		}
		if (choseMap != null) {
			choseMap.clear();
			choseMap = null;
		}
		if (openMap != null) {
			openMap.clear();
			openMap = null;
		}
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

	@Override
	public void initData(Bundle savedInstanceState) {

	}

	/**
	 * Required map callbacks with no behaviour here; onMapClick is the only map callback that
	 * acts.
	 */
	@Override
	public void onMapLoaded() {

	}

	@Override
	public void onMapPoiClick(MapPoi mapPoi) {

	}

	@Override
	public void onTouch(MotionEvent motionEvent) {

	}

	/**
	 * false leaves the tap unconsumed.
	 */
	@Override
	public boolean onMyLocationClick() {
		return false;
	}
}
