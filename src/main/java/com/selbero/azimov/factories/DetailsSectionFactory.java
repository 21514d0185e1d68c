/*
 * Turns the rows of a details-display cursor into DetailsSection objects for one DataObject and
 * DetailsView. getDetailsSectionFrom stores the row in mSectionInfo and checks visibility from the
 * access restriction in column 5 and from rules for particular styles. It then builds either a
 * data extension section, when column 3 holds an extension key or the column 4 style options
 * contain url or feedback_set, or a section class chosen by the style in column 2, and gives the
 * shared loader callback to the result. Because the current row is kept in a field, calls for
 * different rows must not overlap, and the cursor must stay on the row for the whole call.
 * Protected hooks let subclasses replace the header, data extension, style mapping and restriction
 * checks.
 */
package com.selbero.azimov.factories;

import android.database.Cursor;
import android.support.v4.app.LoaderManager;
import android.text.TextUtils;

import com.selbero.azimov.Controller;
import com.selbero.azimov.interfaces.DetailsSection;
import com.selbero.azimov.interfaces.DetailsView;
import com.selbero.azimov.model.DataObject;
import com.selbero.azimov.model.DetailsDisplay;
import com.selbero.azimov.model.Event;
import com.selbero.azimov.model.Index;
import com.selbero.azimov.model.Venue;
import com.selbero.azimov.pojo.sections.ActionLaunchSection;
import com.selbero.azimov.pojo.sections.AddTagsSection;
import com.selbero.azimov.pojo.sections.AddressSection;
import com.selbero.azimov.pojo.sections.CategoriesSection;
import com.selbero.azimov.pojo.sections.DataExtensionSection;
import com.selbero.azimov.pojo.sections.DeepMapSection;
import com.selbero.azimov.pojo.sections.FavoriteSection;
import com.selbero.azimov.pojo.sections.HeaderSectionImpl;
import com.selbero.azimov.pojo.sections.InvalidSection;
import com.selbero.azimov.pojo.sections.LivePollSection;
import com.selbero.azimov.pojo.sections.LiveRadarSection;
import com.selbero.azimov.pojo.sections.LiveStreamSection;
import com.selbero.azimov.pojo.sections.LongHeaderSectionImpl;
import com.selbero.azimov.pojo.sections.MapSection;
import com.selbero.azimov.pojo.sections.NotesSection;
import com.selbero.azimov.pojo.sections.ParentObjSection;
import com.selbero.azimov.pojo.sections.ParticipantsSection;
import com.selbero.azimov.pojo.sections.ReminderSection;
import com.selbero.azimov.pojo.sections.ScheduleSection;
import com.selbero.azimov.pojo.sections.ShareMyScheduleSection;
import com.selbero.azimov.pojo.sections.ShareSection;
import com.selbero.azimov.pojo.sections.SponsorSection;
import com.selbero.azimov.pojo.sections.SubEventSection;
import com.selbero.azimov.pojo.sections.SubIndexByGroupSection;
import com.selbero.azimov.pojo.sections.SubIndexSection;
import com.selbero.azimov.pojo.sections.SubVenuesSection;
import com.selbero.azimov.pojo.sections.TagsSection;
import com.selbero.azimov.pojo.sections.TicketsSection;
import com.selbero.azimov.pojo.sections.TwitterSection;
import com.selbero.azimov.services.Restrictions;
import com.selbero.azimov.util.DeepMapSettings;
import com.selbero.azimov.view.FeedbackViewGroup;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Creator of the detail section implementation
 * 
 */
public class DetailsSectionFactory {

    /**
     * The row being processed; it is overwritten on every getDetailsSectionFrom call, and each
     * section constructor receives this same Cursor object.
     */
    protected Cursor mSectionInfo;
    protected final DataObject mDataObject;
    protected final DetailsView mView;
    /**
     * Shared by every non-null section this factory creates.
     */
    private final LoaderManager.LoaderCallbacks<Cursor> mCallBack;

    /**
     * Creates the section for the given section info row
     * 
     * @param info
     * @return the section, or null if it is not visible
     */
    public DetailsSection getDetailsSectionFrom(Cursor info) {
        
        mSectionInfo = info;
        DetailsSection section = null;
        // A hidden row returns null without creating any section object.
        if (checkIfSectionVisible()) {
            section = createSection();
            // The built-in paths always return an object (unknown styles give InvalidSection), so
            // null arrives here only from an overriding subclass.
            if (section != null) {
                section.setLoaderCallback(this.mCallBack);
            }
        } 

        return section;
    }

    public DetailsSectionFactory(final DataObject obj, final DetailsView view,
            LoaderManager.LoaderCallbacks<Cursor> callback) {
        this.mDataObject = obj;
        this.mView = view;
        this.mCallBack = callback;
    }


