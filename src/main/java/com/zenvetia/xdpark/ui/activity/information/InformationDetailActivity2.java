/*
 * Shows one news item's web page in a WebView, optionally through a Sonic session, and lets the
 * user like and share it while reporting reads, likes and shares to the server. initData builds
 * the page url from the user's mobile number and the news id, and initWebView either hands the
 * WebView to the Sonic client or loads that url directly. The page callbacks switch between the
 * progress bar, the WebView and the retry view. updateNews posts a single flag, and a successful
 * like or share then calls getNewsInfo to refresh the counts and the like state.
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
import com.zenvetia.lib_common.utils.StringUtils;
import com.zenvetia.lib_common.widget.AdvancedWebView;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.app.AppActivity;
import com.zenvetia.xdpark.common.Constants;
import com.zenvetia.xdpark.databinding.ActivityInformationdetail2Binding;
import com.zenvetia.xdpark.model.NewInfo;
import com.zenvetia.xdpark.sonic.HostSonicRuntime;
import com.zenvetia.xdpark.sonic.SonicSessionClientImpl;
import com.zenvetia.xdpark.utils.LogUtils;
import com.zenvetia.xdpark.viewmodel.RequestViewModel;
import com.tencent.sonic.sdk.SonicConfig;
import com.tencent.sonic.sdk.SonicEngine;
import com.tencent.sonic.sdk.SonicSession;
import com.tencent.sonic.sdk.SonicSessionConfig;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * 资讯详情2——资讯详情
 */
public class InformationDetailActivity2 extends AppActivity implements AdvancedWebView.Listener {

    /**
     * Intent extra key under which start stores the Serializable NewInfo and initData reads it
     * back.
     */
    public static final String INTENT_KEY_IN_NEWINFO = "newinfo";
    public String phoneNumber;
    public SonicSession sonicSession;
    public String url;
    public SonicSessionClientImpl sonicSessionClient;

    public ActivityInformationdetail2Binding binding;
    public RequestViewModel requestViewModel;
    public NewInfo mNewInfo;
    /**
     * Last flag name and value handed to updateNews; every caller overwrites both right before the
     * call, so they carry no state from one action to the next.
     */
    public String key = "";
    public String value = "";

    /**
     * A null item is ignored, so when the screen is opened this way initData always has a NewInfo
     * to read.
     */
    public static void start(BaseActivity context, NewInfo newInfo) {
        if (newInfo == null) return;
        Intent starter = new Intent(context, InformationDetailActivity2.class);
        starter.putExtra(INTENT_KEY_IN_NEWINFO, newInfo);
        context.startActivity(starter);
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
        setTopRightButton("", R.drawable.new_show_r, 0);
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .navigationBarColor(R.color.white)
                .init();
        ImmersionBar.setTitleBar(this, binding.toolbar.toolbar);

        initWebView();
        // 标记本次打开尚未上报阅读，页面加载完成后上报
        MMKVUtils.putString("isread", "0");
        //初始化数据
        getNewsInfo();
    }

    /**
     * Creates the Sonic engine once per process, then opens a session for url and binds a new
     * client to it; when session creation fails sonicSessionClient stays null, which makes
     * initWebView fall back to a plain loadUrl.
     */
    public final void initSonic() {
        if (!SonicEngine.isGetInstanceAllowed()) {
            SonicEngine.createInstance(new HostSonicRuntime(getApplication()), new SonicConfig.Builder().build());
        }
        // if it's sonic mode , startup sonic session at first time
        SonicSessionConfig sessionConfig = new SonicSessionConfig.Builder().build();


        // The session is created for the current url, so url must already have been built by
        // initData.
        sonicSession = SonicEngine.getInstance().createSession(url, sessionConfig);
        if (null != sonicSession) {
            sonicSession.bindClient(sonicSessionClient = new com.zenvetia.xdpark.sonic.SonicSessionClientImpl());
        } else {
            LogUtils.e(TAG, "create session fail!");
        }
    }

