/*
 * The opening-rule choices (全部, 工作日, 节假日, 每天) in a grid of a drop-down menu; the
 * checked one (setCheckItem) is highlighted. A tap reports tag 0. CheckDropDownAdapter on
 * item_lv_drop_down.
 */
package com.zenvetia.xdpark.ui.adapter.gloableadapter;

import android.content.Context;
import android.widget.TextView;

import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.databinding.ItemLvDropDownBinding;

public class GridTfGzDropDownAdapter extends CheckDropDownAdapter<ItemLvDropDownBinding> {

    public GridTfGzDropDownAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_lv_drop_down;
    }

    @Override
    protected TextView dropItem(ItemLvDropDownBinding binding) {
        return binding.tvDropItem;
    }
}
