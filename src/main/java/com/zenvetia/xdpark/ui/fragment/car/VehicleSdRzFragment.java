/*
 * Manual tab of VehicleComplaintsActivity (vehicle_certification "1"): instead of licence photos
 * the owner types the registered owner's name, ID number and the vehicle identification number
 * from the licence, and submits them for the plate handed in through the arguments. from "2" is a
 * certification of a car being bound, anything else an appeal against another account's binding;
 * it decides the texts and check_type, as on the licence tab.
 */
package com.zenvetia.xdpark.ui.fragment.car;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.lifecycle.Observer;

import com.gyf.immersionbar.ImmersionBar;
import com.zenvetia.lib_common.base.ActivityManager;
import com.zenvetia.lib_common.base.BaseDto;
import com.zenvetia.lib_common.base.BaseViewModel;
import com.zenvetia.lib_common.event.BusFactory;
import com.zenvetia.lib_common.event.EventCenter;
import com.zenvetia.lib_common.utils.StringUtils;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.app.AppActivity;
import com.zenvetia.xdpark.app.AppLayzFragment;
import com.zenvetia.xdpark.databinding.FragmentVehicleSdrzBinding;
import com.zenvetia.xdpark.ui.activity.car.AddCarActivity;
import com.zenvetia.xdpark.ui.dialog.TipsDialog;
import com.zenvetia.xdpark.viewmodel.RequestViewModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description:车辆手动认证/申诉
 */
public class VehicleSdRzFragment extends AppLayzFragment {

    /**
     * The view model is set in initViewModel and used for the submit request.
     */
    public RequestViewModel requestViewModel;
    public FragmentVehicleSdrzBinding binding;
    /**
     * This field is filled in initFragmentData. hphm, carType and from stay null when the fragment
     * has no arguments, and they are sent in the request as they stand.
     */
    public String phoneNumber;
    public String hphm;
    public String carType;
    /**
     * A value of "2" means certifying a car that is being bound; any other value, the default "1"
     * included, means an appeal.
     */
    public String from;

    public static VehicleSdRzFragment newInstance() {
        return new VehicleSdRzFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_vehicle_sdrz;
    }

    @Override
    public void lazyLoad() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .navigationBarColor(R.color.white)
                .init();
    }

    @Override
    public BaseViewModel initViewModel() {
        // The view model is built with the host activity's application and registered through
        // getViewModel; the returned instance is stored for the submit request.
        requestViewModel = getViewModel(RequestViewModel.class, new RequestViewModel(getAttachActivity().getApplication()));
        return requestViewModel;
    }

    @Override
    public void initView() {
        binding = (FragmentVehicleSdrzBinding) setDataBind();
    }

    @Override
    public void initFragmentData() {
        phoneNumber = getUserMobile();
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        // Missing keys fall back to defaults: the plate and car type to empty strings, and from to
        // "1". So arguments that carry only the plate still give the appeal texts.
        hphm = bundle.getString("hphm", "");
        carType = bundle.getString("cartype", "");
        from = bundle.getString("from", "1");
        binding.tvSdrzHphm.setText(hphm);
        // This is the same test that authenticationVehicleByHand uses for check_type, so the
        // screen texts and the request agree.
        if (!StringUtils.isEmpty(from) && from.equals("2")) {
            binding.tvSdrzMsg.setText("请填写车辆行驶证上的车主信息，审核通过后即可完成车辆认证。");
            binding.btnSubmite.setText("提交认证");
        } else {
            binding.tvSdrzMsg.setText("请填写车辆行驶证上的车主信息，审核通过后即可完成申诉。");
            binding.btnSubmite.setText("提交申诉");
        }
        // Called here so the button starts disabled while the fields are empty; after that, the
        // text watcher keeps it in step. This call is skipped by the early return when there are
        // no arguments.
        refreshSubmit();
    }

    @Override
    public void setListener() {
        super.setListener();
        // One watcher serves all three fields, and any edit re-checks the button, so clearing a
        // single field disables it again.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                refreshSubmit();
            }
        };
        binding.etOwnerName.addTextChangedListener(watcher);
        binding.etIdcardNo.addTextChangedListener(watcher);
        binding.etVin.addTextChangedListener(watcher);
        // The button goes through setRxViewClickListener, so its taps arrive in RxViewClick rather
        // than through a plain click listener.
        setRxViewClickListener(binding.btnSubmite);
    }

    /**
     * The submit button stays disabled until all three fields hold text.
     */
    public final void refreshSubmit() {
        // Only trimmed text counts, so a field holding nothing but spaces leaves the button
        // disabled.
        binding.btnSubmite.setEnabled(!StringUtils.isEmpty(binding.etOwnerName.getText().toString().trim())
                && !StringUtils.isEmpty(binding.etIdcardNo.getText().toString().trim())
                && !StringUtils.isEmpty(binding.etVin.getText().toString().trim()));
    }

    @Override
    public void RxViewClick(View v) {
        super.RxViewClick(v);
        if (v == binding.btnSubmite) {
            String idcardNo = binding.etIdcardNo.getText().toString().trim();
            // Only the length is checked, so any 18-character entry passes whatever its characters
            // are.
            if (idcardNo.length() != 18) {
                getUiDelegate().toastShort("请输入正确的身份证号!");
                return;
            }
            // The VIN is upper-cased before sending and needs at least 6 characters; longer
            // entries are sent in full.
            String vin = binding.etVin.getText().toString().trim().toUpperCase();
            if (vin.length() < 6) {
                getUiDelegate().toastShort("请输入车辆识别代号后六位!");
                return;
            }
            // The wait dialog is closed in the response observer.
            showWaitDialog("提交中,请稍候...");
            authenticationVehicleByHand(binding.etOwnerName.getText().toString().trim(), idcardNo, vin);
        }
    }

    /**
     * 手动认证
     */
    public final void authenticationVehicleByHand(String ownerName, String idcardNo, String vin) {
        Map<String, String> params = new HashMap<>();
        params.put("mobilenum", phoneNumber);
        params.put("plate_no", hphm);
        params.put("plate_type", carType);
        params.put("owner_name", ownerName);
        params.put("idcard_no", idcardNo);
        params.put("vin", vin);
        // check_type is "2" for a certification (from "2") and "1" for an appeal.
        params.put("check_type", !StringUtils.isEmpty(from) && from.equals("2") ? "2" : "1");
        requestViewModel.authenticationVehicleByHand(params).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> dto) {
                // The wait dialog is hidden for every status code. Codes other than "0" and "-1"
                // get no further message.
                hideWaitDialog();
                if (dto.getStatusCode().equals("0")) {
                    new TipsDialog.Builder(getAttachActivity())
                            .setIcon(R.drawable.tips_finish_ic)
                            .setMessage("提交成功")
                            .setDuration(1000)
                            .show();
                    // Posts the bus events 266 and 362, then asks ActivityManager to finish
                    // AddCarActivity and finishes the host activity.
                    BusFactory.getBus().post(new EventCenter<>(266));
                    BusFactory.getBus().post(new EventCenter<>(362));
                    ActivityManager.getInstance().finishActivity(AddCarActivity.class);
                    getAttachActivity().finish();
                } else if (dto.getStatusCode().equals("-1")) {
                    // CheckError is reached only when the host is an AppActivity.
                    if (getActivity() instanceof AppActivity) {
                        ((AppActivity) getActivity()).CheckError(dto);
                    }
                }
            }
        });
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
