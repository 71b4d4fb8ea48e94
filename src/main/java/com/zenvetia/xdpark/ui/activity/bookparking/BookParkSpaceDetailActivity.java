/*
 * Booking a space in one car park (预约停车). It shows the car park with its free and total
 * bookable places; the user picks one of the bound cars and an arrival hour (the next full hours
 * of today) and books through toResevreSsharepreParkpot. Success is confirmed and leads to the
 * booking list (the car picker and the answer are BaseBookParkActivity's).
 */
package com.zenvetia.xdpark.ui.activity.bookparking;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zenvetia.lib_common.base.BaseActivity;
import com.zenvetia.lib_common.utils.DateUtils;
import com.zenvetia.lib_common.utils.StringUtils;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.database.model.ParkPotInfo;
import com.zenvetia.xdpark.databinding.ActivityBookparkspaceDetailLayoutBinding;
import com.zenvetia.xdpark.utils.StaticUtils;
import com.zenvetia.xdpark.widget.MethodUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * 预约停车-车位详情
 */
public class BookParkSpaceDetailActivity extends BaseBookParkActivity {

    /**
     * start returns without launching when the car park is null, so this extra is always set when
     * the screen is opened through start.
     */
    public static final String INTENT_KEY_IN_PARKPOT = "parkpot";
    public ActivityBookparkspaceDetailLayoutBinding binding;
    public ParkPotInfo parkPotInfo;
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
    public void initData(Bundle savedInstanceState) {
        // The car park comes from the launching intent before the base class's own setup runs.
        parkPotInfo = (ParkPotInfo) getSerializable(INTENT_KEY_IN_PARKPOT);
        super.initData(savedInstanceState);
    }

    @Override
    public void initView() {
        binding = setContentViewByDb();
        initToolbar(binding.toolbar, "预约车位");
        // Without a car park only the toolbar is set; the fields stay blank and no car is
        // preselected.
        if (parkPotInfo == null) {
            return;
        }
        binding.tvParkpotName.setText(StringUtils.getStrByEmpty(parkPotInfo.getParkpotname()));
        binding.tvParkpotAddress.setText(StringUtils.getStrByEmpty(parkPotInfo.getAddress()));
        // Shows free over total bookable places, e.g. "可预约车位：3/20".
        binding.tvShareNum.setText("可预约车位：" + StringUtils.getStrByEmpty(parkPotInfo.getFreeShareNum()) + "/" + StringUtils.getStrByEmpty(parkPotInfo.getTotalShareNum()));
        binding.tvDistance.setText(StringUtils.getDistance(parkPotInfo.getDistance()));
        showFirstVehicle();
    }

    @Override
    public TextView getHphmView() {
        return binding.tvBookHphm;
    }

    @Override
    public void startOrderList() {
        BookParkOrderListActivity.start(this);
    }

    @Override
    public void setListener() {
        // All four views are dispatched through RxViewClick below.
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
            // The car is checked first, then the time. Only when both are set do the wait dialog
            // and request follow, so toResevreSsharepreParkpot reads selVehicle and selTime
            // without null checks.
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
                // parseDouble throws on a null or non-numeric coordinate. The catch turns that
                // into the tip that navigation is impossible.
                StaticUtils.showChoiceNaviWay(new double[]{Double.parseDouble(parkPotInfo.getBaidula()), Double.parseDouble(parkPotInfo.getBaidulo())}, parkPotInfo.getParkpotname(), this);
            } catch (Exception e) {
                showTipDialog(3, "该停车场经纬度没有，无法导航");
            }
        }
    }

    /**
     * The next full hours of today, from the coming hour to 23:00.
     */
    public final void chooseTime() {
        // Starts at the next full hour. The day is read after that first hour is added, so the
        // list runs to 23:00 of the day that slot falls on. For example, at 14:37 it holds 15:00
        // through 23:00, nine entries.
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
                // The value comes from the list by position, not from the picker's string, so it
                // keeps the "yyyy-MM-dd HH:mm" form.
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
        // The chosen slot is sent twice: with seconds as valid_starttime, and date only as
        // valid_date.
        map.put("valid_starttime", DateUtils.convertFormat(selTime, "yyyy-MM-dd HH:mm", "yyyy-MM-dd HH:mm:ss"));
        map.put("valid_date", DateUtils.convertFormat(selTime, "yyyy-MM-dd HH:mm", "yyyy-MM-dd"));
        // The answer, the wait dialog and success handling are left to BaseBookParkActivity's
        // observeBooking.
        observeBooking(requestViewModel.toResevreSsharepreParkpot(map));
    }
}
