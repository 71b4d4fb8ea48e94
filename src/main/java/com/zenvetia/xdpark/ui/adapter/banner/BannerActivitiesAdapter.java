/*
 * Binds promotional carousel pages: each CarouselInfo supplies an image URL that Glide loads into
 * a rounded image view. A tap on a page is handed to the optional WidgetClick callback with the
 * page position, the item and the holder. The corner radius and an optional page type come in
 * through the constructors.
 */
package com.zenvetia.xdpark.ui.adapter.banner;

import android.content.Context;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.makeramen.roundedimageview.RoundedImageView;
import com.zenvetia.lib_common.utils.ScreenUtils;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.model.CarouselInfo;
import com.zhpan.bannerview.BaseBannerAdapter;
import com.zhpan.bannerview.BaseViewHolder;

public class BannerActivitiesAdapter extends BaseBannerAdapter<CarouselInfo> {
    public WidgetClick getWidgetClick() {
        return widgetClick;
    }

    public void setWidgetClick(WidgetClick widgetClick) {
        this.widgetClick = widgetClick;
    }

    public WidgetClick widgetClick;
    public final Context mContext;
    public final int mRoundCorner;
    /**
     * Defaults to 1 when the two-argument constructor is used.
     */
    public int mPagetype = 1;

    public BannerActivitiesAdapter(Context mContext, int mRoundCorner) {
        this.mContext = mContext;
        this.mRoundCorner = mRoundCorner;
    }

    public BannerActivitiesAdapter(Context mContext, int mRoundCorner, int mPagetype) {
        this.mContext = mContext;
        this.mRoundCorner = mRoundCorner;
        this.mPagetype = mPagetype;
    }

    @Override
    public void bindData(BaseViewHolder<CarouselInfo> holder, CarouselInfo data, int position, int pageSize) {
        // A null or empty image URL skips the load entirely, so no placeholder is applied either.
        // The click listener below is still set.
        if (data.getImg() != null && !data.getImg().isEmpty()) {
            RoundedImageView mImageView = holder.findViewById(R.id.iv_act);
            mImageView.setCornerRadius(ScreenUtils.dpToPxInt(mContext, mRoundCorner));
            // The same default banner drawable is shown while loading, when the load fails and
            // when the model is null.
            RequestOptions options = new RequestOptions().
                    error(R.drawable.home_banner_default).
                    placeholder(R.drawable.home_banner_default).
                    fallback(R.drawable.home_banner_default);
            Glide.with(mContext).load(data.getImg()).apply(options).into(mImageView);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback is read at tap time, so a callback set after binding still receives
                // taps.
                if (widgetClick != null)
                    widgetClick.onItemClick(position, data, holder);
            }
        });
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_banneractivits_layout;
    }

    public interface WidgetClick {
        void onItemClick(int commentId, CarouselInfo type,
                         BaseViewHolder<CarouselInfo> viewHolder);
    }
}
