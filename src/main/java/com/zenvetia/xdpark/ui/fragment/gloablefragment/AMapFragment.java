/*
 * Map tab of MainActivity when the build uses AMap (Constants.IS_BAIDUMAP false). Around the
 * current position, or around a place picked in the search (ParkingSearchActivity), it asks for
 * the nearby car parks (getParkpotListByGps) and marks them on the AMap view by their GCJ-02
 * coordinates. Tapping a marker opens the car park's panel (name, address, free places, distance)
 * with navigation; back first closes that panel (onBackPressed). The voice-assistant bar is the
 * same prompt the other tabs show.
 */
package com.zenvetia.xdpark.ui.fragment.gloablefragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.zenvetia.lib_common.base.BaseDto;
import com.zenvetia.lib_common.base.BaseViewModel;
import com.zenvetia.lib_common.event.BusFactory;
import com.zenvetia.lib_common.event.EventCenter;
import com.zenvetia.lib_common.utils.StringUtils;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.app.AppActivity;
import com.zenvetia.xdpark.app.AppLayzFragment;
import com.zenvetia.xdpark.common.Global;
import com.zenvetia.xdpark.database.model.ParkPotInfo;
import com.zenvetia.xdpark.databinding.FragmentAmapLayoutBinding;
import com.zenvetia.xdpark.model.SearchPoiCustomInfo;
import com.zenvetia.xdpark.net.bean.ParkPotInfoListResponse;
import com.zenvetia.xdpark.ui.activity.map.ParkingSearchActivity;
import com.zenvetia.xdpark.utils.StaticUtils;
import com.zenvetia.xdpark.viewmodel.RequestViewModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 高德地图找车位
 */
public class AMapFragment extends AppLayzFragment {

    /**
     * Zoom level that searchAround sets each time it recentres the map. showParkPot only pans and
     * keeps the current zoom.
     */
    public static final float MAP_ZOOM = 16.0f;
    /**
     * 周边查询半径（米）
     */
    public static final int DISTANCE = 2000;

    public FragmentAmapLayoutBinding binding;
    public RequestViewModel requestViewModel;
    public AMap aMap;
    /**
     * The last point passed to searchAround. It is stored before the request is sent.
     */
    public LatLng centerLoc;
    /**
     * The car park whose panel is open. It is null while the panel is closed, and then the
     * navigation button does nothing.
     */
    public ParkPotInfo selParkPot;
    /**
     * True while a car park's panel is open, so that back closes it first.
     */
    public boolean isHandleBack;
    public boolean isReBack;

    public static AMapFragment newInstance() {
        return new AMapFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_amap_layout;
    }

