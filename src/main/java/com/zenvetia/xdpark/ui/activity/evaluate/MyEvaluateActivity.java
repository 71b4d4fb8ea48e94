/*
 * Shows the user's evaluation of one parking session together with that session's details.
 * initData reads the user's mobile and the extras that start put into the intent, and initView
 * relies on those fields already being set. initView first fills the screen from local data, which
 * also sets uuid. It then sends up to two requests keyed by mobilenum and uuid: a business-detail
 * request chosen by business_type, and the account evaluation request. Their observers overwrite
 * the session fields and fill in the evaluation section once results arrive.
 */
package com.zenvetia.xdpark.ui.activity.evaluate;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.zenvetia.lib_common.base.BaseActivity;
import com.zenvetia.lib_common.base.BaseDto;
import com.zenvetia.lib_common.base.BaseViewModel;
import com.zenvetia.lib_common.utils.StringUtils;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.app.AppActivity;
import com.zenvetia.xdpark.database.model.VehicleInfo;
import com.zenvetia.xdpark.databinding.ActivityMyEvaluateBinding;
import com.zenvetia.xdpark.model.ParkRecordInfoItem;
import com.zenvetia.xdpark.net.bean.BaseDetailResponse;
import com.zenvetia.xdpark.net.bean.GetAccountEvaluateResponse;
import com.zenvetia.xdpark.net.bean.RecordParkpotDetailResponse;
import com.zenvetia.xdpark.net.bean.RecordRoadDetailResponse;
import com.zenvetia.xdpark.viewmodel.RequestViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyEvaluateActivity extends AppActivity {

    public ActivityMyEvaluateBinding binding;
    public RequestViewModel requestViewModel;
    public List<String> mVals = new ArrayList<String>();

    public final static String INTENT_KEY_IN_VEHICLEINFO = "vehicleInfo";
    public VehicleInfo vehicleInfo;
    //停车记录信息对象对应界面
    public ParkRecordInfoItem parkRecordInfoItem;
    public final static String INTENT_KEY_IN_PARKRECORD = "parkRecord";
    /**
     * Extra key for the business type; "1" selects the road-side detail request, and any other
     * non-empty value selects the parking-lot detail request.
     */
    public final static String INTENT_KEY_IN_BUSINESSTYPE = "business_type";//1路边停车
    public String business_type;
    /**
     * Record id taken from the park record in bindBusinessData and sent as "uuid" in all three
     * requests; it stays null when no record or vehicle was passed.
     */
    public String uuid;
    /**
     * User's mobile from getUserMobile, sent as "mobilenum" with every request.
     */
    public String phoneNumber;

    /**
     * 跳转评价界面
     * @param activity
     * @param vehicleInfo
     * @param params
     * @param business_type
     */
    public static void start(BaseActivity activity, @Nullable VehicleInfo vehicleInfo, @Nullable ParkRecordInfoItem params,String business_type) {
        // initData reads these three extras back under the same keys; the vehicle and record may
        // be null.
        Intent intent = new Intent(activity, MyEvaluateActivity.class);
        intent.putExtra(INTENT_KEY_IN_VEHICLEINFO, vehicleInfo);
        intent.putExtra(INTENT_KEY_IN_PARKRECORD, params);
        intent.putExtra(INTENT_KEY_IN_BUSINESSTYPE, business_type);
        activity.startActivity(intent);
    }

    @Override
    public BaseViewModel initViewModel() {
        requestViewModel = getBaseViewModel(RequestViewModel.class, new RequestViewModel(getApplication()));
        return requestViewModel;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_evaluate;
    }

    @Override
    public void initView() {
        binding = setContentViewByDb();
        initToolbar(binding.toolbar, "我的评价");

        // A passed VehicleInfo takes precedence: the record built from it replaces any
        // ParkRecordInfoItem that came in the intent.
        if (vehicleInfo != null) {
            parkRecordInfoItem = getPayParkRecordInfoItem();
        }
        // Must run before the requests below, because it sets uuid, which each request sends.
        bindBusinessData();

        // A null or empty business_type skips the detail request, so only the locally passed data
        // is shown for the session.
        if (!StringUtils.isEmpty(business_type)) {
            if (business_type.equals("1")) {
                showWaitDialog("正在获取停车业务详情，请稍侯...");
                getBusinessInfo();
            } else {
                showWaitDialog("正在获取停车业务详情，请稍侯...");
                getParkpotBusinessInfo();
            }
        }
        // The evaluation request goes out on every path, whether or not a detail request was made.
        showWaitDialog("正在获取我的评价信息，请稍候...");
        getAccountEvaluate();
    }

    /**
     * Builds a park record from the vehicle's fields; the leave type is fixed to "24", so
     * bindBusinessData shows the paid-leave text. The leave time is not copied.
     */
    public final ParkRecordInfoItem getPayParkRecordInfoItem() {
        ParkRecordInfoItem params = new ParkRecordInfoItem();
        if (vehicleInfo != null) {
            params.setUuid(vehicleInfo.getUuid());
            params.setPlate_no(vehicleInfo.getPlate_no());
            params.setPlate_type(vehicleInfo.getPlate_type());
            params.setPark_name(vehicleInfo.getPark_name());
            params.setIs_evaluate(vehicleInfo.getIs_evaluate());
            params.setLeave_business_type("24");
            params.setPark_time_str(vehicleInfo.getPark_time_str());
            params.setPayment_total(vehicleInfo.getPayment_total());
            params.setPayment(vehicleInfo.getPayment());
            params.setPay_preferential(vehicleInfo.getPay_preferential());
            params.setAuthenticated_state(vehicleInfo.getAuthenticated_state());
            params.setShop_cert_state(vehicleInfo.getShop_cert_state());
        }
        return params;
    }

    /**
     * 绑定业务数据
     */
    public final void bindBusinessData() {
        // Without a record nothing is bound and uuid stays unset.
        if(parkRecordInfoItem==null){
            return;
        }
        uuid = parkRecordInfoItem.getUuid();

        if (!StringUtils.isEmpty(parkRecordInfoItem.getPlate_no())) {
            // The plate is upper-cased for display, e.g. "a12345" becomes "A12345"; this local
            // variable is separate from the phoneNumber field.
            String phoneNumber = parkRecordInfoItem.getPlate_no().toUpperCase();
            binding.tvHphm.setText(phoneNumber);
        }

        binding.tvParkingName.setText(parkRecordInfoItem.getPark_name());
        // Maps leave-type codes 21–25 to their labels; any unlisted code falls back to the same
        // label as "21".
        switch (parkRecordInfoItem.getLeave_business_type()) {
            case "21":
                binding.tvMethod.setText("免费离开");
                break;
            case "22":
                binding.tvMethod.setText("包月离开");
                break;
            case "23":
                binding.tvMethod.setText("设备异常免费");
                break;
            case "24":
                binding.tvMethod.setText("付费离开");
                break;
            case "25":
                binding.tvMethod.setText("欠费离开");
                break;
            default:
                binding.tvMethod.setText("免费离开");
                break;
        }
        binding.tvParkingTime.setText(parkRecordInfoItem.getPark_time_str() + "~" + parkRecordInfoItem.getLeave_time_str());
        // The payment is passed through StringUtils.fen2yuan before it is shown.
        String money = StringUtils.fen2yuan(parkRecordInfoItem.getPayment());
        binding.tvMoney.setText(money);
    }

    /**
     * 初始化页面信息
     * @param responses
     */
    public final void initDetailInfo(BaseDetailResponse responses) {
        // Overwrites what bindBusinessData put on screen with the server's detail; a null response
        // leaves the local values in place.
        if (responses == null) {
            return;
        }

        if (!StringUtils.isEmpty(responses.getHphm())) {
            String phoneNumber = responses.getHphm().toUpperCase();
            binding.tvHphm.setText(phoneNumber);
        }
        // The parking-name getter differs by concrete response type; any other subtype leaves the
        // name already shown.
        if (responses instanceof RecordRoadDetailResponse) {
            binding.tvParkingName.setText(((RecordRoadDetailResponse) responses).getParkpoint_name());
        } else if (responses instanceof RecordParkpotDetailResponse) {
            binding.tvParkingName.setText(((RecordParkpotDetailResponse) responses).getParkpotname());
        }

        binding.tvMethod.setText(responses.getLeavebusinesstypestr());
        binding.tvParkingTime.setText(responses.getParktimestr() + "~" + responses.getLeavetimestr());
        String money = StringUtils.fen2yuan(responses.getPayment());
        binding.tvMoney.setText(money);

        // The vehicle badge is visible only when the state is exactly "1"; an empty or any other
        // value hides it.
        if (!StringUtils.isEmpty(responses.getAuthenticated_state())) {//是否车辆认证
            if (responses.getAuthenticated_state().equals("1")) {//1车辆认证
                binding.ivCarAuthenticationStatus.setVisibility(View.VISIBLE);
            } else {
                binding.ivCarAuthenticationStatus.setVisibility(View.GONE);
            }
        } else {
            binding.ivCarAuthenticationStatus.setVisibility(View.GONE);
        }
        // The merchant badge follows the same rule: visible only for "1".
        if (!StringUtils.isEmpty(responses.getShop_cert_state())) {//是否商户认证
            if (responses.getShop_cert_state().equals("1")) {//1商户认证
                binding.ivAuthenticationStatus.setVisibility(View.VISIBLE);
            } else {
                binding.ivAuthenticationStatus.setVisibility(View.GONE);
            }
        } else {
            binding.ivAuthenticationStatus.setVisibility(View.GONE);
        }

    }

    /**
     * 绑定评价信息
     * @param evaluateItem
     */
    public final void bindEvaluateData(GetAccountEvaluateResponse evaluateItem) {
        // Type "1" shows the satisfied icon and hides the sub-category; any other type shows the
        // dissatisfied icon plus the dissatisfied_name sub-category.
        if (evaluateItem.getEvaluate_type().equals("1")) {//1为满意，其他为不满意
            Drawable leftWhite = getResources().getDrawable(R.drawable.cb_evaluate_my);
            // setCompoundDrawables draws nothing without bounds, so the bounds are set from the
            // drawable's minimum size first.
            leftWhite.setBounds(0, 0, leftWhite.getMinimumWidth(), leftWhite.getMinimumHeight());
            binding.rbIsSatisfied.setCompoundDrawables(leftWhite, null, null, null);
            binding.rbIsSatisfied.setText("满意");
            binding.tvSatisfiedname.setVisibility(View.GONE);
        } else {
            Drawable leftWhite = getResources().getDrawable(R.drawable.cb_evaluate_bmy);
            leftWhite.setBounds(0, 0, leftWhite.getMinimumWidth(), leftWhite.getMinimumHeight());
            binding.rbIsSatisfied.setCompoundDrawables(leftWhite, null, null, null);
            // This second call replaces the drawable just set, using the drawable's intrinsic
            // bounds instead.
            binding.rbIsSatisfied.setCompoundDrawablesWithIntrinsicBounds(leftWhite, null, null, null);
            binding.rbIsSatisfied.setText("不满意");
            binding.tvSatisfiedname.setVisibility(View.VISIBLE);
            binding.tvSatisfiedname.setText(evaluateItem.getDissatisfied_name());//评价子类
        }
        // The button is checked for both outcomes, so it always shows its selected state.
        binding.rbIsSatisfied.setChecked(true);

        binding.tvEvaluateTime.setText(evaluateItem.getEvaluate_time());
        // An empty evaluation text hides the message view instead of showing a blank line.
        if (StringUtils.isEmpty(evaluateItem.getEvaluate_content())) {
            binding.tvEvaluateMsg.setVisibility(View.GONE);
        } else {
            binding.tvEvaluateMsg.setText(evaluateItem.getEvaluate_content());//评价内容
            binding.tvEvaluateMsg.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean setSwipeBackEnable() {
        return false;
    }

    @Override
    public void initFragmentData() {

    }

    @Override
    public void initData(Bundle bundle) {
        // Runs before initView uses these fields, taking the vehicle, record and business type
        // from the extras that start put.
        phoneNumber = getUserMobile();
        vehicleInfo = (VehicleInfo) getSerializable(INTENT_KEY_IN_VEHICLEINFO);
        parkRecordInfoItem = (ParkRecordInfoItem) getSerializable(INTENT_KEY_IN_PARKRECORD);
        business_type = getString(INTENT_KEY_IN_BUSINESSTYPE);
    }

    @Override
    public void setListener() {

    }

    @Override
    public void tbLeftOnClick() {

    }

    @Override
    public void tbRightOnClick() {

    }


    /**
     * 获取我的评价信息
     */
    public final void getAccountEvaluate() {
        // Both keys are always present, even when uuid is null.
        Map<String, Object> params = new HashMap<>();
        params.put("mobilenum", phoneNumber);
        params.put("uuid", uuid);
        // Status "0" casts the data to GetAccountEvaluateResponse and binds it if it is non-null;
        // "-1" goes to CheckError; "-99" and any other code leave the screen unchanged.
        requestViewModel.getAccountEvaluate(params).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> dto) {
                if (dto.getStatusCode().equals("0")) {
                    GetAccountEvaluateResponse evaluateItem = (GetAccountEvaluateResponse) dto.getData();
                    if (evaluateItem != null) {
                        bindEvaluateData(evaluateItem);
                    }
                } else if (dto.getStatusCode().equals("-1")) {
                    CheckError(dto);
                } else if (dto.getStatusCode().equals("-99")) {
                }
            }
        });
    }

    /**
     * 获取停车场业务详情
     */
    public final void getParkpotBusinessInfo() {
        Map<String, Object> params = new HashMap<>();
        params.put("mobilenum", phoneNumber);
        params.put("uuid", uuid);
        // Same status handling as getAccountEvaluate; on success the parking-lot detail response
        // is passed to initDetailInfo.
        requestViewModel.getParkpotBusinessInfo(params).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> dto) {
                if (dto.getStatusCode().equals("0")) {
                    RecordParkpotDetailResponse recordParkpotDetailResponse = (RecordParkpotDetailResponse) dto.getData();
                    if (recordParkpotDetailResponse != null) {
                        initDetailInfo(recordParkpotDetailResponse);
                    }
                } else if (dto.getStatusCode().equals("-1")) {
                    CheckError(dto);
                } else if (dto.getStatusCode().equals("-99")) {
                }
            }
        });
    }

    /**
     * 获取路侧停车业务详情
     */
    public final void getBusinessInfo() {
        Map<String, Object> params = new HashMap<>();
        params.put("mobilenum", phoneNumber);
        params.put("uuid", uuid);
        // Road-side variant for business_type "1"; on success the road detail response is passed
        // to initDetailInfo, which reads the parking name from getParkpoint_name.
        requestViewModel.getBusinessInfo(params).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> dto) {
                if (dto.getStatusCode().equals("0")) {
                    RecordRoadDetailResponse recordRoadDetailResponse = (RecordRoadDetailResponse) dto.getData();
                    if (recordRoadDetailResponse != null) {
                        initDetailInfo(recordRoadDetailResponse);
                    }
                } else if (dto.getStatusCode().equals("-1")) {
                    CheckError(dto);
                } else if (dto.getStatusCode().equals("-99")) {
                }
            }
        });
    }
}
