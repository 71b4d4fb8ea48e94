/*
 * Lets a user buy or renew a multi-car-park monthly pass for one plate: pick a plate, pick a
 * product on a search screen, pick a price option and a start date, have the server validate it,
 * then move on to payment. initData reads the intent extras (fromtype, the vehicle list and the
 * existing VIP record), and initView then either fetches vehicles or builds the list header that
 * holds every input. Picker callbacks and the search-screen result post to the static MainHandler,
 * which calls back into the activity to refresh the plate, the product or the date range. The
 * shared fields num, unit, amount, begindate_choosed and b_e_time flow from the pickers into
 * initBeginTime and from there into toCardCheckParkVip and gotoPayMonthlyOneCard, so the date
 * range must be computed before the server check runs.
 */
package com.zenvetia.xdpark.ui.activity.tollIntegration;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.zenvetia.lib_common.base.BaseActivity;
import com.zenvetia.lib_common.base.BaseDto;
import com.zenvetia.lib_common.base.BaseViewModel;
import com.zenvetia.lib_common.base.UIHandler;
import com.zenvetia.lib_common.event.EventCenter;
import com.zenvetia.lib_common.utils.DateUtils;
import com.zenvetia.lib_common.utils.DialogHelp;
import com.zenvetia.lib_common.utils.JsonUtil;
import com.zenvetia.lib_common.utils.StringUtils;
import com.zenvetia.lib_common.utils.ViewUtil;
import com.zenvetia.lib_common.widget.NoMenuEditText;
import com.zenvetia.lib_common.widget.myrecyclerview.adapter.ScaleInAnimatorAdapter;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.app.AppActivity;
import com.zenvetia.xdpark.common.Constants;
import com.zenvetia.xdpark.common.Global;
import com.zenvetia.xdpark.database.XdParkDbHelper;
import com.zenvetia.xdpark.database.model.VehicleInfo;
import com.zenvetia.xdpark.databinding.ActivityTollIntegrationBinding;
import com.zenvetia.xdpark.model.MonthPriceOne;
import com.zenvetia.xdpark.model.MonthPriceTwo;
import com.zenvetia.xdpark.model.ParkpotVipProduct;
import com.zenvetia.xdpark.model.RegionItem;
import com.zenvetia.xdpark.net.bean.CardParkVipProduct;
import com.zenvetia.xdpark.net.bean.OneCardProduct;
import com.zenvetia.xdpark.net.bean.ParkpotVehicleVipInfo;
import com.zenvetia.xdpark.net.bean.PriceBean;
import com.zenvetia.xdpark.net.bean.VehicleListResponse;
import com.zenvetia.xdpark.ui.adapter.onecard.ChooseOneCardAdapter;
import com.zenvetia.xdpark.viewmodel.RequestViewModel;
import com.zenvetia.xdpark.widget.MethodUtils;
import com.zenvetia.xdpark.widget.popupwindow.PopupBottomOneCardWindow;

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
 * Most state is kept in public fields so the nested handler and the anonymous callbacks can read
 * and update it directly.
 */
public class TollIntegrationActivity extends AppActivity {
    public static final String INTENT_KEY_FROMTYPE = "from_type";


    /**
     * Filled from getUserMobile in initData and sent as mobilenum when the bound vehicles are
     * fetched.
     */
    public String phoneNumber;
    public static final String INTENT_KEY_IN_REGIONCODE = "regioncode";
    public static final String INTENT_KEY_IN_VEHICLEINFO = "vehicleinfo";
    public static final String INTENT_KEY_PARKPOTVIPINFO = "parkpotvipinfo";
    public String regioncode;
    public ArrayList<VehicleInfo> vehicleInfoList = new ArrayList<>();

    public String region_name;
    public String regionid;
    public String regionid_sub;

    public TextView tv_agree_notice;
    public TextView tv_agree_notice_link;
    public ActivityTollIntegrationBinding binding;
    public RequestViewModel requestViewModel;
    /**
     * Also decides is_renew in initView. A value of 3 only changes how initBeginTime chooses the
     * start date.
     */
    public int fromtype; //1-包月办理，2-续期
    /**
     * Sets how many start dates initBeginTimeArr offers. initData resets it to 3, and it is
     * replaced by the value the product search screen returns.
     */
    public int deferredday = 3;
    /**
     * Sent to the server as is_renew. initView sets "0" for fromtype 1 and "1" for every other
     * value.
     */
    public String is_renew = "0";
    public CardParkVipProduct cardParkVipProduct;
    public OneCardProduct oneCardProduct;
    public TextView tvdescribe;
    /**
     * Parsed from the existing record's vip_enddate during a renewal. The first start date offered
     * is the day after it.
     */
    public Date endDate;
    public ParkpotVehicleVipInfo parkPotUpload;

    public LinearLayout llBeginDate;

    /**
     * Holds the activity only through a weak reference, so a queued message cannot keep a
     * destroyed activity reachable; handleMessage returns when the reference has been cleared.
     */
    public static class MainHandler extends UIHandler<TollIntegrationActivity> {
        public MainHandler(TollIntegrationActivity activity) {
            super(activity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            TollIntegrationActivity activity = weakReference.get();
            if (activity == null) {
                return;
            }

            switch (msg.what) {
                case 1:     //车牌号

                    activity.tv_Hphm.setText(activity.hphm);
                    break;

                case 2:    //包月类型
                    activity.setVipProductView();
                    break;
                // Recomputes the range from the activity's own begindate_choosed field; the arg1
                // set by chooseMonthlyStartDate is never read here.
                case 4:
                    activity.initBeginTime(activity.begindate_choosed);
            }
        }
    }

