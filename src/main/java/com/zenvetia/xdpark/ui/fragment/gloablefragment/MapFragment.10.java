package com.zenvetia.xdpark.ui.fragment.gloablefragment;
import android.animation.ValueAnimator;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import com.baidu.mapapi.animation.Animation;
import com.baidu.mapapi.animation.AnimationSet;
import com.baidu.mapapi.animation.SingleScaleAnimation;
import com.baidu.mapapi.animation.Transformation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiFilter;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.poi.PoiSortType;
import com.baidu.mapapi.utils.DistanceUtil;
import com.google.gson.reflect.TypeToken;
import com.zenvetia.lib_common.utils.JsonUtil;
import com.zenvetia.lib_common.utils.MMKVUtils;
import com.zenvetia.lib_common.utils.StringUtils;
import com.zenvetia.lib_common.widget.scrolllayout.ScrollLayout;
import com.zenvetia.xdpark.app.AppLayzFragment;
import com.zenvetia.xdpark.common.Constants;
import com.zenvetia.xdpark.common.Global;
import com.zenvetia.xdpark.database.model.ParkPotInfo;
import com.zenvetia.xdpark.databinding.FragmentMapLayoutBinding;
import com.zenvetia.xdpark.manager.MyLocationManager;
import com.zenvetia.xdpark.model.SearchPoiCustomInfo;
import com.zenvetia.xdpark.utils.LogUtils;
import com.zenvetia.xdpark.utils.StaticUtils;
import com.zenvetia.xdpark.utils.maputils.PoiKeyWordRunnable;
import com.zenvetia.xdpark.utils.maputils.PoiRunnable;
import com.zenvetia.xdpark.utils.maputils.clusterutil.MyItem;
import com.zenvetia.xdpark.utils.maputils.clusterutil.clustering.ClusterManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/**
 * Map screen that loads parking spots and POIs around the map centre, clusters them as markers and
 * drives the bottom scroll panel; Baidu map and location callbacks land here.
 */
