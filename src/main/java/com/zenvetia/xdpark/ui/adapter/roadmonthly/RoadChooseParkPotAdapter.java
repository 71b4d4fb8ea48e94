/*
 * Shows ParkpointInfo entries as item_parkpot_layout rows, each with the point's name and address.
 * A row tap sends TAG_VIEW, the position and the tapped item to the item-click callback.
 */
package com.zenvetia.xdpark.ui.adapter.roadmonthly;

import android.content.Context;
import android.view.View;

import com.zenvetia.lib_common.base.adapter.SimpleRecAdapter;
import com.zenvetia.lib_common.base.adapter.SimpleRecBindingViewHolder;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.databinding.ItemParkpotLayoutBinding;
import com.zenvetia.xdpark.model.ParkpointInfo;

public class RoadChooseParkPotAdapter extends SimpleRecAdapter<ParkpointInfo, SimpleRecBindingViewHolder<ItemParkpotLayoutBinding>>{
    public final Context mcontext;

    /**
     * Third argument to onItemClick for a tap on the whole row.
     */
    public static final int TAG_VIEW = 0;

    public RoadChooseParkPotAdapter(Context context) {
        super(context);
        this.mcontext = context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_parkpot_layout;
    }

    @Override
    public SimpleRecBindingViewHolder<ItemParkpotLayoutBinding> newViewHolder(View view) {
        return new SimpleRecBindingViewHolder<>(view);
    }

    @Override
    public void onBindViewHolder(SimpleRecBindingViewHolder<ItemParkpotLayoutBinding> holder, int position) {

        // data is the base adapter's list, and position must lie within it.
        ParkpointInfo item = data.get(position);
        holder.getBinding().tvParkPotName.setText(item.getParkpointname());
        holder.getBinding().tvParkPotAddress.setText(item.getParkpointaddress());
        // A new listener is set on every bind and replaces the one left by the row's previous
        // item, so a recycled row reports its current item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a registered callback, taps are ignored.
                if (getRecItemClick() != null) {
                    getRecItemClick().onItemClick(position, item, TAG_VIEW, holder);
                }
            }
        });

    }
}
