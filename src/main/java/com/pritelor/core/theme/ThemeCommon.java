package com.pritelor.core.theme;

/**
 * Holds the string keys used to look up values in a theme. Code that reads a theme matches on the
 * string value, not the constant name. Changing a value breaks every theme that uses the old key,
 * while renaming a constant is only a source change. Keys are plain snake_case, mostly with no
 * "theme_" prefix.
 */
public class ThemeCommon {
    public static final String THEME_COLOR = "color";
    public static final String THEME_COLLECTION_VIEW_ACTION_LINKS_ITEM_PADDING = "collection_view_action_links_item_padding";
    public static final String THEME_COLLECTION_VIEW_CELL_INSETS = "collection_view_cell_insets";
    public static final String THEME_ACCENT_COLOR = "accent_color";
    public static final String THEME_CELL_PADDING = "cell_padding";
    public static final String THEME_CELL_BORDER_COLOR = "cell_border_color";
    public static final String THEME_CELL_TITLE_FONT = "cell_title_font";
    public static final String THEME_CELL_TITLE_COLOR = "cell_title_color";
    public static final String THEME_CELL_TITLE_COLOR_SELECTED = "cell_title_color_selected";
    public static final String THEME_CELL_SUBTITLE_FONT = "cell_subtitle_font";
    public static final String THEME_CELL_SUBTITLE_COLOR = "cell_subtitle_color";
    public static final String THEME_CELL_SUBTITLE_COLOR_SELECTED = "cell_subtitle_color_selected";
    public static final String THEME_CELL_TIME_FONT = "cell_time_font";
    public static final String THEME_CELL_TIME_COLOR = "cell_time_color";
    public static final String THEME_CELL_TIME_COLOR_SELECTED = "cell_time_color_selected";
    public static final String THEME_CELL_BG_COLOR = "cell_bg_color";
    public static final String THEME_CELL_BG_IMAGE = "cell_bg_image";
    /**
     * Each "_stretch" key pairs with the image key just before it and applies to that image only.
     * The same pairing holds for the selected, first, last and singular cell images and for the
     * button images.
     */
    public static final String THEME_CELL_BG_IMAGE_STRETCH = "cell_bg_image_stretch";
    public static final String THEME_CELL_BG_IMAGE_SELECTED = "cell_bg_image_selected";
    public static final String THEME_CELL_BG_IMAGE_SELECTED_STRETCH = "cell_bg_image_selected_stretch";
    /**
     * The first, last and singular images are separate keys for cells by their position in a
     * group. A group with one cell uses the singular key rather than first or last.
     */
    public static final String THEME_CELL_BG_IMAGE_FIRST = "cell_bg_image_first";
    public static final String THEME_CELL_BG_IMAGE_FIRST_STRETCH = "cell_bg_image_first_stretch";
    public static final String THEME_CELL_BG_IMAGE_LAST = "cell_bg_image_last";
    public static final String THEME_CELL_BG_IMAGE_LAST_STRETCH = "cell_bg_image_last_stretch";
    public static final String THEME_CELL_BG_IMAGE_SINGULAR = "cell_bg_image_singular";
    public static final String THEME_CELL_BG_IMAGE_SINGULAR_STRETCH = "cell_bg_image_singular_stretch";
    /**
     * Button background keys follow the same image and "_stretch" pairing as the cell backgrounds
     * above.
     */
    public static final String THEME_BUTTON_BG_IMAGE = "button_bg_image";
    public static final String THEME_BUTTON_BG_IMAGE_STRETCH = "button_bg_image_stretch";
    public static final String THEME_BUTTON_BG_IMAGE_SELECTED = "button_bg_image_selected";
    public static final String THEME_BUTTON_BG_IMAGE_SELECTED_STRETCH = "button_bg_image_selected_stretch";
    public static final String THEME_CELL_DISCLOSURE_IMAGE = "cell_disclosure_image";
    public static final String THEME_CELL_VIDEO_ICON = "cell_video_icon";
    public static final String THEME_CELL_MUSIC_ICON = "cell_music_icon";
    public static final String THEME_CELL_COMMON_FAVORITES_ICON = "cell_common_favorites_icon";
    public static final String THEME_CELL_DISTANCE_FONT = "cell_distance_font";
    public static final String THEME_CELL_DISTANCE_COLOR = "cell_distance_color";
    public static final String THEME_CELL_REGISTRATION_FONT = "cell_registration_font";
    public static final String THEME_CELL_GROUPED_INSET = "cell_grouped_inset";
    public static final String THEME_CELL_LEFT_IMAGE_WIDTH = "cell_left_image_width";
    public static final String THEME_CELL_SCHEDULE_IMAGE_WIDTH = "cell_schedule_image_width";
    /**
     * Unlike the keys around it, this value itself starts with "theme_", so theme data must use
     * that full text for the lookup to match.
     */
    public static final String THEME_CELL_TOP_RIGHT_IMAGE_VERTICALLY_CENTERED = "theme_cell_top_right_image_vertically_centered";
    /**
     * The value ends in "_font" although the constant name does not. The key looked up is
     * "cell_tickets_rush_font".
     */
    public static final String THEME_CELL_TICKETS_RUSH = "cell_tickets_rush_font";
    public static final String THEME_CELL_SELECTION_COLOR = "cell_selection_color";
    public static final String THEME_CELL_SELECTION_STYLE = "cell_selection_style";
    public static final String THEME_CELL_DISABLED_ALPHA = "cell_disabled_alpha";

