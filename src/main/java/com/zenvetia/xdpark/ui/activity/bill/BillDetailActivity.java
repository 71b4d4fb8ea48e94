/*
 * Displays one transaction passed in from BillActivity: start packs the item into the intent,
 * initData reads it back into billInfoItem, and initView inflates the layout and fills it with
 * initLayoutDataOld. That method maps the item's pay mode code to an icon, formats the amount with
 * a sign and colour, picks a status label from the transaction type, and shows date, time, lsh and
 * transid. initLayoutData fills the same views from a BillDetailInfo, taking pay mode, amount,
 * coupon and payment time from it and the type, detail and ids from billInfoItem. Both methods
 * write the view bindings, so they need activityBillDetailBinding to be set by initView first.
 */
package com.zenvetia.xdpark.ui.activity.bill;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.zenvetia.lib_common.base.BaseViewModel;
import com.zenvetia.lib_common.utils.DateUtils;
import com.zenvetia.lib_common.utils.StringUtils;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.app.AppActivity;
import com.zenvetia.xdpark.databinding.ActivityBillDetailBinding;
import com.zenvetia.xdpark.model.BillInfoItem;
import com.zenvetia.xdpark.net.bean.BillDetailInfo;

import java.text.DecimalFormat;

public class BillDetailActivity extends AppActivity {
    public ActivityBillDetailBinding activityBillDetailBinding;
    /**
     * Extra key written by start and read back by initData.
     */
    public static final String INTENT_KEY_BILLINFO = "billInfo";
    public BillInfoItem billInfoItem;

    public static void start(Context context, BillInfoItem billInfoItem) {
        // A null item returns without launching anything.
        if (billInfoItem == null) {
            return;
        }
        Intent intent = new Intent(context, BillDetailActivity.class);
        intent.putExtra(INTENT_KEY_BILLINFO, billInfoItem);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not itself an activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bill_detail;
    }

    @Override
    public boolean setSwipeBackEnable() {
        return false;
    }

