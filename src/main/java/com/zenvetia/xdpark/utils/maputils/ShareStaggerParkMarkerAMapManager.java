package com.zenvetia.xdpark.utils.maputils;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.model.ShareParkPort;
import com.zenvetia.xdpark.model.StationInfo;

import java.util.List;

/**
 * The shared (staggered) parking spaces on the AMap sharing map, as ShareStaggerParkMarkerManager
 * does on Baidu.
 */
public class ShareStaggerParkMarkerAMapManager extends AMapMarkerManager<ShareParkPort> {

    public interface onWidgetClick {
        void showBottomView(ShareParkPort parkPotInfo);

        void showBottomChargView(StationInfo stationInfo);

        void showNaviDialog(ShareParkPort parkPotInfo);

        void showNaviChargDialog(StationInfo stationInfo);
    }

    private static ShareStaggerParkMarkerAMapManager instance;

    public onWidgetClick mOnWidgetClick;

    private ShareStaggerParkMarkerAMapManager(AMap map, Context context) {
        super(map, context);
    }

    public static ShareStaggerParkMarkerAMapManager getInstance(AMap map, Context context) {
        if (instance == null || instance.mMap != map) {
            instance = new ShareStaggerParkMarkerAMapManager(map, context);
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

    public void setClickPark(boolean click) {
        mClick = click;
        if (!click) {
            restoreClickedMarker();
        }
    }

    public void addMarkers(List<ShareParkPort> list, String recommendId) {
        addItems(list, recommendId);
    }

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
        if (item.getBaidu_la() == 0 && item.getBaidu_lo() == 0) {
            return null;
        }
        return new double[]{item.getBaidu_la(), item.getBaidu_lo()};
    }

    @Override
    public BitmapDescriptor getIcon(ShareParkPort item, boolean selected, boolean recommended) {
        if (recommended) {
            return BitmapDescriptorFactory.fromResource(selected ? R.drawable.map_select_recom : R.drawable.map_recom);
        }
        Integer free = item.getFree_parklot_count();
        if (free == null) {
            return BitmapDescriptorFactory.fromResource(selected ? R.drawable.map_park_n_r : R.drawable.map_park_n);
        }
        if (free > 0) {
            return BitmapDescriptorFactory.fromResource(selected ? R.drawable.map_park_g_r : R.drawable.map_park_g);
        }
        return BitmapDescriptorFactory.fromResource(selected ? R.drawable.map_park_r_r : R.drawable.map_park_r);
    }

    @Override
    public void onItemClick(ShareParkPort item) {
        if (mOnWidgetClick != null) {
            mOnWidgetClick.showBottomView(item);
        }
    }
}
