/*
 * Shows a map screen of nearby bookable parking lots and refreshes them whenever the map settles
 * on a new center. On resume it sets up the map and marker manager and starts a one-shot location
 * fix, which places the user marker and stores the fix in Global and MMKV; the first fix also
 * brings the map to the user and searches around there. When the camera pans at an unchanged
 * zoom, moveMapRefreshMark picks a search radius and calls getAroundSharePark. That
 * method sends the list request and starts a thread that waits on a CountDownLatch, released by
 * the response observer. The thread then posts MSG_WHAT_NEARPARKINFO, and MainHandler redraws
 * markers and the info panel on the main thread. isRunning keeps a second search from starting
 * until the handler has finished the first.
 */
package com.zenvetia.xdpark.ui.activity.bookparking;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.Projection;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.zenvetia.lib_common.base.BaseActivity;
import com.zenvetia.lib_common.base.BaseDto;
import com.zenvetia.lib_common.base.BaseViewModel;
import com.zenvetia.lib_common.base.UIHandler;
import com.zenvetia.lib_common.utils.JsonUtil;
import com.zenvetia.lib_common.utils.MMKVUtils;
import com.zenvetia.lib_common.utils.ScreenUtils;
import com.zenvetia.lib_common.utils.StringUtils;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.app.AppActivity;
import com.zenvetia.xdpark.app.XdParkApp;
import com.zenvetia.xdpark.common.Global;
import com.zenvetia.xdpark.database.model.ParkPotInfo;
import com.zenvetia.xdpark.databinding.ActivityBookparkinghomeAmapLayoutBinding;
import com.zenvetia.xdpark.manager.MyLocationManager;
import com.zenvetia.xdpark.model.LocationBean;
import com.zenvetia.xdpark.model.StationInfo;
import com.zenvetia.xdpark.net.bean.GetSsharepreParkpotListResponse;
import com.zenvetia.xdpark.utils.LogUtils;
import com.zenvetia.xdpark.utils.StaticUtils;
import com.zenvetia.xdpark.utils.maputils.BookParkMarkerAMapManager;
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

/**
 * Acts as its own location, map click, touch, load and camera listener, so every callback below
 * reaches this one instance.
 */
public class BookParkingHomeAMapActivity extends AppActivity implements MyLocationManager.LocationListener, AMap.OnMapClickListener, AMap.OnMapTouchListener, AMap.OnMapLoadedListener, AMap.OnCameraChangeListener {
    public static final String INTENT_KEY_PARKPOTINFO = "parkpotinfo";
    public RequestViewModel requestViewModel;
    public boolean create;
    //所有附近的车位
    public List<ParkPotInfo> shareParkPortList = new ArrayList<>();

    //当前展示的车位
    public List<ParkPotInfo> displayParkPotInfoList = new ArrayList<ParkPotInfo>();
    /**
     * Lot shown in the bottom panel, used by the reservation and navigation buttons in
     * RxViewClick.
     */
    public ParkPotInfo currentShareParkPort;

    /**
     * Id of the lot marked as recommended in showRecommedInfoWindow; a marker click compares
     * against it to decide whether to show the ivParkingType badge.
     */
    public String sParkId = "";
    public String city;
    public boolean isClickParkMarker;
    public boolean isOpenTraffice;

    public String phoneNumber;
    public boolean ismonth;
    public boolean isday;

    public int monthprice;
    public int dayprice;

    //启动时传入的车位信息
    public ParkPotInfo parkPotInfo;

    public boolean isReLocation;
    /**
     * Static so the background wait thread in getAroundSharePark can post to it; it is recreated
     * in initData for each new instance.
     */
    public static MainHandler mHandler;
    public static float MAP_ZOOM_LIST = 17;   //--地图缩放级别

    public TextureMapView mAMapView;
    public ActivityBookparkinghomeAmapLayoutBinding binding;

    public BookParkMarkerAMapManager  mMarkerManager;  //关于点聚合Marker的管理
    public Animation animation;

    public Marker locationMarker;
    public AMap aMap;
    public Projection projection;
    public List<String> mVals = new ArrayList<>();
    public int rlParkInfoHeight;
    public int screenHeight;
    public int screenWidth;


