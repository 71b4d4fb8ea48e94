// Stand-in for FingerprintCompat (not served by any registry): hears a fingerprint check.
package com.codersun.fingerprintcompat;

public interface IonFingerCallback {
    void onSucceed();

    void onFailed();

    void onHelp(String help);

    void onError(String error);

    void onCancel();
}
