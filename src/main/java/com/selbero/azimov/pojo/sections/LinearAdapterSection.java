package com.selbero.azimov.pojo.sections;

import android.database.Cursor;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.LinearLayout;

import com.selbero.azimov.adapter.RowAdapter;
import com.selbero.azimov.interfaces.DetailsSection;
import com.selbero.azimov.interfaces.DetailsView;
import com.selbero.azimov.model.DataObject;

/**
 * Basic detail section that relies on a {@code RowAdapter} to display its content
 * The layout is a simple LinearLayout
 */
public abstract class LinearAdapterSection extends DetailsSectionImpl {
    
    /**
     * RowAdapter
     */
    protected RowAdapter mRowAdapter;
    
    /**
     * The container for the row views
     */
    private LinearLayout mRowViews;

    /**
     * C'tor
     *
     * @param cursor info 
     * @param view to attach to
     * @param dataObject associated
     */
    public LinearAdapterSection(Cursor cursor, DetailsView view, DataObject dataObject) {
        super(cursor, view, dataObject);
    }

    @Override
    protected View initView() {
        mRowViews = new LinearLayout(getContext());
        mRowViews.setOrientation(LinearLayout.VERTICAL);

        // The adapter must be assigned before populating, since populateLayoutWithAdapter reads
        // mRowAdapter without a null check.
        mRowAdapter = getRowAdapter();
        populateLayoutWithAdapter();
        restartLoader();

        return mRowViews;
    }

    /**
     * Redraw the section rows and notify the update listener
     */
    protected void refreshSection() {
        // Skipped until initView has built the container, so a load finishing before the view
        // exists does not redraw or notify.
        if (mRowViews != null) {
            // remove all views, and redraw them
            populateLayoutWithAdapter();
            mUpdateListener.onSectionUpdate(this);
        }
    }

    /**
     * Populate the layout with the row adapter data
     */
    protected void populateLayoutWithAdapter() {
        // Rows are rebuilt from scratch each time, so no convertView is reused and an empty
        // adapter leaves the container empty.
        mRowViews.removeAllViews();
        for (int nn = 0; nn < mRowAdapter.getCount(); nn++) {
            View row = mRowAdapter.getView(nn, null, mRowViews);
            mRowViews.addView(row);
        }
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        super.onLoadFinished(loader, data);

        // A null adapter means initView has not run yet; the cursor is then not handed to any
        // adapter.
        if (mRowAdapter != null) {
            mRowAdapter.changeCursor(data);
            // Visibility is toggled before the redraw so an empty result hides the section before
            // the listener is notified.
            toggleVisibilityFromStatus();
            refreshSection();
        }
    }

    @Override
    public DetailsSection.Status getStatus() {
        // HIDDEN covers both a missing adapter and zero rows; only a non-empty adapter makes the
        // section VISIBLE.
        DetailsSection.Status status = DetailsSection.Status.HIDDEN;
        if (mRowAdapter != null) {
            if (mRowAdapter.getCount() > 0) {
                status = DetailsSection.Status.VISIBLE;
            }
        }

        return status;
    }

    /**
     * Returns the {@code RowAdapter} for this section
     * @return RowAdapter
     */
    protected abstract RowAdapter getRowAdapter();

    @Override
    protected boolean shouldThemeView() {
        return true;
    }
}