    public static final String THEME_BUTTON_FONT = "button_font";
    public static final String THEME_BUTTON_TINT_COLOR = "button_tint_color";
    public static final String THEME_BUTTON_TEXT_COLOR = "button_text_color";
    public static final String THEME_BUTTON_TEXT_COLOR_SELECTED = "button_text_color_selected";
    public static final String THEME_BUTTON_TEXT_SHADOW_COLOR = "button_text_shadow_color";
    public static final String THEME_BUTTON_TEXT_SHADOW_COLOR_SELECTED = "button_text_shadow_color_selected";
    public static final String THEME_BUTTON_TEXT_SHADOW_OFFSET = "button_text_shadow_offset";
    public static final String THEME_BUTTON_TEXT_SHADOW_OFFSET_SELECTED = "button_text_shadow_offset_selected";
    public static final String THEME_BUTTON_BAR_BG_IMAGE = "button_bar_bg_image";
    public static final String THEME_BUTTON_BAR_PADDING = "button_bar_padding";
    public static final String THEME_A_Z_BUTTON_TITLE_OR_IMAGE = "a_z_button_title_or_image";

    public static final String THEME_BLUR_SCHEDULE_FILTER_CELL_SHOW_IMAGE = "blur_schedule_filter_cell_show_image";
    public static final String THEME_BLUR_SCHEDULE_FILTER_CELL_INSETS = "blur_schedule_filter_cell_insets";
    public static final String THEME_BLUR_OVERLAY_CLOSE_BTN_IMAGE = "blur_overlay_close_btn_image";
    public static final String THEME_BLUR_OVERLAY_CHECKMARK_IMAGE = "blur_overlay_checkmark_image";
    public static final String THEME_BLUR_OVERLAY_DISCLOSURE_ARROW_WHITE_IMAGE = "blur_overlay_disclosure_arrow_white";
    public static final String THEME_BLUR_OVERLAY_DISCLOSURE_ARROW_GREY_IMAGE = "blur_overlay_disclosure_arrow_grey";
    public static final String THEME_BLUR_OVERLAY_FILTER_CATEGORY_UNCHECKED_IMAGE = "blur_overlay_filter_category_unchecked";
    public static final String THEME_BLUR_OVERLAY_FILTER_CATEGORY_CHECKED_IMAGE = "blur_overlay_filter_category_checked";
    public static final String THEME_BLUR_OVERLAY_FILTER_CATEGORY_RADIO_UNCHECKED_IMAGE = "blur_overlay_filter_category_radio_unchecked_image";
    public static final String THEME_BLUR_OVERLAY_FILTER_CATEGORY_RADIO_CHECKED_IMAGE = "blur_overlay_filter_category_radio_checked_image";

