/*
 * Shows the user's list of account rights for the current district, with a count header and a tap
 * action that can open a web page. initView sets up the status bar, the list and its empty, error
 * and loading views, then fires getAccountRightList. That request sends the mobile number and an
 * area id looked up from Global.mLocDistrict. The response replaces the rows on page one and
 * reports a single page to the list. Tapping an item element tagged 1 goes through dealNavigation.
 */
package com.zenvetia.xdpark.ui.activity.myequity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Observer;

import cn.droidlover.xrecyclerview.RecyclerItemCallback;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.zenvetia.lib_common.base.BaseActivity;
import com.zenvetia.lib_common.base.BaseDto;
import com.zenvetia.lib_common.base.BaseViewModel;
import com.zenvetia.lib_common.base.adapter.SimpleRecBindingViewHolder;
import com.zenvetia.lib_common.utils.StringUtils;
import com.zenvetia.lib_common.widget.myrecyclerview.adapter.ScaleInAnimatorAdapter;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.app.AppActivity;
import com.zenvetia.xdpark.common.Dictionary;
import com.zenvetia.xdpark.common.Global;
import com.zenvetia.xdpark.databinding.ActivityMyEquityBinding;
import com.zenvetia.xdpark.model.AccountRightInfo;
import com.zenvetia.xdpark.model.GetAccountRightListResponse;
import com.zenvetia.xdpark.ui.adapter.myequity.MyEquityAdapter;
import com.zenvetia.xdpark.viewmodel.RequestViewModel;
import com.zenvetia.xdpark.widget.LoadMoreFooter;
import com.zenvetia.xdpark.widget.StateView;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的权益页面
 */
public class MyEquityActivity extends AppActivity {
    public ActivityMyEquityBinding binding;
    public static final int PAGE_SIZE = 10;
    public final int MAX_PAGE = PAGE_SIZE;
    /**
     * Page number shared by refresh, load more and retry. The request does not send it; it only
     * decides whether the response replaces or appends rows.
     */
    public int pagenum = 1;

    public MyEquityAdapter adapter;
    public ScaleInAnimatorAdapter animationAdapter;
    public RequestViewModel requestViewModel;
    public String phoneNumber;

    @Override
    public BaseViewModel initViewModel() {
        requestViewModel = getBaseViewModel(RequestViewModel.class, new RequestViewModel(getApplication()));
        return requestViewModel;
    }

    public static void start(BaseActivity activity) {
        activity.startActivity(new Intent(activity, MyEquityActivity.class));
    }

