package com.selbero.azimov.services;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.widget.EditText;
import android.content.DialogInterface;

import com.facebook.HttpMethod;
import com.pritelor.core.AppError;
import com.pritelor.core.auth.ActionActivateBadge;
import com.pritelor.core.auth.ActionDBUpdate;
import com.pritelor.core.auth.Auth;
import com.pritelor.core.auth.AuthAction;
import com.pritelor.core.auth.AuthCredentials;
import com.pritelor.core.model.AttendeeStatus;
import com.pritelor.core.model.KV;
import com.pritelor.core.model.EventbaseDB;
import com.pritelor.core.model.Prefs;
import com.pritelor.core.model.Product;
import com.pritelor.core.util.JsonUtil;
import com.selbero.azimov.Controller;
import com.selbero.azimov.R;
import com.selbero.azimov.interfaces.OnFinishListener;
import com.selbero.azimov.interfaces.Preference;
import com.selbero.azimov.model.Attendee;
import com.selbero.azimov.model.DataObject;
import com.selbero.azimov.model.Model;
import com.selbero.azimov.model.Profile;
import com.selbero.azimov.model.otto.BusProvider;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The logged-in attendee of the app's server: logging in and out, the attendee's profile and the
 * attendee database. The flavour's product chooses the implementation (its login).
 */
public abstract class AttendeeApi {

    /**
     * sInstance is cached together with the product it came from.
     */
    private static AttendeeApi sInstance;
    private static Product sProduct;

    /** The event the API works for, set by getInstance() */
    protected String mPid;

    /** Posted when the user logged in */
    public static class OnAttendeeLogin {
    }

    /** Posted when the user logged out */
    public static class OnAttendeeLogout {
    }

    /** Posted when the attendee's profile changed on the server */
    public static class OnAttendeeProfileUpdated {
    }

    /** Posted when the attendee database is up to date */
    public static class OnAttendeeDbReady {
    }

    /** Posted when the attendee's badge was activated */
    public static class OnAttendeeBadgeActivated {
    }

    /**
     * The end of login(): logged in (with whether the profile was made just now), failed or
     * cancelled
     */
    public interface OnAttendeeActivatedListener {
        void onAttendeeActivated(boolean profileJustCreated);

        void onFail();

        void onCancel();
    }

    /**
     * The profile a sign-in service gave (attendee data keys and values), to make the attendee's
     * profile on the server
     */
    public interface OnSocialNetworkProfileListener {
        void onSocialNetworkProfileSuccess(@NonNull Map<String, String> attendeeData);

        void onSocialNetworkProfileFailure();
    }

    /**
     * The product's attendee API, made once for the product
     */
    @NonNull
    public static synchronized AttendeeApi getInstance() {
        final Product product = Product.getInstance();
        // Products are compared by identity. A different Product instance gets its own API.
        if (sInstance == null || sProduct != product) {
            sInstance = product.getAttendeeApi();
            sProduct = product;
        }
        // mPid is refreshed on every call. The single instance is shared, so a reference kept from
        // an earlier call also sees the new pid.
        sInstance.mPid = Model.getPid();
        return sInstance;
    }

    // ---------------------------------------------------------------------------------------------
    // Login
    // ---------------------------------------------------------------------------------------------

    /**
     * Signs the user in; the listener gets true, false on failure or null when the user gave up
     */
    public abstract void authenticate(FragmentActivity activity, boolean cancellable, OnFinishListener onFinishListener);

    public abstract void authenticate(FragmentActivity activity, OnFinishListener onFinishListener);

    /**
     * Makes the attendee's profile on the server from the sign-in service's profile
     */
    protected abstract void importProfile(Activity activity, OnFinishListener onFinishListener);

    /**
     * The text of the popup shown once the profile was made, or null for none
     */
    protected abstract String getProfileCreatedPopupSubtitle(Activity activity);

    public boolean isLoggedIn(Context context) {
        // Logged in means a token is stored.
        return Sync.containsToken();
    }

    public boolean isLoggedIn() {
        return isLoggedIn(Controller.getContext());
    }

