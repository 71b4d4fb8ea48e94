/*
 * Calls FileUtils.initFileSystem on a worker thread once TestAppStartTaskTwo has run; an exception
 * is logged with its message, and run still returns normally. needWait is not overridden, so
 * AppStartTask's default applies.
 */
package com.zenvetia.xdpark.task;

import com.aice.appstartfaster.task.AppStartTask;
import com.zenvetia.xdpark.utils.FileUtils;
import com.zenvetia.xdpark.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Creates the app's folders (photos, crash logs, downloads...) in its own external files folder,
 * which needs no storage permission.
 */
public class TestAppStartTaskSeven extends AppStartTask {

    @Override
    public void run() {
        long start = System.currentTimeMillis();
        try {
            FileUtils.initFileSystem();
        } catch (Exception e) {
            LogUtils.e("Task:", "initFileSystem: " + e.getMessage());
        }
        // Elapsed time of the task in milliseconds, logged whether or not the call threw.
        LogUtils.i("Task:", "TestAppStartTaskSeven执行耗时: " + (System.currentTimeMillis() - start));
    }

    @Override
    public List<Class<? extends AppStartTask>> getDependsTaskList() {
        List<Class<? extends AppStartTask>> taskList = new ArrayList<>();
        taskList.add(TestAppStartTaskTwo.class);
        return taskList;
    }

    @Override
    public boolean isRunOnMainThread() {
        return false;
    }
}
