/*
 * Confirms and pays for a vehicle's monthly parking card, either for one specific car park
 * (isParkpot true) or for a combined multi-park package, including renewals. Callers launch it
 * through one of the start overloads, which pack the order into Intent extras; getInitData copies
 * those extras into fields, and initView renders the order summary and the list of payment modes.
 * Pressing pay sends a pre-pay request built from those fields and hands the server's reply to the
 * chosen channel: WeChat Pay through the OpenSDK, npayV2, the bank app, startUnionpay, or
 * immediate success for mode "1". lsh_PayPark and is_pay are shared between the pre-pay callbacks,
 * onNormalResume, onUnPayCallBack and getPayStatue, so that on returning from an external app the
 * order number is polled until the server reports it paid. Success, whether from polling, the
 * EventBus event or the "resp" value read in wxPaySuccessCallback, shows a dialog whose confirm
 * button finishes with RESULT_OK.
 */
package com.zenvetia.xdpark.ui.activity.onecard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.droidlover.xrecyclerview.RecyclerItemCallback;

import com.example.caller.BankABCCaller;
import com.google.common.reflect.TypeToken;
import com.zenvetia.lib_common.base.BaseActivity;
import com.zenvetia.lib_common.base.BaseDialog;
import com.zenvetia.lib_common.base.BaseDto;
import com.zenvetia.lib_common.base.BaseViewModel;
import com.zenvetia.lib_common.base.adapter.SimpleRecBindingViewHolder;
import com.zenvetia.lib_common.event.EventCenter;
import com.zenvetia.lib_common.utils.DateUtils;
import com.zenvetia.lib_common.utils.JsonUtil;
import com.zenvetia.lib_common.utils.MMKVUtils;
import com.zenvetia.lib_common.utils.StringUtils;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.common.Constants;
import com.zenvetia.xdpark.common.Global;
import com.zenvetia.xdpark.databinding.ActivityOneCardPayBinding;
import com.zenvetia.xdpark.databinding.ItemPaymodeBinding;
import com.zenvetia.xdpark.model.AppPayInfo;
import com.zenvetia.xdpark.model.ParkpotVipProduct;
import com.zenvetia.xdpark.model.PayMethodItem;
import com.zenvetia.xdpark.model.UserBean;
import com.zenvetia.xdpark.net.bean.GetPayStatueResponse;
import com.zenvetia.xdpark.net.bean.PayResponse;
import com.zenvetia.xdpark.net.bean.ToCheckParkpotVipResponse;
import com.zenvetia.xdpark.ui.adapter.car.PayModeAdapter;
import com.zenvetia.xdpark.ui.dialog.PaySucessTipDialog;
import com.zenvetia.xdpark.ui.dialog.TipsDialog;
import com.zenvetia.xdpark.ui.pay.PayBaseActivity;
import com.zenvetia.xdpark.utils.StaticUtils;
import com.zenvetia.xdpark.viewmodel.RequestViewModel;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 月卡支付页面（车场月卡与联合包月，含续费）
 */
public class OneCardPayActivity extends PayBaseActivity {
    /**
     * Extra keys shared by the start overloads and getInitData; a value put under one key must be
     * read back under the same key with the same type, such as getIntExtra for totalfee, unit and
     * day.
     */
    public static final String INTENT_KEY_IN_PARKPOTID = "parkpotid";
    public static final String INTENT_KEY_IN_PARKPOTNAME = "parkpot_name";
    public static final String INTENT_KEY_IN_HPHM = "hphm";
    public static final String INTENT_KEY_IN_HPZL = "hpzl";
    public static final String INTENT_KEY_IN_UNIT = "unit";
    public static final String INTENT_KEY_IN_DAY = "day";
    public static final String INTENT_KEY_ISPARKPOT = "isParkpot";
    public static final String INTENT_KEY_IN_TOTALFEE = "totalfee";
    public static final String INTENT_KEY_IN_VIPSTARTDATESTR = "vipstartdatestr";
    public static final String INTENT_KEY_IN_VIPENDDATESTR = "vipenddatestr";
    public static final String INTENT_KEY_RULEID = "ruleid";
    public static final String INTENT_KEY_RULE_NAME = "rule_name";
    public static final String INTENT_KEY_IN_FROM = "from";
    public static final String INTENT_KEY_IN_IMGPATH = "imgpath";
    public static final String INTENT_KEY_IN_ISAUDIT = "is_audit";
    public static final String INTENT_KEY_IN_PARKPOTVIP = "parkpotvip";
    public static final String INTENT_KEY_IN_CHECKVIP = "checkvip";
    public static final String INTENT_KEY_OPEN_TIME_JSON = "open_time_json"; // 开放日jsonString
    public String parkpotid = ""; //车场编号
    public String parkpotinames = ""; //车场名称
    public String plate_no = ""; //车辆号牌
    public String plate_type = ""; //号牌类型 如小型车
    public String valid_startdate = ""; //卡生效开始时间
    public String valid_enddate = ""; //卡生效结束时间
    public String rule_name = "";
    public boolean isParkpot = true; //是否是特定车场
    public int ruleid; //卡种ruleid
    public int day; //购买数量（联合包月）
    public int unit; //购买单位（联合包月）
    public String is_renew; //是否是续费
    public ParkpotVipProduct parkpotVipProduct; //车场包月产品
    public IWXAPI api;
    public UserBean userBean;
    public List<PayMethodItem> payMethodItemList;
    public RequestViewModel requestViewModel;
    public String paymode;
    public String phoneNumber;
    /**
     * Order number from the last pre-pay response; non-empty means a payment was handed to an
     * external channel and its status still has to be polled.
     */
    public String lsh_PayPark;
    /**
     * "1" once the server or a callback confirms payment; while it is null or "0", resuming or an
     * unpaid callback triggers polling.
     */
    public String is_pay = "0";
    public ToCheckParkpotVipResponse checkParkpotVipResponse; //换月校验完成之后返回的信息
    public String openTimeJson;     //开放日jsonString
    public int optunitid;

