/*
 * Builds the minimal notification a foreground service needs. It first registers a "widget"
 * channel at minimum importance, then builds a notification on that channel with only a sync icon.
 */
package com.telrozo.core.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

public class Utils {

    public static Notification createFakeNotification(Context context) {
        // Registering a channel whose id already exists does not add a second one, so calling this
        // repeatedly is harmless.
        context.getSystemService(NotificationManager.class)
                .createNotificationChannel(new NotificationChannel("widget", "Widget", NotificationManager.IMPORTANCE_MIN));
        return new Notification.Builder(context, "widget").setSmallIcon(android.R.drawable.stat_notify_sync).build();
    }
}
