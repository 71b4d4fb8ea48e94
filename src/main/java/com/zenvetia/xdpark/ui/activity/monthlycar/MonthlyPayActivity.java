/*
 * Runs the checkout screen for a monthly parking purchase. It reads the order from the launching
 * intent, shows a 15-minute countdown and loads the user's account to build the list of payment
 * modes. On tap it sends a prepay request and routes the reply by paymode: balance, the WeChat
 * SDK, npayV2, BankABCCaller or startUnionpay. lsh_PayPark holds the serial number of a pending
 * external payment. Resume, pay callbacks and event 361 use it to decide whether to query
 * getPayStatue after a 3-second delay. The caller learns the outcome through the result lambda set
 * up in start.
 */
package com.zenvetia.xdpark.ui.activity.monthlycar;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.droidlover.xrecyclerview.RecyclerItemCallback;

import com.example.caller.BankABCCaller;
import com.google.common.reflect.TypeToken;
import com.zenvetia.lib_common.base.BaseActivity;
import com.zenvetia.lib_common.base.BaseDialog;
import com.zenvetia.lib_common.base.BaseDto;
import com.zenvetia.lib_common.base.BaseViewModel;
import com.zenvetia.lib_common.base.adapter.SimpleRecBindingViewHolder;
import com.zenvetia.lib_common.event.BusFactory;
import com.zenvetia.lib_common.event.EventCenter;
import com.zenvetia.lib_common.utils.JsonUtil;
import com.zenvetia.lib_common.utils.MMKVUtils;
import com.zenvetia.lib_common.utils.StringUtils;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.app.XdParkApp;
import com.zenvetia.xdpark.common.Constants;
import com.zenvetia.xdpark.common.Global;
import com.zenvetia.xdpark.databinding.ActivityMonthlyPaypageBinding;
import com.zenvetia.xdpark.databinding.ItemPaymodeBinding;
import com.zenvetia.xdpark.manager.MyUserBeanManager;
import com.zenvetia.xdpark.model.AppPayInfo;
import com.zenvetia.xdpark.model.ParkpotVipProduct;
import com.zenvetia.xdpark.model.PayMethodItem;
import com.zenvetia.xdpark.model.UserBean;
import com.zenvetia.xdpark.net.bean.GetPayStatueResponse;
import com.zenvetia.xdpark.net.bean.PayResponse;
import com.zenvetia.xdpark.net.bean.ToCheckParkpotVipResponse;
import com.zenvetia.xdpark.ui.adapter.car.PayModeAdapter;
import com.zenvetia.xdpark.ui.dialog.TipsDialog;
import com.zenvetia.xdpark.ui.dialog.TitlePermissionDialog;
import com.zenvetia.xdpark.ui.pay.PayBaseActivity;
import com.zenvetia.xdpark.utils.LogUtils;
import com.zenvetia.xdpark.utils.StaticUtils;
import com.zenvetia.xdpark.viewmodel.LoginViewModel;
import com.zenvetia.xdpark.viewmodel.RequestViewModel;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimerTask;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the user-state listener so userBean follows account updates; it is registered in
 * initData and onNewIntent and removed in onDestroy.
 */
