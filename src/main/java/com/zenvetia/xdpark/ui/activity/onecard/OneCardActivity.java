/*
 * Runs the screen for buying a monthly parking pass, either for one car park (tvParkpot tab) or
 * for a joint product that covers several car parks (tvOneCard tab). initData reads the intent
 * extras. initView then builds a header that sits inside the recycler view, and the recycler lists
 * joint products. The user picks a plate and then a car park or joint product. For a single car
 * park, getRegionList leads to a region choice, then to getParkpotVipProductList and then to
 * setVipProductView. For a joint product, bindOneCardProduct fills the pricing. The pricing and
 * date state (num, amount, unit, feeType, begindate_choosed, b_e_time) is shared by every picker;
 * MainHandler messages 0–5 apply each selection. Payment runs gotoPayClick, then the confirmation
 * dialog, then a server check, then OneCardPayActivity.
 */
package com.zenvetia.xdpark.ui.activity.onecard;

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
import androidx.recyclerview.widget.RecyclerView;

import cn.droidlover.xrecyclerview.RecyclerItemCallback;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.zenvetia.lib_common.base.BaseActivity;
import com.zenvetia.lib_common.base.BaseDialog;
import com.zenvetia.lib_common.base.BaseViewModel;
import com.zenvetia.lib_common.base.UIHandler;
import com.zenvetia.lib_common.base.adapter.SimpleRecBindingViewHolder;
import com.zenvetia.lib_common.event.EventCenter;
import com.zenvetia.lib_common.net.response.BaseResponse;
import com.zenvetia.lib_common.utils.DateUtils;
import com.zenvetia.lib_common.utils.DialogHelp;
import com.zenvetia.lib_common.utils.JsonUtil;
import com.zenvetia.lib_common.utils.MMKVUtils;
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
import com.zenvetia.xdpark.databinding.ActivityOneCardBinding;
import com.zenvetia.xdpark.databinding.ItemChooseOneCardBinding;
import com.zenvetia.xdpark.model.MonthPriceOne;
import com.zenvetia.xdpark.model.MonthPriceTwo;
import com.zenvetia.xdpark.model.ParkpotVipProduct;
import com.zenvetia.xdpark.model.RegionItem;
import com.zenvetia.xdpark.model.TimePeriodBean;
import com.zenvetia.xdpark.model.TimePeriodOneCardBean;
import com.zenvetia.xdpark.net.bean.GetCardParkpotListResponse;
import com.zenvetia.xdpark.net.bean.GetCardParkpotVipProductResponse;
import com.zenvetia.xdpark.net.bean.GetParkpotVipProductListResponse;
import com.zenvetia.xdpark.net.bean.GetRegionListResponse;
import com.zenvetia.xdpark.net.bean.OneCardProduct;
import com.zenvetia.xdpark.net.bean.ParkpotVehicleVipInfo;
import com.zenvetia.xdpark.net.bean.PriceBean;
import com.zenvetia.xdpark.net.bean.ToCheckParkpotVipResponse;
import com.zenvetia.xdpark.net.bean.VehicleListResponse;
import com.zenvetia.xdpark.ui.activity.car.NobindParkingRecordActivity;
import com.zenvetia.xdpark.ui.activity.monthlycar.MonthlyParkPotSearchActivity;
import com.zenvetia.xdpark.ui.adapter.onecard.ChooseOneCardAdapter;
import com.zenvetia.xdpark.ui.dialog.MonthlyDialog;
import com.zenvetia.xdpark.ui.dialog.PaySucessTipDialog;
import com.zenvetia.xdpark.ui.dialog.TipsDialog;
import com.zenvetia.xdpark.ui.dialog.TitlePermissionDialog;
import com.zenvetia.xdpark.viewmodel.RequestViewModel;
import com.zenvetia.xdpark.widget.MethodUtils;
import com.zenvetia.xdpark.widget.popupwindow.PopupBottomOneCardWindow;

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

public class OneCardActivity extends AppActivity {
    /**
     * Extra keys written by start and read back in initData; the plate list and the vip info are
     * put as Serializable values and cast back on read.
     */
    public static final String INTENT_KEY_IN_VEHICLEINFO = "vehicleinfo";
    public static final String INTENT_KEY_IN_REGIONCODE = "regioncode";
    public static final String INTENT_KEY_FROMTYPE = "from_type";
    public static final String INTENT_KEY_PARKPOTVIPINFO = "parkpotvipinfo";
    public RequestViewModel requestViewModel;
    public View headerView;
    public TextView tvParkpot;
    public TextView tvOneCard;
    public LinearLayout llCardContent;
    public LinearLayout llTitleBg;
    public LinearLayout llBeginDate;
    public TextView tv_StartTime;
    public TextView tv_EndTime;
    public TextView tv_PayMonthlyAmount;
    public ImageView iv_MonthlyMustKnow;
    public RelativeLayout rl_ChooseHphm;
    public RelativeLayout rl_ChooseParkPot;
    public RelativeLayout rl_ChooseArea;
    public RelativeLayout rl_ChooseMonthlyType;
    public RelativeLayout rl_ChooseMonthlyTime;
    public RelativeLayout rl_InputMonthlyCount;
    public RelativeLayout rl_ChooseTimePeriod;
    public TextView tv_Hphm; // 车牌号
    public TextView tv_ParkPot; // 包月停车场
    public TextView tv_Area; // 区域
    public TextView tv_MonthlyType; // 包月名称
    public TextView tv_MonthlyTime; // 包月时间
    public TextView tv_MonthlyCount; // 包月数量
    public NoMenuEditText et_Month_amount; // 包月数量
    public TextView tv_chooseTimePeriod_title; // 适用时段标题
    public TextView tv_chooseTimePeriod_content; // 适用时段内容

    public TextView tv_LineHphm; // 车牌号
    public TextView tv_LineParkPot; // 包月停车场
    public TextView tv_LineArea; // 区域
    public TextView tv_LineMonthlyType; // 包月名称
    public TextView tv_LineMonthlyTime; // 包月时间
    public TextView tv_LineMonthlyCount; // 包月数量

    public ImageView iv_MonthlyHphmArrow;
    public ImageView iv_MonthlyParkPotArrow;
    public ImageView iv_MonthlyAreaArrow;
    public ImageView iv_MonthlyArrow;
    public ImageView iv_MonthlyCountArrow;
    public ImageView iv_MonthlyTimeArrow;
    public ImageView iv_TimePeriodArrow;
    public TextView tvdescribe;
    public ActivityOneCardBinding binding;
    /**
     * Purchase quantity: months for duration pricing (feeType "1"), otherwise the count typed into
     * et_Month_amount; 0 means nothing valid is selected yet.
     */
    public int num = 0;
    /**
     * Price sent to the server as vip_fee: the integer from StringUtils.yuan2fen for the chosen
     * price, multiplied by num when pricing is per unit.
     */
    public int amount = 0;
    public RelativeLayout rl_Back;
    public ChooseOneCardAdapter chooseOneCardAdapter;
    public ScaleInAnimatorAdapter animationAdapter;
    public final String is_audit = "0";
    /**
     * Page size for the joint product list; PAGE_NUM is reset to 1 before every fresh load so the
     * response replaces the adapter data instead of appending.
     */
    public int PAGE_SIZE = 99;
    public int PAGE_NUM = 1;
    public PriceBean priceBean;
    public String begindate_choosed = "";
    /**
     * Period unit used for date maths and labels: 1 is shown as day, 2 as month, 3 as year;
     * duration pricing always forces 2.
     */
    public int unit = 2;
    public int y = 0;
    /**
     * Number of future start dates offered, counted from tomorrow or from the day after the
     * current pass ends; overwritten by the region response or by the joint product's
     * canvip_days_card (0 there becomes 10).
     */
    public int deferredday = 3;
    /**
     * Car park id sent in single-car-park requests; filled from parkpotId by handler message 0, or
     * from the renewal extra's extid.
     */
    public String parkpotid = "";
    /**
     * Comma-joined ids and names of the car parks in the chosen joint product, in matching order,
     * sent as parkpotid and ext_name in the joint check.
     */
    public String parkpotids = "";
    public String parkpotinames = "";
    /**
     * "1" means a list of fixed durations, each with its own price, and the count input stays
     * hidden; any other value means a per-unit price times a typed count.
     */
    public String feeType = "1";
    /**
     * "1" lets today, and up to can_vip_ahead_days past days, be chosen as the start date; any
     * other value starts the list at tomorrow.
     */
    public String isCanVipToday = "0";
    public int can_vip_ahead_days;
    public String regionid_sub;
    public String regionid;
    public String region_name;
    public String regioncode;
    /**
     * "1" when the screen opened in renewal mode (fromtype other than 1 or 2); sent unchanged to
     * both server checks and to the payment screen.
     */
    public String is_renew = "0";
    /**
     * 开始时间+结束时间具体内容
     */
    public String b_e_time = "";
    /**
     * 是否允许包月
     */
    public boolean monthlyEnable = false;
    /**
     * Set when a plate change reloads the product list, so getParkpotVipProductList keeps the
     * visible details instead of clearing them before rebinding.
     */
    public boolean is_byHphm = false;
    /**
     * Selectable start dates as "yyyy-MM-dd" strings, rebuilt by initBeginTimeArr;
     * begindate_choosed is normally one of these entries.
     */
    public final ArrayList<String> beginDate = new ArrayList<>();
    /**
     * Single-car-park products for the chosen region; handler message 2 binds the entry at index
     * arg1.
     */
    public final ArrayList<ParkpotVipProduct> monthlytypelist = new ArrayList<>();
    /**
     * Joint product price rows; read as months and price for duration pricing, or as unit and
     * price otherwise.
     */
    public List<PriceBean> priceList = new ArrayList<>();
    public final ArrayList<MonthPriceOne> monthPriceOnes = new ArrayList<>();
    public final ArrayList<MonthPriceTwo> monthPriceTwos = new ArrayList<>();
    public ArrayList<VehicleInfo> vehicleInfoList = new ArrayList<>();
    public String phoneNumber;
    /**
     * Per-unit price row chosen for a single-car-park product; the text watcher multiplies its
     * price by the typed count.
     */
    public MonthPriceTwo selMonthPriceTwo;
    public final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    public final ArrayList<RegionItem> regionItems = new ArrayList<>();
    /**
     * Header height in pixels (56dp) over which the white title bar fades in while the list
     * scrolls.
     */
    public float titleHeight = 0;
    /**
     * Entry mode from the intent: 1 shows the title background and enables joint product paging, 3
     * is renewal of an existing pass; the renewal dialog sets it to 3, and handler messages 0 and
     * 1 restore the intent value.
     */
    public int fromtype;
    /**
     * Last day of the pass being renewed; the start-date list and the default start both begin the
     * day after it.
     */
    public Date endDate;
    public String hphm = "";
    public String hpzl = "";
    /**
     * Static handler created in initData; every picker posts to it, so each selection is applied
     * on a later main-looper turn.
     */
    public static MainHandler mHandler;
    /**
     * True once the user accepted the renewal prompt; it unlocks plate, car park and area choice
     * in renewal mode and greys the start time.
     */
    public boolean isClickXb;
    public PopupBottomOneCardWindow popupBottomOneCardWindow;
    public String lastVipTime;
    public String isValid;
    /**
     * Car park and pass information for the single-car-park path; it comes from the intent in
     * renewal mode or from the car park search, and is nulled whenever a joint product is chosen.
     */
    public ParkpotVehicleVipInfo parkPotUpload;
    public TextWatcher textWatcher;


