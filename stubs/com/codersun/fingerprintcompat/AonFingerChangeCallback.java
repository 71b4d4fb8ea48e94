// Stand-in for FingerprintCompat (not served by any registry): hears that the enrolled fingerprints changed.
package com.codersun.fingerprintcompat;

public abstract class AonFingerChangeCallback {
    protected abstract void onFingerDataChange();
}
