// Stand-in for the AMap 3D map SDK (its served jar needs native code the JVM cannot load).
package com.amap.api.maps.model;

/**
 * How the map's own location point is drawn. The stand-in map locates nothing by itself, so the
 * style is only kept.
 */
public class MyLocationStyle {
    public static final int LOCATION_TYPE_SHOW = 0;
    public static final int LOCATION_TYPE_LOCATE = 1;
    public static final int LOCATION_TYPE_FOLLOW = 2;
    public static final int LOCATION_TYPE_MAP_ROTATE = 3;
    public static final int LOCATION_TYPE_LOCATION_ROTATE = 4;
    public static final int LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER = 5;

    private int myLocationType = LOCATION_TYPE_LOCATION_ROTATE;
    private boolean showMyLocation = true;
    private int strokeColor;
    private int radiusFillColor;
    private float anchorU = 0.5f, anchorV = 0.5f;
    private BitmapDescriptor myLocationIcon;

    public MyLocationStyle myLocationType(int type) {
        myLocationType = type;
        return this;
    }

    public MyLocationStyle showMyLocation(boolean show) {
        showMyLocation = show;
        return this;
    }

    public MyLocationStyle strokeColor(int color) {
        strokeColor = color;
        return this;
    }

    public MyLocationStyle radiusFillColor(int color) {
        radiusFillColor = color;
        return this;
    }

    public MyLocationStyle anchor(float u, float v) {
        anchorU = u;
        anchorV = v;
        return this;
    }

    public MyLocationStyle myLocationIcon(BitmapDescriptor icon) {
        myLocationIcon = icon;
        return this;
    }

    public int getMyLocationType() {
        return myLocationType;
    }

    public boolean isMyLocationShowing() {
        return showMyLocation;
    }
}
