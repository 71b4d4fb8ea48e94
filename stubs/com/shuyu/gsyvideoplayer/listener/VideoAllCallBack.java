// Stand-in for GSYVideoPlayer (not served by any registry): hears what a video player does.
package com.shuyu.gsyvideoplayer.listener;

/**
 * Only part of the library's callbacks; it also has onClickStartError and onClickSeekbar.
 */
public interface VideoAllCallBack {
    void onStartPrepared(String url, Object... objects);

    void onPrepared(String url, Object... objects);

    void onClickStartIcon(String url, Object... objects);

    void onClickStop(String url, Object... objects);

    void onClickResume(String url, Object... objects);

    void onAutoComplete(String url, Object... objects);

    void onComplete(String url, Object... objects);

    void onEnterFullscreen(String url, Object... objects);

    void onQuitFullscreen(String url, Object... objects);

    void onEnterSmallWidget(String url, Object... objects);

    void onQuitSmallWidget(String url, Object... objects);

    void onPlayError(String url, Object... objects);
}
