/*
 * Shows a vehicle's monthly parking records in two tabs, one fragment each. start packs the plate
 * fields, the vehicle list and regioncode into the Intent, initData reads them back, and initView
 * builds the fragments and tabs from them. Tapping the plate label picks another vehicle, either
 * through an inline picker or a separate selection screen depending on a flag kept in MMKV. Both
 * paths update hphm and hpzl and then post message 1 to the static mHandler, which redraws the
 * label and broadcasts the new pair over the event bus. The parking filter button stores the
 * chosen lot in parkPotUpload and posts message 0.
 */
package com.zenvetia.xdpark.ui.activity.monthlycar;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.zenvetia.lib_common.base.BaseActivity;
import com.zenvetia.lib_common.base.BaseViewModel;
import com.zenvetia.lib_common.base.UIHandler;
import com.zenvetia.lib_common.event.BusFactory;
import com.zenvetia.lib_common.event.EventCenter;
import com.zenvetia.lib_common.utils.MMKVUtils;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.app.AppActivity;
import com.zenvetia.xdpark.common.Global;
import com.zenvetia.xdpark.database.model.VehicleInfo;
import com.zenvetia.xdpark.databinding.ActivityMonthlyrecordLayoutBinding;
import com.zenvetia.xdpark.model.RecordQuestResponse;
import com.zenvetia.xdpark.net.bean.ParkpotVehicleVipInfo;
import com.zenvetia.xdpark.ui.activity.onecard.OneCardSelectCarActivity;
import com.zenvetia.xdpark.ui.adapter.gloableadapter.BaseFragmentAdapter;
import com.zenvetia.xdpark.ui.fragment.monthlycar.MonthlyRecordedFragment;
import com.zenvetia.xdpark.ui.fragment.monthlycar.MonthlyRecordingFragment;
import com.zenvetia.xdpark.widget.MethodUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 包月记录
 */
public class MonthlyCarRecordActivity extends AppActivity {

    public static final String INTENT_KEY_IN_HPHM = "hphm";
    public static final String INTENT_KEY_IN_HPZL = "hpzl";
    public static final String INTENT_KEY_IN_VEHICLEINFO = "vehicleinfo";

    public static final String INTENT_KEY_IN_REGIONCODE = "regioncode";

    public ActivityMonthlyrecordLayoutBinding binding;

    /**
     * Static, so every instance shares one handler; initData and onResume replace it with one
     * bound to the newest or resumed activity, and the choosers below send through whichever
     * handler is current.
     */
    public static MainHandler mHandler;

    /**
     * These start as empty strings from the constructor, are overwritten by initData from the
     * Intent extras, and change again on each vehicle choice.
     */
    public String hphm;
    public String hpzl;
    public final String parkpotid;
    public final String showtype;

    //本车所有车辆列表
    public ArrayList<VehicleInfo> vehicleInfoList;

    public ParkpotVehicleVipInfo parkPotUpload;

    /**
     * There are three slots, but initView fills only the first two and the tab loop stops at
     * length - 1, so exactly two tabs get custom views.
     */
    public final String[] titles = new String[3];
    public final List<Fragment> fragmentList = new ArrayList<>();
    public BaseFragmentAdapter adapter;

    public String regioncode;


    /**
     * The defaults keep the fields non-null until initData runs; parkpotid and showtype are final,
     * so they keep these values.
     */
    public MonthlyCarRecordActivity() {
        this.parkpotid = "";
        this.hphm = "";
        this.hpzl = "";
        this.showtype = "1";
        vehicleInfoList = new ArrayList<>();
    }

    /**
     * Packs the four values under the INTENT_KEY_IN_* keys that initData reads; the vehicle list
     * goes in as a Serializable extra and is read back with getSerializable.
     */
    public static void start(BaseActivity activity, String hphm, String hpzl,
                             ArrayList<VehicleInfo> infos, String regioncode) {
        Intent intent = new Intent(activity, MonthlyCarRecordActivity.class);
        intent.putExtra(INTENT_KEY_IN_HPHM, hphm);
        intent.putExtra(INTENT_KEY_IN_HPZL, hpzl);
        intent.putExtra(INTENT_KEY_IN_VEHICLEINFO, infos);
        intent.putExtra(INTENT_KEY_IN_REGIONCODE, regioncode);
        activity.startActivity(intent);
    }