    /**
     * Signs the user in when needed, then makes the profile when the server has none
     */
    public void login(@NonNull final Activity activity, @Nullable final OnAttendeeActivatedListener listener) {
        // An already logged-in user is reported as having an existing profile (false). No sign-in,
        // sync or profile check happens.
        if (isLoggedIn(activity)) {
            if (listener != null) {
                listener.onAttendeeActivated(false);
            }
            return;
        }
        authenticate((FragmentActivity) activity, new OnFinishListener() {
            @Override
            public void onFinish(Boolean success) {
                // authenticate reports three outcomes: null for cancelled, false for failed, true
                // for signed in.
                if (success == null || !success) {
                    if (listener != null) {
                        if (success == null) {
                            listener.onCancel();
                        } else {
                            listener.onFail();
                        }
                    }
                    return;
                }
                // Posted before the database sync and the profile check, so screens see the login
                // even if making the profile then fails.
                BusProvider.post(new OnAttendeeLogin());
                // the attendee database, as the screens built on Navigation_Activity_Fragment get it
                if (hasAttendeeListPermission(activity)) {
                    // The sync runs alongside and never affects the listener. OnAttendeeDbReady is
                    // posted only when it succeeds.
                    sync(activity, new OnFinishListener() {
                        @Override
                        public void onFinish(Boolean synced) {
                            if (synced != null && synced) {
                                BusProvider.post(new OnAttendeeDbReady());
                            }
                        }
                    });
                }
                // The "profile created" flag is kept per event (mPid).
                if (Sync.hasProfileCreated(activity, mPid)) {
                    if (listener != null) {
                        listener.onAttendeeActivated(false);
                    }
                } else {
                    importProfile(activity, new OnFinishListener() {
                        @Override
                        public void onFinish(Boolean created) {
                            if (listener != null) {
                                // A profile import that fails or is cancelled reports onFail, yet
                                // the user stays logged in.
                                if (created != null && created) {
                                    listener.onAttendeeActivated(true);
                                } else {
                                    listener.onFail();
                                }
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Forgets the user here and in the core, and tells the screens
     */
    public void logout(@NonNull Context context) {
        // Sync.onLogout runs first, then the pid-scoped keys are removed, then the core logs out,
        // then the screens are told.
        Sync.onLogout(context);
        // A global account store outlives Sync.onLogout: the session goes too
        final Preference pref = Sync.getPreference(mPid);
        for (String key : new String[]{Sync.PREF_TOKEN, Sync.PREF_REFRESH_TOKEN, Sync.PREF_TOKEN_EXPIRES, Sync.PREF_USER_ID,
                Sync.PREF_USER_PERMISSIONS, Sync.PREF_USER_ROLES, Sync.PREF_USER_GAME_ROLE, Sync.PREF_USER_DATA}) {
            pref.remove(key);
        }
        // The core's log-out is only enqueued. OnAttendeeLogout is posted without waiting for it.
        new AuthAction(AuthAction.Type.ACTION_LOG_OUT, null).enqueue();
        BusProvider.post(new OnAttendeeLogout());
    }

    /**
     * Sends the sign-in service's profile to the server, then marks the profile made
     */
    @NonNull
    protected OnSocialNetworkProfileListener getOnSocialNetworkProfileListener(@NonNull final Activity activity,
                                                                             @NonNull final OnFinishListener onFinishListener) {
        return new OnSocialNetworkProfileListener() {
            @Override
            public void onSocialNetworkProfileSuccess(@NonNull Map<String, String> attendeeData) {
                final OnFinishListener created = new OnFinishListener() {
                    @Override
                    public void onFinish(Boolean success) {
                        // The profile is marked as made only on true. The caller gets the same
                        // value, including null.
                        if (success != null && success) {
                            Sync.setProfileCreated(activity, mPid);
                        }
                        onFinishListener.onFinish(success);
                    }
                };
                // Nothing to send still counts as made, so a later login for this event does not
                // import again.
                if (attendeeData.isEmpty()) {
                    created.onFinish(true);
                } else {
                    try {
                        // Sent as a new profile, without a picture, as {"data": {key: value,
                        // ...}}.
                        submitProfileUpdate(true, created, null, new JSONObject().put("data", new JSONObject(attendeeData)));
                    } catch (JSONException e) {
                        created.onFinish(false);
                    }
                }
            }

            @Override
            public void onSocialNetworkProfileFailure() {
                onFinishListener.onFinish(false);
            }
        };
    }

    // ---------------------------------------------------------------------------------------------
    // Attendee
    // ---------------------------------------------------------------------------------------------

    /**
     * The user's name and pictures: those of the external account, else the name the login gave
     */
    @NonNull
    public Profile getProfile() {
        final Preference ext = Sync.getExtPreferences();
        // The external account's name comes first. Otherwise the login's first and last names are
        // joined, with empty parts dropped: ("Ann", null) gives "Ann", and both empty gives "".
        String name = ext.get(Sync.PREF_EXTER_USER_PROFILE_NAME, (String) null);
        if (TextUtils.isEmpty(name)) {
            final AuthCredentials credentials = Auth.sharedInstance().getDefaultAuthority().currentCredentials();
            name = TextUtils.join(" ", nonEmpty(credentials.getFirstName(), credentials.getLastName()));
        }
        return new Profile(name, ext.get(Sync.PREF_EXTER_USER_PICTURE_URL, (String) null),
                ext.get(Sync.PREF_EXTER_USER_PICTURE_BIG_URL, (String) null));
    }

    @NonNull
    private static List<String> nonEmpty(String... values) {
        final List<String> result = new ArrayList<>();
        for (String value : values) {
            if (!TextUtils.isEmpty(value)) {
                result.add(value);
            }
        }
        return result;
    }

    /**
     * Whether the event has badges (a badge code setting) and the user's has no badge id yet
     */
    public boolean needsBadgeActivation(@NonNull Context context) {
        // All three must hold. Once a badge_id is stored, this stays false.
        return isLoggedIn(context) && !TextUtils.isEmpty(KV.CONFIG_attendee_badge_code_dx_key())
                && TextUtils.isEmpty(Sync.getUserData(context, "badge_id"));
    }

    /**
     * Asks for the code on the user's badge and activates the badge with it
     */
    public void activateBadge(@NonNull final Activity activity, @NonNull final OnFinishListener onFinishListener) {
        final EditText code = new EditText(activity);
        code.setHint(R.string.attendee_badge_code_hint);
        new AlertDialog.Builder(activity)
                .setView(code)
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onFinishListener.onFinish(null);
                    }
                })
                .setPositiveButton(R.string.attendee_badge_activate, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The code is trimmed. An empty code is still sent.
                        final String receipt = code.getText().toString().trim();
                        new ActionActivateBadge(activity, receipt, false, new AuthAction.IListener() {
                            @Override
                            public void complete(@NonNull AuthAction action, boolean success, @Nullable AppError error) {
                                if (success) {
                                    // the profile of the server's answer holds the badge id
                                    Sync.setUserData("badge_id", JsonUtil.nullString(
                                            AttendeeStatus.sharedInstance().getUserProfileData(), "badge_id"));
                                    BusProvider.post(new OnAttendeeBadgeActivated());
                                } else if (error != null) {
                                    // A failure without an AppError shows nothing, but the
                                    // listener still gets false.
                                    AppError.showError(error);
                                }
                                onFinishListener.onFinish(success);
                            }
                        }).enqueue();
                    }
                })
                .show();
    }

    /**
     * The logged-in user's attendee id, -1 when there is none
     */
    public long getCurrentAttendeeId(@NonNull Context context) {
        return Sync.getUserId(context, mPid);
    }

    /**
     * The logged-in user's attendee, when the attendee database has it
     */
    @Nullable
    public DataObject getCurrentAttendee(@NonNull Context context) {
        final long id = getCurrentAttendeeId(context);
        // INVALID_USER_ID is the "nobody" value that getCurrentAttendeeId reports.
        if (id == Sync.INVALID_USER_ID) {
            return null;
        }
        final Attendee attendee = new Attendee(id);
        // Null when the attendee database has no such row, for example before it is synced.
        return attendee.exist() ? attendee : null;
    }

    @Nullable
    public DataObject getCurrentAttendee() {
        return getCurrentAttendee(Controller.getContext());
    }

    public boolean hasAttendeeListOptOut() {
        return Sync.hasAttendeeListOptOut(Controller.getContext());
    }

    public boolean hasAttendeeListPermission(@NonNull Context context) {
        return Restrictions.getInstance().isAllowed(context, Restrictions.Permission.attendee_list);
    }

    public boolean hasAttendeeListPermission() {
        return hasAttendeeListPermission(Controller.getContext());
    }

    /**
     * Whether the event's attendee database was downloaded
     */
    public boolean isDBPresent(@NonNull Context context) {
        final EventbaseDB db = com.pritelor.core.model.Model.sharedInstance().getAttendeeDb();
        return db != null && db.exists();
    }

    /**
     * Whether the attendee database is attached to the schedule database, for queries over both
     */
    public boolean isDBAttached() {
        final EventbaseDB schedule = com.pritelor.core.model.Model.sharedInstance().getScheduleDb();
        final EventbaseDB attendees = com.pritelor.core.model.Model.sharedInstance().getAttendeeDb();
        // Short-circuiting means attach() is only tried when both databases are known and the
        // schedule file exists.
        return schedule != null && attendees != null && schedule.exists() && schedule.attach(attendees);
    }

    /**
     * Brings the event's attendee database up to date
     */
    public void sync(@Nullable Activity activity, @NonNull final OnFinishListener onFinishListener) {
        // With no current event, the listener gets false at once, on the caller's thread.
        final String pid = mPid;
        if (pid == null) {
            onFinishListener.onFinish(false);
            return;
        }
        final EventbaseDB.Type type = EventbaseDB.Type.ATTENDEE;
        // The stored revision, version and encryption key of this event's attendee database go
        // with the update.
        new ActionDBUpdate(activity, type, pid, Prefs.sharedInstance().getPidRevision(type, pid),
                Prefs.sharedInstance().getPidVersion(type, pid), Prefs.sharedInstance().getPidEncryptionKey(type, pid),
                new AuthAction.IListener() {
                    @Override
                    public void complete(@NonNull AuthAction action, boolean success, @Nullable AppError error) {
                        onFinishListener.onFinish(success);
                    }
                }).enqueue();
    }

    /**
     * Puts the user in the attendee list again
     */
    public void optInAttendeeList(@Nullable Activity activity, @NonNull final OnFinishListener onFinishListener) {
        final AuthAction optIn = new AuthAction(activity, AuthAction.Type.ACTION_ATTENDEE_OPT_IN, null, new AuthAction.IListener() {
            @Override
            public void complete(@NonNull AuthAction action, boolean success, @Nullable AppError error) {
                if (success) {
                    // The local opt-out flag is cleared only when the server accepted the opt-in.
                    Sync.setHasAttendeeListOptOut(Controller.getContext(), false);
                }
                onFinishListener.onFinish(success);
            }
        });
        // the action sends the visibility stored in the user's profile
        AttendeeStatus.sharedInstance().setProfileVisible(true, optIn);
        optIn.enqueue();
    }

    /**
     * Sends profile updates ({"data": {...}, "connections": [...]}) and an optional picture to the
     * server's API_attendee_update_profile_url; the listener is called on the main thread
     */
    public void submitProfileUpdate(boolean isNewProfile, @NonNull OnFinishListener onFinishListener,
                                    @Nullable Bitmap picture, @Nullable JSONObject updates) {
        // The request runs through HttpQueue, not on the caller's thread.
        HttpQueue.addTask(new ProfileUpdateRequest(isNewProfile, onFinishListener, picture, updates));
    }

    /**
     * A POST of profile updates, sent as JSON, or as multipart when a picture comes with it.
     */
    private static final class ProfileUpdateRequest extends HttpRequest {
        private final boolean mIsNewProfile;
        @NonNull
        private final OnFinishListener mListener;
        @Nullable
        private final Bitmap mPicture;
        @Nullable
        private final JSONObject mUpdates;

        ProfileUpdateRequest(boolean isNewProfile, @NonNull OnFinishListener listener, @Nullable Bitmap picture,
                             @Nullable JSONObject updates) {
            mIsNewProfile = isNewProfile;
            mListener = listener;
            mPicture = picture;
            mUpdates = updates;
        }

        @Override
        public String uri() {
            // Read on every send. An unset setting gives a null URI.
            return com.selbero.azimov.Settings.getString("API_attendee_update_profile_url");
        }

        @Override
        protected String writeMethod() {
            return HttpMethod.POST.name();
        }

        @Override
        protected Object onWrite() throws IOException {
            final String json;
            try {
                // The body is {"updates": {...}, "new_profile": true|false}. Null updates are sent
                // as {}.
                json = new JSONObject().put("updates", mUpdates == null ? new JSONObject() : mUpdates)
                        .put("new_profile", mIsNewProfile).toString();
            } catch (JSONException e) {
                // Wrapped so that a JSON failure takes the request's I/O error path.
                throw new IOException(e);
            }
            // Without a picture the body is plain JSON. With one it is multipart, with the parts
            // "json" and "picture".
            if (mPicture == null) {
                return json;
            }
            final Map<String, Object> parts = new HashMap<>();
            parts.put("json", json);
            parts.put("picture", mPicture);
            return parts;
        }

        @Override
        protected boolean onSendHeaders(HttpURLConnection conn) throws IOException {
            super.onSendHeaders(conn);
            // JSON gets its own Content-Type. A multipart body is left to the base request.
            if (mPicture == null) {
                conn.setRequestProperty("Content-Type", "application/json");
            }
            return false;
        }

        @Override
        protected void onFinish(final boolean isSuccess) {
            super.onFinish(isSuccess);
            if (isSuccess) {
                // Posted on the request's thread, before the listener is told.
                BusProvider.post(new OnAttendeeProfileUpdated());
            }
            // The caller's listener always runs on the main thread, after a failure too.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    mListener.onFinish(isSuccess);
                }
            });
        }
    }
}
