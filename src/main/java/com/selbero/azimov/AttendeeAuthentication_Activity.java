/*
 * Shows whatever login the attendee API offers and closes with RESULT_OK once that login reports
 * success. For a username and password API, this screen builds the API's form and wires it up
 * itself; any other API runs its own authenticate flow. Results from screens that flow starts
 * arrive in onActivityResult and are passed on to the active Facebook session.
 */
package com.selbero.azimov;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.facebook.Session;
import com.selbero.azimov.interfaces.OnFinishListener;
import com.selbero.azimov.model.otto.BusProvider;
import com.selbero.azimov.services.AttendeeApi;
import com.selbero.azimov.services.AttendeeApiWithUsernamePassword;
import com.selbero.azimov.util.Util;

/**
 * The login screen shown when the app's server refused the user's session and authorization is
 * mandatory: the attendee API's login form; it closes once the user is logged in.
 */
public class AttendeeAuthentication_Activity extends AzimovBase_Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only a true result counts; null or false leaves the screen open for another try.
        final OnFinishListener onLogin = new OnFinishListener() {
            @Override
            public void onFinish(Boolean success) {
                if (success != null && success) {
                    // The login event is posted before the screen closes.
                    BusProvider.post(new AttendeeApi.OnAttendeeLogin());
                    // setResult and finish run through Util.runOnUiThread rather than directly
                    // inside the callback.
                    Util.runOnUiThread(AttendeeAuthentication_Activity.this, new Runnable() {
                        @Override
                        public void run() {
                            setResult(RESULT_OK);
                            finish();
                        }
                    });
                }
            }
        };

        final AttendeeApi api = AttendeeApi.getInstance();
        if (api instanceof AttendeeApiWithUsernamePassword) {
            final AttendeeApiWithUsernamePassword form = (AttendeeApiWithUsernamePassword) api;
            // The form's view is made without a parent, then wired to onLogin before it becomes
            // the content.
            final View view = form.getAttendeeAuthenticationView(getLayoutInflater(), null);
            form.populateAttendeeAuthenticationView(this, view, onLogin);
            setContentView(view);
        } else {
            api.authenticate(this, false, onLogin);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Facebook's login screen answers the session it opens (FacebookApi)
        if (Session.getActiveSession() != null) {
            // Without this forwarding, the Facebook session never receives the result of the login
            // screen it opened.
            Session.getActiveSession().onActivityResult(this, requestCode, resultCode, data);
        }
    }
}
