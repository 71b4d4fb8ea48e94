/*
 * Shows one news item in a WebView and records the user's read, like and share actions against it.
 * initData reads the NewInfo extra and builds url, and initWebView loads it, through a Sonic
 * session when one was created or with a plain loadUrl otherwise. The WebViewClient sends payment,
 * phone and other non-http schemes to outside apps, and the WebChromeClient swaps the WebView for
 * a full-screen container while a custom video view is shown. Reads, likes and shares each post a
 * key/value pair through updateNews; a successful like or share then calls getNewsInfo to refresh
 * the counts and the like icon.
 */
package com.zenvetia.xdpark.ui.activity.information;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.lifecycle.Observer;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import com.gyf.immersionbar.ImmersionBar;
import com.zenvetia.lib_common.base.BaseActivity;
import com.zenvetia.lib_common.base.BaseDto;
import com.zenvetia.lib_common.base.BaseViewModel;
import com.zenvetia.lib_common.utils.MMKVUtils;
import com.zenvetia.lib_common.utils.MobileUtils;
import com.zenvetia.lib_common.utils.StringUtils;
import com.zenvetia.lib_common.widget.AdvancedWebView;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.app.AppActivity;
import com.zenvetia.xdpark.common.Constants;
import com.zenvetia.xdpark.databinding.ActivityInformationdetailBinding;
import com.zenvetia.xdpark.model.NewInfo;
import com.zenvetia.xdpark.sonic.HostSonicRuntime;
import com.zenvetia.xdpark.sonic.SonicSessionClientImpl;
import com.zenvetia.xdpark.utils.LogUtils;
import com.zenvetia.xdpark.utils.StaticUtils;
import com.zenvetia.xdpark.viewmodel.RequestViewModel;
import com.tencent.sonic.sdk.SonicConfig;
import com.tencent.sonic.sdk.SonicEngine;
import com.tencent.sonic.sdk.SonicSession;
import com.tencent.sonic.sdk.SonicSessionConfig;
import com.unionpay.UPPayAssistEx;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * 资讯详情
 */

public class InformationDetailActivity extends AppActivity implements AdvancedWebView.Listener {
    /**
     * Intent传递Key
     */
    public final static String INTENT_KEY_IN_NEWINFO = "newinfo";
    /**
     * The user's mobile number from getUserMobile; initData appends it to the default page url.
     */
    public String phoneNumber;
    public NewInfo mNewInfo;
    /**
     * Sent as the Referer header when a wx.tenpay.com page is reloaded in
     * shouldOverrideUrlLoading.
     */
    public static final String BASE_URL = "http://wxpay.wxutil.com";
    public ActivityInformationdetailBinding binding;
    /**
     * The page this activity loads. Sharing also uses it as the link, and the error view reloads
     * it. initWebView reads it, so it must already be set when initView runs.
     */
    public String url;
    public RequestViewModel requestViewModel;
    /**
     * Stays null unless the user has agreed and createSession returned a session; onDestroy
     * destroys it and sets it back to null.
     */
    public SonicSession sonicSession;
    /**
     * Set only when sonicSession was created. Whether it is null decides if initWebView loads
     * through Sonic or calls loadUrl directly.
     */
    public SonicSessionClientImpl sonicSessionClient;
    /**
     * The last action field and flag sent to the server, such as is_read, is_good or is_share with
     * "0" or "1".
     */
    public String key = "", value = "";

    /**
     * A null item is ignored, so no screen opens without data. The item goes under
     * INTENT_KEY_IN_NEWINFO, which initData reads back with getSerializable.
     */
    public static void start(BaseActivity context, NewInfo data) {
        if (data == null) {
            return;
        }
        Intent intent = new Intent(context, InformationDetailActivity.class);
        intent.putExtra(INTENT_KEY_IN_NEWINFO, data);
        context.startActivity(intent);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_informationdetail;
    }

    @Override
    public BaseViewModel initViewModel() {
        requestViewModel = getBaseViewModel(RequestViewModel.class, new RequestViewModel(getApplication()));
        return requestViewModel;
    }

    @Override
    public void initView() {
        binding = setContentViewByDb();
        initToolbar(binding.toolbar, "资讯");
        // The right toolbar button shares the page through tbRightOnClick.
        setTopRightButton("", R.drawable.new_show_r, 0);
        ImmersionBar.with(this).statusBarDarkFont(true).navigationBarColor(R.color.white).init();//状态栏深色字体
        ImmersionBar.setTitleBar(this, binding.toolbar.toolbar);
        initWebView();
        // Setting "isread" to "0" lets the next onPageFinished send is_read once. That callback
        // then sets it to "-1", so later page loads, back navigation or refreshes do not report it
        // again.
        MMKVUtils.putString("isread", "0");
        // Fills the like and share counts and the like icon from the server before the user acts.
        getNewsInfo();
    }

