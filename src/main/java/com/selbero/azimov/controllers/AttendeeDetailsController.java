/*
 * Builds the options menu of an attendee's details screen, choosing the item from the shown
 * object's serial and the user's permissions. When the serial matches the signed-in attendee, an
 * edit item reopens the same attendee in editing mode. Otherwise, with the exhibitor_leadgen
 * permission, an item saves a new lead made from this attendee and opens that lead. When neither
 * holds, no item is added.
 */
package com.selbero.azimov.controllers;

import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import com.pritelor.core.model.Attendee;
import com.pritelor.core.model.Lead;
import com.selbero.azimov.R;
import com.selbero.azimov.interfaces.DetailsView;
import com.selbero.azimov.pojo.Nav;
import com.selbero.azimov.services.Restrictions;
import com.selbero.azimov.util.ReplaceInfoUtil;

/**
 * Details of an attendee: on my own profile, "Edit" opens it for editing; on another's, an
 * exhibitor (exhibitor_leadgen) can keep the attendee as a lead
 */
public class AttendeeDetailsController extends DetailsControllerImpl {

    public AttendeeDetailsController(DetailsView view) {
        super(view);
    }

    @Override
    public void createMenu(Menu menu) {
        // The serial becomes a string because the signed-in attendee's uid is a String;
        // String.valueOf never yields null here, so a null uid simply fails the match.
        final String serial = String.valueOf(mDataObject.serial());
        if (TextUtils.equals(serial, Attendee.myAttendeeUid())) {
            menu.add(R.string.details_edit).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    // The same attendee path, flagged as editing, replaces the current details
                    // screen.
                    final Nav nav = new Nav("/attendee/" + serial);
                    nav.put(Nav.EDITING, "true");
                    ReplaceInfoUtil.post(nav);
                    return true;
                }
            });
        } else if (Restrictions.getInstance().isAllowed(mContext, Restrictions.Permission.exhibitor_leadgen)) {
            menu.add(R.string.details_add_lead).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    // The lead is saved before navigating, so the lead's details screen can find
                    // it by its uid.
                    final Lead lead = Lead.createWithAttendee((Attendee) Attendee.helper().createWithUid(serial));
                    lead.save();
                    ReplaceInfoUtil.post(LeadDetailsController.leadNav(lead.getUid(), false));
                    return true;
                }
            });
        }
    }
}
