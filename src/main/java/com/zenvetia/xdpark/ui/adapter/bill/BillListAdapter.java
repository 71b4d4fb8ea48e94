/*
 * The wallet bill: each entry shows its kind, its time, the amount (a positive one with "+",
 * as the detail screen shows it) and how it was paid. A tap on an entry reports tag 0 (open its
 * detail).
 */
package com.zenvetia.xdpark.ui.adapter.bill;

import android.content.Context;
import android.view.View;

import com.zenvetia.lib_common.base.adapter.SimpleRecAdapter;
import com.zenvetia.lib_common.base.adapter.SimpleRecBindingViewHolder;
import com.zenvetia.lib_common.utils.StringUtils;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.databinding.ItemBillLayoutBinding;
import com.zenvetia.xdpark.model.BillInfoItem;

public class BillListAdapter extends SimpleRecAdapter<BillInfoItem, SimpleRecBindingViewHolder<ItemBillLayoutBinding>> {

    public BillListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_bill_layout;
    }

    @Override
    public SimpleRecBindingViewHolder<ItemBillLayoutBinding> newViewHolder(View itemView) {
        return new SimpleRecBindingViewHolder<>(itemView);
    }

    @Override
    public void onBindViewHolder(SimpleRecBindingViewHolder<ItemBillLayoutBinding> holder, int position) {
        BillInfoItem model = data.get(position);
        ItemBillLayoutBinding binding = holder.getBinding();
        binding.tvBillType.setText(StringUtils.getStrByEmpty(model.getTrans_type_str()));
        binding.tvBillTime.setText(StringUtils.isEmpty(model.getTrans_time_str()) ? StringUtils.getStrByEmpty(model.getTrans_time()) : model.getTrans_time_str());
        binding.tvBillMoney.setText((model.getTrans_money() > 0 ? "+" : "") + StringUtils.fen2yuan(model.getTrans_money()));
        binding.tvBillPaymode.setText(StringUtils.getStrByEmpty(model.getPaymode_str()));
        holder.itemView.setOnClickListener(v -> {
            if (getRecItemClick() != null) {
                getRecItemClick().onItemClick(position, model, 0, holder);
            }
        });
    }
}
