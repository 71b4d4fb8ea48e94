package lib.app.util.helper;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Time texts of the list screens (times are epoch milliseconds) and the name of the running
 * process.
 */
public class ActivityUtil {

    /** Date, e.g. 2021-03-05. */
    public static String convertD(long time) {
        return format("yyyy-MM-dd", time);
    }

    /** Full date and time, e.g. 2021-03-05 08:30:00. */
    public static String convertY(long time) {
        return format("yyyy-MM-dd HH:mm:ss", time);
    }

    /** Month, day, hour and minute, e.g. 03-05 08:30. */
    public static String convertMDHM(long time) {
        return format("MM-dd HH:mm", time);
    }

    /**
     * How long it has been since the given time, e.g. "2小时5分钟"; under an hour only the minutes,
     * and a time in the future counts as 0 minutes.
     */
    public static String convertM(long start) {
        long minutes = Math.max(0, System.currentTimeMillis() - start) / 60000;
        long hours = minutes / 60;
        return hours > 0 ? hours + "小时" + (minutes % 60) + "分钟" : minutes + "分钟";
    }

    private static String format(String pattern, long time) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    /**
     * The name of this process as the system lists it, or null if it is not listed.
     */
    public static String getCurProcessName(Context context) {
        int pid = Process.myPid();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.pid == pid) {
                    return process.processName;
                }
            }
        }
        return null;
    }
}
