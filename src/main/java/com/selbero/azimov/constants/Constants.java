package com.selbero.azimov.constants;

/**
 * Constant values used by this application.
 */
public class Constants {

    /**
     * Key for a generic URL parameter.
     */
    public static final String KEY_URL = "com.selbero.azimov.constants.Constants.KEY_URL";

    /**
     * Key for receiving the notification/message ID from the intent.
     */
    public static final String NOTIFICATION_ID = "com.selbero.azimov.constants.NOTIFICATION_ID";

    /**
     * Keys and values shared between screens for panel, menu and argument bundles.
     */
    public static final String SIDE = "side";
    public static final String NAVIGATION = "navigation";
    public static final String ALL_SERIAL = "all";
    /**
     * Serial values are strings; "all" selects every item and "-1" selects none.
     */
    public static final String NO_SERIAL = "-1";

    public static final String MESSAGE = "message";

    public static final String MASTER = "master";
    public static final String SLAVE = "slave";
    public static final String MENU_ITEM_SERIAL = "menu_item_serial";
    public static final String MENU_SCROLL_POSITION = "menu_scroll_position";
    /**
     * Fields for the details fragment arguments.
     */
    public static final String PREFIX_DETAILS = "details_";
    public static final String DETAILS_SESSION_ID = "details_session_id";
    public static final String VENUE = "venue";

}
