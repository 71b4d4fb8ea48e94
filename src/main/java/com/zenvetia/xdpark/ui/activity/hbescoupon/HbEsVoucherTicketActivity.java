/*
 * The voucher centre when shop discounts are on (MMKV shop_discount "1"): the parking tickets the
 * user can claim (getAppDiscountListByPage, claimed with toExchangeDiscount or, for an activity,
 * toExchangeActivityDiscount) and the shop-coupon activities (getShopDiscountActivityListByPage) on
 * two tabs. An activity with its own page (third_url) opens it; the others are claimed with
 * toExchangeActivityDiscount. A claim refreshes the list and tells the coupon screens (286, 296,
 * 360), as VoucherCenterActivity does.
 */
package com.zenvetia.xdpark.ui.activity.hbescoupon;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import cn.droidlover.xrecyclerview.RecyclerItemCallback;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.zenvetia.lib_common.base.BaseDto;
import com.zenvetia.lib_common.base.BaseViewModel;
import com.zenvetia.lib_common.base.adapter.SimpleRecBindingViewHolder;
import com.zenvetia.lib_common.event.BusFactory;
import com.zenvetia.lib_common.event.EventCenter;
import com.zenvetia.lib_common.utils.StringUtils;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.app.AppActivity;
import com.zenvetia.xdpark.databinding.ActivityHbesVoucherBinding;
import com.zenvetia.xdpark.databinding.ItemBusinessCouponLayoutBinding;
import com.zenvetia.xdpark.model.DiscountInfoItem;
import com.zenvetia.xdpark.model.GetShopDiscountActivityListResponse;
import com.zenvetia.xdpark.model.ShopDiscountInfo;
import com.zenvetia.xdpark.net.bean.DiscountListResponse;
import com.zenvetia.xdpark.ui.adapter.coupon.GetTicketListAdapter2;
import com.zenvetia.xdpark.ui.adapter.coupon.ShopDiscountActivityAdapter;
import com.zenvetia.xdpark.viewmodel.RequestViewModel;
import com.zenvetia.xdpark.widget.LoadMoreFooterNormal;
import com.zenvetia.xdpark.widget.StateView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 领券中心（停车券 / 商户券）
 */
public class HbEsVoucherTicketActivity extends AppActivity {

    public static final String INTENT_KEY_IN_FROM = "from";
    public static final String INTENT_KEY_IN_TYPE = "type";
    public static final int PAGE_SIZE = 10;

    public ActivityHbesVoucherBinding binding;
    public RequestViewModel requestViewModel;
    public GetTicketListAdapter2 ticketAdapter;
    public ShopDiscountActivityAdapter shopAdapter;
    public String from;
    /**
     * 0 停车券，1 商户券
     */
    public int type;
    public int pagenum = 1;

