/*
 * Gives AMapMarkerManager what is specific to charging stations: the station id, Baidu
 * coordinates, and the charge and pile-recommendation icons. Drawing goes through
 * ChargeMarkerManager.addStationMarkers, so the recommended station gets its bubble as it does on
 * Baidu. A tap shows the station's name bubble and then the bottom panel.
 */
package com.zenvetia.xdpark.utils.maputils;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.model.StationInfo;

import java.util.List;

/**
 * The charging stations on the AMap charging map, as ChargeMarkerManager does on Baidu (whose
 * addStationMarkers draws them here too).
 */
public class ChargeMarkerAMapManager extends AMapMarkerManager<StationInfo, ChargeMarkerAMapManager.onWidgetClick> {

    public interface onWidgetClick {
        void showNaviChargDialog(StationInfo info);

        void showBottomChargView(StationInfo info);
    }

    private static ChargeMarkerAMapManager instance;

    private ChargeMarkerAMapManager(AMap map, Context context) {
        super(map, context);
    }

    public static ChargeMarkerAMapManager getInstance(AMap map, Context context) {
        if (instance == null || instance.mMap != map) {
            instance = new ChargeMarkerAMapManager(map, context);
        }
        return instance;
    }

    public void setClickCharg(boolean click) {
        setClickPark(click);
    }

    public void addChargMarkers(List<StationInfo> list, String recStationId, boolean isJoin) {
        ChargeMarkerManager.addStationMarkers(this, list, recStationId, isJoin);
    }

    /**
     * The icon is restored before mClick is cleared, so the selected station goes back to its
     * normal icon and zIndex. A later addMarkers then has no selection to keep.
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
    public double[] getBdPosition(StationInfo item) {
        // Two zero coordinates are treated as no position.
        if (item.getBaidula() == 0 && item.getBaidulo() == 0) {
            return null;
        }
        return new double[]{item.getBaidula(), item.getBaidulo()};
    }

    @Override
    public int getRecommendIconRes(boolean selected) {
        // Only the selected recommendation differs from the base icon, using the pile variant. The
        // unselected one stays map_recom.
        return selected ? R.drawable.map_select_recom_pile : R.drawable.map_recom;
    }

    @Override
    public int getIconRes(StationInfo item, boolean selected) {
        return selected ? R.drawable.map_charge_select : R.drawable.map_charge;
    }

    @Override
    public void onItemClick(StationInfo item) {
        // The name bubble is shown as type 1, the tapped-item bubble, before the panel callback
        // runs.
        showInfoWindow(item, item.getStation_name(), 1);
        if (mOnWidgetClick != null) {
            mOnWidgetClick.showBottomChargView(item);
        }
    }
}
