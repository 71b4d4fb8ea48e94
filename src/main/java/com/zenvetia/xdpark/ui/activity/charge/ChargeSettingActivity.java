/*
 * Screen where a logged-in user checks a charging connector, picks a duration option and starts a
 * charge. It is opened through start with a serialized connector record, an optional session uuid
 * and an optional connector SN. initData reads those extras and subscribes to user updates.
 * initView then binds the record and takes one of two paths: with a uuid it resumes by polling the
 * charge status, otherwise it polls connector info every two seconds. The charge button starts a
 * one-second counter that drives a wait dialog, sends the start request, and polls the charge
 * status until charging begins, which opens ChargingActivity, or a stop, end or failure state
 * arrives.
 */
package com.zenvetia.xdpark.ui.activity.charge;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.zenvetia.lib_common.base.ActivityManager;
import com.zenvetia.lib_common.base.BaseActivity;
import com.zenvetia.lib_common.base.BaseDialog;
import com.zenvetia.lib_common.base.BaseDto;
import com.zenvetia.lib_common.base.BaseViewModel;
import com.zenvetia.lib_common.base.UIHandler;
import com.zenvetia.lib_common.net.response.BaseResponse;
import com.zenvetia.lib_common.utils.MMKVUtils;
import com.zenvetia.lib_common.utils.StringUtils;
import com.zenvetia.lib_common.utils.ViewUtil;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.app.AppActivity;
import com.zenvetia.xdpark.app.XdParkApp;
import com.zenvetia.xdpark.common.Dictionary;
import com.zenvetia.xdpark.common.Global;
import com.zenvetia.xdpark.databinding.ActivityChargeSettingBinding;
import com.zenvetia.xdpark.manager.MyUserBeanManager;
import com.zenvetia.xdpark.model.GetChargeInfoResponse;
import com.zenvetia.xdpark.model.GetConnectorInfoResponse;
import com.zenvetia.xdpark.model.ToStartChargeResponse;
import com.zenvetia.xdpark.model.UserBean;
import com.zenvetia.xdpark.net.bean.GetConnectorInfoBySnResponse;
import com.zenvetia.xdpark.ui.activity.payactivity.RechargeActivity;
import com.zenvetia.xdpark.ui.dialog.TitlePermissionDialog;
import com.zenvetia.xdpark.viewmodel.LoginViewModel;
import com.zenvetia.xdpark.viewmodel.RequestViewModel;
import com.zenvetia.xdpark.widget.wechatqrcode.WeChatCaptureActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements the manager's listener so that account refreshes reach onUserStateChanged and redraw
 * the balance line.
 */
public class ChargeSettingActivity extends AppActivity implements MyUserBeanManager.UserStateChangeListener {
    /**
     * Extra keys written by start and read back in initData, so the two must use the same
     * constants.
     */
    public static final String INTENT_KEY_IN_CHARGDATA = "chargData";
    public static final String INTENT_KEY_IN_CONNECTORSN = "connectorsn";
    public static final String INTENT_KEY_IN_UUID = "uuid";
    /**
     * Connector record from the intent, replaced by each successful connector poll;
     * bindChargeData, the duration options and startChargingActivity all read its status, type and
     * ids.
     */
    public GetConnectorInfoBySnResponse chargData;

    /**
     * Each instance gets its own handler in initData, so its polling and countdown messages reach
     * this instance.
     */
    public MainHandler mHandler;
    /**
     * Filled in initView with the AREA_CODES entry at the index Dictionary returns for the stored
     * district; sent only in the getWallet parameters.
     */
    public String regioncode;
    /**
     * Taken from the intent record in initData and sent both in the start request and in the
     * connector poll.
     */
    public String connectorid;
    /**
     * SN from the intent; when it is null or empty, initView falls back to the record's connector
     * id.
     */
    public String connectorsn;
    /**
     * Charge session id, copied from uuid_pre on the resume path or taken from the start response;
     * getChargeInfo polls with it.
     */
    public String uuid;
    public UserBean userBean;
    public MyUserBeanManager myUserBeanManager;
    public String phoneNumber;// 登录用户的手机号
    /**
     * timer and timerTask are created together by CountDownTime and released together by
     * hideCancel.
     */
    public Timer timer;
    public TimerTask timerTask;
    public Long firstTime;
    /**
     * The value "1" shows the discount row; bindChargeData and getChargeInfo both refresh it.
     */
    public String is_charge_yh; //是否显示充电优惠信息
    /**
     * optunitid and cxtype are set in initView and reused in getWallet and the charge-wallet
     * recharge extras.
     */
    public int optunitid;
    public int walletbalance;//充电钱包余额
    public String walletname;//充电钱包名称
    public int cxtype;
    public int yebalance;
    /**
     * Duration code sent as a string in toStartCharge; the six options set 0, 1, 2, 3, 5 and 7,
     * and the default 0 matches the first option.
     */
    public int duration = 0;
    public boolean isKc;
    public boolean isCanKc;
    public boolean isCanMc;
    /**
     * Opaque green (alpha FF, green FF) applied to part of the warning tip in initView.
     */
    public ForegroundColorSpan green = new ForegroundColorSpan(0xFF00FF00);
    /**
     * Seconds shown in the start dialog, incremented on the timer thread and reset by hideCancel;
     * a value of 0 is read as "no counter running" before CountDownTime is called.
     */
    public int countDown = 0;