    public PayModeAdapter payModeAdapter;

    /**
     * False until a payment mode has been chosen, automatically or by a tap; refreshPayView uses
     * it to pick between default selection and keeping the current choice.
     */
    public boolean isSelectPayMode;
    public ActivityOneCardPayBinding binding;

    /**
     * Launches a car-park card purchase (also used for renewals) with the chosen product and the
     * result of the earlier membership check. The activity result is mapped to the listener: -2
     * produces no call, RESULT_OK calls onSucceed, and any other code calls onCancel.
     */
    public static void start(BaseActivity activity, String pkid, String pName, String hphm, String hpzl,
                             String begin_datestr, String end_datestr,
                             boolean isParkpot, int totalfee, int day, String imgPath, String from, String is_audit,
                             ParkpotVipProduct parkpotVipProduct, int unit,  String openTimeJson, ToCheckParkpotVipResponse checkVipResponse,
                             OnResultListener onResultListener) {
        Intent intent = new Intent(activity, OneCardPayActivity.class);
        intent.putExtra(INTENT_KEY_IN_PARKPOTID, pkid);
        intent.putExtra(INTENT_KEY_IN_PARKPOTNAME, pName);
        intent.putExtra(INTENT_KEY_IN_HPHM, hphm);
        intent.putExtra(INTENT_KEY_IN_HPZL, hpzl);
        intent.putExtra(INTENT_KEY_IN_DAY, day);
        intent.putExtra(INTENT_KEY_IN_VIPSTARTDATESTR, begin_datestr);
        intent.putExtra(INTENT_KEY_IN_VIPENDDATESTR, end_datestr);
        intent.putExtra(INTENT_KEY_ISPARKPOT, isParkpot);
        intent.putExtra(INTENT_KEY_IN_TOTALFEE, totalfee);
        intent.putExtra(INTENT_KEY_IN_IMGPATH, imgPath);
        intent.putExtra(INTENT_KEY_IN_FROM, from);
        intent.putExtra(INTENT_KEY_IN_ISAUDIT, is_audit);
        intent.putExtra(INTENT_KEY_IN_PARKPOTVIP, parkpotVipProduct);
        intent.putExtra(INTENT_KEY_IN_UNIT, unit);
        intent.putExtra(INTENT_KEY_IN_CHECKVIP, checkVipResponse);
        intent.putExtra(INTENT_KEY_OPEN_TIME_JSON, openTimeJson);
        // Relies on the BaseActivity overload that takes a result lambda. The listener may be
        // null, in which case the result is dropped.
        activity.startActivityForResult(intent, (resultCode, data) -> {
            if (onResultListener == null) return;
            switch (resultCode) {
                case -2:
                    // 该结果码不回调
                    break;
                case Activity.RESULT_OK:
                    onResultListener.onSucceed();
                    break;
                default:
                    onResultListener.onCancel();
                    break;
            }
        });
    }

    /**
     * Launches a combined-package purchase: a rule id and name replace the car-park product, so no
     * ParkpotVipProduct or check response extras are set and those fields stay null after
     * getInitData.
     */
    public static void start(BaseActivity activity, String pkid, String pName, String hphm, String hpzl,
                             String begin_datestr, String end_datestr,
                             boolean isParkpot, int ruleid, String ruleName, int totalfee, int unit, int day, String openTimeJson,  OnResultListener onResultListener) {
        Intent intent = new Intent(activity, OneCardPayActivity.class);
        intent.putExtra(INTENT_KEY_IN_PARKPOTID, pkid);
        intent.putExtra(INTENT_KEY_IN_PARKPOTNAME, pName);
        intent.putExtra(INTENT_KEY_IN_HPHM, hphm);
        intent.putExtra(INTENT_KEY_IN_HPZL, hpzl);
        intent.putExtra(INTENT_KEY_IN_VIPSTARTDATESTR, begin_datestr);
        intent.putExtra(INTENT_KEY_IN_VIPENDDATESTR, end_datestr);
        intent.putExtra(INTENT_KEY_ISPARKPOT, isParkpot);
        intent.putExtra(INTENT_KEY_RULEID, ruleid);
        intent.putExtra(INTENT_KEY_RULE_NAME, ruleName);
        intent.putExtra(INTENT_KEY_IN_TOTALFEE, totalfee);
        intent.putExtra(INTENT_KEY_IN_DAY, day);
        intent.putExtra(INTENT_KEY_IN_UNIT, unit);
        intent.putExtra(INTENT_KEY_OPEN_TIME_JSON, openTimeJson);
        activity.startActivityForResult(intent, (resultCode, data) -> {
            if (onResultListener == null) return;
            switch (resultCode) {
                case -2:
                    // 该结果码不回调
                    break;
                case Activity.RESULT_OK:
                    onResultListener.onSucceed();
                    break;
                default:
                    onResultListener.onCancel();
                    break;
            }
        });
    }

