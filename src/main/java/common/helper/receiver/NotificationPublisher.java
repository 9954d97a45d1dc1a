package common.helper.receiver;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.sysano.parthibankanavu.R;

/**
 * Receives a reminder alarm and posts the Notification it carries (extra NOTIFICATION) under the
 * id in extra TEXT. From Android 8 a notification built without a channel (the reminders of
 * ReminderActivity) is posted on the reminders channel.
 */
public class NotificationPublisher extends BroadcastReceiver {

    public static final String TEXT = "notification_id";
    public static final String NOTIFICATION = "notification";
    private static final String CHANNEL_ID = "reminders";

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            NotificationManager notificationManager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            Notification notification = intent.getParcelableExtra(NOTIFICATION);
            int id = intent.getIntExtra(TEXT, 0);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && notification.getChannelId() == null) {
                notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                        context.getString(R.string.reminder_channel_name), NotificationManager.IMPORTANCE_HIGH));
                notification = Notification.Builder.recoverBuilder(context, notification)
                        .setChannelId(CHANNEL_ID).build();
            }
            notificationManager.notify(id, notification);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
