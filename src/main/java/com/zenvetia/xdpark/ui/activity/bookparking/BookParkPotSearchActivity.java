/*
 * Lists shared parking lots in a paged, filterable list, with a search box and drop-down filter
 * menus above it. Every trigger funnels into getSsharepreParkpotList: first open, filter picks,
 * the search button, pull-to-load-more, the error retry and debounced typing. Each trigger first
 * sets pagenum, and that one field decides whether the returned page replaces the list or is
 * appended to it. Typed keywords go through a Timer so that only the last edit within 500 ms
 * starts a query. can_Search, timer and timerTask are shared between the text watcher and the
 * timer task.
 */
package com.zenvetia.xdpark.ui.activity.bookparking;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.droidlover.xrecyclerview.RecyclerItemCallback;
import cn.droidlover.xrecyclerview.XRecyclerContentLayout;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.zenvetia.lib_common.base.BaseActivity;
import com.zenvetia.lib_common.base.BaseDto;
import com.zenvetia.lib_common.base.BaseViewModel;
import com.zenvetia.lib_common.base.adapter.SimpleRecBindingViewHolder;
import com.zenvetia.lib_common.utils.StringUtils;
import com.zenvetia.lib_common.widget.myrecyclerview.adapter.ScaleInAnimatorAdapter;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.app.AppActivity;
import com.zenvetia.xdpark.common.Global;
import com.zenvetia.xdpark.database.model.ParkPotInfo;
import com.zenvetia.xdpark.databinding.ActivityBookparkSearchBinding;
import com.zenvetia.xdpark.databinding.ItemBookParkSearchBinding;
import com.zenvetia.xdpark.databinding.ItemLvDropDownBinding;
import com.zenvetia.xdpark.net.bean.GetSsharepreParkpotListResponse;
import com.zenvetia.xdpark.ui.adapter.bookparing.BookParkSearchAdapter;
import com.zenvetia.xdpark.ui.adapter.gloableadapter.GridTfGzDropDownAdapter;
import com.zenvetia.xdpark.ui.adapter.gloableadapter.ListDropDownAdapter;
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
 * Screen state lives in public fields that the anonymous listeners below read and write directly.
 */
public class BookParkPotSearchActivity extends AppActivity {
    /**
     * pagesize is fixed at 20 per request; pagenum is the page the next request asks for, and 1
     * means the list is rebuilt.
     */
    public int pagesize = 20, pagenum = 1;
    public ActivityBookparkSearchBinding binding;
    /**
     * Starts empty so the first request has an empty search_key; afterTextChanged keeps it
     * trimmed.
     */
    public String keyword = "";
    public RequestViewModel requestViewModel;
    /**
     * viptype and open_time hold the codes picked in the first and third drop-downs; selStr holds
     * the grid popup's current pick.
     */
    public String selStr, viptype, open_time;
    public Button btn_cancel, btn_ok;
    public XRecyclerContentLayout contentLayout;
    public String phoneNumber;
    public BookParkSearchAdapter adapter;
    public RecyclerView rv_tfgz;
    public ScaleInAnimatorAdapter animationAdapter;
    /**
     * True while a debounced search is scheduled and not yet run; the timer task checks it before
     * querying.
     */
    public boolean can_Search = false;
    public String parkpotid;

    /**
     * Takes no extras; the screen starts with no keyword and default filters.
     */
    public static void start(BaseActivity context) {
        Intent intent = new Intent(context, BookParkPotSearchActivity.class);
        context.startActivity(intent);
    }

    /**
     * Replaced on every keystroke that starts a new delay; cancelled and set to null when the
     * keyword is cleared.
     */
    public Timer timer;                    // 延时定时器
    public TimerTask timerTask;            // 延时任务

    @Override
    public BaseViewModel initViewModel() {
        // The same RequestViewModel instance is returned to the base class and kept for the list
        // requests.
        requestViewModel = getBaseViewModel(RequestViewModel.class, new RequestViewModel(getApplication()));
        return requestViewModel;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bookpark_search;
    }

