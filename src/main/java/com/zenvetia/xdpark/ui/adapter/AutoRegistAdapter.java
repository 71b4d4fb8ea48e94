/*
 * Shows one string per row and forwards taps on the row's text to an ItemClick listener with that
 * string and its position, instead of using the base adapter's item callback.
 */
package com.zenvetia.xdpark.ui.adapter;

import android.content.Context;
import android.view.View;

import com.zenvetia.lib_common.base.adapter.SimpleRecAdapter;
import com.zenvetia.lib_common.base.adapter.SimpleRecBindingViewHolder;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.databinding.ItemAutoregistBinding;

public class AutoRegistAdapter extends SimpleRecAdapter<String, SimpleRecBindingViewHolder<ItemAutoregistBinding>> {

    /**
     * Optional. Taps are ignored while it is null.
     */
    public ItemClick itemClick;

    public ItemClick getItemClick() {
        return itemClick;
    }

    public void setItemClick(ItemClick itemClick) {
        this.itemClick = itemClick;
    }

    public AutoRegistAdapter(Context context) {
        super(context);
    }

    @Override
    public SimpleRecBindingViewHolder<ItemAutoregistBinding> newViewHolder(View view) {
        return new SimpleRecBindingViewHolder<>(view);
    }

    @Override
    public void onBindViewHolder(SimpleRecBindingViewHolder<ItemAutoregistBinding> holder, int position) {
        final String value = data.get(position);

        holder.getBinding().tvName.setText(value);

        // Only the text view is clickable, and it reports the position captured when the row was
        // bound.
        holder.getBinding().tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClick != null) {
                    itemClick.onClick(value, position);
                }
            }
        });
    }


    @Override
    public int getLayoutId() {
        return R.layout.item_autoregist;
    }

    /**
     * Receives the tapped string and the position it was bound at.
     */
    public interface ItemClick {
        void onClick(String autoRegistStr, int position);
    }
}
