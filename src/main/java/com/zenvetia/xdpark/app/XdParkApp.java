/*
 * Holds app-wide state for the parking app as a process singleton and runs its startup,
 * foreground/background tracking and shutdown. The constructor publishes the instance,
 * attachBaseContext sets up privacy monitoring, and onCreate runs seven startup tasks, but only in
 * the main process. checkInit builds the version string, lifecycle callbacks, user and key
 * managers and two Retrofit clients, guarded by hadInit. The lifecycle callbacks count started
 * activities to flip isRunInBackground, and back2App reacts when the app comes back to the
 * foreground. quit and restartApp cancel network work, finish activities and end the process.
 */
package com.zenvetia.xdpark.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.FragmentActivity;
import androidx.multidex.MultiDexApplication;

import cat.ereza.customactivityoncrash.CustomActivityOnCrash;
import cat.ereza.customactivityoncrash.config.CaocConfig;

import com.aice.appstartfaster.dispatcher.AppStartTaskDispatcher;
import com.elsavel.whtc.application.BaseApplication;
import com.baidu.location.LocationClient;
import com.lzy.safecheck.ISafeCheck;
import com.lzy.safecheck.SafeCheckService;
import com.lzy.safecheck.TaskEvent;
import com.lzy.safecheck.TaskQueue;
import com.lzy.safecheck.listener.OnTaskListener;
import com.lzy.safecheck.task.NetProxyCheckTask;
import com.lzy.safecheck.task.PageHackCheckTask;
import com.lzy.safecheck.task.RootCheckTask;
import com.lzy.safecheck.task.SignCheckTask;
import com.lzy.safecheck.task.SimulatorCheckTask;
import com.zenvetia.lib_common.base.ActivityManager;
import com.zenvetia.lib_common.base.action.ThemeChangeObserver;
import com.zenvetia.lib_common.event.BusFactory;
import com.zenvetia.lib_common.event.EventCenter;
import com.zenvetia.lib_common.utils.LogUtils;
import com.zenvetia.lib_common.utils.MMKVUtils;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.common.Global;
import com.zenvetia.xdpark.database.model.ParkPotInfo;
import com.zenvetia.xdpark.manager.KeyManager;
import com.zenvetia.xdpark.manager.MyLocationManager;
import com.zenvetia.xdpark.manager.MyUserBeanManager;
import com.zenvetia.xdpark.net.RetrofitUtil;
import com.zenvetia.xdpark.task.TestAppStartTaskFive;
import com.zenvetia.xdpark.task.TestAppStartTaskFour;
import com.zenvetia.xdpark.task.TestAppStartTaskOne;
import com.zenvetia.xdpark.task.TestAppStartTaskSeven;
import com.zenvetia.xdpark.task.TestAppStartTaskSix;
import com.zenvetia.xdpark.task.TestAppStartTaskThree;
import com.zenvetia.xdpark.task.TestAppStartTaskTwo;
import com.zenvetia.xdpark.ui.activity.gloableactivity.ErrorCustomeActivity;
import com.zenvetia.xdpark.ui.activity.gloableactivity.LoginActivity;
import com.zenvetia.xdpark.ui.activity.gloableactivity.UpdatePasswordActivity;
import com.zenvetia.xdpark.ui.activity.gloableactivity.UpdateVersionActivity;
import com.zenvetia.xdpark.ui.activity.gloableactivity.VariantTypeActivity;
import com.zenvetia.xdpark.ui.activity.gloableactivity.WebViewSecondActivity;
import com.zenvetia.xdpark.ui.activity.gloableactivity.WelcomeActivity;
import com.zenvetia.xdpark.ui.activity.gloableactivity.WelcomeActivity1;
import com.yl.lib.sentry.hook.PrivacyResultCallBack;
import com.yl.lib.sentry.hook.PrivacySentry;
import com.yl.lib.sentry.hook.PrivacySentryBuilder;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

public class XdParkApp extends BaseApplication {

    public final String TAG = "XdParkApp";
    //百度sdk

