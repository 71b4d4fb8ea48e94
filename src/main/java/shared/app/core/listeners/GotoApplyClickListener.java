/*
 * Works in two steps: a tap fetches the user's invoiceable bills, and a non-empty reply opens a
 * multi-choice dialog built by pick. The dialog's checkbox listener and its next-step button share
 * one boolean array, which is how the ticks reach the button. The button joins the ticked ids and
 * sums their prices, then starts ApplyEInvoiceActivity with both as extras, which
 * ApplyEInvoiceSubmitListener later reads back into its request.
 */
package shared.app.core.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.elsavel.whtc.activities.ApplyEInvoiceActivity;
import com.elsavel.whtc.activities.EInvoiceActivity;
import com.elsavel.whtc.model.EInvoiceBillModel;
import com.elsavel.whtc.net.ApiCallback;
import com.elsavel.whtc.net.ApiResponse;
import com.elsavel.whtc.util.LoginChecker;

import java.math.BigDecimal;
import java.util.List;

import lib.app.util.helper.ActivityUtil;
import support.rxkit.core.transform.RxSchedulers;

/**
 * "去申领": the user picks paid records that have no invoice yet, and ApplyEInvoiceActivity opens
 * with their ids (comma-joined) and total price.
 */
public class GotoApplyClickListener implements View.OnClickListener {

    public final EInvoiceActivity activity;

    public GotoApplyClickListener(EInvoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showProgress(true);
        activity.getApi().einvoiceBills(LoginChecker.getUserCode())
                .compose(RxSchedulers.<ApiResponse<List<EInvoiceBillModel>>>observableIO2Main(activity))
                .subscribe(new ApiCallback<List<EInvoiceBillModel>>(activity) {
                    @Override
                    public void onSuccess(ApiResponse<List<EInvoiceBillModel>> response) {
                        List<EInvoiceBillModel> bills = response.getData();
                        // A null or empty list shows a toast and opens no dialog.
                        if (bills == null || bills.isEmpty()) {
                            activity.showToast("暂无可开票的记录");
                            return;
                        }
                        pick(bills);
                    }

                    @Override
                    public void onFailure(Throwable error, String message) {
                        activity.showToast(message);
                    }
                });
    }

    /**
     * bills and checked are final so the anonymous listeners can use them; checked starts all
     * false, so no row is ticked when the dialog opens.
     */
    private void pick(final List<EInvoiceBillModel> bills) {
        String[] rows = new String[bills.size()];
        final boolean[] checked = new boolean[bills.size()];
        for (int i = 0; i < rows.length; i++) {
            EInvoiceBillModel bill = bills.get(i);
            // Each row shows plate, date and price; an empty paytime leaves the date blank, and a
            // non-empty one must parse as a long, since Long.parseLong throws otherwise.
            rows[i] = bill.plate + "  " + (TextUtils.isEmpty(bill.paytime) ? "" : ActivityUtil.convertD(Long.parseLong(bill.paytime)))
                    + "  " + bill.price + "元";
        }
        new AlertDialog.Builder(activity).setTitle("选择开票记录")
                .setMultiChoiceItems(rows, checked, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        // Keeps the array in step with the ticks; the next-step button reads only
                        // this array.
                        checked[which] = isChecked;
                    }
                })
                .setNegativeButton("取消", null)
                .setPositiveButton("下一步", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        StringBuilder ids = new StringBuilder();
                        BigDecimal total = BigDecimal.ZERO;
                        // Walks the rows in list order, not in the order they were ticked; a comma
                        // goes before every id except the first, so ids 7 and 9 give "7,9".
                        for (int i = 0; i < checked.length; i++) {
                            if (checked[i]) {
                                if (ids.length() > 0) {
                                    ids.append(',');
                                }
                                ids.append(bills.get(i).recordid);
                                total = total.add(new BigDecimal(bills.get(i).price));
                            }
                        }
                        // An empty id string means nothing was ticked; only a toast shows and the
                        // next screen does not open.
                        if (ids.length() == 0) {
                            activity.showToast("请选择开票记录");
                            return;
                        }
                        Intent intent = new Intent(activity, ApplyEInvoiceActivity.class);
                        intent.putExtra(ApplyEInvoiceActivity.Companion.getTAG(), ids.toString());
                        // toPlainString keeps the total out of exponent notation in the extra.
                        intent.putExtra(ApplyEInvoiceActivity.Companion.getTAG_PRICE(), total.toPlainString());
                        activity.startActivity(intent);
                    }
                })
                .show();
    }
}
