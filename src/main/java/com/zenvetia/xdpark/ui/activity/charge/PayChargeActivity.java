/*
 * Runs the payment screen for a charging order: it works out the amount due from the order data
 * passed in the intent, builds the list of pay modes, and submits a prepay request for the chosen
 * mode. initData reads the extras and the current user. initView then builds the mode list and
 * calls setPayInfo and refreshPayView; it depends on from, chargePay and evBusinessInfo already
 * being set by initData. Balance modes finish as soon as the prepay succeeds. The other modes
 * launch an external app and store the order number in lsh_PayPark. When the user comes back
 * through onNormalResume, onNhCallBack or onUnPayCallBack, waitPayResult queries the order status.
 * The shared fields paymode, paymode_query, lsh_PayPark and is_pay carry that state between these
 * callbacks.
 */
package com.zenvetia.xdpark.ui.activity.charge;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.droidlover.xrecyclerview.RecyclerItemCallback;

import com.example.caller.BankABCCaller;
import com.google.common.reflect.TypeToken;
import com.zenvetia.lib_common.base.BaseActivity;
import com.zenvetia.lib_common.base.BaseDialog;
import com.zenvetia.lib_common.base.BaseDto;
import com.zenvetia.lib_common.base.BaseViewModel;
import com.zenvetia.lib_common.base.UIHandler;
import com.zenvetia.lib_common.base.adapter.SimpleRecBindingViewHolder;
import com.zenvetia.lib_common.event.EventCenter;
import com.zenvetia.lib_common.utils.DateUtils;
import com.zenvetia.lib_common.utils.JsonUtil;
import com.zenvetia.lib_common.utils.MMKVUtils;
import com.zenvetia.lib_common.utils.StringUtils;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.app.XdParkApp;
import com.zenvetia.xdpark.common.Constants;
import com.zenvetia.xdpark.common.Dictionary;
import com.zenvetia.xdpark.common.Global;
import com.zenvetia.xdpark.databinding.ActivityPayChargeBinding;
import com.zenvetia.xdpark.databinding.ItemPaymodeBinding;
import com.zenvetia.xdpark.manager.MyUserBeanManager;
import com.zenvetia.xdpark.model.AppPayInfo;
import com.zenvetia.xdpark.model.PayMethodItem;
import com.zenvetia.xdpark.model.UserBean;
import com.zenvetia.xdpark.net.bean.EvBusinessInfo;
import com.zenvetia.xdpark.net.bean.GetEvBusinessInfoResponse;
import com.zenvetia.xdpark.net.bean.GetPayStatueResponse;
import com.zenvetia.xdpark.net.bean.PayResponse;
import com.zenvetia.xdpark.net.bean.ToChargePayResponse;
import com.zenvetia.xdpark.ui.adapter.car.PayModeAdapter;
import com.zenvetia.xdpark.ui.dialog.TipsDialog;
import com.zenvetia.xdpark.ui.dialog.TitlePermissionDialog;
import com.zenvetia.xdpark.ui.pay.PayBaseActivity;
import com.zenvetia.xdpark.utils.LogUtils;
import com.zenvetia.xdpark.utils.StaticUtils;
import com.zenvetia.xdpark.viewmodel.RequestViewModel;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registers itself with MyUserBeanManager so that a change to the user's balances redraws the
 * pay-mode selection through onUserStateChanged.
 */
public class PayChargeActivity extends PayBaseActivity implements MyUserBeanManager.UserStateChangeListener {
    public static final String INTENT_KEY_IN_UUID = "uuid";
    public static final String INTENT_KEY_IN_FROM = "from";
    public static final String INTENT_KEY_IN_EVBUSINESSINFO = "evBusinessInfo";
    public static final String INTENT_KEY_IN_EVBUSINFO = "evbusinfo";
    public static final String INTENT_KEY_IN_CHARGEPAY = "chargePay";
    public static final int MSG_WHAT_PAYSUCCESS = 0x15;
    public static final int MSG_WHAT_PAYFAILD = 0x16;

    /**
     * The user's wallet balance at this operator, compared in fen against payment in
     * refreshPayView; the wallet branch only acts when this is above zero.
     */
    public int walletbalance;
    /**
     * Payment status taken from the last status query, where "1" means paid; null or "0" means the
     * order is still treated as unpaid by resume, callbacks and the timer.
     */
    public String is_pay;
    /**
     * The mode the last successful prepay was placed with, copied from paymode, so status queries
     * keep using the mode of the pending order even if the user taps another mode afterwards.
     */
    public String paymode_query = "";
    public String strSumMoney;
    /**
     * Static and replaced in both initData and onNewIntent, so it always points at the most recent
     * instance.
     */
    public static MainHandler mHandler;
    public TimeCount mTimeCount;

