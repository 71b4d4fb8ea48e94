/*
 * Gives AMapMarkerManager what is specific to shared parking spaces: the parkpot id, Baidu
 * coordinates and the free-place icon from ShareStaggerParkMarkerManager. A tap goes to
 * showBottomView. getInstance keeps one instance per AMap object, and onDestory calls release on
 * it and forgets it.
 */
package com.zenvetia.xdpark.utils.maputils;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.zenvetia.xdpark.model.ShareParkPort;
import com.zenvetia.xdpark.model.StationInfo;

/**
 * The shared (staggered) parking spaces on the AMap sharing map, as ShareStaggerParkMarkerManager
 * does on Baidu.
 */
public class ShareStaggerParkMarkerAMapManager extends AMapMarkerManager<ShareParkPort, ShareStaggerParkMarkerAMapManager.onWidgetClick> {

    public interface onWidgetClick {
        void showBottomView(ShareParkPort parkPotInfo);

        void showBottomChargView(StationInfo stationInfo);

        void showNaviDialog(ShareParkPort parkPotInfo);

        void showNaviChargDialog(StationInfo stationInfo);
    }

    private static ShareStaggerParkMarkerAMapManager instance;

    private ShareStaggerParkMarkerAMapManager(AMap map, Context context) {
        super(map, context);
    }

    public static ShareStaggerParkMarkerAMapManager getInstance(AMap map, Context context) {
        if (instance == null || instance.mMap != map) {
            instance = new ShareStaggerParkMarkerAMapManager(map, context);
        }
        return instance;
    }

    /**
     * After this call, the next getInstance builds a fresh manager, even for the same map.
     */
    public static void onDestory() {
        if (instance != null) {
            instance.release();
            instance = null;
        }
    }

    /**
     * type only picks the text: 1 puts "推荐 " before the name, and any other value shows the name
     * alone. showInfoWindow gets type 2 in either case.
     */
    public void showRecommendParkInfoWindow(ShareParkPort item, int type) {
        if (item == null) {
            return;
        }
        showInfoWindow(item, type == 1 ? "推荐 " + item.getParkpot_name() : item.getParkpot_name(), 2);
    }

    @Override
    public String getId(ShareParkPort item) {
        return item.getParkpotid();
    }

    @Override
    public double[] getBdPosition(ShareParkPort item) {
        // Two zero coordinates are treated as no position.
        if (item.getBaidu_la() == 0 && item.getBaidu_lo() == 0) {
            return null;
        }
        return new double[]{item.getBaidu_la(), item.getBaidu_lo()};
    }

    @Override
    public int getIconRes(ShareParkPort item, boolean selected) {
        // Same rule as on Baidu: a null free count gives grey, 3 free gives green, 0 free gives
        // red.
        return ShareStaggerParkMarkerManager.parkIcon(item, selected);
    }

    @Override
    public void onItemClick(ShareParkPort item) {
        if (mOnWidgetClick != null) {
            mOnWidgetClick.showBottomView(item);
        }
    }
}