    @Override
    public void initView() {
        binding = setContentViewByDb();
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .navigationBarColor(R.color.white)
                .init();
        // Sizes the placeholder view binding.vZhanweiFu to the status bar height, so the content
        // starts below the status bar that ImmersionBar made transparent.
        ImmersionBar.setStatusBarView(this, binding.vZhanweiFu);
        binding.contentLayout.getRecyclerView().verticalLayoutManager(getContext());
        adapter = new MyEquityAdapter(getContext());
        adapter.setRecItemClick(new RecyclerItemCallback<AccountRightInfo, SimpleRecBindingViewHolder<com.zenvetia.xdpark.databinding.ItemMyequityLayoutBinding>>() {
            @Override
            public void onItemClick(int position, AccountRightInfo model, int tag, SimpleRecBindingViewHolder<com.zenvetia.xdpark.databinding.ItemMyequityLayoutBinding> holder) {
                super.onItemClick(position, model, tag, holder);
                // Only clicks tagged 1 lead to navigation; clicks with any other tag from the item
                // layout do nothing here.
                if (tag == 1) {
                    dealNavigation(model);
                }
            }
        });
        animationAdapter = new ScaleInAnimatorAdapter<>(adapter, binding.contentLayout.getRecyclerView());
        binding.contentLayout.getRecyclerView().setAdapter(animationAdapter);
        binding.contentLayout.getRecyclerView().setRefreshEnabled(false);
        binding.contentLayout.getRecyclerView().setOnRefreshAndLoadMoreListener(new XRecyclerView.OnRefreshAndLoadMoreListener() {
            @Override
            public void onRefresh() {
                pagenum = 1;
                getAccountRightList();
            }

            @Override
            public void onLoadMore(int page) {
                pagenum = page;
                getAccountRightList();
            }
        });
        //空数据页面
        StateView emptyView = getNoDataView("您还没权益记录~", R.drawable.equity_empty);
        binding.contentLayout.emptyView(emptyView);
        //失败页面
        StateView errorView = getErrorView(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry shows the loading view and restarts at page one, so a successful response
                // replaces the rows.
                binding.contentLayout.showLoading();
                pagenum = 1;
                getAccountRightList();
            }
        });
        binding.contentLayout.errorView(errorView);
        binding.contentLayout.loadingView(View.inflate(getContext(), R.layout.view_loading, null));
        binding.contentLayout.showLoading();
        // The custom footer replaces the list's default load-more view.
        LoadMoreFooter footerView = new LoadMoreFooter(this);
        binding.contentLayout.getRecyclerView().setLoadMoreView(footerView);
        getAccountRightList();
    }

    /**
     * An item with an empty redirect URL does nothing. Type "1" opens the URL in the web page with
     * an empty title, and any other type shows a "coming soon" tip dialog instead.
     */
    public final void dealNavigation(AccountRightInfo data) {
        if (!StringUtils.isEmpty(data.getRedirect_url())) {
            if (data.getRedirect_type().equals("1")) {
                Jump2WebBase("", data.getRedirect_url());
            } else {
                showTipDialog(3, "功能开发中，敬请期待!");
            }
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        phoneNumber = getUserMobile();
    }

    @Override
    public void setListener() {
        setRxViewClickListener(binding.rlXyfBack, binding.ivXyfBack);
    }

    @Override
    public void RxViewClick(View view) {
        super.RxViewClick(view);
        // The back area and its icon both close the page.
        if (view == binding.rlXyfBack || view == binding.ivXyfBack) {
            finish();
        }
    }

    /**
     * 获取我的权益列表
     */
    public final void getAccountRightList() {
        // The district name in Global.mLocDistrict is turned into an index into
        // Dictionary.AREA_CODES, and the code at that index is sent as areaid.
        String areaCode = Dictionary.AREA_CODES[Dictionary.getAreaNameIndex(Global.mLocDistrict)];
        Map<String, Object> map = new HashMap<>();
        map.put("mobilenum", phoneNumber);
        map.put("areaid", areaCode);
        requestViewModel.getAccountRightList(map).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> response) {
                // Only status "0" updates the list. "-1" is passed to CheckError, and other codes
                // leave the screen unchanged.
                if (response.getStatusCode().equals("0")) {
                    GetAccountRightListResponse data = (GetAccountRightListResponse) response.getData();
                    if (data != null) {
                        // The count header shows the size of this response's list, not the
                        // adapter's running total, so an appended page would overwrite the count
                        // with its own size.
                        binding.tvEquityCount.setText("" + data.getList().size());
                        if (pagenum > 1) {
                            adapter.addData(data.getList());
                        } else {
                            adapter.setData(data.getList());
                        }
                        // The total is always reported as one page, so after any successful
                        // response the list treats itself as fully loaded and does not offer more.
                        binding.contentLayout.getRecyclerView().setPage(pagenum, 1);
                        // The empty view appears only when the adapter holds no rows after the
                        // update.
                        if (adapter.getItemCount() < 1) {
                            binding.contentLayout.showEmpty();
                        }
                    }
                } else if (response.getStatusCode().equals("-1")) {
                    CheckError(response);

                } else if (response.getStatusCode().equals("-99")) {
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
    public int getLayoutId() {
        return R.layout.activity_my_equity;
    }

    @Override
    public void initFragmentData() {

    }

    @Override
    public boolean setSwipeBackEnable() {
        return false;
    }
}
