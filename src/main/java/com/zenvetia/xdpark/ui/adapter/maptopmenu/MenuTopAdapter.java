/*
 * The kinds of places of the map's top menus (停车场, 充电桩, ...): the name, the chosen one
 * highlighted. Style 2 (the service menu) shows each kind as a tag. A tap reports tag 0.
 */
package com.zenvetia.xdpark.ui.adapter.maptopmenu;

import android.content.Context;
import android.view.View;

import com.zenvetia.lib_common.base.adapter.SimpleRecAdapter;
import com.zenvetia.lib_common.base.adapter.SimpleRecBindingViewHolder;
import com.zenvetia.lib_common.utils.StringUtils;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.databinding.ItemMenuTopBinding;
import com.zenvetia.xdpark.net.bean.MapPoiTypeInfo;

public class MenuTopAdapter extends SimpleRecAdapter<MapPoiTypeInfo, SimpleRecBindingViewHolder<ItemMenuTopBinding>> {

    /**
     * 1 文字菜单, 2 标签菜单
     */
    public final int style;

    public MenuTopAdapter(Context context) {
        this(context, 1);
    }

    public MenuTopAdapter(Context context, int style) {
        super(context);
        this.style = style;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_menu_top;
    }

    @Override
    public SimpleRecBindingViewHolder<ItemMenuTopBinding> newViewHolder(View itemView) {
        return new SimpleRecBindingViewHolder<>(itemView);
    }

    @Override
    public void onBindViewHolder(SimpleRecBindingViewHolder<ItemMenuTopBinding> holder, int position) {
        MapPoiTypeInfo model = data.get(position);
        ItemMenuTopBinding binding = holder.getBinding();
        binding.tvMenuName.setText(StringUtils.getStrByEmpty(model.getName()));
        // Selection comes only from the model's isSelect flag. A tap changes nothing here, so the
        // highlight moves only after the listener updates the flags and the rows are bound again.
        binding.tvMenuName.setSelected(model.isSelect());
        binding.tvMenuName.setTextColor(getColor(model.isSelect() ? R.color.colorPrimary : R.color.textColorFirst_Day));
        // A resource id of 0 clears the background, so style 1 rows never keep the tag background
        // from a recycled style 2 view.
        binding.tvMenuName.setBackgroundResource(style == 2 ? R.drawable.tag_bg : 0);
        // Every kind reports tag 0. The listener tells kinds apart by the model and position.
        holder.itemView.setOnClickListener(v -> {
            if (getRecItemClick() != null) {
                getRecItemClick().onItemClick(position, model, 0, holder);
            }
        });
    }
}
