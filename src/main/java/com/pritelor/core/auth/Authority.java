package com.pritelor.core.auth;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pritelor.core.AppError;
import com.pritelor.core.model.ConfigReader;
import com.pritelor.core.model.DBStatus;
import com.pritelor.core.model.EventbaseDB;
import com.pritelor.core.model.LoginStatus;
import com.pritelor.core.model.DataObject;
import com.pritelor.core.model.KV;
import com.pritelor.core.model.Model;
import com.pritelor.core.model.Store;
import com.pritelor.core.model.TabDefinition;
import com.pritelor.core.service.EventbaseDBUpdater;
import com.pritelor.core.util.HttpRequest;
import com.pritelor.core.util.Log;
import com.pritelor.core.util.JsonUtil;
import com.pritelor.core.util.QueuedThread;
import com.pritelor.core.util.Rx;
import com.pritelor.core.util.StringUtil;
import com.selbero.azimov.R;

import java.net.URL;
import java.util.HashMap;
import java.util.Timer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Responsible for a group of AuthAction objects and their handling.
 *
 * The authority may keep one set of credentials per cid, or one per cid and pid.
 */
public class Authority {

    /**
     * Keyed by "cid:::ClassName" or "cid:::ClassName:::pid", so each subclass and, when login is
     * per pid, each pid gets its own credentials object.
     */
    private final HashMap<String, AuthCredentials> mCredentialsByGroup = new HashMap<>();

    /**
     * Actions passed to enqueue() are handed to this queue rather than performed on the caller's
     * thread.
     */
    private final QueuedThread mQueue = new QueuedThread("eb." + getClass().getSimpleName());

    /** How long an action type stays throttled after updateThrottle() */
    protected static final long THROTTLE_MILLIS = 5 * 60 * 1000;

    /** How long enqueueWithDelay() waits */
    protected static final long ENQUEUE_DELAY_MILLIS = 1000;

    /** Last updateThrottle() time by action type and pid */
    private final HashMap<String, Long> mThrottles = new HashMap<>();

    /** True while a login strategy waits for the user (a login dialog is showing) */
    private volatile boolean mWaitingForUserInput;

    /** The version marker of a web service path, e.g. /v2/ */
    private static final Pattern VERSION_PATTERN = Pattern.compile("/v(\\d+)/");

    /** Set when another user logged in, until the attendee database was updated for the new one */
    private volatile boolean mUserChanged;

    private final LoginStatus.IListener mUserChangeListener = new LoginStatus.IListener() {
        @Override
        public void loginStatusChanged(LoginStatus status) {
            if (status.getType() == LoginStatus.Type.LOGGED_IN && status.isUserChanged()) {
                mUserChanged = true;
            }
        }
    };

    private final DBStatus.IListener mAttendeeUpdateListener = new DBStatus.IListener() {
        @Override
        public void dbStatusChanged(@NonNull DBStatus status) {
            if (status.getDbType() == EventbaseDB.Type.ATTENDEE && status.getType() == DBStatus.Type.UPDATE_FINISHED) {
                mUserChanged = false;
            }
        }
    };

    {
        LoginStatus.registerNotify(mUserChangeListener);
        DBStatus.registerNotify(mAttendeeUpdateListener);
    }

    protected Authority() {
    }

    /**
     * Whether another user logged in and the attendee database was not updated for them yet (that
     * update is on its way, so callers do not start one)
     */
    public boolean userChanged(@NonNull AuthAction action) {
        return mUserChanged;
    }

    //------------------
    // DEFAULTS
    //------------------

    public Auth.Strategy getDefaultLoginStrategy() {

        return Auth.Strategy.DEFAULT;
    }


    public Auth.Strategy getStrategyShareMySchedule() {

        Auth.Strategy strategy;

        // Any value other than "facebook" or "linkedin", including null, is logged and falls back
        // to Facebook.
        String config = KV.CONFIG_share_my_schedule_social_network();
        if ("facebook".equals(config)) {
            strategy = Auth.Strategy.FACEBOOK;
        }
        else if ("linkedin".equals(config)) {
            strategy = Auth.Strategy.LINKEDIN;
        }
        else {
            Log.e(this, Log.currentMethodName() + " Not supported?");
            strategy = Auth.Strategy.FACEBOOK;
        }

        return strategy;
    }


