package com.selbero.azimov.model;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pritelor.core.auth.ActionFavoriteUpdate;
import com.selbero.azimov.enums.FavoriteStatus;
import com.selbero.azimov.interfaces.Favorite;
import com.selbero.azimov.model.otto.BusProvider;
import com.selbero.azimov.pojo.FavoriteStatusChange;

import java.lang.ref.WeakReference;

/**
 * The favourite of a row, kept by its core object in the core store: a change is the core
 * {@link ActionFavoriteUpdate}, performed at once, which steps the degree up to the maximum the
 * favourite tabs allow and back to 0.
 */
public class DataObjectFavorite implements Favorite {

    @NonNull
    private final DataObject mDataObject;
    @Nullable
    private final WeakReference<Activity> mActivity;

    public DataObjectFavorite(@NonNull DataObject dataObject, @Nullable Activity activity) {
        mDataObject = dataObject;
        // The activity is held weakly so that a favourite kept by a row cannot keep a finished
        // activity in memory. Once the activity is gone, the action gets null.
        mActivity = activity == null ? null : new WeakReference<>(activity);
    }

    @Override
    public DataObject getDataObject() {
        return mDataObject;
    }

    @Override
    public boolean isFavorited() {
        return mDataObject.isFavorite();
    }

    @Override
    public FavoriteStatus updateFavoriteStatus() {
        final com.pritelor.core.model.DataObject obj = mDataObject.getCoreObject();
        if (obj != null) {
            // Performed here rather than queued, so the new state is known on return
            new ActionFavoriteUpdate(mActivity == null ? null : mActivity.get(), obj, 0, true, null).call();
        }
        // The status is read back from the data object after the action has run, so it shows what
        // the action did. Without a core object nothing is changed, but the unchanged status is
        // still posted and returned.
        final FavoriteStatus status = isFavorited() ? FavoriteStatus.FAVORITED : FavoriteStatus.UNFAVORITED;
        BusProvider.post(new FavoriteStatusChange(status, mDataObject, this));
        return status;
    }
}