    @Override
    public void initView() {
        // binding must be set first, because every listener below reaches the drop-down menu and
        // search box through it.
        binding = setContentViewByDb();
        initToolbar(binding.toolbar, "停车场查询");
        adapter = new BookParkSearchAdapter(this);
        adapter.setRecItemClick(new RecyclerItemCallback<ParkPotInfo, SimpleRecBindingViewHolder<ItemBookParkSearchBinding>>() {
            @Override
            public void onItemClick(int position, ParkPotInfo model, int tag, SimpleRecBindingViewHolder<ItemBookParkSearchBinding> holder) {
                super.onItemClick(position, model, tag, holder);
                // Only clicks tagged 1 by the adapter open the detail screen; other tags are
                // ignored.
                if (tag == 1) {
                    BookParkSpaceDetailActivity.start(BookParkPotSearchActivity.this, model);
                }
            }
        });

        // 第一行下拉列表RecycleView
        RecyclerView type_recyclerView = new RecyclerView(this);
        listDropDownAdapter = new ListDropDownAdapter(this);
        listDropDownAdapter.setRecItemClick(new RecyclerItemCallback<String, SimpleRecBindingViewHolder<ItemLvDropDownBinding>>() {
            @Override
            public void onItemClick(int position, String mobilenum, int tag, SimpleRecBindingViewHolder<ItemLvDropDownBinding> holder) {
                super.onItemClick(position, mobilenum, tag, holder);
                switch (tag) {
                    case 0:
                        // Marks the row as checked, then shows its text on the tab; row 0 puts the
                        // header text back instead.
                        listDropDownAdapter.setCheckItem(position);
                        binding.dropDownMenu.setTabText(position == 0 ? headers[0] : mobilenum);
                        // Row positions map to codes out of order: row 0 gives "0", row 1 gives
                        // "2", and any later row gives "1".
                        if (position == 0) {
                            viptype = "0";
                        } else if (position == 1) {
                            viptype = "2";
                        } else {
                            viptype = "1";
                        }
                        binding.dropDownMenu.closeMenu();
                        // A new filter always restarts from page 1, so the result replaces the
                        // list instead of being appended.
                        pagenum = 1;
                        getSsharepreParkpotList();
                        break;
                }
            }
        });
        // Cleared before filling so the first drop-down holds exactly its three labels.
        listStr.clear();
        listStr.add("全部");
        listStr.add("包月");
        listStr.add("包日");
        listDropDownAdapter.setData(listStr);
        type_recyclerView.setAdapter(listDropDownAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        type_recyclerView.setLayoutManager(linearLayoutManager);

        // 第二行下拉列表RecycleView
        RecyclerView timerange_recyclerView = new RecyclerView(this);
        listDropDownAdapter2 = new ListDropDownAdapter(this);
        listDropDownAdapter2.setRecItemClick(new RecyclerItemCallback<String, SimpleRecBindingViewHolder<ItemLvDropDownBinding>>() {
            @Override
            public void onItemClick(int position, String distance, int tag, SimpleRecBindingViewHolder<ItemLvDropDownBinding> holder) {
                super.onItemClick(position, distance, tag, holder);
                switch (tag) {
                    case 0:
                        // Only updates the check mark and tab text and closes the menu; no request
                        // is sent from this list.
                        listDropDownAdapter2.setCheckItem(position);
                        binding.dropDownMenu.setTabText(position == 0 ? headers[0] : distance);
                        binding.dropDownMenu.closeMenu();
                        break;
                }
            }
        });

        // 第三行下拉列表RecycleView,时间段范围
        RecyclerView fee_range_recylerView = new RecyclerView(this);
        listDropDownAdapter3 = new ListDropDownAdapter(this);
        listDropDownAdapter3.setRecItemClick(new RecyclerItemCallback<String, SimpleRecBindingViewHolder<ItemLvDropDownBinding>>() {
            @Override
            public void onItemClick(int position, String fee_range, int tag, SimpleRecBindingViewHolder<ItemLvDropDownBinding> holder) {
                super.onItemClick(position, fee_range, tag, holder);
                switch (tag) {
                    case 0:
                        listDropDownAdapter3.setCheckItem(position);
                        binding.dropDownMenu.setTabText(position == 0 ? headers[1] : fee_range);
                        // Here the codes follow row order: row 0 gives "0" up to row 2 giving "2",
                        // and any row past 2 gives "3".
                        if (position == 0) {
                            open_time = "0";
                        } else if (position == 1) {
                            open_time = "1";
                        } else if (position == 2) {
                            open_time = "2";
                        } else {
                            open_time = "3";
                        }
                        /**
                         * 重新获取停车场列表
                         */
                        binding.dropDownMenu.closeMenu();
                        // Same reset as the first filter, so the list is reloaded from page 1.
                        pagenum = 1;
                        getSsharepreParkpotList();
                        break;
                }
            }
        });
        // Four labels, so the else branch above only ever sees row 3.
        listStr3.clear();
        listStr3.add("全部");
        listStr3.add("工作日");
        listStr3.add("节假日");
        listStr3.add("每日");
        listDropDownAdapter3.setData(listStr3);
        fee_range_recylerView.setAdapter(listDropDownAdapter3);
        LinearLayoutManager linearLayoutManager3 = new LinearLayoutManager(this);
        linearLayoutManager3.setOrientation(RecyclerView.VERTICAL);
        fee_range_recylerView.setLayoutManager(linearLayoutManager3);

        // The menu is built from headers and a cleared popupViews list, so none of the drop-down
        // RecyclerViews built above is attached to it here.
        popupViews.clear();
        binding.dropDownMenu.setNewDropDownMenu(headers, popupViews);
        // The list is the first child of the menu's container view; contentLayout is only set when
        // that child is an XRecyclerContentLayout.
        if (binding.dropDownMenu.getContainerView() != null) {
            View nativeView = binding.dropDownMenu.getContainerView().getChildAt(0);
            if (nativeView != null && nativeView instanceof XRecyclerContentLayout) {
                contentLayout = (XRecyclerContentLayout) nativeView;
            }
        }
        // The animation adapter wraps adapter, so data changes go through adapter and the wrapper
        // animates the rows.
        animationAdapter = new ScaleInAnimatorAdapter(adapter, contentLayout.getRecyclerView());
        contentLayout.getRecyclerView().verticalLayoutManager(BookParkPotSearchActivity.this);
        contentLayout.getRecyclerView().setAdapter(animationAdapter);
        // Pull-to-refresh is off, so new pages arrive only through load-more and the other
        // triggers.
        contentLayout.getRecyclerView().setRefreshEnabled(false);
        contentLayout.getRecyclerView().setOnRefreshAndLoadMoreListener(new XRecyclerView.OnRefreshAndLoadMoreListener() {
            @Override
            public void onRefresh() {
                pagenum = 1;
                getSsharepreParkpotList();
            }

            @Override
            public void onLoadMore(int page) {
                // The page number comes from the recycler's own paging, which setPage feeds after
                // each reply; any page above 1 is appended.
                pagenum = page;
                getSsharepreParkpotList();
            }
        });

        StateView noDataView = getNoDataView("没有停车场信息~", R.drawable.record_empty);
        contentLayout.emptyView(noDataView);

        // Retry shows the loading view and reloads from page 1.
        StateView errorView = getErrorView(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                contentLayout.showLoading();
                pagenum = 1;
                getSsharepreParkpotList();
            }
        });
        contentLayout.errorView(errorView);

