package com.zenvetia.xdpark.utils.maputils;

import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.offline.MKOLUpdateElement;
import com.baidu.mapapi.map.offline.MKOfflineMap;
import com.baidu.mapapi.map.offline.MKOfflineMapListener;
import com.baidu.mapapi.model.LatLng;
import com.zenvetia.lib_common.utils.JsonUtil;
import com.zenvetia.lib_common.utils.MMKVUtils;
import com.zenvetia.xdpark.common.Constants;
import com.zenvetia.xdpark.common.Dictionary;
import com.zenvetia.xdpark.database.model.ParkPotInfo;
import com.zenvetia.xdpark.model.LocationBean;
import com.zenvetia.xdpark.utils.LogUtils;

/**
 * Map helpers: the last location kept for later (MMKV "LocationBean", "city"), the service
 * district of a location, the occupancy of a car park, the map centre and the offline map of the
 * city.
 */
public class MapUtils {

    public static final String TAG = "MapUtils";

    private static MKOfflineMap sOfflineMap;

    /**
     * Keeps the location as the last known place (used when a later location attempt fails).
     */
    public static void StoreMapInfo(String address, String city, String district, double latitude, double longitude, String citycode) {
        LocationBean bean = new LocationBean(address, city, district, latitude, longitude, citycode);
        MMKVUtils.putString("LocationBean", JsonUtil.toJson(bean));
        if (!TextUtils.isEmpty(city)) {
            MMKVUtils.putString("city", city);
        }
    }

    /**
     * The service district to use: the one the user picked, else the located district when it is
     * in the service area (Dictionary.AREA_NAMES_STR), else Constants.DEFAULT_CITY.
     */
    public static String addressByLocation(String district, double latitude, double longitude, String selectDistrict) {
        if (!TextUtils.isEmpty(selectDistrict)) {
            return selectDistrict;
        }
        if (!TextUtils.isEmpty(district)) {
            for (String name : Dictionary.AREA_NAMES_STR) {
                if (name.equals(district)) {
                    return district;
                }
            }
        }
        return Constants.DEFAULT_CITY;
    }

    /**
     * Percentage of the car park's spaces in use, e.g. 85 for 15 free of 100; 0 without a total.
     */
    public static float getParkedCount(ParkPotInfo info) {
        int total = info.getTotalparklotcount();
        if (total <= 0) {
            return 0;
        }
        int used = Math.max(0, total - info.getFreecount());
        return used * 100f / total;
    }

    /**
     * Centres the map on latLng at the screen point targetScreen, at zoom.
     */
    public static void setUserMapCenter(BaiduMap map, LatLng latLng, Point targetScreen, float zoom) {
        if (map == null || latLng == null) {
            return;
        }
        MapStatus.Builder builder = new MapStatus.Builder().target(latLng).zoom(zoom);
        if (targetScreen != null) {
            builder.targetScreen(targetScreen);
        }
        map.setMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
    }

    /**
     * Downloads (or updates) the offline map of the city with the Baidu city code, so the map
     * shows without network.
     */
    public static void downLoadMapView(String citycode, Context context) {
        int cityId;
        try {
            cityId = Integer.parseInt(citycode);
        } catch (NumberFormatException | NullPointerException e) {
            return;
        }
        if (sOfflineMap == null) {
            sOfflineMap = new MKOfflineMap();
            sOfflineMap.init(new MKOfflineMapListener() {
                @Override
                public void onGetOfflineMapState(int type, int state) {
                    LogUtils.d(TAG, "offline map " + type + ":" + state);
                }
            });
        }
        MKOLUpdateElement element = sOfflineMap.getUpdateInfo(cityId);
        if (element == null) {
            sOfflineMap.start(cityId);
        } else if (element.update) {
            sOfflineMap.update(cityId);
        }
    }
}
