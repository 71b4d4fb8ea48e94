/*
 * Shows the parking lots around one school on a Baidu map, with a draggable bottom sheet that
 * switches between a result list and a detail panel for one lot. initView binds the views and
 * builds the list adapter, then initMapData creates the map through its task, and
 * handleCompactResult sets up clustering and replays the cached location. LocationDescirbe centres
 * on the school, and refreshMapView calls getAroundParks, which sends the school request and waits
 * on a CountDownLatch in a helper thread. That thread then posts MSG_WHAT_NEARPARKPOT to
 * MapHandler, which runs bindParkPotInfoList to sort the results, fill the list and place the
 * markers. List taps, marker taps and the POI header all reach IconClick and the detail view,
 * while map taps and the white return button go back through showScrollLayoutForList; selectType,
 * parkpotType, items, recParkPot and mPreClickItem are the state they share.
 */
package com.zenvetia.xdpark.ui.activity.hubpark;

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
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.utils.DistanceUtil;
import com.baidu.mapapi.utils.poi.BaiduMapPoiSearch;
import com.baidu.tts.client.SpeechSynthesizer;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.shape.view.ShapeTextView;
import com.zenvetia.lib_common.base.BaseDialog;
import com.zenvetia.lib_common.base.BaseDto;
import com.zenvetia.lib_common.base.BaseViewModel;
import com.zenvetia.lib_common.base.UIHandler;
import com.zenvetia.lib_common.base.adapter.SimpleRecBindingViewHolder;
import com.zenvetia.lib_common.event.BusFactory;
import com.zenvetia.lib_common.event.EventCenter;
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
import com.zenvetia.xdpark.app.XdParkApp;
import com.zenvetia.xdpark.async.WeakAsyncTask;
import com.zenvetia.xdpark.common.Constants;
import com.zenvetia.xdpark.common.Global;
import com.zenvetia.xdpark.database.model.BaseParkPotInfo;
import com.zenvetia.xdpark.database.model.ParkPotInfo;
import com.zenvetia.xdpark.database.model.VehicleInfo;
import com.zenvetia.xdpark.databinding.ActivitySchoolparkMapLayoutBinding;
import com.zenvetia.xdpark.databinding.IncludeMapBinding;
import com.zenvetia.xdpark.databinding.IncludeMapBtGroupBinding;
import com.zenvetia.xdpark.databinding.IncludeMapNearby2Binding;
import com.zenvetia.xdpark.databinding.IncludeMapNearbyInfoBinding;
import com.zenvetia.xdpark.databinding.IncludeMapTitleBinding;
import com.zenvetia.xdpark.databinding.ItemGridTfsdBinding;
import com.zenvetia.xdpark.databinding.ItemMapPlaygroundDetailBinding;
import com.zenvetia.xdpark.databinding.ItemMapPlaygroundListBinding;
import com.zenvetia.xdpark.databinding.ItemMenuTopBinding;
import com.zenvetia.xdpark.databinding.TagParkdetailTvBinding;
import com.zenvetia.xdpark.manager.MyLocationManager;
import com.zenvetia.xdpark.model.ComparatorSortByFreeCountList;
import com.zenvetia.xdpark.model.ComparatorSortList;
import com.zenvetia.xdpark.model.HubInfo;
import com.zenvetia.xdpark.model.LocationBean;
import com.zenvetia.xdpark.model.MenuItem;
import com.zenvetia.xdpark.model.SchoolInfo;
import com.zenvetia.xdpark.model.SchoolParkListResponse;
import com.zenvetia.xdpark.model.SearchPoiCustomInfo;
import com.zenvetia.xdpark.model.TfsdItem;
import com.zenvetia.xdpark.net.bean.MapPoiTypeInfo;
import com.zenvetia.xdpark.service.WakeUpSpeachService;
import com.zenvetia.xdpark.ui.activity.roadmonthly.RoadMonthlyHomeActivity;
import com.zenvetia.xdpark.ui.adapter.map.GridParkBzAdapter;
import com.zenvetia.xdpark.ui.adapter.map.GridTfSdItemAdapter;
import com.zenvetia.xdpark.ui.adapter.map.ParkListAdapter;
import com.zenvetia.xdpark.ui.adapter.maptopmenu.MenuTopAdapter;
import com.zenvetia.xdpark.ui.dialog.TipsDialog;
import com.zenvetia.xdpark.ui.dialog.TitlePermissionDialog;
import com.zenvetia.xdpark.ui.fragment.gloablefragment.MapFragment;
import com.zenvetia.xdpark.utils.ListUtils;
import com.zenvetia.xdpark.utils.LogUtils;
import com.zenvetia.xdpark.utils.StaticUtils;
import com.zenvetia.xdpark.utils.maputils.MapUtils;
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Receives one-shot location results through MyLocationManager.LocationListener, and receives map
 * load, tap, touch and my-location events, which initMapView registers on the BaiduMap instance.
 */
public class SchoolParkMapActivity1 extends AppActivity implements MyLocationManager.LocationListener, BaiduMap.OnMapLoadedCallback, BaiduMap.OnMapClickListener, BaiduMap.OnMapTouchListener, BaiduMap.OnMyLocationClickListener {

    public static final String INTENT_KEY_FROMTYPE = "fromtype";
    /**
     * Zoom used for the single-lot detail view. It equals the upper bound that initMapView passes
     * to setMaxAndMinZoomLevel, so detail mode always shows the closest allowed view.
     */
    public static final float MAP_ZOOM_DEFAULT = 18f;
    /**
     * Message code sent by the waiter thread in getAroundParks once the request's latch opens;
     * MapHandler answers it by binding the fetched list.
     */
    public static final int MSG_WHAT_NEARPARKPOT = 7;
    /**
     * Static so the background waiter thread can reach it without holding the activity; initView
     * replaces it for every new instance, and the handler itself reads the activity back through a
     * weak reference.
     */
    public static MapHandler mHandler;
    /**
     * Every entry must be granted for hasBasePhoneAuth to return true; showWarnPermDialog requests
     * exactly this set.
     */
    public static final String[] AUTH_BASE_ARR = new String[]{
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.ACCESS_FINE_LOCATION,
    };
    public ActivitySchoolparkMapLayoutBinding activitySchoolparkMapLayoutBinding;
    /**
     * Zoom threshold parsed from the MMKV string "app_map_showlevel" (default "17.0" gives 17f).
     * Below it the cluster listener binds the cluster list and hides the bottom sheet.
     */
    public float app_map_showlevel;
    public String centerAddress;
    /**
     * Current search centre. showScrollLayoutFromList saves it into preCenterLoc before moving it
     * to a lot, and showScrollLayoutForList restores it afterwards.
     */
    public LatLng centerLoc;
    public Map<String, String> choseMap;
    public String city;
    public ParkPotInfo clickParkPotInfo;
    /**
     * One of the three lists that bindClusterData picks from by selectType: this one for type 1,
     * clusterStationInfoList for type 3, clusterPoiParkPotInfoList for any other type.
     */
    public List<ParkPotInfo> clusterParkPotInfoList;
    public List<ParkPotInfo> clusterPoiParkPotInfoList;
    public List<ParkPotInfo> clusterStationInfoList;
    public Map<String, String> customMap;
    public Map<String, String> denyMap;
    /**
     * Collapsed sheet height in pixels while one lot or POI is shown; changeMapZoom also uses it
     * to lift the scale control when the zoom is not the list zoom.
     */
    public int extOffsetForDel;
    /**
     * Collapsed sheet height in pixels in list mode, first 156dp plus one pixel;
     * refreshParkPotInfo recomputes it from the first row's content.
     */
    public int extOffsetForList;  //dplist 指示器的偏移量
    public int fromNavType;
    public MenuTopAdapter gdMenuTopAdapter;
    public GridParkBzAdapter gridParkBzAdapter;
    public GridTfSdItemAdapter gridTfSdItemAdapter;
    public HubInfo hubInfo_ByEvent;
    public List<ParkPotInfo> hubParkPotList;
    public ContentScrollView includeResultInfo;
    public RelativeLayout includeResultList;
    public Map<String, String> inqutreMap;
    public String intent_name;
    /**
     * True after the cluster list has been bound once while below the show level; it is reset when
     * the zoom rises back, so the next drop below the level binds the cluster list again.
     */
    public boolean isBindCluster;
    public boolean isCancelSpeak;
    /**
     * Set when a marker is highlighted and cleared by map taps and the return button; while set,
     * the cluster status listener skips all of its list and cluster handling.
     */
    public boolean isClickParkMarker;
    public boolean isClickSwitchPark;
    public boolean isFirstShow;
    public boolean isLocationFinish;
    public boolean isNavTcc;
    public boolean isOpenTraffice;
    public boolean isPoiSearch;
    public boolean isReLocation;
    public ImageView ivBack;
    public ImageView ivChargeInfo;
    public ImageView ivCurrentScan;
    public ImageView ivLookMore;
    public ImageView ivMapLocation;
    public ImageView ivMapPhone;
    public TextView ivMapTitleCenterTop;
    public ImageView ivMapTraffic;
    public ImageView ivParkingType;
    public ImageView ivPlaygroundSitStatus;
    public ImageView ivRoadmonthly;
    public ImageView ivShareStatus;
    public Map<String, String> judgeMap;
    public String keyword;
    /**
     * A new one-count latch is made for each getAroundParks call; the request observer counts it
     * down in its finally block, so the waiter thread is released even after an error status or an
     * exception.
     */
    public CountDownLatch latch;
    public RelativeLayout linearMapLeftReturnWithe;
    public LinearLayout linearMapSearch;
    public LinearLayout linearPlaygroundPosition;
    public FlowLayout linearTag;
    public LinearLayout llChargeInfo;
    public LinearLayout llKcCount;
    public LinearLayout llKcMc;
    public LinearLayout llLaunchNavi;
    public LinearLayout llMapPhone;
    public LinearLayout llMapRightBottom;
    public LinearLayout llMaptip;
    public LinearLayout llMcCount;
    public LinearLayout llParkInfo;
    public LinearLayout llParkinfoParent;
    public LinearLayout llRightbtn;
    public LinearLayout llShare;
    public LinearLayout llTimeRc;
    /**
     * Marker that was highlighted last; setMarkerVisbale always keeps it visible even when other
     * markers are hidden.
     */
    public Marker mClickedMarker;
    public ClusterManager<MyItem> mClusterManager;
    public ParkClusterRenderer<MyItem> mClusterRenderer;
    /**
     * Single worker thread, so setMarkerIndex passes run one after another in the order they were
     * submitted.
     */
    public ExecutorService mExecutorService;
    public MapStatus mFrontMapStatus;
    public LinearLayout mLlLaunchNavi;
    public LinearLayout mLlLeftContent;
    public LinearLayout mLlNearpoint;
    public LinearLayout mLlPoidesc;
    public LinearLayout mLlPoiname;
    public BaiduMap mMap;
    public TextureMapView mMapView;
    public MarkerManager mMarkerManager;
    /**
     * Item whose marker is currently highlighted. IconClick restores its normal icon before
     * highlighting another item, and returns at once when the same item is clicked again.
     */
    public MyItem mPreClickItem;
    public RelativeLayout mRlParkmapItem;
    public SpeechSynthesizer mSpeechSynthesizer;
    public TextView mTvLaunchNavi;
    public MediumBoldTextView mTvNearpoiname;
    public TextView mTvPoidesc;
    public TextView mTvPoiname;
    public ShapeTextView mTvPoitype;
    public LinearLayoutManager manager;
    public MapPoiHeaderView mapPoiHeaderView;
    public MapPopupBottomWindow mapPopupBottomWindow;
    public ParkPotInfo mddParkPotInfo;
    public MenuTopAdapter menuTopAdapter;
    public String navKey;
    public Map<String, String> navMap;
    public Map<String, String> nav_denyMap;
    public Map<String, String> nav_sureMap;
    public int oldSelecType;
    public Map<String, String> openMap;
    public ParkListAdapter parkListAdapter;
    public Map<String, String> payMap;
    public Map<String, String> pay_denyMap;
    public Map<String, String> pay_sureMap;
    public String phoneNumber;
    public PoiSearch poiSearch;
    public String preCenterAddress;
    public LatLng preCenterLoc;
    /**
     * Recommended lot, taken as the first entry in showRecommedInfoWindow, or the entry matching
     * the selected POI. Its info window is shown again whenever its marker stops being the
     * highlighted one.
     */
    public ParkPotInfo recParkPot;
    public ScrollXRecyclerView recyclerMapPlayground;
    public LinearLayout relativePosition;
    public String requestChatId;
    public RequestViewModel requestViewModel;
    public RelativeLayout rlChargeInfo;
    public RelativeLayout rlPlaygroundPosition;
    public RelativeLayout rlResultList;
    public RecyclerView rvFwTopMenu;
    public RecyclerView rvGdMenuTop;
    public String rvHphm;
    public String rvHpzl;
    public RecyclerView rvParkBz;
    public String rvSelTime;
    public RecyclerView rvTfsd;
    public ScrollView scNeiBuScroll;
    public SchoolInfo schoolInfo;
    public int screenHeight;
    public int screenWidth;
    public ScrollLayout scrollLayout;
    public String selMenuName;
    public ParkPotInfo selParkPot;
    public SearchPoiCustomInfo selPoiInfo;
    public String selectParkName;
    public String session_id;
    public int speakCount;
    /**
     * Read by the scroll listener: the look-more button is not shown while it equals 2. setStep
     * writes to the application instance and does not change this field.
     */
    public int step;
    public Map<String, String> stopMap;
    public Map<String, String> sureMap;
    public TextView tvAutopay;
    public TextView tvChagreType;
    public TextView tvChargeCount;
    public TextView tvChargeFreeCount;
    public TextView tvChargeFy;
    public TextView tvChargeNum;
    public TextView tvChargeTotalCount;
    public TextView tvGxhInfo;
    public TextView tvKc;
    public TextView tvKcCount;
    public TextView tvLaunchNavi;
    public TextView tvMapPhone;
    public TextView tvMc;
    public TextView tvMcCount;
    public TextView tvParkSfbz;
    public TextView tvParkType;
    public TextView tvParkpotTag;
    public TextView tvPlaygroundCwzt;
    public TextView tvPlaygroundDesc;
    public TextView tvPlaygroundFreecount;
    public TextView tvPlaygroundName;
    public TextView tvPlaygroundSitStatus;
    public TextView tvRoadmonthly;
    public TextView tvSharepark;
    public TextView tvStationInfo;
    public TextView tvTfsdname;
    public TextView tvTotal;
    public TextView tvTotalCount;
    public TextView tvshareParkpotCount;
    public String user_type;
    public ParkPotInfo usertypeParkPot;
    public WakeUpSpeachService wakeUpSpeachService;
    public ZoomControlView zoomControlView;
    /**
     * The first location result centres the map and starts the first query, and refreshMapView
     * then clears the flag, so later fixes do not move the map.
     */
    public boolean isFirstLoc = true;
    public boolean isReBack = false;
    public String fromType = "1";
    /**
     * List-mode zoom. changeMapZoom compares map_zoom_default with it exactly to decide which
     * collapsed height places the scale control.
     */
    public float MAP_ZOOM_LIST = 17f;
    /**
     * Last zoom passed to changeMapZoom; a cluster tap raises it by 2 and refreshParkPotInfo
     * reapplies it in list mode.
     */
    public float map_zoom_default = 17f;
    public boolean map_zoom_default_change = false;
    /**
     * Half the diagonal of the visible map bounds in metres, worked out in refreshMapView; for
     * example bounds 3000 m corner to corner give 1500.
     */
    public int distance = 2000;
    /**
     * Filter code. 0 and 3 keep every lot; 1 and 4 keep only classify "01"; 2, 5 and 14 keep every
     * other non-empty classify. changeSearchType switches 0, 1, 2 with 3, 4, 5.
     */
    public int parkpotType = 0;
    public final List<ParkPotInfo> poiParkPotList = new ArrayList<>();
    public List<ParkPotInfo> parkPotInfos = new ArrayList<>();
    public List<ParkPotInfo> selParkPotInfoList = new ArrayList<>();
    public List<ParkPotInfo> displayParkPotInfoList = new ArrayList<>();
    public List<ParkPotInfo> selTypeParkPotInfoList = new ArrayList<>();
    public List<ParkPotInfo> poiKeyWordList = new ArrayList<>();
    /**
     * Cluster items that are on the map now. clearStatus empties it; showRecommedInfoWindow,
     * bindClusterParkPotInfo and addMapPoiHeaderView append to it; listClick searches it by lot
     * id.
     */
    public List<MyItem> items = new ArrayList<>();
    public final List<MapPoiTypeInfo> gdtop_list = new ArrayList<>();
    public final List<MapPoiTypeInfo> top_list = new ArrayList<>();
    public final List<MapPoiTypeInfo> more_list = new ArrayList<>();
    public final List<MenuItem> mFwMenuList = new ArrayList<>();//服务更多菜单列表
    /**
     * Result mode. Type 1 lists displayParkPotInfoList; types 2 and 3 list poiKeyWordList; type 4
     * makes bindParkPotInfo measure the distance from the device location itself.
     */
    public int selectType = 1;
    public int CHATUNIT_REQUESTCOUNT = 1;
    public Long rqChatBeginTime = 0L;
    /**
     * Stays -1 when the system status_bar_height dimension cannot be found.
     */
    public int statusBarHeight = -1;
    /**
     * Blocks a second getAroundParks while one is in flight; only MapHandler clears it after
     * binding, or getAroundParks itself when given a null position.
     */
    public boolean isRunning = false;
    public boolean isHandleBack = false;
    /**
     * Decides which scroll callback finishes a two-step jump to mIndex: 1 finishes in onScrolled,
     * 2 finishes when the scroll state becomes idle. move always sets 1.
     */
    public int selScrollType = 1;
    /**
     * Set by moveToPosition when the target row lies below the visible range; the scroll listener
     * clears it after the final offset scroll.
     */
    public boolean move = false;
    public int mIndex = 0;
    public final List<String> mVals = new ArrayList<>();
    public final ArrayList<TfsdItem> tfsdItems = new ArrayList<>();
    /**
     * Selected menu index: -1 means none, 0 to 2 are rows of the fixed menu, and 3 or more map to
     * menuTopAdapter row index minus 3.
     */
    public int selectIndex = -1;
    public int oldSelectedIndex = -1;
    public final String[] permissions2 = new String[]{
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.MODIFY_AUDIO_SETTINGS,
            Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.CHANGE_WIFI_STATE
    };
    public String strNaviOrYy = "";
    public String speak_keyword = "";
    public final List<SearchPoiCustomInfo> searchPoiCustomInfoList = new ArrayList<>();
    public ArrayList<VehicleInfo> vehicleInfoList = new ArrayList<>();
    public ArrayList<VehicleInfo> rzVehicleInfoList = new ArrayList<>();
    public ArrayList<String> rvTimeList = new ArrayList<>();
    public List<String> skill_ids = new ArrayList<>();
    public boolean isOneLocation = true;

