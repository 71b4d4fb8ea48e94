/*
 * Startup screen that gets privacy consent and runtime permissions, starts third-party SDKs on a
 * worker thread, and after a fixed delay routes to the splash, login or main screen. It may first
 * show a server-supplied image or video ad with a countdown. The flow runs initData, then the
 * privacy dialog or requestCheckPermission, then initThirdService plus initTimerToNextAc. From
 * there it goes to dealStartActivity, getLoginWayByPhone, getAppAd, dealAd, initAd and initTask.
 * Launches share state through MMKV keys: isDialogYS, permissionRefuse, isFirstOpen, oldVersion,
 * logined, loginMobile, adtime and adtimepl.
 */
package com.zenvetia.xdpark.ui.activity.gloableactivity;

import android.content.Intent;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Looper;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.amap.api.maps.MapsInitializer;
import com.baidu.mapapi.SDKInitializer;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.permissions.XXPermissions;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.zenvetia.lib_common.base.BaseDialog;
import com.zenvetia.lib_common.base.BaseDto;
import com.zenvetia.lib_common.base.BaseViewModel;
import com.zenvetia.lib_common.glide.ILFactory;
import com.zenvetia.lib_common.glide.ILoader;
import com.zenvetia.lib_common.utils.MMKVUtils;
import com.zenvetia.lib_common.utils.MobileUtils;
import com.zenvetia.lib_common.utils.StringUtils;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.app.AppActivity;
import com.zenvetia.xdpark.app.XdParkApp;
import com.zenvetia.xdpark.common.Constants;
import com.zenvetia.xdpark.common.Global;
import com.zenvetia.xdpark.database.DataBaseManager;
import com.zenvetia.xdpark.databinding.ActivityWelcome1Binding;
import com.zenvetia.xdpark.model.Appad;
import com.zenvetia.xdpark.net.bean.AppAdResponse;
import com.zenvetia.xdpark.net.bean.LoginWayResponse;
import com.zenvetia.xdpark.net.bean.XYVersionResponse;
import com.zenvetia.xdpark.ui.dialog.DisagreeDialog;
import com.zenvetia.xdpark.ui.dialog.PrivacypolicDialog;
import com.zenvetia.xdpark.ui.dialog.TitlePermissionDialog;
import com.zenvetia.xdpark.utils.FileUtils;
import com.zenvetia.xdpark.viewmodel.RequestViewModel;
import com.ut.device.UTDevice;
import com.yl.lib.sentry.hook.PrivacySentry;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fields hold state shared between the dialog, network and timer callbacks, which all run after
 * initData returns.
 */
public class WelcomeActivity1 extends AppActivity {
    public ActivityWelcome1Binding activityWelcomeBinding;
    /**
     * Created in initTask; the skip and ad-click handlers cancel it so that its onFinish does not
     * start MainActivity a second time.
     */
    public MyCountdownTimer countdowntimer;
    public RequestViewModel requestViewModel;
    /**
     * Loaded in dealStartActivity from MMKV, where a missing key counts as a first open.
     */
    public boolean isFirstOpen;
    /**
     * Set by getAppAd; a null value or a total of zero or less makes dealAd go straight to
     * MainActivity.
     */
    public AppAdResponse appAdResponse;
    /**
     * Null until an ad arrives; dealAd, initTask and the tvJumpAd click all test it before using
     * it.
     */
    public Appad appad;
    /**
     * Privacy version the user last agreed to, as stored under isDialogYS; "0" until the dialog is
     * accepted once.
     */
    public String isDialogYS = "0";
    /**
     * The same array is used for the grant check, the runtime request and the settings page, so
     * changing it changes all three.
     */
    public final String[] permissions = new String[]{
            "android.permission.MANAGE_EXTERNAL_STORAGE",
            "android.permission.READ_PHONE_STATE"
    };
    /**
     * Countdown length in seconds; dealAd overwrites it with the ad's play_second before initTask
     * builds the timer.
     */
    public int num = 3;
    /**
     * Set only in initVideo, so it stays null when the ad is an image or no ad is shown.
     */
    public OrientationUtils orientationUtils;

