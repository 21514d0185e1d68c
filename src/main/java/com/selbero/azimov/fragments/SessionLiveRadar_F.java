/*
 * Shows who is in a session as one list. When the view is made, the session becomes an Event built
 * from the serial argument, and its speakers are read from the local database. On resume,
 * SessionLiveApi marks the user active in the session; on pause it marks them inactive. Both calls
 * pass mOnUsers, which takes each attendee list that arrives and splits it into three adapter
 * groups.
 */
package com.selbero.azimov.fragments;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pritelor.core.model.Friend;
import com.selbero.azimov.adapter.RadarAdapter;
import com.selbero.azimov.interfaces.OnFinishResultListener;
import com.selbero.azimov.model.Attendee;
import com.selbero.azimov.model.DataObject;
import com.selbero.azimov.model.Event;
import com.selbero.azimov.model.Database;
import com.selbero.azimov.model.Index;
import com.selbero.azimov.pojo.sections.SessionLiveSection;
import com.selbero.azimov.services.SessionLiveApi;
import com.selbero.azimov.util.SqliteDB;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Who is in a session (the event its live section names): the user's own row, the session's
 * speakers, then the people checked in: friends, favourite attendees ("my connections") and the
 * others. While shown, the user is checked in to the session; leaving checks out.
 */
public class SessionLiveRadar_F extends Azimov_F {

    private DataObject mSession;
    private RadarAdapter mAdapter;

    /**
     * Callback for both active and inactive calls. It ignores the success flag and acts only when
     * a list arrived and the adapter exists, that is, after onViewCreated has run.
     */
    private final OnFinishResultListener<ArrayList<Attendee>> mOnUsers = new OnFinishResultListener<ArrayList<Attendee>>() {
        @Override
        public void onFinish(Boolean success, ArrayList<Attendee> users) {
            if (users != null && mAdapter != null) {
                showUsers(users);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final RecyclerView list = new RecyclerView(inflater.getContext());
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        return list;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With no arguments mSession stays null, which skips the speaker query here and the
        // active/inactive calls in onResume and onPause.
        mSession = getArguments() == null ? null : new Event(getArguments().getInt(SessionLiveSection.ARG_SESSION_SERIAL));
        mAdapter = new RadarAdapter(getActivity());
        ((RecyclerView) view).setAdapter(mAdapter);
        if (mSession != null) {
            mAdapter.setSpeakers(getSpeakers());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mSession != null) {
            // Activating passes the activity as context; deactivating in onPause passes null, but
            // both use the same listener.
            SessionLiveApi.getInstance().setActive(getActivity(), mSession, true, mOnUsers);
        }
    }

    @Override
    public void onPause() {
        if (mSession != null) {
            // Called before super.onPause, so the user is checked out while the fragment is still
            // in a paused-but-attached state.
            SessionLiveApi.getInstance().setActive(null, mSession, false, mOnUsers);
        }
        super.onPause();
    }

    /**
     * The session's speakers and artists (its index entries)
     */
    private ArrayList<Index> getSpeakers() {
        final ArrayList<Index> speakers = new ArrayList<>();
        final SqliteDB db = Database.getDB(getApplicationContext());
        // The cursor is null when there is no database or the session is not a row of the event
        // table; the loop is then skipped and the list returned is empty.
        final Cursor cursor = db == null || !"event".equals(mSession.getTableName()) ? null
                : db.query("SELECT event_type FROM event_event_type_links WHERE event = ? ORDER BY event_type", mSession.serial());
        // Each linked event_type row becomes one Index, in ascending event_type order; e.g. links
        // 7 and 3 give Index 3, then Index 7.
        while (cursor != null && cursor.moveToNext()) {
            speakers.add(new Index(cursor.getLong(0)));
        }
        // The cursor is closed only after the loop has read every row.
        if (cursor != null) {
            cursor.close();
        }
        return speakers;
    }

    /**
     * Sorts the people in the session into friends, favourites and the others; the user is in
     * the first row already
     */
    private void showUsers(ArrayList<Attendee> users) {
        // Attendee uids of every Friend row, with no filter, used below to spot friends in the
        // session.
        final HashSet<String> friends = new HashSet<>();
        for (com.pritelor.core.model.DataObject friend : Friend.helper().listForFilters(null,
                com.pritelor.core.model.DataObject.Sort.SORT_NONE)) {
            friends.add(((Friend) friend).getAttendeeUid());
        }
        final String me = com.pritelor.core.model.Attendee.myAttendeeUid();
        final ArrayList<Attendee> social = new ArrayList<>();
        final ArrayList<Attendee> favorites = new ArrayList<>();
        final ArrayList<Attendee> others = new ArrayList<>();
        for (Attendee user : users) {
            // An attendee's serial is compared as a decimal string with the friend uids and the
            // user's own uid; e.g. serial 42 gives "42".
            final String uid = Integer.toString(user.serial());
            // The user's own entry is dropped here. A friend goes to social even if also a
            // favourite; otherwise favourites go to favorites and the rest to others.
            if (!uid.equals(me)) {
                (friends.contains(uid) ? social : user.isFavorite() ? favorites : others).add(user);
            }
        }
        // All three groups are handed to the adapter again on every callback, each rebuilt from
        // that callback's list.
        mAdapter.setSocialFriends(social);
        mAdapter.setFavorited(favorites);
        mAdapter.setAttendees(others);
    }
}
