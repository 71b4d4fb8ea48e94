/*
 * Shows the signed-in user's vehicles in a list and lets the user add or unbind them and flip
 * per-vehicle switches sent as is_auto_pay, is_hide_business and is_msg_push. The list is filled
 * first from the local database. When the network is up it is then refreshed from the server, and
 * each successful reply rewrites the database copy. Adapter callbacks store the tapped vehicle in
 * selectedVechileInfo and usually open a confirmation dialog, whose confirm handler calls a
 * request method that reads that field. Each successful change posts event 266, and onEventComming
 * answers it by reloading the list with the authentication tip turned off.
 */
package com.zenvetia.xdpark.ui.activity.car;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvetia.lib_common.base.BaseDialog;
import com.zenvetia.lib_common.base.BaseDto;
import com.zenvetia.lib_common.base.BaseViewModel;
import com.zenvetia.lib_common.event.BusFactory;
import com.zenvetia.lib_common.event.EventCenter;
import com.zenvetia.lib_common.utils.MMKVUtils;
import com.zenvetia.lib_common.utils.NetworkUtils;
import com.zenvetia.lib_common.utils.StringUtils;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.app.AppActivity;
import com.zenvetia.xdpark.common.Constants;
import com.zenvetia.xdpark.common.Global;
import com.zenvetia.xdpark.database.XdParkDbHelper;
import com.zenvetia.xdpark.database.model.VehicleInfo;
import com.zenvetia.xdpark.databinding.ActivityCarManagerBinding;
import com.zenvetia.xdpark.model.UserBean;
import com.zenvetia.xdpark.net.bean.VehicleListResponse;
import com.zenvetia.xdpark.ui.activity.payactivity.RechargeActivity;
import com.zenvetia.xdpark.ui.adapter.car.CarManagerAdapter;
import com.zenvetia.xdpark.ui.dialog.TitleAuthenticationDialog;
import com.zenvetia.xdpark.ui.dialog.TitleContentClosePayDialog;
import com.zenvetia.xdpark.ui.dialog.TitleContentCustomeDialog;
import com.zenvetia.xdpark.ui.dialog.TitlePermissionDialog;
import com.zenvetia.xdpark.viewmodel.RequestViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CarManagerActivity extends AppActivity {
    public ActivityCarManagerBinding binding;
    public RequestViewModel requestViewModel;
    public String phoneNumber;
    /**
     * Holds the current vehicles. It is replaced wholesale by the database read in initView and by
     * each non-empty server list, and the adapter is given whichever list object is current
     * through setData.
     */
    public List<VehicleInfo> vehicleInfoList=new ArrayList<>();
    public CarManagerAdapter adapter;
    public UserBean userBean;
    /**
     * Gates the unauthenticated-vehicle tip. It comes from the "isShowRz" extra and is cleared
     * when event 266 arrives, so the tip can appear on opening the screen but not on the reloads
     * that follow the user's own changes.
     */
    public boolean isShowRz ;
    /**
     * Vehicle the last adapter callback acted on. Every request method except getVehicleList reads
     * its plate type and number, so a callback must set it before one of those requests runs.
     */
    public VehicleInfo selectedVechileInfo;
    /**
     * Checked state from the last switch tap. A value of 1 opens the enable dialog and anything
     * else opens the disable dialog; either dialog's confirm sends this value unchanged as
     * is_auto_pay.
     */
    public int autopay;
    @Override
    public void initFragmentData() {

    }



    @Override
    public BaseViewModel initViewModel() {
        // Creates the request view model through the base class and returns it, so the base class
        // and this activity share one instance.
        requestViewModel = getBaseViewModel(RequestViewModel.class, new RequestViewModel(getApplication()));
        return requestViewModel;
    }

    /**
     * True makes the add-vehicle row visible; false sets it to GONE, so it also takes no layout
     * space.
     */
    public final void setView(boolean isShow){
        if(isShow){
            binding.llAddCar.setVisibility(View.VISIBLE);
        }else{
            binding.llAddCar.setVisibility(View.GONE);
        }
    }
    @Override
    public void initView() {
        binding = setContentViewByDb();
        initToolbar(binding.toolbar, "车辆管理");
        // Loads two persisted flags, defaulting to "0" when absent, into Global. They are compared
        // later here and in showCarRzUserDialog and getVehicleList.
        Global.czrz_state = MMKVUtils.getString("czrz_state", "0");
        Global.czrz_msg_state = MMKVUtils.getString("czrz_msg_state", "0");

        if (Global.czrz_state.equals("1")) {
            //控制车辆认证
            binding.llAuthenticate.setVisibility(View.VISIBLE);
        } else {
            binding.llAuthenticate.setVisibility(View.GONE);
        }

        LinearLayoutManager deviceLayoutManager = new LinearLayoutManager(this);
        deviceLayoutManager.setOrientation(RecyclerView.VERTICAL);
        binding.carRecyclerView.setLayoutManager(deviceLayoutManager);
        // Creates the adapter only once; the click callbacks below are set again on every initView
        // call.
        if(adapter==null){
            adapter=new CarManagerAdapter(this);
        }
        // Most callbacks only record the vehicle and open a dialog, and the request goes out from
        // that dialog's confirm. Turning privacy or parking messages off skips the dialog and
        // sends "0" at once behind a wait dialog.
        adapter.setWidgetClick(new CarManagerAdapter.WidgetClick() {

            @Override
            public void onDeleteVechicleClick(VehicleInfo vehicleInfo, int position) {
                String vNumber=vehicleInfo.getPlate_no();
                selectedVechileInfo=vehicleInfo;
                showUnBindTipDialog(vNumber);
            }

            @Override
            public void onRzClick(VehicleInfo vehicleInfo, int position) {
                // Plates starting with Constants.START_CARNUM pass 1 as the fourth argument and
                // others pass 0. The null check keeps startsWith from being called on a null
                // plate.
                if(vehicleInfo.getPlate_no()!=null && vehicleInfo.getPlate_no().startsWith(Constants.START_CARNUM)){
                    VehicleComplaintsActivity.start(CarManagerActivity.this, vehicleInfo.getPlate_no(),vehicleInfo.getPlate_type(),1,"2");
                }else{
                    VehicleComplaintsActivity.start(CarManagerActivity.this, vehicleInfo.getPlate_no(),vehicleInfo.getPlate_type(),0,"2");
                }
            }

            @Override
            public void onYSClick(VehicleInfo vehicleInfo, int position,boolean isHideOn, TextView tvText) {
                selectedVechileInfo=vehicleInfo;
                if(isHideOn){
                    showWaitDialog("隐私保护设置关闭请求...");
                    toSetHideBusinessSwitch("0");
                }else{
                    // This branch only runs when isHideOn is false, so the dialog's confirm sends
                    // "1".
                    showAuthDialog(isHideOn);
                }
            }

            @Override
            public void onParkMsgClick(VehicleInfo vehicleInfo, int position,boolean isPushOn, TextView tvText) {
                selectedVechileInfo=vehicleInfo;

                if(isPushOn){
                    showWaitDialog("设置关闭请求...");
                    toSetMsgPushSwitch("0");
                }else {
                    showOpenParkMsgDialog();
                }

            }

            @Override
            public void switchClick(VehicleInfo vehicleInfo, int position, TextView tvBinding, int checkedState) {
                autopay=checkedState;
                selectedVechileInfo=vehicleInfo;
                // The tapped state decides which dialog opens. Confirming either dialog sends
                // autopay, so a tap of 1 sends "1" and any other value is sent as is.
                if(autopay == 1 ) showAutoPayDialog();
                else showCloseZdzfDialog();
            }
        });
        binding.carRecyclerView.setAdapter(adapter);


        if(vehicleInfoList!=null && vehicleInfoList.size()>0){
            vehicleInfoList.clear();
        }

        // Shows the cached database copy first, so the list appears before the server answers.
        vehicleInfoList=XdParkDbHelper.Vechicle.getVehicleInfoList(CarManagerActivity.this);
        if(vehicleInfoList==null || vehicleInfoList.size()==0 ){
            binding.carRecyclerView.setVisibility(View.GONE);
            binding.llNodata.setVisibility(View.VISIBLE);
        }else{
            binding.carRecyclerView.setVisibility(View.VISIBLE);
            binding.llNodata.setVisibility(View.GONE);
            adapter.setData(vehicleInfoList);
        }
        // Shows the add row below five vehicles. For example, 4 vehicles show it and 5 hide it; a
        // null list also shows it.
        setView(vehicleInfoList==null|| vehicleInfoList.size() < 5 ? true:false);
        // Offline, the tip check runs against the cached list. Online, the same check runs inside
        // getVehicleList's callback once the fresh list is in place.
        if (NetworkUtils.isNetworkAvailable(this)) {
            getVehicleList();
        }else {
            if (Global.czrz_state.equals("1")&&isShowRz){
                if (isCarAuthentication()){
                    showCarRzTipDialog();
                }
            }
        }


    }
    //关闭无感支付确认弹窗
    public final void showCloseZdzfDialog() {
        // Dialog for turning auto pay off. Confirm shows a wait dialog and sends the stored
        // autopay value; cancel does nothing and sends no request.
        new TitleContentClosePayDialog.Builder(CarManagerActivity.this)
                .setTitle("确定关闭无感支付功能？")
                .setContent(getString(R.string.autopay_close_promt))
                .setConfirm("确定")
                .setCancel("取消")
                .setListener(new TitleContentClosePayDialog.Builder.OnListener() {

                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        showWaitDialog("正在关闭...");
                        settingAutoPaySwitch(autopay);
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {
                    }
                }).show();
    }
    public final void showAutoPayDialog() {
        // Dialog for turning auto pay on. Its extra MyWallet action first runs the interface's
        // default handling and then opens RechargeActivity instead of sending a request.
        new TitleContentCustomeDialog.Builder(CarManagerActivity.this)
                .setTitle("是否开启无感支付功能?")
                .setCancel("否")
                .setConfirm("是")
                .setListener(new TitleContentCustomeDialog.Builder.OnListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        showWaitDialog("正在打开...");
                        settingAutoPaySwitch(autopay);
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {
                    }

                    @Override
                    public void MyWallet(BaseDialog dialog) {
                        TitleContentCustomeDialog.Builder.OnListener.super.MyWallet(dialog);
                        startJxActivity(RechargeActivity.class, new Intent());
                    }
                }).show();
    }

    public final void showAuthDialog(boolean mIsHideBusiness) {
        new TitleAuthenticationDialog.Builder(CarManagerActivity.this)
                .setMessageType("开启隐私保护后其他人无法查看您的停车场名称和停车时长并为该车辆缴费。")
                .setCancel("取消")
                .setConfirm("开启隐私保护")
                .setListener(new TitleAuthenticationDialog.Builder.OnListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        // The flag picks the value sent: true sends "0" and false sends "1", each
                        // behind its own wait dialog.
                        if(mIsHideBusiness){
                            showWaitDialog("正在关闭隐私保护...");
                            toSetHideBusinessSwitch("0");
                        }else{
                            showWaitDialog("正在开启隐私保护...");
                            toSetHideBusinessSwitch("1");
                        }

                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {
                    }
                }).show();
    }

    public final void showOpenParkMsgDialog() {
        new TitleAuthenticationDialog.Builder(CarManagerActivity.this)
                .setTitle("确认开启停车消息功能？")
                .setMessageType(getString(R.string.open_push_message))
                .setConfirm("确认开启")
                .setCancel("取消")
                .setListener(new TitleAuthenticationDialog.Builder.OnListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        showWaitDialog("设置开启请求中...");
                        toSetMsgPushSwitch("1");
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {
                    }
                }).show();
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        // phoneNumber is sent as mobilenum with every request this screen makes.
        phoneNumber = getUserMobile();
        userBean = getUserInfo();
        if (getIntent() != null) {
            // A missing extra reads as true, so the tip is allowed unless the caller explicitly
            // passes false.
            isShowRz=getIntent().getBooleanExtra("isShowRz",true);
        }
    }

    @Override
    public void setListener() {
        // Both views go through the base class's click wrapper, which delivers taps to
        // RxViewClick.
        setRxViewClickListener(binding.llAddCar, binding.tvAuthenticate);
    }

    @Override
    public void tbRightOnClick() {

    }

    @Override
    public void tbLeftOnClick() {

    }

    @Override
    public void RxViewClick(View view) {
        super.RxViewClick(view);
        // Views are matched by reference against the binding. The add screen is opened with
        // argument 1; the authenticate view only opens the explanation dialog.
        if (view == binding.llAddCar) {
           //添加车辆 返回最新车辆列表
            AddCarActivity.start(this,1);
        } else if (view == binding.tvAuthenticate) {
            showCarRzUserDialog();
        }
    }

    /**
     * 是否存在未认证的车辆
     */
    public final boolean isCarAuthentication() {
        // Returns false when StringUtils.isEmpty reports the list empty.
        if (StringUtils.isEmpty(vehicleInfoList)) {
            return false;
        }
        for (VehicleInfo vehicleInfo : vehicleInfoList) {
            // Returns true at the first vehicle whose authenticated_state is empty, "0" or "9".
            // For example, states "1","0" give true at the second vehicle, while all "1" give
            // false.
            if (StringUtils.isEmpty(vehicleInfo.getAuthenticated_state())||vehicleInfo.getAuthenticated_state().equals("0")||vehicleInfo.getAuthenticated_state().equals("9")){
                return true;
            }
        }
        return false;
    }

    /**
     * 解除绑定确认弹窗
     */
    public final void showUnBindTipDialog(String vNumber) {
        new TitlePermissionDialog.Builder(this)
                .setCancel("取消")
                .setConfirm("确定")
                .setMessageType(vNumber+" 确定解除绑定?")
                .setListener(new TitlePermissionDialog.Builder.OnListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        showWaitDialog("正在解除绑定..");
                        unBindVehicle();
                    }
                })
                .show();
    }
    public final void showCarRzTipDialog() {
        new TitlePermissionDialog.Builder(this)
                .setMessageTypeByCenter(getString(R.string.string_rzts))
                .setSignalOk("我知道了")

                .setListener(new TitlePermissionDialog.Builder.OnListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {

                    }
                })
                .show();
    }

    /**
     * 车辆认证说明弹窗
     */
    public final void showCarRzUserDialog() {

        // When czrz_msg_state is "0" only the first item is shown. Any other value gives the
        // longer text with both items on separate lines.
        String content=Global.czrz_msg_state.equals("0")?"1、隐私保护：车主认证后默认关闭。开启后其他车主无法通过快捷支付查看该车辆信息。":"" +
                "1、隐私保护：车主认证后默认关闭。开启后其他车主无法通过快捷支付查看该车辆信息；\n" +
                "2、停车消息：车主认证后默认开启。开启后终端可接收对应车辆的出入场消息。";
        new TitlePermissionDialog.Builder(this)
                .setMessageType(content)
                .setTitleIcon(R.drawable.public_renzheng)
                .setSignalOk("我知道了")
                .setListener(new TitlePermissionDialog.Builder.OnListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {

                    }
                })
                .show();
    }
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter eventCenter) {
        // Handles this screen's own events before passing the event on to the base class.
        if (null != eventCenter) {
            onEventComming(eventCenter);
        }
        super.onEventMainThread(eventCenter);
    }

    @Override
    public boolean useEventBus() {
        return true;
    }
    public void onEventComming(EventCenter eventCenter) {
        // Code 266 is posted by each of the four change requests after a success. Turning isShowRz
        // off first keeps the tip from reappearing on the reload.
        if (eventCenter.getEventCode() == 266) {
            isShowRz=false;
            getVehicleList();
        }
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_car_manager;
    }
    /**
     * 车辆查询接口
     */
    public final void getVehicleList() {
        Map<String, Object> maps = new HashMap<>();
        // The request carries the user's mobile number and Global.clientId.
        maps.put("mobilenum", phoneNumber);
        maps.put("clientid",Global.clientId);
        requestViewModel.getVehicleList(maps).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> baseDto) {
                // "0" is success and "-1" is handed to CheckError. "-99" and any other code leave
                // the screen unchanged; a null response body under "0" does too.
                if (baseDto.getStatusCode().equals("0")) {
                    VehicleListResponse vehicleListResponse = (VehicleListResponse) baseDto.getData();
                    if (vehicleListResponse!=null){
                        // Wipes stored rows before the branch below either refills them or leaves
                        // them empty, so the database mirrors the server reply.
                        if(XdParkDbHelper.Vechicle.getVehicleInfoCount(CarManagerActivity.this)>0) XdParkDbHelper.clearVechicleData(CarManagerActivity.this);

                        if(vehicleListResponse.getTotal()>0){
                            // The server's list becomes the current list and is stored as the new
                            // cache.
                            vehicleInfoList=vehicleListResponse.getList();
                            XdParkDbHelper.Vechicle.addVehicleInfoList(CarManagerActivity.this,vehicleListResponse.getList());
                        } else {
                            // A total of zero empties both the in-memory list and the database.
                            if(vehicleInfoList!=null){
                                vehicleInfoList.clear();
                            }
                            XdParkDbHelper.clearVechicleData(CarManagerActivity.this);
                            binding.carRecyclerView.setVisibility(View.GONE);
                        }

                        // Visibility is set from the list now held, covering both branches above.
                        if(vehicleInfoList==null || vehicleInfoList.size()==0){
                            binding.carRecyclerView.setVisibility(View.GONE);
                        } else{
                            binding.carRecyclerView.setVisibility(View.VISIBLE);
                            adapter.setData(vehicleInfoList);
                        }

                        setView(vehicleInfoList==null|| vehicleInfoList.size() < 5 ? true:false);

                        // The empty view is shown only for a non-null empty list.
                        if(vehicleInfoList!=null && vehicleInfoList.size()==0){
                            binding.llNodata.setVisibility(View.VISIBLE);
                        }else{
                            binding.llNodata.setVisibility(View.GONE);
                        }
                        // The tip after a refresh needs the feature flag at "1", isShowRz still
                        // true, and at least one vehicle passing isCarAuthentication.
                        if (Global.czrz_state.equals("1")){
                            if (isShowRz){
                                if (isCarAuthentication()){
                                    showCarRzTipDialog();
                                }
                            }

                        }



                    }
                } else if (baseDto.getStatusCode().equals("-1")) {
                    CheckError(baseDto);
                } else if (baseDto.getStatusCode().equals("-99")) {
                }

            }
        });
    }

    /**
     * 解绑车辆
     */
    public final void unBindVehicle() {
        Map<String, Object> maps = new HashMap<>();
        maps.put("mobilenum", phoneNumber);
        // Unbinds the vehicle stored in selectedVechileInfo. On success, event 266 triggers a
        // reload without it.
        maps.put("plate_type",selectedVechileInfo.getPlate_type());
        maps.put("plate_no",selectedVechileInfo.getPlate_no());
        requestViewModel.unBindVehicle(maps).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> baseDto) {
                if (baseDto.getStatusCode().equals("0")) {
                    showTipDialog(1,"解绑成功!");
                    BusFactory.getBus().post(new EventCenter(266));
                } else if (baseDto.getStatusCode().equals("-1")) {
                    CheckError(baseDto);
                } else if (baseDto.getStatusCode().equals("-99")) {
                }

            }
        });
    }
    //设置开启/关闭自动支付
    public final void settingAutoPaySwitch(int checkedState) {
        Map<String, Object> maps = new HashMap<>();
        maps.put("mobilenum", phoneNumber);
        maps.put("plate_type",selectedVechileInfo.getPlate_type());
        maps.put("plate_no",selectedVechileInfo.getPlate_no());
        // The int state is sent as text, for example 1 becomes "1".
        maps.put("is_auto_pay",""+checkedState);
        requestViewModel.settingAutoPaySwitch(maps).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> baseDto) {
                if (baseDto.getStatusCode().equals("0")) {
                    showTipDialog(1,"设置成功!");
                    BusFactory.getBus().post(new EventCenter(266));
                } else if (baseDto.getStatusCode().equals("-1")) {
                    CheckError(baseDto);
                } else if (baseDto.getStatusCode().equals("-99")) {
                }

            }
        });
    }

    /**
     * 开启/关闭隐私保护业务设置
     */
    public final void toSetHideBusinessSwitch(String is_hide_business) {
        Map<String, Object> maps = new HashMap<>();
        maps.put("mobilenum", phoneNumber);
        maps.put("plate_type",selectedVechileInfo.getPlate_type());
        maps.put("plate_no",selectedVechileInfo.getPlate_no());
        // Takes "1" or "0" from the callers and sends it unchanged under is_hide_business.
        maps.put("is_hide_business",is_hide_business);
        requestViewModel.toSetHideBusinessSwitch(maps).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> baseDto) {
                if (baseDto.getStatusCode().equals("0")) {
                    showTipDialog(1,"设置成功!");
                    BusFactory.getBus().post(new EventCenter(266));
                } else if (baseDto.getStatusCode().equals("-1")) {
                    CheckError(baseDto);
                } else if (baseDto.getStatusCode().equals("-99")) {
                }

            }
        });
    }
    /**
     * 开启/关闭停车消息推送
     */
    public final void toSetMsgPushSwitch(String antiCancelType) {
        Map<String, Object> maps = new HashMap<>();
        maps.put("mobilenum", phoneNumber);
        maps.put("plate_type",selectedVechileInfo.getPlate_type());
        maps.put("plate_no",selectedVechileInfo.getPlate_no());
        // Takes "1" or "0" from the callers and sends it unchanged under is_msg_push.
        maps.put("is_msg_push",antiCancelType);
        requestViewModel.toSetMsgPushSwitch(maps).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> baseDto) {
                if (baseDto.getStatusCode().equals("0")) {
                    showTipDialog(1,"设置成功!");
                    BusFactory.getBus().post(new EventCenter(266));
                } else if (baseDto.getStatusCode().equals("-1")) {
                    CheckError(baseDto);
                } else if (baseDto.getStatusCode().equals("-99")) {
                }

            }
        });
    }

}
