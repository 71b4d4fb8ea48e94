/*
 * The voucher centre when shop discounts are on (MMKV shop_discount "1"): the list of
 * BaseHbEsTicketActivity over the parking tickets the user can claim (getAppDiscountListByPage,
 * claimed with toExchangeDiscount or, for an activity, toExchangeActivityDiscount) and the
 * shop-coupon activities (getShopDiscountActivityListByPage). An activity with its own page
 * (third_url) opens it; the others are claimed with toExchangeActivityDiscount. A claim refreshes
 * the list and tells the coupon screens (286, 296, 360), as VoucherCenterActivity does.
 */
package com.zenvetia.xdpark.ui.activity.hbescoupon;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import cn.droidlover.xrecyclerview.RecyclerItemCallback;
import cn.droidlover.xrecyclerview.XRecyclerContentLayout;

import com.zenvetia.lib_common.base.BaseDto;
import com.zenvetia.lib_common.base.adapter.SimpleRecAdapter;
import com.zenvetia.lib_common.base.adapter.SimpleRecBindingViewHolder;
import com.zenvetia.lib_common.event.BusFactory;
import com.zenvetia.lib_common.event.EventCenter;
import com.zenvetia.lib_common.utils.StringUtils;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.databinding.ActivityHbesVoucherBinding;
import com.zenvetia.xdpark.databinding.ItemBusinessCouponLayoutBinding;
import com.zenvetia.xdpark.model.DiscountInfoItem;
import com.zenvetia.xdpark.model.GetShopDiscountActivityListResponse;
import com.zenvetia.xdpark.model.ShopDiscountInfo;
import com.zenvetia.xdpark.net.bean.ByPageResponse;
import com.zenvetia.xdpark.net.bean.DiscountListResponse;
import com.zenvetia.xdpark.ui.adapter.coupon.GetTicketListAdapter2;
import com.zenvetia.xdpark.ui.adapter.coupon.ShopDiscountActivityAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 领券中心（停车券 / 商户券）
 */
public class HbEsVoucherTicketActivity extends BaseHbEsTicketActivity {

    public ActivityHbesVoucherBinding binding;
    /**
     * Rows of the claimable parking tickets (type 0).
     */
    public GetTicketListAdapter2 ticketAdapter;
    /**
     * Rows of the shop-coupon activities (type 1).
     */
    public ShopDiscountActivityAdapter shopAdapter;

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
    public void initView() {
        binding = setContentViewByDb();
        initToolbar(binding.toolbar, "领券中心");
        ticketAdapter = new GetTicketListAdapter2(this);
        ticketAdapter.setRecItemClick(new RecyclerItemCallback<DiscountInfoItem, RecyclerView.ViewHolder>() {
            @Override
            public void onItemClick(int position, DiscountInfoItem model, int tag, RecyclerView.ViewHolder holder) {
                // Any tag other than 1 or 2 does nothing beyond super.
                super.onItemClick(position, model, tag, holder);
                // 1 按券领取，2 按活动领取
                if (tag == 1) {
                    showWaitDialog("正在领取...");
                    toExchangeDiscount(model.getDiscountid());
                } else if (tag == 2) {
                    showWaitDialog("正在领取...");
                    // The activity id is read from the row's nested discount.
                    toExchangeActivityDiscount(model.getLtSimDiscount().getActivityid());
                }
            }
        });
        shopAdapter = new ShopDiscountActivityAdapter(this);
        shopAdapter.setRecItemClick(new RecyclerItemCallback<ShopDiscountInfo, SimpleRecBindingViewHolder<ItemBusinessCouponLayoutBinding>>() {
            @Override
            public void onItemClick(int position, ShopDiscountInfo model, int tag, SimpleRecBindingViewHolder<ItemBusinessCouponLayoutBinding> holder) {
                super.onItemClick(position, model, tag, holder);
                // Only the claim tag acts; other taps stop after super.
                if (tag == ShopDiscountActivityAdapter.TAG_GET) {
                    if (!StringUtils.isEmpty(model.getThird_url())) {
                        // An activity with its own page opens it in the web view, titled by the
                        // activity name. Nothing is claimed here and no wait dialog is shown.
                        Jump2WebBase(model.getActivity_name(), model.getThird_url());
                    } else {
                        showWaitDialog("正在领取...");
                        toExchangeActivityDiscount(model.getActivityid());
                    }
                }
            }
        });
        // Runs after both adapters and their click handlers are set, since initTabs loads a tab
        // straight away.
        initTabs(binding.tabVoucher, "暂无可领取的券~");
    }

    @Override
    public XRecyclerContentLayout getContentLayout() {
        return binding.contentLayout;
    }

    @Override
    public SimpleRecAdapter getTabAdapter(int type) {
        return type == 1 ? shopAdapter : ticketAdapter;
    }

    @Override
    public LiveData<BaseDto<Object>> requestPage(int type, Map<String, Object> map) {
        // Type 1 asks for shop activities; anything else asks for parking tickets.
        return type == 1 ? requestViewModel.getShopDiscountActivityListByPage(map) : requestViewModel.getAppDiscountListByPage(map);
    }

    @Override
    public List getPageList(int type, ByPageResponse response) {
        return type == 1 ? ((GetShopDiscountActivityListResponse) response).getList() : ((DiscountListResponse) response).getList();
    }

    public final void toExchangeDiscount(int discountid) {
        Map<String, String> params = new HashMap<>();
        params.put("mobilenum", getUserMobile());
        // The id is sent as a string, like every value in these claim maps.
        params.put("discountid", discountid + "");
        // Both claim requests share onExchanged for their answers.
        requestViewModel.toExchangeDiscount(params).observe(this, this::onExchanged);
    }

    public final void toExchangeActivityDiscount(int activityid) {
        Map<String, String> params = new HashMap<>();
        params.put("mobilenum", getUserMobile());
        params.put("activityid", activityid + "");
        requestViewModel.toExchangeActivityDiscount(params).observe(this, this::onExchanged);
    }

    public final void onExchanged(BaseDto<Object> dto) {
        // The wait dialog closes for any answer. A code other than "0" or "-1" shows nothing
        // further.
        hideWaitDialog();
        if (dto.getStatusCode().equals("0")) {
            showTipDialog(1, "领取成功!");
            // The three events are posted on BusFactory's bus before the list reloads.
            BusFactory.getBus().post(new EventCenter<>(286));
            BusFactory.getBus().post(new EventCenter<>(296));
            BusFactory.getBus().post(new EventCenter<>(360));
            // Reloads page 1 of the current tab without the loading view. The answer then replaces
            // that tab's rows.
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
            // Goes back to the user's coupons on the same tab, passing along from.
            HbEsParkingTicketActivity.start(this, from, type);
        }
    }
}
