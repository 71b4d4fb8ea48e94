/*
 * Runs the launch screen: it reads the locally stored privacy-consent version and fetches the
 * server's current version, then shows a consent dialog if the server's version is newer, or if
 * the fetch fails and none was accepted. Once the user agrees, or consent is already current, a
 * background thread with its own Looper initializes third-party services. Meanwhile the main
 * thread routes to SplashActivity on first launch or version change, to LoginActivity when no
 * valid login is stored, or checks the stored login with the server. After that check it may fetch
 * an ad and show an image or video with a countdown before MainActivity. The ad response,
 * countdown length and timer are shared fields filled in that order, and onDestroy stops the
 * worker thread and its Looper.
 */
package com.zenvetia.xdpark.ui.activity.gloableactivity;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.services.core.ServiceSettings;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.common.BaiduMapSDKException;
import com.gyf.immersionbar.ImmersionBar;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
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
import com.zenvetia.xdpark.databinding.ActivityWelcomeBinding;
import com.zenvetia.xdpark.model.Appad;
import com.zenvetia.xdpark.net.bean.AppAdResponse;
import com.zenvetia.xdpark.net.bean.LoginWayResponse;
import com.zenvetia.xdpark.net.bean.XYVersionResponse;
import com.zenvetia.xdpark.ui.dialog.DisagreeDialog;
import com.zenvetia.xdpark.ui.dialog.PrivacypolicDialog;
import com.zenvetia.xdpark.utils.FileUtils;
import com.zenvetia.xdpark.utils.WxLogin;
import com.zenvetia.xdpark.viewmodel.RequestViewModel;
import com.ut.device.UTDevice;
import com.yl.lib.sentry.hook.PrivacySentry;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 启动页
 */

public class WelcomeActivity extends AppActivity {


    /**
     * Created only in initTask when an ad is shown, so it can be null; click handlers check it
     * before cancelling.
     */
    public MyCountdownTimer countdowntimer;
    /**
     * Holds an integer version as text, where "0" means no version was accepted; getPrivacy parses
     * it for comparison and dosomthing re-reads it from storage.
     */
    public String isDialogYS = "0";           //已同意的隐私协议版本
    public ActivityWelcomeBinding activityWelcomeBinding;
    public RequestViewModel requestViewModel;//网络请求
    public OrientationUtils orientationUtils;//视频全屏所用工具类
    public AppAdResponse appAdResponse;
    public Appad appad;

    /**
     * The default of 3 is replaced by the ad's play seconds in dealAd before initTask uses it as
     * the timer length.
     */
    public int num = 3;           //秒
    public boolean isFirstOpen;   //是否是第一次打开
    public MyThread mThread;
    /**
     * Volatile because the worker thread writes it in dosomthing and the main thread quits it in
     * onDestroy.
     */
    private volatile Looper mThreadLooper;

    @Override
    public boolean setSwipeBackEnable() {
        return false;
    }

    @Override
    public BaseViewModel initViewModel() {
        // Stores the same instance the base class receives, so every request in this activity goes
        // through it.
        return requestViewModel = getBaseViewModel(RequestViewModel.class, new RequestViewModel(getApplication()));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The theme must be set before super.onCreate so it applies when the layout is inflated.
        setTheme(R.style.MyCustomTheme_Day);
        super.onCreate(savedInstanceState);
        XdParkApp.getInstance().setStatusNormal();
    }

    @Override
    public boolean fullScreen() {
        return true;
    }

    @Override
    public void tbLeftOnClick() {

    }

    @Override
    public void tbRightOnClick() {

    }

    @Override
    public void initView() {
        activityWelcomeBinding = setContentViewByDb();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The stored version must be loaded before getPrivacy, because its response handler
        // compares the server version against this field.
        isDialogYS = MMKVUtils.getString("isDialogYS", "0");
        getPrivacy();
        // These flags are reset on every launch; the chat key is built from the current user's
        // mobile and cleared to empty.
        MMKVUtils.putString("AreaAcess", "0");
        MMKVUtils.putString("AreaChoose", "0");
        MMKVUtils.putString("chatmessage" + getUserMobile(), "");
    }

