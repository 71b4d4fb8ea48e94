// Stand-in for the AMap 3D map SDK (its served jar needs native code the JVM cannot load).
package com.amap.api.maps.model;

import android.graphics.Point;

/**
 * A marker kept in memory and drawn by the map view.
 */
public final class Marker {
    /** The map a marker belongs to (stand-in internals: the real SDK links them natively). */
    public interface Host {
        void changed();

        void remove(Marker marker);

        void bringToTop(Marker marker);

        void showInfoWindow(Marker marker);

        void hideInfoWindow(Marker marker);

        boolean isInfoWindowShown(Marker marker);

        LatLng fromScreenLocation(Point point);
    }

    private static int count;

    private final String id;
    private Host host;
    private LatLng position;
    private Point pixelPosition;
    private BitmapDescriptor icon;
    private float anchorU, anchorV;
    private float zIndex;
    private boolean visible;
    private String title, snippet;
    private Object object;

    public Marker(MarkerOptions options, Host host) {
        this.id = "Marker" + (++count);
        this.host = host;
        position = options.position;
        icon = options.icon;
        anchorU = options.anchorU;
        anchorV = options.anchorV;
        zIndex = options.zIndex;
        visible = options.visible;
        title = options.title;
        snippet = options.snippet;
    }

    public String getId() {
        return id;
    }

    /** The marker's point; for a marker fixed to the screen, the point under it now. */
    public LatLng getPosition() {
        if (pixelPosition != null && host != null) {
            return host.fromScreenLocation(pixelPosition);
        }
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        pixelPosition = null;
        changed();
    }

    /** Fixes the marker to a point of the map view; it stays there while the map moves. */
    public void setPositionByPixels(int x, int y) {
        pixelPosition = new Point(x, y);
        changed();
    }

    /** The screen point the marker is fixed to, or null when it follows a coordinate. */
    public Point getPixelPosition() {
        return pixelPosition;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
        changed();
    }

    public void setAnchor(float u, float v) {
        anchorU = u;
        anchorV = v;
        changed();
    }

    public float getAnchorU() {
        return anchorU;
    }

    public float getAnchorV() {
        return anchorV;
    }

    public float getZIndex() {
        return zIndex;
    }

    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
        changed();
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        changed();
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSnippet() {
        return snippet;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public void setToTop() {
        if (host != null) host.bringToTop(this);
    }

    public void showInfoWindow() {
        if (host != null) host.showInfoWindow(this);
    }

    public void hideInfoWindow() {
        if (host != null) host.hideInfoWindow(this);
    }

    public boolean isInfoWindowShown() {
        return host != null && host.isInfoWindowShown(this);
    }

    public boolean isRemoved() {
        return host == null;
    }

    public void remove() {
        if (host != null) {
            Host h = host;
            host = null;
            h.remove(this);
        }
    }

    public void destroy() {
        remove();
    }

    private void changed() {
        if (host != null) host.changed();
    }
}
