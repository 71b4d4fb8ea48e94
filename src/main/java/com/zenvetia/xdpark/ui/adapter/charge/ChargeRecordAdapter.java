/*
 * The charging records: station, connector, start time, energy and fee ("费用生成中" while the
 * fee is not ready, rStatus "0"). An unpaid record (leave type 25, rStatus "1", no pay mode yet)
 * shows "去支付", which reports tag 1; a tap on the row reports tag 0.
 */
package com.zenvetia.xdpark.ui.adapter.charge;

import android.content.Context;
import android.view.View;

import com.zenvetia.lib_common.base.adapter.SimpleRecAdapter;
import com.zenvetia.lib_common.base.adapter.SimpleRecBindingViewHolder;
import com.zenvetia.lib_common.utils.StringUtils;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.databinding.ItemChargeRecordBinding;
import com.zenvetia.xdpark.net.bean.EvBusinessInfo;

/**
 * Each row binds one EvBusinessInfo charging record. It has two tap targets: the whole row (tag 0)
 * and the pay button (tag 1).
 */
public class ChargeRecordAdapter extends SimpleRecAdapter<EvBusinessInfo, SimpleRecBindingViewHolder<ItemChargeRecordBinding>> {

    public ChargeRecordAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_charge_record;
    }

    @Override
    public SimpleRecBindingViewHolder<ItemChargeRecordBinding> newViewHolder(View itemView) {
        return new SimpleRecBindingViewHolder<>(itemView);
    }

    @Override
    public void onBindViewHolder(SimpleRecBindingViewHolder<ItemChargeRecordBinding> holder, int position) {
        EvBusinessInfo model = data.get(position);
        ItemChargeRecordBinding binding = holder.getBinding();
        binding.tvRecordStation.setText(StringUtils.getStrByEmpty(model.getStation_name()));
        binding.tvRecordConnector.setText("NO：" + StringUtils.getStrByEmpty(model.getConnectorsn()));
        binding.tvRecordTime.setText(StringUtils.getStrByEmpty(model.getStarttime()));
        // The electricity value is appended as is, so its own number formatting shows unchanged
        // before "度".
        binding.tvRecordElectricity.setText(model.getElectricity() + "度");
        // For any rStatus other than "0", the fee shown is paymenttotal minus paypreferential. For
        // example, 2000 and 500 give fen2yuan(1500) after "￥".
        binding.tvRecordFee.setText("0".equals(model.getrStatus()) ? "费用生成中"
                : "￥" + StringUtils.fen2yuan(model.getPaymenttotal() - model.getPaypreferential()));
        // All three conditions must hold. A record that already has a pay mode string, has another
        // leave type, or is in any status other than "1" hides the button.
        boolean unpaid = StringUtils.isEmpty(model.getPaymodestr()) && "25".equals(model.getLeave_business_type()) && "1".equals(model.getrStatus());
        binding.tvRecordPay.setVisibility(unpaid ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(v -> {
            if (getRecItemClick() != null) {
                getRecItemClick().onItemClick(position, model, 0, holder);
            }
        });
        // The pay listener is set even when the button is GONE. A GONE view gets no taps, so tag 1
        // only arrives from unpaid rows.
        binding.tvRecordPay.setOnClickListener(v -> {
            if (getRecItemClick() != null) {
                getRecItemClick().onItemClick(position, model, 1, holder);
            }
        });
    }
}