    @Override
    public void initFragmentData() {

    }

    @Override
    public void setListener() {

        setRxViewClickListener(activityWelcomeBinding.llTime, activityWelcomeBinding.tvGoto,activityWelcomeBinding.tvJumpAd);
    }

    @Override
    public void RxViewClick(View v) {
        super.onClick(v);

        // Cancelling first stops the timer's onFinish from starting MainActivity a second time
        // after the manual skip.
        if (v == activityWelcomeBinding.llTime || v == activityWelcomeBinding.tvGoto) {
            if (countdowntimer != null) {
                countdowntimer.cancel();
            }
            startToMainActivity();

        }else if(v == activityWelcomeBinding.tvJumpAd ){
            // A tap before any ad has loaded does nothing.
            if(appad==null){
                return;
            }
            if (countdowntimer != null) {
                countdowntimer.cancel();
            }
            // Opens the ad's redirect URL, reports a click of type "1", then finishes so Back does
            // not return here.
            Jump2WebBase("", appad.getRedirect_url(), "ad");
            appAdNotify(appad.getAdid()+"","1");
            finish();
        }
    }

    //请求网络隐私协议弹框
    public final void showPivacypolicy(@NonNull final String version) {
        // On Agree, the version is saved and initialization starts; on Disagree, map privacy is
        // set to false and a follow-up dialog appears.
        final PrivacypolicDialog.Builder builder = new PrivacypolicDialog.Builder(this);
        builder.setTitle("温馨提示");
        builder.setCancel("不同意");
        builder.setConfirm("同意");
        builder.setOnClickListener(new PrivacypolicDialog.Builder.onClickListener() {
            @Override
            public void Agree() {
                PrivacySentry.Privacy.INSTANCE.updatePrivacyShow();
                // Stored as isDialogYS, so the dialog stays hidden on later launches until the
                // server reports a greater version.
                MMKVUtils.putString("isDialogYS", version);
                requestCheckPermission();
            }

            @Override
            public void DisAgree() {
                setMapViewPrivacy(false);
                // 展示用户不同意后的提示弹框
                showDisAgreeAgain(version);

            }
        });
        builder.setCommonTextClickListener(new PrivacypolicDialog.Builder.CommonTextClickListener() {
            @Override
            public void TextClick1() {
                Jump2WebBase("使用规则与协议", Constants.DEFAULT_PROTOCOL);
            }

            @Override
            public void TextClick2() {
                Jump2WebBase("隐私协议", Constants.DEFAULT_PRIVACY);
            }
        });
        builder.show();
    }

    /**
     * 设置地图隐私条款
     */
    public final void setMapViewPrivacy(boolean agree) {
        // Constants.IS_BAIDUMAP selects whether the AMap components or the Baidu SDK receive the
        // consent.
        MMKVUtils.putBoolean("alreadyAgree", agree);

        if (!Constants.IS_BAIDUMAP) {
            // The shown-status is updated only on agreement, while the agree-status below is
            // written for both answers.
            if (agree) { // 用户同意后才更新隐私弹窗展示状态
                MapsInitializer.updatePrivacyShow(WelcomeActivity.this, agree, agree);
                AMapLocationClient.updatePrivacyShow(WelcomeActivity.this, agree, agree);
                ServiceSettings.updatePrivacyShow(WelcomeActivity.this, agree, agree);
            }
            MapsInitializer.updatePrivacyAgree(WelcomeActivity.this, agree);
            AMapLocationClient.updatePrivacyAgree(WelcomeActivity.this, agree);
            ServiceSettings.updatePrivacyAgree(WelcomeActivity.this, agree);
        } else {
            SDKInitializer.setAgreePrivacy(getApplicationContext(), agree);
        }
    }

