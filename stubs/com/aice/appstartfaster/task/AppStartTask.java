// Stand-in for AppStartFaster (com.aice.appstartfaster, not served by any registry): one piece of work done while the app starts.
package com.aice.appstartfaster.task;

import com.aice.appstartfaster.executor.TaskExecutorManager;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;

/**
 * A task runs once the tasks of getDependsTaskList have finished: on the main thread (in the
 * dispatcher's start) when isRunOnMainThread, else on runOnExecutor.
 */
public abstract class AppStartTask {

    private CountDownLatch dependsLatch;

    public abstract void run();

    public abstract boolean isRunOnMainThread();

    /** The tasks that must finish before this one starts; null or empty for none. */
    public List<Class<? extends AppStartTask>> getDependsTaskList() {
        return null;
    }

    public Executor runOnExecutor() {
        return TaskExecutorManager.getInstance().getIOThreadPoolExecutor();
    }

    /** Whether the dispatcher's await waits for this (background) task. */
    public boolean needWait() {
        return false;
    }

    /** Called by the dispatcher before the tasks start. */
    public final void prepare() {
        List<Class<? extends AppStartTask>> depends = getDependsTaskList();
        dependsLatch = new CountDownLatch(depends == null ? 0 : depends.size());
    }

    /** Blocks until every task this one depends on has finished. */
    public final void waitToNotify() {
        try {
            dependsLatch.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** One task this one depends on has finished. */
    public final void notifyDependFinished() {
        dependsLatch.countDown();
    }
}
