package com.pritelor.core.theme;

// Public string constants that name theme keys for friends, game rewards, grid views, hyperlink
// buttons, icebreaker screens, interstitials, login, loading, matches and related screens.
public class ThemeCommon {

    /**
     * Only the string value is fixed here. This file shows nothing about how this key is used.
     */
    public static final String THEME_HACK_SECURE_SERVER_IGNORE_KV_FOR_END_POINTS = "hack_secure_server_ignore_kv_for_end_points";

    public static final String THEME_LAUNCH_GUIDE_BG_IMAGE = "launch_guide_bg_image";
    /**
     * Each "_stretch" key is paired with the image key it follows, with the suffix added. Keep the
     * two strings in step if either one is renamed.
     */
    public static final String THEME_LAUNCH_GUIDE_BG_IMAGE_STRETCH = "launch_guide_bg_image_stretch";
    public static final String THEME_LAUNCH_GUIDE_ACCESSORY_IMAGE = "launch_guide_accessory_image";
    public static final String THEME_LAUNCH_GUIDE_DISABLED_BG_IMAGE = "launch_guide_disabled_bg_image";
    public static final String THEME_LAUNCH_GUIDE_DISABLED_BG_IMAGE_STRETCH = "launch_guide_disabled_bg_image_stretch";
    public static final String THEME_LAUNCH_GUIDE_TEXT_COLOR = "launch_guide_text_color";
    public static final String THEME_LAUNCH_GUIDE_FONT = "launch_guide_font";

    public static final String THEME_HYPERLINK_BUTTON_FONT = "hyperlink_button_font";
    /**
     * Shadow offset and color keys come in plain and "_selected" pairs. Most pairs put "_selected"
     * at the end; the background image pair puts it before "_stretch".
     */
    public static final String THEME_HYPERLINK_BUTTON_TEXT_SHADOW_OFFSET = "hyperlink_button_text_shadow_offset";
    public static final String THEME_HYPERLINK_BUTTON_TEXT_SHADOW_OFFSET_SELECTED = "hyperlink_button_text_shadow_offset_selected";
    public static final String THEME_HYPERLINK_BUTTON_TEXT_COLOR = "hyperlink_button_text_color";
    public static final String THEME_HYPERLINK_BUTTON_TEXT_SHADOW_COLOR = "hyperlink_button_text_shadow_color";
    public static final String THEME_HYPERLINK_BUTTON_TEXT_COLOR_SELECTED = "hyperlink_button_text_color_selected";
    public static final String THEME_HYPERLINK_BUTTON_TEXT_SHADOW_COLOR_SELECTED = "hyperlink_button_text_shadow_color_selected";
    public static final String THEME_HYPERLINK_BUTTON_BG_IMAGE = "hyperlink_button_bg_image";
    public static final String THEME_HYPERLINK_BUTTON_BG_IMAGE_STRETCH = "hyperlink_button_bg_image_stretch";
    public static final String THEME_HYPERLINK_BUTTON_BG_IMAGE_SELECTED = "hyperlink_button_bg_image_selected";
    public static final String THEME_HYPERLINK_BUTTON_BG_IMAGE_SELECTED_STRETCH = "hyperlink_button_bg_image_selected_stretch";
    public static final String THEME_HYPERLINK_BUTTON_TINT_COLOR = "hyperlink_button_tint_color";