    @Override
    public BaseViewModel initViewModel() {
        return null;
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
    public void initView() {
        activityBillDetailBinding = setContentViewByDb();
        initToolbar(activityBillDetailBinding.toolbar, "账单详情");

        // Runs after the binding is assigned, because it writes to the bound views.
        initLayoutDataOld();
    }

    /**
     * 展示老版处理流水
     */
    public final void initLayoutDataOld() {
        // With no item in the intent, the screen keeps the layout's default content.
        if (billInfoItem == null) {
            return;
        }
        activityBillDetailBinding.tvPaymodeName.setText("付款方式");
        // getPaymode must not be null, since a switch on a null String throws
        // NullPointerException. Codes that share an icon are grouped, e.g. "12" shows the same
        // icon as "2"; unknown codes fall back to the wallet icon used for "1".
        switch (billInfoItem.getPaymode()) {
            case "1":
                activityBillDetailBinding.ivPaymode.setImageResource(R.drawable.bill_wallet);
                break;
            case "4":
                activityBillDetailBinding.ivPaymode.setImageResource(R.drawable.icon_nonghang);
                break;
            case "2":
            case "12":
            case "16":
            case "26":
                activityBillDetailBinding.ivPaymode.setImageResource(R.drawable.bill_weixin);
                break;
            case "5":
            case "19":
            case "28":
                activityBillDetailBinding.ivPaymode.setImageResource(R.drawable.icon_ysf);
                break;
            case "3":
            case "15":
            case "27":
                activityBillDetailBinding.ivPaymode.setImageResource(R.drawable.bill_zhifubao);
                break;
            case "20":
                activityBillDetailBinding.ivPaymode.setImageResource(R.drawable.free_jhbank);
                break;
            default:
                activityBillDetailBinding.ivPaymode.setImageResource(R.drawable.bill_wallet);
                break;
        }

        // Made visible here, but the lsh check below sets its final visibility.
        activityBillDetailBinding.llOrderno.setVisibility(View.VISIBLE);
        // The pay mode text is written only when non-empty; otherwise both text views keep the
        // layout's text.
        if (!StringUtils.isEmpty(billInfoItem.getPaymode_str())) {
            activityBillDetailBinding.tvPaymode.setText(billInfoItem.getPaymode_str());
            activityBillDetailBinding.tvSecondPaymode.setText(billInfoItem.getPaymode_str());
        }
        // The fen2yuan result is parsed and reformatted with exactly two decimals, e.g. a result
        // of "12.5" displays as "12.50".
        String yuanString = StringUtils.fen2yuan(billInfoItem.getTrans_money());
        DecimalFormat fnum = new DecimalFormat("0.00");
        String newPrice = fnum.format(Double.parseDouble(yuanString));
        // Only a strictly positive amount gets a "+" prefix and textColorFirst_Day; zero and
        // negative amounts show as formatted, in colorPrimary.
        if (billInfoItem.getTrans_money() > 0) {
            activityBillDetailBinding.transmoney.setText("+" + newPrice);
            activityBillDetailBinding.transmoney.setTextColor(ContextCompat.getColor(this, R.color.textColorFirst_Day));
        } else {
            activityBillDetailBinding.transmoney.setText(newPrice);
            activityBillDetailBinding.transmoney.setTextColor(getResources().getColor(R.color.colorPrimary));
        }
        // Types 1, 2, 3, 4 and 8 each set a fixed status label and hide rlNorefund; any other type
        // leaves both as the layout has them. getTrans_type must be non-null for these equals
        // calls.
        if (billInfoItem.getTrans_type().equals("1")) {   //流水是消费
            activityBillDetailBinding.tvZdjg.setText("消费成功");

            activityBillDetailBinding.rlNorefund.setVisibility(View.GONE);
        } else if (billInfoItem.getTrans_type().equals("2")) {    //流水是充值
            activityBillDetailBinding.tvZdjg.setText("充值成功");

            activityBillDetailBinding.rlNorefund.setVisibility(View.GONE);
        } else if (billInfoItem.getTrans_type().equals("3")) {    //流水是退费
            activityBillDetailBinding.tvZdjg.setText("退费成功");

            activityBillDetailBinding.rlNorefund.setVisibility(View.GONE);
        } else if (billInfoItem.getTrans_type().equals("4")) {    //流水是退款
            activityBillDetailBinding.tvZdjg.setText("退款成功");

            activityBillDetailBinding.rlNorefund.setVisibility(View.GONE);
        } else if (billInfoItem.getTrans_type().equals("8")) {    //流水是包月
            activityBillDetailBinding.tvZdjg.setText("包月成功");

            activityBillDetailBinding.rlNorefund.setVisibility(View.GONE);
        }
        // A non-empty trans_type_str replaces the fixed label chosen above.
        if (!StringUtils.isEmpty(billInfoItem.getTrans_type_str())) {
            activityBillDetailBinding.tvZdjg.setText(billInfoItem.getTrans_type_str());
        }
        // LinkMovementMethod lets links inside tvMsg respond to taps.
        activityBillDetailBinding.tvMsg.setMovementMethod(LinkMovementMethod.getInstance());
        activityBillDetailBinding.tvTransdetail.setText(billInfoItem.getTrans_detail());

        // Turns the compact date and time strings into separated forms; e.g. a time "093015"
        // becomes "09:30:15".
        String transDate = DateUtils.convertFormat(billInfoItem.getTrans_date(), "yyyyMMdd", "yyyy-MM-dd");
        String transTime = DateUtils.convertFormat(billInfoItem.getTrans_time(), "HHmmss", "HH:mm:ss");
        activityBillDetailBinding.tvTranstime.setText(transDate + " " + transTime);

        // The order row shows only when lsh is non-null and non-empty, overriding the VISIBLE set
        // earlier.
        if (billInfoItem.getLsh() != null && !billInfoItem.getLsh().isEmpty()) {
            activityBillDetailBinding.llOrderno.setVisibility(View.VISIBLE);
            activityBillDetailBinding.tvOrderno.setText(billInfoItem.getLsh());
        } else {
            activityBillDetailBinding.llOrderno.setVisibility(View.GONE);
        }
        // Concatenating with "" turns transid into text whatever its type.
        activityBillDetailBinding.tvTransid.setText("" + billInfoItem.getTransid());

        // Coupon and discount rows are always hidden in this view of the record.
        activityBillDetailBinding.llCouponName.setVisibility(View.GONE);
        activityBillDetailBinding.llDiscountMoney.setVisibility(View.GONE);

    }

    /**
     * 按账单详情展示
     */
    public final void initLayoutData(BillDetailInfo billDetailInfo) {
        // Fills pay mode, amount, coupon and time from billDetailInfo alone, then status, detail
        // and ids from billInfoItem; with no billInfoItem it stops after the time.
        activityBillDetailBinding.tvPaymodeName.setText("付款方式");
        // Each known code sets the icon and both pay mode texts, and "1" and unknown codes show
        // wallet balance. Every branch shows the order row, which the lsh check below may hide
        // again.
        switch (billDetailInfo.getPaymodestr()) {
            case "2":
                activityBillDetailBinding.ivPaymode.setImageResource(R.drawable.icon_weixin);
                activityBillDetailBinding.tvPaymode.setText("微信支付");
                activityBillDetailBinding.tvSecondPaymode.setText("微信支付");
                activityBillDetailBinding.llOrderno.setVisibility(View.VISIBLE);
                break;
            case "3":
                activityBillDetailBinding.ivPaymode.setImageResource(R.drawable.icon_zhifubao);
                activityBillDetailBinding.tvPaymode.setText("支付宝支付");
                activityBillDetailBinding.tvSecondPaymode.setText("支付宝支付");
                activityBillDetailBinding.llOrderno.setVisibility(View.VISIBLE);
                break;
            case "4":
                activityBillDetailBinding.ivPaymode.setImageResource(R.drawable.icon_nonghang);
                activityBillDetailBinding.tvPaymode.setText("农行支付");
                activityBillDetailBinding.tvSecondPaymode.setText("农行支付");
                activityBillDetailBinding.llOrderno.setVisibility(View.VISIBLE);
                break;
            case "5":
                activityBillDetailBinding.ivPaymode.setImageResource(R.drawable.icon_ysf);
                activityBillDetailBinding.tvPaymode.setText("云闪付支付");
                activityBillDetailBinding.tvSecondPaymode.setText("云闪付支付");
                activityBillDetailBinding.llOrderno.setVisibility(View.VISIBLE);
                break;
            case "15":
                activityBillDetailBinding.ivPaymode.setImageResource(R.drawable.icon_zhifubao);
                activityBillDetailBinding.tvPaymode.setText("支付宝代扣");
                activityBillDetailBinding.tvSecondPaymode.setText("支付宝代扣");
                activityBillDetailBinding.llOrderno.setVisibility(View.VISIBLE);
                break;
            case "28":
                activityBillDetailBinding.ivPaymode.setImageResource(R.drawable.icon_ysf);
                activityBillDetailBinding.tvPaymode.setText("云闪付免密");
                activityBillDetailBinding.tvSecondPaymode.setText("云闪付免密");
                activityBillDetailBinding.llOrderno.setVisibility(View.VISIBLE);
                break;
            case "1":
            default:
                activityBillDetailBinding.ivPaymode.setImageResource(R.drawable.icon_tingchefei);
                activityBillDetailBinding.tvPaymode.setText("钱包余额");
                activityBillDetailBinding.tvSecondPaymode.setText("钱包余额");
                activityBillDetailBinding.llOrderno.setVisibility(View.VISIBLE);
                break;
        }

        // The amount comes from paymenttotal, formatted to two decimals as in initLayoutDataOld,
        // but it is only written for types 1 to 4 below.
        String yuanString = StringUtils.fen2yuan(billDetailInfo.getPaymenttotal());
        DecimalFormat fnum = new DecimalFormat("0.00");
        String newPrice = fnum.format(Double.parseDouble(yuanString));
        activityBillDetailBinding.tvMsg.setMovementMethod(LinkMovementMethod.getInstance());
        // The coupon and discount rows appear together only for a non-empty coupon name; the
        // discount is paypreferential passed through fen2yuan.
        if (billDetailInfo.getCouponname() != null && !billDetailInfo.getCouponname().isEmpty()) {
            activityBillDetailBinding.tvCouponName.setText(billDetailInfo.getCouponname());
            activityBillDetailBinding.tvDiscountMoney.setText(StringUtils.fen2yuan(billDetailInfo.getPaypreferential()));
            activityBillDetailBinding.llCouponName.setVisibility(View.VISIBLE);
            activityBillDetailBinding.llDiscountMoney.setVisibility(View.VISIBLE);
        } else {
            activityBillDetailBinding.llCouponName.setVisibility(View.GONE);
            activityBillDetailBinding.llDiscountMoney.setVisibility(View.GONE);
        }
        // A null lastpaytime keeps whatever time text the layout already holds.
        if (billDetailInfo.getLastpaytime() != null) {
            activityBillDetailBinding.tvTranstime.setText(billDetailInfo.getLastpaytime());
        }
        // Without billInfoItem the amount, status, detail, order and id views stay untouched.
        if (billInfoItem == null) {
            return;
        }
        // Sign and colour here follow the type, not the amount's value: type 1 has no prefix in
        // colorPrimary, types 2 and 3 get "+" in textColorFirst_Day, type 4 has no prefix in
        // textColorFirst_Day. Any other type, including 8, leaves the amount text unset.
        if (billInfoItem.getTrans_type().equals("1")) {   //流水是消费
            activityBillDetailBinding.transmoney.setText(newPrice);
            activityBillDetailBinding.transmoney.setTextColor(getResources().getColor(R.color.colorPrimary));
            activityBillDetailBinding.tvZdjg.setText("消费成功");

            activityBillDetailBinding.rlNorefund.setVisibility(View.GONE);
        } else if (billInfoItem.getTrans_type().equals("2")) {    //流水是充值
            activityBillDetailBinding.transmoney.setText("+" + newPrice);
            activityBillDetailBinding.transmoney.setTextColor(ContextCompat.getColor(this, R.color.textColorFirst_Day));
            activityBillDetailBinding.tvZdjg.setText("充值成功");

            activityBillDetailBinding.rlNorefund.setVisibility(View.GONE);
        } else if (billInfoItem.getTrans_type().equals("3")) {    //流水是退费
            activityBillDetailBinding.transmoney.setText("+" + newPrice);
            activityBillDetailBinding.transmoney.setTextColor(ContextCompat.getColor(this, R.color.textColorFirst_Day));
            activityBillDetailBinding.tvZdjg.setText("退费成功");

            activityBillDetailBinding.rlNorefund.setVisibility(View.GONE);
        } else if (billInfoItem.getTrans_type().equals("4")) {    //流水是退款
            activityBillDetailBinding.transmoney.setText(newPrice);
            activityBillDetailBinding.transmoney.setTextColor(ContextCompat.getColor(this, R.color.textColorFirst_Day));
            activityBillDetailBinding.tvZdjg.setText("退款成功");

            activityBillDetailBinding.rlNorefund.setVisibility(View.GONE);
        }
        activityBillDetailBinding.tvTransdetail.setText(billInfoItem.getTrans_detail());

        // Same rule as the old layout: the lsh value decides the final visibility of the order
        // row.
        if (billInfoItem.getLsh() != null && !billInfoItem.getLsh().isEmpty()) {
            activityBillDetailBinding.llOrderno.setVisibility(View.VISIBLE);
            activityBillDetailBinding.tvOrderno.setText(billInfoItem.getLsh());
        } else {
            activityBillDetailBinding.llOrderno.setVisibility(View.GONE);
        }
        activityBillDetailBinding.tvTransid.setText("" + billInfoItem.getTransid());
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        billInfoItem = (BillInfoItem) getSerializable(INTENT_KEY_BILLINFO);
    }

    @Override
    public void setListener() {
        // Registers a click on rl_refund, which reaches onClick below.
        setOnClickListener(R.id.rl_refund);
    }

    @Override
    public void onClick(View v) {
        // super.onClick runs first; the rl_refund branch adds nothing after it.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_refund:
                break;
            default:
                break;
        }
    }
}
