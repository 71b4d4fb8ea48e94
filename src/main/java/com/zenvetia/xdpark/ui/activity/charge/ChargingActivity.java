/*
 * Shows a running charge session and drives it to payment. A BaseAsyncRefreshPool2 and onResume
 * start getChargeInfo, with isGetChargeInfo allowing one query at a time. Each reply's
 * charge_status either redraws the dial through bindChargData or schedules MSG_WHAT_GETCHARGEINFO
 * retries that MainHandler turns into getChargeInfo2, until a ready fee leads to toChargePay and
 * dealGoto. Fixed-duration charges run a TimeCount countdown whose remaining time onPause and
 * onResume keep in MMKV for compareTime. The stop button, or the end of the countdown, calls
 * toStopCharge, whose success sets isFromStopCharge so later replies keep polling.
 */
package com.zenvetia.xdpark.ui.activity.charge;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.zenvetia.lib_common.base.ActivityManager;
import com.zenvetia.lib_common.base.BaseActivity;
import com.zenvetia.lib_common.base.BaseDialog;
import com.zenvetia.lib_common.base.BaseDto;
import com.zenvetia.lib_common.base.BaseViewModel;
import com.zenvetia.lib_common.base.UIHandler;
import com.zenvetia.lib_common.event.BusFactory;
import com.zenvetia.lib_common.event.EventCenter;
import com.zenvetia.lib_common.net.response.BaseResponse;
import com.zenvetia.lib_common.pool.BaseAsyncRefreshPool2;
import com.zenvetia.lib_common.utils.DateUtils;
import com.zenvetia.lib_common.utils.DialogHelp;
import com.zenvetia.lib_common.utils.MMKVUtils;
import com.zenvetia.lib_common.utils.StringUtils;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.app.AppActivity;
import com.zenvetia.xdpark.databinding.ActivityChargeJxzBinding;
import com.zenvetia.xdpark.model.GetChargeInfoResponse;
import com.zenvetia.xdpark.model.ToStopChargeResponse;
import com.zenvetia.xdpark.net.bean.GetConnectorInfoBySnResponse;
import com.zenvetia.xdpark.net.bean.ToChargePayResponse;
import com.zenvetia.xdpark.ui.activity.car.CarManagerActivity;
import com.zenvetia.xdpark.ui.dialog.TitlePermissionDialog;
import com.zenvetia.xdpark.viewmodel.RequestViewModel;
import com.zenvetia.xdpark.widget.wechatqrcode.WeChatCaptureActivity;

import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 充电中
 */
public class ChargingActivity extends AppActivity {
    /**
     * Static, so one handler is shared by every instance; initData replaces it with one bound to
     * the newest activity, and onDestroy only clears it when isFor confirms it still belongs to
     * the instance being destroyed.
     */
    static MainHandler mHandler;
    /**
     * Countdown for fixed-duration charges; compareTime and bindChargData cancel the old one
     * before a new one is made, and onPause cancels it, so at most one ticks.
     */
    private TimeCount mTimeCount;
    private ActivityChargeJxzBinding binding;
    private RequestViewModel requestViewModel;

    private Random mRandom;

    /**
     * Runs the once-a-second task that counts stop_time while the fee is pending;
     * DismissStopTimeDialog cancels it and sets it to null.
     */
    private Timer timer;
    private TimerTask task;
    private Dialog dialog;

    private GetConnectorInfoBySnResponse chargData;
    /**
     * Sent with every query, stop and pay request; initView replaces it with the uuid in chargData
     * when that one is not empty.
     */
    private String uuid;//交互唯一标识
    private int connectortype;
    /**
     * Only toStopCharge sends it; initView falls back to the value in chargData when the extra is
     * null or empty.
     */
    private String connectorid;//充电桩id
    /**
     * Together with discountFlag, only the value "0" in both makes showDialog ask the user to bind
     * a plate.
     */
    private String flag = "";
    /**
     * Built in initData by appending the int extra to an empty string, so a missing extra becomes
     * "0"; it is only used inside the bind-plate message.
     */
    private String time;//停车免费时长(分钟)
    private String discountFlag = "";//0需要绑定车牌
    private String phoneNumber;
    /**
     * Its getData is what starts the periodic queries; it is stopped and set to null once payment
     * is pending or a stop succeeds, so every later use checks it for null first.
     */
    private BaseAsyncRefreshPool2 refreshPool;
    private int times;
    /**
     * Set by TimeCount.onFinish; from then on a reply still at status 2 calls toStopCharge instead
     * of redrawing.
     */
    public boolean isEndTime = false;//定时器是否走完
    /**
     * Set true only after toStopCharge succeeds; while true, a status 2 reply schedules a retry
     * rather than calling bindChargData. Every other reply path resets it to false.
     */
    public boolean isFromStopCharge = false;//是否已请求结束充电

