/*
 * Shows a list of hospitals near the user, filtered by hub type and an optional keyword, and on a
 * tap opens a hospital's car park list or its detail popup. On creation it takes the last stored
 * location, stops the location manager and, if a location exists, records it in Global and MMKV
 * before asking the server for the list through RequestViewModel. Location callbacks and the
 * search button use the same path: LocationDescirbe feeds coordinates and the district into
 * getHubList. The observer in getHubList fills the adapter and switches between the list and the
 * empty-state view.
 */
package com.zenvetia.xdpark.ui.activity.hospitalize;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.droidlover.xrecyclerview.RecyclerItemCallback;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.baidu.mapapi.model.LatLng;
import com.gyf.immersionbar.ImmersionBar;
import com.zenvetia.lib_common.base.BaseViewModel;
import com.zenvetia.lib_common.base.adapter.SimpleRecBindingViewHolder;
import com.zenvetia.lib_common.event.EventCenter;
import com.zenvetia.lib_common.utils.JsonUtil;
import com.zenvetia.lib_common.utils.MMKVUtils;
import com.zenvetia.lib_common.utils.StringUtils;
import com.zenvetia.lib_common.widget.myrecyclerview.adapter.ScaleInAnimatorAdapter;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.app.AppActivity;
import com.zenvetia.xdpark.app.XdParkApp;
import com.zenvetia.xdpark.common.Dictionary;
import com.zenvetia.xdpark.common.Global;
import com.zenvetia.xdpark.databinding.ActivityHospitalparkLayoutBinding;
import com.zenvetia.xdpark.databinding.ItemHospitallistLayoutBinding;
import com.zenvetia.xdpark.manager.MyLocationManager;
import com.zenvetia.xdpark.model.GetHubListResponse;
import com.zenvetia.xdpark.model.HubInfo;
import com.zenvetia.xdpark.model.LocationBean;
import com.zenvetia.xdpark.model.ParamitemInfo;
import com.zenvetia.xdpark.ui.adapter.hospitalize.HospitalListAdapter;
import com.zenvetia.xdpark.utils.LogUtils;
import com.zenvetia.xdpark.utils.maputils.MapUtils;
import com.zenvetia.xdpark.viewmodel.RequestViewModel;
import com.zenvetia.xdpark.widget.popupwindow.PopupHospitalBottomWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/***
 * 医院停车
 */
public class HospitalParkActivity extends AppActivity implements MyLocationManager.LocationListener {

    /**
     * Intent extra keys written by start and read back in initData; both sides must use the same
     * key for the page and hub type to arrive.
     */
    public static final String INTENT_KEY_FROMPAGE = "frompage";
    public static final String INTENT_KEY_HUB_TYPE = "hub_type";
    public int frompage;//从哪个页面进入
    /**
     * Sent as hub_type in every list request; initData replaces this default with the extra
     * supplied by start.
     */
    public String hub_type = "2";//默认值是2
    public List<HubInfo> hubInfoList = new ArrayList<>();
    public RequestViewModel requestViewModel;
    public static final String BACK_LOCATION_PERMISSION = Manifest.permission.ACCESS_BACKGROUND_LOCATION;//后台定位权限
    public boolean needCheckBackLocation = false;
    public String phoneNumber;
    public LocationBean currentLocationBean;
    /**
     * Kept in step with the search box by the TextWatcher and sent as hub_name only when
     * non-empty, so clearing the box widens the next search.
     */
    public String keyword = "";//关键字搜索
    public boolean can_Search = false;
    public Timer timer;
    public TimerTask timerTask;
    public HospitalListAdapter adapter;
    public ActivityHospitalparkLayoutBinding binding;
    public ScaleInAnimatorAdapter animationAdapter;//动画
    /**
     * When pagenum is above 1, getHubList appends results instead of replacing them; both values
     * are passed to setPage after each response.
     */
    public int MAX_PAGE = 1;
    public int pagenum = 1;
    public static final int PAGE_SIZE = 10;
    /**
     * Filled from the current location, sent with each hub request and handed on to the car park
     * list screen.
     */
    public double longitude, latitude;
    public PopupHospitalBottomWindow popupHospitalBottomWindow;
    public List<ParamitemInfo> paramitemInfoList = new ArrayList<>();
    /**
     * When set with a non-empty item value, it is sent as the tag filter.
     */
    public ParamitemInfo selParamitemInfo;
    /**
     * Guards onLocationFail so the GPS tip and cached fallback run once, until LocationDescirbe
     * clears the flag.
     */
    public boolean isLocationFail;  //是否定位失败

    @Override
    public int getLayoutId() {
        return R.layout.activity_hospitalpark_layout;
    }

    @Override
    public void initFragmentData() {

    }

    @Override
    public void tbLeftOnClick() {

    }

    @Override
    public void tbRightOnClick() {

    }

