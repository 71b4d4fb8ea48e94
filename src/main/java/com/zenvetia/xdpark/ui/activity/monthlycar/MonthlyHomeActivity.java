/*
 * Runs the monthly parking subscription screen. The user picks a vehicle, a parking lot, an area
 * when the lot has areas, a product, its duration or count, and a start date, then confirms and
 * moves on to payment. Pickers and callbacks post codes to the static MainHandler, which chains
 * the requests: a chosen lot loads the region list, a region (or no region) loads the product
 * list, and the first product fills the duration, price and date rows. The current choice lives in
 * shared fields such as hphm, parkpotid, regionid, unit, num, amount, begindate_choosed and
 * b_e_time, and each step overwrites values that later steps read. Before payment, checkVip parses
 * b_e_time and asks the server to validate the subscription. MonthlyPayActivity opens only when
 * the reply's status is something other than "0".
 */
package com.zenvetia.xdpark.ui.activity.monthlycar;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.google.gson.reflect.TypeToken;
import com.zenvetia.lib_common.base.BaseActivity;
import com.zenvetia.lib_common.base.BaseDialog;
import com.zenvetia.lib_common.base.BaseDto;
import com.zenvetia.lib_common.base.BaseViewModel;
import com.zenvetia.lib_common.base.UIHandler;
import com.zenvetia.lib_common.event.EventCenter;
import com.zenvetia.lib_common.utils.DateUtils;
import com.zenvetia.lib_common.utils.JsonUtil;
import com.zenvetia.lib_common.utils.StringUtils;
import com.zenvetia.lib_common.widget.NoMenuEditText;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.app.AppActivity;
import com.zenvetia.xdpark.common.Constants;
import com.zenvetia.xdpark.common.Global;
import com.zenvetia.xdpark.database.XdParkDbHelper;
import com.zenvetia.xdpark.database.model.VehicleInfo;
import com.zenvetia.xdpark.databinding.ActivityMonthlyhomeLayoutBinding;
import com.zenvetia.xdpark.model.MonthPriceOne;
import com.zenvetia.xdpark.model.MonthPriceTwo;
import com.zenvetia.xdpark.model.ParkpotVipProduct;
import com.zenvetia.xdpark.model.RegionItem;
import com.zenvetia.xdpark.net.bean.GetParkpotVipProductListResponse;
import com.zenvetia.xdpark.net.bean.GetRegionListResponse;
import com.zenvetia.xdpark.net.bean.ParkpotVehicleVipInfo;
import com.zenvetia.xdpark.net.bean.ToCheckParkpotVipResponse;
import com.zenvetia.xdpark.net.bean.VehicleListResponse;
import com.zenvetia.xdpark.ui.dialog.MonthlyDialog;
import com.zenvetia.xdpark.ui.dialog.PaySucessTipDialog;
import com.zenvetia.xdpark.ui.dialog.TipsDialog;
import com.zenvetia.xdpark.viewmodel.RequestViewModel;
import com.zenvetia.xdpark.widget.MethodUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Screen state is held in public fields so MainHandler can read and write them directly through
 * its weak reference. initLine and hideMonthlyDetail are the two routines that collapse the rows
 * back to an earlier step.
 */
public class MonthlyHomeActivity extends AppActivity {

    /**
     * Extra keys are written by start and read back in initData. The vehicle list travels as a
     * Serializable ArrayList.
     */
    public static final String INTENT_KEY_IN_VEHICLEINFO = "vehicleinfo";
    public static final String INTENT_KEY_IN_REGIONCODE = "regioncode";
    public ActivityMonthlyhomeLayoutBinding binding;
    public RelativeLayout rl_ChooseHphm;
    public RelativeLayout rl_ChooseParkPot;
    public RelativeLayout rl_ChooseArea;
    public RelativeLayout rl_ChooseMonthlyType;
    public RelativeLayout rl_ChooseMonthlyTime;
    public RelativeLayout rl_ChooseMonthlyStartDate;
    public RelativeLayout rl_UpLoad;
    public RelativeLayout rl_InputMonthlyCount;
    public TextView tv_describe;
    public TextView tv_Hphm;
    public TextView tv_ParkPot;
    public TextView tv_Area;
    public TextView tv_MonthlyType;
    public TextView tv_MonthlyTime;
    public TextView tv_MonthlyDate;
    public TextView tv_UpLoad;
    public TextView tv_MonthlyCount;
    public NoMenuEditText et_Month_amount;
    public ImageView iv_MonthlyArrow;
    public ImageView iv_MonthlyCountArrow;
    public TextView tv_LineHphm;
    public TextView tv_LineParkPot;
    public TextView tv_LineArea;
    public TextView tv_LineMonthlyType;
    public TextView tv_LineMonthlyTime;
    public TextView tv_LineMonthlyDate;
    public TextView tv_UpLoadBiao;
    public TextView tv_LineMonthlyCount;
    public ArrayList<VehicleInfo> vehicleInfoList;
    public RequestViewModel requestViewModel;

    /**
     * hphm and hpzl take plate_no and plate_type of the chosen vehicle. An empty hphm means no
     * vehicle is chosen, which gotoPayClick and chooseParkPot both reject.
     */
    public String hphm = "";
    public String hpzl = "";
    public String parkpotid; //当前的停车场id
    public String regioncode;
    /**
     * regionid and regionid_sub are added to the product request only when non-empty. noRegionView
     * sets both to null so the request covers the whole lot.
     */
    public String regionid;
    public String regionid_sub;
    public String region_name;
    public String feeType; //当前选中的包月类型type，1：纯时长
    public final String imgpath = "";
    public int num = 0; //包月时长/包月次数
    public int amount = 0; //包月金额(单位：分)
    public int unit = 2; //时长/次数的单位(后台返回的单位，1：天，2：月，3：年)
    public String phoneNumber; //用户手机号
    public static final int MONTHLY_PAYREQUEST = 777;//包月支付
    public final int is_over_maxcount = 0; //是否已经达到续费次数上限默认传0（0否，1是）
    public final String is_audit= "0"; //是否自动审核默认传0（0否、1是）
    public final String is_renew= "0";//是否是续费

