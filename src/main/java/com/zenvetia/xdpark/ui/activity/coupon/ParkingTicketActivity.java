/*
 * Shows the user's parking tickets as three tabs over a ViewPager, each page a fragment. start
 * packs type, from and payment into one Bundle stored under ARG_FRAGMENT_ARGS. initView reads that
 * Bundle to pick the opening page and to build the first-tab fragment, then wires the adapter,
 * pager and TabLayout with custom tab views. The first-tab fragment reports a count back through
 * onContentChange, which rewrites tab 0's title. onContentChange uses the binding assigned in
 * initView, so initView must run first.
 */
package com.zenvetia.xdpark.ui.activity.coupon;

import android.content.Intent;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.zenvetia.lib_common.base.BaseActivity;
import com.zenvetia.lib_common.base.BaseViewModel;
import com.zenvetia.lib_common.utils.ViewUtil;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.app.AppActivity;
import com.zenvetia.xdpark.databinding.ActivityParkingTicketBinding;
import com.zenvetia.xdpark.ui.adapter.gloableadapter.BaseFragmentAdapter;
import com.zenvetia.xdpark.ui.fragment.coupon.BaseParkTicketFragment;
import com.zenvetia.xdpark.ui.fragment.coupon.ParkingTicketExpiredFragment;
import com.zenvetia.xdpark.ui.fragment.coupon.ParkingTicketUnUserFragment;
import com.zenvetia.xdpark.ui.fragment.coupon.ParkingTicketUseredFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的停车券
 */
public class ParkingTicketActivity extends AppActivity implements BaseParkTicketFragment.OnContentChangeListener {

    /**
     * Order matters: index 0, 1 and 2 line up with titles and with tab positions, and type selects
     * among them.
     */
    public List<Fragment> fragmentList = new ArrayList<>();
    /**
     * Page index to open, read from the "type" entry of the nested Bundle; defaults to 0 when
     * absent.
     */
    public int type;
    public BaseFragmentAdapter adapter;
    /**
     * Key of the nested Bundle; code that builds its own Intent, such as VoucherCenterActivity,
     * must put its arguments under this key for initView to find them.
     */
    public static final String ARG_FRAGMENT_ARGS = "args";
    public ActivityParkingTicketBinding activityParkingTicketBinding;
    public String[] titles = {"未使用", "已使用", "已过期"};

