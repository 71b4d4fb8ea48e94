/*
 * Shows a searchable list of scenic areas near the user's position and hands a chosen area on to
 * its parking-lot screen. Setup loads the tag choices and replays the cached location from MMKV
 * through LocationDescirbe, which publishes the coordinates to Global and then calls getHubList.
 * getHubList sends position, hub_type, the typed keyword and the selected tag, and fills the
 * adapter when the reply arrives. The search button and the tag picker both lead back into
 * getHubList, so every reload reads keyword, selParamitemInfo, latitude, longitude and
 * Global.mLocDistrict as they stand at that moment.
 */
package com.zenvetia.xdpark.ui.activity.scenic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.droidlover.xrecyclerview.RecyclerItemCallback;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.baidu.mapapi.model.LatLng;
import com.gyf.immersionbar.ImmersionBar;
import com.zenvetia.lib_common.base.BaseDto;
import com.zenvetia.lib_common.base.BaseViewModel;
import com.zenvetia.lib_common.base.adapter.SimpleRecBindingViewHolder;
import com.zenvetia.lib_common.utils.JsonUtil;
import com.zenvetia.lib_common.utils.MMKVUtils;
import com.zenvetia.lib_common.utils.StringUtils;
import com.zenvetia.lib_common.widget.myrecyclerview.adapter.ScaleInAnimatorAdapter;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.app.AppActivity;
import com.zenvetia.xdpark.app.XdParkApp;
import com.zenvetia.xdpark.common.Dictionary;
import com.zenvetia.xdpark.common.Global;
import com.zenvetia.xdpark.databinding.ActivityScenicparkLayoutBinding;
import com.zenvetia.xdpark.databinding.ItemSceniclistLayoutBinding;
import com.zenvetia.xdpark.manager.MyLocationManager;
import com.zenvetia.xdpark.model.GetHubListResponse;
import com.zenvetia.xdpark.model.GetParamitemListResponse;
import com.zenvetia.xdpark.model.HubInfo;
import com.zenvetia.xdpark.model.LocationBean;
import com.zenvetia.xdpark.model.ParamitemInfo;
import com.zenvetia.xdpark.ui.adapter.scenic.ScenicListAdapter;
import com.zenvetia.xdpark.utils.LogUtils;
import com.zenvetia.xdpark.utils.maputils.MapUtils;
import com.zenvetia.xdpark.viewmodel.RequestViewModel;
import com.zenvetia.xdpark.widget.MethodUtils;
import com.zenvetia.xdpark.widget.popupwindow.PopupScenicBottomWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Location callbacks for both success and failure end in LocationDescirbe, which detaches this
 * listener again, so at most one location is applied per registration.
 */
public class ScenicParkActivity extends AppActivity implements MyLocationManager.LocationListener {
    public static final int PAGE_SIZE = 10;
    public static final String INTENT_KEY_FROMPAGE = "frompage";
    public static final String INTENT_KEY_HUB_TYPE = "hub_type";
    public ActivityScenicparkLayoutBinding binding;
    public int frompage;
    public String phoneNumber;
    public RequestViewModel requestViewModel;
    /**
     * Value sent as hub_type; initData overwrites it with the intent extra, which is null when the
     * caller gave none.
     */
    public String hub_type = "1";
    /**
     * Holds only the page from the latest reply, not everything the adapter is showing.
     */
    public List<HubInfo> hubInfoList = new ArrayList<>();
    public ScenicListAdapter adapter;
    public ScaleInAnimatorAdapter animationAdapter;
    public LocationBean currentLocationBean;
    /**
     * 定时器
     */
    public Timer timer;
    public TimerTask timerTask;
    public boolean needCheckBackLocation = false;
    public static final String BACK_LOCATION_PERMISSION = "android.permission.ACCESS_BACKGROUND_LOCATION";
    /**
     * 定位成功时，当前经纬度
     */
    public double longitude, latitude;
    /**
     * Lets a failure run the GPS tip and cached fallback once; LocationDescirbe clears it again
     * right after.
     */
    public boolean isLocationFail;