    public int type;
    public ParkpotVipProduct parkpotVipProduct;
    /**
     * Id and name returned by the car park search, kept apart from parkpotid until handler message
     * 0 copies them over.
     */
    public String parkpotId = "";
    public String parkpotName = "";
    /**
     * Joint product being bought; non-null only on the joint tab after a choice, and cleared by
     * initDataByTab or by picking a single car park.
     */
    public OneCardProduct oneCardProduct;

    /**
     * Opens this screen; parkPotVipInfo is only consulted when fromtype is 3, where it pre-fills
     * the plate and car park for renewal.
     */
    public static void start(BaseActivity activity, @NonNull ArrayList<VehicleInfo> vehicleInfoList, String regioncode, int fromtype, @NonNull ParkpotVehicleVipInfo parkPotVipInfo) {
        Intent intent = new Intent(activity, OneCardActivity.class);
        intent.putExtra(INTENT_KEY_IN_VEHICLEINFO, vehicleInfoList);
        intent.putExtra(INTENT_KEY_IN_REGIONCODE, regioncode);
        intent.putExtra(INTENT_KEY_FROMTYPE, fromtype);
        intent.putExtra(INTENT_KEY_PARKPOTVIPINFO, parkPotVipInfo);
        activity.startActivity(intent);
    }
    /**
     * Binds a single-car-park product: sets its name, parses its JSON content into price rows,
     * preselects the first row and shows the applicable hours. Returns early on null, so a missing
     * product leaves the rows as they were.
     */
    public final void setVipProductView(ParkpotVipProduct parkpotVipProduct) {
        if(parkpotVipProduct == null){
            return;
        }
        //显示
        tv_MonthlyType.setText(parkpotVipProduct.getRuleName());
        if (!StringUtils.isEmpty(parkpotVipProduct.getFeeType())) {
            feeType = parkpotVipProduct.getFeeType();
            // Duration pricing: the first row fixes num (months) and amount, and the count input
            // is hidden with its watcher detached so later edits cannot recompute the price.
            if (feeType.equals("1")) {
                unit = 2;
                if (!StringUtils.isEmpty(parkpotVipProduct.getContent())) {
                    monthPriceOnes.clear();
                    monthPriceOnes.addAll((Collection) JsonUtil.json2Any(parkpotVipProduct.getContent(), new TypeToken<List<MonthPriceOne>>() {
                    }.getType()));
                    if (!StringUtils.isEmpty(monthPriceOnes)) {
                        rl_ChooseMonthlyTime.setVisibility(View.VISIBLE);
                        rl_InputMonthlyCount.setVisibility(View.GONE);
                        et_Month_amount.setVisibility(View.GONE);
                        et_Month_amount.removeTextChangedListener(textWatcher);
                        tv_MonthlyCount.setVisibility(View.GONE);
                        tv_LineMonthlyTime.setText("包月时长");
                        num = monthPriceOnes.get(0).getMonth();
                        tv_MonthlyTime.setText(monthPriceOnes.get(0).getMonth() + "个月");
                        amount = Integer.valueOf(StringUtils.yuan2fen(String.valueOf(monthPriceOnes.get(0).getPrice())));
                        // Recomputes the start/end range with the current chosen start, or with
                        // the default start if none is chosen yet.
                        initBeginTime(begindate_choosed);
                    }
                }
            } else {
                if (!StringUtils.isEmpty(parkpotVipProduct.getContent())) {
                    monthPriceTwos.clear();
                    // Per-unit pricing uses the MonthPriceTwo rows, and the count input becomes
                    // visible.
                    monthPriceTwos.addAll((Collection) JsonUtil.json2Any(parkpotVipProduct.getContent(), new TypeToken<List<MonthPriceTwo>>() {
                    }.getType()));
                    if (!StringUtils.isEmpty(monthPriceTwos)) {
                        rl_ChooseMonthlyTime.setVisibility(View.VISIBLE);
                        rl_InputMonthlyCount.setVisibility(View.VISIBLE);
                        et_Month_amount.setVisibility(View.VISIBLE);
                        // The watcher is attached before the text is set, so setText("1") below
                        // fires afterTextChanged. With this tab selected that sets num to 1,
                        // amount to the row price and refreshes the dates, using selMonthPriceTwo,
                        // which is assigned in the next lines.
                        et_Month_amount.removeTextChangedListener(textWatcher);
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
                        // Guarded on num because the watcher may already have produced a count;
                        // for a count of 3 and a price converted to 1500, the watcher gives 4500,
                        // while this line resets amount to a single-unit price.
                        if (num > 0) {
                            amount = Integer.valueOf(StringUtils.yuan2fen(String.valueOf(selMonthPriceTwo.getPrice())));
                            initBeginTime(begindate_choosed);
                        }
                    }
                }
            }
        }
        // "0" means the pass is valid all day. "1" builds the workday and holiday hour lines from
        // openTimeJson, joined by a newline when both are enabled, and empty when neither is. Any
        // other value leaves the previous text.
        if(parkpotVipProduct.getIsDayparking().equals("0")){
            tv_chooseTimePeriod_content.setText("00:00-24:00");
        }else if(parkpotVipProduct.getIsDayparking().equals("1")){
            String tStr="";
            if(!StringUtils.isEmpty(parkpotVipProduct.getOpenTimeJson())) {
                TimePeriodBean timePeriodBean = JsonUtil.json2Obj(parkpotVipProduct.getOpenTimeJson(), TimePeriodBean.class);
                if(timePeriodBean != null){
                    if(timePeriodBean.getWorkdayState().equals("1")){
                        tStr="工作日:"+timePeriodBean.getWorkdayStarttime()+"-"+timePeriodBean.getWorkdayEndtime();
                    }
                    if(timePeriodBean.getHolidayState().equals("1")){
                        if(tStr.length()>0){
                            tStr+="\n节假日:"+timePeriodBean.getHolidayStarttime()+"-"+timePeriodBean.getHolidayEndtime();
                        }else{
                            tStr="节假日:"+timePeriodBean.getHolidayStarttime()+"-"+timePeriodBean.getHolidayEndtime();
                        }
                    }
                }
            }
            tv_chooseTimePeriod_content.setText(tStr);
        }
    }
    /**
     * Used when the car park has no regions: the area row is hidden and products are loaded using
     * whatever regionid and regionid_sub are currently set.
     */
    public final void noRegionView() {
        rl_ChooseArea.setVisibility(View.GONE);
        showWaitDialog("获取停车场包月信息中...");
        getParkpotVipProductList();//获取产品和支付信息

    }
    /**
     * Binds the chosen joint product to the header: shows the price rows, preselects the first
     * price, rebuilds the start-date list and the range, and shows the applicable hours. An empty
     * price list sets monthlyEnable false, which blocks the start-date picker.
     */
    public final void bindOneCardProduct() {
        if(oneCardProduct != null){
            rl_ChooseMonthlyTime.setVisibility(View.VISIBLE);
            iv_MonthlyTimeArrow.setVisibility(View.VISIBLE);
            rl_ChooseTimePeriod.setVisibility(View.VISIBLE);
            tv_ParkPot.setText(oneCardProduct.getRule_name());
            priceList = oneCardProduct.getContent();
            feeType=oneCardProduct.getFee_type();


            if (priceList != null && priceList.size() > 0) {
                monthlyEnable = true;
                if(feeType!=null&&feeType.equals("1")){
                    tv_LineMonthlyTime.setText("包月时长");
                    rl_InputMonthlyCount.setVisibility(View.GONE);
                    et_Month_amount.setVisibility(View.GONE);
                    et_Month_amount.removeTextChangedListener(textWatcher);
                    // Duration pricing: the month count comes from the first row's month string,
                    // so a row of "6" with price 300 gives num 6 and amount equal to the converted
                    // 300.
                    unit=2;
                    num=Integer.parseInt(priceList.get(0).getMonth());
                    tv_MonthlyTime.setText(num + "个月");
                    amount=Integer.valueOf(StringUtils.yuan2fen(String.valueOf(priceList.get(0).getPrice())));
                }else {
                    tv_LineMonthlyTime.setText("包月类型");
                    // The watcher is removed before setText("1") so that the text change does not
                    // recompute using the previous priceBean. It is re-added afterwards, and num
                    // and amount are then set by hand for a count of 1.
                    et_Month_amount.removeTextChangedListener(textWatcher);
                    et_Month_amount.setText("1");
                    et_Month_amount.setVisibility(View.VISIBLE);
                    et_Month_amount.addTextChangedListener(textWatcher);
                    rl_InputMonthlyCount.setVisibility(View.VISIBLE);
                    priceBean=priceList.get(0);
                    unit = priceBean.getUnit();
                    if (unit == 1) {
                        tv_MonthlyTime.setText("日");
                    } else if (unit == 2) {
                        tv_MonthlyTime.setText("月");
                    } else if (unit == 3) {
                        tv_MonthlyTime.setText("年");
                    }
                    num=1;
                    amount=1*Integer.valueOf(StringUtils.yuan2fen(String.valueOf(priceList.get(0).getPrice())));
                }
                // The date list must be rebuilt before initBeginTime, because initBeginTimeArr
                // also picks the default begindate_choosed that initBeginTime then uses.
                initBeginTimeArr();
                initBeginTime(begindate_choosed);
            }else {
                monthlyEnable = false;
            }
            if (oneCardProduct.getIs_dayparking().equals("0")) {
                tv_chooseTimePeriod_content.setText("00:00-24:00");
            } else if (oneCardProduct.getIs_dayparking().equals("1")) {
                String tStr = "";
                if (!StringUtils.isEmpty(oneCardProduct.getOpen_time_json())) {
                    TimePeriodOneCardBean timePeriodBean = JsonUtil.json2Obj(oneCardProduct.getOpen_time_json(), TimePeriodOneCardBean.class);
                    if (timePeriodBean != null) {
                        if (timePeriodBean.getWorkday_state().equals("1")) {
                            tStr = "工作日:" + timePeriodBean.getWorkday_starttime() + "-" + timePeriodBean.getWorkday_endtime();
                        }
                        if (timePeriodBean.getHoliday_state().equals("1")) {
                            if (tStr.length() > 0) {
                                tStr += "\n节假日:" + timePeriodBean.getHoliday_starttime() + "-" + timePeriodBean.getHoliday_endtime();
                            } else {
                                tStr = "节假日:" + timePeriodBean.getHoliday_starttime() + "-" + timePeriodBean.getHoliday_endtime();
                            }
                        }
                    }
                }
                tv_chooseTimePeriod_content.setText(tStr);
            }
        }
    }

