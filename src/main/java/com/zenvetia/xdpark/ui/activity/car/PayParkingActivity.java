/*
 * Shows the parking fee owed for one vehicle (vehicleInfo) or for a set of parking records, lets
 * the user pick coupons and a payment mode, and submits the order. initData reads the intent
 * extras. initView then builds the mode list and banner and calls getAccountInfo, whose reply
 * starts a chain: coupon lookup, setHasCouponView or setNoCouponView, showPrePayView, the discount
 * query and refreshPayView. The shared fields payment, paypreferential, couponid, couponids and
 * paymode carry the amounts between these steps and into toPrePayMore. After the user returns from
 * a wallet app, getPayStatue checks the result; a two-minute countdown survives pauses through
 * stored timestamps; voice steps can drive the same flow.
 */
package com.zenvetia.xdpark.ui.activity.car;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.zenvetia.lib_common.base.UIHandler;
import com.zenvetia.lib_common.base.adapter.SimpleRecBindingViewHolder;
import com.zenvetia.lib_common.event.BusFactory;
import com.zenvetia.lib_common.event.EventCenter;
import com.zenvetia.lib_common.utils.DateUtils;
import com.zenvetia.lib_common.utils.JsonUtil;
import com.zenvetia.lib_common.utils.MMKVUtils;
import com.zenvetia.lib_common.utils.ScreenUtils;
import com.zenvetia.lib_common.utils.StringUtils;
import com.zenvetia.lib_common.utils.ViewUtil;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.app.AppActivity;
import com.zenvetia.xdpark.app.XdParkApp;
import com.zenvetia.xdpark.common.Constants;
import com.zenvetia.xdpark.common.Global;
import com.zenvetia.xdpark.database.model.VehicleInfo;
import com.zenvetia.xdpark.databinding.ActivityPayBinding;
import com.zenvetia.xdpark.databinding.HomeBannerLayoutBinding;
import com.zenvetia.xdpark.databinding.ItemPaymodeBinding;
import com.zenvetia.xdpark.manager.MyUserBeanManager;
import com.zenvetia.xdpark.model.AppPayInfo;
import com.zenvetia.xdpark.model.Appad;
import com.zenvetia.xdpark.model.MaxParkRecordItem;
import com.zenvetia.xdpark.model.ParkRecordInfoItem;
import com.zenvetia.xdpark.model.PayMethodItem;
import com.zenvetia.xdpark.model.PayParkInfoItem;
import com.zenvetia.xdpark.model.TicketInfoItem;
import com.zenvetia.xdpark.model.UserBean;
import com.zenvetia.xdpark.net.bean.CouponToUseResponse;
import com.zenvetia.xdpark.net.bean.GetParkpotBusinessFeeResponse;
import com.zenvetia.xdpark.net.bean.GetPayStatueResponse;
import com.zenvetia.xdpark.net.bean.GetPrePayForDiscountResponse;
import com.zenvetia.xdpark.net.bean.ParkpotMQFeeResponse;
import com.zenvetia.xdpark.net.bean.PayResponse;
import com.zenvetia.xdpark.ui.activity.coupon.ChooseTicketActivity;
import com.zenvetia.xdpark.ui.activity.evaluate.EvaluateActivity;
import com.zenvetia.xdpark.ui.adapter.banner.BannerAppadAdapter;
import com.zenvetia.xdpark.ui.adapter.car.PayModeAdapter;
import com.zenvetia.xdpark.ui.dialog.TipsDialog;
import com.zenvetia.xdpark.ui.dialog.TitlePermissionDialog;
import com.zenvetia.xdpark.ui.pay.PayBaseActivity;
import com.zenvetia.xdpark.utils.ListUtils;
import com.zenvetia.xdpark.utils.RotationUtils;
import com.zenvetia.xdpark.utils.StaticUtils;
import com.zenvetia.xdpark.viewmodel.LoginViewModel;
import com.zenvetia.xdpark.viewmodel.RequestViewModel;
import com.zenvetia.xdpark.widget.home.HomeBannerView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhpan.bannerview.BaseViewHolder;

import java.io.Serializable;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付停车费界面
 */

public class PayParkingActivity extends PayBaseActivity implements MyUserBeanManager.UserStateChangeListener {

    /**
     * Extra keys shared by start, initData and onNewIntent. Each start argument is written under
     * one key and read back under the same key, with the defaults given at the read site.
     */
    public static final String INTENT_KEY_IN_HPHM = "hphm";
    public static final String INTENT_KEY_IN_HPZL = "hpzl";
    public static final String INTENT_KEY_IN_VEHICLEINFO = "vehicleInfo";
    public static final String INTENT_KEY_IN_FROM = "from";
    public static final String INTENT_KEY_IN_SUMMONEY = "sumMoney";
    public static final String INTENT_KEY_IN_SELPARKRECORDLIST = "selParkRecordList";
    public static final String INTENT_KEY_IN_PAYTIME = "paytime";
    public static final String INTENT_KEY_IN_ISCHANGEMONEY = "ischangeMoney";
    /**
     * Carries the hasPreferential start argument, which initData reads into has_activity_prompt,
     * not into hasPaypreferential.
     */
    public static final String INTENT_KEY_IN_PREFERENTIAL = "preferential";
    public static final String INTENT_KEY_IN_ACTIVITYID = "activityid";
    public static final String INTENT_KEY_IN_ROADORPARK = "roadorpark";
    public static final int MSG_WHAT_PAYFAILD = 22;
    public static final int MSG_WHAT_PAYSUCCESS = 21;

    /**
     * Plate values from the intent. The coupon picker receives them only when both are non-empty,
     * and the single-vehicle coupon record copies them as they are.
     */
    public String hphm, hpzl;
    /**
     * Sent unchanged as the paytime field of the single-order request in toPrePay.
     */
    public String paytime;
    public final String defualtCouponUUid = "";

    /**
     * Besides the codes in the trailing note, 12 is handled like 2 and 13 like 3 wherever the code
     * branches on the mode.
     */
    public String paymode = "1";//1,余额支付，2，微信支付，3，支付宝支付，4，农行掌银支付，5，云闪付

    public final String is_trade = "0";
    public VehicleInfo vehicleInfo;
    /**
     * Defaults to 1 both here and when the intent lacks the extra. Its text form is written as
     * businesstype into every record built from selParkRecordList.
     */
    public int roadorpark = 1;//1路内，2路外
    public String phoneNumber;
    /**
     * When true, setPayCouponView hides the coupon row and skips the coupon lookup. It is set when
     * no record is left without an earlier discount, when the single vehicle already has one, or
     * when module_discount is 0.
     */
    public boolean hasPaypreferential;//是否使用过优惠券
    public int couponid;//优惠券ID
    /**
     * Start time of the latest fee poll; MainHandler compares against it so that polls are spaced
     * at least two seconds apart.
     */
    public Long requestBeginTime = 0L;
    /**
     * Poll attempt counter for the pre-paid time-coupon fee. getParkpotBusinessFeeV2 resets it to
     * 1, MainHandler increments it, and dealWithPayFeeQuery_2 stops at 3.
     */
    public int PARKFEE_REQUESTCOUNT = 1;

    /**
     * True once money has moved. The timeout dialog and the toolbar back action post extra refresh
     * events only when it is set, and payment success stores it in MMKV.
     */
    public boolean ischangeMoney;//钱包是否变动
    /**
     * A value of 1 makes btnPayClick build the order list from vehicleInfo, and makes
     * setPayDescribe test the vehicle's business type instead of roadorpark.
     */
    public int from;
    /**
     * Total due before any coupon. Every coupon path computes the payable amount as sumMoney minus
     * paypreferential.
     */
    public int sumMoney;
    public String strSumMoney;
    public List<ParkRecordInfoItem> selParkRecordList;

    /**
     * Index 0 is the balance mode "1" added first in initView. setYeBzMode reads indexes 1 and 2
     * when it looks for a fallback mode.
     */
    public List<PayMethodItem> payMethodItemList;

    /**
     * isYeBz marks a balance below the amount due, isNoNeedPay marks that nothing has to be paid,
     * and isSelectPayMode records that the user picked a mode, which refreshPayView then keeps.
     */
    public boolean isNoNeedPay, isYeBz, isSelectPayMode;
    //是否有活动提示信息
    public boolean has_activity_prompt;
    /**
     * Filled by event 382. The loop there keeps only the last key and its value map, and
     * dealSkillEventNew_2 reads both.
     */
    public Map<String, String> paymentMap;
    public String intent_name;
    public boolean isYwt;
    public int isInstalled;
    public IWXAPI api;

    public ActivityPayBinding binding;
    public LoginViewModel loginViewModel;
    public RequestViewModel requestViewModel;
    public HomeBannerLayoutBinding hBind;

    public UserBean userBean;

    /**
     * Records grouped by group id in setPayMoreView; each group is scanned once by getMaxPKItem.
     */
    public Map<String, List<ParkRecordInfoItem>> mapParkRecord;

    /**
     * Scratch list that getMaxPKItem clears and refills for each group with the records that have
     * no earlier discount.
     */
    public List<ParkRecordInfoItem> selectParkRecordList;
    /**
     * Union over all groups of the records without an earlier discount. setPayMoreView clears it,
     * and refreshCouponViewList sums their remaining amounts.
     */
    public List<ParkRecordInfoItem> selectParkRecordList_coupons;
    /**
     * Coupon candidates sent to the best-coupon query and handed to the coupon picker; each holds
     * the remaining amount of one record.
     */
    public List<MaxParkRecordItem> maxPkRecordList;
    /**
     * The order lines sent as the list field of the discount and payment requests.
     * getSelPayParkList or getSelPayParkListParkpot rebuilds it.
     */
    public List<PayParkInfoItem> selPayParkList;

    //准备支付的车位记录中车辆最大值
    public int maxMoney;
    /**
     * These fields describe the single record a one-coupon choice applies to. They are set by
     * getMaxPKItem, setPaySignalView or getMaxPKItemByMax; maxuuid also keys the fee query for
     * time coupons.
     */
    public String maxParkTime, maxBusinesstype, maxParkpotid, maxGroupid, maxuuid;
    public int maxPaypreferential;
    /**
     * Current countdown. It is cancelled and dropped in onPause and onDestroy, and compareTime
     * rebuilds it with the time that is left.
     */
    public TimeCount mTimeCount;
    public MyUserBeanManager myUserBeanManager;
    /**
     * One-shot latch for dealVoicePay. setSelectPayMode sets it, and closeSpeakVoice, onPayClick
     * in voice step 1007 and event 383 reset it.
     */
    public boolean isDealVoicePlay;
    public int activityid;
    public BannerAppadAdapter bannerAppadAdapter;
    public List<Appad> appadList = new ArrayList<>();
    /**
     * Passed to the coupon picker; setNoCouponView resets it to 0 when no coupon can be used.
     */
    public int best_couponid;
    /**
     * Coupon ids joined with commas by refreshCouponViewList. A non-empty value makes
     * getPrePayForDiscount skip the mode discount.
     */
    public String couponids;//优惠券IDS
    public int oldCouponid;
    public int oldPayment;
    public int oldPaypreferential;

    public MainHandler mHandler;
    /**
     * Message code MainHandler uses to schedule the next fee poll.
     */
    public static final int MSG_WHAT_REQUESTMQ = 3002;
    public TicketInfoItem selTicketInfoItem;
    /**
     * Upper limit on what a time coupon may deduct; it is stored for bindTimeTicket when the fee
     * has to be polled.
     */
    public int mDiscountMaxMoney;
    public String requestid;
    /**
     * Amount the chosen coupons deduct. It is subtracted from sumMoney to get payment and sent as
     * pay_preferential.
     */
    public int paypreferential;//优惠券费用
    /**
     * Selections returned by the coupon picker. A non-empty map switches getSelPayParkList and
     * both payment requests to the multi-coupon form with couponids.
     */
    public HashMap<String, TicketInfoItem> currentTicketInfos;
    public List<MaxParkRecordItem> selMaxPkRecordList;
    //发起第三方支付时的支付方式，用于查询支付结果
    public String paymode_query = "";
    /**
     * A non-empty value makes onNormalResume and onUnPayCallBack poll the result. A failed result
     * sets it back to null so the poll does not repeat.
     */
    public String lsh_PayPark;//支付订单请求流水号

    /**
     * The value "1" means paid; it stops both timeout paths from showing the expiry dialog.
     */
    public String is_pay;
    /**
     * Milliseconds left on the countdown. Each tick updates it, and compareTime subtracts the time
     * spent away from it.
     */
    public long timecounts = 0;
    /**
     * Passed as is to the coupon picker.
     */
    public boolean unUse;
    public PayModeAdapter payModeAdapter;
    //语音支付时选择的支付方式
    public String voice_paymode = "";

    /**
     * 启动当前Activity
     *
     * @param context 用于启动另一个 Activity
     */
    public static void start(BaseActivity context, @Nullable String hphm, @Nullable String hpzl,
                             int from, int sumMoney, @Nullable List<ParkRecordInfoItem> selParkRecordList, String paytime,
                             @Nullable VehicleInfo vehicleInfo, @Nullable boolean ischangeRelief,
                             int roadorpark, boolean hasPreferential, int activityid) {
        // The record list and the vehicle are added only when present, so initData reads null for
        // a missing one. A list that is not Serializable at runtime fails the cast.
        Intent intent = new Intent(context, PayParkingActivity.class);
        intent.putExtra(INTENT_KEY_IN_HPHM, hphm);
        intent.putExtra(INTENT_KEY_IN_HPZL, hpzl);
        intent.putExtra(INTENT_KEY_IN_FROM, from);
        intent.putExtra(INTENT_KEY_IN_SUMMONEY, sumMoney);
        if (!StringUtils.isEmpty(selParkRecordList)) {
            intent.putExtra(INTENT_KEY_IN_SELPARKRECORDLIST, (Serializable) selParkRecordList);
        }
        intent.putExtra(INTENT_KEY_IN_PAYTIME, paytime);
        if (vehicleInfo != null) {
            intent.putExtra(INTENT_KEY_IN_VEHICLEINFO, vehicleInfo);
        }
        // The ischangeRelief argument goes under the money-change key and becomes ischangeMoney in
        // initData.
        intent.putExtra(INTENT_KEY_IN_ISCHANGEMONEY, ischangeRelief);
        intent.putExtra(INTENT_KEY_IN_ROADORPARK, roadorpark);
        intent.putExtra(INTENT_KEY_IN_PREFERENTIAL, hasPreferential);
        intent.putExtra(INTENT_KEY_IN_ACTIVITYID, activityid);
        context.startActivity(intent);
    }

