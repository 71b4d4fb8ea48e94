/*
 * Lists login options as plain strings in the connector row layout with the arrow hidden, and
 * reports a tap on a row through the base item callback with tag 1.
 */
package com.zenvetia.xdpark.ui.adapter;

import android.content.Context;
import android.view.View;

import com.zenvetia.lib_common.base.adapter.SimpleRecAdapter;
import com.zenvetia.lib_common.base.adapter.SimpleRecBindingViewHolder;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.databinding.ItemLoginviewLayoutBinding;

public class LoginWaySelectorAdapter extends SimpleRecAdapter<String, SimpleRecBindingViewHolder<ItemLoginviewLayoutBinding>> {

    public Context mContext;
    public LoginWaySelectorAdapter(Context context) {
        super(context);

    }

    @Override
    public void onBindViewHolder(SimpleRecBindingViewHolder<ItemLoginviewLayoutBinding> holder, int position) {
        String model = getDataSource().get(position);
        holder.getBinding().tvConnectorName.setText(model);
        holder.getBinding().rlItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getRecItemClick() != null) {
                    getRecItemClick().onItemClick(position, model, 1, holder);
                }
            }
        });
        // The last row never shows a divider, whatever the list size, so a single-row list shows
        // none. Both branches are needed because row views are reused.
        if (position == getDataSource().size() - 1) {
            holder.getBinding().llDivider.setVisibility(View.GONE);
        } else {
            holder.getBinding().llDivider.setVisibility(View.VISIBLE);
        }
        // The arrow is hidden on every row.
        holder.getBinding().ivArrow.setVisibility(View.GONE);
    }

    @Override
    public SimpleRecBindingViewHolder newViewHolder(View view) {
        return new SimpleRecBindingViewHolder<>(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_loginview_layout;
    }
}
