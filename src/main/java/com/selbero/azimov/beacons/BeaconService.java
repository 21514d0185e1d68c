package com.selbero.azimov.beacons;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.pritelor.core.model.BeaconAction;
import com.pritelor.core.model.DataObject;
import com.pritelor.core.model.FilterSet;
import com.pritelor.core.model.Model;
import com.pritelor.core.util.SqliteDB;
import com.selbero.azimov.DualPanelActivity;
import com.selbero.azimov.R;
import com.selbero.azimov.beacons.gimbal.GimbalBeaconsService;
import com.selbero.azimov.model.otto.BusProvider;
import com.selbero.azimov.pojo.Nav;
import com.selbero.azimov.util.Log;
import com.squareup.otto.Subscribe;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Beacon monitoring: enable() learns the event's beacon devices and starts the service that
 * watches for them, which posts OnArrival, OnDeparture and OnReceivedSighting on the bus; the
 * event's beacon actions for them then show their message or open their link.
 */
public class BeaconService {
    private static final String TAG = "eb.BeaconService";

    private static final String CHANNEL_ID = "beacons";

    /** A beacon action runs once a day for its trigger group */
    private static final long TRIGGER_MILLIS = 24 * 60 * 60 * 1000L;

    /** The event's beacon devices (serial) by beacon identifier (major) */
    public static final Map<String, String> sMapBeaconDevices = new HashMap<>();

    @NonNull
    private final Context mContext;

    public BeaconService(@NonNull Context context) {
        // The application context, so the service outlives no activity it was created from.
        mContext = context.getApplicationContext();
    }

    /**
     * Learns the event's beacons and starts the monitoring service, unless the event turns it off
     */
    public void enable() {
        final SqliteDB db = Model.sharedInstance().getScheduleDb();
        // Cleared and refilled under the lock, so a reader locking the map never sees it half
        // filled.
        synchronized (sMapBeaconDevices) {
            sMapBeaconDevices.clear();
            if (db != null && db.exists() && db.tableExists("beacon_device")) {
                final Cursor cursor = db.query("SELECT serial, major FROM beacon_device");
                try {
                    while (cursor.moveToNext()) {
                        // Keyed by major, with "" when it is null: a later row with the same major
                        // replaces an earlier one, and rows with no major share the key "".
                        sMapBeaconDevices.put(SqliteDB.string(cursor, 1, ""), SqliteDB.string(cursor, 0, null));
                    }
                } finally {
                    cursor.close();
                }
            }
        }
        Log.d(TAG, "Monitoring " + sMapBeaconDevices.size() + " beacons");
        BusProvider.register(sActionDispatcher);
        // The devices are learned and the bus listener is registered even when the monitoring
        // service is not started.
        if (GimbalBeaconsService.isEnabled()) {
            mContext.startService(new Intent(mContext, GimbalBeaconsService.class));
        }
    }

    /** Runs the event's beacon actions for what the monitoring service posts */
    private static final Object sActionDispatcher = new Object() {
        @Subscribe
        public void onArrival(OnArrival arrival) {
            FilterSet filters = filters(arrival.visit);
            filters.beaconOnArrival = true;
            run(filters);
        }

        @Subscribe
        public void onDeparture(OnDeparture departure) {
            FilterSet filters = filters(departure.visit);
            filters.beaconOnDeparture = true;
            run(filters);
        }

        @Subscribe
        public void onSighting(OnReceivedSighting sighting) {
            FilterSet filters = filters(sighting.visit);
            filters.beaconInRange = true;
            // In-range and linger actions go through separate filter sets, and each action keeps
            // its own once-a-day check.
            run(filters);
            final Long duration = sighting.visit.getDurationMillis();
            // Linger needs at least a full second, and seconds are truncated: 2,500 ms gives 2.
            if (duration != null && duration >= 1000) {
                filters = filters(sighting.visit);
                filters.beaconLingerSeconds = (int) (duration / 1000);
                run(filters);
            }
        }
    };

    @NonNull
    private static FilterSet filters(@NonNull BeaconVisit visit) {
        FilterSet filters = new FilterSet();
        filters.beaconMajor = visit.getIdentifier();
        // A visit with no RSSI reading filters as 0.
        filters.rssi = visit.getRssi() == null ? 0 : visit.getRssi();
        return filters;
    }

