/*
 * Shows a searchable, filterable, paged list of shared parking lots and sends each tapped lot to
 * an offline or online detail screen. initView builds the drop-down filter menu and the list,
 * setListener wires the keyword box, and every filter change, keyword pause, toolbar tap, retry or
 * scroll ends in getSshareParkpotList. The filter fields, keyword and pagenum are shared state
 * that this method reads each time it builds a request. Its observer either replaces the adapter
 * data on page 1 or appends on later pages, and it reports the page count back to the list so
 * load-more can stop.
 */
package com.zenvetia.xdpark.ui.activity.staggershare;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.droidlover.xrecyclerview.RecyclerItemCallback;
import cn.droidlover.xrecyclerview.XRecyclerContentLayout;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.baidu.mapapi.model.LatLng;
import com.zenvetia.lib_common.base.BaseActivity;
import com.zenvetia.lib_common.base.BaseDto;
import com.zenvetia.lib_common.base.BaseViewModel;
import com.zenvetia.lib_common.base.adapter.SimpleRecBindingViewHolder;
import com.zenvetia.lib_common.utils.StringUtils;
import com.zenvetia.lib_common.widget.myrecyclerview.adapter.ScaleInAnimatorAdapter;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.app.AppActivity;
import com.zenvetia.xdpark.common.Global;
import com.zenvetia.xdpark.databinding.ActivitySharestaggerparkSearchBinding;
import com.zenvetia.xdpark.databinding.ItemLvDropDownBinding;
import com.zenvetia.xdpark.databinding.ItemShareStaggerParkSearchBinding;
import com.zenvetia.xdpark.model.ShareParkPort;
import com.zenvetia.xdpark.net.bean.GetSshareParkpotListResponse;
import com.zenvetia.xdpark.ui.adapter.gloableadapter.GridTfGzDropDownAdapter;
import com.zenvetia.xdpark.ui.adapter.gloableadapter.ListDropDownAdapter;
import com.zenvetia.xdpark.ui.adapter.staggershare.ShareStaggerParkSearchAdapter;
import com.zenvetia.xdpark.viewmodel.RequestViewModel;
import com.zenvetia.xdpark.widget.LoadMoreFooterNormal;
import com.zenvetia.xdpark.widget.StateView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Describe: 停车场查询
 */
public class ShareStaggerParkPotSearchActivity extends AppActivity {

    /**
     * Data-binding root set in initView; the menu, toolbar and search box are all reached through
     * it, so it must be set before setListener or any request runs.
     */
    public ActivitySharestaggerparkSearchBinding binding;
    /**
     * Created in initViewModel and used only to issue the paged lot query.
     */
    public RequestViewModel requestViewModel;

    //每页条数与当前页码
    public int pagesize = 20;
    /**
     * Page sent as pageNum; every path that starts a fresh query resets it to 1, and only
     * onLoadMore sets a larger value, which is what makes the response append instead of replace.
     */
    public int pagenum = 1; //默认第一页
    /**
     * Counts issued lot queries; only the response of the latest query is applied.
     */
    private int requestSerial = 0;
    /**
     * The list container taken from the drop-down menu's content area; it owns the loading, empty
     * and error states and the paging list.
     */
    public XRecyclerContentLayout contentLayout;
    public ShareStaggerParkSearchAdapter adapter;
    /**
     * Wraps the lot adapter so rows animate in; the list is given this wrapper, not the raw
     * adapter.
     */
    public ScaleInAnimatorAdapter animationAdapter;

    //创建计时Timer和关键字
    public Timer timer;
    /**
     * Timer and task pair that delays a keyword search until typing pauses; both are cancelled and
     * nulled together whenever the delay restarts or the box is cleared.
     */
    public TimerTask timerTask;
    public String keyword = "";
    /**
     * True while a delayed search is pending; the scheduled task checks it again before querying,
     * so a search it no longer owns does not run.
     */
    public boolean can_Search = false;

    /**
     * Filter values sent as vip_type, open_time and parkpotid; they stay null until a menu row
     * sets them, and the null is put into the request map as is.
     */
    public String viptype;         //月卡、天卡，默认全部
    public String open_time;       //开放时间
    public String parkpotid;       //停车场ID
    public String phoneNumber;

