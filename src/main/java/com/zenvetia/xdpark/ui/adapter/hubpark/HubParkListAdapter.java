/*
 * The transport hubs (枢纽): name, address and distance; a tap reports tag 1 (the hub's car
 * parks).
 */
package com.zenvetia.xdpark.ui.adapter.hubpark;

import android.content.Context;
import android.view.View;

import com.zenvetia.lib_common.base.adapter.SimpleRecAdapter;
import com.zenvetia.lib_common.base.adapter.SimpleRecBindingViewHolder;
import com.zenvetia.lib_common.utils.StringUtils;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.databinding.ItemHubParkListBinding;
import com.zenvetia.xdpark.model.HubInfo;

public class HubParkListAdapter extends SimpleRecAdapter<HubInfo, SimpleRecBindingViewHolder<ItemHubParkListBinding>> {

    public HubParkListAdapter(Context context) {
        super(context);
    }

    /**
     * 距离: 1000 米以内按米, 以上按公里
     */
    public static String distanceText(int meters) {
        // Below 1000 the raw meter count is printed, e.g. 850 gives "850m". From 1000 on, the
        // value is divided by 1000f and rounded to one decimal, e.g. 2340 gives 2.34 and then
        // "2.3km". Locale.CHINA keeps the decimal separator a dot. A negative distance also takes
        // the meter branch.
        return meters < 1000 ? meters + "m" : String.format(java.util.Locale.CHINA, "%.1fkm", meters / 1000f);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_hub_park_list;
    }

    @Override
    public SimpleRecBindingViewHolder<ItemHubParkListBinding> newViewHolder(View itemView) {
        return new SimpleRecBindingViewHolder<>(itemView);
    }

    @Override
    public void onBindViewHolder(SimpleRecBindingViewHolder<ItemHubParkListBinding> holder, int position) {
        HubInfo model = data.get(position);
        ItemHubParkListBinding binding = holder.getBinding();
        binding.tvHubName.setText(StringUtils.getStrByEmpty(model.getHub_name()));
        binding.tvHubAddress.setText(StringUtils.getStrByEmpty(model.getAddress()));
        // The distance is the hub model's int field, so it always shows, as "0m" when the field is
        // 0.
        binding.tvHubDistance.setText(distanceText(model.getDistance()));
        // The whole row is the click target, and it reports the hub with tag 1 and the position
        // from bind time. The callback is null-checked on each tap.
        holder.itemView.setOnClickListener(v -> {
            if (getRecItemClick() != null) {
                getRecItemClick().onItemClick(position, model, 1, holder);
            }
        });
    }
}
