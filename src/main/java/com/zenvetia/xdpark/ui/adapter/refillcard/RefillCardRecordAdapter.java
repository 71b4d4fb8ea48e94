/*
 * Binds EcardInfoItem records to item_refill_card_record_layout rows through data binding. Each
 * row shows a masked card number, the use time and the amount. A tap on the row is reported to the
 * item-click callback with TAG_VIEW.
 */
package com.zenvetia.xdpark.ui.adapter.refillcard;

import android.content.Context;
import android.view.View;

import com.zenvetia.lib_common.base.adapter.SimpleRecAdapter;
import com.zenvetia.lib_common.base.adapter.SimpleRecBindingViewHolder;
import com.zenvetia.lib_common.utils.StringUtils;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.databinding.ItemRefillCardRecordLayoutBinding;
import com.zenvetia.xdpark.model.EcardInfoItem;

/**
 * 充值记录
 */
public class RefillCardRecordAdapter extends SimpleRecAdapter<EcardInfoItem, SimpleRecBindingViewHolder<ItemRefillCardRecordLayoutBinding>> {
    public final Context mcontext;

    /**
     * Third argument to onItemClick, marking a tap on the whole row.
     */
    public static final int TAG_VIEW = 0;

    public RefillCardRecordAdapter(Context context) {
        super(context);
        this.mcontext = context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_refill_card_record_layout;
    }

    @Override
    public SimpleRecBindingViewHolder<ItemRefillCardRecordLayoutBinding> newViewHolder(View view) {
        return new SimpleRecBindingViewHolder<>(view);
    }

    @Override
    public void onBindViewHolder(SimpleRecBindingViewHolder<ItemRefillCardRecordLayoutBinding> holder, int position) {

        EcardInfoItem item = data.get(position);

        if (!StringUtils.isEmpty(item.getEcard_no())) {
            // Keeps only the last four characters behind "***"; a number ending 5678 shows
            // "***5678". The number needs at least four characters for substring to succeed.
            holder.getBinding().tvCardnum.setText("***" + item.getEcard_no().substring((item.getEcard_no().length() - 4)));
        } else {
            // Cleared explicitly so a recycled row never keeps the previous item's card number.
            holder.getBinding().tvCardnum.setText("");
        }

        holder.getBinding().tvDhdate.setText(item.getUse_time_str());
        // The amount goes through StringUtils.fen2yuan and then gets the 元 suffix.
        String aa = StringUtils.fen2yuan(item.getAmount());
        holder.getBinding().tvDhmoney.setText(aa + "元");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback is read when the tap happens, not at bind time, so a listener
                // registered after binding still gets taps; position is the one captured at bind.
                if (getRecItemClick() != null) {
                    getRecItemClick().onItemClick(position, item, TAG_VIEW, holder);
                }
            }
        });

    }

}