    /**
     * Static and reassigned in every initData, so it always points at a handler for the most
     * recently created instance.
     */
    public static MainHandler mHandler;
    /**
     * num is the count of days, months or years being bought.
     */
    public int num = 0;
    /**
     * amount holds the price after StringUtils.yuan2fen, multiplied by num on the fee-type-2 paths
     * that multiply.
     */
    public int amount = 0;
    public int type;

    public View headerView;
    public LinearLayout llCardContent;
    public TextView tv_Hphm,tv_StartTime,tv_EndTime;
    public ImageView iv_MonthlyMustKnow;
    public RelativeLayout rl_ChooseHphm;
    public RelativeLayout rl_ChooseMonthlyType;
    public RelativeLayout rl_ChooseMonthlyTime;
    public RelativeLayout rl_InputMonthlyCount;
    public TextView tv_LineHphm;
    public TextView tv_LineMonthlyType;
    public TextView tv_LineMonthlyTime;
    public TextView tv_LineMonthlyCount;
    public TextView tv_MonthlyType;
    public TextView tv_MonthlyTime;
    public TextView tv_productdetail;
    public TextView tv_MonthlyCount;
    public NoMenuEditText et_Month_amount;
    public ImageView iv_MonthlyHphmArrow;
    public ImageView iv_MonthlyArrow;
    public ImageView iv_MonthlyTimeArrow;
    public ImageView iv_MonthlyCountArrow;

    public ImageView iv_agree_notice;
    public TextView tv_PayMonthlyAmount;
    public RelativeLayout rl_Back;

    /**
     * Chooses which MethodUtils date calculation initBeginTime uses. Fee-type-1 products always
     * force 2.
     */
    public int unit = 2;//单位 1日 2月 3年
    public TextWatcher textWatcher;
    public ChooseOneCardAdapter chooseOneCardAdapter;
    public ScaleInAnimatorAdapter animationAdapter;
    public int y = 0;
    public String parkpotid = "";
    public String parkpotids = "";
    public String parkpotinames = "";
    /**
     * Copied from the product's fee_type. "1" means fixed month bundles (MonthPriceOne); any other
     * value means a per-unit price with a typed count (MonthPriceTwo).
     */
    public String feeType = "1";//费用类型 1包多少月 2多少天多少月多少年
    /**
     * Stays "0" in this class, so initBeginTimeArr starts the non-renewal options from tomorrow.
     */
    public String isCanVipToday = "0";//是否可以当天开始 0否，1是
    public PopupBottomOneCardWindow popupBottomOneCardWindow;

    /**
     * The start day in yyyy-MM-dd form. initBeginTimeArr overwrites it with the first option, and
     * the start-date picker then replaces it.
     */
    public String begindate_choosed = "";//选择的开始时间
    /**
     * Holds the computed range as "start至end". Either half may contain line breaks, and every
     * reader splits on "至" and strips "\n" before it shows or sends a value.
     */
    public String b_e_time = "";
    public boolean monthlyEnable = false;//包月是否点亮  false 未点亮 true 点亮
    public MonthPriceTwo selMonthPriceTwo;
    public boolean is_byHphm = false;//false 不按车牌预约 true 按车牌预约
    /**
     * The start-day options shown by the picker, in chronological order.
     */
    public final ArrayList<String> beginDate = new ArrayList<>();
    public final ArrayList<ParkpotVipProduct> monthlytypelist = new ArrayList<>();
    public List<PriceBean> priceList = new ArrayList<>();
    public PriceBean priceBean;
    /**
     * Parsed from the selected product's content JSON. Picker positions index these lists
     * directly.
     */
    public final ArrayList<MonthPriceOne> monthPriceOnes = new ArrayList<>();
    public final ArrayList<MonthPriceTwo> monthPriceTwos = new ArrayList<>();
    public int PAGE_SIZE = 99;
    public int PAGE_NUM = 1;

    public final String is_audit = "0";//供所有停车场做审核，当前默认批量包月不需要走审核流程

    /**
     * Formats the start-day options. Every caller runs on the main thread.
     */
    public final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

    public final ArrayList<RegionItem> regionItems = new ArrayList<>();

    public int can_vip_ahead_days;

    /**
     * The title bar height in pixels (56dp). The scroll listener divides by it, so it is set in
     * initContentView before initRc.
     */
    public float titleHeight = 0;

    public String hphm = "";
    public String hpzl = "";

    public String parkpotId = "";
    public String parkpotName = "";

    /**
     * Toggled by the agreement tick. gotoPayClick stops until it is true.
     */
    public Boolean is_check_month_card_notice = false;

    public TollIntegrationActivity() {
    }

    /**
     * The vehicle list and the VIP record travel as Serializable extras and are read back under
     * the same keys in initData.
     */
    public static void start(BaseActivity activity, @NonNull ArrayList<VehicleInfo>
            vehicleInfoList, String regionCode, int fromtype, @NonNull ParkpotVehicleVipInfo parkPotUpload) {
        Intent starter = new Intent(activity, TollIntegrationActivity.class);
        starter.putExtra(INTENT_KEY_IN_VEHICLEINFO, vehicleInfoList);
        starter.putExtra(INTENT_KEY_IN_REGIONCODE, regionCode);
        starter.putExtra(INTENT_KEY_FROMTYPE, fromtype);
        starter.putExtra(INTENT_KEY_PARKPOTVIPINFO, parkPotUpload);
        activity.startActivity(starter);
    }

    @Override
    public BaseViewModel initViewModel() {
        requestViewModel = getBaseViewModel(RequestViewModel.class,
                new RequestViewModel(getApplication()));
        return requestViewModel;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Applied before super.onCreate, so the window starts with the keyboard hidden and pans
        // instead of resizing when the count field takes focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_toll_integration;
    }

