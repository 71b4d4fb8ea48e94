// Stand-in for PhotoView (com.bm.library, not served by any registry): an ImageView that can be pinched to zoom.
package com.bm.library;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/** After {@link #enable()}, two fingers scale the picture between 1x and 3x. */
public class PhotoView extends AppCompatImageView {

    private static final float MAX_SCALE = 3f;

    private boolean enabled;
    private final ScaleGestureDetector scaleDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scaleDetector = new ScaleGestureDetector(context,
                new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    @Override
                    public boolean onScale(ScaleGestureDetector detector) {
                        float scale = Math.max(1f,
                                Math.min(MAX_SCALE, getScaleX() * detector.getScaleFactor()));
                        setScaleX(scale);
                        setScaleY(scale);
                        return true;
                    }
                });
    }

    /** Turns zooming on. */
    public void enable() {
        enabled = true;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (enabled) {
            scaleDetector.onTouchEvent(event);
            if (scaleDetector.isInProgress()) {
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