    /**
     * The "blurred_" keys cover the blurred cell and segmented control variants. The
     * "blur_overlay_" keys above cover the overlay images. The two prefixes differ, so the exact
     * value must be used.
     */
    public static final String THEME_BLURRED_CELL_BACKGROUND_COLOR = "blurred_cell_background_color";
    public static final String THEME_BLURRED_CELL_BACKGROUND_COLOR_SELECTED = "blurred_cell_background_color_selected";
    public static final String THEME_BLURRED_CELL_BACKGROUND_IMAGE_SELECTED = "blurred_cell_background_image_selected";

    public static final String THEME_BLURRED_CELL_TEXT_COLOR = "blurred_cell_text_color";
    public static final String THEME_BLURRED_CELL_TEXT_COLOR_SELECTED = "blurred_cell_text_color_selected";

    public static final String THEME_BLURRED_SEGMENTED_CONTROL_BG_IMAGE = "blurred_segmented_control_bg_image";
    public static final String THEME_BLURRED_SEGMENTED_CONTROL_BG_IMAGE_SELECTED = "blurred_segmented_control_bg_image_selected";

    public static final String THEME_BLURRED_SEGMENTED_CONTROL_SEPARATOR_IMAGE = "blurred_segmented_control_separator_image";

    public static final String THEME_BLURRED_SEGMENTED_CONTROL_TEXT_COLOR = "blurred_segmented_control_text_color";
    public static final String THEME_BLURRED_SEGMENTED_CONTROL_TEXT_COLOR_SELECTED = "blurred_segmented_control_text_color_selected";
    public static final String THEME_BLURRED_SEGMENTED_CONTROL_TEXT_SHADOW_COLOR = "blurred_segmented_control_text_shadow_color";
    public static final String THEME_BLURRED_SEGMENTED_CONTROL_TEXT_SHADOW_COLOR_SELECTED = "blurred_segmented_control_text_shadow_color_selected";
    /**
     * A theme entry must match this value exactly, character for character, for the lookup to find
     * it.
     */
    public static final String THEME_BLURRED_SEGMENTED_CONTROL_TEXT_SHADOW_OFFSET = "blurred_segmented_control_text_shadow_offset ";
    public static final String THEME_BLURRED_SEGMENTED_CONTROL_TEXT_SHADOW_OFFSET_SELECTED = "blurred_segmented_control_text_shadow_offset_selected";

    public static final String THEME_BLURRED_SEGMENTED_CONTROL_CORNER_RADIUS = "blurred_segmented_control_corner_radius";
    public static final String THEME_BLURRED_SEGMENTED_CONTROL_BORDER_COLOR = "blurred_segmented_control_border_color";
    public static final String THEME_BLURRED_SEGMENTED_CONTROL_BORDER_WIDTH = "blurred_segmented_control_border_width";
    public static final String THEME_BLURRED_SEGMENTED_CONTROL_TINT_COLOR = "blurred_segmented_control_tint_color";
    public static final String THEME_BLURRED_SEGMENTED_CONTROL_FONT = "blurred_segmented_control_font";


    public static final String THEME_ALERT_BG_COLOR = "alert_bg_color";

    public static final String THEME_ALERT_BG_IMAGE = "alert_bg_image";

    public static final String THEME_ALERT_SLIDE_COLOR = "alert_slide_color";

    public static final String THEME_ALERT_SLIDE_FONT = "alert_slide_font";

    public static final String THEME_ALERT_SLIDE_BG_COLOR = "alert_slide_bg_color";

    public static final String THEME_ALERT_SLIDE_TEXT = "alert_slide_text";


    public static final String THEME_ALERT_TITLE_COLOR = "alert_title_color";

    public static final String THEME_ALERT_TITLE_FONT = "alert_title_font";

    public static final String THEME_ALERT_TITLE_ICON_SIZE = "alert_title_icon_size";

    public static final String THEME_ALERT_TITLE_ICON = "alert_title_icon";

    public static final String THEME_ALERT_TITLE_UPPERCASE = "alert_title_uppercase";

    public static final String THEME_ALERT_MESSAGE_COLOR = "alert_message_color";

    public static final String THEME_ALERT_MESSAGE_FONT = "alert_message_font";

