// Stand-in for the AMap 3D map SDK (its served jar needs native code the JVM cannot load).
package com.amap.api.maps;

import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The map of a TextureMapView. It keeps its camera, markers and info window in memory and calls
 * the listeners set on it on the main looper, as the real SDK does.
 */
public class AMap {
    private static final LatLng DEFAULT_TARGET = new LatLng(39.90923, 116.397428);

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    final TextureMapView view;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    final List<Marker> markers = new ArrayList<>();
    Marker infoWindowMarker;
    InfoWindowAdapter infoWindowAdapter;

    private CameraPosition camera = new CameraPosition(DEFAULT_TARGET, 10, 0, 0);
    private float minZoom = 3, maxZoom = 20;
    private boolean trafficEnabled;
    private boolean myLocationEnabled;
    private MyLocationStyle myLocationStyle;

    private OnMapClickListener mapClickListener;
    private OnMapTouchListener touchListener;
    OnMapLoadedListener mapLoadedListener;
    private OnCameraChangeListener cameraChangeListener;
    private OnMarkerClickListener markerClickListener;

    private final Marker.Host host = new Marker.Host() {
        @Override
        public void changed() {
            redraw();
        }

        @Override
        public void remove(Marker marker) {
            markers.remove(marker);
            if (infoWindowMarker == marker) {
                hideInfoWindow(marker);
            }
            redraw();
        }

        @Override
        public void bringToTop(Marker marker) {
            if (markers.remove(marker)) {
                markers.add(marker);
                redraw();
            }
        }

        @Override
        public void showInfoWindow(Marker marker) {
            View window = null;
            if (infoWindowAdapter != null) {
                window = infoWindowAdapter.getInfoWindow(marker);
                if (window == null) {
                    window = infoWindowAdapter.getInfoContents(marker);
                }
            }
            // With no adapter, or an adapter that returns null for both views, no window appears
            // in this stub, whereas the real SDK falls back to its default window showing the
            // marker's title and snippet.
            if (window == null) {
                return;
            }
            hideInfoWindow(infoWindowMarker);
            infoWindowMarker = marker;
            view.showInfoWindowView(window);
        }

        @Override
        public void hideInfoWindow(Marker marker) {
            if (marker != null && marker == infoWindowMarker) {
                infoWindowMarker = null;
                view.removeInfoWindowView();
            }
        }

        @Override
        public boolean isInfoWindowShown(Marker marker) {
            return marker != null && marker == infoWindowMarker;
        }

        @Override
        public LatLng fromScreenLocation(Point point) {
            return getProjection().fromScreenLocation(point);
        }
    };

    AMap(TextureMapView view) {
        this.view = view;
    }

    // ---- camera ----

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public Projection getProjection() {
        return new Projection(camera.target, camera.zoom, view.mapWidth(), view.mapHeight());
    }

    public void moveCamera(CameraUpdate update) {
        if (update == null) {
            return;
        }
        apply(update);
        final CameraPosition end = camera;
        main.post(() -> notifyCamera(end, true));
    }

    public void animateCamera(CameraUpdate update) {
        animateCamera(update, 250, null);
    }

    public void animateCamera(CameraUpdate update, CancelableCallback callback) {
        animateCamera(update, 250, callback);
    }

    /** Moves the camera; the listener and callback hear the end after duration milliseconds. */
    public void animateCamera(CameraUpdate update, long duration, final CancelableCallback callback) {
        if (update == null) {
            return;
        }
        // The camera jumps to the end position at once, and the listener hears only that end,
        // unlike the real SDK, which moves the camera over the duration and reports the positions
        // in between.
        apply(update);
        final CameraPosition end = camera;
        main.postDelayed(() -> {
            notifyCamera(end, true);
            if (callback != null) {
                callback.onFinish();
            }
        }, Math.max(0, duration));
    }

    private void apply(CameraUpdate update) {
        CameraPosition next = update.change.apply(camera, view.mapWidth(), view.mapHeight());
        LatLng target = next.target == null ? camera.target : next.target;
        float zoom = Math.max(minZoom, Math.min(maxZoom, next.zoom));
        camera = new CameraPosition(target, zoom, next.tilt, next.bearing);
        redraw();
    }

    void moveTarget(LatLng target) {
        camera = new CameraPosition(target, camera.zoom, camera.tilt, camera.bearing);
        redraw();
    }

    void notifyCamera(CameraPosition position, boolean finished) {
        if (cameraChangeListener == null) {
            return;
        }
        cameraChangeListener.onCameraChange(position);
        if (finished) {
            cameraChangeListener.onCameraChangeFinish(position);
        }
    }

    public float getMaxZoomLevel() {
        return maxZoom;
    }

    public float getMinZoomLevel() {
        return minZoom;
    }

    public void setMaxZoomLevel(float zoom) {
        maxZoom = zoom;
    }

    public void setMinZoomLevel(float zoom) {
        minZoom = zoom;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setTrafficEnabled(boolean enabled) {
        trafficEnabled = enabled;
        redraw();
    }

    public boolean isTrafficEnabled() {
        return trafficEnabled;
    }

    /** Turns the map's own location layer on or off; the stand-in map locates nothing by itself. */
    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
    }

    public MyLocationStyle getMyLocationStyle() {
        return myLocationStyle;
    }

    // ---- markers ----

    public Marker addMarker(MarkerOptions options) {
        if (options == null) {
            return null;
        }
        Marker marker = new Marker(options, host);
        markers.add(marker);
        redraw();
        return marker;
    }

    /**
     * The moveToCenter flag is ignored here, whereas the real SDK moves the camera to show the
     * added markers when it is true.
     */
    public ArrayList<Marker> addMarkers(ArrayList<MarkerOptions> options, boolean moveToCenter) {
        ArrayList<Marker> added = new ArrayList<>();
        if (options != null) {
            for (MarkerOptions o : options) {
                added.add(addMarker(o));
            }
        }
        return added;
    }

    public List<Marker> getMapScreenMarkers() {
        // Every marker is returned, including those off screen, unlike the real SDK, which returns
        // only the markers inside the visible area.
        return new ArrayList<>(markers);
    }

    /** Removes every marker and the info window. */
    public void clear() {
        for (Marker m : new ArrayList<>(markers)) {
            m.remove();
        }
        markers.clear();
        redraw();
    }

    public void clear(boolean keepMyLocation) {
        clear();
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    /** Markers in drawing order: lowest z-index first, later additions above earlier ones. */
    List<Marker> drawOrder() {
        List<Marker> sorted = new ArrayList<>(markers);
        Collections.sort(sorted, (a, b) -> Float.compare(a.getZIndex(), b.getZIndex()));
        return sorted;
    }

    // ---- listeners ----

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        touchListener = listener;
    }

    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        mapLoadedListener = listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    void dispatchTouch(MotionEvent event) {
        if (touchListener != null) {
            touchListener.onTouch(event);
        }
    }

    void dispatchTap(Point point) {
        Marker marker = view.markerAt(point);
        if (marker != null) {
            boolean handled = markerClickListener != null && markerClickListener.onMarkerClick(marker);
            if (!handled) {
                host.showInfoWindow(marker);
            }
            return;
        }
        if (mapClickListener != null) {
            mapClickListener.onMapClick(getProjection().fromScreenLocation(point));
        }
    }

    void redraw() {
        view.invalidate();
        view.requestLayout();
    }
}