    public String getHphm() {
        return hphm;
    }

    public void setHphm(String hphm) {
        this.hphm = hphm;
    }

    public String getHpzl() {
        return hpzl;
    }

    public void setHpzl(String hpzl) {
        this.hpzl = hpzl;
    }

    @Override
    public void initView() {
        binding = setContentViewByDb();
        initToolbar(binding.toolbar, "包月记录");
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .navigationBarColor(R.color.white)
                .init();
        ImmersionBar.setStatusBarView(this, binding.statusBarView);

        // initData may leave the list null if the extra is missing, hence the check; with an empty
        // list the label keeps its layout text.
        if (vehicleInfoList != null && vehicleInfoList.size() > 0) {
            binding.tvMonthlyRecordHphmBiao.setText(vehicleInfoList.get(0).getPlate_no());
        }

        titles[0] = "进行中";
        titles[1] = "已结束";
        fragmentList.clear();
        // Both fragments receive the same starting plate values; later choices are announced
        // through judgeRefresh rather than by rebuilding these fragments.
        fragmentList.add(MonthlyRecordingFragment.newInstance(hphm, hpzl, vehicleInfoList,
                regioncode));
        fragmentList.add(MonthlyRecordedFragment.newInstance(hphm, hpzl, vehicleInfoList,
                regioncode));
        // The adapter is created once and reused if initView runs again, and fragmentList is
        // cleared first so it never holds duplicate pages.
        if (adapter == null) {
            adapter = new BaseFragmentAdapter(getSupportFragmentManager(), fragmentList, titles, this);
        }
        binding.vpMonthly.setAdapter(adapter);
        // A limit of 3 exceeds the two pages, so both fragments stay alive while the user switches
        // tabs.
        binding.vpMonthly.setOffscreenPageLimit(3);
        binding.tabMonthly.setupWithViewPager(binding.vpMonthly);
        binding.tabMonthly.setTabMode(TabLayout.MODE_FIXED);
        // Runs for i = 0 and 1 (titles.length - 1 = 2). Tab 0 is highlighted by hand to match the
        // pager's first page, because the listener below is attached only after the tabs exist.
        for (int i = 0; i < titles.length - 1; i++) {
            TabLayout.Tab tab = binding.tabMonthly.getTabAt(i);
            tab.setCustomView(adapter.getTabView(i));
            if (i == 0) {
                TextView tv_title = tab.getCustomView().findViewById(R.id.tv_title);
                tv_title.setSelected(true);
                ImageView line = tab.getCustomView().findViewById(R.id.line);
                line.setVisibility(View.VISIBLE);
            }
        }

        // Selection is drawn by hand. The selected tab's title is marked selected and its line
        // shown, the unselected tab's line becomes INVISIBLE, and the pager moves to the tab's
        // position.
        binding.tabMonthly.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getCustomView() != null) {
                    TextView tv_title = tab.getCustomView().findViewById(R.id.tv_title);
                    tv_title.setSelected(true);
                    ImageView line = tab.getCustomView().findViewById(R.id.line);
                    line.setVisibility(View.VISIBLE);
                }
                binding.vpMonthly.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView tv_title = tab.getCustomView().findViewById(R.id.tv_title);
                tv_title.setSelected(false);
                ImageView line = tab.getCustomView().findViewById(R.id.line);
                line.setVisibility(View.INVISIBLE);

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * 选择号牌号码、号牌种类
     */
    public void hphmChoose() {
        // Picker entries follow vehicleInfoList order, so the index the picker returns maps back
        // to the same VehicleInfo for both plate number and type.
        ArrayList<String> hphms = new ArrayList<>();
        for (int i = 0; i < vehicleInfoList.size(); i++) {
            hphms.add(vehicleInfoList.get(i).getPlate_no());
        }
        MethodUtils.showDialogBy(hphms, this, new MethodUtils.PickerOneListener() {
            @Override
            public void CenterListener(String name, int portion) {
                hphm = vehicleInfoList.get(portion).getPlate_no();
                hpzl = vehicleInfoList.get(portion).getPlate_type();
                // Message 1 makes MainHandler show the new plate and post the refresh event.
                mHandler.obtainMessage(1, MonthlyCarRecordActivity.this).sendToTarget();
            }
        });
    }

