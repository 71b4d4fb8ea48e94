/*
 * Lists connector records, each labelled with its station name, and reports a tap on a row's
 * container through the base item callback with tag 1.
 */
package com.zenvetia.xdpark.ui.adapter;

import android.content.Context;
import android.view.View;

import com.zenvetia.lib_common.base.adapter.SimpleRecAdapter;
import com.zenvetia.lib_common.base.adapter.SimpleRecBindingViewHolder;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.databinding.ItemConnectorLayoutBinding;
import com.zenvetia.xdpark.net.bean.GetConnectorInfoBySnResponse;

public class ConnectorSelectorAdapter extends SimpleRecAdapter<GetConnectorInfoBySnResponse, SimpleRecBindingViewHolder<ItemConnectorLayoutBinding>> {
    public ConnectorSelectorAdapter(Context context) {
        super(context);
    }

    public Context mContext;

    @Override
    public SimpleRecBindingViewHolder<ItemConnectorLayoutBinding> newViewHolder(View view) {
        return new SimpleRecBindingViewHolder<>(view);
    }

    @Override
    public void onBindViewHolder(SimpleRecBindingViewHolder<ItemConnectorLayoutBinding> holder, int position) {
        GetConnectorInfoBySnResponse getConnectorInfoBySnResponse = getDataSource().get(position);
        // An empty station name shows a placeholder label instead of a blank row.
        holder.getBinding().tvConnectorName.setText(getConnectorInfoBySnResponse.getStation_name().isEmpty() ? "暂无名字" : getConnectorInfoBySnResponse.getStation_name());
        holder.getBinding().rlItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getRecItemClick() != null) {
                    // Tag 1 marks a tap on the row container.
                    getRecItemClick().onItemClick(position, getConnectorInfoBySnResponse, 1, holder);
                }
            }
        });
        // The divider is hidden only under the last row, and only when the list has at least three
        // rows. With size 3, row 2 hides it; with size 2, row 1 keeps it. Both branches set
        // visibility because row views are reused.
        if (position == getDataSource().size() - 1 && getDataSource().size() >= 3) {
            holder.getBinding().llDivider.setVisibility(View.GONE);
        } else {
            holder.getBinding().llDivider.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.item_connector_layout;
    }
}