    /**
     * The login keys in this group start with "janrain_". The separate "login_" groups further
     * down use different keys.
     */
    public static final String THEME_JANRAIN_LOGIN_BG_COLOR = "janrain_login_bg_color";
    public static final String THEME_JANRAIN_LOGIN_NAV_BAR_BG_COLOR = "janrain_login_nav_bar_bg_color";
    public static final String THEME_JANRAIN_LOGIN_TEXT_COLOR = "janrain_login_text_color";
    public static final String THEME_JANRAIN_LOGIN_SIGN_IN_TEXT_COLOR = "janrain_login_sign_in_text_color";
    public static final String THEME_JANRAIN_LOGIN_HYPERLINK_COLOR = "janrain_login_hyperlink_color";
    public static final String THEME_JANRAIN_LOGIN_TITLE_TEXT = "janrain_login_title_text";
    public static final String THEME_JANRAIN_LOGIN_STANDARD_TITLE_TEXT = "janrain_login_standard_title_text";
    public static final String THEME_JANRAIN_LOGIN_BLURB_TEXT = "janrain_login_blurb_text";
    public static final String THEME_JANRAIN_LOGIN_SIGN_IN_TEXT = "janrain_login_sign_in_text";
    public static final String THEME_JANRAIN_LOGIN_PROVIDERS_TITLE_TEXT = "janrain_login_providers_title_text";
    public static final String THEME_JANRAIN_LOGIN_FORGOT_PASSWORD_TEXT = "janrain_login_forgot_password_text";
    public static final String THEME_JANRAIN_LOGIN_PROVIDERS_ON_TOP = "janrain_login_providers_on_top";

    /**
     * This base key is also the start of every other interstitial key in the group. Only the exact
     * strings are compared, not the prefixes.
     */
    public static final String THEME_INTERSTITIAL = "interstitial";
    public static final String THEME_INTERSTITIAL_SHOW_IMMEDIATELY = "interstitial_show_immediately";
    public static final String THEME_INTERSTITIAL_SKIP_BUTTON_TITLE_COLOR = "interstitial_skip_button_title_color";
    public static final String THEME_INTERSTITIAL_SKIP_BUTTON_TITLE_HIGHLIGHTED_COLOR = "interstitial_skip_button_title_highlighted_color";
    public static final String THEME_INTERSTITIAL_SKIP_BUTTON_TITLE_FONT = "interstitial_skip_button_title_font";
    public static final String THEME_INTERSTITIAL_SKIP_BUTTON_CONTENT_INSETS = "interstitial_skip_button_content_insets";
    public static final String THEME_INTERSTITIAL_SKIP_BUTTON_BG_COLOR = "interstitial_skip_button_bg_color";

    /**
     * The plain index cell keys and the category cell keys differ only by "category_". Each
     * setting has one key for each kind of cell.
     */
    public static final String THEME_INDEX_CELL_TITLE_LINES = "index_cell_title_lines";
    public static final String THEME_INDEX_PLACEHOLDER_IMAGE = "index_placeholder_image";
    public static final String THEME_FRIEND_PLACEHOLDER_IMAGE = "friend_placeholder_image";
    public static final String THEME_FRIEND_PLACEHOLDER_IMAGE_BIG = "friend_placeholder_image_big";
    public static final String THEME_INDEX_CATEGORY_CELL_TITLE_LINES = "index_category_cell_title_lines";
    public static final String THEME_INDEX_CELL_SHOW_TOP_RIGHT_IMAGE = "index_cell_show_top_right_image";
    public static final String THEME_INDEX_CATEGORY_CELL_SHOW_TOP_RIGHT_IMAGE = "index_category_cell_show_top_right_image";
    public static final String THEME_INDEX_CELL_SHOW_LEFT_IMAGE = "index_cell_show_left_image";
    public static final String THEME_INDEX_CATEGORY_CELL_SHOW_LEFT_IMAGE = "index_category_cell_show_left_image";
    /**
     * The hide image keys sit beside the show left and show top right keys as separate entries.
     */
    public static final String THEME_INDEX_CELL_HIDE_IMAGE = "index_cell_hide_image";
    public static final String THEME_INDEX_CATEGORY_CELL_HIDE_IMAGE = "index_category_cell_hide_image";
    public static final String THEME_FRIEND_CELL_TITLE_LINES = "friend_cell_title_lines";
    public static final String THEME_LOGOUT_CELL_TITLE_COLOR = "logout_cell_title_color";
    public static final String THEME_LOGOUT_CELL_BACKGROUND_COLOR = "logout_cell_background_color";

    public static final String THEME_LOGIN_HEADER_TITLE_FONT = "login_header_title_font";
    public static final String THEME_LOGIN_HEADER_TITLE_COLOR = "login_header_title_color";
    public static final String THEME_LOGIN_HEADER_SUBTITLE_FONT = "login_header_subtitle_font";
    public static final String THEME_LOGIN_HEADER_SUBTITLE_COLOR = "login_header_subtitle_color";
    public static final String THEME_LOGIN_HEADER_SHOW_TITLE = "login_header_show_title";

