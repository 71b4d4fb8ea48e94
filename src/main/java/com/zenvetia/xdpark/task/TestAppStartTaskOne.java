package com.zenvetia.xdpark.task;

import android.util.Log;

import com.aice.appstartfaster.task.AppStartTask;
import com.zenvetia.xdpark.app.XdParkApp;

import java.util.ArrayList;
import java.util.List;

public class TestAppStartTaskOne extends AppStartTask {


    @Override
    public void run() {
        long start = System.currentTimeMillis();
        try {
            XdParkApp.getInstance().checkInit();
        } catch (Exception e) {
            Log.e("TestAppStartTaskOne", "checkInit failed", e);

        }

        new StringBuilder().append("TestAppStartTaskOne执行耗时: ").append(System.currentTimeMillis()-start);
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
