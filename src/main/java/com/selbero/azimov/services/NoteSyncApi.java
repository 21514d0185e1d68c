package com.selbero.azimov.services;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.selbero.azimov.Settings;
import com.selbero.azimov.interfaces.OnFinishResultListener;
import com.selbero.azimov.model.Model;
import com.selbero.azimov.model.otto.BusProvider;
import com.selbero.azimov.model.userData.NoteFavorites;
import com.selbero.azimov.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Syncs the notes with the logged-in user's account: POST API_notes_sync_url {"pid", "notes":
 * [the changes not synced yet: {"table", "serial", "note", "timestamp"}]}; the reply {"notes": [...]}
 * is the account's notes after them, which the device then keeps.
 */
public class NoteSyncApi {
    private static final String TAG = "NoteSyncApi";

    /** Posted when a sync ended */
    public static class OnNoteSyncFinished {
        public final boolean success;

        public OnNoteSyncFinished(boolean success) {
            this.success = success;
        }
    }

    private static NoteSyncApi sInstance;

    private boolean mIsSyncing;

    public static synchronized NoteSyncApi getInstance() {
        if (sInstance == null) {
            sInstance = new NoteSyncApi();
        }
        return sInstance;
    }

    public boolean isEnabled() {
        return !TextUtils.isEmpty(Settings.getString("API_notes_sync_url"));
    }

    /**
     * Ends with {@link OnNoteSyncFinished} and the listener; fails at once when sync is off,
     * nobody is logged in or a sync runs
     */
    public void syncNotes(@NonNull Context context, @Nullable final OnFinishResultListener<Void> listener) {
        final JSONArray sent;
        final JSONObject body;
        try {
            // The unsynced changes are read and kept before sending, so the reply is applied
            // against exactly the notes that were sent.
            sent = NoteFavorites.getUnsyncedNotes();
            body = new JSONObject().put("pid", Model.getPid()).put("notes", sent);
        } catch (JSONException e) {
            Log.e(TAG, "syncNotes", e);
            finish(false, listener);
            return;
        }
        // A call made while a sync runs fails at once instead of waiting for it.
        if (mIsSyncing || !isEnabled() || TextUtils.isEmpty(AccountRequest.token(context))) {
            finish(false, listener);
            return;
        }
        // The flag is set before the request and cleared first thing in its reply, so the listener
        // may start the next sync.
        mIsSyncing = true;
        AccountRequest.enqueue(context, Settings.getString("API_notes_sync_url"), body, new AccountRequest.Listener() {
            @Override
            public void onResponse(@Nullable JSONObject response) {
                mIsSyncing = false;
                // A reply without a "notes" array is a failure and setSyncedNotes is not called.
                final JSONArray notes = response == null ? null : response.optJSONArray("notes");
                boolean success = false;
                if (notes != null) {
                    try {
                        NoteFavorites.setSyncedNotes(notes, sent);
                        success = true;
                    } catch (JSONException e) {
                        Log.e(TAG, "syncNotes reply", e);
                    }
                }
                finish(success, listener);
            }
        });
    }

    private static void finish(boolean success, @Nullable OnFinishResultListener<Void> listener) {
        // Every ending reaches the listener and then the bus, once per call; the listener's result
        // is always null.
        if (listener != null) {
            listener.onFinish(success, null);
        }
        BusProvider.post(new OnNoteSyncFinished(success));
    }
}
