/*
 * The parking tickets that can be combined, to pick several for a payment. A ticket can be picked
 * when the server marks it usable (sfqCanuse), it is not bound to another car park than the
 * one(s) paid for, and the tickets already picked do not yet cover the fee (sumMoney); the others
 * are greyed. A tap picks a ticket (reported with all picks, ChooseItemList) or drops it
 * (ChooseItemRemove with its id). ResetMap / notifyJuBu drop all picks.
 */
package com.zenvetia.xdpark.ui.adapter.coupon;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.zenvetia.lib_common.base.adapter.SimpleRecAdapter;
import com.zenvetia.lib_common.base.adapter.SimpleRecBindingViewHolder;
import com.zenvetia.lib_common.utils.StringUtils;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.databinding.ItemCouponLayoutAddBinding;
import com.zenvetia.xdpark.model.MaxParkRecordItem;
import com.zenvetia.xdpark.model.TicketInfoItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

/**
 * The chosen map is shared between binding and clicks. Each pick or drop refreshes every row,
 * because one change can flip whether the picked total covers the fee, and that decides which
 * other rows stay usable.
 */
public class CanAddMoreAdapter extends SimpleRecAdapter<TicketInfoItem, SimpleRecBindingViewHolder<ItemCouponLayoutAddBinding>> {

    public final Activity activity;
    /**
     * 总费用 (分), -1 未知
     */
    public final int sumMoney;
    /**
     * canUse searches this text for a ticket's car park id as a whole token, so it can list
     * several car parks.
     */
    public final String maxparkpotid;
    public final String maxGroupid;
    public final String maxbusinesstype;
    /**
     * setMaxParkRecordItems replaces this list, turning null into an empty list.
     */
    public List<MaxParkRecordItem> maxParkRecordItems = new ArrayList<>();
    /**
     * 已选的券, 以券 id 为键
     */
    public final HashMap<String, TicketInfoItem> chosen = new HashMap<>();
    /**
     * May stay null; every click checks it before calling.
     */
    public ChooseTicketListener chooseTicketListener;

    public CanAddMoreAdapter(Context context, Activity activity, int sumMoney, String maxparkpotid, String maxGroupid, String maxbusinesstype) {
        super(context);
        this.activity = activity;
        this.sumMoney = sumMoney;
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

    /**
     * 清除所有选择
     */
    public void ResetMap() {
        // Clears every pick without calling the listener. The full refresh then makes each row
        // recompute usable and covered from an empty selection.
        chosen.clear();
        notifyDataSetChanged();
    }

    /**
     * 清除所有选择并刷新
     */
    public void notifyJuBu() {
        // Does exactly what ResetMap does.
        ResetMap();
    }

    /**
     * Adds up the face amounts of all picks, which is 0 when nothing is picked. It is recomputed
     * on every call, so each bind loops over all current picks.
     */
    public int chosenAmount() {
        int amount = 0;
        for (TicketInfoItem item : chosen.values()) {
            amount += item.getAmount();
        }
        return amount;
    }

    /**
     * The lookarounds make the id match only as a whole token. Id "12" matches in "12,34" but not
     * in "123" or "A12". Pattern.quote keeps characters in the id literal. An empty ticket id or
     * an empty maxparkpotid lets any ticket the server marks usable pass.
     */
    public boolean canUse(TicketInfoItem item) {
        return item.isSfqCanuse() && (StringUtils.isEmpty(item.getParkpotid()) || StringUtils.isEmpty(maxparkpotid)
                || Pattern.compile("(?<![0-9A-Za-z])" + Pattern.quote(item.getParkpotid()) + "(?![0-9A-Za-z])").matcher(maxparkpotid).find());
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_coupon_layout_add;
    }

    @Override
    public SimpleRecBindingViewHolder<ItemCouponLayoutAddBinding> newViewHolder(View itemView) {
        return new SimpleRecBindingViewHolder<>(itemView);
    }

    @Override
    public void onBindViewHolder(SimpleRecBindingViewHolder<ItemCouponLayoutAddBinding> holder, int position) {
        TicketInfoItem model = data.get(position);
        ItemCouponLayoutAddBinding binding = holder.getBinding();
        String id = String.valueOf(model.getCouponid());
        boolean picked = chosen.containsKey(id);
        // Coverage is checked only when the fee is known. With -1 the picks never cover it. With
        // sumMoney 1000 and picks of 600 and 500 the total is 1100, so the fee is covered.
        boolean covered = sumMoney >= 0 && chosenAmount() >= sumMoney;
        // A picked ticket stays usable even when the fee is covered, so it can still be dropped.
        // Unpicked tickets become unusable once the fee is covered.
        boolean usable = canUse(model) && (picked || !covered);
        binding.tvTicketAmount.setText("￥" + StringUtils.fen2yuan(model.getAmount()));
        binding.tvTicketKind.setText(StringUtils.isEmpty(model.getDiscount_kind_str()) ? "抵用券" : model.getDiscount_kind_str());
        binding.tvTicketTitle.setText(StringUtils.getStrByEmpty(model.getTitle()));
        binding.tvTicketParkpot.setText(StringUtils.isEmpty(model.getParkpotname()) ? "全部停车场可用" : model.getParkpotname());
        binding.tvTicketUsetime.setText(StringUtils.getStrByEmpty(model.getUsetimestr()));
        binding.tvTicketDate.setText("有效期：" + StringUtils.getStrByEmpty(model.getStartdate()) + "至" + StringUtils.getStrByEmpty(model.getEnddate()));
        // "已选" takes precedence over "可用" and "不可用", and the colour highlights only picked rows.
        binding.tvTicketState.setText(picked ? "已选" : usable ? "可用" : "不可用");
        binding.tvTicketState.setTextColor(getColor(picked ? R.color.colorPrimary : R.color.textColorThird_Day));
        // Unusable rows are drawn at half opacity, and their taps are ignored below.
        holder.itemView.setAlpha(usable ? 1f : 0.5f);
        // usable and picked are fixed at bind time. Because every change calls
        // notifyDataSetChanged, each row is rebound before its next tap can act on stale values.
        holder.itemView.setOnClickListener(v -> {
            if (!usable) {
                return;
            }
            if (picked) {
                // A drop refreshes the rows and sends only the dropped ticket's id to the
                // listener.
                chosen.remove(id);
                notifyDataSetChanged();
                if (chooseTicketListener != null) {
                    chooseTicketListener.ChooseItemRemove(id);
                }
            } else {
                chosen.put(id, model);
                notifyDataSetChanged();
                if (chooseTicketListener != null) {
                    // The listener receives a new HashMap holding all picks, so changes it makes
                    // to that map do not alter chosen.
                    chooseTicketListener.ChooseItemList(new HashMap<>(chosen));
                }
            }
        });
    }

    /**
     * Callbacks a screen implements to follow the picks made in this list.
     */
    public interface ChooseTicketListener {

        void ChooseItem(TicketInfoItem item);

        /**
         * 所有已选的券
         */
        void ChooseItemList(HashMap<String, TicketInfoItem> items);

        /**
         * 取消选择的券
         */
        void ChooseItemRemove(String id);
    }
}