    @Override
    public void initView() {
        binding = setContentViewByDb();

        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .navigationBarColor(R.color.white)
                .init();

        initTextWatcher();

        // On a new purchase with no vehicles passed in, only the fetch is started here. Otherwise
        // the header and the list are built at once.
        if (fromtype == 1) {
            is_renew = "0";
            if (vehicleInfoList == null || vehicleInfoList.size() == 0) {
                getVehicleList();
            } else {
                initContentView();
            }
        } else {
            // Any fromtype other than 1 is sent as a renewal.
            initContentView();
            is_renew = "1";
        }
    }

    /**
     * titleHeight has to be set before initRc adds the scroll listener that divides by it.
     */
    public final void initContentView() {
        titleHeight = ViewUtil.dp2px(this, 56);
        initAdapter();
        initHeaderView();
        initRc();

    }

    public final void initAdapter() {
        chooseOneCardAdapter = new ChooseOneCardAdapter(this);
        chooseOneCardAdapter.setIsshowFirst(true);
        // The animating wrapper, not the inner adapter, is what initRc installs on the
        // RecyclerView.
        animationAdapter = new ScaleInAnimatorAdapter<>(chooseOneCardAdapter, binding.xrc.getRecyclerView());
    }

    /**
     * Only attached to the count field when a fee-type-2 product is shown, so typing changes the
     * price only for per-unit products.
     */
    public final void initTextWatcher() {
        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!StringUtils.isEmpty(s.toString().trim())) {
                    // Parses the trimmed check's source text. The empty and whitespace case was
                    // handled by the branch above.
                    num = Integer.valueOf(s.toString());
                    // A count of zero shows a tip, clears the displayed range and disables the pay
                    // button until a valid count is typed.
                    if (num == 0) {
                        showTipDialog(3, "输入数量不能为0!");
                        tv_StartTime.setText("—————");
                        tv_EndTime.setText("—————");
                        tv_PayMonthlyAmount.setEnabled(false);
                    } else {
                        if (selMonthPriceTwo != null) {
                            // Total equals count times the converted unit price. For example, a
                            // count of 3 with yuan2fen returning "1000" gives 3000.
                            amount = num * Integer.valueOf(StringUtils.yuan2fen(String.valueOf(selMonthPriceTwo.getPrice())));
                        }
                        // Recomputes the range for the new count with the start day chosen so far.
                        initBeginTime(begindate_choosed);
                    }
                } else {
                    // Clearing the field zeroes count and total and disables paying, so a stale
                    // range cannot be submitted.
                    num = 0;
                    amount = 0;
                    tv_StartTime.setText("—————");
                    tv_EndTime.setText("—————");
                    tv_PayMonthlyAmount.setEnabled(false);
                }
            }
        };
    }

    public final void initHeaderView() {
        // Inflated without attaching (false) because initRc adds it to the list as a header view.
        headerView = LayoutInflater.from(this).inflate(R.layout.layout_toll_integation_header,
                binding.rlParent, false);
        llCardContent = headerView.findViewById(R.id.ll_cardcontent);
       llBeginDate =  headerView.findViewById(R.id.ll_BeginDate);
        tv_StartTime =  headerView.findViewById(R.id.tv_StartTime);
        tv_EndTime =  headerView.findViewById(R.id.tv_EndTime);
        tv_PayMonthlyAmount = headerView.findViewById(R.id.tv_PayMonthlyAmount);
        iv_MonthlyMustKnow = headerView.findViewById(R.id.iv_MonthlyMustKnow);
        tv_agree_notice = headerView.findViewById(R.id.tv_agree_notice);
        tv_agree_notice_link = headerView.findViewById(R.id.tv_agree_notice_link);
        iv_agree_notice = headerView.findViewById(R.id.iv_agree_notice);

        rl_ChooseHphm = headerView.findViewById(R.id.rl_ChooseHphm);
        rl_ChooseMonthlyType = headerView.findViewById(R.id.rl_ChooseMonthlyType);
        rl_ChooseMonthlyTime = headerView.findViewById(R.id.rl_ChooseMonthlyTime);
        rl_InputMonthlyCount = headerView.findViewById(R.id.rl_InputMonthlyCount);

        // Each row reuses the same child ids, so every lookup is scoped to its own row layout.
        tv_LineHphm = rl_ChooseHphm.findViewById(R.id.tv_LineTitle);
        tv_LineMonthlyType = rl_ChooseMonthlyType.findViewById(R.id.tv_LineTitle);
        tv_LineMonthlyTime = rl_ChooseMonthlyTime.findViewById(R.id.tv_LineTitle);
        tv_LineMonthlyCount = rl_InputMonthlyCount.findViewById(R.id.tv_LineTitle);

        tv_Hphm = rl_ChooseHphm.findViewById(R.id.tv_MonthlyContent);
        tv_MonthlyType = rl_ChooseMonthlyType.findViewById(R.id.tv_MonthlyContent);
        tv_productdetail = rl_ChooseMonthlyType.findViewById(R.id.tv_productdetail);
        tv_MonthlyTime = rl_ChooseMonthlyTime.findViewById(R.id.tv_MonthlyContent);
        tv_MonthlyCount = rl_InputMonthlyCount.findViewById(R.id.tv_MonthlyContent);
        tv_MonthlyCount.setText("");
        tvdescribe = rl_ChooseHphm.findViewById(R.id.tv_describe);
        tvdescribe.setVisibility(View.VISIBLE);
        et_Month_amount = (NoMenuEditText) rl_InputMonthlyCount.findViewById(R.id.et_month_amount);
        iv_MonthlyHphmArrow = rl_ChooseHphm.findViewById(R.id.iv_MonthlyArrow);
        iv_MonthlyArrow = rl_ChooseMonthlyType.findViewById(R.id.iv_MonthlyArrow);
        iv_MonthlyArrow.setVisibility(View.INVISIBLE);
        iv_MonthlyCountArrow = rl_InputMonthlyCount.findViewById(R.id.iv_MonthlyArrow);
        iv_MonthlyCountArrow.setVisibility(View.INVISIBLE);
        iv_MonthlyTimeArrow = rl_ChooseMonthlyTime.findViewById(R.id.iv_MonthlyArrow);

        // In a renewal with a record, the plate is fixed: its arrow is hidden and RxViewClick
        // ignores taps. The record's extid is copied into parkpotid, and the old end date is
        // parsed so renewal start days follow it.
        if (fromtype==2){
            if (parkPotUpload!=null){
                tv_Hphm.setText(parkPotUpload.getPlate_no());
                hpzl = parkPotUpload.getPlate_type();
                tv_LineHphm.setText("选择车牌号");
                iv_MonthlyHphmArrow.setVisibility(View.INVISIBLE);
                parkpotid=parkPotUpload.getExtid();
                parkPotUpload.setParkpotid(parkpotid);
                if (!StringUtils.isEmpty(parkPotUpload.getVip_enddate())){
                    endDate= DateUtils.stringToDate(parkPotUpload.getVip_enddate(),"yyyy-MM-dd");
                }
            }else {
                tv_Hphm.setText("请选择车牌号");
                tv_LineHphm.setText("选择车牌号");
                iv_MonthlyHphmArrow.setVisibility(View.VISIBLE);
            }

        }else {
            tv_Hphm.setText("请选择车牌号");
            tv_LineHphm.setText("选择车牌号");
            iv_MonthlyHphmArrow.setVisibility(View.VISIBLE);
        }


        // The watcher is removed first so this programmatic text change does not run
        // afterTextChanged. initLine then clears the text anyway.
        et_Month_amount.removeTextChangedListener(textWatcher);
        et_Month_amount.setText("1");
        rl_Back = headerView.findViewById(R.id.rl_Back);
        // Resets every row to its empty state. The count row stays hidden until a fee-type-2
        // product is chosen.
        initLine();

        // Runs after the fromtype branch, so a non-empty vehicle list's first plate replaces
        // whichever text was set above. Only hpzl is stored; hphm is read back from the label
        // later.
        if (vehicleInfoList != null && vehicleInfoList.size() > 0) {
            tv_Hphm.setText(vehicleInfoList.get(0).getPlate_no());
            hpzl = vehicleInfoList.get(0).getPlate_type();
        }

    }

    public void initLine() {
        tv_LineMonthlyType.setText("选择包月产品");
        tv_LineMonthlyTime.setText("包月类型");
        tv_LineMonthlyCount.setText("请输入数量");
        tv_MonthlyType.setText("");
        tv_StartTime.setText("—————");
        tv_EndTime.setText("—————");
        tv_MonthlyTime.setText("—————");
        et_Month_amount.setText("");
        rl_InputMonthlyCount.setVisibility(View.GONE);
        tv_MonthlyType.setText("请选择包月产品");
        rl_ChooseMonthlyType.setVisibility(View.VISIBLE);
        iv_MonthlyArrow.setVisibility(View.VISIBLE);
        rl_ChooseMonthlyTime.setVisibility(View.GONE);
    }


    public void initRc() {
        // Paging is set to PAGE_NUM and the next page; the list itself only carries the header.
        binding.xrc.getRecyclerView().setPage(PAGE_NUM, PAGE_NUM + 1);
        binding.xrc.getRecyclerView().setFitsSystemWindows(false);
        binding.xrc.getRecyclerView().verticalLayoutManager(this);
        binding.xrc.getRecyclerView().setAdapter(animationAdapter);
        binding.xrc.getRecyclerView().addHeaderView(headerView);
        binding.xrc.getRecyclerView().setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // y accumulates the vertical scroll since the listener was added, so it equals the
                // current offset from the top.
                y = y + dy;
                if (y > 0) {
                    binding.llWhiteTitle.setVisibility(View.VISIBLE);
                } else {
                    binding.llWhiteTitle.setVisibility(View.GONE);
                }
                if (y >= titleHeight) {
                    binding.llWhiteTitle.setAlpha(1);
                } else {
                    // Simplifies to y / titleHeight. For example, with titleHeight 168 and y 42,
                    // alpha is 1 - 126/168 = 0.25, and the white title fades in over the first bar
                    // height of scrolling.
                    float llWhiteTitleAlpha = 1 - ((titleHeight - y) / titleHeight);
                    binding.llWhiteTitle.setAlpha(llWhiteTitleAlpha);
                }
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Assigned before initView runs code that may post to it, and replaces any handler left by
        // an earlier instance.
        mHandler = new MainHandler(this);
        phoneNumber = getUserMobile();
        regioncode = getString(INTENT_KEY_IN_REGIONCODE);
        vehicleInfoList = (ArrayList<VehicleInfo>) getSerializable(INTENT_KEY_IN_VEHICLEINFO);
        fromtype = getInt(INTENT_KEY_FROMTYPE);
        parkPotUpload = (ParkpotVehicleVipInfo) getSerializable(INTENT_KEY_PARKPOTVIPINFO);
        // Resets the number of start days in case the search screen changed it on an earlier
        // visit.
        deferredday=3;

    }

    @Override
    public void initFragmentData() {
    }

    @Override
    public void setListener() {
        // The click targets must already exist, so this depends on initHeaderView having inflated
        // the header.
        setRxViewClickListener(iv_MonthlyMustKnow, tv_PayMonthlyAmount, rl_ChooseHphm,
                rl_ChooseMonthlyType, rl_ChooseMonthlyTime, llBeginDate, rl_ChooseMonthlyType, rl_Back
                , iv_agree_notice, tv_agree_notice, tv_agree_notice_link);
    }

    @Override
    public void RxViewClick(View view) {
        super.RxViewClick(view);

        if (view == tv_PayMonthlyAmount) {
            gotoPayClick();
        } else if (view == rl_ChooseHphm) {
            // In a renewal the plate comes from the existing record and cannot be changed.
            if (fromtype!=2){
                chooseHphm();
            }
        } else if (view == rl_ChooseMonthlyType) {
            chooseMonthlyType();
        } else if (view == llBeginDate) {
            chooseMonthlyStartDate();
        } else if (view == rl_ChooseMonthlyTime) {
            chooseMonthlyTime();
        } else if (view == iv_MonthlyMustKnow) {//包月办理须知
            Jump2Web("", Constants.DEFAULT_JBBYPRIVACY_JBPIC);
        }else if (view == iv_agree_notice||view == tv_agree_notice) {
            // Flips the agreement flag and swaps the tick image to match it.
            is_check_month_card_notice = !is_check_month_card_notice;
            if (is_check_month_card_notice) {
                iv_agree_notice.setImageResource(R.drawable.pay_tick_c);
            } else {
                iv_agree_notice.setImageResource(R.drawable.pay_tick_d);
            }
        }else if (view == tv_agree_notice_link) {//办理须知
            Jump2Web("", Constants.ROADMONTHLYPAY_URL);
        } else if (view == rl_Back) {
            finish();
        }
    }

    public final void chooseHphm() {
        // Without bound vehicles there is nothing to pick, so the tap is ignored.
        if (StringUtils.isEmpty(vehicleInfoList)) {
            return;
        }
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < vehicleInfoList.size(); i++) {
            list.add(vehicleInfoList.get(i).getPlate_no());
        }
        MethodUtils.showDialogBy(list, this, new MethodUtils.PickerOneListener() {
            @Override
            public void CenterListener(String item, int position) {
                // The picker list was built in vehicleInfoList order, so position maps straight
                // back to the chosen vehicle. The label is updated through the handler.
                hpzl = vehicleInfoList.get(position).getPlate_type();
                hphm = vehicleInfoList.get(position).getPlate_no();
                mHandler.sendEmptyMessage(1);
            }
        });
    }

    public final void chooseMonthlyType() {
        // Takes the plate from the label rather than from the field, because initHeaderView fills
        // only the label.
        hphm = tv_Hphm.getText().toString().trim();
        if (TextUtils.isEmpty(hphm)) {
            getUiDelegate().toastShort("请先选择车牌号！");
            return;
        }

        //选择包月类型页面
        TollIntegrationSearchActivity.start(this, new TollIntegrationSearchActivity.OnResultListener() {
            @Override
            public void onSucceed( CardParkVipProduct cardParkVipProduct,int deferredDay) {
                // Stores the product and its deferred-day count, then rebuilds the start options
                // before posting message 2. That way setVipProductView, which calls initBeginTime,
                // already sees a default start day.
                TollIntegrationActivity.this.cardParkVipProduct = cardParkVipProduct;
                deferredday = deferredDay;
                initBeginTimeArr();
                mHandler.sendEmptyMessage(2);
            }

            @Override
            public void onError(String s) {

            }
        });

    }

    /**
     * Builds deferredday consecutive yyyy-MM-dd options. For example, with deferredday 3 and a new
     * purchase, it offers tomorrow, the day after and the day after that. It always adds at least
     * one entry when a branch runs, and it resets the chosen start to the first option.
     */
    public void initBeginTimeArr(){
        beginDate.clear();
        Calendar calendar = Calendar.getInstance();
        // For a renewal, the options begin the day after the old end date. For example, if the old
        // end date is day D, the options are D+1, D+2 and D+3.
        if (fromtype==2&&endDate!=null){
            calendar.setTime(endDate);
            calendar.add(Calendar.DATE, 1);//日期加1（增加一天）
            beginDate.add(simpleDateFormat.format(calendar.getTime()));
            for (int i = 1; i < deferredday; i++) {
                calendar.add(Calendar.DATE, 1);//日期加1（增加一天）
                beginDate.add(simpleDateFormat.format(calendar.getTime()));
            }
        }else if (!StringUtils.isEmpty(isCanVipToday)) {
            // "0" shifts the first option to tomorrow; any other value lets it start today.
            if (isCanVipToday.equals("0")) {
                //从明天起可办理
                calendar.add(Calendar.DATE, 1);//日期加1（增加一天）
            }
            beginDate.add(simpleDateFormat.format(calendar.getTime()));
            for (int i = 1; i < deferredday; i++) {
                calendar.add(Calendar.DATE, 1);//日期加1（增加一天）
                beginDate.add(simpleDateFormat.format(calendar.getTime()));
            }
        }
        // Overwrites any earlier pick, so choosing a new product always resets the start day.
        begindate_choosed = beginDate.get(0);


    }


    /**
     * Decides the start day, asks MethodUtils for a "start至end" range based on unit and num, shows
     * both days, and enables paying.
     */
    public void initBeginTime(String begindate_choosed) {
        //计算并显示包月起止时间
        if (fromtype!=3){
            // An empty argument falls back to the first option when options exist. Otherwise the
            // argument is used as given.
            if (StringUtils.isEmpty(begindate_choosed)&&!StringUtils.isEmpty(beginDate)){
                this.begindate_choosed=beginDate.get(0);
            }else {
                this.begindate_choosed=begindate_choosed;
            }
        }else {
            // For fromtype 3 with an existing end date, the start is forced to the day after
            // endDate, whatever was passed in.
            if (parkPotUpload!=null&&!StringUtils.isEmpty(parkPotUpload.getVip_enddate())) {
                Calendar c = Calendar.getInstance();
                c.setTime(this.endDate);
                c.add(Calendar.DATE, 1);
                this.begindate_choosed = DateUtils.dateToString(c.getTime(), "yyyy-MM-dd");
            }else {
                this.begindate_choosed=begindate_choosed;
            }
        }

        // Unit 1 counts days, 2 months and 3 years. Any other unit leaves b_e_time as it was.
        if (unit == 1) {
            b_e_time = MethodUtils.CalculationMonthlyDateByDay( num,this.begindate_choosed,0);
        } else if (unit == 2) {
            b_e_time = MethodUtils.CalculationMonthlyDate(num, this.begindate_choosed,1);
        } else if (unit == 3) {
            b_e_time = MethodUtils.CalculationMonthlyYear(num,this.begindate_choosed,1);
        }
        // If the range has no "至", nothing is shown, but paying is still enabled below.
        String[] monthArr = b_e_time.split("至");
        if (monthArr.length >= 2) {
            String begintime = monthArr[0].replaceAll("\n", "");
            String endtime = monthArr[1].replaceAll("\n", "");
            // Each half is in yyyy-MM-dd HH:mm:ss form (toCardCheckParkVip converts from that
            // pattern). Dropping the last 9 characters, the space and the time, leaves the
            // 10-character day.
            tv_StartTime.setText(begintime.substring(0, begintime.length() - 9));
            tv_EndTime.setText(endtime.substring(0, endtime.length() - 9));
        }
        tv_PayMonthlyAmount.setEnabled(true);
    }

    /**
     * Called through handler message 2 after a product is chosen. It shows the product and parses
     * its price options, then fills in a default option, count and range.
     */
    public final void setVipProductView() {
        if (cardParkVipProduct== null) {
            return;
        }
        tv_MonthlyType.setText(cardParkVipProduct.getRule_name());
        tv_productdetail.setVisibility(View.VISIBLE);
        // Opens the product detail screen for the current product. Its result callbacks do
        // nothing.
        tv_productdetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //包月产品详情页面
                TollIntegrationProductDetailActivity.start(TollIntegrationActivity.this, cardParkVipProduct, null, 0, 2,new TollIntegrationProductDetailActivity.OnResultListener() {
                    @Override
                    public void onSucceed(CardParkVipProduct cardParkVipProduct) {
                    }

                    @Override
                    public void onError(String s) {
                    }
                });
            }
        });
        // If the product has no fee_type, feeType and unit keep their previous values and the
        // price rows are not rebuilt.
        if (!StringUtils.isEmpty(cardParkVipProduct.getFee_type())) {
            feeType = cardParkVipProduct.getFee_type();
            if (feeType.equals("1")) {
                unit =2;
                if (!StringUtils.isEmpty(cardParkVipProduct.getContent())) {
                    monthPriceOnes.clear();
                    // The content string is a JSON array parsed into the list type for this fee
                    // type. An empty parse leaves the rows unchanged.
                    monthPriceOnes.addAll((Collection<? extends MonthPriceOne>) JsonUtil.json2Any(cardParkVipProduct.getContent(), new TypeToken<List<MonthPriceOne>>() {
                    }.getType()));
                    if (!StringUtils.isEmpty(monthPriceOnes)) {
                        rl_ChooseMonthlyTime.setVisibility(View.VISIBLE);
                        rl_InputMonthlyCount.setVisibility(View.GONE);
                        et_Month_amount.setVisibility(View.GONE);
                        et_Month_amount.removeTextChangedListener(textWatcher);
                        tv_MonthlyCount.setVisibility(View.GONE);
                        tv_LineMonthlyTime.setText("包月类型");
                        // The first bundle becomes the default. Its month count is num, and its
                        // price alone is the total, because the bundle price already covers those
                        // months.
                        num = monthPriceOnes.get(0).getMonth();
                        tv_MonthlyTime.setText(monthPriceOnes.get(0).getMonth() + "个月");
                        amount = Integer.valueOf(StringUtils.yuan2fen(String.valueOf(monthPriceOnes.get(0).getPrice())));
                        initBeginTime(begindate_choosed);
                    }
                }
            } else {
                if (!StringUtils.isEmpty(cardParkVipProduct.getContent())) {
                    monthPriceTwos.clear();
                    // Same parsing as above, but into per-unit prices that are multiplied by a
                    // typed count.
                    monthPriceTwos.addAll((Collection<? extends MonthPriceTwo>) JsonUtil.json2Any(cardParkVipProduct.getContent(), new TypeToken<List<MonthPriceTwo>>() {
                    }.getType()));
                    if (!StringUtils.isEmpty(monthPriceTwos)) {
                        rl_ChooseMonthlyTime.setVisibility(View.VISIBLE);
                        rl_InputMonthlyCount.setVisibility(View.VISIBLE);
                        et_Month_amount.setVisibility(View.VISIBLE);
                        // The watcher is attached before setText("1"). That text change runs
                        // afterTextChanged with num 1, which sets amount and computes the range.
                        et_Month_amount.addTextChangedListener(textWatcher);
                        tv_MonthlyCount.setVisibility(View.GONE);
                        tv_LineMonthlyTime.setText("包月类型");
                        et_Month_amount.setText("1");
                        selMonthPriceTwo = monthPriceTwos.get(0);
                        // The first price option decides the unit and its label.
                        unit = selMonthPriceTwo.getUnit();
                        if (unit == 1) {
                            tv_MonthlyTime.setText("日");
                        } else if (unit == 2) {
                            tv_MonthlyTime.setText("月");
                        } else if (unit == 3) {
                            tv_MonthlyTime.setText("年");
                        }
                        if (num > 0) {
                            // Here amount is the single unit price. The watcher has just set num
                            // to 1, so the two agree.
                            amount = Integer.valueOf(StringUtils.yuan2fen(String.valueOf(selMonthPriceTwo.getPrice())));
                            initBeginTime(begindate_choosed);
                        }
                    }
                }
            }

        }

    }

    public final void chooseMonthlyStartDate() {
        // Picks one of the options built by initBeginTimeArr. The range is then recomputed through
        // handler message 4.
        MethodUtils.showDialogByTitle(beginDate, this, new MethodUtils.PickerOneListener() {
            @Override
            public void CenterListener(String item, int position) {
                begindate_choosed = beginDate.get(position);
                Message message = Message.obtain();
                message.what = 4;message.arg1=num;
                mHandler. sendMessage(message  );
            }
        }, "请选择开始时间", 0);

    }

    public final void chooseMonthlyTime() {
        // Labels are added in the same order as the price lists, so the picker position indexes
        // the matching entry.
        ArrayList<String> arrPrice = new ArrayList<>();
        if (feeType != null && feeType.equals("1")) {//费用类型 1包多少月 2多少天多少月多少年
            if (!StringUtils.isEmpty(monthPriceOnes)) {
                for (MonthPriceOne one:monthPriceOnes){
                    arrPrice.add(one.getMonth()+"个月");
                }
            }

        } else {
            if (!StringUtils.isEmpty(monthPriceTwos)) {
                for (MonthPriceTwo monthPriceTwo : monthPriceTwos) {
                    if (monthPriceTwo.getUnit() == 1) {
                        arrPrice.add("日");
                    } else if (monthPriceTwo.getUnit() == 2) {
                        arrPrice.add("月");
                    } else if (monthPriceTwo.getUnit() == 3) {
                        arrPrice.add("年");
                    }
                }
            }
        }
        MethodUtils.showDialogBy(arrPrice, this, new MethodUtils.PickerOneListener() {
            @Override
            public void CenterListener(String item, int position) {
                if (feeType != null && feeType.equals("1")) {//费用类型 1包多少月 2多少天多少月多少年
                    if (!StringUtils.isEmpty(monthPriceOnes)) {
                        // A bundle sets both the month count and the full price. For example,
                        // picking a 6-month bundle makes num 6 and amount that bundle's converted
                        // price.
                        num = monthPriceOnes.get(position).getMonth();
                        amount = Integer.valueOf(StringUtils.yuan2fen(String.valueOf(monthPriceOnes.get(position).getPrice())));
                        tv_MonthlyTime.setText(num + "个月");
                        initBeginTime(begindate_choosed);

                    }

                } else {
                    if (!StringUtils.isEmpty(monthPriceTwos)) {
                        // Picking a unit keeps the typed count and multiplies it. For example,
                        // count 2 at converted price 500 gives 1000. With no count, only the unit
                        // and label change.
                        selMonthPriceTwo = monthPriceTwos.get(position);
                        unit = monthPriceTwos.get(position).getUnit();
                        if (unit == 1) {
                            tv_MonthlyTime.setText("日");
                        } else if (unit == 2) {
                            tv_MonthlyTime.setText("月");
                        } else if (unit == 3) {
                            tv_MonthlyTime.setText("年");
                        }
                        if (num > 0) {
                            amount = Integer.valueOf(StringUtils.yuan2fen(String.valueOf(monthPriceTwos.get(position).getPrice()))) * num;
                            initBeginTime(begindate_choosed);
                        }
                    }
                }

            }
        });
    }

    /**
     * 提交按钮点击事件
     */
    public final void gotoPayClick() {
        // Checks run in order (agreement, plate, then count) and the first failure stops the
        // submission.
        if (!is_check_month_card_notice){
            getUiDelegate().toastShort("请先勾选月卡办理须知");
            return;
        }
        hphm = tv_Hphm.getText().toString().trim();
        if (TextUtils.isEmpty(hphm)) {
            getUiDelegate().toastShort("请先选择车牌号");
            return;
        }
        // The count is only checked when the count row is shown, that is, for fee-type-2 products.
        // Bundle counts come from the selected bundle.
        if (rl_InputMonthlyCount.getVisibility()==View.VISIBLE){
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
        // Shows a waiting dialog and starts the server check. Payment opens only if the check
        // returns "0".
        showWaitDialog("包月数据确认中...");
        toCardCheckParkVip();
    }

    public final void gotoPayMonthlyOneCard() {

        // The two halves of the range are passed on as-is, including any line breaks. Unlike
        // toCardCheckParkVip, no stripping happens here.
        String[] monthArr = b_e_time.split("至");
        TollIntegrationPayActivity.start(this,cardParkVipProduct.getParkpotid_multi()
                , cardParkVipProduct.getParkpointid_multi(), hphm,hpzl,  monthArr[0], monthArr[1],false,
                cardParkVipProduct.getRuleid(), cardParkVipProduct.getRule_name(), amount,unit, num, new TollIntegrationPayActivity.OnResultListener() {
                    @Override
                    public void onSucceed() {
                        // When the pay screen reports success, the pay button here is enabled
                        // again.
                        tv_PayMonthlyAmount.setEnabled(true);
                    }

                    @Override
                    public void onError(String s) {

                    }
                });


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onEventMainThread(EventCenter eventCenter) {
        if (null != eventCenter) {
            onEventComming(eventCenter);
        }
        super.onEventMainThread(eventCenter);
    }

    public void onEventComming(EventCenter eventCenter) {
        int code = eventCenter.getEventCode();
        // 车辆绑定变化后重新获取车辆列表
        if (code == 266) {
            getVehicleList();
        }
    }

    @Override
    public boolean setSwipeBackEnable() {
        return false;
    }

    @Override
    public void tbRightOnClick() {

    }

    @Override
    public void tbLeftOnClick() {

    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            // Removes queued callbacks and messages whose token is this activity.
            mHandler.removeCallbacksAndMessages(this);
        }
    }

    /**
     * Needs a product and a range that contains "至". Both halves are stripped of line breaks and
     * cut down to yyyy-MM-dd before they go into the check request.
     */
    public void toCardCheckParkVip() {

        String[] monthArr = b_e_time.split("至");
        String start = "";
        if (monthArr[0].contains("\n")) {
            start = monthArr[0].replaceAll("\n", "");
        } else {
            start = monthArr[0];
        }
        String end = "";
        if (monthArr[1].contains("\n")) {
            end = monthArr[1].replaceAll("\n", "");
        } else {
            end = monthArr[1];
        }
        // Converts from yyyy-MM-dd HH:mm:ss to the day-only form the request sends.
        String start_day = DateUtils.convertFormat(start, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd");
        String end_day = DateUtils.convertFormat(end, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd");

        Map<String, String> parkVipParams = new HashMap<>();
        parkVipParams.put("mobilenum", getUserMobile());
        parkVipParams.put("parkpotid_multi", cardParkVipProduct.getParkpotid_multi());
        parkVipParams.put("parkpointid_multi", cardParkVipProduct.getParkpointid_multi());
        parkVipParams.put("plate_no", hphm);
        parkVipParams.put("plate_type", hpzl);
        parkVipParams.put("valid_startdate_str", start_day);
        parkVipParams.put("valid_enddate_str", end_day);
        // Sends the total exactly as computed by the pickers or the watcher.
        parkVipParams.put("vip_fee", amount + "");
        parkVipParams.put("ruleid", cardParkVipProduct.getRuleid() + "");
        parkVipParams.put("from", "1");
        parkVipParams.put("is_renew", is_renew);
        // "6" marks an integrated monthly pass, as the inline comment says, and is sent along with
        // from "1".
        parkVipParams.put("vip_type", "6");//集成包月类型
        requestViewModel.toCardCheckParkVip(parkVipParams).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> dto) {
                // "0" moves on to payment and "-1" is handled by CheckError. "-99" falls through
                // with no action here.
                if (dto.getStatusCode().equals("0")) {
                    gotoPayMonthlyOneCard();
                } else if (dto.getStatusCode().equals("-1")) {
                    CheckError(dto);
                } else if (dto.getStatusCode().equals("-99")) {
                }
            }
        });
    }


    /**
     * Fetches the bound vehicles for this phone and client id. It replaces the in-memory list and
     * the local vehicle table, and falls back to the table whenever the request fails or returns
     * nothing.
     */
    public final void getVehicleList() {
        Map<String, Object> jsonParams = new HashMap<>();
        jsonParams.put("mobilenum", phoneNumber);
        jsonParams.put("clientid", Global.clientId);
        requestViewModel.getVehicleList(jsonParams).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> dto) {
                if (dto.getStatusCode().equals("0")) {
                    VehicleListResponse response = (VehicleListResponse) dto.getData();
                    if (response != null) {
                        // The local table is cleared before it is refilled, so it never mixes
                        // stale rows with the new ones.
                        if(XdParkDbHelper.Vechicle.getVehicleInfoCount(TollIntegrationActivity.this) > 0){
                            XdParkDbHelper.clearVechicleData(TollIntegrationActivity.this);
                        }

                        if (response.getTotal() > 0) {
                            // Replaces the list in place, so references already held to the same
                            // list see the update.
                            vehicleInfoList.clear();
                            vehicleInfoList.addAll(response.getList());
                            XdParkDbHelper.Vechicle.addVehicleInfoList(TollIntegrationActivity.this, response.getList());
                        } else {
                            // A zero total means no bound vehicles. Both the list and the table
                            // are emptied before the fallback runs.
                            if(vehicleInfoList != null){
                                vehicleInfoList.clear();
                            }
                            XdParkDbHelper.clearVechicleData(TollIntegrationActivity.this);
                            getVehicleListFailed();
                        }
                    }
                } else if (dto.getStatusCode().equals("-1")) {
                    CheckError(dto);
                    getVehicleListFailed();
                } else if (dto.getStatusCode().equals("-99")){
                    getVehicleListFailed();
                }
            }
        });
    }

    /**
     * Reloads vehicles from the local table. If any exist, it returns quietly. Otherwise it shows
     * a dialog whose button closes this screen.
     */
    public void getVehicleListFailed() {
        vehicleInfoList = XdParkDbHelper.Vechicle.getVehicleInfoList(this);

        if(!StringUtils.isEmpty(vehicleInfoList)){
            return;
        }

        AlertDialog.Builder builder = DialogHelp.getMessageOkDialog(this, "提示", "获取绑定车辆失败", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        // The dialog is only shown while the activity is not finishing.
        if(!this.isFinishing()){
            builder.show();
        }

    }


}
