/*
 * The choices of a drop-down grid (the bill filter: 全部, 充值, 支出, 退款); the checked one
 * (setCheckItem) is highlighted. A tap reports tag 0. CheckDropDownAdapter on item_list_drop_down.
 */
package com.zenvetia.xdpark.ui.adapter.charge;

import android.content.Context;
import android.widget.TextView;

import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.databinding.ItemListDropDownBinding;
import com.zenvetia.xdpark.ui.adapter.gloableadapter.CheckDropDownAdapter;

public class GridDropDownAdapter extends CheckDropDownAdapter<ItemListDropDownBinding> {

    public GridDropDownAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_list_drop_down;
    }

    @Override
    protected TextView dropItem(ItemListDropDownBinding binding) {
        return binding.tvDropItem;
    }
}
