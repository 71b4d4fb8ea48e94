// Stand-in for the AMap 3D map SDK (its served jar needs native code the JVM cannot load).
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.VisibleRegion;

/**
 * Converts between coordinates and map-view pixels with a Web Mercator projection centred on the
 * camera target.
 */
public class Projection {
    private static final double TILE = 256;
    private final double centerX, centerY, worldSize;
    private final int width, height;

    /**
     * Tilt and bearing are not used, so pixels are placed as for a flat, north-up camera, unlike
     * the real SDK, whose projection follows both.
     */
    Projection(LatLng target, float zoom, int width, int height) {
        this.worldSize = TILE * Math.pow(2, zoom);
        this.width = width;
        this.height = height;
        this.centerX = worldX(target.longitude, worldSize);
        this.centerY = worldY(target.latitude, worldSize);
    }

    private static double worldX(double lng, double worldSize) {
        return (lng + 180) / 360 * worldSize;
    }

    private static double worldY(double lat, double worldSize) {
        double s = Math.sin(Math.toRadians(Math.max(-85, Math.min(85, lat))));
        return (0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI)) * worldSize;
    }

    public Point toScreenLocation(LatLng point) {
        if (point == null) return null;
        return new Point((int) Math.round(width / 2.0 + worldX(point.longitude, worldSize) - centerX),
                (int) Math.round(height / 2.0 + worldY(point.latitude, worldSize) - centerY));
    }

    public LatLng fromScreenLocation(Point point) {
        if (point == null) return null;
        double x = centerX + point.x - width / 2.0;
        double y = centerY + point.y - height / 2.0;
        double lng = x / worldSize * 360 - 180;
        double n = Math.PI - 2 * Math.PI * y / worldSize;
        return new LatLng(Math.toDegrees(Math.atan(Math.sinh(n))), lng);
    }

    public VisibleRegion getVisibleRegion() {
        LatLng farLeft = fromScreenLocation(new Point(0, 0));
        LatLng farRight = fromScreenLocation(new Point(width, 0));
        LatLng nearLeft = fromScreenLocation(new Point(0, height));
        LatLng nearRight = fromScreenLocation(new Point(width, height));
        LatLngBounds bounds = LatLngBounds.builder().include(farLeft).include(nearRight).build();
        return new VisibleRegion(nearLeft, nearRight, farLeft, farRight, bounds);
    }

    static float zoomToFit(LatLngBounds bounds, int width, int height) {
        double dx = Math.abs(bounds.northeast.longitude - bounds.southwest.longitude) / 360;
        double dy = Math.abs(worldY(bounds.southwest.latitude, 1) - worldY(bounds.northeast.latitude, 1));
        double zx = dx <= 0 ? 20 : Math.log(width / (TILE * dx)) / Math.log(2);
        double zy = dy <= 0 ? 20 : Math.log(height / (TILE * dy)) / Math.log(2);
        return (float) Math.floor(Math.min(zx, zy));
    }
}
