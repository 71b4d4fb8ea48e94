/*
 * The monthly cards of a record tab (setType: "1" in force, "3" ended, "4" waiting for the car
 * to be bound): plate, car park, product, period, amount and state. A tap on the row reports tag 0
 * (its detail); "续费" (in-force cards that may be renewed) tag 3; "去绑定" (tab "4") tag 1.
 */
package com.zenvetia.xdpark.ui.adapter.monthlycar;

import android.content.Context;
import android.view.View;

import com.zenvetia.lib_common.base.adapter.SimpleRecAdapter;
import com.zenvetia.lib_common.base.adapter.SimpleRecBindingViewHolder;
import com.zenvetia.lib_common.utils.StringUtils;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.databinding.ItemMonthlyRecordBinding;
import com.zenvetia.xdpark.net.bean.ParkpotVehicleVipInfo;

public class MonthlyRecordAdapter extends SimpleRecAdapter<ParkpotVehicleVipInfo, SimpleRecBindingViewHolder<ItemMonthlyRecordBinding>> {

    /**
     * Because the default is empty, neither the "续费" button nor the "去绑定" button shows until
     * setType is called.
     */
    public String type = "";

    public MonthlyRecordAdapter(Context context) {
        super(context);
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * 审核状态 audit_state (0 待审核, 2 审核中) 优先, 否则按 state: 0 未开始, 1 进行中, 2 已过期
     */
    public static String stateText(ParkpotVehicleVipInfo item) {
        // A refund takes precedence over audit and state: any non-empty refund type other than "0"
        // gives 已退款. For example, refund type "1" with state "1" still shows 已退款.
        if (!StringUtils.isEmpty(item.getVip_refund_type()) && !"0".equals(item.getVip_refund_type())) {
            return "已退款";
        }
        // Only audit states "0" and "2" override the card state. Any other audit value falls
        // through to the state check.
        if ("0".equals(item.getAudit_state()) || "2".equals(item.getAudit_state())) {
            return "审核中";
        }
        if ("1".equals(item.getState())) {
            return "进行中";
        } else if ("2".equals(item.getState())) {
            return "已过期";
        }
        // Every other state, including "0", null or an unknown value, shows 未开始.
        return "未开始";
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_monthly_record;
    }

    @Override
    public SimpleRecBindingViewHolder<ItemMonthlyRecordBinding> newViewHolder(View itemView) {
        return new SimpleRecBindingViewHolder<>(itemView);
    }

    @Override
    public void onBindViewHolder(SimpleRecBindingViewHolder<ItemMonthlyRecordBinding> holder, int position) {
        ParkpotVehicleVipInfo model = data.get(position);
        ItemMonthlyRecordBinding binding = holder.getBinding();
        binding.tvMonthlyHphm.setText(StringUtils.getStrByEmpty(model.getPlate_no()));
        binding.tvMonthlyStatus.setText(stateText(model));
        binding.tvMonthlyParkpot.setText(StringUtils.getStrByEmpty(model.getParkpot_name()));
        binding.tvMonthlyProduct.setText("包月产品：" + StringUtils.getStrByEmpty(model.getRule_name()));
        binding.tvMonthlyTime.setText("包月时间：" + StringUtils.getStrByEmpty(model.getValid_startdate_str()) + "~" + StringUtils.getStrByEmpty(model.getValid_enddate_str()));
        // fen2yuan converts the fee from fen to yuan; for example, a fee of 1500 fen is 15 yuan.
        binding.tvMonthlyAmount.setText("￥" + StringUtils.fen2yuan(model.getVip_fee()));
        // Both conditions are needed: the tab is "1" and the card's is_renew is "1". A renewable
        // card on another tab shows no button.
        binding.tvMonthlyRenew.setVisibility("1".equals(type) && "1".equals(model.getIs_renew()) ? View.VISIBLE : View.GONE);
        // The bind button depends only on the tab, so every card on tab "4" shows it.
        binding.tvMonthlyBind.setVisibility("4".equals(type) ? View.VISIBLE : View.GONE);
        // All three listeners report the position captured at bind. A button hidden with GONE
        // takes no taps even though its listener is set.
        holder.itemView.setOnClickListener(v -> {
            if (getRecItemClick() != null) {
                getRecItemClick().onItemClick(position, model, 0, holder);
            }
        });
        binding.tvMonthlyBind.setOnClickListener(v -> {
            if (getRecItemClick() != null) {
                getRecItemClick().onItemClick(position, model, 1, holder);
            }
        });
        binding.tvMonthlyRenew.setOnClickListener(v -> {
            if (getRecItemClick() != null) {
                getRecItemClick().onItemClick(position, model, 3, holder);
            }
        });
    }
}
