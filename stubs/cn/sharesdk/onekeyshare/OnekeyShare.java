// Stand-in for ShareSDK's OnekeyShare (not served by any registry).
package cn.sharesdk.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

/**
 * A dialog listing the registered targets (WeChat friend, WeChat Moments). Picking one builds the
 * share from what was set, lets the customize callback adjust it, and shares it; the callback
 * hears the end.
 */
public class OnekeyShare {
    private String title, titleUrl, text, url;
    private PlatformActionListener callback;
    private ShareContentCustomizeCallback customizeCallback;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback customizeCallback) {
        this.customizeCallback = customizeCallback;
    }

    public void show(final Context context) {
        String[] names = ShareSDK.enabledPlatformNames();
        if (names.length == 0) {
            names = new String[]{Wechat.NAME, WechatMoments.NAME};
        }
        final String[] platforms = names;
        String[] labels = new String[platforms.length];
        for (int i = 0; i < platforms.length; i++) {
            labels[i] = Wechat.NAME.equals(platforms[i]) ? "微信好友" : WechatMoments.NAME.equals(platforms[i]) ? "微信朋友圈" : platforms[i];
        }
        // This shows a plain list dialog with fixed Chinese labels, where the real OnekeyShare
        // shows its own panel of platform icons.
        new AlertDialog.Builder(context)
                .setTitle("分享")
                .setItems(labels, (dialog, which) -> share(context, platforms[which]))
                .setNegativeButton("取消", null)
                .show();
    }

    private void share(Context context, String name) {
        Platform platform = ShareSDK.getPlatform(context, name);
        if (platform == null) {
            return;
        }
        platform.setPlatformActionListener(callback);
        Platform.ShareParams params = new Platform.ShareParams();
        params.setTitle(title);
        params.setTitleUrl(titleUrl);
        params.setText(text);
        params.setUrl(url);
        if (customizeCallback != null) {
            customizeCallback.onShare(platform, params);
        }
        platform.share(params);
    }
}
