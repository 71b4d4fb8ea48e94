/*
 * Handles the answer to the questionnaire submission. Success shows a thank-you message and closes
 * the screen, and failure shows the server's message.
 */
package lib.app.core.subscriber;

import android.content.Context;

import com.elsavel.whtc.activities.CheckActivity;
import com.elsavel.whtc.net.ApiCallback;
import com.elsavel.whtc.net.ApiResponse;

/**
 * The questionnaire was received: thank the user and close it.
 */
public class CheckSubscriber extends ApiCallback<String> {

    public final CheckActivity activity;

    public CheckSubscriber(CheckActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(ApiResponse<String> response) {
        activity.showMessage("提交成功，感谢您的参与");
        // The screen is closed only on success; after a failure it stays open with its answers.
        activity.finish();
    }

    @Override
    public void onFailure(Throwable error, String message) {
        activity.showMessage(message);
    }
}
