/*
 * Detail of one staggered shared-parking order handed over by the order lists: car park and
 * address, plate, validity, package length, amount paid, order number and pay time, a refund or
 * cancellation when there is one, and navigation to the car park.
 */
package com.zenvetia.xdpark.ui.activity.staggershare;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zenvetia.lib_common.base.BaseActivity;
import com.zenvetia.lib_common.base.BaseViewModel;
import com.zenvetia.lib_common.utils.StringUtils;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.app.AppActivity;
import com.zenvetia.xdpark.databinding.ActivitySstaggerOrderdetailBinding;
import com.zenvetia.xdpark.model.SstaggerParkOrder;
import com.zenvetia.xdpark.utils.StaticUtils;

/**
 * 错峰停车-订单详情
 */
public class SstaggerParkOrderDetailActivity extends AppActivity {

    /**
     * Extra key that start writes the order under and initData reads it back from; both sides must
     * use this same key.
     */
    public static final String INTENT_KEY_IN_ORDER = "order";
    public ActivitySstaggerOrderdetailBinding binding;
    public SstaggerParkOrder order;

    /**
     * A null order opens nothing, so this entry point never starts the screen without an order.
     */
    public static void start(BaseActivity activity, SstaggerParkOrder order) {
        if (order == null) {
            return;
        }
        Intent intent = new Intent(activity, SstaggerParkOrderDetailActivity.class);
        // The order travels inside the intent, and initData reads it back with getSerializable
        // under the same key.
        intent.putExtra(INTENT_KEY_IN_ORDER, order);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sstagger_orderdetail;
    }

    @Override
    public BaseViewModel initViewModel() {
        // No view model: the screen loads nothing and shows only the order it was handed.
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // If the extra is missing, order stays null; initView and RxViewClick both check for that
        // before reading it.
        order = (SstaggerParkOrder) getSerializable(INTENT_KEY_IN_ORDER);
    }

    @Override
    public void initView() {
        // The binding is set here, and setListener later reads binding.btnNavi from it.
        binding = setContentViewByDb();
        initToolbar(binding.toolbar, "订单详情");
        // Without an order only the toolbar is set up, and the fields keep whatever the layout
        // gives them.
        if (order == null) {
            return;
        }
        binding.tvParkpotName.setText(StringUtils.getStrByEmpty(order.getParkpot_name()));
        binding.tvParkpotAddress.setText(StringUtils.getStrByEmpty(order.getAddress()));
        binding.tvHphm.setText(StringUtils.getStrByEmpty(order.getPlate_no()));
        // The validity line joins start and end around "至"; each side goes through getStrByEmpty,
        // so a missing date does not stop the other from showing.
        binding.tvValidDate.setText(StringUtils.getStrByEmpty(order.getValid_startdate()) + "至" + StringUtils.getStrByEmpty(order.getValid_enddate()));
        // monthly 为 0 时按天计
        binding.tvPackage.setText(order.getMonthly() > 0 ? getMonthlyName(order.getMonthly()) : order.getDay() + "天");
        // Payment is held in fen and fen2yuan turns it into yuan, so 1500 fen shows as 15 yuan
        // after the "￥" sign.
        binding.tvPayment.setText("￥" + StringUtils.fen2yuan(order.getPayment()));
        binding.tvLsh.setText(StringUtils.getStrByEmpty(order.getLsh()));
        binding.tvPaytime.setText(StringUtils.getStrByEmpty(order.getPaytimestr()));
        // 'F' 已退款，'S' 已申请退款，'C' 已取消申请
        String refund = order.getRefund_state();
        // "C", null and any other state reach the last branch and hide the refund row; calling
        // equals on the literal keeps a null state from throwing.
        if ("F".equals(refund)) {
            binding.llRefund.setVisibility(View.VISIBLE);
            binding.tvRefund.setText("已退款 ￥" + StringUtils.fen2yuan(order.getRefund_payment()));
        } else if ("S".equals(refund)) {
            binding.llRefund.setVisibility(View.VISIBLE);
            binding.tvRefund.setText("已申请退款");
        } else {
            binding.llRefund.setVisibility(View.GONE);
        }
        // The cancellation row appears only when a cancel date is present, and shows that date as
        // it is.
        if (StringUtils.isEmpty(order.getCancel_date())) {
            binding.llCancel.setVisibility(View.GONE);
        } else {
            binding.llCancel.setVisibility(View.VISIBLE);
            binding.tvCancelDate.setText(order.getCancel_date());
        }
    }

    /**
     * 1 包月，2 包季，3 半年，4 全年；其余按月数显示
     */
    public final String getMonthlyName(int monthly) {
        // Only positive counts reach here, because initView shows days when monthly is not above
        // 0; for example, 6 falls to the default branch and gives "6个月".
        switch (monthly) {
            case 1:
                return "包月";
            case 2:
                return "包季";
            case 3:
                return "半年";
            case 4:
                return "全年";
            default:
                return monthly + "个月";
        }
    }

    @Override
    public void setListener() {
        // Registers the navigation button with the base click handling, which delivers its taps to
        // RxViewClick.
        setRxViewClickListener(binding.btnNavi);
    }

    @Override
    public void RxViewClick(View view) {
        super.RxViewClick(view);
        // The order is checked again because the button can be tapped even when no order was
        // loaded.
        if (view == binding.btnNavi && order != null) {
            // The coordinates go in as one array with latitude first, then longitude, followed by
            // the car park name.
            StaticUtils.showChoiceNaviWay(new double[]{order.getBaidu_la(), order.getBaidu_lo()}, order.getParkpot_name(), this);
        }
    }

    @Override
    public boolean setSwipeBackEnable() {
        // Swipe-back is turned off, so the screen is left only through the toolbar or the back
        // key.
        return false;
    }

    @Override
    public void tbLeftOnClick() {

    }

    @Override
    public void tbRightOnClick() {

    }
}
