/*
 * Shows the running parking session and the unpaid parking records for a plate passed in through
 * start, and hands the chosen records to PayParkingActivity. initData reads the extras. initView
 * builds the list, the date filter and the tabs, then calls getParkInfoByHphm. That call fills
 * vehicleInfo, binds the top panel and, unless isrefreshpark is set, loads the unpaid list for
 * businesstype "1" (roadside) or "2" (parking lot). The selection handlers share selectIndex,
 * sumMoney, money and map_uuid with the list loader and onPay. MainHandler brings arrears totals,
 * panel refreshes and fee-result polling back to the main thread.
 */
package com.zenvetia.xdpark.ui.activity.car;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.droidlover.xrecyclerview.XRecyclerView;

import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.google.android.material.appbar.AppBarLayout;
import com.zenvetia.lib_common.base.BaseActivity;
import com.zenvetia.lib_common.base.BaseDialog;
import com.zenvetia.lib_common.base.BaseDto;
import com.zenvetia.lib_common.base.BaseViewModel;
import com.zenvetia.lib_common.base.UIHandler;
import com.zenvetia.lib_common.event.BusFactory;
import com.zenvetia.lib_common.event.EventCenter;
import com.zenvetia.lib_common.net.response.BaseResponse;
import com.zenvetia.lib_common.utils.DateUtils;
import com.zenvetia.lib_common.utils.MMKVUtils;
import com.zenvetia.lib_common.utils.StringUtils;
import com.zenvetia.lib_common.utils.ViewUtil;
import com.zenvetia.lib_common.widget.myrecyclerview.adapter.ScaleInAnimatorAdapter;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.app.AppActivity;
import com.zenvetia.xdpark.common.Global;
import com.zenvetia.xdpark.database.model.VehicleInfo;
import com.zenvetia.xdpark.databinding.ActivityNobindparkingRecordBinding;
import com.zenvetia.xdpark.model.ParkRecordInfoItem;
import com.zenvetia.xdpark.net.bean.GetParkpotBusinessFeeResponse;
import com.zenvetia.xdpark.net.bean.GetRoadCalculateFee;
import com.zenvetia.xdpark.net.bean.ParkRecordListNewItem;
import com.zenvetia.xdpark.net.bean.ParkRecordListNewResponse;
import com.zenvetia.xdpark.net.bean.ParkpotMQFeeResponse;
import com.zenvetia.xdpark.receiver.NobindParkFeeBroadcastReceiver;
import com.zenvetia.xdpark.runnable.ComputerRunnable;
import com.zenvetia.xdpark.ui.adapter.parkrecord.ChildParkRecordInfo;
import com.zenvetia.xdpark.ui.adapter.parkrecord.GroupParkRecord;
import com.zenvetia.xdpark.ui.adapter.parkrecord.GroupParkRecordsAdapter;
import com.zenvetia.xdpark.ui.adapter.parkrecord.ParkRecordHead;
import com.zenvetia.xdpark.ui.dialog.LuNeiAmountDialog;
import com.zenvetia.xdpark.ui.dialog.TitlePermissionDialog;
import com.zenvetia.xdpark.utils.ListUtils;
import com.zenvetia.xdpark.viewmodel.RequestViewModel;
import com.zenvetia.xdpark.widget.MethodUtils;
import com.zenvetia.xdpark.widget.NoBindParkRecordHeaderView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 未绑定车牌 停车记录
 */
public class NobindParkingRecordActivity extends AppActivity {
    /**
     * Handed to GroupParkRecordsAdapter when the adapter is built. No code in this class adds to
     * it directly; each list load replaces the adapter's groups through setItemFromList.
     */
    public final List<GroupParkRecord> mDatas = new ArrayList<>();
    /**
     * Created as a field initializer while the activity is constructed, so it posts to the main
     * looper. Here it only drives the once-per-second countdown runnable that timeCount, onResume
     * and onPause start and stop.
     */
    public Handler handler = new Handler();
    /**
     * Created in initData, before any request is sent, because every amount result, background
     * panel refresh and fee-poll retry is posted through it.
     */
    public MainHandler mHandler;
    public ActivityNobindparkingRecordBinding binding;
    /**
     * Set after the roadside-switch prompt has been shown once, so later taps on the roadside tab
     * go straight to the roadside list without asking again.
     */
    public boolean isShowParkDialog;//是否弹出路内转停车页面框
    /**
     * The "02" default is replaced in initData by the cartype extra. It is sent as plate_type on
     * every list, session and arrears request.
     */
    public String mCarType = "02";
    /**
     * Static and rewritten at the start of each getBusinessListByHphm call from the
     * sys_unpay_display_count_per_page setting (default "100"). It is the pageSize sent, the limit
     * the total is compared against, and the count shown in the "单次显示" tip.
     */
    public static int PAGE_SIZE = 100;
    public static int MAX_PAGE = 10;
    /**
     * The list request always sends pageNum "1". This field only decides whether a response
     * replaces pkRecordList (1) or is appended to it (above 1), and whether group 0 is
     * preselected.
     */
    public int pagenum = 1;
    /**
     * The raw unpaid records behind the current list. ListUtils regroups them into GroupParkRecord
     * groups after every load.
     */
    public final List<ParkRecordListNewResponse> pkRecordList = new ArrayList<>();
    /**
     * Cleared and refilled by onPay with one converted entry per selected child record, then
     * handed to PayParkingActivity.
     */
    public final List<ParkRecordInfoItem> selParkRecordList = new ArrayList<>();
    public GroupParkRecordsAdapter adapter;
    /**
     * sumMoney is the amount due, in fen, over all selected records, and selectIndex is how many
     * are selected; both feed the bottom bar. money is per-record scratch, set to total minus
     * (paid + discount) for one child at a time.
     */
    public int sumMoney, selectIndex = 0, money;
    public static final String INTENT_KEY_IN_HPHM = "hphm";
    public static final String INTENT_KEY_IN_CARTYPE = "cartype";
    public static final String INTENT_KEY_IN_HPHMTYPE = "chassisnumber";
    /**
     * In lot mode, maps a record uuid to the index string of the one child in the group that may
     * carry it. Later children with the same uuid are disabled, so one payment is never counted
     * twice.
     */
    public final HashMap<String, String> map_uuid = new HashMap<>();
    public RequestViewModel requestViewModel;
    public String phoneNumber;
    public String hphm;
    public ScaleInAnimatorAdapter animationAdapter;
    public Long time;
    /**
     * -1 means the roadside or lot arrears total has not arrived yet. showAllArrearageRecordAmount
     * keeps the combined total hidden until both have been replaced by MainHandler messages.
     */
    public int road_amount = -1;
    public int park_amount = -1;
    /**
     * Returned by the fee request for delayed-payment lot sessions and sent back on every result
     * poll.
     */
    public String requestid;
    /**
     * Stamped each time a result poll is sent. MainHandler waits until more than 2 seconds have
     * passed since this time before it sends the next attempt.
     */
    public Long requestBeginTime = 0L;
    /**
     * The attempt number sent as request_count. getParkpotBusinessFeeV2_2 resets it to 1,
     * MainHandler raises it before each retry, and dealWithPayFeeQuery_2 gives up once it reaches
     * 3.
     */
    public int PARKFEE_REQUESTCOUNT = 1;
    /**
     * Codes understood by MainHandler. ROADAMOUNT and PARKAMOUNT carry a fen amount in arg1, and
     * REQUESTMQ schedules the next fee-result poll.
     */
    public static final int MSG_WHAT_REFRESHPARKINGCAR = 1;//刷新停车服务
    public static final int MSG_WHAT_ROADAMOUNT = 2;
    public static final int MSG_WHAT_PARKAMOUNT = 3;
    public static final int MSG_WHAT_REQUESTMQ = 3002;//轮询请求MQ结果
    /**
     * "1" selects the roadside list and "2" the parking-lot list. It is the type parameter of the
     * list request and the key of the per-type date filters, and it decides whether the
     * one-per-uuid selection rule applies.
     */
    public String businesstype = "1";
    public RelativeLayout rlStarttime,rlEndtime;
    public TextView tvStarttime,tvEndtime;
    public FrameLayout flSdelete,flEdelete;
    public ImageView ivSdelete,ivEdelete;
    public TextView tvFilter;
    /**
     * Remember the chosen filter dates separately for each businesstype, so each tab can get its
     * own dates back in refreshSelectTime.
     */
    public Map<String,String> startDateMap,endDateMap;

