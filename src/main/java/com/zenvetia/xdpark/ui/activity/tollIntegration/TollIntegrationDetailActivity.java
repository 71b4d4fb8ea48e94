/*
 * Shows one toll-area integrated monthly card, identified by the card id, rule id and plate number
 * and type passed in through the intent. initData reads these extras. initView then shows a wait
 * dialog and requests the card detail, and the observer hands a successful response to
 * setRequestData. setRequestData fills the status tag, applicable hours, validity dates and fee,
 * stores the response, and builds recordParkAdapter with the lot list. The radio group then swaps
 * the adapter between the parking-point and parking-lot lists taken from that stored response.
 */
package com.zenvetia.xdpark.ui.activity.tollIntegration;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.gyf.immersionbar.ImmersionBar;
import com.zenvetia.lib_common.base.BaseActivity;
import com.zenvetia.lib_common.base.BaseDto;
import com.zenvetia.lib_common.base.BaseViewModel;
import com.zenvetia.lib_common.utils.DateUtils;
import com.zenvetia.lib_common.utils.JsonUtil;
import com.zenvetia.lib_common.utils.StringUtils;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.app.AppActivity;
import com.zenvetia.xdpark.databinding.ActivityTollIntegrationDetailBinding;
import com.zenvetia.xdpark.model.TimePeriodOneCardBean;
import com.zenvetia.xdpark.net.bean.GetCardVehicleVipDetailResponse;
import com.zenvetia.xdpark.net.bean.MonthlyParkList;
import com.zenvetia.xdpark.ui.adapter.monthlycar.RecordParkAdapter;
import com.zenvetia.xdpark.ui.dialog.SelectFcDateDialog;
import com.zenvetia.xdpark.viewmodel.RequestViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 收费区一体化详情
 */
public class TollIntegrationDetailActivity extends AppActivity {

    public ActivityTollIntegrationDetailBinding binding;
    public RequestViewModel requestViewModel;
    public SelectFcDateDialog.Builder builder;
    public RecordParkAdapter recordParkAdapter;
    public String valid_date_now_start;
    public String valid_date_now_end;
    // 从上个页面带来的月卡id
    public String vip_cardid = "";
    /**
     * Read with a default of 0 when the extra is missing.
     */
    public int ruleid;
    public String hphm = "";
    public String hpzl = "";
    public GetCardVehicleVipDetailResponse cardVehicleVipDetailResponse;
    public static final String INTENT_KEY_VIP_CARDID = "vip_cardid";
    public static final String INTENT_KEY_RULEID = "ruleid";
    public static final String INTENT_KEY_HPHM = "hphm";
    public static final String INTENT_KEY_HPZL = "hpzl";


    /**
     * start and initData must use the same key constants, and ruleid travels as an int extra.
     */
    public static void start(BaseActivity activity, String vip_cardid, int ruleid, String hphm, String hpzl) {
        Intent intent = new Intent(activity, TollIntegrationDetailActivity.class);
        intent.putExtra(INTENT_KEY_VIP_CARDID, vip_cardid);
        intent.putExtra(INTENT_KEY_RULEID, ruleid);
        intent.putExtra(INTENT_KEY_HPHM, hphm);
        intent.putExtra(INTENT_KEY_HPZL, hpzl);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_toll_integration_detail;
    }

    @Override
    public BaseViewModel initViewModel() {
        requestViewModel = getBaseViewModel(RequestViewModel.class, new RequestViewModel(getApplication()));
        return requestViewModel;
    }

