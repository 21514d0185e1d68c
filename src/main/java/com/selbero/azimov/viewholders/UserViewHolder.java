package com.selbero.azimov.viewholders;

import android.app.Activity;
import android.view.View;

import com.selbero.azimov.R;
import com.selbero.azimov.listeners.EmptyOnFinishListener;
import com.selbero.azimov.model.DataObject;
import com.selbero.azimov.services.AttendeeApi;
import com.selbero.azimov.util.ViewUtil;

/**
 * The user's own row at the top of attendee lists: the user as other attendees see them, or,
 * while the user is not in the attendee list, "Make me visible", which opts in when tapped.
 */
public class UserViewHolder extends AbstractAttendeeViewHolder {

    private final View mView;

    public UserViewHolder(View itemView) {
        super(itemView);
        mView = itemView;
    }

    @Override
    public void bindDataObject(DataObject dataObject, final Activity activity) {
        // A null object, or one that does not exist, gives the "Make me visible" row.
        if (dataObject != null && dataObject.exist()) {
            // Rows are reused, so the opt-in click from an earlier binding is removed.
            mView.setOnClickListener(null);
            super.bindDataObject(dataObject, activity);
            return;
        }
        mTvTitle.setText(R.string.label_make_me_visible);
        // A null text hides the subtitle.
        ViewUtil.setOrHideTextView(mTvSubtitle, null);
        mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result is ignored here.
                AttendeeApi.getInstance().optInAttendeeList(activity, new EmptyOnFinishListener());
            }
        });
    }
}
