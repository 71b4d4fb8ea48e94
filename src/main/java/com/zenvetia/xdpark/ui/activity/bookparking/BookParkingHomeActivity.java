/*
 * Shows a Baidu map centred on the user's location, fetches nearby shareable parking lots and
 * draws them as markers, with a detail panel for the first, recommended lot. On first resume an
 * InitMapDataAsyncTask builds the map and registers this activity for map callbacks. Every later
 * resume, and the end of that task, starts a one-shot location request whose callback, LocationDescirbe, stores the fix, centres the
 * map and calls refreshMapView. getAroundSharePark sends the lot request and parks a worker thread
 * on a CountDownLatch; the response observer counts it down, the worker posts
 * MSG_WHAT_NEARPARKINFO, and MainHandler redraws markers on the main thread and clears isRunning.
 * Pans that end at an unchanged zoom requery around the new centre through moveMapRefreshMark.
 */
package com.zenvetia.xdpark.ui.activity.bookparking;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.utils.DistanceUtil;
import com.baidu.mapapi.utils.poi.BaiduMapPoiSearch;
import com.zenvetia.lib_common.base.BaseActivity;
import com.zenvetia.lib_common.base.BaseDto;
import com.zenvetia.lib_common.base.BaseViewModel;
import com.zenvetia.lib_common.base.UIHandler;
import com.zenvetia.lib_common.utils.JsonUtil;
import com.zenvetia.lib_common.utils.MMKVUtils;
import com.zenvetia.lib_common.utils.ScreenUtils;
import com.zenvetia.lib_common.utils.StringUtils;
import com.zenvetia.lib_common.utils.ViewUtil;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.app.AppActivity;
import com.zenvetia.xdpark.app.XdParkApp;
import com.zenvetia.xdpark.async.WeakAsyncTask;
import com.zenvetia.xdpark.common.Constants;
import com.zenvetia.xdpark.common.Global;
import com.zenvetia.xdpark.database.model.ParkPotInfo;
import com.zenvetia.xdpark.databinding.ActivityBookparkinghomeLayoutBinding;
import com.zenvetia.xdpark.manager.MyLocationManager;
import com.zenvetia.xdpark.model.LocationBean;
import com.zenvetia.xdpark.model.StationInfo;
import com.zenvetia.xdpark.net.bean.GetSsharepreParkpotListResponse;
import com.zenvetia.xdpark.utils.LogUtils;
import com.zenvetia.xdpark.utils.StaticUtils;
import com.zenvetia.xdpark.utils.maputils.BookParkMarkerManager;
import com.zenvetia.xdpark.utils.maputils.ChargeMarkerManager;
import com.zenvetia.xdpark.utils.maputils.ComparatorSortBookParkList;
import com.zenvetia.xdpark.utils.maputils.MapUtils;
import com.zenvetia.xdpark.viewmodel.RequestViewModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.jetbrains.annotations.Nullable;

public class BookParkingHomeActivity extends AppActivity implements MyLocationManager.LocationListener, BaiduMap.OnMapLoadedCallback, BaiduMap.OnMapClickListener, BaiduMap.OnMapTouchListener, BaiduMap.OnMapStatusChangeListener, BaiduMap.OnMyLocationClickListener {

    /**
     * Extra key under which start() puts the optional ParkPotInfo; initData and onNewIntent read
     * it back, and its parkpotid goes into every lot request.
     */
    public static final String INTENT_KEY_PARKPOTINFO = "parkpotinfo";
    /**
     * Message code the waiting worker thread posts once a lot request has finished; MainHandler
     * answers it by rebuilding the markers.
     */
    public static final int MSG_WHAT_NEARPARKINFO = 7;
    //百度地图缩放等级
    public static float MAP_ZOOM_LIST = 17;
    /**
     * Static so the worker thread started in getAroundSharePark can post to it; initData replaces
     * it with a handler for the current instance.
     */
    public static MainHandler mHandler;
    public RequestViewModel requestViewModel;
    public ActivityBookparkinghomeLayoutBinding binding;
    public int screenHeight, screenWidth;
    /**
     * Set once from the first layout pass of llMenutop; it stays 0 until then, so
     * changeMapViewHeight called earlier subtracts no top-bar height.
     */
    public int rvHeight;// 顶部列表高度
    public int rlParkInfoHeight;// 停车场详情框高度
    public BaiduMap mMap;

