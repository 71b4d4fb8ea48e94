/*
 * Lists parking tickets the user can claim in a paged pull-to-refresh list and lets each row be
 * claimed. getDiscountList asks for page pagenum of PAGE_SIZE rows for the user's mobile number.
 * Page 1 replaces the adapter data and later pages append to it. A row click with tag 1 claims a
 * single discount by id, and tag 2 claims an activity discount; each stores its id in a field that
 * lyDiscount or lyActivity then reads. On success refreshCouponList posts bus events and reloads
 * from page 1. Requests rely on phoneNumber and discountInfoItemList being set in initData.
 */
package com.zenvetia.xdpark.ui.activity.coupon;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import cn.droidlover.xrecyclerview.RecyclerItemCallback;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.zenvetia.lib_common.base.BaseActivity;
import com.zenvetia.lib_common.base.BaseDto;
import com.zenvetia.lib_common.base.BaseViewModel;
import com.zenvetia.lib_common.event.BusFactory;
import com.zenvetia.lib_common.event.EventCenter;
import com.zenvetia.lib_common.widget.myrecyclerview.adapter.ScaleInAnimatorAdapter;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.app.AppActivity;
import com.zenvetia.xdpark.databinding.ActivityVoucherCenterBinding;
import com.zenvetia.xdpark.model.DiscountInfoItem;
import com.zenvetia.xdpark.net.bean.DiscountListResponse;
import com.zenvetia.xdpark.ui.adapter.coupon.GetTicketListAdapter2;
import com.zenvetia.xdpark.viewmodel.RequestViewModel;
import com.zenvetia.xdpark.widget.LoadMoreFooterNormal;
import com.zenvetia.xdpark.widget.StateView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 停车券领取中心
 */
public class VoucherCenterActivity extends AppActivity {
    public ActivityVoucherCenterBinding binding;
    public RequestViewModel requestViewModel;
    public String phoneNumber;
    public final int MAX_PAGE = 10;
    /**
     * Shared page cursor: refresh, error retry and a successful claim reset it to 1, load more
     * sets it to the list's page, and the response callback reads it to choose between replacing
     * and appending.
     */
    public int pagenum = 1;
    public List<DiscountInfoItem> discountInfoItemList;
    public GetTicketListAdapter2 adapter;
    public ScaleInAnimatorAdapter animationAdapter;
    /**
     * Written by the row click handler just before lyDiscount reads it.
     */
    public int selDiscountid;
    public static final String INTENT_KEY_IN_FROM = "from";
    /**
     * Written by the row click handler just before lyActivity reads it.
     */
    public int activityid;
    public String from;
    public static final int PAGE_SIZE = 10;

    public static void start(BaseActivity baseActivity, String from) {
        Intent intent = new Intent(baseActivity, VoucherCenterActivity.class);
        intent.putExtra(INTENT_KEY_IN_FROM, from);
        baseActivity.startActivity(intent);
    }

    /**
     * Same as the BaseActivity overload, but lets any Context start the screen.
     */
    public static void start(Context context, String from) {
        Intent intent = new Intent(context, VoucherCenterActivity.class);
        intent.putExtra(INTENT_KEY_IN_FROM, from);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_voucher_center;
    }

    @Override
    public void initFragmentData() {

    }

    @Override
    public BaseViewModel initViewModel() {
        // The returned model is also kept in requestViewModel, which every request method here
        // uses.
        requestViewModel = getBaseViewModel(RequestViewModel.class, new RequestViewModel(getApplication()));
        return requestViewModel;
    }

    @Override
    public boolean setSwipeBackEnable() {
        return false;
    }

