/*
 * The plates the user pays for often: the plate, marked "已绑定" when it is one of the user's
 * bound cars (setVehicleInfoArrayList). A tap on the row reports tag 0 (its unpaid records), the
 * delete button tag 1.
 */
package com.zenvetia.xdpark.ui.adapter.car;

import android.content.Context;
import android.view.View;

import com.zenvetia.lib_common.base.adapter.SimpleRecAdapter;
import com.zenvetia.lib_common.base.adapter.SimpleRecBindingViewHolder;
import com.zenvetia.lib_common.utils.StringUtils;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.database.model.VehicleInfo;
import com.zenvetia.xdpark.databinding.ItemOftenCarBinding;
import com.zenvetia.xdpark.model.MyHphmInfoItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Each row binds one MyHphmInfoItem, and the bound-car list is read again on every bind. Setting
 * the list does not refresh the rows, so a caller that replaces it must refresh the adapter for
 * the "已绑定" marks to follow.
 */
public class OftenCarAdapter extends SimpleRecAdapter<MyHphmInfoItem, SimpleRecBindingViewHolder<ItemOftenCarBinding>> {

    /**
     * Starts empty so that isBound can loop before any call to setVehicleInfoArrayList without a
     * null check.
     */
    public List<VehicleInfo> vehicleInfoArrayList = new ArrayList<>();

    public OftenCarAdapter(Context context) {
        super(context);
    }

    /**
     * 已绑定的车辆, 用来标出常用车牌中的自有车辆
     */
    public void setVehicleInfoArrayList(List<VehicleInfo> vehicleInfoArrayList) {
        // A null argument becomes a fresh empty list. A non-null list is stored as given, so later
        // changes the caller makes to it show up on the next bind.
        this.vehicleInfoArrayList = vehicleInfoArrayList == null ? new ArrayList<>() : vehicleInfoArrayList;
    }

    /**
     * A plate counts as bound when the plate numbers are equal and, if the car records a plate
     * type, the types are equal too. A car with no plate type matches any type: a car with
     * plate_no "X1" and plate_type null matches an item with hphm "X1" and hpzl "02".
     */
    public boolean isBound(MyHphmInfoItem item) {
        for (VehicleInfo info : vehicleInfoArrayList) {
            if (info.getPlate_no() != null && info.getPlate_no().equals(item.getHphm())
                    && (info.getPlate_type() == null || info.getPlate_type().equals(item.getHpzl()))) {
                return true;
            }
        }
        // Reached when nothing matched, which includes an empty list and an item whose hphm is
        // null, since equals(null) is false.
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_often_car;
    }

    @Override
    public SimpleRecBindingViewHolder<ItemOftenCarBinding> newViewHolder(View itemView) {
        return new SimpleRecBindingViewHolder<>(itemView);
    }

    @Override
    public void onBindViewHolder(SimpleRecBindingViewHolder<ItemOftenCarBinding> holder, int position) {
        MyHphmInfoItem model = data.get(position);
        ItemOftenCarBinding binding = holder.getBinding();
        binding.tvOftenPlate.setText(StringUtils.getStrByEmpty(model.getHphm()));
        binding.tvOftenBound.setVisibility(isBound(model) ? View.VISIBLE : View.GONE);
        // Both listeners pass the position and item captured at this bind. They do nothing when no
        // item click handler is set.
        holder.itemView.setOnClickListener(v -> {
            if (getRecItemClick() != null) {
                getRecItemClick().onItemClick(position, model, 0, holder);
            }
        });
        binding.tvOftenDelete.setOnClickListener(v -> {
            if (getRecItemClick() != null) {
                getRecItemClick().onItemClick(position, model, 1, holder);
            }
        });
    }
}
