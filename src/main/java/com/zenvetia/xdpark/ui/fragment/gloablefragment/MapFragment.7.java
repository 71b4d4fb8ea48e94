package com.zenvetia.xdpark.ui.fragment.gloablefragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.common.BaiduMapSDKException;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.utils.poi.BaiduMapPoiSearch;
import com.zenvetia.lib_common.base.UIHandler;
import com.zenvetia.lib_common.event.BusFactory;
import com.zenvetia.lib_common.event.EventCenter;
import com.zenvetia.lib_common.utils.MMKVUtils;
import com.zenvetia.lib_common.utils.ScreenUtils;
import com.zenvetia.lib_common.utils.StringUtils;
import com.zenvetia.lib_common.utils.ViewUtil;
import com.zenvetia.lib_common.widget.scrolllayout.ScrollLayout;
import com.zenvetia.lib_common.widget.scrolllayout.ScrollXRecyclerView;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.app.AppLayzFragment;
import com.zenvetia.xdpark.app.XdParkApp;
import com.zenvetia.xdpark.common.Constants;
import com.zenvetia.xdpark.common.Global;
import com.zenvetia.xdpark.database.model.ParkPotInfo;
import com.zenvetia.xdpark.databinding.FragmentMapLayoutBinding;
import com.zenvetia.xdpark.manager.MyLocationManager;
import com.zenvetia.xdpark.model.HubInfo;
import com.zenvetia.xdpark.model.SearchPoiCustomInfo;
import com.zenvetia.xdpark.ui.activity.charge.ChargeSearchActivity;
import com.zenvetia.xdpark.ui.activity.gloableactivity.MainActivity;
import com.zenvetia.xdpark.ui.activity.map.ParkingSearchActivity;
import com.zenvetia.xdpark.ui.adapter.map.ParkListAdapter;
import com.zenvetia.xdpark.ui.adapter.maptopmenu.MenuTopAdapter;
import com.zenvetia.xdpark.utils.maputils.MapUtils;
import com.zenvetia.xdpark.utils.maputils.clusterutil.MarkerManager;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MapFragment extends AppLayzFragment implements
        MyLocationManager.LocationListener,
        BaiduMap.OnMapLoadedCallback,
        BaiduMap.OnMapClickListener,
        BaiduMap.OnMapTouchListener,
        BaiduMap.OnMyLocationClickListener
         {

    public FragmentMapLayoutBinding fragmentMapLayoutBinding;

    public TextureMapView mMapView;

    /**停车场列表View控件*/
    public ScrollView scNeiBuScroll;
    /**路况*/
    public ImageView ivMapTraffic;
    /**标题返回与头内容包含*/
    public RelativeLayout linearMapLeftReturnWithe;
    /**搜索LinearLayout*/
    public LinearLayout linearMapSearch;
    /**与头头内容包含*/
    public LinearLayout relativePosition;
    /**定位*/
    public ImageView ivMapLocation;
    /**扫描*/
    public ImageView ivCurrentScan;
    /**查看更多*/
    public ImageView ivLookMore;
    /**标题中标题*/
    public TextView ivMapTitleCenterTop;
    /**状态图片*/
    public ImageView ivPlaygroundSitStatus;
    /**停车场状态*/
    public TextView tvPlaygroundSitStatus;
    /**车位状态文字*/
    public TextView tvPlaygroundCwzt;
    /**停车场剩余几个(大字)*/
    public TextView tvPlaygroundFreecount;
    /**停车场总车位数*/
    public TextView tvTotalCount;
    /**停车场总车位*/
    public TextView tvTotal;
    /**列表RecyclerView*/
    public ScrollXRecyclerView recyclerMapPlayground;
    public RelativeLayout includeResultList;
    public ParkListAdapter parkListAdapter;
    /**是否是点击地图的标注*/
    public boolean isClickParkMarker;
    public HubInfo hubInfo_ByEvent;

    public int statusBarHeight;
    public ScrollLayout scrollLayout;
    public LinearLayoutManager manager;
    public int screenHeight;
    public int screenWidth;

    public ExecutorService mExecutorService;
    public int selectType;//1表示停车场 2表示其他服务 3表示充电桩
    public String phoneNumber;
    public int parkpotType;
    public int selectIndex;
    public boolean isHandleBack;
    public boolean isOpenTraffice;
    public int step;
    public PoiSearch poiSearch;

    @Override
    public void initFragmentData() {
        phoneNumber = getUserMobile();
        centerLoc = Global.mLocation;
        centerAddress = Global.mLocAddress;

        // mHandler is static and is replaced on every call. It reaches the fragment only through a
        // weak reference.
        mHandler = new MapHandler(this);
        mExecutorService = Executors.newSingleThreadScheduledExecutor();
        // The system status_bar_height dimension is looked up by name. A result of 0 means it was
        // not found, and statusBarHeight then stays 0.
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

    public final void setNormalView(ParkPotInfo parkPotInfo) {
        // A park with zero total spaces shows the "no data" state and hides all the count views.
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
            // parkedCount is compared as a percentage in three bands: 0–70 is plentiful, above 70
            // up to 90 is few, and above 90 up to 100 is tight. A value below 0 or above 100
            // matches no branch, so the icon and text keep whatever an earlier call set.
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

    public final void setFitHeight(RecyclerView recyclerView, int length) {
        // length is in dp and is converted to pixels. The new LinearLayout params assume the
        // RecyclerView sits in a LinearLayout, and they replace any earlier params.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ViewUtil.dp2px(getContext(), length));
        recyclerView.setLayoutParams(params);
    }

    public final void showViewForClose() {
        if (linearMapLeftReturnWithe.getVisibility() == View.VISIBLE) {
            linearMapLeftReturnWithe.setVisibility(View.GONE);
        }
        relativePosition.setVisibility(View.VISIBLE);
        // While the result list is showing, the title reflects the chosen category. selectType 2
        // uses the selected menu name when there is one, and falls back to a fixed name per
        // parkpotType. An unlisted parkpotType leaves the title unchanged.
        if (includeResultList.getVisibility() == View.VISIBLE) {
            if (selectType == 1) {
                if (parkpotType == 0 || parkpotType == 3) {
                    ivMapTitleCenterTop.setText("路内+停车场");
                } else if (parkpotType == 1 || parkpotType == 4) {
                    ivMapTitleCenterTop.setText("路内停车点");
                } else if (parkpotType == 2 || parkpotType == 5 || parkpotType == 14) {
                    ivMapTitleCenterTop.setText("停车场");
                }
            } else if (selectType == 2) {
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
            // With the result list hidden, the title shows the selected park, and the inner scroll
            // view is reset to wrap its content.
            ivMapTitleCenterTop.setText(selectParkName);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) scNeiBuScroll.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            scNeiBuScroll.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void setListener() {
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
            // Forces a fresh location fix and clears the current search before locating.
            isReLocation = true;
            clearSearch();
            openLocation();
        } else if (v == fragmentMapLayoutBinding.includeMap.linearMapSearch) {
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
                // With no menu item selected, the search falls back to the parking type
                // (selectType 1, parkpotType 0) before the search screen opens.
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
            moveMapRefreshMark();
        } else if (v == linearMapLeftReturnWithe) {
            isClickParkMarker = false;
            showScrollLayoutForList();
        } else if (v == fragmentMapLayoutBinding.includeMap.ivLookMore) {
            fragmentMapLayoutBinding.includeMap.ivLookMore.setVisibility(View.GONE);
        } else if (v == fragmentMapLayoutBinding.relativePosition.ivMapReturnLeftTop) {
            // Scrolls the list back to its first item, then switches the scroll layout to state 0.
            move(0);
            scrollLayout.toggle(0);
        } else if (v == fragmentMapLayoutBinding.includeMap.ivCloseOpenSwitch) {
            fragmentMapLayoutBinding.includeMap.rlXyOpenSwitch.setVisibility(View.GONE);
        } else if (v == fragmentMapLayoutBinding.includeMap.vTouchSpeak) {
            startSpeak(true);
        } else if (v == fragmentMapLayoutBinding.includeMap.tvOpenXy) {
            startSpeak(false);
        } else if (v == fragmentMapLayoutBinding.includeMap.ivMapTraffic) {
            onTrafficStatus();
        }
    }

    public final void setDefaultType() {
        selectType = 1;
        parkpotType = 0;
        setBtnView(0);
    }

    public final void startSpeak(boolean isShowView){
        // If offline wake-up is not ready, event 20016 is posted and the wake-up service is
        // resumed instead of starting voice interaction.
        if (!((MainActivity) getAttachActivity()).isWakeupPrepare()) {
            //离线唤醒没有准备好无法语音交互
            BusFactory.getBus().post(new EventCenter<>(20016));
            ((MainActivity) getAttachActivity()).resumeWakeUpService();
        } else {
            setBaiDuVoiceBottomView(false);
            MMKVUtils.putBoolean("is_over", false);
            BusFactory.getBus().post(new EventCenter<>(20012, false));
            // isShowView is stored under "initAlready", and its negation is sent with event 20019.
            MMKVUtils.putBoolean("initAlready", isShowView);
            BusFactory.getBus().post(new EventCenter<>(20019, !isShowView));
        }
    }

    // 切换路况图层
    public void onTrafficStatus() {
        // isOpenTraffice, the map's traffic layer and the button icon are switched together so
        // they stay in step.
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

    public BaiduMap mMap;
    //当前城市
    public String city;
    public MarkerManager mMarkerManager;
    public boolean isFirstLoc = true; // 是否首次定位
    public boolean isReBack = false;
    public LatLng centerLoc;//地图中心坐标
    public String centerAddress;//地图中心地址
    public boolean isReLocation;
    public String fromType = "1";

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
    }

    public static MapHandler mHandler;

    @Override
    public void onResume() {
        super.onResume();
        // Relocation on return happens only after the first fix, only when isReBack was set, and
        // only when the app holds no pending query. isReBack is cleared so this runs once per
        // return.
        if (!isFirstLoc && isReBack && StringUtils.isEmpty(XdParkApp.getInstance().getStrquery())) {
            isReLocation = true;
            clearSearch();
            openLocation();
            step = 0;
            setStep(step);
            isReBack = false;
        }
        // Hub data passed in by an event is processed only once a first location exists.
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

        // The last known location is kept as strings so a later start has a position before a new
        // fix arrives.
        if (Global.mLocation != null) {
            MMKVUtils.putString("lastLatitude", String.valueOf(Global.mLocation.latitude));
            MMKVUtils.putString("lastLongitude", String.valueOf(Global.mLocation.longitude));
        }

        if (mHandler != null) {
            // Only callbacks and messages whose token is this fragment are removed. Others queued
            // on the shared static handler stay queued.
            mHandler.removeCallbacksAndMessages(this);
        }

        if (mMarkerManager != null) {
            // The marker listener is detached before the marker state is torn down.
            mMap.removeMarkerClickListener(mMarkerManager);
            com.zenvetia.xdpark.utils.maputils.MarkerManager.onDestory();
        }

        if (Constants.IS_BAIDUMAP) {
            if (mMapView != null) {
                mMapView.onDestroy();
            }
        }
        BaiduMapPoiSearch.finish(getContext());

        // poiSearch is set to null after destroy so it cannot be destroyed twice.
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
            // The map SDK must be initialized before a map view is created, and this runs when the
            // layout holding the map is requested. A BaiduMapSDKException is ignored and the
            // layout id is still returned.
            SDKInitializer.initialize(getAttachActivity().getApplicationContext());
        } catch (BaiduMapSDKException exception) {
        }
        return R.layout.fragment_map_layout;
    }

    @Override
    public void onGrantedCallback(List<String> permissions, boolean all) {
        if (all) {
            openLocation();
            // Navigation goes ahead only when every requested permission was granted.
            gotoDrivingActivity();
        } else {
            getUiDelegate().toastShort("导航基本权限被拒绝，请前往设置页面应用权限管理开启再进行导航!");
        }
        // Event 30007 is posted whether permissions were granted or not.
        BusFactory.getBus().post(new EventCenter<>(30007));
    }

    @Override
    public void onDeniedCallback(List<String> permissions, boolean never) {
        getUiDelegate().toastShort("导航基本权限被拒绝，请前往设置页面应用权限管理开启再进行导航!");
        BusFactory.getBus().post(new EventCenter<>(30007));
    }

    /**
     * Indices 0–2 address gdMenuTopAdapter items directly. Indices 3 and up address menuTopAdapter
     * at index - 3, so 4 selects its item 1. -1 clears the selection in both lists. selectIndex is
     * stored before the adapter checks, even when neither adapter exists yet.
     */
    public final void setBtnView(int index) {
        selectIndex = index;
        if (index == 0 || index == 1 || index == 2) {
            if (gdMenuTopAdapter != null) {
                for (int i = 0; i < gdMenuTopAdapter.getDataSource().size(); i++) {
                    if (i == index) {
                        gdMenuTopAdapter.getDataSource().get(i).setSelect(true);
                        // selMenuName changes only when the index matches an existing item.
                        // Otherwise it keeps its earlier value.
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

    public MenuTopAdapter gdMenuTopAdapter;
    // 顶部菜单
    public MenuTopAdapter menuTopAdapter;
    public int selScrollType;

    public final void move(int position) {
        // Positions outside 0 to getItemCount() - 1 are rejected with a toast, so an empty list
        // always ends here.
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
     * Scrolls the list so item n ends up at the top. The visible range comes from the layout
     * manager, so this relies on manager being the RecyclerView's LinearLayoutManager.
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

    public boolean move = false;
    public int mIndex = 0;

    public boolean onBackPressed() {
        // Returns true when the back press was used to return from a park's detail to the list,
        // and false to let the caller handle it.
        if (isHandleBack) {
            isClickParkMarker = false;
            showScrollLayoutForList();
            return true;
        }
        return false;
    }

    public String keyword;
    public String selMenuName;
    public String selectParkName;
    public SearchPoiCustomInfo selPoiInfo;


    public static MapFragment newInstance() {
        MapFragment fragment = new MapFragment();
        return fragment;
    }

    /**
     * Holding the fragment weakly lets a queued message outlive the fragment without keeping it in
     * memory. Messages that arrive after it is collected are dropped.
     */
    public static class MapHandler extends UIHandler<MapFragment> {
        public MapHandler(MapFragment ref) {
            super(ref);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            final MapFragment iref = weakReference.get();
            if (iref != null) {
                switch (msg.what) {
                    // Message 7 marks the end of a load: the wait dialog closes, isRunning clears,
                    // and the park list is bound.
                    case 7:
                        iref.hideWaitDialog();
                        iref.isRunning = false;
                        iref.bindParkPotInfoList();
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
