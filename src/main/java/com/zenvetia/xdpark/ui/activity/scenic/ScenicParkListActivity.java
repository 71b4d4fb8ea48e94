/*
 * Shows the parking lots of one scenic area and starts navigation to a chosen lot. The area and
 * the caller's coordinates arrive as intent extras read in initData. initView then draws the area
 * header and, only when an area was passed, sends one request with the area id and those
 * coordinates. The reply replaces the whole list as a single page.
 */
package com.zenvetia.xdpark.ui.activity.scenic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.droidlover.xrecyclerview.RecyclerItemCallback;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.zenvetia.lib_common.base.BaseDto;
import com.zenvetia.lib_common.base.BaseViewModel;
import com.zenvetia.lib_common.base.adapter.SimpleRecBindingViewHolder;
import com.zenvetia.lib_common.glide.ILFactory;
import com.zenvetia.lib_common.glide.ILoader;
import com.zenvetia.lib_common.utils.StringUtils;
import com.zenvetia.lib_common.widget.myrecyclerview.adapter.ScaleInAnimatorAdapter;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.app.AppActivity;
import com.zenvetia.xdpark.database.model.ParkPotInfo;
import com.zenvetia.xdpark.databinding.ActivityScenicParklistLayoutBinding;
import com.zenvetia.xdpark.databinding.ItemScenicparkListBinding;
import com.zenvetia.xdpark.model.HubInfo;
import com.zenvetia.xdpark.net.bean.ParkPotInfoListResponse;
import com.zenvetia.xdpark.ui.adapter.scenic.ScenicParkListAdapter;
import com.zenvetia.xdpark.utils.StaticUtils;
import com.zenvetia.xdpark.viewmodel.RequestViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScenicParkListActivity extends AppActivity {
    /**
     * Keys shared by start and initData; the coordinates read back as 0 when missing.
     */
    public static final String INTENT_KEY_HUBINFO = "hubInfo";
    public static final String INTENT_KEY_LATITUDE = "latitude";
    public static final String INTENT_KEY_LONGITUDE = "longitude";

    public ActivityScenicParklistLayoutBinding binding;
    public RequestViewModel requestViewModel;
    public ScenicParkListAdapter adapter;
    public ScaleInAnimatorAdapter animationAdapter;

    public HubInfo hubInfo;
    public List<ParkPotInfo> parkPotInfos = new ArrayList<>();

    /**
     * 定位成功时，当前经纬度
     */
    public double longitude, latitude;

    /**
     * 启动当前页面
     *
     *
     * @param context
     * @param hubInfo 景区信息
     */
    public static void start(Context context, HubInfo hubInfo,double latitude,double longitude) {
        Intent intent = new Intent(context, ScenicParkListActivity.class);
        intent.putExtra(INTENT_KEY_HUBINFO, hubInfo);
        intent.putExtra(INTENT_KEY_LATITUDE,latitude);
        intent.putExtra(INTENT_KEY_LONGITUDE,longitude);
        context.startActivity(intent);
    }

    @Override
    public BaseViewModel initViewModel() {
        requestViewModel = getBaseViewModel(RequestViewModel.class, new RequestViewModel(getApplication()));
        return requestViewModel;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_scenic_parklist_layout;
    }

    @Override
    public void initView() {
        binding = setContentViewByDb();
        //深色状态栏字体，白色导航栏
        ImmersionBar.with(this).statusBarDarkFont(true)
                .navigationBarColor(R.color.white)
                .init();
        ImmersionBar.setStatusBarView(this, binding.StateView);

        binding.stateView.setImage(R.drawable.pay_empty);
        binding.stateView.setMsg("暂无停车场信息~");
        binding.stateView.hideChildMsg();

        binding.rvScparklist.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ScenicParkListAdapter(this);
        // Only tag 1, the navigate action, is handled; other tags do nothing beyond the base
        // callback.
        adapter.setRecItemClick(new RecyclerItemCallback<ParkPotInfo, SimpleRecBindingViewHolder<ItemScenicparkListBinding>>() {
            @Override
            public void onItemClick(int position, ParkPotInfo model, int tag, SimpleRecBindingViewHolder<ItemScenicparkListBinding> holder) {
                super.onItemClick(position, model, tag, holder);
                switch (tag) {
                    case 1:
                        //导航到停车场
                        if(!StringUtils.isEmpty(model.getBaidula())&&!StringUtils.isEmpty(model.getBaidulo())){
                            StaticUtils.showChoiceNaviWayTwo(new double[]{Double.parseDouble(model.getBaidula()), Double.parseDouble(model.getBaidulo())}, model.getParkpotname(), ScenicParkListActivity.this);
                        }else{
                            showTipDialog(3,"该停车场经纬度没有，无法导航");
                        }
                        break;
                }

            }
        });
        animationAdapter = new ScaleInAnimatorAdapter<>(adapter, binding.rvScparklist);
        binding.rvScparklist.setAdapter(animationAdapter);


        binding.rvScparklist.setRefreshEnabled(false);
        binding.rvScparklist.setOnRefreshAndLoadMoreListener(new XRecyclerView.OnRefreshAndLoadMoreListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore(int page) {
            }
        });

        // Depends on initData having already set hubInfo; without an area the header keeps its
        // layout defaults and no request is sent.
        if(hubInfo!=null){
            if(!StringUtils.isEmpty(hubInfo.getBg_img())){
                // The background image loads only when a URL is present, and it is stretched to
                // fill the view.
                ILFactory.getLoader().loadNet(binding.ivScenicImg, hubInfo.getBg_img(),
                        ILoader.Options.defaultOptions().scaleType(ImageView.ScaleType.FIT_XY));
            }

            binding.tvScenicName.setText(StringUtils.getStrByEmpty(hubInfo.getHub_name()));

            // The notice row is shown only when there is notice text; selecting the TextView is
            // what lets marquee ellipsizing scroll it.
            if(!StringUtils.isEmpty(hubInfo.getNotice())){
                binding.rlScenicMsg.setVisibility(View.VISIBLE);
                binding.tvScenicMsg.setText(StringUtils.getStrByEmpty(hubInfo.getNotice()));
                binding.tvScenicMsg.setSelected(true);
            }else{
                binding.rlScenicMsg.setVisibility(View.GONE);
            }

            // getParkpotListByHub's observer closes this dialog on any reply.
            showWaitDialog("正在获取该景点下的停车场数据，请稍候...");
            getParkpotListByHub(hubInfo);
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        if(getIntent()!=null){
            // Missing extras leave hubInfo null and both coordinates at 0.
            hubInfo= (HubInfo) getIntent().getSerializableExtra(INTENT_KEY_HUBINFO);
            latitude=getIntent().getDoubleExtra(INTENT_KEY_LATITUDE,0);
            longitude=getIntent().getDoubleExtra(INTENT_KEY_LONGITUDE,0);
        }
    }

    @Override
    public void setListener() {
        setRxViewClickListener(binding.ivArrow);
    }

    @Override
    public void RxViewClick(View view) {
        super.RxViewClick(view);
        if (view == binding.ivArrow) {
            finish();
        }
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

    public final void getParkpotListByHub(HubInfo hubInfo) {
        final Map<String, Object> params = new HashMap<>();
        // The area id picks the lots, and the caller's position is sent with it.
        params.put("hubid", hubInfo.getHubid());
        params.put("longitude_local", longitude);//当前经纬度
        params.put("latitude_local", latitude);

        requestViewModel.getParkpotListByHub(params).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> baseDto) {
                hideWaitDialog();
                // Status "0" replaces the list, "-1" goes to CheckError, and "-99" or any other
                // code leaves the current rows in place.
                if(baseDto.getStatusCode().equals("0")){
                    ParkPotInfoListResponse response= (ParkPotInfoListResponse) baseDto.getData();
                    if(response!=null){
                        parkPotInfos = response.getList();
                        adapter.setData(parkPotInfos);
                        // The whole list arrives in one reply, so the list is set to page 1 of 1.
                        binding.rvScparklist.setPage(1, 1);
                        // With no lots, the empty-state view replaces the list.
                        if (adapter.getItemCount() < 1) {
                            binding.stateView.setVisibility(View.VISIBLE);
                            binding.rvScparklist.setVisibility(View.GONE);
                        } else {
                            binding.stateView.setVisibility(View.GONE);
                            binding.rvScparklist.setVisibility(View.VISIBLE);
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
