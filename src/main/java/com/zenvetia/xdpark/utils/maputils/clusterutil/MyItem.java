/*
 * Picks the map icon of one car park item from its ParkPotInfo and a selection flag. getIconRes
 * checks, in order, the recommended flag, the classify code and then the fill level from
 * freeLevel. getBitmapDescriptor turns the chosen drawable into the marker icon.
 */
package com.zenvetia.xdpark.utils.maputils.clusterutil;

import android.content.Context;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.model.LatLng;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.database.model.ParkPotInfo;
import com.zenvetia.xdpark.utils.maputils.MapUtils;
import com.zenvetia.xdpark.utils.maputils.clusterutil.clustering.ClusterItem;

/**
 * A car park (or charging station, or searched place) on the clustered map. Its icon tells the
 * kind (roadside "01", charging "11", places "12" to "15" and "poi...", else car park), the free
 * spaces (green plenty, yellow few, red full, grey no data) and whether it is recommended or
 * selected (setBitmapId(1) selected, -1 normal).
 */
public class MyItem implements ClusterItem {

    private final LatLng mPosition;
    private final ParkPotInfo mParkPotInfo;
    /**
     * 1 means selected; -1 and any other value give the unselected icon.
     */
    private int bitmapId = -1;

    public MyItem(LatLng latLng, ParkPotInfo parkPotInfo, Context context) {
        mPosition = latLng;
        mParkPotInfo = parkPotInfo;
    }

    @Override
    public LatLng getPosition() {
        return mPosition;
    }

    public ParkPotInfo getmParkPotInfo() {
        return mParkPotInfo;
    }

    public void setBitmapId(int bitmapId) {
        this.bitmapId = bitmapId;
    }

    @Override
    public BitmapDescriptor getBitmapDescriptor() {
        // A descriptor is built from the current icon on each call, so a setBitmapId change shows
        // only when the marker is drawn again.
        return BitmapDescriptorFactory.fromResource(getIconRes());
    }

    public final int getIconRes() {
        boolean selected = bitmapId == 1;
        // A missing info object or a null code becomes an empty string, which matches no code and
        // so falls through to the car park icons.
        String classify = mParkPotInfo == null || mParkPotInfo.getParkpotclassify() == null
                ? "" : mParkPotInfo.getParkpotclassify();
        // Being recommended wins over every code, so a recommended charging station still gets the
        // recommended icon.
        if (mParkPotInfo != null && mParkPotInfo.isIs_tuijian()) {
            return selected ? R.drawable.map_select_recom : R.drawable.map_recom;
        }
        if (classify.equals("11")) {
            return selected ? R.drawable.map_charge_select : R.drawable.map_charge;
        }
        if (classify.startsWith("poi") || classify.equals("12") || classify.equals("13")
                || classify.equals("14") || classify.equals("15")) {
            return selected ? R.drawable.map_select_r : R.drawable.map_select;
        }
        // Any other code, the empty one included, draws the car park set.
        boolean road = classify.equals("01");
        // Example: code 01 with 80 used gives level 1, and the unselected icon is map_road_y.
        switch (freeLevel()) {
            case 0:
                if (road) return selected ? R.drawable.map_road_g_r : R.drawable.map_road_g;
                return selected ? R.drawable.map_park_g_r : R.drawable.map_park_g;
            case 1:
                if (road) return selected ? R.drawable.map_road_y_r : R.drawable.map_road_y;
                return selected ? R.drawable.map_park_y_r : R.drawable.map_park_y;
            case 2:
                if (road) return selected ? R.drawable.map_road_r_r : R.drawable.map_road_r;
                return selected ? R.drawable.map_park_r_r : R.drawable.map_park_r;
            // Reached for level -1, when the item has no space count.
            default:
                if (road) return selected ? R.drawable.map_road_n_r : R.drawable.map_road_n;
                return selected ? R.drawable.map_park_n_r : R.drawable.map_park_n;
        }
    }

    /**
     * 0 up to 70% used, 1 up to 90%, 2 above, -1 no count.
     */
    private int freeLevel() {
        // A zero, negative or missing total gives -1 before getParkedCount is called.
        if (mParkPotInfo == null || mParkPotInfo.getTotalparklotcount() <= 0) {
            return -1;
        }
        float used = MapUtils.getParkedCount(mParkPotInfo);
        // Both bounds are inclusive: 70 gives 0, 90 gives 1, and 90.5 gives 2.
        if (used <= 70) {
            return 0;
        } else if (used <= 90) {
            return 1;
        }
        return 2;
    }
}