    @Override
    public void initView() {
        binding = setContentViewByDb();
        initToolbar(binding.toolbar, "领券中心");
        binding.toolbar.tvMycoupon.setVisibility(View.GONE);
        binding.contentLayout.getRecyclerView().verticalLayoutManager(this);
        /**
         * 解决刷新Item闪烁的问题
         */
        RecyclerView.ItemAnimator animator = binding.contentLayout.getRecyclerView().getItemAnimator();
        // Only SimpleItemAnimator has the change-animation switch, hence the type check; the
        // change and move durations below still apply to the remaining animations.
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }
        binding.contentLayout.getRecyclerView().getItemAnimator().setChangeDuration(300);
        binding.contentLayout.getRecyclerView().getItemAnimator().setMoveDuration(300);

        adapter = new GetTicketListAdapter2(this);
        adapter.setRecItemClick(new RecyclerItemCallback<DiscountInfoItem, RecyclerView.ViewHolder>() {
            @Override
            public void onItemClick(int position, DiscountInfoItem model, int tag, RecyclerView.ViewHolder holder) {
                super.onItemClick(position, model, tag, holder);
                // The tag tells which claim action the row raised: 1 uses the discount id, 2 uses
                // the activity id from the row's getLtSimDiscount.
                switch (tag) {
                    case 1:
                        selDiscountid = model.getDiscountid();
                        showWaitDialog("正在领取...");
                        lyDiscount();
                        break;
                    case 2:
                        activityid = model.getLtSimDiscount().getActivityid();
                        showWaitDialog("正在领取...");
                        lyActivity();
                        break;
                }
            }
        });

        // The scale-in adapter wraps adapter, and the data calls in getDiscountList go to the
        // inner adapter.
        animationAdapter = new ScaleInAnimatorAdapter(adapter, binding.contentLayout.getRecyclerView());
        binding.contentLayout.getRecyclerView().setAdapter(animationAdapter);
        binding.contentLayout.getRecyclerView().setOnRefreshAndLoadMoreListener(new XRecyclerView.OnRefreshAndLoadMoreListener() {
            @Override
            public void onRefresh() {
                // Resetting to page 1 makes the response callback replace the list instead of
                // appending.
                pagenum = 1;
                getDiscountList();
            }

            @Override
            public void onLoadMore(int page) {
                // The page comes from the list, so a value above 1 appends; for example page 2
                // adds rows 11 to 20.
                pagenum = page;
                getDiscountList();
            }
        });


