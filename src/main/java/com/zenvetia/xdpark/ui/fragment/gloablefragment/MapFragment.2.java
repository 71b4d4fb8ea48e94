package com.zenvetia.xdpark.ui.fragment.gloablefragment;

import android.Manifest;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.utils.DistanceUtil;
import com.gyf.immersionbar.ImmersionBar;
import com.zenvetia.lib_common.base.BaseViewModel;
import com.zenvetia.lib_common.utils.StringUtils;
import com.zenvetia.lib_common.widget.scrolllayout.ScrollLayout;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.app.AppLayzFragment;
import com.zenvetia.xdpark.app.XdParkApp;
import com.zenvetia.xdpark.database.XdParkDbHelper;
import com.zenvetia.xdpark.database.model.ParkPotInfo;
import com.zenvetia.xdpark.database.model.VehicleInfo;
import com.zenvetia.xdpark.databinding.FragmentMapLayoutBinding;
import com.zenvetia.xdpark.manager.MyLocationManager;
import com.zenvetia.xdpark.model.MenuItem;
import com.zenvetia.xdpark.model.SearchPoiCustomInfo;
import com.zenvetia.xdpark.model.TfsdItem;
import com.zenvetia.xdpark.net.bean.MapPoiTypeInfo;
import com.zenvetia.xdpark.ui.activity.gloableactivity.MainActivity;
import com.zenvetia.xdpark.ui.adapter.map.ParkListAdapter;
import com.zenvetia.xdpark.utils.maputils.clusterutil.MyItem;
import com.zenvetia.xdpark.viewmodel.RequestViewModel;
import com.zenvetia.xdpark.widget.popupwindow.MapPopupBottomWindow;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

