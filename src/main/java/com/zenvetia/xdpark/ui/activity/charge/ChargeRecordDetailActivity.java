/*
 * Shows the details of one charging order and can lead on to paying for it. The caller passes an
 * optional record, uuid and pay response through start. initData reads these extras, and initView
 * takes the uuid from the record when there is one. When a uuid is known, it shows a wait dialog
 * and requests the order by mobilenum and uuid. A successful reply goes to bindChargeData, which
 * keeps it in mEvBusinessInfo and fills the amount, pay mode, time, energy and location fields.
 * The pay button forwards from, mEvBusinessInfo, chargePay and uuid to PayChargeActivity, so what
 * it sends depends on a reply having been bound.
 */
package com.zenvetia.xdpark.ui.activity.charge;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.zenvetia.lib_common.base.BaseActivity;
import com.zenvetia.lib_common.base.BaseDto;
import com.zenvetia.lib_common.base.BaseViewModel;
import com.zenvetia.lib_common.utils.DateUtils;
import com.zenvetia.lib_common.utils.MMKVUtils;
import com.zenvetia.lib_common.utils.StringUtils;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.app.AppActivity;
import com.zenvetia.xdpark.databinding.ActivityChargerecordDetailBinding;
import com.zenvetia.xdpark.net.bean.EvBusinessInfo;
import com.zenvetia.xdpark.net.bean.GetEvBusinessInfoResponse;
import com.zenvetia.xdpark.net.bean.ToChargePayResponse;
import com.zenvetia.xdpark.viewmodel.RequestViewModel;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class ChargeRecordDetailActivity extends AppActivity {

    /* 手机号码*/
    public String phoneNumber;

    public ActivityChargerecordDetailBinding binding;
    public RequestViewModel requestViewModel;

    /**
     * 充电订单信息
     */
    public EvBusinessInfo evBusinessInfo;
    /** 入口类型*/
    public int from;
    /** 充电订单 uuid*/
    public String uuid;
    public static final String INTENT_KEY_IN_EVBUSINESSINFO = "evbusinessinfo";
    public static final String INTENT_KEY_UUID = "uuid";
    public static final String INTENT_KEY_IN_FROM = "from";
    public static final String INTENT_KEY_IN_CHARGEPAY = "chargePay";
    public GetEvBusinessInfoResponse mEvBusinessInfo;

    /**
     * Every extra is put even when it is null. initData reads them back with a default of 1 for
     * from.
     */
    public static void start(BaseActivity startActivity, @Nullable EvBusinessInfo evBusinessInfo, int from, @Nullable String uuid, @Nullable ToChargePayResponse chargePayResponse) {
        Intent intent = new Intent(startActivity, ChargeRecordDetailActivity.class);
        intent.putExtra(INTENT_KEY_IN_EVBUSINESSINFO, evBusinessInfo);
        intent.putExtra(INTENT_KEY_IN_FROM, from);
        intent.putExtra(INTENT_KEY_UUID, uuid);
        intent.putExtra(INTENT_KEY_IN_CHARGEPAY, chargePayResponse);
        startActivity.startActivity(intent);
    }

    @Override
    public BaseViewModel initViewModel() {
        requestViewModel = getBaseViewModel(RequestViewModel.class,
                new RequestViewModel(getApplication()));
        return requestViewModel;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_chargerecord_detail;
    }

    @Override
    public void initView() {
        binding = setContentViewByDb();
        initToolbar(binding.toolbar, "充电详情");

        // A record passed in overrides the uuid extra, so the empty uuid the record list passes is
        // replaced by the record's own uuid.
        if (evBusinessInfo != null) {
            uuid = evBusinessInfo.getUuid();
        }
        // With neither a record nor a non-empty uuid, no request is made and the layout keeps its
        // default contents.
        if (!StringUtils.isEmpty(uuid)) {
            showWaitDialog("正在获取充电订单明细，请稍侯...");
            getEvBusinessInfo();
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        phoneNumber = getUserMobile();

        if (getIntent() != null) {
            evBusinessInfo = (EvBusinessInfo) getSerializable(INTENT_KEY_IN_EVBUSINESSINFO);
            // from is not used on this screen except to be passed on to PayChargeActivity.
            from = getInt(INTENT_KEY_IN_FROM, 1);
            uuid = getString(INTENT_KEY_UUID);
            chargePay = (ToChargePayResponse) getSerializable(INTENT_KEY_IN_CHARGEPAY);
        }
    }

    @Override
    public void initFragmentData() {
    }

    @Override
    public void setListener() {
        // Only tvPayCharge is registered, and its clicks are handled in RxViewClick below.
        setRxViewClickListener(new View[]{binding.tvPayCharge});
    }

    public ToChargePayResponse chargePay;

    @Override
    public void RxViewClick(View v) {
        super.RxViewClick(v);
        if (v == binding.tvPayCharge) {
            // mEvBusinessInfo stays null until bindChargeData runs, and bindChargeData is the only
            // code in this file that makes this button visible.
            PayChargeActivity.start(this, from, mEvBusinessInfo, null, chargePay, uuid);
        }
    }

    @Override
    public void tbLeftOnClick() {
    }

    @Override
    public void tbRightOnClick() {
    }

    @Override
    public boolean setSwipeBackEnable() {
        return false;
    }

    public final void getEvBusinessInfo() {
        Map<String, Object> params = new HashMap<>();
        params.put("mobilenum", phoneNumber);
        params.put("uuid", uuid);
        requestViewModel.getEvBusinessInfo(params).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> dto) {
                // "-1" goes to CheckError; "-99" (no data) was already reported by the request's
                // network-error dialog; any other code shows its description.
                if (dto.getStatusCode().equals("0")) {
                    // A successful status with null data leaves the screen untouched.
                    GetEvBusinessInfoResponse response = (GetEvBusinessInfoResponse) dto.getData();
                    if (response != null) {
                        bindChargeData(response);
                    }
                } else if (dto.getStatusCode().equals("-1")) {
                    CheckError(dto);
                } else if (dto.getStatusCode().equals("-99")) {

                } else {
                    showTipDialog(2, dto.getStatusDesc());
                }
            }
        });
    }

    /**
     * Amounts come in fen and are shown through fen2yuan. Rows are shown or hidden on each call,
     * so calling it again with newer data resets the visibility.
     */
    public final void bindChargeData(GetEvBusinessInfoResponse evBusinessInfo) {
        if (evBusinessInfo == null) {
            return;
        }
        mEvBusinessInfo = evBusinessInfo;
        // The discount and total rows appear only when the discount is greater than zero.
        if (evBusinessInfo.getPaypreferential() > 0) {
            binding.llPaypreferential.setVisibility(View.VISIBLE);
            binding.llPayTotal.setVisibility(View.VISIBLE);
            binding.tvPayTotal.setText(StringUtils.fen2yuan(evBusinessInfo.getPaymenttotal()));
            binding.tvPaypreferential.setText(StringUtils.fen2yuan(evBusinessInfo.getPaypreferential()));
        } else {
            binding.llPaypreferential.setVisibility(View.GONE);
            binding.llPayTotal.setVisibility(View.GONE);
        }
        String fee = "";
        // When the stored area, which defaults to 宁波, is 北仑区, the fee is the full paymenttotal and
        // the discount rows are hidden anyway. Otherwise the discount is subtracted: a total of
        // 1500 fen with a 300 fen discount gives a fee of 1200 fen.
        if (MMKVUtils.getString("area", "宁波").equals("北仑区")) {
            fee = StringUtils.fen2yuan(evBusinessInfo.getPaymenttotal());
            binding.llPaypreferential.setVisibility(View.GONE);
            binding.llPayTotal.setVisibility(View.GONE);
        } else {
            fee = StringUtils.fen2yuan(evBusinessInfo.getPaymenttotal() - evBusinessInfo.getPaypreferential());
        }
        // An rStatus of exactly "0" shows the placeholder text instead of an amount. A null, empty
        // or any other rStatus shows ￥ followed by the fee.
        binding.transmoney.setText(evBusinessInfo.getrStatus() == null || evBusinessInfo.getrStatus().isEmpty() || !evBusinessInfo.getrStatus().equals("0") ? "￥" + fee : "费用生成中");

        // Without a pay-mode string, the pay button shows only when leave_business_type is "25"
        // and rStatus is "1". With a pay mode, that mode is displayed and the button is hidden.
        if (StringUtils.isEmpty(evBusinessInfo.getPaymodestr())) {
            binding.llPaymode.setVisibility(View.GONE);
            binding.tvZdjg.setVisibility(View.GONE);
            if (!StringUtils.isEmpty(evBusinessInfo.getLeave_business_type()) && evBusinessInfo.getLeave_business_type().equals("25")
                    && !StringUtils.isEmpty(evBusinessInfo.getrStatus()) && evBusinessInfo.getrStatus().equals("1")) {
                binding.tvPayCharge.setVisibility(View.VISIBLE);
            } else {
                binding.tvPayCharge.setVisibility(View.GONE);
            }
        } else {
            binding.llPaymode.setVisibility(View.VISIBLE);
            binding.tvZdjg.setVisibility(View.VISIBLE);
            binding.tvSecondPaymode.setText(evBusinessInfo.getPaymodestr());
            binding.tvPayCharge.setVisibility(View.GONE);
        }
        binding.tvChargename.setText(evBusinessInfo.getStation_name());
        binding.tvChargenumber.setText("NO：" + evBusinessInfo.getConnectorsn());
        // A missing start or end time hides the duration row. It comes back below only when both
        // times are present.
        if (StringUtils.isEmpty(evBusinessInfo.getStarttime())) {
            binding.llChargedate.setVisibility(View.GONE);
            binding.llChargetime.setVisibility(View.GONE);
        } else {
            binding.llChargedate.setVisibility(View.VISIBLE);
            binding.tvChargedate.setText(evBusinessInfo.getStarttime());
        }
        if (StringUtils.isEmpty(evBusinessInfo.getEndtime())) {
            binding.llChargeedate.setVisibility(View.GONE);
            binding.llChargetime.setVisibility(View.GONE);
        } else {
            binding.llChargeedate.setVisibility(View.VISIBLE);
            binding.tvChargeedate.setText(evBusinessInfo.getEndtime());
        }
        if (!StringUtils.isEmpty(evBusinessInfo.getStarttime()) && !StringUtils.isEmpty(evBusinessInfo.getEndtime())) {
            binding.llChargetime.setVisibility(View.VISIBLE);
            // Both times are parsed with "yyyy-MM-dd HH:mm:ss". The gap in milliseconds is divided
            // by 1000 to give seconds, so 10:00:00 to 11:30:15 gives 5415.
            Date begindate = DateUtils.stringToDate(evBusinessInfo.getStarttime(), "yyyy-MM-dd HH:mm:ss");
            Date enddate = DateUtils.stringToDate(evBusinessInfo.getEndtime(), "yyyy-MM-dd HH:mm:ss");
            Long time = enddate.getTime() - begindate.getTime();
            binding.tvChargetime.setText(DateUtils.formatLongToTimeStr2(time / 1000));
        }
        binding.tvChargedl.setText(String.valueOf(evBusinessInfo.getElectricity()));
        binding.tvChargeaddress.setText(evBusinessInfo.getStation_address());
        // A null or empty lot number shows 暂无 instead.
        if (evBusinessInfo.getParklotnum() != null && !TextUtils.isEmpty(evBusinessInfo.getParklotnum())) {
            binding.tvChargecwbh.setText(evBusinessInfo.getParklotnum());
        } else {
            binding.tvChargecwbh.setText("暂无");
        }
        binding.tvOrderno.setText(evBusinessInfo.getUuid());
    }
}