        StateView emptyView = getNoDataView("没有可领停车券~", R.drawable.coupon_empty);
        binding.contentLayout.emptyView(emptyView);
        StateView errorView = getErrorView(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry shows the loading view and reloads from page 1.
                binding.contentLayout.showLoading();
                pagenum = 1;
                getDiscountList();
            }
        });
        binding.contentLayout.errorView(errorView);
        binding.contentLayout.loadingView(View.inflate(getContext(), R.layout.view_loading, null));
        binding.contentLayout.showLoading();

        //初始化加载更多
        LoadMoreFooterNormal loadMoreFooterNormal =new LoadMoreFooterNormal(this);
        binding.contentLayout.getRecyclerView().setLoadMoreView(loadMoreFooterNormal);
        binding.contentLayout.getRecyclerView().setLoadMoreUIHandler(loadMoreFooterNormal);

        // First load of page 1, with the loading view already showing.
        getDiscountList();
    }

    @Override
    public void setListener() {
        setRxViewClickListener(binding.toolbar.tvMycoupon);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        phoneNumber = getUserMobile();
        discountInfoItemList = new ArrayList<>();
        from = getString(INTENT_KEY_IN_FROM);

    }


    /**
     * Opens the ticket list with only "from" = "1" in the nested Bundle, so that screen opens on
     * tab 0 with payment 0.
     */
    @Override
    public void RxViewClick(View v) {
        super.RxViewClick(v);
        if (v == binding.toolbar.tvMycoupon) {
            Intent intent = new Intent(getApplicationContext(), ParkingTicketActivity.class);
            Bundle mArgs = new Bundle();
            mArgs.putString("from", "1");
            intent.putExtra(ParkingTicketActivity.ARG_FRAGMENT_ARGS, mArgs);
            startActivity(intent);
        }
    }

    @Override
    public void tbLeftOnClick() {

    }

    @Override
    public void tbRightOnClick() {

    }

    /**
     * The wait dialog is hidden before any branch; status "0" fills the list, "-1" shows the error
     * view and passes the response to CheckError, "-99" shows only the error view.
     */
    public final void getDiscountList() {
        showWaitDialog("正在获取停车券，请稍候...");
        Map<String, String> params = new HashMap<>();
        params.put("mobilenum", phoneNumber);
        params.put("pageNum", pagenum + "");
        params.put("pageSize", PAGE_SIZE + "");
        requestViewModel.getAppDiscountListByPage(params).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(@Nullable BaseDto<Object> objectBaseDto) {
                hideWaitDialog();
                if (objectBaseDto.getStatusCode().equals("0")) {
                    DiscountListResponse discountListResponse = (DiscountListResponse) objectBaseDto.getData();
                    if (discountListResponse != null) {
                        // On page 1 the backing list is cleared, refilled and handed to the
                        // adapter; on later pages the new rows are added to the adapter.
                        if (pagenum > 1) {
                            adapter.addData(discountListResponse.getList());
                        } else {
                            discountInfoItemList.clear();
                            discountInfoItemList.addAll(discountListResponse.getList());
                            adapter.setData(discountInfoItemList);
                        }
                        // Passes the current page and the response's page total to the list's
                        // paging state.
                        binding.contentLayout.getRecyclerView().setPage(pagenum, discountListResponse.getPages());
                        // The empty view appears only when the adapter holds no rows after this
                        // update, such as page 1 returning an empty list.
                        if (adapter.getItemCount() < 1) {
                            binding.contentLayout.showEmpty();
                        }
                    }
                } else if (objectBaseDto.getStatusCode().equals("-1")) {
                    binding.contentLayout.showError();
                    CheckError(objectBaseDto);
                } else if (objectBaseDto.getStatusCode().equals("-99")) {
                    binding.contentLayout.showError();

                }
            }
        });
    }

    /**
     * Posts three bus events, shows the refresh spinner, then reloads from page 1 so the claimed
     * ticket's state is fetched again.
     */
    public void refreshCouponList() {
        //发送刷新事件
        BusFactory.getBus().post(new EventCenter<>(286));
        BusFactory.getBus().post(new EventCenter<>(296));
        binding.contentLayout.getSwipeRefreshLayout().setRefreshing(true);
        BusFactory.getBus().post(new EventCenter<>(360));
        pagenum = 1;
        getDiscountList();
    }

    /**
     * Sends the mobile number and selDiscountid; "0" shows a success tip and refreshes the list,
     * "-1" goes to CheckError, and "-99" does nothing.
     */
    public final void lyDiscount() {
        Map<String, String> params = new HashMap<>();
        params.put("mobilenum", phoneNumber);
        params.put("discountid", selDiscountid + "");
        requestViewModel.toExchangeDiscount(params).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(@Nullable BaseDto<Object> objectBaseDto) {
                if (objectBaseDto.getStatusCode().equals("0")) {
                    showTipDialog(1, "领取成功!");
                    refreshCouponList();
                } else if (objectBaseDto.getStatusCode().equals("-1")) {
                    CheckError(objectBaseDto);
                } else if (objectBaseDto.getStatusCode().equals("-99")) {
                }
            }
        });
    }

    /**
     * Same flow as lyDiscount, but sends activityid to the activity-discount request.
     */
    public final void lyActivity() {
        Map<String, String> params = new HashMap<>();
        params.put("mobilenum", phoneNumber);
        params.put("activityid", activityid + "");
        requestViewModel.toExchangeActivityDiscount(params).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(@Nullable BaseDto<Object> objectBaseDto) {
                if (objectBaseDto.getStatusCode().equals("0")) {
                    showTipDialog(1, "领取成功!");
                    refreshCouponList();
                } else if (objectBaseDto.getStatusCode().equals("-1")) {
                    CheckError(objectBaseDto);
                } else if (objectBaseDto.getStatusCode().equals("-99")) {
                }
            }
        });
    }
}
