// Stand-in for the Bangcle anti-hijack SDK (not served by any registry; the real one is native).
package com.bangcle.antihijack.api;

import android.app.Application;
import android.content.Context;

/**
 * It watches for nothing: no other app can cover this one under the host.
 */
public class UihijackSDK {
    public static void attachBase(Context base) {
    }

    /** showTip says whether a hijack warning is shown, tipText replaces its default text. */
    public static void initailise(Application application, boolean showTip, String tipText) {
    }
}
