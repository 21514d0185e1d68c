/*
 * Handles a tap on a session's favorite control by running a fixed chain of checks (login, user
 * role, restricted requirement values, start-time cutoff, time conflict) and then asking the user
 * to register or cancel. The first check that returns true has already shown a message or started
 * login, and it ends the attempt. Registration and cancellation both go through
 * toggleRegistration, which may first ask the seats API via getSeatsRequest and then calls the
 * product's registration API. Its result callback applies the server's answer to the local
 * favorite state and posts bus events. When a conflict is found, the conflicting session is
 * cancelled first and this one is registered only after that cancel succeeds.
 */
package com.selbero.azimov.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;

import com.pritelor.core.model.Product;
import com.selbero.azimov.Controller;
import com.selbero.azimov.R;
import com.selbero.azimov.Settings;
import com.selbero.azimov.controllers.DialogController;
import com.selbero.azimov.enums.FavoriteStatus;
import com.selbero.azimov.factories.FavoriteFactory;
import com.selbero.azimov.interfaces.Favorite;
import com.selbero.azimov.interfaces.OnFinishResultListener;
import com.selbero.azimov.model.DataObject;
import com.selbero.azimov.model.Event;
import com.selbero.azimov.model.Model;
import com.selbero.azimov.model.baseDb.CachePidTable;
import com.selbero.azimov.model.otto.BusProvider;
import com.selbero.azimov.model.userData.EventFavorites;
import com.selbero.azimov.pojo.FavoriteStatusChange;
import com.selbero.azimov.services.AttendeeApi;
import com.selbero.azimov.services.GetSeatsRequest;
import com.selbero.azimov.services.RegistrationSession;
import com.selbero.azimov.services.Sync;
import com.selbero.azimov.services.SyncRegisterForSessions;
import com.selbero.azimov.util.NetworkUtil;
import com.selbero.azimov.util.ViewUtil;
import com.selbero.azimov.view.FavoriteView;

public class RegistrationClickListener extends BaseFavoriteClickListener {

    /**
     * Taken from the favorite once, in the constructor; every check and the confirmation dialog
     * read it, while toggleRegistration takes its object as a parameter so it can also act on a
     * conflicting event.
     */
    private DataObject mObject;

    public RegistrationClickListener(Favorite fav, FragmentActivity activity, FavoriteView favoriteView) {
        super(fav, activity, favoriteView);
        mObject = fav.getDataObject();
    }

    @Override
    protected void runOnClick(View v) {
        tryRegistration();
    }

    private interface ToggleRegistrationListener {
        void onToggleRegistrationFinished();
    }

    /**
     * The checks run in this order and each one shows its own dialog or starts login before it
     * returns true, so at most one blocking message appears per tap.
     */
    private void tryRegistration() {

                // attempts to go down the registration avenue, we cancel whatever
                // we try if one of them emit true
                if (checkForLogin()) {
                    return;
                }

                if (checkUserRoles()) {
                    return;
                }

                if (checkRegistrationRestrictions()) {
                    return;
                }

                if (checkTime()) {
                    return;
                }

                // if we share a time slot with ex Another Event
                if (checkRegistrationConflict()) {
                    return;
                }

                // we display a warning when the registration is tagged thus but that should not
                // stop us
                checkRegistrationWarning();

                // we get here when everything lines up and we pop the dialog
                showRegisterSessionDialog();

                // Only Event objects are updated, and this runs as soon as the dialog is shown,
                // before the user answers it.
                if (mFavorite.getDataObject() instanceof Event) {
                    EventFavorites.updateFavoriteInFeedback(mFavorite.getDataObject().serial(), true);
                }

    }

    /**
     * Runs only when the favorite status is 0. The registration requirement is compared to each
     * configured alert value; with values {"2","5"} and requirement 5, one warning is shown. There
     * is no break, so a value listed twice shows the dialog twice, and a non-numeric entry makes
     * Integer.parseInt throw NumberFormatException.
     */
    private void checkRegistrationWarning() {
        if (mObject.getFavoriteStatus() == 0) {
            final String[] restrictions = Settings.getStringArray("CONFIG_registration_alert_values", new String[0]);
            final int registrationValue = mObject.getRegistrationRequirement();

            for (String restriction : restrictions) {

                final int restrictionAsInt = Integer.parseInt(restriction);
                if (registrationValue == restrictionAsInt) {
                    final String message = Settings.getString("SEMANTICS_favorite_alert_message", R.string.warning_favorite_alert_message);
                    final String title = Settings.getString("SEMANTICS_favorite_alert_title", R.string.warning);
                    // The cutoff-title setting is tried first, with the semantic warning title as
                    // its default.
                    showWarningDialogWithMessage(message, Settings.getString("CONFIG_registration_cutoff_title", title));
                }
            }
        }
    }