    @Override
    public BaseViewModel initViewModel() {
        // The same instance is kept in requestViewModel for the list request and returned to the
        // base class.
        requestViewModel = getBaseViewModel(RequestViewModel.class, new RequestViewModel(getApplication()));
        return requestViewModel;
    }

    @Override
    public boolean useEventBus() {
        // Returning true is what lets onEventMainThread receive EventCenter posts.
        return true;//使用Eventbus通信
    }

    @Override
    public void initView() {
        binding = setContentViewByDb();
        ImmersionBar.with(this).statusBarDarkFont(true).navigationBarColor(R.color.white).init();//解决状态栏变黑的问题
        ImmersionBar.setStatusBarView(this, new View[]{binding.StateView});//解决沉浸式问题
        needAutoHideKeybord = true;//是否需要自动隐藏键盘true自动隐藏
        // Built before any item can be tapped; action 2 skips the popup only if it is null.
        initPop();
        binding.stateView.setImage(R.drawable.pay_empty);
        binding.stateView.setMsg("暂无医院信息~");
        binding.stateView.hideChildMsg();
        binding.rvHospitallist.setLayoutManager(new LinearLayoutManager(this));
        adapter = new HospitalListAdapter(this);
        // Action codes come from the item: 0 and 1 open the car park list for this hospital with
        // the current coordinates, and 2 shows the detail popup anchored to the item's intro text.
        adapter.setRecItemClick(new RecyclerItemCallback<HubInfo, SimpleRecBindingViewHolder<ItemHospitallistLayoutBinding>>() {

            @Override
            public void onItemClick(int position, HubInfo hubInfo, int action, SimpleRecBindingViewHolder<ItemHospitallistLayoutBinding> bindingSimpleRecBindingViewHolder) {
                super.onItemClick(position, hubInfo, action, bindingSimpleRecBindingViewHolder);
                switch (action) {
                    case 0:
                    case 1://进入当前医院的停车场列表
                        HospitalParkListActivity.start(HospitalParkActivity.this, hubInfo, latitude, longitude);
                        break;
                    case 2://医院详情
                        if (popupHospitalBottomWindow != null) {
                            popupHospitalBottomWindow.onShow(bindingSimpleRecBindingViewHolder.getBinding().tvHospitalIntro, hubInfo);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        animationAdapter = new ScaleInAnimatorAdapter(adapter, binding.rvHospitallist);
        binding.rvHospitallist.setAdapter(animationAdapter);
        // Pull-to-refresh is off and the refresh and load-more callbacks are empty, so the list
        // only changes through getHubList.
        binding.rvHospitallist.setRefreshEnabled(false);
        binding.rvHospitallist.setOnRefreshAndLoadMoreListener(new XRecyclerView.OnRefreshAndLoadMoreListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore(int page) {

            }
        });
        // Uses the location stored under the LocationBean key; if it parses to null,
        // LocationDescirbe stores nothing and no list is requested.
        String locationJson = MMKVUtils.getString("LocationBean", "");
        LocationBean locationBean = JsonUtil.json2Obj(locationJson, LocationBean.class);
        LocationDescirbe(locationBean);//直接使用上一次定位的经纬度
    }

    public final void initPop() {
        //底部弹出框
        popupHospitalBottomWindow = new PopupHospitalBottomWindow(this, this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        phoneNumber = getUserMobile();
        // frompage falls back to 1 when the extra is missing.
        frompage = getIntent().getIntExtra(INTENT_KEY_FROMPAGE, 1);//默认值1，首页进入
        hub_type = getIntent().getStringExtra(INTENT_KEY_HUB_TYPE);
    }

    @Override
    public void setListener() {
        setRxViewClickListener(binding.tvSearch, binding.ivPhoneClear, binding.ivArrow, binding.tvYyrecord);
        binding.etInputScenic.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed, so spaces alone count as no keyword; the search itself only runs from
                // the search button.
                keyword = s.toString().trim();
            }
        });
    }

    @Override
    public void RxViewClick(View v) {
        super.RxViewClick(v);
        if (v == binding.tvSearch) {
            SearchKeyWord();//搜索
        } else if (v == binding.ivPhoneClear) {//清空输入框
            // Clearing the text also empties keyword through the TextWatcher, but it does not
            // reload the list.
            binding.etInputScenic.setText("");
        } else if (v == binding.ivArrow) {
            finish();
        } else if (v == binding.tvYyrecord) {//预约记录
            HospitalOrderParkRecordActivity.start(this);
        }
    }

    @Override
    public boolean setSwipeBackEnable() {
        return false;
    }

    /**
     * 按关键字搜索医院
     */
    public void SearchKeyWord() {
        // The dialog is closed by the observer in getHubList when a response arrives.
        showWaitDialog("正在搜索，请稍候...");
        getHubList();
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter eventCenter) {
        if (eventCenter != null) {
            onEventComming(eventCenter);
        }
    }

    public final void onEventComming(EventCenter eventCenter) {
        // Only event code 30043 is handled; any other code is ignored.
        if (eventCenter.getEventCode() == 30043) {
            //进入预约记录界面
            HospitalOrderParkRecordActivity.start(this);
        }
    }

    @Override
    public void onLocationFail() {
        LogUtils.e(TAG, "定位失败");
        if (!isLocationFail) {
            isLocationFail = true;
            // Shows the GPS tip, then falls back to the stored location so the list can still
            // load.
            showGPRSTip();
            LocationBean locationBean = JsonUtil.json2Obj(MMKVUtils.getString("LocationBean", ""), LocationBean.class);
            LocationDescirbe(locationBean);
        }
    }

    @Override
    public void onLocationSuccess(LocationBean locationBean) {
        LocationDescirbe(locationBean);
    }

    public final void LocationDescirbe(LocationBean locationBean) {
        // Detaches this listener and stops location before using the result, so one fix drives one
        // request and later fixes stop arriving.
        if (XdParkApp.getInstance().getLocationManager() != null) {
            XdParkApp.getInstance().getLocationManager().removeLocationListener(HospitalParkActivity.this);
            XdParkApp.getInstance().getLocationManager().ondestoryLocation();//停掉定位
        }
        // Cleared here so a later location failure shows the tip again.
        isLocationFail = false;
        currentLocationBean = locationBean;
        // A null bean leaves the coordinates, Global and the list unchanged.
        if (currentLocationBean != null) {//定位成功
            MMKVUtils.putString("city", currentLocationBean.getCity());
            longitude = currentLocationBean.getLongitude();
            latitude = currentLocationBean.getLatitude();
            String district = currentLocationBean.getDistrict();
            // Global.mLocation, mLocAddress and mLocDistrict are shared with other screens;
            // mLocDistrict also selects the area code in getHubList, so it must be set before the
            // request below.
            Global.mLocation = new LatLng(currentLocationBean.getLatitude(), currentLocationBean.getLongitude());
            Global.mLocAddress = currentLocationBean.getAddress();
            MapUtils.StoreMapInfo(currentLocationBean.getAddress(), currentLocationBean.getCity(), district, currentLocationBean.getLatitude(), currentLocationBean.getLongitude(), currentLocationBean.getCitycode());
            Global.mLocDistrict = MapUtils.addressByLocation(district, currentLocationBean.getLatitude(), currentLocationBean.getLongitude(), "");
            MMKVUtils.putString("locDistrict", Global.mLocDistrict);//用来判断当前所属行政区域
            getHubList();
        }
    }

    public final void getHubList() {
        //传当前定位所属的区域代码
        String areaCode = Dictionary.AREA_CODES[Dictionary.getAreaNameIndex(Global.mLocDistrict)];
        // Coordinates, hub type and area code are always sent; hub_name and tag are added only
        // when they have a value.
        Map<String, Object> map = new HashMap<>();
        map.put("longitude", longitude);
        map.put("latitude", latitude);
        map.put("hub_type", hub_type);
        if (!StringUtils.isEmpty(keyword))
            map.put("hub_name", keyword);
        if (selParamitemInfo != null && !StringUtils.isEmpty(selParamitemInfo.getItem_value()))
            map.put("tag", selParamitemInfo.getItem_value());
        map.put("area_code", areaCode);
        // The observer is bound to this activity's lifecycle, and every response closes the wait
        // dialog first.
        requestViewModel.getHubList(map).observe(this, response -> {
            hideWaitDialog();
            if (response.getStatusCode().equals("0")) {
                GetHubListResponse getHubListResponse = (GetHubListResponse) response.getData();
                if (getHubListResponse != null) {
                    // A null list becomes an empty one, so the adapter is cleared.
                    hubInfoList = getHubListResponse.getList() == null ? new ArrayList<>() : getHubListResponse.getList();
                    if (pagenum > 1) {//当页数大于1的话就显示增加数据
                        adapter.addData(hubInfoList);
                    } else
                        adapter.setData(hubInfoList);
                    binding.rvHospitallist.setPage(pagenum, MAX_PAGE);
                    // An empty adapter shows the state view with the no-hospital message set in
                    // initView; otherwise the list is shown.
                    if (adapter.getItemCount() < 1) {
                        binding.stateView.setVisibility(View.VISIBLE);
                        binding.rvHospitallist.setVisibility(View.GONE);
                    } else {
                        binding.stateView.setVisibility(View.GONE);
                        binding.rvHospitallist.setVisibility(View.VISIBLE);
                    }
                }
            } else if (response.getStatusCode().equals("-1")) {
                CheckError(response);
            } else if (response.getStatusCode().equals("-99")) {

            }
        });
    }

    /**
     * Callers pass the page they come from and the hub type; both are read back in initData.
     */
    public static void start(Context context, int frompage, String hubType) {
        Intent intent = new Intent(context, HospitalParkActivity.class);
        intent.putExtra(INTENT_KEY_FROMPAGE, frompage);
        intent.putExtra(INTENT_KEY_HUB_TYPE, hubType);
        context.startActivity(intent);
    }
}
