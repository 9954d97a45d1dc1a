/*
 * Callers set schedule, title and message, then call show, which reads these fields. show builds
 * one notification whose tap opens SplashActivity. It posts it at once or wraps it in a broadcast
 * to NotificationPublisher that a one-shot alarm fires later. The immediate path posts under the
 * fixed id 1, which replaces any earlier notice with that id.
 */
package com.sysano.localnotification;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;

import com.sysano.parthibankanavu.R;
import com.sysano.parthibankanavu.SplashActivity;

import common.helper.receiver.NotificationPublisher;

/**
 * Builds the daily verse notification from a title and a message and posts it: at once when the
 * schedule is 0, otherwise that many seconds later through an alarm and NotificationPublisher.
 * Tapping it opens the app.
 */
public class LocalNotifier {

    private static final String CHANNEL_ID = "daily_verse";
    private static final int NOTIFICATION_ID = 1;

    /**
     * The delay in seconds. An int field starts at 0, so an unset schedule posts at once.
     */
    private int schedule;
    private String title;
    private String message;

    public void setSchedule(int schedule) {
        this.schedule = schedule;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void show(Context context) {
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From API 26 a channel is required. Creating it on every call does not add a second
            // channel with the same id.
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.verse_channel_name), NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        Intent openIntent = new Intent(context, SplashActivity.class);
        // BigTextStyle lets a long verse expand beyond one line. With request code 0 and
        // FLAG_UPDATE_CURRENT, every call reuses one PendingIntent for the tap. FLAG_IMMUTABLE
        // stops the receiver of the PendingIntent from changing it.
        builder.setContentTitle(title)
                .setContentText(message)
                .setStyle(new Notification.BigTextStyle().bigText(message))
                .setSmallIcon(R.drawable.app_icon)
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, 0, openIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        Notification notification = builder.build();
        if (schedule == 0) {
            notificationManager.notify(NOTIFICATION_ID, notification);
            return;
        }
        Intent publishIntent = new Intent(context, NotificationPublisher.class);
        // The id travels under the key NotificationPublisher.TEXT, next to the built notification.
        publishIntent.putExtra(NotificationPublisher.TEXT, NOTIFICATION_ID);
        publishIntent.putExtra(NotificationPublisher.NOTIFICATION, notification);
        // Request code NOTIFICATION_ID with FLAG_UPDATE_CURRENT makes later calls match this
        // PendingIntent. Setting an alarm with it replaces the pending alarm rather than adding
        // another.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, NOTIFICATION_ID, publishIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // ELAPSED_REALTIME_WAKEUP counts from boot and can wake the device. A schedule of 3600
        // fires about an hour later, since set may be delivered late. The 1000L multiplier keeps
        // large schedules from overflowing int.
        alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                SystemClock.elapsedRealtime() + schedule * 1000L, pendingIntent);
    }
}
