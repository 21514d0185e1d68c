package com.selbero.azimov.viewholders;

import android.app.Activity;

import com.selbero.azimov.model.DataObject;
import com.selbero.azimov.view.HeaderView;

/**
 * A header row of a list of objects: shows the name of its object (e.g. a TitleObject)
 */
public class HeaderViewHolder extends DataObjectViewHolder {

    public HeaderViewHolder(HeaderView view) {
        super(view);
    }

    @Override
    public void bindDataObject(DataObject dataObject, Activity activity) {
        // A null object gives the header a null title.
        super.bindDataObject(dataObject, activity);
        ((HeaderView) itemView).setTitle(dataObject == null ? null : dataObject.name());
    }
}