    /**
     * begindate_choosed is the chosen start date in yyyy-MM-dd form, taken from beginDate.
     * b_e_time is the range text built by MethodUtils; checkVip and gotoPayMonthly later split it
     * on the 至 separator.
     */
    public String begindate_choosed="";
    public String b_e_time="";
    public final ArrayList<RegionItem> regionItems = new ArrayList<>();
    public final ArrayList<ParkpotVipProduct> monthlytypelist = new ArrayList<>();
    public final ArrayList<String> beginDate = new ArrayList<>(); //可选的包月开始日期
    public final ArrayList<MonthPriceOne> monthPriceOnes = new ArrayList<>();  // 后台返回的json对象如果是纯“月”就序列化为 这个集合
    public final ArrayList<MonthPriceTwo> monthPriceTwos = new ArrayList<>();  // 后台返回的json对象如果是纯其它就序列化为 这个集合
    public ParkpotVehicleVipInfo parkPotUpload;
    /**
     * Entry whose price the count watcher multiplies by num. It stays null until a product whose
     * feeType is not "1" has been shown, so until then the watcher does not reprice.
     */
    public MonthPriceTwo selMonthPriceTwo;
    /**
     * Always the first entry of monthlytypelist after a product load. checkVip reads its rule,
     * region, content and open-time fields.
     */
    public ParkpotVipProduct parkpotVipProduct;
    public final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    public static int MONTHLY_PIC = 778;

    /**
     * Static, so it is shared across instances and replaced on every initData. It holds the
     * activity only weakly, and onDestroy drops its pending messages.
     */
    public static MainHandler mHandler;
    public final boolean is_byHphm = false;

    /**
     * getRegionList overwrites both of these before initBeginTimeArr runs. deferredday is how many
     * start dates are offered, and isCanVipToday decides whether the first one is today.
     */
    public int deferredday = 3;
    public String isCanVipToday = "0";

    /**
     * Both extras are put on the intent under the keys above. initData reads them back, and an
     * empty list there falls back to the vehicles stored in the local database.
     */
    public static void start(BaseActivity activity, ArrayList<VehicleInfo> list, String regioncode) {
        Intent intent = new Intent(activity, MonthlyHomeActivity.class);
        intent.putExtra(INTENT_KEY_IN_VEHICLEINFO, list);
        intent.putExtra(INTENT_KEY_IN_REGIONCODE, regioncode);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_monthlyhome_layout;
    }

    @Override
    public BaseViewModel initViewModel() {
        // The one view model instance used by every network call on this screen. Each call returns
        // a LiveData that is observed with this activity as owner.
        requestViewModel = getBaseViewModel(RequestViewModel.class, new RequestViewModel(getApplication()));
        return requestViewModel;
    }

    @Override
    public void initView() {
        binding = setContentViewByDb();
        initToolbar(binding.toolbar, "停车场包月");
        binding.tvMonthlyPhone.setText("停车服务电话：" + Constants.PHONENUM);
        rl_ChooseHphm = findViewById(R.id.rl_ChooseHphm);
        rl_ChooseParkPot = findViewById(R.id.rl_ChooseParkPot);
        rl_ChooseArea = findViewById(R.id.rl_ChooseArea);
        rl_ChooseMonthlyType = findViewById(R.id.rl_ChooseMonthlyType);
        rl_ChooseMonthlyTime = findViewById(R.id.rl_ChooseMonthlyTime);
        rl_ChooseMonthlyStartDate = findViewById(R.id.rl_ChooseMonthlyStartDate);
        rl_UpLoad = findViewById(R.id.rl_UpLoadCarId);
        rl_InputMonthlyCount = findViewById(R.id.rl_InputMonthlyCount);

        // Every choice row is an included layout with the same child ids, so each child is looked
        // up inside its own row rather than from the activity.
        tv_describe = rl_ChooseHphm.findViewById(R.id.tv_describe);
        tv_Hphm = rl_ChooseHphm.findViewById(R.id.tv_MonthlyContent);
        tv_ParkPot = rl_ChooseParkPot.findViewById(R.id.tv_MonthlyContent);
        tv_Area = rl_ChooseArea.findViewById(R.id.tv_MonthlyContent);
        tv_MonthlyType = rl_ChooseMonthlyType.findViewById(R.id.tv_MonthlyContent);
        tv_MonthlyTime = rl_ChooseMonthlyTime.findViewById(R.id.tv_MonthlyContent);
        tv_MonthlyDate = rl_ChooseMonthlyStartDate.findViewById(R.id.tv_MonthlyContent);
        tv_UpLoad = rl_UpLoad.findViewById(R.id.tv_MonthlyContent);

        tv_MonthlyCount = rl_InputMonthlyCount.findViewById(R.id.tv_MonthlyContent);
        et_Month_amount = rl_InputMonthlyCount.findViewById(R.id.et_month_amount);

        tv_LineHphm = rl_ChooseHphm.findViewById(R.id.tv_LineTitle);
        tv_LineParkPot = rl_ChooseParkPot.findViewById(R.id.tv_LineTitle);
        tv_LineArea = rl_ChooseArea.findViewById(R.id.tv_LineTitle);
        tv_LineMonthlyType = rl_ChooseMonthlyType.findViewById(R.id.tv_LineTitle);
        tv_LineMonthlyTime = rl_ChooseMonthlyTime.findViewById(R.id.tv_LineTitle);
        tv_LineMonthlyDate = rl_ChooseMonthlyStartDate.findViewById(R.id.tv_LineTitle);
        tv_UpLoadBiao = rl_UpLoad.findViewById(R.id.tv_LineTitle);
        tv_LineMonthlyCount = rl_InputMonthlyCount.findViewById(R.id.tv_LineTitle);

        iv_MonthlyArrow = rl_ChooseMonthlyType.findViewById(R.id.iv_MonthlyArrow);
        // The type row and the count row are not registered for clicks in setListener, so their
        // arrows are hidden.
        iv_MonthlyArrow.setVisibility(View.INVISIBLE);
        iv_MonthlyCountArrow = rl_InputMonthlyCount.findViewById(R.id.iv_MonthlyArrow);
        iv_MonthlyCountArrow.setVisibility(View.INVISIBLE);


        tv_describe.setVisibility(View.VISIBLE);

        tv_Hphm.setText("请选择车牌号");
        tv_LineHphm.setText("车牌号");

        // The count is preset to 1 and then cleared by initLine. The watcher is attached only
        // afterwards, so neither change raises the empty-input tip.
        et_Month_amount.setText("1");
        initLine();
        // Preselects the first vehicle when the list is already filled, so the user can go
        // straight to choosing a lot.
        if (vehicleInfoList != null && vehicleInfoList.size() > 0) {
            tv_Hphm.setText(vehicleInfoList.get(0).getPlate_no());
            hpzl = vehicleInfoList.get(0).getPlate_type();
            hphm = vehicleInfoList.get(0).getPlate_no();
        }
        et_Month_amount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!StringUtils.isEmpty(editable.toString().trim())) {
                    num = Integer.valueOf(editable.toString());
                    if (num == 0) {
                        showTipDialog(3, "输入数量不能为0!");
                        rl_ChooseMonthlyStartDate.setVisibility(View.GONE);
                        binding.tvPayAmount.setVisibility(View.VISIBLE);
                        binding.tvPayAmount.setText("￥" + StringUtils.fen2yuan(amount));
                        binding.tvPayMonthlyAmount.setEnabled(false);
                        return;
                    }
                    // Amount is the entry's price converted by yuan2fen, times the count. For
                    // example, if yuan2fen yields 5000 and num is 3, amount becomes 15000, and
                    // initBeginTime then recomputes the range and re-enables the pay button.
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
    }

