// Stand-in for BannerViewPager (com.zhpan.bannerview, not served by any registry): the holder of one banner page.
package com.zhpan.bannerview;

import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    public BaseViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V findViewById(@IdRes int viewId) {
        return (V) itemView.findViewById(viewId);
    }

    public void setOnClickListener(@IdRes int viewId, View.OnClickListener clickListener) {
        itemView.findViewById(viewId).setOnClickListener(clickListener);
    }
}
