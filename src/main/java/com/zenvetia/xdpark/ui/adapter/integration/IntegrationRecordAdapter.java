/*
 * Shows monthly-pass records (CardParkVehicleVip) in item_integration_record rows, with plate,
 * product name, validity range, pay time and fee. A status label and its colour come first from
 * the refund type and then from the state code. The adapter-wide type string picks the wording of
 * the date label, and type "2" hides the sealing controls afterwards. Every control reports its
 * tap through getRecItemClick() with one of the TAG_ constants.
 */
package com.zenvetia.xdpark.ui.adapter.integration;

import android.content.Context;
import android.view.View;

import com.zenvetia.lib_common.base.adapter.SimpleRecAdapter;
import com.zenvetia.lib_common.base.adapter.SimpleRecBindingViewHolder;
import com.zenvetia.lib_common.utils.DateUtils;
import com.zenvetia.lib_common.utils.StringUtils;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.databinding.ItemIntegrationRecordBinding;
import com.zenvetia.xdpark.net.bean.CardParkVehicleVip;

public class IntegrationRecordAdapter extends SimpleRecAdapter<CardParkVehicleVip, SimpleRecBindingViewHolder<ItemIntegrationRecordBinding>> {
    /**
     * These tags are passed as onItemClick's third argument so that one listener can tell which
     * control in a record row was tapped.
     */
    public static final int TAG_VIEW = 0;
    public static final int TAG_GENDUO_VIEW = 1;
    public static final int TAG_CLICKMORE_VIEW = 2;
    public static final int TAG_XB_VIEW = 3;
    public static final int TAG_FENCUN_VIEW = 4;
    public static final int TAG_BHYY_VIEW = 5;
    /**
     * This is compared with "1" and "2" through getType().equals on every bind, so it must never
     * be set to null. Its default "" matches neither value.
     */
    public String type = "";

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public IntegrationRecordAdapter(Context context) {
        super(context);
    }

