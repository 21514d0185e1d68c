/*
 * Reads the object's tags from its "tags" data extension, shows them as one padded line of
 * hashtags and hides the section when there are none. initView fills the list that getStatus
 * checks, so the status stays HIDDEN until the view is built.
 */
package com.selbero.azimov.pojo.sections;

import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.selbero.azimov.interfaces.DetailsView;
import com.selbero.azimov.model.DataObject;
import com.selbero.azimov.util.Util;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * The object's tags: its "tags" data extension, a JSON array (as attendee profiles keep them) or
 * a comma separated list
 */
public class TagsSection extends DetailsSectionImpl {

    /** The data extension of the tags */
    public static final String KEY_TAGS = "tags";

    private List<String> mTags = new ArrayList<>();

    public TagsSection(Cursor info, DetailsView view, DataObject dataObject) {
        super(info, view, dataObject);
    }

    /**
     * @return the object's tags, none when it has no "tags" data extension
     */
    @NonNull
    static List<String> getTags(@Nullable DataObject object) {
        // A fresh list on each call; a null object or a missing or empty extension gives an empty
        // list.
        final List<String> tags = new ArrayList<>();
        final String value = object == null ? null : object.getDataExtensionByKey(KEY_TAGS);
        if (!TextUtils.isEmpty(value)) {
            try {
                final JSONArray array = new JSONArray(value);
                for (int i = 0; i < array.length(); i++) {
                    tags.add(array.getString(i));
                }
            } catch (JSONException e) {
                // The value is not a JSON array, so it is split on commas, trimmed and stripped of
                // blanks: "a, b,,c" gives a, b and c.
                for (String tag : value.split(",")) {
                    if (!tag.trim().isEmpty()) {
                        tags.add(tag.trim());
                    }
                }
            }
        }
        return tags;
    }

    @Override
    protected View initView() {
        mTags = getTags(mDataObject);
        final TextView view = new TextView(mContext);
        final int padding = Util.dpToPixel(12);
        view.setPadding(padding, padding, padding, padding);
        // Puts a # before each tag, with three spaces between them: a and b give "#a   #b".
        view.setText("#" + TextUtils.join("   #", mTags));
        return view;
    }

    @Override
    public Status getStatus() {
        return mTags.isEmpty() ? Status.HIDDEN : Status.VISIBLE;
    }
}
