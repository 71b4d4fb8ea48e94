/*
 * Runs the payment page for one staggered shared-parking order: it takes the order from the
 * launching intent, shows its amount, builds the list of payment modes and picks a default, then
 * submits a prepay request and hands the result to the chosen channel's SDK or app. Modes come
 * from JSON cached in MMKV, with a built-in fallback list, and mode "5" is shown only when the
 * "extra_pay_ysfzf" flag is "1". The fields paymode, paymode_query, lsh_PayPark and is_pay carry
 * one payment from submission through to its status query. That query runs after a WeChat return,
 * on resume or on the unpaid callback, while no success is recorded. A success event closes this
 * page and the space detail page.
 */
package com.zenvetia.xdpark.ui.activity.staggershare;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.droidlover.xrecyclerview.RecyclerItemCallback;

import com.example.caller.BankABCCaller;
import com.google.common.reflect.TypeToken;
import com.zenvetia.lib_common.base.ActivityManager;
import com.zenvetia.lib_common.base.BaseActivity;
import com.zenvetia.lib_common.base.BaseDto;
import com.zenvetia.lib_common.base.BaseViewModel;
import com.zenvetia.lib_common.base.adapter.SimpleRecBindingViewHolder;
import com.zenvetia.lib_common.event.EventCenter;
import com.zenvetia.lib_common.utils.JsonUtil;
import com.zenvetia.lib_common.utils.MMKVUtils;
import com.zenvetia.lib_common.utils.StringUtils;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.app.XdParkApp;
import com.zenvetia.xdpark.common.Constants;
import com.zenvetia.xdpark.common.Global;
import com.zenvetia.xdpark.databinding.ActivitySstaggerparkPaypageBinding;
import com.zenvetia.xdpark.databinding.ItemPaymodeBinding;
import com.zenvetia.xdpark.manager.MyUserBeanManager;
import com.zenvetia.xdpark.model.AppPayInfo;
import com.zenvetia.xdpark.model.PayMethodItem;
import com.zenvetia.xdpark.model.SstaggerParkOrder;
import com.zenvetia.xdpark.model.UserBean;
import com.zenvetia.xdpark.net.bean.GetPayStatueResponse;
import com.zenvetia.xdpark.net.bean.PayResponse;
import com.zenvetia.xdpark.ui.adapter.car.PayModeAdapter;
import com.zenvetia.xdpark.ui.dialog.TipsDialog;
import com.zenvetia.xdpark.ui.pay.PayBaseActivity;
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

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SstaggerParkPayActivity extends PayBaseActivity implements MyUserBeanManager.UserStateChangeListener {
    /**
     * Key under which start() stores the order and getInitData reads it back.
     */
    public static final String INTENT_KEY_SSTAGGERPARKORDER = "sstaggerparkorder";
    public ActivitySstaggerparkPaypageBinding binding;
    public LoginViewModel loginViewModel;
    public RequestViewModel requestViewModel;
    /**
     * Payment modes shown in the list, filled by initPayView; setDefaultPayView and setYeBzMode
     * pick from it by index, so its order decides the default.
     */
    public List<PayMethodItem> payMethodItemList;
    public String phoneNumber;
    public MyUserBeanManager myUserBeanManager;
    public UserBean userBean;
    //微信api
    public IWXAPI api;
    public PayModeAdapter payModeAdapter;
    /**
     * Currently selected mode code, sent as "paymode" in the prepay request. Per the code's
     * comments, "1" is balance, "2"/"12" WeChat, "3"/"13" Alipay, "4" the bank app and "5"
     * UnionPay.
     */
    public String paymode = "";
    /**
     * Copy of paymode taken only when prepay succeeds, so the status query uses the channel that
     * was actually paid with even if the user picks another mode afterwards.
     */
    public String paymode_query = "";
    /**
     * Once true, refreshPayView only re-marks the selection instead of choosing a default again;
     * both setDefaultPayView and onPayClick set it.
     */
    public boolean isSelectPayMode = false;//是否是指定支付方式
    public String is_pay;//是否成功支付 0未支付 1成功支付
    public String lsh_PayPark;//流水号
    public SstaggerParkOrder sstaggerParkOrder;
    /**
     * Amount in fen, copied from the order's shouldpay; compared with the balance in
     * refreshPayView and sent as totalfee.
     */
    public int sumMoney;//需支付的停车费

    /**
     * Opens the page for one order, which travels in the intent under
     * INTENT_KEY_SSTAGGERPARKORDER.
     */
    public static void start(BaseActivity activity, SstaggerParkOrder sstaggerParkOrder){
        Intent intent = new Intent(activity, SstaggerParkPayActivity.class);
        intent.putExtra(INTENT_KEY_SSTAGGERPARKORDER, sstaggerParkOrder);
        activity.startActivity(intent);
    }

    @Override
    public List<BaseViewModel> initViewModelList() {
        // Both view models are returned so the base class manages them; initViewModel returns null
        // because these two are used instead.
        List<BaseViewModel> baseViewModels = new ArrayList<>();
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
    public void initView() {
        binding = setContentViewByDb();
        initToolbar(binding.toolbar, "支付");
        // On first creation lsh_PayPark is still null, so this only queries when initView runs
        // again from onNewIntent after a payment was started.
        wxPaySuccessCallback();
        // Without an order extra sumMoney stays 0 and the amount labels keep their layout text.
        if (sstaggerParkOrder != null){
            sumMoney = sstaggerParkOrder.getShouldpay();
            // Shows fen as yuan, e.g. shouldpay 1500 is displayed as 15 yuan on both labels.
            binding.tvPayTotal.setText("￥" + StringUtils.fen2yuan(sumMoney));
            binding.tvPayAmount.setText("￥" + StringUtils.fen2yuan(sumMoney));
        }
        // The adapter must exist before getAccountInfo's callback calls setDefaultPayView, because
        // setSelectPayMode returns early while payModeAdapter is null.
        initPayView();
        getAccountInfo();
    }
    @Override
    public void onNormalResume() {
        super.onNormalResume();
        if (is_pay == null || is_pay.equals("0")){
            if (lsh_PayPark != null && !lsh_PayPark.isEmpty()) {
                waitPayResult(1, "");
            }
        }
    }
    /*
    支付未完成时回调，刷新支付方式并查询支付结果
     */
    @Override
    public void onUnPayCallBack(int requestCode,String lsh) {
        // Rebuilds the selection, then queries the result under the same unpaid-with-serial
        // condition as onNormalResume.
        super.onUnPayCallBack(requestCode, lsh);
        refreshPayView(userBean);
        if (is_pay == null || is_pay.equals("0")){
            if (lsh_PayPark != null && !lsh_PayPark.isEmpty()) {
                waitPayResult(1, "");
            }
        }
    }
    /**
     * Queries the stored lsh_PayPark 3000 ms later, only for modes 2, 12, 4 and 5; for balance or
     * Alipay modes nothing is queried here.
     */
    public final void waitPayResult(int code, String lsh) {
        //微信、农行或银联支付时延迟查询支付状态
        if (paymode_query.equals("2") || paymode_query.equals("12")
                || paymode_query.equals("4") || paymode_query.equals("5")){
            showWaitDialog("正在支付，请稍候...");
            getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // lsh_PayPark is read when the runnable runs, so a value cleared within the
                    // delay is what gets sent.
                    getPayStatue(lsh_PayPark);
                }
            }, 3000);
        }
    }

    public final void setDefaultPayView(){
        // Setting the flag first makes the refreshPayView call at the end take its direct
        // setSelectPayMode branch instead of calling back into this method.
        this.isSelectPayMode = true;
        if (!StringUtils.isEmpty(payMethodItemList)) {
            // Traces: list ["2","3"] without WeChat gives "3"; list ["2"] alone gives "2" even
            // without WeChat, since size is under 2; list ["3","2"] gives "3".
            String paymode = payMethodItemList.get(0).getPaymode();
            if (paymode.equals("2")) {
                if (StaticUtils.isWXAppInstalledAndSupported(this) || payMethodItemList.size() < 2) {//如果可用微信则默认选择微信支付方式
                    this.paymode = "2";
                } else {
                    this.paymode = payMethodItemList.get(1).getPaymode();
                }
            } else {
                this.paymode = payMethodItemList.get(0).getPaymode();
            }
        } else {
            // With an empty list the choice falls back to "2" if WeChat is usable, else "3".
            if (StaticUtils.isWXAppInstalledAndSupported(this)) {//如果可用微信则默认选择微信支付方式
                this.paymode = "2";
            } else {
                this.paymode = "3";
            }
        }
        refreshPayView(userBean);
    }
    /*
        初始化支付view
         */
    public final void initPayView() {
        // Wraps the list height to its content and turns off nested scrolling so it sizes inside
        // the page's own scrolling layout.
        binding.rvPay.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.rvPay.setLayoutManager(linearLayoutManager);
        binding.rvPay.setNestedScrollingEnabled(false);
        payModeAdapter = new PayModeAdapter(this);
        // Item clicks with tag 1 change the selected mode; other tags are only passed to the base
        // callback.
        payModeAdapter.setRecItemClick(new RecyclerItemCallback<PayMethodItem, SimpleRecBindingViewHolder<ItemPaymodeBinding>>() {
            @Override
            public void onItemClick(int position, PayMethodItem model, int tag,
                                    SimpleRecBindingViewHolder<ItemPaymodeBinding> holder) {
                super.onItemClick(position, model, tag, holder);
                if (tag == 1) {//选择支付方式
                    onPayClick(model.getPaymode());
                }
            }
        });

        payMethodItemList = new ArrayList<>();
        //取app接口提供的支付说明
        Global.sys_app_pay_text_json = MMKVUtils.getString("sys_app_pay_text_json", "");
        if (!StringUtils.isEmpty(Global.sys_app_pay_text_json)) {
            List<AppPayInfo> appPayInfoList =
                    (List<AppPayInfo>) JsonUtil.json2Any(Global.sys_app_pay_text_json,
                            new TypeToken<List<AppPayInfo>>() {
                            }.getType());

            if (!StringUtils.isEmpty(appPayInfoList)) {
                List<AppPayInfo> appPayInfoListCopy = new ArrayList<>();
                //银联支付按配置显示
                Global.extra_pay_ysfzf = MMKVUtils.getString("extra_pay_ysfzf", "0");
                // Mode "5" entries are dropped unless the flag is exactly "1"; the default "0"
                // hides them.
                if (!Global.extra_pay_ysfzf.equals("1")) {
                    //从app接口取支付信息，但需要排除5银联支付
                    for (AppPayInfo item : appPayInfoList) {
                        if (!item.getPaymode().equals("5")) {
                            appPayInfoListCopy.add(item);
                        }
                    }
                } else {
                    appPayInfoListCopy.addAll(appPayInfoList);
                }
                // Sorts by AppPayInfo's own ordering, which decides list position and therefore
                // which mode setDefaultPayView picks first.
                Collections.sort(appPayInfoListCopy);//排序
                for (AppPayInfo item : appPayInfoListCopy) {
                    // Each config entry maps desc to payname, paymode to paymode and text to
                    // pay_describe.
                    PayMethodItem payMethodItem = new PayMethodItem();
                    payMethodItem.setPayname(item.getDesc());
                    payMethodItem.setPaymode(item.getPaymode());
                    payMethodItem.setPay_describe(item.getText());
                    payMethodItemList.add(payMethodItem);
                }
            } else {
                // A parsed list that is empty also falls back to the built-in modes.
                setDefaultPayMode();
            }
        } else {
            setDefaultPayMode();
        }

        payModeAdapter.setData(payMethodItemList);
        binding.rvPay.setAdapter(payModeAdapter);
    }

    /**
     * Built-in fallback: modes "2" and "3" with no name or description, plus "5" when the
     * "extra_pay_ysfzf" flag is "1".
     */
    public final void setDefaultPayMode() {
        //app接口未提供支付信息时，使用默认支付方式
        PayMethodItem item2 = new PayMethodItem();
        item2.setPaymode("2");
        payMethodItemList.add(item2);
        PayMethodItem item3 = new PayMethodItem();
        item3.setPaymode("3");
        payMethodItemList.add(item3);

        Global.extra_pay_ysfzf = MMKVUtils.getString("extra_pay_ysfzf", "0");
        //银联支付按配置显示
        if (Global.extra_pay_ysfzf.equals("1")) {
            PayMethodItem item5 = new PayMethodItem();
            item5.setPaymode("5");
            payMethodItemList.add(item5);
        }
    }
    @Override
    public void initData(Bundle bundle) {
        getInitData();
    }

    @Override
    public void initFragmentData() {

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
    public int getLayoutId() {
        return R.layout.activity_sstaggerpark_paypage;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        getInitData();
        //按新订单重建页面，并处理当前订单的支付情况
        initView();
        setListener();
    }

    public final void getInitData() {
        phoneNumber = getUserMobile();
        frompage = 8;
        // Creates the WeChat API instance used by toPrepayForSshare to send the pay request.
        api = WXAPIFactory.createWXAPI(this, null);
        api.registerApp("YOUR_WECHAT_APP_ID");
        myUserBeanManager = XdParkApp.getInstance().getMyUserBeanManager();
        // May be null until getAccountInfo returns; refreshPayView does nothing while it is null.
        userBean = myUserBeanManager.getInstance();
        // Registered here and removed in onDestroy, so user changes refresh the pay list while the
        // page lives.
        myUserBeanManager.addOnUserStateChangeListener(this);
        if (getIntent() != null && getIntent().hasExtra(INTENT_KEY_SSTAGGERPARKORDER)) {
            // Only replaces the order when the intent carries one; otherwise the previous value is
            // kept.
            sstaggerParkOrder = (SstaggerParkOrder) getSerializable(INTENT_KEY_SSTAGGERPARKORDER);
        }
    }

    /*
    切换支付方式后，刷新list数据
     */
    public final void onPayClick(String paymode) {
        // Marks the mode as chosen by the user and writes an empty "lsh" to MMKV before refreshing
        // the list.
        this.paymode = paymode;
        this.isSelectPayMode = true;
        MMKVUtils.putString("lsh", "");
        refreshPayView(userBean);
    }

    /*
    微信支付返回
     */
    public final void wxPaySuccessCallback() {
        // Queries the status only when both a "resp" value and a stored serial number are
        // non-empty.
        String resp = getString("resp");
        if (resp != null && !resp.isEmpty()) {//微信支付返回，向服务端查询支付结果
            if (lsh_PayPark != null && !lsh_PayPark.isEmpty()) {
                //支付结果确认后弹出支付完成对话框
                getPayStatue(lsh_PayPark);
            }
        }
    }

    /**
     * With no prior choice, setDefaultPayView picks a mode and sets the flag; then if balance is
     * below sumMoney, setYeBzMode may move away from mode "1". Example: balance 500, sumMoney
     * 1500, first mode "1" leads to the next mode in the list.
     */
    public final void refreshPayView(UserBean userBean){
        if (userBean == null) return;
        if (this.isSelectPayMode) {//如果已指定支付方式，则直接刷新选中状态
            setSelectPayMode(this.paymode, userBean);
            return;
        }
        setDefaultPayView();
        //刷新余额补足方式显示
        if (userBean.getSum_sys_balance() < sumMoney) {
            setYeBzMode(userBean);
        } else {
            // The flag is always true here after setDefaultPayView, so the list is re-marked with
            // the default mode.
            if (this.isSelectPayMode) {
                setSelectPayMode(this.paymode, userBean);
            }
        }
    }

    /**
     * Only changes the mode when balance mode "1" is selected. It takes list index 1, or index 2
     * when index 1 is "2" and WeChat is not usable. Example: ["1","2","3"] without WeChat gives
     * "3".
     */
    public final void setYeBzMode(UserBean userBean) {
        if (this.paymode.equals("1")) {
            if (!StringUtils.isEmpty(payMethodItemList)) {
                String paymode = payMethodItemList.get(1).getPaymode();
                if (paymode.equals("2")) {
                    if (StaticUtils.isWXAppInstalledAndSupported(this)) {//如果可用微信则默认选择微信支付方式
                        this.paymode = "2";
                    } else {
                        this.paymode = payMethodItemList.get(2).getPaymode();
                    }
                } else {
                    this.paymode = payMethodItemList.get(1).getPaymode();
                }
            } else {
                if (StaticUtils.isWXAppInstalledAndSupported(this)) {//如果可用微信则默认选择微信支付方式
                    this.paymode = "2";
                } else {
                    this.paymode = "3";
                }
            }
        }
        setSelectPayMode(this.paymode, userBean);
    }
    /*
        刷新数据源，是否选中
         */
    public final void setSelectPayMode(String paymode, UserBean userBean) {
        // Returns silently before the adapter is built or filled; otherwise it stamps every item
        // with the balance, amount and whether its code equals paymode, then redraws.
        if (payModeAdapter == null) return;
        if (StringUtils.isEmpty(payModeAdapter.getDataSource())) return;
        for (PayMethodItem method : payModeAdapter.getDataSource()){
            method.setSys_balance(userBean.getSum_sys_balance());
            method.setPayment(sumMoney);
            method.setIs_selectpos(method.getPaymode().equals(paymode));
        }
        payModeAdapter.notifyDataSetChanged();
    }

    @Override
    public void setListener() {
        setRxViewClickListener(binding.tvPayAmountFinally);
    }

    @Override
    public void RxViewClick(View view) {
        // Disables the button to block repeat submits; event 359, status replies and failure
        // branches enable it again.
        super.RxViewClick(view);
        if (view == binding.tvPayAmountFinally) {
            showWaitDialog("支付请求中...");
            binding.tvPayAmountFinally.setEnabled(false);
            toPrepayForSshare();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onEventMainThread(EventCenter eventCenter) {
        if (eventCenter != null) {
            // Handles the event here before the base class sees it.
            onEventComming(eventCenter);
        }
        super.onEventMainThread(eventCenter);
    }

    public final void onEventComming(EventCenter eventCenter) {
        switch (eventCenter.getEventCode()) {
            case 359://恢复支付按钮
                binding.tvPayAmountFinally.setEnabled(true);
                break;
            case 375://支付完成，关闭当前页面及车位详情页面
                // Marks the order paid and clears the serial so later resumes and callbacks stop
                // querying, then closes the space detail page along with this one.
                is_pay = "1";
                lsh_PayPark = "";
                if (!isFinishing() || !isDestroyed()) {
                    ActivityManager.getInstance().finishActivity(SstaggerParkSpaceDetailActivity.class);
                    finish();
                }
                break;
        }
    }

    /*
    登录状态监听
     */
    @Override
    public void onUserStateChanged(UserBean userBean) {
        if (userBean == null) return;
        refreshPayView(userBean);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (myUserBeanManager != null) {
            myUserBeanManager.removeUserStateChangeListener(this);
        }
    }

    @Override
    public void tbLeftOnClick() {

    }

    @Override
    public void tbRightOnClick() {

    }

    /*
    更新我的钱包信息
    */
    public final void getAccountInfo() {
        // Fetches the wallet for the current mobile number; on status "0" a non-null user is
        // stored through the manager and kept here.
        Map<String, Object> fields = new HashMap<>();
        fields.put("mobilenum", phoneNumber);
        loginViewModel.getAccountInfo(fields).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> baseDto) {
                if (baseDto.getStatusCode().equals("0")) {
                    UserBean userBean = (UserBean) baseDto.getData();
                    if (userBean != null) {
                        myUserBeanManager.storeUserInfoAndNotity(userBean);
                        SstaggerParkPayActivity.this.userBean = userBean;
                    }
                } else if (baseDto.getStatusCode().equals("-1")) {
                    CheckError(baseDto);
                }
                //设置默认支付方式
                setDefaultPayView();
            }
        });
    }
    /**
     * Asks the server for the result of serial lsh through the channel saved in paymode_query;
     * status "0" with is_pay "1" shows success.
     */
    public final void getPayStatue(String lsh) {
        Map<String, Object> fields = new HashMap<>();
        fields.put("mobilenum", phoneNumber);
        fields.put("paymode", paymode_query);
        fields.put("lsh", lsh);
        requestViewModel.getPayStatue(fields).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> baseDto) {
                if (baseDto.getStatusCode().equals("0")) {
                    GetPayStatueResponse payStatueResponse = (GetPayStatueResponse) baseDto.getData();
                    if (payStatueResponse != null) {
                        is_pay = payStatueResponse.getIs_pay();
                        // Any other is_pay clears the serial, so resume and unpaid callbacks stop
                        // querying until a new prepay stores one.
                        if (is_pay.equals("1")) {
                            binding.tvPayAmountFinally.setEnabled(true);
                            showPaySuccessDialog();
                        } else {
                            lsh_PayPark = null;
                            new TipsDialog.Builder(SstaggerParkPayActivity.this)
                                    .setIcon(R.drawable.tips_error_ic)
                                    .setMessage("支付失败，请您重新支付!")
                                    .show();
                            binding.tvPayAmountFinally.setEnabled(true);
                        }
                    } else {
                        binding.tvPayAmountFinally.setEnabled(true);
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

    /*
   错时共享车位下单并支付
    */
    public final void toPrepayForSshare() {
        // Builds the prepay request from the order, which must be non-null here because its fields
        // are read directly.
        Map<String, Object> fields = new HashMap<>();
        fields.put("mobilenum", getUserMobile());
        fields.put("parkpotid", sstaggerParkOrder.getParkpotid());
        fields.put("valid_startdate", sstaggerParkOrder.getValid_startdate());
        fields.put("valid_enddate", sstaggerParkOrder.getValid_enddate());
        fields.put("plate_no", sstaggerParkOrder.getPlate_no());
        fields.put("plate_type", sstaggerParkOrder.getPlate_type());
        fields.put("unit", sstaggerParkOrder.getViptype());
        // paynum counts days for viptype "day" and months otherwise, e.g. viptype "day" with day 3
        // sends "3".
        if (sstaggerParkOrder.getViptype().equals("day")){
            fields.put("paynum", "" + sstaggerParkOrder.getDay());
        } else {
            fields.put("paynum", "" + sstaggerParkOrder.getMonthly());
        }
        fields.put("pay_channel", "1");//支付渠道
        fields.put("share_type", "2");
        fields.put("paymode", paymode);
        // Also stores the amount in the base class's payment field before the request is sent.
        payment = sumMoney;
        fields.put("totalfee", "" + sumMoney);
        requestViewModel.toPrepayForSshare(fields).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> baseDto) {
                if (baseDto.getStatusCode().equals("0")) {
                    PayResponse payResponse = (PayResponse) baseDto.getData();
                    // Recorded only on success, so a failed prepay leaves the previous query mode
                    // in place.
                    paymode_query = paymode;
                    // Balance payments are settled by this request, so success is shown at once
                    // and no serial is stored.
                    if (paymode.equals("1")) {//余额支付 直接显示支付完成
                        hideWaitDialog();
                        binding.tvPayAmountFinally.setEnabled(true);
                        showPaySuccessDialog();
                    } else {
                        if (payResponse != null) {
                            if (paymode.equals("2") || paymode.equals("12")) {//微信支付
                                Constants.WXPAY_TYPE = 8;
                                // The serial is stored before sendReq so the later resume or
                                // callback query has something to look up.
                                lsh_PayPark = payResponse.getLsh();
                                PayReq req = new PayReq();
                                req.appId = "YOUR_WECHAT_APP_ID";
                                req.partnerId = payResponse.getPartnerId();
                                req.prepayId = payResponse.getPrepayid();
                                // All signed fields come from the server response; "Sign=WXPay" is
                                // the fixed package value the WeChat app-pay request takes.
                                req.packageValue = "Sign=WXPay";
                                req.nonceStr = payResponse.getNoncestr();
                                req.timeStamp = payResponse.getTimestamp();
                                req.sign = payResponse.getSign();
                                api.sendReq(req);
                            } else if (paymode.equals("3") || paymode.equals("13")) {//支付宝支付
                                lsh_PayPark = payResponse.getLsh();
                                String orderId = payResponse.getLsh();
                                // Alipay takes yuan, e.g. sumMoney 1500 is passed as 15 yuan; an
                                // empty body from the server aborts and re-enables the button.
                                String tradeAmount = StringUtils.fen2yuan(sumMoney);//传元
                                String sellerId = payResponse.getAppId();
                                String privateKey = payResponse.getPrivateKey();
                                String notifyUrl = payResponse.getNotifyUrl();
                                String orderDetail = payResponse.getBody();
                                if (orderDetail == null || orderDetail.isEmpty()) {
                                    hideWaitDialog();
                                    getUiDelegate().toastShort("订单异常请重新支付");
                                    binding.tvPayAmountFinally.setEnabled(true);
                                } else {
                                    npayV2("武汉停车", "支付停车费", orderId, tradeAmount,
                                            sellerId, privateKey, notifyUrl, orderDetail);
                                }
                            } else if (paymode.equals("4")) {//农行支付
                                lsh_PayPark = payResponse.getLsh();
                                // Hands the server's token to the bank app through BankABCCaller,
                                // after storing the serial for the later query.
                                BankABCCaller.startBankABC(SstaggerParkPayActivity.this, "com.ecaray.epark.pub.yichang",
                                        "com.ecaray.epark.pub.yichang.activity.PayBaseActivity",
                                        "pay", payResponse.getToken());
                            } else if (paymode.equals("5")) {//银联支付
                                lsh_PayPark = payResponse.getLsh();
                                // The transaction number from the response is all startUnionpay
                                // needs.
                                String tn = payResponse.getTn();
                                startUnionpay(tn);
                            }
                        } else {
                            // A missing response for a non-balance mode cannot be dispatched, so
                            // the user is told to pay again.
                            getUiDelegate().toastShort("订单异常请重新支付");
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
}
