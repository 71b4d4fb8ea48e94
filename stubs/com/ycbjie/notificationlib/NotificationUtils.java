// Stand-in for YCNotificationLib (com.ycbjie.notificationlib, not served by any registry): posts a notification on the app's default channel.
package com.ycbjie.notificationlib;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;

import androidx.core.app.NotificationCompat;

public class NotificationUtils extends ContextWrapper {

    public static final String CHANNEL_ID = "default";
    private static final String CHANNEL_NAME = "Default_Channel";

    private final NotificationManager manager;
    private NotificationParams params = new NotificationParams();

    public NotificationUtils(Context base) {
        super(base);
        manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_NAME,
                    NotificationManager.IMPORTANCE_HIGH));
        }
    }

    public NotificationUtils setNotificationParams(NotificationParams params) {
        this.params = params;
        return this;
    }

    /** Shows title and content under notifyId (a later one with the same id replaces it). */
    public void sendNotification(int notifyId, String title, String content, int icon) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setContentTitle(title)
                .setContentText(content)
                .setSmallIcon(icon)
                .setAutoCancel(true)
                .setOngoing(params.ongoing)
                .setPriority(params.priority)
                .setDefaults(params.defaults)
                .setTicker(params.ticker)
                .setContentIntent(params.contentIntent);
        if (params.when != 0) {
            builder.setWhen(params.when).setShowWhen(true);
        }
        manager.notify(notifyId, builder.build());
    }
}
