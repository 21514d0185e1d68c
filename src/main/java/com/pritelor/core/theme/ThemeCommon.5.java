package com.pritelor.core.theme;

/**
 * Each constant holds the key string used to look up a theme value. The string, not the Java name,
 * is what gets matched, so editing a value changes which entry is read, while renaming a constant
 * only affects Java callers. Values must stay distinct: two constants sharing a string would read
 * the same entry.
 */
public class ThemeCommon {
	
	// modules.matches
	
	public static final String THEME_MATCHMAKER_BUTTON_BG_IMAGE = "matchmaker_button_bg_image";
	/**
	 * Every background-image key in this class has a companion key formed by adding "_stretch".
	 * When adding a new image key, add its "_stretch" key too, so the pairing stays uniform.
	 */
	public static final String THEME_MATCHMAKER_BUTTON_BG_IMAGE_SELECTED = "matchmaker_button_bg_image_selected";
	/**
	 * The "_selected" and "_stretch" suffixes stack in the order "_selected_stretch", as the next
	 * key shows. Follow that order when adding a new selected image key.
	 */
	public static final String THEME_MATCHMAKER_BUTTON_BG_IMAGE_STRETCH = "matchmaker_button_bg_image_stretch";
	public static final String THEME_MATCHMAKER_BUTTON_BG_IMAGE_SELECTED_STRETCH = "matchmaker_button_bg_image_selected_stretch";
	public static final String THEME_MATCHMAKER_BUTTON_TINT_COLOR = "matchmaker_button_tint_color";
	public static final String THEME_MATCHMAKER_BUTTON_FONT = "matchmaker_button_font";
	public static final String THEME_MATCHMAKER_BUTTON_TEXT_COLOR = "matchmaker_button_text_color";
	public static final String THEME_MATCHMAKER_BUTTON_TEXT_COLOR_SELECTED = "matchmaker_button_text_color_selected";
	public static final String THEME_MATCHMAKER_BUTTON_TEXT_SHADOW_COLOR = "matchmaker_button_text_shadow_color";
	public static final String THEME_MATCHMAKER_BUTTON_TEXT_SHADOW_OFFSET = "matchmaker_button_text_shadow_offset";
	public static final String THEME_MATCHMAKER_MATCH_IMAGE = "matchmaker_match_image";
	public static final String THEME_MATCHMAKER_NO_IMAGE = "matchmaker_no_image";
	public static final String THEME_MATCHMAKER_NOT_SET_IMAGE = "matchmaker_not_set_image";
	public static final String THEME_MATCHMAKER_YES_IMAGE = "matchmaker_yes_image";
	/**
	 * The "matchmaker_" keys style the button and the answer images, and the "matches_" keys style
	 * the tile and the instructions. Both groups come under one section comment.
	 */
	public static final String THEME_MATCHES_TILE_BG_COLOR = "matches_tile_bg_color";
	public static final String THEME_MATCHES_TILE_PADDING = "matches_tile_padding";
	public static final String THEME_MATCHES_TILE_PHRASE_EXTENSION_HEIGHT = "matches_tile_phrase_extension_height";
	/**
	 * The title has colour, font, lines and alignment keys, but the subtitle keys below have no
	 * font key.
	 */
	public static final String THEME_MATCHES_INSTRUCTIONS_TITLE_TEXT_COLOR = "matches_instructions_title_text_color";
	public static final String THEME_MATCHES_INSTRUCTIONS_TITLE_FONT = "matches_instructions_title_font";
	public static final String THEME_MATCHES_INSTRUCTIONS_TITLE_LINES = "matches_instructions_title_lines";
	public static final String THEME_MATCHES_INSTRUCTIONS_TITLE_TEXT_ALIGNMENT = "matches_instructions_title_text_alignment";
	public static final String THEME_MATCHES_INSTRUCTIONS_SUBTITLE_TEXT_COLOR = "matches_instructions_subtitle_text_color";
	public static final String THEME_MATCHES_INSTRUCTIONS_SUBTITLE_LINES = "matches_instructions_subtitle_lines";
	public static final String THEME_MATCHES_INSTRUCTIONS_SUBTITLE_TEXT_ALIGNMENT = "matches_instructions_subtitle_text_alignment";
	
	// modules.messaging
	
	public static final String THEME_MESSAGE_BUTTON_WIDTH = "message_button_width";
	
