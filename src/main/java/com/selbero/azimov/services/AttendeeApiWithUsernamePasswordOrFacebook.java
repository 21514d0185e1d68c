/*
 * Adds a "Log in with Facebook" button to the username/password authentication view. A click
 * checks the connection, shows a loading dialog and gets a Facebook access token: a given token,
 * the already open session, or one from a fresh Facebook login. The token is stored in the
 * external-auth preferences, and then the external-auth login runs with the "fb" prefix. On
 * success the default authority's credentials are switched to the Facebook strategy and saved. The
 * dialog is then dismissed on the UI thread, and the caller's listener gets the result.
 */
package com.selbero.azimov.services;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.Session;
import com.facebook.SessionState;
import com.pritelor.core.auth.Auth;
import com.pritelor.core.auth.AuthCredentials;
import com.selbero.azimov.R;
import com.selbero.azimov.controllers.DialogController;
import com.selbero.azimov.interfaces.OnFinishListener;
import com.selbero.azimov.interfaces.Preference;
import com.selbero.azimov.util.NetworkUtil;
import com.selbero.azimov.util.Util;

/**
 * The username/password login with a "Log in with Facebook" button: the Facebook account's token
 * logs the user in to the app's server.
 */
public class AttendeeApiWithUsernamePasswordOrFacebook extends AttendeeApiWithUsernamePassword {

    /** The app server's name for Facebook accounts */
    protected static final String FACEBOOK_SSO_PREFIX = "fb";

    @Override
    public View getAttendeeAuthenticationView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_attendee_authentication_facebook, container, false);
    }

    @Override
    public void populateAttendeeAuthenticationView(final FragmentActivity activity, View attendeeAuthView,
                                                   final OnFinishListener onFinishListener) {
        // The parent fills in the username/password part first; the button is found in the
        // Facebook layout inflated by getAttendeeAuthenticationView.
        super.populateAttendeeAuthenticationView(activity, attendeeAuthView, onFinishListener);

        attendeeAuthView.findViewById(R.id.login_facebook).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a connection the click does nothing more: no dialog is shown and the
                // flag is not set.
                if (!NetworkUtil.internetConnectedOrCrouton(activity)) {
                    return;
                }
                mIsTryingLogin = true;
                final DialogFragment progressDialog = DialogController.showLoadingDialog();
                doLoginWithFacebook(activity, null, new OnFinishListener() {
                    @Override
                    public void onFinish(Boolean success) {
                        // success is a Boolean and may be null; null is treated as a failure here,
                        // but it is still passed on to the listener unchanged.
                        if (success != null && success) {
                            // the core's profile import takes the Facebook account of a Facebook login
                            AuthCredentials credentials = Auth.sharedInstance().getDefaultAuthority().currentCredentials();
                            credentials.setStrategy(Auth.Strategy.FACEBOOK);
                            credentials.save();
                        }
                        // The result may arrive off the UI thread, so the dismissal is posted. The
                        // checks cover a null dialog and one that is no longer attached.
                        Util.runOnUiThread(activity, new Runnable() {
                            @Override
                            public void run() {
                                if (progressDialog != null && progressDialog.isAdded()) {
                                    progressDialog.dismiss();
                                }
                            }
                        });
                        // This runs right away on the callback's thread, so it can run before the
                        // dialog is actually dismissed.
                        onFinishListener.onFinish(success);
                    }
                });
            }
        });
    }

    /**
     * Logs in to the app's server with the Facebook account: the given token, else the one of
     * the Facebook session (logging in to Facebook when needed)
     */
    protected void doLoginWithFacebook(final Activity activity, String extToken, final OnFinishListener onFinishListener) {
        // A token supplied by the caller skips the Facebook session entirely.
        if (extToken != null) {
            loginWithFacebookToken(activity, extToken, onFinishListener);
            return;
        }
        // getFacebookSession either returns an open session without calling the callback, or
        // returns null and calls it later. Only one of the two branches therefore logs in.
        final Session session = FacebookApi.getInstance().getFacebookSession(activity, new Session.StatusCallback() {
            @Override
            public void call(Session opened, SessionState state, Exception exception) {
                // A null session means the Facebook login failed or was cancelled.
                if (opened == null) {
                    onFinishListener.onFinish(false);
                } else {
                    loginWithFacebookToken(activity, opened.getAccessToken(), onFinishListener);
                }
            }
        });
        if (session != null) {
            loginWithFacebookToken(activity, session.getAccessToken(), onFinishListener);
        }
    }

    private void loginWithFacebookToken(Activity activity, String token, final OnFinishListener onFinishListener) {
        Preference ext = Sync.getExtPreferences();
        // The token is stored before the request runs, and any user id kept from an earlier
        // external login is removed.
        ext.put(Sync.PREF_EXTER_TOKEN, token);
        ext.remove(Sync.PREF_EXTER_USER_ID);
        SyncLoginRequestWithExternalAuth.run(FACEBOOK_SSO_PREFIX, activity, new SyncLoginRequest.OnSyncLoginRequest() {
            @Override
            public void onFullyFinished(boolean didAuth, int responseCode) {
                // Only didAuth decides the result; the response code is not looked at.
                onFinishListener.onFinish(didAuth);
            }

            @Override
            public void onNetworkError() {
                onFinishListener.onFinish(false);
            }
        });
    }
}
