/*
 * Starts a service repeatedly through AlarmManager and stops it again. Start and stop build the
 * same PendingIntent from the service class, the action and request code 0. Stop must therefore
 * get the same class and action to match and cancel the alarm that start set.
 */
package com.zenvetia.lib_common.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

/**
 * 用 AlarmManager 定时启动服务
 */
public final class PollingUtils {

    private PollingUtils() {
    }

    /**
     * 每 seconds 秒启动一次 cls 服务(intent 的 action 为 action)
     */
    public static void startPollingService(Context context, int seconds, Class<?> cls, String action) {
        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (manager == null) return;
        PendingIntent pendingIntent = pendingIntent(context, cls, action);
        // The first alarm fires at once. ELAPSED_REALTIME counts from boot and does not wake a
        // sleeping device, and repeating alarms are inexact from Android 4.4 on.
        long triggerAtTime = SystemClock.elapsedRealtime();
        // The long multiply avoids int overflow: 3600000 seconds would exceed the int range in
        // milliseconds.
        manager.setRepeating(AlarmManager.ELAPSED_REALTIME, triggerAtTime, seconds * 1000L, pendingIntent);
    }

    /**
     * 停止定时启动
     */
    public static void stopPollingService(Context context, Class<?> cls, String action) {
        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (manager == null) return;
        PendingIntent pendingIntent = pendingIntent(context, cls, action);
        manager.cancel(pendingIntent);
        // Cancelling the PendingIntent itself too means a later start builds a fresh one.
        pendingIntent.cancel();
    }

    private static PendingIntent pendingIntent(Context context, Class<?> cls, String action) {
        Intent intent = new Intent(context, cls);
        intent.setAction(action);
        // FLAG_UPDATE_CURRENT updates an existing matching intent; FLAG_IMMUTABLE is required from
        // Android 12.
        return PendingIntent.getService(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
