/*
 * The pin at the centre of the map that marks the spot being searched around. While the search
 * runs the pin hops up and down (startLoadingAnima / stopLoadingAnima); transactionAnimWithMarker
 * drops it back onto the spot and returns that animation (null when it already rests there), and
 * startRippleAnima sends a ring out from the spot.
 */
package com.zenvetia.xdpark.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.zenvetia.xdpark.R;

public class SpotMarkerView extends FrameLayout {

    public static final long HOP_DURATION = 300L;
    public static final long RIPPLE_DURATION = 600L;

    public final ImageView ivMarker;
    public final View ripple;
    /**
     * Hop height in pixels: 12 dp, or 36 px at density 3.
     */
    public final int hopHeight;
    public ObjectAnimator loadingAnimator;

    public SpotMarkerView(Context context) {
        this(context, null);
    }

    public SpotMarkerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        hopHeight = (int) (12 * density);
        // The ring's diameter, 36 dp (108 px at density 3).
        int rippleSize = (int) (36 * density);
        GradientDrawable ring = new GradientDrawable();
        ring.setShape(GradientDrawable.OVAL);
        ring.setColor(ContextCompat.getColor(context, R.color.colorPrimary));
        ripple = new View(context);
        ripple.setBackground(ring);
        // The ring stays invisible until startRippleAnima fades it in and out.
        ripple.setAlpha(0f);
        addView(ripple, new LayoutParams(rippleSize, rippleSize, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM));
        ivMarker = new ImageView(context);
        ivMarker.setImageResource(R.drawable.map_select);
        LayoutParams markerParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        // Both children sit at the bottom centre, and lifting the marker by half the ring's size
        // (54 px at density 3) puts its foot at the ring's centre.
        markerParams.bottomMargin = rippleSize / 2;
        addView(ivMarker, markerParams);
    }

    /**
     * 标记上下跳动 (搜索中)
     */
    public void startLoadingAnima() {
        // Cancelling the running hop first keeps two animators from driving translationY at the
        // same time.
        stopLoadingAnima();
        // Negative translation moves the marker up. With REVERSE each 300 ms leg goes 0 to -hop
        // and back again, without end.
        loadingAnimator = ObjectAnimator.ofFloat(ivMarker, View.TRANSLATION_Y, 0, -hopHeight);
        loadingAnimator.setDuration(HOP_DURATION);
        loadingAnimator.setRepeatCount(ValueAnimator.INFINITE);
        loadingAnimator.setRepeatMode(ValueAnimator.REVERSE);
        loadingAnimator.start();
    }

    public void stopLoadingAnima() {
        if (loadingAnimator != null) {
            // Cancelling leaves the marker wherever the hop was, often above the spot, and
            // transactionAnimWithMarker brings it back down.
            loadingAnimator.cancel();
            loadingAnimator = null;
        }
    }

    /**
     * 标记落回原处; 已在原处时为 null
     */
    public Animator transactionAnimWithMarker() {
        // Only an exact 0 offset counts as resting; any offset left by a cancelled hop gets a
        // drop.
        if (ivMarker.getTranslationY() == 0f) {
            return null;
        }
        // The drop runs from the current offset, e.g. -20 px, to 0 in 300 ms and is already
        // started when it is returned.
        ObjectAnimator drop = ObjectAnimator.ofFloat(ivMarker, View.TRANSLATION_Y, ivMarker.getTranslationY(), 0);
        drop.setDuration(HOP_DURATION);
        drop.start();
        return drop;
    }

    /**
     * 标记处扩散一圈波纹
     */
    public void startRippleAnima() {
        // Setting the start values before the set begins makes the ring appear at once at a fifth
        // of its size and 60% opaque.
        ripple.setScaleX(0.2f);
        ripple.setScaleY(0.2f);
        ripple.setAlpha(0.6f);
        AnimatorSet set = new AnimatorSet();
        // The ring grows to full size while fading to 0, so it is invisible again when the set
        // ends.
        set.playTogether(ObjectAnimator.ofFloat(ripple, View.SCALE_X, 0.2f, 1f),
                ObjectAnimator.ofFloat(ripple, View.SCALE_Y, 0.2f, 1f),
                ObjectAnimator.ofFloat(ripple, View.ALPHA, 0.6f, 0f));
        // The set's duration applies to each of its three animators.
        set.setDuration(RIPPLE_DURATION);
        set.start();
    }
}