    /**
     * Returns true on the first configured value equal to the registration requirement, after
     * showing the restriction message; an empty or absent setting yields an empty array and so
     * false.
     */
    private boolean checkRegistrationRestrictions() {

        boolean presence = false;

        final String[] restrictions = Settings.getStringArray("CONFIG_registration_restriction_values", new String[0]);
        final int registrationValue = mObject.getRegistrationRequirement();

        for (String restriction : restrictions) {

            final int restrictionAsInt = Integer.parseInt(restriction);
            if (registrationValue == restrictionAsInt) {
                final String message = Settings.getString("SEMANTICS_registration_restriction_message", "Please register for this session via the website.");
                showWarningDialogWithMessage(message, Settings.getString("CONFIG_registration_cutoff_title", R.string.warning));
                presence = true;
                break;
            }
        }

        return presence;
    }

    private boolean checkTime() {

        boolean presence = false;

        if (mObject instanceof Event) {
            Event event = (Event) mObject;
            // The buffer setting is in seconds and is converted to milliseconds; with a buffer of
            // 3600 and a start of 10:00, registration is blocked from 9:00 on. A default of 0
            // blocks only sessions that have already started.
            long cutoffBufferMillis = Settings.getLong("CONFIG_registration_cutoff_time_start_buffer", 0L) * 1000L;

            // Non-Event objects have no start time here, so they never fail this check.
            if (event.timeStart().getTime() - cutoffBufferMillis < System.currentTimeMillis()) {
                // event starts within the cutoff buffer or has already started
                final String message = Settings.getString("SEMANTICS_registration_cutoff_time_start_alert_message", R.string.registration_cutoff);
                showWarningDialogWithMessage(message);
                presence = true;
            }
        }

        return presence;

    }

    private boolean checkUserRoles() {

        boolean rolePresence = false;

        // The roles are read as a comma-separated list; a null result becomes an empty array so
        // the loop simply runs zero times.
        String[] nonregisteringRoles = Settings.getArray("CONFIG_nonregistering_roles", ",");
        if (nonregisteringRoles == null) {
            nonregisteringRoles = new String[0];
        }
        for (String role : nonregisteringRoles) {
            // Holding any one listed role is enough to block registration.
            if (Sync.hasRole(role)) {
                final String message = Settings.getString("SEMANTICS_registration_unauthorized_message", R.string.registration_unauthorized);
                showWarningDialogWithMessage(message);
                rolePresence = true;
                break;
            }
        }

        return rolePresence;
    }

    /**
     * Returns true whenever login had to be started. The login callbacks do nothing, so after
     * logging in the user must tap again to continue.
     */
    private boolean checkForLogin() {
        boolean loginCalled = false;

        if (!AttendeeApi.getInstance().isLoggedIn(mActivity)) {
            AttendeeApi.getInstance().login(mActivity, new AttendeeApi.OnAttendeeActivatedListener() {
                @Override
                public void onAttendeeActivated(boolean profileJustCreated) {
                    // nothing happens
                }

                @Override
                public void onFail() {

                }

                @Override
                public void onCancel() {

                }
            });
            loginCalled = true;
        }

        return loginCalled;
    }

    private boolean checkRegistrationConflict() {

        // The check is on unless the setting is explicitly false.
        if (!Settings.getBoolean("CONFIG_registration_enable_conflict_check", true)) {
            return false;
        }

        // Only a registration attempt is checked: an object that is already a favorite is being
        // cancelled and cannot create a new overlap.
        if (mObject instanceof Event && !mObject.isFavorite()) {
            Event event = (Event) mObject;
            // A result of -1 means no overlap; any other value is the serial of the conflicting
            // event.
            long conflictSerial = EventFavorites.checkTimeConflict(mActivity, event, true);

            if (conflictSerial != -1) {
                // A time conflict was found:
                handleConflict(conflictSerial);
                return true;
            }
        }
        return false;
    }