    public MyLocationManager locationManager;
    //个人信息管理器
    public MyUserBeanManager myUserBeanManager;
    //秘钥对信息管理器
    public KeyManager keyManager;
    //设置常用能停车点 (虚拟车场)
    public ParkPotInfo selParkPot;
    public ParkPotInfo usertypeParkPot;
    //是否使用导航找车 用于支付完成的界面显示
    public boolean isRecommdByNav;
    public int step;
    //逆地理编码获取的定位信息
    public String strquery;
    public RetrofitUtil retrofitUtil;
    //http超时请求
    public RetrofitUtil retrofitUtil_timeout;
    //是否初始化完成
    public boolean hadInit;
    /**
     * 倒计时剩余时间
     */
    public int remainTime;

    /**
     * Set in onCreate only after the main-process check, so getContext returns null in secondary
     * processes and before onCreate runs.
     */
    public static Context mApplicationContext;

    //保存正常显示的activity和前一个activity
    public Activity curActivity;
    public Activity preActivity;

    public static String mSDCardPath; //sdcard 路径

    public static final String APP_FOLDER_NAME = "XdPark"; //存放应用文件的根文件夹名字

    /**
     * Set by leaveApp when the started-activity count reaches zero and cleared by back2App; it
     * starts false, so isForeground reports true before any activity has stopped.
     */
    public boolean isRunInBackground;

    /**
     * Number of activities between onActivityStarted and onActivityStopped, counted only after
     * initBackgroundCallBack has registered the callbacks.
     */
    public int appCount;

    public static final int STATUS_FORCE_KILLED = -1;

    public static final int STATUS_NORMAL = 0;

    /**
     * Starts as STATUS_FORCE_KILLED, so isForceKilled stays true until setStatusNormal runs in
     * this process; a recreated process therefore reads as force-killed again.
     */
    public int appStatus = STATUS_FORCE_KILLED;

    /**
     * May still be null, since it is created lazily; go through obtainThemeChangeObserverStack
     * rather than reading it directly.
     */
    public List<ThemeChangeObserver> mThemeChangeObserverStack;
    //记录当前的activity
    public Activity mActivity;

    public XdParkApp() {
        // Runs when the framework builds the application, before attachBaseContext and onCreate,
        // so getInstance is non-null from then on.
        instance = this;
    }

    public Activity getmActivity() {
        return mActivity;
    }

    public void setmActivity(Activity mActivity) {
        this.mActivity = mActivity;
    }


    public int getRemainTime() {
        return remainTime;
    }

    public void setRemainTime(int remainTime) {
        this.remainTime = remainTime;
    }

    public ParkPotInfo getSelParkPot() {
        return selParkPot;
    }

    public void setSelParkPot(ParkPotInfo selParkPot) {
        this.selParkPot = selParkPot;
    }

    public ParkPotInfo getUsertypeParkPot() {
        return usertypeParkPot;
    }

    public void setUsertypeParkPot(ParkPotInfo usertypeParkPot) {
        this.usertypeParkPot = usertypeParkPot;
    }

    public boolean isRecommdByNav() {
        return isRecommdByNav;
    }

    public void setRecommdByNav(boolean bool) {
        isRecommdByNav = bool;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int st) {
        step = st;
    }

    public String getStrquery() {
        return strquery;
    }

    public void setStrquery(String strquery) {
        this.strquery = strquery;
    }


    /**
     * 重新创建带超时时间的http请求
     * @param time 超时时间
     */
    public void setRetrofitUtil_timeout(int time) {
        // Replaces any earlier timeout client; its token-expiry listener returns an empty string
        // as the new token.
        retrofitUtil_timeout = RetrofitUtil.getInstance_timeout(this, time);
        retrofitUtil_timeout.setTokenExpiredListener(new RetrofitUtil.TokenExpiredListener() {
            @Override
            public String getNewToken() throws IOException {
                return "";
            }
        });
    }

