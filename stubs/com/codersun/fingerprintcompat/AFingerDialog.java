// Stand-in for FingerprintCompat (not served by any registry): the dialog shown while a finger is checked.
package com.codersun.fingerprintcompat;

import android.app.DialogFragment;
import android.content.DialogInterface;

public abstract class AFingerDialog extends DialogFragment {
    /** Hears that the dialog went away. */
    public interface IonDismissListener {
        void onDismiss();
    }

    private IonDismissListener dismissListener;

    public void setOnDismissListener(IonDismissListener listener) {
        dismissListener = listener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    public abstract void onSucceed();

    public abstract void onFailed();

    public abstract void onHelp(String help);

    public abstract void onError(String error);

    public abstract void onCancelAuth();
}
