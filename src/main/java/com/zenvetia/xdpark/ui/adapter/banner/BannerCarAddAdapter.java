/*
 * Shows an add-car card on every banner page, whatever VehicleInfo item is bound to it. Each bind
 * first reapplies the skin resources: the primary colour from ResourceManager and two images
 * looked up by name through IconUtils. It then wires the bind-car area to the optional WidgetClick
 * callback.
 */
package com.zenvetia.xdpark.ui.adapter.banner;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvetia.lib_common.skinplugin.utils.ResourceManager;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.database.model.VehicleInfo;
import com.zenvetia.xdpark.utils.IconUtils;
import com.zhpan.bannerview.BaseBannerAdapter;
import com.zhpan.bannerview.BaseViewHolder;

public class BannerCarAddAdapter extends BaseBannerAdapter<VehicleInfo> {
    public WidgetClick getWidgetClick() {
        return widgetClick;
    }

    public void setWidgetClick(WidgetClick widgetClick) {
        this.widgetClick = widgetClick;
    }

    public WidgetClick widgetClick;
    public final Context mContext;
    /**
     * Holds the colour state list from the most recent skinReFresh call.
     */
    public ColorStateList colorStateList;

    public BannerCarAddAdapter(Context mContext) {
        this.mContext = mContext;

    }

    /**
     * Called from every bind, so a recycled page picks up the current skin. The bundled drawables
     * are passed to IconUtils alongside the lookup names.
     */
    public void skinReFresh(BaseViewHolder<VehicleInfo> holder) {
        colorStateList = ResourceManager.getInstance().getColorStateListByName(R.color.colorPrimary, "colorPrimary");
        TextView textView = holder.findViewById(R.id.tv_addcar);
        textView.setTextColor(colorStateList);
        ImageView imageView = holder.findViewById(R.id.iv_add_car);
        imageView.setImageDrawable(IconUtils.getImageIcon(mContext, "home_car_a", R.drawable.home_car_a));
        View relativeLayout = holder.findViewById(R.id.rl_addcar);
        relativeLayout.setBackground(IconUtils.getImageIcon(mContext, "home_bg_a", R.drawable.home_bg_a));
    }

    @Override
    public void bindData(BaseViewHolder<VehicleInfo> holder, VehicleInfo data, int position, int pageSize) {
        skinReFresh(holder);
        // Only the ll_bindcar area reacts to taps. The callback gets no position or item, since
        // every page is the same card.
        holder.setOnClickListener(R.id.ll_bindcar, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (widgetClick != null)
                    widgetClick.bindCarClick();
            }
        });
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.home_card_view_item_add;
    }

    public interface WidgetClick {
        void bindCarClick();
    }
}
