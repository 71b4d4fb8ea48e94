/*
 * GSYVideoPlayer standard player that swaps in its own layout resource and makes double-tap
 * handling a no-op; everything else is inherited.
 */
package com.zenvetia.xdpark.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.zenvetia.xdpark.R;

public class MyStandardGSYVideoPlayer extends StandardGSYVideoPlayer {

    public MyStandardGSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public MyStandardGSYVideoPlayer(Context context) {
        super(context);
    }

    public MyStandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The player inflates the layout id returned here instead of its default one.
     */
    @Override
    public int getLayoutId() {
    return R.layout.xyh_video_layout_standard;
    }

    // 屏蔽双击
    @Override
    public void touchDoubleUp(MotionEvent e) {
    }
}
