/*
 * Sends a Sonic session's page loads to the one WebView given by bindWebView; while none is bound,
 * each load call does nothing.
 */
package com.zenvetia.xdpark.sonic;

import android.os.Bundle;
import android.webkit.WebView;

import com.tencent.sonic.sdk.SonicSessionClient;

import java.util.HashMap;

/**
 * Connects a Sonic session to the page's WebView: the session loads its URL or its cached data
 * there. bindWebView comes before clientReady.
 */
public class SonicSessionClientImpl extends SonicSessionClient {

    /**
     * Null until bindWebView runs; a later bind replaces it, and loads from then on go to the new
     * WebView.
     */
    private WebView webView;

    public void bindWebView(WebView webView) {
        this.webView = webView;
    }

    @Override
    public void loadUrl(String url, Bundle extraData) {
        if (webView != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void loadDataWithBaseUrl(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        if (webView != null) {
            webView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
        }
    }

    @Override
    public void loadDataWithBaseUrlAndHeader(String baseUrl, String data, String mimeType, String encoding,
                                             String historyUrl, HashMap<String, String> headers) {
        // The headers argument is not used: only the body, base URL, MIME type, encoding and
        // history URL reach the WebView.
        loadDataWithBaseUrl(baseUrl, data, mimeType, encoding, historyUrl);
    }
}
