package common.app.core.callbacks;

import com.elsavel.whtc.activities.WalletCzActivity;
import com.elsavel.whtc.net.ApiCallback;
import com.elsavel.whtc.net.ApiResponse;
import com.unionpay.UPPayAssistEx;

/**
 * Starts the UnionPay payment of the transaction number the server prepared ("00": production
 * mode). UnionPay answers in the screen's onActivityResult with pay_result.
 */
public class BankPrepaySubscriber extends ApiCallback<String> {

    public final WalletCzActivity activity;

    public BankPrepaySubscriber(WalletCzActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public void onSuccess(ApiResponse<String> response) {
        UPPayAssistEx.startPay(activity, null, null, response.getData(), "00");
    }

    @Override
    public void onFailure(Throwable error, String message) {
        activity.showToast(message);
    }
}