    /**
     * All values go into one Bundle rather than separate extras, which is why initView reads them
     * back with getBundleExtra.
     */
    public static void start(BaseActivity baseActivity, @Nullable int type, String from, @Nullable int payment) {
        Intent intent = new Intent(baseActivity, ParkingTicketActivity.class);
        Bundle mArgs = new Bundle();
        mArgs.putInt("type", type);
        mArgs.putString("from", from);
        mArgs.putInt("payment", payment);
        intent.putExtra(ARG_FRAGMENT_ARGS, mArgs);
        baseActivity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_parking_ticket;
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
    public void initView() {
        // Assigned first because every later view access here and in onContentChange goes through
        // this binding.
        activityParkingTicketBinding = setContentViewByDb();
        initToolbar(activityParkingTicketBinding.toolbarTab, "停车券");
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .navigationBarColor(R.color.white)
                .init();
        ImmersionBar.setStatusBarView(this, activityParkingTicketBinding.statusBarView);

        //添加分隔线
        LinearLayout linearLayout = (LinearLayout) activityParkingTicketBinding.toolbarTab.tabLayout.getChildAt(0);
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);//两个tab之间显示
        linearLayout.setDividerDrawable(ContextCompat.getDrawable(this,R.drawable.layout_divider_vertical));
        linearLayout.setDividerPadding(ViewUtil.dp2px(this,12));

        // Missing keys fall back to 0 for ints and null for strings; for example
        // VoucherCenterActivity puts only "from" = "1", so the first tab opens with payment 0.
        BaseBundle mArgs = getIntent().getBundleExtra(ARG_FRAGMENT_ARGS);
        type = mArgs.getInt("type", 0);
        // Cleared so that a repeated initView does not append a second set of three fragments.
        fragmentList.clear();
        ParkingTicketUnUserFragment fragmentUnUsered = ParkingTicketUnUserFragment.newInstance(mArgs.getString("from"), mArgs.getInt("payment", 0), mArgs.getString("maxparktime"), mArgs.getString("maxbusinesstype"), mArgs.getString("maxparkpotid"));
        fragmentList.add(fragmentUnUsered);
        fragmentList.add(ParkingTicketUseredFragment.newInstance());
        fragmentList.add(ParkingTicketExpiredFragment.newInstance());
        if (adapter == null) {
            adapter = new BaseFragmentAdapter(getSupportFragmentManager(), fragmentList, titles, this);
        }
        activityParkingTicketBinding.viewPager.setAdapter(adapter);
        // A limit of 3 keeps all three pages alive, so switching tabs does not recreate them.
        activityParkingTicketBinding.viewPager.setOffscreenPageLimit(3);
        activityParkingTicketBinding.viewPager.setCurrentItem(type);

        // setupWithViewPager rebuilds the tabs from the adapter's titles, so custom views must be
        // applied after this call, not before.
        activityParkingTicketBinding.toolbarTab.tabLayout.setupWithViewPager(activityParkingTicketBinding.viewPager);
        // The fixed count of 3 matches the sizes of fragmentList and titles.
        for (int i = 0; i < 3; i++) {
            TabLayout.Tab tab = activityParkingTicketBinding.toolbarTab.tabLayout.getTabAt(i);
            tab.setCustomView(adapter.getTabView(i));
            // Only the tab of the page that type selected gets its underline shown here.
            if (i == type) {
                TextView textView = tab.getCustomView().findViewById(R.id.tv_title);
                textView.setSelected(false);
                ImageView imageView = tab.getCustomView().findViewById(R.id.line);
                imageView.setVisibility(View.VISIBLE);
            }
        }

        // Selection shows the underline image on the new tab and hides it on the old one, using
        // INVISIBLE so the tab keeps its size, then moves the pager to the tab's position.
        activityParkingTicketBinding.toolbarTab.tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getCustomView() != null) {
                    TextView textView = tab.getCustomView().findViewById(R.id.tv_title);
                    textView.setSelected(false);
                    ImageView imageView = tab.getCustomView().findViewById(R.id.line);
                    imageView.setVisibility(View.VISIBLE);
                }
                activityParkingTicketBinding.viewPager.setCurrentItem(tab.getPosition());

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView textView = tab.getCustomView().findViewById(R.id.tv_title);
                textView.setSelected(false);
                ImageView imageView = tab.getCustomView().findViewById(R.id.line);
                imageView.setVisibility(View.INVISIBLE);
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
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initFragmentData() {

    }

    @Override
    public void onContentChange(int contentCount) {
        // Always updates tab 0, whichever fragment reports the count.
        TabLayout.Tab tab=activityParkingTicketBinding.toolbarTab.tabLayout.getTabAt(0);
        if(tab.getCustomView()!=null){
            TextView textView = tab.getCustomView().findViewById(R.id.tv_title);
            // Counts from 1 to 99 are shown in brackets, so 5 gives "未使用(5)"; 100 or more gives
            // "未使用(...)"; 0 or less gives the bare title.
            if(contentCount>0){
                if(contentCount<100){
                    textView.setText("未使用" + "(" + contentCount + ")");
                }else{
                    textView.setText("未使用(...)");
                }
            }else{
                textView.setText("未使用");
            }

        }
    }

    @Override
    public void onContentChange2(int contentCount, int position) {

    }

    @Override
    public void tbLeftOnClick() {

    }

    @Override
    public void tbRightOnClick() {

    }
}
