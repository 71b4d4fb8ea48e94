/*
 * Shows route detail steps in a list: each BNRouteDetail in the base adapter's data supplies an
 * icon resource and a description for one item_route_result row. A tap on a row is passed to the
 * item-click listener registered on the base adapter, tagged TAG_VIEW.
 */
package com.zenvetia.xdpark.ui.adapter;

import android.content.Context;
import android.view.View;

import com.baidu.navisdk.adapter.struct.BNRouteDetail;
import com.zenvetia.lib_common.base.adapter.SimpleRecAdapter;
import com.zenvetia.lib_common.base.adapter.SimpleRecBindingViewHolder;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.databinding.ItemRouteResultBinding;

public class RouteResultAdapter extends SimpleRecAdapter<BNRouteDetail, SimpleRecBindingViewHolder<ItemRouteResultBinding>> {
    public final Context mcontext;
    public static final int TAG_VIEW = 0;

    public RouteResultAdapter(Context context) {
        super(context);
        this.mcontext = context;
    }


    @Override
    public SimpleRecBindingViewHolder newViewHolder(View view) {
        return new SimpleRecBindingViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SimpleRecBindingViewHolder<ItemRouteResultBinding> holder, int position) {
        BNRouteDetail item = data.get(position);
        holder.getBinding().ivIcon.setImageResource(item.getIconId());
        holder.getBinding().tvTitle.setText(item.getDescription());
        // The listener receives the position captured when the row was bound, together with the
        // item and the holder. If no listener is set, taps do nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getRecItemClick() != null)
                    getRecItemClick().onItemClick(position, item, TAG_VIEW, holder);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_route_result;
    }
}
