package com.selbero.azimov.adapter;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selbero.azimov.R;
import com.selbero.azimov.Settings;
import com.selbero.azimov.model.Event;
import com.selbero.azimov.model.Theme;
import com.selbero.azimov.util.Log;
import com.selbero.azimov.util.Util;
import com.selbero.azimov.view.ViewHolder;

import java.lang.reflect.Constructor;

/**
 * Favorite event adapter
 */
public class FavoritesEventsAdapter extends EventAdapter {

	/**
	 * Return an event adapter, of the configured class if one is set
	 * 
	 * @param fragment
	 * @param c
	 * @param GAPageUri
	 */
	public static FavoritesEventsAdapter newInstance(Fragment fragment, Cursor c,
	        View.OnClickListener listener, String GAPageUri) {
		// Any failure to load or build the configured class is logged and the default adapter is
		// used, so this never returns null.
		FavoritesEventsAdapter adapter;
		try {
			// get class name
			String className = Settings.getString("CONFIG_favorites_events_adapter_class", null);
			if (!TextUtils.isEmpty(className)) {
				// create class from name
				Class<?> eventAdapterClass = Util.getClassFromString(className);
				// now create new instance using cursor and given parameters
				Constructor<?> eventAdapterConstructor = eventAdapterClass.getConstructor(
				        Fragment.class, Cursor.class, View.OnClickListener.class, String.class);
				// create the item
				adapter = (FavoritesEventsAdapter) eventAdapterConstructor.newInstance(fragment, c,
				        listener, GAPageUri);
			} else {
				// no class name
				adapter = new FavoritesEventsAdapter(fragment, c, listener, GAPageUri);
			}
		} catch (Exception exp) {
			// log exception
			Log.e(FavoritesEventsAdapter.class.getName(), "newInstance", exp);
			// error
			adapter = new FavoritesEventsAdapter(fragment, c, listener, GAPageUri);
		}
		return adapter;
	}

	/**
	 * Use newInstance
	 * 
	 * @param fragment
	 * @param c
	 * @param GAPageUri
	 */
	public FavoritesEventsAdapter(Fragment fragment, Cursor c, View.OnClickListener listener,
	        String GAPageUri) {
		// The fragment must be attached, since its activity is used as the context.
		super(fragment.getActivity(), c, listener, GAPageUri);
		// show date and time
		setUseDateTimeFormat(true);
	}

	/**
	 * Override the registration status to either also show the top right image or not
	 * 
	 * @param holder
	 * @param eventRegistrationRequirement
	 * @param context
	 * @param event
	 */
	@Override
	protected void setRegistrationStatus(ViewHolder holder, int eventRegistrationRequirement,
	        Context context, Event event) {
		// get the top right registration image param
		if (Theme.getDimensionInt("registration_required_hide_top_right_image", 0) == 1) {
			// show top right
			super.setRegistrationStatus(holder, eventRegistrationRequirement, context, event);
		} else {
			// hide
			TextView registrationTV = (TextView) holder.getView(R.id.event_registration);
			ImageView registrationImageView = (ImageView) holder.getView(R.id.img_registration);
			// hide the texts and images
			populateVisibleView(registrationTV, false);
			populateVisibleView(registrationImageView, false);
		}

	}
}