	/**
	 * There are five cell background states: default, first, last, singular and selected. Each
	 * state has an image key and a "_stretch" key. The keys follow the pattern
	 * "message_cell_bg_image[_state][_stretch]".
	 */
	public static final String THEME_MESSAGE_CELL_BG_IMAGE = "message_cell_bg_image";
	public static final String THEME_MESSAGE_CELL_BG_IMAGE_STRETCH = "message_cell_bg_image_stretch";
	public static final String THEME_MESSAGE_CELL_BG_IMAGE_FIRST = "message_cell_bg_image_first";
	public static final String THEME_MESSAGE_CELL_BG_IMAGE_FIRST_STRETCH = "message_cell_bg_image_first_stretch";
	public static final String THEME_MESSAGE_CELL_BG_IMAGE_LAST = "message_cell_bg_image_last";
	public static final String THEME_MESSAGE_CELL_BG_IMAGE_LAST_STRETCH = "message_cell_bg_image_last_stretch";
	public static final String THEME_MESSAGE_CELL_BG_IMAGE_SINGULAR = "message_cell_bg_image_singular";
	public static final String THEME_MESSAGE_CELL_BG_IMAGE_SINGULAR_STRETCH = "message_cell_bg_image_singular_stretch";
	public static final String THEME_MESSAGE_CELL_BG_IMAGE_SELECTED = "message_cell_bg_image_selected";
	public static final String THEME_MESSAGE_CELL_BG_IMAGE_SELECTED_STRETCH = "message_cell_bg_image_selected_stretch";
	
	/**
	 * There are two selection-style keys, this one and the "my_" key further down. They let the
	 * two sets of cells be themed separately.
	 */
	public static final String THEME_MESSAGE_CELL_BORDER_COLOR = "message_cell_border_color";
	/**
	 * This key has no "my_message_cell_" counterpart, unlike the border, selection-style and
	 * text-colour keys next to it.
	 */
	public static final String THEME_MESSAGE_CELL_FROM_ME_BACKGROUND_COLOR = "message_cell_from_me_background_color";
	public static final String THEME_MESSAGE_CELL_SELECTION_STYLE = "message_cell_selection_style";
	
	public static final String THEME_MESSAGE_CELL_TITLE_COLOR = "message_cell_title_color";
	public static final String THEME_MESSAGE_CELL_TITLE_COLOR_SELECTED = "message_cell_title_color_selected";
	public static final String THEME_MESSAGE_CELL_SUBTITLE_COLOR = "message_cell_subtitle_color";
	public static final String THEME_MESSAGE_CELL_SUBTITLE_COLOR_SELECTED = "message_cell_subtitle_color_selected";
	
	/**
	 * There are separate keys for insets, padding and the text offset. They are read under the
	 * exact key strings shown, whatever the constant names say.
	 */
	public static final String THEME_MESSAGE_TEXT_BOX_INSETS = "message_text_box_insets";
	/**
	 * The key string is "message_text_box_default_padding", not "message_text_box_padding". Code
	 * or theme data that builds the key from the constant's name will not find this entry.
	 */
	public static final String THEME_MESSAGE_TEXT_BOX_PADDING = "message_text_box_default_padding";
	/**
	 * The constant name says HEIGHT_OFFSET, but the key is "message_text_box_text_offset". Keep
	 * the string as it is, since the string is what gets matched.
	 */
	public static final String THEME_MESSAGE_TEXT_BOX_HEIGHT_OFFSET = "message_text_box_text_offset";
	public static final String THEME_MESSAGE_TEXT_BOX_BG_COLOR = "message_text_box_bg_color";
	public static final String THEME_MESSAGE_TEXT_BOX_CORNER_RADIUS = "message_text_box_corner_radius";
	public static final String THEME_MESSAGE_TEXT_BOX_FONT = "message_text_box_font";
	
	
	/**
	 * These keys mirror the message_cell_* keys above with a "my_" prefix. The mirror is not
	 * complete: there is no my_message_cell_from_me_background_color key. Keep the remaining pairs
	 * in step when adding a state.
	 */
	public static final String THEME_MY_MESSAGE_CELL_BG_IMAGE = "my_message_cell_bg_image";
	public static final String THEME_MY_MESSAGE_CELL_BG_IMAGE_STRETCH = "my_message_cell_bg_image_stretch";
	public static final String THEME_MY_MESSAGE_CELL_BG_IMAGE_FIRST = "my_message_cell_bg_image_first";
	public static final String THEME_MY_MESSAGE_CELL_BG_IMAGE_FIRST_STRETCH = "my_message_cell_bg_image_first_stretch";
	public static final String THEME_MY_MESSAGE_CELL_BG_IMAGE_LAST = "my_message_cell_bg_image_last";
	public static final String THEME_MY_MESSAGE_CELL_BG_IMAGE_LAST_STRETCH = "my_message_cell_bg_image_last_stretch";
	public static final String THEME_MY_MESSAGE_CELL_BG_IMAGE_SINGULAR = "my_message_cell_bg_image_singular";
	public static final String THEME_MY_MESSAGE_CELL_BG_IMAGE_SINGULAR_STRETCH = "my_message_cell_bg_image_singular_stretch";
	public static final String THEME_MY_MESSAGE_CELL_BG_IMAGE_SELECTED = "my_message_cell_bg_image_selected";
	public static final String THEME_MY_MESSAGE_CELL_BG_IMAGE_SELECTED_STRETCH = "my_message_cell_bg_image_selected_stretch";