    public PopupScenicBottomWindow popupScenicBottomWindow;

    /**
     * Trimmed text of the search box, kept current by the TextWatcher; when empty, no hub_name is
     * sent.
     */
    public String keyword = "";
    public boolean can_Search = false;//是否可以进行搜索
    public int MAX_PAGE = 1;
    /**
     * Page being requested: on reply, 1 replaces the adapter contents and anything above 1 appends
     * to them. chooseParamitem resets it to 1.
     */
    public int pagenum = 1;

    /**
     * 启动当前页面
     */
    public static void start(Context context, int frompage, String hub_type) {
        Intent intent = new Intent(context, ScenicParkActivity.class);
        intent.putExtra(INTENT_KEY_FROMPAGE, frompage);
        intent.putExtra(INTENT_KEY_HUB_TYPE, hub_type);
        context.startActivity(intent);
    }

    @Override
    public BaseViewModel initViewModel() {
        requestViewModel = getBaseViewModel(RequestViewModel.class, new RequestViewModel(getApplication()));
        return requestViewModel;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_scenicpark_layout;
    }

    @Override
    public void initView() {
        binding = setContentViewByDb();
        //深色状态栏字体，白色导航栏
        ImmersionBar.with(this).statusBarDarkFont(true)
                .navigationBarColor(R.color.white)
                .init();
        ImmersionBar.setStatusBarView(this, binding.StateView);
        needAutoHideKeybord = true;

        initPop();

        binding.stateView.setImage(R.drawable.pay_empty);
        binding.stateView.setMsg("暂无景区信息~");
        binding.stateView.hideChildMsg();

        binding.rvSceniclist.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ScenicListAdapter(this);
        // The adapter reports which part of a row was tapped through tag: 1 opens that area's
        // parking lots with the current coordinates, 2 shows the intro popup anchored on that
        // row's intro text.
        adapter.setRecItemClick(new RecyclerItemCallback<HubInfo, SimpleRecBindingViewHolder<ItemSceniclistLayoutBinding>>() {
            @Override
            public void onItemClick(int position, HubInfo model, int tag, SimpleRecBindingViewHolder<ItemSceniclistLayoutBinding> holder) {
                super.onItemClick(position, model, tag, holder);
                switch (tag) {
                    case 1:
                        //查看景区下的停车场
                        ScenicParkListActivity.start(ScenicParkActivity.this, model, latitude, longitude);
                        break;
                    case 2:
                        //查看简介详情
                        if(popupScenicBottomWindow!=null){
                            popupScenicBottomWindow.onShow(holder.getBinding().tvScenicIntro,model);
                        }

                        break;
                }

            }
        });
        animationAdapter = new ScaleInAnimatorAdapter<>(adapter, binding.rvSceniclist);
        binding.rvSceniclist.setAdapter(animationAdapter);


        // Pull-to-refresh is off; the list reloads only through search, the tag picker or a newly
        // applied location.
        binding.rvSceniclist.setRefreshEnabled(false);
        binding.rvSceniclist.setOnRefreshAndLoadMoreListener(new XRecyclerView.OnRefreshAndLoadMoreListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore(int page) {
            }
        });

        // Starts on the "all" label, which matches selParamitemInfo being null and no tag being
        // sent.
        binding.tvScenictype.setText("全部");
        // 获取景区标签
        getParamitemList();

