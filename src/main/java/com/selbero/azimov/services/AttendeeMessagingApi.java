package com.selbero.azimov.services;

import com.pritelor.core.model.AttendeeStatus;
import com.selbero.azimov.model.otto.BusProvider;

/**
 * The app side of direct messages between attendees: after a sync of them, keeps the unread count
 * (shown on the profile's messages tile) and tells the screens.
 */
public class AttendeeMessagingApi {

    /**
     * Posted on the bus after a direct-message sync
     */
    public static class OnNewDirectMessagesSynced {
        /** Whether the sync brought new messages */
        public final boolean mReceived;

        public OnNewDirectMessagesSynced(boolean received) {
            mReceived = received;
        }
    }

    /**
     * @param received the number of messages the sync brought
     * @param unread   the number of messages not read yet
     */
    public static void onDirectMessagesSynced(int received, int unread) {
        // Zero is stored as null, not "0", so the tile shows no count; 3 unread gives "3".
        AttendeeStatus.sharedInstance().setUnreadMessages(unread == 0 ? null : String.valueOf(unread));
        // True only when the sync brought at least one message.
        BusProvider.post(new OnNewDirectMessagesSynced(received > 0));
    }
}
