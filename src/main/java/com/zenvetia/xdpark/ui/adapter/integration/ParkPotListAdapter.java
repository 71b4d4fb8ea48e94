/*
 * Lists park lots in item_parkpotlist_layout rows, using the inherited data list and item-click
 * listener. Each row shows only the lot name and address. A tap on the whole row is forwarded with
 * TAG_VIEW.
 */
package com.zenvetia.xdpark.ui.adapter.integration;

import android.content.Context;
import android.view.View;

import com.zenvetia.lib_common.base.adapter.SimpleRecAdapter;
import com.zenvetia.lib_common.base.adapter.SimpleRecBindingViewHolder;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.databinding.ItemParkpotlistLayoutBinding;
import com.zenvetia.xdpark.net.bean.ParkpotList;

public class ParkPotListAdapter extends SimpleRecAdapter<ParkpotList, SimpleRecBindingViewHolder<ItemParkpotlistLayoutBinding>> {
    /**
     * TAG_VIEW is the only tag, passed as onItemClick's third argument.
     */
    public static final int TAG_VIEW = 0;
    public final Context mcontext;

    public ParkPotListAdapter(Context context) {
        super(context);
        mcontext=context;
    }

    @Override
    public SimpleRecBindingViewHolder newViewHolder(View view) {
        return new SimpleRecBindingViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final SimpleRecBindingViewHolder<ItemParkpotlistLayoutBinding> holder, final int position) {
        final ParkpotList item = data.get(position);
        holder.getBinding().tvParkPotName.setText(item.getParkpot_name());
        holder.getBinding().tvParkPotAddress.setText(item.getAddress());
        // The listener captures the position and item at bind time and does nothing unless a
        // listener has been set.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(getRecItemClick()!=null){
                    getRecItemClick().onItemClick(position,item,TAG_VIEW,holder);
                }
            }
        });

    }

    @Override
    public int getLayoutId() {
        return R.layout.item_parkpotlist_layout;
    }
}