    /**
     * Message codes that MainHandler maps to the charge-status poll, the connector poll and the
     * counter tick.
     */
    public static final int MSG_WHAT_GETCHARGEINFO = 1;
    public static final int MSG_WHAT_GETCONNECTORINFOBYSN = 100;
    public static final int MSG_WHAT_QDCD = 200;
    /**
     * Flag from the start response, passed on unchanged to ChargingActivity.
     */
    public String flag;

    public ActivityChargeSettingBinding binding;
    public RequestViewModel requestViewModel;
    public LoginViewModel loginViewModel;

    /**
     * When this is non-empty, initView takes the resume path and polls the charge status instead
     * of the connector.
     */
    public String uuid_pre = "";//由启动参数传入的uuid

    @Override
    public void onUserStateChanged(UserBean bean) {
        // A null update is ignored, so the balance line keeps its last value.
        if (bean == null) {
            return;
        }
        // The field is re-read from the manager, while the view is filled from the bean that was
        // passed in.
        userBean = myUserBeanManager.getInstance();
        setYwView(bean);
    }

    /**
     * data goes into the intent as a Serializable extra, which initData casts back; initData and
     * initView read its fields directly, so callers pass a record.
     */
    public static void start(final BaseActivity activity, @Nullable GetConnectorInfoBySnResponse data, @Nullable String uuid, @Nullable final String connectorsn) {
        Intent intent = new Intent(activity, ChargeSettingActivity.class);
        intent.putExtra(INTENT_KEY_IN_CHARGDATA, data);
        intent.putExtra(INTENT_KEY_IN_UUID, uuid);
        intent.putExtra(INTENT_KEY_IN_CONNECTORSN, connectorsn);
        activity.startActivity(intent);
    }
    @Override
    public List<BaseViewModel> initViewModelList() {
        List<BaseViewModel> viewModelList = new ArrayList<>();
        // loginViewModel serves getAccountInfo; requestViewModel serves the connector, start and
        // charge-status requests.
        loginViewModel = getBaseViewModel(LoginViewModel.class, new LoginViewModel(getApplication()));
        requestViewModel = getBaseViewModel(RequestViewModel.class, new RequestViewModel(getApplication()));
        viewModelList.add(loginViewModel);
        viewModelList.add(requestViewModel);
        return viewModelList;
    }

    @Override
    public BaseViewModel initViewModel() {
        return null;
    }

    @Override
    public boolean setSwipeBackEnable() {
        // Swipe-back is turned off for this screen.
        return false;
    }