    public static final String THEME_LEADGEN_SCANNER_TEXT_COLOR = "leadgen_scanner_text_color";
    public static final String THEME_LEADGEN_SCANNER_BUTTON_BG_IMAGE = "leadgen_scanner_button_bg_image";

    public static final String THEME_FULL_SCREEN_BG_IMAGE = "full_screen_bg_image";
    public static final String THEME_FULL_SCREEN_TABLE_BG_IMAGE = "full_screen_table_bg_image";

    public static final String THEME_HIGHLIGHTED_CELL_BG_IMAGE = "highlighted_cell_bg_image";
    public static final String THEME_HIGHLIGHTED_CELL_BG_IMAGE_STRETCH = "highlighted_cell_bg_image_stretch";

    /**
     * The title and subtitle keys for list collection view cells are parallel sets of color,
     * alignment, font and lines, followed by one padding key for the whole cell.
     */
    public static final String THEME_LIST_COLLECTION_VIEW_CELL_TITLE_TEXT_COLOR = "list_collection_view_cell_title_text_color";
    public static final String THEME_LIST_COLLECTION_VIEW_CELL_TITLE_TEXT_ALIGNMENT = "list_collection_view_cell_title_text_alignment";
    public static final String THEME_LIST_COLLECTION_VIEW_CELL_TITLE_FONT = "list_collection_view_cell_title_font";
    public static final String THEME_LIST_COLLECTION_VIEW_CELL_TITLE_LINES = "list_collection_view_cell_title_lines";
    public static final String THEME_LIST_COLLECTION_VIEW_CELL_SUBTITLE_TEXT_COLOR = "list_collection_view_cell_subtitle_text_color";
    public static final String THEME_LIST_COLLECTION_VIEW_CELL_SUBTITLE_TEXT_ALIGNMENT = "list_collection_view_cell_subtitle_text_alignment";
    public static final String THEME_LIST_COLLECTION_VIEW_CELL_SUBTITLE_FONT = "list_collection_view_cell_subtitle_font";
    public static final String THEME_LIST_COLLECTION_VIEW_CELL_SUBTITLE_LINES = "list_collection_view_cell_subtitle_lines";
    public static final String THEME_LIST_COLLECTION_VIEW_CELL_PADDING = "list_collection_view_cell_padding";


    public static final String THEME_LOADING_BG_IMAGE = "loading_bg_image";
    public static final String THEME_LOADING_TITLE_FONT = "loading_title_font";
    public static final String THEME_LOADING_SUBTITLE_FONT = "loading_subtitle_font";
    public static final String THEME_LOADING_TEXT_COLOR = "loading_text_color";
    public static final String THEME_LOADING_TITLE_TEXT = "loading_title_text";
    public static final String THEME_LOADING_SUBTITLE_TEXT = "loading_subtitle_text";

    /**
     * The padding key stands alone after the loading text keys but shares their "loading_" prefix.
     */
    public static final String THEME_LOADING_TEXT_PADDING = "loading_text_padding";

    public static final String THEME_LOGIN_FACEBOOK_BUTTON_BG_COLOR = "login_facebook_button_bg_color";

    public static final String THEME_MAP_DOWNLOAD_PROGRESS_COLOR = "map_download_progress_color";
    public static final String THEME_MAP_DETAIL_CELL_HEIGHT = "map_detail_cell_height";
    public static final String THEME_MAP_PIN_DEFAULT_IMAGE = "map_pin_default_image";

