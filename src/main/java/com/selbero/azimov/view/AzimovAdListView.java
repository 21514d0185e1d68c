package com.selbero.azimov.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageSwitcher;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.selbero.azimov.controllers.AdController;
import com.selbero.azimov.interfaces.AdControllerObserver;

/**
 * A list with a rotating banner ad over its top (the event data's ads of a page) and an empty view
 * shown in its place while its adapter has no rows.
 */
public class AzimovAdListView extends FrameLayout {

    @NonNull
    private final ListView mListView;
    @NonNull
    private final FrameLayout mEmptyContainer;
    @Nullable
    private ListAdapter mAdapter;
    @Nullable
    private ImageSwitcher mAdSwitcher;
    @Nullable
    private AdController mAdController;

    /** Shows the empty view when the adapter's data changes and has no rows */
    private final DataSetObserver mDataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            // A change leaving the adapter with no rows swaps the list for the empty view.
            showEmptyView(mAdapter != null && mAdapter.isEmpty());
        }

        @Override
        public void onInvalidated() {
            // Invalidated data shows the list again.
            showEmptyView(false);
        }
    };

    public AzimovAdListView(Context context) {
        this(context, null);
    }

    public AzimovAdListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mListView = new ListView(context);
        // Rows can scroll up into the top padding under the banner instead of being cut off at the
        // padding's edge.
        mListView.setClipToPadding(false);
        addView(mListView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mEmptyContainer = new FrameLayout(context);
        mEmptyContainer.setVisibility(GONE);
        // Added after the list, so it draws over it; the ad switcher, added later, draws over
        // both.
        addView(mEmptyContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @NonNull
    public ListView getListView() {
        return mListView;
    }

    public void setAdapter(@Nullable ListAdapter adapter) {
        // The old adapter must stop toggling this view once it is replaced.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mDataObserver);
        }
        mAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(mDataObserver);
        }
        mListView.setAdapter(adapter);
    }

    /**
     * The view shown in place of the list while it has no rows
     */
    public void setEmptyView(@Nullable View emptyView) {
        mEmptyContainer.removeAllViews();
        if (emptyView != null) {
            // A view can have only one parent, and addView throws if it already has one.
            if (emptyView.getParent() instanceof ViewGroup) {
                ((ViewGroup) emptyView.getParent()).removeView(emptyView);
            }
            mEmptyContainer.addView(emptyView, new LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * Shows the empty view instead of the list, or the list
     */
    public void showEmptyView(boolean show) {
        // With no empty view set, an empty list stays visible.
        mEmptyContainer.setVisibility(show && mEmptyContainer.getChildCount() > 0 ? VISIBLE : GONE);
        mListView.setVisibility(show && mEmptyContainer.getChildCount() > 0 ? GONE : VISIBLE);
    }

    /**
     * Shows the page's banner ads over the top of the list, the list starting below them
     */
    public void showAdsFor(@NonNull AdController.Page page) {
        if (mAdController != null) {
            // A list shown again (a recycled page) gets new ads; a switcher takes one controller
            mAdController.stopAds();
            // The old switcher goes, so only one banner ever sits over the list.
            removeView(mAdSwitcher);
        }
        mAdSwitcher = new ImageSwitcher(getContext());
        addView(mAdSwitcher, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        mAdController = new AdController(page, mAdSwitcher, new AdControllerObserver() {
            @Override
            public void onNewAdShown(int height) {
                // A list at its top shows its first row whole below the banner, once laid out again
                final boolean atTop = !mListView.canScrollVertically(-1);
                // The top padding matches the banner's height, so the first row starts below the
                // banner.
                mListView.setPadding(mListView.getPaddingLeft(), height,
                        mListView.getPaddingRight(), mListView.getPaddingBottom());
                if (atTop) {
                    // Posted so the selection runs after the layout the new padding causes.
                    mListView.post(new Runnable() {
                        @Override
                        public void run() {
                            mListView.setSelection(0);
                        }
                    });
                }
            }
        });
    }

    /**
     * Does nothing until showAdsFor has made a controller.
     */
    public void startAds() {
        if (mAdController != null) {
            mAdController.startAds();
        }
    }

    public void stopAds() {
        if (mAdController != null) {
            mAdController.stopAds();
        }
    }
}
