/*
 * Shows the URL passed under the "extra_data" extra in a WebView. Each page start shows a progress
 * indicator and each finish hides it, and each received page title is copied into the title bar.
 * Geolocation requests from a page go through a confirm dialog, and the answer is not kept. Back
 * presses walk the WebView history first. Only when no history is left does the activity clear the
 * WebView's history, form data, cache and database files and then finish.
 */
package com.elsavel.whtc.activities

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.webkit.GeolocationPermissions
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.cysatix.whtc.R
import com.zenvetia.lib_common.utils.DialogHelp
import kotlinx.android.synthetic.main.activity_web.*

/**
 * 常见问题
 */
class WebActivity : BaseActivity() {
    override fun getLayoutId() = R.layout.activity_web

    // Kept as a field and attached in onCreate, so page loads drive the progress indicator: each
    // start shows it and each finish hides it.
    var webViewClient: WebViewClient = object : WebViewClient() {
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            showProgress(false)
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            showProgress(true)
        }

        // Both overloads return the default result, so links open inside this WebView instead of
        // being handed to another app.
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            return super.shouldOverrideUrlLoading(view, request)
        }

        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            return super.shouldOverrideUrlLoading(view, url)
        }
    }

    fun backPressed() {
        showProgress(false)
        if (webView.canGoBack())
            webView.goBack()
        else {
            // Detaching the client first stops its page callbacks from toggling the progress
            // indicator while the WebView is cleared and the activity finishes.
            webView.setWebViewClient(null)
            webView.clearHistory()
            webView.clearFormData()
            webView.clearCache(true)
            // Removes the WebView's on-disk database files by name; deleteDatabase just returns
            // false when a file is absent.
            selfContext.deleteDatabase("webview.db")
            selfContext.deleteDatabase("webviewCache.db")
            finish()
        }
    }

    override fun onBackPressed() {
        backPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = "常见问题"

        webView.settings.setUseWideViewPort(true)
        webView.settings.setDomStorageEnabled(true)
        webView.settings.setAllowFileAccess(true)
        webView.settings.setJavaScriptEnabled(false)
        webView.settings.setAllowFileAccess(false)
        webView.settings.setDomStorageEnabled(true)
        webView.settings.setUseWideViewPort(true)
        webView.settings.setDatabaseEnabled(true)
        webView.settings.setDefaultTextEncodingName("utf-8")
        webView.settings.setGeolocationEnabled(true)
        // LOAD_NO_CACHE makes every load come from the network rather than the cache.
        webView.settings.setCacheMode(WebSettings.LOAD_NO_CACHE)
        webView.webViewClient = webViewClient
        webView.settings.setSavePassword(false)
        webView.webChromeClient = object : WebChromeClient() {
            override fun onGeolocationPermissionsShowPrompt(
                origin: String?,
                callback: GeolocationPermissions.Callback?
            ) {
                // The third argument to invoke is false, so the choice is not retained and the
                // page is asked again on its next location request.
                DialogHelp.getConfirmDialog(this@WebActivity, "提示", "是否允许${origin}获取您的位置?",
                    { _, _ -> callback?.invoke(origin, true, false) },
                    { _, _ -> callback?.invoke(origin, false, false) }).show()
                super.onGeolocationPermissionsShowPrompt(origin, callback)
            }

            override fun onReceivedTitle(view: WebView, title: String) {
                super.onReceivedTitle(view, title)
                if (webView != null) {
                    setTitleBar("返回", title)
                }
            }
        }

        val data = intent.extras?.getString("extra_data")
        webView.loadUrl(data)
    }

    companion object Launcher {
        /**
         * Packs the URL under "extra_data", the key onCreate reads back; a null URL is passed
         * through as is.
         */
        fun startActivity(mContext: Context, data: String?) {
            val intent = Intent(
                mContext,
                WebActivity::class.java
            )
            intent?.putExtra("extra_data", data)
            mContext.startActivity(intent)
        }
    }
}
