/*
 * Reads the tapped row straight from the adapter view and shows its fields as the lines of one
 * dialog message; nothing is fetched from the network.
 */
package shared.app.core.listeners;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.app.AlertDialog;

import com.elsavel.whtc.activities.CzHistroyActivity;
import com.elsavel.whtc.adapters.CzHistroyAdapter;
import com.elsavel.whtc.model.RechargeBean;

import lib.app.util.helper.ActivityUtil;

/**
 * A top-up shows its details: order number, channel, time, amount and balance after it.
 */
public class CzHistroyItemClickListener implements AdapterView.OnItemClickListener {

    public final CzHistroyActivity activity;

    public CzHistroyItemClickListener(CzHistroyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list's adapter must hold RechargeBean.AaDataBean rows, or this cast fails.
        RechargeBean.AaDataBean item = (RechargeBean.AaDataBean) parent.getItemAtPosition(position);
        // The top-up mode becomes text through CzHistroyAdapter.modeName; an empty time leaves
        // that line blank, and a non-empty one must parse as a long, since Long.parseLong throws
        // otherwise.
        String message = "订单号：" + item.getRechargcode()
                + "\n充值方式：" + CzHistroyAdapter.modeName(item.getRechargmode())
                + "\n充值时间：" + (TextUtils.isEmpty(item.getRechargetime()) ? "" : ActivityUtil.convertY(Long.parseLong(item.getRechargetime())))
                + "\n充值金额：" + item.getRechargeprice() + "元"
                + "\n充值后余额：" + item.getRechargeafterprice() + "元";
        new AlertDialog.Builder(activity).setTitle("充值详情").setMessage(message)
                .setPositiveButton("确定", null).show();
    }
}
