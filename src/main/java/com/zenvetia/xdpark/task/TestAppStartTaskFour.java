/*
 * Runs as a start task on a worker thread after TestAppStartTaskTwo, and needWait returns true. It
 * maps the stored variant to an API domain and a web base address. The domain goes to
 * RetrofitUrlManager, and the web base goes into the static Constants fields that other screens
 * read.
 */
package com.zenvetia.xdpark.task;

import com.aice.appstartfaster.task.AppStartTask;
import com.zenvetia.lib_common.utils.MMKVUtils;
import com.zenvetia.xdpark.common.Constants;
import com.zenvetia.xdpark.net.Api;
import com.zenvetia.xdpark.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

/**
 * Puts back the server environment chosen in VariantTypeActivity (MMKV "VariantType"): the API
 * domain and the web pages. Without a choice the release servers stay.
 */
public class TestAppStartTaskFour extends AppStartTask {

    @Override
    public void run() {
        long start = System.currentTimeMillis();
        // A missing key reads as "release". That value, like any unknown one, takes the default
        // branch, so domain stays null and webBase keeps the release address.
        String variantType = MMKVUtils.getString("VariantType", "release");
        String domain = null;
        String webBase = "https://web-release.example/xdipp-web-zx";
        switch (variantType) {
            case "local":
                domain = String.format("http://%s:%s/%s/", MMKVUtils.getString("local_ip", ""),
                        MMKVUtils.getString("local_port", ""), MMKVUtils.getString("local_api", "fxmww2"));
                webBase = "https://web-test.example/xdipp-web-zx";
                break;
            case "dev":
                domain = Api.APP_DEV_DOMAIN;
                webBase = "https://web-test.example/xdipp-web-zx";
                break;
            case "test":
                domain = Api.APP_TEST_DOMAIN;
                webBase = "https://web-test.example/xdipp-web-zx";
                break;
            case "releaseTest":
                // Only the API domain changes here; the web pages stay on the release base.
                domain = Api.APP_RELEASETEST_DOMAIN;
                break;
            default:
                break;
        }
        try {
            // With a null domain the global Retrofit domain is left as it already was.
            if (domain != null) {
                RetrofitUrlManager.getInstance().setGlobalDomain(domain);
            }
            // Both Constants are written for every variant. INFORMATION_URL is derived from
            // WEBBASE_PATH1, so it is assigned after it and ends with the mobilenum= query key.
            Constants.WEBBASE_PATH1 = webBase;
            Constants.INFORMATION_URL = Constants.WEBBASE_PATH1 + "/#/pages/app/detail?mobilenum=";
        } catch (Exception e) {
            // On an exception the variant and message are logged; any assignment after the failing
            // call is skipped.
            LogUtils.e("Task:", "VariantType " + variantType + ": " + e.getMessage());
        }
        LogUtils.i("Task:", "TestAppStartTaskFour执行耗时: " + (System.currentTimeMillis() - start));
    }

    @Override
    public List<Class<? extends AppStartTask>> getDependsTaskList() {
        List<Class<? extends AppStartTask>> taskList = new ArrayList<>();
        // The only dependency, so this task starts after TestAppStartTaskTwo has finished.
        taskList.add(TestAppStartTaskTwo.class);
        return taskList;
    }

    @Override
    public boolean isRunOnMainThread() {
        return false;
    }

    @Override
    public boolean needWait() {
        return true;
    }
}
