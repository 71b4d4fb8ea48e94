/*
 * Shows an operating unit's fund transactions in a two-tab drop-down menu: one tab filters by
 * transaction type, the other picks a year and month from two wheels. Both filter handlers,
 * pull-to-refresh, load-more and the error view's retry write the shared fields pagenum,
 * transtype, starttime and endtime, then call getAccountOptunitTransList. That method assembles
 * those fields with the user's mobile number and optunit into a request parameter map. initData
 * reads the optunit extra that start puts in the intent. initView builds the menu, finds the list
 * container inside it and wires the empty, error, loading and load-more views.
 */
package com.zenvetia.xdpark.ui.activity.charge;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.droidlover.xrecyclerview.RecyclerItemCallback;
import cn.droidlover.xrecyclerview.XRecyclerContentLayout;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.zenvetia.lib_common.base.BaseActivity;
import com.zenvetia.lib_common.base.BaseViewModel;
import com.zenvetia.lib_common.base.adapter.SimpleRecBindingViewHolder;
import com.zenvetia.lib_common.utils.DateUtils;
import com.zenvetia.lib_common.widget.myrecyclerview.adapter.ScaleInAnimatorAdapter;
import com.zenvetia.lib_common.widget.wheelview.WheelView;
import com.zenvetia.lib_common.widget.wheelview.adapter.NumericWheelAdapter;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.app.AppActivity;
import com.zenvetia.xdpark.databinding.ActivityChargeBillBinding;
import com.zenvetia.xdpark.databinding.ItemChargebillLayoutBinding;
import com.zenvetia.xdpark.databinding.ItemListDropDownBinding;
import com.zenvetia.xdpark.model.TransInfo;
import com.zenvetia.xdpark.ui.adapter.charge.ChargeBillListAdapter;
import com.zenvetia.xdpark.ui.adapter.charge.GridDropDownAdapter;
import com.zenvetia.xdpark.viewmodel.RequestViewModel;
import com.zenvetia.xdpark.widget.LoadMoreFooter;
import com.zenvetia.xdpark.widget.StateView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 资金明细
 */
public class ChargeBillActivity extends AppActivity {
    /**
     * Sent as the pageSize parameter, so each page request asks for this many rows.
     */
    public final static int PAGE_SIZE = 10;
    public static final String INTENT_KEY_IN_OPTUNITID = "optunitid";
    @Override
    public BaseViewModel initViewModel() {
        requestViewModel = getBaseViewModel(RequestViewModel.class, new RequestViewModel(getApplication()));
        return requestViewModel;
    }

    public RequestViewModel requestViewModel;
    public ActivityChargeBillBinding binding;
    public ChargeBillListAdapter adapter;
    public ScaleInAnimatorAdapter animationAdapter;
    public String phoneNumber;
    public int MAX_PAGE = 10;
    /**
     * One-based page index. Every filter change, refresh and retry resets it to 1, while
     * onLoadMore sets it to the page the recycler view reports.
     */
    public int pagenum = 1;
    public String transtype = "";//交易类型 全部为空，其他2充值，1支出，3退款
    public List<String> headers = new ArrayList<>();
    public XRecyclerContentLayout contentLayout;
    public List<View> popupViews = new ArrayList<>();

    //筛选POPView
    public GridDropDownAdapter gridDropDownAdapter;
    public List<String> gridStr = new ArrayList<>();
    public String selectStr;

    /**
     * Holds the chosen month as yyyy-MM. Once a month is confirmed it becomes yyyy-MM-01, the
     * day-level string passed to the month boundary helpers.
     */
    public String selectDate = "";
    public String currentTime;
    public WheelView wl_year;
    public WheelView wl_month;
    /**
     * Start and end of the queried month. Set to the current month in initView and replaced
     * whenever a valid month is confirmed in the date tab.
     */
    public String starttime;
    public String endtime;
    /**
     * Parsed once in initView; the date tab compares selections against these to block future
     * months.
     */
    public int currentYear;
    public int currentMonth;
    public int currentSelectYear;
    public int currentSelectMonth;
    /**
     * Stays -1 when the launching intent carries no optunitid extra, and is then sent as the
     * string -1.
     */
    public int optunit = -1; //运营单元ID

