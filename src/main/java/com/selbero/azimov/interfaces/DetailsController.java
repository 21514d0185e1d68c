package com.selbero.azimov.interfaces;

import android.support.annotation.Nullable;
import android.view.Menu;

import com.selbero.azimov.model.DataObject;

import java.util.List;

/**
 * Builds and keeps the sections of a details screen for its object
 */
public interface DetailsController {

    /**
     * Builds the sections from the object's details display rows; runs off the main thread
     */
    void createSections();

    /**
     * The sections other than the header, in display order
     */
    List<DetailsSection> getSections();

    /**
     * The header is kept apart and is not one of getSections(). It is null when there is none.
     */
    @Nullable
    DetailsSection getHeaderSection();

    /**
     * The section whose id (also its loader id) is given; never null
     */
    DetailsSection getSectionById(int id);

    /**
     * Refreshes every section after a data change
     */
    void reloadSections();

    /**
     * Null when the controller has no object.
     */
    @Nullable
    DataObject getDataObject();

    /**
     * The details_display type of the sections
     */
    String getDetailsType();

    /**
     * Adds the controller's own action bar items
     */
    void createMenu(Menu menu);
}
