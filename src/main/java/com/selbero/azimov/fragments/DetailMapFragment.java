package com.selbero.azimov.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selbero.azimov.R;
import com.selbero.azimov.enums.FragmentPlacement;
import com.selbero.azimov.model.Venue;
import com.selbero.azimov.util.DeepMapSettings;
import com.selbero.azimov.util.ViewUtil;

/**
 * A venue's map ("/internal_map_detail", serial = the venue): the venue over its indoor deep map
 * when deep maps have it, else over its Google map, which grows to the whole screen on a tap
 */
public class DetailMapFragment extends Details_F {

    public static final String PATH = "/internal_map_detail";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_detail_map, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The serial in the link is the venue's. The venue is read before the row and map that
        // show it, and before getTitle can name it.
        mVenue = new Venue(getNav().getIntSerial());
        final ViewGroup content = (ViewGroup) view.findViewById(R.id.detail_map_content);
        content.addView(ViewUtil.MakeRowItem.with(getActivity(), mVenue.name()).setSubtitle(mVenue.subtitle()).getView());
        // Deep maps must be enabled and must hold the venue's region, else the Google map is used,
        // so exactly one map view goes under the venue's row.
        if (DeepMapSettings.getInstance().isEnabled() && mVenue.isRegionInDeepMap()) {
            content.addView(createDeepMapView());
            setupDeepMapView();
        } else {
            content.addView(createMapView());
            setupMapView();
        }
    }

    @Override
    public CharSequence getTitle() {
        // Before onViewCreated there is no venue yet, so the inherited title is shown.
        return mVenue == null ? super.getTitle() : mVenue.name();
    }

    @Override
    public FragmentPlacement getFragmentPlacement() {
        return FragmentPlacement.SLAVE;
    }
}