    @Override
    public List<BaseViewModel> initViewModelList() {
        // Both view models are created through getBaseViewModel and returned so the base class can
        // manage them; initViewModel returns null because these fields are used instead.
        List<BaseViewModel> viewModelList = new ArrayList<>();
        loginViewModel = getBaseViewModel(LoginViewModel.class, new LoginViewModel(getApplication()));
        requestViewModel = getBaseViewModel(RequestViewModel.class, new RequestViewModel(getApplication()));
        viewModelList.add(loginViewModel);
        viewModelList.add(requestViewModel);
        return viewModelList;
    }

    @Override
    public void initView() {
        binding = setContentViewByDb();
        initToolbar(binding.toolbar, "支付");
        // Any non-empty resp string is treated as a completed payment. The paid flag and the
        // wallet-change flag are set and stored before the success dialog opens.
        String res = getString("resp");
        if (res != null && !res.isEmpty()) {
            //微信成功返回
            is_pay = "1";
            ischangeMoney = true;
            MMKVUtils.putBoolean("ischangeMoney", ischangeMoney);
            showPaySuccessDialog(roadorpark);
            binding.btnPayPay.setEnabled(true);
        }
        // Shows the inherited payment value at this moment; setPayMoreView, setPaySignalView and
        // the coupon steps change it later.
        binding.tvSelectMoney.setText("￥" + StringUtils.fen2yuan(payment));
        binding.rvPay.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        binding.rvPay.setLayoutManager(layoutManager);
        binding.rvPay.setNestedScrollingEnabled(false);
        payModeAdapter = new PayModeAdapter(this);
        // Only clicks tagged 1 select a mode. They end voice playback first, then route through
        // onPayClick, which restarts the discount query.
        payModeAdapter.setRecItemClick(new RecyclerItemCallback<PayMethodItem, SimpleRecBindingViewHolder<ItemPaymodeBinding>>() {
            @Override
            public void onItemClick(int position, PayMethodItem model, int tag, SimpleRecBindingViewHolder<ItemPaymodeBinding> holder) {
                super.onItemClick(position, model, tag, holder);
                if (tag == 1) {
                    closeSpeakVoice();
                    onPayClick(model.getPaymode());
                }
            }
        });
        // The balance mode "1" is always the first entry, whatever the server sends.
        payMethodItemList = new ArrayList<>();
        PayMethodItem payMethodItem = new PayMethodItem();
        payMethodItem.setPaymode("1");
        payMethodItemList.add(payMethodItem);
        // Server mode list cached in MMKV as JSON. Mode 5 is removed unless extra_pay_ysfzf is
        // "1", and the rest are sorted with AppPayInfo's own ordering.
        Global.sys_app_pay_text_json = MMKVUtils.getString("sys_app_pay_text_json", "");
        if (!StringUtils.isEmpty(Global.sys_app_pay_text_json)) {
            List<AppPayInfo> sys_app_payList = JsonUtil.json2Any(Global.sys_app_pay_text_json, new TypeToken<List<AppPayInfo>>() {
            }.getType());
            if (!StringUtils.isEmpty(sys_app_payList)) {
                List<AppPayInfo> sys_app_payLista = new ArrayList<>();
                Global.extra_pay_ysfzf = MMKVUtils.getString("extra_pay_ysfzf", "0");
                if (!Global.extra_pay_ysfzf.equals("1")) {
                    for (AppPayInfo sys_app_payPark : sys_app_payList) {
                        if (!sys_app_payPark.getPaymode().equals("5")) {
                            sys_app_payLista.add(sys_app_payPark);
                        }
                    }
                } else {
                    sys_app_payLista.addAll(sys_app_payList);
                }
                // Relies on AppPayInfo being Comparable; its ordering decides the display order of
                // the modes after balance.
                Collections.sort(sys_app_payLista);//顺序进行升序排序
                for (AppPayInfo sys_app_pay : sys_app_payLista) {
                    payMethodItem = new PayMethodItem();
                    payMethodItem.setPayname(sys_app_pay.getDesc());
                    payMethodItem.setPaymode(sys_app_pay.getPaymode());
                    payMethodItem.setPay_describe(sys_app_pay.getText());
                    payMethodItemList.add(payMethodItem);
                }
            } else {
                // An empty or unparsable cached list falls back to the fixed modes 2 and 3, and 5
                // when enabled.
                setDefaultPayMode();
            }
        } else {
            setDefaultPayMode();
        }
        // This list is the adapter's data source that setSelectPayMode and setPayDescribe later
        // modify in place.
        payModeAdapter.setData(payMethodItemList);
        binding.rvPay.setAdapter(payModeAdapter);

        // Order matters: setPayMoreView and setPaySignalView fill maxPkRecordList and the max
        // fields, which the coupon lookup started by getAccountInfo's reply sends to the server.
        // The lists must already exist from initData or onNewIntent.
        setBannerLayout();
        setPayMoreView();
        setPaySignalView();
        getAccountInfo();
    }

    /**
     * 设置默认的支付方式
     */
    public final void setDefaultPayMode() {
        // Appends to payMethodItemList after the balance entry, so the list reads 1, 2, 3 and,
        // when extra_pay_ysfzf is "1", 5.
        PayMethodItem payMethodItem;
        payMethodItem = new PayMethodItem();
        payMethodItem.setPaymode("2");
        payMethodItemList.add(payMethodItem);
        payMethodItem = new PayMethodItem();
        payMethodItem.setPaymode("3");
        payMethodItemList.add(payMethodItem);
        Global.extra_pay_ysfzf = MMKVUtils.getString("extra_pay_ysfzf", "0");
        if (Global.extra_pay_ysfzf.equals("1")) {
            payMethodItem = new PayMethodItem();
            payMethodItem.setPaymode("5");
            payMethodItemList.add(payMethodItem);
        }
    }

