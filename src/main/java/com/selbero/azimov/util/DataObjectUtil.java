package com.selbero.azimov.util;

import android.support.annotation.Nullable;

import com.selbero.azimov.model.DataObject;
import com.selbero.azimov.model.Event;
import com.selbero.azimov.model.Index;
import com.selbero.azimov.model.Venue;

public final class DataObjectUtil {

    /**
     * The venue an object is at: a venue itself, an event's or an index entry's venue (whose
     * {@link Venue#exist()} is false when it has none); null for other objects
     */
    @Nullable
    public static Venue getVenueFromObject(@Nullable DataObject obj) {
        if (obj instanceof Venue) {
            return (Venue) obj;
        } else if (obj instanceof Event) {
            // An event without a venue still gives a Venue, whose exist() is false. Callers check
            // exist(), not null.
            return new Venue(((Event) obj).venueSerial());
        } else if (obj instanceof Index) {
            return new Venue(((Index) obj).venue());
        }
        return null;
    }
}
