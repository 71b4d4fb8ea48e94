package shared.app.core.listeners;

import android.content.Context;

import com.elsavel.whtc.activities.ChangePayActivity;
import com.elsavel.whtc.net.ApiCallback;
import com.elsavel.whtc.net.ApiResponse;

import support.app.base.utils.ToastUtils;

/**
 * The payment password was changed: say so and close the screen. A refusal (wrong original
 * password, for example) shows the server's message and keeps the screen.
 */
public class ChangePayObserver extends ApiCallback<String> {

    public final ChangePayActivity activity;

    public ChangePayObserver(ChangePayActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(ApiResponse<String> response) {
        ToastUtils.showToast("修改成功");
        activity.finish();
    }

    @Override
    public void onFailure(Throwable error, String message) {
        ToastUtils.showToast(message);
    }
}
