/*
 * Rows of the "my parking tickets" tabs (item_coupon_layout): face value, kind, title, merchant,
 * usage and validity of one TicketInfoItem, and a state label that follows the tab's coupon state
 * ("0" unused, "1" used, "2" expired). Used and expired rows are drawn in grey.
 */
package com.zenvetia.xdpark.ui.adapter.coupon;

import android.content.Context;
import android.view.View;

import com.zenvetia.lib_common.base.adapter.SimpleRecAdapter;
import com.zenvetia.lib_common.base.adapter.SimpleRecBindingViewHolder;
import com.zenvetia.lib_common.utils.StringUtils;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.databinding.ItemCouponLayoutBinding;
import com.zenvetia.xdpark.model.TicketInfoItem;

/**
 * One adapter serves one tab, so every row it binds gets the same state label and colour; only the
 * text fields come from each TicketInfoItem.
 */
public class ParkTicketAdapter extends SimpleRecAdapter<TicketInfoItem, SimpleRecBindingViewHolder<ItemCouponLayoutBinding>> {

    /**
     * Coupon state of the tab: "0" 未使用, "1" 已使用, "2" 已过期.
     */
    public final String couponState;

    /**
     * couponState is final and has no setter, so an adapter keeps the state it was built with; a
     * tab for another state needs its own adapter.
     */
    public ParkTicketAdapter(Context context, String couponState) {
        super(context);
        this.couponState = couponState;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_coupon_layout;
    }

    @Override
    public SimpleRecBindingViewHolder<ItemCouponLayoutBinding> newViewHolder(View view) {
        return new SimpleRecBindingViewHolder<>(view);
    }

    @Override
    public void onBindViewHolder(SimpleRecBindingViewHolder<ItemCouponLayoutBinding> holder, int position) {
        // Each field of the binding is written on every bind, so a recycled row keeps no text from
        // the item it showed before.
        TicketInfoItem item = data.get(position);
        ItemCouponLayoutBinding binding = holder.getBinding();
        // 减时券(B)以分钟计，其余按金额(分)显示
        if ("B".equals(item.getDiscountkind())) {
            binding.tvTicketAmount.setText(item.getAmount() + "分钟");
        } else {
            binding.tvTicketAmount.setText("￥" + StringUtils.fen2yuan(item.getAmount()));
        }
        // A non-empty discount_kind_str from the item wins; otherwise the label comes from the
        // kind code: "B" gives 减时券 and any other code, null included, gives 抵用券.
        binding.tvTicketKind.setText(StringUtils.isEmpty(item.getDiscount_kind_str())
                ? ("B".equals(item.getDiscountkind()) ? "减时券" : "抵用券") : item.getDiscount_kind_str());
        binding.tvTicketTitle.setText(StringUtils.getStrByEmpty(item.getTitle()));
        binding.tvTicketParkpot.setText(StringUtils.isEmpty(item.getParkpotname()) ? "全部停车场可用" : item.getParkpotname());
        binding.tvTicketUsetime.setText(StringUtils.getStrByEmpty(item.getUsetimestr()));
        // A single effect_date takes priority; only when it is empty is the text built from the
        // two ends, as "有效期：" + start + "至" + end.
        if (!StringUtils.isEmpty(item.getEffect_date())) {
            binding.tvTicketDate.setText("有效期：" + item.getEffect_date());
        } else {
            binding.tvTicketDate.setText("有效期：" + StringUtils.getStrByEmpty(item.getStartdate()) + "至" + StringUtils.getStrByEmpty(item.getEnddate()));
        }
        int color;
        // The label depends on the tab, not the item: "1" and "2" grey the row out, and any other
        // value, null included, counts as unused in the primary colour.
        if ("1".equals(couponState)) {
            binding.tvTicketState.setText("已使用");
            color = getColor(R.color.CCCCCC);
        } else if ("2".equals(couponState)) {
            binding.tvTicketState.setText("已过期");
            color = getColor(R.color.CCCCCC);
        } else {
            binding.tvTicketState.setText("未使用");
            color = getColor(R.color.colorPrimary);
        }
        // The same colour goes to the state label and the face value, so the amount greys out
        // together with the label.
        binding.tvTicketState.setTextColor(color);
        binding.tvTicketAmount.setTextColor(color);
    }
}
