/*
 * Implements the host side of the Tencent Sonic SDK with Android and app utilities. SDK log levels
 * are mapped onto LogUtils, and cached bytes are wrapped as a WebView WebResourceResponse. Cookies
 * are read and written through the process-wide CookieManager, so the SDK and the WebView share
 * one cookie store. Each background task runs on a newly started thread, and every URL counts as a
 * Sonic URL.
 */
package com.zenvetia.xdpark.sonic;

import android.content.Context;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;

import com.tencent.sonic.sdk.SonicRuntime;
import com.tencent.sonic.sdk.SonicSessionClient;
import com.zenvetia.lib_common.utils.NetworkUtils;
import com.zenvetia.xdpark.utils.LogUtils;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

/**
 * What the Sonic engine needs from the app for the H5 pages: logging, cookies of the WebView, the
 * user agent, the network state, a cache folder and worker threads.
 */
public class HostSonicRuntime extends SonicRuntime {

    public HostSonicRuntime(Context context) {
        super(context);
    }

    @Override
    public void log(String tag, int level, String message) {
        // Only ERROR and INFO get their own LogUtils level; every other level, such as Log.WARN or
        // Log.VERBOSE, goes to LogUtils.d.
        switch (level) {
            case Log.ERROR:
                LogUtils.e(tag, message);
                break;
            case Log.INFO:
                LogUtils.i(tag, message);
                break;
            default:
                LogUtils.d(tag, message);
                break;
        }
    }

    @Override
    public Object createWebResourceResponse(String mimeType, String encoding, InputStream data, Map<String, String> headers) {
        WebResourceResponse resourceResponse = new WebResourceResponse(mimeType, encoding, data);
        // The headers map is attached to the response, so the WebView receives it together with
        // the cached body.
        resourceResponse.setResponseHeaders(headers);
        return resourceResponse;
    }

    @Override
    public boolean isNetworkValid() {
        // context is the field kept by SonicRuntime from the constructor's argument.
        return NetworkUtils.isNetworkAvailable(context);
    }

    @Override
    public void showToast(CharSequence text, int duration) {
    }

    @Override
    public void postTaskToThread(Runnable task, long delayMillis) {
        // Each call starts its own thread named "SonicThread", with no pool or queue. The delay is
        // a sleep on that thread, so a delay of 0 or less runs the task at once.
        new Thread(() -> {
            if (delayMillis > 0) {
                try {
                    Thread.sleep(delayMillis);
                } catch (InterruptedException e) {
                    // If the thread is interrupted during the sleep, the task is dropped and never
                    // runs.
                    return;
                }
            }
            task.run();
        }, "SonicThread").start();
    }

    @Override
    public void notifyError(SonicSessionClient client, String url, int errorCode) {
        LogUtils.e("HostSonicRuntime", "sonic error " + errorCode + ": " + url);
    }

    @Override
    public boolean isSonicUrl(String url) {
        // Every URL is accepted, so no address is excluded from Sonic handling here.
        return true;
    }

    @Override
    public boolean setCookie(String url, List<String> cookies) {
        // A null URL or list returns false without touching CookieManager; an empty list still
        // returns true.
        if (url == null || cookies == null) {
            return false;
        }
        CookieManager cookieManager = CookieManager.getInstance();
        // Cookies are allowed before writing, then each string in the list is stored for the URL
        // in list order.
        cookieManager.setAcceptCookie(true);
        for (String cookie : cookies) {
            cookieManager.setCookie(url, cookie);
        }
        return true;
    }

    @Override
    public String getCookie(String url) {
        return CookieManager.getInstance().getCookie(url);
    }

    @Override
    public String getUserAgent() {
        // The platform's default WebView user agent for this context.
        return WebSettings.getDefaultUserAgent(context);
    }

    @Override
    public String getCurrentUserAccount() {
        // The same fixed account string is returned for every user.
        return "xdpark";
    }
}
