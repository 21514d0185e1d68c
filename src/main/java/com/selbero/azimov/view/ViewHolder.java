package com.selbero.azimov.view;

import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseArray;
import android.view.View;

/**
 * The views of a list row, found once, and the id of the item the row shows now: a row filled on
 * another thread checks the id to know it was not bound to another item meanwhile.
 */
public class ViewHolder {

    @NonNull
    private final View mRow;
    /**
     * A missing view is stored as null, which the sparse array reports as absent, so it is
     * searched again on each call.
     */
    private final SparseArray<View> mViews = new SparseArray<>();
    /**
     * Volatile so that an id set on one thread is seen by a thread checking it while filling the
     * row.
     */
    private volatile int mId;

    public ViewHolder(@NonNull View row) {
        mRow = row;
    }

    /**
     * @return the row's view with that id, or null when the row has none
     */
    @Nullable
    public View getView(@IdRes int id) {
        // Rows can be filled on another thread, so the lookup and caching happen under one lock.
        synchronized (mViews) {
            View view = mViews.get(id);
            if (view == null) {
                view = mRow.findViewById(id);
                mViews.put(id, view);
            }
            return view;
        }
    }

    /**
     * @return the id of the item the row shows
     */
    public int getId() {
        return mId;
    }

    public void setId(int id) {
        mId = id;
    }
}
