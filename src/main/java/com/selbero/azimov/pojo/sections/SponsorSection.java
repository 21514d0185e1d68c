/*
 * Lists the advertising banners whose ad_type starts with the "ad_type" style option, using
 * ObjectListSection's loading and rows. A tap looks up the banner's url_link and opens it, rather
 * than opening a details page.
 */
package com.selbero.azimov.pojo.sections;

import android.database.Cursor;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.selbero.azimov.interfaces.DetailsView;
import com.selbero.azimov.model.DataObject;
import com.selbero.azimov.util.SqlQuery;
import com.selbero.azimov.util.Util;

/**
 * The event's sponsors: its banners of a sponsor ad type (style option "ad_type", default
 * "sponsor"); a row opens the sponsor's link
 */
public class SponsorSection extends ObjectListSection {

    public SponsorSection(Cursor info, DetailsView view, DataObject dataObject) {
        super(info, view, dataObject);
    }

    @Nullable
    @Override
    protected SqlQuery getQuery() {
        // Adding "%" makes a LIKE prefix match, so the default "sponsor" matches both "sponsor"
        // and "sponsors". NULL fills the subtitle column.
        return new SqlQuery().sqlAppend("SELECT serial, name, NULL, picture_url FROM advertising_banners"
                + " WHERE ad_type LIKE ? ORDER BY sort_order, name", mStyleOptions.optString("ad_type", "sponsor") + "%");
    }

    @Nullable
    @Override
    protected String getListedTable() {
        // A null table would make ObjectListSection's onRowClick open nothing, but this class
        // overrides onRowClick.
        return null;
    }

    @Override
    protected void onRowClick(long serial) {
        final String link = queryString("SELECT url_link FROM advertising_banners WHERE serial = ?", serial);
        // A banner with a null or empty link does nothing when tapped.
        if (!TextUtils.isEmpty(link)) {
            Util.OpenWebSite.with(mContext, link).open();
        }
    }
}
