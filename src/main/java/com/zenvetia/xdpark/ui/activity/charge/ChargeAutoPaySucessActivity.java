/*
 * Shows a charging payment result from a ToChargePayResponse passed as a Serializable extra. It
 * displays amount, discount, payment method, station, start and end times, duration and energy.
 * Whether the discount rows, the discounted amount and the llGopaytcf entry appear depends on the
 * "area" value in MMKV. Leaving the screen by the right toolbar action, the back key or the
 * llGopaytcf entry posts event 358 on the shared bus before finishing.
 */
package com.zenvetia.xdpark.ui.activity.charge;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenvetia.lib_common.base.ActivityManager;
import com.zenvetia.lib_common.base.BaseActivity;
import com.zenvetia.lib_common.base.BaseViewModel;
import com.zenvetia.lib_common.event.BusFactory;
import com.zenvetia.lib_common.event.EventCenter;
import com.zenvetia.lib_common.utils.DateUtils;
import com.zenvetia.lib_common.utils.MMKVUtils;
import com.zenvetia.lib_common.utils.StringUtils;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.app.AppActivity;
import com.zenvetia.xdpark.databinding.ActivityChargeautopaySucessBinding;
import com.zenvetia.xdpark.net.bean.ToChargePayResponse;
import com.zenvetia.xdpark.ui.activity.payactivity.RechargeActivity;

import java.util.Date;

/**
 * @desc 充电支付成功页面
 */
public class ChargeAutoPaySucessActivity extends AppActivity {
    public static final String INTENT_KEY_IN_CHARGEPAY = "chargePay";
    public ActivityChargeautopaySucessBinding binding;
    /**
     * May be null when the extra is missing; initView then leaves every payment field unset.
     */
    public ToChargePayResponse chargePay;

    public static void start(BaseActivity activity, @Nullable ToChargePayResponse t) {
        Intent intent = new Intent(activity, ChargeAutoPaySucessActivity.class);
        intent.putExtra(INTENT_KEY_IN_CHARGEPAY, t);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_chargeautopay_sucess;
    }