    /**
     * Collapses everything below the area row and blanks the upload marker. Every product-list
     * reply calls it first, so rows from the previous product do not stay visible.
     */
    public void hideMonthlyDetail() {
        binding.tvPayAmount.setVisibility(View.GONE);
        rl_ChooseMonthlyType.setVisibility(View.GONE);
        rl_ChooseMonthlyStartDate.setVisibility(View.GONE);
        rl_UpLoad.setVisibility(View.GONE);
        rl_ChooseMonthlyTime.setVisibility(View.GONE);
        binding.tvPayMonthlyAmount.setEnabled(false);
        tv_UpLoad.setText("");
    }

    /**
     * Shown after MonthlyPayActivity reports success. The confirm listener does nothing beyond
     * letting the dialog close.
     */
    public final void showPaySuccessDialog() {
        String tipString = getString(R.string.str_monthly_paysucess_second);
        new PaySucessTipDialog.Builder(this)
                .setMessageType(tipString)
                .setSignalOk("知道了")
                .setListener(new PaySucessTipDialog.Builder.OnListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {

                    }
                })
                .show();
    }

    //设置包月类型布局
    public final void setVipProductView(ParkpotVipProduct parkpotVipProduct) {
        if (parkpotVipProduct == null) return;

        tv_MonthlyType.setText(parkpotVipProduct.getRuleName());//包月类型名称
        // When the product has no feeType, the rows stay as they are, and feeType keeps its
        // earlier value.
        if (!StringUtils.isEmpty(parkpotVipProduct.getFeeType())) {
            feeType = parkpotVipProduct.getFeeType();
            // feeType "1" means whole-month packages. The content parses into MonthPriceOne
            // entries, unit is fixed to months, and the count row is hidden.
            if (feeType.equals("1")) {
                unit = 2;
                if (!StringUtils.isEmpty(parkpotVipProduct.getContent())) {
                    monthPriceOnes.clear();
                    // Gson needs the TypeToken to build a typed list from the content JSON. The
                    // raw Collection cast lets addAll accept the result.
                    monthPriceOnes.addAll((Collection) JsonUtil.json2Any(parkpotVipProduct.getContent(), new TypeToken<List<MonthPriceOne>>() {
                    }.getType()));
                    if (!StringUtils.isEmpty(monthPriceOnes)) {
                        rl_ChooseMonthlyTime.setVisibility(View.VISIBLE);
                        rl_InputMonthlyCount.setVisibility(View.GONE);
                        et_Month_amount.setVisibility(View.GONE);
                        tv_MonthlyCount.setVisibility(View.GONE);
                        tv_LineMonthlyTime.setText("包月时长");

                        // The first package's month count and price become num and amount. The
                        // price is not multiplied, because each MonthPriceOne already prices its
                        // whole month count.
                        num = monthPriceOnes.get(0).getMonth(); //默认选中第一个包月时长,可更改

                        tv_MonthlyTime.setText(monthPriceOnes.get(0).getMonth() + "个月");
                        amount = Integer.valueOf(StringUtils.yuan2fen(String.valueOf(monthPriceOnes.get(0).getPrice())));
                        initBeginTime(begindate_choosed);
                    }
                }
            } else {
                // Any other feeType parses into MonthPriceTwo entries, each with a unit and a
                // per-unit price. The user then types how many units they want.
                if (!StringUtils.isEmpty(parkpotVipProduct.getContent())) {
                    monthPriceTwos.clear();
                    monthPriceTwos.addAll((Collection) JsonUtil.json2Any(parkpotVipProduct.getContent(), new TypeToken<List<MonthPriceTwo>>() {
                    }.getType()));
                    if (!StringUtils.isEmpty(monthPriceTwos)) {
                        rl_ChooseMonthlyTime.setVisibility(View.VISIBLE);
                        rl_InputMonthlyCount.setVisibility(View.VISIBLE);
                        et_Month_amount.setVisibility(View.VISIBLE);
                        tv_MonthlyCount.setVisibility(View.GONE);
                        tv_LineMonthlyTime.setText("包月类型");

                        // Setting the text fires the watcher, which sets num to 1. If an older
                        // selMonthPriceTwo is still set, the watcher prices that entry first, and
                        // the lines below then replace both the entry and the amount.
                        et_Month_amount.setText("1");//默认数量是1
                        selMonthPriceTwo = monthPriceTwos.get(0);
                        unit = selMonthPriceTwo.getUnit();//1：天，2：月，3：年
                        if (unit == 1) {
                            tv_MonthlyTime.setText("日");
                        } else if (unit == 2) {
                            tv_MonthlyTime.setText("月");
                        } else if (unit == 3) {
                            tv_MonthlyTime.setText("年");
                        }
                        // num is 1 at this point because of the watcher, so amount equals the
                        // price of a single unit.
                        if (num > 0) {
                            amount = Integer.valueOf(StringUtils.yuan2fen(String.valueOf(selMonthPriceTwo.getPrice())));
                            initBeginTime(begindate_choosed);
                        }
                    }
                }
            }
        }
    }


    /**
     * Resets the row titles and placeholders, and hides every row after the plate and parking-lot
     * rows. The later rows reappear one by one as region and product data arrive.
     */
    public void initLine() {
        tv_LineParkPot.setText("选择停车场");
        tv_LineArea.setText("选择区域");
        tv_LineMonthlyType.setText("包月名称");
        tv_LineMonthlyTime.setText("包月类型");
        tv_LineMonthlyDate.setText("包月起止时间");
        tv_LineMonthlyCount.setText("请输入数量");
        tv_UpLoadBiao.setText("行驶证");

        tv_ParkPot.setText("请选择停车场");
        tv_UpLoad.setText("");
        tv_MonthlyDate.setText("");
        tv_MonthlyTime.setText("");

        et_Month_amount.setText("");

        rl_InputMonthlyCount.setVisibility(View.GONE);
        rl_ChooseMonthlyType.setVisibility(View.GONE);
        rl_ChooseMonthlyTime.setVisibility(View.GONE);
        rl_ChooseArea.setVisibility(View.GONE);
        rl_UpLoad.setVisibility(View.GONE);
        rl_ChooseMonthlyStartDate.setVisibility(View.GONE);
    }

    /**
     * Rebuilds the offered start dates. For example, with deferredday 3 and isCanVipToday "0", the
     * list holds tomorrow and the next two days. With "1" it holds today and the next two days.
     */
    public void initBeginTimeArr() {
        //当天
        //是否当天包月还是明天包月
        beginDate.clear();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        // An empty isCanVipToday leaves the list empty. initBeginTime then keeps begindate_choosed
        // empty, and the start-date picker has nothing to show.
        if (StringUtils.isEmpty(isCanVipToday)) return;
        if (isCanVipToday.equals("0")) {//从明天开始
            calendar.add(Calendar.DATE, 1);
        }
        beginDate.add(simpleDateFormat.format(calendar.getTime()));
        //多天
        for (Integer i = 1; i < deferredday; i++) {
            calendar.add(Calendar.DATE, 1); //走多少天，根据接口来
            beginDate.add(simpleDateFormat.format(calendar.getTime()));
        }
    }

    //包月开始，截止时间
    public void initBeginTime(String begindate) {
        // Falls back to the first offered date when none has been chosen. If both are empty,
        // begindate_choosed stays empty.
        if (StringUtils.isEmpty(begindate) && !StringUtils.isEmpty(beginDate)) {
            begindate_choosed = beginDate.get(0);
        } else {
            begindate_choosed = begindate;
        }

        // The range is built only once products are loaded. The unit selects the day, month or
        // year calculation, and the third argument is 0 for days and 1 otherwise. The price label
        // and the pay button are refreshed even when no range is built.
        if (monthlytypelist != null && monthlytypelist.size() > 0) {
            //  1	按天记费  、2	按月记费、3	按年记费
            if (unit == 1) {
                b_e_time = MethodUtils.CalculationMonthlyDateByDay(num, begindate_choosed, 0);
            } else if (unit == 2) {
                b_e_time = MethodUtils.CalculationMonthlyDate(num, begindate_choosed, 1);
            } else if (unit == 3) {
                b_e_time = MethodUtils.CalculationMonthlyYear(num, begindate_choosed, 1);
            }

            rl_ChooseMonthlyStartDate.setVisibility(View.VISIBLE);
            tv_MonthlyDate.setText(b_e_time);
        }
        binding.tvPayAmount.setVisibility(View.VISIBLE);
        binding.tvPayAmount.setText("￥" + StringUtils.fen2yuan(amount));
        binding.tvPayMonthlyAmount.setEnabled(true);

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Keeps the keyboard hidden when the screen opens, and pans the window instead of resizing
        // it when the count field gains focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initData(Bundle bundle) {
        // Created here, before any picker or request can post to it. The intent extras and the
        // user's mobile number are read at the same time.
        mHandler = new MainHandler(this);
        phoneNumber = getUserMobile();
        regioncode = getString(INTENT_KEY_IN_REGIONCODE);
        vehicleInfoList = (ArrayList<VehicleInfo>) getSerializable(INTENT_KEY_IN_VEHICLEINFO);
        deferredday = 3;
        // An empty or missing extra falls back to the vehicles stored in the local database.
        if (vehicleInfoList == null || vehicleInfoList.size() == 0) {
            vehicleInfoList = XdParkDbHelper.Vechicle.getVehicleInfoList(this);
        }
    }

    @Override
    public void initFragmentData() {

    }

    @Override
    public void setListener() {
        // The type and count rows are not in this list, so taps on them do nothing.
        setRxViewClickListener(binding.tvMonthlyMust, rl_ChooseHphm, rl_ChooseParkPot, rl_ChooseArea, rl_ChooseMonthlyTime, rl_ChooseMonthlyStartDate, rl_UpLoad, binding.tvPayMonthlyAmount, binding.tvMonthlyCarRecord);
    }

    @Override
    public void RxViewClick(View view) {
        super.RxViewClick(view);
        if (view == binding.tvMonthlyMust) {
            Jump2Web("包月服务协议", Constants.DEFAULT_JBBYPRIVACY_JB);
        } else if (view == rl_ChooseHphm) {
            chooseHphm();
        } else if (view == rl_ChooseParkPot) {
            chooseParkPot();
        } else if (view == rl_ChooseArea) {
            chooseArea();
        } else if (view == rl_ChooseMonthlyTime) {
            chooseMonthlyTime();
        } else if (view == rl_ChooseMonthlyStartDate) {
            chooseMonthlyStartDate();
        } else if (view == rl_UpLoad) {
            upLoadPic();
        } else if (view == binding.tvPayMonthlyAmount) {
            // The keyboard of the count field is hidden before the checks run.
            hideSoftInput(et_Month_amount);
            gotoPayClick();
        } else if (view == binding.tvMonthlyCarRecord) {
            gotoMonthlyRecord();
        }
    }

    /**
     * The checks run in order: agreement ticked, vehicle chosen, then, when the count row is
     * visible, a positive count. The first failing check shows a tip and stops.
     */
    public final void gotoPayClick() {
        if (!binding.cbYS.isChecked()) {
            showTipDialog(3, "请先勾选月卡协议");
            return;
        }
        if (TextUtils.isEmpty(hphm)) {
            showTipDialog(3, "请先选择车牌号");
            return;
        }
        // The count row is visible only for products whose feeType is not "1". An empty field
        // leaves num at its last value, which may be 0 and is then rejected.
        if (rl_InputMonthlyCount.getVisibility() == View.VISIBLE) {
            if (!StringUtils.isEmpty(et_Month_amount.getText().toString().trim())) {
                num = Integer.valueOf(et_Month_amount.getText().toString().trim());
            }
            if (num <= 0) {
                showTipDialog(3, "请输入数量");
                return;
            }
        }

        showMonthlyTipDialog();
    }

    public final void showMonthlyTipDialog() {
        String sstime = "";

        // Uses the same MethodUtils calculations as initBeginTime, but with argument 2, to build
        // the range text shown in the confirmation dialog.
        if (unit == 1) {
            sstime = MethodUtils.CalculationMonthlyDateByDay(num, begindate_choosed, 2);
        } else if (unit == 2) {
            sstime = MethodUtils.CalculationMonthlyDate(num, begindate_choosed, 2);
        } else if (unit == 3) {
            sstime = MethodUtils.CalculationMonthlyYear(num, begindate_choosed, 2);
        }
        String timeContent ="";

        // Month packages already carry the count in their label, as in 3个月. Unit packages need the
        // count prefixed, so a count of 2 with the label 月 shows as 2月.
        if(feeType.equals("1")){
            timeContent = tv_MonthlyTime.getText().toString();
        }else{
            timeContent = num + tv_MonthlyTime.getText().toString();
        }


        new MonthlyDialog.Builder(this)
                .setTitle("请核对您的包月信息")
                .setContent(tv_Hphm.getText().toString(), tv_MonthlyType.getText().toString(),
                        timeContent,
                        tv_ParkPot.getText().toString(),
                        sstime)
                .setConfirm("确定支付")
                .setCancel("取消")
                .setListener(new MonthlyDialog.Builder.OnListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        // Only confirming starts validation. The wait dialog stays up while
                        // checkVip's request runs.
                        showWaitDialog("包月数据确认中...");
                        checkVip();
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {

                    }
                })
                .show();
    }


    /**
     * When no vehicle has been chosen yet, the record screen opens for the first vehicle in the
     * list. Otherwise it opens for the current hphm and hpzl.
     */
    public final void gotoMonthlyRecord() {
        String tmpHphm= "",tmpHpzl="";
        if (hphm.equals("") && hpzl.equals("") && !StringUtils.isEmpty(vehicleInfoList)){
            tmpHphm = vehicleInfoList.get(0).getPlate_no();
            tmpHpzl = vehicleInfoList.get(0).getPlate_type();
        }else{
            tmpHphm = hphm;
            tmpHpzl = hpzl;
        }

        MonthlyCarRecordActivity.start(this, tmpHphm, tmpHpzl,
                vehicleInfoList, regioncode);
    }

    /**
     * The picker shows plate_no values in list order, so the returned position indexes straight
     * back into vehicleInfoList.
     */
    public final void chooseHphm() {
        if (StringUtils.isEmpty(vehicleInfoList)) return;
        final ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < vehicleInfoList.size(); i++) {
            list.add(vehicleInfoList.get(i).getPlate_no());
        }

        MethodUtils.showDialogBy(list, this, new MethodUtils.PickerOneListener() {
            @Override
            public void CenterListener(String addr, int postion) {
                hpzl = vehicleInfoList.get(postion).getPlate_type();
                hphm = vehicleInfoList.get(postion).getPlate_no();

                // Message 1 shows the new plate and clears the upload marker, so the upload has to
                // be done again for the new vehicle.
                mHandler.sendEmptyMessage(1);

            }
        });
    }


    /**
     * Does nothing until getRegionList has filled regionItems. The picker positions match
     * regionItems order.
     */
    public final void chooseArea() {
        if (StringUtils.isEmpty(regionItems)) return;
        final ArrayList<String> list = new ArrayList<String>();
        for (int i = 0; i < regionItems.size(); i++) {
            list.add(regionItems.get(i).getRegion_name());
        }

        MethodUtils.showDialogBy(list, this, new MethodUtils.PickerOneListener() {
            @Override
            public void CenterListener(String addr, int postion) {
                regionid = regionItems.get(postion).getRegionid();
                regionid_sub = regionItems.get(postion).getRegionid_sub();
                region_name = regionItems.get(postion).getRegion_name();

                // Message 3 shows the area name and requests the product list for that region.
                mHandler.sendEmptyMessage(3);
            }
        });

    }

    /**
     * A vehicle must be chosen first. The chosen lot comes back through the callback rather than
     * an activity result.
     */
    public final void chooseParkPot() {
        if (TextUtils.isEmpty(hphm)) {
            showTipDialog(3, "请先选择车牌号！");
            return;
        }

        MonthlyParkPotSearchActivity.start(this, regioncode, new MonthlyParkPotSearchActivity.OnResultListener() {
            @Override
            public void onSucceed(ParkpotVehicleVipInfo data) {
                // Kept for MainHandler case 0, which reads the lot id and name, and for
                // gotoPayMonthly, which passes them on.
                parkPotUpload = data;
                mHandler.sendEmptyMessage(0);
            }

            @Override
            public void onError(String errmsg) {

            }
        });
    }

    /**
     * Builds the picker labels from whichever price list matches the current feeType: month counts
     * for feeType "1", and unit names otherwise.
     */
    public final void chooseMonthlyTime() {
        ArrayList<String> list = new ArrayList<>();
        if (feeType != null && feeType.equals("1")) {

            if (!StringUtils.isEmpty(monthPriceOnes)) {
                for (MonthPriceOne monthPriceOne : monthPriceOnes) {
                    list.add(monthPriceOne.getMonth() + "个月");
                }
            }

        } else {
            if (!StringUtils.isEmpty(monthPriceTwos)) {
                for (MonthPriceTwo monthPriceTwo : monthPriceTwos) {
                    if (monthPriceTwo.getUnit() == 1) {
                        list.add("日");
                    } else if (monthPriceTwo.getUnit() == 2) {
                        list.add("月");
                    } else if (monthPriceTwo.getUnit() == 3) {
                        list.add("年");
                    }
                }
            }
        }

        MethodUtils.showDialogBy(list, this, new MethodUtils.PickerOneListener() {
            @Override
            public void CenterListener(String addr, int postion) {
                // A month package sets both num and amount from the picked entry, then rebuilds
                // the range.
                if (feeType != null && feeType.equals("1")) {
                    if (!StringUtils.isEmpty(monthPriceOnes)) {
                        num = monthPriceOnes.get(postion).getMonth();
                        amount = Integer.valueOf(StringUtils.yuan2fen(String.valueOf(monthPriceOnes.get(postion).getPrice())));
                        tv_MonthlyTime.setText(num + "个月");
                        initBeginTime(begindate_choosed);
                    }

                } else {
                    // A unit package switches unit and selMonthPriceTwo. amount becomes the price
                    // times the current count, so 1000 after yuan2fen with num 4 gives 4000. With
                    // num at 0 the amount and range are left as they were.
                    if (!StringUtils.isEmpty(monthPriceTwos)) {

                        selMonthPriceTwo = monthPriceTwos.get(postion);
                        unit = monthPriceTwos.get(postion).getUnit();
                        if (unit == 1) {
                            tv_MonthlyTime.setText("日");
                        } else if (unit == 2) {
                            tv_MonthlyTime.setText("月");
                        } else if (unit == 3) {
                            tv_MonthlyTime.setText("年");
                        }

                        if (num > 0) {
                            amount = Integer.valueOf(StringUtils.yuan2fen(String.valueOf(monthPriceTwos.get(postion).getPrice()))) * num;
                            initBeginTime(begindate_choosed);
                        }
                    }
                }
            }
        });

    }

    /**
     * Picks from beginDate as built by initBeginTimeArr. The handler recomputes the range with the
     * chosen date.
     */
    public final void chooseMonthlyStartDate() {
        MethodUtils.showDialogBy(beginDate, this, new MethodUtils.PickerOneListener() {
            @Override
            public void CenterListener(String addr, int postion) {
                begindate_choosed = beginDate.get(postion);

                Message message = Message.obtain();
                message.what = 4;
                message.arg1 = num;
                mHandler.sendMessage(message);
            }
        });
    }

    /**
     * The current marker text is passed along. A non-empty path sets the marker to uploaded and
     * enables the pay button, and an empty path clears it and disables the button.
     */
    public final void upLoadPic() {
        MonthLyUpLoadCarActivity.start(this, hphm, hpzl, tv_UpLoad.getText().toString(), new MonthLyUpLoadCarActivity.OnResultListener() {
            @Override
            public void onSucceed(String path) {
                if (path != null && !path.isEmpty() && !path.equals("")) {
                    tv_UpLoad.setText("已上传");
                    binding.tvPayMonthlyAmount.setEnabled(true);
                } else {
                    tv_UpLoad.setText("");
                    binding.tvPayMonthlyAmount.setEnabled(false);
                }
            }

            @Override
            public void onError(String errmsg) {

            }
        });

    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter eventCenter) {
        if (eventCenter != null) {
            onEventComming(eventCenter);
        }
        super.onEventMainThread(eventCenter);
    }

    public void onEventComming(EventCenter eventCenter) {
        // Code 266 reloads the vehicle list from the server.
        if (eventCenter.getEventCode() == 266) {
            // 刷新车辆
            getVehicleList();
        }
    }

    @Override
    public void tbLeftOnClick() {

    }

    @Override
    public void tbRightOnClick() {
        // Removes focus from the count field so the cursor leaves it.
        et_Month_amount.clearFocus();
    }


    /**
     * Used when the lot has no areas or the region reply lacks data. Clearing the ids makes the
     * product request cover the whole lot.
     */
    public final void noRegionView() {
        rl_ChooseArea.setVisibility(View.GONE);
        regionid = null;
        regionid_sub = null;
        getParkpotVipProductList();
    }


    /**
     * The server validates the chosen plate, lot, rule, dates and fee. Only a positive reply
     * continues on to payment.
     */
    public final void checkVip() {


        String ee_time = "";
        ee_time = b_e_time;

        // b_e_time is expected as two date-times joined by 至, possibly with line breaks. The
        // breaks are stripped before each half is parsed.
        String[] time = ee_time.split("至");
        String fromTime = "";
        if (time[0].contains("\n")) {
            fromTime = time[0].replaceAll("\n", "");
        } else {
            fromTime = time[0];
        }
        String endTime = "";

        if (time[1].contains("\n")) {
            endTime = time[1].replaceAll("\n", "");
        } else {
            endTime = time[1];
        }

        // Each date-time in yyyy-MM-dd HH:mm:ss is reduced to its yyyy-MM-dd day for the request.
        String fromTime_day = DateUtils.convertFormat(fromTime, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd");
        String endTime_day = DateUtils.convertFormat(endTime, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd");


        Map<String, Object> map = new HashMap<>();
        map.put("mobilenum", phoneNumber);
        map.put("parkpotid", parkpotid);
        map.put("plate_no", hphm);
        map.put("plate_type", hpzl);
        map.put("valid_startdate_str", fromTime_day);
        map.put("valid_enddate_str", endTime_day);
        map.put("rule_name", tv_MonthlyType.getText().toString());
        map.put("ruleid", parkpotVipProduct.getRuleId());
        map.put("is_region", parkpotVipProduct.getIsRegion());
        // region_id and open_time_json are sent only when the product carries them.
        if(!StringUtils.isEmpty(parkpotVipProduct.getRegionId())){
            map.put("region_id", parkpotVipProduct.getRegionId());
        }

        map.put("is_dayparking", parkpotVipProduct.getIsDayparking());
        map.put("vip_fee", amount + "");
        map.put("unit", unit + "");
        map.put("num", num + "");
        map.put("content", parkpotVipProduct.getContent());
        map.put("is_renew", is_renew);


        if(!TextUtils.isEmpty(parkpotVipProduct.getOpenTimeJson()))
        map.put("open_time_json", parkpotVipProduct.getOpenTimeJson());

        requestViewModel.toCheckParkpotVip(map).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> d) {
                // Status "0" with a reply status of "0" shows the server's reason. Any other reply
                // status opens payment. "-1" goes to CheckError, and "-99" is ignored.
                if (d.getStatusCode().equals("0")) {
                    ToCheckParkpotVipResponse data = (ToCheckParkpotVipResponse) d.getData();
                    if (data != null) {
                        if (data.getStatus().equals("0")) {
                            new TipsDialog.Builder(MonthlyHomeActivity.this)
                                    .setIcon(R.drawable.tips_error_ic)
                                    .setMessage(data.getReason())
                                    .show();
                        } else {
                            gotoPayMonthly(data);
                        }

                    }
                } else if (d.getStatusCode().equals("-1")) {
                    CheckError(d);
                } else if (d.getStatusCode().equals("-99")) {
                }
            }
        });
    }

    /**
     * The range halves are passed raw, including any line breaks. The lot comes from
     * parkPotUpload, and the product, unit and validation reply are forwarded as they are.
     */
    public final void gotoPayMonthly(ToCheckParkpotVipResponse vipResponse) {

        String ee_time = "";
        ee_time = b_e_time;

        String[] time = ee_time.split("至");

        MonthlyPayActivity.start(this, parkPotUpload.getParkpotid(), parkPotUpload.getParkpot_name(),
                hphm, hpzl, time[0], time[1], amount, num, "", "",
                is_renew, parkpotVipProduct, unit, vipResponse, new MonthlyPayActivity.OnResultListener() {
                    @Override
                    public void onSucceed() {
                        // After a successful payment, the marker is cleared and the pay button
                        // stays enabled for another purchase.
                        showPaySuccessDialog();
                        tv_UpLoad.setText("");
                        binding.tvPayMonthlyAmount.setEnabled(true);
                    }

                    @Override
                    public void onError(String errmsg) {

                    }
                });

    }

    //获取车列表
    public final void getVehicleList() {
        // Refreshes the user's vehicles. On success, the local database rows and the in-memory
        // list are both replaced with the server's list, or emptied when it reports none.
        Map<String, Object> map = new HashMap<>();
        map.put("mobilenum", phoneNumber);
        map.put("clientid", Global.clientId);

        requestViewModel.getVehicleList(map).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> d) {
                if (d.getStatusCode().equals("0")) {
                    VehicleListResponse data = (VehicleListResponse) d.getData();
                    if (data != null) {
                        // Existing rows are cleared before insertion, so the database mirrors the
                        // server list without duplicates.
                        int count = XdParkDbHelper.Vechicle.getVehicleInfoCount(MonthlyHomeActivity.this);
                        if (count > 0) {
                            XdParkDbHelper.clearVechicleData(MonthlyHomeActivity.this);
                        }
                        if (data.getTotal() > 0) {
                            vehicleInfoList.clear();
                            vehicleInfoList.addAll(data.getList());
                            XdParkDbHelper.Vechicle.addVehicleInfoList(MonthlyHomeActivity.this, data.getList());
                        } else {
                            if (vehicleInfoList != null) {
                                vehicleInfoList.clear();
                            }
                            XdParkDbHelper.clearVechicleData(MonthlyHomeActivity.this);
                        }

                    }
                } else if (d.getStatusCode().equals("-1")) {
                    CheckError(d);
                } else if (d.getStatusCode().equals("-99")) {
                }
            }
        });
    }



    // 默认选中第一个区域
    public final void defaultArea() {
        regionid = regionItems.get(0).getRegionid();
        regionid_sub = regionItems.get(0).getRegionid_sub();
        region_name = regionItems.get(0).getRegion_name();

        mHandler.sendEmptyMessage(3);
    }


    //获取区域信息
    public final void getRegionList() {
        // Fetches the lot's region settings. It also resets the offered start dates from
        // can_vip_days and is_canvip_today before branching on is_region.
        Map<String, Object> map = new HashMap<>();
        map.put("mobilenum", phoneNumber);
        map.put("parkpotid", parkpotid);
        requestViewModel.getRegionList(map).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> d) {
                if (d.getStatusCode().equals("0")) {
                    GetRegionListResponse parkpotVipProductList = (GetRegionListResponse) d.getData();
                    if (parkpotVipProductList != null) {
                        if (!StringUtils.isEmpty(parkpotVipProductList.getIs_region())) {

                            deferredday = parkpotVipProductList.getCan_vip_days();
                            isCanVipToday = parkpotVipProductList.getIs_canvip_today();
                            initBeginTimeArr();
                            // is_region "1" with areas selects the first area, which then loads
                            // the products. With no areas the detail rows are hidden. Any other
                            // value, or a missing reply, goes to noRegionView.
                            if (parkpotVipProductList.getIs_region().equals("1")) {//需要显示区域
                                rl_ChooseArea.setVisibility(View.VISIBLE);
                                regionItems.clear();
                                if (!StringUtils.isEmpty(parkpotVipProductList.getList())) {
                                    regionItems.addAll(parkpotVipProductList.getList());
                                    defaultArea(); //获取包月类型 数据
                                } else {
                                    hideMonthlyDetail();
                                }
                            } else {
                                noRegionView();
                            }
                        } else {
                            noRegionView();
                        }

                    } else {
                        noRegionView();
                    }
                } else if (d.getStatusCode().equals("-1")) {
                    CheckError(d);
                } else if (d.getStatusCode().equals("-99")) {
                }
            }
        });
    }

    public final void getParkpotVipProductList() {
        // Loads the products for the lot and, when present, the region. Each successful reply
        // first hides the detail rows.
        Map<String, Object> map = new HashMap<>();
        map.put("mobilenum", phoneNumber);
        map.put("parkpotid", parkpotid);
        if (!StringUtils.isEmpty(regionid))
            map.put("regionid", regionid);
        if (!StringUtils.isEmpty(regionid_sub))
            map.put("regionid_sub", regionid_sub);
        requestViewModel.getParkpotVipProductList(map).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> d) {
                if (d.getStatusCode().equals("0")) {
                    GetParkpotVipProductListResponse parkpotVipProductList = (GetParkpotVipProductListResponse) d.getData();
                    if (parkpotVipProductList != null) {
                        if (!StringUtils.isEmpty(parkpotVipProductList.getType())) {
                            // Type "0" marks the lot or region as closed to subscription. The rows
                            // stay hidden and the server's reason is shown.
                            if (parkpotVipProductList.getType().equals("0")) {//这个区域暂时不可包月
                                hideMonthlyDetail();

                                new TipsDialog.Builder(MonthlyHomeActivity.this)
                                        .setIcon(R.drawable.tips_error_ic)
                                        .setMessage(parkpotVipProductList.getReason())
                                        .show();
                            } else {
                                hideMonthlyDetail();
                                if (!StringUtils.isEmpty(parkpotVipProductList.getList())) {
                                    // The list is replaced only when the reply contains products.
                                    // Message 2 then shows the first one.
                                    monthlytypelist.clear();
                                    monthlytypelist.addAll(parkpotVipProductList.getList());

                                    mHandler.sendEmptyMessage(2);
                                }
                            }

                        } else {
                            hideMonthlyDetail();
                        }
                    } else {
                        hideMonthlyDetail();
                    }


                } else if (d.getStatusCode().equals("-1")) {
                    CheckError(d);
                } else if (d.getStatusCode().equals("-99")) {
                }
            }
        });
    }

    @Override
    public boolean setSwipeBackEnable() {
        return false;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending picker and selection messages, so none of them reach this instance after
        // it is destroyed.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }


    /**
     * Runs UI updates posted by pickers and network callbacks. It dereferences the activity
     * through UIHandler's weak reference and skips the message if the activity has been collected.
     */
    public static class MainHandler extends UIHandler<MonthlyHomeActivity> {
        public MainHandler(MonthlyHomeActivity ref) {
            super(ref);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            MonthlyHomeActivity ref = this.weakReference.get();
            if (ref != null) {
                switch (msg.what) {
                    // Case 0 stores the chosen lot's id and name, clears the upload marker and
                    // loads the regions.
                    case 0://选择停车场后
                        ref.tv_ParkPot.setText(ref.parkPotUpload.getParkpot_name());
                        ref.tv_UpLoad.setText("");
                        ref.parkpotid = ref.parkPotUpload.getParkpotid();
                        ref.getRegionList();
                        break;
                    case 1:
                        ref.tv_Hphm.setText(ref.hphm);
                        ref.tv_UpLoad.setText("");
                        break;
                    // Case 3 shows the area name and requests that region's products.
                    case 3:
                        ref.tv_Area.setText(ref.region_name);
                        ref.tv_UpLoad.setText("");
                        ref.getParkpotVipProductList();
                        break;
                    // Case 2 always shows the first product of the newly loaded list, and
                    // setVipProductView fills the rows below it.
                    case 2:
                        if (ref.monthlytypelist != null && ref.monthlytypelist.size() > 0) {
                            ref.tv_UpLoad.setText("");
                            ref.parkpotVipProduct = ref.monthlytypelist.get(0);
                            ref.rl_ChooseMonthlyType.setVisibility(View.VISIBLE);
                            ref.setVipProductView(ref.parkpotVipProduct); //设置包月类型布局

                        }

                        break;
                    // Case 4 rebuilds the range and price from the newly chosen start date.
                    case 4:
                        ref.initBeginTime(ref.begindate_choosed);
                        break;
                }

            }
        }
    }
}