    /**
     * The delayed retries sent with this code run getChargeInfo2, and removeMessages cancels them.
     */
    private static final int MSG_WHAT_GETCHARGEINFO = 0x01;

    public static final String INTENT_KEY_IN_CHARGDATA = "chargData";
    public static final String INTENT_KEY_IN_UUID = "uuid";
    public static final String INTENT_KEY_IN_CONNECTORTYPE = "connectortype";
    public static final String INTENT_KEY_IN_CONNECTORID = "connectorid";
    public static final String INTENT_KEY_IN_FLAG = "flag";
    public static final String INTENT_KEY_IN_TIME = "time";
    public static final String INTENT_KEY_IN_DISCOUNTFLAG = "discountFlag";
    /**
     * True while a getChargeInfo or getChargeInfo2 request is pending, so the refresh pool,
     * onResume and onFinish do not start a second one; each reply clears it. A successful
     * toChargePay sets it true for good, which stops all three from starting new queries.
     */
    private boolean isGetChargeInfo;
    /**
     * Kept so onDestroy can remove its observers; only getChargeInfo stores its LiveData here,
     * getChargeInfo2 does not.
     */
    private LiveData<BaseDto<Object>> getChargeInfoLiveData;

    /**
     * Packs the arguments into extras under the INTENT_KEY_IN_ keys; initData reads them back,
     * with the two ints defaulting to 0 when absent.
     */
    public static void start(BaseActivity activity, @Nullable GetConnectorInfoBySnResponse chargData,
                             @Nullable String uuid, @Nullable int connectortype,
                             @Nullable String connectorid, @Nullable String flag, @Nullable int time, @Nullable String discountFlag) {
        Intent intent = new Intent(activity, ChargingActivity.class);
        intent.putExtra(INTENT_KEY_IN_CHARGDATA, chargData);
        intent.putExtra(INTENT_KEY_IN_UUID,uuid);
        intent.putExtra(INTENT_KEY_IN_CONNECTORTYPE,connectortype);
        intent.putExtra(INTENT_KEY_IN_CONNECTORID,connectorid);
        intent.putExtra(INTENT_KEY_IN_FLAG,flag);
        intent.putExtra(INTENT_KEY_IN_TIME,time);
        intent.putExtra(INTENT_KEY_IN_DISCOUNTFLAG, discountFlag);

        activity.startActivity(intent);
    }

    @Override
    protected boolean setFinishBackEnable() {
        return false;
    }

    @Override
    protected boolean setSwipeBackEnable() {
        return false;
    }

    @Override
    protected BaseViewModel initViewModel() {
        requestViewModel = getBaseViewModel(RequestViewModel.class, new RequestViewModel(getApplication()));
        return requestViewModel;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_charge_jxz;
    }

    @Override
    protected void initView() {
        // Relies on initData having filled connectorid, chargData and uuid, since the steps below
        // read them.
        binding = setContentViewByDb();
        initToolbar(binding.toolbar, "充电进行中");

        timer = new Timer();

        mRandom = new Random();
        binding.circleProgressBar3.reset();
        // A connector id extra that is null or empty falls back to the connector id carried in
        // chargData.
        if (connectorid == null || connectorid.equals("") || TextUtils.isEmpty(connectorid)) {
            if (chargData!=null){
                connectorid = chargData.getConnectorid();
            }
        }
        // A non-empty uuid inside chargData wins over the uuid extra.
        if (chargData!=null && !StringUtils.isEmpty(chargData.getUuid())){
            uuid = chargData.getUuid();
        }

        // getData is used only for its side effect: it starts a query unless one is pending and
        // returns an empty string that setData ignores; all UI updates come from the LiveData
        // observers.
        refreshPool = new BaseAsyncRefreshPool2<String>(binding.circleProgressBar3, binding.ivCharging, 0L, 30000L) {
            @Override
            public String getData() {
                if (!isGetChargeInfo) {
                    isGetChargeInfo = true;
                    // The pool only runs before any stop succeeds, since a successful stop stops
                    // it, so resetting the flag here lets a status 2 reply redraw the dial.
                    isFromStopCharge = false;
                    getChargeInfo();
                }
                return "";
            }

            @Override
            public void setData(String data) {

            }
        };
        refreshPool.startRefresh();
        // Opened once at start; showDialog decides whether anything is shown.
        showDialog(getIntent());
    }

