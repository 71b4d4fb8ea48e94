/*
 * Runs the launch screen: it gets privacy consent, requests the storage and phone-state
 * permissions, starts SDK and storage setup on a worker thread, and after a one-second countdown
 * opens the guide, login or main screen. Consent and permission outcomes are stored in MMKV, so
 * later launches skip dialogs already answered. Control runs from initData through
 * showPivacypolicy or requestCheckPermission to initThirdService plus initTimerToNextAc, then
 * dealStartActivity. For a logged-in user, getLoginWayByPhone lets the server response choose
 * between the main and login screens.
 */
package com.zenvetia.xdpark.ui.activity.gloableactivity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Looper;
import android.os.Process;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.amap.api.maps.MapsInitializer;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.common.BaiduMapSDKException;
import com.hjq.permissions.XXPermissions;
import com.zenvetia.lib_common.base.BaseDialog;
import com.zenvetia.lib_common.base.BaseDto;
import com.zenvetia.lib_common.base.BaseViewModel;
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
import com.zenvetia.xdpark.net.bean.LoginWayResponse;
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

public class WelcomeActivity2 extends AppActivity {
    public ActivityWelcomeBinding activityWelcomeBinding;
    /**
     * Created by initTimerToNextAc each time the countdown starts; it only updates the tvTime
     * label.
     */
    public MyCountdownTimer countdowntimer;
    public boolean isFirstOpen;


    public String isDialogYS = "0";//"5"代表已经同意隐私协议了


    public RequestViewModel requestViewModel;

    @Override
    public BaseViewModel initViewModel() {
        // The view model is also kept in the field because getLoginWayByPhone calls it later.
        return requestViewModel = getBaseViewModel(RequestViewModel.class, new RequestViewModel(getApplication()));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_welcome2;
    }

    @Override
    public void initFragmentData() {

    }

    @Override
    public void initView() {
        // The binding must exist before setListener and the countdown timer use its views.
        activityWelcomeBinding = super.setContentViewByDb();
    }



    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        PrivacySentry.Privacy.INSTANCE.updatePrivacyShow();

        // A missing key reads as "0", so a fresh install always shows the privacy dialog first.
        isDialogYS = MMKVUtils.getString("isDialogYS", "0");
        if (!isDialogYS.equals("5")){
            showPivacypolicy();
        }else {
            // Consent was given on an earlier launch, so location setup and the permission check
            // run without any dialog.
            XdParkApp.getInstance().initLocationManager();

            requestCheckPermission();
        }

        // Both area flags are reset to "0" on every launch, whichever branch ran above.
        MMKVUtils.putString("AreaAcess", "0");
        MMKVUtils.putString("AreaChoose", "0");
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setListener() {
        setOnClickListener(activityWelcomeBinding.llTime, activityWelcomeBinding.tvGoto);
    }

    @Override
    public void tbLeftOnClick() {

    }

    @Override
    public void tbRightOnClick() {

    }


    @Override
    public boolean fullScreen() {
        return true;
    }

    @Override
    public boolean setSwipeBackEnable() {
        return false;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // The countdown area and the go-to text both skip the wait and route at once.
        if (view == activityWelcomeBinding.llTime || view == activityWelcomeBinding.tvGoto) {
            dealStartActivity();
        }
    }

    @Override
    public void onGrantedCallback(List<String> permissions, boolean all) {
        // all is true only when every requested permission was granted; a partial grant goes to
        // the tip dialog, which marks permissionRefuse.
        if (all) {
            //申请权限成功
            initThirdService(true);
            initTimerToNextAc();
        } else {
            showTipPermDialog("获取部分权限成功，但部分权限未正常授予,某些功能可能无法使用!");

        }
    }

    @Override
    public void onDeniedCallback(List<String> permissions, boolean never) {

        // A denial shows the same tip dialog, so permissionRefuse is stored as true.
        showTipPermDialog("获取存储权限失败,某些功能可能无法使用!");
    }