    /**
     * Used instead of hphmChoose when the MMKV flag is "1". The listener writes through
     * MonthlyCarRecordActivity.this because its parameters shadow the fields. Errors leave the
     * current selection as it is.
     */
    public final void hphmChooseOther() {
        OneCardSelectCarActivity.start(MonthlyCarRecordActivity.this,
                vehicleInfoList, new OneCardSelectCarActivity.OnResultListener() {
                    @Override
                    public void onSucceed(String hphm, String hpzl) {
                        MonthlyCarRecordActivity.this.hphm = hphm;
                        MonthlyCarRecordActivity.this.hpzl = hpzl;
                        mHandler.obtainMessage(1, MonthlyCarRecordActivity.this).sendToTarget();
                    }

                    @Override
                    public void onError(String e) {

                    }
                });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The handler is created first so the choosers can post to it; being static, it replaces
        // any handler from an earlier instance.
        mHandler = new MainHandler(this);
        hphm = getString(INTENT_KEY_IN_HPHM);
        hpzl = getString(INTENT_KEY_IN_HPZL);
        // The cast is unchecked; the value is whatever start put in, or null if the extra is
        // absent.
        vehicleInfoList = (ArrayList<VehicleInfo>) getSerializable(INTENT_KEY_IN_VEHICLEINFO);
        regioncode = getString(INTENT_KEY_IN_REGIONCODE);
    }

    @Override
    public void initFragmentData() {
    }

    @Override
    public void setListener() {
        setRxViewClickListener(binding.tvMonthlyRecordHphmBiao, binding.tvParkpotShanXuan);
    }

    @Override
    public void RxViewClick(View v) {
        super.RxViewClick(v);
        if (v == binding.tvMonthlyRecordHphmBiao) {
            // The flag is read fresh on every tap, defaults to "0", and is mirrored into Global;
            // "1" opens the separate selection screen, and any other value opens the inline
            // picker.
            String hphms = MMKVUtils.getString("sys_parkpot_canvip_unbind_vehicle", "0");
            Global.sys_parkpot_canvip_unbind_vehicle = hphms;
            if (hphms.equals("1")) {
                hphmChooseOther();
            } else {
                hphmChoose();
            }

        } else if (v == binding.tvParkpotShanXuan) {
            // The chosen lot is kept in parkPotUpload and message 0 is posted; MainHandler acts
            // only on message 1.
            MonthlyParkPotSearchActivity.start(MonthlyCarRecordActivity.this,
                    regioncode, new MonthlyParkPotSearchActivity.OnResultListener() {
                        @Override
                        public void onSucceed(ParkpotVehicleVipInfo model) {
                            parkPotUpload = model;
                            mHandler.obtainMessage(0, MonthlyCarRecordActivity.this).sendToTarget();
                        }

                        @Override
                        public void onError(String e) {

                        }
                    });
        }
    }

    /**
     * Posts event code 372 with the current hphm and hpzl, so receivers on BusFactory's bus see
     * the values as they are at call time.
     */
    public void judgeRefresh() {
        BusFactory.getBus().post(new EventCenter<>(372,
                new RecordQuestResponse(hphm, hpzl)));
    }

    @Override
    public boolean setSwipeBackEnable() {
        return false;
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_monthlyrecord_layout;
    }

    @Override
    public BaseViewModel initViewModel() {
        return null;
    }

    @Override
    public void tbLeftOnClick() {

    }

    @Override
    public void tbRightOnClick() {

    }

    @Override
    public void onResume() {
        super.onResume();
        mHandler = new MainHandler(this);
    }

    /**
     * mHandler is static and set in initData, hence the null guard; passing this as the token
     * removes only queued messages whose obj is this activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(this);
        }
    }

    public static class MainHandler extends UIHandler<MonthlyCarRecordActivity> {

        public MainHandler(MonthlyCarRecordActivity aty) {
            super(aty);
        }

        @Override
        public void handleMessage(@NonNull Message message) {
            super.handleMessage(message);
            // UIHandler holds the activity weakly; if it has been collected, the message is
            // dropped.
            MonthlyCarRecordActivity activity = weakReference.get();
            if (activity != null) {
                // Only what == 1 is handled here: the label shows the current hphm, and
                // judgeRefresh broadcasts it.
                if (message.what == 1) {
                    activity.binding.tvMonthlyRecordHphmBiao.setText(activity.hphm);
                    activity.judgeRefresh();
                }
            }
        }
    }
}
