/*
 * Base of the three tabs of ParkingTicketActivity (unused / used / expired parking tickets). It
 * pages the user's tickets of one coupon state through getCouponList into a ParkTicketAdapter,
 * with swipe-to-refresh, empty and error views and a link to the voucher centre. After each first
 * page the unused tab reports the total to the host through OnContentChangeListener, which puts
 * the count into the tab title.
 */
package com.zenvetia.xdpark.ui.fragment.coupon;

import android.view.View;

import androidx.lifecycle.Observer;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.droidlover.xrecyclerview.XRecyclerView;

import com.zenvetia.lib_common.base.BaseDto;
import com.zenvetia.lib_common.base.BaseViewModel;
import com.zenvetia.lib_common.widget.myrecyclerview.adapter.ScaleInAnimatorAdapter;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.app.AppActivity;
import com.zenvetia.xdpark.app.AppLayzFragment;
import com.zenvetia.xdpark.databinding.FragmentBaseParkticketPagerBinding;
import com.zenvetia.xdpark.net.bean.TicketInfoListResponse;
import com.zenvetia.xdpark.ui.activity.coupon.VoucherCenterActivity;
import com.zenvetia.xdpark.ui.adapter.coupon.ParkTicketAdapter;
import com.zenvetia.xdpark.viewmodel.RequestViewModel;
import com.zenvetia.xdpark.widget.LoadMoreFooterNormal;
import com.zenvetia.xdpark.widget.StateView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseParkTicketFragment extends AppLayzFragment {

    /**
     * Sent as the pageSize string of every request.
     */
    public static final int PAGE_SIZE = 10;
    public FragmentBaseParkticketPagerBinding binding;
    public RequestViewModel requestViewModel;
    public ParkTicketAdapter adapter;
    public ScaleInAnimatorAdapter animationAdapter;
    /**
     * The page being requested, starting at 1. It is written by load-more, swipe refresh, the
     * error retry and initFragmentData. It is read again when the response arrives, to decide
     * between replacing and appending the rows.
     */
    public int pagenum = 1;

    /**
     * Told the number of tickets of a tab once its first page has loaded.
     */
    public interface OnContentChangeListener {
        /**
         * getCouponList calls this with the unused tab's total after that tab's first page.
         */
        void onContentChange(int contentCount);

        void onContentChange2(int contentCount, int position);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_base_parkticket_pager;
    }

    @Override
    public BaseViewModel initViewModel() {
        requestViewModel = getViewModel(RequestViewModel.class, new RequestViewModel(getAttachActivity().getApplication()));
        return requestViewModel;
    }

    @Override
    public void initView() {
        binding = (FragmentBaseParkticketPagerBinding) setDataBind();
        // The adapter gets the same coupon state as the request, so all three tabs use one adapter
        // class for their rows.
        adapter = new ParkTicketAdapter(getContext(), getCouponState());
        binding.contentLayout.getRecyclerView().verticalLayoutManager(getContext());
        // The recycler view shows the scale-in wrapper, but the data still goes into adapter.
        animationAdapter = new ScaleInAnimatorAdapter<>(adapter, binding.contentLayout.getRecyclerView());
        binding.contentLayout.getRecyclerView().setAdapter(animationAdapter);
        // Only load-more is handled by this listener; pull-down refresh goes through swipeRefresh
        // below.
        binding.contentLayout.getRecyclerView().setOnRefreshAndLoadMoreListener(new XRecyclerView.OnRefreshAndLoadMoreListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore(int page) {
                // The recycler view supplies the next page. It is stored before the request so
                // that the response handler sees it.
                pagenum = page;
                getCouponList();
            }
        });
        binding.swipeRefresh.setColorSchemeResources(R.color.colorAccent, R.color.x_green, R.color.x_yellow, R.color.colorPrimary);
        binding.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts at page 1, which makes the response replace the list.
                pagenum = 1;
                getCouponList();
            }
        });
        binding.contentLayout.loadingView(View.inflate(getContext(), R.layout.view_loading, null));
        StateView emptyView = getNoDataView(getEmptyMsg(), R.drawable.bill_empty);
        emptyView.hideChildMsg();
        binding.contentLayout.emptyView(emptyView);
        binding.contentLayout.errorView(getErrorView(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A retry from the error view shows the loading view and reloads from page 1.
                binding.contentLayout.showLoading();
                pagenum = 1;
                getCouponList();
            }
        }));
        LoadMoreFooterNormal footer = new LoadMoreFooterNormal(getContext());
        binding.contentLayout.getRecyclerView().setLoadMoreView(footer);
        binding.contentLayout.getRecyclerView().setLoadMoreUIHandler(footer);
        // 只有未使用页提供领券入口
        binding.tvGoGetTicket.setVisibility(getCouponState().equals("0") ? View.VISIBLE : View.GONE);
        // The loading view stays until the first response switches to content, empty or error.
        binding.contentLayout.showLoading();
    }

    @Override
    public void setListener() {
        binding.tvGoGetTicket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VoucherCenterActivity.start(getContext(), "2");
            }
        });
    }

    @Override
    public void initFragmentData() {
        // Every first load starts from page 1.
        pagenum = 1;
        getCouponList();
    }

    /**
     * 分页查询我的停车券
     */
    public final void getCouponList() {
        // putFilter runs after the standard keys are in the map, so a tab can add keys or replace
        // any of these.
        Map<String, Object> map = new HashMap<>();
        map.put("mobilenum", getUserMobile());
        map.put("coupon_state", getCouponState());
        map.put("pageNum", pagenum + "");
        map.put("pageSize", PAGE_SIZE + "");
        putFilter(map);
        requestViewModel.getCouponList(map).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> dto) {
                // The refresh spinner stops on every response, whether it succeeds or fails.
                binding.swipeRefresh.setRefreshing(false);
                if (dto.getStatusCode().equals("0")) {
                    TicketInfoListResponse response = (TicketInfoListResponse) dto.getData();
                    // For a non-empty list, page 1 replaces the rows and later pages append to
                    // them. setPage(pagenum, pages) tells the recycler view how many pages exist;
                    // for example, page 2 of 3 leaves load-more open.
                    if (response != null && response.getList() != null && response.getList().size() > 0) {
                        if (pagenum > 1) {
                            adapter.addData(response.getList());
                        } else {
                            adapter.setData(response.getList());
                        }
                        binding.contentLayout.getRecyclerView().setPage(pagenum, response.getPages());
                        binding.contentLayout.showContent();
                    } else {
                        // An empty answer clears the rows only on page 1. setPage(pagenum,
                        // pagenum) then marks the current page as the last; for example, an empty
                        // page 3 keeps the rows from pages 1 and 2 and stops further loading.
                        if (pagenum == 1) {
                            adapter.setData(new ArrayList<>());
                        }
                        binding.contentLayout.getRecyclerView().setPage(pagenum, pagenum);
                        // The empty view appears only when no rows remain.
                        if (adapter.getItemCount() < 1) {
                            binding.contentLayout.showEmpty();
                        }
                    }
                    // Only the unused tab reports, only on its first page and only when the host
                    // implements the listener; a null data object is reported as 0.
                    if (pagenum == 1 && getCouponState().equals("0") && getActivity() instanceof OnContentChangeListener) {
                        ((OnContentChangeListener) getActivity()).onContentChange(response == null ? 0 : response.getTotal());
                    }
                } else if (dto.getStatusCode().equals("-1")) {
                    // Status "-1" also goes to CheckError when the host is an AppActivity; any
                    // other non-zero code only shows the error view.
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
     * Extra request keys of a tab; none by default.
     */
    public void putFilter(Map<String, Object> map) {
    }

    /**
     * "0" 未使用，"1" 已使用，"2" 已过期
     */
    public abstract String getCouponState();

    /**
     * This message is shown in the empty view built in initView.
     */
    public abstract String getEmptyMsg();

    @Override
    public void tbLeftOnClick() {

    }

    @Override
    public void tbRightOnClick() {

    }

    @Override
    public void onGrantedCallback(List<String> permissions, boolean all) {

    }

    @Override
    public void onDeniedCallback(List<String> permissions, boolean never) {

    }
}
