// Stand-in for FingerprintCompat (not served by any registry): a check callback needing only success, error
// and cancel.
package com.codersun.fingerprintcompat;

public abstract class SimpleFingerCheckCallback implements IonFingerCallback {
    @Override
    public void onFailed() {
    }

    @Override
    public void onHelp(String help) {
    }
}
