/*
 * Binds attendee cursor rows into attendee row layouts, reading id, first name, last name, picture
 * URL and subtitle from columns 0 to 4. Each row's tag holds the attendee id, which the default
 * click listener passes on to open that attendee's details page. The favorite heart is hidden on
 * the logged-in attendee's own row, and a configuration flag decides whether thumbnails appear.
 * The logged-in id is cached once at construction for getCurrentAttendeeId.
 */
package com.selbero.azimov.adapter;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selbero.azimov.R;
import com.selbero.azimov.Settings;
import com.selbero.azimov.model.Attendee;
import com.selbero.azimov.model.Reflect;
import com.selbero.azimov.services.AttendeeApi;
import com.selbero.azimov.util.ViewUtil;
import com.selbero.azimov.view.FavoriteView;

public class AttendeeAdapter extends RowAdapter {

    /**
     * Optional header text handed to displayDefaultHeader for every bound row; stays null until
     * setHeader is called.
     */
    private String mHeader;
    private long mCurrentAttendeeId;

    public AttendeeAdapter(Activity context, View.OnClickListener itemSelectedListener) {
        super(context, null, itemSelectedListener);

        mCurrentAttendeeId = AttendeeApi.getInstance().getCurrentAttendeeId(context);
        // The cast throws ClassCastException if the given activity is not a FragmentActivity.
        mActivity = (FragmentActivity) context;
    }

    public AttendeeAdapter(Activity context) {
        this(context, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Expects the Long tag that bindView assigns through setViewTag with the cursor's
                // id.
                Long attendeeSerial = (Long) v.getTag();
                Attendee.launchDetailsPageFromAttendeeSerial(attendeeSerial);
            }
        });
    }

    public void setHeader(String header) {
        this.mHeader = header;
    }

    // id of the logged-in attendee, read by the common events check
    long getCurrentAttendeeId() {
        return mCurrentAttendeeId;
    }

    @Override
    protected int getAlphabetIndexColumn(Cursor cursor) {
        // Column 2 holds the last name, so the alphabet index follows last names.
        return 2;
    }

    @Override
    protected int getLayoutResId(Cursor c) {
        return R.layout.row_attendee;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        super.bindView(view, context, cursor);

        super.displayDefaultHeader(context, view, cursor, mHeader);

        // Column order is fixed: 0 id, 1 first name, 2 last name, 3 picture URL, 4 subtitle; a
        // query returning another order binds wrong values.
        long id = cursor.getLong(0);
        String first_name = cursor.getString(1);
        String last_name = cursor.getString(2);

        String picture_url = cursor.getString(3);

        String subtitle = cursor.getString(4);

        Attendee attendee = new Attendee(id);

        setViewTag(view, id);

        initFavorite(view, attendee);

        // set title
        populateTextView((TextView) view.findViewById(R.id.title), first_name + " " + last_name);

        // set subtitle
        TextView subtitleTV = (TextView) view.findViewById(R.id.subtitle);
        // Visibility is set on both branches because row views are reused, so a hidden subtitle
        // must be shown again when the next row has one.
        if (!TextUtils.isEmpty(subtitle)) {
            populateVisibleView(subtitleTV, true);
            populateTextView(subtitleTV, subtitle);
        } else {
            populateVisibleView(subtitleTV, false);
        }

        // optional top right image named by the attendee's data extension
        String rightImageResName = attendee.getDataExtensionByKey("top_right_image_resource");
        // Looks the drawable up by resource name only when the attendee carries that data
        // extension key.
        if (!TextUtils.isEmpty(rightImageResName)) {
            Drawable rightImage = Reflect.getResourceDrawable(context, rightImageResName);

            ImageView rightImageIV = (ImageView) view.findViewById(R.id.img_top_right);
            rightImageIV.setImageDrawable(rightImage);
        }

        // set image
        ImageView thumbnailIV = (ImageView) view.findViewById(R.id.thumbnail);
        // Thumbnails show unless the setting is explicitly false; when hidden they are GONE, so
        // they take no space.
        if (Settings.getBoolean("CONFIG_show_attendee_row_thumbnail", true)) {
            thumbnailIV.setVisibility(View.VISIBLE);
            populateImageView(context, thumbnailIV, picture_url,
	                ViewUtil.getPlaceholderDrawable(mActivity, ViewUtil.PLACEHOLDER_TYPE.ATTENDEE));
        } else {
            thumbnailIV.setVisibility(View.GONE);
        }
    }

    protected void initFavorite(View view, Attendee attendee) {
        FavoriteView favoriteView = (FavoriteView) view.findViewById(R.id.favorite);
        favoriteView.initFavoriteViewWith(attendee, "", mActivity);
        // don't show favorite hearts for own user
        if (attendee.serial() == AttendeeApi.getInstance().getCurrentAttendeeId(mContext)) {
            favoriteView.setVisibility(View.INVISIBLE);
        } else {
            favoriteView.setVisibility(View.VISIBLE);
        }
    }
}