    /**
     * Becomes true when compareTime starts a countdown with no saved pause; from then on onPause
     * saves and onResume restores the countdown.
     */
    boolean isStartTime;
    /**
     * Remaining countdown in milliseconds; -0x7fffffff marks it as not set yet, and bindChargData
     * replaces it with the server's remaining time on the first fixed-duration reply.
     */
    long timecounts = -0x7fffffff;

    /**
     * Restarts the countdown. If onPause saved a pause time, the gap between the stored pause and
     * return times is taken off the remaining time saved with it, and a countdown starts only if
     * something is left. With no pause time it starts from timecounts and marks isStartTime.
     */
    private void compareTime() {
        if (mTimeCount != null){
            mTimeCount.cancel();
            mTimeCount = null;
        }
        String pausetime = MMKVUtils.getString("cpausetime","");
        String backtime = MMKVUtils.getString("cbacktime","");

        if (pausetime != null && !pausetime.isEmpty()){
            try {
                // The remaining time saved in onPause replaces the in-memory value before the gap
                // is taken off.
                timecounts = MMKVUtils.getLong("timeouts");
                Long paseconds = DateUtils.stringToLong(pausetime, "yyyy-MM-dd HH:mm:ss");
                Long backseconds = DateUtils.stringToLong(backtime, "yyyy-MM-dd HH:mm:ss");
                Long sub = backseconds - paseconds;

                Long countasf = timecounts - sub;
                // Cleared right after use, so a later call without a new onPause takes the else
                // branch instead of subtracting the same gap again.
                cleaerSharedf();

                // A gap as long as or longer than the saved time leaves no countdown: mTimeCount
                // stays null and onFinish never fires for it.
                if (countasf > 0) {
                    mTimeCount = new TimeCount(countasf, 1000);
                    mTimeCount.start();
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }

        }else {
            // Taken when no pause time is stored, as when bindChargData first starts the
            // countdown; timecounts must already hold a real remaining time here.
            isStartTime = true;
            mTimeCount = new TimeCount(timecounts, 1000);
            mTimeCount.start();
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        if (isStartTime){
            // The return time is stored before compareTime reads it; without this the gap would be
            // computed against an empty or old value.
            String asf = DateUtils.currentTime("yyyy-MM-dd HH:mm:ss");
            MMKVUtils.putString("cbacktime",asf);

            compareTime();
        }

        // Queries on every resume unless one is already pending, showing a wait dialog that the
        // reply handling hides.
        if (!isGetChargeInfo) {
            showWaitDialog("正在获取充电数据。。。");
            isGetChargeInfo = true;
            isFromStopCharge = false;
            getChargeInfo();
        }
    }

    /**
     * Empties both time keys so a later compareTime does not subtract an old gap; called after
     * each use and in onDestroy.
     */
    public void cleaerSharedf(){
        MMKVUtils.putString("cpausetime","");
        MMKVUtils.putString("cbacktime","");
    }

    /**
     * Opens the bind-plate prompt only when flag and discountFlag both equal "0"; any null, empty
     * or other value shows nothing. Confirming opens CarManagerActivity, and the prompt text
     * includes the time extra.
     */
    private void showDialog(Intent intent) {
        if (intent != null) {
            if (flag != null) {
                if (!flag.isEmpty()) {
                    if (flag.equals("0")) {
                        if (discountFlag != null) {
                            if (!discountFlag.isEmpty()) {
                                if (discountFlag.equals("0")) {
                                    new TitlePermissionDialog.Builder(this)
                                            .setTitle("提示")
                                            .setCancel("取消")
                                            .setConfirm("绑定车牌")
                                            .setMessageType("本停车场“充电免" + time + "分钟停车费”。请先绑定您当前充电的车牌。")
                                            .setListener(new TitlePermissionDialog.Builder.OnListener() {
                                                @Override
                                                public void onConfirm(BaseDialog dialog) {
                                                    startJxActivity(CarManagerActivity.class, new Intent());
                                                }
                                            })
                                            .show();
                                }
                            }
                        }
                    }
                }
            }

        }
    }

    @Override
    protected void initFragmentData() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Extras are copied into fields here; initView can still replace connectorid and uuid from
        // chargData.
        if (getIntent() != null) {
            chargData = (GetConnectorInfoBySnResponse) getSerializable(INTENT_KEY_IN_CHARGDATA);
            uuid = getString(INTENT_KEY_IN_UUID);
            connectortype = getInt(INTENT_KEY_IN_CONNECTORTYPE,0);
            connectorid = getString(INTENT_KEY_IN_CONNECTORID);
            flag = getString(INTENT_KEY_IN_FLAG);
            time= getInt(INTENT_KEY_IN_TIME,0)+"";
            discountFlag=getString(INTENT_KEY_IN_DISCOUNTFLAG);
        }
        // Sent as mobilenum in every request map.
        phoneNumber = getUserMobile();
        // Replaces the static handler, so retries scheduled from now on reach this instance.
        mHandler = new MainHandler(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Same exit steps as tbLeftOnClick: posts event 358, closes any WeChatCaptureActivity and
        // finishes.
        BusFactory.getBus().post(new EventCenter<>(358));
        ActivityManager.getInstance().finishActivity(WeChatCaptureActivity.class);
        finish();
    }

    @Override
    protected void tbRightOnClick() {
    }

    /**
     * 绑定
     */
    private void bindChargData(GetChargeInfoResponse response) {
        if (response == null) {
            return;
        }
        binding.tvChargename.setText(response.getStationName());
        binding.tvChargeDqdl.setText("" + response.getElectricity());
        // The fee is shown as received when the stored area is 北仑区, otherwise it is truncated to
        // int and passed through StringUtils.fen2yuan; with no stored area the default 宁波 takes
        // the second path.
        if (MMKVUtils.getString("area", "宁波").equals("北仑区")) {
            binding.tvChargeCdfy.setText("" + response.getTotal_money());
        } else {
            binding.tvChargeCdfy.setText("" + StringUtils.fen2yuan((int) response.getTotal_money()));
        }

        if (response.getDuration() == 0) {
            binding.circleProgressBar3.setHint("充满自停");
            // A start time in 1970 is treated as unset, so no elapsed time is shown.
            if (response.getStartTime().contains("1970")) {
                binding.circleProgressBar3.setUnit("");
            } else {
                Date startDate = DateUtils.getParseTimeToDate(response.getStartTime());
                if (startDate == null) {
                    // Returning here also skips the SOC and visibility updates below for this
                    // reply.
                    return;
                }
                int allMinute = 0;
                if (response.getChargingtime() != null) {
                    // chargingtime is in milliseconds: 5,400,000 / 1000 / 60 gives 90 minutes; a
                    // missing value or anything under one minute shows 0分.
                    allMinute = (int) (response.getChargingtime() / 1000 / 60);
                }

                if (allMinute < 1) {
                    binding.circleProgressBar3.setUnit("0分");
                } else {
                    String asfb = DateUtils.getHoldingTime(allMinute);
                    binding.circleProgressBar3.setUnit(asfb);
                }
            }
        } else {
            binding.circleProgressBar3.setHint("剩余时间");
            // Hours to milliseconds: a duration of 2 gives 7,200,000, and with chargingtime
            // 1,800,000 the remaining time is 5,400,000, which is 90 minutes.
            long all = response.getDuration() * 3600 * 1000;
            long minutes = all - (response.getChargingtime() != null ? response.getChargingtime() : 0L);

            if (mTimeCount != null){
                mTimeCount.cancel();
                mTimeCount = null;
            }

            // Keeps the smaller of the running countdown and the server's remaining time, so a
            // refresh can shorten the countdown but never lengthen it. The sentinel is negative,
            // so on the first reply this test fails and the sentinel test below takes the server
            // value.
            if (timecounts >= minutes){
                timecounts = minutes;
            }
            if (timecounts == -0x7fffffff){
                timecounts = minutes;
            }

            // Restarts the countdown from timecounts, or from the saved pause state if one is
            // stored.
            compareTime();
        }
        // An SOC of 0 shows the ivCharging image in place of the dial.
        if (response.getSoc() == 0) {
            binding.ivCharging.setVisibility(View.VISIBLE);
            binding.circleProgressBar3.setVisibility(View.GONE);
        } else {
            binding.ivCharging.setVisibility(View.GONE);
            binding.circleProgressBar3.setVisibility(View.VISIBLE);
        }

        // The dial's value is soc scaled by its maximum, so soc is read as a fraction of the full
        // dial.
        binding.circleProgressBar3.setValue((float) response.getSoc() * binding.circleProgressBar3.getMaxValue());
    }

    @Override
    public void onPause() {

        // Pause time and remaining countdown are saved only once a countdown has started, so
        // compareTime on resume can take off the time spent away.
        if (isStartTime) {
            String asf = DateUtils.currentTime("yyyy-MM-dd HH:mm:ss");
            MMKVUtils.putString("cpausetime",asf);
            MMKVUtils.putLong("timeouts",timecounts);
        }

        // Stopped while paused; compareTime makes a new one on resume.
        if (mTimeCount != null){
            mTimeCount.cancel();
            mTimeCount = null;
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Exceptions from this cleanup are swallowed so the handler cleanup and super.onDestroy
        // still run.
        try {
            cleaerSharedf();
            if (mTimeCount != null){
                mTimeCount.cancel();
                mTimeCount = null;
            }
            if (refreshPool != null) {
                refreshPool.stopRefresh();
            }
            if (getChargeInfoLiveData != null) {
                getChargeInfoLiveData.removeObservers(this);
                getChargeInfoLiveData = null;
            }

            if (timer != null) {
                timer.cancel();
                timer = null;
            }

            if (task != null) {
                task.cancel();
                task = null;
            }
        } catch (Exception e) {
        }
        // Only clears the static handler if it still points to this instance, so a newer
        // ChargingActivity keeps its pending retries.
        if (mHandler != null && mHandler.isFor(this)) {
            mHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Override
    protected void setListener() {
        // Clicks on the stop button come back through RxViewClick.
        setRxViewClickListener(binding.btnCloseCharge);
    }

    @Override
    public void RxViewClick(View v) {
        super.RxViewClick(v);
        if (v == binding.btnCloseCharge) {
            showWaitDialog("正在结束充电,请稍候...");
            toStopCharge();
        }
    }

    @Override
    public void tbLeftOnClick() {
        BusFactory.getBus().post(new EventCenter<>(358));
        ActivityManager.getInstance().finishActivity(WeChatCaptureActivity.class);
        finish();
    }


    //定时器
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            isEndTime = true;
            showWaitDialog("正在查询充电状态,请稍候...");
            if (!isGetChargeInfo) {
                isGetChargeInfo = true;
                isFromStopCharge = false;
                getChargeInfo2();
            }

        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            // Saved so onPause can store how much time is left and bindChargData can compare it
            // with the server value.
            timecounts = millisUntilFinished;
            // The formatter is given whole seconds.
            String timestr = DateUtils.formatLongToTimeStr2(millisUntilFinished / 1000);
            binding.circleProgressBar3.setUnit(timestr);
            binding.circleProgressBar3.invalidate();
        }
    }

    /**
     * 查询充电信息
     */
    private void getChargeInfo() {
        // Sends mobilenum and uuid; the observer handles the reply and routes by charge_status.
        // Storing the LiveData lets onDestroy remove the observer.
        Map<String, Object> map = new HashMap<>();
        map.put("mobilenum", phoneNumber);
        map.put("uuid", uuid);
        getChargeInfoLiveData = requestViewModel.getChargeInfo(map);
        getChargeInfoLiveData.observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> objectBaseDto) {
                // Cleared before anything else, so any branch below may start another query right
                // away.
                isGetChargeInfo = false;
                if (objectBaseDto.getStatusCode().equals("0")) {
                    GetChargeInfoResponse data = (GetChargeInfoResponse) objectBaseDto.getData();
                    if (data != null) {
                        switch (data.getCharge_status()) {
                            case 2: {//充电中

                                // Once the countdown has ended, a reply still at status 2 turns
                                // into a stop request instead of a redraw.
                                if (isEndTime) {
                                    showWaitDialog("正在结束充电，请稍候...");
                                    toStopCharge();
                                    return;
                                }
                                if (!isFromStopCharge) {
                                    hideWaitDialog();
                                    bindChargData(data);
                                } else {
                                    showWaitDialog("正在结束充电，请稍候...");
                                    // Stop accepted but still reported as charging: poll again in
                                    // 2 seconds through MainHandler, which calls getChargeInfo2.
                                    mHandler.sendEmptyMessageDelayed(MSG_WHAT_GETCHARGEINFO, 2000);//2秒后再次查询
                                }

                                break;
                            }

                            case 3: {//正在结束充电
                                showWaitDialog("正在结束充电，请稍候...");
                                mHandler.sendEmptyMessageDelayed(MSG_WHAT_GETCHARGEINFO, 2000);//2秒后再次查询
                                break;
                            }
                            // Charging ended, awaiting payment. rstatus "0" means the fee is not
                            // ready: the first such reply starts the stop_time ticker and polls
                            // after 1 s, later ones poll every 2 s, and once 30 or more seconds
                            // are counted polling stops and an OK dialog closes the screen. Any
                            // other rstatus cancels pending polls and moves on to payment.
                            case 4: {//结束充电待支付

                                if (stop_time == 0) {
                                    showWaitDialog("请求充电费用，请稍候...");
                                }

                                // Periodic refresh is no longer needed once payment is pending.
                                if (refreshPool != null) {
                                    refreshPool.stopRefresh();
                                    refreshPool = null;
                                }
                                if (data.getRstatus().equals("0")) {
                                    if (stop_time == 0) {
                                        StopTimeDialog();
                                        mHandler.sendEmptyMessageDelayed(MSG_WHAT_GETCHARGEINFO, 1000);
                                    } else if (stop_time >= 30) {
                                        DismissStopTimeDialog();
                                        mHandler.removeMessages(MSG_WHAT_GETCHARGEINFO);
                                        isFromStopCharge = false;
                                        showMessageTipOk("充电费用还未生成，请稍后支付!");
                                    } else {
                                        mHandler.sendEmptyMessageDelayed(MSG_WHAT_GETCHARGEINFO, 1000 * 2);//2秒后再次查询
                                    }
                                } else {
                                    isFromStopCharge = false;
                                    mHandler.removeMessages(MSG_WHAT_GETCHARGEINFO);
                                    toChargePay();
                                }

                                break;
                            }
                            case 5: {//显示异常信息并结束
                                isFromStopCharge = false;
                                hideWaitDialog();
                                showMessageTipOk(data.getIndentdesc());
                                break;
                            }
                            // Any unknown status is handled the same as status 1.
                            default://其他状态
                            case 1: {
                                isFromStopCharge = false;
                                hideWaitDialog();
                                break;
                            }

                        }
                    } else {
                        isFromStopCharge = false;
                        hideWaitDialog();
                    }
                } else if (objectBaseDto.getStatusCode().equals("-1")) {
                    isFromStopCharge = false;
                    CheckError(objectBaseDto);
                } else if (objectBaseDto.getStatusCode().equals("-99")) {
                    isFromStopCharge = false;

                } else {
                    isFromStopCharge = false;
                }
            }
        });
    }

