/*
 * Shows a favourites tab as an array list of objects: subclasses supply them through loadObjects,
 * and refresh clears the adapter and refills it from a fresh read. The adapter and row clicks are
 * set up in onActivityCreated, and refresh does nothing before then. A private bus listener is
 * registered from onStart to onStop and refreshes on favourite, favourite-sync, note-sync and
 * meeting events. onResume refreshes as well. getFavorites is the shared helper subclasses use to
 * collect, filter and sort the favourites of one table.
 */
package com.selbero.azimov.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.squareup.otto.Subscribe;
import com.selbero.azimov.R;
import com.selbero.azimov.model.DataObject;
import com.selbero.azimov.model.otto.BusProvider;
import com.selbero.azimov.model.userData.NoteFavorites;
import com.selbero.azimov.pojo.FavoriteStatusChange;
import com.selbero.azimov.services.FavoriteSyncApi;
import com.selbero.azimov.services.MeetingsApi;
import com.selbero.azimov.services.NoteSyncApi;
import com.selbero.azimov.view.FavoriteView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * A favourites tab listing objects (a title, a subtitle and, for favourites, the star); a tap
 * opens the object. The list is read again on resume and when favourites, notes or meetings
 * change.
 */
public abstract class Favorites_ObjectsList_F extends FavoriteFragment {

    /**
     * Null until onActivityCreated; refresh checks for this.
     */
    protected ArrayAdapter<DataObject> mAdapter;

    /** On the bus while started (the bus does not see a superclass's subscriptions) */
    private final Object mBusListener = new Object() {
        // Every handler ignores the event's contents and rereads the whole list.
        @Subscribe
        public void onFavoriteStatusChange(FavoriteStatusChange change) {
            refresh();
        }

        @Subscribe
        public void onFavoriteSyncFinished(FavoriteSyncApi.OnFavoriteSyncFinished event) {
            refresh();
        }

        @Subscribe
        public void onNoteSyncFinished(NoteSyncApi.OnNoteSyncFinished event) {
            refresh();
        }

        @Subscribe
        public void onMeetingsUpdated(MeetingsApi.OnMeetingsUpdated event) {
            refresh();
        }
    };

    /**
     * The objects to list, read on each refresh
     */
    @NonNull
    protected abstract List<? extends DataObject> loadObjects();

    /**
     * The favourites that are rows of the table, by name: those of the tab's core types, or of
     * the core type given when the tab names none
     */
    @NonNull
    protected List<DataObject> getFavorites(@NonNull String table, @NonNull com.pritelor.core.model.DataObject defaultType) {
        // With no type argument the subclass's default core type is used alone. Otherwise only the
        // named types whose table matches are kept, so unknown names and types of other tables are
        // skipped.
        final List<com.pritelor.core.model.DataObject> types = new ArrayList<>();
        final String[] typeNames = getTypes();
        if (typeNames == null || typeNames.length == 0) {
            types.add(defaultType);
        } else {
            for (String typeName : typeNames) {
                final com.pritelor.core.model.DataObject type = com.pritelor.core.model.DataObject.helperForType(typeName);
                if (type != null && table.equals(type.getDbTableName())) {
                    types.add(type);
                }
            }
        }
        final List<DataObject> favorites = new ArrayList<>();
        for (com.pritelor.core.model.DataObject type : types) {
            for (com.pritelor.core.model.DataObject fav : type.getAllFavorites(false)) {
                // A favourite's uid is parsed as the row's serial. A non-numeric uid makes
                // Long.parseLong throw NumberFormatException, which ends the load.
                final DataObject obj = NoteFavorites.objectFor(table, Long.parseLong(fav.getUid()));
                // Favourites whose object is not found, or no longer exists, are dropped.
                if (obj != null && obj.exist()) {
                    favorites.add(obj);
                }
            }
        }
        // Sorted by name, ignoring case. String.valueOf turns a null name into the text "null",
        // which is then sorted as that word.
        Collections.sort(favorites, new Comparator<DataObject>() {
            @Override
            public int compare(DataObject a, DataObject b) {
                return String.valueOf(a.name()).compareToIgnoreCase(String.valueOf(b.name()));
            }
        });
        return favorites;
    }

    @Nullable
    protected String getTitle(@NonNull DataObject obj) {
        return obj.name();
    }

    /**
     * Subclasses override this to show other text, such as a note, under the title.
     */
    @Nullable
    protected String getSubtitle(@NonNull DataObject obj) {
        return obj.subtitle();
    }

    /**
     * Whether rows show the favourite star
     */
    protected boolean showsFavorite() {
        // Subclasses return false to hide the star view on every row.
        return true;
    }

    protected void onObjectClick(@NonNull DataObject obj) {
        obj.openDetails();
    }

    /**
     * The core type names the tab lists (its "type" argument)
     */
    @Nullable
    protected String[] getTypes() {
        // Null when there are no arguments or no "type" array; getFavorites then falls back to its
        // default type.
        return getArguments() == null ? null : getArguments().getStringArray("type");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A recycled view is reused when one is given, and every field is bound again because it
        // may have shown another object.
        mAdapter = new ArrayAdapter<DataObject>(getActivity(), R.layout.row_attendee) {
            @NonNull
            @Override
            public View getView(int position, @Nullable View view, @NonNull ViewGroup parent) {
                if (view == null) {
                    view = LayoutInflater.from(getContext()).inflate(R.layout.row_attendee, parent, false);
                }
                final DataObject obj = getItem(position);
                // The thumbnail is hidden on every row.
                view.findViewById(R.id.thumbnail).setVisibility(View.GONE);
                ((TextView) view.findViewById(R.id.title)).setText(getTitle(obj));
                ((TextView) view.findViewById(R.id.subtitle)).setText(getSubtitle(obj));
                final FavoriteView favoriteView = (FavoriteView) view.findViewById(R.id.favorite);
                // The star is bound to this row's object, or hidden when the subclass opts out.
                if (showsFavorite()) {
                    favoriteView.initFavoriteViewWith(obj, "", getActivity());
                } else {
                    favoriteView.setVisibility(View.GONE);
                }
                return view;
            }
        };
        mLVFavorites.setAdapter(mAdapter);
        // The click position is used directly as an index into mAdapter.
        mLVFavorites.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onObjectClick(mAdapter.getItem(position));
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered here and unregistered in onStop, so bus events refresh the list only while
        // the fragment is started.
        BusProvider.register(mBusListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is reread on every resume, which picks up changes made while the fragment was
        // off the bus.
        refresh();
    }

    @Override
    public void onStop() {
        BusProvider.unregister(mBusListener);
        super.onStop();
    }

    protected void refresh() {
        if (mAdapter != null) {
            // Notifying is turned off so that clear and addAll do not each signal a change; the
            // single notifyDataSetChanged call that follows also switches notifying back on.
            mAdapter.setNotifyOnChange(false);
            mAdapter.clear();
            // loadObjects runs on every refresh, so its reads happen synchronously on the calling
            // thread.
            mAdapter.addAll(loadObjects());
            mAdapter.notifyDataSetChanged();
        }
    }
}