    @Override
    public BaseViewModel initViewModel() {
        requestViewModel = getBaseViewModel(RequestViewModel.class, new RequestViewModel(getApplication()));
        return requestViewModel;
    }

    @Override
    public void initView() {
        // Order matters: the binding must exist before the summary and list are filled,
        // initPayView must create the adapter before refreshPayView can mark a selection, and
        // initViewData must run after getInitData has loaded the date and fee fields.
        binding = setContentViewByDb();
        initToolbar(binding.toolbar, "确认订单");
        initViewData();
        initPayView();
        refreshPayView(userBean);
        // Checks on every build whether a success marker is already present, so a page re-entered
        // through onNewIntent after WeChat Pay shows the success dialog.
        wxPaySuccessCallback();
    }

    @Override
    public void onNormalResume() {
        super.onNormalResume();
        // When the user returns from an external payment app, polls only if no success has been
        // recorded and an order number is pending; after success or a reported failure the guard
        // stops further polls.
        if (is_pay == null || is_pay.equals("0")) {
            if (lsh_PayPark != null && !lsh_PayPark.isEmpty()) {
                waitPayResult();
            }
        }
    }

    @Override
    public void onUnPayCallBack(int code, String msg) {
        super.onUnPayCallBack(code, msg);
        refreshPayView(userBean);
        if (is_pay == null || is_pay.equals("0")) {
            if (lsh_PayPark != null && !lsh_PayPark.isEmpty()) {
                waitPayResult();
            }
        }

    }

