/*
 * Shows a map of charging stations around a search point and drives the user's current charging
 * session from the same screen. The shared location manager gives one fix per openLocation call,
 * which places a custom marker; the first fix and each camera stop that pans away from centerLoc
 * start a station search. The search goes out through RequestViewModel; a background thread
 * waits on a CountDownLatch that the response observer releases, then posts MSG_WHAT_NEARCHARGE
 * so MainHandler can merge and draw markers on the main thread. Separately, onResume fetches the
 * charge state, which sets the scan button's icon and decides what tapping it does.
 */
package com.zenvetia.xdpark.ui.activity.charge;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;

import cn.droidlover.xrecyclerview.RecyclerItemCallback;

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
import com.zenvetia.lib_common.base.BaseDialog;
import com.zenvetia.lib_common.base.BaseDto;
import com.zenvetia.lib_common.base.BaseViewModel;
import com.zenvetia.lib_common.base.UIHandler;
import com.zenvetia.lib_common.base.adapter.SimpleRecBindingViewHolder;
import com.zenvetia.lib_common.event.BusFactory;
import com.zenvetia.lib_common.event.EventCenter;
import com.zenvetia.lib_common.utils.JsonUtil;
import com.zenvetia.lib_common.utils.MMKVUtils;
import com.zenvetia.lib_common.utils.ScreenUtils;
import com.zenvetia.lib_common.utils.StringUtils;
import com.zenvetia.lib_common.utils.ViewUtil;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.app.AppActivity;
import com.zenvetia.xdpark.app.XdParkApp;
import com.zenvetia.xdpark.common.Global;
import com.zenvetia.xdpark.databinding.ActivityChargeHomeAmapBinding;
import com.zenvetia.xdpark.databinding.ItemFuntionGridBinding;
import com.zenvetia.xdpark.manager.MyLocationManager;
import com.zenvetia.xdpark.model.FunctionItem;
import com.zenvetia.xdpark.model.GetConnectorInfoResponse;
import com.zenvetia.xdpark.model.GetStationListByGpsResponse;
import com.zenvetia.xdpark.model.LocationBean;
import com.zenvetia.xdpark.model.SearchPoiCustomInfo;
import com.zenvetia.xdpark.model.StationInfo;
import com.zenvetia.xdpark.net.bean.GetChargeStateResponse;
import com.zenvetia.xdpark.net.bean.GetConnectorInfoBySnResponse;
import com.zenvetia.xdpark.net.bean.GetEvBusinessInfoResponse;
import com.zenvetia.xdpark.ui.adapter.charge.FunctionsGridAdapter;
import com.zenvetia.xdpark.ui.dialog.ChargeGoPayDialog;
import com.zenvetia.xdpark.ui.dialog.TitlePermissionDialog;
import com.zenvetia.xdpark.utils.ListUtils;
import com.zenvetia.xdpark.utils.LogUtils;
import com.zenvetia.xdpark.utils.StaticUtils;
import com.zenvetia.xdpark.utils.maputils.ChargeMarkerAMapManager;
import com.zenvetia.xdpark.utils.maputils.ChargeMarkerManager;
import com.zenvetia.xdpark.utils.maputils.MapUtils;
import com.zenvetia.xdpark.viewmodel.RequestViewModel;
import com.zenvetia.xdpark.widget.wechatqrcode.WeChatCaptureActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/**
 * The listener interfaces are wired up in setUpMap and openLocation. aMap and mMarkerManager stay
 * null until initAMapView has run, which is why the map callbacks check them first.
 */
public class ChargeHomeAMapActivity extends AppActivity implements MyLocationManager.LocationListener, AMap.OnMapClickListener, AMap.OnMapTouchListener, AMap.OnMapLoadedListener, AMap.OnCameraChangeListener {
    public RequestViewModel requestViewModel;
    public ActivityChargeHomeAmapBinding binding;
    public FunctionsGridAdapter adapter;
    public GetChargeStateResponse chargeState;
    public String phoneNumber;
    public String city;
    public String latitude;
    public String longitude;
    public TextureMapView mAMapView;
    public AMap aMap;
    public ChargeMarkerAMapManager mMarkerManager;
    /**
     * Zoom recorded by changeMapViewHeight while a station panel is open (18), against
     * MAP_ZOOM_LIST (17) when only the station markers are shown.
     */
    public static final float MAP_ZOOM_DEFAULT = 18;
    public static float MAP_ZOOM_LIST = 17;//离开列表展开图的默认缩放大小
    /**
     * The only message MainHandler acts on; it is sent once the station search latch has been
     * released.
     */
    public static final int MSG_WHAT_NEARCHARGE = 7;//获取附件充电桩
    public boolean isFirstLoc = true;
    public boolean isReLocation;
    // 优选钱包
    public int is_Optunitwallet;
    /**
     * Used as the label of the third grid item, which setHomeMenu adds only when is_Optunitwallet
     * is 1. A null or empty name falls back to 充电钱包.
     */
    public String walletname;
    public String uuid;
    public Projection projection;
    public boolean isOpenTraffice;// 是否开启路况
    public int screenWidth;
    public int screenHeight;
    public int rvHeight;
    public int rlChargeInfoHeight;
    public List<FunctionItem> functionItems;
    /**
     * -1 means the system status_bar_height dimen was not found in initData; changeMapViewHeight
     * then leaves the status bar out of its sum.
     */
    public int statusBarHeight = -1;
    /**
     * A fresh one-count latch is created for every search in getAroundCharges. The search
     * observer's finally block counts it down, and that wakes the waiting thread.
     */
    public CountDownLatch latch;
    /**
     * 200 * 10000 = 2,000,000. getAroundCharges overwrites it with 8 * 1000 = 8000 before every
     * request, so the larger value never reaches a search sent from this class.
     */
    public int distance = 200 * 10000;//默认全国范围
    /**
     * The last zoom recorded either by changeMapViewHeight or by onCameraChangeFinish. A camera
     * stop at a different zoom is treated as a zoom gesture, not a pan, and starts no search.
     */
    public float map_zoom_default=17;
    public String area;
    /**
     * start and onNewIntent use these keys. initData reads the literal "chargeState", which has
     * the same value as INTENT_KEY_IN_CHARGESTATE.
     */
    public static final String INTENT_KEY_IN_CHARGESTATE = "chargeState";
    public static final String INTENT_KEY_IN_AREA = "area";

    /**
     * Gets the shared RequestViewModel from the base class, passing a new instance for it to use
     * when none exists yet. Keeps a typed reference so the request methods below can call it
     * without casting.
     */
    @Override
    public BaseViewModel initViewModel() {
        requestViewModel = getBaseViewModel(RequestViewModel.class, new RequestViewModel(getApplication()));
        return requestViewModel;
    }

