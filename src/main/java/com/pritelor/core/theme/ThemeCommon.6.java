package com.pritelor.core.theme;

/**
 * Holds only string constants that serve as theme lookup keys. The value, not the Java name, is
 * what a theme source is matched against, so renaming a constant is safe but editing its string
 * changes which theme entry is read.
 */
public class ThemeCommon {
    /**
     * The "pid_picker_cell_*" keys share their suffixes with the "schedule_cell_*" and
     * "pid_picker_category_cell_*" groups further down: title_lines, show_left_image,
     * show_top_right_image and hide_image. A key added to one of these cell groups has no matching
     * key in the others unless it is added there too.
     */
    public static final String THEME_PID_PICKER_CELL_SHOW_LEFT_IMAGE = "pid_picker_cell_show_left_image";
	public static final String THEME_PID_PICKER_CELL_SHOW_TOP_RIGHT_IMAGE = "pid_picker_cell_show_top_right_image";
	public static final String THEME_PID_PICKER_CELL_TITLE_LINES = "pid_picker_cell_title_lines";
	public static final String THEME_PID_PICKER_CELL_HIDE_IMAGE = "pid_picker_cell_hide_image";
	public static final String THEME_PID_PICKER_PLACEHOLDER_IMAGE = "pid_picker_placeholder_image";
	public static final String THEME_PID_PICKER_PLACEHOLDER_IMAGE_BIG = "pid_picker_placeholder_image_big";
	public static final String THEME_PID_PICKER_SHOW_SEARCH = "pid_picker_show_search";

	public static final String THEME_SCHEDULE_CELL_TITLE_LINES = "schedule_cell_title_lines";
	public static final String THEME_SCHEDULE_CELL_SHOW_LEFT_IMAGE = "schedule_cell_show_left_image";
	public static final String THEME_SCHEDULE_CELL_SHOW_TOP_RIGHT_IMAGE = "schedule_cell_show_top_right_image";
	public static final String THEME_SCHEDULE_CELL_HIDE_IMAGE = "schedule_cell_hide_image";
	public static final String THEME_SCHEDULE_CELL_SHOW_DISTANCE = "schedule_cell_show_distance";
	public static final String THEME_SCHEDULE_CELL_TITLE_FONT = "schedule_cell_title_font";
	public static final String THEME_SCHEDULE_CELL_SUBTITLE_FONT = "schedule_cell_subtitle_font";
	public static final String THEME_SCHEDULE_CELL_FEATURED_ICON = "schedule_cell_featured_icon";

	public static final String THEME_REMINDER_ICON_IMAGE = "reminder_icon_image";
	public static final String THEME_REMINDER_ICON_IMAGE_ON = "reminder_icon_image_on";
	public static final String THEME_REMINDER_ICON_ACTION_PADDING = "reminder_icon_action_padding";
	public static final String THEME_REMINDER_ICON_SIZE = "reminder_icon_size";

	public static final String THEME_PID_PICKER_CATEGORY_CELL_TITLE_LINES = "pid_picker_category_cell_title_lines";
	public static final String THEME_PID_PICKER_CATEGORY_CELL_SHOW_LEFT_IMAGE = "pid_picker_category_cell_show_left_image";
	public static final String THEME_PID_PICKER_CATEGORY_CELL_SHOW_TOP_RIGHT_IMAGE = "pid_picker_category_cell_show_top_right_image";
	public static final String THEME_PID_PICKER_CATEGORY_CELL_HIDE_IMAGE = "pid_picker_category_cell_hide_image";

	public static final String THEME_POLL_CELL_TITLE_LINES = "poll_cell_title_lines";
	public static final String THEME_POLL_RADIO_OFF_IMAGE = "poll_radio_off_image";
	public static final String THEME_POLL_RADIO_ON_IMAGE = "poll_radio_on_image";
	public static final String THEME_POLL_CHECK_OFF_IMAGE = "poll_check_off_image";
	public static final String THEME_POLL_CHECK_ON_IMAGE = "poll_check_on_image";
	public static final String THEME_POLL_BAR_COLOR = "poll_bar_color";
	public static final String THEME_POLL_CELL_TOTAL_TEXT_COLOR = "poll_cell_total_text_color";
	public static final String THEME_POLL_SUBMIT_BUTTON_IMAGE = "poll_submit_button_image";
	public static final String THEME_POLL_SUBMIT_CELL_BACKGROUND_COLOR = "poll_submit_cell_background_color";
	public static final String THEME_POLL_SUBMIT_CELL_TITLE_COLOR = "poll_submit_cell_title_color";
	public static final String THEME_POLL_CELL_SEPARATOR_COLOR = "poll_cell_separator_color";