    /**
     * Status polling only for modes "4", "2", "12" and "5"; other modes, including "3", are left
     * to their own callbacks. The 3000 ms delay gives the server time to record the result before
     * getPayStatue queries it, and the wait dialog covers the gap.
     */
    public final void waitPayResult() {
        if (paymode.equals("4") || paymode.equals("2") || paymode.equals("12") || paymode.equals("5")) {
            showWaitDialog("正在支付，请稍候...");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getPayStatue(lsh_PayPark);
                }
            }, 3000);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_one_card_pay;
    }

    @Override
    public void initFragmentData() {

    }

    @Override
    public void tbLeftOnClick() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        getInitData();
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public boolean setSwipeBackEnable() {
        return false;
    }

    @Override
    public void tbRightOnClick() {

    }

    @Override
    public void onNewIntent(Intent intent) {
        // setIntent must come first so that getInitData reads the new extras and not the ones the
        // activity was first started with.
        super.onNewIntent(intent);
        setIntent(intent);

        getInitData();
        //按新订单重建页面（支付方式、金额），并处理微信支付成功回调
        initView();
        // initView replaces the binding through setContentViewByDb, so the click listeners have to
        // be attached again to the new views or the buttons would stop working.
        setListener();

    }

    /**
     * Picks an initial payment mode. When the first configured mode is "2" it is kept only if
     * WeChat is installed and supported or there is no second entry; otherwise the second entry is
     * used. For example, a list of ["2","3"] on a device without WeChat selects "3". With an empty
     * list the choice is "2" or "3" depending on WeChat.
     */
    public final void setDefaultPayView() {
        isSelectPayMode = true;
        if (!StringUtils.isEmpty(payMethodItemList)) {
            if (payMethodItemList.get(0).getPaymode().equals("2")) {
                if (StaticUtils.isWXAppInstalledAndSupported(this) || payMethodItemList.size() < 2) {
                    paymode = "2";
                } else {
                    paymode = payMethodItemList.get(1).getPaymode();
                }
            } else {
                paymode = payMethodItemList.get(0).getPaymode();
            }
        } else {
            if (StaticUtils.isWXAppInstalledAndSupported(this)) {
                paymode = "2";
            } else {
                paymode = "3";
            }
        }
        // isSelectPayMode is already true at this point, so this nested refreshPayView takes the
        // setSelectPayMode branch and does not recurse again.
        refreshPayView(userBean);
    }

    public final void initPayView() {
        // Sets up the payment-mode list as a non-scrolling vertical list inside the page, so its
        // height follows its items.
        binding.rvPay.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.rvPay.setLayoutManager(linearLayoutManager);
        binding.rvPay.setNestedScrollingEnabled(false);
        payModeAdapter = new PayModeAdapter(this);
        payModeAdapter.setRecItemClick(new RecyclerItemCallback<PayMethodItem, SimpleRecBindingViewHolder<ItemPaymodeBinding>>() {
            @Override
            public void onItemClick(int position, PayMethodItem model, int tag, SimpleRecBindingViewHolder<ItemPaymodeBinding> holder) {
                super.onItemClick(position, model, tag, holder);
                // Only tag 1 from the adapter is treated as a mode selection; other tags are
                // ignored.
                switch (tag) {
                    case 1: {
                        onPayClick(model.getPaymode());
                        break;
                    }
                }
            }
        });
        payMethodItemList = new ArrayList<>();
        // The cached configuration is re-read and copied into the global field on each build, so
        // an update made elsewhere takes effect the next time the page is built.
        Global.sys_app_pay_text_json = MMKVUtils.getString("sys_app_pay_text_json", "");
        if (!StringUtils.isEmpty(Global.sys_app_pay_text_json)) {
            List<AppPayInfo> sys_app_pay_list = JsonUtil.json2Any(Global.sys_app_pay_text_json, new TypeToken<List<AppPayInfo>>() {
            }.getType());
            if (!StringUtils.isEmpty(sys_app_pay_list)) {
                List<AppPayInfo> appPayInfoList = new ArrayList<AppPayInfo>();
                Global.extra_pay_ysfzf = MMKVUtils.getString("extra_pay_ysfzf", "0");
                // Mode "5" entries are dropped from the configured list unless the flag is exactly
                // "1"; a missing flag defaults to "0" and so hides them. setDefaultPayMode applies
                // the same rule.
                if (!Global.extra_pay_ysfzf.equals("1")) {
                    for (AppPayInfo lsitBean : sys_app_pay_list) {
                        if (!lsitBean.getPaymode().equals("5")) {
                            appPayInfoList.add(lsitBean);
                        }
                    }
                } else {
                    appPayInfoList.addAll(sys_app_pay_list);
                }
                // Sorts by AppPayInfo's own comparison so that the display order, and therefore
                // which entry is first for setDefaultPayView, follows that ordering and not the
                // stored JSON order.
                Collections.sort(appPayInfoList);
                for (AppPayInfo lsitBean : appPayInfoList) {
                    PayMethodItem item = new PayMethodItem();
                    item.setPayname(lsitBean.getDesc());
                    item.setPaymode(lsitBean.getPaymode());
                    item.setPay_describe(lsitBean.getText());
                    payMethodItemList.add(item);
                }
            } else {
                // Used when the JSON parses to an empty list, just as when no JSON is stored, so
                // the page always offers at least modes "2" and "3".
                setDefaultPayMode();

            }
        } else {
            setDefaultPayMode();

        }
        payModeAdapter.setData(payMethodItemList);
        binding.rvPay.setAdapter(payModeAdapter);

    }

    /**
     * Fallback list with no names or descriptions: modes "2" and "3", plus "5" only when the flag
     * is "1".
     */
    public final void setDefaultPayMode() {
        PayMethodItem item2 = new PayMethodItem();
        item2.setPaymode("2");
        payMethodItemList.add(item2);
        PayMethodItem item3 = new PayMethodItem();
        item3.setPaymode("3");
        payMethodItemList.add(item3);
        Global.extra_pay_ysfzf = MMKVUtils.getString("extra_pay_ysfzf", "0");
        if (Global.extra_pay_ysfzf.equals("1")) {
            PayMethodItem item4 = new PayMethodItem();
            item4.setPaymode("5");
            payMethodItemList.add(item4);
        }

    }

    public final void getInitData() {
        phoneNumber = getUserMobile();
        // frompage is an inherited field set to 9 to mark purchases from this page; the same value
        // is written to Constants.WXPAY_TYPE before a WeChat request.
        frompage = 9;

        // A new WeChat API object is created and registered on every call, including from
        // onNewIntent, and both pre-pay paths use it to send the payment request.
        api = WXAPIFactory.createWXAPI(this, null);
        api.registerApp("YOUR_WECHAT_APP_ID");
        //接受参数
        if (getIntent() != null && getIntent().hasExtra(INTENT_KEY_IN_PARKPOTID)) {
            parkpotid = getIntent().getStringExtra(INTENT_KEY_IN_PARKPOTID);
            parkpotinames = getIntent().getStringExtra(INTENT_KEY_IN_PARKPOTNAME);
            plate_no = getIntent().getStringExtra(INTENT_KEY_IN_HPHM);
            plate_type = getIntent().getStringExtra(INTENT_KEY_IN_HPZL);
            valid_startdate = getIntent().getStringExtra(INTENT_KEY_IN_VIPSTARTDATESTR);
            valid_enddate = getIntent().getStringExtra(INTENT_KEY_IN_VIPENDDATESTR);
            // Fields are overwritten only when the park-id extra is present; without it they keep
            // their initial values. isParkpot then defaults to false when its own extra is
            // missing.
            isParkpot = getIntent().getBooleanExtra(INTENT_KEY_ISPARKPOT, false);
            payment = getIntent().getIntExtra(INTENT_KEY_IN_TOTALFEE, 0);
            is_renew = getIntent().getStringExtra(INTENT_KEY_IN_FROM);
            rule_name = getIntent().getStringExtra(INTENT_KEY_RULE_NAME);
            ruleid = getIntent().getIntExtra(INTENT_KEY_RULEID, 0);
            // unit defaults to 2 when missing, which initViewData shows as the monthly unit name
            // and toPrePay turns into a month count equal to day.
            unit = getIntent().getIntExtra(INTENT_KEY_IN_UNIT, 2);
            day = getIntent().getIntExtra(INTENT_KEY_IN_DAY, 0);
            parkpotVipProduct = (ParkpotVipProduct) getIntent().getSerializableExtra(INTENT_KEY_IN_PARKPOTVIP);
            checkParkpotVipResponse = (ToCheckParkpotVipResponse) getIntent().getSerializableExtra(INTENT_KEY_IN_CHECKVIP);
            openTimeJson = getIntent().getStringExtra(INTENT_KEY_OPEN_TIME_JSON);
        }

    }

    public final void onPayClick(String payMode) {
        paymode = payMode;
        isSelectPayMode = true;
        // Changing the mode clears the value stored under "lsh" before the selection is redrawn.
        MMKVUtils.putString("lsh", "");
        refreshPayView(userBean);
    }

    public final void refreshPayView(UserBean userBean) {
        // On first use it chooses a default mode and then, if a user is known and their balance is
        // below payment, setYeBzMode moves the selection off mode "1". With no user it stops after
        // the default choice.
        if (isSelectPayMode) {
            setSelectPayMode(paymode, userBean);
        } else {
            setDefaultPayView();
            if (userBean == null) return;
            if (userBean.getSum_sys_balance() < payment) {
                setYeBzMode(userBean);
            } else {
                if (isSelectPayMode) {
                    setSelectPayMode(paymode, userBean);
                }
            }
        }
    }

    public final void setYeBzMode(UserBean userBean) {
        // Runs only when the balance cannot cover the payment. If mode "1" is selected it moves to
        // the next entry: entry 1, or, when entry 1 is "2" and WeChat is unavailable, entry 2. Any
        // other current mode is kept unchanged.
        if (paymode.equals("1")) {
            if (!StringUtils.isEmpty(payMethodItemList)) {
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

        }
        setSelectPayMode(paymode, userBean);

    }

    public final void setSelectPayMode(String payMode, UserBean userBean) {
        // Does nothing until initPayView has created the adapter.
        if (payModeAdapter == null)
            return;
        if (!StringUtils.isEmpty(payModeAdapter.getDataSource())) {
            for (PayMethodItem item : (payModeAdapter.getDataSource())) {
                // Every item gets the current balance (0 with no user) and the fee so the adapter
                // can show whether the balance covers it; items are marked selected only when
                // their mode equals payMode.
                item.setSys_balance(userBean == null ? 0 : userBean.getSum_sys_balance());
                item.setPayment(payment);
                item.setIs_selectpos(item.getPaymode().equals(payMode));
            }
            payModeAdapter.notifyDataSetChanged();
        }
    }

    public final void wxPaySuccessCallback() {
        // Uses the base class's string lookup under the key "resp"; any non-empty value is treated
        // as a completed WeChat payment.
        String resp = getString("resp");
        if (resp != null && !resp.isEmpty()) {
            is_pay = "1";
            // Clearing the order number stops onNormalResume and onUnPayCallBack from polling an
            // order that is already confirmed.
            lsh_PayPark = "";

            hideWaitDialog();
            binding.tvPayAmountFinally.setEnabled(true);
            oneCardPaySuccDialog();
        }
    }

    public final void initViewData() {
        // Newlines are removed from copies only, so the fields keep their original text for the
        // pre-pay requests.
        String temp_valid_startdate = valid_startdate;
        String temp_valid_enddate = valid_enddate;
        if (valid_startdate.contains("\n")) {
            temp_valid_startdate = temp_valid_startdate.replaceAll("\n", "");
        }
        if (valid_enddate.contains("\n")) {
            temp_valid_enddate = temp_valid_enddate.replaceAll("\n", "");
        }
        // Drops the last 9 characters, the time part: for a "yyyy-MM-dd HH:mm:ss" value, 19
        // characters become the first 10, "yyyy-MM-dd". A value shorter than 9 characters would
        // throw.
        binding.tvBeginDate.setText(temp_valid_startdate.substring(0, temp_valid_startdate.length() - 9) + "");
        binding.tvEndDate.setText(temp_valid_enddate.substring(0, temp_valid_enddate.length() - 9) + "");
        binding.tvPayAmount.setText("￥" + StringUtils.fen2yuan(payment));
        if (!isParkpot) {
            binding.tvParkpotName.setText("联合包月:" + rule_name);

            String unitName = "";
            // Maps unit 1, 2 and 3 to day, month and year card names; any other unit gives an
            // empty name, so the label shows only the quantity.
            if (unit == 1) {
                unitName = "日卡";
            } else if (unit == 2) {
                unitName = "月卡";
            } else if (unit == 3) {
                unitName = "年卡";
            }
            binding.llMonthlyType.setVisibility(View.INVISIBLE);
            binding.tvBuyName.setText(day + unitName);
            binding.tvMonthlyType.setText("包月名称：" + unitName);
        } else {
            binding.llMonthlyType.setVisibility(View.VISIBLE);
            binding.tvParkpotName.setText("停车场:" + parkpotinames);
            // In the car-park branch, parkpotVipProduct is dereferenced directly, so this branch
            // needs the product extra from the first start overload.
            binding.tvBuyName.setText(StringUtils.getStrByEmpty(parkpotVipProduct.getRuleName()));
            binding.tvMonthlyType.setText("包月名称：" + StringUtils.getStrByEmpty(parkpotVipProduct.getRuleName()));
        }
        binding.tvHphm.setText(StringUtils.getStrByEmpty(plate_no));
    }

    @Override
    public void setListener() {
        // Clicks go through the base class's Rx listener, which dispatches to RxViewClick below.
        setRxViewClickListener(binding.tvAgree, binding.tvPayAmountFinally, binding.tvMonthlyXY);
    }

    @Override
    public void RxViewClick(View view) {
        super.RxViewClick(view);
        if (view == binding.tvAgree) {
            // Tapping the agreement text toggles the checkbox, giving the label and the box the
            // same effect.
            binding.cbAgreeXy.setChecked(!binding.cbAgreeXy.isChecked());
        } else if (view == binding.tvPayAmountFinally) {
            goPay();
        } else if (view == binding.tvMonthlyXY) {
            if (isParkpot) {
                showWaitDialog("获取隐私协议中。。。");
                getOptunitidByParkpotid();
            }
        }
    }

    public final void goPay() {
        // Mode "4" needs the bank's app installed; without it the user gets a tip and no request
        // is sent.
        if (paymode.equals("4")) {
            if (!BankABCCaller.isBankABCAvaiable(this)) {
                showTipDialog(3, "请安装农行掌银APP后支付，或者选择其他支付通道进行支付，谢谢！");
                return;
            }
        }
        showWaitDialog("支付请求中。。。");
        // The wait dialog stays up through the pre-pay request; it is hidden by the response
        // handlers, the success paths or the polling flow.
        if (isParkpot) {
            toParkpotVipPrePay();
        } else {
            toPrePay();
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter event) {
        // Handles the event here before passing it to the base class so this page reacts first.
        if (event != null) {
            onEventComming(event);
        }
        super.onEventMainThread(event);
    }

    public final void onEventComming(EventCenter event) {
        switch (event.getEventCode()) {
            // Event code 10042 is treated like a confirmed payment: the order is marked paid,
            // polling stops and the success dialog is shown.
            case 10042:
                is_pay = "1";
                lsh_PayPark = "";

                hideWaitDialog();
                binding.tvPayAmountFinally.setEnabled(true);
                oneCardPaySuccDialog();
                break;
        }
    }

    /**
     * 购买月卡成功弹窗
     */
    public void oneCardPaySuccDialog() {
        // The activity ends only when the user confirms the dialog; the start overloads turn the
        // RESULT_OK result into onSucceed.
        new PaySucessTipDialog.Builder(this).setMessageTypeByCenter(getString(R.string.str_monthly_paysucess_third)).setSignalOk("知道了").setListener(new PaySucessTipDialog.Builder.OnListener() {
            @Override
            public void onConfirm(BaseDialog dialog) {
                setResult(Activity.RESULT_OK);
                finish();

            }
        }).show();
    }

    public final void getPayStatue(String lsh) {
        // Queries the server with the user's mobile number, the current mode and the order number;
        // the reply is observed with this activity as lifecycle owner.
        Map<String, Object> map = new HashMap<>();
        map.put("mobilenum", phoneNumber);
        map.put("paymode", paymode);
        map.put("lsh", lsh);
        requestViewModel.getPayStatue(map).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> objectBaseDto) {
                if (objectBaseDto.getStatusCode().equals("0")) {
                    GetPayStatueResponse data = (GetPayStatueResponse) objectBaseDto.getData();
                    if (data != null) {
                        is_pay = data.getIs_pay();
                        // is_pay takes the server's value. Any value other than "1" counts as
                        // failure: the order number is cleared so no further polling happens, and
                        // the user is asked to pay again.
                        if (is_pay.equals("1")) {
                            binding.tvPayAmountFinally.setEnabled(true);
                            oneCardPaySuccDialog();
                        } else {
                            lsh_PayPark = null;
                            new TipsDialog.Builder(OneCardPayActivity.this)
                                    .setIcon(R.drawable.tips_error_ic)
                                    .setMessage("支付失败，请您重新支付!").show();
                            binding.tvPayAmountFinally.setEnabled(true);

                        }
                    }
                } else if (objectBaseDto.getStatusCode().equals("-1")) {
                    // On "-1" the pay button is re-enabled and the error goes to the base class's
                    // CheckError; "-99" only re-enables the button, and other codes change
                    // nothing.
                    binding.tvPayAmountFinally.setEnabled(true);
                    CheckError(objectBaseDto);
                } else if (objectBaseDto.getStatusCode().equals("-99")) {
                    binding.tvPayAmountFinally.setEnabled(true);
                }
            }
        });

    }

    /**
     * 车场月卡支付购买
     */
    public final void toParkpotVipPrePay() {
        // Builds the car-park purchase request. Money values are sent as strings of the int
        // payment and the ids come from the product passed in, so parkpotVipProduct must not be
        // null here.
        Map<String, Object> payMap = new HashMap<>();
        payMap.put("mobilenum", phoneNumber);
        payMap.put("parkpotid", parkpotid);
        payMap.put("payment", payment + "");
        payMap.put("plate_no", plate_no);
        payMap.put("plate_type", plate_type);
        payMap.put("ruleid", parkpotVipProduct.getRuleId());
        payMap.put("rule_name", parkpotVipProduct.getRuleName());
        payMap.put("content", plate_no + "-" + parkpotinames + "-" + "包月费");
        payMap.put("unit", unit+"");
        payMap.put("num", day+"");

        // Unlike toPrePay, the dates are sent with their time part, with only embedded newlines
        // removed.
        String temp_valid_startdate = valid_startdate;
        String temp_valid_enddate = valid_enddate;
        if (valid_startdate.contains("\n")) {
            temp_valid_startdate = temp_valid_startdate.replaceAll("\n", "");
        }
        if (valid_enddate.contains("\n")) {
            temp_valid_enddate = temp_valid_enddate.replaceAll("\n", "");
        }

        payMap.put("valid_startdate", temp_valid_startdate + "");
        payMap.put("valid_enddate", temp_valid_enddate + "");
        payMap.put("paymode", paymode);

        // The "from" extra is forwarded as the renewal flag; when the caller gave none it defaults
        // to "0".
        if (is_renew != null) {
            payMap.put("is_renew", is_renew);
        } else {
            payMap.put("is_renew", "0");
        }
        if (parkpotVipProduct != null && !StringUtils.isEmpty(parkpotVipProduct.getRuleChannel())) {
            payMap.put("rule_channel", parkpotVipProduct.getRuleChannel());
        }

        payMap.put("pay_channel", "1");

        // is_region is sent only when the product has one, and regionid only when is_region is "1"
        // and an id exists. is_dayparking is always sent, even when its value is null.
        if (!StringUtils.isEmpty(parkpotVipProduct.getIsRegion())) {
            payMap.put("is_region", parkpotVipProduct.getIsRegion());
            if (parkpotVipProduct.getIsRegion().equals("1")) {
                if (!StringUtils.isEmpty(parkpotVipProduct.getRegionId())) {
                    payMap.put("regionid", parkpotVipProduct.getRegionId());
                }
            }
        }
        payMap.put("is_dayparking", parkpotVipProduct.getIsDayparking());

        // These fields come from the earlier membership check and are sent only when that result
        // was passed in. out_trade_totalfee is sent whenever the result exists, while the trade
        // number and time also require non-empty values.
        if (checkParkpotVipResponse != null && !StringUtils.isEmpty(checkParkpotVipResponse.getOutTradeNo())) {
            payMap.put("out_trade_no", checkParkpotVipResponse.getOutTradeNo());
        }
        if (checkParkpotVipResponse != null) {
            payMap.put("out_trade_totalfee", checkParkpotVipResponse.getVipFee());
        }

        if (checkParkpotVipResponse != null && !StringUtils.isEmpty(checkParkpotVipResponse.getOutTradeTime())) {
            payMap.put("out_trade_time", checkParkpotVipResponse.getOutTradeTime());
        }
        if (openTimeJson != null && !StringUtils.isEmpty(openTimeJson)) {
            payMap.put("open_time_json", openTimeJson);
        }

        requestViewModel.toParkpotVipPrePayNew(payMap).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> objectBaseDto) {
                // Only status "0" proceeds to payment. Mode "1" is completed by the server during
                // pre-pay, so success is shown without needing a response body.
                if (objectBaseDto.getStatusCode().equals("0")) {
                    PayResponse response = (PayResponse) objectBaseDto.getData();
                    if (paymode.equals("1")) {
                        hideWaitDialog();
                        oneCardPaySuccDialog();
                    } else {
                        if (response != null) {
                            if (paymode.equals("2") || paymode.equals("12")) {
                                // Marks the pending WeChat payment as coming from this page, and
                                // keeps the order number so the status can be polled after
                                // returning from WeChat.
                                Constants.WXPAY_TYPE = 9;//微信APP支付状态位赋值
                                lsh_PayPark = response.getLsh();
                                PayReq request = new PayReq();
                                request.appId = "YOUR_WECHAT_APP_ID";
                                request.partnerId = response.getPartnerId();
                                request.prepayId = response.getPrepayid();
                                // "Sign=WXPay" is the fixed package value the WeChat SDK expects;
                                // the other fields are copied unchanged from the server's pre-pay
                                // response.
                                request.packageValue = "Sign=WXPay";
                                request.nonceStr = response.getNoncestr();
                                request.timeStamp = response.getTimestamp();
                                request.sign = response.getSign();
                                api.sendReq(request);
                            } else if (paymode.equals("3") || paymode.equals("13")) {
                                lsh_PayPark = response.getLsh();
                                String lsh = response.getLsh();//资金结算订单号
                                String total_fee = StringUtils.fen2yuan(payment);//订单支付总价
                                String appid = response.getAppId(); //支付宝app_id
                                String key = response.getPrivateKey(); //支付宝私钥
                                String notifyUrl = response.getNotifyUrl();//回调
                                String body = response.getBody();

                                // Payment is started only when the server returned a body; an
                                // empty or missing body ends the attempt with a toast and hides
                                // the wait dialog.
                                if (body != null && !body.isEmpty()){
                                    npayV2("武汉停车",
                                            "支付停车费", lsh, total_fee, appid, key, notifyUrl, body);
                                } else {
                                    hideWaitDialog();
                                    getUiDelegate().toastShort("订单异常请重新支付");
                                }

                            } else if (paymode.equals("4")) {
                                // Mode "4" passes the server's token to the bank's app through
                                // BankABCCaller.
                                lsh_PayPark = response.getLsh();
                                BankABCCaller.startBankABC(OneCardPayActivity.this, "com.ecaray.epark.pub.yichang", "com.ecaray.epark.pub.yichang.activity.PayBaseActivity", "pay", response.getToken());
                            } else if (paymode.equals("5")) {
                                // Mode "5" starts the base class's UnionPay flow with the
                                // transaction number from the response; as with the other external
                                // modes, the order number is kept for polling.
                                lsh_PayPark = response.getLsh();
                                startUnionpay(response.getTn());
                            }
                        }
                    }
                } else if (objectBaseDto.getStatusCode().equals("-1")) {
                    // "-1" is passed to CheckError; "-99" and other status codes take no action in
                    // this handler.
                    CheckError(objectBaseDto);
                } else if (objectBaseDto.getStatusCode().equals("-99")) {
                }
            }
        });

    }

    public final void getOptunitidByParkpotid() {
        Map<String, Object> optunitidMap = new HashMap<>();
        optunitidMap.put("mobilenum", getUserMobile());
        optunitidMap.put("parkpotid", parkpotid);
    }

    /**
     * 非车场月卡支付购买
     */
    public void toPrePay() {
        // Builds the combined-package request from the fields set by the rule-based start
        // overload; ruleid, payment and unit are sent as strings.
        Map<String, Object> payMap = new HashMap<>();
        payMap.put("mobilenum", getUserMobile());
        payMap.put("parkpotid", parkpotid);
        payMap.put("ext_name", parkpotinames);
        payMap.put("plate_no", "" + plate_no);
        payMap.put("plate_type", "" + plate_type);//车辆类型
        String temp_valid_startdate = valid_startdate;
        String temp_valid_enddate = valid_enddate;
        if (valid_startdate.contains("\n")) {
            temp_valid_startdate = temp_valid_startdate.replaceAll("\n", "");
        }
        if (valid_enddate.contains("\n")) {
            temp_valid_enddate = temp_valid_enddate.replaceAll("\n", "");
        }
        // The server gets dates only: each "yyyy-MM-dd HH:mm:ss" value is converted to
        // "yyyy-MM-dd".
        temp_valid_startdate = DateUtils.convertFormat(temp_valid_startdate, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd");
        temp_valid_enddate = DateUtils.convertFormat(temp_valid_enddate, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd");
        payMap.put("valid_startdate", "" + temp_valid_startdate);
        payMap.put("valid_enddate", "" + temp_valid_enddate);
        payMap.put("ruleid", "" + ruleid);
        payMap.put("rule_name", rule_name);
        payMap.put("payment", "" + payment);
        payMap.put("unit", "" + unit);
        payMap.put("num", day + "");  //购买数量

        // Month count derived from unit and quantity: unit 1 sends "1" whatever the day count,
        // unit 2 sends day, and unit 3 sends day times 12, so unit 3 with day 2 sends "24". Other
        // units send no month key.
        if (unit == 1) {
            payMap.put("month", "1");
        } else if (unit == 2) {
            payMap.put("month", "" + day);
        } else if (unit == 3) {
            payMap.put("month", "" + day * 12);
        }

        payMap.put("paymode", "" + paymode);
        // Combined-package purchases are always sent as new purchases, unlike the car-park path,
        // which forwards is_renew.
        payMap.put("is_renew", "0");//是否为续费
        payMap.put("content", plate_no + "-" + rule_name + "-" + "包月费"); //缴费内容
        payMap.put("pay_channel", "1");

        if (openTimeJson != null && !StringUtils.isEmpty(openTimeJson)) {
            payMap.put("open_time_json", openTimeJson);
        }

        // The response is dispatched per mode exactly as in toParkpotVipPrePay, so a change to one
        // channel's handling generally has to be made in both places.
        requestViewModel.toCardParkpotVipPrePay(payMap).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> objectBaseDto) {
                if (objectBaseDto.getStatusCode().equals("0")) {
                    PayResponse response = (PayResponse) objectBaseDto.getData();
                    if (paymode.equals("1")) {
                        hideWaitDialog();
                        oneCardPaySuccDialog();
                    } else {
                        if (response != null) {
                            if (paymode.equals("2") || paymode.equals("12")) {
                                Constants.WXPAY_TYPE = 9;//微信APP支付状态位赋值
                                lsh_PayPark = response.getLsh();
                                PayReq request = new PayReq();
                                request.appId = "YOUR_WECHAT_APP_ID";
                                request.partnerId = response.getPartnerId();
                                request.prepayId = response.getPrepayid();
                                request.packageValue = "Sign=WXPay";
                                request.nonceStr = response.getNoncestr();
                                request.timeStamp = response.getTimestamp();
                                request.sign = response.getSign();
                                api.sendReq(request);
                            } else if (paymode.equals("3") || paymode.equals("13")) {
                                lsh_PayPark = response.getLsh();
                                String lsh = response.getLsh();//资金结算订单号
                                String total_fee = StringUtils.fen2yuan(payment);//订单支付总价
                                String appid = response.getAppId(); //支付宝app_id
                                String key = response.getPrivateKey(); //支付宝私钥
                                String notifyUrl = response.getNotifyUrl();//回调
                                String body = response.getBody();

                                if (body != null && !body.isEmpty()){
                                    npayV2("武汉停车",
                                            "支付停车费", lsh, total_fee, appid, key, notifyUrl, body);
                                } else {
                                    hideWaitDialog();
                                    getUiDelegate().toastShort("订单异常请重新支付");
                                }

                            } else if (paymode.equals("4")) {
                                lsh_PayPark = response.getLsh();
                                BankABCCaller.startBankABC(OneCardPayActivity.this, "com.ecaray.epark.pub.yichang", "com.ecaray.epark.pub.yichang.activity.PayBaseActivity", "pay", response.getToken());
                            } else if (paymode.equals("5")) {
                                lsh_PayPark = response.getLsh();
                                startUnionpay(response.getTn());
                            }
                        }
                    }
                } else if (objectBaseDto.getStatusCode().equals("-1")) {
                    CheckError(objectBaseDto);
                } else if (objectBaseDto.getStatusCode().equals("-99")) {
                }
            }
        });
    }

    /**
     * Result callbacks for the start overloads. onCancel has an empty default, so callers need to
     * implement only onSucceed and onError.
     */
    public interface OnResultListener {
        void onSucceed();

        default void onCancel() {

        }

        void onError(String message);
    }
}