    public boolean supportsStrategy(Auth.Strategy strategy) {

        return true;
    }



    /**
     * When this returns true, credentials are kept separately for each pid; the base authority
     * shares one set per cid.
     */
    public boolean loginIsPerPid() {

        return false;
    }


    /**
     * The sign-in services an action needs, first the preferred one: sharing the schedule goes
     * through the configured social network; other actions need none.
     */
    @NonNull
    public Auth.Strategy[] requiredServices(@NonNull AuthAction action) {

        switch (action.getType()) {
            case ACTION_SHARE_MY_SCHEDULE:
            case ACTION_SHARE_MY_SCHEDULE_CHECK_ENABLED:
            case ACTION_FRIENDS_SCHEDULE_SYNC:
                return new Auth.Strategy[] { getStrategyShareMySchedule() };
            default:
                return new Auth.Strategy[0];
        }
    }


    /**
     * Auth.ACCESS_FULL (the game edition) when the user's modules include the game
     */
    public int gameAccess() {

        JSONObject modules = currentCredentials().getUserModulesJso();

        return (modules != null && modules.has("game")) ? Auth.ACCESS_FULL : Auth.ACCESS_RESTRICTED;
    }


    @NonNull
    public AuthCredentials currentCredentials() {

        String pid = Model.sharedInstance().getSelectedPid();

        return credentialsForPid(pid);
    }


    @NonNull
    public AuthCredentials credentialsForAction(@NonNull AuthAction action) {

        // We only care what the PID is, it decides
        // which credentials we are dealing with.

        String pid = action.getAuthPid();

        return credentialsForPid(pid);
    }


    @NonNull
    public AuthCredentials credentialsForPid(@Nullable String pid) {

        // Credentials are stored per cid, or per cid and pid when
        // the login is per pid.

        AuthCredentials credentials;

        String key = null;

        Context context = Auth.sharedInstance().getContext();

        if (loginIsPerPid()) {

            // A missing pid is only logged; the key still gets built with "null" or an empty
            // suffix, so those calls share one credentials entry.
            if (pid == null  ||  pid.length() == 0) {
                Log.e(this, Log.currentMethodName() + ": Need a PID set");
            }

            key = ConfigReader.getCid(context) + ":::" + this.getClass().getSimpleName() + ":::" + pid;
        }
        else {

            key = ConfigReader.getCid(context) + ":::" + this.getClass().getSimpleName();
        }

        // Lookup and insert happen under one lock, so two threads asking for the same key get the
        // same instance.
        synchronized (mCredentialsByGroup) {

            credentials = mCredentialsByGroup.get(key);
            if (credentials == null) {

                credentials = new AuthCredentials(key, this);

                mCredentialsByGroup.put(key, credentials);

                // load() runs inside the lock, so other callers for any key wait until it
                // finishes.
                credentials.load();

            }
        }

        return credentials;
    }


    /**
     * The user data is saved to whichever credentials the action's pid selects, not necessarily
     * the currently selected pid.
     */
    public void updateUserDataJso(@NonNull JSONObject userDataJso, @NonNull AuthAction action) {

        AuthCredentials credentials = credentialsForAction(action);

        credentials.setUserData(userDataJso.toString());

        credentials.save();
    }


    /**
     * Forgets the access token of the action's credentials, so the next action logs in again
     */
    public void resetAccessToken(@NonNull AuthAction action) {

        AuthCredentials credentials = credentialsForAction(action);

        credentials.setAccessToken(null);

        credentials.save();
    }


    //------------------
    // CONFIG
    //------------------

    @Nullable
    public Authority getCustomStrategyAuthority() {

        return null;
    }


    //------------------
    // STRATEGIES
    //------------------

    public String getDefaultUserAgent() {

        return this.getClass().getSimpleName();
    }


    public String getUserDefaultLanguage() {

        return "en";
    }


    public boolean isWaitingForUserInput() {

        return mWaitingForUserInput;
    }


    public void setWaitingForUserInput(boolean waiting) {

        mWaitingForUserInput = waiting;
    }