	public static final String THEME_MY_MESSAGE_CELL_BORDER_COLOR = "my_message_cell_border_color";
	public static final String THEME_MY_MESSAGE_CELL_SELECTION_STYLE = "my_message_cell_selection_style";
	
	public static final String THEME_MY_MESSAGE_CELL_TITLE_COLOR = "my_message_cell_title_color";
	public static final String THEME_MY_MESSAGE_CELL_TITLE_COLOR_SELECTED = "my_message_cell_title_color_selected";
	public static final String THEME_MY_MESSAGE_CELL_SUBTITLE_COLOR = "my_message_cell_subtitle_color";
	public static final String THEME_MY_MESSAGE_CELL_SUBTITLE_COLOR_SELECTED = "my_message_cell_subtitle_color_selected";	
	

    // modules.moderation
	
	public static final String THEME_MODERATOR_PLACEHOLDER_IMAGE = "moderator_placeholder_image";
	
    // modules.multiEvent

	public static final String THEME_MULTI_EVENT_ACTIVITY_INDICATOR_COLOR = "multi_event_activity_indicator_color";
	/**
	 * Under "multi_event_", most keys fall into three groups: header_*, tile_* and
	 * tile_section_header_*. The title and subtitle settings for font, lines, alignment and
	 * uppercase come in parallel sets within these groups.
	 */
	public static final String THEME_MULTI_EVENT_BACKGROUND_COLOR = "multi_event_background_color";
	public static final String THEME_MULTI_EVENT_BACKGROUND_IMAGE = "multi_event_background_image";
	public static final String THEME_MULTI_EVENT_HEADER_BG_COLOR = "multi_event_header_bg_color";
	public static final String THEME_MULTI_EVENT_HEADER_BG_IMAGE = "multi_event_header_bg_image";
	public static final String THEME_MULTI_EVENT_HEADER_HEIGHT = "multi_event_header_height";
	public static final String THEME_MULTI_EVENT_HEADER_ICON_CORNER_RADIUS = "multi_event_header_icon_corner_radius";
	public static final String THEME_MULTI_EVENT_HEADER_ICON_PADDING = "multi_event_header_icon_padding";
	public static final String THEME_MULTI_EVENT_HEADER_TITLE_FONT = "multi_event_header_title_font";
	public static final String THEME_MULTI_EVENT_HEADER_PADDING = "multi_event_header_padding";
	public static final String THEME_MULTI_EVENT_HEADER_SHOW_IMAGE = "multi_event_header_show_image";
	public static final String THEME_MULTI_EVENT_HEADER_TITLE_COLOR = "multi_event_header_title_color";
	public static final String THEME_MULTI_EVENT_HEADER_TITLE_LINES = "multi_event_header_title_lines";
	public static final String THEME_MULTI_EVENT_SHOW_DETAIL_SCREEN = "multi_event_show_detail_screen";
	public static final String THEME_MULTI_EVENT_SHOW_SORTS = "multi_event_show_sorts";
	public static final String THEME_MULTI_EVENT_TILE_HEIGHT = "multi_event_tile_height";
	public static final String THEME_MULTI_EVENT_TILE_ICON_PLACEHOLDER = "multi_event_tile_icon_placeholder";
	public static final String THEME_MULTI_EVENT_TILE_ICON_SIZE = "multi_event_tile_icon_size";
	public static final String THEME_MULTI_EVENT_TILE_INNER_PADDING = "multi_event_tile_inner_padding";
	public static final String THEME_MULTI_EVENT_TILE_PADDING = "multi_event_tile_padding";
	public static final String THEME_MULTI_EVENT_TILE_SHOW_ICON = "multi_event_tile_show_icon";
	public static final String THEME_MULTI_EVENT_TILE_SHOW_SUBTITLE = "multi_event_tile_show_subtitle";
	public static final String THEME_MULTI_EVENT_TILE_SHOW_TITLE = "multi_event_tile_show_title";
	public static final String THEME_MULTI_EVENT_TILE_SUBTITLE_COLOR = "multi_event_tile_subtitle_color";
	public static final String THEME_MULTI_EVENT_TILE_SUBTITLE_FONT = "multi_event_tile_subtitle_font";
	public static final String THEME_MULTI_EVENT_TILE_SUBTITLE_LINES = "multi_event_tile_subtitle_lines";
	public static final String THEME_MULTI_EVENT_TILE_SUBTITLE_TITLE_PADDING = "multi_event_tile_subtitle_title_padding";
	/**
	 * This key sits next to the title background colour and image keys below. It is a separate key
	 * from the colour key.
	 */
	public static final String THEME_MULTI_EVENT_TILE_TITLE_BACKGROUND_ALPHA = "multi_event_tile_title_background_alpha";
	public static final String THEME_MULTI_EVENT_TILE_TITLE_BACKGROUND_COLOR = "multi_event_tile_title_background_color";
	public static final String THEME_MULTI_EVENT_TILE_TITLE_BACKGROUND_IMAGE = "multi_event_tile_title_background_image";
	public static final String THEME_MULTI_EVENT_TILE_TITLE_COLOR = "multi_event_tile_title_color";
	public static final String THEME_MULTI_EVENT_TILE_TITLE_FONT = "multi_event_tile_title_font";
	public static final String THEME_MULTI_EVENT_TILE_TITLE_LINES = "multi_event_tile_title_lines";
	public static final String THEME_MULTI_EVENT_TILE_SHOW_START_END_DATES = "multi_event_tile_show_start_end_dates";
	public static final String THEME_MULTI_EVENT_TILE_SECTION_HEADER_HEIGHT = "multi_event_tile_section_header_height";
	public static final String THEME_MULTI_EVENT_TILE_SECTION_HEADER_TITLE_COLOR = "multi_event_tile_section_header_title_color";
	public static final String THEME_MULTI_EVENT_TILE_SECTION_HEADER_TITLE_FONT = "multi_event_tile_section_header_title_font";
	public static final String THEME_MULTI_EVENT_TILE_SECTION_HEADER_TITLE_INDENT = "multi_event_tile_section_header_title_indent";
	public static final String THEME_MULTI_EVENT_TILE_SECTION_HEADER_BACKGROUND_COLOR = "multi_event_tile_section_header_background_color";
	public static final String THEME_MULTI_EVENT_TILE_SECTION_HEADER_BACKGROUND_IMAGE = "multi_event_tile_section_header_background_image";
	/**
	 * This key extends the section-header background image key with "_center", instead of the
	 * "_stretch" suffix used for images elsewhere in this class.
	 */
	public static final String THEME_MULTI_EVENT_TILE_SECTION_HEADER_BACKGROUND_IMAGE_CENTER = "multi_event_tile_section_header_background_image_center";
	public static final String THEME_MULTI_EVENT_TILE_SHOW_SECTIONS = "multi_event_tile_show_sections";
	public static final String THEME_MULTI_EVENT_TILE_TITLE_UPPERCASE = "multi_event_tile_title_uppercase";
	public static final String THEME_MULTI_EVENT_TILE_SUBTITLE_UPPERCASE = "multi_event_tile_subtitle_uppercase";
	public static final String THEME_MULTI_EVENT_TILE_SECTION_HEADER_TITLE_UPPERCASE = "multi_event_tile_section_header_title_uppercase";
	public static final String THEME_MULTI_EVENT_TILE_TITLE_ALIGNMENT = "multi_event_tile_title_alignment";
	public static final String THEME_MULTI_EVENT_TILE_SUBTITLE_ALIGNMENT = "multi_event_tile_subtitle_alignment";
	public static final String THEME_MULTI_EVENT_TILE_SECTION_HEADER_TITLE_ALIGNMENT = "multi_event_tile_section_header_title_alignment";
	public static final String THEME_MULTI_EVENT_TILE_SECTION_HEADER_TITLE_SHADOW_COLOR = "multi_event_tile_section_header_title_shadow_color";
	public static final String THEME_MULTI_EVENT_TILE_SECTION_HEADER_TITLE_SHADOW_OFFSET = "multi_event_tile_section_header_title_shadow_offset";
	/**
	 * This is a single key for swapping the order of the tile's name and date. It is separate from
	 * the show-start/end-dates key above.
	 */
	public static final String THEME_MULTI_EVENT_TILE_SWAP_NAME_DATE = "multi_event_tile_swap_name_date";
	