public class MapFragment extends AppLayzFragment implements MyLocationManager.LocationListener,
        BaiduMap.OnMapLoadedCallback, BaiduMap.OnMapClickListener, BaiduMap.OnMapTouchListener, BaiduMap.OnMyLocationClickListener {
    public Map<String, String> navMap;
    public LatLng centerLoc;
    public ParkPotInfo clickParkPotInfo;
    public String selectParkName;
    /**
     * Static, so the handler is shared by every instance of this fragment.
     */
    public static MapHandler mHandler;
    public boolean isClickParkMarker;
  public FragmentMapLayoutBinding fragmentMapLayoutBinding;
    public BaiduMap mMap;
    public PoiSearch poiSearch;

    public String user_type;
    public int selectType;
    public int selectIndex;
    public int parkpotType;
    //滑动布局
    public ScrollLayout scrollLayout;
    public boolean isRunning;

    public MapStatus mFrontMapStatus;

    //List Cluster
    public List<ParkPotInfo> parkPotInfos;
    public final List<ParkPotInfo> poiParkPotList;
    public List<ParkPotInfo> clusterParkPotInfoList;
    public List<ParkPotInfo> clusterPoiParkPotInfoList;
    public List<ParkPotInfo> clusterStationInfoList;
    public List<ParkPotInfo> hubParkPotList;
    public ClusterManager<MyItem> mClusterManager;
    public List<MyItem> items;
    public CountDownLatch latch;
    public String keyword;
    public ImageView ivCurrentScan;
    public SearchPoiCustomInfo selPoiInfo;
    public final List<SearchPoiCustomInfo> searchPoiCustomInfoList;
    public String fromType = "1";
    public String city;
    public float map_zoom_default = 17.0F;
    /**
     * Search radius in metres, recalculated from the visible bounds whenever the map moves.
     */
    public int distance = 2000;
    public final int radius;
    public String speak_keyword;
    public final OnGetPoiSearchResultListener getPoiSearchResultListener;
    public final OnGetPoiSearchResultListener getPoiSearchResultListener2;
    public final OnGetPoiSearchResultListener getPoiSearchSpeakResultListener;

    /**
     * 标记点跳起缩放后左右摆动
     */
    public final void startAnimation(Marker marker) {
        // The marker moves 80 px up on screen and back, since screen y grows downward, while
        // scaling from half to full size over 500 ms.
        AnimationSet animationSet = new AnimationSet();
        Point point = mMap.getProjection().toScreenLocation(marker.getPosition());
        LatLng latLng = mMap.getProjection().fromScreenLocation(new Point(point.x, point.y - 80));
        Transformation transformation = new Transformation(marker.getPosition(), latLng, marker.getPosition());
        SingleScaleAnimation scaleX = new SingleScaleAnimation(SingleScaleAnimation.ScaleType.SCALE_X, 0.5f, 1.0f);
        SingleScaleAnimation scaleY = new SingleScaleAnimation(SingleScaleAnimation.ScaleType.SCALE_Y, 0.5f, 1.0f);
        animationSet.addAnimation(transformation);
        animationSet.addAnimation(scaleX);
        animationSet.addAnimation(scaleY);
        animationSet.setDuration(500L);
        animationSet.setInterpolator(new LinearInterpolator());
        marker.setAnimation(animationSet);
        marker.startAnimation();
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd() {
                // After the jump the marker swings to 20°, then -20°, then back to 0° over one
                // second; angles are cut to whole degrees.
                ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.0f, 20.0f, -20.0f, 0.0f);
                valueAnimator.setDuration(1000L);
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float value = (Float) animation.getAnimatedValue();
                        marker.setRotate((int) value);
                    }
                });
                valueAnimator.start();
            }

            @Override
            public void onAnimationCancel() {
            }

            @Override
            public void onAnimationRepeat() {
            }

            @Override
            public void onAnimationStart() {
            }
        });
    }

    public void showBottomView(ParkPotInfo parkPotInfo) {
        // Status 0 opens the panel for this spot; any other status only resets the panel to 0.
        if (scrollLayout.getCurrentStatus() == 0) {
            // A classify "15" result found during a search opens the destination header instead of
            // the spot details.
            if (isSearchTag() && (parkPotInfo != null && parkPotInfo.getParkpotclassify().equals("15"))) {
                mddHeaderClick(getMddDistance());
            } else {
                clickParkPotInfo = parkPotInfo;
                // Type 2 shows the POI name; other types show the parking spot name.
                if (selectType == 2) {
                    selectParkName = parkPotInfo.getPoi_name();
                } else {
                    selectParkName = parkPotInfo.getParkpotname();
                }
                showScrollLayoutFromList(parkPotInfo);
            }
        } else {
            scrollLayout.toggle(0);
        }
    }

    public void showNaviDialog(ParkPotInfo parkPotInfo) {
        // Latitude comes first, then longitude; non-numeric text makes parseDouble throw.
        double[] location = {Double.parseDouble(parkPotInfo.getBaidula()), Double.parseDouble(parkPotInfo.getBaidulo())};
        StaticUtils.showChoiceNaviWayTwo(location, parkPotInfo.getParkpotname(), getAttachActivity());
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // A map tap only reacts once after a marker tap, returning the panel to the list view.
        if (isClickParkMarker) {
            isClickParkMarker = false;
            showScrollLayoutForList();
        }
    }

    /**
     * 地图移动后按新的中心刷新标记
     */
    public final void moveMapRefreshMark() {
        // Type 4 with no selected index does not refresh markers on map movement.
        if (selectType == 4 && selectIndex == -1) {
            return;
        }
        // Markers are only refreshed while no spoken keyword is pending and the initAlready flag
        // is false.
        if (StringUtils.isEmpty(speak_keyword) && !MMKVUtils.getBoolean("initAlready", false)) {
            MapStatus mapStatus = mMap.getMapStatus();
            centerLoc = mapStatus.bound.getCenter();
            if (mFrontMapStatus == null) {
                return;
            }
            //按可视范围计算搜索半径
            if (mapStatus.zoom >= 18.0f) {
                distance = 1000;
            } else {
                LatLngBounds bound = mapStatus.bound;
                // The cast applies before the division, so the result is a whole number; a 3001.7
                // m diagonal gives 3001 / 2 = 1500 m, half the visible diagonal.
                distance = (int) DistanceUtil.getDistance(bound.northeast, bound.southwest) / 2;
            }
            LogUtils.e(TAG, "Map:" + distance);
            if (mFrontMapStatus.zoom == mapStatus.zoom) {
                LatLngBounds frontBound = mFrontMapStatus.bound;
                if (frontBound == null) {
                    return;
                }
                //同一缩放级别下中心移动超过20米才刷新
                if (DistanceUtil.getDistance(frontBound.getCenter(), mapStatus.bound.getCenter()) > 20.0) {
                    clearSearch();
                    // The exact float check works because the alpha is only ever set to the
                    // literal 0.9f or 0, so it toggles between the two on each refresh.
                    if (ivCurrentScan.getAlpha() != 0.9f) {
                        ivCurrentScan.setAlpha(0.9f);
                    } else {
                        ivCurrentScan.setAlpha(0f);
                    }
                    getAroundParks(centerLoc);
                    // Clearing the previous status makes later calls return early at the null
                    // check until mFrontMapStatus is set again.
                    mFrontMapStatus = null;
                }
            } else {
                getAroundParks(centerLoc);
                mFrontMapStatus = null;
            }
            map_zoom_default = mapStatus.zoom;
        }
    }

    /**
     * 清除搜索条件
     */
    public final void clearSearch() {
        selPoiInfo = null;
        keyword = "";
        fromType = "";
        fragmentMapLayoutBinding.includeMap.tvMapSearch.setText("");
    }

    public final void searchPOI(LatLng loc, String searchKey) {
        // The search is started from a new thread; the runnable calls back with the centre to
        // search around, and that centre also becomes centerLoc.
        Thread thread = new Thread(new PoiRunnable(new PoiRunnable.MyInterface() {
            @Override
            public void searchNeayBy(LatLng locLatLng) {//返回来获取中心
                MapFragment.this.centerLoc = locLatLng;
                if (poiSearch == null) {
                    poiSearch = PoiSearch.newInstance();
                }
                // Every search method shares one PoiSearch and sets its own listener on it, so
                // results go to the listener set by the most recent call.
                poiSearch.setOnGetPoiSearchResultListener(getPoiSearchResultListener);
                PoiNearbySearchOption searchOption = new PoiNearbySearchOption();
                searchOption.keyword(searchKey);
                searchOption.location(locLatLng);
                // Parking searches stay within 620 m; any other keyword searches up to 150 km.
                if (searchKey.equals("停车场")) {
                    searchOption.radius(620);
                } else {
                    searchOption.radius(150000);
                }
                searchOption.scope(2);
                boolean flag = navMap != null && navMap.containsKey("SORT") && !StringUtils.isEmpty(navMap.get("SORT"));
                PoiFilter filter = null;
                //代表最低
                int rule = flag && ("便宜".equals(navMap.get("SORT")) || "评分低".equals(navMap.get("SORT"))) ? 1 : 0;
                // A filter is only attached when a SORT value is present; if none of SLEEP, EAT or
                // SHOP is in navMap, or the sort text matches no branch, the filter passed on
                // stays null.
                if (flag && navMap != null) {
                    if (navMap.containsKey("SLEEP")) {
                        if ("便宜".equals(navMap.get("SORT")) || "贵".equals(navMap.get("SORT"))) {
                            filter = new PoiFilter.Builder()
                        .industryType(PoiFilter.IndustryType.HOTEL)
                        .sortName(PoiFilter.SortName.HotelSortName.HOTEL_PRICE)
                        .sortRule(rule)
                        .build();
                        } else if ("评分高".equals(navMap.get("SORT")) || "评分低".equals(navMap.get("SORT"))) {
                            filter = new PoiFilter.Builder()
                        .industryType(PoiFilter.IndustryType.HOTEL)
                        .sortName(PoiFilter.SortName.HotelSortName.HOTEL_TOTAL_SCORE)
                        .sortRule(rule)
                        .build();
                        } else if ("距离近".equals(navMap.get("SORT"))) {
                            // Nearest-first always uses rule 1, whatever the rule computed above.
                            filter = new PoiFilter.Builder()
                        .industryType(PoiFilter.IndustryType.HOTEL)
                        .sortName(PoiFilter.SortName.HotelSortName.HOTEL_DISTANCE)
                        .sortRule(1)
                        .build();
                        }
                    } else if (navMap.containsKey("EAT")) {
                        if ("便宜".equals(navMap.get("SORT")) || "贵".equals(navMap.get("SORT"))) {
                            filter = new PoiFilter.Builder()
                        .industryType(PoiFilter.IndustryType.CATER)
                        .sortName(PoiFilter.SortName.CaterSortName.CATER_PRICE)
                        .sortRule(rule)
                        .build();
                        } else if ("评分高".equals(navMap.get("SORT")) || "评分低".equals(navMap.get("SORT"))) {
                            filter = new PoiFilter.Builder()
                        .industryType(PoiFilter.IndustryType.CATER)
                        .sortName(PoiFilter.SortName.CaterSortName.CATER_OVERALL_RATING)
                        .sortRule(rule)
                        .build();
                        } else if ("距离近".equals(navMap.get("SORT"))) {
                            filter = new PoiFilter.Builder()
                        .industryType(PoiFilter.IndustryType.CATER)
                        .sortName(PoiFilter.SortName.CaterSortName.CATER_DISTANCE)
                        .sortRule(1)
                        .build();
                        }
                    } else if (navMap.containsKey("SHOP")) {
                        if ("便宜".equals(navMap.get("SORT")) || "贵".equals(navMap.get("SORT"))) {
                            filter = new PoiFilter.Builder()
                        .industryType(PoiFilter.IndustryType.LIFE)
                        .sortName(PoiFilter.SortName.LifeSortName.PRICE)
                        .sortRule(rule)
                        .build();
                        } else if ("评分高".equals(navMap.get("SORT")) || "评分低".equals(navMap.get("SORT"))) {
                            filter = new PoiFilter.Builder()
                        .industryType(PoiFilter.IndustryType.LIFE)
                        .sortName(PoiFilter.SortName.LifeSortName.LIFE_OVERALL_RATING)
                        .sortRule(rule)
                        .build();
                        } else if ("距离近".equals(navMap.get("SORT"))) {
                            filter = new PoiFilter.Builder()
                        .industryType(PoiFilter.IndustryType.LIFE)
                        .sortName(PoiFilter.SortName.LifeSortName.DISTANCE)
                        .sortRule(1)
                        .build();
                        }
                    }
                    searchOption.poiFilter(filter);
                }
                // Only the first page of up to 20 results is requested.
                searchOption.pageNum(0);
                searchOption.pageCapacity(20);
                poiSearch.searchNearby(searchOption);
            }
        }, loc));
        thread.start();
    }


    public final void searchNeayBy(LatLng latLng) {
        Thread thread = new Thread(new PoiKeyWordRunnable(new PoiKeyWordRunnable.MyInterface() {
            @Override
            public void searchNeayBy(LatLng latLng, String keyword) {
                MapFragment.this.centerLoc = latLng;
                if (poiSearch == null) {
                    poiSearch = PoiSearch.newInstance();
                }
                poiSearch.setOnGetPoiSearchResultListener(getPoiSearchResultListener2);
                PoiNearbySearchOption searchOption = new PoiNearbySearchOption();
                searchOption.keyword(keyword);
                searchOption.location(latLng);
                // Keyword results within 15 km, sorted from nearest to farthest.
                searchOption.radius(15000);
                searchOption.sortType(PoiSortType.distance_from_near_to_far);
                searchOption.pageNum(0);
                searchOption.pageCapacity(20);
                poiSearch.searchNearby(searchOption);
            }
        }, latLng, keyword));
        thread.start();
    }

    //获取语音输入结果来进行搜索
    public final void searchSpeckKeyPOI(String trim) {
        Thread thread = new Thread(new PoiKeyWordRunnable(new PoiKeyWordRunnable.MyInterface() {
            public String mCity;
            @Override
            public void searchNeayBy(LatLng latLng, String keyword) {
                // When no city is chosen, the district stored under locDistrict is read, falling
                // back to Constants.DEFAULT_CITY, and is also written to Global.mLocDistrict.
                if (TextUtils.isEmpty(city)) {
                    mCity = Global.mLocDistrict = MMKVUtils.getString("locDistrict", Constants.DEFAULT_CITY);
                } else {
                    mCity = city;
                }
                if (poiSearch == null) {
                    poiSearch = PoiSearch.newInstance();
                }
                poiSearch.setOnGetPoiSearchResultListener(getPoiSearchSpeakResultListener);
                // The search centres on Global.mLocation, the device location, not on a latLng
                // passed to the runnable, which is given null.
                poiSearch.searchNearby(new PoiNearbySearchOption()
                        .scope(2)
                        .radius(150000)
                        .keyword(keyword)
                        .pageNum(0)
                        .pageCapacity(20)
                        .location(Global.mLocation));
            }
        }, null, trim));
        thread.start();
    }

    //搜索停车场
    public final void searchParkpoint() {
        keyword = speak_keyword;
        // No POI match clears both lists and still sends message 7 so the map is redrawn empty;
        // otherwise only the first match is used.
        if (StringUtils.isEmpty(searchPoiCustomInfoList)) {
            parkPotInfos.clear();
            poiParkPotList.clear();
            if (selectType == 1) {
                setBtnView(0);
                parkpotType = 0;
                changeSearchType(false);
            }
            mHandler.sendMessage(mHandler.obtainMessage(7));
        } else {
            selPoiInfo = searchPoiCustomInfoList.get(0);
            fromType = "3";
            queryParkpoint();
    }
    }

    public final void getAroundParks(LatLng latLng) {
        if (isRunning) {
            return;
        }
        // Types 16 to 19 never set isRunning, so their keyword searches are not blocked by the
        // guard above and do not block later calls.
        if (parkpotType != 16 && parkpotType != 17 && parkpotType != 18 && parkpotType != 19) {
            isRunning = true;
        }
        // isRunning may have been set just above, so it is cleared again before returning.
        if (latLng == null) {
            hideWaitDialog();
            isRunning = false;
            return;
        }
        if (fragmentMapLayoutBinding.includeMap.spotMarkerView.getVisibility() == View.GONE) {
            fragmentMapLayoutBinding.includeMap.spotMarkerView.setVisibility(View.VISIBLE);
    }
        fragmentMapLayoutBinding.includeMap.spotMarkerView.startLoadingAnima();
        // Type 14 reuses hubParkPotList without any request, so it returns before a latch or
        // waiting thread is created.
        if (parkpotType == 14) {
            if (!StringUtils.isEmpty(hubParkPotList)) {
                parkPotInfos.clear();
                parkPotInfos.addAll(hubParkPotList);
            }
            if (mHandler != null) {
                mHandler.sendMessage(mHandler.obtainMessage(7));
            }
            return;
        } else if (parkpotType == 9) {
            // Two count-downs are expected here: one from the cached or fresh POI list of
            // saveMapPoiListByGps and one from getMapPoiList; message 7 is only sent after both.
            latch = new CountDownLatch(2);
            saveMapPoiListByGps("2");
            getMapPoiList(latLng, distance, "2");
        } else if (parkpotType == 10) {
            latch = new CountDownLatch(2);
            saveMapPoiListByGps("4");
            getMapPoiList(latLng, distance, "4");
        } else if (parkpotType == 6) {
            latch = new CountDownLatch(2);
            saveMapPoiListByGps("5");
            getMapPoiList(latLng, distance, "5");
        } else if (parkpotType == 7) {
            latch = new CountDownLatch(2);
            saveMapPoiListByGps("3");
            getMapPoiList(latLng, distance, "3");
        } else if (parkpotType == 8) {
            latch = new CountDownLatch(2);
            saveMapPoiListByGps("1");
            getMapPoiList(latLng, distance, "1");
        } else if (parkpotType == 11) {
            latch = new CountDownLatch(2);
            saveMapPoiListByGps("6");
            getMapPoiList(latLng, distance, "6");
        } else if (parkpotType == 12) {
            latch = new CountDownLatch(2);
            saveMapPoiListByGps("7");
            getMapPoiList(latLng, distance, "7");
        } else if (parkpotType == 13) {
            latch = new CountDownLatch(2);
            saveMapPoiListByGps("8");
            getMapPoiList(latLng, distance, "8");
        } else if (parkpotType == 15) {
            latch = new CountDownLatch(1);
            getStationListByGps(latLng, distance, "");
        } else if (parkpotType == 16 || parkpotType == 17 || parkpotType == 18 || parkpotType == 19) {
            //按用户类型关键字做周边搜索
            latch = new CountDownLatch(1);
            // With no user_type there is nothing to search, so this returns before the waiting
            // thread starts and message 7 is not sent from here.
            if (StringUtils.isEmpty(user_type)) {
                stopDdSpotMarkerView();
                return;
    }
            searchPOI(latLng, user_type);
        } else {
            poiParkPotList.clear();
            latch = new CountDownLatch(1);
            getParkpotListByGps(latLng, distance, "");
    }
        //所有请求完成后刷新聚合点
        new Thread() {
            public void run() {
                try {
                    latch.await();
                    if (mHandler != null) {
                        mHandler.sendMessage(mHandler.obtainMessage(7));
                    }
                } catch (InterruptedException e) {
                }
            }
        }.start();

}


    /**
     * 缓存poi点
     */
    public final void saveMapPoiListByGps(String second_type){
        // Cache entries are kept per second_type under separate time and list keys.
        Long mapPoiTime = MMKVUtils.getLong("poikeywordListTime_" + second_type);
        String parkPotStrings = MMKVUtils.getString("poikeywordList_" + second_type, "");
        //缓存10分钟内有效
        if (!StringUtils.isEmpty(parkPotStrings)&& System.currentTimeMillis() - mapPoiTime <= 600000L) {
            clusterPoiParkPotInfoList = new ArrayList<>();
            if (parkPotStrings != null && !parkPotStrings.isEmpty()) {
                clusterPoiParkPotInfoList = (List<ParkPotInfo>) JsonUtil.json2Any(parkPotStrings, new TypeToken<List<ParkPotInfo>>() {
                }.getType());
            }
            // A cache hit counts down here, taking the place of a fresh request's count-down.
            if (latch != null) {
                latch.countDown();
            }
        } else {
            // A radius of -1 is passed on a cache miss, unlike the distance used by
            // getAroundParks.
            getMapPoiList(centerLoc,-1,second_type);
            // The timestamp is stored when the request is sent, not when its result arrives.
            MMKVUtils.putLong("poikeywordListTime_" + second_type, System.currentTimeMillis());
        }
    }

    /**
     * 停车场地图集合缓存
     */
    public final void saveParkPotListByGps() {
        Long parkpotListTime = MMKVUtils.getLong("parkpotListTime");
        String parkPotStrings = MMKVUtils.getString("parkpotList", "");
        // Same 10-minute cache as saveMapPoiListByGps, but no latch is counted down here.
        if (!StringUtils.isEmpty(parkPotStrings) && System.currentTimeMillis() - parkpotListTime <= 600000L) {
            clusterParkPotInfoList = new ArrayList<>();
            if (parkPotStrings != null && !parkPotStrings.isEmpty()) {
                clusterParkPotInfoList = (List<ParkPotInfo>) JsonUtil.json2Any(parkPotStrings, new TypeToken<List<ParkPotInfo>>() {
                }.getType());
            }
        } else {
            getParkListAll();
            MMKVUtils.putLong("parkpotListTime", System.currentTimeMillis());
        }
    }

    /**
     * 站点集合缓存
     */
    public final void saveStationListByGps() {
        Long stationListTime = MMKVUtils.getLong("stationListTime");
        String parkPotStrings = MMKVUtils.getString("stationList", "");
        if (!StringUtils.isEmpty(parkPotStrings) && System.currentTimeMillis() - stationListTime <= 600000L) {
            clusterStationInfoList = new ArrayList<>();
            if (parkPotStrings != null && !parkPotStrings.isEmpty()) {
                clusterStationInfoList = (List<ParkPotInfo>) JsonUtil.json2Any(parkPotStrings, new TypeToken<List<ParkPotInfo>>() {
                }.getType());
            }
        } else {
            getStationListAll();
            MMKVUtils.putLong("stationListTime", System.currentTimeMillis());
    }
    }

    /**
     * 清除所有图标
     */
    public final void clearStatus() {
        if (mMap != null) {
            mMap.clear();
        }
        if (mClusterManager != null) {
            mClusterManager.clearItems();
        }
        // items is cleared without a null check, so it must already be set before this is called.
        items.clear();
    }


}
