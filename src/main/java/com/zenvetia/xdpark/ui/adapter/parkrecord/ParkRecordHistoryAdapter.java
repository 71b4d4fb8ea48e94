/*
 * The parking records of the car-park list: car park, state (停车中 / 待缴费 / 已完成), plate,
 * entry and exit time and amount. A tap on the row reports tag 0 (its detail); the buttons report
 * 1 删除 (finished records), 2 申诉 (unpaid records), 3 评价 and 4 查看评价 (finished records, by
 * whether they were reviewed). ParkRecordHistoryAdapter2 adds 去缴费 (hasPay).
 */
package com.zenvetia.xdpark.ui.adapter.parkrecord;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.zenvetia.lib_common.base.adapter.SimpleRecAdapter;
import com.zenvetia.lib_common.base.adapter.SimpleRecBindingViewHolder;
import com.zenvetia.lib_common.utils.StringUtils;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.databinding.ItemParkingHistoryBinding;
import com.zenvetia.xdpark.model.ParkRecordInfoItem;

/**
 * The hasPay hook decides whether 去缴费 is shown and which tags the two evaluation buttons report.
 */
public class ParkRecordHistoryAdapter extends SimpleRecAdapter<ParkRecordInfoItem, SimpleRecBindingViewHolder<ItemParkingHistoryBinding>> {

    public final String type;
    public final Activity activity;

    /**
     * @param type 记录类型 (列表所在页面传入)
     */
    public ParkRecordHistoryAdapter(Context context, String type, Activity activity) {
        super(context);
        this.type = type;
        this.activity = activity;
    }

    /**
     * business_state: 1 停车中, 2 待缴费, 3 已完成
     */
    public static String stateText(String businessState) {
        // Using "1".equals avoids a null check. Any other value, including null and "3", reads as
        // 已完成.
        if ("1".equals(businessState)) {
            return "停车中";
        } else if ("2".equals(businessState)) {
            return "待缴费";
        }
        return "已完成";
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_parking_history;
    }

    @Override
    public SimpleRecBindingViewHolder<ItemParkingHistoryBinding> newViewHolder(View itemView) {
        return new SimpleRecBindingViewHolder<>(itemView);
    }

    @Override
    public void onBindViewHolder(SimpleRecBindingViewHolder<ItemParkingHistoryBinding> holder, int position) {
        ParkRecordInfoItem model = data.get(position);
        ItemParkingHistoryBinding binding = holder.getBinding();
        binding.tvParkName.setText(StringUtils.getStrByEmpty(model.getPark_name()));
        binding.tvParkState.setText(stateText(model.getBusiness_state()));
        binding.tvPlateNo.setText(StringUtils.getStrByEmpty(model.getPlate_no()));
        binding.tvParkTime.setText("入场：" + StringUtils.getStrByEmpty(model.getPark_time_str()));
        binding.tvLeaveTime.setText("离场：" + StringUtils.getStrByEmpty(model.getLeave_time_str()));
        // The leave line is hidden while the car has no leave time, for example while it is still
        // parked.
        binding.tvLeaveTime.setVisibility(StringUtils.isEmpty(model.getLeave_time_str()) ? View.GONE : View.VISIBLE);
        int due = model.getPayment_total() - (model.getPayment() + model.getPay_preferential());
        // If anything is still due, that amount is shown; otherwise the full total is shown. For
        // example, 1500 - (500 + 200) shows 800, while 1500 - (1500 + 0) = 0 shows 1500.
        binding.tvParkMoney.setText("￥" + StringUtils.fen2yuan(due > 0 ? due : model.getPayment_total()));
        // Only "2" counts as unpaid and only "3" as finished. A record in state "1" shows no
        // buttons.
        boolean unpaid = "2".equals(model.getBusiness_state());
        boolean done = "3".equals(model.getBusiness_state());
        binding.tvDelete.setVisibility(done ? View.VISIBLE : View.GONE);
        binding.tvAppeal.setVisibility(unpaid ? View.VISIBLE : View.GONE);
        // is_evaluate "1" means reviewed. Finished records show 查看评价 if reviewed and 评价 otherwise,
        // never both.
        binding.tvEvaluate.setVisibility(done && !"1".equals(model.getIs_evaluate()) ? View.VISIBLE : View.GONE);
        binding.tvLookEvaluate.setVisibility(done && "1".equals(model.getIs_evaluate()) ? View.VISIBLE : View.GONE);
        binding.tvPay.setVisibility(hasPay() && unpaid ? View.VISIBLE : View.GONE);
        // A tap on the row itself always reports tag 0, whatever the state.
        holder.itemView.setOnClickListener(v -> {
            if (getRecItemClick() != null) {
                getRecItemClick().onItemClick(position, model, 0, holder);
            }
        });
        binding.tvDelete.setOnClickListener(v -> {
            if (getRecItemClick() != null) {
                getRecItemClick().onItemClick(position, model, 1, holder);
            }
        });
        binding.tvAppeal.setOnClickListener(v -> {
            if (getRecItemClick() != null) {
                getRecItemClick().onItemClick(position, model, 2, holder);
            }
        });
        // The pay listener is only attached when hasPay is true. In the base class the button is
        // always GONE anyway.
        if (hasPay()) {
            binding.tvPay.setOnClickListener(v -> {
                if (getRecItemClick() != null) {
                    getRecItemClick().onItemClick(position, model, 3, holder);
                }
            });
        }
        // The evaluation tags shift by one when 去缴费 takes tag 3. The base class reports 3 and 4;
        // ParkRecordHistoryAdapter2 reports 4 and 5. Click handlers must match the adapter class
        // in use.
        int evaluateTag = hasPay() ? 4 : 3;
        binding.tvEvaluate.setOnClickListener(v -> {
            if (getRecItemClick() != null) {
                getRecItemClick().onItemClick(position, model, evaluateTag, holder);
            }
        });
        binding.tvLookEvaluate.setOnClickListener(v -> {
            if (getRecItemClick() != null) {
                getRecItemClick().onItemClick(position, model, evaluateTag + 1, holder);
            }
        });
    }

    /**
     * Whether unpaid records show 去缴费 (tag 3, the evaluation tags moving to 4 and 5); only the
     * history list (ParkRecordHistoryAdapter2) has it.
     */
    protected boolean hasPay() {
        return false;
    }
}
