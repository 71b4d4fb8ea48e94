/*
 * The scenic spots: name, address and distance. A tap on the row reports tag 1 (the spot's
 * car parks), "景区介绍" (tv_scenic_intro) tag 2.
 */
package com.zenvetia.xdpark.ui.adapter.scenic;

import android.content.Context;
import android.view.View;

import com.zenvetia.lib_common.base.adapter.SimpleRecAdapter;
import com.zenvetia.lib_common.base.adapter.SimpleRecBindingViewHolder;
import com.zenvetia.lib_common.utils.StringUtils;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.databinding.ItemSceniclistLayoutBinding;
import com.zenvetia.xdpark.model.HubInfo;

public class ScenicListAdapter extends SimpleRecAdapter<HubInfo, SimpleRecBindingViewHolder<ItemSceniclistLayoutBinding>> {

    public ScenicListAdapter(Context context) {
        super(context);
    }

    /**
     * 距离: 1000 米以内按米, 以上按公里
     */
    public static String distanceText(int meters) {
        // Locale.CHINA fixes the decimal point whatever the device locale. For example, 999 gives
        // "999m", 1000 gives "1.0km" and 1540 gives "1.5km". Negative values fall into the metre
        // branch.
        return meters < 1000 ? meters + "m" : String.format(java.util.Locale.CHINA, "%.1fkm", meters / 1000f);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_sceniclist_layout;
    }

    @Override
    public SimpleRecBindingViewHolder<ItemSceniclistLayoutBinding> newViewHolder(View itemView) {
        return new SimpleRecBindingViewHolder<>(itemView);
    }

    @Override
    public void onBindViewHolder(SimpleRecBindingViewHolder<ItemSceniclistLayoutBinding> holder, int position) {
        HubInfo model = data.get(position);
        ItemSceniclistLayoutBinding binding = holder.getBinding();
        binding.tvScenicName.setText(StringUtils.getStrByEmpty(model.getHub_name()));
        binding.tvScenicAddress.setText(StringUtils.getStrByEmpty(model.getAddress()));
        // getDistance is passed to distanceText as a whole number of metres.
        binding.tvScenicDistance.setText(distanceText(model.getDistance()));
        // Tag 1 is reported for a tap anywhere on the row except the intro text.
        holder.itemView.setOnClickListener(v -> {
            if (getRecItemClick() != null) {
                getRecItemClick().onItemClick(position, model, 1, holder);
            }
        });
        // The intro view has its own listener, so a tap on it reports tag 2 rather than the row's
        // tag 1.
        binding.tvScenicIntro.setOnClickListener(v -> {
            if (getRecItemClick() != null) {
                getRecItemClick().onItemClick(position, model, 2, holder);
            }
        });
    }
}