    /**
     * 动态添加轮播图
     */
    public final void setBannerLayout() {
        // Builds a banner view at runtime and puts it at the top of rlPayTop, showing the cached
        // ad list or the logo instead.
        final HomeBannerView homeBannerView = new HomeBannerView(this);
        hBind = homeBannerView.getBinding();
        int widths = ScreenUtils.getScreenWidth(this);
        // The banner keeps a 345:80 ratio at screen width minus 32dp. For example, 1080px at
        // density 3 gives 984px wide and 984*80/345 = 228px high after integer division.
        int actBannerWidth = widths - ViewUtil.dp2px(this, 32);
        int actBannerHeight = actBannerWidth * 80 / 345;
        RelativeLayout.LayoutParams actBannerLayoutParams = (RelativeLayout.LayoutParams) hBind.bvActivities.getLayoutParams();
        actBannerLayoutParams.height = actBannerHeight;
        // Inserted at index 0 so it sits under the other children of rlPayTop; the negative
        // margins pull it 9dp up and 10dp down into its neighbours.
        binding.rlPayTop.addView(homeBannerView, 0);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) homeBannerView.getLayoutParams();
        layoutParams.topMargin = ViewUtil.dp2px(this, -9);
        layoutParams.bottomMargin = ViewUtil.dp2px(this, -10);
        // Ads are cached as one JSON object, and only its ad_3 array is used here. Text that is
        // not a JSON object lands in the catch, which shows the logo.
        String ad_list = MMKVUtils.getString("ad_", "");
        try {
            JSONObject jsonObject = new JSONObject(ad_list);
            if (jsonObject.has("ad_3")) {
                appadList = JsonUtil.json2Any(String.valueOf(jsonObject.getJSONArray("ad_3")), new TypeToken<List<Appad>>() {
                }.getType());
            }
            if (!StringUtils.isEmpty(appadList)) {//有活动Banner数据
                // The adapter and its click handler are created once and reused if this method
                // runs again.
                if (bannerAppadAdapter == null) {
                    bannerAppadAdapter = new BannerAppadAdapter(getActivity(), 10, 1);
                    bannerAppadAdapter.setWidgetClick(new BannerAppadAdapter.WidgetClick() {
                        @Override
                        public void onItemClick(int viewId, Appad data, BaseViewHolder<Appad> holder) {
                            RotationUtils.RotationChartJump(PayParkingActivity.this, data, new RotationUtils.UpdateCarouseListener() {
                                @Override
                                public void update(String msg) {

                                }
                            });
                        }
                    });
                }
                //设置指示器
                hBind.indicatorAct.setIndicatorDrawable(R.drawable.bannerview_indicator_dot_normal, R.drawable.bannerview_indicator_dot_enable);
                hBind.indicatorAct.setIndicatorGap(10);
                //设置切换时间间隔
                hBind.bvActivities.setLifecycleRegistry(getLifecycle()).setAdapter(bannerAppadAdapter).setAutoPlay(true).setInterval(5000).setIndicatorVisibility(View.GONE).setIndicatorView(hBind.indicatorAct).create(appadList);
                bannerAppadAdapter.notifyDataSetChanged();
                hBind.bvActivities.setVisibility(View.VISIBLE);
                binding.ivLogo.setVisibility(View.GONE);
            } else {
                hBind.bvActivities.setVisibility(View.GONE);
                binding.ivLogo.setVisibility(View.VISIBLE);
            }
        } catch (JSONException e) {
            hBind.bvActivities.setVisibility(View.GONE);
            binding.ivLogo.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onNormalResume() {
        super.onNormalResume();
        // backtime must be stored before compareTime, which subtracts pausetime from it to learn
        // how long the screen was away.
        MMKVUtils.putString("backtime", DateUtils.currentTime("yyyy-MM-dd HH:mm:ss"));
        if (vehicleInfo != null) {
            compareTime();
        }
        // Returning here means a mode-5 order is not polled on resume.
        if (paymode_query.equals("5")) {
            //云闪付的支付结果不在此查询
            return;
        }
        // Polls only while the order is not known to be paid and an order number exists from a
        // wallet-app launch.
        if (is_pay == null || is_pay.equals("0")) {
            if (lsh_PayPark != null && !lsh_PayPark.isEmpty()) {
                waitPayResult(1, "");
            }
        }
    }

    @Override
    public void onUnPayCallBack(int state, String msg) {
        super.onUnPayCallBack(state, msg);
        // Redraws the pay state first, then polls in the same way as onNormalResume.
        refreshPayView(userBean);
        if (is_pay == null || is_pay.equals("0")) {
            if (lsh_PayPark != null && !lsh_PayPark.isEmpty()) {
                waitPayResult(1, "");
            }
        }
    }

    /**
     * 延时查询第三方支付结果
     */
    public final void waitPayResult(int type, String msg) {
        // Only modes 2, 12, 4 and 5 are polled; Alipay modes 3 and 13 are not. The query runs
        // 3000ms later, with a wait dialog, on the base handler.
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

    /**
     * 设置多笔停车费信息
     */
    public final void setPayMoreView() {
        // Multi-record path only; with no records, the single-vehicle setup in setPaySignalView
        // takes over.
        if (StringUtils.isEmpty(selParkRecordList)) {
            return;
        }
        strSumMoney = StringUtils.fen2yuan(sumMoney);
        binding.tvPayTotal.setText("￥" + strSumMoney);
        payment = sumMoney;
        // parktype is 3 for exactly one record and 2 for several. Only the single-record case
        // takes is_evaluate from that record.
        if (selParkRecordList.size() == 1) {
            parktype = 3;
            is_evaluate = selParkRecordList.get(0).getIs_evaluate();
        } else {
            parktype = 2;
        }
        binding.tvPaySubject.setText("停车费");
        if (selParkRecordList.size() == 1) {
            binding.llParkingInfo.setVisibility(View.VISIBLE);
            ParkRecordInfoItem parkRecordInfo = selParkRecordList.get(0);
            // Remaining due is total minus the sum of the discount and the paid amount. For
            // example, 1500 total, 500 paid and 200 discount give 800, which is formatted by
            // fen2yuan.
            String los = StringUtils.fen2yuan(parkRecordInfo.getPayment_total() - (parkRecordInfo.getPay_preferential() + parkRecordInfo.getPayment()));
            String haspay = StringUtils.fen2yuan(parkRecordInfo.getPayment());
            binding.tvPayment.setText(los);//剩余应缴
            binding.tvHaspay.setText(haspay);
            if (parkRecordInfo.getPark_time_str() != null && !parkRecordInfo.getPark_time_str().isEmpty()) {
                String starttime = DateUtils.convertFormat(parkRecordInfo.getPark_time_str(), "yyyy-MM-dd HH:mm:ss", "yy-MM-dd HH:mm");
                binding.tvStartdate.setText(starttime);//开始停车时间
            }
            // Stay length in whole minutes, truncated. For example, 10:00:00 to 11:35:30 is
            // 5730000ms, which gives 95 minutes for getHoldingTime.
            Date parkTime = DateUtils.stringToDate(parkRecordInfo.getPark_time_str(), "yyyy-MM-dd HH:mm:ss");
            Date dateTime = DateUtils.stringToDate(parkRecordInfo.getLeave_time_str(), "yyyy-MM-dd HH:mm:ss");
            long durationMillis = dateTime.getTime() - parkTime.getTime();
            int holdingtime = (int) (durationMillis / (60 * 1000));
            String staytime = DateUtils.getHoldingTime(holdingtime);//停车时长
            binding.tvParktime.setText(staytime);
        } else {
            binding.llParkingInfo.setVisibility(View.GONE);
        }
        // Both lists are cleared before they are rebuilt; getMaxPKItem appends to the coupons list
        // for each group.
        maxPkRecordList.clear();
        selectParkRecordList_coupons.clear();
        try {
            // getMaxPKItem is called per group only for its side effects; its return value is
            // dropped. The max fields end up describing the pick of the last group the key
            // iterator visits.
            mapParkRecord = ListUtils.groupParkRecordByGroupId(selParkRecordList);
            Iterator iter = mapParkRecord.keySet().iterator();
            List<ParkRecordInfoItem> values = null;
            while (iter.hasNext()) {
                String key = (String) iter.next();
                values = mapParkRecord.get(key);
                getMaxPKItem(values);
            }
            //收集未享受过优惠的记录，跳过已享受优惠的记录
            for (ParkRecordInfoItem value : selParkRecordList) {
                if (value.getPay_preferential() > 0) {
                    continue;
                } else {
                    MaxParkRecordItem maxparkrecord = new MaxParkRecordItem();
                    maxparkrecord.setUuid(value.getUuid());
                    maxparkrecord.setPayment(value.getPayment_total() - (value.getPayment() + value.getPay_preferential()));
                    maxparkrecord.setHphm(value.getPlate_no());
                    maxparkrecord.setHpzl(value.getPlate_type());
                    // Extid takes the form #group#. Road-side records (roadorpark 1) also get
                    // #group_parkpot# as parkpointid, plus the leave time.
                    maxparkrecord.setExtid("#" + value.getGroupid() + "#");
                    maxparkrecord.setBusinesstype(roadorpark + "");
                    maxparkrecord.setParkpotid(value.getParkpotid());
                    maxparkrecord.setParktime(value.getPark_time_str());
                    maxparkrecord.setActivityid(value.getActivityid());
                    maxparkrecord.setGroupid(value.getGroupid());

                    if (roadorpark == 1) {
                        maxparkrecord.setParkpointid("#" + value.getGroupid() + "_" + value.getParkpotid() + "#");
                        maxparkrecord.setLeave_time(value.getLeave_time_str());
                    }
                    maxPkRecordList.add(maxparkrecord);
                }
            }
            // No candidate left means every record already had a discount, and setPayCouponView
            // will then skip coupons.
            hasPaypreferential = maxPkRecordList == null || maxPkRecordList.size() == 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //设置多笔查找最大金额
    public final MaxParkRecordItem getMaxPKItem(List<ParkRecordInfoItem> selectedParkRecordList) {
        // Clears the per-group scratch list but appends to selectParkRecordList_coupons, which
        // only setPayMoreView clears.
        selectParkRecordList.clear();
        MaxParkRecordItem parkRecordItem = new MaxParkRecordItem();
        for (int i = 0; i < selectedParkRecordList.size(); i++) {
            if (selectedParkRecordList.get(i).getPay_preferential() <= 0) {
                //未享受优惠券的车辆，可以享受优惠券
                selectParkRecordList.add(selectedParkRecordList.get(i));
                selectParkRecordList_coupons.add(selectedParkRecordList.get(i));
            }
        }
        ParkRecordInfoItem select = null;
        // Prefers records with activityid 0. Only when none exist does it look among those with
        // activityid above 0; records with negative ids are never picked.
        if (selectParkRecordList != null && selectParkRecordList.size() > 0) {
            List<ParkRecordInfoItem> parkRecordItems = null;
            // Streams need API 24; ListUtils.filter applies the same test on older devices.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                parkRecordItems = selectParkRecordList.stream().filter(parkRecordItem1 -> parkRecordItem1.getActivityid() == 0).collect(Collectors.toList());
            } else {
                parkRecordItems = ListUtils.filter(selectParkRecordList, new ListUtils.ListUtilsHook<ParkRecordInfoItem>() {
                    @Override
                    public boolean test(ParkRecordInfoItem t) {
                        return t.getActivityid() == 0;
                    }
                });
            }
            if (!StringUtils.isEmpty(parkRecordItems)) {
                // Picks the record with the largest remaining due, total minus paid minus
                // discount. Between 800 and 300 the 800 record wins.
                select = Collections.max(parkRecordItems, new Comparator<ParkRecordInfoItem>() {
                    @Override
                    public int compare(ParkRecordInfoItem a, ParkRecordInfoItem b) {
                        int aa = a.getPayment_total() - (a.getPayment() + a.getPay_preferential());
                        int bb = b.getPayment_total() - (b.getPayment() + b.getPay_preferential());
                        return aa - bb;
                    }
                });
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    parkRecordItems = selectParkRecordList.stream().filter(parkRecordItem1 -> parkRecordItem1.getActivityid() > 0).collect(Collectors.toList());
                } else {
                    parkRecordItems = ListUtils.filter(selectParkRecordList, new ListUtils.ListUtilsHook<ParkRecordInfoItem>() {
                        @Override
                        public boolean test(ParkRecordInfoItem t) {
                            return t.getActivityid() > 0;
                        }
                    });
                }
                if (!StringUtils.isEmpty(parkRecordItems)) {
                    select = Collections.max(parkRecordItems, new Comparator<ParkRecordInfoItem>() {
                        @Override
                        public int compare(ParkRecordInfoItem a, ParkRecordInfoItem b) {
                            int aa = a.getPayment_total() - (a.getPayment() + a.getPay_preferential());
                            int bb = b.getPayment_total() - (b.getPayment() + b.getPay_preferential());
                            return aa - bb;
                        }
                    });
                }
            }
            if (select != null) {
                // Copies the pick into the max fields that the coupon picker and the single-coupon
                // path use.
                maxMoney = select.getPayment_total() - (select.getPayment() + select.getPay_preferential());
                maxParkTime = select.getPark_time_str();
                maxBusinesstype = roadorpark + "";
                maxParkpotid = select.getParkpotid();
                maxGroupid = select.getGroupid();
                maxuuid = select.getUuid();
                maxPaypreferential = select.getPay_preferential();
                parkRecordItem.setUuid(maxuuid);
                parkRecordItem.setHphm(select.getPlate_no());
                parkRecordItem.setHpzl(select.getPlate_type());
                parkRecordItem.setPayment(maxMoney);
                parkRecordItem.setBusinesstype(maxBusinesstype);
                // A business type of 2 gives extid #parkpot with no closing hash; otherwise
                // #group#. Only type 1 sets parkpointid.
                if (maxBusinesstype.equals("2")) {
                    parkRecordItem.setExtid("#" + maxParkpotid);
                } else {
                    parkRecordItem.setExtid("#" + maxGroupid + "#");
                }
                if (maxBusinesstype.equals("1")) {
                    parkRecordItem.setParkpointid("#" + maxGroupid + "_" + maxParkpotid + "#");
                }
                parkRecordItem.setGroupid(maxGroupid);
                parkRecordItem.setParkpotid(maxParkpotid);
                parkRecordItem.setParktime(maxParkTime);
            }
            // Returns the partly filled item even when no record was picked, and null only when
            // the group had no record without a discount.
            return parkRecordItem;
        }
        return null;
    }

    /**
     * 设置路内外信息
     */
    public final void setPaySignalView() {
        // Single-vehicle path; without vehicleInfo the values from setPayMoreView stay.
        if (vehicleInfo == null) {
            return;
        }
        // The free period after payment comes from the global setting on road-side parking
        // (falling back to 0 if that is not a number) and from the vehicle otherwise; the voice
        // success message speaks it.
        if (roadorpark == 1) {
            try {
                freetime = Integer.parseInt(Global.sys_free_period_after_pay);
            } catch (NumberFormatException e) {
                freetime = 0;
            }
        } else {
            freetime = vehicleInfo.getFreeperiod_after_pay();
        }
        parktype = 1;
        is_evaluate = vehicleInfo.getIs_evaluate();
        // Service type 2 hides the already-paid row, and its coupon amount is the whole sumMoney
        // instead of the remaining due.
        if (vehicleInfo.getService_type() != null && vehicleInfo.getService_type().equals("2")) {
            binding.rlAlreayPayment.setVisibility(View.GONE);
        } else {
            binding.rlAlreayPayment.setVisibility(View.VISIBLE);
        }
        strSumMoney = StringUtils.fen2yuan(sumMoney);
        binding.tvPayTotal.setText("￥" + strSumMoney);
        payment = sumMoney;
        binding.tvPaySubject.setText("停车费");
        if (vehicleInfo.getService_type() != null && vehicleInfo.getService_type().equals("2")) {
            maxMoney = sumMoney;
        } else {
            // For example, 2000 total, 500 paid and 300 discount leave 1200 for a coupon to act
            // on.
            maxMoney = vehicleInfo.getPayment_total() - (vehicleInfo.getPayment() + vehicleInfo.getPay_preferential());
        }
        maxParkTime = vehicleInfo.getPark_time_str();
        maxBusinesstype = vehicleInfo.getBusiness_type();
        maxParkpotid = vehicleInfo.getExtid();
        maxGroupid = vehicleInfo.getGroupid();
        maxuuid = vehicleInfo.getUuid();
        maxPaypreferential = vehicleInfo.getPay_preferential();
        // A vehicle with any earlier discount gets no new coupon.
        if (maxPaypreferential > 0) {
            hasPaypreferential = true;
        } else {
            hasPaypreferential = false;
        }

        maxPkRecordList.clear();
        MaxParkRecordItem maxparkrecord = new MaxParkRecordItem();
        maxparkrecord.setUuid(vehicleInfo.getUuid());
        maxparkrecord.setPayment(maxMoney);
        maxparkrecord.setHphm(hphm);
        maxparkrecord.setHpzl(hpzl);
        // Here type 2 gives extid #parkpot# with a closing hash, unlike getMaxPKItem, and only
        // type 1 gets parkpointid.
        if (maxBusinesstype.equals("2")) {
            maxparkrecord.setExtid("#" + maxParkpotid + "#");
        } else {
            maxparkrecord.setExtid("#" + maxGroupid + "#");
        }
        if (maxBusinesstype.equals("1")) {
            maxparkrecord.setParkpointid("#" + maxGroupid + "_" + maxParkpotid + "#");
        }
        maxparkrecord.setGroupid(maxGroupid);
        maxparkrecord.setParkpotid(maxParkpotid);
        maxparkrecord.setBusinesstype(maxBusinesstype);
        maxparkrecord.setParktime(maxParkTime);
        maxPkRecordList.add(maxparkrecord);

        binding.llParkingInfo.setVisibility(View.VISIBLE);
        // The payment label here shows the full total, not the remaining amount that the
        // multi-record path shows.
        String los = StringUtils.fen2yuan(vehicleInfo.getPayment_total());
        String haspay = StringUtils.fen2yuan(vehicleInfo.getPayment());
        binding.tvPayment.setText(los);
        binding.tvHaspay.setText(haspay);//已缴费用
        if (vehicleInfo.getPark_time_str() != null && !vehicleInfo.getPark_time_str().isEmpty()) {
            String starttime = DateUtils.convertFormat(vehicleInfo.getPark_time_str(), "yyyy-MM-dd HH:mm:ss", "yy-MM-dd HH:mm");
            binding.tvStartdate.setText(starttime);//开始停车时间
        }
        // A holding time of 0 shows the literal 0 instead of a formatted duration.
        if (vehicleInfo.getHolding_time() != 0) {
            String staytime = DateUtils.getHoldingTime(vehicleInfo.getHolding_time());
            binding.tvParktime.setText(staytime);//停车时长
        } else {
            binding.tvParktime.setText("0");//停车时长
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        phoneNumber = getUserMobile();
        api = WXAPIFactory.createWXAPI(this, null);
        // Registers the app with the WeChat SDK so that api.sendReq can open the payment later.
        api.registerApp("YOUR_WECHAT_APP_ID");
        // Each instance polls through its own handler.
        mHandler = new MainHandler(this);
        myUserBeanManager = XdParkApp.getInstance().getMyUserBeanManager();
        userBean = myUserBeanManager.getInstance();
        // Registers for user updates so that refreshPayView reruns when balance data changes;
        // onDestroy removes it.
        myUserBeanManager.addOnUserStateChangeListener(this);
        //清空使用时间
        MMKVUtils.putString("pausetime", "");
        // The lists must exist before initView, because setPayMoreView and setPaySignalView clear
        // and fill them.
        mapParkRecord = new HashMap<>();
        selectParkRecordList = new ArrayList<ParkRecordInfoItem>();
        selectParkRecordList_coupons = new ArrayList<ParkRecordInfoItem>();
        maxPkRecordList = new ArrayList<MaxParkRecordItem>();
        selPayParkList = new ArrayList<PayParkInfoItem>();

        // Missing extras fall back to 0, null, false or roadorpark 1, and ischangeMoney keeps its
        // current value.
        if (getIntent() != null) {
            hphm = getIntent().getStringExtra(INTENT_KEY_IN_HPHM);
            hpzl = getIntent().getStringExtra(INTENT_KEY_IN_HPZL);
            from = getIntent().getIntExtra(INTENT_KEY_IN_FROM, 0);
            sumMoney = getIntent().getIntExtra(INTENT_KEY_IN_SUMMONEY, 0);
            selParkRecordList = (List<ParkRecordInfoItem>) getIntent().getSerializableExtra(INTENT_KEY_IN_SELPARKRECORDLIST);
            paytime = getIntent().getStringExtra(INTENT_KEY_IN_PAYTIME);
            vehicleInfo = (VehicleInfo) getIntent().getSerializableExtra(INTENT_KEY_IN_VEHICLEINFO);
            ischangeMoney = getIntent().getBooleanExtra(INTENT_KEY_IN_ISCHANGEMONEY, ischangeMoney);
            roadorpark = getIntent().getIntExtra(INTENT_KEY_IN_ROADORPARK, 1);
            has_activity_prompt = getIntent().getBooleanExtra(INTENT_KEY_IN_PREFERENTIAL, false);
            activityid = getIntent().getIntExtra(INTENT_KEY_IN_ACTIVITYID, 0);

        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent with an order (its sum) replaces the one read below; one without keeps the
        // current order. All state is rebuilt from the intent, as in initData, and the screen is
        // laid out with its listeners (initView, with its WeChat-return handling, and setListener).
        if (intent.hasExtra(INTENT_KEY_IN_SUMMONEY)) {
            // Without the sum extra, getIntent still returns the older intent, so the reads below
            // reload the earlier order.
            setIntent(intent);
        }
        mHandler = new MainHandler(this);

        phoneNumber = getUserMobile();

        api = WXAPIFactory.createWXAPI(this, null);
        api.registerApp("YOUR_WECHAT_APP_ID");

        myUserBeanManager = XdParkApp.getInstance().getMyUserBeanManager();
        userBean = myUserBeanManager.getInstance();
        myUserBeanManager.addOnUserStateChangeListener(this);
        //清空使用时间
        MMKVUtils.putString("pausetime", "");

        // selectParkRecordList_coupons is not replaced here; setPayMoreView clears it before
        // refilling.
        mapParkRecord = new HashMap<>();
        selectParkRecordList = new ArrayList<ParkRecordInfoItem>();
        maxPkRecordList = new ArrayList<MaxParkRecordItem>();
        selPayParkList = new ArrayList<>();

        hphm = getIntent().getStringExtra(INTENT_KEY_IN_HPHM);
        hpzl = getIntent().getStringExtra(INTENT_KEY_IN_HPZL);
        from = getIntent().getIntExtra(INTENT_KEY_IN_FROM, 0);
        sumMoney = getIntent().getIntExtra(INTENT_KEY_IN_SUMMONEY, 0);
        selParkRecordList = (List<ParkRecordInfoItem>) getIntent().getSerializableExtra(INTENT_KEY_IN_SELPARKRECORDLIST);
        paytime = getIntent().getStringExtra(INTENT_KEY_IN_PAYTIME);
        vehicleInfo = (VehicleInfo) getIntent().getSerializableExtra(INTENT_KEY_IN_VEHICLEINFO);
        ischangeMoney = getIntent().getBooleanExtra(INTENT_KEY_IN_ISCHANGEMONEY, ischangeMoney);
        roadorpark = getIntent().getIntExtra(INTENT_KEY_IN_ROADORPARK, 1);
        has_activity_prompt = getIntent().getBooleanExtra(INTENT_KEY_IN_PREFERENTIAL, false);
        activityid = getIntent().getIntExtra(INTENT_KEY_IN_ACTIVITYID, 0);

        initView();
        setListener();
    }

    /**
     * 支付时限过期的提示框
     */
    public final void showPayTimeDialog() {
        // Modal expiry dialog; it cannot be closed by touching outside, and confirming always
        // finishes the screen.
        new TitlePermissionDialog.Builder(PayParkingActivity.this)
                .setTitleIcon(R.drawable.public_tips)
                .setCanceledOnTouchOutside(false)
                .setSignalOk("确定")
                .setMessageTypeByCenter(getString(R.string.string_paytime))
                .setListener(new TitlePermissionDialog.Builder.OnListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        // Events 266, 346 and 326 go out only when money has moved, together with
                        // ending voice playback.
                        if (ischangeMoney) { //说明已经支付过了
                            BusFactory.getBus().post(new EventCenter(266));
                            BusFactory.getBus().post(new EventCenter(346));
                            BusFactory.getBus().post(new EventCenter(326));
                            closeSpeakVoice();
                        }
                        PayParkingActivity.this.finish();
                    }
                }).show();
    }


    /**
     * 上次界面暂停时间和返回本界面的时间，减去停留的时间是否还在倒计时范围之内
     */
    public final void compareTime() {
        // Cancels any running timer first so that two countdowns never update the label.
        if (mTimeCount != null) {
            mTimeCount.cancel();
            mTimeCount = null;
        }
        // pausetime is written in onPause and backtime in onNormalResume; an empty pausetime marks
        // the first entry.
        String paypause = MMKVUtils.getString("pausetime", "");
        String backtime = MMKVUtils.getString("backtime", "");
        if (paypause != null && !paypause.isEmpty()) {
            try {
                Long timepasuse = DateUtils.stringToLong(paypause, "yyyy-MM-dd HH:mm:ss");
                Long timestart = DateUtils.stringToLong(backtime, "yyyy-MM-dd HH:mm:ss");
                // Time away in ms, at one-second resolution. For example, 90000ms left and 30s
                // away leaves count at 60000, so the timer resumes at 60 seconds.
                Long idea = timestart - timepasuse;
                Long count = timecounts - idea;
                if (count > 0) {//继续剩余的倒计时
                    mTimeCount = new TimeCount(count, 1000);
                    mTimeCount.start();
                } else {
                    binding.tvPayTime.setVisibility(View.GONE);
                    // Paid orders only hide the label; unpaid ones get the expiry dialog.
                    if (is_pay != null && !is_pay.isEmpty() && is_pay.equals("1")) {

                    } else {
                        showPayTimeDialog();
                    }
                }
            } catch (ParseException e) {
                // An unparsable timestamp leaves no countdown running until the next resume.
                e.printStackTrace();
            }
        } else {
            //第一次进入，默认开始计时
            timecounts = 2 * 60 * 1000;
            mTimeCount = new TimeCount(timecounts, 1000);
            mTimeCount.start();
        }
    }


    /**
     * Countdown that keeps timecounts current on each tick, so onPause and compareTime can resume
     * it with the remaining time.
     */
    public class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Hides the label and shows the expiry dialog unless is_pay is "1".
            binding.tvPayTime.setVisibility(View.GONE);
            if (is_pay != null && !is_pay.isEmpty() && is_pay.equals("1")) {
            } else {
                showPayTimeDialog();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Stores the remaining ms and shows it as whole seconds; for example, 59800 shows 59.
            timecounts = millisUntilFinished;
            binding.tvPayTime.setVisibility(View.VISIBLE);
            binding.tvPayTime.setText("倒计时:" + millisUntilFinished / 1000 + "秒");
            binding.tvPayTime.invalidate();
        }
    }

    @Override
    public void onUserStateChanged(UserBean userBean) {
        // Null updates are ignored; any other update redraws the mode list with the new balance.
        if (userBean == null) return;
        refreshPayView(userBean);
    }

    @Override
    public boolean setSwipeBackEnable() {
        // Returning false turns off the swipe-back gesture on this screen.
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the countdown and stamps pausetime so that compareTime can deduct the time away.
        if (mTimeCount != null) {
            mTimeCount.cancel();
            mTimeCount = null;
        }
        MMKVUtils.putString("pausetime", DateUtils.currentTime("yyyy-MM-dd HH:mm:ss"));//保存当前时间
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the user listener, the timer and any queued poll messages so that nothing calls
        // back into a destroyed screen.
        myUserBeanManager.removeUserStateChangeListener(this);
        if (mTimeCount != null) {
            mTimeCount.cancel();
            mTimeCount = null;
        }
        if (mHandler != null) {
            //关闭还未开始的消息循环
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter eventCenter) {
        // Handled before the base class sees the event; null events are passed on to the base
        // class only.
        if (eventCenter != null) {
            onEventComming(eventCenter);
        }
        super.onEventMainThread(eventCenter);
    }

    /**
     * 处理事件
     *
     * @param eventCenter
     */
    public final void onEventComming(EventCenter eventCenter) {
        // 359 re-enables the pay button; 30031 shows success; 383 resets the voice latch and
        // redraws; 382 carries a voice intent; 30032 opens the wallet app with the order stored by
        // toPrePayMore.
        switch (eventCenter.getEventCode()) {
            case 359:
                binding.btnPayPay.setEnabled(true);
                break;
            case 30031:
                closeSpeakVoice();
                showPaySuccessDialog(roadorpark);
                break;
            case 383:
                isDealVoicePlay = false;
                refreshPayView(userBean);
                break;
            case 382:
                // The data must be a map of intent name to slot map. Only the last key survives
                // the loop and gets handled.
                Map<String, Object> map = (Map<String, Object>) eventCenter.getData();
                Iterator<String> it = map.keySet().iterator();
                while (it.hasNext()) {
                    String key = it.next();
                    intent_name = key;
                    paymentMap = (Map<String, String>) map.get(intent_name);
                }
                dealSkillEventNew_2();
                break;
            case 30032:
                //收起语音支付框
                closeSpeakVoice();
                if (mPayResponse != null) {
                    openPayAPP(mPayResponse);
                }
                break;
        }
    }

    /**
     * 语音意图唤醒
     */
    private void dealSkillEventNew_2() {
        // Answers with a spoken retry prompt when no intent name arrived.
        if (StringUtils.isEmpty(intent_name)) {
            speakByBaidu("真抱歉，我没听懂呢，您能说的具体一点吗？");
            return;
        }
        // Only the PAYMENT intent is handled; other names are ignored without a reply.
        if (intent_name.equals("PAYMENT")) {
            if (paymentMap == null) return;
            if (paymentMap != null && paymentMap.size() > 0) {
                if (paymentMap.containsKey("PAYMENT")) {
                    // Sets step 1007 before onPayClick so that it records voice_paymode and the
                    // next mode refresh pays right away.
                    XdParkApp.getInstance().setStep(1007);
                    // Maps the spoken slot to a mode: Alipay to 3, WeChat to 2, balance to 1,
                    // UnionPay to 5. Anything else gets the retry prompt.
                    if (paymentMap.get("PAYMENT").equals("支付宝")) {
                        onPayClick("3");
                    } else if (paymentMap.get("PAYMENT").equals("微信")) {
                        onPayClick("2");
                    } else if (paymentMap.get("PAYMENT").equals("余额")) {
                        onPayClick("1");
                    } else if (paymentMap.get("PAYMENT").equals("云闪付")) {
                        onPayClick("5");
                    } else {
                        speakByBaidu("真抱歉，没听懂呢，您能说的具体一点吗？");
                    }
                } else {
                    speakByBaidu("真抱歉，我没听懂呢，您能说的具体一点吗？");
                }
            } else {
                speakByBaidu("真抱歉，我没听懂呢，您能说的具体一点吗？");
            }
        }
    }

    @Override
    public void setListener() {
        // Coupon row, pay button and rules icon all go through the base class's throttled click
        // handling into RxViewClick.
        setRxViewClickListener(binding.llPayCoupon, binding.btnPayPay, binding.ivPayXz);
    }

    @Override
    public void RxViewClick(View v) {
        super.RxViewClick(v);
        if (v == binding.llPayCoupon) {
            closeSpeakVoice();
            gotoSelectCoupon();
        } else if (v == binding.btnPayPay) {
            closeSpeakVoice();
            btnPayClick();
        } else if (v == binding.ivPayXz) {
            closeSpeakVoice();
            // Opens the rules page with activityid and the user's mobile number appended as query
            // values.
            String url = Constants.RECHARGE_URL + "activityid=" + activityid + "&mobilenum=" + getUserMobile();
            Jump2WebBase("优惠规则", url);
        }
    }

    /**
     * Caps the coupon at most_money, sets paypreferential and returns two-line HTML. For example,
     * a 1000 coupon against most_money 600 sets paypreferential to 600.
     */
    public String bestCouponPreferentialAmount(int most_money, int pay_preferential) {
        String content;
        if (pay_preferential > most_money) {
            paypreferential = most_money;
            content = "<font color='#E1B532'>" + String.format("已选%s元券", StringUtils.fen2yuan(pay_preferential)) + "</font>";
            content += "<br><small><font color='#333333' text-align='right'>此次仅可抵扣" + StringUtils.fen2yuan(most_money) + "元</font></small>";
        } else {
            paypreferential = pay_preferential;
            content = "<font color='#E1B532'>" + String.format("已选%s元券", StringUtils.fen2yuan(pay_preferential)) + "</font>";
            content += "<br><small><font color='#333333' text-align='right'>此次可抵扣" + StringUtils.fen2yuan(paypreferential) + "元</font></small>";
        }
        return content;
    }

    public void btnPayClick() {
        // In voice steps the checks use voice_paymode and are spoken; otherwise they use paymode
        // and show dialogs. A failed check returns before the button is disabled.
        if (isSpeakPay()) {
            if (voice_paymode.equals("1") && isYeBz) {
                speakByBaidu("您的余额不足，无法支付停车费");
                return;
            }
            if ((voice_paymode.equals("2") || voice_paymode.equals("12")) && !StaticUtils.isWXAppInstalledAndSupported(this)) {
                speakByBaidu("您未安装微信APP，请您先安装后再支付");
                return;
            }
            if (voice_paymode.equals("5")) {
                Global.extra_pay_ysfzf = MMKVUtils.getString("extra_pay_ysfzf", "0");
                if (!Global.extra_pay_ysfzf.equals("1")) {
                    speakByBaidu("云闪付暂未支持，请选择其他支付方式");
                    return;
                }
            }
        } else {
            if ((paymode.equals("2") || paymode.equals("12")) && !StaticUtils.isWXAppInstalledAndSupported(this)) {
                showTipDialog(3, "未安装微信APP，请您先安装!");
                return;
            }
            if (paymode.equals("4")) {
                if (!BankABCCaller.isBankABCAvaiable(this)) {
                    showTipDialog(3, "请安装农行掌银APP后支付，或者选择其他支付通道进行支付，谢谢！");
                    return;
                }
            }
        }
        // The button stays disabled until a callback or event re-enables it, so a second tap
        // cannot send a second order.
        binding.btnPayPay.setEnabled(false);
        showWaitDialog("正在支付，请稍候...");
        // The order list is built only when empty; from 1 uses the single-vehicle form. The bulk
        // request is then sent either way.
        if (StringUtils.isEmpty(selPayParkList)) {
            if (from == 1) {
                getSelPayParkListParkpot();
            } else {
                getSelPayParkList();
            }
        }
        toPrePayMore();
    }


    public final void onPayClick(String paymode) {
        // Stores the mode, marks it chosen so that refreshPayView keeps it, and clears the cached
        // lsh value in MMKV.
        this.paymode = paymode;
        isSelectPayMode = true;
        MMKVUtils.putString("lsh", "");
        isYwt = false;
        // In voice step 1007 the mode is also recorded for btnPayClick's voice checks, and the
        // voice latch is reset.
        if (XdParkApp.getInstance().getStep() == 1007) {
            voice_paymode = paymode;
            isDealVoicePlay = false;
        }
        // Rebuilds the order list and reruns the discount query, because the discount depends on
        // the mode.
        showPrePayView();
    }

    @Override
    public void tbLeftOnClick() {
        // Event 266 always goes out; 346 and 326 only after money has moved.
        BusFactory.getBus().post(new EventCenter(266));
        if (ischangeMoney) { //说明已经支付过了
            BusFactory.getBus().post(new EventCenter(346));
            BusFactory.getBus().post(new EventCenter(326));
        }
    }

    @Override
    public void tbRightOnClick() {
    }

    public void refreshRecord() {
        // Posts the four refresh events 266, 276, 346 and 326 in that order.
        BusFactory.getBus().post(new EventCenter(266));
        BusFactory.getBus().post(new EventCenter(276));
        BusFactory.getBus().post(new EventCenter(346));
        BusFactory.getBus().post(new EventCenter(326));
    }

    /**
     * 展示是否使用优惠券UI
     */
    public final void setPayCouponView() {
        // An earlier discount clears the coupon state, makes sumMoney the payable amount, hides
        // the coupon row and goes straight to mode selection.
        if (hasPaypreferential) {
            //已经享受了停车券
            binding.dragCouponCount.setVisibility(View.GONE);
            binding.tvPayCoupon.setText("停车券已使用");
            binding.tvPayCoupon.setTextColor(Color.parseColor("#F78812"));
            couponid = 0;
            paypreferential = 0;
            payment = sumMoney;
            binding.llPayCoupon.setVisibility(View.GONE);
            binding.llPayCoupon.setOnClickListener(null);
            binding.tvSelectMoney.setText("￥" + StringUtils.fen2yuan(payment));
            showPrePayView();
        } else {
            binding.llPayCoupon.setVisibility(View.VISIBLE);
            // Both branches run the same best-coupon query.
            if (vehicleInfo != null) {
                getBestDiscountByBusiness();
            } else {
                getBestDiscountByBusiness();
            }
        }
    }

    public final void setSelectPayMode(String mode, UserBean userBean) {
        // Writes the balance, discounted amount, full amount and selected flag into each adapter
        // item, so the rows can show them and mark only the mode that equals the given code.
        if (payModeAdapter == null) return;
        if (!StringUtils.isEmpty(payModeAdapter.getDataSource())) {
            for (PayMethodItem item : payModeAdapter.getDataSource()) {
                item.setSys_balance(userBean.getSum_sys_balance());
                item.setPayment_discount(payment_discount);
                item.setPayment(payment);
                item.setIs_selectpos(item.getPaymode().equals(mode));
            }
            payModeAdapter.notifyDataSetChanged();
        }
        // The voice prompt runs at most once until something resets isDealVoicePlay.
        if (!isDealVoicePlay) {
            isDealVoicePlay = true;
            dealVoicePay();
        }
    }

    //语音支付
    public final void dealVoicePay() {
        // Outside voice steps nothing happens. With nothing to pay, or in step 1007 after a spoken
        // choice, it pays at once; otherwise it reads out the amount and the modes.
        if (isSpeakPay()) {
            if (isNoNeedPay) {
                btnPayClick();
            } else {
                if (XdParkApp.getInstance().getStep() == 1007) {
                    btnPayClick();
                } else {
                    if (vehicleInfo != null) {
                        String park = vehicleInfo.getPark_name();
                        // Appends the car-park word when the name lacks it, so the sentence reads
                        // naturally.
                        if (!park.contains("停车场")) {
                            park += "停车场";
                        }
                        // The discounted amount, when above 0, is the one read out.
                        int payments = payment;
                        if (payment_discount > 0) {
                            payments = payment_discount;
                        }
                        String voice = "";
                        Global.extra_pay_ysfzf = MMKVUtils.getString("extra_pay_ysfzf", "0");
                        // Balance is left out of the spoken options when it is short, and UnionPay
                        // is added only when enabled.
                        if (!Global.extra_pay_ysfzf.equals("1")) {
                            voice = isYeBz ? "微信、支付宝" : "余额、微信、支付宝";
                        } else {
                            voice = isYeBz ? "微信、支付宝、云闪付" : "余额、微信、支付宝、云闪付";
                        }
                        String str = "找到车牌号" + vehicleInfo.getPlate_no() + "的车辆在" + park + "需支付" + StringUtils.fen2yuan(payments) + "元的业务费用，请选择以下支付方式:" + voice;
                        // A sentence over 60 characters is replaced by a shorter one that names no
                        // modes.
                        if (str.length() > 60) {
                            str = "找到车牌号" + vehicleInfo.getPlate_no() + "的车辆在" + park + "需支付" + StringUtils.fen2yuan(payments) + "元的业务费用，请选择支付方式";
                        }
                        speakByBaidu(str);
                    }
                }
            }
        }
    }

    /**
     * Chooses how the mode list looks from payment, payment_discount and the balance. For example,
     * payment 800, discount 600 and balance 700 is not short, and with no mode picked it falls to
     * setNoNeedPayView.
     */
    public final void refreshPayView(UserBean userBean) {
        if (userBean == null) return;
        // A payment of 0 means nothing is due or the coupons cover it all.
        if (payment == 0) {//无可缴费车辆或者优惠券抵扣完了
            setNoNeedPayView(userBean);
        } else if (payment_discount == 0) {
            // The discount label can stay visible while payment_discount is 0; that case also
            // takes the no-need view.
            if (binding.tvYhMoney.getVisibility() == View.GONE) {//未显示优惠金额
                if (userBean.getSum_sys_balance() < payment) {//余额不足
                    setYeBzMode(userBean);
                } else {
                    if (isSelectPayMode)
                        setSelectPayMode(paymode, userBean);
                    else {
                        // Without a user choice, balance is preselected when it covers the
                        // payment.
                        paymode = "1";//默认选中余额支付
                        setSelectPayMode(paymode, userBean);
                    }
                }
            } else {
                setNoNeedPayView(userBean);
            }
        } else {
            // With a discount, the balance is compared with the discounted amount instead of
            // payment.
            if (userBean.getSum_sys_balance() < payment_discount) {//余额不足
                setYeBzMode(userBean);
            } else {
                if (isSelectPayMode)
                    setSelectPayMode(paymode, userBean);
                else
                    setNoNeedPayView(userBean);
            }
        }
    }

    /**
     * Only acts when balance mode is selected. It moves to entry 1, or to WeChat if that is entry
     * 1 and installed, else to entry 2 or mode 2. For example, with [1, 2, 3] and no WeChat it
     * picks 3.
     */
    public final void setYeBzMode(UserBean userBean) {
        isYeBz = true;
        if (paymode.equals("1")) {
            if (!StringUtils.isEmpty(payMethodItemList)) {
                //余额不足选中第一个微信支付
                if (payMethodItemList.get(1).getPaymode().equals("2")) { //微信
                    if (StaticUtils.isWXAppInstalledAndSupported(this)) {
                        paymode = "2";
                    } else {
                        paymode = payMethodItemList.size() > 2 ? payMethodItemList.get(2).getPaymode() : "2";
                    }
                } else {
                    paymode = payMethodItemList.get(1).getPaymode();
                }
            } else {
                //余额不足选中第一个微信支付
                if (StaticUtils.isWXAppInstalledAndSupported(this)) {
                    paymode = "2";
                } else {
                    paymode = "3";
                }
            }
        }
        setSelectPayMode(paymode, userBean);
    }

    public final void setNoNeedPayView(UserBean userBean) {
        // Forces balance mode, because nothing is charged to a wallet app.
        isNoNeedPay = true;
        paymode = "1";
        setSelectPayMode(paymode, userBean);
    }

    /**
     * Voice payment is active only in steps 1003 and 1007.
     */
    public final boolean isSpeakPay() {
        //语音支付
        int step = XdParkApp.getInstance().getStep();
        if (step == 1003 || step == 1007) {
            return true;
        }
        return false;
    }

    /**
     * 设置使用券后的应付金额
     *
     * @param sumMoney
     */
    public final void setHasCouponView(int sumMoney) {
        // Sets the payable amount after a coupon and hides the mode-discount label. An amount of 0
        // or less takes the no-need view before showPrePayView reruns the discount query.
        payment = sumMoney;
        binding.tvSelectMoney.setText("￥" + StringUtils.fen2yuan(payment));
        binding.tvYhMoney.setVisibility(View.GONE);
        if (payment <= 0) {
            setNoNeedPayView(userBean);
        }
        showPrePayView();
    }

    /**
     * 无券的选择情况，则取消选中样式，将UI变为普通态
     *
     * @param type 0，无可用券，1，不使用券
     */
    public final void setNoCouponView(int type, CouponToUseResponse couponToUseResponse) {
        // Type 0: the text depends on whether some count, second or amount, is non-zero, and
        // best_couponid is cleared. Type 1 also redraws the modes. Both types then reset the
        // coupon fields and charge the full sumMoney.
        binding.dragCouponCount.setVisibility(View.GONE);
        binding.tvYhMoney.setVisibility(View.GONE);
        if (type == 0) {
            if (couponToUseResponse != null && (couponToUseResponse.getCount_second() != 0 ||
                    couponToUseResponse.getCount_amount() != 0)) {
                binding.tvPayCoupon.setText(Html.fromHtml("<big><font color='#F78812'>不使用</font><big>"));
            } else {
                binding.tvPayCoupon.setText(Html.fromHtml("<big><font color='#F78812'>暂无可用停车券</font><big>"));
                binding.tvCouponNum.setText("0张金额券,0张次数券,0张时长券");
            }
            best_couponid = 0;
        } else if (type == 1) {
            binding.tvPayCoupon.setText(Html.fromHtml("<big><font color='#F78812'>不使用</font><big>"));
            refreshPayView(userBean);
        }
        couponid = 0;
        paypreferential = 0;
        payment = sumMoney;
        binding.tvSelectMoney.setText("￥" + StringUtils.fen2yuan(payment));
        binding.tvCouponNum.setVisibility(View.VISIBLE);
        showPrePayView();
    }

    /**
     * 可选择支付方式后的处理
     */
    public final void showPrePayView() {
        // The order list must be rebuilt before the discount query, because the query sends it.
        if (vehicleInfo != null) {
            getSelPayParkListParkpot();
        } else {
            getSelPayParkList();
        }
        // Road-side business and single vehicles ask the server for a mode discount; other cases
        // only redraw with the current amounts.
        if (maxBusinesstype != null && maxBusinesstype.equals("1")) {
            getPrePayForDiscount();
        } else {
            if (vehicleInfo != null) {
                getPrePayForDiscount();
            } else {
                refreshPayView(userBean);
            }
        }
    }

    /**
     * 根据可用停车券数量刷新界面
     */
    public final void refreshCouponToUse(CouponToUseResponse data) {
        if (data != null) {
            setPayDescribe(data);
            // Builds the count line, such as 2, 0 and 1 for amount, count and duration coupons,
            // with negative counts shown as 0.
            String cupons = "";
            if (data.getCount_amount() > 0) {
                cupons += data.getCount_amount();
            } else {
                cupons += "0";
            }
            cupons += "张金额券,";
            if (data.getCount_second() > 0) {
                cupons += data.getCount_second();
            } else {
                cupons += "0";
            }
            cupons += "张次数券,";
            if (data.getCount_time() > 0) {
                cupons += data.getCount_time();
            } else {
                cupons += "0";
            }
            cupons += "张时长券";
            binding.tvCouponNum.setText(cupons);
            // Nothing usable leads to the no-coupon view. Otherwise the user is asked to choose,
            // and the full sumMoney is charged until a coupon is picked.
            if (data.getTotalcount() == 0 || (data.getCount_amount() == 0 && data.getCount_second() == 0
                    && data.getCount_time() == 0)) {
                setNoCouponView(0, data);
            } else {
                binding.dragCouponCount.setVisibility(View.GONE);
                binding.tvPayCoupon.setText(Html.fromHtml("<big><font color='#F13333'> 请选择优惠券</font></big>"));
                binding.tvPayCoupon.setTextColor(Color.parseColor("#76BCA0"));
                paypreferential = 0;
                int money = sumMoney - paypreferential;
                setHasCouponView(money);
            }
        } else {
            setNoCouponView(0, null);
        }
    }

    public final void setPayDescribe(CouponToUseResponse data) {
        // From 1 decides off-street from the vehicle's business type 2 (false without a vehicle);
        // other sources use roadorpark 2. Off-street keeps the original descriptions.
        boolean type = from == 1 ? vehicleInfo == null ? false : vehicleInfo.getBusiness_type().equals("2") : roadorpark == 2;
        if (type) return; //路外业务不刷新支付描述
        if (data.getListmap() == null || data.getListmap().size() <= 0 || payModeAdapter == null) {
            return;
        }
        // Overrides a mode's description only when the server sent non-empty text for the same
        // mode code.
        for (int i = 0; i < data.getListmap().size(); i++) {
            CouponToUseResponse.PayInfo mod = (CouponToUseResponse.PayInfo) data.getListmap().get(i);
            for (int j = 0; j < payModeAdapter.getItemCount(); j++) {
                PayMethodItem payMethodItem = payModeAdapter.getDataSource().get(j);
                if (payMethodItem.getPaymode().equals(mod.getPaymode())) {
                    if (mod.getText() != null && !mod.getText().isEmpty())
                        payMethodItem.setPay_describe(mod.getText());
                }
            }
        }
        payModeAdapter.notifyDataSetChanged();
    }

    /**
     * Builds one order line per record in three ways: spread a multi-coupon sum, put the single
     * coupon on the maxuuid record, or charge the rest in full.
     */
    public final void getSelPayParkList() {
        selPayParkList.clear();
        if (selParkRecordList != null && selParkRecordList.size() > 0) {
            // Local budget of coupon value, spent record by record in list order.
            int pay_preferential = paypreferential;
            for (int i = 0; i < selParkRecordList.size(); i++) {
                if (currentTicketInfos != null && currentTicketInfos.size() > 0) {
                    PayParkInfoItem model = new PayParkInfoItem();
                    model.setUuid((selParkRecordList.get(i)).getUuid());
                    model.setCouponids(couponid);
                    int cut = (selParkRecordList.get(i)).getPayment_total()
                            - (selParkRecordList.get(i)).getPayment() - (selParkRecordList.get(i)).getPay_preferential();
                    // Records with an earlier discount pay their full rest and take none of the
                    // budget.
                    if ((selParkRecordList.get(i)).getPay_preferential() > 0) { //享受了优惠
                        model.setPayment(cut);
                        model.setPaypreferential(0);
                    } else {
                        // For example, a budget of 1000 over dues of 600 then 700: the first line
                        // gets payment 0 and discount 600, leaving 400; the second gets payment
                        // 300 and discount 400. An exact match goes to the else branch with
                        // payment 0.
                        if ((pay_preferential - cut) > 0) {
                            model.setPayment(0);
                            model.setPaypreferential(cut);
                            pay_preferential = pay_preferential - cut;
                        } else {
                            model.setPayment(cut - pay_preferential);
                            model.setPaypreferential(pay_preferential);
                            pay_preferential = 0;
                        }
                    }
                    model.setBusinesstype(roadorpark + "");
                    selPayParkList.add(model);
                } else if ((selParkRecordList.get(i)).getUuid().equals(maxuuid)) {
                    PayParkInfoItem model = new PayParkInfoItem();
                    model.setUuid((selParkRecordList.get(i)).getUuid());
                    model.setCouponids(couponid);
                    model.setPayment((selParkRecordList.get(i)).getPayment_total()
                            - (selParkRecordList.get(i)).getPayment() - (selParkRecordList.get(i)).getPay_preferential() - paypreferential);
                    model.setPaypreferential(paypreferential);
                    model.setBusinesstype(roadorpark + "");
                    selPayParkList.add(model);
                } else {
                    PayParkInfoItem model = new PayParkInfoItem();
                    model.setUuid((selParkRecordList.get(i)).getUuid());
                    model.setCouponids(0);
                    model.setPayment((selParkRecordList.get(i)).getPayment_total()
                            - (selParkRecordList.get(i)).getPayment() - (selParkRecordList.get(i)).getPay_preferential());
                    model.setPaypreferential(0);
                    model.setBusinesstype(roadorpark + "");
                    selPayParkList.add(model);
                }
            }
        }
    }

    /**
     * Single order line from the current payment and coupon. The total is added only for business
     * type 2.
     */
    public final void getSelPayParkListParkpot() {
        selPayParkList.clear();
        if (vehicleInfo != null) {
            PayParkInfoItem model = new PayParkInfoItem();
            model.setUuid(vehicleInfo.getUuid());
            model.setPayment(payment);
            if (vehicleInfo.getBusiness_type().equals("2")) {
                model.setPayment_total(vehicleInfo.getPayment_total());
            }
            model.setCouponids(couponid == 0 ? 0 : couponid);
            model.setPaypreferential(paypreferential != 0 ? paypreferential : 0);
            model.setBusinesstype(vehicleInfo.getBusiness_type());
            selPayParkList.add(model);
        }
    }

    /**
     * 查询支付方式对应的优惠金额
     */
    public final void getPrePayForDiscount() {
        // The rules icon shows when the intent flagged an activity or gave an activity id.
        if (has_activity_prompt || activityid != 0) {
            binding.ivPayXz.setVisibility(View.VISIBLE);
        } else {
            binding.ivPayXz.setVisibility(View.GONE);
            binding.tvYhMoney.setVisibility(View.GONE);
        }
        // A chosen coupon turns off the mode discount; the view is redrawn at full payment and no
        // request goes out.
        if (couponid != 0 || !StringUtils.isEmpty(couponids)) {
            payment_discount = 0;
            refreshPayView(userBean);
            return;
        }
        showWaitDialog("获取优惠信息。。。");
        final Map<String, String> map = new HashMap<>();
        map.put("mobilenum", phoneNumber);
        map.put("paymode", paymode);
        map.put("total_fee", payment + "");
        map.put("pay_channel", "1");
        map.put("list", JsonUtil.toJson(selPayParkList));
        map.put("service_type", "1");
        requestViewModel.getPrePayForDiscount(map).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> baseDto) {
                if (baseDto.getStatusCode().equals("0")) {
                    GetPrePayForDiscountResponse data = (GetPrePayForDiscountResponse) baseDto.getData();
                    // A discount is used only when it is present, 0 or more, and differs from
                    // payment. For example, payment 1000 with discount 850 shows 8.50 and a saving
                    // of 150 via fen2yuan.
                    if (data.getTotalfee_discount() != null && data.getTotalfee_discount() >= 0 && data.getTotalfee_discount() != payment) {
                        payment_discount = data.getTotalfee_discount();
                        // The coupon state is checked again when the reply arrives, since a coupon
                        // picked in the meantime cancels the discount.
                        if (payment != 0 && couponid == 0 && StringUtils.isEmpty(couponids)) {
                            binding.tvSelectMoney.setText("￥" + StringUtils.fen2yuan(payment_discount));
                            int payment_by_discount = payment - data.getTotalfee_discount();
                            binding.tvYhMoney.setText("(优惠￥" + StringUtils.fen2yuan(payment_by_discount) + ")");
                            binding.tvYhMoney.setVisibility(View.VISIBLE);
                        } else {
                            binding.tvSelectMoney.setText("￥" + StringUtils.fen2yuan(payment));
                            payment_discount = 0;
                            binding.tvYhMoney.setVisibility(View.GONE);
                        }
                    } else {
                        binding.tvSelectMoney.setText("￥" + StringUtils.fen2yuan(payment));
                        payment_discount = 0;
                        binding.tvYhMoney.setVisibility(View.GONE);
                    }
                } else if (baseDto.getStatusCode().equals("-1")) {
                    binding.btnPayPay.setEnabled(true);
                    CheckError(baseDto);
                } else if (baseDto.getStatusCode().equals("-99")) {
                    binding.btnPayPay.setEnabled(true);
                }
                // Every status ends in a redraw, so the mode list reflects whichever discount was
                // kept.
                refreshPayView(userBean);
            }
        });

    }

    public final void gotoSelectCoupon() {
        // Does nothing while the labels show that no coupon exists.
        if (binding.tvCouponNum.getText().equals("0张金额券,0张次数券,0张时长券") ||
                binding.tvPayCoupon.getText().equals("暂无可用停车券")) {
            return;
        }
        Bundle bundle = new Bundle();
        // payment here is maxMoney, the amount one coupon may act on, while sumMoney is the whole
        // order.
        bundle.putInt("payment", maxMoney);
        bundle.putInt("sumMoney", sumMoney);
        bundle.putString("maxparktime", maxParkTime);
        bundle.putString("maxbusinesstype", maxBusinesstype);
        bundle.putString("maxparkpotid", maxParkpotid);
        bundle.putString("maxGroupid", maxGroupid);
        bundle.putInt("couponid", couponid);
        bundle.putInt("best_couponid", best_couponid);
        bundle.putSerializable("maxparkrecords", (Serializable) maxPkRecordList);
        bundle.putString("from", "2");
        bundle.putBoolean("unUse", unUse);

        if (hphm != null && !hphm.isEmpty() && hpzl != null && !hpzl.isEmpty()) {
            bundle.putString("hphm", hphm);
            bundle.putString("hpzl", hpzl);
        }

        // The picker returns a cancelled or single item, the selected map and the records the
        // selection applies to.
        ChooseTicketActivity.start(this, bundle, new ChooseTicketActivity.OnResultListener() {
            @Override
            public void onSucceed(TicketInfoItem cancelItem, HashMap<String, TicketInfoItem> currentTicketInfos,
                                  List<MaxParkRecordItem> selMaxPkRecordList, boolean unUse_) {
                PayParkingActivity.this.currentTicketInfos = currentTicketInfos;
                List<MaxParkRecordItem> maxPkRecordLists = new ArrayList<>();
                // A returned plate narrows the candidates to the records with the same plate and
                // plate type; otherwise the picker's records are used, and failing that all
                // candidates.
                if (cancelItem != null && !StringUtils.isEmpty(cancelItem.getHphm())) {
                    if (!StringUtils.isEmpty(maxPkRecordList)) {
                        for (MaxParkRecordItem max : maxPkRecordList) {
                            if (max.getHphm().equals(cancelItem.getHphm()) && max.getHpzl().equals(cancelItem.getHpzl())) {
                                maxPkRecordLists.add(max);
                            }
                        }
                    }
                } else if (!StringUtils.isEmpty(selMaxPkRecordList)) {
                    maxPkRecordLists.addAll(selMaxPkRecordList);
                } else if (!StringUtils.isEmpty(maxPkRecordList)) {
                    maxPkRecordLists.addAll(maxPkRecordList);
                }
                if (!StringUtils.isEmpty(maxPkRecordLists)) {
                    //重新获取当前界面车辆金额
                    getMaxPKItemByMax(maxPkRecordLists);
                }
                // The single coupon is checked against the max record, which getMaxPKItemByMax may
                // just have changed.
                int payment = maxMoney;
                if (cancelItem != null) {
                    refreshCouponView(cancelItem, payment);
                } else {
                    // No single item and an empty map mean no coupon at all.
                    if (currentTicketInfos.size() != 0) {
                        refreshCouponViewList(currentTicketInfos);
                    } else {
                        refreshCouponView(null, payment);
                    }
                }
            }

            @Override
            public void onError(String msg) {
            }
        });
    }

    /**
     * Applies getMaxPKItem's preference, activityid 0 first and then above 0, to the candidates'
     * remaining amounts. It updates only the money, time, type, parkpot, group and uuid fields.
     */
    public final MaxParkRecordItem getMaxPKItemByMax(List<MaxParkRecordItem> selMaxPkRecordList) {
        MaxParkRecordItem item = null;
        if (selMaxPkRecordList != null && selMaxPkRecordList.size() > 0) {
            List<MaxParkRecordItem> parkRecordItems;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                parkRecordItems = selMaxPkRecordList.stream().filter(item1 -> item1.getActivityid() == 0).collect(Collectors.toList());
            } else {
                parkRecordItems = ListUtils.filter(selMaxPkRecordList, new ListUtils.ListUtilsHook<MaxParkRecordItem>() {
                    @Override
                    public boolean test(MaxParkRecordItem t) {
                        return t.getActivityid() == 0;
                    }
                });
            }
            if (!StringUtils.isEmpty(parkRecordItems)) {
                item = Collections.max(parkRecordItems, new Comparator<MaxParkRecordItem>() {
                    @Override
                    public int compare(MaxParkRecordItem a, MaxParkRecordItem b) {
                        int aa = a.getPayment();
                        int bb = b.getPayment();
                        return aa - bb;
                    }
                });
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    parkRecordItems = selMaxPkRecordList.stream().filter(item1 -> item1.getActivityid() > 0).collect(Collectors.toList());
                } else {
                    parkRecordItems = ListUtils.filter(selMaxPkRecordList, new ListUtils.ListUtilsHook<MaxParkRecordItem>() {
                        @Override
                        public boolean test(MaxParkRecordItem t) {
                            return t.getActivityid() > 0;
                        }
                    });
                }
                if (!StringUtils.isEmpty(parkRecordItems)) {
                    item = Collections.max(parkRecordItems, new Comparator<MaxParkRecordItem>() {
                        @Override
                        public int compare(MaxParkRecordItem a, MaxParkRecordItem b) {
                            int aa = a.getPayment();
                            int bb = b.getPayment();
                            return aa - bb;
                        }
                    });
                }
            }
            if (item != null) {
                maxMoney = item.getPayment();
                maxParkTime = item.getParktime();
                maxBusinesstype = roadorpark + "";
                maxParkpotid = item.getParkpotid();
                // The group field takes the candidate's extid, so it holds the hash-wrapped form.
                maxGroupid = item.getExtid();
                maxuuid = item.getUuid();
            }
        }
        return item;
    }

    //设置多券选中后页面显示信息
    public final void refreshCouponViewList(HashMap<String, TicketInfoItem> currentTicketInfos) {
        // Multi-coupon summary: sums the coupon amounts, joins their ids and caps the deduction at
        // what the eligible records still owe.
        String cancel = "";
        binding.tvYhMoney.setVisibility(View.GONE);
        if (currentTicketInfos != null && currentTicketInfos.size() > 0) {
            StringBuffer id = new StringBuffer();
            int amount = 0;

            Set<String> keys = currentTicketInfos.keySet();

            for (String key : keys) {
                // Amounts are summed and ids joined in key-set order, so couponids follows the
                // map's iteration order.
                amount += currentTicketInfos.get(key).getAmount();
                id.append(currentTicketInfos.get(key).getCouponid() + ",");
            }
            cancel = "<big><font color='#E1B532'>" + String.format("已选%s元券", StringUtils.fen2yuan(amount)) + "</font></big>";

            int paymoney = 0;
            // The cap is the vehicle's remaining due, or the sum over the coupon-eligible records.
            if (vehicleInfo != null) {
                paymoney = vehicleInfo.getPayment_total() - vehicleInfo.getPayment() - vehicleInfo.getPay_preferential();
            } else {
                for (ParkRecordInfoItem item : selectParkRecordList_coupons) {
                    if (item.getPay_preferential() > 0) continue;
                    paymoney += item.getPayment_total() - item.getPayment() - item.getPay_preferential();
                }
            }
            String improve;
            // The deduction is the smaller of the two. For example, coupons of 500 and 300 against
            // 600 owed give paypreferential 600.
            if (paymoney > amount) {
                paypreferential = amount;
                improve = cancel + "<br><small><font color='#333333'>此次抵扣" + StringUtils.fen2yuan(paypreferential) + "元</font></small>";
            } else {
                paypreferential = paymoney;
                improve = cancel + "<br><small><font color='#333333'>此次抵扣" + StringUtils.fen2yuan(paypreferential) + "元</font></small>";
            }
            binding.tvPayCoupon.setText(Html.fromHtml(improve));
            // Drops the trailing comma, turning 12,34, into 12,34.
            int len = id.toString().length();
            if (len > 0) {
                couponids = id.substring(0, len - 1);
            }
            // Sets payment inline; setHasCouponView then stores the same value again.
            setHasCouponView(payment = sumMoney - paypreferential);
        } else {
            setNoCouponView(1, null); //不使用券
        }
    }

    //设置单券选中后页面显示信息
    public final void refreshCouponView(TicketInfoItem item, int payment) {
        // Applies one coupon by its discount type: amount coupons are checked and capped here,
        // time coupons ask the server, count coupons cover the whole max amount. Other types
        // change nothing.
        if (item != null) {
            if (item.getDiscounttype().equals("0")) { //金额券
                String improve, purpose;
                // Below the coupon's minimum spend, the coupon is dropped and the full sumMoney is
                // charged. The parameter shadows the field, so this.sumMoney is used.
                if (payment < item.getExceedamount()) { //缴费金额未超过使用券的要求
                    improve = "停车券不能使用";
                    purpose = "<br><small><font color='#E1B532'>没有满足金额</font></small>";
                    binding.tvPayCoupon.setText(Html.fromHtml(improve + purpose));
                    couponid = 0;
                    paypreferential = 0;
                    payment = this.sumMoney;
                } else {
                    couponid = item.getCouponid();
                    purpose = "<big><font color='#E1B532'>" + String.format("已选%s元券", StringUtils.fen2yuan(item.getAmount())) + "</font></big>";
                    improve = item.getAmount() > payment ? purpose + "<br><small><font color='#333333'>此次抵扣" + StringUtils.fen2yuan(payment) + "元</font></small>" : purpose + "<br><small><font color='#333333'>此次抵扣" + StringUtils.fen2yuan(item.getAmount()) + "元</font></small>";
                    binding.tvPayCoupon.setText(Html.fromHtml(improve));
                    // For example, a coupon of 1000 against 600 on the max record deducts 600;
                    // with sumMoney 1500 the payable amount is 900.
                    paypreferential = item.getAmount() > payment ? payment : item.getAmount();
                    payment = this.sumMoney - paypreferential;
                }
                setHasCouponView(payment);
            } else if (item.getDiscounttype().equals("1")) { //时间券
                getParkpotBusinessFeeV2(item, payment);
            } else if (item.getDiscounttype().equals("2")) { //次数券
                // A count coupon deducts the whole max record amount; discount kind 10 only
                // changes the label.
                paypreferential = payment;
                if (item.getDiscountkind().equals("10")) {
                    binding.tvPayCoupon.setText(Html.fromHtml("<big><font color='#E1B532'>次券</font><big>"));
                } else {
                    binding.tvPayCoupon.setText(Html.fromHtml("<big><font color='#E1B532'>单次券</font><big>"));
                }
                couponid = item.getCouponid();
                payment = sumMoney - paypreferential;
                setHasCouponView(payment);
            }
        } else {
            //停车券不能使用
            setNoCouponView(1, null); //不使用券
        }
    }

    @Override
    public void startEvaluateActivity() {
        // Opens the review screen for the vehicle, or for the first record when there is no
        // vehicle.
        if (vehicleInfo != null) {
            EvaluateActivity.start(this, vehicleInfo, null, roadorpark + "");
        } else if (!StringUtils.isEmpty(selParkRecordList)) {
            EvaluateActivity.start(this, null, selParkRecordList.get(0), roadorpark + "");
        }
    }

    /**
     * 单笔支付
     */
    public final void toPrePay() {
        // Single-vehicle order request. It needs vehicleInfo to be non-null and sends uuid,
        // amounts, coupon ids, the mode and the pay time.
        final Map<String, String> map = new HashMap<>();
        map.put("mobilenum", phoneNumber);
        map.put("uuid", vehicleInfo.getUuid());
        map.put("payment", payment + "");
        map.put("pay_preferential", paypreferential + "");
        if (currentTicketInfos != null && currentTicketInfos.size() > 0)//多券的情况
        {
            map.put("couponids", couponids + "");
            map.put("paypreferential_total", paypreferential + "");
        } else {
            map.put("couponids", couponid + "");
        }
        map.put("paymode", paymode);
        map.put("paytime", paytime);
        map.put("is_installed", isInstalled + "");
        map.put("service_type", vehicleInfo.getService_type());//预缴
        map.put("business_type", vehicleInfo.getBusiness_type());//路内外
        // Pre-paid orders (service type 2) also send the outside order total minus the coupon
        // deduction, with that order's number and time.
        if (vehicleInfo.getService_type() != null && vehicleInfo.getService_type().equals("2")) {
            //预缴的情况
            map.put("out_trade_totalfee", vehicleInfo.getOut_trade_totalfee() - (paypreferential == 0 ? 0 : paypreferential) + "");
            map.put("out_trade_no", vehicleInfo.getOut_trade_no() + "");
            map.put("out_trade_time", vehicleInfo.getOut_trade_time() + "");
        }
        // Alipay modes add is_trade 1.
        if (paymode.equals("3") || paymode.equals("13")) {
            map.put("is_trade", "1");
        }
        requestViewModel.toPrePay(map).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> baseDto) {
                // Success stores the mode for result polling. Balance payments finish here; other
                // modes open the matching app and keep its order number in lsh_PayPark.
                if (baseDto.getStatusCode().equals("0")) {
                    PayResponse data = (PayResponse) baseDto.getData();
                    paymode_query = paymode;
                    if (paymode.equals("1")) {//余额支付
                        hideWaitDialog();
                        binding.btnPayPay.setEnabled(true);
                        ischangeMoney = true;
                        MMKVUtils.putBoolean("ischangeMoney", ischangeMoney);
                        showPaySuccessDialog(roadorpark);
                    } else {
                        if (data != null) {
                            if (paymode.equals("2") || paymode.equals("12")) {//微信支付;
                                lsh_PayPark = data.getLsh();
                                // Sets WXPAY_TYPE to 1 here, while openPayAPP sets 2 for the bulk
                                // request.
                                Constants.WXPAY_TYPE = 1;
                                PayReq request = new PayReq();
                                request.appId = "YOUR_WECHAT_APP_ID";
                                request.partnerId = data.getPartnerId();
                                request.prepayId = data.getPrepayid();
                                request.packageValue = "Sign=WXPay";
                                request.nonceStr = data.getNoncestr();
                                request.timeStamp = data.getTimestamp();
                                request.sign = data.getSign();
                                api.sendReq(request);
                            } else if (paymode.equals("3") || paymode.equals("13")) {//支付宝支付
                                lsh_PayPark = data.getLsh();
                                String out_trade_no = data.getLsh();
                                String strPayFee = StringUtils.fen2yuan(payment);
                                String APP_ID = data.getAppId();
                                String PRIVATE = data.getPrivateKey();
                                String NOTIFY_URL = data.getNotifyUrl();
                                String body = data.getBody();//orderInfo value
                                npayV2("武汉停车", "支付停车费", out_trade_no, strPayFee, APP_ID, PRIVATE, NOTIFY_URL, body);
                            } else if (paymode.equals("4")) {//农行掌银支付
                                lsh_PayPark = data.getLsh();
                                String appid = "com.ecaray.epark.pub.yichang";
                                String appclass = "com.ecaray.epark.pub.yichang.activity.PayBaseActivity";
                                String appmode = "pay";
                                String token = data.getToken();
                                BankABCCaller.startBankABC(PayParkingActivity.this, appid, appclass, appmode, token);
                            } else if (paymode.equals("5")) {//云闪付
                                lsh_PayPark = data.getLsh();
                                startUnionpay(data.getTn());
                            }
                        }
                    }
                } else if (baseDto.getStatusCode().equals("-1")) {
                    binding.btnPayPay.setEnabled(true);
                    CheckError(baseDto);
                } else if (baseDto.getStatusCode().equals("-99")) {
                    binding.btnPayPay.setEnabled(true);
                }
            }
        });
    }

    /**
     * 多笔或路内信息支付
     */
    public final void toPrePayMore() {
        // Bulk order request that carries selPayParkList; btnPayClick sends it for every payment.
        final Map<String, String> map = new HashMap<>();
        map.put("mobilenum", phoneNumber);
        map.put("total_fee", payment + "");
        map.put("pay_channel", "1");
        map.put("list", JsonUtil.toJson(selPayParkList));
        map.put("paymode", paymode);
        map.put("is_installed", isInstalled + "");
        // A multi-coupon selection sends the joined ids and the total deduction; otherwise the
        // single couponid, 0 when none.
        if (currentTicketInfos != null && currentTicketInfos.size() > 0)//多券的情况
        {
            map.put("couponids", couponids + "");
            map.put("paypreferential_total", paypreferential + "");
        } else {
            map.put("couponids", couponid + "");
        }
        if (paymode.equals("3") || paymode.equals("13")) {
            map.put("is_trade", "1");
        }
        // Vehicle orders add the service type and the same pre-paid fields as toPrePay. A park
        // business type of 20 adds business_mode 50.
        if (vehicleInfo != null) {
            if (vehicleInfo.getService_type() != null) {
                map.put("service_type", vehicleInfo.getService_type());
                if (vehicleInfo.getService_type().equals("2")) {
                    //预缴的情况
                    map.put("out_trade_totalfee", vehicleInfo.getOut_trade_totalfee() - (paypreferential == 0 ? 0 : paypreferential) + "");
                    map.put("out_trade_no", vehicleInfo.getOut_trade_no() + "");
                    map.put("out_trade_time", vehicleInfo.getOut_trade_time() + "");
                }
            }
            if (!TextUtils.isEmpty(vehicleInfo.getPark_business_type())) {
                if (vehicleInfo.getPark_business_type().equals("20")) {
                    map.put("business_mode", "50");
                }
            }
        }
        requestViewModel.toPrePayMore(map).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> baseDto) {
                if (baseDto.getStatusCode().equals("0")) {
                    PayResponse data = (PayResponse) baseDto.getData();
                    paymode_query = paymode;
                    if (paymode.equals("1")) {//余额支付
                        hideWaitDialog();
                        binding.btnPayPay.setEnabled(true);
                        ischangeMoney = true;
                        MMKVUtils.putBoolean("ischangeMoney", ischangeMoney);
                        // In voice steps a balance payment speaks the amount paid, discounted if
                        // above 0, and the free exit minutes instead of showing the dialog.
                        if (isSpeakPay()) {
                            int pay = payment;
                            if (payment_discount > 0) {
                                pay = payment_discount;
                            }
                            speakByBaidu("已支付" + StringUtils.fen2yuan(pay) + "元，请在" + freetime + "分钟内离场");
                        } else {
                            showPaySuccessDialog(roadorpark);
                        }
                    } else {
                        if (data != null) {
                            // In voice steps the order is stored and announced. Event 30032 later
                            // opens the wallet app with it.
                            if (isSpeakPay()) {
                                mPayResponse = data;
                                speakByBaidu("正在为您拉起支付");
                            } else {
                                closeSpeakVoice();
                                openPayAPP(data);
                            }
                        } else {
                            closeSpeakVoice();
                        }
                    }
                } else if (baseDto.getStatusCode().equals("-1")) {
                    // Every failure status closes voice playback and re-enables the button; -1
                    // also reports the error.
                    closeSpeakVoice();
                    binding.btnPayPay.setEnabled(true);
                    CheckError(baseDto);
                } else if (baseDto.getStatusCode().equals("-99")) {
                    closeSpeakVoice();
                    binding.btnPayPay.setEnabled(true);
                } else {
                    closeSpeakVoice();
                    binding.btnPayPay.setEnabled(true);
                }
            }
        });
    }

    public PayResponse mPayResponse;

    /**
     * Opens the wallet app that matches paymode and stores the order number for result polling;
     * null data does nothing.
     */
    public final void openPayAPP(PayResponse data) {
        if (data == null) return;
        if (paymode.equals("2") || paymode.equals("12")) {
            //微信支付;
            Constants.WXPAY_TYPE = 2;
            lsh_PayPark = data.getLsh();
            PayReq request = new PayReq();
            request.appId = "YOUR_WECHAT_APP_ID";
            request.partnerId = data.getPartnerId();
            request.prepayId = data.getPrepayid();
            request.packageValue = "Sign=WXPay";
            request.nonceStr = data.getNoncestr();
            request.timeStamp = data.getTimestamp();
            request.sign = data.getSign();
            api.sendReq(request);
        } else if (paymode.equals("3") || paymode.equals("13")) {
            //支付宝支付
            lsh_PayPark = data.getLsh();
            String out_trade_no = data.getLsh();
            String strPayFee = StringUtils.fen2yuan(payment);
            String APP_ID = data.getAppId();
            String PRIVATE = data.getPrivateKey();
            String NOTIFY_URL = data.getNotifyUrl();
            String body = data.getBody();//orderInfo value
            // An Alipay order without a body is not launched; the user sees a retry toast and the
            // button is re-enabled.
            if (body == null || body.isEmpty()) {
                hideWaitDialog();
                getUiDelegate().toastShort("订单异常请重新支付");
                binding.btnPayPay.setEnabled(true);
            } else {
                npayV2("武汉停车", "支付停车费", out_trade_no, strPayFee, APP_ID, PRIVATE, NOTIFY_URL, body);
            }
        } else if (paymode.equals("4")) {
            //农行掌银支付
            lsh_PayPark = data.getLsh();
            String appid = "com.ecaray.epark.pub.yichang";
            String appclass = "com.ecaray.epark.pub.yichang.activity.PayBaseActivity";
            String appmode = "pay";
            String token = data.getToken();
            BankABCCaller.startBankABC(this, appid, appclass, appmode, token);
        } else if (paymode.equals("5")) {
            //云闪付
            lsh_PayPark = data.getLsh();
            startUnionpay(data.getTn());
        }
    }

    /**
     * 意图唤醒关闭语音播报
     */
    public final void closeSpeakVoice() {
        // Only in voice steps: resets the voice latch and ends playback.
        if (isSpeakPay()) {//关闭焦点,和屏保消失，语音支付
            isDealVoicePlay = false;
            finishByBaidu();
        }
    }

    /**
     * 查询用户账户信息
     */
    public final void getAccountInfo() {
        // Fetches the balance. Success stores it and notifies listeners, which calls
        // onUserStateChanged and redraws.
        Map<String, Object> map = new HashMap<>();
        map.put("mobilenum", phoneNumber);
        loginViewModel.getAccountInfo(map).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> baseDto) {
                if (baseDto.getStatusCode().equals("0")) {
                    UserBean bean = (UserBean) baseDto.getData();
                    if (bean != null) {
                        myUserBeanManager.storeUserInfoAndNotity(bean);
                        userBean = bean;
                    }
                } else if (baseDto.getStatusCode().equals("-1")) {
                    CheckError(baseDto);
                } else if (baseDto.getStatusCode().equals("1")) {
                }
                // Runs whatever the status. A module_discount of 0 turns coupons off before
                // setPayCouponView starts the coupon chain.
                Global.module_discount = MMKVUtils.getString("module_discount", "0");
                if (Global.module_discount.equals("0")) {
                    hasPaypreferential = true;
                }
                setPayCouponView();


            }
        });
    }


    /**
     * 查询手机支付结果(是否支付成功)
     */
    public final void getPayStatue(String lsh) {
        // Asks the server whether the order lsh was paid, using the mode recorded when the order
        // was created.
        Map<String, Object> map = new HashMap<>();
        map.put("mobilenum", phoneNumber);
        map.put("paymode", paymode_query);
        map.put("lsh", lsh);
        requestViewModel.getPayStatue(map).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> baseDto) {
                if (baseDto.getStatusCode().equals("0")) {
                    GetPayStatueResponse data = (GetPayStatueResponse) baseDto.getData();
                    if (data != null) {
                        is_pay = data.getIs_pay();
                        // Paid shows success. Unpaid clears lsh_PayPark so later resumes stop
                        // polling, shows the failure tip and re-enables the button.
                        if (is_pay.equals("1")) {
                            ischangeMoney = true;
                            MMKVUtils.putBoolean("ischangeMoney", ischangeMoney);
                            binding.btnPayPay.setEnabled(true);
                            showPaySuccessDialog(roadorpark);
                        } else {
                            lsh_PayPark = null;
                            //支付失败
                            new TipsDialog.Builder(PayParkingActivity.this)
                                    .setIcon(R.drawable.tips_error_ic)
                                    .setMessage("支付失败，请您重新支付!")
                                    .show();
                            binding.btnPayPay.setEnabled(true);
                        }
                    }
                } else if (baseDto.getStatusCode().equals("-1")) {
                    binding.btnPayPay.setEnabled(true);
                    CheckError(baseDto);
                } else if (baseDto.getStatusCode().equals("-99")) {
                    binding.btnPayPay.setEnabled(true);
                }
            }
        });
    }

    /**
     * 获取最优停车券
     */
    public final void getBestDiscountByBusiness() {
        // Asks for the best coupon, sending business_list only when candidates exist. Failures
        // still redraw the mode list.
        showWaitDialog("正在获取最优停车券...");
        final Map<String, Object> map = new HashMap<>();
        map.put("mobilenum", phoneNumber);
        if (maxPkRecordList != null && maxPkRecordList.size() > 0) {
            map.put("business_list", JsonUtil.toJson(maxPkRecordList));
        }
        requestViewModel.getBestDiscountByBusiness(map).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> baseDto) {
                if (baseDto.getStatusCode().equals("0")) {
                    CouponToUseResponse data = (CouponToUseResponse) baseDto.getData();
                    if (data != null) {
                        // A success without data leaves the screen as it is.
                        refreshCouponToUse(data);
                    }
                } else if (baseDto.getStatusCode().equals("-1")) {
                    CheckError(baseDto);
                    refreshPayView(userBean);
                } else if (baseDto.getStatusCode().equals("-99")) {
                    refreshPayView(userBean);
                } else {
                    refreshPayView(userBean);
                }
            }
        });
    }


    /**
     * Gets the time coupon's value for the max record and applies it with bindTimeTicket in one
     * call, with no polling.
     */
    public final void getParkpotBusinessFee(final TicketInfoItem selTicketInfoItem, final int mDiscountMaxMoney) {
        showWaitDialog("正在获取停车场停车费用...");
        Map<String, Object> map = new HashMap<>();
        map.put("mobilenum", phoneNumber);
        map.put("uuid", maxuuid);
        map.put("preferential_time", selTicketInfoItem.getAmount());
        requestViewModel.getParkpotBusinessFee(map).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> baseDto) {
                hideWaitDialog();
                if (baseDto.getStatusCode().equals("0")) {
                    GetParkpotBusinessFeeResponse data = (GetParkpotBusinessFeeResponse) baseDto.getData();
                    if (data != null) {
                        bindTimeTicket(selTicketInfoItem, mDiscountMaxMoney, data.getPay_preferential());
                    }
                } else if (baseDto.getStatusCode().equals("-1")) {
                    if (getActivity() instanceof AppActivity) {
                        ((AppActivity) getActivity()).CheckError(baseDto);
                    }
                } else if (baseDto.getStatusCode().equals("-99")) {
                }
            }
        });
    }

    /**
     * Like getParkpotBusinessFee, but pre-paid business (service type 2) returns a request id that
     * must be polled until the fee is ready.
     */
    public final void getParkpotBusinessFeeV2(final TicketInfoItem selTicketInfoItem, final int mDiscountMaxMoney) {
        showWaitDialog("正在获取停车场停车费用...");
        Map<String, Object> map = new HashMap<>();
        map.put("mobilenum", phoneNumber);
        map.put("uuid", maxuuid);
        map.put("preferential_time", selTicketInfoItem.getAmount());
        requestViewModel.getParkpotBusinessFeeV2(map).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> baseDto) {
                hideWaitDialog();
                if (baseDto.getStatusCode().equals("0")) {
                    GetParkpotBusinessFeeResponse data = (GetParkpotBusinessFeeResponse) baseDto.getData();
                    if (data != null) {
                        if (data.getService_type() != null && data.getService_type().equals("2")) {
                            //含预缴，轮询计费结果
                            PARKFEE_REQUESTCOUNT = 1;
                            requestid = data.getRequestid();
                            PayParkingActivity.this.selTicketInfoItem = selTicketInfoItem;
                            PayParkingActivity.this.mDiscountMaxMoney = mDiscountMaxMoney;
                            showWaitDialog("费用请求中。。。");
                            getMqParkpotBusinessFeeByRequestid_2();
                        } else {
                            //不含预缴，直接使用返回的优惠金额
                            bindTimeTicket(selTicketInfoItem, mDiscountMaxMoney, data.getPay_preferential());
                        }
                    }
                } else if (baseDto.getStatusCode().equals("-1")) {
                    if (getActivity() instanceof AppActivity) {
                        ((AppActivity) getActivity()).CheckError(baseDto);
                    }
                } else if (baseDto.getStatusCode().equals("-99")) {
                }
            }
        });
    }

    private void getMqParkpotBusinessFeeByRequestid_2() {
        // Stamps the start time that MainHandler uses to space out the polls.
        requestBeginTime = System.currentTimeMillis();
        Map<String, Object> map = new HashMap<>();
        map.put("mobilenum", phoneNumber);
        map.put("requestid", requestid);
        map.put("request_count", PARKFEE_REQUESTCOUNT);
        requestViewModel.getMqParkpotBusinessFeeByRequestid(map).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> baseDto) {
                if (baseDto.getStatusCode().equals("0")) {
                    ParkpotMQFeeResponse data = (ParkpotMQFeeResponse) baseDto.getData();
                    // A result code of 0 means the fee is ready; any other code, status or error
                    // leads to another attempt through dealWithPayFeeQuery_2.
                    if ("0".equals(data.getResult_code())) {//查询到了返回数据
                        hideWaitDialog();
                        //result_code.equals("0")表示完成计费
                        bindTimeTicket(selTicketInfoItem, mDiscountMaxMoney, data.getPay_preferential());
                    } else {
                        dealWithPayFeeQuery_2();
                    }
                } else if (baseDto.getStatusCode().equals("-1")) {
                    if (getActivity() instanceof AppActivity) {
                        ((AppActivity) getActivity()).CheckErrorSecond(baseDto, new AppActivity.ErrorCallBack() {
                            @Override
                            public void onError() {
                                dealWithPayFeeQuery_2();
                            }
                        });
                    }
                } else if (baseDto.getStatusCode().equals("-99")) {//继续查询
                    dealWithPayFeeQuery_2();
                } else {//计费未完成 继续查询
                    dealWithPayFeeQuery_2();
                }
            }
        });
    }

    /**
     * Allows at most three queries: the counter starts at 1, MainHandler raises it to 2 and then 3
     * before each repeat, and a failure at 3 shows the timeout tip.
     */
    private void dealWithPayFeeQuery_2() {
        //计费未完成 继续查询
        if (PARKFEE_REQUESTCOUNT >= 3) {
            hideWaitDialog();
            showTipDialog(3, "请求超时,请稍后再试！");
            return;
        }
        // Goes through mHandler, whose messages onDestroy removes.
        mHandler.sendEmptyMessageDelayed(MSG_WHAT_REQUESTMQ, 1000);
    }

    /**
     * Applies a time coupon. The deduction is the server's fee value capped at discountMaxMoney;
     * for example, 900 against a cap of 600 deducts 600, leaving sumMoney minus 600 to pay.
     */
    public final void bindTimeTicket(TicketInfoItem item, int discountMaxMoney, int pay_preferential) {
        String content = "<big><font color='#E1B532'>" + String.format("已选%s小时券", StaticUtils.getHours(item.getAmount())) + "</font></big>";
        if (pay_preferential > discountMaxMoney) {
            paypreferential = discountMaxMoney;
            content += "<br><small><font color='#333333'>此次抵扣" + StringUtils.fen2yuan(discountMaxMoney) + "元</font></small>";
        } else {
            paypreferential = pay_preferential;

            content += "<br><small><font color='#333333'>此次抵扣" + StringUtils.fen2yuan(paypreferential) + "元</font></small>";
        }
        binding.tvPayCoupon.setText(Html.fromHtml(content));
        couponid = item.getCouponid(); //优惠劵ID
        int payment = this.sumMoney - paypreferential;
        setHasCouponView(payment);
    }

    /**
     * Returning true opts this screen into the event bus handled by onEventMainThread.
     */
    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public BaseViewModel initViewModel() {
        return null;
    }

    @Override
    public void initFragmentData() {
    }

    @Override
    public int getLayoutId() {
        // Layout that setContentViewByDb inflates into ActivityPayBinding.
        return R.layout.activity_pay;
    }

    /**
     * 本类使用的消息处理类，尽量使用静态类，否则容易导致Activity泄露
     */
    public static class MainHandler extends UIHandler<PayParkingActivity> {

        public MainHandler(PayParkingActivity activity) {
            super(activity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Reads the activity through a weak reference and drops the message when it is gone.
            PayParkingActivity activity = weakReference.get();
            if (activity == null)
                return;
            switch (msg.what) {
                case MSG_WHAT_REQUESTMQ:
                    // Queries again only when more than 2000ms have passed since the last query
                    // started; otherwise it checks again 1000ms later. A reply at 0.3s therefore
                    // leads to a new query at about 2.3s.
                    if ((System.currentTimeMillis() - activity.requestBeginTime) > 2000) {
                        ++activity.PARKFEE_REQUESTCOUNT;
                        activity.getMqParkpotBusinessFeeByRequestid_2();
                    } else {
                        sendEmptyMessageDelayed(MSG_WHAT_REQUESTMQ, 1000);
                    }
                    break;

                default:
                    break;
            }
        }

    }
}
