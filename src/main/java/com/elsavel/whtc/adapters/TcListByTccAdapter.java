/*
 * Lists parking-lot records showing plate, entry time, payment time, lot name and paid price. It
 * follows the same flow as the sibling list adapters: addData appends and notifies, clearData
 * empties without notifying, and getView reuses a holder stored in the view's tag. The first
 * element of getAlreadyPayList supplies the payment time and price. If that element is missing or
 * null, the time falls back to 0 and the price shows "未知".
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

import com.elsavel.whtc.model.TccListBean;
import com.cysatix.whtc.R;

import lib.app.util.PlateColorUtil;
import lib.app.util.helper.ActivityUtil;

import java.util.ArrayList;
import java.util.List;

public class TcListByTccAdapter extends BaseAdapter {

    /**
     * Null until the first addData call, and counted as zero rows while null.
     */
    public ArrayList<TccListBean.AaDataBean> items;
    public final Context context;

    public TcListByTccAdapter(Context context) {
        this.context = context;
    }

    /**
     * The argument must be non-null, since ArrayList.addAll throws on null.
     */
    public void addData(List<TccListBean.AaDataBean> items) {
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * No notifyDataSetChanged here, so the view refreshes only on a later notification.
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
    public TccListBean.AaDataBean getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row is inflated only when none is recycled; its holder is stored in the tag for
        // later reuse.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_tc_list_tcc, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        TccListBean.AaDataBean adb = items.get(position);
        viewHolder.cpType.setImageResource(PlateColorUtil.flag2ColorRes(adb.getPlatecolor() + ""));
        viewHolder.cpName.setText(adb.getPlate());
        viewHolder.enterTimeValue.setText(ActivityUtil.convertY(adb.getIntime()));
        // The checks run in order: null list, empty list, then null first element. Each one
        // short-circuits before get(0) could throw. With no usable payment, paytime is 0, and that
        // 0 is still passed to convertY.
        long paytime = (adb.getAlreadyPayList() != null && adb.getAlreadyPayList().size() > 0 && adb.getAlreadyPayList().get(0) != null ? adb.getAlreadyPayList().get(0).getCreatetime() : 0);
        viewHolder.exitTimeValue.setText(ActivityUtil.convertY(paytime));
        viewHolder.parkValue.setText(adb.getParkinglotname());
        // The same three checks guard the price, so a row without a payment shows "未知" instead of
        // throwing.
        if (adb.getAlreadyPayList() != null && adb.getAlreadyPayList().size() > 0 && adb.getAlreadyPayList().get(0) != null) {
            viewHolder.priceValue.setText(adb.getAlreadyPayList().get(0).getPrice() + "元");
        } else {
            viewHolder.priceValue.setText("未知");
        }
        // The period is simply the entry time and paytime joined by "至", so without a payment the
        // second half comes from convertY(0).
        viewHolder.timeValue.setText(ActivityUtil.convertY(adb.getIntime()) + "至" + ActivityUtil.convertY(paytime));
        return convertView;
    }

    public static class ViewHolder {
        @BindView(R.id.cp_type)
        public ImageView cpType;
        @BindView(R.id.cp_name)
        public TextView cpName;
        @BindView(R.id.enter_time_value)
        public TextView enterTimeValue;
        @BindView(R.id.exit_time_value)
        public TextView exitTimeValue;
        @BindView(R.id.park_value)
        public TextView parkValue;
        @BindView(R.id.price_value)
        public TextView priceValue;
        @BindView(R.id.time_value)
        public TextView timeValue;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
