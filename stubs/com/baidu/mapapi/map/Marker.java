// Stand-in for the Baidu Map SDK (not served by any registry): a marker kept in memory and drawn by the map view.
package com.baidu.mapapi.map;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.animation.Animation;
import com.baidu.mapapi.animation.AnimationSet;
import com.baidu.mapapi.animation.Transformation;
import com.baidu.mapapi.model.LatLng;

/**
 * Marker animations here are timed callbacks only: when the duration ends, the marker jumps to the
 * last point of any Transformation. Scale animations change nothing, and cancel or repeat are
 * never reported. The real SDK draws each animation frame by frame.
 */
public final class Marker extends Overlay {
    LatLng position;
    BitmapDescriptor icon;
    float anchorX = 0.5f, anchorY = 1.0f;
    String title;
    float rotate;
    boolean draggable;
    private Animation animation;

    Marker() {
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        if (position == null) {
            throw new IllegalArgumentException("marker's position can not be null");
        }
        this.position = position;
        changed();
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void setIcon(BitmapDescriptor icon) {
        if (icon == null) {
            throw new IllegalArgumentException("marker's icon can not be null");
        }
        this.icon = icon;
        changed();
    }

    public void setAnchor(float anchorX, float anchorY) {
        this.anchorX = anchorX;
        this.anchorY = anchorY;
        changed();
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public float getRotate() {
        return rotate;
    }

    public void setRotate(float rotate) {
        this.rotate = rotate;
        changed();
    }

    /** Puts this marker above every other overlay. */
    public void setToTop() {
        if (map != null) {
            map.bringToTop(this);
        }
    }

    public void showInfoWindow(InfoWindow infoWindow) {
        if (map != null) {
            map.showInfoWindow(infoWindow);
        }
    }

    public void hideInfoWindow() {
        if (map != null) {
            map.hideInfoWindow();
        }
    }

    public void setAnimation(Animation animation) {
        this.animation = animation;
    }

    /**
     * Plays the animation set by setAnimation: its listener hears the start at once and the end
     * after its duration, when the marker stands at the last point of any move in it.
     */
    public void startAnimation() {
        final Animation played = animation;
        if (played == null) {
            return;
        }
        final Animation.AnimationListener listener = played.getAnimationListener();
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> {
            if (listener != null) listener.onAnimationStart();
        });
        handler.postDelayed(() -> {
            LatLng end = endPoint(played);
            if (end != null) {
                position = end;
                changed();
            }
            if (listener != null) listener.onAnimationEnd();
        }, played.getDuration());
    }

    private static LatLng endPoint(Animation animation) {
        if (animation instanceof Transformation) {
            return ((Transformation) animation).getEndPoint();
        }
        if (animation instanceof AnimationSet) {
            LatLng end = null;
            for (Animation a : ((AnimationSet) animation).getAnimations()) {
                LatLng e = endPoint(a);
                if (e != null) end = e;
            }
            return end;
        }
        return null;
    }
}
