/*
 * The parking tickets that cannot be combined, to pick at most one for a payment. A ticket can be
 * picked when the server marks it usable for the payment (sfqCanuse) and it is not bound to
 * another car park than the one(s) paid for; the others are greyed. A tap on a usable ticket picks
 * it (another tap drops it) and reports it: ChooseItem, or ChooseItemMore with the parking records
 * it applies to when several records are paid together (setMaxParkRecordItems). Reset /
 * notifyJuBu drop the pick; setCurrentTicketInfoItem picks a ticket from outside.
 */
package com.zenvetia.xdpark.ui.adapter.coupon;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.zenvetia.lib_common.base.adapter.SimpleRecAdapter;
import com.zenvetia.lib_common.base.adapter.SimpleRecBindingViewHolder;
import com.zenvetia.lib_common.utils.StringUtils;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.databinding.ItemCouponLayoutBinding;
import com.zenvetia.xdpark.model.MaxParkRecordItem;
import com.zenvetia.xdpark.model.TicketInfoItem;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class CannotAddMoreAdapter extends SimpleRecAdapter<TicketInfoItem, SimpleRecBindingViewHolder<ItemCouponLayoutBinding>> {

    public final Activity activity;
    /**
     * 应付金额 (分), -1 未知
     */
    public final int maxMoney;
    public final String maxparkpotid;
    public final String maxGroupid;
    public final String maxbusinesstype;
    public List<MaxParkRecordItem> maxParkRecordItems = new ArrayList<>();
    public TicketInfoItem currentTicketInfoItem;
    public ChooseTicketListener chooseTicketListener;

    public CannotAddMoreAdapter(Context context, Activity activity, int maxMoney, String maxparkpotid, String maxGroupid, String maxbusinesstype) {
        super(context);
        this.activity = activity;
        this.maxMoney = maxMoney;
        this.maxparkpotid = maxparkpotid;
        this.maxGroupid = maxGroupid;
        this.maxbusinesstype = maxbusinesstype;
    }

    public void setMaxParkRecordItems(List<MaxParkRecordItem> maxParkRecordItems) {
        this.maxParkRecordItems = maxParkRecordItems == null ? new ArrayList<>() : maxParkRecordItems;
    }

    public void setChooseTicketListener(ChooseTicketListener chooseTicketListener) {
        this.chooseTicketListener = chooseTicketListener;
    }

    public void setCurrentTicketInfoItem(TicketInfoItem item) {
        currentTicketInfoItem = item;
        notifyDataSetChanged();
    }

    /**
     * 清除选择
     */
    public void Reset() {
        setCurrentTicketInfoItem(null);
    }

    /**
     * 清除选择并刷新
     */
    public void notifyJuBu() {
        setCurrentTicketInfoItem(null);
    }

    /**
     * Usable for this payment: the server says so, and a ticket bound to a car park is one of
     * the car parks paid for.
     */
    public boolean canUse(TicketInfoItem item) {
        return item.isSfqCanuse() && (StringUtils.isEmpty(item.getParkpotid()) || StringUtils.isEmpty(maxparkpotid)
                || Pattern.compile("(?<![0-9A-Za-z])" + Pattern.quote(item.getParkpotid()) + "(?![0-9A-Za-z])").matcher(maxparkpotid).find());
    }

    /**
     * The parking records the ticket applies to.
     */
    public List<MaxParkRecordItem> recordsFor(TicketInfoItem item) {
        List<MaxParkRecordItem> records = new ArrayList<>();
        for (MaxParkRecordItem record : maxParkRecordItems) {
            if (StringUtils.isEmpty(item.getParkpotid()) || item.getParkpotid().equals(record.getParkpotid())) {
                records.add(record);
            }
        }
        return records;
    }

    public static boolean same(TicketInfoItem a, TicketInfoItem b) {
        return a != null && b != null && a.getCouponid() == b.getCouponid();
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_coupon_layout;
    }

    @Override
    public SimpleRecBindingViewHolder<ItemCouponLayoutBinding> newViewHolder(View itemView) {
        return new SimpleRecBindingViewHolder<>(itemView);
    }

    @Override
    public void onBindViewHolder(SimpleRecBindingViewHolder<ItemCouponLayoutBinding> holder, int position) {
        TicketInfoItem model = data.get(position);
        ItemCouponLayoutBinding binding = holder.getBinding();
        bindTicket(binding, model);
        boolean usable = canUse(model);
        boolean chosen = same(model, currentTicketInfoItem);
        binding.tvTicketState.setText(!usable ? "不可用" : chosen ? "已选" : "可用");
        binding.tvTicketState.setTextColor(getColor(chosen ? R.color.colorPrimary : R.color.textColorThird_Day));
        holder.itemView.setAlpha(usable ? 1f : 0.5f);
        holder.itemView.setOnClickListener(v -> {
            if (!usable) {
                return;
            }
            currentTicketInfoItem = chosen ? null : model;
            notifyDataSetChanged();
            if (chooseTicketListener == null) {
                return;
            }
            if (currentTicketInfoItem != null && maxParkRecordItems.size() > 1) {
                chooseTicketListener.ChooseItemMore(currentTicketInfoItem, recordsFor(currentTicketInfoItem));
            } else {
                chooseTicketListener.ChooseItem(currentTicketInfoItem);
            }
        });
    }

    /**
     * 面值 (减时券 B 按分钟)、种类、名称、适用停车场、使用说明和有效期
     */
    public static void bindTicket(ItemCouponLayoutBinding binding, TicketInfoItem item) {
        if ("B".equals(item.getDiscountkind())) {
            binding.tvTicketAmount.setText(item.getAmount() + "分钟");
        } else {
            binding.tvTicketAmount.setText("￥" + StringUtils.fen2yuan(item.getAmount()));
        }
        binding.tvTicketKind.setText(StringUtils.isEmpty(item.getDiscount_kind_str())
                ? ("B".equals(item.getDiscountkind()) ? "减时券" : "抵用券") : item.getDiscount_kind_str());
        binding.tvTicketTitle.setText(StringUtils.getStrByEmpty(item.getTitle()));
        binding.tvTicketParkpot.setText(StringUtils.isEmpty(item.getParkpotname()) ? "全部停车场可用" : item.getParkpotname());
        binding.tvTicketUsetime.setText(StringUtils.getStrByEmpty(item.getUsetimestr()));
        binding.tvTicketDate.setText("有效期：" + StringUtils.getStrByEmpty(item.getStartdate()) + "至" + StringUtils.getStrByEmpty(item.getEnddate()));
    }

    public interface ChooseTicketListener {

        /**
         * 选中的券, null 为未选
         */
        void ChooseItem(TicketInfoItem item);

        /**
         * 多笔记录一起支付时: 选中的券和它适用的记录
         */
        void ChooseItemMore(TicketInfoItem item, List<MaxParkRecordItem> maxParkRecordItems);
    }
}
