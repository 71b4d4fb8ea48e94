/*
 * Renders a chat conversation using two row layouts, chosen by each CustomerMessage's type.
 * FROM_USER_MSG rows show the speaker's text in tvAiSpeak, and TO_USER_MSG rows show the user's
 * text in tvUserSend. getItemViewType reads the type, getLayoutId and newViewHolder map it to a
 * layout and a typed holder, and onBindViewHolder dispatches on the holder's class. Messages
 * flagged for animation are revealed one character at a time, and the flag is then cleared on the
 * message itself, so the effect plays once.
 */
package com.zenvetia.xdpark.ui.adapter.aichat;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvetia.lib_common.base.adapter.SimpleRecBindingViewHolder;
import com.zenvetia.lib_common.base.adapter.SimpleRecTypeAdapter;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.databinding.LayoutMsgfromListItemBinding;
import com.zenvetia.xdpark.databinding.LayoutMsgtoListItemBinding;
import com.zenvetia.xdpark.model.CustomerMessage;

public class ChatRecyclerAdapter extends SimpleRecTypeAdapter<CustomerMessage,
        RecyclerView.ViewHolder> {
    public final Context mcontext;
    public static final int TAG_VIEW = 0;
    /**
     * These are the only two type values that the layout switch and the holder switch handle.
     */
    public static final int FROM_USER_MSG = 0x00;
    public static final int TO_USER_MSG = 0x01;

    public ChatRecyclerAdapter(Context context) {
        super(context);
        this.mcontext = context;
    }

    @Override
    public RecyclerView.ViewHolder newViewHolder(View view, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case FROM_USER_MSG:
                holder = new FromUserMsgViewHolder(view);
                break;
            case TO_USER_MSG:
                holder = new ToUserMsgViewHolder(view);
                break;
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        return data.get(position).getType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CustomerMessage item = data.get(position);
        // Dispatch is by holder class, so the holder created in newViewHolder decides which binder
        // runs.
        if (holder instanceof FromUserMsgViewHolder) {
            setFromUserMsgView((FromUserMsgViewHolder) holder, item, position);
        } else if (holder instanceof ToUserMsgViewHolder) {
            setToUserMsgView((ToUserMsgViewHolder) holder, item, position);
        }
    }

    public final void setFromUserMsgView(FromUserMsgViewHolder holder, CustomerMessage item,
                                    int position) {
        final String text = item.getMessage();
        if (holder.animator != null) {
            holder.animator.cancel();
            holder.animator = null;
        }
        if (item.isAnimation()) {
            // Typewriter effect: 100 ms per character
            long timeCost = text.length() * 100L;
            // The animator counts from 0 to the message length, and each step shows that many
            // leading characters. For a 5-character message it runs 500 ms, and the last update
            // shows substring(0, 5), which is the whole text.
            ValueAnimator valueAnimator = ValueAnimator.ofInt(0, text.length());
            valueAnimator.setDuration(timeCost);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int update = (int) animation.getAnimatedValue();
                    ((LayoutMsgfromListItemBinding) holder.getBinding()).tvAiSpeak.setText(text.substring(0, update));
                    // Clearing the flag once the full text is shown means a later rebind of the
                    // same message takes the else branch and sets the text at once.
                    if (update == text.length()) {
                        item.setAnimation(false);
                    }
                }
            });
            holder.animator = valueAnimator;
            valueAnimator.start();
        } else {
            ((LayoutMsgfromListItemBinding) holder.getBinding()).tvAiSpeak.setText(item.getMessage());
        }
    }

    public final void setToUserMsgView(ToUserMsgViewHolder holder, CustomerMessage item, int position) {
        ((LayoutMsgtoListItemBinding) holder.getBinding()).tvUserSend.setText(item.getMessage());
    }

    @Override
    public int getLayoutId(int viewType) {
        // -1 is returned for any view type other than the two message types.
        int layoutId = -1;
        switch (viewType) {
            case FROM_USER_MSG:
                layoutId = R.layout.layout_msgfrom_list_item;
                break;
            case TO_USER_MSG:
                layoutId = R.layout.layout_msgto_list_item;
                break;
        }
        return layoutId;
    }

    public static class FromUserMsgViewHolder extends SimpleRecBindingViewHolder<LayoutMsgfromListItemBinding> {
        ValueAnimator animator;

        public FromUserMsgViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class ToUserMsgViewHolder extends SimpleRecBindingViewHolder<LayoutMsgtoListItemBinding> {

        public ToUserMsgViewHolder(View itemView) {
            super(itemView);
        }
    }
}
