/*
 * Binds advertisement pages in a banner: each Appad supplies an image URL that Glide loads into a
 * rounded image view, using the same item layout as the activities banner. A tap is handed to the
 * optional WidgetClick callback with the page position, the item and the holder. The corner radius
 * and an optional page type come from the constructors.
 */
package com.zenvetia.xdpark.ui.adapter.banner;

import android.content.Context;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.makeramen.roundedimageview.RoundedImageView;
import com.zenvetia.lib_common.utils.ScreenUtils;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.model.Appad;
import com.zhpan.bannerview.BaseBannerAdapter;
import com.zhpan.bannerview.BaseViewHolder;

public class BannerAppadAdapter extends BaseBannerAdapter<Appad> {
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
     * Defaults to 1 unless the three-argument constructor sets it.
     */
    public int mPagetype = 1;

    public BannerAppadAdapter(Context mContext, int mRoundCorner) {
        this.mContext = mContext;
        this.mRoundCorner = mRoundCorner;
    }

    public BannerAppadAdapter(Context mContext, int mRoundCorner, int mPagetype) {
        this.mContext = mContext;
        this.mRoundCorner = mRoundCorner;
        this.mPagetype = mPagetype;
    }

    @Override
    public void bindData(BaseViewHolder<Appad> holder, Appad data, int position, int pageSize) {
        // Nothing is loaded when the URL is null or empty; the click listener below is attached
        // either way.
        if (data.getImg() != null && !data.getImg().isEmpty()) {
            RoundedImageView mImageView = holder.findViewById(R.id.iv_act);
            // The radius given to the constructor is passed through ScreenUtils.dpToPxInt on every
            // bind.
            mImageView.setCornerRadius(ScreenUtils.dpToPxInt(mContext, mRoundCorner));
            RequestOptions options = new RequestOptions().
                    error(R.drawable.home_banner_default).
                    placeholder(R.drawable.home_banner_default).
                    fallback(R.drawable.home_banner_default);
            Glide.with(mContext).load(data.getImg()).apply(options).into(mImageView);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback field is checked at tap time, so taps that happen before
                // setWidgetClick is called are ignored.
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
        void onItemClick(int commentId, Appad type,
                         BaseViewHolder<Appad> viewHolder);
    }
}