    @Override
    public int getLayoutId() {
        return R.layout.activity_welcome1;
    }

    @Override
    public BaseViewModel initViewModel() {

        // The result is also kept in requestViewModel for the request methods.
        return requestViewModel = getBaseViewModel(RequestViewModel.class,
                new RequestViewModel(getApplication()));
    }


    @Override
    public void initView() {
        // Every other method that touches a view reads this binding, so it must be set before any
        // of them runs.
        activityWelcomeBinding = setContentViewByDb();
    }



    @Override
    public void initData(Bundle savedInstanceState) {
        PrivacySentry.Privacy.INSTANCE.updatePrivacyShow();

        // A fresh install has no value and gets "0", which sends it to the privacy dialog below.
        this.isDialogYS = MMKVUtils.getString("isDialogYS", "0");
        //得强制版本号

        if (!this.isDialogYS.equals("5")) {
            showPivacypolicy("5");

        } else {
            XdParkApp.getInstance().initLocationManager();
            requestCheckPermission();
        }
        // Both area flags are reset to "0" on every launch, whichever branch ran above.
        MMKVUtils.putString("AreaAcess", "0");
        MMKVUtils.putString("AreaChoose", "0");
    }

    /**
     * Fetches the server's privacy version and shows the dialog again only when that version is
     * newer than the stored one. Otherwise it continues to location and permission setup.
     */
    public void getPrivacy() {
        HashMap<String, Object> hashMap = new HashMap<>();
        requestViewModel.getPrivacy(hashMap).observe(this, new Observer<BaseDto<Object>>() {

            @Override
            public void onChanged(BaseDto<Object> baseDto) {

                // Example: server "6" against stored "5" gives 6 > 5, so the dialog reopens with
                // "6"; server "5" continues without a dialog.
                if (baseDto.getStatusCode().equals("0")) {
                    XYVersionResponse xyVersionResponse = (XYVersionResponse) baseDto.getData();

                    // A version that is not a number, or a null response, throws here and is
                    // treated as no new version.
                    try {
                        int serverVersion = Integer.parseInt(xyVersionResponse.getApp_privacy_ver());
                        int localVersion = Integer.parseInt(isDialogYS);

                        //隐私协议有新版本时重新弹窗
                        if (serverVersion > localVersion) {
                            showPivacypolicy(xyVersionResponse.getApp_privacy_ver());
                        } else {
                            XdParkApp.getInstance().initLocationManager();
                            requestCheckPermission();
                        }
                    } catch (Exception e) {
                        XdParkApp.getInstance().initLocationManager();
                        requestCheckPermission();
                    }

                } else if (baseDto.getStatusCode().equals("-1")) {
                    XdParkApp.getInstance().initLocationManager();
                    requestCheckPermission();
                } else if (baseDto.getStatusCode().equals("-99")) {
                    XdParkApp.getInstance().initLocationManager();
                    requestCheckPermission();
                } else if (baseDto.getStatusCode().equals("1")) {
                    XdParkApp.getInstance().initLocationManager();
                    requestCheckPermission();
                }

            }
        });
    }