    /**
     * Runs the actions matching the filters that haven't run for their trigger group: a link to the
     * session on now in a venue opens that session, or the fallback link and message when none is on
     */
    private static void run(@NonNull FilterSet filters) {
        for (DataObject object : BeaconAction.helper().listForFilters(filters, DataObject.Sort.SORT_DEFAULT)) {
            final BeaconAction action = (BeaconAction) object;
            final String context = action.getTriggerGroupId();
            // Each trigger group fires an action at most once until its triggered mark runs out.
            if (action.isTriggered(context)) {
                continue;
            }
            final Date now = Model.currentDateTime();
            // Marked before anything is shown, with the mark running out one day from the event's
            // current time.
            action.setTriggered(context, new Date(now.getTime() + TRIGGER_MILLIS));
            if (action.trackFootfall() && action.getStore() != null) {
                // One footfall row per firing, holding the trigger group and the time it fired.
                action.getStore().execute("INSERT INTO footfall (context, timestamp) VALUES (?, ?)", context, now);
            }
            String link = action.getLinkUrl();
            String message = action.getMessage();
            final Nav nav = link == null ? null : new Nav(link);
            // Only links into the current event are rewritten. When the linked object is not
            // found, the fallback link and the fallback message are both used.
            if (nav != null && nav.isCurrentEvent()) {
                final DataObject session = nav.getObj();
                link = session == null ? action.getFallbackDeepLinkUrl() : "/" + session.getDbTableName() + "/" + session.getUid();
                message = session == null ? action.getFallbackMessage() : message;
            }
            show(Model.sharedInstance().getContext(), action, message, link);
        }
    }

    /**
     * Shows the message in a notification whose tap opens the link (the app's own links in the
     * main screen), or opens the link at once when there is no message
     */
    private static void show(@NonNull Context context, @NonNull BeaconAction action, @Nullable String message, @Nullable String link) {
        Intent open = null;
        if (!TextUtils.isEmpty(link)) {
            open = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Links starting "/" or using the app's package name as scheme open in
            // DualPanelActivity; any other link goes to whichever app handles it.
            if (link.startsWith("/") || context.getPackageName().equals(open.getData().getScheme())) {
                open.setClass(context, DualPanelActivity.class);
            }
        }
        if (TextUtils.isEmpty(message)) {
            if (open != null) {
                // NEW_TASK (set above) is what lets this start an activity from a non-activity
                // context.
                context.startActivity(open);
            }
            return;
        }
        final NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        final Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Recreating an existing channel with the same id leaves its importance as first
            // created; only the name is updated.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.settings_beacons), NotificationManager.IMPORTANCE_HIGH));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            // Before Android O the builder's defaults give sound, vibration and lights; from O on,
            // the channel's settings govern them.
            builder = new Notification.Builder(context).setDefaults(Notification.DEFAULT_ALL);
        }
        builder.setSmallIcon(R.drawable.ic_social_eventbase)
                .setContentTitle(action.getName())
                .setContentText(message)
                .setAutoCancel(true);
        if (action.getSoundUrl() != null) {
            // From Android O the channel's sound applies, and this one is not used.
            builder.setSound(Uri.parse(action.getSoundUrl()));
        }
        if (open == null) {
            // With no link, a tap opens the app's launch screen.
            open = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        }
        if (open != null) {
            // The request code comes from the action's uid hash, so each action has its own
            // PendingIntent, and a repeat firing updates it.
            builder.setContentIntent(PendingIntent.getActivity(context, action.getUid().hashCode(), open,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        // The same tag and id mean a new firing of an action replaces its earlier notification.
        manager.notify(CHANNEL_ID, action.getUid().hashCode(), builder.build());
    }

    /** A beacon's place was entered */
    public static class OnArrival {
        @NonNull
        public final BeaconVisit visit;

        public OnArrival(@NonNull BeaconVisit visit) {
            this.visit = visit;
        }
    }

    /** A beacon's place was left */
    public static class OnDeparture {
        @NonNull
        public final BeaconVisit visit;

        public OnDeparture(@NonNull BeaconVisit visit) {
            this.visit = visit;
        }
    }

    /** A known beacon was seen, at most once per sighting interval */
    public static class OnReceivedSighting {
        @NonNull
        public final BeaconVisit visit;

        public OnReceivedSighting(@NonNull BeaconVisit visit) {
            this.visit = visit;
        }
    }
}
