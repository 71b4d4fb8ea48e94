/*
 * Runs a wake-word speech engine on a background thread and shows a floating panel over the
 * current activity that mirrors recognition and reply state with Lottie animations and a chat
 * list. Integer event codes on the bus reach onEventComming, which picks among the small listening
 * or speaking panel, the expanded chat panel and three navigation panels. Much state is shared
 * across calls and with other components through fields and MMKV keys such as "initAlready",
 * "speakstr", "animationtype" and "isShowNaviVoiceView". addWakeUpView must inflate and bind the
 * layout before the view setters can work. The panel is attached with the host activity's window
 * token, and MainHandler retries every 100 ms until that token exists.
 */
package com.zenvetia.xdpark.service;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Binder;
import android.os.IBinder;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenvetia.lib_common.base.BaseActivity;
import com.zenvetia.lib_common.base.UIHandler;
import com.zenvetia.lib_common.event.BusFactory;
import com.zenvetia.lib_common.event.EventCenter;
import com.zenvetia.lib_common.utils.JsonUtil;
import com.zenvetia.lib_common.utils.MMKVUtils;
import com.zenvetia.lib_common.utils.RxViewAction;
import com.zenvetia.lib_common.utils.ScreenUtils;
import com.zenvetia.lib_common.utils.StringUtils;
import com.zenvetia.lib_common.widget.myrecyclerview.adapter.itemanimator.SlideInOutBottomItemAnimator;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.app.AppActivity;
import com.zenvetia.xdpark.app.XdParkApp;
import com.zenvetia.xdpark.common.Global;
import com.zenvetia.xdpark.database.model.ParkPotInfo;
import com.zenvetia.xdpark.databinding.LayoutBaiduAsrDiaglogBinding;
import com.zenvetia.xdpark.model.CustomerMessage;
import com.zenvetia.xdpark.runnable.WakeUpRunnable;
import com.zenvetia.xdpark.ui.activity.bdnavi.DemoDrivingActivity;
import com.zenvetia.xdpark.ui.activity.charge.ChargeSearchActivity;
import com.zenvetia.xdpark.ui.activity.gloableactivity.MainActivity;
import com.zenvetia.xdpark.ui.activity.map.ParkingSearchActivity;
import com.zenvetia.xdpark.ui.adapter.aichat.ChatRecyclerAdapter;
import com.zenvetia.xdpark.ui.fragment.gloablefragment.AiMainFragment;
import com.zenvetia.xdpark.utils.LogUtils;
import com.zenvetia.xdpark.widget.pulltorefresh.DefaultRefreshView;
import com.zenvetia.xdpark.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.zenvetia.xdpark.widget.pulltorefresh.SpeedyLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *
 * 语音识别服务
 *
 */

public class WakeUpSpeachService extends BaseService {

    /**
     * Intent action string equal to the fully qualified class name.
     */
    public static final String ACTION = "com.zenvetia.xdpark.service.WakeUpSpeachService";
    /**
     * Layout params of the floating panel, created in addWakeUpView; MainHandler later swaps in
     * the token of whichever activity the panel moves to.
     */
    public WindowManager.LayoutParams params;
    /**
     * First taken from the service context in addWakeUpView, then replaced by the activity's
     * window manager each time MainHandler reattaches the panel.
     */
    public WindowManager manager;
    /**
     * Null until initView runs. Most view setters return early when it is null; the load*Animation
     * methods do not check it but catch any exception and log it.
     */
    public LayoutBaiduAsrDiaglogBinding binding;
    public PullToRefreshRecyclerView myList;
    public LinearLayoutManager linearLayoutManager;

    /**
     * True while the panel is not attached. show() clears it only after addView succeeds, and
     * hide() sets it in a finally block even when removal throws.
     */
    public boolean isCloseView = true;
    public View mTopView;
    /**
     * Activity the panel follows. It is written by setMainActivity, show(BaseActivity) and events
     * 20028, 20023 and 30026, and it feeds every isShow* decision.
     */
    public BaseActivity mContext;
    /**
     * Activity the panel was last attached to by show(); events 20023 and 30026 compare it with
     * mContext to decide whether the panel must move.
     */
    public BaseActivity mOldContent;

    public String strResult;  //识别无结果,录音时界面显示最后一次结果
    public int animationType; //记录之前的动画类型
    /**
     * Read from MMKV "selectType" with default 1; a value of 1 selects the parking-lot navigation
     * panel, any other value the destination panel.
     */
    public int selectType;
    public boolean isFinalResult; //最终识别结果

    /**
     * Filled by initLottieAnimation. A composition can be null if its asset fails to load, in
     * which case the load methods leave the view's previous composition in place.
     */
    public LottieComposition lottieQingTing;
    public LottieComposition lottieWaiting;
    public LottieComposition lottieTaiShou;
    public LottieComposition lottieFangShou;
    public LottieComposition lottieSpeak;
    /**
     * Replaced on every serviceBody call and set to null by closeSpeak(true). Callers check it and
     * its synthesizer for null before speaking.
     */
    public WakeUpRunnable wakeUpRunnable;
    public String speak_keyword;

    /**
     * 1 means the small panel was last in listening mode and 2 means speaking; setSuoXiaoView uses
     * it to choose which small view to restore on collapse.
     */
    public int showType; //小图唤醒成功跟随界面

    /**
     * Keeps the raise-hand animation from restarting on every intermediate result. It becomes true
     * when type 1 starts and false again when an animation of type 0 or 2 is loaded.
     */
    public boolean isTsAnimated = false;
    /**
     * Set by setNaviWakeUpSuccessView and cleared by a final (type 3) result. While it is true,
     * intermediate results do not start the raise-hand animation.
     */
    public boolean isWakeUpTs = false;
    /**
     * Rebuilt by getSelTypParkPotList from stored JSON. Entry 0 fills the main card and entries 1
     * and 2 fill the two rows below it; any later entries are not shown.
     */
    public List<ParkPotInfo> selTypeParkPotInfoList = new ArrayList<>();

    /**
     * Messages handed to the chat adapter. initHistroyData refills it from storage and
     * storeChatMessage writes the whole list back.
     */
    public ArrayList<CustomerMessage> customerMessageArrayList = new ArrayList<>();
    public ArrayList<CustomerMessage> histryMessageArrayList = new ArrayList<>();  //历史item
    /**
     * User message that is still being filled in. bindChatToMessage overwrites its text in place
     * as long as it is the last element of the list.
     */
    public CustomerMessage newMessage = null;
    public ChatRecyclerAdapter tbAdapter;

    /**
     * Posts UI work to the main looper and carries the token-wait retries described at
     * MainHandler.
     */
    public MainHandler mHandler = new MainHandler(this);

    public WakeUpRunnable getWakeUpRunnable() {
        return wakeUpRunnable;
    }

    public boolean isCloseView() {
        return isCloseView;
    }

    public void setCloseView(boolean closeView) {
        isCloseView = closeView;
    }

    /**
     * Treats every message as a retry request and ignores its contents. Each message checks
     * whether the current activity's decor view has a window token. Without a token it posts
     * another empty message 100 ms later. With a token it switches the service to that activity's
     * window manager, stores the token in params and calls show().
     */
    public static class MainHandler extends UIHandler<WakeUpSpeachService> {


        public MainHandler(WakeUpSpeachService wakeUpSpeachService) {
            super(wakeUpSpeachService);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // The handler keeps the service only through a weak reference, so it stops once the
            // service is collected or no activity is set.
            WakeUpSpeachService service = weakReference.get();
            if (service == null || service.mContext == null) {
                return;
            }
            Window window = service.mContext.getWindow();
            View view = window.getDecorView();
            IBinder windowToken = view.getWindowToken();
            // The decor view is not attached to a window yet; attaching a panel window without a
            // token would fail, so the check repeats 100 ms later.
            if (windowToken == null) {
                service.mHandler.sendMessageDelayed(service.mHandler.obtainMessage(), 100);
            } else {
                service.manager = (WindowManager) service.mContext.getSystemService(Context.WINDOW_SERVICE);
                service.params.token = windowToken;
                service.show();
            }

        }
    }

    /**
     * Bound clients receive the service instance directly through LocalBinder.getService, so bind
     * and unbind happen in the same process.
     */
    public final IBinder binder = new WakeUpSpeachService.LocalBinder();

    public class LocalBinder extends Binder {
        public WakeUpSpeachService getService() {
            return WakeUpSpeachService.this;
        }
    }

    /**
     * Registers for bus events as soon as the service exists; onDestroy unregisters it. Events are
     * delivered through onEventMainThread.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        BusFactory.getBus().register(this);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        LogUtils.d(TAG, getClass().getSimpleName() + " onBind() invoked!!");
        return binder;
    }

    @Override
    public int onStartCommand(Intent paramIntent, int flags, int startId) {
        LogUtils.d(TAG, getClass().getSimpleName() + " onStartCommand() invoked!!");

        // A paused service does not start the engines. START_STICKY asks the system to recreate
        // the service if it is killed.
        if (!isPaused()) {
            serviceBody();
        }

        return START_STICKY;

    }


    /**
     * Only records the activity; the panel is attached later through addWakeUpView or
     * show(BaseActivity).
     */
    public void setMainActivity(BaseActivity context) {
        mContext = context;
    }



    /**
     * 启动唤醒线程
     */
    @Override
    public void serviceBody() {
        // Also posts the new runnable as the data of event 30009 so other components can reach its
        // engines, and reloads the Lottie compositions.
        LogUtils.d(TAG, getClass().getSimpleName() + " serviceBody() invoked!!");

        // Each call releases the previous runnable's engines, then builds a new WakeUpRunnable on a
        // new thread and replaces the field. Both onStartCommand and event 20022 reach here.
        releaseEngines();
        wakeUpRunnable = new WakeUpRunnable(this, new WakeUpRunnable.MyInterface() {
            @Override
            public void wakeupSuccess() {
                // When wake-up succeeds, the code posts 20029 if the "bdnavtts" flag is set. It
                // then marks the session active through "initAlready" and posts 30042, and finally
                // either shows the panel or, on the AI fragment, only speaks the greeting.
                if (MMKVUtils.getBoolean("bdnavtts", false)) {
                    BusFactory.getBus().post(new EventCenter<Void>(20029));
                }
                MMKVUtils.putBoolean("initAlready", true);
                BusFactory.getBus().post(new EventCenter<Void>(30042));

                //添加Window,显示语音动画
                if (isShowWakeUpView()) {
                    showWakeUpView();
                }  else {
                    // The else branch is taken when isShowWakeUpView is false. Only MainActivity
                    // showing AiMainFragment speaks the greeting here; it posts 20001 instead of
                    // using the floating panel.
                    if (mContext instanceof MainActivity) {
                        MainActivity activity = (MainActivity) mContext;
                        if (activity.getCurrentFragment() instanceof AiMainFragment && wakeUpRunnable != null && wakeUpRunnable.getmSpeechSynthesizer() != null) {
                            // The greeting is saved under "speakstr" before it is spoken.
                            // bindChatFromMessage and setAnimationView compare against this exact
                            // text to tell a greeting from a real reply.
                            String speakwake = "您好，我在";
                            MMKVUtils.putString("speakstr", speakwake);
                            wakeUpRunnable.getmSpeechSynthesizer().speak(speakwake);
                            BusFactory.getBus().post(new EventCenter<Void>(20001));
                        }
                    }
                }
            }

            @Override
            public void wakeupFailed() {
                LogUtils.e(TAG, "启动异常，请尝试重启App");
            }

        });
        // Each call starts a fresh thread. The previous runnable's engines were released above,
        // but its thread is not joined.
        new Thread(wakeUpRunnable).start();
        BusFactory.getBus().post(new EventCenter<>(30009, wakeUpRunnable));
        // The compositions are loaded through the service context, so no activity needs to be set.
        // Loading is synchronous on the calling thread.
        initLottieAnimation();
    }

