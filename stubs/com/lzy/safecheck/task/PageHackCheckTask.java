// Stand-in for the safecheck library com.lzy.safecheck (not served by any registry).
package com.lzy.safecheck.task;

import android.app.Activity;
import android.app.ActivityManager;

import com.lzy.safecheck.ISafeCheck;
import com.lzy.safecheck.TaskEvent;

/**
 * Passes while the app is in the foreground, i.e. no other app's page has covered it.
 */
public class PageHackCheckTask implements ISafeCheck {
    public PageHackCheckTask(Activity activity) {
    }

    @Override
    public String getTag() {
        return "PageHackCheck";
    }

    @Override
    public TaskEvent check() {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(info);
        return new TaskEvent(getTag(), info.importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
    }
}
