/*
 * Shows the stored Match records at once, then enqueues the server matches action. On success it
 * reloads the list from storage; otherwise it shows the error. Rows are MatchRow views made by a
 * MatchRowFactory and reused when the list hands one back. Each load replaces the adapter's
 * contents and posts a BadgeUpdate.
 */
package com.selbero.azimov.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pritelor.core.AppError;
import com.pritelor.core.auth.AuthAction;
import com.pritelor.core.model.DataObject;
import com.pritelor.core.model.Match;
import com.selbero.azimov.R;
import com.selbero.azimov.model.otto.BusProvider;
import com.selbero.azimov.otto.BadgeUpdate;
import com.selbero.azimov.factories.MatchRowFactory;
import com.selbero.azimov.factories.MatchViewFactory;
import com.selbero.azimov.pojo.MatchRow;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * My matches (/matches): the people and sessions the server matched with my profile, best first;
 * they are looked up again each time the screen opens.
 */
public class Matches_F extends Azimov_F {

    private ArrayAdapter<Match> mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final ListView list = new ListView(getActivity());
        final TextView empty = new TextView(getActivity());
        empty.setText(R.string.matches_empty);
        list.setEmptyView(empty);
        final MatchRowFactory rows = new MatchRowFactory(new MatchViewFactory());
        mAdapter = new ArrayAdapter<Match>(getActivity(), 0) {
            @NonNull
            @Override
            public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                // Only a recycled view that is a MatchRow is reused; anything else is replaced by
                // a new row from the factory.
                final MatchRow row = convertView instanceof MatchRow ? (MatchRow) convertView : rows.getView(getContext());
                row.setMatch(getItem(position));
                return row;
            }
        };
        list.setAdapter(mAdapter);
        return list;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loading first fills the list from storage, so it isn't empty while the request runs.
        load();
        showActivityIndicator();
        new AuthAction(getActivity(), AuthAction.Type.ACTION_ATTENDEE_MATCHES, null, new AuthAction.IListener() {
            @Override
            public void complete(@NonNull AuthAction action, boolean success, @Nullable AppError error) {
                hideActivityIndicator();
                // A failure without an error object shows nothing, and the earlier rows stay.
                if (success) {
                    load();
                } else if (error != null) {
                    AppError.showError(error);
                }
            }
        }).enqueue();
    }

    private void load() {
        final ArrayList<Match> matches = new ArrayList<>();
        // Rows keep the helper's SORT_DEFAULT order.
        for (DataObject obj : Arrays.asList(Match.helper().listForFilters(null, DataObject.Sort.SORT_DEFAULT))) {
            matches.add((Match) obj);
        }
        mAdapter.clear();
        // Clearing before adding avoids duplicates, since load runs both before and after the
        // request.
        mAdapter.addAll(matches);
        // the profile's tile counts them
        BusProvider.post(new BadgeUpdate());
    }
}
