/*
 * Main screen of the app: it hosts five bottom-navigation tabs in a view pager and a locked side
 * drawer, and it coordinates runtime permissions, a bound wake-up speech service, skin switching,
 * push-message dispatch and startup network calls. The bottom layout's selection listener keeps
 * currentindex and currentFragment up to date, and most UI reactions are routed to whichever
 * fragment type that field holds. Permission dialogs set permissiontype before each request so the
 * shared grant and deny callbacks know whether a location or a recording request finished.
 * EventBus codes arriving in onEventComming switch tabs, start or resume wake-up, and trigger
 * version-update handling. Values kept in MMKV, such as the refusal flags, the cached park list
 * and the skin name, carry state across launches.
 */
package com.zenvetia.xdpark.ui.activity.gloableactivity;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.hjq.permissions.XXPermissions;
import com.mob.MobSDK;
import com.mob.OperationCallback;
import com.zenvetia.lib_common.base.ActivityManager;
import com.zenvetia.lib_common.base.BaseDialog;
import com.zenvetia.lib_common.base.BaseDto;
import com.zenvetia.lib_common.base.BaseViewModel;
import com.zenvetia.lib_common.bean.MobileSystemEntity;
import com.zenvetia.lib_common.event.BusFactory;
import com.zenvetia.lib_common.event.EventCenter;
import com.zenvetia.lib_common.glide.ILFactory;
import com.zenvetia.lib_common.glide.ILoader;
import com.zenvetia.lib_common.net.response.BaseResponse;
import com.zenvetia.lib_common.other.DoubleClickHelper;
import com.zenvetia.lib_common.skinplugin.SkinManager;
import com.zenvetia.lib_common.utils.JsonUtil;
import com.zenvetia.lib_common.utils.MMKVUtils;
import com.zenvetia.lib_common.utils.MobileUtils;
import com.zenvetia.lib_common.utils.PollingUtils;
import com.zenvetia.lib_common.utils.StringUtils;
import com.zenvetia.lib_common.utils.SystemPropertiesUtils;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.app.AppActivity;
import com.zenvetia.xdpark.app.XdParkApp;
import com.zenvetia.xdpark.common.Constants;
import com.zenvetia.xdpark.common.Global;
import com.zenvetia.xdpark.database.model.MessageInfoItem;
import com.zenvetia.xdpark.databinding.ActivityMainBinding;
import com.zenvetia.xdpark.manager.MyUserBeanManager;
import com.zenvetia.xdpark.model.ThemeItem;
import com.zenvetia.xdpark.model.UserBean;
import com.zenvetia.xdpark.net.bean.ParkPotInfoListResponse;
import com.zenvetia.xdpark.net.bean.VersionInfoResponse;
import com.zenvetia.xdpark.service.UpdateService;
import com.zenvetia.xdpark.service.WakeUpSpeachService;
import com.zenvetia.xdpark.ui.activity.information.InformationListActivity;
import com.zenvetia.xdpark.ui.adapter.gloableadapter.ItemInformationAdapter;
import com.zenvetia.xdpark.ui.dialog.PayRedDialog;
import com.zenvetia.xdpark.ui.dialog.TipsDialog;
import com.zenvetia.xdpark.ui.dialog.TitlePermissionDialog;
import com.zenvetia.xdpark.ui.fragment.gloablefragment.AMapFragment;
import com.zenvetia.xdpark.ui.fragment.gloablefragment.AiMainFragment;
import com.zenvetia.xdpark.ui.fragment.gloablefragment.HomeFragment;
import com.zenvetia.xdpark.ui.fragment.gloablefragment.MapFragment;
import com.zenvetia.xdpark.ui.fragment.gloablefragment.MyFragment;
import com.zenvetia.xdpark.ui.fragment.gloablefragment.ParkOrderFragment;
import com.zenvetia.xdpark.ui.fragment.parkrecord.BaseParkRecordFragment;
import com.zenvetia.xdpark.ui.fragment.parkrecord.BaseParkRecordHistroyFragment;
import com.zenvetia.xdpark.utils.LogUtils;
import com.zenvetia.xdpark.viewmodel.RequestViewModel;
import com.zenvetia.xdpark.widget.TipsPopwindow;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends AppActivity
        implements BaseParkRecordFragment.OnContentChangeListener,
                BaseParkRecordHistroyFragment.OnContentChangeListener3,
                MyUserBeanManager.UserStateChangeListener
        {
                    /**
                     * Runtime name of the background-location permission. It is checked and
                     * requested next to coarse and fine location only when needCheckBackLocation
                     * is true.
                     */
                    public static final String BACK_LOCATION_PERMISSION = "android.permission.ACCESS_BACKGROUND_LOCATION";
                    /**
                     * Static, so push code anywhere can post to the most recent MainActivity.
                     * initView replaces it on every creation, and onDestroy clears its queue only
                     * while its soft reference still points at the instance being destroyed, so an
                     * older instance never empties a newer one's queue.
                     */
                    public static MainActivity.MainHandler mHandler;
                    public ActivityMainBinding activityMainBinding;
                    public RequestViewModel requestViewModel;
                    public ArrayList<Fragment> fragmentArrayList;
                    public ItemInformationAdapter itemInformationAdapter;
                    /**
                     * Last operation-message count received with event 366. It starts at 0, so a
                     * first count of 0 fires no change event.
                     */
                    public int oldrepycount;
                    /**
                     * Set to 1 just before the location request and to 2 just before the recording
                     * request. onGrantedCallback and onDeniedCallback branch on it, so it must be
                     * set before requestPermission is called.
                     */
                    public int permissiontype;
                    /**
                     * Built once in initData from the user's mobile number and a random value.
                     */
                    public String invoiceUrl;
                    /**
                     * Tab index from the bottom layout. It follows the order of fragmentArrayList,
                     * so 3 is always the map tab that onBackPressed checks for.
                     */
                    public int currentindex = 0;
                    /**
                     * Set to true by LocationPermissionRequest only on the branch where
                     * Constants.IS_BAIDUMAP is false, the device is above API 28 and the app
                     * targets above P. The confirm handler of showWarnPermDialog then adds
                     * background location to the request. Nothing in this class sets it back to
                     * false.
                     */
                    public boolean needCheckBackLocation = false;
                    /**
                     * Filled by the confirm handler of showWarnPermDialog with two or three
                     * location permissions, depending on needCheckBackLocation.
                     */
                    public String[] permissions ;
        /**
         * Holds RECORD_AUDIO alone, so when permissiontype is 2 the "all granted" result equals
         * that single grant.
         */
        public final String[] permissions2 = { Manifest.permission.RECORD_AUDIO };
                    public boolean alreadyregister = false;
                    /**
                     * A single instance is used for both bindService and unbindService. Android
                     * requires the same ServiceConnection object for the unbind, so replacing this
                     * field between the two calls would break stopMyServices.
                     */
                    public ConnectionService connectionService = new ConnectionService();

                    /**
                     * Stored in MMKV under "initAlready" with a default of false, so the value
                     * survives restarts. It is also cleared whenever the wake-up component reports
                     * it is not prepared.
                     */
                    public boolean isInitAlready() {
                        return MMKVUtils.getBoolean("initAlready",false);
                    }

                    public void setInitAlready(boolean inittype) {
                        MMKVUtils.putBoolean("initAlready",inittype);
                    }

                    /**
                     * When true, Back posts event 10023 and skips both the map handling and the
                     * exit logic in onBackPressed.
                     */
                    public boolean isFullScreen = false;

                    public boolean isFullScreen() {
                        return isFullScreen;
                    }

                            public void setFullScreen(boolean fullScreen) {
                                isFullScreen = fullScreen;
                            }


                            /**
                             * Returns null until the bottom layout's selection listener first sets
                             * the field. Callers test it with instanceof, which is false for null,
                             * so in that state they quietly do nothing.
                             */
                            public Fragment getCurrentFragment() {
                                return currentFragment;
                            }

                    public int getCurrentindex() {
                        return currentindex;
                    }

                    public void setCurrentindex(int currentindex) {
                        this.currentindex = currentindex;
                    }

                    public Fragment currentFragment;

                        /**
                         * Loaded from getUserInfo in initData. initView binds it only if it is
                         * already non-null at that point.
                         */
                        public UserBean userBean;
                        /**
                         * Taken from the application in initData. This activity registers as a
                         * user-state listener there and unregisters in onDestroy.
                         */
                        public MyUserBeanManager myUserBeanManager;
                        public IntentFilter filter;
                    public ThemeItem themeItem;
                    public String strTheme;
                    /**
                     * Read from the "frompage" extra in initData. A value containing
                     * WelcomeActivity triggers the version check, and one containing LoginActivity
                     * makes initView apply the saved theme.
                     */
                    public String className;

                            @Override
                            public BaseViewModel initViewModel() {
                                // Kept in requestViewModel so every network call below shares one
                                // view model.
                                requestViewModel = getBaseViewModel(RequestViewModel.class, new RequestViewModel(getApplication()));

                                return requestViewModel;
                            }

                            @Override
                            public void onUserStateChanged(@Nullable UserBean userBean) {
                                // A null user leaves the drawer header as it is rather than
                                // clearing it.
                                if (userBean == null) return;
                              // 绑定数据到页面上
                               bindData(userBean);
                            }

                            public final void showPayRedDialog() {
                                // The share callback is empty, so the dialog only shows and closes
                                // through its own builder behaviour.
                                PayRedDialog.Builder builder=new PayRedDialog.Builder(this);
                                builder.setOnClickListener(new PayRedDialog.Builder.onClickListener() {
                                    @Override
                                    public void onShareClick() {
                                    }
                                });
                                builder.show();
                            }
                        // 显示提示信息栏
                        public final void showTipDialog(int msgtype, String title, String message,String txtOk) {
                            // Builds the dialog one second later on the activity handler. Confirm
                            // acts only for message types 16 to 19, which switch to tab 1. Types
                            // 10, 11 and 22 to 25 do nothing on confirm. Cancel always posts event
                            // 306. MainHandler calls this for types 16 to 19 and passes its own
                            // confirm text.
                            getHandler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    new TitlePermissionDialog.Builder(MainActivity.this)
                                            .setTitle(title)
                                            .setMessageType(message)
                                            .setConfirm(txtOk)
                                            .setCancel("取消")
                                            .setListener(new TitlePermissionDialog.Builder.OnListener() {
                                                @Override
                                                public void onConfirm(BaseDialog dialog) {
                                                    switch (msgtype) {
                                                        case 22:
                                                        case 23:
                                                        case 24:
                                                        case 25:
                                                            break;

                                                        case 10:
                                                        case 11:
                                                            break;
                                                        case 16:
                                                        case 17:
                                                        case 18:
                                                        case 19:
                                                            activityMainBinding.oneBottomLayout.setSelected(1, 1);
                                                            break;
                                                    }

                                                }

                                                @Override
                                                public void onCancel(BaseDialog dialog) {
                                                    BusFactory.getBus().post(new EventCenter<String>(306));
                                                }
                                            })
                                            .show();
                                }
                            }, 1000);
                        }

                            public final void initWakeUp() {
                                // If recording is not granted yet, an explanation dialog comes
                                // first and the request is made only when the user confirms.
                                // Otherwise wake-up starts straight away. Event 20016 leads here.
                                if (!XXPermissions.isGranted(this,permissions2)) {
                                    showBaiduPermissionsDialog();
                                }else{
                                    initBaiduWakeUp();
                                }
                            }

                     public final void  showBaiduPermissionsDialog(){
                       // A confirm tap goes into the permission flow with permissiontype 2. A
                       // cancel tap records the refusal in MMKV and hides the voice bar on
                       // whichever supported fragment is current.
                       new TitlePermissionDialog.Builder(MainActivity.this)
                             .setMessageType("是否允许使用录音权限用于百度智能语音？")
                             .setConfirm("确认")
                             .setListener(new TitlePermissionDialog.Builder.OnListener() {
                                 @Override
                                 public void onConfirm(BaseDialog dialog) {
                                     // This must be assigned before requestPermission so the
                                     // shared grant callback takes the recording branch and not
                                     // the location one.
                                     permissiontype=2;
                                     requestPermission(permissions2); // 请求权限
                                 }

                                 @Override
                                 public void onCancel(BaseDialog dialog) {
                                     // The refusal is persisted under "baiduSpeakRefuse" so it can
                                     // be read on later launches.
                                     MMKVUtils.putBoolean("baiduSpeakRefuse",true);
                                     getUiDelegate().toastShort("您已拒绝录音权限申请，可能无法使用百度智能语音!");
                                     // Only one branch can match. The AI tab also shows a hint in
                                     // its own voice message area, and any other fragment type is
                                     // left unchanged.
                                     if (getCurrentFragment() instanceof HomeFragment) {
                                         ((HomeFragment) getCurrentFragment()).setBaiDuVoiceBottomView(false);
                                     }else if (getCurrentFragment() instanceof MapFragment) {
                                         ((MapFragment) getCurrentFragment()).setBaiDuVoiceBottomView(false);
                                     }else if (getCurrentFragment() instanceof AMapFragment) {
                                         ((AMapFragment) getCurrentFragment()).setBaiDuVoiceBottomView(false);
                                     }else if (getCurrentFragment() instanceof AiMainFragment) {
                                         ((AiMainFragment) getCurrentFragment()).setBaiDuVoiceBottomView(false);
                                         ((AiMainFragment) getCurrentFragment()).setBaiDuAiVoiceMsg(true,"请在设置中开启录音权限唤醒我哟");
                                     }
                                 }
                             })
                             .show();


                     }

                            /**
                             * Reached either directly from initWakeUp when recording is already
                             * granted, or from onGrantedCallback after a successful grant. It
                             * hides the voice bottom bar on the current fragment, makes the home
                             * tab show its AI view, and then binds the speech service.
                             */
                            public final void initBaiduWakeUp(){
                                if (getCurrentFragment() instanceof HomeFragment) {
                                    ((HomeFragment) getCurrentFragment()).setBaiDuVoiceBottomView(false);
                                    ((HomeFragment) getCurrentFragment()).setAiHomeView(true);

                                }else if (getCurrentFragment() instanceof MapFragment) {
                                    ((MapFragment) getCurrentFragment()).setBaiDuVoiceBottomView(false);
                                }else if (getCurrentFragment() instanceof AMapFragment) {
                                    ((AMapFragment) getCurrentFragment()).setBaiDuVoiceBottomView(false);
                                }else if (getCurrentFragment() instanceof AiMainFragment) {
                                    ((AiMainFragment) getCurrentFragment()).setBaiDuVoiceBottomView(false);
                                    ((AiMainFragment) getCurrentFragment()).setBaiDuAiVoiceMsg(true,"试试“小武小武~” 语音唤醒我哟~");
                                }
                                // The service is bound only after the fragment UI is updated, so
                                // the views already reflect the wake-up state when the service
                                // connects.
                                startMyServices();
                            }


                    public WakeUpSpeachService getWakeUpSpeachService() {
                        return wakeUpSpeachService;
                    }

                    public WakeUpSpeachService.LocalBinder binder;
                    public  WakeUpSpeachService wakeUpSpeachService;
                    public  boolean isLocServiceLive = false;
                    /**
                     * Binds the wake-up service with BIND_AUTO_CREATE, which creates it if needed,
                     * but skips binding when MobileUtils already finds it running. That running
                     * check is keyed on the fully qualified class name string, so the string has
                     * to follow any rename or move of the service class.
                     */
                    public final void startMyServices() {
                    Intent intent = new Intent(MainActivity.this, WakeUpSpeachService.class);
                              isLocServiceLive =MobileUtils.isServiceWork(this,"com.zenvetia.xdpark.service.WakeUpSpeachService");
                              if (!isLocServiceLive) {
                                bindService(intent,connectionService, Context.BIND_AUTO_CREATE);
                    }
                    }

                            /**
                             * Unbinds only when the service is running and a binder has been
                             * received. Android throws IllegalArgumentException when unbinding a
                             * connection that is not bound, and binder is null both before a
                             * connection and after a disconnect.
                             */
                            public final void stopMyServices() {
                                isLocServiceLive =MobileUtils.isServiceWork(this,"com.zenvetia.xdpark.service.WakeUpSpeachService");
                                if (isLocServiceLive) {
                                    if (binder!=null){
                                        unbindService(connectionService);
                                    }
                                }
                            }

                            /**
                             * Receives the in-process binder from the wake-up service and wires
                             * the service to this activity.
                             */
                            public class ConnectionService implements ServiceConnection {
                                // 服务连接成功时调用这个方法
                                @Override
                                public void onServiceConnected(ComponentName name, IBinder service) {
                                    // The cast holds only because the service returns its
                                    // LocalBinder, which is in the same process.
                                    binder = (WakeUpSpeachService.LocalBinder)service;
                                    wakeUpSpeachService = binder.getService();
                                    //传送当前MainActivity的对象进去
                                    wakeUpSpeachService.setMainActivity(MainActivity.this);

                                    // The check reads AppActivity.wakeUpRunnable before that field
                                    // is reassigned at the end of this method, so it tests the
                                    // runnable that AppActivity held before this connection.
                                    if (!isWakeupPrepare()){
                                        // 唤醒插件初始化失败
                                        setInitAlready(false);
                                        BusFactory.getBus().post(new EventCenter<String>(20022));
                                    }
                                    // Publishes the service's runnable in the static AppActivity
                                    // field, which isWakeupPrepare and resumeWakeUpService read.
                                    AppActivity.wakeUpRunnable=wakeUpSpeachService.getWakeUpRunnable();
                                }
                                // 服务断开时调用这个方法
                                @Override
                                public void onServiceDisconnected(ComponentName name) {
                                    // Clearing binder stops stopMyServices from unbinding a
                                    // connection that is already gone.
                                    binder = null;
                                    BusFactory.getBus().post(new EventCenter<Boolean>(20009, true));
                                }
                            }

                            /**
                             * With no runnable published this returns false, so "never started"
                             * and "failed to prepare" look the same to callers.
                             */
                            public boolean isWakeupPrepare(){
                                if (AppActivity.wakeUpRunnable!=null){
                                    return AppActivity.wakeUpRunnable.isWakeupPrepare();
                                }
                                return false;
                            }


                           /**
                            * Triggered by event 30008. When no runnable exists, isWakeupPrepare is
                            * certain to return false, so that path always resets initAlready and
                            * posts event 20022. Otherwise the steps rebuild only the parts that
                            * are missing, in order: resume the synthesizer, create the wake-up if
                            * it is null, start it if it is not prepared, create the recognizer if
                            * it is null, then start the runnable and post event 20009.
                            */
                           public void resumeWakeUpService(){
                               if (AppActivity.wakeUpRunnable==null){
                                   // 唤醒线程未启动
                                   if (!isWakeupPrepare()){
                                       // 唤醒插件初始化失败
                                       setInitAlready(false);
                                       BusFactory.getBus().post(new EventCenter<String>(20022));
                                   }
                               }else{
                                   if (AppActivity.wakeUpRunnable.getmSpeechSynthesizer()!=null){
                                       AppActivity.wakeUpRunnable.getmSpeechSynthesizer().resume();
                                   }
                                   // The wake-up object is created before startWakeUp runs, so
                                   // startWakeUp always has an instance to work on.
                                   if (AppActivity.wakeUpRunnable.getMyWakeup()==null) {
                                       AppActivity.wakeUpRunnable.initWakeUp2();
                                   }
                                   if (!AppActivity.wakeUpRunnable.isWakeupPrepare()){
                                       AppActivity.wakeUpRunnable.startWakeUp();
                                   }
                                   if (AppActivity.wakeUpRunnable.getMyRecognizer()==null) {
                                       AppActivity.wakeUpRunnable.initSpeach();
                                                    }
                                   // 开启线程
                                   AppActivity.wakeUpRunnable.start();
                                   BusFactory.getBus().post(new EventCenter<String>(20009));
                               }
                           }


                            /**
                             * Triggered by event 20030. Unlike initWakeUp, it never asks the user.
                             * On API 23 and later it binds only when recording is already granted,
                             * and below API 23, where there are no runtime permissions, it binds
                             * unconditionally.
                             */
                            public final void checkWakeUpService(){
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    if (XXPermissions.isGranted(this,permissions2)) {
                                        startMyServices();
                                    }

                                }else{
                                    startMyServices();
                                }

                            }
                            @Override
                            public void initView() {
                                // Inflates the layout through data binding. Every later view
                                // access goes through activityMainBinding, so this must run first.
                                activityMainBinding = setContentViewByDb();
                                // Default menu. changeTheme may replace it with a coloured
                                // variant.
                                activityMainBinding.oneBottomLayout.setMenu(R.menu.navigation_ai_menu);
                                fragmentArrayList = new ArrayList<>();
                                // The order of insertion fixes the tab indexes: 0 home, 1 park
                                // orders, 2 AI, 3 map, 4 my page. setListener casts index 0 to
                                // HomeFragment and onBackPressed treats index 3 as the map, so the
                                // order must stay as it is.
                                fragmentArrayList.add(HomeFragment.newInstance());
                                fragmentArrayList.add(ParkOrderFragment.newInstance());
                                fragmentArrayList.add(AiMainFragment.newInstance());
                                // One map fragment fills index 3. It is AMapFragment when
                                // Constants.IS_BAIDUMAP is false and MapFragment otherwise.
                                if (!Constants.IS_BAIDUMAP){
                                    fragmentArrayList.add(AMapFragment.newInstance()); // 高德
                                }else{
                                    fragmentArrayList.add(MapFragment.newInstance()); // 百度
                                }
                                fragmentArrayList.add(MyFragment.newInstance());
                                // Hands the fragment list to the bottom layout, which pages them
                                // in the view pager through the support fragment manager.
                                activityMainBinding.oneBottomLayout.attachViewPager(getSupportFragmentManager(), activityMainBinding.vpHomePager,fragmentArrayList);
                                if (userBean != null){
                                    bindData(userBean);
                                }
                                // A new handler on each creation. It holds the activity only
                                // through a soft reference.
                                mHandler = new MainHandler(this);
                                // Starts the periodic version-check service that onDestroy stops
                                // again.
                                startServices();
                                // Handles any notification type carried by the launch intent, or
                                // sends a logged-out user to login.
                                viewMessageDetail(getIntent());

                                // The null checks run before equals, so a missing "printer_tag"
                                // extra never reaches equals. Only the exact value "1" sends the
                                // setting switch request.
                                if ((getIntent()!=null) && (getIntent().getStringExtra("printer_tag")!=null) && (getIntent().getStringExtra("printer_tag").equals("1"))){
                                    settingSwitch();
                                }
                                // 初始化侧边栏
                                initDrawAdapter();
                                // The saved theme is applied here only when the previous page name
                                // contains LoginActivity. Otherwise it is applied through
                                // onThemeCallBack.
                                if (!StringUtils.isEmpty(className) && className.contains("LoginActivity")) {
                                    changeTheme();
                                }


                            }

                 @Override
                   public void onStart() {
                     super.onStart();

                            }

    /**
     * Reads the theme JSON from MMKV. Colour "1", "3" or "4" swaps the bottom menu and item
     * colours and saves a skin name. "2" keeps the current menu and saved name, and any other
     * non-empty code saves "default". Sticky event 10295 is posted whenever the colour is
     * non-empty. With no parsed theme the skin is reset and 10295 is sent only if the saved name
     * changed. Example: saved "redskin", then no theme, leads to "default", so 10295 is posted.
     */
    public final void changeTheme(){
         strTheme = MMKVUtils.getString("THEMEJSON");
        themeItem = JsonUtil.json2Obj(strTheme,ThemeItem.class);
        // Captured before any save so the no-theme branch can tell whether the skin name really
        // changed.
        String iszhuti=getZhutiName();
        if (themeItem!=null){
            if (!StringUtils.isEmpty(themeItem.getTheme_color())){
                switch (themeItem.getTheme_color()) {
                    case "1":
                        activityMainBinding.oneBottomLayout.setMenu(R.menu.navigation_ai_menu_red);
                        activityMainBinding.oneBottomLayout.setItemColorStateList(R.drawable.bottom_check_tv_red_color);
                        saveZhutiName("redskin");
                        break;
                    case "3":
                        activityMainBinding.oneBottomLayout.setMenu(R.menu.navigation_ai_menu_green);
                        activityMainBinding.oneBottomLayout.setItemColorStateList(R.drawable.bottom_check_tv_green_color);
                        saveZhutiName("greenskin");
                        break;
                    case "4":
                        activityMainBinding.oneBottomLayout.setMenu(R.menu.navigation_ai_menu_gray);
                        activityMainBinding.oneBottomLayout.setItemColorStateList(R.drawable.bottom_check_tv_gray_color);
                        saveZhutiName("grayskin");
                        break;
                    case "2":
                        break;
                    default:
                        saveZhutiName("default");
                        break;
                }

                // Posted sticky so subscribers that register later still receive the latest theme
                // change.
                BusFactory.getBus().postSticky(new EventCenter<String>(10295));

            }
        }else{
            saveZhutiName("default");
            // Loading an empty skin name with false is how this branch resets to the default look.
            SkinManager.getInstance().loadSkin("", false);
            if (!iszhuti.equals(getZhutiName())){
                BusFactory.getBus().postSticky(new EventCenter<String>(10295));
            }
        }

        // Each theme change ends with tab 0 selected, whichever tab was open.
        activityMainBinding.oneBottomLayout.setSelected(0,0);
    }

    @Override
    public void onThemeCallBack() {
        super.onThemeCallBack();
        // Re-applies the saved theme whenever the base class reports a theme change.
        changeTheme();
    }

    /**
     * Skipped once the activity is destroyed, since user-state callbacks can arrive after that.
     * The avatar loads only when a path exists and uses mine_head_g as both placeholder and error
     * image. The phone number keeps its first 3 and last 4 characters, for example "12345678901"
     * becomes "123****8901".
     */
    public final void bindData(UserBean userBean) {
        // 个人头像
        if (!isDestroyed()) {
            if (!StringUtils.isEmpty(userBean.getHead_mimg_path())) {
                ILFactory.getLoader().loadNet(activityMainBinding.ivDrawHeader, userBean.getHead_mimg_path(),  new ILoader.Options(R.drawable.mine_head_g,  R.drawable.mine_head_g));
            }

            activityMainBinding.tvPhoneNumber.setText(StringUtils.left(userBean.getMobilenum(),3)+"****"+StringUtils.right(userBean.getMobilenum(),4));
        }
    }

    public final void settingSwitch() {
        // Sends the user's number with "fingerprintlogin" set to "0". The observer acts on no
        // status code, so the result does not affect this screen.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("mobilenum",getUserMobile());
        params.put("fingerprintlogin","0");
        requestViewModel.settingSwitch(params).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> baseDto) {
                if (baseDto.getStatusCode().equals("0")) {
                    return;
                } else if (baseDto.getStatusCode().equals("-1")) {
                } else if (baseDto.getStatusCode().equals("1")) {

                }
            }
        });
    }

    /**
     * A logged-out user gets a toast and is sent to LoginActivity, and the intent's type is never
     * read. A logged-in user is routed by the string extra "type": "10" and "11" open
     * NoticeActivity with the same intent, and "16" to "19" select tab 1. A missing, empty or
     * other type does nothing.
     */
    public void viewMessageDetail(Intent intent) {
        Intent loginIntent = new Intent();
        if (!Global.logined) {
            getUiDelegate().toastShort("请先登录!");
            // NEW_TASK lets the login screen start from this entry point whatever the state of the
            // task stack.
            loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startJxActivity(LoginActivity.class,loginIntent);
            return;
        }
        String strtype = intent.getStringExtra("type");
        if (strtype == null || strtype.isEmpty()) return;
        switch (strtype) {
            case "10":
            case "11":
                startJxActivity(NoticeActivity.class,intent);
                break;
            case "16":
            case "17":
            case "18":
            case "19":
                activityMainBinding.oneBottomLayout.setSelected(1, 1);
                break;
        }


    }

    /**
     * 定时查询版本更新
     */
    public final void startServices() {
        // The service class name string identifies the polling entry, and stopServices uses the
        // same string, so both must change together.
        PollingUtils.startPollingService(this, Constants.CHECK_UPDATE_INTERVAL, UpdateService.class, "com.zenvetia.xdpark.service.UpdateService");
    }

    public final void stopServices() {
        PollingUtils.stopPollingService(this, UpdateService.class, "com.zenvetia.xdpark.service.UpdateService");
    }


    /**
     * 初始化绑定侧边栏
     */
    public final void initDrawAdapter() {
        // Only the row count comes from this list: fourteen empty strings produce fourteen drawer
        // rows.
        ArrayList<String> strListItem = new ArrayList<>();
        for (int i = 0; i < 14; i++) {
            strListItem.add("");
        }
        itemInformationAdapter = new ItemInformationAdapter(strListItem, this);
        activityMainBinding.rcDrawLayoutItem.setLayoutManager(new LinearLayoutManager(this));
        activityMainBinding.rcDrawLayoutItem.setAdapter(itemInformationAdapter);

        itemInformationAdapter.setItemClickListener(new ItemInformationAdapter.ItemClickListener() {
            @Override
            public void OnItemClick(int position) {
                // Row 0 selects tab 2 and row 4 selects tab 1. Every other row just closes the
                // drawer.
                switch (position) {
                    case 0:
                        activityMainBinding.oneBottomLayout.setSelected(2, 2);
                        break;
                    case 4:
                        activityMainBinding.oneBottomLayout.setSelected(1, 1);
                        break;
                }
                activityMainBinding.dlLayout.closeDrawers();
            }
        });
        activityMainBinding.dlLayout.closeDrawers();
        // LOCKED_CLOSED stops the user from swiping the drawer open. Programmatic open calls still
        // work under this mode.
        activityMainBinding.dlLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    /**
     * 处理推送消息
     */
    public static class MainHandler extends Handler {
        /**
         * A SoftReference lets the activity be reclaimed under memory pressure, after which get
         * returns null.
         */
        public final SoftReference<MainActivity> mActivity;
        public MainHandler(MainActivity activity) {
            mActivity = new SoftReference<>(activity);
        }
        @Override
        public void handleMessage(@NonNull Message msg) {
            // msg.obj is cast before the switch. Only the 10/11 and 16 to 19 branches read title
            // and text from it.
            MessageInfoItem data = (MessageInfoItem) msg.obj;
            super.handleMessage(msg);
            // Codes 1 to 5, 21 to 25 and any unlisted code only post event 306. Codes 10 and 11
            // show a popup three seconds later and also post 306. Codes 16 to 19 show the payment
            // tip dialog with its own confirm text and post nothing. The base handleMessage does
            // nothing, so its repeated calls have no effect.
            switch (msg.what) {
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 21:
                case 22:
                case 23:
                case 24:
                case 25:
                    BusFactory.getBus().post(new EventCenter<String>(306));
                    super.handleMessage(msg);
                    break;
                case 10:
                case 11:
                    mActivity.get().showTitleTextWindow(msg.what, data.getTitle(), data.getText());
                    BusFactory.getBus().post(new EventCenter<String>(306));
                    super.handleMessage(msg);
                    break;

                case 16:
                case 17:
                case 18:
                case 19:
                    mActivity.get().showTipDialog(msg.what, data.getTitle(), data.getText(), "去缴费");
                    super.handleMessage(msg);
                    break;
                default:
                    BusFactory.getBus().post(new EventCenter<String>(306));
                    super.handleMessage(msg);
                    break;

            }
        }
    }

    /**
     * 显示提示信息栏
     * 
     * @param msgtype
     * @param title
     * @param message
     */

    public final void showTitleTextWindow(int msgtype, String title, String message) {
        // The popup is built three seconds later on the activity handler, so repeated pushes queue
        // separate popups.
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                TipsPopwindow tipsPopwindow = new TipsPopwindow();
                tipsPopwindow.showTips(MainActivity.this, title, message);
            }
        }, 3000);
    }

    @Override
    public void protectApp() {
        super.protectApp();
        startActivity(new Intent(this, WelcomeActivity.class));
        finish();
    }
    @Override
    public void initData(Bundle savedInstanceState) {
        // Tells MobSDK the privacy policy was accepted. initMob runs only in the success callback,
        // and a failure is ignored, so Mob features stay uninitialised in that case.
        MobSDK.submitPolicyGrantResult(true, new OperationCallback<Void>() {
            @Override
            public void onComplete(Void v) {
                // 提交同意后再进行初始化一键登录
                initMob();
            }

            @Override
            public void onFailure(Throwable throwable) {
            }
        });

        // Push setup starts only when no client id is known yet, whether it is null or empty.
        if ((Global.clientId==null) || (Global.clientId.isEmpty())) {
            startGeTuiPushBase();
        }

        // 初始化用户信息
        userBean = getUserInfo();
        // 初始化用户信息管理器
        myUserBeanManager = XdParkApp.getInstance().getMyUserBeanManager();
        // 订阅用户信息变化
        myUserBeanManager.addOnUserStateChangeListener(this);


        // Login flag, session id and key are restored from storage so code reading Global sees
        // them. onNewIntent repeats these three lines because a reused activity does not run
        // initData again.
        Global.logined = MMKVUtils.getBoolean("logined",false);
        Global.sessionid= MMKVUtils.getInt("sessionid",-1);
        Global.key= XdParkApp.getInstance().getKeyManager().getKey(this);

        // Arriving from a page whose name contains WelcomeActivity triggers checkVersion(1). Other
        // origins skip it.
        className = getString("frompage");
        if (!StringUtils.isEmpty(className) && className.contains("WelcomeActivity")) {
            checkVersion(1);
        }

        // 初始化车场列表
        String parkpotlistJson = MMKVUtils.getString("parkpotList","");
        // The park list is fetched again when the cache is empty or older than 10*60*1000 = 600000
        // ms. Example: stamped at 1000000, now 1700000, the difference 700000 is above the limit,
        // so it refetches. The time is stamped when the request is sent, so a failed fetch with a
        // non-empty cache is not retried for ten minutes.
        Long parkpotListTime = MMKVUtils.getLong("parkpotListTime");
        if (StringUtils.isEmpty(parkpotlistJson) || System.currentTimeMillis()-parkpotListTime> 10*60*1000) {
            getParkListAll(); // 如果车场未缓存则实时获取车场地址
            MMKVUtils.putLong("parkpotListTime",System.currentTimeMillis());
        }

        // 上报设备机型
        updatePhoneInfo();

        // Result shape: INVOICE_URL?token=<mobile>&rtrt=<random>&deviceId=Android#/. The "#/" goes
        // last, after the query string.
        invoiceUrl= Constants.INVOICE_URL+"?"+"token="+getUserMobile()+"&rtrt="+ StringUtils.getRandom()+"&deviceId=Android" +"#/";


        // State "1" shows a success notice with the warning icon. State "2" shows the stored error
        // text with the error icon, or nothing if that text is empty. A null, empty or other state
        // shows nothing.
        Global.referral_state = MMKVUtils.getString("referral_state",""); // 被推荐人注册状态
        Global.referral_errorinfo = MMKVUtils.getString("referral_errorinfo",""); // 推荐人奖励到账失败的原因
        if ((Global.referral_state==null) || (Global.referral_state.isEmpty())){

        }else{
            if (Global.referral_state.equals("1")){
                String msg = "已成功注册, 推荐人可获得推荐奖励!";
                showTipMsg(msg, false);
            }else if (Global.referral_state.equals("2")){
                String msg = Global.referral_errorinfo;
                if (msg == null || msg.isEmpty()) return;
                showTipMsg(msg, true);
            }
        }


    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Global.logined = MMKVUtils.getBoolean("logined",false);
        Global.sessionid= MMKVUtils.getInt("sessionid",-1);
        Global.key= XdParkApp.getInstance().getKeyManager().getKey(this);

        // The bitmask test is true whenever the CLEAR_TOP bit is set, whatever other flags the
        // intent carries.
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0
                && intent.getBooleanExtra("finishActivity", false)) { // 清空栈顶上所有Activity，并且跳转至MainActivity
            int type = intent.getIntExtra("type", 1);
            String strkey = intent.getStringExtra("strKey");
            Map<String, Object> navMap = (Map<String, Object>) intent.getSerializableExtra("navMap");
            // navMap and intent_name are stored through the base-class setters before the tab
            // switch, so code reacting to the switch can read them.
            setNavMap((Map) navMap);
            String strintent_name= intent.getStringExtra("intent_name");
            setIntent_name(strintent_name);

            activityMainBinding.oneBottomLayout.setSelected(3, 3);

            if (type == 1) {
                Map<String, Map<String, Object>> map = new HashMap<>();
                map.put(strintent_name, navMap);
                (BusFactory.getBus()).post(new EventCenter<>(10047,map));
            }else if (type==2){
                (BusFactory.getBus()).post(new EventCenter<>(30017,strkey));
            }else{
                (BusFactory.getBus()).post(new EventCenter<>(30018));
            }

        }

    }

            /**
             * A persisted refusal ends this at once, so once the user declines in the dialog or
             * the system prompt, the app does not ask again. Below API 23 nothing happens. In
             * every branch the nested checks show the same dialog whenever any required permission
             * is missing. Example: coarse granted and fine denied skips the "both missing" test
             * and matches the fine-location branch.
             */
            public void LocationPermissionRequest() {
                boolean locationPermissionRefuse = MMKVUtils.getBoolean("locationPermissionRefuse", false);
                if (locationPermissionRefuse){
                    return;
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (Constants.IS_BAIDUMAP) { // 百度地图

                        if ((!XXPermissions.isGranted(this, Manifest.permission.ACCESS_COARSE_LOCATION)) && (!XXPermissions.isGranted(this,Manifest.permission.ACCESS_FINE_LOCATION))) {
                            showWarnPermDialog("定位权限:用于第三方百度地图进行定位获取位置，首页提供地区推荐服务。");
                        }else{
                            if (!XXPermissions.isGranted(this, Manifest.permission.ACCESS_COARSE_LOCATION)){
                                showWarnPermDialog("定位权限:用于第三方百度地图进行定位获取位置，首页提供地区推荐服务。");
                            }else if (!XXPermissions.isGranted(this,Manifest.permission.ACCESS_FINE_LOCATION)){
                                showWarnPermDialog("定位权限:用于第三方百度地图进行定位获取位置，首页提供地区推荐服务。");
                            }
                        }

                    }else{ // 高德地图
                        // Background location is added only above API 28 and when the app targets
                        // above P, and needCheckBackLocation tells the dialog's confirm handler to
                        // request it too.
                        if ((Build.VERSION.SDK_INT > 28) && (this.getApplicationContext().getApplicationInfo().targetSdkVersion > Build.VERSION_CODES.P)) {
                            needCheckBackLocation = true;
                            if ((!XXPermissions.isGranted(this, Manifest.permission.ACCESS_COARSE_LOCATION)) && (!XXPermissions.isGranted(this,Manifest.permission.ACCESS_FINE_LOCATION)) && (!XXPermissions.isGranted(this,BACK_LOCATION_PERMISSION))) {
                                showWarnPermDialog("定位权限:用于第三方高德地图进行定位获取位置，推荐附近的停车点");
                            }else{
                                if (!XXPermissions.isGranted(this, Manifest.permission.ACCESS_COARSE_LOCATION)){
                                    showWarnPermDialog("定位权限:用于第三方高德地图进行定位获取位置，推荐附近的停车点");
                                }else if (!XXPermissions.isGranted(this,Manifest.permission.ACCESS_FINE_LOCATION)){
                                    showWarnPermDialog("定位权限:用于第三方高德地图进行定位获取位置，推荐附近的停车点");
                                }else if (!XXPermissions.isGranted(this,BACK_LOCATION_PERMISSION)){
                                    showWarnPermDialog("定位权限:用于第三方高德地图进行定位获取位置，推荐附近的停车点");
                                }
                            }
                        }else{
                            // Android Q以下版本
                            if ((!XXPermissions.isGranted(this, Manifest.permission.ACCESS_COARSE_LOCATION)) && (!XXPermissions.isGranted(this,Manifest.permission.ACCESS_FINE_LOCATION))) {
                                showWarnPermDialog("定位权限:用于第三方高德地图进行定位获取位置，推荐附近的停车点");
                            }else{
                                if (!XXPermissions.isGranted(this, Manifest.permission.ACCESS_COARSE_LOCATION)){
                                    showWarnPermDialog("定位权限:用于第三方高德地图进行定位获取位置，推荐附近的停车点");
                                }else if (!XXPermissions.isGranted(this,Manifest.permission.ACCESS_FINE_LOCATION)){
                                    showWarnPermDialog("定位权限:用于第三方高德地图进行定位获取位置，推荐附近的停车点");
                                }
                            }
                        }

                    }

                }
            }


            /**
             * Sets "isShowWarnPermDialog" while the explanation is open. dealShowWarnPermDialog
             * clears it after a cancel and after either location callback, so the fingerprint
             * dialog on the home tab waits for this flow to finish.
             */
            public final void showWarnPermDialog(String strTips){
                MMKVUtils.putBoolean("isShowWarnPermDialog",true);
                new TitlePermissionDialog.Builder(this)
                        .setMessageType(strTips)
                        .setConfirm("确认")
                        .setListener(new TitlePermissionDialog.Builder.OnListener() {
                            @Override
                            public void onConfirm(BaseDialog dialog) {
                                // 动态请求定位权限
                                if (needCheckBackLocation) { // Android Q以上
                                    // The array is chosen when confirm is tapped and follows
                                    // needCheckBackLocation as set by the last
                                    // LocationPermissionRequest.
                                    permissions = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                                            Manifest.permission.ACCESS_FINE_LOCATION,
                                            BACK_LOCATION_PERMISSION};
                                }else{ // Android Q以下
                                    permissions = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                                            Manifest.permission.ACCESS_FINE_LOCATION};
                                }
                                // Routes the coming grant or deny callback to the location branch.
                                permissiontype=1;
                                requestPermission(permissions); // 请求权限
                            }

                            @Override
                            public void onCancel(BaseDialog dialog) {
                                // Persisting the refusal makes LocationPermissionRequest return
                                // early on later calls.
                                MMKVUtils.putBoolean("locationPermissionRefuse",true);
                                getUiDelegate().toastShort("您已拒绝定位权限申请!");
                                if (getCurrentFragment() instanceof HomeFragment) {
                                    ((HomeFragment) getCurrentFragment()).setLocationBottomView(false);
                                }
                                dealShowWarnPermDialog();
                            }
                        })
                        .show();
            }


    @Override
    public void setListener() {
        // currentindex and currentFragment are updated before the home fragment's floating views
        // change, so other methods see the new tab immediately. Tab 0 shows the float and
        // refreshes the chat window, tabs 1 to 3 hide both floats, and tab 4 hides the float and
        // refreshes the chat window. The cast of index 0 depends on the fragment order set in
        // initView.
        activityMainBinding.oneBottomLayout.setOnItemSelectedListener((item,index) -> {
                    currentindex=index;
                    currentFragment=fragmentArrayList.get(currentindex);
                  HomeFragment fhome=(HomeFragment)fragmentArrayList.get(0);
                    if (index==0) {
                        fhome.floatHideShow(1);
                        fhome.refreshChatFloatWindow();
                    }else if (index==1){
                        fhome.floatHideShow(0);
                        fhome.fCustomHideShow(0);
                    }else if (index==2){
                        fhome.floatHideShow(0);
                        fhome.fCustomHideShow(0);
                    }else if (index==3){
                        fhome.floatHideShow(0);
                        fhome.fCustomHideShow(0);
                    }else if (index==4){
                        fhome.floatHideShow(0);
                        fhome.refreshChatFloatWindow();

                    }

                    return false;});
    }
            @Override
            public void onClick(View v) {
                super.onClick(v);
            }

                            @Override
                            public void onBackPressed() {
                                // Full-screen mode handles Back through event 10023, leaving the
                                // tabs and exit logic untouched.
                                if (isFullScreen) {
                                    BusFactory.getBus().post(new EventCenter<String>(10023));
                                }else{
                                    if (getSupportFragmentManager().getFragments() != null && getSupportFragmentManager().getFragments().size() > 0) {
                                        // The loop acts on the MapFragment or AMapFragment held by
                                        // the fragment manager only while the map tab is showing.
                                        // Both branches return, so on the map tab Back never
                                        // reaches the double-press exit
                                        // below. It either lets the fragment consume the press or
                                        // marks is_over and returns to tab 0.
                                        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                                            if (currentindex == 3 && fragment instanceof MapFragment) {
                                                boolean isback=((MapFragment)fragment).onBackPressed();
                                                if (isback) return;

                                                MMKVUtils.putBoolean("is_over",true);
                                                ((MapFragment)fragment).setReBack(true);
                                                BusFactory.getBus().post(new EventCenter<String>(20009));
                                                activityMainBinding.oneBottomLayout.setSelected(0, 0);
                                                return;
                                            }else if (currentindex == 3 && fragment instanceof AMapFragment) {
                                                boolean isback=((AMapFragment)fragment).onBackPressed();
                                                if (isback) return;
                                                MMKVUtils.putBoolean("is_over",true);
                                                ((AMapFragment)fragment).setReBack(true);
                                                BusFactory.getBus().post(new EventCenter<String>(20009));
                                                activityMainBinding.oneBottomLayout.setSelected(0, 0);
                                                return;
                                            }
                                        }
                                    }

                                    // The first press shows the exit hint, and a second press
                                    // within the helper's window sends the task to the back and
                                    // finishes every activity 300 ms later. With false,
                                    // moveTaskToBack moves the task only when this activity is the
                                    // task's root.
                                    if (!DoubleClickHelper.isOnDoubleClick()) {
                                        getUiDelegate().toastShort(getString(R.string.str_exit));
                                    } else {
                                        // 隐藏此应用
                                        moveTaskToBack(false);
                                        // 延迟结束所有Activity
                                        postDelayed(() -> {
                                            ActivityManager.getInstance().finishAllActivities();
                                        }, 300);
                                    }
                                }
                            }

    @Override
    public void onGrantedCallback(List<String> permissions, boolean all) {
        if (permissiontype==1){
            if (all) {
                if (getCurrentFragment() instanceof HomeFragment) {
                    // 选中首页
                    ((HomeFragment) getCurrentFragment()).openLocation();
                }
                BusFactory.getBus().post(new EventCenter<String>(10043));
            }else{
                if (!Constants.IS_BAIDUMAP){
                    if (getCurrentFragment() instanceof HomeFragment) {
                        // 选中首页
                        ((HomeFragment) getCurrentFragment()).openLocation();
                    }
                    BusFactory.getBus().post(new EventCenter<String>(10043));
                }else{
                    MMKVUtils.putBoolean("locationPermissionRefuse",true);
                    if (getCurrentFragment() instanceof HomeFragment) {
                        ((HomeFragment) getCurrentFragment()).setLocationBottomView(false);
                    }
                }
            }
            // Runs for full and partial location grants alike, so the pending fingerprint dialog
            // is released either way.
            dealShowWarnPermDialog();
        }else if (permissiontype==2){ // 录音权限
            if (all) {
                initBaiduWakeUp();
            }else{
                MMKVUtils.putBoolean("baiduSpeakRefuse",true);
                getUiDelegate().toastShort("权限不足");
            }
        }
    }

                            @Override
                            public void onDeniedCallback(List<String> permissions, boolean never) {
                                if (permissiontype==1){
                                    MMKVUtils.putBoolean("locationPermissionRefuse",true);
                                    if (getCurrentFragment() instanceof HomeFragment) {
                                        ((HomeFragment) getCurrentFragment()).setLocationBottomView(false);
                                    }
                                    dealShowWarnPermDialog();
                                }else if (permissiontype==2){
                                    MMKVUtils.putBoolean("baiduSpeakRefuse",true);
                                    if (getCurrentFragment() instanceof HomeFragment) {
                                        ((HomeFragment) getCurrentFragment()).setBaiDuVoiceBottomView(false);
                                    }else if (getCurrentFragment() instanceof MapFragment) {
                                        ((MapFragment) getCurrentFragment()).setBaiDuVoiceBottomView(false);
                                    }else if (getCurrentFragment() instanceof AMapFragment) {
                                        ((AMapFragment) getCurrentFragment()).setBaiDuVoiceBottomView(false);
                                    }else if (getCurrentFragment() instanceof AiMainFragment) {
                                        ((AiMainFragment) getCurrentFragment()).setBaiDuVoiceBottomView(false);
                                        ((AiMainFragment) getCurrentFragment()).setBaiDuAiVoiceMsg(true,"请在设置中开启录音权限唤醒我哟");
                                    }
                                    getUiDelegate().toastShort("权限不足");
                                }

                            }

            /**
             * Clears the flag set by showWarnPermDialog. On the home tab it then creates the
             * fingerprint dialog once, guarded by isInitFingerDialog.
             */
            public final void dealShowWarnPermDialog(){
                MMKVUtils.putBoolean("isShowWarnPermDialog",false);
                if (getCurrentFragment() instanceof HomeFragment) {
                    if (!((HomeFragment)getCurrentFragment()).isInitFingerDialog) ((HomeFragment)getCurrentFragment()).initFingerDialog();
                }
            }


    @Override
    public void onContentChange(int position) {
    }

    @Override
    public void onContentChange3(int position) {
    }

            public void upLoadFile(File file){
                // A missing file returns before any request is made. Status "0" clears the stored
                // "last_crash" value, "-1" logs the server description, and "1" leaves everything
                // as it is.
                if (!file.exists()) return;
                HashMap<String, Object> paramsMap = new HashMap<>();
                requestViewModel.upLoadFile(paramsMap,file).observe(this, new Observer<BaseDto<Object>>() {
                    @Override
                    public void onChanged(BaseDto<Object> baseDto) {
                        if (baseDto.getStatusCode().equals("0")) {
                            MMKVUtils.putString("last_crash", "");
                        }else if (baseDto.getStatusCode().equals("-1")) {
                            // Assumes the data of a "-1" result is a BaseResponse and reads its
                            // description from it.
                            LogUtils.d("上传错误日志",((BaseResponse) baseDto.getData()).getDescription());
                        }else if (baseDto.getStatusCode().equals("1"))  {
                            return;
                        }
                        }

                });

            }

                            /**
                             * 接收 EventBus 事件
                             * @param center
                             */
                            @Subscribe(threadMode = ThreadMode.MAIN)
                            @Override
                            public void onEventMainThread(EventCenter center) {
                                // Null events skip local handling but are still passed on to the
                                // base class, which receives every event after this dispatch.
                                if (center != null) {
                                    onEventComming(center);
                                }
                                super.onEventMainThread(center);
                            }

                            public final void onEventComming(EventCenter center) {
                                // Code 268 copies version fields into the base class and calls
                                // dealUpdateVersion. Code 366 updates the tab-1 badge and posts
                                // 276 only when the count changed. Codes 10032, 10034 and 10035
                                // select the map tab before forwarding 10040, 10036 or 10037, and
                                // 10044 and 10046 only select it. Codes 20016, 20030 and 30008
                                // start, check or resume wake-up.
                                switch (center.getEventCode()) {
                                    case 268: // 版本更新
                                        LogUtils.d(TAG, "UPDATE_VERSION");
                                        VersionInfoResponse mVersionInfoResponse = (VersionInfoResponse) center.getData();
                                        // With no payload, the previously stored version fields
                                        // stay unchanged and no update view is shown.
                                        if (mVersionInfoResponse == null) return;
                                        version = mVersionInfoResponse.getVersion();
                                         filepath = mVersionInfoResponse.getUrl();
                                         filesize = mVersionInfoResponse.getFilesize();
                                        perversion= mVersionInfoResponse.getPerversion();
                                        update_type=mVersionInfoResponse.getUpdate_type();
                                        // 处理版本更新(有版本更新后弹出更新视图)
                                        dealUpdateVersion(1,false);
                                        break;

                                    case 366: // 运营通知消息数
                                        // The payload must be an Integer for this unboxing cast.
                                        // Example: old 2 and new 5 posts 276 and sets the badge to
                                        // 5, and a following 5 only sets the badge again.
                                        int parkcount = (int) center.getData();
                                        if (parkcount!=oldrepycount)
                                        {
                                         BusFactory.getBus().post(new EventCenter<String>(276));
                                         }
                                            activityMainBinding.oneBottomLayout.setMsgCount(1,parkcount);
                                            oldrepycount=parkcount;
                                            break;
                                    case 10032:
                                        // Selecting the map tab first means the forwarded event
                                        // reaches a map fragment that is already showing.
                                        activityMainBinding.oneBottomLayout.setSelected(3, 3);
                                        BusFactory.getBus().post(new EventCenter<String>(10040));
                                        break;
                                    case 10044:
                                    case 10046:
                                        activityMainBinding.oneBottomLayout.setSelected(3, 3);
                                        break;
                                    case 20016:
                                        initWakeUp();
                                        break;
                                    case 20030:
                                        checkWakeUpService();
                                        break;
                                    case 30008:
                                        resumeWakeUpService();
                                        break;
                                    case 10009:
                                        InformationListActivity.start(this);
                                        break;
                                    case 10010:
                                        activityMainBinding.oneBottomLayout.setSelected(1, 1);
                                        // Selects tab 1 before finishByBaidu runs.
                                        finishByBaidu();
                                        break;
                                    case 10034:
                                        activityMainBinding.oneBottomLayout.setSelected(3, 3);
                                        BusFactory.getBus().post(new EventCenter<String>(10036));
                                        break;
                                    case 10035:
                                        activityMainBinding.oneBottomLayout.setSelected(3, 3);
                                        BusFactory.getBus().post(new EventCenter<String>(10037));
                                        break;
                                }
                            }

            public final void showTipMsg(String strMsg,boolean isError) {
                // The icon follows isError, error for true and warning for false, and the tip
                // dismisses itself after 2000 ms.
                new TipsDialog.Builder(this)
                        .setIcon(isError?R.drawable.tips_error_ic:R.drawable.tips_warning_ic)
                        .setMessage(strMsg)
                        .setDuration(2000)
                        .show();
            }


            @Override
                            public void onDestroy() {
                                // Stops the polling service and unbinds the speech service. It
                                // clears the static handler's queue only if that handler belongs
                                // to this instance, then detaches the edit listener and
                                // unregisters the user-state listener added in initData.
                                super.onDestroy();
                                stopServices();
                                stopMyServices();
                                if (mHandler!=null && mHandler.mActivity.get()==this)
                                mHandler.removeCallbacksAndMessages(null);
                                if (myUserBeanManager!=null){
                                    myUserBeanManager.setOnEditListener(null);
                                    myUserBeanManager.removeUserStateChangeListener(this);
                                }
                            }


                            @Override
                            public int getLayoutId() {
                                return R.layout.activity_main;
                            }

                            @Override
                            public void initFragmentData() {

                            }

                            @Override
                            public void tbLeftOnClick() {

                            }

                            @Override
                            public void tbRightOnClick() {

                            }


                            @Override
                            public boolean useEventBus() {
                                // Returning true makes the base class register this activity so
                                // onEventMainThread receives events.
                                return true;
                            }

            @Override
            public boolean setSwipeBackEnable() {
                // Disables swipe-back, so this root screen can only be left through onBackPressed.
                return false;
            }
            /**
             * 按坐标查询车场列表并缓存
             */
    public final void getParkpotListByGps() {
        // Sends a fixed number, zero coordinates, distance "-1" and search type "1". A successful
        // non-empty list is saved under "parkpotList", the same key getParkListAll writes.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("mobilenum","13000000000");
        params.put("longitude",String.valueOf(0.0));
        params.put("latitude",String.valueOf(0.0));
        params.put("distance","-1");
        params.put("search_type","1");

        requestViewModel.getParkpotListByGps2(params).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto baseDto) {
                try{
                    if (baseDto.getStatusCode().equals("0")) {
                        ParkPotInfoListResponse mParkPotInfoListResponse = (ParkPotInfoListResponse) baseDto.getData();
                        // An empty list keeps the earlier cache instead of overwriting it. Any
                        // exception while reading the response is swallowed, which also leaves the
                        // cache untouched.
                        if (mParkPotInfoListResponse.getList().size()>0)
                            MMKVUtils.putString("parkpotList", JsonUtil.toJson(mParkPotInfoListResponse.getList()));
                    } else if (baseDto.getStatusCode().equals("-1")) {

                    }else if (baseDto.getStatusCode().equals("-7")) {

                    }else if (baseDto.getStatusCode().equals("-99")) {
                    }
                }catch (Exception e){

                }
            }
        });

    }
    public final void getParkListAll() {
        // Requests every park with no parameters and writes a non-empty result under
        // "parkpotList", the key initData checks for freshness.
        HashMap<String, Object> paramsMap = new HashMap<>();
        requestViewModel.getParkListAll(paramsMap).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto baseDto) {
                try{
                    if (baseDto.getStatusCode().equals("0")) {
                        ParkPotInfoListResponse mParkPotInfoListResponse = (ParkPotInfoListResponse) baseDto.getData();
                        if (mParkPotInfoListResponse.getList().size()>0)
                            MMKVUtils.putString("parkpotList", JsonUtil.toJson(mParkPotInfoListResponse.getList()));
                    } else if (baseDto.getStatusCode().equals("-1")) {

                    }else if (baseDto.getStatusCode().equals("-7")) {

                    }else if (baseDto.getStatusCode().equals("-99")) {
                    }
                }catch (Exception e){

                }
            }
        });

    }
            /**
             * Device details come from SystemPropertiesUtils. Status "-1" is passed to CheckError,
             * while "0", "-99" and any other code end silently.
             */
            public final void updatePhoneInfo() {
                Map<String, Object> params = new HashMap<String, Object>();
                params.put("mobilenum",getUserMobile());
                MobileSystemEntity mobileSystemEntity = SystemPropertiesUtils.getPhoneInfo();
                params.put("phone_brand",mobileSystemEntity.getPhone_brand());
                params.put("phone_system_type",mobileSystemEntity.getPhone_system_type());
                params.put("phone_system_version",mobileSystemEntity.getPhone_system_version());
                requestViewModel.updatePhoneInfo(params).observe(this, new Observer<BaseDto<Object>>() {
                    @Override
                    public void onChanged(BaseDto baseDto) {
                        if (baseDto.getStatusCode().equals("0")) {
                            return ;
                        } else if (baseDto.getStatusCode().equals("-1")) {
                            CheckError(baseDto);
                        }else if (baseDto.getStatusCode().equals("-99"))  {
                            return ;
                        }
                    }
                });

    }
}
