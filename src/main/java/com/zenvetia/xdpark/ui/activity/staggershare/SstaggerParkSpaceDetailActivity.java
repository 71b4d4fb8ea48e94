/*
 * Shows one shared parking lot's details and lets the user sign a day or month package for one of
 * their plates. The static start method packs a ShareParkPort and a ParkPotInfo into the intent,
 * and initData reads them back together with the locally stored vehicles. initView then binds the
 * header, tags and open-time grid, picks a default plate and wires the stepper. The user chooses a
 * type (cftype), a start date from the calendar page and a count on the stepper, and each choice
 * recomputes endDate and the displayed total from the shared fields. The pay button runs
 * checkValue, which builds sstaggerParkOrder, and then either signs a free order directly through
 * toPrepayForSshare or opens SstaggerParkPayActivity.
 */
package com.zenvetia.xdpark.ui.activity.staggershare;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;

import cn.droidlover.xrecyclerview.RecyclerItemCallback;

import com.baidu.mapapi.model.LatLng;
import com.gyf.immersionbar.ImmersionBar;
import com.zenvetia.lib_common.base.BaseActivity;
import com.zenvetia.lib_common.base.BaseDialog;
import com.zenvetia.lib_common.base.BaseDto;
import com.zenvetia.lib_common.base.BaseViewModel;
import com.zenvetia.lib_common.base.adapter.SimpleRecBindingViewHolder;
import com.zenvetia.lib_common.event.BusFactory;
import com.zenvetia.lib_common.event.EventCenter;
import com.zenvetia.lib_common.utils.DateUtils;
import com.zenvetia.lib_common.utils.StringUtils;
import com.zenvetia.lib_common.widget.flowlayout.FlowLayout;
import com.zenvetia.lib_common.widget.flowlayout.TagAdapter;
import com.zenvetia.lib_common.widget.flowlayout.TagFlowLayout;
import com.zenvetia.lib_common.widget.snappingstepper.listener.SnappingStepperValueChangeListener;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.app.AppActivity;
import com.zenvetia.xdpark.common.Constants;
import com.zenvetia.xdpark.common.Global;
import com.zenvetia.xdpark.database.XdParkDbHelper;
import com.zenvetia.xdpark.database.model.ParkPotInfo;
import com.zenvetia.xdpark.database.model.VehicleInfo;
import com.zenvetia.xdpark.databinding.ActivitySstaggerparkspaceDetailLayoutBinding;
import com.zenvetia.xdpark.databinding.ItemGridTfsdBinding;
import com.zenvetia.xdpark.model.ShareParkPort;
import com.zenvetia.xdpark.model.SstaggerParkOrder;
import com.zenvetia.xdpark.model.TfsdItem;
import com.zenvetia.xdpark.model.VipTypeItem;
import com.zenvetia.xdpark.model.calender.CalenderChild;
import com.zenvetia.xdpark.net.bean.PayResponse;
import com.zenvetia.xdpark.net.bean.VehicleListResponse;
import com.zenvetia.xdpark.ui.adapter.map.GridTfSdItemAdapter;
import com.zenvetia.xdpark.ui.dialog.ReminderTipDialog;
import com.zenvetia.xdpark.ui.dialog.TitlePermissionDialog;
import com.zenvetia.xdpark.utils.StaticUtils;
import com.zenvetia.xdpark.viewmodel.RequestViewModel;
import com.zenvetia.xdpark.widget.KeyboardStateObserver;
import com.zenvetia.xdpark.widget.MethodUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.Nullable;

/**
 * Holds all selection state as mutable fields shared between the listeners. cftype, daynum or
 * monthnum, startDate and endDate together decide both the displayed price and the order that
 * checkValue builds.
 */
