/*
 * Shows payment methods as a single-choice list. Each row's name and logo come from the item's
 * paymode code, and its tick is shown only when its position equals isSelectPosition. Tapping
 * either the logo or the row moves the selection, rebinds every row and reports the tap with tag
 * 0.
 */
package com.zenvetia.xdpark.ui.adapter;

import android.content.Context;
import android.view.View;

import com.zenvetia.lib_common.base.adapter.SimpleRecAdapter;
import com.zenvetia.lib_common.base.adapter.SimpleRecBindingViewHolder;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.databinding.ItemAutopayLayoutBinding;
import com.zenvetia.xdpark.model.PayMethodItem;

public class AutoPaySetAdapter extends SimpleRecAdapter<PayMethodItem, SimpleRecBindingViewHolder<ItemAutopayLayoutBinding>> {

    public AutoPaySetAdapter(Context context) {
        super(context);
        this.mcontext = context;
    }

    /**
     * The row click and the logo click both send this tag.
     */
    public static final int TAG_VIEW = 0;  //默认txt的点击

    public final Context mcontext;
    /**
     * -1 means no row is selected. The setter does not refresh the list, so callers must notify
     * the adapter themselves.
     */
    public int isSelectPosition = -1;

    public int getIsSelectPosition() {
        return isSelectPosition;
    }

    public void setIsSelectPosition(int isSelectPosition) {
        this.isSelectPosition = isSelectPosition;
    }

    @Override
    public SimpleRecBindingViewHolder<ItemAutopayLayoutBinding> newViewHolder(View view) {
        return new SimpleRecBindingViewHolder<>(view);
    }

    @Override
    public void onBindViewHolder(SimpleRecBindingViewHolder<ItemAutopayLayoutBinding> holder, int position) {
        final PayMethodItem item = data.get(position);
        holder.getBinding().ivPayChoose.setSelected(position == isSelectPosition);
        // Paymode "27" and "15" both show the same wallet app, as do "26" and "16". Any code not
        // listed sets neither text nor logo, so the row keeps whatever its view already holds.
        switch (item.getPaymode()) {
            case "1":
                holder.getBinding().tvPayWayName.setText("钱包余额");
                holder.getBinding().ivPayLogo.setImageResource(R.drawable.bill_wallet);
                break;
            case "28":
                holder.getBinding().tvPayWayName.setText("云闪付");
                holder.getBinding().ivPayLogo.setImageResource(R.drawable.pay_ysf1);
                break;
            case "27":
            case "15":
                holder.getBinding().tvPayWayName.setText("支付宝");
                holder.getBinding().ivPayLogo.setImageResource(R.drawable.pay_zhifubao);
                break;
            case "20":
                holder.getBinding().tvPayWayName.setText("建行");
                holder.getBinding().ivPayLogo.setImageResource(R.drawable.free_jhbank);
                break;
            case "26":
            case "16":
                holder.getBinding().tvPayWayName.setText("微信");
                holder.getBinding().ivPayLogo.setImageResource(R.drawable.pay_weixin);
                break;
        }


        holder.getBinding().ivPayLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the row that is already selected does nothing and sends no callback.
                // notifyDataSetChanged is needed because the previously ticked row must be redrawn
                // too. For example, with 1 selected, tapping row 3 sets 3, redraws both rows and
                // reports (3, item, TAG_VIEW).
                if (isSelectPosition != position) {
                    isSelectPosition = position;
                    notifyDataSetChanged();
                    if (getRecItemClick() != null)
                        getRecItemClick().onItemClick(position, item, AutoPaySetAdapter.TAG_VIEW, holder);
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isSelectPosition != position) {
                    isSelectPosition = position;
                    notifyDataSetChanged();
                    if (getRecItemClick() != null)
                        getRecItemClick().onItemClick(position, item, AutoPaySetAdapter.TAG_VIEW, holder);
                }
            }
        });

    }


    @Override
    public int getLayoutId() {
        return R.layout.item_autopay_layout;
    }
}