    /**
     * Logs the user in with this authority's default strategy, then performs the action. The
     * custom strategy authority has the default authority finish its login (SSO).
     */
    protected void login(@NonNull final AuthAction action) {

        if (isWaitingForUserInput()) {

            // A login is on screen already: look again once the user is done with it.
            enqueueWithDelay(action);
            return;
        }

        Auth.Strategy strategy = getDefaultLoginStrategy();

        AuthAction loginAction = new AuthAction(action,
                new CustomLoginListener(this, this == Auth.sharedInstance().getDefaultAuthority().getCustomStrategyAuthority()));

        setWaitingForUserInput(true);

        beginLoginStrategy(strategy, new AuthAction(loginAction, new StrategyLoginListener(this, strategy)));
    }


    /**
     * Starts the strategy's sign-in; completes the action once the user signed in or gave up.
     */
    protected void beginLoginStrategy(@NonNull Auth.Strategy strategy, @NonNull AuthAction strategyAction) {

        strategyAction.failure(new AppError("Login strategy not supported: " + strategy));
    }


    /**
     * After a strategy's sign-in: gets this authority's own login from it, then completes the
     * action. The base authority is logged in by the strategy itself.
     */
    public void finishLoginStrategy(@NonNull Auth.Strategy strategy, @NonNull AuthAction action) {

        if (loggedIn(action)) {
            action.success();
        }
        else {
            action.failure(new AppError("Not logged in"));
        }
    }


    //------------------
    // WEB LOGIN
    //------------------

    /**
     * Called as the login web page loads a URL; true when the URL ended the login (the action is
     * then completed)
     */
    public boolean handleLoginWebUrl(@NonNull URL url, @NonNull AuthAction action) {

        return false;
    }


    /**
     * True when the loaded login page's HTML should go to handleLoginWebHtml()
     */
    public boolean loginWebUrlWantsHtml(@NonNull URL url, @NonNull AuthAction action) {

        return false;
    }


    /**
     * True when the page's HTML ended the login (the action is then completed)
     */
    public boolean handleLoginWebHtml(@NonNull String html, @NonNull AuthAction action) {

        return false;
    }

    //------------------
    // AUTH FOR REQUESTS
    //------------------

    public void handleFailure(@Nullable final HttpRequest request, @NonNull final AuthAction action, boolean allowReauth) {

        // We get here if we failed to perform a request.

        handleFailure(request, 0, action, allowReauth);
    }


    /**
     * A request failed: no answer fails the action with a network error; 401 (the token was
     * refused) logs the user in again and performs the action again, when allowed; anything else
     * fails it with the server's message.
     */
    public void handleFailure(@Nullable final HttpRequest request, int version, @NonNull final AuthAction action, boolean allowReauth) {

        int code = request == null ? HttpRequest.NO_RESPONSE : request.getResponseCode();

        if (code == HttpRequest.NO_RESPONSE) {

            action.failure(new AppError(code, Rx.s(R.string.login_network_error)));
        }
        else if (code == 401 && allowReauth && needsLogin(action)) {

            resetAccessToken(action);

            login(action);
        }
        else {

            action.failure(getDefaultFailureMessage(request, version, action));
        }
    }


    /**
     * The error the server gave ("error", "message" or "msg" of a JSON answer), else a plain one,
     * with the HTTP status
     */
    @NonNull
    public AppError getDefaultFailureMessage(@Nullable HttpRequest request, int version, @NonNull AuthAction action) {

        int code = request == null ? HttpRequest.NO_RESPONSE : request.getResponseCode();

        JSONObject jso = request == null ? null : JsonUtil.jso(request.getResponseString());

        for (String key : new String[] { "error", "message", "msg" }) {

            String message = JsonUtil.nullString(jso, key);
            if (message != null && message.length() > 0) {
                return new AppError(code, message);
            }
        }

        return new AppError(code, "Server error " + code);
    }


    /**
     * The API version marked in the service's path (/v2/...), 0 without one
     */
    public int serverVersion(@Nullable URL url) {

        Matcher matcher = VERSION_PATTERN.matcher(url == null ? "" : url.getPath());

        return matcher.find() ? Integer.parseInt(matcher.group(1)) : 0;
    }


