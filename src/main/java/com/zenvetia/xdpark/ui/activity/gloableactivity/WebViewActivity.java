/*
 * Hosts one web page whose URL, toolbar title, caller tag and return task id come from the
 * launching Intent, and links that page to native screens. initView needs initData to run first,
 * because it calls equals on title_app directly and loads url. initView then configures the
 * toolbar, the WebView settings, a chrome client for progress, location, microphone and
 * file-chooser prompts, and a client that sends payment, tel: and other non-http links to outside
 * apps. File uploads and microphone grants share the XXPermissions callbacks, and permissiontype
 * tells those callbacks which request is pending. The Js2Java bridge lets page scripts close the
 * screen, open coupon screens, or run a two-step credit request through RequestViewModel.
 */
package com.zenvetia.xdpark.ui.activity.gloableactivity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebHistoryItem;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.RequiresApi;
import androidx.core.content.FileProvider;
import androidx.lifecycle.Observer;

import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.zenvetia.lib_common.base.BaseDialog;
import com.zenvetia.lib_common.base.BaseDto;
import com.zenvetia.lib_common.base.BaseViewModel;
import com.zenvetia.lib_common.event.BusFactory;
import com.zenvetia.lib_common.event.EventCenter;
import com.zenvetia.lib_common.utils.DialogHelp;
import com.zenvetia.lib_common.utils.MMKVUtils;
import com.zenvetia.lib_common.utils.MobileUtils;
import com.zenvetia.lib_common.utils.StringUtils;
import com.zenvetia.lib_common.widget.AdvancedWebView;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.app.AppActivity;
import com.zenvetia.xdpark.common.Constants;
import com.zenvetia.xdpark.common.Global;
import com.zenvetia.xdpark.databinding.ActivityWebviewBinding;
import com.zenvetia.xdpark.net.bean.ToCheckOpenAccountCreditResponse;
import com.zenvetia.xdpark.sonic.HostSonicRuntime;
import com.zenvetia.xdpark.sonic.SonicSessionClientImpl;
import com.zenvetia.xdpark.ui.activity.coupon.ParkingTicketActivity;
import com.zenvetia.xdpark.ui.activity.coupon.VoucherCenterActivity;
import com.zenvetia.xdpark.ui.activity.creditscore.CreditScoreActivity;
import com.zenvetia.xdpark.ui.activity.hbescoupon.HbEsParkingTicketActivity;
import com.zenvetia.xdpark.ui.dialog.TitlePermissionDialog;
import com.zenvetia.xdpark.utils.FileUtils;
import com.zenvetia.xdpark.utils.LogUtils;
import com.zenvetia.xdpark.utils.StaticUtils;
import com.zenvetia.xdpark.viewmodel.RequestViewModel;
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
 * 说明：封装的web view
 */

public class WebViewActivity extends AppActivity implements AdvancedWebView.Listener {
    /**
     * Pending file-chooser callback stored by onShowFileChooser. Every path that ends an upload
     * (camera result, dialog refusal, missing permission) calls onReceiveValue once and then nulls
     * the field, so WebView gets its one answer and the page can open a chooser again.
     */
    public ValueCallback<Uri[]> mUploadCallbackAboveL;

    public ActivityWebviewBinding activityWebviewBinding;
    public String url;
    public String from = "";
    public String title_app;
    public String title_first;
    public Uri imageUri;
    public long lastClickTime = 0;
    public RequestViewModel requestViewModel;
    /**
     * Stays Integer.MIN_VALUE when the extra is absent, and finishWeb only brings a task to the
     * front when the value is positive.
     */
    public int taskId;    //设置从上个界面带过来的taskId
    /**
     * 1 means the camera and storage request from goTakePhoto is pending, and 2 means the
     * microphone request from showVoicePermissionsDialog. Both flows share onGrantedCallback and
     * onDeniedCallback, which branch on this value and do nothing for any other value.
     */
    public int permissiontype;

    /**
     * Sent as the Referer header when shouldOverrideUrlLoading reloads a matching payment page
     * itself.
     */
    public static final String BASE_URL = "http://wxpay.wxutil.com";
    /**
     * Filled from getUserMobile in initData and sent as mobilenum by both credit requests.
     */
    public String phoneNumber;

    /**
     * Null unless initSonic created a session. initView, the retry click, onPageFinished and
     * onDestroy all check it, and they fall back to plain WebView loading when it is null.
     */
    public SonicSession sonicSession;
    public SonicSessionClientImpl sonicSessionClient = null;
    /**
     * Last microphone request from the page. It is kept because the dialog and the permission
     * callbacks answer it later, after onPermissionRequest has returned.
     */
    public PermissionRequest webkitPermissionRequest;
    /**
     * Checked with isGranted before a page is given audio capture, and requested by
     * showVoicePermissionsDialog.
     */
    public final String[] permissions = //单个权限
            {
                    Permission.RECORD_AUDIO,
            };

