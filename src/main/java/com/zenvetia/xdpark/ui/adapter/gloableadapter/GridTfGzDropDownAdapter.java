/*
 * The opening-rule choices (全部, 工作日, 节假日, 每天) in a grid of a drop-down menu; the
 * checked one (setCheckItem) is highlighted. A tap reports tag 0.
 */
package com.zenvetia.xdpark.ui.adapter.gloableadapter;

import android.content.Context;
import android.view.View;

import com.zenvetia.lib_common.base.adapter.SimpleRecAdapter;
import com.zenvetia.lib_common.base.adapter.SimpleRecBindingViewHolder;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.databinding.ItemLvDropDownBinding;

public class GridTfGzDropDownAdapter extends SimpleRecAdapter<String, SimpleRecBindingViewHolder<ItemLvDropDownBinding>> {

    public int checkItemPosition = 0;

    public GridTfGzDropDownAdapter(Context context) {
        super(context);
    }

    public void setCheckItem(int position) {
        checkItemPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_lv_drop_down;
    }

    @Override
    public SimpleRecBindingViewHolder<ItemLvDropDownBinding> newViewHolder(View itemView) {
        return new SimpleRecBindingViewHolder<>(itemView);
    }

    @Override
    public void onBindViewHolder(SimpleRecBindingViewHolder<ItemLvDropDownBinding> holder, int position) {
        String model = data.get(position);
        ItemLvDropDownBinding binding = holder.getBinding();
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
