/*
 * Reads the tapped row from the adapter view and shows section, berth, city, operator and price in
 * a dialog titled with the plate; nothing is fetched.
 */
package support.app.base.listeners;

import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.app.AlertDialog;

import com.elsavel.whtc.activities.TcCurrentListActivity;
import com.elsavel.whtc.model.TcCurrentListBean;

/**
 * A parking in progress shows its details: where, since when and on which terms.
 */
public class ListItemClickListener implements AdapterView.OnItemClickListener {

    public final TcCurrentListActivity activity;

    public ListItemClickListener(TcCurrentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list's adapter must hold TcCurrentListBean.AaDataBean rows, or this cast fails.
        TcCurrentListBean.AaDataBean item = (TcCurrentListBean.AaDataBean) parent.getItemAtPosition(position);
        String message = "路段：" + item.getSectionname()
                + "\n泊位号：" + item.getBerthcode()
                + "\n城市：" + item.getCityname()
                + "\n运营商：" + item.getFirmname()
                + "\n费用：" + item.getPrice() + "元";
        // The single confirm button has no listener, so it only closes the dialog.
        new AlertDialog.Builder(activity).setTitle(item.getPlate()).setMessage(message)
                .setPositiveButton("确定", null).show();
    }
}
