/*
 * Bill screen used when offline refunds are enabled (AppActivity.startBillActivity): two tabs over
 * a ViewPager, the wallet transactions (BillFragment) and the refund requests
 * (RefundRecordFragment). Each tab loads and pages its own list. The staggered-parking order list
 * (SstaggerParkOrderListActivity) is the same screen with its own layout, titles and tabs (initTabs).
 */
package com.zenvetia.xdpark.ui.activity.bill;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.zenvetia.lib_common.base.BaseActivity;
import com.zenvetia.lib_common.base.BaseViewModel;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.app.AppActivity;
import com.zenvetia.xdpark.databinding.ActivityBillRecordBinding;
import com.zenvetia.xdpark.databinding.ViewToolbarTablayoutBinding;
import com.zenvetia.xdpark.ui.adapter.gloableadapter.BaseFragmentAdapter;
import com.zenvetia.xdpark.ui.fragment.bill.BillFragment;
import com.zenvetia.xdpark.ui.fragment.bill.RefundRecordFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 账单（账单记录 / 退款记录）
 */
public class BillRecordActivity extends AppActivity {

    /**
     * Set in initView from the layout binding; null until then.
     */
    public ActivityBillRecordBinding binding;
    /**
     * Created on the first initTabs call only; a later call reuses it with the same titles.
     */
    public BaseFragmentAdapter adapter;
    /**
     * Fixed at construction. initTabs expects a tab at the index of each title, so there must be
     * no more titles than pages.
     */
    public final String[] titles;
    public final List<Fragment> fragmentList = new ArrayList<>();

    /**
     * The no-argument constructor used when the system launches this screen gives the two bill
     * titles; subclasses pass their own through the protected constructor.
     */
    public BillRecordActivity() {
        this(new String[]{"账单记录", "退款记录"});
    }

    /**
     * @param titles 页签标题
     */
    protected BillRecordActivity(String[] titles) {
        this.titles = titles;
    }

    /**
     * Opens the screen with no extras; the tabs need nothing from the intent.
     */
    public static void start(BaseActivity activity) {
        activity.startActivity(new Intent(activity, BillRecordActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bill_record;
    }

    @Override
    public BaseViewModel initViewModel() {
        // No view model: this screen itself makes no requests.
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initView() {
        // The binding must exist before initTabs, which takes its views.
        binding = setContentViewByDb();
        // Fragment order must match title order: BillFragment is under the first title and
        // RefundRecordFragment under the second.
        initTabs(binding.toolbarTab, binding.statusBarView, binding.viewPager, "账单",
                BillFragment.newInstance(), RefundRecordFragment.newInstance());
    }

    /**
     * The title bar, the status bar and one tab per title over the pager, holding fragments.
     */
    public final void initTabs(ViewToolbarTablayoutBinding toolbarTab, View statusBarView, ViewPager viewPager,
                               String pageTitle, Fragment... fragments) {
        initToolbar(toolbarTab, pageTitle);
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .navigationBarColor(R.color.white)
                .init();
        ImmersionBar.setStatusBarView(this, statusBarView);
        // Cleared first so a repeated call replaces the pages instead of adding to them.
        fragmentList.clear();
        Collections.addAll(fragmentList, fragments);
        if (adapter == null) {
            adapter = new BaseFragmentAdapter(getSupportFragmentManager(), fragmentList, titles, this);
        }
        viewPager.setAdapter(adapter);
        // A limit of 2 keeps the neighbouring pages alive, so both pages of a two-tab screen stay
        // created while switching.
        viewPager.setOffscreenPageLimit(2);
        toolbarTab.tabLayout.setupWithViewPager(viewPager);
        toolbarTab.tabLayout.setTabMode(TabLayout.MODE_FIXED);
        for (int i = 0; i < titles.length; i++) {
            TabLayout.Tab tab = toolbarTab.tabLayout.getTabAt(i);
            // Each tab gets the adapter's custom view. The first tab is marked selected by hand
            // because the listener below is added after setup and so missed the first selection.
            tab.setCustomView(adapter.getTabView(i));
            if (i == 0) {
                TextView title = tab.getCustomView().findViewById(R.id.tv_title);
                title.setSelected(true);
                tab.getCustomView().findViewById(R.id.line).setVisibility(View.VISIBLE);
            }
        }
        toolbarTab.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tabs without a custom view skip the restyling, but the pager still moves.
                if (tab.getCustomView() != null) {
                    TextView title = tab.getCustomView().findViewById(R.id.tv_title);
                    title.setSelected(true);
                    tab.getCustomView().findViewById(R.id.line).setVisibility(View.VISIBLE);
                }
                // Keeps the pager on the tapped tab.
                viewPager.setCurrentItem(tab.getPosition());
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
        // Swipe-back is turned off for this screen.
        return false;
    }

    @Override
    public void tbLeftOnClick() {

    }

    @Override
    public void tbRightOnClick() {

    }
}