    public final void initWebView() {
        // Sonic is only started once the stored agreement flag is true; otherwise sonicSession
        // stays null and every load goes straight through the WebView.
        if (MMKVUtils.getBoolean("alreadyAgree", false)) {
            initSonic();
        }

        binding.stateView.setMsg("网络连接失败");
        binding.stateView.setChildMsg("点击重新刷新");
        binding.stateView.setImage(R.drawable.ic_error_date);
        // Tapping the error view swaps back to the WebView and retries through the Sonic session
        // if one exists, else reloads url directly.
        binding.stateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.stateView.setVisibility(View.GONE);
                binding.webview.setVisibility(View.VISIBLE);
                if (sonicSession != null) {
                    sonicSession.refresh();
                } else {
                    binding.webview.loadUrl(url);
                }
            }
        });
        // The WebView starts out shown; onPageError is what later swaps the retry view in.
        binding.stateView.setVisibility(View.GONE);
        binding.webview.setVisibility(View.VISIBLE);

        binding.webview.getSettings().setJavaScriptEnabled(true);
        binding.webview.getSettings().setDefaultTextEncodingName("UTF-8");
        binding.webview.getSettings().setAllowFileAccess(true);
        binding.webview.getSettings().setAllowContentAccess(true);
        binding.webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);//不用缓存
        binding.webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        binding.webview.getSettings().setDomStorageEnabled(true);
        binding.webview.getSettings().supportMultipleWindows();
        //设置自适应屏幕，两者合用
        binding.webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS); //将图片调整到适合webview的大小
        binding.webview.getSettings().setUseWideViewPort(true); // 缩放至屏幕的大小
        binding.webview.getSettings().setLoadWithOverviewMode(true);
        //加载图片
        binding.webview.getSettings().setLoadsImagesAutomatically(true);
        // Compatibility mode lets an https page still load some http subresources such as images.
        binding.webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        binding.webview.setListener(this, this);
        binding.webview.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Tells the Sonic client that the page finished; in plain mode there is no session
                // and nothing is reported.
                if (sonicSession != null) {
                    sonicSession.getSessionClient().pageFinish(url);
                }
            }
        });

        binding.webview.setWebChromeClient(new WebChromeClient() {

            public View myView = null;

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress 100 hides the bar; any lower value re-shows it if it was hidden and
                // updates it, so a new navigation brings the bar back.
                if (newProgress == 100) {
                    binding.progressBar.setVisibility(View.GONE);
                } else {
                    if (binding.progressBar.getVisibility() == View.GONE) {
                        binding.progressBar.setVisibility(View.VISIBLE);
                    }
                    binding.progressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                super.onShowCustomView(view, callback);

                ((ViewGroup) binding.webview.getParent()).removeView(binding.webview);
                // The WebView is detached from its parent before the full-screen view is added,
                // and onHideCustomView re-adds it to flWebview, so both containers must stay in
                // the layout for this round trip.
                binding.flFullVideo.addView(view);
                binding.flFullVideo.setVisibility(View.VISIBLE);
                // myView records that a custom view is showing, so a hide call without a prior
                // show does nothing.
                this.myView = view;
                setFullScreen();
            }

            @Override
            public void onHideCustomView() {
                super.onHideCustomView();
                if (myView != null) {
                    binding.flFullVideo.removeAllViews();
                    binding.flWebview.addView(binding.webview);
                    binding.flFullVideo.setVisibility(View.GONE);

                    myView = null;
                    quitFullScreen();
                }
            }
        });

        if (null != sonicSessionClient) {
            sonicSessionClient.bindWebView(binding.webview);
            sonicSessionClient.clientReady();
        } else { // default mode
            binding.webview.loadUrl(this.url);
        }
    }

    /**
     * 视频播放全屏
     */
    public final void setFullScreen() {
        // Adds FLAG_FULLSCREEN so the status bar is hidden while the custom video view is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * 退出全屏
     */
    public final void quitFullScreen() {
        final WindowManager.LayoutParams attrs = getWindow().getAttributes();
        // Clears only the full-screen bit and keeps every other window flag, then also drops
        // FLAG_LAYOUT_NO_LIMITS.
        attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setAttributes(attrs);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        phoneNumber = getUserMobile();
        // Points the WebView's static config callback at the application window manager; onDestroy
        // passes null to undo this.
        setConfigCallback((WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE));
        mNewInfo = (NewInfo) getSerializable(INTENT_KEY_IN_NEWINFO);
        // For example, news id 42 gives INFORMATION_URL, then the phone number, then "&id=42".
        url = Constants.INFORMATION_URL + phoneNumber + "&id=" + mNewInfo.getNewsid();
    }

    @Override
    public boolean setSwipeBackEnable() {
        return false;
    }

    @Override
    public boolean setFinishBackEnable() {
        return false;
    }

    @Override
    public void initFragmentData() {

    }

    @Override
    public void setListener() {
        // Routes taps on the share and like rows to RxViewClick.
        setRxViewClickListener(binding.llShareInformation, binding.llZanInformation);
    }

    @Override
    public void RxViewClick(View view) {
        super.RxViewClick(view);
        if (view == binding.llShareInformation) { //分享
            Share(url);
        } else if (view == binding.llZanInformation) { //点赞
            // The like row toggles: a selected heart sends is_good=0 to unlike, and an unselected
            // one sends is_good=1.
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
    public int getLayoutId() {
        return R.layout.activity_informationdetail2;
    }

    @Override
    public void tbLeftOnClick() {
        // The back arrow walks the WebView history first and only closes the screen when there is
        // nothing to go back to.
        if (binding.webview.canGoBack()) {
            binding.webview.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void tbRightOnClick() {
        // 分享
        Share(url);
    }

    @Override
    public void onResume() {
        super.onResume();
        binding.webview.onResume();
        // resumeTimers resumes JavaScript timers for all WebViews in the process, not only this
        // one.
        binding.webview.resumeTimers();
    }

    @Override
    public void onPause() {
        super.onPause();
        binding.webview.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The WebView is hidden and emptied before destroy, and the Sonic session is then
        // destroyed and cleared, so both are released when the screen goes.
        if (binding.webview != null) {
            binding.webview.setVisibility(View.GONE);
            binding.webview.removeAllViews();
            binding.webview.destroy();
        }
        if (null != sonicSession) {
            sonicSession.destroy();
            sonicSession = null;
        }
        // Drops the window manager reference set in initData.
        setConfigCallback(null);
    }

    @Override
    public void onPageStarted(String url, Bitmap favicon) {
        // Between page start and finish the WebView is invisible but keeps its layout space, and
        // onPageFinished shows it again.
        binding.progressBar.setVisibility(View.VISIBLE);
        binding.webview.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onPageFinished(String url) {
        binding.progressBar.setVisibility(View.GONE);
        binding.webview.setVisibility(View.VISIBLE);
        // 阅读
        key = "is_read";
        value = "1";
        // The read is reported only while the stored marker is "0", which initView writes on each
        // open; setting it to "-1" afterwards stops later page finishes on the same visit, such as
        // a retry, from reporting again.
        if (MMKVUtils.getString("isread", "-1").equals("0")) {
            updateNews(key, value);
            // 本次打开已上报阅读
            MMKVUtils.putString("isread", "-1");
        }
    }

    @Override
    public void onPageError(int errorCode, String description, String failingUrl) {
        // Any page error hides the WebView and shows the retry view set up in initWebView.
        binding.stateView.setVisibility(View.VISIBLE);
        binding.webview.setVisibility(View.GONE);
    }

    @Override
    public void onDownloadRequested(String url, String suggestedFilename, String mimeType, long contentLength, String contentDisposition, String userAgent) {
        getUiDelegate().toastLong("onDownloadRequested(url = " + url + ",  suggestedFilename = " + suggestedFilename + ",  mimeType = " + mimeType + ",  contentLength = " + contentLength + ",  contentDisposition = " + contentDisposition + ",  userAgent = " + userAgent + ")");
    }

    @Override
    public void onExternalPageRequest(String url) {
    }

    /**
     * @param webUrl
     * @return void
     * @description 分享
     **/
    public void Share(String webUrl) {
        String url = webUrl;
        OnekeyShare oks = new OnekeyShare();
        // Concatenating with an empty string turns a null title or description into the text
        // "null" instead of passing null.
        oks.setTitle("" + mNewInfo.getTitle());
        oks.setTitleUrl(url);
        oks.setText("" + mNewInfo.getDesprition());
        oks.setUrl(url);

        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                // Every platform is asked to share a web page; the item's icon url is used when
                // present, otherwise the launcher icon is decoded and sent as image data.
                paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
                //设置图片
                if (!StringUtils.isEmpty(mNewInfo.getIcon_url())) {
                    paramsToShare.setImageUrl(mNewInfo.getIcon_url());
                } else {
                    Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher, null);
                    paramsToShare.setImageData(bmp);
                }
            }
        });
        // 分享结果回调
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                // Each result handler posts to the UI thread before it touches views or observes a
                // request.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A completed share is reported as is_share=1, and its success then shows
                        // a tip and refreshes the counts.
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
                        // When the throwable has no message, the toast reads the prefix followed
                        // by "null".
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

        oks.show(this);

    }

    /**
     * 更新资讯
     */
    public final void updateNews(String key, String value) {
        // The request always carries the user's mobile number and the news id plus exactly one
        // flag, such as is_read=1.
        Map<String, Object> params = new HashMap<>();
        params.put("mobilenum", getUserMobile());
        params.put("newsid", "" + mNewInfo.getNewsid());
        params.put(key, value);
        // The observer reads the key and value parameters captured for this call, not the fields,
        // so an action that overwrites the fields later does not change how this response is
        // handled.
        requestViewModel.updateNews(params).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> baseDto) {
                // On status "0" a like updates the heart at once and then refreshes the counts,
                // and a share shows a tip and refreshes; is_read gets no success handling. Status
                // "-1" goes to CheckError and "-99" gets no handling.
                if (baseDto.getStatusCode().equals("0")) {
                    if (key.equals("is_good")) {
                        if (!value.equals("1")) {
                            binding.ivZan.setSelected(false);
                        } else {
                            binding.ivZan.setSelected(true);
                            showTipDialog(1, "点赞成功");

                        }
                        getNewsInfo();
                    }
                    if (key.equals("is_share")) {
                        showTipDialog(1, "分享成功");
                        getNewsInfo();
                    }
                } else if (baseDto.getStatusCode().equals("-1")) {
                    CheckError(baseDto);
                } else if (baseDto.getStatusCode().equals("-99")) {
                    /**
                     * 系统异常
                     */
                }
            }
        });
    }

    /**
     * 查询资讯信息
     */
    public final void getNewsInfo() {
        Map<String, Object> params = new HashMap<>();
        params.put("newsid", "" + mNewInfo.getNewsid());
        // Only the like count, the share count and the like state are refreshed from the response;
        // a null data body leaves the views as they are.
        requestViewModel.getNewsInfo(params).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> baseDto) {
                if (baseDto.getStatusCode().equals("0")) {
                    NewInfo information = (NewInfo) baseDto.getData();
                    if (information != null) {
                        //设置参数
                        binding.tvZanNum.setText("点赞 " + information.getGood_num());
                        binding.tvShareNum.setText("分享 " + information.getShare_num());
                        binding.ivZan.setSelected(information.getIs_good().equals("1"));
                    }
                } else if (baseDto.getStatusCode().equals("-1")) {
                    CheckError(baseDto);
                } else if (baseDto.getStatusCode().equals("-99")) {
                    /**
                     * 系统异常
                     */
                }
            }
        });
    }

    /**
     * Reaches WebView's internal static config callback by reflection through mWebViewCore and
     * mBrowserFrame and sets its mWindowManager field. A null callback returns early and any
     * lookup or access failure is swallowed, so where these fields do not exist the call does
     * nothing.
     */
    public void setConfigCallback(WindowManager windowManager) {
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
