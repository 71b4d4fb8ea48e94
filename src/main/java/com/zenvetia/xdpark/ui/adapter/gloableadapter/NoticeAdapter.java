/*
 * The stored notices: title and text, the unread ones marked with a dot. A tap reports tag 0.
 */
package com.zenvetia.xdpark.ui.adapter.gloableadapter;

import android.content.Context;
import android.view.View;

import com.zenvetia.lib_common.base.adapter.SimpleRecAdapter;
import com.zenvetia.lib_common.base.adapter.SimpleRecBindingViewHolder;
import com.zenvetia.lib_common.utils.StringUtils;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.database.model.MessageInfoItem;
import com.zenvetia.xdpark.databinding.ItemNoticeListBinding;

/**
 * The adapter never changes isRead; the unread dot only changes when the item's value changes and
 * the row is bound again.
 */
public class NoticeAdapter extends SimpleRecAdapter<MessageInfoItem, SimpleRecBindingViewHolder<ItemNoticeListBinding>> {

    public NoticeAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_notice_list;
    }

    @Override
    public SimpleRecBindingViewHolder<ItemNoticeListBinding> newViewHolder(View itemView) {
        return new SimpleRecBindingViewHolder<>(itemView);
    }

    @Override
    public void onBindViewHolder(SimpleRecBindingViewHolder<ItemNoticeListBinding> holder, int position) {
        MessageInfoItem model = data.get(position);
        ItemNoticeListBinding binding = holder.getBinding();
        binding.tvNoticeTitle.setText(StringUtils.getStrByEmpty(model.getTitle()));
        binding.tvNoticeText.setText(StringUtils.getStrByEmpty(model.getText()));
        // Only isRead == 0 shows the dot; any other value hides it.
        binding.ivNoticeUnread.setVisibility(model.getIsRead() == 0 ? View.VISIBLE : View.GONE);
        // The click hands over the MessageInfoItem itself with tag 0, the only tag used here.
        holder.itemView.setOnClickListener(v -> {
            if (getRecItemClick() != null) {
                getRecItemClick().onItemClick(position, model, 0, holder);
            }
        });
    }
}
