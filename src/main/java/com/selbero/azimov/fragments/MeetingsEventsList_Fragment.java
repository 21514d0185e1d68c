/*
 * Lists a Meeting for each stored meeting serial, with its time and subtitle and no favorite
 * control, and opens the meeting's attendee on a tap. When the controller supplies a flavour
 * meetings adapter, it replaces the list's adapter once the activity is created.
 */
package com.selbero.azimov.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;

import com.selbero.azimov.Controller;
import com.selbero.azimov.R;
import com.selbero.azimov.interfaces.MeetingAdapter;
import com.selbero.azimov.model.Attendee;
import com.selbero.azimov.model.DataObject;
import com.selbero.azimov.model.userData.Meeting;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's meetings tab ({@link com.selbero.azimov.services.MeetingsApi}), in time order; a tap
 * opens the person met. A flavour's own meetings adapter ({@link Controller#getMeetingsAdapter()})
 * replaces the list's.
 */
public class MeetingsEventsList_Fragment extends Favorites_ObjectsList_F {

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final MeetingAdapter adapter = Controller.getInstance().getMeetingsAdapter();
        if (adapter != null) {
            // The inherited adapter field is cleared and the list's item click listener removed
            // before the flavour adapter takes over.
            mAdapter = null;
            mLVFavorites.setAdapter(adapter);
            mLVFavorites.getListView().setOnItemClickListener((AdapterView.OnItemClickListener) null);
        }
    }

    @NonNull
    @Override
    protected List<? extends DataObject> loadObjects() {
        final List<Meeting> meetings = new ArrayList<>();
        // Meetings come in the order Meeting.getAllSerials returns them.
        for (long serial : Meeting.getAllSerials()) {
            meetings.add(new Meeting(serial));
        }
        return meetings;
    }

    @Override
    protected String getSubtitle(@NonNull DataObject obj) {
        return ((Meeting) obj).getTimeAndSubtitle(getActivity());
    }

    @Override
    protected boolean showsFavorite() {
        return false;
    }

    @Override
    protected void onObjectClick(@NonNull DataObject obj) {
        final long attendee = ((Meeting) obj).attendeeSerial();
        // A serial of 0 or less means no attendee is linked, so the tap does nothing.
        if (attendee > 0) {
            new Attendee(attendee).openDetails();
        }
    }

    @Override
    public String getEmptyTitle() {
        return getString(R.string.no_meetings_title);
    }

    @Override
    public String getEmptySubtitle() {
        return getString(R.string.no_meetings_subtitle);
    }
}