    /**
     * Headers every request of this authority sends: the user's language and, for JSON
     * services, the accepted answer type
     */
    public void defaultRequestParams(@NonNull HttpRequest request, @NonNull AuthAction action, int version, boolean json) {

        request.setRequestProperty("Accept-Language", getUserDefaultLanguage());

        if (json) {
            request.setRequestProperty("Accept", "application/json");
        }

        if (version > 0) {
            request.setRequestProperty("X-Api-Version", String.valueOf(version));
        }
    }


    /**
     * What every post to the server carries: the client, the event, the language and the
     * platform
     */
    @NonNull
    public JSONObject defaultPostParamsForServer(int version) throws JSONException {

        Context context = Auth.sharedInstance().getContext();

        JSONObject params = new JSONObject();

        params.put("cid", ConfigReader.getCid(context));

        params.put("pid", Model.sharedInstance().getSelectedPid() != null
                ? Model.sharedInstance().getSelectedPid() : ConfigReader.getDefaultPid(context));

        params.put("lang", getUserDefaultLanguage());

        params.put("platform", "android");

        return params;
    }


    public boolean supports(@NonNull final AuthAction action) {

        return true;
    }


    public boolean allows(@NonNull final AuthAction action) {

        return true;
    }


    public boolean loggedIn(@NonNull final AuthAction action) {

        return true;
    }


    /**
     * Whether the action needs a logged-in user; the base authority needs none
     */
    public boolean needsLogin(@NonNull final AuthAction action) {

        return false;
    }


    public boolean isThrottled(@NonNull final AuthAction action) {

        Long last;
        synchronized (mThrottles) {
            last = mThrottles.get(throttleKey(action));
        }

        return last != null && System.currentTimeMillis() - last < THROTTLE_MILLIS;
    }


    public void updateThrottle(@NonNull final AuthAction action) {

        synchronized (mThrottles) {
            mThrottles.put(throttleKey(action), System.currentTimeMillis());
        }
    }


    public void resetThrottle(@NonNull final AuthAction action) {

        synchronized (mThrottles) {
            mThrottles.remove(throttleKey(action));
        }
    }


    @NonNull
    private static String throttleKey(@NonNull final AuthAction action) {

        return action.getType() + ":::" + action.getAuthPid();
    }



    //------------------
    // PERFORM ACTIONS
    //------------------

    /**
     * Queue an action for performing.
     */
    public void enqueue(@NonNull final AuthAction action) {

        mQueue.enqueue(action);
    }


    /**
     * Queues the action after a short delay
     */
    public void enqueueWithDelay(@NonNull final AuthAction action) {

        Timer timer = new Timer("eb.delay", true);

        timer.schedule(new DelayedEnqueueTask(this, timer, action), ENQUEUE_DELAY_MILLIS);
    }


    /**
     * The delay of enqueueWithDelay() is over
     */
    void enqueueAfterDelay(@NonNull Timer timer, @NonNull final AuthAction action) {

        timer.cancel();

        enqueue(action);
    }


    /**
     * Runs work on this authority's queue, after the actions queued before it
     */
    protected void enqueueTask(@NonNull QueuedThread.IQueuedTask task) {

        mQueue.enqueue(task);
    }


    /**
     * Any Throwable from doPerform, including runtime errors, is turned into a failure on the
     * action, so callers always get a completion.
     */
    void perform(@NonNull final AuthAction action) {

        try {
            // An action that needs a user logs in first; the login then performs it.
            if (needsLogin(action) && !loggedIn(action)) {
                login(action);
            }
            else {
                doPerform(action);
            }
        }
        catch (final Throwable t) {

            action.failure(new AppError("Failed", t));
        }
    }


