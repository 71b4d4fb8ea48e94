/*
 * The rights (权益) of the account: name and description, and a "去使用" button that reports
 * tag 1 (the screen follows the right's redirect).
 */
package com.zenvetia.xdpark.ui.adapter.myequity;

import android.content.Context;
import android.view.View;

import com.zenvetia.lib_common.base.adapter.SimpleRecAdapter;
import com.zenvetia.lib_common.base.adapter.SimpleRecBindingViewHolder;
import com.zenvetia.lib_common.utils.StringUtils;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.databinding.ItemMyequityLayoutBinding;
import com.zenvetia.xdpark.model.AccountRightInfo;

public class MyEquityAdapter extends SimpleRecAdapter<AccountRightInfo, SimpleRecBindingViewHolder<ItemMyequityLayoutBinding>> {

    public MyEquityAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_myequity_layout;
    }

    @Override
    public SimpleRecBindingViewHolder<ItemMyequityLayoutBinding> newViewHolder(View itemView) {
        return new SimpleRecBindingViewHolder<>(itemView);
    }

    @Override
    public void onBindViewHolder(SimpleRecBindingViewHolder<ItemMyequityLayoutBinding> holder, int position) {
        // The row reads its right from the base class's data list by position.
        AccountRightInfo model = data.get(position);
        ItemMyequityLayoutBinding binding = holder.getBinding();
        binding.tvEquityName.setText(StringUtils.getStrByEmpty(model.getRight_name()));
        binding.tvEquityDesc.setText(StringUtils.getStrByEmpty(model.getRight_desc()));
        // A right with an empty redirect_type hides "去使用", so that right can never report tag 1.
        binding.tvEquityUse.setVisibility(StringUtils.isEmpty(model.getRedirect_type()) ? View.GONE : View.VISIBLE);
        binding.tvEquityUse.setOnClickListener(v -> {
            // The listener is fetched at tap time. It gets the position captured at bind together
            // with the right and the holder.
            if (getRecItemClick() != null) {
                getRecItemClick().onItemClick(position, model, 1, holder);
            }
        });
    }
}
