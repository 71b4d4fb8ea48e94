package com.zenvetia.xdpark.utils.maputils;

import android.content.Context;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.model.LatLng;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.database.model.ParkPotInfo;
import com.zenvetia.xdpark.model.StationInfo;

/**
 * The reservable car parks on the Baidu reservation map. A tap selects the park and goes to
 * showBottomView; the recommended park (sParkId) has the recommendation icon.
 */
public class BookParkMarkerManager extends MarkerManager<ParkPotInfo, BookParkMarkerManager.onWidgetClick> {

    public interface onWidgetClick {
        void showNaviDialog(ParkPotInfo lotInfo);

        void showBottomView(ParkPotInfo parkPortInfo);

        void showNaviChargDialog(StationInfo stationInfo);

        void showBottomChargView(StationInfo stationInfo);
    }

    private static BookParkMarkerManager instance;

    private BookParkMarkerManager(BaiduMap map, Context context) {
        super(map, context);
    }

    public static BookParkMarkerManager getInstance(BaiduMap map, Context context) {
        if (instance == null || instance.mMap != map) {
            instance = new BookParkMarkerManager(map, context);
        }
        return instance;
    }

    public static void onDestory() {
        if (instance != null) {
            instance.release();
            instance = null;
        }
    }

    @Override
    public String getId(ParkPotInfo item) {
        return item.getParkpotid();
    }

    @Override
    public LatLng getPosition(ParkPotInfo item) {
        return parse(item.getBaidula(), item.getBaidulo());
    }

    @Override
    public int getIconRes(ParkPotInfo item, boolean selected) {
        return parkIcon(item, selected);
    }

    @Override
    public void onItemClick(ParkPotInfo item) {
        if (mOnWidgetClick != null) {
            mOnWidgetClick.showBottomView(item);
        }
    }

    /**
     * The car park icon by the share of spaces in use: green up to 70%, yellow up to 90%, red
     * above, grey without a count; the "_r" icons are the selected ones.
     */
    public static int parkIcon(ParkPotInfo item, boolean selected) {
        if (item.getTotalparklotcount() <= 0) {
            return selected ? R.drawable.map_park_n_r : R.drawable.map_park_n;
        }
        float used = MapUtils.getParkedCount(item);
        if (used <= 70) {
            return selected ? R.drawable.map_park_g_r : R.drawable.map_park_g;
        } else if (used <= 90) {
            return selected ? R.drawable.map_park_y_r : R.drawable.map_park_y;
        }
        return selected ? R.drawable.map_park_r_r : R.drawable.map_park_r;
    }

    public static LatLng parse(String lat, String lng) {
        try {
            return new LatLng(Double.parseDouble(lat), Double.parseDouble(lng));
        } catch (NumberFormatException | NullPointerException e) {
            return null;
        }
    }
}
