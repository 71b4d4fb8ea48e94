/*
 * Lets a user buy a roadside monthly pass for one of their vehicles and pay for it through one of
 * several external payment channels. Intent extras, or the local vehicle table, supply the plates,
 * the product and the parking group. The product's JSON content becomes price options that set the
 * quantity, the unit and an amount in fen, and a start date from a generated list gives the
 * validity range. Paying runs a fixed chain: form checks, a confirmation dialog, a server check of
 * the pass, a prepay request, hand-off to the chosen channel, then a status query keyed by the
 * stored flow number. That query runs when a result comes back through a new intent, on resume, on
 * an unpaid callback or after a 3 second delay, and bus events 374 and 359 end or reset the flow.
 */
package com.zenvetia.xdpark.ui.activity.roadmonthly;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.droidlover.xrecyclerview.RecyclerItemCallback;

import com.example.caller.BankABCCaller;
import com.google.gson.reflect.TypeToken;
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
import com.zenvetia.lib_common.utils.StringUtils;
import com.zenvetia.lib_common.widget.NoMenuEditText;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.app.XdParkApp;
import com.zenvetia.xdpark.common.Constants;
import com.zenvetia.xdpark.common.Global;
import com.zenvetia.xdpark.database.XdParkDbHelper;
import com.zenvetia.xdpark.database.model.VehicleInfo;
import com.zenvetia.xdpark.databinding.ActivityRoadMonthlyPayBinding;
import com.zenvetia.xdpark.databinding.ItemPaymodeBinding;
import com.zenvetia.xdpark.manager.MyUserBeanManager;
import com.zenvetia.xdpark.model.AppPayInfo;
import com.zenvetia.xdpark.model.GroupBean;
import com.zenvetia.xdpark.model.MonthPriceOne;
import com.zenvetia.xdpark.model.MonthPriceTwo;
import com.zenvetia.xdpark.model.PayMethodItem;
import com.zenvetia.xdpark.model.ProductListItem;
import com.zenvetia.xdpark.model.UserBean;
import com.zenvetia.xdpark.net.bean.GetPayStatueResponse;
import com.zenvetia.xdpark.net.bean.PayResponse;
import com.zenvetia.xdpark.net.bean.ToCheckParkpotVipResponse;
import com.zenvetia.xdpark.ui.activity.gloableactivity.PreViewPictureActivity;
import com.zenvetia.xdpark.ui.activity.roadmonthly.popupwindow.PopupBottomWindow;
import com.zenvetia.xdpark.ui.adapter.car.PayModeAdapter;
import com.zenvetia.xdpark.ui.dialog.RoadMonthlyDialog;
import com.zenvetia.xdpark.ui.dialog.TipsDialog;
import com.zenvetia.xdpark.ui.pay.PayBaseActivity;
import com.zenvetia.xdpark.utils.StaticUtils;
import com.zenvetia.xdpark.viewmodel.RequestViewModel;
import com.zenvetia.xdpark.widget.MethodUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 路边停车月卡支付
 */
public class RoadMonthlyPayActivity extends PayBaseActivity implements MyUserBeanManager.UserStateChangeListener {
    /**
     * Keys written by start and read back by initIntentData; both sides must use the same key for
     * the vehicle list, the product and the group.
     */
    public static final String INTENT_KEY_IN_VEHICLEINFO = "vehicleinfo";
    public static final String INTENT_KEY_IN_PRODUCTLISTITEM = "productListItem";
    public static final String INTENT_KEY_IN_CURRENTGROUPBEAN = "currentGroupBean";
    public ActivityRoadMonthlyPayBinding binding;
    /**
     * Static, so it holds the handler built by the most recent initData. Messages reach the
     * activity only through the handler's weak reference.
     */
    public static MainHandler mHandler;
    public RequestViewModel requestViewModel;
    /**
     * Formats each entry of beginDate as "yyyy-MM-dd".
     */
    public final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

    public RelativeLayout rl_ChooseHphm, rl_ChooseMonthlyType, rl_ChooseMonthlyTime, rl_ChooseMonthlyStartDate, rl_InputMonthlyCount;
    public TextView tv_describe, tv_Hphm, tv_MonthlyType, tv_MonthlyTime, tv_MonthlyDate, tv_MonthlyCount, tv_LineHphm, tv_LineMonthlyType, tv_LineMonthlyTime, tv_LineMonthlyCount, tv_LineMonthlyDate;
    public NoMenuEditText et_Month_amount;
    public ImageView iv_MonthlyArrow, iv_MonthlyCountArrow;

    /**
     * Flow number of the order handed to a payment channel. A non-empty value means a status query
     * is still owed; checkRespPayResult and the success branch of getPayStatue clear it.
     */
    public String lsh_PayPark;//支付流水号

    /**
     * Candidate start dates, one per day starting tomorrow, rebuilt by initBeginTimeArr for the
     * current product.
     */
    public final ArrayList<String> beginDate = new ArrayList<>();
    /**
     * hpzl holds the plate type of the chosen vehicle and is sent with hphm to both server calls.
     * Both start empty, and an empty hphm stops gotoPayClick.
     */
    public String hphm = "", hpzl = "";//hphm(必填) 车牌
    /**
     * Start date picked by the user, or the first beginDate entry when initBeginTime gets an empty
     * value; an empty value stops gotoPayClick.
     */
    public String begindate_choosed = "";
    /**
     * Start-to-end text built by MethodUtils for the current unit and num. checkVip splits it on
     * "至" and sends the two parts as dates.
     */
    public String b_e_time = "";
    /**
     * Quantity: the month count of the chosen option when feeType is "1", otherwise the number
     * typed into et_Month_amount.
     */
    public int num = 0;
    /**
     * Whole-period price in fen. For example, a unit price of 30 yuan with num 3 gives 3000 × 3 =
     * 9000. It is shown through fen2yuan and sent as vip_fee and payment.
     */
    public int amount = 0;
    /**
     * "1" selects month-based options (MonthPriceOne). Any other value uses unit-based options
     * (MonthPriceTwo) with a typed count. checkVip adds fee_type and content only for "1" or "2".
     */
    public String feeType;
    /**
     * Start and end parts of b_e_time as split by checkVip, possibly still holding newlines;
     * toRoadsideVipPrePay strips those before sending them as valid dates.
     */
    public String vipstartdatestr;
    public String vipenddatestr;
    /**
     * Set by the status query or by event 374. While it is null or "0", onNormalResume and
     * onUnPayCallBack still query a pending flow number.
     */
    public String is_pay;//支付状态
    public PayModeAdapter payModeAdapter;
    /**
     * Pay methods shown in rvPay, filled once by setZfView from the stored configuration or by
     * setDefaultPayMode.
     */
    public List<PayMethodItem> payMethodItemList;
    public String phoneNumber;
    /**
     * Registered in initData and again in onNewIntent; toRoadsideVipPrePay sends the WeChat PayReq
     * through it for modes "2" and "12".
     */
    public IWXAPI api;
    public Dialog payTipDialog;
    /**
     * Code of the selected channel. It is sent with the prepay and status requests and decides
     * which channel toRoadsideVipPrePay starts and whether waitPayResult polls.
     */
    public String paymode = "";
    /**
     * When equal to "xb", the order is marked as a renewal (is_renew "1") and event 374 also posts
     * event 373.
     */
    public String from = "";
    public MyUserBeanManager myUserBeanManager;
    /**
     * Latest user data, kept current by onUserStateChanged; its balance is copied onto every pay
     * method item.
     */
    public UserBean userBean;