	/**
	 * The "my_profile_" keys are grouped into blocks for the disclosure image, login text,
	 * portrait, badge and tiles.
	 */
	public static final String THEME_MY_PROFILE_ARROW_DISCLOSURE_IMAGE = "my_profile_arrow_disclosure_image";
	
	public static final String THEME_MY_PROFILE_LOGIN_TITLE_FONT = "my_profile_login_title_font";
	/**
	 * These keys spell colour as "txt_color", while most keys in this class use "text_color".
	 * Match the exact spelling when adding related keys.
	 */
	public static final String THEME_MY_PROFILE_LOGIN_TITLE_TXT_COLOR = "my_profile_login_title_txt_color";
	public static final String THEME_MY_PROFILE_LOGIN_SUBTITLE_FONT = "my_profile_login_subtitle_font";
	public static final String THEME_MY_PROFILE_LOGIN_SUBTITLE_TXT_COLOR = "my_profile_login_subtitle_txt_color";
	/**
	 * The key is spelt "loggedin", as one word. It has a subtitle colour key but no matching font
	 * key, unlike the "login" pair above.
	 */
	public static final String THEME_MY_PROFILE_LOGGEDIN_SUBTITLE_TXT_COLOR = "my_profile_loggedin_subtitle_txt_color";
	