    public static final String THEME_ALERT_ACTION_COLOR = "alert_action_color";

    public static final String THEME_ALERT_ACTION_FONT = "alert_action_font";

    public static final String THEME_ALERT_ACTION_SEPARATOR_COLOR = "alert_action_separator_color";

    public static final String THEME_ALERT_ALIGN_TOP = "alert_align_top";

    public static final String THEME_ALERT_PADDING = "alert_padding";

    public static final String THEME_ALERT_INSETS = "alert_insets";

    /**
     * The value is a count of lines, like the other "_lines" keys such as
     * "attendee_cell_title_lines".
     */
    public static final String THEME_ALERT_MESSAGE_MAX_LINES = "alert_message_max_lines";


    public static final String THEME_BADGE_PADDING = "badge_padding";

    public static final String THEME_BADGE_FONT = "badge_font";

    public static final String THEME_BADGE_MIN_SIZE = "badge_min_size";

    public static final String THEME_BADGE_GRADIENT_HI_COLOR = "badge_gradient_hi_color";

    public static final String THEME_BADGE_GRADIENT_LO_COLOR = "badge_gradient_lo_color";

    public static final String THEME_BADGE_BORDER_COLOR = "badge_border_color";

    public static final String THEME_BADGE_ACTIVATION_ACTION_BG_COLOR = "badge_activation_action_bg_color";

    public static final String THEME_BADGE_ACTIVATION_BUTTON_CONTENT_INSETS = "badge_activation_button_content_insets";

    public static final String THEME_BADGE_ACTIVATION_IMAGE_HEIGHT = "badge_activation_image_height";

    public static final String THEME_BADGE_SHADOW_COLOR = "badge_shadow_color";

    public static final String THEME_BADGE_TEXT_COLOR = "badge_text_color";

    public static final String THEME_BADGE_OFFSET = "badge_offset";

    public static final String THEME_BADGE_ALIGNMENT = "badge_alignment";


    public static final String THEME_CONFIRM_CHECKMARK_IMAGE = "confirm_checkmark_image";

    public static final String THEME_CONFIRM_ERROR_IMAGE = "confirm_error_image";


    /**
     * This value uses the singular "add_to_favorite_" while the two "bg_lines" keys below use
     * "add_to_favorites_". Each entry must be spelled exactly as its own value.
     */
    public static final String THEME_ADD_TO_FAVORITES_SECTION_INDENT = "add_to_favorite_section_indent";

    public static final String THEME_ADD_TO_FAVORITES_BG_LINES_ENABLED = "add_to_favorites_bg_lines_enabled";

    /**
     * Singular "add_to_favorite_" like the section indent key, not the plural form of the lines
     * keys.
     */
    public static final String THEME_ADD_TO_FAVORITES_BG_COLOR = "add_to_favorite_bg_color";

    public static final String THEME_ADD_TO_FAVORITES_BG_LINES_COLOR = "add_to_favorites_bg_lines_color";


    /**
     * Unlike most keys here, the "app_login_" keys name behavior settings rather than colors,
     * fonts or images.
     */
    public static final String THEME_APP_LOGIN_MANDATORY = "app_login_mandatory";

    public static final String THEME_APP_LOGIN_SHOW_ON_STARTUP = "app_login_show_on_startup";

    public static final String THEME_APP_LOGIN_SHOW_AFTER_INTERSTITIAL = "app_login_show_after_interstitial";


    public static final String THEME_ABOUT_HEADER_BG_IMAGE = "about_header_bg_image";

    public static final String THEME_ABOUT_DESCRIPTION_TXT_COLOR = "about_description_txt_color";


    public static final String THEME_ACTIONS_ACTION_TYPE_TITLE_LABEL_LINES = "actions_action_type_title_label_lines";

    public static final String THEME_ACTIONS_ACTION_TYPE_DETAIL_HEADER_TITLE_FONT = "actions_action_type_detail_header_title_font";

    public static final String THEME_ACTIONS_ACTION_TYPE_DETAIL_HEADER_POINTS_FONT = "actions_action_type_detail_header_points_font";

