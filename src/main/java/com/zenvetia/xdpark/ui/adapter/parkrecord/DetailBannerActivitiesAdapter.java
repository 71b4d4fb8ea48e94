/*
 * The photos of a parking record's detail in a banner: each page loads one image url into a
 * rounded image view with the given corner radius. A tap on a page reports its position and url
 * to the WidgetClick (the screen opens the picture preview).
 */
package com.zenvetia.xdpark.ui.adapter.parkrecord;

import android.content.Context;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.makeramen.roundedimageview.RoundedImageView;
import com.zenvetia.xdpark.R;
import com.zhpan.bannerview.BaseBannerAdapter;
import com.zhpan.bannerview.BaseViewHolder;

public class DetailBannerActivitiesAdapter extends BaseBannerAdapter<String> {

    public final Context mContext;
    /**
     * 圆角 (像素)
     */
    public final float mRoundCorner;
    public WidgetClick widgetClick;

    public DetailBannerActivitiesAdapter(Context context, float roundCorner) {
        this.mContext = context;
        this.mRoundCorner = roundCorner;
    }

    public void setWidgetClick(WidgetClick widgetClick) {
        this.widgetClick = widgetClick;
    }

    @Override
    protected void bindData(BaseViewHolder<String> holder, String data, int position, int pageSize) {
        RoundedImageView imageView = holder.findViewById(R.id.iv_act);
        imageView.setCornerRadius(mRoundCorner);
        RequestOptions options = new RequestOptions()
                .error(R.drawable.home_banner_default)
                .placeholder(R.drawable.home_banner_default)
                .fallback(R.drawable.home_banner_default);
        Glide.with(mContext).load(data).apply(options).into(imageView);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (widgetClick != null) {
                    widgetClick.onItemClick(position, data, holder);
                }
            }
        });
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_banneractivits_layout;
    }

    public interface WidgetClick {

        void onItemClick(int index, String activitiesBean, BaseViewHolder<String> holder);
    }
}
