/*
 * Serves as the common base for the app's screens. It offers wait and tip dialogs,
 * reference-counted around view-model loading events, plus toolbar, web-page and app-launch
 * helpers, and error-code handling that leads to re-login or an app update. It also carries the
 * update flow: version check, permission gate, APK download with a size check, then install. It
 * runs one voice-assistant turn per recognized phrase: event 30020 starts a chat-unit query, the
 * static MainHandler polls by request id, and the reply is split into per-intent slot maps and
 * dispatched on intent name and the global step kept by XdParkApp. The voice payment path chains
 * vehicle list, fee query (optionally polled from a queue), the payment screen and auto-pay,
 * keeping observers in fields so pauseRequest can detach them. State shared between screens lives
 * in static fields (wakeUpRunnable, mHandler, session_userid) and in MMKV keys such as is_over,
 * which silences speakByBaidu once a voice session has ended.
 */
package com.zenvetia.xdpark.app;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.google.gson.JsonObject;
import com.hjq.permissions.XXPermissions;
import com.igexin.sdk.PushManager;
import com.mob.MobSDK;
import com.zenvetia.lib_common.base.ActivityManager;
import com.zenvetia.lib_common.base.BaseActivity;
import com.zenvetia.lib_common.base.BaseDialog;
import com.zenvetia.lib_common.base.BaseDto;
import com.zenvetia.lib_common.base.BaseViewModel;
import com.zenvetia.lib_common.base.action.ThemeChangeObserver;
import com.zenvetia.lib_common.event.BusFactory;
import com.zenvetia.lib_common.event.EventCenter;
import com.zenvetia.lib_common.interfacecallback.IViewModelAction;
import com.zenvetia.lib_common.net.download.ProgressCallBack;
import com.zenvetia.lib_common.net.response.BaseResponse;
import com.zenvetia.lib_common.utils.CleanLeakUtils;
import com.zenvetia.lib_common.utils.DateUtils;
import com.zenvetia.lib_common.utils.DialogHelp;
import com.zenvetia.lib_common.utils.JsonUtil;
import com.zenvetia.lib_common.utils.MMKVUtils;
import com.zenvetia.lib_common.utils.MobileUtils;
import com.zenvetia.lib_common.utils.StringUtils;
import com.zenvetia.lib_common.widget.IOSActionSheet;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.async.CompactAsyncTask;
import com.zenvetia.xdpark.common.Constants;
import com.zenvetia.xdpark.common.Global;
import com.zenvetia.xdpark.database.XdParkDbHelper;
import com.zenvetia.xdpark.database.model.MessageInfoItem;
import com.zenvetia.xdpark.database.model.VehicleInfo;
import com.zenvetia.xdpark.databinding.ViewToolbarBinding;
import com.zenvetia.xdpark.databinding.ViewToolbarBjBinding;
import com.zenvetia.xdpark.databinding.ViewToolbarTablayoutBinding;
import com.zenvetia.xdpark.manager.KeyManager;
import com.zenvetia.xdpark.manager.MyLocationManager;
import com.zenvetia.xdpark.model.GetBaiduChatUnitResponse;
import com.zenvetia.xdpark.model.SlotsInfo;
import com.zenvetia.xdpark.model.UserBean;
import com.zenvetia.xdpark.net.RetrofitUtil;
import com.zenvetia.xdpark.net.bean.GetParkpotBusinessFeeResponse;
import com.zenvetia.xdpark.net.bean.GetThemeResponse;
import com.zenvetia.xdpark.net.bean.ParkpotMQFeeResponse;
import com.zenvetia.xdpark.net.bean.ToAutoPayForParkpotResponse;
import com.zenvetia.xdpark.net.bean.VehicleListResponse;
import com.zenvetia.xdpark.receiver.download.DownLoadManager;
import com.zenvetia.xdpark.runnable.WakeUpRunnable;
import com.zenvetia.xdpark.ui.activity.bdnavi.DemoDrivingActivity;
import com.zenvetia.xdpark.ui.activity.bill.BillActivity;
import com.zenvetia.xdpark.ui.activity.bill.BillRecordActivity;
import com.zenvetia.xdpark.ui.activity.car.PayParkingActivity;
import com.zenvetia.xdpark.ui.activity.gloableactivity.ErrorCustomeActivity;
import com.zenvetia.xdpark.ui.activity.gloableactivity.LoginActivity;
import com.zenvetia.xdpark.ui.activity.gloableactivity.MainActivity;
import com.zenvetia.xdpark.ui.activity.gloableactivity.UpdatePasswordActivity;
import com.zenvetia.xdpark.ui.activity.gloableactivity.UpdateVersionActivity;
import com.zenvetia.xdpark.ui.activity.gloableactivity.VariantTypeActivity;
import com.zenvetia.xdpark.ui.activity.gloableactivity.WebViewActivity;
import com.zenvetia.xdpark.ui.activity.gloableactivity.WebViewSecondActivity;
import com.zenvetia.xdpark.ui.activity.gloableactivity.WelcomeActivity;
import com.zenvetia.xdpark.ui.activity.gloableactivity.WelcomeActivity1;
import com.zenvetia.xdpark.ui.activity.reservation.ReservaParkMapActivity;
import com.zenvetia.xdpark.ui.dialog.MainTianDialog;
import com.zenvetia.xdpark.ui.dialog.TipsDialog;
import com.zenvetia.xdpark.ui.dialog.TitlePermissionDialog;
import com.zenvetia.xdpark.ui.dialog.UpdateVersionDialog;
import com.zenvetia.xdpark.ui.dialog.WaitDialog;
import com.zenvetia.xdpark.ui.fragment.gloablefragment.MapFragment;
import com.zenvetia.xdpark.utils.AppUtils;
import com.zenvetia.xdpark.utils.FileUtils;
import com.zenvetia.xdpark.utils.LogUtils;
import com.zenvetia.xdpark.utils.PackageUtils;
import com.zenvetia.xdpark.utils.StaticUtils;
import com.zenvetia.xdpark.utils.ThirdAppNavigator;
import com.zenvetia.xdpark.utils.WxLogin;
import com.zenvetia.xdpark.viewmodel.RequestViewModel;
import com.zenvetia.xdpark.widget.StateView;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessView;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.Serializable;
import java.lang.ref.SoftReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.autosize.AutoSizeCompat;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public abstract class AppActivity extends BaseActivity implements ThemeChangeObserver {

    /**
     * Shared by every AppActivity instance. Event 30009 sets it; logout and event 30028 null it.
     * The speech helpers read it and check it for null first, so every voice output is skipped
     * while it is unset.
     */
    public static WakeUpRunnable wakeUpRunnable;

    /**
     * The single wait dialog. It is created lazily inside the delayed runnable of showWaitDialog
     * and set back to null when hideWaitDialog dismisses it at count zero, so the next show builds
     * a fresh one.
     */
    public BaseDialog mDialog;

    public BaseDialog getmDialog() {
        return mDialog;
    }

    /**
     * Number of pending wait-dialog requests. showWaitDialog adds one only while mDialog is null,
     * and hideWaitDialog subtracts one, dismissing at zero. For example, two shows before the
     * first delay fires give 2, so two hides are needed; a show made after the dialog exists adds
     * nothing, and one hide then closes it.
     */
    public int mDialogCount;
    /**
     * Reused tip dialog built on the first showTipDialog call. mTipsBuilder keeps the builder so
     * later calls change the icon and text of the same dialog instead of opening another.
     */
    public BaseDialog mTipsDialog;
    public TipsDialog.Builder mTipsBuilder;
    public WaitDialog.Builder mWaitBuilder;
    /**
     * Update-version dialog builder. showUpdateVersionDialog replaces it only when it is null or
     * not showing, so a visible update prompt is never stacked with a second one.
     */
    public UpdateVersionDialog.Builder builder;
    /**
     * Guard for event 30020. It is set true when a recognized phrase is taken up and reset by
     * clearSpeakWords and speakByBaidu, so a phrase is processed once even if the event arrives
     * again.
     */
    public boolean isDealSkill = false; //是否已处理技能

    public boolean isDealSkill() {
        return isDealSkill;
    }

    public void setDealSkill(boolean dealSkill) {
        isDealSkill = dealSkill;
    }

    /**
     * Intent of the current voice turn, taken from the reply title (default NAV). clearSpeakWords
     * resets it, and finishApp passes it to MainActivity before that happens.
     */
    public String intent_name;

    public String getIntent_name() {
        return intent_name;
    }

    public void setIntent_name(String intent_name) {
        this.intent_name = intent_name;
    }

    /**
     * Sent with every chat-unit query; this class only ever resets it to empty at the end of a
     * turn.
     */
    public String session_id;
    /**
     * Server file version from the last checkVersion2 reply. It names the downloaded APK (version
     * + .apk) and is compared with Global.version in dealUpdateVersion.
     */
    public String version = "0";
    public Call<File> call;  //更新用到
    /**
     * Expected APK size in kilobytes, as compared in onSuccess. If the server sent 0, the first
     * progress callback fills it from total bytes / 1024.
     */
    public int filesize;    //文件大小
    public String perversion;
    public String updateFile;
    public ProgressDialog downloadDialog;
    /**
     * Update source passed to checkVersion (2 from showUpdateDialog). A non-zero value lets
     * onActivityResult resume the download after the permission settings page.
     */
    public int updatefromtype;   //更新来源
    /**
     * Set once a download passed the size check. A later download call then installs the existing
     * file instead of fetching it again.
     */
    public boolean mDownloadComplete;
    /**
     * One slot map per intent name. dealBaiduJsonData replaces all of them with new empty maps at
     * the start of each turn, so dealSkillEventNew only ever sees slots from the current reply.
     */
    public Map<String, String> navMap, sureMap, denyMap, judgeMap, choseMap, openMap, payMap, nav_sureMap,
            nav_denyMap, pay_sureMap, pay_denyMap, inqutreMap, customMap, stopMap, aiMap, paymentMap;
    public String filepath;     //更新用到
    public String update_type;
    /**
     * Kept in fields so repeat calls can skip while one is showing and so releaseResources can
     * dismiss them.
     */
    public AlertDialog updateDialog, gpsDialog;
    public AlertDialog alertDialog;
    public ProgressCallBack progressCallBack;
    /**
     * Update mode last given to checkUpdatePermiss: 0 for the optional prompt, 1 for the forced
     * one, as chosen in dealUpdateVersion. It is reused when the permission result arrives later
     * through a callback.
     */
    public int mType;
    public IWXAPI api;
    /**
     * Subclasses set this true to have dispatchTouchEvent hide the soft keyboard on taps outside
     * the focused EditText.
     */
    public boolean needAutoHideKeybord = false;

    public Map<String, String> getNavMap() {
        return navMap;
    }

    public void setNavMap(Map<String, String> navMap) {
        this.navMap = navMap;
    }

    /**
     * Storage permission checked by checkUpdatePermiss and onActivityResult before an APK download
     * may start.
     */
    public final String[] permissions = new String[]{"android.permission.MANAGE_EXTERNAL_STORAGE"};
    public final String[] permissions2 = new String[]{"android.permission.RECORD_AUDIO",
            "android.permission.ACCESS_NETWORK_STATE", "android.permission.MODIFY_AUDIO_SETTINGS",
            "android.permission.ACCESS_WIFI_STATE", "android.permission.CHANGE_WIFI_STATE"};
    public String appId = "YOUR_WECHAT_APP_ID"; // 进入小程序用到

    /**
     * Resolves the view model anew on each call. It takes initViewModel's result if non-null,
     * which must then be a RequestViewModel or the cast fails. Otherwise it takes the last
     * RequestViewModel found in initViewModelList, since the loop does not stop at the first. The
     * getBaseViewModel fallback runs only when both lookups leave requestViewModel null.
     */
    public RequestViewModel getRequestViewModel() {
        if (initViewModel() != null) {
            requestViewModel = (RequestViewModel) initViewModel();
        } else if (initViewModelList() != null && initViewModelList().size() > 0) {
            for (BaseViewModel viewModel : initViewModelList()) {
                if (viewModel instanceof RequestViewModel) {
                    requestViewModel = (RequestViewModel) viewModel;
                }
            }
        }
        if (requestViewModel == null) {
            requestViewModel = getBaseViewModel(RequestViewModel.class,
                    new RequestViewModel(getApplication()));
        }
        return requestViewModel;
    }


    /**
     * Skill ids sent as a JSON array with each chat query. speakResult resets the list to the
     * single fixed id before every query.
     */
    public List<String> skill_ids = new ArrayList<String>();
    public String speak_keyword;   //语音识别的关键词
    public static String session_userid;
    /**
     * Starts a voice turn for speak_keyword. An empty keyword ends here with no request.
     */
    public void speakResult() {
        if (StringUtils.isEmpty(speak_keyword)) {
            return;
        }
        // At step 0 a fresh user id is built from the current time plus the account id. At any
        // other step the static session_userid from the earlier query is reused.
        if (XdParkApp.getInstance().getStep() == 0) {  //如果是正常状态
            session_userid = DateUtils.currentTime() + getUserInfo().getAccountid();
        }
        skill_ids.clear();
        skill_ids.add("1435178");
        getBaiduChatUnit();
    }

    public RequestViewModel requestViewModel = null;
    /**
     * Sends the keyword with mobile, user id, session id and skill ids. A reply in state 0 starts
     * request-id polling with the counter reset to 1, and any other state is parsed at once. Every
     * non-zero status ends with the spoken fallback prompt; status -1 goes through CheckError
     * first.
     */
    public final void getBaiduChatUnit() {
        Map<String, Object> map = new HashMap();
        map.put("mobilenum", getUserMobile());
        map.put("userid", session_userid);
        map.put("session_id", session_id);
        map.put("query", speak_keyword);
        map.put("skill_ids", JsonUtil.toJson(skill_ids));
        if (getRequestViewModel() == null) return;
        LogUtils.e("getBaiduChatUnit", session_userid);
        getRequestViewModel().getBaiduChatUnit(map).observe(this, result -> {
            if (result.getStatusCode().equals("0")) {
                GetBaiduChatUnitResponse response = (GetBaiduChatUnitResponse) result.getData();
                if (response.getState().equals("0")) {   //进行中
                    CHATUNIT_REQUESTCOUNT = 1;
                    requestChatId = response.getRequestid();
                    getBaiduUnitByRequestid();
                } else {
                    dealBaiduJsonData(response);
                }
            } else if (result.getStatusCode().equals("-1")) {
                CheckError(result);
                speakByBaidu("真抱歉，我没听懂呢，您能说的具体一点吗？");
            } else if (result.getStatusCode().equals("-99")) {
                speakByBaidu("真抱歉，我没听懂呢，您能说的具体一点吗？");
            } else {
                speakByBaidu("真抱歉，我没听懂呢，您能说的具体一点吗？");
            }
        });
    }


    /**
     * Number of chat polls made for the current request id. It is reset to 1 on each new
     * in-progress reply and raised by MainHandler just before each further poll.
     */
    public int CHATUNIT_REQUESTCOUNT = 1;
    public String requestChatId;
    /**
     * Start time of the latest poll. MainHandler waits until more than 1000 ms have passed since
     * this before polling again.
     */
    public Long rqChatBeginTime = Long.valueOf(0);
    /*
     *根据requestid获取百度大脑数据信息
     * */
    public final void getBaiduUnitByRequestid() {
        // Stamped before sending, so the handler's wait is measured from the start of this poll
        // rather than from when it failed.
        rqChatBeginTime = System.currentTimeMillis();
        Map<String, Object> map = new HashMap();
        map.put("mobilenum", getUserMobile());
        map.put("requestid", requestChatId);
        if (getRequestViewModel() == null) return;
        // State 1 means the answer is ready and is parsed. Any other state, a -99 or unknown
        // status, or a -1 whose error code CheckErrorSecond leaves to its callback, schedules
        // another poll through dealRequestChat.
        getRequestViewModel().getBaiduUnitByRequestid(map).observe(this, result -> {
            if (result.getStatusCode().equals("0")) {
                GetBaiduChatUnitResponse response = (GetBaiduChatUnitResponse) result.getData();
                if (response.getState().equals("1")) {   //完成
                    dealBaiduJsonData(response);
                } else {
                    dealRequestChat();
                }
            } else if (result.getStatusCode().equals("-1")) {
                CheckErrorSecond(result, () -> dealRequestChat());
            } else if (result.getStatusCode().equals("-99")) {
                dealRequestChat();
            } else {
                dealRequestChat();
            }
        });
    }

    /**
     * Stops after four polls. The first poll runs at count 1 and each retry raises the count
     * before polling, so counts 1 to 4 are tried. The check at 4 hides the wait dialog, shows a
     * tip and posts event 20009 with false.
     */
    public final void dealRequestChat() {
        if (CHATUNIT_REQUESTCOUNT >= 4) {
            hideWaitDialog();
            showTipDialog(3, "车主网络繁忙请稍后再试!");
            BusFactory.getBus().post(new EventCenter<Boolean>(20009, false));
            return;
        }
        // mHandler is static and may belong to another screen or have been cleared by
        // releaseResources. A handler bound to this activity is needed because it calls back into
        // this instance's counters and request id.
        if (mHandler == null || mHandler.mActivity.get() != this) {
            mHandler = new MainHandler(this);
        }
        // The message is rechecked every 500 ms until the 1000 ms gap since rqChatBeginTime has
        // passed.
        mHandler.sendEmptyMessageDelayed(MSG_WHAT_REQUESTCHAT, 500);
    }

    /**
     * Turns a finished reply into intent_name plus slot maps, runs dealSkillEventNew, then clears
     * the turn. Clearing must come after dispatch, because finishApp, reached from dispatch, reads
     * intent_name and navMap.
     */
    public final void dealBaiduJsonData(GetBaiduChatUnitResponse response) {
        int step = XdParkApp.getInstance().getStep();
        // At these steps a state-2 reply gets the fallback prompt without parsing. At step 0 or
        // any other step, a state-2 reply is still parsed normally.
        if (step != 0) {
            if ((step == 1 || step == 1001 || step == 1008) && response.getState().equals("2")) {//未理解用户意思
                speakByBaidu("真抱歉，我没听懂呢，您能说的具体一点吗？");
                return;
            } else if ((step == 2 || step == 1002 || step == 1003) && response.getState().equals("2")) {  //未理解用户意思
                speakByBaidu("真抱歉，我没听懂呢，您能说的具体一点吗？");
                return;
            }
        }
        try {
            if (!StringUtils.isEmpty(response.getTitle())) {
                intent_name = response.getTitle();
            } else {
                intent_name = "NAV";
            }
            // Stores the reply's query text on XdParkApp.
            XdParkApp.getInstance().setStrquery(response.getQuery());
            LogUtils.e(TAG, "intent_name:" + intent_name);
            navMap = new HashMap<String, String>();
            sureMap = new HashMap<String, String>();
            payMap = new HashMap<String, String>();
            nav_sureMap = new HashMap<String, String>();
            nav_denyMap = new HashMap<String, String>();
            pay_sureMap = new HashMap<String, String>();
            pay_denyMap = new HashMap<String, String>();
            paymentMap = new HashMap<String, String>();
            denyMap = new HashMap<String, String>();
            judgeMap = new HashMap<String, String>();
            choseMap = new HashMap<String, String>();
            openMap = new HashMap<String, String>();
            inqutreMap = new HashMap<String, String>();
            customMap = new HashMap<String, String>();
            stopMap = new HashMap<String, String>();
            aiMap = new HashMap<String, String>();
            // Each slot becomes key = slot type and value = slot value in the map for intent_name.
            // For example, title PAY with a slot of type PAY fills payMap with key PAY, which the
            // PAY branch of dealSkillEventNew looks for. Slots under titles with no map here, such
            // as AROUSE, NAV_IN or an unknown title, are dropped.
            if (!StringUtils.isEmpty(response.getSlots_infos())) {
                for (SlotsInfo slotsInfo : response.getSlots_infos()) {
                    String key = "";
                    String value = "";
                    if (!StringUtils.isEmpty(slotsInfo.getType())) {
                        key = slotsInfo.getType();
                    }
                    if (!StringUtils.isEmpty(slotsInfo.getValue())) {
                        // PLACE values are a JSON object, of which only the loc_ori string is
                        // kept. A missing loc_ori throws, and the catch below then clears the turn
                        // and speaks the fallback.
                        if (key.equals("PLACE")) {
                            JsonObject element = JsonUtil.json2Obj(slotsInfo.getValue(), JsonObject.class);
                            value = element.get("loc_ori").getAsString();
                        } else {
                            value = slotsInfo.getValue();
                        }
                    }
                    if ("NAV".equals(intent_name)) {  //导航
                        navMap.put(key, value);
                    } else if ("SURE".equals(intent_name)) {  //确定
                        sureMap.put(key, value);
                    } else if ("DENY".equals(intent_name)) {  //取消
                        denyMap.put(key, value);
                    } else if ("JUDGE".equals(intent_name)) {  //是否判断
                        judgeMap.put(key, value);
                    } else if ("CHOSE".equals(intent_name)) {  //选择
                        choseMap.put(key, value);
                    } else if ("OPEN".equals(intent_name)) {  //打开
                        openMap.put(key, value);
                    } else if ("PAY".equals(intent_name)) {  //支付缴费
                        payMap.put(key, value);
                    } else if ("PAY_SURE".equals(intent_name)) {  //确认缴费
                        pay_sureMap.put(key, value);
                    } else if ("PAY_DENY".equals(intent_name)) {  //取消支付
                        pay_denyMap.put(key, value);
                    } else if ("PAYMENT".equals(intent_name)) {  //支付方式
                        paymentMap.put(key, value);
                    } else if ("NAV_SURE".equals(intent_name)) {  //确认地址导航
                        nav_sureMap.put(key, value);
                    } else if ("NAV_DENY".equals(intent_name)) {  //取消地址导航
                        nav_denyMap.put(key, value);
                    } else if ("INQUIRE".equals(intent_name)) {  //询问
                        inqutreMap.put(key, value);
                    } else if ("CUSTOM".equals(intent_name)) {  //用户意图
                        customMap.put(key, value);
                    } else if ("STOP".equals(intent_name)) {  //停止
                        stopMap.put(key, value);
                    }
                }
            } else {
                // Without slots, AROUSE keeps the reply's answer text for speaking. Every other
                // intent puts the raw keyword into navMap under the intent name; for example, NAV
                // gives navMap {NAV: keyword}.
                if ("AROUSE".equals(intent_name)) { //如果没带slot
                    aiMap.put(intent_name, response.getAnswer());
                } else {
                    navMap.put(intent_name, speak_keyword);
                }

            }
            dealSkillEventNew();
            clearSpeakWords();
        } catch (Exception e) {
            e.printStackTrace();
            clearSpeakWords();
            speakByBaidu("真抱歉，我没听懂呢，您能说的具体一点吗？");
        }
    }


    /**
     * Resets the per-turn state: the keyword both in memory and in MMKV user_speakstr, the intent,
     * the session id, the fallback counter and the isDealSkill guard, so the next 30020 event is
     * accepted.
     */
    public final void clearSpeakWords() {
        speak_keyword = "";
        MMKVUtils.putString("user_speakstr", "");
        intent_name = "";
        session_id = "";
        setClearSpeakCount();
        isDealSkill = false;
        setDealSkill(false);
    }

    /**
     * Chooses an action from intent_name, its slot map and the global step. Most cases that cannot
     * act speak the fallback prompt, which speakByBaidu counts toward ending the session.
     * Successful actions call setClearSpeakCount so that count restarts.
     */
    public final void dealSkillEventNew() {
        int step = XdParkApp.getInstance().getStep();
        if (!StringUtils.isEmpty(intent_name)) {
            // NAV and NAV_IN both hand navMap to the guidance or map screen. The step moves to
            // 1004 unless it is 2 or 1002, which keep their value.
            if (intent_name.equals("NAV") && navMap != null) {  //导航
                setClearSpeakCount();
                gotoHomeMapFragment(intent_name, navMap);
                if (step != 2 && step != 1002) {
                    XdParkApp.getInstance().setStep(1004);
                }
            } else if (intent_name.equals("NAV_IN")) {  //抵达导航
                setClearSpeakCount();
                gotoHomeMapFragment(intent_name, navMap);
                if (step != 2 && step != 1002) {
                    XdParkApp.getInstance().setStep(1004);
                }
            } else if (intent_name.equals("STOP")) {  //停止
                // STOP replies with a closing phrase, which speakByBaidu treats as the end of the
                // session. The wording depends on whether the top screen is a DemoDrivingActivity
                // in guidance. A non-null map that is empty or lacks the listed keys speaks
                // nothing.
                if (stopMap != null) {
                    if (stopMap.size() > 0) {
                        if (stopMap.containsKey("STOP") || stopMap.containsKey("NAV")) {
                            if ((ActivityManager.getInstance().getTopActivity() instanceof DemoDrivingActivity &&
                                    ((DemoDrivingActivity) ActivityManager.getInstance().getTopActivity()).isGuideFragment)) {
                                speakByBaidu("已为您关闭导航,有事请再呼唤我");
                            } else {
                                speakByBaidu("好的,有事请再呼唤我");
                            }
                        } else if (stopMap.containsKey("VOICE")) {
                            speakByBaidu("好的,有事请再呼唤我");
                        }
                    }
                } else {
                    speakByBaidu("真抱歉，我没听懂呢，您能说的具体一点吗？");
                }
            } else if (intent_name.equals("SURE")) {  //确定
                // SURE acts per step. Steps 1 and 1001 confirm navigation, 1003 starts auto-pay if
                // a parked vehicle was chosen, and 1008 and 1009 post events 30035 and 30039.
                // Other steps, and step 0, get the fallback.
                if (sureMap != null && sureMap.size() > 0) {
                    if (sureMap.containsKey("SURE")) {
                        if (step != 0) {
                            if (step == 1 || step == 1001) {
                                setClearSpeakCount();
                                gotoHomeMapFragmentByJudge();
                            } else if (step == 1003) {
                                setClearSpeakCount();
                                // selVehicleInfo is only set by dealBindVechicle during the PAY
                                // flow. Without it, auto-pay would have no uuid or totals to send.
                                if (selVehicleInfo == null) {
                                    speakByBaidu("真抱歉，我没听懂呢，您能说的具体一点吗？");
                                    return;
                                }
                                //去自动支付接口
                                toAutoPayForParkpot();
                            } else if (step == 1008) {
                                setClearSpeakCount();
                                LogUtils.e(TAG, "选择路线规划");
                                BusFactory.getBus().post(new EventCenter<>(30035));
                            } else if (step == 1009) {
                                setClearSpeakCount();
                                LogUtils.e(TAG, "推荐附近500米的停车场");
                                BusFactory.getBus().post(new EventCenter<>(30039));
                            } else {
                                speakByBaidu("真抱歉，我没听懂呢，您能说的具体一点吗？");
                            }
                        } else {
                            speakByBaidu("真抱歉，我没听懂呢，您能说的具体一点吗？");
                        }
                    } else {
                        speakByBaidu("真抱歉，我没听懂呢，您能说的具体一点吗？");
                    }

                } else {
                    speakByBaidu("真抱歉，我没听懂呢，您能说的具体一点吗？");
                }
            } else if (intent_name.equals("DENY")) {  //取消  取消则语音对话退出
                if (denyMap != null && denyMap.size() > 0) {
                    if (denyMap.containsKey("DENY")) {
                        if (step != 0) {
                            if (step == 1 || step == 1001 || step == 1003 || step == 1008 || step == 1009) {
                                speakByBaidu("好的,有事请再呼唤我");
                            } else {
                                speakByBaidu("真抱歉，我没听懂呢，您能说的具体一点吗？");
                            }
                        } else {
                            speakByBaidu("真抱歉，我没听懂呢，您能说的具体一点吗？");
                        }
                    } else {
                        speakByBaidu("真抱歉，我没听懂呢，您能说的具体一点吗？");
                    }

                } else {
                    speakByBaidu("真抱歉，我没听懂呢，您能说的具体一点吗？");
                }
            } else if (intent_name.equals("NAV_SURE")) {  //确认地址导航
                if (nav_sureMap != null && nav_sureMap.size() > 0) {
                    if (nav_sureMap.containsKey("NAVS")) {
                        if (step != 0) {
                            setClearSpeakCount();
                            if (step == 1008) {
                                LogUtils.e(TAG, "选择路线规划");
                                BusFactory.getBus().post(new EventCenter<>(30035));
                            } else if (step == 1009) {
                                LogUtils.e(TAG, "推荐附近500米的停车场");
                                BusFactory.getBus().post(new EventCenter<>(30039));
                            } else {
                                gotoHomeMapFragmentByJudge();
                            }
                        } else {
                            speakByBaidu("真抱歉，我没听懂呢，您能说的具体一点吗？");
                        }
                    } else {
                        speakByBaidu("真抱歉，我没听懂呢，您能说的具体一点吗？");
                    }

                } else {
                    speakByBaidu("真抱歉，我没听懂呢，您能说的具体一点吗？");
                }
            } else if (intent_name.equals("NAV_DENY")) {  //取消地址导航
                if (nav_denyMap != null && nav_denyMap.size() > 0) {
                    if (nav_denyMap.containsKey("NAVD")) {
                        if (step != 0) {
                            speakByBaidu("好的,有事请再呼唤我");
                        } else {
                            speakByBaidu("真抱歉，我没听懂呢，您能说的具体一点吗？");
                        }
                    } else {
                        speakByBaidu("真抱歉，我没听懂呢，您能说的具体一点吗？");
                    }

                } else {
                    speakByBaidu("真抱歉，我没听懂呢，您能说的具体一点吗？");
                }
            } else if (intent_name.equals("JUDGE")) {  //是否判断
                if (judgeMap != null && judgeMap.size() > 0) {
                    if (judgeMap.containsKey("user_sure")) {
                        if (step != 0) {
                            if (step == 1 || step == 1001) {
                                setClearSpeakCount();
                                gotoHomeMapFragmentByJudge();
                            } else if (step == 1003) {
                                if (selVehicleInfo == null) {
                                    speakByBaidu("真抱歉，我没听懂呢，您能说的具体一点吗？");
                                    return;
                                }
                                setClearSpeakCount();
                                //去自动支付接口
                                toAutoPayForParkpot();
                            } else {
                                speakByBaidu("真抱歉，我没听懂呢，您能说的具体一点吗？");
                            }
                        } else {
                            speakByBaidu("真抱歉，我没听懂呢，您能说的具体一点吗？");
                        }
                    } else if (judgeMap.containsKey("user_false")) {
                        speakByBaidu("好的,有事请再呼唤我");
                    } else {
                        speakByBaidu("真抱歉，我没听懂呢，您能说的具体一点吗？");
                    }
                } else {
                    speakByBaidu("真抱歉，我没听懂呢，您能说的具体一点吗？");
                }
            } else if (intent_name.equals("CHOSE")) {  //选择
                if (choseMap != null && choseMap.size() > 0) {
                    if (choseMap.containsKey("CHOSENUM")) {
                        if (!StringUtils.isEmpty(choseMap.get("CHOSENUM"))) {
                            if (step != 2 && step != 1002) {
                                if (step == 1008) {
                                    setClearSpeakCount();
                                    LogUtils.e(TAG, "选择路线规划");
                                    String chosenNum = choseMap.get("CHOSENUM");
                                    BusFactory.getBus().post(new EventCenter<String>(30036, chosenNum));
                                } else {
                                    speakByBaidu("真抱歉，我没听懂呢，您能说的具体一点吗？");
                                }
                            } else {
                                setClearSpeakCount();
                                gotoHomeMapFragmentByChoose(choseMap.get("CHOSENUM"));
                            }
                        } else {
                            speakByBaidu("真抱歉，我没听懂呢，您能说的具体一点吗？");
                        }
                    } else {
                        speakByBaidu("真抱歉，我没听懂呢，您能说的具体一点吗？");
                    }

                } else {
                    speakByBaidu("真抱歉，我没听懂呢，您能说的具体一点吗？");
                }
            } else if (intent_name.equals("OPEN")) {  //打开
                if (openMap != null) {
                    if (openMap.size() > 0) {
                        if (openMap.containsKey("APPNAME")) {
                            XdParkApp.getInstance().setStep(1005);
                            if (!StringUtils.isEmpty(openMap.get("APPNAME"))) {
                                if (openMap.get("APPNAME").contains("美团")) {
                                    gotoThridApp(1);
                                } else if (openMap.get("APPNAME").contains("音乐")) {
                                    if (openMap.get("APPNAME").contains("QQ音乐")) {
                                        gotoThridApp(4);
                                    } else if (openMap.get("APPNAME").contains("网易云")) {
                                        gotoThridApp(5);
                                    } else {
                                        gotoThridApp(2);
                                    }
                                } else if (openMap.get("APPNAME").contains("淘宝")) {
                                    gotoThridApp(3);
                                } else {
                                    speakByBaidu("真抱歉，我没听懂呢，您能说的具体一点吗？");
                                }
                            } else {
                                speakByBaidu("真抱歉，我没听懂呢，您能说的具体一点吗？");
                            }
                        } else {
                            speakByBaidu("真抱歉，我没听懂呢，您能说的具体一点吗？");
                        }
                    }
                } else {
                    speakByBaidu("真抱歉，我没听懂呢，您能说的具体一点吗？");
                }
            } else if (intent_name.equals("PAY")) {  //缴费
                if (payMap != null && payMap.size() > 0) {
                    if (payMap.containsKey("PAY")) {
                        setClearSpeakCount();
                        XdParkApp.getInstance().setStep(1003);  //支付页面
                        if (ActivityManager.getInstance().getTopActivity() instanceof PayParkingActivity) {
                            BusFactory.getBus().post(new EventCenter<>(383));
                        } else {
                            getVehicleList();
                        }
                    } else if (payMap.containsKey("INQUIRE")) {
                        speakByBaidu("真抱歉，我没听懂呢，您能说的具体一点吗？");
                    } else {
                        speakByBaidu("真抱歉，我没听懂呢，您能说的具体一点吗？");
                    }
                } else {
                    speakByBaidu("真抱歉，我没听懂呢，您能说的具体一点吗？");
                }

            } else if (intent_name.equals("PAYMENT")) {  //支付方式
                if (paymentMap != null && paymentMap.size() > 0) {
                    if (paymentMap.containsKey("PAYMENT")) {
                        if (step == 1003) {
                            if (ActivityManager.getInstance().getTopActivity() instanceof PayParkingActivity) {
                                Map<String, Object> map = new HashMap<>();
                                map.put(intent_name, paymentMap);
                                BusFactory.getBus().post(new EventCenter<>(382, map));
                            } else {
                                speakByBaidu("真抱歉，我没听懂呢，您能说的具体一点吗？");
                            }
                        } else {
                            speakByBaidu("真抱歉，我没听懂呢，您能说的具体一点吗？");
                        }
                    } else {
                        speakByBaidu("真抱歉，我没听懂呢，您能说的具体一点吗？");
                    }
                } else {
                    speakByBaidu("真抱歉，我没听懂呢，您能说的具体一点吗？");
                }
            } else if (intent_name.equals("PAY_SURE")) {  //确认缴费
                if (pay_sureMap != null && pay_sureMap.size() > 0) {
                    if (pay_sureMap.containsKey("PAYS")) {
                        if (step != 0) {
                            setClearSpeakCount();
                            if (selVehicleInfo == null) {
                                speakByBaidu("真抱歉，我没听懂呢，您能说的具体一点吗？");
                                return;
                            }
                            //去自动支付接口
                            toAutoPayForParkpot();
                        } else {
                            speakByBaidu("真抱歉，我没听懂呢，您能说的具体一点吗？");
                        }
                    } else {
                        speakByBaidu("真抱歉，我没听懂呢，您能说的具体一点吗？");
                    }
                } else {
                    speakByBaidu("真抱歉，我没听懂呢，您能说的具体一点吗？");
                }
            } else if (intent_name.equals("PAY_DENY")) {  //取消缴费
                if (pay_denyMap != null && pay_denyMap.size() > 0) {
                    if (pay_denyMap.containsKey("PAYD")) {
                        if (step != 0) {
                            speakByBaidu("好的,有事请再呼唤我");
                        } else {
                            speakByBaidu("真抱歉，我没听懂呢，您能说的具体一点吗？");
                        }
                    } else {
                        speakByBaidu("真抱歉，我没听懂呢，您能说的具体一点吗？");
                    }
                } else {
                    speakByBaidu("真抱歉，我没听懂呢，您能说的具体一点吗？");
                }
            } else if (intent_name.equals("INQUIRE")) {  //询问
                if (inqutreMap != null && inqutreMap.size() > 0) {

                    speakByBaidu("真抱歉，我没听懂呢，您能说的具体一点吗？");
                } else {
                    speakByBaidu("真抱歉，我没听懂呢，您能说的具体一点吗？");
                }
            } else if (intent_name.equals("AROUSE")) {  //闲聊
                if (aiMap != null && aiMap.size() > 0) {
                    if (aiMap.containsKey("AROUSE")) {
                        speakByBaidu(aiMap.get("AROUSE"));
                    } else {
                        speakByBaidu("真抱歉，我没听懂呢，您能说的具体一点吗？");
                    }
                } else {
                    speakByBaidu("真抱歉，我没听懂呢，您能说的具体一点吗？");
                }
            } else {
                speakByBaidu("真抱歉，我没听懂呢，您能说的具体一点吗？");
            }
        } else {
            speakByBaidu("真抱歉，我没听懂呢，您能说的具体一点吗？");
        }

    }

    /**
     * Resets the count of consecutive fallback prompts that speakByBaidu uses to end a session
     * after repeated misunderstanding.
     */
    public final void setClearSpeakCount() {
        speakCount = 0;
        setSpeakCount(0);
    }

    //移除语音支付相关请求的观察者
    public final void pauseRequest() {
        // Detaches the three voice-payment observers stored by getVehicleList,
        // getParkpotBusinessFeeV2 and toAutoPayForParkpot, so a reply arriving after event 20021
        // does not continue the payment flow. Each observer field is nulled, so it is removed only
        // once.
        if (getRequestViewModel() == null) return;
        if (vehicleInfoObserver != null && getVehicleInfoLiveData != null) {
            getVehicleInfoLiveData.removeObserver(vehicleInfoObserver);
            vehicleInfoObserver = null;
        }
        if (getParkpotBusinessFeeV2Observer != null && getParkpotBusinessFeeV2LiveData != null) {
            getParkpotBusinessFeeV2LiveData.removeObserver(getParkpotBusinessFeeV2Observer);
            getParkpotBusinessFeeV2Observer = null;
        }
        if (payObserver != null && payLiveData != null) {
            payLiveData.removeObserver(payObserver);
            payObserver = null;
        }
    }

///////////////////////////////////////////////////////////////////////////////////////////////////////

    //语音助手导航对话部分
    public final void gotoHomeMapFragment(String intent_name, Map<String, String> navMap) {
        // During active guidance, the top DemoDrivingActivity searches directly. Otherwise event
        // 30016 is posted. If MainActivity is on top, it gets 10046 and then 10047 carrying
        // {intent_name: navMap}; if not, MainActivity is restarted by finishApp with type 1.
        if ((ActivityManager.getInstance().getTopActivity() instanceof DemoDrivingActivity &&
                ((DemoDrivingActivity) ActivityManager.getInstance().getTopActivity()).isGuideFragment)) {
            ((DemoDrivingActivity) ActivityManager.getInstance().getTopActivity()).searchPOIByGuide(intent_name, navMap);
        } else {
            BusFactory.getBus().post(new EventCenter<>(30016));
            if (!(ActivityManager.getInstance().getTopActivity() instanceof MainActivity)) {
                finishApp(1, "");
            } else {
                BusFactory.getBus().post(new EventCenter<>(10046));
                Map<String, Map<String, String>> map = new HashMap<>();
                map.put(intent_name, navMap);
                BusFactory.getBus().post(new EventCenter<Map<String, Map<String, String>>>(10047, map));
            }
        }
    }

    /**
     * Same routing for a spoken choice number. Off MainActivity it restarts with type 2 and the
     * number as strKey; on MainActivity it posts 30017 with the number.
     */
    public final void gotoHomeMapFragmentByChoose(String chosenNum) {
        if ((ActivityManager.getInstance().getTopActivity() instanceof DemoDrivingActivity &&
                ((DemoDrivingActivity) ActivityManager.getInstance().getTopActivity()).isGuideFragment)) {
            ((DemoDrivingActivity) ActivityManager.getInstance().getTopActivity()).chooseByAiSearchNew(chosenNum);
        } else {
            BusFactory.getBus().post(new EventCenter<>(30016));
            if (!(ActivityManager.getInstance().getTopActivity() instanceof MainActivity)) {
                finishApp(2, chosenNum);
            } else {
                BusFactory.getBus().post(new EventCenter<>(10046));
                BusFactory.getBus().post(new EventCenter<String>(30017, chosenNum));
            }
        }
    }

    /**
     * Confirmation variant of the same routing. Guidance switches navigation directly,
     * MainActivity gets 30018, and other screens restart MainActivity with type 3.
     */
    public final void gotoHomeMapFragmentByJudge() {
        if ((ActivityManager.getInstance().getTopActivity() instanceof DemoDrivingActivity &&
                ((DemoDrivingActivity) ActivityManager.getInstance().getTopActivity()).isGuideFragment)) {
            ((DemoDrivingActivity) ActivityManager.getInstance().getTopActivity()).switchNav();
        } else {
            BusFactory.getBus().post(new EventCenter<>(30016));
            if (!(ActivityManager.getInstance().getTopActivity() instanceof MainActivity)) {
                finishApp(3, "");
            } else {
                BusFactory.getBus().post(new EventCenter<>(10046));
                BusFactory.getBus().post(new EventCenter<>(30018));
            }
        }
    }

    /**
     * Only speaks whether the target package is installed; no app is launched here, while
     * onEventComming launches apps on event 30033. Type 2 accepts either of two music packages,
     * checking the first one first.
     */
    public final void gotoThridApp(int appType) {
        if (appType == 1) {   //美团
            if (PackageUtils.isAppInstalled(AppActivity.this, "com.sankuai.meituan")) {
                speakByBaidu("正在为您跳转美团APP!");
            } else {
                speakByBaidu("您未安装美团APP，无法打开!");
            }
        } else if (appType == 2) {   //音乐
            if (PackageUtils.isAppInstalled(AppActivity.this, "com.tencent.qqmusic")) {
                speakByBaidu("正在为您跳转QQ音乐!");
            } else if (PackageUtils.isAppInstalled(AppActivity.this, "com.netease.cloudmusic")) {
                speakByBaidu("正在为您跳转网易云音乐!");
            } else {
                speakByBaidu("您未安装QQ音乐或网易云音乐，无法打开!");
            }
        } else if (appType == 3) {   //淘宝
            if (PackageUtils.isAppInstalled(AppActivity.this, "com.taobao.taobao")) {
                speakByBaidu("正在为您跳转淘宝APP!");
            } else {
                speakByBaidu("您未安装淘宝APP，无法打开!");
            }
        } else if (appType == 4) {   //QQ音乐
            if (PackageUtils.isAppInstalled(AppActivity.this, "com.tencent.qqmusic")) {
                speakByBaidu("正在为您跳转QQ音乐!");
            } else {
                speakByBaidu("您未安装QQ音乐，无法打开!");
            }
        } else if (appType == 5) {   //网易云
            if (PackageUtils.isAppInstalled(AppActivity.this, "com.netease.cloudmusic")) {
                speakByBaidu("正在为您跳转网易云音乐!");
            } else {
                speakByBaidu("您未安装网易云音乐，无法打开!");
            }
        }
    }

    //百度唤醒引擎部分
    public static MainHandler mHandler;
    /**
     * Message codes for the two polling loops. Both are posted without a payload, so the null obj
     * passes the cast in handleMessage.
     */
    public static final int MSG_WHAT_REQUESTMQ = 3002;
    public static final int MSG_WHAT_REQUESTCHAT = 3003;

    /**
     * Runs the delayed retries for fee and chat polling through the static mHandler, which the
     * screen that created it last owns. Each message re-posts itself until the minimum gap since
     * the last request start has passed, then raises the matching counter and polls again. The
     * activity is held through a SoftReference.
     */
    public static class MainHandler extends Handler {
        public final SoftReference<AppActivity> mActivity;

        public MainHandler(AppActivity baseActivity) {
            mActivity = new SoftReference<>(baseActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            final MessageInfoItem info = (MessageInfoItem) msg.obj;
            super.handleMessage(msg);
            // Drops the message when the activity is gone or finishing, which ends a retry loop
            // for a closed screen.
            if ((null == mActivity) || (null == mActivity.get()) || mActivity.get().isFinishing()) {
                return;
            }
            switch (msg.what) {
                case MSG_WHAT_REQUESTMQ:
                    // Fee polling needs more than 2000 ms since requestBeginTime and rechecks
                    // every 1000 ms. For example, a query that failed 600 ms after it began is
                    // checked at 1600 ms, which is too early, and queried again at about 2600 ms.
                    if ((System.currentTimeMillis() - mActivity.get().requestBeginTime) > 2000) {
                        mActivity.get().PARKFEE_REQUESTCOUNT += 1;
                        mActivity.get().getMqParkpotBusinessFeeByRequestid();
                    } else {
                        sendEmptyMessageDelayed(MSG_WHAT_REQUESTMQ, 1000);
                    }
                    break;
                case MSG_WHAT_REQUESTCHAT:
                    // Chat polling needs more than 1000 ms and rechecks every 500 ms. For example,
                    // a poll that failed 300 ms in is checked at 800 ms, rescheduled, and polled
                    // again at about 1300 ms.
                    if ((System.currentTimeMillis() - mActivity.get().rqChatBeginTime) > 1000) {
                        mActivity.get().CHATUNIT_REQUESTCOUNT += 1;
                        mActivity.get().getBaiduUnitByRequestid();
                    } else {
                        sendEmptyMessageDelayed(MSG_WHAT_REQUESTCHAT, 500);
                    }
                    break;
            }
            super.handleMessage(msg);

        }
    }

    public static WakeUpRunnable getWakeUpRunnable() {
        return wakeUpRunnable;
    }

    /**
     * DemoDrivingActivity keeps the screen on for as long as its window is shown.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (this instanceof DemoDrivingActivity) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        super.onCreate(savedInstanceState);
        // When the process was killed and the screen is being restored from saved state, any
        // screen but WelcomeActivity restarts MainActivity and skips the rest of setup. No theme
        // observer is then registered, and mHandler keeps its previous owner.
        if (!(this instanceof WelcomeActivity)) {
            //让应用不被杀死机制
            if (XdParkApp.getInstance().isForceKilled() && null != savedInstanceState) {
                protectApp();
                return;
            }
        }
        setupActivityBeforeCreate();
        // Overwrites the static handler so polling started from this screen calls back into it.
        mHandler = new MainHandler(this);
    }

    /**
     * Screens other than the listed welcome, login, password, variant, update and error ones post
     * 20028 with themselves. Event 30026 follows only when there is no wake-up runnable yet or it
     * reports being prepared.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!(this instanceof WelcomeActivity) && !(this instanceof LoginActivity) && !(this instanceof UpdatePasswordActivity)
                && !(this instanceof VariantTypeActivity) && !(this instanceof WelcomeActivity1) &&
                !(this instanceof UpdateVersionActivity) && !(this instanceof ErrorCustomeActivity)) {
            BusFactory.getBus().post(new EventCenter<AppActivity>(20028, this));
            if (null != wakeUpRunnable && !wakeUpRunnable.isWakeupPrepare()) {
                return;
            }
            BusFactory.getBus().post(new EventCenter<AppActivity>(30026, this));
        }
    }
    /**
     * 分享
     */
    public void initMob() {
        //初始化Mob组件
        MobSDK.init(getApplication(), "YOUR_MOB_APP_KEY", "YOUR_MOB_APP_SECRET");
        // The same credentials and enable flag are registered for both sharing platforms.
        HashMap<String, Object> wechat = new HashMap<String, Object>();
        wechat.put("AppId", "YOUR_WECHAT_APP_ID");
        wechat.put("AppSecret", "YOUR_WECHAT_APP_SECRET");
        wechat.put("Enable", true);
        //设置微信
        ShareSDK.setPlatformDevInfo(Wechat.NAME, wechat);
        //设置微信朋友圈
        HashMap<String, Object> moments = new HashMap();
        moments.put("AppId", "YOUR_WECHAT_APP_ID");
        moments.put("AppSecret", "YOUR_WECHAT_APP_SECRET");
        moments.put("Enable", true);
        ShareSDK.setPlatformDevInfo(WechatMoments.NAME, moments);
    }

    //让应用不被杀死机制
    public final void setupActivityBeforeCreate() {
        // Registers this screen as a theme observer on XdParkApp; releaseResources unregisters it.
        XdParkApp.getInstance().registerObserver(this);
        // In this class loadingCurrentTheme always applies the day style; subclasses may override
        // it.
        loadingCurrentTheme();
    }

    @Override
    public void loadingCurrentTheme() {
        setTheme(R.style.MyCustomTheme_Day);
    }

    /**
     * Shows the title in the binding's own title view and blanks the action bar title, so the text
     * is not drawn twice. A null binding leaves the screen without an action bar.
     */
    public void initToolbar(ViewToolbarBinding mViewToolbar, boolean showHomeAsUp, boolean homeButtonEnabled, int homeAsUpIndicator, String title) {
        if (null == mViewToolbar) return;
        setSupportActionBar(mViewToolbar.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(showHomeAsUp);
        getSupportActionBar().setHomeButtonEnabled(homeButtonEnabled);
        getSupportActionBar().setHomeAsUpIndicator(homeAsUpIndicator);//箭头
        getSupportActionBar().setTitle("");
        mViewToolbar.title.setText(title);
    }

    /**
     * Default back-arrow variant. The other overloads differ only in binding type and arrow
     * drawable.
     */
    public void initToolbar(ViewToolbarBinding mViewToolbar, String title) {
        if (null == mViewToolbar) return;
        setSupportActionBar(mViewToolbar.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_white_24dp);//箭头
        getSupportActionBar().setTitle("");
        mViewToolbar.title.setText(title);
    }

    public void initToolbar(ViewToolbarBjBinding mViewToolbar, String title) {
        if (null == mViewToolbar) return;
        setSupportActionBar(mViewToolbar.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_white2_24dp);//箭头
        getSupportActionBar().setTitle("");
        mViewToolbar.title.setText(title);
    }

    public void initToolbar(ViewToolbarTablayoutBinding mViewToolbar, String title) {
        if (null == mViewToolbar) return;
        setSupportActionBar(mViewToolbar.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_white_24dp);//箭头
        getSupportActionBar().setTitle("");
        mViewToolbar.title.setText(title);
    }

    /**
     * Opens WebViewActivity with title and url extras. The overloads below add from and taskId
     * extras.
     */
    public void Jump2WebBase(String title,String uri) {
        Intent intent = new Intent();
        intent.putExtra("title", title);
        intent.putExtra("url", uri);
        startJxActivity(WebViewActivity.class, intent);
    }

    public void Jump2WebBase(String title,String uri,String from,int taskId) {
        Intent intent = new Intent();
        intent.putExtra("title", title);
        intent.putExtra("url", uri);
        intent.putExtra("from", from);
        intent.putExtra("taskId", taskId);
        startJxActivity(WebViewActivity.class, intent);
    }

    /**
     * Like Jump2WebBase, but it targets WebViewSecondActivity and passes this screen's class name
     * as previousActivity.
     */
    public void Jump2AgentWebBase(String title,String uri,String from,int taskId) {
        Intent intent = new Intent();
        intent.putExtra("title", title);
        intent.putExtra("url", uri);
        intent.putExtra("from", from);
        intent.putExtra("taskId", taskId);
        intent.putExtra("previousActivity",this.getClass().getName());
        startJxActivity(WebViewSecondActivity.class, intent);
    }

    public void Jump2WebBase(String title,String uri,String from) {
        Intent intent = new Intent();
        intent.putExtra("title", title);
        intent.putExtra("from", from);
        intent.putExtra("url", uri);
        startJxActivity(WebViewActivity.class, intent);
    }

    /**
     * Opens a URL with an ACTION_VIEW intent only if AppUtils reports an app able to handle it. A
     * failed launch becomes a toast. When no app is found, the tip text depends on whether the URL
     * starts with the one scheme checked here.
     */
    public void openApp(String url) {
        if (AppUtils.hasApplication(getApplicationContext(), url)) {
            try {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                Uri uri = Uri.parse(url);
                intent.setData(uri);
                startActivity(intent);
            } catch (Exception e) {
                getUiDelegate().toastShort("跳转失败");
            }
        } else {
            if(url.startsWith("alipays:")){
                showTipDialog(3, "您还没有安装支付宝APP,请去市场下载支付宝APP!");
            }else {
                showTipDialog(3, "您还没有安装对应的APP,请去市场下载对应的APP!");
            }
        }
    }

    /**
     * 个推消息推送
     */
    public void startGeTuiPushBase() {
        // Initializes the push SDK and turns push on if it is off. A non-empty client id is copied
        // into Global.clientId, which getVehicleList sends later; a null or empty id leaves the
        // old value.
        PushManager instance = PushManager.getInstance();
        instance.initialize(this);
        if (!instance.isPushTurnedOn(this)) {
            instance.turnOnPush(this);
        }
        String cid = instance.getClientid(this);
        if (null != cid && !cid.isEmpty())
            Global.clientId = cid;
    }

    /**
     * Maps action codes from each IViewModelAction view model to UI. The codes are: 1 show the
     * wait dialog, 2 hide it, 3 toast, 4 finish, 5 finish with RESULT_OK, 6 error dialog, and 7
     * error dialog without hiding the wait dialog. Other codes are ignored.
     */
    @Override
    public void observeEvent(List viewModels) {
        super.observeEvent(viewModels);
        for (Object viewModel : viewModels) {
            if (viewModel instanceof IViewModelAction) {
                ((IViewModelAction) viewModel).getActionLiveData().observe(this, actionEvent -> {
                    if (null == actionEvent) return;
                    switch (actionEvent.getAction()){
                        case 1:
                            LogUtils.i(TAG,"SHOW_LOADING_DIALOG");
                            showWaitDialog(actionEvent.getMessage());
                            break;
                        case 2:
                            LogUtils.i(TAG,"DISMISS_LOADING_DIALOG");
                            hideWaitDialog();
                            break;
                        case 3:
                            LogUtils.i(TAG,"SHOW_TOAST");
                            AppActivity.this.getUiDelegate().toastShort(actionEvent.getMessage());
                            break;
                        case 4:
                            LogUtils.i(TAG,"FINISH");
                            AppActivity.this.finish();
                            break;
                        case 5:
                            LogUtils.i(TAG,"FINISH_WITH_RESULT_OK");
                            setResult(RESULT_OK);
                            AppActivity.this.finish();
                            break;
                        case 6:
                            LogUtils.i(TAG,"SHOW_DIALOG");
                            String msg=actionEvent.getMessage();
                            // Messages containing one of these three phrases first ask the server
                            // whether it is under maintenance, before any error is shown.
                            if(msg.contains("上级系统错误") ||
                                    msg.contains("获取数据失败") ||
                                    msg.contains("请检查网络连接")){
                                isMainTain(msg);
                            }else {
                                hideWaitDialog();
                                showTipDialog(2, msg);
                            }
                            break;
                        case 7:
                            LogUtils.i(TAG,"SHOW_DIALOGONLY");
                            showTipDialog(2, actionEvent.getMessage());
                            break;
                    }
                });
            }
        }
    }

    /**
     * Posts {appName: ...} as JSON. Result 0, a null body or a failure show msg as an error tip.
     * Result 1 or 2 shows the server's info in a dialog whose Agree quits the app, and any other
     * result shows nothing. Both callbacks hide the wait dialog first.
     */
    public void isMainTain(String msg) {
        JSONObject mRequestData = new JSONObject();
        try {
            mRequestData.put("appName", "xdipp-service-api");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String postData = mRequestData.toString();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), postData);
        RetrofitUtil.getInstance_timeout(getApplicationContext(),-15).getApiService().isMainTain(body).enqueue(new retrofit2.Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                hideWaitDialog();
                BaseResponse mResponse = response.body();
                if (null != mResponse) {
                    if (mResponse.getResult() == 0) {
                        new TipsDialog.Builder(AppActivity.this).setIcon(R.drawable.tips_error_ic).setMessage(msg).show();
                    } else if (mResponse.getResult() == 1 || mResponse.getResult() == 2) {
                        MainTianDialog.Builder builder = new MainTianDialog.Builder(AppActivity.this);
                        builder.setContent(mResponse.getInfo()).setOnClickListener(new MainTianDialog.Builder.onClickListener() {
                            @Override
                            public void Agree() {
                                XdParkApp.getInstance().quit();
                            }

                            @Override
                            public void DisAgree() {

                            }
                        });
                        builder.show();
                    }
                } else {
                    new TipsDialog.Builder(AppActivity.this).setIcon(R.drawable.tips_error_ic).setMessage(msg).show();
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                hideWaitDialog();
                new TipsDialog.Builder(AppActivity.this).setIcon(R.drawable.tips_error_ic).setMessage(msg).show();
            }
        });
    }

    public boolean isShowDialog() {
        return mDialog != null && mDialog.isShowing();
    }

    /**
     * Counts the request at once but shows the dialog only after 500 ms, and only if
     * hideWaitDialog has not brought the count back to zero. For example, a request answered in
     * 300 ms never flashes a dialog. An empty message shows the default loading text.
     */
    public void showWaitDialog(String message) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (mDialog == null) {
            mDialogCount += 1;
        }
        postDelayed(() -> {
            // Rechecked after the delay because the count and the screen's state may both have
            // changed meanwhile.
            if (mDialogCount <= 0 || isFinishing() || isDestroyed()) return;
            if (mDialog == null) {
                mWaitBuilder = new WaitDialog.Builder(this);
                mDialog = mWaitBuilder.setCancelable(false).create();
            }
            mWaitBuilder.setMessage(StringUtils.isEmpty(message) ? "加载中..." : message);
            if (!mDialog.isShowing()) {
                mDialog.show();
            }
        }, 500);
    }

    /**
     * Same as showWaitDialog with a caller-chosen delay. When the dialog already exists, only its
     * message is replaced.
     */
    public void showWaitDialog(String message, int delayMillis) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (mDialog == null) {
            mDialogCount += 1;
        }
        postDelayed(() -> {
            if (mDialogCount <= 0 || isFinishing() || isDestroyed()) return;
            if (mDialog == null) {
                mWaitBuilder = new WaitDialog.Builder(this);
                mDialog = mWaitBuilder.setMessage(StringUtils.isEmpty(message) ? "加载中..." : message).setCancelable(false).create();

            } else {
                mWaitBuilder.setMessage(StringUtils.isEmpty(message) ? "加载中..." : message);
            }
            if (!mDialog.isShowing()) {
                mDialog.show();
            }
        }, delayMillis);
    }

    /**
     * Updates the wait text only while a wait request is pending and the builder's dialog reports
     * showing. Exceptions are printed and otherwise ignored.
     */
    public void changeProgressMsg(String msg) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (mDialogCount == 0) {
            return;
        }
        try {
            if (null != mWaitBuilder) {
                if (mWaitBuilder.create().isShowing()) {
                    mWaitBuilder.setMessage(msg);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Undoes one showWaitDialog, and at zero dismisses and drops the dialog. Calls made with the
     * count already at zero, or on a finishing or destroyed screen, change nothing.
     */
    public void hideWaitDialog() {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (mDialogCount == 0) {
            return;
        }
        if (mDialogCount > 0) {
            mDialogCount -= 1;
        }
        if (mDialogCount == 0) {
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
                mDialog = null;
            }
        }

    }

    /**
     * Releasing while finishing frees dialogs and the handler before onDestroy. onDestroy runs
     * releaseResources again, so its dialog and handler steps check for null or ownership first.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (isFinishing()) {
            releaseResources();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // DemoDrivingActivity is left out of the input method leak cleanup.
        if (!(this instanceof DemoDrivingActivity)) {
            //解决InputMethodManager导致的内存泄漏
            CleanLeakUtils.fixInputMethodManagerLeak(this);
        }
        releaseResources();
    }

    /**
     * Dismisses every dialog this base holds and unsubscribes a running download callback. The
     * static handler is cleared only when it belongs to this screen, so pending retries of a newer
     * screen are not cancelled.
     */
    private void releaseResources() {
        if (isShowDialog()) {
            hideWaitDialog();
        }
        mDialog = null;
        if (progressCallBack != null) {
            progressCallBack.unsubscribe();
        }
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        if (updateDialog != null) {
            updateDialog.dismiss();
        }
        if (downloadDialog != null) {
            downloadDialog.dismiss();
        }
        if (gpsDialog != null) {
            gpsDialog.dismiss();
        }
        if (mHandler != null && mHandler.mActivity.get() == this) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        XdParkApp.getInstance().unregisterObserver(this);
    }

    /**
     * Same extras and target as the two-argument Jump2WebBase.
     */
    public void Jump2Web(String title, String uri) {
        Intent intent = new Intent();
        intent.putExtra("title", title);
        intent.putExtra("url", uri);
        startJxActivity(WebViewActivity.class, intent);
    }

    /**
     * Mobile number of the signed-in user from XdParkApp's user manager; sent as mobilenum in
     * every request built here.
     */
    public String getUserMobile() {
        return XdParkApp.getInstance().getMyUserBeanManager().getMineMobile();
    }

    public UserBean getUserInfo() {
        return XdParkApp.getInstance().getMyUserBeanManager().getInstance();
    }

    public void setUserMobile(String userMobile) {
        XdParkApp.getInstance().getMyUserBeanManager().storeMineMobile(this, userMobile);
    }

    public void setKey(String key) {
        XdParkApp.getInstance().getKeyManager().storeKeyInfoAndNotity(key);
    }

    /**
     * Stored in MMKV under verCode.
     */
    public void setUserPin(String pin) {
        MMKVUtils.putString("verCode", pin);
    }

    /**
     * Expects a BaseResponse in baseDto.getData(). Error codes 15, 18 and 110066 ask for a new
     * login, which is only an error tip on LoginActivity itself. Code 25 starts the update check,
     * and any other code shows the description as an error tip for 1000 ms.
     */
    public void CheckError(BaseDto<Object> baseDto) {
        hideWaitDialog();
        int errocode = ((BaseResponse) baseDto.getData()).getErrorcode();
        if (errocode == 15 || errocode == 18 || (errocode == 110066)) {
            if (getActivity() instanceof LoginActivity) {
                showTipDialog(2, baseDto.getStatusDesc());
            } else {
                showReLoginDialog(baseDto.getStatusDesc());
            }
        } else if (errocode == 25) {//版本升级
            showUpdateDialog(((BaseResponse) baseDto.getData()).getDescription());
        } else {
            new TipsDialog.Builder(this).setIcon(R.drawable.tips_error_ic).setMessage(((BaseResponse) baseDto.getData()).getDescription()).setDuration(1000).show();
        }
    }

    /**
     * Fallback run by CheckErrorSecond for codes it does not handle itself; the two pollers use it
     * to retry.
     */
    public interface ErrorCallBack {
        void onError();
    }

    /**
     * Same code routing as CheckError, but the wait dialog is hidden only for the handled codes.
     * Other codes go to errorCallBack instead of a tip, so polling can continue with the dialog
     * still up.
     */
    public void CheckErrorSecond(BaseDto<Object> baseDto, ErrorCallBack errorCallBack) {
        int errocode = ((BaseResponse) baseDto.getData()).getErrorcode();
        if (errocode == 15 || errocode == 18 || (errocode == 110066)) {
            hideWaitDialog();
            if (getActivity() instanceof LoginActivity) {
                showTipDialog(2, baseDto.getStatusDesc());
            } else {
                showReLoginDialog(baseDto.getStatusDesc());
            }
        } else if (errocode == 25) {//版本升级
            hideWaitDialog();
            showUpdateDialog(((BaseResponse) baseDto.getData()).getDescription());
        } else {
            if (null != errorCallBack) {
                errorCallBack.onError();
            }
        }
    }

    /**
     * Shows at most one re-login dialog at a time; its OK button logs out through
     * exitClearData(true).
     */
    public void showReLoginDialog(String message) {
        if (isFinishing()) return;
        if (alertDialog != null && alertDialog.isShowing()) {
            return;
        }
        alertDialog = DialogHelp.getMessageOkDialog(AppActivity.this, "提示", message + ",请重新登录", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                exitClearData(true);
            }
        }).show();
    }

    /**
     * Wipes login state in memory and MMKV, the user and key managers, the push client id and
     * session values, and ends any voice session by dropping wakeUpRunnable and setting is_over.
     * With clear set to true it also opens LoginActivity and finishes MainActivity. It finishes
     * this screen too, unless XdParkApp reports LoginActivity as current.
     */
    public void exitClearData(boolean clear) {
        Global.logined = false;
        MMKVUtils.putBoolean("logined", false);
        MMKVUtils.putInt("activityid", 0);
        MMKVUtils.putInt("qftx", 0);
        MMKVUtils.putInt("repaycountwarn", 0);
        // Keyed per mobile number, so only the current user's chat history is emptied.
        MMKVUtils.putString("chatmessage"+getUserMobile(), "");
        clearData();
        XdParkApp.getInstance().getMyUserBeanManager().clean();
        XdParkApp.getInstance().getKeyManager().clean();
        Global.key = "YOUR_DEFAULT_KEY";
        Global.clientId = null;
        Global.sessionid = -1;
        MMKVUtils.putInt("sessionid", -1);
        Global.referral_state = "";
        MMKVUtils.putString("referral_state", "");
        Global.referral_errorinfo = "";
        MMKVUtils.putString("referral_errorinfo", "");
        wakeUpRunnable = null;
        MMKVUtils.putBoolean("is_over", true);
        if (clear) {
            startJxActivity(LoginActivity.class, new Intent());
            ActivityManager.getInstance().finishActivity(MainActivity.class);
            if (!(XdParkApp.getInstance().getmActivity() instanceof LoginActivity))
                finish();
        }
    }

    /**
     * Runs CompactAsyncTask with argument "1". Its result messages 0 and 1 are accepted and
     * ignored.
     */
    public final void clearData() {
        new CompactAsyncTask(this, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        break;
                    case 1:
                        break;
                    default:
                        super.handleMessage(msg);
                }
            }
        }).execute("1");
    }

    //GPRS
    public void showGPRSTip() {
        // Offers to open location settings only while location is off and MMKV GPS_show is not
        // "true". Both buttons set that flag, so the prompt appears at most once while the flag is
        // kept.
        if (MyLocationManager.isOPenGPS(getContext()) == false) {
            if(isFinishing()){
                return;
            }
            if (gpsDialog != null && gpsDialog.isShowing()) {
                return;
            }
            AlertDialog.Builder builder = DialogHelp.getConfirmDialog(getActivity(), "提示", "请开启定位服务,获取更精确的位置!", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    MyLocationManager.openGPS(getActivity());
                    MMKVUtils.putString("GPS_show", "true");
                }
            }, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    MMKVUtils.putString("GPS_show", "true");
                }
            });
            String gpsShown = MMKVUtils.getString("GPS_show", "false");
            if (!gpsShown.equals("true")) {
                gpsDialog = builder.show();
            }
        }
    }

    /**
     * Hook called whenever an update check ends without updating; it is empty here and subclasses
     * may override it.
     */
    public void UnNeedUpDate(int type) {

    }

    //显示更新对话框
    public void showUpdateDialog(String des) {
        // On LoginActivity a single confirm dialog comes first, and its OK starts checkVersion(2).
        // Elsewhere the version check starts at once.
        if(isFinishing()){
            return;
        }
        if (XdParkApp.getInstance().getmActivity() instanceof LoginActivity) {
            if (updateDialog != null && updateDialog.isShowing()) {
                return;
            }
            updateDialog = DialogHelp.getMessageOkDialog(AppActivity.this, "升级提示", "请您升级软件以体验更多功能!", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    checkVersion(2);
                }
            }).show();
        } else {
            checkVersion(2);
        }
    }

    /**
     * Hook called after checkVersion2 has stored or cleared the theme JSON.
     */
    public void onThemeCallBack() {

    }

    /**
     * 使用系统api 打开小程序
     * path：小程序的页面路径
     */
    public void gotoWxLaunchMiniProgram(String path, String user) {
        // Brings WeChat to the front first and sends the mini-program launch request 500 ms later,
        // through an API object built with appId. A null or empty user becomes an empty string,
        // and an empty path is left unset.
        if (!StaticUtils.isWXAppInstalledAndSupported(this)) {
            new TipsDialog.Builder(this).setIcon(R.drawable.tips_warning_ic).setMessage("您微信未安装，无法跳转小程序!").show();
            return;
        }
        Intent intent = getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
        startActivity(intent);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                IWXAPI PayApi;
                PayApi = WXAPIFactory.createWXAPI(getContext(), appId);
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = !TextUtils.isEmpty(user) ? user : "";
                //path：小程序的页面路径
                if (!TextUtils.isEmpty(path)) {
                    req.path = path;
                }
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
                PayApi.sendReq(req);
            }
        }, 500);

    }

    /**
     * Same flow as the two-argument version, but userName is passed on as given, null included.
     */
    public void gotoWxLaunchMiniProgram(String path, String userName, String structver) {
        if (!StaticUtils.isWXAppInstalledAndSupported(this)) {
            new TipsDialog.Builder(this).setIcon(R.drawable.tips_warning_ic).setMessage("您微信未安装，无法跳转小程序!").show();
            return;
        }
        Intent intent = getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
        startActivity(intent);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                IWXAPI PayApi;
                PayApi = WXAPIFactory.createWXAPI(getContext(), appId);
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = userName;
                //path：小程序的页面路径
                if (!TextUtils.isEmpty(path)) {
                    req.path = path;
                }
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
                PayApi.sendReq(req);
            }
        }, 500);
    }

    /**
     * Opens a WeChat business view only when the installed WeChat reports an API level at or above
     * the hard-coded threshold. The token is sent in the query string as apply_permissions_token.
     * Older versions get a tip instead.
     */
    public void gotoWxOpenBusinessProgram(String apply_permissions_token) {
        if (!StaticUtils.isWXAppInstalledAndSupported(this)) {
            showTipDialog(3, "您微信未安装，无法跳转小程序!");
            return;
        }
        IWXAPI PayApi;
        PayApi = WXAPIFactory.createWXAPI(getContext(), appId);
        int supportedWXAPI = PayApi.getWXAppSupportAPI();
        if (supportedWXAPI >= 0x25020500) { //用 >= 判断
            //支持
            Intent intent = getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
            startActivity(intent);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    IWXAPI PayApi;
                    PayApi = WXAPIFactory.createWXAPI(getContext(), appId);
                    WXOpenBusinessView.Req req = new WXOpenBusinessView.Req();
                    req.businessType = "wxpayScoreEnable";
                    req.query = "apply_permissions_token=" + apply_permissions_token;
                    req.extInfo = "{\"miniProgramType\": 0}";
                    PayApi.sendReq(req);
                }
            }, 500);
        } else {
            //不支持
            showTipDialog(3, "您安装的微信版本太低，需要更新最新版本微信!");
        }
    }

    public void gotoWxLaunchMiniProgramGetCode() {
        WxLogin.longWx();
    }


    /**
     * Empty-state view showing the given message and icon, with its secondary text hidden.
     */
    public StateView getNoDataView(String msg, int icon) {
        StateView mStateView = new StateView(AppActivity.this);
        mStateView.setMsg(msg);
        mStateView.hideChildMsg();
        mStateView.setImage(icon);
        return mStateView;
    }

    /**
     * Error-state view with the standard error and refresh texts; the listener receives taps on
     * the whole view.
     */
    public StateView getErrorView(View.OnClickListener listener) {
        StateView mStateView = new StateView(AppActivity.this);
        mStateView.setMsg(getString(R.string.str_error));
        mStateView.setChildMsg(getString(R.string.str_refresh));
        mStateView.setImage(R.drawable.ic_error_date);
        mStateView.setOnClickListener(listener);
        return mStateView;
    }

    /**
     * 更新版本
     */
    public void checkVersion(int type) {
        // Records the update source so the permission callbacks can resume the download, then
        // checks with islogin false.
        updatefromtype = type;
        checkVersion2(updatefromtype, false);
    }

    /**
     * Behaves exactly like checkVersion.
     */
    public void checkVersionSetting(int type) {
        updatefromtype = type;
        checkVersion2(updatefromtype, false);
    }

    /**
     * Asks the server for theme and update data for the current version with OS type 1. A theme is
     * saved to MMKV THEMEJSON, or the key is emptied; the update fields are then copied and
     * dealUpdateVersion decides what to show. Status -1 only toasts the description.
     */
    public void checkVersion2(int type, boolean islogin) {
        Map<String, Object> map = new HashMap();
        map.put("mobilenum", getUserMobile());
        map.put("current_version", Global.version);
        map.put("ostype", "1");
        if (getRequestViewModel() == null) return;
        getRequestViewModel().getTheme(map).observe(AppActivity.this, result -> {
            if (result.getStatusCode().equals("0")) {
                GetThemeResponse getThemeResponse = (GetThemeResponse) result.getData();
                if (getThemeResponse.getHas_theme().equals("1")) {
                    MMKVUtils.putString("THEMEJSON", JsonUtil.toJson(getThemeResponse.getTheme()));
                } else {
                    MMKVUtils.putString("THEMEJSON", "");
                }
                onThemeCallBack();
                version = getThemeResponse.getFile_version();
                filepath = getThemeResponse.getFile_path();
                filesize = getThemeResponse.getFile_size();
                perversion = getThemeResponse.getPre_version();
                update_type = getThemeResponse.getUpdate_type();
                dealUpdateVersion(type, islogin);
            } else if (result.getStatusCode().equals("-1")) {
                uiDelegate.toastShort(((BaseResponse) result.getData()).getDescription());
            }
        });
    }


    /**
     * Stores the skin name without its extension: "night.zip" becomes "night", and a name without
     * a dot is kept whole. Only the first dot counts, so "a.b.zip" becomes "a".
     */
    public void saveZhutiName(String name) {
        MMKVUtils.putString("skin_name", name.substring(0, name.contains(".") ? name.indexOf(".") : name.length()));
    }

    /**
     * Returns "default" when no skin name has been saved.
     */
    public String getZhutiName() {
        return MMKVUtils.getString("skin_name", "default");
    }

    /**
     * Stops with UnNeedUpDate when the server sent no version or update type, or when
     * compareVersion says the server version is not newer. Type 2 on LoginActivity goes straight
     * to the forced download path. Otherwise update_type 1 offers an optional update (mode 0), 2 a
     * forced one (mode 1), and anything else counts as no update.
     */
    public void dealUpdateVersion(int type, boolean islogin) {
        if (null == version || version.isEmpty() || StringUtils.isEmpty(update_type)) {
            UnNeedUpDate(type);
            return;
        }
        if (!StringUtils.compareVersion(version, Global.version)) {
            UnNeedUpDate(type);
            return;
        }
        //服务需要升级
        if (type == 2 && XdParkApp.getInstance().getmActivity() instanceof LoginActivity) {
            checkUpdatePermiss(1, type);
        } else {
            //服务需要升级
            if (update_type.equals("1")) {// 1-app建议升级
                // With islogin, the optional prompt shows at most once per calendar day. openTime
                // holds the last day shown as yyyy-MM-dd, and show stays true only if that day is
                // earlier than today. For example, a stored 3rd of the current month and year
                // still shows on the 5th, while a stored value equal to today hides the prompt.
                if (islogin) {
                    Calendar mCalendar = Calendar.getInstance();
                    String openTime = MMKVUtils.getString("openTime", "");
                    boolean show = true;
                    if (!openTime.isEmpty()) {
                        String[] items = openTime.split("-");
                        int year = Integer.parseInt(items[0]);
                        int month = Integer.parseInt(items[1]);
                        int day = Integer.parseInt(items[2]);

                        if (year == mCalendar.get(Calendar.YEAR) && month == (mCalendar.get(Calendar.MONTH) + 1) && day < mCalendar.get(Calendar.DAY_OF_MONTH))
                            show = true;
                        else if (year == mCalendar.get(Calendar.YEAR) && month < (mCalendar.get(Calendar.MONTH) + 1))
                            show = true;
                        else if (year < mCalendar.get(Calendar.YEAR))
                            show = true;
                        else
                            show = false;
                    }
                    if (show || !islogin) {
                        // Records today so later calls on the same day are suppressed.
                        MMKVUtils.putString("openTime", new SimpleDateFormat("yyyy-MM-dd").format(mCalendar.getTime()));
                        showUpdateVersionDialog(0, type, version);
                    }
                } else
                    showUpdateVersionDialog(0, type, version);
            } else if (update_type.equals("2")) { //update_type 1：建议升级版本 2强制升级版本
                showUpdateVersionDialog(1, type, version);
            } else {
                UnNeedUpDate(type);
            }
        }
    }

    /**
     * Non-cancelable yes/no prompt. Yes goes to the permission check in optional mode; no ends
     * with UnNeedUpDate.
     */
    public final void showUpdateConfigDialog(int type) {
        AlertDialog.Builder builder = DialogHelp.getConfirmDialog(AppActivity.this, "提示", "您是否升级软件以体验更多功能?", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                checkUpdatePermiss(0, type);
            }

        }, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                UnNeedUpDate(type);
            }
        });
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * Skipped while the download progress dialog is up. The builder is rebuilt only when none is
     * showing, so a visible prompt keeps its original mode and listener. Its Update button leads
     * to the permission check and Close to UnNeedUpDate.
     */
    public final void showUpdateVersionDialog(int mType, int type, String version) {
        if (downloadDialog != null && downloadDialog.isShowing()) {
            return;
        }
        if (builder == null || !builder.isShowing()) {
            builder = new UpdateVersionDialog.Builder(AppActivity.this);
            builder.setType(mType).setVersion(version).setLqCouponListener(new UpdateVersionDialog.Builder.LQCouponListener() {
                @Override
                public void Update() {
                    checkUpdatePermiss(mType, type);
                }

                @Override
                public void Close() {
                    UnNeedUpDate(type);
                }
            });
        }
        if (!builder.isShowing()) {
            builder.show();
        }
    }

    /**
     * Gate before downloading. Without storage permission, a dialog explains why. Accepting sends
     * a user who refused before to the settings page and otherwise requests the permission.
     * Declining marks the refusal, logs out for type 2 away from LoginActivity, and for type 1 on
     * LoginActivity ends the check with a toast. With permission, the download starts directly.
     */
    public void checkUpdatePermiss(int mType, int type) {
        this.mType = mType;
        if (!XXPermissions.isGranted(this, permissions)) {  //存储权限
            DialogHelp.getConfirmDialog(this, "提示", "您还没有申请存储权限，无法进行版本更新，您可以申请或者自行去应用商店下载，是否现在申请?", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    if (Global.hasRefuseWRPermission) {
                        // 如果之前已经拒绝过权限，那么就需要跳转到设置界面权限授予
                        XXPermissions.startPermissionActivity(AppActivity.this, permissions);
                    } else {
                        requestPermission(permissions);
                    }
                }
            }, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    Global.hasRefuseWRPermission = true;
                    if (type == 2 && !(XdParkApp.getInstance().getmActivity() instanceof LoginActivity)) {
                        exitClearData(true);
                    }
                    if (type == 1 && XdParkApp.getInstance().getmActivity() instanceof LoginActivity) {
                        UnNeedUpDate(type);
                        getUiDelegate().toastShort("没有存储权限,请您自行去各大应用商店下载!");
                    }
                }
            }).show();
        } else {
            Global.hasRefuseWRPermission = false;
            download(mType, type);
        }
    }

    /**
     * Resumes the download when returning from the permission page with storage now granted and an
     * update source recorded.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == XXPermissions.REQUEST_CODE && XXPermissions.isGranted(this, permissions)
                && (!(XdParkApp.getInstance().getmActivity() instanceof WelcomeActivity)
                || !(XdParkApp.getInstance().getmActivity() instanceof LoginActivity))) {
            if (updatefromtype != 0)
                download(mType, updatefromtype);
        }
    }

    /**
     * When all permissions are granted, sets up the directories and downloads. A partial grant
     * only shows a toast and marks the refusal.
     */
    @Override
    public void onGrantedCallback(List<String> permissions, boolean all) {
        if (all) {
            Global.hasRefuseWRPermission = false;
            //初始化目录
            FileUtils.initFileSystem();
            download(mType, updatefromtype);
        } else {
            Global.hasRefuseWRPermission = true;
            getUiDelegate().toastShort("获取部分权限成功，但部分权限未正常授予,请您自行去各大应用商店下载!");
        }
    }

    /**
     * When never is true, neither the refusal flag nor the toast is set here.
     */
    @Override
    public void onDeniedCallback(List<String> permissions, boolean never) {
        if (!never) {
            Global.hasRefuseWRPermission = true;
            getUiDelegate().toastShort("获取存储权限失败,请您自行去各大应用商店下载!");
        }
    }

    /**
     * Saves to UPDATE_PATH/<version>.apk. A completed earlier download whose file still exists is
     * installed without fetching again; in forced mode the update dialog is shown again first.
     * Otherwise a progress dialog tracks a fresh download from filepath.
     */
    public final void download(int mType, int updatefromtype) {
        //初始化目录
        FileUtils.initFileSystem();
        updateFile = String.format("%s/%s.apk", Constants.UPDATE_PATH, version);
        File file = new File(updateFile);
        if (mDownloadComplete) {
            if (file.isFile()) {
                if (mType == 1) {
                    showUpdateVersionDialog(mType, updatefromtype, version);
                }
                installApk();
            }
            return;
        }
        String fileName = version + ".apk";
        showDownloadDialog();
        progressCallBack = new ProgressCallBack<ResponseBody>(Constants.UPDATE_PATH, fileName) {
            @Override
            public void onError(@Nullable Throwable e) {
                if (e != null) {
                    e.printStackTrace();
                }
                dismissDownloadDialog();
                showFailDownDialog(mType, updatefromtype);
            }

            @Override
            public void onSuccess(ResponseBody mResponseBody) {
                dismissDownloadDialog();
                File file = new File(updateFile);
                if (file.exists()) {
                    // Size check in kilobytes. For example, 3,000,000 bytes is 2929 KB, so a
                    // filesize of 2930 treats the file as incomplete and offers a retry.
                    int size = (int) (file.length() / 1024);
                    if (size < filesize) {
                        //文件不完整
                        showFailDownDialog(mType, updatefromtype);
                    } else {
                        mDownloadComplete = true;
                        // In forced mode the update dialog is shown again before the installer
                        // starts.
                        if (mType == 1) {
                            showUpdateVersionDialog(mType, updatefromtype, version);
                        }
                        installApk();
                    }
                } else {
                    showFailDownDialog(mType, updatefromtype);
                }
            }

            @Override
            public void progress(long progress, long total) {
                // Progress as a percentage: 512 KB received of 2048 KB total gives 25.
                if (filesize == 0) filesize = (int) (total / 1024);
                if (null != downloadDialog)
                    downloadDialog.setProgress((int) (progress * 1F / total * 100F));
            }
        };
        DownLoadManager.getInstance().load(filepath, progressCallBack);
    }

    public final void installApk() {
        MobileUtils.installApk(this, updateFile, true);
    }

    /**
     * Retry marks the target file for deletion at VM exit and downloads again. Cancel in forced
     * mode (type 1) logs out, while on LoginActivity an optional update simply ends.
     */
    public final void showFailDownDialog(int type, int updatefromtype) {
        DialogHelp.getConfirmDialog(this, "下载更新失败", "是否重试?", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                new File(updateFile).deleteOnExit();
                download(type, updatefromtype);

            }
        }, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                if (type == 1) {
                    exitClearData(true);
                } else if (XdParkApp.getInstance().getmActivity() instanceof LoginActivity) {
                    UnNeedUpDate(updatefromtype);
                }
            }
        }).show();
    }

    /**
     * Reuses one progress dialog and resets it to 0 for every new download.
     */
    public final void showDownloadDialog() {
        if (downloadDialog == null) {
            downloadDialog = DialogHelp.createDownloadProgressDialog(this, "下载程序更新");
        }
        if (!downloadDialog.isShowing()) {
            downloadDialog.show();
        }
        downloadDialog.setProgress(0);
    }

    public final void dismissDownloadDialog() {
        if (downloadDialog != null) {
            downloadDialog.dismiss();
        }
    }

    /**
     * Error code 0 only hides the wait dialog. Code 1 lets the listener react to the type and then
     * asks the key manager to refresh location and key. Code 2 asks for a new login, and any other
     * code does nothing.
     */
    public void pleaseCheckKey(BaseResponse baseResponse, int type, KeyManager keyManager, KeyListener listener) {
        switch (baseResponse.getErrorcode()) {
            case 0:
                hideWaitDialog();
                break;
            case 1:
                if (null != listener)
                    listener.typeFZ(type);
                keyManager.locAndKey();
                break;
            case 2:
                hideWaitDialog();
                showReLoginDialog(baseResponse.getDescription());
                break;
        }
    }

    /**
     * Listener-only variant: codes 0, 1 and 2 map to Errorcode0, typeFZ and Errorcode2, and
     * nothing happens without a listener.
     */
    public void pleaseCheckKey(BaseResponse baseResponse, int type, KeyListener1 listener) {
        if (null != listener) {
            switch (baseResponse.getErrorcode()) {
                case 0:
                    listener.Errorcode0();
                    break;
                case 1:
                    listener.typeFZ(type);
                    break;
                case 2:
                    listener.Errorcode2();
                    break;
            }
        }
    }

    public interface KeyListener {
        void typeFZ(int type);
    }

    public interface KeyListener1 {
        void typeFZ(int type);

        void Errorcode2();

        void Errorcode0();
    }

    /**
     * Item clicks are routed to this activity's own onActionSheetItemClick.
     */
    public void showActionSheet(CharSequence... data) {
        new IOSActionSheet.Builder(this).styleId(R.style.IOSActionSheetStyleDefualt)
                .otherButtonTitlesSimple(data)
                .itemClickListener(new IOSActionSheet.IActionSheetListener() {
                    @Override
                    public void onActionSheetItemClick(IOSActionSheet actionSheet, int position, IOSActionSheet.ItemModel model) {
                        AppActivity.this.onActionSheetItemClick(actionSheet, position, model);
                    }
                }).show();
    }

    /**
     * resID picks the icon: 1 finish, 2 error, and 3 or any other value warning. One tip dialog is
     * reused, so a new message replaces the text of a showing one instead of opening a second.
     */
    public void showTipDialog(int resID, String message) {
        int drawableid;
        switch (resID) {
            case 1:
                drawableid = R.drawable.tips_finish_ic;
                break;
            case 2:
                drawableid = R.drawable.tips_error_ic;
                break;
            case 3:
                drawableid = R.drawable.tips_warning_ic;
                break;
            default:
                drawableid = R.drawable.tips_warning_ic;
        }
        if (mTipsDialog == null) {
            mTipsBuilder = new TipsDialog.Builder(this);
            mTipsDialog = mTipsBuilder.setIcon(drawableid).setMessage(message).create();
        }
        mTipsBuilder.setIcon(drawableid).setMessage(message);
        if (!mTipsDialog.isShowing()) {
            mTipsDialog.show();
        }
    }

    /**
     * Builds an HTML summary of the wallet balances, each amount formatted by fen2yuan. The frozen
     * amount appears in red only when it is above zero. The top-up wallet line appears only when
     * its balance is above zero or the module_recharge_ecard flag is "1".
     */
    public void showQbMxDialog(UserBean vipInfo) {
        Global.module_recharge_ecard = MMKVUtils.getString("module_recharge_ecard", "0");
        StringBuilder builder = new StringBuilder();
        builder.append("普通钱包:");
        builder.append(StringUtils.fen2yuan(vipInfo.getSys_balance()) + "元<br>");
        if (vipInfo.getSys_balance_freeze() > 0)
            builder.append("<font color=\"#ff0000\">(" + StringUtils.fen2yuan(vipInfo.getSys_balance_freeze()) + "元退款中)</font>" + "<br>");
        builder.append("活动钱包:");
        builder.append(StringUtils.fen2yuan(vipInfo.getSys_balance_fixed()) + "元<br>");
        if (vipInfo.getSys_balance_ecard() > 0 || Global.module_recharge_ecard.equals("1")) {
            builder.append("充值钱包:");
            builder.append(StringUtils.fen2yuan(vipInfo.getSys_balance_ecard()) + "元<br>");
        }
        builder.append("赠送钱包:");
        builder.append(StringUtils.fen2yuan(vipInfo.getSys_balance_yh()) + "元");
        new TitlePermissionDialog.Builder(this).setTitleIcon(R.drawable.public_cost).setSignalOk("我知道了").setMessageTypeByCenterForHtml(builder.toString()).setListener(new TitlePermissionDialog.Builder.OnListener() {
            @Override
            public void onConfirm(BaseDialog dialog) {
            }
        }).show();
    }

    /**
     * Confirm opens the app's permission settings; cancel only shows a toast.
     */
    public void gotoSetting(String msg) {
        DialogHelp.getConfirmDialog(this, "提示", msg, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                XXPermissions.startPermissionActivity(getContext());
            }
        }, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                getUiDelegate().toastShort("没有权限,请手动前往设置页面相关权限");
            }
        }).show();
    }

    /**
     * 被系统杀死重新启动自己
     */
    public void protectApp() {
        // Restarts at MainActivity with CLEAR_TOP and closes this restored screen.
        LogUtils.e(TAG, "重启1");
        Intent intent = new Intent(AppActivity.this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * 从语音助手打开技能到导航页面
     */
    public void finishApp(int type, String strKey) {
        // Restarts MainActivity with CLEAR_TOP and hands the voice turn over. Type is 1 for
        // navigation, 2 for a choice number and 3 for a confirmation, as used by the
        // gotoHomeMapFragment methods, and navMap, intent_name and strKey go along. navMap must be
        // Serializable; the maps built in dealBaiduJsonData are HashMaps.
        LogUtils.e(TAG, "重启2");
        Intent intent = new Intent(AppActivity.this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("finishActivity", true);
        intent.putExtra("type", type);
        intent.putExtra("navMap", (Serializable) navMap);
        intent.putExtra("intent_name", intent_name);
        intent.putExtra("strKey", strKey);
        startActivity(intent);
        finish();
    }

    /**
     * Cancels all calls held by RetrofitUtil when an instance is available.
     */
    public void clearOkhttp(){
        if(RetrofitUtil.getInstance(AppActivity.this)!=null)
            RetrofitUtil.getInstance(AppActivity.this).cancelAll();
    }

    public void cancelThis(Activity activity){
        if(RetrofitUtil.getInstance(AppActivity.this)!=null)
            RetrofitUtil.getInstance(AppActivity.this).cancelCall(activity);
    }

    /**
     * Asks RetrofitUtil to cancel this activity's calls before finishing.
     */
    @Override
    public void finish() {
        cancelThis(AppActivity.this);
        super.finish();
    }

    /**
     * Ends any voice session, then finishes directly without calling super.onBackPressed.
     */
    @Override
    public void onBackPressed() {
        finishByBaidu();
        finish();
    }

    /**
     * Acts once per session: if is_over is already true it returns at once. Otherwise it sets the
     * flag, clears the turn and posts event 20009.
     */
    public void finishByBaidu() {
        if (MMKVUtils.getBoolean("is_over", false)) return;
        MMKVUtils.putBoolean("is_over", true);
        clearSpeakWords();
        BusFactory.getBus().post(new EventCenter<>(20009));
    }

    /*-----------百度唤醒引擎------------*/
    public int speakCount = 0;    //语音播报次数

    public void setSpeakCount(int speakCount) {
        this.speakCount = speakCount;
    }

    /**
     * Central output of the voice assistant. Nothing is spoken once is_over is set, and while
     * bdnavtts is set the text is posted as event 20010 instead. Otherwise the text is saved as
     * speakstr and the isDealSkill guard is released.
     */
    public void speakByBaidu(String speak) {
        if (MMKVUtils.getBoolean("is_over", false)) return;
        if (MMKVUtils.getBoolean("bdnavtts", false)) {//语音导航
            BusFactory.getBus().post(new EventCenter<String>(20010, speak));
            return;
        }
        MMKVUtils.putString("speakstr", speak);
        isDealSkill = false;
        setDealSkill(false);
        //纯播报作为结束标志
        if (speak.contains("好的,有事请再呼唤我") || speak.contains("未找到在停的停车场业务") ||
                speak.contains("请求超时,请稍后再试")||speak.contains("该停车场未开启提前支付，无法支付")
                ||speak.contains("您未安装")||speak.contains("由于没有经纬度值，无法导航")||
                speak.contains("您未安装微信APP，请您先安装!")||speak.contains("您的余额不足，无法支付停车费")||
                speak.contains("已为您关闭导航,有事请再呼唤我")) {
            // A phrase containing any listed closing text ends the session and clears the turn;
            // the phrase itself is still spoken below.
            MMKVUtils.putBoolean("is_over", true);
            clearSpeakWords();
        }else if(speak.equals("真抱歉，我没听懂呢，您能说的具体一点吗？")){
            // Counts consecutive fallback prompts. With counts 0 and 1 the session continues. The
            // third in a row finds 2, ends the session through finishByBaidu, which resets the
            // count to 0, and then leaves it at 1. Any successful action resets the count through
            // setClearSpeakCount.
            if(speakCount>1)
                finishByBaidu();
            speakCount = ++speakCount;
            setSpeakCount(speakCount);
        }

        // Navigation-end and route-switch phrases are spoken and then close the session. Every
        // other phrase posts event 20020 before being spoken.
        if (speak.contains("导航结束") || speak.contains("切换路线")) {
            startAiSpeak(speak);
            MMKVUtils.putBoolean("is_over", true);
        } else {
            BusFactory.getBus().post(new EventCenter<>(20020));
            startAiSpeak(speak);
        }
    }

    /**
     * Fee-queue query number, sent as request_count. It is reset to 1 for each new request id and
     * raised by MainHandler before each retry.
     */
    public int  PARKFEE_REQUESTCOUNT = 1;       //查询停车费次数
    /**
     * Vehicle picked by dealBindVechicle. Auto-pay, sayNoParkPay and event 30025 read it and need
     * it non-null.
     */
    public VehicleInfo selVehicleInfo = null;
    public List<VehicleInfo> vehicleInfoList = new ArrayList<>();
    /**
     * Each Observer and LiveData pair is kept so pauseRequest can detach the observer later.
     */
    public Observer<BaseDto<Object>> vehicleInfoObserver;
    public LiveData<BaseDto<Object>> getVehicleInfoLiveData;
    public Observer<BaseDto<Object>> getParkpotBusinessFeeV2Observer;
    public LiveData<BaseDto<Object>> getParkpotBusinessFeeV2LiveData;
    public Observer<BaseDto<Object>> payObserver;
    public LiveData<BaseDto<Object>> payLiveData;

    /**
     * Reloads the user's vehicles. On success, the local vehicle table and vehicleInfoList are
     * replaced by the reply, left empty when the total is 0, before dealBindVechicle picks a
     * vehicle.
     */
    private void getVehicleList() {
        Map<String, Object> map = new HashMap();
        map.put("mobilenum", getUserMobile());
        map.put("clientid", Global.clientId);
        if (getRequestViewModel() == null) return;
        vehicleInfoObserver = (Observer<BaseDto<Object>>) result -> {
            if (result.getStatusCode().equals("0")) {
                VehicleListResponse response = (VehicleListResponse) result.getData();
                if (null != response) {
                    // Local rows are cleared only when some exist, then refilled from the reply.
                    if (XdParkDbHelper.Vechicle.getVehicleInfoCount(getContext()) > 0) {
                        XdParkDbHelper.clearVechicleData(getContext());
                    }
                    if (null != vehicleInfoList)
                        vehicleInfoList.clear();
                    if (response.getTotal() > 0) {
                        vehicleInfoList.addAll(response.getList());
                        XdParkDbHelper.Vechicle.addVehicleInfoList(getContext(), response.getList());
                    }
                    dealBindVechicle();  //生成数据处理完毕才去查停车费
                }
            } else if (result.getStatusCode().equals("-1")) {
                CheckError(result);
            }
        };
        getVehicleInfoLiveData = getRequestViewModel().getVehicleList(map);
        getVehicleInfoLiveData.observe(this, vehicleInfoObserver);
    }

    /**
     * Picks the first vehicle with business type 2 and park state 1, stopping at the first match.
     * With no list, no match, or a prepay flag other than "1", a closing phrase is spoken and the
     * flow ends; otherwise the fee is requested.
     */
    public final void dealBindVechicle() {
        if (StringUtils.isEmpty(vehicleInfoList)) {
            speakByBaidu("未找到在停的停车场业务,请稍后再试。");
            return;
        }
        long mCurrentTime = System.currentTimeMillis();
        selVehicleInfo = null;
        for (VehicleInfo vehicleInfo : vehicleInfoList) {
            //找到在停
            if (vehicleInfo.getBusiness_type().equals("2") && vehicleInfo.getPark_state().equals("1")) {
                try {
                    if (Math.abs(DateUtils.stringToLong(vehicleInfo.getPark_time_str(), "yyyy-MM-dd HH:mm:ss") - mCurrentTime) < Long.MAX_VALUE) {
                        selVehicleInfo = vehicleInfo;
                    }
                } catch (ParseException e) {
                    // A park time that cannot be parsed aborts with a RuntimeException.
                    throw new RuntimeException(e);
                }
                break;
            }
        }

        if (selVehicleInfo == null) {
            speakByBaidu("未找到在停的停车场业务,请稍后再试。");
            return;
        }
        if (!StringUtils.isEmpty(selVehicleInfo.getIs_parkpot_prepay()) && "1".equals(selVehicleInfo.getIs_parkpot_prepay())) {
            getParkpotBusinessFeeV2(selVehicleInfo);
        } else {
            speakByBaidu("该停车场未开启提前支付，无法支付");
        }
    }

    /**
     * Fetches the selected vehicle's current fee. Service type 2 means the fee must be polled from
     * the queue by request id. For other types the amount is total minus paid minus discount; for
     * example, total 1500, paid 500 and discount 200 give 800. A changed total is passed on as
     * changeMoney.
     */
    public final void getParkpotBusinessFeeV2(VehicleInfo vehicleInfo) {
        showWaitDialog("正在获取停车场停车费用...");
        Map<String, Object> map = new HashMap<>();
        map.put("mobilenum", getUserMobile());
        map.put("uuid", vehicleInfo.getUuid());
        if (getRequestViewModel() == null) return;
        getParkpotBusinessFeeV2Observer = (Observer<BaseDto<Object>>) result -> {
            // The answer closed the wait dialog already (dismissLoading) where this screen observes
            // the view model's events; a screen without a view model of its own does not.
            if (!getRequestViewModel().getActionLiveData().hasObservers()) hideWaitDialog();
            if (result.getStatusCode().equals("0")) {
                GetParkpotBusinessFeeResponse response = (GetParkpotBusinessFeeResponse) result.getData();
                if (null != response) {
                    if (null != vehicleInfo) {
                        vehicleInfo.setPayment(response.getPayment());
                        vehicleInfo.setPay_preferential(response.getPay_preferential());
                        boolean changeMoney = false;
                        if (vehicleInfo.getPayment_total() != response.getPayment_total()) {
                            vehicleInfo.setPayment_total(response.getPayment_total());
                            changeMoney = true;
                        }
                        // Normalizes the service type to "2" or "1", with null counting as "1", so
                        // toAutoPayForParkpot can test for "2".
                        vehicleInfo.setService_type(response.getService_type() == null ? "1" : response.getService_type().equals("2") ? "2" : "1");
                        if (response.getService_type() != null && response.getService_type().equals("2")) { //去查mq队列
                            PARKFEE_REQUESTCOUNT = 1;
                            requestid = response.getRequestid();
                            showWaitDialog("费用请求中...");
                            getMqParkpotBusinessFeeByRequestid();
                        } else {
                            int sumMoney = vehicleInfo.getPayment_total() - (vehicleInfo.getPayment() + vehicleInfo.getPay_preferential());
                           toPay(sumMoney,changeMoney,vehicleInfo);
                        }
                    } else {
                        showTipDialog(3, "没有可用的费率!");
                        sayNoParkPay();
                    }
                } else {
                    showTipDialog(3, "没有可用的费率!");
                    sayNoParkPay();
                }

            } else if (result.getStatusCode().equals("-1")) {
                // Status -1 speaks a closing phrase; CheckError runs only when getActivity returns
                // an AppActivity.
                speakByBaidu("请求超时,请稍后再试");
                if (getActivity() instanceof AppActivity) {
                    ((AppActivity) getActivity()).CheckError(result);
                }
            } else if (result.getStatusCode().equals("-99")) {
                speakByBaidu("请求超时,请稍后再试");
            } else {
                speakByBaidu("请求超时,请稍后再试");
            }
        };
        getParkpotBusinessFeeV2LiveData = getRequestViewModel().getParkpotBusinessFeeV2(map);
        getParkpotBusinessFeeV2LiveData.observe(this, getParkpotBusinessFeeV2Observer);
    }

    /**
     * Appends the parking-lot word after the park name only when the name lacks it, so it is never
     * doubled. Needs selVehicleInfo.
     */
    public final void sayNoParkPay() {
        if(selVehicleInfo.getPark_name().contains("停车场"))
        speakByBaidu("当前"+selVehicleInfo.getPark_name()+"未产生停车费");
        else
        speakByBaidu("当前"+selVehicleInfo.getPark_name()+"停车场未产生停车费");
    }

    /**
     * Amount set by toPay. Auto-pay sends it as total_fee, and event 30025 reuses it.
     */
    public int msumMoney;//查询费率的金额
    public boolean mischangeMoney;//是否查询费率金额发生变化

    /**
     * Requires selVehicleInfo and an earlier toPay. Queue-priced fees (service type 2) also send
     * the out_trade values filled in by the queue poll. Pay status 1 announces success and posts
     * four refresh events; any other or empty status leads to gotoPayActivity.
     */
    public final void toAutoPayForParkpot() {
        showWaitDialog("正在自动支付...");
        Map map = new HashMap();
        map.put("mobilenum", getUserMobile());
        map.put("uuid", selVehicleInfo.getUuid());
        map.put("total_fee", msumMoney);
        map.put("payment_total", selVehicleInfo.getPayment_total());
        map.put("service_type", selVehicleInfo.getService_type());
        if (null != selVehicleInfo.getService_type() && selVehicleInfo.getService_type().equals("2")) { //去查mq队列
            map.put("out_trade_totalfee", "" + selVehicleInfo.getOut_trade_totalfee());
            map.put("out_trade_no", "" + selVehicleInfo.getOut_trade_no());
            map.put("out_trade_time", "" + selVehicleInfo.getOut_trade_time());
        }
        if (getRequestViewModel() == null) return;
        payObserver = (Observer<BaseDto<Object>>) result -> {
            // The answer closed the wait dialog already (dismissLoading) where this screen observes
            // the view model's events; a screen without a view model of its own does not.
            if (!getRequestViewModel().getActionLiveData().hasObservers()) hideWaitDialog();
            if (result.getStatusCode().equals("0")) {
                ToAutoPayForParkpotResponse response = (ToAutoPayForParkpotResponse) result.getData();
                if (null != response) {
                    if (!StringUtils.isEmpty(response.getPay_status())) {
                        if (response.getPay_status().equals("1")) {
                            speakByBaidu("您已自动支付成功，请在15分钟内离场");
                            BusFactory.getBus().post(new EventCenter<>(266));
                            BusFactory.getBus().post(new EventCenter<>(276));
                            BusFactory.getBus().post(new EventCenter<>(346));
                            BusFactory.getBus().post(new EventCenter<>(326));
                        } else {
                            gotoPayActivity();
                        }
                    } else {
                        gotoPayActivity();
                    }
                }
            } else if (result.getStatusCode().equals("-1")) {
                if (getActivity() instanceof AppActivity) {
                    ((AppActivity) getActivity()).CheckError(result);
                }
            }
        };
        payLiveData = getRequestViewModel().toAutoPayForParkpot(map);
        payLiveData.observe(this, payObserver);
    }

    /**
     * Queue request id from the fee reply, used by getMqParkpotBusinessFeeByRequestid.
     */
    public String requestid;             //请求id
    /**
     * Start of the latest queue query; MainHandler waits until more than 2000 ms have passed since
     * it.
     */
    public Long requestBeginTime = Long.valueOf(0);
    /**
     * Result code 0 ends polling: the total and trade data go onto selVehicleInfo, and the trade
     * total becomes the amount to pay. Every other outcome, including a -1 code that
     * CheckErrorSecond leaves to its callback, goes to dealWithPayFeeQuery for another try.
     */
    public final void getMqParkpotBusinessFeeByRequestid() {
        requestBeginTime = System.currentTimeMillis();
        Map<String, Object> map = new HashMap();
        map.put("mobilenum", getUserMobile());
        map.put("requestid", requestid);
        map.put("request_count", PARKFEE_REQUESTCOUNT);
        if (getRequestViewModel() == null) return;
        getRequestViewModel().getMqParkpotBusinessFeeByRequestid(map).observe(this, result -> {
            if (result.getStatusCode().equals("0")) {
                ParkpotMQFeeResponse response = (ParkpotMQFeeResponse) result.getData();
                if ("0".equals(response.getResult_code())) {  //成功
                    hideWaitDialog();
                    boolean changeMoney = false;
                    if (selVehicleInfo.getPayment_total() != response.getPayment_total()) {
                        selVehicleInfo.setPayment_total(response.getPayment_total());
                        changeMoney = true;
                    }
                    selVehicleInfo.setOut_trade_no(response.getOut_trade_no());
                    selVehicleInfo.setOut_trade_time(response.getOut_trade_time());
                    selVehicleInfo.setOut_trade_totalfee(response.getOut_trade_totalfee());
                    int sumMoney = response.getOut_trade_totalfee();
                    toPay(sumMoney,changeMoney,selVehicleInfo);
                } else {   //失败
                    dealWithPayFeeQuery();
                }
            } else if (result.getStatusCode().equals("-1")) {
                CheckErrorSecond(result, () -> dealWithPayFeeQuery());
            } else if (result.getStatusCode().equals("-99")) {
                dealWithPayFeeQuery();
            } else {
                dealWithPayFeeQuery();
            }
        });
    }

    /**
     * Allows three queries in all. The first runs at count 1 and each retry raises it, so the
     * check at 3 hides the wait dialog and shows and speaks a timeout.
     */
    public final void dealWithPayFeeQuery() {
        showWaitDialog("费用请求中...");
        if (PARKFEE_REQUESTCOUNT >= 3) {
            hideWaitDialog();
            showTipDialog(3, "请求超时,请稍后再试！");
            speakByBaidu("请求超时,请稍后再试");
            return;
        }
        // A handler owned by this screen is needed so the retry reaches this instance's counter
        // and request id.
        if (mHandler == null || mHandler.mActivity.get() != this) {
            mHandler = new AppActivity.MainHandler(this);
        }
        mHandler.sendEmptyMessageDelayed(AppActivity.MSG_WHAT_REQUESTMQ, 1000);
    }
    /**
     * Speaks a message and stops when nothing is owed. Otherwise it remembers the amount and
     * change flag for auto-pay and event 30025, and opens PayParkingActivity when prepay is
     * enabled.
     */
    public final void toPay(int sumMoney,boolean changeMoney,VehicleInfo vehicleInfo) {
        if (sumMoney <= 0) {
            speakByBaidu("您的车辆未产生停车费!");
            return;
        }
        msumMoney = sumMoney;
        mischangeMoney = changeMoney;
        if (!StringUtils.isEmpty(vehicleInfo.getIs_parkpot_prepay()) && "1".equals(vehicleInfo.getIs_parkpot_prepay())) {
            PayParkingActivity.start(this, vehicleInfo.getPlate_no(), vehicleInfo.getPlate_type(), 1, sumMoney, null,
                    DateUtils.currentTime("yyyy-MM-dd HH:mm:ss"), vehicleInfo,
                    changeMoney, 2, false, 0);
        } else {
            speakByBaidu("该停车场未开启提前支付，无法支付");
        }
    }

    /**
     * Only speaks the prompt; no screen is started here.
     */
    public final void gotoPayActivity() {
        speakByBaidu("已为您跳转到支付页面，请选择支付方式");
    }

    /**
     * Runs on every resource lookup. AutoSize adaptation is cancelled while MainActivity shows
     * MapFragment and applied globally on other screens, except ErrorCustomeActivity, which is
     * left unchanged.
     */
    @Override
    public Resources getResources() {
        if (this instanceof MainActivity && ((MainActivity) getActivity()).getCurrentFragment() instanceof MapFragment) {
            AutoSizeCompat.cancelAdapt(super.getResources());
        } else if (!(this instanceof ErrorCustomeActivity)) {
            AutoSizeCompat.autoConvertDensityOfGlobal(super.getResources());
        }
        return super.getResources();
    }

    /**
     * Event bus subscriber delivered on the main thread; null events are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter center) {
        if (center != null) {
            onEventComming(center);
        }
    }

    /**
     * Every live AppActivity receives these events, except ReservaParkMapActivity, which ignores
     * them all. Most codes drive the shared speech objects in wakeUpRunnable, and each is checked
     * for null before use.
     */
    private void onEventComming(EventCenter center) {
        if (getActivity() instanceof ReservaParkMapActivity) {
            return;
        }
        switch (center.getEventCode()) {
            case 20010:
                LogUtils.e(TAG, "语音播报");
                startAiSpeak((String) center.getData());
                break;
            // 20015 stops, 20025 releases and 20029 pauses the speech synthesizer.
            case 20015:
                if (wakeUpRunnable != null && wakeUpRunnable.getmSpeechSynthesizer() != null) {
                    wakeUpRunnable.getmSpeechSynthesizer().stop();
                }
                break;
            case 20021:
                clearSpeakWords();
                pauseRequest();
                break;
            case 20025:
                if (wakeUpRunnable != null && wakeUpRunnable.getmSpeechSynthesizer() != null) {
                    wakeUpRunnable.getmSpeechSynthesizer().release();
                }
                break;
            case 20029:
                if (wakeUpRunnable != null && wakeUpRunnable.getmSpeechSynthesizer() != null) {
                    wakeUpRunnable.getmSpeechSynthesizer().pause();
                }
                // A paused navigation voice is answered with event 30034 carrying 3, and the flag
                // is cleared so speakByBaidu speaks directly again.
                if (MMKVUtils.getBoolean("bdnavtts", false)) {
                    BusFactory.getBus().post(new EventCenter<Integer>(30034, 3));
                    MMKVUtils.putBoolean("bdnavtts", false);
                }
                break;
            // Installs the shared wake-up runnable; the payload must be a WakeUpRunnable.
            case 30009:
                wakeUpRunnable = (WakeUpRunnable) center.getData();
                break;
            case 30020:
                //只由栈顶页面处理语音识别结果
                if (!ActivityManager.getInstance().getTopActivity().getClass().getName()
                        .equals(getActivity().getClass().getName())) {
                    return;
                }
                // isDealSkill stops the same recognition from being handled twice. The keyword
                // itself is read from MMKV user_speakstr.
                if (!isDealSkill) {
                    LogUtils.e("EventBus", "EventBus" + getClass().getName());
                    isDealSkill = true;
                    setDealSkill(true);
                    speak_keyword = MMKVUtils.getString("user_speakstr", "");
                    speakResult();
                }
                break;
            // When the text matches one of four app keywords, the matching app is launched and the
            // session ends. Any other text is posted again as event 20024.
            case 30033: {
                String data = (String) center.getData();
                if (!StringUtils.isEmpty(data)) {
                    if (data.contains("美团")) {
                        ThirdAppNavigator.startMeiTuanMainActivity(this);
                        finishByBaidu();
                    } else if (data.contains("QQ音乐")) {
                        ThirdAppNavigator.startQQMUSICMainActivity(this);
                        finishByBaidu();
                    } else if (data.contains("网易云音乐")) {
                        ThirdAppNavigator.startCloudMUSICMainActivity(this);
                        finishByBaidu();
                    } else if (data.contains("淘宝")) {
                        ThirdAppNavigator.startTaobaoMainActivity(this);
                        finishByBaidu();
                    } else {
                        BusFactory.getBus().post(new EventCenter<String>(20024, data));
                    }
                }
                break;
            }
            // Stores the boolean payload as is_init and answers with event 20023 carrying this
            // screen.
            case 20012:
                MMKVUtils.putBoolean("is_init", (Boolean) center.getData());
                BusFactory.getBus().post(new EventCenter<AppActivity>(20023, this));
                break;
            case 20013:
                if (wakeUpRunnable != null && wakeUpRunnable.getMyRecognizer() != null) {
                    wakeUpRunnable.getMyRecognizer().cancel();
                }
                break;
            case 30024:
                finishByBaidu();
                break;
            // Ends the session and opens the payment screen with the amount and change flag
            // remembered by toPay; needs selVehicleInfo.
            case 30025:
                finishByBaidu();
                PayParkingActivity.start(this, selVehicleInfo.getPlate_no(), selVehicleInfo.getPlate_type(), 1,
                        msumMoney, null, DateUtils.currentTime("yyyy-MM-dd HH:mm:ss"), selVehicleInfo,
                        mischangeMoney, 2, false, 0);
                break;
            case 30027:
                if (wakeUpRunnable != null && wakeUpRunnable.getMyRecognizer() != null) {
                    wakeUpRunnable.getMyRecognizer().stop();
                }
                break;
            // Releases the recognizer and the wake-up engine. A failing wake-up release is only
            // printed, and the runnable is dropped either way.
            case 30028:
                if (wakeUpRunnable != null) {
                    if (wakeUpRunnable.getMyRecognizer() != null) {
                        wakeUpRunnable.getMyRecognizer().release();
                    }
                    if (wakeUpRunnable.getMyWakeup() != null) {
                        try {
                            wakeUpRunnable.getMyWakeup().release();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    wakeUpRunnable = null;
                }
                break;
        }
    }

    /**
     * Posts event 30034 with 1 only while this is a DemoDrivingActivity in guidance.
     */
    public void resumeBaiduNavTTs() {
        if (this instanceof DemoDrivingActivity && ((DemoDrivingActivity) this).isGuideFragment) {
            BusFactory.getBus().post(new EventCenter<Integer>(30034, 1));
        }
    }

    /**
     * Does nothing when no speech synthesizer is available.
     */
    public final void startAiSpeak(String speak) {
        if (wakeUpRunnable != null && wakeUpRunnable.getmSpeechSynthesizer() != null) {
            wakeUpRunnable.getmSpeechSynthesizer().speak(speak);
        }
    }

    /**
     * Reloads both refund flags from MMKV into Global. BillRecordActivity is used whenever
     * offline_refund is "1" and balance_refund is "0" or "1"; otherwise BillActivity opens.
     */
    public void startBillActivity() {
        Global.balance_refund = MMKVUtils.getString("balance_refund", "0");
        Global.offline_refund = MMKVUtils.getString("offline_refund", "0");
        if (Global.balance_refund.equals("1") && Global.offline_refund.equals("1")) {
            BillRecordActivity.start(this);
        } else if (Global.balance_refund.equals("0") && Global.offline_refund.equals("1")) {
            BillRecordActivity.start(this);
        } else {
            startJxActivity(BillActivity.class, new Intent());
        }
    }

    /**
     * Only ACTION_DOWN can hide the keyboard, and that touch is still dispatched normally. For
     * other actions, onTouchEvent runs when no view consumed the event.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event != null && event.getAction() == MotionEvent.ACTION_DOWN) {
            View currentFocus = getCurrentFocus();
            //点击输入框以外区域时隐藏软键盘
            if (needAutoHideKeybord && isShouldHideInput(currentFocus, event)) {
                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
            }
            return super.dispatchTouchEvent(event);
        }
        return super.dispatchTouchEvent(event) || onTouchEvent(event);
    }

    /**
     * True only when the focused view is an EditText and the touch lies outside its window
     * rectangle, with edges counting as outside. For example, a field at (100, 200) sized 300x50
     * spans x 100 to 400 and y 200 to 250, so a touch at (150, 300) hides the keyboard.
     */
    public boolean isShouldHideInput(View view, MotionEvent event) {
        if (view != null && view instanceof EditText) {
            int[] location = new int[2];
            view.getLocationInWindow(location);
            int left = location[0];
            int top = location[1];
            int bottom = top + view.getHeight();
            int right = left + view.getWidth();
            return !(event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    /**
     * Returns true to request event bus delivery, which onEventMainThread depends on.
     */
    @Override
    public boolean useEventBus() {
        return true;
    }

}
