/*
 * Runs the screen where a user buys or renews a joint monthly parking plan for one of their
 * vehicles. The screen has a parking-lot tab and a one-card tab, and the whole form is a header
 * view inside an XRecyclerView. start() packs the vehicles, region code, from type and existing
 * plan info into the Intent, initData reads them back, and initView builds the form or first
 * fetches the vehicle list. Each plate, product, duration, count or start-date choice updates the
 * shared fields num, amount, unit and begindate_choosed, usually by posting to the static
 * MainHandler, and initBeginTime then recomputes b_e_time and the start and end labels. The pay
 * button runs the server check in toCardCheckParkVip, and only a "0" status opens
 * IntegrationPayActivity.
 */
package com.zenvetia.xdpark.ui.activity.integration;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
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

import cn.droidlover.xrecyclerview.RecyclerItemCallback;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.zenvetia.lib_common.base.BaseActivity;
import com.zenvetia.lib_common.base.BaseDialog;
import com.zenvetia.lib_common.base.BaseDto;
import com.zenvetia.lib_common.base.BaseViewModel;
import com.zenvetia.lib_common.base.UIHandler;
import com.zenvetia.lib_common.base.adapter.SimpleRecBindingViewHolder;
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
import com.zenvetia.xdpark.databinding.ActivityIntegrationLayoutBinding;
import com.zenvetia.xdpark.databinding.ItemChooseOneCardBinding;
import com.zenvetia.xdpark.model.MonthPriceOne;
import com.zenvetia.xdpark.model.MonthPriceTwo;
import com.zenvetia.xdpark.model.ParkpotVipProduct;
import com.zenvetia.xdpark.model.RegionItem;
import com.zenvetia.xdpark.net.bean.CardParkVipProduct;
import com.zenvetia.xdpark.net.bean.GetCardParkpotListResponse;
import com.zenvetia.xdpark.net.bean.GetCardParkpotVipProductResponse;
import com.zenvetia.xdpark.net.bean.OneCardProduct;
import com.zenvetia.xdpark.net.bean.ParkpotVehicleVipInfo;
import com.zenvetia.xdpark.net.bean.PriceBean;
import com.zenvetia.xdpark.net.bean.ToCheckParkpotVipResponse;
import com.zenvetia.xdpark.net.bean.VehicleListResponse;
import com.zenvetia.xdpark.ui.adapter.onecard.ChooseOneCardAdapter;
import com.zenvetia.xdpark.ui.dialog.PaySucessTipDialog;
import com.zenvetia.xdpark.ui.dialog.TitlePermissionDialog;
import com.zenvetia.xdpark.viewmodel.RequestViewModel;
import com.zenvetia.xdpark.widget.MethodUtils;
import com.zenvetia.xdpark.widget.popupwindow.PopupBottomOneCardWindow;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * All form state lives in public mutable fields shared by the click handlers, picker callbacks,
 * the text watcher and MainHandler. fromtype drives the branches: 1 fetches vehicles and sends
 * is_renew "0", 2 locks the plate and dates the plan from the existing end date, and 3 is handled
 * separately in initBeginTime.
 */
public class IntegrationActivity extends AppActivity {
    /**
     * Quantity used in every price and date calculation: months for fixed packages, or the typed
     * count for unit-priced packages; 0 means nothing is chosen yet.
     */
    public int num = 0;
    /**
     * Always computed as yuan2fen(price), times num for unit-priced packages, and sent unchanged
     * as vip_fee in toCardCheckParkVip and to the payment screen.
     */
    public int amount = 0;//包月金额
    /**
     * Page size and current page sent by getOneCardProductList; PAGE_NUM is overwritten by the
     * load-more callback.
     */
    public int PAGE_SIZE = 99;
    public int PAGE_NUM = 1;
    /**
     * Picks the date calculator in initBeginTime: 1 by day, 2 by month, 3 by year; any other value
     * leaves b_e_time unchanged.
     */
    public int unit = 2;//包月单位(月、年、日为单位 1表示日 2表示月 3表示年)
    /**
     * Running total of vertical scroll deltas, used to fade the white title bar in and out.
     */
    public int y = 0;
    public String parkpotid = "";
    public ActivityIntegrationLayoutBinding binding;
    public View headerView;
    public RequestViewModel requestViewModel;
    public PopupBottomOneCardWindow popupBottomOneCardWindow;
    public String phoneNumber, regioncode;
    /**
     * Static, so only one handler exists at a time; initData replaces it whenever a new instance
     * is created, and picker callbacks post to whatever instance it currently holds.
     */
    public static IntegrationActivity.MainHandler mHandler;
    /**
     * Comma-joined ids and names of the lots covered by a one-card product, filled by
     * getCardParkpotList only when its popup is shown.
     */
    public String parkpotids = "";//联合包月的停车场ids
    public String parkpotinames = "";//联合包月的停车场names;
    public int fromtype;
    public int type;
    /**
     * Scroll distance over which the white title reaches full opacity; set to 56dp in pixels in
     * initContentView.
     */
    public float titleHeight = 0;
    public RelativeLayout rl_ChooseHphm, rl_ChooseMonthlyType, rl_ChooseMonthlyTime, rl_InputMonthlyCount, rl_Back;
    public ImageView iv_MonthlyMustKnow, iv_MonthlyHphmArrow, iv_MonthlyArrow, iv_MonthlyTimeArrow, iv_MonthlyCountArrow;
    public NoMenuEditText et_Month_amount;
    public TextView tv_Hphm, tv_MonthlyType, tv_productdetail, tvdescribe, tv_LineHphm, tv_LineMonthlyType, tv_LineMonthlyTime, tv_LineMonthlyCount, tv_MonthlyTime, tv_MonthlyCount, tv_StartTime, tv_EndTime, tv_PayMonthlyAmount, tvParkpot, tvOneCard;
    public LinearLayout llTitleBg, llBeginDate;
    /**
     * isCanVipToday "0" makes the first selectable start date tomorrow instead of today;
     * begindate_choosed holds the picked start date in yyyy-MM-dd form.
     */
    public String hphm = "", hpzl = "", isCanVipToday = "0",//当天是否可以购买
            parkpotId = "", parkpotName = "", b_e_time = "", begindate_choosed = "";//选择的包月开始时间
    /**
     * "1" selects fixed month packages (MonthPriceOne, no count input); any other value selects
     * unit-priced packages (MonthPriceTwo or PriceBean) multiplied by an entered count.
     */
    public String feeType = "1";
    public PriceBean priceBean;//一卡通停车场每次计费的标准价格
    public boolean monthlyEnable = false;
    public boolean is_byHphm = false;
    /**
     * Selectable start dates, rebuilt by initBeginTimeArr and shown by chooseMonthlyStartDate; its
     * first entry is the fallback start date.
     */
    public final ArrayList<String> beginDate = new ArrayList<>();
    public final ArrayList<ParkpotVipProduct> monthlytypelist = new ArrayList<>();
    public List<PriceBean> priceList = new ArrayList<>();
    public final ArrayList<MonthPriceOne> monthPriceOnes = new ArrayList<>();
    public final ArrayList<MonthPriceTwo> monthPriceTwos = new ArrayList<>();
    public MonthPriceTwo selMonthPriceTwo;
    public ArrayList<VehicleInfo> vehicleInfoList = new ArrayList<>();
    /**
     * Same pattern that initBeginTimeArr writes and initBeginTime expects, so picked dates can be
     * passed straight to the date calculators.
     */
    public final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    public final ArrayList<RegionItem> regionItems = new ArrayList<>();
    public CardParkVipProduct cardParkVipProduct;
    public OneCardProduct oneCardProduct;
    public static final String INTENT_KEY_FROMTYPE = "from_type";
    public static final String INTENT_KEY_IN_VEHICLEINFO = "vehicleinfo";
    public static final String INTENT_KEY_IN_REGIONCODE = "regioncode";
    public static final String INTENT_KEY_PARKPOTVIPINFO = "parkpotvipinfo";
    public ParkpotVehicleVipInfo parkPotUpload;
    public String regionid, regionid_sub, region_name;
    // 可选择的包月开始日期天数
    public int deferredday = 3, can_vip_ahead_days;
    public final String is_audit = "0";
    public ChooseOneCardAdapter chooseOneCardAdapter;
    public ScaleInAnimatorAdapter animationAdapter;
    public TextWatcher textWatcher;
    public LinearLayout llCardContent;
    /**
     * Existing plan end date, parsed only when fromtype is 2 and an end date was passed; renewals
     * start on the day after it.
     */
    public Date endDate;
    //续费状态
    public String is_renew = "0";