        View loadingView = View.inflate(BookParkPotSearchActivity.this, R.layout.view_loading, null);
        contentLayout.loadingView(loadingView);

        LoadMoreFooterNormal loadMoreFooterNormal = new LoadMoreFooterNormal(BookParkPotSearchActivity.this);
        loadMoreFooterNormal.setLoadMoreMsg("没有更多停车场");
        contentLayout.getRecyclerView().setLoadMoreView(loadMoreFooterNormal);
        contentLayout.getRecyclerView().setLoadMoreUIHandler(loadMoreFooterNormal);
        // The first load runs at the end of setup, once the adapter and the state views are in
        // place.
        contentLayout.showLoading();
        pagenum = 1;
        getSsharepreParkpotList();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Every list request sends this value as mobilenum.
        phoneNumber = getUserMobile();
    }

    @Override
    public boolean setSwipeBackEnable() {
        return false;
    }

    /**
     * Label lists for the three drop-downs; only listStr and listStr3 are filled here.
     */
    public List<String> listStr = new ArrayList<>();
    public List<String> listStr2 = new ArrayList<>();
    public List<String> listStr3 = new ArrayList<>();
    public ListDropDownAdapter listDropDownAdapter, listDropDownAdapter2, listDropDownAdapter3;
    /**
     * Tab texts shown when row 0 or the cancel button resets a tab; the menu is built from this
     * array.
     */
    public String[] headers = new String[0];
    public List<View> popupViews = new ArrayList<>();
    /**
     * Grid position picked in the popup; 0 makes the tab show headers[0] instead of selStr.
     */
    public int selpos = 0;

    /**
     * Builds a popup whose selection only reaches the tab when OK is pressed; tapping a cell just
     * records selpos and selStr. It sends no request.
     */
    public final View getTfgzPop() {
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(this.LAYOUT_INFLATER_SERVICE);
        View tfgz_view = inflater.inflate(R.layout.select_tfgz_layout, null);
        // 进行弹出菜单的视图初始化
        RecyclerView rv_tfgz = tfgz_view.findViewById(R.id.rv_tfgz);
        Button btn_ok = tfgz_view.findViewById(R.id.btn_ok);
        Button btn_cancel = tfgz_view.findViewById(R.id.btn_cancel);
        // Four columns, so the four labels below fit on one row.
        rv_tfgz.setLayoutManager(new GridLayoutManager(this, 4));
        final GridTfGzDropDownAdapter adapter = new GridTfGzDropDownAdapter(this);
        adapter.setRecItemClick(new RecyclerItemCallback<String, SimpleRecBindingViewHolder<ItemLvDropDownBinding>>() {
            @Override
            public void onItemClick(int position, String time, int tag, SimpleRecBindingViewHolder<ItemLvDropDownBinding> holder) {
                super.onItemClick(position, time, tag, holder);
                switch (tag) {
                    case 0:
                        adapter.setCheckItem(position);
                        // Kept in fields so the OK and cancel handlers can read the choice later.
                        selpos = position;
                        selStr = time;
                        break;
                }
            }
        });
        gridStr.clear();
        gridStr.add("全部");
        gridStr.add("工作日");
        gridStr.add("节假日");
        gridStr.add("每天");
        adapter.setData(gridStr);
        // Row 0 starts checked, which matches selpos starting at 0.
        adapter.setCheckItem(0);
        rv_tfgz.setAdapter(adapter);

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With selpos 0 the header text comes back; otherwise the picked label is shown.
                binding.dropDownMenu.setTabText(selpos == 0 ? headers[0] : selStr);
                binding.dropDownMenu.closeMenu();
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel resets the choice to position 0, so the tab always goes back to
                // headers[0].
                selpos = 0;
                binding.dropDownMenu.setTabText(selpos == 0 ? headers[0] : selStr);
                binding.dropDownMenu.closeMenu();
            }
        });
        return tfgz_view;
    }

    public List<String> gridStr = new ArrayList<>();
    public int distance = 5000;

    @Override
    public void setListener() {
        setRxViewClickListener(binding.rightText);
        // Debounces typing. Example: typing "a" starts a 500 ms delay; typing "ab" 200 ms later
        // cancels it and starts a new one, so a single request with "ab" runs about 700 ms after
        // the first keystroke.
        binding.seachEdittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The value is trimmed, so input that is only spaces counts as empty.
                keyword = s.toString().trim();
                // 避免修改的时候开启其他线程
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
                    pagenum = 1;
                    getSsharepreParkpotList();
                    return;
                }
                // Each non-empty edit gets a new Timer before the delayed task is scheduled.
                initTimer();        // 初始化定时器
                // No search is pending, so the delay simply starts.
                if (!can_Search) {
                    OpenTimer();
                } else {
                    // A search is already pending, so the old timer and task are cancelled and the
                    // 500 ms wait starts again from this edit.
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
     * A Timer cannot be reused after cancel, so a new one is made for each delay.
     */
    public void initTimer() {
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
    }

    @Override
    public void onDestroy() {
        can_Search = false;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }

    /**
     * Requires initTimer to run first; scheduling on a null timer would throw.
     */
    public void OpenTimer() {
        // Set before scheduling so the next edit knows a search is pending.
        can_Search = true;
        timerTask = new TimerTask() {   // 定时器任务
            @Override
            public void run() {
                // Timer tasks run on the timer's background thread, so the request and adapter
                // updates are posted to the UI thread.
                BookParkPotSearchActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Checking the flag again on the UI thread skips the query if a clear has
                        // reset can_Search in the meantime; it is reset here so one delay gives at
                        // most one request.
                        if (can_Search) {
                            can_Search = false;
                            pagenum = 1;
                            getSsharepreParkpotList();
                        }
                    }
                });
            }
        };

        // Runs once after 500 ms, not on a repeating schedule.
        timer.schedule(timerTask, 500);
    }

    @Override
    public void RxViewClick(View view) {
        super.RxViewClick(view);
        // The right-hand text button searches at once with the current keyword, skipping the
        // delay.
        if (view == binding.rightText) {
            pagenum = 1;
            getSsharepreParkpotList();
        }
    }

    /**
     * The request is built from the current fields, so callers set pagenum and keyword before
     * calling. Each call adds a new observer to the LiveData that the view model returns.
     */
    public final void getSsharepreParkpotList() {
        Map<String, String> map = new HashMap<>();
        map.put("mobilenum", phoneNumber);
        map.put("city_code", "4201");
        // Coordinates are taken from the shared location at call time and sent as strings.
        map.put("longitude", "" + Global.mLocation.longitude);
        map.put("latitude", "" + Global.mLocation.latitude);
        map.put("parkpotid", parkpotid);
        map.put("search_key", keyword);
        // Numbers are sent as strings, like every other value in the map.
        map.put("pageNum", "" + pagenum);
        map.put("pageSize", "" + pagesize);
        final int requestPage = pagenum;
        requestViewModel.getSsharepreParkpotListByPage(map).observe(this,
                new Observer<BaseDto<Object>>() {
                    @Override
                    public void onChanged(BaseDto<Object> baseDto) {
                        if (requestPage != pagenum) {
                            return;
                        }

                        // Only status "0" touches the list; "-1" goes to CheckError, and "-99" or
                        // any other code leaves the list as it is.
                        if (baseDto.getStatusCode().equals("0")) {
                            GetSsharepreParkpotListResponse getSsharepreParkpotListResponse = (GetSsharepreParkpotListResponse) baseDto.getData();
                            if (getSsharepreParkpotListResponse != null
                                    && !StringUtils.isEmpty(getSsharepreParkpotListResponse.getList())) {
                                // Page 1 replaces the rows; later pages are appended. Example:
                                // after two pages of 20 rows, a filter change sets pagenum to 1
                                // and shows only the new first page.
                                if (requestPage > 1) {
                                    adapter.addData(getSsharepreParkpotListResponse.getList());
                                } else {
                                    adapter.setData(getSsharepreParkpotListResponse.getList());
                                }
                                // Passes the current page and the total page count, which the
                                // recycler uses for the next onLoadMore page and the end-of-list
                                // footer.
                                contentLayout.getRecyclerView().setPage(requestPage, getSsharepreParkpotListResponse.getPages());
                            } else if (requestPage <= 1) {
                                // An empty or missing first page clears the rows; a null
                                // response gives an empty list.
                                adapter.setData(getSsharepreParkpotListResponse != null
                                        ? getSsharepreParkpotListResponse.getList() : new ArrayList<>());
                            }
                            // The empty view is shown only when the adapter has no rows left after
                            // the update.
                            if (adapter.getItemCount() < 1) {
                                contentLayout.showEmpty();
                            }
                        } else if (baseDto.getStatusCode().equals("-1")) {
                            CheckError(baseDto);
                        } else if (baseDto.getStatusCode().equals("-99")) {

                        }
                    }
                });
    }

    /**
     * Empty hooks required by the base activity; toolbar taps need no extra handling here.
     */
    @Override
    public void initFragmentData() {

    }

    @Override
    public void tbLeftOnClick() {

    }

    @Override
    public void tbRightOnClick() {

    }
}
