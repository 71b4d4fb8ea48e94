/*
 * The charging wallet's entries: kind (充值, 支出, 退款), time and amount (a positive one with
 * "+"). A tap reports tag 0.
 */
package com.zenvetia.xdpark.ui.adapter.charge;

import android.content.Context;
import android.view.View;

import com.zenvetia.lib_common.base.adapter.SimpleRecAdapter;
import com.zenvetia.lib_common.base.adapter.SimpleRecBindingViewHolder;
import com.zenvetia.lib_common.utils.StringUtils;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.databinding.ItemChargebillLayoutBinding;
import com.zenvetia.xdpark.model.TransInfo;

/**
 * Each row binds one TransInfo wallet entry. transType is public and static and supplies the
 * fallback label.
 */
public class ChargeBillListAdapter extends SimpleRecAdapter<TransInfo, SimpleRecBindingViewHolder<ItemChargebillLayoutBinding>> {

    public ChargeBillListAdapter(Context context) {
        super(context);
    }

    /**
     * transtype: 2 充值, 1 支出, 3 退款
     */
    public static String transType(String transtype) {
        // Anything other than "2" or "3", including null or an unknown code, falls through to 支出.
        if ("2".equals(transtype)) {
            return "充值";
        } else if ("3".equals(transtype)) {
            return "退款";
        }
        return "支出";
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_chargebill_layout;
    }

    @Override
    public SimpleRecBindingViewHolder<ItemChargebillLayoutBinding> newViewHolder(View itemView) {
        return new SimpleRecBindingViewHolder<>(itemView);
    }

    @Override
    public void onBindViewHolder(SimpleRecBindingViewHolder<ItemChargebillLayoutBinding> holder, int position) {
        TransInfo model = data.get(position);
        ItemChargebillLayoutBinding binding = holder.getBinding();
        // The server's transdetail text is preferred; the transtype label is used only when it is
        // empty.
        binding.tvChargebillType.setText(StringUtils.isEmpty(model.getTransdetail()) ? transType(model.getTranstype()) : model.getTransdetail());
        // The formatted transtimestr is preferred. Otherwise the raw transtime is shown through
        // getStrByEmpty.
        binding.tvChargebillTime.setText(StringUtils.isEmpty(model.getTranstimestr()) ? StringUtils.getStrByEmpty(model.getTranstime()) : model.getTranstimestr());
        // Only a strictly positive amount gets a "+" prefix. For example, 1500 shows "+" followed
        // by fen2yuan(1500), while 0 and negative amounts get no prefix from this line.
        binding.tvChargebillMoney.setText((model.getTransmoney() > 0 ? "+" : "") + StringUtils.fen2yuan(model.getTransmoney()));
        holder.itemView.setOnClickListener(v -> {
            if (getRecItemClick() != null) {
                getRecItemClick().onItemClick(position, model, 0, holder);
            }
        });
    }
}