    //显示隐私政策不同意之后的提示弹框
    public final void showDisAgreeAgain(@NonNull final String version) {
        // Agreeing here reopens the consent dialog with the same version, so the user can loop
        // between both dialogs; declining closes the activity.
        final DisagreeDialog.Builder builder = new DisagreeDialog.Builder(this);
        builder.setOnClickListener(new DisagreeDialog.Builder.onClickListener() {
            @Override
            public void Agree() {
                showPivacypolicy(version);
            }

            @Override
            public void DisAgree() {
                finish();
            }
        });
        builder.show();
    }

    public final void requestCheckPermission() {

        // Passing false skips the file-system and database setup in dosomthing. Routing starts at
        // once on the main thread without waiting for the worker.
        initThirdService(false);
        dealStartActivity();
    }

    public final void initThirdService(boolean permission) {
        mThread = new MyThread(WelcomeActivity.this, permission);
        mThread.start();
    }

    /**
     * Static, holding only a weak reference, so a running thread does not keep a destroyed
     * activity reachable.
     */
    public static class MyThread extends Thread {
        public final boolean mPermission;
        public WeakReference<WelcomeActivity> mThreadActivityRef;

        public volatile boolean mRunning = true;

        public MyThread(WelcomeActivity activity, boolean permission) {
            mThreadActivityRef = new WeakReference<>(activity);
            mPermission = permission;
        }

        @Override
        public void run() {
            super.run();
            // The body runs once: dosomthing blocks in Looper.loop until onDestroy quits the
            // Looper, after which close ends the loop.
            while (mRunning) {
                if (null == mThreadActivityRef) return;
                // If the activity has already been collected, the thread skips the work and exits.
                if (null != mThreadActivityRef.get()) {
                    mThreadActivityRef.get().dosomthing(mPermission);
                }
                close();
            }
        }

        public void close() {
            mRunning = false;
        }
    }

    public final void dosomthing(boolean mPermission) {
        // Makes this thread a Looper thread and records its Looper so onDestroy can quit it;
        // Looper.loop at the end blocks here until then.
        Looper.prepare();
        mThreadLooper = Looper.myLooper();
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        WxLogin.initWx(this);
        Global.imei = UTDevice.getUtdid(getApplicationContext());

        XdParkApp.getInstance().initLocationManager();

        // Re-read because Agree may have stored a newer version; any value other than "0" means
        // consent was given, so map privacy is set before SDK init.
        isDialogYS = MMKVUtils.getString("isDialogYS", "0");

        if (!isDialogYS.equals("0")) {
            setMapViewPrivacy(true);
        }

        // A BaiduMapSDKException is caught, so push setup and the remaining steps still run.
        try {
            SDKInitializer.initialize(getApplicationContext());
        } catch (BaiduMapSDKException e) {
        }
        startGeTuiPushBase();

        if (mPermission) {
            FileUtils.initFileSystem();//初始化文件系统
            DataBaseManager.initDb(getApplicationContext());
        }
        Looper.loop();
    }


    //处理启动是跳转到那个页面，登录及广告页
    public final void dealStartActivity() {
        // A rooted device only triggers a warning toast; startup continues.
        if (MobileUtils.isRooted(false)) {
            uiDelegate.toastShort("您的设备已经ROOT，可能账号信息存在安全隐患!");
        }
        isFirstOpen = MMKVUtils.getBoolean("isFirstOpen", true);

        Global.logined = MMKVUtils.getBoolean("logined", false);

        // Defaults to the current version, so a missing key compares the version with itself.
        String old_version = MMKVUtils.getString("oldVersion", Global.version);
        // A version change on a non-first launch records the new version and shows SplashActivity.
        if (!isFirstOpen && StringUtils.compareVersion(Global.version, old_version)) {
            MMKVUtils.putString("oldVersion", Global.version);

            startJxActivityFinish(SplashActivity.class, new Intent(), this);
        } else if (isFirstOpen) {
            isFirstOpen = false;
            MMKVUtils.putBoolean("isFirstOpen", false);
            MMKVUtils.putString("oldVersion", Global.version);
            startJxActivityFinish(SplashActivity.class, new Intent(), this);
        } else {
            // Goes to login when the user is not logged in or the stored mobile is empty; only a
            // logged-in user with a stored mobile reaches the server check.
            if (!Global.logined || (Global.logined && (MMKVUtils.getString("loginMobile", "").equals("") || (MMKVUtils.getString("loginMobile", "").isEmpty())))) {

                startJxActivityFinish(LoginActivity.class, new Intent(), this);
            } else {
                getLoginWayByPhone(MMKVUtils.getString("loginMobile", ""), UTDevice.getUtdid(this));
            }
        }
    }

