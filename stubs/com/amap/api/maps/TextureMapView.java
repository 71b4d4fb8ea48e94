// Stand-in for the AMap 3D map SDK (its served jar needs native code the JVM cannot load).
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.amap.api.maps.model.Marker;

import java.util.List;

/**
 * A real Android view that draws its map's markers on a plain background (no map tiles), turns
 * drags into camera moves and taps into clicks, and reports the map loaded once it has been laid
 * out.
 */
public class TextureMapView extends FrameLayout {
    private final AMap map;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean loaded;
    private boolean destroyed;
    private View infoWindowView;
    private float downX, downY, lastX, lastY;
    private boolean dragging;
    private final int touchSlop;

    public TextureMapView(Context context) {
        this(context, null);
    }

    public TextureMapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextureMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        map = new AMap(this);
    }

    public AMap getMap() {
        return map;
    }

    /**
     * This and the next four lifecycle methods do nothing here, whereas the real map view needs
     * them forwarded from its host to create, pause, resume and save the map.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onLowMemory() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    /** Releases the map: its markers go and no listener is called any more. */
    public void onDestroy() {
        destroyed = true;
        map.clear();
    }

    int mapWidth() {
        return getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
    }

    int mapHeight() {
        return getHeight() > 0 ? getHeight() : getResources().getDisplayMetrics().heightPixels;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        placeInfoWindow();
        if (!loaded && right > left && bottom > top) {
            loaded = true;
            post(() -> {
                if (!destroyed && map.mapLoadedListener != null) {
                    map.mapLoadedListener.onMapLoaded();
                }
            });
        }
    }

    void showInfoWindowView(View window) {
        removeInfoWindowView();
        infoWindowView = window;
        if (window.getParent() instanceof ViewGroup) {
            ((ViewGroup) window.getParent()).removeView(window);
        }
        addView(window, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    void removeInfoWindowView() {
        if (infoWindowView != null) {
            removeView(infoWindowView);
            infoWindowView = null;
        }
    }

    private Point screenPoint(Marker marker, Projection projection) {
        Point fixed = marker.getPixelPosition();
        return fixed != null ? fixed : projection.toScreenLocation(marker.getPosition());
    }

    private void placeInfoWindow() {
        Marker marker = map.infoWindowMarker;
        if (marker == null || infoWindowView == null) {
            return;
        }
        Point p = screenPoint(marker, map.getProjection());
        Bitmap icon = marker.getIcon() == null ? null : marker.getIcon().getBitmap();
        int iconTop = icon == null ? p.y : (int) (p.y - marker.getAnchorV() * icon.getHeight());
        int w = infoWindowView.getMeasuredWidth();
        int h = infoWindowView.getMeasuredHeight();
        infoWindowView.layout(p.x - w / 2, iconTop - h, p.x - w / 2 + w, iconTop);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Only a flat colour is painted, tinted when traffic is on, where the real SDK draws map
        // tiles and traffic lines.
        canvas.drawColor(map.isTrafficEnabled() ? Color.rgb(232, 240, 228) : Color.rgb(242, 239, 233));
        Projection projection = map.getProjection();
        for (Marker marker : map.drawOrder()) {
            Bitmap bitmap = marker.getIcon() == null ? null : marker.getIcon().getBitmap();
            if (!marker.isVisible() || bitmap == null || bitmap.isRecycled()) {
                continue;
            }
            Point p = screenPoint(marker, projection);
            canvas.drawBitmap(bitmap, p.x - marker.getAnchorU() * bitmap.getWidth(),
                    p.y - marker.getAnchorV() * bitmap.getHeight(), paint);
        }
    }

    Marker markerAt(Point point) {
        Projection projection = map.getProjection();
        List<Marker> order = map.drawOrder();
        for (int i = order.size() - 1; i >= 0; i--) {
            Marker marker = order.get(i);
            Bitmap bitmap = marker.getIcon() == null ? null : marker.getIcon().getBitmap();
            if (!marker.isVisible() || bitmap == null) {
                continue;
            }
            Point p = screenPoint(marker, projection);
            float left = p.x - marker.getAnchorU() * bitmap.getWidth();
            float top = p.y - marker.getAnchorV() * bitmap.getHeight();
            if (point.x >= left && point.x <= left + bitmap.getWidth() && point.y >= top && point.y <= top + bitmap.getHeight()) {
                return marker;
            }
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (destroyed) {
            return false;
        }
        map.dispatchTouch(event);
        // Only one-finger drags and taps are handled, so the pinch-zoom, rotate and tilt gestures
        // of the real SDK have no counterpart here and those UiSettings flags change nothing.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!map.getUiSettings().scrollGesturesEnabled) {
                    return true;
                }
                if (!dragging && Math.hypot(event.getX() - downX, event.getY() - downY) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    Point center = new Point((int) (mapWidth() / 2 - (event.getX() - lastX)),
                            (int) (mapHeight() / 2 - (event.getY() - lastY)));
                    map.moveTarget(map.getProjection().fromScreenLocation(center));
                    lastX = event.getX();
                    lastY = event.getY();
                    map.notifyCamera(map.getCameraPosition(), false);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    map.notifyCamera(map.getCameraPosition(), true);
                } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    map.dispatchTap(new Point((int) event.getX(), (int) event.getY()));
                }
                return true;
            default:
                return true;
        }
    }
}
