// Stand-in for GSYVideoPlayer (not served by any registry).
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * Plays the videos of a list in one shared player, which it moves into the playing row, a small
 * floating window or full screen.
 */
public class GSYVideoHelper {
    private final Context context;
    private final StandardGSYVideoPlayer player;
    private GSYVideoHelperBuilder builder = new GSYVideoHelperBuilder();
    private int playPosition = -1;
    private String playTag = "";
    private ViewGroup listContainer;
    private boolean small;
    private boolean full;

    public GSYVideoHelper(Context context) {
        this(context, new StandardGSYVideoPlayer(context));
    }

    public GSYVideoHelper(Context context, StandardGSYVideoPlayer player) {
        this.context = context;
        this.player = player;
    }

    public StandardGSYVideoPlayer getGsyVideoPlayer() {
        return player;
    }

    public void setGsyVideoOptionBuilder(GSYVideoHelperBuilder builder) {
        this.builder = builder;
    }

    public GSYVideoHelperBuilder getGsyVideoOptionBuilder() {
        return builder;
    }

    public int getPlayPosition() {
        return playPosition;
    }

    public String getPlayTAG() {
        return playTag;
    }

    public void setPlayPositionAndTag(int position, String tag) {
        playPosition = position;
        playTag = tag;
    }

    public boolean isSmall() {
        return small;
    }

    public boolean isFull() {
        return full;
    }

    /**
     * Binds a list row: the row at the playing position and tag gets the player in container and
     * hides its cover and play button; every other row shows them and no player.
     */
    public void addVideoPlayer(int position, View cover, String tag, ViewGroup container, View playButton) {
        boolean playing = position == playPosition && tag != null && tag.equals(playTag);
        if (playing) {
            if (!small && !full) {
                moveTo(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            listContainer = container;
            if (cover != null) cover.setVisibility(View.GONE);
            if (playButton != null) playButton.setVisibility(View.GONE);
        } else {
            if (container != null && player.getParent() == container) {
                container.removeView(player);
            }
            if (cover != null) cover.setVisibility(View.VISIBLE);
            if (playButton != null) playButton.setVisibility(View.VISIBLE);
        }
    }

    /** Starts the builder's video in the player. */
    public void startPlay() {
        player.setVideoAllCallBack(builder.videoAllCallBack);
        player.setUp(builder.url, builder.cacheWithPlay, builder.videoTitle);
        player.startPlayLogic();
    }

    public void releaseVideoPlayer() {
        if (player.getParent() instanceof ViewGroup) {
            ((ViewGroup) player.getParent()).removeView(player);
        }
        player.release();
        playPosition = -1;
        playTag = "";
        small = false;
        full = false;
        player.setIfCurrentIsFullscreen(false);
        listContainer = null;
    }

    /** Moves the player into a floating window of the given size at the bottom end of the screen. */
    public void showSmallVideo(Point size, boolean actionBar, boolean statusBar) {
        ViewGroup content = content();
        if (content == null || small) {
            return;
        }
        // The actionBar and statusBar arguments are ignored, so the window sits at the bottom end
        // with no offset for bars, unlike the library's helper, which allows for them.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(size.x, size.y);
        lp.gravity = Gravity.BOTTOM | Gravity.END;
        moveTo(content, lp);
        small = true;
        callback().onEnterSmallWidget(builder.url, builder.videoTitle, player);
    }

    /** Puts the small window's player back into its list row. */
    public void smallVideoToNormal() {
        if (!small) {
            return;
        }
        small = false;
        if (listContainer != null) {
            moveTo(listContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else if (player.getParent() instanceof ViewGroup) {
            ((ViewGroup) player.getParent()).removeView(player);
        }
        callback().onQuitSmallWidget(builder.url, builder.videoTitle, player);
    }

    /** The full-screen button: enters full screen, or leaves it when already there. */
    public void doFullBtnLogic() {
        ViewGroup content = content();
        if (!full) {
            if (content == null) {
                return;
            }
            // This only moves the player over the content view; unlike the library's helper, it
            // does not turn the screen to landscape or hide any bar.
            moveTo(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            full = true;
            player.setIfCurrentIsFullscreen(true);
            callback().onEnterFullscreen(builder.url, builder.videoTitle, player);
        } else {
            full = false;
            player.setIfCurrentIsFullscreen(false);
            if (listContainer != null) {
                moveTo(listContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            } else if (player.getParent() instanceof ViewGroup) {
                ((ViewGroup) player.getParent()).removeView(player);
            }
            callback().onQuitFullscreen(builder.url, builder.videoTitle, player);
        }
    }

    private void moveTo(ViewGroup parent, ViewGroup.LayoutParams lp) {
        if (parent == null) {
            return;
        }
        if (player.getParent() instanceof ViewGroup) {
            ((ViewGroup) player.getParent()).removeView(player);
        }
        parent.addView(player, lp);
    }

    private ViewGroup content() {
        return context instanceof Activity ? (ViewGroup) ((Activity) context).findViewById(android.R.id.content) : null;
    }

    private VideoAllCallBack callback() {
        return builder.videoAllCallBack != null ? builder.videoAllCallBack : new com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack();
    }

    /** The options of the videos the helper plays. */
    public static class GSYVideoHelperBuilder {
        String url;
        String videoTitle;
        boolean cacheWithPlay;
        VideoAllCallBack videoAllCallBack;
        /**
         * These options are stored but nothing here reads them, so full screen neither hides bars,
         * animates, rotates nor locks, as the library's helper does with them.
         */
        boolean hideStatusBar, fullHideStatusBar, needLockFull, showFullAnimation, rotateViewAuto, lockLand;
        boolean needOrientationUtils = true;

        public GSYVideoHelperBuilder setUrl(String url) {
            this.url = url;
            return this;
        }

        public GSYVideoHelperBuilder setVideoTitle(String videoTitle) {
            this.videoTitle = videoTitle;
            return this;
        }

        public GSYVideoHelperBuilder setCacheWithPlay(boolean cacheWithPlay) {
            this.cacheWithPlay = cacheWithPlay;
            return this;
        }

        public GSYVideoHelperBuilder setVideoAllCallBack(VideoAllCallBack callBack) {
            this.videoAllCallBack = callBack;
            return this;
        }

        public GSYVideoHelperBuilder setHideStatusBar(boolean hide) {
            this.hideStatusBar = hide;
            return this;
        }

        public GSYVideoHelperBuilder setFullHideStatusBar(boolean hide) {
            this.fullHideStatusBar = hide;
            return this;
        }

        public GSYVideoHelperBuilder setNeedLockFull(boolean needLockFull) {
            this.needLockFull = needLockFull;
            return this;
        }

        public GSYVideoHelperBuilder setShowFullAnimation(boolean show) {
            this.showFullAnimation = show;
            return this;
        }

        public GSYVideoHelperBuilder setRotateViewAuto(boolean auto) {
            this.rotateViewAuto = auto;
            return this;
        }

        public GSYVideoHelperBuilder setLockLand(boolean lockLand) {
            this.lockLand = lockLand;
            return this;
        }

        public GSYVideoHelperBuilder setNeedOrientationUtils(boolean need) {
            this.needOrientationUtils = need;
            return this;
        }
    }
}
