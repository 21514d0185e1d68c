package com.selbero.azimov.controllers;

import android.content.Context;
import android.database.Cursor;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;

import com.selbero.azimov.Controller;
import com.selbero.azimov.factories.DetailsSectionFactory;
import com.selbero.azimov.interfaces.DetailsController;
import com.selbero.azimov.interfaces.DetailsSection;
import com.selbero.azimov.interfaces.DetailsView;
import com.selbero.azimov.interfaces.LifeCycleObserver;
import com.selbero.azimov.model.DataObject;
import com.selbero.azimov.model.DetailsDisplay;
import com.selbero.azimov.pojo.Nav;
import com.selbero.azimov.pojo.sections.HeaderSectionImpl;
import com.selbero.azimov.pojo.sections.InvalidSection;
import com.selbero.azimov.services.AuxAttendeeSyncApi;
import com.selbero.azimov.util.SectionUtil;

import java.util.List;
import java.util.Vector;

/**
 * Controller for a details screen: builds sections from the details displays cursor for the view's
 * data object, keeping the header section apart from the list.
 */
public class DetailsControllerImpl implements DetailsController {
    
    protected final DetailsView mView;
    
    protected final Context mContext;
    
    /**
     * Holds every added section except the header, in cursor order; getSectionById and
     * reloadSections walk this list.
     */
    protected List<DetailsSection> mSections = new Vector<>();
    
    protected final DataObject mDataObject;
    
    protected HeaderSectionImpl mHeaderSection;
    
    /**
     * The data object may be null; data loading is skipped then, but createSections and
     * getDetailsType read it without a check.
     */
    public DetailsControllerImpl(DetailsView view) {
        mView = view;
        
        // Get our context
        mContext = mView.getActivity().getApplicationContext();
        
        // Get the object, this may be null
        mDataObject = getDataObjectFromArgs();
        
        // Trigger data loading
        if (mDataObject != null) {
            // Runs only when a data object exists, since getData reads its type and serial.
            getData();
        }
    }
    
    private void getData() {
        // Check if this is an attendee and a data extension
        if (mDataObject.isType("attendee") && AuxAttendeeSyncApi.isDataExtensionFromWeb()) {
            // The serial is turned into a string by concatenating it with an empty string.
            AuxAttendeeSyncApi sync = new AuxAttendeeSyncApi(mDataObject.serial() + "");
            sync.loadAttendee();
        }
    }
    
    public FragmentActivity getActivity() {
        // The view just returns it's activity, this can be of varying types, we're working with FragmentActivity by default.
        return (FragmentActivity) mView.getActivity();
    }
    
    @Nullable
    private DataObject getDataObjectFromArgs() {
        Nav nav = mView.getNav();
        
        return nav.obj();
    }
    
    /**
     * Returns the first section with a matching id; when nothing matches it returns a new
     * InvalidSection, never null.
     */
    @Override
    public DetailsSection getSectionById(int id) {
        for (DetailsSection section : mSections) {
            if (section.getId() == id) {
                return section;
            }
        }
        // Return an invalid section
        return new InvalidSection();
    }
    
    @Override
    public void reloadSections() {
        // Loop and refresh
        for (DetailsSection section : mSections) {
            section.onRefresh();
        }
    }
    
    @Override
    public DataObject getDataObject() {
        return mDataObject;
    }
    
    @Override
    public void createMenu(Menu menu) {
    }
    
    /**
     * Builds the sections from the cursor. Calling it twice appends duplicates and replaces the
     * header.
     */
    @Override
    public void createSections() {
        // Get our cursor
        Cursor sectionsCursor = getDetailsDisplaysForDataObjCursor();
        
        // Get our section factory
        DetailsSectionFactory factory = getDetailsSectionFactory();
        
        // Loop through the cursor
        while (sectionsCursor.moveToNext()) {
            DetailsSection section = factory.getDetailsSectionFrom(sectionsCursor);
            // A null from the factory is skipped, so one row may produce no section.
            if (section != null) {// Avoid null objects
                // Check if this is a header
                if (section instanceof HeaderSectionImpl) {
                    // Only the last header row is kept; headers never go into mSections and are
                    // never registered as observers.
                    mHeaderSection = (HeaderSectionImpl) section;
                } else {
                    // Check if we need to add this
                    if (SectionUtil.shouldAdd(section)) {
                        // Check if this is a life cylce observer
                        if (section instanceof LifeCycleObserver) {
                            // Only sections that pass SectionUtil.shouldAdd and implement
                            // LifeCycleObserver are registered, before they are added.
                            registerObserver((LifeCycleObserver) section);
                        }
                        mSections.add(section);
                    }
                }
            }
        }
        
        // Close the cursor
        sectionsCursor.close();
    }
    
    /**
     * Protected so subclasses can supply a different factory; it is read once for each
     * createSections call.
     */
    protected DetailsSectionFactory getDetailsSectionFactory() {
        return Controller.getInstance().getDetailsSectionFactory(mDataObject, mView, mView.getCallBack());
    }
    
    @Override
    public List<DetailsSection> getSections() {
        return mSections;
    }
    
    @Override
    public String getDetailsType() {
        return mDataObject.getDetailsDisplayType();
    }
    
    /**
     * Retrieve the details displays cursor based on the data object
     */
    private Cursor getDetailsDisplaysForDataObjCursor() {
        // The false and null arguments are passed through to DetailsDisplay as they stand.
        return DetailsDisplay.getDetailsDisplaysForDataObjCursor(mContext, mDataObject, false, null);
    }
    
    public void registerObserver(LifeCycleObserver observer) {
        mView.addLifeCycleObserver(observer);
    }
    
    @Override
    public DetailsSection getHeaderSection() {
        return mHeaderSection;
    }
    
}
