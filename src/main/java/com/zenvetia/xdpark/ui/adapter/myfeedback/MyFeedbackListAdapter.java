/*
 * The user's feedback: kind, time, text and the reply. A replied one not yet rated shows
 * "满意" (tag 1) and "不满意" (tag 2); a rated one shows the rating. updateElement puts a changed
 * entry back.
 */
package com.zenvetia.xdpark.ui.adapter.myfeedback;

import android.content.Context;
import android.view.View;

import com.zenvetia.lib_common.base.adapter.SimpleRecAdapter;
import com.zenvetia.lib_common.base.adapter.SimpleRecBindingViewHolder;
import com.zenvetia.lib_common.utils.StringUtils;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.databinding.ItemFeedbackLayoutBinding;
import com.zenvetia.xdpark.model.SuggestInfoItem;

/**
 * Rows come from the inherited data list by position. Every button tap goes to the listener
 * returned by getRecItemClick, together with the row's position, its item and a tag; the adapter
 * itself changes nothing on a tap.
 */
public class MyFeedbackListAdapter extends SimpleRecAdapter<SuggestInfoItem, SimpleRecBindingViewHolder<ItemFeedbackLayoutBinding>> {

    public MyFeedbackListAdapter(Context context) {
        super(context);
    }

    /**
     * Replaces the entry at this position and redraws only that row. After a rating is stored,
     * onBindViewHolder sees the new evaluate_type and swaps the two buttons for the rating text.
     * The position must point at an existing entry.
     */
    public void updateElement(SuggestInfoItem item, int position) {
        data.set(position, item);
        notifyItemChanged(position);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_feedback_layout;
    }

    @Override
    public SimpleRecBindingViewHolder<ItemFeedbackLayoutBinding> newViewHolder(View itemView) {
        return new SimpleRecBindingViewHolder<>(itemView);
    }

    @Override
    public void onBindViewHolder(SimpleRecBindingViewHolder<ItemFeedbackLayoutBinding> holder, int position) {
        SuggestInfoItem model = data.get(position);
        ItemFeedbackLayoutBinding binding = holder.getBinding();
        binding.tvFeedbackType.setText(StringUtils.getStrByEmpty(model.getType_name()));
        binding.tvFeedbackTime.setText(StringUtils.getStrByEmpty(model.getInserttimestr()));
        binding.tvFeedbackContent.setText(StringUtils.getStrByEmpty(model.getContent()));
        // StringUtils.isEmpty decides whether there is a reply, so only a non-empty reply shows
        // the reply line and unlocks rating.
        boolean replied = !StringUtils.isEmpty(model.getReply());
        binding.tvFeedbackReply.setVisibility(replied ? View.VISIBLE : View.GONE);
        // The text is set even when the view is hidden, so a recycled row never keeps a previous
        // item's reply.
        binding.tvFeedbackReply.setText("回复：" + StringUtils.getStrByEmpty(model.getReply()));
        boolean rated = !StringUtils.isEmpty(model.getEvaluate_type());
        binding.tvFeedbackEvaluate.setVisibility(rated ? View.VISIBLE : View.GONE);
        // Because + binds tighter than ?:, the reason is only appended in the 不满意 branch. For
        // example, "1" with reason "x" gives "已评价：满意", while "2" with reason "太慢" gives
        // "已评价：不满意（太慢）". Any value other than "1" counts as dissatisfied.
        binding.tvFeedbackEvaluate.setText("1".equals(model.getEvaluate_type()) ? "已评价：满意"
                : "已评价：不满意" + (StringUtils.isEmpty(model.getEvaluate_reason()) ? "" : "（" + model.getEvaluate_reason() + "）"));
        // Both rating buttons show only for a replied entry with no evaluate_type; rated or
        // unreplied entries hide them.
        binding.tvFeedbackSatisfied.setVisibility(replied && !rated ? View.VISIBLE : View.GONE);
        binding.tvFeedbackDissatisfied.setVisibility(replied && !rated ? View.VISIBLE : View.GONE);
        // The listeners are set again on every bind and capture that bind's position and model.
        // Tag 1 is 满意 and tag 2 is 不满意.
        binding.tvFeedbackSatisfied.setOnClickListener(v -> {
            if (getRecItemClick() != null) {
                getRecItemClick().onItemClick(position, model, 1, holder);
            }
        });
        binding.tvFeedbackDissatisfied.setOnClickListener(v -> {
            if (getRecItemClick() != null) {
                getRecItemClick().onItemClick(position, model, 2, holder);
            }
        });
    }
}
