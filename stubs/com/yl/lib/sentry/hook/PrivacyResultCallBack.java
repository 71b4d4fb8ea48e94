// Stand-in for PrivacySentry (not served by any registry): hears the summary of a privacy-API watch.
package com.yl.lib.sentry.hook;

public interface PrivacyResultCallBack {
    void onResultCallBack(String privacyResultDesc);
}