    /**
     * Default tab titles, in the same order as the popup views added to the menu; a menu row at
     * position 0 restores its tab to one of these.
     */
    public String[] headers = {"共享类型", "开放日期", "办理方式"};

    public ListDropDownAdapter listDropDownAdapter;
    public ListDropDownAdapter listDropDownAdapter2;
    public ListDropDownAdapter listDropDownAdapter3;
    /**
     * Adapter for the handling-method menu, whose choice becomes mIsOffline.
     */
    public ListDropDownAdapter listDropDownAdapterDealMethod;

    //装载View列表
    public List<View> popupViews = new ArrayList<>();

    public List<String> listStr = new ArrayList<>();
    public List<String> listStr2 = new ArrayList<>();
    public List<String> listStr3 = new ArrayList<>();

    public List<String> listStrMethod = new ArrayList<>();

    public List<String> gridStr = new ArrayList<>();

    public RecyclerView rv_tfgz;
    public Button btn_ok;
    public Button btn_cancel;

    /**
     * Last cell picked in the grid popup from getTfgzPop; selpos 0 means the first cell, and the
     * confirm button then shows the default title instead of selStr.
     */
    public String selStr;
    public int selpos = 0;

    public int distance = 5 * 1000; //5公里范围

    //办理方式
    public String mIsOffline = "";

    /**
     * Opens this screen from any BaseActivity with no extras.
     */
    public static void start(BaseActivity activity) {
        Intent intent = new Intent(activity, ShareStaggerParkPotSearchActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public BaseViewModel initViewModel() {
        // Hands the base class the view model it should keep, and keeps the same instance for
        // requests.
        requestViewModel = getBaseViewModel(RequestViewModel.class, new RequestViewModel(getApplication()));
        return requestViewModel;
    }

    /**
     * Inflates a four-column grid popup of day choices with confirm and cancel buttons; picks only
     * update selpos and selStr, and the buttons only set the tab text and close the menu, so no
     * query is started from here.
     */
    public final View getTfgzPop() {
        View view = ((LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.select_tfgz_layout, null);
        RecyclerView rv_tfgz = (RecyclerView) view.findViewById(R.id.rv_tfgz);
        Button btn_ok = (Button) view.findViewById(R.id.btn_ok);
        Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
        rv_tfgz.setLayoutManager(new GridLayoutManager(this, 4));
        GridTfGzDropDownAdapter gridTfGzDropDownAdapter = new GridTfGzDropDownAdapter(this);
        gridTfGzDropDownAdapter.setRecItemClick(new RecyclerItemCallback<String, SimpleRecBindingViewHolder<ItemLvDropDownBinding>>() {
            @Override
            public void onItemClick(int position, String model, int tag, SimpleRecBindingViewHolder<ItemLvDropDownBinding> holder) {
                super.onItemClick(position, model, tag, holder);
                // Only tag 0 counts as a row pick; other tags from the row callback are ignored.
                if (tag == 0) {
                    gridTfGzDropDownAdapter.setCheckItem(position);
                    selpos = position;
                    selStr = model;
                }
            }
        });
        gridStr.clear();
        gridStr.add("全部");
        gridStr.add("工作日");
        gridStr.add("节假日");
        gridStr.add("每天");
        gridTfGzDropDownAdapter.setData(gridStr);
        gridTfGzDropDownAdapter.setCheckItem(0);
        rv_tfgz.setAdapter(gridTfGzDropDownAdapter);

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm keeps the pick in the tab title, or the default title when the first
                // cell is chosen.
                binding.dropDownMenu.setTabText(selpos == 0 ? headers[0] : selStr);
                binding.dropDownMenu.closeMenu();
            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel forces selpos back to 0, so the tab always falls back to its default
                // title.
                selpos = 0;
                binding.dropDownMenu.setTabText(selpos == 0 ? headers[0] : selStr);
                binding.dropDownMenu.closeMenu();
            }
        });

        return view;
    }

