// Stand-in for versionchecklib (com.allenliu.versionchecklib, not served by any registry): told that the user declined the update.
package com.allenliu.versionchecklib.callback;

public interface OnCancelListener {
    void onCancel();
}
