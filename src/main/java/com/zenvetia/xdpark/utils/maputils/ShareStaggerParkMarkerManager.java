package com.zenvetia.xdpark.utils.maputils;

import android.content.Context;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.model.LatLng;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.model.ShareParkPort;
import com.zenvetia.xdpark.model.StationInfo;

/**
 * The shared (staggered) parking spaces on the Baidu sharing map. A tap selects the space and
 * goes to showBottomView; the recommended one carries the recommendation bubble.
 */
public class ShareStaggerParkMarkerManager extends MarkerManager<ShareParkPort, ShareStaggerParkMarkerManager.onWidgetClick> {

    public interface onWidgetClick {
        void showBottomChargView(StationInfo stationInfo);

        void showBottomView(ShareParkPort shareParkPort);

        void showNaviChargDialog(StationInfo stationInfo);

        void showNaviDialog(ShareParkPort shareParkPort);
    }

    private static ShareStaggerParkMarkerManager instance;

    private ShareStaggerParkMarkerManager(BaiduMap map, Context context) {
        super(map, context);
    }

    public static ShareStaggerParkMarkerManager getInstance(BaiduMap map, Context context) {
        if (instance == null || instance.mMap != map) {
            instance = new ShareStaggerParkMarkerManager(map, context);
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
     * The recommendation bubble above the space (type 1 "推荐").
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
    public LatLng getPosition(ShareParkPort item) {
        if (item.getBaidu_la() == 0 && item.getBaidu_lo() == 0) {
            return null;
        }
        return new LatLng(item.getBaidu_la(), item.getBaidu_lo());
    }

    @Override
    public int getIconRes(ShareParkPort item, boolean selected) {
        return parkIcon(item, selected);
    }

    @Override
    public void onItemClick(ShareParkPort item) {
        if (mOnWidgetClick != null) {
            mOnWidgetClick.showBottomView(item);
        }
    }

    /**
     * The space's icon (also on AMap): green with free places, red with none, grey without a
     * count; the "_r" icons are the selected ones.
     */
    public static int parkIcon(ShareParkPort item, boolean selected) {
        Integer free = item.getFree_parklot_count();
        if (free == null) {
            return selected ? R.drawable.map_park_n_r : R.drawable.map_park_n;
        }
        if (free > 0) {
            return selected ? R.drawable.map_park_g_r : R.drawable.map_park_g;
        }
        return selected ? R.drawable.map_park_r_r : R.drawable.map_park_r;
    }
}
