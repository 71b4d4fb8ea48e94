/*
 * Static phone helpers. They open the dialer, start the package installer for an APK file and ask
 * the PackageManager whether a link can be handled. They also ask ActivityManager about this app's
 * tasks and running services, and look for su on disk or on the PATH. No state is kept between
 * calls. The methods that start an activity add FLAG_ACTIVITY_NEW_TASK when the context is not an
 * Activity, because only an Activity can start another one in its own task.
 */
package com.zenvetia.lib_common.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.List;

/**
 * 手机相关：拨号、应用/服务/页面状态、安装包、root 检测
 */
public final class MobileUtils {

    private MobileUtils() {
    }

    /**
     * 打开拨号界面
     */
    public static void callDialPhone(Context context, String phone) {
        // A null phone number opens the dialer with an empty number.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + (phone == null ? "" : phone)));
        // Without this flag, startActivity from an Application or Service context throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 是否安装了支付宝(能处理 alipays: 链接)
     */
    public static boolean checkAliPayInstalled(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("alipays://platformapi/startApp"));
        // resolveActivity returns null when no installed activity handles the alipays: link.
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        return componentName != null;
    }

    /**
     * 安装 apk 文件；newTask 时在新任务中打开安装界面
     */
    public static void installApk(Context context, String filePath, boolean newTask) {
        File file = new File(filePath);
        // A missing file does nothing and gives the caller no feedback.
        if (!file.exists()) return;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        if (newTask || !(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * activityClass 是否在本应用任务的栈顶
     */
    public static boolean isActivityForeground(Context context, Class<?> activityClass) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) return false;
        // getAppTasks lists only this app's own tasks, so activities of other apps are never
        // found.
        List<ActivityManager.AppTask> tasks = am.getAppTasks();
        if (tasks == null) return false;
        for (ActivityManager.AppTask task : tasks) {
            ActivityManager.RecentTaskInfo info = task.getTaskInfo();
            if (info != null && info.topActivity != null
                    && activityClass.getName().equals(info.topActivity.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 名为 serviceName 的服务是否在运行
     */
    @SuppressWarnings("deprecation")
    public static boolean isServiceWork(Context context, String serviceName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) return false;
        // Looks at up to 100 running services; since Android 8 this returns only the caller's own
        // services. serviceName must be the fully qualified class name.
        List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(100);
        if (services == null) return false;
        for (ActivityManager.RunningServiceInfo info : services) {
            if (info.service != null && serviceName.equals(info.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否已 root：系统中有 su 文件；trySu 时还用 which su 查找
     */
    public static boolean isRooted(boolean trySu) {
        String[] paths = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sbin/su",
                "/vendor/bin/su", "/su/bin/su", "/data/local/su", "/data/local/bin/su",
                "/data/local/xbin/su", "/system/app/Superuser.apk"};
        // Any one of these paths existing is enough to report root.
        for (String path : paths) {
            if (new File(path).exists()) {
                return true;
            }
        }
        if (trySu) {
            Process process = null;
            try {
                // which prints the path of su when it is on the PATH and nothing otherwise, so any
                // output line means found. An exception, such as no which binary, counts as not
                // rooted.
                process = Runtime.getRuntime().exec(new String[]{"which", "su"});
                BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                return reader.readLine() != null;
            } catch (Exception e) {
                return false;
            } finally {
                // The child process is destroyed on every path out, including right after the
                // first line is read.
                if (process != null) process.destroy();
            }
        }
        return false;
    }
}
