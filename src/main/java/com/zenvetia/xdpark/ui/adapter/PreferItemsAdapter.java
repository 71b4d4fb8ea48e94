/*
 * Renders route preference options. Each is drawn as on or off by testing its bit against the
 * mCurrentPreferValue mask. Taps are only reported through the base item callback with TAG_VIEW;
 * the caller chooses the new mask and applies it with updatePrefer.
 */
package com.zenvetia.xdpark.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.zenvetia.lib_common.base.adapter.SimpleRecAdapter;
import com.zenvetia.lib_common.base.adapter.SimpleRecBindingViewHolder;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.databinding.ItemPreferItemsBinding;
import com.zenvetia.xdpark.ui.routeresult.RouteSortModel;

public class PreferItemsAdapter extends SimpleRecAdapter<RouteSortModel, SimpleRecBindingViewHolder<ItemPreferItemsBinding>> {

    public static final int TAG_VIEW = 0;  //默认txt的点击
    public final Context mcontext;
    public static int numColumns = 3;

    public PreferItemsAdapter(Context context) {
        super(context);
        this.mcontext = context;
    }

    /**
     * A bit mask of the active preferences, starting at 1.
     */
    public int mCurrentPreferValue = 1;

    /**
     * Only stores the mask and does not notify the adapter, so rows change only after the caller
     * refreshes the list.
     */
    public void updatePrefer(int value) {
        mCurrentPreferValue = value;
    }

    @Override
    public SimpleRecBindingViewHolder<ItemPreferItemsBinding> newViewHolder(View view) {
        return new SimpleRecBindingViewHolder<>(view);
    }

    @Override
    public void onBindViewHolder(SimpleRecBindingViewHolder<ItemPreferItemsBinding> holder, int position) {
        final RouteSortModel item = data.get(position);
        holder.getBinding().nsdkRouteSortItemTv.setText(item.mItemName);
        // A row is on when its bit overlaps the mask. With mPreferValue 4 and mask 5 (binary 101),
        // 4 & 5 = 4, so it is on; with mask 1 it is off. An item whose value is 0 is never on.
        if ((item.mPreferValue & mCurrentPreferValue) != 0) {
            //选中状态
            holder.getBinding().nsdkRouteSortItemTv.setTextColor(getColor(R.color.nsdk_route_sort_setting_default));
            Drawable setIconDrawable = getDrawable(item.getPreferIconId(true));
            holder.getBinding().nsdkRouteSortItemTv.setCompoundDrawablesWithIntrinsicBounds(null, setIconDrawable, null, null);
        } else {
            holder.getBinding().nsdkRouteSortItemTv.setTextColor(getColor(R.color.nsdk_route_sort_item_text));
            Drawable unSetIconDrawable = getDrawable(item.getPreferIconId(false));
            holder.getBinding().nsdkRouteSortItemTv.setCompoundDrawablesWithIntrinsicBounds(null, unSetIconDrawable, null, null);
        }
        // The pressed-state background is applied on every bind, along with the text color and
        // icon, so a reused view always matches the current row.
        holder.itemView.setBackgroundDrawable(getDrawable(R.drawable.bnav_bt_pressed_bg));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    // The adapter itself changes no selection state; the listener decides what the
                    // tap means.
                    if (getRecItemClick() != null)
                        getRecItemClick().onItemClick(position, item, PreferItemsAdapter.TAG_VIEW, holder);
                }
            });

    }



    @Override
    public int getLayoutId() {
        return R.layout.item_prefer_items;
    }
}
