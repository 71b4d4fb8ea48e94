// Stand-in for PrivacySentry (not served by any registry): watch settings (nothing is watched, see PrivacySentry).
package com.yl.lib.sentry.hook;

public class PrivacySentryBuilder {
    public PrivacySentryBuilder configResultFileName(String fileName) {
        return this;
    }

    public PrivacySentryBuilder configVisitorModel(boolean visitorModel) {
        return this;
    }

    public PrivacySentryBuilder enableFileResult(boolean enable) {
        return this;
    }

    public PrivacySentryBuilder configWatchTime(long watchTime) {
        return this;
    }

    public PrivacySentryBuilder syncDebug(boolean debug) {
        return this;
    }

    public PrivacySentryBuilder configResultCallBack(PrivacyResultCallBack callBack) {
        return this;
    }
}
