// Stand-in for the safecheck library com.lzy.safecheck (not served by any registry).
package com.lzy.safecheck;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.lzy.safecheck.listener.OnTaskListener;

import java.util.ArrayList;

/**
 * Runs a queue of checks one after the other on the main looper and reports each outcome.
 */
public class SafeCheckService {
    private static final String TAG = "SafeCheck";
    private static boolean logEnabled;

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void startCheck(TaskQueue queue, final OnTaskListener listener) {
        final ArrayList<ISafeCheck> tasks = new ArrayList<>(queue.tasks());
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onStart();
            for (ISafeCheck task : tasks) {
                TaskEvent event = task.check();
                if (logEnabled) {
                    Log.d(TAG, event.getTag() + " pass=" + event.isCheckPass());
                }
                if (listener != null) listener.onTaskEvent(task, event);
            }
            if (listener != null) listener.onComplete();
        });
    }
}
