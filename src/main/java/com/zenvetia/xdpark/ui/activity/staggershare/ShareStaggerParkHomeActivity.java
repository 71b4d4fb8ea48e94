/*
 * Shows shared parking spots around the user on a Baidu map, with a draggable bottom sheet that
 * lists them. The first onResume runs InitMapDataAsyncTask to wire up the map and marker manager.
 * Every onResume then starts a location fix, and LocationDescirbe stores the position, recentres
 * the map and calls getAroundSharePark. That method sends a request whose observer fills
 * shareParkPortList and releases a CountDownLatch. A helper thread waits on the latch and posts
 * MSG_WHAT_NEARPARKINFO to the static MainHandler, which calls RefreshMarker to sort the results,
 * draw markers and fill the list. isRunning blocks overlapping queries, and a finished pan
 * re-queries through moveMapRefreshMark.
 */
package com.zenvetia.xdpark.ui.activity.staggershare;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.droidlover.xrecyclerview.RecyclerItemCallback;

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
import com.baidu.mapapi.utils.poi.BaiduMapPoiSearch;
import com.zenvetia.lib_common.base.BaseActivity;
import com.zenvetia.lib_common.base.BaseDto;
import com.zenvetia.lib_common.base.BaseViewModel;
import com.zenvetia.lib_common.base.UIHandler;
import com.zenvetia.lib_common.base.adapter.SimpleRecBindingViewHolder;
import com.zenvetia.lib_common.utils.JsonUtil;
import com.zenvetia.lib_common.utils.MMKVUtils;
import com.zenvetia.lib_common.utils.ScreenUtils;
import com.zenvetia.lib_common.utils.StringUtils;
import com.zenvetia.lib_common.utils.ViewUtil;
import com.zenvetia.lib_common.widget.scrolllayout.ScrollLayout;
import com.zenvetia.lib_common.widget.scrolllayout.ScrollXRecyclerView;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.app.AppActivity;
import com.zenvetia.xdpark.app.XdParkApp;
import com.zenvetia.xdpark.async.WeakAsyncTask;
import com.zenvetia.xdpark.common.Constants;
import com.zenvetia.xdpark.common.Global;
import com.zenvetia.xdpark.database.model.ParkPotInfo;
import com.zenvetia.xdpark.databinding.ActivitySharestaggerparkhomeLayoutBinding;
import com.zenvetia.xdpark.databinding.ItemShareParkPortListBinding;
import com.zenvetia.xdpark.manager.MyLocationManager;
import com.zenvetia.xdpark.model.LocationBean;
import com.zenvetia.xdpark.model.ShareParkPort;
import com.zenvetia.xdpark.model.StationInfo;
import com.zenvetia.xdpark.net.bean.GetSshareParkpotListResponse;
import com.zenvetia.xdpark.ui.adapter.staggershare.ShareParkPortListAdapter;
import com.zenvetia.xdpark.utils.LogUtils;
import com.zenvetia.xdpark.utils.StaticUtils;
import com.zenvetia.xdpark.utils.maputils.ChargeMarkerManager;
import com.zenvetia.xdpark.utils.maputils.ComparatorSortShareStaggerParkList;
import com.zenvetia.xdpark.utils.maputils.MapUtils;
import com.zenvetia.xdpark.utils.maputils.ShareStaggerParkMarkerManager;
import com.zenvetia.xdpark.viewmodel.RequestViewModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.jetbrains.annotations.Nullable;

/**
 * 交错停共享停车位主页
 */

public class ShareStaggerParkHomeActivity extends AppActivity implements MyLocationManager.LocationListener, BaiduMap.OnMapLoadedCallback, BaiduMap.OnMapClickListener, BaiduMap.OnMapTouchListener, BaiduMap.OnMapStatusChangeListener, BaiduMap.OnMyLocationClickListener {

    /**
     * Extra key written by start and read back in initData and onNewIntent; its value is a
     * serialized ParkPotInfo or null.
     */
    public static final String INTENT_KEY_PARKPOTINFO = "parkpotinfo";
    /**
     * Message code the latch-waiting thread posts once the spot request has finished; MainHandler
     * turns it into a marker and list refresh.
     */
    public static final int MSG_WHAT_NEARPARKINFO = 7;
    /**
     * Static and replaced in every initData; each instance also keeps its own handler in
     * ownHandler, which getAroundSharePark's waiting thread posts to.
     */
    public static MainHandler mHandler;
    /**
     * This instance's handler, set in initData; refresh messages go to it and are cleared at destroy.
     */
    private MainHandler ownHandler;
    /**
     * 当前定位的Position
     */
    public LatLng centerLoc;
    /**
     * Parking spot id of the first entry after sorting; it is passed to the adapter and the marker
     * manager so both highlight the same spot.
     */
    public String sParkId = "";
    public TextureMapView mMapView;
    public BaiduMap mMap;
    public ShareStaggerParkMarkerManager mMarkerManager;
    /**
     * 动画
     */
    public Animation animation;
    /**
     * 当前城市
     */
    public String city;
    /**
     * 手机号码
     */
    public String phoneNumber;
    /**
     * 标识是否第一次进入
     */
    public boolean create;
    /**
     * 当前定位的地址
     */
    public String centerAddress;
    /**
     * Snapshot of centerAddress taken by refreshMapView on the first fix and on each relocation.
     */
    public String preCenterAddress;
    //当前选中停车位信息
    public ShareParkPort currentShareParkPort;
    /**
     * Snapshot of centerLoc taken together with preCenterAddress in refreshMapView.
     */
    public LatLng preCenterLoc;
    public ActivitySharestaggerparkhomeLayoutBinding binding;
    /**
     * Filled by the request observer and cleared whenever a successful reply arrives, so only a
     * failed reply leaves the previous results in place for RefreshMarker.
     */
    public List<ShareParkPort> shareParkPortList = new ArrayList<>();
    public ShareParkPortListAdapter shareParkPortListAdapter;
    public RequestViewModel requestViewModel;
    /**
     * Collapsed sheet height in pixels, 250dp plus one pixel; at density 3 that is 750 + 1 = 751.
     * changeMapViewHeight also uses it to shrink the visible map area.
     */
    public int extOffsetForList;
    public ScrollXRecyclerView recyclerMapPlayground;