    public final void showPivacypolicy() {
        PrivacypolicDialog.Builder builder = new PrivacypolicDialog.Builder(this);
        builder.setTitle("温馨提示");
        builder.setCancel("不同意");
        builder.setConfirm("同意");
        builder.setOnClickListener(new PrivacypolicDialog.Builder.onClickListener() {
                    @Override
                    public void Agree() {

                        // The map SDK privacy flags are set only when IS_BAIDUMAP is false, before
                        // that SDK is used.
                        if (!Constants.IS_BAIDUMAP) {
                            MapsInitializer.updatePrivacyShow(WelcomeActivity2.this, true, true);
                            MapsInitializer.updatePrivacyAgree(WelcomeActivity2.this, true);
                        }

                        // Storing "5" makes initData skip this dialog on later launches.
                        MMKVUtils.putString("isDialogYS", "5");
                        MMKVUtils.putBoolean("alreadyAgree", true);

                        XdParkApp.getInstance().initLocationManager();
                        requestCheckPermission();
                    }

                    @Override
                    public void DisAgree() {
                        if (!Constants.IS_BAIDUMAP) {
                            MapsInitializer.updatePrivacyAgree(WelcomeActivity2.this, false);
                        }
                        // Declining does not end the app yet; a second dialog asks again.
                        showDisAgreeAgain();
                    }
                });
        builder.setCommonTextClickListener(new PrivacypolicDialog.Builder.CommonTextClickListener() {
                    @Override
                    public void TextClick1() {
                        Jump2WebBase("使用规则与协议",Constants.DEFAULT_PROTOCOL);
                    }

                    @Override
                    public void TextClick2() {
                        Jump2WebBase("",Constants.DEFAULT_PRIVACY);
                    }
                });
        builder.show();
    }

    /**
     * Agree reopens the policy dialog and DisAgree finishes the activity, so the flow cannot go
     * further without consent.
     */
    public final void showDisAgreeAgain() {
        DisagreeDialog.Builder builder = new DisagreeDialog.Builder(this);
        builder.setOnClickListener(new DisagreeDialog.Builder.onClickListener() {
            @Override
            public void Agree() {
                showPivacypolicy();
            }

            @Override
            public void DisAgree() {
                finish();
            }
        });
        builder.show();
    }

    /**
     * The same array is checked, requested, and passed to the system settings screen, so all three
     * stay in step.
     */
    public final String[] permissions = {
            "android.permission.MANAGE_EXTERNAL_STORAGE",

            "android.permission.READ_PHONE_STATE"
    };

