/*
 * Shows the confirmation screen for a toll-station monthly pass order and collects payment for it.
 * Callers open it through start, which packs the order into Intent extras. getInitData unpacks
 * those extras, initViewData fills the order summary, and initPayView builds the selectable
 * payment methods from a JSON list cached in MMKV or from a built-in fallback. Tapping pay sends a
 * prepay request and hands the result to WeChat, Alipay, the bank app or UnionPay, keeping the
 * order serial in lsh_PayPark. A stored serial later triggers a delayed status query, and a
 * confirmed payment shows a dialog whose confirm button returns RESULT_OK.
 */
package com.zenvetia.xdpark.ui.activity.tollIntegration;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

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
import com.zenvetia.lib_common.base.adapter.SimpleRecBindingViewHolder;
import com.zenvetia.lib_common.event.EventCenter;
import com.zenvetia.lib_common.utils.DateUtils;
import com.zenvetia.lib_common.utils.JsonUtil;
import com.zenvetia.lib_common.utils.MMKVUtils;
import com.zenvetia.lib_common.utils.StringUtils;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.common.Constants;
import com.zenvetia.xdpark.common.Global;
import com.zenvetia.xdpark.databinding.ActivityTollIntegrationPayBinding;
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

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 支付确认订单
 */
public class TollIntegrationPayActivity extends PayBaseActivity {

    /**
     * Intent extra keys shared by start, which writes them, and getInitData, which reads them
     * back; each pair must use the same constant.
     */
    public static final String INTENT_KEY_IN_FROM = "from";
    public static final String INTENT_KEY_IN_TOTALFEE = "totalfee";
    public static final String INTENT_KEY_IN_PARKPOINTIDMULTI = "parkpointid_multi";
    public static final String INTENT_KEY_IN_PARKPOTVIP = "parkpotvip";
    public static final String INTENT_KEY_IN_ISAUDIT = "is_audit";
    public static final String INTENT_KEY_IN_PARKPOTIDMULTI = "parkpotid_multi";
    public static final String INTENT_KEY_IN_HPHM = "hphm";
    public static final String INTENT_KEY_IN_HPZL = "hpzl";
    public static final String INTENT_KEY_IN_VIPSTARTDATESTR = "vipstartdatestr";
    public static final String INTENT_KEY_IN_VIPENDDATESTR = "vipenddatestr";
    public static final String INTENT_KEY_ISPARKPOT = "isParkpot";//是否是按包位的

    public static final String INTENT_KEY_IN_IMGPATH = "imgpath";//图片路径
    public static final String INTENT_KEY_IN_CHECKVIP = "checkvip";//是否验证过包月
    public static final String INTENT_KEY_RULEID = "ruleid";//规则id
    public static final String INTENT_KEY_RULE_NAME = "rule_name";//规则名
    public static final String INTENT_KEY_IN_UNIT = "unit";//买的包月条目
    public static final String INTENT_KEY_IN_DAY = "day";//购买的条目数量

    /**
     * payModeAdapter is created in initPayView; until then setSelectPayMode returns without doing
     * anything.
     */
    public PayModeAdapter payModeAdapter;//支付方式适配器
    public List<PayMethodItem> payMethodItemList;//支付方式列表
    /**
     * Created and registered in getInitData, then used by toCardParkVipPrePay to send the WeChat
     * PayReq.
     */
    public IWXAPI api;//微信api

    public RequestViewModel requestViewModel;
    public ActivityTollIntegrationPayBinding binding;

    public String parkpotid_multi = ""; //车场ID
    public String parkpointid_multi = ""; //车场ID
    public String plate_no = ""; //车牌号
    public String plate_type = ""; //车牌类型
    public String valid_startdate = ""; //开始日期
    public String valid_enddate = ""; //结束日期
    public String rule_name = "";
    public int unit;
    public int day;

    /**
     * Serial of the order whose payment has been launched. A non-empty value makes onNormalResume
     * and onUnPayCallBack poll the status; it is set to "" on success and to null on a failed
     * status query, which stops that polling.
     */
    public String lsh_PayPark;//流水号
    public String paymode;
    public String is_renew;//是否续费

