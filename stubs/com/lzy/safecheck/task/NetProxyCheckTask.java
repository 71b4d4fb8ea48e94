// Stand-in for the safecheck library com.lzy.safecheck (not served by any registry).
package com.lzy.safecheck.task;

import android.app.Activity;

import com.lzy.safecheck.ISafeCheck;
import com.lzy.safecheck.TaskEvent;

/**
 * Passes when no HTTP proxy is set.
 */
public class NetProxyCheckTask implements ISafeCheck {
    public NetProxyCheckTask(Activity activity, boolean flag) {
    }

    @Override
    public String getTag() {
        return "NetProxyCheck";
    }

    @Override
    public TaskEvent check() {
        String host = System.getProperty("http.proxyHost");
        return new TaskEvent(getTag(), host == null || host.isEmpty());
    }
}