    /**
     * Fills beginDate and picks a default start. In renewal with a known endDate E, the list is
     * E+1 … E+deferredday and the default is E+1. Otherwise, with today T, isCanVipToday "1",
     * can_vip_ahead_days 2 and deferredday 3, the list is T-2, T-1, T, T+1, T+2, T+3 and the
     * default is T. With isCanVipToday "0" it is T+1 … T+3 and the default is T+1.
     */
    public void initBeginTimeArr() {
        beginDate.clear();
        Calendar calendar = Calendar.getInstance();
        if(fromtype==3&&endDate!=null){
                calendar.setTime(endDate);
                calendar.add(Calendar.DATE, 1);
                beginDate.add(simpleDateFormat.format(calendar.getTime()));
                for (int i = 1; i < deferredday; i++) {
                    calendar.add(Calendar.DATE, 1);
                    beginDate.add(simpleDateFormat.format(calendar.getTime()));
                }
                begindate_choosed=beginDate.get(0);
                return;
        }
        if (!StringUtils.isEmpty(isCanVipToday) && isCanVipToday.equals("1")) {
            if (can_vip_ahead_days > 0) {
                calendar.setTime(new Date());
                // Past days are added newest first, then sorted; "yyyy-MM-dd" strings sort in date
                // order, so the list ends up ascending.
                for (int i = 0; i < can_vip_ahead_days; i++) {
                    calendar.add(Calendar.DATE, -1);
                    beginDate.add(simpleDateFormat.format(calendar.getTime()));
                }
                Collections.sort(beginDate);
            }
            calendar.setTime(new Date());
            beginDate.add(simpleDateFormat.format(calendar.getTime()));
        }

        // Calendar is at today on both paths here (reset after the past days, or untouched), so
        // future dates always begin tomorrow.
        for (int i = 0; i < deferredday; i++) {
            calendar.add(Calendar.DATE, 1);
            beginDate.add(simpleDateFormat.format(calendar.getTime()));
        }
        String today = simpleDateFormat.format(Calendar.getInstance().getTime());
        if (beginDate.contains(today)) {
            begindate_choosed = today;
        } else {
            begindate_choosed = beginDate.get(0);
        }
    }

    /**
     * Decides begindate_choosed, derives b_e_time with MethodUtils in mode 0 or 1 for the chosen
     * unit and count, and shows its two halves as the start and end dates. It also enables the pay
     * button. A unit outside 1–3 keeps the previous b_e_time.
     */
    public void initBeginTime(String chooseDate) {
        if(fromtype !=3) {
            if (StringUtils.isEmpty(chooseDate) && !StringUtils.isEmpty(beginDate)) {
                String today = simpleDateFormat.format(Calendar.getInstance().getTime());
                if (beginDate.contains(today)) {
                    begindate_choosed = today;
                } else {
                    begindate_choosed = beginDate.get(0);
                }
            } else {
                begindate_choosed = chooseDate;
            }
        }else{
            // Renewal mode takes an explicit choice first; with none, the start defaults to the
            // day after endDate when the renewal extra carries an end date.
            if(!StringUtils.isEmpty(chooseDate)){
                begindate_choosed=chooseDate;
            }else{
                if(parkPotUpload!=null&&!StringUtils.isEmpty(parkPotUpload.getVip_enddate())){
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(endDate);
                    calendar.add(Calendar.DATE, 1);
                    begindate_choosed = DateUtils.dateToString(calendar.getTime(), "yyyy-MM-dd");
                }else{
                    begindate_choosed = chooseDate;
                }
            }
        }
        if (unit == 1) {
            b_e_time = MethodUtils.CalculationMonthlyDateByDay(num, begindate_choosed, 0);
        } else if (unit == 2) {
            b_e_time = MethodUtils.CalculationMonthlyDate(num, begindate_choosed, 1);
        } else if (unit == 3) {
            b_e_time = MethodUtils.CalculationMonthlyYear(num, begindate_choosed, 1);
        }
        // b_e_time is split on the "至" separator. Each half, with newlines removed, is assumed to
        // end in " HH:mm:ss" (9 characters), so a 19-character "yyyy-MM-dd HH:mm:ss" value is cut
        // to its 10-character date. This is also the text chooseMonthlyStartDate looks up in
        // beginDate.
        String[] split = b_e_time.split("至");
        if (split.length >=2) {
            String startPreStr = split[0].replaceAll("\n", "");
            String endPreStr = split[1].replaceAll("\n", "");
            tv_StartTime.setText(startPreStr.substring(0, startPreStr.length() - 9));
            tv_EndTime.setText(endPreStr.substring(0, endPreStr.length() - 9));
        }
        tv_PayMonthlyAmount.setEnabled(true);
        // In renewal the start is fixed by the old pass's end, so it is drawn in the third text
        // colour instead of the primary one.
        if(isClickXb){
            tv_StartTime.setTextColor(getResources().getColor(R.color.textColorThird_Day));
        }else {
            tv_StartTime.setTextColor(getResources().getColor(R.color.textColorFirst_Day));
        }
    }

