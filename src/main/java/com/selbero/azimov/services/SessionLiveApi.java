package com.selbero.azimov.services;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pritelor.core.AppError;
import com.pritelor.core.auth.ActionSessionLiveGetSessionsWithPolls;
import com.pritelor.core.auth.ActionSessionLiveGetUsers;
import com.pritelor.core.auth.ActionSessionLiveInfo;
import com.pritelor.core.auth.ActionSessionLiveSetActive;
import com.pritelor.core.auth.AuthAction;
import com.pritelor.core.model.FeedbackQuestion;
import com.pritelor.core.model.FilterSet;
import com.pritelor.core.model.PollQuestion;
import com.pritelor.core.util.JsonUtil;
import com.selbero.azimov.interfaces.OnFinishListener;
import com.selbero.azimov.interfaces.OnFinishResultListener;
import com.selbero.azimov.model.Attendee;
import com.selbero.azimov.model.DataObject;
import com.selbero.azimov.pojo.Nav;
import com.selbero.azimov.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The live side of a session (or any object with a live page): which sessions have polls, a
 * session's live info, checking in and out, who is in it (the radar) and its polls. The server
 * knows a session by the guid of its core object ("e:12"), its session id.
 */
public class SessionLiveApi {
    private static final String TAG = "SessionLiveApi";

    private static SessionLiveApi sInstance;

    @NonNull
    public static synchronized SessionLiveApi getInstance() {
        if (sInstance == null) {
            sInstance = new SessionLiveApi();
        }
        return sInstance;
    }

    /**
     * The object of a session id, or null for an id of another kind
     */
    @Nullable
    public static DataObject getDataObjectBySessionId(@Nullable String sessionId) {
        // The part before the first colon picks the type and the rest is the serial, so "e:12"
        // gives /<its table>/12. No colon or an unknown type gives null.
        final int colon = sessionId == null ? -1 : sessionId.indexOf(':');
        final com.pritelor.core.model.DataObject helper = colon < 0 ? null
                : com.pritelor.core.model.DataObject.helperForType(sessionId.substring(0, colon));
        return helper == null ? null
                : new Nav("/" + helper.getDbTableName() + "/" + sessionId.substring(colon + 1)).obj();
    }

    /**
     * The core object of the same row, which live actions and polls are about; null for objects
     * without one
     */
    @Nullable
    public static com.pritelor.core.model.DataObject getSessionObject(@NonNull DataObject object) {
        // The same table and serial are used, so the core object is the app object's own row.
        return new Nav("/" + object.getTableName() + "/" + object.serial()).getObj();
    }

    /**
     * The session ids of the sessions that have polls; null on failure
     */
    public void getSessionsWithPoll(@NonNull final OnFinishResultListener<ArrayList<String>> listener) {
        final com.pritelor.core.model.DataObject dataSet = com.pritelor.core.model.Model.sharedInstance().getLoadedDataSet();
        // Without a loaded data set no request is made and the listener fails at once.
        if (dataSet == null) {
            listener.onFinish(false, null);
            return;
        }
        new ActionSessionLiveGetSessionsWithPolls(null, dataSet, new AuthAction.IListener() {
            @Override
            public void complete(@NonNull AuthAction action, boolean success, @Nullable AppError error) {
                final String[] ids = JsonUtil.stringArray(((ActionSessionLiveGetSessionsWithPolls) action).getSessions());
                // The ids are copied into a new ArrayList the listener may change; on failure the
                // listener gets null.
                listener.onFinish(success, success ? new ArrayList<>(Arrays.asList(ids)) : null);
            }
        }).enqueue();
    }

    /**
     * The session's live info: what it offers and its counts (see CountFor); null on failure
     */
    public void getInfo(@NonNull DataObject session, @NonNull final OnFinishResultListener<JSONObject> listener) {
        final com.pritelor.core.model.DataObject owner = getSessionObject(session);
        // An object without a core object fails at once, without a request, here and in the other
        // live calls.
        if (owner == null) {
            listener.onFinish(false, null);
            return;
        }
        new ActionSessionLiveInfo(null, owner, new AuthAction.IListener() {
            @Override
            public void complete(@NonNull AuthAction action, boolean success, @Nullable AppError error) {
                listener.onFinish(success, ((ActionSessionLiveInfo) action).getInfo());
            }
        }).enqueue();
    }

