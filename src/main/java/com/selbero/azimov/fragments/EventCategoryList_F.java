package com.selbero.azimov.fragments;

import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ListFragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.commonsware.cwac.merge.MergeAdapter;
import com.selbero.azimov.R;
import com.selbero.azimov.adapter.RowAdapter;
import com.selbero.azimov.interfaces.OnCategorySelectedListener;
import com.selbero.azimov.model.Category;
import com.selbero.azimov.model.EventCategory;
import com.selbero.azimov.model.otto.BusProvider;
import com.selbero.azimov.util.SqlCursorLoader;
import com.selbero.azimov.util.ViewUtil;

/**
 * The event categories under a category (argument {@link Category#KEY_SERIAL}, the top level
 * without it), each with its colour. A tap on one is told to the {@link OnCategorySelectedListener}
 * (the parent fragment, else the activity); under a category a first row picks all its events.
 */
public class EventCategoryList_F extends ListFragment implements LoaderManager.LoaderCallbacks<Cursor> {

    private static final int LOADER_CATEGORIES = 0;
    /** The list's projection: the only one of {@link EventCategory#getEventCategoriesCursorLoaderForList} */
    private static final int PROJECTION_LIST = -1;

    @Nullable
    private CategoryAdapter mAdapter;

    /**
     * Lists with bus subscriptions return true to be on the bus while they are resumed
     */
    protected boolean registerBusProviderOnResumeOnPause() {
        return false;
    }

    /**
     * @return the category whose categories are listed, 0 for the top level
     */
    protected long getParentCategorySerial() {
        final long serial = getArguments() == null ? 0 : getArguments().getLong(Category.KEY_SERIAL, 0);
        // A negative serial counts as the top level, so callers only ever get 0 or a positive
        // serial.
        return Math.max(serial, 0);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final long parent = getParentCategorySerial();
        mAdapter = new CategoryAdapter(getActivity(), this);
        final MergeAdapter merge = new MergeAdapter();
        // Only a positive parent gets the "all" row. The header goes in before the categories, so
        // it stays the first row.
        initHeader(merge, parent, parent > 0 ? new EventCategory(parent) : null);
        merge.addAdapter(mAdapter);
        setListAdapter(merge);
        // restartLoader, not initLoader, so each creation of the activity queries again instead of
        // reusing an earlier cursor.
        launchLoader();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The same test decides both register and unregister, so a subclass must always return the
        // same value or the bus is left unbalanced.
        if (registerBusProviderOnResumeOnPause()) {
            BusProvider.register(this);
        }
    }

    @Override
    public void onPause() {
        if (registerBusProviderOnResumeOnPause()) {
            BusProvider.unregister(this);
        }
        super.onPause();
    }

    /**
     * Loads the categories (again)
     */
    public void launchLoader() {
        // Before attaching or after detaching there is no loader manager to use, so the call does
        // nothing.
        if (isAdded()) {
            getLoaderManager().restartLoader(LOADER_CATEGORIES, null, this);
        }
    }

    /**
     * Adds the rows above the categories: under a category, one that picks all its events
     */
    protected void initHeader(MergeAdapter adapter, final long parentCategorySerial, @Nullable Category parentCategory) {
        // No row without a parent category, or before there is an activity to inflate with.
        if (parentCategory == null || getActivity() == null) {
            return;
        }
        // Inflated against the list for its layout params but not attached; the merge adapter
        // places it.
        final View row = LayoutInflater.from(getActivity()).inflate(R.layout.row_1line, getListView(), false);
        ((TextView) row.findViewById(R.id.title)).setText(getString(R.string.label_all) + " " + parentCategory.name());
        row.findViewById(R.id.thumbnail).setVisibility(View.GONE);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the parent's serial with true (all its events), where a category row
                // passes false.
                onCategorySelected(parentCategorySerial, true);
            }
        });
        adapter.addView(row);
    }

    /**
     * The loader of the categories
     *
     * @param cascade true for every category below the parent, false for its children
     */
    protected SqlCursorLoader getCursorLoader(int projectionId, long parentCategorySerial, String order, boolean cascade) {
        return EventCategory.getEventCategoriesCursorLoaderForList(getActivity(), projectionId, parentCategorySerial,
                order, cascade, null);
    }

    private void onCategorySelected(long serial, boolean allEventsInParent) {
        // The parent fragment is asked first, so a list nested in a fragment reports there and not
        // to the activity. With neither listening, the tap is dropped.
        final OnCategorySelectedListener listener = getParentFragment() instanceof OnCategorySelectedListener
                ? (OnCategorySelectedListener) getParentFragment()
                : getActivity() instanceof OnCategorySelectedListener ? (OnCategorySelectedListener) getActivity() : null;
        if (listener != null) {
            listener.onCategorySelected(serial, allEventsInParent);
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Only the parent's direct children (cascade false), and no order is given.
        return getCursorLoader(PROJECTION_LIST, getParentCategorySerial(), null, false);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        if (mAdapter != null) {
            // swapCursor, not changeCursor: the loader owns the old cursor and closes it.
            mAdapter.swapCursor(data);
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        if (mAdapter != null) {
            // The loader is about to close this cursor, so the rows let go of it first.
            mAdapter.swapCursor(null);
        }
    }

    /**
     * Rows of categories (cat.serial AS _id, cat.name, cat.background_color, cat.text_color, ...)
     */
    private static class CategoryAdapter extends RowAdapter {

        CategoryAdapter(@NonNull Context context, @NonNull final EventCategoryList_F list) {
            // There is no cursor until the loader finishes. The click reads the serial that
            // bindView stores in each row's tag.
            super(context, null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag must hold a Long; bindView sets it from column 0.
                    list.onCategorySelected((Long) v.getTag(), false);
                }
            });
        }

        @Override
        protected int getLayoutResId(Cursor cursor) {
            return R.layout.row_1line;
        }

        @Override
        public void bindView(View view, Context context, Cursor cursor) {
            super.bindView(view, context, cursor);
            // Column 0 is the serial, 1 the name, 2 the colours, and the projection must keep that
            // order.
            setViewTag(view, cursor.getLong(0));
            final TextView title = (TextView) view.findViewById(R.id.title);
            title.setText(cursor.getString(1));
            final ImageView swatch = (ImageView) view.findViewById(R.id.thumbnail);
            final Integer color = firstColor(cursor.getString(2));
            // INVISIBLE rather than GONE keeps rows without a colour aligned with the others.
            swatch.setVisibility(color == null ? View.INVISIBLE : View.VISIBLE);
            swatch.setImageDrawable(color == null ? null : new ColorDrawable(color));
        }

        /**
         * The first valid colour of comma separated colours, or null
         */
        @Nullable
        private static Integer firstColor(@Nullable String colors) {
            if (!TextUtils.isEmpty(colors)) {
                // Each part is trimmed, and parts that don't parse are skipped. An empty or null
                // string, or one with no valid part, gives null and hides the swatch.
                for (String color : colors.split(",")) {
                    final Integer parsed = ViewUtil.parseHexaColor(color.trim(), null);
                    if (parsed != null) {
                        return parsed;
                    }
                }
            }
            return null;
        }
    }
}
