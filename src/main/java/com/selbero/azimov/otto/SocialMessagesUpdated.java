package com.selbero.azimov.otto;

/**
 * Posted when the stored social messages changed.
 */
public class SocialMessagesUpdated {
}