    /**
     * Bottom-sheet listener. The sheet is never left in status 2, because that status is always
     * folded back to status 0, which leaves 0 and 1 as the only resting states.
     */
    public final ScrollLayout.OnScrollChangedListener mOnScrollChangedListener = new ScrollLayout.OnScrollChangedListener() {
        @Override
        public void onScrollProgress(int progress) {
        }

        @Override
        public void onScrollChange(int currentStatus) {
            // Status 1 is where toggle(1) from look-more and from the list's detail tag leads; the
            // title bar comes back through showViewForClose and the sheet turns flat white.
            if (currentStatus == 1) {
                ivLookMore.setVisibility(View.GONE);
                // Rebinds the first row so it redraws for the new sheet state.
                parkListAdapter.notifyItemChanged(0);
                showViewForClose();
                rlResultList.setBackgroundColor(Color.WHITE);
            } else if (currentStatus == 0) {
                parkListAdapter.notifyItemChanged(0);
                // A hidden list means a single lot is shown, so the detail exit path runs and the
                // map zooms back in on the school.
                if (includeResultList.getVisibility() == View.GONE) {
                    ivLookMore.setVisibility(View.GONE);
                    showDetailForExit();
                } else {
                    // Look-more is offered only when there are park or keyword results, step is
                    // not 2 and no voice keyword is active.
                    if ((!StringUtils.isEmpty(displayParkPotInfoList) || !StringUtils.isEmpty(poiKeyWordList)) && (step != 2) && StringUtils.isEmpty(speak_keyword)) {
                        ivLookMore.setVisibility(View.VISIBLE);
                    }
                    showListForExit();
                }
                rlResultList.setBackground(getResources().getDrawable(R.drawable.shape_leftrighttop_12raduis));
            } else if (currentStatus == 2) {
                rlResultList.setBackground(getResources().getDrawable(R.drawable.shape_leftrighttop_12raduis));
                // Status 2 is not a resting state here: the rounded background is kept and the
                // sheet is collapsed straight back to 0.
                scrollLayout.toggle(0);
            }
        }
    };

    public void setReBack(boolean reBack) {
        isReBack = reBack;
    }

    /**
     * Stores the step on the application singleton only; the step field of this activity keeps its
     * value.
     */
    public final void setStep(int step) {
        XdParkApp.getInstance().setStep(step);
    }

    /**
     * Creates the shared location manager on first use, then registers this activity and starts a
     * fix; LocationDescirbe unregisters it again after the first result.
     */
    public final void openLocation() {
        if (XdParkApp.getInstance().getLocationManager() == null) {
            XdParkApp.getInstance().initLocationManager();
        }
        XdParkApp.getInstance().getLocationManager().addLocationListener(this);
        XdParkApp.getInstance().getLocationManager().startLoction(false);
    }

    @Override
    public BaseViewModel initViewModel() {
        requestViewModel = getBaseViewModel(RequestViewModel.class, new RequestViewModel(getApplication()));
        return requestViewModel;
    }

    @Override
    public void initView() {
        this.activitySchoolparkMapLayoutBinding = setContentViewByDb();
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        ImmersionBar.setStatusBarView(SchoolParkMapActivity1.this, activitySchoolparkMapLayoutBinding.statusBarView);
        // The school passed by the caller. changeMapZoom, backSchoolLocation and the request all
        // read it, so the activity depends on this extra being present.
        schoolInfo = (SchoolInfo) getIntent().getSerializableExtra("schoolInfo");
        mMapView = activitySchoolparkMapLayoutBinding.includeMap.map;
        mMapView.showZoomControls(false);
        activitySchoolparkMapLayoutBinding.includeMap.ZoomControlView.setMapView(mMapView);

        IncludeMapNearbyInfoBinding includeResultInfoBinding = activitySchoolparkMapLayoutBinding.includeResultInfo;
        ItemMapPlaygroundDetailBinding relativeInfoBinding = includeResultInfoBinding.relativeInfo;
        llParkinfoParent = relativeInfoBinding.llParkinfoParent;
        scrollLayout = activitySchoolparkMapLayoutBinding.scrollLayout;

        IncludeMapTitleBinding includePlayColumnTitleBinding = activitySchoolparkMapLayoutBinding.relativePosition;
        relativePosition = includePlayColumnTitleBinding.relativePosition;

        IncludeMapBinding includeMapBinding = activitySchoolparkMapLayoutBinding.includeMap;
        ivLookMore = includeMapBinding.ivLookMore;

        IncludeMapNearby2Binding scanPlaygroundListViewBinding = activitySchoolparkMapLayoutBinding.includeResultList;
        includeResultList = scanPlaygroundListViewBinding.includeResultList;
        rlResultList = scanPlaygroundListViewBinding.rlResultList;
        ivMapTitleCenterTop = includePlayColumnTitleBinding.ivMapTitleCenterTop;

        linearMapLeftReturnWithe = activitySchoolparkMapLayoutBinding.linearMapLeftReturnWithe;

        linearMapSearch = includeMapBinding.linearMapSearch;
        ivBack = includeMapBinding.ivBack;
        llMaptip = includeMapBinding.llMaptip;
        IncludeMapBtGroupBinding btGroupBinding = includeMapBinding.includeRefresh;
        llRightbtn = btGroupBinding.llRightbtn;
        ivCurrentScan = includeMapBinding.ivCurrentScan;

        zoomControlView = includeMapBinding.ZoomControlView;

        includeResultInfo = includeResultInfoBinding.includeResultInfo;
        scNeiBuScroll = relativeInfoBinding.scNeiBuScroll;
        ivMapLocation = includeMapBinding.ivMapLocation;
        ivMapTraffic = includeMapBinding.ivMapTraffic;
        llMapRightBottom = includeMapBinding.llMapRightbottom;

        linearTag = relativeInfoBinding.linearTag;
        ivParkingType = relativeInfoBinding.ivParkingType;
        linearPlaygroundPosition = relativeInfoBinding.linearPlaygroundPosition;
        tvPlaygroundName = relativeInfoBinding.tvPlaygroundName;
        tvChargeNum = relativeInfoBinding.tvChargeNum;
        tvshareParkpotCount = relativeInfoBinding.tvShareParkpotCount;
        ivShareStatus = relativeInfoBinding.ivShareStatus;
        llShare = relativeInfoBinding.llShare;
        ivRoadmonthly = relativeInfoBinding.ivRoadMonthly;
        tvParkType = relativeInfoBinding.tvParkType;
        tvParkpotTag = relativeInfoBinding.tvParkpottag;
        ivPlaygroundSitStatus = relativeInfoBinding.ivPlaygroundSitStatus;
        tvPlaygroundSitStatus = relativeInfoBinding.tvPlaygroundSitStatus;
        tvPlaygroundFreecount = relativeInfoBinding.tvPlaygroundFreecount;
        tvRoadmonthly = relativeInfoBinding.tvRoadMonthly;
        tvAutopay = relativeInfoBinding.tvAutopay;
        tvSharepark = relativeInfoBinding.tvSharepark;
        tvPlaygroundDesc = relativeInfoBinding.tvPlaygroundDesc;
        tvPlaygroundCwzt = relativeInfoBinding.tvPlaygroundCwzt;
        tvTotal = relativeInfoBinding.tvTotal;
        tvTotalCount = relativeInfoBinding.tvTotalCount;
        tvLaunchNavi = relativeInfoBinding.tvLaunchNavi;
        llLaunchNavi = relativeInfoBinding.llLaunchNavi;

        llParkInfo = relativeInfoBinding.llParkInfo;
        tvGxhInfo = relativeInfoBinding.tvGxhInfo;
        rvParkBz = relativeInfoBinding.rvParkbz;
        rvTfsd = relativeInfoBinding.rvTfsd;
        tvTfsdname = relativeInfoBinding.tvTfsdname;
        tvParkSfbz = relativeInfoBinding.tvParkSfbz;
        llTimeRc = relativeInfoBinding.llTimeRc;
        rlChargeInfo = relativeInfoBinding.rlChargeinfo;
        tvChargeFreeCount = relativeInfoBinding.tvChargeFreecount;
        tvChargeCount = relativeInfoBinding.tvChargeCount;
        tvChargeTotalCount = relativeInfoBinding.tvChargeTotalCount;
        tvStationInfo = relativeInfoBinding.tvStationInfo;
        tvChagreType = relativeInfoBinding.tvChagreType;
        rlPlaygroundPosition = relativeInfoBinding.relativePlaygroundPosition;
        tvChargeFy = relativeInfoBinding.tvChargeFy;
        llMapPhone = relativeInfoBinding.llMapPhone;
        tvMapPhone = relativeInfoBinding.tvMapPhone;
        ivMapPhone = relativeInfoBinding.ivMapPhone;
        llKcMc = relativeInfoBinding.llKcmc;
        llKcCount = relativeInfoBinding.llKcCount;
        tvKc = relativeInfoBinding.tvKc;
        tvKcCount = relativeInfoBinding.tvKcCount;
        llMcCount = relativeInfoBinding.llMcCount;
        tvMc = relativeInfoBinding.tvMc;
        tvMcCount = relativeInfoBinding.tvMcCount;
        rvGdMenuTop = btGroupBinding.rvGdTopMenu;
        rvFwTopMenu = btGroupBinding.rvFwTopMenu;

        linearMapSearch.setVisibility(View.GONE);
        ivCurrentScan.setVisibility(View.GONE);
        ivBack.setVisibility(View.VISIBLE);
        // Keeps the global string and the parsed float in step; a missing key gives "17.0", which
        // becomes 17f.
        Global.app_map_showlevel = MMKVUtils.getString("app_map_showlevel", "17.0");
        app_map_showlevel = Float.valueOf(Global.app_map_showlevel);
        initGdMenuTopAdapter();
        // 156dp turned into pixels plus one; at a density of 3 that is 468 + 1 = 469 pixels.
        extOffsetForList = ScreenUtils.dpToPxInt(getContext(), 156) + 1;
        // Starting detail-mode height, taken from the detail container as measured by
        // ViewUtil.viewHeight.
        extOffsetForDel = ViewUtil.viewHeight(llParkinfoParent);
        RelativeLayout.LayoutParams layoutParams = null;
        layoutParams = (RelativeLayout.LayoutParams) llMapRightBottom.getLayoutParams();
        // Lifts the lower-right button group 160dp so it sits above the collapsed list sheet;
        // refreshParkPotInfo later resets this margin to the computed height plus 4dp.
        layoutParams.bottomMargin = ViewUtil.dp2px(SchoolParkMapActivity1.this, 160f);
        llMapRightBottom.setLayoutParams(layoutParams);

        recyclerMapPlayground = activitySchoolparkMapLayoutBinding.includeResultList.recyclerMapPlayground;

        recyclerMapPlayground.setHasFixedSize(true);

        //设置管理器
        manager = new LinearLayoutManager(getContext());
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerMapPlayground.setLayoutManager(manager);
        // Keeps up to 20 off-screen rows bound, and disables nested scrolling so the ScrollLayout
        // parent handles the drags.
        recyclerMapPlayground.setItemViewCacheSize(20);
        recyclerMapPlayground.setDrawingCacheEnabled(true);
        recyclerMapPlayground.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        recyclerMapPlayground.setNestedScrollingEnabled(false);

        // Finishes a jump started by moveToPosition: once the target row is on screen, its top
        // offset is scrolled away so the row lands at the top.
        recyclerMapPlayground.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Smooth variant: it waits until scrolling stops. For example, with mIndex 12 and
                // the first visible position 10, child 2 is measured and its top offset is
                // scrolled away smoothly.
                if (move && newState == RecyclerView.SCROLL_STATE_IDLE && selScrollType == 2) {
                    move = false;
                    //获取要置顶的项在当前屏幕的位置，mIndex是记录的要置顶项在RecyclerView中的位置
                    int n = mIndex - manager.findFirstVisibleItemPosition();
                    // Guards against the row having left the laid-out children, where getChildAt
                    // would give null.
                    if (0 <= n && n < recyclerMapPlayground.getChildCount()) {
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
                // Immediate variant used by move: the first scroll callback after scrollToPosition
                // brings the row into view, and scrollBy then pulls it to the top.
                if (move && selScrollType == 1) {
                    move = false;
                    //获取要置顶的项在当前屏幕的位置，mIndex是记录的要置顶项在RecyclerView中的位置
                    int n = mIndex - manager.findFirstVisibleItemPosition();
                    if (0 <= n && n < recyclerMapPlayground.getChildCount()) {
                        //获取要置顶的项顶部离RecyclerView顶部的距离
                        int top = recyclerMapPlayground.getChildAt(n).getTop();
                        //最后的移动
                        recyclerMapPlayground.scrollBy(0, top);
                    }
                }
            }
        });