	/**
	 * The seven numbered bar colour keys differ only in their trailing digit, 1 through 7. Any
	 * code that loops over them must stay within that range, because no key exists for 0 or for 8
	 * and above.
	 */
	public static final String THEME_POLL_VERTICAL_BAR_COLOR_1 = "poll_vertical_bar_color_1";
	public static final String THEME_POLL_VERTICAL_BAR_COLOR_2 = "poll_vertical_bar_color_2";
	public static final String THEME_POLL_VERTICAL_BAR_COLOR_3 = "poll_vertical_bar_color_3";
	public static final String THEME_POLL_VERTICAL_BAR_COLOR_4 = "poll_vertical_bar_color_4";
	public static final String THEME_POLL_VERTICAL_BAR_COLOR_5 = "poll_vertical_bar_color_5";
	public static final String THEME_POLL_VERTICAL_BAR_COLOR_6 = "poll_vertical_bar_color_6";
	public static final String THEME_POLL_VERTICAL_BAR_COLOR_7 = "poll_vertical_bar_color_7";
	/**
	 * This format string uses the "%zd" specifier, which java.util.Formatter does not accept;
	 * String.format would throw UnknownFormatConversionException on it. Building the numbered keys
	 * above by concatenating "poll_vertical_bar_color_" with an index gives the same strings as
	 * the seven fixed constants.
	 */
	public static final String THEME_POLL_VERTICAL_BAR_COLOR_FMT = "poll_vertical_bar_color_%zd";

	public static final String THEME_QUIZ_BOTTOM_BAR_TEXT_COLOR = "quiz_bottom_bar_text_color";
	public static final String THEME_PLACEHOLDER_IMAGE = "placeholder_image";

	public static final String THEME_NAV_BAR_TITLE_FONT = "nav_bar_title_font";
	public static final String THEME_NAV_BAR_TITLE_COLOR = "nav_bar_title_color";
	public static final String THEME_NAV_BAR_HEADING_FONT = "nav_bar_heading_font";
	public static final String THEME_NAV_BAR_HEADING_COLOR = "nav_bar_heading_color";
	public static final String THEME_NAV_BAR_BUTTON_FONT = "nav_bar_button_font";
	public static final String THEME_NAV_BAR_BUTTON_TEXT_COLOR = "nav_bar_button_text_color";
	public static final String THEME_NAV_BAR_BUTTON_TEXT_COLOR_SELECTED = "nav_bar_button_text_color_selected";
	/**
	 * Keys ending in "_stretch" pair with the image key of the same stem without that suffix, such
	 * as "nav_bar_button_bg_image_stretch" with "nav_bar_button_bg_image". Renaming one key of a
	 * pair breaks that pairing by name.
	 */
	public static final String THEME_NAV_BAR_BUTTON_BG_IMAGE_STRETCH = "nav_bar_button_bg_image_stretch";
	public static final String THEME_NAV_BAR_BUTTON_BG_IMAGE = "nav_bar_button_bg_image";
	public static final String THEME_NAV_BAR_BUTTON_TEXT_SHADOW_COLOR = "nav_bar_button_text_shadow_color";
	public static final String THEME_NAV_BAR_BUTTON_TEXT_SHADOW_OFFSET = "nav_bar_button_text_shadow_offset";
	public static final String THEME_NAV_BAR_TITLE_UPPERCASE = "nav_bar_title_uppercase";
	public static final String THEME_NAV_BAR_HEADING_UPPERCASE = "nav_bar_heading_uppercase";

