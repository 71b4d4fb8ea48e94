/*
 * The choices of a drop-down grid (the bill filter: 全部, 充值, 支出, 退款); the checked one
 * (setCheckItem) is highlighted. A tap reports tag 0.
 */
package com.zenvetia.xdpark.ui.adapter.charge;

import android.content.Context;
import android.view.View;

import com.zenvetia.lib_common.base.adapter.SimpleRecAdapter;
import com.zenvetia.lib_common.base.adapter.SimpleRecBindingViewHolder;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.databinding.ItemListDropDownBinding;

public class GridDropDownAdapter extends SimpleRecAdapter<String, SimpleRecBindingViewHolder<ItemListDropDownBinding>> {

    public int checkItemPosition = 0;

    public GridDropDownAdapter(Context context) {
        super(context);
    }

    public void setCheckItem(int position) {
        checkItemPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_list_drop_down;
    }

    @Override
    public SimpleRecBindingViewHolder<ItemListDropDownBinding> newViewHolder(View itemView) {
        return new SimpleRecBindingViewHolder<>(itemView);
    }

    @Override
    public void onBindViewHolder(SimpleRecBindingViewHolder<ItemListDropDownBinding> holder, int position) {
        String model = data.get(position);
        ItemListDropDownBinding binding = holder.getBinding();
        binding.tvDropItem.setText(model);
        binding.tvDropItem.setSelected(position == checkItemPosition);
        binding.tvDropItem.setTextColor(getColor(position == checkItemPosition ? R.color.colorPrimary : R.color.textColorFirst_Day));
        holder.itemView.setOnClickListener(v -> {
            if (getRecItemClick() != null) {
                getRecItemClick().onItemClick(position, model, 0, holder);
            }
        });
    }
}