public class MonthlyPayActivity extends PayBaseActivity implements MyUserBeanManager.UserStateChangeListener {
    /**
     * Null or "0" lets onNormalResume and onUnPayCallBack start a status query; set to "1" by
     * event 361 or taken from the getPayStatue reply.
     */
    public String is_pay;
    /**
     * start and initIntentData use string literals equal to these constants rather than the
     * constants themselves, so renaming a constant's value alone changes nothing.
     */
    public static final String INTENT_KEY_IN_UNIT = "unit";
    public static final String INTENT_KEY_IN_ISAUDIT = "is_audit";
    public static final String INTENT_KEY_IN_PARKPOTNAME = "parkpot_name";
    public static final String INTENT_KEY_IN_PARKPOTID = "parkpotid";
    public static final String INTENT_KEY_IN_HPHM = "hphm";
    public static final String INTENT_KEY_IN_HPZL = "hpzl";
    public static final String INTENT_KEY_IN_VIPSTARTDATESTR = "vipstartdatestr";
    public static final String INTENT_KEY_IN_VIPENDDATESTR = "vipenddatestr";
    public static final String INTENT_KEY_IN_DAY = "day";
    public static final String INTENT_KEY_IN_TOTALFEE = "totalfee";
    public static final String INTENT_KEY_IN_IMGPATH = "imgpath";
    public static final String INTENT_KEY_IN_FROM = "from";
    public static final String INTENT_KEY_IN_PARKPOTVIP = "parkpotvip";
    public static final String INTENT_KEY_IN_CHECKVIP = "checkvip";
    public IWXAPI api;
    /**
     * Serial number returned by the prepay call for external modes; a non-empty value means a
     * payment is waiting for confirmation. It is cleared by the status reply, by event 361 and in
     * onDestroy.
     */
    public String lsh_PayPark;
    public ToCheckParkpotVipResponse checkParkpotVipResponse;
    public RequestViewModel requestViewModel;
    public ParkpotVipProduct parkpotVipProduct;
    public List<PayMethodItem> payMethodItemList;
    public LoginViewModel loginViewModel;
    public ActivityMonthlyPaypageBinding binding;
    public int unit;
    public String parkpotname;
    public String parkpotid;
    public String hphm;
    public String hpzl;
    public String vipstartdatestr;
    public String vipenddatestr;
    public int totalfee;
    public int day;
    public String imgpath = "";
    public String from = "";
    public String is_audit;
    public UserBean userBean;
    public MyUserBeanManager myUserBeanManager;
    public String phoneNumber;
    public TimerTask timerTask;
    public PayModeAdapter payModeAdapter;
    /**
     * One-thread scheduler that drives the countdown; after timerCancel shuts it down it rejects
     * new tasks, so the countdown runs once per activity instance.
     */
    public ScheduledExecutorService newScheduledThreadPool = new ScheduledThreadPoolExecutor(1);
    public Dialog payTipDialog;
    /**
     * Remaining time in seconds: 15 * 60 = 900, shown as 15:00.
     */
    public Long countDownTime = 15 * 60L;

    @Override
    public void onUserStateChanged(UserBean user) {
        userBean = user;
    }

    /**
     * Code of the selected payment method; stays empty until a list item is chosen or setZfView
     * picks one, and is sent with both the prepay and the status query.
     */
    public String paymode = "";

    /**
     * Packs every order field under the keys initIntentData reads and maps the result code to the
     * listener; onError is never called from here.
     */
    public static void start(BaseActivity baseActivity, String parkpotid, String parkpotname, String hphm, String selectHPZLCode, String vipstartdatestr, String vipenddatestr, int totalfee, int day, String imgpath, String from, String is_audit, ParkpotVipProduct parkpotVipProduct, int unit, ToCheckParkpotVipResponse checkParkpotVipResponse, MonthlyPayActivity.OnResultListener listener) {
        Intent intent = new Intent(baseActivity, MonthlyPayActivity.class);
        intent.putExtra("parkpotid", parkpotid);
        intent.putExtra("parkpot_name", parkpotname);
        intent.putExtra("hphm", hphm);
        intent.putExtra("hpzl", selectHPZLCode);
        intent.putExtra("day", day);
        intent.putExtra("vipstartdatestr", vipstartdatestr);
        intent.putExtra("vipenddatestr", vipenddatestr);
        intent.putExtra("totalfee", totalfee);
        intent.putExtra("imgpath", imgpath);
        intent.putExtra("from", from);
        intent.putExtra("is_audit", is_audit);
        intent.putExtra("parkpotvip", parkpotVipProduct);
        intent.putExtra("unit", unit);
        intent.putExtra("checkvip", checkParkpotVipResponse);
        // With a null listener the result is dropped entirely.
        baseActivity.startActivityForResult(intent, (resultCode, data) -> {
            if (listener == null) return;
            switch (resultCode) {
                case RESULT_OK:
                    // 成功
                    listener.onSucceed();
                    break;
                // Result code -2 produces no callback at all, unlike other non-OK codes, which map
                // to onCancel.
                case -2:
                    // 不回调
                    break;
                default:
                    listener.onCancel();
                    break;
            }
        });
    }

