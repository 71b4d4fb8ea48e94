/*
 * Handles the answer to the coupon list request: the list goes to the card pack screen, and an
 * error message is shown as a toast.
 */
package common.app.core.callbacks;

import android.content.Context;

import com.elsavel.whtc.activities.WalletKbActivity;
import com.elsavel.whtc.model.CouponResp;
import com.elsavel.whtc.net.ApiCallback;
import com.elsavel.whtc.net.ApiResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the user's coupons in the card pack.
 */
public class CouponListSubscriber extends ApiCallback<List<CouponResp>> {

    public final WalletKbActivity activity;

    public CouponListSubscriber(WalletKbActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(ApiResponse<List<CouponResp>> response) {
        List<CouponResp> coupons = response.getData();
        // A null list becomes an empty one, so showCoupons always receives a list and shows an
        // empty pack instead of failing.
        activity.showCoupons(coupons == null ? new ArrayList<CouponResp>() : coupons);
    }

    @Override
    public void onFailure(Throwable error, String message) {
        activity.showToast(message);
    }
}
