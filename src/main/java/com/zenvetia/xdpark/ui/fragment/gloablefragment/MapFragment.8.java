package com.zenvetia.xdpark.ui.fragment.gloablefragment;
import android.content.Context;
import android.graphics.Point;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.baidu.tts.client.SpeechSynthesizer;
import com.zenvetia.lib_common.utils.JsonUtil;
import com.zenvetia.lib_common.utils.MMKVUtils;
import com.zenvetia.lib_common.utils.NetworkUtils;
import com.zenvetia.lib_common.utils.StringUtils;
import com.zenvetia.lib_common.widget.scrolllayout.ScrollLayout;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.app.AppLayzFragment;
import com.zenvetia.xdpark.app.XdParkApp;
import com.zenvetia.xdpark.async.WeakAsyncTask;
import com.zenvetia.xdpark.common.Global;
import com.zenvetia.xdpark.database.model.ParkPotInfo;
import com.zenvetia.xdpark.databinding.FragmentMapLayoutBinding;
import com.zenvetia.xdpark.manager.MyLocationManager;
import com.zenvetia.xdpark.model.HubInfo;
import com.zenvetia.xdpark.model.LocationBean;
import com.zenvetia.xdpark.model.MenuItem;
import com.zenvetia.xdpark.net.bean.MapPoiTypeInfo;
import com.zenvetia.xdpark.ui.activity.gloableactivity.MainActivity;
import com.zenvetia.xdpark.ui.adapter.maptopmenu.MenuTopAdapter;
import com.zenvetia.xdpark.ui.dialog.TipsDialog;
import com.zenvetia.xdpark.utils.LogUtils;
import com.zenvetia.xdpark.utils.maputils.MapUtils;
import com.zenvetia.xdpark.utils.maputils.clusterutil.MarkerManager;
import com.zenvetia.xdpark.utils.maputils.clusterutil.MyItem;
import com.zenvetia.xdpark.utils.maputils.clusterutil.clustering.view.ParkClusterRenderer;
import com.zenvetia.xdpark.widget.popupwindow.MapPopupBottomWindow;
import java.util.List;
import java.util.Map;

/**
 * 地图fragment
 */
public class MapFragment extends AppLayzFragment implements MyLocationManager.LocationListener, BaiduMap.OnMapLoadedCallback, BaiduMap.OnMapClickListener, BaiduMap.OnMapTouchListener, BaiduMap.OnMyLocationClickListener {
    /**
     * 地图的缩放级别
     */
    public float MAP_ZOOM_LIST = 17F;
    public float map_zoom_default = 17F;
    public BaiduMap mMap;
    public TextureMapView mMapView;
    public boolean isFirstLoc = true;// 是否首次定位
    public String city;
    public int screenWidth, screenHeight;
    public LatLng centerLoc;
    public String centerAddress;
    public LatLng preCenterLoc;
    public String preCenterAddress;
    /**
     * The initial radius in metres is used until the first fix replaces it with half the visible
     * diagonal.
     */
    public int distance = 2000;

    public FragmentMapLayoutBinding fragmentMapLayoutBinding;

    public int selectIndex;
    public int selectType;//菜单类型 0，全部菜单 1,停车场 2 poi 3 充电桩
    public int parkpotType;

    public final List<ParkPotInfo> poiParkPotList;
    public Map<String, String> navMap;
    public String intent_name;
    public String keyword;
    public boolean isLocationFinish;
    public MarkerManager mMarkerManager;
    public boolean isReLocation;
    public boolean isOneLocation;
    public HubInfo hubInfo_ByEvent;
    public ImageView ivLookMore;
    public ScrollLayout scrollLayout;

    public MenuTopAdapter gdMenuTopAdapter;
    public MapPopupBottomWindow mapPopupBottomWindow;
    public final List<MapPoiTypeInfo> gdtop_list;
    public final List<MapPoiTypeInfo> top_list;
    public MenuTopAdapter menuTopAdapter;
    public final List<MapPoiTypeInfo> more_list;
    public String speak_keyword;
    public SpeechSynthesizer mSpeechSynthesizer;
    public String selMenuName;

