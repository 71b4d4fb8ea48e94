/*
 * Shows a list of monthly card products in a RecyclerView, filling each
 * item_choose_cardparkvip_product row from the inherited data list. Before a row is bound, the
 * adapter-wide oneCardCanVipDay value is written onto that product, so callers should set it
 * before the list binds. When isshowFirst is true, only the row at position 0 gets a title header
 * and an information button. Every tap is passed to the inherited getRecItemClick() listener,
 * together with the position, the item, the holder and a TAG_ constant.
 */
package com.zenvetia.xdpark.ui.adapter.integration;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.zenvetia.lib_common.base.adapter.SimpleRecAdapter;
import com.zenvetia.lib_common.base.adapter.SimpleRecBindingViewHolder;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.databinding.ItemChooseCardparkvipProductBinding;
import com.zenvetia.xdpark.net.bean.CardParkVipProduct;

public class ChooseCardParkVipProductAdapter extends SimpleRecAdapter<CardParkVipProduct, SimpleRecBindingViewHolder<ItemChooseCardparkvipProductBinding>> {
    /**
     * These tag values go to onItemClick as its third argument, so one listener can tell a row
     * tap, an information tap and a detail tap apart.
     */
    public static final int TAG_VIEW = 0;
    public static final int TAG_INFORMATION = 1;
    public static final int TAG_PRODUCT_DETAIL = 2;
    public final Context mcontext;
    /**
     * Starts false, so no header is shown until a caller turns it on.
     */
    public boolean isshowFirst=false;
    /**
     * This value is copied onto every product as it is bound; it defaults to 0.
     */
    public int oneCardCanVipDay = 0;

    public boolean isIsshowFirst() {
        return isshowFirst;
    }

    public void setIsshowFirst(boolean isshowFirst) {
        this.isshowFirst = isshowFirst;
    }

    public int getOneCardCanVipDay() {
        return oneCardCanVipDay;
    }

    public void setOneCardCanVipDay(int oneCardCanVipDay) {
        this.oneCardCanVipDay = oneCardCanVipDay;
    }

    public ChooseCardParkVipProductAdapter(Context context) {
        super(context);
        mcontext=context;
    }

    @Override
    public SimpleRecBindingViewHolder newViewHolder(View view) {
        return new SimpleRecBindingViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final SimpleRecBindingViewHolder<ItemChooseCardparkvipProductBinding> holder, final int position) {
        final CardParkVipProduct item = data.get(position);
        // This changes the product held in the shared data list on every bind, so anyone holding
        // that list sees the latest adapter value.
        item.setCanvip_days_card(oneCardCanVipDay);

        // A null or empty name is shown as "", which also clears text left by a recycled row.
        holder.getBinding().tvProductName.setText(TextUtils.isEmpty(item.getRule_name())?"":item.getRule_name());
        holder.getBinding().tvProductDetail.setText(!TextUtils.isEmpty(item.getRule_detail())?item.getRule_detail():"");

        holder.getBinding().tvRemain.setText("剩余数量："+item.getVip_remain_count());
        // The else branch must hide the header, because a recycled holder that was once at
        // position 0 would otherwise keep showing it.
        if(position==0 && isshowFirst){
            holder.getBinding().llCardProductTitle.setVisibility(View.VISIBLE);
            holder.getBinding().tvCardProductTitle.setText("该车场支持的联合包月产品");
            holder.getBinding().tvInformation.setText("联合包月说明");

            // The background colour is set through the view's shape drawable builder, and
            // intoBackground() applies it.
            holder.getBinding().tvInformation.getShapeDrawableBuilder().setSolidColor(mcontext.getResources().getColor(R.color.cD0F3EE)).intoBackground();
            holder.getBinding().tvInformation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(getRecItemClick()!=null){
                        getRecItemClick().onItemClick(position,item,TAG_INFORMATION,holder);
                    }
                }
            });
        }else {
            holder.getBinding().llCardProductTitle.setVisibility(View.GONE);
        }
        // The frame and the icon both report TAG_PRODUCT_DETAIL, so a tap on either one is handled
        // the same way.
        holder.getBinding().flProductdetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(getRecItemClick()!=null){
                    getRecItemClick().onItemClick(position,item,TAG_PRODUCT_DETAIL,holder);
                }
            }
        });
        holder.getBinding().ivProductdetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(getRecItemClick()!=null){
                    getRecItemClick().onItemClick(position,item,TAG_PRODUCT_DETAIL,holder);
                }
            }
        });
        // The position reported here is the one captured when the row was bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(getRecItemClick()!=null){
                    getRecItemClick().onItemClick(position,item,TAG_VIEW,holder);
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_choose_cardparkvip_product;
    }
}
