/*
 * Booking a space in one car park (预约停车). It shows the car park with its free and total
 * bookable places; the user picks one of the bound cars and an arrival hour (the next full hours
 * of today) and books through toResevreSsharepreParkpot. Success is confirmed and leads to the
 * booking list.
 */
package com.zenvetia.xdpark.ui.activity.bookparking;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Observer;

import com.zenvetia.lib_common.base.BaseActivity;
import com.zenvetia.lib_common.base.BaseDto;
import com.zenvetia.lib_common.base.BaseViewModel;
import com.zenvetia.lib_common.utils.DateUtils;
import com.zenvetia.lib_common.utils.StringUtils;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.app.AppActivity;
import com.zenvetia.xdpark.database.XdParkDbHelper;
import com.zenvetia.xdpark.database.model.ParkPotInfo;
import com.zenvetia.xdpark.database.model.VehicleInfo;
import com.zenvetia.xdpark.databinding.ActivityBookparkspaceDetailLayoutBinding;
import com.zenvetia.xdpark.utils.StaticUtils;
import com.zenvetia.xdpark.viewmodel.RequestViewModel;
import com.zenvetia.xdpark.widget.MethodUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 预约停车-车位详情
 */
public class BookParkSpaceDetailActivity extends AppActivity {

    public static final String INTENT_KEY_IN_PARKPOT = "parkpot";
    public ActivityBookparkspaceDetailLayoutBinding binding;
    public RequestViewModel requestViewModel;
    public ParkPotInfo parkPotInfo;
    public List<VehicleInfo> vehicleInfoList = new ArrayList<>();
    public VehicleInfo selVehicle;
    /**
     * 预约入场时间 "yyyy-MM-dd HH:mm"
     */
    public String selTime;

    public static void start(BaseActivity activity, ParkPotInfo parkPotInfo) {
        if (parkPotInfo == null) {
            return;
        }
        Intent intent = new Intent(activity, BookParkSpaceDetailActivity.class);
        intent.putExtra(INTENT_KEY_IN_PARKPOT, parkPotInfo);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bookparkspace_detail_layout;
    }

    @Override
    public BaseViewModel initViewModel() {
        requestViewModel = getBaseViewModel(RequestViewModel.class, new RequestViewModel(getApplication()));
        return requestViewModel;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        parkPotInfo = (ParkPotInfo) getSerializable(INTENT_KEY_IN_PARKPOT);
        List<VehicleInfo> list = XdParkDbHelper.Vechicle.getVehicleInfoList(this);
        if (list != null) {
            vehicleInfoList = list;
        }
    }

    @Override
    public void initView() {
        binding = setContentViewByDb();
        initToolbar(binding.toolbar, "预约车位");
        if (parkPotInfo == null) {
            return;
        }
        binding.tvParkpotName.setText(StringUtils.getStrByEmpty(parkPotInfo.getParkpotname()));
        binding.tvParkpotAddress.setText(StringUtils.getStrByEmpty(parkPotInfo.getAddress()));
        binding.tvShareNum.setText("可预约车位：" + StringUtils.getStrByEmpty(parkPotInfo.getFreeShareNum()) + "/" + StringUtils.getStrByEmpty(parkPotInfo.getTotalShareNum()));
        binding.tvDistance.setText(StringUtils.getDistance(parkPotInfo.getDistance()));
        if (vehicleInfoList.size() > 0) {
            selVehicle = vehicleInfoList.get(0);
            binding.tvBookHphm.setText(selVehicle.getPlate_no());
        } else {
            binding.tvBookHphm.setText("请先绑定车辆");
        }
    }

    @Override
    public void setListener() {
        setRxViewClickListener(binding.tvBookHphm, binding.tvBookTime, binding.btnBook, binding.tvNavi);
    }

    @Override
    public void RxViewClick(View view) {
        super.RxViewClick(view);
        if (view == binding.tvBookHphm) {
            chooseHphm();
        } else if (view == binding.tvBookTime) {
            chooseTime();
        } else if (view == binding.btnBook) {
            if (selVehicle == null) {
                showTipDialog(3, "请先绑定车辆!");
                return;
            }
            if (StringUtils.isEmpty(selTime)) {
                showTipDialog(3, "请选择预约入场时间!");
                return;
            }
            showWaitDialog("正在预约，请稍候...");
            toResevreSsharepreParkpot();
        } else if (view == binding.tvNavi && parkPotInfo != null) {
            try {
                StaticUtils.showChoiceNaviWay(new double[]{Double.parseDouble(parkPotInfo.getBaidula()), Double.parseDouble(parkPotInfo.getBaidulo())}, parkPotInfo.getParkpotname(), this);
            } catch (Exception e) {
                showTipDialog(3, "该停车场经纬度没有，无法导航");
            }
        }
    }

    public final void chooseHphm() {
        if (vehicleInfoList.isEmpty()) {
            showTipDialog(3, "请先绑定车辆!");
            return;
        }
        ArrayList<String> plates = new ArrayList<>();
        for (VehicleInfo info : vehicleInfoList) {
            plates.add(info.getPlate_no());
        }
        MethodUtils.showDialogBy(plates, this, new MethodUtils.PickerOneListener() {
            @Override
            public void CenterListener(String str, int position) {
                selVehicle = vehicleInfoList.get(position);
                binding.tvBookHphm.setText(selVehicle.getPlate_no());
            }
        });
    }

    /**
     * The next full hours of today, from the coming hour to 23:00.
     */
    public final void chooseTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.HOUR_OF_DAY, 1);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        ArrayList<String> times = new ArrayList<>();
        int day = calendar.get(Calendar.DAY_OF_YEAR);
        while (calendar.get(Calendar.DAY_OF_YEAR) == day) {
            times.add(DateUtils.dateToString(calendar.getTime(), "yyyy-MM-dd HH:mm"));
            calendar.add(Calendar.HOUR_OF_DAY, 1);
        }
        if (times.isEmpty()) {
            showTipDialog(3, "今日已无可预约的时间");
            return;
        }
        MethodUtils.showDialogBy(times, this, new MethodUtils.PickerOneListener() {
            @Override
            public void CenterListener(String str, int position) {
                selTime = times.get(position);
                binding.tvBookTime.setText(selTime);
            }
        });
    }

    /**
     * 预约车位
     */
    public final void toResevreSsharepreParkpot() {
        Map<String, Object> map = new HashMap<>();
        map.put("mobilenum", getUserMobile());
        map.put("parkpotid", parkPotInfo.getParkpotid());
        map.put("plate_no", selVehicle.getPlate_no());
        map.put("plate_type", selVehicle.getPlate_type());
        map.put("valid_starttime", DateUtils.convertFormat(selTime, "yyyy-MM-dd HH:mm", "yyyy-MM-dd HH:mm:ss"));
        map.put("valid_date", DateUtils.convertFormat(selTime, "yyyy-MM-dd HH:mm", "yyyy-MM-dd"));
        requestViewModel.toResevreSsharepreParkpot(map).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> dto) {
                hideWaitDialog();
                if (dto.getStatusCode().equals("0")) {
                    showTipDialog(1, "预约成功!");
                    BookParkOrderListActivity.start(BookParkSpaceDetailActivity.this);
                    finish();
                } else if (dto.getStatusCode().equals("-1")) {
                    CheckError(dto);
                }
            }
        });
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
