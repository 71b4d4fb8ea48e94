/*
 * Lists parking records in one of three modes fixed at construction by type. Type 1 shows the
 * arrears amount ("欠费金额"), and type 2 shows the amount spent after the discount, plus visible
 * discount and road-section rows. Any other value shows the plain price under "退费金额". Rows are
 * appended with addData and emptied with clearData, and getView recycles a tagged ViewHolder for
 * each row.
 */
package com.elsavel.whtc.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elsavel.whtc.model.LbTcListBean;
import com.cysatix.whtc.R;

import lib.app.util.PlateColorUtil;
import lib.app.util.helper.ActivityUtil;

import java.util.ArrayList;
import java.util.List;

public class TcListByDlItemAdapter extends BaseAdapter {

    public ArrayList<LbTcListBean.AaDataBean> items;
    /**
     * Only the values 1 and 2 are tested; every other value takes the last branch of each
     * conditional in getView.
     */
    public final int type;
    public final Context context;

    public TcListByDlItemAdapter(Context context, int type) {
        this.context = context;
        this.type = type;
    }

    /**
     * The list must not be null, because addAll throws on null; pages add up rather than replace
     * each other.
     */
    public void addData(List<LbTcListBean.AaDataBean> items) {
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Does not notify the list, so old rows stay on screen until the next notifyDataSetChanged,
     * for example from addData.
     */
    public void clearData() {
        if (items != null) {
            this.items.clear();
        }
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public LbTcListBean.AaDataBean getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_tc_list_dl_item, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        LbTcListBean.AaDataBean adb = items.get(position);
        viewHolder.cpType.setImageResource(PlateColorUtil.flag2ColorRes(adb.getPlatecolor() + ""));
        viewHolder.cpName.setText(adb.getPlate());
        // getCreatetime must parse as a long, or building this row throws NumberFormatException.
        viewHolder.enterTimeValue.setText(ActivityUtil.convertD(Long.parseLong(adb.getCreatetime())));
        viewHolder.indexNumValue.setText(adb.getBerthcode());
        // Empty strings count as 0, while non-numeric text makes Float.parseFloat throw. For
        // example, price "10.5" and cardprice "3" give spent 7.5.
        float price = TextUtils.isEmpty(adb.getPrice()) ? 0 : Float.parseFloat(adb.getPrice());
        float cardPrice = TextUtils.isEmpty(adb.getCardprice()) ? 0 : Float.parseFloat(adb.getCardprice());
        float spent = price - cardPrice;//总费用减去优惠
        // Type 1 shows getArrearprice() + "元". Type 2 shows spent, so 7.5 becomes "7.5元", and an
        // exact 0 is written as "0元" rather than "0.0元". Any other type shows the raw getPrice()
        // text.
        viewHolder.priceValue.setText((type == 1 ? adb.getArrearprice() : type == 2 ? (spent == 0 ? "0" : spent + "") : adb.getPrice()) + "元");
        // The range is formatted only when both ends exist; otherwise "未知" is shown, which also
        // keeps parseLong away from empty strings.
        if (TextUtils.isEmpty(adb.getBerthendtime()) || TextUtils.isEmpty(adb.getBerthstarttime())) {
            viewHolder.timeValue.setText("未知");
        } else {
            viewHolder.timeValue.setText(ActivityUtil.convertMDHM(Long.parseLong(adb.getBerthstarttime())) + "至" + ActivityUtil.convertMDHM(Long.parseLong(adb.getBerthendtime())));
        }
        viewHolder.priceType.setText((type == 1 ? "欠费金额" : type == 2 ? "消费金额" : "退费金额"));
        // GONE removes the discount and road rows from the layout entirely outside type 2; type 2
        // shows both.
        viewHolder.youhuiLayout.setVisibility(type == 2 ? View.VISIBLE : View.GONE);
        viewHolder.roadLayout.setVisibility(type == 2 ? View.VISIBLE : View.GONE);
        // These texts are written in every mode, even when their containers are hidden.
        viewHolder.youhuiValue.setText(adb.getCardprice() + "元");
        viewHolder.roadValue.setText(adb.getSectionname());
        return convertView;
    }

    public static class ViewHolder {
        @BindView(R.id.cp_type)
        public ImageView cpType;
        @BindView(R.id.cp_name)
        public TextView cpName;
        @BindView(R.id.enter_time_value)
        public TextView enterTimeValue;
        @BindView(R.id.index_num_value)
        public TextView indexNumValue;
        @BindView(R.id.price_type)
        public TextView priceType;
        @BindView(R.id.price_value)
        public TextView priceValue;
        @BindView(R.id.time_value)
        public TextView timeValue;
        @BindView(R.id.youhui_value)
        public TextView youhuiValue;
        @BindView(R.id.road_value)
        public TextView roadValue;
        @BindView(R.id.youhui_layout)
        public FrameLayout youhuiLayout;
        @BindView(R.id.road_layout)
        public FrameLayout roadLayout;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
