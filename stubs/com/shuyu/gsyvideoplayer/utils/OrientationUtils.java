// Stand-in for GSYVideoPlayer (not served by any registry).
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * Turns the screen with the device for a player. The stand-in follows no sensor, so there is
 * nothing to listen to or release.
 */
public class OrientationUtils {
    public OrientationUtils(Activity activity, StandardGSYVideoPlayer player) {
    }

    public void releaseListener() {
    }
}