    protected void doPerform(@NonNull final AuthAction action) throws Exception {

        // Action types without a case here do nothing and never complete unless a subclass handles
        // them.
        switch (action.getType()) {
            case ACTION_DB_UPDATE: {
                EventbaseDBUpdater.downloadChanges((ActionDBUpdate) action);
                break;
            }
            case ACTION_FAVORITE_UPDATE: {
                updateFavorite((ActionFavoriteUpdate) action);
                break;
            }
            case ACTION_ACTIVATE_BADGE:
            case ACTION_ACTIVATE_BADGE_CONFIRM:
            case ACTION_ACTIVATE_BADGE_RESEND_CODE:
            case ACTION_ATTENDEE_MATCHES:
            case ACTION_ATTENDEE_OPT_IN:
            case ACTION_ATTENDEE_PROFILE_EXPORT:
            case ACTION_ATTENDEE_PROFILE_IMPORT:
            case ACTION_IMAGE_SEND:
            case ACTION_LEADS_SYNC: {
                EventbaseAttendee.perform(action);
                break;
            }
            case ACTION_GAME_ADD_ACTIONS:
            case ACTION_GAME_GET_SECTIONS: {
                EventbaseGame.perform(action);
                break;
            }
            case ACTION_LIVE_SESSION_INFO:
            case ACTION_LIVE_SESSION_POLLS:
            case ACTION_LIVE_SESSION_POLL_SYNC:
            case ACTION_LIVE_SESSION_SET_ACTIVE:
            case ACTION_LIVE_SESSION_SET_INACTIVE:
            case ACTION_LIVE_SESSION_USERS:
            case ACTION_SUBMIT_QUIZ_RESULTS: {
                EventbaseLive.perform(action);
                break;
            }
            case ACTION_FEED_UPDATE:
            case ACTION_FEEDBACK_SYNC_UNSYNCED:
            case ACTION_MESSAGE_EMAIL_SYNC:
            case ACTION_MESSAGE_PSN_DELETE:
            case ACTION_MESSAGE_PSN_DETAILS:
            case ACTION_MESSAGE_PSN_LIKE:
            case ACTION_MESSAGE_PSN_POST:
            case ACTION_MESSAGE_PSN_SYNC:
            case ACTION_MESSAGE_SEND:
            case ACTION_MESSAGE_STREAM_SYNC:
            case ACTION_MESSAGE_SYNC: {
                EventbaseMessageActions.perform(action);
                break;
            }
            case ACTION_SHARE_MY_SCHEDULE: {
                // Turning sharing on or off; else loading the friends, then their schedules
                if (action instanceof ActionShareMyScheduleEnable) {
                    EventbaseShareMySchedule.setSharingIsEnabled((ActionShareMyScheduleEnable) action);
                }
                else {
                    EventbaseShareMySchedule.loadFriends(action);
                }
                break;
            }
            case ACTION_SHARE_MY_SCHEDULE_CHECK_ENABLED: {
                EventbaseShareMySchedule.checkSharingIsEnabled((ActionShareMyScheduleEnable) action);
                break;
            }
            case ACTION_FRIENDS_SCHEDULE_SYNC: {
                EventbaseShareMySchedule.shareFriends(action);
                break;
            }
        }
    }

    //------------------
    // MERGING PROFILES
    //------------------

    public void reloginSsoBecauseServerMergesPidInProfile(final String pid) {

    }


    //------------------
    // FAVORITES
    //------------------

    protected void updateFavorite(final ActionFavoriteUpdate action) {

        final DataObject obj = action.getObj();
        if (obj != null) {
            // Objects that need registration get a register action first; the favorite action
            // completes with that action's result instead of being applied locally.
            if (obj.getRegistrationRequired()) {

                AuthAction.IListener listener = new AuthAction.IListener() {
                    @Override
                    public void complete(@NonNull AuthAction actionRegister, boolean success, @Nullable AppError error) {
                        action.handle(success, error);
                    }
                };

                new AuthAction(AuthAction.Type.ACTION_REGISTER, obj, listener).enqueue();
            }
            else {
                localUpdateFavorite(action);
            }
        }
    }


    protected void localUpdateFavorite(final ActionFavoriteUpdate action) {

        // Set the favorite degree.

        DataObject obj = action.getObj();

        if (obj == null) {

            action.failure(new AppError("Could not set favorite", new Throwable("Null object")));
        }
        else {

            Store store = obj.getStore();
            if (store == null) {

                action.failure(new AppError("Could not set favorite", new Throwable("Null object store")));
            }
            else {

                int nDegree = action.getTargetDegree();

                int nMaxDegree = getFaveDegreeCount(obj);

                // Toggle moves to the next degree and wraps to zero; with a max of 3, degree 2
                // becomes 0.
                if (action.getToggle()) {

                    // Alter by one step.

                    nDegree = obj.getFavoriteDegree() + 1;

                    if (nDegree >= nMaxDegree) {

                        nDegree = 0;
                    }
                }
                else {

                    // A set degree must be below the count; for a count of 3, only 0, 1 and 2 are
                    // accepted. Negative values are not checked.
                    if (nDegree >= nMaxDegree) {

                        action.failure(new AppError("Could not set favorite", new Throwable("Degree is out of range")));
                        return;
                    }
                }

                store.setFavorite(obj, nDegree, 0, null, true);

                action.success();
            }
        }
    }



