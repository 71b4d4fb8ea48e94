/*
 * Shows the details of one monthly parking purchase passed in through start, and offers renewal.
 * initData reads the ParkpotVehicleVipInfo from the Intent. initView then decides whether the
 * renew row appears and requests the full record by payid, and setRequestData renders the
 * response: plate, refund or status label, usable hours, validity dates, amount, pay time and the
 * parking lot list. The status label mixes sources: refund fields come from the server response,
 * while review and progress states come from the Intent model. Tapping renew asks the server for
 * the final end date and, when one comes back, opens OneCardActivity with the updated model.
 */
package com.zenvetia.xdpark.ui.activity.monthlycar;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.gyf.immersionbar.ImmersionBar;
import com.zenvetia.lib_common.base.BaseActivity;
import com.zenvetia.lib_common.base.BaseDto;
import com.zenvetia.lib_common.base.BaseViewModel;
import com.zenvetia.lib_common.utils.DateUtils;
import com.zenvetia.lib_common.utils.JsonUtil;
import com.zenvetia.lib_common.utils.MMKVUtils;
import com.zenvetia.lib_common.utils.StringUtils;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.app.AppActivity;
import com.zenvetia.xdpark.common.Constants;
import com.zenvetia.xdpark.common.Dictionary;
import com.zenvetia.xdpark.common.Global;
import com.zenvetia.xdpark.databinding.ActivityMonthlyCarRecordDetailBinding;
import com.zenvetia.xdpark.model.TimePeriodOneCardBean;
import com.zenvetia.xdpark.net.bean.GetFinalParkpotVipDateResponse;
import com.zenvetia.xdpark.net.bean.MonthlyCarRecordDetailResponse;
import com.zenvetia.xdpark.net.bean.MonthlyParkList;
import com.zenvetia.xdpark.net.bean.ParkpotVehicleVipInfo;
import com.zenvetia.xdpark.ui.activity.onecard.OneCardActivity;
import com.zenvetia.xdpark.ui.adapter.monthlycar.RecordParkAdapter;
import com.zenvetia.xdpark.viewmodel.RequestViewModel;

import java.text.ParseException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 包月记录详情
 */
public class MonthlyCarRecordDetailActivity extends AppActivity {
    public ActivityMonthlyCarRecordDetailBinding binding;

    public static final String INTENT_KEY_MODEL = "model";
    /**
     * Created in initViewModel; both network calls go through it and are observed with this
     * activity as the lifecycle owner.
     */
    public RequestViewModel requestViewModel;

    /**
     * Read from the Intent in initData. It supplies payid, the plate fields, extid and the state
     * values, and getFinalParkpotVipDate modifies it before passing it on.
     */
    public ParkpotVehicleVipInfo parkpotVehicleVipInfo;

    public RecordParkAdapter recordParkAdapter;

    @Override
    public BaseViewModel initViewModel() {
        // Stored in the field before being returned, so the request methods below can use it.
        requestViewModel = getBaseViewModel(RequestViewModel.class, new RequestViewModel(getApplication()));
        return requestViewModel;
    }



    /**
     * The model travels as a Serializable extra under INTENT_KEY_MODEL, which initData reads back.
     */
    public static void start(BaseActivity activity, ParkpotVehicleVipInfo vipInfo) {
        Intent intent = new Intent(activity, MonthlyCarRecordDetailActivity.class);
        intent.putExtra(INTENT_KEY_MODEL, vipInfo);
        activity.startActivity(intent);
    }

    @Override
    public void initView() {
        binding = setContentViewByDb();
        ImmersionBar.with(this).statusBarDarkFont(false).statusBarView(binding.StateView).init();

        // The renew row is shown when state is empty, "0" or "1", and hidden for any other value
        // such as "2". This reads parkpotVehicleVipInfo, so initData must already have filled it.
        if (!StringUtils.isEmpty(parkpotVehicleVipInfo.getState())) {
            if (parkpotVehicleVipInfo.getState().equals("0") ||
                    parkpotVehicleVipInfo.getState().equals("1")) {
                //未开始或进行中时可续费
                binding.llXf.setVisibility(View.VISIBLE);
            } else {
                binding.llXf.setVisibility(View.GONE);
            }
        } else {
            binding.llXf.setVisibility(View.VISIBLE);
        }

        // The detail request starts here; its result arrives later in the observer.
        showWaitDialog("加载停车场包月详情...");
        getMonthlyCarRecordDetailInfo();

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        if (getIntent() != null) {
            parkpotVehicleVipInfo = (ParkpotVehicleVipInfo) getIntent().
                    getSerializableExtra(INTENT_KEY_MODEL);
        }
    }

    @Override
    public void initFragmentData() {

    }

    @Override
    public void setListener() {
        setRxViewClickListener(binding.ivArrow, binding.tvXf);
    }

    @Override
    public void RxViewClick(View v) {
        super.RxViewClick(v);
        // The arrow finishes the screen. Renew uses the Intent model, not the fetched detail.
        if (v.equals(binding.ivArrow)) {
            finish();

        } else if (v.equals(binding.tvXf)) {
            //包月续费
            getFinalParkpotVipDate(parkpotVehicleVipInfo);
        }
    }

