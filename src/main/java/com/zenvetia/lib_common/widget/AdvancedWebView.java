/*
 * Extends WebView so that page events reach both a Listener and an app-supplied WebViewClient. The
 * view installs its own ForwardingWebViewClient once in init and keeps later setWebViewClient
 * calls in a field that it forwards to. It merges headers from addHttpHeader into loadUrl calls
 * and uses DefaultChromeClient when no WebChromeClient is given. File input takes two steps:
 * onShowFileChooser stores the page's callback and starts a picker, and the host activity must
 * pass its result to onActivityResult, which answers that callback and clears it.
 */
package com.zenvetia.lib_common.widget;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Environment;
import android.os.Message;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.GeolocationPermissions;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.HashMap;
import java.util.Map;

/**
 * A WebView that reports page events to a {@link Listener} (page started, finished, failed,
 * download requested) besides the WebViewClient set on it, sends the extra HTTP headers added
 * with addHttpHeader with every loadUrl, and has switches for geolocation, mixed content,
 * cookies and desktop mode. Without a WebChromeClient of the page's own, file inputs open the
 * system picker; its result comes back through onActivityResult.
 */
public class AdvancedWebView extends WebView {

    /**
     * Request code of the picker started in onShowFileChooser. onActivityResult ignores any other
     * code, so the activity can pass every result through unchanged.
     */
    public static final int REQUEST_CODE_FILE_PICKER = 51426;

    /**
     * Page events.
     */
    public interface Listener {
        void onPageStarted(String url, Bitmap favicon);

        void onPageFinished(String url);

        /**
         * Gets every error from the older callback, but only main-frame errors from the newer one.
         */
        void onPageError(int errorCode, String description, String failingUrl);

        void onDownloadRequested(String url, String suggestedFilename, String mimeType, long contentLength,
                                 String contentDisposition, String userAgent);

        void onExternalPageRequest(String url);
    }

    /**
     * Activity that starts the file picker, taken from the context or from setListener. While it
     * is null, file inputs are refused.
     */
    private Activity activity;
    private Listener listener;
    /**
     * App's own WebViewClient, stored rather than installed so ForwardingWebViewClient can call
     * it; null means default handling.
     */
    private WebViewClient customWebViewClient;
    /**
     * Headers added for every loadUrl. Names are matched exactly, so "Accept" and "accept" are
     * kept as two entries.
     */
    private final Map<String, String> httpHeaders = new HashMap<>();
    private boolean geolocationEnabled;
    /**
     * Pending file chooser callback. Each request gets exactly one answer, either in
     * onActivityResult or as null when a newer chooser replaces it.
     */
    private ValueCallback<Uri[]> fileUploadCallback;
    /**
     * Captured at init, before any desktop-mode change, so setDesktopMode(false) can restore it.
     */
    private String defaultUserAgent;

    public AdvancedWebView(Context context) {
        super(context);
        init(context);
    }

