/*
 * The car parks that take parking bookings: name, address, free spaces and distance. A tap
 * reports tag 1 (its booking page).
 */
package com.zenvetia.xdpark.ui.adapter.bookparing;

import android.content.Context;
import android.view.View;

import com.zenvetia.lib_common.base.adapter.SimpleRecAdapter;
import com.zenvetia.lib_common.base.adapter.SimpleRecBindingViewHolder;
import com.zenvetia.lib_common.utils.StringUtils;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.database.model.ParkPotInfo;
import com.zenvetia.xdpark.databinding.ItemBookParkSearchBinding;

public class BookParkSearchAdapter extends SimpleRecAdapter<ParkPotInfo, SimpleRecBindingViewHolder<ItemBookParkSearchBinding>> {

    public BookParkSearchAdapter(Context context) {
        super(context);
    }

    /**
     * 距离: 1000 米以内按米, 以上按公里
     */
    public static String distanceText(int meters) {
        // Under 1000 it shows whole metres, so 850 gives "850m"; from 1000 up it shows kilometres
        // with one decimal, so 1234 gives "1.2km" and 1000 gives "1.0km". Locale.CHINA keeps "."
        // as the decimal mark.
        return meters < 1000 ? meters + "m" : String.format(java.util.Locale.CHINA, "%.1fkm", meters / 1000f);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_book_park_search;
    }

    @Override
    public SimpleRecBindingViewHolder<ItemBookParkSearchBinding> newViewHolder(View itemView) {
        return new SimpleRecBindingViewHolder<>(itemView);
    }

    @Override
    public void onBindViewHolder(SimpleRecBindingViewHolder<ItemBookParkSearchBinding> holder, int position) {
        ParkPotInfo model = data.get(position);
        ItemBookParkSearchBinding binding = holder.getBinding();
        binding.tvBookName.setText(StringUtils.getStrByEmpty(model.getParkpotname()));
        binding.tvBookAddress.setText(StringUtils.getStrByEmpty(model.getAddress()));
        // Shows free spaces over the total, for example "空位 12/80".
        binding.tvBookFree.setText("空位 " + model.getFreecount() + "/" + model.getTotalparklotcount());
        // The distance is taken as whole metres and formatted by distanceText.
        binding.tvBookDistance.setText(distanceText(model.getDistance()));
        holder.itemView.setOnClickListener(v -> {
            if (getRecItemClick() != null) {
                // Tag 1 tells the listener to open this car park's booking page.
                getRecItemClick().onItemClick(position, model, 1, holder);
            }
        });
    }
}
