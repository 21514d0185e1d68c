/*
 * Resolves the object's venue and reads its street address when the view is built. It shows the
 * address with a directions subtitle, and a tap hands a geo: URI to whichever app handles it.
 * mVenue and mAddress are set only in initView, so until then getStatus returns HIDDEN.
 */
package com.selbero.azimov.pojo.sections;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.selbero.azimov.R;
import com.selbero.azimov.interfaces.DetailsView;
import com.selbero.azimov.model.DataObject;
import com.selbero.azimov.model.Venue;
import com.selbero.azimov.util.DataObjectUtil;
import com.selbero.azimov.util.Log;
import com.selbero.azimov.util.ViewUtil;

/**
 * The venue's address; a tap asks a maps app for directions to it
 */
public class AddressSection extends DetailsSectionImpl {
    private static final String TAG = "AddressSection";

    private Venue mVenue;
    private String mAddress;

    public AddressSection(Cursor info, DetailsView view, DataObject dataObject) {
        super(info, view, dataObject);
    }

    @Override
    protected View initView() {
        mVenue = DataObjectUtil.getVenueFromObject(mDataObject);
        // Without a venue the query is skipped and the address stays null.
        mAddress = mVenue == null ? null
                : queryString("SELECT address_street FROM venue WHERE serial = ?", mVenue.serial());
        return ViewUtil.MakeRowItem.with(mContext, mAddress)
                .setSubtitle(mContext.getString(R.string.label_directions))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A missing maps app is only logged; the tap then does nothing.
                        try {
                            mActivity.startActivity(new Intent(Intent.ACTION_VIEW, getDirectionsUri()));
                        } catch (ActivityNotFoundException e) {
                            Log.w(TAG, "No maps app", e);
                        }
                    }
                })
                .getView();
    }

    /**
     * geo: the venue's coordinates, else its address
     */
    Uri getDirectionsUri() {
        // A tap can only happen while the section is visible, and VISIBLE requires a venue, so
        // mVenue is set here.
        final LatLng position = mVenue.latLng();
        // Coordinates take precedence over the address. For example, 48.1 and 11.5 give the query
        // "48.1,11.5", and Uri.encode turns it into geo:0,0?q=48.1%2C11.5.
        final String query = position != null ? position.latitude + "," + position.longitude : mAddress;
        return Uri.parse("geo:0,0?q=" + Uri.encode(query));
    }

    @Override
    public Status getStatus() {
        return mVenue != null && Venue.isDirectionsAvailable(mVenue.gpsLat(), mVenue.gpsLong(), mAddress)
                ? Status.VISIBLE : Status.HIDDEN;
    }
}