    @Override
    public void initView() {
        binding = setContentViewByDb();
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .statusBarView(binding.StateView)
                .init();
        // The wait dialog shows while the card detail request is in flight.
        showWaitDialog("加载收费区一体化包月详情...");
        getCardParkVehicleVipDetail();
        // Both branches read cardVehicleVipDetailResponse and recordParkAdapter, which are only
        // set once setRequestData has run with a non-null response.
        binding.rgLookparkpot.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (cardVehicleVipDetailResponse == null || recordParkAdapter == null) {
                    return;
                }
                switch (checkedId) {
                    case R.id.rb_parkpoint:
                        // Each branch rebuilds a new list from the stored response, so switching
                        // tabs back and forth does not pile up entries.
                        List<MonthlyParkList> parkpointList = new ArrayList<>();
                        if (!StringUtils.isEmpty(cardVehicleVipDetailResponse.getParkpoint_list())) {
                            cardVehicleVipDetailResponse.getParkpoint_list().forEach(parkpoint -> {
                                parkpointList.add(new MonthlyParkList(parkpoint.getParkpointid(), parkpoint.getParkpoint_name(), parkpoint.getAddress()));
                            });
                        }
                        // clearData runs before setData, so the adapter shows only the tab that
                        // was just checked.
                        recordParkAdapter.clearData();
                        recordParkAdapter.setData(parkpointList);
                        break;
                    case R.id.rb_parkpot:
                        List<MonthlyParkList> monthlyParkLists = new ArrayList<>();
                        if (!StringUtils.isEmpty(cardVehicleVipDetailResponse.getParkpot_list())) {
                            cardVehicleVipDetailResponse.getParkpot_list().forEach(parkpot -> {
                                monthlyParkLists.add(new MonthlyParkList(parkpot.getParkpotid(), parkpot.getParkpot_name(), parkpot.getAddress()));
                            });
                        }
                        recordParkAdapter.clearData();
                        recordParkAdapter.setData(monthlyParkLists);

                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void initFragmentData() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // hphm and hpzl are overwritten with whatever the intent carries, which may be null. The
        // "" defaults only stay when there is no intent.
        if (getIntent() != null) {
            vip_cardid = getIntent().getStringExtra(INTENT_KEY_VIP_CARDID);
            ruleid = getIntent().getIntExtra(INTENT_KEY_RULEID, 0);
            hphm = getIntent().getStringExtra(INTENT_KEY_HPHM);
            hpzl = getIntent().getStringExtra(INTENT_KEY_HPZL);
        }
    }

    @Override
    public void setListener() {
        super.setRxViewClickListener(binding.ivArrow);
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
        if (v == binding.ivArrow) {
            finish();
        }
    }

    /**
     * 获取收费区一体化月卡详情
     */
    public final void getCardParkVehicleVipDetail() {
        // Request body for the card detail. from is "1" and vip_type is "6", which this screen
        // always sends.
        Map<String, Object> map = new HashMap<>();
        map.put("mobilenum", getUserMobile());
        map.put("vip_cardid", vip_cardid);
        map.put("from", "1");
        map.put("vip_type", "6");
        requestViewModel.getCardParkVehicleVipDetail(map).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> dto) {
                // statusCode "0" is success and "-1" goes to CheckError; "-99" and any other code
                // are ignored.
                String statusCode = dto.getStatusCode();
                if (statusCode.equals("0")) {
                    // Assumes the view model has already turned the data into a
                    // GetCardVehicleVipDetailResponse, and the cast fails if it has not.
                    GetCardVehicleVipDetailResponse response = (GetCardVehicleVipDetailResponse) dto.getData();
                    TollIntegrationDetailActivity.this.setRequestData(response);

                } else if (statusCode.equals("-1")) {
                    TollIntegrationDetailActivity.this.CheckError(dto);
                } else if (statusCode.equals("-99")) {

                }
            }
        });
    }

    /**
     * A null response leaves every field as it was, and cardVehicleVipDetailResponse stays null.
     */
    public final void setRequestData(GetCardVehicleVipDetailResponse response) {
        if (response == null) {
            return;
        }

        // Stored so that the radio-group listener can rebuild either list later.
        cardVehicleVipDetailResponse = response;

        // The plate comes from the intent, not from the response; getStrByEmpty keeps a missing
        // plate from being shown as the text "null".
        binding.tvHphm.setText(StringUtils.getStrByEmpty(hphm));

        // A refund type that is present and not "0" takes priority over state, so a refunded card
        // shows 已退款 whatever its state is.
        if (!StringUtils.isEmpty(cardVehicleVipDetailResponse.getVip_refund_type()) && !cardVehicleVipDetailResponse.getVip_refund_type().equals("0")) {
            //标签-已退款
            binding.tvMonthlyStatus.setText("已退款");
            binding.tvMonthlyStatus.setTextColor(getResources().getColor(R.color.red_f13333));
            binding.tvMonthlyStatus.setVisibility(View.VISIBLE);
        } else if (cardVehicleVipDetailResponse.getState() != null) {
            if (cardVehicleVipDetailResponse.getState().equals("0")) {
                binding.tvMonthlyStatus.setText("未开始");
                binding.tvMonthlyStatus.setTextColor(getResources().getColor(R.color.c999999));
                binding.tvMonthlyStatus.setVisibility(View.VISIBLE);
            } else if (cardVehicleVipDetailResponse.getState().equals("1")) {
                binding.tvMonthlyStatus.setText("进行中");
                binding.tvMonthlyStatus.setTextColor(getResources().getColor(R.color.cF78812));
                binding.tvMonthlyStatus.setVisibility(View.VISIBLE);
            } else if (cardVehicleVipDetailResponse.getState().equals("2")) {
                binding.tvMonthlyStatus.setText("已过期");
                binding.tvMonthlyStatus.setTextColor(getResources().getColor(R.color.CCCCCC));
                binding.tvMonthlyStatus.setVisibility(View.VISIBLE);
            } else if (cardVehicleVipDetailResponse.getState().equals("3")) {
                binding.tvMonthlyStatus.setText("已封存");
                binding.tvMonthlyStatus.setTextColor(getResources().getColor(R.color.cF78812));
                binding.tvMonthlyStatus.setVisibility(View.VISIBLE);
            } else if (cardVehicleVipDetailResponse.getState().equals("4")) {
                binding.tvMonthlyStatus.setText("封存中");
                binding.tvMonthlyStatus.setTextColor(getResources().getColor(R.color.cF78812));
                binding.tvMonthlyStatus.setVisibility(View.VISIBLE);
            } else if (cardVehicleVipDetailResponse.getState().equals("5")) {
                binding.tvMonthlyStatus.setText("封存未通过");
                binding.tvMonthlyStatus.setTextColor(getResources().getColor(R.color.red_f13333));
                binding.tvMonthlyStatus.setVisibility(View.VISIBLE);
            } else {
                binding.tvMonthlyStatus.setVisibility(View.GONE);
            }
        } else {
            binding.tvMonthlyStatus.setVisibility(View.GONE);
        }

        binding.tvProductName.setText(StringUtils.getStrByEmpty(response.getRule_name()));

        // is_dayparking "1" means limited hours taken from open_time_json. Empty or "0" means all
        // day, shown as 00:00-24:00, and any other value leaves the text unchanged.
        if (!StringUtils.isEmpty(response.getIs_dayparking()) && !response.getIs_dayparking().equals("0")) {//适用时间
            if (response.getIs_dayparking().equals("1")) {
                String openTime = "";
                if (!StringUtils.isEmpty(response.getOpen_time_json())) {
                    // json2Obj may return null, in which case openTime stays empty. The two state
                    // fields must be non-null, because equals is called on them.
                    TimePeriodOneCardBean bean = JsonUtil.json2Obj(response.getOpen_time_json(), TimePeriodOneCardBean.class);
                    if (bean != null) {
                        if (bean.getWorkday_state().equals("1")) {
                            openTime = ("工作日" + ":" + bean.getWorkday_starttime()) + "-" + bean.getWorkday_endtime();
                        }
                        if (bean.getHoliday_state().equals("1")) {
                            // The holiday line is put on a new line only when a workday line
                            // already exists; for example, both enabled give "工作日:08:00-18:00", a
                            // line break, then "节假日:09:00-17:00".
                            if (openTime.length() > 0) {
                                openTime = openTime + "\n";
                                openTime = openTime + ("节假日" + ":" + bean.getHoliday_starttime()) + "-" + bean.getHoliday_endtime();
                            } else {
                                openTime = openTime + ("节假日" + ":" + bean.getHoliday_starttime()) + "-" + bean.getHoliday_endtime();
                            }
                        }
                    }

                }
                binding.tvApplicableTime.setText(openTime);
            }
        } else {
            binding.tvApplicableTime.setText("00:00-24:00");
        }

        // Drops the time of day, so "2023-05-01 00:00" becomes "2023-05-01" and the range shows
        // start 至 end.
        String valid_startdate = DateUtils.convertFormat(response.getValid_startdate(), "yyyy-MM-dd HH:mm", "yyyy-MM-dd");
        String valid_enddate = DateUtils.convertFormat(response.getValid_enddate(), "yyyy-MM-dd HH:mm", "yyyy-MM-dd");
        binding.tvTime.setText(StringUtils.getStrByEmpty(valid_startdate) + "至" + StringUtils.getStrByEmpty(valid_enddate));

        // The fee arrives in fen and is shown in yuan (100 fen to the yuan), so 15000 fen reads as
        // 150 yuan.
        binding.tvProductAmount.setText(StringUtils.fen2yuan(response.getVip_fee()) + "元");
        binding.tvProductPayTime.setText(StringUtils.getStrByEmpty(response.getPaytime()));
        // Passes the stored response, so the list built here is the same data the radio-group
        // listener uses.
        initAdapter(cardVehicleVipDetailResponse);
    }

    public final void initAdapter(GetCardVehicleVipDetailResponse response) {
        // A new adapter and layout manager are created on every call, so a repeated response
        // replaces the old adapter instead of adding to it.
        binding.contentLayout.setLayoutManager(new LinearLayoutManager(this));
        recordParkAdapter = new RecordParkAdapter(this);
        List<MonthlyParkList> monthlyParkLists = new ArrayList<>();

        // The first list shown is the parking-lot list, which is the same one the rb_parkpot
        // branch builds.
        if (!StringUtils.isEmpty(response.getParkpot_list())) {
            response.getParkpot_list().forEach(parkpot -> {
                monthlyParkLists.add(new MonthlyParkList(parkpot.getParkpotid(), parkpot.getParkpot_name(), parkpot.getAddress()));
            });
        }
        recordParkAdapter.setData(monthlyParkLists);
        binding.contentLayout.setAdapter(recordParkAdapter);
    }
}