    /**
     * 倒计时
     */
    public final void initCountDown() {
        // The tick is pushed to the UI thread so countDownTime and the text view are only changed
        // on the main thread.
        timerTask = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        countDownTime--;
                        showTime();
                    }
                });
            }
        };
        // Zero initial delay means the first tick runs at once, so 900 is decremented to 899 and
        // the first display is 14:59.
        newScheduledThreadPool.scheduleAtFixedRate(timerTask, 0, 1000, TimeUnit.MILLISECONDS);
    }

    public final void showTime() {
        // Once the count reaches zero, 00:00 is shown and the timeout dialog opens; that dialog
        // stops the timer, and confirming it closes the screen.
        if (countDownTime > 0) {
            showCountTime();
        } else {
            binding.tvCountDown.setText("00:00");
            showPayTimeDialog();
        }
    }

    public final void showPayTimeDialog() {
        TitlePermissionDialog.Builder titlePermissionDialog = new TitlePermissionDialog.Builder(this)
                .setTitleIcon(R.drawable.public_tips)
                .setCanceledOnTouchOutside(false)
                .setSignalOk("确定")
                .setMessageTypeByCenter(getString(R.string.string_paytime))
                .setListener(new TitlePermissionDialog.Builder.OnListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        finish();
                    }
                });
        titlePermissionDialog.show();
        // Stopping the timer right after showing the dialog keeps later ticks from opening it
        // again.
        timerCancel();
    }

    public final void timerCancel() {
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (newScheduledThreadPool != null) {
            // shutdown ends the periodic runs; the executor is not recreated afterwards.
            newScheduledThreadPool.shutdown();
        }
    }

    /**
     * Splits seconds into zero-padded minutes and seconds: 899 gives 899 / 60 = 14 and 899 - 840 =
     * 59, shown as "14:59"; 65 gives "01:05".
     */
    public final void showCountTime() {
        String mm;
        String ss;
        long mss = 60;
        long mm1 = countDownTime / mss;
        if (mm1 >= 10) {
            mm = mm1 + "";
        } else {
            mm = "0" + mm1;
        }
        long ss1 = countDownTime - (mm1 * mss);
        if (ss1 >= 10) {
            ss = ss1 + "";
        } else {
            ss = "0" + ss1;
        }
        binding.tvCountDown.setText(mm + ":" + ss);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the listener registration in initData and onNewIntent.
        myUserBeanManager.removeUserStateChangeListener(this);
        // Clearing the serial keeps any late callback from starting another status query.
        lsh_PayPark = "";
        timerCancel();
    }

    @Override
    public List<BaseViewModel> initViewModelList() {
        List<BaseViewModel> baseViewModels = new ArrayList<>();
        // Both view models are handed to the base class through this list; initViewModel returns
        // null because no single view model is used.
        loginViewModel = getBaseViewModel(LoginViewModel.class, new LoginViewModel(getApplication()));
        requestViewModel = getBaseViewModel(RequestViewModel.class, new RequestViewModel(getApplication()));
        baseViewModels.add(loginViewModel);
        baseViewModels.add(requestViewModel);
        return baseViewModels;
    }

    @Override
    public BaseViewModel initViewModel() {
        return null;
    }

    @Override
    public boolean setSwipeBackEnable() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_monthly_paypage;
    }

    @Override
    public void initView() {
        // The binding has to exist before setListener and the other methods touch views.
        binding = setContentViewByDb();
        initToolbar(binding.toolbar, "支付订单");
        // totalfee is kept in fen and converted to yuan only for display.
        binding.tvPayAmount.setText("￥" + StringUtils.fen2yuan(totalfee));
        initCountDown();
        // The payment list is built only when the account reply arrives, inside setZfView.
        getAccountInfo();
        String payData = getString("resp");
        // When a value is stored under "resp" and a serial is pending, the wait dialog is dropped
        // and the payment status is queried straight away.
        if (payData != null && !payData.isEmpty() && lsh_PayPark != null && !lsh_PayPark.isEmpty()) {
            hideWaitDialog();
            getPayStatue(lsh_PayPark);
        }
    }

    /**
     * 设置选中的支付方式
     */
    public final void setSelectPayMode(String paymode, UserBean userBean) {
        // Does nothing until setZfView has created the adapter and filled it. It needs a non-null
        // userBean because every item's balance is refreshed from it.
        if (payModeAdapter == null) return;
        if (StringUtils.isEmpty(payModeAdapter.getDataSource())) {
            return;
        }
        //设置为未选中状态
        for (PayMethodItem payMethodItem : payModeAdapter.getDataSource()) {
            // Each item also gets the inherited payment and payment_discount fields, so items can
            // show amounts against the current balance.
            payMethodItem.setSys_balance(userBean.getSum_sys_balance());
            payMethodItem.setPayment_discount(payment_discount);
            payMethodItem.setPayment(payment);
            // Only the item whose paymode equals the argument is marked as selected; all others
            // are cleared.
            payMethodItem.setIs_selectpos(payMethodItem.getPaymode().equals(paymode));
        }
        payModeAdapter.notifyDataSetChanged();
    }

    //设置支付列表
    public final void setZfView(UserBean userBean) {
        ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        binding.rvPay.setLayoutParams(layoutParams);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        binding.rvPay.setLayoutManager(linearLayoutManager);
        // Nested scrolling is turned off so the list moves with its scrolling parent.
        binding.rvPay.setNestedScrollingEnabled(false);

        payModeAdapter = new PayModeAdapter(this);
        payModeAdapter.setRecItemClick(new RecyclerItemCallback<PayMethodItem, SimpleRecBindingViewHolder<ItemPaymodeBinding>>() {
            @Override
            public void onItemClick(int position, PayMethodItem model, int tag, SimpleRecBindingViewHolder<ItemPaymodeBinding> holder) {
                super.onItemClick(position, model, tag, holder);
                // Only clicks reported with tag 1 change the selection.
                if (tag == 1) {
                    paymode = model.getPaymode();
                    setSelectPayMode(paymode, userBean);
                }
            }
        });

        //支付方式列表
        payMethodItemList = new ArrayList<>();
        //默认余额支付，不可删除
        PayMethodItem payMethodItemDefalut = new PayMethodItem();
        // Balance mode "1" is always index 0; the fallback below relies on this when it reads
        // indexes 1 and 2.
        payMethodItemDefalut.setPaymode("1");
        payMethodItemList.add(payMethodItemDefalut);
        // The payment configuration is read from MMKV; if it is empty or parses to nothing,
        // setDefaultPayMode supplies fixed entries instead.
        Global.sys_app_pay_text_json = MMKVUtils.getString("sys_app_pay_text_json", "");

        if (!StringUtils.isEmpty(Global.sys_app_pay_text_json)) {
            List<AppPayInfo> appPayInfoList = JsonUtil.json2Any(Global.sys_app_pay_text_json, new TypeToken<List<AppPayInfo>>() {
            }.getType());
            if (!StringUtils.isEmpty(appPayInfoList)) {
                List<AppPayInfo> payInfos = new ArrayList<>();
                Global.extra_pay_ysfzf = MMKVUtils.getString("extra_pay_ysfzf", "0");
                // Only when extra_pay_ysfzf is "1" is mode "5" kept; otherwise every configured
                // "5" entry is dropped, the same switch setDefaultPayMode uses.
                if (Global.extra_pay_ysfzf.equals("1")) {
                    payInfos.addAll(appPayInfoList);
                } else {
                    for (AppPayInfo appPayInfo : appPayInfoList) {
                        if (!appPayInfo.getPaymode().equals("5")) {
                            payInfos.add(appPayInfo);
                        }
                    }
                }
                // Sorting uses AppPayInfo's natural order, which sets the order of the entries
                // after the balance item.
                Collections.sort(payInfos);

                for (AppPayInfo appPayInfo : payInfos) {
                    PayMethodItem payMethodItem = new PayMethodItem();
                    payMethodItem.setPayname(appPayInfo.getDesc());
                    payMethodItem.setPaymode(appPayInfo.getPaymode());
                    payMethodItem.setPay_describe(appPayInfo.getText());
                    payMethodItemList.add(payMethodItem);
                }
            } else {
                setDefaultPayMode();
            }
        } else {
            setDefaultPayMode();
        }

        payModeAdapter.setData(payMethodItemList);
        binding.rvPay.setAdapter(payModeAdapter);

        // Without account data no mode is preselected.
        if (userBean == null) return;
        int payFen = totalfee;
        long sumSysBalanceFen = userBean.getSum_sys_balance();
        // Balances are compared in fen. With totalfee 3000 and a balance of 5000, balance mode "1"
        // is selected. With a balance of 2000, the fallback runs only if paymode is already "1";
        // on first load paymode is "" and nothing is selected.
        if (sumSysBalanceFen >= payFen) {
            paymode = "1";
            setSelectPayMode(paymode, userBean);
        } else {
            if (paymode.equals("1")) {
                if (!StringUtils.isEmpty(payMethodItemList)) {
                    // If the second entry is "2", it is kept only when WeChat is installed and
                    // supported; otherwise the third entry is used. With the default list [1, 2,
                    // 3] this gives "3".
                    if (payMethodItemList.get(1).getPaymode().equals("2")) {
                        if (StaticUtils.isWXAppInstalledAndSupported(this)) {
                            paymode = "2";
                        } else {
                            paymode = payMethodItemList.get(2).getPaymode();
                        }
                    } else {
                        paymode = payMethodItemList.get(1).getPaymode();
                    }
                } else {
                    if (StaticUtils.isWXAppInstalledAndSupported(this)) {
                        paymode = "2";
                    } else {
                        paymode = "3";
                    }
                }
                setSelectPayMode(paymode, userBean);
            }
        }
    }

    /**
     * Appends modes "2" and "3", plus "5" when extra_pay_ysfzf is "1". These items carry only a
     * paymode, with no name or description.
     */
    public final void setDefaultPayMode() {
        //微信
        PayMethodItem payMethodItemWechat = new PayMethodItem();
        payMethodItemWechat.setPaymode("2");
        payMethodItemList.add(payMethodItemWechat);
        PayMethodItem payMethodItemUnion = new PayMethodItem();
        payMethodItemUnion.setPaymode("3");
        payMethodItemList.add(payMethodItemUnion);

        Global.extra_pay_ysfzf = MMKVUtils.getString("extra_pay_ysfzf", "0");
        if (Global.extra_pay_ysfzf.equals("1")) {
            PayMethodItem payMethodItemABC = new PayMethodItem();
            payMethodItemABC.setPaymode("5");
            payMethodItemList.add(payMethodItemABC);
        }
    }

    @Override
    public void initFragmentData() {
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        initIntentData();
        phoneNumber = getUserMobile();
        frompage = 4;
        // The WeChat API must be created and registered before toParkpotVipPrePay calls sendReq on
        // it.
        api = WXAPIFactory.createWXAPI(this, null);
        api.registerApp("YOUR_WECHAT_APP_ID");
        myUserBeanManager = XdParkApp.getInstance().getMyUserBeanManager();
        // The manager's cached user is only a starting value; getAccountInfo replaces it with the
        // server copy.
        userBean = myUserBeanManager.getInstance();
        myUserBeanManager.addOnUserStateChangeListener(this);
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent replaces every order field, then repeats the same pending-payment check
        // that initView makes.
        initIntentData();
        api = WXAPIFactory.createWXAPI(this, null);
        api.registerApp("YOUR_WECHAT_APP_ID");
        myUserBeanManager = XdParkApp.getInstance().getMyUserBeanManager();
        userBean = myUserBeanManager.getInstance();
        myUserBeanManager.addOnUserStateChangeListener(this);
        String payData = getString("resp");
        if (payData != null && !payData.isEmpty() && lsh_PayPark != null && !lsh_PayPark.isEmpty()) {
            hideWaitDialog();
            getPayStatue(lsh_PayPark);
        }
    }

    public final void initIntentData() {
        parkpotname = getIntent().getStringExtra("parkpot_name");
        parkpotid = getIntent().getStringExtra("parkpotid");
        hphm = getIntent().getStringExtra("hphm");
        hpzl = getIntent().getStringExtra("hpzl");
        vipstartdatestr = getIntent().getStringExtra("vipstartdatestr");
        vipenddatestr = getIntent().getStringExtra("vipenddatestr");
        // Missing extras default to 0 for totalfee and day and to 2 for unit.
        totalfee = getIntent().getIntExtra("totalfee", 0);
        day = getIntent().getIntExtra("day", 0);
        unit = getIntent().getIntExtra("unit", 2);
        imgpath = getIntent().getStringExtra("imgpath");
        from = getIntent().getStringExtra("from");
        is_audit = getIntent().getStringExtra("is_audit");
        // toParkpotVipPrePay reads parkpotVipProduct and the date strings without null checks, so
        // the launcher must always supply them.
        parkpotVipProduct = (ParkpotVipProduct) getIntent().getSerializableExtra("parkpotvip");
        checkParkpotVipResponse = (ToCheckParkpotVipResponse) getIntent().getSerializableExtra("checkvip");
    }


    @Override
    public void setListener() {
        setRxViewClickListener(binding.tvPayAmountFinally);
    }

    @Override
    public void RxViewClick(View view) {
        super.RxViewClick(view);
        if (view == binding.tvPayAmountFinally) {
            // The wait dialog stays up until the prepay handler or event 359 hides it.
            showWaitDialog("支付请求中...");
            toParkpotVipPrePay();
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter eventCenter) {
        if (null != eventCenter) {
            // The event is handled here first and then passed on to the base class.
            onEventComming(eventCenter);
        }
        super.onEventMainThread(eventCenter);
    }

    public void onEventComming(EventCenter eventCenter) {
        switch (eventCenter.getEventCode()) {
            case 361:
                // Event 361 marks the order paid and clears the serial so no status query follows.
                // It returns RESULT_OK, which start maps to onSucceed, and it also posts event 373
                // for renewals (from "xb").
                is_pay = "1";
                lsh_PayPark = "";
                if (!isFinishing() || !isDestroyed()) {
                    if (from != null && from.equals("xb")) {
                        BusFactory.getBus().post(new EventCenter(373));
                    }
                    setResult(RESULT_OK);
                    finish();
                }
                break;
            case 359:
                // Event 359 only closes the wait dialog and leaves the order as it is.
                hideWaitDialog();
                break;
            default:
                break;
        }
    }


    public final void toParkpotVipPrePay() {
        Map<String, Object> map = new HashMap<>();
        map.put("mobilenum", phoneNumber);
        map.put("parkpotid", parkpotid);
        // Setting the inherited payment field to the amount in fen lets setSelectPayMode pass it
        // to each list item.
        payment = totalfee;
        map.put("payment", totalfee + "");
        map.put("plate_no", hphm);
        map.put("plate_type", hpzl);
        map.put("ruleid", parkpotVipProduct.getRuleId());
        map.put("rule_name", parkpotVipProduct.getRuleName());
        map.put("content", hphm + "-" + parkpotname + "-包月费");
        map.put("unit", unit + "");
        map.put("num", day + "");
        // Any line breaks are removed from the date strings before they are sent.
        map.put("valid_startdate", (vipstartdatestr.contains("\n")) ? vipstartdatestr.replaceAll("\n", "") : vipstartdatestr);
        map.put("valid_enddate", (vipenddatestr.contains("\n")) ? vipenddatestr.replaceAll("\n", "") : vipenddatestr);
        map.put("paymode", paymode);
        if (from != null && from.equals("xb")) {
            // Marks the order as a renewal when the screen was opened with from "xb".
            map.put("is_renew", "1");//是否为续费
        } else {
            map.put("is_renew", "0");
        }
        if (parkpotVipProduct != null && !StringUtils.isEmpty(parkpotVipProduct.getRuleChannel())) {
            map.put("rule_channel", parkpotVipProduct.getRuleChannel());
        }
        map.put("pay_channel", "1");//包月取1

        if (!StringUtils.isEmpty(parkpotVipProduct.getIsRegion())) {
            map.put("is_region", parkpotVipProduct.getIsRegion());
            // regionid is sent only when is_region is "1" and a region id exists.
            if (parkpotVipProduct.getIsRegion().equals("1") && !StringUtils.isEmpty(parkpotVipProduct.getRegionId())) {
                map.put("regionid", parkpotVipProduct.getRegionId());
            }
        }
        map.put("is_dayparking", parkpotVipProduct.getIsDayparking());
        // The out_trade fields are filled only from a check response passed in the intent; the fee
        // is added whenever that response exists.
        if (checkParkpotVipResponse != null && !StringUtils.isEmpty(checkParkpotVipResponse.getOutTradeNo())) {
            map.put("out_trade_no", checkParkpotVipResponse.getOutTradeNo());
        }
        if (checkParkpotVipResponse != null) {
            map.put("out_trade_totalfee", checkParkpotVipResponse.getVipFee());
        }
        if (checkParkpotVipResponse != null && !StringUtils.isEmpty(checkParkpotVipResponse.getOutTradeTime())) {
            map.put("out_trade_time", checkParkpotVipResponse.getOutTradeTime());
        }
        requestViewModel.toParkpotVipPrePayNew(map).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> baseDto) {
                if (baseDto.getStatusCode().equals("0")) {
                    PayResponse payResponse = (PayResponse) baseDto.getData();
                    //余额支付
                    if (paymode.equals("1")) {
                        hideWaitDialog();
                        showPaySuccessDialog();
                    } else {
                        if (payResponse != null) {
                            if (paymode.equals("2") || paymode.equals("12")) {
                                Constants.WXPAY_TYPE = 6;
                                //微信支付
                                lsh_PayPark = payResponse.getLsh();
                                PayReq payRequest = new PayReq();
                                payRequest.appId = "YOUR_WECHAT_APP_ID";
                                payRequest.partnerId = payResponse.getPartnerId();
                                payRequest.prepayId = payResponse.getPrepayid();
                                payRequest.packageValue = "Sign=WXPay";
                                payRequest.nonceStr = payResponse.getNoncestr();
                                payRequest.timeStamp = payResponse.getTimestamp();
                                payRequest.sign = payResponse.getSign();
                                api.sendReq(payRequest);
                            } else if (paymode.equals("3") || paymode.equals("13")) {
                                String price = StringUtils.fen2yuan(totalfee);
                                String lsh = payResponse.getLsh();
                                // npayV2 receives the price converted to yuan, the serial, and the
                                // app id and key from the reply; if the body is empty no payment
                                // is started and the user is asked to retry.
                                String mchId = payResponse.getAppId();
                                String mchKey = payResponse.getPrivateKey();
                                String notifyUrl = payResponse.getNotifyUrl();
                                String body = payResponse.getBody();
                                lsh_PayPark = lsh;
                                if (body != null && !body.isEmpty()) {
                                    npayV2("武汉停车", "支付停车费", lsh, price, mchId, mchKey, notifyUrl, body);
                                } else {
                                    hideWaitDialog();
                                    getUiDelegate().toastShort("订单异常请重新支付");
                                }
                            } else if (paymode.equals("4")) {
                                //农行支付
                                lsh_PayPark = payResponse.getLsh();
                                // The response token is passed to BankABCCaller; its result comes
                                // back through onNhCallBack.
                                BankABCCaller.startBankABC(MonthlyPayActivity.this, "com.ecaray.epark.pub.yichang",
                                        "com.ecaray.epark.pub.yichang.activity.PayBaseActivity", "pay", payResponse.getToken());
                            } else if (paymode.equals("5")) {
                                lsh_PayPark = payResponse.getLsh();
                                //银联扫码支付
                                startUnionpay(payResponse.getTn());
                            }
                        }
                    }
                } else if (baseDto.getStatusCode().equals("-1")) {
                    // Code -1 goes to CheckError; -99 and any other code leave the screen as it
                    // is.
                    CheckError(baseDto);
                } else if (baseDto.getStatusCode().equals("-99")) {
                }
            }
        });
    }

    /**
     * 获取用户账户信息
     */
    public final void getAccountInfo() {
        // Reply codes 0, -1 and 1 all build the payment list; only 0 replaces userBean with the
        // server copy. Any other code leaves the list unbuilt.
        Map<String, Object> map = new HashMap<>();
        String phoneNumber = getUserMobile();
        map.put("mobilenum", phoneNumber);
        loginViewModel.getAccountInfo(map).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> baseDto) {
                if (baseDto.getStatusCode().equals("0")) {
                    //成功
                    UserBean userBeanResponse = (UserBean) baseDto.getData();
                    if (userBeanResponse != null) {
                        //保存用户信息
                        myUserBeanManager.storeUserInfoAndNotity(userBeanResponse);
                        userBean = userBeanResponse;
                    }
                    setZfView(userBean);
                } else if (baseDto.getStatusCode().equals("-1")) {
                    setZfView(userBean);
                    CheckError(baseDto);
                } else if (baseDto.getStatusCode().equals("1")) {
                    setZfView(userBean);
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
    public void onNhCallBack(String param) {
        super.onNhCallBack(param);
        // Parses an &-separated list of key=value pairs, matching keys by substring: "STT=X&Msg=Y"
        // gives status "X" and billCode "Y". Each matched piece must contain "=", and the -1 limit
        // keeps empty values.
        if (param != null && !param.equals("")) {
            LogUtils.e("param", param);
            String[] split = param.split("&");
            String status = "";
            String billCode = "";
            for (String string : split) {
                if (string.contains("STT")) {
                    status = string.split("=", -1)[1];
                } else if (string.contains("Msg")) {
                    billCode = string.split("=", -1)[1];
                } else if (string.contains("TokenID")) {
                    String tokenId = string.split("=", -1)[1];
                }
            }
            LogUtils.i("ExternalPartner", billCode);
            if (status.equals("0000") || status.equals("9999") || status.equals("PA500401") || status.equals("AP0000")) {
            } else if (status.equals("AP0001")) {
            }
            // Whatever status was parsed, a pending serial leads to a server status query, and the
            // server reply decides the outcome.
            if (lsh_PayPark != null && !lsh_PayPark.isEmpty()) {
                waitPayResult();
            }
        }
    }


    @Override
    public void onNormalResume() {
        super.onNormalResume();
        // Runs when the screen returns from an external payment app; it queries only while the
        // order is unpaid and a serial is pending.
        if (is_pay == null || is_pay.equals("0")) {
            if (lsh_PayPark != null && !lsh_PayPark.isEmpty()) {
                waitPayResult();
            }
        }
    }

    /**
     * 处理支付结果
     */
    @Override
    public void onUnPayCallBack(int resultCode, String payResult) {
        super.onUnPayCallBack(resultCode, payResult);
        // Same guard as onNormalResume; resultCode and payResult are not read here beyond the base
        // call.
        if (is_pay == null || is_pay.equals("0")) {
            if (lsh_PayPark != null && !lsh_PayPark.isEmpty()) {
                waitPayResult();
            }
        }
    }

    public final void waitPayResult() {
        //农行、微信、银联扫码支付
        if (paymode.equals("4") || paymode.equals("2") || paymode.equals("12") || paymode.equals("12") || paymode.equals("5")) {
            if (!MonthlyPayActivity.this.isFinishing() && !MonthlyPayActivity.this.isDestroyed()) {
                showWaitDialog("正在支付，请稍候...");
                getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // lsh_PayPark is read when the delayed task runs, not when it was posted.
                        getPayStatue(lsh_PayPark);
                    }
                }, 3000);
            }
        }
    }

    /**
     * 获取支付状态
     */
    public final void getPayStatue(String lsh) {
        // Sends the current paymode with the serial. On success the serial is cleared first, so
        // later resumes do not query again. is_pay "1" shows the success dialog; any other value
        // shows an error dialog and leaves the screen open for another try.
        Map<String, Object> map = new HashMap<>();
        String phoneNumber = getUserMobile();
        map.put("mobilenum", phoneNumber);
        map.put("paymode", paymode);
        map.put("lsh", lsh);
        requestViewModel.getPayStatue(map).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> baseDto) {
                if (baseDto.getStatusCode().equals("0")) {
                    GetPayStatueResponse payStatue = (GetPayStatueResponse) baseDto.getData();
                    //清空平台流水号
                    lsh_PayPark = "";
                    if (payStatue != null) {
                        is_pay = payStatue.getIs_pay();
                        if (is_pay.equals("1")) {
                            if (!isFinishing() && !isDestroyed()) {
                                showPaySuccessDialog();
                            }
                        } else {
                            new TipsDialog.Builder(MonthlyPayActivity.this)
                                    .setIcon(R.drawable.tips_error_ic)
                                    .setMessage("支付失败，请您重新支付!")
                                    .show();
                        }
                    }
                } else if (baseDto.getStatusCode().equals("-1")) {
                    CheckError(baseDto);
                } else if (baseDto.getStatusCode().equals("-99")) {
                }
            }
        });
    }

    /**
     * onCancel has an empty default, so callers only have to implement success and error.
     */
    public interface OnResultListener {

        /**
         * 支付成功
         */
        void onSucceed();

        /**
         * 支付失败
         *
         * @param data
         */
        void onError(String data);

        /**
         * 取消支付
         */
        default void onCancel() {

        }
    }

}
