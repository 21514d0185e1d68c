/*
 * Builds the long category header for a details page. It inflates the header layout, themes it,
 * and fills in the object's name. When the event has a category, it also sets the subtitle and a
 * coloured category label. The data object is cast to Event, so this section only works for
 * events.
 */
package com.selbero.azimov.pojo.sections;

import android.database.Cursor;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.selbero.azimov.R;
import com.selbero.azimov.interfaces.DetailsView;
import com.selbero.azimov.model.DataObject;
import com.selbero.azimov.model.Event;
import com.selbero.azimov.model.EventCategory;
import com.selbero.azimov.util.ViewUtil;

/**
 * Section for the long header (used for categories)
 */
public class LongHeaderSectionImpl extends DetailsSectionImpl {

    /**
     * C'tor
     *
     * @param info       Cursor for data
     * @param view       that owns this section
     * @param dataObject associated
     */
    public LongHeaderSectionImpl(Cursor info, DetailsView view, DataObject dataObject) {
        super(info, view, dataObject);
    }

    @Override
    protected View initView() {
        View view = View.inflate(getContext(), R.layout.details_header_long_category, null);

        // put info inside elements here
        TextView name = (TextView) view.findViewById(R.id.header_name);
        TextView subtitle = (TextView) view.findViewById(R.id.subtitle);
        
        ViewUtil.applyThemingOnHeaderView(mContext, view, "", "", 
            R.color.details_header_textColor, R.color.details_header_subtitle_textColor);

        name.setText(mDataObject.name());

        // The cast throws ClassCastException if the data object is not an Event.
        EventCategory eventCategory = ((Event) mDataObject).getCategoryWithColor(mContext);
        
        if (eventCategory != null) {
            String backgroundHexaColor = eventCategory.backgroundColor();
            String textHexaColor = eventCategory.textColor();

            // The label is shown only when both colours are non-empty. If a category exists but a
            // colour is missing, the label is left as the layout has it and only the subtitle is
            // set.
            if (!TextUtils.isEmpty(backgroundHexaColor) && !TextUtils.isEmpty(textHexaColor)) {
                TextView categoryText = (TextView) view.findViewById(R.id.details_header_text_category);
                categoryText.setBackgroundColor(ViewUtil.parseHexaColor(backgroundHexaColor));
                categoryText.setTextColor(ViewUtil.parseHexaColor(textHexaColor));
                categoryText.setText(eventCategory.name());
                categoryText.setVisibility(View.VISIBLE);
            }
            // The subtitle is filled only when a category exists, regardless of the colour check
            // above.
            subtitle.setText(mDataObject.subtitle());
        }

        return view;
    }
}
