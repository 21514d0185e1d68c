package com.selbero.azimov.controllers;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.squareup.otto.Subscribe;
import com.selbero.azimov.R;
import com.selbero.azimov.interfaces.LifeCycleObserver;
import com.selbero.azimov.interfaces.OnFinishListener;
import com.selbero.azimov.model.otto.BusProvider;
import com.selbero.azimov.otto.DialogPostWrapper;
import com.selbero.azimov.services.AttendeeApi;
import com.selbero.azimov.services.LinkedIn;
import com.selbero.azimov.util.Log;

import org.scribe.exceptions.OAuthException;
import org.scribe.model.Token;
import org.scribe.oauth.OAuthService;

import java.lang.ref.WeakReference;

/**
 * Shows dialogs on the screen in front: the dialogs posted on the bus ({@link DialogPostWrapper})
 * and the app's common ones (loading, log out). Each screen has one, resumed and paused with it.
 */
public class DialogController implements LifeCycleObserver {

    /**
     * Every dialog is added under this one tag.
     */
    private static final String TAG_DIALOG = "eb.DialogController.dialog";

    /** The controller of the screen in front, if any */
    private static WeakReference<DialogController> sResumed = new WeakReference<>(null);

    @NonNull
    private final FragmentManager mFragmentManager;

    /** The screen, when made with it: dialogs that are not fragments (LinkedIn's sign-in) show on it */
    @Nullable
    private Activity mActivity;

    public DialogController(@NonNull FragmentManager fragmentManager) {
        mFragmentManager = fragmentManager;
    }

    public DialogController(@NonNull FragmentActivity activity) {
        this(activity.getSupportFragmentManager());
        mActivity = activity;
    }

    /**
     * Signs the user in to LinkedIn on the screen in front: its sign-in page in a dialog, then the
     * access token saved. The listener gets true, false when it failed, null when cancelled.
     */
    public static void showLinkedInAuthDialog(@NonNull OnFinishListener onAuthFinishListener) {
        DialogController controller = sResumed.get();
        // Needs the activity: a controller made from a fragment manager alone reports failure at
        // once.
        if (controller != null && controller.mActivity != null) {
            controller.authorizeLinkedIn(onAuthFinishListener);
        } else {
            onAuthFinishListener.onFinish(false);
        }
    }

    private void authorizeLinkedIn(@NonNull final OnFinishListener onAuthFinishListener) {
        // The request token is a network call
        new Thread(new Runnable() {
            @Override
            public void run() {
                OAuthService oauthService = LinkedIn.getOAuthService();
                try {
                    Token requestToken = oauthService.getRequestToken();
                    // The dialog must be shown on the main thread. mActivity was checked non-null
                    // before this thread started.
                    mActivity.runOnUiThread(new AuthDialogRunnable(mActivity, oauthService.getAuthorizationUrl(requestToken),
                            oauthService, requestToken, onAuthFinishListener));
                } catch (OAuthException e) {
                    Log.e("eb.DialogController", "LinkedIn sign-in", e);
                    // Called on this background thread, not the main thread.
                    onAuthFinishListener.onFinish(false);
                }
            }
        }).start();
    }

    /**
     * Shows a loading dialog without a message
     */
    @NonNull
    public static DialogFragment showLoadingDialog() {
        return showLoadingDialog(null, 0);
    }

    /**
     * Shows a loading dialog on the screen in front; the caller dismisses it
     *
     * @param message the message, or null
     * @param theme   the dialog's theme, 0 for the default
     * @return the dialog, not shown when no screen is in front
     */
    @NonNull
    public static DialogFragment showLoadingDialog(@Nullable String message, @StyleRes int theme) {
        LoadingDialog dialog = new LoadingDialog();
        Bundle args = new Bundle();
        args.putString(LoadingDialog.ARG_MESSAGE, message);
        dialog.setArguments(args);
        // A theme of 0 keeps DialogFragment's default theme.
        dialog.setStyle(DialogFragment.STYLE_NORMAL, theme);
        show(dialog);
        return dialog;
    }

    /**
     * Asks whether to log out, and logs out on yes
     */
    public static void showLogoutDialog() {
        show(new LogoutDialog());
    }

    private static void show(@NonNull DialogFragment dialog) {
        // With no screen in front, the dialog is dropped, not queued.
        DialogController controller = sResumed.get();
        if (controller != null) {
            controller.showDialog(dialog);
        }
    }

    private void showDialog(@NonNull DialogFragment dialog) {
        // Allowing state loss: a dialog asked for while the screen saves its state is only lost
        mFragmentManager.beginTransaction().add(dialog, TAG_DIALOG).commitAllowingStateLoss();
    }

    @Subscribe
    public void onDialogPost(DialogPostWrapper wrapper) {
        // Posts without a fragment are ignored.
        if (wrapper.getDialogFragment() != null) {
            showDialog(wrapper.getDialogFragment());
        }
    }

    @Override
    public void onResume() {
        // The latest resume wins, so dialogs go to the controller of the screen in front.
        sResumed = new WeakReference<>(this);
        BusProvider.register(this);
    }

    @Override
    public void onPause() {
        BusProvider.unregister(this);
        // Cleared only if this one is still the current controller, so a controller resumed in
        // between is kept.
        if (sResumed.get() == this) {
            sResumed = new WeakReference<>(null);
        }
    }

    /**
     * An indeterminate progress dialog with an optional message
     */
    public static class LoadingDialog extends DialogFragment {
        static final String ARG_MESSAGE = "message";

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // getTheme() is the theme set through setStyle in showLoadingDialog.
            ProgressDialog dialog = new ProgressDialog(getActivity(), getTheme());
            dialog.setIndeterminate(true);
            // With no arguments or no message, the dialog falls back to the loading text.
            String message = getArguments() == null ? null : getArguments().getString(ARG_MESSAGE);
            dialog.setMessage(message == null ? getString(R.string.dialog_loading) : message);
            return dialog;
        }
    }

    /**
     * Asks for a confirmation, then logs the user out
     */
    public static class LogoutDialog extends DialogFragment {

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            return new AlertDialog.Builder(getActivity())
                    .setMessage(R.string.logout_confirm)
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.logout, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            AttendeeApi.getInstance().logout(getActivity().getApplicationContext());
                        }
                    })
                    .create();
        }
    }
}
