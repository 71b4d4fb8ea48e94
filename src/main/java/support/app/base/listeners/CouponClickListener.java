package support.app.base.listeners;

import android.view.View;

import com.elsavel.whtc.activities.ParkingCouponActivity;
import com.cysatix.whtc.R;

/**
 * The arrears-coupon card's buttons: cancel closes the card, go checks the user's plates.
 */
public class CouponClickListener implements View.OnClickListener {

    public final ParkingCouponActivity activity;

    public CouponClickListener(ParkingCouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_cancel) {
            activity.finish();
        } else if (v.getId() == R.id.btn_go) {
            activity.checkplate();
        }
    }
}
