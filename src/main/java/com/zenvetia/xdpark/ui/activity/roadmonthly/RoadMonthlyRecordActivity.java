/*
 * Shows monthly road parking records in two tabs, one for records still in progress and one for
 * ended ones, each backed by its own fragment in a view pager. A header shows the chosen vehicle
 * plate and charge zone. Tapping either one opens a picker; the pick updates the activity field
 * and then posts a message to the static MainHandler. The handler pushes the new value into the
 * fragment of the selected tab and asks it to refresh. Vehicles are read from the local database,
 * or fetched from the network when none are stored, and the fetched result then replaces the
 * stored list. The charge zones come in through start, are read in initData and shown by
 * initIntentData at the end of initView.
 */
package com.zenvetia.xdpark.ui.activity.roadmonthly;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.google.android.material.tabs.TabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.zenvetia.lib_common.base.BaseActivity;
import com.zenvetia.lib_common.base.BaseDto;
import com.zenvetia.lib_common.base.BaseViewModel;
import com.zenvetia.lib_common.base.UIHandler;
import com.zenvetia.lib_common.utils.StringUtils;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.app.AppActivity;
import com.zenvetia.xdpark.common.Global;
import com.zenvetia.xdpark.database.XdParkDbHelper;
import com.zenvetia.xdpark.database.model.VehicleInfo;
import com.zenvetia.xdpark.databinding.ActivityRoadMonthlyRecordBinding;
import com.zenvetia.xdpark.model.GroupBean;
import com.zenvetia.xdpark.model.ProductListItem;
import com.zenvetia.xdpark.net.bean.VehicleListResponse;
import com.zenvetia.xdpark.ui.activity.gloableactivity.PreViewPictureActivity;
import com.zenvetia.xdpark.ui.activity.roadmonthly.popupwindow.PopupBottomWindow;
import com.zenvetia.xdpark.ui.adapter.gloableadapter.BaseFragmentAdapter;
import com.zenvetia.xdpark.ui.fragment.roadmonthly.RoadMonthlyRecordedFragment;
import com.zenvetia.xdpark.ui.fragment.roadmonthly.RoadMonthlyRecordingFragment;
import com.zenvetia.xdpark.viewmodel.RequestViewModel;
import com.zenvetia.xdpark.widget.MethodUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RoadMonthlyRecordActivity extends AppActivity {
    public ActivityRoadMonthlyRecordBinding binding;
    public RequestViewModel requestViewModel;

    /**
     * Both keys are used by start to put the extras and by initData to read them back, so the two
     * sides must use the same strings.
     */
    public static final String INTENT_KEY_IN_CURRENTGROUPBEAN = "currentGroupBean";
    public static final String INTENT_KEY_IN_GROUPBEANLIST = "groupBeanArrayList";


    public BaseFragmentAdapter adapter;
    /**
     * Filled in initView; its length of two matches the two fragments and the fixed two-tab loop.
     */
    public final String[] titles = new String[2];
    /**
     * Position 0 is always the in-progress fragment and position 1 the ended one; the handler, the
     * tab listener and judgeRefresh cast by these positions.
     */
    public final List<Fragment> fragmentList = new ArrayList<>();
    public PopupBottomWindow popupBottomWindow;
    public ArrayList<VehicleInfo> vehicleInfoList;
    public VehicleInfo currentInfo;
    public GroupBean currentGroupBean;
    public ArrayList<GroupBean> groupBeanArrayList;

    public String phoneNumber;
    /**
     * Mirrors the selected tab (0 or 1) and decides which fragment receives new picks and
     * refreshes; the other fragment keeps its previous vehicle and zone.
     */
    public int current_index = 0;
    public final String showtype = "1";

    @Override
    public boolean setSwipeBackEnable() {
        return false;
    }

    // 1: 车辆已切换，2: 收费区已切换
    public static MainHandler mHandler;

    /**
     * Holds the activity through the weak reference kept by UIHandler, so a message that arrives
     * after the activity is gone is dropped. The static field is reassigned in each initData, so
     * it always points at the newest instance.
     */
    public static class MainHandler extends UIHandler<RoadMonthlyRecordActivity> {
        public MainHandler(RoadMonthlyRecordActivity roadMonthlyRecordActivity) {
            super(roadMonthlyRecordActivity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            RoadMonthlyRecordActivity activity = weakReference.get();
            if (activity != null) {
                switch (msg.what) {
                    case 1:
                        // Uses currentInfo, which the sender assigns before posting what=1; only
                        // the fragment of the current tab is updated.
                        activity.binding.tvMonthlyHphm.setText(activity.currentInfo.getPlate_no());
                        if (activity.current_index == 0) {
                            ((RoadMonthlyRecordingFragment) activity.fragmentList.get(0)).setCurrentInfo(activity.currentInfo);
                        } else {
                            ((RoadMonthlyRecordedFragment) activity.fragmentList.get(1)).setCurrentInfo(activity.currentInfo);
                        }
                        // Refreshes after the value is set, so the fragment reloads with the new
                        // vehicle or zone.
                        activity.judgeRefresh();
                        break;
                    case 2:
                        activity.binding.tvMonthlyRecordGroupId.setText(activity.currentGroupBean.getGroupname());
                        if (activity.current_index == 0) {
                            ((RoadMonthlyRecordingFragment) activity.fragmentList.get(0)).setCurrentGroupBean(activity.currentGroupBean);
                        } else {
                            ((RoadMonthlyRecordedFragment) activity.fragmentList.get(1)).setCurrentGroupBean(activity.currentGroupBean);
                        }
                        activity.judgeRefresh();
                        break;
                }
            }

        }

    }

    /**
     * The group list is sent as a Serializable extra, because initData reads it back with
     * getSerializable and casts it.
     */
    public static void start(BaseActivity activity, GroupBean currentGroupBean, ArrayList<GroupBean> groupBeanArrayList) {
        Intent intent = new Intent(activity, RoadMonthlyRecordActivity.class);
        intent.putExtra(INTENT_KEY_IN_CURRENTGROUPBEAN, currentGroupBean);
        intent.putExtra(INTENT_KEY_IN_GROUPBEANLIST, groupBeanArrayList);
        activity.startActivity(intent);
    }

    //获取车辆列表
    public ArrayList<VehicleInfo> getVehicleInfoList() {
        return vehicleInfoList;
    }

    //获取当前收费区
    public GroupBean getCurrentGroupBean() {
        return currentGroupBean;
    }

    public final void initPop() {
        popupBottomWindow = new PopupBottomWindow(this, this,2);
        popupBottomWindow.setCheckClickListener(new PopupBottomWindow.CheckClickListener() {
            @Override
            public void onclick(ProductListItem productListItem) {
            }

            @Override
            public void onclickImageview(String imageUrl) {
                // The preview takes a list, so the single tapped image is wrapped in a one-element
                // list and opened at index 0.
                ArrayList<String> pictures = new ArrayList<>();
                pictures.add(imageUrl);
                PreViewPictureActivity.showPictures(RoadMonthlyRecordActivity.this, pictures, 0);
            }
        });
        // The window is created hidden and is shown later only by showProductBottomPop.
        popupBottomWindow.hideBottom();
    }

    // 详情选择规格
    public void showProductBottomPop(ProductListItem productListItem) {
        // Opens only if initPop has already run and the window is not showing yet, which prevents
        // a second open on repeated taps; it is anchored to the root layout and carries the
        // current zone.
        if (popupBottomWindow != null && !popupBottomWindow.isShowing())
            popupBottomWindow.onShow(binding.activityRoadMonthlyRecordParent, productListItem, currentGroupBean);
    }

    @Override
    public BaseViewModel initViewModel() {
        requestViewModel = getBaseViewModel(RequestViewModel.class,
                new RequestViewModel(getApplication()));
        return requestViewModel;
    }

    @Override
    public void initView() {
        binding = setContentViewByDb();
        initToolbar(binding.toolbar, "包月记录");
        ImmersionBar.with(this).statusBarDarkFont(true).navigationBarColor(R.color.white).init();
        ImmersionBar.setStatusBarView(this, binding.statusBarView);
        initPop();
        titles[0] = "进行中";
        titles[1] = "已结束";
        // Clearing first keeps a second initView call from adding duplicate fragments; the adapter
        // at the next step is created only once.
        fragmentList.clear();
        fragmentList.add(RoadMonthlyRecordingFragment.newInstance());
        fragmentList.add(RoadMonthlyRecordedFragment.newInstance());
        if (adapter == null) {
            adapter = new BaseFragmentAdapter(getSupportFragmentManager(),
                    fragmentList, titles, this);
        }
        binding.vpMonthly.setAdapter(adapter);
        // A limit of 2 keeps both tab fragments alive while they are off screen, so the
        // position-based casts keep reaching the same instances.
        binding.vpMonthly.setOffscreenPageLimit(2);
        binding.tabMonthly.setupWithViewPager(binding.vpMonthly);
        binding.tabMonthly.setTabMode(TabLayout.MODE_FIXED);
        // The first tab is marked selected by hand because the selection listener is attached
        // afterwards and does not fire for the initial tab.
        for (int i = 0; i < 2; i++) {
            TabLayout.Tab tabAt = binding.tabMonthly.getTabAt(i);
            tabAt.setCustomView(adapter.getTabView(i));
            if (i == 0) {
                tabAt.getCustomView().findViewById(R.id.tv_title).setSelected(true);
                tabAt.getCustomView().findViewById(R.id.line).setVisibility(View.VISIBLE);
            }
        }
        binding.tabMonthly.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getCustomView() != null) {
                    tab.getCustomView().findViewById(R.id.tv_title).setSelected(true);
                    tab.getCustomView().findViewById(R.id.line).setVisibility(View.VISIBLE);
                }
                // Stored before the header is updated, because later picks and judgeRefresh read
                // this index.
                current_index = tab.getPosition();
                binding.vpMonthly.setCurrentItem(tab.getPosition());
                if (current_index == 0) {
                    // Shows the zone and plate held by the newly selected fragment, not the
                    // activity fields, because each tab can hold a different selection.
                    binding.tvMonthlyRecordGroupId.setText(((RoadMonthlyRecordingFragment) fragmentList.get(0)).getCurrentGroupBean().getGroupname());
                    binding.tvMonthlyHphm.setText(((RoadMonthlyRecordingFragment) fragmentList.get(0)).getCurrentInfo().getPlate_no());
                } else {
                    binding.tvMonthlyRecordGroupId.setText(((RoadMonthlyRecordedFragment) fragmentList.get(1)).getCurrentGroupBean().getGroupname());
                    binding.tvMonthlyHphm.setText(((RoadMonthlyRecordedFragment) fragmentList.get(1)).getCurrentInfo().getPlate_no());
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Reverses the selected styling applied in onTabSelected.
                tab.getCustomView().findViewById(R.id.tv_title).setSelected(false);
                tab.getCustomView().findViewById(R.id.line).setVisibility(View.INVISIBLE);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Runs last, after the views and fragments exist, because it writes to the header views
        // and may start the vehicle request. It relies on initData having already set
        // currentGroupBean and phoneNumber.
        initIntentData();

    }


    public final void hphmChoose() {
        // Stops with a tip when StringUtils reports no vehicles, because the picker needs at least
        // one plate.
        if (StringUtils.isEmpty(vehicleInfoList)) {
            showTipDialog(3, "暂未获取到绑定车辆，请重新刷新");
            return;
        }
        ArrayList<String> stringList = new ArrayList<>();
        for (int i = 0; i < vehicleInfoList.size(); i++) {
            stringList.add(vehicleInfoList.get(i).getPlate_no());
        }
        MethodUtils.showDialogBy(stringList, RoadMonthlyRecordActivity.this, new MethodUtils.PickerOneListener() {
            @Override
            public void CenterListener(String str, int position) {
                // The picker list was built in the same order as vehicleInfoList, so position maps
                // straight to a vehicle; for plates [A, B, C], position 2 selects the third
                // vehicle.
                currentInfo = vehicleInfoList.get(position);
                // The message object is the activity itself, the same token that onDestroy uses to
                // remove pending messages.
                mHandler.obtainMessage(1, RoadMonthlyRecordActivity.this).sendToTarget();
            }
        });

    }

    public void chooseGroup() {
        ArrayList<String> strings = new ArrayList<>();
        if (groupBeanArrayList != null && groupBeanArrayList.size() > 0) {
            for (GroupBean groupBean : groupBeanArrayList) {
                // Concatenating with "" makes a null group name show as the text "null" instead of
                // throwing.
                strings.add("" + groupBean.getGroupname());
            }
            MethodUtils.showDialogBy(strings, RoadMonthlyRecordActivity.this, new MethodUtils.PickerOneListener() {
                @Override
                public void CenterListener(String str, int position) {
                    // The list index matches the picker position, just as in hphmChoose.
                    currentGroupBean = groupBeanArrayList.get(position);
                    mHandler.obtainMessage(2, RoadMonthlyRecordActivity.this).sendToTarget();
                }
            });
        } else {
            showTipDialog(3, "获取收费区信息异常");
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Created here, before any pick or network result can post to it.
        mHandler = new MainHandler(this);
        phoneNumber = getUserMobile();
        currentGroupBean = (GroupBean) getSerializable(INTENT_KEY_IN_CURRENTGROUPBEAN);
        groupBeanArrayList = (ArrayList<GroupBean>) getSerializable(INTENT_KEY_IN_GROUPBEANLIST);
    }

    public final void initIntentData() {
        // Reads the stored vehicles first; the network is asked only when this gives nothing.
        vehicleInfoList = XdParkDbHelper.Vechicle.getVehicleInfoList(this);
        if (currentGroupBean != null) {
            binding.tvMonthlyRecordGroupId.setText(currentGroupBean.getGroupname());
        }
        binding.tvMonthlyHphm.setVisibility(View.VISIBLE);
        // With stored vehicles, the first one becomes the default. Otherwise a wait dialog is
        // shown and getVehicleList fills in the plate later.
        if (vehicleInfoList != null && vehicleInfoList.size() != 0) {
            currentInfo = vehicleInfoList.get(0);
            binding.tvMonthlyHphm.setText(currentInfo.getPlate_no());
        } else {
            showWaitDialog("获取绑定车辆。。。");
            getVehicleList();
        }

    }

    public VehicleInfo getCurrentInfo() {
        return currentInfo;
    }

    @Override
    public void setListener() {
        setRxViewClickListener(binding.tvMonthlyHphm, binding.tvMonthlyHphm, binding.tvMonthlyRecordGroupId);
    }

    @Override
    public void RxViewClick(View v) {
        super.RxViewClick(v);
        // Plate clicks open the vehicle picker and zone clicks open the zone picker; any other
        // view only gets the base handling.
        if (v == binding.tvMonthlyHphm) {
            hphmChoose();
        } else if (v == binding.tvMonthlyRecordGroupId) {
            chooseGroup();
        }

    }

    public void judgeRefresh() {
        // Only the visible tab's fragment is refreshed; the other one reloads its data only
        // through its own refresh.
        if (current_index == 0) {
            ((RoadMonthlyRecordingFragment) fragmentList.get(0)).Refresh(true);
        } else {
            ((RoadMonthlyRecordedFragment) fragmentList.get(1)).Refresh(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            // Removes pending messages whose object is this activity, so a destroyed instance gets
            // no late updates.
            mHandler.removeCallbacksAndMessages(this);
        }
    }

    @Override
    public void tbLeftOnClick() {
    }

    @Override
    public void tbRightOnClick() {
    }

    public final void getVehicleList() {
        // The request is keyed by the user's mobile number and the global client id.
        Map<String, Object> mapVehicle = new HashMap<String, Object>();
        mapVehicle.put("mobilenum", phoneNumber);
        mapVehicle.put("clientid", Global.clientId);

        requestViewModel.getVehicleList(mapVehicle).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> baseDto) {
                // Status "0" means success. "-1" goes to CheckError, and "-99" is ignored.
                if (baseDto.getStatusCode().equals("0")) {
                    VehicleListResponse response = (VehicleListResponse) baseDto.getData();
                    if (response != null) {
                        // Existing local vehicle rows are cleared before the server list is
                        // stored, so the database mirrors the response.
                        int localCount = XdParkDbHelper.Vechicle.getVehicleInfoCount(RoadMonthlyRecordActivity.this);
                        if (localCount > 0) {
                            XdParkDbHelper.clearVechicleData(RoadMonthlyRecordActivity.this);
                        }
                        // A positive total replaces both the in-memory list and the stored rows
                        // with the response list.
                        if (response.getTotal() > 0) {
                            vehicleInfoList = (ArrayList<VehicleInfo>) response.getList();
                            XdParkDbHelper.Vechicle.addVehicleInfoList(RoadMonthlyRecordActivity.this, response.getList());
                        } else {
                            // A zero total empties the in-memory list in place and clears the
                            // stored rows.
                            if (vehicleInfoList != null) {
                                vehicleInfoList.clear();
                            }
                            XdParkDbHelper.clearVechicleData(RoadMonthlyRecordActivity.this);
                        }
                        // On a non-empty result the first vehicle becomes current and message 1 is
                        // posted, so the selected fragment gets it and refreshes.
                        if (vehicleInfoList != null && vehicleInfoList.size() != 0) {
                            currentInfo = vehicleInfoList.get(0);
                            binding.tvMonthlyHphm.setText(currentInfo.getPlate_no());
                            binding.tvMonthlyHphm.setVisibility(View.VISIBLE);
                            mHandler.obtainMessage(1, RoadMonthlyRecordActivity.this).sendToTarget();
                        } else {
                            // No vehicles leaves currentInfo null and hides the plate view, so it
                            // cannot be tapped.
                            currentInfo = null;
                            binding.tvMonthlyHphm.setVisibility(View.GONE);
                        }
                    }
                } else if (baseDto.getStatusCode().equals("-1")) {
                    // Error responses are passed to the base class's CheckError.
                    CheckError(baseDto);
                } else if (baseDto.getStatusCode().equals("-99")) {
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_road_monthly_record;
    }

    @Override
    public void initFragmentData() {

    }
}
