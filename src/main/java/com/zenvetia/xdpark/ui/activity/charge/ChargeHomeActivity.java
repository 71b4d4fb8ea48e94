/*
 * Runs the charging home screen: it locates the user, fetches charging stations near the map
 * centre, draws them as markers, shows a bottom panel for one chosen station, and drives the
 * scan/charge button from the account's last charge state. initData reads the intent extras and
 * screen sizes. onResume fetches the charge state, initialises the map through an async task while
 * create is true, and starts location. Each location fix sets Global.mLocation, recentres the map,
 * and through refreshMapView calls getAroundCharges. That request counts down a latch, which wakes
 * a worker thread that posts MSG_WHAT_NEARCHARGE to MainHandler; the handler merges, filters and
 * draws the stations. isRunning keeps two fetches from overlapping.
 */
package com.zenvetia.xdpark.ui.activity.charge;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;

import cn.droidlover.xrecyclerview.RecyclerItemCallback;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.baidu.mapapi.utils.SpatialRelationUtil;
import com.baidu.mapapi.utils.poi.BaiduMapPoiSearch;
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
import com.zenvetia.xdpark.async.WeakAsyncTask;
import com.zenvetia.xdpark.common.Constants;
import com.zenvetia.xdpark.common.Global;
import com.zenvetia.xdpark.databinding.ActivityChargeHomeBinding;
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
 * 充电首页
 */
