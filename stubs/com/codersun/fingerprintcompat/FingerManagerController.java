// Stand-in for FingerprintCompat (not served by any registry): the settings of one fingerprint check.
package com.codersun.fingerprintcompat;

import android.app.Application;

public class FingerManagerController {
    String title;
    String des;
    String negativeText;
    AFingerDialog fingerDialogApi23;
    IonFingerCallback fingerCheckCallback;
    AonFingerChangeCallback fingerChangeCallback;

    public FingerManagerController setApplication(Application application) {
        return this;
    }

    public FingerManagerController setTitle(String title) {
        this.title = title;
        return this;
    }

    public FingerManagerController setDes(String des) {
        this.des = des;
        return this;
    }

    public FingerManagerController setNegativeText(String negativeText) {
        this.negativeText = negativeText;
        return this;
    }

    /** The app's own dialog; without one a plain default dialog is shown. */
    public FingerManagerController setFingerDialogApi23(AFingerDialog dialog) {
        fingerDialogApi23 = dialog;
        return this;
    }

    public FingerManagerController setFingerCheckCallback(IonFingerCallback callback) {
        fingerCheckCallback = callback;
        return this;
    }

    public FingerManagerController setFingerChangeCallback(AonFingerChangeCallback callback) {
        fingerChangeCallback = callback;
        return this;
    }

    public FingerManager create() {
        if (fingerCheckCallback == null) {
            throw new RuntimeException("CompatFingerManager : FingerCheckCallback can not be null");
        }
        return new FingerManager(this);
    }
}
