// Stand-in for AppStartFaster (com.aice.appstartfaster, not served by any registry): the thread pools start tasks run on.
package com.aice.appstartfaster.executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class TaskExecutorManager {

    private static final TaskExecutorManager INSTANCE = new TaskExecutorManager();

    private final ExecutorService cpuExecutor;
    private final ExecutorService ioExecutor;

    private TaskExecutorManager() {
        int cpus = Math.max(2, Math.min(Runtime.getRuntime().availableProcessors() - 1, 4));
        cpuExecutor = Executors.newFixedThreadPool(cpus, daemonThreads("start-cpu-"));
        ioExecutor = Executors.newCachedThreadPool(daemonThreads("start-io-"));
    }

    private static ThreadFactory daemonThreads(String prefix) {
        AtomicInteger count = new AtomicInteger();
        return runnable -> {
            Thread thread = new Thread(runnable, prefix + count.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        };
    }

    public static TaskExecutorManager getInstance() {
        return INSTANCE;
    }

    /** For computing work: as many threads as cores, at most four. */
    public ExecutorService getCPUThreadPoolExecutor() {
        return cpuExecutor;
    }

    /** For waiting work: grows as needed. */
    public ExecutorService getIOThreadPoolExecutor() {
        return ioExecutor;
    }
}
