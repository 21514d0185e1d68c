/*
 * Builds the editing form of a details screen by narrowing the shared section factory to rows that
 * pass isEditableRow, and gives the menu one action that runs save. Saving walks the built
 * sections and writes each edited DataExtensionSection value to the attendee database. It then
 * posts a refresh event. If the shown object is the signed-in attendee, it also queues a profile
 * export, and a successful export posts a second refresh.
 */
package com.selbero.azimov.controllers;

import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import com.pritelor.core.AppError;
import com.pritelor.core.auth.ActionAttendeeProfile;
import com.pritelor.core.auth.AuthAction;
import com.pritelor.core.model.Attendee;
import com.pritelor.core.model.EventbaseDB;
import com.pritelor.core.model.Model;
import com.selbero.azimov.R;
import com.selbero.azimov.factories.DetailsSectionFactory;
import com.selbero.azimov.interfaces.DetailsSection;
import com.selbero.azimov.interfaces.DetailsView;
import com.selbero.azimov.model.DetailsDisplay;
import com.selbero.azimov.model.otto.BusProvider;
import com.selbero.azimov.otto.RefreshDetailSections;
import com.selbero.azimov.pojo.sections.DataExtensionSection;

/**
 * Editing my attendee profile: the header and the editable rows, as fields; "Save" keeps the
 * values in my attendee data and sends my profile
 */
public class EditableDetailsController extends DetailsControllerImpl {

    public EditableDetailsController(DetailsView view) {
        super(view);
    }

    /**
     * @return true for a row shown while editing: an editable one, or the header
     */
    static boolean isEditableRow(@NonNull Cursor row) {
        // Column 2 of the current row names the display style, and the editable flag is read from
        // the last column of DetailsDisplay.COLUMNS. The cursor must therefore sit on a row laid
        // out in that column order.
        final DetailsDisplay.IStyle style = DetailsDisplay.DisplayStyle.with(row.getString(2)).getStyle();
        return row.getInt(DetailsDisplay.COLUMNS.length - 1) == 1 || style == DetailsDisplay.EStyle.HEADER
                || style == DetailsDisplay.EStyle.HEADER_CENTERED_TITLE;
    }

    @Override
    protected DetailsSectionFactory getDetailsSectionFactory() {
        return new DetailsSectionFactory(mDataObject, mView, mView.getCallBack()) {
            @Override
            protected boolean checkIfSectionVisible() {
                // This filter runs before the inherited check, so a row that is neither editable
                // nor a header stays hidden even when the base factory would show it.
                return isEditableRow(mSectionInfo) && super.checkIfSectionVisible();
            }
        };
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

    /**
     * Keeps the edited values and, on my own profile, sends it
     */
    void save() {
        final EventbaseDB db = Model.sharedInstance().getAttendeeDb();
        final String serial = String.valueOf(mDataObject.serial());
        // The serial is read before this check. With no database open nothing is written, no
        // refresh is posted and no export is sent.
        if (db == null) {
            return;
        }
        for (DetailsSection section : mSections) {
            if (section instanceof DataExtensionSection) {
                final DataExtensionSection field = (DataExtensionSection) section;
                if (field.getKey() != null && field.getEditedValue() != null) {
                    // Deleting before inserting keeps at most one row per key and serial, instead
                    // of adding a duplicate on every save. Fields with a null key or no edited
                    // value are left alone.
                    db.execute("DELETE FROM data_extensions WHERE key = ? AND serial_ref = ?", field.getKey(), serial);
                    db.execute("INSERT INTO data_extensions (key, serial_ref, table_name, value) VALUES (?, ?, ?, ?)",
                            field.getKey(), serial, mDataObject.getTableName(), field.getEditedValue());
                }
            }
        }
        BusProvider.post(new RefreshDetailSections());
        // For any serial other than the signed-in attendee's, the local write and the first
        // refresh are all that happens.
        if (TextUtils.equals(serial, Attendee.myAttendeeUid())) {
            final Attendee me = (Attendee) Attendee.helper().createWithUid(serial);
            new ActionAttendeeProfile(getActivity(), AuthAction.Type.ACTION_ATTENDEE_PROFILE_EXPORT, me, null, false,
                    new AuthAction.IListener() {
                        @Override
                        public void complete(@NonNull AuthAction action, boolean success, @Nullable AppError error) {
                            // A failed export posts nothing further, and the values written above
                            // stay.
                            if (success) {
                                BusProvider.post(new RefreshDetailSections());
                            }
                        }
                    }).enqueue();
        }
    }
}
