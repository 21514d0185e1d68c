/*
 * Base holder for attendee-style rows that finds the thumbnail, title and subtitle views once. On
 * each bind it sets the title, passes the subtitle to ViewUtil.setOrHideTextView, and loads the
 * picture with an attendee placeholder. mLlTopRight is declared here but not assigned;
 * AttendeeViewHolder looks it up.
 */
package com.selbero.azimov.viewholders;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selbero.azimov.R;
import com.selbero.azimov.model.DataObject;
import com.selbero.azimov.util.ImageUtil;
import com.selbero.azimov.util.ViewUtil;

abstract public class AbstractAttendeeViewHolder extends DataObjectViewHolder {

    public ImageView mIvThumb;
    public TextView mTvTitle;
    public TextView mTvSubtitle;
    public LinearLayout mLlTopRight;

    public AbstractAttendeeViewHolder(View itemView) {
        super(itemView);

        mIvThumb = (ImageView) itemView.findViewById(R.id.thumbnail);
        mTvTitle = (TextView) itemView.findViewById(R.id.title);
        mTvSubtitle = (TextView) itemView.findViewById(R.id.subtitle);
    }

    @Override
    public void bindDataObject(DataObject dataObject, Activity activity) {
        super.bindDataObject(dataObject, activity);

        // The title, subtitle and picture come from the DataObject passed to this bind, not from
        // anything cached in the holder.
        mTvTitle.setText(dataObject.name());
        ViewUtil.setOrHideTextView(mTvSubtitle, dataObject.subtitle());
        setThumbnail(dataObject.picture_url());
    }

    private void setThumbnail(String url) {
        // The ATTENDEE placeholder is used whatever the concrete type of the bound object is.
        ImageUtil.PopulateImageView.with(mIvThumb, url)
                .placeholder(ViewUtil.PLACEHOLDER_TYPE.ATTENDEE)
                .run();
    }
}