    /**
     * Makes the first audio request that arrives without the OS permission get denied silently.
     * Later requests open the explanation dialog instead.
     */
    public boolean isFirstCom = true;
    /**
     * While false, onShowFileChooser starts the camera flow. When true, the callback is stored but
     * no picker opens.
     */
    public boolean videoFlag = false;

    /**
     * Creates the Sonic engine if none exists yet, then creates a session for url, so url must
     * already be set. On success it binds a SonicSessionClientImpl, which initView later attaches
     * to the WebView. On failure sonicSession stays null and pages load directly.
     */
    public final void initSonic() {
        if (!SonicEngine.isGetInstanceAllowed()) {
            SonicEngine.createInstance(new HostSonicRuntime(getApplication()), new SonicConfig.Builder().build());
        }

        if (!StringUtils.isEmpty(from) && from.equals("chat")) {
            SonicSessionConfig.Builder sessionConfigBuilder = new SonicSessionConfig.Builder().setSupportLocalServer(true);
        }

        // createSession can return null, and the branch below handles that case.
        sonicSession = SonicEngine.getInstance().createSession(url, new SonicSessionConfig.Builder().build());

        if (null != sonicSession) {
            sonicSessionClient = new SonicSessionClientImpl();
            sonicSession.bindClient(sonicSessionClient);
        } else {
            LogUtils.e(TAG, "create session fail!");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    public void initView() {
        // The binding has to exist before any line below touches the views.
        activityWebviewBinding = setContentViewByDb();

        initToolbar();
        // The close button is hidden only for the three agreement titles. title_app must be
        // non-null here, since equals is called on it directly.
        if (!title_app.equals("隐私协议") && !title_app.equals("使用规则与协议") && !title_app.equals("规则与协议")) {
            activityWebviewBinding.ivClose.setVisibility(View.VISIBLE);
        } else {
            activityWebviewBinding.ivClose.setVisibility(View.GONE);
        }
        // The credit-authorization page also hides the close button and starts from wiped cache,
        // cookies and web storage, so nothing from an earlier session carries into it.
        if (title_app.equals("天一信用分授权认证")) {
            activityWebviewBinding.ivClose.setVisibility(View.GONE);
            clearCache();
        }
        // The error view starts hidden and onPageError shows it. A tap hides it again and reloads,
        // through the Sonic session when one exists, otherwise with loadUrl.
        activityWebviewBinding.stateView.setMsg("网络连接失败");
        activityWebviewBinding.stateView.setChildMsg("点击重新刷新");
        activityWebviewBinding.stateView.setImage(R.drawable.ic_error_date);
        activityWebviewBinding.stateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activityWebviewBinding.stateView.setVisibility(View.GONE);
                activityWebviewBinding.webview.setVisibility(View.VISIBLE);
                if (sonicSession != null) {
                    sonicSession.refresh();
                } else {
                    activityWebviewBinding.webview.loadUrl(url);
                }
            }
        });
        activityWebviewBinding.stateView.setVisibility(View.GONE);
        activityWebviewBinding.webview.setVisibility(View.VISIBLE);

        // Registers this activity for the AdvancedWebView callbacks onPageStarted, onPageFinished,
        // onPageError and onDownloadRequested below.
        activityWebviewBinding.webview.setListener(this, this);
        activityWebviewBinding.webview.getSettings().setJavaScriptEnabled(true);
        activityWebviewBinding.webview.getSettings().setDefaultTextEncodingName("UTF-8");
        activityWebviewBinding.webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        activityWebviewBinding.webview.setGeolocationEnabled(true);
        activityWebviewBinding.webview.setMixedContentAllowed(true);
        activityWebviewBinding.webview.setCookiesEnabled(true);
        activityWebviewBinding.webview.setThirdPartyCookiesEnabled(true);
        // The same bridge object gets one of two script names depending on the caller tag, so page
        // scripts must call it under the name that matches how this screen was opened.
        if (!StringUtils.isEmpty(from) && from.equals("credit")) {
            activityWebviewBinding.webview.addJavascriptInterface(new Js2Java(), "android");
        } else {
            activityWebviewBinding.webview.addJavascriptInterface(new Js2Java(), "JSTOAPP");
        }

