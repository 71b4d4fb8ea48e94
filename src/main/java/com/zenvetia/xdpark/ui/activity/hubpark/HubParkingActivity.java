/*
 * Shows a list of parking hubs of one type near the user and lets the user pick one. The position
 * comes from a cached location or, if that is missing, from the device after location permission
 * checks. `LocationDescirbe` stores the coordinates and district in shared globals and local
 * storage, then `getHubList` sends them with the hub type and an area code to the server. The
 * results in `hubInfoList` are filtered locally by the search text, with a 500 ms delay after
 * typing. Tapping a hub fetches its parking lots, caches them, posts bus events and, for
 * `frompage` 1 or 2, closes the screen.
 */
package com.zenvetia.xdpark.ui.activity.hubpark;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.lifecycle.Observer;

import cn.droidlover.xrecyclerview.RecyclerItemCallback;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.baidu.mapapi.model.LatLng;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.zenvetia.lib_common.base.ActivityManager;
import com.zenvetia.lib_common.base.BaseDto;
import com.zenvetia.lib_common.base.BaseViewModel;
import com.zenvetia.lib_common.base.adapter.SimpleRecBindingViewHolder;
import com.zenvetia.lib_common.event.BusFactory;
import com.zenvetia.lib_common.event.EventCenter;
import com.zenvetia.lib_common.utils.JsonUtil;
import com.zenvetia.lib_common.utils.MMKVUtils;
import com.zenvetia.lib_common.widget.myrecyclerview.adapter.ScaleInAnimatorAdapter;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.app.AppActivity;
import com.zenvetia.xdpark.app.XdParkApp;
import com.zenvetia.xdpark.common.Constants;
import com.zenvetia.xdpark.common.Dictionary;
import com.zenvetia.xdpark.common.Global;
import com.zenvetia.xdpark.database.model.ParkPotInfo;
import com.zenvetia.xdpark.databinding.ActivityHubParkingBinding;
import com.zenvetia.xdpark.databinding.ItemHubParkListBinding;
import com.zenvetia.xdpark.manager.MyLocationManager;
import com.zenvetia.xdpark.model.GetHubListResponse;
import com.zenvetia.xdpark.model.HubInfo;
import com.zenvetia.xdpark.model.LocationBean;
import com.zenvetia.xdpark.net.bean.ParkPotInfoListResponse;
import com.zenvetia.xdpark.ui.activity.gloableactivity.MenuEditActivity;
import com.zenvetia.xdpark.ui.adapter.hubpark.HubParkListAdapter;
import com.zenvetia.xdpark.utils.LogUtils;
import com.zenvetia.xdpark.utils.maputils.MapUtils;
import com.zenvetia.xdpark.viewmodel.RequestViewModel;
import com.zenvetia.xdpark.widget.StateView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class HubParkingActivity extends AppActivity implements MyLocationManager.LocationListener {
    public static final String INTENT_KEY_FROMPAGE = "frompage";
    public static final String INTENT_KEY_HUB_TYPE = "hub_type";
    /**
     * Raw manifest name of the background-location permission, passed to `XXPermissions.isGranted`
     * as a plain string. It is checked only in the non-Baidu branch on API levels above P when the
     * app also targets above P.
     */
    public final static String BACK_LOCATION_PERMISSION = "android.permission.ACCESS_BACKGROUND_LOCATION";

    public ActivityHubParkingBinding binding;
    public String phoneNumber;
    public HubParkListAdapter adapter;
    public ScaleInAnimatorAdapter animationAdapter;
    /**
     * Reused holder for the parking lots of the tapped hub: cleared and refilled on each
     * successful non-empty response, then serialized to storage.
     */
    public List<ParkPotInfo> parkPotInfos = new ArrayList<>();
    public RequestViewModel requestViewModel;
    public int frompage;

    public double latitude;//纬度
    public double longitude;//经度
    public String hub_type = "1";//类型：1-枢纽停车(默认) ，2-就医停车，3-上学停车，4-买菜停车 ，5-P+R出行,
    /**
     * Latest hub page from the server and the source list for keyword filtering. It is replaced,
     * not merged, on each successful response, and a null server list becomes an empty list.
     */
    public List<HubInfo> hubInfoList = new ArrayList<>();
    /**
     * Page count derived from the server total in `getHubList`; 1 until a response arrives.
     */
    public int MAX_PAGE = 1;
    public int pagenum = 1;
    public static final int PAGE_SIZE = 10;
    /**
     * Guards `onLocationFail` so the GPS tip and cache fallback run once until `LocationDescirbe`
     * or `openLocation` clears it.
     */
    public boolean isLocationFail;
    public LocationBean currentLocationBean;

    public String[] permissions;
    public boolean needCheckBackLocation = false;
    
    /**
     * Latest trimmed search text, read by the delayed search task and the search button.
     */
    public String keyword = "";
    /**
     * True while a delayed search is scheduled and not yet run; the timer task runs the search
     * only if this is still set.
     */
    public boolean can_Search = false;
    public Timer timer;
    public TimerTask timerTask;

    /**
     * Launch helper; `frompage` decides what happens after a hub is picked, and `initData` falls
     * back to 1 if the extra is absent.
     */
    public static void start(final Context context, int from_page, String hub_type) {
        Intent intent = new Intent(context, HubParkingActivity.class);
        intent.putExtra(INTENT_KEY_FROMPAGE, from_page);
        intent.putExtra(INTENT_KEY_HUB_TYPE, hub_type);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_hub_parking;
    }
    @Override
    public void initFragmentData() {

    }
    @Override
    public boolean setSwipeBackEnable() {
        return false;
    }
    @Override
    public BaseViewModel initViewModel() {
        requestViewModel =
                getBaseViewModel(RequestViewModel.class, new RequestViewModel(getApplication()));

        return requestViewModel;
    }
    @Override
    public void initView() {
        binding = setContentViewByDb();
        // Generic title ("parking lot") used when `hub_type` matches none of the five known codes.
        String titlename = "停车场";
        if (hub_type.equals("1")){
            titlename = "枢纽停车";
        }else if (hub_type.equals("2")){
            titlename = "就医停车";
        }else if (hub_type.equals("3")){
            titlename = "上学停车";
        }else if (hub_type.equals("4")){
            titlename = "买菜停车";
        }else if (hub_type.equals("5")){
            titlename = "P+R出行";
        }
        initToolbar(binding.toolbar,titlename);

        // The recycler needs a layout manager before the adapter is attached below.
        binding.contentLayout.getRecyclerView().verticalLayoutManager(this);

        adapter = new HubParkListAdapter(this);
        adapter.setRecItemClick(new RecyclerItemCallback<HubInfo, SimpleRecBindingViewHolder<ItemHubParkListBinding>>() {
            @Override
            public void   onItemClick(int position, HubInfo item, int tag, SimpleRecBindingViewHolder<ItemHubParkListBinding> holder) {
                super.onItemClick(position, item, tag, holder);

                // Only tag 1 from the item view is handled; any other tag is ignored.
                switch (tag){
                    case 1:
                        showWaitDialog("正在获取该枢纽下的停车场，请稍候...");
                        getParkpotListByHub(item);
                        break;
                }
            }
        });

        //动画
        animationAdapter = new ScaleInAnimatorAdapter<>(adapter, binding.contentLayout.getRecyclerView());

        binding.contentLayout.getRecyclerView().setFitsSystemWindows(false);
        binding.contentLayout.getRecyclerView().setAdapter(animationAdapter);
        //设置刷新和加载更多监听
        binding.contentLayout.getRecyclerView().setOnRefreshAndLoadMoreListener(new XRecyclerView.OnRefreshAndLoadMoreListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads the hub list with the coordinates already stored.
                getHubList();
            }

            @Override
            public void onLoadMore(int page) {

            }
        });
        String emptymsg = "暂无停车的信息~";
        // The empty view gets a message that names the current hub type; the generic text stays
        // for unknown types.
        StateView stateView = getNoDataView(emptymsg,R.drawable.monthly_empty);
        if (hub_type.equals("1")){
            stateView.setMsg("暂无停车枢纽的信息~");
        }else if (hub_type.equals("2")){
            stateView.setMsg("暂无就医停车的信息~");
        }else if (hub_type.equals("3")){
            stateView.setMsg("暂无上学停车的信息~");
        }else if (hub_type.equals("4")){
            stateView.setMsg("暂无买菜停车的信息~");
        }else if (hub_type.equals("5")){
            stateView.setMsg("暂无P+R出行的信息~");
        }else{
            stateView.setMsg("暂无停车的信息~");
        }
        stateView.hideChildMsg();
        binding.contentLayout.emptyView(stateView);
        // Retry on the error view shows the loading view again and repeats the hub request with
        // the same coordinates.
        StateView view = getErrorView(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                binding.contentLayout.showLoading();
                getHubList();
            }
        });
        binding.contentLayout.errorView(view);
        binding.contentLayout.loadingView(View.inflate(getContext(), R.layout.view_loading, null));
        // The list starts in the loading state and stays there until a hub response or error
        // changes it.
        binding.contentLayout.showLoading();

    }

    //开始获取当前的设备位置
    public final void openLocation() {
        // Reset so a failure from this new location attempt shows the tip again.
        isLocationFail = false;

        // The shared location manager is created on demand. The listener is registered before
        // location starts, so the first result reaches this activity.
        if (XdParkApp.getInstance().getLocationManager() == null) {
            XdParkApp.getInstance().initLocationManager();
        }
        XdParkApp.getInstance().getLocationManager().addLocationListener(this);
        XdParkApp.getInstance().getLocationManager().startLoction(false);
    }
    //判断权限
    public final void LocationPermissionRequest() {
        // Below API M, runtime permissions are not requested, so location starts at once.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // With Baidu maps, both coarse and fine location must be granted before location
            // starts; any missing one goes to `showWarnPermDialog` with the Baidu message.
            if (Constants.IS_BAIDUMAP) {
                if (!XXPermissions.isGranted(this, Permission.ACCESS_COARSE_LOCATION) && !XXPermissions.isGranted(this, Permission.ACCESS_FINE_LOCATION)) {
                    String warnstr = "定位权限:用于第三方百度地图进行定位获取位置，推荐附近的停车点";
                    showWarnPermDialog(warnstr);
                } else if (!XXPermissions.isGranted(this, Permission.ACCESS_COARSE_LOCATION)) {
                    String warnstr = "定位权限:用于第三方百度地图进行定位获取位置，推荐附近的停车点";
                    showWarnPermDialog(warnstr);
                } else if (!XXPermissions.isGranted(this, Permission.ACCESS_FINE_LOCATION)) {
                    String warnstr = "定位权限:用于第三方百度地图进行定位获取位置，推荐附近的停车点";
                    showWarnPermDialog(warnstr);
                } else {
                    openLocation();
                }
            } else {
                // For the other map provider on API above P with target above P, background
                // location is also required, checked after coarse and fine.
                if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.P && getApplicationContext().getApplicationInfo().targetSdkVersion > Build.VERSION_CODES.P) {
                    needCheckBackLocation = true;

                    if (!XXPermissions.isGranted(this, Permission.ACCESS_COARSE_LOCATION) && !XXPermissions.isGranted(this, Permission.ACCESS_FINE_LOCATION) && !XXPermissions.isGranted(this, BACK_LOCATION_PERMISSION)) {
                        String warnstr = "定位权限:用于第三方高德地图进行定位获取位置，推荐附近的停车点";
                        showWarnPermDialog(warnstr);
                    } else if (!XXPermissions.isGranted(this, Permission.ACCESS_COARSE_LOCATION)) {
                        String warnstr = "定位权限:用于第三方高德地图进行定位获取位置，推荐附近的停车点";
                        showWarnPermDialog(warnstr);
                    } else if (!XXPermissions.isGranted(this, Permission.ACCESS_FINE_LOCATION)) {
                        String warnstr = "定位权限:用于第三方高德地图进行定位获取位置，推荐附近的停车点";
                        showWarnPermDialog(warnstr);
                    } else if (!XXPermissions.isGranted(this, BACK_LOCATION_PERMISSION)) {
                        String warnstr = "定位权限:用于第三方高德地图进行定位获取位置，推荐附近的停车点";
                        showWarnPermDialog(warnstr);
                    } else {
                        openLocation();
                    }
                } else {
                    if (!XXPermissions.isGranted(this, Permission.ACCESS_COARSE_LOCATION) && !XXPermissions.isGranted(this, Permission.ACCESS_FINE_LOCATION)) {
                        String warnstr = "定位权限:用于第三方高德地图进行定位获取位置，推荐附近的停车点";
                        showWarnPermDialog(warnstr);
                    } else if (!XXPermissions.isGranted(this, Permission.ACCESS_COARSE_LOCATION)) {
                        String warnstr = "定位权限:用于第三方高德地图进行定位获取位置，推荐附近的停车点";
                        showWarnPermDialog(warnstr);
                    } else if (!XXPermissions.isGranted(this, Permission.ACCESS_FINE_LOCATION)) {
                        String warnstr = "定位权限:用于第三方高德地图进行定位获取位置，推荐附近的停车点";
                        showWarnPermDialog(warnstr);
                    } else {
                        openLocation();
                    }
                }
            }
        } else {
            openLocation();
        }
    }
    //复写权限管理回调，全部授权后打开定位
    @Override
    public void onGrantedCallback(List<String> permissions, boolean allGranted) {
        if (allGranted) {
            openLocation();
        } else {
            MMKVUtils.putBoolean("locationPermissionRefuse",true);
            getUiDelegate().toastShort("定位权限被拒绝，请前往设置页面应用权限管理开启!");
        }
        BusFactory.getBus().post(new EventCenter<>(30007));
    }
    @Override
    public void onDeniedCallback(List<String> permissions, boolean noLongerAskQuestion) {
        MMKVUtils.putBoolean("locationPermissionRefuse",true);
        BusFactory.getBus().post(new EventCenter<>(30007));
        getUiDelegate().toastShort("定位权限被拒绝，请前往设置页面应用权限管理开启!");
    }
    @Override
    public void tbLeftOnClick() {

    }

    @Override
    public void tbRightOnClick() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        phoneNumber = getUserMobile();

        // Missing `frompage` defaults to 1, which finishes this screen after a hub is chosen.
        frompage = getIntent().getIntExtra(INTENT_KEY_FROMPAGE,1);
        hub_type = getIntent().getStringExtra(INTENT_KEY_HUB_TYPE);
        // Uses the cached location at startup. If it parses to null, the device location is
        // requested instead.
        LocationBean locationBean = JsonUtil.json2Obj(MMKVUtils.getString("LocationBean",""), LocationBean.class);
        LocationDescirbe(locationBean);
        if (locationBean == null) {
            LocationPermissionRequest();
        }
    }
    @Override
    public void setListener() {


        // The search button and the clear icon go through `RxViewClick`.
        setRxViewClickListener(binding.rightText,
                        binding.ivPhoneClear);

        binding.seachEdittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty keyword cancels any pending search at once, hides the clear icon and
                // restores the full list immediately.
                keyword = s.toString().trim();
                if (TextUtils.isEmpty(keyword)) {
                    can_Search = false;
                    if (timer != null) {
                        timer.cancel();
                        timer.purge();
                        timer = null;
                    }
                    if (timerTask != null) {
                        timerTask.cancel();
                        timerTask = null;
                    }
                    binding.ivPhoneClear.setVisibility(View.GONE);

                    SearchKeyWord(keyword);
                } else {
                    binding.ivPhoneClear.setVisibility(View.VISIBLE);
                    initTimer();
                    if (!can_Search) {
                        OpenTimer();
                    } else {

                        can_Search = false;
                        if (timer != null) {
                            timer.cancel();
                            timer.purge();
                            timer = null;
                        }
                        if (timerTask != null) {
                            timerTask.cancel();
                            timerTask = null;
                        }

                        initTimer();
                        OpenTimer();
                    }
                }
            }
        });



    }

    /**
     * `Timer` objects cannot be reused after `cancel`, so the old one is cancelled and a fresh one
     * created for each schedule.
     */
    public void initTimer() {
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
    }

    public void OpenTimer() {
        // Set before scheduling so the task, or a later text change, can tell a search is pending.
        can_Search = true;
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // `TimerTask` runs on the timer's background thread, so the flag check and list
                // update are moved to the UI thread. The flag is cleared there first so the search
                // runs once.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (can_Search) {
                            can_Search = false;
                            SearchKeyWord(keyword);
                        }
                    }
                });

            }
        };
        timer.schedule(timerTask, 500);
    }


    @Override
    public void RxViewClick(View view) {
        super.RxViewClick(view);
        // The search button runs the search at once with the current keyword, outside the
        // debounce.
        if (view == binding.rightText) {
            SearchKeyWord(keyword);
        } else if (view == binding.ivPhoneClear) {
            // Clearing the text fires `afterTextChanged` with an empty string, which cancels
            // pending searches and restores the full list.
            binding.seachEdittext.setText("");
        }
    }
    @Override
    public void onLocationFail() {
        LogUtils.e(TAG,"定位失败");
        if (!isLocationFail){
            isLocationFail = true;

            showGPRSTip();


            LocationBean locationBean = JsonUtil.json2Obj(MMKVUtils.getString("LocationBean",""), LocationBean.class);
            LocationDescirbe(locationBean);
        }
    }
    @Override
    public void onLocationSuccess(final LocationBean locationBean) {

        // Each successful fix goes through the same path as the cached location and triggers a hub
        // request.
        LocationDescirbe(locationBean);
    }

    /**
     * Applies a location and loads hubs for it. The listener is removed and location stopped
     * first, so at most one fix is used per `openLocation` call. A null bean changes nothing else.
     */
    public final void LocationDescirbe(final LocationBean locationBean){
        if (XdParkApp.getInstance().getLocationManager() != null) {
            XdParkApp.getInstance().getLocationManager().removeLocationListener(this);
            XdParkApp.getInstance().getLocationManager().ondestoryLocation();
        }

        isLocationFail = false;

        currentLocationBean = locationBean;

        if (currentLocationBean != null){
            MMKVUtils.putString("city",currentLocationBean.getCity());
            longitude = currentLocationBean.getLongitude();
            latitude = currentLocationBean.getLatitude();
            String district = currentLocationBean.getDistrict();

            // The coordinates are published to the shared globals and stored map info for use
            // outside this screen.
            Global.mLocation = new LatLng(latitude, longitude);
            Global.mLocAddress = currentLocationBean.getAddress();
            MapUtils.StoreMapInfo(Global.mLocAddress,currentLocationBean.getCity(),district,latitude,longitude,currentLocationBean.getCitycode());

            // `Global.mLocDistrict` must be set before `getHubList`, which uses it to look up the
            // area code sent with the request.
            Global.mLocDistrict = MapUtils.addressByLocation(district,latitude,longitude,"");
            MMKVUtils.putString("locDistrict",Global.mLocDistrict);

            getHubList();
        }
    }
    /**
     * An empty keyword shows the whole `hubInfoList`; otherwise only hubs whose name contains the
     * keyword are shown. An empty source list or no match clears the adapter and shows the empty
     * view. `pagenum` is passed as both current and total page in every case.
     */
    public void SearchKeyWord(String key_word) {
        if (!TextUtils.isEmpty(key_word)) {
            if (hubInfoList != null && hubInfoList.size() != 0) {
                List<HubInfo> cms = searchList(key_word);
                if (cms != null && cms.size() != 0) {
                    adapter.setData(cms);
                    binding.contentLayout.getRecyclerView().setPage(pagenum, pagenum);
                } else {
                    adapter.setData(new ArrayList<HubInfo>());
                    binding.contentLayout.getRecyclerView().setPage(pagenum, pagenum);
                    binding.contentLayout.showEmpty();
                }
            } else {
                adapter.setData(new ArrayList<HubInfo>());
                binding.contentLayout.getRecyclerView().setPage(pagenum, pagenum);
                binding.contentLayout.showEmpty();
            }
        } else {
            adapter.setData(hubInfoList);
            binding.contentLayout.getRecyclerView().setPage(pagenum, pagenum);
        }
    }

    /**
     * Substring match on the hub name, case-sensitive as `String.contains`. It returns null, not
     * an empty list, when there is nothing to search, and `SearchKeyWord` handles both.
     */
    public List<HubInfo> searchList(String key_Word) {
        List<HubInfo> list = new ArrayList<>();
        if (hubInfoList != null && hubInfoList.size() != 0) {
            for (HubInfo bean : hubInfoList) {
                if (bean.getHub_name().contains(key_Word)) {
                    list.add(bean);
                }
            }
            return list;
        } else {
            return null;
        }
    }


    /*获取停车枢纽列表信息
    * */
    public final void getHubList() {
        // The stored district is mapped to an index into `Dictionary.AREA_CODES`, and that code is
        // sent as "area_code" with the coordinates and hub type.
        String areacode = Dictionary.AREA_CODES[Dictionary.getAreaNameIndex(Global.mLocDistrict)];
        Map<String, Object> params = new HashMap<>();
        params.put("longitude", longitude);//经度
        params.put("latitude", latitude);//纬度
        params.put("hub_type", hub_type);//枢纽类型
        params.put("area_code", areacode);//区域编码
        requestViewModel.getHubList(params).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> objectBaseDto) {
                // Status "0" is success, "-1" goes to `CheckError`, and "-99" or any other code
                // changes nothing on screen.
                if (objectBaseDto.getStatusCode().equals("0")) {//请求成功
                    GetHubListResponse getHubListResponse = (GetHubListResponse)objectBaseDto.getData();

                    if (getHubListResponse != null) {
                        hubInfoList = getHubListResponse.getList();
                        if (hubInfoList == null) hubInfoList = new ArrayList<>();
                        // Page 1 replaces the adapter data; a later page would be appended.
                        if (pagenum > 1) {
                            adapter.addData(hubInfoList);
                        } else {
                            adapter.setData(hubInfoList);
                        }
                        // Ceiling division of the total by the page size. A total of 25 gives
                        // 24/10 + 1 = 3 pages, 10 gives 9/10 + 1 = 1, and 0 gives -1/10 + 1 = 1
                        // because Java integer division truncates toward zero.
                        MAX_PAGE = (getHubListResponse.getTotal() - 1)/PAGE_SIZE + 1;
                        binding.contentLayout.getRecyclerView().setPage(pagenum, MAX_PAGE);

                        // The empty view is checked against the adapter's count after the update,
                        // not against the response list.
                        if (adapter.getItemCount() < 1){
                            binding.contentLayout.showEmpty();
                        }
                    }

                } else if (objectBaseDto.getStatusCode().equals("-1")) {
                    CheckError(objectBaseDto);
                } else if (objectBaseDto.getStatusCode().equals("-99")) {

                }
            }
        });
    }


    /*获取枢纽下的停车场Map
     * */
    public final void getParkpotListByHub(HubInfo item) {

        Map<String, Object> params = new HashMap<>();
        // The hub id and the user's coordinates are sent under "_local" keys for this request.
        params.put("hubid", item.getHubid());//枢纽编号
        params.put("longitude_local", longitude);//经度
        params.put("latitude_local", latitude);//纬度
        requestViewModel.getParkpotListByHub(params).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> objectBaseDto) {
                if (objectBaseDto.getStatusCode().equals("0")) {//请求成功
                    ParkPotInfoListResponse parkPotInfoListResponse = (ParkPotInfoListResponse)objectBaseDto.getData();
                    // Cached lots are replaced only when the server reports at least one.
                    // Otherwise `parkPotInfos` and the stored "hubparkinfos" keep their earlier
                    // contents.
                    if (parkPotInfoListResponse != null && parkPotInfoListResponse.getTotal() > 0){
                        parkPotInfos.clear();
                        parkPotInfos.addAll(parkPotInfoListResponse.getList());
                        MMKVUtils.putString("hubparkinfos", JsonUtil.toJson(parkPotInfos));
                    }

                    // The chosen hub and current hub type are always stored on success, whether or
                    // not lots were returned.
                    MMKVUtils.putString("hubinfo", JsonUtil.toJson(item));
                    MMKVUtils.putString("hubtype",hub_type);

                    // For `frompage` 1 or 2, events 10044 and 10045 (the latter carrying the hub)
                    // are posted and this screen closes; 2 also closes `MenuEditActivity`. Any
                    // other value leaves the screen open.
                    if (frompage == 1){
                        BusFactory.getBus().post(new EventCenter<>(10044));
                        BusFactory.getBus().post(new EventCenter<>(10045,item));
                        finish();
                    }else if (frompage == 2){
                        BusFactory.getBus().post(new EventCenter<>(10044));
                        BusFactory.getBus().post(new EventCenter<>(10045,item));
                        ActivityManager.getInstance().finishActivity(MenuEditActivity.class);
                        finish();
                    }

                } else if (objectBaseDto.getStatusCode().equals("-1")) {
                    CheckError(objectBaseDto);
                } else if (objectBaseDto.getStatusCode().equals("-99")) {

                }
            }
        });
    }



    public final void showWarnPermDialog(String msg) {
    }


}