    public final List<ThemeChangeObserver> obtainThemeChangeObserverStack() {
        // Created on first use, so registration, removal and notification all share one list.
        if (mThemeChangeObserverStack == null) {
            mThemeChangeObserverStack = new ArrayList<>();
        }
        return mThemeChangeObserverStack;
    }

    public void setStatusNormal() {
        this.appStatus = STATUS_NORMAL;
    }

    public boolean isForceKilled() {
        return appStatus == STATUS_FORCE_KILLED;
    }

    public boolean isForeground() {
        return !isRunInBackground;
    }

    public void registerObserver(ThemeChangeObserver observer) {
        if (null == observer) return;
        // Duplicate registrations are ignored, so each observer is called at most once per theme
        // change.
        if (!obtainThemeChangeObserverStack().contains(observer)) {
            obtainThemeChangeObserverStack().add(observer);
        }
    }

    public void unregisterObserver(ThemeChangeObserver observer) {
        if (null == observer) return;
        if (obtainThemeChangeObserverStack().contains(observer)) {
            obtainThemeChangeObserverStack().remove(observer);
        }
    }

    /**
     * 皮肤改变的时候，通知全部activity帅屏幕内的控件
     */
    public void notifyByThemeChanged() {
        // Iterates the live list, so observers must not register or unregister from inside these
        // callbacks; each observer reloads the theme before being told it changed.
        for (ThemeChangeObserver themeChangeObserver : obtainThemeChangeObserverStack()) {
            themeChangeObserver.loadingCurrentTheme();
            themeChangeObserver.notifyByThemeChanged();
        }
    }

    /**
     * 应用安全检查 (页面劫持、签名、root、模拟器、网络代理)
     */
    public void openAppSafeCheck(FragmentActivity activity) {
        // Queues five checks and starts them. The listener only logs start, each result and
        // completion, so nothing in this method acts on a failed check.
        SafeCheckService.setLogEnabled(true);
        TaskQueue taskQueue = new TaskQueue();
        taskQueue.addTask(new PageHackCheckTask(activity));
        taskQueue.addTask(new SignCheckTask(activity, "4A:03:BE:CB:42:09:8D:3C:36:0D:E8:AF:7E:E9:AE:C4:47:4F:26:BA"));
        taskQueue.addTask(new RootCheckTask(activity));
        taskQueue.addTask(new SimulatorCheckTask(activity));
        taskQueue.addTask(new NetProxyCheckTask(activity, false));
        SafeCheckService.startCheck(taskQueue, new OnTaskListener() {
            @Override
            public void onStart() {
                LogUtils.d(TAG, "安全检查开始");
            }

            @Override
            public void onTaskEvent(ISafeCheck safeCheck, TaskEvent taskEvent) {
                // Both parts are null-checked, so a null event logs the text null for tag and
                // result instead of throwing.
                LogUtils.d(TAG, (taskEvent == null ? null : taskEvent.getTag()) + " isCheckPass is " + (taskEvent == null ? null : taskEvent.isCheckPass()));
            }

            @Override
            public void onComplete() {
                LogUtils.d(TAG, "安全检查完成");
            }
        });
    }

    public static XdParkApp getInstance() {
        return instance;
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Reaches VMRuntime through reflection on Class's own methods and calls
        // setHiddenApiExemptions with the prefix "L", which matches every class signature. This
        // lifts hidden-API restrictions for later reflection. Any failure is swallowed and startup
        // continues.
        try {
            Method forName = Class.class.getDeclaredMethod("forName", String.class);
            Method getDeclaredMethod = Class.class.getDeclaredMethod("getDeclaredMethod", String.class, Class[].class);

            Class<?> vmRuntimeClass = (Class<?>) forName.invoke(null, "dalvik.system.VMRuntime");
            Method getRuntime = (Method) getDeclaredMethod.invoke(vmRuntimeClass, "getRuntime", null);
            Method setHiddenApiExemptions = (Method) getDeclaredMethod.invoke(vmRuntimeClass, "setHiddenApiExemptions", new Class[]{String[].class});
            Object sVmRuntime = getRuntime.invoke(null);
            setHiddenApiExemptions.invoke(sVmRuntime, new Object[]{new String[]{"L"}});
        } catch (Throwable e) {
        }
        // Runs after super.attachBaseContext so the application already has its base context, and
        // before onCreate so monitoring covers the rest of startup.
        initPrivacy();
    }

