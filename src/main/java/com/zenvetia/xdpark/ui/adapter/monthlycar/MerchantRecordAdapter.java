/*
 * The merchant monthly cards of the account: plate, merchant and the day the card ends.
 */
package com.zenvetia.xdpark.ui.adapter.monthlycar;

import android.content.Context;
import android.view.View;

import com.zenvetia.lib_common.base.adapter.SimpleRecAdapter;
import com.zenvetia.lib_common.base.adapter.SimpleRecBindingViewHolder;
import com.zenvetia.lib_common.utils.StringUtils;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.databinding.ItemMerchantMonthlyRecordBinding;
import com.zenvetia.xdpark.net.bean.ShopVipInfo;

/**
 * No click listener is bound, so the rows only display.
 */
public class MerchantRecordAdapter extends SimpleRecAdapter<ShopVipInfo, SimpleRecBindingViewHolder<ItemMerchantMonthlyRecordBinding>> {

    public MerchantRecordAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_merchant_monthly_record;
    }

    @Override
    public SimpleRecBindingViewHolder<ItemMerchantMonthlyRecordBinding> newViewHolder(View itemView) {
        return new SimpleRecBindingViewHolder<>(itemView);
    }

    @Override
    public void onBindViewHolder(SimpleRecBindingViewHolder<ItemMerchantMonthlyRecordBinding> holder, int position) {
        // The row reads its card from the base class's data list by position.
        ShopVipInfo model = data.get(position);
        ItemMerchantMonthlyRecordBinding binding = holder.getBinding();
        binding.tvMerchantPlate.setText(StringUtils.getStrByEmpty(model.getPlate_no()));
        binding.tvMerchantName.setText(StringUtils.getStrByEmpty(model.getExt_name()));
        // The end date is shown as it comes, after the "有效期至：" prefix, with no date formatting.
        binding.tvMerchantEnddate.setText("有效期至：" + StringUtils.getStrByEmpty(model.getValid_enddate()));
    }
}
