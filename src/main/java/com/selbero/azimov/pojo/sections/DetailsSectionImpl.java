package com.selbero.azimov.pojo.sections;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.selbero.azimov.R;
import com.selbero.azimov.enums.DetailsType;
import com.selbero.azimov.interfaces.DetailsSection;
import com.selbero.azimov.interfaces.DetailsView;
import com.selbero.azimov.model.DataObject;
import com.selbero.azimov.model.Database;
import com.selbero.azimov.model.Theme;
import com.selbero.azimov.util.SqlCursorLoader;
import com.selbero.azimov.util.SqliteDB;
import com.selbero.azimov.util.ViewUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A section made from a details_display row ({@link com.selbero.azimov.model.DetailsDisplay#COLUMNS}):
 * the row's header title over the content of {@link #initView()}. Sections are made off the main
 * thread; their views on it.
 */
public abstract class DetailsSectionImpl implements DetailsSection {

    protected final DetailsView mView;
    protected final FragmentActivity mActivity;
    /** The screen's activity */
    protected final Context mContext;
    @Nullable
    protected final DataObject mDataObject;

    protected final int mId;
    @Nullable
    protected final String mTitle;
    @Nullable
    protected final String mStyle;
    @Nullable
    protected final String mExtensionKey;
    @NonNull
    protected final JSONObject mStyleOptions;
    protected final int mTabSerial;

    @Nullable
    protected LoaderManager.LoaderCallbacks<Cursor> mLoaderCallback;
    @NonNull
    protected OnSectionUpdateListener mUpdateListener = new OnSectionUpdateListener() {
        @Override
        public void onSectionUpdate(DetailsSection section) {
            // nobody listens yet
        }
    };

    /** The title and the content */
    @Nullable
    private LinearLayout mSectionView;
    @Nullable
    private View mContentView;

    /**
     * @param info the details_display row, read now
     */
    public DetailsSectionImpl(Cursor info, DetailsView view, @Nullable DataObject dataObject) {
        mView = view;
        // The screen's activity must be a FragmentActivity; any other activity fails this cast.
        mActivity = (FragmentActivity) view.getActivity();
        mContext = mActivity;
        mDataObject = dataObject;
        // Column order: id, title, style, extension key, style options, then the tab serial at
        // index 6.
        mId = info.getInt(0);
        mTitle = info.getString(1);
        mStyle = info.getString(2);
        mExtensionKey = info.getString(3);
        mStyleOptions = parseOptions(info.getString(4));
        // A row with no seventh column, or a null one, gives tab serial 0.
        mTabSerial = info.getColumnCount() > 6 && !info.isNull(6) ? info.getInt(6) : 0;
    }

    @NonNull
    private static JSONObject parseOptions(@Nullable String options) {
        // Empty or invalid JSON gives empty options, so mStyleOptions is never null.
        if (!TextUtils.isEmpty(options)) {
            try {
                return new JSONObject(options);
            } catch (JSONException e) {
                // not JSON: no options
            }
        }
        return new JSONObject();
    }

    /**
     * @return the section's content, made on the main thread
     */
    protected abstract View initView();

    /**
     * @return true to give the content the details rows' background
     */
    protected boolean shouldThemeView() {
        return false;
    }

    @Override
    public final View createView() {
        // Built once; later calls return the same view.
        if (mSectionView == null) {
            mSectionView = new LinearLayout(mContext);
            mSectionView.setOrientation(LinearLayout.VERTICAL);
            if (!TextUtils.isEmpty(mTitle)) {
                mSectionView.addView(ViewUtil.MakeSectionHeaderItem.with(mContext, mTitle).prefix("details_").getView());
            }
            // -1 puts the content after the header.
            addContent(-1);
        }
        return mSectionView;
    }

    private void addContent(int index) {
        // initView runs again on every rebuild. The status is checked after it, so it sees the
        // data that initView just loaded.
        mContentView = initView();
        if (shouldThemeView()) {
            mContentView.setBackgroundDrawable(Theme.getDrawableSelector(mContext, R.drawable.details_row_bg));
        }
        mSectionView.addView(mContentView, index);
        toggleVisibilityFromStatus();
    }

    /**
     * Shows the section only while its status is {@link Status#VISIBLE}
     */
    protected void toggleVisibilityFromStatus() {
        if (mSectionView != null) {
            mSectionView.setVisibility(getStatus() == Status.VISIBLE ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Makes the content again from the data, once the view exists
     */
    @Override
    public void onRefresh() {
        if (mSectionView != null) {
            // The old index puts the new content back in the same slot under the header. Before
            // createView nothing happens.
            final int index = mSectionView.indexOfChild(mContentView);
            mSectionView.removeView(mContentView);
            addContent(index);
        }
    }

    /**
     * (Re)loads the section's data through the screen's loader callbacks ({@link #onCreateLoader})
     */
    protected void restartLoader() {
        if (mLoaderCallback != null) {
            // The loader id is the row's id, so every section gets its own loader. Nothing loads
            // until a callback has been set.
            mActivity.getSupportLoaderManager().restartLoader(mId, null, mLoaderCallback);
        }
    }

    /**
     * A section without data of its own loads nothing
     */
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return SqlCursorLoader.emptyLoader(mContext);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // Only the visibility follows the new data; the content is not rebuilt.
        toggleVisibilityFromStatus();
    }

    @Override
    public Status getStatus() {
        return Status.VISIBLE;
    }

    /**
     * @return the first column of the query's first row on the schedule database, or null
     */
    @Nullable
    protected String queryString(@NonNull String sql, Object... args) {
        final SqliteDB db = Database.getDB(mContext);
        if (db == null) {
            return null;
        }
        // The args are bound to the '?' placeholders in order.
        final Cursor cursor = db.query(sql, args);
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    protected boolean isType(@NonNull DetailsType type) {
        return mDataObject != null && mDataObject.isType(type.getKey());
    }

    public FragmentActivity getActivity() {
        return mActivity;
    }

    public Context getContext() {
        return mContext;
    }

    @Override
    public int getId() {
        return mId;
    }

    @Override
    public int getTabSerial() {
        return mTabSerial;
    }

    @Nullable
    @Override
    public String getTitle() {
        return mTitle;
    }

    @Override
    public JSONObject getStyleOptions() {
        return mStyleOptions;
    }

    @Override
    public void setLoaderCallback(LoaderManager.LoaderCallbacks<Cursor> callback) {
        mLoaderCallback = callback;
    }

    @Override
    public void setOnSectionUpdateListener(@Nullable OnSectionUpdateListener listener) {
        // A null listener keeps the current one, so mUpdateListener is never null.
        if (listener != null) {
            mUpdateListener = listener;
        }
    }
}
