package com.selbero.azimov.services;

import android.content.Context;
import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.pritelor.core.model.EventbaseDB;
import com.pritelor.core.model.Schedule;
import com.pritelor.core.model.Store;
import com.pritelor.core.util.SqliteDB;
import com.selbero.azimov.Settings;
import com.selbero.azimov.enums.FavoriteStatus;
import com.selbero.azimov.interfaces.OnFinishResultListener;
import com.selbero.azimov.model.Model;
import com.selbero.azimov.model.Prefs;
import com.selbero.azimov.model.otto.BusProvider;
import com.selbero.azimov.model.userData.NoteFavorites;
import com.selbero.azimov.pojo.FavoriteStatusChange;
import com.selbero.azimov.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Syncs the favourites kept in the core store (sessions, artists, venues, attendees) with the
 * logged-in user's account: POST API_favorites_sync_url {"pid", "favorites": [the changes not
 * synced yet: {"type", "uid", "degree", "timestamp"}]}; the reply {"favorites": [...]} is the
 * account's list after those changes, which the device then keeps.
 */
public class FavoriteSyncApi {
    private static final String TAG = "FavoriteSyncApi";

    /**
     * The table name is appended, e.g. "favorite_last_sync_event".
     */
    private static final String PREF_LAST_SYNC = "favorite_last_sync_";

    /** Posted when a sync ended */
    public static class OnFavoriteSyncFinished {
        private final boolean mSuccess;

        public OnFavoriteSyncFinished(boolean success) {
            mSuccess = success;
        }

        public boolean isSuccess() {
            return mSuccess;
        }
    }

    private static FavoriteSyncApi sInstance;

    /** True while a sync runs */
    public volatile boolean mIsSyncing;
    /** A sync was asked for while one ran: run again after it, with the changes made meanwhile */
    private boolean mSyncAgain;
    private final List<OnFinishResultListener<Void>> mListeners = new ArrayList<>();

    public static synchronized FavoriteSyncApi getInstance() {
        if (sInstance == null) {
            sInstance = new FavoriteSyncApi();
        }
        return sInstance;
    }

    /**
     * The core types whose favourites are synced, by the table of their rows
     */
    @NonNull
    private static Map<String, com.pritelor.core.model.DataObject> syncedTypes() {
        // A new map on every call. The keys are tables, used in the last-sync keys and for
        // NoteFavorites.objectFor.
        final Map<String, com.pritelor.core.model.DataObject> types = new HashMap<>();
        types.put("event", Schedule.helper());
        types.put("venue", com.pritelor.core.model.Venue.helper());
        types.put("event_type", com.pritelor.core.model.Index.helper());
        types.put("attendee", com.pritelor.core.model.Attendee.helper());
        return types;
    }

    /**
     * Sync needs the event's favourites sync service
     */
    public boolean isEnabled() {
        return !TextUtils.isEmpty(Settings.getString("API_favorites_sync_url"));
    }

    /**
     * Whether each favourite change is synced at once (CONFIG_favorite_sync_on_favorite, default on)
     */
    public boolean isAutoSyncOnFavoriteEnabled() {
        return isEnabled() && Settings.getBoolean("CONFIG_favorite_sync_on_favorite", true);
    }

    public boolean isSyncable(@Nullable String table) {
        // A null table is never syncable.
        return syncedTypes().containsKey(table);
    }

    /**
     * @return when the favourites of the table were last synced, null if never
     */
    @Nullable
    public Date getLastSyncDate(@Nullable String table) {
        final long time = Prefs.getInstance().get(PREF_LAST_SYNC + table, 0L);
        // A stored 0 means never synced.
        return time == 0 ? null : new Date(time);
    }

    /**
     * Sends the changes not synced yet and takes the account's favourites; ends with
     * {@link OnFavoriteSyncFinished} and the listener. Fails at once when sync is off or nobody is
     * logged in.
     */
    public void syncFavorites(@NonNull final Context context, @Nullable OnFinishResultListener<Void> listener) {
        // Queued before any early return, so every listener is called. A listener added during a
        // running sync gets that sync's result, not the rerun's.
        if (listener != null) {
            mListeners.add(listener);
        }
        // However many asks arrive during a sync, only one rerun follows it.
        if (mIsSyncing) {
            mSyncAgain = true;
            return;
        }
        // An empty account token means nobody is logged in.
        if (!isEnabled() || TextUtils.isEmpty(AccountRequest.token(context))) {
            finish(false);
            return;
        }
        final JSONObject body;
        // Remembers the degrees sent, so apply can tell which rows changed again while the request
        // ran.
        final Map<String, Integer> sent = new HashMap<>();
        try {
            final JSONArray favorites = new JSONArray();
            for (com.pritelor.core.model.DataObject helper : syncedTypes().values()) {
                for (Object[] row : rows(helper, true)) {
                    favorites.put(new JSONObject().put("type", helper.getDbTypeName()).put("uid", row[0])
                            .put("degree", row[1]).put("timestamp", row[2]));
                    // Key "type:uid", e.g. "event:17" with degree 2.
                    sent.put(helper.getDbTypeName() + ":" + row[0], (Integer) row[1]);
                }
            }
            body = new JSONObject().put("pid", Model.getPid()).put("favorites", favorites);
        } catch (Exception e) {
            // A failure while building the body fails the sync before mIsSyncing is set, so it is
            // never left on.
            Log.e(TAG, "syncFavorites", e);
            finish(false);
            return;
        }
        mIsSyncing = true;
        AccountRequest.enqueue(context, Settings.getString("API_favorites_sync_url"), body, new AccountRequest.Listener() {
            @Override
            public void onResponse(@Nullable JSONObject response) {
                // A null response or no "favorites" array is a failure, and local favourites stay
                // untouched.
                final JSONArray favorites = response == null ? null : response.optJSONArray("favorites");
                if (favorites != null) {
                    apply(favorites, sent);
                }
                // Cleared before finish and the rerun, so a sync started from a listener or from
                // the rerun actually runs.
                mIsSyncing = false;
                finish(favorites != null);
                if (mSyncAgain) {
                    mSyncAgain = false;
                    // The rerun has no listener of its own; the listeners queued meanwhile were
                    // just called by finish.
                    syncFavorites(context, null);
                }
            }
        });
    }

