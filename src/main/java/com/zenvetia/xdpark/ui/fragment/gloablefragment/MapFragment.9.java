package com.zenvetia.xdpark.ui.fragment.gloablefragment;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.baidu.navisdk.adapter.BaiduNaviManagerFactory;
import com.baidu.navisdk.adapter.IBNTTSManager;
import com.baidu.navisdk.adapter.IBaiduNaviManager;
import com.baidu.navisdk.adapter.struct.BNaviInitConfig;
import com.baidu.navisdk.comapi.tts.IBNTTSPlayerListener;
import com.zenvetia.lib_common.base.BaseDialog;
import com.zenvetia.lib_common.utils.MMKVUtils;
import com.zenvetia.lib_common.utils.StringUtils;
import com.zenvetia.lib_common.widget.scrolllayout.ScrollLayout;
import com.zenvetia.xdpark.app.AppLayzFragment;
import com.zenvetia.xdpark.common.Global;
import com.zenvetia.xdpark.database.model.ParkPotInfo;
import com.zenvetia.xdpark.manager.MyLocationManager;
import com.zenvetia.xdpark.model.ComparatorSortList;
import com.zenvetia.xdpark.ui.activity.bdnavi.DemoDrivingActivity;
import com.zenvetia.xdpark.ui.custom.BNDemoUtils;
import com.zenvetia.xdpark.ui.dialog.TitlePermissionDialog;
import com.zenvetia.xdpark.utils.LogUtils;
import com.zenvetia.xdpark.utils.maputils.clusterutil.MarkerManager;
import com.zenvetia.xdpark.utils.maputils.clusterutil.MyItem;
import com.zenvetia.xdpark.utils.maputils.clusterutil.clustering.Cluster;
import com.zenvetia.xdpark.utils.maputils.clusterutil.clustering.ClusterManager;
import com.zenvetia.xdpark.utils.maputils.clusterutil.clustering.view.DefaultClusterRenderer;
import com.zenvetia.xdpark.utils.maputils.clusterutil.clustering.view.ParkClusterRenderer;
import java.util.Collections;
import java.util.List;

/**
 * 描述：地图页面
 */
