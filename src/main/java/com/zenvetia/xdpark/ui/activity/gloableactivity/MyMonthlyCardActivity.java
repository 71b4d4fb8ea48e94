/*
 * Shows the user's monthly-pass entry rows and sends each tap to the matching record screen, with
 * the bound plates and an area code. initView copies the pass flags from MMKV into Global, shows
 * or hides each row, adjusts top margins, then calls refreshBindCar. refreshBindCar reads plates
 * from the local database and calls getVehicleList only when none are stored. Taps reach
 * goMonthlyCar through RxViewClick. Roadside code 2 first fetches toll areas in getGroupList and
 * opens its screen from that callback. vehicleInfoList is shared state, replaced by the database
 * read and by a successful network reply.
 */
package com.zenvetia.xdpark.ui.activity.gloableactivity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.lifecycle.Observer;

import com.gyf.immersionbar.ImmersionBar;
import com.zenvetia.lib_common.base.BaseActivity;
import com.zenvetia.lib_common.base.BaseDialog;
import com.zenvetia.lib_common.base.BaseDto;
import com.zenvetia.lib_common.base.BaseViewModel;
import com.zenvetia.lib_common.utils.MMKVUtils;
import com.zenvetia.lib_common.utils.ViewUtil;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.app.AppActivity;
import com.zenvetia.xdpark.common.Dictionary;
import com.zenvetia.xdpark.common.Global;
import com.zenvetia.xdpark.database.XdParkDbHelper;
import com.zenvetia.xdpark.database.model.VehicleInfo;
import com.zenvetia.xdpark.databinding.ActivityMyMonthlycardBinding;
import com.zenvetia.xdpark.model.GroupBean;
import com.zenvetia.xdpark.net.bean.GroupListResponse;
import com.zenvetia.xdpark.net.bean.VehicleListResponse;
import com.zenvetia.xdpark.ui.activity.car.AddCarActivity;
import com.zenvetia.xdpark.ui.activity.integration.IntegrationRecordActivity;
import com.zenvetia.xdpark.ui.activity.monthlycar.MonthlyCarRecordActivity;
import com.zenvetia.xdpark.ui.activity.onecard.OneCardRecordActivity;
import com.zenvetia.xdpark.ui.activity.roadmonthly.RoadMonthlyRecordActivity;
import com.zenvetia.xdpark.ui.activity.tollIntegration.TollIntegrationRecordActivity;
import com.zenvetia.xdpark.ui.dialog.TitlePermissionDialog;
import com.zenvetia.xdpark.viewmodel.RequestViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MyMonthlyCardActivity extends AppActivity {
    /**
     * Null until initView assigns it, and every click check and visibility call reads views
     * through it.
     */
    public ActivityMyMonthlycardBinding binding;

    /**
     * 请求接口
     */
    public RequestViewModel requestViewModel;
    //手机号码
    public String phoneNumber;
    //当前收费区
    public GroupBean currentGroupBean;
    //收费区集合
    public ArrayList<GroupBean> groupBeanArrayList = new ArrayList<>();
    //绑定车牌集合
    public ArrayList<VehicleInfo> vehicleInfoList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_monthlycard;
    }

    @Override
    public void initFragmentData() {

    }

    @Override
    public BaseViewModel initViewModel() {
        // The reference is kept so getVehicleList and getGroupList can issue requests, and the
        // same instance is handed back to the base class.
        requestViewModel = getBaseViewModel(RequestViewModel.class, new RequestViewModel(getApplication()));
        return requestViewModel;
    }

    @Override
    public boolean setSwipeBackEnable() {
        return false;
    }

    @Override
    public void initView() {
        binding = setContentViewByDb();
        // Light status-bar text and a white navigation bar; vZwf is then used by ImmersionBar as
        // the status-bar placeholder view.
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .navigationBarColor(R.color.white)
                .init();
        ImmersionBar.setStatusBarView(this, binding.vZwf);

        binding.tvOnecardName.setText("联合包月");
        binding.tvOnecardMsg.setText("您的联合包月记录在这");
        // Both casts require these rows to sit directly in a LinearLayout. Their margins are
        // edited on these objects and then applied by reassigning them below.
        LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) binding.rlParkpotVip.getLayoutParams();
        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) binding.rlParkpointVip.getLayoutParams();

        // Each flag defaults to "0", so a missing key reads as off. Values other than "0" and "1"
        // match none of the four branches below, and the three rows keep their layout defaults.
        Global.Roadside_vip = MMKVUtils.getString("roadside_vip", "0");
        Global.parkpot_vip = MMKVUtils.getString("parkpot_vip", "0");
        Global.parkpot_vipcard_offline = MMKVUtils.getString("parkpot_vipcard_offline", "0");
        Global.parkpot_vipcard = MMKVUtils.getString("parkpot_vipcard", "0");
        Global.park_vipcard = MMKVUtils.getString("park_vipcard", "0");

        //根据路侧包月和停车场包月开关显示入口
        if (Global.Roadside_vip.equals("0") && Global.parkpot_vip.equals("0")) {
            binding.rlParkpotVip.setVisibility(View.GONE);
            binding.rlOnecardVip.setVisibility(View.GONE);
            binding.rlParkpointVip.setVisibility(View.GONE);
        } else if (Global.Roadside_vip.equals("0") && Global.parkpot_vip.equals("1")) {
            binding.rlParkpotVip.setVisibility(View.VISIBLE);
            if (Global.parkpot_vipcard_offline.equals("1") || Global.parkpot_vipcard.equals("1")) {
                binding.rlOnecardVip.setVisibility(View.VISIBLE);
            } else {
                binding.rlOnecardVip.setVisibility(View.GONE);
            }
            binding.rlParkpointVip.setVisibility(View.GONE);
            layoutParams1.topMargin = ViewUtil.dp2px(MyMonthlyCardActivity.this, 20);
            binding.rlParkpotVip.setLayoutParams(layoutParams1);
        } else if (Global.Roadside_vip.equals("1") && Global.parkpot_vip.equals("0")) {
            binding.rlParkpotVip.setVisibility(View.GONE);
            binding.rlOnecardVip.setVisibility(View.GONE);
            binding.rlParkpointVip.setVisibility(View.VISIBLE);
            layoutParams2.topMargin = ViewUtil.dp2px(MyMonthlyCardActivity.this, 20);
            binding.rlParkpointVip.setLayoutParams(layoutParams2);
        } else if (Global.Roadside_vip.equals("1") && Global.parkpot_vip.equals("1")) {
            binding.rlParkpotVip.setVisibility(View.VISIBLE);
            if (Global.parkpot_vipcard_offline.equals("1") || Global.parkpot_vipcard.equals("1")) {
                binding.rlOnecardVip.setVisibility(View.VISIBLE);
            } else {
                binding.rlOnecardVip.setVisibility(View.GONE);
            }
            binding.rlParkpointVip.setVisibility(View.VISIBLE);
            layoutParams1.topMargin = ViewUtil.dp2px(MyMonthlyCardActivity.this, 20);
            binding.rlParkpotVip.setLayoutParams(layoutParams1);
            layoutParams2.topMargin = 0;
            binding.rlParkpointVip.setLayoutParams(layoutParams2);
        }

        // The combined row depends only on park_vipcard. When both other passes are off and their
        // rows are hidden, it takes the 20 dp top margin itself.
        if (Global.park_vipcard.equals("1")) {
            binding.rlIntegrationVip.setVisibility(View.VISIBLE);
            if (Global.Roadside_vip.equals("0") && Global.parkpot_vip.equals("0")) {
                binding.rlIntegrationVip.setVisibility(View.VISIBLE);
                ViewGroup.MarginLayoutParams layoutParams3 = (ViewGroup.MarginLayoutParams) binding.rlIntegrationVip.getLayoutParams();
                layoutParams3.topMargin = ViewUtil.dp2px(MyMonthlyCardActivity.this, 20);
                binding.rlIntegrationVip.setLayoutParams(layoutParams3);
            }
        } else {
            binding.rlIntegrationVip.setVisibility(View.GONE);
        }

        // This flag is read straight from Global and is not reloaded from MMKV here, so it holds
        // whatever value Global already had.
        if (Global.extra_roadside_group_vip.equals("1")) {
            binding.rlTollIntegrationVip.setVisibility(View.VISIBLE);
        } else {
            binding.rlTollIntegrationVip.setVisibility(View.GONE);
        }

        // Plates load as the screen opens. If a network fetch follows, it sends phoneNumber, which
        // initData fills.
        refreshBindCar();

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        phoneNumber = getUserMobile();
    }

    /**
     * 查询车牌列表
     */
    public final void refreshBindCar() {
        //本地无车牌时从接口获取
        vehicleInfoList = XdParkDbHelper.Vechicle.getVehicleInfoList(getContext());
        // Plates already stored locally are used as they are, and the server is not asked. Only a
        // null or empty database read triggers getVehicleList.
        if (vehicleInfoList == null || vehicleInfoList.size() == 0) {
            getVehicleList();
        }
    }

    /**
     * Only the views listed here reach RxViewClick. A view left out would never lead to
     * goMonthlyCar.
     */
    @Override
    public void setListener() {
        //注册防抖动监听
        setRxViewClickListener(binding.llCkpark,binding.llCkroad,binding.llOnecard,binding.llIntegration,
                binding.rlBack,binding.rlParkpotVip,binding.rlParkpointVip,binding.rlOnecardVip,binding.rlIntegrationVip,
                binding.rlTollIntegrationVip,binding.llTollIntegration);
    }

    @Override
    public void RxViewClick(View v) {
        super.RxViewClick(v);
        // Each entry has an ll* and an rl* view, and both map to the same goMonthlyCar code.
        if (v == binding.llCkpark || v == binding.rlParkpotVip) {//停车场包月
            goMonthlyCar(1);
        } else if (v == binding.llCkroad || v == binding.rlParkpointVip) {//路边停车包月
            goMonthlyCar(2);
        } else if (v == binding.rlBack) {//返回
            finish();
        } else if (v == binding.llOnecard || v == binding.rlOnecardVip) {//一卡通记录
            goMonthlyCar(3);
        } else if (v == binding.llIntegration || v == binding.rlIntegrationVip) {//综合包月记录
            goMonthlyCar(4);
        }else if(v== binding.rlTollIntegrationVip|| v == binding.llTollIntegration){//收费区综合包月记录
            goMonthlyCar(5);
        }
    }

    @Override
    public void tbLeftOnClick() {

    }

    @Override
    public void tbRightOnClick() {

    }

    /**
     * Every target receives the first bound plate's number and type, plus the whole list and the
     * area code. With an empty list, codes 1 and 3 still open with empty plate fields when
     * sys_parkpot_canvip_unbind_vehicle is "1". Otherwise, and for codes 2, 4 and 5,
     * needBindCarDialog is shown instead. Codes outside 1 to 5 do nothing.
     */
    public final void goMonthlyCar(int mMonthly) {
        // The located district is turned into an index into AREA_CODES. An index outside the array
        // throws ArrayIndexOutOfBoundsException.
        String areaCode = Dictionary.AREA_CODES[Dictionary.getAreaNameIndex(Global.mLocDistrict)];
        // The switch is read again on every tap and copied into Global, so a changed stored value
        // applies without reopening the screen.
        String canVipUnbindVehicle = MMKVUtils.getString("sys_parkpot_canvip_unbind_vehicle", "0");
        Global.sys_parkpot_canvip_unbind_vehicle = canVipUnbindVehicle;

        if (mMonthly == 1) {//停车场包月
            if (canVipUnbindVehicle.equals("1")) {

                if (vehicleInfoList != null && vehicleInfoList.size() != 0) {
                    MonthlyCarRecordActivity.start((BaseActivity) getActivity(), vehicleInfoList.get(0).getPlate_no(),
                            vehicleInfoList.get(0).getPlate_type(), vehicleInfoList, areaCode);
                } else {
                    MonthlyCarRecordActivity.start((BaseActivity) getActivity(), "", "", vehicleInfoList, areaCode);
                }

            } else {
                if (vehicleInfoList != null && vehicleInfoList.size() != 0) {
                    MonthlyCarRecordActivity.start((BaseActivity) getActivity(), vehicleInfoList.get(0).getPlate_no(),
                            vehicleInfoList.get(0).getPlate_type(), vehicleInfoList, areaCode);
                } else {
                    needBindCarDialog();
                }
            }

        } else if (mMonthly == 2) {//路边停车包月
            // No screen opens here. The wait dialog stays up until getGroupList's callback hides
            // it and decides whether to navigate.
            if (vehicleInfoList != null && vehicleInfoList.size() != 0) {
                showWaitDialog("数据获取中。。。");
                getGroupList();
            } else {
                needBindCarDialog();
            }
        } else if (mMonthly == 4) {//综合包月
            if (vehicleInfoList != null && vehicleInfoList.size() != 0) {
                IntegrationRecordActivity.start((BaseActivity) getActivity(), vehicleInfoList.get(0).getPlate_no(), vehicleInfoList.get(0).getPlate_type(), vehicleInfoList, areaCode);
            } else {
                needBindCarDialog();
            }
        } else if (mMonthly == 3) {
            if (canVipUnbindVehicle.equals("1")) {
                if (vehicleInfoList != null && vehicleInfoList.size() != 0) {
                    OneCardRecordActivity.start((BaseActivity) getActivity(), vehicleInfoList.get(0).getPlate_no(), vehicleInfoList.get(0).getPlate_type(), vehicleInfoList, areaCode);
                } else {
                    OneCardRecordActivity.start((BaseActivity) getActivity(), "", "", vehicleInfoList, areaCode);
                }
            } else {
                if (vehicleInfoList != null && vehicleInfoList.size() != 0) {
                    OneCardRecordActivity.start((BaseActivity) getActivity(), vehicleInfoList.get(0).getPlate_no(), vehicleInfoList.get(0).getPlate_type(), vehicleInfoList, areaCode);
                } else {
                    needBindCarDialog();
                }
            }
        }else if(mMonthly == 5){//收费区综合包月
            if (vehicleInfoList != null && vehicleInfoList.size() != 0) {
                TollIntegrationRecordActivity.start((BaseActivity) getActivity(),vehicleInfoList.get(0).getPlate_no(), vehicleInfoList.get(0).getPlate_type(),vehicleInfoList, areaCode);
            } else {
                needBindCarDialog();
            }
        }
    }

    /**
     * 需要绑定车牌提示弹窗
     */
    public final void needBindCarDialog() {
        // Only the confirm button has a handler; it starts AddCarActivity with 1.
        new TitlePermissionDialog.Builder(this)
                .setTitleIcon(R.drawable.public_tips)
                .setCancel("取消")
                .setConfirm("立即前往")
                .setMessageType(getString(R.string.string_bindcartip))
                .setListener(new TitlePermissionDialog.Builder.OnListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        AddCarActivity.start(MyMonthlyCardActivity.this, 1);
                    }
                })
                .show();
    }


    /**
     * 查询车牌列表
     */
    public final void getVehicleList() {
        Map<String, Object> mMap = new HashMap<>();
        mMap.put("mobilenum", phoneNumber);
        mMap.put("clientid", Global.clientId);
        // The observer is tied to this activity's lifecycle. The reply is delivered only while the
        // activity is at least started, and observation stops once it is destroyed.
        requestViewModel.getVehicleList(mMap).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> baseDto) {
                // On status "0" with data, stored plates are deleted first and then refilled from
                // the reply. A total of 0 leaves the table empty and vehicleInfoList as it was.
                if (baseDto.getStatusCode().equals("0")) {
                    VehicleListResponse response = (VehicleListResponse) baseDto.getData();
                    if (response != null) {
                        if (XdParkDbHelper.Vechicle.getVehicleInfoCount(getContext()) > 0) {//删除列表
                            XdParkDbHelper.clearVechicleData(getContext());
                        }
                        if (response.getTotal() > 0) {
                            // The cast requires the reply's list to be an ArrayList, or a
                            // ClassCastException is thrown.
                            vehicleInfoList = (ArrayList<VehicleInfo>)response.getList();
                            XdParkDbHelper.Vechicle.addVehicleInfoList(getContext(), response.getList());
                        }
                    }
                } else if (baseDto.getStatusCode().equals("-1")) {//登陆失效
                    // Status "-1" goes to CheckError. "-99" and any other status are ignored.
                    if (getActivity() instanceof AppActivity) {
                        CheckError(baseDto);
                    }
                } else if (baseDto.getStatusCode().equals("-99")) {

                }
            }
        });
    }

    /**
     * 查询收费区列表
     */
    public final void getGroupList() {
        // Reads the mobile number through getUserMobile directly rather than from the phoneNumber
        // field.
        String areaCode = Dictionary.AREA_CODES[Dictionary.getAreaNameIndex(Global.mLocDistrict)];
        Map<String, Object> mMap = new HashMap<>();
        mMap.put("mobilenum", getUserMobile());
        mMap.put("area_code", areaCode);

        requestViewModel.getGroupList(mMap).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> baseDto) {
                // Hidden before the status check, so the wait dialog from goMonthlyCar closes on
                // every reply, errors included.
                hideWaitDialog();
                if (baseDto.getStatusCode().equals("0")) {
                    GroupListResponse response = (GroupListResponse) baseDto.getData();
                    // The default group comes from the reply's own groupid and groupname when the
                    // name is non-empty, else from the first list entry. For example, an empty
                    // name with the list [A, B] selects A.
                    if (response != null) {

                        //默认收费区
                        if (!TextUtils.isEmpty(response.getGroupname())) {
                            currentGroupBean = new GroupBean(response.getGroupid(), response.getGroupname());
                        } else {
                            if (response.getList() != null && response.getList().size() > 0) {
                                currentGroupBean = response.getList().get(0);
                            }
                        }
                        // Only a non-empty list replaces the stored groups. An empty or null list
                        // keeps the groups, and possibly currentGroupBean, from an earlier reply.
                        if (response.getList() != null && response.getList().size() > 0) {
                            groupBeanArrayList.clear();
                            groupBeanArrayList.addAll(response.getList());
                        }
                        // Navigation needs both a default group and at least one list entry.
                        // Otherwise a type-3 tip dialog is shown and no screen opens.
                        if (currentGroupBean == null || groupBeanArrayList == null || groupBeanArrayList.size() == 0) {
                            showTipDialog(3, "暂无收费区数据");
                            return;
                        }
                        //跳转界面
                        RoadMonthlyRecordActivity.start(MyMonthlyCardActivity.this, currentGroupBean, groupBeanArrayList);
                    }
                } else if (baseDto.getStatusCode().equals("-1")) {//登陆失效
                    CheckError(baseDto);
                } else if (baseDto.getStatusCode().equals("1")) {
                } else if (baseDto.getStatusCode().equals("-99")) {
                }
            }
        });
    }
}
