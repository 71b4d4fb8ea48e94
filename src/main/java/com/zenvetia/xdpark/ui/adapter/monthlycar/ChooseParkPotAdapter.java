/*
 * The car parks that sell monthly cards, to choose one: name and address. A tap reports
 * tag 0.
 */
package com.zenvetia.xdpark.ui.adapter.monthlycar;

import android.content.Context;
import android.view.View;

import com.zenvetia.lib_common.base.adapter.SimpleRecAdapter;
import com.zenvetia.lib_common.base.adapter.SimpleRecBindingViewHolder;
import com.zenvetia.lib_common.utils.StringUtils;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.databinding.ItemParkpotLayoutBinding;
import com.zenvetia.xdpark.net.bean.ParkpotVehicleVipInfo;

/**
 * Only the layout id and the binding holder are supplied here. Rows come from the base class's
 * data list.
 */
public class ChooseParkPotAdapter extends SimpleRecAdapter<ParkpotVehicleVipInfo, SimpleRecBindingViewHolder<ItemParkpotLayoutBinding>> {

    public ChooseParkPotAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_parkpot_layout;
    }

    @Override
    public SimpleRecBindingViewHolder<ItemParkpotLayoutBinding> newViewHolder(View itemView) {
        return new SimpleRecBindingViewHolder<>(itemView);
    }

    @Override
    public void onBindViewHolder(SimpleRecBindingViewHolder<ItemParkpotLayoutBinding> holder, int position) {
        ParkpotVehicleVipInfo model = data.get(position);
        ItemParkpotLayoutBinding binding = holder.getBinding();
        // Both fields go through StringUtils.getStrByEmpty before they are shown.
        binding.tvParkPotName.setText(StringUtils.getStrByEmpty(model.getParkpot_name()));
        binding.tvParkPotAddress.setText(StringUtils.getStrByEmpty(model.getAddress()));
        holder.itemView.setOnClickListener(v -> {
            // The listener is fetched at tap time, so one set after binding still receives the
            // tap.
            if (getRecItemClick() != null) {
                // The position is the one captured at bind. The listener gets that position, the
                // car park, tag 0 and the holder.
                getRecItemClick().onItemClick(position, model, 0, holder);
            }
        });
    }
}
