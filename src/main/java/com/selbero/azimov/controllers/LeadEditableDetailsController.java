/*
 * Turns the lead screen into its editing form: isEditing returns true, so the inherited factory
 * shows only editable rows and headers. The single menu action, save, copies the edited fields
 * into the lead, saves it and posts a refresh.
 */
package com.selbero.azimov.controllers;

import android.view.Menu;
import android.view.MenuItem;

import com.selbero.azimov.R;
import com.selbero.azimov.interfaces.DetailsSection;
import com.selbero.azimov.interfaces.DetailsView;
import com.selbero.azimov.model.otto.BusProvider;
import com.selbero.azimov.otto.RefreshDetailSections;
import com.selbero.azimov.pojo.sections.DataExtensionSection;

/**
 * Editing a lead, or typing in a new one: the lead's editable fields; "Save" keeps them
 */
public class LeadEditableDetailsController extends LeadDetailsController {

    public LeadEditableDetailsController(DetailsView view) {
        super(view);
    }

    @Override
    protected boolean isEditing() {
        return true;
    }

    @Override
    public void createMenu(Menu menu) {
        menu.add(R.string.details_save).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                save();
                return true;
            }
        });
    }

    void save() {
        // Only DataExtensionSection fields with both a key and an edited value are copied; other
        // fields keep the lead's current values.
        for (DetailsSection section : mSections) {
            if (section instanceof DataExtensionSection) {
                final DataExtensionSection field = (DataExtensionSection) section;
                if (field.getKey() != null && field.getEditedValue() != null) {
                    mLead.setDataExtensionValue(field.getKey(), field.getEditedValue());
                }
            }
        }
        // The lead is saved once, after all fields are set, and only then is the refresh posted.
        mLead.save();
        BusProvider.post(new RefreshDetailSections());
    }
}
