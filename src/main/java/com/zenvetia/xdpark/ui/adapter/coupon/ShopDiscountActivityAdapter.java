/*
 * Rows of the shop-coupon activities of the voucher centre (item_business_coupon_layout): activity
 * name, validity and how many coupons are left; the claim button reports TAG_GET and is disabled
 * when none are left (-1 means unlimited).
 */
package com.zenvetia.xdpark.ui.adapter.coupon;

import android.content.Context;
import android.view.View;

import com.zenvetia.lib_common.base.adapter.SimpleRecAdapter;
import com.zenvetia.lib_common.base.adapter.SimpleRecBindingViewHolder;
import com.zenvetia.lib_common.utils.StringUtils;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.databinding.ItemBusinessCouponLayoutBinding;
import com.zenvetia.xdpark.model.ShopDiscountInfo;

public class ShopDiscountActivityAdapter extends SimpleRecAdapter<ShopDiscountInfo, SimpleRecBindingViewHolder<ItemBusinessCouponLayoutBinding>> {

    /**
     * Tag handed to the item-click listener when the claim button is tapped, so the screen can
     * tell this tap apart from others.
     */
    public static final int TAG_GET = 1;

    public ShopDiscountActivityAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_business_coupon_layout;
    }

    @Override
    public SimpleRecBindingViewHolder<ItemBusinessCouponLayoutBinding> newViewHolder(View view) {
        return new SimpleRecBindingViewHolder<>(view);
    }

    @Override
    public void onBindViewHolder(SimpleRecBindingViewHolder<ItemBusinessCouponLayoutBinding> holder, int position) {
        ShopDiscountInfo item = data.get(position);
        ItemBusinessCouponLayoutBinding binding = holder.getBinding();
        binding.tvActivityName.setText(StringUtils.getStrByEmpty(item.getActivity_name()));
        binding.tvActivityDate.setText("有效期：" + StringUtils.getStrByEmpty(item.getStart_date()) + "至" + StringUtils.getStrByEmpty(item.getEnd_date()));
        // Claiming needs both the total and today's remaining count to be non-zero, and a negative
        // count such as -1 counts as left. With a total of 5 and 0 left today the button shows 已领完
        // and is disabled.
        boolean left = item.getRemain_count() != 0 && item.getDay_remain_count() != 0;
        // Only the total drives this label: -1 shows 不限量 and 3 shows 剩余3张. The label can read 不限量
        // while the button is disabled, when today's count is 0.
        binding.tvActivityRemain.setText(item.getRemain_count() < 0 ? "不限量" : "剩余" + item.getRemain_count() + "张");
        binding.tvActivityGet.setText(left ? "立即领取" : "已领完");
        // A disabled view takes no clicks, so the listener below fires only on rows where left is
        // true.
        binding.tvActivityGet.setEnabled(left);
        binding.tvActivityGet.setTextColor(getColor(left ? R.color.colorPrimary : R.color.CCCCCC));
        binding.tvActivityGet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getRecItemClick() != null) {
                    // The position reported is the one this row was bound with, not read again at
                    // tap time.
                    getRecItemClick().onItemClick(position, item, TAG_GET, holder);
                }
            }
        });
    }
}