    /**
     * A tap on blank map closes the station detail panel and brings back the recommended-marker
     * view. It does this only for info window types 1 and 4, and only while a station is selected.
     * For any other type it just resets the recorded zoom and hides the location marker's info
     * window.
     */
    @Override
    public void onMapClick(LatLng latLng) {
        if (aMap != null && mMarkerManager != null) {
            int type = mMarkerManager.getInfoWindowType();
            if (type == 1 || type == 4) {
                if (binding.includeChargeMap.rlChargeinfo.getVisibility() == View.VISIBLE && clickChargingInfo != null) {
                    mMarkerManager.updateSelectedChaMarker();
                    if (locationMarker != null) {
                        mMarkerManager.hideInfoWindow(locationMarker);
                    }
                    binding.includeChargeMap.rlChargeinfo.setVisibility(View.GONE);
                    changeMapViewHeight(MAP_ZOOM_LIST, false);
                    showRecommedChaInfoWindow(displayChargePotInfoList);
                }

            } else {
                changeMapViewHeight(MAP_ZOOM_LIST, false);
                if (locationMarker != null) {
                    mMarkerManager.hideInfoWindow(locationMarker);
                }

            }

        }
    }


    /**
     * Set from a search result and consumed once by showRecommedChaInfoWindow, which auto-selects
     * the recommended station and then resets it to false.
     */
    public boolean isJoin;//一键导航推荐码
    public SearchPoiCustomInfo searchPoiCustomInfo;
    /**
     * Lets onTouch ignore the very first touch event after the activity is created.
     */
    public boolean isFirstShow = true;

    /**
     * Runs for every map touch event, so dragging the map also closes an open station panel.
     * Unlike onMapClick, it does not change the recorded zoom.
     */
    @Override
    public void onTouch(MotionEvent motionEvent) {
        if (!isFirstShow) {
            if (binding.includeChargeMap.rlChargeinfo.getVisibility() == View.VISIBLE && clickChargingInfo != null) {
                mMarkerManager.updateSelectedChaMarker();
                if (locationMarker != null) {
                    mMarkerManager.hideInfoWindow(locationMarker);
                }
                binding.includeChargeMap.rlChargeinfo.setVisibility(View.GONE);
                showRecommedChaInfoWindow(displayChargePotInfoList);
            }
        }
        isFirstShow = false;
    }

    /**
     * Picks the branch in refreshAMapView. onResume, onPause and startMoveLocationAndMap all clear
     * it, so new fixes normally only move the marker and leave the camera where it is.
     */
    public boolean useMoveToLocationWithMapMode = false;
    public LatLng preCenterLoc;
    public String preCenterAddress;
    /**
     * The point the stations were last searched around. moveMapRefreshMark compares the camera
     * target against it to decide whether the map has moved far enough to search again.
     */
    public LatLng centerLoc;
    public String centerAddress;
    /**
     * Custom marker for the user's position, created on the first fix in refreshAMapView and
     * reused after that.
     */
    public Marker locationMarker;

    /**
     * Needs centerLoc to be non-null. It searches again only when the camera target is a different
     * object from centerLoc and the straight-line distance between them is positive. Example: a
     * camera target exactly at centerLoc gives a distance of 0, so nothing happens. Before
     * searching, it moves centerLoc to the target so the next stop is measured from there.
     */
    public final void moveMapRefreshMark() {
        LatLng cameraTarget = aMap.getCameraPosition().target;
        float distance = AMapUtils.calculateLineDistance(cameraTarget, centerLoc);
        LogUtils.e(TAG, distance + "");
        // A stop while a search runs is left unrecorded, so the next stop or the scan button searches it.
        if (!isRunning && centerLoc != cameraTarget && distance > 0) {
            //显示屏幕扫描蓝色半圆
            binding.includeChargeMap.ivCurrentScan.setVisibility(View.VISIBLE);
            // Flips the scan overlay between alpha 0.9 and 0 on each refresh. The first call (from
            // the default alpha) goes to 0.9, the next to 0, then back to 0.9.
            if (binding.includeChargeMap.ivCurrentScan.getAlpha() != 0.9f) {
                binding.includeChargeMap.ivCurrentScan.setAlpha(0.9f);
            } else {
                binding.includeChargeMap.ivCurrentScan.setAlpha(0.0f);
            }
            centerLoc = cameraTarget;
            getAroundCharges(centerLoc);
        }
    }


    /**
     * Needs the animation that initView loads. Stops the spinning refresh icon once a search
     * finishes or is aborted.
     */
    public void stopAnim() {
        animation.reset();
        binding.includeChargeMap.includeMapBtGroup.ivMapRefresh.clearAnimation();
    }

    public Animation animation;

    /**
     * Resets the animation before starting it so each call spins from the start, even if a spin is
     * already running.
     */
    public void startAnim() {
        animation.reset();
        binding.includeChargeMap.includeMapBtGroup.ivMapRefresh.clearAnimation();
        binding.includeChargeMap.includeMapBtGroup.ivMapRefresh.startAnimation(animation);
    }


    /**
     * Without a fresh fix, it falls back to the LocationBean JSON last stored in MMKV. If that
     * parse gives null, LocationDescirbe skips updating the map.
     */
    @Override
    public void onLocationFail() {
        showGPRSTip();
        String locStr = MMKVUtils.getString("LocationBean", "");
        LocationBean locationBean = JsonUtil.json2Obj(locStr, LocationBean.class);
        LocationDescirbe(locationBean);
    }

    @Override
    public void onLocationSuccess(LocationBean locationBean) {
        LocationDescirbe(locationBean);
    }

    /**
     * Handles exactly one result per openLocation call: it unregisters this listener and tears
     * down the location manager before using the fix. The coordinates are published to Global and
     * MMKV and then drawn on the map.
     */
    public void LocationDescirbe(LocationBean bdLocation) {
        if (XdParkApp.getInstance().getLocationManager() != null) {
            XdParkApp.getInstance().getLocationManager().removeLocationListener(this);
            XdParkApp.getInstance().getLocationManager().ondestoryLocation();
        }
        if (bdLocation != null) {
            // 定位入口地区
            MMKVUtils.putString("city", bdLocation.getCity());
            double longitude = bdLocation.getLongitude();
            double latitude = bdLocation.getLatitude();
            // Global.mLocation keeps the raw latitude and longitude in a com.baidu LatLng without
            // any conversion. Later code reads it back as the user's position.
            Global.mLocation = new com.baidu.mapapi.model.LatLng(latitude, longitude);
            Global.mLocAddress = bdLocation.getAddress();
            String locDistrict = bdLocation.getDistrict();

            MapUtils.StoreMapInfo(Global.mLocAddress, bdLocation.getCity(), locDistrict, latitude, longitude, bdLocation.getCitycode());

            // The same numbers are wrapped in an AMap LatLng for drawing.
            LatLng gcjLatLng = new LatLng(latitude, longitude);
            refreshAMapView(gcjLatLng);


        }
    }

