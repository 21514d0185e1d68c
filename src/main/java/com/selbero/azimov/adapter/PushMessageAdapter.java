/*
 * Binds each row of a push-message cursor to a two-line row: the alert text as the title, the time
 * it was received as a relative date, and a read or unread envelope icon. The row view is tagged
 * with the message id so a click handler can find the message.
 */
package com.selbero.azimov.adapter;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selbero.azimov.R;
import com.selbero.azimov.model.PersistentStorage;

/**
 * Rows of the stored push notifications: the text, when it came and whether it was read. Each row
 * view carries its notification's id as its tag.
 */
public class PushMessageAdapter extends CursorAdapter {

    public PushMessageAdapter(Context context, Cursor cursor) {
        // Flags of 0 turn off auto-requery and the content observer, so changes in storage show
        // only after a new cursor is swapped in.
        super(context, cursor, 0);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.row_2lines, parent, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        view.setTag(cursor.getString(cursor.getColumnIndex(PersistentStorage.COL_MESSAGE_ID)));
        ((TextView) view.findViewById(R.id.title)).setText(cursor.getString(cursor.getColumnIndex(PersistentStorage.COL_ALERT)));
        // Passed as milliseconds to DateUtils with minute resolution. Anything older than a week
        // shows as a date rather than as relative time.
        final long received = cursor.getLong(cursor.getColumnIndex(PersistentStorage.COL_RECEIVED));
        ((TextView) view.findViewById(R.id.subtitle)).setText(DateUtils.getRelativeDateTimeString(context, received,
                DateUtils.MINUTE_IN_MILLIS, DateUtils.WEEK_IN_MILLIS, DateUtils.FORMAT_SHOW_TIME));
        // The state column holds the enum's ordinal, so reordering PushMessageState would change
        // which rows look read. Any state other than READ shows the unread icon.
        final boolean read = cursor.getInt(cursor.getColumnIndex(PersistentStorage.COL_STATE))
                == PersistentStorage.PushMessageState.READ.ordinal();
        ((ImageView) view.findViewById(R.id.thumbnail)).setImageResource(read ? R.drawable.ic_mail_read : R.drawable.ic_mail_unread);
    }
}
