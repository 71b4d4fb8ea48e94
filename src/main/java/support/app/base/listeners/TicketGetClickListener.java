package support.app.base.listeners;

import android.view.View;

import com.elsavel.whtc.activities.ParkingCouponGetActivity;

/**
 * "领取" on the coupon list asks for the coupons of all the listed plates.
 */
public class TicketGetClickListener implements View.OnClickListener {

    public final ParkingCouponGetActivity activity;

    public TicketGetClickListener(ParkingCouponGetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.getTicket();
    }
}