    @Override
    public int getLayoutId() {
        return R.layout.activity_charge_bill;
    }

    @Override
    public void initView() {
        binding = setContentViewByDb();
        initToolbar(binding.toolbar, "资金明细");
        // The yyyy-MM text has a fixed layout: characters 0 to 3 are the year and everything after
        // the dash at index 4 is the month. Integer.valueOf drops a leading zero, so 07 becomes 7.
        currentTime = DateUtils.currentTime("yyyy-MM");
        currentYear = Integer.valueOf(currentTime.substring(0, 4));
        currentMonth = Integer.valueOf(currentTime.substring(5));
        // The initial query window covers the whole current month, matching the default date tab
        // header built below.
        starttime = DateUtils.getFirstDayMonth(DateUtils.currentTime("yyyy-MM-dd"));
        endtime = DateUtils.getEndDayMonth(DateUtils.currentTime("yyyy-MM-dd"));
        //筛选
        RecyclerView gridView = new RecyclerView(this);
        gridDropDownAdapter = new GridDropDownAdapter(this);
        gridDropDownAdapter.setRecItemClick(new RecyclerItemCallback<String, SimpleRecBindingViewHolder<ItemListDropDownBinding>>() {
            @Override
            public void onItemClick(int position, String model, int tag, SimpleRecBindingViewHolder<ItemListDropDownBinding> holder) {
                super.onItemClick(position, model, tag, holder);
                // Only tag 0 is handled; any other tag from the grid adapter is ignored.
                switch (tag) {
                    case 0:
                        gridDropDownAdapter.setCheckItem(position);
                        selectStr = model;
                        // Labels are compared against the exact strings placed in gridStr; a label
                        // matching none of them leaves transtype at its previous value.
                        if (selectStr.equals("全部")) {
                            transtype = "";
                        } else if (selectStr.equals("充值")) {
                            transtype = "2";
                        } else if (selectStr.equals("支出")) {
                            transtype = "1";
                        } else if (selectStr.equals("退款")) {
                            transtype = "3";
                        }
                        binding.dropDownMenu.setTabText(selectStr);
                        binding.dropDownMenu.closeMenu();
                        // A new type filter restarts paging from the first page before the request
                        // parameters are rebuilt.
                        pagenum = 1;
                        getAccountOptunitTransList();
                        break;
                }
            }
        });
        gridStr.clear();
        gridStr.add("全部");
        gridStr.add("充值");
        gridStr.add("支出");
        gridStr.add("退款");
        gridDropDownAdapter.setData(gridStr);
        // Index 0 is the all-types entry, so the check mark starts in sync with the empty
        // transtype default and the first header.
        gridDropDownAdapter.setCheckItem(0);
        gridView.setAdapter(gridDropDownAdapter);
        // Four columns lay the four filter labels out in a single row.
        gridView.setLayoutManager(new GridLayoutManager(this, 4));
        // popupViews and headers are paired by index, so the type grid belongs to the first tab
        // and the date picker to the second; both lists must be filled in the same order.
        popupViews.clear();
        popupViews.add(gridView);
        popupViews.add(getDatePop());
        headers.clear();
        headers.add(gridStr.get(0));
        // The month here is not zero-padded, unlike the header text the date tab writes after a
        // confirmed choice.
        headers.add(currentYear + "年-" + currentMonth + "月");
        binding.dropDownMenu.setDropDownMenu(headers, popupViews);

        // The list lives inside the drop-down menu's container. The layout must place an
        // XRecyclerContentLayout as its first child, otherwise contentLayout stays null and the
        // call after this block throws.
        if (binding.dropDownMenu.getContainerView() != null) {
            View view = binding.dropDownMenu.getContainerView().getChildAt(0);
            if (view != null && view instanceof XRecyclerContentLayout) {
                contentLayout = (XRecyclerContentLayout) view;
            }
        }
        contentLayout.getRecyclerView().verticalLayoutManager(this);
        adapter = new ChargeBillListAdapter(this);
        adapter.setRecItemClick(new RecyclerItemCallback<TransInfo, SimpleRecBindingViewHolder<ItemChargebillLayoutBinding>>() {
            @Override
            public void onItemClick(final int position, TransInfo model, int tag, SimpleRecBindingViewHolder<ItemChargebillLayoutBinding> holder) {
                super.onItemClick(position, model, tag, holder);
            }
        });
        // The recycler view receives the animating wrapper, so every row from
        // ChargeBillListAdapter is shown through the scale-in animation.
        animationAdapter = new ScaleInAnimatorAdapter(adapter, contentLayout.getRecyclerView());
        contentLayout.getRecyclerView().setAdapter(animationAdapter);
        contentLayout.getRecyclerView().setOnRefreshAndLoadMoreListener(new XRecyclerView.OnRefreshAndLoadMoreListener() {
            @Override
            public void onRefresh() {
                pagenum = 1;
                getAccountOptunitTransList();
            }

            @Override
            public void onLoadMore(int page) {
                pagenum = page;
                getAccountOptunitTransList();
            }
        });
        StateView stateView = new StateView(this);
        stateView.setMsg("您没有资金明细~");
        stateView.hideChildMsg();
        stateView.setImage(R.drawable.bill_empty);
        contentLayout.emptyView(stateView);

        StateView errorView = new StateView(this);
        errorView.setMsg("请求数据失败,请重试");
        errorView.setChildMsg("点击重新刷新");
        errorView.setImage(R.drawable.ic_error_date);
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches the content layout back to its loading view before retrying from page
                // 1.
                contentLayout.showLoading();
                pagenum = 1;
                getAccountOptunitTransList();
            }
        });
        contentLayout.errorView(errorView);
        View loadView = View.inflate(this, R.layout.view_loading, null);
        contentLayout.loadingView(loadView);
        //loading
        contentLayout.showLoading();
        // One footer serves as both the load-more view and its UI handler, so it shows the
        // load-more state itself.
        LoadMoreFooter loadMoreFooter = new LoadMoreFooter(this);
        contentLayout.getRecyclerView().setLoadMoreView(loadMoreFooter);
        contentLayout.getRecyclerView().setLoadMoreUIHandler(loadMoreFooter);
    }

    /**
     * 选择日期
     */
    public final View getDatePop() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View outerView = inflater.inflate(R.layout.date_select_layout, null);
        initWheelView(outerView);
        Button okButton = (Button) outerView.findViewById(R.id.btn_ok);
        Button cancelButton = (Button) outerView.findViewById(R.id.btn_cancel);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Wheel indexes are offsets from the adapter minimums. Year index 3 gives 2010 + 3
                // = 2013, and month index 0 gives month 1, formatted %02d as 01, so selectDate
                // becomes 2013-01.
                currentSelectYear = wl_year.getCurrentItem() + 2010;
                currentSelectMonth = wl_month.getCurrentItem() + 1;
                selectDate = String.valueOf(currentSelectYear) + "-" + String.format("%02d", currentSelectMonth);
                String tempDate = String.valueOf(currentSelectYear) + "年-" + String.format("%02d", currentSelectMonth) + "月";
                // A later year, or the same year with a later month, is rejected with a tip and
                // the menu stays open. The current month or any earlier month is accepted.
                if (currentSelectYear > currentYear) {
                    showShortToast("不能选择比当前日期大的日期，请选择正确的日期");
                } else if (currentSelectYear == currentYear) {
                    if (currentSelectMonth > currentMonth) {
                        showShortToast("不能选择比当前日期大的日期，请选择正确的日期");
                    } else {
                        binding.dropDownMenu.setTabText(tempDate);
                        binding.dropDownMenu.closeMenu();
                        // Appending -01 turns yyyy-MM into a full day so the helpers can compute
                        // the first and last day of that month.
                        selectDate = selectDate + "-01";
                        starttime = DateUtils.getFirstDayMonth(selectDate);
                        endtime = DateUtils.getEndDayMonth(selectDate);
                        pagenum = 1;
                        getAccountOptunitTransList();
                    }
                } else {
                    binding.dropDownMenu.setTabText(tempDate);
                    binding.dropDownMenu.closeMenu();
                    selectDate = selectDate + "-01";
                    starttime = DateUtils.getFirstDayMonth(selectDate);
                    endtime = DateUtils.getEndDayMonth(selectDate);
                    pagenum = 1;
                    getAccountOptunitTransList();
                }
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the menu; the wheels keep their positions and no query field
                // changes.
                binding.dropDownMenu.closeMenu();
            }
        });
        return outerView;
    }

    /**
     * 初始化年月选择滚轮
     */
    public final void initWheelView(View outerView) {
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based (0 for January), which is exactly that month's index on a
        // wheel whose items run from 1 to 12.
        int month = c.get(Calendar.MONTH);
        wl_year = (WheelView) outerView.findViewById(R.id.wl_year);
        wl_month = (WheelView) outerView.findViewById(R.id.wl_month);
        // Years 2010 through 2100 map to indexes 0 to 90, and the OK handler reverses this by
        // adding 2010.
        NumericWheelAdapter yearAdpter = new NumericWheelAdapter(this, 2010, 2100);
        yearAdpter.setLabel("年");
        wl_year.setViewAdapter(yearAdpter);
        yearAdpter.setTextColor(R.color.black);
        yearAdpter.setTextSize(20);

        wl_year.setCyclic(true);// 可循环滚动

        NumericWheelAdapter monthAdapter = new NumericWheelAdapter(this, 1, 12, "%02d");
        monthAdapter.setLabel("月");
        wl_month.setViewAdapter(monthAdapter);
        monthAdapter.setTextColor(R.color.black);
        monthAdapter.setTextSize(20);
        wl_month.setCyclic(true);// 可循环滚动

        // Starts both wheels on the current year and month, which is the latest choice the OK
        // handler accepts.
        wl_year.setCurrentItem(year - 2010);// 初始化时显示的数据
        wl_month.setCurrentItem(month);

    }

    public void showShortToast(String s) {
        // Shows the message through the base class tip dialog with type 3, not through an Android
        // Toast.
        showTipDialog(3, s);
    }

    @Override
    public void setListener() {

    }

    @Override
    public void tbLeftOnClick() {

    }

    @Override
    public void tbRightOnClick() {

    }

    @Override
    public void initFragmentData() {

    }

    @Override
    public boolean setSwipeBackEnable() {
        return false;
    }

    /**
     * 打开资金明细页面
     *
     * @param activity
     * @param optunitid
     */
    public static void start(BaseActivity activity, @Nullable int optunitid) {

        Intent intent = new Intent(activity, ChargeBillActivity.class);
        // The id is stored as an int extra, which initData reads back with -1 as the fallback.
        intent.putExtra(INTENT_KEY_IN_OPTUNITID, optunitid);
        activity.startActivity(intent);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Sent as mobilenum in every list parameter map.
        phoneNumber = getUserMobile();
        if (getIntent() != null) {
            optunit = getInt(INTENT_KEY_IN_OPTUNITID,-1);
        }
    }
    public final void    getAccountOptunitTransList(){
      // Collects the current filter and paging fields as strings. An empty transtype stands for
      // all types, and pageNum and optunitid are turned into text by string concatenation.
      Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("mobilenum", phoneNumber);
        paramMap.put("pageNum", ""+pagenum);
        paramMap.put("pageSize", "" + PAGE_SIZE);
        paramMap.put("transtype", transtype);
        paramMap.put("starttime", starttime);
        paramMap.put("endtime", endtime);
        paramMap.put("optunitid", "" + optunit);
    }
}