	public static final String THEME_REGISTRATION_COMPLETE_COLOR = "registration_complete_color";
	public static final String THEME_REGISTRATION_REQUIRED_COLOR = "registration_required_color";
	public static final String THEME_REGISTRATION_PENDING_COLOR = "registration_pending_color";
	public static final String THEME_REGISTRATION_DECLINED_COLOR = "registration_declined_color";
	public static final String THEME_REGISTRATION_BUTTON_FONT = "registration_button_font";
	public static final String THEME_REGISTRATION_BUTTON_TEXT_COLOR = "registration_button_text_color";
	public static final String THEME_REGISTRATION_BUTTON_TEXT_COLOR_SELECTED = "registration_button_text_color_selected";
	public static final String THEME_REGISTRATION_BUTTON_BG_IMAGE_STRETCH = "registration_button_bg_image_stretch";
	public static final String THEME_REGISTRATION_BUTTON_BG_IMAGE = "registration_button_bg_image";
	/**
	 * The selected-state keys add "_selected" to the matching base key. For the stretch key,
	 * "_selected" comes before "_stretch", as in "registration_button_bg_image_selected_stretch".
	 * It is not appended at the very end.
	 */
	public static final String THEME_REGISTRATION_BUTTON_BG_IMAGE_SELECTED_STRETCH = "registration_button_bg_image_selected_stretch";
	public static final String THEME_REGISTRATION_BUTTON_BG_IMAGE_SELECTED = "registration_button_bg_image_selected";
	public static final String THEME_REGISTRATION_HIDE_REQ_TEXT = "registration_hide_req_text";
	public static final String THEME_REGISTRATION_REQUIRED_SHOW_BOTTOM_RIGHT = "registration_required_show_bottom_right";

	public static final String THEME_REGISTRATION_BUTTON_TEXT_SHADOW_COLOR = "registration_button_text_shadow_color";
	public static final String THEME_REGISTRATION_BUTTON_TEXT_SHADOW_OFFSET = "registration_button_text_shadow_offset";
	/**
	 * Here "_selected" is appended after "shadow_color" and after "shadow_offset". That differs
	 * from the stretch keys above, where "_selected" sits before the final suffix.
	 */
	public static final String THEME_REGISTRATION_BUTTON_TEXT_SHADOW_COLOR_SELECTED = "registration_button_text_shadow_color_selected";
	public static final String THEME_REGISTRATION_BUTTON_TEXT_SHADOW_OFFSET_SELECTED = "registration_button_text_shadow_offset_selected";

	public static final String THEME_RSS_PLACEHOLDER_IMAGE = "rss_placeholder_image";
	public static final String THEME_RSS_HEADER_BG_IMAGE = "rss_header_bg_image";

	public static final String THEME_REGISTRATION_BUTTON_CONTENT_INSETS = "registration_button_content_insets";
	public static final String THEME_REGISTRATION_BUTTON_IMAGE_INSETS = "registration_button_image_insets";

	public static final String THEME_PULL_TO_REFRESH_TINT_COLOR = "pull_to_refresh_tint_color";
	public static final String THEME_PULL_TO_REFRESH_ACTIVITY_INDICATOR_STYLE = "pull_to_refresh_activity_indicator_style";

	public static final String THEME_PHOTOFRAME_INSTRUCTION_TITLE_FONT = "photoframe_instruction_title_font";
	public static final String THEME_PHOTOFRAME_INSTRUCTION_STEPS_LEFT_SPACING = "photoframe_instruction_steps_left_spacing";
	public static final String THEME_PHOTOFRAME_INSTRUCTION_STEPS_INNER_SPACING = "photoframe_instruction_steps_inner_spacing";
	public static final String THEME_PHOTOFRAME_INSTRUCTION_HEADER_SPACING = "photoframe_instruction_header_spacing";
	public static final String THEME_PHOTOFRAME_INSTRUCTION_LABEL_TEXT_FONT = "photoframe_instruction_label_text_font";
	public static final String THEME_PHOTOFRAME_INSTRUCTION_NUMBER_TEXT_FONT = "photoframe_instruction_number_text_font";

	/**
	 * The constant name contains "CELL", but the key string is "photo_booth_chooser_bg_color" and
	 * has no "cell" in it. The name and the key cannot be derived from each other here.
	 */
	public static final String THEME_PHOTO_BOOTH_CHOOSER_CELL_BG_COLOR = "photo_booth_chooser_bg_color";
	public static final String THEME_PHOTO_BOOTH_CREATOR_IMAGE_HEADER_BG_COLOR = "photo_booth_creator_image_header_bg_color";
	public static final String THEME_QR_MODAL_CODE_WIDTH = "qr_modal_code_width";
	public static final String THEME_QR_MODAL_CODE_HEIGHT = "qr_modal_code_height";