    /**
     * Checks the user in (active) or out of the session; the listener gets the users then in it
     */
    public void setActive(@Nullable Activity activity, @NonNull DataObject session, boolean active,
                          @NonNull OnFinishResultListener<ArrayList<Attendee>> listener) {
        final com.pritelor.core.model.DataObject owner = getSessionObject(session);
        if (owner == null) {
            listener.onFinish(false, null);
        } else {
            // Check-in and the radar both answer with users, so one listener turns them into
            // attendees.
            new ActionSessionLiveSetActive(activity, owner, active, usersListener(listener)).enqueue();
        }
    }

    /**
     * The users in the session (its radar)
     */
    public void getUsers(@Nullable Activity activity, @NonNull DataObject session,
                         @NonNull OnFinishResultListener<ArrayList<Attendee>> listener) {
        final com.pritelor.core.model.DataObject owner = getSessionObject(session);
        if (owner == null) {
            listener.onFinish(false, null);
        } else {
            new ActionSessionLiveGetUsers(activity, AuthAction.Type.ACTION_LIVE_SESSION_USERS, owner,
                    usersListener(listener)).enqueue();
        }
    }

    @NonNull
    private static AuthAction.IListener usersListener(@NonNull final OnFinishResultListener<ArrayList<Attendee>> listener) {
        return new AuthAction.IListener() {
            @Override
            public void complete(@NonNull AuthAction action, boolean success, @Nullable AppError error) {
                final com.pritelor.core.model.DataObject[] users = ((ActionSessionLiveGetUsers) action).getUsers();
                final ArrayList<Attendee> attendees = new ArrayList<>();
                for (int i = 0; users != null && i < users.length; i++) {
                    // Each user's uid must parse as a long; it becomes the Attendee's id.
                    attendees.add(new Attendee(Long.parseLong(users[i].getUid())));
                }
                // Success with no users gives an empty list; failure gives null.
                listener.onFinish(success, success ? attendees : null);
            }
        };
    }

    /**
     * The session's open polls as last synced
     */
    @NonNull
    public PollQuestion[] getPolls(@NonNull DataObject session) {
        final FilterSet filters = new FilterSet();
        // Only open (active) polls under the session's core object are listed.
        filters.parentObj = getSessionObject(session);
        filters.active = true;
        // Without a core object there are no polls: the result is an empty array, never null.
        if (filters.parentObj == null) {
            return new PollQuestion[0];
        }
        final com.pritelor.core.model.DataObject[] polls = PollQuestion.helper()
                .listForFilters(filters, com.pritelor.core.model.DataObject.Sort.SORT_DEFAULT);
        // The polls are copied into a PollQuestion[], so every element must be a PollQuestion or
        // the copy throws ArrayStoreException.
        return Arrays.copyOf(polls, polls.length, PollQuestion[].class);
    }

    /**
     * Sends the user's unsent answers of the session's polls and gets its polls with their results
     */
    public void syncPolls(@Nullable Activity activity, @NonNull DataObject session, @NonNull final OnFinishListener listener) {
        final com.pritelor.core.model.DataObject owner = getSessionObject(session);
        if (owner == null) {
            listener.onFinish(false);
            return;
        }
        // This is a plain AuthAction; its type names the poll sync.
        new AuthAction(activity, AuthAction.Type.ACTION_LIVE_SESSION_POLL_SYNC, owner, new AuthAction.IListener() {
            @Override
            public void complete(@NonNull AuthAction action, boolean success, @Nullable AppError error) {
                listener.onFinish(success);
            }
        }).enqueue();
    }

    /**
     * Votes for the choice (replacing the user's earlier vote on the question) and sends it
     */
    public void answerPoll(@Nullable Activity activity, @NonNull DataObject session, @NonNull PollQuestion question,
                           @NonNull FeedbackQuestion.Choice choice, @NonNull OnFinishListener listener) {
        try {
            // The answer is saved locally as {choice uid: 1} first, so the sync below sends it. A
            // JSON failure is only logged and the sync still runs.
            question.saveUserAnswers(new JSONObject().put(choice.getUid(), 1));
        } catch (JSONException e) {
            Log.e(TAG, "answerPoll", e);
        }
        syncPolls(activity, session, listener);
    }
}
