/*
 * Fills a frame of fixed height with the deep map view. The map class is looked up by the name in
 * DeepMapSettings and driven by reflection: its instance is fetched, panning is turned off, and it
 * moves to the venue's geo id. If any of these steps fails, a no-map text takes the map's place. A
 * transparent overlay added last catches every tap and navigates to the venue's internal map
 * detail.
 */
package com.selbero.azimov.pojo.sections;

import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.selbero.azimov.R;
import com.selbero.azimov.enums.MapMode;
import com.selbero.azimov.interfaces.DetailsView;
import com.selbero.azimov.model.DataObject;
import com.selbero.azimov.model.Venue;
import com.selbero.azimov.pojo.Nav;
import com.selbero.azimov.util.DataObjectUtil;
import com.selbero.azimov.util.DeepMapSettings;
import com.selbero.azimov.util.Log;
import com.selbero.azimov.util.ReplaceInfoUtil;

/**
 * The venue on the indoor deep map (the deep maps library, driven by name); a tap opens the venue's
 * full map. Made only when deep maps are enabled (DetailsSectionFactory).
 */
public class DeepMapSection extends DetailsSectionImpl {
    private static final String TAG = "DeepMapSection";

    private final Venue mVenue;

    public DeepMapSection(Cursor info, DetailsView view, DataObject dataObject) {
        super(info, view, dataObject);
        // The venue is resolved once, here, because getStatus needs it before any view exists.
        mVenue = DataObjectUtil.getVenueFromObject(dataObject);
    }

    @Override
    protected View initView() {
        final FrameLayout holder = new FrameLayout(mContext);
        holder.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                mContext.getResources().getDimensionPixelSize(R.dimen.details_map_height)));
        try {
            final Class<?> mapViewClass = Class.forName(DeepMapSettings.MAP_VIEW_CLASS);
            // getInstance is invoked with a null receiver, so it is called as a static method. The
            // view it returns may still sit in another parent.
            final View mapView = (View) mapViewClass.getMethod("getInstance", MapMode.class).invoke(null, MapMode.details);
            // A view can have only one parent, and addView throws while it still has one, so it is
            // detached first.
            if (mapView.getParent() != null) {
                ((ViewGroup) mapView.getParent()).removeView(mapView);
            }
            holder.addView(mapView);
            // With panning off, the map stays still inside the scrolling details page.
            mapViewClass.getMethod("setPanEnabled", boolean.class).invoke(mapView, false);
            mapViewClass.getMethod("moveToAndSelect", int.class).invoke(mapView, mVenue.getGeoId());
        } catch (Exception e) {
            Log.e(TAG, "No deep map", e);
            final TextView noMap = new TextView(mContext);
            noMap.setText(R.string.details_no_map);
            holder.addView(noMap);
        }
        // A view over the map takes the taps, so the page still scrolls
        final View overlay = new View(mContext);
        overlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Nav nav = new Nav("/internal_map_detail");
                nav.setSerial(mVenue.serial() + "");
                ReplaceInfoUtil.post(nav, true);
            }
        });
        // Added last so it lies on top of the map or the fallback text and fills the whole frame.
        holder.addView(overlay, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return holder;
    }

    @Override
    public Status getStatus() {
        // Shown only for a venue whose region is in the deep map; otherwise the section is
        // NOT_ATTACHED.
        return mVenue != null && mVenue.isRegionInDeepMap() ? Status.VISIBLE : Status.NOT_ATTACHED;
    }
}
