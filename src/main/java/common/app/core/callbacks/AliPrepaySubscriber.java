/*
 * Handles the answer to the Alipay prepay request on the top-up screen. The prepared order becomes
 * a signed order string, which is paid through the SDK on a worker thread. The status is then
 * handed back to the main thread for an event or a toast, and a failed prepay request only shows
 * its message.
 */
package common.app.core.callbacks;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.elsavel.whtc.activities.WalletCzActivity;
import com.elsavel.whtc.model.AliPrepayResp;
import com.elsavel.whtc.net.ApiCallback;
import com.elsavel.whtc.net.ApiResponse;

import common.app.core.events.PayEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

/**
 * Pays the Alipay order the server prepared: the order string is built from its fields with the
 * server's signature appended, and PayTask runs it off the main thread. resultStatus 9000 means
 * paid (PayEvent is posted), 8000 still being confirmed, anything else not paid.
 */
public class AliPrepaySubscriber extends ApiCallback<AliPrepayResp> {

    public final WalletCzActivity activity;

    public AliPrepaySubscriber(WalletCzActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public void onSuccess(ApiResponse<AliPrepayResp> response) {
        AliPrepayResp order = response.getData();
        String orderInfo = activity.getOrderInfo(order.subject, order.body, order.total_fee,
                order.out_trade_no, order.service, order._input_charset, order.partner,
                order.seller_id, order.notify_url, order.it_b_pay, order.show_url, order.payment_type);
        // The sign and sign_type values are wrapped in double quotes and appended after the order
        // fields, so the server's signature goes to the SDK unchanged.
        final String payInfo = orderInfo + "&sign=\"" + order.sign + "\"&sign_type=\"" + order.sign_type + "\"";
        // Built here on the main looper so that the worker thread can pass the status back to the
        // UI thread.
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // payV2 blocks until the payment screen has finished, so it runs on its own
                // thread; true asks the SDK to show its loading indicator.
                Map<String, String> result = new PayTask(activity).payV2(payInfo, true);
                // A null result map gives a null status, which falls through to the failure toast,
                // as does any code other than 9000 or 8000, for example 6001.
                final String status = result == null ? null : result.get("resultStatus");
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (TextUtils.equals(status, "9000")) {
                            EventBus.getDefault().post(new PayEvent());
                        } else if (TextUtils.equals(status, "8000")) {
                            activity.showToast("支付结果确认中");
                        } else {
                            activity.showToast("支付失败！");
                        }
                    }
                });
            }
        }).start();
    }

    @Override
    public void onFailure(Throwable error, String message) {
        activity.showToast(message);
    }
}
