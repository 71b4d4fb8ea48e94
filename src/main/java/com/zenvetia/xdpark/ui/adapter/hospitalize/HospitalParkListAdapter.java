/*
 * The car parks of a hospital: name, address, free spaces and distance. "导航" reports tag 1,
 * "详情" (tv_hospital_intro) tag 2, "预约" (car parks that take outpatient bookings) tag 3, a tap
 * on the row tag 0.
 */
package com.zenvetia.xdpark.ui.adapter.hospitalize;

import android.content.Context;
import android.view.View;

import com.zenvetia.lib_common.base.adapter.SimpleRecAdapter;
import com.zenvetia.lib_common.base.adapter.SimpleRecBindingViewHolder;
import com.zenvetia.lib_common.utils.StringUtils;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.database.model.ParkPotInfo;
import com.zenvetia.xdpark.databinding.ItemHospitalparkListBinding;

/**
 * Each listener hands over the same ParkPotInfo and the bound position; only the tag tells the
 * screen which button or the row was tapped.
 */
public class HospitalParkListAdapter extends SimpleRecAdapter<ParkPotInfo, SimpleRecBindingViewHolder<ItemHospitalparkListBinding>> {

    public HospitalParkListAdapter(Context context) {
        super(context);
    }

    /**
     * 距离: 1000 米以内按米, 以上按公里
     */
    public static String distanceText(int meters) {
        // The same rule as the hospital list: 999 gives 999m and 2500 gives 2.5km, with
        // Locale.CHINA fixing the dot as decimal separator.
        return meters < 1000 ? meters + "m" : String.format(java.util.Locale.CHINA, "%.1fkm", meters / 1000f);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_hospitalpark_list;
    }

    @Override
    public SimpleRecBindingViewHolder<ItemHospitalparkListBinding> newViewHolder(View itemView) {
        return new SimpleRecBindingViewHolder<>(itemView);
    }

    @Override
    public void onBindViewHolder(SimpleRecBindingViewHolder<ItemHospitalparkListBinding> holder, int position) {
        ParkPotInfo model = data.get(position);
        ItemHospitalparkListBinding binding = holder.getBinding();
        binding.tvParkName.setText(StringUtils.getStrByEmpty(model.getParkpotname()));
        binding.tvParkAddress.setText(StringUtils.getStrByEmpty(model.getAddress()));
        // Free and total counts are joined as they come, e.g. 12 and 80 give 空位 12/80.
        binding.tvParkFree.setText("空位 " + model.getFreecount() + "/" + model.getTotalparklotcount());
        binding.tvParkDistance.setText(distanceText(model.getDistance()));
        // Only "1" shows the booking button; null or any other value hides it, and since this runs
        // on every bind a recycled row keeps no stale button.
        binding.tvParkOrder.setVisibility("1".equals(model.getIs_hospital_reserve()) ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(v -> {
            if (getRecItemClick() != null) {
                getRecItemClick().onItemClick(position, model, 0, holder);
            }
        });
        binding.tvParkNavi.setOnClickListener(v -> {
            if (getRecItemClick() != null) {
                getRecItemClick().onItemClick(position, model, 1, holder);
            }
        });
        binding.tvHospitalIntro.setOnClickListener(v -> {
            if (getRecItemClick() != null) {
                getRecItemClick().onItemClick(position, model, 2, holder);
            }
        });
        // The listener is set even when the button is hidden; a GONE view gets no taps, so tag 3
        // comes only from rows that take bookings.
        binding.tvParkOrder.setOnClickListener(v -> {
            if (getRecItemClick() != null) {
                getRecItemClick().onItemClick(position, model, 3, holder);
            }
        });
    }
}
