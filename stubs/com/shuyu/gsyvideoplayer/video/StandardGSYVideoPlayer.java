// Stand-in for GSYVideoPlayer (not served by any registry; the real one decodes with native ijkplayer).
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

/**
 * A real view with the player's layout (getLayoutId(), or a plain top bar of back button and
 * title), its back and title views, and its play state; it decodes nothing, so a started video
 * stays at "preparing" and shows its title only.
 */
public class StandardGSYVideoPlayer extends FrameLayout {
    /**
     * Only three of the library's states are declared; as nothing plays, getCurrentState gives one
     * of these and never the library's playing state.
     */
    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PAUSE = 5;

    private ImageView backButton;
    private TextView titleTextView;
    private String url;
    private String title;
    private int state = CURRENT_STATE_NORMAL;
    private int stateBeforePause = CURRENT_STATE_NORMAL;
    private boolean ifCurrentIsFullscreen;
    private VideoAllCallBack videoAllCallBack;
    /**
     * These flags are stored but nothing here reads them, while the library uses them for touch
     * gestures and full-screen handling.
     */
    private boolean touchWiget = true;
    private boolean touchWigetFull = true;
    private boolean needOrientationUtils = true;
    private boolean needAutoAdaptation;

    public StandardGSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context);
        ifCurrentIsFullscreen = fullFlag != null && fullFlag;
        init(context);
    }

    public StandardGSYVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            LayoutInflater.from(context).inflate(layoutId, this);
            View back = findByName(context, "back");
            View title = findByName(context, "title");
            backButton = back instanceof ImageView ? (ImageView) back : null;
            titleTextView = title instanceof TextView ? (TextView) title : null;
        }
        if (backButton == null || titleTextView == null) {
            LinearLayout top = new LinearLayout(context);
            top.setOrientation(LinearLayout.HORIZONTAL);
            if (backButton == null) {
                backButton = new ImageView(context);
                backButton.setImageResource(android.R.drawable.ic_media_previous);
                top.addView(backButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            if (titleTextView == null) {
                titleTextView = new TextView(context);
                top.addView(titleTextView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
            addView(top, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /** The library's layouts name their views back and title; a layout of the app uses the same ids. */
    private View findByName(Context context, String name) {
        int id = getResources().getIdentifier(name, "id", context.getPackageName());
        return id == 0 ? null : findViewById(id);
    }

    /** The player's layout; 0 builds the plain default one. */
    public int getLayoutId() {
        return 0;
    }

    /** A double tap on the player; the stand-in plays nothing, so there is nothing to pause or resume. */
    public void touchDoubleUp(MotionEvent e) {
    }

    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        this.url = url;
        this.title = title;
        titleTextView.setText(title);
        return true;
    }

    public void startPlayLogic() {
        if (url == null) {
            return;
        }
        GSYVideoManager.setCurrent(this);
        state = CURRENT_STATE_PREPAREING;
        if (videoAllCallBack != null) {
            videoAllCallBack.onStartPrepared(url, title, this);
        }
    }

    public void onVideoPause() {
        // This only records the state, unlike the library, which pauses playback; nothing is
        // playing here to halt.
        if (state != CURRENT_STATE_PAUSE) {
            stateBeforePause = state;
            state = CURRENT_STATE_PAUSE;
        }
    }

    public void onVideoResume() {
        if (state == CURRENT_STATE_PAUSE) {
            state = stateBeforePause;
        }
    }

    public void release() {
        // This only resets the state, unlike the library, which also frees its media player.
        state = CURRENT_STATE_NORMAL;
    }

    public int getCurrentState() {
        return state;
    }

    public String getUrl() {
        return url;
    }

    public ImageView getBackButton() {
        return backButton;
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    public StandardGSYVideoPlayer getCurrentPlayer() {
        return this;
    }

    public boolean isIfCurrentIsFullscreen() {
        return ifCurrentIsFullscreen;
    }

    public void setIfCurrentIsFullscreen(boolean fullscreen) {
        ifCurrentIsFullscreen = fullscreen;
    }

    /** Milliseconds; 0 as nothing is decoded. */
    public int getDuration() {
        return 0;
    }

    public int getCurrentPositionWhenPlaying() {
        // Fixed at 0, as no video advances here.
        return 0;
    }

    public void setVideoAllCallBack(VideoAllCallBack callBack) {
        videoAllCallBack = callBack;
    }

    public VideoAllCallBack getVideoAllCallBack() {
        return videoAllCallBack;
    }

    public void setIsTouchWiget(boolean touchWiget) {
        this.touchWiget = touchWiget;
    }

    public void setIsTouchWigetFull(boolean touchWigetFull) {
        this.touchWigetFull = touchWigetFull;
    }

    public void setNeedOrientationUtils(boolean needOrientationUtils) {
        this.needOrientationUtils = needOrientationUtils;
    }

    public void setNeedAutoAdaptation(boolean needAutoAdaptation) {
        this.needAutoAdaptation = needAutoAdaptation;
    }
}
