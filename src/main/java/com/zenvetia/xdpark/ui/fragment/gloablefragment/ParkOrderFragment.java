/*
 * Order tab of MainActivity (tab 1, also opened by the order notifications 16–19): the user's
 * unpaid roadside records and unpaid car-park records, each a tick-to-pay list
 * (ParkingRecordFragment, ParkingPotRecordFragment), and the parking history
 * (ParkRecordForHistoryFragment3), as three tabs over a ViewPager.
 */
package com.zenvetia.xdpark.ui.fragment.gloablefragment;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.zenvetia.lib_common.base.BaseViewModel;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.app.AppLayzFragment;
import com.zenvetia.xdpark.databinding.FragmentParkorderLayoutBinding;
import com.zenvetia.xdpark.ui.adapter.gloableadapter.BaseFragmentAdapter;
import com.zenvetia.xdpark.ui.fragment.parkrecord.ParkRecordForHistoryFragment3;
import com.zenvetia.xdpark.ui.fragment.parkrecord.ParkingPotRecordFragment;
import com.zenvetia.xdpark.ui.fragment.parkrecord.ParkingRecordFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 停车订单
 */
public class ParkOrderFragment extends AppLayzFragment {

    public FragmentParkorderLayoutBinding binding;
    public BaseFragmentAdapter adapter;
    /**
     * Tab titles in the same order as the pages added to fragmentList; the tab loop in initView
     * runs over this array's length, so both must keep three matching entries.
     */
    public final String[] titles = {"路内缴费", "停车场缴费", "停车记录"};
    /**
     * Pages shown by the ViewPager, rebuilt in initView.
     */
    public final List<Fragment> fragmentList = new ArrayList<>();

    public static ParkOrderFragment newInstance() {
        return new ParkOrderFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_parkorder_layout;
    }

    @Override
    public BaseViewModel initViewModel() {
        // No view model of its own: this fragment only hosts the three child pages, each of which
        // does its own loading.
        return null;
    }

    @Override
    public void initView() {
        binding = (FragmentParkorderLayoutBinding) setDataBind();
        ImmersionBar.setStatusBarView(this, binding.statusBarView);
        binding.title.setText("停车订单");
        binding.llSelectRecord.setVisibility(View.GONE);
        // Cleared before refilling because the adapter below is created only once and reused when
        // the view is built again; without the clear the list would grow to six pages while titles
        // still has three.
        fragmentList.clear();
        fragmentList.add(ParkingRecordFragment.newInstance());
        fragmentList.add(ParkingPotRecordFragment.newInstance());
        fragmentList.add(ParkRecordForHistoryFragment3.newInstance());
        if (adapter == null) {
            // The child fragment manager makes the three pages children of this fragment rather
            // than of MainActivity.
            adapter = new BaseFragmentAdapter(getChildFragmentManager(), fragmentList, titles, getContext());
        }
        binding.viewPager.setAdapter(adapter);
        // With three pages, a limit of 2 keeps every page alive from any position (page 0 keeps 1
        // and 2), so switching tabs does not recreate a list and restart its loading.
        binding.viewPager.setOffscreenPageLimit(2);
        // setupWithViewPager rebuilds the tabs from the adapter, so the custom views must be set
        // after this call, not before.
        binding.tabLayout.setupWithViewPager(binding.viewPager);
        binding.tabLayout.setTabMode(TabLayout.MODE_FIXED);
        for (int i = 0; i < titles.length; i++) {
            TabLayout.Tab tab = binding.tabLayout.getTabAt(i);
            // getTabAt(i) is used without a null check, so the pager must yield exactly
            // titles.length tabs.
            tab.setCustomView(adapter.getTabView(i));
            // The first tab is styled by hand because the listener is only added below and is not
            // called for the tab that starts selected.
            if (i == 0) {
                TextView title = tab.getCustomView().findViewById(R.id.tv_title);
                title.setSelected(true);
                tab.getCustomView().findViewById(R.id.line).setVisibility(View.VISIBLE);
            }
        }
        binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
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
                // INVISIBLE rather than GONE keeps the underline's space, so tab contents don't
                // shift when the selection moves.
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
    public void lazyLoad() {
        // Status bar uses dark icons on a light bar and a white navigation bar while this page is
        // loaded lazily; initView only places the status bar spacer.
        ImmersionBar.with(this).statusBarDarkFont(true).navigationBarColor(R.color.white).init();
    }

    @Override
    public void tbLeftOnClick() {

    }

    @Override
    public void tbRightOnClick() {

    }

    @Override
    public void onGrantedCallback(List<String> permissions, boolean all) {

    }

    @Override
    public void onDeniedCallback(List<String> permissions, boolean never) {

    }
}
