/*
 * The user's outpatient parking bookings: hospital, car park, plate, day, state (status "1"
 * 预约成功, "3" 已取消) and remark. "导航" reports tag 1, "取消预约" (bookings that can still be
 * cancelled, is_cancel "1") tag 2.
 */
package com.zenvetia.xdpark.ui.adapter.hospitalize;

import android.content.Context;
import android.view.View;

import com.zenvetia.lib_common.base.adapter.SimpleRecAdapter;
import com.zenvetia.lib_common.base.adapter.SimpleRecBindingViewHolder;
import com.zenvetia.lib_common.utils.StringUtils;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.databinding.ItemHospitalparkOrderBinding;
import com.zenvetia.xdpark.model.ReserveOrderInfo;

public class OrderHospitalParkRecordAdapter extends SimpleRecAdapter<ReserveOrderInfo, SimpleRecBindingViewHolder<ItemHospitalparkOrderBinding>> {

    public OrderHospitalParkRecordAdapter(Context context) {
        super(context);
    }

    /**
     * Only the exact strings "1" and "3" get their own labels. Any other status, including null or
     * an unknown code, falls through to "已完成". Calling equals on the literal means a null status
     * cannot throw.
     */
    public static String statusText(String status) {
        if ("1".equals(status)) {
            return "预约成功";
        } else if ("3".equals(status)) {
            return "已取消";
        }
        return "已完成";
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_hospitalpark_order;
    }

    @Override
    public SimpleRecBindingViewHolder<ItemHospitalparkOrderBinding> newViewHolder(View itemView) {
        return new SimpleRecBindingViewHolder<>(itemView);
    }

    @Override
    public void onBindViewHolder(SimpleRecBindingViewHolder<ItemHospitalparkOrderBinding> holder, int position) {
        // The booking is read from the adapter's data list at the bound position. The same model
        // object is handed to both click callbacks below.
        ReserveOrderInfo model = data.get(position);
        ItemHospitalparkOrderBinding binding = holder.getBinding();
        binding.tvOrderHub.setText(StringUtils.getStrByEmpty(model.getHub_name()));
        binding.tvOrderStatus.setText(statusText(model.getStatus()));
        binding.tvOrderParkpot.setText(StringUtils.getStrByEmpty(model.getParkpot_name()));
        binding.tvOrderPlate.setText(StringUtils.getStrByEmpty(model.getPlate_no()));
        // The "预约日期：" label is always written, whatever the date field holds.
        binding.tvOrderDate.setText("预约日期：" + StringUtils.getStrByEmpty(model.getOrder_date()));
        binding.tvOrderRemark.setText(StringUtils.getStrByEmpty(model.getRemark()));
        // Only an is_cancel of exactly "1" shows the cancel button; null or any other value hides
        // it with GONE so it takes no space. Its click listener is still attached, but a gone view
        // cannot be tapped.
        binding.tvOrderCancel.setVisibility("1".equals(model.getIs_cancel()) ? View.VISIBLE : View.GONE);
        // The position and model are captured when the row is bound. The click callback is looked
        // up only at tap time, so a callback set after binding is still reached. Tags 1 and 2 let
        // one callback tell navigation from cancellation.
        binding.tvOrderNavi.setOnClickListener(v -> {
            if (getRecItemClick() != null) {
                getRecItemClick().onItemClick(position, model, 1, holder);
            }
        });
        binding.tvOrderCancel.setOnClickListener(v -> {
            if (getRecItemClick() != null) {
                getRecItemClick().onItemClick(position, model, 2, holder);
            }
        });
    }
}
