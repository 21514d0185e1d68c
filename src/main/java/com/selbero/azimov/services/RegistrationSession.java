/*
 * Holds the types that describe a registration state. These are the STATE enum, an event object
 * carrying a newly entered state, and a status holder for the display text, color, optional left
 * and right drawables and a state that starts as NONE.
 */
package com.selbero.azimov.services;

import android.graphics.drawable.Drawable;

public class RegistrationSession {
	
	  private static final String TAG = "com.selbero.azimov.services.RegistrationSession";

	public static class OnRegistrationStateChanged {
	
	    
		public RegistrationSession.STATE newRegistrationState;

		public OnRegistrationStateChanged(RegistrationSession.STATE newState) {
			super();
			newRegistrationState = newState;
		}
		
		
	}

	public static class RegistrationStatus {
		
		public String text;
		public int color;
		public Drawable leftDrawable = null;
		public Drawable rightDrawable = null;
		public RegistrationSession.STATE registrationState = RegistrationSession.STATE.NONE;
	}
	
	 
	private static int getRegistrationColor(String text) {
		return 0;
	}
	
	/**
	 * NONE is the value a new RegistrationStatus starts with.
	 */
	public static enum STATE {
		NONE,
		REGISTERED,
		UNREGISTERED,
		PENDING,
	}
	
}
