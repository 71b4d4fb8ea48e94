/*
 * Confirms and pays for a monthly parking product. It reads the order from the launching Intent
 * and builds the pay-mode list from cached JSON config, or from a fixed fallback. It keeps one
 * selected paymode and sends a prepay request, then hands the response to the WeChat SDK, npayV2,
 * BankABCCaller or startUnionpay depending on that mode. The fields paymode, lsh_PayPark and
 * is_pay tie launching to checking: on resume or on an unpaid callback, a stored lsh with is_pay
 * still "0" triggers a delayed status query. Success from that query, from event 10048 or from a
 * non-empty "resp" value shows a dialog that sets RESULT_OK and finishes, which start turns into
 * onSucceed.
 */
package com.zenvetia.xdpark.ui.activity.integration;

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
import com.zenvetia.xdpark.databinding.ActivityIntegrationPayBinding;
import com.zenvetia.xdpark.databinding.ItemPaymodeBinding;
import com.zenvetia.xdpark.model.AppPayInfo;
import com.zenvetia.xdpark.model.PayMethodItem;
import com.zenvetia.xdpark.model.UserBean;
import com.zenvetia.xdpark.net.bean.GetPayStatueResponse;
import com.zenvetia.xdpark.net.bean.PayResponse;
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
 * Holds the order fields copied from the Intent, the selected pay mode and the serial number of
 * the payment in progress; the methods below read and rewrite these fields rather than passing
 * them as arguments.
 */
public class IntegrationPayActivity extends PayBaseActivity {
    public static final String INTENT_KEY_IN_PARKPOTIDMULTI = "parkpotid_multi";
    public static final String INTENT_KEY_IN_PARKPOINTIDMULTI = "parkpointid_multi";
    public static final String INTENT_KEY_IN_HPHM = "hphm";
    public static final String INTENT_KEY_IN_HPZL = "hpzl";
    public static final String INTENT_KEY_IN_IMGPATH = "imgpath";
    public static final String INTENT_KEY_IN_VIPSTARTDATESTR = "vipstartdatestr";
    public static final String INTENT_KEY_IN_VIPENDDATESTR = "vipenddatestr";
    public static final String INTENT_KEY_IN_CHECKVIP = "checkvip";
    public static final String INTENT_KEY_IN_TOTALFEE = "totalfee";
    public static final String INTENT_KEY_IN_FROM = "from";
    public static final String INTENT_KEY_ISPARKPOT = "isParkpot";
    public static final String INTENT_KEY_RULEID = "ruleid";
    public static final String INTENT_KEY_RULE_NAME = "rule_name";
    public static final String INTENT_KEY_IN_UNIT = "unit";
    public static final String INTENT_KEY_IN_DAY = "day";
    public static final String INTENT_KEY_IN_ISAUDIT = "is_audit";
    public static final String INTENT_KEY_IN_PARKPOTVIP = "parkpotvip";
    public String parkpotid_multi = "";
    public String parkpointid_multi = "";
    public String plate_no = "";
    public String plate_type = "";
    public String valid_startdate = "";
    public String valid_enddate = "";
    public String rule_name = "";
    /**
     * Serial number of an order handed to an external payment app; a non-empty value means a
     * status check is still pending, and it is cleared to "" on success or to null on a failed
     * check.
     */
    public String lsh_PayPark;
    public String is_renew;
    /**
     * Code of the selected pay mode, always compared as a string literal; it is first set by
     * setDefaultPayView, reached from refreshPayView in initView, or later by onPayClick.
     */
    public String paymode;
    public List<PayMethodItem> payMethodItemList;
    public boolean isParkpot = true;
    public int ruleid;
    public int unit;
    public int day;
    public int optunitid;
    public IWXAPI api;
    public RequestViewModel requestViewModel;
    public ActivityIntegrationPayBinding binding;
    public PayModeAdapter payModeAdapter;
    /**
     * Once true, refreshPayView stops choosing a default and only re-marks the list with the
     * current paymode.
     */
    public boolean isSelectPayMode;
    public String phoneNumber;
    public UserBean userBean;

