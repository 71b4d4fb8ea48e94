// Stand-in for versionchecklib (com.allenliu.versionchecklib, not served by any registry): told that the user declined an update that is required.
package com.allenliu.versionchecklib.v2.callback;

public interface ForceUpdateListener {
    void onShouldForceUpdate();
}