    /**
     * Puts the three values into the intent under the keys that initData reads back. The third
     * value is stored under the "chassisnumber" key and becomes hphmtype.
     */
    public static void start(BaseActivity activity, String hphm, String cartype, String hphmtype) {
        Intent intent = new Intent(activity, NobindParkingRecordActivity.class);
        intent.putExtra(INTENT_KEY_IN_HPHM, hphm);
        intent.putExtra(INTENT_KEY_IN_CARTYPE, cartype);
        intent.putExtra(INTENT_KEY_IN_HPHMTYPE, hphmtype);
        activity.startActivity(intent);
    }
    /**
     * Stamped in onPause so that onResume can take the seconds spent in the background off the
     * countdown.
     */
    public Long pauseTime;
    public Long resumeTime;
    /**
     * The end time from the latest lot fee response. showParkPotDialog shows it next to the amount
     * and falls back to the current time when it is empty.
     */
    public String end_time;

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void initView() {
        // The binding must exist first, because every view reference below and in the later
        // callbacks goes through it.
        binding = setContentViewByDb();
        initToolbar(binding.toolbar, "快捷支付");

        // The receiver and filter are only prepared here. startServices registers them, and only
        // after a lot session has been found, so roadside-only screens get no time-tick
        // broadcasts.
        receiver = new NobindParkFeeBroadcastReceiver();
        filter = new IntentFilter();
        filter.addAction("android.intent.action.TIME_TICK");
        filter.addAction("android.intent.action.TIME_SET");
        // The module_roadside setting (default "0") decides the starting tab. With "1" the
        // roadside/lot switch is shown and roadside records load first; with any other value the
        // switch is hidden and only lot records are used.
        Global.module_roadside = MMKVUtils.getString("module_roadside", "0");

        if (Global.module_roadside.equals("1")) {//显示右上的路边停车
            businesstype = "1";
            binding.rgPayFast.setVisibility(View.VISIBLE);
        } else {
            businesstype = "2";
            binding.rgPayFast.setVisibility(View.GONE);
        }

        // Focus is asked for on the top panel view itself when the screen is built.
        binding.rlParkingRecord.rlParkingRecord.setFocusable(true);
        binding.rlParkingRecord.rlParkingRecord.setFocusableInTouchMode(true);
        binding.rlParkingRecord.rlParkingRecord.requestFocus();

        // Sets where the refresh spinner comes to rest when pulled, 260 pixels down.
        binding.swipeRefresh.setProgressViewEndTarget(false, 260);
        //以下监听可以使我们下拉刷新下才能出现一个圆圈，其他时候都不出现
        binding.abLayout.addOnOffsetChangedListener(
                (AppBarLayout.BaseOnOffsetChangedListener<AppBarLayout>) (layout, i) -> binding.swipeRefresh.setEnabled(i >= 0));

        binding.stateView.setImage(R.drawable.pay_empty);
        binding.stateView.setMsg("您还没欠费记录~");
        binding.stateView.hideChildMsg();
        // Pull-to-refresh clears the bottom summary, forces a full reload by clearing
        // isrefreshpark (session, then list) and fetches both arrears totals again.
        binding.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pagenum = 1;
                isrefreshpark = false;
                refreshData();
                getParkInfoByHphm();
                getArrearageRecordAmount("1");
            }
        });
        binding.swipeRefresh.setColorSchemeResources(R.color.colorAccent, R.color.x_green,
                R.color.x_yellow, R.color.colorPrimary);

        binding.rvCarlist.setLayoutManager(new LinearLayoutManager(this));

        // Built before the listeners below, because those listeners call the adapter and read its
        // data source.
        adapter = new GroupParkRecordsAdapter(this, mDatas, "1",businesstype);
        adapter.setOnHeaderClickListener((adapter, holder, groupPosition) -> {
            //当点击某一组的头部的时候，要进行处理
            handelAllSelectForPark(groupPosition, holder);
        });
        // Header and child taps route into handelAllSelectForPark and handelSelectForPark, which
        // keep selection, enabled state and totals consistent across all groups.
        adapter.setWidgetClick(new GroupParkRecordsAdapter.WidgetClick() {
            //设置组item点击事件
            @Override
            public void onGroupItemClick(int groupPosition, BaseViewHolder holder) {
                //当点击某一组的头部的时候，要进行处理
                handelAllSelectForPark(groupPosition, holder);
            }

            //右侧旋转箭头事件
            @Override
            public void onRightImageClick(int groupPosition, BaseViewHolder holder) {
                // The arrow only flips the group between expanded and collapsed and leaves the
                // selection unchanged.
                if (adapter == null) {
                    return;
                }
                if (adapter.isExpand(groupPosition)) {
                    adapter.collapseGroup(groupPosition);
                } else {
                    adapter.expandGroup(groupPosition);
                }
            }

            //设置子item点击事件
            @Override
            public void onChildItemClick(int groupPosition, int childPosition, ChildParkRecordInfo childParkRecordInfo, BaseViewHolder holder) {
                // When a group's head has isIsall set, its records can only be selected together
                // through the header, so a single-record tap is ignored.
                boolean isselectAll = adapter.getDataSource().get(groupPosition).getHead().isIsall();
                if (!isselectAll) {//判断当前是否是全选状态
                    //当点击其中一个子item的时候需要处理
                    handelSelectForPark(groupPosition, childPosition, holder);
                }
            }
        });
        // The adapter's own child-click callback applies the same whole-group guard as
        // onChildItemClick above.
        adapter.setOnChildClickListener((adapter, holder, groupPosition, childPosition) -> {
            boolean isselectAll = NobindParkingRecordActivity.this.adapter.getDataSource().get(groupPosition).getHead().isIsall();
            if (!isselectAll) {//判断当前是否是全选状态
                //当点击其中一个子item的时候需要处理
                handelSelectForPark(groupPosition, childPosition, holder);
            }
        });

        // The list shows the scale-in animation wrapper, not the bare adapter, so notifications
        // reach the view through that wrapper.
        animationAdapter = new ScaleInAnimatorAdapter<>(adapter, binding.rvCarlist);
        binding.rvCarlist.setAdapter(animationAdapter);

        // The list's own refresh reloads the session and then the records, but it does not fetch
        // the arrears totals again as the swipe refresh does.
        binding.rvCarlist.setOnRefreshAndLoadMoreListener(new XRecyclerView.OnRefreshAndLoadMoreListener() {
            @Override
            public void onRefresh() {
                pagenum = 1;
                isrefreshpark = false;
                refreshData();
                getParkInfoByHphm();
            }

            @Override
            public void onLoadMore(int page) {

            }
        });

        binding.rgPayFast.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_lunei:
                        // Switching to roadside while the current session is in a lot
                        // (business_type "2") asks for confirmation the first time. Declining in
                        // the dialog checks the lot tab again.
                        if (vehicleInfo != null && "2".equals(vehicleInfo.getBusiness_type()) && !isShowParkDialog) {
                            showParkTipDialog();
                            isShowParkDialog = true;

                        } else {
                            gotoRoadBusinessList();
                        }

                        break;
                    case R.id.rb_tcc:
                        // Showing the lot list brings back that tab's saved dates, tells the
                        // adapter the new type and reloads from page 1.
                        showWaitDialog("正在刷新停车信息，请稍候...");
                        businesstype = "2";
                        binding.llTopTip.setVisibility(View.GONE);
                        refreshSelectTime();
                        adapter.setBusinesstype(businesstype);
                        pagenum = 1;
                        getBusinessListByHphm();
                        break;
                }
            }
        });
        // Order matters. addRvHeaderView creates tvStarttime and the other filter views that
        // refreshSelectTime uses, and getParkInfoByHphm may check the lot tab, whose listener
        // calls refreshSelectTime, so the header must exist first.
        addRvHeaderView();
        setBottomView();
        showWaitDialog("正在获取该车辆的相关信息...");
        isrefreshpark = false;
        getParkInfoByHphm();

    }

    /**
     * Same steps as the lot tab but with businesstype "1". It is reached either straight from the
     * roadside tab or after the prompt is confirmed.
     */
    public final void gotoRoadBusinessList(){
        showWaitDialog("正在刷新停车信息，请稍候...");
        businesstype = "1";
        binding.llTopTip.setVisibility(View.GONE);
        refreshSelectTime();
        adapter.setBusinesstype(businesstype);

        pagenum = 1;
        getBusinessListByHphm();

    }

    public final void showParkTipDialog(){
        // The prompt names the lot using the name already shown in the top panel, so it reflects
        // the last bindParkingVechiData call.
        String message = "您的车辆仍在"
                + binding.rlParkingRecord.tvInfoParkname.getText().toString().trim()
                + "停放中，确认前往路内缴费页面支付道路停车费吗？";
        new TitlePermissionDialog.Builder(this)
                .setTitleIcon(R.drawable.public_tips)
                .setMessageTypeByCenter(message)
                .setConfirm("是")
                .setCancel("否")
                .setListener(new TitlePermissionDialog.Builder.OnListener() {

                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        gotoRoadBusinessList();
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {
                        binding.rbTcc.setChecked(true);
                    }
                })
                .show();
    }

    /**
     * When the current type has a saved date, it is copied into startDate/endDate and shown with
     * its delete button. Otherwise only the label is blanked and the delete button hidden, and the
     * startDate/endDate fields keep whatever they held.
     */
    public final void refreshSelectTime(){
        if(startDateMap != null && startDateMap.containsKey(businesstype)){
            startDate = startDateMap.get(businesstype);
            tvStarttime.setText(startDate);
            flSdelete.setVisibility(View.VISIBLE);
        } else {
            tvStarttime.setText("");
            flSdelete.setVisibility(View.INVISIBLE);
        }

        if (endDateMap != null && endDateMap.containsKey(businesstype)) {
            endDate = endDateMap.get(businesstype);
            tvEndtime.setText(endDate);
            flEdelete.setVisibility(View.VISIBLE);
        } else {
            tvEndtime.setText("");
            flEdelete.setVisibility(View.INVISIBLE);
        }
    }

    public final void hideRefresh()
    {
        // Posted to the view queue and only done while the spinner is running, so a response that
        // arrives with no refresh in progress leaves the view alone.
        if (binding.swipeRefresh.isRefreshing()){
            binding.swipeRefresh.post(new Runnable() {
                @Override
                public void run() {
                    binding.swipeRefresh.setRefreshing(false);
                }
            });
        }
    }

    public final void setBottomView(){
        binding.payBottom.btnPay.setEnabled(true);

    }

    /**
     * Clears the selection summary and disables the pay button. After a load, selectFirstAll or a
     * selection handler writes fresh values and enables paying again.
     */
    public final void refreshData()
    {
        binding.payBottom.tvMoney.setText("￥0.00");
        binding.payBottom.ivSelectAll.setImageResource(R.drawable.radio1_0);
        selectIndex = 0;
        sumMoney = money = 0;
        binding.payBottom.tvChooseRecordNum.setText("(已选" + selectIndex + ")");

        binding.payBottom.btnPay.setEnabled(false);
    }

    /**
     * Fills the top panel from vehicleInfo and picks the label and enabled state of the pay
     * button. The choice depends on business_type (roadside or lot), the package type, sharing
     * flags and prepay settings. It is called after each session fetch and again from MainHandler
     * after a background recompute of the parking time.
     */
    public final void bindParkingVechiData(){
        // For plate-number type "01" only the last four characters are shown: a seven-character
        // plate gives "****" plus its final four. A plate shorter than four characters throws
        // inside the try and leaves the label as it was.
        if (hphmtype != null && !hphmtype.isEmpty() && hphmtype.equals("01")) {
            try {
                String plateno = vehicleInfo.getPlate_no();
                binding.rlParkingRecord.tvInfoHphm.setText("****" + plateno.substring(plateno.length() - 4));
            } catch (Exception e) {

            }
        } else {
            binding.rlParkingRecord.tvInfoHphm.setText(vehicleInfo.getPlate_no());
        }

        // In minutes; timeCount multiplies it by 60 to compare it with the second counts.
        int freeperiod_after_pay = vehicleInfo.getFreeperiod_after_pay();

        binding.rlParkingRecord.tvOpenwgzf.setText("开通无感支付，体验快捷出场");
        binding.rlParkingRecord.tvOpenwgzf.setTextColor(getResources().getColor(R.color.textColorSecond_Day));


        if (vehicleInfo.getPark_time_str() != null && !vehicleInfo.getPark_time_str().isEmpty()) {
            // The entry time is shortened from "yyyy-MM-dd HH:mm:ss" to "yy-MM-dd HH:mm" and gets
            // the "入场" suffix.
            String startData = DateUtils.convertFormat(vehicleInfo.getPark_time_str(), "yyyy-MM-dd HH:mm:ss", "yy-MM-dd HH:mm");
            binding.rlParkingRecord.tvTccStartdate.setText(startData + "入场");
        }
        // A holding time of 0 shows a fixed "0分" rather than a formatted value, on both duration
        // labels.
        if (vehicleInfo.getHolding_time() != 0) {
            String Parktime = DateUtils.getHoldingTime(vehicleInfo.getHolding_time());
            binding.rlParkingRecord.tvParktime.setText("已停:" + Parktime);
            binding.rlParkingRecord.tvTccParktime.setText("已停:" + Parktime);
        } else {
            binding.rlParkingRecord.tvParktime.setText("已停:0分");
            binding.rlParkingRecord.tvTccParktime.setText("已停:0分");
        }

        binding.rlParkingRecord.tvInfoMc.setText("停车时长");
        binding.rlParkingRecord.tvRefreshcar.setVisibility(View.GONE);
        binding.rlParkingRecord.tvTccStartdate.setVisibility(View.VISIBLE);
        binding.rlParkingRecord.tvParktime.setVisibility(View.GONE);
        binding.rlParkingRecord.tvInfoPaymenttotal.setVisibility(View.GONE);
        binding.rlParkingRecord.tvTccParktime.setVisibility(View.VISIBLE);
        binding.rlParkingRecord.ivParkIcon.setImageResource(R.drawable.icon_h_rq);
        if (vehicleInfo.getPark_business_type().equals("12")) {

            binding.rlParkingRecord.tvRoadMoney.setVisibility(View.VISIBLE);
        } else {

            binding.rlParkingRecord.tvRoadMoney.setVisibility(View.GONE);
        }


        if (vehicleInfo.getBusiness_type().equals("1")) {//路边

            // When is_quickpay_secret is "1" or empty, a generic "路内停车点" label replaces the real
            // park name. Only a non-empty value other than "1" shows getPark_name.
            if (!StringUtils.isEmpty(vehicleInfo.getIs_quickpay_secret()) ) {
                if(vehicleInfo.getIs_quickpay_secret().equals("1")){
                    binding.rlParkingRecord.tvInfoParkname.setText("路内停车点");
                } else {
                    binding.rlParkingRecord.tvInfoParkname.setText(vehicleInfo.getPark_name());
                }
            } else {
                binding.rlParkingRecord.tvInfoParkname.setText("路内停车点");
            }

            binding.rlParkingRecord.tvInfoPmoney.setVisibility(View.GONE);
            if (vehicleInfo.getPark_business_type().equals("12")) {

                binding.rlParkingRecord.tvLookCurrentAmount.setVisibility(View.GONE);

                setEnableBtGopay(false);
                //包月不能点击缴费
                binding.rlParkingRecord.btGopay.setText("包月车辆");
            } else {
                //显示当期金额  只有缴费记录
                if (!StringUtils.isEmpty(Global.roadside_prepay) && "1".equals(Global.roadside_prepay)) {
                    //1,开启预支付 2,未开启
                    binding.rlParkingRecord.tvLookCurrentAmount.setVisibility(View.GONE);
                    //当前应缴费用字段设置为空，计算的字段进行提示
                    timeCount(freeperiod_after_pay);

                } else {
                    binding.rlParkingRecord.tvLookCurrentAmount.setVisibility(View.VISIBLE);
                    binding.rlParkingRecord.tvLookCurrentAmount.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //根据当前信息计算最新的费用
                            getRoadCalculateFee(vehicleInfo);
                        }
                    });
                }
                hideGoPayView();
            }


        } else if (vehicleInfo.getBusiness_type().equals("2")) {//停车场
            // The hide threshold comes from the sys_hide_parking_business_limit_time setting and
            // is compared with holding_time. Above it the panel switches to the icon layout with a
            // 42dp date-row margin and hides the lot duration; at or below it showInitView
            // restores the default layout. An empty or zero setting skips both paths.
            Global.sys_hide_parking_business_limit_time = MMKVUtils.getString("sys_hide_parking_business_limit_time", "");
            if (!StringUtils.isEmpty(Global.sys_hide_parking_business_limit_time) && Integer.parseInt(Global.sys_hide_parking_business_limit_time) != 0) {

                if (Integer.parseInt(Global.sys_hide_parking_business_limit_time) != 0
                        && vehicleInfo.getHolding_time() > Integer.parseInt(Global.sys_hide_parking_business_limit_time)) {

                    //显示库车标题，库区名称显示黑色，缴费那一行的距离自动往下边挪一点；//隐藏缴费时长
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.rlParkingRecord.llParkdate.getLayoutParams();
                    params.topMargin = ViewUtil.dip2px(this, 42);
                    binding.rlParkingRecord.llParkdate.setLayoutParams(params);
                    binding.rlParkingRecord.tvTccParktime.setVisibility(View.GONE);
                    binding.rlParkingRecord.ivParkpointIcon.setVisibility(View.VISIBLE);
                    binding.rlParkingRecord.ivParkpointIcon.setImageResource(R.drawable.pay_park);
                    binding.rlParkingRecord.tvInfoParkname.setTextColor(
                            ContextCompat.getColor(NobindParkingRecordActivity.this, R.color.textColorFirst_Day));


                    binding.rlParkingRecord.ivParkIcon.setVisibility(View.VISIBLE);
                    binding.rlParkingRecord.ivParkIcon.setImageResource(R.drawable.pay_time);
                    binding.rlParkingRecord.tvTccStartdate.setTextColor(
                            ContextCompat.getColor(NobindParkingRecordActivity.this, R.color.textColorFirst_Day));
                } else {
                    showInitView();
                }

            }


            if (!StringUtils.isEmpty(vehicleInfo.getIs_quickpay_secret()) ) {
                if(vehicleInfo.getIs_quickpay_secret().equals("1")){
                    binding.rlParkingRecord.tvInfoParkname.setText("停车场");
                } else {
                    binding.rlParkingRecord.tvInfoParkname.setText(vehicleInfo.getPark_name());
                }
            } else {
                binding.rlParkingRecord.tvInfoParkname.setText("停车场");
            }

            // Shared sessions (is_share "2" or "3") get a fixed, disabled button naming the
            // sharing mode, and the paid line is hidden. The prepay branches below are skipped for
            // them.
            if (!StringUtils.isEmpty(vehicleInfo.getIs_share()) && vehicleInfo.getIs_share().equals("2")) {
                //隐藏缴费时长
                binding.rlParkingRecord.tvStaggershare.setVisibility(View.VISIBLE);
                binding.rlParkingRecord.tvInfoPmoney.setVisibility(View.GONE);
                binding.rlParkingRecord.btGopay.setVisibility(View.VISIBLE);
                binding.rlParkingRecord.btGopay.setText("错峰共享");
                setEnableBtGopay(false);
            } else if (!StringUtils.isEmpty(vehicleInfo.getIs_share()) && vehicleInfo.getIs_share().equals("3")) {
                binding.rlParkingRecord.tvStaggershare.setVisibility(View.VISIBLE);
                binding.rlParkingRecord.tvInfoPmoney.setVisibility(View.GONE);
                binding.rlParkingRecord.btGopay.setVisibility(View.VISIBLE);
                binding.rlParkingRecord.btGopay.setText("点对点共享");
                setEnableBtGopay(false);
            } else {
                // For package type "14", paying at once needs both lot prepay and
                // is_property_right_vehicle_pay set to "1". In every other case the fee link stays
                // hidden, and hideGoPayViewCQByPark puts a disabled "产权车辆" button on the panel.
                if (vehicleInfo.getPark_business_type().equals("14")) {
                    //隐藏当前应缴费用
                    if (!StringUtils.isEmpty(vehicleInfo.getIs_parkpot_prepay()) && "1".equals(vehicleInfo.getIs_parkpot_prepay())) {
                        if (!StringUtils.isEmpty(vehicleInfo.getIs_property_right_vehicle_pay()) && "1".equals(vehicleInfo.getIs_property_right_vehicle_pay())) {
                            binding.rlParkingRecord.tvLookCurrentAmount.setVisibility(View.GONE);
                            binding.rlParkingRecord.btGopay.setVisibility(View.VISIBLE);
                            binding.rlParkingRecord.btGopay.setText("立即支付");
                            timeCount(freeperiod_after_pay);
                        } else {
                            binding.rlParkingRecord.tvLookCurrentAmount.setVisibility(View.GONE);
                            binding.rlParkingRecord.tvLookCurrentAmount.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    //根据当前信息计算最新的费用
                                    parkVehicleInfo = vehicleInfo;
                                    // parkVehicleInfo has to point at the session before the fee
                                    // call, because a delayed-payment result poll writes the trade
                                    // number and amount into that object, not into the parameter.
                                    getParkpotBusinessFeeV2_2(vehicleInfo);
                                }
                            });
                        }

                    } else {
                        binding.rlParkingRecord.tvLookCurrentAmount.setVisibility(View.GONE);
                        binding.rlParkingRecord.tvLookCurrentAmount.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //根据当前信息计算最新的费用
                                parkVehicleInfo = vehicleInfo;
                                getParkpotBusinessFeeV2_2(vehicleInfo);
                            }
                        });
                    }
                    hideGoPayViewCQByPark();
                } else {
                    //隐藏当前应缴费用
                    if (!StringUtils.isEmpty(vehicleInfo.getIs_parkpot_prepay()) && "1".equals(vehicleInfo.getIs_parkpot_prepay())) {
                        binding.rlParkingRecord.tvLookCurrentAmount.setVisibility(View.GONE);
                        binding.rlParkingRecord.btGopay.setVisibility(View.VISIBLE);
                        binding.rlParkingRecord.btGopay.setText("立即支付");
                        timeCount(freeperiod_after_pay);
                    } else {
                        //显示查看当前应缴费用，点击获取最新费用
                        binding.rlParkingRecord.tvLookCurrentAmount.setVisibility(View.VISIBLE);
                        binding.rlParkingRecord.tvLookCurrentAmount.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //根据当前信息计算最新的费用
                                parkVehicleInfo = vehicleInfo;
                                getParkpotBusinessFeeV2_2(vehicleInfo);
                            }
                        });
                    }
                    hideGoPayViewByPark();
                }
            }

        }


        // Posted every time the panel is bound, so a panel refresh also reaches whoever listens
        // for this event code.
        BusFactory.getBus().post(new EventCenter<>(266));//刷新欠款列表数据
        // The pay button is registered again after each bind, on top of the registration made in
        // setListener.
        setRxViewClickListener(new View[]{
                binding.rlParkingRecord.btGopay
        });
        binding.rlParkingRecord.llTopInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isrefreshpark set to true makes getParkInfoByHphm rebind only the panel and skip
                // the unpaid list reload.
                isrefreshpark = true;


                showWaitDialog("正在刷新停车费用，请稍候...");

                getParkInfoByHphm();

            }
        });
        binding.rlParkingRecord.tvRefreshcar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isrefreshpark = true;


                showWaitDialog("正在刷新停车费用，请稍候...");

                getParkInfoByHphm();

            }
        });
    }

    /**
     * 倒计时
     *
     * @param freeperiod_after_pay
     */
    public final void timeCount(int freeperiod_after_pay) {
        // Three cases. A positive payment_total stops any countdown and enables paying. An earlier
        // payment or discount starts the free-period countdown. Neither clears the countdown and
        // enables paying. Example: 15 free minutes, holding_second 600, free_second 0 gives 900 -
        // 600 = 300, so the button stays disabled for five minutes.
        if (vehicleInfo.getPayment_total() > 0) {
            if (runnable != null) {
                handler.removeCallbacks(runnable);
            }
            time = 0L;
            binding.rlParkingRecord.tvInfoJftime.setVisibility(View.GONE);
            setEnableBtGopay(true);
            PayedDiscountString(vehicleInfo, binding.rlParkingRecord.tvInfoPmoney);
        } else if (vehicleInfo.getPayment() > 0|| vehicleInfo.getPay_preferential() > 0) {
            PayedDiscountString(vehicleInfo, binding.rlParkingRecord.tvInfoPmoney);
            //路内 当前 已缴费用则 进行倒计时 所设置的免费时间-已经 停留的时间=剩余时间
            int timeInt = freeperiod_after_pay * 60 - (vehicleInfo.getHolding_second() - vehicleInfo.getFree_second());
            if (timeInt >= 0) {
                time = (long) timeInt;
                setEnableBtGopay(false);
                // Any earlier tick is removed before a new one is posted, so at most one countdown
                // chain runs on handler.
                if (runnable != null) {
                    handler.removeCallbacks(runnable);
                }
                handler.postDelayed(runnable, 1000);


            } else {
                setEnableBtGopay(true);
                binding.rlParkingRecord.tvInfoJftime.setVisibility(View.GONE);



            }


        } else {
            if (runnable != null) {
                handler.removeCallbacks(runnable);
            }
            time = 0L;
            setEnableBtGopay(true);
            binding.rlParkingRecord.tvInfoPmoney.setVisibility(View.GONE);
            binding.rlParkingRecord.tvInfoJftime.setVisibility(View.GONE);

        }

    }

    public Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Runs on the main looper once a second. It counts time down by one, shows the
            // remaining time as "… 后将继续计费" and posts itself again while time is above zero. At
            // zero it hides the label and enables the pay button.
            time--;

            String countDown = DateUtils.formatLongToTimeStr(time);
            binding.rlParkingRecord.tvInfoJftime.setText(countDown +" 后将继续计费");
            binding.rlParkingRecord.tvInfoJftime.setVisibility(View.VISIBLE);
            binding.rlParkingRecord.tvInfoJftime.invalidate();
            if (time > 0) {
                handler.postDelayed(this, 1000);
            } else {
                setEnableBtGopay(true);
                binding.rlParkingRecord.tvInfoJftime.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Puts the panel back in its default layout: 5dp margin above the date row, icons hidden, lot
     * duration visible and secondary text colour. This undoes the tall layout set up in
     * bindParkingVechiData.
     */
    public final void showInitView() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.rlParkingRecord.llParkdate.getLayoutParams();
        params.topMargin = ViewUtil.dip2px(this, 5);
        binding.rlParkingRecord.llParkdate.setLayoutParams(params);
        binding.rlParkingRecord.tvTccParktime.setVisibility(View.VISIBLE);
        binding.rlParkingRecord.ivParkpointIcon.setVisibility(View.GONE);

        binding.rlParkingRecord.ivParkIcon.setVisibility(View.GONE);
        binding.rlParkingRecord.tvInfoParkname.setTextColor(ContextCompat.getColor(NobindParkingRecordActivity.this, R.color.textColorSecond_Day));
        binding.rlParkingRecord.tvTccStartdate.setTextColor(ContextCompat.getColor(NobindParkingRecordActivity.this, R.color.textColorSecond_Day));
    }

    public void PayedDiscountString(VehicleInfo mVehicleinfo, TextView tvExtraDiscount) {

        // Delayed-payment sessions (service_type "2") show no paid or discount line at all.
        if ((mVehicleinfo.getService_type() != null && mVehicleinfo.getService_type().equals("2"))) {//2 缓下支付业务停车
            tvExtraDiscount.setVisibility(View.GONE);
            return;
        }

        // Amounts are in fen and pass through fen2yuan. Each visible case also calls showInitView,
        // so the panel returns to its default layout whenever the paid or discount line is shown.
        if ((mVehicleinfo.getPay_preferential() > 0) && (mVehicleinfo.getPayment() > 0)) {
            showInitView();
            tvExtraDiscount.setVisibility(View.VISIBLE);
            tvExtraDiscount.setText("(通过武汉停车 已付:" + StringUtils.fen2yuan(mVehicleinfo.getPayment()) + " 优惠：" + StringUtils.fen2yuan(mVehicleinfo.getPay_preferential()) + ")");

        } else if (mVehicleinfo.getPay_preferential() > 0 && mVehicleinfo.getPayment() <= 0) {
            showInitView();
            tvExtraDiscount.setVisibility(View.VISIBLE);
            tvExtraDiscount.setText("(通过武汉停车 优惠:" + StringUtils.fen2yuan(mVehicleinfo.getPay_preferential()) + ")");

        } else if (mVehicleinfo.getPayment() > 0 && mVehicleinfo.getPay_preferential() <= 0) {
            showInitView();
            tvExtraDiscount.setVisibility(View.VISIBLE);
            tvExtraDiscount.setText("(通过武汉停车 已付:" + StringUtils.fen2yuan(mVehicleinfo.getPayment()) + ")");

        } else {

            tvExtraDiscount.setVisibility(View.GONE);
        }

    }

    /**
     * 停车场或者路边全款支付
     */
    public final void hideGoPayView() {
        // With roadside prepay the button reads "立即支付" and its enabled state is left to timeCount.
        // Without prepay it is disabled and tells the user to pay after leaving.
        binding.rlParkingRecord.btGopay.setVisibility(View.VISIBLE);
        if (!StringUtils.isEmpty(Global.roadside_prepay) && "1".equals(Global.roadside_prepay)) {
            binding.rlParkingRecord.btGopay.setText("立即支付");
        } else {
            setEnableBtGopay(false);
            binding.rlParkingRecord.btGopay.setText("驶离后缴费");
        }

        binding.rlParkingRecord.tvInfoJftime.setVisibility(View.GONE);

    }

    /**
     * 停车场不同点 没有 “预支付”标签
     */
    public final void hideGoPayViewByPark() {
        binding.rlParkingRecord.btGopay.setVisibility(View.VISIBLE);
        // A lot without prepay cannot take quick payment from here: the paid line is hidden and
        // the button is disabled with an explanatory label.
        if (vehicleInfo != null && !StringUtils.isEmpty(vehicleInfo.getIs_parkpot_prepay()) && "1".equals(vehicleInfo.getIs_parkpot_prepay())) {
            binding.rlParkingRecord.btGopay.setText("立即支付");
        } else {
            binding.rlParkingRecord.tvInfoPmoney.setVisibility(View.GONE);

            setEnableBtGopay(false);
            binding.rlParkingRecord.btGopay.setText("车场暂未开通快捷支付");
        }

        binding.rlParkingRecord.tvInfoJftime.setVisibility(View.GONE);

    }

    /**
     * CQ停车场全款支付
     */
    public final void hideGoPayViewCQByPark() {
        binding.rlParkingRecord.btGopay.setVisibility(View.VISIBLE);
        // The button stays payable only when lot prepay and property-right payment are both "1".
        // Every other combination goes to setGotoPayBtn, which disables it with a package label.
        if (vehicleInfo != null && !StringUtils.isEmpty(vehicleInfo.getIs_parkpot_prepay()) && "1".equals(vehicleInfo.getIs_parkpot_prepay())) {
            if (!StringUtils.isEmpty(vehicleInfo.getIs_property_right_vehicle_pay()) && vehicleInfo.getIs_property_right_vehicle_pay().equals("1")) {
                binding.rlParkingRecord.btGopay.setText("立即支付");
            } else {
                binding.rlParkingRecord.tvInfoPmoney.setVisibility(View.GONE);
                setGotoPayBtn(vehicleInfo);
            }
        } else {
            binding.rlParkingRecord.tvInfoPmoney.setVisibility(View.GONE);
            setGotoPayBtn(vehicleInfo);
        }

        binding.rlParkingRecord.tvInfoJftime.setVisibility(View.GONE);

    }

    public final void setGotoPayBtn(VehicleInfo vehicleinfo) {
        binding.rlParkingRecord.tvInfoPaymenttotal.setText("0.00");
        String name;
        // Package type "14" is labelled as a property-right vehicle and every other type as
        // monthly. Either way the payment-total label reads 0.00 and the button is disabled.
        switch (vehicleinfo.getPark_business_type()) {
            case "14":
                name = "产权车辆";
                break;
            default:
                name = "包月车辆";
                break;
        }
        binding.rlParkingRecord.btGopay.setVisibility(View.VISIBLE);
        binding.rlParkingRecord.btGopay.setText(name);
        setEnableBtGopay(false);
        binding.rlParkingRecord.tvInfoJftime.setVisibility(View.GONE);
    }

    public final void setEnableBtGopay(boolean state)
    {
        binding.rlParkingRecord.btGopay.setEnabled(state);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Countdown ticks stop while the screen is hidden, and the pause time is kept so onResume
        // can take the missed seconds off.
        pauseTime = DateUtils.currentTimeMillis();
        handler.removeCallbacks(runnable);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Example: 300 seconds left and 120 seconds in the background gives 180, and ticking
        // starts again a second later. The check on time skips this when no countdown is running.
        if(time != null && time > 0) {
            resumeTime = DateUtils.currentTimeMillis();

            Long rtime = (resumeTime - pauseTime) / 1000;
            time = time - rtime;
            handler.removeCallbacks(runnable);
            handler.postDelayed(runnable, 1000);
        }
        // Both arrears totals are fetched again on every resume, so the combined total reflects
        // payments made on other screens.
        getArrearageRecordAmount("1");
    }



    public void showAllArrearageRecordAmount(){
        // The combined total is shown only when both parts have arrived and at least one is
        // non-zero. Example: road 1200 fen and park 800 fen are shown as fen2yuan(2000).
        if (road_amount == -1 || park_amount == -1||(road_amount == 0 && park_amount == 0)) {
            binding.tvArrearageZongjiBiao.setVisibility(View.GONE);
            binding.tvArrearageAmount.setVisibility(View.GONE);
        } else {
            binding.tvArrearageZongjiBiao.setVisibility(View.VISIBLE);
            binding.tvArrearageAmount.setVisibility(View.VISIBLE);
            binding.tvArrearageAmount.setText("￥"+StringUtils.fen2yuan(road_amount+park_amount));
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Reads back the extras written by start. mHandler is also created here, because later
        // calls such as getRecordAmount send messages to it.
        phoneNumber = getUserMobile();
        hphm = getString(INTENT_KEY_IN_HPHM);
        mCarType = getString(INTENT_KEY_IN_CARTYPE);
        hphmtype = getString(INTENT_KEY_IN_HPHMTYPE);
        mHandler = new MainHandler(this);
    }

    @Override
    public void setListener() {
        setRxViewClickListener(new View[]{
                binding.llRightClose,
                binding.rlParkingRecord.btGopay});
    }

    @Override
    public void RxViewClick(View v) {
        super.RxViewClick(v);
        // btnPay in the bottom bar is registered for this callback only after a load returns at
        // least one group.
        if (v == binding.llRightClose) {
            binding.llTopTip.setVisibility(View.GONE);
        } else if (v == binding.rlParkingRecord.btGopay) {
            gotoPay();
        } else if (v == binding.payBottom.btnPay) {
            onPay(hphm, mCarType);
        }
    }

    public final void gotoPay() {
        // Roadside sessions go to the roadside fee calculation. Lot sessions first set
        // parkVehicleInfo, which the fee-result poll needs, and then request the lot fee.
        if (vehicleInfo.getBusiness_type().equals("1")) {//路边

            getRoadCalculateFee(vehicleInfo);
        } else if (vehicleInfo.getBusiness_type().equals("2")) {//停车场

            parkVehicleInfo = vehicleInfo;
            getParkpotBusinessFeeV2_2(vehicleInfo);
        }
    }

    public final void onPay(String hphm, String plate_type) {
        if (adapter == null) {
            return;
        }

        selParkRecordList.clear();
        boolean ispayed = false;
        int activityid = 0;
        // Walks every group and collects each selected child. When several selected records carry
        // an activity id, the last one found is the id passed on, and ispayed only says that at
        // least one was found.
        for (int j = 0; j < adapter.getDataSource().size(); j++) {
            List<ChildParkRecordInfo> datas = adapter.getDataSource().get(j).getChildParkRecordInfos();
            for (ChildParkRecordInfo mdata : datas) {
                if (mdata.isSelect()) {
                    if(mdata.getActivityid() > 0){
                        ispayed = true;
                        activityid = mdata.getActivityid();
                    }
                    this.selParkRecordList.add(ListUtils.getParkRecordInfo(mdata));

                }

            }
        }
        if (selParkRecordList != null && selParkRecordList.size() > 0) {
            // Pays sumMoney as already computed by the selection handlers rather than recomputing
            // it from the collected list. The businesstype "1"/"2" is passed as 1 or 2.
            PayParkingActivity.start(this, vehicleInfo.getPlate_no(), vehicleInfo.getPlate_type(),
                    2, sumMoney, selParkRecordList,
                    DateUtils.currentTime("yyyy-MM-dd HH:mm:ss"), null,
                    false, businesstype.equals("1") ? 1 : 2
                    ,ispayed,activityid);
        } else {
            getUiDelegate().toastShort("您还没有选择停车记录!");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_nobindparking_record;
    }

    @Override
    public boolean setSwipeBackEnable() {
        return false;
    }


    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public BaseViewModel initViewModel() {
        requestViewModel = getBaseViewModel(RequestViewModel.class, new RequestViewModel(getApplication()));
        return requestViewModel;
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter eventCenter) {
        // Local handling runs before the base class sees the event, and a null event is still
        // handed to the base class.
        if (eventCenter != null){
            onEventComming(eventCenter);
        }
        super.onEventMainThread(eventCenter);
    }

    public void onEventComming(EventCenter eventCenter) {
        switch (eventCenter.getEventCode()) {
            // The session refresh only runs when a session was loaded. The re-query code 346
            // reloads the session without the list, while 326 reloads the list only.
            case 316://刷新停车费用
                if (vehicleInfo != null) {

                    refreshVehicleInfo();
                }
                break;
            case 326://已选车 刷新停车记录
                pagenum = 1;
                refreshData();
                getBusinessListByHphm();
                break;
            case 346://刷新我的停车

                isrefreshpark = true;
                getParkInfoByHphm();
                break;
        }
    }

    public VehicleInfo vehicleInfo;
    public IntentFilter filter;
    public NobindParkFeeBroadcastReceiver receiver;
    /**
     * Set once the time receiver has been registered. It stops startServices from registering the
     * receiver twice and tells onDestroy whether it has to unregister.
     */
    public boolean alreadyregister = false;
    /**
     * The session that a delayed-payment fee poll updates. gotoPay and the fee-link listeners
     * point it at vehicleInfo before each lot fee request.
     */
    public VehicleInfo parkVehicleInfo;
    public String hphmtype = "";
    /**
     * When true, getParkInfoByHphm updates only the panel and just stops the spinner. When false
     * it also shows a wait dialog and reloads the unpaid list.
     */
    public boolean isrefreshpark;

    public LinearLayout llMycollectionBottomDialog;
    public TextView tvSelect;
    public LinearLayout llSelectAll;
    public TextView tvSelectAll;
    public ImageView ivSelectAll;
    public TextView tvSum;

    /**
     * 获取停车路边停车信息
     */
    public final void getBusinessListByHphm() {

        // The page size setting is read again on every load, so a changed setting takes effect on
        // the next refresh. A non-numeric value would make parseInt throw here.
        Global.sys_unpay_display_count_per_page = MMKVUtils.getString("sys_unpay_display_count_per_page", "100");
        PAGE_SIZE = 100;
        PAGE_SIZE = Integer.parseInt(Global.sys_unpay_display_count_per_page);
        Map<String, Object> mParams = new HashMap<>();
        mParams.put("mobilenum", phoneNumber);
        mParams.put("plate_no", hphm);
        mParams.put("plate_type", mCarType);
        mParams.put("type", businesstype);
        mParams.put("pageNum", "1");
        mParams.put("pageSize", PAGE_SIZE + "");
        // Filter dates hold only the day and are widened to whole-day bounds: start at 00:00:00,
        // end at 23:59:59.
        if(!StringUtils.isEmpty(startDate)){
            mParams.put("start_time", startDate+" 00:00:00");
        }
        if(!StringUtils.isEmpty(endDate)){
            mParams.put("end_time", endDate+" 23:59:59");
        }
        requestViewModel.getBusinessListByHphm(mParams).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> objectBaseDto) {
                hideWaitDialog();
                hideRefresh();
                // Status "0" is success and "-1" a server error whose errorcode picks re-login
                // (15, 18, 110066), forced update (25) or an error state. "-99" only hides the
                // bottom pay bar.
                if (objectBaseDto.getStatusCode().equals("0")) {
                    setBarScrollEnable(true, binding.abLayout);
                    ParkRecordListNewItem parkRecordListResponse = (ParkRecordListNewItem) objectBaseDto.getData();

                    if (parkRecordListResponse != null) {
                        List<ParkRecordListNewResponse> mPendingPayRecordList = parkRecordListResponse.getList();

                        if (mPendingPayRecordList != null && mPendingPayRecordList.size() > 0) {
                            try {
                                // When the server has more records than one page holds, a tip
                                // shows the full count and the full amount due. Example: total 250
                                // with PAGE_SIZE 100 shows "总欠费条数：250（单次显示100条）".
                                if (parkRecordListResponse.getTotal() > PAGE_SIZE) {
                                    int recordAmount = parkRecordListResponse.getRepayment_total();
                                    int total = parkRecordListResponse.getTotal();
                                    initRecordNum(false, total, recordAmount);
                                } else {
                                    initRecordNum(true, 0, 0);
                                }

                                if (pagenum > 1) {
                                    pkRecordList.addAll(mPendingPayRecordList);
                                } else {
                                    pkRecordList.clear();
                                    pkRecordList.addAll(mPendingPayRecordList);

                                    binding.stateView.setVisibility(View.GONE);

                                    binding.rvCarlist.setVisibility(View.VISIBLE);
                                }

                                // Records are grouped with "-1" for roadside and "2" for lot. The
                                // server's is_quickpay_secret flag is passed along with them.
                                List<GroupParkRecord> groupParkRecords = ListUtils.groupParkRecordByGroupidNew(pkRecordList,
                                        businesstype.equals("1") ? "-1" : "2",parkRecordListResponse.getIs_quickpay_secret());
                                adapter.setItemFromList(groupParkRecords);
                                if (pagenum <= 1) {

                                    // On a fresh first page, group 0 is preselected so that its
                                    // total is ready to pay without any tap.
                                    selectFirstAll();
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            onShowSelect();

                        } else if (mPendingPayRecordList == null || mPendingPayRecordList.size() == 0) {
                            // An empty list with is_hide_business "1" means the records are hidden
                            // for privacy. The empty state text then says the owner has to log in
                            // to pay.
                            if(parkRecordListResponse.getIs_hide_business().equals("1")){//秘密隐私停车

                                binding.stateView.setMsg("车辆已开启隐私保护，需车主登录后缴费");
                            }
                            initRecordNum(true, 0, 0);
                            if (pagenum == 1) {//第一页
                                binding.payBottom.tvMoney.setText("￥0.00");
                                pkRecordList.clear();
                                selectIndex = 0;
                                binding.payBottom.tvChooseRecordNum.setText("(已选" + selectIndex + ")");
                                adapter.setItemFromList(new ArrayList<>());

                                binding.stateView.setVisibility(View.VISIBLE);

                                binding.rvCarlist.setVisibility(View.INVISIBLE);

                                binding.payBottom.btnPay.setEnabled(false);

                            }

                        }
                        // Gives the list view the current page and the server's page count after
                        // every successful response, whether or not records came back.
                        binding.rvCarlist.setPage(pagenum, parkRecordListResponse.getTotalpages());

                        // The item count decides the final state. With no groups the empty view
                        // replaces the list, the pay bar hides and the header shrinks to its fixed
                        // height. With groups the pay bar shows and btnPay is wired up.
                        if (adapter.getItemCount() < 1) {

                            binding.stateView.setVisibility(View.VISIBLE);

                            binding.rvCarlist.setVisibility(View.INVISIBLE);

                            binding.payBottom.btnPay.setEnabled(false);
                            binding.payBottom.llMycollectionBottomDialog.setVisibility(View.GONE);
                            setBarScrollEnable(false, binding.abLayout);
                        } else {
                            binding.payBottom.llMycollectionBottomDialog.setVisibility(View.VISIBLE);
                            setRxViewClickListener(new View[]{
                                    binding.payBottom.btnPay});
                        }
                    } else {//停车记录列表数据为空，则隐藏底部支付区域
                        binding.payBottom.llMycollectionBottomDialog.setVisibility(View.GONE);
                    }
                } else if (objectBaseDto.getStatusCode().equals("-1")) {
                    int errorcode = ((BaseResponse) objectBaseDto.getData()).getErrorcode();
                    if (errorcode == 15 || errorcode == 18 || errorcode == 110066) {
                        //token失效 重新登录
                        showReLoginDialog(objectBaseDto.getStatusDesc());


                    } else if (errorcode == 25) {// 版本过低强制更新
                        showUpdateDialog(((BaseResponse) objectBaseDto.getData()).getDescription());
                    } else {
                        showTipDialog(2, ((BaseResponse) objectBaseDto.getData()).getDescription());
                        // The error dialog and netError are shown either way, but the list and
                        // totals are only cleared when the failed request was for page 1.
                        if (pagenum == 1) {//第一页
                            binding.payBottom.tvMoney.setText("￥0.00");
                            pkRecordList.clear();
                            selectIndex = 0;
                            binding.payBottom.tvChooseRecordNum.setText("(已选" + selectIndex + ")");
                            adapter.setItemFromList(new ArrayList<>());
                        }
                        netError();
                        setBarScrollEnable(false, binding.abLayout);
                        binding.payBottom.llMycollectionBottomDialog.setVisibility(View.GONE);

                    }
                } else if (objectBaseDto.getStatusCode().equals("-99")) {
                    binding.payBottom.llMycollectionBottomDialog.setVisibility(View.GONE);
                }


            }

        });


    }

    /**
     * Passing true hides the record-count tip. Passing false shows it with the server's total
     * count, the current PAGE_SIZE and the total amount converted from fen.
     */
    public void initRecordNum(boolean isshow, int total, int amount) {
        if (isshow) {
            binding.llRecordNumTip.setVisibility(View.GONE);
        } else {
            binding.llRecordNumTip.setVisibility(View.VISIBLE);
            binding.tvRecordNum.setText("总欠费条数：" + total + "（单次显示" + PAGE_SIZE + "条）");
            binding.tvRecordAmount.setText("总欠费金额：" + StringUtils.fen2yuan(amount));
        }
    }


    /**
     * 未缴费时间选择框
     */
    public final void addRvHeaderView(){

        // The date maps are created here, so checkValue and the picker callback must not run
        // before this method.
        startDateMap = new HashMap<>();
        endDateMap = new HashMap<>();
        NoBindParkRecordHeaderView noBindParkRecordHeaderView = new NoBindParkRecordHeaderView(this);
        rlStarttime = noBindParkRecordHeaderView.findViewById(R.id.rl_starttime);
        tvStarttime = noBindParkRecordHeaderView.findViewById(R.id.tv_starttime);
        flSdelete = noBindParkRecordHeaderView.findViewById(R.id.fl_sdelete);
        ivSdelete = noBindParkRecordHeaderView.findViewById(R.id.iv_sdelete);
        rlEndtime = noBindParkRecordHeaderView.findViewById(R.id.rl_endtime);
        tvEndtime = noBindParkRecordHeaderView.findViewById(R.id.tv_endtime);
        flEdelete = noBindParkRecordHeaderView.findViewById(R.id.fl_edelete);
        ivEdelete = noBindParkRecordHeaderView.findViewById(R.id.iv_edelete);
        tvFilter = noBindParkRecordHeaderView.findViewById(R.id.tv_filter);
        rlStarttime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // seleDateType tells the picker callback which field to fill: 1 for start, 2 for
                // end.
                seleDateType = 1;
                chooseStartOrEndDate("");
            }
        });
        flSdelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing a date removes it only from the current type's map; the other tab's
                // date stays.
                tvStarttime.setText("");
                startDate = "";
                if (startDateMap != null && startDateMap.containsKey(businesstype)) {
                    startDateMap.remove(businesstype);
                }
                flSdelete.setVisibility(View.INVISIBLE);
            }
        });
        rlEndtime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The end date can only be picked after a start date, and the start date is handed
                // to the picker when the end is chosen.
                if (StringUtils.isEmpty(startDate)) {
                    showTipDialog(3, "请选择开始时间");
                    return;
                }
                seleDateType = 2;
                chooseStartOrEndDate(startDate);
            }
        });
        flEdelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvEndtime.setText("");
                endDate = "";
                if (endDateMap != null && endDateMap.containsKey(businesstype)) {
                    endDateMap.remove(businesstype);
                }
                flEdelete.setVisibility(View.INVISIBLE);
            }
        });
        //确认
        tvFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list reloads only when checkValue accepts the dates, always starting from
                // page 1.
                if (checkValue()) {
                    pagenum = 1;
                    getBusinessListByHphm();
                }
            }
        });

        binding.llFliter.addView(noBindParkRecordHeaderView);

    }

    /**
     * Reloads both dates from the current type's maps, so a date saved for the other tab is not
     * used. It rejects a start after the end and an end without a start. With no dates, or only a
     * start, it accepts.
     */
    public final boolean checkValue() {

        startDate = startDateMap.get(businesstype);
        endDate = endDateMap.get(businesstype);
        if (!StringUtils.isEmpty(startDate) && !StringUtils.isEmpty(endDate)
                && DateUtils.compare_date(startDate, endDate) > 0) {
            showTipDialog(3, "开始时间不能大于结束时间，请重新选择!");
            return false;
        }
        if (!StringUtils.isEmpty(endDate) && StringUtils.isEmpty(startDate)) {
            showTipDialog(3, "请您选择入场开始时间!");
            return false;
        }
        return true;
    }

    public int seleDateType;
    public String startDate, endDate;

    public final void chooseStartOrEndDate(String startDate) {
        // The startDate parameter hides the field of the same name, which is why the callback
        // writes through NobindParkingRecordActivity.this. The chosen date is saved under the
        // current businesstype.
        MethodUtils.initTimePicker(this, startDate,
                new MethodUtils.PickerOneListener() {
                    @Override
                    public void CenterListener(String selectProvince, int where) {
                        if (seleDateType == 1) {
                            NobindParkingRecordActivity.this.startDate = selectProvince;
                            tvStarttime.setText(NobindParkingRecordActivity.this.startDate);
                            startDateMap.put(businesstype, NobindParkingRecordActivity.this.startDate);
                            flSdelete.setVisibility(View.VISIBLE);
                        } else {
                            endDate = selectProvince;
                            tvEndtime.setText(endDate);
                            endDateMap.put(businesstype, endDate);
                            flEdelete.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }


    public final void onShowSelect() {
        if (adapter == null) {
            return;
        }
        adapter.notifyDataSetChanged();
    }



    /**
     * 请求停车场停车信息
     * 根据获取的车辆停车状态 如果是在停则展示 否则不展示
     * 同时获取停车记录列表信息
     */
    public final void getParkInfoByHphm() {

        // Only the phone number, plate and plate type are sent. The response decides whether the
        // session panel is shown at all.
        Map<String, Object> mparams = new HashMap<>();
        mparams.put("mobilenum", phoneNumber);
        mparams.put("plate_no", hphm);
        mparams.put("plate_type", mCarType);

        requestViewModel.getParkInfoByHphm(mparams).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> response) {
                hideWaitDialog();

                if (response.getStatusCode().equals("0")) {
                    vehicleInfo = (VehicleInfo) response.getData();
                    if (vehicleInfo != null) {
                        // park_state "0" hides the panel, and "1" binds it. Lot sessions also
                        // start the time-broadcast receiver. Any other state leaves the panel as
                        // it was.
                        if (vehicleInfo.getPark_state().equals("0")) {
                            //出区
                            binding.rlParkingRecord.rlParkingRecord.setVisibility(View.GONE);

                        } else if (vehicleInfo.getPark_state().equals("1")) {
                            binding.rlParkingRecord.rlParkingRecord.setVisibility(View.VISIBLE);
                            bindParkingVechiData();
                            if (vehicleInfo.getBusiness_type().equals("2")) {
                                startServices();//停车场获取消息更新面板

                            }
                            // is_share "1" shows the sharing badge and "2" the off-peak label. The
                            // GONE resets run only when is_share is null.
                            if (vehicleInfo.getIs_share() != null) {
                                if (vehicleInfo.getIs_share().equals("1")) {

                                    binding.rlParkingRecord.alGongxiang.setVisibility(View.VISIBLE);

                                } else if (vehicleInfo.getIs_share().equals("2")) {

                                    binding.rlParkingRecord.tvStaggershare.setVisibility(View.VISIBLE);
                                }
                            } else {

                                binding.rlParkingRecord.alGongxiang.setVisibility(View.GONE);

                                binding.rlParkingRecord.tvStaggershare.setVisibility(View.GONE);
                            }

                        }
                    } else {
                        binding.rlParkingRecord.rlParkingRecord.setVisibility(View.GONE);
                    }

                    if (!isrefreshpark) {
                        showWaitDialog("正在获取该车辆的历史欠费...");
                        // For a lot session the lot tab is checked. Checking it fires the tab
                        // listener, which loads the list itself, so the list is loaded directly
                        // only when the tab was already checked, and is never fetched twice.
                        if (vehicleInfo != null && vehicleInfo.getBusiness_type() != null && vehicleInfo.getBusiness_type().equals("2")) {

                            if (!binding.rbTcc.isChecked()) {
                                binding.rbTcc.setChecked(true);
                            } else {

                                getBusinessListByHphm();
                            }
                        } else {
                            getBusinessListByHphm();
                        }
                    } else {
                        hideRefresh();
                    }

                } else if (response.getStatusCode().equals("-1")) {
                    CheckError(response);
                    hideRefresh();
                } else if (response.getStatusCode().equals("-99")) {
                    hideRefresh();
                }

            }
        });

    }

    public final void startServices() {
        // Registered on the base context, and only once per activity. onDestroy undoes the
        // registration using the same flag.
        if (!alreadyregister) {
            getBaseContext().registerReceiver(receiver, filter);
        }
        alreadyregister = true;


    }

    @Override
    public void onDestroy() {
        if (alreadyregister) {
            getBaseContext().unregisterReceiver(receiver);
            alreadyregister = false;
        }
        super.onDestroy();
    }

    /**
     * 计算路内停车费用
     *
     * @param vehicleInfo
     */
    public final void getRoadCalculateFee(VehicleInfo vehicleInfo) {
        showWaitDialog("正在获取路内停车费用...");
        Map<String, Object> mparams = new HashMap<>();
        mparams.put("mobilenum", phoneNumber);
        mparams.put("uuid", vehicleInfo.getUuid());
        requestViewModel.getRoadCalculateFee(mparams).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> response) {
                if (response.getStatusCode().equals("0")) {
                    GetRoadCalculateFee fee = (GetRoadCalculateFee) response.getData();
                    if (fee != null) {
                        //关闭预支付后 走弹窗显示逻辑
                        if (!StringUtils.isEmpty(Global.roadside_prepay) && "1".equals(Global.roadside_prepay)) {
                            //1,开启预支付 2,未开启
                            boolean paychanged = false;
                            vehicleInfo.setPayment(fee.getPayment());
                            vehicleInfo.setPay_preferential(fee.getPay_preferential());
                            if (vehicleInfo.getPayment_total() != fee.getPaymenttotal()) {
                                vehicleInfo.setPayment_total(fee.getPaymenttotal());
                                paychanged = true;
                            }
                            // This local sumMoney hides the field of the same name, so the bottom
                            // bar selection total is left untouched.
                            int sumMoney = vehicleInfo.getPayment_total() - (vehicleInfo.getPayment() + vehicleInfo.getPay_preferential());
                            if (sumMoney <= 0) {
                                showTipDialog(3, "没有产生停车费用!");
                            } else {
                                PayParkingActivity.start(NobindParkingRecordActivity.this, vehicleInfo.getPlate_no(), vehicleInfo.getPlate_type(), 1, sumMoney, null,
                                        DateUtils.currentTime("yyyy-MM-dd HH:mm:ss"), vehicleInfo,
                                        paychanged, 1,false,fee.getActivityid());
                            }
                        } else {
                            showLuNeiDialog(fee);
                        }
                    } else {
                        showTipDialog(3, "没有可用的费率!");
                    }
                } else if (response.getStatusCode().equals("-1")) {
                    CheckError(response);
                }

            }
        });
    }

    /**
     * 计算停车场费用
     *
     * @param vehicleInfo
     */
    public final void getParkpotBusinessFee(VehicleInfo vehicleInfo) {
        showWaitDialog("正在获取停车场停车费用...");
        Map<String, Object> mparams = new HashMap<>();
        mparams.put("mobilenum", phoneNumber);
        mparams.put("uuid", vehicleInfo.getUuid());
        requestViewModel.getParkpotBusinessFee(mparams).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> response) {
                if (response.getStatusCode().equals("0")) {
                    GetParkpotBusinessFeeResponse fee = (GetParkpotBusinessFeeResponse) response.getData();
                    if (fee != null) {
                        if (vehicleInfo != null) {
                            boolean paychanged = false;
                            vehicleInfo.setPayment(fee.getPayment());
                            vehicleInfo.setPay_preferential(fee.getPay_preferential());
                            if (vehicleInfo.getPayment_total() != fee.getPayment_total()) {
                                vehicleInfo.setPayment_total(fee.getPayment_total());
                                paychanged = true;
                            }

                            vehicleInfo.setService_type((fee.getService_type() != null && fee.getService_type().equals("2")) ? "2" : "1");

                            int sumMoney;
                            if ((fee.getService_type() != null && fee.getService_type().equals("2"))) {//2 缓下支付业务停车
                                sumMoney = fee.getOut_trade_totalfee();
                                vehicleInfo.setOut_trade_no(fee.getOut_trade_no());
                                vehicleInfo.setOut_trade_time(fee.getOut_trade_time());
                                vehicleInfo.setOut_trade_totalfee(fee.getOut_trade_totalfee());
                            } else {
                                sumMoney = vehicleInfo.getPayment_total() - (vehicleInfo.getPayment() + vehicleInfo.getPay_preferential());
                            }

                            if (sumMoney <= 0) {
                                showTipDialog(3, "没有产生停车费!");
                            } else {
                                PayParkingActivity.start(NobindParkingRecordActivity.this, vehicleInfo.getPlate_no(), vehicleInfo.getPlate_type(), 1, sumMoney, null,
                                        DateUtils.currentTime("yyyy-MM-dd HH:mm:ss"), vehicleInfo,
                                        paychanged, 2,false,0);
                            }
                        } else {
                            showTipDialog(3, "没有可用的费率!");
                        }
                    } else {
                        showTipDialog(3, "没有可用的费率!");
                    }
                } else if (response.getStatusCode().equals("-1")) {
                    CheckError(response);
                }

            }
        });
    }

    /**
     * 计算停车场费用 是否弹出 支付选择界面
     *
     * @param vehicleInfo
     */
    private void getParkpotBusinessFeeV2_2(VehicleInfo vehicleInfo) {
        showWaitDialog("正在获取停车场停车费用...");
        Map<String, Object> mparams = new HashMap<>();
        mparams.put("mobilenum", phoneNumber);
        mparams.put("uuid", vehicleInfo.getUuid());
        requestViewModel.getParkpotBusinessFeeV2(mparams).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> response) {
                if (response.getStatusCode().equals("0")) {
                    GetParkpotBusinessFeeResponse fee = (GetParkpotBusinessFeeResponse) response.getData();
                    if (fee != null) {
                        // Saved even when the session is later missing, so showParkPotDialog can
                        // show the server's end time.
                        end_time = fee.getEnd_time();
                        if (vehicleInfo != null) {
                            boolean paychanged = false;
                            vehicleInfo.setPayment(fee.getPayment());
                            vehicleInfo.setPay_preferential(fee.getPay_preferential());
                            if (vehicleInfo.getPayment_total() != fee.getPayment_total()) {
                                vehicleInfo.setPayment_total(fee.getPayment_total());
                                paychanged = true;
                            }

                            vehicleInfo.setService_type((fee.getService_type() != null && fee.getService_type().equals("2")) ? "2" : "1");

                            int sumMoney;
                            if ((fee.getService_type() != null && fee.getService_type().equals("2"))) {//2 缓下支付业务停车
                                //发起请求 并且结果轮询 获取真实出场应缴费用
                                PARKFEE_REQUESTCOUNT = 1;
                                requestid = fee.getRequestid();
                                showWaitDialog("费用请求中。。。");
                                getMqParkpotBusinessFeeByRequestid_2();
                                return;
                            } else {
                                sumMoney = vehicleInfo.getPayment_total() - (vehicleInfo.getPayment() + vehicleInfo.getPay_preferential());
                            }
                            toPay_2(sumMoney, paychanged, vehicleInfo);
                        } else {
                            showTipDialog(3, "没有可用的费率!");
                        }
                    } else {
                        showTipDialog(3, "没有可用的费率!");
                    }
                } else if (response.getStatusCode().equals("-1")) {
                    if (getActivity() instanceof AppActivity) {
                        ((AppActivity) getActivity()).CheckError(response);
                    }
                }

            }
        });
    }

    /**
     * A due amount of zero or less shows a no-fee tip. Lots with prepay "1" open the pay screen;
     * other lots only get a dialog with the amount and end time.
     */
    private void toPay_2(int sumMoney, boolean paychanged, VehicleInfo vehicleInfo) {
        if (sumMoney <= 0) {
            showTipDialog(3, "没有产生停车费!");
        } else {
            if (!StringUtils.isEmpty(vehicleInfo.getIs_parkpot_prepay()) && "1".equals(vehicleInfo.getIs_parkpot_prepay())) {
                PayParkingActivity.start(NobindParkingRecordActivity.this, vehicleInfo.getPlate_no(), vehicleInfo.getPlate_type(), 1, sumMoney, null,
                        DateUtils.currentTime("yyyy-MM-dd HH:mm:ss"), vehicleInfo,
                        paychanged, 2,false,0);
            } else {
                showParkPotDialog(sumMoney);
            }

        }
    }

    /**
     * 根据获取到的请求id，请求的次数获取最新mq结果 sendMessageDelayed
     */
    private void getMqParkpotBusinessFeeByRequestid_2() {
        // The send time is stamped before the request goes out, and MainHandler measures the
        // 2-second gap from it.
        requestBeginTime = System.currentTimeMillis();
        Map<String, Object> mparams = new HashMap<>();
        mparams.put("mobilenum", phoneNumber);
        mparams.put("requestid", requestid);
        mparams.put("request_count", PARKFEE_REQUESTCOUNT);//请求次数
        requestViewModel.getMqParkpotBusinessFeeByRequestid(mparams).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> response) {
                if (response.getStatusCode().equals("0")) {
                    ParkpotMQFeeResponse fee = (ParkpotMQFeeResponse) response.getData();
                    // A result_code other than "0" means the fee is not ready yet. That case, like
                    // a network error or an error status, goes to dealWithPayFeeQuery_2 for
                    // another attempt.
                    if ("0".equals(fee.getResult_code())) {
                        //请求成功
                        hideWaitDialog();
                        boolean paychanged = false;
                        // The result is written into parkVehicleInfo, not vehicleInfo. The amount
                        // paid is out_trade_totalfee, not total minus paid.
                        if (parkVehicleInfo.getPayment_total() != fee.getPayment_total()) {
                            parkVehicleInfo.setPayment_total(fee.getPayment_total());
                            paychanged = true;
                        }
                        parkVehicleInfo.setOut_trade_no(fee.getOut_trade_no());
                        parkVehicleInfo.setOut_trade_time(fee.getOut_trade_time());
                        parkVehicleInfo.setOut_trade_totalfee(fee.getOut_trade_totalfee());
                        int sumMoney = fee.getOut_trade_totalfee();
                        toPay_2(sumMoney, paychanged, parkVehicleInfo);
                    } else {
                        dealWithPayFeeQuery_2();
                    }
                } else if (response.getStatusCode().equals("-1")) {
                    CheckErrorSecond(response, new AppActivity.ErrorCallBack() {
                        @Override
                        public void onError() {
                            dealWithPayFeeQuery_2();
                        }
                    });

                } else if (response.getStatusCode().equals("-99")) {
                    dealWithPayFeeQuery_2();
                } else {
                    dealWithPayFeeQuery_2();
                }

            }
        });
    }

    private void dealWithPayFeeQuery_2() {
        showWaitDialog("费用请求中。。。");
        // Allows at most three polls. Each retry is a 1-second delayed message that MainHandler
        // re-posts until more than 2 seconds have passed since the previous poll went out, so
        // attempts are spaced by roughly 2 to 3 seconds.
        if (PARKFEE_REQUESTCOUNT >= 3) {
            hideWaitDialog();
            showTipDialog(3, "请求超时,请稍后再试！");
            return;
        }
        //延时请求mq结果
        mHandler.sendEmptyMessageDelayed(MSG_WHAT_REQUESTMQ, 1 * 1000);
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

    /**
     * Uses the same list endpoint as the visible list, but without paging or date parameters, to
     * total the arrears of one type. A type "1" success chains a type "2" request, so the road
     * total is fetched first.
     */
    public final void getArrearageRecordAmount(String type) {
        Map<String, Object> mParams = new HashMap<>();
        mParams.put("mobilenum", phoneNumber);
        mParams.put("plate_no", hphm);
        mParams.put("plate_type", mCarType);
        mParams.put("type", type);
        requestViewModel.getBusinessListByHphm(mParams).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> objectBaseDto) {
                // This response also closes the wait dialog and the refresh spinner, even when it
                // arrives after the visible list.
                hideWaitDialog();
                hideRefresh();
                if (objectBaseDto.getStatusCode().equals("0")) {

                    ParkRecordListNewItem parkRecordListResponse = (ParkRecordListNewItem) objectBaseDto.getData();

                    if (parkRecordListResponse != null) {
                        List<ParkRecordListNewResponse> mPendingPayRecordList = parkRecordListResponse.getList();
                        if (mPendingPayRecordList != null && mPendingPayRecordList.size() > 0) {
                            try {
                                List<GroupParkRecord> groupParkRecords = ListUtils.groupParkRecordByGroupidNew(mPendingPayRecordList,
                                        type.equals("1") ? "-1" : "2",parkRecordListResponse.getIs_quickpay_secret());
                                getRecordAmount(groupParkRecords, type);
                                if (type.equals("1")) {
                                    getArrearageRecordAmount("2");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (mPendingPayRecordList == null || mPendingPayRecordList.size() == 0) {
                            //如果当前查询结果隐藏，则使用返回的欠费总额
                            if (parkRecordListResponse.getIs_hide_business().equals("1")) {//秘密隐私停车
                                getRecordAmountWithHidden(parkRecordListResponse.getRepayment_total(), type);
                            } else {
                                getRecordAmount(new ArrayList<>(), type);
                            }

                            if (type.equals("1")) {
                                getArrearageRecordAmount("2");
                            }
                        }

                    }

                }


            }

        });

    }

    /**
     * 统计欠费金额并发送到主线程显示
     *
     * @param groupParkRecordList
     */
    public void getRecordAmount(List<GroupParkRecord> groupParkRecordList, String type) {
        Message msg = Message.obtain();
        int amount = 0;
        for (GroupParkRecord groupParkRecord : groupParkRecordList) {
            List<ChildParkRecordInfo> childParkRecordInfoList = groupParkRecord.getChildParkRecordInfos();
            for (ChildParkRecordInfo childParkRecordInfo : childParkRecordInfoList) {
                amount = amount + childParkRecordInfo.getPaymenttotal() - (childParkRecordInfo.getPayment()
                        + childParkRecordInfo.getPaypreferential());
            }
        }
        msg.arg1 = amount;
        if (type.equals("1")) {
            msg.what = MSG_WHAT_ROADAMOUNT;
        } else if (type.equals("2")) {
            msg.what = MSG_WHAT_PARKAMOUNT;
        }
        mHandler.sendMessage(msg);
    }

    /**
     * Sends a total taken straight from the server, in the same message format as getRecordAmount.
     */
    public void getRecordAmountWithHidden(int amount, String type) {
        Message msg = Message.obtain();
        msg.arg1 = amount;
        if (type.equals("1")) {
            msg.what = MSG_WHAT_ROADAMOUNT;
        } else if (type.equals("2")) {
            msg.what = MSG_WHAT_PARKAMOUNT;
        }
        mHandler.sendMessage(msg);
    }

    /**
     * 主线程消息分派类
     */
    public static class MainHandler extends UIHandler<NobindParkingRecordActivity> {

        public MainHandler(NobindParkingRecordActivity activity) {
            super(activity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            NobindParkingRecordActivity activity = this.weakReference.get();
            if (activity != null) {
                switch (msg.what) {
                    case MSG_WHAT_REFRESHPARKINGCAR:
                        //获取到停车信息，设置停车信息，显示相关数据
                        activity.bindParkingVechiData();
                        break;
                    case MSG_WHAT_ROADAMOUNT:
                        activity.road_amount = msg.arg1;
                        activity.showAllArrearageRecordAmount();
                        break;
                    case MSG_WHAT_PARKAMOUNT:
                        activity.park_amount = msg.arg1;
                        activity.showAllArrearageRecordAmount();
                        break;
                    case MSG_WHAT_REQUESTMQ:
                        // A poll retry is only sent once more than 2 seconds have passed since the
                        // previous poll. Otherwise the same message is posted again one second
                        // later.
                        if (System.currentTimeMillis() - activity.requestBeginTime > 2 * 1000) {
                            activity.PARKFEE_REQUESTCOUNT++;
                            activity.getMqParkpotBusinessFeeByRequestid_2();
                        } else {
                            activity.mHandler.sendEmptyMessageDelayed(MSG_WHAT_REQUESTMQ, 1 * 1000);
                        }
                        break;
                }
            }
        }
    }

    /**
     * 显示当前金额
     */
    public final void showParkPotDialog(int totalFee) {
        // A missing server end time is replaced by the current time before the amount dialog
        // opens.
        if(StringUtils.isEmpty(end_time)) {
            end_time = DateUtils.currentTime("yyyy-MM-dd HH:mm:ss");
        }
        new LuNeiAmountDialog.Builder(this)
                .setValue(StringUtils.fen2yuan(totalFee)
                        , end_time)
                .show();
    }

    /**
     * 路内计算费用
     *
     * @param fee 根据费用展示
     */
    @SuppressLint("DefaultLocale")
    public final void showLuNeiDialog(GetRoadCalculateFee fee) {
        // Shows the roadside total from the calculation response together with its end time, with
        // no payment step.
        new LuNeiAmountDialog.Builder(this)
                .setValue(StringUtils.fen2yuan(fee.getPaymenttotal())
                        , fee.getEndtime())
                .show();

    }


    public final void refreshVehicleInfo() {
        // Only runs while the session panel is visible. The parking time is worked out again from
        // park_time_str on a new thread, and rebinding goes back to the main thread through a
        // MSG_WHAT_REFRESHPARKINGCAR message.
        if (binding.rlParkingRecord.rlParkingRecord.getVisibility() == View.VISIBLE) {
            new Thread(new ComputerRunnable(new ComputerRunnable.MyInterface() {
                public boolean isChanged = false;

                @Override
                public void calParkTimeandPrice(VehicleInfo vehicleinfo) {
                    if (vehicleinfo.getPark_state().equals("1")) {
                        isChanged = true;
                        int holding_time = DateUtils.getTimeForPark(vehicleinfo.getPark_time_str());
                        vehicleinfo.setHolding_time(holding_time);

                        int holding_second = DateUtils.getSecondTimeForPark(vehicleinfo.getPark_time_str()).intValue();
                        vehicleinfo.setHolding_second(holding_second);

                    }
                    if (isChanged) {
                        isChanged = false;

                        mHandler.sendMessage(mHandler.obtainMessage(MSG_WHAT_REFRESHPARKINGCAR));
                    }
                }
            }, vehicleInfo)).start();
        }
    }

    /**
     * 已选车 刷新首层 元素选中状态 全选待选状态
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    public final void selectFirstAll() {
        selectIndex = 0;

        sumMoney = 0;
        //所有item全选

        List<ChildParkRecordInfo> datas = adapter.getDataSource().get(0).getChildParkRecordInfos();
        sameUUID(datas);

        if (businesstype.equals("1")) {//路内全选
            for (ChildParkRecordInfo mdata : datas) {
                mdata.setSelect(true);
                mdata.setEnable(true);
                selectIndex++;
                money = mdata.getPaymenttotal() - (mdata.getPayment() + mdata.getPaypreferential());
                sumMoney = sumMoney + money;
            }
        } else {//即停订单 相同的uuid 选择一个

            for (int i = 0; i < datas.size(); i++) {
                ChildParkRecordInfo mdata = datas.get(i);

                if (map_uuid.containsKey(mdata.getUuid())) {
                    if (map_uuid.get(mdata.getUuid()).equals(i + "")) {
                        mdata.setSelect(true);
                        mdata.setEnable(true);
                        selectIndex++;
                        money = mdata.getPaymenttotal() - (mdata.getPayment() + mdata.getPaypreferential());
                    } else {
                        mdata.setSelect(false);
                        mdata.setEnable(false);
                        money = 0;
                    }
                } else {
                    map_uuid.put(mdata.getUuid(), i + "");
                    mdata.setSelect(true);
                    mdata.setEnable(true);
                    selectIndex++;
                    money = mdata.getPaymenttotal() - (mdata.getPayment() + mdata.getPaypreferential());
                }

                sumMoney = sumMoney + money;
            }

        }

        binding.payBottom.tvMoney.setText("￥" + StringUtils.fen2yuan(sumMoney));
        binding.payBottom.tvChooseRecordNum.setText("(已选" + selectIndex + ")");
        //数据都就位后 才允许手动支付
        binding.payBottom.btnPay.setEnabled(true);
    }


    /**
     * Rebuilds map_uuid from the children already selected, so a uuid keeps the index of its
     * selected child and later duplicates are treated as the disabled copies.
     */
    public final void sameUUID(List<ChildParkRecordInfo> datas) {
        map_uuid.clear();
        for (int i = 0; i < datas.size(); i++) {
            if (datas.get(i).isSelect()) {
                map_uuid.put(datas.get(i).getUuid(), i + "");
            }
        }
    }


    /**
     * 点击子item的处理事件
     *
     * @param groupPosition
     * @param childPosition
     * @param holder
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    public final void handelSelectForPark(int groupPosition, int childPosition, BaseViewHolder holder) {
        if (adapter == null) {
            return;
        }
        ChildParkRecordInfo childParkRecordInfo = adapter.getDataSource().get(groupPosition).getChildParkRecordInfos().get(childPosition);
        //统计当前组已选中的数量
        selectIndex = 0;
        int seltotal = adapter.getDataSource().get(groupPosition).getChildParkRecordInfos().size();
        for (int i = 0; i < seltotal; i++) {
            ChildParkRecordInfo childdata = adapter.getDataSource().get(groupPosition).getChildParkRecordInfos().get(i);
            if (childdata.isSelect()) {
                selectIndex++;
            }
        }
        boolean iscsonesave = false;//是否是另外一个子item选中 相同uuid是互斥
        if (!childParkRecordInfo.isEnable()) {//不可选
            return;
        }
        if (!childParkRecordInfo.isSelect()) {//当前未选中 则置为选中
            selectIndex++;
            childParkRecordInfo.setSelect(true);
            if (!businesstype.equals("1")) {//即停 相同的uuid不能再被选中

                List<ChildParkRecordInfo> datas = adapter.getDataSource().get(groupPosition).getChildParkRecordInfos();
                for (int i = 0; i < datas.size(); i++) {
                    ChildParkRecordInfo mdata = datas.get(i);
                    if (i == childPosition) {
                    } else {
                        // Selecting a lot child disables its same-uuid siblings and enables every
                        // other sibling, so the group holds one selectable record per uuid.
                        if (childParkRecordInfo.getUuid().equals(mdata.getUuid())) {
                            mdata.setEnable(false);
                        } else {
                            mdata.setEnable(true);
                        }
                    }
                }
            }
            iscsonesave = true;

        } else {//取消选中
            //获取当前item的状态 考虑跨组uuid互为一个的情况
            childParkRecordInfo.setSelect(false);
            selectIndex--;
            iscsonesave = false;
            // On deselection, every group with the same group id is scanned. Same-uuid siblings
            // are enabled again, and iscsonesave records whether some other-uuid child there is
            // still selected.
            for (int i = 0; i < adapter.getDataSource().size(); i++) {
                if (adapter.getDataSource().get(i).getHead().getGroupid().equals(childParkRecordInfo.getGroupid())) {
                    List<ChildParkRecordInfo> datas = adapter.getDataSource().get(i).getChildParkRecordInfos();
                    for (ChildParkRecordInfo mdata : datas) {//相同uuid多车场一个
                        if (!mdata.getUuid().equals(childParkRecordInfo.getUuid())) {
                            if (mdata.isSelect()) {//另外一个 已选中
                                iscsonesave = true;
                            }
                        }
                        if (mdata.getUuid().equals(childParkRecordInfo.getUuid())) {
                            mdata.setEnable(true);
                        }
                    }
                }


            }
        }

        //进行group选中处理
        for (int i = 0; i < adapter.getDataSource().size(); i++) {
            // Other group ids lose their selection. Their children stay enabled unless something
            // in this group is still selected, in which case children of whole-group (isIsall)
            // groups are disabled.
            if (adapter.getDataSource().get(i).getHead().getGroupid().equals(childParkRecordInfo.getGroupid())) {
                continue;
            }
            //完全在外部group的head头部取消选中
            adapter.getDataSource().get(i).getHead().setSelect(false);
            adapter.getDataSource().get(i).getHead().setEnable(true);
            for (int j = 0; j < adapter.getDataSource().get(i).getChildParkRecordInfos().size(); j++) {
                adapter.getDataSource().get(i).getChildParkRecordInfos().get(j).setSelect(false);
                //如果已选中数量为0 或者当前组内没有其他已选中项 则外部所有元素变为可选
                if (selectIndex == 0 || !iscsonesave) {
                    adapter.getDataSource().get(i).getChildParkRecordInfos().get(j).setEnable(true);
                } else {//已选中数量大于0个 并且当前组内存在已选中项 则外部为可选子item的组 置为不可选
                    adapter.getDataSource().get(i).getChildParkRecordInfos().get(j).setEnable(adapter.getDataSource().get(i).getHead().isIsall() ? false : true);
                }
            }
        }


        sumMoney = 0;
        //当前项选中 统计金额
        int groupTotal = adapter.getDataSource().size();
        for (int i = 0; i < groupTotal; i++) {

            List<ChildParkRecordInfo> datas = adapter.getDataSource().get(i).getChildParkRecordInfos();
            for (ChildParkRecordInfo mdata : datas) {
                if (mdata.isSelect()) {
                    money = mdata.getPaymenttotal() - (mdata.getPayment() + mdata.getPaypreferential());
                    sumMoney = sumMoney + money;
                }

            }
        }

        binding.payBottom.tvMoney.setText("￥" + StringUtils.fen2yuan(sumMoney));

        // Roadside compares against the group's full size. Lot mode counts only enabled children,
        // since disabled same-uuid copies can never be selected. Example: 3 enabled with 3
        // selected hands over to the header handler.
        int childTotal = 0;
        //排除相同uuid的影响 后续的child置为false 则排除
        if (businesstype.equals("1")) {
            childTotal = adapter.getDataSource().get(groupPosition).getChildParkRecordInfos().size();
        } else {//即停
            List<ChildParkRecordInfo> childlist = adapter.getDataSource().get(groupPosition).getChildParkRecordInfos();
            for (ChildParkRecordInfo mdata : childlist) {
                if (mdata.isEnable()) {
                    childTotal++;
                }
            }
        }
        if (childTotal == selectIndex) {
            // Hands over to the header handler, which acts on the head's current select flag: an
            // unselected head selects the whole group, a selected one clears it.
            handelAllSelectForPark(groupPosition, holder);
        } else {
            ParkRecordHead head = adapter.getDataSource().get(groupPosition).getHead();
            head.setSelect(false);
            head.setEnable(true);
            String groupid = head.getGroupid();
            CancelSelectAllHead(groupid);
        }
        binding.payBottom.tvChooseRecordNum.setText("(已选" + selectIndex + ")");
        adapter.notifyDataSetChanged();
    }

    /**
     * Clears every group whose id differs from groupid. Children are enabled again when nothing is
     * selected; otherwise children of whole-group (isIsall) groups are disabled.
     */
    public void CancelSelectAllHead(String groupid) {

        for (int i = 0; i < adapter.getDataSource().size(); i++) {
            if (adapter.getDataSource().get(i).getHead().getGroupid().equals(groupid)) {
                continue;
            }
            ParkRecordHead mhead = adapter.getDataSource().get(i).getHead();
            mhead.setSelect(false);
            mhead.setEnable(true);

            List<ChildParkRecordInfo> childdatas = adapter.getDataSource().get(i).getChildParkRecordInfos();
            for (ChildParkRecordInfo mdata : childdatas) {
                mdata.setSelect(false);
                if (selectIndex == 0) {
                    mdata.setEnable(true);
                } else {
                    mdata.setEnable(!mhead.isIsall());
                }

            }

        }
    }

    /**
     * 点击分组头item的处理事件
     *
     * @param position
     * @param holder
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    public final void handelAllSelectForPark(int position, BaseViewHolder holder) {
        if (adapter == null) {
            return;
        }
        selectIndex = 0;
        ParkRecordHead mhead = adapter.getDataSource().get(position).getHead();
        String groupid = mhead.getGroupid();


        List<ChildParkRecordInfo> datas = adapter.getDataSource().get(position).getChildParkRecordInfos();
        // Deselecting puts everything back to zero. CancelSelectAllHead then re-enables the
        // children of the other groups, because selectIndex is 0.
        if (mhead.isSelect()) {//当前选中 取消选中 并统计金额

            //首先设置当前项处理事件
            for (GroupParkRecord mdata : adapter.getDataSource()) {
                mdata.setExpand(false);
            }
            adapter.expandGroup(position);
            sumMoney = money = 0;
            selectIndex = 0;
            map_uuid.clear();
            if (datas != null && datas.size() > 0) {//防止为空的崩溃

                for (ChildParkRecordInfo mdata : datas) {
                    mdata.setSelect(false);
                    mdata.setEnable(true);
                }
            }
            binding.payBottom.tvMoney.setText("￥" + StringUtils.fen2yuan(sumMoney));
            mhead.setSelect(false);
            mhead.setEnable(true);
            binding.payBottom.ivSelectAll.setImageResource(R.drawable.pay_tick_d);
            CancelSelectAllHead(mhead.getGroupid());

        } else {//当前没选中 选中 并且统计金额

            //首先设置当前项处理事件
            for (GroupParkRecord mdata : adapter.getDataSource()) {
                mdata.setExpand(false);
            }
            adapter.expandGroup(position);
            sumMoney = 0;

            if (datas != null && datas.size() > 0) {//防止为空的崩溃

                // The uuid map is seeded from children already selected, so a uuid whose selected
                // copy is at index 2 keeps that copy and disables the others.
                sameUUID(datas);
                for (int i = 0; i < datas.size(); i++) {
                    ChildParkRecordInfo mdata = datas.get(i);
                    if (businesstype.equals("1")) {
                        mdata.setSelect(true);
                        mdata.setEnable(true);
                        selectIndex++;
                        money = mdata.getPaymenttotal() - (mdata.getPayment() + mdata.getPaypreferential());
                    } else {
                        if(map_uuid.containsKey(mdata.getUuid())){
                            if (map_uuid.get(mdata.getUuid()).equals(i + "")) {
                                mdata.setSelect(true);
                                mdata.setEnable(true);
                                selectIndex++;
                                money = mdata.getPaymenttotal() - (mdata.getPayment() + mdata.getPaypreferential());
                            } else {
                                mdata.setSelect(false);
                                mdata.setEnable(false);
                                money = 0;
                            }
                        } else {
                            map_uuid.put(mdata.getUuid(), i + "");
                            mdata.setSelect(true);
                            mdata.setEnable(true);
                            selectIndex++;
                            money = mdata.getPaymenttotal() - (mdata.getPayment() + mdata.getPaypreferential());
                        }
                    }

                    sumMoney = sumMoney + money;

                }

                binding.payBottom.tvMoney.setText("￥" + StringUtils.fen2yuan(sumMoney));
                mhead.setSelect(true);
                binding.payBottom.ivSelectAll.setImageResource(R.drawable.pay_tick_c);
            }
            //获取当前head所属auto状态，对外部group item进行处理
            for (int i = 0; i < adapter.getDataSource().size(); i++) {

                //如果当前head不属于group内部，则认定为相同组内部操作 其他则取消所有选中
                if (adapter.getDataSource().get(i).getHead().getGroupid().equals(groupid)) {
                    continue;
                }
                ParkRecordHead mhead1 = adapter.getDataSource().get(i).getHead();
                mhead1.setSelect(false);
                mhead1.setEnable(false);

                List<ChildParkRecordInfo> childdatas = adapter.getDataSource().get(i).getChildParkRecordInfos();
                for (ChildParkRecordInfo mdata : childdatas) {
                    // Children in other whole-group (isIsall) groups are disabled and cleared, and
                    // the rest stay enabled but unselected. Their heads are disabled, so only this
                    // group can be paid until it is deselected.
                    if (mhead1.isIsall()) {
                        mdata.setEnable(false);
                        mdata.setSelect(false);
                    } else {
                        mdata.setEnable(true);
                        mdata.setSelect(false);
                    }
                }


            }
        }
        binding.payBottom.tvChooseRecordNum.setText("(已选" + selectIndex + ")");
        adapter.notifyDataSetChanged();
    }


    /**
     * 点击子item的处理事件
     *
     * @param position
     * @param childPosition
     * @param holder
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    public final void handelSelect(int position, int childPosition, BaseViewHolder holder) {
        if (adapter == null) {
            return;
        }
        ChildParkRecordInfo childParkRecordInfo = adapter.getDataSource().get(position).getChildParkRecordInfos().get(childPosition);
        //统计当前组已选中的数量
        selectIndex = 0;
        int seltotal = adapter.getDataSource().get(position).getChildParkRecordInfos().size();
        for (int i = 0; i < seltotal; i++) {
            ChildParkRecordInfo childdata = adapter.getDataSource().get(position).getChildParkRecordInfos().get(i);
            if (childdata.isSelect()) {
                selectIndex++;
            }
        }
        if (!childParkRecordInfo.isEnable()) {//不可选
            return;
        }
        if (!childParkRecordInfo.isSelect()) {//当前未选中 则置为选中
            selectIndex++;
            childParkRecordInfo.setSelect(true);
        } else {//取消选中
            childParkRecordInfo.setSelect(false);
            selectIndex--;
        }
        sumMoney = 0;
        //当前项选中 统计金额
        int groupTotal = adapter.getDataSource().size();
        for (int i = 0; i < groupTotal; i++) {

            List<ChildParkRecordInfo> datas = adapter.getDataSource().get(i).getChildParkRecordInfos();
            for (ChildParkRecordInfo mdata : datas) {
                if (mdata.isSelect()) {
                    money = mdata.getPaymenttotal() - (mdata.getPayment() + mdata.getPaypreferential());
                    sumMoney = sumMoney + money;
                }

            }
        }

        binding.payBottom.tvMoney.setText("￥" + StringUtils.fen2yuan(sumMoney));
        binding.payBottom.tvChooseRecordNum.setText("(已选" + selectIndex + ")");
        // The group-complete check compares against the full child count, because this variant
        // never disables children.
        if (adapter.getDataSource().get(position).getChildParkRecordInfos().size() == selectIndex) {//当前是全选状态
            handelAllSelect(position, holder);
        } else {
            ParkRecordHead head = adapter.getDataSource().get(position).getHead();
            head.setSelect(false);
            head.setEnable(true);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 点击分组头item的处理事件
     *
     * @param position
     * @param holder
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    public final void handelAllSelect(int position, BaseViewHolder holder) {
        if (adapter == null) {
            return;
        }
        ParkRecordHead head = adapter.getDataSource().get(position).getHead();
        String groupid = head.getGroupid();
        List<ChildParkRecordInfo> datas = adapter.getDataSource().get(position).getChildParkRecordInfos();
        if (head.isSelect()) {//当前选中 取消选中 并统计金额
            if (datas != null && datas.size() > 0) {//防止为空的崩溃
                for (ChildParkRecordInfo mdata : datas) {
                    mdata.setSelect(false);
                    mdata.setEnable(true);
                }
                selectIndex = 0;
                sumMoney = 0;
                money = 0;
            }
            //判断其他的item是否处于选中态，如果有，计算选中的大小
            handelOtherSelect(groupid);
            binding.payBottom.tvMoney.setText("￥" + StringUtils.fen2yuan(sumMoney));
            head.setSelect(false);
            head.setEnable(true);
            binding.payBottom.ivSelectAll.setImageResource(R.drawable.radio1_0);

        } else {//当前没选中 选中 并且统计金额
            adapter.expandGroup(position);
            sumMoney = 0;
            if (datas != null && datas.size() > 0) {//防止为空的崩溃
                for (ChildParkRecordInfo mdata : datas) {
                    mdata.setSelect(true);
                    mdata.setEnable(true);
                    money = mdata.getPaymenttotal() - (mdata.getPayment() + mdata.getPaypreferential());
                    sumMoney = sumMoney + money;
                }
            }
            //判断其他的item是否处于选中态，如果有，计算选中的大小
            handelOtherSelect(groupid);
            // The group's size is added after handelOtherSelect has added the other groups' count.
            // Example: 4 children here and 2 selected elsewhere, starting from 0, gives 6.
            selectIndex += datas.size();
            binding.payBottom.tvMoney.setText("￥" + StringUtils.fen2yuan(sumMoney));
            head.setSelect(true);
        }
        binding.payBottom.tvChooseRecordNum.setText("(已选" + selectIndex + ")");
        adapter.notifyDataSetChanged();
    }

    /**
     * 处理其他group处于选中状态的item
     *
     * @param groupid
     */
    public final void handelOtherSelect(String groupid) {
        int LaoziTotal = adapter.getDataSource().size();
        for (int i = 0; i < LaoziTotal; i++) {
            if (adapter.getDataSource().get(i).getHead().getGroupid().equals(groupid)) {
                continue;
            }
            List<ChildParkRecordInfo> childdatas = adapter.getDataSource().get(i).getChildParkRecordInfos();
            int otherSel = 0;
            for (ChildParkRecordInfo mdata : childdatas) {
                if (mdata.isSelect()) {
                    money = mdata.getPaymenttotal() - (mdata.getPayment() + mdata.getPaypreferential());
                    sumMoney += money;
                    otherSel++;
                }

            }
            selectIndex += otherSel;//当前所有选中的车辆个数
        }

    }

    /**
     * Shows the failure state and disables paying. Tapping the state view retries the list load
     * with the current type and dates.
     */
    public final void netError() {
        binding.stateView.setVisibility(View.VISIBLE);
        binding.rvCarlist.setVisibility(View.INVISIBLE);
        binding.payBottom.btnPay.setEnabled(false);
        binding.stateView.setMsg("网络请求失败，请重试");
        binding.stateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getBusinessListByHphm();
            }
        });
    }

    public void setBarScrollEnable(boolean toolBarScrollEnable, AppBarLayout appBarLayout) {
        // With records present the collapsible header keeps a 50dp minimum height. Otherwise the
        // minimum is 249dp, with 25dp more on the lot tab.
        if (toolBarScrollEnable) {
            binding.llHideHeader.setMinimumHeight(ViewUtil.dp2px(this, 50));//dp

        } else {
            int height = 249 + (businesstype.equals("2") ? 25 : 0);
            binding.llHideHeader.setMinimumHeight(ViewUtil.dp2px(this, height));
        }

    }

}
