/*
 * Charging stations: name, address, free fast / slow connectors and distance. A tap reports
 * tag 0.
 */
package com.zenvetia.xdpark.ui.adapter.charge;

import android.content.Context;
import android.view.View;

import com.zenvetia.lib_common.base.adapter.SimpleRecAdapter;
import com.zenvetia.lib_common.base.adapter.SimpleRecBindingViewHolder;
import com.zenvetia.lib_common.utils.StringUtils;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.databinding.AdapterChargeSearchBinding;
import com.zenvetia.xdpark.model.StationInfo;

/**
 * Each row binds one StationInfo. distanceText is public and static, so the same meters-to-text
 * rule can be used elsewhere.
 */
public class StationListAdapter extends SimpleRecAdapter<StationInfo, SimpleRecBindingViewHolder<AdapterChargeSearchBinding>> {

    public StationListAdapter(Context context) {
        super(context);
    }

    /**
     * 距离: 1000 米以内按米, 以上按公里
     */
    public static String distanceText(int meters) {
        // Under 1000 the plain meter count is shown: 850 gives "850m". From 1000 up, kilometres
        // are shown with one decimal: 1000 gives "1.0km" and 12345 gives "12.3km". Locale.CHINA
        // keeps the decimal separator a dot.
        return meters < 1000 ? meters + "m" : String.format(java.util.Locale.CHINA, "%.1fkm", meters / 1000f);
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_charge_search;
    }

    @Override
    public SimpleRecBindingViewHolder<AdapterChargeSearchBinding> newViewHolder(View itemView) {
        return new SimpleRecBindingViewHolder<>(itemView);
    }

    @Override
    public void onBindViewHolder(SimpleRecBindingViewHolder<AdapterChargeSearchBinding> holder, int position) {
        StationInfo model = data.get(position);
        AdapterChargeSearchBinding binding = holder.getBinding();
        binding.tvStationName.setText(StringUtils.getStrByEmpty(model.getStation_name()));
        binding.tvStationAddress.setText(StringUtils.getStrByEmpty(model.getStation_address()));
        // The free and total counts are joined directly. For example, fast 3 of 10 and slow 0 of 4
        // give "快充 3/10  慢充 0/4".
        binding.tvStationFree.setText("快充 " + model.getFast_free() + "/" + model.getFast_total() + "  慢充 " + model.getSlow_free() + "/" + model.getSlow_total());
        // getDistance is taken as a whole number of meters and turned into text by distanceText.
        binding.tvStationDistance.setText(distanceText(model.getDistance()));
        holder.itemView.setOnClickListener(v -> {
            if (getRecItemClick() != null) {
                getRecItemClick().onItemClick(position, model, 0, holder);
            }
        });
    }
}
