// Stand-in for versionchecklib (com.allenliu.versionchecklib, not served by any registry): gets the version server's answer.
package com.allenliu.versionchecklib.v2.callback;

import androidx.annotation.Nullable;

import com.allenliu.versionchecklib.v2.builder.DownloadBuilder;
import com.allenliu.versionchecklib.v2.builder.UIData;

public interface RequestVersionListener {

    /** result is the response body; returns what the update dialog shows, or null for none. */
    @Nullable
    UIData onRequestVersionSuccess(DownloadBuilder downloadBuilder, String result);

    void onRequestVersionFailure(String message);
}
