/*
 * Hosts the parking-history pager and decides whether the pager or a prompt view is shown.
 * initView builds the prompt view and then calls initTabLayout, which fills a one-page adapter.
 * getVehicleList fetches vehicles from the server, mirrors them into the local database and then
 * calls refreshView; it runs each time the fragment becomes visible and on event 266. refreshView
 * reads the czrz_state flag. When that flag is "1", it shows the pager only if isCarAuthentication
 * finds a qualifying vehicle in vehicleInfoList. That list is overwritten by the server response,
 * by refreshBindCar and by event 381.
 */
package com.zenvetia.xdpark.ui.fragment.parkrecord;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.gyf.immersionbar.ImmersionBar;
import com.zenvetia.lib_common.base.BaseViewModel;
import com.zenvetia.lib_common.event.EventCenter;
import com.zenvetia.lib_common.utils.MMKVUtils;
import com.zenvetia.lib_common.utils.StringUtils;
import com.zenvetia.lib_common.utils.ViewUtil;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.app.AppActivity;
import com.zenvetia.xdpark.app.AppLayzFragment;
import com.zenvetia.xdpark.common.Global;
import com.zenvetia.xdpark.database.XdParkDbHelper;
import com.zenvetia.xdpark.database.model.VehicleInfo;
import com.zenvetia.xdpark.databinding.FragmentParkingHistoryrecord2Binding;
import com.zenvetia.xdpark.net.bean.VehicleListResponse;
import com.zenvetia.xdpark.ui.activity.car.CarManagerActivity;
import com.zenvetia.xdpark.ui.adapter.gloableadapter.BaseFragmentStateAdapter2;
import com.zenvetia.xdpark.viewmodel.RequestViewModel;
import com.zenvetia.xdpark.widget.StateView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ParkRecordForHistoryFragment3 extends AppLayzFragment {

    public FragmentParkingHistoryrecord2Binding fragmentParkingHistoryrecordBinding;
    public BaseFragmentStateAdapter2 adapter;
    public RequestViewModel requestViewModel;
    public StateView errorView;
    public int currentTab;
    public List<Fragment> getFragmentList() {
        return fragmentList;
    }

    /**
     * Rebuilt by initTabLayout, it always holds exactly one page, which matches the one-element
     * titles array given to the adapter.
     */
    public List<Fragment> fragmentList = new ArrayList<>();
    public String[] titles = new String[1];

    public int getCurrentTab() {
        return currentTab;
    }

    /**
     * Read by isCarAuthentication. refreshBindCar and event 381 replace the whole list, while
     * getVehicleList clears and refills it in place.
     */
    public ArrayList<VehicleInfo> vehicleInfoList = new ArrayList<VehicleInfo>();

    /**
     * 重新获取保存的车辆信息
     */
    public final void refreshBindCar() {
        // Loads from the local database only, with no network call, and then re-evaluates
        // visibility.
        vehicleInfoList = XdParkDbHelper.Vechicle.getVehicleInfoList(getContext());
        refreshView();
    }

    /**
     * 刷新视图
     */
    public final void refreshView() {
        // The default "0" means an unset flag takes the else branch, which shows the pager without
        // checking any vehicle.
        Global.czrz_state = MMKVUtils.getString("czrz_state", "0");
        if (Global.czrz_state.equals("1")) {
            // Only when the flag is "1" does visibility depend on the vehicle list; the prompt and
            // the pager are always toggled opposite to each other.
            if (isCarAuthentication()) {
                // errorView stays null until initView runs, hence the guard.
                if(errorView != null)
                errorView.setVisibility(View.GONE);
                fragmentParkingHistoryrecordBinding.vpHistroy.setVisibility(View.VISIBLE);
            } else {
                if (errorView != null)
                    errorView.setVisibility(View.VISIBLE);
                fragmentParkingHistoryrecordBinding.vpHistroy.setVisibility(View.GONE);
            }
        } else {
            if (errorView != null)
                errorView.setVisibility(View.GONE);
            fragmentParkingHistoryrecordBinding.vpHistroy.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取车辆列表
     */
    public final void getVehicleList() {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("mobilenum", getUserMobile());
        paramsMap.put("clientid", Global.clientId);
        // The request carries the user's mobile number and the global client id, and the observer
        // is bound to this fragment's lifecycle.
        requestViewModel.getVehicleList(paramsMap)
                .observe(this, runInfoResponseBean -> {
                    // Only status "0" touches vehicle data; a "0" with null data leaves both the
                    // list and the database unchanged.
                    if (runInfoResponseBean.getStatusCode().equals("0")) {
                        VehicleListResponse vehicleListResponse = (VehicleListResponse) runInfoResponseBean.getData();
                        if (vehicleListResponse != null) {
                            // Local rows are wiped before anything is written, so the database
                            // ends up matching the server list exactly instead of accumulating
                            // duplicates.
                            int count = XdParkDbHelper.Vechicle.getVehicleInfoCount(getContext());
                            if (count > 0) {
                                XdParkDbHelper.clearVechicleData(getContext());
                            }
                            int total = vehicleListResponse.getTotal();
                            // total decides the branch, not the list size: a total of 3 replaces
                            // the list and stores the three rows, while a total of 0 empties both
                            // the list and the database.
                            if (total > 0) {
                                vehicleInfoList.clear();
                                vehicleInfoList.addAll(vehicleListResponse.getList());
                                XdParkDbHelper.Vechicle.addVehicleInfoList(getContext(), vehicleListResponse.getList());
                            } else {
                                if (vehicleInfoList != null)
                                    vehicleInfoList.clear();
                                XdParkDbHelper.clearVechicleData(getContext());
                            }
                        }
                    } else if (runInfoResponseBean.getStatusCode().equals("-1")) {
                        // Status "-1" goes to the host's CheckError only when the host is an
                        // AppActivity; otherwise it is dropped.
                        if (getActivity() instanceof AppActivity) {
                            ((AppActivity) getActivity()).CheckError(runInfoResponseBean);
                        }
                    } else if (runInfoResponseBean.getStatusCode().equals("-99")) {
                    }
                    // Runs after every response whatever its status, so visibility reflects
                    // whatever vehicleInfoList holds at that moment.
                    refreshView();
                });
    }

    /**
     * 设置状态栏
     *
     * @param isVisibleToUser the new user visible hint
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the fragment becomes visible, it resets the status bar to dark text on a white
        // navigation bar and fetches the vehicle list again.
        if (isVisibleToUser) {
            ImmersionBar.with(this).statusBarDarkFont(true).navigationBarColor(R.color.white).init();
            getVehicleList();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_parking_historyrecord2;
    }

    @Override
    public void initData(Bundle bundle) {
    }

    @Override
    public void initFragmentData() {

    }

    @Override
    public BaseViewModel initViewModel() {
        // Supplies a fresh instance as the fallback to getViewModel and keeps the result in the
        // field that getVehicleList uses.
        requestViewModel = (RequestViewModel) getViewModel(RequestViewModel.class, new RequestViewModel(getAttachActivity().getApplication()));
        return requestViewModel;
    }

    /**
     * 车辆信息为空直接不进行认证查询
     */
    public final boolean isCarAuthentication() {
        // For example, states ["0","1"] give true, while ["", "1"] give false because the empty
        // state ends the loop first; an empty list also gives false.
        if (StringUtils.isEmpty(vehicleInfoList)) {
            return false;
        }
        // Scans in order and stops at the first vehicle whose state is empty (returns false) or
        // "1" (returns true); any other value is skipped.
        for (VehicleInfo vehicleInfo : vehicleInfoList) {
            if (StringUtils.isEmpty(vehicleInfo.getAuthenticated_state())) {
                return false;
            }
            if (vehicleInfo.getAuthenticated_state().equals("1"))
                return true;
        }
        return false;
    }

    @Override
    public void initView() {
        fragmentParkingHistoryrecordBinding = (FragmentParkingHistoryrecord2Binding) setDataBind();
        errorView = new StateView(getAttachActivity());
        errorView.setMsg("当前无认证车辆，不可查看停车记录");
        errorView.setChildMsg(getString(R.string.str_refresh));
        errorView.hideChildMsg();
        errorView.showAddCw();
        errorView.setAddMsg("前往认证");
        errorView.setImage(R.drawable.record_authentication);
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // The add button opens CarManagerActivity with isShowRz set to false.
        errorView.getTvAddCw().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("isShowRz", false);
                startJxActivity(CarManagerActivity.class, intent);
            }
        });
        // The cast below relies on activityMain being a LinearLayout, because addView gives the
        // child default layout params of its parent's type.
        fragmentParkingHistoryrecordBinding.activityMain.addView(errorView);
        LinearLayout.LayoutParams centerViewParams = (LinearLayout.LayoutParams) errorView
                .getLayoutParams();
        // Converts 60 dp to pixels for the screen density, pushing the prompt down from the top.
        centerViewParams.topMargin = ViewUtil.dip2px(getContext(), 60);
        errorView.setLayoutParams(centerViewParams);

        // Must come after the binding is assigned, since it writes the adapter into vpHistroy.
        initTabLayout();
    }

    /**
     * 设置tablayout
     */
    public final void initTabLayout() {
        // A module_his of "1" picks ParkRecordForParkLotHistroyFragment; anything else, including
        // the default "0", picks ParkRecordForParkLotFragment. Both receive "2".
        Global.module_his = MMKVUtils.getString("module_his", "0");
        fragmentList.clear();
        // Nulling the adapter forces a new one on every call, so the pager is rebuilt over the
        // refreshed fragment list instead of keeping old pages.
        adapter = null;

        if (Global.module_his.equals("1")) {
            fragmentList.add(ParkRecordForParkLotHistroyFragment.newInstance("2"));
        } else {
            fragmentList.add(ParkRecordForParkLotFragment.newInstance("2"));
        }
        if (adapter == null) {
            adapter = new BaseFragmentStateAdapter2(getChildFragmentManager(), fragmentList, titles, getContext());
        }
        fragmentParkingHistoryrecordBinding.vpHistroy.setAdapter(adapter);
        fragmentParkingHistoryrecordBinding.vpHistroy.setOffscreenPageLimit(1);
        fragmentParkingHistoryrecordBinding.vpHistroy.setCurrentItem(0);
        currentTab = 0;
    }

    public static ParkRecordForHistoryFragment3 newInstance() {
        return new ParkRecordForHistoryFragment3();
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void tbLeftOnClick() {

    }

    @Override
    public void tbRightOnClick() {

    }

    /**
     * Delivered on the main thread, and null events are ignored before dispatch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter eventCenter) {
        if (eventCenter != null) {
            onEventComming(eventCenter);
        }
    }

    public void onEventComming(EventCenter eventCenter) {
        switch (eventCenter.getEventCode()) {
            case 266:
                getVehicleList();
                break;
            case 381:
                // Replaces the list with the event payload, which must be an ArrayList of
                // VehicleInfo. It then refreshes visibility and rebuilds the single page.
                vehicleInfoList = (ArrayList<VehicleInfo>) eventCenter.getData();
                refreshView();
                initTabLayout();
                break;
        }
    }

    @Override
    public void lazyLoad() {

    }

    @Override
    public void onGrantedCallback(List<String> permissions, boolean isAllGranted) {

    }

    @Override
    public void onDeniedCallback(List<String> permissions, boolean isNeverAskAgain) {

    }

}