    public final void setBtnViewByName(String name) {
        if (gdMenuTopAdapter != null) {
            for (int i = 0; i < gdMenuTopAdapter.getDataSource().size(); i++) {
                // The fixed top menu is always fully deselected, because selection moves to the
                // type menu below.
                gdMenuTopAdapter.getDataSource().get(i).setSelect(false);
            }
            gdMenuTopAdapter.notifyDataSetChanged();
        }
        if (menuTopAdapter != null) {
            for (int i = 0; i < menuTopAdapter.getDataSource().size(); i++) {
                // Entries whose type is "", such as 充电桩 and 更多, never match a non-empty name.
                if (menuTopAdapter.getDataSource().get(i).getMap_poi_type().equals(name)) {
                    // selectIndex is the position in menuTopAdapter plus 3, so a match at i = 2
                    // gives 5. If several entries share the type, the last match wins.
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

    public ParkClusterRenderer<MyItem> mClusterRenderer;

    public final void setGdMenuTopView() {
        // The list is rebuilt on each call with fixed positions 0 and 1. 路边 is added at position 2
        // only when module_roadside is "1".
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

    public final void setMenuTopView() {
        Global.module_ev = MMKVUtils.getString("module_ev", "0");
        if (Global.module_ev.equals("1")) {
            MapPoiTypeInfo info = new MapPoiTypeInfo();
            info.setName("充电桩");
            info.setMap_poi_type("");
            // top_list is not cleared here, so each call inserts 充电桩 at the front and 更多 at the
            // end again.
            top_list.add(0, info);
        }

        // The 更多 entry and the popup menu data exist only when more_list is not empty.
        if (!StringUtils.isEmpty(more_list)) {
            MapPoiTypeInfo info = new MapPoiTypeInfo();
            info.setName("更多");
            info.setMap_poi_type("");
            top_list.add(top_list.size(), info);
            mFwMenuList.clear();
            for (int i = 0; i < more_list.size(); i++) {
                // Integer.valueOf throws NumberFormatException unless every more_list entry has a
                // numeric map poi type, so a type such as "" or "a" aborts the whole menu build.
                MenuItem menuItem = new MenuItem(more_list.get(i).getName(), more_list.get(i).getMap_poi_type(), Integer.valueOf(more_list.get(i).getMap_poi_type()));
                mFwMenuList.add(menuItem);
            }
            if (mapPopupBottomWindow != null) {
                mapPopupBottomWindow.setMenuData(mFwMenuList);
            }
        }

        menuTopAdapter.setData(top_list);
    }

    public final List<MenuItem> mFwMenuList;

    /**
     * 处理菜单点击
     */
    public final void dealClickMenu(MapPoiTypeInfo info) {
        if (!StringUtils.isEmpty(speak_keyword)) {
            finishByBaidu();
        }
        // The list is cleared before branching, so it is also emptied for 路况查询, 更多 and unmatched
        // items that load nothing new.
        poiParkPotList.clear();
        if (info.getName().equals("全部")) {
            setDefaultType();
            if (mClusterRenderer != null) {
                mClusterRenderer.setSelectType(selectType);
            }
            // The default zoom is reset to MAP_ZOOM_LIST before every reload, so any zoom change
            // made earlier is dropped.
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
            // 更多 deselects all other entries but keeps the state of 更多 and 路况查询, then hides the
            // list views and opens the bottom popup.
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
            // The popup opens only when it is not already showing.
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

    public class InitMapDataAsyncTask extends WeakAsyncTask<String, Integer, Bundle, Handler> {

        public InitMapDataAsyncTask(Context context, Handler handler) {
            super(context, handler);
        }

        @Override
        public void onPreExecute(Handler handler) {
            // Message 0 must match the wait-dialog case in initMapData's handler, and message 1
            // must match the result case.
            handler.obtainMessage(0).sendToTarget();
        }

        @Override
        public Bundle doInBackground(Handler handler, String... strings) {
            initMapView();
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
        // The no-argument Handler binds to the calling thread's Looper, so initMapData must be
        // called from a thread that has one, such as the main thread.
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
        showGPRSTip();
        // On failure, the last location saved under "LocationBean" is used instead.
        // LocationDescirbe returns without changes when it gets null.
        LocationBean locationBean = JsonUtil.json2Obj(MMKVUtils.getString("LocationBean", ""), LocationBean.class);
        LocationDescirbe(locationBean);
    }

    @Override
    public void onLocationSuccess(LocationBean bean) {
        LocationDescirbe(bean);
    }

    public void LocationDescirbe(LocationBean bean) {
        // Location is one-shot: the listener is removed and location is stopped on the first
        // result, whether it succeeded or failed. Later fixes need the listener registered again.
        if (XdParkApp.getInstance().getLocationManager() != null) {
            XdParkApp.getInstance().getLocationManager().removeLocationListener(this);
            XdParkApp.getInstance().getLocationManager().ondestoryLocation();
        }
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
            // The map may be created here if the async init has not run yet.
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
            MyLocationConfiguration config = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, mCurrentMarker);
            mMap.setMyLocationConfiguration(config);
            // 开启定位图层
            mMap.setMyLocationEnabled(true);
            // The camera is centred only on the first fix. This must run before refreshMapView,
            // which clears isFirstLoc and reads the map bounds to compute distance.
            if (isFirstLoc) {
                // The location is centred at the screen midpoint; for example, 1080×1920 gives
                // (540, 960).
                MapUtils.setUserMapCenter(mMap, Global.mLocation, new Point(screenWidth / 2, screenHeight / 2), MAP_ZOOM_LIST);
            }
            refreshMapView();
            // city keeps its first value. Any later fix in a different city starts the download
            // again on every call.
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
            if (!StringUtils.isEmpty(intent_name)) {
                centerLoc = Global.mLocation;
                centerAddress = Global.mLocAddress;
                preCenterLoc = centerLoc;
                preCenterAddress = centerAddress;
                // The host activity must be a MainActivity, or this cast throws
                // ClassCastException.
                navMap = ((MainActivity) getActivity()).getNavMap();
                // isLocationFinish makes sure dealSkillEventNew runs at most once.
                if (!isLocationFinish) {
                    LogUtils.e(TAG, "refreshMapView过来");
                    dealSkillEventNew();
                    isLocationFinish = true;
                }
            } else if (!TextUtils.isEmpty(keyword)) {
            } else {
                centerLoc = Global.mLocation;
                centerAddress = Global.mLocAddress;
                preCenterLoc = centerLoc;
                preCenterAddress = centerAddress;
                fragmentMapLayoutBinding.includeMap.spotMarkerView.setVisibility(View.VISIBLE);
                changeMapZoom(MAP_ZOOM_LIST);
                showRigthBtnView();
                if (mMap != null) {
                    // The search radius is half the diagonal of the visible bounds in metres. The
                    // cast comes before the integer division, so a 3001.7 m diagonal gives 3001 /
                    // 2 = 1500.
                    distance = (int) DistanceUtil.getDistance(mMap.getMapStatus().bound.northeast, mMap.getMapStatus().bound.southwest) / 2;
                }
                if (hubInfo_ByEvent != null) {
                    dealHubParkData();
                } else {
                    setBtnView(0);
                    getAroundParks(centerLoc);
                }
            }
            isFirstLoc = false;
        }
        // This check runs after the first-fix block, so one call can handle both when both flags
        // are set.
        if (isReLocation) {
            clearSearch();
            centerLoc = Global.mLocation;
            centerAddress = Global.mLocAddress;
            preCenterLoc = centerLoc;
            preCenterAddress = centerAddress;
            // With the result list shown, the spot marker stays and zoom is 17. Otherwise the
            // marker is hidden and zoom is 18, the maximum set in initMapView.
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
            // A selectIndex of -1 means no menu is selected, so the default type is restored
            // before searching.
            if (selectIndex == -1) {
                setDefaultType();
            }
            getAroundParks(centerLoc);
            isReLocation = false;
        }
    }

    public final void handleCompactResult(Bundle bundle) {
        // Without "result" set to true, the cluster, default location and approval number are all
        // skipped.
        boolean result = bundle.getBoolean("result", false);
        if (!result) {
            return;
        }
        // The network tip only informs the user; initialisation still continues.
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            new TipsDialog.Builder(getContext()).setIcon(R.drawable.tips_error_ic).setMessage("网络异常，请检查网络连接").show();
        }
        initCluster();
        setDefaultLocation();
        // The location request runs only once, and only when no navigation map is present.
        if (isOneLocation && navMap == null) {
            openLocation();
            isOneLocation = false;
        }
        if (mMap != null) {
            String mapApprovalNumber = mMap.getMapApprovalNumber();
            if (!StringUtils.isEmpty(mapApprovalNumber)) {
                fragmentMapLayoutBinding.includeMap.tvMapShentuhao.setText("审图号：" + mapApprovalNumber);
            }
        }
    }

    public final void initMapView() {
        mMap = mMapView.getMap();
        mMap.setTrafficEnabled(false);// 关闭交通图
        mMap.setBuildingsEnabled(false);//3D
        mMapView.showScaleControl(false);// 隐藏比例尺
        mMap.getUiSettings().setOverlookingGesturesEnabled(false);//地图下拉3D
        mMap.getUiSettings().setRotateGesturesEnabled(false);//地图旋转
        // Zoom is limited to 10–18. MAP_ZOOM_LIST (17) and the 18 used on relocation stay inside
        // this range.
        mMap.setMaxAndMinZoomLevel(18, 10);//设置地图最大和最小缩放等级

        // Each call replaces mMarkerManager and mMap, so markers held by the previous manager are
        // not carried over.
        mMarkerManager = new MarkerManager(mMap, getAttachActivity());
        // The fragment itself receives these callbacks through the interfaces it implements.
        mMap.setOnMapLoadedCallback(this); //地图加载完成回调接口
        mMap.setOnMyLocationClickListener(this); //定位标识点击事件监听
        mMap.setOnMapClickListener(this); //地图单击事件监听
        mMap.setOnMapTouchListener(this); //地图触摸事件监听
    }


    public final void initSpeak() {
        AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        audioManager.setParameters("noise_suppression=auto");
        // 获取实例
        mSpeechSynthesizer = SpeechSynthesizer.getInstance();
        mSpeechSynthesizer.setContext(getContext());
    }

}
