package com.selbero.azimov.pojo.sections;

import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.selbero.azimov.interfaces.DetailsView;
import com.selbero.azimov.model.DataObject;
import com.selbero.azimov.pojo.Nav;
import com.selbero.azimov.util.ReplaceInfoUtil;
import com.selbero.azimov.util.SqlCursorLoader;
import com.selbero.azimov.util.SqlQuery;
import com.selbero.azimov.util.ViewUtil;

/**
 * A section listing objects related to the section's object, one row each (name, subtitle,
 * picture); a row opens the object's details. The query's columns: serial, name, subtitle,
 * picture_url, and a group name when {@link #isGrouped()}.
 */
abstract class ObjectListSection extends DetailsSectionImpl {

    /**
     * This is null until initView. Until then, load results skip the rows but still reach super.
     */
    @Nullable
    private LinearLayout mRows;
    /**
     * This holds the rows of the last load, without group headers, and getStatus depends on it.
     */
    private int mCount;

    ObjectListSection(Cursor info, DetailsView view, DataObject dataObject) {
        super(info, view, dataObject);
    }

    /**
     * @return the rows' query, null when the object has none of them
     */
    @Nullable
    protected abstract SqlQuery getQuery();

    /**
     * @return the table of the listed objects, whose details a row opens; null for rows that open
     * nothing
     */
    @Nullable
    protected abstract String getListedTable();

    /**
     * @return true to show the rows under a header per group (5th column)
     */
    protected boolean isGrouped() {
        return false;
    }

    @Override
    protected View initView() {
        mRows = new LinearLayout(getContext());
        mRows.setOrientation(LinearLayout.VERTICAL);
        // Loading starts only once the container exists, so the result has somewhere to go.
        restartLoader();
        return mRows;
    }

    @Override
    protected boolean shouldThemeView() {
        return true;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        final SqlQuery query = getQuery();
        // With no query the empty loader finishes with no rows, which leaves the section hidden.
        return query == null ? SqlCursorLoader.emptyLoader(mContext) : new SqlCursorLoader(mContext, query);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        if (mRows != null) {
            mRows.removeAllViews();
            mCount = 0;
            String group = null;
            // a loader hands the same cursor again when the screen comes back
            if (data != null) {
                data.moveToPosition(-1);
            }
            while (data != null && data.moveToNext()) {
                // A header is added whenever the group differs from the previous row's. The query
                // must therefore order rows by group, or a group gets several headers (roles A, B,
                // A gives three). Leading rows with a null group get no header.
                if (isGrouped() && !TextUtils.equals(group, data.getString(4))) {
                    group = data.getString(4);
                    mRows.addView(ViewUtil.MakeSectionHeaderItem.with(mContext, group).prefix("details_").getView());
                }
                mRows.addView(makeRow(data.getLong(0), data.getString(1), data.getString(2), data.getString(3)));
                mCount++;
            }
            // The listener is told after the rows are rebuilt, so getStatus already reflects the
            // new count.
            mUpdateListener.onSectionUpdate(this);
        }
        // super always gets the result, even when there is no view to fill.
        super.onLoadFinished(loader, data);
    }

    @NonNull
    private View makeRow(final long serial, String name, String subtitle, String pictureUrl) {
        return ViewUtil.MakeRowItem.with(mContext, name)
                .setSubtitle(subtitle)
                .setThumbnailUrl(pictureUrl)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onRowClick(serial);
                    }
                })
                .getView();
    }

    /**
     * Opens the details of the row's object
     */
    protected void onRowClick(long serial) {
        final String table = getListedTable();
        if (table != null) {
            // For example, table "event" and serial 12 post the path "/event/12".
            ReplaceInfoUtil.post(new Nav("/" + table + "/" + serial));
        }
    }

    /**
     * Shown once it has rows
     */
    @Override
    public Status getStatus() {
        // The section is HIDDEN, not detached, before the first load and whenever a load returns
        // no rows.
        return mCount > 0 ? Status.VISIBLE : Status.HIDDEN;
    }
}