        // The last stored location is used at once instead of waiting for a fix; if nothing usable
        // comes back, LocationDescirbe gets null and no list is requested from here.
        currentLocationBean =
                JsonUtil.json2Obj(MMKVUtils.getString("LocationBean", ""), LocationBean.class);
        LocationDescirbe(currentLocationBean);
    }

    public final void initPop() {
        popupScenicBottomWindow=new PopupScenicBottomWindow(this,this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        phoneNumber = getUserMobile();
        frompage = getIntent().getIntExtra(INTENT_KEY_FROMPAGE, 1);
        hub_type = getIntent().getStringExtra(INTENT_KEY_HUB_TYPE);
    }

    @Override
    public void setListener() {
        setRxViewClickListener(binding.tvSearch,binding.ivPhoneClear,binding.tvScenictype,binding.ivArrow);
        binding.etInputScenic.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only stored here; a search waits for the search button or a tag choice.
                keyword = s.toString().trim();
            }
        });
    }

    @Override
    public void RxViewClick(View view) {
        super.RxViewClick(view);
        if (view == binding.tvSearch) {
            SearchKeyWord();
        } else if (view == binding.ivPhoneClear) {
            // Clearing the text also empties keyword through the watcher, but it does not reload
            // the list.
            binding.etInputScenic.setText("");
        } else if (view == binding.tvScenictype) {
            chooseParamitem();
        }else if(view==binding.ivArrow){
            finish();
        }
    }

    /**
     * Null until the user picks a tag; the "all" entry has an empty item_value, so picking it
     * sends no tag.
     */
    public ParamitemInfo selParamitemInfo;
    public List<ParamitemInfo> paramitemInfoList = new ArrayList<>();

    /**
     * 选择标签
     */
    public final void chooseParamitem() {
        // The list stays empty until getParamitemList's reply arrives, and after that it always
        // holds at least the "all" entry.
        if (StringUtils.isEmpty(paramitemInfoList)) {
            showTipDialog(3, "暂无数据");
            return;
        }
        ArrayList<String> paramitems = new ArrayList<>();
        for (int i = 0; i < paramitemInfoList.size(); i++) {
            paramitems.add(paramitemInfoList.get(i).getItem_name());
        }
        // Picker positions match paramitemInfoList indexes because the names were added in the
        // same order; position 0, for example, is always "all".
        MethodUtils.showDialogBy(paramitems, this, new MethodUtils.PickerOneListener() {
            @Override
            public void CenterListener(String content, int position) {
                selParamitemInfo = paramitemInfoList.get(position);
                binding.tvScenictype.setText(selParamitemInfo.getItem_name());
                if(popupScenicBottomWindow!=null){
                    popupScenicBottomWindow.dismiss();
                }

                // A new tag starts again from page 1, so the reply replaces the rows instead of
                // appending to them.
                pagenum = 1;
                SearchKeyWord();
            }
        });
    }

    public void SearchKeyWord() {
        // getHubList's observer closes this dialog whenever a reply comes in, whatever its status.
        showWaitDialog("正在搜索，请稍候...");
        getHubList();
    }

    @Override
    public void initFragmentData() {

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

    @Override
    public void onLocationSuccess(LocationBean location) {
        LocationDescirbe(location);

    }

    @Override
    public void onLocationFail() {
        LogUtils.e(TAG, "定位失败");
        // Falls back to the cached location so the list can still load; LocationDescirbe then
        // removes the listener, so no further failure callbacks are expected.
        if (!isLocationFail) {
            isLocationFail = true;
            showGPRSTip();
            currentLocationBean =
                    JsonUtil.json2Obj(MMKVUtils.getString("LocationBean", ""), LocationBean.class);
            LocationDescirbe(currentLocationBean);
        }
    }

    /**
     * Applies a location and triggers the hub query. The listener is removed and location stopped
     * first on every call, so a later fix cannot override this one; with a null bean that is all
     * that happens and nothing is requested.
     */
    public final void LocationDescirbe(LocationBean locationBean) {
        if (XdParkApp.getInstance().getLocationManager() != null) {
            XdParkApp.getInstance().getLocationManager().removeLocationListener(this);
            XdParkApp.getInstance().getLocationManager().ondestoryLocation();
        }

        isLocationFail = false;

        currentLocationBean = locationBean;
        if (currentLocationBean != null) {
            MMKVUtils.putString("city", currentLocationBean.getCity());
            longitude = currentLocationBean.getLongitude();
            latitude = currentLocationBean.getLatitude();
            // getDistrict() is the value passed as the adcode to StoreMapInfo and
            // addressByLocation.
            String adcode = currentLocationBean.getDistrict();
            Global.mLocation = new LatLng(latitude, longitude);
            Global.mLocAddress = currentLocationBean.getAddress();
            MapUtils.StoreMapInfo(currentLocationBean.getAddress(), currentLocationBean.getCity(), adcode, latitude, longitude, currentLocationBean.getCitycode());
            // Must be set before getHubList runs below, because getHubList derives area_code from
            // Global.mLocDistrict.
            Global.mLocDistrict = MapUtils.addressByLocation(adcode, latitude, longitude, "");
            MMKVUtils.putString("locDistrict", Global.mLocDistrict);
            getHubList();
        }
    }

    public final void getHubList() {
        // area_code is the AREA_CODES entry at the index getAreaNameIndex returns for
        // Global.mLocDistrict, so it follows the last location applied.
        String adcode = Dictionary.AREA_CODES[Dictionary.getAreaNameIndex(Global.mLocDistrict)];
        final Map<String, Object> params = new HashMap<>();
        params.put("longitude", longitude);//当前经纬度
        params.put("latitude", latitude);
        params.put("hub_type", hub_type);
        // hub_name and tag are left out of the request when empty rather than sent blank; choosing
        // "all", whose item_value is empty, therefore drops the tag filter.
        if (!StringUtils.isEmpty(keyword))
            params.put("hub_name", keyword);
        if (selParamitemInfo != null && !StringUtils.isEmpty(selParamitemInfo.getItem_value()))
            params.put("tag", selParamitemInfo.getItem_value());
        params.put("area_code", adcode);

        requestViewModel.getHubList(params).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> baseDto) {
                hideWaitDialog();
                // Status "0" updates the list, "-1" goes to CheckError, and "-99" or any other
                // code leaves the rows as they were.
                if(baseDto.getStatusCode().equals("0")){
                    GetHubListResponse response= (GetHubListResponse) baseDto.getData();
                    if(response!=null){
                        // A missing list becomes an empty one, so the adapter and the empty-state
                        // check below always get a list.
                        hubInfoList=response.getList()==null?new ArrayList<>():response.getList();
                        if(pagenum>1)
                            adapter.addData(hubInfoList);
                        else
                            adapter.setData(hubInfoList);
                        // Tells the list which page it is on out of MAX_PAGE, which starts at 1.
                        binding.rvSceniclist.setPage(pagenum, MAX_PAGE);
                        // The empty state depends on the adapter's total, so an empty appended
                        // page still shows rows loaded before.
                        if (adapter.getItemCount() < 1) {
                            binding.stateView.setVisibility(View.VISIBLE);
                            binding.rvSceniclist.setVisibility(View.GONE);
                        } else {
                            binding.stateView.setVisibility(View.GONE);
                            binding.rvSceniclist.setVisibility(View.VISIBLE);
                        }
                    }
                }else  if (baseDto.getStatusCode().equals("-1")) {
                    CheckError(baseDto);
                } else if (baseDto.getStatusCode().equals("-99")) {
                }
            }
        });
    }

    public final void getParamitemList() {
        final Map<String, Object> params = new HashMap<>();
        params.put("param_name", "scenic_tag");
        requestViewModel.getParamitemList(params).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> baseDto) {
                // The list is rebuilt on every reply with "all" first, so the picker has that
                // entry even when the request fails; server tags follow in the order received.
                paramitemInfoList.clear();
                ParamitemInfo paramitemInfo = new ParamitemInfo();
                paramitemInfo.setItem_value("");
                paramitemInfo.setItem_name("全部");
                paramitemInfoList.add(paramitemInfo);
                if(baseDto.getStatusCode().equals("0")){
                    GetParamitemListResponse response= (GetParamitemListResponse) baseDto.getData();
                    if(response!=null){
                        List<ParamitemInfo> infoList=response.getList();
                        if(infoList!=null&&infoList.size()>0){
                            paramitemInfoList.addAll(infoList);
                        }
                    }
                }else  if (baseDto.getStatusCode().equals("-1")) {
                    CheckError(baseDto);
                } else if (baseDto.getStatusCode().equals("-99")) {
                }
            }
        });
    }
}
