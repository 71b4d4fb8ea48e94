// Stand-in for the Baidu Map SDK (not served by any registry).
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;

/**
 * A real Android view that draws its map's markers and my-location point on a plain background (no
 * map tiles), turns drags into map moves and taps into clicks, and reports the map loaded once it
 * has been laid out.
 */
public class TextureMapView extends FrameLayout {
    private static final int LOCATION_RADIUS = 12;

    private final BaiduMap map;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean loaded;
    private boolean destroyed;
    private boolean zoomControlsShown = true;
    private boolean scaleControlShown = true;
    private Point scaleControlPosition;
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
        map = new BaiduMap(this);
    }

    public BaiduMap getMap() {
        return map;
    }

    /**
     * Does nothing in this stub, while the real view needs this call from the activity's onResume
     * to resume map rendering.
     */
    public void onResume() {
    }

    /**
     * Does nothing in this stub, while the real view pauses map rendering when the activity's
     * onPause calls it.
     */
    public void onPause() {
    }

    /** Releases the map: its overlays go and no listener is called any more. */
    public void onDestroy() {
        destroyed = true;
        map.clear();
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    /**
     * Only records the flag. This stub never draws zoom buttons, unlike the real view, which shows
     * them by default.
     */
    public void showZoomControls(boolean show) {
        zoomControlsShown = show;
    }

    /**
     * The flag is stored, but onDraw never reads it, so no scale bar ever appears here, unlike the
     * real view.
     */
    public void showScaleControl(boolean show) {
        scaleControlShown = show;
        postInvalidate(); // the app may call it from a worker thread
    }

    public void setScaleControlPosition(Point position) {
        scaleControlPosition = position;
        invalidate();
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
                if (!destroyed && map.mapLoadedCallback != null) {
                    map.mapLoadedCallback.onMapLoaded();
                }
            });
        }
    }

    // ---- info window ----

    void showInfoWindowView(InfoWindow window) {
        infoWindowView = window.view;
        if (infoWindowView.getParent() instanceof ViewGroup) {
            ((ViewGroup) infoWindowView.getParent()).removeView(infoWindowView);
        }
        addView(infoWindowView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    void removeInfoWindowView(InfoWindow window) {
        removeView(window.view);
        if (infoWindowView == window.view) {
            infoWindowView = null;
        }
    }

    private void placeInfoWindow() {
        InfoWindow window = map.infoWindow;
        if (window == null || infoWindowView == null || window.position == null) {
            return;
        }
        Point p = map.getProjection().toScreenLocation(window.position);
        int w = infoWindowView.getMeasuredWidth();
        int h = infoWindowView.getMeasuredHeight();
        int l = p.x - w / 2;
        int t = p.y + window.yOffset - h;
        infoWindowView.layout(l, t, l + w, t + h);
    }

    // ---- drawing ----

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(map.isTrafficEnabled() ? Color.rgb(232, 240, 228) : Color.rgb(242, 239, 233));
        Projection projection = map.getProjection();
        for (Overlay overlay : map.drawOrder()) {
            if (!(overlay instanceof Marker) || !overlay.visible) {
                continue;
            }
            Marker marker = (Marker) overlay;
            Bitmap bitmap = marker.icon == null ? null : marker.icon.getBitmap();
            Point p = projection.toScreenLocation(marker.position);
            if (bitmap == null || bitmap.isRecycled()) {
                continue;
            }
            Matrix m = new Matrix();
            m.postTranslate(p.x - marker.anchorX * bitmap.getWidth(), p.y - marker.anchorY * bitmap.getHeight());
            m.postRotate(-marker.rotate, p.x, p.y);
            canvas.drawBitmap(bitmap, m, paint);
        }
        MyLocationData data = map.locationData;
        if (map.myLocationEnabled && data != null) {
            Point p = projection.toScreenLocation(new LatLng(data.latitude, data.longitude));
            MyLocationConfiguration conf = map.locationConfiguration;
            Bitmap icon = conf == null || conf.customMarker == null ? null : conf.customMarker.getBitmap();
            if (icon != null && !icon.isRecycled()) {
                canvas.drawBitmap(icon, p.x - icon.getWidth() / 2f, p.y - icon.getHeight() / 2f, paint);
            } else {
                paint.setColor(Color.rgb(30, 144, 255));
                canvas.drawCircle(p.x, p.y, LOCATION_RADIUS, paint);
            }
        }
    }

    Marker markerAt(Point point) {
        Projection projection = map.getProjection();
        java.util.List<Overlay> order = map.drawOrder();
        for (int i = order.size() - 1; i >= 0; i--) {
            Overlay overlay = order.get(i);
            if (!(overlay instanceof Marker) || !overlay.visible) {
                continue;
            }
            Marker marker = (Marker) overlay;
            Bitmap bitmap = marker.icon == null ? null : marker.icon.getBitmap();
            if (bitmap == null) {
                continue;
            }
            Point p = projection.toScreenLocation(marker.position);
            float left = p.x - marker.anchorX * bitmap.getWidth();
            float top = p.y - marker.anchorY * bitmap.getHeight();
            if (point.x >= left && point.x <= left + bitmap.getWidth() && point.y >= top && point.y <= top + bitmap.getHeight()) {
                return marker;
            }
        }
        return null;
    }

    boolean isOnMyLocation(Point point) {
        MyLocationData data = map.locationData;
        if (!map.myLocationEnabled || data == null) {
            return false;
        }
        Point p = map.getProjection().toScreenLocation(new LatLng(data.latitude, data.longitude));
        int r = LOCATION_RADIUS * 2;
        return Math.abs(p.x - point.x) <= r && Math.abs(p.y - point.y) <= r;
    }

    // ---- touch ----

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (destroyed) {
            return false;
        }
        if (map.touchListener != null) {
            map.touchListener.onTouch(event);
        }
        // Only one-finger drags and taps are handled. Pinch zoom, rotation and overlook gestures
        // are ignored here, even when UiSettings enables them, whereas the real view answers those
        // gestures.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!map.getUiSettings().scrollGestures) {
                    return true;
                }
                if (!dragging && Math.hypot(event.getX() - downX, event.getY() - downY) > touchSlop) {
                    dragging = true;
                    map.notifyStart(map.getMapStatus(), BaiduMap.OnMapStatusChangeListener.REASON_GESTURE);
                }
                if (dragging) {
                    Point center = new Point((int) (mapWidth() / 2 - (event.getX() - lastX)),
                            (int) (mapHeight() / 2 - (event.getY() - lastY)));
                    map.moveTo(map.getProjection().fromScreenLocation(center), map.zoom(), map.rotate(), map.overlook());
                    lastX = event.getX();
                    lastY = event.getY();
                    map.notifyChange(map.getMapStatus());
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    dragging = false;
                    map.notifyFinish(map.getMapStatus());
                } else {
                    map.dispatchTap(new Point((int) event.getX(), (int) event.getY()));
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    map.notifyFinish(map.getMapStatus());
                }
                return true;
            default:
                return true;
        }
    }
}
