/*
 * The car parks near the map centre that share spaces off-peak: name (the recommended one,
 * setsParkId, marked "推荐"), address, free shared spaces and distance. "导航" reports tag 1; a tap on
 * the row reports tag 2 (book online) or, for car parks handled offline (is_offline "1"), tag 3.
 */
package com.zenvetia.xdpark.ui.adapter.staggershare;

import android.content.Context;
import android.view.View;

import com.zenvetia.lib_common.base.adapter.SimpleRecAdapter;
import com.zenvetia.lib_common.base.adapter.SimpleRecBindingViewHolder;
import com.zenvetia.lib_common.utils.StringUtils;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.databinding.ItemShareParkPortListBinding;
import com.zenvetia.xdpark.model.ShareParkPort;

/**
 * Row clicks carry the tags 1, 2 or 3 in the RecyclerItemCallback's tag argument, so one callback
 * can tell navigation, online booking and offline handling apart.
 */
public class ShareParkPortListAdapter extends SimpleRecAdapter<ShareParkPort, SimpleRecBindingViewHolder<ItemShareParkPortListBinding>> {

    /**
     * Compared with each row's getParkpotid in onBindViewHolder; the null check there means
     * setsParkId(null) hides every badge instead of throwing.
     */
    public String sParkId = "";

    public ShareParkPortListAdapter(Context context) {
        super(context);
    }

    /**
     * 推荐的停车场
     */
    public void setsParkId(String sParkId) {
        this.sParkId = sParkId;
        // Rebinds every row, because the badge of each row, old and new recommended alike, is
        // decided only in onBindViewHolder.
        notifyDataSetChanged();
    }

    /**
     * 距离: 1000 米以内按米, 以上按公里
     */
    public static String distanceText(int meters) {
        // Example: 999 gives "999m"; 1000 gives 1000/1000f = 1.0, so "1.0km"; 1234 gives "1.2km".
        // Locale.CHINA keeps the decimal point a dot whatever the device locale.
        return meters < 1000 ? meters + "m" : String.format(java.util.Locale.CHINA, "%.1fkm", meters / 1000f);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_share_park_port_list;
    }

    @Override
    public SimpleRecBindingViewHolder<ItemShareParkPortListBinding> newViewHolder(View itemView) {
        return new SimpleRecBindingViewHolder<>(itemView);
    }

    @Override
    public void onBindViewHolder(SimpleRecBindingViewHolder<ItemShareParkPortListBinding> holder, int position) {
        // position and model are captured by the click lambdas at bind time, and both listeners
        // are replaced on every bind, so a recycled view reports the row it was last bound to.
        ShareParkPort model = data.get(position);
        ItemShareParkPortListBinding binding = holder.getBinding();
        binding.tvShareName.setText(StringUtils.getStrByEmpty(model.getParkpot_name()));
        binding.tvShareRecommend.setVisibility(sParkId != null && sParkId.equals(model.getParkpotid()) ? View.VISIBLE : View.GONE);
        binding.tvShareAddress.setText(StringUtils.getStrByEmpty(model.getAddress()));
        // Shows free over total, e.g. 3 free of 20 gives "共享车位 3/20".
        binding.tvShareFree.setText("共享车位 " + model.getFree_parklot_count() + "/" + model.getTotal_parklot_count());
        binding.tvShareDistance.setText(distanceText(model.getDistance()));
        binding.tvShareNavi.setOnClickListener(v -> {
            // The callback is looked up when the click happens, so one set after binding still
            // gets the click.
            if (getRecItemClick() != null) {
                getRecItemClick().onItemClick(position, model, 1, holder);
            }
        });
        holder.itemView.setOnClickListener(v -> {
            if (getRecItemClick() != null) {
                // "1".equals keeps a null is_offline from throwing; null or any value other than
                // exactly "1" gives tag 2.
                getRecItemClick().onItemClick(position, model, "1".equals(model.getIs_offline()) ? 3 : 2, holder);
            }
        });
    }
}
