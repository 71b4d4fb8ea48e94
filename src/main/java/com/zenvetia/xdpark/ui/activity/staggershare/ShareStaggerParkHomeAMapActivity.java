/*
 * Runs the map home screen for staggered shared parking: it locates the user, draws a location
 * marker on an AMap view and searches shared parking spots around the map centre. The first spot
 * after sorting is shown as the recommended one in a bottom panel. Location callbacks end in
 * refreshAMapView, which searches around the first fix, while camera stops and the scan button go
 * through moveMapRefreshMark to getAroundSharePark. That request fills shareParkPortList and
 * counts down a latch; a background thread waiting on the latch posts MSG_WHAT_NEARPARKINFO to
 * MainHandler, which calls RefreshMarker on the main thread. isRunning spans this whole round
 * trip.
 */
package com.zenvetia.xdpark.ui.activity.staggershare;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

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
import com.zenvetia.lib_common.widget.flowlayout.FlowLayout;
import com.zenvetia.lib_common.widget.flowlayout.TagAdapter;
import com.zenvetia.lib_common.widget.flowlayout.TagFlowLayout;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.app.AppActivity;
import com.zenvetia.xdpark.app.XdParkApp;
import com.zenvetia.xdpark.common.Global;
import com.zenvetia.xdpark.database.model.ParkPotInfo;
import com.zenvetia.xdpark.databinding.ActivitySharestaggerparkhomeAmapLayoutBinding;
import com.zenvetia.xdpark.manager.MyLocationManager;
import com.zenvetia.xdpark.model.LocationBean;
import com.zenvetia.xdpark.model.ShareParkPort;
import com.zenvetia.xdpark.model.StationInfo;
import com.zenvetia.xdpark.model.VipTypeItem;
import com.zenvetia.xdpark.net.bean.GetSshareParkpotListResponse;
import com.zenvetia.xdpark.utils.LogUtils;
import com.zenvetia.xdpark.utils.StaticUtils;
import com.zenvetia.xdpark.utils.maputils.ChargeMarkerManager;
import com.zenvetia.xdpark.utils.maputils.ComparatorSortShareStaggerParkList;
import com.zenvetia.xdpark.utils.maputils.MapUtils;
import com.zenvetia.xdpark.utils.maputils.ShareStaggerParkMarkerAMapManager;
import com.zenvetia.xdpark.viewmodel.RequestViewModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

import org.jetbrains.annotations.Nullable;

/**
 * desc:交错共享停车首页
 */