    /**
     * Sends mobilenum and the record's payid. Status "0" casts the data to the detail response and
     * renders it, and "-1" goes to CheckError. "-99" and any other code leave the screen as it is.
     */
    public final void getMonthlyCarRecordDetailInfo() {
        Map<String, Object> params = new HashMap<>();
        params.put("mobilenum", getUserMobile());
        params.put("payid", parkpotVehicleVipInfo.getPayid());
        requestViewModel.getMonthlyCarRecordDetailInfo(params).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> baseDto) {
                if(baseDto.getStatusCode().equals("0")){
                    MonthlyCarRecordDetailResponse info = (MonthlyCarRecordDetailResponse) baseDto.getData();
                    setRequestData(info);
                } else if(baseDto.getStatusCode().equals("-1")){
                    CheckError(baseDto);
                } else if(baseDto.getStatusCode().equals("-99")){

                }
            }
        });
    }

    /**
     * Plate, product name, dates and pay time fall back to an empty string when null, so missing
     * fields render blank rather than as "null".
     */
    public final void setRequestData(MonthlyCarRecordDetailResponse response) {
        binding.tvHphm.setText(response.getPlate_no() == null ? "" : response.getPlate_no());
        // A non-empty refund type other than "0" marks the record refunded and skips the review
        // and state branches. The refund amount goes through Math.abs first, so -1500 and 1500
        // display the same.
        if (!StringUtils.isEmpty(response.getVip_refund_type()) && !response.getVip_refund_type().equals("0")) {
            binding.tvMonthlyStatus.setText("已退款");
            binding.tvMonthlyStatus.setTextColor(getResources().getColor(R.color.red_f13333));
            binding.llReturnMoney.setVisibility(View.VISIBLE);
            binding.tvReturnMoney.setText(StringUtils.fen2yuan(Math.abs(response.getRefund_payment())) + "元");
            binding.llReturnTime.setVisibility(View.VISIBLE);
            binding.tvReturnTime.setText(response.getRefund_time() == null ? "" : response.getRefund_time());

            // DateUtils.minusDay moves the cancel date back one day. If it throws ParseException,
            // the old-time row still shows, with its layout text.
            if (!StringUtils.isEmpty(response.getCancel_date())) {//有退订日期时显示原包月时间：开始日期至退订日期前一天
                binding.tvNowTimeTitle.setText("原包月时间");
                binding.llOldTime.setVisibility(View.VISIBLE);
                try {
                    binding.tvOldTime.setText((response.getValid_startdate() == null ? "" : response.getValid_startdate()) + "至" + (response.getCancel_date() == null ? "" : DateUtils.minusDay(response.getCancel_date())));
                } catch (ParseException e) {

                }
            }

        } else {
            // When the record is not refunded, the label comes from the Intent model, not the
            // response. audit_state "0" means under review and "2" rejected. "1" defers to state:
            // "0" or empty is not started, "1" in progress, "2" expired. Other values keep the
            // layout text, and a null audit_state hides the label.
            if (parkpotVehicleVipInfo.getAudit_state() != null) {
                if (parkpotVehicleVipInfo.getAudit_state().equals("0")) {
                    binding.tvMonthlyStatus.setText("审核中");
                    binding.tvMonthlyStatus.setTextColor(getResources().getColor(R.color.cF78812));
                } else if (parkpotVehicleVipInfo.getAudit_state().equals("1")) {
                    if (!StringUtils.isEmpty(parkpotVehicleVipInfo.getState())) {
                        if (parkpotVehicleVipInfo.getState().equals("0")) {
                            binding.tvMonthlyStatus.setText("未开始");
                            binding.tvMonthlyStatus.setTextColor(getResources().getColor(R.color.CCCCCC));
                        } else if (parkpotVehicleVipInfo.getState().equals("1")) {
                            binding.tvMonthlyStatus.setText("进行中");
                            binding.tvMonthlyStatus.setTextColor(getResources().getColor(R.color.cF78812));
                        } else if (parkpotVehicleVipInfo.getState().equals("2")) {
                            binding.tvMonthlyStatus.setText("已过期");
                            binding.tvMonthlyStatus.setTextColor(getResources().getColor(R.color.CCCCCC));
                        }
                    } else {
                        binding.tvMonthlyStatus.setText("未开始");
                        binding.tvMonthlyStatus.setTextColor(getResources().getColor(R.color.CCCCCC));
                    }
                } else if (parkpotVehicleVipInfo.getAudit_state().equals("2")) {
                    binding.tvMonthlyStatus.setText("未通过");
                    binding.tvMonthlyStatus.setTextColor(getResources().getColor(R.color.cF78812));
                }
            } else {
                binding.tvMonthlyStatus.setVisibility(View.GONE);
            }
        }

        binding.tvProductName.setText(response.getRule_name() == null ? "" : response.getRule_name());

        // 可适用时间段
        if (!StringUtils.isEmpty(response.getIs_dayparking()) && !response.getIs_dayparking().equals("0")) {
            // is_dayparking empty or "0" shows all day. "1" builds the text from open_time_json,
            // and any other value leaves tvApplicableTime untouched.
            if (response.getIs_dayparking().equals("1")) {
                String applicableTime = "";
                TimePeriodOneCardBean timePeriodOneCardBean;
                if (!StringUtils.isEmpty(response.getOpen_time_json())) {
                    // The JSON is parsed once to test and again to use. Each of workday and
                    // holiday with state "1" adds its line. With both, the text reads
                    // 工作日:08:00-18:00, a newline, then 节假日:09:00-17:00. If neither is on, or the
                    // JSON does not parse, an empty string is set.
                    if (JsonUtil.json2Obj(response.getOpen_time_json(), TimePeriodOneCardBean.class) != null) {
                        timePeriodOneCardBean = JsonUtil.json2Obj(response.getOpen_time_json(), TimePeriodOneCardBean.class);
                        if (timePeriodOneCardBean != null) {
                            if (timePeriodOneCardBean.getWorkday_state().equals("1")) {
                                applicableTime = "工作日:" + timePeriodOneCardBean.getWorkday_starttime() + "-" + timePeriodOneCardBean.getWorkday_endtime();
                            }

                            if (timePeriodOneCardBean.getHoliday_state().equals("1")) {
                                if (applicableTime.length() > 0) {
                                    applicableTime = applicableTime + "\n";
                                    applicableTime += "节假日:" + timePeriodOneCardBean.getHoliday_starttime() + "-" + timePeriodOneCardBean.getHoliday_endtime();
                                } else {
                                    applicableTime += "节假日:" + timePeriodOneCardBean.getHoliday_starttime() + "-" + timePeriodOneCardBean.getHoliday_endtime();
                                }
                            }
                        }
                    }
                }
                binding.tvApplicableTime.setText(applicableTime);
            }
        } else {
            binding.tvApplicableTime.setText("00:00-24:00");
        }

        //包月时间段
        binding.tvTime.setText((response.getValid_startdate() == null ? "" : response.getValid_startdate()) + "至" + (response.getValid_enddate() == null ? "" : response.getValid_enddate()));

        //包月支付金额
        binding.tvProductAmount.setText(StringUtils.fen2yuan(response.getPayment()) + "元");

        //支付时间
        binding.tvProductPayTime.setText(response.getPay_time() == null ? "" : response.getPay_time());

        //停车场列表
        if (!StringUtils.isEmpty(response.getParkpot_list())) {
            // The list is rendered only when StringUtils.isEmpty reports it non-empty; otherwise
            // the RecyclerView is given no adapter here.
            initAdapter(response.getParkpot_list());
        }
    }

    /**
     * 停车场列表
     */
    public final void initAdapter(List<MonthlyParkList> obdList) {
        // Each call installs a fresh layout manager and adapter, replacing any earlier ones.
        binding.contentLayout.setLayoutManager(new LinearLayoutManager(this));
        recordParkAdapter = new RecordParkAdapter(this);
        recordParkAdapter.setData(obdList);
        binding.contentLayout.setAdapter(recordParkAdapter);
    }


    /**
     * 包月续费获取停车场包月到期日期
     */
    public final void getFinalParkpotVipDate(ParkpotVehicleVipInfo info) {
        // Sends plate_no, plate_type and extid from the given model, together with the user's
        // mobile number.
        Map<String, Object> params = new HashMap<>();
        params.put("mobilenum", getUserMobile());
        params.put("plate_no", info.getPlate_no());
        params.put("plate_type", info.getPlate_type());
        params.put("extid", info.getExtid());
        requestViewModel.getFinalParkpotVipDate(params).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> baseDto) {
                // The flow continues only for status "0" with a non-null response and a non-empty
                // vip_enddate; an empty end date ends the tap with no visible result.
                if(baseDto.getStatusCode().equals("0")){
                    GetFinalParkpotVipDateResponse response = (GetFinalParkpotVipDateResponse)baseDto.getData();
                    if(response != null){
                        if (StringUtils.isEmpty(response.getVip_enddate())) {

                        } else {
                            // The end date is written into the model itself. The region code comes
                            // from the district saved under "locDistrict" (default
                            // Constants.DEFAULT_CITY): its index in Dictionary's name list picks
                            // the AREA_CODES entry at the same position. OneCardActivity then
                            // receives null, that code, 3 and the model.
                            info.setVip_enddate(response.getVip_enddate());
                            Global.mLocDistrict = MMKVUtils.getString("locDistrict", Constants.DEFAULT_CITY);
                            String regioncode = Dictionary.AREA_CODES[Dictionary.getAreaNameIndex(Global.mLocDistrict)];
                            OneCardActivity.start(MonthlyCarRecordDetailActivity.this, null,
                                    regioncode, 3, info);
                        }
                    }
                } else if(baseDto.getStatusCode().equals("-1")){
                    CheckError(baseDto);
                } else if(baseDto.getStatusCode().equals("-99")){

                }
            }
        });
    }

    @Override
    public boolean setSwipeBackEnable() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_monthly_car_record_detail;
    }

    @Override
    public void tbLeftOnClick() {

    }

    @Override
    public void tbRightOnClick() {

    }
}