    public static final String THEME_ACTIONS_ACTION_TYPE_DETAIL_CHILDREN_BG_COLOR = "actions_action_type_detail_children_bg_color";

    public static final String THEME_ACTIONS_ACTION_TYPE_COUNT_BG_COLOR = "actions_action_type_count_bg_color";

    public static final String THEME_ACTIONS_ACTION_TYPE_EMPTY_IMAGE = "actions_action_type_empty_image";

    public static final String THEME_ACTIONS_ACTION_TYPE_EMPTY_IMAGE_SIZE = "actions_action_type_empty_image_size";

    public static final String THEME_ACTIONS_ATTENDEES_EMPTY_IMAGE = "actions_attendees_empty_image";

    public static final String THEME_ACTIONS_ATTENDEES_EMPTY_IMAGE_SIZE = "actions_attendees_empty_image_size";


    public static final String THEME_ACTIONS_SCANNER_INSTRUCTIONS_BG_COLOR = "actions_scanner_instructions_bg_color";

    public static final String THEME_ACTIONS_SCANNER_INSTRUCTIONS_TITLE_COLOR = "actions_scanner_instructions_title_color";

    public static final String THEME_ACTIONS_SCANNER_INSTRUCTIONS_TITLE_FONT = "actions_scanner_instructions_title_font";


    public static final String THEME_ACTIONS_GAME_INTRO_LOGIN_BUTTON_FONT = "actions_game_intro_login_button_font";

    public static final String THEME_ACTIONS_GAME_LEADERBOARD_FIRST_BG_COLOR = "actions_game_leaderboard_first_bg_color";

    public static final String THEME_ACTIONS_GAME_LEADERBOARD_SECOND_BG_COLOR = "actions_game_leaderboard_second_bg_color";

    public static final String THEME_ACTIONS_GAME_LEADERBOARD_THIRD_BG_COLOR = "actions_game_leaderboard_third_bg_color";

    public static final String THEME_ACTIONS_GAME_LEADERBOARD_CURRENT_USER_BG_COLOR= "actions_game_leaderboard_current_user_bg_color";

    public static final String THEME_ACTIONS_GAME_LEADERBOARD_FIRST_TEXT_COLOR = "actions_game_leaderboard_first_text_color";

    public static final String THEME_ACTIONS_GAME_LEADERBOARD_SECOND_TEXT_COLOR = "actions_game_leaderboard_second_text_color";

    public static final String THEME_ACTIONS_GAME_LEADERBOARD_THIRD_TEXT_COLOR = "actions_game_leaderboard_third_text_color";

    public static final String THEME_ACTIONS_GAME_LEADERBOARD_CURRENT_USER_TEXT_COLOR = "actions_game_leaderboard_current_user_text_color";

    public static final String THEME_ACTIONS_GAME_HEADER_BG_COLOR = "actions_game_header_bg_color";

    public static final String THEME_ACTIONS_GAME_HEADER_TEXT_COLOR = "actions_game_header_text_color";

    public static final String THEME_ACTIONS_GAME_HEADER_LABEL_FONT = "actions_game_header_label_font";

    public static final String THEME_ACTIONS_GAME_HEADER_HEADING_FONT = "actions_game_header_heading_font";

    public static final String THEME_ACTIONS_GAME_ADD_BUTTON_FONT = "actions_game_add_button_font";

    public static final String THEME_ACTIONS_GAME_ADD_BUTTON_TEXT_COLOR = "actions_game_add_button_text_color";

    public static final String THEME_ACTIONS_GAME_ADD_BUTTON_BG_COLOR = "actions_game_add_button_bg_color";

    public static final String THEME_ACTIONS_GAME_ADD_BUTTON_SIZE = "actions_game_add_button_size";

    public static final String THEME_ACTIONS_GAME_ACTIVITY_INDICATOR_COLOR = "actions_game_activity_indicator_color";

    public static final String THEME_ACTIONS_GAME_SHOW_ANIMATIONS = "actions_game_show_animations";


    public static final String THEME_ALPHABETICAL_LIST_EMPTY_TABLE_VIEW_IMAGE = "alphabetical_list_empty_table_view_image";

