// Stand-in for the Baidu Map SDK (not served by any registry).
package com.baidu.mapapi.map;

import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The map of a TextureMapView. It keeps its status, overlays, info window and my-location data in
 * memory, and calls the listeners set on it on the main looper, as the real SDK does.
 */
public class BaiduMap {
    private static final LatLng DEFAULT_TARGET = new LatLng(39.914935, 116.403119);

    public interface OnMapClickListener {
        void onMapClick(LatLng point);

        void onMapPoiClick(MapPoi poi);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnMapStatusChangeListener {
        int REASON_GESTURE = 1;
        int REASON_API_ANIMATION = 2;
        int REASON_DEVELOPER_ANIMATION = 3;

        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMyLocationClickListener {
        boolean onMyLocationClick();
    }

    final TextureMapView view;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    final List<Overlay> overlays = new ArrayList<>();
    InfoWindow infoWindow;

    private LatLng target = DEFAULT_TARGET;
    private float zoom = 12;
    private float rotate, overlook;
    private float minZoom = 4, maxZoom = 21;

    MyLocationData locationData;
    boolean myLocationEnabled;
    MyLocationConfiguration locationConfiguration;
    private boolean trafficEnabled;
    private boolean buildingsEnabled = true;

    private OnMapClickListener mapClickListener;
    OnMapLoadedCallback mapLoadedCallback;
    private OnMapStatusChangeListener statusChangeListener;
    OnMapTouchListener touchListener;
    private final List<OnMarkerClickListener> markerClickListeners = new ArrayList<>();
    private OnMyLocationClickListener myLocationClickListener;

    BaiduMap(TextureMapView view) {
        this.view = view;
    }

    // ---- status ----

    public MapStatus getMapStatus() {
        return new MapStatus(target, zoom, rotate, overlook,
                new Point(view.mapWidth() / 2, view.mapHeight() / 2), getProjection().visibleBounds());
    }

    public Projection getProjection() {
        return new Projection(target, zoom, view.mapWidth(), view.mapHeight());
    }

    public void setMapStatus(MapStatusUpdate update) {
        apply(update, OnMapStatusChangeListener.REASON_DEVELOPER_ANIMATION);
    }

    public void animateMapStatus(MapStatusUpdate update) {
        apply(update, OnMapStatusChangeListener.REASON_DEVELOPER_ANIMATION);
    }

    /**
     * durationMs is ignored here, while the real SDK plays the change over that many milliseconds.
     */
    public void animateMapStatus(MapStatusUpdate update, int durationMs) {
        apply(update, OnMapStatusChangeListener.REASON_DEVELOPER_ANIMATION);
    }

    /**
     * Jumps to the new status at once and then posts a single start, change and finish on the main
     * looper, whereas the real SDK's animateMapStatus moves the map over time and reports each
     * step through onMapStatusChange.
     */
    private void apply(MapStatusUpdate update, int reason) {
        if (update == null) {
            return;
        }
        MapStatus next = update.change.apply(getMapStatus(), view.mapWidth(), view.mapHeight());
        final MapStatus start = getMapStatus();
        moveTo(next.target, next.zoom, next.rotate, next.overlook);
        final MapStatus end = getMapStatus();
        main.post(() -> {
            notifyStart(start, reason);
            notifyChange(end);
            notifyFinish(end);
        });
    }

    void moveTo(LatLng newTarget, float newZoom, float newRotate, float newOverlook) {
        if (newTarget != null) {
            target = newTarget;
        }
        if (!Float.isNaN(newZoom)) {
            zoom = Math.max(minZoom, Math.min(maxZoom, newZoom));
        }
        rotate = newRotate;
        overlook = newOverlook;
        redraw();
    }

    void notifyStart(MapStatus status, int reason) {
        if (statusChangeListener != null) {
            statusChangeListener.onMapStatusChangeStart(status);
            statusChangeListener.onMapStatusChangeStart(status, reason);
        }
    }

    void notifyChange(MapStatus status) {
        if (statusChangeListener != null) {
            statusChangeListener.onMapStatusChange(status);
        }
    }

    void notifyFinish(MapStatus status) {
        if (statusChangeListener != null) {
            statusChangeListener.onMapStatusChangeFinish(status);
        }
    }

    public void setMaxAndMinZoomLevel(float max, float min) {
        if (max < min) {
            return;
        }
        maxZoom = max;
        minZoom = min;
        moveTo(target, zoom, rotate, overlook);
    }

    public float getMaxZoomLevel() {
        return maxZoom;
    }

    public float getMinZoomLevel() {
        return minZoom;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /** The map-data approval number; this stand-in draws no licensed map data, so it has none. */
    public String getMapApprovalNumber() {
        return null;
    }

    public void setTrafficEnabled(boolean enabled) {
        trafficEnabled = enabled;
        redraw();
    }

    public boolean isTrafficEnabled() {
        return trafficEnabled;
    }

    public void setBuildingsEnabled(boolean enabled) {
        buildingsEnabled = enabled;
    }

    // ---- overlays ----

    public Overlay addOverlay(OverlayOptions options) {
        if (options == null) {
            return null;
        }
        Overlay overlay = options.createOverlay();
        overlay.map = this;
        overlays.add(overlay);
        redraw();
        return overlay;
    }

    public List<Overlay> addOverlays(List<OverlayOptions> options) {
        List<Overlay> added = new ArrayList<>();
        if (options != null) {
            for (OverlayOptions o : options) {
                added.add(addOverlay(o));
            }
        }
        return added;
    }

    void removeOverlay(Overlay overlay) {
        overlays.remove(overlay);
        redraw();
    }

    void bringToTop(Overlay overlay) {
        if (overlays.remove(overlay)) {
            overlays.add(overlay);
            redraw();
        }
    }

    /** Removes every overlay and the info window. */
    public void clear() {
        for (Overlay o : new ArrayList<>(overlays)) {
            o.map = null;
        }
        overlays.clear();
        hideInfoWindow();
        redraw();
    }

    /** Overlays in drawing order: lowest z-index first, later additions above earlier ones. */
    List<Overlay> drawOrder() {
        List<Overlay> sorted = new ArrayList<>(overlays);
        Collections.sort(sorted, (a, b) -> Integer.compare(a.zIndex, b.zIndex));
        return sorted;
    }

    public void showInfoWindow(InfoWindow window) {
        if (window == null) {
            return;
        }
        hideInfoWindow();
        infoWindow = window;
        view.showInfoWindowView(window);
    }

    public void hideInfoWindow() {
        if (infoWindow != null) {
            view.removeInfoWindowView(infoWindow);
            infoWindow = null;
        }
    }

    // ---- my location ----

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        redraw();
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setMyLocationData(MyLocationData data) {
        locationData = data;
        if (data != null && locationConfiguration != null
                && locationConfiguration.locationMode != MyLocationConfiguration.LocationMode.NORMAL) {
            moveTo(new LatLng(data.latitude, data.longitude), zoom, rotate, overlook);
        }
        redraw();
    }

    public MyLocationData getLocationData() {
        return locationData;
    }

    public void setMyLocationConfiguration(MyLocationConfiguration configuration) {
        locationConfiguration = configuration;
        redraw();
    }

    // ---- listeners ----

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        mapLoadedCallback = callback;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusChangeListener = listener;
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        touchListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        if (listener != null && !markerClickListeners.contains(listener)) {
            markerClickListeners.add(listener);
        }
    }

    public void removeMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListeners.remove(listener);
    }

    public void setOnMyLocationClickListener(OnMyLocationClickListener listener) {
        myLocationClickListener = listener;
    }

    // ---- taps from the view ----

    void dispatchTap(Point point) {
        // Taps never reach onMapPoiClick, since this map shows no labelled places; the real SDK
        // reports a tap on a base-map label there.
        Marker marker = view.markerAt(point);
        if (marker != null) {
            for (OnMarkerClickListener l : new ArrayList<>(markerClickListeners)) {
                if (l.onMarkerClick(marker)) {
                    break;
                }
            }
            return;
        }
        if (view.isOnMyLocation(point) && myLocationClickListener != null) {
            myLocationClickListener.onMyLocationClick();
            return;
        }
        if (mapClickListener != null) {
            mapClickListener.onMapClick(getProjection().fromScreenLocation(point));
        }
    }

    LatLng target() {
        return target;
    }

    float zoom() {
        return zoom;
    }

    float rotate() {
        return rotate;
    }

    float overlook() {
        return overlook;
    }

    void redraw() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            view.post(this::redraw); // set up from a worker thread: the view is drawn on the main one
            return;
        }
        view.invalidate();
        view.requestLayout();
    }
}
