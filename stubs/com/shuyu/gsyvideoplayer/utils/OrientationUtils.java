// Stand-in for GSYVideoPlayer (not served by any registry): turns the screen with the device for a player.
// The stand-in follows no sensor, so there is nothing to listen to or release.
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class OrientationUtils {
    public OrientationUtils(Activity activity, StandardGSYVideoPlayer player) {
    }

    public void releaseListener() {
    }
}
