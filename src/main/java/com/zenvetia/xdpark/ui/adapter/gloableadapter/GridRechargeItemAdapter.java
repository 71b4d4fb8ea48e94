/*
 * The recharge amounts offered: the amount, the gift that comes with it, the chosen one selected
 * and the unavailable ones dimmed. A tap reports tag 0.
 */
package com.zenvetia.xdpark.ui.adapter.gloableadapter;

import android.content.Context;
import android.view.View;

import com.zenvetia.lib_common.base.adapter.SimpleRecAdapter;
import com.zenvetia.lib_common.base.adapter.SimpleRecBindingViewHolder;
import com.zenvetia.lib_common.utils.StringUtils;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.databinding.ItemGridRechargeBinding;
import com.zenvetia.xdpark.net.bean.AmountInfo;

/**
 * Selection and availability live on each AmountInfo (isSelect, isEnable), so moving the highlight
 * means changing the models and binding the rows again.
 */
public class GridRechargeItemAdapter extends SimpleRecAdapter<AmountInfo, SimpleRecBindingViewHolder<ItemGridRechargeBinding>> {

    public GridRechargeItemAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_grid_recharge;
    }

    @Override
    public SimpleRecBindingViewHolder<ItemGridRechargeBinding> newViewHolder(View itemView) {
        return new SimpleRecBindingViewHolder<>(itemView);
    }

    @Override
    public void onBindViewHolder(SimpleRecBindingViewHolder<ItemGridRechargeBinding> holder, int position) {
        AmountInfo model = data.get(position);
        ItemGridRechargeBinding binding = holder.getBinding();
        // The amount shown is amount_min converted by fen2yuan with 元 appended.
        binding.tvRechargeAmount.setText(StringUtils.fen2yuan(model.getAmount_min()) + "元");
        // The gift line is hidden when the gift is zero or less; its text is set either way and is
        // only seen when the gift is above zero.
        binding.tvRechargeGift.setVisibility(model.getGift_amount() > 0 ? View.VISIBLE : View.GONE);
        binding.tvRechargeGift.setText("送" + StringUtils.fen2yuan(model.getGift_amount()) + "元");
        holder.itemView.setSelected(model.isSelect());
        // Passing 0 clears the background, so a recycled row that was selected before loses the
        // tag_bg frame.
        holder.itemView.setBackgroundResource(model.isSelect() ? R.drawable.tag_bg : 0);
        // Unavailable amounts are only dimmed to 40% opacity; the tap listener below is still set,
        // so the click handler has to check isEnable itself.
        holder.itemView.setAlpha(model.isEnable() ? 1f : 0.4f);
        holder.itemView.setOnClickListener(v -> {
            if (getRecItemClick() != null) {
                getRecItemClick().onItemClick(position, model, 0, holder);
            }
        });
    }
}
