/*
 * Posts the reminder notification when an alarm broadcast arrives, taking its id, title and text
 * from the intent's extras. On Android O and later the notification goes through a high-importance
 * channel, and on earlier versions it uses the default sound, vibration and lights. A tap starts
 * the app's launch activity.
 */
package com.selbero.azimov.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.selbero.azimov.R;

/**
 * Shows the notification of a reminder when its alarm goes off (armed by
 * {@link com.pritelor.core.service.CalendarService#addAlarm}): the extras "requestCode" (the
 * object's uid, also the notification's id), "title" and "subtitle". A tap opens the app.
 */
public class AlarmReceiver extends BroadcastReceiver {

    private static final String CHANNEL_ID = "reminders";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Defaults to 0 when the extra is missing. The same value is the notification id and the
        // PendingIntent's request code, so a later alarm for the same object replaces the earlier
        // notification.
        final int requestCode = intent.getIntExtra("requestCode", 0);
        final NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        final Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.reminders_channel), NotificationManager.IMPORTANCE_HIGH));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context).setDefaults(Notification.DEFAULT_ALL);
        }
        builder.setSmallIcon(R.drawable.ic_social_eventbase)
                .setContentTitle(intent.getStringExtra("title"))
                .setContentText(intent.getStringExtra("subtitle"))
                .setAutoCancel(true);

        final Intent open = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // When the package has no launch activity this is null, and the notification has no tap
        // action.
        if (open != null) {
            builder.setContentIntent(PendingIntent.getActivity(context, requestCode, open,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        manager.notify(requestCode, builder.build());
    }
}