    /**
     * The vehicle list, product and group go in as serializable extras, because initIntentData
     * reads them back through getSerializable.
     */
    public static void start(BaseActivity activity, ArrayList<VehicleInfo> vehicleInfos, ProductListItem productListItem, GroupBean currentGroupBean) {
        Intent intent = new Intent(activity, RoadMonthlyPayActivity.class);
        intent.putExtra(INTENT_KEY_IN_VEHICLEINFO, vehicleInfos);
        intent.putExtra(INTENT_KEY_IN_PRODUCTLISTITEM, productListItem);
        intent.putExtra(INTENT_KEY_IN_CURRENTGROUPBEAN, currentGroupBean);
        activity.startActivity(intent);
    }

    @Override
    public void onUserStateChanged(UserBean userBean) {
        // Null updates are ignored, so the last known user stays in place.
        if (userBean == null) {
            return;
        }
        this.userBean = userBean;
    }

    @Override
    public BaseViewModel initViewModel() {
        // Kept in a field because every server call below goes through this view model.
        requestViewModel = getBaseViewModel(RequestViewModel.class, new RequestViewModel(getApplication()));
        return requestViewModel;
    }

    @Override
    public void initView() {
        binding = setContentViewByDb();
        initToolbar(binding.toolbar, "路内月卡支付");
        rl_ChooseHphm = findViewById(R.id.rl_ChooseHphm);
        rl_ChooseMonthlyType = findViewById(R.id.rl_ChooseMonthlyType);
        rl_ChooseMonthlyTime = findViewById(R.id.rl_ChooseMonthlyTime);
        rl_ChooseMonthlyStartDate = findViewById(R.id.rl_ChooseMonthlyStartDate);
        rl_InputMonthlyCount = findViewById(R.id.rl_InputMonthlyCount);
        // All five rows share one item layout, so each label, content text, edit field and arrow
        // is looked up inside its own row.
        tv_describe = rl_ChooseHphm.findViewById(R.id.tv_describe);
        tv_Hphm = rl_ChooseHphm.findViewById(R.id.tv_MonthlyContent);
        tv_MonthlyType = rl_ChooseMonthlyType.findViewById(R.id.tv_MonthlyContent);
        tv_MonthlyTime = rl_ChooseMonthlyTime.findViewById(R.id.tv_MonthlyContent);
        tv_MonthlyDate = rl_ChooseMonthlyStartDate.findViewById(R.id.tv_MonthlyContent);
        tv_MonthlyCount = rl_InputMonthlyCount.findViewById(R.id.tv_MonthlyContent);
        et_Month_amount = rl_InputMonthlyCount.findViewById(R.id.et_month_amount);
        tv_LineHphm = rl_ChooseHphm.findViewById(R.id.tv_LineTitle);
        tv_LineMonthlyType = rl_ChooseMonthlyType.findViewById(R.id.tv_LineTitle);
        tv_LineMonthlyTime = rl_ChooseMonthlyTime.findViewById(R.id.tv_LineTitle);
        tv_LineMonthlyCount = rl_InputMonthlyCount.findViewById(R.id.tv_LineTitle);
        tv_LineMonthlyDate = rl_ChooseMonthlyStartDate.findViewById(R.id.tv_LineTitle);
        iv_MonthlyArrow = rl_ChooseMonthlyType.findViewById(R.id.iv_MonthlyArrow);
        iv_MonthlyCountArrow = rl_InputMonthlyCount.findViewById(R.id.iv_MonthlyArrow);

        // The count row is typed into rather than picked, so its arrow is hidden.
        iv_MonthlyCountArrow.setVisibility(View.INVISIBLE);
        tv_describe.setVisibility(View.VISIBLE);
        tv_Hphm.setText("请选择车牌号");
        tv_MonthlyDate.setText("请选择时间");
        tv_LineHphm.setText("选择车牌号");

        // Set before the watcher is attached, so this default does not run the watcher or change
        // num.
        et_Month_amount.setText("1");//默认数量
        initLine();
        // Each edit recomputes num and, for unit-based options, the amount and the period. Empty
        // or zero input hides the date row and disables the pay button until a valid count is
        // entered.
        et_Month_amount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!StringUtils.isEmpty(s.toString().trim())) {
                    // Parses the untrimmed text. For example, "3" with a unit price of 20 yuan
                    // gives amount 2000 × 3 = 6000 fen.
                    num = Integer.valueOf(s.toString());
                    // A zero count leaves the previous amount on screen but disables payment.
                    if (num == 0) {
                        showTipDialog(3, "输入数量不能为0!");
                        rl_ChooseMonthlyStartDate.setVisibility(View.GONE);
                        binding.tvPayAmount.setVisibility(View.VISIBLE);
                        binding.tvPayAmount.setText("￥" + StringUtils.fen2yuan(amount));
                        binding.tvPayMonthlyAmount.setEnabled(false);
                        return;
                    }
                    // Only unit-based options set selMonthPriceTwo. For month-based products the
                    // count row is hidden, so this branch has nothing to do.
                    if (selMonthPriceTwo != null && num > 0) {
                        amount = Integer.valueOf(StringUtils.yuan2fen(String.valueOf(selMonthPriceTwo.getPrice()))) * num;
                        initBeginTime(begindate_choosed);
                    }
                } else {
                    showTipDialog(3, "输入数量不能为空!");
                    rl_ChooseMonthlyStartDate.setVisibility(View.GONE);
                    binding.tvPayAmount.setVisibility(View.VISIBLE);
                    binding.tvPayAmount.setText("￥" + StringUtils.fen2yuan(0));
                    binding.tvPayMonthlyAmount.setEnabled(false);
                }

            }
        });
        // Defaults to the first bound vehicle, so a user with one car does not need to pick.
        if (vehicleInfoList != null && vehicleInfoList.size() > 0) {
            tv_Hphm.setText(vehicleInfoList.get(0).getPlate_no());
            hpzl = vehicleInfoList.get(0).getPlate_type();
            hphm = vehicleInfoList.get(0).getPlate_no();
        }
        initPop();
        // Runs after the watcher is attached, so setVipProductView's setText("1") updates num
        // before the num > 0 check there.
        setVipProductView();
        setZfView();
        // Checks for a returned payment result here on creation; onNewIntent repeats the same
        // check for later intents.
        checkRespPayResult();

    }

    /**
     * 收到支付回调后根据流水向服务端查询订单支付状态
     */
    private void checkRespPayResult() {
        // Any non-empty "resp" counts as a return from a channel, whatever it says; the server
        // status decides success.
        String resp = getString("resp");
        if (resp != null && !resp.isEmpty()) {
            hideWaitDialog();//移除Dialog
            binding.tvPayMonthlyAmount.setEnabled(true);
            // lsh_PayPark is cleared before the query, so a later onNormalResume finds nothing
            // pending and does not query the same order again.
            if (lsh_PayPark != null && !lsh_PayPark.isEmpty()) {
                String lsh = lsh_PayPark;
                lsh_PayPark = "";
                getPayStatue(lsh);
            }
        }
    }

    public final void setVipProductView() {
        // Without a product nothing is parsed, and the type, time and amount rows keep their
        // defaults.
        if (productListItem == null) {
            return;
        }
        tv_MonthlyType.setText(productListItem.getRuleName());
        // Start dates are rebuilt first, so initBeginTime below can fall back to the first of
        // them.
        initBeginTimeArr();
        if (!StringUtils.isEmpty(productListItem.getFeeType())) {
            feeType = productListItem.getFeeType();
            if (feeType.equals("1")) {
                // Month-based options are always counted in months, so the date calculation uses
                // unit 2.
                unit = 2;//包月按月计算
                if (!StringUtils.isEmpty(productListItem.getContent())) {
                    monthPriceOnes.clear();
                    // content is a JSON array of options. The list is cleared first so that
                    // loading the product again does not duplicate entries.
                    monthPriceOnes.addAll((Collection<MonthPriceOne>) JsonUtil.json2Any(productListItem.getContent(), new TypeToken<List<MonthPriceOne>>() {
                    }.getType()));
                    if (!StringUtils.isEmpty(monthPriceOnes)) {
                        rl_ChooseMonthlyTime.setVisibility(View.VISIBLE);
                        rl_InputMonthlyCount.setVisibility(View.GONE);
                        et_Month_amount.setVisibility(View.GONE);
                        tv_MonthlyCount.setVisibility(View.GONE);

                        tv_LineMonthlyTime.setText("包月类型");
                        selMonthPriceOnes.clear();
                        selMonthPriceOnes.add(monthPriceOnes.get(0));
                        // For example, a first option of 3 months at 90 yuan sets num 3 and amount
                        // 9000 fen. The price is not multiplied because it already covers the
                        // whole option.
                        num = monthPriceOnes.get(0).getMonth();//默认第一个
                        tv_MonthlyTime.setText(monthPriceOnes.get(0).getMonth() + "个月");
                        amount = Integer.valueOf(StringUtils.yuan2fen(String.valueOf(monthPriceOnes.get(0).getPrice())));//默认第一个
                        initBeginTime(begindate_choosed);
                    }
                }
            } else {
                if (!StringUtils.isEmpty(productListItem.getContent())) {
                    monthPriceTwos.clear();
                    // The same JSON content, read as unit-based options, each with a unit code and
                    // a per-unit price.
                    monthPriceTwos.addAll((Collection<MonthPriceTwo>) JsonUtil.json2Any(productListItem.getContent(), new TypeToken<List<MonthPriceTwo>>() {
                    }.getType()));
                    if (!StringUtils.isEmpty(monthPriceTwos)) {
                        rl_ChooseMonthlyTime.setVisibility(View.VISIBLE);
                        rl_InputMonthlyCount.setVisibility(View.VISIBLE);
                        et_Month_amount.setVisibility(View.VISIBLE);
                        tv_MonthlyCount.setVisibility(View.GONE);//不显示数量

                        tv_LineMonthlyTime.setText("包月类型");
                        selMonthPriceTwos.clear();
                        selMonthPriceTwos.add(monthPriceTwos.get(0));
                        // The watcher is attached by now, so this sets num to 1 through
                        // afterTextChanged. On the first call selMonthPriceTwo is still null at
                        // this point, so the watcher does not compute the amount.
                        et_Month_amount.setText("1");//默认第一个
                        selMonthPriceTwo = monthPriceTwos.get(0);
                        unit = selMonthPriceTwo.getUnit();//包月类型 1 日；2月；3年
                        if (unit == 1) {
                            tv_MonthlyTime.setText("日");
                        } else if (unit == 2) {
                            tv_MonthlyTime.setText("月");
                        } else if (unit == 3) {
                            tv_MonthlyTime.setText("年");
                        }
                        // num is 1 from the setText above, so the amount is one unit's price; for
                        // example, 20 yuan gives 2000 fen.
                        if (num > 0) {
                            amount = Integer.valueOf(StringUtils.yuan2fen(String.valueOf(selMonthPriceTwo.getPrice())));//默认第一个
                            initBeginTime(begindate_choosed);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);//键盘弹出时平移布局
        // Fills vehicleInfoList, productListItem and currentGroupBean, which initView and
        // setVipProductView read.
        initIntentData();
        // Replaces the shared static handler so that picker callbacks update this instance.
        mHandler = new MainHandler(this);
        phoneNumber = getUserMobile();
        frompage = 7;
        // Registered under the same id string that PayReq.appId carries in toRoadsideVipPrePay.
        api = WXAPIFactory.createWXAPI(this, null);
        api.registerApp("YOUR_WECHAT_APP_ID");
        myUserBeanManager = XdParkApp.getInstance().getMyUserBeanManager();
        userBean = myUserBeanManager.getInstance();
        // Paired with the removal in onDestroy.
        myUserBeanManager.addOnUserStateChangeListener(this);
        // When the extras bring no vehicles, the bound vehicles stored in the local database are
        // used instead.
        if (vehicleInfoList == null || vehicleInfoList.size() == 0) {
            vehicleInfoList = XdParkDbHelper.Vechicle.getVehicleInfoList(this);//获取用户下绑定的车牌
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Re-reads the extras and re-registers the WeChat API, then checks for a "resp" result
        // that may arrive with the new intent.
        initIntentData();
        api = WXAPIFactory.createWXAPI(this, null);
        api.registerApp("YOUR_WECHAT_APP_ID");
        checkRespPayResult();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        myUserBeanManager.removeUserStateChangeListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_road_monthly_pay;
    }

    @Override
    public List<BaseViewModel> initViewModelList() {
        // No view models are added beyond the one from initViewModel.
        return null;
    }

    @Override
    public boolean useEventBus() {
        // Needed for onEventMainThread to receive events 374 and 359.
        return true;
    }

    /**
     * Resets the labels and empties the time and date texts. The count row stays hidden until
     * setVipProductView finds unit-based options.
     */
    public void initLine() {
        tv_LineMonthlyType.setText("包月产品");
        tv_LineMonthlyTime.setText("包月类型");
        tv_LineMonthlyDate.setText("包月起止时间");
        tv_LineMonthlyCount.setText("请输入数量");

        tv_MonthlyTime.setText("");
        tv_MonthlyDate.setText("");
        rl_InputMonthlyCount.setVisibility(View.GONE);
    }

    /*****************************************开始日期算法*******************************************************/
    public void initBeginTime(String todaystring) {//初始化默认时间
        // Uses the given date, or the first beginDate entry when it is empty, so callers can pass
        // begindate_choosed before a date is picked. It then builds b_e_time, shows the date row
        // and amount, and enables the pay button, so unit, num and amount must already be set.
        String todaystr = "";
        if (StringUtils.isEmpty(todaystring) && !StringUtils.isEmpty(beginDate)) {
            begindate_choosed = beginDate.get(0);//默认为第一个
            todaystr = begindate_choosed;
        } else {
            begindate_choosed = todaystring;
            todaystr = todaystring;
        }
        // Unit 1, 2 and 3 pick the day, month and year calculators; any other unit leaves b_e_time
        // as it was.
        if (unit == 1) {//日
            b_e_time = MethodUtils.CalculationMonthlyDateByDay(num, todaystr, 0);
        } else if (unit == 2) { //月
            b_e_time = MethodUtils.CalculationMonthlyDate(num, todaystr, 1);
        } else if (unit == 3) {//年
            b_e_time = MethodUtils.CalculationMonthlyYear(num, todaystr, 1);
        }
        rl_ChooseMonthlyStartDate.setVisibility(View.VISIBLE);
        tv_MonthlyDate.setText(b_e_time);
        binding.tvPayAmount.setVisibility(View.VISIBLE);
        binding.tvPayAmount.setText("￥" + StringUtils.fen2yuan(amount));
        binding.tvPayMonthlyAmount.setEnabled(true);
    }

    /**
     * Builds the allowed start dates: tomorrow plus one more day for each further allowed day,
     * getCanVipDays entries in all. For example, 3 gives tomorrow, the day after and the day after
     * that.
     */
    public final void initBeginTimeArr() {
        beginDate.clear();
        Date date = new Date();
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.DAY_OF_MONTH, +1);
        // Zero allowed days is treated as one, so the start-date picker never gets an empty list.
        for (int i = 0; i < (productListItem.getCanVipDays() == 0 ? 1 : productListItem.getCanVipDays()); i++) {
            // The first pass keeps the date already moved to tomorrow; each later pass steps one
            // day.
            if (i != 0)
                cal.add(Calendar.DAY_OF_MONTH, +1);
            String result = simpleDateFormat.format(cal.getTime());
            beginDate.add(result);
        }

    }
/*****************************************选择支付类型*******************************************************/

    /**
     * 设置支付方式
     */
    public final void setZfView() {
        // Full width and wrap height (-1, -2), so the list, which does not scroll on its own,
        // shows every pay method inside the page.
        binding.rvPay.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        binding.rvPay.setLayoutManager(llm);
        // Nested scrolling is off, so the page scrolls and the list does not.
        binding.rvPay.setNestedScrollingEnabled(false);
        payModeAdapter = new PayModeAdapter(this);
        // Only clicks with tag 1 change the selected mode; other tags are ignored here.
        payModeAdapter.setRecItemClick(new RecyclerItemCallback<PayMethodItem, SimpleRecBindingViewHolder<ItemPaymodeBinding>>() {
            @Override
            public void onItemClick(int position, PayMethodItem model, int tag, SimpleRecBindingViewHolder<ItemPaymodeBinding> holder) {
                super.onItemClick(position, model, tag, holder);
                if (tag == 1) {
                    paymode = model.getPaymode();
                    setSelectPayMode(paymode, userBean);
                }
            }
        });
        payMethodItemList = new ArrayList<>();
        // The pay list comes from a JSON config saved in MMKV under "sys_app_pay_text_json"; a
        // missing or empty config falls back to setDefaultPayMode.
        Global.sys_app_pay_text_json = MMKVUtils.getString("sys_app_pay_text_json", "");
        if (StringUtils.isEmpty(Global.sys_app_pay_text_json)) {
            setDefaultPayMode();
        } else {
            List<AppPayInfo> sys_app_pay_list = JsonUtil.json2Any(Global.sys_app_pay_text_json, new com.google.common.reflect.TypeToken<List<AppPayInfo>>() {
            }.getType());
            if (StringUtils.isEmpty(sys_app_pay_list)) {
                setDefaultPayMode();
            } else {
                List<AppPayInfo> new_sys_app_pay_list = new ArrayList<>();
                // Mode "5" is offered only when the "extra_pay_ysfzf" flag is "1"; otherwise it is
                // filtered out of the configured list.
                Global.extra_pay_ysfzf = MMKVUtils.getString("extra_pay_ysfzf", "0");
                if (!Global.extra_pay_ysfzf.equals("1")) {
                    for (AppPayInfo appPayInfo : sys_app_pay_list) {
                        if (!appPayInfo.getPaymode().equals("5")) {
                            new_sys_app_pay_list.add(appPayInfo);
                        }
                    }
                } else {
                    new_sys_app_pay_list.addAll(sys_app_pay_list);
                }
                // Sorted by AppPayInfo's own ordering before the entries become list items.
                Collections.sort(new_sys_app_pay_list);
                for (AppPayInfo appPayInfo : new_sys_app_pay_list) {
                    PayMethodItem payInfo = new PayMethodItem();
                    payInfo.setPayname(appPayInfo.getDesc());
                    payInfo.setPaymode(appPayInfo.getPaymode());
                    payInfo.setPay_describe(appPayInfo.getText());
                    payMethodItemList.add(payInfo);
                }

            }
        }
        // The data is set before the default selection below, so setSelectPayMode has items to
        // mark.
        payModeAdapter.setData(payMethodItemList);
        binding.rvPay.setAdapter(payModeAdapter);
        if (!StringUtils.isEmpty(payMethodItemList)) {
            // Preselects the first listed mode. If that is "2" but WeChat is not installed or not
            // supported, the second entry, if any, is used instead. With no entries at all, the choice is
            // "2" or "3" depending on WeChat.
            if (payMethodItemList.get(0).getPaymode().equals("2")) {
                if (StaticUtils.isWXAppInstalledAndSupported(this)) {
                    paymode = "2";//默认微信支付
                } else {
                    paymode = payMethodItemList.size() > 1 ? payMethodItemList.get(1).getPaymode() : "2";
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
        // Marks the preselected mode and fills in the balance and payment figures on each item.
        setSelectPayMode(paymode, userBean);
    }

    /**
     * Fallback list: modes "2" and "3", plus "5" when the extra flag is "1". Only the mode code is
     * set on these items.
     */
    public final void setDefaultPayMode() {
        PayMethodItem payInfo = new PayMethodItem();
        payInfo.setPaymode("2");
        payMethodItemList.add(payInfo);

        payInfo = new PayMethodItem();
        payInfo.setPaymode("3");
        payMethodItemList.add(payInfo);
        Global.extra_pay_ysfzf = MMKVUtils.getString("extra_pay_ysfzf", "0");
        if (Global.extra_pay_ysfzf.equals("1")) {
            payInfo = new PayMethodItem();
            payInfo.setPaymode("5");
            payMethodItemList.add(payInfo);
        }
    }


    /**
     * 设置支付方式默认选择项
     *
     * @param payMode  选中的支付方式
     * @param userBean 用户详细信息
     */
    public final void setSelectPayMode(String payMode, UserBean userBean) {
        // With no adapter yet, there is nothing to mark.
        if (payModeAdapter == null) {
            return;
        }
        if (!StringUtils.isEmpty(payModeAdapter.getDataSource())) {
            for (PayMethodItem item : payModeAdapter.getDataSource()) {
                // Every item gets the same balance and payment figures. Only is_selectpos differs,
                // true for the item whose code equals payMode.
                item.setSys_balance(userBean.getSum_sys_balance());
                item.setPayment_discount(payment_discount);
                item.setPayment(payment);
                item.setIs_selectpos(item.getPaymode().equals(payMode));
            }
            // The whole list is redrawn because any item's selection may have changed.
            payModeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setListener() {
        // All six clickable views are routed to RxViewClick.
        setRxViewClickListener(binding.tvMonthlyMust, rl_ChooseHphm, rl_ChooseMonthlyTime, rl_ChooseMonthlyStartDate, binding.tvPayMonthlyAmount, rl_ChooseMonthlyType);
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
    public void RxViewClick(View v) {
        super.RxViewClick(v);
        // Dispatches by view identity; each row opens its own picker, page or popup.
        if (v == binding.tvMonthlyMust) {
            Jump2WebBase("月卡购买须知", Constants.ROADMONTHLYPAY_URL);//月卡须知
        } else if (v == rl_ChooseHphm) {
            chooseHphm();//选择车牌号
        } else if (v == rl_ChooseMonthlyStartDate) {//选择包月开始时间
            chooseMonthlyStartDate();
        } else if (v == binding.tvPayMonthlyAmount) {
            gotoPayClick();
        } else if (v == rl_ChooseMonthlyType) {//月卡产品按钮
            // Shows the product popup on the page root with the current product and group.
            popupBottomWindow.onShow(binding.activityRoadMonthlyPayParent, productListItem, currentGroupBean);
        } else if (v == rl_ChooseMonthlyTime) {//包月类型按钮
            chooseMonthlyTime();
        }
    }


    /**
     * 选择车牌号
     */
    public final void chooseHphm() {
        // With no bound vehicles there is nothing to pick, so the user is told to bind one first.
        if (vehicleInfoList == null || vehicleInfoList.size() == 0) {
            showTipDialog(3, "请前往【车辆管理】处绑定车牌");
            return;
        }
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < vehicleInfoList.size(); i++) {
            list.add(vehicleInfoList.get(i).getPlate_no());
        }
        // The picker index i matches vehicleInfoList because the labels were built in the same
        // order.
        MethodUtils.showDialogBy(list, this, new MethodUtils.PickerOneListener() {
            @Override
            public void CenterListener(String p1V, int i) {
                hpzl = vehicleInfoList.get(i).getPlate_type();
                hphm = vehicleInfoList.get(i).getPlate_no();
                // The plate text is updated through the handler (message 1) rather than directly
                // from the picker callback.
                mHandler.sendEmptyMessage(1);
            }
        });
    }

    public final void chooseMonthlyTime() {
        // The labels depend on feeType: month options show "N个月" and unit-based options show the
        // unit character.
        ArrayList<String> pickerlist = new ArrayList<>();
        if (feeType != null && feeType.equals("1")) {
            if (!StringUtils.isEmpty(monthPriceOnes)) {
                for (MonthPriceOne monthPriceOne : monthPriceOnes) {
                    pickerlist.add(monthPriceOne.getMonth() + "个月");
                }
            }
        } else {
            if (!StringUtils.isEmpty(monthPriceTwos)) {
                for (MonthPriceTwo monthPriceTwo : monthPriceTwos) {
                    if (monthPriceTwo.getUnit() == 1) {
                        pickerlist.add("日");
                    } else if (monthPriceTwo.getUnit() == 2) {
                        pickerlist.add("月");
                    } else if (monthPriceTwo.getUnit() == 3) {
                        pickerlist.add("年");
                    }
                }
            }
        }
        MethodUtils.showDialogBy(pickerlist, this, new MethodUtils.PickerOneListener() {
            @Override
            public void CenterListener(String p1V, int i) {
                // Index i points into the same list the labels came from.
                if (feeType != null && feeType.equals("1")) {
                    if (!StringUtils.isEmpty(monthPriceOnes)) {
                        selMonthPriceOnes.clear();
                        selMonthPriceOnes.add(monthPriceOnes.get(i));
                        // A month option sets both num and the full price. For example, 6 months
                        // at 150 yuan gives num 6 and amount 15000 fen.
                        num = monthPriceOnes.get(i).getMonth();
                        amount = Integer.valueOf(StringUtils.yuan2fen(String.valueOf(monthPriceOnes.get(i).getPrice())));
                        tv_MonthlyTime.setText(num + "个月");
                        initBeginTime(begindate_choosed);
                    }
                } else {
                    if (!StringUtils.isEmpty(monthPriceTwos)) {
                        selMonthPriceTwos.clear();
                        selMonthPriceTwos.add(monthPriceTwos.get(i));
                        selMonthPriceTwo = monthPriceTwos.get(i);
                        unit = monthPriceTwos.get(i).getUnit();
                        if (unit == 1) {
                            tv_MonthlyTime.setText("日");
                        } else if (unit == 2) {
                            tv_MonthlyTime.setText("月");
                        } else if (unit == 3) {
                            tv_MonthlyTime.setText("年");
                        }
                        // The unit price is multiplied by the count typed earlier. For example, a
                        // year option at 200 yuan with count 2 gives 40000 fen. With num 0, the
                        // amount and the period are left unchanged.
                        if (num > 0) {
                            amount = Integer.valueOf(StringUtils.yuan2fen(String.valueOf(monthPriceTwos.get(i).getPrice()))) * num;
                            initBeginTime(begindate_choosed);
                        }
                    }
                }
            }
        });
    }

    public final void chooseMonthlyStartDate() {
        // Offers the beginDate list. The pick is stored, and message 4 makes the handler recompute
        // the period from it.
        MethodUtils.showDialogBy(beginDate, this, new MethodUtils.PickerOneListener() {
            @Override
            public void CenterListener(String p1V, int i) {
                begindate_choosed = beginDate.get(i);
                Message msg = Message.obtain();
                msg.what = 4;
                msg.arg1 = num;
                mHandler.sendMessage(msg);
            }
        });
    }

    public final void gotoPayClick() {
        // Checks the plate, the start date and the agreement checkbox in that order; the first
        // failure shows a tip and stops.
        if (TextUtils.isEmpty(hphm)) {
            showTipDialog(3, "请先选择车牌号");
            return;
        }
        if (TextUtils.isEmpty(begindate_choosed)) {
            showTipDialog(3, "请选择包月开始时间");
            return;
        }
        if (!binding.cbYS.isChecked()) {
            showTipDialog(3, "请先勾选月卡协议");
            return;
        }
        showMonthlyTipDialog();
    }

    /**
     * 核对月卡订单
     */
    public final void showMonthlyTipDialog() {
        // Builds the range text for the dialog with last argument 2. This is separate from
        // b_e_time, which checkVip still uses for the request.
        String end_begin_time = "";
        if (unit == 1) {
            end_begin_time = MethodUtils.CalculationMonthlyDateByDay(num, begindate_choosed, 2);
        } else if (unit == 2) {
            end_begin_time = MethodUtils.CalculationMonthlyDate(num, begindate_choosed, 2);
        } else if (unit == 3) {
            end_begin_time = MethodUtils.CalculationMonthlyYear(num, begindate_choosed, 2);
        }
        String monthlyTime = "";
        // The "N个月" text already holds the count. Unit-based labels get num in front, so 3 and "月"
        // give "3月".
        if (feeType.equals("1")) {
            monthlyTime = tv_MonthlyTime.getText().toString();
        } else {
            monthlyTime = num + tv_MonthlyTime.getText().toString();
        }
        new RoadMonthlyDialog.Builder(this)
                .setTitle("请核对您的包月信息")
                .setContent(tv_Hphm.getText().toString(),
                        tv_MonthlyType.getText().toString(),
                        monthlyTime,
                        productListItem.getRuleName(),
                        end_begin_time)
                // 确定按钮文本
                .setConfirm("确定支付")
                // 取消按钮文本
                .setCancel("取消")
                .setListener(new RoadMonthlyDialog.Builder.OnListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        // The wait dialog stays up until checkVip's response arrives and hides it.
                        showWaitDialog("包月数据确认中...");
                        checkVip();//包月数据确认
                    }
                    @Override
                    public void onCancel(BaseDialog dialog) {
                    }
                })
                .show();
    }

    /*****************************************end*******************************************************/


    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onEventMainThread(EventCenter eventCenter) {
        // This class's own event codes are handled before the base class sees the event.
        if (eventCenter != null) {
            onEventComming(eventCenter);
        }
        super.onEventMainThread(eventCenter);
    }

    /**
     * Runs picker results on the main thread. Message 1 shows the chosen plate, message 4
     * recomputes the period from begindate_choosed, and other codes are ignored.
     */
    public static class MainHandler extends UIHandler<RoadMonthlyPayActivity> {

        public MainHandler(RoadMonthlyPayActivity roadMonthlyPayActivity) {
            super(roadMonthlyPayActivity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // The activity may be gone by the time the message runs; a cleared reference skips the
            // work.
            RoadMonthlyPayActivity activity = weakReference.get();
            if (activity != null) {
                switch (msg.what) {
                    case 1://车牌号
                        activity.tv_Hphm.setText(activity.hphm);
                        break;
                    case 4://开始时间
                        activity.initBeginTime(activity.begindate_choosed);
                        break;
                }
            }
        }
    }

    /**
     * Event 374 ends the purchase: the flow number is cleared, a renewal posts 373, and the page
     * closes with RESULT_OK. Event 359 hides the wait dialog, clears lsh (a field separate from
     * lsh_PayPark) and re-enables the pay button so the user can retry.
     */
    public void onEventComming(EventCenter eventCenter) {
        switch (eventCenter.getEventCode()) {
            case 374:
                is_pay = "1";//避免onNormalResume再次查询
                lsh_PayPark = "";//支付流水号
                if (!this.isFinishing() || !this.isDestroyed()) {
                    if (from != null && from.equals("xb")) {
                        //处于续办车包月时才发送续办车成功消息
                        BusFactory.getBus().post(new EventCenter(373));
                    }
                    setResult(RESULT_OK);
                    finish();
                }
                break;
            case 359:
                hideWaitDialog();//移除Dialog
                lsh = "";//支付流水号
                binding.tvPayMonthlyAmount.setEnabled(true);
                break;
        }
    }

    @Override
    public void onNormalResume() {
        super.onNormalResume();
        //未支付则根据流水查询订单支付状态
        if (is_pay == null || is_pay.equals("0")) {
            // Only a pending flow number leads to a query.
            if (lsh_PayPark != null && !lsh_PayPark.isEmpty()) {
                waitPayResult();
            }
        }
    }

    @Override
    public void onUnPayCallBack(int mode, String msg) {
        // Runs the same pending check as onNormalResume after the base class has handled the
        // callback.
        super.onUnPayCallBack(mode, msg);
        //未支付则根据流水查询订单支付状态
        if (is_pay == null || is_pay.equals("0")) {
            if (lsh_PayPark != null && !lsh_PayPark.isEmpty()) {
                waitPayResult();
            }
        }
    }

    /**
     * 延时3秒后查询支付结果
     */
    public final void waitPayResult() {
        // Only modes "4", "2", "12" and "5" are polled; other modes, including "3" and "13", never
        // query from here.
        if (paymode.equals("4") || paymode.equals("2") || paymode.equals("12") || paymode.equals("5")) {
            if (this.isFinishing() || this.isDestroyed()) {
                return;
            }
            showWaitDialog("正在支付，请稍候...");
            // lsh_PayPark is read when the runnable runs, 3000 ms later, not when it is posted.
            getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getPayStatue(lsh_PayPark);
                }
            }, 3 * 1000);
        }
    }

    //获取支付的订单状态
    public final void getPayStatue(String lsh) {
        // Queries by phone, mode and flow number. Status "0" clears the pending number and shows
        // success when is_pay is "1", otherwise a retry tip; "-1" goes to CheckError and "-99" is
        // ignored.
        Map<String, Object> params = new HashMap<>();
        params.put("mobilenum", getUserMobile());
        params.put("paymode", paymode);
        params.put("lsh", lsh);
        requestViewModel.getPayStatue(params).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> responseDto) {
                if (responseDto.getStatusCode().equals("0")) {
                    GetPayStatueResponse getPayStatueResponse = (GetPayStatueResponse) responseDto.getData();
                    lsh_PayPark = "";
                    if (null != getPayStatueResponse) {
                        is_pay = getPayStatueResponse.getIs_pay();
                        if (is_pay.equals("1")) {
                            //支付成功
                            showMonthlySucc();
                        } else {
                            new TipsDialog.Builder(RoadMonthlyPayActivity.this)
                                    .setIcon(R.drawable.tips_error_ic)
                                    .setMessage("支付失败，请您重新支付!")
                                    .show();
                        }
                    }
                } else if (responseDto.getStatusCode().equals("-1")) {
                    CheckError(responseDto);
                } else if (responseDto.getStatusCode().equals("-99")) {
                }
            }
        });
    }

    public final void initIntentData() {
        // Casts the stored extras back to their types, using the keys that start wrote.
        vehicleInfoList = (ArrayList<VehicleInfo>) getSerializable(INTENT_KEY_IN_VEHICLEINFO);
        productListItem = (ProductListItem) getSerializable(INTENT_KEY_IN_PRODUCTLISTITEM);
        currentGroupBean = (GroupBean) getSerializable(INTENT_KEY_IN_CURRENTGROUPBEAN);
    }

    public ArrayList<VehicleInfo> vehicleInfoList;//车辆信息
    public ProductListItem productListItem;//产品信息
    public GroupBean currentGroupBean;//车场信息

    /**
     * Builds the product popup shown by the product row. Picking a product in it does nothing
     * here, while tapping an image opens a one-picture preview.
     */
    public final void initPop() {
        popupBottomWindow = new PopupBottomWindow(this, this, 1);
        popupBottomWindow.setCheckClickListener(new PopupBottomWindow.CheckClickListener() {
            @Override
            public void onclick(ProductListItem productListItem) {
            }

            @Override
            public void onclickImageview(String url) {
                ArrayList<String> urllist = new ArrayList<String>();
                urllist.add(url);
                PreViewPictureActivity.showPictures(RoadMonthlyPayActivity.this, urllist, 0);
            }
        });
        popupBottomWindow.hideBottom();
    }

    public PopupBottomWindow popupBottomWindow;

    /**
     * Parsed options for the current product, one list per feeType kind. Each sel list holds just
     * the chosen option, which checkVip sends as JSON content.
     */
    public final ArrayList<MonthPriceOne> monthPriceOnes = new ArrayList<>();
    public final ArrayList<MonthPriceTwo> monthPriceTwos = new ArrayList<>();
    public final ArrayList<MonthPriceOne> selMonthPriceOnes = new ArrayList<>();
    public final ArrayList<MonthPriceTwo> selMonthPriceTwos = new ArrayList<>();
    /**
     * The chosen unit-based option; its price is the per-unit price multiplied by num.
     */
    public MonthPriceTwo selMonthPriceTwo; //选中时间
    /**
     * 1 day, 2 month, 3 year. It picks the calculator in initBeginTime and showMonthlyTipDialog
     * and is forced to 2 for month-based options.
     */
    public int unit;

    /*****************************************NPayment路内支付*******************************************************/
    public ToCheckParkpotVipResponse checkParkpointVipResponse;

    public void checkVip() {
        // b_e_time must hold a start and an end joined by "至", each in "yyyy-MM-dd HH:mm:ss" once
        // newlines are removed; both are reduced to "yyyy-MM-dd" for the check.
        String[] timearr = b_e_time.split("至");
        vipstartdatestr = timearr[0];
        vipenddatestr = timearr[1];
        String begin_time = vipstartdatestr.contains("\n") ? timearr[0].replaceAll("\n", "") : timearr[0];
        String end_time = vipenddatestr.contains("\n") ? timearr[1].replaceAll("\n", "") : timearr[1];
        String start_date = DateUtils.convertFormat(begin_time, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd");
        String end_date = DateUtils.convertFormat(end_time, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd");
        Map<String, Object> params = new HashMap<>();
        params.put("mobilenum", phoneNumber);
        params.put("plate_no", hphm);
        params.put("plate_type", hpzl);
        params.put("start_date", start_date);
        params.put("end_date", end_date);
        params.put("ruleid", productListItem.getRuleId());
        params.put("is_dayparking", productListItem.getIsDayparking());
        params.put("vip_fee", amount + "");
        // groupid is sent only when the group has one.
        if (currentGroupBean != null && !StringUtils.isEmpty(currentGroupBean.getGroupid())) {
            params.put("groupid", currentGroupBean.getGroupid());
        }
        // fee_type and content are sent only for feeType "1" or "2" with a chosen option.
        if (feeType != null && feeType.equals("1") && !StringUtils.isEmpty(selMonthPriceOnes)) {
            params.put("fee_type", feeType);
            params.put("content", JsonUtil.toJson(selMonthPriceOnes));
        }
        if (feeType != null && feeType.equals("2") && !StringUtils.isEmpty(selMonthPriceTwos)) {
            params.put("fee_type", feeType);
            params.put("content", JsonUtil.toJson(selMonthPriceTwos));
        }
        params.put("describe", hphm + "-" + productListItem.getRuleName() + "-" + "包月费");
        params.put("unit", unit + "");//包月类型 1 日；2月；3年
        params.put("num", num + "");//包月数量
        // is_renew is "1" when from is "xb", otherwise "0".
        if (from != null && from.equals("xb")) {
            params.put("is_renew", "1");
        } else {
            params.put("is_renew", "0");
        }
        requestViewModel.toCheckRoadsideVip(params).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> responseDto) {
                // The wait dialog from the confirm button is hidden whatever the status.
                hideWaitDialog();
                if (responseDto.getStatusCode().equals("0")) {
                    ToCheckParkpotVipResponse checkParkpointVipResponse = (ToCheckParkpotVipResponse) responseDto.getData();
                    if (checkParkpointVipResponse != null) {
                        // Status "0" means the server refused: its reason is shown and no payment
                        // starts. Any other status keeps the response and starts the prepay.
                        if (checkParkpointVipResponse.getStatus().equals("0")) {
                            new TipsDialog.Builder(RoadMonthlyPayActivity.this)
                                    .setIcon(R.drawable.tips_error_ic)
                                    .setMessage(checkParkpointVipResponse.getReason())
                                    .show();
                        } else {
                            //包月确认成功
                            RoadMonthlyPayActivity.this.checkParkpointVipResponse = checkParkpointVipResponse;
                            toRoadsideVipPrePay();
                        }
                    }
                } else if (responseDto.getStatusCode().equals("-1")) {
                    CheckError(responseDto);
                } else if (responseDto.getStatusCode().equals("-99")) {
                }
            }
        });
    }

    //支付环节
    public final void toRoadsideVipPrePay() {
        // Requests a prepay order and hands it to the channel that matches paymode.
        showWaitDialog("正在支付，请稍候...");
        Map<String, Object> params = new HashMap<>();
        params.put("mobilenum", phoneNumber);
        // payment is set to the amount in fen before the request.
        payment = amount;
        params.put("payment", amount + "");
        params.put("plate_no", hphm);
        params.put("plate_type", hpzl);
        params.put("ruleid", productListItem.getRuleId());
        params.put("rule_name", productListItem.getRuleName());
        params.put("content", hphm + "-" + productListItem.getRuleName() + "-" + "包月费");
        params.put("unit", unit + "");//包月类型 1 日；2月；3年
        params.put("num", num + "");//包月数量
        // Newlines are removed, but unlike in checkVip the full start and end texts are sent.
        String startdate = vipstartdatestr.contains("\n") ? vipstartdatestr.replaceAll("\n", "") : vipstartdatestr;
        String enddate = vipenddatestr.contains("\n") ? vipenddatestr.replaceAll("\n", "") : vipenddatestr;
        params.put("valid_startdate", startdate);
        params.put("valid_enddate", enddate);
        params.put("paymode", paymode);
        if (from != null && from.equals("xb")) {
            params.put("is_renew", "1");
        } else {
            params.put("is_renew", "0");
        }
        params.put("pay_channel", "1");
        params.put("is_dayparking", productListItem.getIsDayparking());
        // extid carries the group id.
        params.put("extid", currentGroupBean.getGroupid());
        params.put("parkpointid_multi", productListItem.getParkpointidMulti());
        params.put("ext_name", productListItem.getExtName());
        params.put("rule_img", productListItem.getRuleImg());
        // The trade number, fee and time from the check response are passed on when present.
        if (checkParkpointVipResponse != null && !StringUtils.isEmpty(checkParkpointVipResponse.getOutTradeNo())) {
            //对方业务流水号
            params.put("out_trade_no", checkParkpointVipResponse.getOutTradeNo());
        }
        if (checkParkpointVipResponse != null) {
            params.put("out_trade_totalfee", checkParkpointVipResponse.getVipFee());
        }
        if (checkParkpointVipResponse != null && !StringUtils.isEmpty(checkParkpointVipResponse.getOutTradeTime())) {
            //对方业务流水号时间
            params.put("out_trade_time", checkParkpointVipResponse.getOutTradeTime());
        }
        requestViewModel.toRoadsideVipPrePay(params).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> responseDto) {
                if (responseDto.getStatusCode().equals("0")) {
                    PayResponse payResponse = (PayResponse) responseDto.getData();
                    // Mode "1" needs no external channel, so success is shown at once.
                    if (paymode.equals("1")) {
                        hideWaitDialog();
                        showMonthlySucc();
                        return;
                    }
                    if (null != payResponse) {
                        // WeChat modes record the flow number, set WXPAY_TYPE to 7 and send a
                        // PayReq built from the prepay fields with package "Sign=WXPay".
                        if (paymode.equals("2") || paymode.equals("12")) {
                            Constants.WXPAY_TYPE = 7;
                            lsh_PayPark = payResponse.getLsh();
                            PayReq req = new PayReq();
                            req.appId = "YOUR_WECHAT_APP_ID";
                            req.partnerId = payResponse.getPartnerId();
                            req.prepayId = payResponse.getPrepayid();
                            req.packageValue = "Sign=WXPay";
                            req.nonceStr = payResponse.getNoncestr();
                            req.timeStamp = payResponse.getTimestamp();
                            req.sign = payResponse.getSign();
                            api.sendReq(req);
                        } else if (paymode.equals("3")||paymode.equals("13")) {
                            // Modes "3" and "13" need a non-empty body from the server; without it
                            // the order is dropped with a toast. Otherwise npayV2 gets the order
                            // number, the amount in yuan, the app id, key, notify URL and body.
                            lsh_PayPark = payResponse.getLsh();
                            String orderno = payResponse.getLsh();
                            String payamount = StringUtils.fen2yuan(amount);
                            String appid = payResponse.getAppId();
                            String privateKey = payResponse.getPrivateKey();
                            String notifyUrl = payResponse.getNotifyUrl();
                            String body = payResponse.getBody();
                            if (body == null || body.isEmpty()) {
                                hideWaitDialog();
                                getUiDelegate().toastShort("订单异常请重新支付");
                                return;
                            }
                            npayV2("武汉停车", "支付停车费", orderno, payamount, appid, privateKey, notifyUrl, body);
                        } else if (paymode.equals("4")) {
                            // Mode "4" records the flow number and passes the server token to an
                            // external app through BankABCCaller.
                            lsh_PayPark = payResponse.getLsh();
                            BankABCCaller.startBankABC(RoadMonthlyPayActivity.this, "com.ecaray.epark.pub.yichang", "com.ecaray.epark.pub.yichang.activity.PayBaseActivity", "pay", payResponse.getToken());//农行
                        } else if (paymode.equals("5")) {
                            //银联处理
                            lsh_PayPark = payResponse.getLsh();
                            // Mode "5" records the flow number and passes the tn value to
                            // startUnionpay; each channel branch stores the number first so the
                            // later status query has it.
                            startUnionpay(payResponse.getTn());
                        }
                    }
                } else if (responseDto.getStatusCode().equals("-1")) {
                    // "-1" goes to CheckError, while "-99" and other codes do nothing here.
                    CheckError(responseDto);
                } else if (responseDto.getStatusCode().equals("-99")) {
                }
            }
        });
    }
    /*****************************************NPayment*******************************************************/

}
