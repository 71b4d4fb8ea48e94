package com.zenvetia.xdpark.utils.maputils;

import com.baidu.mapapi.model.LatLng;

/**
 * Starts a nearby POI search around a point off the main thread; the screen's callback builds and
 * sends the search.
 */
public class PoiRunnable implements Runnable {

    public interface MyInterface {
        void searchNeayBy(LatLng locLatLng);
    }

    public final MyInterface myInterface;
    public final LatLng latLng;

    public PoiRunnable(MyInterface myInterface, LatLng latLng) {
        this.myInterface = myInterface;
        this.latLng = latLng;
    }

    @Override
    public void run() {
        if (myInterface != null) {
            myInterface.searchNeayBy(latLng);
        }
    }
}
