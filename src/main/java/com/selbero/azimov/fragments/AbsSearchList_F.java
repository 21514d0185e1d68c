package com.selbero.azimov.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import com.squareup.otto.Subscribe;
import com.selbero.azimov.Controller;
import com.selbero.azimov.R;
import com.selbero.azimov.interfaces.AzimovFragment;
import com.selbero.azimov.model.otto.BusProvider;

/**
 * A search screen: a {@link Search_Bar_F} on top of the list of results. The bar posts what is
 * typed ({@link SearchTextAvailable}); subclasses give the results of a query.
 */
public abstract class AbsSearchList_F extends DualPaneList_F implements AzimovFragment {

    @Nullable
    private String mQuery;

    /**
     * The text of the search bar, posted when the user paused typing or searched
     */
    public static class SearchTextAvailable {
        @NonNull
        private final String mQuery;

        public SearchTextAvailable(@Nullable String query) {
            // Null becomes empty, so subscribers always get a non-null query.
            mQuery = query == null ? "" : query;
        }

        @NonNull
        public String getQuery() {
            return mQuery;
        }
    }

    /** Subscribes for this screen: the bus does not look at the subclasses' superclasses */
    private final Object mBusListener = new Object() {
        @Subscribe
        public void onSearchTextAvailable(SearchTextAvailable event) {
            search(event.getQuery());
        }
    };

    /**
     * @return the results of the query, or null for none
     */
    @Nullable
    protected abstract ListAdapter getResultsAdapter(@NonNull String query);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On the bus from onCreate to onDestroy, so queries can arrive with no view; search then
        // only keeps them.
        BusProvider.register(mBusListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        FrameLayout searchBar = new FrameLayout(inflater.getContext());
        searchBar.setId(R.id.search_bar);
        root.addView(searchBar, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The list takes the remaining height: zero height with weight 1, below the wrap-content
        // bar.
        root.addView(super.onCreateView(inflater, root, savedInstanceState), new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // After a restore the child manager already holds the bar; adding again would stack a
        // second one.
        if (getChildFragmentManager().findFragmentById(R.id.search_bar) == null) {
            // The bar gets this screen's arguments, so the link's query fills it
            Search_Bar_F bar = Search_Bar_F.getInstance(getString(R.string.label_search));
            if (getArguments() != null) {
                bar.getArguments().putAll(getArguments());
            }
            getChildFragmentManager().beginTransaction().add(R.id.search_bar, bar).commit();
        }
    }

    @Override
    public void onDestroy() {
        // Unregistered before super, so no query reaches a destroyed screen.
        BusProvider.unregister(mBusListener);
        super.onDestroy();
    }

    /**
     * Shows the results of the query
     */
    public void search(@NonNull String query) {
        mQuery = query;
        // Before the view exists the query is only kept in mQuery and no adapter is set.
        if (getView() != null) {
            // A null adapter from the subclass leaves the list with no rows.
            setListAdapter(getResultsAdapter(query));
        }
    }

    @Override
    public CharSequence getTitle() {
        return Controller.getContext().getString(R.string.label_search);
    }

    /**
     * @return the query of the results shown, or null before the first search
     */
    @Nullable
    public String getQuery() {
        return mQuery;
    }
}
