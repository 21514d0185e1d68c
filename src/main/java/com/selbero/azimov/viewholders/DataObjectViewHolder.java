package com.selbero.azimov.viewholders;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.selbero.azimov.model.DataObject;

/**
 * A list row showing an object; subclasses fill their views in {@link #bindDataObject}
 */
public class DataObjectViewHolder extends RecyclerView.ViewHolder {

    @Nullable
    private DataObject mDataObject;

    public DataObjectViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Keeps the object the row shows; subclasses show it
     */
    public void bindDataObject(DataObject dataObject, Activity activity) {
        // Subclasses call this first, so getDataObject returns the bound object while they fill
        // their views. It may be null.
        mDataObject = dataObject;
    }

    @Nullable
    protected DataObject getDataObject() {
        return mDataObject;
    }
}
