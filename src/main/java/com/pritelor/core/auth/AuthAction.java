/*
 * Represents one authenticated request: a type, an optional data object, the authority that
 * decides support, permission, login and throttling, and a listener for the result. enqueue hands
 * the action to the authority, and call(), the queued-task entry point, lets the authority perform
 * it. The performing code reports through success, failure, cancel or progress. A result goes to
 * the listener, posted to the main thread when the action was built there. With no listener, it
 * goes to the parent, so a child built from another action reports to the action it wraps.
 */
package com.pritelor.core.auth;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pritelor.core.AppError;
import com.pritelor.core.model.ConfigReader;
import com.pritelor.core.model.DataObject;
import com.pritelor.core.model.DataSet;
import com.pritelor.core.model.Model;
import com.pritelor.core.util.Log;
import com.pritelor.core.util.QueuedThread;

import java.lang.ref.WeakReference;

public class AuthAction implements QueuedThread.IQueuedTask {

    public enum Type {
        ACTION_ACTIVATE_BADGE,
        ACTION_ACTIVATE_BADGE_CONFIRM,
        ACTION_ACTIVATE_BADGE_RESEND_CODE,
        ACTION_ATTENDEE_DB_UPDATE,
        ACTION_ATTENDEE_MATCHES,
        ACTION_ATTENDEE_OPT_IN,
        ACTION_ATTENDEE_PROFILE_EXPORT,
        ACTION_ATTENDEE_PROFILE_IMPORT,
        ACTION_DB_UPDATE,
        ACTION_EVENTBRITE_TICKETS_AVAILABILITY,
        ACTION_FAVORITE_SYNC,
        ACTION_FAVORITE_SYNC_UNSYNCED,
        ACTION_FAVORITE_UPDATE,
        ACTION_FEED_UPDATE,
        ACTION_FEEDBACK_SYNC_UNSYNCED,
        ACTION_FRIENDS_SCHEDULE_SYNC,
        ACTION_GAME_ADD_ACTIONS,
        ACTION_GAME_GET_SECTIONS,
        ACTION_IMAGE_SEND,
        ACTION_LEADS_SYNC,
        ACTION_LIVE_SESSION_INFO,
        ACTION_LIVE_SESSION_POLLS,
        ACTION_LIVE_SESSION_POLL_SYNC,
        ACTION_LIVE_SESSION_SET_ACTIVE,
        ACTION_LIVE_SESSION_SET_INACTIVE,
        ACTION_LIVE_SESSION_USERS,
        ACTION_LOG_IN,
        ACTION_LOG_IN_CREATE_ACCOUNT,
        ACTION_LOG_IN_FORGOT_PASSWORD,
        ACTION_LOG_OUT,
        ACTION_MESSAGE_EMAIL_SYNC,
        ACTION_MESSAGE_PSN_DELETE,
        ACTION_MESSAGE_PSN_DETAILS,
        ACTION_MESSAGE_PSN_LIKE,
        ACTION_MESSAGE_PSN_POST,
        ACTION_MESSAGE_PSN_SYNC,
        ACTION_MESSAGE_SEND,
        ACTION_MESSAGE_STREAM_SYNC,
        ACTION_MESSAGE_SYNC,
        ACTION_REGISTER,
        ACTION_SHARE_MY_SCHEDULE,
        ACTION_SHARE_MY_SCHEDULE_CHECK_ENABLED,
        ACTION_SHARE_POST,
        ACTION_SUBMIT_QUIZ_RESULTS
    }

    /**
     * Called once for each handle call. The error is always null on success and on cancel, and it
     * may also be null on failure.
     */
    public interface IListener {
        public void complete(@NonNull final AuthAction action, boolean success, @Nullable AppError app_error);
    }

    /**
     * Receives, unchanged, the value passed to AuthAction.progress.
     */
    public interface IProgressListener {
        public void progress(@NonNull AuthAction action, double dr_0to1);
    }

    private final Type mType;
    @Nullable
    private final DataObject mObj;
    /**
     * Set only when the action was built on the main thread with a listener or progress listener.
     * Callbacks are then posted through it instead of running on the reporting thread.
     */
    private final Handler mHandler;
    @NonNull
    private final Authority mAuthority;
    @Nullable
    private final IListener mListener;
    /**
     * The action this one wraps. A result with no listener of its own, and progress with no
     * progress listener of its own, go up to it.
     */
    @Nullable
    private final AuthAction mParent;
    /**
     * Weak, so a pending action does not keep its activity reachable; getActivity returns null
     * once the activity is collected.
     */
    @Nullable
    private WeakReference<Activity> mActivity;
    @Nullable
    private final IProgressListener mProgressListener;

    public AuthAction(Type type, @Nullable DataObject obj, @Nullable IListener listener) {
        // Use default public authority
        this((Authority) null, type, obj, listener);
    }
    public AuthAction(Type type, @Nullable DataObject obj) {
        // Use default public authority
        this((Authority) null, type, obj, null);
    }
    public AuthAction (@Nullable Authority authority, Type type, @Nullable DataObject obj, @Nullable IListener listener) {
        this(authority, null, type, obj, listener, null);
    }

    /**
     * An action started from an activity, with the default authority
     */
    public AuthAction(@Nullable Activity activity, Type type, @Nullable DataObject obj, @Nullable IListener listener) {
        this(null, activity, type, obj, listener, null);
    }

    /**
     * An action started from an activity that reports its progress, with the default authority
     */
    public AuthAction(@Nullable Activity activity, Type type, @Nullable DataObject obj, @Nullable IListener listener,
                      @Nullable IProgressListener progressListener) {
        this(null, activity, type, obj, listener, progressListener);
    }

