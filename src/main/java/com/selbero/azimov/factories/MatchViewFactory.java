/*
 * Turns a Match into a list row: createView inflates the two-line row layout without attaching it
 * to the parent, and bindView fills that view with the matched object's name, the match phrase and
 * a thumbnail, then sets a tap that opens an attendee by the match's serial. Because bindView sets
 * the title, subtitle, image and listener on every call, a view from createView can be bound again
 * for another match.
 */
package com.selbero.azimov.factories;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pritelor.core.model.DataObject;
import com.pritelor.core.model.Match;
import com.selbero.azimov.R;
import com.selbero.azimov.model.Attendee;
import com.selbero.azimov.util.ImageUtil;
import com.selbero.azimov.util.ViewUtil;

/**
 * Makes the content of a match row: what was matched (name and picture) and the phrase telling
 * why; a tap opens the matched attendee's details, as the attendee rows do.
 */
public class MatchViewFactory {

    @NonNull
    public View createView(@NonNull Context context, @NonNull ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.row_2lines, parent, false);
    }

    public void bindView(@NonNull View view, @NonNull final Match match) {
        // A match may carry no object; the title and picture then get null instead of the object's
        // values.
        final DataObject data = match.getData();
        ((TextView) view.findViewById(R.id.title)).setText(data == null ? null : data.getName());
        ViewUtil.setOrHideTextView((TextView) view.findViewById(R.id.subtitle), match.getPhrase());
        ImageUtil.PopulateImageView.with((ImageView) view.findViewById(R.id.thumbnail), data == null ? null : data.getPictureUrl())
                .placeholder(ViewUtil.PLACEHOLDER_TYPE.ATTENDEE)
                .run();
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Attendee.launchDetailsPageFromAttendeeSerial(Long.parseLong(match.getSerial()));
            }
        });
    }
}