    /**
     * The vehicle list and vip info travel as Serializable extras under the INTENT_KEY constants,
     * and initData reads them back with the same keys.
     */
    public static void start(BaseActivity context, @NonNull ArrayList<VehicleInfo> vehicleInfoList,
                             String regionCode, int fromType, @NonNull ParkpotVehicleVipInfo parkpotVehicleVipInfo) {
        Intent intent = new Intent(context, IntegrationActivity.class);
        intent.putExtra(INTENT_KEY_IN_VEHICLEINFO, vehicleInfoList);
        intent.putExtra(INTENT_KEY_IN_REGIONCODE, regionCode);
        intent.putExtra(INTENT_KEY_FROMTYPE, fromType);
        intent.putExtra(INTENT_KEY_PARKPOTVIPINFO, parkpotVehicleVipInfo);
        context.startActivity(intent);
    }

    /**
     * Sets the soft-input flags before delegating so the keyboard stays hidden when the screen
     * opens and the window pans rather than resizes when it does appear.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        //设置EditText默认不显示软键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        super.onCreate(savedInstanceState);
    }

    /**
     * Runs before initView: the handler has to exist before any picker callback posts to it, and
     * fromtype has to be read before initView branches on it.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        mHandler = new IntegrationActivity.MainHandler(this);
        phoneNumber = getUserMobile();
        regioncode = getString(INTENT_KEY_IN_REGIONCODE);
        vehicleInfoList = (ArrayList<VehicleInfo>) getSerializable(INTENT_KEY_IN_VEHICLEINFO);
        fromtype = getInt(INTENT_KEY_FROMTYPE);
        parkPotUpload = (ParkpotVehicleVipInfo) getSerializable(INTENT_KEY_PARKPOTVIPINFO);
        // Resets the number of offered start dates to its default until a product supplies its
        // own.
        deferredday = 3;
    }

    @Override
    @NonNull
    public BaseViewModel initViewModel() {
        requestViewModel = getBaseViewModel(RequestViewModel.class, new RequestViewModel(getApplication()));
        return requestViewModel;
    }

    /**
     * initTextWatcher has to run first because initHeaderView detaches textWatcher from the count
     * field.
     */
    @Override
    public void initView() {
        binding = setContentViewByDb();
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .navigationBarColor(R.color.white).init();
        initTextWatcher();
        // For a new purchase with no vehicles passed in, the list is fetched from the server
        // first; otherwise the form is built at once.
        if (fromtype == 1) {
            is_renew = "0";
            if ((vehicleInfoList == null || vehicleInfoList.size() == 0)) {
                getVehicleList();
            } else {
                initContentView();
            }
        } else {
            initContentView();
            is_renew = "1";
        }
    }

    /**
     * 初始化界面
     */
    public final void initContentView() {
        // Order matters here: the adapter has to exist before initRc sets animationAdapter on the
        // list, and the header has to be inflated before initRc adds it.
        titleHeight = ViewUtil.dp2px(IntegrationActivity.this, 56);
        initAdapter();
        initHeaderView();
        initRc();
    }

    /**
     * 初始化Adapter
     */
    public final void initAdapter() {
        // Product rows report a tag with each click: tag 1 opens an info dialog, and tag 0 loads
        // the lots the product covers before its popup can be shown.
        chooseOneCardAdapter = new ChooseOneCardAdapter(this);
        chooseOneCardAdapter.setIsshowFirst(true);
        chooseOneCardAdapter.setRecItemClick(new RecyclerItemCallback<OneCardProduct, SimpleRecBindingViewHolder<ItemChooseOneCardBinding>>() {
            @Override
            public void onItemClick(int position, OneCardProduct model, int tag, SimpleRecBindingViewHolder<ItemChooseOneCardBinding> holder) {
                super.onItemClick(position, model, tag, holder);
                switch (tag) {
                    case 1:
                        showZxDzZhTipDialog();
                        break;
                    case 0:
                        // The wait dialog is closed in getCardParkpotList's observer, whatever
                        // status comes back.
                        showWaitDialog("获取联合包月可使用的停车场。。。");
                        getCardParkpotList(model);
                        break;
                }
            }
        });
        // This wrapper, not chooseOneCardAdapter itself, is what initRc sets on the list, so data
        // changes go through chooseOneCardAdapter and animate through the wrapper.
        animationAdapter = new ScaleInAnimatorAdapter<>(chooseOneCardAdapter, binding.xrc.getRecyclerView());
    }

