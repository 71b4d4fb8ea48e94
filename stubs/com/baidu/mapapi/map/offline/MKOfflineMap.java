// Stand-in for the Baidu Map SDK offline maps (not served by any registry).
package com.baidu.mapapi.map.offline;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the cities "downloaded" in memory (there are no map tiles to fetch): start and update mark
 * a city current and report the finished state to the listener on the main looper.
 */
public class MKOfflineMap {
    public static final int TYPE_DOWNLOAD_UPDATE = 0;

    private final Map<Integer, MKOLUpdateElement> cities = new HashMap<>();
    private MKOfflineMapListener listener;

    public void init(MKOfflineMapListener listener) {
        this.listener = listener;
    }

    public MKOLUpdateElement getUpdateInfo(int cityId) {
        return cities.get(cityId);
    }

    public boolean start(int cityId) {
        MKOLUpdateElement element = new MKOLUpdateElement();
        element.cityID = cityId;
        cities.put(cityId, element);
        report(cityId);
        return true;
    }

    public boolean update(int cityId) {
        MKOLUpdateElement element = cities.get(cityId);
        if (element == null) {
            return false;
        }
        element.update = false;
        report(cityId);
        return true;
    }

    private void report(int cityId) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onGetOfflineMapState(TYPE_DOWNLOAD_UPDATE, cityId));
        }
    }
}
