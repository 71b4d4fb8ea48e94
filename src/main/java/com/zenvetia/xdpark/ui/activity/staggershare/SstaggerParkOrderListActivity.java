/*
 * "My orders" of staggered shared parking: the screen of BillRecordActivity with its own layout and
 * two tabs over the ViewPager, the valid orders (EffectiveOrderFragment) and the expired ones
 * (ExpireOrderFragment), each loading its own list.
 */
package com.zenvetia.xdpark.ui.activity.staggershare;

import android.content.Intent;

import com.zenvetia.lib_common.base.BaseActivity;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.databinding.ActivitySstaggerparkOrderBinding;
import com.zenvetia.xdpark.ui.activity.bill.BillRecordActivity;
import com.zenvetia.xdpark.ui.fragment.staggershare.EffectiveOrderFragment;
import com.zenvetia.xdpark.ui.fragment.staggershare.ExpireOrderFragment;

/**
 * 错峰停车-我的订单
 */
public class SstaggerParkOrderListActivity extends BillRecordActivity {

    /**
     * This screen's own layout (BillRecordActivity's binding stays null here).
     */
    public ActivitySstaggerparkOrderBinding binding;

    public SstaggerParkOrderListActivity() {
        super(new String[]{"有效订单", "失效订单"});
    }

    public static void start(BaseActivity activity) {
        activity.startActivity(new Intent(activity, SstaggerParkOrderListActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sstaggerpark_order;
    }

    @Override
    public void initView() {
        binding = setContentViewByDb();
        initTabs(binding.toolbarTab, binding.statusBarView, binding.viewPager, "我的订单",
                EffectiveOrderFragment.newInstance(), ExpireOrderFragment.newInstance());
    }
}
