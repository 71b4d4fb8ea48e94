/*
 * "My coupons" when shop discounts are on (MMKV shop_discount "1"): the user's unused parking
 * tickets (getCouponList, coupon_state "0") and shop coupons (getShopCouponListByPage) on two tabs
 * over one paged list. The link at the bottom opens the matching voucher centre.
 */
package com.zenvetia.xdpark.ui.activity.hbescoupon;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Observer;

import cn.droidlover.xrecyclerview.XRecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.zenvetia.lib_common.base.BaseDto;
import com.zenvetia.lib_common.base.BaseViewModel;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.app.AppActivity;
import com.zenvetia.xdpark.databinding.ActivityHbesparkingTicketBinding;
import com.zenvetia.xdpark.net.bean.GetShopCouponListResponse;
import com.zenvetia.xdpark.net.bean.TicketInfoListResponse;
import com.zenvetia.xdpark.ui.adapter.coupon.ParkTicketAdapter;
import com.zenvetia.xdpark.ui.adapter.coupon.ShopCouponAdapter;
import com.zenvetia.xdpark.viewmodel.RequestViewModel;
import com.zenvetia.xdpark.widget.LoadMoreFooterNormal;
import com.zenvetia.xdpark.widget.StateView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 我的券（停车券 / 商户券）
 */
public class HbEsParkingTicketActivity extends AppActivity {

    public static final String INTENT_KEY_IN_FROM = "from";
    public static final String INTENT_KEY_IN_TYPE = "type";
    public static final int PAGE_SIZE = 10;

    public ActivityHbesparkingTicketBinding binding;
    public RequestViewModel requestViewModel;
    public ParkTicketAdapter parkTicketAdapter;
    public ShopCouponAdapter shopCouponAdapter;
    /**
     * 1 首页/我的，2 网页，3 首页弹窗
     */
    public String from;
    /**
     * 0 停车券，1 商户券
     */
    public int type;
    public int pagenum = 1;

    public static void start(Context context, String from, int type) {
        Intent intent = new Intent(context, HbEsParkingTicketActivity.class);
        intent.putExtra(INTENT_KEY_IN_FROM, from);
        intent.putExtra(INTENT_KEY_IN_TYPE, type);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_hbesparking_ticket;
    }

    @Override
    public BaseViewModel initViewModel() {
        requestViewModel = getBaseViewModel(RequestViewModel.class, new RequestViewModel(getApplication()));
        return requestViewModel;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        from = getString(INTENT_KEY_IN_FROM);
        type = getInt(INTENT_KEY_IN_TYPE);
    }

    @Override
    public void initView() {
        binding = setContentViewByDb();
        initToolbar(binding.toolbar, "我的券");
        parkTicketAdapter = new ParkTicketAdapter(this, "0");
        shopCouponAdapter = new ShopCouponAdapter(this);
        binding.contentLayout.getRecyclerView().verticalLayoutManager(this);
        binding.contentLayout.getRecyclerView().setOnRefreshAndLoadMoreListener(new XRecyclerView.OnRefreshAndLoadMoreListener() {
            @Override
            public void onRefresh() {
                loadData(1);
            }

            @Override
            public void onLoadMore(int page) {
                loadData(page);
            }
        });
        StateView emptyView = getNoDataView("您还没有可使用的券~", R.drawable.bill_empty);
        emptyView.hideChildMsg();
        binding.contentLayout.emptyView(emptyView);
        binding.contentLayout.errorView(getErrorView(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.contentLayout.showLoading();
                loadData(1);
            }
        }));
        binding.contentLayout.loadingView(View.inflate(this, R.layout.view_loading, null));
        LoadMoreFooterNormal footer = new LoadMoreFooterNormal(this);
        binding.contentLayout.getRecyclerView().setLoadMoreView(footer);
        binding.contentLayout.getRecyclerView().setLoadMoreUIHandler(footer);
        binding.tabTicket.addTab(binding.tabTicket.newTab().setText("停车券"));
        binding.tabTicket.addTab(binding.tabTicket.newTab().setText("商户券"));
        binding.tabTicket.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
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
        if (type == 1) {
            binding.tabTicket.getTabAt(1).select();
        } else {
            type = 0;
            showType();
        }
    }

    public final void showType() {
        binding.contentLayout.getRecyclerView().setAdapter(type == 1 ? shopCouponAdapter : parkTicketAdapter);
        binding.contentLayout.showLoading();
        loadData(1);
    }

    public final void loadData(int page) {
        pagenum = page;
        Map<String, Object> map = new HashMap<>();
        map.put("mobilenum", getUserMobile());
        map.put("coupon_state", "0");
        map.put("pageNum", pagenum + "");
        map.put("pageSize", PAGE_SIZE + "");
        if (type == 1) {
            requestViewModel.getShopCouponListByPage(map).observe(this, new Observer<BaseDto<Object>>() {
                @Override
                public void onChanged(BaseDto<Object> dto) {
                    if (type != 1) {
                        return;
                    }
                    if (dto.getStatusCode().equals("0")) {
                        GetShopCouponListResponse response = (GetShopCouponListResponse) dto.getData();
                        if (response != null && response.getList() != null) {
                            if (pagenum > 1) {
                                shopCouponAdapter.addData(response.getList());
                            } else {
                                shopCouponAdapter.setData(response.getList());
                            }
                            binding.contentLayout.getRecyclerView().setPage(pagenum, response.getPages());
                        } else if (pagenum == 1) {
                            shopCouponAdapter.setData(new ArrayList<>());
                        }
                        showResult(shopCouponAdapter.getItemCount());
                    } else {
                        onFailed(dto);
                    }
                }
            });
        } else {
            requestViewModel.getCouponList(map).observe(this, new Observer<BaseDto<Object>>() {
                @Override
                public void onChanged(BaseDto<Object> dto) {
                    if (type != 0) {
                        return;
                    }
                    if (dto.getStatusCode().equals("0")) {
                        TicketInfoListResponse response = (TicketInfoListResponse) dto.getData();
                        if (response != null && response.getList() != null) {
                            if (pagenum > 1) {
                                parkTicketAdapter.addData(response.getList());
                            } else {
                                parkTicketAdapter.setData(response.getList());
                            }
                            binding.contentLayout.getRecyclerView().setPage(pagenum, response.getPages());
                        } else if (pagenum == 1) {
                            parkTicketAdapter.setData(new ArrayList<>());
                        }
                        showResult(parkTicketAdapter.getItemCount());
                    } else {
                        onFailed(dto);
                    }
                }
            });
        }
    }

    public final void showResult(int count) {
        if (count < 1) {
            binding.contentLayout.showEmpty();
        } else {
            binding.contentLayout.showContent();
        }
    }

    public final void onFailed(BaseDto<Object> dto) {
        binding.contentLayout.showError();
        if (dto.getStatusCode().equals("-1")) {
            CheckError(dto);
        }
    }

    @Override
    public void setListener() {
        setRxViewClickListener(binding.tvGoVoucher);
    }

    @Override
    public void RxViewClick(View view) {
        super.RxViewClick(view);
        if (view == binding.tvGoVoucher) {
            HbEsVoucherTicketActivity.start(this, from, type);
        }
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
