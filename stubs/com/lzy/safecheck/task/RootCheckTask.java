// Stand-in for the safecheck library com.lzy.safecheck (not served by any registry).
package com.lzy.safecheck.task;

import android.app.Activity;

import com.lzy.safecheck.ISafeCheck;
import com.lzy.safecheck.TaskEvent;

import java.io.File;

/**
 * Passes when no su binary is found in the usual places.
 */
public class RootCheckTask implements ISafeCheck {
    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sd/xbin/su",
            "/data/local/xbin/su", "/data/local/bin/su", "/data/local/su"};

    public RootCheckTask(Activity activity) {
    }

    @Override
    public String getTag() {
        return "RootCheck";
    }

    @Override
    public TaskEvent check() {
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return new TaskEvent(getTag(), false);
            }
        }
        return new TaskEvent(getTag(), true);
    }
}
