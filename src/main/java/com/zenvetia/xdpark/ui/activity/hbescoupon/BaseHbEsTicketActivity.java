/*
 * Base of the two coupon screens shown when shop discounts are on (MMKV shop_discount "1"): parking
 * tickets (type 0) and shop coupons (type 1) on two tabs over one paged list, with empty, error and
 * loading views. Subclasses give the list view (getContentLayout), each tab's adapter (getTabAdapter),
 * request (requestPage) and rows (getPageList); an answer that comes after the tab has changed is
 * dropped.
 */
package com.zenvetia.xdpark.ui.activity.hbescoupon;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import cn.droidlover.xrecyclerview.XRecyclerContentLayout;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.zenvetia.lib_common.base.BaseDto;
import com.zenvetia.lib_common.base.BaseViewModel;
import com.zenvetia.lib_common.base.adapter.SimpleRecAdapter;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.app.AppActivity;
import com.zenvetia.xdpark.net.bean.ByPageResponse;
import com.zenvetia.xdpark.viewmodel.RequestViewModel;
import com.zenvetia.xdpark.widget.LoadMoreFooterNormal;
import com.zenvetia.xdpark.widget.StateView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Subclasses must call initTabs from initView only after their binding and both adapters exist.
 * initTabs calls getContentLayout at once, and showType calls getTabAdapter.
 */
public abstract class BaseHbEsTicketActivity extends AppActivity {

    public static final String INTENT_KEY_IN_FROM = "from";
    public static final String INTENT_KEY_IN_TYPE = "type";
    public static final int PAGE_SIZE = 10;

    public RequestViewModel requestViewModel;
    /**
     * 1 首页/我的，2 网页，3 首页弹窗
     */
    public String from;
    /**
     * 0 停车券，1 商户券
     */
    public int type;
    /**
     * Page of the latest request. Answers are matched against it, together with type, before they
     * are applied.
     */
    public int pagenum = 1;

    @Override
    public BaseViewModel initViewModel() {
        requestViewModel = getBaseViewModel(RequestViewModel.class, new RequestViewModel(getApplication()));
        return requestViewModel;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        from = getString(INTENT_KEY_IN_FROM);
        // Whatever type arrives, initTabs turns any value other than 1 into 0.
        type = getInt(INTENT_KEY_IN_TYPE);
    }

    /**
     * Sets up the paged list and the two tabs, then shows the tab that was asked for.
     */
    public final void initTabs(TabLayout tabLayout, String emptyMsg) {
        getContentLayout().getRecyclerView().verticalLayoutManager(this);
        getContentLayout().getRecyclerView().setOnRefreshAndLoadMoreListener(new XRecyclerView.OnRefreshAndLoadMoreListener() {
            @Override
            public void onRefresh() {
                loadData(1);
            }

            @Override
            public void onLoadMore(int page) {
                loadData(page);
            }
        });
        StateView emptyView = getNoDataView(emptyMsg, R.drawable.bill_empty);
        emptyView.hideChildMsg();
        getContentLayout().emptyView(emptyView);
        getContentLayout().errorView(getErrorView(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getContentLayout().showLoading();
                loadData(1);
            }
        }));
        getContentLayout().loadingView(View.inflate(this, R.layout.view_loading, null));
        LoadMoreFooterNormal footer = new LoadMoreFooterNormal(this);
        getContentLayout().getRecyclerView().setLoadMoreView(footer);
        getContentLayout().getRecyclerView().setLoadMoreUIHandler(footer);
        // Tabs are added in type order, so a tab's position is its type: 0 for parking tickets, 1
        // for shop coupons. onTabSelected copies that position into type.
        tabLayout.addTab(tabLayout.newTab().setText("停车券"));
        tabLayout.addTab(tabLayout.newTab().setText("商户券"));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                type = tab.getPosition();
                showType();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // TabLayout selects the first tab it is given before the listener exists. Selecting tab 1
        // fires the listener, which loads it; tab 0 would not, so it is loaded directly.
        if (type == 1) {
            tabLayout.getTabAt(1).select();
        } else {
            type = 0;
            showType();
        }
    }

    public final void showType() {
        // Each tab keeps its own adapter, so switching only swaps which adapter is shown. The list
        // then restarts at page 1 under the loading view.
        getContentLayout().getRecyclerView().setAdapter(getTabAdapter(type));
        getContentLayout().showLoading();
        loadData(1);
    }

    public final void loadData(int page) {
        pagenum = page;
        Map<String, Object> map = new HashMap<>();
        map.put("mobilenum", getUserMobile());
        // The subclass's parameters go in before pageNum and pageSize, so those two keys always
        // win.
        putParams(map);
        map.put("pageNum", pagenum + "");
        map.put("pageSize", PAGE_SIZE + "");
        // Type and page are captured at request time so the answer can be checked against the
        // current ones.
        int forType = type;
        int forPage = page;
        requestPage(forType, map).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> dto) {
                // Drops a stale answer. For example, if page 2 of tab 0 is pending and the user
                // switches to tab 1, type becomes 1 and that answer is ignored.
                if (type != forType || pagenum != forPage) {
                    return;
                }
                if (dto.getStatusCode().equals("0")) {
                    ByPageResponse response = (ByPageResponse) dto.getData();
                    // A null response or list clears page 1. On later pages it keeps the rows and
                    // skips setPage.
                    List list = response == null ? null : getPageList(forType, response);
                    SimpleRecAdapter adapter = getTabAdapter(forType);
                    if (list != null) {
                        if (pagenum > 1) {
                            adapter.addData(list);
                        } else {
                            adapter.setData(list);
                        }
                        // response is non-null here, since a list is only obtained from a non-null
                        // response.
                        getContentLayout().getRecyclerView().setPage(pagenum, response.getPages());
                    } else if (pagenum == 1) {
                        adapter.setData(new ArrayList<>());
                    }
                    // Empty versus content rests on every row in the adapter, not only this page's
                    // rows.
                    showResult(adapter.getItemCount());
                } else {
                    onFailed(dto);
                }
            }
        });
    }

    public final void showResult(int count) {
        if (count < 1) {
            getContentLayout().showEmpty();
        } else {
            getContentLayout().showContent();
        }
    }

    public final void onFailed(BaseDto<Object> dto) {
        // The error view shows for every code other than "0"; only "-1" also goes through
        // CheckError.
        getContentLayout().showError();
        if (dto.getStatusCode().equals("-1")) {
            CheckError(dto);
        }
    }

    /**
     * Parameters of the list request besides the user and the page; none here.
     */
    public void putParams(Map<String, Object> map) {
    }

    public abstract XRecyclerContentLayout getContentLayout();

    /**
     * 0 停车券，1 商户券
     */
    public abstract SimpleRecAdapter getTabAdapter(int type);

    /**
     * Each call must return the request for that tab; loadData adds a new observer to every
     * LiveData it gets.
     */
    public abstract LiveData<BaseDto<Object>> requestPage(int type, Map<String, Object> map);

    /**
     * The rows of one answer of requestPage.
     */
    public abstract List getPageList(int type, ByPageResponse response);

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
}
