/*
 * Base of the parking-record lists of one kind (getType: "3" roadside, "4" car park): a paged list
 * of the user's parking records (getBusinessListByPage) with swipe-to-refresh, load-more, empty and
 * error views. Subclasses give the adapter and the row actions, and decide when loadData(1) runs.
 * After each first page the host activity, when it listens, is told the number of records
 * (onContentTotal). A deleted record (event 276) reloads the list.
 */
package com.zenvetia.xdpark.ui.fragment.parkrecord;

import android.view.View;

import androidx.lifecycle.Observer;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.droidlover.xrecyclerview.XRecyclerView;

import com.zenvetia.lib_common.base.BaseDto;
import com.zenvetia.lib_common.base.BaseViewModel;
import com.zenvetia.lib_common.base.adapter.SimpleRecAdapter;
import com.zenvetia.lib_common.event.EventCenter;
import com.zenvetia.lib_common.widget.myrecyclerview.adapter.ScaleInAnimatorAdapter;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.app.AppActivity;
import com.zenvetia.xdpark.app.AppLayzFragment;
import com.zenvetia.xdpark.databinding.FragmentParkingHistoryrecordBinding;
import com.zenvetia.xdpark.net.bean.ParkRecordListResponse;
import com.zenvetia.xdpark.viewmodel.RequestViewModel;
import com.zenvetia.xdpark.widget.LoadMoreFooterNormal;
import com.zenvetia.xdpark.widget.StateView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseParkRecordFragment extends AppLayzFragment {

    /**
     * Rows per request, sent as the pageSize string.
     */
    public static final int PAGE_SIZE = 10;
    public FragmentParkingHistoryrecordBinding binding;
    public RequestViewModel requestViewModel;
    public ScaleInAnimatorAdapter animationAdapter;
    /**
     * Page last requested; the observer compares against it to drop stale answers.
     */
    public int pagenum = 1;
    /**
     * Refreshed in initView and initFragmentData; the request itself reads getUserMobile directly.
     */
    public String phoneNumber;
    /**
     * Neither this nor regioncode is part of the request built here, which sends only mobile
     * number, type and paging.
     */
    public String hphm = "";
    public String regioncode = "";

    /**
     * Told the number of records once the first page of a list has loaded.
     */
    public interface OnContentChangeListener {
        /**
         * The parameter carries the record total, not a list position.
         */
        void onContentChange(int position);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_parking_historyrecord;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public BaseViewModel initViewModel() {
        requestViewModel = getViewModel(RequestViewModel.class, new RequestViewModel(getAttachActivity().getApplication()));
        return requestViewModel;
    }

    public RequestViewModel getRequestViewModel() {
        return requestViewModel;
    }

    @Override
    public void initView() {
        binding = (FragmentParkingHistoryrecordBinding) setDataBind();
        phoneNumber = getUserMobile();
        // The subclass picks the layout manager.
        setLayoutManager(binding.contentLayout.getRecyclerView());
        // getAdapter() must return the same instance every time, since this wrapper is built once
        // and answers update it through getAdapter().
        animationAdapter = new ScaleInAnimatorAdapter<>(getAdapter(), binding.contentLayout.getRecyclerView());
        binding.contentLayout.getRecyclerView().setAdapter(animationAdapter);
        binding.contentLayout.getRecyclerView().setOnRefreshAndLoadMoreListener(new XRecyclerView.OnRefreshAndLoadMoreListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore(int page) {
                loadData(page);
            }
        });
        binding.swipeRefresh.setColorSchemeResources(R.color.colorAccent, R.color.x_green, R.color.x_yellow, R.color.colorPrimary);
        binding.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reloads page 1, then lets the subclass reset its own state through refreshData.
                loadData(1);
                refreshData();
            }
        });
        binding.contentLayout.loadingView(View.inflate(getContext(), R.layout.view_loading, null));
        StateView emptyView = getNoDataView("您还没有停车记录~", R.drawable.record_empty);
        emptyView.hideChildMsg();
        binding.contentLayout.emptyView(emptyView);
        binding.contentLayout.errorView(getErrorView(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.contentLayout.showLoading();
                // Retry reloads page 1 and calls refreshData, the same pair as a swipe refresh.
                loadData(1);
                refreshData();
            }
        }));
        // The load-more footer is attached only when the subclass allows paging.
        if (isLoadMore()) {
            LoadMoreFooterNormal footer = new LoadMoreFooterNormal(getContext());
            binding.contentLayout.getRecyclerView().setLoadMoreView(footer);
            binding.contentLayout.getRecyclerView().setLoadMoreUIHandler(footer);
        }
        binding.contentLayout.showLoading();
    }

    @Override
    public void initFragmentData() {
        // Re-reads the mobile number each time the fragment's data is initialised.
        phoneNumber = getUserMobile();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter event) {
        // 276: 记录已删除
        if (event != null && event.getEventCode() == 276 && binding != null) {
            loadData(1);
        }
    }

    /**
     * Page 1 replaces the rows, later pages are appended.
     */
    public void loadData(int page) {
        // Without views nothing loads, and pagenum is left as it was.
        if (binding == null) {
            return;
        }
        pagenum = page;
        Map<String, Object> map = new HashMap<>();
        map.put("mobilenum", getUserMobile());
        map.put("type", getType());
        map.put("pageNum", pagenum + "");
        map.put("pageSize", PAGE_SIZE + "");
        requestViewModel.getBusinessListByPage(map).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> dto) {
                // page is this call's own request; e.g. a load-more for page 3 answering after a
                // refresh set pagenum to 1 is dropped.
                if (page != pagenum) {
                    return;
                }
                binding.swipeRefresh.setRefreshing(false);
                // Any wait dialog is closed before the answer is handled.
                hideWaitDialog();
                if (dto.getStatusCode().equals("0")) {
                    ParkRecordListResponse response = (ParkRecordListResponse) dto.getData();
                    if (response != null && response.getList() != null && response.getList().size() > 0) {
                        if (pagenum > 1) {
                            getAdapter().addData(response.getList());
                        } else {
                            getAdapter().setData(response.getList());
                        }
                        binding.contentLayout.getRecyclerView().setPage(pagenum, response.getPages());
                        binding.contentLayout.showContent();
                    } else {
                        // Old rows stay visible until an empty first page arrives, and only then
                        // are they cleared.
                        if (pagenum == 1) {
                            getAdapter().setData(new ArrayList());
                        }
                        // Marks the current page as the last, so load-more stops.
                        binding.contentLayout.getRecyclerView().setPage(pagenum, pagenum);
                        if (getAdapter().getItemCount() < 1) {
                            binding.contentLayout.showEmpty();
                        }
                    }
                    // The total is reported only for page 1, empty or not; e.g. a first page with
                    // a total of 23 sends 23, and a null response sends 0.
                    if (pagenum == 1) {
                        onContentTotal(response == null ? 0 : response.getTotal());
                    }
                } else if (dto.getStatusCode().equals("-1")) {
                    // Status "-1" shows the error view and also passes the answer to the host's
                    // CheckError when the host is an AppActivity; other failures only show the
                    // error view.
                    binding.contentLayout.showError();
                    if (getActivity() instanceof AppActivity) {
                        ((AppActivity) getActivity()).CheckError(dto);
                    }
                } else {
                    binding.contentLayout.showError();
                }
            }
        });
    }

    /**
     * Tells the host activity, when it listens, the number of records of a first page.
     */
    protected void onContentTotal(int total) {
        // Hosts that don't implement OnContentChangeListener are told nothing.
        if (getActivity() instanceof OnContentChangeListener) {
            ((OnContentChangeListener) getActivity()).onContentChange(total);
        }
    }

    /**
     * "3" 路内，"4" 停车场
     */
    public abstract String getType();

    /**
     * Decides whether initView attaches the load-more footer.
     */
    public abstract boolean isLoadMore();

    public abstract SimpleRecAdapter getAdapter();

    public abstract void setLayoutManager(XRecyclerView recyclerView);

    /**
     * Runs together with loadData(1) on every swipe refresh and error retry.
     */
    public abstract void refreshData();

    /**
     * This method, onPay and onShowSelect are not called anywhere in this class; only subclasses
     * implement them.
     */
    public abstract void onSelectAll();

    public abstract void onPay();

    public abstract void onShowSelect();
}