    /**
     * The version passed in is what gets stored on agreement, so the next launch compares against
     * it.
     */
    public final void showPivacypolicy(@NonNull String version) {

        final PrivacypolicDialog.Builder builder = new PrivacypolicDialog.Builder(WelcomeActivity1.this);
        builder.setTitle("温馨提示");
        builder.setCancel("不同意");
        builder.setConfirm("同意");

        builder.setOnClickListener(new PrivacypolicDialog.Builder.onClickListener() {
            @Override
            public void Agree() {
                // The AMap privacy calls run only when Constants.IS_BAIDUMAP is false.
                if (!Constants.IS_BAIDUMAP) {
                    MapsInitializer.updatePrivacyShow(WelcomeActivity1.this, true, true);
                    MapsInitializer.updatePrivacyAgree(WelcomeActivity1.this, true);
                }

                MMKVUtils.putString("isDialogYS", "5");

                // This second write replaces the "5" written just above, so the stored value is
                // always the version argument.
                MMKVUtils.putString("isDialogYS", version);
                // Location setup and the permission check start only after consent, never before.
                XdParkApp.getInstance().initLocationManager();
                requestCheckPermission();
            }

            @Override
            public void DisAgree() {
                if (!Constants.IS_BAIDUMAP) {
                    MapsInitializer.updatePrivacyAgree(WelcomeActivity1.this, false);
                }
                // Declining does not close the screen at once; a second dialog either reopens this
                // one with the same version or finishes.
                showDisAgreeAgain(version);
            }
        });

        builder.setCommonTextClickListener(new PrivacypolicDialog.Builder.CommonTextClickListener() {
            @Override
            public void TextClick1() {
                // Opens the usage agreement page in the in-app web view.
                Jump2WebBase("使用规则与协议", com.zenvetia.xdpark.common.Constants.DEFAULT_PROTOCOL);

            }

            @Override
            public void TextClick2() {
                // Opens the privacy policy page with an empty title.
                Jump2WebBase("", Constants.DEFAULT_PRIVACY);
            }
        });

        builder.show();

    }

    /**
     * Second chance after a refusal: agreeing loops back to the privacy dialog, refusing again
     * ends the activity.
     */
    public final void showDisAgreeAgain(@NonNull String version) {
        final DisagreeDialog.Builder builder = new DisagreeDialog.Builder(this);
        builder.setOnClickListener(new DisagreeDialog.Builder.onClickListener() {
            @Override
            public void Agree() {
                showPivacypolicy(version);
            }

            @Override
            public void DisAgree() {
                // No other screen is started, so refusing twice closes the app's entry point.
                WelcomeActivity1.this.finish();
            }
        });
        builder.show();
    }


    /**
     * Three cases. A past refusal means no new request; SDKs start with the actual grant state.
     * Below API 23, or with every permission granted, SDKs start fully. Otherwise an explanation
     * dialog leads to the runtime request.
     */
    public final void requestCheckPermission() {
        boolean permissionRefuse = MMKVUtils.getBoolean("permissionRefuse", false);
        if (permissionRefuse) {
            // Example: the user refused earlier but later granted both in system settings;
            // isGranted is true and the full setup runs.
            initThirdService(XXPermissions.isGranted(this, permissions));
            // The timer starts alongside the worker thread, so navigation does not wait for SDK
            // setup to finish.
            initTimerToNextAc();
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || XXPermissions.isGranted(this, permissions)) {
            initThirdService(true);
            initTimerToNextAc();
        } else {
            showWarnPermDialog("1、存储权限:上传错误日志，意见反馈上传图片，上传头像，个推消息推送存储消息(第三方SDK使用)；\n" +
                    "2、电话权限：用于读取IMEI码用来识别手机，而识别手机的作用一般是为了个推推送消息定制化和系统后台识别。");
        }

    }

    /**
     * 初始化第三方SDK需要的数据
     */
    public final void initThirdService(boolean hasPermission) {
        // Each call starts a new thread, so the SDK setup in dosomthing stays off the calling
        // thread.
        new MyThread(this, hasPermission).start();
    }

    /**
     * Static so it holds no hidden reference to the activity; the weak reference lets a finished
     * activity be collected.
     */
    public static class MyThread extends Thread {
        public WeakReference<WelcomeActivity1> mThreadActivityRef;
        public boolean mPermission;

        public MyThread(WelcomeActivity1 activity, boolean permission) {
            // 弱引用
            mThreadActivityRef = new WeakReference<WelcomeActivity1>(activity);
            mPermission = permission;
        }

        @Override
        public void run() {
            super.run();
            // If the activity is already gone when the thread runs, no setup is done at all.
            if (mThreadActivityRef == null) {
                return;
            }
            if (mThreadActivityRef.get() != null) {
                mThreadActivityRef.get().dosomthing(mPermission);
            }
        }
    }