    public static void start(Context context, String from, int type) {
        Intent intent = new Intent(context, HbEsVoucherTicketActivity.class);
        intent.putExtra(INTENT_KEY_IN_FROM, from);
        intent.putExtra(INTENT_KEY_IN_TYPE, type);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_hbes_voucher;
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
        initToolbar(binding.toolbar, "领券中心");
        ticketAdapter = new GetTicketListAdapter2(this);
        ticketAdapter.setRecItemClick(new RecyclerItemCallback<DiscountInfoItem, RecyclerView.ViewHolder>() {
            @Override
            public void onItemClick(int position, DiscountInfoItem model, int tag, RecyclerView.ViewHolder holder) {
                super.onItemClick(position, model, tag, holder);
                // 1 按券领取，2 按活动领取
                if (tag == 1) {
                    showWaitDialog("正在领取...");
                    toExchangeDiscount(model.getDiscountid());
                } else if (tag == 2) {
                    showWaitDialog("正在领取...");
                    toExchangeActivityDiscount(model.getLtSimDiscount().getActivityid());
                }
            }
        });
        shopAdapter = new ShopDiscountActivityAdapter(this);
        shopAdapter.setRecItemClick(new RecyclerItemCallback<ShopDiscountInfo, SimpleRecBindingViewHolder<ItemBusinessCouponLayoutBinding>>() {
            @Override
            public void onItemClick(int position, ShopDiscountInfo model, int tag, SimpleRecBindingViewHolder<ItemBusinessCouponLayoutBinding> holder) {
                super.onItemClick(position, model, tag, holder);
                if (tag == ShopDiscountActivityAdapter.TAG_GET) {
                    if (!StringUtils.isEmpty(model.getThird_url())) {
                        Jump2WebBase(model.getActivity_name(), model.getThird_url());
                    } else {
                        showWaitDialog("正在领取...");
                        toExchangeActivityDiscount(model.getActivityid());
                    }
                }
            }
        });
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
        StateView emptyView = getNoDataView("暂无可领取的券~", R.drawable.bill_empty);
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
        binding.tabVoucher.addTab(binding.tabVoucher.newTab().setText("停车券"));
        binding.tabVoucher.addTab(binding.tabVoucher.newTab().setText("商户券"));
        binding.tabVoucher.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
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
            binding.tabVoucher.getTabAt(1).select();
        } else {
            type = 0;
            showType();
        }
    }

    public final void showType() {
        binding.contentLayout.getRecyclerView().setAdapter(type == 1 ? shopAdapter : ticketAdapter);
        binding.contentLayout.showLoading();
        loadData(1);
    }

    public final void loadData(int page) {
        pagenum = page;
        Map<String, Object> map = new HashMap<>();
        map.put("mobilenum", getUserMobile());
        map.put("pageNum", pagenum + "");
        map.put("pageSize", PAGE_SIZE + "");
        if (type == 1) {
            requestViewModel.getShopDiscountActivityListByPage(map).observe(this, new Observer<BaseDto<Object>>() {
                @Override
                public void onChanged(BaseDto<Object> dto) {
                    if (type != 1) {
                        return;
                    }
                    if (dto.getStatusCode().equals("0")) {
                        GetShopDiscountActivityListResponse response = (GetShopDiscountActivityListResponse) dto.getData();
                        if (response != null && response.getList() != null) {
                            if (pagenum > 1) {
                                shopAdapter.addData(response.getList());
                            } else {
                                shopAdapter.setData(response.getList());
                            }
                            binding.contentLayout.getRecyclerView().setPage(pagenum, response.getPages());
                        } else if (pagenum == 1) {
                            shopAdapter.setData(new ArrayList<>());
                        }
                        showResult(shopAdapter.getItemCount());
                    } else {
                        onFailed(dto);
                    }
                }
            });
        } else {
            requestViewModel.getAppDiscountListByPage(map).observe(this, new Observer<BaseDto<Object>>() {
                @Override
                public void onChanged(BaseDto<Object> dto) {
                    if (type != 0) {
                        return;
                    }
                    if (dto.getStatusCode().equals("0")) {
                        DiscountListResponse response = (DiscountListResponse) dto.getData();
                        if (response != null && response.getList() != null) {
                            if (pagenum > 1) {
                                ticketAdapter.addData(response.getList());
                            } else {
                                ticketAdapter.setData(response.getList());
                            }
                            binding.contentLayout.getRecyclerView().setPage(pagenum, response.getPages());
                        } else if (pagenum == 1) {
                            ticketAdapter.setData(new ArrayList<>());
                        }
                        showResult(ticketAdapter.getItemCount());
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

    public final void toExchangeDiscount(int discountid) {
        Map<String, String> params = new HashMap<>();
        params.put("mobilenum", getUserMobile());
        params.put("discountid", discountid + "");
        requestViewModel.toExchangeDiscount(params).observe(this, this::onExchanged);
    }

    public final void toExchangeActivityDiscount(int activityid) {
        Map<String, String> params = new HashMap<>();
        params.put("mobilenum", getUserMobile());
        params.put("activityid", activityid + "");
        requestViewModel.toExchangeActivityDiscount(params).observe(this, this::onExchanged);
    }

    public final void onExchanged(BaseDto<Object> dto) {
        hideWaitDialog();
        if (dto.getStatusCode().equals("0")) {
            showTipDialog(1, "领取成功!");
            BusFactory.getBus().post(new EventCenter<>(286));
            BusFactory.getBus().post(new EventCenter<>(296));
            BusFactory.getBus().post(new EventCenter<>(360));
            loadData(1);
        } else if (dto.getStatusCode().equals("-1")) {
            CheckError(dto);
        }
    }

    @Override
    public void setListener() {
        setRxViewClickListener(binding.tvMyTicket);
    }

    @Override
    public void RxViewClick(View view) {
        super.RxViewClick(view);
        if (view == binding.tvMyTicket) {
            HbEsParkingTicketActivity.start(this, from, type);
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
