package com.pritelor.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.Toast;

import com.pritelor.core.util.Log;
import com.pritelor.core.util.Rx;

/**
 * An error handed back to listeners of actions: a message for the user, an optional code (for
 * example a WebView error code) and the throwable behind it, if any.
 */
public class AppError {
    private static final String TAG = "eb.AppError";

    public static final int NO_CODE = 0;

    @Nullable
    private final String mMessage;
    private final int mCode;
    @Nullable
    private final Throwable mCause;

    public AppError(@Nullable String message) {
        this(NO_CODE, message, null);
    }

    public AppError(int code, @Nullable String message) {
        this(code, message, null);
    }

    public AppError(@Nullable String message, @Nullable Throwable cause) {
        this(NO_CODE, message, cause);
    }

    /**
     * The message is the exception's own.
     */
    public AppError(@NonNull Exception cause) {
        // getLocalizedMessage() may be null. showError() then falls back to the exception's class
        // name.
        this(NO_CODE, cause.getLocalizedMessage(), cause);
    }

    private AppError(int code, @Nullable String message, @Nullable Throwable cause) {
        mCode = code;
        mMessage = message;
        mCause = cause;
    }

    @Nullable
    public String getMessage() {
        return mMessage;
    }

    public int getCode() {
        return mCode;
    }

    @Nullable
    public Throwable getCause() {
        return mCause;
    }

    @Override
    public String toString() {
        return "AppError(" + mCode + "): " + mMessage;
    }

    /**
     * Shows the message in a toast on the main thread; an error without a message falls back to
     * its cause's class name.
     */
    public static void showError(@NonNull final AppError error) {
        Log.e(TAG, error.toString(), error.getCause());
        final Context context = Rx.getContext();
        // With an empty or null message the toast shows the cause's class name, and with no cause
        // either it shows toString(), for example "AppError(0): null".
        final String text = !TextUtils.isEmpty(error.getMessage()) ? error.getMessage()
                : error.getCause() != null ? error.getCause().getClass().getSimpleName() : error.toString();
        Runnable show = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, text, Toast.LENGTH_LONG).show();
            }
        };
        // A toast needs a thread with a looper. On the main thread it is shown at once, and from
        // any other thread it is posted to the main looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            new Handler(Looper.getMainLooper()).post(show);
        }
    }
}
