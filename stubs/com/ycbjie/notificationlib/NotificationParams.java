// Stand-in for YCNotificationLib (com.ycbjie.notificationlib, not served by any registry): how a notification is shown.
package com.ycbjie.notificationlib;

import android.app.PendingIntent;

public class NotificationParams {

    long when;
    int priority;
    boolean ongoing;
    int defaults;
    PendingIntent contentIntent;
    String ticker;

    public NotificationParams setWhen(long when) {
        this.when = when;
        return this;
    }

    public NotificationParams setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public NotificationParams setOngoing(boolean ongoing) {
        this.ongoing = ongoing;
        return this;
    }

    /** Notification.DEFAULT_* flags: sound, vibration, lights. */
    public NotificationParams setDefaults(int defaults) {
        this.defaults = defaults;
        return this;
    }

    public NotificationParams setContentIntent(PendingIntent contentIntent) {
        this.contentIntent = contentIntent;
        return this;
    }

    public NotificationParams setTicker(String ticker) {
        this.ticker = ticker;
        return this;
    }
}