    /**
     * The favourite rows of the type: {uid, degree, timestamp}
     *
     * @param unsynced only those not synced yet, removed favourites too; else the favourites
     */
    @NonNull
    private static List<Object[]> rows(@NonNull com.pritelor.core.model.DataObject helper, boolean unsynced) {
        final List<Object[]> rows = new ArrayList<>();
        final EventbaseDB db = com.pritelor.core.model.Model.sharedInstance().getScheduleDb();
        if (db == null) {
            return rows;
        }
        final String table = com.pritelor.core.model.Model.sharedInstance().getLocalStore()
                .attachedDynamicTable(helper, Store.TableType.FAVORITE);
        final Cursor cursor = db.query("SELECT uid, degree, timestamp FROM " + table
                + (unsynced ? " WHERE synced = 0" : " WHERE degree > 0"));
        try {
            while (cursor.moveToNext()) {
                rows.add(new Object[]{SqliteDB.string(cursor, 0, null), cursor.getInt(1), SqliteDB.string(cursor, 2, null)});
            }
        } finally {
            cursor.close();
        }
        return rows;
    }

    /**
     * Keeps the account's favourites, except those changed again since they were sent
     *
     * @param sent the degrees sent, by "type:uid"
     */
    private void apply(@NonNull JSONArray favorites, @NonNull Map<String, Integer> sent) {
        final Store store = com.pritelor.core.model.Model.sharedInstance().getLocalStore();
        // The account's degrees by "type:uid"; an entry without a degree counts as 0.
        final Map<String, Integer> account = new HashMap<>();
        for (int i = 0; i < favorites.length(); i++) {
            final JSONObject fav = favorites.optJSONObject(i);
            if (fav != null) {
                account.put(fav.optString("type") + ":" + fav.optString("uid"), fav.optInt("degree"));
            }
        }
        for (Map.Entry<String, com.pritelor.core.model.DataObject> type : syncedTypes().entrySet()) {
            final com.pritelor.core.model.DataObject helper = type.getValue();
            final String prefix = helper.getDbTypeName() + ":";
            final Map<String, Integer> local = new HashMap<>();
            for (Object[] row : rows(helper, false)) {
                local.put((String) row[0], (Integer) row[1]);
            }
            final Set<String> changedSince = new HashSet<>();
            // An unsynced row whose degree differs from the one sent, or which was not sent,
            // changed during the request. It keeps its local value for the next sync: sent
            // "event:17" as 1 and now 0, it stays 0.
            for (Object[] row : rows(helper, true)) {
                if (!row[1].equals(sent.get(prefix + row[0]))) {
                    changedSince.add((String) row[0]);
                }
            }
            // The union of local, account and sent uids, so a favourite removed on either side is
            // applied too.
            final Set<String> uids = new HashSet<>(local.keySet());
            for (String key : account.keySet()) {
                if (key.startsWith(prefix)) {
                    uids.add(key.substring(prefix.length()));
                }
            }
            for (String key : sent.keySet()) {
                if (key.startsWith(prefix)) {
                    uids.add(key.substring(prefix.length()));
                }
            }
            uids.removeAll(changedSince);
            for (String uid : uids) {
                final Integer degree = account.get(prefix + uid);
                // A uid missing from the account is unfavourited.
                final int newDegree = degree == null ? 0 : degree;
                final int oldDegree = local.containsKey(uid) ? local.get(uid) : 0;
                final com.pritelor.core.model.DataObject obj = helper.createWithUid(uid);
                store.setFavorite(obj, newDegree, 1, null, oldDegree != newDegree);
                // Only a changed degree is announced on the bus; the uid is parsed as a number
                // here.
                final com.selbero.azimov.model.DataObject row = oldDegree == newDegree ? null
                        : NoteFavorites.objectFor(type.getKey(), Long.parseLong(uid));
                if (row != null) {
                    BusProvider.post(new FavoriteStatusChange(newDegree > 0 ? FavoriteStatus.FAVORITED
                            : FavoriteStatus.UNFAVORITED, row, null));
                }
            }
            // Stamped per table once its favourites are applied.
            Prefs.getInstance().put(PREF_LAST_SYNC + type.getKey(), System.currentTimeMillis());
        }
    }

    private void finish(boolean success) {
        // A copy is iterated, so a listener that starts a new sync adds to a fresh list without
        // being called twice.
        final List<OnFinishResultListener<Void>> listeners = new ArrayList<>(mListeners);
        mListeners.clear();
        for (OnFinishResultListener<Void> listener : listeners) {
            listener.onFinish(success, null);
        }
        // The bus hears of the end after the listeners.
        BusProvider.post(new OnFavoriteSyncFinished(success));
    }
}