        // Built only once; tag values from the row select the action: 0 opens the lot, 1
        // navigates, 2 expands the sheet, 4 shows the charge rule and 9 opens the sharing page.
        if (parkListAdapter == null) {
            parkListAdapter = new ParkListAdapter(getContext());
            parkListAdapter.setFromSchool(true);
            parkListAdapter.setRecItemClick(new RecyclerItemCallback<ParkPotInfo, SimpleRecBindingViewHolder<ItemMapPlaygroundListBinding>>() {
                @Override
                public void onItemClick(int position, ParkPotInfo model, int tag, SimpleRecBindingViewHolder<ItemMapPlaygroundListBinding> holder) {
                    super.onItemClick(position, model, tag, holder);
                    switch (tag) {
                        case 0:
                            // Keyword results (type 2) are titled by their POI name and parks by
                            // their lot name; both highlight the matching marker first and then
                            // switch the sheet to detail.
                            if (selectType == 2) {
                                selectParkName = model.getPoi_name();
                                listClick(model);
                                showScrollLayoutFromList(model);
                                break;
                            } else {    //停车场
                                selectParkName = model.getParkpotname();
                                listClick(model);
                                showScrollLayoutFromList(model);
                            }
                            break;
                        case 1:         //导航
                            // Navigation needs both Baidu coordinate strings; they are parsed as
                            // doubles, and a missing value shows a tip dialog in place of the
                            // route choice.
                            if (!StringUtils.isEmpty(model.getBaidula()) && !StringUtils.isEmpty(model.getBaidulo())) {
                                double[] endPos = new double[]{Double.parseDouble(model.getBaidula()),
                                        Double.parseDouble(model.getBaidulo())};
                                StaticUtils.showChoiceNaviWayTwo(endPos, model.getParkpotname(), SchoolParkMapActivity1.this);
                            } else {
                                showTipDialog(3, "该停车场经纬度没有，无法导航");
                            }
                            break;
                        case 2:         //详情
                            scrollLayout.toggle(1);
                            break;
                        case 4:         //计费
                            showChargeMsgDialog(model.getCharge_rule());
                            break;
                        case 9:
                            // The sharing page address comes from MMKV (empty by default) and is
                            // cached into Global before the order page opens.
                            String sys_h5_rshare_parklot_url = MMKVUtils.getString("sys_h5_rshare_parklot_url", "");
                            Global.sys_h5_rshare_parklot_url = sys_h5_rshare_parklot_url;
                            StaticUtils.gotoOrderPark(SchoolParkMapActivity1.this, "", sys_h5_rshare_parklot_url);
                            break;
                        default:
                            break;
                    }
                }
            });
        }
        recyclerMapPlayground.setAdapter(parkListAdapter);
        // Sets the collapsed list height before collapsing, so the first collapse uses the list
        // height.
        scrollLayout.setChild_default_height(extOffsetForList);
        scrollLayout.toggle(0);
        scrollLayout.setOnScrollChangedListener(mOnScrollChangedListener);
        scrollLayout.setDraggable(true);
        phoneNumber = getUserMobile();

        // The initial centre is the last global fix, which may still be null before any location
        // arrives.
        centerLoc = Global.mLocation;
        centerAddress = Global.mLocAddress;
        mHandler = new MapHandler(this);

        // Backs the marker z-order and visibility passes.
        mExecutorService = Executors.newSingleThreadScheduledExecutor();

        // Looks up the platform's own status bar dimension by name; a result of 0 means not found
        // and leaves statusBarHeight at -1.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }

