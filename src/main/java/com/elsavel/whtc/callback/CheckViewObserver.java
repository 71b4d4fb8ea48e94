package com.elsavel.whtc.callback;

import com.elsavel.whtc.activities.WelcomeActivity;
import com.elsavel.whtc.net.ApiCallback;
import com.elsavel.whtc.net.ApiResponse;

/**
 * Answer of the server check the splash can run: the server echoes the random string it was sent,
 * and an answer that does not is treated like a failed check.
 */
public class CheckViewObserver extends ApiCallback<String> {

    public final WelcomeActivity activity;

    public CheckViewObserver(WelcomeActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public void onSuccess(ApiResponse<String> response) {
        if (!"randomStr".equals(response.getData())) {
            activity.showMessage("服务器校验失败");
        }
    }

    @Override
    public void onFailure(Throwable error, String message) {
        activity.showMessage(message);
    }
}
