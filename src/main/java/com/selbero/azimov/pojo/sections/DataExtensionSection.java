/*
 * Reads one data_extensions row for the object when the view is built. On attendee pages it reads
 * from the attendee database, otherwise from the schedule database. It then picks a view: an
 * editor while the screen's Nav is editing, a feedback form, the groups of the key's values, a
 * media row, expandable text, or a row that opens a link. Because loadExtension runs inside
 * initView, getStatus judges the loaded fields only once the view exists. The screen reads typed
 * input back through getKey and getEditedValue.
 */
package com.selbero.azimov.pojo.sections;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.pritelor.core.model.DetailDisplay;
import com.pritelor.core.model.EventbaseDB;
import com.pritelor.core.model.Model;
import com.selbero.azimov.R;
import com.selbero.azimov.adapter.DataExtensionCategoryAdapter;
import com.selbero.azimov.enums.DetailsType;
import com.selbero.azimov.interfaces.DetailsView;
import com.selbero.azimov.interfaces.MediaPlayerController;
import com.selbero.azimov.model.DataObject;
import com.selbero.azimov.model.Database;
import com.selbero.azimov.model.otto.BusProvider;
import com.selbero.azimov.pojo.Nav;
import com.selbero.azimov.util.Log;
import com.selbero.azimov.util.ReplaceInfoUtil;
import com.selbero.azimov.util.SqliteDB;
import com.selbero.azimov.util.Util;
import com.selbero.azimov.util.ViewUtil;
import com.selbero.azimov.view.FeedbackViewGroup;
import com.selbero.azimov.view.ShowMoreLayout;

/**
 * A section showing the object's data extension of the row's key (data_extensions: title, value,
 * link, picture, subtitle), as the row's style says: text, a link to open, media to play, a
 * feedback form (option "feedback_set"), or the groups of the key's values. On a screen that edits
 * the object, the value is an editable field.
 */
public class DataExtensionSection extends DetailsSectionImpl {
    private static final String TAG = "DataExtensionSection";

    /** The section type of the row's style (core DetailDisplay.SECTION_*) */
    protected final int mType;

    @Nullable
    protected String mDeTitle;
    @Nullable
    protected String mDeValue;
    @Nullable
    protected String mDeLink;
    @Nullable
    protected String mDePicture;
    @Nullable
    protected String mDeSubtitle;

    @Nullable
    private EditText mEditor;

    public DataExtensionSection(Cursor info, DetailsView view, DataObject dataObject) {
        super(info, view, dataObject);
        // The type is fixed here from the style; onRefresh rebuilds the content but keeps this
        // type.
        mType = DetailDisplay.getTypeForString(mStyle);
    }