    /**
     * Creates a Sonic session for url. If creation fails, the fields stay null and initWebView
     * uses a plain loadUrl.
     */
    public final void initSonic() {
        // init sonic engine if necessary
        if (!SonicEngine.isGetInstanceAllowed()) {
            SonicEngine.createInstance(new HostSonicRuntime(getApplication()), new SonicConfig.Builder().build());
        }

        SonicSessionConfig.Builder sessionConfigBuilder = new SonicSessionConfig.Builder();

        // create sonic session and run sonic flow
        sonicSession = SonicEngine.getInstance().createSession(url, sessionConfigBuilder.build());
        // createSession can return null, for example when a session for the same url is already
        // running. Only a non-null session gets a client bound to it.
        if (null != sonicSession) {
            sonicSessionClient = new SonicSessionClientImpl();
            sonicSession.bindClient(sonicSessionClient);
        } else {
            LogUtils.e(TAG, "create session fail!");
        }
    }

    public final void initWebView() {
        // Sonic is only started once the user has agreed ("alreadyAgree"); before that
        // sonicSessionClient stays null and the page loads directly.
        if (MMKVUtils.getBoolean("alreadyAgree", false)) {
            initSonic();
        }
        binding.stateView.setMsg("网络连接失败");
        binding.stateView.setChildMsg("点击重新刷新");
        binding.stateView.setImage(R.drawable.ic_error_date);
        // Tapping the error view hides it, shows the WebView again, and retries through the Sonic
        // session if there is one, otherwise by reloading url.
        binding.stateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                binding.stateView.setVisibility(View.GONE);
                binding.webview.setVisibility(View.VISIBLE);
                if (sonicSession != null) {
                    sonicSession.refresh();
                } else {
                    binding.webview.loadUrl(url);
                }
            }
        });
        binding.stateView.setVisibility(View.GONE);
        binding.webview.setVisibility(View.VISIBLE);
        binding.webview.setListener(this, this);
        binding.webview.getSettings().setJavaScriptEnabled(true);
        binding.webview.getSettings().setDefaultTextEncodingName("UTF-8");
        //设置不缓存
        binding.webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        binding.webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        binding.webview.getSettings().setDomStorageEnabled(true);
        binding.webview.getSettings().supportMultipleWindows();
        //设置自适应屏幕，两者合用
        binding.webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        binding.webview.getSettings().setUseWideViewPort(true);
        //缩放至屏幕的大小
        binding.webview.getSettings().setLoadWithOverviewMode(true);
        binding.webview.getSettings().setLoadsImagesAutomatically(true); //支持自动加载图片
        binding.webview.setGeolocationEnabled(false);
        binding.webview.setMixedContentAllowed(false);
        binding.webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        binding.webview.setCookiesEnabled(true);
        binding.webview.setThirdPartyCookiesEnabled(true);
        binding.webview.setDesktopMode(false);
        binding.webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false for a null or empty url lets the WebView handle it itself.
                if (null == url || url.isEmpty()) {
                    return false;
                }
                // The page is loaded again with the Referer header. Returning true stops the
                // WebView's own load, which would not carry that header.
                if (url.contains("wx.tenpay.com")) {
                    Map<String, String> extraHeaders = new HashMap<String, String>();
                    extraHeaders.put("Referer", BASE_URL);
                    view.loadUrl(url, extraHeaders);
                    return true;
                }
                // Any weixin: URL opens the outside app if it is installed. Otherwise a toast is
                // shown and false is returned, so the WebView goes on with the URL itself.
                if (url.startsWith("weixin://wap/pay?") || url.startsWith("weixin://")) {
                    // 如果手机没有安装微信客户端
                    if (!StaticUtils.isWXAppInstalledAndSupported(InformationDetailActivity.this)) {
                        // 提醒用户没有安装微信
                        uiDelegate.toastShort("您还没有安装微信，请安装后重试!");
                        return false;
                    }

                    openApp(url);
                    return true;
                }
                // upwrp: links always return true, so the WebView never loads them. If openApp
                // throws, the wallet install check decides whether to show a toast.
                if (url.startsWith("upwrp://")) {
                    //通过url转到云闪付
                    try {
                        openApp(url);
                    } catch (Exception e) {
                        if (UPPayAssistEx.checkWalletInstalled(InformationDetailActivity.this, "", "com.unionpay") == false) {
                            uiDelegate.toastShort("您还没有安装云闪付，请安装后重试!");
                        }
                    }
                    return true;
                }
                // The "alipay" prefix also matches "alipays:". The outside app is opened if
                // installed; otherwise a toast is shown and false lets the WebView go on.
                if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                    if (MobileUtils.checkAliPayInstalled(InformationDetailActivity.this)) {
                        openApp(url);
                        return true;
                    } else {
                        uiDelegate.toastShort("您还没有安装支付宝，请安装后重试!");
                        return false;
                    }
                }
                // The number is the text after the last ':', so "tel:12345" gives "12345". Without
                // a colon, the text after the last '/' is used; if there is neither, an empty
                // string is dialed.
                if (url.startsWith("tel")) {
                    String phoneNumber = "";
                    if (url.contains(":")) {
                        phoneNumber = url.substring(url.lastIndexOf(":") + 1);
                    } else if (url.contains("/")) {
                        phoneNumber = url.substring(url.lastIndexOf("/") + 1);
                    }
                    //拨打电话
                    MobileUtils.callDialPhone(InformationDetailActivity.this, phoneNumber);
                    return true;
                }
                // Any other scheme that does not start with "http" (https included) goes to
                // openApp, and failures are ignored. Returning true means the WebView never tries
                // to render it.
                if (!url.startsWith("http")) {
                    try {
                        openApp(url);
                    } catch (Exception ignored) {
                    }
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (sonicSession != null) {
                    // Tells Sonic the page has finished so the session can finish its flow for
                    // this url.
                    sonicSession.getSessionClient().pageFinish(url);
                }
            }
        });
        binding.webview.setWebChromeClient(new WebChromeClient() {
            private View myView = null;

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar hides. Any lower value shows the bar again if it was hidden and
                // sets its position, so a new load after a finished one shows progress again.
                if (newProgress == 100) {
                    binding.progressBar.setVisibility(View.GONE);
                } else {
                    if (binding.progressBar.getVisibility() == View.GONE)
                        binding.progressBar.setVisibility(View.VISIBLE);
                    binding.progressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }

            // 显示自定义View
            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                // The WebView is detached from its parent and the custom view goes into
                // flFullVideo. myView remembers it so onHideCustomView only restores the layout
                // after a real show.
                super.onShowCustomView(view, callback);
                ((ViewGroup) binding.webview.getParent()).removeView(binding.webview);
                binding.flFullVideo.addView(view);
                binding.flFullVideo.setVisibility(View.VISIBLE);
                myView = view;
                setFullScreen();
            }

            @Override
            public void onHideCustomView() {
                super.onHideCustomView();
                if (myView != null) {
                    binding.flFullVideo.removeAllViews();
                    // Puts the WebView back into flWebview, which is taken to be the parent it was
                    // removed from in onShowCustomView.
                    binding.flWebview.addView(binding.webview);
                    binding.flFullVideo.setVisibility(View.GONE);
                    myView = null;
                    quitFullScreen();
                }
            }
        });
        // Adds an X-Requested-With header with an empty value to the WebView's requests.
        binding.webview.addHttpHeader("X-Requested-With", "");
        // this codes are a part of interactive flow for SonicSdk 。
        if (null != sonicSessionClient) {
            // if sonic module is ready , bind webview and java script interface, and then notify it ready.
            sonicSessionClient.bindWebView(binding.webview);
            // bindWebView must come before clientReady, because Sonic only starts feeding the page
            // once the client has a WebView to load into.
            sonicSessionClient.clientReady();
        } else { // default mode
            // if sonic module is not ready , then load a normal url.
            binding.webview.loadUrl(url);
        }
    }

    /**
     * 设置全屏显示
     */
    public final void setFullScreen() {
        // Hides the status bar while the full-screen video is shown; quitFullScreen undoes it.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * 退出全屏
     */
    public final void quitFullScreen() {
        // Clears FLAG_FULLSCREEN by masking the window attributes, then also clears
        // FLAG_LAYOUT_NO_LIMITS, so the window goes back to normal layout after the video.
        final WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setAttributes(attrs);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    @Override
    public void initFragmentData() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The phone number is read before url is built below, because the default url includes it.
        phoneNumber = getUserMobile();
        // Points the WebView's internal config callback at the application's WindowManager;
        // onDestroy passes null to release it.
        setConfigCallback((WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE));
        /**获取上一个Activity传递过来的参数*/
        mNewInfo = (NewInfo) getSerializable(INTENT_KEY_IN_NEWINFO);
        // Redirect type "1" loads the item's own redirect_url. Any other or empty type builds
        // INFORMATION_URL + phone + "&id=" + newsid, for example phone 138... and id 7 gives
        // "...138...&id=7".
        if (!StringUtils.isEmpty(mNewInfo.getRedirect_type()) && mNewInfo.getRedirect_type().equals("1")) {
            url = mNewInfo.getRedirect_url();
        } else {
            url = Constants.INFORMATION_URL + phoneNumber + "&id=" + mNewInfo.getNewsid();
        }
    }

    @Override
    public void setListener() {
        setRxViewClickListener(binding.llShareInformation
                , binding.llZanInformation);
    }

    @Override
    public void RxViewClick(View view) {
        super.RxViewClick(view);
        if (view == binding.llShareInformation) {
            Share(url);
        } else if (view == binding.llZanInformation) {
            // The like button toggles: when the icon is already selected it sends "0" to cancel,
            // otherwise "1" to like.
            if (binding.ivZan.isSelected()) {
                value = "0";
            } else {
                value = "1";
            }
            key = "is_good";
            updateNews(key, value);
        }
    }

    @Override
    public void tbLeftOnClick() {
        // Back first walks the WebView's history; the activity only finishes when there is no
        // earlier page.
        if (binding.webview.canGoBack()) {
            binding.webview.goBack();// 返回前一个页面
        } else {
            finish();
        }
    }

    @Override
    public void tbRightOnClick() {
        Share(url);
    }

    @Override
    public void onPause() {
        super.onPause();
        binding.webview.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        binding.webview.onResume();
        // Restarts the JavaScript timers together with the WebView on resume.
        binding.webview.resumeTimers();
    }

    @Override
    public boolean setSwipeBackEnable() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The WebView is hidden, emptied and destroyed before the Sonic session is released and
        // the reflected WindowManager reference is cleared.
        if (binding.webview != null) {
            binding.webview.setVisibility(View.GONE);
            binding.webview.removeAllViews();
            binding.webview.onDestroy();
        }
        if (sonicSession != null) {
            sonicSession.destroy();
            sonicSession = null;
        }
        setConfigCallback(null);
    }

    @Override
    public void onPageStarted(String url, Bitmap favicon) {
        // The WebView stays invisible until onPageFinished so a half-loaded page is not shown.
        binding.progressBar.setVisibility(View.VISIBLE);
        binding.webview.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onPageFinished(String url) {
        binding.progressBar.setVisibility(View.GONE);
        binding.webview.setVisibility(View.VISIBLE);
        //标记已读
        key = "is_read";
        value = "1";
        // Only the first finished load after initView sends is_read, because the flag changes from
        // "0" to "-1" right after.
        if (MMKVUtils.getString("isread", "-1").equals("0")) {
            updateNews(key, value);
            MMKVUtils.putString("isread", "-1");
        }
    }

    @Override
    public void onPageError(int errorCode, String description, String failingUrl) {
        // Any page error swaps the WebView for the retry state view set up in initWebView.
        binding.stateView.setVisibility(View.VISIBLE);
        binding.webview.setVisibility(View.GONE);
    }

    @Override
    public void onDownloadRequested(String url, String suggestedFilename, String mimeType, long contentLength, String contentDisposition, String userAgent) {
        // Download requests are not handled; a toast lists every parameter of the request.
        getUiDelegate().toastLong("onDownloadRequested(url = " + url + ", " +
                " suggestedFilename = " + suggestedFilename + ", " +
                " mimeType = " + mimeType + ", " +
                " contentLength = " + contentLength + ", " +
                " contentDisposition = " + contentDisposition + ", " +
                " userAgent = " + userAgent + ")");
    }

    @Override
    public void onExternalPageRequest(String url) {
    }

    /**
     * Shares the item through the one-key share panel with its title, description and share_url.
     * The image is the item's icon URL, or the app launcher bitmap when there is no icon.
     */
    public void Share(String share_url) {
        final OnekeyShare oks = new OnekeyShare();
        // title标题
        oks.setTitle("" + mNewInfo.getTitle());
        // titleUrl是标题的网络链接
        oks.setTitleUrl(share_url);
        // text是分享文本
        oks.setText("" + mNewInfo.getDesprition());
        // 分享链接
        oks.setUrl(share_url);
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                // 按网页类型分享
                paramsToShare.setShareType(4);
                if (!StringUtils.isEmpty(mNewInfo.getIcon_url())) {
                    paramsToShare.setImageUrl(mNewInfo.getIcon_url());
                } else {
                    paramsToShare.setImageData(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher, null));
                }
            }
        });
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                // Each share callback is moved onto the main thread before it touches views or
                // starts a request; a completed share posts is_share=1.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        key = "is_share";
                        value = "1";
                        updateNews(key, value);
                    }
                });
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getUiDelegate().toastShort("分享异常" + throwable.getMessage());
                    }
                });
            }

            @Override
            public void onCancel(Platform platform, int i) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getUiDelegate().toastShort("分享取消");
                    }
                });
            }
        });
        // 启动分享GUI
        oks.show(this);
    }

    /**
     * Posts the user's mobile number, the news id and one key/value flag. The observer uses the
     * method's parameters, not the fields of the same name, so each result is handled with the key
     * and value that were actually sent.
     */
    public final void updateNews(String key, String value) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("mobilenum", getUserMobile());
        params.put("newsid", "" + mNewInfo.getNewsid());
        // 0表示取消，1表示操作
        params.put(key, value);
        requestViewModel.updateNews(params).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> baseDto) {
                // "0" is success, "-1" goes to CheckError, and "-99" is received without any
                // action.
                if (baseDto.getStatusCode().equals("0")) {
                    // "success"
                    if (key.equals("is_good")) {
                        // The icon follows the value that was sent: "1" selects it and shows a
                        // tip, anything else deselects it.
                        if (!value.equals("1")) {
                            binding.ivZan.setSelected(false);
                        } else {
                            binding.ivZan.setSelected(true);
                            showTipDialog(1, "点赞成功");
                        }
                        // Refreshes the counts after a successful like so the displayed numbers
                        // match the server.
                        getNewsInfo();
                    }
                    // A successful share shows a tip and reloads the counts. An is_read result
                    // changes nothing on screen.
                    if (key.equals("is_share")) {
                        showTipDialog(1, "分享成功");
                        getNewsInfo();
                    }

                } else if (baseDto.getStatusCode().equals("-1")) {
                    // "error"
                    CheckError(baseDto);
                } else if (baseDto.getStatusCode().equals("-99")) {
                    // "exception"
                }
            }
        });
    }

    /**
     * Loads the current like and share counts for this news id and shows them in the bottom bar.
     */
    public final void getNewsInfo() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("newsid", "" + mNewInfo.getNewsid());
        requestViewModel.getNewsInfo(params).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> baseDto) {
                if (baseDto.getStatusCode().equals("0")) {
                    // "success"
                    NewInfo data = (NewInfo) baseDto.getData();
                    if (data != null) {
                        binding.tvZanNum.setText("点赞 " + data.getGood_num());
                        binding.tvShareNum.setText("分享 " + data.getShare_num());
                        // The like icon is selected only when the server's is_good equals "1";
                        // that selection state later decides whether a tap likes or unlikes.
                        binding.ivZan.setSelected(data.getIs_good().equals("1"));
                    }
                } else if (baseDto.getStatusCode().equals("-1")) {
                    // "error"
                    CheckError(baseDto);
                } else if (baseDto.getStatusCode().equals("-99")) {
                    // "exception"
                }
            }
        });
    }

    /**
     * 通过反射替换WebView内部配置回调持有的WindowManager
     *
     * @param windowManager
     */
    public void setConfigCallback(WindowManager windowManager) {
        // The walk goes from WebView's mWebViewCore field type to mBrowserFrame and then to its
        // static sConfigCallback. If that callback is null it stops; otherwise it sets the
        // callback's mWindowManager. Any exception is swallowed, so where these fields are absent
        // the call does nothing.
        try {
            Field field = WebView.class.getDeclaredField("mWebViewCore");
            field = field.getType().getDeclaredField("mBrowserFrame");
            field = field.getType().getDeclaredField("sConfigCallback");
            field.setAccessible(true);
            Object configCallback = field.get(null);
            if (null == configCallback) {
                return;
            }

            field = field.getType().getDeclaredField("mWindowManager");
            field.setAccessible(true);
            field.set(configCallback, windowManager);
        } catch (Exception e) {
        }
    }
}