	/**
	 * Unlike almost every other value in this class, this key and the next one keep a "theme_"
	 * prefix inside the string itself. A caller that adds its own prefix, or one that strips it,
	 * would not find these two entries.
	 */
	public static final String THEME_PHOTOFRAME_OVERLAY_IMAGE_SIZE = "theme_photoframe_overlay_image_size";
	/**
	 * The constant name says "OVERLAY_CONTENT_INSETS_WITHIN_OVERLAY", but the string is
	 * "theme_photoframe_content_insets_within_overlay", without the word "overlay" after
	 * "photoframe". The lookup is made with the string, so a theme entry must use that exact
	 * spelling.
	 */
	public static final String THEME_PHOTOFRAME_OVERLAY_CONTENT_INSETS_WITHIN_OVERLAY = "theme_photoframe_content_insets_within_overlay";

	public static final String THEME_REMOTE_ANNOTATIONS_PIN_ICON = "remote_annotations_pin_icon";

	public static final String THEME_NAV_BAR_TITLE_X = "nav_bar_title_x";
	/**
	 * This key holds a behaviour flag rather than a visual value like a colour, font or image.
	 */
	public static final String THEME_NAV_BAR_HIDE_PICKER_BUTTON_IF_SPACE_TAKEN = "nav_bar_hide_picker_button_if_space_taken";


	public static final String THEME_PHOTOFRAME_START_BUTTON_TEXT_FONT = "photoframe_start_button_text_font";
	public static final String THEME_PHOTOFRAME_START_BUTTON_TEXT_COLOR = "photoframe_start_button_text_color";

	public static final String THEME_OVERLAY_BORDERED_TOOLBAR_BUTTON_BORDER_COLOR = "overlay_bordered_toolbar_button_border_color";
	public static final String THEME_OVERLAY_BORDERED_TOOLBAR_BUTTON_BORDER_WIDTH = "overlay_bordered_toolbar_button_border_width";
	public static final String THEME_OVERLAY_BORDERED_TOOLBAR_BUTTON_CORNER_RADIUS = "overlay_bordered_toolbar_button_corner_radius";
	public static final String THEME_OVERLAY_BORDERED_TOOLBAR_BUTTON_TEXT_COLOR = "overlay_bordered_toolbar_button_text_color";
	public static final String THEME_OVERLAY_BORDERED_TOOLBAR_BUTTON_TEXT_COLOR_SELECTED = "overlay_bordered_toolbar_button_text_color_selected";
	public static final String THEME_OVERLAY_TOOLBAR_BUTTON_TEXT_COLOR = "overlay_toolbar_button_text_color";
	public static final String THEME_OVERLAY_NAV_BAR_BUTTON_FONT = "overlay_nav_bar_button_font";
	public static final String THEME_OVERLAY_NAV_BAR_BUTTON_BG_IMAGE = "overlay_nav_bar_button_bg_image";