    public final void requestCheckPermission() {
        // After a recorded refusal no prompt is shown; setup runs in full or reduced mode
        // depending on the current grant state.
        if (MMKVUtils.getBoolean("permissionRefuse", false)) {
            //已拒绝过权限时不再弹窗，根据当前是否已获取权限初始化第三方服务
            initThirdService(XXPermissions.isGranted(this, permissions));
            initTimerToNextAc();
        } else {
            // Below Android M permissions are granted at install, so that case goes straight to
            // full setup.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !XXPermissions.isGranted(this, permissions)) {
                showWarnPermDialog("1、存储权限:上传错误日志，意见反馈上传图片，上传头像，个推消息推送存储消息(第三方SDK使用)；\n2、电话权限：用于读取IMEI码用来识别手机，而识别手机的作用一般是为了个推推送消息定制化和系统后台识别。");
            } else {
                initThirdService(true);
                initTimerToNextAc();

            }
        }
    }

    /**
     * Each call starts a new thread; the tip dialog can call this again after a retry.
     */
    public final void initThirdService(boolean initMode) {
        MyThread myThread = new MyThread(WelcomeActivity2.this, initMode);
        myThread.start();
    }

    public static class MyThread extends Thread {
        /**
         * A weak reference lets the activity be collected while the thread is still pending.
         */
        public WeakReference<WelcomeActivity2> mThreadActivityRef;
        public boolean mPermission;

        public MyThread(WelcomeActivity2 activity, boolean initMode) {
            mThreadActivityRef = new WeakReference<WelcomeActivity2>(activity);
            this.mPermission = initMode;
        }

        @Override
        public void run() {
            super.run();
            if (mThreadActivityRef == null) {
                return;
            }
            // If the activity is already gone, no setup runs at all.
            if (mThreadActivityRef.get() != null) {
                mThreadActivityRef.get().dosomthing(mPermission);
            }
        }
    }

    public final void dosomthing(boolean initMode) {
        // Gives this worker thread a Looper; Looper.myLooper() below returns null without it.
        Looper.prepare();
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND
        );

        //初始化设备标识


        Global.imei = UTDevice.getUtdid(this);

        try {
            // A map SDK exception is swallowed, so the rest of the setup still runs.
            SDKInitializer.initialize(getApplicationContext());
        } catch (BaiduMapSDKException e) {
        }
        // Repeated here so the privacy flags are also set when consent came from an earlier
        // launch.
        if (!Constants.IS_BAIDUMAP) {
            MapsInitializer.updatePrivacyShow(this, true, true);
            MapsInitializer.updatePrivacyAgree(this, true);
        }

        // With initMode false, file system, push and database setup are skipped and only the
        // device id and map steps run.
        if (initMode) {
            FileUtils.initFileSystem();
            // 初始化个推推送平台
            startGeTuiPushBase();
            //初始化数据库
            DataBaseManager.initDb(getApplicationContext());

        }
        // The Looper is quit safely first, so loop() handles the messages already queued and then
        // returns, and the thread ends after the setup steps.
        Looper.myLooper().quitSafely();
        Looper.loop();

    }

    public final void initTimerToNextAc() {
        // Both the timer and the delayed post last 1000 ms; the timer only drives the label, and
        // the post does the navigation.
        countdowntimer = new MyCountdownTimer(1000, 1000);
        countdowntimer.start();
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dealStartActivity();
            }
        }, 1000);
    }

    public final void dealStartActivity() {

        //进行是否是root设备的检测
        if (MobileUtils.isRooted(false)) {
            uiDelegate.toastShort("您的设备已经ROOT，可能账号信息存在安全隐患!");
        }

        isFirstOpen = MMKVUtils.getBoolean("isFirstOpen", true);
        Global.logined = MMKVUtils.getBoolean("logined", false);
        // A missing stored version defaults to the current one, so compareVersion then gets two
        // equal values.
        String oldVersion = MMKVUtils.getString("oldVersion", Global.version);

        // Handles a returning user whose stored version differs from the current one as judged by
        // compareVersion; the guide is shown again and the new version is stored.
        if (!isFirstOpen && StringUtils.compareVersion(Global.version, oldVersion)) {
            //app版本更新，更新MMKV值
            MMKVUtils.putString("oldVersion", Global.version);
            //跳转到引导页
            startJxActivityFinish(SplashActivity.class, new Intent(), this);
        } else if (isFirstOpen) {
            // On first open the flag and version are stored before leaving, so the next launch
            // takes the other branches.
            isFirstOpen = false;
            MMKVUtils.putBoolean("isFirstOpen", false);
            MMKVUtils.putString("oldVersion", Global.version);
            //跳转到引导页
            startJxActivityFinish(SplashActivity.class, new Intent(), this);
        } else {

            // The condition comes down to logined being true and loginMobile being non-empty; with
            // logined true but an empty mobile, the login screen opens.
            if (Global.logined && (!Global.logined || !MMKVUtils.getString("loginMobile", "").equals("") && !MMKVUtils.getString("loginMobile", "").isEmpty()) ) {

                // The device id from UTDevice is sent as equipmentid, the same value dosomthing
                // puts in Global.imei.
                getLoginWayByPhone(MMKVUtils.getString("loginMobile", ""), UTDevice.getUtdid(this));

            } else {
                startJxActivityFinish(LoginActivity.class, new Intent(),this);
            }
        }
    }

    /**
     * Confirm runs the system permission request, whose result comes back through
     * onGrantedCallback or onDeniedCallback.
     */
    public final void showWarnPermDialog(String errorMessage) {
        new TitlePermissionDialog.Builder(this)
                .setMessageType(errorMessage)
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

    public final void showTipPermDialog(String errorMessage) {
        // The refusal is recorded when the dialog is shown, so a later launch skips the prompt
        // even if this dialog is never answered.
        MMKVUtils.putBoolean("permissionRefuse", true);

        ((TitlePermissionDialog.Builder) new TitlePermissionDialog.Builder(this)
                .setMessageType(errorMessage)
                .setConfirm("知道了")
                .setCancel("重新申请")
                .setAutoDismiss(false)
                .setCanceledOnTouchOutside(false))
                .setListener(new TitlePermissionDialog.Builder.OnListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        dialog.dismiss();
                        // The grant state is read again here because the user may have changed it
                        // in settings through the other button.
                        if (XXPermissions.isGranted(WelcomeActivity2.this, permissions)) {
                            MMKVUtils.putBoolean("permissionRefuse", false);
                            //经过二次提醒，已允许权限，初始化SDK
                            initThirdService(true);

                        } else {
                            MMKVUtils.putBoolean("permissionRefuse", true);
                            //经过二次提醒，不予权限，初始化SDK
                            initThirdService(false);

                        }
                        // Navigation starts only after confirm; the retry button alone never
                        // leaves this screen.
                        initTimerToNextAc();
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {

                        // Opens the permission settings screen; the dialog stays up so the user
                        // can confirm after returning.
                        XXPermissions.startPermissionActivity(WelcomeActivity2.this, permissions);

                    }
                }).show();


    }

    public void getLoginWayByPhone(String mobile, String equipmentid) {
        Map<String, Object> map = new HashMap<>();
        map.put("mobilenum", mobile);
        map.put("equipmentid", equipmentid);
        // setimei is sent only on the first request for each mobile; the flag is saved before the
        // request, so a failed call does not resend it.
        if (!MMKVUtils.getBoolean(mobile + "_isSetImei", false)) {
            MMKVUtils.putBoolean(mobile + "_isSetImei", true);
            map.put("setimei", "1");
        }
        requestViewModel.getLoginWayByPhone(map).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(@Nullable BaseDto<Object> dto) {
                // Status "0" picks the screen from the response flags; "-1" and "1" open login;
                // any other code leaves the user on this screen.
                if (dto.getStatusCode().equals("0")) {
                    LoginWayResponse loginWayBean = (LoginWayResponse) dto.getData();
                    // Any one of password, fingerprint or face login set to "1" opens the main
                    // screen; for example, all three empty or "0" opens login instead.
                    if (loginWayBean != null && (!StringUtils.isEmpty(loginWayBean.getLogin_pwd()) && loginWayBean.getLogin_pwd().equals("1") || !StringUtils.isEmpty(loginWayBean.getLogin_fingerprint()) && loginWayBean.getLogin_fingerprint().equals("1") || !StringUtils.isEmpty(loginWayBean.getLogin_brushface()) && loginWayBean.getLogin_brushface().equals("1"))) {
                        Intent intent = new Intent();
                        // frompage carries this class name so the main screen can tell where it
                        // was opened from.
                        intent.putExtra("frompage", getClass().getName());
                        startJxActivityFinish(MainActivity.class, intent, WelcomeActivity2.this);

                    } else {
                        startJxActivityFinish(LoginActivity.class, new Intent(),WelcomeActivity2.this);
                    }
                } else if (dto.getStatusCode().equals("-1")) {
                    startJxActivityFinish(LoginActivity.class, new Intent(),WelcomeActivity2.this);

                } else if (dto.getStatusCode().equals("1")) {
                    startJxActivityFinish(LoginActivity.class, new Intent(),WelcomeActivity2.this);
                }
            }
        });
    }



    public class MyCountdownTimer extends CountDownTimer {

        public MyCountdownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The displayed value is whole seconds left plus one: 999 ms shows "1" and 1999 ms
            // would show "2".
            activityWelcomeBinding.tvTime.setText("" + (millisUntilFinished / 1000 + 1));

        }

        @Override
        public void onFinish() {
            // The label ends at "1" instead of "0"; navigation comes from the separate delayed
            // post.
            activityWelcomeBinding.tvTime.setText("1");

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