    /**
     * Runs on the MyThread worker, never on the UI thread, and is reached only through
     * initThirdService.
     */
    public final void dosomthing(boolean hasPermission) {
        // This thread gets its own Looper so that SDK setup code creating Handlers here has a
        // queue. loop() drains the messages queued during setup, then the thread returns.
        Looper.prepare();
        // Background priority keeps SDK setup from competing with the UI thread during the startup
        // delay.
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        // The same device id is fetched again in dealStartActivity and sent as equipmentid in the
        // login-way request.
        Global.imei = UTDevice.getUtdid(this);
        // The Baidu SDK is initialised on every path, whatever IS_BAIDUMAP says.
        SDKInitializer.initialize(getApplicationContext());
        if (!Constants.IS_BAIDUMAP) {
            MapsInitializer.updatePrivacyShow(WelcomeActivity1.this, true, true);
            MapsInitializer.updatePrivacyAgree(WelcomeActivity1.this, true);
        }
        // Without the permissions, the file system, push service and database are left
        // uninitialised for this launch.
        if (hasPermission) {
            //初始化文件读写类
            FileUtils.initFileSystem();
            //初始化个推推送服务
            startGeTuiPushBase();
            //初始化数据库
            DataBaseManager.initDb(getApplicationContext());
        }
        Looper.myLooper().quitSafely();
        Looper.loop();
    }

