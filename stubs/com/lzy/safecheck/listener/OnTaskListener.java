// Stand-in for the safecheck library com.lzy.safecheck (not served by any registry): hears a check run.
package com.lzy.safecheck.listener;

import com.lzy.safecheck.ISafeCheck;
import com.lzy.safecheck.TaskEvent;

public interface OnTaskListener {
    void onStart();

    void onTaskEvent(ISafeCheck safeCheck, TaskEvent taskEvent);

    void onComplete();
}
