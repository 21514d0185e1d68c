/*
 * Shows a row with the object's hashtag and opens a Twitter search for it on a tap. initView
 * settles the hashtag that the label, the search URL and getStatus all use, so the section reports
 * HIDDEN until the view is built.
 */
package com.selbero.azimov.pojo.sections;

import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.selbero.azimov.interfaces.DetailsView;
import com.selbero.azimov.model.DataObject;
import com.selbero.azimov.util.Util;
import com.selbero.azimov.util.ViewUtil;

/**
 * The session's live Twitter hashtag (style option "hashtag", else the data extension of the
 * row's key); a tap opens the tweets with it
 */
public class TwitterSection extends DetailsSectionImpl {

    private String mHashtag;

    public TwitterSection(Cursor info, DetailsView view, DataObject dataObject) {
        super(info, view, dataObject);
    }

    @Override
    protected View initView() {
        // The "hashtag" style option wins; when it is absent the data extension of the row's key
        // is the fallback, which may be null.
        mHashtag = mStyleOptions.optString("hashtag", mDataObject.getDataExtensionByKey(mExtensionKey));
        if (mHashtag != null && !mHashtag.startsWith("#")) {
            mHashtag = "#" + mHashtag;
        }
        return ViewUtil.MakeRowItem.with(mContext, mHashtag)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Util.OpenWebSite.with(mContext, getSearchUrl()).open();
                    }
                })
                .getView();
    }

    String getSearchUrl() {
        // The whole tag is encoded, so "#devfest" becomes q=%23devfest.
        return "https://twitter.com/search?q=" + Uri.encode(mHashtag);
    }

    @Override
    public Status getStatus() {
        return TextUtils.isEmpty(mHashtag) ? Status.HIDDEN : Status.VISIBLE;
    }
}
