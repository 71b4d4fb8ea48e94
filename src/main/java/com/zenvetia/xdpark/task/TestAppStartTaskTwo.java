package com.zenvetia.xdpark.task;

import com.aice.appstartfaster.task.AppStartTask;
import com.zenvetia.xdpark.app.XdParkApp;
import com.zenvetia.xdpark.utils.LogUtils;

/**
 * The first start task: installs the crash screen (ErrorCustomeActivity, restart at
 * WelcomeActivity), so a crash in any later start work reaches it. The other tasks wait for it.
 */
public class TestAppStartTaskTwo extends AppStartTask {

    @Override
    public void run() {
        long start = System.currentTimeMillis();
        try {
            XdParkApp.getInstance().initCrashSDK();
        } catch (Exception e) {
            LogUtils.e("Task:", "initCrashSDK: " + e.getMessage());
        }
        LogUtils.i("Task:", "TestAppStartTaskTwo执行耗时: " + (System.currentTimeMillis() - start));
    }

    @Override
    public boolean isRunOnMainThread() {
        return true;
    }
}
