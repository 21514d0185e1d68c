/*
 * Finishes the first login stage that Authority.login() starts and routes the waiting action
 * onward. On success, the default authority's custom strategy authority hands the action to the
 * default authority's finishLoginStrategy(CUSTOM) for a second stage, which EventbaseLoginListener
 * completes. Any other authority performs the action itself and may then queue an attendee profile
 * import. On failure the action fails with the same error.
 */
package com.pritelor.core.auth;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pritelor.core.AppError;
import com.pritelor.core.model.Attendee;
import com.pritelor.core.model.AttendeeStatus;
import com.pritelor.core.model.ConfigReader;
import com.pritelor.core.model.DataObject;
import com.pritelor.core.model.Model;
import com.pritelor.core.util.JsonUtil;

class CustomLoginListener implements AuthAction.IListener {

    final Authority authority;
    /**
     * True when the authority is the default authority's custom strategy authority, as
     * Authority.login() works it out.
     */
    final boolean isCustomAuthority;

    CustomLoginListener(Authority authority, boolean isCustomAuthority) {
        this.authority = authority;
        this.isCustomAuthority = isCustomAuthority;
    }

    @Override
    public void complete(@NonNull AuthAction facebookAction, boolean success, @Nullable AppError error) {

        // This handles the completion of the first-stage login, then either
        // continues with a login against the default authority or performs the parent action.

        AuthAction parent = facebookAction.getParent();

        if (parent != null) {

            if (success) {

                // The second stage runs only for the custom authority, and in a multi-database
                // setup only once a pid is selected; without a pid the action is performed here
                // directly.
                if (isCustomAuthority  &&
                     (ConfigReader.isMultiDb()  &&  Model.sharedInstance().getSelectedPid() != null
                        ||  (!ConfigReader.isMultiDb()))) {


                    AuthAction eventbaseLoginAction = new AuthAction(facebookAction.getParent(), new EventbaseLoginListener(this));

                    Authority eventbaseAuthority = Auth.sharedInstance().getDefaultAuthority();

                    // And now of course, return back into the login action itself.
                    eventbaseAuthority.finishLoginStrategy(Auth.Strategy.CUSTOM, eventbaseLoginAction);
                }
                else {

                    authority.perform(parent);

                    // The import check runs after perform() returns and uses the credentials of
                    // the login action's pid.
                    AuthCredentials credentials = authority.credentialsForAction(facebookAction);

                    // Get some attendee details from the server, if it looks as though we have
                    // some credentials and no details.

                    DataObject myAttendee = Attendee.myAttendee();

                    boolean hasAttendeeListPermission = JsonUtil.nullBoolean(credentials.getUserPermissionsJso(), "attendee.list");

                    boolean attendeeDetailsExist = ((myAttendee != null  &&  myAttendee.isValid()));

                    boolean isDefaultStrategyFacebook = authority.getDefaultLoginStrategy() == Auth.Strategy.FACEBOOK;

                    boolean isDefaultStrategyLinkedin = authority.getDefaultLoginStrategy() == Auth.Strategy.LINKEDIN;

                    boolean isAttendeeStatusProfilePopulated = AttendeeStatus.sharedInstance().isProfilePopulated();

                    boolean isGameEdition = (authority.gameAccess() == 0);

                    // An import is queued only when no valid attendee exists, the profile is not
                    // populated, gameAccess() returns 0 or the user has the attendee.list
                    // permission, and the default strategy is Facebook or LinkedIn.
                    boolean missingAttendee = !attendeeDetailsExist
                            && (!isAttendeeStatusProfilePopulated)
                            && (isGameEdition || hasAttendeeListPermission)
                            && (isDefaultStrategyFacebook || isDefaultStrategyLinkedin);

                    if (missingAttendee) {

                        new AuthAction(AuthAction.Type.ACTION_ATTENDEE_PROFILE_IMPORT, null).enqueue();
                    }
                }
            }
            else {
                // Only a failure without an error records the throttle time; the parent is failed
                // either way, with the same possibly null error.
                if (error == null) {
                    facebookAction.updateThrottle();
                }
                parent.failure(error);
            }
        }
    }
}
