// Stand-in for FingerprintCompat (not served by any registry).
package com.codersun.fingerprintcompat;

import android.app.Activity;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;

/**
 * Asks Android's FingerprintManager, as the library does (without the keystore cipher, which the
 * host lacks): no fingerprint hardware means DEVICE_UNSUPPORTED, so the check stays in force. A
 * check shows the dialog and reports the system's answer; closing the default dialog cancels.
 * Changes of the enrolled fingerprints are not detected.
 */
public class FingerManager {
    public enum SupportResult {
        DEVICE_UNSUPPORTED, SUPPORT_WITHOUT_DATA, SUPPORT
    }

    private final FingerManagerController controller;

    FingerManager(FingerManagerController controller) {
        this.controller = controller;
    }

    public static FingerManagerController build() {
        return new FingerManagerController();
    }

    public static SupportResult checkSupport(Context context) {
        FingerprintManager manager = context.getSystemService(FingerprintManager.class);
        if (manager == null || !manager.isHardwareDetected()) {
            return SupportResult.DEVICE_UNSUPPORTED;
        }
        return manager.hasEnrolledFingerprints() ? SupportResult.SUPPORT : SupportResult.SUPPORT_WITHOUT_DATA;
    }

    /** Takes the enrolled fingerprints as the known ones (the library renews its key here). */
    public static void updateFingerData(Context context) {
    }

    public void startListener(Activity activity) {
        final IonFingerCallback callback = controller.fingerCheckCallback;
        final AFingerDialog dialog = controller.fingerDialogApi23 != null
                ? controller.fingerDialogApi23 : DefaultFingerDialog.newInstance(controller);
        final CancellationSignal cancel = new CancellationSignal();
        dialog.setOnDismissListener(() -> {
            if (!cancel.isCanceled()) {
                cancel.cancel();
                if (dialog instanceof DefaultFingerDialog) {
                    callback.onCancel();
                }
            }
        });
        if (!dialog.isAdded()) {
            dialog.show(activity.getFragmentManager(), dialog.getClass().getSimpleName());
        }
        FingerprintManager manager = activity.getSystemService(FingerprintManager.class);
        if (manager == null) {
            cancel.cancel();
            dialog.onError("指纹识别不可用");
            callback.onError("指纹识别不可用");
            return;
        }
        manager.authenticate(null, cancel, 0, new FingerprintManager.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                if (!cancel.isCanceled()) {
                    cancel.cancel();
                    dialog.onError(String.valueOf(errString));
                    callback.onError(String.valueOf(errString));
                }
            }

            @Override
            public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
                dialog.onHelp(String.valueOf(helpString));
                callback.onHelp(String.valueOf(helpString));
            }

            @Override
            public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                cancel.cancel();
                dialog.onSucceed();
                callback.onSucceed();
            }

            @Override
            public void onAuthenticationFailed() {
                dialog.onFailed();
                callback.onFailed();
            }
        }, null);
    }
}
