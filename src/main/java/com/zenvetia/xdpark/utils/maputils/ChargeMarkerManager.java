package com.zenvetia.xdpark.utils.maputils;

import android.content.Context;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.model.LatLng;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.model.StationInfo;

import java.util.List;

/**
 * The charging stations on the Baidu charging map. A tap selects the station, shows its name and
 * goes to showBottomChargView; the recommended station carries the recommendation bubble.
 */
public class ChargeMarkerManager extends MarkerManager<StationInfo> {

    public interface onWidgetClick {
        void showNaviChargDialog(StationInfo info);

        void showBottomChargView(StationInfo info);
    }

    private static ChargeMarkerManager instance;

    public onWidgetClick mOnWidgetClick;

    private ChargeMarkerManager(BaiduMap map, Context context) {
        super(map, context);
    }

    public static ChargeMarkerManager getInstance(BaiduMap map, Context context) {
        if (instance == null || instance.mMap != map) {
            instance = new ChargeMarkerManager(map, context);
        }
        return instance;
    }

    public static void onDestory() {
        if (instance != null) {
            instance.release();
            instance = null;
        }
    }

    public void setOnWidgetClick(onWidgetClick onWidgetClick) {
        mOnWidgetClick = onWidgetClick;
    }

    /**
     * Whether a station is selected (its panel open); false gives the selected marker its normal
     * icon again.
     */
    public void setClickCharg(boolean click) {
        mClick = click;
        if (!click) {
            restoreClickedMarker();
        }
    }

    /**
     * Draws the stations; the one with recStationId is recommended, and with isJoin it is shown
     * selected as well.
     */
    public void addChargMarkers(List<StationInfo> list, String recStationId, boolean isJoin) {
        addItems(list, recStationId);
        if (list == null) {
            return;
        }
        for (StationInfo info : list) {
            if (info != null && recStationId != null && recStationId.equals(info.getStationid())) {
                if (isJoin) {
                    updateClickedMarker(recStationId);
                    showInfoWindow(info, "推荐 " + info.getStation_name(), 4);
                } else {
                    showInfoWindow(info, "推荐 " + info.getStation_name(), 2);
                }
                break;
            }
        }
    }

    public int getInfoWindowType() {
        return mInfoWindowType;
    }

    /**
     * Ends the selection: the selected station gets its normal icon again.
     */
    public void updateSelectedChaMarker() {
        restoreClickedMarker();
        mClick = false;
    }

    @Override
    public String getId(StationInfo item) {
        return item.getStationid();
    }

    @Override
    public LatLng getPosition(StationInfo item) {
        if (item.getBaidula() == 0 && item.getBaidulo() == 0) {
            return null;
        }
        return new LatLng(item.getBaidula(), item.getBaidulo());
    }

    @Override
    public BitmapDescriptor getIcon(StationInfo item, boolean selected, boolean recommended) {
        if (recommended) {
            return BitmapDescriptorFactory.fromResource(selected ? R.drawable.map_select_recom_pile : R.drawable.map_recom);
        }
        return BitmapDescriptorFactory.fromResource(selected ? R.drawable.map_charge_select : R.drawable.map_charge);
    }

    @Override
    public void onItemClick(StationInfo item) {
        showInfoWindow(item, item.getStation_name(), 1);
        if (mOnWidgetClick != null) {
            mOnWidgetClick.showBottomChargView(item);
        }
    }
}
