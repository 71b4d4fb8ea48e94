/*
 * Provides a shared paged list screen for two record types, with subclasses supplying the adapter,
 * the layout manager and a type code. initView binds the layout, wires the recycler, reads the
 * user's mobile number and requests page 1. Every pull-to-refresh, load-more or error retry goes
 * through loadData, which stores the page in pagenum and uses getType() to pick one of two
 * requests. Each request observes a result from RequestViewModel. On status "0" the result
 * replaces the list for page 1 or appends to it for later pages, then passes the page position to
 * the recycler.
 */
package com.zenvetia.xdpark.ui.fragment.bill;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.droidlover.xrecyclerview.XRecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.zenvetia.lib_common.base.BaseDto;
import com.zenvetia.lib_common.base.BaseViewModel;
import com.zenvetia.lib_common.base.adapter.SimpleRecAdapter;
import com.zenvetia.lib_common.event.EventCenter;
import com.zenvetia.lib_common.widget.myrecyclerview.adapter.ScaleInAnimatorAdapter;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.app.AppActivity;
import com.zenvetia.xdpark.app.AppLayzFragment;
import com.zenvetia.xdpark.databinding.FragmentBaseBillBinding;
import com.zenvetia.xdpark.net.bean.GetAccountRefundOfflineListResponse;
import com.zenvetia.xdpark.net.bean.TransListResponse;
import com.zenvetia.xdpark.viewmodel.RequestViewModel;
import com.zenvetia.xdpark.widget.LoadMoreFooterNormal;
import com.zenvetia.xdpark.widget.StateView;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseBillFragment extends AppLayzFragment {

    public static final int PAGE_SIZE = 10;
    public FragmentBaseBillBinding binding;
    public static int MAX_PAGE = 10;
    /**
     * pagenum is written by loadData and read when the query map is built; the response callback
     * uses the page captured at that time to choose between replacing and appending.
     */
    public int pagenum = 1, pagesize = PAGE_SIZE;
    public RequestViewModel requestViewModel;
    public String phoneNumber;
    public ScaleInAnimatorAdapter animationAdapter;

    public BaseBillFragment() {
    }

    @Override
    public void initFragmentData() {

    }

    public RequestViewModel getRequestViewModel() {
        return requestViewModel;
    }

    @Override
    public void lazyLoad() {
        ImmersionBar.with(this).statusBarDarkFont(true).init();
    }

    @Override
    public boolean setSwipeBackEnable() {
        return false;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void setListener() {

    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public BaseViewModel initViewModel() {
        // The request methods call into requestViewModel, so it must be set here before any
        // loadData call.
        requestViewModel = getViewModel(RequestViewModel.class, new RequestViewModel(getAttachActivity().getApplication()));

        return requestViewModel;
    }

    @Override
    public void tbRightOnClick() {

    }

    @Override
    public void tbLeftOnClick() {

    }

    @Override
    public void initView() {
        // binding must be assigned first, because initAdapter and every response callback reach
        // the views through it.
        binding = (FragmentBaseBillBinding) setDataBind();// 获得上下文的databinding

        initAdapter();
        // Read before loadData(1) because both requests send it as "mobilenum".
        phoneNumber = getUserMobile();

        loadData(1);

    }

    public final void initAdapter() {
        setLayoutManager(binding.contentLayout.getRecyclerView());
        // The subclass adapter is wrapped for animation, and the response handlers call
        // getAdapter() again to add data, so getAdapter must return the same instance each time.
        animationAdapter = new ScaleInAnimatorAdapter<>(getAdapter(), binding.contentLayout.getRecyclerView());
        binding.contentLayout.getRecyclerView().setAdapter(animationAdapter);


        // Both gestures go through loadData: refresh always asks for page 1, and load-more asks
        // for the page number the recycler supplies.
        binding.contentLayout.getRecyclerView().setOnRefreshAndLoadMoreListener(new XRecyclerView.OnRefreshAndLoadMoreListener() {
            @Override
            public void onRefresh() {
                loadData(1);
                refreshData();
            }

            @Override
            public void onLoadMore(int pageNum) {
                loadData(pageNum);
                refreshData();
            }
        });

        binding.swipeRefresh.setEnabled(true);
        binding.swipeRefresh.setColorSchemeResources(R.color.colorAccent, R.color.x_green,
                R.color.x_yellow, R.color.colorPrimary);

        // A swipe always restarts from page 1, so the adapter contents are replaced rather than
        // appended.
        binding.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(1);
                refreshData();
            }
        });

        binding.contentLayout.loadingView(View.inflate(getContext(), R.layout.view_loading, null));
        binding.contentLayout.showLoading();

        // Type "1" keeps the bill message and type "2" switches to the refund message. Any other
        // type keeps the default passed to getNoDataView.
        StateView emptyView = getNoDataView("您没有任何账单信息~", R.drawable.bill_empty);
        if(getType().equals("1")){
            emptyView.setMsg("您没有任何账单信息~");
        }else if(getType().equals("2")){
            emptyView.setMsg("您还没有任何退款记录~");
        }

        emptyView.hideChildMsg();


        binding.contentLayout.emptyView(emptyView);

        // Retry shows the loading view again and reloads from page 1.
        StateView errorView = getErrorView(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.contentLayout.showLoading();
                loadData(1);
                refreshData();
            }
        });

        binding.contentLayout.errorView(errorView);

        LoadMoreFooterNormal loadMoreFooterNormal = new LoadMoreFooterNormal(getContext());

        binding.contentLayout.getRecyclerView().setLoadMoreView(loadMoreFooterNormal);

        binding.contentLayout.getRecyclerView().setLoadMoreUIHandler(loadMoreFooterNormal);
        // Setup ends in the empty state. The response handlers call showEmpty again only when the
        // adapter holds no items.
        binding.contentLayout.showEmpty();
    }

    public abstract void setLayoutManager(XRecyclerView recyclerView);

    public abstract void refreshData();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_base_bill;
    }

    public abstract SimpleRecAdapter getAdapter();

    /**
     * Receives events because useEventBus returns true. Null events are dropped before
     * onEventComming.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter eventCenter) {
        if (eventCenter != null) {
            onEventComming(eventCenter);
        }
    }

    public abstract boolean isLoadMore();

    public void onEventComming(EventCenter eventCenter) {
    }

    public void loadData(int pageNum) {
        // Stored before dispatch because the request builders and their callbacks both read the
        // field. A type other than "1" or "2" sends no request.
        this.pagenum = pageNum;
        if (getType().equals("1")) {
            getTransList();
        } else if (getType().equals("2")) {
            getAccountRefundOfflineListByPage();
        }
    }

    public final void getTransList(){
        Map<String, String> mMap = new HashMap<>();
        mMap.put("mobilenum", phoneNumber);
        // The page goes out as a decimal string, while the page size is sent as the fixed string
        // "10".
        mMap.put("pageNum", "" + pagenum);
        final int page = pagenum;
        mMap.put("pageSize", "10");

        // observe(this) ties the observer to this fragment's lifecycle, and each call registers a
        // new observer on the LiveData returned for that request.
        requestViewModel.getTransList(mMap).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> responseDto) {
                if (binding.swipeRefresh != null) {
                    // The refresh spinner is stopped whatever status comes back.
                    binding.swipeRefresh.setRefreshing(false);
                }
                // Status "0" carries data, "-1" is passed to the host activity's CheckError (which
                // assumes the host is an AppActivity), and "-99" shows the error view.
                if (responseDto.getStatusCode().equals("0")) {
                    TransListResponse response = (TransListResponse) responseDto.getData();
                    if (response != null) {
                        // For example, pagenum 1 replaces the adapter contents, while pagenum 3
                        // appends to them, so the rows follow the order in which responses arrive.
                        if (page > 1) {
                            getAdapter().addData(response.getList());
                        } else {
                            getAdapter().setData(response.getList());
                        }
                        // Passes the current page and the server's total page count to the
                        // recycler.
                        binding.contentLayout.getRecyclerView().setPage(page, response.getPages());
                        // The empty view appears only if nothing is left after the update, for
                        // example when page 1 returns an empty list.
                        if (getAdapter().getItemCount() < 1) {
                            binding.contentLayout.showEmpty();
                        }
                    }
                } else if (responseDto.getStatusCode().equals("-1")) {
                    ((AppActivity) getActivity()).CheckError(responseDto);
                } else if (responseDto.getStatusCode().equals("1")) {
                } else if (responseDto.getStatusCode().equals("-99")) {
                    binding.contentLayout.showError();
                }
            }
        });
    }

    /**
     * Follows the same flow as getTransList for refund records, casting the data to
     * GetAccountRefundOfflineListResponse. Status "-99" shows the error view here as well.
     */
    public final void getAccountRefundOfflineListByPage(){
        Map<String, String> mMap = new HashMap<>();
        mMap.put("mobilenum", phoneNumber);
        mMap.put("pageNum", "" + pagenum);
        final int page = pagenum;
        mMap.put("pageSize", "10");
        requestViewModel.getAccountRefundOfflineListByPage(mMap).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> responseDto) {
                if (binding.swipeRefresh != null) {
                    binding.swipeRefresh.setRefreshing(false);
                }
                if (responseDto.getStatusCode().equals("0")) {
                    GetAccountRefundOfflineListResponse response = (GetAccountRefundOfflineListResponse) responseDto.getData();
                    if (response != null) {
                        if (page > 1) {
                            getAdapter().addData(response.getList());
                        } else {
                            getAdapter().setData(response.getList());
                        }
                        binding.contentLayout.getRecyclerView().setPage(page, response.getPages());
                        if (getAdapter().getItemCount() < 1) {
                            binding.contentLayout.showEmpty();
                        }
                    }
                } else if (responseDto.getStatusCode().equals("-1")) {
                    ((AppActivity) getActivity()).CheckError(responseDto);
                } else if (responseDto.getStatusCode().equals("-99")) {
                    binding.contentLayout.showError();
                }
            }
        });
    }

    /**
     * Compared with equals in several places, so it must not return null.
     */
    public abstract String getType();// 1.账单记录  2.退款记录

}
