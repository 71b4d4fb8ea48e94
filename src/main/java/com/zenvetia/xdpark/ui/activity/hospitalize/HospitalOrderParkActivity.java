/*
 * Booking a parking space at a hospital car park (就医停车预约). The patient enters the number of
 * an outpatient appointment (named by the hospital's outpatient_order_alias) and picks a bound car.
 * The appointment is checked first (getOutpatientOrderStatus): only an appointment in status "1"
 * can be parked for, on its day; otherwise the server's message is shown. The booking itself goes
 * through toReserveParking and, once made, the booking list opens (the car picker and the answer
 * are BaseBookParkActivity's).
 */
package com.zenvetia.xdpark.ui.activity.hospitalize;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.zenvetia.lib_common.base.BaseDto;
import com.zenvetia.lib_common.utils.DateUtils;
import com.zenvetia.lib_common.utils.StringUtils;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.database.model.ParkPotInfo;
import com.zenvetia.xdpark.databinding.ActivityHospitalOrderparkLayoutBinding;
import com.zenvetia.xdpark.model.GetOutpatientOrderStatusResponse;
import com.zenvetia.xdpark.model.HubInfo;
import com.zenvetia.xdpark.ui.activity.bookparking.BaseBookParkActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 就医停车-预约车位
 */
public class HospitalOrderParkActivity extends BaseBookParkActivity {

    /**
     * Key under which start() stores the HubInfo and initData reads it back with getSerializable.
     */
    public static final String INTENT_KEY_HUBINFO = "hubinfo";
    /**
     * Key for the ParkPotInfo, written and read the same way as INTENT_KEY_HUBINFO.
     */
    public static final String INTENT_KEY_PARKPOTINFO = "parkpotinfo";

    /**
     * Bound layout, set in initView; every later view access goes through it.
     */
    public ActivityHospitalOrderparkLayoutBinding binding;
    /**
     * May be null if the extra was absent: initView then falls back to defaults, and the order
     * button does nothing.
     */
    public HubInfo hubInfo;
    public ParkPotInfo parkPotInfo;

    /**
     * Either argument may be null; the screen still opens, but a booking can only start when both
     * are present.
     */
    public static void start(Context context, HubInfo hubInfo, ParkPotInfo parkPotInfo) {
        Intent intent = new Intent(context, HospitalOrderParkActivity.class);
        intent.putExtra(INTENT_KEY_HUBINFO, hubInfo);
        intent.putExtra(INTENT_KEY_PARKPOTINFO, parkPotInfo);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_hospital_orderpark_layout;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        hubInfo = (HubInfo) getSerializable(INTENT_KEY_HUBINFO);
        parkPotInfo = (ParkPotInfo) getSerializable(INTENT_KEY_PARKPOTINFO);
        // The extras are read before the base initData runs, so hubInfo and parkPotInfo are
        // already set by then.
        super.initData(savedInstanceState);
    }

    @Override
    public void initView() {
        binding = setContentViewByDb();
        initToolbar(binding.toolbar, "预约停车");
        // With no hub, or an empty alias, the label falls back to "门诊预约号" and the input hint
        // becomes "请输入门诊预约号"; otherwise the hub's alias is used in both places.
        String alias = hubInfo == null || StringUtils.isEmpty(hubInfo.getOutpatient_order_alias()) ? "门诊预约号" : hubInfo.getOutpatient_order_alias();
        binding.tvOutpatientAlias.setText(alias);
        binding.etOutpatientNo.setHint("请输入" + alias);
        if (hubInfo != null) {
            binding.tvHospitalName.setText(StringUtils.getStrByEmpty(hubInfo.getHub_name()));
        }
        if (parkPotInfo != null) {
            binding.tvParkpotName.setText(StringUtils.getStrByEmpty(parkPotInfo.getParkpotname()));
        }
        // 停车场的预约须知优先，其次医院的预约说明
        String notice = parkPotInfo != null && !StringUtils.isEmpty(parkPotInfo.getHospital_reserve_notice())
                ? parkPotInfo.getHospital_reserve_notice() : hubInfo == null ? "" : StringUtils.getStrByEmpty(hubInfo.getOutpatient_order_tips());
        // The car park's notice wins even when the hub also has tips; with a null parkPotInfo or
        // an empty notice the hub's tips are used, and a null hub gives "".
        binding.tvReserveNotice.setText(notice);
        // An empty notice hides the view, so no blank box is left in the layout.
        binding.tvReserveNotice.setVisibility(StringUtils.isEmpty(notice) ? View.GONE : View.VISIBLE);
        // The base class shows its first bound car, so selVehicle can be set before the user picks
        // one.
        showFirstVehicle();
    }

