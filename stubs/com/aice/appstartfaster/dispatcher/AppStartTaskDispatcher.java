// Stand-in for AppStartFaster (com.aice.appstartfaster, not served by any registry): runs the start tasks in the order their dependencies give.
package com.aice.appstartfaster.dispatcher;

import android.os.Looper;
import android.util.Log;

import com.aice.appstartfaster.task.AppStartTask;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * start() sorts the tasks so every task comes after those it depends on (a cycle or a dependency
 * that was not added is an error), hands the background tasks to their executors and then runs the
 * main-thread tasks in that order on the calling thread. Each task first waits for its
 * dependencies. await() waits, up to the time-out, for the background tasks that needWait.
 */
public final class AppStartTaskDispatcher {

    private static final String TAG = "AppStartTask";

    private final List<AppStartTask> tasks = new ArrayList<>();
    private boolean showLog;
    private long allTaskWaitTimeOut = 10_000L;
    private CountDownLatch waitLatch = new CountDownLatch(0);
    private Map<Class<? extends AppStartTask>, List<AppStartTask>> children;

    private AppStartTaskDispatcher() {
    }

    public static AppStartTaskDispatcher create() {
        return new AppStartTaskDispatcher();
    }

    public AppStartTaskDispatcher setShowLog(boolean showLog) {
        this.showLog = showLog;
        return this;
    }

    public AppStartTaskDispatcher setAllTaskWaitTimeOut(long allTaskWaitTimeOut) {
        this.allTaskWaitTimeOut = allTaskWaitTimeOut;
        return this;
    }

    public AppStartTaskDispatcher addAppStartTask(AppStartTask task) {
        tasks.add(task);
        return this;
    }

    public AppStartTaskDispatcher start() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("start() must be called on the main thread");
        }
        List<AppStartTask> sorted = sort();
        int waiting = 0;
        for (AppStartTask task : sorted) {
            task.prepare();
            if (!task.isRunOnMainThread() && task.needWait()) {
                waiting++;
            }
        }
        waitLatch = new CountDownLatch(waiting);
        List<AppStartTask> mainTasks = new ArrayList<>();
        for (AppStartTask task : sorted) {
            if (task.isRunOnMainThread()) {
                mainTasks.add(task);
            } else {
                task.runOnExecutor().execute(() -> runTask(task));
            }
        }
        for (AppStartTask task : mainTasks) {
            runTask(task);
        }
        return this;
    }

    public void await() {
        try {
            waitLatch.await(allTaskWaitTimeOut, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private void runTask(AppStartTask task) {
        task.waitToNotify();
        long start = System.currentTimeMillis();
        try {
            task.run();
        } finally {
            if (showLog) {
                Log.i(TAG, task.getClass().getSimpleName() + " took "
                        + (System.currentTimeMillis() - start) + " ms on "
                        + Thread.currentThread().getName());
            }
            List<AppStartTask> dependents = children.get(task.getClass());
            if (dependents != null) {
                for (AppStartTask child : dependents) {
                    child.notifyDependFinished();
                }
            }
            if (!task.isRunOnMainThread() && task.needWait()) {
                waitLatch.countDown();
            }
        }
    }

    /** The tasks in dependency order (Kahn's algorithm); fills children. */
    private List<AppStartTask> sort() {
        Map<Class<? extends AppStartTask>, AppStartTask> byClass = new HashMap<>();
        for (AppStartTask task : tasks) {
            byClass.put(task.getClass(), task);
        }
        children = new HashMap<>();
        Map<AppStartTask, Integer> inDegree = new HashMap<>();
        for (AppStartTask task : tasks) {
            List<Class<? extends AppStartTask>> depends = task.getDependsTaskList();
            int count = depends == null ? 0 : depends.size();
            inDegree.put(task, count);
            if (depends != null) {
                for (Class<? extends AppStartTask> depend : depends) {
                    if (!byClass.containsKey(depend)) {
                        throw new IllegalStateException(task.getClass().getSimpleName()
                                + " depends on " + depend.getSimpleName() + ", which was not added");
                    }
                    children.computeIfAbsent(depend, k -> new ArrayList<>()).add(task);
                }
            }
        }
        Deque<AppStartTask> ready = new ArrayDeque<>();
        for (AppStartTask task : tasks) {
            if (inDegree.get(task) == 0) {
                ready.add(task);
            }
        }
        List<AppStartTask> sorted = new ArrayList<>();
        while (!ready.isEmpty()) {
            AppStartTask task = ready.poll();
            sorted.add(task);
            List<AppStartTask> dependents = children.get(task.getClass());
            if (dependents != null) {
                for (AppStartTask child : dependents) {
                    int left = inDegree.get(child) - 1;
                    inDegree.put(child, left);
                    if (left == 0) {
                        ready.add(child);
                    }
                }
            }
        }
        if (sorted.size() != tasks.size()) {
            throw new IllegalStateException("The start tasks depend on each other in a cycle");
        }
        return sorted;
    }
}
