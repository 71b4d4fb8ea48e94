/*
 * Reads the tapped row from the adapter view and builds the dialog message in a StringBuilder,
 * because the number of payment lines depends on the row.
 */
package shared.app.core.listeners;

import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.app.AlertDialog;

import com.elsavel.whtc.fragments.TcListByTccFragment;
import com.elsavel.whtc.model.TccListBean;

import lib.app.util.helper.ActivityUtil;

/**
 * A car park record shows its details: car park, entry time, fee and each payment made.
 */
public class TccListItemClickListener implements AdapterView.OnItemClickListener {

    public final TcListByTccFragment fragment;

    public TccListItemClickListener(TcListByTccFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list's adapter must hold TccListBean.AaDataBean rows, or this cast fails.
        TccListBean.AaDataBean item = (TccListBean.AaDataBean) parent.getItemAtPosition(position);
        // The entry time goes to ActivityUtil.convertY as the getter returns it, with no string
        // parsing as in the other detail dialogs.
        StringBuilder message = new StringBuilder("停车场：").append(item.getParkinglotname())
                .append("\n入场时间：").append(ActivityUtil.convertY(item.getIntime()))
                .append("\n停车费：").append(item.getPayfee()).append("元");
        // A null payment list adds no lines; otherwise each payment adds one line of time and
        // price, in list order.
        if (item.getAlreadyPayList() != null) {
            for (TccListBean.AaDataBean.AlreadyPayListBean pay : item.getAlreadyPayList()) {
                message.append("\n").append(ActivityUtil.convertY(pay.getCreatetime()))
                        .append(" 支付 ").append(pay.getPrice()).append("元");
            }
        }
        new AlertDialog.Builder(fragment.getSelfContext()).setTitle(item.getPlate())
                .setMessage(message.toString()).setPositiveButton("确定", null).show();
    }
}
