/*
 * Lists ProductListItem products in item_roadmonthly_product rows. Each row shows the rule name,
 * the rule detail and the remaining count. A row tap is reported with TAG_VIEW.
 */
package com.zenvetia.xdpark.ui.adapter.roadmonthly;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.zenvetia.lib_common.base.adapter.SimpleRecAdapter;
import com.zenvetia.lib_common.base.adapter.SimpleRecBindingViewHolder;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.databinding.ItemRoadmonthlyProductBinding;
import com.zenvetia.xdpark.model.ProductListItem;

public class RoadMonthlyProductAdapter  extends SimpleRecAdapter<ProductListItem, SimpleRecBindingViewHolder<ItemRoadmonthlyProductBinding>>{

    /**
     * Third argument to onItemClick for a tap on the whole row.
     */
    public static final int TAG_VIEW = 0;

    public RoadMonthlyProductAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_roadmonthly_product;
    }

    @Override
    public SimpleRecBindingViewHolder<ItemRoadmonthlyProductBinding> newViewHolder(View view) {
        return new SimpleRecBindingViewHolder<>(view);
    }

    @Override
    public void onBindViewHolder(SimpleRecBindingViewHolder<ItemRoadmonthlyProductBinding> holder, int position) {

        // Reads through getDataSource() with a cast, so every entry in the list must be a
        // ProductListItem.
        ProductListItem item = (ProductListItem) getDataSource().get(position);
        // Null or empty name and detail become an empty string, so a recycled row never shows the
        // previous product's text.
        holder.getBinding().tvProductName.setText(TextUtils.isEmpty(item.getRuleName()) ? "" : item.getRuleName());
        holder.getBinding().tvProductDetail.setText(!TextUtils.isEmpty(item.getRuleDetail()) ? item.getRuleDetail() : "");
        // The count is appended as it is; a count of 3 shows "剩余数量：3".
        holder.getBinding().tvRemain.setText("剩余数量：" + item.getVipParklotCount());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback is read at tap time; with none registered, the tap is ignored.
                if (getRecItemClick() != null) {
                    getRecItemClick().onItemClick(position, item, TAG_VIEW, holder);
                }
            }
        });

    }
}