    /**
     * parkPotInfo may be null; the request then sends an empty parkpotid.
     */
    public static void start(BaseActivity activity, @Nullable ParkPotInfo parkPotInfo) {
        Intent intent = new Intent(activity, ShareStaggerParkHomeActivity.class);
        intent.putExtra(INTENT_KEY_PARKPOTINFO, parkPotInfo);
        activity.startActivity(intent);
    }

    @Override
    public BaseViewModel initViewModel() {
        // Kept in a field because getSshareParkpotList issues its request through this view model.
        requestViewModel = getBaseViewModel(RequestViewModel.class, new RequestViewModel(getApplication()));
        return requestViewModel;
    }

    @Override
    public void initView() {
        // binding must be assigned first, because initToolbar and every later view lookup read it.
        binding = setContentViewByDb();
        initToolbar();
        //显示百度地图
        mMapView = binding.mapView;
        mMapView.showZoomControls(false);
        mMapView.showScaleControl(false);
        //初始化动画
        animation = AnimationUtils.loadAnimation(this, R.anim.rotating_anim);
        // Starts from the last global fix, which may still be null; onMapStatusChangeFinish
        // ignores map moves until a location exists.
        centerLoc = Global.mLocation;
        centerAddress = Global.mLocAddress;
        // Computed before the sheet setup below, which needs this height for
        // setChild_default_height.
        extOffsetForList = ScreenUtils.dpToPxInt(getContext(), 250F) + 1;
        recyclerMapPlayground = binding.includeResultList.recyclerMapPlayground;
        recyclerMapPlayground.setHasFixedSize(true);
        // Shared with the scroll listener and moveToPosition, which both turn an adapter index
        // into a child offset through it.
        manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerMapPlayground.setLayoutManager(manager);
        recyclerMapPlayground.setItemViewCacheSize(20);
        //开启绘图缓存
        recyclerMapPlayground.setDrawingCacheEnabled(true);
        //设置为高质量
        recyclerMapPlayground.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // With nested scrolling off, drag gestures stay with the surrounding ScrollLayout.
        recyclerMapPlayground.setNestedScrollingEnabled(false);
        //滚动结束后把目标项对齐到列表顶部
        recyclerMapPlayground.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Smooth-scroll case: once the list stops and a move is still pending, the
                // target's child index is mIndex minus the first visible position. The bounds
                // check skips the case where that child is not laid out, and otherwise the list
                // scrolls by the child's top offset so the item lands at the top.
                if (move && newState == RecyclerView.SCROLL_STATE_IDLE && selScrollType == 2) {
                    move = false;
                    int n = mIndex - manager.findFirstVisibleItemPosition();
                    if ((n >= 0) && (n < recyclerMapPlayground.getChildCount())) {
                        int top = recyclerMapPlayground.getChildAt(n).getTop();
                        recyclerMapPlayground.smoothScrollBy(0, top);
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Instant case used by move(): after moveToPosition has only brought a far item
                // into view, the first scroll event aligns it. For example, with mIndex 8 and
                // first visible 5, child 3's top is scrolled away.
                if (move && selScrollType == 1) {
                    move = false;
                    int n = mIndex - manager.findFirstVisibleItemPosition();
                    if ((n >= 0) && (n < recyclerMapPlayground.getChildCount())) {
                        int top = recyclerMapPlayground.getChildAt(n).getTop();
                        recyclerMapPlayground.scrollBy(0, top);
                    }
                }
            }
        });
        if (shareParkPortListAdapter == null) {
            shareParkPortListAdapter = new ShareParkPortListAdapter(this);
            shareParkPortListAdapter.setRecItemClick(new RecyclerItemCallback<ShareParkPort, SimpleRecBindingViewHolder<ItemShareParkPortListBinding>>() {
                @Override
                public void onItemClick(int position, ShareParkPort model, int tag, SimpleRecBindingViewHolder<ItemShareParkPortListBinding> holder) {
                    super.onItemClick(position, model, tag, holder);
                    // The adapter reports which control was tapped through the tag: 1 opens
                    // navigation with the spot's Baidu coordinates, 2 opens the detail screen and
                    // 3 opens the offline detail screen with the spot under the key "parkpot".
                    switch (tag) {
                        case 1://路线规划
                            //百度地图，高德地图，腾讯地图，系统地图地址列表
                            StaticUtils.showChoiceNaviWay(new double[]{model.getBaidu_la(), model.getBaidu_lo()}, model.getAddress(), ShareStaggerParkHomeActivity.this);
                            break;
                        case 2:
                            SstaggerParkSpaceDetailActivity.start(ShareStaggerParkHomeActivity.this, model, null);
                            break;
                        case 3:
                            Intent intent = new Intent();
                            intent.putExtra("parkpot", model);
                            startJxActivity(SstaggerParkSpaceOfflineDetailActivity.class, intent);
                            break;
                    }
                }
            });
        }
        recyclerMapPlayground.setAdapter(shareParkPortListAdapter);
        //设置整体高度
        binding.scrollLayout.setChild_default_height(extOffsetForList);
        binding.scrollLayout.toggle(0);
        binding.scrollLayout.setOnScrollChangedListener(mOnScrollChangedListener);
        //设置可拖动
        binding.scrollLayout.setDraggable(true);
    }

    /**
     * Set by tapping the toolbar address; refreshMapView consumes it once to recentre and re-query
     * after the next fix.
     */
    public boolean isReLocation;
    /**
     * Passed to the marker manager with setClickPark after a marker tap or a list refresh selects
     * a spot.
     */
    public boolean isClickParkMarker;//是否是点击列表点的marker
    /**
     * Created fresh for each query with a count of one and released in the request observer's
     * finally block.
     */
    public CountDownLatch latch;
    /**
     * -1 means the system status bar dimension was not found; changeMapViewHeight then leaves it
     * out of its calculation.
     */
    public int statusBarHeight = -1;
    public int screenWidth;
    public int screenHeight;

    /**
     * Read only in initMapView when the traffic layer is set up, so a later change has no effect
     * on an existing map.
     */
    public boolean isOpenTraffice;
    /**
     * 默认地图显示等级
     */
    public float map_zoom_default = 17;
    /**
     * 列表显示时的地图等级
     */
    public static float MAP_ZOOM_LIST = 17;
    //mIndex非Scroll改变导致的移动，先记录下目标位置，然后在OnScrollListener中再移动位置
    public boolean move = false;
    /**
     * Target adapter index saved by move() for the scroll listener's deferred alignment.
     */
    public int mIndex = 0;
    /**
     * Either extOffsetForList or 0, as chosen by changeMapViewHeight.
     */
    public int rlParkInfoHeight;//停车位列表控件高度

    /**
     * 列表布局显示
     */
    public final void showViewForClose() {
        // Called when the sheet reports state 1; it shows the title bar with a fixed title and
        // size.
        binding.relativePosition.relativePosition.setVisibility(View.VISIBLE);
        binding.relativePosition.ivMapTitleCenterTop.setText("共享车场");
        binding.relativePosition.ivMapTitleCenterTop.setTextSize(18);
    }

    public final void showListForExit() {
        // Called when the sheet reports state 0, hiding the title bar that showViewForClose
        // showed.
        binding.relativePosition.relativePosition.setVisibility(View.GONE);
    }

    /**
     * Sends message 0 before its work and message 1 with the result Bundle after it; the Handler
     * built in initMapData shows and hides the wait dialog and clears create.
     */
    public class InitMapDataAsyncTask extends WeakAsyncTask<String, Integer, Bundle, Handler> {

        public InitMapDataAsyncTask(Context context, Handler targetHandler) {
            super(context, targetHandler);
        }

        @Override
        public void onPreExecute(Handler targetHandler) {
            // Lets the handler show the wait dialog and builds the map listeners and marker
            // manager on the main thread.
            targetHandler.obtainMessage(0).sendToTarget();
            initMapView();
        }

        @Override
        public Bundle doInBackground(Handler targetHandler, String... params) {
            // Returns whatever success() produces as the result Bundle.
            return success();
        }

        @Override
        public void onPostExecute(Handler targetHandler, Bundle result) {
            // Forwards the result so the handler can clear create and stop repeat initialisation.
            targetHandler.obtainMessage(1, result).sendToTarget();
        }

        @Override
        public void onCancelled(Handler targetHandler, Bundle result) {

        }
    }

    /**
     * Uses the binding's toolbar as the action bar, so binding must already be set.
     */
    public final void initToolbar() {
        setSupportActionBar(binding.homeToolbar);
    }

    @Override
    public void initData(Bundle bundle) {
        // True until the map init task reports back, so only the first onResume runs initMapData.
        create = true;
        phoneNumber = getUserMobile();
        // A new handler for each instance replaces the static one; the instance keeps its own
        // copy for its refresh messages.
        mHandler = new MainHandler(this);
        ownHandler = mHandler;
        parkPotInfo = (ParkPotInfo) getSerializable(INTENT_KEY_PARKPOTINFO);
        // Looks up the platform dimension by name; getIdentifier returns 0 when it is missing,
        // which keeps statusBarHeight at -1.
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
        parkPotInfo = (ParkPotInfo) getSerializable(INTENT_KEY_PARKPOTINFO);
    }

    @Override
    public void setListener() {
        // All listed views go to RxViewClick, which tells them apart by reference.
        setRxViewClickListener(binding.ivCurrentScan, binding.llToolbarLeftAddress, binding.ivLeftBack, binding.seachEdittext,
                binding.searchEditLayout, binding.ivReservationOrder, binding.relativePosition.ivMapReturnLeftTop, binding.ivLookMore);
    }

    @Override
    public void RxViewClick(View v) {
        super.RxViewClick(v);
        //刷新当前地图中心附近的停车场
        if (v == binding.ivCurrentScan) {
            moveMapRefreshMark();
        }
        //地图返回到当前位置
        else if (v == binding.llToolbarLeftAddress) {
            // Without this flag, refreshMapView would only stop the spinner after the first fix
            // instead of recentring and querying.
            isReLocation = true;
            openLocation();
        } else if (v == binding.searchEditLayout || v == binding.seachEdittext) {
            //搜索页面
            ShareStaggerParkPotSearchActivity.start(this);
        } else if (v == binding.ivReservationOrder) {//我的预约订单
            SstaggerParkOrderListActivity.start(this);
        } else if (v == binding.ivLeftBack || v == binding.relativePosition.ivMapReturnLeftTop) {
            finish();
        } else if (v == binding.ivLookMore) {
            // Hides the look-more button; the sheet's own scroll listener shows it again in state
            // 0.
            binding.ivLookMore.setVisibility(View.GONE);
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
        // Swipe-back is turned off, so horizontal drags reach the map and the sheet.
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sharestaggerparkhome_layout;
    }

    @Override
    public void initFragmentData() {
    }

    @Override
    public void onMapLoaded() {
    }

    @Override
    public void onMapClick(LatLng point) {
    }

    @Override
    public void onMapPoiClick(MapPoi mapPoi) {
    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus) {
    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

    }

    @Override
    public void onMapStatusChange(MapStatus mapStatus) {

    }

    /**
     * A zoom change only records the new zoom and returns, so zooming never triggers a query. For
     * example, going from 17 to 18 stores 18, and a later pan at 18 reaches moveMapRefreshMark.
     */
    @Override
    public void onMapStatusChangeFinish(MapStatus mapStatus) {
        LogUtils.d(TAG, "onMapStatusChangeFinish");
        // Map moves before the first fix are ignored, since the comparison and the request both
        // need a location.
        if (centerLoc == null || Global.mLocation == null) {
            return;
        }
        float curZoom = mMap.getMapStatus().zoom;
        if (map_zoom_default != curZoom) {
            map_zoom_default = curZoom;
            return;
        }
        moveMapRefreshMark();
    }

    /**
     * Compares the map's current centre with centerLoc and re-queries only when they differ by
     * more than zero metres. centerLoc is updated before the query, so the next pan is measured
     * from the new centre. The scan button also lands here, and does nothing if the map has not
     * moved.
     */
    public final void moveMapRefreshMark() {
        //获取当前地图中心点的位置
        LatLng tempLoc = mMap.getMapStatus().target;
        double distance = DistanceUtil.getDistance(tempLoc, centerLoc);
        LogUtils.e(TAG, distance + "");
        //去除初始化不重新定位情况
        // A stop while a query runs is left unrecorded, so the next stop or the scan button queries it.
        if (!isRunning && centerLoc != tempLoc && distance > 0) {
            binding.ivCurrentScan.setVisibility(View.VISIBLE);
            // Flips the scan button's alpha between 0.9 and 0 on each refresh, making it visible
            // or transparent in turn.
            if (binding.ivCurrentScan.getAlpha() != 0.9f) {
                binding.ivCurrentScan.setAlpha(0.9f);
            } else {
                binding.ivCurrentScan.setAlpha(0.0f);
            }
            centerLoc = tempLoc;
            getAroundSharePark(centerLoc);
        }
    }

    @Override
    public boolean onMyLocationClick() {
        return false;
    }

    @Override
    public void onTouch(MotionEvent event) {

    }

    /**
     * On failure it falls back to the JSON saved under "LocationBean"; a null result only stops
     * location updates in LocationDescirbe.
     */
    @Override
    public void onLocationFail() {
        showGPRSTip();
        //定位失败，获取保存的定位信息
        LocationBean locationBean = JsonUtil.json2Obj(MMKVUtils.getString("LocationBean", ""), LocationBean.class);
        LocationDescirbe(locationBean);
    }

    @Override
    public void onLocationSuccess(LocationBean bean) {
        LocationDescirbe(bean);
    }

    /**
     * Unregisters and stops the location manager first, so each openLocation yields at most one
     * fix. With a bean, it updates the global and local position, stores the map info, shows the
     * my-location marker with zero accuracy and the bean's direction, and refreshes the map. The
     * offline map for the city code is downloaded when no city is known yet or the city differs.
     */
    public void LocationDescirbe(LocationBean bean) {
        if (XdParkApp.getInstance().getLocationManager() != null) {
            // 关闭定位
            XdParkApp.getInstance().getLocationManager().removeLocationListener(this);
            XdParkApp.getInstance().getLocationManager().ondestoryLocation();
        }
        if (bean != null) {
            MMKVUtils.putString("city", bean.getCity());
            double lon = bean.getLongitude();//经度
            double lat = bean.getLatitude();//纬度
            // The global fix is shared; getSshareParkpotList reads it for the local coordinates
            // and as a fallback centre.
            centerLoc = Global.mLocation = new LatLng(lat, lon);
            Global.mLocAddress = bean.getAddress();
            final String locationAddr = bean.getDistrict();//地址：根据经纬度查询的具体位置
            binding.tvChooseAddress.setText(locationAddr);
            MapUtils.StoreMapInfo(Global.mLocAddress, bean.getCity(), locationAddr, Global.mLocation.latitude, Global.mLocation.longitude, bean.getCitycode());
            // 构造定位数据
            MyLocationData data = new MyLocationData.Builder()
                    .latitude(Global.mLocation.latitude)
                    .longitude(Global.mLocation.longitude)
                    .accuracy(0f).direction(bean.getDirection()).build();
            // 设置定位数据
            mMap.setMyLocationData(data);
            // 设置定位图层的配置
            BitmapDescriptor currentMarker = BitmapDescriptorFactory.fromAssetWithDpi("ic_map_mylocation.webp");
            MyLocationConfiguration config = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, currentMarker);
            mMap.setMyLocationConfiguration(config);
            //定位后，地图显示定位位置，并移动到指定位置
            if (isFirstLoc) {
                changeMapViewHeight(MAP_ZOOM_LIST, false);
            }
            refreshMapView();
            if (TextUtils.isEmpty(city)) {
                city = bean.getCity();
                MapUtils.downLoadMapView(bean.getCitycode(), getContext());
            } else if (!bean.getCity().equals(city)) {
                MapUtils.downLoadMapView(bean.getCitycode(), getContext());
            }
        }
    }

    /**
     * 刷新地图
     */
    public final void refreshMapView() {
        if (isFirstLoc) {
            //获取当前定位位置
            centerLoc = Global.mLocation;
            centerAddress = Global.mLocAddress;
            //记录定位时的座标和信息
            preCenterLoc = centerLoc;
            preCenterAddress = centerAddress;
            changeMapViewHeight(MAP_ZOOM_LIST, false);
            getAroundSharePark(centerLoc);
            isFirstLoc = false;
        }
        if (isReLocation) {
            centerLoc = Global.mLocation;
            centerAddress = Global.mLocAddress;
            //记录定位时的座标和信息
            preCenterLoc = centerLoc;
            preCenterAddress = centerAddress;
            //定位之后缩小地图
            changeMapViewHeight(MAP_ZOOM_LIST, false);
            getAroundSharePark(centerLoc);
            isReLocation = false;
        } else {
            stopAnim();
        }
    }

    public final int distance = 5000;

    /**
     * 调整地图高度为PopupWindow内部
     */
    public final void changeMapViewHeight(float mapZoom, boolean b_chargeInfo) {
        int sHeight = ViewUtil.dp2px(this, 54);//顶部与下部占用的像素
        int rvHeight = 0;
        if (b_chargeInfo) {//显示列表的时候
            rlParkInfoHeight = extOffsetForList;
        } else {//列表消失之后
            rlParkInfoHeight = 0;
        }
        LogUtils.i(TAG, "screenHeight" + ":" + screenHeight + "---" + "sHeight" + ":" + sHeight + "---" + "statusBarHeight" + ":" + statusBarHeight + "---" + "rvHeight" + ":" + "---" + "rlChargeInfoHeight" + ":" + rlParkInfoHeight);
        int newHeight = 0;
        LogUtils.i(TAG, "screenHeight：地图高度：" + (screenHeight - newHeight - sHeight - statusBarHeight - rvHeight - rlParkInfoHeight));
        if (statusBarHeight != -1) {
            newHeight = (screenHeight - sHeight - statusBarHeight - rvHeight - rlParkInfoHeight) / 2;
        } else {
            newHeight = (screenHeight - sHeight - rvHeight - rlParkInfoHeight) / 2;
        }
        mMapView.setScaleControlPosition(new Point(screenWidth / 2, newHeight));
        MapUtils.setUserMapCenter(mMap, centerLoc, new Point(screenWidth / 2, newHeight), mapZoom);
        // mMarkerManager is needed here, so this must run after initMapView has created it.
        if (mMapView != null && mMapView.getVisibility() == View.VISIBLE) {
            mMarkerManager.removeRemarkMarker();
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.ivMarkerLocation.getLayoutParams();
            if (b_chargeInfo) {
                // Raises the centre pin by half the sheet height so it stays over the shifted map
                // centre; the −20dp offset applies in both cases.
                params.bottomMargin = rlParkInfoHeight / 2 + ViewUtil.dp2px(getContext(), -20);
            } else {
                params.bottomMargin = ViewUtil.dp2px(getContext(), -20);
            }
            binding.ivMarkerLocation.setLayoutParams(params);
            binding.ivMarkerLocation.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Resetting and clearing together stop the refresh icon's rotation.
     */
    public void stopAnim() {
        animation.reset();
        binding.ivMapSecrefresh.clearAnimation();
    }

    /**
     * Reset and clear come first so a restart always begins the rotation from its first frame.
     */
    public void startAnim() {
        animation.reset();
        binding.ivMapSecrefresh.clearAnimation();
        binding.ivMapSecrefresh.startAnimation(animation);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The first resume tears down ChargeMarkerManager and starts map initialisation. Every resume
     * then forwards the lifecycle to the map view when IS_BAIDUMAP is set and asks for a new fix,
     * which leads to a fresh query.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (create) {
            ChargeMarkerManager.onDestory();
            initMapData();
        }
        if (Constants.IS_BAIDUMAP) {
            if (mMapView != null)
                mMapView.onResume();
        }
        openLocation();
    }

    /**
     * Creates the app-wide location manager lazily and registers this screen; LocationDescirbe
     * unregisters it again after the first result.
     */
    public final void openLocation() {
        //开始定位动画
        startAnim();
        // 初始化定位相关
        if (XdParkApp.getInstance().getLocationManager() == null) {
            XdParkApp.getInstance().initLocationManager();
        }
        XdParkApp.getInstance().getLocationManager().addLocationListener(this);
        XdParkApp.getInstance().getLocationManager().startLoction(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (Constants.IS_BAIDUMAP) {
            if (mMapView != null)
                mMapView.onPause();
        }
    }

    /**
     * Saves the last global fix as strings for later launches, then drops pending handler
     * messages, markers, overlays and the marker click listener before destroying the map view.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        //退出定位， 存储当前位置
        LatLng mLoc = Global.mLocation;
        if (mLoc != null) {
            MMKVUtils.putString("lastLatitude", String.valueOf(mLoc.latitude));
            MMKVUtils.putString("lastLongitude", String.valueOf(Global.mLocation.longitude));
        }
        if (XdParkApp.getInstance().getLocationManager() != null) {
            XdParkApp.getInstance().getLocationManager().removeLocationListener(this);
        }
        if (latch != null) {
            latch.countDown();
        }
        if (ownHandler != null) {
            ownHandler.removeCallbacksAndMessages(null);
        }
        if (mMarkerManager != null) {
            mMarkerManager.removeRemarkMarker();
            mMarkerManager.removeEveryMarker();
            mMarkerManager.hideInfoWindow();
            mMarkerManager.removeOverlay(mMapView);
            mMap.removeMarkerClickListener(mMarkerManager);
            ShareStaggerParkMarkerManager.onDestory();
        }
        if (Constants.IS_BAIDUMAP) {
            if (mMapView != null)
                mMapView.onDestroy();
        }
        BaiduMapPoiSearch.finish(getContext());
        MyLocationManager.disableGps(getContext());
    }

    public final void initMapData() {
        // Message 0 shows the wait dialog; message 1 hides it and clears create so later resumes
        // skip initialisation.
        InitMapDataAsyncTask initMapDataAsyncTask = new InitMapDataAsyncTask(ShareStaggerParkHomeActivity.this, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        showWaitDialog("正在初始化地图数据, 请稍候...");
                        break;
                    case 1:
                        hideWaitDialog();
                        create = false;
                        handleCompactResult((Bundle) msg.obj);
                        break;
                    default:
                        super.handleMessage(msg);
                }
            }
        });
        initMapDataAsyncTask.execute();
    }

    public final void handleCompactResult(Bundle bundle) {
        bundle.getBoolean("result", false);
    }

    /**
     * Gets the map from the view, turns on the my-location layer, applies the traffic setting and
     * hides buildings. It obtains the shared marker manager and routes map clicks, touches, loads
     * and status changes to this activity. When a marker is tapped, showBottomView swaps the
     * matching spot into index 0 of the adapter's data and refreshes the list. For example, a spot
     * at index 3 swaps places with index 0.
     */
    public final void initMapView() {
        mMap = mMapView.getMap();
        mMap.setMyLocationEnabled(true);
        mMap.setTrafficEnabled(isOpenTraffice);
        mMap.setBuildingsEnabled(false);

        mMarkerManager = ShareStaggerParkMarkerManager.getInstance(mMap, this);
        mMarkerManager.setOnWidgetClick(new ShareStaggerParkMarkerManager.onWidgetClick() {
            @Override
            public void showBottomChargView(StationInfo stationInfo) {

            }

            @Override
            public void showBottomView(ShareParkPort shareParkPort) {
                isClickParkMarker = true;
                mMarkerManager.setClickPark(isClickParkMarker);
                if (shareParkPortListAdapter != null && !(StringUtils.isEmpty(shareParkPortListAdapter.getDataSource()))) {
                    for (ShareParkPort parkpotList : shareParkPortListAdapter.getDataSource()) {
                        // Spots are matched by parkpotid, and the loop stops at the first match.
                        if (parkpotList.getParkpotid().equals(shareParkPort.getParkpotid())) {
                            //根据元素索引交换元素
                            Collections.swap(shareParkPortListAdapter.getDataSource(), 0, shareParkPortListAdapter.getDataSource().indexOf(parkpotList));
                            break;
                        }
                    }
                    shareParkPortListAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void showNaviChargDialog(StationInfo stationInfo) {

            }

            @Override
            public void showNaviDialog(ShareParkPort shareParkPort) {

            }
        });
        // The marker manager gets marker taps and reports them back through the callbacks above.
        mMap.setOnMarkerClickListener(mMarkerManager);
        mMap.setOnMapLoadedCallback(this);
        mMap.setOnMyLocationClickListener(this);
        mMap.setOnMapClickListener(this);
        mMap.setOnMapTouchListener(this);
        mMap.setOnMapStatusChangeListener(this);
    }

    public boolean isFirstLoc = true;// 是否首次定位
    public boolean isRunning = false;

    /**
     * isRunning rejects overlapping queries; MainHandler clears it after a refresh, and the
     * null-location branch clears it at once. A missing location also hides the dialog and stops
     * the spinner.
     */
    public final void getAroundSharePark(LatLng latLng) {
        if (isRunning) {
            return;
        }
        isRunning = true;
        if (latLng == null) {
            hideWaitDialog();
            isRunning = false;
            stopAnim();
            return;
        }
        // The latch has to exist before the request, because the observer's finally block counts
        // it down.
        latch = new CountDownLatch(1);
        //获取共享停车场
        getSshareParkpotList(latLng, distance, "", "", "", "");
        // The waiting is done off the main thread, so the wait does not block the UI; the refresh
        // itself is posted back through ownHandler.
        new Thread() {
            @Override
            public void run() {
                try {
                    latch.await();
                    if (!ShareStaggerParkHomeActivity.this.isDestroyed()) {
                        ownHandler.sendMessage(ownHandler.obtainMessage(MSG_WHAT_NEARPARKINFO));
                    }
                } catch (InterruptedException e) {
                }
            }

        }.start();
    }

    /**
     * Holds the activity through the weak reference inherited from UIHandler and does nothing once
     * the activity is gone. The refresh uses centerLoc as it stands when the message is handled,
     * then clears isRunning so the next query can start.
     */
    public static class MainHandler extends UIHandler<ShareStaggerParkHomeActivity> {

        public MainHandler(ShareStaggerParkHomeActivity reference) {
            super(reference);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            ShareStaggerParkHomeActivity activity = weakReference.get();
            if (activity != null) {
                switch (msg.what) {
                    case MSG_WHAT_NEARPARKINFO:
                        activity.RefreshMarker(activity.centerLoc);
                        activity.isRunning = false;
                        break;
                }
            }
        }
    }

    public LinearLayoutManager manager;

    //交错停 获取共享停车位接口
    public final void getSshareParkpotList(LatLng temLocation, int distance, String payType, String back_img_sub_url, String orderField, String orderSequence) {
        Map<String, String> temMap = new HashMap<>();
        temMap.put("mobilenum", phoneNumber);//用户手机号
        temMap.put("city_code", "4201");//行政区划代码
        temMap.put("longitude", temLocation != null ? temLocation.longitude + "" : Global.mLocation.longitude + "");//经度
        temMap.put("latitude", temLocation != null ? temLocation.latitude + "" : Global.mLocation.latitude + "");//纬度
        temMap.put("longitude_local", Global.mLocation.longitude + "");//经度当前位置
        temMap.put("latitude_local", Global.mLocation.latitude + "");//纬度当前位置
        temMap.put("vip_type", payType);//是否VIP
        temMap.put("open_time", back_img_sub_url);//是否24小时
        temMap.put("parkpotid", parkPotInfo != null ? parkPotInfo.getParkpotid() : "");//当前停车位Id，非本人的
        temMap.put("search_key", orderSequence);
        requestViewModel.getSshareParkpotListByPage(temMap)
                .observe(this, new Observer<BaseDto<Object>>() {
                    @Override
                    public void onChanged(@Nullable BaseDto<Object> requestGetBaseDto) {
                        try {
                            // Every answer replaces the list, so an empty one or an error leaves
                            // none of the previous area's spots.
                            shareParkPortList.clear();
                            String statusCode = requestGetBaseDto.getStatusCode();
                            // Status "0" copies the four advance-booking limits from the response
                            // envelope onto every returned spot before it is added to the list.
                            if (statusCode.equals("0")) {
                                GetSshareParkpotListResponse getSshareParkpotListResponse = (GetSshareParkpotListResponse) requestGetBaseDto.getData();
                                if (getSshareParkpotListResponse != null) {
                                    if (!StringUtils.isEmpty(getSshareParkpotListResponse.getList())) {
                                        for (ShareParkPort shareParkPort : getSshareParkpotListResponse.getList()) {
                                            shareParkPort.setSshare_day_advance_days(getSshareParkpotListResponse.getSshare_day_advance_days());
                                            shareParkPort.setSshare_day_advance_maxnum(getSshareParkpotListResponse.getSshare_day_advance_maxnum());
                                            shareParkPort.setSshare_month_advance_days(getSshareParkpotListResponse.getSshare_month_advance_days());
                                            shareParkPort.setSshare_month_advance_maxnum(getSshareParkpotListResponse.getSshare_month_advance_maxnum());
                                            shareParkPortList.add(shareParkPort);
                                        }
                                    }
                                }
                            } else if (statusCode.equals("-1")) {
                                // Status "-1" goes to CheckError with the whole response.
                                CheckError(requestGetBaseDto);
                            } else if (statusCode.equals("-99")) {

                            }
                        } catch (Exception e) {
                            //忽略异常，由finally释放等待线程
                        } finally {
                            // Counting down in finally releases the waiting thread even when the
                            // reply is malformed, so MainHandler still runs and clears isRunning.
                            if (latch != null) {
                                latch.countDown();
                            }
                        }
                    }
                });
    }

    /**
     * 列表滚动到指定位置
     *
     * @param n 要移动到的位置索引
     */
    public final void move(int n) {
        if (n < 0 || n >= shareParkPortListAdapter.getItemCount()) {
            getUiDelegate().toastShort("超出范围了");
            return;
        }
        mIndex = n;//要移动到的属性
        recyclerMapPlayground.stopScroll();
        selScrollType = 1;
        moveToPosition(n);
    }

    public int selScrollType = 1;

    /**
     * Three cases decide the scroll, for example with visible items 2 to 6. n = 1 uses
     * scrollToPosition, which already puts it at the top. n = 4 scrolls by child 2's top offset. n
     * = 9 only brings it into view and sets move, so onScrolled finishes the alignment.
     */
    public final void moveToPosition(int n) {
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
     * State 1 hides the look-more button, shows the title bar and uses a white background. State 0
     * shows the button, hides the title and uses the rounded background. State 2 is forced back to
     * state 0. Rebinding item 0 lets the first row redraw for the new state.
     */
    public final ScrollLayout.OnScrollChangedListener mOnScrollChangedListener = new ScrollLayout.OnScrollChangedListener() {
        @Override
        public void onScrollChange(int state) {
            //收缩
            if (state == 1) {
                binding.ivLookMore.setVisibility(View.GONE);
                shareParkPortListAdapter.notifyItemChanged(0);
                showViewForClose();
                binding.includeResultList.rlResultList.setBackgroundColor(Color.WHITE);
            }
            //展开
            else if (state == 0) {
                shareParkPortListAdapter.notifyItemChanged(0);
                binding.ivLookMore.setVisibility(View.VISIBLE);
                showListForExit();
                binding.includeResultList.rlResultList.setBackground(getResources().getDrawable(R.drawable.shape_leftrighttop_12raduis));
            } else if (state == 2) {
                binding.includeResultList.rlResultList.setBackground(getResources().getDrawable(R.drawable.shape_leftrighttop_12raduis));
                binding.scrollLayout.toggle(0);
            }
        }

        @Override
        public void onScrollProgress(int progress) {
        }
    };
    public boolean isFirstShow = true;

    /**
     * With results, it copies and sorts them, draws markers and the first spot's info window, and
     * shows the sheet. If the sheet is not in state 0, it scrolls the list to the top and toggles
     * the sheet there. It highlights the first marker and hands the sorted list to the adapter.
     * With no stored results, the sheet and look-more button are hidden.
     */
    public void RefreshMarker(LatLng latLng) {
        if (shareParkPortList != null && shareParkPortList.size() > 0) {
            getDisPlayParkPotInfos(shareParkPortList, latLng);
            Collections.sort(displayParkPotInfoList, new ComparatorSortShareStaggerParkList());
            showRecommedInfoWindow(displayParkPotInfoList);
            if (displayParkPotInfoList.size() > 0) {
                binding.ivLookMore.setVisibility(View.VISIBLE);
                binding.scrollLayout.setVisibility(View.VISIBLE);
                binding.includeResultList.includeResultList.setVisibility(View.VISIBLE);
                int mCurrentStatus = binding.scrollLayout.getCurrentStatus();
                if (mCurrentStatus != 0) {
                    move(0);
                    binding.scrollLayout.toggle(0);
                }
                isClickParkMarker = true;
                mMarkerManager.updateClickedMarker(displayParkPotInfoList.get(0).getParkpotid());
                mMarkerManager.setClickPark(isClickParkMarker);
                if (shareParkPortListAdapter != null) {
                    //设置整体高度
                    binding.scrollLayout.setChild_default_height(extOffsetForList);
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.ivLookMore.getLayoutParams();
                    // Keeps the look-more button 260dp above the bottom, just above the 250dp
                    // collapsed sheet.
                    params.bottomMargin = ViewUtil.dp2px(this, 260);
                    binding.ivLookMore.setLayoutParams(params);
                    recyclerMapPlayground.scrollToPosition(0);
                    shareParkPortListAdapter.setData(displayParkPotInfoList);
                }
            } else {
                binding.ivLookMore.setVisibility(View.GONE);
                binding.scrollLayout.setVisibility(View.GONE);
                binding.includeResultList.includeResultList.setVisibility(View.GONE);
                mMarkerManager.hideInfoWindow();
            }
            stopAnim();
        } else {
            binding.ivLookMore.setVisibility(View.GONE);
            binding.scrollLayout.setVisibility(View.GONE);
            binding.includeResultList.includeResultList.setVisibility(View.GONE);
            stopAnim();
        }
    }

    /**
     * 获取可显示的停车位信息
     */

    public List<ShareParkPort> displayParkPotInfoList = new ArrayList<ShareParkPort>();

    /**
     * Copies every stored spot in order with no filtering, so the sort in RefreshMarker does not
     * reorder shareParkPortList itself.
     */
    public final void getDisPlayParkPotInfos(List<ShareParkPort> shareParkPortList, LatLng point) {
        displayParkPotInfoList.clear();
        if (shareParkPortList == null || shareParkPortList.size() == 0) {
            return;
        }
        for (ShareParkPort parkpot : shareParkPortList) {
            displayParkPotInfoList.add(parkpot);
        }
    }

    /**
     * 显示推荐的停车位信息列表
     *
     * @param parkPotInfos 推荐的停车位信息列表
     */
    public final void showRecommedInfoWindow(List<ShareParkPort> parkPotInfos) {
        if (parkPotInfos != null
                && parkPotInfos.size() > 0
                && mMap != null
                && mMarkerManager != null) {
            sParkId = parkPotInfos.get(0).getParkpotid();
            if (shareParkPortListAdapter != null && !StringUtils.isEmpty(sParkId)) {
                shareParkPortListAdapter.setsParkId(sParkId);
            }
            mMarkerManager.addMarkers(parkPotInfos, sParkId);
            mMarkerManager.showRecommendParkInfoWindow(parkPotInfos.get(0), 1);
        }

    }

    /**
     * Launch spot from the intent; its parkpotid is sent with every spot request, or an empty
     * string when it is null.
     */
    public ParkPotInfo parkPotInfo;
}
