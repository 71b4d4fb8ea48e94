/*
 * Closes ParkingCouponGetActivity after a successful issue request, with a toast first; the list
 * in the reply is not read.
 */
package support.app.base.listeners;

import android.content.Context;

import com.elsavel.whtc.activities.ParkingCouponGetActivity;
import com.elsavel.whtc.model.ActivityTicketGetResp;
import com.elsavel.whtc.net.ApiCallback;
import com.elsavel.whtc.net.ApiResponse;

import java.util.List;

/**
 * The coupons were issued (they now show in the card pack); the screen closes.
 */
public class GetTicketObserver extends ApiCallback<List<ActivityTicketGetResp>> {

    public final ParkingCouponGetActivity activity;

    public GetTicketObserver(ParkingCouponGetActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(ApiResponse<List<ActivityTicketGetResp>> response) {
        // The toast is shown before finish and stays visible after the screen has closed.
        activity.showToast("领取成功");
        activity.finish();
    }

    /**
     * A failure only shows the message and leaves the screen open, so the user can try again.
     */
    @Override
    public void onFailure(Throwable error, String message) {
        activity.showToast(message);
    }
}
