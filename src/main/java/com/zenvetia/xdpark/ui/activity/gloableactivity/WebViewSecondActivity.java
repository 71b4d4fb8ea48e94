/*
 * Hosts one web page in a WebView, using the URL, title, source tag, task id and previous-screen
 * name read from the launching intent, and loads it through a Sonic session when one can be
 * created or directly otherwise. The WebViewClient routes navigations: http(s) stays in the view,
 * payment and other custom schemes go to external apps through openApp, and tel links open the
 * dialer. The WebChromeClient turns page requests for microphone, location and file upload into
 * permission dialogs and camera or album screens, whose results return through the permission
 * callbacks and onActivityResult to the stored upload callback. Page script calls native code
 * through the JsTest object registered as "android". Closing runs through finishWeb, where chat
 * pages may hand control to page script or to a keep-session dialog that sets isSaveData so
 * onDestroy leaves the WebView and session alive.
 */
package com.zenvetia.xdpark.ui.activity.gloableactivity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebHistoryItem;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.content.FileProvider;

import com.hjq.permissions.XXPermissions;
import com.zenvetia.lib_common.base.BaseDialog;
import com.zenvetia.lib_common.base.BaseViewModel;
import com.zenvetia.lib_common.event.BusFactory;
import com.zenvetia.lib_common.event.EventCenter;
import com.zenvetia.lib_common.utils.DialogHelp;
import com.zenvetia.lib_common.utils.ImageCompress;
import com.zenvetia.lib_common.utils.MMKVUtils;
import com.zenvetia.lib_common.utils.MobileUtils;
import com.zenvetia.lib_common.utils.NetworkUtils;
import com.zenvetia.lib_common.utils.StringUtils;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.app.AppActivity;
import com.zenvetia.xdpark.common.Constants;
import com.zenvetia.xdpark.common.Global;
import com.zenvetia.xdpark.databinding.ActivitySecondWebviewBinding;
import com.zenvetia.xdpark.sonic.HostSonicRuntime;
import com.zenvetia.xdpark.sonic.SonicSessionClientImpl;
import com.zenvetia.xdpark.ui.activity.coupon.ParkingTicketActivity;
import com.zenvetia.xdpark.ui.activity.coupon.VoucherCenterActivity;
import com.zenvetia.xdpark.ui.activity.hbescoupon.HbEsParkingTicketActivity;
import com.zenvetia.xdpark.ui.dialog.TitlePermissionDialog;
import com.zenvetia.xdpark.utils.FileUtils;
import com.zenvetia.xdpark.utils.LogUtils;
import com.zenvetia.xdpark.utils.StaticUtils;
import com.zenvetia.xdpark.widget.AndroidBug5497Workaround;
import com.zenvetia.xdpark.widget.CustomGlobalLayoutListener;
import com.tencent.sonic.sdk.SonicConfig;
import com.tencent.sonic.sdk.SonicEngine;
import com.tencent.sonic.sdk.SonicSession;
import com.tencent.sonic.sdk.SonicSessionConfig;
import com.unionpay.UPPayAssistEx;

import java.io.File;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 二级展示页面
 */
public class WebViewSecondActivity extends AppActivity {

