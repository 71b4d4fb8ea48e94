// Stand-in for ShareSDK's OnekeyShare (not served by any registry): adjusts what is shared to a chosen target.
package cn.sharesdk.onekeyshare;

import cn.sharesdk.framework.Platform;

public interface ShareContentCustomizeCallback {
    void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
