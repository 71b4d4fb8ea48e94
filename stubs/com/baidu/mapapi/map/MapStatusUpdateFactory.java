// Stand-in for the Baidu Map SDK (not served by any registry): the ways to move or zoom the map.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public final class MapStatusUpdateFactory {
    public static MapStatusUpdate newMapStatus(final MapStatus status) {
        return new MapStatusUpdate((current, w, h) -> {
            MapStatus.Builder b = new MapStatus.Builder(current);
            if (status.target != null) b.target(status.target);
            if (!Float.isNaN(status.zoom)) b.zoom(status.zoom);
            b.rotate(status.rotate).overlook(status.overlook);
            if (status.targetScreen != null) b.targetScreen(status.targetScreen);
            return b.build();
        });
    }

    public static MapStatusUpdate newLatLng(final LatLng target) {
        return new MapStatusUpdate((current, w, h) -> new MapStatus.Builder(current).target(target).build());
    }

    public static MapStatusUpdate newLatLngZoom(final LatLng target, final float zoom) {
        return new MapStatusUpdate((current, w, h) -> new MapStatus.Builder(current).target(target).zoom(zoom).build());
    }

    public static MapStatusUpdate zoomTo(final float zoom) {
        return new MapStatusUpdate((current, w, h) -> new MapStatus.Builder(current).zoom(zoom).build());
    }

    public static MapStatusUpdate zoomBy(final float amount) {
        return new MapStatusUpdate((current, w, h) -> new MapStatus.Builder(current).zoom(current.zoom + amount).build());
    }

    public static MapStatusUpdate zoomIn() {
        return zoomBy(1);
    }

    public static MapStatusUpdate zoomOut() {
        return zoomBy(-1);
    }

    /** Centres the bounds and picks the largest zoom at which they fit the map view. */
    public static MapStatusUpdate newLatLngBounds(final LatLngBounds bounds) {
        return new MapStatusUpdate((current, w, h) -> {
            if (bounds == null) return current;
            float zoom = Projection.zoomToFit(bounds, w, h);
            return new MapStatus.Builder(current).target(bounds.getCenter()).zoom(zoom).build();
        });
    }
}
