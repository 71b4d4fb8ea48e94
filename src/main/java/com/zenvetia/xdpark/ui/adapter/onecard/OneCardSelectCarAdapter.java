/*
 * Lists vehicles in item_one_card_select_car rows that show only the plate number. A tap on a row
 * is forwarded to the base adapter's item-click listener with TAG_VIEW and the VehicleInfo of that
 * row. The rows come from the base adapter's data list.
 */
package com.zenvetia.xdpark.ui.adapter.onecard;

import android.content.Context;
import android.view.View;

import com.zenvetia.lib_common.base.adapter.SimpleRecAdapter;
import com.zenvetia.lib_common.base.adapter.SimpleRecBindingViewHolder;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.database.model.VehicleInfo;
import com.zenvetia.xdpark.databinding.ItemOneCardSelectCarBinding;

import java.util.List;

public class OneCardSelectCarAdapter extends SimpleRecAdapter<VehicleInfo, SimpleRecBindingViewHolder<ItemOneCardSelectCarBinding>> {
    public final Context mcontext;
    public static final int TAG_VIEW = 0;
    public List<VehicleInfo> vehicleInfoArrayList;

    public void setVehicleInfoArrayList(List<VehicleInfo> vehicleInfoArrayList) {
        this.vehicleInfoArrayList = vehicleInfoArrayList;

    }

    public OneCardSelectCarAdapter(Context context) {
        super(context);
        mcontext = context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_one_card_select_car;
    }

    @Override
    public SimpleRecBindingViewHolder<ItemOneCardSelectCarBinding> newViewHolder(View view) {
        return new SimpleRecBindingViewHolder<ItemOneCardSelectCarBinding>(view);
    }

    @Override
    public void onBindViewHolder(final SimpleRecBindingViewHolder<ItemOneCardSelectCarBinding> holder, final int position) {
        // The vehicle is read from the base adapter's data list by position.
        final VehicleInfo vehicleInfo = data.get(position);
        holder.getBinding().tvVehicleHphm.setText(vehicleInfo.getPlate_no());
        // The listener captures the position and vehicle of this bind and is replaced each time
        // the recycled row is bound again. The registered listener is looked up only when the tap
        // happens, so it can be set after binding.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getRecItemClick() != null) {
                    getRecItemClick().onItemClick(position, vehicleInfo, TAG_VIEW, holder);
                }
            }
        });
    }

}