    @Override
    public SimpleRecBindingViewHolder newViewHolder(View view) {
        return new SimpleRecBindingViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final SimpleRecBindingViewHolder<ItemIntegrationRecordBinding> holder, final int position) {
        final CardParkVehicleVip item = data.get(position);
        // Adding "" in front turns the result into a String before setText is called.
        holder.getBinding().tvMonthlyCarHphm.setText(""+ StringUtils.getStrByEmpty(item.getPlate_no()));
        holder.getBinding().tvMonthlyParkPotName.setText("包月产品："+StringUtils.getStrByEmpty(item.getRule_name()));

        // Both dates are converted from the "yyyy-MM-dd HH:mm" pattern to "yyyy-MM-dd", so the
        // time of day is dropped before display.
        String startDate =  DateUtils.convertFormat(item.getValid_startdate(), "yyyy-MM-dd HH:mm", "yyyy-MM-dd");
        String endDate =  DateUtils.convertFormat(item.getValid_enddate(), "yyyy-MM-dd HH:mm", "yyyy-MM-dd");

        // Only type "1" gets the first label wording; any other type, including "", gets the
        // second.
        if(getType().equals("1")){
            holder.getBinding().tvMonthlyTime.setText("包月有效期："+StringUtils.getStrByEmpty(startDate)+"至"+StringUtils.getStrByEmpty(endDate));
        }else {
            holder.getBinding().tvMonthlyTime.setText("包月时间："+StringUtils.getStrByEmpty(startDate)+"至"+StringUtils.getStrByEmpty(endDate));
        }
        holder.getBinding().tvMonthlyCarRecordDate.setText(StringUtils.getStrByEmpty(item.getPaytime()));

        // The fee is converted with StringUtils.fen2yuan and shown after a currency sign.
        holder.getBinding().tvMonthlyRecordAmount.setText("￥"+StringUtils.fen2yuan(item.getVip_fee()));

        holder.getBinding().tvGetMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(getRecItemClick()!=null){
                    getRecItemClick().onItemClick(position,item,TAG_CLICKMORE_VIEW,holder);
                }
            }
        });
        // These two are hidden at the start of every bind. No branch below shows them again, so
        // they stay hidden in every row.
        holder.getBinding().llGengduo.setVisibility(View.GONE);
        holder.getBinding().llXF.setVisibility(View.GONE);
        // The refund check comes before the state. Any non-empty vip_refund_type other than "0"
        // shows the refunded status, and the state is not read.
        if(!StringUtils.isEmpty(item.getVip_refund_type()) && !item.getVip_refund_type().equals("0")){
            holder.getBinding().tvStatus.setText("已退款");
            holder.getBinding().tvStatus.setTextColor(context.getResources().getColor(R.color.red_f13333));
            holder.getBinding().llXF.setVisibility(View.GONE);
            holder.getBinding().llFenCun.setVisibility(View.GONE);
            holder.getBinding().tvBhReson.setVisibility(View.GONE);
            holder.getBinding().tvStatus.setVisibility(View.VISIBLE);
        }else if(item.getState() !=null ){
            if(item.getState().equals("0")){
                holder.getBinding().llFenCun.setVisibility(View.GONE);
                holder.getBinding().tvBhReson.setVisibility(View.GONE);
                holder.getBinding().llGengduo.setVisibility(View.GONE);
                holder.getBinding().tvStatus.setText("未开始");
                holder.getBinding().tvStatus.setTextColor(context.getResources().getColor(R.color.c999999));
                holder.getBinding().tvStatus.setVisibility(View.VISIBLE);
            }else if(item.getState().equals("1")){
                holder.getBinding().llFenCun.setVisibility(View.GONE);
                holder.getBinding().tvBhReson.setVisibility(View.GONE);
                holder.getBinding().tvStatus.setText("进行中");
                holder.getBinding().tvStatus.setTextColor(context.getResources().getColor(R.color.cF78812));
                holder.getBinding().tvStatus.setVisibility(View.VISIBLE);
                // The tvXb listener is attached only for state "1" when type is "1".
                if(getType().equals("1")){
                    holder.getBinding().llXF.setVisibility(View.GONE);
                    holder.getBinding().tvXb.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if(getRecItemClick()!=null){
                                getRecItemClick().onItemClick(position,item,TAG_XB_VIEW,holder);
                            }
                        }
                    });
                }
            }else if(item.getState().equals("2")){
                holder.getBinding().llFenCun.setVisibility(View.GONE);
                holder.getBinding().tvBhReson.setVisibility(View.GONE);
                holder.getBinding().tvStatus.setText("已过期");
                holder.getBinding().tvStatus.setTextColor(context.getResources().getColor(R.color.CCCCCC));
                holder.getBinding().tvStatus.setVisibility(View.VISIBLE);
            }else if(item.getState().equals("3")){
                holder.getBinding().tvStatus.setText("已封存");
                holder.getBinding().tvStatus.setTextColor(context.getResources().getColor(R.color.cF78812));
                holder.getBinding().tvStatus.setVisibility(View.VISIBLE);
                holder.getBinding().llFenCun.setVisibility(View.GONE);
                holder.getBinding().tvBhReson.setVisibility(View.GONE);
            }else if(item.getState().equals("4")){
                holder.getBinding().tvStatus.setVisibility(View.GONE);
                holder.getBinding().tvStatus.setText("封存中");
                holder.getBinding().tvStatus.setTextColor(context.getResources().getColor(R.color.cF78812));
                holder.getBinding().tvStatus.setVisibility(View.VISIBLE);
                holder.getBinding().llFenCun.setVisibility(View.GONE);
                holder.getBinding().tvBhReson.setVisibility(View.GONE);
            }else if(item.getState().equals("5")){
                holder.getBinding().tvStatus.setVisibility(View.GONE);
                holder.getBinding().tvStatus.setText("封存未通过");
                holder.getBinding().tvStatus.setTextColor(context.getResources().getColor(R.color.red_f13333));
                holder.getBinding().tvStatus.setVisibility(View.VISIBLE);
                holder.getBinding().llFenCun.setVisibility(View.VISIBLE);
                holder.getBinding().tvBhReson.setVisibility(View.VISIBLE);
            }else {
                holder.getBinding().tvStatus.setVisibility(View.GONE);
                holder.getBinding().llFenCun.setVisibility(View.GONE);
                holder.getBinding().tvBhReson.setVisibility(View.GONE);
            }
        }else {
            holder.getBinding().tvStatus.setVisibility(View.GONE);
            holder.getBinding().llFenCun.setVisibility(View.GONE);
            holder.getBinding().tvBhReson.setVisibility(View.GONE);
        }

        // This must run after the state block, because it overrides it. For example, state "5"
        // with type "2" still shows its status text, but llFenCun and tvBhReson end up GONE.
        if(getType().equals("2")){
            holder.getBinding().llFenCun.setVisibility(View.GONE);
            holder.getBinding().tvBhReson.setVisibility(View.GONE);
        }

        // These listeners are attached on every row. Views that are GONE get no taps, so they only
        // fire where the state made them visible.
        holder.getBinding().llGengduo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(getRecItemClick()!=null){
                    getRecItemClick().onItemClick(position,item,TAG_GENDUO_VIEW,holder);
                }
            }
        });

        holder.getBinding().tvFenCun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(getRecItemClick()!=null){
                    getRecItemClick().onItemClick(position,item,TAG_FENCUN_VIEW,holder);
                }
            }
        });
        holder.getBinding().tvBhReson.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(getRecItemClick()!=null){
                    getRecItemClick().onItemClick(position,item,TAG_BHYY_VIEW,holder);
                }
            }
        });

        // A tap anywhere else in the row reports TAG_VIEW, using the position captured at bind
        // time.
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
        return R.layout.item_integration_record;
    }
}
