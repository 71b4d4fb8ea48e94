/*
 * Lists park lots in item_integration_parkpot_layout rows, using the inherited data list and
 * item-click listener. Each row shows the lot name, its address and a type icon that depends on
 * is_region. It also has a "go to" control. A guide control is added only when showGuide is true.
 * All taps go to getRecItemClick() with a TAG_ constant that names the view that was tapped.
 */
package com.zenvetia.xdpark.ui.adapter.integration;

import android.content.Context;
import android.view.View;

import com.zenvetia.lib_common.base.adapter.SimpleRecAdapter;
import com.zenvetia.lib_common.base.adapter.SimpleRecBindingViewHolder;
import com.zenvetia.lib_common.utils.StringUtils;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.databinding.ItemIntegrationParkpotLayoutBinding;
import com.zenvetia.xdpark.net.bean.ParkPotInfo;

public class ChooseIntegrationParkPotAdapter extends SimpleRecAdapter<ParkPotInfo, SimpleRecBindingViewHolder<ItemIntegrationParkpotLayoutBinding>> {
    /**
     * These tags are the third argument to onItemClick, telling a row tap (0), a guide tap (1) and
     * a go-to tap (2) apart.
     */
    public static final int TAG_VIEW = 0;
    public static final int TAG_DAOHAO = 1;
    public static final int TAG_GOTO = 2;
    /**
     * This is read on every bind, so changing it only affects rows bound afterwards.
     */
    public boolean showGuide=false;
    public final Context mcontext;

    public ChooseIntegrationParkPotAdapter(Context context) {
        super(context);
        mcontext=context;
    }

    public boolean isShowGuide() {
        return showGuide;
    }

    public void setShowGuide(boolean showGuide) {
        this.showGuide = showGuide;
    }

    @Override
    public SimpleRecBindingViewHolder newViewHolder(View view) {
        return new SimpleRecBindingViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final SimpleRecBindingViewHolder<ItemIntegrationParkpotLayoutBinding> holder, final int position) {
        final ParkPotInfo item = data.get(position);
        holder.getBinding().tvParkPotName.setText(item.getParkpot_name());
        // The type icon is shown only when is_region is exactly "1". A null value, an empty value
        // or any other value hides it. Both else branches are needed so that a recycled row does
        // not keep a visible icon.
        if(!StringUtils.isEmpty(item.getIs_region())){
            if("1".equals(item.getIs_region())){
                holder.getBinding().ivParkPotType.setVisibility(View.VISIBLE);
            }else {
                holder.getBinding().ivParkPotType.setVisibility(View.GONE);
            }
        }else {
            holder.getBinding().ivParkPotType.setVisibility(View.GONE);
        }
        holder.getBinding().tvParkPotAddress.setText(item.getAddress());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(getRecItemClick()!=null){
                    getRecItemClick().onItemClick(position,item,TAG_VIEW,holder);
                }
            }
        });
        // The go-to icon is wired on every row, whatever showGuide is set to.
        holder.getBinding().ivGotoProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(getRecItemClick()!=null){
                    getRecItemClick().onItemClick(position,item,TAG_GOTO,holder);
                }
            }
        });

        // The guide view gets its listener only when it is shown. With showGuide false it is GONE
        // and receives no taps.
        if(showGuide){
            holder.getBinding().tvHubTcc.setVisibility(View.VISIBLE);
            holder.getBinding().tvHubTcc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(getRecItemClick()!=null){
                        getRecItemClick().onItemClick(position,item,TAG_DAOHAO,holder);
                    }
                }
            });
        }else {
            holder.getBinding().tvHubTcc.setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_integration_parkpot_layout;
    }
}
