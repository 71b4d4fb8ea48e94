/*
 * Shows the user's transaction list page by page in a pull-to-refresh list and opens a detail
 * screen when a row is tapped. initView wires the adapter, the refresh and load-more listener, the
 * empty, error and loading views and the footer, then fires the first request. initData supplies
 * the mobile number sent with every request. Each getTransList call reads the shared pagenum
 * field, and its response replaces the list for page 1 or appends for later pages, so every caller
 * sets pagenum first.
 */
package com.zenvetia.xdpark.ui.activity.bill;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Observer;

import cn.droidlover.xrecyclerview.RecyclerItemCallback;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.zenvetia.lib_common.base.BaseDto;
import com.zenvetia.lib_common.base.BaseViewModel;
import com.zenvetia.lib_common.base.adapter.SimpleRecBindingViewHolder;
import com.zenvetia.lib_common.widget.myrecyclerview.adapter.ScaleInAnimatorAdapter;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.app.AppActivity;
import com.zenvetia.xdpark.app.XdParkApp;
import com.zenvetia.xdpark.databinding.ActivityBillBinding;
import com.zenvetia.xdpark.databinding.ItemBillLayoutBinding;
import com.zenvetia.xdpark.manager.MyUserBeanManager;
import com.zenvetia.xdpark.model.BillInfoItem;
import com.zenvetia.xdpark.model.UserBean;
import com.zenvetia.xdpark.net.bean.TransListResponse;
import com.zenvetia.xdpark.ui.adapter.bill.BillListAdapter;
import com.zenvetia.xdpark.viewmodel.LoginViewModel;
import com.zenvetia.xdpark.viewmodel.RequestViewModel;
import com.zenvetia.xdpark.widget.LoadMoreFooter;
import com.zenvetia.xdpark.widget.StateView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BillActivity extends AppActivity {
    public ActivityBillBinding activityBillBinding;
    public BillListAdapter adapter;
    public LoginViewModel loginViewModel;
    public String phoneNumber;
    public UserBean userBean;
    public RequestViewModel requestViewModel;
    public MyUserBeanManager myUserBeanManager;
    /**
     * Rows asked for per request, sent as the pageSize string, e.g. "10".
     */
    public static final int PAGE_SIZE = 10;
    public final int MAX_PAGE = PAGE_SIZE;
    /**
     * Page the next request asks for; 1 means the first page, whose response replaces the list
     * instead of appending.
     */
    public int pagenum = 1;
    public ScaleInAnimatorAdapter animationAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_bill;
    }

    @Override
    public boolean setSwipeBackEnable() {
        return false;
    }

    @Override
    public BaseViewModel initViewModel() {
        return null;
    }

    @Override
    public List<BaseViewModel> initViewModelList() {
        // Both view models are created through getBaseViewModel and kept in fields;
        // requestViewModel must be set before getTransList runs, since it observes that model's
        // result.
        List<BaseViewModel> mViewModeList = new ArrayList<>();
        loginViewModel = getBaseViewModel(LoginViewModel.class, new LoginViewModel(getApplication()));
        requestViewModel = getBaseViewModel(RequestViewModel.class, new RequestViewModel(getApplication()));
        mViewModeList.add(loginViewModel);
        mViewModeList.add(requestViewModel);
        return mViewModeList;
    }

    public final boolean EntryActivity = true;

    @Override
    public void tbLeftOnClick() {

    }

    @Override
    public void tbRightOnClick() {

    }

    @Override
    public void initView() {
        activityBillBinding = setContentViewByDb();
        initToolbar(activityBillBinding.toolbar, "账单");

        activityBillBinding.contentLayout.getRecyclerView().verticalLayoutManager(getContext());
        adapter = new BillListAdapter(this.getContext());
        // Only taps reported with tag 0 open BillDetailActivity with the tapped item; other tags
        // get just the base callback.
        adapter.setRecItemClick(new RecyclerItemCallback<BillInfoItem, SimpleRecBindingViewHolder<ItemBillLayoutBinding>>() {
            @Override
            public void onItemClick(int position, BillInfoItem model, int tag, SimpleRecBindingViewHolder<ItemBillLayoutBinding> holder) {
                super.onItemClick(position, model, tag, holder);
                if (tag == 0) {
                    BillDetailActivity.start(BillActivity.this, model);
                }
            }
        });
        // The scale-in animator wraps the bill adapter, so the recycler is handed the wrapper
        // while data changes still go through adapter.
        animationAdapter = new ScaleInAnimatorAdapter<>(adapter, activityBillBinding.contentLayout.getRecyclerView());
        activityBillBinding.contentLayout.getRecyclerView().setAdapter(animationAdapter);
        //添加刷新和加载监听 page 现在第几页
        activityBillBinding.contentLayout.getRecyclerView().setOnRefreshAndLoadMoreListener(new XRecyclerView.OnRefreshAndLoadMoreListener() {
            @Override
            public void onRefresh() {
                // Refresh always restarts at page 1, so the response replaces every row loaded so
                // far; e.g. after loading pages 1 to 3 a pull shows only page 1's rows.
                pagenum = 1;
                getTransList();
            }

            @Override
            public void onLoadMore(int p) {
                // pagenum must be set before the request, because the request and its response
                // handler take the page from the field to choose between append and replace.
                pagenum = p;
                getTransList();
            }
        });
        // Shown by showEmpty when a successful response leaves the adapter with no items.
        StateView emptyView = getNoDataView("您没有任何账单信息~", R.drawable.bill_empty);
        activityBillBinding.contentLayout.emptyView(emptyView);
        StateView errorView = getErrorView(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry shows the loading view first and reloads from page 1, replacing whatever
                // the list held.
                activityBillBinding.contentLayout.showLoading();
                pagenum = 1;
                getTransList();
            }
        });
        activityBillBinding.contentLayout.errorView(errorView);
        View loadingView = View.inflate(getContext(), R.layout.view_loading, null);
        activityBillBinding.contentLayout.loadingView(loadingView);
        activityBillBinding.contentLayout.showLoading();

        // One footer object is set as both the load-more view and its UI handler, so the drawn
        // view is the one that receives load-more updates.
        LoadMoreFooter footer = new LoadMoreFooter(this);
        activityBillBinding.contentLayout.getRecyclerView().setLoadMoreView(footer);
        activityBillBinding.contentLayout.getRecyclerView().setLoadMoreUIHandler(footer);

        // First request, made with pagenum 1 while the loading view set above is still showing.
        getTransList();

    }

    @Override
    public void initFragmentData() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Mobile number sent as mobilenum with every list request.
        phoneNumber = getUserMobile();
        myUserBeanManager = XdParkApp.getInstance().getMyUserBeanManager();
    }

    @Override
    public void setListener() {

    }


    /**
     * 获取交易记录列表(账单明细)
     */
    public final void getTransList() {
        Map<String, Object> params = new HashMap<>();
        params.put("mobilenum", phoneNumber);
        final int requestedPage = pagenum;
        // Numbers go out as strings, e.g. page 2 becomes "2".
        params.put("pageNum", "" + requestedPage);
        params.put("pageSize", "" + PAGE_SIZE);
        // Each call observes a fresh result. The handler uses the page value sent with the request,
        // not the pagenum field at delivery time. Status "0" is success, "-1" goes to CheckError,
        // "-99" shows the error view, and any other code changes nothing on screen.
        requestViewModel.getTransList(params).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> dto) {
                if (dto.getStatusCode().equals("0")) {
                    TransListResponse response = (TransListResponse) dto.getData();
                    // A success with null data leaves the list and the page state unchanged.
                    if (response != null) {
                        // Page 2 or later appends and page 1 replaces; e.g. a load-more for page 3
                        // adds its rows after the ones already shown.
                        if (requestedPage > 1) {
                            adapter.addData(response.getList());
                        } else {
                            adapter.setData(response.getList());
                        }
                        // Hands the recycler this request's page and the page total from the
                        // response.
                        activityBillBinding.contentLayout.getRecyclerView().setPage(requestedPage, response.getPages());
                        // Checked after the update, so an empty page 1 shows the empty view, while
                        // an empty later page leaves earlier rows on screen.
                        if (adapter.getItemCount() < 1) {
                            activityBillBinding.contentLayout.showEmpty();
                        }
                    }
                } else if (dto.getStatusCode().equals("-1")) {
                    CheckError(dto);
                } else if (dto.getStatusCode().equals("-99")) {
                    activityBillBinding.contentLayout.showError();
                }
            }
        });
    }

}