public class ShareStaggerParkHomeAMapActivity extends AppActivity implements MyLocationManager.LocationListener,
        AMap.OnMapClickListener, AMap.OnMapTouchListener, AMap.OnMapLoadedListener, AMap.OnCameraChangeListener {
    /**
     * Data-binding root set in initView; every view access in this class goes through it, so
     * nothing may touch views before initView has run.
     */
    public ActivitySharestaggerparkhomeAmapLayoutBinding binding;
    public RequestViewModel requestViewModel;

    //地图
    public TextureMapView mAMapView;
    public AMap aMap;
    /**
     * Shared instance obtained from ShareStaggerParkMarkerAMapManager.getInstance in setUpMap and
     * released statically in onDestroy; it draws the park markers and reports marker taps back
     * through the onWidgetClick callback.
     */
    public ShareStaggerParkMarkerAMapManager mMarkerManager;       //交错共享车位Marker管理类
    public static float MAP_ZOOM_LIST = 17.0f;                     //锁定停车场  缩放级别
    /**
     * Last camera zoom seen by onCameraChangeFinish; a camera stop at a different zoom only
     * updates this value and skips the search.
     */
    public float map_zoom_default = 17.0f;                         //地图缩放级别
    /**
     * Search radius in metres, 5 * 1000 = 5000, handed to getSshareParkpotList by
     * getAroundSharePark.
     */
    public final int distance = 5 * 1000;                          //车场搜索范围--默认5000米
    public Marker locationMarker;                                  //定位图标
    public Projection projection;
    /**
     * centerLoc is the point the last search ran around and the point RefreshMarker receives from
     * the handler; preCenterLoc is only written by MyCancelCallback.
     */
    public LatLng preCenterLoc, centerLoc;                         //缓存的中心点
    public String preCenterAddress, centerAddress;                 //缓存的中心点地标名称
    /**
     * Holds the target of the last startMoveLocationAndMap call so its finish or cancel can move
     * the location marker and sync the cached centre.
     */
    public MyCancelCallback myCancelCallback = new MyCancelCallback();   //地图移动事件

    public Animation animation;
    public static final int MSG_WHAT_NEARPARKINFO = 7;
    /**
     * Created fresh for each search with a count of one; the observer in getSshareParkpotList
     * counts it down and the waiting thread in getAroundSharePark then posts
     * MSG_WHAT_NEARPARKINFO.
     */
    public CountDownLatch latch;
    public String city;
    /**
     * Chooses, in refreshAMapView, whether a new fix moves the camera as well as the marker;
     * startMoveLocationAndMap sets it back to false, so each true value covers one fix.
     */
    public boolean useMoveToLocationWithMapMode = false;
    public boolean isClickParkMarker;
    public boolean isOpenTraffice;
    /**
     * Static so the background thread in getAroundSharePark can post to it; it is recreated in
     * initData and reaches the activity through a weak reference.
     */
    public static MainHandler mHandler;

    public String phoneNumber;
    public ParkPotInfo parkPotInfo;
    public static final String INTENT_KEY_PARKPOTINFO = "parkpotinfo";


    /**
     * Raw result of the last successful non-empty search; RefreshMarker copies it into
     * displayParkPotInfoList before sorting, so the sort does not reorder this list.
     */
    public List<ShareParkPort> shareParkPortList = new ArrayList<>();
    public List<ShareParkPort> displayParkPotInfoList = new ArrayList<>();
    public List<String> mVals = new ArrayList<>();
    public ShareParkPort currentShareParkPort;
    /**
     * Id of the first spot after sorting, set in showRecommedInfoWindow; a marker tap compares
     * against it to decide whether the recommended icon is shown.
     */
    public String sParkId = "";                        //推荐车位ID
    /**
     * Prices parsed from the spot's viptype_json and shown through StringUtils.fen2yuan;
     * initShowParkView does not reset them, so they keep the last parsed value when a unit is
     * absent.
     */
    public int dayprice, monthprice;
    public boolean isday, ismonth;
    public boolean isReLocation;

    public int screenWidth, screenHeight;           //屏幕宽高
    /**
     * Stays -1 when the system has no status_bar_height dimension.
     */
    public int statusBarHeight = -1;                //状态栏高度
    public int rlParkInfoHeight, rvHeight;

    public boolean isFirstShow = true;
    /**
     * Set in initData and never cleared in this class, so every onResume rebuilds the map setup.
     */
    public boolean create;
    public boolean isFirstLoc = true;

    /**
     * parkPotInfo may be null; when given, its parkpotid is sent with each search as the
     * "parkpotid" parameter.
     */
    public static void start(BaseActivity context,@Nullable ParkPotInfo parkPotInfo) {
        Intent intent = new Intent(context, ShareStaggerParkHomeAMapActivity.class);
        intent.putExtra(INTENT_KEY_PARKPOTINFO, parkPotInfo);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sharestaggerparkhome_amap_layout;
    }

    @Override
    public BaseViewModel initViewModel() {
        // The same instance is returned to the base class and kept here, because
        // getSshareParkpotList issues its request through it.
        requestViewModel = getBaseViewModel(RequestViewModel.class, new RequestViewModel(getApplication()));
        return requestViewModel;
    }

    @Override
    public void initView() {
        binding = setContentViewByDb();

        initToolbar();

        mAMapView = binding.mapView;
        // The height is only known after the first layout pass, so the listener removes itself on
        // first call; without the removal it would fire on every layout.
        binding.llMenutop.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                binding.llMenutop.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                rvHeight = binding.llMenutop.getHeight();
            }
        });
        animation = AnimationUtils.loadAnimation(this, R.anim.rotating_anim);
        // Requires Global.mLocation to be set before this screen opens, since the centre is read
        // from it here without a null check.
        centerLoc = new LatLng(Global.mLocation.latitude, Global.mLocation.longitude);     //初始化中心点
        centerAddress = Global.mLocAddress;                                               //初始化中心点地标名称

    }

    public final void initToolbar() {
        setSupportActionBar(binding.homeToolbar);
    }


    @Override
    public void initData(Bundle bundle) {
        create = true;
        phoneNumber = getUserMobile();
        mHandler = new MainHandler(this);


        parkPotInfo = (ParkPotInfo) getSerializable(INTENT_KEY_PARKPOTINFO);
        // Looks the status bar height up by resource name in the system "android" package; a
        // result of 0 means the dimension was not found and the field keeps -1.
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
        // A relaunch of this running instance refreshes the user number and the preselected park
        // that later searches send.
        phoneNumber = getUserMobile();
        parkPotInfo = (ParkPotInfo) getSerializable(INTENT_KEY_PARKPOTINFO);
    }

    @Override
    public void setListener() {
        // All listed views route their taps to RxViewClick below.
        setRxViewClickListener(binding.ivCurrentScan, binding.rlToolbarRight, binding.tvGotoReservation,binding.llLaunchNavi,
                binding.llReservationParkpotSearch,binding.llReservationOrder,binding.llToolbarLeft);
    }

    @Override
    public void RxViewClick(View view) {
        super.RxViewClick(view);

        if (view == binding.ivCurrentScan) {
            // Same path as a camera stop: searches again only if the map centre has moved since
            // the last search.
            moveMapRefreshMark();
        }else if(view == binding.rlToolbarRight){
            // isReLocation is set before openLocation starts a new one-shot location request.
            isReLocation = true;
            openLocation();
        }else if(view == binding.tvGotoReservation){
            //跳转预约界面
            SstaggerParkSpaceDetailActivity.start(this, currentShareParkPort,null);
        }else if(view == binding.llLaunchNavi){//导航
            // Navigation uses the spot's baidu_la and baidu_lo values, in that order, as the
            // coordinate pair.
            StaticUtils.showChoiceNaviWay(new double[]{currentShareParkPort.getBaidu_la(), currentShareParkPort.getBaidu_lo()}, currentShareParkPort.getAddress(), this);
        }else if(view == binding.llReservationParkpotSearch){//车位搜索
            ShareStaggerParkPotSearchActivity.start(this);
        }else if(view == binding.llReservationOrder){//预约订单
            SstaggerParkOrderListActivity.start(this);
        }else if(view == binding.llToolbarLeft){//返回
            finish();
        }
    }


    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }


    //地图停止移动
    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // Camera events can arrive before a location or centre exists; searching then would have
        // no reference point.
        if (centerLoc == null || Global.mLocation == null) {
            return;
        }
        float zoom = cameraPosition.zoom;
        // Worked case: zoom starts at 17; a pinch to 16 stores 16 and returns without a search; a
        // later pan that stops at 16 matches and triggers moveMapRefreshMark.
        if (map_zoom_default != zoom) { //如果仅仅是缩放,不用获取数据.
            map_zoom_default = zoom;
            return;
        }
        moveMapRefreshMark();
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

    public final void moveMapRefreshMark() {
        // The field is read before the local of the same name shadows it, so oldPoint is the
        // previous search centre and the local is the camera target.
        LatLng oldPoint = this.centerLoc;
        LatLng centerLoc = aMap.getCameraPosition().target;
        // Straight-line distance in metres between the camera target and the last search centre; 0
        // means the map has not moved.
        float movedDistance = AMapUtils.calculateLineDistance(centerLoc, oldPoint);
        LogUtils.e(TAG, "" + movedDistance);
        // The reference check alone nearly always passes because the camera returns a new LatLng;
        // the distance check is what blocks a search when the centre is unchanged.
        // A stop while a search runs is left unrecorded, so the next stop or the scan button searches it.
        if (!isRunning && oldPoint != centerLoc && movedDistance > 0) { // 位置相同不刷新
            binding.ivCurrentScan.setVisibility(View.VISIBLE);
            // Alternates the scan button between 0.9 and 0 opacity on each accepted move.
            if (binding.ivCurrentScan.getAlpha() != 0.9f) {
                binding.ivCurrentScan.setAlpha(0.9f);
            } else {
                binding.ivCurrentScan.setAlpha(0);
            }
            // The new centre is stored before the search, because the handler later refreshes
            // markers around this field.
            this.centerLoc = centerLoc;
            getAroundSharePark(centerLoc);
        }
    }


    /**
     * 定位失败，用之前本地
     */
    @Override
    public void onLocationFail() {
        showGPRSTip();
        // The cached location is read from MMKV key "LocationBean"; if it is missing or cannot be
        // parsed, LocationDescirbe receives null and the map is not moved.
        LocationBean bean = JsonUtil.json2Obj(MMKVUtils.getString("LocationBean",""),LocationBean.class);
        LocationDescirbe(bean);
    }

    @Override
    public void onLocationSuccess(LocationBean result) {
        LocationDescirbe(result);
    }

    /**
     * Handles both location outcomes; the listener is removed and the manager's location stopped
     * first, so each openLocation yields a single fix.
     */
    public void LocationDescirbe(LocationBean result) {
        if (XdParkApp.getInstance().getLocationManager() != null) {
            XdParkApp.getInstance().getLocationManager().removeLocationListener(this);
            XdParkApp.getInstance().getLocationManager().ondestoryLocation();
        }
        if (result != null) {
            MMKVUtils.putString("city", result.getCity());

            double longitude = result.getLongitude();
            double latitude = result.getLatitude();
            // Global.mLocation is stored as a Baidu-typed LatLng while this map uses AMap's
            // LatLng; both are built from the same latitude and longitude values.
            Global.mLocation = new com.baidu.mapapi.model.LatLng(latitude, longitude);
            Global.mLocAddress = result.getAddress();
            String addres = result.getDistrict();
            // The district, not the full address, is shown in the address label.
            binding.tvChooseAddress.setText(addres);

            MapUtils.StoreMapInfo(Global.mLocAddress, result.getCity(), addres, latitude, longitude, result.getCitycode());
            LatLng amapLatlng = new LatLng(latitude, longitude);
            // An AMap LatLng is built from the same numbers for the location marker.
            refreshAMapView(amapLatlng);
        }
    }

    /**
     * lat:维度(y)。lng:经度(x)。
     *
     * @param latlng
     */
    public final void refreshAMapView(LatLng latlng) {
        // The first fix creates the marker, brings the camera to it and searches around it; later
        // fixes move it, with the camera too when useMoveToLocationWithMapMode is set or the
        // relocate button asked for the fix.
        if (locationMarker == null) {//第一次定位添加定位图标
            BitmapDescriptor descriptor = BitmapDescriptorFactory.fromAsset("ic_map_mylocation.webp");
            locationMarker = aMap.addMarker(new MarkerOptions().position(latlng).icon(descriptor).anchor(0.5f, 0.5f));
            centerLoc = latlng;
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latlng, MAP_ZOOM_LIST));
            getAroundSharePark(latlng);
        } else if (useMoveToLocationWithMapMode || isReLocation) {
            isReLocation = false;
            startMoveLocationAndMap(latlng);
        } else {
            startChangeLocation(latlng);
        }
    }

    public final void startMoveLocationAndMap(LatLng latlng) {
        if (projection == null) {
            // The projection is fetched once and cached; it stays null until the map can supply
            // one.
            projection = aMap.getProjection();
        }
        if (locationMarker != null && projection != null) {
            LatLng markerLocation = locationMarker.getPosition();
            // 从marker的经纬度坐标转换到屏幕上的坐标
            Point markerPoint = aMap.getProjection().toScreenLocation(markerLocation);
            // Pins the marker to its current screen pixel so it stays visually fixed while the
            // camera moves under it.
            locationMarker.setPositionByPixels(markerPoint.x, markerPoint.y);
        }
        myCancelCallback.setTargetLatlng(latlng);
        aMap.animateCamera(CameraUpdateFactory.changeLatLng(latlng), myCancelCallback);
        useMoveToLocationWithMapMode = false;
    }

    public final void startChangeLocation(LatLng latlng) {
        if (locationMarker != null) {
            LatLng curLatlng = locationMarker.getPosition();
            // The marker is only repositioned when the coordinate actually differs.
            if (curLatlng == null || !curLatlng.equals(latlng)) {
                locationMarker.setPosition(latlng);
            }
        }
    }

    /**
     * 停止动画
     */
    public void stopAnim() {
        // reset before clearAnimation returns the rotation to its start so the next startAnim
        // begins from zero.
        animation.reset();
        binding.ivMapSecrefresh.clearAnimation();

    }

    public void startAnim() {
        // The running rotation is cleared before restarting, so repeated calls do not stack
        // animations.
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
        // ChargeMarkerManager is torn down before the map is set up, so its markers are not left
        // on this map.
        if (create) {
            ChargeMarkerManager.onDestory();
            initAMapView();
        }
        if (mAMapView != null) {
            mAMapView.onResume();
        }
        // Runs on every resume, so returning to this screen locates again and refreshes the
        // location marker.
        openLocation();

    }

    /**
     * 启动定位
     */
    public final void openLocation() {
        startAnim();
        if (XdParkApp.getInstance().getLocationManager() == null) {
            XdParkApp.getInstance().initLocationManager();
        }
        XdParkApp.getInstance().getLocationManager().addLocationListener(this);
        // Completes through onLocationSuccess or onLocationFail, which both detach this listener.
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

        // The last known position is kept in MMKV as strings under lastLatitude and lastLongitude.
        if (Global.mLocation != null) {
            MMKVUtils.putString("lastLatitude", String.valueOf(Global.mLocation.latitude));
            MMKVUtils.putString("lastLongitude", String.valueOf(Global.mLocation.longitude));
        }
        if (latch != null) {
            latch.countDown();
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(this);
        }

        if (mMarkerManager != null) {
            // The manager is released through a static call, matching the shared instance handed
            // out by getInstance.
            ShareStaggerParkMarkerAMapManager.onDestory();
        }
        if (mAMapView != null) {
            mAMapView.onDestroy();
        }
        // Location is disabled when the screen closes, after the map view has been destroyed.
        MyLocationManager.disableGps(getContext());
    }


    //*******************************地图操作*******************************************************/

    public final void initAMapView() {
        // The AMap object is fetched once; setUpMap and the location style are applied again on
        // every call.
        if (aMap == null) {
            aMap = mAMapView.getMap();
        }
        setUpMap();
        setupLocationStyle();


    }


    public final void setUpMap() {
        aMap.getUiSettings().setMyLocationButtonEnabled(false);// 设置默认定位按钮是否显示
        aMap.getUiSettings().setZoomControlsEnabled(false);// 设置默认缩放按钮是否显示
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        aMap.setTrafficEnabled(false);// 设置是否显示路况，默认不显示
        if (mMarkerManager == null) {
            // The manager is created once, but the click callback and map listeners below are
            // attached again each time setUpMap runs.
            mMarkerManager = ShareStaggerParkMarkerAMapManager.getInstance(aMap, this);
        }
        mMarkerManager.setOnWidgetClick(new ShareStaggerParkMarkerAMapManager.onWidgetClick() {
            @Override
            public void showBottomView(ShareParkPort parkPotInfo) {
                // A tapped marker becomes the current park; the recommended icon is shown only
                // when its id equals sParkId.
                isClickParkMarker = true;
                mMarkerManager.setClickPark(true);
                if (parkPotInfo.getParkpotid().equals(sParkId)) {
                    initShowParkView(parkPotInfo, true);
                } else {
                    initShowParkView(parkPotInfo, false);

                }

            }

            @Override
            public void showBottomChargView(StationInfo stationInfo) {

            }

            @Override
            public void showNaviDialog(ShareParkPort parkPotInfo) {

            }

            @Override
            public void showNaviChargDialog(StationInfo stationInfo) {

            }

        });
        // Marker taps go to the manager, which calls showBottomView above; map, touch and camera
        // events come back to this activity.
        aMap.setOnMarkerClickListener(mMarkerManager);
        aMap.setOnMapLoadedListener(this);
        aMap.setOnMapClickListener(this);
        aMap.setOnMapTouchListener(this); // 地图手势监听
        aMap.setOnCameraChangeListener(this);
    }

    @Override
    public void onMapLoaded() {

    }

    public final void setupLocationStyle() {
        // 自定义系统定位蓝点
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // The SDK's own location dot is hidden and its accuracy circle made fully transparent,
        // leaving locationMarker as the only location icon.
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER);
        myLocationStyle.showMyLocation(false);
        // 自定义精度范围的圆形边框颜色
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));
        // 设置圆形的填充颜色
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
        // Anchor of the location icon as fractions of its width and height.
        myLocationStyle.anchor(0.5f, 0.576f);
        aMap.setMyLocationStyle(myLocationStyle);
    }

    @Override
    public void onMapClick(LatLng latLng) {

    }


    @Override
    public void onTouch(MotionEvent motionEvent) {

    }


    //刷新交错共享Marker
    public final void initShowParkView(ShareParkPort parkPotInfo, boolean isRecommendPark) {
        // The unit flags are cleared per park so a previous park's units do not decide which price
        // view is shown.
        isday = false;
        ismonth = false;
        currentShareParkPort = parkPotInfo;
        binding.tvPlaygroundName.setText(parkPotInfo.getParkpot_name()!=null ? parkPotInfo.getParkpot_name():"");
        binding.tvPlaygroundDesc.setText(" | "+(parkPotInfo.getAddress()!=null ? parkPotInfo.getAddress():""));
        if (isRecommendPark) {//推荐车场，前面显示图标
            binding.ivParkingType.setVisibility(View.VISIBLE);
        } else {
            binding.ivParkingType.setVisibility(View.GONE);
        }
        List<VipTypeItem> viptype_json = parkPotInfo.getViptype_json();

        // Each item whose unit is "day" or "month" sets that price from its string, parsed as an
        // integer; other units are ignored and a later item of the same unit overwrites an earlier
        // one.
        if (!StringUtils.isEmpty(viptype_json)) {
            for (VipTypeItem vipTypeItem : viptype_json) {
                if (vipTypeItem.getUnit().equals("day")) {
                    dayprice = Integer.valueOf(vipTypeItem.getPrice());
                    isday = true;
                } else if (vipTypeItem.getUnit().equals("month")) {
                    monthprice = Integer.valueOf(vipTypeItem.getPrice());
                    ismonth = true;
                }
            }

        }
        // Both units show the combined view and day alone shows the day view; month alone or no
        // unit at all falls to the month view.
        if (isday && ismonth) {  //2种都有
            binding.llMonthview.setVisibility(View.GONE);
            binding.llDayview.setVisibility(View.GONE);
            binding.llMdview.setVisibility(View.VISIBLE);

        } else if (isday && !ismonth) {
            binding.llMonthview.setVisibility(View.GONE);
            binding.llDayview.setVisibility(View.VISIBLE);
            binding.llMdview.setVisibility(View.GONE);
        } else {
            binding.llMonthview.setVisibility(View.VISIBLE);
            binding.llDayview.setVisibility(View.GONE);
            binding.llMdview.setVisibility(View.GONE);

        }

        binding.tvDaymoney.setText(StringUtils.fen2yuan(dayprice));
        binding.tvDmoney.setText(StringUtils.fen2yuan(dayprice));
        binding.tvMonthmoney.setText(StringUtils.fen2yuan(monthprice));
        binding.tvMoney.setText(StringUtils.fen2yuan(monthprice));
        // Tags are rebuilt per park: for example both units give 包日, 包月, 小型车, and no units give
        // only 小型车.
        mVals.clear();
        if (isday) {
            mVals.add("包日");
        }
        if (ismonth) {
            mVals.add("包月");
        }
        mVals.add("小型车");

        binding.flowlayout.setAdapter(new TagAdapter<String>(mVals) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) LayoutInflater.from(ShareStaggerParkHomeAMapActivity.this).inflate(R.layout.tag_parkpot_tv,
                        binding.flowlayout, false);
                tv.setText(s);
                return tv;
            }

            @Override
            public boolean setSelected(int position, String s) {
                // Position 0 is always preselected, whichever tag comes first.
                if (position == 0) {//选中第一个
                    return true;
                }
                return super.setSelected(position, s);
            }
        });

        binding.flowlayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Returning true consumes the tap, and the select listener below does nothing.
                return true;
            }
        });

        binding.flowlayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {


            }
        });


        binding.tvDistance.setText(StringUtils.getDistance(parkPotInfo.getDistance()));
        // The time line is only rewritten when open times are present; otherwise the previous
        // park's text stays.
        if (parkPotInfo.getOpen_time_json() != null) {
            String workday_state = parkPotInfo.getOpen_time_json().getWorkday_state();
            String workday_starttime = parkPotInfo.getOpen_time_json().getWorkday_starttime();
            String workday_endtime = parkPotInfo.getOpen_time_json().getWorkday_endtime();

            String holiday_state = parkPotInfo.getOpen_time_json().getHoliday_state();
            String holiday_starttime = parkPotInfo.getOpen_time_json().getHoliday_starttime();
            String holiday_endtime = parkPotInfo.getOpen_time_json().getHoliday_endtime();

            StringBuilder stringBuilder = new StringBuilder();
            // Holiday hours come first, then workday hours with a " | " prefix, for example "节假日
            // 08:00-20:00 | 工作日 07:00-22:00" when both states are "1".
            if (holiday_state.equals("1")) {
                stringBuilder.append("节假日 ");
                stringBuilder.append(holiday_starttime + "-" + holiday_endtime);
            }
            if (workday_state.equals("1")) {
                stringBuilder.append(" | 工作日 ");
                stringBuilder.append(workday_starttime + "-" + workday_endtime);
            }
            binding.tvPlaygroundTime.setText(stringBuilder.toString());
        }

    }

    /**
     * 附近车场
     *
     * @param point
     */
    public final void getAroundSharePark(LatLng point) {
        // isRunning stays true from here until MainHandler handles the result, so camera stops
        // during a search are ignored.
        if (isRunning) {
            return;//防止重复
        }
        isRunning = true;
        if (point == null) {
            hideWaitDialog();
            isRunning = false;
            stopAnim();
            return;
        }
        // A new latch per search; the thread below blocks on it until the request observer counts
        // it down.
        latch = new CountDownLatch(1);
        getSshareParkpotList(point, distance, "", "","", "");

        // Waiting happens off the main thread so the LiveData observer, which runs on the main
        // thread, can deliver the result and release the latch.
        new Thread() {
            @Override
            public void run() {
                try {
                    latch.await();
                    // The result is handed back to the main thread through the handler, which
                    // refreshes the markers and clears isRunning; a closed screen (onDestroy
                    // releases the latch) gets nothing.
                    if (!ShareStaggerParkHomeAMapActivity.this.isDestroyed()) {
                        mHandler.sendMessage(mHandler.obtainMessage(MSG_WHAT_NEARPARKINFO));
                    }
                } catch (InterruptedException e) {
                }
            }
        }.start();
    }



    public final void getSshareParkpotList(LatLng point, int distance, String vip_type, String amount, String leavearea, String key) {
        double lat = point.latitude;
        double lng = point.longitude;
        // The search point is sent as a latitude and longitude pair after passing through
        // StaticUtils.GCJ2BD.
        com.baidu.mapapi.model.LatLng mLatLng = StaticUtils.GCJ2BD(Global.mLocation);
        com.baidu.mapapi.model.LatLng latLng = new com.baidu.mapapi.model.LatLng(lat, lng);

        com.baidu.mapapi.model.LatLng GLLocation = StaticUtils.GCJ2BD(latLng);
        Map<String,Object> map = new HashMap<>();
        map.put("mobilenum",phoneNumber);
        map.put("city_code", "4201");
        map.put("longitude",""+GLLocation.longitude);
        map.put("latitude",""+GLLocation.latitude);
        map.put("vip_type", vip_type);
        // The amount argument is sent under the "open_time" key; getAroundSharePark passes empty
        // strings for every filter.
        map.put("open_time",amount);
        // A park passed to start or onNewIntent is sent with every search.
        map.put("parkpotid", parkPotInfo != null ? parkPotInfo.getParkpotid() : "");
        map.put("search_key",key);

        // The observer is registered with this activity as its lifecycle owner, so it only fires
        // while the screen is active.
        requestViewModel.getSshareParkpotListByPage(map).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> mBaseDto) {
                try {
                    // Every answer replaces shareParkPortList, so an empty result or an error
                    // leaves none of the previous area's spots for RefreshMarker.
                    shareParkPortList.clear();
                    if (mBaseDto.getStatusCode().equals("0")) {
                        GetSshareParkpotListResponse dto = (GetSshareParkpotListResponse) mBaseDto.getData();
                        if (dto != null && !StringUtils.isEmpty(dto.getList())) {
                            for (ShareParkPort p : dto.getList()) {
                                // The booking limits come once per response and are copied onto
                                // each spot so later screens can read them from the spot itself.
                                p.setSshare_day_advance_days(dto.getSshare_day_advance_days());
                                p.setSshare_day_advance_maxnum(dto.getSshare_day_advance_maxnum());
                                p.setSshare_month_advance_days(dto.getSshare_month_advance_days());
                                p.setSshare_month_advance_maxnum(dto.getSshare_month_advance_maxnum());
                                shareParkPortList.add(p);
                            }
                        }

                    } else if (mBaseDto.getStatusCode().equals("-1")) {
                        CheckError(mBaseDto);
                    }else if(mBaseDto.getStatusCode().equals("-99")){
                    }
                } catch (Exception e) {
                    return;
                } finally {
                    // Counting down in finally releases the waiting thread on every status code
                    // and even when parsing throws.
                    if (latch != null) {
                        latch.countDown();
                    }
                }
            }

        });
    }

    /**
     * Set by getAroundSharePark and cleared by MainHandler or by the null-point early return.
     */
    public boolean isRunning = false;

    public static class MainHandler extends UIHandler<ShareStaggerParkHomeAMapActivity> {
        public MainHandler(ShareStaggerParkHomeAMapActivity owner) {
            super(owner);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            ShareStaggerParkHomeAMapActivity activity = weakReference.get();
            // The weak reference is empty once the activity has been collected; the message is
            // then dropped.
            if (activity == null) {
                return;
            }

            switch (msg.what) {
                case MSG_WHAT_NEARPARKINFO: {
                    // Markers are refreshed around centerLoc, the point stored by
                    // moveMapRefreshMark before the search.
                    activity.RefreshMarker(activity.centerLoc);
                    activity.isRunning = false;

                }
                break;
                default:
                    break;
            }

        }
    }

    public void RefreshMarker(LatLng point) {
        // No spots hides the recommendation panel and leaves the existing markers untouched.
        if (shareParkPortList == null || shareParkPortList.size() <= 0) {
            binding.rlTuiJian.setVisibility(View.GONE);
            stopAnim();
            return;
        }

        getDisPlayParkPotInfos(shareParkPortList, point); //操作数据

        // Sorting decides the recommendation: index 0 after the sort is drawn as the recommended
        // marker and shown in the bottom panel.
        Collections.sort(displayParkPotInfoList, new ComparatorSortShareStaggerParkList());//排序

            showRecommedInfoWindow(displayParkPotInfoList);

        if (displayParkPotInfoList.size() > 0) {
            initShowParkView(displayParkPotInfoList.get(0), true);
            isClickParkMarker = true;
            // The marker whose park id matches the first spot is marked as clicked, so the map
            // highlight agrees with the panel.
            mMarkerManager.updateClickedMarker(displayParkPotInfoList.get(0).getParkpotid()); //根据车场找对应的Marker
            mMarkerManager.setClickPark(true);
            binding.rlTuiJian.setVisibility(View.VISIBLE);
        } else {
            binding.rlTuiJian.setVisibility(View.GONE);
            if (locationMarker != null) {
                mMarkerManager.hideInfoWindow(locationMarker); //隐藏InfoWin
            }
        }
        // Ends the refresh rotation started by openLocation.
        stopAnim();
    }


    public final void getDisPlayParkPotInfos(List<ShareParkPort> ParkPotInfos, LatLng point) {
        // Cleared first so repeated refreshes do not append to the previous results.
        displayParkPotInfoList.clear();
        if (ParkPotInfos == null || ParkPotInfos.size() == 0) {
            return;
        }
        for (ShareParkPort parkPotInfo : ParkPotInfos) {
            displayParkPotInfoList.add(parkPotInfo);
        }

    }

    //显示推荐车位
    public final void showRecommedInfoWindow(List<ShareParkPort> ParkPotInfos) {
        try {
            if (mMarkerManager != null) {
                // All existing markers and overlays are removed before redrawing; the finally
                // block draws the new set even if removal throws.
                mMarkerManager.removeRemarkMarker();
                mMarkerManager.removeEveryMarker();
                if (locationMarker != null) {
                    mMarkerManager.hideInfoWindow(locationMarker);//隐藏定位信息窗口
                }
                mMarkerManager.removeOverlay(mAMapView);
                // Clearing the map takes the location marker off too, so it is put back where it was.
                if (locationMarker != null) {
                    locationMarker = aMap.addMarker(new MarkerOptions().position(locationMarker.getPosition())
                            .icon(BitmapDescriptorFactory.fromAsset("ic_map_mylocation.webp")).anchor(0.5f, 0.5f));
                }
            }
        } catch (Exception e) {
        }finally {
            if (ParkPotInfos != null && ParkPotInfos.size() > 0) {
                if (null != aMap && mMarkerManager != null) {
                    // sParkId is taken from the first spot of the sorted list and passed to
                    // addMarkers, which also receives the full list.
                    sParkId = ParkPotInfos.get(0).getParkpotid();
                    mMarkerManager.addMarkers(ParkPotInfos, sParkId);
                    // The info window opens on the first spot only.
                    mMarkerManager.showRecommendParkInfoWindow(ParkPotInfos.get(0),1);
                }
            }
        }
    }

    @Override
    public void initFragmentData() {
    }

    /**
     * Either outcome of a camera move does the same work: place the location marker at the target
     * and make it the new centre, copying it and Global.mLocAddress into the cached pre-centre
     * fields.
     */
    public class MyCancelCallback implements AMap.CancelableCallback {

        public LatLng targetLatlng;

        public void setTargetLatlng(LatLng targetLatlng) {
            this.targetLatlng = targetLatlng;
        }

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
}