    @Override
    public void initView() {
        binding = setContentViewByDb();
        initToolbar(binding.toolbar, "支付");
        setTopRightButton("完成", getResources().getColor(R.color.colorPrimary));
        binding.tvChargedqdl.setVisibility(View.GONE);
        // "area" defaults to "宁波" when nothing is stored; only "北仑区" shows llGopaytcf.
        if (MMKVUtils.getString("area", "宁波").equals("北仑区")) {
            binding.llGopaytcf.setVisibility(View.VISIBLE);
        } else {
            binding.llGopaytcf.setVisibility(View.GONE);
        }
        if (chargePay != null) {
            // The total and discount rows appear only when the discount is above zero.
            if (chargePay.getPay_preferential() <= 0) {
                binding.llPaypreferential.setVisibility(View.GONE);
                binding.llPayTotal.setVisibility(View.GONE);
            } else {
                binding.llPaypreferential.setVisibility(View.VISIBLE);
                binding.llPayTotal.setVisibility(View.VISIBLE);
                binding.tvPayTotal.setText(StringUtils.fen2yuan((int) chargePay.getTotal_money()));
                binding.tvPaypreferential.setText(StringUtils.fen2yuan(chargePay.getPay_preferential()));
            }
            // In 北仑区 the full total is shown; elsewhere the discount is subtracted. For example, a
            // total of 1000 with a discount of 200 gives 1000 in 北仑区 and 800 elsewhere, both
            // formatted by fen2yuan.
            int payment = MMKVUtils.getString("area", "宁波").equals("北仑区") ? (int) chargePay.getTotal_money() :
                    (int) chargePay.getTotal_money() - chargePay.getPay_preferential();
            // This overrides the visibility set above, because in this area the amount shown does
            // not subtract the discount.
            if (MMKVUtils.getString("area", "宁波").equals("北仑区")) {
                binding.llPaypreferential.setVisibility(View.GONE);
                binding.llPayTotal.setVisibility(View.GONE);
            }
            String paymentStr = StringUtils.fen2yuan(payment);
            binding.tvPayment.setText("￥" + paymentStr);
            String paymode = chargePay.getPaymode();
//                1钱包余额，2微信，3支付宝，12农行微信支付，13农行支付宝支付，
//                14运营单位分区钱包支付，21电子钱包支付
            switch (paymode == null ? "" : paymode) {
                case "1":
                    binding.tvChargepaymode.setText("我的钱包余额");
                    break;
                case "2":
                    binding.tvChargepaymode.setText("微信");
                    break;
                case "3":
                    binding.tvChargepaymode.setText("支付宝");
                    break;
                case "12":
                    binding.tvChargepaymode.setText("农行微信支付");
                    break;
                case "13":
                    binding.tvChargepaymode.setText("农行支付宝支付");
                    break;
                case "14":
                    binding.tvChargepaymode.setText("运营单位分区钱包支付");
                    break;
                case "21":
                    binding.tvChargepaymode.setText("电子钱包");
                    break;
            }
            binding.tvStationName.setText(chargePay.getStation_name());
            Date end1 = new Date();
            Date start1 = new Date();
            // A missing or empty time stays at the current time. If both are missing the duration
            // is 0; if only one is missing, it is measured against now.
            if (chargePay.getEndTime() != null && !TextUtils.isEmpty(chargePay.getEndTime())) {
                end1 = DateUtils.stringToDate(chargePay.getEndTime(), "yyyy-MM-dd HH:mm:ss");
            }
            if (chargePay.getStartTime() != null && !TextUtils.isEmpty(chargePay.getStartTime())) {
                start1 = DateUtils.stringToDate(chargePay.getStartTime(), "yyyy-MM-dd HH:mm:ss");
            }
            // The difference is in milliseconds and is divided by 1000 for seconds; for example,
            // 10:00:00 to 10:30:00 gives 1800000, then 1800.
            Long diff = end1.getTime() - start1.getTime();
            binding.tvChargeTime.setText(DateUtils.formatLongToTimeStr2(diff / 1000));
            binding.tvChargestarttime.setText(chargePay.getStartTime());
            binding.tvChargeendtime.setText(chargePay.getEndTime());
            binding.tvChargedl.setText("" + chargePay.getElectricity());
            binding.llChargeDqdl.setVisibility(View.GONE);
        }

    }

    /**
     * Characters 24 to 27 (end 28 is exclusive) are "我的钱包". They get an underline, a click that
     * opens RechargeActivity with an empty argument, and the primary color.
     */
    public final SpannableString getClickablePaySpan() {
        String s = "说明:该充值账单不可在这申请退款，如要退款请前往我的钱包退款。";
        int start = 24;
        int end = 28;
        SpannableString spannableString = new SpannableString(s);
        UnderlineSpan spanpaystation = new UnderlineSpan();
        spannableString.setSpan(spanpaystation, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                RechargeActivity.start(ChargeAutoPaySucessActivity.this, "");
            }
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        //设置颜色
        ForegroundColorSpan senderColor = new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary));
        spannableString.setSpan(senderColor, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//字体颜色
        return spannableString;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        if (getIntent() != null) {
            chargePay = (ToChargePayResponse) getSerializable(INTENT_KEY_IN_CHARGEPAY);
        }
    }

    @Override
    public void setListener() {
        setRxViewClickListener(binding.llGopaytcf);
    }

    @Override
    public void RxViewClick(View view) {
        super.RxViewClick(view);
        if (view == binding.llGopaytcf) {
            // Besides posting 358, this also closes any open ChargeHomeActivity before finishing
            // this screen.
            BusFactory.getBus().post(new EventCenter(358));
            ActivityManager.getInstance().finishActivity(ChargeHomeActivity.class);
            finish();
        }
    }

    @Override
    public BaseViewModel initViewModel() {
        return null;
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
        // The right toolbar action and the back key post the same event 358, so listeners get it
        // whichever way the page is left.
        BusFactory.getBus().post(new EventCenter(358));
        finish();
    }

    @Override
    public void onBackPressed() {
        BusFactory.getBus().post(new EventCenter(358));
        super.onBackPressed();
    }

    @Override
    public void initFragmentData() {

    }
}
