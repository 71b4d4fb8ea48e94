/*
 * Shows a vehicle's joint monthly records on two tabs, in progress and ended, each a fragment
 * built from the plate number, plate type, vehicle list and region code passed to start. Tapping
 * the plate label picks another vehicle, either from a simple picker over the passed list or
 * through OneCardSelectCarActivity, depending on a stored setting. Both paths store the new plate
 * and type and send message 1 to the static handler. The handler updates the label and posts event
 * 376 with the new plate and type on the event bus. The fragments receive the field values present
 * when initView runs, so initData has to fill them first.
 */
package com.zenvetia.xdpark.ui.activity.onecard;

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
import com.zenvetia.xdpark.databinding.ActivityOneCardRecordBinding;
import com.zenvetia.xdpark.model.RecordQuestResponse;
import com.zenvetia.xdpark.ui.adapter.gloableadapter.BaseFragmentAdapter;
import com.zenvetia.xdpark.ui.fragment.onecard.OneCardedFragment;
import com.zenvetia.xdpark.ui.fragment.onecard.OneCardingFragment;
import com.zenvetia.xdpark.viewmodel.RequestViewModel;
import com.zenvetia.xdpark.widget.MethodUtils;

import java.util.ArrayList;
import java.util.List;

public class OneCardRecordActivity extends AppActivity {
    /**
     * Static and replaced in every initData by a handler bound to the newest activity; it reaches
     * that activity only through a weak reference.
     */
    public static MainHandler mHandler;
    public ActivityOneCardRecordBinding binding;
    public BaseFragmentAdapter adapter;
    public static final String INTENT_KEY_IN_HPHM = "hphm";                         // 车牌号
    public static final String INTENT_KEY_IN_HPZL = "hpzl";                         // 车牌类型
    public static final String INTENT_KEY_IN_VEHICLEINFO = "vehicleinfo";                         // 车辆列表
    public static final String INTENT_KEY_IN_REGIONCODE = "regioncode";//城市码
    public String regioncode;
    public String hphm = "";
    public String hpzl = "";
    public final String showtype = "1";
    public ArrayList<VehicleInfo> vehicleInfoList = new ArrayList<>();
    /**
     * initView fills only the first two slots, one for each of the two fragments.
     */
    public final String[] titles = new String[3];
    public final List<Fragment> fragmentList = new ArrayList<>();
    // 静态内部类，防止内存泄漏
    public static class MainHandler extends UIHandler<OneCardRecordActivity> {

        public MainHandler(OneCardRecordActivity cls) {
            super(cls);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Once the activity has been collected the weak reference yields null, and the message
            // is dropped.
            OneCardRecordActivity activity = weakReference.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                // Sent by both vehicle choosers after hphm and hpzl are updated. The label shows
                // the new plate first, then judgeRefresh broadcasts the change.
                case 1:
                    activity.binding.tvMonthlyRecordHphmBiao.setText(activity.hphm);
                    activity.judgeRefresh();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Plain start without a result; initData reads the four extras back into fields.
     */
    public static void start(BaseActivity cls, String hphm, String hpzl, ArrayList<VehicleInfo> vehicleInfoList, String regioncode) {
        Intent intent = new Intent(cls, OneCardRecordActivity.class);
        intent.putExtra(INTENT_KEY_IN_HPHM, hphm);
        intent.putExtra(INTENT_KEY_IN_HPZL, hpzl);
        intent.putExtra(INTENT_KEY_IN_VEHICLEINFO, vehicleInfoList);
        intent.putExtra(INTENT_KEY_IN_REGIONCODE, regioncode);
        cls.startActivity(intent);
    }

    public RequestViewModel requestViewModel;

    @Override
    public BaseViewModel initViewModel() {
        requestViewModel = getBaseViewModel(RequestViewModel.class, new RequestViewModel(getApplication()));
        return requestViewModel;
    }

    @Override
    public void tbLeftOnClick() {

    }

    @Override
    public void tbRightOnClick() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_one_card_record;
    }