	public static final String THEME_SCROLL_CALENDAR_HEIGHT = "scroll_calendar_height";
	public static final String THEME_SCROLL_CALENDAR_BG_COLOR = "scroll_calendar_bg_color";
	public static final String THEME_SCROLL_CALENDAR_BG_IMAGE = "scroll_calendar_bg_image";
	public static final String THEME_SCROLL_CALENDAR_SEPARATOR_COLOR = "scroll_calendar_separator_color";
	public static final String THEME_SCROLL_CALENDAR_BOTTOM_SEPARATOR_COLOR = "scroll_calendar_bottom_separator_color";
	public static final String THEME_SCROLL_CALENDAR_DAY_WIDTH = "scroll_calendar_day_width";
	public static final String THEME_SCROLL_CALENDAR_MONTH_WIDTH = "scroll_calendar_month_width";
	public static final String THEME_SCROLL_CALENDAR_CELL_BG_COLOR = "scroll_calendar_cell_bg_color";
	public static final String THEME_SCROLL_CALENDAR_CELL_BG_IMAGE = "scroll_calendar_cell_bg_image";
	public static final String THEME_SCROLL_CALENDAR_CELL_SELECTED_BG_COLOR = "scroll_calendar_cell_selected_bg_color";
	public static final String THEME_SCROLL_CALENDAR_CELL_SELECTED_BG_IMAGE = "scroll_calendar_cell_selected_bg_image";
	public static final String THEME_SCROLL_CALENDAR_CELL_SEPARATOR_WIDTH = "scroll_calendar_cell_separator_width";
	public static final String THEME_SCROLL_CALENDAR_CELL_BOTTOM_SEPARATOR_WIDTH = "scroll_calendar_cell_bottom_separator_width";
	public static final String THEME_SCROLL_CALENDAR_CELL_DAY_OFFSET = "scroll_calendar_cell_day_offset";
	public static final String THEME_SCROLL_CALENDAR_CELL_MONTH_OFFSET = "scroll_calendar_cell_month_offset";
	public static final String THEME_SCROLL_CALENDAR_DAY_FONT = "scroll_calendar_day_font";
	public static final String THEME_SCROLL_CALENDAR_DAY_TEXT_COLOR = "scroll_calendar_day_text_color";
	public static final String THEME_SCROLL_CALENDAR_DAY_SELECTED_TEXT_COLOR = "scroll_calendar_day_selected_text_color";
	/**
	 * The name ends in "DAY_UPPERCASE", but the key is "scroll_calendar_day_font_uppercase", with
	 * "font" in the middle. The same mismatch appears in the month key below, so both have to be
	 * spelled from the string and not from the name.
	 */
	public static final String THEME_SCROLL_CALENDAR_DAY_UPPERCASE = "scroll_calendar_day_font_uppercase";
	public static final String THEME_SCROLL_CALENDAR_MONTH_FONT = "scroll_calendar_month_font";
	public static final String THEME_SCROLL_CALENDAR_MONTH_TEXT_COLOR = "scroll_calendar_month_text_color";
	public static final String THEME_SCROLL_CALENDAR_MONTH_UPPERCASE = "scroll_calendar_month_font_uppercase";
	public static final String THEME_SCROLL_CALENDAR_DATE_FONT = "scroll_calendar_date_font";
	/**
	 * This key holds a behaviour flag. The keys around it in this group hold sizes, colours, fonts
	 * and images.
	 */
	public static final String THEME_SCROLL_CALENDAR_FORCE_SCROLL = "scroll_calendar_force_scroll";
	public static final String THEME_SCHEDULE_SCROLL_PICKER_CELL_BG_COLOR = "schedule_scroll_picker_cell_bg_color";
	public static final String THEME_SCHEDULE_SCROLL_PICKER_TEXT_COLOR = "schedule_scroll_picker_text_color";
	public static final String THEME_SCHEDULE_SCROLL_PICKER_CELL_SELECTED_BG_COLOR = "schedule_scroll_picker_cell_selected_bg_color";
	public static final String THEME_SCHEDULE_SCROLL_PICKER_SELECTED_TEXT_COLOR = "schedule_scroll_picker_selected_text_color";
	public static final String THEME_SCHEDULE_SCROLL_PICKER_TOP_SEPARATOR_COLOR = "schedule_scroll_picker_top_separator_color";
	public static final String THEME_SCHEDULE_SCROLL_PICKER_BOTTOM_SEPARATOR_COLOR = "schedule_scroll_picker_bottom_separator_color";
	public static final String THEME_SCHEDULE_SCROLL_PICKER_BG_COLOR = "schedule_scroll_picker_bg_color";
	/**
	 * "padding" is the only key with no feature prefix at all. Any theme entry named exactly
	 * "padding" matches it, whatever screen the entry was meant for.
	 */
	public static final String THEME_PADDING = "padding";
	public static final String THEME_SCHEDULE_CALENDAR_DATE_BUTTON_IMAGE = "schedule_calendar_date_button_image";
	public static final String THEME_SCHEDULE_CALENDAR_PREV_BUTTON_IMAGE = "schedule_calendar_prev_button_image";
	public static final String THEME_SCHEDULE_CALENDAR_PREV_BUTTON_ACTIVE_IMAGE = "schedule_calendar_prev_button_active_image";
	public static final String THEME_SCHEDULE_CALENDAR_NEXT_BUTTON_IMAGE = "schedule_calendar_next_button_image";
	public static final String THEME_SCHEDULE_CALENDAR_NEXT_BUTTON_ACTIVE_IMAGE = "schedule_calendar_next_button_active_image";
	public static final String THEME_SCHEDULE_CALENDAR_BUTTON_TITLE_COLOR = "schedule_calendar_button_title_color";
	public static final String THEME_SCHEDULE_CALENDAR_BUTTON_FILTERS_ON_TITLE_COLOR = "schedule_calendar_button_filters_on_title_color";
	public static final String THEME_SCHEDULE_CALENDAR_FILTER_BUTTON_IMAGE = "schedule_calendar_filter_button_image";
	public static final String THEME_SCHEDULE_CALENDAR_FILTER_BUTTON_CHECKED_IMAGE = "schedule_calendar_filter_button_checked_image";

