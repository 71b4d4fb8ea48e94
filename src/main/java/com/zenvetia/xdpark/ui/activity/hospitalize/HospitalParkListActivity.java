/*
 * Shows the car parks that belong to one hospital, received as a HubInfo extra, and lets the user
 * navigate to one, view its detail popup or book it. initData reads the hospital and the caller's
 * coordinates; initView then fills the header from HubInfo and requests the park list with those
 * coordinates through RequestViewModel. The response replaces the adapter data and switches
 * between the list and the empty-state view. Navigation and booking can be reached both from list
 * item actions and from the detail popup, and both routes make the same checks.
 */
package com.zenvetia.xdpark.ui.activity.hospitalize;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.droidlover.xrecyclerview.RecyclerItemCallback;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.zenvetia.lib_common.base.BaseViewModel;
import com.zenvetia.lib_common.base.adapter.SimpleRecBindingViewHolder;
import com.zenvetia.lib_common.glide.ILFactory;
import com.zenvetia.lib_common.glide.ILoader;
import com.zenvetia.lib_common.utils.StringUtils;
import com.zenvetia.lib_common.widget.myrecyclerview.adapter.ScaleInAnimatorAdapter;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.app.AppActivity;
import com.zenvetia.xdpark.database.model.ParkPotInfo;
import com.zenvetia.xdpark.databinding.ActivityHospitalParklistLayoutBinding;
import com.zenvetia.xdpark.databinding.ItemHospitalparkListBinding;
import com.zenvetia.xdpark.model.HubInfo;
import com.zenvetia.xdpark.net.bean.ParkPotInfoListResponse;
import com.zenvetia.xdpark.ui.adapter.hospitalize.HospitalParkListAdapter;
import com.zenvetia.xdpark.utils.StaticUtils;
import com.zenvetia.xdpark.viewmodel.RequestViewModel;
import com.zenvetia.xdpark.widget.popupwindow.PopupHospitalParkBottomWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/***
 * 医院停车场
 */
public class HospitalParkListActivity extends AppActivity {

    /**
     * Keys shared by start and initData; the coordinates default to 0 when their extras are
     * absent.
     */
    public static final String INTENT_KEY_HUBINFO = "hubInfo";
    public static final String INTENT_KEY_LONGITUDE = "longitude";
    public static final String INTENT_KEY_LATITUDE = "latitude";
    public RequestViewModel requestViewModel;
    /**
     * Set in initData; initView fills the header and loads the list only when it is non-null, and
     * booking passes it along.
     */
    public HubInfo hubInfo;//医院信息
    public List<ParkPotInfo> parkPotInfos = new ArrayList<>();//停车场列表
    public HospitalParkListAdapter adapter;
    public ActivityHospitalParklistLayoutBinding binding;
    public ScaleInAnimatorAdapter animationAdapter;//动画
    /**
     * The caller's location, sent as longitude_local and latitude_local with the park request.
     */
    public double longitude, latitude;
    public PopupHospitalParkBottomWindow popupHospitalParkBottomWindow;

    @Override
    public int getLayoutId() {
        return R.layout.activity_hospital_parklist_layout;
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
        requestViewModel = getBaseViewModel(RequestViewModel.class, new RequestViewModel(getApplication()));
        return requestViewModel;
    }