    /**
     * The first favorite tab listing the object's display type decides the count; otherwise the
     * config default is used.
     */
    public int getFaveDegreeCount(@NonNull DataObject obj) {

        TabDefinition[] tabs = Model.sharedInstance().getFavoriteTabs();

        for (TabDefinition tab : tabs) {

            for (String type : tab.getTypes()) {

                if (type.equals(obj.getDetailsDisplayType())) {

                    return tab.getMaxFavoriteDegree();
                }
            }
        }

        return KV.CONFIG_favorite_degree_max();
    }


    //------------------
    // EVENTBASE PROPERTIES
    //------------------

    @Nullable
    public String stringPropertyForKey(@Nullable final String key) {

        return null;
    }


    //------------------
    // WEB SERVICES
    //------------------

    @Nullable
    public String getWebServiceUrl(String serviceUri) {

        // Figure out where this web service is to be found.
        // Watch out for honoring http strings in the serviceUri string.

        String domain;

        // Relative URIs get the API domain prepended; absolute http URIs pass through unchanged. A
        // null URI fails validation.
        if (serviceUri != null  &&  ! StringUtil.isHttp(serviceUri)) {

            domain = ConfigReader.getEventbaseApiDomain(Auth.sharedInstance().getContext());

            serviceUri = domain + serviceUri;
        }

        if (! StringUtil.isValidUrl(serviceUri)) {
            return null;
        }

        return serviceUri;
    }


    @Nullable
    public String getAttendeeDataExtensionsUrl() {

        return getWebServiceUrl(KV.API_attendee_data_extensions_url());
    }


    /**
     * The web service named by the KV key (an API_..._url setting), or null when it is unset or
     * not a valid URL
     */
    @Nullable
    protected URL webServiceUrlForKey(@NonNull String key) {

        String url = getWebServiceUrl(KV.getKV(key));

        try {
            return url == null ? null : new URL(url);
        }
        catch (Exception e) {
            Log.e(this, Log.currentMethodName() + " " + key, e);
            return null;
        }
    }


    @Nullable
    public URL attendeeProfileGetUrl() {
        return webServiceUrlForKey("API_attendee_profile_get_url");
    }

    @Nullable
    public URL attendeeUpdateProfileUrl() {
        return webServiceUrlForKey("API_attendee_update_profile_url");
    }

    @Nullable
    public URL actionMatchesAttendeeUrl() {
        return webServiceUrlForKey("API_action_matches_attendee_url");
    }

    @Nullable
    public URL messageSyncUrl() {
        return webServiceUrlForKey("API_message_sync_url");
    }

    @Nullable
    public URL messageEmailUrl() {
        return webServiceUrlForKey("API_message_email_url");
    }

    @Nullable
    public URL messageStreamSyncUrl() {
        return webServiceUrlForKey("API_message_stream_sync_url");
    }

    @Nullable
    public URL messageStreamPSNListUrl() {
        return webServiceUrlForKey("API_message_stream_psn_list_url");
    }

    @Nullable
    public URL messageStreamPSNDetailUrl() {
        return webServiceUrlForKey("API_message_stream_psn_detail_url");
    }

    @Nullable
    public URL messageStreamPSNLikeMessageUrl() {
        return webServiceUrlForKey("API_message_stream_psn_like_message_url");
    }

    @Nullable
    public URL messageStreamPSNMessageDeleteUrl() {
        return webServiceUrlForKey("API_message_stream_psn_message_delete_url");
    }

    @Nullable
    public URL shareUrl() {
        return webServiceUrlForKey("API_share_url");
    }

    @Nullable
    public URL feedbackUrl() {
        return webServiceUrlForKey("API_feedback_url");
    }


}
