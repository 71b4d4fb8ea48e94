/*
 * Shows the latest parking charges through a ListView-style BaseAdapter. Callers append pages with
 * addData and empty the list with clearData. getView reuses each row's ViewHolder through the view
 * tag and fills in plate colour, plate, entry time, berth, price and duration. It also sets a
 * price label and a payment label, both chosen by the entry's apply type.
 */
package com.elsavel.whtc.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elsavel.whtc.model.TcCurrentListBean;
import com.cysatix.whtc.R;

import lib.app.util.PlateColorUtil;
import lib.app.util.helper.ActivityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 最新停车费用
 */
public class TcCurrentListAdapter extends BaseAdapter {

    /**
     * Created lazily by the first addData; getCount reports 0 rows while it is null or empty.
     */
    public ArrayList<TcCurrentListBean.AaDataBean> items;
    public final Context context;

    public TcCurrentListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Appends rather than replaces, so successive pages add up. The argument must not be null,
     * because ArrayList.addAll throws on null.
     */
    public void addData(List<TcCurrentListBean.AaDataBean> items) {
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Unlike addData, this does not call notifyDataSetChanged, so the list keeps showing the old
     * rows until something else notifies it, such as a following addData.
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
    public TcCurrentListBean.AaDataBean getItem(int position) {
        // Throws if called before any addData, while items is still null.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids shift whenever rows are cleared and reloaded.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Only a fresh row is inflated and tagged with a new holder; a recycled row brings its
        // holder back through getTag, which avoids repeating the view lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_tc_list_current, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        TcCurrentListBean.AaDataBean adb = items.get(position);
        viewHolder.cpType.setImageResource(PlateColorUtil.flag2ColorRes(adb.getPlatecolor() + ""));//车牌颜色
        viewHolder.cpName.setText(adb.getPlate());//车牌号
        // getBerthstarttime must hold a numeric string, since Long.parseLong throws
        // NumberFormatException on empty or non-numeric text; the same value also feeds the
        // duration below.
        viewHolder.enterTimeValue.setText(ActivityUtil.convertD(Long.parseLong(adb.getBerthstarttime())));//  进场时间
        viewHolder.indexNumValue.setText(adb.getBerthcode());//泊位号
        viewHolder.priceValue.setText(adb.getPrice() + "元");//费用
        viewHolder.timeValue.setText(ActivityUtil.convertM(Long.parseLong(adb.getBerthstarttime())));//停车时长
        // These defaults stay in place for any apply type other than 0, 1 or 2. Type 0 sets
        // "预买金额"/"预买时"; type 1 keeps "产生费用" with "自动扣费"; type 2 keeps "产生费用" with "已取证".
        String pType = "产生费用";
        String pValue = "自动扣费";
        if(adb.getApplytype() == 0){
            pType = "预买金额";
            pValue = "预买时";
        }else if(adb.getApplytype() == 1){
            pValue = "自动扣费";
        }else if(adb.getApplytype() == 2){
            pValue = "已取证";
        }
        viewHolder.priceType.setText(pType);//费用类型
        viewHolder.paymentType.setText(pValue);//支付方式
        return convertView;
    }

    public static class ViewHolder {
        @BindView(R.id.cp_type)
        public ImageView cpType;
        @BindView(R.id.cp_name)
        public TextView cpName;
        @BindView(R.id.enter_time_value)
        public TextView enterTimeValue;
        @BindView(R.id.payment_type)
        public TextView paymentType;
        @BindView(R.id.index_num_value)
        public TextView indexNumValue;
        @BindView(R.id.price_type)
        public TextView priceType;
        @BindView(R.id.price_value)
        public TextView priceValue;
        @BindView(R.id.time_value)
        public TextView timeValue;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
