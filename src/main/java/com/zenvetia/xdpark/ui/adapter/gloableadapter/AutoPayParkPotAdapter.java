/*
 * The car parks where auto pay (无感支付) works: name and address.
 */
package com.zenvetia.xdpark.ui.adapter.gloableadapter;

import android.content.Context;
import android.view.View;

import com.zenvetia.lib_common.base.adapter.SimpleRecAdapter;
import com.zenvetia.lib_common.base.adapter.SimpleRecBindingViewHolder;
import com.zenvetia.lib_common.utils.StringUtils;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.databinding.ItemAutopayParkpotLayoutBinding;
import com.zenvetia.xdpark.net.bean.AutoPayParkResponse;

/**
 * A display-only list of AutoPayParkResponse.Park entries; it sets no click listener, so its rows
 * report no taps.
 */
public class AutoPayParkPotAdapter extends SimpleRecAdapter<AutoPayParkResponse.Park, SimpleRecBindingViewHolder<ItemAutopayParkpotLayoutBinding>> {

    public AutoPayParkPotAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        // This must be the layout whose generated binding is ItemAutopayParkpotLayoutBinding,
        // since the holder's binding is read as that type.
        return R.layout.item_autopay_parkpot_layout;
    }

    @Override
    public SimpleRecBindingViewHolder<ItemAutopayParkpotLayoutBinding> newViewHolder(View itemView) {
        return new SimpleRecBindingViewHolder<>(itemView);
    }

    @Override
    public void onBindViewHolder(SimpleRecBindingViewHolder<ItemAutopayParkpotLayoutBinding> holder, int position) {
        // Name and address are both set on every bind, so a recycled row never keeps the previous
        // park's text.
        AutoPayParkResponse.Park model = data.get(position);
        ItemAutopayParkpotLayoutBinding binding = holder.getBinding();
        binding.tvParkpotName.setText(StringUtils.getStrByEmpty(model.getParkpot_name()));
        binding.tvParkpotAddress.setText(StringUtils.getStrByEmpty(model.getAddress()));
    }
}