    /**
     * The grid view keys cover venue rows, the time column, the calendar bar and event cells. The
     * last two keys are the enabled flags rather than styling.
     */
    public static final String THEME_GRID_VIEW_VENUE_FONT = "grid_view_venue_font";
    public static final String THEME_GRID_VIEW_VENUE_TEXT_COLOR = "grid_view_venue_text_color";
    public static final String THEME_GRID_VIEW_VENUE_ROW_BG_COLOR = "grid_view_venue_row_bg_color";
    public static final String THEME_GRID_VIEW_VENUE_CELL_BG_COLOR = "grid_view_venue_cell_bg_color";
    public static final String THEME_GRID_VIEW_TIME_FONT = "grid_view_time_font";
    public static final String THEME_GRID_VIEW_TIME_TEXT_COLOR = "grid_view_time_text_color";
    public static final String THEME_GRID_VIEW_TIME_COLUMN_BG_COLOR = "grid_view_time_column_bg_color";
    public static final String THEME_GRID_VIEW_TIME_CELL_BG_COLOR = "grid_view_time_cell_bg_color";
    public static final String THEME_GRID_VIEW_CALENDAR_BAR_TEXT_COLOR = "grid_view_calendar_bar_text_color";
    public static final String THEME_GRID_VIEW_CALENDAR_BAR_BG_COLOR = "grid_view_calendar_bar_bg_color";
    public static final String THEME_GRID_VIEW_BG_COLOR = "grid_view_bg_color";
    public static final String THEME_GRID_VIEW_EVENT_FONT = "grid_view_event_font";
    public static final String THEME_GRID_VIEW_EVENT_TEXT_COLOR = "grid_view_event_text_color";
    public static final String THEME_GRID_VIEW_EVENT_CELL_BG_COLOR = "grid_view_event_cell_bg_color";
    public static final String THEME_GRID_VIEW_EVENT_CELL_MARGIN_COLOR = "grid_view_event_cell_margin_color";
    public static final String THEME_GRID_VIEW_FAVORITE_ENABLED = "grid_view_favorite_enabled";
    public static final String THEME_GRID_VIEW_ENABLED = "grid_view_enabled";

    public static final String THEME_GAME_ACTION_PLACEHOLDER_IMAGE = "game_action_placeholder_image";
    /**
     * The heading and subheading constants below have different names but share two key strings.
     * Only the positive and negative color keys in this group have unique strings.
     */
    public static final String THEME_GAME_ACTIVITY_LOG_HEADING_FONT = "game_activity_log_heading_font";
    public static final String THEME_GAME_ACTIVITY_LOG_HEADING_TEXT_COLOR = "game_activity_log_heading_text_color";
    /**
     * This constant holds the same key string as the heading font constant above, so reading
     * either one returns the same theme entry.
     */
    public static final String THEME_GAME_ACTIVITY_LOG_SUBHEADING_FONT = "game_activity_log_heading_font";
    /**
     * This constant holds the same key string as the heading text color constant above, so reading
     * either one returns the same theme entry.
     */
    public static final String THEME_GAME_ACTIVITY_LOG_SUBHEADING_TEXT_COLOR = "game_activity_log_heading_text_color";
    public static final String THEME_GAME_ACTIVITY_LOG_POSITIVE_TEXT_COLOR = "game_activity_log_positive_text_color";
    public static final String THEME_GAME_ACTIVITY_LOG_NEGATIVE_TEXT_COLOR = "game_activity_log_negative_text_color";