    @Override
    public BaseViewModel initViewModel() {
        requestViewModel = getViewModel(RequestViewModel.class, new RequestViewModel(getAttachActivity().getApplication()));
        return requestViewModel;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The AMap view must be told about each lifecycle step: onCreate here, and onResume,
        // onPause and onDestroy further down.
        binding.includeAmap.mapView.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        binding = (FragmentAmapLayoutBinding) setDataBind();
        aMap = binding.includeAmap.mapView.getMap();
        // Returning true consumes the tap so that only the car park's panel opens. A marker that
        // carries no ParkPotInfo returns false and gets the map's default handling.
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                if (marker.getObject() instanceof ParkPotInfo) {
                    showParkPot((ParkPotInfo) marker.getObject());
                    return true;
                }
                return false;
            }
        });
        // The panel and the voice prompt bar both start hidden. The bar is shown only if
        // setBaiDuVoiceBottomView(true) is called.
        binding.llParkInfo.setVisibility(View.GONE);
        setBaiDuVoiceBottomView(false);
    }

    @Override
    public void setListener() {
        setRxViewClickListener(binding.tvMapSearch, binding.ivMapLocation, binding.btnNavi, binding.ivCloseParkInfo,
                binding.tvOpenXy, binding.ivCloseOpenSwitch);
    }

    @Override
    public void lazyLoad() {
        // Global.mLocation is the last known position. Without it nothing is searched and only a
        // toast appears.
        if (Global.mLocation != null) {
            searchAround(new LatLng(Global.mLocation.latitude, Global.mLocation.longitude));
        } else {
            getUiDelegate().toastShort("定位失败，请开启定位后重试");
        }
    }

    @Override
    public void RxViewClick(View view) {
        super.RxViewClick(view);
        if (view == binding.tvMapSearch) {
            // The search is opened with the current district and type "2". A result without
            // coordinates is rejected with a toast; otherwise the keyword fills the search box and
            // the search centres on the picked place.
            ParkingSearchActivity.start(getAttachActivity(), Global.mLocDistrict, "2", new ParkingSearchActivity.OnResultListener() {
                @Override
                public void onError(String error) {
                }

                @Override
                public void onSucceed(String keyword, SearchPoiCustomInfo poi, String area) {
                    if (poi == null || poi.getLatLng() == null) {
                        getUiDelegate().toastShort("目的地不明确，请重新搜索！");
                        return;
                    }
                    binding.tvMapSearch.setText(keyword);
                    searchAround(new LatLng(poi.getLatLng().latitude, poi.getLatLng().longitude));
                }
            });
        } else if (view == binding.ivMapLocation) {
            // Clearing the keyword shows that the map is back on the user's own position, and
            // lazyLoad then searches again around it.
            binding.tvMapSearch.setText("");
            lazyLoad();
        } else if (view == binding.btnNavi) {
            if (selParkPot == null) {
                return;
            }
            // Navigation uses the getBaidula/getBaidulo strings, parsed as doubles, and not the
            // getGcjla/getGcjlo values the markers use. If either string is empty, a tip dialog is
            // shown instead.
            if (!StringUtils.isEmpty(selParkPot.getBaidula()) && !StringUtils.isEmpty(selParkPot.getBaidulo())) {
                StaticUtils.showChoiceNaviWayTwo(new double[]{Double.parseDouble(selParkPot.getBaidula()), Double.parseDouble(selParkPot.getBaidulo())}, selParkPot.getParkpotname(), getAttachActivity());
            } else {
                showTipDialog(3, "该停车场经纬度没有，无法导航");
            }
        } else if (view == binding.ivCloseParkInfo) {
            hideParkPot();
        } else if (view == binding.tvOpenXy) {
            setBaiDuVoiceBottomView(false);
            // Posts event 20016, the same event AiMainFragment.startSpeak posts when the wake-up
            // engine is not ready.
            BusFactory.getBus().post(new EventCenter<>(20016));
        } else if (view == binding.ivCloseOpenSwitch) {
            setBaiDuVoiceBottomView(false);
        }
    }

    /**
     * Moves the map to the point and marks the car parks around it.
     */
    public final void searchAround(LatLng latLng) {
        centerLoc = latLng;
        // Closes any open panel first, so a car park from the previous area does not stay on
        // screen over the new markers.
        hideParkPot();
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, MAP_ZOOM));
        showWaitDialog("正在查询周边停车场...");
        Map<String, Object> map = new HashMap<>();
        map.put("mobilenum", getUserMobile());
        // The own position goes into the *_local keys as doubles, falling back to the search point
        // when there is no fix. The search point goes into longitude/latitude as strings. After a
        // picked place the two pairs differ; after the location button they match.
        map.put("longitude_local", Global.mLocation == null ? latLng.longitude : Global.mLocation.longitude);
        map.put("latitude_local", Global.mLocation == null ? latLng.latitude : Global.mLocation.latitude);
        map.put("longitude", String.valueOf(latLng.longitude));
        map.put("latitude", String.valueOf(latLng.latitude));
        map.put("distance", String.valueOf(DISTANCE));
        map.put("search_type", "1");
        map.put("parkpot_type", "0");
        // Each call observes a new LiveData owned by this fragment. The wait dialog is closed on
        // any status. Status "0" binds the list, and a null response binds as empty. Status "-1"
        // goes to the host's CheckError. Any other code only closes the dialog.
        requestViewModel.getParkpotListByGps(map).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> dto) {
                hideWaitDialog();
                if (dto.getStatusCode().equals("0")) {
                    ParkPotInfoListResponse response = (ParkPotInfoListResponse) dto.getData();
                    bindMarkers(response == null ? null : response.getList());
                } else if (dto.getStatusCode().equals("-1")) {
                    if (getActivity() instanceof AppActivity) {
                        ((AppActivity) getActivity()).CheckError(dto);
                    }
                }
            }
        });
    }

    /**
     * One marker per car park with GCJ-02 coordinates; the car park rides on the marker.
     */
    public final void bindMarkers(List<ParkPotInfo> list) {
        // Clearing the map first removes every earlier marker, so an empty result leaves a blank
        // map together with the toast.
        aMap.clear();
        if (list == null || list.isEmpty()) {
            getUiDelegate().toastShort("附近暂无停车场");
            return;
        }
        for (ParkPotInfo info : list) {
            // A car park whose two coordinates are both 0 gets no marker, yet it still counts as a
            // result. A list made only of such entries therefore shows no markers and no toast.
            if (info.getGcjla() == 0 && info.getGcjlo() == 0) {
                continue;
            }
            Marker marker = aMap.addMarker(new MarkerOptions()
                    .position(new LatLng(info.getGcjla(), info.getGcjlo()))
                    .title(info.getParkpotname())
                    .icon(BitmapDescriptorFactory.fromResource(info.getFreecount() > 0 ? R.drawable.map_park_g : R.drawable.map_park_n)));
            // The marker carries its ParkPotInfo, and the click listener reads it back to open the
            // panel.
            marker.setObject(info);
        }
    }

    public final void showParkPot(ParkPotInfo info) {
        selParkPot = info;
        // Set before the panel is filled, so that onBackPressed closes the panel instead of
        // leaving the page.
        isHandleBack = true;
        binding.llParkInfo.setVisibility(View.VISIBLE);
        binding.tvParkName.setText(StringUtils.getStrByEmpty(info.getParkpotname()));
        binding.tvParkAddress.setText(StringUtils.getStrByEmpty(info.getAddress()));
        // The text reads free over total, for example "空余车位：3/40".
        binding.tvParkFree.setText("空余车位：" + info.getFreecount() + "/" + info.getTotalparklotcount());
        binding.tvParkDistance.setText("距我" + StringUtils.getDistance(info.getDistance()));
        // changeLatLng only pans to the car park and keeps the zoom the user chose.
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(info.getGcjla(), info.getGcjlo())));
    }

    public final void hideParkPot() {
        // Resets the selection, the back flag and the visibility together, so the navigation
        // button and back both see a closed panel.
        selParkPot = null;
        isHandleBack = false;
        binding.llParkInfo.setVisibility(View.GONE);
    }

    /**
     * Back closes an open car-park panel and reports true; otherwise false and the host handles
     * it.
     */
    public boolean onBackPressed() {
        if (isHandleBack) {
            hideParkPot();
            return true;
        }
        return false;
    }

    public void setReBack(boolean reBack) {
        isReBack = reBack;
    }

    /**
     * 语音助手开启提示条
     */
    public void setBaiDuVoiceBottomView(boolean isVisable) {
        binding.rlXyOpenSwitch.setVisibility(isVisable ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        binding.includeAmap.mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        binding.includeAmap.mapView.onPause();
    }

    @Override
    public void onDestroyView() {
        // The map view is destroyed together with the fragment's view, before the base class tears
        // that view down.
        binding.includeAmap.mapView.onDestroy();
        super.onDestroyView();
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
