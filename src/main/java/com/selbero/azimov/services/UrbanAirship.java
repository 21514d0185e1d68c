package com.selbero.azimov.services;

import android.app.Application;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.RemoteInput;
import android.text.TextUtils;

import com.pritelor.core.startup.StartupActivity;
import com.selbero.azimov.R;
import com.selbero.azimov.constants.Constants;
import com.selbero.azimov.model.PersistentStorage;
import com.urbanairship.UAirship;
import com.urbanairship.push.PushManager;
import com.urbanairship.push.PushMessage;

import java.util.Set;

/**
 * The app's side of the Urban Airship push service: starts it, keeps the device's tags, and turns
 * each push into an entry of the notifications inbox (a rich push is there as the service's rich
 * message) and a notification that opens the app at the push's "navigation" link. A push about
 * messages ("/messages...") can be answered from the notification.
 */
public final class UrbanAirship {

    /** Push extras: the app link to open, and a web link to offer */
    public static final String EXTRA_NAVIGATION = "navigation";
    public static final String EXTRA_URL = "url";
    /** The notification's reply text, read by the startup */
    public static final String EXTRA_VOICE_REPLY = "extra_voice_reply";

    private UrbanAirship() {
    }

    public static void takeOff(@NonNull final Context context) {
        UAirship.takeOff((Application) context.getApplicationContext());
        // Set only after takeOff, which makes the shared instance. The application context is
        // used, so the listener holds no activity.
        UAirship.shared().getPushManager().setPushListener(new PushManager.PushListener() {
            @Override
            public void onPushReceived(PushMessage message) {
                onPush(context.getApplicationContext(), message);
            }
        });
    }

    public static boolean isStarted() {
        return UAirship.isFlying();
    }

    public static void addTags(@NonNull Set<String> tags) {
        UAirship.shared().getPushManager().editTags().addTags(tags).apply();
    }

    public static void removeTags(@NonNull Set<String> tags) {
        UAirship.shared().getPushManager().editTags().removeTags(tags).apply();
    }

    static void onPush(@NonNull Context context, @NonNull PushMessage message) {
        final Bundle extras = message.getPushBundle();
        // A push without a send id gets the current time as its id, so two such pushes still get
        // separate inbox entries and notifications.
        final String id = TextUtils.isEmpty(message.getSendId()) ? String.valueOf(System.currentTimeMillis()) : message.getSendId();
        if (message.getRichPushMessageId() == null) {  // a rich push is in the rich inbox
            new PersistentStorage().open(context).addPushMessage(id, message.getAlert(), extras.getString(EXTRA_URL),
                    System.currentTimeMillis());
        }
        // The notification id is the id's hash, so a second push with the same send id replaces
        // its notification instead of adding one.
        notify(context, id.hashCode(), message.getAlert(), extras.getString(EXTRA_NAVIGATION));
    }

    private static void notify(@NonNull Context context, int notificationId, @Nullable String alert,
                               @Nullable String navigation) {
        final Intent intent = new Intent(context, StartupActivity.class);
        intent.putExtra(Constants.NOTIFICATION_ID, notificationId);
        if (!TextUtils.isEmpty(navigation)) {
            intent.putExtra(EXTRA_NAVIGATION, Uri.parse(navigation));
        }
        // The request code is the notification id, so each notification keeps its own
        // PendingIntent. With one shared code, FLAG_UPDATE_CURRENT would make every notification
        // open the last push's link.
        final PendingIntent pending = PendingIntent.getActivity(context, notificationId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.ic_mail_unread)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(alert)
                .setAutoCancel(true)
                .setContentIntent(pending);
        // Only message links get the reply action. It uses the same PendingIntent, and the typed
        // text arrives in the intent under EXTRA_VOICE_REPLY.
        if (navigation != null && navigation.startsWith("/messages")) {
            final RemoteInput reply = new RemoteInput.Builder(EXTRA_VOICE_REPLY)
                    .setLabel(context.getString(R.string.push_reply)).build();
            builder.addAction(new NotificationCompat.Action.Builder(R.drawable.ic_mail_unread,
                    context.getString(R.string.push_reply), pending).addRemoteInput(reply).build());
        }
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(notificationId, builder.build());
    }
}
