/*
 * The opening periods (停放时段) of a car park: the kind of day and its hours. A tap reports
 * tag 0.
 */
package com.zenvetia.xdpark.ui.adapter.map;

import android.content.Context;
import android.view.View;

import com.zenvetia.lib_common.base.adapter.SimpleRecAdapter;
import com.zenvetia.lib_common.base.adapter.SimpleRecBindingViewHolder;
import com.zenvetia.lib_common.utils.StringUtils;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.databinding.ItemGridTfsdBinding;
import com.zenvetia.xdpark.model.TfsdItem;

public class GridTfSdItemAdapter extends SimpleRecAdapter<TfsdItem, SimpleRecBindingViewHolder<ItemGridTfsdBinding>> {

    public GridTfSdItemAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_grid_tfsd;
    }

    @Override
    public SimpleRecBindingViewHolder<ItemGridTfsdBinding> newViewHolder(View itemView) {
        return new SimpleRecBindingViewHolder<>(itemView);
    }

    @Override
    public void onBindViewHolder(SimpleRecBindingViewHolder<ItemGridTfsdBinding> holder, int position) {
        // The period is read from the adapter's data list at this position.
        TfsdItem model = data.get(position);
        ItemGridTfsdBinding binding = holder.getBinding();
        // The kind of day goes in the name view and the hours in the value view. Both come from
        // the same TfsdItem.
        binding.tvTfsdName.setText(StringUtils.getStrByEmpty(model.getTfsdName()));
        binding.tvTfsdValue.setText(StringUtils.getStrByEmpty(model.getTfsdValue()));
        // The whole cell reports tag 0, with the item and its bind-time position. The callback is
        // checked only at tap time.
        holder.itemView.setOnClickListener(v -> {
            if (getRecItemClick() != null) {
                getRecItemClick().onItemClick(position, model, 0, holder);
            }
        });
    }
}
