/*
 * Builds a wallet top-up screen: a pay-mode list, six preset amount tiles and a free amount field
 * feed a recharge request, and the payment is then launched through the WeChat SDK or through
 * npayV2. The pay modes come from JSON cached in MMKV, with a built-in default list as fallback.
 * initData resolves the phone number, cxtype, optunitid and regioncode that the request methods
 * later read, while initView and setListener build the UI; onNewIntent repeats all three so a
 * result delivered by a new intent is handled. Wallet refresh goes through event 356, which
 * onEventComming answers by calling getWallet.
 */
package com.zenvetia.xdpark.ui.activity.charge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.droidlover.xrecyclerview.RecyclerItemCallback;

import com.example.caller.BankABCCaller;
import com.google.common.reflect.TypeToken;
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
import com.zenvetia.xdpark.common.Dictionary;
import com.zenvetia.xdpark.common.Global;
import com.zenvetia.xdpark.databinding.ActivityChargeRechargeBinding;
import com.zenvetia.xdpark.databinding.ItemPaymodeBinding;
import com.zenvetia.xdpark.manager.MyUserBeanManager;
import com.zenvetia.xdpark.model.AppPayInfo;
import com.zenvetia.xdpark.model.GetWalletResponse;
import com.zenvetia.xdpark.model.PayMethodItem;
import com.zenvetia.xdpark.model.UserBean;
import com.zenvetia.xdpark.net.bean.BalanceRefundDataResponse;
import com.zenvetia.xdpark.net.bean.GetPayStatueResponse;
import com.zenvetia.xdpark.net.bean.PayResponse;
import com.zenvetia.xdpark.ui.adapter.car.PayModeAdapter;
import com.zenvetia.xdpark.ui.dialog.TipReminderDialog;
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Takes part in user-state callbacks: initData registers this instance with the user manager, and
 * onDestroy unregisters it.
 */
public class ChargeRechargeActivity extends PayBaseActivity implements MyUserBeanManager.UserStateChangeListener {
    public RequestViewModel requestViewModel;
    public ActivityChargeRechargeBinding binding;
    public MyUserBeanManager myUserBeanManager;
    public UserBean userBean;
    public IWXAPI api;

    public static final String INTENT_KEY_CXTYPE = "cxtype";
    public static final String INTENT_KEY_OPTUNITID = "optunitid";

    public String phoneNumber; //  手机号码 身份认证
    /**
     * Amount parsed from the input field as a yuan double when recharge is tapped; payPost passes
     * it on as text, so 100 becomes "100.0".
     */
    public double czMoney;
    public String paymode; //支付方式
    /**
     * Integer form of the amount produced by StringUtils.yuan2fen; this is the value sent as
     * total_fee and copied into payment.
     */
    public int regMoney;

    /**
     * Set to "0" when payPost starts, set to "1" when initView sees a "resp" extra, and
     * overwritten by getPayStatue with the server's value.
     */
    public String is_pay; //支付结果 1成功 0失败
    public String lsh_PayPark; // 支付结果返回
    public int activityid = 0; // 活动ID
    public int optunitid; //停车场ID
    public String regioncode; //区域编码

    // 查询类型
    public int cxtype;

    public List<PayMethodItem> payMethodItemList;
    public PayModeAdapter payModeAdapter;

