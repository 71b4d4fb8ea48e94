/*
 * The car parks (or road sections) a monthly card covers, shown in the card's detail: name over
 * address.
 */
package com.zenvetia.xdpark.ui.adapter.monthlycar;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvetia.lib_common.base.adapter.SimpleRecAdapter;
import com.zenvetia.lib_common.utils.StringUtils;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.net.bean.MonthlyParkList;

/**
 * Uses its own holder that looks up views by id, instead of the binding holder used by the other
 * adapters.
 */
public class RecordParkAdapter extends SimpleRecAdapter<MonthlyParkList, RecordParkAdapter.LotHolder> {

    public RecordParkAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_monthly_park_lot;
    }

    @Override
    public LotHolder newViewHolder(View itemView) {
        return new LotHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull LotHolder holder, int position) {
        MonthlyParkList model = data.get(position);
        // Rows have no click listener; they only show the name and the address.
        holder.tvName.setText(StringUtils.getStrByEmpty(model.getParkpot_name()));
        holder.tvAddress.setText(StringUtils.getStrByEmpty(model.getAddress()));
    }

    public static class LotHolder extends RecyclerView.ViewHolder {

        public final TextView tvName;
        public final TextView tvAddress;

        public LotHolder(@NonNull View itemView) {
            super(itemView);
            // The views are looked up once, when the holder is created, so each bind only sets
            // text.
            tvName = itemView.findViewById(R.id.tv_lot_name);
            tvAddress = itemView.findViewById(R.id.tv_lot_address);
        }
    }
}
