/*
 * Checks the typed withdrawal amount and sends the request. Empty text, text that does not parse
 * and a value of zero each stop with a toast. Otherwise a progress indicator is shown and the
 * request runs on an IO thread with its answer handled on the main thread. The amount goes to the
 * server as the trimmed text, not as the parsed float.
 */
package common.app.core.callbacks;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.elsavel.whtc.activities.WalletTx1Activity;
import com.elsavel.whtc.net.ApiCallback;
import com.elsavel.whtc.net.ApiResponse;
import com.elsavel.whtc.util.LoginChecker;
import com.cysatix.whtc.R;

import common.app.core.events.WithdrawSuccessEvent;

import org.greenrobot.eventbus.EventBus;

import support.rxkit.core.transform.RxSchedulers;

/**
 * The withdrawal screen's confirm button: checks the amount like the top-up screen does and asks
 * the server to pay it out to the user's default bank card. WithdrawSuccessEvent closes the screen
 * once the request is accepted.
 */
public class WithdrawClickAction implements View.OnClickListener {

    public final WalletTx1Activity activity;

    public WithdrawClickAction(WalletTx1Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Spaces around the amount are trimmed first, so text of only spaces counts as empty.
        String money = ((EditText) activity.findViewById(R.id.money)).getText().toString().trim();
        if (TextUtils.isEmpty(money)) {
            activity.showToast("请输入金额");
            return;
        }
        float amount;
        try {
            amount = Float.parseFloat(money);
        } catch (NumberFormatException e) {
            activity.showToast("请输入有效金额");
            return;
        }
        // Texts such as "0", "0.00" or ".0" parse to zero and are rejected here.
        if (amount == 0f) {
            activity.showToast("请输入有效金额");
            return;
        }
        activity.showProgress(true);
        activity.getApi().withdraw(LoginChecker.getUserId(), LoginChecker.getUserCode(), money, "001001")
                .compose(RxSchedulers.<ApiResponse<String>>observableIO2Main(activity))
                .subscribe(new ApiCallback<String>(activity) {
                    @Override
                    public void onSuccess(ApiResponse<String> response) {
                        activity.showToast("提现申请已提交");
                        // Posted only after the server accepted the request; a failure shows its
                        // message and the screen stays open.
                        EventBus.getDefault().post(new WithdrawSuccessEvent());
                    }

                    @Override
                    public void onFailure(Throwable error, String message) {
                        activity.showToast(message);
                    }
                });
    }
}
