package com.selbero.azimov.services;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.selbero.azimov.enums.NetworkPriority;
import com.selbero.azimov.util.Log;

/**
 * Work that {@link HttpQueue} runs on one of its threads: run() does it, then reports through
 * onFinish(). Tasks with the same non-zero thread mask never run at the same time.
 */
public abstract class Task implements Runnable {

    private static final String TAG = "Task";

    /**
     * 0 for tasks built with a priority, so they are not kept apart from other tasks by thread.
     */
    private final int mThreadMask;
    @NonNull
    private final NetworkPriority mPriority;
    /**
     * Volatile because they are set on the task's thread and read by other threads.
     */
    private volatile int mResponseCode;
    @Nullable
    private volatile String mErrorMessage;

    /**
     * A task built with a thread mask always has NORMAL priority.
     */
    public Task(int threadMask) {
        mThreadMask = threadMask;
        mPriority = NetworkPriority.NORMAL;
    }

    public Task(@NonNull NetworkPriority priority) {
        mThreadMask = 0;
        mPriority = priority;
    }

    /**
     * What the task works on, for the log
     */
    public abstract String uid();

    /**
     * True when the work did not succeed
     */
    public abstract boolean failed();

    /**
     * Called on the task's thread once run() is done
     */
    protected void onFinish(boolean isSuccess) {
        // A failure is only logged here. Subclasses call super first, then report to their own
        // listeners.
        if (!isSuccess) {
            Log.w(TAG, uid() + " failed (" + mResponseCode + "): " + mErrorMessage);
        }
    }

    public int getThreadMask() {
        return mThreadMask;
    }

    @NonNull
    public NetworkPriority getPriority() {
        return mPriority;
    }

    /**
     * The HTTP status the work got, 0 before an answer
     */
    public int getResponseCode() {
        return mResponseCode;
    }

    protected void setResponseCode(int responseCode) {
        mResponseCode = responseCode;
    }

    @Nullable
    public String getErrorMessage() {
        return mErrorMessage;
    }

    protected void setErrorMessage(@Nullable String errorMessage) {
        mErrorMessage = errorMessage;
    }
}
