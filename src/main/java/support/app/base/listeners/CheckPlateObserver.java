package support.app.base.listeners;

import android.content.Context;
import android.content.Intent;

import com.elsavel.whtc.activities.ParkingCouponActivity;
import com.elsavel.whtc.activities.ParkingCouponGetActivity;
import com.elsavel.whtc.model.OpmActivityUserPlateResp;
import com.elsavel.whtc.net.ApiCallback;
import com.elsavel.whtc.net.ApiResponse;
import com.elsavel.whtc.utils.JsonUtils;

import java.util.List;

/**
 * Answer of the plate check of the arrears-coupon activity: the plates that can get a coupon go
 * to ParkingCouponGetActivity as a JSON array in extra_data and this card closes. Without such a
 * plate the card stays and says so.
 */
public class CheckPlateObserver extends ApiCallback<List<OpmActivityUserPlateResp>> {

    public final ParkingCouponActivity activity;

    public CheckPlateObserver(ParkingCouponActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(ApiResponse<List<OpmActivityUserPlateResp>> response) {
        List<OpmActivityUserPlateResp> plates = response.getData();
        if (plates == null || plates.isEmpty()) {
            activity.showToast("您的车辆暂无可领取的欠费券");
            return;
        }
        Intent intent = new Intent(context, ParkingCouponGetActivity.class);
        intent.putExtra("extra_data", JsonUtils.toJSONString(plates));
        context.startActivity(intent);
        activity.finish();
    }

    @Override
    public void onFailure(Throwable error, String message) {
        activity.showToast(message);
    }
}
