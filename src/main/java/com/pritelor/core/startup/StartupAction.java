package com.pritelor.core.startup;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pritelor.core.AppError;
import com.pritelor.core.util.Log;
import com.pritelor.core.util.QueuedThread;
import com.pritelor.core.util.Util;

import java.lang.ref.WeakReference;

/**
 * Creates a startup action for running through
 * {@link StartupActivity}
 */
public abstract class StartupAction implements QueuedThread.IQueuedTask {
    @Nullable
    private final IListener mListener;

    /**
     * Held weakly so a queued or timer-bound action does not keep a closed activity alive. Every
     * caller of getStartupActivity() must handle a null result.
     */
    private final WeakReference<StartupActivity> mStartupActivity;

    private boolean mHandled;
    private boolean mIsCancelled;
    private final Handler mHandler;

    /**
     * The constructor for the startup action
     *
     * @param startupActivity the hosting activity
     * @param listener        the listener
     */
    public StartupAction(@NonNull StartupActivity startupActivity, @Nullable IListener listener) {
        mStartupActivity = new WeakReference<>(startupActivity);
        mListener = listener;
        // Built off the main thread or under unit tests, the action has no handler and runs doExec
        // and listener callbacks inline. Built on the main thread, new Handler() binds to the main
        // looper and those calls are posted there.
        if (Looper.getMainLooper().getThread() != Thread.currentThread() || Util.isUnitTest()) {
            mHandler = null;
        } else {
            //We need to know if we need to post everything through the handler.
            mHandler = new Handler();
        }

    }

    @Override
    public String toString() {
        return this.getClass().getSimpleName();
    }

    /**
     * Get the startup activity
     *
     * @return the start up activity or null
     */
    @Nullable
    public final StartupActivity getStartupActivity() {
        return mStartupActivity.get();
    }

    /**
     * Call the action, which will call {@link #doExec()}
     */
    public void call() {
        // With a handler, doExec is posted rather than run directly, so it runs on the thread that
        // built the action, not on whichever thread calls call().
        if (mHandler == null) {
            doExec();
        } else {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    doExec();
                }
            });
        }
    }

    /**
     * Return interface for calling simple boolean responses
     *
     * @param success true if success, false if failure
     * @param ce      ce if there is a failure, null otherwise
     */
    public final void handle(final boolean success, @Nullable final AppError ce) {
        // A second call only logs. It still notifies the listener and the activity again, which
        // advances the flow by one more step.
        if (mHandled) {
            Log.e(this, "Should never call handle() more than once on a StartupAction");
        }
        mHandled = true;
        if (mListener != null) {
            if (mHandler == null) {
                mListener.complete(StartupAction.this, success, ce);
            } else {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mListener.complete(StartupAction.this, success, ce);
                    }
                });
            }
        }
        // The activity is told whether or not a listener exists. If the activity is gone, the
        // result is dropped and the flow stops here.
        StartupActivity sa = getStartupActivity();
        if (sa != null) {
            sa.handle(success, ce);
        }
    }

    /**
     * Set handler for interface that just needs to mark itself as success
     */
    public final void success() {
        handle(true, null);
    }

    /**
     * Whether the action has been cancelled
     *
     * @return true if the action has been cancelled
     */
    public boolean isCancelled() {
        return mIsCancelled;
    }

    /**
     * Marks the action as cancelled and reports it as a failure
     */
    public final void cancel() {
        // The flag is set before handle() so isCancelled() already reads true when the listener
        // and the activity react.
        mIsCancelled = true;
        handle(false, null);
    }

    /**
     * Set handler for interface that just needs to mark itself as a failure
     */
    public final void failure(@Nullable final AppError ce) {
        handle(false, ce);
    }

    /**
     * Marks the current progress status of the action
     *
     * @param progress the progress of the bar
     */
    public final void progress(final double progress) {
        // Progress goes only to the listener; the activity never sees it. IListener expects values
        // from 0 to 1.
        if (mListener != null) {
            if (mHandler == null) {
                mListener.progress(StartupAction.this, progress);
            } else {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mListener.progress(StartupAction.this, progress);
                    }
                });
            }
        }

    }

    /**
     * Implement this function to determine is a startup action
     * should execute or not
     *
     * @return true if the action should execute, false otherwise
     */
    public abstract boolean shouldExec();

    /**
     * Implement this function to do the actual action.
     */
    protected abstract void doExec();

    /**
     * The listener for starup actions
     *
     */
    public interface IListener {

        /**
         * Marks that the action has completed
         *
         * @param action the action that is complete
         * @param success true if success, false if failure
         * @param ce the error or null if no error
         */
        void complete(@NonNull StartupAction action, boolean success, @Nullable AppError ce);

        /**
         * Progress updates on the action
         *
         * @param action       the current action
         * @param progress     0 - 1 progress
         */
        void progress(@NonNull StartupAction action, double progress);
    }
}
