/*
 * Gives AMapMarkerManager what is specific to reservable car parks: the park id, its Baidu
 * coordinates and the occupancy icon shared with the Baidu map. A tapped park is passed to the
 * screen's showBottomView.
 */
package com.zenvetia.xdpark.utils.maputils;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.zenvetia.xdpark.database.model.ParkPotInfo;
import com.zenvetia.xdpark.model.StationInfo;

/**
 * The reservable car parks on the AMap reservation map, as BookParkMarkerManager does on Baidu.
 */
public class BookParkMarkerAMapManager extends AMapMarkerManager<ParkPotInfo, BookParkMarkerAMapManager.onWidgetClick> {

    public interface onWidgetClick {
        void showBottomView(ParkPotInfo info);

        void showBottomChargView(StationInfo info);

        void showNaviDialog(ParkPotInfo info);

        void showNaviChargDialog(StationInfo info);
    }

    private static BookParkMarkerAMapManager instance;

    private BookParkMarkerAMapManager(AMap map, Context context) {
        super(map, context);
    }

    /**
     * Reuses the one instance while it belongs to the same AMap object; any other map builds a new
     * manager and drops the old reference.
     */
    public static BookParkMarkerAMapManager getInstance(AMap map, Context context) {
        if (instance == null || instance.mMap != map) {
            instance = new BookParkMarkerAMapManager(map, context);
        }
        return instance;
    }

    @Override
    public String getId(ParkPotInfo item) {
        return item.getParkpotid();
    }

    @Override
    public double[] getBdPosition(ParkPotInfo item) {
        // The coordinates arrive as strings, so a null or non-numeric value gives null instead of
        // throwing, and the park counts as having no position.
        try {
            return new double[]{Double.parseDouble(item.getBaidula()), Double.parseDouble(item.getBaidulo())};
        } catch (NumberFormatException | NullPointerException e) {
            return null;
        }
    }

    @Override
    public int getIconRes(ParkPotInfo item, boolean selected) {
        // Same thresholds as on Baidu: 15 free of 100 is 85% in use, so the icon is yellow.
        return BookParkMarkerManager.parkIcon(item, selected);
    }

    @Override
    public void onItemClick(ParkPotInfo item) {
        if (mOnWidgetClick != null) {
            mOnWidgetClick.showBottomView(item);
        }
    }
}