    /**
     * Results by case: MainActivity on AiMainFragment gives false, and MainActivity on any other
     * fragment gives true. Any other activity gives false when "bdnavtts" is true and true
     * otherwise, which includes a null mContext.
     */
    public final boolean isShowWakeUpView() {
        if (mContext instanceof MainActivity) {
            MainActivity activity = (MainActivity) mContext;
            if (!(activity.getCurrentFragment() instanceof AiMainFragment)) {
                return true;
            }
        } else if (MMKVUtils.getBoolean("bdnavtts", false)) {
            return false;
        } else {
            return true;
        }
        return false;
    }

    /**
     * True only while the host is a DemoDrivingActivity in guide mode; every navigation panel path
     * depends on this.
     */
    public final boolean isShowNavView() {
        if (mContext instanceof DemoDrivingActivity) {
            DemoDrivingActivity activity = (DemoDrivingActivity) mContext;
            if (activity.isGuideFragment) {
                return true;
            }
        }
        return false;
    }

    /**
     * Also mirrors the flag into MMKV "isShowNaviVoiceView", which setNaviWakeUpSuccessView and
     * event 20019 read back. The call has no effect when the host is not a DemoDrivingActivity.
     */
    public final void setIsShowNaviView(boolean isShow) {
         if (mContext instanceof DemoDrivingActivity) {
            ((DemoDrivingActivity) mContext).setShowNaviVoice(isShow);
            MMKVUtils.putBoolean("isShowNaviVoiceView", isShow);
        }
    }

    /**
     * Nothing happens without a synthesizer. After speaking the greeting, one of three branches
     * runs. A closed panel stores animation type 4 and is created; show() then reads that type
     * back in setAnimationView. In guide mode the navigation panel is shown; otherwise the small
     * panel shows type 4. The greeting is then appended to the chat.
     */
    public final void showWakeUpView() {
        if (wakeUpRunnable != null && wakeUpRunnable.getmSpeechSynthesizer() != null) {
            String speakwake = "您好，我在";
            MMKVUtils.putString("speakstr", speakwake);
            wakeUpRunnable.getmSpeechSynthesizer().speak(speakwake);
            if (isCloseView()) {
                MMKVUtils.putInt("animationtype", 4);
                addWakeUpView();
            } else if (isShowNavView()) {
                setNaviWakeUpSuccessView(4);
            } else {
                setWakeUpSuccessView(false, 4);
            }
            bindChatFromMessage();
            // The chat list is refreshed only when the expanded panel is visible, because the
            // small panels do not show it.
            if (binding.rlKzview.getVisibility() == View.VISIBLE) {
                refreshTbAdapter();
            }
        }
    }




    /**
     * 创建视图
     */
    public void addWakeUpView() {
        // Taken from the service context here; MainHandler replaces it with the activity's manager
        // when the panel moves to another activity.
        manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        if (manager == null) return;
        // TYPE_APPLICATION_PANEL must be attached to an activity window's token, which is why the
        // decor view token is set below. FLAG_NOT_FOCUSABLE leaves key input with the activity.
        params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION_PANEL, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        // The panel starts 15 design units from the left edge and 65 units below the status bar,
        // and spans the full screen width with its height following content.
        params.x = ScreenUtils.auto2pxWidth(mContext, 15);
        params.y = ScreenUtils.getStatusBarHeight(mContext) + ScreenUtils.auto2pxHeight(mContext, 65);
        params.width = ScreenUtils.getScreenWidth(mContext);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // This token is null if the decor view is not attached yet. The show(mContext) path below
        // avoids that by waiting in MainHandler until a token exists.
        params.token = mContext.getWindow().getDecorView().getWindowToken();
        params.gravity = Gravity.START | Gravity.TOP;
        // Keeps the host activity's screen on while the voice panel is in use.
        mContext.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        LayoutInflater mInflater = LayoutInflater.from(mContext);
        // The layout is inflated without a parent and then bound by hand in initView, because it
        // is shown as a separate window rather than inside the activity's hierarchy.
        mTopView = mInflater.inflate(R.layout.layout_baidu_asr_diaglog, null);
        initView(mTopView);
        // Resets isCloseView to true so that the following show() passes its guard.
        hide();
        // The first attachment adds the panel directly. Later ones go through show(mContext),
        // which removes the panel and re-adds it once the activity token is ready.
        if (mOldContent == null) {
            show();
        } else {
            if (mContext != null) {
                show(mContext);
            }
        }
    }


