/*
 * Startup task that initialises the skin plugin off the main thread once TestAppStartTaskTwo has
 * finished, then logs how long it took. The callbacks keep the chosen skin under the MMKV key
 * skin_path, so the choice persists across launches.
 */
package com.zenvetia.xdpark.task;

import android.util.Log;

import com.aice.appstartfaster.executor.TaskExecutorManager;
import com.aice.appstartfaster.task.AppStartTask;
import com.zenvetia.lib_common.skinplugin.SkinManager;
import com.zenvetia.lib_common.utils.MMKVUtils;
import com.zenvetia.xdpark.app.XdParkApp;
import com.zenvetia.xdpark.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class TestAppStartTaskFive extends AppStartTask {

    @Override
    public void run() {
        long start = System.currentTimeMillis();
        try {
            // An initialisation failure is logged and swallowed so it does not propagate out of
            // the task.
            SkinManager.init(XdParkApp.getInstance(), new SkinManager.OnPluginCallback() {
                @Override
                public void setSkin(String name) {
                    MMKVUtils.putString("skin_path", name);
                }

                @Override
                public void reset() {
                    // Reset stores an empty string rather than removing the key, so getSkin
                    // afterwards reads back an empty path.
                    MMKVUtils.putString("skin_path", "");
                }

                @Override
                public String getSkin() {
                    return MMKVUtils.getString("skin_path");
                }
            });

        } catch (Exception e) {
            Log.e("Task:", "TestAppStartTaskFive SkinManager init failed", e);
        }

        // Elapsed time in milliseconds, also logged when init failed.
        LogUtils.i("Task:","TestAppStartTaskFive执行耗时: " + (System.currentTimeMillis()-start));
    }

    @Override
    public Executor runOnExecutor() {
        // The CPU thread pool, consistent with isRunOnMainThread returning false.
        return TaskExecutorManager.getInstance().getCPUThreadPoolExecutor();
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
