/*
 * Runs the wallet recharge screen. It shows the wallet balances and lets the user choose an amount
 * in one of three ways: six fixed tiles, a typed whole amount clamped to 1000, or a grid of bonus
 * tiers that appears only when the server reports a current activity. The payment channels come
 * from a JSON list cached in MMKV; mode "5" is dropped, the rest are sorted, and "2" plus "3" are
 * used when the cache yields nothing. The first usable channel is preselected. tvSelectMoney holds
 * the chosen amount, and btn_recharge reads only that view before payPost sends the order and
 * hands the reply to npayV2, the WeChat SDK or startUnionpay, depending on paymode. When the user
 * comes back, onNhCallBack, onNormalResume and onUnPayCallBack ask getPayStatue three seconds
 * later while the order is unpaid and a serial is held. Balance changes travel from getAccountInfo
 * through MyUserBeanManager to onUserStateChanged and bindData.
 */
package com.zenvetia.xdpark.ui.activity.payactivity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.droidlover.xrecyclerview.RecyclerItemCallback;

import com.example.caller.BankABCCaller;
import com.google.common.reflect.TypeToken;
import com.zenvetia.lib_common.base.BaseDialog;
import com.zenvetia.lib_common.base.BaseDto;
import com.zenvetia.lib_common.base.BaseViewModel;
import com.zenvetia.lib_common.base.adapter.SimpleRecBindingViewHolder;
import com.zenvetia.lib_common.event.EventCenter;
import com.zenvetia.lib_common.utils.DateUtils;
import com.zenvetia.lib_common.utils.DialogHelp;
import com.zenvetia.lib_common.utils.JsonUtil;
import com.zenvetia.lib_common.utils.MMKVUtils;
import com.zenvetia.lib_common.utils.StringUtils;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.app.XdParkApp;
import com.zenvetia.xdpark.common.Constants;
import com.zenvetia.xdpark.common.Global;
import com.zenvetia.xdpark.databinding.ActivityRechargeBinding;
import com.zenvetia.xdpark.databinding.ItemGridRechargeBinding;
import com.zenvetia.xdpark.databinding.ItemPaymodeBinding;
import com.zenvetia.xdpark.manager.MyUserBeanManager;
import com.zenvetia.xdpark.model.AppPayInfo;
import com.zenvetia.xdpark.model.GetActivityResponse;
import com.zenvetia.xdpark.model.PayMethodItem;
import com.zenvetia.xdpark.model.UserBean;
import com.zenvetia.xdpark.net.bean.ActivityInfoResponse;
import com.zenvetia.xdpark.net.bean.AmountInfo;
import com.zenvetia.xdpark.net.bean.BalanceRefundDataResponse;
import com.zenvetia.xdpark.net.bean.GetPayStatueResponse;
import com.zenvetia.xdpark.net.bean.PayResponse;
import com.zenvetia.xdpark.net.bean.RefundTypeResponse;
import com.zenvetia.xdpark.net.bean.WalletTips;
import com.zenvetia.xdpark.ui.activity.gloableactivity.WebViewActivity;
import com.zenvetia.xdpark.ui.adapter.car.PayModeAdapter;
import com.zenvetia.xdpark.ui.adapter.gloableadapter.GridRechargeItemAdapter;
import com.zenvetia.xdpark.ui.dialog.TipReminderDialog;
import com.zenvetia.xdpark.ui.dialog.TipsDialog;
import com.zenvetia.xdpark.ui.dialog.TitleAuthenticationDialog;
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RechargeActivity extends PayBaseActivity implements MyUserBeanManager.UserStateChangeListener {

    /**
     * WeChat API handle, created and registered in initData and again in onNewIntent; payPost
     * sends its PayReq through it for modes "2" and "12".
     */
    public IWXAPI api;
    /**
     * Amount parsed from tvSelectMoney after the currency sign is stripped, so "￥50.00" gives
     * 50.0; payPost passes String.valueOf of it ("50.0") as the amount for modes "3" and "13".
     */
    public double czMoney;
    /**
     * paymode is the selected channel code as a string ("2", "3", "4", "5", "12" and "13" all
     * appear below); it decides the request parameter, the follow-up after payPost and whether
     * polling happens. phoneNumber identifies the user in every request map built in this class.
     */
    public String paymode, phoneNumber;
    /**
     * "0" while an order is pending (set by payPost) and "1" once paid (from the "resp" extra or
     * the server); the three resume and callback paths poll only while it is null or "0".
     */
    public String is_pay;
    /**
     * Polling needs this to be non-empty; payPost empties it before each order and getPayStatue
     * empties it on a status "0" reply.
     */
    public String lsh_PayPark;
    /**
     * Amount produced by StringUtils.yuan2fen from the displayed amount; it is sent as total_fee
     * and copied into the inherited payment field.
     */
    public int regMoney;
    public UserBean userBean;
    public ActivityRechargeBinding binding;
    public PayModeAdapter payModeAdapter; // 选择支付方式
    public List<PayMethodItem> payMethodItemList; // 支付方式列表
    public GridRechargeItemAdapter gridRechargeItemAdapter; // 充值活动
    /**
     * Set by a click on an enabled grid tier and set back to null by clearYhHd whenever the typed
     * amount changes or is emptied.
     */
    public AmountInfo selAmountInfo; // 选择的充值活动
    public MyUserBeanManager myUserBeanManager;
    public LoginViewModel loginViewModel;
    public RequestViewModel requestViewModel;
    /**
     * Zero means no current activity; getActivityNow sets it and getActivityInfo_2 sends it as
     * activityid.
     */
    public int activityid = 0;
    /**
     * The same list instance is handed to the grid adapter by setCzMoneyView, and
     * getActivityInfo_2 clears and refills it in place rather than replacing it.
     */
    public ArrayList<AmountInfo> amountInfos = new ArrayList<>();

    public static final String INTENT_KEY_RECHARGEFROMTAG = "rechargefromTag"; // 来自哪里
    /**
     * Of all values, only "1" makes showRechargeDialog show anything.
     */
    public String rechargefromTag = "";

    public String getRechargefromTag() {
        return rechargefromTag;
    }

    public void setRechargefromTag(String rechargefromTag) {
        this.rechargefromTag = rechargefromTag;
    }

    /**
     * Puts the origin tag into the intent under INTENT_KEY_RECHARGEFROMTAG and adds
     * FLAG_ACTIVITY_NEW_TASK when the context is not an Activity, because Android refuses to start
     * an activity from such a context without that flag.
     */
    public static void start(Context context, String rechargefrom) {
        Intent intent = new Intent(context, RechargeActivity.class);
        intent.putExtra(INTENT_KEY_RECHARGEFROMTAG, rechargefrom);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_recharge;
    }

    @Override
    public List<BaseViewModel> initViewModelList() {
        // Both view models are kept in fields as well as returned: loginViewModel serves
        // getAccountInfo, and requestViewModel serves the recharge, status, activity and refund
        // requests.
        List<BaseViewModel> viewModelList = new ArrayList<>();
        loginViewModel = getBaseViewModel(LoginViewModel.class, new LoginViewModel(getApplication()));
        requestViewModel =
                getBaseViewModel(RequestViewModel.class, new RequestViewModel(getApplication()));
        viewModelList.add(loginViewModel);
        viewModelList.add(requestViewModel);
        return viewModelList;
    }

    @Override
    public BaseViewModel initViewModel() {
        return null;
    }

    @Override
    public void initView() {
        binding = setContentViewByDb();
        initToolbar(binding.toolbar, "我的钱包");

        // The number input class keeps the typed text to digits, which the amount watcher in
        // setListener relies on when it parses the text.
        binding.etRechargeMoney.setInputType(InputType.TYPE_CLASS_NUMBER);

        // A non-empty "resp" extra is treated as a finished payment: is_pay becomes "1", which
        // stops every resume and callback path from polling for this order.
        String resp = getString("resp");
        if (resp != null && !resp.isEmpty()) {
            // 是否支付成功
            this.is_pay = "1";
            // 置空
            binding.etRechargeMoney.setText("");
            showRechargeDialog();
        }

        // The refund flags are copied into Global because goRefund reads the Global copies; the
        // refund entry is shown when either flag is "1" and hidden when both are anything else,
        // including the "0" default.
        Global.balance_refund = MMKVUtils.getString("balance_refund", "0");
        Global.offline_refund = MMKVUtils.getString("offline_refund", "0");
        if (Global.balance_refund.equals("1") || Global.offline_refund.equals("1")) {
            binding.tvRefund.setText("退款");
            binding.tvRefund.setVisibility(View.VISIBLE);
        } else {
            binding.tvRefund.setVisibility(View.GONE);
        }
        // 顶部提示语
        WalletTips walletTips = Global.sWalletTips;
        if (TextUtils.isEmpty(walletTips.getRechargeTip())) {
            binding.rechargeTopTipsRl.setVisibility(View.GONE);
        } else {
            binding.rechargeTopTipsTv.setText(walletTips.getRechargeTip());
            binding.rechargeTopTipsRl.setVisibility(View.VISIBLE);
        }

        // bindData returns on a null userBean, so the balances stay blank until onUserStateChanged
        // or getAccountInfo supplies one.
        bindData(this.userBean);

        // Bonus tiers are laid out three per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        binding.rvCzmoney.setLayoutManager(gridLayoutManager);
        gridRechargeItemAdapter = new GridRechargeItemAdapter(this);
        gridRechargeItemAdapter.setRecItemClick(
                new RecyclerItemCallback<AmountInfo, SimpleRecBindingViewHolder<ItemGridRechargeBinding>>() {
                    @Override
                    public void onItemClick(
                            int position,
                            AmountInfo model,
                            int tag,
                            SimpleRecBindingViewHolder<ItemGridRechargeBinding> holder) {
                        super.onItemClick(position, model, tag, holder);
                        // Only tag 0 is acted on. A disabled tier (isEnable false) shows the
                        // remaining-quota tip and changes no selection.
                        if (tag == 0) {
                            if (model.isEnable()) {
                                // The input is cleared first because that fires the text watcher's
                                // empty branch, which disables the button, calls clearYhHd
                                // (nulling selAmountInfo) and resets the total to "￥0.00". The
                                // lines below must run after it to restore the selection, the
                                // button and the total.
                                if (!StringUtils.isEmpty(
                                        binding.etRechargeMoney.getText().toString().trim())) {
                                    binding.etRechargeMoney.setText("");
                                }

                                selAmountInfo = model;
                                // Selection is matched by amount_min, so every tier sharing the
                                // clicked amount_min is shown selected.
                                selAmountInfoView(selAmountInfo.getAmount_min());

                                binding.btnRecharge.setEnabled(true);
                                binding.tvSelectMoney.setText(
                                        "￥" + StringUtils.fen2yuan(model.getAmount_min()));

                                // The gift line appears only for a tier with a positive
                                // gift_amount, shown through fen2yuan.
                                if (selAmountInfo != null && selAmountInfo.getGift_amount() > 0) {
                                    binding.tvGiftmoney.setVisibility(View.VISIBLE);
                                    binding.tvGiftmoney.setText(
                                            "充值赠送:"
                                                    + StringUtils.fen2yuan(
                                            selAmountInfo.getGift_amount())
                                                    + "元");
                                } else {
                                    binding.tvGiftmoney.setVisibility(View.GONE);
                                }
                            } else {
                                showTipDialog(3, "剩余优惠充值额度不足，请选择其他充值金额。");
                            }
                        }
                    }
                });

        binding.rvCzmoney.setAdapter(gridRechargeItemAdapter);

        // The button starts disabled; a tile, a grid tier or typed text enables it.
        binding.btnRecharge.setEnabled(false);
        // The channel list wraps its content and does not scroll on its own, so all channels lay
        // out inside the page.
        binding.rvPay.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.rvPay.setLayoutManager(linearLayoutManager);
        binding.rvPay.setNestedScrollingEnabled(false); // 禁止滑动

        payModeAdapter = new PayModeAdapter(this);

        payModeAdapter.setRecItemClick(
                new RecyclerItemCallback<PayMethodItem, SimpleRecBindingViewHolder<ItemPaymodeBinding>>() {
                    @Override
                    public void onItemClick(
                            int position,
                            PayMethodItem model,
                            int tag,
                            SimpleRecBindingViewHolder<ItemPaymodeBinding> holder) {
                        super.onItemClick(position, model, tag, holder);

                        // Only tag 1 changes the channel; setSelectPayMode then re-marks which
                        // item is selected.
                        if (tag == 1) {
                            paymode = model.getPaymode();
                            setSelectPayMode(paymode, userBean);
                        }
                    }
                });

        payMethodItemList = new ArrayList<>(); // 重新创建支付方式

        // 按照sort状态进行排序

        String jsonData = MMKVUtils.getString("sys_app_pay_text_json", "");
        // The cached channel JSON is mirrored into Global before parsing. An empty cache, or one
        // that parses to an empty list, falls back to setDefaultPayMode.
        Global.sys_app_pay_text_json = jsonData;

        if (!StringUtils.isEmpty(jsonData)) {
            List<AppPayInfo> appPayInfos =
                    JsonUtil.json2Any(jsonData, new TypeToken<List<AppPayInfo>>() {}.getType());

            if (!StringUtils.isEmpty(appPayInfos)) {
                List<AppPayInfo> futureAppPayInfos = new ArrayList<>();

                for (AppPayInfo app : appPayInfos) {
                    // 去除银联支付
                    if (!app.getPaymode().equals("5")) {
                        futureAppPayInfos.add(app);
                    }
                }

                // Sorting uses AppPayInfo's natural ordering, which fixes the display order and
                // also which entry becomes the default below.
                Collections.sort(futureAppPayInfos);

                // Each kept config entry becomes a PayMethodItem that carries its desc as the
                // name, its paymode, and its text as the description.
                for (AppPayInfo appPayInfo : futureAppPayInfos) {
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

        // Default choice: the first entry, unless it is WeChat ("2") and WeChat is not installed,
        // in which case the second entry is used if there is one. For example, ["2","3"] without
        // WeChat selects "3", and a one-entry ["2"] keeps "2". An empty list picks "2" or "3" by
        // WeChat availability.
        if (!StringUtils.isEmpty(payMethodItemList)) {
            PayMethodItem payMethodItem = payMethodItemList.get(0);
            if (payMethodItem.getPaymode().equals("2")) {
                if (StaticUtils.isWXAppInstalledAndSupported(this)) {
                    paymode = payMethodItem.getPaymode();
                } else {
                    paymode = payMethodItemList.size() > 1
                            ? payMethodItemList.get(1).getPaymode()
                            : payMethodItem.getPaymode();
                }
            } else {
                paymode = payMethodItem.getPaymode();
            }

        } else {
            if (StaticUtils.isWXAppInstalledAndSupported(this)) {
                paymode = "2";
            } else {
                paymode = "3";
            }
        }

        // Applying the choice also copies the user's total balance and the inherited
        // payment_discount and payment values into every channel item.
        setSelectPayMode(paymode, userBean);

        // The activity check runs last; the grid stays empty and unseen until its reply arrives.
        getActivityNow();
    }

    /**
     * Fallback channels are "2" then "3", with no names or descriptions set.
     */
    public final void setDefaultPayMode() {
        PayMethodItem payMethodItem_1 = new PayMethodItem();
        payMethodItem_1.setPaymode("2");
        payMethodItemList.add(payMethodItem_1);

        PayMethodItem payMethodItem_2 = new PayMethodItem();
        payMethodItem_2.setPaymode("3");
        payMethodItemList.add(payMethodItem_2);
    }

    /**
     * Does nothing before the adapter exists. For each item in the adapter it writes the balance,
     * discount and payment, sets is_selectpos true only where the paymode equals payMode, and then
     * redraws the list once.
     */
    public final void setSelectPayMode(String payMode, UserBean model) {
        if (payModeAdapter == null) {
            return;
        }
        if (!StringUtils.isEmpty(payModeAdapter.getDataSource())) {
            for (PayMethodItem payMethodItem : payModeAdapter.getDataSource()) {
                payMethodItem.setSys_balance(model.getSum_sys_balance());
                payMethodItem.setPayment_discount(payment_discount);
                payMethodItem.setPayment(payment);
                payMethodItem.setIs_selectpos(payMethodItem.getPaymode().equals(payMode));
            }
            payModeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 更新充值活动当前选中状态
     *
     * @param amount_min
     */
    public final void selAmountInfoView(int amount_min) {
        // Works on the adapter's current items and redraws only when the grid has data.
        if (gridRechargeItemAdapter != null
                && gridRechargeItemAdapter.getDataSource().size() > 0) {
            int datasize = gridRechargeItemAdapter.getDataSource().size();
            for (int i = 0; i < datasize; i++) {
                for (AmountInfo item : gridRechargeItemAdapter.getDataSource()) {
                    if (item.getAmount_min() == amount_min) {
                        item.setSelect(true);
                    } else {
                        item.setSelect(false);
                    }
                }
            }
            gridRechargeItemAdapter.notifyDataSetChanged();
        }
    }

    // 展示充值成功弹出框
    public void showRechargeDialog() {
        // The dialog is shown only for origin tag "1". Its confirm and cancel listeners are empty,
        // so dismissing it changes nothing.
        if (this.rechargefromTag != null && this.rechargefromTag.equals("1")) {
            new TitleAuthenticationDialog.Builder(this)
                    .setCustomView(R.layout.dialog_recharge_succ)
                    .setConfirm("我知道了")
                    .setListener(
                            new TitleAuthenticationDialog.Builder.OnListener() {
                                @Override
                                public void onConfirm(BaseDialog dialog) {}

                                @Override
                                public void onCancel(BaseDialog dialog) {}
                            })
                    .show();
        }
    }

    // 必须实现
    @Override
    public void initData(Bundle savedInstanceState) {
        // Every request map in this class uses phoneNumber, so it has to be read before any
        // request goes out.
        phoneNumber = getUserMobile();
        frompage = 1; // 1:钱包充值

        api = WXAPIFactory.createWXAPI(RechargeActivity.this, null);
        api.registerApp("YOUR_WECHAT_APP_ID");

        // Re-reads the origin tag from the extra that start() writes under
        // INTENT_KEY_RECHARGEFROMTAG.
        this.rechargefromTag = getString("rechargefromTag");

        // While registered, storeUserInfoAndNotity in getAccountInfo calls back
        // onUserStateChanged; onDestroy removes the registration.
        myUserBeanManager = XdParkApp.getInstance().getMyUserBeanManager();
        this.userBean = myUserBeanManager.getInstance();
        myUserBeanManager.addOnUserStateChangeListener(this);
    }

    // 保留intent查询
    @Override
    public void onNewIntent(Intent intent) {
        // Repeats the setup from initData for the new intent. The "resp" handling matches initView
        // but also refreshes the account, because the screen is already showing old balances.
        super.onNewIntent(intent);
        initToolbar(binding.toolbar, "我的钱包");

        phoneNumber = getUserMobile();
        frompage = 1; // 1:钱包充值

        api = WXAPIFactory.createWXAPI(RechargeActivity.this, null);
        api.registerApp("YOUR_WECHAT_APP_ID");

        this.rechargefromTag = getString("rechargefromTag");

        String resp = getString("resp");
        if (resp != null && !resp.isEmpty()) {
            // 是否支付成功
            this.is_pay = "1";
            getAccountInfo();
            // 置空

            binding.etRechargeMoney.setText("");
            showRechargeDialog();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the foreground refreshes the balances from the server.
        getAccountInfo();
    }

    @Override
    public void onNhCallBack(String serverReturnInfo) {
        // The result arrives as one string of key=value pairs and is parsed below; a null or empty
        // string leaves the order without a poll on this path.
        super.onNhCallBack(serverReturnInfo);
        // The return time is stamped before anything else, so it is recorded even for an empty
        // result.
        MMKVUtils.putString("backtime", DateUtils.currentTime("yyyy-MM-dd HH:mm:ss"));
        String xFireResultCode = "";
        String xFireResultMsg = "";

        if (serverReturnInfo != null && !serverReturnInfo.equals("")) {
            LogUtils.e("param", serverReturnInfo);
            // Splits on '&' and matches keys by substring, taking the text after the first '=' up
            // to any second '='. For example, "STT=0000&Msg=ok" gives the code "0000" and the
            // message "ok".
            String[] params = serverReturnInfo.split("&");

            for (String p : params) {
                if (p.contains("STT")) {
                    String[] p1 = p.split("=");
                    xFireResultCode = p1[1];
                } else if (p.contains("Msg")) {
                    String[] p1 = p.split("=");
                    xFireResultMsg = p1[1];
                } else if (p.contains("TokenID")) {
                    String[] p1 = p.split("=");
                    String tokenid = p1[1];
                }
            }
            // After the message is logged, only code "0000" acts: it empties the input, and
            // through the text watcher that also resets the selection, the total and the button.
            LogUtils.i("ExternalPartner", xFireResultMsg);
            // 交易成功
            if (xFireResultCode.equals("0000")) {
                // 置空
                binding.etRechargeMoney.setText("");

            } else if (xFireResultCode.equals("9999")
                    || xFireResultCode.equals("PA500401")
                    || xFireResultCode.equals("AP0000")) {
            } else if (xFireResultCode.equals("AP0001")) {
            }

            // Whatever code was parsed, the server is asked only while the order is unpaid and a
            // serial is held.
            if ((is_pay == null || is_pay.equals("0"))
                    && !(lsh_PayPark == null || lsh_PayPark.isEmpty())) {
                waitPayResult();
            }
        }
    }

    @Override
    public void onNormalResume() {
        super.onNormalResume();
        MMKVUtils.putString("backtime", DateUtils.currentTime("yyyy-MM-dd HH:mm:ss"));
        // Mode "5" is never polled from a normal resume; the backtime stamp above is still
        // written.
        if (paymode.equals("5")) {
            return;
        }
        if ((is_pay == null || is_pay.equals("0"))
                && !(lsh_PayPark == null || lsh_PayPark.isEmpty())) {
            waitPayResult();
        }
    }

    @Override
    public void onUnPayCallBack(int code, String paySysMsg) {
        super.onUnPayCallBack(code, paySysMsg);
        // Same guard as the other two return paths, so an order that is already paid, or that has
        // no serial, is not queried again.
        if ((is_pay == null || is_pay.equals("0"))
                && !(lsh_PayPark == null || lsh_PayPark.isEmpty())) {
            waitPayResult();
        }
    }

    // 等待支付结果
    public final void waitPayResult() {
        // Only modes "2", "12", "4" and "5" poll; any other mode, such as "3" or "13", returns
        // with no wait dialog. After 3000 ms getPayStatue is called with lsh_PayPark as it is
        // then, not as it was when the order was posted.
        if (paymode.equals("2")
                || paymode.equals("12")
                || paymode.equals("4")
                || paymode.equals("5")) {
            showWaitDialog("正在支付，请稍候...");

            new Handler()
                    .postDelayed(
                            new Runnable() {
                                @Override
                                public void run() {
                                    getPayStatue(lsh_PayPark);
                                }
                            },
                            3000);
        }
    }

    /**
     * Returns on null. Otherwise it caches the model in userBean, so goRefund and the wallet
     * detail dialog read the latest balances. The total shown is sum_sys_balance, split into
     * sys_balance and sys_balance_fixed.
     */
    public final void bindData(UserBean model) {
        if (model == null) {
            return;
        }
        String yuan2fen = StringUtils.fen2yuan(model.getSum_sys_balance());
        userBean = model;
        binding.tvBalanceValue.setText(yuan2fen);
        binding.tvNormalWallet.setText(
                "普通钱包 " + StringUtils.fen2yuan(model.getSys_balance()));
        binding.tvActivityWallet.setText(
                "活动钱包 " + StringUtils.fen2yuan(model.getSys_balance_fixed()));
        // The refunding banner shows only while a positive frozen amount exists, and it hides as
        // soon as a refresh brings that amount back to zero.
        if (userBean.getSys_balance_freeze() > 0) {
            binding.llRefund.setVisibility(View.VISIBLE);
            binding.tvRefunding.setText(
                    StringUtils.fen2yuan(userBean.getSys_balance_freeze()) + "元退款中");

        } else {
            binding.llRefund.setVisibility(View.GONE);
        }
    }

    @Override
    public void setListener() {
        // 设置点击事件

        binding.etRechargeMoney.addTextChangedListener(
                new TextWatcher() {
                    @Override
                    public void beforeTextChanged(
                            CharSequence s, int start, int count, int after) {}

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {}

                    @Override
                    public void afterTextChanged(Editable s) {

                        // Empty text resets everything: button off, tiles and grid unselected,
                        // selAmountInfo null, total "￥0.00", gift hidden.
                        String sMoney = s.toString();
                        if (sMoney == null || sMoney.isEmpty()) {
                            binding.btnRecharge.setEnabled(false);
                            clearSelection();
                            clearTextColor();
                            clearYhHd();
                            binding.tvSelectMoney.setText("￥0.00");
                            binding.tvGiftmoney.setVisibility(View.GONE);
                        } else {
                            binding.btnRecharge.setEnabled(true);

                            // A leading zero is dropped, so "05" becomes "5". setText runs this
                            // watcher again with the new text, so this pass returns instead of
                            // finishing twice.
                            if (s.length() > 1 && sMoney.startsWith("0") && !sMoney.startsWith("0.")) {
                                binding.etRechargeMoney.setText(sMoney.substring(1));
                                binding.etRechargeMoney.setSelection(
                                        binding.etRechargeMoney.getText().length());
                                return;
                            }

                            // The pattern accepts 0 to 99 and exactly 1000 unchanged; any other
                            // text is parsed and clamped. "1500" is replaced by "1000", which
                            // re-enters the watcher and matches. "500" parses within range and
                            // falls through unchanged.
                            Pattern p =
                                    Pattern.compile(
                                            "^(1000|[1-9]\\d|\\d)$"); // 不能大于1000
                            Matcher m = p.matcher(s.toString());

                            if (m.find() || "".equals(sMoney)) {
                                binding.etRechargeMoney.setSelection(
                                        binding.etRechargeMoney.getText().length());
                            } else {
                                Double dMoney = Double.parseDouble(sMoney);
                                if (dMoney > 1000) {
                                    binding.etRechargeMoney.setText("1000");
                                    binding.etRechargeMoney.setSelection(
                                            binding.etRechargeMoney.getText().length());
                                    return;
                                } else if (dMoney < 0) {
                                    binding.etRechargeMoney.setText("0");
                                    binding.etRechargeMoney.setSelection(
                                            binding.etRechargeMoney.getText().length());
                                    return;
                                }
                            }

                            // A typed amount overrides tiles and grid: all three selection states
                            // are cleared, including selAmountInfo, and the total shows the whole
                            // amount, so "80" becomes "￥80.00" before the gift lookup.
                            clearYhHd();
                            clearSelection();
                            clearTextColor();
                            binding.tvSelectMoney.setText("￥" + sMoney + ".00");

                            setGiftMoney(sMoney);
                        }
                    }
                });

        // Each listed id is routed to RxViewClick on click.
        setRxViewClickListener(
                R.id.tv_AutoPayRule,
                R.id.iv_RechargeFl,
                R.id.iv_NewRechargeFl,
                R.id.btn_recharge,
                R.id.tv_refund,
                R.id.ll_recharge_1,
                R.id.ll_recharge_2,
                R.id.ll_recharge_3,
                R.id.ll_recharge_4,
                R.id.ll_recharge_5,
                R.id.ll_recharge_6,
                R.id.tv_qbmx,
                R.id.recharge_top_tips_close_ib);
    }

    /**
     * Converts the typed text with yuan2fen and, among enabled grid tiers whose amount_min does
     * not exceed the result, takes the one with the largest amount_min; its gift is shown if
     * positive. For example, tiers at 5000 and 10000 against a converted 8000 pick the 5000 tier.
     * With no grid data, or no tier that qualifies, the gift line is hidden.
     */
    public final void setGiftMoney(String sMoney) {
        int rechargeMoney = Integer.valueOf(StringUtils.yuan2fen(sMoney));

        if (gridRechargeItemAdapter != null
                && gridRechargeItemAdapter.getDataSource().size() > 0) {
            List<AmountInfo> amountInfos = new ArrayList<>();
            int datasize = gridRechargeItemAdapter.getDataSource().size();
            for (int i = 0; i < datasize; i++) {
                for (AmountInfo item : gridRechargeItemAdapter.getDataSource()) {
                    if (item.isEnable()) {
                        if (item.getAmount_min() <= rechargeMoney) {
                            amountInfos.add(item);
                        }
                    }
                }
            }

            if (!StringUtils.isEmpty(amountInfos)) {
                // 取最大的amount_min
                AmountInfo max_info = null;
                // Starting at 0 with a strict greater-than means a tier with amount_min 0 is never
                // chosen, and among equal amount_min values the first one listed wins.
                int amount_min = 0;

                for (AmountInfo i : amountInfos) {
                    if (i.getAmount_min() > amount_min) {
                        amount_min = i.getAmount_min();
                        max_info = i;
                    }
                }

                if (max_info != null && max_info.getGift_amount() > 0) {
                    binding.tvGiftmoney.setVisibility(View.VISIBLE);
                    binding.tvGiftmoney.setText(
                            "充值赠送:"
                                    + StringUtils.fen2yuan(max_info.getGift_amount())
                                    + "元");
                } else {
                    binding.tvGiftmoney.setVisibility(View.GONE);
                }

            } else {
                binding.tvGiftmoney.setVisibility(View.GONE);
            }

        } else {
            // 未参加活动
            binding.tvGiftmoney.setVisibility(View.GONE);
        }
    }

    @Override
    public void RxViewClick(View view) {
        super.RxViewClick(view);
        if (view.getId() == R.id.tv_AutoPayRule) {

        } else if (view.getId() == R.id.iv_RechargeFl
                || view.getId() == R.id.iv_NewRechargeFl) {
            // 跳充值福利介绍
            Intent it = new Intent(this, WebViewActivity.class);
            it.putExtra("title", "充值福利规则");
            it.putExtra("url", Constants.RECHARGE_URL2);
            startActivity(it);
        } else if (view.getId() == R.id.btn_recharge) {
            // tvSelectMoney is the only source of the amount. Stripping the currency sign turns
            // "￥50.00" into "50.00" for parsing.
            String sMoney = binding.tvSelectMoney.getText().toString().trim();
            String czStr = "";
            if (sMoney != null && !sMoney.isEmpty()) {
                czStr = sMoney.replace("￥", "");
            }
            // An empty display is refused, and focus moves to the input.
            if (czStr == null || czStr.isEmpty() || czStr.equals("￥0.00")) {
                getUiDelegate().toastShort("请您输入金额，再充值！");
                // 获取焦点
                binding.etRechargeMoney.requestFocus();

                return;
            }

            // 选择了农行
            if (paymode.equals("4")) {
                // The ABC app check runs before any parsing or request, so that channel never
                // reaches payPost without the app.
                if (!BankABCCaller.isBankABCAvaiable(this)) {
                    uiDelegate.toastShort("请安装农行掌银APP后支付，或者选择其他支付通道进行支付，谢谢！");
                    return;
                }
            }

            // A zero amount, such as "0.00" from the reset total, clears the input and refocuses
            // it instead of posting.
            czMoney = Double.parseDouble(czStr);

            if (czMoney == 0) {
                getUiDelegate().toastShort("充值金额不能小于1元");
                binding.etRechargeMoney.setText("");
                // 获取焦点
                binding.etRechargeMoney.requestFocus();
            } else {
                // For "50.00", regMoney is whatever yuan2fen returns for that text; czMoney keeps
                // 50.0 for the modes that send a decimal amount.
                regMoney = Integer.parseInt(StringUtils.yuan2fen(czStr));
                payPost();
            }
        } else if (view.getId() == R.id.tv_refund) {
            goRefund();
        } else if (view.getId() == R.id.ll_recharge_1) {
            // Tile click: clears the other tiles and empties the input (whose watcher resets the
            // total and disables the button), then marks this tile and rebuilds the total from its
            // label with "元" removed, so "50元" becomes "￥50.00". Tiles 2 to 6 repeat these steps
            // with their own views.
            clearSelection();
            clearTextColor();

            if (!StringUtils.isEmpty(binding.etRechargeMoney.getText().toString().trim())) {
                binding.etRechargeMoney.setText("");
            }

            binding.llRecharge1.setSelected(true);
            binding.tvRechargeMoney1.setTextColor(getResources().getColor(R.color.colorPrimary));
            binding.tvRechargeJf1.setTextColor(getResources().getColor(R.color.colorPrimary));

            binding.btnRecharge.setEnabled(true);
            binding.tvSelectMoney.setText(
                    "￥" + binding.tvRechargeMoney1.getText().toString().trim().replace("元", "")
                            + ".00");
        } else if (view.getId() == R.id.ll_recharge_2) {
            clearSelection();
            clearTextColor();

            if (!StringUtils.isEmpty(binding.etRechargeMoney.getText().toString().trim())) {
                binding.etRechargeMoney.setText("");
            }

            binding.llRecharge2.setSelected(true);
            binding.tvRechargeMoney2.setTextColor(getResources().getColor(R.color.colorPrimary));
            binding.tvRechargeJf2.setTextColor(getResources().getColor(R.color.colorPrimary));
            binding.btnRecharge.setEnabled(true);
            binding.tvSelectMoney.setText(
                    "￥" + binding.tvRechargeMoney2.getText().toString().trim().replace("元", "")
                            + ".00");

        } else if (view.getId() == R.id.ll_recharge_3) {
            clearSelection();
            clearTextColor();
            if (!StringUtils.isEmpty(binding.etRechargeMoney.getText().toString().trim())) {
                binding.etRechargeMoney.setText("");
            }
            binding.llRecharge3.setSelected(true);
            binding.tvRechargeMoney3.setTextColor(getResources().getColor(R.color.colorPrimary));
            binding.tvRechargeJf3.setTextColor(getResources().getColor(R.color.colorPrimary));
            binding.btnRecharge.setEnabled(true);
            binding.tvSelectMoney.setText(
                    "￥" + binding.tvRechargeMoney3.getText().toString().trim().replace("元", "")
                            + ".00");

        } else if (view.getId() == R.id.ll_recharge_4) {
            clearSelection();
            clearTextColor();
            if (!StringUtils.isEmpty(binding.etRechargeMoney.getText().toString().trim())) {
                binding.etRechargeMoney.setText("");
            }
            binding.llRecharge4.setSelected(true);
            binding.tvRechargeMoney4.setTextColor(getResources().getColor(R.color.colorPrimary));
            binding.tvRechargeJf4.setTextColor(getResources().getColor(R.color.colorPrimary));
            binding.btnRecharge.setEnabled(true);
            binding.tvSelectMoney.setText(
                    "￥" + binding.tvRechargeMoney4.getText().toString().trim().replace("元", "")+ ".00");

        } else if (view.getId() == R.id.ll_recharge_5) {
            clearSelection();
            clearTextColor();

            if (!StringUtils.isEmpty(binding.etRechargeMoney.getText().toString().trim())) {
                binding.etRechargeMoney.setText("");
            }

            binding.llRecharge5.setSelected(true);
            binding.tvRechargeMoney5.setTextColor(getResources().getColor(R.color.colorPrimary));
            binding.tvRechargeJf5.setTextColor(getResources().getColor(R.color.colorPrimary));
            binding.btnRecharge.setEnabled(true);
            binding.tvSelectMoney.setText(
                    "￥" + binding.tvRechargeMoney5.getText().toString().trim().replace("元", "")
                            + ".00");
        } else if (view.getId() == R.id.ll_recharge_6) {
            clearSelection();
            clearTextColor();

            if (!StringUtils.isEmpty(binding.etRechargeMoney.getText().toString().trim())) {
                binding.etRechargeMoney.setText("");
            }

            binding.llRecharge6.setSelected(true);
            binding.tvRechargeMoney6.setTextColor(getResources().getColor(R.color.colorPrimary));
            binding.tvRechargeJf6.setTextColor(getResources().getColor(R.color.colorPrimary));
            binding.btnRecharge.setEnabled(true);
            binding.tvSelectMoney.setText(
                    "￥" + binding.tvRechargeMoney6.getText().toString().trim().replace("元", "")
                            + ".00");

        } else if (view.getId() == R.id.tv_qbmx) {
            // The detail dialog gets the cached userBean, so its figures are as fresh as the last
            // bindData.
            showQbMxDialog(userBean);
        } else if (view.getId() == R.id.recharge_top_tips_close_ib) {
            binding.rechargeTopTipsRl.setVisibility(View.GONE);
        }
    }

    public final void goRefund() {
        // The check uses the normal wallet balance (sys_balance), not the total that includes the
        // activity wallet.
        if (userBean.getSys_balance() <= 0) {
            getUiDelegate().toastShort("当前钱包可退款的余额为0元，无法退款");
            return;
        }
        // Both flags "1", or only the offline flag "1", let isSupportOnlineRefund pick the refund
        // screen. Only the balance flag "1" asks for confirmation and then calls balanceRefund.
        // Both "0" does nothing.
        if (Global.balance_refund.equals("1") && Global.offline_refund.equals("1")) {
            isSupportOnlineRefund();
        } else if (Global.balance_refund.equals("1") && Global.offline_refund.equals("0")) {
            try {
                TipReminderDialog.Builder builder = new TipReminderDialog.Builder(this);
                builder.setTitle("提示")
                        .setConfirm("确定")
                        .setCancel("取消")
                        .setContent("您可退余额" + StringUtils.fen2yuan(userBean.getSys_balance()) + "元，确定余额退款?")
                        .setOnClickListener(
                                new TipReminderDialog.Builder.onClickListener() {
                                    @Override
                                    public void Agree() {
                                        // The wait dialog opens before the request, so the user
                                        // cannot confirm twice while it runs.
                                        showWaitDialog("正在退款中...");
                                        balanceRefund();
                                    }

                                    @Override
                                    public void DisAgree() {}
                                });
                builder.show();
            } catch (Exception e) {
            }
        } else if (Global.balance_refund.equals("0") && Global.offline_refund.equals("1")) {
            isSupportOnlineRefund();
        }
    }

    public final void clearSelection() {
        binding.llRecharge1.setSelected(false);
        binding.llRecharge2.setSelected(false);
        binding.llRecharge3.setSelected(false);
        binding.llRecharge4.setSelected(false);
        binding.llRecharge5.setSelected(false);
        binding.llRecharge6.setSelected(false);
    }

    /**
     * Restores the default day text colour on all six tile amounts and labels, undoing the
     * highlight a tile click applies.
     */
    public final void clearTextColor() {
        binding.tvRechargeMoney1.setTextColor(
                ContextCompat.getColor(this, R.color.textColorFirst_Day));
        binding.tvRechargeJf1.setTextColor(
                ContextCompat.getColor(this, R.color.textColorFirst_Day));

        binding.tvRechargeMoney2.setTextColor(
                ContextCompat.getColor(this, R.color.textColorFirst_Day));
        binding.tvRechargeJf2.setTextColor(
                ContextCompat.getColor(this, R.color.textColorFirst_Day));

        binding.tvRechargeMoney3.setTextColor(
                ContextCompat.getColor(this, R.color.textColorFirst_Day));
        binding.tvRechargeJf3.setTextColor(
                ContextCompat.getColor(this, R.color.textColorFirst_Day));

        binding.tvRechargeMoney4.setTextColor(
                ContextCompat.getColor(this, R.color.textColorFirst_Day));
        binding.tvRechargeJf4.setTextColor(
                ContextCompat.getColor(this, R.color.textColorFirst_Day));

        binding.tvRechargeMoney5.setTextColor(
                ContextCompat.getColor(this, R.color.textColorFirst_Day));
        binding.tvRechargeJf5.setTextColor(
                ContextCompat.getColor(this, R.color.textColorFirst_Day));

        binding.tvRechargeMoney6.setTextColor(
                ContextCompat.getColor(this, R.color.textColorFirst_Day));
        binding.tvRechargeJf6.setTextColor(
                ContextCompat.getColor(this, R.color.textColorFirst_Day));
    }

    /**
     * Unselects every grid tier and nulls selAmountInfo, but only when the grid has data; with an
     * empty grid, selAmountInfo is left as it was.
     */
    public final void clearYhHd() {
        // 清除充值活动选择状态
        if (gridRechargeItemAdapter != null
                && gridRechargeItemAdapter.getDataSource().size() > 0) {
            int datasize = gridRechargeItemAdapter.getDataSource().size();
            for (int i = 0; i < datasize; i++) {
                for (AmountInfo item : gridRechargeItemAdapter.getDataSource()) {
                    item.setSelect(false);
                }
            }
            gridRechargeItemAdapter.notifyDataSetChanged();
            // 清除选择充值活动
            selAmountInfo = null;
        }
    }

    @Override
    public void onUserStateChanged(UserBean me) {
        // Null updates are ignored, so a cleared user does not blank the balances.
        if (me == null) {
            return;
        }
        bindData(me);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters so the manager keeps no reference to this destroyed activity.
        myUserBeanManager.removeUserStateChangeListener(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onEventMainThread(EventCenter eventCenter) {
        // Null events are skipped before local dispatch, but super still receives every event.
        if (eventCenter != null) {
            onEventComming(eventCenter);
        }
        super.onEventMainThread(eventCenter);
    }

    public void onEventComming(EventCenter eventCenter) {
        // Code 296 is the only code handled here; it refreshes the balances and may show the
        // success dialog.
        switch (eventCenter.getEventCode()) {
            case 296:
                // 更新余额回来触发
                getAccountInfo();
                // 展示充值成功弹出框
                showRechargeDialog();
                break;
        }
    }

    @Override
    public void initFragmentData() {}

    @Override
    public void tbLeftOnClick() {}

    @Override
    public void tbRightOnClick() {}

    @Override
    public boolean setSwipeBackEnable() {
        return false;
    }

    // 获取个人资料信息
    public final void getAccountInfo() {
        // Each call observes the LiveData returned for that call. Status "0" casts the data to
        // UserBean and hands it to the manager, whose notification reaches onUserStateChanged and
        // then bindData. "-1" goes to CheckError, and other statuses are ignored.
        Map<String, Object> params = new HashMap<>();
        params.put("mobilenum", phoneNumber);

        loginViewModel
                .getAccountInfo(params)
                .observe(
                        this,
                        new Observer<BaseDto<Object>>() {
                            @Override
                            public void onChanged(BaseDto<Object> baseDto) {
                                if (baseDto.getStatusCode().equals("0")) {
                                    UserBean userInfo = (UserBean) baseDto.getData();
                                    myUserBeanManager.storeUserInfoAndNotity(userInfo);

                                } else if (baseDto.getStatusCode().equals("-1")) {
                                    CheckError(baseDto);
                                } else if (baseDto.getStatusCode().equals("1")) {

                                } else {}
                            }
                        });
    }

    // 余额退款
    public final void balanceRefund() {
        // Sends refund type "1" for the caller's phone number. Every reply handled below ends with
        // a fresh getAccountInfo so the frozen and normal balances redraw.
        Map<String, Object> params = new HashMap<>();
        params.put("mobilenum", phoneNumber);
        params.put("type", "1"); // 退款类型，1为余额退款

        requestViewModel
                .balanceRefund(params)
                .observe(
                        this,
                        new Observer<BaseDto<Object>>() {
                            @Override
                            public void onChanged(BaseDto<Object> baseDto) {
                                if (baseDto.getStatusCode().equals("0")) {
                                    BalanceRefundDataResponse dataResponse =
                                            (BalanceRefundDataResponse) baseDto.getData();
                                    // State "1" shows the server message, and closing that message
                                    // refreshes the balances.
                                    if (dataResponse.getState().equals("1")) {

                                        DialogHelp.getMessageOkDialog(
                                                        RechargeActivity.this,
                                                        "提示",
                                                        dataResponse.getMsg(),
                                                        new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(
                                                                    DialogInterface dialog,
                                                                    int which) {
                                                                getAccountInfo();
                                                            }
                                                        })
                                                .show();

                                    } else {
                                        String jsbx = "";
                                        if (!StringUtils.isEmpty(jsbx)) {
                                            TipReminderDialog.Builder builder =
                                                    new TipReminderDialog.Builder(
                                                            RechargeActivity.this);
                                            builder.setTitle("余额退款失败")
                                                    .setConfirm("前往小程序")
                                                    .setCancel("取消")
                                                    .setContent(
                                                            getString(
                                                                    R.string.string_yetk))
                                                    .setOnClickListener(
                                                            new TipReminderDialog.Builder
                                                                    .onClickListener() {
                                                                @Override
                                                                public void Agree() {
                                                                    if (StaticUtils
                                                                            .isWXAppInstalledAndSupported(
                                                                                    RechargeActivity
                                                                                            .this)) {

                                                                        gotoWxLaunchMiniProgram(
                                                                                "pages/wallet/wallet",
                                                                                "");
                                                                    } else {
                                                                        new TipsDialog.Builder(
                                                                                        RechargeActivity
                                                                                                .this)
                                                                                .setIcon(
                                                                                        R.drawable
                                                                                                .tips_warning_ic)
                                                                                .setMessage(
                                                                                        "您微信未安装，无法跳转小程序!")
                                                                                .show();
                                                                    }
                                                                }

                                                                @Override
                                                                public void DisAgree() {
                                                                    getAccountInfo();
                                                                }
                                                            });

                                            builder.show();

                                        } else {
                                            DialogHelp.getMessageOkDialog(
                                                            RechargeActivity.this,
                                                            "提示",
                                                            dataResponse.getMsg(),
                                                            new DialogInterface.OnClickListener() {
                                                                @Override
                                                                public void onClick(
                                                                        DialogInterface dialog,
                                                                        int which) {
                                                                    getAccountInfo();
                                                                }
                                                            })
                                                    .show();
                                        }
                                    }

                                } else if (baseDto.getStatusCode().equals("-1")) {
                                    // Status "-1" refreshes the account here instead of calling
                                    // CheckError.
                                    getAccountInfo();
                                } else if (baseDto.getStatusCode().equals("1")) {
                                } else {
                                    // 其他错误
                                }
                            }
                        });
    }

    // 我要充值
    public void payPost() {
        // Starts an order for regMoney on the current paymode with pay_channel "1"; the wait
        // dialog stays until a later step closes it.
        showWaitDialog("支付请求中,请稍候...");

        // Both are reset before the request, so a paid flag or serial from an earlier order cannot
        // stop or misdirect the polling for this one.
        is_pay = "0";
        lsh_PayPark = "";

        Map<String, Object> params = new HashMap<>();
        params.put("mobilenum", phoneNumber);
        params.put("total_fee", "" + regMoney);
        params.put("paymode", paymode); // 微信:2，支付宝：3，农行：4, 银联：5
        params.put("pay_channel", "1");
        // payment mirrors regMoney, so the next setSelectPayMode pass shows this amount on the
        // channel items.
        payment = regMoney;
        requestViewModel
                .toRecharge(params)
                .observe(
                        this,
                        new Observer<BaseDto<Object>>() {
                            @Override
                            public void onChanged(BaseDto<Object> baseDto) {
                                if (baseDto.getStatusCode().equals("0")) {

                                    PayResponse payResponse = (PayResponse) baseDto.getData();

                                    // The inherited lsh keeps this order's serial; getPayStatue
                                    // sets it to null once any status reply arrives.
                                    lsh = payResponse.getLsh();

                                    // Modes "3" and "13" pass the serial, the decimal amount and
                                    // the app id, key, notify address and subject returned by the
                                    // server to npayV2, with a fixed description and attach text.
                                    if (paymode.equals("3") || paymode.equals("13")) {
                                        String out_trade_no = payResponse.getLsh();
                                        String amount = String.valueOf(czMoney);

                                        String appId = payResponse.getAppId();
                                        String privateKey = payResponse.getPrivateKey();
                                        String notify = payResponse.getNotifyUrl();
                                        String subject = payResponse.getBody();
                                        String product_description = "充值-钱包充值";
                                        String attachData = "充值-钱包充值";

                                        npayV2(
                                                attachData,
                                                product_description,
                                                out_trade_no,
                                                amount,
                                                appId,
                                                privateKey,
                                                notify,
                                                subject);

                                    } else if (paymode.equals("2") || paymode.equals("12")) {
                                        // Every field except appId comes signed from the server.
                                        // "Sign=WXPay" is the fixed package value that the WeChat
                                        // app-pay request expects.
                                        Constants.WXPAY_TYPE = 3; // 微信充值支付
                                        PayReq request = new PayReq();
                                        request.appId = "YOUR_WECHAT_APP_ID";
                                        request.nonceStr = payResponse.getNoncestr();
                                        request.partnerId = payResponse.getPartnerId();
                                        request.prepayId = payResponse.getPrepayid();
                                        request.packageValue = "Sign=WXPay";
                                        request.timeStamp = payResponse.getTimestamp();
                                        request.sign = payResponse.getSign();

                                        api.sendReq(request);

                                    } else if (paymode.equals("5")) {

                                        // Mode "5" is paid with the server's tn. Other modes, such
                                        // as "4", have no follow-up step here.
                                        startUnionpay(payResponse.getTn());
                                    }

                                } else if (baseDto.getStatusCode().equals("-1")) {
                                    CheckError(baseDto);
                                } else if (baseDto.getStatusCode().equals("1")) {
                                } else {
                                    // 其他错误
                                }
                            }
                        });
    }

    // 获取支付结果
    public final void getPayStatue(String lsh) {
        // Sends the phone number, the current paymode and the given serial. The reply decides
        // which dialog is shown and triggers a balance refresh.
        Map<String, Object> params = new HashMap<>();
        params.put("mobilenum", phoneNumber);
        params.put("paymode", paymode);
        params.put("lsh", lsh);

        requestViewModel
                .getPayStatue(params)
                .observe(
                        this,
                        new Observer<BaseDto<Object>>() {
                            @Override
                            public void onChanged(BaseDto<Object> baseDto) {
                                // The inherited serial is dropped on any reply, success or not.
                                RechargeActivity.this.lsh = null;
                                if (baseDto.getStatusCode().equals("0")) {
                                    GetPayStatueResponse payStatueResponse =
                                            (GetPayStatueResponse) baseDto.getData();

                                    lsh_PayPark = "";

                                    if (payStatueResponse != null) {
                                        // is_pay takes the server value, and balances refresh
                                        // whatever the outcome. "1" shows success and anything
                                        // else shows failure. A null payload leaves is_pay
                                        // unchanged and shows no dialog.
                                        is_pay = payStatueResponse.getIs_pay();
                                        getAccountInfo();

                                        if (is_pay.equals("1")) {
                                            new TipsDialog.Builder(RechargeActivity.this)
                                                    .setIcon(R.drawable.tips_finish_ic)
                                                    .setMessage("充值成功!")
                                                    .show();

                                            // The tiers are reloaded only when the activity layout
                                            // is visible, because a paid order lowers the
                                            // remaining bonus quota.
                                            if (binding.llHasactivityTop.getVisibility()
                                                    == View.VISIBLE) {
                                                getActivityNow();
                                            }

                                        } else {
                                            new TipsDialog.Builder(RechargeActivity.this)
                                                    .setIcon(R.drawable.tips_error_ic)
                                                    .setMessage("支付失败，请您重新支付!")
                                                    .show();
                                        }
                                    }

                                } else if (baseDto.getStatusCode().equals("-1")) {
                                    CheckError(baseDto);
                                } else if (baseDto.getStatusCode().equals("-99")) {
                                } else {
                                    // 其他错误
                                }
                            }
                        });
    }

    // 获取当前活动
    public final void getActivityNow() {
        // Asks for activity type "8". Depending on the reply, it either loads the bonus tiers or
        // switches to the fixed tiles.
        Map<String, Object> params = new HashMap<>();
        params.put("mobilenum", phoneNumber);
        params.put("activity_type", "8"); // 活动类型

        requestViewModel
                .getActivityNow(params)
                .observe(
                        this,
                        new Observer<BaseDto<Object>>() {
                            @Override
                            public void onChanged(BaseDto<Object> baseDto) {
                                if (baseDto.getStatusCode().equals("0")) {
                                    GetActivityResponse dataResponse =
                                            (GetActivityResponse) baseDto.getData();
                                    // In effect this needs a nonzero activityid and a non-empty
                                    // is_join other than "0". For example, id 7 with is_join "1"
                                    // loads the tiers, while is_join "0" or an empty is_join shows
                                    // the fixed tiles.
                                    if (dataResponse.getActivityid() != 0
                                            && (StringUtils.isEmpty(dataResponse.getIs_join())
                                                    || !dataResponse.getIs_join()
                                                            .equals("0"))
                                            && !StringUtils.isEmpty(dataResponse.getIs_join())) {

                                        activityid = dataResponse.getActivityid();
                                        binding.ivRechargeFl.setVisibility(View.VISIBLE);

                                        // 获取活动
                                        getActivityInfo_2();

                                    } else {
                                        // 未参加活动
                                        binding.ivRechargeFl.setVisibility(View.GONE);
                                        setCzMoneyView(false);
                                    }
                                } else if (baseDto.getStatusCode().equals("-1")) {
                                    CheckError(baseDto);
                                } else if (baseDto.getStatusCode().equals("-99")) {
                                } else {
                                    // 其他错误
                                }
                            }
                        });
    }

    // 获取活动充值信息
    public final void getActivityInfo_2() {
        // Loads the tiers for activityid. Every failure status also switches the page to the fixed
        // tiles, so the grid is never left showing stale data after an error.
        Map<String, Object> params = new HashMap<>();
        params.put("mobilenum", phoneNumber);
        params.put("activityid", activityid);
        requestViewModel
                .getActivityInfo(params)
                .observe(
                        this,
                        new Observer<BaseDto<Object>>() {
                            @Override
                            public void onChanged(BaseDto<Object> baseDto) {
                                if (baseDto.getStatusCode().equals("0")) {
                                    // The shared list is emptied before parsing, even when the
                                    // reply turns out to hold no tiers.
                                    amountInfos.clear();
                                    ActivityInfoResponse m =
                                            (ActivityInfoResponse) baseDto.getData();
                                    if (m != null
                                            && !StringUtils.isEmpty(
                                                    m.getActivity_recharge_list())) {
                                        // A null remaining quota is shown as 0 through
                                        // fen2yuanSecond.
                                        binding.tvPaymenttotalLimit.setText(
                                                "优惠剩余充值额度:"
                                                        + StringUtils.fen2yuanSecond(
                                                                (m.getPayment_total_remain()
                                                                                == null
                                                                        ? 0
                                                                        : m
                                                                                .getPayment_total_remain()
                                                                                .intValue()))
                                                        + "元");

                                        if (m.getActivity_recharge_list().size() > 0) {
                                            for (int i = 0;
                                                    i < m.getActivity_recharge_list().size();
                                                    i++) {
                                                AmountInfo amountInfo =
                                                        m.getActivity_recharge_list().get(i);
                                                amountInfo.setSelect(false);
                                                // Every tier starts unselected. With a remaining
                                                // quota present and at least 0, only tiers whose
                                                // is_join is "1" are enabled; with a null or
                                                // negative quota, every tier is enabled.
                                                if (m.getPayment_total_remain() != null
                                                        && m.getPayment_total_remain()
                                                                        .intValue()
                                                                >= 0) {
                                                    if (!StringUtils.isEmpty(
                                                            amountInfo.getIs_join())) {
                                                        if (amountInfo.getIs_join().equals("1")) {
                                                            amountInfo.setEnable(true);
                                                        } else {
                                                            amountInfo.setEnable(false);
                                                        }

                                                    } else {
                                                        amountInfo.setEnable(false);
                                                    }

                                                } else {
                                                    amountInfo.setEnable(true);
                                                }
                                                amountInfos.add(amountInfo);
                                            }
                                            setCzMoneyView(true);
                                        } else {
                                            setCzMoneyView(false);
                                        }

                                    } else {
                                        setCzMoneyView(false);
                                    }

                                } else if (baseDto.getStatusCode().equals("-1")) {
                                    // "-1" falls back to the fixed tiles before CheckError runs.
                                    setCzMoneyView(false);
                                    CheckError(baseDto);
                                } else if (baseDto.getStatusCode().equals("-99")) {
                                    setCzMoneyView(false);
                                } else {
                                    setCzMoneyView(false);

                                    // 其他错误
                                }
                            }
                        });
    }

    // 是否支持原路退款
    public final void isSupportOnlineRefund() {
        // Asks whether refunds can go back by the original route, and opens the matching refund
        // screen.
        Map<String, Object> params = new HashMap<>();
        params.put("mobilenum", phoneNumber);

        requestViewModel
                .isSupportOnlineRefund(params)
                .observe(
                        this,
                        new Observer<BaseDto<Object>>() {
                            @Override
                            public void onChanged(BaseDto<Object> baseDto) {
                                if (baseDto.getStatusCode().equals("0")) {
                                    RefundTypeResponse typeResponse =
                                            (RefundTypeResponse) baseDto.getData();
                                    // Only is_refund_online "1" opens the original-route screen; a
                                    // null response, a null field or any other value opens the
                                    // bank-card refund screen.
                                    if (typeResponse != null
                                            && typeResponse.getIs_refund_online() != null
                                            && typeResponse
                                                    .getIs_refund_online()
                                                    .equals("1")) {
                                        // 退款到原路

                                        RequestOriginalRoadRefundActivity.start(
                                                RechargeActivity.this);

                                    } else {
                                        // 退款到银行卡

                                        RequestRefundActivity.start(RechargeActivity.this);
                                    }

                                } else if (baseDto.getStatusCode().equals("-1")) {
                                    CheckError(baseDto);
                                } else if (baseDto.getStatusCode().equals("-99")) {
                                } else {
                                    // 其他错误
                                }
                            }
                        });
    }

    /**
     * Switches between two layouts that are never visible at the same time: the fixed six tiles
     * with the normal header, or the activity header with the tier grid. Showing the grid hands
     * the shared amountInfos list to the adapter, and getPayStatue reads the activity header's
     * visibility to decide whether to reload the tiers.
     */
    public final void setCzMoneyView(boolean hasActivity) {
        if (!hasActivity) {
            binding.rlNormalTop.setVisibility(View.VISIBLE);
            binding.llHasactivityTop.setVisibility(View.GONE);
            binding.rvCzmoney.setVisibility(View.GONE);
            binding.llRechargeOne.setVisibility(View.VISIBLE);
            binding.llRechargeTwo.setVisibility(View.VISIBLE);
        } else {
            binding.rlNormalTop.setVisibility(View.GONE);
            binding.llHasactivityTop.setVisibility(View.VISIBLE);
            binding.rvCzmoney.setVisibility(View.VISIBLE);
            binding.llRechargeOne.setVisibility(View.GONE);
            binding.llRechargeTwo.setVisibility(View.GONE);

            if (gridRechargeItemAdapter != null) {
                gridRechargeItemAdapter.setData(amountInfos);
            }
        }
    }
}