    /**
     * creates the appropriate Section object
     */
    private DetailsSection createSection() {
        DetailsSection section;
        //figure out what kind of section to create
        if (isDataExtensionAdapter()) {
            section = getDataExtensionSection();
        } else {
            section = getSectionFromStyle();
        }
        return section;
    }

    /**
     * creates the data extension section
     */
    protected DetailsSection getDataExtensionSection() {
        return new DataExtensionSection(mSectionInfo, mView, mDataObject);
    }


    /**
     * Creates a section obj from the style defined in the DB
     */
    private DetailsSection getSectionFromStyle() {
        // Column 2 holds the style name. The cast requires the parsed style to be an EStyle.
        String styleString = mSectionInfo.getString(2);
        DetailsDisplay.DisplayStyle<?> style = DetailsDisplay.DisplayStyle.with(styleString);
        final com.selbero.azimov.model.DetailsDisplay.EStyle s = (DetailsDisplay.EStyle) style.getStyle();
        return getSectionFrom(s);
    }

    protected  DetailsSection getSectionFrom(com.selbero.azimov.model.DetailsDisplay.EStyle s) {
        DetailsSection section;
        // HEADER and HEADER_CENTERED_TITLE share the overridable header hook. Styles not listed,
        // FEEDBACK among them, get an InvalidSection unless the row was already routed to a data
        // extension section, for example through feedback_set.
        switch (s) {
        case HEADER:
        case HEADER_CENTERED_TITLE:
            section = getHeaderSection();
            break;
        case HEADER_LONGBREATHED_TITLE_AND_CATEGORY:
            section = new LongHeaderSectionImpl(mSectionInfo, mView, mDataObject);
            break;
        case ADD_FAVORITE:
            section = new FavoriteSection(mSectionInfo, mView,mDataObject);
            break;
        case SCHEDULE:
            section = new ScheduleSection(mSectionInfo, mView, mDataObject);
            break;
        case NOTES:
            section = new NotesSection(mSectionInfo, mView, mDataObject);
            break;
        case PARENT_OBJS:
            section = new ParentObjSection(mSectionInfo, mView, mDataObject);
            break;
        case VENUE_MAP:
            // Chooses between the deep map and the plain map in getMapSection.
            section = getMapSection();
            break;
        case PARTICIPANTS:
            section = new ParticipantsSection(mSectionInfo, mView, mDataObject);
            break;
        case SESSION_LIVE_STREAM:
            section = new LiveStreamSection(mSectionInfo, mView, mDataObject);
            break;
        case SESSION_LIVE_RADAR:
            section = new LiveRadarSection(mSectionInfo, mView, mDataObject);
            break;
        case SESSION_LIVE_POLLS:
            section = new LivePollSection(mSectionInfo, mView, mDataObject);
            break;
        case SESSION_LIVE_TWITTER:
            section = new TwitterSection(mSectionInfo, mView, mDataObject);
            break;
        case ACTION_ADDRESS:
            section = new AddressSection(mSectionInfo, mView, mDataObject);
            break;
        case ACTION_TICKETS:
            section = new TicketsSection(mSectionInfo, mView, mDataObject);
            break;
        case SHARE:
            section = new ShareSection(mSectionInfo, mView, mDataObject);
            break;
        case CATEGORIES:
            section = new CategoriesSection(mSectionInfo, mView, mDataObject);
            break;
        case SUBEVENTS:
            section = new SubEventSection(mSectionInfo, mView, mDataObject);
            break;
        case SUBVENUES:
            section = new SubVenuesSection(mSectionInfo, mView, mDataObject);
            break;
        case SHARE_MY_SCHEDULE:
            section = new ShareMyScheduleSection(mSectionInfo, mView, mDataObject);
            break;
            
        case ADD_REMINDER:
            section = new ReminderSection(mSectionInfo, mView, mDataObject);
            break;
            
        case SUBINDEX_COMBINED:
            section = new SubIndexSection(mSectionInfo, mView, mDataObject);
            break;
            
        case SUBINDEX_BY_GROUP:
            section = new SubIndexByGroupSection(mSectionInfo, mView, mDataObject);
            break;
            
        case ADD_TAG:
            section = new AddTagsSection(mSectionInfo, mView, mDataObject);
            break;
            	
	    case TAGS:
	    	section = new TagsSection( mSectionInfo, mView, mDataObject );
	    	break;

        case SPONSORS:
            section = new SponsorSection(mSectionInfo, mView, mDataObject);
            break;



        case ACTION_LAUNCH_EXTERNAL:
            section = new ActionLaunchSection(mSectionInfo, mView, mDataObject);
            break;
            
        default:
            // A placeholder object rather than null, so unknown styles still receive the loader
            // callback.
            section = new InvalidSection();
            break;
        }
        return section;
    }
    