    public ActivitySecondWebviewBinding binding;
    public String title_app;
    public String title_first;
    public String url;
    /**
     * Compared against "chat" (chat mode, Sonic local server, script-driven back handling) and
     * "ad" (return to MainActivity on close); any other value, including null, takes the default
     * close path.
     */
    public String from = "";//chat:车场聊天
    public long lastClickTime = 0;
    /**
     * Request code for the camera capture path; onActivityResult and onActivityResultAboveL use it
     * to pick the result branch.
     */
    private final int TAKE_PHOTO = 1;
    /**
     * Request code passed to startActivityForResult for SelectPictureActivity; that result carries
     * an "imagePath" extra.
     */
    private final int A_PHOTO = 2;
    /**
     * Set just before requestPermission so onGrantedCallback and onDeniedCallback know which
     * pending action to resume: 1 opens the camera, 2 answers the pending webkit audio request, 3
     * opens the album.
     */
    public int permissiontype = 0; //权限:1:相机，2：录音，3：相册
    /**
     * Checked and requested for page microphone capture.
     */
    public final String[] permissions = new String[]{Manifest.permission.RECORD_AUDIO};
    /**
     * Needed before goTakePhoto opens the camera; permissions3 is the smaller set needed by
     * goPickPhoto.
     */
    public final String[] permissions2 = new String[]{Manifest.permission.MANAGE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
    public final String[] permissions3 = new String[]{Manifest.permission.MANAGE_EXTERNAL_STORAGE};

    //webrtc
    public ValueCallback<Uri[]> mUploadCallbackAboveL;
    /**
     * Holds the most recent page permission request so the asynchronous dialog and permission
     * callbacks can later grant or deny it.
     */
    public PermissionRequest webkitPermissionRequest;
    /**
     * While true, the first audio request without the runtime permission is denied without a
     * dialog; later requests show showVoicePermissionsDialog.
     */
    public boolean isFirstCom = true;
    /**
     * Set by a network error or by a console message containing "SyntaxError"; finishWeb then
     * skips calling page script and closes directly.
     */
    public boolean loadError = false;

    public CustomGlobalLayoutListener customGlobalLayoutListener;
    public boolean videoFlag = false;
    //拍照uri
    public Uri imageUri;
    public String takePath = "";
    /**
     * When true, onDestroy skips destroying the WebView and the Sonic session so a kept chat
     * session survives; only showSaveSessionDialog changes it.
     */
    public boolean isSaveData = false; //SessionData
    /**
     * Defaults to Integer.MIN_VALUE when the extra is absent, which fails the taskId > 0 check in
     * showSaveSessionDialog so no task is brought forward.
     */
    public int taskId;
    public String previousActivity;

    /**
     * Sent as the Referer header when a navigation targets wx.tenpay.com.
     */
    public static final String BASE_URL = "http://pay.example";
    public SonicSession sonicSession;
    public SonicSessionClientImpl sonicSessionClient;

    /**
     * Creates the Sonic engine only if no instance exists yet, then a session for url; with an
     * empty url no session is created and initView falls back to a plain loadUrl. The session
     * client is bound here, but initView must later bind the WebView and call clientReady for the
     * session to load anything.
     */
    public final void initSonic() {
        if (!SonicEngine.isGetInstanceAllowed()) {
            SonicEngine.createInstance(new HostSonicRuntime(getApplication()), new SonicConfig.Builder().build());
        }
        SonicSessionConfig.Builder sessionConfigBuilder = new SonicSessionConfig.Builder();
        // Chat pages get the local-server option; any other or null "from" uses the default
        // session config.
        if (!StringUtils.isEmpty(from) && from.equals("chat")) {
            sessionConfigBuilder.setSupportLocalServer(true);

        }
        if (!StringUtils.isEmpty(url)) {
            sonicSession = SonicEngine.getInstance().createSession(url, sessionConfigBuilder.build());
        }
        if (null != sonicSession) {
            sonicSession.bindClient(sonicSessionClient = new SonicSessionClientImpl());
        } else {
            LogUtils.e(TAG, "create session fail!");
        }
    }

    @Override
    public void initView() {
        // The binding must be created first because every later step, including initToolbar, reads
        // views from it.
        binding = setContentViewByDb();
        initToolbar();

        if (!StringUtils.isEmpty(title_app)) {
            // The two agreement titles hide the close button so only back navigation leaves the
            // page.
            if (title_app.equals("隐私协议") || title_app.equals("使用规则与协议")) {
                binding.ivClose.setVisibility(View.GONE);
            } else {
                binding.ivClose.setVisibility(View.VISIBLE);
            }
        } else {
            binding.ivClose.setVisibility(View.VISIBLE);
        }

        // Sonic is only set up once the stored agreement flag is true; otherwise sonicSession
        // stays null and the page loads through the default branch at the end of this method.
        boolean alreadyAgree = MMKVUtils.getBoolean("alreadyAgree",false);
        if(alreadyAgree){
            initSonic();
        }

        binding.stateView.setMsg("网络连接失败");
        binding.stateView.setChildMsg("点击重新刷新");
        binding.stateView.setImage(R.drawable.ic_error_date);
        // Tapping the error view hides it, shows the WebView again and reloads, through the
        // session when one exists so Sonic can serve its data, otherwise through reloadUrl.
        binding.stateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.stateView.setVisibility(View.GONE);
                binding.webview.setVisibility(View.VISIBLE);
                if (null != sonicSession) {
                    sonicSession.refresh();
                } else {
                    reloadUrl();
                }

            }
        });
        binding.stateView.setVisibility(View.GONE);
        binding.webview.setVisibility(View.VISIBLE);

        binding.webview.getSettings().setJavaScriptEnabled(true);
        binding.webview.getSettings().setDefaultTextEncodingName("UTF-8");
        binding.webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // Exposes JsTest to page script as window.android; only methods marked
        // @JavascriptInterface are callable.
        binding.webview.addJavascriptInterface(new JsTest(), "android");
        binding.webview.getSettings().setBuiltInZoomControls(false);
        binding.webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        binding.webview.getSettings().setLoadsImagesAutomatically(true);
        binding.webview.getSettings().setUseWideViewPort(true);
        binding.webview.getSettings().setLoadWithOverviewMode(true);
        binding.webview.getSettings().setSaveFormData(false);
        binding.webview.getSettings().setDatabaseEnabled(true);
        binding.webview.getSettings().setDomStorageEnabled(true);
        binding.webview.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        binding.webview.getSettings().setAllowFileAccess(true);
        // AutoScreen repeats the wide-viewport and overview settings and adds text autosizing and
        // hidden zoom controls.
        AutoScreen(binding.webview.getSettings());

        binding.webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is hidden; any lower value shows it again if hidden, so a new
                // navigation restarts the bar, for example 30 shows it at 30 percent.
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

            //回调方法提示javascript的问题
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                // Returning true marks the message as handled so the WebView does not log it again
                // itself.
                LogUtils.e(TAG, consoleMessage.message() + " -- From line "
                        + consoleMessage.lineNumber() + " of "
                        + consoleMessage.sourceId());
                if (!StringUtils.isEmpty(consoleMessage.message()) && consoleMessage.message().contains("SyntaxError")) {
                    loadError = true;
                }

                return true;
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // The answer is given asynchronously from the dialog; passing false as the retain
                // flag means the origin is asked again on the next request.
                DialogHelp.getConfirmDialog(WebViewSecondActivity.this, "提示", "是否允许" + origin + "获取您的位置?", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.invoke(origin, true, false);
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.invoke(origin, false, false);
                    }
                }).show();
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }

            @Override
            public void onPermissionRequest(PermissionRequest request) {
                // Kept so showVoicePermissionsDialog and the permission callbacks can answer this
                // request after the user responds.
                webkitPermissionRequest = request;
                String[] resources = request.getResources();
                for (String resource : resources) {
                    // Only the audio capture resource is acted on; for it the request is granted
                    // directly when the runtime permission is held or the device is below API 23.
                    if (resource.equals(PermissionRequest.RESOURCE_AUDIO_CAPTURE)) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (!XXPermissions.isGranted(getContext(), permissions)) {
                                // The first unpermitted request is denied silently and the flag
                                // cleared, so a dialog only appears from the second request on.
                                if (isFirstCom) {
                                    request.deny();
                                    isFirstCom = false;
                                } else {
                                    showVoicePermissionsDialog();
                                }
                            } else {
                                String[] ARMOA = new String[]{PermissionRequest.RESOURCE_AUDIO_CAPTURE};
                                request.grant(ARMOA);
                            }
                        } else {
                            String[] ARMOA = new String[]{PermissionRequest.RESOURCE_AUDIO_CAPTURE};
                            request.grant(ARMOA);
                        }
                    }
                }
            }

            // WebView文件上传 > API 21调用
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // The stored callback must eventually receive a value, even null, or the WebView
                // will not open another chooser; every permission, cancel and result path below
                // ends by calling and clearing it.
                mUploadCallbackAboveL = filePathCallback;
                // A page input that asks for capture goes to the camera; any other file input goes
                // to the album picker.
                if (fileChooserParams.isCaptureEnabled()) {
                    goTakePhoto();

                } else {
                    goPickPhoto();
                }
                // True tells the WebView that the activity will deliver the result through the
                // stored callback.
                return true;
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // Confirms the alert at once and returns true, so no alert dialog is shown and
                // page script continues immediately.
                result.confirm();
                return true;
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The title is read from the back-forward list rather than the title argument so
                // the same logic serves back navigation in onClick and onBackPressed.
                getWebTitle();
            }


        });

        binding.webview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Returning false leaves touch handling to the WebView itself.
                return false;
            }
        });

        binding.webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false for an empty URL lets the WebView handle it as usual.
                if (url == null || url.isEmpty()) {
                    return false;
                }

                // Checked before the generic http branch so this host is loaded with the extra
                // Referer header instead of a plain loadUrl.
                if (url.contains("wx.tenpay.com")) {
                    Map<String, String> extraHeaders = new HashMap<>();
                    extraHeaders.put("Referer", WebViewSecondActivity.BASE_URL);
                    view.loadUrl(url, extraHeaders);
                    return true;
                }

                // Either prefix opens the external app; without it a toast is shown and false lets
                // the WebView try the URL itself.
                if (url.startsWith("weixin://wap/pay?") || url.startsWith("weixin://")) {
                    if (!StaticUtils.isWXAppInstalledAndSupported(WebViewSecondActivity.this)) {
                        uiDelegate.toastShort("您还没有安装微信，请安装后重试!");
                        return false;
                    }
                    openApp(url);
                    return true;
                }
                //判断是否安装了云闪付
                boolean isWalletClientInstalled = UPPayAssistEx.checkWalletInstalled(WebViewSecondActivity.this, "", "com.unionpay");
                // openApp throws when no app handles the scheme; the catch re-checks the wallet
                // and only then shows the install hint. The URL is consumed in both cases.
                if (url.startsWith("upwrp://")) {
                    try {
                        openApp(url);
                    } catch (Exception e) {
                        isWalletClientInstalled = UPPayAssistEx.checkWalletInstalled(WebViewSecondActivity.this, "", "com.unionpay");
                        if (!isWalletClientInstalled) {
                            uiDelegate.toastShort("您还没有安装云闪付，请安装后重试!");
                        }
                    }
                    return true;
                }
                // The second prefix also matches "alipays:", so any URL starting with "alipay"
                // takes this branch.
                if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                    if (!MobileUtils.checkAliPayInstalled(WebViewSecondActivity.this)) {
                        uiDelegate.toastShort("您还没有安装支付宝，请安装后重试!");
                        return false;
                    }
                    openApp(url);
                    return true;
                }
                // The number is the text after the last colon, or after the last slash when there
                // is no colon; for example "tel:12345" gives "12345".
                if (url.startsWith("tel")) {
                    String phone = "";
                    if (url.contains(":")) {
                        phone = url.substring(url.lastIndexOf(":") + 1);
                    } else if (url.contains("/")) {
                        phone = url.substring(url.lastIndexOf("/") + 1);
                    }
                    MobileUtils.callDialPhone(WebViewSecondActivity.this, phone);
                    return true;
                }
                // Any other non-http scheme is handed to an external app, with a failure ignored;
                // http and https pages load in this WebView, and returning true stops the default
                // load after loadUrl has started one.
                if (!url.startsWith("http")) {
                    try {
                        openApp(url);
                    } catch (Exception e) {
                    }
                    return true;
                } else {
                    view.loadUrl(url);
                    return true;
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (sonicSession != null) {
                    // Lets the Sonic session client know the page finished so the session can
                    // complete its flow; skipped in default mode.
                    sonicSession.getSessionClient().pageFinish(url);
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                //证书校验失败时终止加载
                handler.cancel();
            }

            // android 6.0+返回的错误类
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError webResourceError) {
                // This overload is only invoked on API 23 and above, so older devices never set
                // loadError through it.
                super.onReceivedError(view, request, webResourceError);
                loadError = true;
            }

        });


        // The WebView must be bound before clientReady so the session has a view to load into;
        // without a session the URL is loaded directly.
        if (sonicSessionClient != null) {
            sonicSessionClient.bindWebView(binding.webview);
            sonicSessionClient.clientReady();
        } else { // default mode
            binding.webview.loadUrl(url);
        }
    }

    /**
     * Loads url again and then runs a script that forces a reload of the current page.
     */
    public void reloadUrl() {
        binding.webview.loadUrl(url);
        binding.webview.loadUrl("javascript:window.location.reload( true )");
    }

    /**
     * Attaches the keyboard workaround and a global-layout listener to the WebView so the page is
     * adjusted when the keyboard opens.
     */
    public final void initWebViewLayout() {
        //键盘弹出与webview的遮盖问题
        AndroidBug5497Workaround.assistActivity(this);
        customGlobalLayoutListener = new CustomGlobalLayoutListener(this, binding.webview, binding.webview);
        binding.webview.getViewTreeObserver().addOnGlobalLayoutListener(customGlobalLayoutListener);

    }

    //录音权限
    public final void showVoicePermissionsDialog() {
        // Once the user has refused in this dialog (or the permission was denied), the stored flag
        // makes later requests go straight to the settings prompt.
        boolean baiduSpeakRefuse = MMKVUtils.getBoolean("baiduSpeakRefuse", false);
        if (baiduSpeakRefuse) {
            gotoSetting("您已禁止申请录音权限,是否现在去设置授予权限?");
        } else {
            new TitlePermissionDialog.Builder(this)
                    .setMessageType("是否允许使用录音权限用于语音聊天？")
                    .setConfirm("确认")
                    .setListener(new TitlePermissionDialog.Builder.OnListener() {
                        @Override
                        public void onConfirm(BaseDialog dialog) {
                            // Set before requesting so onGrantedCallback and onDeniedCallback
                            // resolve the pending webkit audio request.
                            permissiontype = 2;//语音
                            requestPermission(permissions);
                        }

                        @Override
                        public void onCancel(BaseDialog dialog) {
                            // Records the refusal and answers the pending webkit request with a
                            // deny so the page is not left waiting.
                            MMKVUtils.putBoolean("baiduSpeakRefuse", true);
                            webkitPermissionRequest.deny();
                            getUiDelegate().toastShort("您已拒绝录音权限申请，可能无法使用语音聊天!");
                        }
                    })
                    .show();
        }
    }

    @Override
    public void onGrantedCallback(List<String> permissions, boolean doNotAskAgain) {
        // The true branch resumes the action chosen by permissiontype; the false branch treats the
        // result as a refusal and clears whatever is pending.
        if (doNotAskAgain) {
            if (permissiontype == 1) {
                goCamera();
            } else if (permissiontype == 2) {   //语音
                String ARMOA[] = {PermissionRequest.RESOURCE_AUDIO_CAPTURE};
                webkitPermissionRequest.grant(ARMOA);
            } else if (permissiontype == 3) {
                goAlbum();
            }
        } else {
            if (permissiontype == 2) {
                MMKVUtils.putBoolean("baiduSpeakRefuse", true);
                webkitPermissionRequest.deny();
                getUiDelegate().toastShort("您已拒绝录音权限申请，可能无法使用语音聊天!");
            } else {
                getUiDelegate().toastShort("没有权限");
                // For camera or album requests the page's file chooser is released with null so it
                // can be opened again.
                if (mUploadCallbackAboveL != null) {
                    mUploadCallbackAboveL.onReceiveValue(null);
                    mUploadCallbackAboveL = null;
                }
            }
        }
    }

    @Override
    public void onDeniedCallback(List<String> permissions, boolean doNotAskAgain) {
        // Camera and album denials offer the settings screen; an audio denial records the refusal
        // and answers the webkit request.
        if (permissiontype == 1) {
            gotoSetting("您还没有申请存储权限或相机权限无法使用拍照存储照片功能，是否现在申请?");
        } else if (permissiontype == 2) {
            MMKVUtils.putBoolean("baiduSpeakRefuse", true);
            webkitPermissionRequest.deny();
            getUiDelegate().toastShort("您已拒绝录音权限申请，可能无法使用语音聊天!");
        } else if (permissiontype == 3) {
            gotoSetting("您还没有申请存储权限无法进行图片存储，是否现在申请?");
        }
        // Audio requests never hold the file chooser callback, so only types other than 2 release
        // it here.
        if (permissiontype != 2 && mUploadCallbackAboveL != null) {
            mUploadCallbackAboveL.onReceiveValue(null);
            mUploadCallbackAboveL = null;
        }
    }

    public final void goPickPhoto() {
        // With storage already granted the album opens at once; otherwise a confirm dialog
        // explains the need, and cancelling releases the chooser callback with null.
        if (!XXPermissions.isGranted(this, permissions3)) {
            DialogHelp.getConfirmDialog(this, "提示", "是否允许示例App读存储权限选择相册用于发送图片?", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    permissiontype = 3;
                    requestPermission(permissions3);
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    getUiDelegate().toastShort("您还没有申请权限，无法选择相册!");
                    if (mUploadCallbackAboveL != null) {
                        mUploadCallbackAboveL.onReceiveValue(null);
                        mUploadCallbackAboveL = null;
                    }
                }
            }).show();
        } else {
            goAlbum();
        }

    }

    //拍照权限
    public final void goTakePhoto() {
        // Same pattern as goPickPhoto but requires both storage and camera before opening the
        // camera.
        if (!XXPermissions.isGranted(this, permissions2)) {
            DialogHelp.getConfirmDialog(this, "提示", "是否允许示例App存储读写、拍照权限拍摄照片用于发送图片?", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    permissiontype = 1;
                    requestPermission(permissions2);
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    getUiDelegate().toastShort("您还没有申请权限，无法拍照发送图片!");
                    if (mUploadCallbackAboveL != null) {
                        mUploadCallbackAboveL.onReceiveValue(null);
                        mUploadCallbackAboveL = null;
                    }
                }
            }).show();
        } else {
            goCamera();
        }

    }

    public final void goCamera() {
        // The file system and database helpers are initialised before building the photo path
        // under Constants.CHAT_DIR.
        FileUtils.initFileSystem();
        FileUtils.initDB(getApplicationContext());
        // The file name is the current time in milliseconds plus ".jpg", so each capture gets a
        // new file.
        takePath = Constants.CHAT_DIR + "/" + System.currentTimeMillis() + ".jpg";
        // The returned URI is kept because a camera result without an intent falls back to
        // imageUri in onActivityResultAboveL.
        imageUri = ImageCropActivity.startTakePhotoByUri(WebViewSecondActivity.this, takePath);
    }

    //相册
    public final void goAlbum() {
        startActivityForResult(new Intent(WebViewSecondActivity.this, SelectPictureActivity.class), A_PHOTO);
    }


    @Override
    public void openApp(String url) {
        // Builds a plain VIEW intent for the raw URL; startActivity throws when no app can handle
        // it, which callers in the URL router catch only for some schemes.
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri uri = Uri.parse(url);
        intent.setData(uri);
        startActivity(intent);
    }

    public final void getWebTitle() {
        // Reads the current entry from a copy of the back-forward list; with no current entry
        // nothing changes.
        WebHistoryItem item = binding.webview.copyBackForwardList().getCurrentItem();
        if (item != null) {
            //当内部web发生跳转时标题跟着变化
            if (!StringUtils.isEmpty(title_app)) {
                // For the activity title the toolbar follows the page title unless that title
                // contains "http", as when a page has no title and its URL is shown.
                if (title_app.equals("活动")) {
                    if (!StringUtils.isEmpty(item.getTitle())) {
                        if (!item.getTitle().contains("http")) {
                            binding.title.setText(item.getTitle());
                        }
                    }
                } else {
                    // Any other launch title is shown as is; without a launch title the page title
                    // is used under the same "http" rule.
                    binding.title.setText(title_app);
                }
            } else {
                if (!StringUtils.isEmpty(item.getTitle())) {
                    if (!item.getTitle().contains("http")) {
                        binding.title.setText(item.getTitle());
                    }
                }
            }

            if (!StringUtils.isEmpty(item.getTitle())) {
                // title_app is replaced by the page title, so the next call treats that page title
                // as the launch title; for example launch title "A" and page title "B" first show
                // "A", and a later call shows "B".
                title_app = item.getTitle();
                // Titles containing either listed keyword, or equal to the listed service title,
                // hide the close button; every other title and an empty one show it.
                if (title_app.contains("协议") || title_app.contains("须知") || title_app.equals("专属客服")) {
                    binding.ivClose.setVisibility(View.GONE);
                } else {
                    binding.ivClose.setVisibility(View.VISIBLE);
                }
            } else {
                binding.ivClose.setVisibility(View.VISIBLE);
            }
        }

    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void initData(Bundle bundle) {
        LogUtils.d(TAG, this.getClass().getSimpleName());
        // The application context's window manager is handed to setConfigCallback, and onDestroy
        // later sets the same reference to null.
        WindowManager windowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        setConfigCallback(windowManager);

        if (getIntent() != null) {
            title_app = getIntent().getStringExtra("title");
            title_first = getIntent().getStringExtra("first");
            url = getIntent().getStringExtra("url");
            from = getIntent().getStringExtra("from");
            // Integer.MIN_VALUE marks a missing task id so the keep-session dialog does not try to
            // move a task.
            taskId = getIntent().getIntExtra("taskId", Integer.MIN_VALUE);
            previousActivity = getIntent().getStringExtra("previousActivity");
            if (!StringUtils.isEmpty(title_app)) {
                // This launch title hides the close button and wipes all WebView data before
                // loading, and back navigation then goes through backUserCenter.
                if (title_app.equals("天一信用分授权认证")) {
                    binding.ivClose.setVisibility(View.GONE);
                    clearCache();
                }
            }
        }
    }

    public final void initToolbar() {
        setSupportActionBar(binding.toolbar);
        // A null or empty launch title leaves the layout's default text until getWebTitle sets
        // one.
        if (title_app != null && !title_app.isEmpty()) {
            binding.title.setText(title_app);
        }
    }

    public void AutoScreen(WebSettings mSettings) {
        // 设置缩放的屏幕版式
        mSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        // 设置不显示缩放工具
        mSettings.setDisplayZoomControls(false);
        // 适应屏幕
        mSettings.setLoadWithOverviewMode(true);
        mSettings.setUseWideViewPort(true);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button uses the same close logic as the close icon; the event is still
        // passed on to super afterwards.
        switch (item.getItemId()) {
            case android.R.id.home:
                finishWeb();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    public final void finishWeb() {
        //打开广告连接界面
        if (!StringUtils.isEmpty(from) && from.equals("ad")) {
            Intent intent = new Intent();
            startJxActivityFinish(MainActivity.class, intent, this);
        } else if (!StringUtils.isEmpty(from) && from.equals("chat")) {
            // Chat pages that finished loading without error and have network call setBeforeBack()
            // in the page and stay open; otherwise they close at once.
            if (binding.webview.getProgress() == 100) {
                if (!loadError) {
                    if (NetworkUtils.isNetworkAvailable(this)) {
                        binding.webview.evaluateJavascript("setBeforeBack()", null);
                    } else {
                        finishCurrentActivity();
                    }
                } else {
                    finishCurrentActivity();
                }
            } else {
                finishCurrentActivity();
            }
        } else {
            finishCurrentActivity();
        }
    }

    public final void finishCurrentActivity() {
        // When launched from MainActivity, that screen is restarted with SINGLE_TOP and NEW_TASK
        // before finishing so the user lands back on it.
        if(!StringUtils.isEmpty(previousActivity) && previousActivity.contains("MainActivity")){
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startJxActivity(MainActivity.class,intent);
        }
        finish();
    }

    @Override
    public void tbLeftOnClick() {

    }

    @Override
    public void tbRightOnClick() {

    }

    @Override
    public void setListener() {
        // Routes taps on the close and back icons to onClick.
        setOnClickListener(binding.ivClose,binding.ivBack);
    }

    @Override
    public void onResume() {
        // Resumes the WebView and its JavaScript timers before the base class resume.
        binding.webview.onResume();
        binding.webview.resumeTimers();
        super.onResume();
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The WebView state is stored in its own bundle under "webViewState";
        // onRestoreInstanceState reads the same key.
        Bundle webviewBundle = new Bundle();
        binding.webview.saveState(webviewBundle);
        outState.putBundle("webViewState", webviewBundle);
    }

    @Override
    public void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        Bundle webviewBundle = savedInstanceState.getBundle("webViewState");
        // A missing bundle, for example on a fresh start, leaves the WebView as loaded by
        // initView.
        if (webviewBundle != null) {
            binding.webview.restoreState(webviewBundle);
        }
    }

    @Override
    public void onPause() {
        binding.webview.onPause();
        super.onPause();

    }

    @Override
    public boolean setSwipeBackEnable() {
        // Swipe-back is turned off for this screen.
        return false; //不需要滑动返回
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A kept chat session skips teardown so the WebView, Sonic session and reflected
        // window-manager reference stay alive.
        if (!isSaveData) {
            if (binding.webview != null) {
                binding.webview.setVisibility(View.GONE);
                // Child views are removed and the view hidden before destroy so the WebView is
                // fully released.
                binding.webview.removeAllViews();
                binding.webview.destroy();
            }
            if (null != sonicSession) {
                sonicSession.destroy();
                sonicSession = null;
            }
            // Clears the window-manager reference that initData placed on the internal WebView
            // callback.
            setConfigCallback(null);
        }
    }


    //回调接收原生方法
    @SuppressLint("JavascriptInterface")
    public class JsTest {
        @JavascriptInterface
        public void linkNewHouseCity(int type) {
            if (type == 0) {    //0:原生页面需要刷新
                BusFactory.getBus().post(new EventCenter<>(10015));

            }
            finishCurrentActivity();
        }

        @JavascriptInterface
        public void JSTOAPP(String data) {
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(data);
                boolean isSession = jsonObject.getBoolean("isSession");
                if (isSession) {
                    // WebView bridge calls arrive on a background thread, so the dialog is posted
                    // to the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            //展示保持会话dialog
                            showSaveSessionDialog();
                        }
                    });
                } else {
                    finishCurrentActivity();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void jsTnative(String data) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                String path = jsonObject.getString("path");
                if (!StringUtils.isEmpty(path)) {
                    if (path.equals("CouponCenter")) {//优惠券中心
                        VoucherCenterActivity.start(WebViewSecondActivity.this, "3");
                    }else if(path.equals("MyBusinessCoupons")){//我的商户价券
                        // The stored flag, defaulting to "0", is copied into Global before
                        // choosing which ticket screen to open: "1" opens the HbEs screen,
                        // anything else the standard one.
                        Global.shop_discount = MMKVUtils.getString("shop_discount", "0");
                        if(Global.shop_discount.equals("1")){
                            HbEsParkingTicketActivity.start(WebViewSecondActivity.this,"2",0);
                        }else{
                            ParkingTicketActivity.start(WebViewSecondActivity.this,0, "1",0);
                        }
                    }else if(path.equals("BusinessSuccess")){
                        // The business-success path only posts event 377 and leaves this page
                        // open.
                        BusFactory.getBus().post(new EventCenter<>(377));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case TAKE_PHOTO:
            case A_PHOTO:
                // With no pending chooser callback the method returns early, which also skips
                // super.onActivityResult for these two codes.
                if (mUploadCallbackAboveL == null) {
                    return;
                }
                if (mUploadCallbackAboveL != null) {
                    onActivityResultAboveL(requestCode, resultCode, data);
                }
                break;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public final void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        // && binds tighter than ||, so this returns when the code is neither request code or when
        // no callback is pending.
        if (requestCode != TAKE_PHOTO && requestCode != A_PHOTO || mUploadCallbackAboveL == null) {
            return;
        }

        // Stays null for a cancelled result; the callback still receives null below so the page
        // can open the chooser again.
        Uri[] results = null;

        if (resultCode == RESULT_OK) {
            if (intent == null) {
                // A camera result without an intent means the photo was written to the prepared
                // file, so imageUri is delivered.
                if (requestCode == TAKE_PHOTO) {
                    results = new Uri[]{imageUri};
                } else {
                    return;
                }
            } else if (requestCode == A_PHOTO) {
                String imagePath = intent.getStringExtra("imagePath");
                // Below API 24 a file URI is used; from API 24 the path is wrapped by the
                // FileProvider authority.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    results = new Uri[]{Uri.fromFile(new File(imagePath))};
                } else {
                    results = new Uri[]{FileProvider.getUriForFile(this,
                            "com.cysatix.whtc.fileProvider", new File(imagePath))};
                }
            } else {
                // For other results, ClipData items are collected first, but a non-null data
                // string then replaces them with a single URI.
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                if (dataString != null) {
                    results = new Uri[]{Uri.parse(dataString)};
                }
            }
        }
        // The callback is cleared after use so a later result or permission callback cannot answer
        // the same chooser twice.
        mUploadCallbackAboveL.onReceiveValue(results);
        mUploadCallbackAboveL = null;
    }

    /**
     * Compresses an existing image into a new time-named file under Constants.CHAT_DIR and
     * delivers the compressed file to the pending chooser callback; a null, empty or missing path
     * does nothing.
     */
    public final void refreshPhoto(String imagePath) {
        //检查文件是否存在
        if (imagePath != null && !TextUtils.isEmpty(imagePath)) {
            File file = new File(imagePath);
            if (!file.exists()) {
                return;
            }

            String newImagePath = "";
            File cacheFile = new File(Constants.CHAT_DIR);
            // Creates the chat directory only at one level, so its parent must already exist.
            if (!cacheFile.exists()) {
                cacheFile.mkdir();
            }

            newImagePath = String.format("%s/%d.jpg", Constants.CHAT_DIR, System.currentTimeMillis());

            ImageCompress.getSize(file, 0);
            //压缩图片，压缩完成后删除本地临时文件
            final String[] finalTmpFile = {imagePath};
            // The listener is set before compression starts so the success callback is in place;
            // on success the original is marked for deletion on exit and the compressed file's URI
            // is delivered, relying on mUploadCallbackAboveL still being set.
            ImageCompress.setLubanListener(new ImageCompress.LubanListener() {
                @Override
                public void onSuccess(String outputFilePath) {
                    file.deleteOnExit();
                    finalTmpFile[0] = "";

                    Uri[] results = null;
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                        results = new Uri[]{Uri.fromFile(new File(outputFilePath))};
                    } else {
                        results = new Uri[]{FileProvider.getUriForFile(WebViewSecondActivity.this,
                                "com.cysatix.whtc.fileProvider", new File(outputFilePath))};
                    }
                    mUploadCallbackAboveL.onReceiveValue(results);
                    mUploadCallbackAboveL = null;

                }

                @Override
                public void onFailed() {

                }
            });
            ImageCompress.compressWithLuban(WebViewSecondActivity.this, file, newImagePath);
        }
    }



    @Override
    public void onClick(View view) {
        // The close icon always runs finishWeb; the back icon first steps back through the web
        // history.
        if(view == binding.ivClose){
            finishWeb();
        }else if (view == binding.ivBack) {
            if (title_app != null && title_app.equals("天一信用分授权认证")) {
                backUserCenter();
            } else {
                // Going back within the page refreshes the toolbar title from the new current
                // entry; at the first page the screen closes through finishWeb.
                if (binding.webview.canGoBack()) {
                    binding.webview.goBack();
                    getWebTitle();
                } else {
                    finishWeb();
                }
            }
        }
    }

    public void clearCache() {
        // Removes the WebView databases, cache, history, form data, cookies and web storage; any
        // exception is swallowed so a failure just stops the remaining clearing steps.
        try {
            deleteDatabase("webviewCache.db");
            deleteDatabase("webview.db");
            binding.webview.clearCache(true);
            binding.webview.clearHistory();
            binding.webview.clearFormData();
            // Created before reading the CookieManager so cookie syncing is set up on older
            // platforms.
            CookieSyncManager.createInstance(this);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeSessionCookies(null);
            cookieManager.removeAllCookie();
            cookieManager.flush();
            WebStorage.getInstance().deleteAllData();
        } catch (Exception e) {

        }
    }

    @Override
    public void onBackPressed() {
        if (title_app != null && title_app.equals("天一信用分授权认证")) {
            backUserCenter();
        } else {
            // History navigation returns without calling super, so only reaching the first page
            // leads to closing.
            if (binding.webview.canGoBack()) {
                binding.webview.goBack();
                getWebTitle();
                return;
            } else {
                finishWeb();
            }
        }
        // Chat pages return here after finishWeb so the system back behaviour does not run; other
        // pages fall through to super.onBackPressed after finishWeb.
        if(!StringUtils.isEmpty(from) && from.equals("chat")){
            //聊天页面由h5处理返回，不调用系统返回
            return;
        }
        super.onBackPressed();
    }

    public void backUserCenter() {
        // Posts the same refresh event 10015 used by linkNewHouseCity before closing.
        BusFactory.getBus().post(new EventCenter<>(10015));
        finishCurrentActivity();
    }


    @RequiresApi(api = Build.VERSION_CODES.M)
    public void setConfigCallback(WindowManager windowManager) {
        try {
            // Walks internal WebView fields by reflection to a static config callback and sets its
            // window manager; if any field is missing an exception is swallowed, and a null
            // callback returns early, so nothing changes.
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

    public final void showSaveSessionDialog() {
        new TitlePermissionDialog.Builder(this)
                .setTitle("需要保持对话吗？")
                .setCancel("结束")
                .setConfirm("保持")
                .setMessageTypeByCenter("选择保持对话后，您的对话将被保持10分钟，请尽快返回咨询~")
                .setListener(new TitlePermissionDialog.Builder.OnListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        // Keeping the session posts event 379 with TRUE, marks isSaveData so
                        // onDestroy skips teardown, and moves this task to the back.
                        BusFactory.getBus().post(new EventCenter<>(379, Boolean.TRUE));
                        isSaveData = true;
                        moveTaskToBack(true);
                        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                        // Brings the launching task to the front only when a real task id was
                        // passed; the missing-extra default fails this check.
                        if (taskId > 0) {
                            am.moveTaskToFront(taskId, 0);
                        }
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {
                        // Ending the session posts event 379 with FALSE, disables the cache for
                        // any further load and closes the page with normal teardown.
                        BusFactory.getBus().post(new EventCenter<>(379, Boolean.FALSE));
                        binding.webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
                        isSaveData = false;
                        finishCurrentActivity();
                    }
                })
                .show();
    }

    @Override
    public BaseViewModel initViewModel() {
        // No view model is used; all state lives in the activity's fields.
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_second_webview;
    }

    @Override
    public void initFragmentData() {

    }
}
