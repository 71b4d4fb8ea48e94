/*
 * The user's shared (错峰) parking orders: car park, address, plate, period, package and amount.
 * A tap on the row reports tag 0 (its detail), "导航" tag 1.
 */
package com.zenvetia.xdpark.ui.adapter.staggershare;

import android.content.Context;
import android.view.View;

import com.zenvetia.lib_common.base.adapter.SimpleRecAdapter;
import com.zenvetia.lib_common.base.adapter.SimpleRecBindingViewHolder;
import com.zenvetia.lib_common.utils.StringUtils;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.databinding.ItemSstaggerParkOrderBinding;
import com.zenvetia.xdpark.model.SstaggerParkOrder;

public class SstaggerParkOrderAdapter extends SimpleRecAdapter<SstaggerParkOrder, SimpleRecBindingViewHolder<ItemSstaggerParkOrderBinding>> {

    public SstaggerParkOrderAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_sstagger_park_order;
    }

    @Override
    public SimpleRecBindingViewHolder<ItemSstaggerParkOrderBinding> newViewHolder(View itemView) {
        return new SimpleRecBindingViewHolder<>(itemView);
    }

    @Override
    public void onBindViewHolder(SimpleRecBindingViewHolder<ItemSstaggerParkOrderBinding> holder, int position) {
        SstaggerParkOrder model = data.get(position);
        ItemSstaggerParkOrderBinding binding = holder.getBinding();
        // Each text passes through getStrByEmpty, so a null field does not reach setText directly.
        binding.tvOrderParkpot.setText(StringUtils.getStrByEmpty(model.getParkpot_name()));
        binding.tvOrderAddress.setText(StringUtils.getStrByEmpty(model.getAddress()));
        binding.tvOrderPlate.setText(StringUtils.getStrByEmpty(model.getPlate_no()));
        // Both dates go through getStrByEmpty, so the 至 separator shows even when a date is
        // missing.
        binding.tvOrderDate.setText(StringUtils.getStrByEmpty(model.getValid_startdate()) + "至" + StringUtils.getStrByEmpty(model.getValid_enddate()));
        // A positive monthly count takes precedence over days: monthly 3 shows "3个月" whatever day
        // holds; monthly 0 or less falls back to day, e.g. "30天".
        binding.tvOrderPackage.setText(model.getMonthly() > 0 ? model.getMonthly() + "个月" : model.getDay() + "天");
        // payment is treated as fen (分) and turned into yuan text by fen2yuan before the ￥ sign is
        // prefixed.
        binding.tvOrderPayment.setText("￥" + StringUtils.fen2yuan(model.getPayment()));
        // Both listeners are reset on every bind, so a recycled view never keeps the position or
        // model of an earlier row.
        holder.itemView.setOnClickListener(v -> {
            if (getRecItemClick() != null) {
                getRecItemClick().onItemClick(position, model, 0, holder);
            }
        });
        // The navigation view has its own listener, so a tap on it reports tag 1 instead of the
        // row's tag 0.
        binding.tvOrderNavi.setOnClickListener(v -> {
            if (getRecItemClick() != null) {
                getRecItemClick().onItemClick(position, model, 1, holder);
            }
        });
    }
}
