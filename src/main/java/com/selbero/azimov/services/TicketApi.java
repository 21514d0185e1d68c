package com.selbero.azimov.services;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.selbero.azimov.model.otto.BusProvider;
import com.selbero.azimov.otto.TicketStatusUpdate;
import com.selbero.azimov.pojo.TicketStatus;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * The user's ticket statuses by session (original serial), as the ticket system last gave them;
 * ticket views are told ({@link TicketStatusUpdate}) when they change.
 */
public class TicketApi {

    private static TicketApi sInstance;

    /**
     * Keyed by original serial. A later status of a session replaces the earlier one, and sessions
     * absent from an update keep their old status.
     */
    private final Map<String, TicketStatus> mStatuses = new HashMap<>();

    @NonNull
    public static synchronized TicketApi getInstance() {
        if (sInstance == null) {
            sInstance = new TicketApi();
        }
        return sInstance;
    }

    /**
     * @return the session's status, or null when the ticket system gave none
     */
    @Nullable
    public synchronized TicketStatus getStatusFor(@Nullable String originalSerial) {
        return originalSerial == null ? null : mStatuses.get(originalSerial);
    }

    /**
     * Keeps the statuses the ticket system gave, in place of those of the same sessions
     */
    public void updateStatuses(@NonNull Collection<TicketStatus> statuses) {
        synchronized (this) {
            for (TicketStatus status : statuses) {
                mStatuses.put(status.getOriginalSerial(), status);
            }
        }
        // The event is posted after the lock is released, so the map is complete before any view
        // is told. It is posted even when the collection is empty.
        BusProvider.post(new TicketStatusUpdate());
    }
}