	public static final String THEME_MY_PROFILE_PORTRAIT_CORNER_RADIUS = "my_profile_portrait_corner_radius";
	/**
	 * This key sits next to the corner-radius key above. Both describe the portrait shape, as
	 * separate keys.
	 */
	public static final String THEME_MY_PROFILE_PORTRAIT_CIRCLE_MASKED = "my_profile_portrait_circle_masked";
	public static final String THEME_MY_PROFILE_PORTRAIT_MAX_SIZE = "my_profile_portrait_max_size";
	public static final String THEME_MY_PROFILE_PORTRAIT_BORDER_COLOR = "my_profile_portrait_border_color";
	public static final String THEME_MY_PROFILE_PORTRAIT_BORDER_WIDTH = "my_profile_portrait_border_width";
	
	public static final String THEME_MY_PROFILE_TILE_BADGE_MIN_SIZE = "my_profile_tile_badge_min_size";
	public static final String THEME_MY_PROFILE_TILE_BADGE_FONT = "my_profile_tile_badge_font";
	public static final String THEME_MY_PROFILE_TILE_BADGE_TEXT_COLOR = "my_profile_tile_badge_text_color";
	/**
	 * The gradient is described by two keys, "hi" and "lo". A badge theme would normally set both.
	 */
	public static final String THEME_MY_PROFILE_TILE_BADGE_GRADIENT_HI_COLOR = "my_profile_tile_badge_gradient_hi_color";
	public static final String THEME_MY_PROFILE_TILE_BADGE_GRADIENT_LO_COLOR = "my_profile_tile_badge_gradient_lo_color";
	public static final String THEME_MY_PROFILE_TILE_BADGE_BORDER_COLOR = "my_profile_tile_badge_border_color";
	public static final String THEME_MY_PROFILE_TILE_BADGE_PADDING = "my_profile_tile_badge_padding";
	public static final String THEME_MY_PROFILE_TILE_BADGE_OFFSET = "my_profile_tile_badge_offset";
	public static final String THEME_MY_PROFILE_TILE_BADGE_SHADOW_COLOR = "my_profile_tile_badge_shadow_color";
	public static final String THEME_MY_PROFILE_TILE_BADGE_ALIGNMENT = "my_profile_tile_badge_alignment";
	

	/**
	 * These are the shared tile keys. The tiles below each have their own text_color key as well.
	 */
	public static final String THEME_MY_PROFILE_TILE_PADDING = "my_profile_tile_padding";
	public static final String THEME_MY_PROFILE_TILE_TITLE_FONT = "my_profile_tile_title_font";
	public static final String THEME_MY_PROFILE_TILE_TEXT_COLOR = "my_profile_tile_text_color";
	