    @Override
    public void initView() {
        binding = setContentViewByDb();
        ImmersionBar.with(this).statusBarDarkFont(true).navigationBarColor(R.color.white).init();//解决状态栏变黑的问题
        ImmersionBar.setStatusBarView(this, new View[]{binding.StateView});//解决沉浸式问题
        initPop();
        binding.stateView.setImage(R.drawable.pay_empty);
        binding.stateView.setMsg("暂无停车场信息~");
        binding.stateView.hideChildMsg();
        binding.rvScparklist.setLayoutManager(new LinearLayoutManager(this));
        adapter = new HospitalParkListAdapter(this);
        // Action 1 navigates, 2 shows the detail popup anchored to the item's intro text, and 3
        // opens booking with this hospital and park; 0 and other codes do nothing.
        adapter.setRecItemClick(new RecyclerItemCallback<ParkPotInfo, SimpleRecBindingViewHolder<ItemHospitalparkListBinding>>() {

            @Override
            public void onItemClick(int position, ParkPotInfo parkPotInfo, int action, SimpleRecBindingViewHolder<ItemHospitalparkListBinding> bindingSimpleRecBindingViewHolder) {
                super.onItemClick(position, parkPotInfo, action, bindingSimpleRecBindingViewHolder);
                switch (action) {
                    case 1://进入导航界面
                        // Both baidula and baidulo must be non-empty; they are parsed into a
                        // two-element array, baidula first, before the navigation choice is shown,
                        // otherwise a tip says the park has no coordinates.
                        if (!StringUtils.isEmpty(parkPotInfo.getBaidula()) && !StringUtils.isEmpty(parkPotInfo.getBaidulo()))
                            StaticUtils.showChoiceNaviWayTwo(new double[]{Double.parseDouble(parkPotInfo.getBaidula()), Double.parseDouble(parkPotInfo.getBaidulo())}, parkPotInfo.getParkpotname(), HospitalParkListActivity.this);
                        else
                            showTipDialog(3, "该停车场经纬度没有，无法导航");
                        break;
                    case 2:
                        if (popupHospitalParkBottomWindow != null) {
                            popupHospitalParkBottomWindow.onShow(bindingSimpleRecBindingViewHolder.getBinding().tvHospitalIntro, parkPotInfo);
                        }
                        break;
                    case 3://预约
                        HospitalOrderParkActivity.start(HospitalParkListActivity.this, hubInfo, parkPotInfo);
                        break;
                    case 0:
                        break;
                    default:
                        break;
                }
            }
        });
        animationAdapter = new ScaleInAnimatorAdapter(adapter, binding.rvScparklist);
        binding.rvScparklist.setAdapter(animationAdapter);
        // Refresh is off and the callbacks are empty; the whole list comes from one request.
        binding.rvScparklist.setRefreshEnabled(false);
        binding.rvScparklist.setOnRefreshAndLoadMoreListener(new XRecyclerView.OnRefreshAndLoadMoreListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore(int page) {

            }
        });
        // Everything below needs hubInfo from initData; with no extra the screen stays blank and
        // no request is sent.
        if (hubInfo != null) {
            //加载医院图片
            if (!StringUtils.isEmpty(hubInfo.getBg_img())) {
                ILFactory.getLoader().loadNet(binding.ivScenicImg, hubInfo.getBg_img(), ILoader.Options.defaultOptions().scaleType(ImageView.ScaleType.FIT_XY));
            }
            binding.tvHospitalName.setText(StringUtils.getStrByEmpty(hubInfo.getHub_name()));
            // The notice bar is shown only for a non-empty notice; setSelected(true) is what
            // starts a marquee TextView scrolling if the layout uses one.
            if (!StringUtils.isEmpty(hubInfo.getNotice())) {
                binding.rlHospitalMsg.setVisibility(View.VISIBLE);
                binding.tvHospitalMsg.setText(StringUtils.getStrByEmpty(hubInfo.getNotice()));
                binding.tvHospitalMsg.setSelected(true);
            } else
                binding.rlHospitalMsg.setVisibility(View.GONE);
            // The wait dialog is closed by the response observer in getParkpotListByHub.
            showWaitDialog("正在获取该医院下的停车场数据，请稍候...");
            getParkpotListByHub(hubInfo);
        }
    }

    public final void initPop() {
        //底部弹出框
        popupHospitalParkBottomWindow = new PopupHospitalParkBottomWindow(this, this);
        // The popup buttons repeat the item actions: navigation makes the same coordinate check,
        // and booking skips a null park.
        popupHospitalParkBottomWindow.setCheckClickListener(new PopupHospitalParkBottomWindow.CheckClickListener() {
            @Override
            public void onNaviClick(ParkPotInfo parkPotInfo) {
                if (!StringUtils.isEmpty(parkPotInfo.getBaidula()) && !StringUtils.isEmpty(parkPotInfo.getBaidulo()))
                    StaticUtils.showChoiceNaviWayTwo(new double[]{Double.parseDouble(parkPotInfo.getBaidula()), Double.parseDouble(parkPotInfo.getBaidulo())}, parkPotInfo.getParkpotname(), HospitalParkListActivity.this);
                else
                    showTipDialog(3, "该停车场经纬度没有，无法导航");
            }

            @Override
            public void onOrderParkClick(ParkPotInfo parkPotInfo) {
                if (parkPotInfo != null)
                    HospitalOrderParkActivity.start(HospitalParkListActivity.this, hubInfo, parkPotInfo);
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        if (getIntent() != null) {
            // Serializable extra set by start; it is null if the activity was started without one.
            hubInfo = (HubInfo) getIntent().getSerializableExtra(INTENT_KEY_HUBINFO);
            latitude = getIntent().getDoubleExtra(INTENT_KEY_LATITUDE, 0);
            longitude = getIntent().getDoubleExtra(INTENT_KEY_LONGITUDE, 0);
        }
    }

    @Override
    public void setListener() {
        setRxViewClickListener(binding.ivArrow);
    }

    @Override
    public void RxViewClick(View v) {
        super.RxViewClick(v);
        if (v == binding.ivArrow) {
            finish();
        }
    }

    @Override
    public boolean setSwipeBackEnable() {
        return false;
    }

    /**
     * 根据医院信息获取停车场列表数据
     */
    public final void getParkpotListByHub(HubInfo hubInfo) {
        Map<String, Object> map = new HashMap<>();
        // Only the hub id identifies the hospital; the caller's coordinates are sent with it.
        map.put("hubid", hubInfo.getHubid());
        map.put("longitude_local", longitude);
        map.put("latitude_local", latitude);
        requestViewModel.getParkpotListByHub(map).observe(this, response -> {
            hideWaitDialog();
            if (response.getStatusCode().equals("0")) {
                ParkPotInfoListResponse parkPotInfoListResponse = (ParkPotInfoListResponse) response.getData();
                if (parkPotInfoListResponse != null) {
                    // The new list replaces the old data entirely; there is no paging.
                    parkPotInfos = parkPotInfoListResponse.getList();
                    adapter.setData(parkPotInfos);
                    // Marks the list as page 1 of 1 so no further page is offered.
                    binding.rvScparklist.setPage(1, 1);
                    // An empty adapter shows the no-car-park state view; otherwise the list is
                    // shown.
                    if (adapter.getItemCount() < 1) {
                        binding.stateView.setVisibility(View.VISIBLE);
                        binding.rvScparklist.setVisibility(View.GONE);
                    } else {
                        binding.stateView.setVisibility(View.GONE);
                        binding.rvScparklist.setVisibility(View.VISIBLE);
                    }
                }
            } else if (response.getStatusCode().equals("-1")) {
                CheckError(response);
            } else if (response.getStatusCode().equals("-99")) {

            }
        });
    }


    /**
     * Latitude comes before longitude in this signature, and HospitalParkActivity passes them in
     * that order.
     */
    public static void start(Context context, HubInfo hubInfo, double latitude, double longitude) {
        Intent intent = new Intent(context, HospitalParkListActivity.class);
        intent.putExtra(INTENT_KEY_HUBINFO, hubInfo);
        intent.putExtra(INTENT_KEY_LATITUDE, latitude);
        intent.putExtra(INTENT_KEY_LONGITUDE, longitude);
        context.startActivity(intent);
    }
}