    /**
     * 记录当前选中的停车场id
     */
    public String sParkId = "";
    /**
     * 停车场列表返回的信息
     */
    public List<ParkPotInfo> shareParkPortList = new ArrayList<>();
    /**
     * Lot shown in the detail panel, set by initShowParkView; the reserve and navigation buttons
     * read it, so a lot must have been shown before they are used.
     */
    public ParkPotInfo currentShareParkPort;
    //显示的所有停车场
    public List<ParkPotInfo> displayParkPotInfoList = new ArrayList<>();
    /**
     * Assigned in initMapView, so it is null until the init task has run.
     */
    public BookParkMarkerManager mMarkerManager;
    public TextureMapView mMapView;
    public List<String> mVals = new ArrayList<>();

    public int dayprice;
    public int monthprice;
    public boolean isday;
    public boolean isOpenTraffice;
    public boolean ismonth;
    public String phoneNumber;

    /**
     * Last city for which an offline map download was started; LocationDescirbe compares each new
     * fix's city against it.
     */
    public String city;
    // 地图中心
    public LatLng centerLoc;
    public String centerAddress;
    public LatLng preCenterLoc;
    public String preCenterAddress;
    /**
     * Search radius in metres handed to getSsharepreParkpotList; moveMapRefreshMark and
     * refreshMapView recompute it before each query.
     */
    public int distance = 5000;

    public ParkPotInfo parkPotInfo;
    /**
     * Set by the locate button so the next fix re-centres and requeries even after the first fix;
     * refreshMapView clears it.
     */
    public boolean isReLocation;
    /**
     * True until the first fix has centred the map and started the first query.
     */
    public boolean isFirstLoc = true;
    public boolean isClickParkMarker;

    public Animation animation;
    /**
     * -1 means the platform status_bar_height dimension was not found; changeMapViewHeight then
     * leaves it out of the height sum.
     */
    public int statusBarHeight = -1;
    public boolean isFirstShow = true;
    //百度地图缩放等级
    public float map_zoom_default = 17;
    /**
     * Keeps lot requests from overlapping; getAroundSharePark sets it, and MainHandler clears it
     * after drawing markers, or getAroundSharePark clears it at once when the location is null.
     */
    public boolean isRunning = false;
    /**
     * One-shot latch created per request; the observer counts it down in a finally block, so the
     * waiting thread wakes whether the response succeeded, failed or threw.
     */
    public CountDownLatch latch;
    /**
     * While true, onResume runs initMapData; the init task's result message clears it.
     */
    public boolean create;

    /**
     * The ParkPotInfo may be null; it travels as a serializable extra under
     * INTENT_KEY_PARKPOTINFO.
     */
    public static void start(BaseActivity context, @Nullable ParkPotInfo parkPotInfo) {
        Intent intent = new Intent(context, BookParkingHomeActivity.class);
        intent.putExtra(INTENT_KEY_PARKPOTINFO, parkPotInfo);
        context.startActivity(intent);
    }

    @Override
    public BaseViewModel initViewModel() {
        requestViewModel = getBaseViewModel(RequestViewModel.class, new RequestViewModel(getApplication()));
        return requestViewModel;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bookparkinghome_layout;
    }