    public final void dealLoginByLogined() {
        long adtime;
        long adtimepl;
        // A stored value of 0 (absent) becomes the sentinel 1, which forces an ad fetch; the
        // period defaults to 120 minutes.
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

        // Example: a period of 120 gives 7,200,000 ms; if the last ad was shown 3 hours ago,
        // 10,800,000 exceeds it and an ad is fetched.
        if (adtime == 1 || (System.currentTimeMillis() - adtime) > (adtimepl * 60 * 1000)) {
            getAppAd();
        } else {
            startToMainActivity();
        }
    }

    /*************************************网络请求***************************************************/

    /**
     * 登录方式
     */
    public void getLoginWayByPhone(String mobile, String equipmentid) {
        // Sends the stored mobile and the device id to the login-way endpoint.
        Map<String, Object> paramsZIP = new HashMap<>();
        paramsZIP.put("mobilenum", mobile);
        paramsZIP.put("equipmentid", equipmentid);
        requestViewModel.getLoginWayByPhone(paramsZIP).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> baseDto) {
                // Status codes other than 0 lead to the login screen.
                if (baseDto.getStatusCode().equals("0")) {
                    // Only status "0" with non-null data continues to the ad step; every other
                    // outcome opens LoginActivity.
                    LoginWayResponse loginWayResponse = (LoginWayResponse) baseDto.getData();
                    if (loginWayResponse != null) {
                        dealLoginByLogined();
                    } else {
                        startJxActivityFinish(LoginActivity.class, new Intent(), WelcomeActivity.this);
                    }
                } else if (baseDto.getStatusCode().equals("-1")) {
                    startJxActivityFinish(LoginActivity.class, new Intent(), WelcomeActivity.this);
                } else if (baseDto.getStatusCode().equals("1")) {
                    startJxActivityFinish(LoginActivity.class, new Intent(), WelcomeActivity.this);
                } else {
                    startJxActivityFinish(LoginActivity.class, new Intent(), WelcomeActivity.this);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**************************************广告*****************************************************/

    @Override
    public void onPause() {
        super.onPause();
        // The ad video pauses and resumes with the activity's lifecycle.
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
        // The worker is flagged to stop before its Looper is quit; quitting returns Looper.loop,
        // so run sees mRunning false and exits.
        GSYVideoManager.releaseAllVideos();
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }

        if (mThread != null) {
            mThread.close();
            mThread = null;
        }
        if (mThreadLooper != null) {
            mThreadLooper.quit();
            mThreadLooper = null;
        }
    }

    @Override
    public void onBackPressed() {
        // Clears the video callbacks before the activity handles Back.
        activityWelcomeBinding.videoPlayer.setVideoAllCallBack(null);
        super.onBackPressed();
    }


    /**
     * 广告点击后通知，点击次数
     */

    public void appAdNotify(String adid, String type) {
        // The type is "1" for the ad-link tap; the response status is not acted on.
        Map<String, Object> paramsGES = new HashMap<>();
        paramsGES.put("adid", adid);
        paramsGES.put("type", type);
        requestViewModel.appAdNotify(paramsGES).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> baseDto) {
                if (baseDto.getStatusCode().equals("0")) {
                } else if (baseDto.getStatusCode().equals("-1")) {
                } else if (baseDto.getStatusCode().equals("-99")) {
                }

            }
        });
    }

    /**
     * 获取APP广告
     */
    public void getAppAd() {
        Map<String, Object> paramsGES = new HashMap<>();
        // Asks for ads of module "1".
        paramsGES.put("mmodule", "1");
        requestViewModel.getAppAd(paramsGES).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> baseDto) {
                if (baseDto.getStatusCode().equals("0")) {
                    // Status "0" always calls dealAd, even with null data, because dealAd itself
                    // routes to MainActivity when there is nothing to show.
                    appAdResponse = (AppAdResponse) baseDto.getData();
                    if (appAdResponse != null) {
                        appad = appAdResponse.getAppad();
                    }
                    dealAd();
                } else if (baseDto.getStatusCode().equals("-1")) {
                    startToMainActivity();
                } else if (baseDto.getStatusCode().equals("-99")) {
                    startToMainActivity();
                } else if (baseDto.getStatusCode().equals("1")) {
                    startToMainActivity();
                }
            }
        });
    }

    public final void startToMainActivity() {
        Intent intent=new Intent();
        intent.putExtra("frompage",this.getClass().getName());
        startJxActivityFinish(MainActivity.class, intent, this);
    }

    public final void dealAd() {
        //获取分辨率 是普通模式还是全面屏模式
        WindowManager windowManager = getWindow().getWindowManager();
        Point outPoint = new Point();
        windowManager.getDefaultDisplay().getRealSize(outPoint);
        int Width = outPoint.x;
        int height = outPoint.y;
        // Width over height of the full screen, e.g. 1080x2340 gives about 0.4615 and 1080x1920
        // gives 0.5625.
        float ratio = (float) Width * 1.0f / height * 1.0f;
        // True when the ratio is nearer 0.46173579 than 0.5625: 0.4615 is about 0.0002 from the
        // first and 0.101 from the second, giving true; 0.5625 gives false.
        boolean accWide = Math.abs(0.46173579f - ratio) - Math.abs(0.5625f - ratio) > 0 ? false : true;

        // A missing response or a total of zero or less skips the ad.
        if (appAdResponse == null || appAdResponse.total <= 0) {
            startToMainActivity();
        } else {
            if (appad != null) {
                // The show time and play period are saved here and read by dealLoginByLogined on
                // the next launch.
                MMKVUtils.putLong("adtime", System.currentTimeMillis());
                MMKVUtils.putLong("adtimepl", appAdResponse.getAppAdPlayPeriod());

                ImmersionBar.with(this)
                        .titleBarMarginTop(activityWelcomeBinding.statusBarView)//解决状态栏和布局重叠问题
                        .init();

                // Hides the default launch layout and shows the ad container in its place.
                activityWelcomeBinding.llBottom.setVisibility(View.GONE);
                activityWelcomeBinding.flLayout.setVisibility(View.GONE);
                activityWelcomeBinding.rlAdlayout.setVisibility(View.VISIBLE);
                num = appad.getPlay_second();
                activityWelcomeBinding.tvJumpAd.setText(StringUtils.isEmpty(appad.getDescription()) ? "点击跳转" : appad.getDescription());
                initAd(accWide);
            } else {
                startToMainActivity();
            }
        }
    }


    public final void initAd(boolean accWide) {
        // Show type "2" plays a video; anything else, including null, shows an image.
        if (appad.getShow_type()!=null&&appad.getShow_type().equals("2")) {
            initVideo();
        }else {
            initPic(accWide);
        }

        // The countdown starts for both ad types.
        initTask();
    }

    public final void initPic(boolean accWide) {
        activityWelcomeBinding.gifImageView.setVisibility(View.VISIBLE);
        activityWelcomeBinding.videoPlayer.setVisibility(View.GONE);
        String url;
        try {
            // The wide-screen flag picks getImg_b, and otherwise getImg; any exception while
            // loading is caught so the countdown still runs.
            url = accWide ? appad.getImg_b(): appad.getImg();
            ILFactory.getLoader().loadNet(activityWelcomeBinding.gifImageView,url, new ILoader.Options(ILoader.Options.RES_NONE, R.drawable.start_slogan).scaleType(ImageView.ScaleType.FIT_XY));

        } catch (Exception e) {
        }
    }



    public final void initVideo(){
        activityWelcomeBinding.gifImageView.setVisibility(View.GONE);
        activityWelcomeBinding.videoPlayer.setVisibility(View.VISIBLE);
        String videoUrl = appad.getVideo_url();
        activityWelcomeBinding.videoPlayer.setUp(videoUrl, true, "测试视频");

        activityWelcomeBinding.videoPlayer.getTitleTextView().setVisibility(View.GONE);
        activityWelcomeBinding.videoPlayer.getBackButton().setVisibility(View.GONE);
        orientationUtils = new OrientationUtils(this, activityWelcomeBinding.videoPlayer);
        // Touch gestures on the player are turned off, both full-screen and inline.
        activityWelcomeBinding.videoPlayer.setIsTouchWigetFull(false);
        activityWelcomeBinding.videoPlayer.setIsTouchWiget(false);

        activityWelcomeBinding.videoPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });



        activityWelcomeBinding.videoPlayer.setNeedOrientationUtils(false);

        activityWelcomeBinding.videoPlayer.startPlayLogic();

    }
    public void initTask() {
        activityWelcomeBinding.llTime.setVisibility(View.VISIBLE);

        // The jump link appears only when the ad has a non-empty redirect URL.
        if (appAdResponse != null&&!(appad==null||StringUtils.isEmpty(appad.getRedirect_url()))) {
            activityWelcomeBinding.tvJumpAd.setVisibility(View.VISIBLE);
        } else {
            activityWelcomeBinding.tvJumpAd.setVisibility(View.GONE);
        }

        // Example: 5 play seconds give a 5000 ms countdown that ticks every second.
        countdowntimer = new MyCountdownTimer(num * 1000, 1000);
        countdowntimer.start();
    }

    /**
     * 广告计时
     */
    public class MyCountdownTimer extends CountDownTimer {
        public MyCountdownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            //计时过程
            activityWelcomeBinding.tvTime.setText("0" + (millisUntilFinished / 1000 + 1));
        }

        @Override
        public void onFinish() {
            //计时完毕时触发
            activityWelcomeBinding.tvTime.setText("01");
            // Reached only if the timer was not cancelled by a skip or ad tap.
            startToMainActivity();
        }
    }
    /**
     * APP隐私协议
     */
    public void getPrivacy() {
        // The privacy-version request sends no parameters.
        HashMap<String, Object> paramsZI = new HashMap<>();
        requestViewModel.getPrivacy(paramsZI).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> baseDto) {
                if (baseDto.getStatusCode().equals("0")) {
                    XYVersionResponse xyVersionResponse = (XYVersionResponse) baseDto.getData();
                    try {
                        // Example: stored "2" and server "3" show the dialog with "3"; equal
                        // versions proceed. A parse failure or null data falls to the catch below.
                        if (Integer.parseInt(xyVersionResponse.getApp_privacy_ver()) > Integer.parseInt(isDialogYS)) {
                            showPivacypolicy(xyVersionResponse.getApp_privacy_ver());
                        } else {
                            requestCheckPermission();
                        }
                    } catch (Exception e) {
                        // Without a readable server version, the dialog is shown with "1" only
                        // when no version has been accepted yet.
                        if (isDialogYS.equals("0")) {
                            showPivacypolicy("1");
                        } else {
                            requestCheckPermission();
                        }
                    }
                } else if (baseDto.getStatusCode().equals("-1")) {
                    // Failure statuses "-1", "-99" and "1" use the same fallback as an unreadable
                    // version.
                    if (isDialogYS.equals("0")) {
                        showPivacypolicy("1");
                    } else {
                        requestCheckPermission();
                    }
                } else if (baseDto.getStatusCode().equals("-99")) {
                    if (isDialogYS.equals("0")) {
                        showPivacypolicy("1");
                    } else {
                        requestCheckPermission();
                    }
                } else if (baseDto.getStatusCode().equals("1")) {
                    if (isDialogYS.equals("0")) {
                        showPivacypolicy("1");
                    } else {
                        requestCheckPermission();
                    }
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_welcome;
    }
}
