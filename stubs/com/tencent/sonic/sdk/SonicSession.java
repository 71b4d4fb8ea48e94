// Stand-in for Tencent VasSonic (not served by any registry).
package com.tencent.sonic.sdk;

/**
 * One page session. It keeps no cache and prefetches nothing: when the client is ready (or the
 * session is refreshed) it has the WebView load the URL.
 */
public class SonicSession {
    private final String url;
    private SonicSessionClient client;
    private boolean destroyed;

    SonicSession(String url) {
        this.url = url;
    }

    public boolean bindClient(SonicSessionClient client) {
        if (this.client != null || client == null) {
            return false;
        }
        this.client = client;
        client.bindSession(this);
        return true;
    }

    public SonicSessionClient getSessionClient() {
        return client;
    }

    public String getCurrentUrl() {
        return url;
    }

    void onClientReady() {
        load();
    }

    Object onClientRequestResource(String resourceUrl) {
        return null;
    }

    void onClientPageFinished(String finishedUrl) {
    }

    public boolean refresh() {
        return load();
    }

    private boolean load() {
        if (destroyed || client == null) {
            return false;
        }
        client.loadUrl(url, null);
        return true;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public void destroy() {
        destroyed = true;
        client = null;
    }
}
