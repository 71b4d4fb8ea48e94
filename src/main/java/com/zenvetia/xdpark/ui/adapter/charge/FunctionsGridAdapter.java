/*
 * The functions of the charging home (站点查询, 充电记录, the charging wallet): icon and title,
 * with a count badge when count is above 0. A tap reports tag 0.
 */
package com.zenvetia.xdpark.ui.adapter.charge;

import android.content.Context;
import android.view.View;

import com.zenvetia.lib_common.base.adapter.SimpleRecAdapter;
import com.zenvetia.lib_common.base.adapter.SimpleRecBindingViewHolder;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.databinding.ItemFuntionGridBinding;
import com.zenvetia.xdpark.model.FunctionItem;

/**
 * Each cell binds one FunctionItem, reading its public fields resourceId, title and count
 * directly.
 */
public class FunctionsGridAdapter extends SimpleRecAdapter<FunctionItem, SimpleRecBindingViewHolder<ItemFuntionGridBinding>> {

    public FunctionsGridAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_funtion_grid;
    }

    @Override
    public SimpleRecBindingViewHolder<ItemFuntionGridBinding> newViewHolder(View itemView) {
        return new SimpleRecBindingViewHolder<>(itemView);
    }

    @Override
    public void onBindViewHolder(SimpleRecBindingViewHolder<ItemFuntionGridBinding> holder, int position) {
        FunctionItem model = data.get(position);
        ItemFuntionGridBinding binding = holder.getBinding();
        binding.ivFunctionIcon.setImageResource(model.resourceId);
        binding.tvFunctionTitle.setText(model.title);
        // A count of zero or below hides the badge. The text is still set on every bind, so a
        // recycled cell never keeps an earlier count.
        binding.tvFunctionCount.setVisibility(model.count > 0 ? View.VISIBLE : View.GONE);
        binding.tvFunctionCount.setText(String.valueOf(model.count));
        // Every cell reports tag 0 with its position and item; nothing happens when no handler is
        // set.
        holder.itemView.setOnClickListener(v -> {
            if (getRecItemClick() != null) {
                getRecItemClick().onItemClick(position, model, 0, holder);
            }
        });
    }
}
