package com.selbero.azimov.fragments;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.pritelor.core.AppError;
import com.pritelor.core.auth.AuthAction;
import com.pritelor.core.model.AttendeeStatus;
import com.pritelor.core.model.EventbaseDB;
import com.pritelor.core.model.Lead;
import com.selbero.azimov.R;
import com.selbero.azimov.adapter.AttendeeAdapter;
import com.selbero.azimov.model.otto.BusProvider;
import com.selbero.azimov.pojo.Nav;
import com.selbero.azimov.services.AttendeeApi;
import com.selbero.azimov.services.Restrictions;
import com.selbero.azimov.util.ReplaceInfoUtil;
import com.squareup.otto.Subscribe;

/**
 * The attendee directory (/attendees): the attendees of the event's attendee database by last
 * name; a row opens the attendee's profile. The base brings the database up to date when the user
 * may see the list. The menu shows or hides the user in the list; with the lead retrieval
 * permission, a long press on a row captures the attendee as a lead.
 */
public class AttendeeList_Activity_Fragment extends Navigation_Activity_Fragment {

    @Override
    protected Fragment getFragment() {
        return new AttendeeList_F();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The show-me item only appears when logged in; its check mirrors the stored profile
        // visibility.
        if (AttendeeApi.getInstance().isLoggedIn(getApplicationContext())) {
            menu.add(Menu.NONE, R.id.menu_attendee_show_me, Menu.NONE, R.string.attendee_list_show_me)
                    .setCheckable(true).setChecked(AttendeeStatus.sharedInstance().isProfileVisible());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != R.id.menu_attendee_show_me) {
            return super.onOptionsItemSelected(item);
        }
        // Checkable items do not toggle themselves; the new state is the inverse of the shown
        // check, and the menu is rebuilt when the action completes.
        setVisibleInList(!item.isChecked());
        return true;
    }

    /**
     * Sends whether the user is shown in the list to the server, then brings the attendee
     * database up to date (which adds or removes the user's row)
     */
    public void setVisibleInList(boolean visible) {
        final AuthAction action = new AuthAction(getActivity(), AuthAction.Type.ACTION_ATTENDEE_OPT_IN, null,
                new AuthAction.IListener() {
                    @Override
                    public void complete(@NonNull AuthAction action, boolean success, @Nullable AppError error) {
                        // A failure without an error shows nothing; the menu is rebuilt either
                        // way, so the check follows the stored flag.
                        if (success) {
                            checkDatabaseUpdate();
                        } else if (error != null) {
                            AppError.showError(error);
                        }
                        // The screen may be detached by the time the action completes.
                        if (getActivity() != null) {
                            getActivity().supportInvalidateOptionsMenu();
                        }
                    }
                });
        // the opt-in action sends the flag stored in the user's profile
        AttendeeStatus.sharedInstance().setProfileVisible(visible, action);
        // Enqueued after the flag is set, so the request carries the new value.
        action.enqueue();
    }

    /**
     * The list; it is read again when the attendee database is updated
     */
    public static class AttendeeList_F extends DualPaneList_F {

        /**
         * On the bus only between onStart and onStop; onStart itself does not reload the list.
         */
        private final Object mBusListener = new Object() {
            @Subscribe
            public void onAttendeeDbReady(AttendeeApi.OnAttendeeDbReady ready) {
                load();
            }
        };

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            setEmptyText(getString(R.string.attendee_list_empty));
            setListAdapter(new AttendeeAdapter(getActivity()) {
                @Override
                public void bindView(View view, Context context, Cursor cursor) {
                    super.bindView(view, context, cursor);
                    // Column 0 is "serial AS _id" from the query in load().
                    final long serial = cursor.getLong(0);
                    // Set on every bind because recycled rows must capture the serial of their
                    // current attendee.
                    getContentLayout(view).setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            // Returning false when nothing was captured leaves the long press
                            // unconsumed.
                            return captureLead(getActivity(), serial);
                        }
                    });
                }
            });
            load();
        }

        @Override
        public void onStart() {
            super.onStart();
            BusProvider.register(mBusListener);
        }

        @Override
        public void onStop() {
            BusProvider.unregister(mBusListener);
            super.onStop();
        }

        void load() {
            final EventbaseDB db = com.pritelor.core.model.Model.sharedInstance().getAttendeeDb();
            // No database, or one not on disk, gives a null cursor and an empty list; names sort
            // last then first, ignoring case.
            final Cursor cursor = db == null || !db.exists() ? null : db.query(
                    "SELECT serial AS _id, name_first, name_last, picture_url, subtitle FROM attendee" +
                    " ORDER BY name_last COLLATE NOCASE, name_first COLLATE NOCASE");
            ((AttendeeAdapter) getListAdapter()).changeCursor(cursor);
        }
    }

    /**
     * With the lead retrieval permission: stores the attendee as a new lead and opens it
     *
     * @return whether a lead was captured
     */
    static boolean captureLead(@Nullable Activity activity, long attendeeSerial) {
        // Without an activity or the permission nothing is stored and the press is not consumed.
        if (activity == null || !Restrictions.getInstance().isAllowed(activity, Restrictions.Permission.exhibitor_leadgen)) {
            return false;
        }
        // The attendee is referenced by its serial turned into the uid string.
        final Lead lead = Lead.createWithAttendee((com.pritelor.core.model.Attendee)
                com.pritelor.core.model.Attendee.helper().createWithUid(String.valueOf(attendeeSerial)));
        // Saved before navigating, so the /lead screen can open the lead by its uid.
        lead.save();
        final Nav nav = new Nav("/lead");
        nav.setSerial(lead.getUid());
        ReplaceInfoUtil.post(nav);
        return true;
    }
}
