/*
 * Reads the tapped row from the adapter view and shows its fields in a dialog titled with the
 * plate; nothing is fetched.
 */
package shared.app.core.listeners;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.app.AlertDialog;

import com.elsavel.whtc.fragments.TcListByDlItemFragment;
import com.elsavel.whtc.model.LbTcListBean;

import lib.app.util.helper.ActivityUtil;

/**
 * A roadside parking record shows its details: where, when, and what it cost.
 */
public class DlItemListItemClickListener implements AdapterView.OnItemClickListener {

    public final TcListByDlItemFragment fragment;

    public DlItemListItemClickListener(TcListByDlItemFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list's adapter must hold LbTcListBean.AaDataBean rows, or this cast fails.
        LbTcListBean.AaDataBean item = (LbTcListBean.AaDataBean) parent.getItemAtPosition(position);
        String message = "城市：" + item.getCityname()
                + "\n路段：" + item.getSectionname()
                + "\n泊位号：" + item.getBerthcode()
                + "\n驶入时间：" + time(item.getBerthstarttime())
                + "\n驶离时间：" + time(item.getBerthendtime())
                + "\n停车费：" + item.getPrice() + "元"
                + "\n优惠：" + item.getCardprice() + "元"
                + "\n欠费：" + item.getArrearprice() + "元";
        // The dialog is built on the context returned by the fragment's getSelfContext.
        new AlertDialog.Builder(fragment.getSelfContext()).setTitle(item.getPlate()).setMessage(message)
                .setPositiveButton("确定", null).show();
    }

    /**
     * An empty value shows the 未知 text in place of a time; a non-empty one must parse as a long,
     * since Long.parseLong throws otherwise, and is then formatted by ActivityUtil.convertY.
     */
    private static String time(String millis) {
        return TextUtils.isEmpty(millis) ? "未知" : ActivityUtil.convertY(Long.parseLong(millis));
    }
}
