/*
 * Counts the friends going to the session, once when the view is built, using ShareMySchedule, and
 * shows that count in a row. The section is visible only when the count is above zero.
 */
package com.selbero.azimov.pojo.sections;

import android.database.Cursor;
import android.view.View;

import com.selbero.azimov.R;
import com.selbero.azimov.interfaces.DetailsView;
import com.selbero.azimov.model.DataObject;
import com.selbero.azimov.model.Event;
import com.selbero.azimov.services.ShareMySchedule;
import com.selbero.azimov.util.ViewUtil;

/**
 * How many of my friends who share their schedule are going to the session
 */
public class ShareMyScheduleSection extends DetailsSectionImpl {

    private int mFriends;

    public ShareMyScheduleSection(Cursor info, DetailsView view, DataObject dataObject) {
        super(info, view, dataObject);
    }

    @Override
    protected View initView() {
        // The count is 0 for a non-Event object or when ShareMySchedule is disabled, and getStatus
        // then returns HIDDEN.
        mFriends = mDataObject instanceof Event && ShareMySchedule.isEnabled(mContext)
                ? ShareMySchedule.getInstance(mContext).getFriendsCountByEvent(mDataObject.serial()) : 0;
        return ViewUtil.MakeRowItem.with(mContext, mContext.getString(R.string.details_share_my_schedule_x, mFriends)).getView();
    }

    @Override
    public Status getStatus() {
        // Relies on initView having already run; until then mFriends is 0.
        return mFriends > 0 ? Status.VISIBLE : Status.HIDDEN;
    }
}