	/**
	 * These keys come in pairs: an "_off" and an "_on" key for each index from 1 to 7. Code that
	 * builds them from an index and a state has to produce exactly these spellings, since indexes
	 * outside 1 to 7 have no key.
	 */
	public static final String THEME_SCHEDULE_CALENDAR_DATE_CUSTOM_1_OFF = "schedule_calendar_date_custom_1_off";
	public static final String THEME_SCHEDULE_CALENDAR_DATE_CUSTOM_1_ON = "schedule_calendar_date_custom_1_on";
	public static final String THEME_SCHEDULE_CALENDAR_DATE_CUSTOM_2_OFF = "schedule_calendar_date_custom_2_off";
	public static final String THEME_SCHEDULE_CALENDAR_DATE_CUSTOM_2_ON = "schedule_calendar_date_custom_2_on";
	public static final String THEME_SCHEDULE_CALENDAR_DATE_CUSTOM_3_OFF = "schedule_calendar_date_custom_3_off";
	public static final String THEME_SCHEDULE_CALENDAR_DATE_CUSTOM_3_ON = "schedule_calendar_date_custom_3_on";
	public static final String THEME_SCHEDULE_CALENDAR_DATE_CUSTOM_4_OFF = "schedule_calendar_date_custom_4_off";
	public static final String THEME_SCHEDULE_CALENDAR_DATE_CUSTOM_4_ON = "schedule_calendar_date_custom_4_on";
	public static final String THEME_SCHEDULE_CALENDAR_DATE_CUSTOM_5_OFF = "schedule_calendar_date_custom_5_off";
	public static final String THEME_SCHEDULE_CALENDAR_DATE_CUSTOM_5_ON = "schedule_calendar_date_custom_5_on";
	public static final String THEME_SCHEDULE_CALENDAR_DATE_CUSTOM_6_OFF = "schedule_calendar_date_custom_6_off";
	public static final String THEME_SCHEDULE_CALENDAR_DATE_CUSTOM_6_ON = "schedule_calendar_date_custom_6_on";
	public static final String THEME_SCHEDULE_CALENDAR_DATE_CUSTOM_7_OFF = "schedule_calendar_date_custom_7_off";
	public static final String THEME_SCHEDULE_CALENDAR_DATE_CUSTOM_7_ON = "schedule_calendar_date_custom_7_on";

	public static final String THEME_NOTES_TEXT_INSETS = "notes_text_insets";
	public static final String THEME_NOTES_EDIT_EXPORT_BUTTON_INSETS = "notes_edit_export_button_insets";

	public static final String THEME_NOTES_TEXT_FONT = "notes_text_font";
	public static final String THEME_NOTES_TEXT_COLOR = "notes_text_color";
	public static final String THEME_NOTES_EDIT_EXPORT_BUTTON_BG_COLOR = "notes_edit_export_button_bg_color";
	public static final String THEME_NOTES_EDIT_EXPORT_BUTTON_TITLE_FONT = "notes_edit_export_button_title_font";
	public static final String THEME_NOTES_EDIT_EXPORT_BUTTON_TITLE_TEXT_COLOR_DISABLED = "notes_edit_export_button_title_text_color_disabled";
	public static final String THEME_NOTES_EDIT_EXPORT_BUTTON_TITLE_TEXT_COLOR = "notes_edit_export_button_title_text_color";
}