    @Override
    public TextView getHphmView() {
        // The text view the base class uses for the plate of the chosen car.
        return binding.tvOrderHphm;
    }

    @Override
    public void startOrderList() {
        // Record list of hospital bookings, opened by the base class after a booking.
        HospitalOrderParkRecordActivity.start(this);
    }

    @Override
    public void setListener() {
        // Both views route their taps to RxViewClick below.
        setRxViewClickListener(binding.tvOrderHphm, binding.btnOrderPark);
    }

    @Override
    public void RxViewClick(View view) {
        super.RxViewClick(view);
        if (view == binding.tvOrderHphm) {
            chooseHphm();
        } else if (view == binding.btnOrderPark) {
            // The checks run in order: outpatient number, then car, then hub and car park. The
            // first failure stops the tap.
            String outpatientNo = binding.etOutpatientNo.getText().toString().trim();
            if (StringUtils.isEmpty(outpatientNo)) {
                showTipDialog(3, "请输入" + binding.tvOutpatientAlias.getText().toString() + "!");
                return;
            }
            if (selVehicle == null) {
                showTipDialog(3, "请先选择车牌号!");
                return;
            }
            // No dialog is shown here, so a tap with a missing hub or car park does nothing
            // visible.
            if (hubInfo == null || parkPotInfo == null) {
                return;
            }
            hideSoftInput(binding.etOutpatientNo);
            // The wait dialog is closed by the status callback on every failure; on success it
            // stays up into the booking request.
            showWaitDialog("正在查询门诊预约，请稍候...");
            getOutpatientOrderStatus(outpatientNo);
        }
    }

    /**
     * 查询门诊预约状态
     */
    public final void getOutpatientOrderStatus(String outpatientNo) {
        Map<String, Object> map = new HashMap<>();
        map.put("mobilenum", getUserMobile());
        // Concatenation sends the numeric hub id as a string, e.g. 12 becomes "12".
        map.put("hubid", hubInfo.getHubid() + "");
        map.put("outpatient_no", outpatientNo);
        requestViewModel.getOutpatientOrderStatus(map).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> dto) {
                // "0" only means the query succeeded; the appointment itself must also report
                // status "1" before booking.
                if (dto.getStatusCode().equals("0")) {
                    GetOutpatientOrderStatusResponse response = (GetOutpatientOrderStatusResponse) dto.getData();
                    if (response != null && "1".equals(response.getStatus())) {
                        // Drops the time of day from the appointment time, so the booking is made
                        // for that appointment's date only.
                        String orderDate = DateUtils.convertFormat(response.getOutpatient_time(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd");
                        binding.tvOrderDate.setText(orderDate);
                        // The wait dialog is not hidden here; it remains until the booking answer
                        // is handled.
                        toReserveParking(outpatientNo, orderDate);
                    } else {
                        hideWaitDialog();
                        // Shows the server's msg when present, else a generic "no valid
                        // appointment" text; a null response also takes this path.
                        showTipDialog(3, response == null || StringUtils.isEmpty(response.getMsg()) ? "未查询到有效的门诊预约" : response.getMsg());
                    }
                } else {
                    hideWaitDialog();
                    // Only "-1" goes to CheckError; any other failure code just closes the dialog
                    // silently.
                    if (dto.getStatusCode().equals("-1")) {
                        CheckError(dto);
                    }
                }
            }
        });
    }

    /**
     * 预约停车
     */
    public final void toReserveParking(String outpatientNo, String orderDate) {
        Map<String, Object> map = new HashMap<>();
        map.put("mobilenum", getUserMobile());
        map.put("hubid", hubInfo.getHubid() + "");
        map.put("parkpotid", parkPotInfo.getParkpotid());
        map.put("plate_no", selVehicle.getPlate_no());
        map.put("plate_type", selVehicle.getPlate_type());
        map.put("outpatient_no", outpatientNo);
        // The date comes from the checked appointment, not from user input.
        map.put("order_date", orderDate);
        // The base class observes the answer and handles success and failure.
        observeBooking(requestViewModel.toReserveParking(map));
    }
}