    @Override
    public void initView() {
        binding = setContentViewByDb();
        initToolbar();
        mMapView = binding.mapView;
        mMapView.showZoomControls(false);
        mMapView.showScaleControl(false);

        // The top bar's height is only known after layout, so a one-shot listener records it and
        // removes itself on the first pass.
        binding.llMenutop.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                BookParkingHomeActivity.this.binding.llMenutop.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                rvHeight = binding.llMenutop.getHeight();
            }
        });
        animation = AnimationUtils.loadAnimation(this, R.anim.rotating_anim);
        // Starts from the last fix held in Global; until a location arrives this may be null,
        // which makes onMapStatusChangeFinish return early.
        centerLoc = Global.mLocation;
        centerAddress = Global.mLocAddress;
    }

    public final void initToolbar() {
        setSupportActionBar(binding.homeToolbar);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Tells onResume that the map has not been built yet.
        create = true;
        phoneNumber = getUserMobile();
        mHandler = new MainHandler(this);
        parkPotInfo = (ParkPotInfo) getSerializable(INTENT_KEY_PARKPOTINFO);
        // Looks the status bar height up by resource name; an id of 0 means it is absent and
        // statusBarHeight stays -1.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        screenWidth = ScreenUtils.getScreenWidth(getContext());
        screenHeight = ScreenUtils.getScreenHeight(getContext());
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        phoneNumber = getUserMobile();
        // A reused instance picks up the new extra here, and the next lot request sends its
        // parkpotid.
        parkPotInfo = (ParkPotInfo) getSerializable(INTENT_KEY_PARKPOTINFO);
    }

    @Override
    public void setListener() {
        setRxViewClickListener(binding.ivCurrentScan,binding.rlToolbarRight,binding.tvGotoReservation,binding.llLaunchNavi,binding.llReservationParkpotSearch,binding.llReservationOrder,binding.llToolbarLeft);
    }

    @Override
    public void RxViewClick(View view) {
        super.RxViewClick(view);
        // Dispatches by comparing the clicked view against each view registered in setListener.
        if (view == binding.ivCurrentScan){
            // 刷新页面
            moveMapRefreshMark();
        }else if (view == binding.rlToolbarRight){
            // 定位
            isReLocation = true;
            // With isReLocation set, the fix that openLocation delivers makes refreshMapView
            // re-centre and requery.
            openLocation();
        }else if (view == binding.tvGotoReservation){
            // 预定
            BookParkSpaceDetailActivity.start(this,currentShareParkPort);
        }else if (view == binding.llLaunchNavi){
            // 导航
            StaticUtils.showChoiceNaviWay(new double[]{
                    Double.valueOf(currentShareParkPort.getBaidula()), Double.valueOf(currentShareParkPort.getBaidulo())},
                    currentShareParkPort.getAddress(), this);
        }else if (view == binding.llReservationParkpotSearch){
            // 搜索停车场
            BookParkPotSearchActivity.start(this);
        }else if (view == binding.llReservationOrder){
            // 预定订单列表
            BookParkOrderListActivity.start(this);
        }else if (view == binding.llToolbarLeft){
            finish();
        }
    }

    @Override
    public void tbLeftOnClick() {
    }

    @Override
    public void tbRightOnClick() {
    }

    @Override
    public boolean setSwipeBackEnable() {
        return false;
    }

    @Override
    public void initFragmentData() {
    }

    @Override
    public void onMapClick(LatLng latLng) {
    }

    @Override
    public void onMapPoiClick(MapPoi mapPoi) {
    }

    @Override
    public void onMapStatusChange(MapStatus mapStatus) {
    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus) {

    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

    }

    @Override
    public boolean onMyLocationClick() {
        return false;
    }

    @Override
    public void onTouch(MotionEvent motionEvent) {
    }

    @Override
    public void onMapStatusChangeFinish(MapStatus mapStatus) {
        LogUtils.d(TAG, "onMapStatusChangeFinish");
        // A requery needs both a current centre and a known fix; map movements before that are
        // ignored.
        if (centerLoc == null || Global.mLocation == null) {
            return;
        }
        // Example: zooming from 17 to 18 only stores 18 here and returns; a later pan that ends at
        // 18 passes this check and requeries.
        float mapZoom = mMap.getMapStatus().zoom;
        if (map_zoom_default != mapZoom) {
            map_zoom_default = mapZoom;
            return;
        }
        moveMapRefreshMark();
    }

    /**
     * 移动地图刷新标记
     */
    public final void moveMapRefreshMark() {
        MapStatus mapStatus = mMap.getMapStatus();
        LatLng target = mapStatus.target;
        //如果地图已经放大到一定程度,则搜索固定的范围为5公里,如果地图还未放大到一定程度,则展示可视区域内的范围
        if (mapStatus.zoom >= 18) {
            distance = 5000;
        } else {
            LatLngBounds latLngBounds = mapStatus.bound;
            distance = (int) DistanceUtil.getDistance(latLngBounds.northeast, latLngBounds.southwest) / 2;
        }
        // Distance from the new map target to the centre of the last query.
        double dis = DistanceUtil.getDistance(target, centerLoc);
        LogUtils.e(TAG, dis + "");
        // A requery happens only when the target is a different object at a positive distance and
        // no request is running; centerLoc then becomes the target, so the next pan is measured from this query.
        if (centerLoc != target && dis > 0 && !isRunning) {
            binding.ivCurrentScan.setVisibility(View.VISIBLE);
            // Each requery flips the scan button's alpha between 0.9 and 0.
            if (binding.ivCurrentScan.getAlpha() != 0.9f) {
                binding.ivCurrentScan.setAlpha(0.9f);
            } else {
                binding.ivCurrentScan.setAlpha(0.0f);
            }
            centerLoc = target;

            // No request is running here, so getAroundSharePark queries around the new centre.
            getAroundSharePark(target);
        }
    }

    @Override
    public void onLocationFail() {
        showGPRSTip();
        // Falls back to the last LocationBean stored as JSON under "LocationBean";
        // LocationDescirbe skips all map updates when this yields null.
        LocationBean locationBean = JsonUtil.json2Obj(MMKVUtils.getString("LocationBean", ""), LocationBean.class);
        LocationDescirbe(locationBean);
    }

    @Override
    public void onLocationSuccess(LocationBean locationBean) {
        LocationDescirbe(locationBean);
    }

    /**
     * 地图定位成功返回
     */
    public void LocationDescirbe(LocationBean location) {
        // Location is one-shot: every callback removes this listener and stops the manager, and
        // openLocation adds it again on the next request.
        if (XdParkApp.getInstance().getLocationManager() != null) {
            XdParkApp.getInstance().getLocationManager().removeLocationListener(this);
            XdParkApp.getInstance().getLocationManager().ondestoryLocation();
        }
        if (location != null) {
            MMKVUtils.putString("city", location.getCity());
            double longitude = location.getLongitude();
            double latitude = location.getLatitude();
            centerLoc = new LatLng(latitude, longitude);
            // Global.mLocation is shared across the app and is saved by onDestroy.
            Global.mLocation = centerLoc;
            Global.mLocAddress = location.getAddress();
            String distrit = location.getDistrict();
            // 从使用者的角度来说，更关心区
            binding.tvChooseAddress.setText(distrit);
            MapUtils.StoreMapInfo(Global.mLocAddress, location
                    .getCity(), distrit, latitude, longitude, location.getCitycode());
            MyLocationData locData = new MyLocationData.Builder().latitude(Global.mLocation.latitude).longitude(Global.mLocation.longitude).accuracy(0).direction(location.getDirection()).build();
            mMap.setMyLocationData(locData);
            BitmapDescriptor mCurrentMarker = BitmapDescriptorFactory.fromAssetWithDpi("ic_map_mylocation.webp");
            MyLocationConfiguration configuration = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, mCurrentMarker);
            mMap.setMyLocationConfiguration(configuration);
            // On the first fix the map is centred here and again inside refreshMapView.
            if (isFirstLoc) {
                changeMapViewHeight(MAP_ZOOM_LIST, false);
            }
            refreshMapView();
            // An offline map download for the city code starts on the first known city and
            // whenever a fix reports a city other than the stored one.
            if (TextUtils.isEmpty(city)) {
                city = location.getCity();
                MapUtils.downLoadMapView(location.getCitycode(), getContext());
            } else {
                if (!location.getCity().equals(city)) {//记录当前城市，如果当前城市改变了，则需要下载新当前城市的地图
                    MapUtils.downLoadMapView(location.getCitycode(), getContext());
                }
            }
        }
    }

    /**
     * 地图定位成功后刷新地图中心并获取周边停车场
     */
    public final void refreshMapView() {
        // On the first fix, and on a locate request, the centre resets to the fix, the map
        // re-centres, the radius comes from the visible bounds and a query starts; if both flags
        // are set, the second getAroundSharePark returns early because isRunning is already true.
        if (isFirstLoc) {
            centerLoc = Global.mLocation;
            centerAddress = Global.mLocAddress;
            preCenterLoc = centerLoc;
            preCenterAddress = centerAddress;
            changeMapViewHeight(MAP_ZOOM_LIST, false);
            if (mMap != null) {
                distance = (int) DistanceUtil.getDistance(mMap.getMapStatus().bound.northeast, mMap.getMapStatus().bound.southwest) / 2;
            }
            // 获取最近的共享停车场列表信息
            getAroundSharePark(centerLoc);
            isFirstLoc = false;
        }
        if (isReLocation) {
            centerLoc = Global.mLocation;
            centerAddress = Global.mLocAddress;
            preCenterLoc = centerLoc;
            preCenterAddress = centerAddress;
            changeMapViewHeight(MAP_ZOOM_LIST, false);
            if (mMap != null) {
                distance = (int) DistanceUtil.getDistance(mMap.getMapStatus().bound.northeast, mMap.getMapStatus().bound.southwest) / 2;
            }
            getAroundSharePark(centerLoc);
            isReLocation = false;
        } else {
            // Without a locate request the spinner stops here; after a query it is left for
            // RefreshMarker to stop.
            stopAnim();
        }
    }

    /**
     * 地图控件在不同的状态下调整地图控件的高度
     *
     * @param flag              地图缩放的比例
     * @param hasRecommendParks 当前地图区域是否有推荐停车场数据,有数据时调整顶部的Marker图标的位置
     */
    public final void changeMapViewHeight(float flag, boolean hasRecommendParks) {
        // A fixed 54 dp is subtracted together with the status bar, top bar and panel heights to
        // find the visible map strip.
        int sHeight = ViewUtil.dp2px(this, 54);
        if (hasRecommendParks) {
            rlParkInfoHeight = ViewUtil.viewHeight(binding.rlTuiJian);
        } else {
            rlParkInfoHeight = 0;
        }
        LogUtils.i(TAG, "screenHeight:" + screenHeight + "---sHeight:" + sHeight + "---statusBarHeight:" + statusBarHeight + "---rvHeight:" + rvHeight + "---rlChargeInfoHeight:" + rlParkInfoHeight);
        LogUtils.i(TAG, "screenHeight：地图高度：" + (screenHeight - sHeight - statusBarHeight - rvHeight - rlParkInfoHeight));
        int scaleControlMargin;
        if (statusBarHeight != -1) {
            // Example: screenHeight 2000, sHeight 162, statusBarHeight 72, rvHeight 200 and no
            // panel give (2000 - 162 - 72 - 200 - 0) / 2 = 783 as the y of the centre point.
            scaleControlMargin = (screenHeight - sHeight - statusBarHeight - rvHeight - rlParkInfoHeight) / 2;
        } else {
            scaleControlMargin = (screenHeight - sHeight - rvHeight - rlParkInfoHeight) / 2;
        }
        // The scale control and the map centre use the same point, at half the screen width, so
        // the map centres in the middle of the visible strip.
        mMapView.setScaleControlPosition(new Point((screenWidth) / 2, scaleControlMargin));
        MapUtils.setUserMapCenter(mMap, centerLoc,
                new Point(screenWidth / 2, scaleControlMargin), flag);
        // The recommendation marker is cleared and the fixed centre pin shown; with the panel
        // visible, the pin's bottom margin grows by half the panel height on top of the -20 dp
        // base.
        if (mMapView != null && mMapView.getVisibility() == View.VISIBLE) {
            mMarkerManager.removeRemarkMarker();
            RelativeLayout.LayoutParams mLayoutParams = (RelativeLayout.LayoutParams) binding.ivMarkerLocation.getLayoutParams();
            if (hasRecommendParks) {
                mLayoutParams.bottomMargin = ViewUtil.dp2px(getContext(), -20) + (rlParkInfoHeight) / 2;
            } else {
                mLayoutParams.bottomMargin = ViewUtil.dp2px(getContext(), -20);
            }
            binding.ivMarkerLocation.setLayoutParams(mLayoutParams);
            binding.ivMarkerLocation.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 停止刷新
     */
    public void stopAnim() {
        // Resetting and clearing the view's animation halts the spinning refresh icon.
        animation.reset();
        binding.ivMapSecrefresh.clearAnimation();
    }

    /**
     * 开始刷新
     */
    public void startAnim() {
        // Reset and clear come first so repeated calls restart the rotation from the beginning.
        animation.reset();
        binding.ivMapSecrefresh.clearAnimation();
        binding.ivMapSecrefresh.startAnimation(animation);
    }

    @Override
    public void onCreate(@androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The map is built only while create is still true.
        if (create) {
            // 清理充电桩标记
            ChargeMarkerManager.onDestory();
            // init Map Data
            initMapData();
        }
        // Map view lifecycle calls are forwarded only when IS_BAIDUMAP is set.
        if (Constants.IS_BAIDUMAP) {
            if (mMapView != null) {
                mMapView.onResume();
            }
        }
        // 开启地图定位; on the first resume the init task starts it once the map is built
        if (!create) {
            openLocation();
        }
    }

    /**
     * 开启地图定位
     */
    public final void openLocation() {
        // The spinner runs until a location or lot-result path calls stopAnim.
        startAnim();
        // The location manager is created lazily; the listener is added on each call because
        // LocationDescirbe removes it after every fix.
        if (XdParkApp.getInstance().getLocationManager() == null) {
            XdParkApp.getInstance().initLocationManager();
        }
        XdParkApp.getInstance().getLocationManager().addLocationListener(this);
        XdParkApp.getInstance().getLocationManager().startLoction(false);
    }


    @Override
    public void onPause() {
        super.onPause();
        if (XdParkApp.getInstance().getLocationManager() != null) {
            XdParkApp.getInstance().getLocationManager().removeLocationListener(this);
        }
        if (Constants.IS_BAIDUMAP) {
            if (mMapView != null) {
                mMapView.onPause();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The last fix is saved as strings under lastLatitude and lastLongitude.
        LatLng lastLoc = Global.mLocation;
        if (lastLoc != null) {
            MMKVUtils.putString("lastLatitude", String.valueOf(lastLoc.latitude));
            MMKVUtils.putString("lastLongitude", String.valueOf(lastLoc.longitude));
        }
        if (latch != null) {
            latch.countDown();
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mMarkerManager != null) {
            // The marker click listener is unregistered and the singleton marker manager released
            // before the map view is destroyed.
            mMap.removeMarkerClickListener(mMarkerManager);
            BookParkMarkerManager.onDestory();
        }
        if (Constants.IS_BAIDUMAP) {
            if (mMapView != null) {
                mMapView.onDestroy();
            }
        }
        BaiduMapPoiSearch.finish(getContext());
        MyLocationManager.disableGps(getContext());
    }

    // #######################################################Map################################################################

    /**
     * 初始化地图
     */
    public final void initMapData() {
        // Message 0 shows a wait dialog before the background work; message 1 hides it, clears
        // create and passes on the result bundle.
        InitMapDataAsyncTask task = new InitMapDataAsyncTask(this, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0: {
                        showWaitDialog("正在初始化地图数据, 请稍候...");
                        break;
                    }
                    case 1: {
                        hideWaitDialog();
                        create = false;
                        handleCompactResult((Bundle) msg.obj);
                        openLocation();
                        break;
                    }
                    default: {
                        super.handleMessage(msg);
                        break;
                    }
                }
            }
        });
        task.execute();
    }

    /**
     * 处理地图初始化返回数据
     */
    public final void handleCompactResult(Bundle bundle) {
        boolean success = bundle.getBoolean("result", false);
    }

    public final void initMapView() {
        // The map must exist before the marker manager, a singleton bound to this map and
        // activity, is created; every map callback is then routed to this activity.
        mMap = mMapView.getMap();
        mMap.setMyLocationEnabled(true);
        mMap.setTrafficEnabled(false);
        mMap.setBuildingsEnabled(false);
        mMarkerManager = BookParkMarkerManager.getInstance(mMap, BookParkingHomeActivity.this);
        mMarkerManager.setOnWidgetClick(new BookParkMarkerManager.onWidgetClick() {
            @Override
            public void showNaviDialog(ParkPotInfo lotInfo) {

            }

            @Override
            public void showBottomView(ParkPotInfo parkPortInfo) {
                // Tapping a marker shows its lot in the panel; the recommended badge appears only
                // when it is the lot stored in sParkId by showRecommedInfoWindow.
                isClickParkMarker = true;
                mMarkerManager.setClickPark(true);
                if (parkPortInfo.getParkpotid().equals(sParkId)) {
                    initShowParkView(parkPortInfo, true);
                } else {
                    initShowParkView(parkPortInfo, false);
                }
            }

            @Override
            public void showNaviChargDialog(StationInfo stationInfo) {

            }

            @Override
            public void showBottomChargView(StationInfo stationInfo) {

            }
        });
        mMap.setOnMarkerClickListener(mMarkerManager);
        mMap.setOnMapLoadedCallback(this);
        mMap.setOnMyLocationClickListener(this);
        mMap.setOnMapClickListener(this);
        mMap.setOnMapTouchListener(this);
        mMap.setOnMapStatusChangeListener(this);
    }

    @Override
    public void onMapLoaded() {
    }

    /**
     * 点击Maker时显示的Parkview
     *
     * @param parkPotInfo:点击的Marker对应的ParkPot信息
     * @param isTuijian      :点击的Marker是否是推荐Marker
     */
    public final void initShowParkView(ParkPotInfo parkPotInfo, boolean isTuijian) {
        // The price flags reset for each shown lot; a null name or address shows as empty text,
        // and the address always follows a " | " separator.
        isday = false;
        ismonth = false;
        currentShareParkPort = parkPotInfo;
        binding.tvPlaygroundName.setText(parkPotInfo.getParkpotname() != null ? parkPotInfo.getParkpotname() : "");
        binding.tvPlaygroundDesc.setText(" | " + (parkPotInfo.getAddress() != null ? parkPotInfo.getAddress() : ""));
        if (isTuijian) {
            binding.ivParkingType.setVisibility(View.VISIBLE);
        } else {
            binding.ivParkingType.setVisibility(View.GONE);
        }
        binding.flowlayout.setVisibility(View.GONE);
        binding.llPlaygroundTime.setVisibility(View.GONE);
        binding.llHourmoney.setVisibility(View.GONE);
        // Counts are shown as plain numbers; the distance is formatted by StringUtils.getDistance.
        binding.tvParkcount.setText(parkPotInfo.getTotalparklotcount() + "");
        binding.tvFreecount.setText(parkPotInfo.getFreecount() + "");
        binding.tvDistance.setText(StringUtils.getDistance(parkPotInfo.getDistance()));
    }


    /**
     * 获取周边可停车的停车场列表
     */
    public final void getAroundSharePark(LatLng location) {
        // While a request is running, further calls return here without querying.
        if (isRunning) {
            // 请求进行中时不重复请求
            return;
        }
        isRunning = true;
        // A null location releases the guard, hides the dialog and stops the spinner without
        // sending a request.
        if (location == null) {
            hideWaitDialog();
            isRunning = false;
            stopAnim();
            return;
        }
        // A fresh latch per request; the worker thread blocks on it and then posts a message, so
        // marker work happens on the main thread.
        latch = new CountDownLatch(1);
        getSsharepreParkpotList(location, distance, "", "", "", "");
        new Thread() {
            @Override
            public void run() {
                try {
                    latch.await();
                    if (!BookParkingHomeActivity.this.isDestroyed()) {
                        mHandler.sendMessage(mHandler.obtainMessage(MSG_WHAT_NEARPARKINFO));
                    }
                } catch (InterruptedException e) {

                }
            }
        }.start();
    }

    public final void getSsharepreParkpotList(LatLng location, int distance, String parktime_from, String parktime_to, String isprice, String taskid) {
        // Builds the request parameters; when location is null, the coordinates fall back to
        // Global.mLocation.
        Map<String, String> map = new HashMap<>();
        map.put("mobilenum", phoneNumber);
        map.put("city_code", "4201");
        map.put("longitude", location != null ? location.longitude + "" : Global.mLocation.longitude + "");
        map.put("latitude", location != null ? location.latitude + "" : Global.mLocation.latitude + "");
        // Sends the parkpotid of the lot passed at launch, or an empty string when none was given.
        map.put("parkpotid", parkPotInfo != null ? parkPotInfo.getParkpotid() : "");
        map.put("search_key", taskid);
        requestViewModel.getSsharepreParkpotListByPage(map).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> dto) {
                try {
                    // Every answer replaces the list, so an empty result or an error leaves no
                    // lots of the previous area; status "0" is success.
                    shareParkPortList.clear();
                    if (dto.getStatusCode().equals("0")) {
                        GetSsharepreParkpotListResponse getSsharepreParkpotListResponse = (GetSsharepreParkpotListResponse) dto.getData();
                        if (getSsharepreParkpotListResponse != null) {
                            if (!StringUtils.isEmpty(getSsharepreParkpotListResponse.getList())) {
                                shareParkPortList.addAll(getSsharepreParkpotListResponse.getList());
                            }
                        }
                    } else if (dto.getStatusCode().equals("-1")) {
                        // Status "-1" goes to CheckError; "-99" needs no action.
                        CheckError(dto);
                    } else if (dto.getStatusCode().equals("-99")) {

                    }
                } catch (Exception e) {
                    shareParkPortList.clear();
                    LogUtils.e(TAG, e.toString());
                } finally {
                    // Counting down in finally wakes the worker even when the cast or handling
                    // throws.
                    if (latch != null) {
                        latch.countDown();
                    }
                }
            }
        });
    }

    /**
     * 更新最近停车场标记
     *
     * @param location:当前地图中心位置
     */
    public void RefreshMarker(LatLng location) {
        // The fetched lots are copied, sorted by ComparatorSortBookParkList and redrawn; after
        // sorting, the first lot becomes the recommended one and fills the panel, and an empty
        // list hides the panel.
        if (shareParkPortList != null && shareParkPortList.size() > 0) {
            getDisPlayParkPotInfos(shareParkPortList, location);
            Collections.sort(displayParkPotInfoList, new ComparatorSortBookParkList());
            showRecommedInfoWindow(displayParkPotInfoList);
            if (displayParkPotInfoList.size() > 0) {
                initShowParkView(displayParkPotInfoList.get(0), true);
                binding.rlTuiJian.setVisibility(View.VISIBLE);
            } else {
                binding.rlTuiJian.setVisibility(View.GONE);
                mMarkerManager.hideInfoWindow();
            }
            // The spinner stops here whether or not lots were fetched.
            stopAnim();
        } else {
            binding.rlTuiJian.setVisibility(View.GONE);
            stopAnim();
        }
    }

    /**
     * 设置要显示的停车场信息
     */
    public final void getDisPlayParkPotInfos(List<ParkPotInfo> shareParkPortList, LatLng location) {
        // The display list is cleared first so repeated calls don't accumulate; every fetched lot
        // is then copied in order.
        displayParkPotInfoList.clear();
        if (shareParkPortList == null || shareParkPortList.size() == 0) {
            return;
        }
        for (ParkPotInfo temp : shareParkPortList) {
            displayParkPotInfoList.add(temp);
        }
    }

    /**
     * 更新显示当前停车场信息窗口
     */
    public final void showRecommedInfoWindow(List<ParkPotInfo> parkPotInfoList) {
        // Old markers, the info window and overlays are cleared with failures ignored; the finally
        // block still adds the new markers.
        try {
            if (mMarkerManager != null) {
                mMarkerManager.removeRemarkMarker();
                mMarkerManager.removeEveryMarker();
                mMarkerManager.hideInfoWindow();
                //清空地图中的覆盖物并添加新的Marker
                mMarkerManager.removeOverlay(mMapView);
            }
        } catch (Exception e) {
        } finally {
            if (parkPotInfoList != null && parkPotInfoList.size() > 0 && mMap != null && mMarkerManager != null) {
                // The first lot is flagged as recommended and its id kept in sParkId so later
                // marker taps can tell it apart.
                parkPotInfoList.get(0).setIs_tuijian(true);
                sParkId = parkPotInfoList.get(0).getParkpotid();
                isClickParkMarker = true;
                mMarkerManager.setClickPark(true);
                mMarkerManager.addMarkers(parkPotInfoList, sParkId);
            }
        }
    }

    // ######################################################################Main Handler################################################################################

    public static class MainHandler extends UIHandler<BookParkingHomeActivity> {

        public MainHandler(BookParkingHomeActivity activity) {
            super(activity);
        }

        /**
         * The activity is held by a weak reference; once it has been collected, the message is
         * dropped.
         */
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            BookParkingHomeActivity activity = weakReference.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case MSG_WHAT_NEARPARKINFO: {
                    // After the markers are drawn, isRunning is cleared so the next query can
                    // start.
                    activity.RefreshMarker(activity.centerLoc);
                    activity.isRunning = false;
                    break;
                }
            }

        }
    }

    /**
     * 初始化地图
     */
    public class InitMapDataAsyncTask extends WeakAsyncTask<String, Integer, Bundle, Handler> {

        /**
         * onPreExecute posts message 0 and calls initMapView on the main thread, and onPostExecute
         * posts message 1 carrying the result bundle to the handler from initMapData.
         */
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
        public void onPostExecute(Handler handler, Bundle result) {
            handler.obtainMessage(1, result).sendToTarget();
        }

        @Override
        public void onCancelled(Handler handler, Bundle result) {

        }
    }
}