        screenWidth = ScreenUtils.getScreenWidth(getContext());
        screenHeight = ScreenUtils.getScreenHeight(getContext());
        // Starts map creation; the cluster setup and the first query follow from its completion
        // message.
        initMapData();
    }

    /**
     * Builds the list header for a searched POI and registers a lot record for it, with classify
     * "15", in items so listClick can find it by id. The record's final parkpottype is the current
     * parkpotType as text.
     */
    public final void addMapPoiHeaderView(List<ParkPotInfo> parkPotInfoList) {
        // The header view is made once and reused; refreshParkPotInfo removes it before each
        // rebuild, so this adds it back each time.
        if (mapPoiHeaderView == null) {
            mapPoiHeaderView = new MapPoiHeaderView(SchoolParkMapActivity1.this);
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
            // Distance text comes from getMddDistance, measured between the device fix and the
            // POI.
            strDisk = getMddDistance();
            mTvLaunchNavi.setText("距学校" + strDisk);

            mddParkPotInfo.setParkpotid(selPoiInfo.getParkpotid());
            mddParkPotInfo.setParkpotname(selPoiInfo.getName());
            mddParkPotInfo.setParkpottype("4");
            mddParkPotInfo.setBaidula(String.valueOf(selPoiInfo.getLatLng().latitude));
            mddParkPotInfo.setBaidulo(String.valueOf(selPoiInfo.getLatLng().longitude));
            mddParkPotInfo.setAddress(selPoiInfo.getAddress());
            mddParkPotInfo.setPoiType(selPoiInfo.getPoitype());
            mddParkPotInfo.setParkpottype(parkpotType + "");
            mddParkPotInfo.setParkpotclassify("15");
            // Puts the POI on the map among the cluster items so a tap on the header can highlight
            // its marker.
            items.add(new MyItem(selPoiInfo.getLatLng(), mddParkPotInfo, this));
            mLlLaunchNavi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!StringUtils.isEmpty(mddParkPotInfo.getBaidula()) && !StringUtils.isEmpty(mddParkPotInfo.getBaidulo())) {
                        double[] endPos = new double[]{Double.parseDouble(mddParkPotInfo.getBaidula()),
                                Double.parseDouble(mddParkPotInfo.getBaidulo())};
                        StaticUtils.showChoiceNaviWayTwo(endPos, mddParkPotInfo.getParkpotname(), SchoolParkMapActivity1.this);
                    } else {
                        showTipDialog(3, "由于经纬度没有，无法导航");
                    }
                }
            });
        }
        // The nearby-lots caption is shown only when there are lots to list under the header, and
        // its text is set only in park mode.
        if (StringUtils.isEmpty(parkPotInfoList)) {
            mLlNearpoint.setVisibility(View.GONE);
        } else {
            mLlNearpoint.setVisibility(View.VISIBLE);

            if (selectType == 1) {
                mTvNearpoiname.setText("附近停车场");
            }
        }
        recyclerMapPlayground.addHeaderView(mapPoiHeaderView);
        // Copied into a final local so the click listener keeps the distance computed for this
        // header.
        String finalStrDisk = strDisk;
        mapPoiHeaderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mddHeaderClick(finalStrDisk);
            }
        });
    }

    /**
     * Rounds the straight-line distance in metres and parses it back to an int for
     * StringUtils.getDistance; for example 1234.6 m becomes 1235. It needs both Global.mLocation
     * and selPoiInfo to be set.
     */
    public String getMddDistance() {
        int num = Integer.parseInt(Math.round(DistanceUtil.getDistance(Global.mLocation,
                selPoiInfo.getLatLng())) + "");
        String strDisk = StringUtils.getDistance(num);
        return strDisk;
    }

    /**
     * Opens the POI detail layout: it highlights the POI marker, hides the lot blocks, shows the
     * search-detail block and sets a 108dp collapsed height.
     */
    public void mddHeaderClick(String finalStrDisk) {
        listClick(mddParkPotInfo);

        // Zooms to 18 around the school, like the lot detail view.
        changeMapZoom(18f);
        includeResultInfo.setVisibility(View.VISIBLE);
        includeResultList.setVisibility(View.GONE);
        activitySchoolparkMapLayoutBinding.includeResultInfo.relativeInfo.rlParkinfo.setVisibility(View.GONE);
        activitySchoolparkMapLayoutBinding.includeResultInfo.relativeInfo.llBz.setVisibility(View.GONE);
        activitySchoolparkMapLayoutBinding.includeResultInfo.relativeInfo.llTimeRc.setVisibility(View.GONE);
        activitySchoolparkMapLayoutBinding.includeResultInfo.relativeInfo.rlSearchDetail.setVisibility(View.VISIBLE);
        activitySchoolparkMapLayoutBinding.includeResultInfo.relativeInfo.tvPoiname.setText(selPoiInfo.getName());
        activitySchoolparkMapLayoutBinding.includeResultInfo.relativeInfo.tvPoidesc.setText(selPoiInfo.getAddress());
        if (StringUtils.isEmpty(selPoiInfo.getPoitype())) {
            activitySchoolparkMapLayoutBinding.includeResultInfo.relativeInfo.tvPoitype.setVisibility(View.GONE);
        } else {
            activitySchoolparkMapLayoutBinding.includeResultInfo.relativeInfo.tvPoitype.setVisibility(View.VISIBLE);
            activitySchoolparkMapLayoutBinding.includeResultInfo.relativeInfo.tvPoitype.setText(selPoiInfo.getPoitype());
        }
        activitySchoolparkMapLayoutBinding.includeResultInfo.relativeInfo.tvMddNavi.setText("距我" + finalStrDisk);
        linearMapSearch.setVisibility(View.GONE);
        ivCurrentScan.setAlpha(0f);
        llMaptip.setVisibility(View.GONE);
        llMapRightBottom.setVisibility(View.GONE);
        llRightbtn.setVisibility(View.GONE);
        activitySchoolparkMapLayoutBinding.includeMap.spotMarkerView.setVisibility(View.GONE);
        linearMapLeftReturnWithe.setVisibility(View.VISIBLE);
        ivBack.setVisibility(View.GONE);
        // Makes the return button lead back to the list.
        isHandleBack = true;
        relativePosition.setVisibility(View.GONE);
        zoomControlView.setVisibility(View.GONE);
        ivLookMore.setVisibility(View.GONE);

        // Stored in extOffsetForDel as well, so changeMapZoom lifts the scale control above this
        // shorter sheet.
        int height = ViewUtil.dp2px(getContext(), 108);
        extOffsetForDel = height;
        scrollLayout.setChild_default_height(height);
        activitySchoolparkMapLayoutBinding.includeResultInfo.relativeInfo.llMddNavi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!StringUtils.isEmpty(mddParkPotInfo.getBaidula()) && !StringUtils.isEmpty(mddParkPotInfo.getBaidulo())) {
                    double[] endPos = new double[]{Double.parseDouble(mddParkPotInfo.getBaidula()),
                            Double.parseDouble(mddParkPotInfo.getBaidulo())};
                    StaticUtils.showChoiceNaviWayTwo(endPos, mddParkPotInfo.getParkpotname(), SchoolParkMapActivity1.this);
                } else {
                    showTipDialog(3, "由于经纬度没有，无法导航");
                }
            }
        });
    }

    /**
     * Replays the last cached location; a missing or unparsable cache entry gives null, and then
     * nothing happens.
     */
    public final void setDefaultLocation() {
        LocationBean bean = JsonUtil.json2Obj(MMKVUtils.getString("LocationBean", ""), LocationBean.class);
        if (bean != null) {
            LocationDescirbe(bean);
        }
    }

    public void setBaiDuVoiceBottomView(boolean flag) {
        if (flag) {
            activitySchoolparkMapLayoutBinding.includeMap.rlXyOpenSwitch.setVisibility(View.GONE);
        } else {
            activitySchoolparkMapLayoutBinding.includeMap.rlXyOpenSwitch.setVisibility(View.GONE);
        }
    }

    @Override
    public void initFragmentData() {
    }

    @Override
    public void initData(Bundle bundle) {
    }

    /**
     * Shows the lot's charge rule text in a dialog that only outside taps cannot close; confirming
     * has no further effect.
     */
    public final void showChargeMsgDialog(String chargeMsg) {
        new TitlePermissionDialog.Builder(SchoolParkMapActivity1.this).setTitleIcon(R.drawable.public_tips).setCanceledOnTouchOutside(false)
                .setSignalOk("我知道了").setMessageType(chargeMsg)
                .setListener(new TitlePermissionDialog.Builder.OnListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {
                    }
                }).show();
    }

    /**
     * Sets up the vertical list of fixed filter menus; a tap goes to dealClickMenu, and
     * setGdMenuTopView fills the rows.
     */
    public final void initGdMenuTopAdapter() {

        // The menu sizes itself to its rows.
        rvGdMenuTop.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        LinearLayoutManager m = new LinearLayoutManager(getContext());
        m.setOrientation(LinearLayoutManager.VERTICAL);
        rvGdMenuTop.addItemDecoration(new SpaceItemDecoration(0, ViewUtil.dp2px(getContext(), 0)));
        rvGdMenuTop.setLayoutManager(m);
        rvGdMenuTop.setNestedScrollingEnabled(false);

        if (gdMenuTopAdapter == null) {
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

    public final void showListForExit() {
        relativePosition.setVisibility(View.GONE);
    }

    /**
     * Leaving the expanded detail state zooms back to 18 around the school and, when the detail
     * panel is shown, swaps the back arrow for the white return button.
     */
    public final void showDetailForExit() {
        changeMapZoom(MAP_ZOOM_DEFAULT);
        relativePosition.setVisibility(View.GONE);
        if (includeResultInfo.getVisibility() == View.VISIBLE) {
            if (linearMapLeftReturnWithe.getVisibility() == View.GONE) {
                linearMapLeftReturnWithe.setVisibility(View.VISIBLE);
                ivBack.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Runs when the sheet expands: it shows the title bar, naming the filter in list mode or the
     * chosen lot in detail mode, and restores the back arrow.
     */
    public final void showViewForClose() {
        if (linearMapLeftReturnWithe.getVisibility() == View.VISIBLE) {
            linearMapLeftReturnWithe.setVisibility(View.GONE);
            ivBack.setVisibility(View.VISIBLE);
        }
        relativePosition.setVisibility(View.VISIBLE);
        if (includeResultList.getVisibility() == View.VISIBLE) {
            if (selectType == 1) {
                //选择停车场
                switch (parkpotType) {
                    case 1:
                    case 4:
                        ivMapTitleCenterTop.setText("路内停车点");
                        break;
                    case 0:
                    case 3:
                        ivMapTitleCenterTop.setText("路内+停车场");
                        break;
                    case 2:
                    case 5:
                    case 14:
                        ivMapTitleCenterTop.setText("停车场");
                        break;
                    default:
                        break;
                }
            }
        } else {
            ivMapTitleCenterTop.setText(selectParkName);
            // In detail mode the inner scroll area is let grow to its content while expanded.
            LinearLayout.LayoutParams pLlp = (LinearLayout.LayoutParams) scNeiBuScroll.getLayoutParams();
            pLlp.height = FrameLayout.LayoutParams.WRAP_CONTENT;
            scNeiBuScroll.setLayoutParams(pLlp);
        }
    }

    /**
     * Returns from detail to list mode: it restores the sheet height and the saved centre, then
     * redraws the markers without any highlighted one.
     */
    public final void showScrollLayoutForList() {
        clickParkPotInfo = null;
        linearMapSearch.setVisibility(View.GONE);
        llMaptip.setVisibility(View.VISIBLE);
        showRigthBtnView();
        activitySchoolparkMapLayoutBinding.includeMap.spotMarkerView.setVisibility(View.VISIBLE);

        linearMapLeftReturnWithe.setVisibility(View.GONE);
        ivBack.setVisibility(View.VISIBLE);
        isHandleBack = false;
        includeResultInfo.setVisibility(View.GONE);
        includeResultList.setVisibility(View.VISIBLE);
        scrollLayout.setChild_default_height(extOffsetForList);
        scrollLayout.toggle(0);
        scrollLayout.setDraggable(true);
        recyclerMapPlayground.smoothScrollToPosition(0);
        // A POI search consumes this flag once and keeps the new centre and the current markers.
        if (isPoiSearch) {
            isPoiSearch = false;
            return;
        }
        centerLoc = preCenterLoc;
        centerAddress = preCenterAddress;
        changeMapZoom(MAP_ZOOM_LIST);
        // Before the map and marker manager exist there is nothing to redraw.
        if (mMap == null || mMarkerManager == null) {
            return;
        }
        mClusterManager.hideInfoWindow();
        // Empties the map and the items; showRecommedInfoWindow then rebuilds the markers from the
        // current park list in park mode.
        clearStatus();
        if (selectType == 1) {
            showRecommedInfoWindow(selTypeParkPotInfoList);
        }
        // Restores the icon of the previously highlighted marker without highlighting a new one.
        IconClick(null, false);
    }

    /**
     * Hides the side controls and clustering whenever a voice keyword is active or the
     * "initAlready" flag is set; otherwise it shows them and clusters only in modes 1 and 3.
     */
    public final void showRigthBtnView() {
        if (!StringUtils.isEmpty(speak_keyword) || MMKVUtils.getBoolean("initAlready", false)) {
            llRightbtn.setVisibility(View.GONE);
            llMapRightBottom.setVisibility(View.GONE);
            zoomControlView.setVisibility(View.GONE);
            ivLookMore.setVisibility(View.GONE);
            if (mClusterRenderer != null) {
                mClusterRenderer.setCluster(false);
            }
            return;
        }
        llRightbtn.setVisibility(View.VISIBLE);
        llMapRightBottom.setVisibility(View.VISIBLE);
        zoomControlView.setVisibility(View.VISIBLE);
        ivLookMore.setVisibility(View.VISIBLE);
        if (mClusterRenderer != null) {
            if (selectType == 1 || selectType == 3) {
                mClusterRenderer.setCluster(true);
            } else {
                mClusterRenderer.setCluster(false);
            }
        }
    }

    /**
     * Always centres on the school and not on centerLoc, records the zoom, and puts the scale
     * control above the sheet. For example, with a 2000-pixel screen and a 469-pixel list sheet
     * the control sits at y = 1531.
     */
    public final void changeMapZoom(float zoom) {
        map_zoom_default = zoom;
        MapUtils.setUserMapCenter(mMap, new LatLng(schoolInfo.getBaidu_la(), schoolInfo.getBaidu_lo()),
                new Point(screenWidth / 2, screenHeight / 2), zoom);
        // Exact float comparison; only the value 17f counts as list mode.
        if (map_zoom_default == MAP_ZOOM_LIST) {
            mMapView.setScaleControlPosition(new Point(180, screenHeight - extOffsetForList));
        } else {
            mMapView.setScaleControlPosition(new Point(180, screenHeight - extOffsetForDel));
        }
    }

    /**
     * Finds the cluster item with the same lot id by a linear scan and highlights its marker
     * without reopening the sheet; items without an id are skipped, and with no match nothing
     * changes.
     */
    public final void listClick(BaseParkPotInfo parkPotInfo) {
        MyItem item = null;
        if (mMap == null || mMarkerManager == null) {
            return;
        }
        mClusterManager.hideInfoWindow();
        for (MyItem itemSub : items) {
            if (itemSub.getmParkPotInfo() == null) {
                continue;
            }
            if (itemSub.getmParkPotInfo().getParkpotid() != null && itemSub.getmParkPotInfo().getParkpotid().equals(parkPotInfo.getParkpotid())) {
                item = itemSub;
                break;
            }
        }
        if (item != null) {
            IconClick(item, true);
        }
    }

    /**
     * Switches the sheet to one lot: the controls are hidden, the current centre is saved for the
     * return, the lot is bound and the map zooms to 18.
     */
    public final void showScrollLayoutFromList(BaseParkPotInfo parkPotInfo) {
        linearMapSearch.setVisibility(View.GONE);
        llMaptip.setVisibility(View.GONE);
        llRightbtn.setVisibility(View.GONE);
        activitySchoolparkMapLayoutBinding.includeMap.spotMarkerView.setVisibility(View.GONE);
        linearMapLeftReturnWithe.setVisibility(View.VISIBLE);
        ivBack.setVisibility(View.GONE);
        isHandleBack = true;
        ivCurrentScan.setAlpha(0f);
        relativePosition.setVisibility(View.GONE);
        zoomControlView.setVisibility(View.GONE);
        includeResultInfo.setVisibility(View.VISIBLE);
        includeResultList.setVisibility(View.GONE);
        preCenterLoc = centerLoc;
        preCenterAddress = centerAddress;
        // Lots without coordinates get (0,0) as their centre.
        LatLng parkPotLatLng = new LatLng(0, 0);
        if (!StringUtils.isEmpty(parkPotInfo.getBaidula()) && !StringUtils.isEmpty(parkPotInfo.getBaidulo())) {
            parkPotLatLng = new LatLng(Double.parseDouble(parkPotInfo.getBaidula()), Double.parseDouble(parkPotInfo.getBaidulo()));
        }
        centerLoc = parkPotLatLng;
        llMapRightBottom.setVisibility(View.GONE);
        scrollLayout.toggle(0);
        scrollLayout.setDraggable(true);

        activitySchoolparkMapLayoutBinding.includeResultInfo.relativeInfo.rlParkinfo.setVisibility(View.VISIBLE);
        activitySchoolparkMapLayoutBinding.includeResultInfo.relativeInfo.llBz.setVisibility(View.VISIBLE);
        activitySchoolparkMapLayoutBinding.includeResultInfo.relativeInfo.rlSearchDetail.setVisibility(View.GONE);

        bindParkPotInfo((ParkPotInfo) parkPotInfo);
        changeMapZoom(MAP_ZOOM_DEFAULT);
    }

    /**
     * Fills the detail panel. A POI name, or classify 12 to 15, gives the reduced POI layout;
     * other non-empty classify values show only the recommended badge; an empty classify gets the
     * full lot layout with charging info.
     */
    public final void bindParkPotInfo(final ParkPotInfo parkPotInfo) {
        if (parkPotInfo == null) {
            return;
        }

        tvPlaygroundName.setText(parkPotInfo.getParkpotname());
        // A non-empty POI name always wins over the classify checks, so keyword results are shown
        // with the reduced layout.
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
        } else if (!StringUtils.isEmpty(parkPotInfo.getParkpotclassify())) {    //根据停车场性质判断
            if (parkPotInfo.getParkpotclassify().equals("13") ||
                    parkPotInfo.getParkpotclassify().equals("14") ||
                    parkPotInfo.getParkpotclassify().equals("15") ||
                    parkPotInfo.getParkpotclassify().equals("12")) {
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
            } else {
                // The parking-type badge marks only the first, recommended, lot of the current
                // list.
                if (!StringUtils.isEmpty(selTypeParkPotInfoList)) {
                    if (parkPotInfo.getParkpotid().equals(selTypeParkPotInfoList.get(0).getParkpotid())) {
                        ivParkingType.setVisibility(View.VISIBLE);
                    } else {
                        ivParkingType.setVisibility(View.GONE);
                    }
                }
            }
        } else if (!StringUtils.isEmpty(parkPotInfo.getParkpotclassify()) && parkPotInfo.getParkpotclassify().equals("11")) {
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
            if (!StringUtils.isEmpty(parkPotInfo.getParkpotname_ev())) {
                tvChargeFy.setText("停车场：" + parkPotInfo.getParkpotname_ev());
            } else {
                tvChargeFy.setText("停车场：" + "暂无");
            }

            tvStationInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showChargeMsgDialog(parkPotInfo.getCharge_rule());
                }
            });

            rlChargeInfo.setVisibility(View.GONE);
            llKcMc.setVisibility(View.VISIBLE);
            llKcCount.setVisibility(View.GONE);
            llMcCount.setVisibility(View.GONE);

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

            if (parkPotInfo.getFast_total() > 0) {
                llKcCount.setVisibility(View.VISIBLE);
                // Shows free/total, for example 3 free fast chargers out of 10 read as "3空/10"; a
                // total of 0 hides the row.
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
        } else {  //停车场数据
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

            //停车场图标展示充电信息
            rlPlaygroundPosition.setVisibility(View.VISIBLE);
            tvChargeFy.setVisibility(View.GONE);
            // The charging feature flag is read again from MMKV on every bind. The charge block
            // needs the flag "1" and is_charge "1", and the free count hides when it is "0" or
            // empty.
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

                        tvChargeTotalCount.setText(parkPotInfo.getCharge_totalcount() + "");
                        tvChargeFreeCount.setText(parkPotInfo.getCharge_freecount() + "");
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

        // An empty charger total shows as "0".
        if(StringUtils.isEmpty(parkPotInfo.getCharge_totalcount())){
            tvChargeNum.setText("0");
        }else{
            tvChargeNum.setText(parkPotInfo.getCharge_totalcount()+"");
        }

        tvshareParkpotCount.setText(parkPotInfo.getFreeShareNum() != null ? parkPotInfo.getFreeShareNum() : "0");

        // For classify "01" the monthly label also needs the global roadside_vip flag "1"; other
        // lots need only can_vip "1" and get the parking-lot wording.
        if (!StringUtils.isEmpty(parkPotInfo.getParkpotclassify()) && parkPotInfo.getParkpotclassify().equals("01")) {
            ivRoadmonthly.setVisibility(View.GONE);
            ivRoadmonthly.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RoadMonthlyHomeActivity.start(SchoolParkMapActivity1.this,parkPotInfo);
                }
            });

            Global.Roadside_vip = MMKVUtils.getString("roadside_vip", "0");
            if (Global.Roadside_vip.equals("1")) {
                if (!StringUtils.isEmpty(parkPotInfo.getCan_vip()) && parkPotInfo.getCan_vip().equals("1")) {
                    tvRoadmonthly.setText("路内包月");
                    tvRoadmonthly.setVisibility(View.VISIBLE);
                } else {
                    tvRoadmonthly.setVisibility(View.GONE);
                }
            } else {
                tvRoadmonthly.setVisibility(View.GONE);
            }
        } else {
            ivRoadmonthly.setVisibility(View.GONE);
            if (!StringUtils.isEmpty(parkPotInfo.getCan_vip()) && parkPotInfo.getCan_vip().equals("1")) {
                tvRoadmonthly.setText("停车场包月");
                tvRoadmonthly.setVisibility(View.VISIBLE);
            } else {
                tvRoadmonthly.setVisibility(View.GONE);
            }
        }

        // The auto-pay tag appears only for is_agreement "1"; empty or any other value hides it.
        if (StringUtils.isEmpty(parkPotInfo.getIs_agreement())) {
            tvAutopay.setVisibility(View.GONE);
        } else {
            if (parkPotInfo.getIs_agreement().equals("1")) {
                tvAutopay.setVisibility(View.VISIBLE);
            } else {
                tvAutopay.setVisibility(View.GONE);
            }
        }

        // is_share "2" shows the shared tag, while is_share "1" shows the share icon row; the icon
        // turns to its "no" form when the free share count is null or "0".
        if (StringUtils.isEmpty(parkPotInfo.getIs_share())) {
            tvSharepark.setVisibility(View.GONE);
        } else {
            if (parkPotInfo.getIs_share().equals("2")) {
                tvSharepark.setVisibility(View.VISIBLE);
            } else {
                tvSharepark.setVisibility(View.GONE);
            }
        }

        if (parkPotInfo.getIs_share() != null && parkPotInfo.getIs_share().equals("1")) {
            ivShareStatus.setImageResource(R.drawable.icon_shareparkpot);
            ivShareStatus.setVisibility(View.VISIBLE);
            llShare.setVisibility(View.VISIBLE);
            ivShareStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (parkPotInfo.getFreeShareNum() != null) {
                        if (parkPotInfo.getFreeShareNum().equals("0")) {
                            return;
                        }
                    }

                }
            });
            if (parkPotInfo.getFreeShareNum() == null) {
                ivShareStatus.setImageResource(R.drawable.icon_shareparkpot_no);
            } else {
                if (parkPotInfo.getFreeShareNum() != null && parkPotInfo.getFreeShareNum().equals("0")) {
                    ivShareStatus.setImageResource(R.drawable.icon_shareparkpot_no);
                }
            }
        } else {
            ivShareStatus.setVisibility(View.GONE);
            llShare.setVisibility(View.GONE);
        }

        // Without a classify name the label text is still filled from the classify code, but the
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

        // use_type decides the occupancy row: empty or "1" shows live data, "0" shows totals only,
        // and any other value shows the "接入中" state with the totals hidden.
        if (StringUtils.isEmpty(parkPotInfo.getUse_type())) {
            setNormalView(parkPotInfo);
        } else if (parkPotInfo.getUse_type().equals("0")) {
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


        tvPlaygroundDesc.setText(parkPotInfo.getAddress() == null || parkPotInfo.getAddress().equals("") ? "暂无地址" : parkPotInfo.getAddress());
        tvTotalCount.setText(parkPotInfo.getTotalparklotcount() + "");
        // Distance label: in mode 4 it is measured here from the device fix; otherwise the
        // server's distance_local is shown, and lots without coordinates fall back to getDistance.
        if (!StringUtils.isEmpty(parkPotInfo.baidu_la) && !StringUtils.isEmpty(parkPotInfo.baidu_lo)) {
            if (selectType == 4) {
                LatLng endPo = new LatLng(Double.valueOf(parkPotInfo.baidu_la),
                        Double.valueOf(parkPotInfo.baidu_lo));
                int num = Integer.parseInt(Math.round(DistanceUtil.getDistance(Global.mLocation,
                        endPo)) + "");
                tvLaunchNavi.setText("距学校" + "\r\n" + StringUtils.getDistance(num));
            } else {
                tvLaunchNavi.setText("距学校" + "\r\n" + StringUtils.getDistance(parkPotInfo.getDistance_local()));
            }
        } else {
            tvLaunchNavi.setText("距学校" + "\r\n" + StringUtils.getDistance(parkPotInfo.getDistance()));
        }

        llLaunchNavi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!StringUtils.isEmpty(parkPotInfo.getBaidula()) && !StringUtils.isEmpty(parkPotInfo.getBaidulo())) {
                    double[] endPos = new double[]{Double.parseDouble(parkPotInfo.getBaidula()), Double.parseDouble(parkPotInfo.getBaidulo())};
                    StaticUtils.showChoiceNaviWayTwo(endPos, parkPotInfo.getParkpotname(), SchoolParkMapActivity1.this);
                } else {
                    showTipDialog(3, "该停车场经纬度没有，无法导航");
                }
            }
        });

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

        tvGxhInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Jump2WebBase("", Constants.DEFAULT_PARKPOTJJ + parkPotInfo.getParkpotid());
            }
        });

        // Tag grid with three columns. LABEL_TEXT is split on commas, and StringTokenizer drops
        // empty pieces, so "a,,b" gives two tags; no tags collapse the grid to height 0, otherwise
        // it gets 45dp.
        GridLayoutManager mBzm = new GridLayoutManager(getContext(), 3);
        gridParkBzAdapter = new GridParkBzAdapter(getContext());
        gridParkBzAdapter.setRecItemClick(new RecyclerItemCallback<String, SimpleRecBindingViewHolder<TagParkdetailTvBinding>>() {
            @Override
            public void onItemClick(int position, String model, int tag, SimpleRecBindingViewHolder<TagParkdetailTvBinding> holder) {
                super.onItemClick(position, model, tag, holder);
            }
        });

        // Shared lists are cleared first so tags and time rows from the previously bound lot never
        // carry over.
        mVals.clear();
        if (!StringUtils.isEmpty(parkPotInfo.getLABEL_TEXT())) {
            StringTokenizer tokenizer = new StringTokenizer(parkPotInfo.getLABEL_TEXT(), ",");
            while (tokenizer.hasMoreElements()) {
                mVals.add(tokenizer.nextToken());
            }
        }
        if (mVals.size() == 0) {
            setFitHeight(rvParkBz, 0);
            rvParkBz.setVisibility(View.GONE);
        } else {
            setFitHeight(rvParkBz, 45);
            rvParkBz.setVisibility(View.VISIBLE);
        }
        gridParkBzAdapter.setData(mVals);
        rvParkBz.setLayoutManager(mBzm);
        rvParkBz.setAdapter(gridParkBzAdapter);

        GridLayoutManager mTfsdm = new GridLayoutManager(getContext(), 3);
        rvTfsd.setLayoutManager(mTfsdm);

        gridTfSdItemAdapter = new GridTfSdItemAdapter(getContext());
        gridTfSdItemAdapter.setRecItemClick(new RecyclerItemCallback<TfsdItem, SimpleRecBindingViewHolder<ItemGridTfsdBinding>>() {
            @Override
            public void onItemClick(int position, TfsdItem model, int tag, SimpleRecBindingViewHolder<ItemGridTfsdBinding> holder) {
                super.onItemClick(position, model, tag, holder);
            }
        });

        // Up to three opening-time rows: workday, weekend, holiday, each only when its text is
        // non-empty; with none the whole time block hides, otherwise the grid gets 58dp.
        tfsdItems.clear();
        if (!StringUtils.isEmpty(parkPotInfo.getWorkParkTime())) {
            TfsdItem tfsdItem = new TfsdItem();
            tfsdItem.setTfsdName("工作日");
            tfsdItem.setTfsdValue(parkPotInfo.getWorkParkTime());
            tfsdItems.add(tfsdItem);
        }

        if (!StringUtils.isEmpty(parkPotInfo.getWeekendParkTime())) {
            TfsdItem tfsdItem = new TfsdItem();
            tfsdItem.setTfsdName("周末");
            tfsdItem.setTfsdValue(parkPotInfo.getWeekendParkTime());
            tfsdItems.add(tfsdItem);
        }

        if (!StringUtils.isEmpty(parkPotInfo.getHolidayParkTime())) {
            TfsdItem tfsdItem = new TfsdItem();
            tfsdItem.setTfsdName("节假日");
            tfsdItem.setTfsdValue(parkPotInfo.getHolidayParkTime());
            tfsdItems.add(tfsdItem);
        }

        if (tfsdItems.size() == 0) {
            tvTfsdname.setVisibility(View.GONE);
        } else {
            tvTfsdname.setVisibility(View.VISIBLE);
        }

        gridTfSdItemAdapter.setData(tfsdItems);
        rvTfsd.setAdapter(gridTfSdItemAdapter);

        if (tfsdItems.size() == 0) {
            setFitHeight(rvTfsd, 0);
            llTimeRc.setVisibility(View.GONE);
        } else {
            setFitHeight(rvTfsd, 58);
            llTimeRc.setVisibility(View.VISIBLE);
        }

        // A charge description caps the inner scroll at 80dp, otherwise it wraps. Either way the
        // collapsed sheet height is measured again from the detail container.
        if (parkPotInfo.getDescription() == null || parkPotInfo.getDescription().isEmpty()) {
            tvParkSfbz.setText("暂无收费标准");
            LinearLayout.LayoutParams pLlp = (LinearLayout.LayoutParams) scNeiBuScroll.getLayoutParams();
            pLlp.height = FrameLayout.LayoutParams.WRAP_CONTENT;
            scNeiBuScroll.setLayoutParams(pLlp);
            scrollLayout.setChild_default_height(ViewUtil.viewHeight(llParkinfoParent));
        } else {
            tvParkSfbz.setText(parkPotInfo.getDescription());
            LinearLayout.LayoutParams pLlp = (LinearLayout.LayoutParams) scNeiBuScroll.getLayoutParams();
            pLlp.height = ViewUtil.dp2px(getContext(), 80);
            scNeiBuScroll.setLayoutParams(pLlp);
            scrollLayout.setChild_default_height(ViewUtil.viewHeight(llParkinfoParent));
        }

        // Both the row and its icon dial the lot's telephone; with no number the row is hidden.
        if (!StringUtils.isEmpty(parkPotInfo.getTelephone())) {
            llMapPhone.setVisibility(View.VISIBLE);
            tvMapPhone.setText(parkPotInfo.getTelephone());
            llMapPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MobileUtils.callDialPhone(SchoolParkMapActivity1.this, parkPotInfo.getTelephone());
                }
            });
            ivMapPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MobileUtils.callDialPhone(SchoolParkMapActivity1.this, parkPotInfo.getTelephone());
                }
            });
        } else {
            llMapPhone.setVisibility(View.GONE);
        }
    }

    /**
     * Occupancy row. A total of 0 shows "no data"; otherwise the percentage from
     * MapUtils.getParkedCount picks the state: 0–70 plenty, above 70 to 90 few, above 90 to 100
     * tight. For example, 85 shows "车位少量".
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
            float spaceUsedRate = MapUtils.getParkedCount(parkPotInfo);
            ivPlaygroundSitStatus.setVisibility(View.VISIBLE);
            tvPlaygroundSitStatus.setVisibility(View.VISIBLE);
            tvPlaygroundFreecount.setVisibility(View.VISIBLE);
            tvPlaygroundFreecount.setText(parkPotInfo.getFreecount() + "");

            // A rate outside 0–100 matches no branch and leaves the previous icon and text in
            // place.
            if (spaceUsedRate >= 0 && spaceUsedRate <= 70) {
                ivPlaygroundSitStatus.setImageResource(R.drawable.yc_icon_chongzu);
                tvPlaygroundCwzt.setText("车位充足");
            } else if (spaceUsedRate > 70 && spaceUsedRate <= 90) {
                ivPlaygroundSitStatus.setImageResource(R.drawable.yc_icon_shaoliang);
                tvPlaygroundCwzt.setText("车位少量");
            } else if (spaceUsedRate > 90 && spaceUsedRate <= 100) {
                ivPlaygroundSitStatus.setImageResource(R.drawable.yc_icon_jingzhang);
                tvPlaygroundCwzt.setText("车位紧张");
            }
            tvTotal.setVisibility(View.VISIBLE);
            tvTotalCount.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Replaces the layout params outright with a full-width LinearLayout params object of the
     * given dp height.
     */
    public final void setFitHeight(RecyclerView rvTfsd, int height) {
        LinearLayout.LayoutParams pLlp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewUtil.dp2px(getContext(), height));
        rvTfsd.setLayoutParams(pLlp);
    }

    /**
     * Sends these 11 views through the base class's click wrapper, which calls RxViewClick.
     */
    @Override
    public void setListener() {
        IncludeMapBinding includeMap = activitySchoolparkMapLayoutBinding.includeMap;
        View[] views = new View[11];
        views[0] = includeMap.ivMapLocation;
        views[1] = includeMap.linearMapSearch;
        views[2] = includeMap.ivCurrentScan;
        views[3] = linearMapLeftReturnWithe;
        views[4] = includeMap.ivLookMore;
        views[5] = activitySchoolparkMapLayoutBinding.relativePosition.ivMapReturnLeftTop;
        views[6] = includeMap.ivCloseOpenSwitch;
        views[7] = includeMap.vTouchSpeak;
        views[8] = includeMap.tvOpenXy;
        views[9] = includeMap.ivMapTraffic;
        views[10] = includeMap.ivBack;
        setRxViewClickListener(views);
    }

    /**
     * Click dispatch. Back closes the screen and the location button recentres on the school;
     * search, scan, touch-speak and the open label have no action here.
     */
    @Override
    public void RxViewClick(View view) {
        super.RxViewClick(view);
        IncludeMapBinding includeMap = activitySchoolparkMapLayoutBinding.includeMap;
        if (view == includeMap.ivBack) {
            finish();
        } else if (view == includeMap.ivMapLocation) {
            backSchoolLocation();
        } else if (view != includeMap.linearMapSearch && view != includeMap.ivCurrentScan) {
            // The white return button leaves detail mode, so the marker flag is cleared first.
            if (view == linearMapLeftReturnWithe) {
                isClickParkMarker = false;
                showScrollLayoutForList();
            } else if (view == includeMap.ivLookMore) {
                scrollLayout.toggle(1);
            } else if (view == activitySchoolparkMapLayoutBinding.relativePosition.ivMapReturnLeftTop) {
                // The top-left return scrolls the list to its first row, then collapses the sheet.
                move(0);
                scrollLayout.toggle(0);
            } else if (view == includeMap.ivCloseOpenSwitch) {
                includeMap.rlXyOpenSwitch.setVisibility(View.GONE);
            } else if (view != includeMap.vTouchSpeak && view != includeMap.tvOpenXy && view == includeMap.ivMapTraffic) {
                onTrafficStatus();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        // The map view follows the activity lifecycle only when the Baidu map is enabled in
        // Constants.
        super.onResume();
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

    /**
     * Saves the last fix as strings for the next start, stops marker clicks and the static marker
     * manager, destroys the map and POI search, and turns GPS off.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (Global.mLocation != null) {
            MMKVUtils.putString("lastLatitude", String.valueOf(Global.mLocation.latitude));
            MMKVUtils.putString("lastLongitude", String.valueOf(Global.mLocation.longitude));
        }
        if (mHandler != null) {
            // Removes only pending work tagged with this activity as token.
            mHandler.removeCallbacksAndMessages(this);
        }
        if (mMarkerManager != null) {
            mMap.removeMarkerClickListener(mMarkerManager);
            com.zenvetia.xdpark.utils.maputils.MarkerManager.onDestory();
        }
        if (Constants.IS_BAIDUMAP) {
            if (mMapView != null) {
                mMapView.onDestroy();
            }
        }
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

    /**
     * Initialises the map SDK before the layout holding the TextureMapView is inflated; an SDK
     * exception is swallowed, so the layout is still returned.
     */
    @Override
    public int getLayoutId() {
        try {
            SDKInitializer.initialize(getApplicationContext());
        } catch (BaiduMapSDKException e) {
        }
        return R.layout.activity_schoolpark_map_layout;
    }

    /**
     * Creates the map through InitMapDataAsyncTask: message 0 shows a wait dialog, and message 1
     * hides it and hands the result bundle to handleCompactResult.
     */
    public final void initMapData() {
        new InitMapDataAsyncTask(this, new Handler() {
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
                        break;
                }
            }
        }).execute(new String[0]);
    }

    /**
     * After a failed fix the GPRS tip is shown and the cached location is used; with no cache,
     * LocationDescirbe only unregisters.
     */
    @Override
    public void onLocationFail() {
        showGPRSTip();
        LocationDescirbe(JsonUtil.json2Obj(MMKVUtils.getString("LocationBean", ""), LocationBean.class));
    }

    @Override
    public void onLocationSuccess(LocationBean bean) {
        LocationDescirbe(bean);
    }

    /**
     * Handles one location result. It unregisters and stops the location manager first, so each
     * start yields one result, then stores the fix globally, draws the my-location icon and
     * refreshes the query.
     */
    public void LocationDescirbe(LocationBean bean) {
        if (XdParkApp.getInstance().getLocationManager() != null) {
            XdParkApp.getInstance().getLocationManager().removeLocationListener(this);
            XdParkApp.getInstance().getLocationManager().ondestoryLocation();
        }
        if (bean == null) {
            return;
        }
        MMKVUtils.putString("city", bean.getCity());
        double longitude = bean.getLongitude();
        double latitude = bean.getLatitude();
        Global.mLocation = new LatLng(latitude, longitude);
        Global.mLocAddress = bean.getAddress();
        String district = bean.getDistrict();
        MapUtils.StoreMapInfo(Global.mLocAddress, bean.getCity(), district, latitude, longitude, bean.getCitycode());
        // The map may not exist yet when a cached location arrives early, so it is created here on
        // demand.
        if (mMap == null) {
            initMapView();
        }
        MyLocationData locData = new MyLocationData.Builder().latitude(Global.mLocation.latitude)
                .longitude(Global.mLocation.longitude).accuracy(0f).direction(bean.getDirection()).build();
        mMap.setMyLocationData(locData);
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromAssetWithDpi("ic_map_mylocation.webp");
        MyLocationConfiguration configuration = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL,
                true, bitmapDescriptor);
        mMap.setMyLocationConfiguration(configuration);
        mMap.setMyLocationEnabled(true);
        // Only the first fix moves the camera, and it centres on the school at list zoom, not on
        // the user.
        if (isFirstLoc) {
            MapUtils.setUserMapCenter(mMap, new LatLng(schoolInfo.getBaidu_la(), schoolInfo.getBaidu_lo()),
                    new Point(screenWidth / 2, screenHeight / 2), MAP_ZOOM_LIST);
        }
        refreshMapView();
        // Offline map data is requested for the first city seen and again whenever a fix reports
        // another city.
        if (TextUtils.isEmpty(city)) {
            city = bean.getCity();
            MapUtils.downLoadMapView(bean.getCitycode(), getContext());
        } else if (!bean.getCity().equals(city)) {
            MapUtils.downLoadMapView(bean.getCitycode(), getContext());
        }
    }

    /**
     * The first fix with no keyword starts the initial query around the global location; a later
     * relocation clears the search, reapplies list or detail zoom and queries again.
     */
    public final void refreshMapView() {
        if (isFirstLoc) {
            if (TextUtils.isEmpty(keyword)) {
                centerLoc = Global.mLocation;
                centerAddress = Global.mLocAddress;
                preCenterLoc = centerLoc;
                preCenterAddress = centerAddress;
                activitySchoolparkMapLayoutBinding.includeMap.spotMarkerView.setVisibility(View.VISIBLE);
                changeMapZoom(MAP_ZOOM_LIST);
                showRigthBtnView();
                if (mMap != null) {
                    // Radius as half the diagonal of the visible bounds; a 3000 m diagonal gives
                    // 1500.
                    distance = (int) DistanceUtil.getDistance(mMap.getMapStatus().bound.northeast,
                            mMap.getMapStatus().bound.southwest) / 2;
                }
                setBtnView(0);
                getAroundParks(centerLoc);
            }
            isFirstLoc = false;
        }
        if (isReLocation) {
            clearSearch();
            centerLoc = Global.mLocation;
            centerAddress = Global.mLocAddress;
            preCenterLoc = centerLoc;
            preCenterAddress = centerAddress;
            if (activitySchoolparkMapLayoutBinding.includeResultList.rlResultList.getVisibility() == View.VISIBLE) {
                activitySchoolparkMapLayoutBinding.includeMap.spotMarkerView.setVisibility(View.VISIBLE);
                changeMapZoom(MAP_ZOOM_LIST);
            } else {
                activitySchoolparkMapLayoutBinding.includeMap.spotMarkerView.setVisibility(View.GONE);
                changeMapZoom(MAP_ZOOM_DEFAULT);
            }
            if (mMap != null) {
                distance = (int) DistanceUtil.getDistance(mMap.getMapStatus().bound.northeast,
                        mMap.getMapStatus().bound.southwest) / 2;
            }
            if (!StringUtils.isEmpty(speak_keyword)) {
                finishByBaidu();
            }
            // With no menu selected, the relocation query falls back to the default all-lots
            // filter.
            if (selectIndex == -1) {
                setDefaultType();
            }
            getAroundParks(centerLoc);
            isReLocation = false;
        }
    }

    /**
     * Continues after the map is created: the cluster manager must exist before the cached
     * location triggers the first query and its markers. The network warning does not stop the
     * setup.
     */
    public final void handleCompactResult(Bundle bundle) {
        if (!bundle.getBoolean("result", false)) {
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            new TipsDialog.Builder(getContext()).setIcon(R.drawable.tips_error_ic)
                    .setMessage("网络异常，请检查网络连接").show();
        }
        initCluster();
        setDefaultLocation();
        if (mMap != null) {
            // Shows the map's approval number under the map when the SDK provides one.
            String mapApprovalNumber = mMap.getMapApprovalNumber();
            if (!StringUtils.isEmpty(mapApprovalNumber)) {
                activitySchoolparkMapLayoutBinding.includeMap.tvMapShentuhao.setText("审图号：" + mapApprovalNumber);
            }
        }
    }

    /**
     * Recentres on the school at list zoom, keeping the current zoom state field untouched.
     */
    public final void backSchoolLocation() {
        MapUtils.setUserMapCenter(mMap, new LatLng(schoolInfo.getBaidu_la(), schoolInfo.getBaidu_lo()),
                new Point(screenWidth / 2, screenHeight / 2), MAP_ZOOM_LIST);
    }

    /**
     * Creates the map with traffic, 3D buildings, overlook and rotation off, limits zoom to 10–18,
     * and registers this activity for load, tap, touch and my-location events.
     */
    public final void initMapView() {

        mMap = mMapView.getMap();
        mMap.setTrafficEnabled(false);//地图路况设置
        mMap.setBuildingsEnabled(false);//地图建筑物3D效果设置
        mMapView.showScaleControl(false);//地图比例尺控件
        mMap.getUiSettings().setOverlookingGesturesEnabled(false);//设置地图手势俯视
        mMap.getUiSettings().setRotateGesturesEnabled(false);//设置地图手势旋转
        mMap.setMaxAndMinZoomLevel(18f, 10f);   //最大、最小缩放级别
        mMarkerManager = new MarkerManager(mMap, this);//地图锚点
        mMap.setOnMapLoadedCallback(SchoolParkMapActivity1.this);//地图加载成功回调
        mMap.setOnMyLocationClickListener(SchoolParkMapActivity1.this);//我的位置按钮点击监听回调
        mMap.setOnMapClickListener(SchoolParkMapActivity1.this);//地图点击监听回调
        mMap.setOnMapTouchListener(SchoolParkMapActivity1.this);//地图触摸回调
    }

    /**
     * Keeps the activity only weakly, so a late message after destruction is dropped.
     */
    public static class MapHandler extends UIHandler<SchoolParkMapActivity1> {

        public MapHandler(SchoolParkMapActivity1 context) {
            super(context);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            SchoolParkMapActivity1 activity = weakReference.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case MSG_WHAT_NEARPARKPOT:
                    activity.hideWaitDialog();
                    // The in-flight guard is cleared here, after the latch opens, so a new query
                    // can start only after this result has been handed over.
                    activity.isRunning = false;
                    activity.bindParkPotInfoList();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Asks the audio service for automatic noise suppression and prepares the speech synthesizer
     * with this context.
     */
    public final void initSpeak() {
        AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        audioManager.setParameters("noise_suppression=auto");
        mSpeechSynthesizer = SpeechSynthesizer.getInstance();
        mSpeechSynthesizer.setContext(getContext());
    }

    /**
     * Checks each base permission by name for this package; the first one not granted makes it
     * return false.
     */
    public final boolean hasBasePhoneAuth() {
        PackageManager pm = getActivity().getPackageManager();
        for (String auth : AUTH_BASE_ARR) {
            if (pm.checkPermission(auth, getActivity().getPackageName()) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public final void gotoBaiduNavi() {
        initPermission();
    }

    /**
     * Before API 23 permissions are granted at install, so the check is skipped.
     */
    public final void initPermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (!hasBasePhoneAuth()) {
                showWarnPermDialog("定位权限，语音权限:用于第三方百度地图进行导航");
            } else {
                gotoDrivingActivity();
            }
        } else {
            gotoDrivingActivity();
        }
    }

    public final void gotoDrivingActivity() {

    }

    /**
     * Confirming asks for the base permission set; the result comes back in onGrantedCallback or
     * onDeniedCallback.
     */
    public final void showWarnPermDialog(String warn) {
        new TitlePermissionDialog.Builder(this)
                .setMessageType(warn)
                .setConfirm("确认")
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
     * Event 30007 is posted whether or not the base permissions were granted.
     */
    @Override
    public void onGrantedCallback(List<String> list, boolean baseGranted) {
        if (baseGranted) {
            gotoDrivingActivity();
        } else {
            getUiDelegate().toastShort("导航基本权限被拒绝，请前往设置页面应用权限管理开启再进行导航!");
        }
        BusFactory.getBus().post(new EventCenter<>(30007));
    }

    @Override
    public void onDeniedCallback(List<String> noGrant, boolean never) {
        getUiDelegate().toastShort("导航基本权限被拒绝，请前往设置页面应用权限管理开启再进行导航!");
        BusFactory.getBus().post(new EventCenter<>(30007));
    }

    /**
     * Picks the cluster source list by mode: 1 parks, 3 stations, anything else POI results.
     */
    public final void bindClusterData() {
        if (selectType == 1) {
            bindClusterParkPotInfo(clusterParkPotInfoList);
        } else if (selectType == 3) {
            bindClusterParkPotInfo(clusterStationInfoList);
        } else {
            bindClusterParkPotInfo(clusterPoiParkPotInfoList);
        }
    }

    /**
     * Connects clustering: the manager receives the map's status and marker-click events and
     * forwards them to its own status listener. The renderer starts with clustering switched off.
     */
    public final void initCluster() {
        mClusterManager = new ClusterManager<MyItem>(getContext(), mMap, mMarkerManager, SchoolParkMapActivity1.this);
        mClusterRenderer = new ParkClusterRenderer<>(SchoolParkMapActivity1.this, mMap, mClusterManager);
        mClusterRenderer.setCluster(false);
        mClusterRenderer.setClusterSwitch(false);
        mClusterManager.setRenderer(mClusterRenderer);
        mMap.setOnMapStatusChangeListener(mClusterManager);
        mMap.setOnMarkerClickListener(mClusterManager);
        mClusterManager.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {
                // Records the map state only once, at the first camera move after the initial fix.
                if (mFrontMapStatus == null && !isFirstLoc) {
                    mFrontMapStatus = mapStatus;
                }
            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {
                mClusterManager.setIncludeResultList(includeResultList);

                mClusterManager.setClickParkMarker(isClickParkMarker);
                // Gives up early while a marker is highlighted, in modes 2 and 4, with a voice
                // keyword, or when the "initAlready" flag is set, so only free list browsing
                // reacts to zoom.
                if (isClickParkMarker || selectType == 2 || selectType == 4
                        || !StringUtils.isEmpty(speak_keyword) || MMKVUtils.getBoolean("initAlready", false)) {
                    return;
                }
                float ZoomLevel = mapStatus.zoom;
                LogUtils.e(TAG, "Map:" + ZoomLevel);
                // Binds cluster data once per drop below the show level. For example, with a level
                // of 17, zooming to 16.5 binds it and zooming back to 17.2 re-arms it.
                if (ZoomLevel < app_map_showlevel && !isBindCluster) {

                    bindClusterData();

                    isBindCluster = true;
                } else if (ZoomLevel >= app_map_showlevel && isBindCluster) {

                    isBindCluster = false;
                }

                if (selectType == 1) {
                    if (StringUtils.isEmpty(displayParkPotInfoList)) {
                        return;
                    }
                } else {
                    if (StringUtils.isEmpty(poiKeyWordList)) {
                        return;
                    }
                }

                // Below the show level the sheet and list hide so the clustered view fills the
                // map; at or above it they return.
                if (ZoomLevel < app_map_showlevel) {
                    ivLookMore.setVisibility(View.GONE);
                    scrollLayout.setVisibility(View.GONE);
                    includeResultList.setVisibility(View.GONE);
                } else {
                    ivLookMore.setVisibility(View.VISIBLE);
                    scrollLayout.setVisibility(View.VISIBLE);
                    includeResultList.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                LogUtils.d(TAG, "onMapStatusChangeFinish");
            }
        });

        mClusterManager.setOnClusterClickListener(new ClusterManager.OnClusterClickListener<MyItem>() {
            @Override
            public boolean onClusterClick(Cluster<MyItem> cluster) {
                // A cluster tap raises the remembered zoom by two steps (17 becomes 19 and is
                // requested); changeMapZoom recentres on the school.
                map_zoom_default += 2;
                centerLoc = cluster.getPosition();
                changeMapZoom(map_zoom_default);

                return false;
            }
        });
        mClusterManager.setOnClusterItemClickListener(new ClusterManager.OnClusterItemClickListener<MyItem>() {
            @Override
            public boolean onClusterItemClick(MyItem myItem) {
                IconClick(myItem, false);
                return false;
            }
        });
    }

    /**
     * Rebuilds the markers from a cluster list; hub lots are sorted and put in front of the passed
     * list, which changes that list, and entries with null coordinates get no marker.
     */
    public final void bindClusterParkPotInfo(List<ParkPotInfo> parkPotInfoList) {
        if (StringUtils.isEmpty(parkPotInfoList)) {
            return;
        }
        if (hubParkPotList != null && hubParkPotList.size() > 0) {
            Collections.sort(hubParkPotList, new ComparatorSortList());
            parkPotInfoList.addAll(0, hubParkPotList);
        }

        clearStatus();
        for (ParkPotInfo parkPotInfo : parkPotInfoList) {
            if (recParkPot != null) {
                // The recommended flag is copied only when the recommended lot has is_baidu 0.
                if (recParkPot.getParkpotid().equals(parkPotInfo.getParkpotid()) && recParkPot.getIs_baidu() == 0) {
                    recParkPot.setIs_tuijian(true);
                    parkPotInfo.setIs_tuijian(true);
                }
            }

            if (parkPotInfo.getBaidula() != null && parkPotInfo.getBaidulo() != null) {
                LatLng latLng = new LatLng(Double.parseDouble(parkPotInfo.getBaidula()),
                        Double.parseDouble(parkPotInfo.getBaidulo()));
                items.add(new MyItem(latLng, parkPotInfo, SchoolParkMapActivity1.this));
            }
        }
        mClusterManager.addItems(items);

        mClusterManager.hideInfoWindow();
    }

    /**
     * Moves the highlight: it restores the previous marker's normal icon and z-index, then
     * highlights the new item. When its marker is not drawn yet, it waits for the renderer
     * callback.
     */
    public final void IconClick(MyItem myItem, boolean isCLickList) {
        final MyItem item = myItem;
        String recParkId = "";
        if (recParkPot != null && !StringUtils.isEmpty(recParkPot.getParkpotid())) {
            recParkId = recParkPot.getParkpotid();
        }
        String finalRecParkId = recParkId;
        if (mPreClickItem != null) {
            // Clicking the highlighted item again does nothing.
            if (mPreClickItem == item) {
                return;
            }
            mPreClickItem.setBitmapId(-1);
            BitmapDescriptor bitmapDescriptor = mPreClickItem.getBitmapDescriptor();
            Marker marker = mClusterRenderer.getMarker(mPreClickItem);
            if (marker != null) {
                marker.setIcon(bitmapDescriptor);
                marker.setZIndex(1);
                marker.setAnimation(null);
                // If the restored marker is the recommended lot, its recommendation window is
                // shown again unless its classify starts with "poi".
                if (finalRecParkId.equals(mPreClickItem.getmParkPotInfo().getParkpotid())) {
                    marker.hideInfoWindow();
                    if (StringUtils.isEmpty(recParkPot.getParkpotclassify()) || !recParkPot.getParkpotclassify().startsWith("poi")) {
                        mClusterManager.showRecommendParkInfoWindow(recParkPot, 1);
                    }
                }
            }
        }

        if (item != null) {
            isClickParkMarker = true;

            item.setBitmapId(1);
            item.getBitmapDescriptor();
            Marker marker = mClusterRenderer.getMarker(item);
            if (marker != null) {
                iconClickMarkerAnim(item, isCLickList, marker);
            } else {
                // The marker can be missing after a redraw, so the items are added and clustered
                // again to force rendering.
                if (mClusterManager != null) {
                    mClusterManager.addItems(items);
                    mClusterManager.cluster();
                    mClusterManager.hideInfoWindow();
                }
                // 标记尚未渲染时，等待渲染完成后再执行点击动画
                mClusterRenderer.setMarkerFinishListener(new DefaultClusterRenderer.MarkerFinishListener() {
                    @Override
                    public void finishCallback() {
                        Marker marker = mClusterRenderer.getMarker(item);
                        if (marker != null) {
                            // The callback removes itself after the first successful lookup, so
                            // the animation runs once.
                            mClusterRenderer.setMarkerFinishListener(null);
                            iconClickMarkerAnim(item, isCLickList, mClusterRenderer.getMarker(item));
                        }
                    }
                });
            }
        }
    }

    /**
     * Raises the marker above the others, plays the hop, remembers it, opens the sheet for map
     * taps only, hides unrelated markers and records the item as highlighted.
     */
    public void iconClickMarkerAnim(MyItem item, boolean isCLickList, Marker marker) {
        if (marker != null) {
            marker.setIcon(item.getBitmapDescriptor());
            marker.setZIndex(100);
            startAnimation(marker);
            mClickedMarker = marker;
            if (!isCLickList) {
                showBottomView(item.getmParkPotInfo());
            }
            setMarkerVisbale(item);
            mPreClickItem = item;
        } else {
            LogUtils.e(TAG, item.getmParkPotInfo().getParkpotname());
        }
    }

    /**
     * Hop animation: a point 80 pixels above the marker on screen is turned back into a
     * coordinate; the marker moves there and back while scaling from half size over 500 ms, then
     * wobbles through 0, 20, -20, 0 degrees over one second.
     */
    public final void startAnimation(Marker marker) {
        AnimationSet animationSet = new AnimationSet();
        Point startPoint = mMap.getProjection().toScreenLocation(marker.getPosition());
        startPoint.y = startPoint.y - 80;
        final LatLng startPosition = mMap.getProjection().fromScreenLocation(startPoint);
        Transformation transformation = new Transformation(marker.getPosition(), startPosition, marker.getPosition());//setTranslate 变幻移动动画
        SingleScaleAnimation scaleAnimationX = new SingleScaleAnimation(SingleScaleAnimation.ScaleType.SCALE_X, 0.5f, 1.0f);
        SingleScaleAnimation scaleAnimationY = new SingleScaleAnimation(SingleScaleAnimation.ScaleType.SCALE_Y, 0.5f, 1.0f);

        animationSet.addAnimation(transformation);
        animationSet.addAnimation(scaleAnimationX);
        animationSet.addAnimation(scaleAnimationY);

        animationSet.setDuration(500);
        animationSet.setInterpolator(new LinearInterpolator());
        marker.setAnimation(animationSet);
        marker.startAnimation();
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart() {
            }

            @Override
            public void onAnimationRepeat() {
            }

            @Override
            public void onAnimationEnd() {
                //动画完成震动
                ValueAnimator animator = ValueAnimator.ofFloat(0, 20, -20, 0);
                animator.setDuration(1000);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float value = (Float) animation.getAnimatedValue();
                        marker.setRotate((int) value);
                    }
                });
                animator.start();
            }

            @Override
            public void onAnimationCancel() {
            }
        });
    }

    /**
     * Opens detail for a tapped marker only when the sheet is collapsed; otherwise it just
     * collapses the sheet.
     */
    public void showBottomView(final ParkPotInfo parkPotInfo) {
        if (scrollLayout.getCurrentStatus() == 0) {
            clickParkPotInfo = parkPotInfo;
            if (selectType == 2) {
                selectParkName = parkPotInfo.getPoi_name();
            } else {
                selectParkName = parkPotInfo.getParkpotname();
            }
            showScrollLayoutFromList(parkPotInfo);
        } else {
            scrollLayout.toggle(0);
        }
    }

    /**
     * Offers navigation to the lot's coordinates, parsed from its Baidu latitude and longitude
     * strings.
     */
    public void showNaviDialog(ParkPotInfo parkPotInfo) {
        double[] endPos = new double[]{Double.parseDouble(parkPotInfo.getBaidula()), Double.parseDouble(parkPotInfo.getBaidulo())};
        StaticUtils.showChoiceNaviWayTwo(endPos, parkPotInfo.getParkpotname(), SchoolParkMapActivity1.this);
    }

    /**
     * Removes every overlay, the cluster manager's items and the local item list, leaving an empty
     * map for the next rebuild.
     */
    public final void clearStatus() {
        if (mMap != null) {
            mMap.clear();
        }
        if (mClusterManager != null) {
            mClusterManager.clearItems();
        }
        items.clear();
    }

    /**
     * A tap on the map leaves detail mode only when a marker is highlighted.
     */
    @Override
    public void onMapClick(LatLng latLng) {
        if (isClickParkMarker) {
            isClickParkMarker = false;
            showScrollLayoutForList();
        }
    }

    @Override
    public void onMapPoiClick(MapPoi mapPoi) {

    }

    @Override
    public void onMapLoaded() {

    }

    @Override
    public void onTouch(MotionEvent motionEvent) {

    }

    /**
     * Resets the POI selection, keyword, origin type and the search box text.
     */
    public final void clearSearch() {
        selPoiInfo = null;
        keyword = "";
        fromType = "";
        activitySchoolparkMapLayoutBinding.includeMap.tvMapSearch.setText("");
    }   //清除检索

    /**
     * Starts a school query. The position is only checked for null, because the request uses the
     * school's own coordinates; the loading pin animates until stopDdSpotMarkerView.
     */
    public final void getAroundParks(final LatLng latLng) {
        if (isRunning) {
            return;
        }

        // Codes 16 to 19 do not take the in-flight guard, so such queries may overlap.
        if (parkpotType == 16 || parkpotType == 17 || parkpotType == 18
                || parkpotType == 19) {
        } else {
            isRunning = true;
        }

        // With no position the guard is released at once and no request is sent.
        if (latLng == null) {
            hideWaitDialog();
            isRunning = false;
            return;
        }

        if (activitySchoolparkMapLayoutBinding.includeMap.spotMarkerView.getVisibility() == View.GONE) {
            activitySchoolparkMapLayoutBinding.includeMap.spotMarkerView.setVisibility(View.VISIBLE);
        }
        activitySchoolparkMapLayoutBinding.includeMap.spotMarkerView.startLoadingAnima();

        latch = new CountDownLatch(1);

        getParkpotListByGps();

        // 等待请求完成后通知主线程刷新列表
        new Thread() {
            @Override
            public void run() {
                try {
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
     * Sends the school id and coordinates with a parkpot_type that merges code pairs, 0/3 becoming
     * "0", 1/4 becoming "1" and 2/5/14 becoming "2", then filters the answer again locally by
     * parkpotType.
     */
    public final void getParkpotListByGps() {

        Map<String, String> map = new HashMap<>();
        map.put("mobilenum", getUserMobile());
        map.put("schoolid", schoolInfo.getSchoolid());
        map.put("longitude_local", schoolInfo.getLongitude() + "");
        map.put("latitude_local", schoolInfo.getLatitude() + "");

        switch (parkpotType) {
            case 0:
            case 3:
                map.put("parkpot_type", "0");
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

        requestViewModel.getParkpotListBySchool(map).observe(SchoolParkMapActivity1.this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> requestDto) {
                // Old results are cleared before parsing, so an error status leaves an empty park
                // list.
                parkPotInfos.clear();
                try {
                    if (requestDto.getStatusCode().equals("0")) {
                        SchoolParkListResponse schoolParkListResponse = (SchoolParkListResponse) requestDto.getData();
                        if (schoolParkListResponse != null && schoolParkListResponse.getList() != null && schoolParkListResponse.getList().size() > 0) {
                            List<ParkPotInfo> itemListByAll = schoolParkListResponse.getList();
                            for (ParkPotInfo parkPotInfo : itemListByAll) {
                                // For example, with parkpotType 4 only classify "01" is kept; with
                                // 2, 5 or 14 every non-empty classify except "01" is kept; empty
                                // classify values are dropped in both.
                                if (parkpotType == 0 || parkpotType == 3) {
                                    parkPotInfos.add(parkPotInfo);
                                } else if (parkpotType == 1 || parkpotType == 4) {
                                    if (!StringUtils.isEmpty(parkPotInfo.getParkpotclassify()) && parkPotInfo.getParkpotclassify().equals("01")) {
                                        parkPotInfos.add(parkPotInfo);
                                    }
                                } else if (parkpotType == 2 || parkpotType == 5 || parkpotType == 14) {
                                    if (!StringUtils.isEmpty(parkPotInfo.getParkpotclassify()) && !parkPotInfo.getParkpotclassify().equals("01")) {
                                        parkPotInfos.add(parkPotInfo);
                                    }
                                }
                            }
                        }

                    } else if (requestDto.getStatusCode().equals("-1")) {
                        // Status "-1" goes to the shared error handling; "-99" is ignored.
                        CheckError(requestDto);
                    } else if (requestDto.getStatusCode().equals("-99")) {
                    }

                } catch (Exception e) {
                } finally {
                    // Always releases the waiter, even when parsing throws.
                    if (latch != null) {
                        latch.countDown();
                    }
                }
            }
        });
    }

    /**
     * Turns fetched results into the list and markers. It does nothing while detail is shown
     * unless a voice keyword is active; mode 1 merges server lots with POI lots, and modes 2 and 3
     * show keyword results.
     */
    public final void bindParkPotInfoList() {
        if (includeResultInfo.getVisibility() == View.VISIBLE) {
            if (StringUtils.isEmpty(speak_keyword)) {
                return;
            }
        }

        if (selectType == 1) {
            selParkPotInfoList.clear();
            if (parkPotInfos != null && parkPotInfos.size() > 0 && poiParkPotList != null && poiParkPotList.size() > 0) {
                // Both lists can hold the same lot; UnionList (or receiveUnionList below API 24)
                // joins them without duplicates.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    parkPotInfos.addAll(poiParkPotList);
                    selParkPotInfoList.addAll(ListUtils.UnionList(parkPotInfos));
                } else {
                    selParkPotInfoList = ListUtils.receiveUnionList(parkPotInfos, poiParkPotList);
                }//存在重复数据

                if (navMap != null) {
                    // A SORT value containing "空闲" sorts by free count; otherwise swapeParkList
                    // applies the default order.
                    if (StringUtils.isEmpty(navMap.get("SORT")) || !navMap.get("SORT").contains("空闲")) {
                        swapeParkList(selParkPotInfoList);
                    } else {
                        Collections.sort(selParkPotInfoList, new ComparatorSortByFreeCountList());
                    }
                } else {
                    swapeParkList(selParkPotInfoList);
                }
            } else if (poiParkPotList != null && poiParkPotList.size() > 0) {
                if (navMap != null) {
                    if (StringUtils.isEmpty(navMap.get("SORT")) || !navMap.get("SORT").contains("空闲")) {
                        swapeParkList(poiParkPotList);
                    } else {
                        Collections.sort(poiParkPotList, new ComparatorSortByFreeCountList());
                    }
                } else {
                    swapeParkList(poiParkPotList);
                }
                selParkPotInfoList.addAll(poiParkPotList);
            } else if (parkPotInfos != null && parkPotInfos.size() > 0) {
                if (navMap != null) {
                    if (StringUtils.isEmpty(navMap.get("SORT")) || !navMap.get("SORT").contains("空闲")) {
                        swapeParkList(parkPotInfos);
                    } else {
                        Collections.sort(parkPotInfos, new ComparatorSortByFreeCountList());
                    }
                } else {
                    swapeParkList(parkPotInfos);
                }
                selParkPotInfoList.addAll(parkPotInfos);
            }
            getDisPlayParkPotInfos(selParkPotInfoList, centerLoc);

            if (displayParkPotInfoList != null && displayParkPotInfoList.size() > 0) {
                selTypeParkPotInfoList.clear();
                selTypeParkPotInfoList.addAll(displayParkPotInfoList);

                refreshParkPotInfo(displayParkPotInfoList);
                scrollLayout.setVisibility(View.VISIBLE);
                includeResultList.setVisibility(View.VISIBLE);
                ivLookMore.setVisibility(View.VISIBLE);
            } else {
                selTypeParkPotInfoList.clear();
                displayParkPotInfoList.clear();
                refreshParkPotInfo(displayParkPotInfoList);
                ivLookMore.setVisibility(View.GONE);
                scrollLayout.setVisibility(View.GONE);
                includeResultList.setVisibility(View.GONE);
            }

            stopDdSpotMarkerView();
            // A result requested from a hub event clears the stored hub data and falls back to
            // filter 2.
            if (hubInfo_ByEvent != null) {
                MMKVUtils.putString("hubparkinfos", "");
                MMKVUtils.putString("hubinfo", "");
                hubInfo_ByEvent = null;
                hubParkPotList.clear();
                parkpotType = 2;
            }
        } else if (selectType == 2 || selectType == 3) {
            if (!StringUtils.isEmpty(poiKeyWordList)) {
                Collections.sort(poiKeyWordList, new ComparatorSortList());
                ivLookMore.setVisibility(View.VISIBLE);
                scrollLayout.setVisibility(View.VISIBLE);
                includeResultList.setVisibility(View.VISIBLE);
                // In keyword modes the first entry after sorting is marked as recommended.
                poiKeyWordList.get(0).setIs_tuijian(true);
            } else {
                ivLookMore.setVisibility(View.GONE);
                scrollLayout.setVisibility(View.GONE);
                includeResultList.setVisibility(View.GONE);
            }
            refreshParkPotInfo(poiKeyWordList);

            stopDdSpotMarkerView();
        }
    }

    /**
     * Sorts with ComparatorSortList, then swaps the first lot that has free spaces into the first
     * slot. For example [A:0, B:0, C:5, D:2] becomes [C, B, A, D]; with no free spaces the order
     * is just the sort.
     */
    public final void swapeParkList(List<ParkPotInfo> parkPotInfoList) {
        Collections.sort(parkPotInfoList, new ComparatorSortList());

        for (ParkPotInfo parkPotInfo : parkPotInfoList) {
            if (parkPotInfo.getFreecount() > 0) {
                Collections.swap(parkPotInfoList, 0, parkPotInfoList.indexOf(parkPotInfo));
                break;
            }
        }
    }

    private void setClearSpeakCount_2() {
        speakCount = 0;
        setSpeakCount(0);
    }

    /**
     * Stops the loading pin; when a transition animator exists, the ripple starts after it ends.
     */
    public final void stopDdSpotMarkerView() {

        activitySchoolparkMapLayoutBinding.includeMap.spotMarkerView.stopLoadingAnima();
        if (activitySchoolparkMapLayoutBinding.includeMap.spotMarkerView.transactionAnimWithMarker() == null) {
            return;
        }

        activitySchoolparkMapLayoutBinding.includeMap.spotMarkerView.transactionAnimWithMarker().addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                activitySchoolparkMapLayoutBinding.includeMap.spotMarkerView.startRippleAnima();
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
     * Redraws list and markers: it collapses the sheet, clears the map, drops the POI header, adds
     * markers and sizes the collapsed sheet from the first row.
     */
    public final void refreshParkPotInfo(List<ParkPotInfo> parkPotInfoList) {

        if (scrollLayout.getCurrentStatus() != 0) {
            move(0);
            scrollLayout.toggle(0);
        }

        clearStatus();

        if (mapPoiHeaderView != null) {
            recyclerMapPlayground.removeHeaderView(mapPoiHeaderView);
        }

        if (parkListAdapter != null) {
            parkListAdapter.setShowHeadView(false);
        }

        if (parkPotInfoList != null && parkPotInfoList.size() > 0) {
            showRecommedInfoWindow(parkPotInfoList);
            if (parkListAdapter != null) {
                ivLookMore.setVisibility(View.VISIBLE);
                parkListAdapter.setTag(-1);
                scrollLayout.setDraggable(true);
                // Base row height in dp, raised when the first row shows a type name or tag (198)
                // or the full tag set, and by 30 for a charging lot. For example 198 + 30 = 228dp,
                // plus one pixel after conversion.
                int h = 154;
                if (!StringUtils.isEmpty(parkPotInfoList.get(0).getParkpotclassifyname()) &&
                        !StringUtils.isEmpty(parkPotInfoList.get(0).getCan_vip()) && parkPotInfoList.get(0).getCan_vip().equals("1") &&
                        !StringUtils.isEmpty(parkPotInfoList.get(0).getIs_agreement()) && parkPotInfoList.get(0).getIs_agreement().equals("1") &&
                        !StringUtils.isEmpty(parkPotInfoList.get(0).getIs_share()) && parkPotInfoList.get(0).getIs_share().equals("2") &&
                        !StringUtils.isEmpty(parkPotInfoList.get(0).getParkpot_tag())) {
                    h = 226;
                }
                if (!StringUtils.isEmpty(parkPotInfoList.get(0).getParkpotclassifyname())
                        || !StringUtils.isEmpty(parkPotInfoList.get(0).getParkpot_tag())) {
                    h = 198;
                }

                Global.module_ev = MMKVUtils.getString("module_ev", "0");
                if (Global.module_ev.equals("1")) {
                    if (!StringUtils.isEmpty(parkPotInfoList.get(0).getIs_charge())) { //有充电
                        if (parkPotInfoList.get(0).getIs_charge().equals("1")) { //有充电桩
                            h += 30;
                            extOffsetForList = ScreenUtils.dpToPxInt(getContext(), h) + 1;
                        } else {
                            extOffsetForList = ScreenUtils.dpToPxInt(getContext(), h) + 1;
                        }
                    } else {
                        extOffsetForList = ScreenUtils.dpToPxInt(getContext(), h) + 1;
                    }
                } else {
                    extOffsetForList = ScreenUtils.dpToPxInt(getContext(), h) + 1;
                }
                scrollLayout.setChild_default_height(extOffsetForList);
                RelativeLayout.LayoutParams layoutParams = null;
                layoutParams = (RelativeLayout.LayoutParams) llMapRightBottom.getLayoutParams();
                // Keeps the lower-right buttons 4dp above the collapsed sheet.
                layoutParams.bottomMargin = ViewUtil.dp2px(SchoolParkMapActivity1.this, h + 4);
                llMapRightBottom.setLayoutParams(layoutParams);
            }
            // For an empty list no rows are set and no markers are added.
            recyclerMapPlayground.scrollToPosition(0);
            parkListAdapter.setData(parkPotInfoList);
        }

        // Detail mode keeps zoom 18; list mode reapplies the remembered zoom.
        if (includeResultInfo.getVisibility() == View.VISIBLE) {
            changeMapZoom(MAP_ZOOM_DEFAULT);
        } else {
            changeMapZoom(map_zoom_default);
        }
    }

    /**
     * Chooses the recommended lot, by default the first entry, or the entry matching the selected
     * POI moved to the front. It then adds a marker for every entry and clusters them.
     */
    public final void showRecommedInfoWindow(List<ParkPotInfo> parkPotInfoList) {
        if (parkPotInfoList != null && parkPotInfoList.size() > 0) {

            if (mMap == null || mMarkerManager == null) {
                return;
            }
            recParkPot = parkPotInfoList.get(0);

            if (selPoiInfo != null) {
                for (ParkPotInfo parkPotInfo : parkPotInfoList) {
                    if (parkPotInfo.getParkpotid().equals(selPoiInfo.getParkpotid())) {
                        recParkPot = parkPotInfo;
                        Collections.swap(parkPotInfoList, 0, parkPotInfoList.indexOf(parkPotInfo));
                        break;
                    }
                }
            }

            for (ParkPotInfo parkPotInfo1 : parkPotInfoList) {
                // Only lots with is_baidu 0 are flagged as recommended.
                if (recParkPot.getParkpotid().equals(parkPotInfo1.getParkpotid()) && recParkPot.getIs_baidu() == 0) {
                    recParkPot.setIs_tuijian(true);
                    parkPotInfo1.setIs_tuijian(true);
                }
                // Entries without coordinates are placed at (0,0), not skipped.
                LatLng latLng = new LatLng(0, 0);
                if (!StringUtils.isEmpty(parkPotInfo1.getBaidula()) && !StringUtils.isEmpty(parkPotInfo1.getBaidulo())) {
                    latLng = new LatLng(Double.parseDouble(parkPotInfo1.getBaidula()),
                            Double.parseDouble(parkPotInfo1.getBaidulo()));
                }

                items.add(new MyItem(latLng, parkPotInfo1, SchoolParkMapActivity1.this));
            }

            if (mClusterManager != null) {
                mClusterManager.addItems(items);
                mClusterManager.cluster();
                mClusterManager.hideInfoWindow();
            }
        }
    }

    /**
     * Sets marker layering on the worker thread: markers without lot data, with classify "10", or
     * without classify or id stay at 1; the rest get 100, and recommended ones go to the top.
     */
    public void setMarkerIndex(List<MyItem> items) {
        mExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                for (MyItem item : items) {
                    Marker marker = mClusterManager.getDefaultClusterRenderer().getMarker(item);
                    ParkPotInfo parkPotInfo = item.getmParkPotInfo();
                    if (marker != null) {
                        if (parkPotInfo == null || parkPotInfo.getParkpotclassify().equals("10")
                                || TextUtils.isEmpty(parkPotInfo.getParkpotclassify()) || TextUtils.isEmpty(parkPotInfo.getParkpotid())) {
                            marker.setZIndex(1);
                        } else {
                            marker.setZIndex(100);
                            if (parkPotInfo.isIs_tuijian()) {
                                marker.setToTop();
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Runs on the main thread. It keeps the clicked and the recommended markers visible
     * (re-showing the recommendation window for non-"poi" classify) and hides all others unless
     * Constants.IS_MARKVISIBLE.
     */
    public void setMarkerVisbale(MyItem clickMarker) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String recParkId = "";
                if (recParkPot != null && !StringUtils.isEmpty(recParkPot.getParkpotid())) {
                    recParkId = recParkPot.getParkpotid();
                }
                for (Marker marker : mClusterManager.getMarkerCollection().getMarkers()) {
                    ParkPotInfo markerParkPotInfo = ((MyItem) mClusterManager.getDefaultClusterRenderer().getClusterItem(marker)).getmParkPotInfo();
                    if ((markerParkPotInfo != null && markerParkPotInfo.getParkpotid().equals(clickMarker.getmParkPotInfo().getParkpotid())) || mClickedMarker == marker) {
                        marker.setVisible(true);
                    } else if (markerParkPotInfo != null && markerParkPotInfo.getParkpotid().equals(recParkId)) {
                        marker.setVisible(true);
                        if (StringUtils.isEmpty(markerParkPotInfo.getParkpotclassify()) || !markerParkPotInfo.getParkpotclassify().startsWith("poi")) {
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
     * Copies every entry into the display list; a null or empty input leaves it empty.
     */
    public final void getDisPlayParkPotInfos(List<ParkPotInfo> parkPotInfoList, LatLng latLng) {

        displayParkPotInfoList.clear();

        if (parkPotInfoList == null || parkPotInfoList.size() == 0) {
            return;
        }

        displayParkPotInfoList.addAll(parkPotInfoList);
    }

    /**
     * Switches a filter code between the base set and its alternate: false turns 1 into 4, true
     * turns 4 into 1; codes outside these pairs are unchanged.
     */
    public void changeSearchType(boolean flag) {
        if (!flag) {
            if (parkpotType == 0) {
                parkpotType = 3;
            } else if (parkpotType == 1) {
                parkpotType = 4;
            } else if (parkpotType == 2) {
                parkpotType = 5;
            }
        } else {
            if (parkpotType == 3) {
                parkpotType = 0;
            } else if (parkpotType == 4) {
                parkpotType = 1;
            } else if (parkpotType == 5) {
                parkpotType = 2;
            }
        }
    }

    /**
     * Toggles traffic on the map and swaps the button icon to match.
     */
    public void onTrafficStatus() {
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

    /**
     * Validates the target against the adapter's item count; outside it a short toast is shown and
     * nothing scrolls.
     */
    public final void move(int n) {
        if (n >= 0 && n < parkListAdapter.getItemCount()) {
            mIndex = n;
            recyclerMapPlayground.stopScroll();
            selScrollType = 1;
            moveToPosition(n);        //常规移动

        } else {
            getUiDelegate().toastShort("超出范围了");
        }
    }

    /**
     * For example, with rows 3 to 8 visible: target 2 scrolls straight to it; target 5 scrolls by
     * child 2's top; target 12 scrolls it into view and sets move so onScrolled finishes the
     * alignment.
     */
    public final void moveToPosition(int n) {
        //获取第一项和最后一项的Position
        int firstItem = manager.findFirstVisibleItemPosition();
        int lastItem = manager.findLastVisibleItemPosition();
        if (n <= firstItem) {
            recyclerMapPlayground.scrollToPosition(n);
        } else if (n <= lastItem) {
            int top = recyclerMapPlayground.getChildAt(n - firstItem).getTop();
            recyclerMapPlayground.scrollBy(0, top);
        } else {
            recyclerMapPlayground.scrollToPosition(n);
            move = true;
        }
    }

    /**
     * Dropping these maps to null makes bindParkPotInfoList fall back to the default lot order.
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

    /**
     * Delivered on the main thread because useEventBus returns true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onEventMainThread(EventCenter event) {
        if (event != null) {
            onEventComming(event);
        }
    }

    /**
     * Event 10040 resets to the default filter and queries again around the current centre.
     */
    public void onEventComming(EventCenter eventCenter) {
        if (eventCenter.getEventCode() == 10040) {
            setDefaultType();
            getAroundParks(centerLoc);
        }
    }

    /**
     * Mode 1 with filter 0 is the "全部" state, index 0 of the fixed menu.
     */
    public final void setDefaultType() {
        selectType = 1;
        parkpotType = 0;
        setBtnView(0);
    }

    /**
     * Marks one menu row as selected. 0 to 2 pick a fixed-menu row and clear the other menu; -1
     * clears both; a larger n selects row n - 3 of menuTopAdapter, so n = 5 selects its row 2.
     */
    public final void setBtnView(int n) {
        selectIndex = n;
        if (n == 0 || n == 1 || n == 2) {
            if (gdMenuTopAdapter != null) {
                for (int i = 0; i < gdMenuTopAdapter.getDataSource().size(); i++) {
                    if (i == n) {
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

            if (n == -1) {
                if (menuTopAdapter != null) {
                    for (int i = 0; i < menuTopAdapter.getDataSource().size(); i++) {
                        menuTopAdapter.getDataSource().get(i).setSelect(false);
                    }
                    menuTopAdapter.notifyDataSetChanged();
                }
            } else if (menuTopAdapter != null) {
                for (int i = 0; i < menuTopAdapter.getDataSource().size(); i++) {
                    if (i == n - 3) {
                        menuTopAdapter.getDataSource().get(i).setSelect(true);
                        selMenuName = menuTopAdapter.getDataSource().get(i).getName();
                    } else {
                        menuTopAdapter.getDataSource().get(i).setSelect(false);
                    }
                }
                menuTopAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Selects the menuTopAdapter row whose map_poi_type equals the name and sets selectIndex to
     * its position plus 3; the fixed menu is cleared, and with several matches the last one wins.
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
                    selectIndex = i + 3;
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
     * Builds the fixed menu from "全部", "停车场" and, when module_roadside is "1", "路边"; positions
     * match the indices used by setBtnView, while dealClickMenu matches by name.
     */
    public final void setGdMenuTopView() {
        gdtop_list.clear();

        MapPoiTypeInfo poiTypeInfo = new MapPoiTypeInfo();
        poiTypeInfo.setName("全部");
        poiTypeInfo.setMap_poi_type("");
        gdtop_list.add(0, poiTypeInfo);

        MapPoiTypeInfo poiTypeInfo1 = new MapPoiTypeInfo();
        poiTypeInfo1.setName("停车场");
        poiTypeInfo1.setMap_poi_type("");
        gdtop_list.add(1, poiTypeInfo1);

        Global.module_roadside = MMKVUtils.getString("module_roadside", "0");
        if (Global.module_roadside.equals("1")) {
            MapPoiTypeInfo poiTypeInfo2 = new MapPoiTypeInfo();
            poiTypeInfo2.setName("路边");
            poiTypeInfo2.setMap_poi_type("");
            gdtop_list.add(2, poiTypeInfo2);
        }

        gdMenuTopAdapter.setData(gdtop_list);
    }

    /**
     * Appends the charging entry and a "更多" entry to top_list without clearing it first. The
     * more_list types must be numeric, because Integer.valueOf throws on other text.
     */
    public final void setMenuTopView() {
        Global.module_ev = MMKVUtils.getString("module_ev", "0");
        if (Global.module_ev.equals("1")) {
            MapPoiTypeInfo poiTypeInfo1 = new MapPoiTypeInfo();
            poiTypeInfo1.setName("充电桩");
            poiTypeInfo1.setMap_poi_type("");
            top_list.add(0, poiTypeInfo1);
        }

        if (!StringUtils.isEmpty(more_list)) {
            MapPoiTypeInfo poiTypeInfo2 = new MapPoiTypeInfo();
            poiTypeInfo2.setName("更多");
            poiTypeInfo2.setMap_poi_type("");
            top_list.add(top_list.size(), poiTypeInfo2);

            mFwMenuList.clear();
            for (MapPoiTypeInfo info : more_list) {
                MenuItem item = new MenuItem(info.getName(), info.getMap_poi_type(), Integer.valueOf(info.getMap_poi_type()));
                mFwMenuList.add(item);
            }
        }

        menuTopAdapter.setData(top_list);
    }

    /**
     * A fixed-menu tap stops any voice search, drops POI results, sets the mode and filter,
     * returns to list zoom and queries again. For example, "停车场" sets filter 2, which requests
     * parkpot_type "2" and excludes classify "01".
     */
    public final void dealClickMenu(final MapPoiTypeInfo model) {

        if (!StringUtils.isEmpty(speak_keyword)) {
            finishByBaidu();
        }

        poiParkPotList.clear();
        if (model.getName().equals("全部")) {
            setDefaultType();
            if (mClusterRenderer != null) {
                mClusterRenderer.setSelectType(selectType);
            }
            map_zoom_default = MAP_ZOOM_LIST;
            getAroundParks(centerLoc);
        } else if (model.getName().equals("停车场")) {
            setBtnView(1);
            selectType = 1;
            if (mClusterRenderer != null) {
                mClusterRenderer.setSelectType(selectType);
            }
            parkpotType = 2;
            map_zoom_default = MAP_ZOOM_LIST;
            getAroundParks(centerLoc);
        } else if (model.getName().equals("路边")) {
            setBtnView(2);
            selectType = 1;
            if (mClusterRenderer != null) {
                mClusterRenderer.setSelectType(selectType);
            }
            parkpotType = 1;
            map_zoom_default = MAP_ZOOM_LIST;
            getAroundParks(centerLoc);
        }
    }

    @Override
    public boolean onMyLocationClick() {
        // Returning false leaves the default handling of the my-location tap in place.
        return false;
    }

    @Override
    public boolean setFinishBackEnable() {
        return super.setFinishBackEnable();
    }

    @Override
    public boolean setSwipeBackEnable() {
        // Swipe-to-go-back is turned off, so the map can take horizontal drags.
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

    public static MapFragment newInstance() {
        return new MapFragment();
    }

    /**
     * Runs initMapView on the main thread before the background step, which returns the
     * success() bundle; message 0 starts the wait dialog and message 1 delivers the bundle for
     * its "result" flag.
     */
    public class InitMapDataAsyncTask extends WeakAsyncTask<String, Integer, Bundle, Handler> {

        public InitMapDataAsyncTask(Context context, Handler handler) {
            super(context, handler);
        }

        @Override
        public void onPreExecute(Handler handler) {
            handler.obtainMessage(0).sendToTarget();
            initMapView();
        }

        @Override
        public Bundle doInBackground(Handler handler, String... params) {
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
}
