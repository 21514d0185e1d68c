/*
 * Shows a text field and an add button, only on the current user's own attendee page. A non-blank
 * tag is appended to the list TagsSection reads, and the whole list is exported in a queued
 * ActionAttendeeProfile action. Only when that action reports success are the tags saved on the
 * local attendee and a RefreshDetailSections event posted, so sections rebuild from the stored
 * tags.
 */
package com.selbero.azimov.pojo.sections;

import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.pritelor.core.AppError;
import com.pritelor.core.auth.ActionAttendeeProfile;
import com.pritelor.core.auth.AuthAction;
import com.pritelor.core.model.Attendee;
import com.selbero.azimov.R;
import com.selbero.azimov.interfaces.DetailsView;
import com.selbero.azimov.model.DataObject;
import com.selbero.azimov.model.otto.BusProvider;
import com.selbero.azimov.otto.RefreshDetailSections;

import java.util.List;

/**
 * Adds a tag to my own attendee profile: the profile is sent with the new tags, which are kept
 * once the server took them
 */
public class AddTagsSection extends DetailsSectionImpl {

    public AddTagsSection(Cursor info, DetailsView view, DataObject dataObject) {
        super(info, view, dataObject);
    }

    @Override
    protected View initView() {
        final LinearLayout layout = new LinearLayout(mContext);
        final EditText text = new EditText(mContext);
        text.setHint(R.string.details_tags_hint);
        final Button add = new Button(mContext);
        add.setText(R.string.details_tags_add);
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Surrounding spaces are trimmed, so input of only spaces adds nothing. The field
                // is cleared at once, before the server answers.
                final String tag = text.getText().toString().trim();
                if (!tag.isEmpty()) {
                    addTag(tag);
                    text.setText("");
                }
            }
        });
        // Zero width with weight 1 gives the field all the room the button leaves.
        layout.addView(text, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        layout.addView(add);
        return layout;
    }

    void addTag(@NonNull String tag) {
        final List<String> tags = TagsSection.getTags(mDataObject);
        // List.contains compares with equals, so an exact repeat is dropped while "Java" and
        // "java" both stay.
        if (tags.contains(tag)) {
            return;
        }
        tags.add(tag);
        // The same array is sent and later saved, so the stored tags are exactly the ones the
        // server accepted.
        final String[] newTags = tags.toArray(new String[tags.size()]);
        final Attendee me = (Attendee) Attendee.myAttendee();
        new ActionAttendeeProfile(mActivity, AuthAction.Type.ACTION_ATTENDEE_PROFILE_EXPORT, me, newTags, false,
                new AuthAction.IListener() {
                    @Override
                    public void complete(@NonNull AuthAction action, boolean success, @Nullable AppError error) {
                        if (success) {
                            // On failure nothing is saved locally and no refresh is posted, so the
                            // page keeps the old tags.
                            me.saveTags(newTags);
                            BusProvider.post(new RefreshDetailSections());
                        }
                    }
                }).enqueue();
    }

    /**
     * Only on my own profile
     */
    @Override
    public Status getStatus() {
        // The object's serial is compared as text with my attendee uid. No data object, or another
        // attendee's page, gives NOT_ATTACHED.
        return mDataObject != null && TextUtils.equals(Attendee.myAttendeeUid(), String.valueOf(mDataObject.serial()))
                ? Status.VISIBLE : Status.NOT_ATTACHED;
    }
}
