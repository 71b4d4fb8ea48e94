/*
 * "My coupons" when shop discounts are on (MMKV shop_discount "1"): the list of
 * BaseHbEsTicketActivity over the user's unused parking tickets (getCouponList, coupon_state "0")
 * and shop coupons (getShopCouponListByPage). The link at the bottom opens the matching voucher
 * centre.
 */
package com.zenvetia.xdpark.ui.activity.hbescoupon;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.lifecycle.LiveData;

import cn.droidlover.xrecyclerview.XRecyclerContentLayout;

import com.zenvetia.lib_common.base.BaseDto;
import com.zenvetia.lib_common.base.adapter.SimpleRecAdapter;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.databinding.ActivityHbesparkingTicketBinding;
import com.zenvetia.xdpark.net.bean.ByPageResponse;
import com.zenvetia.xdpark.net.bean.GetShopCouponListResponse;
import com.zenvetia.xdpark.net.bean.TicketInfoListResponse;
import com.zenvetia.xdpark.ui.adapter.coupon.ParkTicketAdapter;
import com.zenvetia.xdpark.ui.adapter.coupon.ShopCouponAdapter;

import java.util.List;
import java.util.Map;

/**
 * 我的券（停车券 / 商户券）
 */
public class HbEsParkingTicketActivity extends BaseHbEsTicketActivity {

    public ActivityHbesparkingTicketBinding binding;
    /**
     * Rows of the parking-ticket tab (type 0).
     */
    public ParkTicketAdapter parkTicketAdapter;
    /**
     * Rows of the shop-coupon tab (type 1).
     */
    public ShopCouponAdapter shopCouponAdapter;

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
    public void initView() {
        binding = setContentViewByDb();
        initToolbar(binding.toolbar, "我的券");
        parkTicketAdapter = new ParkTicketAdapter(this, "0");
        shopCouponAdapter = new ShopCouponAdapter(this);
        // Runs after both adapters exist, because initTabs loads the chosen tab and calls
        // getTabAdapter at once.
        initTabs(binding.tabTicket, "您还没有可使用的券~");
    }

    @Override
    public XRecyclerContentLayout getContentLayout() {
        return binding.contentLayout;
    }

    @Override
    public SimpleRecAdapter getTabAdapter(int type) {
        // Any type other than 1 falls to the parking-ticket adapter.
        return type == 1 ? shopCouponAdapter : parkTicketAdapter;
    }

    @Override
    public void putParams(Map<String, Object> map) {
        // Added to every request, so it reaches both getCouponList and getShopCouponListByPage.
        map.put("coupon_state", "0");
    }

    @Override
    public LiveData<BaseDto<Object>> requestPage(int type, Map<String, Object> map) {
        return type == 1 ? requestViewModel.getShopCouponListByPage(map) : requestViewModel.getCouponList(map);
    }

    @Override
    public List getPageList(int type, ByPageResponse response) {
        // Each cast matches the response of the request that requestPage picks for the same type.
        return type == 1 ? ((GetShopCouponListResponse) response).getList() : ((TicketInfoListResponse) response).getList();
    }

    @Override
    public void setListener() {
        setRxViewClickListener(binding.tvGoVoucher);
    }

    @Override
    public void RxViewClick(View view) {
        super.RxViewClick(view);
        if (view == binding.tvGoVoucher) {
            // Opens the voucher centre on the tab now shown, passing along the same from value.
            HbEsVoucherTicketActivity.start(this, from, type);
        }
    }
}