    /**
     * Reads the object's data extension of the row's key
     */
    protected void loadExtension() {
        // Cleared first, so a reload that finds nothing keeps no values from the previous load.
        mDeTitle = mDeValue = mDeLink = mDePicture = mDeSubtitle = null;
        if (mDataObject == null || TextUtils.isEmpty(mExtensionKey)) {
            return;
        }
        final String sql = "SELECT title, value, link, picture_url, subtitle FROM data_extensions"
                + " WHERE key = ? AND serial_ref = ? AND table_name = ?";
        // The key, the object's serial and its table name select the extension; only the first
        // matching row is read.
        final Object[] args = {mExtensionKey, mDataObject.serial(), mDataObject.getTableName()};
        Cursor cursor = null;
        try {
            if (isType(DetailsType.ATTENDEE)) {
                final EventbaseDB attendeeDb = Model.sharedInstance().getAttendeeDb();
                // A missing or absent attendee database leaves the cursor null, which leads to the
                // object's own value below.
                cursor = attendeeDb == null || !attendeeDb.exists() ? null : attendeeDb.query(sql, args);
            } else {
                final SqliteDB db = Database.getDB(mContext);
                cursor = db == null ? null : db.query(sql, args);
            }
            if (cursor != null && cursor.moveToFirst()) {
                mDeTitle = cursor.getString(0);
                mDeValue = cursor.getString(1);
                mDeLink = cursor.getString(2);
                mDePicture = cursor.getString(3);
                mDeSubtitle = cursor.getString(4);
            } else {
                // objects kept elsewhere (leads) give their own value
                mDeValue = mDataObject.getDataExtensionByKey(mExtensionKey);
            }
        } catch (Exception e) {
            // On any failure the error is logged, and fields not yet read stay null.
            Log.e(TAG, "loadExtension " + mExtensionKey, e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    protected boolean isEditing() {
        // Edit mode is asked of the screen's Nav on every call, not stored.
        final Nav nav = mView.getNav();
        return nav != null && nav.isEditing();
    }

    @Nullable
    public String getKey() {
        return mExtensionKey;
    }

    /**
     * @return the value typed in the field, null when the section is not edited
     */
    @Nullable
    public String getEditedValue() {
        return mEditor == null ? null : mEditor.getText().toString();
    }

    @Override
    protected View initView() {
        loadExtension();
        // The extension's own link wins over the option "url"; the result is null when neither is
        // set.
        final String link = !TextUtils.isEmpty(mDeLink) ? mDeLink : mStyleOptions.optString("url", null);
        // Edit mode comes before every other choice, including a feedback form.
        if (isEditing()) {
            mEditor = new EditText(mContext);
            mEditor.setText(mDeValue);
            mEditor.setHint(mTitle);
            return mEditor;
        }
        if (mStyleOptions.has("feedback_set")) {
            return new FeedbackViewGroup(mActivity, mDataObject, mStyleOptions.optString("feedback_set"));
        }
        switch (mType) {
            case DetailDisplay.SECTION_SUBINDEX_BY_ACTUAL_GROUP:
                return getCategoriesView();
            case DetailDisplay.SECTION_AUDIO:
            case DetailDisplay.SECTION_VIDEO:
                // The link is played when there is one, else the value. For example, no link and
                // the value "clip.mp4" plays "clip.mp4".
                final String media = link != null ? link : mDeValue;
                final boolean video = mType == DetailDisplay.SECTION_VIDEO;
                return ViewUtil.MakeRowItem.with(mContext, mContext.getString(R.string.details_play_x, text(mDeTitle, mTitle)))
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                BusProvider.post(new MediaPlayerController.Play(media, text(mDeTitle, mTitle), video, mDataObject));
                            }
                        })
                        .getView();
            case DetailDisplay.SECTION_MULTILINE_TEXT:
            case DetailDisplay.SECTION_DESCRIPTION_SHOW_MORE:
                // Shows the value, with the title as fallback when the value is empty.
                return new ShowMoreLayout(mContext, text(mDeValue, mDeTitle));
            default:
                // The title falls back to the value. For example, title "Room" and value "B12"
                // give "Room" over "B12", while no title gives "B12" over the extension's
                // subtitle, here null.
                return ViewUtil.MakeRowItem.with(mContext, text(mDeTitle, mDeValue))
                        .setSubtitle(TextUtils.isEmpty(mDeTitle) ? mDeSubtitle : text(mDeSubtitle, mDeValue))
                        .setThumbnailUrl(mDePicture)
                        .setOnClickListener(link == null ? null : new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openLink(link);
                            }
                        })
                        .getView();
        }
    }

    @Nullable
    private static String text(@Nullable String first, @Nullable String second) {
        // An empty string counts as missing, the same as null.
        return TextUtils.isEmpty(first) ? second : first;
    }

    /**
     * The groups of this key's values, with the number of objects in each
     */
    private View getCategoriesView() {
        final LinearLayout rows = new LinearLayout(mContext);
        rows.setOrientation(LinearLayout.VERTICAL);
        final SqliteDB db = Database.getDB(mContext);
        if (db != null) {
            // Counts the rows of each distinct non-empty value of this key across all objects, not
            // only this one. MIN(serial) supplies one _id per group.
            final Cursor cursor = db.query("SELECT value, COUNT(*), MIN(serial) AS _id FROM data_extensions WHERE key = ?"
                    + " AND IFNULL(value, '') <> '' GROUP BY value ORDER BY value", mExtensionKey);
            final DataExtensionCategoryAdapter adapter = new DataExtensionCategoryAdapter(mActivity, cursor, mExtensionKey);
            // Each group's row is built through the adapter with no recycled view and added
            // straight to the vertical layout.
            for (int i = 0; i < adapter.getCount(); i++) {
                rows.addView(adapter.getView(i, null, rows));
            }
        }
        return rows;
    }

    /**
     * Opens a link: the app's own links in the app, e-mail and phone links in their apps, the
     * others as web pages
     */
    void openLink(String link) {
        final Uri uri = Uri.parse(link);
        // Paths starting with "/" and URIs whose scheme is the app's package name go to the app's
        // own navigation.
        if (link.startsWith("/") || mContext.getPackageName().equals(uri.getScheme())) {
            ReplaceInfoUtil.post(new Nav(uri));
        } else if (mType == DetailDisplay.SECTION_ACTION_EMAIL || mType == DetailDisplay.SECTION_ACTION_PHONE) {
            final String scheme = mType == DetailDisplay.SECTION_ACTION_EMAIL ? "mailto:" : "tel:";
            try {
                // A bare value gets the section's scheme: "555 1234" on a phone section becomes
                // "tel:555 1234". A value containing ":" is used as it is.
                mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link.contains(":") ? link : scheme + link)));
            } catch (ActivityNotFoundException e) {
                Log.w(TAG, "Nothing opens " + link, e);
            }
        } else {
            Util.OpenWebSite.with(mContext, link).open();
        }
    }

    @Override
    public Status getStatus() {
        // An editor, a feedback form or the value groups are shown even without extension data.
        if (isEditing() || mStyleOptions.has("feedback_set") || mType == DetailDisplay.SECTION_SUBINDEX_BY_ACTUAL_GROUP) {
            return Status.VISIBLE;
        }
        // Hidden only when the value, title and link are all empty and there is no "url" option. A
        // picture or subtitle alone does not keep the section visible.
        return TextUtils.isEmpty(mDeValue) && TextUtils.isEmpty(mDeTitle) && TextUtils.isEmpty(mDeLink)
                && !mStyleOptions.has("url") ? Status.HIDDEN : Status.VISIBLE;
    }
}
