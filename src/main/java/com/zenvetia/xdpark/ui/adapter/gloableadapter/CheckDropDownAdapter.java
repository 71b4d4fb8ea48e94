/*
 * Base of the drop-down menu adapters (GridTfGzDropDownAdapter, ListDropDownAdapter,
 * GridDropDownAdapter): one text per choice in the item layout of the subclass (dropItem gives
 * its text view); the checked one (setCheckItem) is highlighted. A tap reports tag 0.
 */
package com.zenvetia.xdpark.ui.adapter.gloableadapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.zenvetia.lib_common.base.adapter.SimpleRecAdapter;
import com.zenvetia.lib_common.base.adapter.SimpleRecBindingViewHolder;
import com.zenvetia.xdpark.R;

public abstract class CheckDropDownAdapter<B extends ViewDataBinding> extends SimpleRecAdapter<String, SimpleRecBindingViewHolder<B>> {

    public int checkItemPosition = 0;

    public CheckDropDownAdapter(Context context) {
        super(context);
    }

    public void setCheckItem(int position) {
        checkItemPosition = position;
        notifyDataSetChanged();
    }

    /**
     * 选项文字
     */
    protected abstract TextView dropItem(B binding);

    @Override
    public SimpleRecBindingViewHolder<B> newViewHolder(View itemView) {
        return new SimpleRecBindingViewHolder<>(itemView);
    }

    @Override
    public void onBindViewHolder(SimpleRecBindingViewHolder<B> holder, int position) {
        String model = data.get(position);
        TextView item = dropItem(holder.getBinding());
        item.setText(model);
        item.setSelected(position == checkItemPosition);
        item.setTextColor(getColor(position == checkItemPosition ? R.color.colorPrimary : R.color.textColorFirst_Day));
        holder.itemView.setOnClickListener(v -> {
            if (getRecItemClick() != null) {
                getRecItemClick().onItemClick(position, model, 0, holder);
            }
        });
    }
}