	/**
	 * Each profile tile uses an icon, bg_image and text_color key under "my_profile_<tile>_tile_".
	 * The inbox tile adds "_icon_new" as well. Keep this pattern so tiles can be themed alike.
	 */
	public static final String THEME_MY_PROFILE_NOTES_TILE_ICON = "my_profile_notes_tile_icon";
	public static final String THEME_MY_PROFILE_NOTES_TILE_BG_IMAGE = "my_profile_notes_tile_bg_image";
	public static final String THEME_MY_PROFILE_NOTES_TILE_TEXT_COLOR = "my_profile_notes_tile_text_color";
	
	public static final String THEME_MY_PROFILE_SETTINGS_TILE_ICON = "my_profile_settings_tile_icon";
	public static final String THEME_MY_PROFILE_SETTINGS_TILE_BG_IMAGE = "my_profile_settings_tile_bg_image";
	public static final String THEME_MY_PROFILE_SETTINGS_TILE_TEXT_COLOR = "my_profile_settings_tile_text_color";
	
	public static final String THEME_MY_PROFILE_INBOX_TILE_ICON = "my_profile_inbox_tile_icon";
	/**
	 * This key is the inbox icon key plus "_new". It is the only tile with a second icon key.
	 */
	public static final String THEME_MY_PROFILE_INBOX_TILE_ICON_NEW = "my_profile_inbox_tile_icon_new";
	public static final String THEME_MY_PROFILE_INBOX_TILE_BG_IMAGE = "my_profile_inbox_tile_bg_image";
	public static final String THEME_MY_PROFILE_INBOX_TILE_TEXT_COLOR = "my_profile_inbox_tile_text_color";
	
	public static final String THEME_MY_PROFILE_LEAD_TILE_ICON = "my_profile_lead_tile_icon";
	public static final String THEME_MY_PROFILE_LEAD_TILE_BG_IMAGE = "my_profile_lead_tile_bg_image";
	public static final String THEME_MY_PROFILE_LEAD_TILE_TEXT_COLOR = "my_profile_lead_tile_text_color";
	
	public static final String THEME_MY_PROFILE_ADD_LEAD_TILE_ICON = "my_profile_add_lead_tile_icon";
	public static final String THEME_MY_PROFILE_ADD_LEAD_TILE_BG_IMAGE = "my_profile_add_lead_tile_bg_image";
	public static final String THEME_MY_PROFILE_ADD_LEAD_TILE_TEXT_COLOR = "my_profile_add_lead_tile_text_color";
	
	public static final String THEME_MY_PROFILE_QR_VIEWER_TILE_ICON = "my_profile_qr_viewer_tile_icon";
	public static final String THEME_MY_PROFILE_QR_VIEWER_TILE_BG_IMAGE = "my_profile_qr_viewer_tile_bg_image";
	public static final String THEME_MY_PROFILE_QR_VIEWER_TILE_TEXT_COLOR = "my_profile_qr_viewer_tile_text_color";

	// base
	
	public static final String THEME_NAV_BAR_BACK_BUTTON_BG_IMAGE = "nav_bar_button_back_bg_image";
	/**
	 * The key reads "nav_bar_button_back_...", with "button" before "back", which is the reverse
	 * of the word order in the constant name. The "_stretch" key is the image key plus "_stretch",
	 * matching the image and stretch pairs used elsewhere in this class.
	 */
	public static final String THEME_NAV_BAR_BACK_BUTTON_BG_IMAGE_STRETCH = "nav_bar_button_back_bg_image_stretch";
	/**
	 * This key is the bare "navbar", without the "nav_bar_" prefix and "_image" suffix that the
	 * constant name suggests. The sponsor, quiz and rotating variants below do use the
	 * "nav_bar_bg_image_" prefix, so the variants do not share one naming pattern.
	 */
	public static final String THEME_NAV_BAR_BG_IMAGE = "navbar";
	/**
	 * The wide variant follows the "navbar" key above, giving "navbar_wide" rather than
	 * "nav_bar_bg_image_wide".
	 */
	public static final String THEME_NAV_BAR_BG_IMAGE_WIDE = "navbar_wide";
	public static final String THEME_NAV_BAR_BG_IMAGE_SPONSOR = "nav_bar_bg_image_sponsor";
	/**
	 * The no-logo variant uses "navbar_nologo", with no underscore between "no" and "logo".
	 */
	public static final String THEME_NAV_BAR_BG_IMAGE_NO_LOGO = "navbar_nologo";
	public static final String THEME_NAV_BAR_BG_IMAGE_QUIZ = "nav_bar_bg_image_quiz";
	public static final String THEME_NAV_BAR_BG_IMAGE_ROTATING = "nav_bar_bg_image_rotating";
	

	
	
}