public class MapFragment extends AppLayzFragment implements MyLocationManager.LocationListener, BaiduMap.OnMapLoadedCallback, BaiduMap.OnMapClickListener,
        BaiduMap.OnMapTouchListener, BaiduMap.OnMyLocationClickListener {

    // 导航所需的基础权限：录音、精确定位
    public static final String[] AUTH_BASE_ARR = {"android.permission.RECORD_AUDIO",
            "android.permission.ACCESS_FINE_LOCATION"};
    /**
     * Zoom threshold: below it points are clustered, and at or above it individual markers and
     * result panels are shown.
     */
    public float app_map_showlevel;
    public LatLng centerLoc;
    public List<ParkPotInfo> clusterParkPotInfoList;
    public List<ParkPotInfo> clusterPoiParkPotInfoList;
    public List<ParkPotInfo> clusterStationInfoList;
    public int fromNavType;
    public List<ParkPotInfo> hubParkPotList;
    public RelativeLayout includeResultList;
    public boolean isBindCluster;//是否绑定数据
    public boolean isClickParkMarker;
    public ImageView ivLookMore;
    public Marker mClickedMarker;
    public ClusterManager<MyItem> mClusterManager;
    public ParkClusterRenderer<MyItem> mClusterRenderer;
    public MapStatus mFrontMapStatus;
    public BaiduMap mMap;
    public MarkerManager mMarkerManager;
    public MyItem mPreClickItem;
    public ParkPotInfo recParkPot;
    public ScrollLayout scrollLayout;
    /**
     * While true, map status changes do not set mFrontMapStatus.
     */
    public boolean isFirstLoc = true;
    /**
     * Holds the last zoom level treated as settled. It starts at 17 and is raised by two on each
     * cluster tap.
     */
    public float map_zoom_default = 17.0F;
    public List<ParkPotInfo> displayParkPotInfoList;
    public List<ParkPotInfo> poiKeyWordList;
    public List<MyItem> items;
    public int selectType;
    public String speak_keyword;
    /**
     * Reported to the navigation SDK through getTTSState. It is set to 1 when the driving screen
     * is started.
     */
    public int ttsState;

    /**
     * 初始化百度导航
     */
    public final void initBaiduNavi() {
        // Initialisation runs once. If the manager is already initialised, no listener is
        // registered and TTS and settings are not reapplied.
        if (BaiduNaviManagerFactory.getBaiduNaviManager().isInited()) {
            return;
        }
        BNaviInitConfig config = new BNaviInitConfig.Builder()
                .naviInitListener(new IBaiduNaviManager.INaviInitListener() {
                    @Override
                    public void onAuthResult(int status, String msg) {
                        if (status != 0) {
                            new StringBuilder().append("key\u6821\u9a8c\u5931\u8d25, ").append(msg);
                        }
                        String tag = MapFragment.this.TAG;
                    }

                    @Override
                    public void initStart() {
                        String tag = MapFragment.this.TAG;
                        BaiduNaviManagerFactory.getBaiduNaviManager().enableOutLog(true);
                    }

                    @Override
                    public void initSuccess() {
                        String tag = MapFragment.this.TAG;
                        new StringBuilder().append("initSuccess cuid = ")
                                .append(BaiduNaviManagerFactory.getBaiduNaviManager().getCUID());
                        // TTS and navigation settings are applied only after a successful init.
                        // After a failure, isInited stays false and gotoDrivingActivity does
                        // nothing.
                        initTTS();
                        initBDNaviSetting();
                    }

                    @Override
                    public void initFailed(int errCode) {
                        String tag = MapFragment.this.TAG;
                        new StringBuilder().append("initFailed = ").append(errCode);
                    }
                }).build();
        BaiduNaviManagerFactory.getBaiduNaviManager().init(getAttachActivity(), config);
    }

    /**
     * 初始化导航语音播报，由应用自身播放文本
     */
    public final void initTTS() {
        BaiduNaviManagerFactory.getTTSManager().initTTS(new IBNTTSManager.IBNOuterTTSPlayerCallback() {
            @Override
            public int playTTSText(String text, int type, String speechId) {
                String tag = MapFragment.this.TAG;
                // While isShowNaviVoiceView is set, no text is spoken and 0 is returned. Otherwise
                // 1 is returned.
                if (MMKVUtils.getBoolean("isShowNaviVoiceView", false)) {
                    return 0;
                }
                // These flags are reset for every text before it is checked. Text containing the
                // first phrase clears bdnavtts and is not spoken, while text containing the second
                // sets swtichnavi and is still spoken.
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
        PackageManager packageManager = getActivity().getPackageManager();
        String[] permissions = AUTH_BASE_ARR;
        for (String permission : permissions) {
            // The check stops at the first permission that is not granted.
            if (packageManager.checkPermission(permission, getActivity().getPackageName()) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public final void gotoBaiduNavi() {
        initPermission();
    }

    public final void initPermission() {
        // Below API 23 permissions are granted at install, so navigation opens directly.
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
        // Without an initialised navigation manager, this returns without any message. ttsState is
        // set before the activity starts so that getTTSState reports 1 from then on.
        if (BaiduNaviManagerFactory.getBaiduNaviManager().isInited()) {
            ttsState = 1;
            DemoDrivingActivity.start(getAttachActivity(), fromNavType);
        }
    }

    public final void showWarnPermDialog(String message) {
        new TitlePermissionDialog.Builder(getAttachActivity()).setMessageType(message).setConfirm("\u786e\u8ba4")
                .setListener(new TitlePermissionDialog.Builder.OnListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        // Confirming only requests the permissions. This listener does not open
                        // navigation itself.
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
        // Type 1 binds parks and type 3 binds stations. Every other value, including 2 and 4,
        // binds the POI list.
        int selectType = this.selectType;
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
        mClusterManager = new ClusterManager<>(getContext(), mMap, mMarkerManager, getAttachActivity());
        mClusterRenderer = new ParkClusterRenderer<>(getAttachActivity(), mMap, mClusterManager);
        mClusterManager.setRenderer(mClusterRenderer);
        mMap.setOnMapStatusChangeListener(mClusterManager);
        mMap.setOnMarkerClickListener(mClusterManager);
        mClusterManager.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {

            @Override
            public void onMapStatusChangeStart(MapStatus status) {
                // The start status is captured only while the field is null and after the first
                // location, so later gestures do not overwrite it.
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
                // Finish events are ignored until both a map centre and a device location exist.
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
                float zoom = status.zoom;
                float v = Math.abs(zoom - map_zoom_default);
                // A zoom change of less than one level from map_zoom_default only records the new
                // zoom and skips the refresh. For example, with a default of 17.0, a zoom of 17.6
                // gives v = 0.6, so 17.6 is stored and nothing reloads, while 18.5 gives v = 1.5
                // and falls through. A pure pan keeps zoom equal to the default and also falls
                // through.
                if (map_zoom_default != zoom && v < 1) {
                    map_zoom_default = zoom;
                    return;
                }
                // This applies in normal browsing only: not in modes 2 or 4, with no spoken
                // keyword and initAlready unset. Below the show level it re-clusters around the
                // new centre instead of refreshing markers, and keeps the new zoom as the default.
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
                moveMapRefreshMark();
            }

            @Override
            public void onMapStatusChange(MapStatus status) {
                // The manager gets the current panel and click state on every change, before any
                // early return below.
                mClusterManager.setIncludeResultList(includeResultList);
                mClusterManager.setClickParkMarker(isClickParkMarker);
                // While a park marker is selected, in modes 2 or 4, with a spoken keyword, or once
                // initAlready is set, zooming neither toggles clustering nor shows or hides the
                // result panels.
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
                // isBindCluster makes each crossing act once. Dropping below app_map_showlevel
                // binds cluster data a single time, and rising back to or above it refreshes
                // markers a single time. Further change events on the same side do nothing here.
                if (zoom < app_map_showlevel && !isBindCluster) {
                    //聚合数据
                    bindClusterData();
                    isBindCluster = true;
                } else if (zoom >= app_map_showlevel && isBindCluster) {
                    moveMapRefreshMark();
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
                // The panels are toggled only when the active list (parks for type 1, keyword
                // results otherwise) has entries.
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
                // A cluster tap zooms in two levels from the tracked default, for example 17 to
                // 19, centred on the cluster.
                map_zoom_default += 2;

                centerLoc = cluster.getPosition();
                changeMapZoom(map_zoom_default);

                return false;
            }
        });
        mClusterManager.setOnClusterItemClickListener(new ClusterManager.OnClusterItemClickListener<MyItem>() {
            @Override
            public boolean onClusterItemClick(MyItem item) {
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
        // The caller's list is changed in place. Each call sorts the hub entries and prepends them
        // again, so they sit ahead of the ordinary entries.
        if (hubParkPotList != null && hubParkPotList.size() > 0) {
            Collections.sort(hubParkPotList, new ComparatorSortList());
            clusterParkPotInfoList.addAll(0, hubParkPotList);
        }
        clearStatus();
        for (ParkPotInfo parkPotInfo : clusterParkPotInfoList) {
            // Only a recommended park with is_baidu == 0 is flagged. recParkPot must carry a
            // non-null id for this comparison.
            if (recParkPot != null && recParkPot.getParkpotid().equals(parkPotInfo.getParkpotid())) {
                if (recParkPot.getIs_baidu() == 0) {
                    recParkPot.setIs_tuijian(true);
                    parkPotInfo.setIs_tuijian(true);

                }
            }
            // Entries lacking either coordinate are left off the map. A coordinate string that is
            // not numeric makes parseDouble throw NumberFormatException.
            if (parkPotInfo.getBaidula() != null && parkPotInfo.getBaidulo() != null) {
                items.add(new MyItem(new LatLng(Double.parseDouble(parkPotInfo.getBaidula()), Double.parseDouble(parkPotInfo.getBaidulo())), parkPotInfo, getAttachActivity()));
            }
        }
        // items is not cleared in this method, so the manager receives whatever it already holds
        // plus the entries appended here.
        mClusterManager.addItems(items);
        mClusterManager.hideInfoWindow();
    }


    public final void IconClick(MyItem item, boolean isCLickList) {
        String parkpotId = recParkPot != null && !StringUtils.isEmpty(recParkPot.getParkpotid()) ? recParkPot.getParkpotid() : "";
        if (null != mPreClickItem) {
            //点击已选定的目标点，直接返回
            if (mPreClickItem == item) {
                return;
            }
            // The previously selected item is reverted to its normal icon, z-index 1 and no
            // animation. If it is the recommended park, that park's info window is shown again,
            // unless its classify starts with "poi".
            mPreClickItem.setBitmapId(-1);

            BitmapDescriptor bitmapDescriptor = mPreClickItem.getBitmapDescriptor();
            Marker marker = mClusterRenderer.getMarker(mPreClickItem);
            if (marker != null) {
                marker.setIcon(bitmapDescriptor);
                marker.setZIndex(1);
                marker.setAnimation(null);

                if (parkpotId.equals(mPreClickItem.getmParkPotInfo().getParkpotid())) {
                    marker.hideInfoWindow();
                    if (!recParkPot.getParkpotclassify().startsWith("poi")) {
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
            // The marker is missing when the item is not rendered at the current zoom. Items are
            // re-added and re-clustered, and the animation then waits for the renderer's finish
            // callback.
            if (marker == null) {
                if (mClusterManager != null) {
                    mClusterManager.addItems(items);
                    mClusterManager.cluster();
                    mClusterManager.hideInfoWindow();
                }

                // The listener is removed only once the item's marker exists, so it keeps firing
                // on every render pass until then.
                mClusterRenderer.setMarkerFinishListener(new DefaultClusterRenderer.MarkerFinishListener() {
                    @Override
                    public void finishCallback() {
                        //需要判断mClusterRender拿到的Marker是否为空
                        if (mClusterRenderer.getMarker(item) != null) {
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
        // Returning here leaves mPreClickItem unchanged, although the previous item has already
        // been reverted above.
        if (marker1 == null) {
            LogUtils.e(TAG, item.getmParkPotInfo().getParkpotname());
            return;
        } else {
            marker1.setIcon(item.getBitmapDescriptor());
            // A z-index of 100 against 1 for deselected markers keeps the selected one drawn on
            // top.
            marker1.setZIndex(100);
            startAnimation(marker1);
            mClickedMarker = marker1;
        }

        // Only a map tap opens the bottom view. A tap coming from the list does not.
        if (!isCLickList) {
            showBottomView(item.getmParkPotInfo());
        }
        setMarkerVisbale(item);
        mPreClickItem = item;
    }
}
