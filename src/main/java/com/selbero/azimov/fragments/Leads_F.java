/*
 * Lists the stored leads and marks those whose uid is among the unsynced leads. load rebuilds the
 * rows and the unsynced uid set together and posts a BadgeUpdate; it runs on every resume and
 * after each sync attempt. One menu item creates and saves a manual lead and opens it for editing.
 * The other runs the leads sync action, with the activity indicator shown until it completes. A
 * row tap opens its lead through a "/lead" Nav carrying the lead uid.
 */
package com.selbero.azimov.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pritelor.core.AppError;
import com.pritelor.core.auth.AuthAction;
import com.pritelor.core.model.DataObject;
import com.pritelor.core.model.Lead;
import com.selbero.azimov.R;
import com.selbero.azimov.model.otto.BusProvider;
import com.selbero.azimov.otto.BadgeUpdate;
import com.selbero.azimov.pojo.Nav;
import com.selbero.azimov.util.ReplaceInfoUtil;
import com.selbero.azimov.util.ViewUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * My leads (/leads), for exhibitors: the leads captured from attendees or entered by hand, those
 * not synced yet marked. The menu adds a lead by hand or sends the unsynced ones to the server.
 */
public class Leads_F extends Azimov_F {

    /**
     * Created in onCreateView; load fills it, so load must run only after the view exists.
     */
    private ArrayAdapter<Lead> mAdapter;
    /** Uids of the leads not synced yet */
    private Set<String> mUnsynced = new HashSet<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final ListView list = new ListView(getActivity());
        final TextView empty = new TextView(getActivity());
        empty.setText(R.string.leads_empty);
        list.setEmptyView(empty);
        // Resource 0 is never used, because getView inflates row_2lines itself.
        mAdapter = new ArrayAdapter<Lead>(getActivity(), 0) {
            @NonNull
            @Override
            public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                final View row = convertView != null ? convertView : inflater.inflate(R.layout.row_2lines, parent, false);
                final Lead lead = getItem(position);
                ((TextView) row.findViewById(R.id.title)).setText(lead.getName());
                final String subtitle = lead.getCellSubtitle();
                // An unsynced lead gets the not-synced text in front of its subtitle, e.g. with
                // subtitle "Booth 4" the row reads that text, " · ", then "Booth 4". Without a
                // subtitle, only the not-synced text is shown.
                ViewUtil.setOrHideTextView((TextView) row.findViewById(R.id.subtitle), !mUnsynced.contains(lead.getUid())
                        ? subtitle : getString(R.string.leads_not_synced) + (subtitle == null ? "" : " · " + subtitle));
                return row;
            }
        };
        list.setAdapter(mAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                open(mAdapter.getItem(position), false);
            }
        });
        return list;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloaded on each resume, so changes made while away show up.
        load();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.add(Menu.NONE, R.id.menu_lead_add, Menu.NONE, R.string.leads_add);
        menu.add(Menu.NONE, R.id.menu_lead_sync, Menu.NONE, R.string.leads_sync);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_lead_add) {
            // Saved before opening so the lead screen can look it up by uid; it opens with the
            // editing flag.
            final Lead lead = Lead.createAsNewManualLead();
            lead.save();
            open(lead, true);
            return true;
        }
        if (item.getItemId() == R.id.menu_lead_sync) {
            sync();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Sends the leads not synced yet to the server
     */
    public void sync() {
        showActivityIndicator();
        new AuthAction(getActivity(), AuthAction.Type.ACTION_LEADS_SYNC, null, new AuthAction.IListener() {
            @Override
            public void complete(@NonNull AuthAction action, boolean success, @Nullable AppError error) {
                hideActivityIndicator();
                if (error != null) {
                    AppError.showError(error);
                }
                // Reloads whether or not the sync succeeded, so the markers follow whatever
                // Lead.allLeads(true) reports afterwards.
                load();
            }
        }).enqueue();
    }

    private void load() {
        final ArrayList<Lead> leads = new ArrayList<>();
        for (DataObject obj : Lead.helper().listForFilters(null, DataObject.Sort.SORT_DEFAULT)) {
            leads.add((Lead) obj);
        }
        // The set is replaced before the rows are refilled, so getView already sees the new
        // markers.
        mUnsynced = Lead.allLeads(true).keySet();
        mAdapter.clear();
        mAdapter.addAll(leads);
        // the profile's tile counts them
        BusProvider.post(new BadgeUpdate());
    }

    private static void open(@NonNull Lead lead, boolean editing) {
        final Nav nav = new Nav("/lead");
        nav.setSerial(lead.getUid());
        if (editing) {
            // Editing is passed as "1" under Nav.EDITING; otherwise the key is left out.
            nav.put(Nav.EDITING, "1");
        }
        ReplaceInfoUtil.post(nav);
    }
}