        activityWebviewBinding.webview.getSettings().setBuiltInZoomControls(false);
        activityWebviewBinding.webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        activityWebviewBinding.webview.getSettings().setLoadsImagesAutomatically(true);
        activityWebviewBinding.webview.getSettings().setAllowUniversalAccessFromFileURLs(false);
        activityWebviewBinding.webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        activityWebviewBinding.webview.getSettings().setSaveFormData(false);
        activityWebviewBinding.webview.getSettings().setDatabaseEnabled(true);
        activityWebviewBinding.webview.getSettings().setDomStorageEnabled(true);
        activityWebviewBinding.webview.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        activityWebviewBinding.webview.getSettings().setAllowFileAccess(true);
        AutoScreen(activityWebviewBinding.webview.getSettings());
        activityWebviewBinding.webview.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar hides. Any lower value shows the bar again if it was hidden, so a
                // new navigation after a finished one still shows progress.
                if (newProgress == 100) {
                    activityWebviewBinding.progressBar.setVisibility(View.GONE);
                } else {
                    if (activityWebviewBinding.progressBar.getVisibility() == View.GONE) {
                        activityWebviewBinding.progressBar.setVisibility(View.VISIBLE);
                    }
                    activityWebviewBinding.progressBar.setProgress(newProgress);
                }

                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // The user's choice goes back through callback with retain set to false, so the
                // prompt appears again each time the origin asks.
                DialogHelp.getConfirmDialog(WebViewActivity.this, "提示", "是否允许" + origin + "获取您的位置?", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.invoke(origin, true, false);//注意个函数，第二个参数就是是否同意定位权限，第三个是是否希望内核记住
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.invoke(origin, false, false);
                    }
                }).show();
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }

            // Each AUDIO_CAPTURE entry is handled as follows. Without the OS microphone
            // permission, the first request is denied at once and later ones go to
            // showVoicePermissionsDialog. With the permission, or below API 23, only audio capture
            // is granted.
            @Override
            public void onPermissionRequest(PermissionRequest request) {
                webkitPermissionRequest = request;
                String[] requestStr = request.getResources();
                for (int i = 0; i < requestStr.length; i++) {
                    if (requestStr[i].equals("android.webkit.resource.AUDIO_CAPTURE")) {
                        // Runtime permissions exist only from API 23, so the isGranted check is
                        // skipped on older systems, where the permission was granted at install.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !XXPermissions.isGranted(getContext(), permissions)) {
                            if (isFirstCom) {
                                request.deny();//第一次拒绝
                                isFirstCom = false;
                            } else showVoicePermissionsDialog();
                        } else {
                            String[] grantPermission = {"android.webkit.resource.AUDIO_CAPTURE"};
                            request.grant(grantPermission);
                        }
                    }
                }
            }

            /**
             * 5.0+以上调用
             */
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // The callback is stored before goTakePhoto so the permission and activity-result
                // paths can answer it later. Returning true tells WebView that the app now owns
                // this chooser.
                mUploadCallbackAboveL = filePathCallback;

                if (videoFlag == false) {
                    goTakePhoto();
                }
                return true;
            }

            @Override
            public boolean onJsAlert(WebView webView, String url, String message, JsResult result) {
                // Alerts are confirmed at once and no dialog is shown, so a script waiting on
                // alert continues immediately.
                result.confirm();
                return true;
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Each new page title triggers the toolbar title rules in getWebTitle.
                getWebTitle();
            }
        });

        // Returning false leaves touch handling to the WebView itself.
        activityWebviewBinding.webview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        activityWebviewBinding.webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url == null || url.isEmpty()) {
                    return false;
                } else if (url.contains("wx.tenpay.com")) {
                    // The Referer can only be added by loading the URL manually with extra headers
                    // and returning true, because the default load would not send it.
                    HashMap<String, String> extraHeaders = new HashMap<String, String>();
                    extraHeaders.put("Referer", BASE_URL);
                    view.loadUrl(url, extraHeaders);
                    return true;
                } else if (url.startsWith("weixin://wap/pay?") || url.startsWith("weixin://")) {
                    if (StaticUtils.isWXAppInstalledAndSupported(WebViewActivity.this)) {
                        openApp(url);
                        return true;
                    } else {
                        // With the app missing, a toast appears and false lets WebView handle the
                        // URL itself.
                        uiDelegate.toastShort("您还没有安装微信，请安装后重试!");
                    }
                    return false;
                } else {
                    // 银联
                    String otherPayFlag = "" + UPPayAssistEx.checkWalletInstalled(WebViewActivity.this, "", "com.unionpay");

                    if (url.startsWith("upwrp://")) {
                        // startActivity throws when no app handles the scheme. In that case a
                        // toast appears only if the wallet check also fails, and true is returned
                        // either way, so WebView never tries to load the scheme.
                        try {
                            openApp(url);
                        } catch (Exception e) {
                            if (!UPPayAssistEx.checkWalletInstalled(WebViewActivity.this, "", "com.unionpay")) {
                                uiDelegate.toastShort("您还没有安装云闪付，请安装后重试!");
                            }
                        }
                        return true;
                    } else if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                        // If the app is missing, false after the toast hands the URL back to
                        // WebView. Otherwise the URL opens externally.
                        if (!MobileUtils.checkAliPayInstalled(WebViewActivity.this)) {
                            uiDelegate.toastShort("您还没有安装支付宝，请安装后重试!");
                            return false;
                        } else {
                            openApp(url);
                            return true;
                        }
                    }
                }
                if (url.startsWith("tel:")) {
                    String phoneNumber;
                    if (url.contains(":")) {
                        // The number is the text after the last colon, so tel:12345 gives 12345.
                        phoneNumber = url.substring(url.lastIndexOf(":") + 1);
                    } else if (url.contains("/")) {
                        phoneNumber = url.substring(url.lastIndexOf("/") + 1);
                    } else {
                        phoneNumber = "";
                    }
                    MobileUtils.callDialPhone(WebViewActivity.this, phoneNumber);
                    return true;
                }
                // Any remaining non-http scheme goes to an outside app, and a failed launch is
                // ignored. true stops WebView from trying to load it.
                if (!url.startsWith("http")) {
                    try {
                        openApp(url);
                    } catch (Exception e) {
                    }
                    return true;
                }

                // http and https links stay inside this WebView instead of opening a browser.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Tells the Sonic session client that the page has finished, only when a session
                // exists.
                if (null != sonicSession) {
                    sonicSession.getSessionClient().pageFinish(url);
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Certificate errors cancel the load, so a page with a bad certificate is not
                // shown.
                handler.cancel();
            }

            @TargetApi(android.os.Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }
        });

        // Added before the first load below, so the initial request already uses this header
        // value.
        activityWebviewBinding.webview.addHttpHeader("X-Requested-With", "");//去掉X-Requested-With头部

        // With a Sonic client, binding and clientReady start the load through the session.
        // Otherwise the URL loads directly.
        if (sonicSessionClient != null) {
            sonicSessionClient.bindWebView(activityWebviewBinding.webview);
            sonicSessionClient.clientReady();
        } else { //default mode
            activityWebviewBinding.webview.loadUrl(url);
        }
    }

    //动态申请录音权限
    public final void showVoicePermissionsDialog() {
        // Once the user has refused, either here or in the permission callbacks, the stored flag
        // makes this return at once without asking again.
        if (MMKVUtils.getBoolean("baiduSpeakRefuse", false)) return;
        new TitlePermissionDialog.Builder(this)
                .setMessageType("是否允许使用录音权限用于语音聊天？")
                .setConfirm("确认")
                .setListener(new TitlePermissionDialog.Builder.OnListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        // Setting type 2 before the request routes the shared permission callbacks
                        // to the microphone branch.
                        permissiontype = 2;
                        requestPermission(permissions);
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {
                        // Cancel stores the refusal so later microphone requests skip this dialog,
                        // and it denies the page request that is waiting.
                        MMKVUtils.putBoolean("baiduSpeakRefuse", true);
                        webkitPermissionRequest.deny();//拒绝
                        getUiDelegate().toastShort("您已拒绝录音权限申请，可能无法使用语音聊天!");
                    }
                })
                .show();
    }

    /**
     * all tells whether every requested permission was granted. For type 1, a full grant opens the
     * camera, and a partial one releases the file chooser with null. For type 2, a full grant
     * gives the saved page request audio capture, and a partial one denies it and stores the
     * refusal.
     */
    @Override
    public void onGrantedCallback(List<String> permissions, boolean all) {
        if (permissiontype == 1) {
            if (all) {
                goCamera();
            } else {
                getUiDelegate().toastShort("没有权限");
                if (mUploadCallbackAboveL != null) {
                    mUploadCallbackAboveL.onReceiveValue(null);
                    mUploadCallbackAboveL = null;
                }
            }
        } else if (permissiontype == 2) {
            if (all) {
                String[] grantPermission = {"android.webkit.resource.AUDIO_CAPTURE"};
                webkitPermissionRequest.grant(grantPermission);
            } else {
                MMKVUtils.putBoolean("baiduSpeakRefuse", true);
                webkitPermissionRequest.deny();//拒绝
                getUiDelegate().toastShort("您已拒绝录音权限申请，可能无法使用语音聊天!");
            }
        }
    }

    /**
     * For type 1, this offers the settings screen and releases the file chooser with null so the
     * page can pick again. For type 2, it denies the page request and stores the refusal. The
     * never flag is not read.
     */
    @Override
    public void onDeniedCallback(List<String> permissions, boolean never) {
        if (permissiontype == 1) {
            gotoSetting("您还没有申请存储权限或相机权限无法使用拍照存储照片功能，是否现在申请?");
            if (mUploadCallbackAboveL != null) {
                mUploadCallbackAboveL.onReceiveValue(null);
                mUploadCallbackAboveL = null;
            }
        } else if (permissiontype == 2) {
            MMKVUtils.putBoolean("baiduSpeakRefuse", true);
            webkitPermissionRequest.deny();//拒绝
            getUiDelegate().toastShort("您已拒绝录音权限申请，可能无法使用语音聊天!");
        }
    }

    /*
     动态申请权限
    * */
    public final String[] permissions2 =
            {Permission.MANAGE_EXTERNAL_STORAGE,
                    Permission.CAMERA};

    /**
     * Goes straight to goCamera only when storage and camera are both already granted. Otherwise a
     * dialog asks first, and declining it releases the file chooser with null.
     */
    public final void goTakePhoto() {
        if (!XXPermissions.isGranted(this, permissions2)) {  //判断是否申请过权限
            DialogHelp.getConfirmDialog(this, "提示", "是否允许武汉停车存储读写、拍照权限拍摄照片用于发送图片?", new DialogInterface.OnClickListener() {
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

    /**
     * Builds a jpg path named by the current milliseconds under Constants.CHAT_DIR (time 1000
     * gives CHAT_DIR/1000.jpg). Its Uri is kept in imageUri because the camera result can come
     * back without data.
     */
    public final void goCamera() {
        FileUtils.initFileSystem();
        FileUtils.initDB(getApplicationContext());
        takePath = Constants.CHAT_DIR + "/" + System.currentTimeMillis() + ".jpg";
        File photoFile = new File(takePath);
        imageUri = Uri.fromFile(photoFile);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            imageUri = FileProvider.getUriForFile(this, this.getPackageName() + ".fileprovider", photoFile);
        }
        // Request code 1 is the value onActivityResult checks for to deliver the photo.
        ImageCropActivity.takePicture(this, imageUri, 1);
    }

    /**
     * Opens the raw URL with a browsable ACTION_VIEW intent whose component and selector are
     * cleared, so only the Uri picks the target app. startActivity throws when no app matches, and
     * callers either catch that or let it propagate.
     */
    @Override
    public void openApp(String url) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setComponent(null);
        intent.setSelector(null);
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        startActivity(intent);
    }

    /**
     * Reads the current history item's title. For the 活动 and cheshenghuo titles, or when no fixed
     * title was given, a non-empty page title without http is shown, and any other fixed title
     * stays. Then title_app is overwritten with the page title, so later calls compare against
     * that instead of the Intent title.
     */
    public final void getWebTitle() {
        WebBackForwardList mWebBackForwardList = activityWebviewBinding.webview.copyBackForwardList();
        if (null != mWebBackForwardList) {
            WebHistoryItem item = mWebBackForwardList.getCurrentItem();
            if (null != item) {
                if (!StringUtils.isEmpty(title_app)) {
                    if (title_app.equals("活动")) {
                        if (!StringUtils.isEmpty(item.getTitle())) {
                            if (!item.getTitle().contains("http")) {
                                activityWebviewBinding.title.setText(item.getTitle());
                            }
                        }
                    } else if (title_app.equals("cheshenghuo")) {
                        if (!StringUtils.isEmpty(item.getTitle())) {
                            if (!item.getTitle().contains("http")) {
                                activityWebviewBinding.title.setText(item.getTitle());
                            }
                        }
                    } else {
                        activityWebviewBinding.title.setText(title_app);
                    }
                } else {
                    if (!StringUtils.isEmpty(item.getTitle())) {
                        if (!item.getTitle().contains("http")) {
                            activityWebviewBinding.title.setText(item.getTitle());
                        }
                    }
                }

                if (!StringUtils.isEmpty(item.getTitle())) {
                    title_app = item.getTitle();
                    // The toolbar hides for titles containing 协议 or 须知, and for any titled page
                    // opened by the orderpark caller. Otherwise the toolbar and the close button
                    // are shown.
                    if (title_app.contains("协议") || title_app.contains("须知") || (!StringUtils.isEmpty(from) && from.equals("orderpark"))) {
                        activityWebviewBinding.toolbar.setVisibility(View.GONE);
                    } else {
                        activityWebviewBinding.toolbar.setVisibility(View.VISIBLE);
                        activityWebviewBinding.ivClose.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * Copies the Intent extras into the fields that initView, initSonic and finishWeb read.
     * Missing strings become null, which the isEmpty guards on from allow for, and taskId defaults
     * to Integer.MIN_VALUE. It also hands the application WindowManager to setConfigCallback.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void initData(Bundle savedInstanceState) {
        //系统共享代码块
        setConfigCallback((WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE));

        phoneNumber = getUserMobile();
        if (getIntent() != null) {
            title_app = getIntent().getStringExtra("title");
            title_first = getIntent().getStringExtra("first");
            url = getIntent().getStringExtra("url");
            from = getIntent().getStringExtra("from");
            taskId = getIntent().getIntExtra("taskId", Integer.MIN_VALUE);
        }
    }

    /**
     * Makes the toolbar the action bar so its home button reaches onOptionsItemSelected. A null or
     * empty title keeps the layout's own text.
     */
    public final void initToolbar() {
        setSupportActionBar(activityWebviewBinding.toolbar);
        if (title_app == null || title_app.isEmpty()) {
        } else
            activityWebviewBinding.title.setText(title_app);
    }

    //根据内容，开启自动缩放，希望所有宽度自动缩放到屏幕大小，h5里面宽度100%
    public void AutoScreen(WebSettings settings) {
        // A wide viewport with overview mode lays a page out at its declared width and zooms out
        // to fit the screen, while TEXT_AUTOSIZING enlarges small text.
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        settings.setDisplayZoomControls(false);//设置是否支持缩放
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
    }

    /**
     * The home button uses the same exit rules as the close button, and super still runs
     * afterwards.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finishWeb();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Three exits, by caller tag. ad starts MainActivity through startJxActivityFinish. chat moves
     * this task to the back and brings the Intent's task forward when taskId is positive, without
     * finishing. Any other caller simply finishes.
     */
    public final void finishWeb() {
        if (!StringUtils.isEmpty(from) && from.equals("ad")) {
            startJxActivityFinish(MainActivity.class, new Intent(), this);
        } else if (!StringUtils.isEmpty(from) && from.equals("chat")) {
            moveTaskToBack(true);
            ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            if (taskId > 0)
                activityManager.moveTaskToFront(taskId, 0);
        } else {
            finish();
        }
    }

    @Override
    public void tbLeftOnClick() {
    }

    @Override
    public void tbRightOnClick() {
    }

    /**
     * Routes both toolbar buttons to onClick.
     */
    @Override
    public void setListener() {
        setOnClickListener(activityWebviewBinding.ivClose, activityWebviewBinding.ivBack);
    }

    /**
     * WebView calls these methods on a background thread, so the UI work in them is posted with
     * runOnUiThread.
     */
    @SuppressLint("JavascriptInterface")
    public class Js2Java {
        @JavascriptInterface
        public void jumpLogin() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showReLoginDialog("身份失效,请重新登录！");

                }
            });
        }

        @JavascriptInterface
        public void backBtnClick() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            });
        }

        /**
         * Expects JSON with a creditIsAgreen string. A value of 1 shows a wait dialog and starts
         * the check-then-init credit chain. Any other value closes CreditScoreActivity and this
         * screen. Bad JSON or a missing key throws JSONException, which is only printed.
         */
        @JavascriptInterface
        public void JSTOAPP_CREDIT(String message) {
            // 调用JS给Java传递json数据，转化成JSONObject对象
            JSONObject object = null;
            try {
                object = new JSONObject(message);
                //这个creditIsAgreen是通过json返回的数据
                String creditIsAgreen = object.getString("creditIsAgreen");
                LogUtils.e("Credit", creditIsAgreen);
                if (creditIsAgreen.equals("1")) { //1代表同意授权
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            //这里执行同意授权操作
                            showWaitDialog("正在授权开通信用分，请稍候...");
                            toCheckOpenAccountCredit();
                        }
                    });
                } else {
                    com.zenvetia.lib_common.base.ActivityManager.getInstance().finishActivity(CreditScoreActivity.class);
                    finish();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * Reads path from JSON. CouponCenter opens the voucher center, MyBusinessCoupons opens one
         * of two ticket screens, and BusinessSuccess posts bus event 377. Any other path, or a
         * JSONException, does nothing beyond printing.
         */
        @JavascriptInterface
        public void jsTnative(String message) {
            // 调用JS给Java传递json数据，转化成JSONObject对象
            JSONObject object = null;
            try {
                object = new JSONObject(message);
                String path = object.getString("path");

                if (!StringUtils.isEmpty(path)) {
                    if (path.equals("CouponCenter")) {
                        VoucherCenterActivity.start(WebViewActivity.this, "3");
                    } else if (path.equals("MyBusinessCoupons")) {
                        // shop_discount defaults to 0 when it is not stored, and any value but 1
                        // selects ParkingTicketActivity.
                        Global.shop_discount = MMKVUtils.getString("shop_discount", "0");
                        if (Global.shop_discount.equals("1"))
                            HbEsParkingTicketActivity.start(WebViewActivity.this, "2", 0);
                        else ParkingTicketActivity.start(WebViewActivity.this, 0, "1", 0);
                    } else if (path.equals("BusinessSuccess")) {
                        BusFactory.getBus().post(new EventCenter<>(377));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * Code 0 posts bus event 10015 first, and every code closes the screen.
         */
        @JavascriptInterface
        public void linkNewHouseCity(final int code) {
            if (code == 0)
                BusFactory.getBus().post(new EventCenter<>(10015));
            finish();
        }
    }

    /**
     * Stores the view model that both credit requests use.
     */
    @Override
    public BaseViewModel initViewModel() {
        requestViewModel = getBaseViewModel(RequestViewModel.class, new RequestViewModel(getApplication()));
        return requestViewModel;
    }

    @Override
    public void initFragmentData() {
    }

    @Override
    public boolean setSwipeBackEnable() {
        return false;
    }

    /**
     * resumeTimers resumes JavaScript timers for all WebViews in the process, not only this one.
     */
    @Override
    public void onResume() {
        super.onResume();
        activityWebviewBinding.webview.onResume();
        activityWebviewBinding.webview.resumeTimers();
    }

    /**
     * WebView history goes into the same bundle before super, and onRestoreInstanceState reads it
     * back after super.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        activityWebviewBinding.webview.saveState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        activityWebviewBinding.webview.restoreState(savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
        activityWebviewBinding.webview.onPause();
    }

    /**
     * Hides the WebView and removes its child views before destroying it. It then ends the Sonic
     * session and clears the WindowManager that initData set.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (activityWebviewBinding.webview != null) {
            activityWebviewBinding.webview.setVisibility(View.GONE);
            activityWebviewBinding.webview.removeAllViews();
            activityWebviewBinding.webview.onDestroy();
        }
        if (null != sonicSession) {
            sonicSession.destroy();
            sonicSession = null;
        }

        setConfigCallback(null);
    }

    public String takePath = "";

    //系统共享代码块
    public void setConfigCallback(WindowManager windowManager) {
        // Walks private WebView fields by reflection to a static config callback and sets its
        // window manager. Where these fields do not exist, getDeclaredField throws and the empty
        // catch turns the whole call into a no-op.
        try {
            Field field = WebView.class.getDeclaredField("mWebViewCore");
            field = field.getType().getDeclaredField("mBrowserFrame");
            field = field.getType().getDeclaredField("sConfigCallback");
            field.setAccessible(true);
            Object configCallback = field.get(null);

            // No callback instance means nothing to update, so the call ends here.
            if (null == configCallback) {
                return;
            }

            field = field.getType().getDeclaredField("mWindowManager");
            field.setAccessible(true);
            field.set(configCallback, windowManager);
        } catch (Exception e) {
        }
    }

    /**
     * Request code 1 is the camera launch from goCamera. It returns early when no chooser callback
     * is pending, and otherwise goes to onActivityResultAboveL. Every result that gets past that
     * check also reaches the AdvancedWebView.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 1) {
            if (mUploadCallbackAboveL == null) {
                return;
            }
            if (mUploadCallbackAboveL != null) {
                onActivityResultAboveL(requestCode, resultCode, intent);
            }
        }

        activityWebviewBinding.webview.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Builds the Uri array handed to the page. A result other than OK gives null. OK with no data
     * gives imageUri, the file the camera wrote. Otherwise ClipData items are collected. The
     * callback is then cleared so the next chooser can start.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public final void onActivityResultAboveL(int requestCode, int resultCode, Intent data) {
        if (requestCode != 1
                || mUploadCallbackAboveL == null) {
            return;
        }

        Uri[] results = null;
        if (resultCode == RESULT_OK) {
            if (data == null) {
                results = new Uri[]{imageUri};
            } else {
                String dataString = data.getDataString();
                ClipData clipData = data.getClipData();

                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }

                // This check runs after the ClipData loop, so a data string replaces the clip
                // list. For example, 3 clip items plus a data string yield a single Uri.
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
        }

        mUploadCallbackAboveL.onReceiveValue(results);
        mUploadCallbackAboveL = null;
    }

    /**
     * Close goes through finishWeb. Back returns to the user center on the credit-authorization
     * page. Otherwise it steps back in WebView history and refreshes the title, and it uses
     * finishWeb only when there is no history.
     */
    @Override
    public void onClick(View view) {
        if (view == activityWebviewBinding.ivClose) {
            finishWeb();
        } else if (view == activityWebviewBinding.ivBack) {
            //跳转到用户中心界面
            if (null != title_app && title_app.equals("天一信用分授权认证")) {
                backUserCenter();
            } else if (activityWebviewBinding.webview.canGoBack()) {
                activityWebviewBinding.webview.goBack();
                getWebTitle();
            } else finishWeb();
        }
    }

    /**
     * 清除网页缓存
     */
    public void clearCache() {
        // Deletes the WebView database files, cache, history, form data, all cookies and web
        // storage, and flush writes the cookie removal to disk. Any exception is ignored, so a
        // partial wipe is not reported.
        try {
            deleteDatabase("webviewCache.db");
            deleteDatabase("webview.db");
            activityWebviewBinding.webview.clearCache(true);
            activityWebviewBinding.webview.clearHistory();
            activityWebviewBinding.webview.clearFormData();
            CookieSyncManager.createInstance(this);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeSessionCookies(null);
            cookieManager.removeAllCookie();
            cookieManager.flush();
            WebStorage.getInstance().deleteAllData();
        } catch (Exception e) {
        }

    }

    /**
     * A WebView history step returns early. Otherwise the credit page goes back to the user
     * center, and other pages run finishWeb. super then runs too, except for the chat caller,
     * whose finishWeb moves the task back instead of finishing.
     */
    @Override
    public void onBackPressed() {
        if (null != title_app && title_app.equals("天一信用分授权认证")) {
            backUserCenter();
        } else {
            if (activityWebviewBinding.webview.canGoBack()) {
                activityWebviewBinding.webview.goBack();
                getWebTitle();
                return;
            } else finishWeb();
        }

        if (!StringUtils.isEmpty(from) && from.equals("chat")) {
            return;
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The page stays hidden behind the progress bar while loading, and onPageFinished below shows
     * it again.
     */
    @Override
    public void onPageStarted(String url, Bitmap favicon) {
        activityWebviewBinding.progressBar.setVisibility(View.VISIBLE);
        activityWebviewBinding.webview.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onPageFinished(String url) {
        activityWebviewBinding.progressBar.setVisibility(View.GONE);
        activityWebviewBinding.webview.setVisibility(View.VISIBLE);
    }

    /**
     * Swaps the WebView for the error view, and a tap on that view reloads.
     */
    @Override
    public void onPageError(int errorCode, String description, String failingUrl) {
        activityWebviewBinding.stateView.setVisibility(View.VISIBLE);
        activityWebviewBinding.webview.setVisibility(View.GONE);
    }

    /**
     * No download starts; the request details are only shown in a long toast.
     */
    @Override
    public void onDownloadRequested(String url, String suggestedFilename, String mimeType, long contentLength, String contentDisposition, String userAgent) {
        getUiDelegate().toastLong("onDownloadRequested(url = " + url + ",  suggestedFilename = " + suggestedFilename + ",  mimeType = " + mimeType + ",  contentLength = " + contentLength + ",  contentDisposition = " + contentDisposition + ",  userAgent = " + userAgent + ")");
    }

    @Override
    public void onExternalPageRequest(String url) {
    }

    /**
     * Posts the same bus event, 10015, that linkNewHouseCity posts for code 0, then finishes.
     */
    public void backUserCenter() {
                        /*跳转到用户中心*/
        BusFactory.getBus().post(new EventCenter<>(10015));
        finish();
    }

    /**
     * First step of the credit chain, sent with the user's mobile number. Status 0 with is_permit
     * 1 updates the wait dialog and calls toInitAccountCredit. Any other is_permit hides the
     * dialog and shows the server message. -1 hides it and passes the result to CheckError, and
     * every other status just hides it.
     */
    public final void toCheckOpenAccountCredit() {
        Map<String, Object> map = new HashMap<>();
        map.put("mobilenum", phoneNumber);
        // Observed with this activity as lifecycle owner, so results stop arriving once it is
        // destroyed.
        requestViewModel.toCheckOpenAccountCredit(map).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> dto) {
                if (dto.getStatusCode().equals("0")) {
                    ToCheckOpenAccountCreditResponse response = (ToCheckOpenAccountCreditResponse) dto.getData();
                    if (response != null) {
                        if (response.getIs_permit().equals("1")) {
                            changeProgressMsg("正在初始化信用分，请稍候...");
                            toInitAccountCredit();
                        } else {
                            hideWaitDialog();
                            showTipDialog(3, response.getMsg());
                        }
                    }
                } else if (dto.getStatusCode().equals("-1")) {
                    hideWaitDialog();
                    CheckError(dto);
                } else if (dto.getStatusCode().equals("-99")) {
                    hideWaitDialog();
                } else {
                    hideWaitDialog();
                }
            }
        });
    }

    /**
     * Second step. It hides the wait dialog for any result, then on status 0 posts bus event 380
     * and finishes. On -1 it passes the result to CheckError, and on other statuses the screen
     * stays open.
     */
    public final void toInitAccountCredit() {
        Map<String, Object> map = new HashMap<>();
        map.put("mobilenum", phoneNumber);
        requestViewModel.toInitAccountCredit(map).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> dto) {
                hideWaitDialog();
                if (dto.getStatusCode().equals("0")) {
                    BusFactory.getBus().post(new EventCenter<>(380));
                    finish();
                } else if (dto.getStatusCode().equals("-1")) {
                    CheckError(dto);
                } else if (dto.getStatusCode().equals("-99")) {
                }
            }
        });
    }
}
