/*
 * The hospitals near the user: name, address and distance. "医院介绍" (tv_hospital_intro)
 * reports tag 2, "停车场" reports tag 1 (the hospital's car parks), a tap on the row tag 0.
 */
package com.zenvetia.xdpark.ui.adapter.hospitalize;

import android.content.Context;
import android.view.View;

import com.zenvetia.lib_common.base.adapter.SimpleRecAdapter;
import com.zenvetia.lib_common.base.adapter.SimpleRecBindingViewHolder;
import com.zenvetia.lib_common.utils.StringUtils;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.databinding.ItemHospitallistLayoutBinding;
import com.zenvetia.xdpark.model.HubInfo;

/**
 * All three listeners hand over the same HubInfo and the position captured at bind time; only the
 * tag tells the screen which part was tapped.
 */
public class HospitalListAdapter extends SimpleRecAdapter<HubInfo, SimpleRecBindingViewHolder<ItemHospitallistLayoutBinding>> {

    public HospitalListAdapter(Context context) {
        super(context);
    }

    /**
     * 距离: 1000 米以内按米, 以上按公里
     */
    public static String distanceText(int meters) {
        // Below 1000 the metres show whole, e.g. 850 gives 850m; from 1000 on the value is divided
        // by 1000 and shown with one decimal, e.g. 1500 gives 1.5km and 1000 gives 1.0km.
        // Locale.CHINA keeps the dot as decimal separator on any device locale.
        return meters < 1000 ? meters + "m" : String.format(java.util.Locale.CHINA, "%.1fkm", meters / 1000f);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_hospitallist_layout;
    }

    @Override
    public SimpleRecBindingViewHolder<ItemHospitallistLayoutBinding> newViewHolder(View itemView) {
        return new SimpleRecBindingViewHolder<>(itemView);
    }

    @Override
    public void onBindViewHolder(SimpleRecBindingViewHolder<ItemHospitallistLayoutBinding> holder, int position) {
        HubInfo model = data.get(position);
        ItemHospitallistLayoutBinding binding = holder.getBinding();
        binding.tvHospitalName.setText(StringUtils.getStrByEmpty(model.getHub_name()));
        binding.tvHospitalAddress.setText(StringUtils.getStrByEmpty(model.getAddress()));
        // HubInfo.getDistance supplies whole metres, which distanceText formats.
        binding.tvHospitalDistance.setText(distanceText(model.getDistance()));
        holder.itemView.setOnClickListener(v -> {
            if (getRecItemClick() != null) {
                getRecItemClick().onItemClick(position, model, 0, holder);
            }
        });
        // A clickable child takes its own taps, so tapping this button or the intro button does
        // not also fire the row's tag-0 listener.
        binding.tvHospitalPark.setOnClickListener(v -> {
            if (getRecItemClick() != null) {
                getRecItemClick().onItemClick(position, model, 1, holder);
            }
        });
        binding.tvHospitalIntro.setOnClickListener(v -> {
            if (getRecItemClick() != null) {
                getRecItemClick().onItemClick(position, model, 2, holder);
            }
        });
    }
}
