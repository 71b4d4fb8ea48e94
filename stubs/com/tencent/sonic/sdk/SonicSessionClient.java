// Stand-in for Tencent VasSonic (not served by any registry): the bridge from a session to the app's WebView.
package com.tencent.sonic.sdk;

import android.os.Bundle;

import java.util.HashMap;

public abstract class SonicSessionClient {
    private SonicSession session;

    /** The WebView is ready: the session loads its page into it. */
    public void clientReady() {
        if (session != null) {
            session.onClientReady();
        }
    }

    /** A resource the WebView asks for; null lets the WebView fetch it itself. */
    public Object requestResource(String url) {
        if (session != null) {
            return session.onClientRequestResource(url);
        }
        return null;
    }

    public void pageFinish(String url) {
        if (session != null) {
            session.onClientPageFinished(url);
        }
    }

    public void bindSession(SonicSession session) {
        this.session = session;
    }

    public abstract void loadUrl(String url, Bundle extraData);

    public abstract void loadDataWithBaseUrl(String baseUrl, String data, String mimeType, String encoding, String historyUrl);

    public abstract void loadDataWithBaseUrlAndHeader(String baseUrl, String data, String mimeType, String encoding, String historyUrl, HashMap<String, String> headers);

    public void clearHistory() {
    }
}
