// Stand-in for FingerprintCompat (not served by any registry).
package com.codersun.fingerprintcompat;

/**
 * A check callback needing only success, error and cancel.
 */
public abstract class SimpleFingerCheckCallback implements IonFingerCallback {
    @Override
    public void onFailed() {
    }

    @Override
    public void onHelp(String help) {
    }
}
