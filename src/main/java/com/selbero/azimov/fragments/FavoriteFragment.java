/*
 * A favorites list screen that shows a themed empty view when the list has no rows. The layout is
 * inflated in onCreateView, and the list view is looked up in onViewCreated. onActivityCreated
 * then builds the empty view from the three getter methods, which subclasses can override, and
 * attaches it. This order matters, because the list must already be found when the empty view is
 * set. The fragment is registered on the event bus between onStart and onStop.
 */
package com.selbero.azimov.fragments;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selbero.azimov.R;
import com.selbero.azimov.builders.EmptyViewBuilder;
import com.selbero.azimov.model.Theme;
import com.selbero.azimov.model.otto.BusProvider;
import com.selbero.azimov.view.AzimovAdListView;
import com.selbero.azimov.view.emptyview.EmptyView;

/**
 * Simple favorites list fragment with an empty view for when there is no favorite at all.
 */
public class FavoriteFragment extends Fragment {

    /** View to use when the data backing the adapter is empty. */
    private EmptyView mEmptyView;
    /**
     * Stays null until onViewCreated finds it in the inflated layout.
     */
    protected AzimovAdListView mLVFavorites;

    public String getEmptyTitle() {
        return getString(R.string.no_favorites_title);
    }

    public String getEmptySubtitle() {
        return getString(R.string.no_favorites_subtitle);
    }

    /**
     * Uses the themed favorite button drawable as the empty-state picture.
     */
    public Drawable getEmptyPicture() {
        return Theme.DrawableBuilder.with(getActivity())
                .res(R.drawable.btn_favorite_0)
                .build();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mLVFavorites = (AzimovAdListView) view.findViewById(R.id.list_favorites);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Create default EmptyView
        mEmptyView = new EmptyViewBuilder()
                .title(getEmptyTitle())
                .subtitle(getEmptySubtitle())
                .picture(getEmptyPicture())
                .build();
        // Relies on onViewCreated having run first; otherwise mLVFavorites is still null here.
        mLVFavorites.setEmptyView(mEmptyView);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_favorites, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        BusProvider.register(this);
    }

    @Override
    public void onStop() {
        // Unregistering happens before super.onStop, mirroring onStart, which registers after
        // super.onStart.
        BusProvider.unregister(this);
        super.onStop();
    }
}
