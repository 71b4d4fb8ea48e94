/*
 * Startup task that runs the application's checkInit on the main thread after TestAppStartTaskTwo
 * completes.
 */
package com.zenvetia.xdpark.task;

import android.util.Log;

import com.aice.appstartfaster.task.AppStartTask;
import com.zenvetia.xdpark.app.XdParkApp;

import java.util.ArrayList;
import java.util.List;

public class TestAppStartTaskOne extends AppStartTask {


    @Override
    public void run() {
        try {
            // A failure is logged and swallowed so it does not propagate out of the startup task.
            XdParkApp.getInstance().checkInit();
        } catch (Exception e) {
            Log.e("TestAppStartTaskOne", "checkInit failed", e);

        }
    }

    @Override
    public List<Class<? extends AppStartTask>> getDependsTaskList() {
        List<Class<? extends AppStartTask>> taskList = new ArrayList<>();
        taskList.add(TestAppStartTaskTwo.class);
        return taskList;
    }

    @Override
    public boolean isRunOnMainThread() {
        return true;
    }
}
