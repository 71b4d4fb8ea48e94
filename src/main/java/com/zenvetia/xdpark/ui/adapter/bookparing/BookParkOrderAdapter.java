/*
 * Rows of the booking order list (item_book_park_order): car park, address, plate, the booked
 * arrival time and when the order was made. The navigation button reports TAG_NAVI.
 */
package com.zenvetia.xdpark.ui.adapter.bookparing;

import android.content.Context;
import android.view.View;

import com.zenvetia.lib_common.base.adapter.SimpleRecAdapter;
import com.zenvetia.lib_common.base.adapter.SimpleRecBindingViewHolder;
import com.zenvetia.lib_common.utils.StringUtils;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.databinding.ItemBookParkOrderBinding;
import com.zenvetia.xdpark.model.SstaggerpreParkOrder;

public class BookParkOrderAdapter extends SimpleRecAdapter<SstaggerpreParkOrder, SimpleRecBindingViewHolder<ItemBookParkOrderBinding>> {

    /**
     * Sent as the tag argument of onItemClick, so the listener can tell a navigation tap from
     * other taps on the row.
     */
    public static final int TAG_NAVI = 1;

    public BookParkOrderAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_book_park_order;
    }

    @Override
    public SimpleRecBindingViewHolder<ItemBookParkOrderBinding> newViewHolder(View view) {
        return new SimpleRecBindingViewHolder<>(view);
    }

    @Override
    public void onBindViewHolder(SimpleRecBindingViewHolder<ItemBookParkOrderBinding> holder, int position) {
        SstaggerpreParkOrder item = data.get(position);
        holder.getBinding().tvOrderParkpotName.setText(StringUtils.getStrByEmpty(item.getParkpot_name()));
        holder.getBinding().tvOrderAddress.setText(StringUtils.getStrByEmpty(item.getAddress()));
        holder.getBinding().tvOrderHphm.setText(StringUtils.getStrByEmpty(item.getPlate_no()));
        // The booked arrival time is shown after a fixed label; a missing time leaves only the
        // label and whatever getStrByEmpty returns.
        holder.getBinding().tvOrderStarttime.setText("预约入场时间：" + StringUtils.getStrByEmpty(item.getValid_starttime_str()));
        holder.getBinding().tvOrderCreatetime.setText("下单时间：" + StringUtils.getStrByEmpty(item.getCreate_time_str()));
        // Only the navigation view gets a listener, so a tap elsewhere on the row reports nothing.
        holder.getBinding().tvOrderNavi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no item listener set, the tap does nothing.
                if (getRecItemClick() != null) {
                    getRecItemClick().onItemClick(position, item, TAG_NAVI, holder);
                }
            }
        });
    }
}
