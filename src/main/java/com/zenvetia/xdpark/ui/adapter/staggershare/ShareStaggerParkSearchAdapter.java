/*
 * The car parks found by the off-peak search: name, address, free shared spaces, distance and
 * how they are handled (线上 / 线下办理). A tap reports tag 0.
 */
package com.zenvetia.xdpark.ui.adapter.staggershare;

import android.content.Context;
import android.view.View;

import com.zenvetia.lib_common.base.adapter.SimpleRecAdapter;
import com.zenvetia.lib_common.base.adapter.SimpleRecBindingViewHolder;
import com.zenvetia.lib_common.utils.StringUtils;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.databinding.ItemShareStaggerParkSearchBinding;
import com.zenvetia.xdpark.model.ShareParkPort;

public class ShareStaggerParkSearchAdapter extends SimpleRecAdapter<ShareParkPort, SimpleRecBindingViewHolder<ItemShareStaggerParkSearchBinding>> {

    public ShareStaggerParkSearchAdapter(Context context) {
        super(context);
    }

    /**
     * 距离: 1000 米以内按米, 以上按公里
     */
    public static String distanceText(int meters) {
        // Same rule as the other list: 850 gives "850m", and 2460 gives 2.46, formatted to one
        // decimal as "2.5km".
        return meters < 1000 ? meters + "m" : String.format(java.util.Locale.CHINA, "%.1fkm", meters / 1000f);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_share_stagger_park_search;
    }

    @Override
    public SimpleRecBindingViewHolder<ItemShareStaggerParkSearchBinding> newViewHolder(View itemView) {
        return new SimpleRecBindingViewHolder<>(itemView);
    }

    @Override
    public void onBindViewHolder(SimpleRecBindingViewHolder<ItemShareStaggerParkSearchBinding> holder, int position) {
        // position and model are fixed when the row is bound, so the row listener set below
        // reports the data of that bind.
        ShareParkPort model = data.get(position);
        ItemShareStaggerParkSearchBinding binding = holder.getBinding();
        binding.tvSearchName.setText(StringUtils.getStrByEmpty(model.getParkpot_name()));
        binding.tvSearchAddress.setText(StringUtils.getStrByEmpty(model.getAddress()));
        // Free over total shared spaces, e.g. 5 of 12 gives "共享车位 5/12".
        binding.tvSearchFree.setText("共享车位 " + model.getFree_parklot_count() + "/" + model.getTotal_parklot_count());
        binding.tvSearchDistance.setText(distanceText(model.getDistance()));
        // Only exactly "1" shows 线下办理; null or any other value shows 线上办理.
        binding.tvSearchOffline.setText("1".equals(model.getIs_offline()) ? "线下办理" : "线上办理");
        holder.itemView.setOnClickListener(v -> {
            if (getRecItemClick() != null) {
                // Tag 0 is the only tag this list reports. The callback is read at click time, so
                // it may be set after binding.
                getRecItemClick().onItemClick(position, model, 0, holder);
            }
        });
    }
}
