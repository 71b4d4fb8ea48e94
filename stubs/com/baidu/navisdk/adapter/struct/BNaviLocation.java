// Stand-in for the Baidu Navigation SDK (not served by any registry): the vehicle position during guidance.
package com.baidu.navisdk.adapter.struct;

public class BNaviLocation {
    private final double latitude;
    private final double longitude;

    public BNaviLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