    /**
     * Counts down the time allowed for payment, ticking once per interval and updating tvPayTime.
     */
    public class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        /**
         * 计时完毕时触发
         */
        @Override
        public void onFinish() {
            binding.tvPayTime.setVisibility(View.INVISIBLE);
            // The timeout dialog, which closes the screen, appears only when no status query has
            // reported the order as paid.
            if (is_pay == null || is_pay.isEmpty() || !is_pay.equals("1")) {
                showPayTimeDialog();
            }
        }

        /**
         * 计时过程显示
         */
        @Override
        public void onTick(long millisUntilFinished) {
            // Keeps the remaining milliseconds so compareTime can subtract the time spent away
            // from the screen and restart from there.
            timecounts = millisUntilFinished;
            binding.tvPayTime.setVisibility(View.VISIBLE);
            // Integer division drops the fraction, so 119500 ms remaining shows as 119 seconds.
            binding.tvPayTime.setText("倒计时:" + millisUntilFinished / 1000 + "秒");
            binding.tvPayTime.invalidate();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay_charge;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    public ActivityPayChargeBinding binding;
    public PayModeAdapter payModeAdapter;
    public String phoneNumber;
    public MyUserBeanManager myUserBeanManager;
    /**
     * The currently selected pay mode code; it starts as balance ("1") and is rewritten by
     * onPayClick, setYeBzMode and setNoNeedPayView.
     */
    public String paymode = "1";
    /**
     * Selects the source of the amounts: 1 and 3 read evBusinessInfo, 2 reads chargePay; initData
     * defaults it to 1.
     */
    public int from;
    /**
     * Order number of a payment handed to an external app; while it is non-empty, returning to the
     * screen triggers a status query, and a failed query result clears it.
     */
    public String lsh_PayPark;
    public UserBean userBean;
    public RequestViewModel requestViewModel;
    public IWXAPI api;
    public int cxtype;
    public int optunitid;
    public String regioncode;
    public List<PayMethodItem> payMethodItemList;
    /**
     * Discount amount copied from the order and sent as pay_preferential with the prepay request.
     */
    public int paypreferential, isInstalled;
    /**
     * isSelectPayMode becomes true once the user taps a mode, after which refreshPayView keeps
     * that choice instead of reverting to the default.
     */
    public boolean isSelectPayMode, isYwt = false;
    /**
     * Remaining countdown time in milliseconds, shared between TimeCount.onTick and compareTime.
     */
    public long timecounts = 0;
    /**
     * The order extras are nullable; only the one matching from is read by setPayInfo and
     * initView.
     */
    public static void start(BaseActivity activity, int from, @Nullable GetEvBusinessInfoResponse evBusinessInfo,
                             @Nullable EvBusinessInfo evBusInfo, @Nullable ToChargePayResponse chargePay, String uuid) {
        Intent intent = new Intent(activity, PayChargeActivity.class);
        intent.putExtra(INTENT_KEY_IN_FROM, from);
        intent.putExtra(INTENT_KEY_IN_EVBUSINESSINFO, evBusinessInfo);
        intent.putExtra(INTENT_KEY_IN_EVBUSINFO, evBusInfo);
        intent.putExtra(INTENT_KEY_IN_CHARGEPAY, chargePay);
        intent.putExtra(INTENT_KEY_IN_UUID, uuid);
        activity.startActivity(intent);
    }

    @Override
    public void onUserStateChanged(UserBean uB) {
        // A null user is ignored so that the view is never redrawn without balances.
        if (uB == null) {
            return;
        }
        refreshPayView(uB);
    }

    @Override
    public boolean setSwipeBackEnable() {
        return false;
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

    /**
     * Reaches the activity only through weakReference and stops when it has been collected, so
     * pending messages never touch a dead screen.
     */
    public static class MainHandler extends UIHandler<PayChargeActivity> {

        public MainHandler(PayChargeActivity abs) {
            super(abs);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            PayChargeActivity pca = weakReference.get();
            if (pca == null) {
                return;
            }
            switch (msg.what) {

            }
        }
    }

    @Override
    public BaseViewModel initViewModel() {
        requestViewModel = getBaseViewModel(RequestViewModel.class, new RequestViewModel(getApplication()));
        return requestViewModel;
    }


    @Override
    public void onNormalResume() {
        super.onNormalResume();
        // Records when the user came back; compareTime measures the time away as backtime minus
        // pausetime.
        MMKVUtils.putString("backtime", DateUtils.currentTime("yyyy-MM-dd HH:mm:ss"));
        // For mode "5" the result is picked up in onUnPayCallBack, which also calls waitPayResult,
        // so resuming does not start a second query.
        if (paymode_query.equals("5")){
            return;
        }
        // Only an order not yet known as paid is checked; with no pending order number the pay
        // button is simply re-enabled for another try.
        if (is_pay == null || is_pay.equals("0")) {
            if (lsh_PayPark != null && !lsh_PayPark.isEmpty()) {
                waitPayResult();
            } else {
                binding.btnPay.setEnabled(true);
            }
        }
    }

    @Override
    public void onNhCallBack(String resp) {
        super.onNhCallBack(resp);
        MMKVUtils.putString("backtime", DateUtils.currentTime("yyyy-MM-dd HH:mm:ss"));
        // The response is split on '&' into key=value pairs; the parsed status is only read here,
        // and the outcome is decided by the status query below.
        String STT = "", Msg = "", TokenID = "";
        if (resp != null && !resp.equals("")) {
            String[] param = resp.split("&");
            LogUtils.e("param", resp);
            for (String s : param) {
                if (s.contains("STT")) {
                    STT = s.split("=", -1)[1];
                } else if (s.contains("Msg")) {
                    Msg = s.split("=", -1)[1];
                } else if (s.contains("TokenID")) {
                    TokenID = s.split("=", -1)[1];
                }
            }
            // 返回状态码在此处不做处理，支付结果以查询结果为准
            if (STT.equals("0000") || STT.equals("9999") || STT.equals("PA500401") || STT.equals("AP0000")) {
            } else if (STT.equals("AP0001")) {
            } else {
            }
        }
        // The view is redrawn before polling so the selection reflects any balance change reported
        // while the user was away.
        refreshPayView(userBean);//刷新支付页面
        if (lsh_PayPark != null && !lsh_PayPark.isEmpty()) {
            waitPayResult();
        } else {
            binding.btnPay.setEnabled(true);
        }
    }

    @Override
    public void onUnPayCallBack(int errorCode, String msg) {
        super.onUnPayCallBack(errorCode, msg);
        refreshPayView(userBean);//刷新支付页面
        // Same rule as onNormalResume: poll only while unpaid and an order number exists,
        // otherwise let the user pay again.
        if (is_pay == null || is_pay.equals("0")) {
            if (lsh_PayPark != null && !lsh_PayPark.isEmpty()) {
                waitPayResult();
            } else {
                binding.btnPay.setEnabled(true);
            }
        }
    }

    @Override
    public void initView() {
        binding = setContentViewByDb();
        initToolbar(binding.toolbar, "支付");
        // When the screen is opened with a "resp" extra, it resumes the pending order or
        // re-enables the button, in the same way as the callbacks do.
        String resp = getIntent().getStringExtra("resp");
        if (resp != null && !resp.isEmpty()) {
            if (lsh_PayPark != null && !lsh_PayPark.isEmpty()) {
                waitPayResult();
            } else {
                binding.btnPay.setEnabled(true);
            }
        }
        // Query type sent as "type" by getWallet.
        cxtype = 2;
        // The operator id comes from the same order object that setPayInfo uses for the amounts,
        // chosen by from.
        if (from == 2) {
            if (chargePay != null) {
                optunitid = chargePay.getOptunitid();
            }
        } else {
            if (evBusinessInfo != null) {
                optunitid = evBusinessInfo.getOptunitid();
            }
        }
        binding.rvPay.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayoutManager linearLayoutmanager = new LinearLayoutManager(this);
        linearLayoutmanager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.rvPay.setLayoutManager(linearLayoutmanager);
        // Nested scrolling is off so the list scrolls with the page instead of on its own.
        binding.rvPay.setNestedScrollingEnabled(false);
        payModeAdapter = new PayModeAdapter(this);
        payModeAdapter.setRecItemClick(new RecyclerItemCallback<PayMethodItem, SimpleRecBindingViewHolder<ItemPaymodeBinding>>() {
            @Override
            public void onItemClick(int position, PayMethodItem model, int tag, SimpleRecBindingViewHolder<ItemPaymodeBinding> holder) {
                super.onItemClick(position, model, tag, holder);
                // Tag 1 is a tap on a mode row; it makes that mode current and redraws the
                // selection.
                if (tag == 1) {//选择支付方式
                    onPayClick(model.getPaymode());
                }
            }
        });
        payMethodItemList = new ArrayList<>();//支付方式
        // In 北仑区 mode "14" comes first with a zero operator balance, so balance ends up at index 1
        // there and at index 0 elsewhere; setYeBzMode reads entries by position.
        String city = MMKVUtils.getString("area", "宁波");
        if (city.equals("北仑区")) {
            PayMethodItem payMethodItem = new PayMethodItem();
            payMethodItem.setPaymode("14");
            payMethodItem.setOptunitbalance(0);
            payMethodItemList.add(payMethodItem);
        }
        PayMethodItem payMethodItem = new PayMethodItem();
        payMethodItem.setPaymode("1");
        payMethodItemList.add(payMethodItem);//所有的地区都有余额支付
        //后台控制的动态支付方式
        Global.sys_app_pay_text_json = MMKVUtils.getString("sys_app_pay_text_json", "");
        if (StringUtils.isEmpty(Global.sys_app_pay_text_json)) {
            setDefaultPayMode();
        } else {
            List<AppPayInfo> payInfos = JsonUtil.json2Any(Global.sys_app_pay_text_json, new TypeToken<List<AppPayInfo>>() {
            }.getType());
            if (!StringUtils.isEmpty(payInfos)) {
                List<AppPayInfo> payInfoList = new ArrayList<>();
                Global.extra_pay_ysfzf = MMKVUtils.getString("extra_pay_ysfzf", "0");
                // Mode "5" entries are dropped unless the extra_pay_ysfzf switch is "1".
                if (!Global.extra_pay_ysfzf.equals("1")) {
                    //如果不允许云闪付支付 列表中就不添加云闪付这一种支付方式
                    for (AppPayInfo info : payInfos) {
                        if (!info.getPaymode().equals("5")) {
                            payInfoList.add(info);
                        }
                    }
                } else {
                    payInfoList.addAll(payInfos);
                }
                // Sorts with AppPayInfo's own ordering; the sorted entries are appended after the
                // fixed ones added above.
                Collections.sort(payInfoList);
                for (AppPayInfo appPayInfo : payInfoList) {
                    PayMethodItem item = new PayMethodItem();
                    item.setPayname(appPayInfo.getDesc());
                    item.setPaymode(appPayInfo.getPaymode());
                    item.setPay_describe(appPayInfo.getText());
                    payMethodItemList.add(item);
                }
            } else {
                setDefaultPayMode();
            }
        }
        payModeAdapter.setData(payMethodItemList);
        binding.rvPay.setAdapter(payModeAdapter);
        // setPayInfo must run first because refreshPayView branches on payment.
        setPayInfo();//设置支付信息
        refreshPayView(userBean);//刷新支付页面
    }

    /**
     * Appends modes "2" and "3" unconditionally, and "5" only when the extra_pay_ysfzf switch is
     * "1".
     */
    public final void setDefaultPayMode() {
        PayMethodItem payMethodItem2 = new PayMethodItem();
        payMethodItem2.setPaymode("2");
        payMethodItemList.add(payMethodItem2);//所有的地区都有微信支付
        PayMethodItem payMethodItem3 = new PayMethodItem();
        payMethodItem3.setPaymode("3");
        payMethodItemList.add(payMethodItem3);//所有的地区都有支付宝支付
        Global.extra_pay_ysfzf = MMKVUtils.getString("extra_pay_ysfzf", "0");
        if (Global.extra_pay_ysfzf.equals("1")) {
            //如果允许云闪付支付 才在列表中添加云闪付这一种支付方式
            PayMethodItem item = new PayMethodItem();
            item.setPaymode("5");
            payMethodItemList.add(item);
        }
    }

    /**
     * Marks the choice as explicit, clears the cached "lsh" value and resets isYwt before
     * redrawing the rows with the new selection.
     */
    public final void onPayClick(String paymode) {
        this.paymode = paymode;
        isSelectPayMode = true;
        MMKVUtils.putString("lsh", "");
        isYwt = false;
        refreshPayView(userBean);
    }

    /**
     * Computes payment in fen as the total minus what is already paid and the discount, and shows
     * it in yuan. Example for from 1: paymenttotal 1000, payment 200 and paypreferential 100 give
     * 700 fen. If the matching order object is null, nothing is set.
     */
    public final void setPayInfo() {
        switch (from) {
            case 1:
            case 3:
                if (evBusinessInfo == null) {
                    return;
                }
                payment = evBusinessInfo.getPaymenttotal() - (evBusinessInfo.getPayment() + evBusinessInfo.getPaypreferential());
                paypreferential = evBusinessInfo.getPaypreferential();//优惠金额
                uuid = evBusinessInfo.getUuid();
                strSumMoney = StringUtils.fen2yuan(payment);
                binding.tvPayTotal.setText("￥" + strSumMoney + "元");
                binding.tvMoney.setText("￥" + strSumMoney + "元");
                break;
            case 2:
                if (chargePay == null) {
                    return;
                }
                String city = MMKVUtils.getString("area", "宁波");
                // Here total_money is in yuan and is converted to fen first. For example 12.5
                // becomes 1250, and minus 0 paid and 50 discount that gives 1200. Elsewhere
                // total_money is used as fen directly and the cast to int drops any fraction.
                if (city.equals("北仑区")) {
                    //总金额(元)换算成分后减去已付金额和优惠金额
                    payment = Integer.valueOf(StringUtils.yuan2fen("" + chargePay.getTotal_money())) - (chargePay.getPayment() + chargePay.getPay_preferential());//优惠后支付金额
                } else {
                    payment = (int) (chargePay.getTotal_money() - (chargePay.getPayment() + chargePay.getPay_preferential()));
                }
                strSumMoney = StringUtils.fen2yuan(payment);
                paypreferential = chargePay.getPay_preferential();//优惠金额
                binding.tvPayTotal.setText("￥" + strSumMoney + "元");
                binding.tvMoney.setText("￥" + strSumMoney + "元");
                break;
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        phoneNumber = getUserMobile();
        api = WXAPIFactory.createWXAPI(this, null);
        // Registers the WeChat app id with the SDK; toPrePayForCharge sends its pay requests
        // through this api.
        api.registerApp("YOUR_WX_APP_ID");
        mHandler = new MainHandler(PayChargeActivity.this);
        myUserBeanManager = XdParkApp.getInstance().getMyUserBeanManager();
        userBean = myUserBeanManager.getInstance();
        myUserBeanManager.addOnUserStateChangeListener(this);
        frompage = 3;
        if (getIntent() != null) {
            // Reads the extras through base-class helpers; from falls back to 1 when missing.
            from = getInt(INTENT_KEY_IN_FROM, 1);
            evBusinessInfo = (GetEvBusinessInfoResponse) getSerializable(INTENT_KEY_IN_EVBUSINESSINFO);
            evBusInfo = (EvBusinessInfo) getSerializable(INTENT_KEY_IN_EVBUSINFO);
            chargePay = (ToChargePayResponse) getSerializable(INTENT_KEY_IN_CHARGEPAY);
            uuid = getString(INTENT_KEY_IN_UUID);
        }
        //Global.mLocDistrict获取区域
        int i = Dictionary.getAreaNameIndex(Global.mLocDistrict);
        regioncode = Dictionary.AREA_CODES[i];
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Repeats the setup from initData and initView for the new intent,
        // re-inflating the binding so later calls use the fresh views.
        binding = setContentViewByDb();
        initToolbar(binding.toolbar, "支付");
        myUserBeanManager = XdParkApp.getInstance().getMyUserBeanManager();
        userBean = myUserBeanManager.getInstance();
        myUserBeanManager.addOnUserStateChangeListener(this);
        mHandler = new MainHandler(PayChargeActivity.this);
        phoneNumber = getUserMobile();
        api = WXAPIFactory.createWXAPI(this, null);
        api.registerApp("YOUR_WX_APP_ID");
        frompage = 3;
        from = getIntent().getIntExtra(INTENT_KEY_IN_FROM, 1);
        evBusinessInfo = (GetEvBusinessInfoResponse) getIntent().getSerializableExtra(INTENT_KEY_IN_EVBUSINESSINFO);
        evBusInfo = (EvBusinessInfo) getIntent().getSerializableExtra(INTENT_KEY_IN_EVBUSINFO);
        chargePay = (ToChargePayResponse) getIntent().getSerializableExtra(INTENT_KEY_IN_CHARGEPAY);
        uuid = getIntent().getStringExtra(INTENT_KEY_IN_UUID);
        binding.rvPay.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        binding.rvPay.setLayoutManager(new LinearLayoutManager(this));
        binding.rvPay.setNestedScrollingEnabled(false);
        binding.rvPay.setAdapter(payModeAdapter);
        setPayInfo();
        refreshPayView(userBean);
        setListener();
        String resp = getString("resp");
        if (resp != null && !resp.isEmpty()) {
            if (lsh_PayPark != null && !lsh_PayPark.isEmpty()) {
                waitPayResult();
            } else {
                binding.btnPay.setEnabled(true);
            }
        }

    }

    @Override
    public void setListener() {
        // Pay taps go through setRxViewClickListener and arrive in RxViewClick.
        setRxViewClickListener(binding.btnPay);
    }

    @Override
    public void RxViewClick(View view) {
        super.RxViewClick(view);
        if (view == binding.btnPay) {
            btnPayClick();
        }
    }

    public void btnPayClick(){
        // WeChat modes are refused up front when the WeChat client is missing or unsupported, so
        // no order is created for them.
        if (paymode.equals("2") || paymode.equals("12")) {
            if (!StaticUtils.isWXAppInstalledAndSupported(this)) {
                showTipDialog(3, "未安装微信APP，请您先安装!");
                return;
            }
        }
        // Mode "4" needs the bank's mobile app; without it the user is asked to install it or pick
        // another mode.
        if ((paymode.equals("4"))) {
            boolean bankABCAvaiable = BankABCCaller.isBankABCAvaiable(this);
            if (!bankABCAvaiable) {
                showTipDialog(3, "请安装农行掌银APP后支付，或者选择其他支付通道进行支付，谢谢！");
                return;
            }
        }
        // The button stays disabled until a prepay or status result comes back, or until event 359
        // arrives, which stops duplicate orders from repeated taps.
        binding.btnPay.setEnabled(false);
        showWaitDialog("正在支付...");
        toPrePayForCharge();
    }

    /**
     * Pushes the platform balance and the current payment into every row and flags only the row
     * whose paymode equals sysPaymode; choosing "14" zeroes the operator balance on all rows.
     */
    public final void setSelectPayMode(String sysPaymode, UserBean uB) {
        if (payModeAdapter == null) {
            return;
        }
        if (!StringUtils.isEmpty(payModeAdapter.getDataSource())) {
            for (PayMethodItem item : payModeAdapter.getDataSource()) {
                item.setSys_balance(uB.getSum_sys_balance());
                //如果选择了北仑区医保
                if (sysPaymode.equals("14")) {
                    item.setOptunitbalance(0);
                }
                item.setPayment(payment);
                item.setIs_selectpos(item.getPaymode().equals(sysPaymode));
            }
            payModeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Picks which mode to highlight. Example: payment 500 with wallet support off and a platform
     * balance of 300 goes to setYeBzMode; with a balance of 800 and no tap yet it goes to
     * setNoNeedPayView. With wallet support on and walletbalance not above zero, no branch runs
     * and the selection is left unchanged.
     */
    public final void refreshPayView(UserBean userBean) {
        if (userBean == null) {
            return;
        }
        // A zero amount always uses the default mode.
        if (payment == 0) {
            setNoNeedPayView(userBean);
        } else {
            if (Global.Is_Optunitwallet != 0) {//判断此停车场是否支持电子钱包进行支付
                if (walletbalance >0) {//判断用户在这个具体停车场的电子钱包余额是否足够支付
                    if (walletbalance < payment) {
                        if (userBean.getSum_sys_balance() < payment) {//判断用户的平台余额是否足够支付
                            setYeBzMode(userBean);
                        } else {
                          /*选择不是默认支付，那么根据当前的paymode设置界面*/
                            if (isSelectPayMode) {
                                setSelectPayMode(paymode, userBean);
                            } else {
                                setNoNeedPayView(userBean);
                            }
                        }
                    } else {
                        //选择不是默认支付，那么根据当前的paymode设置界面
                        if (isSelectPayMode) {
                            setSelectPayMode(paymode, userBean);
                        } else {
                            setNoNeedPayView(userBean);
                        }
                    }
                }

            } else {//不支持电子钱包支付
                if (userBean.getSum_sys_balance() < payment) {//判断用户的平台余额是否足够支付
                    setYeBzMode(userBean);
                } else {
                    //选择不是默认支付，那么根据当前的paymode设置界面
                    if (isSelectPayMode) {
                        setSelectPayMode(paymode, userBean);
                    } else {
                        setNoNeedPayView(userBean);
                    }
                }
            }
        }
    }

    /**
     * Runs when the platform balance cannot cover the payment. It only acts if balance is the
     * current mode, switching to the entry after balance. If that entry is WeChat but the client is
     * missing, it takes the one after it instead (WeChat when there is none). With an empty list it
     * falls back to "2", or "3" when WeChat is missing.
     */
    public final void setYeBzMode(UserBean userBean) {
        if (paymode.equals("1")) {//如果paymode显示的是余额支付
            if (!StringUtils.isEmpty(payMethodItemList)) {
                int next = payMethodItemList.get(0).getPaymode().equals("1") ? 1 : 2;
                if (payMethodItemList.get(next).getPaymode().equals("2")) {//判断paymode是否为微信支付
                    if (StaticUtils.isWXAppInstalledAndSupported(this)) {//判断是否安装了微信客户端
                        paymode = "2";
                    } else {
                        paymode = payMethodItemList.size() > next + 1 ? payMethodItemList.get(next + 1).getPaymode() : "2";
                    }
                } else {
                    paymode = payMethodItemList.get(next).getPaymode();
                }
            } else {
                if (StaticUtils.isWXAppInstalledAndSupported(this)) {
                    paymode = "2";
                } else {//微信客户端未安装
                    paymode = "3";
                }
            }
        }
        setSelectPayMode(paymode, userBean);//设置支付模式
    }

    /**
     * The default selection is balance ("1") when the operator has no wallet and "14" when it has
     * one.
     */
    public final void setNoNeedPayView(UserBean userBean) {
        if (Global.Is_Optunitwallet == 0) {//判断此停车场是否支持电子钱包进行支付
            paymode = "1";//默认为余额支付
        } else {
            paymode = "14";
        }
        setSelectPayMode(paymode, userBean);
    }

    /**
     * Restarts the payment countdown after a return. With no stored pause time it runs the full
     * 120 seconds. Otherwise the time away is subtracted. Example: timecounts 90000, paused at
     * 10:00:00 and back at 10:00:30 leaves 60000, so a 60-second timer starts. If the difference
     * is zero or less, the timeout dialog appears unless the order is paid. A parse error leaves
     * no timer running.
     */
    public final void compareTime() {
        if (mTimeCount != null) {
            mTimeCount.cancel();
            mTimeCount = null;
        }
        String pausetime = MMKVUtils.getString("pausetime", "");
        String backtime = MMKVUtils.getString("backtime", "");
        if (pausetime == null || pausetime.isEmpty()) {
            timecounts = 1000 * 120;//计时2分钟
            mTimeCount = new TimeCount(timecounts, 1000);
            mTimeCount.start();
            return;
        }
        try {
            //逻辑：获取停留在页面的总运行时间
            Long pausetimes = DateUtils.stringToLong(pausetime, "yyyy-MM-dd HH:mm:ss");
            Long backtimes = DateUtils.stringToLong(backtime, "yyyy-MM-dd HH:mm:ss");
            Long totalTime = backtimes - pausetimes;
            Long diff = timecounts - totalTime;
            if (diff > 0) {
                mTimeCount = new TimeCount(diff, 1000);
                mTimeCount.start();
            } else {
                binding.tvPayTime.setVisibility(View.GONE);
                if (is_pay == null || is_pay.isEmpty() || !is_pay.equals("1")) {
                    showPayTimeDialog();
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Its only button closes the payment screen.
     */
    public final void showPayTimeDialog() {
        new TitlePermissionDialog.Builder(this)
                .setTitleIcon(R.drawable.public_tips)
                .setConfirm("确定").setMessageTypeByCenter(getString(R.string.string_paytime))
                .setListener(new TitlePermissionDialog.Builder.OnListener() {

                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        PayChargeActivity.this.finish();
                    }
                })
                .show();
    }


    @Override
    public void onPause() {
        // The timer is stopped while hidden and the pause time is stored; timecounts keeps the
        // last tick for compareTime.
        super.onPause();
        if (mTimeCount != null) {
            mTimeCount.cancel();
            mTimeCount = null;
        }
        //获取当前时间
        String pTime = DateUtils.currentTime("yyyy-MM-dd HH:mm:ss");
        MMKVUtils.putString("pausetime", pTime);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from MyUserBeanManager so the manager no longer calls back into this
        // destroyed screen.
        myUserBeanManager.removeUserStateChangeListener(this);
        if (mTimeCount != null) {
            mTimeCount.cancel();
            mTimeCount = null;
        }
        if (mHandler != null) {
            // Removes only the callbacks and messages queued with this activity as their token.
            mHandler.removeCallbacksAndMessages(this);
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter Event) {
        if (Event != null) {
            onEventComming(Event);
        }
        super.onEventMainThread(Event);
    }

    public final void onEventComming(EventCenter eventCenter) {
        switch (eventCenter.getEventCode()) {

            // Event 359 re-enables the pay button.
            case 359:
                binding.btnPay.setEnabled(true);
                break;
        }
    }

    /**
     * Only modes "2", "12", "4" and "5" are queried. The query runs 3 seconds later on the base
     * handler, and reads lsh_PayPark at that moment.
     */
    public final void waitPayResult() {
        //微信、农行和银联支付才需要查询支付结果
        if (paymode_query.equals("2") || paymode_query.equals("12") || paymode_query.equals("4") || paymode_query.equals("5")) {
            showWaitDialog("正在支付，请稍候...");
            getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getPayStatue(lsh_PayPark);
                }
            }, 3000);
        }
    }

    //支付状态查询
    public final void getPayStatue(String lsh) {
        Map<String, Object> map = new HashMap<>();
        map.put("mobilenum", phoneNumber);//用户名
        map.put("paymode", paymode_query);//支付方式
        map.put("lsh", lsh);//订单号
        requestViewModel.getPayStatue(map).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> objectBaseDto) {
                // Status "0" with is_pay "1" opens the success screen. Any other is_pay clears
                // lsh_PayPark, so a later resume does not query again, and shows the failure tip.
                // "-1" also runs CheckError, and "-99" only re-enables the button.
                if (objectBaseDto.getStatusCode().equals("0")) {//状态码
                    GetPayStatueResponse data = (GetPayStatueResponse) objectBaseDto.getData();
                    if (data != null) {
                        is_pay = data.getIs_pay();
                        if (is_pay.equals("1")) {// 0 未支付，1已支付
                            binding.btnPay.setEnabled(true);
                            gotoChargePaySucessActivity();
                        } else {
                            lsh_PayPark = null;
                            new TipsDialog.Builder(PayChargeActivity.this).setIcon(R.drawable.tips_error_ic).setMessage("支付失败，请您重新支付!").show();
                            binding.btnPay.setEnabled(true);
                        }
                    }
                } else if (objectBaseDto.getStatusCode().equals("-1")) {
                    binding.btnPay.setEnabled(true);
                    CheckError(objectBaseDto);
                } else if (objectBaseDto.getStatusCode().equals("-99")) {
                    binding.btnPay.setEnabled(true);
                }
            }
        });
    }

    /**
     * Collects the wallet query parameters, with the numeric fields sent as strings.
     */
    public final void getWallet() {
        Map<String, Object> map = new HashMap<>();
        map.put("mobilenum", phoneNumber);//用户名
        map.put("type", cxtype + "");
        map.put("regioncode", regioncode);
        map.put("optunitid", optunitid + "");
    }

    //生成订单以及调起对应的支付
    public final void toPrePayForCharge() {
        Map<String, Object> map = new HashMap<>();
        map.put("mobilenum", phoneNumber);//用户名
        map.put("uuid", uuid);
        // The amount is sent in fen as a string, after the discount has already been subtracted in
        // setPayInfo.
        map.put("totalfee", payment+"");
        map.put("pay_preferential", paypreferential + "");
        map.put("couponids","");
        map.put("pay_channel", "1");
        map.put("paymode",paymode);
        map.put("paytime", DateUtils.currentTime("yyyy-MM-dd HH:mm:ss"));
        requestViewModel.toPrepayForCharge(map).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> objectBaseDto) {
                if (objectBaseDto.getStatusCode().equals("0")) {
                    PayResponse data = (PayResponse) objectBaseDto.getData();
                    // Recorded before branching so waitPayResult and getPayStatue query with the
                    // mode this order was placed in.
                    paymode_query=paymode;
                    // Balance modes settle on the server, so success opens the result screen
                    // without any external app.
                    if (paymode.equals("1")||paymode.equals("14")) {//余额支付
                        hideWaitDialog();
                        binding.btnPay.setEnabled(true);
                        gotoChargePaySucessActivity();
                    }else {
                        if(data!=null){
                        if(paymode.equals("2")||paymode.equals("12")) {//微信支付
                            Constants.WXPAY_TYPE = 11;
                            // The order number is kept before the WeChat client opens, so
                            // returning to the screen triggers the status query.
                            lsh_PayPark = data.getLsh();
                            PayReq req = new PayReq();
                            req.appId = "YOUR_WX_APP_ID";//微信AppId
                            req.partnerId = data.getPartnerId();
                            req.prepayId = data.getPrepayid();
                            // The fixed package value and the server-signed fields make up the
                            // request the WeChat SDK expects.
                            req.packageValue = "Sign=WXPay";
                            req.nonceStr = data.getNoncestr();
                            req.timeStamp = data.getTimestamp();
                            req.sign = data.getSign();
                            api.sendReq(req);
                           }else if(paymode.equals("3")||paymode.equals("13")){//支付宝支付
                                lsh_PayPark = data.getLsh();
                                String lsh = data.getLsh();
                                String money = StringUtils.fen2yuan(payment);
                                String extraCommonParam = data.getAppId();
                                String protocolParams = data.getPrivateKey();
                                String protocolParamUrl = data.getNotifyUrl();
                                String bizContent = data.getBody();
                            // Without an order body the payment cannot start, so the wait dialog
                            // is dropped and the button re-enabled.
                            if(bizContent==null||bizContent.isEmpty()){
                                hideWaitDialog();
                                getUiDelegate().toastShort("订单异常请重新支付");
                                binding.btnPay.setEnabled(true);
                            }else {
                                npayV2("武汉停车", "支付停车费", lsh, money, extraCommonParam, protocolParams, protocolParamUrl, bizContent);
                            } }else if(paymode.equals("4")){//农行
                            lsh_PayPark = data.getLsh();
                            // Opens the bank app with the server token; the result comes back
                            // through onNhCallBack.
                            BankABCCaller.startBankABC(PayChargeActivity.this, "com.cysatix.whtc", "com.cysatix.whtc.pay.PayBaseActivity", "pay", data.getToken());
                        } else if(paymode.equals("5")) {//银联支付
                            lsh_PayPark = data.getLsh();
                            // Starts the UnionPay flow with the server tn; its result arrives in
                            // onUnPayCallBack.
                            startUnionpay(data.getTn());
                        }
                    }
                    }
                } else if (objectBaseDto.getStatusCode().equals("-1")) {
                    // Request failures re-enable the button; "-1" also passes the response to
                    // CheckError.
                    binding.btnPay.setEnabled(true);
                    CheckError(objectBaseDto);
                } else if (objectBaseDto.getStatusCode().equals("-99")) {
                    binding.btnPay.setEnabled(true);
                }
            }
        });
    }
}