    //费用计算已等待的秒数
    int stop_time = 0;

    /**
     * Schedules a task on timer that, every second starting now, adds one to stop_time on the UI
     * thread and shows it in the wait dialog. It uses the timer made in initView, which
     * DismissStopTimeDialog sets to null.
     */
    public void StopTimeDialog() {
        task = new TimerTask() {
            public void run() {
                runOnUiThread(new Runnable() {      // UI thread
                    @Override
                    public void run() {
                        stop_time = stop_time + 1;
                        changeProgressMsg("费用计算中..." + stop_time + "s");
                    }
                });
            }
        };
        timer.schedule(task, 0, 1000);
    }

    /**
     * Stops the ticker by cancelling both timer and task, then hides the wait dialog; timer is
     * null afterwards.
     */
    public void DismissStopTimeDialog() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        if (task != null) {
            task.cancel();
            task = null;
        }
        hideWaitDialog();
    }

    /**
     * 查询充电信息(结束充电更新数据)
     */
    private void getChargeInfo2() {
        // Same request and reply handling as getChargeInfo, but its LiveData is not stored; this
        // is the variant used by MainHandler retries, the countdown's end and the stop flow.
        Map<String, Object> map = new HashMap<>();
        map.put("mobilenum", phoneNumber);
        map.put("uuid", uuid);
        requestViewModel.getChargeInfo2(map).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> objectBaseDto) {
                isGetChargeInfo = false;
                if (objectBaseDto.getStatusCode().equals("0")) {
                    GetChargeInfoResponse data = (GetChargeInfoResponse) objectBaseDto.getData();
                    if (data != null) {
                        switch (data.getCharge_status()) {
                            case 2: {//充电中
                                // Same end-of-countdown rule as getChargeInfo: a reply still at
                                // status 2 becomes a stop request.
                                if (isEndTime) {
                                    showWaitDialog("正在结束充电，请稍候...");
                                    toStopCharge();
                                    return;
                                }
                                if (!isFromStopCharge) {
                                    hideWaitDialog();
                                    bindChargData(data);
                                } else {
                                    showWaitDialog("正在结束充电，请稍候...");
                                    mHandler.sendEmptyMessageDelayed(MSG_WHAT_GETCHARGEINFO, 2000);//2秒后再次查询
                                }

                                break;
                            }

                            case 3: {//正在结束充电
                                showWaitDialog("正在结束充电，请稍候...");
                                mHandler.sendEmptyMessageDelayed(MSG_WHAT_GETCHARGEINFO, 2000);//2秒后再次查询
                                break;
                            }
                            case 4: {//结束充电待支付
                                if (stop_time == 0) {
                                    showWaitDialog("请求充电费用，请稍候...");
                                }
                                if (refreshPool != null) {
                                    refreshPool.stopRefresh();
                                    refreshPool = null;
                                }
                                // Same 30-second limit as getChargeInfo: 1 s after the first
                                // not-ready reply, then 2 s between polls.
                                if (data.getRstatus().equals("0")) {
                                    if (stop_time == 0) {
                                        StopTimeDialog();
                                        mHandler.sendEmptyMessageDelayed(MSG_WHAT_GETCHARGEINFO, 1000);
                                    } else if (stop_time >= 30) {
                                        DismissStopTimeDialog();
                                        mHandler.removeMessages(MSG_WHAT_GETCHARGEINFO);
                                        isFromStopCharge = false;
                                        showMessageTipOk("充电费用还未生成，请稍后支付!");
                                    } else {
                                        mHandler.sendEmptyMessageDelayed(MSG_WHAT_GETCHARGEINFO, 1000 * 2);//2秒后再次查询
                                    }
                                } else {
                                    isFromStopCharge = false;
                                    mHandler.removeMessages(MSG_WHAT_GETCHARGEINFO);
                                    toChargePay();
                                }
                                break;
                            }
                            case 5: {//充电结束，异常
                                isFromStopCharge = false;
                                hideWaitDialog();
                                showMessageTipOk(data.getIndentdesc());
                                break;
                            }
                            default://其他状态
                            case 1: {
                                isFromStopCharge = false;
                                hideWaitDialog();
                                break;
                            }
                        }
                    } else {
                        isFromStopCharge = false;
                        hideWaitDialog();
                    }
                } else if (objectBaseDto.getStatusCode().equals("-1")) {
                    isFromStopCharge = false;
                    CheckError(objectBaseDto);
                } else if (objectBaseDto.getStatusCode().equals("-99")) {
                    isFromStopCharge = false;
                } else {
                    isFromStopCharge = false;
                }
            }
        });
    }

    /**
     * 结束充电
     */
    private void toStopCharge() {
        // Asks to stop this connector. On state 0 it stops periodic refresh and sets
        // isFromStopCharge, then polls in 2 s for charge_state 3 or queries at once for
        // charge_state 4; other states just hide the dialog. A refused stop shows the server's
        // reason.
        Map<String, Object> map = new HashMap<>();
        map.put("mobilenum", phoneNumber);
        map.put("uuid", uuid);
        map.put("connectorid", connectorid);
        requestViewModel.toStopCharge(map).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> objectBaseDto) {
                if (objectBaseDto.getStatusCode().equals("0")) {
                    ToStopChargeResponse data = (ToStopChargeResponse) objectBaseDto.getData();
                    if (data != null) {
                        if (data.getState() == 0) {//成功
                            if (refreshPool != null) {
                                refreshPool.stopRefresh();
                                refreshPool = null;
                            }

                            // From now on status 2 replies keep polling instead of redrawing.
                            isFromStopCharge = true;

                            if (data.getCharge_state() == 3) {//正在结束充电，2秒后再次查询
                                showWaitDialog("正在结束充电，请稍候...");
                                mHandler.sendEmptyMessageDelayed(MSG_WHAT_GETCHARGEINFO, 2000);
                            } else if (data.getCharge_state() == 4) {//结束充电待支付，查询费用
                                showWaitDialog("请求充电费用，请稍候...");
                                // Drops any scheduled retry so the direct query below is not
                                // followed by a duplicate.
                                mHandler.removeMessages(MSG_WHAT_GETCHARGEINFO);
                                getChargeInfo2();
                            } else {//其他状态，不做处理
                                hideWaitDialog();
                            }
                        } else {
                            hideWaitDialog();
                            showTipDialog(3, data.getReason());
                        }
                    } else {
                        hideWaitDialog();
                    }
                } else if (objectBaseDto.getStatusCode().equals("-1")) {
                    // Error code 22010404 is handled like a successful stop with charge_state 4
                    // and goes straight to the fee query; any other code only hides the dialog.
                    CheckErrorSecond(objectBaseDto, new ErrorCallBack() {
                        @Override
                        public void onError() {
                            BaseResponse dtoData = (BaseResponse) objectBaseDto.getData();
                            if (dtoData.getErrorcode() == 22010404) {
                                //按结束充电进入查询和结算环节
                                if (refreshPool != null) {
                                    refreshPool.stopRefresh();
                                    refreshPool = null;
                                }

                                isFromStopCharge = true;

                                showWaitDialog("请求充电费用，请稍候...");
                                mHandler.removeMessages(MSG_WHAT_GETCHARGEINFO);
                                getChargeInfo2();

                            } else {
                                hideWaitDialog();
                            }
                        }
                    });
                } else if (objectBaseDto.getStatusCode().equals("-99")) {
                }
            }
        });
    }

    /**
     * 支付
     */
    private void toChargePay() {
        // Requests payment with pay_channel "1". On success it marks a query as pending for good
        // so nothing starts another one, posts event 358 and hands the result to dealGoto; error
        // -1 goes to CheckError.
        Map<String, Object> map = new HashMap<>();
        map.put("mobilenum", phoneNumber);
        map.put("uuid", uuid);
        map.put("pay_channel", "1");
        requestViewModel.toChargePay(map).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> objectBaseDto) {
                if (objectBaseDto.getStatusCode().equals("0")) {
                    isGetChargeInfo = true;
                    ToChargePayResponse data = (ToChargePayResponse) objectBaseDto.getData();
                    if (data != null) {
                        BusFactory.getBus().post(new EventCenter<>(358));
                        dealGoto(data);
                    }

                } else if (objectBaseDto.getStatusCode().equals("-1")) {
                    CheckError(objectBaseDto);
                } else if (objectBaseDto.getStatusCode().equals("-99")) {
                }
            }
        });
    }

    /**
     * Holds the activity through UIHandler's weak reference, so a pending retry does nothing once
     * the activity is gone; MSG_WHAT_GETCHARGEINFO is the only message it acts on.
     */
    private static class MainHandler extends UIHandler<ChargingActivity> {
        public MainHandler(ChargingActivity reference) {
            super(reference);
        }

        /**
         * Lets onDestroy tell whether the shared static handler still belongs to the instance
         * being destroyed.
         */
        private boolean isFor(ChargingActivity activity) {
            return weakReference.get() == activity;
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            ChargingActivity reference = weakReference.get();
            if (reference == null) {
                return;
            }
            if (msg.what == MSG_WHAT_GETCHARGEINFO) {
                reference.getChargeInfo2();
            }
        }
    }

    /**
     * Routes on leave_business_type: 21 and 23 show a message whose OK closes the screen, 24 opens
     * ChargeAutoPaySucessActivity and 25 opens ChargeRecordDetailActivity, both closing this
     * screen and WeChatCaptureActivity. Any other value does nothing, and the intent is only used
     * for 24.
     */
    private void dealGoto(ToChargePayResponse response) {
        if (response == null) {
            return;
        }
        Intent intent = new Intent();
        switch (response.getLeave_business_type()) {
            case "21": {
                showMessageTipOk("充电没有产生费用，结束充电!");
                break;
            }
            case "23": {
                showMessageTipOk("充电设备异常，结束充电!");
                break;
            }
            case "24": {
                intent.putExtra("chargePay", response);
                startJxActivity(ChargeAutoPaySucessActivity.class, intent);
                ActivityManager.getInstance().finishActivity(WeChatCaptureActivity.class);
                finish();
                break;
            }
            case "25": {
                ChargeRecordDetailActivity.start(this, null, 2, uuid, response);
                ActivityManager.getInstance().finishActivity(WeChatCaptureActivity.class);
                finish();
                break;
            }
        }
    }

    /**
     * Reuses one dialog: the first call builds it with its message, and later calls only reshow
     * that dialog if hidden, so their msg is not shown. OK closes WeChatCaptureActivity and this
     * activity. Nothing is shown once the activity is finishing or destroyed, checked again just
     * before show.
     */
    private void showMessageTipOk(String msg) {
        if (isFinishing() || isDestroyed()) return;
        if (dialog == null) {
            AlertDialog.Builder builder = DialogHelp.getMessageOkDialog(this, "提示", msg, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    ActivityManager.getInstance().finishActivity(WeChatCaptureActivity.class);
                    finish();
                }
            });
            if (isFinishing() || isDestroyed()) return;
            dialog = builder.show();
        } else if (!dialog.isShowing()) {
            dialog.show();
        }
    }
}
