package com.pritelor.core.auth;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pritelor.core.AppError;
import com.pritelor.core.model.ConfigReader;
import com.pritelor.core.model.DataObject;
import com.pritelor.core.model.KV;
import com.pritelor.core.model.Model;
import com.pritelor.core.model.Store;
import com.pritelor.core.model.TabDefinition;
import com.pritelor.core.service.EventbaseDBUpdater;
import com.pritelor.core.util.HttpRequest;
import com.pritelor.core.util.Log;
import com.pritelor.core.util.QueuedThread;
import com.pritelor.core.util.StringUtil;

import java.util.HashMap;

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

    protected Authority() {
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

    //------------------
    // AUTH FOR REQUESTS
    //------------------

    public void handleFailure(@Nullable final HttpRequest request, @NonNull final AuthAction action, boolean allowReauth) {

        // We get here if we failed to perform a request.

        action.failure(new AppError("Fix me"));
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
     * Any Throwable from doPerform, including runtime errors, is turned into a failure on the
     * action, so callers always get a completion.
     */
    void perform(@NonNull final AuthAction action) {

        try {
            doPerform(action);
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


}
