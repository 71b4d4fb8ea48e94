package com.zenvetia.xdpark.utils.maputils;

import android.content.Context;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.model.LatLng;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.model.StationInfo;

import java.util.List;

/**
 * The charging stations on the Baidu charging map. A tap selects the station, shows its name and
 * goes to showBottomChargView; the recommended station carries the recommendation bubble.
 */
public class ChargeMarkerManager extends MarkerManager<StationInfo, ChargeMarkerManager.onWidgetClick> {

    public interface onWidgetClick {
        void showNaviChargDialog(StationInfo info);

        void showBottomChargView(StationInfo info);
    }

    private static ChargeMarkerManager instance;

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

    /**
     * Whether a station is selected (its panel open); false gives the selected marker its normal
     * icon again.
     */
    public void setClickCharg(boolean click) {
        setClickPark(click);
    }

    /**
     * Draws the stations; the one with recStationId is recommended, and with isJoin it is shown
     * selected as well.
     */
    public void addChargMarkers(List<StationInfo> list, String recStationId, boolean isJoin) {
        addStationMarkers(this, list, recStationId, isJoin);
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
    public int getRecommendIconRes(boolean selected) {
        return selected ? R.drawable.map_select_recom_pile : R.drawable.map_recom;
    }

    @Override
    public int getIconRes(StationInfo item, boolean selected) {
        return selected ? R.drawable.map_charge_select : R.drawable.map_charge;
    }

    @Override
    public void onItemClick(StationInfo item) {
        showInfoWindow(item, item.getStation_name(), 1);
        if (mOnWidgetClick != null) {
            mOnWidgetClick.showBottomChargView(item);
        }
    }

    /**
     * Draws the stations on either map (this manager or ChargeMarkerAMapManager) and gives the
     * recommended one its bubble: type 4 shown selected with isJoin, else type 2.
     */
    static void addStationMarkers(BaseMarkerManager<StationInfo, ?, ?> manager, List<StationInfo> list, String recStationId, boolean isJoin) {
        manager.addMarkers(list, recStationId);
        if (list == null) {
            return;
        }
        for (StationInfo info : list) {
            if (info != null && recStationId != null && recStationId.equals(info.getStationid())) {
                if (isJoin) {
                    manager.updateClickedMarker(recStationId);
                    manager.showInfoWindow(info, "推荐 " + info.getStation_name(), 4);
                } else {
                    manager.showInfoWindow(info, "推荐 " + info.getStation_name(), 2);
                }
                break;
            }
        }
    }
}
