/*
 * Shows the details of one off-peak shared parking lot that the previous screen passes in through
 * the intent. initData first reads the ShareParkPort and ParkPotInfo extras and the user's mobile
 * number. initView then calls bindParkpotView, which fills the text views and the package tags and
 * rebuilds the shared tfsdItems list of open hours before that list is attached to the
 * three-column grid. Taps on back, navigation and phone all go through RxViewClick, and each
 * branch reads the same shareParkPort fields that bindParkpotView displayed.
 */
package com.zenvetia.xdpark.ui.activity.staggershare;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import cn.droidlover.xrecyclerview.RecyclerItemCallback;

import com.baidu.mapapi.model.LatLng;
import com.gyf.immersionbar.ImmersionBar;
import com.zenvetia.lib_common.base.BaseActivity;
import com.zenvetia.lib_common.base.BaseViewModel;
import com.zenvetia.lib_common.base.adapter.SimpleRecBindingViewHolder;
import com.zenvetia.lib_common.utils.MobileUtils;
import com.zenvetia.lib_common.utils.StringUtils;
import com.zenvetia.lib_common.widget.flowlayout.FlowLayout;
import com.zenvetia.lib_common.widget.flowlayout.TagAdapter;
import com.zenvetia.lib_common.widget.flowlayout.TagFlowLayout;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.app.AppActivity;
import com.zenvetia.xdpark.common.Constants;
import com.zenvetia.xdpark.common.Global;
import com.zenvetia.xdpark.database.model.ParkPotInfo;
import com.zenvetia.xdpark.databinding.ActivitySstaggerparkspaceDetailOfflineLayoutBinding;
import com.zenvetia.xdpark.databinding.ItemGridTfsdBinding;
import com.zenvetia.xdpark.model.ShareParkPort;
import com.zenvetia.xdpark.model.SstaggerParkOrder;
import com.zenvetia.xdpark.model.TfsdItem;
import com.zenvetia.xdpark.model.VipTypeItem;
import com.zenvetia.xdpark.ui.adapter.map.GridTfSdItemAdapter;
import com.zenvetia.xdpark.utils.StaticUtils;
import com.zenvetia.xdpark.viewmodel.RequestViewModel;
import com.zenvetia.xdpark.widget.KeyboardStateObserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.Nullable;

//错峰循环停车场详情
public class SstaggerParkSpaceOfflineDetailActivity extends AppActivity {

    /**
     * Intent extra keys that start writes and initData reads back through getSerializable, so both
     * sides must use the same constants.
     */
    public static final String INTENT_KEY_PARKPOT = "parkpot";
    public static final String INTENT_KEY_PARKPOTINFO = "parkpotinfo";
    public static final int SELECT_STARTDATE_REQUEST = 1;
    public ActivitySstaggerparkspaceDetailOfflineLayoutBinding binding;
    public RequestViewModel requestViewModel;
    public String phoneNumber;
    public GridTfSdItemAdapter gridTfSdItemAdapter;
    /**
     * Open-hour rows, at most one for workdays and one for holidays, filled by bindParkpotView and
     * shown by gridTfSdItemAdapter.
     */
    public ArrayList<TfsdItem> tfsdItems = new ArrayList<>();
    // 从上个页面带来的错峰循环停车场数据
    public ShareParkPort shareParkPort;
    // 基础停车场信息
    public ParkPotInfo parkPotInfo;


    // 搜索附件停车场的距离
    public int distance;
    public boolean isXyAgree = false;
    /**
     * Tag texts for the flow layout, rebuilt on every bindParkpotView call and always ending with
     * the vehicle-size tag.
     */
    public List<String> mVals = new ArrayList<>();
    /**
     * Set to true when any package in the lot's viptype list has the unit "day" or "month";
     * nothing here sets them back to false.
     */
    public boolean isday = false;
    public boolean ismonth = false;
    public SstaggerParkOrder sstaggerParkOrder;

    /**
     * Both extras may be null, and the screen copes with that: bindParkpotView returns early
     * without a ShareParkPort, and no nearby-lot parameters are built without a ParkPotInfo.
     */
    public static void start(BaseActivity activity, @Nullable ShareParkPort shareParkPort, @Nullable ParkPotInfo parkPotInfo) {

        Intent intent = new Intent(activity, SstaggerParkSpaceOfflineDetailActivity.class);
        intent.putExtra(INTENT_KEY_PARKPOT, shareParkPort);
        intent.putExtra(INTENT_KEY_PARKPOTINFO, parkPotInfo);
        activity.startActivity(intent);
    }

