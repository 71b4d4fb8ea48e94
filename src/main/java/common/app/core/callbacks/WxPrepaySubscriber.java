/*
 * Handles the answer to the WeChat prepay request. The server's order fields are copied into a
 * PayReq and sent through an API object that is created and registered for the order's app id. A
 * failed prepay request only shows its message.
 */
package common.app.core.callbacks;

import com.elsavel.whtc.activities.WalletCzActivity;
import com.elsavel.whtc.model.WxPrepayResp;
import com.elsavel.whtc.net.ApiCallback;
import com.elsavel.whtc.net.ApiResponse;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Hands the WeChat pay request the server prepared to the WeChat app. When WeChat cannot take it
 * (not installed, for example) the payment fails at once.
 */
public class WxPrepaySubscriber extends ApiCallback<WxPrepayResp> {

    public final WalletCzActivity activity;

    public WxPrepaySubscriber(WalletCzActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public void onSuccess(ApiResponse<WxPrepayResp> response) {
        WxPrepayResp order = response.getData();
        IWXAPI api = WXAPIFactory.createWXAPI(activity, order.appid);
        api.registerApp(order.appid);
        PayReq req = new PayReq();
        req.appId = order.appid;
        req.partnerId = order.partnerid;
        req.prepayId = order.prepayid;
        req.packageValue = order.packageValue;
        req.nonceStr = order.noncestr;
        req.timeStamp = order.timestamp;
        // The server's sign covers these values, which is why every field is copied exactly as
        // received.
        req.sign = order.sign;
        // sendReq only reports whether the request was handed over; false shows the failure toast,
        // while true says nothing yet about the payment's outcome.
        if (!api.sendReq(req)) {
            activity.showToast("支付失败！");
        }
    }

    @Override
    public void onFailure(Throwable error, String message) {
        activity.showToast(message);
    }
}
