/*
 * The home page's vehicle cards, one page per bound car: the plate and the auto pay switch
 * (switchClick), and, while the car is parked (park_state "1"), the car park, the time parked and
 * the fee so far with its actions: "刷新" (refreshCar), "查询当前费用" (QueryCurrentAmount on the
 * road, QueryParkCurrentAmount in a car park), "反向寻车" in a car park (ReverseSearch), "申诉"
 * (complainClick) and, for a car park that takes payment before leaving, "去缴费"
 * (gotoPayForPark). A car not parked shows a line saying so.
 */
package com.zenvetia.xdpark.ui.adapter.banner;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvetia.lib_common.utils.DateUtils;
import com.zenvetia.lib_common.utils.StringUtils;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.database.model.VehicleInfo;
import com.zhpan.bannerview.BaseBannerAdapter;
import com.zhpan.bannerview.BaseViewHolder;

import java.util.List;

public class BannerVehicleAdapter extends BaseBannerAdapter<VehicleInfo> {

    public final Context mContext;
    public WidgetClick widgetClick;

    public BannerVehicleAdapter(Context context) {
        this.mContext = context;
    }

    public void setWidgetClick(WidgetClick widgetClick) {
        this.widgetClick = widgetClick;
    }

    /**
     * Shows these cars instead.
     */
    public void setData(List<VehicleInfo> list) {
        getData().clear();
        if (list != null) {
            getData().addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_card_view_parking;
    }

    @Override
    protected void bindData(BaseViewHolder<VehicleInfo> holder, VehicleInfo data, int position, int pageSize) {
        TextView plate = holder.findViewById(R.id.tv_card_plate);
        plate.setText(StringUtils.getStrByEmpty(data.getPlate_no()));
        ImageView sw = holder.findViewById(R.id.iv_card_switch);
        // HomeFragment shows a new auto pay state by selecting the switch, so the picture follows the selection.
        StateListDrawable look = new StateListDrawable();
        look.addState(new int[] {android.R.attr.state_selected}, mContext.getDrawable(R.drawable.icon_guan));
        look.addState(new int[0], mContext.getDrawable(R.drawable.icon_kai));
        sw.setImageDrawable(look);
        sw.setSelected("1".equals(data.getIs_auto_pay()));
        sw.setOnClickListener(v -> {
            if (widgetClick != null) {
                widgetClick.switchClick(data, sw);
            }
        });

        boolean parked = "1".equals(data.getPark_state());
        boolean road = "1".equals(data.getBusiness_type());
        holder.findViewById(R.id.ll_card_parking).setVisibility(parked ? View.VISIBLE : View.GONE);
        holder.findViewById(R.id.tv_card_idle).setVisibility(parked ? View.GONE : View.VISIBLE);
        if (!parked) {
            return;
        }
        TextView parkName = holder.findViewById(R.id.tv_card_parkname);
        parkName.setText(StringUtils.getStrByEmpty(data.getPark_name()));
        TextView parkTime = holder.findViewById(R.id.tv_card_parktime);
        parkTime.setText(StringUtils.getStrByEmpty(data.getPark_time_str()) + " 入场，已停 "
                + DateUtils.getHoldingTime(data.getHolding_time()));
        TextView money = holder.findViewById(R.id.tv_card_money);
        int due = data.getPayment_total() - (data.getPayment() + data.getPay_preferential());
        money.setText("当前费用 ￥" + StringUtils.fen2yuan(Math.max(due, 0)));

        holder.findViewById(R.id.tv_card_reverse).setVisibility(road ? View.GONE : View.VISIBLE);
        holder.findViewById(R.id.bt_card_gopay).setVisibility(!road && "1".equals(data.getIs_parkpot_prepay()) ? View.VISIBLE : View.GONE);
        holder.setOnClickListener(R.id.tv_card_refresh, v -> {
            if (widgetClick != null) {
                widgetClick.refreshCar(data, position);
            }
        });
        holder.setOnClickListener(R.id.tv_card_query, v -> {
            if (widgetClick == null) {
                return;
            }
            if (road) {
                widgetClick.QueryCurrentAmount(data);
            } else {
                widgetClick.QueryParkCurrentAmount(data);
            }
        });
        holder.setOnClickListener(R.id.tv_card_reverse, v -> {
            if (widgetClick != null) {
                widgetClick.ReverseSearch(data);
            }
        });
        holder.setOnClickListener(R.id.tv_card_complain, v -> {
            if (widgetClick != null) {
                widgetClick.complainClick(data, position);
            }
        });
        holder.setOnClickListener(R.id.bt_card_gopay, v -> {
            if (widgetClick != null) {
                widgetClick.gotoPayForPark(data);
            }
        });
    }

    public interface WidgetClick {

        /**
         * 无感支付开关
         */
        void switchClick(VehicleInfo object, ImageView sw);

        void refreshCar(VehicleInfo object, int position);

        void gotoPayForPark(VehicleInfo object);

        void complainClick(VehicleInfo object, int position);

        /**
         * 路内当前费用
         */
        void QueryCurrentAmount(VehicleInfo object);

        /**
         * 停车场当前费用
         */
        void QueryParkCurrentAmount(VehicleInfo object);

        /**
         * 反向寻车
         */
        void ReverseSearch(VehicleInfo object);
    }
}
