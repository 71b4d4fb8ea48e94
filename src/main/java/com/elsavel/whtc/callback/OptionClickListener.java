package com.elsavel.whtc.callback;

import com.elsavel.whtc.activities.WelcomeActivity;
import com.elsavel.whtc.dialog.WelcomeAlertDialog;
import com.elsavel.whtc.storage.CacheUtils;

/**
 * The privacy consent of the first launch of a version. Agreeing remembers this version
 * (KEY_FIRST_LAUNCH_VERSION) and starts the splash again, which now goes on to the signature
 * check; declining closes the app.
 */
public class OptionClickListener implements WelcomeAlertDialog.OptionClickListener {

    public static final String KEY_FIRST_LAUNCH_VERSION = "KEY_FIRST_LAUNCH_VERSION";
    public static final String CONSENT_VERSION = "3.1.6";

    public final WelcomeActivity activity;
    public final WelcomeAlertDialog dialog;

    public OptionClickListener(WelcomeActivity activity, WelcomeAlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onCancelClick() {
        dialog.dismiss();
        activity.finish();
    }

    @Override
    public void onConfirmClick() {
        CacheUtils.saveData(KEY_FIRST_LAUNCH_VERSION, CONSENT_VERSION);
        dialog.dismiss();
        activity.recreate();
    }
}
