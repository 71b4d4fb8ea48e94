/*
 * The balance refund applications: each shows when it was made, the amount asked for and its
 * review state. A tap reports tag 0 (open its detail).
 */
package com.zenvetia.xdpark.ui.adapter.bill;

import android.content.Context;
import android.view.View;

import com.zenvetia.lib_common.base.adapter.SimpleRecAdapter;
import com.zenvetia.lib_common.base.adapter.SimpleRecBindingViewHolder;
import com.zenvetia.lib_common.utils.StringUtils;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.databinding.ItemRefundrecordLayoutBinding;
import com.zenvetia.xdpark.net.bean.AccountRefundOfflineInfo;

public class RefundRecordAdapter extends SimpleRecAdapter<AccountRefundOfflineInfo, SimpleRecBindingViewHolder<ItemRefundrecordLayoutBinding>> {

    public RefundRecordAdapter(Context context) {
        super(context);
    }

    /**
     * 审核状态: 0 审核中, 1 已退款, 2 审核未通过
     */
    public static String auditState(String state) {
        // Any state other than "1" or "2", including "0", null or an unknown code, reads as "审核中".
        if ("1".equals(state)) {
            return "已退款";
        } else if ("2".equals(state)) {
            return "审核未通过";
        }
        return "审核中";
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_refundrecord_layout;
    }

    @Override
    public SimpleRecBindingViewHolder<ItemRefundrecordLayoutBinding> newViewHolder(View itemView) {
        return new SimpleRecBindingViewHolder<>(itemView);
    }

    @Override
    public void onBindViewHolder(SimpleRecBindingViewHolder<ItemRefundrecordLayoutBinding> holder, int position) {
        // data is the adapter's own list; position is trusted to be inside it.
        AccountRefundOfflineInfo model = data.get(position);
        ItemRefundrecordLayoutBinding binding = holder.getBinding();
        binding.tvRefundTime.setText(StringUtils.getStrByEmpty(model.getCreate_time()));
        // refund_fee is in fen, so 2000 is shown as 20 yuan followed by "元".
        binding.tvRefundFee.setText(StringUtils.fen2yuan(model.getRefund_fee()) + "元");
        binding.tvRefundState.setText(auditState(model.getAudit_state()));
        // The listener is replaced on every bind, so it reports the model and position of the row
        // currently shown.
        holder.itemView.setOnClickListener(v -> {
            if (getRecItemClick() != null) {
                // Tag 0 tells the listener to open this application's detail.
                getRecItemClick().onItemClick(position, model, 0, holder);
            }
        });
    }
}