public class MapFragment extends AppLayzFragment implements MyLocationManager.LocationListener, BaiduMap.OnMapLoadedCallback,
        BaiduMap.OnMapClickListener, BaiduMap.OnMapTouchListener, BaiduMap.OnMyLocationClickListener {

    public LatLng centerLoc; //当前点坐标
    public boolean isReBack = false;
    public FragmentMapLayoutBinding fragmentMapLayoutBinding;

    public RequestViewModel requestViewModel;
    public final int radius = 620;
    /**
     * The POI result listener counts this down once per search callback.
     */
    public CountDownLatch latch;
    public int parkpotType = 0; //停车场类型
    /**
     * Refilled by getPoiSearchResultListener. It is cleared only when a non-empty result arrives.
     */
    public final List<ParkPotInfo> poiParkPotList = new ArrayList<>();  //百度POI查询得到的停车场list
    public List<ParkPotInfo> parkPotInfos = new ArrayList<>();
    public List<ParkPotInfo> selParkPotInfoList = new ArrayList<>();
    public List<ParkPotInfo> displayParkPotInfoList = new ArrayList<>();
    public List<ParkPotInfo> selTypeParkPotInfoList = new ArrayList<>();
    public List<ParkPotInfo> poiKeyWordList = new ArrayList<>();
    public List<MyItem> items = new ArrayList<>();
    public final List<MapPoiTypeInfo> gdtop_list = new ArrayList<>();
    public final List<MapPoiTypeInfo> top_list = new ArrayList<>();
    public final List<MapPoiTypeInfo> more_list = new ArrayList<>();
    public final List<MenuItem> mFwMenuList = new ArrayList<>();
    public final OnGetPoiSearchResultListener getPoiSearchResultListener;
    public final OnGetPoiSearchResultListener getPoiSearchResultListener2;
    public final OnGetPoiSearchResultListener getPoiSearchSpeakResultListener;
    public int selectType = 1;
    public int CHATUNIT_REQUESTCOUNT = 1;
    public Long rqChatBeginTime = 0L;
    public MapPopupBottomWindow mapPopupBottomWindow;
    public ParkListAdapter parkListAdapter;
    public RelativeLayout rlResultList;
    public RelativeLayout includeResultList;
    public int statusBarHeight = -1;
    public boolean isRunning = false;
    public Map<String, String> navMap;
    public boolean isFirstShow;
    public boolean isHandleBack = false;
    public int selScrollType = 1;
    public int mIndex = 0;
    public boolean move = false;
    public final List<String> mVals = new ArrayList<>();
    public final ArrayList<TfsdItem> tfsdItems = new ArrayList<>();
    public int selectIndex = -1;
    public int oldSelectedIndex = -1;
    public final String[] permissions2 = {
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.MODIFY_AUDIO_SETTINGS,
            Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.CHANGE_WIFI_STATE};

    public String strNaviOrYy = "";
    public String speak_keyword = "";
    public int step;
    public final List<SearchPoiCustomInfo> searchPoiCustomInfoList = new ArrayList<>();
    public ArrayList<VehicleInfo> vehicleInfoList = new ArrayList<>();
    public ArrayList<VehicleInfo> rzVehicleInfoList = new ArrayList<>();
    public ArrayList<String> rvTimeList = new ArrayList<>();
    public List<String> skill_ids = new ArrayList<>();
    public ScrollLayout scrollLayout;
    public boolean isOneLocation = true;
    public ImageView ivLookMore;
    public int ttsState;

    public MapFragment() {
        // Speech state starts at 1.
        ttsState = 1;
        //百度poi检索，结果转换为停车场列表
        getPoiSearchResultListener = new OnGetPoiSearchResultListener() {
            @Override
            public void onGetPoiResult(PoiResult result) {
                if (result != null) {
                    SearchResult.ERRORNO error = result.error;
                    if (error != SearchResult.ERRORNO.RESULT_NOT_FOUND
                            && error != SearchResult.ERRORNO.PERMISSION_UNFINISHED) {
                        // The previous list is cleared only when a non-empty result arrives. Any
                        // other error that is not "not found" or "permission unfinished" returns
                        // without a toast and keeps the old entries.
                        if (error == SearchResult.ERRORNO.NO_ERROR && result.getAllPoi() != null
                                && result.getAllPoi().size() > 0) {
                            poiParkPotList.clear();
                            for (PoiInfo info : result.getAllPoi()) {
                                ParkPotInfo parkPotInfo = new ParkPotInfo();
                                parkPotInfo.setParkpotid(info.uid);
                                parkPotInfo.setParkpotname(info.name);
                                // "4" is the default type. It is replaced by parkpotType when
                                // navMap is set, or during a tag search with selectType 4.
                                parkPotInfo.setParkpottype("4");
                                parkPotInfo.setBaidula(String.valueOf(info.location.latitude));
                                parkPotInfo.setBaidulo(String.valueOf(info.location.longitude));
                                parkPotInfo.setAddress(info.address);
                                int rating = 0;
                                // Only the part of the tag before the first ';' is kept. For
                                // example, "a;b;c" becomes "a".
                                if (!StringUtils.isEmpty(info.getPoiDetailInfo().getTag())) {
                                    parkPotInfo.setPoiType(info.getPoiDetailInfo().getTag().contains(";")
                                            ? info.getPoiDetailInfo().getTag().split(";")[0]
                                            : info.getPoiDetailInfo().getTag());
                                }
                                if (navMap != null) {
                                    parkPotInfo.setParkpottype("" + parkpotType);
                                    // Keys are checked in a fixed order: SLEEP, then EAT, then
                                    // SHOP. A map holding several of them is classified by the
                                    // first match. Any other map falls back to "15".
                                    if (navMap.containsKey("SLEEP")) {
                                        parkPotInfo.setParkpotclassify("12");
                                        double facilityRating = info.getPoiDetailInfo().getFacilityRating();
                                        //非整数评分向上取整
                                        if (facilityRating != 0.0 && facilityRating != 1.0 && facilityRating != 2.0
                                                && facilityRating != 3.0 && facilityRating != 4.0
                                                && facilityRating != 5.0) {
                                            if (facilityRating > 4.0) {
                                                rating = 5;
                                            } else if (facilityRating > 3.0) {
                                                rating = 4;
                                            } else if (facilityRating > 2.0) {
                                                rating = 3;
                                            } else if (facilityRating > 1.0) {
                                                rating = 2;
                                            } else if (facilityRating > 0.0) {
                                                rating = 1;
                                            }
                                            parkPotInfo.setFacilityRating(rating);
                                        } else {
                                            // Whole ratings from 0 to 5 are stored as they are.
                                            parkPotInfo.setFacilityRating((int) facilityRating);
                                        }
                                        parkPotInfo.setOverallRating(info.getPoiDetailInfo().getOverallRating());
                                    } else if (navMap.containsKey("EAT")) {
                                        parkPotInfo.setParkpotclassify("13");
                                        parkPotInfo.setPrice(info.getPoiDetailInfo().getPrice());
                                        parkPotInfo.setOverallRating(info.getPoiDetailInfo().getOverallRating());
                                    } else if (navMap.containsKey("SHOP")) {
                                        parkPotInfo.setParkpotclassify("14");
                                        parkPotInfo.setOverallRating(info.getPoiDetailInfo().getOverallRating());
                                    } else {
                                        parkPotInfo.setParkpotclassify("15");
                                    }
                                } else if (isSearchTag() && selectType == 4) {
                                    parkPotInfo.setParkpottype("" + parkpotType);
                                    parkPotInfo.setParkpotclassify("15");
                                } else {
                                    parkPotInfo.setParkpotclassify("10");
                                }
                                // The distance from centerLoc is rounded to a whole number. For
                                // example, 12.6 becomes 13.
                                parkPotInfo.setDistance(Integer.parseInt(""
                                        + Math.round(DistanceUtil.getDistance(centerLoc, info.location))));
                                poiParkPotList.add(parkPotInfo);
                            }
                        }
                        // Count down on every exit path, including errors and empty results, so a
                        // thread waiting on this latch is never left blocked. A search that fails
                        // leaves the latch at the same value as one that succeeds.
                        if (latch != null) {
                            latch.countDown();
                        }
                        return;
                    }
                }
                // Reached for a null result, "not found" or "permission unfinished".
                getUiDelegate().toastShort("未找到结果");
                if (latch != null) {
                    latch.countDown();
                }
            }

            @Override
            public void onGetPoiDetailResult(PoiDetailResult result) {
            }

            @Override
            public void onGetPoiDetailResult(PoiDetailSearchResult result) {
            }

            @Override
            public void onGetPoiIndoorResult(PoiIndoorResult result) {
            }
        };
        getPoiSearchResultListener2 = new OnGetPoiSearchResultListener() {
            @Override
            public void onGetPoiResult(PoiResult result) {
                // This listener keeps no data. Its only visible effect is the toast when there is
                // no result or "not found" is reported.
                if (result != null) {
                    SearchResult.ERRORNO error = result.error;
                    if (error != SearchResult.ERRORNO.RESULT_NOT_FOUND
                            && error != SearchResult.ERRORNO.PERMISSION_UNFINISHED) {
                        if (error == SearchResult.ERRORNO.NO_ERROR && result.getAllPoi() != null) {
                            result.getAllPoi().size();
                        }
                        return;
                    }
                }
                getUiDelegate().toastShort("未找到结果");
            }

            @Override
            public void onGetPoiDetailResult(PoiDetailResult result) {
            }

            @Override
            public void onGetPoiDetailResult(PoiDetailSearchResult result) {
            }

            @Override
            public void onGetPoiIndoorResult(PoiIndoorResult result) {
            }
        };
        //语音检索：收集POI结果后继续查询停车场
        getPoiSearchSpeakResultListener = new OnGetPoiSearchResultListener() {
            @Override
            public void onGetPoiResult(PoiResult result) {
                if (result != null) {
                    SearchResult.ERRORNO error = result.error;
                    if (error != SearchResult.ERRORNO.RESULT_NOT_FOUND
                            && error != SearchResult.ERRORNO.PERMISSION_UNFINISHED) {
                        if (error == SearchResult.ERRORNO.NO_ERROR && result.getAllPoi() != null
                                && result.getAllPoi().size() > 0) {
                            // Entries are appended without clearing searchPoiCustomInfoList.
                            // Results from earlier searches stay in the list unless it is cleared
                            // elsewhere first.
                            for (PoiInfo info : result.getAllPoi()) {
                                // Nameless POIs are skipped. A missing or empty tag is stored as
                                // "".
                                if (info.name != null) {
                                    String tag = info.getPoiDetailInfo() != null
                                            && !StringUtils.isEmpty(info.getPoiDetailInfo().getTag())
                                            ? info.getPoiDetailInfo().getTag().contains(";")
                                            ? info.getPoiDetailInfo().getTag().split(";")[0]
                                            : info.getPoiDetailInfo().getTag() : "";
                                    searchPoiCustomInfoList.add(new SearchPoiCustomInfo(info.location,
                                            info.getName(), info.getAddress(), info.getName(), info.getAddress(),
                                            info.getUid(), false, tag));
                                }
                            }
                        }
                        // Every path, including a null result or "not found", continues to the
                        // parking search. A failed POI lookup therefore still produces a parking
                        // result.
                        searchParkpoint();
                        return;
                    }
                }
                searchParkpoint();
            }

            @Override
            public void onGetPoiDetailResult(PoiDetailResult result) {
            }

            @Override
            public void onGetPoiDetailResult(PoiDetailSearchResult result) {
            }

            @Override
            public void onGetPoiIndoorResult(PoiIndoorResult result) {
            }
        };
    }

    public void setReBack(boolean reBack) {
        isReBack = reBack;
    }

    /**
     * The step is written to the application-wide value, not to this fragment's step field.
     */
    public final void setStep(int step) {
        XdParkApp.getInstance().setStep(step);
    }

    /**
     * This cast assumes the fragment is hosted by MainActivity. Any other host throws
     * ClassCastException.
     */
    public final void setSpeakCount(int count) {
        ((MainActivity) getActivity()).setSpeakCount(count);
    }

    /**
     * The caller's origin is passed under the "fromtype" argument key.
     */
    public static MapFragment newInstance(String fromType) {
        MapFragment instance = new MapFragment();
        Bundle bundle = new Bundle();
        bundle.putString("fromtype", fromType);
        instance.setArguments(bundle);
        return instance;
    }


    /**
     * Scroll status 0, 1 and 2 switch between the list, detail and closed views.
     */
    public final ScrollLayout.OnScrollChangedListener mOnScrollChangedListener = new ScrollLayout.OnScrollChangedListener() {
        @Override
        public void onScrollProgress(int currentY) {
            new StringBuilder().append("").append(currentY);
        }

        //滑动监听
        @Override
        public void onScrollChange(int status) {
            // Status 1 hides the "look more" button and gives the list a plain white background.
            if (status == 1) {
                ivLookMore.setVisibility(View.GONE);
                parkListAdapter.notifyItemChanged(0);
                showViewForClose();
                rlResultList.setBackgroundColor(Color.WHITE);
            } else if (status == 0) {
                parkListAdapter.notifyItemChanged(0);
                if (includeResultList.getVisibility() == View.GONE) {
                    ivLookMore.setVisibility(View.GONE);
                    showDetailForExit();
                } else {
                    // "Look more" is shown only outside step 2, with no spoken keyword, and when
                    // at least one result list has entries.
                    if (step != 2 && StringUtils.isEmpty(speak_keyword)) {
                        if (!StringUtils.isEmpty(displayParkPotInfoList) || !StringUtils.isEmpty(poiKeyWordList)) {
                            ivLookMore.setVisibility(View.VISIBLE);
                        }
                    }
                    showListForExit();
                }
                rlResultList.setBackground(getResources().getDrawable(R.drawable.shape_leftrighttop_12raduis));
            } else if (status == 2) {
                rlResultList.setBackground(getResources().getDrawable(R.drawable.shape_leftrighttop_12raduis));
                scrollLayout.toggle(0);
            }
        }
    };



    /**
     * Each menu position selects one parking type and starts a new search around the current
     * centre.
     */
    public final void initPop() {
        mapPopupBottomWindow = new MapPopupBottomWindow(getAttachActivity(), getContext());
        mapPopupBottomWindow.setBackClick();
        mapPopupBottomWindow.setCheckClickListener(new MapPopupBottomWindow.CheckClickListener() {

            @Override
            public void onBack() {
                mapPopupBottomWindow.dismiss();
                fragmentMapLayoutBinding.viewShape.setVisibility(View.GONE);
            }

            @Override
            public void onMenuClick(int position) {
                mapPopupBottomWindow.dismiss();
                // The selection is reset before a new search, so an index from the previous list
                // is never applied to the new one.
                selectIndex = -1;
                fragmentMapLayoutBinding.viewShape.setVisibility(View.GONE);
                if (position == 2) {
                    selectType = 2;
                    parkpotType = 9;
                    getAroundParks(centerLoc);
                } else if (position == 4) {
                    selectType = 2;
                    parkpotType = 10;
                    getAroundParks(centerLoc);
                } else if (position == 1) {
                    selectType = 2;
                    parkpotType = 8;
                    getAroundParks(centerLoc);
                } else if (position == 3) {
                    selectType = 2;
                    parkpotType = 7;
                    getAroundParks(centerLoc);
                } else if (position == 5) {
                    selectType = 2;
                    parkpotType = 6;
                    getAroundParks(centerLoc);
                } else if (position == 6) {
                    selectType = 2;
                    parkpotType = 11;
                    getAroundParks(centerLoc);
                } else if (position == 7) {
                    selectType = 2;
                    parkpotType = 12;
                    getAroundParks(centerLoc);
                } else if (position == 8) {
                    selectType = 2;
                    parkpotType = 13;
                    getAroundParks(centerLoc);
                }
            }
        });
    }

    @Override
    public void lazyLoad() {
        // Tab index 4 uses light status bar text. Every other tab uses dark text.
        if (((MainActivity)getActivity()).getCurrentindex()==4){
            ImmersionBar.with(getActivity()).statusBarDarkFont(false).navigationBarColor(R.color.white).init();
        }else{
            ImmersionBar.with(getActivity()).statusBarDarkFont(true).navigationBarColor(R.color.white).init();
        }

        if (!isFirstShow) {
            isFirstShow = true;
        }
    }

    @Override
    public void onActivityResume() {
        super.onActivityResume();
    }

    @Override
    public void onFragmentResume(boolean show) {
        super.onFragmentResume(show);
    }


    /**
     * Vehicles are fetched from the server only when the local database has none. The fetch also
     * needs initViewModel to have set requestViewModel first.
     */
    public final void refreshBindCar() {
        vehicleInfoList = XdParkDbHelper.Vechicle.getVehicleInfoList(getContext());
        if (vehicleInfoList == null || vehicleInfoList.size() == 0) {
            if (requestViewModel != null) {
                getVehicleList();
            }
        }
    }


    public final void openLocation() {
        //开始定位
        if (XdParkApp.getInstance().getLocationManager() == null) {
            XdParkApp.getInstance().initLocationManager();
        }
        XdParkApp.getInstance().getLocationManager().addLocationListener(this);
        // This fragment must be registered before starting, so the first location update is not
        // missed.
        XdParkApp.getInstance().getLocationManager().startLoction(false); //地图获取定位点
    }

    @Override
    public BaseViewModel initViewModel() {
        // The instance is stored here because refreshBindCar relies on requestViewModel being
        // non-null to make network calls.
        requestViewModel = (RequestViewModel) getViewModel(RequestViewModel.class, new RequestViewModel(getAttachActivity().getApplication()));
        return requestViewModel;
    }


}
