// Stand-in for the Baidu Map SDK (not served by any registry).
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

/**
 * Converts between coordinates and map-view pixels with a Web Mercator projection centred on the
 * map status target.
 */
public final class Projection {
    private static final double TILE = 256;
    private final double centerX, centerY, worldSize;
    private final int width, height;

    /**
     * Only the target, zoom and view size shape this mapping. Map rotation and overlook are
     * ignored here, whereas the real projection takes them into account.
     */
    Projection(LatLng target, float zoom, int width, int height) {
        this.worldSize = TILE * Math.pow(2, zoom);
        this.width = width;
        this.height = height;
        this.centerX = worldX(target.longitude);
        this.centerY = worldY(target.latitude);
    }

    private double worldX(double lng) {
        return (lng + 180) / 360 * worldSize;
    }

    private double worldY(double lat) {
        double s = Math.sin(Math.toRadians(Math.max(-85, Math.min(85, lat))));
        return (0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI)) * worldSize;
    }

    public Point toScreenLocation(LatLng point) {
        if (point == null) return null;
        return new Point((int) Math.round(width / 2.0 + worldX(point.longitude) - centerX),
                (int) Math.round(height / 2.0 + worldY(point.latitude) - centerY));
    }

    public LatLng fromScreenLocation(Point point) {
        if (point == null) return null;
        double x = centerX + point.x - width / 2.0;
        double y = centerY + point.y - height / 2.0;
        double lng = x / worldSize * 360 - 180;
        double n = Math.PI - 2 * Math.PI * y / worldSize;
        double lat = Math.toDegrees(Math.atan(Math.sinh(n)));
        return new LatLng(lat, lng);
    }

    LatLngBounds visibleBounds() {
        return new LatLngBounds.Builder()
                .include(fromScreenLocation(new Point(0, 0)))
                .include(fromScreenLocation(new Point(width, height)))
                .build();
    }

    static float zoomToFit(LatLngBounds bounds, int width, int height) {
        double dx = Math.abs(bounds.northeast.longitude - bounds.southwest.longitude) / 360;
        double ne = new Projection(new LatLng(0, 0), 0, 1, 1).worldY(bounds.northeast.latitude);
        double sw = new Projection(new LatLng(0, 0), 0, 1, 1).worldY(bounds.southwest.latitude);
        double dy = Math.abs(sw - ne) / TILE;
        double zx = dx <= 0 ? 21 : Math.log(width / (TILE * dx)) / Math.log(2);
        double zy = dy <= 0 ? 21 : Math.log(height / (TILE * dy)) / Math.log(2);
        return (float) Math.floor(Math.min(zx, zy));
    }
}