    @Override
    public void initView() {
        // Binding must come first; everything below reads views from it.
        binding = setContentViewByDb();
        initToolbar(binding.toolbar, "停车场查询");

        adapter = new ShareStaggerParkSearchAdapter(this);
        // A row tap passes the whole lot under "parkpot" and picks the detail screen by its
        // is_offline value, "1" going to the offline screen and anything else to the online one.
        adapter.setRecItemClick(new RecyclerItemCallback<ShareParkPort, SimpleRecBindingViewHolder<ItemShareStaggerParkSearchBinding>>() {
            @Override
            public void onItemClick(int position, ShareParkPort model, int tag, SimpleRecBindingViewHolder<ItemShareStaggerParkSearchBinding> holder) {
                super.onItemClick(position, model, tag, holder);
                Intent intent = new Intent();
                intent.putExtra("parkpot", model);
                //判断：线上和线下办理
                if (model.getIs_offline().equals("1")) { //线下办理
                    //跳转至详情Activity
                    startJxActivity(SstaggerParkSpaceOfflineDetailActivity.class, intent);
                } else { //线上办理
                    //跳转至详情Activity
                    startJxActivity(SstaggerParkSpaceDetailActivity.class, intent);
                }
            }
        });

        /**
         * 初始化下拉菜单的列表和数据源
         * 添加popupViews
         */
        RecyclerView rv_lv = new RecyclerView(this);
        listDropDownAdapter = new ListDropDownAdapter(this);
        listDropDownAdapter.setRecItemClick(new RecyclerItemCallback<String, SimpleRecBindingViewHolder<ItemLvDropDownBinding>>() {
            @Override
            public void onItemClick(int position, String model, int tag, SimpleRecBindingViewHolder<ItemLvDropDownBinding> holder) {
                super.onItemClick(position, model, tag, holder);
                if (tag == 0) {
                    listDropDownAdapter.setCheckItem(position);
                    // Position 0 shows the tab's default title again, any other row shows the
                    // chosen text.
                    binding.dropDownMenu.setTabText(position == 0 ? headers[0] : model);
                    // Row order maps to request codes: 0 gives "0", 1 gives "2" and 2 gives "1",
                    // so picking the second row sends vip_type "2".
                    if (position == 0) {
                        viptype = "0";
                    } else if (position == 1) {
                        viptype = "2";
                    } else {
                        viptype = "1";
                    }

                    binding.dropDownMenu.closeMenu();

                    // A new filter always restarts at page 1 so the response replaces the list
                    // rather than appending to it.
                    pagenum = 1;
                    getSshareParkpotList();
                }
            }
        });

        listStr.clear();
        listStr.add("全部");
        listStr.add("包月");
        listStr.add("包日");
        listDropDownAdapter.setData(listStr);

        rv_lv.setAdapter(listDropDownAdapter);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_lv.setLayoutManager(manager);

        RecyclerView rv_ca = new RecyclerView(this);
        listDropDownAdapter2 = new ListDropDownAdapter(this);
        listDropDownAdapter2.setRecItemClick(new RecyclerItemCallback<String, SimpleRecBindingViewHolder<ItemLvDropDownBinding>>() {
            @Override
            public void onItemClick(int position, String model, int tag, SimpleRecBindingViewHolder<ItemLvDropDownBinding> holder) {
                super.onItemClick(position, model, tag, holder);
                if (tag == 0) {
                    listDropDownAdapter2.setCheckItem(position);
                    binding.dropDownMenu.setTabText(position == 0 ? headers[0] : model);

                    binding.dropDownMenu.closeMenu();
                }
            }
        });

        RecyclerView rv_tf = new RecyclerView(this);
        listDropDownAdapter3 = new ListDropDownAdapter(this);
        listDropDownAdapter3.setRecItemClick(new RecyclerItemCallback<String, SimpleRecBindingViewHolder<ItemLvDropDownBinding>>() {
            @Override
            public void onItemClick(int position, String model, int tag, SimpleRecBindingViewHolder<ItemLvDropDownBinding> holder) {
                super.onItemClick(position, model, tag, holder);
                if (tag == 0) {
                    listDropDownAdapter3.setCheckItem(position);
                    binding.dropDownMenu.setTabText(position == 0 ? headers[1] : model);

                    // Each row index is sent as its own code, for example the third row sends
                    // open_time "2"; any index past 2 sends "3".
                    if (position == 0) {
                        open_time = "0";
                    } else if (position == 1) {
                        open_time = "1";
                    } else if (position == 2) {
                        open_time = "2";
                    } else {
                        open_time = "3";
                    }

                    binding.dropDownMenu.closeMenu();

                    pagenum = 1;
                    getSshareParkpotList();
                }
            }
        });

        listStr3.clear();
        listStr3.add("全部");
        listStr3.add("工作日");
        listStr3.add("节假日");
        listStr3.add("每日");
        listDropDownAdapter3.setData(listStr3);
        rv_tf.setAdapter(listDropDownAdapter3);
        LinearLayoutManager manager3 = new LinearLayoutManager(this);
        manager3.setOrientation(LinearLayoutManager.VERTICAL);
        rv_tf.setLayoutManager(manager3);

        //办理方式
        listDropDownAdapterDealMethod = new ListDropDownAdapter(this);
        RecyclerView rv_method = new RecyclerView(this);
        listDropDownAdapterDealMethod.setRecItemClick(new RecyclerItemCallback<String, SimpleRecBindingViewHolder<ItemLvDropDownBinding>>() {
            @Override
            public void onItemClick(int position, String model, int tag, SimpleRecBindingViewHolder<ItemLvDropDownBinding> holder) {
                super.onItemClick(position, model, tag, holder);
                if (tag == 0) {
                    listDropDownAdapterDealMethod.setCheckItem(position);
                    binding.dropDownMenu.setTabText(position == 0 ? headers[2] : model);

                    // Rows 1 and 2 send "0" and "1"; the first row, or any other index, sends an
                    // empty string so no handling method is chosen.
                    if (position == 0) {
                        mIsOffline = "";
                    } else if (position == 1) { //线上
                        mIsOffline = "0";
                    } else if (position == 2) { //线下
                        mIsOffline = "1";
                    } else {
                        mIsOffline = "";
                    }

                    binding.dropDownMenu.closeMenu();

                    pagenum = 1;
                    getSshareParkpotList();
                }
            }
        });

        listStrMethod.clear();
        listStrMethod.add("全部");
        listStrMethod.add("线上办理");
        listStrMethod.add("线下办理");

        listDropDownAdapterDealMethod.setData(listStrMethod);

        rv_method.setAdapter(listDropDownAdapterDealMethod);
        LinearLayoutManager manager4 = new LinearLayoutManager(this);
        manager4.setOrientation(LinearLayoutManager.VERTICAL);
        rv_method.setLayoutManager(manager4);

        // Order must match headers, because the menu pairs each title with the view at the same
        // index.
        popupViews.clear();
        popupViews.add(rv_lv);
        popupViews.add(rv_tf);
        popupViews.add(rv_method);

        //init dropdownview
        binding.dropDownMenu.setNewDropDownMenu(headers, popupViews);

        // The menu's container is expected to hold the list layout as its first child;
        // contentLayout is only set when that child has the right type.
        ViewGroup viewGroup = binding.dropDownMenu.getContainerView();
        if (viewGroup != null) {
            View contentView = viewGroup.getChildAt(0);
            if (contentView != null && contentView instanceof XRecyclerContentLayout) {
                contentLayout = (XRecyclerContentLayout) contentView;
            }
        }

        // Everything from here uses contentLayout, so it relies on the lookup above having found
        // the list.
        animationAdapter = new ScaleInAnimatorAdapter<>(adapter, contentLayout.getRecyclerView());
        contentLayout.getRecyclerView().verticalLayoutManager(this);
        contentLayout.getRecyclerView().setAdapter(animationAdapter);
        // Pull-to-refresh is off, so only load-more, the error retry and the other triggers start
        // queries.
        contentLayout.getRecyclerView().setRefreshEnabled(false);
        contentLayout.getRecyclerView().setOnRefreshAndLoadMoreListener(new XRecyclerView.OnRefreshAndLoadMoreListener() {
            @Override
            public void onRefresh() {
                pagenum = 1;
                getSshareParkpotList();
            }

            @Override
            public void onLoadMore(int page) {
                pagenum = page;
                getSshareParkpotList();
            }
        });
        // Shown by the response handler when a query leaves the adapter with no rows.
        StateView emptyView = getNoDataView("没有停车场信息~", R.drawable.record_empty);
        contentLayout.emptyView(emptyView);
        // Retry shows the loading view and reloads from the first page.
        StateView errorView = getErrorView(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                contentLayout.showLoading();
                pagenum = 1;
                getSshareParkpotList();
            }
        });
        contentLayout.errorView(errorView);
        View loadView = View.inflate(ShareStaggerParkPotSearchActivity.this, R.layout.view_loading, null);
        contentLayout.loadingView(loadView);
        LoadMoreFooterNormal loadMoreFooterNormal = new LoadMoreFooterNormal(this);
        loadMoreFooterNormal.setLoadMoreMsg("没有更多停车场");
        contentLayout.getRecyclerView().setLoadMoreView(loadMoreFooterNormal);
        contentLayout.getRecyclerView().setLoadMoreUIHandler(loadMoreFooterNormal);

        // First load of the screen, run once after all list states are in place.
        contentLayout.showLoading();
        pagenum = 1;
        getSshareParkpotList();
    }

    @Override
    public void initFragmentData() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Sent as mobilenum on every request.
        phoneNumber = getUserMobile();
    }

    @Override
    public void setListener() {
        // The right toolbar text is routed through RxViewClick, where it reloads page 1.
        setRxViewClickListener(binding.rightText);

        binding.seachEdittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed, so spaces alone count as an empty keyword.
                keyword = s.toString().trim();
                // Clearing the box drops any pending delayed search and at once reloads page 1
                // with an empty search_key.
                if (TextUtils.isEmpty(keyword)) {
                    can_Search = false;
                    if (timer != null) {
                        timer.cancel();
                        timer.purge();
                        timer = null;
                    }
                    if (timerTask != null) {
                        timerTask.cancel();
                        timerTask = null;
                    }
                    pagenum = 1; //输入内容为空查询更多停车场
                    getSshareParkpotList();
                    return;
                }
                // A new Timer is made on every keystroke before the branch below uses it.
                initTimer();
                // Nothing pending: schedule the delayed search. Pending: cancel it and start the
                // delay again, so typing "a" then "ab" within 500 ms runs one search, 500 ms after
                // "ab", with keyword "ab".
                if (!can_Search) {  //打开Timer监听
                    OpenTimer();
                } else {    //关闭Timer，并重新计时
                    // Clearing the flag first means a task that is already running will skip its
                    // query.
                    can_Search = false;
                    if (timer != null) {
                        timer.cancel();
                        timer.purge();
                        timer = null;
                    }
                    if (timerTask != null) {
                        timerTask.cancel();
                        timerTask = null;
                    }
                    initTimer();
                    OpenTimer();
                }

            }
        });
    }

    /**
     * 初始化计时器
     */
    public void initTimer(){
        // Makes a fresh Timer; a cancelled Timer cannot schedule again, which is why each restart
        // calls this first.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
    }

    /**
     * 延迟500ms后执行查询
     */
    public void OpenTimer(){
        // Set before scheduling so the task sees the search as still wanted.
        can_Search = true;
        timerTask = new TimerTask()
        {
            @Override
            public void run() {
                // The TimerTask runs on the Timer's own thread, but the request and the list must
                // be touched on the main thread.
                runOnUiThread(new Runnable()
                {
                    @Override
                    public void run() {
                        // Runs the query only if no newer keystroke or clear has taken the search
                        // back.
                        if(can_Search){
                            can_Search = false;
                            pagenum = 1;
                            getSshareParkpotList();
                        }
                    }
                });
            }
        };
        // Waits 500 ms once; the task is not repeated.
        timer.schedule(timerTask, 500);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        can_Search = false;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void RxViewClick(View view) {
        super.RxViewClick(view);
        // Manual search with the current keyword and filters, from page 1.
        if (view == binding.rightText) {
            pagenum = 1;
            getSshareParkpotList();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sharestaggerpark_search;
    }

    @Override
    public void tbLeftOnClick() {

    }

    @Override
    public void tbRightOnClick() {

    }

    @Override
    public boolean setSwipeBackEnable() {
        // Swipe-back is off for this screen.
        return false;
    }

    /**
     * 获取共享停车场列表
     */
    public final void getSshareParkpotList() {
        // Builds the full request from shared fields on each call, so a filter change between
        // pages is reflected in the next page.
        Map<String, String> map = new HashMap<>();
        map.put("mobilenum", phoneNumber);
        map.put("city_code", "4201");
        // The same Global.mLocation point is sent as both the search centre and the local
        // position.
        map.put("longitude", "" + Global.mLocation.longitude);
        map.put("latitude", "" + Global.mLocation.latitude);
        map.put("longitude_local", "" + Global.mLocation.longitude);
        map.put("latitude_local", "" + Global.mLocation.latitude);
        map.put("vip_type", viptype);
        map.put("open_time", open_time);
        map.put("parkpotid", parkpotid);
        map.put("search_key", keyword);
        // Page number and page size go as strings; with pagesize 20, pagenum 3 asks for rows 41 to
        // 60.
        map.put("pageNum", pagenum + "");
        map.put("pageSize", pagesize + "");

        //办理方式
        map.put("is_offline", ""+mIsOffline);
        final int serial = ++requestSerial;

        // Each call observes a fresh result bound to this activity's lifecycle, so no result is
        // delivered after the screen is destroyed.
        requestViewModel.getSshareParkpotListByPage(map).observe(ShareStaggerParkPotSearchActivity.this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> baseDto) {
                if (serial != requestSerial) {
                    return;
                }
                // Status "0" carries data; "-1" goes to the shared error handler; "-99" does
                // nothing.
                if (baseDto.getStatusCode().equals("0")) {
                    GetSshareParkpotListResponse dto = (GetSshareParkpotListResponse) baseDto.getData();
                    if (dto != null) {
                        // On page 1 an empty result list is set as the adapter data; the page
                        // count is not updated.
                        if (StringUtils.isEmpty(dto.getList())) {
                            if (pagenum == 1) {
                                adapter.setData(dto.getList());
                            }
                        } else {
                            // Copies the response-level day and month advance limits onto every
                            // lot, so each row and its detail screen can read them from the lot
                            // alone.
                            for (ShareParkPort item : dto.getList()) {
                                LatLng openLatLng = new LatLng(item.getBaidu_la(), item.getBaidu_lo());
                                item.setSshare_day_advance_days(dto.getSshare_day_advance_days());
                                item.setSshare_day_advance_maxnum(dto.getSshare_day_advance_maxnum());
                                item.setSshare_month_advance_days(dto.getSshare_month_advance_days());
                                item.setSshare_month_advance_maxnum(dto.getSshare_month_advance_maxnum());
                            }
                            // Only later pages append; page 1 replaces, so a new filter or keyword
                            // never mixes with older rows.
                            if (pagenum > 1) {
                                adapter.addData(dto.getList());
                            } else {
                                adapter.setData(dto.getList());
                            }

                            // Tells the list the current page and total pages; for example page 2
                            // of 2 lets the footer show that there are no more lots.
                            ShareStaggerParkPotSearchActivity.this.contentLayout
                                    .getRecyclerView()
                                    .setPage(pagenum, dto.getPages());
                        }
                    } else {
                        // A success with no data clears the list.
                        adapter.setData(new ArrayList<ShareParkPort>());
                    }
                    // Checks the adapter rather than the response, so an empty later page keeps
                    // rows already shown.
                    if (adapter.getItemCount() < 1) {
                        contentLayout.showEmpty();
                    }
                } else if (baseDto.getStatusCode().equals("-1")) {
                    // Failure status is handed to the shared error check; when no rows are shown
                    // the error view replaces the list.
                    CheckError(baseDto);
                    if (adapter.getItemCount() < 1) {
                        contentLayout.showError();
                    }
                } else if (baseDto.getStatusCode().equals("-99")) {
                }
            }
        });
    }
}