    /**
     * Stays false until a mode is picked by the user or by setDefaultPayView; refreshPayView
     * branches on it.
     */
    public boolean isSelectPayMode;//是否选择了支付方式
    public UserBean userBean;
    public String phoneNumber;//手机号码
    public int ruleid;//规则id
    public int optunitid;
    public boolean isParkpot = true;
    /**
     * Holds "1" once a payment is confirmed by event 10048, the WeChat "resp" value or
     * getPayStatue; any other value, including null, counts as unpaid.
     */
    public String is_pay = "0";//是否支付成功（0：未支付，1：已支付）

    /**
     * 跳转的方法
     */
    public static void start(BaseActivity activity, String parkpotid_multi, String parkpointid_multi,
                             String plate_no, String plate_type, String valid_startdate, String valid_enddate,
                             boolean isParkpot, int ruleid, String rule_name, int payment, int unit, int day, OnResultListener listener) {
        // Each extra is read back by getInitData under the same key; is_renew's key
        // INTENT_KEY_IN_FROM is not written here.
        Intent intent = new Intent(activity, TollIntegrationPayActivity.class);
        intent.putExtra(INTENT_KEY_IN_PARKPOTIDMULTI, parkpotid_multi);//车场ID
        intent.putExtra(INTENT_KEY_IN_PARKPOINTIDMULTI, parkpointid_multi);//车场ID
        intent.putExtra(INTENT_KEY_IN_HPHM, plate_no);//车牌号
        intent.putExtra(INTENT_KEY_IN_HPZL, plate_type);//车牌类型
        intent.putExtra(INTENT_KEY_IN_VIPSTARTDATESTR, valid_startdate);//开始日期
        intent.putExtra(INTENT_KEY_IN_VIPENDDATESTR, valid_enddate);//结束日期
        intent.putExtra(INTENT_KEY_ISPARKPOT, isParkpot);//是否按包位
        intent.putExtra(INTENT_KEY_RULEID, ruleid);
        intent.putExtra(INTENT_KEY_RULE_NAME, rule_name);
        intent.putExtra(INTENT_KEY_IN_TOTALFEE, payment);
        intent.putExtra(INTENT_KEY_IN_DAY, day);
        intent.putExtra(INTENT_KEY_IN_UNIT, unit);//包月条目：1：日，2：月，3年
        // Maps the closing result code to the listener: RESULT_OK, set by the success dialog,
        // calls onSucceed; -2 is ignored; any other code, including a plain back press, calls
        // onCancel.
        activity.startActivityForResult(intent, (resultCode, data) -> {
            if (listener == null) return;
            switch (resultCode) {
                case RESULT_OK:
                    listener.onSucceed();
                    break;
                case -2:
                    break;
                default:
                    listener.onCancel();
                    break;
            }
        });
    }

    @Override
    public BaseViewModel initViewModel() {
        // Kept in a field so the prepay and status requests can reach the same view model the base
        // class receives.
        requestViewModel = getBaseViewModel(RequestViewModel.class, new RequestViewModel(getApplication()));
        return requestViewModel;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_toll_integration_pay;
    }

    @Override
    public void initView() {
        // The binding must exist before anything below touches binding views, and initPayView must
        // run before refreshPayView, because setSelectPayMode does nothing while payModeAdapter is
        // null.
        binding = setContentViewByDb();
        initToolbar(binding.toolbar, "确认订单");
        // Reads the fields filled by getInitData, so the intent data must already be loaded at
        // this point.
        initViewData();
        //初始化支付方式
        initPayView();
        //刷新支付方式和金额
        refreshPayView(userBean);
        //微信支付成功回调处理
        wxPaySuccessCallback();
    }

    @Override
    public void onNormalResume() {
        // Coming back from an external payment app lands here; if an order was launched but is not
        // yet marked paid, its status is queried.
        super.onNormalResume();
        //支付未完成
        if (is_pay == null || is_pay.equals("0")) {
            //已发起支付时，主动刷新一次支付状态
            if (lsh_PayPark != null && !lsh_PayPark.isEmpty()) {
                waitPayResult();
            }
        }
    }