    /**
     * dealStartActivity runs 2000 ms later through the handler from getHandler(), whichever
     * permission path led here.
     */
    public final void initTimerToNextAc() {
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dealStartActivity();
            }
        }, 2000);
    }

    /**
     * Routes after the delay. A first open or a detected upgrade goes to SplashActivity. A
     * logged-in user with a saved mobile number gets a login-way lookup. Everyone else goes to
     * LoginActivity.
     */
    public final void dealStartActivity() {

        // The root check only shows a warning toast; startup continues either way.
        if (MobileUtils.isRooted(false)) {
            uiDelegate.toastShort("您的设备已经ROOT，可能账号信息存在安全隐患!");
        }

        isFirstOpen = MMKVUtils.getBoolean("isFirstOpen", true);
        Global.logined = MMKVUtils.getBoolean("logined", false);
        // Defaulting to the current version means a missing key never looks like an upgrade.
        String oldVersion = MMKVUtils.getString("oldVersion", Global.version);
        // When this is not a first open and compareVersion returns true, the stored version is
        // updated before the splash screen, so the splash shows only once per upgrade.
        if (!isFirstOpen && StringUtils.compareVersion(Global.version, oldVersion)) {//case3：升级
            MMKVUtils.putString("oldVersion", Global.version);
            startJxActivityFinish(SplashActivity.class, new Intent(), WelcomeActivity1.this);
        } else {
            // The flag and version are saved before leaving, so the next launch takes the upgrade
            // or login branches instead.
            if (isFirstOpen) {
                isFirstOpen = false;
                MMKVUtils.putBoolean("isFirstOpen", false);
                MMKVUtils.putString("oldVersion", Global.version);
                startJxActivityFinish(SplashActivity.class, new Intent(), WelcomeActivity1.this);
            } else {
                // The lookup needs both the logined flag and a non-empty saved mobile number.
                if (Global.logined && !MMKVUtils.getString("loginMobile", "").equals("") && !MMKVUtils.getString("loginMobile", "").isEmpty()) {
                    getLoginWayByPhone(MMKVUtils.getString("loginMobile", ""), UTDevice.getUtdid(WelcomeActivity1.this));
                } else {
                    startJxActivityFinish(LoginActivity.class, new Intent(), WelcomeActivity1.this);
                }
            }
        }
    }

    /**
     * Confirm starts the runtime request, whose result arrives in onGrantedCallback or
     * onDeniedCallback; cancel skips the request and shows the restricted-features tip.
     */
    public final void showWarnPermDialog(String typeMsg) {
        new TitlePermissionDialog.Builder(this)
                .setMessageType(typeMsg)
                .setConfirm("确认")
                .setCancel("取消")
                .setListener(new TitlePermissionDialog.Builder.OnListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        requestPermission(permissions);
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {
                        showTipPermDialog("权限受限，某些功能可能无法使用!");
                    }
                }).show();
    }

    /**
     * Writing permissionRefuse first means later launches take the no-request branch of
     * requestCheckPermission. Auto-dismiss is off so the retry button can open settings while the
     * dialog stays up.
     */
    public final void showTipPermDialog(String tip) {
        MMKVUtils.putBoolean("permissionRefuse", true);
        ((TitlePermissionDialog.Builder) new TitlePermissionDialog.Builder(this)
                .setMessageType(tip)
                .setConfirm("知道了")
                .setCancel("重新申请")
                .setAutoDismiss(false)
                .setCanceledOnTouchOutside(false))
                .setListener(new TitlePermissionDialog.Builder.OnListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        dialog.dismiss();
                        // Grants are checked again here because the user may have enabled them in
                        // settings through the retry button.
                        if (XXPermissions.isGranted(WelcomeActivity1.this, permissions)) {
                            MMKVUtils.putBoolean("permissionRefuse", false);
                            initThirdService(true);
                        } else {
                            MMKVUtils.putBoolean("permissionRefuse", true);
                            initThirdService(false);
                        }
                        initTimerToNextAc();
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {
                        // Opens the app's permission settings; the dialog stays open for the user
                        // to return and tap confirm.
                        XXPermissions.startPermissionActivity(WelcomeActivity1.this, permissions);
                    }
                }).show();
    }

    @Override
    public void onGrantedCallback(List<String> permissions, boolean allGranted) {
        // Only a full grant skips the tip dialog and starts SDK setup and the timer directly.
        if (allGranted) {
            initThirdService(true);
            initTimerToNextAc();
        } else {
            // A partial grant goes through the tip dialog, which records a refusal unless confirm
            // finds everything granted.
            showTipPermDialog("获取部分权限成功，但部分权限未正常授予,某些功能可能无法使用!");
        }
    }

    @Override
    public void onDeniedCallback(List<String> permissions, boolean never) {
        // Permanent and one-time denials show the same tip, so the tip dialog decides what happens
        // next in both cases.
        if (never) {
            showTipPermDialog("获取存储权限失败,某些功能可能无法使用!");
        } else {
            showTipPermDialog("获取存储权限失败,某些功能可能无法使用!");
        }
    }

    //通过手机号获取登录方式---------------------------------------------------------------------------
    public void getLoginWayByPhone(String loginMobile, String utdid) {
        // Sends the saved mobile number and device id; the reply says which quick-login methods
        // the account has enabled.
        Map<String, Object> map = new HashMap<>();
        map.put("mobilenum", loginMobile);
        map.put("equipmentid", utdid);

        requestViewModel.getLoginWayByPhone(map).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(@Nullable BaseDto<Object> baseDto) {
                if (baseDto.getStatusCode().equals("0")) {

                    LoginWayResponse loginWayResponse = (LoginWayResponse) baseDto.getData();
                    // Missing data falls back to the normal login screen.
                    if (loginWayResponse == null) {
                        startJxActivityFinish(LoginActivity.class, new Intent(), WelcomeActivity1.this);
                    } else {
                        // If none of password, fingerprint or face login is "1", there is no quick
                        // login and the login screen opens. Otherwise the ad throttle decides
                        // between an ad and the main screen.
                        if (!loginWayResponse.getLogin_pwd().equals("1") && !loginWayResponse.getLogin_fingerprint().equals("1") && !loginWayResponse.getLogin_brushface().equals("1")) {
                            startJxActivityFinish(LoginActivity.class, new Intent(), WelcomeActivity1.this);
                        } else {
                            long adtime;
                            long adtimepl;
                            // A stored 0 means no ad time was ever saved; it becomes 1, which
                            // forces an ad request. A missing play period defaults to 120 minutes.
                            if (MMKVUtils.getLong("adtime") == 0) {
                                adtime = 1;
                            } else {
                                adtime = MMKVUtils.getLong("adtime");
                            }
                            if (MMKVUtils.getLong("adtimepl") == 0) {
                                adtimepl = 120;
                            } else {
                                adtimepl = MMKVUtils.getLong("adtimepl");
                            }

                            // Example: with adtime T and adtimepl 120, a new ad is requested only
                            // once now − T > 120 × 60 × 1000 = 7,200,000 ms; sooner, MainActivity
                            // opens directly.
                            if (adtime == 1) {
                                getAppAd();
                            } else if (System.currentTimeMillis() - adtime > adtimepl * 60 * 1000) {
                                getAppAd();
                            } else {
                                Intent intent = new Intent();
                                intent.putExtra("frompage", this.getClass().getName());
                                startJxActivityFinish(MainActivity.class, intent, WelcomeActivity1.this);
                            }


                        }
                    }
                } else if (baseDto.getStatusCode().equals("-1")) {
                    startJxActivityFinish(LoginActivity.class, new Intent(), WelcomeActivity1.this);
                } else if (baseDto.getStatusCode().equals("1")) {
                    startJxActivityFinish(LoginActivity.class, new Intent(), WelcomeActivity1.this);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onPause() {
        super.onPause();
        // The player is paused and resumed with the activity even when no ad is showing.
        activityWelcomeBinding.videoPlayer.onVideoPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        activityWelcomeBinding.videoPlayer.onVideoResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases every GSY video player and, if a video ad created one, the orientation
        // listener.
        GSYVideoManager.releaseAllVideos();
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }
    }

    @Override
    public void onBackPressed() {
        // Player callbacks are detached before the default back handling runs.
        activityWelcomeBinding.videoPlayer.setVideoAllCallBack(null);

        super.onBackPressed();
    }

    /**
     * Reports an ad event to the server; the tvJumpAd click sends type "1". The response is read
     * but no status code triggers any action.
     */
    public void appAdNotify(String adid, String type) {
        Map<String, Object> map = new HashMap<>();
        map.put("adid", adid);
        map.put("type", type);

        requestViewModel.appAdNotify(map).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(@Nullable BaseDto<Object> baseDto) {
                if (baseDto.getStatusCode().equals("0")) {

                } else if (baseDto.getStatusCode().equals("-1")) {

                } else if (baseDto.getStatusCode().equals("-99")) {

                }
            }
        });
    }


    @Override
    public void tbLeftOnClick() {

    }

    @Override
    public void tbRightOnClick() {

    }

    @Override
    public void initFragmentData() {

    }


    @Override
    public void setListener() {
        // These three views are routed through RxViewClick below.
        setRxViewClickListener(activityWelcomeBinding.llTime,
                activityWelcomeBinding.tvGoto,
                activityWelcomeBinding.tvJumpAd);
    }

    @Override
    public void RxViewClick(View view) {
        super.onClick(view);
        // The time area and the skip text both skip the ad; the timer is cancelled first so it
        // cannot open MainActivity again.
        if (view == activityWelcomeBinding.llTime || view == activityWelcomeBinding.tvGoto) {
            if (countdowntimer != null) {
                countdowntimer.cancel();
            }
            startJxActivityFinish(MainActivity.class, new Intent(), WelcomeActivity1.this);
        } else if (view == activityWelcomeBinding.tvJumpAd) {
            // With no ad loaded, a tap on the jump text is ignored.
            if (appad == null) {
                return;
            } else {
                if (countdowntimer != null) {
                    countdowntimer.cancel();
                }
                // Opens the ad's redirect page and reports the click, then finishes this screen
                // without starting MainActivity.
                Jump2WebBase("", appad.getRedirect_url(), "ad");
                appAdNotify("" + appad.getAdid(), "1");
                WelcomeActivity1.this.finish();
            }
        }
    }

    @Override
    public boolean fullScreen() {
        // The welcome screen runs full screen and, below, cannot be closed by a swipe-back
        // gesture.
        return true;
    }

    @Override
    public boolean setSwipeBackEnable() {
        return false;
    }


    /**
     * Requests an ad for module "1". Status "0" stores the result and hands over to dealAd; "-1"
     * and "-99" skip to the main screen, "1" to login.
     */
    public void getAppAd() {
        Map<String, Object> map = new HashMap<>();
        map.put("mmodule", "1");

        requestViewModel.getAppAd(map).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(@Nullable BaseDto<Object> baseDto) {
                if (baseDto.getStatusCode().equals("0")) {

                    appAdResponse = (AppAdResponse) baseDto.getData();
                    if (appAdResponse != null) {
                        // A null response leaves appad as it was, but dealAd then sees no response
                        // and goes to MainActivity.
                        appad = appAdResponse.getAppad();
                    }
                    dealAd();
                } else if (baseDto.getStatusCode().equals("-1")) {
                    startJxActivityFinish(MainActivity.class, new Intent(), WelcomeActivity1.this);
                } else if (baseDto.getStatusCode().equals("-99")) {
                    startJxActivityFinish(MainActivity.class, new Intent(), WelcomeActivity1.this);
                } else if (baseDto.getStatusCode().equals("1")) {
                    startJxActivityFinish(LoginActivity.class, new Intent(), WelcomeActivity1.this);
                }
            }
        });
    }

    /**
     * Chooses between the big and normal image by the screen's aspect ratio. Then it either shows
     * the ad layout and starts it, or goes straight to MainActivity.
     */
    public final void dealAd() {

        WindowManager windowManager = getWindow().getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        Point point = new Point();
        display.getRealSize(point);
        int width = point.x;
        int height = point.y;
        // 屏幕的宽高比
        float ratio = (float) width*1.0f / (float) height *1.0f;
        float rb1 = (float) 0.46173579;
        float rb2 = (float) 0.5625;
        boolean needBigPic = true;
        // Example: 1080×2340 gives 0.4615, 0.0002 from rb1 but 0.101 from rb2, so the big image is
        // used; 1080×1920 gives exactly 0.5625 and the normal image. Equal distances pick the big
        // image.
        float absRb = Math.abs(rb1 -ratio);
        float absRb2 = Math.abs(rb2 -ratio);
        // 宽高比更接近rb2时使用普通图片
        if (absRb-absRb2>0){
            needBigPic = false;
        } else{
            needBigPic = true;
        }

        // A response with total zero or less counts as no ad.
        if (appAdResponse == null || appAdResponse.total <= 0) {
            startJxActivityFinish(MainActivity.class, new Intent(), WelcomeActivity1.this);

        } else {
            if (appad!=null) {
                // The show time and play period are saved before display; getLoginWayByPhone reads
                // them on later launches. A saved period of 0 falls back to 120 minutes there.
                MMKVUtils.putLong("adtime", System.currentTimeMillis());
                MMKVUtils.putLong("adtimepl", appAdResponse.getAppAdPlayPeriod());
                ImmersionBar.with(this).titleBarMarginTop(activityWelcomeBinding.statusBarView).init();
                // The normal welcome content is hidden and the ad layout shown in its place.
                activityWelcomeBinding.llBottom.setVisibility(View.GONE);
                activityWelcomeBinding.flLayout.setVisibility(View.GONE);
                activityWelcomeBinding.rlAdlayout.setVisibility(View.VISIBLE);
                // Set before initAd so that initTask builds the countdown from the ad's own
                // duration.
                num = appad.getPlay_second();
                // An empty description falls back to the default jump label.
                activityWelcomeBinding.tvJumpAd.setText(StringUtils.isEmpty(appad.getDescription()) ? "点击跳转" : appad.getDescription());

                initAd(needBigPic);
            }else {
                startJxActivityFinish(MainActivity.class, new Intent(), WelcomeActivity1.this);
            }

        }

    }

    /**
     * Only show_type "2" plays a video; null or any other value shows an image. Both paths then
     * start the countdown.
     */
    public final void initAd(boolean needBigPic) {
        if (appad.getShow_type() != null && appad.getShow_type().equals("2")) {
            initVideo();
        } else {
            initPic(needBigPic);
        }

        initTask();
    }

    public final void initPic(boolean needBigPic) {
        activityWelcomeBinding.gifImageView.setVisibility(View.VISIBLE);
        activityWelcomeBinding.videoPlayer.setVisibility(View.GONE);
        try {
            // Load errors are swallowed, so a failed image still leaves the ad screen and
            // countdown running.
            ILFactory.getLoader().loadNet(
                    activityWelcomeBinding.gifImageView,
                    needBigPic?appad.getImg_b():appad.getImg(),
                    new ILoader.Options(ILoader.Options.RES_NONE, R.drawable.pic_biaoyu).scaleType(ImageView.ScaleType.FIT_XY));
        }catch (Exception e){
        }


    }

    public final void initVideo() {
        activityWelcomeBinding.gifImageView.setVisibility(View.GONE);
        activityWelcomeBinding.videoPlayer.setVisibility(View.VISIBLE);
        activityWelcomeBinding.videoPlayer.setUp(appad.getVideo_url(),
                true, "测试视频");

        // Title and back button are hidden, so the player shows only the video.
        activityWelcomeBinding.videoPlayer.getTitleTextView().setVisibility(View.GONE);
        activityWelcomeBinding.videoPlayer.getBackButton().setVisibility(View.GONE);
        //外部辅助的旋转，帮助全屏
        orientationUtils = new OrientationUtils(this, activityWelcomeBinding.videoPlayer);
        // Touch gestures are turned off in normal and full-screen modes, so the user cannot seek
        // or change volume by dragging.
        activityWelcomeBinding.videoPlayer.setIsTouchWigetFull(false);
        activityWelcomeBinding.videoPlayer.setIsTouchWiget(false);
        // The back button is hidden above, but a tap on it would still go through onBackPressed
        // and detach callbacks.
        activityWelcomeBinding.videoPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        //初始化不打开外部的旋转
        activityWelcomeBinding.videoPlayer.setNeedOrientationUtils(false);
        // Playback starts at once, alongside the countdown started by initTask.
        activityWelcomeBinding.videoPlayer.startPlayLogic();
    }

    /**
     * Shows the countdown and shows the jump text only when a redirect URL exists, then starts the
     * timer.
     */
    public void initTask() {
        activityWelcomeBinding.llTime.setVisibility(View.VISIBLE);
        if (appAdResponse==null||appad==null || StringUtils.isEmpty(appad.getRedirect_url())) {
            activityWelcomeBinding.tvJumpAd.setVisibility(View.GONE);
        } else {
            activityWelcomeBinding.tvJumpAd.setVisibility(View.VISIBLE);
        }
        // Example: num 5 gives a 5000 ms timer ticking every 1000 ms.
        countdowntimer = new WelcomeActivity1.MyCountdownTimer(num * 1000, 1000);
        countdowntimer.start();

    }

    /**
     * Inner, not static, so its callbacks can reach the binding and start MainActivity.
     */
    public class MyCountdownTimer extends CountDownTimer {
        public MyCountdownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);

        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Rounds the remaining time up: 4990 ms shows 4 + 1 = 5, and 1990 ms shows 2.
            activityWelcomeBinding.tvTime.setText("" + (millisUntilFinished / 1000 + 1));
        }

        @Override
        public void onFinish() {
            // The last displayed second is set by hand, then MainActivity opens and this screen
            // finishes.
            activityWelcomeBinding.tvTime.setText("1");
            startJxActivityFinish(MainActivity.class, new Intent(), WelcomeActivity1.this);
        }
    }

}
