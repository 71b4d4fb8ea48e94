/*
 * "My orders" of staggered shared parking: two tabs over a ViewPager, the valid orders
 * (EffectiveOrderFragment) and the expired ones (ExpireOrderFragment), each loading its own list.
 */
package com.zenvetia.xdpark.ui.activity.staggershare;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.zenvetia.lib_common.base.BaseActivity;
import com.zenvetia.lib_common.base.BaseViewModel;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.app.AppActivity;
import com.zenvetia.xdpark.databinding.ActivitySstaggerparkOrderBinding;
import com.zenvetia.xdpark.ui.adapter.gloableadapter.BaseFragmentAdapter;
import com.zenvetia.xdpark.ui.fragment.staggershare.EffectiveOrderFragment;
import com.zenvetia.xdpark.ui.fragment.staggershare.ExpireOrderFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 错峰停车-我的订单
 */
public class SstaggerParkOrderListActivity extends AppActivity {

    public ActivitySstaggerparkOrderBinding binding;
    public BaseFragmentAdapter adapter;
    public final String[] titles = {"有效订单", "失效订单"};
    public final List<Fragment> fragmentList = new ArrayList<>();

    public static void start(BaseActivity activity) {
        activity.startActivity(new Intent(activity, SstaggerParkOrderListActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sstaggerpark_order;
    }

    @Override
    public BaseViewModel initViewModel() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initView() {
        binding = setContentViewByDb();
        initToolbar(binding.toolbarTab, "我的订单");
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .navigationBarColor(R.color.white)
                .init();
        ImmersionBar.setStatusBarView(this, binding.statusBarView);
        fragmentList.clear();
        fragmentList.add(EffectiveOrderFragment.newInstance());
        fragmentList.add(ExpireOrderFragment.newInstance());
        if (adapter == null) {
            adapter = new BaseFragmentAdapter(getSupportFragmentManager(), fragmentList, titles, this);
        }
        binding.viewPager.setAdapter(adapter);
        binding.viewPager.setOffscreenPageLimit(2);
        binding.toolbarTab.tabLayout.setupWithViewPager(binding.viewPager);
        binding.toolbarTab.tabLayout.setTabMode(TabLayout.MODE_FIXED);
        for (int i = 0; i < titles.length; i++) {
            TabLayout.Tab tab = binding.toolbarTab.tabLayout.getTabAt(i);
            tab.setCustomView(adapter.getTabView(i));
            if (i == 0) {
                TextView title = tab.getCustomView().findViewById(R.id.tv_title);
                title.setSelected(true);
                tab.getCustomView().findViewById(R.id.line).setVisibility(View.VISIBLE);
            }
        }
        binding.toolbarTab.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getCustomView() != null) {
                    TextView title = tab.getCustomView().findViewById(R.id.tv_title);
                    title.setSelected(true);
                    tab.getCustomView().findViewById(R.id.line).setVisibility(View.VISIBLE);
                }
                binding.viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getCustomView() != null) {
                    TextView title = tab.getCustomView().findViewById(R.id.tv_title);
                    title.setSelected(false);
                    tab.getCustomView().findViewById(R.id.line).setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void setListener() {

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
}