    /**
     * Icebreaker profile buttons have a plain image key and a "_highlighted_image" key. The
     * segmented control keys use "_selected" at the end instead.
     */
    public static final String THEME_ICEBREAKER_PROFILE_BACKGROUND_IMAGE = "icebreaker_profile_background_image";
    public static final String THEME_ICEBREAKER_PROFILE_PORTRAIT_PLACEHOLDER_IMAGE = "icebreaker_profile_portrait_placeholder_image";
    public static final String THEME_ICEBREAKER_PROFILE_FONT_COLOR = "icebreaker_profile_font_color";
    public static final String THEME_ICEBREAKER_PROFILE_SEPARATOR_WIDTH = "icebreaker_profile_separator_width";
    public static final String THEME_ICEBREAKER_PROFILE_GENERAL_PADDING = "icebreaker_profile_general_padding";
    public static final String THEME_ICEBREAKER_PROFILE_HIGHLIGHT_COLOR = "icebreaker_profile_highlight_color";
    public static final String THEME_ICEBREAKER_PROFILE_TITLE_FONT = "icebreaker_profile_title_font";
    public static final String THEME_ICEBREAKER_PROFILE_SUBTITLE_FONT = "icebreaker_profile_subtitle_font";
    public static final String THEME_ICEBREAKER_PROFILE_STATISTICS_BTN_IMAGE = "icebreaker_profile_statistics_btn_image";
    public static final String THEME_ICEBREAKER_PROFILE_STATISTICS_BTN_HIGHLIGHTED_IMAGE = "icebreaker_profile_statistics_btn_highlighted_image";
    public static final String THEME_ICEBREAKER_PROFILE_ACTIVITY_LOG_BTN_IMAGE = "icebreaker_profile_activity_log_btn_image";
    public static final String THEME_ICEBREAKER_PROFILE_ACTIVITY_LOG_BTN_HIGHLIGHTED_IMAGE = "icebreaker_profile_activity_log_btn_highlighted_image";
    public static final String THEME_ICEBREAKER_PROFILE_LEADERBOARD_BTN_IMAGE = "icebreaker_profile_leaderboard_btn_image";
    public static final String THEME_ICEBREAKER_PROFILE_LEADERBOARD_BTN_HIGHLIGHTED_IMAGE = "icebreaker_profile_leaderboard_btn_highlighted_image";
    public static final String THEME_ICEBREAKER_PROFILE_VIEW_HEIGHT = "icebreaker_profile_view_height";
    public static final String THEME_ICEBREAKER_SEGMENTED_CONTROL_BG_IMAGE = "icebreaker_segmented_control_bg_image";
    public static final String THEME_ICEBREAKER_SEGMENTED_CONTROL_BG_IMAGE_SELECTED = "icebreaker_segmented_control_bg_image_selected";
    public static final String THEME_ICEBREAKER_SEGMENTED_CONTROL_TEXT_COLOR = "icebreaker_segmented_control_text_color";
    public static final String THEME_ICEBREAKER_SEGMENTED_CONTROL_TEXT_COLOR_SELECTED = "icebreaker_segmented_control_text_color_selected";
    public static final String THEME_ICEBREAKER_SEGMENTED_CONTROL_TEXT_SHADOW_COLOR = "icebreaker_segmented_control_text_shadow_color";
    public static final String THEME_ICEBREAKER_SEGMENTED_CONTROL_TEXT_SHADOW_COLOR_SELECTED = "icebreaker_segmented_control_text_shadow_color_selected";
    public static final String THEME_ICEBREAKER_SEGMENTED_CONTROL_TEXT_SHADOW_OFFSET = "icebreaker_segmented_control_text_shadow_offset";
    public static final String THEME_ICEBREAKER_SEGMENTED_CONTROL_TEXT_SHADOW_OFFSET_SELECTED = "icebreaker_segmented_control_text_shadow_offset_selected";
    public static final String THEME_ICEBREAKER_SEGMENTED_CONTROL_TITLE_FONT_SIZE = "icebreaker_segmented_control_title_font_size";
    public static final String THEME_ICEBREAKER_SEGMENTED_CONTROL_TINT_COLOR = "icebreaker_segmented_control_tint_color";
    /**
     * The constant names shorten "button" to "BTN", but the key strings spell out "button". A
     * lookup must use the string value, not a name rebuilt from the constant.
     */
    public static final String THEME_ICEBREAKER_SUBMIT_BTN_TITLE_COLOR = "icebreaker_submit_button_title_color";
    public static final String THEME_ICEBREAKER_SUBMIT_BTN_TITLE_HIGHLIGHTED_COLOR = "icebreaker_submit_button_title_highlighted_color";
    public static final String THEME_ICEBREAKER_SUBMIT_BTN_BG_IMAGE = "icebreaker_submit_button_bg_image";
    public static final String THEME_ICEBREAKER_SUBMIT_BTN_BG_IMAGE_HIGHLIGHTED = "icebreaker_submit_button_bg_image_highlighted";
    public static final String THEME_ICEBREAKER_INSTRUCTION_CELL_HEIGHT = "icebreaker_instruction_cell_height";

