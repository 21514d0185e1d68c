/*
 * Shows a lead's details. The constructor loads the lead named by the navigation serial, or makes
 * a new manual lead when there is none, and wraps it in LeadObject so the shared section code can
 * read it. createSections walks the lead's details_display rows through a factory whose visibility
 * filter depends on isEditing. It keeps the header apart and adds the other accepted sections to
 * mSections. isEditing is the hook a subclass overrides to limit the rows to editable ones and
 * headers.
 */
package com.selbero.azimov.controllers;

import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Menu;
import android.view.MenuItem;

import com.pritelor.core.model.Lead;
import com.selbero.azimov.R;
import com.selbero.azimov.factories.DetailsSectionFactory;
import com.selbero.azimov.interfaces.DetailsSection;
import com.selbero.azimov.interfaces.DetailsView;
import com.selbero.azimov.model.DataObject;
import com.selbero.azimov.model.DetailsDisplay;
import com.selbero.azimov.pojo.Nav;
import com.selbero.azimov.pojo.sections.HeaderSectionImpl;
import com.selbero.azimov.util.ReplaceInfoUtil;
import com.selbero.azimov.util.SectionUtil;

/**
 * Details of an exhibitor's lead ("/lead", serial = the lead's uid; a new manual lead without
 * one): the lead's fields, by the details_display rows of the lead type
 */
public class LeadDetailsController extends DetailsControllerImpl {

    /**
     * This is the path leadNav builds, and the serial carries the lead's uid.
     */
    public static final String PATH = "/lead";

    @NonNull
    protected final Lead mLead;
    @NonNull
    private final LeadObject mLeadObject;

    /**
     * The lead as the details sections read objects
     */
    private static class LeadObject extends DataObject {
        /**
         * Only a reference is kept, and every getter asks the lead each time, so later changes to
         * the lead show through.
         */
        private final Lead mLead;

        LeadObject(Lead lead) {
            mLead = lead;
        }

        @Override
        public String getTableName() {
            return "lead";
        }

        @Override
        public String getDetailsDisplayType() {
            return mLead.getDetailsDisplayType();
        }

        @Override
        public String name() {
            return mLead.getName();
        }

        @Override
        public String subtitle() {
            return mLead.getHeaderSubtitle();
        }

        @Override
        public String picture_url() {
            return mLead.getPictureUrl();
        }

        @Override
        public String getDataExtensionByKey(@Nullable String key) {
            return mLead.getDataExtensionForKey(key);
        }
    }

    public LeadDetailsController(DetailsView view) {
        super(view);
        final String uid = view.getNav().getSerial();
        // A null serial gives a new manual lead; otherwise the lead is built from its uid.
        mLead = uid == null ? Lead.createAsNewManualLead() : (Lead) Lead.helper().createWithUid(uid);
        mLeadObject = new LeadObject(mLead);
    }

    /**
     * The link of a lead's details
     */
    @NonNull
    static Nav leadNav(@NonNull String uid, boolean editing) {
        final Nav nav = new Nav(PATH);
        nav.setSerial(uid);
        if (editing) {
            // The editing flag is added only when asked for, so a viewing link carries just the
            // path and serial.
            nav.put(Nav.EDITING, "true");
        }
        return nav;
    }

    protected boolean isEditing() {
        // With false, the factory keeps every row the inherited check allows.
        return false;
    }

    @Override
    public DataObject getDataObject() {
        return mLeadObject;
    }

    @Override
    public String getDetailsType() {
        return mLead.getDetailsDisplayType();
    }

    @Override
    protected DetailsSectionFactory getDetailsSectionFactory() {
        return new DetailsSectionFactory(mLeadObject, mView, mView.getCallBack()) {
            @Override
            protected boolean checkIfSectionVisible() {
                // When editing, a row must pass EditableDetailsController.isEditableRow as well as
                // the inherited check; when viewing, only the inherited check applies.
                return (!isEditing() || EditableDetailsController.isEditableRow(mSectionInfo)) && super.checkIfSectionVisible();
            }
        };
    }

    @Override
    public void createSections() {
        final Cursor rows = DetailsDisplay.getDetailsDisplaysForDataObjCursor(mContext, mLeadObject, false, null);
        final DetailsSectionFactory factory = getDetailsSectionFactory();
        try {
            while (rows.moveToNext()) {
                final DetailsSection section = factory.getDetailsSectionFrom(rows);
                // A header goes to mHeaderSection and never into mSections. If several rows yield
                // headers, the last one is kept.
                if (section instanceof HeaderSectionImpl) {
                    mHeaderSection = (HeaderSectionImpl) section;
                } else if (section != null && SectionUtil.shouldAdd(section)) {
                    mSections.add(section);
                }
            }
        } finally {
            // Closing in finally frees the cursor even when building a section throws.
            rows.close();
        }
    }

    @Override
    public void createMenu(Menu menu) {
        menu.add(R.string.details_edit).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Passes the same lead's uid with editing set to true, so the posted link carries
                // the editing flag.
                ReplaceInfoUtil.post(leadNav(mLead.getUid(), true));
                return true;
            }
        });
    }
}