    @Override
    public void initView() {
        // 初始化binding布局
        binding = setContentViewByDb();
        // 设置头部显示文字
        initToolbar(binding.toolbar, "联合包月记录");
        // 设置状态栏颜色
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .navigationBarColor(R.color.white)
                .init();
        ImmersionBar.setStatusBarView(this, binding.statusBarView);
        // The label starts with the hphm passed in, matching the records the tabs list. An empty or
        // null list leaves the label's layout text unchanged.
        if (vehicleInfoList != null && vehicleInfoList.size() > 0) {
            binding.tvMonthlyRecordHphmBiao.setText(hphm);
        }
        titles[0] = "进行中";
        titles[1] = "已结束";
        // Clearing keeps a repeated initView from stacking extra fragments. The adapter is created
        // only once and keeps a reference to this same list.
        fragmentList.clear();
        fragmentList.add(OneCardingFragment.newInstance(hphm, hpzl, vehicleInfoList, regioncode));
        fragmentList.add(OneCardedFragment.newInstance(hphm, hpzl, vehicleInfoList, regioncode));
        if (adapter == null) {
            adapter = new BaseFragmentAdapter(getSupportFragmentManager(), fragmentList, titles, this);
        }
        binding.vpMonthly.setAdapter(adapter);
        // Both pages stay created, so switching tabs does not rebuild either fragment.
        binding.vpMonthly.setOffscreenPageLimit(2);
        binding.tabMonthly.setupWithViewPager(binding.vpMonthly);
        binding.tabMonthly.setTabMode(TabLayout.MODE_FIXED); // 固定tab宽度
        // Two iterations, one per fragment. The first tab's look is set here by hand because the
        // selection listener is attached only after this loop.
        for (int i = 0; i < 2; i++) {
            TabLayout.Tab tab = binding.tabMonthly.getTabAt(i);
            tab.setCustomView(adapter.getTabView(i));
            if (i == 0) {
                TextView title = tab.getCustomView().findViewById(R.id.tv_title);
                title.setSelected(true);
                tab.getCustomView().<ImageView>findViewById(R.id.line).setVisibility(View.VISIBLE);
            }
        }
        // Keeps each tab's title selection state and indicator line in step with the selected tab,
        // then moves the pager to that tab.
        binding.tabMonthly.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getCustomView() != null) {
                    TextView title = tab.getCustomView().findViewById(R.id.tv_title);
                    title.setSelected(true);
                    tab.getCustomView().<ImageView>findViewById(R.id.line).setVisibility(View.VISIBLE);
                }
                binding.vpMonthly.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView title = tab.getCustomView().findViewById(R.id.tv_title);
                title.setSelected(false);
                tab.getCustomView().<ImageView>findViewById(R.id.line).setVisibility(View.INVISIBLE);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void initFragmentData() {
    }

    @Override
    public void initData(Bundle bundle) {


        // 创建Handler
        mHandler = new MainHandler(this);
        // These replace the empty-string defaults before initView builds the fragments from them.
        hphm = getString(INTENT_KEY_IN_HPHM);
        hpzl = getString(INTENT_KEY_IN_HPZL);
        vehicleInfoList = (ArrayList<VehicleInfo>) getSerializable(INTENT_KEY_IN_VEHICLEINFO);
        regioncode = getString(INTENT_KEY_IN_REGIONCODE);

    }

    @Override
    public void setListener() {
        //点击更换hphm
        setRxViewClickListener(binding.tvMonthlyRecordHphmBiao);
    }

    @Override
    public void RxViewClick(View view) {
        super.RxViewClick(view);
        if (view == binding.tvMonthlyRecordHphmBiao) {
            // The setting is read again on every tap and defaults to "0", so only a stored "1"
            // opens the car selection page; anything else uses the simple picker.
            Global.sys_parkpot_canvip_unbind_vehicle = MMKVUtils.getString("sys_parkpot_canvip_unbind_vehicle", "0");
            if (Global.sys_parkpot_canvip_unbind_vehicle.equals("1")) {
                hphmChooseOther();
            } else {
                hphmChoose();
            }
        }
    }


    public void setHphm(String hphm) {
        this.hphm = hphm;
    }

    public String getHphm() {
        return hphm;
    }

    public void setHpzl(String hpzl) {
        this.hpzl = hpzl;
    }

    public String getHpzl() {
        return hpzl;
    }

    /**
     * Plates are listed in the same order as vehicleInfoList, so the picker position indexes the
     * same vehicle when plate and type are read back.
     */
    public void hphmChoose() {

        ArrayList<String> vehicleList = new ArrayList<>();
        for (int i = 0; i < vehicleInfoList.size(); i++) {
            vehicleList.add(vehicleInfoList.get(i).getPlate_no());
        }
        MethodUtils.showDialogBy(vehicleList, OneCardRecordActivity.this, new MethodUtils.PickerOneListener() {
            @Override
            public void CenterListener(String str, int position) {
                hphm = vehicleInfoList.get(position).getPlate_no();
                hpzl = vehicleInfoList.get(position).getPlate_type();
                // The label update and the refresh broadcast both happen in the handler's case 1,
                // not here.
                mHandler.sendMessage(mHandler.obtainMessage(1, OneCardRecordActivity.this));
            }

        });
    }

    /**
     * Shows the car selection page for the same vehicle list. A success returns plate and type,
     * which are handled just as in hphmChoose. onError does nothing here, and onCancel keeps its
     * default.
     */
    public final void hphmChooseOther() {
        OneCardSelectCarActivity.start(this, vehicleInfoList, new OneCardSelectCarActivity.OnResultListener() {
            @Override
            public void onError(String error) {

            }

            @Override
            public void onSucceed(String hphm1, String hpzl1) {
                hphm = hphm1;
                hpzl = hpzl1;
                mHandler.sendMessage(mHandler.obtainMessage(1, OneCardRecordActivity.this));
            }
        });
    }

    // 通知记录列表按所选车辆刷新
    public void judgeRefresh() {
        // Event code 376 carries the currently chosen plate and plate type inside a
        // RecordQuestResponse.
        BusFactory.getBus().post(new EventCenter<>(376, new RecordQuestResponse(hphm, hpzl)));
    }


    @Override
    public boolean setSwipeBackEnable() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            // Clears pending callbacks and messages that were queued with this activity as their
            // token.
            mHandler.removeCallbacksAndMessages(OneCardRecordActivity.this);
        }
    }
}
