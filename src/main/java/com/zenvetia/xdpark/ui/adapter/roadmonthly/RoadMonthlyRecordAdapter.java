/*
 * Binds ParkpotVehicleVipInfo monthly-pass records into item_roadmonthly_record rows. Each row
 * shows the plate, product name, validity range, pay time and fee, plus a status label chosen from
 * the refund type, audit state and state fields. Taps go to one shared item-click callback, with a
 * tag for the element hit: the row, the more-link, the gengduo section or tvXb. The caller sets
 * type and showType; type decides whether tvXb gets a listener, while showType is only stored.
 */
package com.zenvetia.xdpark.ui.adapter.roadmonthly;

import android.content.Context;
import android.view.View;

import com.zenvetia.lib_common.base.adapter.SimpleRecAdapter;
import com.zenvetia.lib_common.base.adapter.SimpleRecBindingViewHolder;
import com.zenvetia.lib_common.utils.StringUtils;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.databinding.ItemRoadmonthlyRecordBinding;
import com.zenvetia.xdpark.net.bean.ParkpotVehicleVipInfo;

public class RoadMonthlyRecordAdapter extends SimpleRecAdapter<ParkpotVehicleVipInfo, SimpleRecBindingViewHolder<ItemRoadmonthlyRecordBinding>>{
    /**
     * Tags sent as the third argument of onItemClick so a single callback can tell which element
     * was tapped.
     */
    public static final int TAG_VIEW = 0;
    public static final int TAG_GENDUO_VIEW = 1;
    public static final int TAG_CLICKMORE_VIEW = 2;
    public static final int TAG_XB_VIEW = 3;
    public static final int TAG_PRODUCT_INFO = 4;

    /**
     * Starts as an empty string, so the getType().equals call during binding gets a value even
     * when setType was never called.
     */
    public String type = "";
    public String showType = "";

    public  String getShowType(){
        return showType;
    }

    public  void setShowType(String type){
        this.showType = type;
    }

    public  String getType(){
        return type;
    }

    public  void setType(String type){
        this.type = type;
    }

    public RoadMonthlyRecordAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_roadmonthly_record;
    }

    @Override
    public SimpleRecBindingViewHolder<ItemRoadmonthlyRecordBinding> newViewHolder(View view) {
        return new SimpleRecBindingViewHolder<>(view);
    }

    @Override
    public void onBindViewHolder(SimpleRecBindingViewHolder<ItemRoadmonthlyRecordBinding> holder, int position) {
        ParkpotVehicleVipInfo item = data.get(position);
        holder.getBinding().tvMonthlyCarHphm.setText(item.getPlate_no());
        holder.getBinding().tvMonthlyProductName.setText("包月产品:"+item.getRule_name());
        holder.getBinding().tvMonthlyTime.setText("包月时间:"+item.getValid_startdate_str() + "~" + item.getValid_enddate_str());
        holder.getBinding().tvMonthlyCarRecordDate.setText(item.getPay_time());
        // The fee goes through StringUtils.fen2yuan and gets a ￥ prefix.
        holder.getBinding().tvMonthlyRecordAmount.setText("￥" + StringUtils.fen2yuan(item.getVip_fee()));

        // The more-link reports TAG_CLICKMORE_VIEW; like the other listeners here, it reads the
        // callback at tap time.
        holder.getBinding().tvGetMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getRecItemClick() != null) {
                    getRecItemClick().onItemClick(position, item, TAG_CLICKMORE_VIEW, holder);
                }
            }
        });

        // Both sections are hidden at the start of every bind, so a recycled row starts from a
        // known state.
        holder.getBinding().llGengduo.setVisibility(View.GONE);
        holder.getBinding().llXF.setVisibility(View.GONE);

        // A refund type that is neither empty nor "0" overrides every audit state: the label reads
        // 已退款 in R.color.red_f13333, and this is the only branch that makes tvStatus visible.
        if (!StringUtils.isEmpty(item.getVip_refund_type()) && !item.getVip_refund_type().equals("0")){
            holder.getBinding().tvStatus.setText("已退款");
            holder.getBinding().tvStatus.setTextColor(context.getResources().getColor(R.color.red_f13333));
            holder.getBinding().tvStatus.setVisibility(View.VISIBLE);
        }else{
            // With no refund, audit state "0" hides the status, "1" picks a label from state, "2"
            // sets 审核中, and a null state hides it; any other value leaves tvStatus as it was.
            if (item.getAudit_state() != null){
                if (item.getAudit_state().equals("0")){
                    holder.getBinding().llGengduo.setVisibility(View.GONE);
                    holder.getBinding().tvStatus.setVisibility(View.GONE);
                }else if (item.getAudit_state().equals("1")){
                    // State "0" or an empty state gives 未开始 and "2" gives 已过期, both in
                    // R.color.CCCCCC; "1" gives 进行中 in R.color.cF78812; any other value keeps the
                    // old text.
                    if (!StringUtils.isEmpty(item.getState())){
                        if (item.getState().equals("0")){
                            holder.getBinding().tvStatus.setText("未开始");
                            holder.getBinding().tvStatus.setTextColor(context.getResources().getColor(R.color.CCCCCC));
                        }else if (item.getState().equals("1")){
                            holder.getBinding().tvStatus.setText("进行中");
                            holder.getBinding().tvStatus.setTextColor(context.getResources().getColor(R.color.cF78812));
                        }else if (item.getState().equals("2")){
                            holder.getBinding().tvStatus.setText("已过期");
                            holder.getBinding().tvStatus.setTextColor(context.getResources().getColor(R.color.CCCCCC));
                        }
                    }else{
                        holder.getBinding().tvStatus.setText("未开始");
                        holder.getBinding().tvStatus.setTextColor(context.getResources().getColor(R.color.CCCCCC));
                    }
                    holder.getBinding().tvStatus.setVisibility(View.GONE);
                    // Only type "1" attaches a tvXb listener, which sends TAG_XB_VIEW.
                    if (getType().equals("1")){
                        holder.getBinding().llXF.setVisibility(View.GONE);
                        holder.getBinding().tvXb.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (getRecItemClick() != null) {
                                    getRecItemClick().onItemClick(position, item, TAG_XB_VIEW, holder);
                                }
                            }
                        });
                    }
                }else if (item.getAudit_state().equals("2")){
                    holder.getBinding().tvStatus.setText("审核中");
                    holder.getBinding().tvStatus.setVisibility(View.GONE);
                }
            }else{
                holder.getBinding().tvStatus.setVisibility(View.GONE);
            }
        }
        // An is_renew of "0", null or empty hides llXF; any other value leaves it as set above.
        if (item.getIs_renew() != null && !item.getIs_renew().isEmpty()){
            if (item.getIs_renew() != null && item.getIs_renew().equals("0")){
                holder.getBinding().llXF.setVisibility(View.GONE);
            }
        }else{
            holder.getBinding().llXF.setVisibility(View.GONE);
        }

        // Registered on every bind whatever the section's visibility; it sends TAG_GENDUO_VIEW.
        holder.getBinding().llGengduo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getRecItemClick() != null) {
                    getRecItemClick().onItemClick(position, item, TAG_GENDUO_VIEW, holder);
                }
            }
        });

        holder.getBinding().tvMonthlyProductInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // Whole-row taps send TAG_VIEW. Child views with their own click listeners, such as
        // tvGetMore, handle their taps before the row sees them.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getRecItemClick() != null) {
                    getRecItemClick().onItemClick(position, item, TAG_VIEW, holder);
                }
            }
        });
    }

}