    /**
     * Puts the possibly null lot under INTENT_KEY_PARKPOTINFO, which initData and onNewIntent read
     * back.
     */
    public static void start(BaseActivity baseActivity, @Nullable ParkPotInfo parkPotInfo) {
        Intent starter = new Intent(baseActivity, BookParkingHomeAMapActivity.class);
        starter.putExtra(INTENT_KEY_PARKPOTINFO, parkPotInfo);
        baseActivity.startActivity(starter);
    }

    @Override
    public BaseViewModel initViewModel() {
        requestViewModel = getBaseViewModel(RequestViewModel.class, new RequestViewModel(getApplication()));
        return requestViewModel;
    }

    @Override
    public void initView() {
        // The layout is bound here, so every binding access in later callbacks depends on initView
        // having run.
        binding = setContentViewByDb();
        initToolbar();
        mAMapView = binding.mapView;

        // One-shot layout listener: it removes itself on the first pass and records the measured
        // top menu height into rvHeight.
        binding.llMenutop.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                binding.llMenutop.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                rvHeight=binding.llMenutop.getHeight();
            }
        });

        animation = AnimationUtils.loadAnimation(this, R.anim.rotating_anim);

        // Seeds the search center from the last known global location, so the first camera-finish
        // comparison has a reference point.
        centerLoc = new LatLng(Global.mLocation.latitude, Global.mLocation.longitude);
        centerAddress = Global.mLocAddress;
    }

    public final void initToolbar() {
        setSupportActionBar(binding.homeToolbar);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Lets onResume know the map still needs setting up; nothing shown resets it, so
        // initAMapView runs on every resume and relies on its own null checks to reuse aMap and
        // mMarkerManager.
        create = true;
        //用户手机号
        phoneNumber = getUserMobile();
        mHandler = new MainHandler(BookParkingHomeAMapActivity.this);
        parkPotInfo = (ParkPotInfo)getSerializable(INTENT_KEY_PARKPOTINFO);
        // Looks up the platform status bar height by resource name; if no such resource exists,
        // statusBarHeight keeps its -1 default.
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
        //用户手机号
        phoneNumber = getUserMobile();
        // Re-reads the lot from the intent so the next search sends the new parkpotid.
        parkPotInfo = (ParkPotInfo)getSerializable(INTENT_KEY_PARKPOTINFO);
    }

    @Override
    public void onCreate(@androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (create) {
            // Clears the charge marker manager's state before this screen builds its own map
            // markers.
            ChargeMarkerManager.onDestory();
            initAMapView();
        }
        if (mAMapView != null) {
            mAMapView.onResume();
        }

        // A fresh location request runs on every resume and also restarts the refresh spinner.
        openLocation();
    }

    /**
     * Starts the spinner, creates the app-wide location manager if needed and registers this
     * screen before starting a fix; LocationDescirbe unregisters again, so each call yields one
     * result.
     */
    public final void openLocation(){
        startAnim();
        if (XdParkApp.getInstance().getLocationManager() == null) {
            XdParkApp.getInstance().initLocationManager();
        }
        XdParkApp.getInstance().getLocationManager().addLocationListener(this);
        XdParkApp.getInstance().getLocationManager().startLoction(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mAMapView != null) {
            mAMapView.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Saves the last coordinates as strings so a later launch can start from them.
        if (Global.mLocation != null) {
            MMKVUtils.putString("lastLatitude", String.valueOf(Global.mLocation.latitude));
            MMKVUtils.putString("lastLongitude", String.valueOf(Global.mLocation.longitude));
        }
        if (latch != null) {
            latch.countDown();
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mMarkerManager != null) {
            BookParkMarkerManager.onDestory();
        }
        if (mAMapView != null) {
            mAMapView.onDestroy();
        }
        MyLocationManager.disableGps(getContext());
    }

    /**
     * Reuses the existing AMap if there is one, then reapplies settings, listeners and the
     * location style.
     */
    public final void initAMapView() {
        if (aMap == null) {
            aMap = mAMapView.getMap();
        }
        setUpMap();
        setupLocationStyle();
    }

    public final void setUpMap() {
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.setMyLocationEnabled(true);
        aMap.setTrafficEnabled(false);


        // The marker manager is created once per activity; the click callback is reassigned on
        // every setup so it always points at this instance.
        if (mMarkerManager == null) {
            mMarkerManager = BookParkMarkerAMapManager.getInstance(aMap,this);
        }
        mMarkerManager.setOnWidgetClick(new BookParkMarkerAMapManager.onWidgetClick() {
            @Override
            public void showBottomView(ParkPotInfo info) {
                isClickParkMarker = true;
                mMarkerManager.setClickPark(true);
                // Only the lot matching sParkId, the current recommendation, is shown with the
                // recommendation badge.
                if (info.getParkpotid().equals(sParkId)){
                    initShowParkView(info,true);
                }else {
                    initShowParkView(info,false);
                }
            }

            @Override
            public void showBottomChargView(StationInfo info) {

            }

            @Override
            public void showNaviDialog(ParkPotInfo info) {

            }

            @Override
            public void showNaviChargDialog(StationInfo info) {

            }


        });
        // Marker clicks go to the manager, which calls back into showBottomView above.
        aMap.setOnMarkerClickListener(mMarkerManager);
        aMap.setOnMapLoadedListener(this);
        aMap.setOnMapClickListener(this);
        aMap.setOnMapTouchListener(this);
        aMap.setOnCameraChangeListener(this);

    }

    /**
     * 设置自定义定位蓝点
     */
    public final void setupLocationStyle() {
        MyLocationStyle myLocationStyle;
        myLocationStyle = new MyLocationStyle();//初始化定位蓝点样式类
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER);//连续定位、蓝点不会移动到地图中心点
        myLocationStyle.showMyLocation(false);
        // Both circle colors have zero alpha, so the accuracy circle is invisible and only the
        // custom marker shows.
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));// 设置圆形的边框颜色
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));// 设置圆形的填充颜色
        myLocationStyle.anchor(0.5f, 0.576f);
        aMap.setMyLocationStyle(myLocationStyle);
    }

    /**
     * 显示选中车场的信息
     */
    public final void initShowParkView(ParkPotInfo currentShareParkPort, boolean isTuanJian) {
        isday = false;
        ismonth =false;
        this.currentShareParkPort = currentShareParkPort;
        binding.tvPlaygroundName.setText(currentShareParkPort.getParkpotname() != null ? currentShareParkPort.getParkpotname() :"");
        // The address is prefixed with a separator so it reads after the name; a null address
        // leaves the field empty rather than showing "null".
        binding.tvPlaygroundDesc.setText(currentShareParkPort.getAddress() != null ? " | " + currentShareParkPort.getAddress() :"");

        if (isTuanJian){
            binding.ivParkingType.setVisibility(View.VISIBLE);
        }else {
            binding.ivParkingType.setVisibility(View.GONE);
        }

        binding.flowlayout.setVisibility(View.GONE);
        binding.llPlaygroundTime.setVisibility(View.GONE);
        binding.llHourmoney.setVisibility(View.GONE);
        binding.tvParkcount.setText(currentShareParkPort.getTotalparklotcount() + "");
        binding.tvFreecount.setText(currentShareParkPort.getFreecount() + "");

        binding.tvDistance.setText(StringUtils.getDistance(currentShareParkPort.getDistance()));
    }

    @Override
    public void onMapClick(LatLng latLng) {

    }

    @Override
    public void onMapLoaded() {

    }

    @Override
    public void onTouch(MotionEvent motionEvent) {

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
    public void RxViewClick(View view) {
        super.RxViewClick(view);
        // The scan button forces a search at the current camera center without waiting for a
        // camera event.
        if (view == binding.ivCurrentScan) {
            moveMapRefreshMark();

        } else if (view == binding.rlToolbarRight) {  //定位---重新获取
            // Marks the request as a user relocation before restarting the one-shot location fix.
            isReLocation = true;
            openLocation();
        }else if (view == binding.tvGotoReservation) {
            BookParkSpaceDetailActivity.start(BookParkingHomeAMapActivity.this,currentShareParkPort);

        }else if (view == binding.llLaunchNavi){
            // Passes the lot's two coordinate strings, parsed as doubles, with its address to the
            // navigation picker.
            StaticUtils.showChoiceNaviWay(new double[]{Double.valueOf(currentShareParkPort.getBaidula()),Double.valueOf(currentShareParkPort.getBaidulo())},currentShareParkPort.getAddress(),BookParkingHomeAMapActivity.this);

        }else if (view == binding.llReservationParkpotSearch){
            BookParkPotSearchActivity.start(this);

        }else if (view == binding.llReservationOrder){
            BookParkOrderListActivity.start(this);
        }else if (view == binding.llToolbarLeft){
            finish();
        }

    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    /**
     * A zoom change only records the new zoom and returns; a search runs only when the camera
     * stops at the same zoom as last time, so pans refresh and pinch zooms do not. Example:
     * default 17, the user zooms to 16, so 16 is stored with no search; the next pan at 16
     * searches.
     */
    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        if (centerLoc != null && Global.mLocation != null) {
            float mapZoom = cameraPosition.zoom;
            if (this.map_zoom_default != mapZoom) {
                this.map_zoom_default = mapZoom;
                return;
            }

            moveMapRefreshMark();

        }
    }

    /**
     * Picks the search radius from the zoom, then searches only when the camera center has moved
     * from the last search center.
     */
    public final void moveMapRefreshMark() {
        LatLng cameraTargetLatlng = aMap.getCameraPosition().target;

        // At zoom 18 or closer the radius is fixed at 5000 m; otherwise it is half the visible
        // diagonal, with the cast applied before the halving. Example: a 3001.7 m diagonal casts
        // to 3001 and halves to 1500.
        if (aMap.getCameraPosition().zoom >= 18) {
            distance = 5000;
        } else {
            LatLngBounds latLngBounds = aMap.getProjection().getVisibleRegion().latLngBounds;
            distance = (int) AMapUtils.calculateLineDistance(latLngBounds.northeast, latLngBounds.southwest) /2;
        }
        // This local shadows the radius field and holds the move distance from the last center.
        float distance = AMapUtils.calculateLineDistance(cameraTargetLatlng, centerLoc);
        LogUtils.e(TAG, "" + distance);
        // A stop while a search runs is left unrecorded, so the next stop or the scan button searches it.
        if (!isRunning && centerLoc != cameraTargetLatlng && distance > 0) {
            binding.ivCurrentScan.setVisibility(View.VISIBLE);
            // Each refresh toggles the scan button's alpha between 0.9 and 0.
            if (binding.ivCurrentScan.getAlpha() != 0.9f) {
                binding.ivCurrentScan.setAlpha(0.9f);
            } else {
                binding.ivCurrentScan.setAlpha(0f);
            }
            // Updating centerLoc before the request means the handler draws the results for this
            // new center.
            centerLoc = cameraTargetLatlng;
            getAroundSharePark(cameraTargetLatlng);
        }
    }

    @Override
    public void onLocationSuccess(LocationBean location) {
        LocationDescirbe(location);
    }

    @Override
    public void onLocationFail() {
        showGPRSTip();
        //定位失败时使用缓存的定位信息
        LocationBean locationBeanCache = JsonUtil.json2Obj(MMKVUtils.getString("LocationBean", ""), LocationBean.class);
        LocationDescirbe(locationBeanCache);
    }

    /**
     * Stops location updates first so each openLocation gives one result, then stores the fix
     * globally and in MMKV, shows the district and moves the user marker.
     */
    public void LocationDescirbe(LocationBean locationBean) {
        if (XdParkApp.getInstance().getLocationManager() != null) {
            XdParkApp.getInstance().getLocationManager().removeLocationListener(this);
            XdParkApp.getInstance().getLocationManager().ondestoryLocation();
        }
        if (locationBean != null) {
            MMKVUtils.putString("city", locationBean.getCity());
            double latitude = locationBean.getLatitude();
            double longitude = locationBean.getLongitude();
            // Global.mLocation uses the Baidu LatLng type, while the map in this screen uses the
            // AMap type built a few lines below.
            Global.mLocation = new com.baidu.mapapi.model.LatLng(latitude, longitude);
            Global.mLocAddress = locationBean.getAddress();
            String address = locationBean.getDistrict();
            binding.tvChooseAddress.setText(address);
            MapUtils.StoreMapInfo(Global.mLocAddress, locationBean.getCity(), address, latitude, longitude, locationBean.getCitycode());
            refreshAMapView(new LatLng(latitude, longitude));
        }
    }

    /**
     * Search radius in meters, set by moveMapRefreshMark and handed to getSsharepreParkpotList by
     * getAroundSharePark.
     */
    public int distance = 5000;

    public final void refreshAMapView(LatLng mLatLng){
        // The first fix creates the user marker, brings the camera to it and searches around it;
        // later fixes move it either together with the map (useMoveToLocationWithMapMode, or a
        // fix the relocate button asked for) or directly.
        if (null == locationMarker) {

            BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromAsset("ic_map_mylocation.webp");
            locationMarker = aMap.addMarker(new MarkerOptions().position(mLatLng)
                    .icon(bitmapDescriptor)
                    .anchor(0.5f, 0.5f));
            centerLoc = mLatLng;
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(mLatLng, MAP_ZOOM_LIST));
            getAroundSharePark(mLatLng);
        } else {
            if (useMoveToLocationWithMapMode || isReLocation) {
                isReLocation = false;
                startMoveLocationAndMap(mLatLng);
            } else {
                startChangeLocation(mLatLng);
            }
        }
    }

    public MyCancelCallback myCancelCallback = new MyCancelCallback();
    /**
     * False by default, and startMoveLocationAndMap sets it back to false, so a camera-following
     * move happens once per time it is set.
     */
    public boolean useMoveToLocationWithMapMode = false;

    /**
     * Camera callback that, on either finish or cancel, puts the user marker at the target and
     * records it as both the current and the previous center.
     */
    public class MyCancelCallback implements AMap.CancelableCallback {

        public void setTargetLatlng(LatLng targetLatlng) {
            this.targetLatlng = targetLatlng;
        }

        public LatLng targetLatlng;

        @Override
        public void onFinish() {
            if (locationMarker != null && targetLatlng != null) {
                locationMarker.setPosition(targetLatlng);
                centerLoc = targetLatlng;
                centerAddress = Global.mLocAddress;
                preCenterLoc = centerLoc;
                preCenterAddress = centerAddress;
            }

        }

        @Override
        public void onCancel() {

            if (locationMarker != null && targetLatlng != null) {
                locationMarker.setPosition(targetLatlng);
                centerLoc = targetLatlng;
                centerAddress = Global.mLocAddress;
                preCenterLoc = centerLoc;
                preCenterAddress = centerAddress;
            }

        }
    }

    /**
     * 开始进行Marker位置切换
     *
     * @param latlng
     */
    public final void startMoveLocationAndMap(LatLng latlng) {

        if (projection == null) {
            projection = aMap.getProjection();
        }

        //将定位Marker固定在当前屏幕位置
        if (locationMarker != null && projection != null) {
            LatLng markerLocaltion = locationMarker.getPosition();
            Point screenPosition = aMap.getProjection().toScreenLocation(markerLocaltion);
            locationMarker.setPositionByPixels(screenPosition.x, screenPosition.y);
        }
        // Stores the target in the shared callback so its finish or cancel handler knows where to
        // place the marker.
        myCancelCallback.setTargetLatlng(latlng);
        aMap.animateCamera(CameraUpdateFactory.changeLatLng(latlng), myCancelCallback);
        useMoveToLocationWithMapMode = false;
    }

    /**
     * 直接进行Marker位置切换
     *
     * @param latlng
     */
    public final void startChangeLocation(LatLng latlng) {

        // Moves the marker without touching the camera, and skips the update when it is already at
        // that point.
        if (locationMarker != null) {
            LatLng currentLatlng = locationMarker.getPosition();
            if (currentLatlng == null || !currentLatlng.equals(latlng)) {
                locationMarker.setPosition(latlng);
            }
        }
    }

    /**
     * Resets the rotating animation and clears it from the refresh icon; RefreshMarker calls this
     * after every search.
     */
    public void stopAnim() {
        animation.reset();
        binding.ivMapSecrefresh.clearAnimation();
    }

    public void startAnim() {
        animation.reset();
        binding.ivMapSecrefresh.clearAnimation();
        binding.ivMapSecrefresh.startAnimation(animation);
    }

    public boolean isFirstShow = true;
    public boolean isFirstLoc = true;  //--是否第一次定位
    public int rvHeight;

    @Override
    public void setListener() {
        // Clicks on these views are routed to RxViewClick.
        setRxViewClickListener(binding.ivCurrentScan,binding.rlToolbarRight,binding.tvGotoReservation,binding.llLaunchNavi,binding.llReservationParkpotSearch,binding.llReservationOrder,binding.llToolbarLeft);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bookparkinghome_amap_layout;
    }

    @Override
    public void initFragmentData() {

    }

    /**
     * Last camera zoom seen by onCameraChangeFinish; a difference from the new zoom means the user
     * zoomed instead of panned.
     */
    public float map_zoom_default = 17;   //--地图默认缩放级别

    /**
     * Reaches the activity through the weak reference from UIHandler, so a message arriving after
     * the activity is collected is dropped.
     */
    public static class MainHandler extends UIHandler<BookParkingHomeAMapActivity> {
        public MainHandler(BookParkingHomeAMapActivity activity) {
            super(activity);
        }
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            BookParkingHomeAMapActivity activity = weakReference.get();
            if (activity != null) {
                switch (msg.what) {
                    case MSG_WHAT_NEARPARKINFO:
                        // Redraws for the center stored when the search began, then clears
                        // isRunning so the next search can start.
                        activity.RefreshMarker(activity.centerLoc);
                        activity.isRunning = false;
                        break;
                }
            }

        }
    }

    public boolean isRunning = false;
    /**
     * Recreated for each search; the response observer counts it down and the wait thread blocks
     * on it.
     */
    public CountDownLatch latch;
    public static final int MSG_WHAT_NEARPARKINFO = 7;  //--附近车位查询完成

    //** 显示查询到的附近的车位信息
    public void RefreshMarker(LatLng latLng) {
        // With no results, the recommendation panel is hidden and the spinner stops; the existing
        // markers are left as they are.
        if (shareParkPortList != null && shareParkPortList.size() > 0) {
            getDisPlayParkPotInfos(shareParkPortList, latLng);
            // The sorted order decides the recommendation: element 0 is flagged, drawn as
            // recommended and shown in the panel.
            Collections.sort(displayParkPotInfoList, new ComparatorSortBookParkList());   //排序
            showRecommedInfoWindow(displayParkPotInfoList);
            //展示区默认显示排序后的第一个车位
            if (displayParkPotInfoList.size() > 0) {
                initShowParkView(displayParkPotInfoList.get(0),true);
                binding.rlTuiJian.setVisibility(View.VISIBLE);
            } else {
                binding.rlTuiJian.setVisibility(View.GONE);
                mMarkerManager.hideInfoWindow();
            }

            stopAnim();
        } else {
            binding.rlTuiJian.setVisibility(View.GONE);
            stopAnim();
        }
    }

    /**
     * Clears the display list first, then copies every lot with no filtering, so an empty or null
     * input leaves it empty.
     */
    public final void getDisPlayParkPotInfos(List<ParkPotInfo> shareParkPotInfos, LatLng latLng) {
        displayParkPotInfoList.clear();
        if (shareParkPotInfos == null || shareParkPotInfos.size() == 0) {
            return;
        }
        for (ParkPotInfo parkPotInfo : shareParkPotInfos) {
            displayParkPotInfoList.add(parkPotInfo);
        }
    }

    /*
    清空地图marker并重新添加
     */
    public final void showRecommedInfoWindow(List<ParkPotInfo> shareParkPotInfos) {
        // Marker clearing errors are swallowed, and the finally block still redraws the markers.
        try {
            if (mMarkerManager != null) {
                mMarkerManager.removeRemarkMarker();
                mMarkerManager.removeEveryMarker();
                mMarkerManager.hideInfoWindow();
                mMarkerManager.removeOverlay(mAMapView);
                // Clearing the map takes the location marker off too, so it is put back where it was.
                if (locationMarker != null) {
                    locationMarker = aMap.addMarker(new MarkerOptions().position(locationMarker.getPosition())
                            .icon(BitmapDescriptorFactory.fromAsset("ic_map_mylocation.webp")).anchor(0.5f, 0.5f));
                }
            }
        } catch (Exception e) {

        } finally {
            if (shareParkPotInfos != null && shareParkPotInfos.size() > 0 && aMap != null && mMarkerManager != null) {
                // Flags the first lot object itself as recommended, so the flag stays on that
                // shared object in shareParkPortList as well.
                shareParkPotInfos.get(0).setIs_tuijian(true);
                sParkId = shareParkPotInfos.get(0).getParkpotid();
                isClickParkMarker = true;
                mMarkerManager.setClickPark(true);
                mMarkerManager.addMarkers(shareParkPotInfos, sParkId);
            }
        }
    }


    /**
     * Only one search runs at a time: isRunning is set here and cleared by the handler, or
     * immediately when latLng is null.
     */
    public final void getAroundSharePark(LatLng latLng) {
        if (isRunning){
            return;
        }
        isRunning = true;
        if (latLng == null) {
            hideWaitDialog();
            isRunning = false;
            stopAnim();
            return;
        }
        latch = new CountDownLatch(1);

        // The request is sent before the wait thread starts; if the response came first, await
        // returns at once because the count is already zero.
        getSsharepreParkpotList(latLng, distance, "", "", "", "");

        // 等待请求结束后通知主线程刷新
        new Thread() {
            @Override
            public void run() {
                try {
                    latch.await();
                    if (!BookParkingHomeAMapActivity.this.isDestroyed()) {
                        mHandler.sendMessage(mHandler.obtainMessage(MSG_WHAT_NEARPARKINFO));
                    }
                } catch (InterruptedException e) {
                }
            }
        }.start();
    }
    public String centerAddress;
    public LatLng centerLoc;
    public String preCenterAddress;
    public LatLng preCenterLoc;
    public int statusBarHeight = -1;

    /**
     * Sends the center, converted with StaticUtils.GCJ2BD, along with the phone number, a fixed
     * city code, the launch lot id and the search key; the other parameters are not added to the
     * request.
     */
    public final void getSsharepreParkpotList(LatLng latLng, int distance,String start_date, String end_date,String usertype, String address) {
        com.baidu.mapapi.model.LatLng newLatlng = StaticUtils.GCJ2BD(Global.mLocation);
        newLatlng = StaticUtils.GCJ2BD(new com.baidu.mapapi.model.LatLng(latLng.latitude, latLng.longitude));

        Map<String, String> map = new HashMap<>();
        map.put("mobilenum", phoneNumber);
        map.put("city_code", "4201");
        map.put("longitude", "" + newLatlng.longitude);
        map.put("latitude", "" + newLatlng.latitude);
        map.put("parkpotid", parkPotInfo != null ? parkPotInfo.getParkpotid() : "");
        map.put("search_key", address);

        // Each call adds a new observer bound to this activity's lifecycle.
        requestViewModel.getSsharepreParkpotListByPage(map).observe(this, new Observer<BaseDto<Object>>() {

            @Override
            public void onChanged(BaseDto<Object> baseDto) {
                try {
                    // Every answer replaces the stored results, leaving them empty when the list
                    // is empty or the status is an error; "-1" goes to CheckError.
                    shareParkPortList.clear();
                    if (baseDto.getStatusCode().equals("0")) {
                        GetSsharepreParkpotListResponse listBean = (GetSsharepreParkpotListResponse)baseDto.getData();
                        if (listBean != null && !StringUtils.isEmpty(listBean.getList())) {
                            shareParkPortList.addAll(listBean.getList());
                        }
                    } else if (baseDto.getStatusCode().equals("-1")) {
                        CheckError(baseDto);
                    } else if (baseDto.getStatusCode().equals("-99")) {
                    }
                }catch (Exception e){

                }finally {
                    // Counting down in finally releases the wait thread even when parsing throws,
                    // so isRunning is always cleared after a response.
                    if (latch != null) {
                        latch.countDown();
                    }
                }

            }
        });
    }
}