    private void handleConflict(final long conflictSerial) {
        // When a seats URL is configured, seats for this session are checked before the conflict
        // dialog, so the user is not asked to give up another session for a full one.
        if (!TextUtils.isEmpty(Settings.getString("API_get_seats_url"))) {

            getSeatsRequest(mObject, new OnFinishResultListener() {

                @Override
                public void onFinish(Boolean success, Object seats) {
                    // Null means the seats call failed or the activity was gone; any non-null
                    // value that is not an Integer is treated as seats being available.
                    if (seats == null) {
                        // API call failed, show an error message
                        ViewUtil.displayAlertMsgOnUI(mActivity, R.string.generic_error_msg);
                    } else if (seats instanceof Integer) {
                        int seatsInt = (int) seats;
                        if (seatsInt <= 0) {
                            // Network call worked, but there are no seats left
                            ViewUtil.displayAlertMsgOnUI(mActivity, "Sorry, this session is now full");
                        } else {
                            showConflictToUser(conflictSerial);
                        }
                    } else {
                        showConflictToUser(conflictSerial);
                    }
                }
            });

        } else {
            showConflictToUser(conflictSerial);
        }
    }

    private void showConflictToUser(final long conflictSerial) {
        // If a time conflict was found, show an alert to the
        // user:

        String title = Settings.getString("SEMANTICS_registration_conflict_alert_title", R.string.registration_conflict_title);
        String messageStr = Settings.getString("SEMANTICS_registration_conflict_alert_message", R.string.registration_conflict_message);

        // The Event is built from the serial alone to get its name and formatted time; the message
        // format takes them in that order, name first.
        final Event conflictEvent = new Event(conflictSerial);
        String conflictEventName = conflictEvent.name();
        String conflictEventTime = conflictEvent.getTimeFormatted(mActivity);

        String message = String.format(messageStr, conflictEventName, conflictEventTime);

        final AlertDialog dialog = new AlertDialog.Builder(mActivity)
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(R.string.proceed, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only Proceed starts the switch; Cancel dismisses the dialog with no
                        // other effect.
                        switchConflictedRegistration(conflictEvent);
                    }
                })
                .create();

        dialog.show();
    }

    /**
     * Cancels the conflicting event first and passes a chained listener, so this session is
     * registered only after that cancellation result arrives.
     */
    private void switchConflictedRegistration(final Event conflictEvent) {
        SyncRegisterForSessions.IOnRegisterForSessionsResult listener = new SyncRegisterForSessions.IOnRegisterForSessionsResult() {
            @Override
            public void OnRefreshRegistrationStatus(boolean isFavorited, int registrationRequirement) {
                // A cancel counts as successful only when the event is no longer favorited and its
                // registration requirement is 0; any other answer leaves this session
                // unregistered.
                if (!isFavorited && registrationRequirement == 0) {
                    // Cancellation of the conflicted session was a success, therefore,
                    // go ahead and register!
                    toggleRegistration(mObject, false, mFavorite);
                }
            }
        };

        toggleRegistration(conflictEvent, true, FavoriteFactory.getInstance().getFavorite(conflictEvent), listener);
    }

    /**
     * An object that is already a favorite gets the cancel wording and cancelRequest true;
     * otherwise the register wording and false.
     */
    public void showRegisterSessionDialog() {
        final boolean cancelRequest;
        final int message, negativeButton, positiveButton;
        if (mObject.isFavorite()) {
            cancelRequest = true;
            message = R.string.schedule_event_registered_alert_message;
            negativeButton = R.string.schedule_event_registered_negative_button;
            positiveButton = R.string.schedule_event_registered_positive_button;
        } else {
            cancelRequest = false;
            message = R.string.schedule_event_unregistered_alert_message;
            negativeButton = R.string.schedule_event_unregistered_negative_button;
            positiveButton = R.string.schedule_event_unregistered_positive_button;
        }

        // With the popup disabled, the request is sent at once without asking.
        if (Settings.getBoolean("CONFIG_event_registration_popup_enabled", true)) {

            AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
            //Removes the event name at the top of the dialog if the config is set to false
            boolean titleEnabled = Settings.getBoolean("CONFIG_event_registration_popup_title_enabled", Boolean.valueOf(true));
            // A null title leaves the dialog without a heading.
            builder.setTitle((titleEnabled) ? mObject.name() : null)
                    .setMessage(message)
                    .setNegativeButton(negativeButton, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // do nothing
                        }
                    })
                    .setPositiveButton(positiveButton, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            toggleRegistration(mObject, cancelRequest, mFavorite);
                        }
                    });

            builder.create().show();
        } else {
            toggleRegistration(mObject, cancelRequest, mFavorite);
        }
    }

    /**
     * Used where no follow-up action is needed after the server's answer.
     */
    protected void toggleRegistration(final DataObject dataObject, final boolean cancelRequest, final Favorite favorite) {
        // passing a null listener..
        toggleRegistration(dataObject, cancelRequest, favorite, null);
    }

    protected void toggleRegistration(final DataObject dataObject, final boolean cancelRequest, final Favorite favorite, final SyncRegisterForSessions.IOnRegisterForSessionsResult chainedListener) {

        // Applies the server's answer, not the requested action, to the local favorite state. The
        // registration-state event is still chosen from cancelRequest.
        final SyncRegisterForSessions.IOnRegisterForSessionsResult onRegisterForSessionsResult = new SyncRegisterForSessions.IOnRegisterForSessionsResult() {
            @Override
            public void OnRefreshRegistrationStatus(boolean isFavorited, int registrationRequirement) {
                if (isFavorited) {
                    dataObject.setFavorite(mActivity);
                } else {
                    dataObject.removeFavorite(mActivity);
                }

                if (dataObject instanceof Event) {
                    EventFavorites.updateFavoriteInFeedback(dataObject.serial(), isFavorited);
                }

                FavoriteStatus favoriteStatus = isFavorited ? FavoriteStatus.FAVORITED : FavoriteStatus.UNFAVORITED;
                BusProvider.getInstance().post(new FavoriteStatusChange(favoriteStatus, dataObject, favorite));
                BusProvider.getInstance().post(new RegistrationSession.OnRegistrationStateChanged(cancelRequest ?
                        RegistrationSession.STATE.UNREGISTERED : RegistrationSession.STATE.REGISTERED));

                // Runs last, after local state and bus events, so a chained step such as
                // registering after a conflict sees the updated state.
                if (chainedListener != null) {
                    // keep chaining listeners when they are needed..
                    chainedListener.OnRefreshRegistrationStatus(isFavorited, registrationRequirement);
                }

            }
        };

        if (Settings.getBoolean("CONFIG_event_registration_no_request", false)) {
            // In no-request mode the result is produced locally: a status of 0 becomes favorited,
            // any other status is removed, and the requirement is reported as 0.
            onRegisterForSessionsResult.OnRefreshRegistrationStatus(dataObject.getFavoriteStatus() == 0, 0);
        } else if (NetworkUtil.internetConnectedOrCrouton(mActivity)) {

            // check for seats if the feature is enabled
            if (!cancelRequest && !TextUtils.isEmpty(Settings.getString("API_get_seats_url"))) {

                getSeatsRequest(dataObject, new OnFinishResultListener() {

                    @Override
                    public void onFinish(Boolean success, Object seats) {
                        if (seats == null) {
                            // API call failed, show an error message
                            ViewUtil.displayAlertMsgOnUI(mActivity, R.string.generic_error_msg);
                        } else if (seats instanceof Integer) {
                            int seatsInt = (int) seats;
                            // Zero or a negative count means the session is full, and no request
                            // is sent.
                            if (seatsInt <= 0) {
                                // Network call worked, but there are no seats left
                                ViewUtil.displayAlertMsgOnUI(mActivity, "Sorry, this session is now full");
                            } else {
                                Product.getInstance().getRegistrationApi().run(mActivity, dataObject.name(), dataObject.original_serial(), cancelRequest, onRegisterForSessionsResult);
                            }
                        } else {
                            Product.getInstance().getRegistrationApi().run(mActivity, dataObject.name(), dataObject.original_serial(), cancelRequest, onRegisterForSessionsResult);
                        }
                    }
                });

            } else {
                // The API is given the original serial rather than serial(), the same id used for
                // the seats lookup.
                Product.getInstance().getRegistrationApi().run(mActivity, dataObject.name(), dataObject.original_serial(), cancelRequest, onRegisterForSessionsResult);
            }

        }
    }

    /**
     * Shows a loading dialog that the user cannot dismiss and looks up seats using the original
     * code of the current pid and the object's original serial.
     */
    private void getSeatsRequest(final DataObject dataObject, @NonNull final OnFinishResultListener onSeatResponse) {
        final DialogFragment dialogFragment = DialogController.showLoadingDialog(Controller.getContext().getString(R.string.seats_check), 0);
        dialogFragment.setCancelable(false);

        // Segue to the get seats API
        GetSeatsRequest.run(mActivity, CachePidTable.getInstance(mActivity).getOriginalCodeFromPid(Model.getPid()), dataObject.original_serial(), new GetSeatsRequest.OnSeatsResultsListener() {
            @Override
            public void OnResult(Integer seats) {
                // Without an activity the listener gets (false, null), which callers treat as a
                // failed call.
                if (mActivity == null) {
                    // the activity died, therefore bail on seat discrimination
                    onSeatResponse.onFinish(false, null);
                } else {
                    // The listener is posted to the UI thread because it may show dialogs; the
                    // loading dialog is dismissed right after the post.
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            onSeatResponse.onFinish(true, seats);
                        }
                    });
                    dialogFragment.dismiss();
                }
            }
        });
    }

}
