/*
 * Backs the top-up history list with one growing list of rows. Pages are appended with addData and
 * emptied with clearData. getView turns each row's channel code, timestamp, amount and status code
 * into display text.
 */
package com.elsavel.whtc.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elsavel.whtc.model.RechargeBean;
import com.cysatix.whtc.R;

import lib.app.util.helper.ActivityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 充值记录: one row per top-up with its channel, time, amount and whether it was paid.
 */
public class CzHistroyAdapter extends BaseAdapter {

    /**
     * Holds every page loaded so far, in arrival order; clearData empties it before a fresh first
     * page.
     */
    public final ArrayList<RechargeBean.AaDataBean> items = new ArrayList<>();
    public final Context context;

    public CzHistroyAdapter(Context context) {
        this.context = context;
    }

    /** Appends a page; null adds nothing. */
    public void addData(List<RechargeBean.AaDataBean> page) {
        if (page != null) {
            items.addAll(page);
        }
        // Notifies even for a null page, so the list redraws either way.
        notifyDataSetChanged();
    }

    public void clearData() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public RechargeBean.AaDataBean getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when given one. The views are looked up again on every call.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_cz_histroy, parent, false);
        }
        // An empty time shows blank; any other value is parsed as epoch digits, and a non-numeric
        // one throws NumberFormatException. Only status "1" reads as success; any other value,
        // null included, shows unpaid.
        RechargeBean.AaDataBean item = items.get(position);
        ((TextView) convertView.findViewById(R.id.cz_mode)).setText(modeName(item.getRechargmode()));
        ((TextView) convertView.findViewById(R.id.cz_time)).setText(TextUtils.isEmpty(item.getRechargetime())
                ? "" : ActivityUtil.convertY(Long.parseLong(item.getRechargetime())));
        ((TextView) convertView.findViewById(R.id.cz_price)).setText("+" + item.getRechargeprice() + "元");
        ((TextView) convertView.findViewById(R.id.cz_status)).setText("1".equals(item.getRechargestatus()) ? "充值成功" : "未支付");
        return convertView;
    }

    /** Channel codes as the prepay calls send them in isAgree. */
    public static String modeName(String mode) {
        // Comparing from the literal makes a null code safe; null or any unknown code falls
        // through to the generic label.
        if ("0".equals(mode)) {
            return "支付宝充值";
        } else if ("1".equals(mode)) {
            return "微信充值";
        } else if ("2".equals(mode)) {
            return "银行卡充值";
        }
        return "充值";
    }
}
