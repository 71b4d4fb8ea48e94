package support.app.base.listeners;

import android.content.Context;

import com.elsavel.whtc.activities.BaseActivity;
import com.elsavel.whtc.net.ApiCallback;
import com.elsavel.whtc.net.ApiResponse;

import org.greenrobot.eventbus.EventBus;

import support.app.base.events.FreePayEvent;

/**
 * Posts the password-free payment state as a FreePayEvent. showFailure says whether a failed
 * request is shown to the user; the overview screen loads it quietly.
 */
public class FreePayStatusObserver extends ApiCallback<Boolean> {

    public final BaseActivity activity;
    public final boolean showFailure;

    public FreePayStatusObserver(BaseActivity activity, Context context, boolean showFailure) {
        super(context);
        this.activity = activity;
        this.showFailure = showFailure;
    }

    @Override
    public void onSuccess(ApiResponse<Boolean> response) {
        EventBus.getDefault().post(new FreePayEvent(Boolean.TRUE.equals(response.getData())));
    }

    @Override
    public void onFailure(Throwable error, String message) {
        if (showFailure) {
            activity.showToast(message);
        }
    }
}
