/*
 * The fee standards (收费标准) of the car park shown on the map, one line each. A tap reports
 * tag 0.
 */
package com.zenvetia.xdpark.ui.adapter.map;

import android.content.Context;
import android.view.View;

import com.zenvetia.lib_common.base.adapter.SimpleRecAdapter;
import com.zenvetia.lib_common.base.adapter.SimpleRecBindingViewHolder;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.databinding.TagParkdetailTvBinding;

public class GridParkBzAdapter extends SimpleRecAdapter<String, SimpleRecBindingViewHolder<TagParkdetailTvBinding>> {

    public GridParkBzAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.tag_parkdetail_tv;
    }

    @Override
    public SimpleRecBindingViewHolder<TagParkdetailTvBinding> newViewHolder(View itemView) {
        return new SimpleRecBindingViewHolder<>(itemView);
    }

    @Override
    public void onBindViewHolder(SimpleRecBindingViewHolder<TagParkdetailTvBinding> holder, int position) {
        // Each entry is a plain string shown as it is, and a null entry shows as empty text.
        String model = data.get(position);
        TagParkdetailTvBinding binding = holder.getBinding();
        binding.tvTag.setText(model);
        // A tap reports the fee text itself with tag 0 and the position from bind time.
        holder.itemView.setOnClickListener(v -> {
            if (getRecItemClick() != null) {
                getRecItemClick().onItemClick(position, model, 0, holder);
            }
        });
    }
}
