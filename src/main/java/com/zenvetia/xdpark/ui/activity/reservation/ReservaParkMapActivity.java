/*
 * Shown after a shared space was reserved by voice from the map (MapFragment): the reserved car
 * park as a marker on the map, with its name, address, the reserved arrival time and the free
 * shared places, a button that hands it to navigation and one that opens the booking list. While
 * it is in front AppActivity leaves the voice-assistant events alone.
 */
package com.zenvetia.xdpark.ui.activity.reservation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.zenvetia.lib_common.base.BaseActivity;
import com.zenvetia.lib_common.base.BaseViewModel;
import com.zenvetia.lib_common.utils.StringUtils;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.app.AppActivity;
import com.zenvetia.xdpark.database.model.ParkPotInfo;
import com.zenvetia.xdpark.databinding.ActivityReservaParkMapBinding;
import com.zenvetia.xdpark.ui.activity.bookparking.BookParkOrderListActivity;
import com.zenvetia.xdpark.utils.StaticUtils;

/**
 * 预约成功-车位地图
 */
public class ReservaParkMapActivity extends AppActivity {

    /**
     * The three keys are shared by start() and initData.
     */
    public static final String INTENT_KEY_IN_PARKPOT = "parkpot";
    public static final String INTENT_KEY_IN_SELTIME = "seltime";
    public static final String INTENT_KEY_IN_STEP = "step";
    /**
     * The zoom level used when the map centres on the marker.
     */
    public static final float MAP_ZOOM = 17.0f;

    public ActivityReservaParkMapBinding binding;
    public ParkPotInfo parkPotInfo;
    /**
     * 预约时间 "MM-dd HH:mm"
     */
    public String selTime;
    /**
     * Voice-dialogue step at which the reservation was made.
     */
    public int step;
    public BaiduMap mMap;

    /**
     * A plain startActivity, so no result comes back to the caller. ParkPotInfo travels as a
     * Serializable extra, which matches getSerializable in initData.
     */
    public static void start(BaseActivity activity, ParkPotInfo parkPotInfo, String selTime, int step) {
        Intent intent = new Intent(activity, ReservaParkMapActivity.class);
        intent.putExtra(INTENT_KEY_IN_PARKPOT, parkPotInfo);
        intent.putExtra(INTENT_KEY_IN_SELTIME, selTime);
        intent.putExtra(INTENT_KEY_IN_STEP, step);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_reserva_park_map;
    }

    @Override
    public BaseViewModel initViewModel() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // A missing extra leaves null. initView and RxViewClick both check for that case.
        parkPotInfo = (ParkPotInfo) getSerializable(INTENT_KEY_IN_PARKPOT);
        selTime = getString(INTENT_KEY_IN_SELTIME);
        step = getInt(INTENT_KEY_IN_STEP);
    }

    @Override
    public void initView() {
        binding = setContentViewByDb();
        initToolbar(binding.toolbar, "预约成功");
        // The map is set up before the null check, so it still shows when no car-park details came
        // in.
        mMap = binding.mapView.getMap();
        binding.mapView.showZoomControls(false);
        // Without a car park, the labels and marker stay as the layout defines them.
        if (parkPotInfo == null) {
            return;
        }
        binding.tvParkpotName.setText(StringUtils.getStrByEmpty(parkPotInfo.getParkpotname()));
        binding.tvParkpotAddress.setText(StringUtils.getStrByEmpty(parkPotInfo.getAddress()));
        binding.tvReservaTime.setText("预约入场时间：" + StringUtils.getStrByEmpty(selTime));
        binding.tvShareNum.setText("剩余共享车位：" + StringUtils.getStrByEmpty(parkPotInfo.getFreeShareNum()));
        // The marker is added and the map centred only when the coordinates parse. Otherwise the
        // map keeps its default view.
        LatLng latLng = getParkLatLng();
        if (latLng != null) {
            mMap.addOverlay(new MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.fromResource(R.drawable.map_order)));
            mMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(latLng, MAP_ZOOM));
        }
    }

    /**
     * The caller must make sure parkPotInfo is not null. baidula is used as latitude and baidulo
     * as longitude, so "31.23" and "121.47" give LatLng(31.23, 121.47). If either value is empty
     * or not numeric, the result is null instead of an exception.
     */
    public final LatLng getParkLatLng() {
        if (StringUtils.isEmpty(parkPotInfo.getBaidula()) || StringUtils.isEmpty(parkPotInfo.getBaidulo())) {
            return null;
        }
        try {
            return new LatLng(Double.parseDouble(parkPotInfo.getBaidula()), Double.parseDouble(parkPotInfo.getBaidulo()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    @Override
    public void setListener() {
        setRxViewClickListener(binding.btnNavi, binding.tvMyReserva);
    }

    @Override
    public void RxViewClick(View view) {
        super.RxViewClick(view);
        // A tap on navigation does nothing when parkPotInfo is null.
        if (view == binding.btnNavi && parkPotInfo != null) {
            LatLng latLng = getParkLatLng();
            if (latLng == null) {
                showTipDialog(3, "该停车场经纬度没有，无法导航");
                return;
            }
            // The coordinates go as a two-element array, latitude first, with the car-park name.
            StaticUtils.showChoiceNaviWayTwo(new double[]{latLng.latitude, latLng.longitude}, parkPotInfo.getParkpotname(), this);
        } else if (view == binding.tvMyReserva) {
            BookParkOrderListActivity.start(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // MapView must receive the activity's lifecycle calls. It is resumed after super and
        // paused after super.
        binding.mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        binding.mapView.onPause();
    }

    @Override
    public void onDestroy() {
        // The map is destroyed before super.onDestroy tears down the activity.
        binding.mapView.onDestroy();
        super.onDestroy();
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