    /**
     * The first fix creates a marker centred on the point (anchor 0.5, 0.5), brings the camera to
     * it and searches around it. Later fixes either move the camera and marker together or just
     * move the marker, depending on useMoveToLocationWithMapMode.
     */
    public final void refreshAMapView(LatLng gcjLatLng) {
        if (locationMarker == null) {
            BitmapDescriptor icon = BitmapDescriptorFactory.fromAsset("ic_map_mylocation.webp");
            locationMarker = aMap.addMarker(new MarkerOptions().position(gcjLatLng)
                    .icon(icon)
                    .anchor(0.5f, 0.5f));
            centerLoc = gcjLatLng;
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(gcjLatLng, MAP_ZOOM_LIST));
            getAroundCharges(gcjLatLng);
        } else {
            if (useMoveToLocationWithMapMode) {
                startMoveLocationAndMap(gcjLatLng);

            } else {
                startChangeLocation(gcjLatLng);
            }
        }


    }

    /**
     * Holds a target point; its onFinish and onCancel put the marker and search centre on that
     * point.
     */
    public MyCancelCallback myCancelCallback = new MyCancelCallback();

    /**
     * Pins the marker to its current screen pixel so it stays fixed on screen while the camera
     * moves. It then moves the camera to the point, and myCancelCallback puts the marker back on
     * the map position when the move ends or is cancelled. The resulting camera stop
     * reaches onCameraChangeFinish, which can start a search around the new target.
     */
    public final void startMoveLocationAndMap(LatLng gcjLatLng) {

        if (projection == null) {
            projection = aMap.getProjection();
        }
        if (locationMarker != null && projection != null) {
            LatLng markerLocation = locationMarker.getPosition();
            Point screenPosition = aMap.getProjection().toScreenLocation(markerLocation);
            locationMarker.setPositionByPixels(screenPosition.x, screenPosition.y);

        }
        // The target is recorded before the camera moves so the callback already has it.
        myCancelCallback.setTargetLatlng(gcjLatLng);
        aMap.animateCamera(CameraUpdateFactory.changeLatLng(gcjLatLng), myCancelCallback);
        useMoveToLocationWithMapMode = false;
    }

    /**
     * Changes the marker position only when it differs from the current one, so repeated fixes at
     * the same point cause no marker updates.
     */
    public final void startChangeLocation(LatLng gcjLatLng) {
        if (locationMarker != null) {
            LatLng curMarkerLocation = locationMarker.getPosition();
            if (curMarkerLocation == null || !curMarkerLocation.equals(gcjLatLng)) {
                locationMarker.setPosition(gcjLatLng);
            }
        }
    }

    /**
     * Runs only when both a search centre and a user fix exist. A zoom change is recorded and ends
     * the call. Example: recorded 17, the user pinches to 16.2, so 16.2 is stored and nothing is
     * searched; a later pan at 16.2 searches. Because changeMapViewHeight writes 17 or 18 here,
     * the first differing camera stop after it is also swallowed.
     */
    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        if (centerLoc != null) {
            if (Global.mLocation != null) {
                float nowMapZoom = cameraPosition.zoom;
                if (map_zoom_default != nowMapZoom) {
                    map_zoom_default = nowMapZoom;
                    return;
                }
                moveMapRefreshMark();
            }
        }
    }

    /*
     * Activity状态回调
     */

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData runs before initView has set mAMapView, so the map view is created here.
        mAMapView.onCreate(savedInstanceState);
    }


    /**
     * Set true in initData and never cleared in this class, so the map setup runs on every resume.
     * The null checks in initAMapView and setUpMap keep the same aMap and marker manager, while
     * the listeners are registered again.
     */
    public boolean create;

    /**
     * The order matters. The charge state is fetched first, then the map is built and resumed, and
     * only then is a fix requested, so that the fix has an aMap to draw its marker on.
     */
    @Override
    public void onResume() {
        super.onResume();
        getChargeState();
        if (create) {
            ChargeMarkerManager.onDestory();
            initAMapView();
        }
        useMoveToLocationWithMapMode = false;
        if (mAMapView != null) {
            mAMapView.onResume();
        }
        openLocation();
    }

    /**
     * Starts the refresh spin and creates the location manager if needed. It registers this
     * activity for a single result, since LocationDescirbe removes the listener after the first
     * one.
     */
    public final void openLocation() {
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
        useMoveToLocationWithMapMode = false;
    }

    /**
     * Saves the last coordinates as strings for the next launch. All pending callbacks and
     * messages are removed from this screen's handler.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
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

        if (mAMapView != null) {
            mAMapView.onDestroy();
        }
        ChargeMarkerManager.onDestory();
        MyLocationManager.disableGps(getContext());
    }


    /*
     * 初始化控件
     */
    @Override
    public void initView() {
        // The one-shot layout listener removes itself first and then records the menu grid's
        // height, which changeMapViewHeight subtracts. centerLoc is seeded from Global.mLocation,
        // so a fix must already exist when this screen opens.
        binding = setContentViewByDb();
        initToolbar();
        mAMapView = binding.includeChargeMap.mapView;
        binding.includeChargeMap.ZoomControlView.setMapView(mAMapView);
        binding.chargehomeMenuRv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                binding.chargehomeMenuRv.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                rvHeight = binding.chargehomeMenuRv.getHeight();
            }
        });
        // 加载动画
        animation = AnimationUtils.loadAnimation(this, R.anim.rotating_anim);
        centerLoc = new LatLng(Global.mLocation.latitude, Global.mLocation.longitude);
        centerAddress = Global.mLocAddress;
        if (chargeState != null) {
            viewGotoCharging(getIntent());
        }
        // When the stored area is 北仑区 the charge-rule button is hidden. A missing value defaults
        // to 宁波, which shows it.
        if (MMKVUtils.getString("area", "宁波").equals("北仑区")) {
            binding.includeChargeMap.tvStationInfo.setVisibility(View.GONE);
        } else {
            binding.includeChargeMap.tvStationInfo.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Puts the session uuid and connector id on the given intent and opens ChargingActivity.
     * initView passes getIntent(), so the extras are added to this activity's own intent.
     */
    public void viewGotoCharging(Intent intent) {
        if (chargeState != null) {
            intent.putExtra("uuid", chargeState.getUuid());
            intent.putExtra("connectorid", chargeState.getConnectorid());
            startJxActivity(ChargingActivity.class, intent);
        }
    }

    /**
     * Builds the function grid. The span count equals the item count, so every item sits in one
     * row: two items, or three when the wallet item is added. Clicks with tag 0 open search for id
     * 0 and the charge record for id 1. The wallet item's id 2 has no case here, so clicking it
     * does nothing.
     */
    public final void setHomeMenu() {
        if (adapter == null) {
            adapter = new FunctionsGridAdapter(ChargeHomeAMapActivity.this);
        }
        adapter.setRecItemClick(new RecyclerItemCallback<FunctionItem, SimpleRecBindingViewHolder<ItemFuntionGridBinding>>() {
            @Override
            public void onItemClick(int position, FunctionItem model, int tag, SimpleRecBindingViewHolder<ItemFuntionGridBinding> holder) {
                super.onItemClick(position, model, tag, holder);
                if (tag == 0) {
                    switch (model.id) {
                        case 0:
                            startJxActivity(ChargeSearchActivity.class, new Intent());
                            break;
                        case 1:
                            startJxActivity(ChargeRecordActivity.class, new Intent());

                            break;
                    }
                }
            }
        });
        if (null == functionItems) {
            functionItems = new ArrayList<FunctionItem>();
        }
        functionItems.clear();
        functionItems.add(new FunctionItem(0, R.drawable.icon_chaxun, "站点查询", 0, 0));
        functionItems.add(new FunctionItem(1, R.drawable.icon_chongdianjilu, "充电记录", 0, 0));
        //优选钱包
        if (is_Optunitwallet == 1) {
            if (null == walletname || walletname.isEmpty()) {
                walletname = "充电钱包";
            }
            // 优选钱包
            functionItems.add(new FunctionItem(2, R.drawable.icon_cdqianbao, walletname, 0, 0));
        }
        adapter.setData(functionItems);
        binding.chargehomeMenuRv.setAdapter(adapter);
        int spanCount = functionItems.size();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, spanCount);
        binding.chargehomeMenuRv.setLayoutManager(gridLayoutManager);
    }

    public final void initToolbar() {
        setSupportActionBar(binding.homeToolbar);
    }

    /**
     * Launches this screen. Both extras may be null; initData stores a non-empty area in MMKV.
     */
    public static void start(BaseActivity activity, @Nullable GetChargeStateResponse chargeStateResponse, @Nullable String location) {
        Intent intent = new Intent(activity, ChargeHomeAMapActivity.class);
        intent.putExtra(INTENT_KEY_IN_CHARGESTATE, chargeStateResponse);
        intent.putExtra(INTENT_KEY_IN_AREA, location);
        activity.startActivity(intent);
    }

    @Override
    public void tbLeftOnClick() {

    }

    @Override
    public void tbRightOnClick() {

    }

    /**
     * Each instance gets its own MainHandler in initData. It is the handler the search thread
     * posts to.
     */
    public MainHandler mHandler;

    /**
     * Reads the charge state and area from the launch intent; a non-empty area is saved under
     * "area". statusBarHeight stays -1 when the android status_bar_height dimen cannot be found.
     * The screen sizes feed changeMapViewHeight.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        if (getIntent() != null) {
            chargeState = (GetChargeStateResponse) getIntent().getSerializableExtra("chargeState");
            area = getIntent().getStringExtra(INTENT_KEY_IN_AREA);
            if (area != null && !area.isEmpty()) {
                MMKVUtils.putString("area", area);
            }
        }
        create = true;
        mHandler = new MainHandler(this);
        phoneNumber = getUserMobile();
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen",
                "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        screenWidth = ScreenUtils.getScreenWidth(getContext());
        screenHeight = ScreenUtils.getScreenHeight(getContext());


    }

    /**
     * Only refreshes the fields. The new area is not saved to MMKV, and the charge state is
     * fetched again by the onResume that follows.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        phoneNumber = getUserMobile();
        chargeState = (GetChargeStateResponse) intent.getSerializableExtra(INTENT_KEY_IN_CHARGESTATE);
        area = intent.getStringExtra(INTENT_KEY_IN_AREA);
    }

    /**
     * Runs search completion on the main thread through a weak reference to the activity. Clearing
     * isRunning here is what allows the next getAroundCharges call through.
     */
    public static class MainHandler extends UIHandler<ChargeHomeAMapActivity> {

        public MainHandler(ChargeHomeAMapActivity mainActivity) {
            super(mainActivity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            ChargeHomeAMapActivity mainActivity = this.weakReference.get();
            if (mainActivity != null) {
                switch (msg.what) {
                    case MSG_WHAT_NEARCHARGE:
                        mainActivity.bindChargePotInfoList();
                        mainActivity.isRunning = false;
                        break;
                }
            }
        }
    }

    /**
     * Routes these views' clicks to RxViewClick through the base class's click wrapper.
     */
    @Override
    public void setListener() {
        setRxViewClickListener(binding.includeChargeMap.llLaunchNavi,
                binding.includeChargeMap.ivCurrentScan, binding.includeChargeMap.btnScanCd,
                binding.includeChargeMap.includeMapBtGroup.llSwitchTraffic, binding.includeChargeMap.includeMapBtGroup.ivSwitchTraffic, binding.includeChargeMap.includeMapBtGroup.tvSwitchTraffic, binding.llLeftBack, binding.linearMapSearch, binding.rlToolbarRight, binding.btnChargeRecord, binding.includeChargeMap.ivMapLocation);
    }

    /**
     * Handles the click dispatch; see the notes below for what each view does.
     */
    @Override
    public void RxViewClick(View view) {
        super.RxViewClick(view);
        if (view == binding.includeChargeMap.llLaunchNavi) {
            // Navigation reads clickChargingInfo, so it depends on a station being selected, as it
            // is whenever the detail panel is showing.
            double[] endNavi = new double[]{clickChargingInfo.getBaidula(), clickChargingInfo.getBaidulo()};
            StaticUtils.showChoiceNaviWay(endNavi, clickChargingInfo.getStation_name(), ChargeHomeAMapActivity.this);
        } else if (view == binding.includeChargeMap.ivCurrentScan) {
            moveMapRefreshMark();
        } else if (view == binding.includeChargeMap.btnScanCd) {
            btnScanCdClick();
        } else if (view == binding.includeChargeMap.includeMapBtGroup.llSwitchTraffic || view == binding.includeChargeMap.includeMapBtGroup.tvSwitchTraffic || view == binding.includeChargeMap.includeMapBtGroup.ivSwitchTraffic) {
            onTrafficStatus();
        } else if (view == binding.llLeftBack) {
            finish();
        } else if (view == binding.linearMapSearch) {
            // A picked search result becomes the new centre and is searched around. Its isJoin
            // flag makes showRecommedChaInfoWindow select the matching station automatically.
            ChargeSearchAMapActivity.start(this, city, "2", new ChargeSearchAMapActivity.OnResultListener() {
                @Override
                public void onSucceed(String name, SearchPoiCustomInfo searchPoiCustomInfo1, String area) {
                    isJoin = searchPoiCustomInfo1.isJoin();
                    searchPoiCustomInfo = searchPoiCustomInfo1;
                    centerLoc = new LatLng(searchPoiCustomInfo.getLatLng().latitude, searchPoiCustomInfo.getLatLng().longitude);
                    getAroundCharges(centerLoc);
                }

                @Override
                public void onError(String msg) {

                }
            });
        } else if (view == binding.rlToolbarRight || view == binding.btnChargeRecord) {
            ChargeRecordActivity.start(this);
        } else if (view == binding.includeChargeMap.ivMapLocation) {
            isReLocation = true;
            binding.tvMapSearch.setText("");
            // The locate button clears the search text and moves the camera back to the last fix.
            // The resulting camera stop may start a new search.
            startMoveLocationAndMap(new LatLng(Global.mLocation.latitude, Global.mLocation.longitude));

        }
    }


    /**
     * Guards against overlapping searches. It is set in getAroundCharges and cleared only by
     * MainHandler or by the null-point early exit.
     */
    public boolean isRunning = false;

    /**
     * Toggles the traffic layer and swaps the button icon. isOpenTraffice tracks which state is
     * currently shown.
     */
    public final void onTrafficStatus() {
        if (!isOpenTraffice) {
            binding.includeChargeMap.includeMapBtGroup.ivSwitchTraffic.setImageResource(R.drawable.icon_lukuang1);
            aMap.setTrafficEnabled(true);
            isOpenTraffice = true;
        } else {
            binding.includeChargeMap.includeMapBtGroup.ivSwitchTraffic.setImageResource(R.drawable.icon_lukuang0);
            aMap.setTrafficEnabled(false);
            isOpenTraffice = false;
        }

    }

    /**
     * Gets the map from the view once and then reapplies the map settings and location style.
     */
    public final void initAMapView() {
        if (aMap == null) {
            aMap = mAMapView.getMap();
        }
        setUpMap();
        setupLocationStyle();
    }

    /**
     * Turns off the built-in location and zoom buttons; ZoomControlView and ivMapLocation take
     * their place. The marker manager is created once through getInstance(aMap, this). Tapping a
     * station marker toggles the detail panel: if it is hidden, the tapped station is shown;
     * otherwise the panel is closed.
     */
    public final void setUpMap() {
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.setMyLocationEnabled(true);
        aMap.setTrafficEnabled(false);
        if (mMarkerManager == null) {
            mMarkerManager = ChargeMarkerAMapManager.getInstance(aMap, this);
        }
        mMarkerManager.setOnWidgetClick(new ChargeMarkerAMapManager.onWidgetClick() {
            @Override
            public void showNaviChargDialog(StationInfo stationInfo) {
            }

            @Override
            public void showBottomChargView(StationInfo stationInfo) {
                isClickChargMarker = true;
                if (binding.includeChargeMap.rlChargeinfo.getVisibility() == View.GONE) {
                    clickChargingInfo = stationInfo;
                    selectChargingName = clickChargingInfo.getStation_name();
                    showChargeInfo();
                    mMarkerManager.setClickCharg(true);
                } else {
                    binding.includeChargeMap.rlChargeinfo.setVisibility(View.GONE);
                    mMarkerManager.setClickCharg(false);

                }
            }
        });
        aMap.setOnMarkerClickListener(mMarkerManager);
        aMap.setOnMapLoadedListener(this);
        aMap.setOnMapClickListener(this);
        aMap.setOnMapTouchListener(this);
        aMap.setOnCameraChangeListener(this);
    }

    /**
     * With a hidden dot and transparent stroke and fill, the only visible position indicator is
     * locationMarker.
     */
    public final void setupLocationStyle() {
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER);//设置定位蓝点的展示模式
        myLocationStyle.showMyLocation(false);//不显示定位蓝点
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));//设置圆形的边框颜色
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));//设置圆形的填充颜色
        myLocationStyle.anchor(0.5f, 0.576f);
        aMap.setMyLocationStyle(myLocationStyle); //设置小蓝点的样式
    }

    @Override
    public void onMapLoaded() {

    }

    /**
     * Does nothing when no station is selected. The fast and slow rows read "free空/total", for
     * example fast_free 3 and fast_total 8 give "3空/8", and a row is hidden when its total is 0.
     * Parkpottype "1" or "2" picks the type label; anything else hides it.
     */
    public final void showChargeInfo() {
        if (clickChargingInfo == null) {
            return;
        }
        binding.includeChargeMap.rlChargeinfo.setVisibility(View.VISIBLE);
        binding.includeChargeMap.tvChargename.setText(clickChargingInfo.getStation_name());
        if (clickChargingInfo.getParkpottype() != null) {
            if (clickChargingInfo.getParkpottype().equals("1")) {
                binding.includeChargeMap.tvChagreType.setVisibility(View.VISIBLE);
                binding.includeChargeMap.tvChagreType.setText("停车场充电桩");
            } else if (clickChargingInfo.getParkpottype().equals("2")) {
                binding.includeChargeMap.tvChagreType.setVisibility(View.VISIBLE);
                binding.includeChargeMap.tvChagreType.setText("路内泊位充电桩");
            } else {
                binding.includeChargeMap.tvChagreType.setVisibility(View.GONE);
            }
        } else {
            binding.includeChargeMap.tvChagreType.setVisibility(View.GONE);
        }
        int kcSize = clickChargingInfo.getFast_total();
        if (kcSize > 0) {
            binding.includeChargeMap.llKcCount.setVisibility(View.VISIBLE);
            binding.includeChargeMap.tvKcCount.setText(clickChargingInfo.getFast_free() + "空" + "/" + clickChargingInfo.getFast_total());
        } else {
            binding.includeChargeMap.llKcCount.setVisibility(View.GONE);
        }
        int mcSize = clickChargingInfo.getSlow_total();
        if (mcSize > 0) {
            binding.includeChargeMap.llMcCount.setVisibility(View.VISIBLE);
            binding.includeChargeMap.tvMcCount.setText(clickChargingInfo.getSlow_free() + "空" + "/" + clickChargingInfo.getSlow_total());
        } else {
            binding.includeChargeMap.llMcCount.setVisibility(View.GONE);

        }
        binding.includeChargeMap.tvChargeFy.setText("停车场：" + ((clickChargingInfo.getParkpotname_ev() != null && !clickChargingInfo.getParkpotname_ev().isEmpty()) ? clickChargingInfo.getParkpotname_ev() : "暂无"));
        binding.includeChargeMap.tvStationAddress.setText((clickChargingInfo.getStation_address() != null && !clickChargingInfo.getStation_address().isEmpty()) ? clickChargingInfo.getStation_address() : "暂无");
        binding.includeChargeMap.tvDistance.setText(StringUtils.getDistance(clickChargingInfo.getDistance()));
        // The click reads clickChargingInfo when it happens, so the dialog shows the rules of
        // whichever station is selected at that moment.
        binding.includeChargeMap.tvStationInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChargeMsgDialog(clickChargingInfo.getCharge_rule());
            }
        });
        // Moving centerLoc to the station means the next pan is measured from the station, not
        // from the old search point.
        centerLoc = new LatLng(clickChargingInfo.getBaidula(), clickChargingInfo.getBaidulo());
        changeMapViewHeight(MAP_ZOOM_DEFAULT, true);
    }

    /**
     * 收费规则弹框
     */
    public final void showChargeMsgDialog(String msg) {
        // One button, not cancelable by tapping outside; confirming does nothing more than close
        // the dialog.
        new TitlePermissionDialog.Builder(this)
                .setTitleIcon(R.drawable.public_tips)
                .setCanceledOnTouchOutside(false)
                .setSignalOk("我知道了")
                .setMessageType(msg)
                .setListener(new TitlePermissionDialog.Builder.OnListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {

                    }
                }).show();
    }


    /**
     * Records the zoom, then works out half of the space left after the 54dp bar, the status bar
     * and the menu grid, plus the panel height when visible. Example: screen 2000, bar 162, status
     * 72, grid 300, no panel gives (2000 − 162 − 72 − 300) / 2 = 733.
     */
    public final void changeMapViewHeight(float zoom, boolean isVisible) {
        map_zoom_default = zoom;
        int sHeight = ViewUtil.dp2px(this, 54);
        if (isVisible) {
            rlChargeInfoHeight = ViewUtil.viewHeight(binding.includeChargeMap.rlChargeinfo);
        } else {
            rlChargeInfoHeight = 0;
        }
        LogUtils.i(TAG, "screenHeight:" + screenHeight + "---sHeight:" + sHeight + "---statusBarHeight:" + statusBarHeight + "---rvHeight:" + rvHeight + "---rlChargeInfoHeight:" + rlChargeInfoHeight);
        LogUtils.i(TAG, "screenHeight：地图高度：" + (screenHeight - sHeight - statusBarHeight - rvHeight + rlChargeInfoHeight));
        // The -1 sentinel from initData drops the status bar term.
        if (statusBarHeight != -1) {
            int mapHeight = (screenHeight - sHeight - statusBarHeight - rvHeight + rlChargeInfoHeight) / 2;
        } else {
            int mapHeight = (screenHeight - sHeight - rvHeight + rlChargeInfoHeight) / 2;
        }
    }

    /**
     * A call made while a search is in flight is simply dropped. A null point resets the flag and
     * the spinner. Otherwise a new latch is armed before the request, so the observer releases the
     * right one, and the search uses a distance of 8000.
     */
    public final void getAroundCharges(LatLng llPoint) {
        if (isRunning) {
            return;
        }
        isRunning = true;
        if (llPoint == null) {
            hideWaitDialog();
            isRunning = false;
            stopAnim();
            return;
        }
        latch = new CountDownLatch(1);
        distance = 8 * 1000;
        getStationListByGps(llPoint, distance, "");
        // 子线程 阻塞等待
        new Thread() {
            @Override
            public void run() {
                try {
                    latch.await();
                    if (!ChargeHomeAMapActivity.this.isDestroyed()) {
                        mHandler.sendMessage(mHandler.obtainMessage(MSG_WHAT_NEARCHARGE));
                    }
                } catch (InterruptedException e) {
                }
            }
        }.start();
    }

    public List<StationInfo> chargePotInfos = new ArrayList<>();//高德推荐搜索到的停车场桩信息
    public List<StationInfo> poiChargePotList = new ArrayList<>();//通过搜索栏选中的地址4S、停车场
    public List<StationInfo> selChargePotInfoList = new ArrayList<>();//推荐搜索到的停车场桩
    public List<StationInfo> displayChargePotInfoList = new ArrayList<>();//停车场列表
    public StationInfo recStationInfo;//推荐搜索到的距离最近的停车场
    public StationInfo clickChargingInfo;//点击列表或地图的停车场桩信息
    public String selectChargingName;
    public boolean isClickChargMarker;//是否点击了地图上有效的充电桩

    /**
     * Needs Global.mLocation to be set. Both the user's position and the search point go through
     * StaticUtils.GCJ2BD. The user coordinates are sent as numbers; the search point and distance
     * are sent as strings.
     */
    public final void getStationListByGps(LatLng llPoint, int distance, String keyword) {
        com.baidu.mapapi.model.LatLng bd09 = StaticUtils.GCJ2BD(Global.mLocation);
        com.baidu.mapapi.model.LatLng gcj02 = StaticUtils.GCJ2BD(new com.baidu.mapapi.model.LatLng(llPoint.latitude, llPoint.longitude));

        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("mobilenum", phoneNumber);
        bodyMap.put("search_type", "1");
        bodyMap.put("longitude_local", bd09.longitude);
        bodyMap.put("latitude_local", bd09.latitude);
        bodyMap.put("longitude", String.valueOf(gcj02.longitude));
        bodyMap.put("latitude", String.valueOf(gcj02.latitude));
        bodyMap.put("distance", String.valueOf(distance));
        bodyMap.put("keyword", keyword);
        requestViewModel.getStationListByGps(bodyMap).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> baseModel) {
                try {
                    // Every answer replaces chargePotInfos: on "0" with the response list, on any
                    // other code with nothing, so no station of the previous area stays.
                    chargePotInfos.clear();
                    if (baseModel.getStatusCode().equals("0")) {
                        GetStationListByGpsResponse model = (GetStationListByGpsResponse) baseModel.getData();
                        if (model.getList().size() > 0) {
                            for (int i = 0; i < model.getList().size(); i++) {
                                StationInfo chargePotInfo = model.getList().get(i);
                                chargePotInfos.add(chargePotInfo);
                            }
                        }

                    } else if (baseModel.getStatusCode().equals("-1")) {
                        CheckError(baseModel);
                    } else if (baseModel.getStatusCode().equals("-7")) {

                    } else if (baseModel.getStatusCode().equals("-99")) {

                    }
                } catch (Exception e) {

                } finally {
                    // The finally block releases the latch on every path the observer takes,
                    // including exceptions, so the waiting thread always continues once a response
                    // arrives.
                    if (latch != null) {
                        latch.countDown();
                    }
                }
            }
        });
    }

    /**
     * Uses the union when both the server list and poiChargePotList have entries, otherwise
     * whichever list is non-empty. When both are empty, selChargePotInfoList keeps its old
     * contents, so the previous stations are drawn again.
     */
    public final void bindChargePotInfoList() {
        if (chargePotInfos != null && chargePotInfos.size() > 0
                && poiChargePotList != null && poiChargePotList.size() > 0) {
            selChargePotInfoList = ListUtils.receiveUnionStationList(chargePotInfos, poiChargePotList);
        } else if (poiChargePotList != null && poiChargePotList.size() > 0) {
            selChargePotInfoList = poiChargePotList;
        } else if (chargePotInfos != null && chargePotInfos.size() > 0) {
            selChargePotInfoList = chargePotInfos;
        }
        getDisPlayChargePotInfos(selChargePotInfoList, centerLoc);
        refreshChargePotInfo(displayChargePotInfoList);
    }

    /**
     * 获取地图上显示的充电桩
     */
    public final void getDisPlayChargePotInfos(List<StationInfo> selStationInfoList, LatLng fragmentLongLatlng) {
        // An empty input returns early and leaves the old display list. Otherwise every station is
        // copied in order; the point argument does not filter anything.
        if (selStationInfoList == null || selStationInfoList.size() == 0) {
            return;
        }
        displayChargePotInfoList.clear();
        for (StationInfo chargePotInfo : selStationInfoList) {
            LatLng chargeLongLat = new LatLng(chargePotInfo.getBaidula(), chargePotInfo.getBaidulo());
            displayChargePotInfoList.add(chargePotInfo);
        }
    }

    /**
     * 附近的充电桩列表
     */
    public final void refreshChargePotInfo(List<StationInfo> chargePotInfoList) {
        // Always stops the spinner and resets the recorded zoom. Markers are redrawn only for a
        // non-empty list.
        stopAnim();
        if (!StringUtils.isEmpty(chargePotInfoList)) {
            showRecommedChaInfoWindow(chargePotInfoList);
        }
        changeMapViewHeight(MAP_ZOOM_LIST, false);
    }

    /**
     * Clears the old recommended marker and picks the recommended station: the one whose stationid
     * equals the search result's parkpotid, otherwise the first in the list. Example: for [A, B]
     * with a search pointing at B, B is chosen; with no search, A is chosen. If nothing matches,
     * the first in the list is chosen too.
     */
    public final void showRecommedChaInfoWindow(List<StationInfo> chargePotInfoList) {
        if (chargePotInfoList != null && chargePotInfoList.size() > 0) {
            mMarkerManager.removeRemarkMarker();
            if (aMap != null && mMarkerManager != null) {
                if (searchPoiCustomInfo != null) {
                    recStationInfo = chargePotInfoList.get(0);
                    for (StationInfo chargePotInfo : chargePotInfoList) {
                        if (chargePotInfo.getStationid().equals(searchPoiCustomInfo.getParkpotid())) {
                            recStationInfo = chargePotInfo;
                            break;
                        }
                    }
                } else {
                    recStationInfo = chargePotInfoList.get(0);
                }

                // A joined search result marks the recommended station as selected and opens its
                // panel. isJoin is then cleared so later refreshes draw markers only.
                if (isJoin) {
                    mMarkerManager.setClickCharg(true);
                    mMarkerManager.addChargMarkers(chargePotInfoList, recStationInfo.getStationid(), isJoin);

                    isClickChargMarker = true;
                    clickChargingInfo = recStationInfo;
                    selectChargingName = clickChargingInfo.getStation_name();
                    showChargeInfo();
                    isJoin = false;
                } else {
                    mMarkerManager.addChargMarkers(chargePotInfoList, recStationInfo.getStationid(), isJoin);
                }

            }

        }

    }

    /**
     * The wait dialog is hidden on every response. A "0" response with data updates the scan
     * button, "-1" goes to CheckError, and every other code offers a retry dialog.
     */
    public final void getChargeState() {
        showWaitDialog("正在获取充电状态，请稍候...");
        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("mobilenum", phoneNumber);
        requestViewModel.getChargeState(bodyMap).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> baseModel) {
                hideWaitDialog();
                if (baseModel.getStatusCode().equals("0")) {
                    GetChargeStateResponse model = (GetChargeStateResponse) baseModel.getData();
                    if (model != null) {
                        bindBottomView(model);
                    }
                } else if (baseModel.getStatusCode().equals("-1")) {
                    CheckError(baseModel);
                } else if (baseModel.getStatusCode().equals("-99")) {
                    showChargeTipDialog("提示", "获取当前账号最后充电状态失败,可能网络异常，请检查网络");
                } else {
                    showChargeTipDialog("提示", "获取当前账号最后充电状态失败,可能网络异常，请检查网络");
                }
            }
        });
    }


    /**
     * showChargeTipDialog
     * 充电时提示框
     */
    public final void showChargeTipDialog(String title, String message) {
        // Refresh asks for the charge state again. Back posts event 358 on the bus and closes this
        // screen.
        new TitlePermissionDialog.Builder(this)
                .setTitleIcon(R.drawable.public_tips)
                .setMessageType(message)
                .setConfirm("刷新")
                .setCancel("返回")
                .setListener(new TitlePermissionDialog.Builder.OnListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        getChargeState();
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {
                        BusFactory.getBus().post(new EventCenter<>(358));
                        finish();
                    }
                }).show();
    }

    public ChargeGoPayDialog chargeGoPayDialog;

    /**
     * Stores the latest state and styles the scan button from it. States 0, 1 and 3 show the
     * button with their own icon and close any pay dialog. State 2 opens the pay dialog instead.
     * Any other state leaves the button as it was.
     */
    public final void bindBottomView(GetChargeStateResponse chargeStateResponse) {
        if (chargeStateResponse == null) {
            return;
        }
        chargeState = chargeStateResponse;
        if (chargeState.getState() == 0) {
            binding.includeChargeMap.btnScanCd.setVisibility(View.VISIBLE);
            binding.includeChargeMap.btnScanCd.setBackgroundResource(R.drawable.pic_saoma);
            if (chargeGoPayDialog != null) {
                chargeGoPayDialog.dismiss();
            }
        } else if (chargeState.getState() == 1) {
            binding.includeChargeMap.btnScanCd.setVisibility(View.VISIBLE);
            binding.includeChargeMap.btnScanCd.setBackgroundResource(R.drawable.pic_charge_ing);
            if (chargeGoPayDialog != null) {
                chargeGoPayDialog.dismiss();
            }
        } else if (chargeState.getState() == 2) {
            binding.includeChargeMap.btnScanCd.setBackgroundResource(R.drawable.pic_saoma);
            dealQf(chargeState);

        } else if (chargeState.getState() == 3) {
            binding.includeChargeMap.btnScanCd.setVisibility(View.VISIBLE);
            binding.includeChargeMap.btnScanCd.setBackgroundResource(R.drawable.pic_qidong);
            if (chargeGoPayDialog != null) {
                chargeGoPayDialog.dismiss();
            }
        }
    }

    /**
     * Ignored until the first charge state arrives. The state chooses the action: 0 opens the
     * scanner, 1 opens the charging screen, 2 opens the pay dialog, and 3 looks up the connector.
     * For state 3, the district stored under "locDistrict" picks the lookup path, with 宁波 as the
     * default.
     */
    public final void btnScanCdClick() {
        if (chargeState == null) {
            return;
        }

        if (chargeState.getState() == 0) {
            WeChatCaptureActivity.start(this, "");
        } else if (chargeState.getState() == 1) {
            Intent intent = new Intent();
            intent.putExtra("uuid", chargeState.getUuid());
            intent.putExtra("connectorid", chargeState.getConnectorid());
            startJxActivity(ChargingActivity.class, intent);
        } else if (chargeState.getState() == 2) {
            dealQf(chargeState);
        } else if (chargeState.getState() == 3) {
            if (MMKVUtils.getString("locDistrict", "宁波").equals("北仑区")) {
                getConnectorInfoBySn(chargeState.getUuid(), chargeState.getConnectorid());
            } else {
                getConnectorInfoBySnSJ(chargeState.getUuid(), chargeState.getConnector_sn(), chargeState.getConnectorid());
            }
        }
    }


    public final void getConnectorInfoBySn(String uuid, String connectorId) {
    }

    /**
     * A "0" response hides the wait dialog and passes on the connector detail when present,
     * with connectorId for the charging screen and connectorSn for the settings screen.
     */
    public final void getConnectorInfoBySnSJ(String uuid, String connectorSn, String connectorId) {

        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("mobilenum", phoneNumber);
        bodyMap.put("connector_sn", connectorSn);
        bodyMap.put("connectorid", connectorId);

        requestViewModel.getConnectorInfo(bodyMap).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> baseModel) {
                if (baseModel.getStatusCode().equals("0")) {
                    hideWaitDialog();
                    GetConnectorInfoResponse model = (GetConnectorInfoResponse) baseModel.getData();
                    if (model.getConnector_detail() != null) {
                        dealStartActivity(model.getConnector_detail(), uuid, connectorId, connectorSn);
                    }

                } else if (baseModel.getStatusCode().equals("-1")) {
                    CheckError(baseModel);
                } else if (baseModel.getStatusCode().equals("-99")) {
                }
            }
        });
    }

    /**
     * A connector bound to a different mobile number goes to the error screen. Status 0 or 255
     * shows a tip, status 3 opens ChargingActivity and closes this screen, and every other status
     * opens the charge settings.
     */
    public final void dealStartActivity(GetConnectorInfoBySnResponse response, String uuid, String connectorId, String connectorSn) {
        if (response.getMobilenum() != null && !TextUtils.isEmpty(response.getMobilenum()) && !response.getMobilenum().equals(phoneNumber)) {
            //提示 检测判断是是否扫码充电桩都有使用用户
            ChargeTipErrorActivity.start(ChargeHomeAMapActivity.this, "当前其他车主正在充电，您无法进行充电!");
        } else {
            switch (response.getStatus()) {
                case 0:
                    String str = "该充电桩处于离网状态，请换至空闲的充电桩使用!";
                    showTipDialog(3, str);
                    break;
                case 3:
                    ChargingActivity.start(this, response, uuid, 0, connectorId, "", 0, "");
                    finish();
                    break;
                case 255:
                    String msg = "当前设备故障，您无法进行充电!";
                    showTipDialog(3, msg);
                    break;
                default:
                    ChargeSettingActivity.start(this, response, uuid, connectorSn);
                    break;
            }
        }
    }

    /**
     * Hides the scan button while the pay dialog is up; closing the dialog shows it again. The
     * dialog and its listener are built only once; gotoPayClick uses the uuid of the latest
     * charge state.
     */
    public final void dealQf(final GetChargeStateResponse chargeStateResponse) {
        binding.includeChargeMap.btnScanCd.setVisibility(View.GONE);

        if (chargeGoPayDialog == null) {
            chargeGoPayDialog = new ChargeGoPayDialog();
            chargeGoPayDialog.setButtonClick(new ChargeGoPayDialog.ButtonClick() {

                @Override
                public void gotoPayClick() {
                    uuid = chargeState.getUuid();
                    showWaitDialog("获取订单明细，请稍候...");
                    getEvBusinessInfo();
                }

                @Override
                public void closeClick() {
                    binding.includeChargeMap.btnScanCd.setVisibility(View.VISIBLE);
                }
            });
            chargeGoPayDialog.setCancelable(false);
        }
        FragmentManager fm = getSupportFragmentManager();

        // The isAdded and tag checks keep repeated state-2 responses from stacking dialogs.
        // commitAllowingStateLoss lets the add go through even after the state has been saved.
        if (!chargeGoPayDialog.isAdded() && (fm.findFragmentByTag(chargeGoPayDialog.getFragmentTag()) == null)) {
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(chargeGoPayDialog, chargeGoPayDialog.getFragmentTag()).commitAllowingStateLoss();
        }
    }

    /**
     * Uses the uuid field that gotoPayClick set just before this call.
     */
    public final void getEvBusinessInfo() {
        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("mobilenum", phoneNumber);
        bodyMap.put("uuid", uuid);
        requestViewModel.getEvBusinessInfo(bodyMap).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> baseModel) {
                if (baseModel.getStatusCode().equals("0")) {
                    GetEvBusinessInfoResponse model = (GetEvBusinessInfoResponse) baseModel.getData();
                    if (model != null) {
                        // rStatus "0" shows an order-pending tip. Leave type "25" opens the record
                        // detail. Types "21" or "23", or an empty type, close the pay dialog. Any
                        // other type does nothing.
                        if (model.getrStatus() != null && !model.getrStatus().isEmpty() && model.getrStatus().equals("0")) {
                            String str = "订单还在生成中，请稍后支付";
                            showTipDialog(3, str);
                        } else if (!StringUtils.isEmpty(model.getLeave_business_type())) {
                            if (model.getLeave_business_type().equals("25")) {
                                ChargeRecordDetailActivity.start(ChargeHomeAMapActivity.this, null, 1, model.getUuid(), null);
                            } else if (model.getLeave_business_type().equals("21") || model.getLeave_business_type().equals("23")) {
                                if (chargeGoPayDialog != null) {
                                    chargeGoPayDialog.dismiss();
                                }
                            }
                        } else {
                            if (chargeGoPayDialog != null) {
                                chargeGoPayDialog.dismiss();
                            }
                        }
                    }

                } else if (baseModel.getStatusCode().equals("-1")) {
                    CheckError(baseModel);
                } else if (baseModel.getStatusCode().equals("-99")) {
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_charge_home_amap;
    }

    @Override
    public void initFragmentData() {

    }

    /**
     * Swiping back is disabled for this screen.
     */
    @Override
    public boolean setSwipeBackEnable() {
        return false;
    }

    @Override
    public void onCameraChange(CameraPosition position) {

    }

    /**
     * onFinish and onCancel do the same thing: put the marker on the target and make it both the
     * current and the previous search centre, so the next camera stop is measured from there.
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