    @Override
    public void onUnPayCallBack(int prePayResult, String payString) {
        // Besides refreshing the method list, this runs the same pending-order check as
        // onNormalResume so an unfinished payment still gets its status checked.
        super.onUnPayCallBack(prePayResult, payString);
        //刷新支付方式和金额
        refreshPayView(userBean);
        //支付未完成
        if (is_pay == null || is_pay.equals("0")) {
            //已发起支付时，主动刷新一次支付状态
            if (lsh_PayPark != null && !lsh_PayPark.isEmpty()) {
                waitPayResult();
            }
        }
    }

    /**
     * 延时3秒去刷新一下支付结果
     */
    public final void waitPayResult() {
        //农行、微信、银联支付需要主动去刷新一次订单状态
        if (paymode.equals("4") || paymode.equals("2")
                || paymode.equals("12") || paymode.equals("5")) {
            // Only WeChat (2, 12), the bank app (4) and UnionPay (5) are polled; balance (1) and
            // Alipay (3, 13) fall through with no dialog and no query.
            showWaitDialog("正在支付，请稍候...");
            // The query runs 3000 ms later on the thread that created the Handler, giving the
            // server time to record the payment before getPayStatue asks for it.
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
        // Only loads the intent data here; the views are filled in initView.
        getInitData();
    }

    @Override
    public void initFragmentData() {

    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come before getInitData, which reads getIntent(); without it the old
        // order's extras would be read again.
        setIntent(intent);
        // The whole page is rebuilt for the new order: initView makes a new method list and
        // adapter and checks for a WeChat "resp" value.
        getInitData();
        //按新订单重建页面（支付方式、金额），并处理微信支付成功回调
        initView();
        // Click listeners are bound again because initView replaced the binding's state for the
        // new order.
        setListener();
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
    public boolean useEventBus() {
        return true;
    }

    /**
     * 无支付方式时设置默认选中支付
     */
    public final void setDefaultPayView() {
        // Set first so the refreshPayView call at the end takes the setSelectPayMode branch
        // instead of coming back here.
        isSelectPayMode = true;
        if (!StringUtils.isEmpty(payMethodItemList)) {
            // WeChat is preferred when it heads the list. For example, with the list [2, 3] and no
            // usable WeChat app, the second entry "3" is chosen; with only [2] it stays "2".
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
            //检查微信版本是否支持支付
            if (StaticUtils.isWXAppInstalledAndSupported(this)) {
                // With an empty method list the choice is WeChat when usable, otherwise mode 3.
                paymode = "2";
            } else {
                paymode = "3";
            }
        }
        // Because isSelectPayMode is now true, this call only marks the chosen item in the
        // adapter.
        refreshPayView(userBean);
    }

    /**
     * 初始化支付方式
     */
    public final void initPayView() {
        // The list wraps its content and has nested scrolling turned off, so all methods show
        // inside the enclosing page instead of scrolling on their own.
        binding.rvPay.setLayoutParams(new LinearLayout.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.rvPay.setLayoutManager(linearLayoutManager);
        binding.rvPay.setNestedScrollingEnabled(false);
        payModeAdapter = new PayModeAdapter(this);
        payModeAdapter.setRecItemClick(new RecyclerItemCallback<PayMethodItem, SimpleRecBindingViewHolder<ItemPaymodeBinding>>() {
            @Override
            public void onItemClick(int position, PayMethodItem model, int tag, SimpleRecBindingViewHolder<ItemPaymodeBinding> holder) {
                super.onItemClick(position, model, tag, holder);
                // Only clicks reported with tag 1 by the adapter change the selected mode.
                if (tag == 1) {
                    onPayClick(model.getPaymode());
                }
            }
        });
        // A fresh list on every call, so a rebuild from onNewIntent replaces the old entries
        // instead of adding to them.
        payMethodItemList = new ArrayList<>();
        // The cached JSON text is also copied into Global.sys_app_pay_text_json for other readers.
        Global.sys_app_pay_text_json = MMKVUtils.getString("sys_app_pay_text_json", "");//获取支付方式描述
        if (!StringUtils.isEmpty(Global.sys_app_pay_text_json)) {
            Type listType = new TypeToken<List<AppPayInfo>>() {
            }.getType();
            // Each parsed AppPayInfo becomes one PayMethodItem, with its desc as the name, its
            // paymode as the code and its text as the description.
            List<AppPayInfo> appPayInfoList = JsonUtil.json2Any(Global.sys_app_pay_text_json, listType);
            if (!StringUtils.isEmpty(appPayInfoList)) {
                List<AppPayInfo> newAppPayInfoList = new ArrayList<>();
                Global.extra_pay_ysfzf = MMKVUtils.getString("extra_pay_ysfzf", "0");//银联支付开关（1：开启，其它值：不开启）
                // UnionPay (mode 5) is kept only when the extra_pay_ysfzf switch is exactly "1";
                // the switch defaults to "0" when nothing is stored.
                if (!Global.extra_pay_ysfzf.equals("1")) {
                    for (AppPayInfo appPayInfo : appPayInfoList) {
                        if (!appPayInfo.getPaymode().equals("5")) {
                            newAppPayInfoList.add(appPayInfo);
                        }
                    }
                } else {
                    newAppPayInfoList.addAll(appPayInfoList);
                }
                // Sorted using AppPayInfo's own ordering, so the server-given order decides which
                // entry setDefaultPayView treats as first.
                Collections.sort(newAppPayInfoList);
                for (AppPayInfo appPayInfo : newAppPayInfoList) {
                    PayMethodItem payMethodItem = new PayMethodItem();
                    payMethodItem.setPayname(appPayInfo.getDesc());
                    payMethodItem.setPaymode(appPayInfo.getPaymode());
                    payMethodItem.setPay_describe(appPayInfo.getText());
                    payMethodItemList.add(payMethodItem);
                }
            } else {
                // An empty parsed list and a missing cache both fall back to the fixed set built
                // by setDefaultPayMode.
                setDefaultPayMode();
            }
        } else {
            setDefaultPayMode();
        }
        // The adapter is handed the same list object that setDefaultPayView and setYeBzMode read
        // by index.
        payModeAdapter.setData(payMethodItemList);
        binding.rvPay.setAdapter(payModeAdapter);
    }

    /**
     * Fallback methods with only a code set: WeChat "2", then "3", then UnionPay "5" when the
     * extra_pay_ysfzf switch is "1".
     */
    public final void setDefaultPayMode() {
        PayMethodItem payMethodItem1 = new PayMethodItem();
        payMethodItem1.setPaymode("2");
        payMethodItemList.add(payMethodItem1);
        PayMethodItem payMethodItem3 = new PayMethodItem();
        payMethodItem3.setPaymode("3");
        payMethodItemList.add(payMethodItem3);
        Global.extra_pay_ysfzf = MMKVUtils.getString("extra_pay_ysfzf", "0");//银联支付开关（1：开启，其它值：不开启）
        if (Global.extra_pay_ysfzf.equals("1")) {
            PayMethodItem payMethodItem5 = new PayMethodItem();
            payMethodItem5.setPaymode("5");
            payMethodItemList.add(payMethodItem5);
        }
    }

    /**
     * Called from initData and again from onNewIntent.
     */
    public final void getInitData() {
        phoneNumber = getUserMobile();
        // frompage is a PayBaseActivity field; 10 is the value this screen passes to the base
        // class.
        frompage = 10;
        // The same app id is used again for the PayReq in toCardParkVipPrePay, so the two must
        // stay the same.
        api = WXAPIFactory.createWXAPI(this, null);
        api.registerApp("YOUR_WX_APP_ID");
        // Extras are read only when the car park key is present; otherwise every field keeps its
        // current value, which is "" for the strings on first launch.
        if (getIntent() != null && getIntent().hasExtra(INTENT_KEY_IN_PARKPOTIDMULTI)) {
            parkpotid_multi = getIntent().getStringExtra(INTENT_KEY_IN_PARKPOTIDMULTI);//车场ID
            parkpointid_multi = getIntent().getStringExtra(INTENT_KEY_IN_PARKPOINTIDMULTI);//车场ID
            plate_no = getIntent().getStringExtra(INTENT_KEY_IN_HPHM);//车牌号
            plate_type = getIntent().getStringExtra(INTENT_KEY_IN_HPZL);//车牌类型
            valid_startdate = getIntent().getStringExtra(INTENT_KEY_IN_VIPSTARTDATESTR);//开始日期
            valid_enddate = getIntent().getStringExtra(INTENT_KEY_IN_VIPENDDATESTR);//结束日期
            isParkpot = getIntent().getBooleanExtra(INTENT_KEY_ISPARKPOT, false);
            payment = getIntent().getIntExtra(INTENT_KEY_IN_TOTALFEE, 0);
            is_renew = getIntent().getStringExtra(INTENT_KEY_IN_FROM);
            rule_name = getIntent().getStringExtra(INTENT_KEY_RULE_NAME);
            ruleid = getIntent().getIntExtra(INTENT_KEY_RULEID, 0);
            // A missing unit defaults to 2 (month), while missing ruleid, day and fee default to 0
            // and a missing isParkpot flag to false.
            unit = getIntent().getIntExtra(INTENT_KEY_IN_UNIT, 2);//是月租还是日租的条目单位，默认为月：1表示日，2表示月，3表示年
            day = getIntent().getIntExtra(INTENT_KEY_IN_DAY, 0);
        }
    }

    @Override
    public void setListener() {
        // All three views go through the base class's Rx click handling, which calls RxViewClick
        // below.
        setRxViewClickListener(new View[]{binding.tvAgree, binding.tvPayAmountFinally, binding.tvMonthlyXY});
    }

    @Override
    public void RxViewClick(View v) {
        super.RxViewClick(v);
        // The label toggles the agreement checkbox, so tapping the text works like tapping the
        // box.
        if (v == binding.tvAgree) {
            binding.cbAgreeXy.setChecked(!binding.cbAgreeXy.isChecked());
        } else if (v == binding.tvPayAmountFinally) {
            goPay();
        } else if (v == binding.tvMonthlyXY) {

        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter center) {
        // A null event is not handled here but is still passed on to the base class.
        if (center != null) {
            onEventComming(center);
        }
        super.onEventMainThread(center);
    }


    public final void onEventComming(EventCenter center) {
        switch (center.getEventCode()) {
            // Event code 10048 is treated as a confirmed payment: it marks the order paid and
            // clears the serial so resume polling stops.
            case 10048:
                is_pay = "1";
                lsh_PayPark = "";
                hideWaitDialog();
                binding.tvPayAmountFinally.setEnabled(true);
                oneCardPaySuccDialog();
                break;
        }
    }

    /**
     * 支付成功提示
     */
    public void oneCardPaySuccDialog() {
        // Shown after every confirmed payment; the order is not finished until the user confirms
        // this dialog.
        new PaySucessTipDialog.Builder(this)
                .setMessageTypeByCenter(getString(R.string.str_monthly_paysucess_third))
                .setSignalOk("知道了").setListener(new PaySucessTipDialog.Builder.OnListener() {
            @Override
            public void onConfirm(BaseDialog dialog) {
                // RESULT_OK is what start's callback maps to listener.onSucceed.
                TollIntegrationPayActivity.this.setResult(RESULT_OK);
                TollIntegrationPayActivity.this.finish();
            }
        }).show();
    }


    /**
     * 获取支付状态
     *
     * @param lsh 流水号
     */
    public final void getPayStatue(String lsh) {
        // Asks the server whether order lsh is paid; paymode and vip_type "6" have to match the
        // values used for the prepay request.
        Map<String, Object> map = new HashMap<>();
        map.put("mobilenum", phoneNumber);
        map.put("paymode", paymode);
        map.put("lsh", lsh);
        map.put("vip_type", "6");  //6：收费站包月
        requestViewModel.getPayStatue(map).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(@Nullable BaseDto<Object> baseDto) {
                // Status "0" with a response updates is_pay; "-1" goes to the base class's
                // CheckError; "-99" only enables the pay button again.
                if (baseDto.getStatusCode().equals("0")) {
                    GetPayStatueResponse getPayStatueResponse = (GetPayStatueResponse) baseDto.getData();
                    if (getPayStatueResponse != null) {
                        // The server's value replaces is_pay, so a reply other than "1" leaves the
                        // order unpaid for the checks in onNormalResume.
                        is_pay = getPayStatueResponse.getIs_pay();
                        if (is_pay.equals("1")) {
                            binding.tvPayAmountFinally.setEnabled(true);
                            oneCardPaySuccDialog();
                        } else {
                            // Clearing the serial stops later resumes from querying a failed order
                            // again; a new payment has to be started from the pay button.
                            lsh_PayPark = null;
                            new TipsDialog.Builder(TollIntegrationPayActivity.this)
                                    .setIcon(R.drawable.tips_error_ic)
                                    .setMessage("支付失败，请您重新支付!")
                                    .show();
                            binding.tvPayAmountFinally.setEnabled(true);
                        }
                    }
                } else if (baseDto.getStatusCode().equals("-1")) {
                    binding.tvPayAmountFinally.setEnabled(true);
                    CheckError(baseDto);
                } else if (baseDto.getStatusCode().equals("-99")) {
                    binding.tvPayAmountFinally.setEnabled(true);
                }
            }
        });
    }

    /**
     * Runs when the user taps a method in the list.
     */
    public final void onPayClick(String payCode) {
        paymode = payCode;
        isSelectPayMode = true;
        // Clears any serial stored in MMKV under "lsh" whenever the user changes the method.
        MMKVUtils.putString("lsh", "");
        refreshPayView(userBean);
    }

    /**
     * 刷新支付视图
     */
    public final void refreshPayView(UserBean userBean) {
        // Once a mode is chosen only the selection marks are refreshed; otherwise a default mode
        // is picked first.
        if (isSelectPayMode) {
            setSelectPayMode(paymode, userBean);
        } else {
            // This call sets isSelectPayMode and marks the default, so the branch below only
            // re-applies the mark or switches away from the balance mode.
            setDefaultPayView();
            // Without user data there is no balance to compare, so the default choice stays.
            if (userBean == null) return;
            // For example, with a balance of 1000 and a payment of 3000 the balance is too low, so
            // setYeBzMode moves the choice off mode "1".
            if (userBean.getSum_sys_balance() < payment) {//账户余额不足
                setYeBzMode(userBean);
            } else {
                if (isSelectPayMode) {
                    setSelectPayMode(paymode, userBean);
                }
            }
        }
    }

    /**
     * 余额不足策略
     *
     * @param userBean 用户信息
     */
    public final void setYeBzMode(UserBean userBean) {
        // Only the balance mode "1" is changed; any other current mode is just marked again.
        if (paymode.equals("1")) {
            //检查微信版本是否支持支付
            if (!StringUtils.isEmpty(payMethodItemList)) {
                // Reads the list by position and takes WeChat from the second entry when it is
                // usable, otherwise the entry after it.
                if (payMethodItemList.get(1).getPaymode().equals("2")) {
                    if (StaticUtils.isWXAppInstalledAndSupported(TollIntegrationPayActivity.this)) {
                        paymode = "2";
                    } else {
                        paymode = payMethodItemList.get(2).getPaymode();
                    }
                } else {
                    paymode = payMethodItemList.get(1).getPaymode();
                }
            } else {
                if (StaticUtils.isWXAppInstalledAndSupported(TollIntegrationPayActivity.this)) {
                    paymode = "2";
                } else {
                    paymode = "3";  //支付宝
                }
            }
        }
        setSelectPayMode(paymode, userBean);
    }

    /**
     * The paymode parameter hides the field of the same name, so the caller decides which item is
     * marked.
     */
    public final void setSelectPayMode(String paymode, UserBean userBean) {
        // Returns early when the adapter does not exist yet, so calls made before initPayView have
        // no effect.
        if (payModeAdapter == null) return;
        if (!StringUtils.isEmpty(payModeAdapter.getDataSource())) {
            for (PayMethodItem payMethodItem : payModeAdapter.getDataSource()) {
                // Every item gets the same balance (0 when userBean is null) and the same payment,
                // for the adapter to display.
                payMethodItem.setSys_balance(userBean == null ? 0 : userBean.getSum_sys_balance());
                payMethodItem.setPayment(payment);
                // Exactly the items whose code equals paymode are marked selected; a code that
                // matches nothing leaves no item marked.
                payMethodItem.setIs_selectpos(payMethodItem.getPaymode().equals(paymode));
            }
            payModeAdapter.notifyDataSetChanged();
        }
    }

    public final void wxPaySuccessCallback() {
        // Reads the value stored under "resp" through the base class's getString; any non-empty
        // value is taken as a successful WeChat payment and follows the same path as event 10048.
        String prepayment = getString("resp");
        if (prepayment != null && !prepayment.isEmpty()) {
            is_pay = "1";
            lsh_PayPark = "";
            hideWaitDialog();
            binding.tvPayAmountFinally.setEnabled(true);
            oneCardPaySuccDialog();
        }
    }

    public final void initViewData() {
        String begin_date = "";
        String end_date = "";
        // Newlines are removed from the dates before the time part is cut off.
        if (valid_startdate.contains("\n")) {
            begin_date = valid_startdate.replaceAll("\n", "");
        } else {
            begin_date = valid_startdate;
        }
        if (valid_enddate.contains("\n")) {
            end_date = valid_enddate.replaceAll("\n", "");
        } else {
            end_date = valid_enddate;
        }
        // Drops the last 9 characters; a "yyyy-MM-dd HH:mm:ss" value of 19 characters leaves the
        // 10-character date. The string must be non-null and at least 9 characters long.
        binding.tvBeginDate.setText(begin_date.substring(0, begin_date.length() - 9));
        binding.tvEndDate.setText(end_date.substring(0, end_date.length() - 9));
        // payment is shown through StringUtils.fen2yuan with a "￥" prefix.
        binding.tvPayAmount.setText("￥" + StringUtils.fen2yuan(payment));//待支付金额
        // The product name, unit label and count are filled only for orders that are not per
        // parking space.
        if (!isParkpot) {
            binding.tvParkpotName.setText("包月产品:" + rule_name);
            String unitName = "";
            // Units 1, 2 and 3 map to 日卡, 月卡 and 年卡; any other unit gives an empty label. For
            // example, day 3 with unit 2 shows "3月卡".
            if (unit == 1) {
                unitName = "日卡";
            } else if (unit == 2) {
                unitName = "月卡";
            } else if (unit == 3) {
                unitName = "年卡";
            }
            binding.tvBuyName.setText(day + unitName);
            binding.tvMonthlyType.setText("包月类型：" + day + unitName);
        }
        binding.tvHphm.setText(StringUtils.getStrByEmpty(plate_no));

    }

    public final void goPay() {
        // Bank app payments (mode 4) are blocked with a tip when that app is not available, before
        // any request is sent.
        if (paymode.equals("4") && !BankABCCaller.isBankABCAvaiable(this)) {
            showTipDialog(3, "请安装农行掌银APP后支付，或者选择其他支付通道进行支付，谢谢！");
            return;
        }
        // The wait dialog stays up until a payment result or an error path hides it.
        showWaitDialog("支付请求中。。。");
        toCardParkVipPrePay();
    }

    /**
     * 收费站包月预支付
     */
    public void toCardParkVipPrePay() {
        // Builds the prepay request; the server reply decides how the payment is launched.
        Map<String, String> map = new HashMap<>();
        map.put("mobilenum", getUserMobile());
        map.put("parkpotid_multi", parkpotid_multi);
        map.put("parkpointid_multi", parkpointid_multi);
        map.put("plate_no", "" + plate_no);
        map.put("plate_type", "" + plate_type);
        // Newlines are removed, then the "yyyy-MM-dd HH:mm:ss" value is converted to "yyyy-MM-dd"
        // for the request.
        String newStartDate = valid_startdate.contains("\n") ? valid_startdate.replaceAll("\n", "") : valid_startdate;
        String startDate = DateUtils.convertFormat(newStartDate, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd");
        String newEndDate = valid_enddate.contains("\n") ? valid_enddate.replaceAll("\n", "") : valid_enddate;
        String endDate = DateUtils.convertFormat(newEndDate, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd");
        map.put("valid_startdate", "" + startDate);
        map.put("valid_enddate", "" + endDate);
        map.put("ruleid", "" + ruleid);
        map.put("rule_name", rule_name);
        map.put("payment", "" + payment);
        map.put("unit", "" + unit);//条目单位 ：1(日卡) 2（月卡） 3（年卡）
        map.put("num", "" + day);//条目数量 （天数或月份）
        map.put("paymode", "" + paymode);//支付方式（1:余额 2、12:微信 3、13:支付宝 4:农行掌银 5:银联）
        // This request always sends is_renew "0", whatever getInitData read into the is_renew
        // field.
        map.put("is_renew", "0");//是否续费（0：否，1：是）
        // The order description is built as plate number, rule name and the 包月费 suffix, joined
        // with hyphens.
        map.put("content", plate_no + "-" + rule_name + "-包月费");
        map.put("pay_channel", "1");
        map.put("vip_type", "6");  //6：收费站包月
        requestViewModel.toCardParkVipPrePay(map).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(@Nullable BaseDto<Object> baseDto) {
                PayResponse prePayEntity;
                if (baseDto.getStatusCode().equals("0")) {
                    prePayEntity = (PayResponse) baseDto.getData();
                    // Balance payment finishes on the server, so a "0" status goes straight to the
                    // base class's success dialog without any app switch or polling.
                    if (paymode.equals("1")) {
                        hideWaitDialog();
                        showPaySuccessDialog();
                    } else {
                        if (prePayEntity != null) {
                            if (paymode.equals("2") || paymode.equals("12")) {
                                // Sets the shared Constants.WXPAY_TYPE to 10 and stores the serial
                                // before WeChat is opened, so a later resume can poll this order.
                                Constants.WXPAY_TYPE = 10;
                                lsh_PayPark = prePayEntity.getLsh();
                                PayReq req = new PayReq();
                                req.appId = "YOUR_WX_APP_ID";
                                req.partnerId = prePayEntity.getPartnerId();
                                req.prepayId = prePayEntity.getPrepayid();
                                req.packageValue = "Sign=WXPay";
                                req.nonceStr = prePayEntity.getNoncestr();
                                req.timeStamp = prePayEntity.getTimestamp();
                                req.sign = prePayEntity.getSign();
                                api.sendReq(req);
                            } else if (paymode.equals("3") || paymode.equals("13")) {//支付宝
                                lsh_PayPark = prePayEntity.getLsh();
                                String lshPayPark = prePayEntity.getLsh();
                                String totalFee = StringUtils.fen2yuan(payment);
                                String appId = prePayEntity.getAppId();
                                String payPk = prePayEntity.getPrivateKey();
                                String notifyUrl = prePayEntity.getNotifyUrl();
                                String pid = prePayEntity.getBody();
                                // Alipay is started only when the response body is non-empty;
                                // otherwise the wait dialog is closed and the user is asked to pay
                                // again.
                                if (pid != null && !pid.isEmpty()) {
                                    npayV2("示例商户", "支付停车费", lshPayPark,
                                            totalFee,
                                            appId, payPk, notifyUrl, pid);
                                } else {
                                    hideWaitDialog();
                                    getUiDelegate().toastShort("订单异常请重新支付");
                                }
                            } else if (paymode.equals("4")) {//农行掌银
                                lsh_PayPark = prePayEntity.getLsh();
                                // The bank app is opened with the token from the prepay response.
                                BankABCCaller.startBankABC(TollIntegrationPayActivity.this, "com.ecaray.epark.pub.yichang", "com.ecaray.epark.pub.yichang.activity.PayBaseActivity", "pay", prePayEntity.getToken());
                            } else if (paymode.equals("5")) {//银联支付
                                lsh_PayPark = prePayEntity.getLsh();
                                // UnionPay is started with the tn value from the prepay response.
                                startUnionpay(prePayEntity.getTn());
                            }
                        }
                    }
                } else if (baseDto.getStatusCode().equals("-1")) {
                    // "-1" goes to the base class's CheckError; "-99" is not handled here.
                    CheckError(baseDto);
                } else if (baseDto.getStatusCode().equals("-99")) {

                }
            }
        });
    }

    /**
     * Callback for start's callers; start reports success through onSucceed and other result codes
     * except -2 through onCancel, which does nothing unless overridden.
     */
    public interface OnResultListener {

        /**
         * 请求成功
         */
        void onSucceed();

        /**
         * 请求错误
         */
        void onError(String message);

        /**
         * 请求取消
         */
        default void onCancel() {
        }
    }
}