public class SstaggerParkSpaceDetailActivity extends AppActivity {
    /**
     * Extra key for the ShareParkPort.
     */
    public static final String INTENT_KEY_PARKPOT = "parkpot";
    public static final String INTENT_KEY_PARKPOTINFO = "parkpotinfo";
    public static final int SELECT_STARTDATE_REQUEST = 1;
    public ActivitySstaggerparkspaceDetailLayoutBinding binding;
    /**
     * Day count chosen on the stepper while cftype is 0; setCfTypeView resets it to 1 and
     * checkValue copies it into the order's day field.
     */
    public int daynum;
    /**
     * Per-day price parsed from the "day" entry of viptype_json and passed through
     * StringUtils.fen2yuan for display; 0 or less shows the free label instead of an amount.
     */
    public int dayprice;
    public int distance;
    public String endDate;
    public GridTfSdItemAdapter gridTfSdItemAdapter;
    public boolean isXyAgree;
    /**
     * Set by bindParkpotView when the lot offers that unit; initCfTypeView shows only the offered
     * type buttons, and initView auto-selects a type only when exactly one is offered.
     */
    public boolean isday;
    public boolean ismonth;
    public int monthnum;
    public int monthprice;
    public String phoneNumber;
    public ShareParkPort shareParkPort;
    public SstaggerParkOrder sstaggerParkOrder;
    public String startDate;
    public ArrayList<VehicleInfo> vehicleInfoList;
    /**
     * Plate number and plate type of the chosen vehicle, both taken from the same VehicleInfo
     * entry; an empty hphm makes checkValue fail first.
     */
    public String hphm = "";
    public String hpzl = "";
    /**
     * Calendar days returned by the calendar page; checkValue scans them for full or closed days
     * on or before endDate.
     */
    public List<CalenderChild> calenderChildList = new ArrayList<>();
    public ArrayList<TfsdItem> tfsdItems = new ArrayList<>();
    /**
     * Package type: -1 means nothing chosen yet, 0 means day and 1 means month; the stepper
     * listener ignores values while it is -1 and checkValue rejects it.
     */
    public int cftype = -1;
    /**
     * Labels shown in the flow layout, in the order day tag, month tag, then the vehicle-size tag
     * that is always added.
     */
    public List<String> mVals = new ArrayList<>();
    public RequestViewModel requestViewModel;
    public ParkPotInfo parkPotInfo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_sstaggerparkspace_detail_layout;
    }

    @Override
    public BaseViewModel initViewModel() {
        // Keeps its own reference to the view model because toPrepayForSshare and getVehicleList
        // send their requests through it.
        this.requestViewModel = getBaseViewModel(RequestViewModel.class, new RequestViewModel(getApplication()));
        return this.requestViewModel;
    }

    @Override
    public void tbLeftOnClick() {

    }

    @Override
    public void tbRightOnClick() {

    }

    /**
     * Both extras may be null, but the screen expects a non-null parkPort: setCfTypeView,
     * checkValue and the navigation click read shareParkPort without a null check, while
     * bindParkpotView merely returns early.
     */
    public static void start(BaseActivity activity, @Nullable ShareParkPort parkPort, @Nullable ParkPotInfo parkPotInfo) {
        Intent intent = new Intent(activity, SstaggerParkSpaceDetailActivity.class);
        intent.putExtra(INTENT_KEY_PARKPOT, parkPort);
        intent.putExtra(INTENT_KEY_PARKPOTINFO, parkPotInfo);
        activity.startActivity(intent);
    }

    @Override
    public boolean setSwipeBackEnable() {
        return false;
    }

    @Override
    public void initView() {
        // Inflates the layout through data binding; every later step of initView uses binding, so
        // this has to run first.
        this.binding = setContentViewByDb();
        ImmersionBar.with(this).statusBarDarkFont(false).navigationBarColor(R.color.white).init();
        // Lets ImmersionBar size the vZhanweiFu view to the status bar height so the content
        // starts below it.
        ImmersionBar.setStatusBarView(this, this.binding.vZhanweiFu);
        bindParkpotView();
        // A ParkPotInfo switches on the nearby-lot parameter building with a 5000 radius;
        // Global.mLocation must be non-null there, because its latitude and longitude are read.
        if (parkPotInfo != null) {
            this.distance = 5000;
            getSshareParkpotList(Global.mLocation, this.distance, "", "", "", "");
        }
        // The first cached vehicle becomes the default plate; with no cache the server list is
        // fetched and fills the plate asynchronously when it arrives.
        if (this.vehicleInfoList != null && this.vehicleInfoList.size() > 0) {
            this.binding.tvHphm.setText(this.vehicleInfoList.get(0).getPlate_no());
            this.hpzl = this.vehicleInfoList.get(0).getPlate_type();
            this.hphm = this.vehicleInfoList.get(0).getPlate_no();
        } else {
            getVehicleList();
        }
        // The day-count, start, end and fee rows stay hidden until a type is chosen, and
        // setCfTypeView makes them visible again.
        this.binding.rlDaycount.setVisibility(View.GONE);
        this.binding.rlStarttime.setVisibility(View.GONE);
        this.binding.rlEndtime.setVisibility(View.GONE);
        this.binding.rlTcfy.setVisibility(View.GONE);
        // Both counts start from the stepper's initial value; choosing a type later resets the
        // relevant one to 1.
        this.daynum = this.binding.stepperCustom2.getValue();
        this.monthnum = this.binding.stepperCustom2.getValue();
        // Open-time items are laid out three per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        this.binding.rvTfsd.setLayoutManager(gridLayoutManager);
        this.gridTfSdItemAdapter = new GridTfSdItemAdapter(this);
        this.gridTfSdItemAdapter.setRecItemClick(new RecyclerItemCallback<TfsdItem, SimpleRecBindingViewHolder<ItemGridTfsdBinding>>() {
            @Override
            public void onItemClick(int position, TfsdItem model, int tag, SimpleRecBindingViewHolder<ItemGridTfsdBinding> holder) {
                super.onItemClick(position, model, tag, holder);
            }
        });
        // tfsdItems was already filled by bindParkpotView above, so the grid starts with the
        // workday and holiday entries.
        this.gridTfSdItemAdapter.setData(this.tfsdItems);
        this.binding.rvTfsd.setAdapter(this.gridTfSdItemAdapter);
        // On every stepper change the count for the current type is stored, and the end date and
        // total are recomputed from it. For example, with dayprice 500 and a value of 3, the total
        // shown is fen2yuan(1500). In month mode with a value of 2, endDate becomes startDate plus
        // 60 days. A ParseException leaves endDate at its previous value.
        this.binding.stepperCustom2.setOnValueChangeListener(new SnappingStepperValueChangeListener() {
            @Override
            public void onValueChange(View view, int value) {
                if (view.getId() == R.id.stepperCustom2) {
                    if (SstaggerParkSpaceDetailActivity.this.cftype == 0) {
                        SstaggerParkSpaceDetailActivity.this.daynum = value;
                        if (!StringUtils.isEmpty(SstaggerParkSpaceDetailActivity.this.startDate)) {
                            try {
                                SstaggerParkSpaceDetailActivity.this.endDate = DateUtils.plusDay(SstaggerParkSpaceDetailActivity.this.daynum, SstaggerParkSpaceDetailActivity.this.startDate);
                                SstaggerParkSpaceDetailActivity.this.binding.tvEndtime.setText(SstaggerParkSpaceDetailActivity.this.endDate);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                        // A zero or negative unit price shows the free label rather than an
                        // amount, matching what checkValue later stores as shouldpay 0.
                        if (SstaggerParkSpaceDetailActivity.this.dayprice > 0) {
                            SstaggerParkSpaceDetailActivity.this.binding.tvSelectMoney.setText("￥" + StringUtils.fen2yuan(SstaggerParkSpaceDetailActivity.this.dayprice * SstaggerParkSpaceDetailActivity.this.daynum));
                        } else {
                            SstaggerParkSpaceDetailActivity.this.binding.tvSelectMoney.setText("免费");
                        }
                    } else if (SstaggerParkSpaceDetailActivity.this.cftype == 1) {
                        SstaggerParkSpaceDetailActivity.this.monthnum = value;
                        if (!StringUtils.isEmpty(SstaggerParkSpaceDetailActivity.this.startDate)) {
                            try {
                                // A month is counted as 30 days
                                SstaggerParkSpaceDetailActivity.this.endDate = DateUtils.plusDay(SstaggerParkSpaceDetailActivity.this.monthnum * 30, SstaggerParkSpaceDetailActivity.this.startDate);
                                SstaggerParkSpaceDetailActivity.this.binding.tvEndtime.setText(SstaggerParkSpaceDetailActivity.this.endDate);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                        if (SstaggerParkSpaceDetailActivity.this.monthprice > 0) {
                            SstaggerParkSpaceDetailActivity.this.binding.tvSelectMoney.setText("￥" + StringUtils.fen2yuan(SstaggerParkSpaceDetailActivity.this.monthprice * SstaggerParkSpaceDetailActivity.this.monthnum));
                        } else {
                            SstaggerParkSpaceDetailActivity.this.binding.tvSelectMoney.setText("免费");
                        }
                    }
                    SstaggerParkSpaceDetailActivity.this.setBtnPayView();
                }
            }
        });
        // When both units are offered, neither branch runs and cftype stays -1 until the user taps
        // a type button.
        if (this.isday && !this.ismonth) {
            showDayView();
        } else if (!this.isday && this.ismonth) {
            showMonthView();
        }
    }

    /**
     * Does nothing when day is already selected, so tapping it again does not reset the stepper to
     * 1. Otherwise it switches cftype to 0, and setCfTypeView resets the count, maximum and end
     * date for days.
     */
    public final void showDayView() {
        if (!this.binding.tvCftypeDay.isSelected()) {
            this.binding.tvCftypeDay.setSelected(true);
            this.binding.tvCftypeMonthly.setSelected(false);
            this.cftype = 0;
            setCfTypeView();
            setBtnPayView();
        }
    }

    /**
     * Month counterpart of showDayView: it switches cftype to 1 only when month is not already
     * selected, so the chosen month count survives repeated taps.
     */
    public final void showMonthView() {
        if (!this.binding.tvCftypeMonthly.isSelected()) {
            this.binding.tvCftypeMonthly.setSelected(true);
            this.binding.tvCftypeDay.setSelected(false);
            this.cftype = 1;
            setCfTypeView();
            setBtnPayView();
        }
    }

    /**
     * Fills the header from shareParkPort and derives the price and offer flags from viptype_json.
     * Units other than "day" and "month" are ignored, a duplicate unit overwrites the earlier
     * price, and a price that is not an integer string throws NumberFormatException. It must run
     * before initCfTypeView and before the adapter reads tfsdItems.
     */
    public final void bindParkpotView() {
        if (this.shareParkPort == null) {
            return;
        }
        this.binding.tvPlaygroundName.setText(this.shareParkPort.getParkpot_name());
        this.binding.tvDistance.setText(StringUtils.getDistance(this.shareParkPort.getDistance_local()));
        this.binding.tvShareparkpotCount.setText("" + this.shareParkPort.getShare_parklotnum());
        this.binding.tvPlaygroundDesc.setText(" | " + this.shareParkPort.getAddress());
        List<VipTypeItem> viptype_json = this.shareParkPort.getViptype_json();
        if (!StringUtils.isEmpty(viptype_json)) {
            for (VipTypeItem item : viptype_json) {
                if (item.getUnit().equals("day")) {
                    this.dayprice = Integer.valueOf(item.getPrice());
                    this.isday = true;
                } else if (item.getUnit().equals("month")) {
                    this.monthprice = Integer.valueOf(item.getPrice());
                    this.ismonth = true;
                }
            }
        }
        // Cleared first so that binding again does not duplicate tags.
        this.mVals.clear();
        if (this.isday) {
            this.mVals.add("包日");
        }
        if (this.ismonth) {
            this.mVals.add("包月");
        }
        this.mVals.add("小型车");
        initCfTypeView();
        // Each tag is a TextView inflated from tag_parkpot_tv without attaching it; setSelected
        // reports position 0 as selected, so the first tag always appears highlighted.
        this.binding.flowlayout.setAdapter(new TagAdapter<String>(this.mVals) {
            @Override
            public View getView(FlowLayout parent, int position, String model) {
                TextView tv = (TextView) LayoutInflater.from(SstaggerParkSpaceDetailActivity.this).inflate(R.layout.tag_parkpot_tv, SstaggerParkSpaceDetailActivity.this.binding.flowlayout, false);
                tv.setText(model);
                return tv;
            }

            @Override
            public boolean setSelected(int position, String model) {
                if (position == 0) {
                    return true;
                }
                return super.setSelected(position, model);
            }
        });
        this.binding.flowlayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int pos, FlowLayout parent) {
                return true;
            }
        });
        this.binding.flowlayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
            }
        });
        // Open times are added only when the lot has open_time_json. Each state equal to "1" adds
        // a "start-end" item, e.g. workday 08:00 and 18:00 becomes "08:00-18:00". The state
        // strings must be non-null, because equals is called on them.
        if (this.shareParkPort.getOpen_time_json() != null) {
            String workday_state = this.shareParkPort.getOpen_time_json().getWorkday_state();
            String workday_starttime = this.shareParkPort.getOpen_time_json().getWorkday_starttime();
            String workday_endtime = this.shareParkPort.getOpen_time_json().getWorkday_endtime();
            String holiday_state = this.shareParkPort.getOpen_time_json().getHoliday_state();
            String holiday_starttime = this.shareParkPort.getOpen_time_json().getHoliday_starttime();
            String holiday_endtime = this.shareParkPort.getOpen_time_json().getHoliday_endtime();
            this.tfsdItems.clear();
            if (workday_state.equals("1")) {
                TfsdItem tfsdItem = new TfsdItem();
                tfsdItem.setTfsdName("工作日");
                tfsdItem.setTfsdValue(workday_starttime + "-" + workday_endtime);
                this.tfsdItems.add(tfsdItem);
            }
            if (holiday_state.equals("1")) {
                TfsdItem tfsdItem = new TfsdItem();
                tfsdItem.setTfsdName("节假日");
                tfsdItem.setTfsdValue(holiday_starttime + "-" + holiday_endtime);
                this.tfsdItems.add(tfsdItem);
            }
        }
    }

    /**
     * Validates in a fixed order (plate, type, start date, agreement, non-zero count) and returns
     * false at the first failure. isShow only controls the prompts, except for the zero-count
     * prompt, which always shows. Once these pass it rebuilds sstaggerParkOrder and, when
     * isCheckCalender is set, scans the calendar days. The order therefore exists even if the
     * calendar scan then returns false.
     */
    public final boolean checkValue(boolean isShow, boolean isCheckCalender) {
        if (StringUtils.isEmpty(this.hphm)) {
            if (isShow) {
                showTipDialog(3, "请您选择号牌号码!");
            }
            return false;
        } else if (this.cftype == -1) {
            if (isShow) {
                showTipDialog(3, "请您选择错峰类型!");
            }
            return false;
        } else if (!StringUtils.isEmpty(this.startDate) && !this.startDate.equals("请选择开始时间")) {
            if (!this.isXyAgree) {
                if (isShow) {
                    showTipDialog(3, "请您同意共享停车用户协议!");
                }
                return false;
            } else if (this.binding.stepperCustom2.getValue() == 0) {
                showTipDialog(3, "选择日数/月数不可为0!");
                return false;
            } else {
                // A fresh order is built on every successful pass, so it always reflects the
                // current plate, dates and counts.
                this.sstaggerParkOrder = new SstaggerParkOrder();
                this.sstaggerParkOrder.setParkpotid(this.shareParkPort.getParkpotid());
                this.sstaggerParkOrder.setValid_startdate(this.startDate);
                this.sstaggerParkOrder.setValid_enddate(this.endDate);
                this.sstaggerParkOrder.setPlate_no(this.hphm);
                this.sstaggerParkOrder.setPlate_type(this.hpzl);
                this.sstaggerParkOrder.setParkpot_name(this.shareParkPort.getParkpot_name());
                // shouldpay is the unit price times the count; for example, monthprice 20000 with
                // monthnum 2 gives 40000. A zero price stores 0, which is what routes the pay
                // click to the free-signing dialog.
                if (this.cftype == 0) {
                    this.sstaggerParkOrder.setViptype("day");
                    if (this.dayprice > 0) {
                        this.binding.tvSelectMoney.setText("￥" + StringUtils.fen2yuan(this.dayprice * this.daynum));
                        this.sstaggerParkOrder.setShouldpay(this.dayprice * this.daynum);
                    } else {
                        this.binding.tvSelectMoney.setText("免费");
                        this.sstaggerParkOrder.setShouldpay(0);
                    }
                } else {
                    this.sstaggerParkOrder.setViptype("month");
                    if (this.monthprice > 0) {
                        this.binding.tvSelectMoney.setText("￥" + StringUtils.fen2yuan(this.monthprice * this.monthnum));
                        this.sstaggerParkOrder.setShouldpay(this.monthprice * this.monthnum);
                    } else {
                        this.binding.tvSelectMoney.setText("免费");
                        this.sstaggerParkOrder.setShouldpay(0);
                    }
                }
                this.sstaggerParkOrder.setDay(this.daynum);
                this.sstaggerParkOrder.setMonthly(this.monthnum);
                // Reject when any calendar day up to the end date is full or closed
                if (isCheckCalender && this.calenderChildList != null) {
                    // The first day that is full or closed on or before endDate decides which
                    // dialog appears; within one day, a full day is checked before a closed one. A
                    // null list skips the scan and passes.
                    for (CalenderChild calenderChild : this.calenderChildList) {
                        if (calenderChild.getRemainnum() <= 0 && DateUtils.compare_date(this.endDate, calenderChild.getDate()) >= 0) {
                            showWYETipDialog();
                            return false;
                        } else if (calenderChild.getOpentype().equals("0") && DateUtils.compare_date(this.endDate, calenderChild.getDate()) >= 0) {
                            showBkfTipDialog();
                            return false;
                        }
                    }
                    return true;
                }
                return true;
            }
        } else {
            if (isShow) {
                showTipDialog(3, "请您选择开始时间!");
            }
            return false;
        }
    }

    /**
     * Confirming posts EventCenter 10041 on the bus and then closes this screen, so the user
     * cannot continue with the full selection.
     */
    public final void showWYETipDialog() {
        new TitlePermissionDialog.Builder(this).setTitleIcon(R.drawable.public_tips).setSignalOk("好的").setMessageTypeByCenter(getString(R.string.sstage_wywtip)).setListener(new TitlePermissionDialog.Builder.OnListener() {
            @Override
            public void onConfirm(BaseDialog baseDialog) {
                BusFactory.getBus().post(new EventCenter(10041));
                SstaggerParkSpaceDetailActivity.this.finish();
            }
        }).show();
    }

    /**
     * The confirm action is empty: the dialog only informs, and the user stays on the screen to
     * change the dates.
     */
    public final void showBkfTipDialog() {
        new ReminderTipDialog.Builder(this).setMessageType(getString(R.string.sstageer_bkftip)).setSignalOk("知道了").setListener(new ReminderTipDialog.Builder.OnListener() {
            @Override
            public void onConfirm(BaseDialog baseDialog) {
            }
        }).show();
    }

    /**
     * Only the types that bindParkpotView found in viptype_json are made visible.
     */
    public final void initCfTypeView() {
        if (this.isday) {
            this.binding.tvCftypeDay.setVisibility(View.VISIBLE);
        }
        if (this.ismonth) {
            this.binding.tvCftypeMonthly.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Switches the form to the unit in cftype. It shows the unit price, e.g. fen2yuan(20000)
     * followed by "/月", and an initial total for a count of 1. The stepper maximum comes from the
     * lot's advance maximum, with an empty value treated as "0" and a non-numeric one throwing.
     * The stepper and count are reset to 1, and endDate is recomputed when a start date exists.
     * Month mode adds 30 days per month.
     */
    public final void setCfTypeView() {
        String dayadvancemaxnum;
        if (this.cftype == 0) {
            if (this.dayprice > 0) {
                this.binding.tvTcfy.setText("￥" + StringUtils.fen2yuan(this.dayprice) + "/日");
                this.binding.tvSelectMoney.setText("￥" + StringUtils.fen2yuan(this.dayprice));
            } else {
                this.binding.tvTcfy.setText("免费");
                this.binding.tvSelectMoney.setText("免费");
            }
            this.binding.rlDaycount.setVisibility(View.VISIBLE);
            this.binding.tvDaycountname.setText("选择天数");
            // An empty advance maximum becomes "0", so the hint reads a maximum of 0 while the
            // minimum is still set to 1.
            if (!TextUtils.isEmpty(this.shareParkPort.getSshare_day_advance_maxnum())) {
                dayadvancemaxnum = this.shareParkPort.getSshare_day_advance_maxnum();
            } else {
                dayadvancemaxnum = "0";
            }
            int maxnum = Integer.parseInt(dayadvancemaxnum);
            this.binding.tvDaymsg.setText("（最多可选择" + maxnum + "天）");
            this.binding.stepperCustom2.setMaxValue(maxnum);
            this.binding.stepperCustom2.setMinValue(1);
            this.binding.stepperCustom2.setValue(1);
            this.daynum = 1;
            if (!StringUtils.isEmpty(this.startDate)) {
                try {
                    this.endDate = DateUtils.plusDay(this.daynum, this.startDate);
                    this.binding.tvEndtime.setText(this.endDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        } else {
            if (this.monthprice > 0) {
                this.binding.tvTcfy.setText("￥" + StringUtils.fen2yuan(this.monthprice) + "/月");
                this.binding.tvSelectMoney.setText("￥" + StringUtils.fen2yuan(this.monthprice));
            } else {
                this.binding.tvTcfy.setText("免费");
                this.binding.tvSelectMoney.setText("免费");
            }
            this.binding.rlDaycount.setVisibility(View.VISIBLE);
            this.binding.tvDaycountname.setText("选择月数");
            int maxnum = Integer.parseInt(!TextUtils.isEmpty(this.shareParkPort.getSshare_month_advance_maxnum()) ? this.shareParkPort.getSshare_month_advance_maxnum() : "0");
            this.binding.tvDaymsg.setText("（最多可选择" + maxnum + "月）");
            this.binding.stepperCustom2.setMaxValue(maxnum);
            this.binding.stepperCustom2.setMinValue(1);
            this.binding.stepperCustom2.setValue(1);
            this.monthnum = 1;
            if (!StringUtils.isEmpty(this.startDate)) {
                try {
                    this.endDate = DateUtils.plusDay(this.monthnum * 30, this.startDate);
                    this.binding.tvEndtime.setText(this.endDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
        // Shows the start, end and fee rows that initView hid, now that a type is chosen.
        this.binding.rlStarttime.setVisibility(View.VISIBLE);
        this.binding.rlEndtime.setVisibility(View.VISIBLE);
        this.binding.rlTcfy.setVisibility(View.VISIBLE);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The window pans instead of resizing when the stepper's keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        this.phoneNumber = getUserMobile();
        // Vehicles come from the local database first; initView falls back to the server only when
        // this list is null or empty.
        this.vehicleInfoList = XdParkDbHelper.Vechicle.getVehicleInfoList(getContext());
        this.shareParkPort = (ShareParkPort) getSerializable(INTENT_KEY_PARKPOT);
        this.parkPotInfo = (ParkPotInfo) getSerializable(INTENT_KEY_PARKPOTINFO);
    }

    @Override
    public void initFragmentData() {
    }

    @Override
    public void setListener() {
        // All listed views route their clicks through RxViewClick, which dispatches on view
        // identity.
        setRxViewClickListener(this.binding.rlXyfBack, this.binding.ivXyfBack, this.binding.tvCftypeDay, this.binding.tvCftypeMonthly, this.binding.rlHphm, this.binding.llLaunchNavi, this.binding.rlStarttime, this.binding.btnQypay, this.binding.llXieyview, this.binding.llBottomview, this.binding.tcxymsg);
        KeyboardStateObserver.getKeyboardStateObserver(this).setKeyboardVisibilityListener(new KeyboardStateObserver.OnKeyboardVisibilityListener() {
            @Override
            public void onKeyboardShow() {
            }

            // Clamp the typed stepper value to the allowed maximum once the keyboard closes
            @Override
            public void onKeyboardHide() {
                try {
                    // For example, in day mode with a day maximum of "7", a typed 9 is rewritten
                    // as "7", while a typed 4 is written back unchanged. A maximum that fails to
                    // parse throws inside the try, and the catch leaves the typed value as it is.
                    if (SstaggerParkSpaceDetailActivity.this.binding.stepperCustom2.getNum() == 1) {
                        SstaggerParkSpaceDetailActivity.this.binding.stepperCustom2.EditSetValue("1");
                    } else if ((SstaggerParkSpaceDetailActivity.this.cftype != 0 && SstaggerParkSpaceDetailActivity.this.binding.stepperCustom2.getNum() >= Integer.parseInt(SstaggerParkSpaceDetailActivity.this.shareParkPort.getSshare_month_advance_maxnum())) || (SstaggerParkSpaceDetailActivity.this.cftype == 0 && SstaggerParkSpaceDetailActivity.this.binding.stepperCustom2.getNum() >= Integer.parseInt(SstaggerParkSpaceDetailActivity.this.shareParkPort.getSshare_day_advance_maxnum()))) {
                        if (SstaggerParkSpaceDetailActivity.this.cftype == 0) {
                            SstaggerParkSpaceDetailActivity.this.binding.stepperCustom2.EditSetValue(SstaggerParkSpaceDetailActivity.this.shareParkPort.getSshare_day_advance_maxnum());
                        } else {
                            SstaggerParkSpaceDetailActivity.this.binding.stepperCustom2.EditSetValue(SstaggerParkSpaceDetailActivity.this.shareParkPort.getSshare_month_advance_maxnum());
                        }
                    } else {
                        SstaggerParkSpaceDetailActivity.this.binding.stepperCustom2.EditSetValue("" + SstaggerParkSpaceDetailActivity.this.binding.stepperCustom2.getNum());
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    @Override
    public void RxViewClick(View view) {
        super.RxViewClick(view);
        if (view == this.binding.rlXyfBack || view == this.binding.ivXyfBack) {
            finish();
        } else if (view == this.binding.tvCftypeDay) {
            showDayView();
        } else if (view == this.binding.tvCftypeMonthly) {
            showMonthView();
        } else if (view == this.binding.rlHphm) {
            chooseHphm();
        } else if (view == this.binding.llLaunchNavi) {
            // Navigation uses the lot's own latitude and longitude and its address, not the user's
            // location.
            StaticUtils.showChoiceNaviWay(new double[]{this.shareParkPort.getBaidu_la(), this.shareParkPort.getBaidu_lo()}, this.shareParkPort.getAddress(), this);
        } else if (view == this.binding.rlStarttime) {
            // The calendar page receives the current type and month count. On success it stores
            // the chosen start and the calendar days that checkValue scans later, then recomputes
            // endDate the same way the stepper does. Errors from the page are ignored, leaving any
            // earlier start date in place.
            SstaggerParkCalenderPageActivity.start(this, this.cftype, this.monthnum, this.shareParkPort, new SstaggerParkCalenderPageActivity.OnResultListener() {
                @Override
                public void onSucceed(String startTime, List<CalenderChild> list) {
                    SstaggerParkSpaceDetailActivity.this.startDate = startTime;
                    SstaggerParkSpaceDetailActivity.this.calenderChildList = list;
                    SstaggerParkSpaceDetailActivity.this.binding.tvStarttime.setText(SstaggerParkSpaceDetailActivity.this.startDate);
                    SstaggerParkSpaceDetailActivity.this.binding.tvStarttime.setTypeface(Typeface.DEFAULT_BOLD);
                    if (SstaggerParkSpaceDetailActivity.this.cftype == 0) {
                        if (SstaggerParkSpaceDetailActivity.this.daynum > 0 && !StringUtils.isEmpty(SstaggerParkSpaceDetailActivity.this.startDate)) {
                            try {
                                SstaggerParkSpaceDetailActivity.this.endDate = DateUtils.plusDay(SstaggerParkSpaceDetailActivity.this.daynum, SstaggerParkSpaceDetailActivity.this.startDate);
                                SstaggerParkSpaceDetailActivity.this.binding.tvEndtime.setText(SstaggerParkSpaceDetailActivity.this.endDate);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                    } else if (SstaggerParkSpaceDetailActivity.this.monthnum > 0 && !StringUtils.isEmpty(SstaggerParkSpaceDetailActivity.this.startDate)) {
                        try {
                            SstaggerParkSpaceDetailActivity.this.endDate = DateUtils.plusDay(SstaggerParkSpaceDetailActivity.this.monthnum * 30, SstaggerParkSpaceDetailActivity.this.startDate);
                            SstaggerParkSpaceDetailActivity.this.binding.tvEndtime.setText(SstaggerParkSpaceDetailActivity.this.endDate);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                    SstaggerParkSpaceDetailActivity.this.setBtnPayView();
                }

                @Override
                public void onError(String error) {
                }
            });
        } else if (view == this.binding.btnQypay) {
            // Validates with prompts and with the calendar scan. A free order (shouldpay 0) goes
            // through the confirmation dialog to toPrepayForSshare, and any paid order opens the
            // pay screen with the order checkValue just built.
            if (checkValue(true, true)) {
                if (this.sstaggerParkOrder != null && this.sstaggerParkOrder.getShouldpay() == 0) {
                    showQyTipDialog();
                } else {
                    SstaggerParkPayActivity.start(this, this.sstaggerParkOrder);
                }
            }
        } else if (view == this.binding.llXieyview) {
            // Toggles agreement and swaps the check icon; checkValue refuses to build an order
            // until this is true.
            if (!this.isXyAgree) {
                this.isXyAgree = true;
                this.binding.ivXiey.setImageResource(R.drawable.enjoy_agree1);
            } else {
                this.isXyAgree = false;
                this.binding.ivXiey.setImageResource(R.drawable.enjoy_agree);
            }
            setBtnPayView();
        } else if (view == this.binding.llBottomview) {
            // Both links open web pages whose addresses are held in Constants.
            Jump2Web("订购须知", Constants.DEFAULT_GOUKAXZ);
        } else if (view == this.binding.tcxymsg) {
            Jump2Web("共享停车用户协议", Constants.DEFAULT_CFTCXY);
        }
    }

    public final void setBtnPayView() {

    }

    /**
     * Asks for confirmation with the lot name from the built order; only the confirm button calls
     * toPrepayForSshare, and cancelling leaves the form as it is.
     */
    public final void showQyTipDialog() {
        new TitlePermissionDialog.Builder(this).setTitleIcon(R.drawable.public_tips).setConfirm("确认").setCancel("取消").setMessageTypeByCenter("是否确认签约" + this.sstaggerParkOrder.getParkpot_name() + "错峰停车").setListener(new TitlePermissionDialog.Builder.OnListener() {
            @Override
            public void onConfirm(BaseDialog baseDialog) {
                SstaggerParkSpaceDetailActivity.this.toPrepayForSshare();
            }
        }).show();
    }

    /**
     * Sends the signing request built from sstaggerParkOrder, so it must run after a successful
     * checkValue. It is reached only through showQyTipDialog, which is shown only for orders with
     * shouldpay 0, and that is consistent with the fixed totalfee "0". The wait dialog is hidden
     * on every response; status "0" toasts success and closes the screen, and "-1" goes to
     * CheckError.
     */
    public final void toPrepayForSshare() {
        showWaitDialog("正在签约中，请稍候...");
        Map<String, Object> params = new HashMap<>();
        params.put("mobilenum", getUserMobile());
        params.put("parkpotid", this.sstaggerParkOrder.getParkpotid());
        params.put("valid_startdate", this.sstaggerParkOrder.getValid_startdate());
        params.put("valid_enddate", this.sstaggerParkOrder.getValid_enddate());
        params.put("plate_no", this.sstaggerParkOrder.getPlate_no());
        params.put("plate_type", this.sstaggerParkOrder.getPlate_type());
        params.put("unit", this.sstaggerParkOrder.getViptype());
        // paynum is the day count for day orders; for any other unit it is taken from the order's
        // monthly field.
        if (this.sstaggerParkOrder.getViptype().equals("day")) {
            params.put("paynum", "" + this.sstaggerParkOrder.getDay());
        } else {
            params.put("paynum", "" + this.sstaggerParkOrder.getMonthly());
        }
        params.put("pay_channel", "1");
        params.put("share_type", "2");
        params.put("paymode", "1");
        params.put("totalfee", "0");
        this.requestViewModel.toPrepayForSshare(params).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> model) {
                SstaggerParkSpaceDetailActivity.this.hideWaitDialog();
                if (model.getStatusCode().equals("0")) {
                    PayResponse response = (PayResponse) model.getData();
                    SstaggerParkSpaceDetailActivity.this.getUiDelegate().toastShort("签约成功!");
                    SstaggerParkSpaceDetailActivity.this.finish();
                } else if (model.getStatusCode().equals("-1")) {
                    SstaggerParkSpaceDetailActivity.this.CheckError(model);
                } else if (model.getStatusCode().equals("-99")) {
                }
            }
        });
    }

    /**
     * Lists the plates in vehicleInfoList order, so the picker index selects the matching
     * VehicleInfo for both plate number and type. With no vehicles, it prompts the user to bind
     * one instead of opening the picker.
     */
    public final void chooseHphm() {
        ArrayList<String> platenolist = new ArrayList<>();
        if (this.vehicleInfoList == null || this.vehicleInfoList.size() == 0) {
            showTipDialog(3, "请先绑定车辆!");
            return;
        }
        for (int i = 0; i < this.vehicleInfoList.size(); i++) {
            platenolist.add(this.vehicleInfoList.get(i).getPlate_no());
        }
        MethodUtils.showDialogBy(platenolist, this, new MethodUtils.PickerOneListener() {
            @Override
            public void CenterListener(String centerStr, int centerIndex) {
                SstaggerParkSpaceDetailActivity.this.hpzl = SstaggerParkSpaceDetailActivity.this.vehicleInfoList.get(centerIndex).getPlate_type();
                SstaggerParkSpaceDetailActivity.this.hphm = SstaggerParkSpaceDetailActivity.this.vehicleInfoList.get(centerIndex).getPlate_no();
                SstaggerParkSpaceDetailActivity.this.binding.tvHphm.setText(SstaggerParkSpaceDetailActivity.this.hphm);
                SstaggerParkSpaceDetailActivity.this.setBtnPayView();
            }
        });
    }

    /**
     * Fetches the user's vehicles asynchronously and, on status "0", replaces the local vehicle
     * table with the server list. When the server returns no vehicles, the table is still cleared
     * while vehicleInfoList keeps its old value. On success the first vehicle becomes the selected
     * plate.
     */
    public final void getVehicleList() {
        Map<String, Object> params = new HashMap<>();
        params.put("mobilenum", this.phoneNumber);
        params.put("clientid", Global.clientId);
        this.requestViewModel.getVehicleList(params).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> baseDto) {
                if (baseDto.getStatusCode().equals("0")) {
                    VehicleListResponse data = (VehicleListResponse) baseDto.getData();
                    if (data != null) {
                        // Replace the locally cached vehicles with the server list
                        if (XdParkDbHelper.Vechicle.getVehicleInfoCount(SstaggerParkSpaceDetailActivity.this.getContext()) > 0) {
                            XdParkDbHelper.clearVechicleData(SstaggerParkSpaceDetailActivity.this.getContext());
                        }
                        if (data.getTotal() > 0) {
                            SstaggerParkSpaceDetailActivity.this.vehicleInfoList = (ArrayList) data.getList();
                            XdParkDbHelper.Vechicle.addVehicleInfoList(SstaggerParkSpaceDetailActivity.this.getContext(), data.getList());
                            if (!StringUtils.isEmpty(SstaggerParkSpaceDetailActivity.this.vehicleInfoList)) {
                                SstaggerParkSpaceDetailActivity.this.binding.tvHphm.setText(SstaggerParkSpaceDetailActivity.this.vehicleInfoList.get(0).getPlate_no());
                                SstaggerParkSpaceDetailActivity.this.hpzl = SstaggerParkSpaceDetailActivity.this.vehicleInfoList.get(0).getPlate_type();
                                SstaggerParkSpaceDetailActivity.this.hphm = SstaggerParkSpaceDetailActivity.this.vehicleInfoList.get(0).getPlate_no();
                            }
                        }
                    }
                } else if (baseDto.getStatusCode().equals("-1")) {
                    // Errors go to CheckError only while the host is an AppActivity.
                    if (SstaggerParkSpaceDetailActivity.this.getActivity() instanceof AppActivity) {
                        SstaggerParkSpaceDetailActivity.this.CheckError(baseDto);
                    }
                } else if (baseDto.getStatusCode().equals("-99")) {
                }
            }
        });
    }

    // Builds the query parameters only; no request is sent
    public final void getSshareParkpotList(LatLng location, int distance, String viptype, String open_time, String city, String search_key) {
        Map<String, Object> params = new HashMap<>();
        params.put("mobilenum", this.phoneNumber);
        // The city code is fixed, whatever the location passed in.
        params.put("citycode", "3302");
        // Coordinates are turned into strings by concatenating them with an empty string.
        params.put("longitude", location.longitude + "");
        params.put("latitude", location.latitude + "");
        params.put("viptype", viptype);
        params.put("open_time", open_time);
        // Falls back to an empty parkpotid when there is no ParkPotInfo, although initView calls
        // this only when it is present.
        params.put("parkpotid", this.parkPotInfo != null ? this.parkPotInfo.getParkpotid() : "");
        params.put("search_key", search_key);
        params.put("pagenum", "1000");
        params.put("pagesize", "1");
    }
}