    @Override
    public void initView() {
        // The binding must exist before any other step in initView touches a view.
        binding = setContentViewByDb();
        initToolbar(binding.toolbar, "充电设置");

        SpannableStringBuilder spanText = new SpannableStringBuilder(binding.tvWarntip.getText().toString());
        // Colours characters 6 to 12 of the layout's tip text (the end index 13 is exclusive); a
        // text shorter than 13 characters would make setSpan throw IndexOutOfBoundsException.
        spanText.setSpan(green, 6, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.tvWarntip.setText(spanText);

        //设置界面显示
        if (null != userBean) {
            // Draws the balance from the cached user before onResume fetches fresh account data.
            setYwView(userBean);
        }
        if (connectorsn == null || connectorsn.equals("")) {
            if (chargData != null) {
                this.connectorsn = chargData.getConnectorid();
            }
        }

        // A missing or empty wallet name falls back to a default label.
        this.walletname = chargData.getWalletname();
        if (this.walletname == null || this.walletname.isEmpty()) {
            this.walletname = "充电钱包";
        }
        this.optunitid = chargData.getOptunitid();
        // The fixed type 2 is sent as "type" in the wallet parameters and as the cxtype extra when
        // opening the charge-wallet recharge screen.
        this.cxtype = 2;

        // Reads the district, defaulting to 宁波, and stores it in Global before looking up its
        // region code.
        Global.mLocDistrict = MMKVUtils.getString("locDistrict", "宁波");
        int index = Dictionary.getAreaNameIndex(Global.mLocDistrict);
        this.regioncode = Dictionary.AREA_CODES[index];
        // A non-empty description is shown with a trailing newline; otherwise the tip text is
        // cleared.
        binding.tvChargeSettingTip.setText((chargData.getDescription() != null && !chargData.getDescription().equals("")) ? (chargData.getDescription() + "\n") : (""));

        // The charge-wallet row appears only when the stored area is exactly 北仑区; bindChargeData
        // uses the same check for the duration label and the rule label.
        if (MMKVUtils.getString("area", "宁波").equals("北仑区")) {
            binding.llChargeCdqb.setVisibility(View.VISIBLE);
        } else {
            binding.llChargeCdqb.setVisibility(View.GONE);
        }

        if (!StringUtils.isEmpty(uuid_pre)) {//当用uuid获取充电信息
            // Resume path: bind the passed record, run the counter so the wait dialog shows
            // elapsed seconds, then poll the session given by uuid.
            bindChargeData(chargData);

            uuid = uuid_pre;
            // This guard prevents a second timer; another CountDownTime call would overwrite the
            // fields and leave the first timer still ticking.
            if (countDown == 0) {
                //表示当次没有倒计时
                CountDownTime();
            }
            getChargeInfo();

        } else {//使用连接器id（即桩ID）获取充电信息
            // Connector path: the poll's response supplies fresh data and binds it through
            // bindChargeData.
            getConnectorInfoBySnSJ();
        }
    }

    /**
     * Fills the connector card from the record; a null record leaves the views as they are.
     */
    public final void bindChargeData(GetConnectorInfoBySnResponse chargData) {
        if (chargData == null) {
            return;
        }
        is_charge_yh = chargData.getIs_charge_yh();
        if(!StringUtils.isEmpty(is_charge_yh) && is_charge_yh.equals("1")){
            binding.llChargeDiscount.setVisibility(View.VISIBLE);
        }else {
            binding.llChargeDiscount.setVisibility(View.GONE);
        }
        binding.tvChargename.setText(chargData.getConnector_name());
        //桩状态,0代表离线 1代表空闲 2代表占用(未充电), 3代表占用(充电中), 4代表占用(预约锁定), 255代表故障
        switch (chargData.getStatus()) {
            case 0:
                binding.tvChargeStatus.setText("离网");
                break;
            case 1:
                binding.tvChargeStatus.setText("空闲");
                break;
            case 2:
                binding.tvChargeStatus.setText("占用(未充电)");
                break;
            case 3:
                binding.tvChargeStatus.setText("占用(充电中)");
                break;
            case 4:
                binding.tvChargeStatus.setText("占用(预约锁定)");
                break;
            case 255:
                binding.tvChargeStatus.setText("故障");
                break;
            default:
                binding.tvChargeStatus.setText("空闲");
        }
        if (chargData.getParkno() != null && !TextUtils.isEmpty(chargData.getParkno())) {
            binding.tvChargeChewei.setText("车位：" + chargData.getParkno());
        } else {
            binding.tvChargeChewei.setText("车位：暂无");
        }
        binding.tvChargeAddress.setText(chargData.getStation_address());
        // In 北仑区 the fast-charge text is shown whatever the connector type; elsewhere type 2 or 3
        // counts as slow, so for example type 1 shows the fast range.
        if (MMKVUtils.getString("area", "宁波").equals("北仑区")) {
            binding.tvChargeType.setText("快充时长");
            binding.tvChargeTime.setText("30分钟~1小时");
        } else {
            //设置充电类型
            if (chargData.getConnectortype() == 2 || chargData.getConnectortype() == 3) {
                //慢充
                binding.tvChargeType.setText("慢充时长");
                binding.tvChargeTime.setText("1~12小时");
            } else {
                //快充
                binding.tvChargeType.setText("快充时长");
                binding.tvChargeTime.setText("30分钟~1小时");
            }
        }
        //我的钱包布局
        LinearLayout.LayoutParams mywalletLayoutParam = (LinearLayout.LayoutParams) binding.llMywallet.getLayoutParams();
        //自身钱包
        isKc = true;
        //隐藏信控钱包
        binding.llMc.setVisibility(View.GONE);
        //隐藏自身钱包
        binding.llKc.setVisibility(View.GONE);
        //调整控件的位置
        mywalletLayoutParam.topMargin = ViewUtil.dip2px(this, 40);
        binding.llMywallet.setLayoutParams(mywalletLayoutParam);

        binding.llRechargeMctop.setVisibility(View.GONE);
        binding.llRechargeMcbottom.setVisibility(View.GONE);

        //按钮可点击
        binding.btnCharge.setEnabled(true);
        ClickChargeEnable(this.chargData.getStatus());

        if (MMKVUtils.getString("area", "宁波").equals("北仑区")) {
            binding.tvRuleBiao.setVisibility(View.VISIBLE);
        } else {
            binding.tvRuleBiao.setVisibility(View.GONE);
        }
    }
    /**
     * Only status 2 enables the button and hides the tip; for example, status 1 disables the
     * button and shows the tip.
     */
    public void ClickChargeEnable(int status) {
        if (status == 2) {
            binding.btnCharge.setEnabled(true);
            binding.tvWarntip.setVisibility(View.GONE);
        } else {
            binding.btnCharge.setEnabled(false);
            binding.tvWarntip.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Used together with clearTextColor so that exactly one of the six options is marked after
     * each tap.
     */
    public final void clearSelection(){
        binding.llRecharge1.setSelected(false);
        binding.llRecharge2.setSelected(false);
        binding.llRecharge3.setSelected(false);
        binding.llRecharge4.setSelected(false);
        binding.llRecharge5.setSelected(false);
        binding.llRecharge6.setSelected(false);
    }

    public final void clearTextColor(){
        binding.tvRechargeTime1.setTextColor(getResources().getColor(R.color.textColorFirst_Day));
        binding.tvRechargeTime2.setTextColor(getResources().getColor(R.color.textColorFirst_Day));
        binding.tvRechargeTime3.setTextColor(getResources().getColor(R.color.textColorFirst_Day));
        binding.tvRechargeTime4.setTextColor(getResources().getColor(R.color.textColorFirst_Day));
        binding.tvRechargeTime5.setTextColor(getResources().getColor(R.color.textColorFirst_Day));
        binding.tvRechargeTime6.setTextColor(getResources().getColor(R.color.textColorFirst_Day));
    }

    /**
     * The raw balance kept in yebalance is the value that fen2yuan formats for display.
     */
    public final void setYwView(UserBean userBean) {
        if (userBean == null) {
            return;
        }
        // 显示钱包余额
        String balance = StringUtils.fen2yuan(userBean.getSum_sys_balance());
        binding.tvYcqbYe.setText("我的钱包：" + balance + "元");
        yebalance = userBean.getSum_sys_balance();
        compareBalance();
    }

    /**
     * 显示余额提示
     */
    public final void compareBalance() {
        // Shows the tip row every time a user bean is bound.
        binding.tvKctip.setVisibility(View.VISIBLE);
    }

    @Override
    public void initData(Bundle saveInstance) {
        // This number is sent as mobilenum in every request the screen makes.
        phoneNumber = getUserMobile();
        // A fresh handler per instance, created before any poll or counter can post to it.
        mHandler = new MainHandler(this);
        countDown = 0;
        if (getIntent() != null) {
            // The extra is cast back to the record class, and its connector id is read at once.
            chargData = (GetConnectorInfoBySnResponse) getSerializable(INTENT_KEY_IN_CHARGDATA);
            connectorsn = getString(INTENT_KEY_IN_CONNECTORSN);
            connectorid = chargData.getConnectorid();
            uuid_pre = getString(INTENT_KEY_IN_UUID);
        }
        // The listener registered here is removed in onDestroy, so the manager does not keep
        // calling a finished screen.
        myUserBeanManager = XdParkApp.getInstance().getMyUserBeanManager();
        userBean = myUserBeanManager.getInstance();
        myUserBeanManager.addOnUserStateChangeListener(this);
    }

    @Override
    public void initFragmentData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_charge_setting;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs each time the screen is shown, for example after returning from a recharge screen,
        // so a new balance reaches onUserStateChanged through storeUserInfoAndNotity.
        getAccountInfo();
    }

    public final void balanceEnough() {
        // Confirming opens RechargeActivity with "1", the same argument the wallet recharge row
        // uses; cancelling does nothing further here.
        new TitlePermissionDialog.Builder(this)
                .setCancel("取消")
                .setConfirm("立即前往")
                .setMessageTypeByCenter(getString(R.string.string_cdqbbz))
                .setListener(new TitlePermissionDialog.Builder.OnListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        RechargeActivity.start(ChargeSettingActivity.this, "1");
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {
                    }
                }).show();
    }

    @Override
    public void setListener() {
        // Taps on these views arrive in RxViewClick.
        setRxViewClickListener(binding.btnCharge,
                binding.llRecharge1,
                binding.llRecharge2,
                binding.llRecharge3,
                binding.llRecharge4,
                binding.llRecharge5,
                binding.llRecharge6,
                binding.llChargeCz,
                binding.llYcqbCz
        );
    }

    @Override
    public void tbLeftOnClick() {

    }

    @Override
    public void tbRightOnClick() {

    }

    @Override
    public void RxViewClick(View view) {
        super.RxViewClick(view);
        if (view == binding.btnCharge) {
            // can_charge starts true and nothing in this class clears it, so the button runs the
            // start branch.
            if (can_charge) {
                // The counter starts before the request, so the wait dialog appears while the
                // start call is in flight.
                if (countDown == 0) {
                    //表示当次没有倒计时
                    CountDownTime();
                }
                toStartCharge();
            } else {
                //如果是充电钱包余额不足，则显示充值框
                balanceEnough();
            }
        } else if (view == binding.llRecharge1) {
            onRecharge1();
        } else if (view == binding.llRecharge2) {
            onRecharge2();
        } else if (view == binding.llRecharge3) {
            onRecharge3();
        } else if (view == binding.llRecharge4) {
            onRecharge4();
        } else if (view == binding.llRecharge5) {
            onRecharge5();
        } else if (view == binding.llRecharge6) {
            onRecharge6();
        } else if (view == binding.llChargeCz) {//充电钱包充值
            // Opens the charge-wallet recharge screen with type 2 and the operating unit of the
            // current record.
            Intent intent = new Intent();
            intent.putExtra("cxtype", 2);
            intent.putExtra("optunitid", chargData.getOptunitid());
            startJxActivity(ChargeRechargeActivity.class, intent);
        } else if (view == binding.llYcqbCz) {//钱包
            RechargeActivity.start(getContext(), "1");
        }
    }

    /**
     * Each onRechargeN marks its option, sets its duration code and re-applies the status rule;
     * for example, option 6 sends "7", not its index.
     */
    public void onRecharge1() {
        clearSelection();
        clearTextColor();
        binding.llRecharge1.setSelected(true);
        duration = 0;
        binding.btnCharge.setEnabled(true);
        ClickChargeEnable(chargData.getStatus());
    }

    public void onRecharge2() {
        clearSelection();
        clearTextColor();
        binding.llRecharge2.setSelected(true);
        duration = 1;
        binding.btnCharge.setEnabled(true);
        ClickChargeEnable(chargData.getStatus());
    }

    public void onRecharge3() {
        clearSelection();
        clearTextColor();
        binding.llRecharge3.setSelected(true);
        duration = 2;
        binding.btnCharge.setEnabled(true);
        ClickChargeEnable(chargData.getStatus());
    }

    public void onRecharge4() {
        clearSelection();
        clearTextColor();
        binding.llRecharge4.setSelected(true);
        duration = 3;
        binding.btnCharge.setEnabled(true);
        ClickChargeEnable(chargData.getStatus());
    }

    public void onRecharge5() {
        clearSelection();
        clearTextColor();
        binding.llRecharge5.setSelected(true);
        duration = 5;
        binding.btnCharge.setEnabled(true);
        ClickChargeEnable(chargData.getStatus());
    }

    public void onRecharge6() {
        clearSelection();
        clearTextColor();
        binding.llRecharge6.setSelected(true);
        duration = 7;
        binding.btnCharge.setEnabled(true);
        ClickChargeEnable(chargData.getStatus());
    }

    /**
     * 开始倒计时
     */
    public void CountDownTime() {
        // The timer runs as a daemon; the first run has no delay, and countDown is incremented
        // before the message is posted, so runs at 0, 1000 and 2000 ms show 1s, 2s and 3s.
        timer = new Timer(true);
        timerTask = new TimerTask() {
            public void run() {
                countDown++;
                mHandler.sendEmptyMessage(MSG_WHAT_QDCD);
            }
        };
        timer.schedule(timerTask, 0, 1000);
    }

    /**
     * Can be called repeatedly; each field is checked before cancelling, the purge drops cancelled
     * tasks, and resetting countDown to 0 lets the next CountDownTime guard pass.
     */
    public void hideCancel() {
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
        countDown = 0;
    }

    /**
     * Set on every counter tick and cleared when a start response or a final charge state arrives;
     * while it is set, the connector poll leaves the wait dialog open.
     */
    public boolean isStarting = false;
    public boolean can_charge = true;

    /**
     * Static, and holds the activity only through weakReference, so delayed polls queued for two
     * seconds do not keep a destroyed screen reachable.
     */
    public static class MainHandler extends UIHandler<ChargeSettingActivity> {
        public MainHandler(ChargeSettingActivity activity) {
            super(activity);
        }

        /**
         * onDestroy uses this check to clear messages only when the handler still points at the
         * instance being destroyed.
         */
        private boolean isFor(ChargeSettingActivity activity) {
            return weakReference.get() == activity;
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            final ChargeSettingActivity activity = weakReference.get();
            // Once the activity has been collected, the message is dropped.
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case MSG_WHAT_GETCHARGEINFO:
                    activity.getChargeInfo();
                    break;
                case MSG_WHAT_GETCONNECTORINFOBYSN:
                    activity.getConnectorInfoBySnSJ();
                    break;
                case MSG_WHAT_QDCD:
                    // Each tick re-shows the wait dialog with the updated count and marks a start
                    // as in progress.
                    activity.isStarting = true;
                    activity.showWaitDialog("正在充电启动中，请稍候..." + activity.countDown + "s", 0);
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears every pending poll and tick and stops the timer thread, so nothing fires after
        // destroy; exceptions thrown here are swallowed.
        try {
            if (myUserBeanManager != null) {
                myUserBeanManager.removeUserStateChangeListener(this);
            }
            if (mHandler != null && mHandler.isFor(this)) {
                mHandler.removeCallbacksAndMessages(null);
            }
            hideCancel();
        } catch (Exception e) {
        }
    }

    /**
     * 主动查询充电状态
     */
    public final void getChargeInfo() {
        // Charge-status poll for the current uuid; a "starting" answer reschedules it every 2000
        // ms until another state arrives.
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("mobilenum", phoneNumber);
        hashMap.put("uuid", uuid);
        requestViewModel.getChargeInfo2(hashMap).observe(this, new Observer<BaseDto<Object>>() {

            @Override
            public void onChanged(BaseDto<Object> objectBaseDto) {
                if (objectBaseDto.getStatusCode().equals("0")) {
                    GetChargeInfoResponse getChargeInfo = (GetChargeInfoResponse) objectBaseDto.getData();
                    is_charge_yh = getChargeInfo.getIs_charge_yh();
                    if(!StringUtils.isEmpty(is_charge_yh) && is_charge_yh.equals("1")){
                        binding.llChargeDiscount.setVisibility(View.VISIBLE);
                    }else {
                        binding.llChargeDiscount.setVisibility(View.GONE);
                    }
                    // Example: 1, 1, 2 gives two re-polls and then the hand-off to
                    // ChargingActivity; a 5 instead shows the server's description; a code not
                    // listed only clears isStarting and schedules no further poll.
                    switch (((GetChargeInfoResponse) objectBaseDto.getData()).getCharge_status()) {
                        //充电状态：2-充电中 1-启动中 3-停止中 4-结束中 5-失败
                        case 1:
                            // While starting, the wait dialog becomes cancellable; cancelling it
                            // closes the scan screen, stops polling and finishes this screen.
                            if (isShowDialog()) {
                                getmDialog().setCanceledOnTouchOutside(true);
                                getmDialog().setOnCancelListener(new DialogInterface.OnCancelListener() {
                                    @Override
                                    public void onCancel(DialogInterface dialog) {
                                        hideWaitDialog();
                                        ActivityManager.getInstance().finishActivity(WeChatCaptureActivity.class);//扫码界面
                                        mHandler.removeMessages(MSG_WHAT_GETCHARGEINFO);
                                        ChargeSettingActivity.this.finish();
                                    }
                                });
                            }
                            mHandler.sendEmptyMessageDelayed(MSG_WHAT_GETCHARGEINFO, 2000);
                            break;
                        case 2:
                            // Charging has begun: the counter, the dialog and the poll all stop
                            // before the hand-off.
                            hideCancel();
                            hideWaitDialog();
                            mHandler.removeMessages(MSG_WHAT_GETCHARGEINFO);
                            startChargingActivity();
                            break;
                        case 3:
                            hideCancel();
                            hideWaitDialog();
                            mHandler.removeMessages(MSG_WHAT_GETCHARGEINFO);
                            showTipDialog(3, "充电停止中，无法充电!");
                            isStarting = false;
                            break;
                        case 4:
                            hideCancel();
                            hideWaitDialog();
                            mHandler.removeMessages(MSG_WHAT_GETCHARGEINFO);
                            showTipDialog(3, "充电已结束，无法充电!");
                            isStarting = false;
                            break;
                        case 5:
                            hideCancel();
                            hideWaitDialog();
                            mHandler.removeMessages(MSG_WHAT_GETCHARGEINFO);
                            showTipDialog(3, ((GetChargeInfoResponse) objectBaseDto.getData()).getIndentdesc());
                            isStarting = false;
                            break;
                        default:
                            isStarting = false;
                            break;
                    }
                } else if (objectBaseDto.getStatusCode().equals("-1")) {
                    // Any non-zero status code stops the counter, the dialog and the poll; only
                    // "-1" also goes to CheckError.
                    isStarting = false;
                    hideCancel();
                    hideWaitDialog();
                    mHandler.removeMessages(MSG_WHAT_GETCHARGEINFO);
                    CheckError(objectBaseDto);
                } else if (objectBaseDto.getStatusCode().equals("-99")) {
                    isStarting = false;
                    hideCancel();
                    hideWaitDialog();
                    mHandler.removeMessages(MSG_WHAT_GETCHARGEINFO);
                } else if (objectBaseDto.getStatusCode().equals("-3")) {
                    isStarting = false;
                    hideCancel();
                    hideWaitDialog();
                    mHandler.removeMessages(MSG_WHAT_GETCHARGEINFO);
                } else {
                    isStarting = false;
                    hideCancel();
                    hideWaitDialog();
                    mHandler.removeMessages(MSG_WHAT_GETCHARGEINFO);
                }
            }
        });
    }

    public final void startChargingActivity() {
        // 关闭微信二维码扫码界面
        ActivityManager.getInstance().finishActivity(WeChatCaptureActivity.class);
        // Passes the current record's type, id, free time and discount flag together with the
        // session uuid and flag; finishing afterwards keeps Back from returning here.
        ChargingActivity.start(ChargeSettingActivity.this, chargData, uuid, chargData.getConnectortype(), chargData.getConnectorid(), flag, chargData.getCharging_freetime(),chargData.getDiscount_flag());
        this.finish();
    }

    public final void toStartCharge() {
        Map<String, Object> param = new HashMap<>();
        param.put("mobilenum", phoneNumber);
        // The duration code is sent as text, for example option 4 sends "3".
        param.put("duration", duration + "");
        param.put("connectorid", connectorid);

        requestViewModel.toStartCharge(param).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> objectBaseDto) {
                // Cleared on any response; if the counter is still running, its next tick sets it
                // again.
                isStarting = false;
                if (objectBaseDto.getStatusCode().equals("0")) {
                    ToStartChargeResponse toStartChargeResponse = (ToStartChargeResponse) objectBaseDto.getData();
                    // uuid and flag are stored before branching, so the following getChargeInfo
                    // polls this new session.
                    uuid = toStartChargeResponse.getUuid();
                    flag = toStartChargeResponse.getFlag();
                    if (toStartChargeResponse.getState() == 0) {
                        // Charge states 3, 4 and 5 end the attempt with the server's reason, while
                        // 1 and 2 hand over to the status poll.
                        if (toStartChargeResponse.getCharge_state() == 3 || toStartChargeResponse.getCharge_state() == 4 || toStartChargeResponse.getCharge_state() == 5) {
                            hideCancel();
                            hideWaitDialog();
                            showTipDialog(3, toStartChargeResponse.getReason());
                        } else if (toStartChargeResponse.getCharge_state() == 1) {
                            getChargeInfo();
                        } else if (toStartChargeResponse.getCharge_state() == 2) {
                            getChargeInfo();
                        }
                    } else if (toStartChargeResponse.getState() == 1) {
                        //充电启动失败
                        hideWaitDialog();
                        hideCancel();
                        // State 1 means the start failed; the reason is shown as a type-2 tip.
                        showTipDialog(2, toStartChargeResponse.getReason());
                    }
                } else if (objectBaseDto.getStatusCode().equals("-1")) {
                    hideCancel();
                    CheckErrorSecond(objectBaseDto, new ErrorCallBack() {
                        @Override
                        public void onError() {
                            // A non-zero errorcode only closes the dialog; with errorcode 0 the
                            // description decides which dialog is shown, and the not-plugged-in
                            // text gets the dialog that finishes the screen.
                            if (((BaseResponse) objectBaseDto.getData()).getErrorcode() != 0) {
                                hideWaitDialog();
                            } else {
                                hideWaitDialog();
                                String tip = ((BaseResponse) objectBaseDto.getData()).getDescription();
                                if (!tip.contains("设备尚未插枪或设备检测失败")) {
                                    showTipDialog(3, tip);
                                } else {
                                    //启动失败 提示框
                                    showChargeTipDialog(getString(R.string.string_chargeuncdtip));
                                }
                            }
                        }
                    });
                } else if (objectBaseDto.getStatusCode().equals("-99")) {
                    hideCancel();
                    hideWaitDialog();
                } else if (objectBaseDto.getStatusCode().equals("-2")) {
                    // "-2" resends the same parameters straight away, and the counter keeps
                    // running.
                    toStartCharge();
                } else {
                    hideCancel();
                    hideWaitDialog();
                }
            }
        });
    }

    /**
     * 充电失败提示框
     */
    public final void showChargeTipDialog(String msg) {
        // Cannot be dismissed by an outside touch; OK finishes this screen.
        new TitlePermissionDialog.Builder(this)
                .setTitleIcon(R.drawable.public_tips)
                .setCanceledOnTouchOutside(false)
                .setSignalOk("确定")
                .setMessageTypeByCenter(msg)
                .setListener(new TitlePermissionDialog.Builder.OnListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        finish();
                    }
                }).show();
    }

    /**
     * 获取账户信息
     */
    public final void getAccountInfo() {
        // On success the new user is stored and broadcast, which reaches onUserStateChanged here,
        // and then getWallet runs.
        Map<String, Object> param = new HashMap<>();
        param.put("mobilenum", phoneNumber);

        loginViewModel.getAccountInfo(param).observe(this, new Observer<BaseDto<Object>>() {

            @Override
            public void onChanged(BaseDto<Object> objectBaseDto) {
                if (objectBaseDto.getStatusCode().equals("0")) {
                    userBean = (UserBean) objectBaseDto.getData();
                    myUserBeanManager.storeUserInfoAndNotity(userBean);
                    getWallet();
                } else if (objectBaseDto.getStatusCode().equals("-1")) {
                    CheckError(objectBaseDto);
                }
            }
        });
    }

    /**
     * 获取钱包
     */
    public final void getWallet() {
        // Carries mobilenum, the type as text ("2" from cxtype), regioncode and optunitid as text.
        Map<String, Object> param = new HashMap<>();
        param.put("mobilenum", phoneNumber);
        param.put("type", cxtype + "");
        param.put("regioncode", regioncode);
        param.put("optunitid", optunitid + "");
    }

    /**
     * 根据SN码获取连接器信息
     */
    public final void getConnectorInfoBySnSJ() {
        // Connector poll by SN and id; statuses 1 to 4 and 255 reschedule it every 2000 ms, while
        // 0, other values or a failed response end the polling.
        Map<String, Object> param = new HashMap<>();
        param.put("mobilenum", phoneNumber);
        param.put("connector_sn", connectorsn);
        param.put("connectorid", connectorid);

        requestViewModel.getConnectorInfo(param).observe(this, new Observer<BaseDto<Object>>() {

            @Override
            public void onChanged(BaseDto<Object> objectBaseDto) {
                if (objectBaseDto.getStatusCode().equals("0")) {
                    // The wait dialog stays open while a start is running.
                    if (!isStarting) {
                        hideWaitDialog();
                    }
                    GetConnectorInfoResponse getConnectorInfoResponse = (GetConnectorInfoResponse) objectBaseDto.getData();
                    // The reply's connector_detail replaces the record, so later taps and
                    // ChargingActivity use the latest data.
                    chargData = getConnectorInfoResponse.getConnector_detail();
                    bindChargeData(chargData);
                    //桩状态：
//                            0	离网
//                            1	空闲 可充电
//                            2	占用(未充电)
//                            3	占用(充电中)
//                            4	占用(预约锁定)
//                            255	故障
                    switch (chargData.getStatus()) {
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                            mHandler.sendEmptyMessageDelayed(MSG_WHAT_GETCONNECTORINFOBYSN, 2000);
                            break;
                        case 255:
                            // 显示当前设备故障，不能进行充电
                            showTipDialog(3, "当前设备故障，您无法进行充电!");
                            // 延时重新刷新数据
                            mHandler.sendEmptyMessageDelayed(MSG_WHAT_GETCONNECTORINFOBYSN, 2000);
                            break;
                    }
                } else if (objectBaseDto.getStatusCode().equals("-1")) {
                    // "-1" goes to CheckError; no further poll is queued for any non-zero code.
                    CheckError(objectBaseDto);
                }
            }
        });
    }
}
