/*
 * Shows a row that opens the ticket page stored for an event, and hides itself when there is no
 * such page. initView reads the URL that both the tap and getStatus use, so it must run before the
 * status is asked for.
 */
package com.selbero.azimov.pojo.sections;

import android.database.Cursor;
import android.text.TextUtils;
import android.view.View;

import com.selbero.azimov.R;
import com.selbero.azimov.interfaces.DetailsView;
import com.selbero.azimov.model.DataObject;
import com.selbero.azimov.model.Event;
import com.selbero.azimov.util.Util;
import com.selbero.azimov.util.ViewUtil;

/**
 * Opens the session's ticket page (tickets_url)
 */
public class TicketsSection extends DetailsSectionImpl {

    private String mUrl;

    public TicketsSection(Cursor info, DetailsView view, DataObject dataObject) {
        super(info, view, dataObject);
    }

    @Override
    protected View initView() {
        // Only Event objects are looked up; any other object leaves the URL null, which hides the
        // row.
        mUrl = mDataObject instanceof Event
                ? queryString("SELECT tickets_url FROM event WHERE serial = ?", mDataObject.serial()) : null;
        return ViewUtil.MakeRowItem.with(mContext, R.string.eventbrite_buy)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Util.OpenWebSite.with(mContext, mUrl).open();
                    }
                })
                .getView();
    }

    @Override
    public Status getStatus() {
        return TextUtils.isEmpty(mUrl) ? Status.HIDDEN : Status.VISIBLE;
    }
}
