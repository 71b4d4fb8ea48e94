// Stand-in for PrivacySentry (not served by any registry): watch settings.
package com.yl.lib.sentry.hook;

public class PrivacySentryBuilder {
    String resultFileName;
    boolean visitorModel;
    boolean fileResult;
    long watchTime;
    boolean debug;
    PrivacyResultCallBack resultCallBack;

    public PrivacySentryBuilder configResultFileName(String fileName) {
        resultFileName = fileName;
        return this;
    }

    public PrivacySentryBuilder configVisitorModel(boolean visitorModel) {
        this.visitorModel = visitorModel;
        return this;
    }

    public PrivacySentryBuilder enableFileResult(boolean enable) {
        fileResult = enable;
        return this;
    }

    public PrivacySentryBuilder configWatchTime(long watchTime) {
        this.watchTime = watchTime;
        return this;
    }

    public PrivacySentryBuilder syncDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public PrivacySentryBuilder configResultCallBack(PrivacyResultCallBack callBack) {
        resultCallBack = callBack;
        return this;
    }
}