public class ChargeHomeActivity extends AppActivity
        implements MyLocationManager.LocationListener, BaiduMap.OnMapLoadedCallback, BaiduMap.OnMapClickListener, BaiduMap.OnMapTouchListener,
        BaiduMap.OnMapStatusChangeListener, BaiduMap.OnMyLocationClickListener {
    /**
     * Extra key for the serialized GetChargeStateResponse that start() puts into the intent;
     * initData and onNewIntent read it back into chargeState.
     */
    public static final String INTENT_KEY_IN_CHARGESTATE = "chargeState";
    /**
     * Also the MMKV key under which initData saves a non-empty area; initView reads it back, with
     * a default, to decide whether the station-info link is shown.
     */
    public static final String INTENT_KEY_IN_AREA = "area";
    /**
     * onTouch ignores the very first touch event while this is true and then clears it, so only
     * later touches can close the station panel.
     */
    public boolean isFirstShow = true;
    /**
     * Stays -1 when the platform status-bar dimen is not found; changeMapViewHeight then leaves
     * the status bar out of its height sum.
     */
    public int statusBarHeight = -1;
    public LocationClient mLocationClient;
    /**
     * True until the first location fix; refreshMapView uses it once to seed the current and
     * previous centre and to start the first station fetch.
     */
    public boolean isFirstLoc = true;
    public ActivityChargeHomeBinding binding;
    /**
     * rvHeight is the menu list height, measured once by the global layout listener in initView;
     * it is 0 until that layout pass has run.
     */
    public int screenHeight, screenWidth, rvHeight;
    /**
     * Zoom used when a single station is focused in showChargeInfo; MAP_ZOOM_LIST is the wider
     * zoom used for the station list.
     */
    public static final float MAP_ZOOM_DEFAULT = 18f;
    public static float MAP_ZOOM_LIST = 17f;
    /**
     * Holds the zoom most recently requested by changeMapViewHeight or seen by
     * onMapStatusChangeFinish; comparing the two tells a zoom gesture apart from a pan.
     */
    public float map_zoom_default = 17f;
    /**
     * Set by the relocate button; the next refreshMapView call recentres on the fresh fix,
     * refetches, and then clears it.
     */
    public boolean isReLocation;
    public FunctionsGridAdapter adapter;
    public List<FunctionItem> functionItems;
    public TextureMapView mMapView;
    public BaiduMap mMap;
    public ChargeMarkerManager mMarkerManager;
    public String walletname;
    /**
     * create is true from initData until the map-init task reports completion, and onResume
     * initialises the map only while it is true; isOpenTraffice mirrors the traffic layer toggle.
     */
    public boolean create, isOpenTraffice, isClickChargMarker;
    /**
     * Each instance gets its own in initData; it receives MSG_WHAT_NEARCHARGE from the thread
     * waiting on the latch and runs the binding on the main thread.
     */
    public MainHandler mHandler;
    /**
     * Point that stations are fetched around and filtered against; panning, search results,
     * location fixes and station selection all move it.
     */
    public LatLng centerLoc;
    public String centerAddress;
    public String latitude;
    public String longitude;
    /**
     * When this equals 1, setHomeMenu adds a third, wallet item labelled with walletname.
     */
    public int is_Optunitwallet;
    public Animation animation;
    /**
     * 是否正在获取充电点
     */
    public boolean isRunning = false;

    /**
     * Radius in metres passed to isCircleContainsPoint in getDisPlayChargePotInfos;
     * getAroundCharges overwrites it with 8000 before every fetch, so the starting value applies
     * only to filtering done before any fetch.
     */
    public int distance = 2000000;

    /**
     * 市区
     **/
    public String city;
    /**
     * 上一次中心点
     **/
    public LatLng preCenterLoc;
    /**
     * 上一次位置信息
     **/
    public String preCenterAddress;

    /**
     * 充电点信息列表
     **/
    public List<StationInfo> chargePotInfos = new ArrayList<>();
    /**
     * A second station source; bindChargePotInfoList prefers it over chargePotInfos when only one
     * of the two lists has entries.
     */
    public List<StationInfo> poiChargePotList = new ArrayList<>();
    /**
     * The merged or chosen list that gets filtered; when both sources are empty it keeps its
     * previous contents.
     */
    public List<StationInfo> selChargePotInfoList = new ArrayList<>();
    /**
     * The subset of selChargePotInfoList within distance of centerLoc; this is what becomes
     * markers and what the recommendation is picked from.
     */
    public List<StationInfo> displayChargePotInfoList = new ArrayList<>();
    public String selectChargingName;
    /**
     * Station currently shown in the bottom panel; the navigation button and the charge-rule link
     * both read it when clicked.
     */
    public StationInfo clickChargingInfo;
    /**
     * Station marked as recommended when markers are drawn; it is also opened in the panel when
     * isJoin is set.
     */
    public StationInfo recStationInfo;
    /**
     * A new one-count latch is made per fetch; the response observer counts it down, which
     * releases the waiting thread.
     */
    public CountDownLatch latch;
    /**
     * Last known charge state, from the intent or from getChargeState; getState() values 0 to 3
     * choose the button image and what btnScanCdClick does.
     */
    public GetChargeStateResponse chargeState;

    /**
     * Message id the worker thread posts once the station response has arrived.
     */
    public static final int MSG_WHAT_NEARCHARGE = 7;
    /**
     * Bottom-panel height when a station is shown, otherwise 0; changeMapViewHeight adds it to the
     * visible map height.
     */
    public int rlChargeInfoHeight;
    /**
     * Last search result; while it is set, showRecommedChaInfoWindow recommends the station whose
     * id equals its parkpot id instead of the first station.
     */
    public SearchPoiCustomInfo searchPoiCustomInfo;
    /**当前用户是否已经加入了当前充电站**/
    public boolean isJoin;
    public String phoneNumber;
    public String area;
    public RequestViewModel requestViewModel;


    @Override
    public BaseViewModel initViewModel() {
        // This one RequestViewModel serves every network call below.
        requestViewModel = getBaseViewModel(RequestViewModel.class,
                new RequestViewModel(getApplication()));
        return requestViewModel;
    }


    @Override
    public void onMapClick(LatLng latLng) {
        // Clicks that arrive before initMapView has created the map and marker manager are
        // ignored.
        if (mMap == null || mMarkerManager == null) {
            return;
        }
        // For info-window types 1 and 4, a click only acts when the station panel is open: it
        // closes the panel, returns to list zoom and redraws the recommended markers. For any
        // other type it just returns to list zoom and hides the info window.
        int type = mMarkerManager.getInfoWindowType();
        if (type == 1 || type == 4) {
            if (binding.includeChargeMap.rlChargeinfo.getVisibility() == View.VISIBLE && clickChargingInfo != null) {
                mMarkerManager.updateSelectedChaMarker();
                mMarkerManager.hideInfoWindow();
                binding.includeChargeMap.rlChargeinfo.setVisibility(View.GONE);
                changeMapViewHeight(MAP_ZOOM_LIST, false);
                showRecommedChaInfoWindow(displayChargePotInfoList);
            }
        } else {
            changeMapViewHeight(MAP_ZOOM_LIST, false);
            mMarkerManager.hideInfoWindow();
        }
    }

    @Override
    public void onMapLoaded() {

    }

    @Override
    public void onMapPoiClick(MapPoi mapPoi) {

    }


    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus, int i) {
    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus) {

    }

    @Override
    public void onMapStatusChangeFinish(MapStatus mapStatus) {
        LogUtils.d(TAG, "onMapStatusChangeFinish");
        // Status changes before a map centre and a location fix exist cannot be compared, so they
        // are dropped.
        if (centerLoc == null || Global.mLocation == null) {
            return;
        }
        float zoom = mMap.getMapStatus().zoom;
        // Example: a pinch from 17 to 18 finishes with zoom 18, which differs from 17, so 18 is
        // recorded and nothing is fetched. A later pan at zoom 18 matches and refetches. A
        // programmatic recentre on centerLoc also matches, but moveMapRefreshMark then sees zero
        // distance and returns.
        if (map_zoom_default != zoom) {
            map_zoom_default = zoom;
            return;
        }
        moveMapRefreshMark();
    }

    @Override
    public void onMapStatusChange(MapStatus mapStatus) {
    }

    @Override
    public boolean onMyLocationClick() {
        return false;
    }

    /**
     * 触摸地图事件监听
     *
     * @param motionEvent
     */
    @Override
    public void onTouch(MotionEvent motionEvent) {
        // Unlike onMapClick, a touch closes the open panel and restores the recommended markers
        // without changing zoom.
        if (!isFirstShow && binding.includeChargeMap.rlChargeinfo.getVisibility() == View.VISIBLE && clickChargingInfo != null) {
            mMarkerManager.updateSelectedChaMarker();
            mMarkerManager.hideInfoWindow();
            binding.includeChargeMap.rlChargeinfo.setVisibility(View.GONE);
            showRecommedChaInfoWindow(displayChargePotInfoList);
        }
        isFirstShow = false;
    }

    /**
     * 停止注视图标/图片动画效果
     */
    public void stopAnim() {
        // Resetting before clearAnimation makes the next startAnim play the rotation from its
        // start.
        animation.reset();
        binding.includeChargeMap.includeMapBtGroup.ivMapRefresh.clearAnimation();
    }

    /**
     * 开始图标/图片动画效果
     */
    public void startAnim() {
        // Clearing first lets repeated calls, one per openLocation, restart a single rotation
        // instead of leaving a stale one running.
        animation.reset();
        binding.includeChargeMap.includeMapBtGroup.ivMapRefresh.clearAnimation();
        binding.includeChargeMap.includeMapBtGroup.ivMapRefresh.startAnimation(animation);
    }

    /**
     * 移动地图刷新充电桩标记
     */
    public final void moveMapRefreshMark() {
        LatLng newCenterLoc = mMap.getMapStatus().target;
        // Distance in metres between the map's current target and the last centre used for a
        // fetch.
        double space = DistanceUtil.getDistance(newCenterLoc, centerLoc);
        LogUtils.e(TAG, space + "");
        // An identical point, or zero distance, means the map did not really move, so no refetch
        // is done; a stop while a fetch runs is left unrecorded, so the next stop or the scan
        // button fetches it.
        if (isRunning || centerLoc == newCenterLoc || (space <= 0)) {
            return;
        }
        binding.includeChargeMap.ivCurrentScan.setVisibility(View.VISIBLE);
        // Each real move flips the scan icon between 0.9 and fully transparent while keeping it
        // VISIBLE.
        if (binding.includeChargeMap.ivCurrentScan.getAlpha() != 0.9f) {
            binding.includeChargeMap.ivCurrentScan.setAlpha(0.9f);
        } else {
            binding.includeChargeMap.ivCurrentScan.setAlpha(0.f);
        }
        // centerLoc is updated before the fetch, so both the distance filter and the later
        // recentre use the new point.
        centerLoc = newCenterLoc;
        getAroundCharges(centerLoc);
    }

    @Override
    public void onLocationFail() {
        showGPRSTip();
        // On failure the last LocationBean cached as JSON in MMKV is used instead;
        // LocationDescirbe returns early if it yields null.
        LocationBean bean = JsonUtil.json2Obj(MMKVUtils.getString("LocationBean", ""), LocationBean.class);
        LocationDescirbe(bean);
    }

    @Override
    public void onLocationSuccess(LocationBean bean) {
        LocationDescirbe(bean);
    }

    public void LocationDescirbe(LocationBean bean) {
        // The listener is removed and location stopped on every fix, so one openLocation call
        // leads to a single handled update; openLocation registers the listener again.
        if (XdParkApp.getInstance().getLocationManager() != null) {
            XdParkApp.getInstance().getLocationManager().removeLocationListener(this);
            XdParkApp.getInstance().getLocationManager().ondestoryLocation();
        }
        if (bean == null) {
            stopAnim();
            return;
        }
        // The city is cached for other screens, and MapUtils.StoreMapInfo stores the address
        // details of the fix.
        MMKVUtils.putString("city", bean.getCity());
        double latitude = bean.getLatitude();
        double longitude = bean.getLongitude();
        // Global.mLocation is shared state; getStationListByGps reads it for the user's own
        // coordinates, and onDestroy persists it.
        Global.mLocation = new LatLng(latitude, longitude);
        Global.mLocAddress = bean.getAddress();
        String district = bean.getDistrict();
        MapUtils.StoreMapInfo(Global.mLocAddress, bean.getCity(), district, latitude, longitude, bean.getCitycode());
        // 地图可视化
        MyLocationData locData = new MyLocationData.Builder()
                .latitude(Global.mLocation.latitude)
                .longitude(Global.mLocation.longitude)
                .accuracy(0)
                .direction(bean.getDirection())
                .build();
        mMap.setMyLocationData(locData);
        // 定位图标修改
        BitmapDescriptor currentMarker = BitmapDescriptorFactory.fromAssetWithDpi("ic_map_mylocation.webp");
        // 配置定位图层显示方式
        MyLocationConfiguration config = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true,
                currentMarker);
        mMap.setMyLocationConfiguration(config);
        // On the first fix the map is centred on centerLoc at list zoom; refreshMapView below then
        // sets centerLoc to the fix and recentres again.
        if (isFirstLoc) {
            MapUtils.setUserMapCenter(mMap, centerLoc, new Point(screenWidth / 2, screenHeight / 2), MAP_ZOOM_LIST);
        }
        refreshMapView();
        // city is assigned only while it is empty; offline map data is downloaded for the first
        // fix and for any fix whose city differs from the stored one.
        if (TextUtils.isEmpty(city)) {
            city = bean.getCity();
            MapUtils.downLoadMapView(bean.getCitycode(), getContext());
        } else {
            if (!bean.getCity().equals(city)) {
                MapUtils.downLoadMapView(bean.getCitycode(), getContext());
            }
        }
    }

    /**
     * 重置地图标记
     */
    public final void refreshMapView() {
        // The first fix and an explicit relocation do the same work: centre and previous centre
        // become the fix, the map goes to list zoom, and stations are fetched around it.
        if (isFirstLoc) {
            centerLoc = Global.mLocation;
            centerAddress = Global.mLocAddress;
            preCenterLoc = centerLoc;
            preCenterAddress = centerAddress;
            changeMapViewHeight(MAP_ZOOM_LIST, false);
            getAroundCharges(centerLoc);
            isFirstLoc = false;
        }
        if (isReLocation) {
            centerLoc = Global.mLocation;
            centerAddress = Global.mLocAddress;
            preCenterLoc = centerLoc;
            preCenterAddress = centerAddress;
            changeMapViewHeight(MAP_ZOOM_LIST, false);
            getAroundCharges(centerLoc);
            isReLocation = false;
        } else {
            // Plain fixes with nothing to refetch stop the refresh spinner that openLocation
            // started.
            stopAnim();
        }
    }

    public final void changeMapViewHeight(float jbView_defaultMap, boolean ischarg) {
        // Recording the requested zoom first makes the status-change callback for this move see a
        // matching zoom and treat it as a pan.
        map_zoom_default = jbView_defaultMap;
        // Fixed 54 dp allowance, 45 + 9, taken off the screen height when working out the visible
        // map area.
        int sHeight = ViewUtil.dp2px(this, 45 + 9);
        // ischarg is true only from showChargeInfo, so the panel height counts only while a
        // station is shown.
        if (ischarg) {
            rlChargeInfoHeight = ViewUtil.viewHeight(binding.includeChargeMap.rlChargeinfo);
        } else {
            rlChargeInfoHeight = 0;
        }
        LogUtils.i(TAG, "screenHeight:" + screenHeight + "---sHeight:" + sHeight + "---statusBarHeight:" + statusBarHeight + "---rvHeight:" + rvHeight + "---rlChargeInfoHeight:" + rlChargeInfoHeight);
        LogUtils.i(TAG, "screenHeight：地图高度：" + (screenHeight - sHeight - statusBarHeight - rvHeight + rlChargeInfoHeight));

        int jbView_Y;
        if (statusBarHeight != -1) {
            jbView_Y = (screenHeight - sHeight - statusBarHeight - rvHeight + rlChargeInfoHeight) / 2;
        } else {
            jbView_Y = (screenHeight - sHeight - rvHeight + rlChargeInfoHeight) / 2;
        }
        // Centres centerLoc at the middle of the screen with the requested zoom.
        MapUtils.setUserMapCenter(mMap, centerLoc, new Point(screenWidth / 2, screenHeight / 2), jbView_defaultMap);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The charge state is reloaded on every resume, so the button reflects charging, arrears
        // or payment that happened on other screens.
        getChargeState();
        // The static ChargeMarkerManager.onDestory call runs before initMapView obtains a manager
        // through getInstance.
        if (create) {
            ChargeMarkerManager.onDestory();
            initMapData();
        }
        // The map view gets lifecycle calls only when the Baidu map flag is on and the view
        // exists.
        if (Constants.IS_BAIDUMAP && mMapView != null) {
            mMapView.onResume();
        }
        // Location restarts on each resume because every handled fix unregisters the listener.
        openLocation();
    }

    /**
     * 开始定位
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
        if (Constants.IS_BAIDUMAP && mMapView != null) {
            mMapView.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The last fix is stored as strings so a later launch has a starting point.
        if (Global.mLocation != null) {
            MMKVUtils.putString("lastLatitude", String.valueOf(Global.mLocation.latitude));
            MMKVUtils.putString("lastLongitude", String.valueOf(Global.mLocation.longitude));
        }
        if (latch != null) {
            latch.countDown();
        }
        if (mHandler != null && mHandler.isFor(this)) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mMarkerManager != null) {
            // The marker click listener is detached before the static manager cleanup.
            mMap.removeMarkerClickListener(mMarkerManager);
            ChargeMarkerManager.onDestory();
        }
        if (Constants.IS_BAIDUMAP && mMapView != null) {
            mMapView.onDestroy();
        }
        BaiduMapPoiSearch.finish(getContext());
        MyLocationManager.disableGps(getContext());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_charge_home;
    }

    @Override
    public void initView() {
        // binding is created here, and every later method touches it, so all view work depends on
        // initView having run.
        binding = setContentViewByDb();
        initToolbar();
        mMapView = binding.includeChargeMap.mapView;
        mMapView.showZoomControls(false);
        mMapView.showScaleControl(true);

        binding.includeChargeMap.ZoomControlView.setMapView(mMapView);

        // The listener removes itself on its first call, so rvHeight is measured from the first
        // completed layout only.
        binding.chargehomeMenuRv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                binding.chargehomeMenuRv.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                rvHeight = binding.chargehomeMenuRv.getHeight();
            }
        });
        animation = AnimationUtils.loadAnimation(this, R.anim.rotating_anim);

        // Seeds the centre from the last global fix, which may still be null; getAroundCharges
        // returns early on a null centre.
        centerLoc = Global.mLocation;
        centerAddress = Global.mLocAddress;

        // If a charge state is already set at this point, the screen jumps straight to
        // ChargingActivity.
        if (chargeState != null) {
            viewGotoCharging(getIntent());
        }
        // The station-info link is hidden only when the stored area equals one district literal;
        // the default is used when no area was ever saved.
        if(MMKVUtils.getString(INTENT_KEY_IN_AREA,"宁波").equals("北仑区")){
            binding.includeChargeMap.tvStationInfo.setVisibility(View.GONE);
        }else{
            binding.includeChargeMap.tvStationInfo.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 充电中则直接跳充电中页面
     *
     * @param intent
     */
    public void viewGotoCharging(Intent intent) {
        // The extras are added to the intent passed in, here the launch intent, so
        // ChargingActivity gets uuid and connectorid on top of the original extras.
        if (chargeState != null) {
            intent.putExtra("uuid", chargeState.getUuid());
            intent.putExtra("connectorid", chargeState.getConnectorid());
            startJxActivity(ChargingActivity.class, intent);
        }
    }

    @Override
    public void initFragmentData() {

    }

    public final void setHomeMenu() {
        // The adapter is kept across calls, but its click callback and data are replaced each
        // time.
        if (adapter == null) {
            adapter = new FunctionsGridAdapter(this);
        }
        adapter.setRecItemClick(new RecyclerItemCallback<FunctionItem, SimpleRecBindingViewHolder<ItemFuntionGridBinding>>() {
            @Override
            public void onItemClick(int position, FunctionItem functionItem, int tag, SimpleRecBindingViewHolder<ItemFuntionGridBinding> holder) {
                super.onItemClick(position, functionItem, tag, holder);
                // Tag 0 marks a click on the item area; item ids 0 and 1 open the search and
                // record screens with empty intents.
                switch (tag) {
                    case 0://点击区域
                        switch (functionItem.id) {
                            case 0://站点查询
                                startJxActivity(ChargeSearchActivity.class, new Intent());
                                break;
                            case 1://充电记录
                                startJxActivity(ChargeRecordActivity.class, new Intent());
                                break;
                        }
                        break;
                }
            }
        });
        if (functionItems == null) {
            functionItems = new ArrayList<>();
        }
        // The list is rebuilt from scratch, so calling this again never duplicates items.
        functionItems.clear();
        functionItems.add(new FunctionItem(0, R.drawable.icon_chaxun, "站点查询", 0, 0));
        functionItems.add(new FunctionItem(1, R.drawable.icon_chongdianjilu, "充电记录", 0, 0));
        if (is_Optunitwallet == 1) {
            // A null or empty wallet name falls back to the default label.
            if (walletname == null || walletname.isEmpty()) {
                walletname = "充电钱包";
            }
            functionItems.add(new FunctionItem(2, R.drawable.icon_cdqianbao, walletname, 0, 0));
        }
        adapter.setData(functionItems);
        binding.chargehomeMenuRv.setAdapter(adapter);
        int siez = functionItems.size();
        // Span count equals item count, so all items share one row: two columns without the wallet
        // item, three with it.
        GridLayoutManager layoutManager = new GridLayoutManager(this, siez);
        binding.chargehomeMenuRv.setLayoutManager(layoutManager);
    }

    public final void initToolbar() {
        setSupportActionBar(binding.homeToolbar);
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

    /**
     * Static launcher; either extra may be null, and initData stores a non-empty area.
     */
    public static void start(BaseActivity baseActivity, @Nullable GetChargeStateResponse chargeState, @Nullable String area) {
        Intent intent = new Intent(baseActivity, ChargeHomeActivity.class);
        intent.putExtra(INTENT_KEY_IN_CHARGESTATE, chargeState);
        intent.putExtra(INTENT_KEY_IN_AREA, area);
        baseActivity.startActivity(intent);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        if (getIntent() != null) {
            // The charge state travels as a Serializable extra and is cast back here.
            chargeState = (GetChargeStateResponse) getIntent().getSerializableExtra(INTENT_KEY_IN_CHARGESTATE);
            area = getIntent().getStringExtra(INTENT_KEY_IN_AREA);
            // Only a non-empty area is persisted, so a launch without one keeps the previously
            // stored area.
            if(area!=null&&!area.isEmpty()){
                MMKVUtils.putString(INTENT_KEY_IN_AREA,area);
            }
        }
        // Makes the next onResume run initMapData.
        create = true;
        // This instance's handler; it holds this activity through UIHandler's weak reference.
        mHandler = new MainHandler(this);
        phoneNumber = getUserMobile();

        // A resource id of 0 means the platform has no such dimen, and statusBarHeight stays -1.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen",
                "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        screenWidth = ScreenUtils.getScreenWidth(getContext());
        screenHeight = ScreenUtils.getScreenHeight(getContext());
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The user's mobile number is read again so later requests use the current account.
        phoneNumber = getUserMobile();
        chargeState = (GetChargeStateResponse) intent.getSerializableExtra(INTENT_KEY_IN_CHARGESTATE);
        area = intent.getStringExtra(INTENT_KEY_IN_AREA);
    }

    @Override
    public void setListener() {
        // Clicks on all of these views are routed to RxViewClick through the base class helper.
        setRxViewClickListener(binding.includeChargeMap.llLaunchNavi, binding.includeChargeMap.ivCurrentScan, binding.includeChargeMap.btnScanCd,
                binding.includeChargeMap.includeMapBtGroup.llSwitchTraffic, binding.includeChargeMap.includeMapBtGroup.ivSwitchTraffic, binding.includeChargeMap.includeMapBtGroup.tvSwitchTraffic,
                binding.llLeftBack, binding.linearMapSearch, binding.rlToolbarRight, binding.btnChargeRecord, binding.includeChargeMap.ivMapLocation);
    }


    @Override
    public void RxViewClick(View view) {
        super.RxViewClick(view);
        if (view == binding.includeChargeMap.llLaunchNavi) {
            // Index 0 holds the station's Baidu latitude and index 1 its longitude, as handed to
            // the navigation chooser.
            double[] ddo = new double[2];
            ddo[0] = clickChargingInfo.getBaidula();
            ddo[1] = clickChargingInfo.getBaidulo();
            StaticUtils.showChoiceNaviWay(ddo, clickChargingInfo.getStation_name(), this);
        } else if (view == binding.includeChargeMap.ivCurrentScan) {
            moveMapRefreshMark();
        } else if (view == binding.includeChargeMap.btnScanCd) {
            btnScanCdClick();
        } else if (view == binding.includeChargeMap.includeMapBtGroup.llSwitchTraffic || view == binding.includeChargeMap.includeMapBtGroup.tvSwitchTraffic || view == binding.includeChargeMap.includeMapBtGroup.ivSwitchTraffic) {
            onTrafficStatus();
        } else if (view == binding.llLeftBack) {
            finish();
        } else if (view == binding.linearMapSearch) {
            // Search mode "2"; on success the result's point becomes the centre and a fetch
            // starts, while isJoin and the result are kept for choosing and opening the
            // recommended station.
            ChargeSearchActivity.start(this, city, "2", new ChargeSearchActivity.OnResultListener() {
                @Override
                public void onSucceed(String keyword, SearchPoiCustomInfo searchPoiCustomInfo, String isJoin) {
                    ChargeHomeActivity.this.isJoin = searchPoiCustomInfo.isJoin();
                    ChargeHomeActivity.this.searchPoiCustomInfo = searchPoiCustomInfo;
                    centerLoc = searchPoiCustomInfo.getLatLng();
                    getAroundCharges(centerLoc);
                }

                @Override
                public void onError(String msg) {
                }
            });
        } else if (view == binding.rlToolbarRight || view == binding.btnChargeRecord) {
            ChargeRecordActivity.start(this);
        } else if (view == binding.includeChargeMap.ivMapLocation) {
            // The flag makes refreshMapView recentre and refetch on the next fix; the search text
            // is cleared because the map no longer shows a search result.
            isReLocation = true;
            searchPoiCustomInfo = null;
            binding.tvMapSearch.setText("");
            openLocation();
        }
    }

    /**
     * 路况开关按钮事件
     */
    public final void onTrafficStatus() {
        // Toggles the traffic layer, its icon and isOpenTraffice together, so the three stay in
        // step.
        if (!isOpenTraffice) {
            binding.includeChargeMap.includeMapBtGroup.ivSwitchTraffic.setImageResource(R.drawable.icon_lukuang1);
            mMap.setTrafficEnabled(true);
            isOpenTraffice = true;
        } else {
            binding.includeChargeMap.includeMapBtGroup.ivSwitchTraffic.setImageResource(R.drawable.icon_lukuang0);
            mMap.setTrafficEnabled(false);
            isOpenTraffice = false;
        }
    }

    public final void initMapData() {
        // This handler is built on the calling thread; what 0 shows the wait dialog, and what 1
        // hides it, clears create and passes on the result Bundle.
        initMapView();
        new InitMapDataAsyncTask(this, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        showWaitDialog("正在初始化地图数据, 请稍候...");
                        break;
                    case 1:
                        // 初始化完成
                        hideWaitDialog();
                        create = false;
                        handleCompactResult((Bundle) msg.obj);
                        break;
                    default:
                        super.handleMessage(msg);
                }
            }
        }).execute();
    }

    /**
     * The task hands each lifecycle step the handler given to its constructor, so progress reaches
     * the activity only as handler messages.
     */
    public class InitMapDataAsyncTask extends WeakAsyncTask<String, Integer, Bundle, Handler> {
        public InitMapDataAsyncTask(Context context, Handler handler) {
            super(context, handler);
        }

        @Override
        public void onPreExecute(Handler handler) {
            // Message 0 is sent before the background work, so the wait dialog shows first.
            handler.obtainMessage(0).sendToTarget();
        }

        @Override
        public Bundle doInBackground(Handler handler, String... strings) {
            // The map setup runs on the main thread in initMapData; success() supplies the Bundle
            // that handleCompactResult reads.
            return success();
        }

        @Override
        public void onPostExecute(Handler handler, Bundle result) {
            // Message 1 carries the result Bundle as msg.obj, which the handler casts back.
            handler.obtainMessage(1, result).sendToTarget();
        }

        @Override
        public void onCancelled(Handler handler, Bundle result) {

        }
    }


    /**
     * 处理地图数据初始化返回
     *
     * @param result 参数
     */
    public final void handleCompactResult(Bundle result) {
        result.getBoolean("result", false);
    }

    /**
     * 初始化地图
     */
    public final void initMapView() {
        // Every later use of mMap depends on this assignment; onMapClick and
        // showRecommedChaInfoWindow check for null before it has run.
        mMap = mMapView.getMap();
        mMap.setMyLocationEnabled(true);
        mMap.setTrafficEnabled(false);
        mMap.setBuildingsEnabled(false);
        mMapView.showScaleControl(false);
        // The marker manager is created with this map and activity and then receives marker clicks
        // from the map.
        mMarkerManager = ChargeMarkerManager.getInstance(mMap, this);

        mMarkerManager.setOnWidgetClick(new ChargeMarkerManager.onWidgetClick() {
            @Override
            public void showNaviChargDialog(StationInfo info) {

            }

            @Override
            public void showBottomChargView(StationInfo info) {
                // A marker tap toggles the panel: when it is hidden, the tapped station is
                // selected and opened; when it is open, the panel just closes, so a second tap is
                // needed to open another station.
                isClickChargMarker = true;
                if (binding.includeChargeMap.rlChargeinfo.getVisibility() == View.GONE) {
                    clickChargingInfo = info;
                    selectChargingName = clickChargingInfo.getStation_name();
                    showChargeInfo();
                    mMarkerManager.setClickCharg(true);
                } else {
                    binding.includeChargeMap.rlChargeinfo.setVisibility(View.GONE);
                    mMarkerManager.setClickCharg(false);
                }
            }
        });
        mMap.setOnMarkerClickListener(mMarkerManager);
        // This activity receives the map's load, my-location, click, touch and status-change
        // events through the interfaces it implements.
        mMap.setOnMapLoadedCallback(this);
        mMap.setOnMyLocationClickListener(this);
        mMap.setOnMapClickListener(this);
        mMap.setOnMapTouchListener(this);
        mMap.setOnMapStatusChangeListener(this);
    }

    /**
     * 当前选择的充电桩信息
     */
    public final void showChargeInfo() {
        // Without a selected station the panel stays as it is.
        if (clickChargingInfo == null) {
            return;
        }
        binding.includeChargeMap.rlChargeinfo.setVisibility(View.VISIBLE);
        binding.includeChargeMap.tvChargename.setText(clickChargingInfo.getStation_name());
        // Park-pot type "1" or "2" picks one of two labels; any other value, or null, hides the
        // label.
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
        // Fast connectors show as free/total, for example 3 free of 8 gives "3空/8"; the row is
        // hidden when the total is 0, and slow connectors below follow the same rule.
        if (clickChargingInfo.getFast_total() > 0) {
            binding.includeChargeMap.llKcCount.setVisibility(View.VISIBLE);
            binding.includeChargeMap.tvKcCount.setText(clickChargingInfo.getFast_free() + "空/" + clickChargingInfo.getFast_total());
        } else {
            binding.includeChargeMap.llKcCount.setVisibility(View.GONE);
        }
        if (clickChargingInfo.getSlow_total() > 0) {
            binding.includeChargeMap.llMcCount.setVisibility(View.VISIBLE);
            binding.includeChargeMap.tvMcCount.setText(clickChargingInfo.getSlow_free() + "空/" + clickChargingInfo.getSlow_total());
        } else {
            binding.includeChargeMap.llMcCount.setVisibility(View.GONE);
        }
        // Empty or missing park-pot name and address fall back to the placeholder text.
        binding.includeChargeMap.tvChargeFy.setText("停车场：" + ((clickChargingInfo.getParkpotname_ev() == null || clickChargingInfo.getParkpotname_ev().isEmpty()) ? "暂无" : clickChargingInfo.getParkpotname_ev()));
        binding.includeChargeMap.tvStationAddress.setText((clickChargingInfo.getStation_address() != null && !clickChargingInfo.getStation_address().isEmpty()) ? clickChargingInfo.getStation_address() : "暂无");
        binding.includeChargeMap.tvDistance.setText(StringUtils.getDistance(clickChargingInfo.getDistance()));
        // The listener is set again on each call and reads clickChargingInfo at click time, so it
        // always shows the currently selected station's charge rule.
        binding.includeChargeMap.tvStationInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChargeMsgDialog(clickChargingInfo.getCharge_rule());
            }
        });
        // The map centres on the station at the closer zoom, counting the now-visible panel
        // height.
        centerLoc = new LatLng(clickChargingInfo.getBaidula(), clickChargingInfo.getBaidulo());
        changeMapViewHeight(MAP_ZOOM_DEFAULT, true);
    }

    public final void showChargeMsgDialog(String charge_rule) {
        // A one-button dialog that cannot be dismissed by tapping outside and shows the station's
        // charge rule.
        new TitlePermissionDialog.Builder(ChargeHomeActivity.this)
                .setTitleIcon(R.drawable.public_tips)
                .setCanceledOnTouchOutside(false)
                .setSignalOk("我知道了")
                .setMessageType(charge_rule)
                .setListener(new TitlePermissionDialog.Builder.OnListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {
                    }
                })
                .show();
    }


    /**
     * 获取周边充电桩
     */
    public final void getAroundCharges(LatLng currentLatlng) {
        // Only one fetch runs at a time; isRunning is cleared by MainHandler after binding, or
        // right here when there is no point to fetch around.
        if (isRunning) {
            return;
        }
        isRunning = true;
        if (currentLatlng == null) {
            hideWaitDialog();
            isRunning = false;
            stopAnim();
            return;
        }
        // A fresh latch replaces the field before the request is sent, so the observer counts down
        // the latch for this fetch.
        latch = new CountDownLatch(1);
        // The 8000 m search radius is also the radius used later for the display filter.
        distance = 8000;
        //内网查询站点
        getStationListByGps(currentLatlng, 8000, "");
        // A plain thread blocks on the latch so the main thread never waits; once released it
        // posts to mHandler, which binds the results on the main thread.
        new Thread() {
            @Override
            public void run() {
                try {
                    latch.await();
                    if (!ChargeHomeActivity.this.isDestroyed()) {
                        mHandler.sendMessage(mHandler.obtainMessage(MSG_WHAT_NEARCHARGE));
                    }
                } catch (InterruptedException ex) {
                }
            }
        }.start();
    }

    public final void getStationListByGps(final LatLng position, final int m_length, String keyword) {
        Map<String, Object> map = new HashMap<>();
        // The user's own fix goes as numbers and the queried centre as strings; Global.mLocation
        // must be non-null here, so a location fix is needed before any fetch.
        map.put("mobilenum", phoneNumber);
        map.put("search_type", "1");
        map.put("longitude_local", Global.mLocation.longitude);
        map.put("latitude_local", Global.mLocation.latitude);
        map.put("longitude", String.valueOf(position.longitude));
        map.put("latitude", String.valueOf(position.latitude));
        map.put("distance", String.valueOf(m_length));
        map.put("keyword", keyword);
        requestViewModel.getStationListByGps(map).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> dto) {
                try {
                    // Every answer replaces chargePotInfos: status "0" with the returned stations,
                    // other codes with none, so the binding draws no station of the previous area.
                    chargePotInfos.clear();
                    if (dto.getStatusCode().equals("0")) {
                        GetStationListByGpsResponse mStationListByGpsResponse = (GetStationListByGpsResponse) dto.getData();
                        if (mStationListByGpsResponse.getList().size() > 0) {
                            for (int i = 0; i < mStationListByGpsResponse.getList().size(); i++) {
                                StationInfo info = mStationListByGpsResponse.getList().get(i);
                                chargePotInfos.add(info);
                            }
                        }
                    } else if (dto.getStatusCode().equals("-1")) {
                        CheckError(dto);
                    } else if (dto.getStatusCode().equals("-7")) {

                    } else if (dto.getStatusCode().equals("-99")) {

                    }
                } catch (Exception e) {
                } finally {
                    // The latch is counted down whatever the status, and even after an exception,
                    // so the waiting thread proceeds once any response arrives.
                    if (latch != null) {
                        latch.countDown();
                    }
                }
            }
        });
    }

    /**
     * Static nested handler that reaches the activity only through a weak reference, so a queued
     * message does not keep a finished activity alive.
     */
    public static class MainHandler extends UIHandler<ChargeHomeActivity> {
        public MainHandler(ChargeHomeActivity activity) {
            super(activity);
        }

        private boolean isFor(ChargeHomeActivity activity) {
            return weakReference.get() == activity;
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            ChargeHomeActivity activity = weakReference.get();
            // A message that arrives after the activity is gone is dropped.
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case MSG_WHAT_NEARCHARGE:
                    // isRunning is cleared only after binding, so a new fetch cannot start while
                    // results are still being drawn.
                    activity.bindChargePotInfoList();
                    activity.isRunning = false;
                    break;
            }
        }
    }

    /**
     * 绑定列表充电桩信息
     */
    public final void bindChargePotInfoList() {
        // With both sources non-empty they are united through ListUtils; otherwise the non-empty
        // one is used, poi first. With both empty the previous selection stays.
        if (chargePotInfos != null && chargePotInfos.size() > 0 && poiChargePotList != null && poiChargePotList.size() > 0) {
            selChargePotInfoList = ListUtils.receiveUnionStationList(chargePotInfos, poiChargePotList);
        } else {
            if (poiChargePotList != null && poiChargePotList.size() > 0) {//poi兜底的用这个list
                selChargePotInfoList = poiChargePotList;
            } else {//获取内网充电站点的用这个list
                if (chargePotInfos != null && chargePotInfos.size() > 0) {
                    selChargePotInfoList = chargePotInfos;
                }
            }
        }
        // Filtering uses centerLoc as it is now, which may have moved since the request was sent.
        getDisPlayChargePotInfos(selChargePotInfoList, centerLoc);
        refreshChargePotInfo(displayChargePotInfoList);
    }

    public final void getDisPlayChargePotInfos(List<StationInfo> chargePotInfos, LatLng centerLoc) {
        // An empty input returns without clearing, so the previously displayed stations remain.
        if (chargePotInfos == null || chargePotInfos.size() == 0) {
            return;
        }
        displayChargePotInfoList.clear();
        for (StationInfo info : chargePotInfos) {
            LatLng potLatLng = new LatLng(info.getBaidula(), info.getBaidulo());
            // Example: with distance 8000, a station 9 km from centerLoc is left out and one 5 km
            // away is kept.
            if (SpatialRelationUtil.isCircleContainsPoint(centerLoc, distance, potLatLng)) {
                displayChargePotInfoList.add(info);
            }
        }
    }


    /**
     * 刷新显示的充电桩信息
     *
     * @param displayChargePotInfoList
     */
    public final void refreshChargePotInfo(List<StationInfo> displayChargePotInfoList) {
        // The spinner always stops; markers are redrawn only for a non-empty list, and the map
        // then returns to list zoom around centerLoc.
        stopAnim();
        if (!StringUtils.isEmpty(displayChargePotInfoList)) {
            showRecommedChaInfoWindow(displayChargePotInfoList);
        }
        changeMapViewHeight(ChargeHomeActivity.MAP_ZOOM_LIST, false);
    }


    /**
     * 显示中心充电桩
     *
     * @param displayChargePotInfoList
     */
    public final void showRecommedChaInfoWindow(List<StationInfo> displayChargePotInfoList) {
        if (displayChargePotInfoList != null && displayChargePotInfoList.size() > 0) {
            mMarkerManager.removeRemarkMarker();
            if (mMap != null && mMarkerManager != null) {
                // With a search result, the first station whose id matches the result's parkpot id
                // is recommended; if none matches, the first station is recommended.
                // Without a search result, the first station is recommended.
                recStationInfo = displayChargePotInfoList.get(0);
                if (searchPoiCustomInfo!=null) {
                    for (StationInfo info : displayChargePotInfoList) {
                        if (info.getStationid().equals(searchPoiCustomInfo.getParkpotid())){
                            recStationInfo = info;
                            break;
                        }
                    }
                }else{
                    recStationInfo = displayChargePotInfoList.get(0);
                }
                // isJoin is a one-shot flag: markers are drawn, the recommended station's panel
                // opens, and the flag is cleared so later redraws only draw markers.
                if (isJoin){
                    mMarkerManager.setClickCharg(true);
                    mMarkerManager.addChargMarkers(displayChargePotInfoList, recStationInfo.getStationid(), isJoin);
                    isClickChargMarker = true;
                    clickChargingInfo = recStationInfo;
                    selectChargingName = clickChargingInfo.getStation_name();
                    showChargeInfo();
                    isJoin = false;
                }else{
                    mMarkerManager.addChargMarkers(displayChargePotInfoList, recStationInfo.getStationid(), isJoin);
                }
            }
        }
    }


    /**
     * 加载充电状态
     */
    public final void getChargeState() {
        // The wait dialog is hidden in the observer for every status.
        showWaitDialog("正在获取充电状态，请稍候...");
        Map<String, Object> map = new HashMap<>();
        map.put("mobilenum", phoneNumber);
        requestViewModel.getChargeState(map).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> dto) {
                hideWaitDialog();
                // "0" with data updates the button; "-1" goes to CheckError; any other code shows
                // the retry dialog.
                if (dto.getStatusCode().equals("0")) {
                    GetChargeStateResponse response = (GetChargeStateResponse) dto.getData();
                    if (response != null) {
                        bindBottomView(response);
                    }
                } else if (dto.getStatusCode().equals("-1")) {
                    CheckError(dto);
                } else if (dto.getStatusCode().equals("-99")) {
                    showChargeTipDialog("提示", "获取当前账号最后充电状态失败,可能网络异常，请检查网络");
                } else {
                    showChargeTipDialog("提示", "获取当前账号最后充电状态失败,可能网络异常，请检查网络");
                }
            }
        });
    }


    public final void showChargeTipDialog(String title, String msg) {
        // Confirm repeats getChargeState; cancel posts event 358 on the bus and closes this
        // screen.
        new TitlePermissionDialog.Builder(ChargeHomeActivity.this)
                .setTitleIcon(R.drawable.public_tips)
                .setMessageType(msg)
                .setConfirm("刷新")
                .setCancel("返回")
                .setListener(new TitlePermissionDialog.Builder.OnListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        getChargeState();
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {
                        BusFactory.getBus().post(new EventCenter<Object>(358));
                        finish();
                    }
                })
                .show();
    }

    /**
     * 绑定底部充电信息布局
     *
     * @param response
     */
    public final void bindBottomView(GetChargeStateResponse response) {
        if (response == null) {
            return;
        }
        // Stored so that btnScanCdClick acts on the same state the button shows.
        chargeState = response;
        // States 0, 1 and 3 show the button with their own image and close any open arrears
        // dialog; state 2 sets the scan image and hands over to dealQf, which hides the button.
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
     * 底部扫码充电按钮 监听事件
     */
    public final void btnScanCdClick() {
        // Nothing happens until a charge state has arrived, from the intent or from the server.
        if (chargeState == null) {
            return;
        }
        if (chargeState.getState() == 0) {//直接我要充电
            WeChatCaptureActivity.start(ChargeHomeActivity.this, "");
        } else if (chargeState.getState() == 1) {//直接充电中
            Intent intent = new Intent();
            intent.putExtra("uuid", chargeState.getUuid());
            intent.putExtra("connectorid", chargeState.getConnectorid());
            startJxActivity(ChargingActivity.class, intent);
        } else if (chargeState.getState() == 2) {//处理欠费
            dealQf(chargeState);
        } else if (chargeState.getState() == 3) {//调充电接口
            // The route depends on the district stored under "locDistrict", with a default; for
            // the district literal the uuid and connector id are passed on, otherwise the
            // connector serial is sent as well.
            String area = MMKVUtils.getString("locDistrict", "宁波");
            if (area.equals("北仑区")) {
                getConnectorInfoBySn(chargeState.getUuid(), chargeState.getConnectorid());
            } else {
                getConnectorInfoBySnSJ(chargeState.getUuid(), chargeState.getConnector_sn(), chargeState.getConnectorid());
            }
        }
    }

    public final void getConnectorInfoBySn(final String uuid, final String connectorsn) {

    }

    /**
     * 查询充电桩
     * @param uuid
     * @param connectorsn
     * @param connectorid
     */
    public final void getConnectorInfoBySnSJ(final String uuid, final String connectorsn, String connectorid){
        Map<String, Object> map = new HashMap<>();
        map.put("mobilenum", phoneNumber);
        map.put("connector_sn", connectorsn);
        map.put("connectorid", connectorid);
        requestViewModel.getConnectorInfo(map).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> dto) {
                // A connector lookup moves on only with status "0" and a non-null connector
                // detail.
                if (dto.getStatusCode().equals("0")) {
                    hideWaitDialog();
                    GetConnectorInfoResponse response = (GetConnectorInfoResponse) dto.getData();
                    if (response.getConnector_detail() != null) {
                        dealStartActivity(response.getConnector_detail(), uuid, connectorsn, connectorid);
                    }
                } else if (dto.getStatusCode().equals("-1")) {
                    CheckError(dto);
                } else if (dto.getStatusCode().equals("-99")) {

                }
            }
        });
    }

    /**
     * 启动充电
     * @param mConnectorInfoBySnResponse
     */
    public final void dealStartActivity(GetConnectorInfoBySnResponse mConnectorInfoBySnResponse, String uuid, String connectorsn, String connectorid) {
        // A connector already tied to another mobile number leads to the error screen; a null or
        // empty number is treated as free.
        if (mConnectorInfoBySnResponse.getMobilenum() != null && !TextUtils.isEmpty(mConnectorInfoBySnResponse.getMobilenum())) {
            if (!mConnectorInfoBySnResponse.getMobilenum().equals(phoneNumber)) {
                ChargeTipErrorActivity.start(ChargeHomeActivity.this, "当前其他车主正在充电，您无法进行充电!");
                return;
            }
        }
        // Status 0 and 255 show tip dialogs, 3 jumps to the charging screen, and any other status
        // opens charge settings.
        switch (mConnectorInfoBySnResponse.getStatus()) {
            case 0://离网
                showTipDialog(3, "该充电桩处于离网状态，请换至空闲的充电桩使用!");
                break;
            case 3://充电中
                ChargingActivity.start(this, mConnectorInfoBySnResponse, uuid, 0, connectorid, "", 0, "");
                // Finishing keeps the back button from returning here from the charging screen.
                finish();
                break;
            case 255://故障
                showTipDialog(3, "当前设备故障，您无法进行充电!");
                break;
            default:
                ChargeSettingActivity.start(this, mConnectorInfoBySnResponse, uuid, connectorsn);
        }
    }


    /**
     * Created once by dealQf and reused; bindBottomView and getEvBusinessInfo dismiss it.
     */
    public ChargeGoPayDialog chargeGoPayDialog;//欠费时的弹窗
    public String uuid;

    /**
     * 处理欠费
     *
     * @param response
     */
    public final void dealQf(GetChargeStateResponse response) {
        // The scan button is hidden while the arrears dialog is up; closeClick shows it again.
        binding.includeChargeMap.btnScanCd.setVisibility(View.GONE);
        if (chargeGoPayDialog == null) {
            chargeGoPayDialog = new ChargeGoPayDialog();
            // The listener is attached only when the dialog is first created; gotoPayClick reads
            // uuid from the latest charge state.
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
        // Both checks keep the dialog from being added twice; commitAllowingStateLoss lets the add
        // go through even after the activity state has been saved.
        if (!chargeGoPayDialog.isAdded() && fm.findFragmentByTag(chargeGoPayDialog.getFragmentTag()) == null) {
            fm.beginTransaction()
                    .add(chargeGoPayDialog, chargeGoPayDialog.getFragmentTag())
                    .commitAllowingStateLoss();
        }
    }

    public final void getEvBusinessInfo() {
        Map<String, Object> map = new HashMap<>();
        map.put("mobilenum", phoneNumber);
        // uuid was set by gotoPayClick just before this call.
        map.put("uuid", uuid);
        requestViewModel.getEvBusinessInfo(map).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> dto) {
                if (dto.getStatusCode().equals("0")) {
                    GetEvBusinessInfoResponse mGetEvBusinessInfoResponse = (GetEvBusinessInfoResponse) dto.getData();
                    if (mGetEvBusinessInfoResponse != null) {
                        // rStatus "0" means the order is not ready yet; otherwise
                        // leave_business_type "25" opens the record detail, while "21", "23" or an
                        // empty type only dismiss the arrears dialog.
                        if (mGetEvBusinessInfoResponse.getrStatus() != null && !mGetEvBusinessInfoResponse.getrStatus().isEmpty() && mGetEvBusinessInfoResponse.getrStatus().equals("0")) {
                            showTipDialog(3, "订单还在生成中，请稍后支付");
                        } else {
                            if (!StringUtils.isEmpty(mGetEvBusinessInfoResponse.getLeave_business_type())) {
                                if (mGetEvBusinessInfoResponse.getLeave_business_type().equals("25")) {
                                    ChargeRecordDetailActivity.start(ChargeHomeActivity.this, null, 1, mGetEvBusinessInfoResponse.getUuid(), null);
                                } else if (mGetEvBusinessInfoResponse.getLeave_business_type().equals("21") || mGetEvBusinessInfoResponse.getLeave_business_type().equals("23")) {
                                    if (chargeGoPayDialog != null) {
                                        chargeGoPayDialog.dismiss();
                                    }
                                }
                            } else if (chargeGoPayDialog != null) {
                                chargeGoPayDialog.dismiss();
                            }
                        }
                    }
                } else if (dto.getStatusCode().equals("-1")) {
                    CheckError(dto);
                } else if (dto.getStatusCode().equals("-99")) {

                }
            }
        });
    }
}