    /**
     * 显示整车电子账户提示弹窗
     */
    public final void showZxDzZhTipDialog() {
        // Informational only: both confirm and cancel just close the dialog without touching any
        // state.
        String title = getString(R.string.string_onecard_tip);
        String msg = getString(R.string.string_onecard_two_tip);
        new TitlePermissionDialog.Builder(this)
                .setTitleIcon(R.drawable.public_tips)
                .setMessageType(msg)
                .setSignalOk("知道了")
                .setListener(new TitlePermissionDialog.Builder.OnListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {

                    }
                }).show();
    }

    /**
     * 初始化EditText的TextWatcher事件监听
     */
    public final void initTextWatcher() {
        // Recalculates price and dates whenever the count field changes. It is attached only by
        // setVipProductView for unit-priced parking-lot products and is detached again for fixed
        // packages.
        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Emptiness is tested on the trimmed text. For example, typing "3" gives num 3,
                // amount = yuan2fen(price) × 3, and new start and end labels from initBeginTime.
                if (!StringUtils.isEmpty(editable.toString().trim())) {
                    num = Integer.valueOf(editable.toString());
                    // A zero count blanks the dates and disables pay, but it leaves amount at its
                    // previous value.
                    if (num == 0) {
                        showTipDialog(3, "输入数量不能为0!");
                        tv_StartTime.setText("—————");
                        tv_EndTime.setText("—————");
                        tv_PayMonthlyAmount.setEnabled(false);
                    } else {
                        // The parking-lot tab prices from the selected MonthPriceTwo; the one-card
                        // tab prices from priceBean, which is set in chooseMonthlyTime.
                        if (tvParkpot.isSelected()) {
                            //停车场
                            if (selMonthPriceTwo != null && num > 0) {
                                amount = Integer.valueOf(StringUtils.yuan2fen(String.valueOf(selMonthPriceTwo.getPrice()))) * num;
                                initBeginTime(begindate_choosed);
                            }
                        } else {
                            //一卡通
                            amount = num * Integer.valueOf(StringUtils.yuan2fen(String.valueOf(priceBean.getPrice())));
                            initBeginTime(begindate_choosed);
                        }
                    }
                } else {
                    // Clearing the field zeroes num and amount and disables pay until a count is
                    // entered again.
                    num = 0;
                    amount = 0;
                    tv_StartTime.setText("—————");
                    tv_EndTime.setText("—————");
                    tv_PayMonthlyAmount.setEnabled(false);
                }
            }
        };
    }

    /**
     * 初始化HeaderView
     */
    public final void initHeaderView() {
        // Inflated against rlParent for layout params but not attached, because initRc adds it to
        // the list as a header.
        headerView = LayoutInflater.from(this).inflate(R.layout.layout_cardparkmonthly_header, binding.rlParent, false);
        tvParkpot = headerView.findViewById(R.id.tv_Parkpot);
        tvOneCard = headerView.findViewById(R.id.tv_OneCard);
        llCardContent = headerView.findViewById(R.id.ll_cardcontent);
        llTitleBg = headerView.findViewById(R.id.ll_TitleBg);
        llBeginDate = headerView.findViewById(R.id.ll_BeginDate);
        tv_StartTime = headerView.findViewById(R.id.tv_StartTime);
        tv_EndTime = headerView.findViewById(R.id.tv_EndTime);
        tv_PayMonthlyAmount = headerView.findViewById(R.id.tv_PayMonthlyAmount);
        iv_MonthlyMustKnow = headerView.findViewById(R.id.iv_MonthlyMustKnow);
        rl_ChooseHphm = headerView.findViewById(R.id.rl_ChooseHphm);
        rl_ChooseMonthlyType = headerView.findViewById(R.id.rl_ChooseMonthlyType);
        rl_ChooseMonthlyTime = headerView.findViewById(R.id.rl_ChooseMonthlyTime);
        rl_InputMonthlyCount = headerView.findViewById(R.id.rl_InputMonthlyCount);

        // All four rows reuse one row layout with the same child ids, so each lookup must be
        // scoped to its own row.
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

        et_Month_amount = rl_InputMonthlyCount.findViewById(R.id.et_month_amount);

        iv_MonthlyHphmArrow = rl_ChooseHphm.findViewById(R.id.iv_MonthlyArrow);
        iv_MonthlyArrow = rl_ChooseMonthlyType.findViewById(R.id.iv_MonthlyArrow);
        iv_MonthlyArrow.setVisibility(View.INVISIBLE);
        iv_MonthlyCountArrow = rl_InputMonthlyCount.findViewById(R.id.iv_MonthlyArrow);
        iv_MonthlyCountArrow.setVisibility(View.INVISIBLE);
        iv_MonthlyTimeArrow = rl_ChooseMonthlyTime.findViewById(R.id.iv_MonthlyArrow);

        // A freshly inflated tab is unselected, so this toggle makes the parking-lot tab selected
        // by default, which the text watcher and chooseMonthlyTime rely on.
        tvParkpot.setSelected(!tvParkpot.isSelected());
        llTitleBg.setBackgroundResource(R.drawable.ipass_card_top1);

        // For a renewal with plan info, the plate is fixed and its arrow hidden; the lot id is
        // copied from extid into parkpotid, and the old end date is kept to date the renewal.
        if (fromtype == 2) {
            if (parkPotUpload != null) {
                tv_Hphm.setText(parkPotUpload.getPlate_no());
                hpzl = parkPotUpload.getPlate_type();
                tv_LineHphm.setText("选择车牌号");
                iv_MonthlyHphmArrow.setVisibility(View.INVISIBLE);
                parkpotid = parkPotUpload.getExtid();
                parkPotUpload.setParkpotid(parkpotid);
                if (!StringUtils.isEmpty(parkPotUpload.getVip_enddate())) {
                    endDate = DateUtils.stringToDate(parkPotUpload.getVip_enddate(), "yyyy-MM-dd");
                }
            } else {
                tv_Hphm.setText("请选择车牌号");
                tv_LineHphm.setText("选择车牌号");
                iv_MonthlyHphmArrow.setVisibility(View.VISIBLE);
            }
        } else {
            tv_Hphm.setText("请选择车牌号");
            tv_LineHphm.setText("选择车牌号");
            iv_MonthlyHphmArrow.setVisibility(View.VISIBLE);
        }

        // Makes sure the next setText cannot trigger a price calculation before any product or
        // price is loaded.
        et_Month_amount.removeTextChangedListener(textWatcher);

        et_Month_amount.setText("1");

        rl_Back = headerView.findViewById(R.id.rl_Back);
        initLine();

        // When vehicles are known, the first one's plate and plate type replace whatever the label
        // showed, including a renewal plate set above.
        if (vehicleInfoList != null && vehicleInfoList.size() > 0) {
            tv_Hphm.setText(vehicleInfoList.get(0).getPlate_no());
            hpzl = vehicleInfoList.get(0).getPlate_type();
        }
    }

    /**
     * 重置包月产品相关行的显示
     */
    public void initLine() {
        // Returns the product rows to their empty state: only the product row stays visible, the
        // time and count rows are hidden, and all labels show placeholders.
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

    /**
     * Handles a product chosen in the bottom popup: it switches to the one-card tab, keeps the
     * product, drops any parking-lot product or renewal info, and posts message 5.
     */
    public final void initPop() {
        popupBottomOneCardWindow = new PopupBottomOneCardWindow(this, this);
        popupBottomOneCardWindow.setCheckClickListener(new PopupBottomOneCardWindow.CheckClickListener() {
            @Override
            public void onClick(OneCardProduct product) {
                tvOneCard.performClick();
                oneCardProduct = product;
                // A product reporting 0 bookable days falls back to 10 offered start dates;
                // otherwise the product's own count is used.
                if (product.getCanvip_days_card() == 0) {
                    deferredday = 10;
                } else {
                    deferredday = product.getCanvip_days_card();
                }
                cardParkVipProduct = null;
                parkPotUpload = null;
                mHandler.sendEmptyMessage(5);
                binding.tvMonthlyTel.setVisibility(View.GONE);
            }
        });
    }


    /**
     * The page range starts at PAGE_NUM to PAGE_NUM + 1 and is replaced by the server's page count
     * in getOneCardProductList.
     */
    public void initRc() {
        binding.xrc.getRecyclerView().setPage(PAGE_NUM, PAGE_NUM + 1);
        binding.xrc.getRecyclerView().setFitsSystemWindows(false);
        binding.xrc.getRecyclerView().verticalLayoutManager(this);
        binding.xrc.getRecyclerView().setAdapter(animationAdapter);
        binding.xrc.getRecyclerView().setOnRefreshAndLoadMoreListener(new XRecyclerView.OnRefreshAndLoadMoreListener() {
            @Override
            public void onLoadMore(int page) {
                // Load more fetches products only for new purchases; other from types ignore
                // paging.
                if (fromtype != 1) {
                    return;
                }
                PAGE_NUM = page;
                getOneCardProductList();
            }

            @Override
            public void onRefresh() {

            }
        });
        binding.xrc.getRecyclerView().addHeaderView(headerView);
        binding.xrc.getRecyclerView().setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // y is the sum of dy rather than a real offset, so it is only as accurate as the
                // deltas delivered.
                y += dy;
                if (y <= 0) {
                    binding.llWhiteTitle.setVisibility(View.GONE);
                } else {
                    binding.llWhiteTitle.setVisibility(View.VISIBLE);
                }
                if (y < titleHeight) {
                    // Alpha comes out as y / titleHeight. For example, with titleHeight 168px and
                    // y 84, persent is 0.5 and alpha is 0.5; from y 168 on, alpha stays at 1.
                    float persent = ((float) titleHeight - y) / titleHeight;
                    float alpha = 1 - persent;
                    binding.llWhiteTitle.setAlpha(alpha);
                } else {
                    binding.llWhiteTitle.setAlpha(1);
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_integration_layout;
    }

    @Override
    public void initFragmentData() {

    }

    @Override
    public void setListener() {
        // Every header control goes through one shared handler, RxViewClick, which dispatches on
        // the view's identity.
        setRxViewClickListener(iv_MonthlyMustKnow, tvParkpot, tvOneCard, tv_PayMonthlyAmount, rl_ChooseHphm,
                rl_ChooseMonthlyType, rl_ChooseMonthlyTime, llBeginDate, rl_ChooseMonthlyType, rl_Back);
    }

    @Override
    public void RxViewClick(final View v) {
        super.RxViewClick(v);
        // The tab state is reset only when switching from the other tab, so tapping the current
        // tab keeps the form; either way the product list is emptied.
        if (v == tvParkpot) {
            if (!tvParkpot.isSelected())
                initDataByTab(0);
            oneCardProduct = null;
            tvParkpot.setSelected(true);
            tvParkpot.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tvOneCard.setSelected(false);
            tvOneCard.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            llTitleBg.setBackgroundResource(R.drawable.ipass_card_top1);
            // Empties the product list so products from the other tab are not shown here.
            chooseOneCardAdapter.setData(new ArrayList<OneCardProduct>());
        } else if (v == tvOneCard) {
            if (!tvOneCard.isSelected()) {
                initDataByTab(1);
            }
            //数据初始化
            cardParkVipProduct = null;
            tvParkpot.setSelected(false);
            tvParkpot.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            tvOneCard.setSelected(true);
            tvOneCard.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            llTitleBg.setBackgroundResource(R.drawable.ipass_card_top2);
            chooseOneCardAdapter.setData(new ArrayList<OneCardProduct>());
        } else if (v == tv_PayMonthlyAmount) {
            gotoPayClick();
        } else if (v == rl_ChooseHphm) {
            // A renewal keeps the plate it was opened with.
            if (fromtype == 2)//续费进来的无法修改车牌号
                return;
            chooseHphm();
        } else if (v == rl_ChooseMonthlyType) {
            chooseMonthlyType();
        } else if (v == llBeginDate) {
            chooseMonthlyStartDate();
        } else if (v == rl_ChooseMonthlyTime) {
            chooseMonthlyTime();
        } else if (v == iv_MonthlyMustKnow) {
            Jump2Web("", Constants.DEFAULT_JBBYPRIVACY_JBPIC);//包月必知
        } else if (v == rl_Back) {
            finish();
        }
    }

    /**
     * 选择车牌号
     */
    public final void chooseHphm() {
        // Nothing is shown without vehicles. The picker index maps straight back into
        // vehicleInfoList because the labels are built in the same order, and message 1 then
        // writes the plate into the label.
        if (StringUtils.isEmpty(vehicleInfoList))
            return;
        final ArrayList<String> vechicleInfoArr = new ArrayList<>();
        for (int i = 0; i < vehicleInfoList.size(); i++) {
            vechicleInfoArr.add(vehicleInfoList.get(i).getPlate_no());
        }
        MethodUtils.showDialogBy(vechicleInfoArr, this, new MethodUtils.PickerOneListener() {
            @Override
            public void CenterListener(String text, int index) {
                hpzl = vehicleInfoList.get(index).getPlate_type();
                hphm = vehicleInfoList.get(index).getPlate_no();
                mHandler.sendEmptyMessage(1);
            }
        });
    }

    /**
     * 选择地区
     */
    public final void chooseArea() {
        // Works like chooseHphm: the picked index maps back into regionItems, three region fields
        // are stored, and message 3 is posted.
        if (StringUtils.isEmpty(regionItems))
            return;
        final ArrayList<String> regionNameArr = new ArrayList<>();
        for (int i = 0; i < regionItems.size(); i++) {
            regionNameArr.add(regionItems.get(i).getRegion_name());
        }
        MethodUtils.showDialogBy(regionNameArr, this, new MethodUtils.PickerOneListener() {
            @Override
            public void CenterListener(String area, int index) {
                regionid = regionItems.get(index).getRegionid();
                regionid_sub = regionItems.get(index).getRegionid_sub();
                region_name = regionItems.get(index).getRegion_name();
                mHandler.sendEmptyMessage(3);
            }
        });
    }

    /**
     * 选择包月类型
     */
    public final void chooseMonthlyType() {
        // The plate is read from the label text, so any non-empty label passes this check.
        hphm = tv_Hphm.getText().toString().trim();
        if (TextUtils.isEmpty(hphm)) {
            getUiDelegate().toastShort("请先选择车牌号！");
            return;
        }
        // initBeginTimeArr runs before message 2 so that begindate_choosed already holds the first
        // offered date when setVipProductView computes the period.
        IntegrationSearchActivity.start(this, new IntegrationSearchActivity.OnResultListener() {
            @Override
            public void onSucceed(CardParkVipProduct product, int deferredday) {
                cardParkVipProduct = product;
                IntegrationActivity.this.deferredday = deferredday;
                initBeginTimeArr();
                mHandler.sendEmptyMessage(2);
            }

            @Override
            public void onError(String errmsg) {
            }
        });
    }

    /**
     * 选择包月开始时间
     */
    public final void chooseMonthlyStartDate() {
        // The picked date is stored before message 4 is posted; the handler then recomputes the
        // period from begindate_choosed and does not use arg1.
        MethodUtils.showDialogByTitle(beginDate, this, new MethodUtils.PickerOneListener() {
            @Override
            public void CenterListener(String text, int index) {
                begindate_choosed = beginDate.get(index);
                Message message = Message.obtain();
                message.what = 4;
                message.arg1 = num;
                mHandler.sendMessage(message);
            }
        }, "请选择开始时间", 0);
    }

    /**
     * 选择包月时长
     */
    public final void chooseMonthlyTime() {
        // Labels are added in the same order as their backing list, so the picker index used below
        // selects the matching price entry directly.
        ArrayList<String> monthlyTimeList = new ArrayList<>();
        if (tvOneCard.isSelected()) {
            if (oneCardProduct == null) {
                return;
            }
            //一卡通
            if (feeType != null && feeType.equals("1")) {
                if (priceList != null && priceList.size() > 0) {
                    for (PriceBean price : priceList) {
                        monthlyTimeList.add(price.getMonth() + "个月");
                    }
                }
            } else {
                for (PriceBean price : priceList) {
                    if (price.getUnit() == 1) {
                        monthlyTimeList.add("日");
                    } else if (price.getUnit() == 2) {
                        monthlyTimeList.add("月");
                    } else if (price.getUnit() == 3) {
                        monthlyTimeList.add("年");
                    }
                }
            }
        } else {
            if (feeType != null && feeType.equals("1")) {
                if (!StringUtils.isEmpty(monthPriceOnes)) {
                    for (MonthPriceOne monthPriceOne : monthPriceOnes) {
                        monthlyTimeList.add(monthPriceOne.getMonth() + "个月");
                    }
                }
            } else {
                if (!StringUtils.isEmpty(monthPriceTwos)) {
                    for (MonthPriceTwo monthPriceTwo : monthPriceTwos) {
                        if (monthPriceTwo.getUnit() == 1) {
                            monthlyTimeList.add("日");
                        } else if (monthPriceTwo.getUnit() == 2) {
                            monthlyTimeList.add("月");
                        } else if (monthPriceTwo.getUnit() == 3) {
                            monthlyTimeList.add("年");
                        }
                    }
                }
            }
        }


        MethodUtils.showDialogBy(monthlyTimeList, this, new MethodUtils.PickerOneListener() {
            @Override
            public void CenterListener(String text, int index) {
                if (IntegrationActivity.this.tvOneCard.isSelected()) {
                    //一卡通
                    if (feeType != null && feeType.equals("1")) {
                        // A fixed package is always counted in months: num is its month count and
                        // amount is its price, not multiplied.
                        unit = 2;//一卡通1个月对应的 unit=2
                        num = Integer.parseInt(priceList.get(index).getMonth());
                        tv_MonthlyTime.setText(num + "个月");
                        amount = Integer.valueOf(StringUtils.yuan2fen(String.valueOf(priceList.get(index).getPrice())));
                        initBeginTime(begindate_choosed);
                    } else {
                        // Unit-priced one-card entry: priceBean and unit are updated, but the
                        // price and dates are recomputed only if a count above 0 has already been
                        // entered.
                        if (priceList != null && priceList.size() > 0) {
                            priceBean = priceList.get(index);
                            unit = priceBean.getUnit();
                            if (unit == 1) {
                                tv_MonthlyTime.setText("日");
                            } else if (unit == 2) {
                                tv_MonthlyTime.setText("月");
                            } else if (unit == 3) {
                                tv_MonthlyTime.setText("年");
                            }
                            if (num > 0) {
                                amount = (Integer.valueOf(StringUtils.yuan2fen(String.valueOf(priceBean.getPrice())))) * num;
                                initBeginTime(begindate_choosed);
                            }
                        }
                    }
                } else {
                    if (feeType != null && feeType.equals("1")) {
                        if (!StringUtils.isEmpty(monthPriceOnes)) {
                            // Fixed parking-lot package, for example 6 months at a given price:
                            // num becomes 6 and amount is yuan2fen of that price, with no
                            // multiplication.
                            num = monthPriceOnes.get(index).getMonth();
                            amount = Integer.valueOf(StringUtils.yuan2fen(String.valueOf(monthPriceOnes.get(index).getPrice())));
                            tv_MonthlyTime.setText(num + "个月");
                            initBeginTime(begindate_choosed);
                        }
                    } else {
                        if (!StringUtils.isEmpty(monthPriceTwos)) {
                            // The selected entry is kept so that later count edits in the text
                            // watcher can reprice against it.
                            selMonthPriceTwo = monthPriceTwos.get(index);
                            unit = monthPriceTwos.get(index).getUnit();
                            if (unit == 1) {
                                tv_MonthlyTime.setText("日");
                            } else if (unit == 2) {
                                tv_MonthlyTime.setText("月");
                            } else if (unit == 3) {
                                tv_MonthlyTime.setText("年");
                            }
                            // Without an entered count nothing is recalculated here; the text
                            // watcher does it once a count is typed.
                            if (num > 0) {
                                amount = (Integer.valueOf(StringUtils.yuan2fen(String.valueOf(monthPriceTwos.get(index).getPrice())))) * num;
                                initBeginTime(begindate_choosed);
                            }
                        }
                    }

                }
            }
        });
    }


    /**
     * 进入包月数据初始化
     *
     * @param type 0 停车场 1 一卡通
     */
    public void initDataByTab(int type) {
        // Clears every purchase field, including the renewal info and chosen products, so nothing
        // from the previous tab leaks into a price or check request. Pay stays disabled until new
        // dates are computed.
        monthlyEnable = false;
        feeType = "1";
        cardParkVipProduct = null;
        parkPotUpload = null;
        oneCardProduct = null;

        isCanVipToday = "0";
        amount = 0;
        num = 0;
        unit = 2;
        parkpotid = "";
        rl_ChooseMonthlyType.setVisibility(View.GONE);
        rl_ChooseMonthlyTime.setVisibility(View.GONE);
        tv_StartTime.setText("—————");
        tv_EndTime.setText("—————");
        // Tab 0 resets the product name row; tab 1 resets the duration row and hides its arrow.
        if (type == 0) {
            tv_LineMonthlyType.setText("包月名称");
            tv_MonthlyType.setText("");
        } else {
            iv_MonthlyTimeArrow.setVisibility(View.INVISIBLE);
            tv_LineMonthlyTime.setText("包月时长");
            tv_MonthlyTime.setText("");
        }
        b_e_time = "";
        begindate_choosed = "";
        et_Month_amount.setText("");
        rl_InputMonthlyCount.setVisibility(View.GONE);
        tv_PayMonthlyAmount.setEnabled(false);
    }

    /**
     * 去支付按钮点击
     */
    public final void gotoPayClick() {
        // The count row is visible only for unit-priced products, so only those need a count above
        // 0; fixed packages already carry num from their month count.
        hphm = tv_Hphm.getText().toString().trim();
        if (TextUtils.isEmpty(hphm)) {
            getUiDelegate().toastShort("请先选择车牌号");
            return;
        }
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

    /**
     * EventBus delivers this on the main thread; null events skip local handling but are still
     * passed to the base class.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)//在ui线程执行
    public void onEventMainThread(EventCenter eventCenter) {
        if (eventCenter != null) {
            onEventComming(eventCenter);
        }
        super.onEventMainThread(eventCenter);
    }

    public void onEventComming(EventCenter eventCenter) {
        switch (eventCenter.getEventCode()) {
            // Event code 266 triggers a fresh download of the bound vehicles.
            case 266:
                getVehicleList();
                break;
        }
    }

    @Override
    public void tbLeftOnClick() {
    }

    @Override
    public void tbRightOnClick() {
    }

    @Override
    public boolean setSwipeBackEnable() {
        // Swipe-to-go-back is turned off for this screen.
        return false;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes only pending callbacks and messages whose token is this activity.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(this);
        }

    }

    /**
     * Holds the activity through the base class's weakReference, so a message arriving after the
     * activity is collected is ignored. Codes: 1 plate chosen, 2 product chosen, 4 start date
     * chosen, 0 no action.
     */
    public static class MainHandler extends UIHandler<IntegrationActivity> {

        public MainHandler(IntegrationActivity activity) {
            super(activity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            IntegrationActivity cardParkMonthlyActivity = weakReference.get();
            if (cardParkMonthlyActivity != null) {
                switch (msg.what) {
                    case 0:
                        break;
                    case 1:
                        cardParkMonthlyActivity.tv_Hphm.setText(cardParkMonthlyActivity.hphm);
                        // When a product or renewal info is present on the parking-lot tab, a
                        // plate change sets is_byHphm and posts message 0.
                        if (cardParkMonthlyActivity.oneCardProduct != null || cardParkMonthlyActivity.parkPotUpload != null) {
                            if (cardParkMonthlyActivity.tvParkpot.isSelected()) {
                                cardParkMonthlyActivity.is_byHphm = true;
                                sendEmptyMessage(0);
                            }
                        }
                        break;
                    case 2:
                        cardParkMonthlyActivity.setVipProductView();
                        break;
                    case 4:
                        cardParkMonthlyActivity.initBeginTime(cardParkMonthlyActivity.begindate_choosed);
                        break;
                }
            }
        }
    }

    /**
     * 设置停车场包月产品参数
     */
    public final void setVipProductView() {
        // Does nothing until a product comes back from the search screen. The detail link opens
        // the product in IntegrationProductDetailActivity, and its result callbacks are empty.
        if (cardParkVipProduct == null) return;
        tv_MonthlyType.setText(cardParkVipProduct.getRule_name());
        tv_productdetail.setVisibility(View.VISIBLE);
        tv_productdetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntegrationProductDetailActivity.start(IntegrationActivity.this, cardParkVipProduct, null, 0, 2, new IntegrationProductDetailActivity.OnResultListener() {
                    @Override
                    public void onSucceed(CardParkVipProduct cardParkVipProduct) {

                    }

                    @Override
                    public void onError(String errmsg) {

                    }
                });
            }
        });
        if (!StringUtils.isEmpty(cardParkVipProduct.getFee_type())) {
            feeType = cardParkVipProduct.getFee_type();
            // Fixed packages: the content JSON becomes MonthPriceOne entries, the first is
            // preselected, and the count row and watcher are removed because num comes from the
            // package.
            if (feeType.equals("1")) {
                unit = 2;
                if (!StringUtils.isEmpty(cardParkVipProduct.getContent())) {
                    monthPriceOnes.clear();
                    monthPriceOnes.addAll((ArrayList<MonthPriceOne>) JsonUtil.json2Any(cardParkVipProduct.getContent(), new TypeToken<List<MonthPriceOne>>() {
                    }.getType()));
                    if (!StringUtils.isEmpty(monthPriceOnes)) {
                        rl_ChooseMonthlyTime.setVisibility(View.VISIBLE);
                        rl_InputMonthlyCount.setVisibility(View.GONE);
                        et_Month_amount.setVisibility(View.GONE);
                        et_Month_amount.removeTextChangedListener(textWatcher);
                        tv_MonthlyCount.setVisibility(View.GONE);
                        tv_LineMonthlyTime.setText("包月类型");
                        // First package preselected, for example 3 months: num 3, the label shows
                        // 3个月, amount is its full price, and the dates are computed at once.
                        num = monthPriceOnes.get(0).getMonth();
                        tv_MonthlyTime.setText(monthPriceOnes.get(0).getMonth() + "个月");
                        amount = Integer.valueOf(StringUtils.yuan2fen(String.valueOf(monthPriceOnes.get(0).getPrice())));
                        initBeginTime(begindate_choosed);// 日历面板展示
                    }
                }

            } else {
                // Unit-priced packages: the content JSON becomes MonthPriceTwo entries, and the
                // count row is shown with its watcher attached.
                if (!StringUtils.isEmpty(cardParkVipProduct.getContent())) {
                    monthPriceTwos.clear();
                    monthPriceTwos.addAll((ArrayList<MonthPriceTwo>) JsonUtil.json2Any(cardParkVipProduct.getContent(), new TypeToken<List<MonthPriceTwo>>() {
                    }.getType()));
                    if (!StringUtils.isEmpty(monthPriceTwos)) {
                        rl_ChooseMonthlyTime.setVisibility(View.VISIBLE);
                        rl_InputMonthlyCount.setVisibility(View.VISIBLE);
                        et_Month_amount.setVisibility(View.VISIBLE);
                        // The watcher is attached before setText("1"), so the text change sets num
                        // to 1; selMonthPriceTwo is only assigned afterwards, so the watcher's own
                        // pricing sees the previous selection.
                        et_Month_amount.addTextChangedListener(textWatcher);
                        tv_MonthlyCount.setVisibility(View.GONE);

                        tv_LineMonthlyTime.setText("包月类型");
                        et_Month_amount.setText("1");
                        selMonthPriceTwo = monthPriceTwos.get(0);
                        unit = selMonthPriceTwo.getUnit();
                        if (unit == 1) {
                            tv_MonthlyTime.setText("日");
                        } else if (unit == 2) {
                            tv_MonthlyTime.setText("月");
                        } else if (unit == 3) {
                            tv_MonthlyTime.setText("年");
                        }
                        // Because the watcher already set num to 1, amount here is just the first
                        // entry's price, which equals price × 1, and the dates are computed from
                        // it.
                        if (num > 0) {
                            amount = (Integer.valueOf(StringUtils.yuan2fen(String.valueOf(selMonthPriceTwo.getPrice()))));
                            initBeginTime(begindate_choosed);// 日历面板展示
                        }
                    }

                }
            }
        }
    }

    /**
     * 获取可选择的包月开始时间数组
     */
    public void initBeginTimeArr() {
        // For a renewal with a known end date, the dates start the day after it; otherwise they
        // start today when isCanVipToday is not "0", else tomorrow. For example, deferredday 3 and
        // isCanVipToday "0" on day D gives D+1, D+2 and D+3.
        beginDate.clear();
        Calendar c = Calendar.getInstance();
        if (fromtype == 2 && endDate != null) {
            c.setTime(endDate);
            c.add(Calendar.DATE, 1);
            // The first date is added outside the loop, so a renewal list never has fewer than one
            // entry, even when deferredday is 0 or below.
            beginDate.add(simpleDateFormat.format(c.getTime()));
            for (int i = 1; i < deferredday; i++) {
                //  递推日期
                c.add(Calendar.DATE, 1);
                beginDate.add(simpleDateFormat.format(c.getTime()));
            }
        } else {
            if (!StringUtils.isEmpty(isCanVipToday)) {
                if (isCanVipToday.equals("0")) {
                    c.add(Calendar.DATE, 1);
                }
                beginDate.add(simpleDateFormat.format(c.getTime()));
                for (int i = 1; i < deferredday; i++) {
                    //  递推日期
                    c.add(Calendar.DATE, 1);
                    beginDate.add(simpleDateFormat.format(c.getTime()));
                }
            }
        }
        // The first offered date becomes the default start date until the user picks another.
        begindate_choosed = beginDate.get(0);
    }

    /**
     * @param begindate_choosed 设置开始/结束 时间
     */
    public void initBeginTime(String begindate_choosed) {
        // Apart from fromtype 3, a non-empty passed date is kept; an empty one falls back to the
        // first offered date, unless no dates exist, in which case the empty value is kept.
        if (fromtype != 3) {
            if (!StringUtils.isEmpty(begindate_choosed) || StringUtils.isEmpty(beginDate)) {
                this.begindate_choosed = begindate_choosed;
            } else {
                this.begindate_choosed = beginDate.get(0);
            }
        } else {
            // fromtype 3 with a stored end date always starts the day after endDate, whatever was
            // passed in.
            if (parkPotUpload != null && !StringUtils.isEmpty(parkPotUpload.getVip_enddate())) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(endDate);
                calendar.add(Calendar.DATE, 1);
                this.begindate_choosed = DateUtils.dateToString(calendar.getTime(), "yyyy-MM-dd");
            } else {
                this.begindate_choosed = begindate_choosed;
            }
        }
        // 计算返回String数组
        if (unit == 1) {
            b_e_time = MethodUtils.CalculationMonthlyDateByDay(num, this.begindate_choosed, 0);
        } else if (unit == 2) {
            b_e_time = MethodUtils.CalculationMonthlyDate(num, this.begindate_choosed, 1);
        } else if (unit == 3) {
            b_e_time = MethodUtils.CalculationMonthlyYear(num, this.begindate_choosed, 1);
        }
        // 开始结束时间
        String[] times = b_e_time.split("至");
        if (times.length >= 2) {
            String bt = times[0].replaceAll("\n", "");
            String et = times[1].replaceAll("\n", "");
            // The last 9 characters are dropped, so a 19-character "yyyy-MM-dd HH:mm:ss" value
            // keeps only its 10-character date, the format toCardCheckParkVip also parses.
            tv_StartTime.setText(bt.substring(0, bt.length() - 9));
            tv_EndTime.setText(et.substring(0, et.length() - 9));
        }
        // Pay is enabled whenever a calculation runs, even if the split above found fewer than two
        // parts.
        tv_PayMonthlyAmount.setEnabled(true);
    }

    /**
     * 弹出包月确认对话框
     */
    public final void showMonthlyTipDialog() {
        // The wait dialog stays up while the check request runs; payment continues only from that
        // request's result.
        showWaitDialog("包月数据确认中...");
        toCardCheckParkVip();
    }

    public final void gotoPayMonthly(ToCheckParkpotVipResponse response) {
        b_e_time.split("至");
    }

    public final void gotoPayMonthlyOneCard() {
        // The raw halves of b_e_time, including any line breaks and time parts, are passed on;
        // only the check request reformats them.
        String bt = b_e_time.split("至")[0];
        String et = b_e_time.split("至")[1];
        IntegrationPayActivity.start(IntegrationActivity.this, cardParkVipProduct.getParkpotid_multi(), cardParkVipProduct.getParkpointid_multi(),
                hphm, hpzl, bt, et, false, cardParkVipProduct.getRuleid(), cardParkVipProduct.getRule_name(),
                amount, unit, num, new IntegrationPayActivity.OnResultListener() {
                    @Override
                    public void onSucceed() {
                        // After a successful payment the pay button is re-enabled so another
                        // purchase can be started.
                        tv_PayMonthlyAmount.setEnabled(true);
                    }

                    @Override
                    public void onError(String errmsg) {

                    }
                });
    }

    public final void showPaySuccessDialog() {
        String msg = getString(R.string.string_month_msgtwo);
        new PaySucessTipDialog.Builder(this)
                .setMessageType(msg)
                .setSignalOk("知道了")
                .setListener(new PaySucessTipDialog.Builder.OnListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {
                    }
                });
    }

    /**
     * 调用检查是否可以包月接口
     */
    public void toCardCheckParkVip() {
        //日期格式化处理
        String[] time = b_e_time.split("至");
        // Expects b_e_time to hold both halves, which initBeginTime produces before pay is
        // enabled.
        String bt = time[0];
        String et = time[1];
        if (bt.contains("\n")) {
            bt = bt.replaceAll("\n", "");
        }
        if (et.contains("\n")) {
            et = et.replaceAll("\n", "");
        }

        // The server check takes date-only strings, so each half is reparsed from its date-time
        // form.
        bt = DateUtils.convertFormat(bt, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd");
        et = DateUtils.convertFormat(et, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd");
        Map<String, String> params = new HashMap<>();
        params.put("mobilenum", getUserMobile());
        // The lot and point id lists, rule id and amount all come from the product chosen through
        // the search screen, so cardParkVipProduct must be set before pay is tapped.
        params.put("parkpotid_multi", cardParkVipProduct.getParkpotid_multi());
        params.put("parkpointid_multi", cardParkVipProduct.getParkpointid_multi());
        params.put("plate_no", hphm);
        params.put("plate_type", hpzl);
        params.put("valid_startdate_str", bt);
        params.put("valid_enddate_str", et);
        params.put("vip_fee", amount + "");
        params.put("ruleid", cardParkVipProduct.getRuleid() + "");
        params.put("from", "1");
        params.put("is_renew", is_renew);
        requestViewModel.toCardCheckParkVip(params).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> baseDto) {
                // Only status "0" continues to payment; "-1" is passed to CheckError and "-99"
                // does nothing here.
                if (baseDto.getStatusCode().equals("0")) {
                    gotoPayMonthlyOneCard();
                } else if (baseDto.getStatusCode().equals("-1")) {
                    CheckError(baseDto);
                } else if (baseDto.getStatusCode().equals("-99")) {
                }
            }
        });
    }

    /**
     * 获取绑定车辆
     */
    public final void getVehicleList() {
        Map<String, Object> params = new HashMap<>();
        params.put("mobilenum", phoneNumber);
        params.put("clientid", Global.clientId);
        // The local vehicle table is cleared only when it has rows, then refilled from the
        // response when the total is above 0; an empty result or an error falls back to
        // getVehicleListFailed.
        requestViewModel.getVehicleList(params).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> baseDto) {
                if (baseDto.getStatusCode().equals("0")) {
                    VehicleListResponse data = (VehicleListResponse) baseDto.getData();
                    if (data != null) {
                        // 先判断是否有数据 有才清 无不清
                        if (XdParkDbHelper.Vechicle.getVehicleInfoCount(IntegrationActivity.this) > 0) {
                            XdParkDbHelper.clearVechicleData(IntegrationActivity.this);
                        }
                        if (data.getTotal() > 0) {
                            // The list is updated in place rather than replaced, so code holding
                            // vehicleInfoList sees the new plates.
                            vehicleInfoList.clear();
                            vehicleInfoList.addAll(data.getList());
                            //保存到数据库
                            XdParkDbHelper.Vechicle.addVehicleInfoList(IntegrationActivity.this, data.getList());
                        } else {
                            if (vehicleInfoList != null) vehicleInfoList.clear();
                            XdParkDbHelper.clearVechicleData(IntegrationActivity.this);
                            getVehicleListFailed();
                        }
                    }
                } else if (baseDto.getStatusCode().equals("-1")) {
                    // A "-1" status is reported through CheckError and then falls back to the
                    // locally stored vehicles.
                    CheckError(baseDto);
                    getVehicleListFailed();
                } else if (baseDto.getStatusCode().equals("-99")) {
                    getVehicleListFailed();
                }
            }
        });
    }

    /*
     * 获取车辆信息失败
     * */
    public void getVehicleListFailed() {
        // Falls back to the vehicles stored locally. Only when none exist does it show a dialog
        // whose OK closes the screen, and it skips the dialog if the activity is already
        // finishing.
        vehicleInfoList = XdParkDbHelper.Vechicle.getVehicleInfoList(this);
        if (StringUtils.isEmpty(vehicleInfoList)) {
            AlertDialog.Builder errorDialog = DialogHelp.getMessageOkDialog(this, "提示", "获取绑定车辆失败", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    finish();
                }
            });
            if (!isFinishing())
                errorDialog.show();
        }
    }

    /**
     * 根据产品获取联合包月停车场
     *
     * @param cardParkVipProduct 联合包月产品
     */
    public final void getCardParkpotList(final OneCardProduct cardParkVipProduct) {
        // The wait dialog opened by the item click is hidden first, whatever the status. The ids
        // and names of the covered lots are joined with commas in the same order, for example lots
        // A and B give "A,B".
        Map<String, String> params = new HashMap<>();
        params.put("mobilenum", getUserMobile());
        params.put("ruleid", cardParkVipProduct.getRuleid() + "");
        params.put("from", "1");
        requestViewModel.getCardParkpotList(params).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> baseDto) {
                hideWaitDialog();
                if (baseDto.getStatusCode().equals("0")) {
                    GetCardParkpotListResponse data = (GetCardParkpotListResponse) baseDto.getData();
                    if (data != null && !StringUtils.isEmpty(data.getList())) {
                        StringBuffer parkPotNames = new StringBuffer();
                        StringBuffer parkPotIds = new StringBuffer();
                        for (int i = 0; i < data.getList().size(); i++) {
                            parkPotNames.append(data.getList().get(i).getParkpot_name());
                            parkPotIds.append(data.getList().get(i).getParkpotid());
                            if (i != data.getList().size() - 1) {
                                parkPotNames.append(",");
                                parkPotIds.append(",");
                            }
                        }
                        // The popup opens only if it exists, is not already showing, and the
                        // activity is still alive; otherwise the joined strings are not stored.
                        if (popupBottomOneCardWindow != null && !popupBottomOneCardWindow.isShowing() && !isDestroyed() && !isFinishing()) {
                            parkpotinames = parkPotNames.toString();
                            parkpotids = parkPotIds.toString();
                            popupBottomOneCardWindow.onShow(binding.rlParent, cardParkVipProduct, parkpotinames);
                        }
                    } else
                        showTipDialog(3, "请求联合包月可用停车场失败!");
                } else if (baseDto.getStatusCode().equals("-1")) {
                    CheckError(baseDto);
                } else if (baseDto.getStatusCode().equals("-99")) {
                }
            }
        });
    }

    /**
     * 获取一卡通停车场产品信息/一卡通/整车电子账户
     */
    public final void getOneCardProductList() {
        // Asks for one page of products for the current plate and lot. Page 1 replaces the list
        // and later pages append, and the server's total page count limits further loading.
        Map<String, String> params = new HashMap<>();
        params.put("mobilenum", getUserMobile());
        params.put("parkpotid", parkpotId);
        params.put("pageNum", PAGE_NUM + "");
        params.put("pageSize", PAGE_SIZE + "");
        params.put("plate_no", hphm);
        params.put("plate_type", hpzl);
        params.put("from", "1");
        requestViewModel.getCardParkpotVipProductListByPage(params).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> baseDto) {
                if (baseDto.getStatusCode().equals("0")) {
                    GetCardParkpotVipProductResponse data = (GetCardParkpotVipProductResponse) baseDto.getData();
                    if (data != null) {
                        if (PAGE_NUM > 1) {
                            chooseOneCardAdapter.addData(data.getList());
                        } else {
                            chooseOneCardAdapter.setData(data.getList());
                        }
                        // The bookable-day count from the response is handed to the adapter with
                        // every page, not only the first.
                        chooseOneCardAdapter.setOneCardCanVipDay(data.getCanvip_days_card());
                        binding.xrc.getRecyclerView().setPage(PAGE_NUM, data.getPages());
                        // The empty view appears only when no rows are shown after the data is
                        // applied.
                        if (chooseOneCardAdapter.getItemCount() < 1) {
                            binding.xrc.showEmpty();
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
     * 隐藏包月详情
     */
    public void hideMonthlyDetail() {
        // Resets the product detail rows and empties both price lists, so a later duration picker
        // has nothing to offer until a product is loaded again.
        tv_PayMonthlyAmount.setEnabled(false);
        tv_MonthlyType.setText("");
        tv_StartTime.setText("—————");
        tv_EndTime.setText("—————");
        tv_MonthlyTime.setText("");
        tv_MonthlyCount.setText("");
        et_Month_amount.setText("");
        rl_InputMonthlyCount.setVisibility(View.GONE);
        rl_ChooseMonthlyTime.setVisibility(View.GONE);
        rl_ChooseMonthlyType.setVisibility(View.GONE);
        monthPriceOnes.clear();
        monthPriceTwos.clear();
    }

}
