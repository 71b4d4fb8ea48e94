/*
 * Fetches the history for the logged-in user code on each tap and, when the reply has rows, shows
 * them in a plain list dialog whose items do nothing when tapped; an empty or null list only shows
 * a toast, and a failed request shows its message.
 */
package shared.app.core.listeners;

import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.elsavel.whtc.activities.EInvoiceActivity;
import com.elsavel.whtc.model.EInvoiceHistoryModel;
import com.elsavel.whtc.net.ApiCallback;
import com.elsavel.whtc.net.ApiResponse;
import com.elsavel.whtc.util.LoginChecker;

import java.util.List;

import lib.app.util.helper.ActivityUtil;
import support.rxkit.core.transform.RxSchedulers;

/**
 * "历史申领": lists the user's e-invoice applications, newest first, with date, title, amount and
 * status.
 */
public class ApplyHistoryClickListener implements View.OnClickListener {

    public final EInvoiceActivity activity;

    public ApplyHistoryClickListener(EInvoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showProgress(true);
        activity.getApi().einvoiceHistory(LoginChecker.getUserCode())
                .compose(RxSchedulers.<ApiResponse<List<EInvoiceHistoryModel>>>observableIO2Main(activity))
                .subscribe(new ApiCallback<List<EInvoiceHistoryModel>>(activity) {
                    @Override
                    public void onSuccess(ApiResponse<List<EInvoiceHistoryModel>> response) {
                        List<EInvoiceHistoryModel> history = response.getData();
                        // Null and an empty list are handled the same way, so a dialog never opens
                        // with zero rows.
                        if (history == null || history.isEmpty()) {
                            activity.showToast("暂无申领记录");
                            return;
                        }
                        String[] rows = new String[history.size()];
                        for (int i = 0; i < rows.length; i++) {
                            EInvoiceHistoryModel item = history.get(i);
                            // Rows follow the order of the reply. An empty createtime leaves the
                            // date part blank; any other value must parse as a long, since
                            // Long.parseLong throws otherwise. Each row reads date, title, price
                            // with the 元 unit and status, separated by two spaces.
                            rows[i] = (TextUtils.isEmpty(item.createtime) ? "" : ActivityUtil.convertD(Long.parseLong(item.createtime)))
                                    + "  " + item.title + "  " + item.price + "元  " + item.status;
                        }
                        new AlertDialog.Builder(activity).setTitle("历史申领").setItems(rows, null)
                                .setPositiveButton("确定", null).show();
                    }

                    @Override
                    public void onFailure(Throwable error, String message) {
                        activity.showToast(message);
                    }
                });
    }
}
