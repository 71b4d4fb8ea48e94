/*
 * Rows of the user's shop (merchant) coupons (item_buscoupon_layout): amount off and the
 * threshold it needs, title, shop, validity and the state ("0" unused, "1" used, else expired).
 */
package com.zenvetia.xdpark.ui.adapter.coupon;

import android.content.Context;
import android.view.View;

import com.zenvetia.lib_common.base.adapter.SimpleRecAdapter;
import com.zenvetia.lib_common.base.adapter.SimpleRecBindingViewHolder;
import com.zenvetia.lib_common.utils.StringUtils;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.databinding.ItemBuscouponLayoutBinding;
import com.zenvetia.xdpark.net.bean.ShopCouponInfo;

/**
 * Unlike the parking-ticket rows, the state here is read from each ShopCouponInfo, so one list can
 * mix unused, used and expired coupons.
 */
public class ShopCouponAdapter extends SimpleRecAdapter<ShopCouponInfo, SimpleRecBindingViewHolder<ItemBuscouponLayoutBinding>> {

    public ShopCouponAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_buscoupon_layout;
    }

    @Override
    public SimpleRecBindingViewHolder<ItemBuscouponLayoutBinding> newViewHolder(View view) {
        return new SimpleRecBindingViewHolder<>(view);
    }

    @Override
    public void onBindViewHolder(SimpleRecBindingViewHolder<ItemBuscouponLayoutBinding> holder, int position) {
        ShopCouponInfo item = data.get(position);
        ItemBuscouponLayoutBinding binding = holder.getBinding();
        // The face value is always money with a ￥ prefix; this row has no minute-based kind.
        binding.tvCouponAmount.setText("￥" + StringUtils.fen2yuan(item.getDiscount_amount()));
        // A threshold above zero reads as 满…元可用 with the threshold converted by fen2yuan; zero or
        // a negative threshold reads as 无门槛.
        binding.tvCouponFullCut.setText(item.getFull_cut_amount() > 0 ? "满" + StringUtils.fen2yuan(item.getFull_cut_amount()) + "元可用" : "无门槛");
        binding.tvCouponTitle.setText(StringUtils.getStrByEmpty(item.getTitle()));
        binding.tvCouponShop.setText(StringUtils.getStrByEmpty(item.getShop_name()));
        // The test is the ticket row's turned round, with the same outcome: an empty effect_date
        // falls back to the start–end range, otherwise effect_date is shown alone.
        binding.tvCouponDate.setText(StringUtils.isEmpty(item.getEffect_date())
                ? "有效期：" + StringUtils.getStrByEmpty(item.getStart_date()) + "至" + StringUtils.getStrByEmpty(item.getEnd_date())
                : "有效期：" + item.getEffect_date());
        // "0" and "1" are matched exactly; any other state, null included, reaches the last branch
        // and shows 已过期 in grey. Each branch sets both text and colour, which a recycled row
        // needs.
        if ("0".equals(item.getCoupon_state())) {
            binding.tvCouponState.setText("未使用");
            binding.tvCouponState.setTextColor(getColor(R.color.colorPrimary));
        } else if ("1".equals(item.getCoupon_state())) {
            binding.tvCouponState.setText("已使用");
            binding.tvCouponState.setTextColor(getColor(R.color.CCCCCC));
        } else {
            binding.tvCouponState.setText("已过期");
            binding.tvCouponState.setTextColor(getColor(R.color.CCCCCC));
        }
    }
}