    /**
     * Puts cxtype and optunitid into extras that initData and onNewIntent read back under the same
     * keys.
     */
    public static void start(Context context, @Nullable int cxtype, @Nullable int optunitid) {
        Intent intent = new Intent(context, ChargeRechargeActivity.class);
        intent.putExtra(INTENT_KEY_CXTYPE, cxtype);
        intent.putExtra(INTENT_KEY_OPTUNITID, optunitid);
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK, or Android refuses the start.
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
    public BaseViewModel initViewModel() {
        // Keeps the typed RequestViewModel in a field so payPost, getPayStatue and balanceRefund
        // can call its request methods directly.
        requestViewModel = getBaseViewModel(RequestViewModel.class, new RequestViewModel(getApplication()));
        return requestViewModel;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_charge_recharge;
    }

    @Override
    public void initView() {
        // binding is replaced on every call, and onNewIntent calls this again, so later code
        // always works on the newest layout.
        binding = setContentViewByDb();
        initToolbar(binding.toolbar, "充电钱包");
        // A non-empty "resp" extra is taken as a finished payment: the input is cleared and event
        // 356 is posted, which makes onEventComming refresh the wallet.
        String resultInfo = getString("resp");// 结果
        if (resultInfo != null && !resultInfo.isEmpty()) {
            is_pay = "1";
            binding.etRechargeMoney.setText("");
            BusFactory.getBus().post(new EventCenter<>(356));
        }
        // The button stays disabled until the amount watcher in setListener sees non-empty text.
        binding.btnRecharge.setEnabled(false);
        binding.rvPay.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        binding.rvPay.setLayoutManager(layoutManager);
        binding.rvPay.setNestedScrollingEnabled(false);
        payModeAdapter = new PayModeAdapter(this);
        payModeAdapter.setRecItemClick(new RecyclerItemCallback<PayMethodItem, SimpleRecBindingViewHolder<ItemPaymodeBinding>>() {
            @Override
            public void onItemClick(int position, PayMethodItem model, int tag, SimpleRecBindingViewHolder<ItemPaymodeBinding> holder) {
                super.onItemClick(position, model, tag, holder);
                // Only clicks reported with tag 1 change the pay mode; other tags fall through
                // after the base callback.
                if (tag == 1) {
                    paymode = model.getPaymode();
                    setSelectPayMode(paymode, userBean);
                }
            }
        });
        payMethodItemList = new ArrayList<>();
        // The cached JSON is copied into Global before parsing, so other readers of Global see the
        // same text this screen used.
        Global.sys_app_pay_text_json = MMKVUtils.getString("sys_app_pay_text_json", "");
        if (!StringUtils.isEmpty(Global.sys_app_pay_text_json)) {
            List<AppPayInfo> payInfoList = JsonUtil.json2Any(Global.sys_app_pay_text_json, new TypeToken<List<AppPayInfo>>() {
            }.getType());
            if (!StringUtils.isEmpty(payInfoList)) {
                List<AppPayInfo> newPayInfoList = new ArrayList<>();
                Global.extra_pay_ysfzf = MMKVUtils.getString("extra_pay_ysfzf", "0");
                // Unless the extra_pay_ysfzf flag is exactly "1", every entry with paymode "5" is
                // dropped; with the flag set, all entries are kept.
                if (!Global.extra_pay_ysfzf.equals("1")) {
                    //如果支付通道类型不可以，直接过滤掉云闪付，满足的直接添加
                    for (AppPayInfo appPayInfo : payInfoList) {
                        if (!appPayInfo.getPaymode().equals("5")) {
                            newPayInfoList.add(appPayInfo);
                        }
                    }
                } else {
                    newPayInfoList.addAll(payInfoList);
                }
                // The sort uses AppPayInfo's own ordering, and item 0 of the sorted list drives
                // the default selection below.
                Collections.sort(newPayInfoList);
                for (AppPayInfo appPayInfo : newPayInfoList) {
                    PayMethodItem payMethodItem = new PayMethodItem();
                    payMethodItem.setPayname(appPayInfo.getDesc());
                    payMethodItem.setPaymode(appPayInfo.getPaymode());
                    payMethodItem.setPay_describe(appPayInfo.getText());
                    payMethodItemList.add(payMethodItem);
                }
            } else {
                // Both a missing cache and a parsed list that StringUtils reports as empty fall
                // back to the built-in modes.
                setDefaultPayMode();
            }
        } else {
            setDefaultPayMode();
        }
        payModeAdapter.setData(payMethodItemList);
        binding.rvPay.setAdapter(payModeAdapter);
        //设置默认微信
        if (!StringUtils.isEmpty(payMethodItemList)) {
            if (payMethodItemList.get(0).getPaymode().equals("2")) {
                if (StaticUtils.isWXAppInstalledAndSupported(ChargeRechargeActivity.this) || payMethodItemList.size() < 2) {
                    paymode = "2";
                } else {
                    //如果没安装微信，走默认下一个
                    paymode = payMethodItemList.get(1).getPaymode();
                }
            } else {
                paymode = payMethodItemList.get(0).getPaymode();
            }
        } else {
            if (StaticUtils.isWXAppInstalledAndSupported(ChargeRechargeActivity.this)) {
                paymode = "2";
            } else {
                paymode = "3";
            }
        }
        setSelectPayMode(paymode, userBean);
    }

    /**
     * Appends to payMethodItemList, so it must run after the list is created; modes "2" and "3"
     * are always added, and "5" is added only when extra_pay_ysfzf is "1".
     */
    public final void setDefaultPayMode() {
        PayMethodItem weixin = new PayMethodItem();
        weixin.setPaymode("2");
        payMethodItemList.add(weixin);

        PayMethodItem bank = new PayMethodItem();
        bank.setPaymode("3");
        payMethodItemList.add(bank);

        Global.extra_pay_ysfzf = MMKVUtils.getString("extra_pay_ysfzf", "0");
        if (Global.extra_pay_ysfzf.equals("1")) {
            PayMethodItem yunshanfu = new PayMethodItem();
            yunshanfu.setPaymode("5");
            payMethodItemList.add(yunshanfu);
        }
    }

    /**
     * Refreshes every adapter item with the user's balance and the payment and payment_discount
     * values inherited from the base class, then marks the item whose paymode matches. No item is
     * marked when nothing matches. user_bean must not be null whenever the adapter has items.
     */
    public final void setSelectPayMode(String paymode, UserBean user_bean) {
        if (payModeAdapter == null) {
            return;
        }
        if (!StringUtils.isEmpty(payModeAdapter.getDataSource())) {
            List<PayMethodItem> payMethodItemList = payModeAdapter.getDataSource();
            for (PayMethodItem payMethodItem : payMethodItemList) {
                payMethodItem.setSys_balance(user_bean.getSum_sys_balance());
                payMethodItem.setPayment_discount(payment_discount);
                payMethodItem.setPayment(payment);
                // Selection is recomputed for all items on each call, so at most one item per
                // distinct paymode shows as selected.
                payMethodItem.setIs_selectpos(payMethodItem.getPaymode().equals(paymode));
            }
            payModeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Fields set here are read later by getWallet, payPost, getPayStatue and balanceRefund;
        // none of those methods looks them up again.
        phoneNumber = getUserMobile();
        frompage = 2;
        api = WXAPIFactory.createWXAPI(this, null);
        api.registerApp("YOUR_WECHAT_APP_ID");
        myUserBeanManager = XdParkApp.getInstance().getMyUserBeanManager();
        userBean = myUserBeanManager.getInstance();
        // Paired with removeUserStateChangeListener in onDestroy, which drops this activity's
        // listener registration.
        myUserBeanManager.addOnUserStateChangeListener(this);
        cxtype = getInt(INTENT_KEY_CXTYPE, 1);
        if (cxtype == 2) {
            // An intent without the extra gives -1 here, because no fallback to the MMKV value is
            // applied for cxtype 2.
            optunitid = getInt(INTENT_KEY_OPTUNITID, -1);
        } else {
            optunitid = MMKVUtils.getInt("optunitid", Global.Optunitid);
        }
        Global.mLocDistrict = MMKVUtils.getString("locDistrict", Constants.DEFAULT_CITY);
        // Maps the stored district name to an index in AREA_CODES; the area code at that index
        // becomes regioncode.
        regioncode = Dictionary.AREA_CODES[Dictionary.getAreaNameIndex(Global.mLocDistrict)];
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, getIntent would still return the first intent, and the getInt calls
        // below would read stale extras.
        setIntent(intent);
        phoneNumber = getUserMobile();
        frompage = 2;
        api = WXAPIFactory.createWXAPI(this, null);
        api.registerApp("YOUR_WECHAT_APP_ID");
        // Unlike initData, the defaults are the current field values, so a new intent without
        // extras keeps the previous cxtype and optunitid.
        cxtype = getInt(INTENT_KEY_CXTYPE, cxtype);
        if (cxtype == 2) {
            optunitid = getInt(INTENT_KEY_OPTUNITID, optunitid);
        } else {
            optunitid = MMKVUtils.getInt("optunitid", Global.Optunitid);
        }
        Global.mLocDistrict = MMKVUtils.getString("locDistrict", Constants.DEFAULT_CITY);
        regioncode = Dictionary.AREA_CODES[Dictionary.getAreaNameIndex(Global.mLocDistrict)];
        //按新的intent重建页面，并处理支付结果
        initView();
        setListener();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the registration made in initData; myUserBeanManager must already be set, so
        // this relies on initData having run.
        myUserBeanManager.removeUserStateChangeListener(this);
    }

    @Override
    public void setListener() {
        // Normalises typed text while keeping the preset tiles and the summary label in step with
        // it. Calling setText inside afterTextChanged runs this watcher again with the new text,
        // so each rewrite below finishes in that second pass.
        binding.etRechargeMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                // Empty text resets every tile, disables the button and shows ￥0.00.
                if (str == null || str.isEmpty()) {
                    binding.btnRecharge.setEnabled(false);
                    clearSelection();
                    clearTextColor();
                    binding.tvSelectMoney.setText("￥0.00");
                } else {
                    binding.btnRecharge.setEnabled(true);
                    // Strips a leading zero unless a decimal point follows it: "05" becomes "5",
                    // while "0.5" is left alone.
                    if (s.length() > 1 && str.startsWith("0") && !str.startsWith("0.")) {
                        binding.etRechargeMoney.setText(str.substring(1));
                        binding.etRechargeMoney.setSelection(binding.etRechargeMoney.getText().length());
                    } else if (str.startsWith(".")) {
                        binding.etRechargeMoney.setText("0" + str);
                        binding.etRechargeMoney.setSelection(binding.etRechargeMoney.getText().length());
                    } else {
                        // The pattern accepts only whole numbers 0 to 99 and exactly 1000.
                        // Anything else is parsed as a double: "250" passes unchanged, while
                        // "1500" is rewritten to "1000" and this pass returns.
                        Pattern p_decimal = Pattern.compile("^(1000|[1-9]\\d|\\d)$");
                        Matcher matcher_decimal = p_decimal.matcher(s.toString());
                        if (matcher_decimal.find() || "".equals(str)) {
                            binding.etRechargeMoney.setSelection(binding.etRechargeMoney.getText().length());
                        } else {
                            double d = Double.parseDouble(str);
                            if (d > 1000) {
                                binding.etRechargeMoney.setText("1000");
                                binding.etRechargeMoney.setSelection(binding.etRechargeMoney.getText().length());
                                return;
                            } else if (d < 0) {
                                binding.etRechargeMoney.setText("0");
                                binding.etRechargeMoney.setSelection(binding.etRechargeMoney.getText().length());
                                return;
                            }
                        }
                        // Compares the text with each preset label after trimming and removing the
                        // 元 suffix. The matching tile, if any, is selected; otherwise all tiles
                        // are cleared.
                        if (!str.equals(binding.tvRechargeMoney1.getText().toString().trim().replace("元", ""))
                                && !str.equals(binding.tvRechargeMoney2.getText().toString().trim().replace("元", ""))
                                && !str.equals(binding.tvRechargeMoney3.getText().toString().trim().replace("元", ""))
                                && !str.equals(binding.tvRechargeMoney4.getText().toString().trim().replace("元", ""))
                                && !str.equals(binding.tvRechargeMoney5.getText().toString().trim().replace("元", ""))
                                && !str.equals(binding.tvRechargeMoney6.getText().toString().trim().replace("元", ""))) {
                            clearSelection();
                            clearTextColor();
                        } else {
                            if (str.equals(binding.tvRechargeMoney1.getText().toString().trim().replace("元", ""))) {
                                clearSelection();
                                clearTextColor();
                                binding.llRecharge1.setSelected(true);
                            } else if (str.equals(binding.tvRechargeMoney2.getText().toString().trim().replace("元", ""))) {
                                clearSelection();
                                clearTextColor();
                                binding.llRecharge2.setSelected(true);
                            } else if (str.equals(binding.tvRechargeMoney3.getText().toString().trim().replace("元", ""))) {
                                clearSelection();
                                clearTextColor();
                                binding.llRecharge3.setSelected(true);
                            } else if (str.equals(binding.tvRechargeMoney4.getText().toString().trim().replace("元", ""))) {
                                clearSelection();
                                clearTextColor();
                                binding.llRecharge4.setSelected(true);
                            } else if (str.equals(binding.tvRechargeMoney5.getText().toString().trim().replace("元", ""))) {
                                clearSelection();
                                clearTextColor();
                                binding.llRecharge5.setSelected(true);
                            } else if (str.equals(binding.tvRechargeMoney6.getText().toString().trim().replace("元", ""))) {
                                clearSelection();
                                clearTextColor();
                                binding.llRecharge6.setSelected(true);
                            }
                        }
                        // The summary shows the text as typed, so "12" appears as ￥12, without the
                        // .00 that a tile click adds.
                        binding.tvSelectMoney.setText("￥" + str);
                    }
                }
            }
        });
        // Registers one click handler for the recharge button, the refund link and the six tiles;
        // RxViewClick dispatches on the view id.
        setRxViewClickListener(new int[]{R.id.btn_recharge, R.id.tv_refund, R.id.ll_recharge_1, R.id.ll_recharge_2, R.id.ll_recharge_3, R.id.ll_recharge_4, R.id.ll_recharge_5, R.id.ll_recharge_6});
    }

    @Override
    public void initFragmentData() {
        // do nothing
    }

    @Override
    public void RxViewClick(View v) {
        super.RxViewClick(v);
        // Checks run in order: empty input, then bank app availability for paymode "4", then a
        // zero amount. Only a non-zero amount reaches payPost.
        if (v.getId() == R.id.btn_recharge) {
            String str = binding.etRechargeMoney.getText().toString().trim();
            if (str == null || str.isEmpty()) {
                getUiDelegate().toastShort("请您输入金额，再充值！");
                binding.etRechargeMoney.requestFocus();
                return;
            }
            if (paymode.equals("4")) {
                boolean appAvailable = BankABCCaller.isBankABCAvaiable(ChargeRechargeActivity.this);
                if (!appAvailable) {
                    uiDelegate.toastShort("请安装农行掌银APP后支付，或者选择其他支付通道进行支付，谢谢！");
                    return;
                }
            }
            // Inputs such as "0" or "0.0" parse to zero and are rejected with a toast before any
            // request is sent.
            czMoney = Double.parseDouble(str);
            if (czMoney == 0) {
                getUiDelegate().toastShort("充值金额不能小于1元");
                binding.etRechargeMoney.setText("");
                binding.etRechargeMoney.requestFocus();
            } else {
                // regMoney must be set before payPost, because payPost reads it for total_fee and
                // payment.
                regMoney = Integer.parseInt(StringUtils.yuan2fen(str));
                payPost();
            }
        } else if (v.getId() == R.id.tv_refund) {
            goRefund();
        } else if (v.getId() == R.id.ll_recharge_1) {
            clearSelection();
            clearTextColor();
            binding.llRecharge1.setSelected(true);
            binding.tvRechargeMoney1.setTextColor(getResources().getColor(R.color.colorPrimary));
            binding.tvRechargeJf1.setTextColor(getResources().getColor(R.color.colorPrimary));
            // setText triggers the watcher synchronously, and the watcher writes ￥ plus the plain
            // number. The next line then overwrites the label with the .00 form, so this order
            // decides which text stays on screen.
            binding.etRechargeMoney.setText(binding.tvRechargeMoney1.getText().toString().trim().replace("元", ""));
            binding.etRechargeMoney.setSelection(binding.etRechargeMoney.getText().length());
            binding.tvSelectMoney.setText("￥" + binding.tvRechargeMoney1.getText().toString().trim().replace("元", "") + ".00");
        } else if (v.getId() == R.id.ll_recharge_2) {
            clearSelection();
            clearTextColor();
            binding.llRecharge2.setSelected(true);
            binding.tvRechargeMoney2.setTextColor(getResources().getColor(R.color.colorPrimary));
            binding.tvRechargeJf2.setTextColor(getResources().getColor(R.color.colorPrimary));
            binding.etRechargeMoney.setText(binding.tvRechargeMoney2.getText().toString().trim().replace("元", ""));
            binding.etRechargeMoney.setSelection(binding.etRechargeMoney.getText().length());
            binding.tvSelectMoney.setText("￥" + binding.tvRechargeMoney2.getText().toString().trim().replace("元", "") + ".00");
        } else if (v.getId() == R.id.ll_recharge_3) {
            clearSelection();
            clearTextColor();
            binding.llRecharge3.setSelected(true);
            binding.tvRechargeMoney3.setTextColor(getResources().getColor(R.color.colorPrimary));
            binding.tvRechargeJf3.setTextColor(getResources().getColor(R.color.colorPrimary));
            binding.etRechargeMoney.setText(binding.tvRechargeMoney3.getText().toString().trim().replace("元", ""));
            binding.etRechargeMoney.setSelection(binding.etRechargeMoney.getText().length());
            binding.tvSelectMoney.setText("￥" + binding.tvRechargeMoney3.getText().toString().trim().replace("元", "") + ".00");
        } else if (v.getId() == R.id.ll_recharge_4) {
            clearSelection();
            clearTextColor();
            binding.llRecharge4.setSelected(true);
            binding.tvRechargeMoney4.setTextColor(getResources().getColor(R.color.colorPrimary));
            binding.tvRechargeJf4.setTextColor(getResources().getColor(R.color.colorPrimary));
            binding.etRechargeMoney.setText(binding.tvRechargeMoney4.getText().toString().trim().replace("元", ""));
            binding.etRechargeMoney.setSelection(binding.etRechargeMoney.getText().length());
            binding.tvSelectMoney.setText("￥" + binding.tvRechargeMoney4.getText().toString().trim().replace("元", "") + ".00");
        } else if (v.getId() == R.id.ll_recharge_5) {
            clearSelection();
            clearTextColor();
            binding.llRecharge5.setSelected(true);
            binding.tvRechargeMoney5.setTextColor(getResources().getColor(R.color.colorPrimary));
            binding.tvRechargeJf5.setTextColor(getResources().getColor(R.color.colorPrimary));
            binding.etRechargeMoney.setText(binding.tvRechargeMoney5.getText().toString().trim().replace("元", ""));
            binding.etRechargeMoney.setSelection(binding.etRechargeMoney.getText().length());
            binding.tvSelectMoney.setText("￥" + binding.tvRechargeMoney5.getText().toString().trim().replace("元", "") + ".00");
        } else if (v.getId() == R.id.ll_recharge_6) {
            clearSelection();
            clearTextColor();
            binding.llRecharge6.setSelected(true);
            binding.tvRechargeMoney6.setTextColor(getResources().getColor(R.color.colorPrimary));
            binding.tvRechargeJf6.setTextColor(getResources().getColor(R.color.colorPrimary));
            binding.etRechargeMoney.setText(binding.tvRechargeMoney6.getText().toString().trim().replace("元", ""));
            binding.etRechargeMoney.setSelection(binding.etRechargeMoney.getText().length());
            binding.tvSelectMoney.setText("￥" + binding.tvRechargeMoney6.getText().toString().trim().replace("元", "") + ".00");
        }
    }

    /**
     * Deselects all six preset tiles; called before any single tile is marked.
     */
    public final void clearSelection() {
        binding.llRecharge1.setSelected(false);
        binding.llRecharge2.setSelected(false);
        binding.llRecharge3.setSelected(false);
        binding.llRecharge4.setSelected(false);
        binding.llRecharge5.setSelected(false);
        binding.llRecharge6.setSelected(false);
    }

    /**
     * Resets both the amount and points texts of all six tiles to the default day color.
     */
    public final void clearTextColor() {
        binding.tvRechargeMoney1.setTextColor(ContextCompat.getColor(this, R.color.textColorFirst_Day));
        binding.tvRechargeJf1.setTextColor(ContextCompat.getColor(this, R.color.textColorFirst_Day));
        binding.tvRechargeMoney2.setTextColor(ContextCompat.getColor(this, R.color.textColorFirst_Day));
        binding.tvRechargeJf2.setTextColor(ContextCompat.getColor(this, R.color.textColorFirst_Day));
        binding.tvRechargeMoney3.setTextColor(ContextCompat.getColor(this, R.color.textColorFirst_Day));
        binding.tvRechargeJf3.setTextColor(ContextCompat.getColor(this, R.color.textColorFirst_Day));
        binding.tvRechargeMoney4.setTextColor(ContextCompat.getColor(this, R.color.textColorFirst_Day));
        binding.tvRechargeJf4.setTextColor(ContextCompat.getColor(this, R.color.textColorFirst_Day));
        binding.tvRechargeMoney5.setTextColor(ContextCompat.getColor(this, R.color.textColorFirst_Day));
        binding.tvRechargeJf5.setTextColor(ContextCompat.getColor(this, R.color.textColorFirst_Day));
        binding.tvRechargeMoney6.setTextColor(ContextCompat.getColor(this, R.color.textColorFirst_Day));
        binding.tvRechargeJf6.setTextColor(ContextCompat.getColor(this, R.color.textColorFirst_Day));
    }

    /**
     * 所有余额退款
     */
    public final void goRefund() {
        // Both the summed balance and sys_balance must be positive; if either is zero or less,
        // only a toast appears and no request is sent.
        if (userBean.getSum_sys_balance() <= 0 || userBean.getSys_balance() <= 0) {
            getUiDelegate().toastShort("您的可退余额为0,无需退款!");
            return;
        }
        try {
            // 弹出框
            TipReminderDialog.Builder builder = new TipReminderDialog.Builder(this);
            // The dialog shows sys_balance converted by fen2yuan. Confirming shows a wait dialog
            // and calls balanceRefund; cancelling does nothing.
            builder.setTitle("提示").setConfirm("确定").setCancel("取消").setContent("您可退余额" + StringUtils.fen2yuan(userBean.getSys_balance()) + "元，确定余额退款?").setOnClickListener(new TipReminderDialog.Builder.onClickListener() {

                @Override
                public void Agree() {
                    showWaitDialog("正在退款中...");
                    balanceRefund();
                }

                @Override
                public void DisAgree() {
                    // do nothing
                }
            });
            builder.show();
        } catch (Exception e) {
            // do nothing
        }
    }

    /**
     * Converts the three wallet amounts with fen2yuan and writes the total, principal and gift
     * labels; a null response leaves the labels unchanged.
     */
    public final void bindData(GetWalletResponse response) {
        if (response == null) {
            return;
        }
        String yUserBalance = StringUtils.fen2yuan(response.getOptunitbalance());//余额
        String bank = StringUtils.fen2yuan(response.getOptunitbalance_self());
        String gift = StringUtils.fen2yuan(response.getOptunitbalance_give());
        binding.tvBalanceValue.setText(yUserBalance);
        binding.tvPrincipal.setText("本金:" + bank);
        binding.tvGiftAmount.setText("赠送:" + gift);
    }

    /**
     * Handles the event here first and then passes it to the base class; a null event only reaches
     * the base class.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter eventCenter) {
        if (eventCenter != null) {
            onEventComming(eventCenter);
        }
        super.onEventMainThread(eventCenter);
    }

    /**
     * 收到钱包刷新事件时重新获取钱包
     */
    public void onEventComming(EventCenter eventCenter) {
        // Only code 356 is acted on; every other code is ignored here.
        switch (eventCenter.getEventCode()) {
            case 356:
                getWallet();
                break;
        }
    }


    /**
     * 获取钱包（仅组装请求参数）
     */
    public final void getWallet() {
        // Builds the wallet query parameters from phoneNumber, cxtype, regioncode and optunitid as
        // set by initData or onNewIntent.
        Map<String, Object> map = new HashMap<>();
        map.put("mobilenum", phoneNumber);
        map.put("type", cxtype + "");
        map.put("regioncode", regioncode);
        map.put("optunitid", optunitid + "");
    }

    /**
     * 支付请求体
     */
    public void payPost() {
        // is_pay and lsh_PayPark are reset before the request, so values from an earlier attempt
        // are not carried over.
        showWaitDialog("支付请求中,请稍候...");
        is_pay = "0";
        lsh_PayPark = "";
        // This local regioncode hides the field and is recomputed from the current Global
        // district, which may differ from the value computed in initData.
        String regioncode = Dictionary.AREA_CODES[Dictionary.getAreaNameIndex(Global.mLocDistrict)];
        Map<String, Object> map = new HashMap<>();
        map.put("mobilenum", phoneNumber);
        // Stores the amount in the inherited payment field, which setSelectPayMode copies into
        // each pay item on its next call.
        payment = regMoney;
        map.put("total_fee", regMoney + "");
        map.put("paymode", paymode);
        map.put("pay_channel", "1");
        map.put("area_code", regioncode);


        requestViewModel.toRecharge(map).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> baseDto) {
                // Status "0" carries a PayResponse. The serial number is saved in the inherited
                // lsh field before the payment is launched.
                if (baseDto.getStatusCode().equals("0")) {
                    PayResponse response = (PayResponse) baseDto.getData();
                    lsh = response.getLsh();
                    // Modes "3" and "13" go to npayV2 with the yuan amount and the keys from the
                    // response; modes "2" and "12" build a WeChat PayReq; any other mode gets no
                    // launch.
                    if (paymode.equals("3") || paymode.equals("13")) {
                        String lsh = response.getLsh();
                        String money = czMoney + "";
                        String appid = response.getAppId();
                        String privateKey = response.getPrivateKey();
                        String notify_url = response.getNotifyUrl();
                        String subject = response.getBody();
                        npayV2("充值-钱包充值", "充值-钱包充值", lsh, money, appid, privateKey, notify_url, subject);
                    } else if (paymode.equals("2") || paymode.equals("12")) {
                        // Sets the global WXPAY_TYPE to 3 before the request is sent.
                        Constants.WXPAY_TYPE = 3;
                        PayReq request = new PayReq();
                        request.appId = "YOUR_WECHAT_APP_ID";
                        request.nonceStr = response.getNoncestr();
                        request.partnerId = response.getPartnerId();
                        request.prepayId = response.getPrepayid();
                        // The WeChat SDK expects the fixed package value "Sign=WXPay". The nonce,
                        // partner, prepay id, timestamp and sign are copied from the server
                        // response.
                        request.packageValue = "Sign=WXPay";
                        request.timeStamp = response.getTimestamp();
                        request.sign = response.getSign();
                        api.sendReq(request);
                    }
                } else if (baseDto.getStatusCode().equals("-1")) {
                    CheckError(baseDto);
                } else if (baseDto.getStatusCode().equals("1")) {
                }
            }
        });
    }

    /**
     * 微信支付，返回结果查询接口
     *
     * @param lsh
     */
    public final void getPayStatue(String lsh) {

        // Queries the status of the payment whose serial number is passed in, sending the current
        // phoneNumber and paymode with it.
        Map<String, Object> map = new HashMap<>();
        map.put("mobilenum", phoneNumber);
        map.put("paymode", paymode);
        map.put("lsh", lsh);
        requestViewModel.getPayStatue(map).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> baseDto) {
                // The saved serial number is cleared as soon as any response arrives, before the
                // status code is checked.
                ChargeRechargeActivity.this.lsh = null;
                if (baseDto.getStatusCode().equals("0")) {
                    GetPayStatueResponse response = (GetPayStatueResponse) baseDto.getData();
                    lsh_PayPark = "";
                    // With data present, is_pay takes the server value, the wallet is refreshed,
                    // and "1" shows the success dialog while any other value shows the failure
                    // dialog.
                    if (response != null) {
                        is_pay = response.getIs_pay();
                        getWallet();
                        if (is_pay.equals("1")) {
                            new TipsDialog.Builder(ChargeRechargeActivity.this).setIcon(R.drawable.tips_finish_ic).setMessage("充值成功!").show();
                        } else {
                            new TipsDialog.Builder(ChargeRechargeActivity.this).setIcon(R.drawable.tips_error_ic).setMessage("支付失败，请您重新支付!").show();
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
     * 余额退款接口
     */
    public final void balanceRefund() {
        // Requests a refund of the balance with type "1". State "1" shows success and refreshes
        // the wallet, and any other state goes to the failure handling.
        Map<String, Object> map = new HashMap<>();
        map.put("mobilenum", phoneNumber);
        map.put("type", "1");
        requestViewModel.balanceRefund(map).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> baseDto) {
                if (baseDto.getStatusCode().equals("0")) {
                    String state = ((BalanceRefundDataResponse) baseDto.getData()).getState();
                    if (state.equals("1")) {
                        new TipsDialog.Builder(ChargeRechargeActivity.this).setIcon(R.drawable.tips_finish_ic).setMessage("退款成功!").show();
                        getWallet();
                    } else {
                        String ytks_url = "";
                        if (StringUtils.isEmpty(ytks_url)) {
                            showTipDialog(2, "余额退款失败!");
                        } else {
                            TipReminderDialog.Builder builder = new TipReminderDialog.Builder(ChargeRechargeActivity.this);
                            builder.setTitle("余额退款失败").setConfirm("前往小程序").setCancel("取消").setContent(getString(R.string.string_yetk)).setOnClickListener(new TipReminderDialog.Builder.onClickListener() {
                                @Override
                                public void Agree() {
                                    gotoWxLaunchMiniProgram("packageA/pages/wallet/wallet", "");
                                }

                                @Override
                                public void DisAgree() {
                                    getWallet();
                                }
                            });
                            builder.show();
                        }
                    }
                } else if (baseDto.getStatusCode().equals("-1")) {
                    getWallet();
                } else if (baseDto.getStatusCode().equals("1")) {

                }
            }
        });
    }

    @Override
    public boolean setSwipeBackEnable() {
        // Returns false, which turns off the swipe-back gesture for this screen.
        return false;
    }

    @Override
    public void onUserStateChanged(UserBean loginUser) {

    }

    @Override
    public void tbLeftOnClick() {
        // do nothing
    }

    @Override
    public void tbRightOnClick() {
        // do nothing
    }

}