    /**
     * Packs every argument into Intent extras under the keys above and starts this activity for a
     * result; INTENT_KEY_IN_FROM is not written here, so getInitData reads is_renew as null for
     * launches made through this method.
     */
    public static void start(BaseActivity activity, String parkpotid_multi, String parkpointid_multi, String plate_no,
                             String plate_type, String valid_startdate, String valid_enddate, boolean isParkpot,
                             int ruleid, String rule_name, int totalfee, int unit, int day,
                             OnResultListener listener) {
        Intent intent = new Intent(activity, IntegrationPayActivity.class);
        intent.putExtra(INTENT_KEY_IN_PARKPOTIDMULTI, parkpotid_multi);
        intent.putExtra(INTENT_KEY_IN_PARKPOINTIDMULTI, parkpointid_multi);
        intent.putExtra(INTENT_KEY_IN_HPHM, plate_no);
        intent.putExtra(INTENT_KEY_IN_HPZL, plate_type);
        intent.putExtra(INTENT_KEY_IN_VIPSTARTDATESTR, valid_startdate);
        intent.putExtra(INTENT_KEY_IN_VIPENDDATESTR, valid_enddate);
        intent.putExtra(INTENT_KEY_ISPARKPOT, isParkpot);
        intent.putExtra(INTENT_KEY_RULEID, ruleid);
        intent.putExtra(INTENT_KEY_RULE_NAME, rule_name);
        intent.putExtra(INTENT_KEY_IN_TOTALFEE, totalfee);
        intent.putExtra(INTENT_KEY_IN_DAY, day);
        intent.putExtra(INTENT_KEY_IN_UNIT, unit);
        // Maps the result: RESULT_OK calls onSucceed, -2 is ignored, and any other code, including
        // RESULT_CANCELED from the back button, calls onCancel; with a null listener nothing is
        // reported.
        activity.startActivityForResult(intent, (resultCode, data) -> {
            if (listener == null) return;
            switch (resultCode) {
                case -2:
                    break;
                case Activity.RESULT_OK:
                    listener.onSucceed();
                    break;
                default:
                    // 用户取消
                    listener.onCancel();
                    break;
            }
        });
    }

    @Override
    public BaseViewModel initViewModel() {
        // The same RequestViewModel instance serves both network calls, getPayStatue and
        // toCardParkVipPrePay.
        requestViewModel = getBaseViewModel(RequestViewModel.class, new RequestViewModel(getApplication()));
        return requestViewModel;
    }

    @Override
    public void initView() {
        // Order matters: the binding must exist before initViewData fills it, and initPayView must
        // build the adapter before refreshPayView, or setSelectPayMode returns early and nothing
        // is marked.
        binding = setContentViewByDb();
        initToolbar(binding.toolbar, "确认订单");
        initViewData();
        initPayView();
        refreshPayView(userBean);
        wxPaySuccessCallback();
    }

    @Override
    public void onNormalResume() {
        super.onNormalResume();
        // Runs when the user comes back from an external payment app; a stored serial number with
        // is_pay not yet "1" starts one delayed status check.
        if (is_pay == null || is_pay.equals("0")) {
            if (lsh_PayPark != null && !lsh_PayPark.isEmpty()) {
                waitPayResult();
            }
        }
    }

    @Override
    public void onUnPayCallBack(int payMode, String payText) {
        super.onUnPayCallBack(payMode, payText);
        refreshPayView(userBean);
        if (is_pay == null || is_pay.equals("0")) {
            if (lsh_PayPark != null && !lsh_PayPark.isEmpty()) {
                waitPayResult();
            }
        }
    }

