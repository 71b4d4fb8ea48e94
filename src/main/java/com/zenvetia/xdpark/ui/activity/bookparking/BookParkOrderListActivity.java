/*
 * The user's parking-space bookings (预约停车订单), paged from getMySsharepreListByPage, with
 * pull-to-refresh, empty and error views; a row's navigation button hands the car park to the
 * map apps.
 */
package com.zenvetia.xdpark.ui.activity.bookparking;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Observer;

import cn.droidlover.xrecyclerview.RecyclerItemCallback;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.zenvetia.lib_common.base.BaseActivity;
import com.zenvetia.lib_common.base.BaseDto;
import com.zenvetia.lib_common.base.BaseViewModel;
import com.zenvetia.lib_common.base.adapter.SimpleRecBindingViewHolder;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.app.AppActivity;
import com.zenvetia.xdpark.databinding.ActivityBookparkOrderBinding;
import com.zenvetia.xdpark.databinding.ItemBookParkOrderBinding;
import com.zenvetia.xdpark.model.SstaggerpreParkOrder;
import com.zenvetia.xdpark.net.bean.GetMySSharepreListResponse;
import com.zenvetia.xdpark.ui.adapter.bookparing.BookParkOrderAdapter;
import com.zenvetia.xdpark.utils.StaticUtils;
import com.zenvetia.xdpark.viewmodel.RequestViewModel;
import com.zenvetia.xdpark.widget.LoadMoreFooter;
import com.zenvetia.xdpark.widget.StateView;

import java.util.HashMap;
import java.util.Map;

/**
 * 预约停车-我的预约
 */
public class BookParkOrderListActivity extends AppActivity {

    public static final int PAGE_SIZE = 10;
    public ActivityBookparkOrderBinding binding;
    public RequestViewModel requestViewModel;
    public BookParkOrderAdapter adapter;
    /**
     * One-based page of the latest request. It is set to 1 on pull-to-refresh and on retry, and to
     * the recycler's page on load more. It is read again when the answer arrives, to choose
     * between replacing and appending rows.
     */
    public int pagenum = 1;

    /**
     * Plain launch with no extras: the list is fetched only by the signed-in user's mobile number,
     * so nothing else has to be passed in.
     */
    public static void start(BaseActivity activity) {
        activity.startActivity(new Intent(activity, BookParkOrderListActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bookpark_order;
    }

    @Override
    public BaseViewModel initViewModel() {
        // The same RequestViewModel is handed to the base class and kept here, because
        // getMySsharepreList issues every list request through it.
        requestViewModel = getBaseViewModel(RequestViewModel.class, new RequestViewModel(getApplication()));
        return requestViewModel;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initView() {
        binding = setContentViewByDb();
        initToolbar(binding.toolbar, "我的预约");
        adapter = new BookParkOrderAdapter(this);
        adapter.setRecItemClick(new RecyclerItemCallback<SstaggerpreParkOrder, SimpleRecBindingViewHolder<ItemBookParkOrderBinding>>() {
            @Override
            public void onItemClick(int position, SstaggerpreParkOrder model, int tag, SimpleRecBindingViewHolder<ItemBookParkOrderBinding> holder) {
                super.onItemClick(position, model, tag, holder);
                // Only the navigation tag is acted on; a tap with any other tag goes no further
                // than super.
                if (tag == BookParkOrderAdapter.TAG_NAVI) {
                    // Coordinates are passed latitude first, then longitude, taken straight from
                    // the order's Baidu fields.
                    StaticUtils.showChoiceNaviWay(new double[]{model.getBaidu_la(), model.getBaidu_lo()}, model.getParkpot_name(), BookParkOrderListActivity.this);
                }
            }
        });
        binding.contentLayout.getRecyclerView().verticalLayoutManager(this);
        binding.contentLayout.getRecyclerView().setAdapter(adapter);
        binding.contentLayout.getRecyclerView().setOnRefreshAndLoadMoreListener(new XRecyclerView.OnRefreshAndLoadMoreListener() {
            @Override
            public void onRefresh() {
                // Resetting to page 1 makes the answer replace the rows instead of appending to
                // them.
                pagenum = 1;
                getMySsharepreList();
            }

            @Override
            public void onLoadMore(int page) {
                // The recycler supplies the page number; it counts from the page and page total
                // last given to setPage.
                pagenum = page;
                getMySsharepreList();
            }
        });
        StateView emptyView = getNoDataView("您还没有预约记录~", R.drawable.record_empty);
        emptyView.hideChildMsg();
        // Shown whenever an answer leaves the adapter with no rows at all.
        binding.contentLayout.emptyView(emptyView);
        binding.contentLayout.errorView(getErrorView(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry shows the loading view again and restarts from the first page, as a
                // refresh does.
                binding.contentLayout.showLoading();
                pagenum = 1;
                getMySsharepreList();
            }
        }));
        binding.contentLayout.loadingView(View.inflate(this, R.layout.view_loading, null));
        LoadMoreFooter footer = new LoadMoreFooter(this);
        // One LoadMoreFooter serves as both the load-more view and its UI handler.
        binding.contentLayout.getRecyclerView().setLoadMoreView(footer);
        binding.contentLayout.getRecyclerView().setLoadMoreUIHandler(footer);
        // The first page loads as soon as the views are set up, so the screen opens on the loading
        // view.
        binding.contentLayout.showLoading();
        getMySsharepreList();
    }

    /**
     * 分页查询我的预约
     */
    public final void getMySsharepreList() {
        Map<String, Object> map = new HashMap<>();
        map.put("mobilenum", getUserMobile());
        // Both paging values are sent as strings, e.g. pageNum "2" and pageSize "10".
        map.put("pageNum", pagenum + "");
        map.put("pageSize", PAGE_SIZE + "");
        // Each call returns its own LiveData and adds a new observer, tied to this activity's
        // lifecycle.
        requestViewModel.getMySsharepreListByPage(map).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> dto) {
                // Status "0" is success. Status "-1" shows the error view and then goes through
                // CheckError. Any other code shows only the error view.
                if (dto.getStatusCode().equals("0")) {
                    GetMySSharepreListResponse response = (GetMySSharepreListResponse) dto.getData();
                    // A null answer or list leaves rows and paging untouched, but the empty or
                    // content choice below still runs. On a fresh screen that means the empty
                    // view.
                    if (response != null && response.getList() != null) {
                        if (pagenum > 1) {
                            adapter.addData(response.getList());
                        } else {
                            adapter.setData(response.getList());
                        }
                        // Passes the page just loaded and the answer's total pages to the
                        // recycler. For example, setPage(1, 3) leaves two more pages for load
                        // more.
                        binding.contentLayout.getRecyclerView().setPage(pagenum, response.getPages());
                    }
                    // The choice rests on all rows in the adapter, so an empty second page still
                    // keeps the content view.
                    if (adapter.getItemCount() < 1) {
                        binding.contentLayout.showEmpty();
                    } else {
                        binding.contentLayout.showContent();
                    }
                } else if (dto.getStatusCode().equals("-1")) {
                    binding.contentLayout.showError();
                    CheckError(dto);
                } else {
                    binding.contentLayout.showError();
                }
            }
        });
    }

    @Override
    public void setListener() {

    }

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
