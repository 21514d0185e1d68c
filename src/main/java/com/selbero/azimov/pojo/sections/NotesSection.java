/*
 * Shows an editable field prefilled with the note that NoteFavorites holds for the section's
 * object, plus a button that writes the field's current text back. The note is saved only when the
 * button is tapped, so edits left unsaved are not stored.
 */
package com.selbero.azimov.pojo.sections;

import android.database.Cursor;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.selbero.azimov.R;
import com.selbero.azimov.interfaces.DetailsView;
import com.selbero.azimov.model.DataObject;
import com.selbero.azimov.model.userData.NoteFavorites;

/**
 * My note on the object, kept with my notes (NoteFavorites)
 */
public class NotesSection extends DetailsSectionImpl {

    public NotesSection(Cursor info, DetailsView view, DataObject dataObject) {
        super(info, view, dataObject);
    }

    @Override
    protected View initView() {
        final LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        final EditText text = new EditText(mContext);
        text.setHint(R.string.details_note_hint);
        // The note is read once, when the view is built, so a change made elsewhere only shows
        // after the view is built again.
        text.setText(NoteFavorites.getNote(mContext, mDataObject));
        final Button save = new Button(mContext);
        save.setText(R.string.details_note_save);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves the whole text as it stands, including an empty string when the field has
                // been cleared.
                NoteFavorites.saveNote(mContext, mDataObject, text.getText().toString());
            }
        });
        layout.addView(text);
        layout.addView(save);
        return layout;
    }

    @Override
    protected boolean shouldThemeView() {
        return true;
    }
}
