/*
 * Inflates the details header layout and fills it from the section's object. The name and subtitle
 * go through the shared header theming, a time line is added only for Event objects, and a picture
 * is added only when the object has a picture URL. A centred-title style then centres both the
 * layout root and the name horizontally. The returned view is the whole section, and nothing is
 * loaded for it later.
 */
package com.selbero.azimov.pojo.sections;

import android.database.Cursor;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selbero.azimov.R;
import com.selbero.azimov.interfaces.DetailsView;
import com.selbero.azimov.model.DataObject;
import com.selbero.azimov.model.DetailsDisplay;
import com.selbero.azimov.model.Event;
import com.selbero.azimov.util.ImageUtil;
import com.selbero.azimov.util.ViewUtil;

/**
 * The header of a details page: the object's picture, name, subtitle and, for a session, its
 * time. Shown above the tabs, not in them.
 */
public class HeaderSectionImpl extends DetailsSectionImpl {

    public HeaderSectionImpl(Cursor info, DetailsView view, DataObject dataObject) {
        super(info, view, dataObject);
    }

    @Override
    protected View initView() {
        final View view = View.inflate(getContext(), R.layout.details_header, null);
        ViewUtil.applyThemingOnHeaderView(mContext, view, mDataObject.name(), mDataObject.subtitle(),
                R.color.details_header_textColor, R.color.details_header_subtitle_textColor);
        ViewUtil.setOrHideTextView((TextView) view.findViewById(R.id.subtitle), mDataObject.subtitle());

        // Only sessions have a time, so for other object types the header_time view keeps whatever
        // state the layout gives it.
        if (mDataObject instanceof Event) {
            ViewUtil.setOrHideTextView((TextView) view.findViewById(R.id.header_time),
                    ((Event) mDataObject).getTimeFormatted(mContext));
        }

        final String picture = mDataObject.picture_url();
        // A null or empty picture_url skips the whole block and leaves the picture view as
        // inflated; otherwise the view is made VISIBLE before the image is loaded into it.
        if (!TextUtils.isEmpty(picture)) {
            final ImageView pictureView = (ImageView) view.findViewById(R.id.header_picture);
            pictureView.setVisibility(View.VISIBLE);
            ImageUtil.PopulateImageView.with(mContext, pictureView, picture).run();
        }

        // Calling equalsIgnoreCase on the constant key means a null mStyle just fails the test.
        // The cast needs the layout root to be a LinearLayout.
        if (DetailsDisplay.EStyle.HEADER_CENTERED_TITLE.getKey().equalsIgnoreCase(mStyle)) {
            ((LinearLayout) view).setGravity(Gravity.CENTER_HORIZONTAL);
            ((TextView) view.findViewById(R.id.header_name)).setGravity(Gravity.CENTER_HORIZONTAL);
        }
        return view;
    }
}
