package common.app.core.callbacks;

import android.content.Context;

import com.elsavel.whtc.activities.WalletCzActivity;
import com.elsavel.whtc.model.BankListModel;
import com.elsavel.whtc.net.ApiCallback;
import com.elsavel.whtc.net.ApiResponse;

import java.util.List;

/**
 * Keeps the user's bound cards on the top-up screen, which needs at least one for the bank-card
 * channel.
 */
public class BankListSubscriber extends ApiCallback<List<BankListModel>> {

    public final WalletCzActivity activity;

    public BankListSubscriber(WalletCzActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(ApiResponse<List<BankListModel>> response) {
        activity.setBankList(response.getData());
    }

    @Override
    public void onFailure(Throwable error, String message) {
        activity.showToast(message);
    }
}