    /**
     * The passport and badge keys each have a banner image key and a locked image key.
     */
    public static final String THEME_GAME_REWARDS_PASSPORT_BANNER_IMAGE = "game_rewards_passport_banner_image";
    public static final String THEME_GAME_REWARDS_PASSPORT_LOCKED_IMAGE = "game_rewards_passport_locked_image";
    public static final String THEME_GAME_REWARDS_BADGES_BANNER_IMAGE = "game_rewards_badges_banner_image";
    public static final String THEME_GAME_REWARDS_BADGE_LOCKED_IMAGE = "game_rewards_badge_locked_image";

    /**
     * Some assignments in the groups from here down have two spaces after the equals sign. This
     * does not change the string values.
     */
    public static final String THEME_GAME_REWARDS_COLLECTION_CELL_TITLE_FONT =  "game_rewards_collection_cell_title_font";
    public static final String THEME_GAME_REWARDS_COLLECTION_CELL_TITLE_COLOR =  "game_rewards_collection_cell_title_color";
    public static final String THEME_GAME_REWARDS_COLLECTION_CELL_COUNT_FONT =  "game_rewards_collection_cell_count_font";

    public static final String THEME_GAME_REWARDS_DETAIL_HEADER_TITLE_FONT =  "game_rewards_detail_header_title_font";
    public static final String THEME_GAME_REWARDS_DETAIL_HEADER_TITLE_COLOR =  "game_rewards_detail_header_title_color";
    public static final String THEME_GAME_REWARDS_DETAIL_HEADER_SUBTITLE_FONT =  "game_rewards_detail_header_subtitle_font";
    public static final String THEME_GAME_REWARDS_DETAIL_HEADER_SUBTITLE_COLOR =  "game_rewards_detail_header_subtitle_color";
    public static final String THEME_GAME_REWARDS_DETAIL_SECTION_TEXT_FONT =  "game_rewards_detail_section_text_font";
    public static final String THEME_GAME_REWARDS_DETAIL_SECTION_TEXT_COLOR =  "game_rewards_detail_section_text_color";
    public static final String THEME_GAME_REWARDS_DETAIL_CELL_TEXT_FONT =  "game_rewards_detail_cell_text_font";
    public static final String THEME_GAME_REWARDS_DETAIL_CELL_TEXT_COLOR =  "game_rewards_detail_cell_text_color";

    /**
     * The matches keys cover the screen's background, empty image and activity indicator. The
     * instructions keys below cover the accessory button and the subtitle font.
     */
    public static final String THEME_MATCHES_ENABLE_CELL_BLURRED_BACKGROUND =  "matches_enable_cell_blurred_background";
    public static final String THEME_MATCHES_EMPTY_IMAGE = "matches_empty_image";
    public static final String THEME_MATCHES_BACKGROUND_COLOR =  "matches_background_color";
    public static final String THEME_MATCHES_ACTIVITY_INDICATOR_COLOR =  "matches_activity_indicator_color";

    public static final String THEME_MATCHES_INSTRUCTIONS_ACCESSORY_BUTTON_BG_COLOR =  "matches_instructions_accessory_button_bg_color";
    public static final String THEME_MATCHES_INSTRUCTIONS_ACCESSORY_BUTTON_TEXT_COLOR =  "matches_instructions_accessory_button_text_color";
    public static final String THEME_MATCHES_INSTRUCTIONS_ACCESSORY_BUTTON_FONT =  "matches_instructions_accessory_button_font";
    public static final String THEME_MATCHES_INSTRUCTIONS_ACCESSORY_BUTTON_TITLE_UPPERCASE =  "matches_instructions_accessory_button_title_uppercase";
    public static final String THEME_MATCHES_INSTRUCTIONS_SUBTITLE_FONT =  "matches_instructions_subtitle_font";
    public static final String THEME_MATCHES_INSTRUCTIONS_ACCESSORY_BUTTON_CORNER_RADIUS =  "matches_instructions_accessory_button_corner_radius";
    public static final String THEME_MATCHES_INSTRUCTIONS_ACCESSORY_BUTTON_INSETS =  "matches_instructions_accessory_button_insets";

}