    /**
     * Returns a new header section
     */
    protected HeaderSectionImpl getHeaderSection() {
        return new HeaderSectionImpl(mSectionInfo, mView, mDataObject);
    }

    /**
     * Depending on whether deep maps are enabled and the object has one
     * 
     * @return a deep map section or a map section
     */
    private DetailsSection getMapSection() {
        // Thanks to short-circuiting, hasDeepMap and its venue lookup run only when deep maps are
        // enabled.
        boolean deepMapsEnabled = DeepMapSettings.getInstance().isEnabled();
        return deepMapsEnabled && hasDeepMap() ? 
                new DeepMapSection(mSectionInfo, mView, mDataObject) : 
                    new MapSection(mSectionInfo, mView, mDataObject);
    }

    /**
     * @return true if there's a deepmap for this object
     */
    private boolean hasDeepMap() {
        // A venue checks its own region; an event or event_type builds a Venue from its venue
        // serial and checks that. Every other type returns false, which selects the plain
        // MapSection.
        if(this.mDataObject.isType("venue"))
        {
            return ((Venue)this.mDataObject).isRegionInDeepMap();
        } else if (this.mDataObject.isType("event")){
            long venueSerial = ((Event)this.mDataObject).venueSerial();
            return new Venue(venueSerial).isRegionInDeepMap();
        } else if (this.mDataObject.isType("event_type")) {
            long venueSerial = ((Index)this.mDataObject).venue();
            return new Venue(venueSerial).isRegionInDeepMap();
        }
        return false;
    }

    /**
     * Convert into a valid {@link JSONObject}
     *
     * @param styleOptionsString
     * @return the parsed object, or an empty one if the string is empty or malformed
     */
    private static JSONObject getStyleOptions(String styleOptionsString) {
        //need to validate it's JSON
        JSONObject styleOptions = new JSONObject();
        // Null or empty input, and text that does not parse, both leave an empty object, so later
        // has() checks return false instead of throwing.
        if (!TextUtils.isEmpty(styleOptionsString)) {
            try {
                styleOptions = new JSONObject(styleOptionsString);
            } catch (final JSONException e) {
                // ignores the exception
            }
        }
        return styleOptions;
    }
    /**
     * Checks data extensions. 
     * 
     * @return true if it's a data extension section
     */
    private boolean isDataExtensionAdapter() {
        String extensionKey = mSectionInfo.getString(3);
        String styleOptionsString = mSectionInfo
                .getString(4);
        
        JSONObject styleOptions = getStyleOptions(styleOptionsString);
        
        // The negation makes this true when any one holds: a non-empty extension key, a url option
        // or a feedback_set option. Example: key empty and options {"url":"x"} gives true; key
        // empty and options that do not parse give false.
        if (!(TextUtils.isEmpty(extensionKey) && !styleOptions.has("url") && !styleOptions
                .has("feedback_set"))) {
            return true;
        }
        return false;
    }

    /**
     * Checks if the section is to be shown
     * 
     * @return boolean
     */
    protected boolean checkIfSectionVisible() {
        String strAccessRestrictions;
        boolean shouldShow;
        strAccessRestrictions = mSectionInfo
                .getString(5); // access_restriction is at this index
        // Access restrictions are checked first; a restricted row is hidden whatever its style.
        shouldShow = notRestricted(strAccessRestrictions);

        if (shouldShow) { // Make sure that if the feedback section should be
            // hidden it is.
            if (mDataObject instanceof Event) {
                String styleString = mSectionInfo.getString(2);
                DetailsDisplay.DisplayStyle<?> style = DetailsDisplay.DisplayStyle
                        .with(styleString);
                final DetailsDisplay.IStyle s = style.getStyle();

                if (DetailsDisplay.EStyle.FEEDBACK.equals(s)) {
                    // Feedback is only shown when it is visible for this event.
                    Event obj = (Event) mDataObject;
                    shouldShow = FeedbackViewGroup.isFeedbackVisible(obj);
                }
            } else if(DetailsDisplay.EStyle.ADD_REMINDER == (DetailsDisplay.EStyle)
                    DetailsDisplay.DisplayStyle.with(mSectionInfo.getString(2)).getStyle()){
                shouldShow = false;
            }
        }
        return shouldShow;
    }

    /**
     * Determines if this section is restricted.
     * 
     * @param strAccessRestrictions
     * @return true if access is allowed
     */
    protected boolean notRestricted(String strAccessRestrictions) {
        // Delegates to the Restrictions singleton with the global Controller context; subclasses
        // can override this to change the access rule.
        return Restrictions.getInstance().isAllowed(Controller.getContext(),
                strAccessRestrictions);
    }

}