    /**
     * Shows the summary to confirm before paying. The date text comes from the same MethodUtils
     * calculation in mode 2. Per-unit pricing shows num in front of the unit label, so 3 with unit
     * 2 reads "3月", while duration labels already hold the month count.
     */
    public final void showMonthlyTipDialog() {
        String dateType;
        if (unit == 1) {
            dateType = MethodUtils.CalculationMonthlyDateByDay(num, begindate_choosed, 2);
        } else if (unit == 2) {
            dateType = MethodUtils.CalculationMonthlyDate(num, begindate_choosed, 2);
        } else if (unit == 3) {
            dateType = MethodUtils.CalculationMonthlyYear(num, begindate_choosed, 2);
        } else {
            dateType = "";
        }
        String selectMonthlyCount = feeType.equals("1") ? tv_MonthlyTime.getText().toString() : num + tv_MonthlyTime.getText().toString();
        MonthlyDialog.Builder builder = new MonthlyDialog.Builder(OneCardActivity.this);
        // The joint tab shows the joint product's rule name in place of the car park name;
        // oneCardProduct must be non-null on this path.
        if(tvOneCard.isSelected()){
            builder.setOneCardContent(tv_Hphm.getText().toString(),
                    tv_MonthlyType.getText().toString(),
                    selectMonthlyCount,
                    !StringUtils.isEmpty(oneCardProduct.getRule_name())? oneCardProduct.getRule_name():"",
                    dateType);
        }else {
            builder.setContent(tv_Hphm.getText().toString(),
                    tv_MonthlyType.getText().toString(),
                    selectMonthlyCount,
                    tv_ParkPot.getText().toString(),
                    dateType);
        }
                builder.setTitle("请核对您的包月信息")
                .setConfirm("确定支付")
                .setCancel("取消")
                .setListener(new MonthlyDialog.Builder.OnListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        showWaitDialog("包月数据确认中...");
                        // The confirm button runs the server check for the active tab, and each
                        // check opens the payment screen only on success.
                        if(tvOneCard.isSelected()){
                            toCardCheckParkpotVip();
                        }else {
                            checkVip();
                        }
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {

                    }
                }).show();
    }

    /**
     * Opens payment for a single car park, using the id and name from parkPotUpload and the raw
     * halves of b_e_time. A successful payment re-enables the button, and in a renewal launched by
     * the intent (not through the renewal prompt) it closes this screen.
     */
    public final void gotoPayMonthly(ToCheckParkpotVipResponse toCheckParkpotVipResponse) {
        String[] split = b_e_time.split("至");
        OneCardPayActivity.start(this,parkPotUpload.getParkpotid(),parkPotUpload.getParkpot_name(), hphm,hpzl, split[0], split[1],true, amount, num,"",is_renew,"0",parkpotVipProduct,unit,getOpenTimeJsonStr(),toCheckParkpotVipResponse,new OneCardPayActivity.OnResultListener() {
            @Override
            public void onSucceed() {
                tv_PayMonthlyAmount.setEnabled(true);
                if(fromtype==3&&!isClickXb){
                    finish();
                }
            }

            @Override
            public void onError(String message) {

            }
        });
    }

    /**
     * Returns the applicable hours JSON of the product in use, preferring the single-car-park
     * product; one of the two products must be set.
     */
    public final String getOpenTimeJsonStr(){
        if(parkpotVipProduct != null){
            return StringUtils.getStrByEmpty(parkpotVipProduct.getOpenTimeJson());
        }else {
            return StringUtils.getStrByEmpty(oneCardProduct.getOpen_time_json());
        }
    }
    /**
     * Opens payment for a joint product, passing the comma-joined car park ids and names collected
     * when the product was chosen.
     */
    public final void gotoPayMonthlyOneCard() {
        String[] split = b_e_time.split("至");
        OneCardPayActivity.start(this, parkpotids,parkpotinames, hphm,hpzl, split[0], split[1],false,oneCardProduct.getRuleid(),oneCardProduct.getRule_name(), amount, unit, num,getOpenTimeJsonStr(), new OneCardPayActivity.OnResultListener() {
            @Override
            public void onSucceed() {
                tv_PayMonthlyAmount.setEnabled(true);
            }

            @Override
            public void onError(String message) {

            }
        });
    }

    public final void showPaySuccessDialog() {
        String messageBfId = getString(R.string.string_month_msgtwo);
        PaySucessTipDialog.Builder builder = new PaySucessTipDialog.Builder(this);
        builder
                .setMessageType(messageBfId)
                .setSignalOk("知道了")
                .setListener(new PaySucessTipDialog.Builder.OnListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {

                    }
                });

    }

    @Override
    public void initFragmentData() {

    }

    @Override
    public BaseViewModel initViewModel() {
        requestViewModel = getBaseViewModel(RequestViewModel.class, new RequestViewModel(getApplication()));
        return requestViewModel;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The soft-input mode is set before super.onCreate so the window pans instead of resizing
        // and the keyboard starts hidden.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_one_card;
    }

    @Override
    public void initView() {
        // fromtype must already hold the intent value here; only 1 and 2 count as new purchases
        // and every other value marks a renewal.
        binding = setContentViewByDb();
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .navigationBarColor(R.color.white)
                .init();
        initTextWatcher();
        if(fromtype==1||fromtype==2){
            is_renew = "0";
            initContentView();
        }else {
            is_renew="1";
            initContentView();
        }
    }

    /**
     * The order matters: initHeaderView needs the binding, and initRc needs both animationAdapter
     * from initAdapter and headerView, which it adds as the recycler header.
     */
    public final void initContentView() {
        titleHeight = ViewUtil.dp2px(this, 56);
        initAdapter();
        initHeaderView();
        initPop();
        initRc();
    }

    /**
     * Item tag 0 loads the car parks covered by the tapped joint product and then shows them in
     * the bottom popup; tag 1 shows an informational tip dialog.
     */
    public final void initAdapter() {
        chooseOneCardAdapter = new ChooseOneCardAdapter(this);
        chooseOneCardAdapter.setIsshowFirst(true);
        chooseOneCardAdapter.setRecItemClick(new RecyclerItemCallback<OneCardProduct, SimpleRecBindingViewHolder<ItemChooseOneCardBinding>>() {
            @Override
            public void onItemClick(int position, OneCardProduct model, int tag, SimpleRecBindingViewHolder<ItemChooseOneCardBinding> holder) {
                super.onItemClick(position, model, tag, holder);
                switch (tag){
                    case 0://包含该产品的停车场
                        showWaitDialog("获取联合包月可使用的停车场。。。");
                        getCardParkpotList(model);
                        break;
                    case 1:

                        showZxDzZhTipDialog();
                        break;
                    default:

                        break;
                }

            }
        });

        animationAdapter = new ScaleInAnimatorAdapter(chooseOneCardAdapter, binding.xrc.getRecyclerView());
    }

    /**
     * Only informs the user; both buttons do nothing beyond closing the dialog.
     */
    public final void showZxDzZhTipDialog(){
        String messageBtId =getString(R.string.string_onecard_tip);
        String messageBfId = getString(R.string.string_onecard_two_tip);
        new TitlePermissionDialog.Builder(this)
                .setTitleIcon(R.drawable.public_tips)
                .setMessageType(messageBfId)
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
     * 金额变化事件
     */
    public final void initTextWatcher() {
        // Recomputes the price whenever the count field changes. Zero shows a tip and disables
        // pay. A positive count multiplies the unit price: on the single-car-park tab
        // selMonthPriceTwo's price, on the joint tab priceBean's price, so a converted price of
        // 2000 and a count of 3 give amount 6000. An empty field resets num and amount to 0.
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
                    num = Integer.valueOf(s.toString());
                    if (num == 0) {
                        showTipDialog(3, "输入数量不能为0!");
                        tv_StartTime.setText("—————");
                        tv_EndTime.setText("—————");
                        tv_PayMonthlyAmount.setEnabled(false);
                        return;
                    } else {
                        // The single-car-park path does nothing until a per-unit row has been
                        // selected; the joint path requires priceBean to have been set by
                        // bindOneCardProduct or by the time picker.
                        if (tvParkpot.isSelected()){
                            if (selMonthPriceTwo != null){
                                if (num > 0){
                                    amount = Integer.valueOf(StringUtils.yuan2fen(String.valueOf(selMonthPriceTwo.getPrice()))) * num;
                                    initBeginTime(begindate_choosed);
                                }
                            }
                        }else {
                            amount=num*Integer.valueOf(StringUtils.yuan2fen(String.valueOf(priceBean.getPrice())));
                            initBeginTime(begindate_choosed);
                        }
                    }
                } else {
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
     * 抬头
     */
    public final void initHeaderView() {
        // Inflates the form header that scrolls with the product list, then looks up each row. The
        // rows share one layout, so title, content and arrow views are found by the same ids under
        // each row container.
        headerView = LayoutInflater.from(OneCardActivity.this).inflate(R.layout.layout_monthly_header, binding.rlParent, false);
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
        rl_ChooseParkPot = headerView.findViewById(R.id.rl_ChooseParkPot);
        rl_ChooseArea = headerView.findViewById(R.id.rl_ChooseArea);
        rl_ChooseMonthlyType = headerView.findViewById(R.id.rl_ChooseMonthlyType);
        rl_ChooseMonthlyTime = headerView.findViewById(R.id.rl_ChooseMonthlyTime);
        rl_InputMonthlyCount=headerView.findViewById(R.id.rl_InputMonthlyCount);
        rl_ChooseTimePeriod = headerView.findViewById(R.id.rl_ChooseTimePeriod);
        tv_LineHphm = rl_ChooseHphm.findViewById(R.id.tv_LineTitle);
        tv_LineParkPot = rl_ChooseParkPot.findViewById(R.id.tv_LineTitle);
        tv_LineArea = rl_ChooseArea.findViewById(R.id.tv_LineTitle);
        tv_LineMonthlyType = rl_ChooseMonthlyType.findViewById(R.id.tv_LineTitle);
        tv_LineMonthlyTime = rl_ChooseMonthlyTime.findViewById(R.id.tv_LineTitle);
        tv_LineMonthlyCount = rl_InputMonthlyCount.findViewById(R.id.tv_LineTitle);
        tv_chooseTimePeriod_title = rl_ChooseTimePeriod.findViewById(R.id.tv_LineTitle);
        tv_Hphm = rl_ChooseHphm.findViewById(R.id.tv_MonthlyContent);
        tv_ParkPot = rl_ChooseParkPot.findViewById(R.id.tv_MonthlyContent);
        tv_Area = rl_ChooseArea.findViewById(R.id.tv_MonthlyContent);
        tv_MonthlyType = rl_ChooseMonthlyType.findViewById(R.id.tv_MonthlyContent);
        tv_MonthlyTime = rl_ChooseMonthlyTime.findViewById(R.id.tv_MonthlyContent);
        tv_MonthlyCount=rl_InputMonthlyCount.findViewById(R.id.tv_MonthlyContent);
        tv_MonthlyCount.setText("");
        et_Month_amount=rl_InputMonthlyCount.findViewById(R.id.et_month_amount);
        tv_chooseTimePeriod_content = rl_ChooseTimePeriod.findViewById(R.id.tv_MonthlyContent);
        iv_MonthlyHphmArrow = rl_ChooseHphm.findViewById(R.id.iv_MonthlyArrow);
        iv_MonthlyParkPotArrow = rl_ChooseParkPot.findViewById(R.id.iv_MonthlyArrow);
        iv_MonthlyAreaArrow = rl_ChooseArea.findViewById(R.id.iv_MonthlyArrow);
        iv_MonthlyArrow = rl_ChooseMonthlyType.findViewById(R.id.iv_MonthlyArrow);
        iv_MonthlyArrow.setVisibility(View.INVISIBLE);
        iv_MonthlyCountArrow = rl_InputMonthlyCount.findViewById(R.id.iv_MonthlyArrow);
        iv_MonthlyCountArrow.setVisibility(View.INVISIBLE);
        iv_MonthlyTimeArrow = rl_ChooseMonthlyTime.findViewById(R.id.iv_MonthlyArrow);
        iv_TimePeriodArrow = rl_ChooseTimePeriod.findViewById(R.id.iv_MonthlyArrow);
        tvOneCard.setText("联合包月");
        // Flips the initially unselected tab to selected, making the single-car-park tab the
        // default when the screen opens.
        tvParkpot.setSelected(!tvParkpot.isSelected());
        llTitleBg.setBackgroundResource(R.drawable.ipass_card_top1);
        if (fromtype==1){
            llTitleBg.setVisibility(View.VISIBLE);
            llCardContent.setBackgroundResource(R.drawable.ipass_card_w);
        }else{
            llTitleBg.setVisibility(View.GONE);
            llCardContent.setBackgroundResource(R.drawable.ipass_card_w_two);
        }
        // Renewal with vip info pre-fills the plate and car park, hides their arrows, takes
        // parkpotid from extid (copied back into the info object for the payment screen), parses
        // the old end date and starts loading regions.
        if (fromtype==3){
            if (parkPotUpload!=null){
                tv_Hphm.setText(parkPotUpload.getPlate_no());
                hpzl=parkPotUpload.getPlate_type();
                tv_LineHphm.setText("选择车牌号");
                iv_MonthlyHphmArrow.setVisibility(View.INVISIBLE);
                tv_ParkPot.setText(parkPotUpload.getParkpot_name());
                iv_MonthlyParkPotArrow.setVisibility(View.INVISIBLE);
                parkpotid=parkPotUpload.getExtid();
                parkPotUpload.setParkpotid(parkpotid);
                if(!StringUtils.isEmpty(parkPotUpload.getVip_enddate())) {
                    endDate = DateUtils.stringToDate(parkPotUpload.getVip_enddate(), "yyyy-MM-dd");
                }
                getRegionList();
            }else{
                tv_Hphm.setText("请选择车牌号");
                tv_LineHphm.setText("选择车牌号");
                iv_MonthlyHphmArrow.setVisibility(View.VISIBLE);
                iv_MonthlyParkPotArrow.setVisibility(View.VISIBLE);
                iv_MonthlyAreaArrow.setVisibility(View.VISIBLE);
            }
        }else{
            tv_Hphm.setText("请选择车牌号");
            tv_LineHphm.setText("选择车牌号");
            iv_MonthlyHphmArrow.setVisibility(View.VISIBLE);
            iv_MonthlyParkPotArrow.setVisibility(View.VISIBLE);
            iv_MonthlyAreaArrow.setVisibility(View.VISIBLE);
        }
        // The watcher is not attached yet at this point; removing it first keeps the reset of the
        // count field from recomputing anything.
        et_Month_amount.removeTextChangedListener(textWatcher);
        et_Month_amount.setText("1");
        rl_Back = headerView.findViewById(R.id.rl_Back);

        initLine();
        // The first bound vehicle becomes the default plate; only its text and plate type are set
        // here, and hphm is read back from the text when it is needed.
        if (vehicleInfoList != null && vehicleInfoList.size() > 0) {
            tv_Hphm.setText(vehicleInfoList.get(0).getPlate_no());
            hpzl = vehicleInfoList.get(0).getPlate_type();
        }
    }

    /**
     * Resets every row title and content to its placeholder and hides the product, time, count,
     * area and hours rows; in renewal the car park name shown from the extra is kept.
     */
    public void initLine() {
        tv_LineParkPot.setText("选择停车场");
        tv_LineArea.setText("选择区域");
        tv_LineMonthlyType.setText("包月名称");
        tv_LineMonthlyTime.setText("包月类型");
        tv_LineMonthlyCount.setText("请输入数量");
        tv_chooseTimePeriod_title.setText("适用时段");
        if(fromtype!=3){
            tv_ParkPot.setText("请选择停车场");
        }
        tv_MonthlyType.setText("");
        tv_StartTime.setText("—————");
        tv_EndTime.setText("—————");
        tv_MonthlyTime.setText("—————");
        et_Month_amount.setText("");
        rl_InputMonthlyCount.setVisibility(View.GONE);
        rl_ChooseMonthlyType.setVisibility(View.GONE);
        rl_ChooseMonthlyTime.setVisibility(View.GONE);
        rl_ChooseArea.setVisibility(View.GONE);
        rl_ChooseTimePeriod.setVisibility(View.GONE);
        tv_chooseTimePeriod_content.setText("");
        iv_TimePeriodArrow.setVisibility(View.INVISIBLE);
    }

    public final void initPop() {
        // When a product is picked in the popup, the joint tab is clicked first. The product is
        // assigned after that, and handler message 5 binds it on a later looper turn. A
        // canvip_days_card of 0 is treated as 10 selectable future days.
        popupBottomOneCardWindow = new PopupBottomOneCardWindow(this,this);
        popupBottomOneCardWindow.setCheckClickListener(new PopupBottomOneCardWindow.CheckClickListener() {
            @Override
            public void onClick(OneCardProduct oneCardProduct) {
                tvOneCard.performClick();
                //将选择到的产品 放入等待购买产品中
                OneCardActivity.this.oneCardProduct = oneCardProduct;
                if(oneCardProduct.getCanvip_days_card()==0){
                    deferredday = 10;
                }else {
                    deferredday = oneCardProduct.getCanvip_days_card();
                }
                parkpotVipProduct=null;
                parkPotUpload=null;
                mHandler.sendEmptyMessage(5);
                binding.tvMonthlyTel.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Sets up the product list and the fading title. Load-more pages are fetched only in mode 1,
     * and the white title bar's alpha is y / titleHeight, e.g. 0.5 when y is half the header
     * height, capped at 1.
     */
    public void initRc() {
        binding.xrc.getRecyclerView().setPage(PAGE_NUM, PAGE_NUM + 1);
        binding.xrc.getRecyclerView().setFitsSystemWindows(false);
        binding.xrc.getRecyclerView().verticalLayoutManager(this);
        binding.xrc.getRecyclerView().setAdapter(animationAdapter);
        binding.xrc.getRecyclerView().setOnRefreshAndLoadMoreListener(new XRecyclerView.OnRefreshAndLoadMoreListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore(int p) {
                if(fromtype==1){
                    PAGE_NUM = p;
                    getOneCardProductList();
                }
            }
        });
        binding.xrc.getRecyclerView().addHeaderView(headerView);
        binding.xrc.getRecyclerView().setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override//滚动状态改变时调用
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
            @Override//滚动时调用
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // y is the running sum of dy, so it follows the scroll offset only while every
                // scroll event reaches this listener.
                y += dy;
                if (y > 0) {
                    binding.llWhiteTitle.setVisibility(View.VISIBLE);
                }else {
                    binding.llWhiteTitle.setVisibility(View.GONE);
                }
                if (y >= titleHeight) {
                    binding.llWhiteTitle.setAlpha(1f);
                } else {
                    float i = (1 - (titleHeight - y) / titleHeight);
                    binding.llWhiteTitle.setAlpha(i);
                }

            }
        });
    }


    @Override
    public void tbLeftOnClick() {

    }

    @Override
    public void tbRightOnClick() {

    }

    @Override
    public void initData(Bundle bundle) {
        // Creates the shared handler and reads the intent extras before the views are built;
        // deferredday starts at 3 until a server response changes it.
        mHandler = new MainHandler(this);
        phoneNumber = getUserMobile();
        regioncode = getString(INTENT_KEY_IN_REGIONCODE);
        vehicleInfoList = (ArrayList<VehicleInfo>) getSerializable(INTENT_KEY_IN_VEHICLEINFO);
        fromtype = getInt(INTENT_KEY_FROMTYPE);
        parkPotUpload = (ParkpotVehicleVipInfo) getSerializable(INTENT_KEY_PARKPOTVIPINFO);
        deferredday=3;
    }

    @Override
    public boolean setSwipeBackEnable() {
        return false;
    }

    @Override
    public void setListener() {
        // Registers the clickable header views; RxViewClick below dispatches on which view was
        // tapped.
        setRxViewClickListener(iv_MonthlyMustKnow, tvParkpot, tvOneCard, tv_PayMonthlyAmount, rl_ChooseHphm, rl_ChooseParkPot, rl_ChooseMonthlyType, rl_ChooseMonthlyTime, rl_ChooseArea, llBeginDate, rl_ChooseMonthlyType, rl_Back);
    }

    /**
     * Central click dispatcher for the header views.
     */
    @Override
    public void RxViewClick(View view) {
        super.RxViewClick(view);
        // Switching tabs resets the form through initDataByTab only when the other tab was active;
        // re-tapping the active tab keeps the selection but still clears the product list.
        if (view == tvParkpot) {
            if(!tvParkpot.isSelected()){
                initDataByTab(0);
            }
            oneCardProduct=null;
            tvParkpot.setSelected(true);
            tvParkpot.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tvOneCard.setSelected(false);
            tvOneCard.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            llTitleBg.setBackgroundResource(R.drawable.ipass_card_top1);
            chooseOneCardAdapter.setData(new ArrayList<OneCardProduct>());
        } else if (view == tvOneCard) {
            if(!tvOneCard.isSelected()){
                initDataByTab(1);
            }
            parkpotVipProduct=null;
            tvParkpot.setSelected(false);
            tvParkpot.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            tvOneCard.setSelected(true);
            tvOneCard.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            llTitleBg.setBackgroundResource(R.drawable.ipass_card_top2);
            chooseOneCardAdapter.setData(new ArrayList<OneCardProduct>());
        } else if (view == tv_PayMonthlyAmount) {
            gotoPayClick();
        } else if (view == rl_ChooseHphm) {

            // The stored flag, copied into Global, chooses between the picker activity ("1", which
            // can include unbound vehicles) and a simple picker of the bound plates. In renewal
            // mode the plate stays locked until the renewal prompt is accepted.
            String SysParkpotCanvipUnbindVehicle = MMKVUtils.getString("sys_parkpot_canvip_unbind_vehicle", "0");
            Global.sys_parkpot_canvip_unbind_vehicle=SysParkpotCanvipUnbindVehicle;
            if(fromtype!=3||isClickXb){
                if (SysParkpotCanvipUnbindVehicle.equals("1")) {
                    chooseHphmOther();
                } else {
                    chooseHphm();
                }
            }
        } else if (view == rl_ChooseParkPot) {
            if(fromtype!=3||isClickXb){
                chooseParkPot();
            }
        } else if (view == rl_ChooseMonthlyType) {
            chooseMonthlyType();
        } else if (view == rl_ChooseArea) {
            // In renewal mode the area can still be changed unless the pass being renewed is
            // region-based.
            if(fromtype!=3||isClickXb){
                chooseArea();
            }else{
                if(parkPotUpload!=null&&parkPotUpload.getIs_region().equals("1")){
                    return;
                }
                chooseArea();
            }
        } else if (view == llBeginDate) {
            // The start date can only be chosen while monthlyEnable is true; it is cleared after
            // the renewal prompt is accepted and whenever products fail to load.
            if (monthlyEnable) {
                chooseMonthlyStartDate();
            }
        } else if (view == rl_ChooseMonthlyTime) {
            chooseMonthlyTime();
        } else if (view == iv_MonthlyMustKnow) {
            //月租必读
            Jump2Web("",Constants.DEFAULT_JBBYPRIVACY_JBPIC);
        } else if (view == rl_Back) {
            finish();
        }
    }

    /**
     * Shows the bound plates and applies the picked one. In mode 1, with a car park already chosen
     * on the single-car-park tab, it reloads that car park's joint products from page 1. On the
     * joint tab it resets the form if the chosen product's plate_type_multi does not contain the
     * new plate type. Message 1 then updates the display.
     */
    public final void chooseHphm() {
        if (StringUtils.isEmpty(vehicleInfoList)) {
            return;
        }
        ArrayList<String> plate_codeList = new ArrayList<>();
        for (int n = 0; n < vehicleInfoList.size(); n++) {
            plate_codeList.add(vehicleInfoList.get(n).getPlate_no());
        }
        MethodUtils.showDialogBy(plate_codeList, this, new MethodUtils.PickerOneListener() {
            @Override
            public void CenterListener(String StrChoose, int position) {
                hpzl = vehicleInfoList.get(position).getPlate_type();
                hphm = vehicleInfoList.get(position).getPlate_no();
                if(tvParkpot.isSelected()&&!StringUtils.isEmpty(parkpotId)&&fromtype==1){
                    showWaitDialog("获取联合包月停车场包月产品");
                    PAGE_NUM=1;
                    getOneCardProductList();
                }
                if(tvOneCard.isSelected()&&oneCardProduct!=null&&!StringUtils.isEmpty(oneCardProduct.getPlate_type_multi())&&!oneCardProduct.getPlate_type_multi().contains(hpzl)){
                    initDataByTab(1);
                }
                mHandler.sendEmptyMessage(1);
            }
        });
    }
    /**
     * Same follow-up as chooseHphm, with the plate chosen in OneCardSelectCarActivity instead of
     * the inline picker.
     */
    public final void chooseHphmOther(){
        OneCardSelectCarActivity.start(this, vehicleInfoList, new OneCardSelectCarActivity.OnResultListener() {
            @Override
            public void onSucceed(String plate_no, String plate_type) {
                hpzl = plate_type;
                hphm = plate_no;
                if(tvParkpot.isSelected()&&!StringUtils.isEmpty(parkpotId)&&fromtype==1){
                    showWaitDialog("获取联合包月停车场包月产品");
                    PAGE_NUM=1;
                    getOneCardProductList();
                }
                if(tvOneCard.isSelected()&&oneCardProduct!=null&&!StringUtils.isEmpty(oneCardProduct.getPlate_type_multi())&&!oneCardProduct.getPlate_type_multi().contains(hpzl)){
                    initDataByTab(1);
                }
                mHandler.sendEmptyMessage(1);
            }

            @Override
            public void onError(String message) {
            }
        });
    }

    /**
     * Does nothing until getRegionList has filled regionItems; a pick stores the region ids and
     * name, and message 3 shows it and reloads products for that region.
     */
    public final void chooseArea() {
        if (StringUtils.isEmpty(regionItems)) {
            return;
        }
        ArrayList<String> regionNameList = new ArrayList<>();
        for (int n = 0; n < regionItems.size(); n++) {
            regionNameList.add(regionItems.get(n).getRegion_name());
        }
        MethodUtils.showDialogBy(regionNameList, this, new MethodUtils.PickerOneListener() {
            @Override
            public void CenterListener(String StrChoose, int position) {
                new StringBuilder().append("").append(StrChoose).append("=---第几个：").append(position);
                regionid = regionItems.get(position).getRegionid();
                regionid_sub = regionItems.get(position).getRegionid_sub();
                region_name = regionItems.get(position).getRegion_name();
                mHandler.sendEmptyMessage(3);
            }
        });
    }

    /**
     * A plate must be shown before a car park can be chosen. The single-car-park tab opens the car
     * park search, and message 0 applies the result and loads regions. The joint tab opens the
     * joint product search for the current plate, stores the covered car parks and the product,
     * and binds it via message 5.
     */
    public final void chooseParkPot() {
        hphm = tv_Hphm.getText().toString().trim();
        if (TextUtils.isEmpty(hphm)) {
            getUiDelegate().toastShort("请先选择车牌号！");
        } else {
            if (tvParkpot.isSelected()) {
                MonthlyParkPotSearchActivity.start(this, regioncode, new MonthlyParkPotSearchActivity.OnResultListener() {
                    @Override
                    public void onSucceed(ParkpotVehicleVipInfo parkpotVehicleVipInfo) {
                        OneCardActivity.this.oneCardProduct = null;
                        parkPotUpload = parkpotVehicleVipInfo;
                        parkpotName =parkpotVehicleVipInfo.getParkpot_name();
                        parkpotId=parkpotVehicleVipInfo.getParkpotid();
                        if(fromtype==1){
                            showWaitDialog("获取联合包月停车场包月产品");
                            PAGE_NUM=1;
                            getOneCardProductList();
                        }
                        mHandler.sendEmptyMessage(0);
                    }

                    @Override
                    public void onError(String message) {

                    }
                });

            } else {
                OneCardSearchActivity.start(this,hphm,hpzl, new OneCardSearchActivity.OnResultListener() {
                    @Override
                    public void onSucceed(OneCardProduct oneCardProduct,String parkpotids,String parkpotinames) {
                        OneCardActivity.this.parkpotids=parkpotids;
                        OneCardActivity.this.parkpotinames=parkpotinames;
                        if (oneCardProduct.getCanvip_days_card()==0) {
                            deferredday = 10;
                        } else {
                            deferredday = oneCardProduct.getCanvip_days_card();
                        }
                        OneCardActivity.this.oneCardProduct = oneCardProduct;
                        parkpotVipProduct = null;
                        parkPotUpload = null;
                        mHandler.sendEmptyMessage(5);
                        binding.tvMonthlyTel.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(String message) {

                    }
                });
            }
        }
    }

    /**
     * The product picker only opens when the region offers more than one product; with one product
     * it is already bound. The picked index travels as arg1 of message 2.
     */
    public final void chooseMonthlyType() {
        if (monthlytypelist == null || monthlytypelist.size() <= 1) {
            return;
        } else {
            OneCardParkMonthSearchActivity.start(this, monthlytypelist, new OneCardParkMonthSearchActivity.OnResultListener() {
                @Override
                public void onSucceed(ParkpotVipProduct parkpotVipProduct,int i) {
                    Message message = Message.obtain();
                    message.what = 2;
                    message.arg1=i;
                    mHandler.sendMessage(message);
                }

                @Override
                public void onError(String message) {

                }
            });
        }

    }

    /**
     * Opens the start-date picker positioned on the date currently shown as start; the shown text
     * is the trimmed "yyyy-MM-dd", so it can match a beginDate entry. An unmatched date, or any
     * exception while opening, falls back to index 0. The pick is applied through message 4.
     */
    public final void chooseMonthlyStartDate() {
        try {
            int defaultDateIndex = beginDate.indexOf(tv_StartTime.getText().toString());
            MethodUtils.showDialogByTitle(beginDate, OneCardActivity.this, new MethodUtils.PickerOneListener() {
                @Override
                public void CenterListener(String StrChoose, int position) {
                    begindate_choosed = beginDate.get(position);
                    Message message = Message.obtain();
                    message.what = 4;
                    message.arg1 = num;
                    mHandler.sendMessage(message);
                }
            }, "请选择开始时间", defaultDateIndex != -1 ? defaultDateIndex : 0);
        } catch (Exception e) {
            MethodUtils.showDialogByTitle(beginDate, OneCardActivity.this, new MethodUtils.PickerOneListener() {
                @Override
                public void CenterListener(String StrChoose, int position) {
                    begindate_choosed = beginDate.get(position);
                    Message message = Message.obtain();
                    message.what = 4;
                    message.arg1 = num;
                    mHandler.sendMessage(message);
                }
            }, "请选择开始时间", 0);
        }
    }

    /**
     * Lists the durations or units of the product in use and applies the pick. Positions are used
     * directly as indexes into the same list that built the labels. The joint tab requires a
     * chosen joint product.
     */
    public final void chooseMonthlyTime() {//包月时长可能有变动
        ArrayList<String> monthlyTimeList = new ArrayList<>();
        if(tvOneCard.isSelected()){
            if(oneCardProduct==null){//没选择停车场 联合包月不可选择
                return;
            }
            if(feeType!=null&&feeType.equals("1")){
                if (priceList != null && priceList.size() > 0) {
                    for(PriceBean priceBean:priceList){
                        monthlyTimeList.add(priceBean.getMonth() + "个月");
                    }
                }
            }else{
                for(PriceBean priceBean:priceList){
                    if (priceBean.getUnit() == 1) {
                        monthlyTimeList.add("日");
                    } else if (priceBean.getUnit() == 2) {
                        monthlyTimeList.add("月");
                    } else if (priceBean.getUnit() == 3) {
                        monthlyTimeList.add("年");
                    }
                }
            }

        }else {
            if(feeType!=null&&feeType.equals("1")){
                if (!StringUtils.isEmpty(monthPriceOnes)) {
                    for (MonthPriceOne monthPriceOne : monthPriceOnes) {
                        monthlyTimeList.add(monthPriceOne.getMonth() + "个月");
                    }
                }
            }else{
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
        MethodUtils.showDialogBy(monthlyTimeList, OneCardActivity.this, new MethodUtils.PickerOneListener() {
            @Override
            public void CenterListener(String StrChoose, int position) {
                if(tvOneCard.isSelected()){
                    // Duration pricing replaces num and amount with the picked row. Per-unit
                    // pricing keeps the typed count and only changes the unit and the unit price,
                    // so amount is recomputed only when a count is present.
                    if(feeType!=null&&feeType.equals("1")){
                        unit=2;
                        num=Integer.parseInt(priceList.get(position).getMonth());
                        tv_MonthlyTime.setText(num + "个月");
                        amount=Integer.valueOf(StringUtils.yuan2fen(String.valueOf(priceList.get(position).getPrice())));
                        initBeginTime(begindate_choosed);
                    }else{
                        if (priceList != null && priceList.size() > 0) {
                            priceBean=priceList.get(position);
                            unit = priceBean.getUnit();
                            if (unit == 1) {
                                tv_MonthlyTime.setText("日");
                            } else if (unit == 2) {
                                tv_MonthlyTime.setText("月");
                            } else if (unit == 3) {
                                tv_MonthlyTime.setText("年");
                            }
                            if (num > 0) {
                                amount=num*Integer.valueOf(StringUtils.yuan2fen(String.valueOf(priceBean.getPrice())));
                                initBeginTime(begindate_choosed);
                            }
                        }
                    }
                }else {
                    if(feeType!=null&&feeType.equals("1")){
                        if (!StringUtils.isEmpty(monthPriceOnes)) {
                            num=monthPriceOnes.get(position).getMonth();
                            amount=Integer.valueOf(StringUtils.yuan2fen(String.valueOf(monthPriceOnes.get(position).getPrice())));
                            tv_MonthlyTime.setText(num + "个月");
                            initBeginTime(begindate_choosed);
                        }
                    }else{
                        if (!StringUtils.isEmpty(monthPriceTwos)) {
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

            }
        });

    }

    /**
     * Clears all selection and pricing state when changing tabs: type 0 restores the
     * single-car-park labels, type 1 the joint product labels. It also hides the product rows,
     * blanks the dates and disables pay until something is chosen again.
     */
    public void initDataByTab(int type){
        //重置数据
        monthlyEnable=false;
        feeType = "1";
        parkpotVipProduct=null;
        parkPotUpload=null;
        oneCardProduct=null;
        isCanVipToday = "0";
        amount = 0;
        num = 0;
        unit = 2;
        tv_LineParkPot.setText(type==0?"选择停车场":"选择联合包月产品");
        tv_ParkPot.setText(type==0?"请选择停车场":"请选择联合包月");
        parkpotid="";
        rl_ChooseMonthlyType.setVisibility(View.GONE);
        rl_ChooseMonthlyTime.setVisibility(View.GONE);
        tv_StartTime.setText("—————");
        tv_EndTime.setText("—————");
        if(type==0){
            tv_LineMonthlyType.setText("包月名称");
            tv_MonthlyType.setText("");
        }else {
            iv_MonthlyTimeArrow.setVisibility(View.INVISIBLE);
            tv_LineMonthlyTime.setText("包月时长");
            tv_MonthlyTime.setText("");
        }
        b_e_time = "";
        begindate_choosed="";
        // Emptying the count field, while the watcher is attached, also fires afterTextChanged,
        // which resets num and amount and blanks the dates again.
        et_Month_amount.setText("");
        rl_InputMonthlyCount.setVisibility(View.GONE);
        tv_PayMonthlyAmount.setEnabled(false);
        rl_ChooseTimePeriod.setVisibility(View.GONE);
    }

    /**
     * Validates before confirmation: a plate must be shown, and when the count row is visible its
     * text overrides num, so a blank or 0 count stops here with a tip.
     */
    public final void gotoPayClick() {
        hphm = tv_Hphm.getText().toString().trim();
        if (TextUtils.isEmpty(hphm)) {
            getUiDelegate().toastShort("请先选择车牌号");
            return;
        }
        if(rl_InputMonthlyCount.getVisibility()==View.VISIBLE){
            if(!StringUtils.isEmpty(et_Month_amount.getText().toString().trim())){
                num=Integer.valueOf(et_Month_amount.getText().toString().trim());
            }
            if(num<=0){
                showTipDialog(3,"请输入数量");
                return;
            }
        }
        showMonthlyTipDialog();
    }

    /**
     * Applies selections on the main looper through a weak reference, skipping messages if the
     * activity is gone. 0 applies a chosen car park, 1 a chosen plate, 2 a product index in arg1,
     * 3 a chosen region, 4 a chosen start date, 5 a chosen joint product.
     */
    public static class MainHandler extends UIHandler<OneCardActivity> {

        public MainHandler(OneCardActivity activity) {
            super(activity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            OneCardActivity activity = weakReference.get();
            if (activity != null) {
                int what = msg.what;
                switch (what) {
                    case 0:
                        activity.tv_ParkPot.setText(activity.parkpotName);
                        activity.parkpotid = activity.parkpotId;
                        // Choosing a car park leaves renewal mode entered through the prompt:
                        // fromtype goes back to the intent value and endDate is dropped before
                        // regions reload.
                        activity.fromtype=activity.getInt(INTENT_KEY_FROMTYPE);
                        activity.endDate=null;
                        activity.getRegionList();
                        break;
                    case 1:
                        activity.tv_Hphm.setText(activity.hphm);
                        activity.fromtype=activity.getInt(INTENT_KEY_FROMTYPE);
                        activity.endDate=null;
                        // A plate change reloads regions and products only on the single-car-park
                        // tab with something already selected. is_byHphm keeps the details visible
                        // while the reload rebinds them.
                        if(activity.oneCardProduct!=null||activity.parkPotUpload!=null) {
                            if(activity.tvParkpot.isSelected()){
                                activity.is_byHphm=true;
                                activity.getRegionList();
                            }
                        }
                        break;
                    case 2:
                        // An empty list makes this message a no-op; otherwise the indexed product
                        // is shown along with its type and hours rows.
                        if (activity.monthlytypelist == null || activity.monthlytypelist.size() <= 0) {
                            return;
                        }
                        activity.parkpotVipProduct = activity.monthlytypelist.get(msg.arg1);
                        activity.rl_ChooseMonthlyType.setVisibility(View.VISIBLE);
                        activity.rl_ChooseTimePeriod.setVisibility(View.VISIBLE);
                        activity.setVipProductView(activity.parkpotVipProduct);
                        break;
                    case 3:
                        activity.tv_Area.setText(activity.region_name);
                        activity.getParkpotVipProductList();
                        break;
                    case 4:
                        activity.initBeginTime(activity.begindate_choosed);
                        break;
                    case 5:
                        activity.bindOneCardProduct();
                        break;
                    default:
                        break;
                }
            }
        }
    }


    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter event) {
        if (event != null) {
            onEventComming(event);
        }
        super.onEventMainThread(event);
    }

    public void onEventComming(EventCenter eventCenter) {
        switch (eventCenter.getEventCode()) {
            // This event code makes the screen reload the bound vehicle list.
            case 266:
                getVehicleList();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Asks the server whether the single-car-park purchase may proceed. Start and end come from
     * b_e_time with newlines removed and are converted from "yyyy-MM-dd HH:mm:ss" to "yyyy-MM-dd".
     * The request carries the product fields, amount, unit, num and the renewal flag.
     */
    public final void checkVip() {
        String[] split = b_e_time.split("至");
        String startTime = (split[0].contains("\n")) ? split[0].replaceAll("\n", "") : split[0];
        String endTime = (split[1].contains("\n")) ? split[1].replaceAll("\n", "") : split[1];
        startTime = DateUtils.convertFormat(startTime, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd");
        endTime = DateUtils.convertFormat(endTime, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd");
        Map<String, String> mapInput = new HashMap<>();
        mapInput.put("mobilenum", phoneNumber);
        mapInput.put("parkpotid", parkpotid);
        mapInput.put("plate_no", hphm);
        mapInput.put("plate_type", hpzl);
        mapInput.put("valid_startdate_str", startTime);
        mapInput.put("valid_enddate_str", endTime);
        mapInput.put("rule_name", tv_MonthlyType.getText().toString());
        mapInput.put("ruleid", parkpotVipProduct.getRuleId());
        mapInput.put("is_region", parkpotVipProduct.getIsRegion());
        if(!StringUtils.isEmpty(parkpotVipProduct.getRegionId())){
            mapInput.put("region_id", parkpotVipProduct.getRegionId());
        }
        mapInput.put("is_dayparking", parkpotVipProduct.getIsDayparking());
        mapInput.put("vip_fee", "" + amount);
        mapInput.put("unit", "" + unit);
        mapInput.put("num", "" + num);
        mapInput.put("content", parkpotVipProduct.getContent());
        mapInput.put("is_renew", is_renew);
        if(!TextUtils.isEmpty(parkpotVipProduct.getOpenTimeJson())){
            mapInput.put("open_time_json",parkpotVipProduct.getOpenTimeJson());
        }
        requestViewModel.toCheckParkpotVip(mapInput).observe(this, response -> {
            if (response.getStatusCode().equals("0")) {
                ToCheckParkpotVipResponse data = (ToCheckParkpotVipResponse) response.getData();
                if (data != null) {
                    // Status "0" blocks direct payment. If the server returns a last pass time,
                    // the user is offered a renewal, mentioning the old end date when isValid is
                    // "1"; otherwise the server's reason is shown. Any other status proceeds to
                    // payment with the response.
                    if (data.getStatus().equals("0")) {//显示弹窗 不能支付
                        lastVipTime = data.getLastVipTime();
                        isValid = data.getIsValid();
                        if(!StringUtils.isEmpty(lastVipTime)) {
                            String monthlyTipStr = "您的爱车包月己到期，是否进行续期?";
                            if (StringUtils.isEmpty(isValid)) {
                                isValid = "0";
                            } else {
                                if (isValid.equals("1")) {
                                    monthlyTipStr = "您的爱车包月到期时间为" + DateUtils.convertFormat(data.getLastVipTime(), "yyyy-MM-dd", "yyyy年MM月dd日") + ",是否进行续期?";
                                }
                            }
                            showMonthlyTipDialog(monthlyTipStr);
                        }else {
                            new TipsDialog.Builder(OneCardActivity.this)
                                    .setIcon(R.drawable.tips_error_ic)
                                    .setMessage(data.getReason())// 弹窗内容
                                    .show();
                        }
                    } else {
                        gotoPayMonthly(data);
                    }
                }
            } else if (response.getStatusCode().equals("-1")) {
                // Error code 110075 offers to go to the unpaid parking records for this plate;
                // other errors go to the shared error handling.
                if (((BaseResponse)response.getData()).getErrorcode()==110075){
                    new TitlePermissionDialog.Builder(OneCardActivity.this)
                            .setCancel("取消")
                            .setConfirm("前往补缴")
                            .setMessageType(getString(R.string.string_bymsgtip))
                            .setListener(new TitlePermissionDialog.Builder.OnListener() {
                                @Override
                                public void onConfirm(BaseDialog dialog) {
                                    NobindParkingRecordActivity.start(OneCardActivity.this,hphm,hpzl,"");
                                }

                            }).show();
                }else {
                    CheckError(response);
                }
            }else if (response.getStatusCode().equals("-99")) {

            }
        });
    }

    /**
     * Renewal prompt: accepting switches to renewal mode with endDate from lastVipTime. It
     * rebuilds the start dates from the day after that end, recomputes the range, and locks the
     * start-date picker by clearing monthlyEnable.
     */
    public final void showMonthlyTipDialog(String monthlyTipStr) {
        //使用PermissionDialog类似的对话框
        new TitlePermissionDialog.Builder(this)
                .setTitleIcon(R.drawable.public_tips)
                .setMessageTypeByCenter(monthlyTipStr)
                .setConfirm("是")
                .setCancel("否")
                .setListener(new TitlePermissionDialog.Builder.OnListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        fromtype=3;
                        isClickXb=true;
                        if(!StringUtils.isEmpty(lastVipTime)){
                            endDate= DateUtils.stringToDate(lastVipTime,"yyyy-MM-dd");
                        }

                        initBeginTimeArr();
                        initBeginTime(begindate_choosed);///重新获取日期；
                        monthlyEnable = false;
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {
                    }
                })
                .show();

    }

    /**
     * Server check for a joint product; it uses the same date conversion as checkVip and sends the
     * comma-joined car park ids and names. Success goes straight to payment, and failures go to
     * the shared error handling.
     */
    public void toCardCheckParkpotVip() {
        String[] split = b_e_time.split("至");
        String startTime = (split[0].contains("\n")) ? split[0].replaceAll("\n", "") : split[0];
        String endTime = (split[1].contains("\n")) ? split[1].replaceAll("\n", "") : split[1];
        startTime = DateUtils.convertFormat(startTime, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd");
        endTime = DateUtils.convertFormat(endTime, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd");
        Map<String, String> mapInput = new HashMap<>();
        mapInput.put("mobilenum", getUserMobile());
        mapInput.put("parkpotid", parkpotids); // 选择的停车场
        mapInput.put("ext_name", parkpotinames); // 停车场名称
        mapInput.put("plate_no", hphm);
        mapInput.put("plate_type", hpzl);
        mapInput.put("valid_startdate_str",startTime );
        mapInput.put("valid_enddate_str", endTime);
        mapInput.put("vip_fee", "" + amount);
        mapInput.put("ruleid", "" + oneCardProduct.getRuleid());
        mapInput.put("from", "1");
        mapInput.put("is_renew", is_renew);
        requestViewModel.toCardCheckParkpotVip(mapInput).observe(this, response -> {
            if (response.getStatusCode().equals("0")) {
                //下一步弹窗
                gotoPayMonthlyOneCard();
            } else if (response.getStatusCode().equals("-1")) {
                CheckError(response);
            }
        });
    }

    /**
     * Refreshes the bound vehicles from the server and mirrors them into the local table, which is
     * cleared first so old rows do not remain.
     */
    public final void getVehicleList() {//获取车牌列表，同步缓存
        Map<String, Object> mapInput = new HashMap<>();
        mapInput.put("mobilenum", phoneNumber);
        mapInput.put("clientid", Global.clientId);
        requestViewModel.getVehicleList(mapInput).observe(this, response -> {
            if (response.getStatusCode().equals("0")) {
                VehicleListResponse data = (VehicleListResponse) response.getData();
                if (data != null) {
                    int totalCount = XdParkDbHelper.Vechicle.getVehicleInfoCount(this);
                    if (totalCount > 0) {
                        XdParkDbHelper.clearVechicleData(this); // 清空车辆表
                    }
                    // A total of 0 clears the list and the table and then calls the fallback,
                    // which finds the table empty and so shows the failure dialog.
                    if (data.getTotal() > 0) {
                        vehicleInfoList.clear();
                        vehicleInfoList.addAll(data.getList());
                        //保存车辆表
                        XdParkDbHelper.Vechicle.addVehicleInfoList(this, data.getList());
                    } else {
                        if (vehicleInfoList != null) {
                            vehicleInfoList.clear();
                        }
                        XdParkDbHelper.clearVechicleData(this);
                        getVehicleListFailed();
                    }
                }
            } else if (response.getStatusCode().equals("-1")) {
                CheckError(response);
                getVehicleListFailed();
            } else if (response.getStatusCode().equals("-99")) {
                getVehicleListFailed();
            }
        });
    }

    /**
     * Falls back to the locally stored vehicles; if none are stored, a dialog reports the failure
     * and closes the screen when dismissed, unless the activity is already finishing.
     */
    public void getVehicleListFailed() {
        vehicleInfoList = XdParkDbHelper.Vechicle.getVehicleInfoList(this);
        if (!StringUtils.isEmpty(vehicleInfoList)) {
            return;
        }
        AlertDialog.Builder builder = DialogHelp.getMessageOkDialog(this, "提示", "获取绑定车辆失败", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        if (!isFinishing()) {
            builder.show();
        }
    }

    /**
     * Loads the car parks covered by a joint product and joins their names and ids with commas in
     * the same order, so the i-th name matches the i-th id. The ids and names are stored and the
     * popup is shown only when the popup is not already open and the activity is still alive.
     */
    public final void getCardParkpotList(OneCardProduct oneCardProduct) {
        Map<String, String> mapInput = new HashMap<>();
        mapInput.put("mobilenum", getUserMobile());
        mapInput.put("ruleid", ""+ oneCardProduct.getRuleid());
        mapInput.put("from", "1");
        requestViewModel.getCardParkpotList(mapInput).observe(this, response -> {
            hideWaitDialog();
            if (response.getStatusCode().equals("0")) {
                GetCardParkpotListResponse data = (GetCardParkpotListResponse) response.getData();
                if (data != null && !StringUtils.isEmpty(data.getList())) {
                    StringBuffer sb=new StringBuffer();
                    StringBuffer sp=new StringBuffer();
                    for(int i=0;i<data.getList().size();i++){
                        sb.append(data.getList().get(i).getParkpot_name());
                        sp.append(data.getList().get(i).getParkpotid());
                        if(i!=data.getList().size()-1){
                            sb.append(",");
                            sp.append(",");
                        }
                    }
                    if (popupBottomOneCardWindow != null && !popupBottomOneCardWindow.isShowing()
                            && !this.isDestroyed() && !this.isFinishing()){
                        parkpotinames=sb.toString();
                        parkpotids=sp.toString();
                        popupBottomOneCardWindow.onShow(binding.rlParent, oneCardProduct,parkpotinames,true);
                    }
                }else {
                    showTipDialog(3,"请求联合包月可用停车场失败!");
                }
            } else if (response.getStatusCode().equals("-1")) {
                CheckError(response);
            } else if (response.getStatusCode().equals("-99")) {

            }
        });
    }

    /**
     * Loads one page of joint products for the chosen car park and plate. Page 1 replaces the
     * adapter data and later pages append; the server's page count limits further load-more, and
     * the empty view shows when nothing is listed.
     */
    public final void getOneCardProductList() {
        Map<String, String> mapInput = new HashMap<>();
        mapInput.put("mobilenum", getUserMobile());
        mapInput.put("parkpotid", parkpotId);
        mapInput.put("pageNum", "" + PAGE_NUM);
        mapInput.put("pageSize", "" + PAGE_SIZE);
        mapInput.put("plate_no", hphm);
        mapInput.put("plate_type", hpzl);
        mapInput.put("from", "1");
        requestViewModel.getCardParkpotVipProductListByPage(mapInput).observe(this, response -> {
            if (response.getStatusCode().equals("0")) {
                GetCardParkpotVipProductResponse data = (GetCardParkpotVipProductResponse) response.getData();
                if (data != null) {
                    if (PAGE_NUM > 1) {
                        chooseOneCardAdapter.addData(data.getList());
                    } else {
                        chooseOneCardAdapter.setData(data.getList());
                    }
                    chooseOneCardAdapter.setOneCardCanVipDay(data.getCanvip_days_card());
                    binding.xrc.getRecyclerView().setPage(PAGE_NUM, data.getPages());
                    if (chooseOneCardAdapter.getItemCount() < 1) {
                        binding.xrc.showEmpty();
                    }
                }
            } else if (response.getStatusCode().equals("-1")) {
                CheckError(response);
            } else if (response.getStatusCode().equals("-99")) {

            }
        });

    }

    /**
     * Loads the car park's booking rules and regions. A non-empty is_region sets deferredday,
     * today-booking and ahead days, then rebuilds the start dates. "1" shows the area row and
     * picks a default region; any other value loads products without a region. Failures disable
     * booking and clear the details.
     */
    public final void getRegionList() {
        Map<String, Object> mapInput = new HashMap<>();
        mapInput.put("mobilenum", phoneNumber);
        mapInput.put("parkpotid", parkpotid);
        requestViewModel.getRegionList(mapInput).observe(this, response -> {
            if (response.getStatusCode().equals("0")) {
                GetRegionListResponse data = (GetRegionListResponse) response.getData();
                if (data != null) {
                    if (!StringUtils.isEmpty(data.getIs_region())) {
                        deferredday = data.getCan_vip_days();
                        isCanVipToday = data.getIs_canvip_today();
                        can_vip_ahead_days = data.getCan_vip_ahead_days();
                        initBeginTimeArr();
                        if (data.getIs_region().equals("1")) {
                            rl_ChooseArea.setVisibility(View.VISIBLE);
                            regionItems.clear();
                            if (!StringUtils.isEmpty(data.getList())) {
                                // defaultArea is only reached with a non-empty region list, which
                                // it relies on for its index 0 lookup.
                                regionItems.addAll(data.getList());
                                defaultArea();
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
            } else if (response.getStatusCode().equals("-1")) {
                CheckError(response);
                monthlyEnable = false;
                hideMonthlyDetail();
            } else if (response.getStatusCode().equals("-99")) {
                monthlyEnable = false;
                hideMonthlyDetail();
            } else {
                monthlyEnable = false;
                hideMonthlyDetail();
            }

        });
    }

    /**
     * In renewal of a region-based pass, the region is taken from the pass and locked, with its
     * sub id and name looked up by id, and message 3 loads its products. Otherwise the first region
     * is used, the arrow stays active and message 3 loads its products.
     */
    public final void defaultArea() {
        if(fromtype==3&&parkPotUpload!=null&&parkPotUpload.getIs_region().equals("1")){
            regionid = parkPotUpload.getRegionid();
            for(int i = 0; i< regionItems.size(); i++){
                if(regionItems.get(i).getRegionid().equals(regionid)){
                    regionid_sub = regionItems.get(i).getRegionid_sub();
                    region_name = regionItems.get(i).getRegion_name();
                    break;
                }
            }
            iv_MonthlyAreaArrow.setVisibility(View.INVISIBLE);
            mHandler.sendEmptyMessage(3);
        }else {
            regionid = regionItems.get(0).getRegionid();
            regionid_sub = regionItems.get(0).getRegionid_sub();
            region_name = regionItems.get(0).getRegion_name();
            iv_MonthlyAreaArrow.setVisibility(View.VISIBLE);
            mHandler.sendEmptyMessage(3);
        }
    }

    /**
     * Loads the single-car-park products for the current car park, with region and plate added
     * only when non-empty, and clears any previous renewal prompt state first. Type "0" shows the
     * server's reason and disables booking. Otherwise the first product is bound via message 2,
     * and with more than one product the picker row is also shown so the user can change it.
     */
    public final void getParkpotVipProductList() {
        isValid = "";
        lastVipTime = "";
        isClickXb=false;
        Map<String, Object> mapInput = new HashMap<>();
        mapInput.put("mobilenum", phoneNumber);
        mapInput.put("parkpotid", parkpotid);
        if(!StringUtils.isEmpty(regionid)){
            mapInput.put("regionid",regionid);
        }
        if(!StringUtils.isEmpty(regionid_sub)){
            mapInput.put("regionid_sub",regionid_sub);
        }
        if(!StringUtils.isEmpty(hphm)){
            mapInput.put("plate_no",hphm);
        }
        if(!StringUtils.isEmpty(hpzl)){
            mapInput.put("plate_type",hpzl);
        }

        requestViewModel.getParkpotVipProductList(mapInput).observe(this, response -> {
            boolean byHphm = is_byHphm;
            is_byHphm = false;
            if (response.getStatusCode().equals("0")) {
                GetParkpotVipProductListResponse data = (GetParkpotVipProductListResponse) response.getData();
                if (data != null) {
                    if (!StringUtils.isEmpty(data.getType())) {
                        if(data.getType().equals("0")){
                            hideMonthlyDetail();
                            new TipsDialog.Builder(OneCardActivity.this)
                                    .setIcon(R.drawable.tips_error_ic)
                                    .setMessage(data.getReason())// 弹窗内容
                                    .show();
                            monthlyEnable = false;
                        }else {
                            monthlyEnable = true;
                            if(!byHphm){
                                hideMonthlyDetail();
                            }
                            if (!StringUtils.isEmpty(data.getList())) {
                                monthlytypelist.clear();
                                monthlytypelist.addAll(data.getList());
                                if(data.getList().size()>1){//该区域存在不同的月租停车场包月产品
                                    parkpotVipProduct=null;
                                    tv_MonthlyType.setText("请选择包月名称");
                                    tv_LineMonthlyType.setText("选择包月产品");
                                    rl_ChooseMonthlyType.setVisibility(View.VISIBLE);
                                    iv_MonthlyArrow.setVisibility(View.VISIBLE);
                                    Message message = Message.obtain();
                                    message.what = 2;
                                    message.arg1 = 0;
                                    mHandler.sendMessage(message);
                                }else if(data.getList().size()==1){
                                    iv_MonthlyArrow.setVisibility(View.INVISIBLE);
                                    tv_LineMonthlyType.setText("包月名称");
                                    Message message = Message.obtain();
                                    message.what = 2;
                                    message.arg1 = 0;
                                    mHandler.sendMessage(message);
                                }else{
                                    iv_MonthlyArrow.setVisibility(View.INVISIBLE);
                                    monthlyEnable = false;
                                    hideMonthlyDetail();//不可包月
                                }
                            }
                        }
                    }else {
                        monthlyEnable = false;
                        hideMonthlyDetail();//不可包月
                    }
                }else {
                    monthlyEnable = false;
                    hideMonthlyDetail();//不可包月
                }
            } else if (response.getStatusCode().equals("-1")) {
                monthlyEnable = false;
                hideMonthlyDetail();//不可包月
                CheckError(response);
            } else if (response.getStatusCode().equals("-99")) {
                monthlyEnable = false;
                hideMonthlyDetail();//不可包月
            } else {
                monthlyEnable = false;
                hideMonthlyDetail();//不可包月
            }
        });
    }

    /**
     * Clears every product, price and date display and empties both price lists; with the watcher
     * attached, emptying the count field also zeroes num and amount.
     */
    public void hideMonthlyDetail() {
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
        rl_ChooseTimePeriod.setVisibility(View.GONE);
        monthPriceOnes.clear();
        monthPriceTwos.clear();
    }

    @Override
    public boolean useEventBus() {
        return true;
    }
}
