package com.selbero.azimov.interfaces;

import java.util.Date;

/**
 * What a post and a comment of the private social network share when they are sent: their id,
 * text and time.
 */
public interface PSNMessage {

    /**
     * The message's id; a comment names its post by this id.
     */
    String getUUID();

    String getMessage();

    Date getDate();
}