    public final void waitPayResult() {
        // Only modes "4", "2", "12" and "5" are checked this way; for any other mode, including
        // "3" and "13", nothing happens. Each call posts its own 3000 ms delayed query, so two
        // resumes in quick succession give two queries.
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
    public void initData(Bundle savedInstanceState) {
        getInitData();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent comes first so getInitData reads the new extras; the whole view is then
        // rebuilt in the same order as initView, plus an explicit setListener for the new binding.
        setIntent(intent);
        binding = setContentViewByDb();
        initToolbar(binding.toolbar, "确认订单");
        getInitData();
        initViewData();
        initPayView();
        refreshPayView(userBean);
        setListener();
        wxPaySuccessCallback();
    }

    public final void setDefaultPayView() {
        // Picks a starting mode. If the first item is "2", it stays "2" when the WeChat app is
        // usable or the list has one item; otherwise the second item is used. Example: list
        // ["2","3"] without WeChat gives "3". With an empty list it is "2" or "3" by the same
        // WeChat check.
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

        // Because isSelectPayMode is already true, this nested refreshPayView goes straight to
        // setSelectPayMode and returns, so the two methods do not recurse further.
        refreshPayView(userBean);
    }

    public final void initPayView() {
        // Wrap-content height with nested scrolling off lets the list size to its items inside the
        // surrounding layout.
        binding.rvPay.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.rvPay.setLayoutManager(linearLayoutManager);
        binding.rvPay.setNestedScrollingEnabled(false);
        payModeAdapter = new PayModeAdapter(this);
        payModeAdapter.setRecItemClick(new RecyclerItemCallback<PayMethodItem, SimpleRecBindingViewHolder<ItemPaymodeBinding>>() {

            @Override
            public void onItemClick(int i, PayMethodItem payMethodItem, int i1, SimpleRecBindingViewHolder<ItemPaymodeBinding> simpleRecBindingViewHolder) {
                super.onItemClick(i, payMethodItem, i1, simpleRecBindingViewHolder);
                // Only callbacks whose third argument is 1 change the mode; other callback types
                // from the adapter are ignored.
                if (i1 == 1) {
                    onPayClick(payMethodItem.getPaymode());
                }
            }
        });

        payMethodItemList = new ArrayList<>();
        // The config JSON is read from MMKV into Global, parsed as a list of AppPayInfo, filtered,
        // sorted by AppPayInfo's own ordering and mapped to PayMethodItem name, mode and
        // description. A missing or empty string, or an empty parsed list, falls back to
        // setDefaultPayMode.
        Global.sys_app_pay_text_json = MMKVUtils.getString("sys_app_pay_text_json", "");
        if (!StringUtils.isEmpty(Global.sys_app_pay_text_json)) {
            List<AppPayInfo> list = (List<AppPayInfo>) JsonUtil.json2Any(Global.sys_app_pay_text_json, new TypeToken<List<AppPayInfo>>() {
            }.getType());
            if (!StringUtils.isEmpty(list)) {
                List<AppPayInfo> appPayInfos = new ArrayList<>();
                Global.extra_pay_ysfzf = MMKVUtils.getString("extra_pay_ysfzf", "0");
                // Entries with mode "5" are kept only when the stored extra_pay_ysfzf flag is "1";
                // any other value, including the default "0", drops them.
                if (Global.extra_pay_ysfzf.equals("1")) {
                    appPayInfos.addAll(list);
                } else {
                    for (AppPayInfo appPayInfo : list) {
                        if (!appPayInfo.getPaymode().equals("5")) {
                            appPayInfos.add(appPayInfo);
                        }
                    }
                }
                Collections.sort(appPayInfos);
                for (AppPayInfo appPayInfo : appPayInfos) {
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
    }

    public final void setDefaultPayMode() {
        // Fallback list: items carrying only a paymode, "2" then "3", plus "5" when
        // extra_pay_ysfzf is "1"; no name or description is set on them.
        PayMethodItem payMethodItem = new PayMethodItem();
        payMethodItem.setPaymode("2");
        payMethodItemList.add(payMethodItem);
        PayMethodItem payMethodItem1 = new PayMethodItem();
        payMethodItem1.setPaymode("3");

        payMethodItemList.add(payMethodItem1);
        Global.extra_pay_ysfzf = MMKVUtils.getString("extra_pay_ysfzf", "0");
        if (Global.extra_pay_ysfzf.equals("1")) {
            PayMethodItem payMethodItem2 = new PayMethodItem();
            payMethodItem2.setPaymode("5");

            payMethodItemList.add(payMethodItem2);
        }
    }


    public final void getInitData() {
        // Also creates and registers the WeChat API object, which api.sendReq in
        // toCardParkVipPrePay needs. Extras are read only when the parkpotid key is present;
        // otherwise the field defaults stay, such as "" strings and isParkpot true.
        phoneNumber = getUserMobile();
        this.frompage = 10;

        api = WXAPIFactory.createWXAPI(this, null);
        api.registerApp("YOUR_WECHAT_APP_ID");
        if (getIntent() != null && getIntent().hasExtra(INTENT_KEY_IN_PARKPOTIDMULTI)) {
            parkpotid_multi = getIntent().getStringExtra(INTENT_KEY_IN_PARKPOTIDMULTI);
            parkpointid_multi = getIntent().getStringExtra(INTENT_KEY_IN_PARKPOINTIDMULTI);
            plate_no = getIntent().getStringExtra(INTENT_KEY_IN_HPHM);
            plate_type = getIntent().getStringExtra(INTENT_KEY_IN_HPZL);
            valid_startdate = getIntent().getStringExtra(INTENT_KEY_IN_VIPSTARTDATESTR);
            valid_enddate = getIntent().getStringExtra(INTENT_KEY_IN_VIPENDDATESTR);
            // Defaults for missing extras differ from the field initialisers: isParkpot false,
            // payment, ruleid and day 0, unit 2.
            isParkpot = getIntent().getBooleanExtra(INTENT_KEY_ISPARKPOT, false);
            payment = getIntent().getIntExtra(INTENT_KEY_IN_TOTALFEE, 0);
            // 判断是否续期
            is_renew = getIntent().getStringExtra(INTENT_KEY_IN_FROM);
            rule_name = getIntent().getStringExtra(INTENT_KEY_RULE_NAME);
            ruleid = getIntent().getIntExtra(INTENT_KEY_RULEID, 0);
            unit = getIntent().getIntExtra(INTENT_KEY_IN_UNIT, 2);
            day = getIntent().getIntExtra(INTENT_KEY_IN_DAY, 0);
        }
    }

    /**
     * 支付类型被改变
     */
    public final void onPayClick(String paymode) {
        // Clears the stored "lsh" value in MMKV, so a serial number saved there from an earlier
        // choice is not carried into the new mode.
        this.paymode = paymode;
        isSelectPayMode = true;
        MMKVUtils.putString("lsh", "");
        refreshPayView(userBean);
    }


    public final void refreshPayView(UserBean userBean) {
        // Trace with no selection yet: setDefaultPayView sets a mode and the flag, then with a
        // user whose balance is below payment, setYeBzMode may replace mode "1"; otherwise the
        // flag, now true, re-marks the list through setSelectPayMode.
        if (isSelectPayMode) {
            setSelectPayMode(paymode, userBean);
            return;
        } else {
            setDefaultPayView();
            // With no user the balance check is skipped; the default mode chosen above is kept.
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
        // Acts only when the current mode is "1", which toCardParkVipPrePay completes without an
        // external app. It then takes list item 1, or item 2 when item 1 is "2" and WeChat is
        // unusable. With an empty list it uses "2" or "3" by the same WeChat check.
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

    /**
     * Payment state as a string: "0" while unpaid, "1" after success, otherwise whatever
     * getPayStatue receives; the resume and unpay checks act only on null or "0".
     */
    public String is_pay = "0";


    public final void setSelectPayMode(String paymode, UserBean userBean) {
        // Returns early until initPayView has built the adapter. Every item gets the user's
        // balance (0 with no user) and the payment, and is flagged selected only when its mode
        // equals paymode, so exactly the matching entries are highlighted after
        // notifyDataSetChanged.
        if (payModeAdapter == null) return;
        if (!StringUtils.isEmpty(payModeAdapter.getDataSource())) {
            for (PayMethodItem payMethodItem : payModeAdapter.getDataSource()) {
                payMethodItem.setSys_balance(userBean == null ? 0 : userBean.getSum_sys_balance());
                payMethodItem.setPayment(payment);
                payMethodItem.setIs_selectpos(payMethodItem.getPaymode().equals(paymode));
            }
            payModeAdapter.notifyDataSetChanged();
        }
    }

    public final void wxPaySuccessCallback() {
        // A non-empty "resp" value from the inherited getString(String) is handled like a
        // completed payment, the same steps as event 10048.
        String resp = getString("resp");
        if (resp != null && !resp.isEmpty()) {
            is_pay = "1";
            lsh_PayPark = "";
            hideWaitDialog();
            binding.tvPayAmountFinally.setEnabled(true);
            oneCardPaySuccDialog();
        }
    }

    public final void initViewData() {
        // Newlines are removed before cutting. The substring then drops the last 9 characters: a
        // 19-character "yyyy-MM-dd HH:mm:ss" value leaves the 10-character "yyyy-MM-dd", so each
        // date must hold at least 9 characters.
        String startDate = valid_startdate;
        if (startDate.contains("\n")) {
            startDate = startDate.replaceAll("\n", "");
        }
        String endDate = valid_enddate;
        if (endDate.contains("\n")) {
            endDate = endDate.replaceAll("\n", "");
        }
        binding.tvBeginDate.setText("" + startDate.substring(0, startDate.length() - 9));
        binding.tvEndDate.setText("" + endDate.substring(0, endDate.length() - 9));
        // payment holds the amount passed as INTENT_KEY_IN_TOTALFEE and is shown through
        // StringUtils.fen2yuan.
        binding.tvPayAmount.setText("￥" + StringUtils.fen2yuan(payment));
        // Only non-parkpot orders show the product name and type; the type text is day followed by
        // the unit label, and an unknown unit leaves the label empty, so the text is just the
        // number.
        if (!isParkpot) {
            binding.tvParkpotName.setText("包月产品:" + rule_name);
            String value = "";
            switch (unit) {
                case 1://日卡
                    value = "日卡";
                    break;
                case 2://月卡
                    value = "月卡";
                    break;
                case 3://年卡
                    value = "年卡";
                    break;
                default:
                    break;
            }
            binding.tvBuyName.setText(day + value);
            binding.tvMonthlyType.setText("包月类型：" + day + value);

        }
        binding.tvHphm.setText(StringUtils.getStrByEmpty(plate_no));
    }

    @Override
    public void setListener() {
        // RxViewClick receives the clicks registered here and routes them by view.
        setRxViewClickListener(binding.tvAgree, binding.tvPayAmountFinally, binding.tvMonthlyXY);
    }

    @Override
    public void RxViewClick(View view) {
        super.RxViewClick(view);
        if (view == binding.tvAgree) {
            binding.cbAgreeXy.setChecked(!binding.cbAgreeXy.isChecked());
        } else if (view == binding.tvPayAmountFinally) {
            goPay();
        } else if (view == binding.tvMonthlyXY) {

        }
    }

    public final void goPay() {
        // Mode "4" needs the app checked by BankABCCaller.isBankABCAvaiable; without it a tip
        // dialog of type 3 is shown and no request is sent.
        if (paymode.equals("4") && !BankABCCaller.isBankABCAvaiable(this)) {
            showTipDialog(3, "请安装农行掌银APP后支付，或者选择其他支付通道进行支付，谢谢！");
        } else {
            showWaitDialog("支付请求中。。。");
            toCardParkVipPrePay();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onEventMainThread(EventCenter event) {
        // The local handler runs before super, and a null event skips only the local handler;
        // super still receives it.
        if (event != null) onEventComming(event);
        super.onEventMainThread(event);
    }

    public final void onEventComming(EventCenter event) {
        switch (event.getEventCode()) {
            // Event code 10048 is handled as a paid order: clearing lsh_PayPark stops later
            // resumes from starting another status check.
            case 10048:
                is_pay = "1";
                lsh_PayPark = "";
                hideWaitDialog();
                binding.tvPayAmountFinally.setEnabled(true);
                oneCardPaySuccDialog();
                break;
            default:
                break;
        }
    }

    public void oneCardPaySuccDialog() {
        // Confirming sets RESULT_OK and finishes, which the callback registered in start turns
        // into listener.onSucceed.
        new PaySucessTipDialog.Builder(this)
                .setMessageTypeByCenter(getString(R.string.str_monthly_paysucess_third))
                .setSignalOk("知道了").setListener(new PaySucessTipDialog.Builder.OnListener() {
            @Override
            public void onConfirm(BaseDialog dialog) {
                setResult(Activity.RESULT_OK);
                finish();
            }
        }).show();
    }

    public final void getPayStatue(final String lsh) {
        // Asks the server about serial number lsh under the current paymode. Status "0" with data
        // copies is_pay: "1" shows the success dialog, and any other value nulls lsh_PayPark so
        // resumes stop checking, then shows a failure tip. Status "-1" goes to CheckError, "-99"
        // only re-enables the pay button.
        Map<String, Object> params = new HashMap<>();
        params.put("mobilenum", phoneNumber);
        params.put("paymode", paymode);
        params.put("lsh", lsh);
        requestViewModel.getPayStatue(params).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> baseDto) {
                if (baseDto.getStatusCode().equals("0")) {
                    GetPayStatueResponse response = (GetPayStatueResponse) baseDto.getData();
                    if (response != null) {
                        is_pay = response.getIs_pay();
                        if (is_pay.equals("1")) {
                            binding.tvPayAmountFinally.setEnabled(true);
                            oneCardPaySuccDialog();
                        } else {
                            lsh_PayPark = null;
                            new TipsDialog.Builder(IntegrationPayActivity.this).setIcon(R.drawable.tips_error_ic).setMessage("支付失败，请您重新支付!").show();
                            binding.tvPayAmountFinally.setEnabled(true);
                        }
                    }
                } else {
                    if (baseDto.getStatusCode().equals("-1")) {
                        binding.tvPayAmountFinally.setEnabled(true);
                        CheckError(baseDto);
                    } else if (baseDto.getStatusCode().equals("-99")) {
                        binding.tvPayAmountFinally.setEnabled(true);
                    }
                }
            }
        });
    }

    public void toCardParkVipPrePay() {
        // Dates are stripped of newlines and converted from "yyyy-MM-dd HH:mm:ss" to "yyyy-MM-dd",
        // numbers are sent as strings, is_renew is sent as "0" and pay_channel as "1" whatever the
        // Intent held, and content joins plate, rule name and a fixed suffix with hyphens.
        Map<String, Object> params = new HashMap<>();
        params.put("mobilenum", getUserMobile());
        params.put("parkpotid_multi", parkpotid_multi);
        params.put("parkpointid_multi", parkpointid_multi);
        params.put("plate_no", plate_no + "");
        params.put("plate_type", plate_type + "");
        String startDate = valid_startdate;
        if (startDate.contains("\n")) {
            startDate = startDate.replaceAll("\n", "");
        }
        String endDate = valid_enddate;
        if (endDate.contains("\n")) {
            endDate = endDate.replaceAll("\n", "");
        }
        String valid_start = DateUtils.convertFormat(startDate, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd");
        String valid_end = DateUtils.convertFormat(endDate, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd");
        params.put("valid_startdate", valid_start + "");
        params.put("valid_enddate", valid_end + "");
        params.put("ruleid", ruleid + "");
        params.put("rule_name", rule_name);
        params.put("payment", payment + "");
        params.put("unit", unit + "");
        params.put("num", day + "");
        params.put("paymode", paymode + "");
        params.put("is_renew", "0");
        params.put("content", plate_no + "-" + rule_name + "-" + "包月费");
        params.put("pay_channel", "1");
        requestViewModel.toCardParkVipPrePay(params).observe(this, new Observer<BaseDto<Object>>() {

            @Override
            public void onChanged(BaseDto<Object> baseDto) {
                // Dispatch reads paymode when the response arrives, not when the request was sent.
                // Mode "1" finishes at once with showPaySuccessDialog. The external-app modes
                // store the serial number before leaving the app, so onNormalResume can check the
                // result afterwards.
                if (baseDto.getStatusCode().equals("0")) {
                    PayResponse payResponse = (PayResponse) baseDto.getData();
                    if (IntegrationPayActivity.this.paymode.equals("1")) {
                        hideWaitDialog();
                        showPaySuccessDialog();
                    } else {
                        if (payResponse != null) {
                            if (IntegrationPayActivity.this.paymode.equals("2") || IntegrationPayActivity.this.paymode.equals("12")) {
                                // The global Constants.WXPAY_TYPE is set before the request. The
                                // PayReq fields come from the server response, with packageValue
                                // fixed to "Sign=WXPay" as the WeChat SDK expects for app
                                // payments.
                                Constants.WXPAY_TYPE = 10;
                                lsh_PayPark = payResponse.getLsh();
                                PayReq request = new PayReq();
                                request.appId = "YOUR_WECHAT_APP_ID";
                                request.partnerId = payResponse.getPartnerId();
                                request.prepayId = payResponse.getPrepayid();
                                request.packageValue = "Sign=WXPay";
                                request.nonceStr = payResponse.getNoncestr();
                                request.timeStamp = payResponse.getTimestamp();
                                request.sign = payResponse.getSign();
                                api.sendReq(request);
                            } else if (IntegrationPayActivity.this.paymode.equals("3") || IntegrationPayActivity.this.paymode.equals("13")) {
                                lsh_PayPark = payResponse.getLsh();
                                String lsh = payResponse.getLsh();
                                String money = StringUtils.fen2yuan(payment);
                                String appId = payResponse.getAppId();
                                String privateKey = payResponse.getPrivateKey();
                                String notify_url = payResponse.getNotifyUrl();
                                String body = payResponse.getBody();
                                // npayV2 is called only when the server returned a non-empty body;
                                // otherwise the wait dialog is closed and the user is asked to pay
                                // again.
                                if (body != null && !body.isEmpty()) {
                                    npayV2("武汉停车", "支付停车费", lsh, money, appId, privateKey, notify_url, body);
                                } else {
                                    hideWaitDialog();
                                    getUiDelegate().toastShort("订单异常请重新支付");
                                }
                            } else if (IntegrationPayActivity.this.paymode.equals("4")) {
                                lsh_PayPark = payResponse.getLsh();
                                // Starts the bank app through BankABCCaller with the token from
                                // the response; the package and class strings are passed
                                // unchanged.
                                BankABCCaller.startBankABC(IntegrationPayActivity.this, "com.ecaray.epark.pub.yichang", "com.ecaray.epark.pub.yichang.activity.PayBaseActivity", "pay", payResponse.getToken());
                            } else if (IntegrationPayActivity.this.paymode.equals("5")) {
                                lsh_PayPark = payResponse.getLsh();
                                // Hands the tn value from the response to startUnionpay.
                                startUnionpay(payResponse.getTn());
                            }
                        } else {
                            // Reached when status is "0" but the response carries no data for an
                            // external-app mode.
                            getUiDelegate().toastShort("订单异常请重新支付");
                        }
                    }
                } else {
                    // Status "-1" is passed to CheckError; "-99" is accepted with no action.
                    if (baseDto.getStatusCode().equals("-1")) {
                        CheckError(baseDto);
                    } else if (baseDto.getStatusCode().equals("-99")) {

                    }
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_integration_pay;
    }

    @Override
    public boolean useEventBus() {
        // Returning true lets the @Subscribe method onEventMainThread receive events such as
        // 10048.
        return true;
    }

    @Override
    public void initFragmentData() {

    }

    @Override
    public boolean setSwipeBackEnable() {
        // Swipe-to-go-back is turned off for this screen.
        return false;
    }

    @Override
    public void tbLeftOnClick() {

    }

    @Override
    public void tbRightOnClick() {

    }

    /**
     * Callback for start: onCancel defaults to a no-op, so callers need only implement onError and
     * onSucceed.
     */
    public interface OnResultListener {
        default void onCancel() {}

        void onError(String message);

        void onSucceed();
    }
}
