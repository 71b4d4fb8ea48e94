/*
 * The coupon centre: the tickets on offer. A ticket of an activity (it carries an LtSimDiscount)
 * shows the activity's name and dates and its "领取" reports tag 2; a plain ticket shows its face
 * value, kind, title, car park and validity and its "领取" reports tag 1. A ticket already claimed
 * (discountstate "1", or an activity whose is_join is not "1") shows "已领取" and cannot be claimed again.
 */
package com.zenvetia.xdpark.ui.adapter.coupon;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvetia.lib_common.base.adapter.SimpleRecAdapter;
import com.zenvetia.lib_common.utils.StringUtils;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.model.DiscountInfoItem;
import com.zenvetia.xdpark.model.LtSimDiscount;

/**
 * Binds DiscountInfoItem rows with a TicketHolder that looks up its views by id. newViewHolder is
 * the only place holders are created here.
 */
public class GetTicketListAdapter2 extends SimpleRecAdapter<DiscountInfoItem, RecyclerView.ViewHolder> {

    public GetTicketListAdapter2(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_voucher_ticket;
    }

    @Override
    public RecyclerView.ViewHolder newViewHolder(View itemView) {
        return new TicketHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        DiscountInfoItem model = data.get(position);
        // The cast holds because newViewHolder returns only TicketHolder instances.
        TicketHolder holder = (TicketHolder) viewHolder;
        // Whether the item carries an LtSimDiscount decides which branch fills the row and which
        // tag the claim button reports.
        LtSimDiscount activity = model.getLtSimDiscount();
        boolean claimed;
        int tag;
        if (activity != null) {
            holder.tvAmount.setText("活动");
            holder.tvKind.setText("活动券");
            holder.tvTitle.setText(StringUtils.getStrByEmpty(activity.getActivityname()));
            holder.tvParkpot.setText(StringUtils.getStrByEmpty(activity.getActivityinfo()));
            // The activity's own date text wins. Only when it is empty are its start and end dates
            // joined with "至".
            holder.tvDate.setText("活动时间：" + (StringUtils.isEmpty(activity.getActivitydate())
                    ? StringUtils.getStrByEmpty(activity.getStartdate()) + "至" + StringUtils.getStrByEmpty(activity.getEnddate())
                    : activity.getActivitydate()));
            // Any is_join other than "1", including null, counts as claimed. For example, is_join
            // "0" shows "已领取".
            claimed = !"1".equals(activity.getIs_join());
            tag = 2;
        } else {
            holder.tvAmount.setText("￥" + StringUtils.fen2yuan(model.getDiscountamount()));
            holder.tvKind.setText(StringUtils.isEmpty(model.getDiscount_kind_str()) ? "抵用券" : model.getDiscount_kind_str());
            holder.tvTitle.setText(StringUtils.getStrByEmpty(model.getTitle()));
            holder.tvParkpot.setText(StringUtils.isEmpty(model.getParkpotname()) ? "全部停车场可用" : model.getParkpotname());
            holder.tvDate.setText("有效期：" + StringUtils.getStrByEmpty(model.getStartdatestr()) + "至" + StringUtils.getStrByEmpty(model.getEnddatestr()));
            // For a plain ticket, only discountstate "1" counts as claimed; null or any other
            // value leaves it claimable.
            claimed = "1".equals(model.getDiscountstate());
            tag = 1;
        }
        // Text and enabled state are set on every bind, so a recycled holder never keeps an
        // earlier row's claimed look.
        holder.tvGet.setText(claimed ? "已领取" : "领取");
        holder.tvGet.setEnabled(!claimed);
        // The listener also checks the claimed value captured at bind time, so a claimed row never
        // reports a claim even if its button receives a tap.
        holder.tvGet.setOnClickListener(v -> {
            if (!claimed && getRecItemClick() != null) {
                getRecItemClick().onItemClick(position, model, tag, holder);
            }
        });
    }

    /**
     * Keeps the six TextViews found once per inflated row, so binding does not search the view
     * tree again.
     */
    public static class TicketHolder extends RecyclerView.ViewHolder {

        public final TextView tvAmount;
        public final TextView tvKind;
        public final TextView tvTitle;
        public final TextView tvParkpot;
        public final TextView tvDate;
        public final TextView tvGet;

        /**
         * The ids are looked up in the inflated item view; a view the layout lacks would leave its
         * field null.
         */
        public TicketHolder(@NonNull View itemView) {
            super(itemView);
            tvAmount = itemView.findViewById(R.id.tv_voucher_amount);
            tvKind = itemView.findViewById(R.id.tv_voucher_kind);
            tvTitle = itemView.findViewById(R.id.tv_voucher_title);
            tvParkpot = itemView.findViewById(R.id.tv_voucher_parkpot);
            tvDate = itemView.findViewById(R.id.tv_voucher_date);
            tvGet = itemView.findViewById(R.id.tv_voucher_get);
        }
    }
}