    public AdvancedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AdvancedWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(false);
        defaultUserAgent = settings.getUserAgentString();
        // super is called because this class's setWebViewClient only stores the client; going
        // through it here would leave no client installed.
        super.setWebViewClient(new ForwardingWebViewClient());
        super.setWebChromeClient(new DefaultChromeClient());
        // Downloads are only reported to the listener, with a file name guessed from the URL,
        // Content-Disposition and MIME type. Nothing is fetched here; handleDownload can do that.
        setDownloadListener((url, userAgent, contentDisposition, mimeType, contentLength) -> {
            if (listener != null) {
                String filename = android.webkit.URLUtil.guessFileName(url, contentDisposition, mimeType);
                listener.onDownloadRequested(url, filename, mimeType, contentLength, contentDisposition, userAgent);
            }
        });
    }

    public void setListener(Activity activity, Listener listener) {
        // Replaces the activity taken from the context. It must be set for file inputs to open the
        // picker.
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        // Only stores the client. The forwarding client stays installed and calls this one after
        // notifying the listener, and null removes the app client.
        customWebViewClient = client;
    }

    @Override
    public void setWebChromeClient(WebChromeClient client) {
        // null brings back DefaultChromeClient. A non-null client replaces the default file picker
        // and geolocation answers.
        super.setWebChromeClient(client != null ? client : new DefaultChromeClient());
    }

    public void setGeolocationEnabled(boolean enabled) {
        // DefaultChromeClient also reads this flag when it answers geolocation prompts.
        geolocationEnabled = enabled;
        getSettings().setGeolocationEnabled(enabled);
    }

    public void setMixedContentAllowed(boolean allowed) {
        // Controls http resources on https pages: ALWAYS_ALLOW loads them, NEVER_ALLOW blocks
        // them.
        getSettings().setMixedContentMode(allowed ? WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
                : WebSettings.MIXED_CONTENT_NEVER_ALLOW);
    }

    public void setCookiesEnabled(boolean enabled) {
        // CookieManager is shared by the whole process, so this affects every WebView in the app.
        CookieManager.getInstance().setAcceptCookie(enabled);
    }

    public void setThirdPartyCookiesEnabled(boolean enabled) {
        // Unlike setCookiesEnabled, third-party cookies are set for this WebView alone.
        CookieManager.getInstance().setAcceptThirdPartyCookies(this, enabled);
    }

    /**
     * Desktop mode: a desktop browser's user agent and the whole page width.
     */
    public void setDesktopMode(boolean enabled) {
        WebSettings settings = getSettings();
        String ua = defaultUserAgent == null ? "" : defaultUserAgent;
        if (enabled) {
            // Strips the mobile markers and swaps the Android platform part for a Linux desktop
            // one. "(Linux; Android …; wv) … Mobile Safari" becomes "(X11; Linux x86_64) …
            // Safari": "; wv" goes first, so the regex then sees "(Linux; Android …)".
            ua = ua.replace("Mobile ", "").replace("; wv", "").replaceAll("\\(Linux; Android [^)]*\\)", "(X11; Linux x86_64)");
        }
        // When disabled, the saved default user agent comes back, and wide viewport, overview mode
        // and zoom are turned off together.
        settings.setUserAgentString(ua);
        settings.setUseWideViewPort(enabled);
        settings.setLoadWithOverviewMode(enabled);
        settings.setSupportZoom(enabled);
        settings.setBuiltInZoomControls(enabled);
    }

    /**
     * A header sent with every page loaded with loadUrl.
     */
    public void addHttpHeader(String name, String value) {
        // The same name again replaces the value. Headers go only with loadUrl requests, not with
        // links the page follows or with subresources.
        httpHeaders.put(name, value);
    }

    @Override
    public void loadUrl(String url) {
        // With no stored headers, the one-argument super method is used.
        if (httpHeaders.isEmpty()) {
            super.loadUrl(url);
        } else {
            super.loadUrl(url, httpHeaders);
        }
    }

    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        // A copy keeps per-call headers out of the stored set; per-call values win over stored
        // ones with the same name.
        Map<String, String> headers = new HashMap<>(httpHeaders);
        if (additionalHttpHeaders != null) {
            headers.putAll(additionalHttpHeaders);
        }
        super.loadUrl(url, headers);
    }

    /**
     * Ends the WebView: takes it out of its parent and destroys it.
     */
    public void onDestroy() {
        // WebView must be removed from the view hierarchy before destroy(), and it cannot be used
        // afterwards.
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        removeAllViews();
        destroy();
    }

    /**
     * Delivers the file picked for a file input (from the activity's onActivityResult).
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode != REQUEST_CODE_FILE_PICKER || fileUploadCallback == null) return;
        Uri[] result = null;
        if (resultCode == Activity.RESULT_OK && intent != null) {
            // Several picked files arrive as ClipData and a single one as the data URI. A
            // cancelled or empty result answers null, which WebView treats as no file chosen.
            if (intent.getClipData() != null) {
                result = new Uri[intent.getClipData().getItemCount()];
                for (int i = 0; i < result.length; i++) {
                    result[i] = intent.getClipData().getItemAt(i).getUri();
                }
            } else if (intent.getData() != null) {
                result = new Uri[]{intent.getData()};
            }
        }
        fileUploadCallback.onReceiveValue(result);
        // Cleared after answering, so a later result cannot answer the same request again.
        fileUploadCallback = null;
    }

    /**
     * Downloads url into the public Downloads folder with the system download manager; false when
     * the download manager cannot take it.
     */
    public static boolean handleDownload(Context context, String url, String suggestedFilename) {
        // Any exception, such as a URL that is not http or https, or no usable Downloads folder,
        // gives false. The file is saved as suggestedFilename, with a notification while
        // downloading and after completion.
        try {
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, suggestedFilename);
            DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            if (dm == null) return false;
            dm.enqueue(request);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Tells the listener about the page and hands every call on to the page's own WebViewClient.
     */
    private class ForwardingWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // For each page event, the listener is called first and then the app client.
            if (listener != null) listener.onPageStarted(url, favicon);
            if (customWebViewClient != null) customWebViewClient.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (listener != null) listener.onPageFinished(url);
            if (customWebViewClient != null) customWebViewClient.onPageFinished(view, url);
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            if (listener != null) listener.onPageError(errorCode, description, failingUrl);
            if (customWebViewClient != null) customWebViewClient.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // Only main-frame failures reach the listener, so a broken image or script does not
            // mark the whole page failed. The app client still gets every error.
            if (request.isForMainFrame() && listener != null) {
                listener.onPageError(error.getErrorCode(), String.valueOf(error.getDescription()),
                        request.getUrl().toString());
            }
            if (customWebViewClient != null) customWebViewClient.onReceivedError(view, request, error);
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            // HTTP error statuses go only to the app client, not to the listener.
            if (customWebViewClient != null) customWebViewClient.onReceivedHttpError(view, request, errorResponse);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            if (customWebViewClient != null) {
                customWebViewClient.onReceivedSslError(view, handler, error);
            } else {
                // Without an app client, the default WebViewClient handling cancels the load on
                // certificate errors.
                super.onReceivedSslError(view, handler, error);
            }
        }

        @Override
        @SuppressWarnings("deprecation")
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // false lets WebView load the URL itself, so only the app client can take over
            // navigation.
            return customWebViewClient != null && customWebViewClient.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return customWebViewClient != null && customWebViewClient.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            if (customWebViewClient != null) customWebViewClient.onLoadResource(view, url);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            // null makes WebView fetch the resource normally.
            return customWebViewClient != null ? customWebViewClient.shouldInterceptRequest(view, request) : null;
        }

        @Override
        @SuppressWarnings("deprecation")
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return customWebViewClient != null ? customWebViewClient.shouldInterceptRequest(view, url) : null;
        }

        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            if (customWebViewClient != null) customWebViewClient.doUpdateVisitedHistory(view, url, isReload);
        }

        @Override
        public void onFormResubmission(WebView view, Message dontResend, Message resend) {
            if (customWebViewClient != null) {
                customWebViewClient.onFormResubmission(view, dontResend, resend);
            } else {
                // The default handling does not resend the form.
                super.onFormResubmission(view, dontResend, resend);
            }
        }

        @Override
        public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
            if (customWebViewClient != null) {
                customWebViewClient.onReceivedHttpAuthRequest(view, handler, host, realm);
            } else {
                // The default handling cancels the authentication request.
                super.onReceivedHttpAuthRequest(view, handler, host, realm);
            }
        }

        @Override
        public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
            // false passes key events on to the page.
            return customWebViewClient != null && customWebViewClient.shouldOverrideKeyEvent(view, event);
        }

        @Override
        public void onScaleChanged(WebView view, float oldScale, float newScale) {
            if (customWebViewClient != null) customWebViewClient.onScaleChanged(view, oldScale, newScale);
        }
    }

    /**
     * Used while the page has no WebChromeClient of its own: geolocation as set with
     * setGeolocationEnabled, file inputs through the system picker.
     */
    private class DefaultChromeClient extends WebChromeClient {

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            // Answers every origin with the current setGeolocationEnabled value without asking the
            // user. retain is false, so WebView asks again next time.
            callback.invoke(origin, geolocationEnabled, false);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                         FileChooserParams fileChooserParams) {
            // Without an activity no picker can start. Returning false tells WebView no chooser
            // was shown, and the callback is left unanswered.
            if (activity == null) return false;
            if (fileUploadCallback != null) {
                // A still-pending request is answered with null, meaning cancelled, before the new
                // one is stored, since only one result can be pending.
                fileUploadCallback.onReceiveValue(null);
            }
            fileUploadCallback = filePathCallback;
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("*/*");
            // The result comes back through the activity's onActivityResult with
            // REQUEST_CODE_FILE_PICKER and must be forwarded to this view's onActivityResult.
            activity.startActivityForResult(Intent.createChooser(intent, null), REQUEST_CODE_FILE_PICKER);
            return true;
        }
    }
}