    public static final String THEME_ALPHABETICAL_LIST_HEADER_DESCRIPTION_FONT = "alphabetical_list_header_description_font";

    public static final String THEME_ALPHABETICAL_LIST_HEADER_PADDING = "alphabetical_list_header_padding";


    public static final String THEME_ACTION_LINKS_TILE_PLACEHOLDER_IMAGE = "action_links_tile_placeholder_image";


    public static final String THEME_AGENDA_CELL_BG_IMAGE = "agenda_cell_bg_image";

    public static final String THEME_AGENDA_CELL_BG_IMAGE_STRETCH = "agenda_cell_bg_image_stretch";

    public static final String THEME_AGENDA_ITEM_CELL_SHOW_LEFT_IMAGE = "agenda_item_cell_show_left_image";

    public static final String THEME_AGENDA_ITEM_PLACEHOLDER_IMAGE = "agenda_item_placeholder_image";


    public static final String THEME_ATTENDEE_IMPORT_CHECKMARK = "attendee_import_checkmark";

    /**
     * The word order in the value ("view_profile_button") differs from the constant name, so the
     * value, not the name, is what appears in theme data.
     */
    public static final String THEME_ATTENDEE_IMPORT_BUTTON_VIEW_PROFILE = "attendee_import_view_profile_button";


    /**
     * The value begins "attendee_category_" although the constant begins "CATEGORY_ATTENDEE".
     * Lookups go by the value.
     */
    public static final String THEME_CATEGORY_ATTENDEE_CELL_SHOW_LEFT_IMAGE = "attendee_category_cell_show_left_image";

    /**
     * Same word order as the key above: the value is
     * "attendee_category_cell_show_top_right_image".
     */
    public static final String THEME_CATEGORY_ATTENDEE_CELL_SHOW_TOP_RIGHT_IMAGE = "attendee_category_cell_show_top_right_image";


    public static final String THEME_ATTENDEE_PROFILE_CELL_TITLE_LINES = "attendee_profile_cell_title_lines";

    public static final String THEME_ATTENDEE_CELL_TITLE_LINES = "attendee_cell_title_lines";

    public static final String THEME_ATTENDEE_CELL_SHOW_TOP_RIGHT_IMAGE = "attendee_cell_show_top_right_image";

    public static final String THEME_ATTENDEE_CELL_HIDE_IMAGE = "attendee_cell_hide_image";

    public static final String THEME_ATTENDEE_CELL_SHOW_LEFT_IMAGE = "attendee_cell_show_left_image";

    public static final String THEME_ATTENDEE_HEADER_UPLOAD_TITLE_FONT = "attendee_header_upload_title_font";

    public static final String THEME_ATTENDEE_HEADER_UPLOAD_TITLE_COLOR = "attendee_header_upload_title_color";

    public static final String THEME_ATTENDEE_PLACEHOLDER_IMAGE = "attendee_placeholder_image";

    /**
     * This key and "attendee_category_cell_show_left_image" share the "attendee_category_cell_"
     * prefix, so they are set per category cell, separately from the plain attendee cell keys
     * above.
     */
    public static final String THEME_ATTENDEE_CATEGORY_CELL_HIDE_IMAGE = "attendee_category_cell_hide_image";

    public static final String THEME_ATTENDEE_CELL_SHOW_COMMON_FAVS_IMAGE = "attendee_cell_show_common_favs_image";

    /**
     * The favorite star keys end in an index from 0 to 3. Index 0 is the off state and 1 to 3 are
     * the degree levels, so a key can be built as "attendee_star_image_" plus the degree. For
     * example, degree 2 gives "attendee_star_image_2".
     */
    public static final String THEME_ATTENDEE_FAVORITE_STAR_IMAGE_OFF = "attendee_star_image_0";

    public static final String THEME_ATTENDEE_FAVORITE_STAR_IMAGE_ON_DEGREE_1 = "attendee_star_image_1";

    public static final String THEME_ATTENDEE_FAVORITE_STAR_IMAGE_ON_DEGREE_2 = "attendee_star_image_2";

    public static final String THEME_ATTENDEE_FAVORITE_STAR_IMAGE_ON_DEGREE_3 = "attendee_star_image_3";

}
