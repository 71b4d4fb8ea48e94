/*
 * The districts to choose from, by name. A tap reports tag 0 with the name.
 */
package com.zenvetia.xdpark.ui.adapter.gloableadapter;

import android.content.Context;
import android.view.View;

import com.zenvetia.lib_common.base.adapter.SimpleRecAdapter;
import com.zenvetia.lib_common.base.adapter.SimpleRecBindingViewHolder;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.databinding.ItemDistrictListBinding;

/**
 * The items are the district names themselves, so the model handed to the click listener is the
 * same String shown in the row.
 */
public class DistrictAdapter extends SimpleRecAdapter<String, SimpleRecBindingViewHolder<ItemDistrictListBinding>> {

    public DistrictAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        // The layout must generate ItemDistrictListBinding, the type the holder's binding is read
        // as.
        return R.layout.item_district_list;
    }

    @Override
    public SimpleRecBindingViewHolder<ItemDistrictListBinding> newViewHolder(View itemView) {
        return new SimpleRecBindingViewHolder<>(itemView);
    }

    @Override
    public void onBindViewHolder(SimpleRecBindingViewHolder<ItemDistrictListBinding> holder, int position) {
        String model = data.get(position);
        ItemDistrictListBinding binding = holder.getBinding();
        binding.tvDistrictName.setText(model);
        // The listener is looked up at tap time, so one set after binding still gets clicks; the
        // position is the one captured at bind time, and 0 is the only tag this adapter uses.
        holder.itemView.setOnClickListener(v -> {
            if (getRecItemClick() != null) {
                getRecItemClick().onItemClick(position, model, 0, holder);
            }
        });
    }
}