    /**
     * Progress, like the result, is posted back to the main thread when the action is built there.
     */
    public AuthAction(@Nullable Authority authority, @Nullable Activity activity, Type type, @Nullable DataObject obj,
                      @Nullable IListener listener, @Nullable IProgressListener progressListener) {
        mParent = null;
        mType = type;
        mObj = obj;
        mListener = listener;
        mProgressListener = progressListener;
        mActivity = activity == null ? null : new WeakReference<>(activity);
        mAuthority = authority == null ? Auth.sharedInstance().getDefaultAuthority() : authority;
        // new Handler() binds to the current thread's looper, which here is the main one, so
        // results reported later from worker threads run on the main thread. When the action is
        // built on another thread, callbacks run directly on whichever thread reports.
        if ((mListener != null || mProgressListener != null) && Looper.getMainLooper().getThread() == Thread.currentThread()) {
            mHandler = new Handler();
        }
        else {
            mHandler = null;
        }
    }

    public AuthAction(@NonNull final AuthAction parent) {
        this(parent, null);
    }

    /**
     * A child sharing the parent's type, object, authority and activity. It has no handler and no
     * progress listener, so its listener runs on the reporting thread and its progress always goes
     * to the parent.
     */
    public AuthAction(@NonNull final AuthAction parent, @Nullable IListener listener) {
        mParent = parent;
        mType = mParent.mType;
        mObj = mParent.mObj;
        mAuthority = mParent.mAuthority;
        mListener = listener;
        mProgressListener = null;
        mHandler = null;
        mActivity = mParent.mActivity;
        // Only logged; the child is still built.
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            Log.e(this, "Should not create parent on UI thread");
        }
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + ": " +mType.toString();
    }

    @Nullable
    final public AuthAction getParent() {
        return mParent;
    }

    /**
     * The activity the action was started from, while it exists
     */
    @Nullable
    public final Activity getActivity() {
        return mActivity == null ? null : mActivity.get();
    }

    @NonNull
    public final Context getContext() {
        return Auth.sharedInstance().getContext();
    }

    final public Type getType() {
        return mType;
    }
    @Nullable
    final public DataObject getObj() {
        return mObj;
    }
    @NonNull
    final public AuthCredentials getCredentials() { return mAuthority.credentialsForAction(this); }
    /**
     * A DataSet object's uid overrides the selected pid, and a null result falls back to the
     * configured default. For example, a DataSet with uid x gives x even when another pid is
     * selected. A DataSet with a null uid gives the default, not the selected pid.
     */
    @Nullable
    public String getAuthPid() {
        String result = Model.sharedInstance().getSelectedPid();
        if (mObj != null && mObj instanceof DataSet) {
            result = mObj.getUid();
        }
        if (result == null) {
            result = ConfigReader.getDefaultPid(getContext());
        }
        return result;
    }
    @NonNull
    final public Authority getAuthority() { return mAuthority; }

    final public boolean supported() {
        return mAuthority.supports(this);
    }
    final public boolean allowed() {
        return mAuthority.allows(this);
    }
    final public boolean loggedIn() { return mAuthority.loggedIn(this); }

    public final boolean isSupported() {
        return supported();
    }
    public final boolean isAllowed() {
        return allowed();
    }
    public final boolean isLoggedIn() {
        return loggedIn();
    }
    /**
     * Whether the authority logs the user in before performing the action
     */
    public final boolean needsLogin() {
        return mAuthority.needsLogin(this);
    }
    /**
     * True while an action of this type ran or failed too recently to run again
     */
    public final boolean isThrottled() {
        return mAuthority.isThrottled(this);
    }
    public final void updateThrottle() {
        mAuthority.updateThrottle(this);
    }
    /**
     * The sign-in services the action needs, first the preferred one
     */
    @NonNull
    public final Auth.Strategy[] requiredServices() {
        return mAuthority.requiredServices(this);
    }

    final public void enqueue() {
        mAuthority.enqueue(this);
    }

    @Override
    final public void call() {
        mAuthority.perform(this);
    }

    /**
     * Delivers the outcome to the listener, directly or posted through the handler. With no
     * listener it goes to the parent, and with neither it is dropped.
     */
    final public void handle(final boolean success, @Nullable final AppError app_error) {
        if (mListener != null) {
            if (mHandler == null) {
                mListener.complete(AuthAction.this, success, app_error);
            } else {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mListener.complete(AuthAction.this, success, app_error);
                    }
                });
            }
        } else {
            handleWithParent(success, app_error);
        }
    }
    final public void handleWithParent(final boolean success, @Nullable final AppError app_error) {
        if (mParent!=null) {
            mParent.handle(success, app_error);
        }
    }
    final public void success() {
        handle(true, null);
    }
    /**
     * Reports progress to this action's progress listener, or else up the chain of parents
     */
    final public void progress(double dr_0to1) {
        // Uses the own progress listener, directly or through the handler. With none, it defers to
        // the parent, so the value reaches the nearest ancestor that has a progress listener.
        if (mProgressListener == null) {
            if (mParent != null) {
                mParent.progress(dr_0to1);
            }
        } else if (mHandler == null) {
            mProgressListener.progress(this, dr_0to1);
        } else {
            // Posts a runnable that carries this call's value, so every report queued on the main
            // thread keeps its own number.
            mHandler.post(new ProgressRunnable(this, mProgressListener, dr_0to1));
        }
    }
    /**
     * The listener gets success false with a null error, the same as failure(null).
     */
    final public void cancel() {
        handle(false, null);
    }
    final public void failure(@Nullable final AppError app_error) {
        handle(false, app_error);
    }

}