    public final void initPrivacy() {
        // The watch time of 1800000 ms is 30 minutes; results reach this code only through the log
        // callback.
        PrivacySentryBuilder privacySentryBuilder =
                new PrivacySentryBuilder()
                        .configResultFileName("buyer_privacy")    //本地内存日志文件名称
                        .configVisitorModel(false)    //访客模式
                        .enableFileResult(false)    //开启文件存储检测
                        .configWatchTime(1800000L)
                        .syncDebug(false)
                        .configResultCallBack(new PrivacyResultCallBack() {
                            @Override
                            public void onResultCallBack(@NonNull String privacyResultDesc) {
                                //隐私接口回调
                                LogUtils.d(TAG, "隐私协议检出回调:" + privacyResultDesc);
                            }
                        });
        PrivacySentry.Privacy.INSTANCE.init(this, privacySentryBuilder);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    public static Context getContext() {
        return mApplicationContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Every process creates its own application instance, so without this check secondary
        // processes would also run the startup tasks.
        String processName = processName();
        //非主进程不做初始化
        if (!getPackageName().equals(processName)) {
            if (Build.VERSION.SDK_INT >= 28) {
                // From API 28 each process must use its own WebView data directory; suffixing it
                // with the process name keeps it apart from the main process.
                WebView.setDataDirectorySuffix(processName);
            }
            return;
        }
        mApplicationContext = this;
        // Adds seven tasks, starts them and calls await, so onCreate does not return until the
        // dispatcher releases it. The overall wait timeout is set to 1000 ms.
        AppStartTaskDispatcher.create()
                .setShowLog(true)
                .setAllTaskWaitTimeOut(1000L)
                .addAppStartTask(new TestAppStartTaskOne())
                .addAppStartTask(new TestAppStartTaskTwo())
                .addAppStartTask(new TestAppStartTaskThree())
                .addAppStartTask(new TestAppStartTaskFour())
                .addAppStartTask(new TestAppStartTaskFive())
                .addAppStartTask(new TestAppStartTaskSix())
                .addAppStartTask(new TestAppStartTaskSeven())
                .start()
                .await();
    }
    /**
     * 获取当期的进程名字
     *
     * @return
     */
    public String processName() {
        // Uses the public API on 28 and above and reflection below it. The reflective path can
        // return null, and getPackageName().equals(null) is false, so onCreate then treats the
        // process as secondary and skips initialization.
        if (Build.VERSION.SDK_INT >= 28) {
            return processNameFromApplication();
        } else {
            return processNameFromActivityThread();
        }
    }

    /**
     * Android API 28以下 获取当前进程名字
     *
     * @return
     */
    public static String processNameFromActivityThread() {
        String processName = null;
        try {
            // Loads ActivityThread without initializing it and calls its static
            // currentProcessName. Any reflection failure, or a result that is not a String, leaves
            // the name null.
            Class<?> activityThreadClazz = Class.forName("android.app.ActivityThread", false, Application.class.getClassLoader());
            Method method = activityThreadClazz.getDeclaredMethod("currentProcessName", new Class[0]);
            method.setAccessible(true);
            Object invoke = method.invoke(null, new Object[0]);
            if (invoke instanceof String) {
                processName = (String) invoke;
            }
        } catch (Throwable th) {
        }
        return processName;
    }

    /**
     * Android API 28及以上 ，获取当前进程名字
     *
     * @return
     */
    @RequiresApi(api = Build.VERSION_CODES.P)
    public final String processNameFromApplication() {
        return Application.getProcessName();
    }


    /**
     * 初始化定位
     */
    public void initLocationManager() {
        // Privacy consent is declared to the Baidu location SDK before MyLocationManager is
        // constructed.
        LocationClient.setAgreePrivacy(true);
        locationManager = new MyLocationManager(this);
        setLocationManager(locationManager);
    }

    /**
     * 初始化ApplicationContext相关类
     */
    public void checkInit() {
        // Runs only while hadInit is false. If setHadInit(false) is called, the next call rebuilds
        // everything and registers a second set of lifecycle callbacks, so appCount would then
        // change twice per event.
        if (!hadInit) {
            try {
                // getContext is mApplicationContext, so this relies on onCreate having run in the
                // main process; a missing package leaves Global.version as an empty string.
                PackageInfo pInfo = getContext().getPackageManager().getPackageInfo(getApplicationContext().getPackageName(), 0);
                Global.version = pInfo.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                Global.version = "";
                e.printStackTrace();
            }
            RetrofitUrlManager.getInstance().setDebug(false);
            // Background tracking covers only activities started after this call.
            initBackgroundCallBack();
            ActivityManager.getInstance().init(this);
            myUserBeanManager = new MyUserBeanManager(this);
            myUserBeanManager.checkUserInfo();
            keyManager = new KeyManager(this);
            retrofitUtil = RetrofitUtil.getInstance(this);
            // When a token expires, this listener returns an empty string as the new token.
            retrofitUtil.setTokenExpiredListener(new RetrofitUtil.TokenExpiredListener() {
                @Override
                public String getNewToken() throws IOException {
                    return "";
                }
            });
            // The timeout client starts with the value 15; setRetrofitUtil_timeout can rebuild it
            // later with another value.
            setRetrofitUtil_timeout(15);
            // Set last, so an exception earlier in the block leaves hadInit false and the next
            // call retries the whole sequence.
            hadInit = true;
        }
    }

    public boolean isHadInit() {
        return hadInit;
    }

    public void setHadInit(boolean hadInit) {
        this.hadInit = hadInit;
    }

    public MyLocationManager getLocationManager() {
        return locationManager;
    }

    public void setLocationManager(MyLocationManager locationManager) {
        this.locationManager = locationManager;
    }

    public MyUserBeanManager getMyUserBeanManager() {
        return myUserBeanManager;
    }

    public KeyManager getKeyManager() {
        return keyManager;
    }


    public RetrofitUtil getRetrofitUtil() {
        return retrofitUtil;
    }

    public RetrofitUtil getRetrofitUtil_timeout() {
        return retrofitUtil_timeout;
    }


    /**
     * Assigned in the constructor; static so that any code can reach the application through
     * getInstance.
     */
    public static XdParkApp instance;

    public void initCrashSDK() {
        // Crash handling runs in silent background mode with at least 2000 ms between crashes. It
        // opens ErrorCustomeActivity with details and no restart button, and uses WelcomeActivity
        // as the restart target.
        CaocConfig.Builder.create()
                .backgroundMode(CaocConfig.BACKGROUND_MODE_SILENT)
                .enabled(true) //是否启动全局异常捕获
                .showErrorDetails(true) //是否显示错误详细信息
                .showRestartButton(false) //是否显示重启按钮
                .trackActivities(true) //是否跟踪Activity
                .minTimeBetweenCrashesMs(2000) //定义启动之间崩溃的时间
                .errorDrawable(R.mipmap.ic_launcher) //错误图标
                .restartActivity(WelcomeActivity.class) //重新启动后的activity
                .errorActivity(ErrorCustomeActivity.class) //发生错误跳转的activity
                .eventListener(new CustomEventListener()) //设置监听器
                .apply();
        // install uses the configuration applied just above, so the config has to be applied
        // first.
        CustomActivityOnCrash.install(this);
    }

    /**
     * All three callbacks do nothing, and the private constructor means only this class creates
     * instances.
     */
    public static class CustomEventListener implements CustomActivityOnCrash.EventListener {
        private CustomEventListener() {
        }

        @Override
        public void onLaunchErrorActivity() {

        }
        @Override
        public void onRestartAppFromErrorActivity() {

        }
        @Override
        public void onCloseAppFromErrorActivity() {

        }
    }

    public void initBackgroundCallBack() {
        this.registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }
            @Override
            public void onActivityStarted(Activity activity) {
                // Example: A starts (1), B starts (2), A stops (1), so nothing changes. When B
                // stops the count reaches 0 and leaveApp runs. The next start makes it 1 and,
                // since the app is in the background, records curActivity and calls back2App.
                appCount++;
                if (isRunInBackground) {//如果app是从后台返回
                    curActivity = activity;
                    back2App(activity);
                }
            }
            @Override
            public void onActivityResumed(Activity mActivity) {
                // Tracks the most recently resumed activity, separately from curActivity and
                // preActivity.
                XdParkApp.this.mActivity = mActivity;
            }
            @Override
            public void onActivityPaused(Activity activity) {
                LogUtils.e(TAG, "onActivityPaused");

            }
            @Override
            public void onActivityStopped(Activity activity) {
                LogUtils.e(TAG, "onActivityStopped");
                // Only reaching exactly zero counts as leaving; stops of activities started before
                // the callbacks were registered still decrement.
                appCount--;
                if (appCount == 0) {
                    //如果没有activity活着 说明app进入后台
                    preActivity = activity;
                    leaveApp(activity);

                    // Posts event code 20009 with true on the bus every time the app goes to the
                    // background.
                    BusFactory.getBus().post(new EventCenter<Boolean>(20009, true));
                }
            }
            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }
    public final void back2App(Activity activity) {
        //app从后台唤醒，进入前台
        isRunInBackground = false;
        // Resets the MMKV integer "qftx" to 0 on every return to the foreground.
        MMKVUtils.putInt("qftx", 0);
        // Event 30008 is posted unless the returning activity is one of the seven listed welcome,
        // login, password, variant, version or error screens.
        if (!(activity instanceof WelcomeActivity) && !(activity instanceof LoginActivity)
                && !(activity instanceof UpdatePasswordActivity)
                && !(activity instanceof VariantTypeActivity)
                && !(activity instanceof WelcomeActivity1)
                && !(activity instanceof UpdateVersionActivity)
                && !(activity instanceof ErrorCustomeActivity)) {
            BusFactory.getBus().post(new EventCenter<>(30008));
        }
        // curActivity is the activity started on return and preActivity the last one stopped on
        // leaving. When they differ and the return does not land on WelcomeActivity, a
        // WebViewSecondActivity that was left is reopened. The new instance is started from the
        // application context, which needs FLAG_ACTIVITY_NEW_TASK.
        if (curActivity != preActivity) {
            //当前界面不是进入后台前的界面
            if (curActivity instanceof WelcomeActivity) {
                //为启动界面时退出
            } else {
                if(preActivity instanceof WebViewSecondActivity) {
                    final Intent nIntent = new Intent(getContext(), WebViewSecondActivity.class);
                    nIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(nIntent);
                }
            }
        }
    }

    /**
     * Only flips the background flag; foreground handling happens in back2App.
     */
    public final void leaveApp(Activity activity) {
        //app从前台进入后台
        isRunInBackground = true;
    }

    //关闭程序的具体操作逻辑
    public void quit() {
        // Cancels both clients' requests and finishes tracked activities first, because
        // System.exit(0) ends the process and nothing after it runs.
        clearOkhttp();
        ActivityManager.getInstance().finishAllActivities();
        System.exit(0);
    }

    public void restartApp() {
        // The intent is started from the application context, hence FLAG_ACTIVITY_NEW_TASK.
        // Tracked activities are then finished and this process is killed, so the launch is
        // handled outside this process.
        final Intent i = new Intent(getApplicationContext(), WelcomeActivity.class);//WelcomeActivity为您的启动页。
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
        ActivityManager.getInstance().finishAllActivities();
        Process.killProcess(Process.myPid());
    }
    public void clearOkhttp() {
        // Each client is null-checked because both stay null until checkInit has run.
        if(retrofitUtil != null)
            retrofitUtil.cancelAll();
        if(retrofitUtil_timeout != null)
            retrofitUtil_timeout.cancelAll();
    }
}