    @Override
    public BaseViewModel initViewModel() {
        requestViewModel = getBaseViewModel(RequestViewModel.class, new RequestViewModel(getApplication()));
        return requestViewModel;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sstaggerparkspace_detail_offline_layout;
    }


    @Override
    public void initView() {
        binding = setContentViewByDb();
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .navigationBarColor(R.color.white)
                .init();
        // Gives the placeholder view the status bar's height so that the content starts below the
        // bar.
        ImmersionBar.setStatusBarView(this, binding.vZhanweiFu);

        //显示基础停车场信息
        bindParkpotView();

        //获取附加停车场数据
        if (null != parkPotInfo) {
            // Search radius for nearby lots; it is stored in the field as well as passed as the
            // argument.
            distance = 5000;
            getSshareParkpotList(Global.mLocation, distance, "", "", "", "");
        }

        // The grid has three columns, so the one or two open-hour rows from tfsdItems fit on a
        // single line.
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 3);
        binding.rvTfsd.setLayoutManager(mLayoutManager);
        gridTfSdItemAdapter = new GridTfSdItemAdapter(this);
        // The click handler only passes the click to the base callback, so tapping an open-hour
        // cell does nothing on this screen.
        gridTfSdItemAdapter.setRecItemClick(new RecyclerItemCallback<TfsdItem, SimpleRecBindingViewHolder<ItemGridTfsdBinding>>() {
            @Override
            public void onItemClick(int position, TfsdItem model, int tag, SimpleRecBindingViewHolder<ItemGridTfsdBinding> holder) {
                super.onItemClick(position, model, tag, holder);
            }
        });
        // The adapter gets the same list instance that bindParkpotView filled a few lines above,
        // so the rows are already present when the grid first draws.
        gridTfSdItemAdapter.setData(tfsdItems);
        binding.rvTfsd.setAdapter(gridTfSdItemAdapter);
    }


    public final void bindParkpotView() {

        // shareParkPort comes from the intent in initData; without it nothing is bound and the
        // tags and open hours stay empty.
        if (null == shareParkPort) {
            return;
        }

        binding.tvPlaygroundName.setText(shareParkPort.getParkpot_name());
        // getDistance formats the raw distance from the lot to the user for display.
        binding.tvDistance.setText(StringUtils.getDistance(shareParkPort.getDistance_local()));
        binding.tvShareparkpotCount.setText(shareParkPort.getShare_parklotnum() + "");
        binding.tvPlaygroundDesc.setText( " | " + shareParkPort.getAddress());
        // The rule and remark texts fall back to "暂无" when empty, so the labels are never left
        // blank.
        binding.offlineDealMethodTv.setText(TextUtils.isEmpty(shareParkPort.getRule_desc()) ? "暂无" : shareParkPort.getRule_desc());
        binding.offlineDealShareRuleTv.setText(!TextUtils.isEmpty(shareParkPort.getRemark()) ? shareParkPort.getRemark() : "暂无");
        List<VipTypeItem> viptypeItems = shareParkPort.getViptype_json();
        // A null or empty list leaves isday and ismonth unchanged. Each item's unit must be
        // non-null, because equals is called on it.
        if (!StringUtils.isEmpty(viptypeItems)) {
            for (VipTypeItem vipTypeItem : viptypeItems) {
                if (vipTypeItem.getUnit().equals("day")) {
                    isday = true;
                } else if (vipTypeItem.getUnit().equals("month")) {
                    ismonth = true;
                }
            }
        }
        // Clearing first keeps a repeat call from adding the same tags twice. For example, a lot
        // with one "day" and one "month" package yields 包日, 包月, 小型车.
        mVals.clear();
        if (isday) {
            mVals.add("包日");
        }
        if (ismonth) {
            mVals.add("包月");
        }
        mVals.add("小型车");
        //设置适配器
        binding.flowlayout.setAdapter(new TagAdapter<String>(mVals) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                // Each tag is inflated from its own layout against the flow layout, with
                // attachToRoot set to false, so the adapter returns the view without adding it
                // itself.
                TextView tv = (TextView) LayoutInflater.from(SstaggerParkSpaceOfflineDetailActivity.this).inflate(R.layout.tag_parkpot_tv, binding.flowlayout, false);
                tv.setText(s);
                return tv;
            }

            @Override
            public boolean setSelected(int position, String s) {
                // Always reports the first tag as selected, so whatever tag comes first (包日, 包月 or
                // 小型车) is drawn highlighted.
                if (position == 0) {
                    return true;
                }
                return super.setSelected(position, s);
            }
        });
        //不可点击
        binding.flowlayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Returning true consumes every tap, so the tags cannot be toggled.
                return true;
            }
        });
        binding.flowlayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
            }
        });


        // Only runs when open times are present; otherwise tfsdItems keeps its earlier contents
        // and the grid shows no hours.
        if (null != shareParkPort.getOpen_time_json()) {
            String workday_state = shareParkPort.getOpen_time_json().getWorkday_state();
            String workday_starttime = shareParkPort.getOpen_time_json().getWorkday_starttime();
            String workday_endtime = shareParkPort.getOpen_time_json().getWorkday_endtime();
            String holiday_state = shareParkPort.getOpen_time_json().getHoliday_state();
            String holiday_starttime = shareParkPort.getOpen_time_json().getHoliday_starttime();
            String holiday_endtime = shareParkPort.getOpen_time_json().getHoliday_endtime();
            // The state fields must be non-null, because equals is called on them. A state of "1"
            // adds a row whose value is start and end joined by "-", for example 08:00-18:00.
            tfsdItems.clear();
            if (workday_state.equals("1")) {
                TfsdItem tfsdItem = new TfsdItem();
                tfsdItem.setTfsdName("工作日");
                tfsdItem.setTfsdValue(workday_starttime + "-" + workday_endtime);
                tfsdItems.add(tfsdItem);
            }
            if (holiday_state.equals("1")) {
                TfsdItem tfsdItem = new TfsdItem();
                tfsdItem.setTfsdName("节假日");
                tfsdItem.setTfsdValue(holiday_starttime + "-" + holiday_endtime);
                tfsdItems.add(tfsdItem);
            }
        }
    }


    @Override
    public void initData(Bundle savedInstanceState) {

        //设定输入法 调整布局
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Stored here because getSshareParkpotList sends it as the mobilenum parameter.
        phoneNumber = getUserMobile();
        // Both casts assume the extras were written by start; a missing extra leaves the field
        // null.
        shareParkPort = (ShareParkPort) getSerializable(INTENT_KEY_PARKPOT);
        parkPotInfo = (ParkPotInfo) getSerializable(INTENT_KEY_PARKPOTINFO);

    }


    @Override
    public void initFragmentData() {

    }

    @Override
    public void setListener() {
        // Only these five views are wired to RxViewClick, so a branch there only fires for a view
        // registered here.
        super.setRxViewClickListener(binding.rlXyfBack, binding.ivXyfBack, binding.llLaunchNavi, binding.cardPhone, binding.llBottomview);
        KeyboardStateObserver.getKeyboardStateObserver(this).setKeyboardVisibilityListener(new KeyboardStateObserver.OnKeyboardVisibilityListener() {
            @Override
            public void onKeyboardShow() {
                //键盘显示
            }

            @Override
            public void onKeyboardHide() {
                //键盘隐藏
            }
        });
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
    public void RxViewClick(View v) {
        super.RxViewClick(v);
        if (v == binding.rlXyfBack || v == binding.ivXyfBack) {//返回
            finish();
        } else if (v == binding.llLaunchNavi) {//跳转导航
            // Navigation uses the lot's Baidu latitude and longitude with its address as the
            // destination label.
            StaticUtils.showChoiceNaviWay(new double[]{shareParkPort.getBaidu_la(), shareParkPort.getBaidu_lo()}, shareParkPort.getAddress(), this);
        } else if (v == binding.llBottomview) {
            Jump2Web("订购须知", Constants.DEFAULT_GOUKAXZ);
        } else if (v == binding.cardPhone) {
            // Opens the phone dialer with the lot's telephone number from shareParkPort.
            MobileUtils.callDialPhone(this, shareParkPort.getTelephone());
        }
    }


    /**
     * 组装错峰循环停车场列表的请求参数
     *
     * @param location 用户位置
     */
    public final void getSshareParkpotList(LatLng location, int distance, String viptype, String open_time, String parkpotids, String search_key) {

        // Builds the query for nearby shared lots as a map of strings. location must be non-null,
        // because its longitude and latitude are read directly.
        Map<String, String> map = new HashMap<>();
        map.put("pagenum", "1000");
        map.put("pagesize", "1");
        map.put("mobilenum", phoneNumber);
        map.put("citycode", "3302");
        map.put("longitude", location.longitude + "");
        map.put("latitude", location.latitude + "");
        map.put("viptype", viptype);
        map.put("open_time", open_time);
        String parkpotid = "";
        // Without a ParkPotInfo the parkpotid value is sent as an empty string rather than left
        // out.
        if (null != parkPotInfo) {
            parkpotid = parkPotInfo.getParkpotid();
        }
        map.put("parkpotid", parkpotid);
        map.put("search_key", search_key);
    }


}
