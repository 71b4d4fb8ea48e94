/*
 * Auto-pay settings (无感支付, menu 15): every bound car with its auto-pay switch. Turning a car
 * on needs the auto-pay agreement accepted first; each change goes to settingAutoPaySwitch and,
 * once saved, is kept on the car in the local list and announced with event 266 so that the car
 * screens reload. Links open the agreement and the car parks where auto-pay works
 * (OpenAutopayParkportActivity).
 */
package com.zenvetia.xdpark.ui.activity.payactivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.lifecycle.Observer;

import com.zenvetia.lib_common.base.BaseDto;
import com.zenvetia.lib_common.base.BaseViewModel;
import com.zenvetia.lib_common.event.BusFactory;
import com.zenvetia.lib_common.event.EventCenter;
import com.zenvetia.lib_common.utils.ViewUtil;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.app.AppActivity;
import com.zenvetia.xdpark.common.Constants;
import com.zenvetia.xdpark.database.XdParkDbHelper;
import com.zenvetia.xdpark.database.model.VehicleInfo;
import com.zenvetia.xdpark.databinding.ActivityAutoPayPromtBinding;
import com.zenvetia.xdpark.ui.activity.auto.OpenAutopayParkportActivity;
import com.zenvetia.xdpark.viewmodel.RequestViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 无感支付设置
 */
public class AutoPayPromtESActivity extends AppActivity {

    public ActivityAutoPayPromtBinding binding;
    public RequestViewModel requestViewModel;
    /**
     * Filled from the local database in initData. bindCars makes one switch per entry, and
     * settingAutoPaySwitch updates the entries in place.
     */
    public List<VehicleInfo> vehicleInfoList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_auto_pay_promt;
    }

    @Override
    public BaseViewModel initViewModel() {
        requestViewModel = getBaseViewModel(RequestViewModel.class, new RequestViewModel(getApplication()));
        return requestViewModel;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // A null result keeps the empty list, which bindCars shows as the no-car text.
        List<VehicleInfo> list = XdParkDbHelper.Vechicle.getVehicleInfoList(this);
        if (list != null) {
            vehicleInfoList = list;
        }
    }

    @Override
    public void initView() {
        binding = setContentViewByDb();
        initToolbar(binding.toolbar, "无感支付");
        binding.tvAutopayDesc.setText(getString(R.string.autopay_close_promt));
        bindCars();
    }

    /**
     * One switch per bound car; is_auto_pay "1" means on.
     */
    public final void bindCars() {
        // Clears earlier switches so that a second call does not add duplicates.
        binding.llAutopayCars.removeAllViews();
        binding.tvAutopayNocar.setVisibility(vehicleInfoList.isEmpty() ? View.VISIBLE : View.GONE);
        for (VehicleInfo info : vehicleInfoList) {
            CheckBox checkBox = new CheckBox(this);
            checkBox.setText(info.getPlate_no());
            // The starting state is set before the listener is attached, so this setChecked sends
            // no request.
            checkBox.setChecked("1".equals(info.getIs_auto_pay()));
            int padding = ViewUtil.dp2px(this, 12);
            checkBox.setPadding(padding, padding, padding, padding);
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Skips echoes. When the new state already equals the saved is_auto_pay,
                    // nothing is sent. The reverts made by the agreement check and by a failed
                    // request end here. For example, saved "0": checking and then being reset to
                    // false gives false == false, so the method returns.
                    if (isChecked == "1".equals(info.getIs_auto_pay())) {
                        return;
                    }
                    // Only switching on needs the agreement box. Switching off goes ahead without
                    // it.
                    if (isChecked && !binding.cbAgree.isChecked()) {
                        buttonView.setChecked(false);
                        getUiDelegate().toastShort("请先阅读并同意无感支付服务协议");
                        return;
                    }
                    showWaitDialog(isChecked ? "正在打开..." : "正在关闭...");
                    // Sends 1 for on and 0 for off. The box itself is passed along so that a
                    // failed request can reset it.
                    settingAutoPaySwitch(info, isChecked ? 1 : 0, buttonView);
                }
            });
            binding.llAutopayCars.addView(checkBox, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * 设置车辆无感支付开关；失败时开关回到原状态
     */
    public final void settingAutoPaySwitch(VehicleInfo info, int checkedState, CompoundButton buttonView) {
        Map<String, Object> maps = new HashMap<>();
        maps.put("mobilenum", getUserMobile());
        maps.put("plate_type", info.getPlate_type());
        maps.put("plate_no", info.getPlate_no());
        // is_auto_pay goes as the string "1" or "0", the same form that is read back from
        // VehicleInfo.
        maps.put("is_auto_pay", "" + checkedState);
        requestViewModel.settingAutoPaySwitch(maps).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> baseDto) {
                hideWaitDialog();
                // On status "0" the saved state is updated before event 266 is posted. Later
                // toggles of this box then compare against the new value.
                if (baseDto.getStatusCode().equals("0")) {
                    info.setIs_auto_pay("" + checkedState);
                    showTipDialog(1, "设置成功!");
                    BusFactory.getBus().post(new EventCenter(266));
                } else {
                    // Resets the box to the last saved state. The listener sees a match and sends
                    // nothing. Only status "-1" reaches CheckError; any other non-zero code just
                    // reverts.
                    buttonView.setChecked("1".equals(info.getIs_auto_pay()));
                    if (baseDto.getStatusCode().equals("-1")) {
                        CheckError(baseDto);
                    }
                }
            }
        });
    }

    @Override
    public void setListener() {
        setRxViewClickListener(binding.tvAutopayAgreement, binding.tvAutopayParkpot);
    }

    @Override
    public void RxViewClick(View view) {
        super.RxViewClick(view);
        if (view == binding.tvAutopayAgreement) {
            // Opens the auto-pay agreement page from Constants.DEFAULT_AUTOPAY in the app's web
            // screen.
            Jump2WebBase("无感支付服务协议", Constants.DEFAULT_AUTOPAY);
        } else if (view == binding.tvAutopayParkpot) {
            // An empty Intent: the car-park list gets no extras from here.
            startJxActivity(OpenAutopayParkportActivity.class, new Intent());
        }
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
