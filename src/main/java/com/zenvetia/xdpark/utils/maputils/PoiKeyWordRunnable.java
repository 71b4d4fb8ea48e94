package com.zenvetia.xdpark.utils.maputils;

import com.baidu.mapapi.model.LatLng;

/**
 * Starts a keyword POI search around a point off the main thread; the screen's callback builds and
 * sends the search.
 */
public class PoiKeyWordRunnable implements Runnable {

    public interface MyInterface {
        void searchNeayBy(LatLng latLng, String keyword);
    }

    public final MyInterface myInterface;
    public final LatLng latLng;
    public final String keyword;

    public PoiKeyWordRunnable(MyInterface myInterface, LatLng latLng, String keyword) {
        this.myInterface = myInterface;
        this.latLng = latLng;
        this.keyword = keyword;
    }

    @Override
    public void run() {
        if (myInterface != null) {
            myInterface.searchNeayBy(latLng, keyword);
        }
    }
}
