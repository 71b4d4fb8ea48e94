/*
 * Calls DataBaseManager.initDb with the application instance from XdParkApp.getInstance, on a
 * worker thread after TestAppStartTaskTwo. An exception is only logged, so the other start tasks
 * still go on.
 */
package com.zenvetia.xdpark.task;

import com.aice.appstartfaster.task.AppStartTask;
import com.zenvetia.xdpark.app.XdParkApp;
import com.zenvetia.xdpark.database.DataBaseManager;
import com.zenvetia.xdpark.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens the local database (vehicle and message tables) off the main thread, before the first
 * screen reads it.
 */
public class TestAppStartTaskThree extends AppStartTask {

    @Override
    public void run() {
        long start = System.currentTimeMillis();
        try {
            DataBaseManager.initDb(XdParkApp.getInstance());
        } catch (Exception e) {
            LogUtils.e("Task:", "initDb: " + e.getMessage());
        }
        // Elapsed milliseconds, logged after initDb whether it succeeded or threw.
        LogUtils.i("Task:", "TestAppStartTaskThree执行耗时: " + (System.currentTimeMillis() - start));
    }

    @Override
    public List<Class<? extends AppStartTask>> getDependsTaskList() {
        List<Class<? extends AppStartTask>> taskList = new ArrayList<>();
        taskList.add(TestAppStartTaskTwo.class);
        return taskList;
    }

    @Override
    public boolean isRunOnMainThread() {
        // false: the database is opened on a worker thread so it does not hold up the main thread.
        return false;
    }
}
