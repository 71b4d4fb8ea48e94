// Stand-in for the Baidu Map SDK (not served by any registry): base of marker animations.
package com.baidu.mapapi.animation;

import android.view.animation.Interpolator;

/**
 * Only stores these settings; no code here applies the interpolator, which the real SDK uses to
 * ease playback.
 */
public abstract class Animation {
    long duration = 500;
    Interpolator interpolator;
    AnimationListener listener;

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getDuration() {
        return duration;
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    public void setAnimationListener(AnimationListener listener) {
        this.listener = listener;
    }

    public AnimationListener getAnimationListener() {
        return listener;
    }

    public interface AnimationListener {
        void onAnimationStart();

        void onAnimationEnd();

        void onAnimationCancel();

        void onAnimationRepeat();
    }
}