    /**
     * Does nothing if the panel is already attached. setAnimationView restores the visible
     * sub-panel and animation from MMKV before addView. On success the panel is marked open and
     * tied to mContext. If addView throws, for example over a bad token, the exception is printed
     * and isCloseView stays true.
     */
    public final void show() {
        try {
            if (!isCloseView) return;
            setAnimationView();
            manager.addView(mTopView, params);
            isCloseView = false;
            mOldContent = mContext;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Detaches the panel, switches to the new activity and, if the panel was ever created (params
     * and manager set), lets MainHandler re-add it once that activity has a window token.
     */
    public void show(BaseActivity context) {
        try {
            hide();
            mContext =   context;
            if (params == null || manager == null) {
                return;
            }
            mHandler.sendMessageDelayed(mHandler.obtainMessage(), 100);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 关闭视图
     */
    public final void hide() {
        // removeViewImmediate detaches synchronously, so an addView right after it does not meet a
        // view that is still attached. The finally block marks the panel closed even if removal
        // fails.
        try {
            if (!isCloseView && manager != null && mTopView != null) {
                manager.removeViewImmediate(mTopView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            isCloseView = true;
        }
    }

    /**
     * 视图绑定
     */
    public final void initView(View topView) {
        if (topView != null) {
            // 数据绑定按此标签识别布局
            topView.setTag("layout/layout_baidu_asr_diaglog_0");
            topView.setFocusable(true);
            topView.setFocusableInTouchMode(true);
            topView.requestFocus();
        }
        // Every listed control feeds one shared click handler, which tells them apart by identity
        // against the binding's fields.
        binding = DataBindingUtil.bind(topView);
        setRxViewClickListener(
                binding.ivCloseListener,
                binding.rlCloseListener,
                binding.rlClosekz,
                binding.ivClosekz,
                binding.rlClosespeak,
                binding.ivClosespeak,
                binding.rlNaviCloseListener,
                binding.ivNaviCloseListener,
                binding.rlNavdesClosespeak,
                binding.ivNavdesClosespeak,
                binding.rlNavparkClosespeak,
                binding.ivNavparkClosespeak,
                binding.rlKuozhan,
                binding.ivKuozhan,
                binding.rlSpeakKuozhan,
                binding.ivSpeakKuozhan,
                binding.rlSpeakSuoxiao,
                binding.ivSpeakSuoxiao,
                binding.ivAistop
        );
    }



    /**
     * Loads the five compositions synchronously from the asset zips on the calling thread.
     * getValue() yields null for any asset that fails to load, and the load methods check for
     * that.
     */
    public final void initLottieAnimation() {
        //待命情况
        lottieWaiting = LottieCompositionFactory.fromAssetSync(this, "jingzhi.zip").getValue();
        //抬手状态
        lottieTaiShou = LottieCompositionFactory.fromAssetSync(this, "zhuanxiang1.zip").getValue();
        //倾听状态
        lottieQingTing = LottieCompositionFactory.fromAssetSync(this, "qingting2.zip").getValue();
        //放手状态
        lottieFangShou = LottieCompositionFactory.fromAssetSync(this, "zhuanhui3.zip").getValue();
        //说话状态
        lottieSpeak = LottieCompositionFactory.fromAssetSync(this, "shuohua.zip").getValue();
    }

    /**
     * Puts the small listening view and the expanded view into standby and sets the speaking
     * view's composition. Any exception is only logged.
     */
    public final void loadLottieWithLocalZip() { //实现Lottie数据的动态配置
        try {
            loadListenAnimation(0);
            loadSpeakAnimation();
            loadAnimation(0);
        } catch (Exception e) {
            LogUtils.d(TAG, "e:" + e.getMessage());
        }
    }

    /**
     * Animation state machine for the small panel's listening view. Types 0 to 3 are standby,
     * raise hand, listening and release; any other value, in practice 4, is speaking. Each branch
     * cancels and rewinds before switching compositions. Types 1 and 3 play once and chain through
     * an end listener. The chosen type is stored in animationType and MMKV "animationtype" so a
     * reattached panel can restore it.
     */
    public final void loadListenAnimation(int type) {
        try {
            if (type == 0) { //待命状态
                binding.lottieAnimationListen.cancelAnimation();
                binding.lottieAnimationListen.setProgress(0);
                if (lottieWaiting != null) {
                    binding.lottieAnimationListen.setComposition(lottieWaiting);
                }
                binding.lottieAnimationListen.loop(false);
                isTsAnimated = false;
            } else if (type == 1) { //抬手状态
                if (!isWakeUpTs) {
                    LogUtils.e(TAG, "小图开始抬手");
                }
                binding.lottieAnimationListen.cancelAnimation();
                binding.lottieAnimationListen.setProgress(0);
                if (lottieTaiShou != null) {
                    binding.lottieAnimationListen.setComposition(lottieTaiShou);
                }
                binding.lottieAnimationListen.loop(false);
                binding.lottieAnimationListen.setRepeatCount(0);// 播放的次数
                // The listener removes itself on end, so the raise-hand → listening chain runs
                // once per load. It then loads type 2, which loops forever until another state is
                // loaded.
                binding.lottieAnimationListen.addAnimatorListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(@NonNull Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(@NonNull Animator animation) {
                        binding.lottieAnimationListen.removeAnimatorListener(this);
                        LogUtils.e(TAG, "倾听onAnimationEnd");
                        loadListenAnimation(2);
                        playListenAnimation();
                    }

                    @Override
                    public void onAnimationCancel(@NonNull Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(@NonNull Animator animation) {

                    }
                });
            } else if (type == 2) { //倾听状态
                binding.lottieAnimationListen.cancelAnimation();
                binding.lottieAnimationListen.setProgress(0);
                if (lottieQingTing != null) {
                    binding.lottieAnimationListen.setComposition(lottieQingTing);
                }
                binding.lottieAnimationListen.loop(true);
                binding.lottieAnimationListen.setRepeatMode(ValueAnimator.RESTART);
                binding.lottieAnimationListen.setRepeatCount(ValueAnimator.INFINITE);// 播放的次数
                isTsAnimated = false;
            } else if (type == 3) { //放手状态
                binding.lottieAnimationListen.cancelAnimation();
                binding.lottieAnimationListen.setProgress(0);
                if (lottieFangShou != null) {
                    binding.lottieAnimationListen.setComposition(lottieFangShou);
                }
                binding.lottieAnimationListen.loop(false);
                binding.lottieAnimationListen.setRepeatCount(0);// 播放的次数
                binding.lottieAnimationListen.addAnimatorListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(@NonNull Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(@NonNull Animator animation) {
                        // Until the final result has arrived, the listener stays attached and does
                        // nothing, so an end that comes later, after isFinalResult turns true, can
                        // still run the chain.
                        if (!isFinalResult) {
                            return;
                        }
                        binding.lottieAnimationListen.removeAnimatorListener(this);
                        LogUtils.e(TAG, "放手结束onAnimationEnd ");
                        // The view returns to standby only while the host activity reports that it
                        // is handling a skill; otherwise the release pose stays on its last frame.
                        if (mContext != null && mContext instanceof AppActivity &&
                                ((AppActivity) mContext).isDealSkill()) {
                            loadListenAnimation(0);
                            playListenAnimation();
                        }
                    }

                    @Override
                    public void onAnimationCancel(@NonNull Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(@NonNull Animator animation) {

                    }
                });
            } else { //其他状态 说话状态
                binding.lottieAnimationListen.cancelAnimation();
                binding.lottieAnimationListen.setProgress(0);
                if (lottieSpeak != null) {
                    binding.lottieAnimationListen.setComposition(lottieSpeak);
                }
                binding.lottieAnimationListen.loop(true);
                binding.lottieAnimationListen.setRepeatMode(ValueAnimator.RESTART);
                binding.lottieAnimationListen.setRepeatCount(ValueAnimator.INFINITE);// 播放的次数
            }
            animationType = type;
            MMKVUtils.putInt("animationtype", type);
        } catch (Exception e) {
            LogUtils.d(TAG, "e:" + e.getMessage());
        }
    }

    /**
     * Posts 30020 only if the host activity is not already handling a skill, so repeated final
     * results do not start a second skill run.
     */
    public final void postEventBusDEALSKILL() {
        if (mContext != null && mContext instanceof AppActivity) {
            if (((AppActivity) mContext).isDealSkill()) {
                return;
            }
        }
        LogUtils.e("MapFragment", "发生Global.EVENT_APP_DEALSKILL");
        BusFactory.getBus().post(new EventCenter<>(30020));
    }

    public final void playListenAnimation() {
        binding.lottieAnimationListen.playAnimation();
    }



   /**
    * Only sets the composition; setSpeakView starts playback when the speaking view is shown.
    */
   public final void loadSpeakAnimation() {
        if (lottieSpeak != null) {
            binding.lottieAnimationSpeak.setComposition(lottieSpeak);
        }
    }


    /**
     * Same state machine as loadListenAnimation, driving the expanded panel's view. It differs in
     * two ways: standby loops forever here, and the release listener removes itself at once
     * without waiting for isFinalResult.
     */
    public final void loadAnimation(int type) {
        try {
            if (type == 0 ) { //待命状态
                binding.lottieAnimationKz.cancelAnimation();
                binding.lottieAnimationKz.setProgress(0);
                if (lottieWaiting != null) {
                    binding.lottieAnimationKz.setComposition(lottieWaiting);
                }
                binding.lottieAnimationKz.loop(true);
                binding.lottieAnimationKz.setRepeatMode(ValueAnimator.RESTART);
                binding.lottieAnimationKz.setRepeatCount(ValueAnimator.INFINITE);// 播放的次数
            } else if (type == 1) { //抬手状态
                LogUtils.e(TAG, "开始唤醒,大图开始抬手动画");
                binding.lottieAnimationKz.cancelAnimation();
                binding.lottieAnimationKz.setProgress(0);
                if (lottieTaiShou != null) {
                    binding.lottieAnimationKz.setComposition(lottieTaiShou);
                }
                binding.lottieAnimationKz.loop(false);
                binding.lottieAnimationKz.setRepeatCount(0);// 播放的次数
                binding.lottieAnimationKz.addAnimatorListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(@NonNull Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(@NonNull Animator animation) {
                        LogUtils.e(TAG, "倾听onAnimationEnd");
                        binding.lottieAnimationKz.removeAnimatorListener(this);
                        loadAnimation(2);
                        playKzAnimation();
                    }

                    @Override
                    public void onAnimationCancel(@NonNull Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(@NonNull Animator animation) {

                    }
                });
            } else if (type == 2) { //倾听状态
                binding.lottieAnimationKz.cancelAnimation();
                binding.lottieAnimationKz.setProgress(0);
                if (lottieQingTing != null) {
                    binding.lottieAnimationKz.setComposition(lottieQingTing);
                }
                binding.lottieAnimationKz.loop(true);
                binding.lottieAnimationKz.setRepeatMode(ValueAnimator.RESTART);
                binding.lottieAnimationKz.setRepeatCount(ValueAnimator.INFINITE);// 播放的次数
                isTsAnimated = false;
            } else if (type == 3) { //放手状态
                binding.lottieAnimationKz.cancelAnimation();
                binding.lottieAnimationKz.setProgress(0);
                if (lottieFangShou != null) {
                    binding.lottieAnimationKz.setComposition(lottieFangShou);
                }
                binding.lottieAnimationKz.loop(false);
                binding.lottieAnimationKz.setRepeatCount(0);// 播放的次数
                binding.lottieAnimationKz.addAnimatorListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(@NonNull Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(@NonNull Animator animation) {
                        binding.lottieAnimationKz.removeAnimatorListener(this);
                        if (mContext != null && mContext instanceof AppActivity &&
                                ((AppActivity) mContext).isDealSkill()) {
                            loadAnimation(0);
                            playKzAnimation();
                        }
                    }

                    @Override
                    public void onAnimationCancel(@NonNull Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(@NonNull Animator animation) {

                    }
                });
            } else { //其他状态 说话状态
                binding.lottieAnimationKz.cancelAnimation();
                binding.lottieAnimationKz.setProgress(0);
                if (lottieSpeak != null) {
                    binding.lottieAnimationKz.setComposition(lottieSpeak);
                }
                binding.lottieAnimationKz.loop(true);
                binding.lottieAnimationKz.setRepeatMode(ValueAnimator.RESTART);
                binding.lottieAnimationKz.setRepeatCount(ValueAnimator.INFINITE);// 播放的次数
            }
            animationType = type;
            MMKVUtils.putInt("animationtype", type);
        } catch (Exception e) {
            LogUtils.d(TAG, "e:" + e.getMessage());
        }
    }

    public final void playKzAnimation() {
        binding.lottieAnimationKz.playAnimation();
    }

    /**
     * Ends the conversation. It hides the views and the window, clears the session keys in MMKV,
     * resets the skill flag and the app step to 0, and stops the wait animation. It always posts
     * 20021 and 20029. With isClose it posts 30028 and drops the runnable reference without
     * releasing its engines. Otherwise it posts 20013 and, in driving guide mode, 30034 with data
     * 1.
     */
    public final void closeSpeak(boolean isClose) {
        // Posted rather than run directly, so the views are hidden on the handler's looper after
        // the current event has finished.
        mHandler.post(updateUIRunnable);
        MMKVUtils.putBoolean("initAlready", false);
        MMKVUtils.putString("speakstr", "");
        MMKVUtils.putString("user_speakstr", "");
        MMKVUtils.putInt("animationtype", 0);
        MMKVUtils.putString("tvTry1", "");
        strResult = "";
        if (mContext != null && mContext instanceof AppActivity) {
            ((AppActivity) mContext).setDealSkill(false);
        }
        XdParkApp.getInstance().setStep(0);
        setRLWaitAnimation(false);

        BusFactory.getBus().post(new EventCenter<Void>(20021));
        BusFactory.getBus().post(new EventCenter<Void>(20029));

        if (isClose) {
            BusFactory.getBus().post(new EventCenter<Void>(30028));
            wakeUpRunnable =  null;
        } else {
            BusFactory.getBus().post(new EventCenter<Void>(20013));
            if (mContext instanceof DemoDrivingActivity) {
                DemoDrivingActivity activity = (DemoDrivingActivity) mContext;
                if (activity.isGuideFragment) {
                    BusFactory.getBus().post(new EventCenter<>(30034, 1));
                }
            }
        }
    }

    /**
     * Kept as a single instance so onDestroy can remove pending posts of it by identity.
     */
    public Runnable updateUIRunnable = new Runnable() {
        @Override
        public void run() {
            hideSpeakView();
            hide();
        }
    };

    /**
     * Returns every sub-panel to GONE and pauses the three main animations. It also clears the
     * navigation flag and restores the default hint text, so the next show starts from a neutral
     * layout.
     */
    public final void hideSpeakView() {
        if (binding != null) {
            binding.rlSpeaklayout.setVisibility(View.GONE);
            binding.rlSpeakview.setVisibility(View.GONE);
            binding.llXiaoYiSpeak.setVisibility(View.GONE);
            binding.lottieAnimationSpeak.setVisibility(View.GONE);
            binding.llXiaoYiListener.setVisibility(View.GONE);
            binding.lottieAnimationListen.setVisibility(View.GONE);
            binding.llBottomView.setVisibility(View.GONE);
            binding.rlKzview.setVisibility(View.GONE);
            binding.rlNaviview.setVisibility(View.GONE);
            binding.rlNavdesView.setVisibility(View.GONE);
            binding.rlNavparkView.setVisibility(View.GONE);
            setIsShowNaviView(false);
            binding.lottieAnimationListen.pauseAnimation();
            binding.lottieAnimationSpeak.pauseAnimation();
            binding.lottieAnimationKz.pauseAnimation();

            binding.tvTry1.setText("试试“小武小武~” 语音唤醒我哟~");
            binding.ivAistop.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Shows the listening state. It returns early when the panel is not allowed, the session is
     * not active or the layout is not bound. The UI work is posted to the handler. When the
     * expanded panel is visible, only its animation changes; otherwise the small listening layout
     * is shown and all other sub-panels hidden.
     */
    public final void setWakeUpSuccessView(boolean isOpt, int type) {
        if (!isShowWakeUpView()) {
            return;
        }
        if (!MMKVUtils.getBoolean("initAlready", false)) {
            return;
        }
        if (binding == null) {
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (binding.rlKzview.getVisibility() == View.VISIBLE) {
                    loadAnimation(type);
                    playKzAnimation();
                    binding.ivAistop.setVisibility(View.INVISIBLE);

                } else {
                    binding.rlSpeaklayout.setVisibility(View.VISIBLE);
                    binding.rlSpeakview.setVisibility(View.VISIBLE);
                    binding.rlKzview.setVisibility(View.GONE);

                    binding.rlNaviview.setVisibility(View.GONE);
                    binding.rlNavdesView.setVisibility(View.GONE);
                    binding.rlNavparkView.setVisibility(View.GONE);

                    binding.llXiaoYiSpeak.setVisibility(View.GONE);
                    binding.lottieAnimationSpeak.setVisibility(View.GONE);

                    binding.llXiaoYiListener.setVisibility(View.VISIBLE);
                    binding.lottieAnimationListen.setVisibility(View.VISIBLE);
                    binding.llBottomView.setVisibility(View.VISIBLE);

                    binding.tvUserSpeakInfo.setVisibility(View.GONE);
                    binding.llInputVoice.setVisibility(View.GONE);
                    binding.pbLoading.setVisibility(View.GONE);


                    // isOpt true means standby: the "listening" label follows "initAlready", and
                    // the hint comes from MMKV "tvTry1" or a default. isOpt false plays the given
                    // animation type with the default hint.
                    showType = 1;
                    if (isOpt) {
                        LogUtils.e(TAG, "小图等待动画");

                        // "initAlready" is read again inside the posted runnable, because
                        // closeSpeak may clear it between the guard above and this run.
                        if (MMKVUtils.getBoolean("initAlready", false)) {
                            binding.tvAilistening.setVisibility(View.VISIBLE);
                        } else {
                            binding.tvAilistening.setVisibility(View.GONE);
                        }
                        loadListenAnimation(0);
                        playListenAnimation();
                        //先识别后唤醒，有没对话记录情况
                        String tvTry1 = MMKVUtils.getString("tvTry1", "");
                        if (!StringUtils.isEmpty(tvTry1)) {
                            binding.tvTry1.setText(tvTry1);
                        } else {
                            binding.tvTry1.setText("试试说“停车场”");
                        }
                    } else {
                        if (type == 4) {
                            LogUtils.e(TAG, "开始唤醒,小图开始说话动画");
                        }

                        binding.tvTry1.setText("试试说“停车场”");
                        binding.tvAilistening.setVisibility(View.VISIBLE);
                        LogUtils.e(TAG, "loadListenAnimation:" + type);
                        loadListenAnimation(type);
                        playListenAnimation();
                    }
                }
            }
        });
    }

    /**
     * Shows the plain navigation panel. It returns early when that panel is already marked as
     * shown in MMKV, when not in guide mode, when the session is not active or when the layout is
     * not bound. It sets isWakeUpTs so the first intermediate results do not restart the
     * raise-hand animation.
     */
    public final void setNaviWakeUpSuccessView(int type) {
        boolean isDectRoad = MMKVUtils.getBoolean("isShowNaviVoiceView", false);
        if (isDectRoad) {
            return;
        }

        if (!isShowNavView()) {
            return;
        }

        if (!MMKVUtils.getBoolean("initAlready", false)) {
            return;
        }
        if (binding == null) {
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                binding.rlSpeaklayout.setVisibility(View.VISIBLE);
                binding.rlSpeakview.setVisibility(View.GONE);
                binding.rlKzview.setVisibility(View.GONE);

                binding.rlNaviview.setVisibility(View.VISIBLE);
                binding.rlNavdesView.setVisibility(View.GONE);
                binding.rlNavparkView.setVisibility(View.GONE);
                setIsShowNaviView(true);

               if (type == 4) {
                    LogUtils.e(TAG, "Navi开始唤醒,小图开始说话动画");
                }
                isWakeUpTs = true;
                LogUtils.e(TAG, "loadListenAnimation:" + type);
                loadNaviListenAnimation(type);
               binding.lottieNaviAnimationListen.playAnimation();
            }
        });
    }

    /**
     * Same five-state machine as loadListenAnimation, applied to the plain navigation panel's
     * view; the release step also waits for isFinalResult.
     */
    public final void loadNaviListenAnimation(int type) {
        try {
            if (type == 0) { //待命状态
                binding.lottieNaviAnimationListen.cancelAnimation();
                binding.lottieNaviAnimationListen.setProgress(0);
                if (lottieWaiting != null) {
                    binding.lottieNaviAnimationListen.setComposition(lottieWaiting);
                }
                binding.lottieNaviAnimationListen.loop(false);
                isTsAnimated = false;
            } else if (type == 1) { //抬手状态
                if (!isWakeUpTs) {
                    LogUtils.e(TAG, "小图开始抬手");
                }
                binding.lottieNaviAnimationListen.cancelAnimation();
                binding.lottieNaviAnimationListen.setProgress(0);
                if (lottieTaiShou != null) {
                    binding.lottieNaviAnimationListen.setComposition(lottieTaiShou);
                }
                binding.lottieNaviAnimationListen.loop(false);
                binding.lottieNaviAnimationListen.setRepeatCount(0);// 播放的次数
                binding.lottieNaviAnimationListen.addAnimatorListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(@NonNull Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(@NonNull Animator animation) {
                        binding.lottieNaviAnimationListen.removeAnimatorListener(this);
                        LogUtils.e(TAG, "倾听onAnimationEnd");
                        loadNaviListenAnimation(2);
                        binding.lottieNaviAnimationListen.playAnimation();
                    }

                    @Override
                    public void onAnimationCancel(@NonNull Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(@NonNull Animator animation) {

                    }
                });
            } else if (type == 2) { //倾听状态
                binding.lottieNaviAnimationListen.cancelAnimation();
                binding.lottieNaviAnimationListen.setProgress(0);
                if (lottieQingTing != null) {
                    binding.lottieNaviAnimationListen.setComposition(lottieQingTing);
                }
                binding.lottieNaviAnimationListen.loop(true);
                binding.lottieNaviAnimationListen.setRepeatMode(ValueAnimator.RESTART);
                binding.lottieNaviAnimationListen.setRepeatCount(ValueAnimator.INFINITE);// 播放的次数
                isTsAnimated = false;
            } else if (type == 3) { //放手状态
                binding.lottieNaviAnimationListen.cancelAnimation();
                binding.lottieNaviAnimationListen.setProgress(0);
                if (lottieFangShou != null) {
                    binding.lottieNaviAnimationListen.setComposition(lottieFangShou);
                }
                binding.lottieNaviAnimationListen.loop(false);
                binding.lottieNaviAnimationListen.setRepeatCount(0);// 播放的次数
                binding.lottieNaviAnimationListen.addAnimatorListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(@NonNull Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(@NonNull Animator animation) {
                        if (!isFinalResult) {
                            return;
                        }
                        binding.lottieNaviAnimationListen.removeAnimatorListener(this);
                        LogUtils.e(TAG, "放手结束onAnimationEnd ");
                        if (mContext != null && mContext instanceof AppActivity &&
                                ((AppActivity) mContext).isDealSkill()) {
                            loadNaviListenAnimation(0);
                            binding.lottieNaviAnimationListen.playAnimation();
                        }
                    }

                    @Override
                    public void onAnimationCancel(@NonNull Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(@NonNull Animator animation) {

                    }
                });
            } else { //其他状态 说话状态
                binding.lottieNaviAnimationListen.cancelAnimation();
                binding.lottieNaviAnimationListen.setProgress(0);
                if (lottieSpeak != null) {
                    binding.lottieNaviAnimationListen.setComposition(lottieSpeak);
                }
                binding.lottieNaviAnimationListen.loop(true);
                binding.lottieNaviAnimationListen.setRepeatMode(ValueAnimator.RESTART);
                binding.lottieNaviAnimationListen.setRepeatCount(ValueAnimator.INFINITE);// 播放的次数
            }
            animationType = type;
            MMKVUtils.putInt("animationtype", type);
        } catch (Exception e) {
            LogUtils.d(TAG, "e:" + e.getMessage());
        }
    }

    /**
     * Shows the destination navigation panel. Entry 0 becomes the main card, and rows for entries
     * 1 and 2 appear below it. Each distance is measured live from Global.mLocation to the entry's
     * stored Baidu coordinates, so a null or non-numeric coordinate string throws inside the
     * posted runnable.
     */
    public final void setNaviDesView(int type) {
        if (!isShowNavView()) {
            return;
        }

        if (!MMKVUtils.getBoolean("initAlready", false)) {
            return;
        }
        if (binding == null) {
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                binding.rlSpeaklayout.setVisibility(View.VISIBLE);
                binding.rlSpeakview.setVisibility(View.GONE);
                binding.rlKzview.setVisibility(View.GONE);

                binding.rlNaviview.setVisibility(View.GONE);
                binding.rlNavdesView.setVisibility(View.VISIBLE);
                setIsShowNaviView(true);
                binding.rlNavparkView.setVisibility(View.GONE);

                // Type 4 shows the loading animation next to the speaking text;
                // setNaviDesPartialResultView hides it again once recognized text arrives.
                if (type == 4) {
                    LogUtils.e(TAG, "开始说话动画");
                    binding.lottieAnimationNavloading.setVisibility(View.VISIBLE);

                }
                binding.tvNavdesSpeaktxt.setText("小武正在说...");
                loadNaviDesListenAnimation(type);
                binding.lottieAnimationNavdesspeak.playAnimation();
                if (!StringUtils.isEmpty(selTypeParkPotInfoList)) {
                    binding.tvNavdesName.setText(selTypeParkPotInfoList.get(0).getParkpotname());
                    LatLng desLatlng = new LatLng(Double.valueOf(selTypeParkPotInfoList.get(0).getBaidula()), Double.valueOf(selTypeParkPotInfoList.get(0).getBaidulo()));
                    // The distance in metres is rounded, turned into an int through its decimal
                    // string and formatted. "km" is replaced before "m": for example "1.2km"
                    // becomes "1.2千米", and "850m" becomes "850米". In the other order "km" would
                    // turn into "k米".
                    long distance = Math.round(DistanceUtil.getDistance(Global.mLocation, desLatlng));
                    String distanceTxt = StringUtils.getDistance(Integer.parseInt("" + distance));
                    if (distanceTxt.contains("km")) {
                        distanceTxt = distanceTxt.replace("km", "千米");
                    }
                    if (distanceTxt.contains("m")) {
                        distanceTxt = distanceTxt.replace("m", "米");
                    }
                    binding.tvNavdesDistance.setText("距离我" + distanceTxt);

                    // Size 1 hides the list. Size 2 shows only the first row, filled from entry 1.
                    // Size 3 or more shows both rows, filled from entries 1 and 2.
                    if (selTypeParkPotInfoList.size() < 3) {
                        if (selTypeParkPotInfoList.size() == 1) {
                            binding.llNavdesInfo.setVisibility(View.GONE);
                        } else if (selTypeParkPotInfoList.size() == 2) {
                            binding.llNavdesInfo.setVisibility(View.VISIBLE);
                            binding.des0.rlDesinfoItem.setVisibility(View.VISIBLE);
                            binding.des1.rlDesinfoItem.setVisibility(View.GONE);
                            binding.des0.tvParkname.setText(selTypeParkPotInfoList.get(1).getParkpotname());
                            LatLng latLng0 = new LatLng(Double.valueOf(selTypeParkPotInfoList.get(1).getBaidula()), Double.valueOf(selTypeParkPotInfoList.get(1).getBaidulo()));
                            long distance0 = Math.round(DistanceUtil.getDistance(Global.mLocation, latLng0));
                            String distanceTxt0 = StringUtils.getDistance(Integer.parseInt("" + distance0));
                            if (distanceTxt0.contains("km")) {
                                distanceTxt0 = distanceTxt0.replace("km", "千米");
                            }
                            if (distanceTxt0.contains("m")) {
                                distanceTxt0 = distanceTxt0.replace("m", "米");
                            }
                            binding.des0.tvParkdistance.setText(distanceTxt0);
                        }
                    } else {
                        binding.llNavdesInfo.setVisibility(View.VISIBLE);
                        binding.des0.rlDesinfoItem.setVisibility(View.VISIBLE);
                        binding.des1.rlDesinfoItem.setVisibility(View.VISIBLE);

                        binding.des0.tvParkname.setText(selTypeParkPotInfoList.get(1).getParkpotname());
                        LatLng latLng0 = new LatLng(Double.valueOf(selTypeParkPotInfoList.get(1).getBaidula()), Double.valueOf(selTypeParkPotInfoList.get(1).getBaidulo()));
                        long distance0 = Math.round(DistanceUtil.getDistance(Global.mLocation, latLng0));
                        String distanceTxt0 = StringUtils.getDistance(Integer.parseInt("" + distance0));
                        if (distanceTxt0.contains("km")) {
                            distanceTxt0 = distanceTxt0.replace("km", "千米");
                        }
                        if (distanceTxt0.contains("m")) {
                            distanceTxt0 = distanceTxt0.replace("m", "米");
                        }
                        binding.des0.tvParkdistance.setText(distanceTxt0);


                        binding.des1.tvParkname.setText(selTypeParkPotInfoList.get(2).getParkpotname());
                        LatLng latLng1 = new LatLng(Double.valueOf(selTypeParkPotInfoList.get(2).getBaidula()), Double.valueOf(selTypeParkPotInfoList.get(2).getBaidulo()));
                        long distance1 = Math.round(DistanceUtil.getDistance(Global.mLocation, latLng1));
                        String distanceTxt1 = StringUtils.getDistance(Integer.parseInt("" + distance1));
                        if (distanceTxt1.contains("km")) {
                            distanceTxt1 = distanceTxt1.replace("km", "千米");
                        }
                        if (distanceTxt1.contains("m")) {
                            distanceTxt1 = distanceTxt1.replace("m", "米");
                        }
                        binding.des1.tvParkdistance.setText(distanceTxt1);
                    }
                }

            }
        });
    }

    /**
     * Same five-state machine, applied to the destination panel's speaking view.
     */
    public final void loadNaviDesListenAnimation(int type) {
        try {
            if (type == 0) { //待命状态
                binding.lottieAnimationNavdesspeak.cancelAnimation();
                binding.lottieAnimationNavdesspeak.setProgress(0);
                if (lottieWaiting != null) {
                    binding.lottieAnimationNavdesspeak.setComposition(lottieWaiting);
                }
                binding.lottieAnimationNavdesspeak.loop(false);
                isTsAnimated = false;
            } else if (type == 1) { //抬手状态
                if (!isWakeUpTs) {
                    LogUtils.e(TAG, "小图开始抬手");
                }
                binding.lottieAnimationNavdesspeak.cancelAnimation();
                binding.lottieAnimationNavdesspeak.setProgress(0);
                if (lottieTaiShou != null) {
                    binding.lottieAnimationNavdesspeak.setComposition(lottieTaiShou);
                }
                binding.lottieAnimationNavdesspeak.loop(false);
                binding.lottieAnimationNavdesspeak.setRepeatCount(0);// 播放的次数
                binding.lottieAnimationNavdesspeak.addAnimatorListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(@NonNull Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(@NonNull Animator animation) {
                        binding.lottieAnimationNavdesspeak.removeAnimatorListener(this);
                        LogUtils.e(TAG, "倾听onAnimationEnd");
                        loadNaviDesListenAnimation(2);
                        binding.lottieAnimationNavdesspeak.playAnimation();
                    }

                    @Override
                    public void onAnimationCancel(@NonNull Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(@NonNull Animator animation) {

                    }
                });
            } else if (type == 2) { //倾听状态
                binding.lottieAnimationNavdesspeak.cancelAnimation();
                binding.lottieAnimationNavdesspeak.setProgress(0);
                if (lottieQingTing != null) {
                    binding.lottieAnimationNavdesspeak.setComposition(lottieQingTing);
                }
                binding.lottieAnimationNavdesspeak.loop(true);
                binding.lottieAnimationNavdesspeak.setRepeatMode(ValueAnimator.RESTART);
                binding.lottieAnimationNavdesspeak.setRepeatCount(ValueAnimator.INFINITE);// 播放的次数
                isTsAnimated = false;
            } else if (type == 3) { //放手状态
                binding.lottieAnimationNavdesspeak.cancelAnimation();
                binding.lottieAnimationNavdesspeak.setProgress(0);
                if (lottieFangShou != null) {
                    binding.lottieAnimationNavdesspeak.setComposition(lottieFangShou);
                }
                binding.lottieAnimationNavdesspeak.loop(false);
                binding.lottieAnimationNavdesspeak.setRepeatCount(0);// 播放的次数
                binding.lottieAnimationNavdesspeak.addAnimatorListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(@NonNull Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(@NonNull Animator animation) {
                        if (!isFinalResult) {
                            return;
                        }
                        binding.lottieAnimationNavdesspeak.removeAnimatorListener(this);
                        LogUtils.e(TAG, "放手结束onAnimationEnd ");
                        if (mContext != null && mContext instanceof AppActivity &&
                                ((AppActivity) mContext).isDealSkill()) {
                            loadNaviDesListenAnimation(0);
                            binding.lottieAnimationNavdesspeak.playAnimation();
                        }
                    }

                    @Override
                    public void onAnimationCancel(@NonNull Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(@NonNull Animator animation) {

                    }
                });
            } else { //其他状态 说话状态
                binding.lottieAnimationNavdesspeak.cancelAnimation();
                binding.lottieAnimationNavdesspeak.setProgress(0);
                if (lottieSpeak != null) {
                    binding.lottieAnimationNavdesspeak.setComposition(lottieSpeak);
                }
                binding.lottieAnimationNavdesspeak.loop(true);
                binding.lottieAnimationNavdesspeak.setRepeatMode(ValueAnimator.RESTART);
                binding.lottieAnimationNavdesspeak.setRepeatCount(ValueAnimator.INFINITE);// 播放的次数
            }
            animationType = type;
            MMKVUtils.putInt("animationtype", type);
        } catch (Exception e) {
            LogUtils.d(TAG, "e:" + e.getMessage());
        }
    }

    /**
     * Shows the parking-lot navigation panel with the same layout rules as setNaviDesView.
     * Distances come from each entry's stored getDistance_local value instead of being measured,
     * and free-space counts are added.
     */
    public final void setNaviParkView(int type) {
        if (!isShowNavView()) {
            return;
        }
        if (!MMKVUtils.getBoolean("initAlready", false)) {
            return;
        }
        if (binding == null) {
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {

                binding.rlSpeaklayout.setVisibility(View.VISIBLE);
                binding.rlSpeakview.setVisibility(View.GONE);
                binding.rlKzview.setVisibility(View.GONE);

                binding.rlNaviview.setVisibility(View.GONE);
                binding.rlNavdesView.setVisibility(View.GONE);
                binding.rlNavparkView.setVisibility(View.VISIBLE);
                setIsShowNaviView(true);

               if (type == 4) {
                    LogUtils.e(TAG, "开始说话动画");
                    binding.lottieAnimationNavparkloading.setVisibility(View.VISIBLE);

                }

                binding.tvNavparkSpeaktxt.setText("小武正在说...");
                loadNaviParkListenAnimation(type);
                binding.lottieAnimationNavparkspeak.playAnimation();

                if (!StringUtils.isEmpty(selTypeParkPotInfoList)) {
                    binding.tvNavparkName.setText(selTypeParkPotInfoList.get(0).getParkpotname());

                    String distance = StringUtils.getDistance(selTypeParkPotInfoList.get(0).getDistance_local());
                    if (distance.contains("km")) {
                        distance = distance.replace("km", "千米");
                    }
                    if (distance.contains("m")) {
                        distance = distance.replace("m", "米");
                    }
                    binding.tvNavparkDistance.setText("距离我" + distance);
                    StringBuilder sb = new StringBuilder();
                    sb.append("空余位数: ");
                    sb.append(selTypeParkPotInfoList.get(0).getFreecount());
                    binding.tvNavparkFreecount.setText(sb.toString());

                    // Size 1 hides the rows, size 2 fills only the first row from entry 1, and
                    // size 3 or more fills both rows from entries 1 and 2.
                    if (selTypeParkPotInfoList.size() < 3) {
                        if (selTypeParkPotInfoList.size() == 1) {
                            binding.llNavparkInfo.setVisibility(View.GONE);
                        } else if (selTypeParkPotInfoList.size() == 2) {
                            binding.llNavparkInfo.setVisibility(View.VISIBLE);
                            binding.park0.rlParkinfoItem.setVisibility(View.VISIBLE);
                            binding.park1.rlParkinfoItem.setVisibility(View.GONE);

                            binding.park0.tvParkname.setText(selTypeParkPotInfoList.get(1).getParkpotname());
                            String distance0 = StringUtils.getDistance(selTypeParkPotInfoList.get(1).getDistance_local());
                            if (distance0.contains("km")) {
                                distance0 = distance0.replace("km", "千米");
                            }
                            if (distance0.contains("m")) {
                                distance0 = distance0.replace("m", "米");
                            }
                            binding.park0.tvParkdistance.setText(distance0);
                            StringBuilder sb0 = new StringBuilder();
                            sb0.append("空余泊位: ");
                            sb0.append(selTypeParkPotInfoList.get(1).getFreecount());
                            binding.park0.tvParkfreecount.setText(sb0.toString());

                        }
                    } else {
                        binding.llNavparkInfo.setVisibility(View.VISIBLE);
                        binding.park0.rlParkinfoItem.setVisibility(View.VISIBLE);
                        binding.park1.rlParkinfoItem.setVisibility(View.VISIBLE);

                        binding.park0.tvParkname.setText(selTypeParkPotInfoList.get(1).getParkpotname());
                        String distance0 = StringUtils.getDistance(selTypeParkPotInfoList.get(1).getDistance_local());
                        if (distance0.contains("km")) {
                            distance0 = distance0.replace("km", "千米");
                        }
                        if (distance0.contains("m")) {
                            distance0 = distance0.replace("m", "米");
                        }
                        binding.park0.tvParkdistance.setText(distance0);
                        StringBuilder sb0 = new StringBuilder();
                        sb0.append("空余泊位: ");
                        sb0.append(selTypeParkPotInfoList.get(1).getFreecount());
                        binding.park0.tvParkfreecount.setText(sb0.toString());


                        binding.park1.tvParkname.setText(selTypeParkPotInfoList.get(2).getParkpotname());
                        String distance1 = StringUtils.getDistance(selTypeParkPotInfoList.get(2).getDistance_local());
                        if (distance1.contains("km")) {
                            distance1 = distance1.replace("km", "千米");
                        }
                        if (distance1.contains("m")) {
                            distance1 = distance1.replace("m", "米");
                        }
                        binding.park1.tvParkdistance.setText(distance1);
                        StringBuilder sb1 = new StringBuilder();
                        sb1.append("空余泊位: ");
                        sb1.append(selTypeParkPotInfoList.get(2).getFreecount());
                        binding.park1.tvParkfreecount.setText(sb1.toString());
                    }
                }
            }
        });
    }

    /**
     * Same five-state machine, applied to the parking-lot panel's speaking view.
     */
    public final void loadNaviParkListenAnimation(int type) {
        try {
            if (type == 0) { //待命状态
                binding.lottieAnimationNavparkspeak.cancelAnimation();
                binding.lottieAnimationNavparkspeak.setProgress(0);
                if (lottieWaiting != null) {
                    binding.lottieAnimationNavparkspeak.setComposition(lottieWaiting);
                }
                binding.lottieAnimationNavparkspeak.loop(false);
                isTsAnimated = false;
            } else if (type == 1) { //抬手状态
                if (!isWakeUpTs) {
                    LogUtils.e(TAG, "小图开始抬手");
                }
                binding.lottieAnimationNavparkspeak.cancelAnimation();
                binding.lottieAnimationNavparkspeak.setProgress(0);
                if (lottieTaiShou != null) {
                    binding.lottieAnimationNavparkspeak.setComposition(lottieTaiShou);
                }
                binding.lottieAnimationNavparkspeak.loop(false);
                binding.lottieAnimationNavparkspeak.setRepeatCount(0);// 播放的次数
                binding.lottieAnimationNavparkspeak.addAnimatorListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(@NonNull Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(@NonNull Animator animation) {
                        binding.lottieAnimationNavparkspeak.removeAnimatorListener(this);
                        LogUtils.e(TAG, "倾听onAnimationEnd");
                        loadNaviParkListenAnimation(2);
                        binding.lottieAnimationNavparkspeak.playAnimation();
                    }

                    @Override
                    public void onAnimationCancel(@NonNull Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(@NonNull Animator animation) {

                    }
                });
            } else if (type == 2) { //倾听状态
                binding.lottieAnimationNavparkspeak.cancelAnimation();
                binding.lottieAnimationNavparkspeak.setProgress(0);
                if (lottieQingTing != null) {
                    binding.lottieAnimationNavparkspeak.setComposition(lottieQingTing);
                }
                binding.lottieAnimationNavparkspeak.loop(true);
                binding.lottieAnimationNavparkspeak.setRepeatMode(ValueAnimator.RESTART);
                binding.lottieAnimationNavparkspeak.setRepeatCount(ValueAnimator.INFINITE);// 播放的次数
                isTsAnimated = false;
            } else if (type == 3) { //放手状态
                binding.lottieAnimationNavparkspeak.cancelAnimation();
                binding.lottieAnimationNavparkspeak.setProgress(0);
                if (lottieFangShou != null) {
                    binding.lottieAnimationNavparkspeak.setComposition(lottieFangShou);
                }
                binding.lottieAnimationNavparkspeak.loop(false);
                binding.lottieAnimationNavparkspeak.setRepeatCount(0);// 播放的次数
                binding.lottieAnimationNavparkspeak.addAnimatorListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(@NonNull Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(@NonNull Animator animation) {
                        if (!isFinalResult) {
                            return;
                        }
                        binding.lottieAnimationNavparkspeak.removeAnimatorListener(this);
                        LogUtils.e(TAG, "放手结束onAnimationEnd ");
                        if (mContext != null && mContext instanceof AppActivity &&
                                ((AppActivity) mContext).isDealSkill()) {
                            loadNaviParkListenAnimation(0);
                            binding.lottieAnimationNavparkspeak.playAnimation();
                        }
                    }

                    @Override
                    public void onAnimationCancel(@NonNull Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(@NonNull Animator animation) {

                    }
                });
            } else {
                binding.lottieAnimationNavparkspeak.cancelAnimation();
                binding.lottieAnimationNavparkspeak.setProgress(0);
                if (lottieSpeak != null) {
                    binding.lottieAnimationNavparkspeak.setComposition(lottieSpeak);
                }
                binding.lottieAnimationNavparkspeak.loop(true);
                binding.lottieAnimationNavparkspeak.setRepeatMode(ValueAnimator.RESTART);
                binding.lottieAnimationNavparkspeak.setRepeatCount(ValueAnimator.INFINITE);// 播放的次数
            }
            animationType = type;
            MMKVUtils.putInt("animationtype", type);
        } catch (Exception e) {
            LogUtils.d(TAG, "e:" + e.getMessage());
        }
    }

    /**
     * Shows the speaking state. When the expanded panel is visible, it plays type 4 there, stops
     * the wait animation, shows the stop button and refreshes the chat. Otherwise it shows the
     * small speaking layout. showType and "animationtype" are set at once, before the posted UI
     * work runs.
     */
    public final void setSpeakView() {
        if (!isShowWakeUpView()) {
            return;
        }
        if (!MMKVUtils.getBoolean("initAlready", false)) {
            return;
        }
        if (binding == null) {
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (binding.rlKzview.getVisibility() == View.VISIBLE) {
                    loadAnimation(4);
                    playKzAnimation();
                    setRLWaitAnimation(false);
                    binding.ivAistop.setVisibility(View.VISIBLE);
                    refreshTbAdapter();
                } else {
                    binding.rlSpeaklayout.setVisibility(View.VISIBLE);
                    binding.rlSpeakview.setVisibility(View.VISIBLE);
                    binding.rlKzview.setVisibility(View.GONE);

                    binding.rlNaviview.setVisibility(View.GONE);
                    binding.rlNavdesView.setVisibility(View.GONE);
                    binding.rlNavparkView.setVisibility(View.GONE);

                    binding.llXiaoYiSpeak.setVisibility(View.VISIBLE);
                    binding.lottieAnimationSpeak.playAnimation();
                    binding.lottieAnimationSpeak.setVisibility(View.VISIBLE);
                    binding.llXiaoYiListener.setVisibility(View.GONE);
                    binding.lottieAnimationListen.setVisibility(View.GONE);
                    binding.llBottomView.setVisibility(View.GONE);
                }
            }
        });
        showType = 2;
        MMKVUtils.putInt("animationtype", 4);
    }

    /**
     * Switches to the expanded panel and replays the current animationType in its view. Adapter
     * and layout manager are created again on every call. Listeners and the refresh view creator
     * are added only the first time a given list instance is seen, so repeated expands do not
     * stack them. History is then reloaded from storage and shown. mContext must be an AppActivity
     * because initHistroyData casts it.
     */
    public final void setShowBigView() {
        showBigView();
        LogUtils.e(TAG, "大图,播放小图相对应的动画");
        loadAnimation(animationType);
        playKzAnimation();
        boolean isNewList = myList != binding.pullList;
        myList = binding.pullList;
        tbAdapter = new ChatRecyclerAdapter(mContext);
        linearLayoutManager = new SpeedyLinearLayoutManager(mContext, 100);
        myList.setLayoutManager(linearLayoutManager);
        myList.setItemAnimator(new SlideInOutBottomItemAnimator(myList));
        myList.setAdapter(tbAdapter);

        myList.setOnPullToRefreshListener(new PullToRefreshRecyclerView.PullToRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh is enabled but stops at once; no older history is loaded.
                myList.stopRefresh();
            }

            @Override
            public void onLoad() {

            }
        });
        //Set a Recyclerview screen slide monitor and stop sliding or switch to normal mode
        if (isNewList) {
            myList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);

                    //接触滑动
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // The scroll is stopped once scrolling has returned to the idle state.
                        recyclerView.stopScroll();
                    }

                }


            });
        }

        myList.setRefreshEnable(true);
        if (isNewList) {
            myList.addRefreshViewCreator(new DefaultRefreshView());
        }
        myList.setLoadEnable(false);

        initHistroyData();

        if (!StringUtils.isEmpty(customerMessageArrayList)) {
            refreshTbAdapter();
        }
    }

    /**
     * Collapses the expanded panel and rebuilds the small panel that matches showType: listening
     * with the current animationType for 1, speaking for 2. Each is rebuilt only if its view is
     * currently GONE.
     */
    public final void setSuoXiaoView() {
        if (binding == null) {
            return;
        }
        if (binding.rlKzview.getVisibility() == View.VISIBLE) {
            binding.rlKzview.setVisibility(View.GONE);
        }
        if (showType == 1) {
            if (binding.llXiaoYiListener.getVisibility() == View.GONE) {
                setWakeUpSuccessView(false, animationType);
            }
        } else if (showType == 2) {
            if (binding.llXiaoYiSpeak.getVisibility() == View.GONE) {
                setSpeakView();
            }
        }
    }

    /**
     * Makes the expanded chat view the only visible sub-panel inside the speak layout; animation
     * and list setup are done by setShowBigView.
     */
    public final void showBigView() {
        if (binding == null) {
            return;
        }
        binding.rlSpeaklayout.setVisibility(View.VISIBLE);
        binding.rlSpeakview.setVisibility(View.GONE);
        binding.rlKzview.setVisibility(View.VISIBLE);

        binding.llXiaoYiSpeak.setVisibility(View.GONE);
        binding.lottieAnimationSpeak.setVisibility(View.GONE);

        binding.llXiaoYiListener.setVisibility(View.GONE);
        binding.lottieAnimationListen.setVisibility(View.GONE);
        binding.llBottomView.setVisibility(View.GONE);
    }

    /**
     * Appends the last assistant text stored in "speakstr" as a chat message and saves the list;
     * an empty value adds nothing. The greeting sets showType 1 and any other text sets 2. Each
     * call appends a message, so every wake adds another greeting entry.
     */
    public final void bindChatFromMessage() {
        String streakword =  MMKVUtils.getString("speakstr", "");
        if (StringUtils.isEmpty(streakword)) {
            return;
        }
        if (streakword.equals("您好，我在")) {
            showType = 1;
        } else {
            showType = 2;
        }
        CustomerMessage customerMessage = new CustomerMessage(streakword, 0, true);
        customerMessageArrayList.add(customerMessage);
        LogUtils.e(TAG, "bindChatFromMessage:" + streakword);
        storeChatMessage();

    }

    /**
     * The adapter gets the list itself, not a copy, and redraws fully. The scroll to the last item
     * is posted so it runs after the list has laid out its new rows.
     */
    public final void refreshTbAdapter() {
        if (tbAdapter != null) {
            tbAdapter.setData(customerMessageArrayList);
            tbAdapter.notifyDataSetChanged();
            myList.post(new Runnable() {
                @Override
                public void run() {
                    myList.moveSmoothToPosition(tbAdapter.getItemCount() - 1); //滑动到最后一项
                }
            });
        }
    }


    /**
     * Clears the list and reloads it from JSON stored under "chatmessage" plus the user's mobile
     * number. Restored messages have animation turned off so they don't animate in again. When
     * nothing is stored, histryMessageArrayList keeps whatever it held before. mContext must be an
     * AppActivity.
     */
    public final void  initHistroyData() {
        customerMessageArrayList.clear();
        String string = MMKVUtils.getString("chatmessage" + ((AppActivity) mContext).getUserMobile() , "");
        if (!StringUtils.isEmpty(string)) {
            histryMessageArrayList = (ArrayList<CustomerMessage>) JsonUtil.json2Any(string, new TypeToken<List<CustomerMessage>>() {}.getType());
        }
        if (!StringUtils.isEmpty(histryMessageArrayList)) {
            for (CustomerMessage tb : histryMessageArrayList) {
                tb.setAnimation(false);
            }
            customerMessageArrayList.addAll(histryMessageArrayList);
        }
    }

    /**
     * Serializes the whole list with Gson and overwrites the per-user key that initHistroyData
     * reads.
     */
    public final void storeChatMessage() {
        Gson gson = new Gson();
        String json = gson.toJson(customerMessageArrayList);
        MMKVUtils.putString("chatmessage"  + ((AppActivity) mContext).getUserMobile(), json);
    }


    /**
     * Partial results keep rewriting the same user message while it is the last item. Once another
     * message is appended, for example an assistant reply, the next result starts a new one. Only
     * a final result is saved. For example, partials "停" and "停车" followed by the final "停车场"
     * leave one message reading "停车场", saved once.
     */
    public final void bindChatToMessage() {
        if (StringUtils.isEmpty(strResult)) {
            return;
        }
        showType = 1;
        LogUtils.e(TAG, "bindChatToMessage:" + strResult);
        CustomerMessage customerMessage = customerMessageArrayList.isEmpty() ? null : customerMessageArrayList.get(customerMessageArrayList.size() - 1);
        if (customerMessage != null && customerMessage == newMessage) {
            customerMessage.setMessage(strResult);
        } else {
            CustomerMessage customerMsg = new CustomerMessage(strResult, 1, false);
            customerMessageArrayList.add(customerMsg);
            newMessage = customerMsg;
        }
        if (isFinalResult) {
            storeChatMessage();
        }

    }


    /**
     * Shows recognized text, where type 1 is intermediate and 3 is final. A final result clears
     * isWakeUpTs. Empty text changes nothing else. With the expanded panel visible, the chat is
     * refreshed, raise-hand plays once per listening phase and release plays on the final result.
     * Otherwise the text replaces the small panel's hint and the same animations play in the
     * listening view.
     */
    public final void setPartialResultView(String s, int type) {
        if (binding == null) {
            return;
        }
        if (type == 3) {
            isWakeUpTs = false;
        }
        if (!StringUtils.isEmpty(s)) {
            strResult = s;
            //小图 大图有自己的显示逻辑
            bindChatToMessage();
            if (binding.rlKzview.getVisibility() == View.VISIBLE) {
                refreshTbAdapter();
                // While the wake greeting state holds, intermediate results update the text but
                // leave the current animation running.
                if (isWakeUpTs && type == 1) return;
                if (type == 1) {
                    if (!isTsAnimated) {
                        LogUtils.e(TAG, "大图开始抬手");
                        loadAnimation(type);
                        playKzAnimation();
                        isTsAnimated = true;
                    }
                } else if (type == 3) {
                    LogUtils.e(TAG, "用户讲完话后大图放手");
                    loadAnimation(type);
                    playKzAnimation();

                }
            } else {
                binding.tvTry1.setText(s);
                if (isWakeUpTs && type == 1) return;
                if (type == 1) {
                    if (!isTsAnimated) {
                        loadListenAnimation(type);
                        playListenAnimation();
                        isTsAnimated = true;
                    }
                } else if (type == 3) {
                    LogUtils.e(TAG, "用户讲完话后放手:loadListenAnimation" + type);
                    loadListenAnimation(type);
                    playListenAnimation();
                }
            }
        }
    }

    /**
     * Same flow as setPartialResultView, but the small-panel side hides the plain navigation
     * panel's "listening" label and writes the text where the position is shown.
     */
    public final void setNaviPartialResultView(String s, int type) {
        if (binding == null) {
            return;
        }
        if (type == 3) {
            isWakeUpTs = false;
        }
        if (!StringUtils.isEmpty(s)) {
            strResult = s;
            bindChatToMessage();

            if (binding.rlKzview.getVisibility() == View.VISIBLE) {
                refreshTbAdapter();
                if (isWakeUpTs && type == 1) return;
                if (type == 1) {
                    if (!isTsAnimated) {
                        LogUtils.e(TAG, "大图开始抬手");
                        loadAnimation(type);
                        playKzAnimation();
                        isTsAnimated = true;
                    }
                } else if (type == 3) {
                    LogUtils.e(TAG, "用户讲完话后大图放手");
                    loadAnimation(type);
                    playKzAnimation();

                }
            } else {
                binding.tvNaviAilistening.setVisibility(View.GONE);
                binding.tvNaviPosition.setText(s);
                if (isWakeUpTs && type == 1) return;
                if (type == 1) {
                    if (!isTsAnimated) {
                        loadNaviListenAnimation(type);
                        binding.lottieNaviAnimationListen.playAnimation();
                        isTsAnimated = true;
                    }
                } else if (type == 3) {
                    LogUtils.e(TAG, "用户讲完话后放手:loadListenAnimation" + type);
                    loadNaviListenAnimation(type);
                    binding.lottieNaviAnimationListen.playAnimation();

                }
            }
        }
    }

    /**
     * Same flow, with the small-panel side on the destination panel: the loading animation is
     * hidden and the text replaces the speaking caption.
     */
    public final void setNaviDesPartialResultView(String s, int type) {
        if (binding == null) {
            return;
        }
        if (type == 3) {
            isWakeUpTs = false;
        }
        if (!StringUtils.isEmpty(s)) {
            strResult = s;
            bindChatToMessage();

            if (binding.rlKzview.getVisibility() == View.VISIBLE) {
                refreshTbAdapter();
                if (isWakeUpTs && type == 1) return;
                if (type == 1) {
                    if (!isTsAnimated) {
                        LogUtils.e(TAG, "大图开始抬手");
                        loadAnimation(type);
                        playKzAnimation();
                        isTsAnimated = true;
                    }
                } else if (type == 3) {
                    LogUtils.e(TAG, "用户讲完话后大图放手");
                    loadAnimation(type);
                    playKzAnimation();
                }
            } else {
                binding.lottieAnimationNavloading.setVisibility(View.GONE);
                binding.tvNavdesSpeaktxt.setText(s);
                if (isWakeUpTs && type == 1) return;
                if (type == 1) {
                    if (!isTsAnimated) {
                        loadNaviDesListenAnimation(type);
                        binding.lottieAnimationNavdesspeak.playAnimation();

                        isTsAnimated = true;
                    }
                } else if (type == 3) {
                    LogUtils.e(TAG, "用户讲完话后放手:loadListenAnimation" + type);
                    loadNaviDesListenAnimation(type);
                    binding.lottieAnimationNavdesspeak.playAnimation();
                }
            }
        }
    }

    /**
     * Same flow, with the small-panel side on the parking-lot panel.
     */
    public final void setNaviParkPartialResultView(String s, int type) {
        if (binding == null) {
            return;
        }
        if (type == 3) {
            isWakeUpTs = false;
        }
        if (!StringUtils.isEmpty(s)) {
            strResult = s;
            bindChatToMessage();

            if (binding.rlKzview.getVisibility() == View.VISIBLE) {
                refreshTbAdapter();
                if (isWakeUpTs && type == 1) return;
                if (type == 1) {
                    if (!isTsAnimated) {
                        LogUtils.e(TAG, "大图开始抬手");
                        loadAnimation(type);
                        playKzAnimation();
                        isTsAnimated = true;
                    }
                } else if (type == 3) {
                    LogUtils.e(TAG, "用户讲完话后大图放手");
                    loadAnimation(type);
                    playKzAnimation();
                }
            } else {
                binding.lottieAnimationNavparkloading.setVisibility(View.GONE);
                binding.tvNavparkSpeaktxt.setText(s);
                if (isWakeUpTs && type == 1) return;
                if (type == 1) {
                    if (!isTsAnimated) {
                        loadNaviParkListenAnimation(type);
                        binding.lottieAnimationNavparkspeak.playAnimation();
                        isTsAnimated = true;
                    }
                } else if (type == 3) {
                    LogUtils.e(TAG, "用户讲完话后放手:loadListenAnimation" + type);
                    loadNaviParkListenAnimation(type);
                    binding.lottieAnimationNavparkspeak.playAnimation();
                }
            }
        }
    }



    /**
     * Shows and plays, or hides and pauses, the waiting overlay shown between a final result and
     * the reply.
     */
    public final void setRLWaitAnimation(boolean isStart) {
        if (binding == null) {
            return;
        }
        if (isStart) {
            binding.rlAiWait.setVisibility(View.VISIBLE);
            binding.lottieAnimationWait.playAnimation();
        } else {
            binding.rlAiWait.setVisibility(View.GONE);
            binding.lottieAnimationWait.pauseAnimation();
        }
    }


    // 点击监听
    public final void setRxViewClickListener(View... views) {
        // Each view gets its own click subscription through RxViewAction.clickNoDouble with 500.
        // Close controls end the conversation and remove the window, expand controls open the chat
        // panel and shrink controls collapse it. The stop button clears the session keys and posts
        // 20021, 20029 and 20013, but unlike closeSpeak it leaves the skill flag, the app step and
        // "tvTry1" as they are.
        for (final View view : views) {
            RxViewAction.clickNoDouble(view, 500)
                    .subscribe(o -> {
                        if (view == binding.ivCloseListener ||
                                view == binding.rlCloseListener ||
                                view == binding.rlClosekz ||
                                view == binding.ivClosekz ||
                                view == binding.rlClosespeak ||
                                view == binding.ivClosespeak ||
                                view == binding.rlNaviCloseListener ||
                                view == binding.ivNaviCloseListener ||
                                view == binding.rlNavdesClosespeak ||
                                view == binding.ivNavdesClosespeak ||
                                view == binding.rlNavparkClosespeak ||
                                view == binding.ivNavparkClosespeak) {
                            closeSpeak(false);
                            // Removes the window right away; the hide inside closeSpeak is only
                            // posted and runs later.
                            hide();
                        } else if (view == binding.rlKuozhan ||
                                view == binding.ivKuozhan ||
                                view == binding.rlSpeakKuozhan ||
                                view == binding.ivSpeakKuozhan) {
                            setShowBigView();
                        } else if (view == binding.rlSpeakSuoxiao ||
                                view == binding.ivSpeakSuoxiao)  {
                            setSuoXiaoView();
                        } else if (view == binding.ivAistop) {
                                mHandler.post(updateUIRunnable);
                                MMKVUtils.putBoolean("initAlready", false);
                                MMKVUtils.putString("speakstr", "");
                                MMKVUtils.putString("user_speakstr", "");
                                MMKVUtils.putInt("animationtype", 0);
                                strResult = "";
                                BusFactory.getBus().post(new EventCenter<Void>(20021));
                                BusFactory.getBus().post(new EventCenter<Void>(20029));
                                BusFactory.getBus().post(new EventCenter<Void>(20013));
                            binding.ivAistop.setVisibility(View.INVISIBLE);
                        }
                    });
        }
    }

    @Override
    public void onDestroy() {
        // Teardown order: detach the window, drop the view, cancel pending handler work, release
        // the engines, stop receiving events, then post 20030 if the host is MainActivity.
        hide();
        if (mTopView != null) {
            mTopView = null;
        }
        if (mHandler != null) {
            mHandler.removeCallbacks(updateUIRunnable);
            // With a null token, removeCallbacksAndMessages removes all callbacks and messages,
            // including the plain obtainMessage() retries that carry a null obj.
            mHandler.removeCallbacksAndMessages(null);
        }
        releaseEngines();
        BusFactory.getBus().unregister(this);
        if (mContext != null && mContext instanceof MainActivity) {
            BusFactory.getBus().post(new EventCenter<Void>(20030));
        }
    }

    /** Releases the speech engines of the current WakeUpRunnable, if any. */
    private void releaseEngines() {
        // Each engine is released separately when present. The field itself is kept.
        if (wakeUpRunnable != null) {
            if (wakeUpRunnable.getmSpeechSynthesizer() != null) {
                wakeUpRunnable.getmSpeechSynthesizer().release();
            }
            if (wakeUpRunnable.getMyRecognizer() != null) {
                wakeUpRunnable.getMyRecognizer().release();
            }
            if (wakeUpRunnable.getMyWakeup() != null) {
                wakeUpRunnable.getMyWakeup().release();
            }
        }
    }

    /**
     * MAIN thread mode delivers every event on the main thread, so the handlers below can touch
     * views directly. Null events are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter event) {
        if (event != null) {
            onEventComming(event);
        }
    }

    public void onEventComming(EventCenter eventCenter) {
        switch (eventCenter.getEventCode()) {
            // Changes the host activity without moving the window.
            case 20028:
                mContext = (BaseActivity) eventCenter.getData();
                break;
            case 20009:
                // The data is an optional boolean; when it is absent the conversation closes
                // without the isClose extras.
                boolean isClose = false;
                if (eventCenter.getData() != null) {
                    isClose = (boolean) eventCenter.getData();
                }
                closeSpeak(isClose);
                break;
            case 20005:
                if (binding != null) {
                    // Passes the integer payload to the volume line view.
                    int ve = (int) eventCenter.getData();
                    binding.voicLine.setVolume(ve);
                }
                break;
            case 20006:
                // Intermediate recognition text. When the panel is allowed, guide mode sends it to
                // whichever navigation panel is visible, and nothing happens if none is. Otherwise
                // it goes to the small or expanded panel. When the panel is not allowed it is
                // forwarded as 30012.
                String strIntermediateResult = (String) eventCenter.getData();
                isFinalResult = false;
                if (isShowWakeUpView() ) {
                    if (isShowNavView()) {
                        if (binding.rlNaviview.getVisibility() == View.VISIBLE) {
                            setNaviPartialResultView(strIntermediateResult, 1);
                        } else if (binding.rlNavparkView.getVisibility() == View.VISIBLE) {
                            setNaviParkPartialResultView(strIntermediateResult, 1);
                        } else if (binding.rlNavdesView.getVisibility() == View.VISIBLE) {
                            setNaviDesPartialResultView(strIntermediateResult, 1);
                        }
                    } else {
                        setPartialResultView(strIntermediateResult, 1);
                    }
                } else {
                    BusFactory.getBus().post(new EventCenter<>(30012, strIntermediateResult));
                }
                break;
            case 20007:
                // Final recognition result, also stored as "user_speakstr" so setAnimationView can
                // show it again after the panel moves.
                speak_keyword = (String) eventCenter.getData();
                LogUtils.e(TAG , "识别最终结果:" + speak_keyword);
                MMKVUtils.putString("user_speakstr", speak_keyword);

                isFinalResult = true;
                // An empty result posts 20010 with a message and 20013, hides the panel and
                // returns before the skill event is posted.
                if (StringUtils.isEmpty(speak_keyword)) {
                    BusFactory.getBus().post(new EventCenter<>(20010, "未识别到说话"));
                    BusFactory.getBus().post(new EventCenter<Void>(20013));
                    mHandler.post(updateUIRunnable);
                    return;
                }

                // Otherwise, when the panel is allowed and bound, the text and loader are shown,
                // the final-result animation is routed like 20006, and the wait overlay starts.
                // When the panel is not allowed the text is forwarded as 30029. In both cases a
                // skill run is requested.
                if (isShowWakeUpView()) {
                    if (binding != null) {
                        binding.tvUserSpeakInfo.setText(speak_keyword);
                        binding.pbLoading.setVisibility(View.VISIBLE);

                        if (isShowNavView()) {
                            if (binding.rlNaviview.getVisibility() == View.VISIBLE) {
                                setNaviPartialResultView(speak_keyword, 3);
                            } else if (binding.rlNavparkView.getVisibility() == View.VISIBLE) {
                                setNaviParkPartialResultView(speak_keyword, 3);
                            } else if (binding.rlNavdesView.getVisibility() == View.VISIBLE) {
                                setNaviDesPartialResultView(speak_keyword, 3);
                            }
                        } else {
                            setPartialResultView(speak_keyword, 3);
                        }

                        setRLWaitAnimation(true);
                        LogUtils.e(TAG, "大图等待onAnimationEnd" );
                    }
                } else {
                    BusFactory.getBus().post(new EventCenter<>(30029, speak_keyword));
                }

                postEventBusDEALSKILL();
                break;
            case 20019:
                // In guide mode with the navigation voice view already shown, the visible
                // navigation panel goes back to standby. The plain panel's text depends on
                // isRecommdByNav.
                boolean isShowNaviView = MMKVUtils.getBoolean("isShowNaviVoiceView", false);
                if (isShowNavView() && isShowNaviView) {
                    if (binding.rlNaviview.getVisibility() == View.VISIBLE) {
                        LogUtils.e(TAG, "Nav图等待动画");
                        if (XdParkApp.getInstance().isRecommdByNav()) {
                            binding.tvNaviAilistening.setVisibility(View.GONE);
                            binding.tvNaviPosition.setText("小武正在听...");
                        } else {
                            binding.tvNaviAilistening.setVisibility(View.VISIBLE);
                            binding.tvNaviPosition.setText("“目的地”");
                        }

                        loadNaviListenAnimation(0);
                        binding.lottieNaviAnimationListen.playAnimation();
                    } else if (binding.rlNavparkView.getVisibility() == View.VISIBLE) {
                        LogUtils.e(TAG, "Nav有停车场图等待动画");

                        binding.lottieAnimationNavparkloading.setVisibility(View.GONE);
                        binding.tvNavparkSpeaktxt.setText("小武正在听...");

                        loadNaviParkListenAnimation(0);
                        binding.lottieAnimationNavparkspeak.playAnimation();
                    } else if (binding.rlNavdesView.getVisibility() == View.VISIBLE) {
                        LogUtils.e(TAG, "Nav有目的地图等待动画");

                        binding.lottieAnimationNavloading.setVisibility(View.GONE);
                        binding.tvNavdesSpeaktxt.setText("小武正在听...");

                        loadNaviDesListenAnimation(0);
                        binding.lottieAnimationNavdesspeak.playAnimation();
                    }
                } else {
                    // Otherwise the payload is a boolean. false starts a fresh wake with the
                    // greeting. true moves to the standby listening view unless the last spoken
                    // text is the greeting.
                    Boolean isShow = (boolean) eventCenter.getData();
                    BusFactory.getBus().post(new EventCenter<Void>(30042));

                    if (!isShow) {

                        MMKVUtils.putBoolean("initAlready", true);
                        showWakeUpView();
                    } else {
                        if (!MMKVUtils.getString("speakstr", "").equals("您好，我在")) {
                            setWakeUpSuccessView(isShow, 0);
                        }
                    }
                }
                break;
            case 20023:
                // History is reloaded first, even when the method then returns. The condition
                // reads as (bound and expanded visible) or panel not allowed, and it is checked
                // against the previous mContext, before the assignment below.
                initHistroyData();
                if (binding != null && binding.rlKzview.getVisibility() == View.VISIBLE || !isShowWakeUpView()) {
                    return;
                }
                // Attaches the panel to the activity in the payload: it is created if closed, or
                // moved if currently shown on another activity.
                mContext = (BaseActivity) eventCenter.getData();
                if (mContext != null) {
                    if (isCloseView()) {
                        addWakeUpView();
                    } else {
                        if (mOldContent != mContext) {
                            show(mContext);
                        }
                    }
                }
                break;
            case 20020:
                // Speaking reply. 30027 is posted unless "bdnavtts" is set. When the panel is
                // allowed, "speakstr" is appended to the chat and the panel is created if needed
                // with its stored animation type. Guide mode then shows the speaking state in the
                // plain, parking-lot (selectType 1) or destination panel, depending on whether a
                // list is stored; otherwise setSpeakView runs. When the panel is not allowed,
                // 30030 is posted unless "bdnavtts" is set.
                if (!MMKVUtils.getBoolean("bdnavtts", false)) {
                    BusFactory.getBus().post(new EventCenter<Void>(30027));
                }
                if (isShowWakeUpView()) {
                    bindChatFromMessage();
                    if (isCloseView()) {
                        animationType = MMKVUtils.getInt("animationtype");
                        addWakeUpView();
                    }
                    if (isShowNavView()) {
                        boolean isHasSelParkPot = getSelTypParkPotList();
                        if (!isHasSelParkPot) {
                            binding.tvNaviAilistening.setVisibility(View.GONE);
                            binding.tvNaviPosition.setText("小武正在说...");
                            LogUtils.e(TAG, "loadListenAnimation:" + 4);
                            loadNaviListenAnimation(4);
                            binding.lottieNaviAnimationListen.playAnimation();
                        } else {
                            if (selectType == 1) {
                                setNaviParkView(4);
                            } else {
                                setNaviDesView(4);
                            }
                        }
                    } else {
                        setSpeakView();
                    }
                } else {
                    if (MMKVUtils.getBoolean("bdnavtts", false)) {
                        return;
                    }
                    BusFactory.getBus().post(new EventCenter<Void>(30030));
                }

                break;

            case 20022:
                // Rebuilds the speech runnable and its engines through serviceBody.
                serviceBody();
                break;

            case 30013:
                // Starts raise-hand once per listening phase, in the expanded or small listening
                // view. The navigation panels are not handled here.
                if (binding == null) {return;}
                if (!isTsAnimated) {
                    if (binding.rlKzview.getVisibility() == View.VISIBLE) {
                        loadAnimation(1);
                        playKzAnimation();
                        isTsAnimated = true;
                    } else {
                        loadListenAnimation(1);
                        playListenAnimation();
                        isTsAnimated = true;
                    }
                }
                break;

            case 30014:
                // Hides the sub-panels and removes the window.
                mHandler.post(updateUIRunnable);
                break;

            case 30011:
                // Stores the hint that setWakeUpSuccessView shows in standby.
                MMKVUtils.putString("tvTry1", (String) eventCenter.getData());
                break;

            case 30019:
                // Returns the visible panel's animation to standby: expanded first, then
                // navigation in guide mode, otherwise the small listening view.
                if (binding == null) {return;}
                if (binding.rlKzview.getVisibility() == View.VISIBLE) {
                    loadAnimation(0);
                    playKzAnimation();
                } else {

                    if (isShowNavView()) {
                        loadNaviListenAnimation(0);
                        binding.lottieNaviAnimationListen.playAnimation();
                    } else {
                        loadListenAnimation(0);
                        playListenAnimation();
                    }
                }
                break;

            case 30026:
                // Same guard as 20023. When the payload is a search activity, the conversation is
                // closed. When the panel is attached to another activity it moves there. When it
                // is attached to the same activity, or closed, hide runs. A null payload only
                // clears mContext.
                if (binding != null && binding.rlKzview.getVisibility() == View.VISIBLE || !isShowWakeUpView()) {
                    return;
                }
                BaseActivity activity = (BaseActivity) eventCenter.getData();
                mContext = activity;
                if (activity instanceof ParkingSearchActivity || activity instanceof ChargeSearchActivity) {
                    closeSpeak(false);
                    return;
                }
                if (activity != null) {
                    if (!isCloseView() && mContext != mOldContent) {
                        show(mContext);
                        return;
                    }
                    hide();
                }
                break;

            case 30015:
                // Opens directly in expanded mode. The session is marked active and the greeting
                // is spoken if an engine exists, then the speaking state is shown in the chat with
                // the greeting appended. The layout must already be bound, because setShowBigView
                // uses binding without a check.
                MMKVUtils.putBoolean("initAlready", true);
                BusFactory.getBus().post(new EventCenter<Void>(30042));
                if (wakeUpRunnable != null && wakeUpRunnable.getmSpeechSynthesizer() != null) {
                    String speakwake = "您好，我在";
                    MMKVUtils.putString("speakstr", speakwake);
                    wakeUpRunnable.getmSpeechSynthesizer().speak(speakwake);
                }
                animationType = 4;
                setShowBigView();
                bindChatFromMessage();
                refreshTbAdapter();
                break;

            case 30016:
                // Collapses to the small panel, as the shrink buttons do.
                setSuoXiaoView();
                break;
        }
    }

    /**
     * Clears the list, reads "selectType" (default 1) and parses the stored JSON list if present.
     * Returns true only when the result is non-empty. The parse assigns a new list object, so
     * references to the earlier list no longer see updates.
     */
    public final boolean getSelTypParkPotList() {
        selTypeParkPotInfoList.clear();
        String selTypeParkPotList = MMKVUtils.getString("selTypeParkPotList", "");
        selectType = MMKVUtils.getInt("selectType", 1);
        if (!StringUtils.isEmpty(selTypeParkPotList)) {
            selTypeParkPotInfoList = (List<ParkPotInfo>) JsonUtil.json2Any(selTypeParkPotList, new TypeToken<List<ParkPotInfo>>() {}.getType());
        }
        if (!StringUtils.isEmpty(selTypeParkPotInfoList)) {
            return true;
        } else {
            return false;
        }
    }

   /**
    * Restores the panel content from MMKV just before show() adds the window. A stored type 4
    * whose spoken text is not the greeting means speaking, and any other combination means
    * waiting. 30042 is posted on every call.
    */
   public final void setAnimationView() {
        animationType = MMKVUtils.getInt("animationtype");
        String streakword =  MMKVUtils.getString("speakstr", "");
        BusFactory.getBus().post(new EventCenter<Void>(30042));

        if (animationType == 4 && !streakword.equals("您好，我在")) {
            LogUtils.e("WakeUpSpeachService", "添加小图正在说");
            if (isShowNavView()) {
                // In guide mode, a stored list shows the parking-lot or destination panel; without
                // one the plain navigation panel shows the speaking text.
                boolean isHasSelParkPot = getSelTypParkPotList();
                if (!isHasSelParkPot) {
                    binding.tvNaviAilistening.setVisibility(View.GONE);
                    binding.tvNaviPosition.setText("小武正在说...");
                    // When this runs from show(), isCloseView is still true, so the else branch
                    // marks the session active and builds the plain navigation panel.
                    if (!isCloseView()) {
                        LogUtils.e(TAG, "loadListenAnimation:" + animationType);
                        loadNaviListenAnimation(animationType);
                        binding.lottieNaviAnimationListen.playAnimation();
                    } else {
                        MMKVUtils.putBoolean("initAlready", true);
                        setNaviWakeUpSuccessView(animationType);
                    }
                } else {
                    if (selectType == 1) {
                        setNaviParkView(animationType);
                    } else {
                        setNaviDesView(animationType);
                    }
                }
            } else {
                setSpeakView();
            }
        } else {
            String user_speakstr = MMKVUtils.getString("user_speakstr", "");

            LogUtils.e("WakeUpSpeachService", "添加小图等待");
            if (isShowNavView()) {
                // The waiting state in guide mode drops the stored list. It also resets
                // "selectType" to 0 unless the app step equals 1009.
                MMKVUtils.putString("selTypeParkPotList", "");

                if (XdParkApp.getInstance().getStep() != 1009) {
                    MMKVUtils.putInt("selectType", 0);
                }
                MMKVUtils.putBoolean("initAlready", true);
                // This returns early when "isShowNaviVoiceView" is already true; the last user
                // utterance, if any, still replaces the position text below.
                setNaviWakeUpSuccessView(animationType);
                if (!StringUtils.isEmpty(user_speakstr)) {
                    binding.tvNaviAilistening.setVisibility(View.GONE);
                    binding.tvNaviPosition.setText(user_speakstr);
                }
            } else {
                MMKVUtils.putBoolean("initAlready", true);
                // In DemoDrivingActivity outside guide mode, the small panel is rebuilt only after
                // a greeting with type 4. Other hosts always rebuild it and show the last user
                // utterance as the hint.
                if (mContext instanceof DemoDrivingActivity) {
                    if (animationType == 4 && streakword.equals("您好，我在")) {
                        setWakeUpSuccessView(false, animationType);
                    }

                } else {
                    setWakeUpSuccessView(false, animationType);
                    if (!StringUtils.isEmpty(user_speakstr)) {
                        binding.tvTry1.setText(user_speakstr);
                    }
                }
            }
        }
    }
}
