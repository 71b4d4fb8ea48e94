/*
 * The car parks of a scenic spot: name, address, free spaces and distance; "导航" reports
 * tag 1.
 */
package com.zenvetia.xdpark.ui.adapter.scenic;

import android.content.Context;
import android.view.View;

import com.zenvetia.lib_common.base.adapter.SimpleRecAdapter;
import com.zenvetia.lib_common.base.adapter.SimpleRecBindingViewHolder;
import com.zenvetia.lib_common.utils.StringUtils;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.database.model.ParkPotInfo;
import com.zenvetia.xdpark.databinding.ItemScenicparkListBinding;

/**
 * Only the navigation button reports taps; a tap elsewhere on the row is not passed on.
 */
public class ScenicParkListAdapter extends SimpleRecAdapter<ParkPotInfo, SimpleRecBindingViewHolder<ItemScenicparkListBinding>> {

    public ScenicParkListAdapter(Context context) {
        super(context);
    }

    /**
     * 距离: 1000 米以内按米, 以上按公里
     */
    public static String distanceText(int meters) {
        // This has the same rule as ScenicListAdapter.distanceText. For example, 2300 gives
        // "2.3km" and 450 gives "450m".
        return meters < 1000 ? meters + "m" : String.format(java.util.Locale.CHINA, "%.1fkm", meters / 1000f);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_scenicpark_list;
    }

    @Override
    public SimpleRecBindingViewHolder<ItemScenicparkListBinding> newViewHolder(View itemView) {
        return new SimpleRecBindingViewHolder<>(itemView);
    }

    @Override
    public void onBindViewHolder(SimpleRecBindingViewHolder<ItemScenicparkListBinding> holder, int position) {
        ParkPotInfo model = data.get(position);
        ItemScenicparkListBinding binding = holder.getBinding();
        binding.tvParkName.setText(StringUtils.getStrByEmpty(model.getParkpotname()));
        binding.tvParkAddress.setText(StringUtils.getStrByEmpty(model.getAddress()));
        // The free and total counts are shown as they arrive. For example, 12 and 80 give "空位
        // 12/80".
        binding.tvParkFree.setText("空位 " + model.getFreecount() + "/" + model.getTotalparklotcount());
        binding.tvParkDistance.setText(distanceText(model.getDistance()));
        // The listener is set again on every bind and captures that bind's position and model.
        binding.tvParkNavi.setOnClickListener(v -> {
            if (getRecItemClick() != null) {
                getRecItemClick().onItemClick(position, model, 1, holder);
            }
        });
    }
}
