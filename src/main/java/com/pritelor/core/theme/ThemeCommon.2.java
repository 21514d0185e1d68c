package com.pritelor.core.theme;

/**
 * Holds theme attribute keys as string constants. Only the quoted values reach theme data; a
 * constant's name exists only in Java source. Renaming a constant changes nothing at runtime, but
 * editing a value changes which entry is matched. Several constant names differ from their values,
 * so search by value when tracing a key.
 */
public class ThemeCommon {

    public static final String THEME_COUNTDOWN_BANNER_SHADOW_COLOR = "countdown_banner_shadow_color";
    public static final String THEME_COUNTDOWN_BANNER_SHADOW_OFFSET = "countdown_banner_shadow_offset";
    public static final String THEME_COUNTDOWN_BANNER_TEXT2_COLOR = "countdown_banner_text2_color";
    public static final String THEME_COUNTDOWN_BANNER_TEXT_COLOR = "countdown_banner_text_color";

    public static final String THEME_DEEP_MAPS_BACKGROUND_COLOR = "deep_maps_background_color";
    /**
     * The constant names spell SELCTOR; their values spell "selector". Code refers to the names as
     * they stand.
     */
    public static final String THEME_DEEP_MAPS_LEVEL_SELCTOR_BG_IMAGE = "deep_maps_venue_level_selector_bg_image";
    public static final String THEME_DEEP_MAPS_LEVEL_SELCTOR_HEADER_IMAGE = "deep_maps_venue_level_selector_header_image";
    public static final String THEME_DEEP_MAPS_ORIENTATION_BUTTON_IMAGE = "deep_maps_orientation_button_image";
    public static final String THEME_DEEP_MAPS_ROUTING_SEARCH_BG = "deep_maps_routing_search_bg";
    public static final String THEME_DEEP_MAPS_VENUE_TOOLBAR_BG_COLOR = "deep_maps_venue_toolbar_bg_color";
    public static final String THEME_DEEP_MAPS_VENUE_TOOLBAR_DIRECTIONS_IMAGE = "deep_maps_venue_toolbar_directions_image";
    public static final String THEME_DEEP_MAPS_VENUE_TOOLBAR_INFO_IMAGE = "deep_maps_venue_toolbar_info_image";
    public static final String THEME_DEEP_MAPS_VENUE_TOOLBAR_SEPARATOR_IMAGE = "deep_maps_venue_toolbar_separator_image";
    public static final String THEME_DEEP_MAPS_VENUE_TOOLBAR_SUBTITLE_FONT = "deep_maps_venue_toolbar_subtitle_font";
    public static final String THEME_DEEP_MAPS_VENUE_TOOLBAR_TITLE_FONT = "deep_maps_venue_toolbar_title_font";
    /**
     * Holds the key for the default font spec. Other font keys such as the title and subtitle
     * fonts are separate entries.
     */
    public static final String THEME_DEFAULT_FONT_SPEC = "default_font_spec";

    public static final String THEME_DESCRIPTION_TEXT_COLOR = "description_text_color";
    public static final String THEME_DESCRIPTION_TEXT_FONT = "description_text_font";
    public static final String THEME_DESCRIPTION_TEXT_INSETS = "description_text_insets";
    /**
     * The constant name says IMAGE_TITLE_SPACING, but the value is only
     * "detail_action_button_spacing".
     */
    public static final String THEME_DETAIL_ACTION_BUTTON_IMAGE_TITLE_SPACING = "detail_action_button_spacing";
    public static final String THEME_DETAIL_ADD_TO_FAVS_TEXT_COLOR = "detail_add_to_favs_text_color";
    /**
     * Flag-style key. Like the other boolean-looking keys here, this class only supplies the key
     * name, not a default or a type.
     */
    public static final String THEME_DETAIL_ALWAYS_SHOW_DOC_SECTION = "detail_always_show_doc_section";
    public static final String THEME_DETAIL_BACKGROUND_BLUR_DEFAULT_IMAGE = "detail_background_blur_default_image";
    public static final String THEME_DETAIL_BACKGROUND_BLUR_ENABLED = "detail_background_blur_enabled";
    public static final String THEME_DETAIL_BACKGROUND_BLUR_MASK_IMAGE = "detail_background_blur_mask_image";
    public static final String THEME_DETAIL_BACKGROUND_BLUR_RADIUS = "detail_background_blur_radius";
    public static final String THEME_DETAIL_BACKGROUND_BLUR_SATURATION_DELTA_FACTOR = "detail_background_blur_saturation_delta_factor";
    public static final String THEME_DETAIL_BACKGROUND_BLUR_TINT_COLOR = "detail_background_blur_tint_color";
    public static final String THEME_DETAIL_BACKGROUND_BLUR_TINT_COLOR_LIGHT = "detail_background_blur_tint_color_light";
    public static final String THEME_DETAIL_BANNER_HEIGHT = "detail_banner_height";
    public static final String THEME_DETAIL_BANNER_INSETS = "detail_banner_insets";
    public static final String THEME_DETAIL_CELL_BG_COLOR = "detail_cell_bg_color";
    public static final String THEME_DETAIL_CELL_BG_COLOR_SELECTED = "detail_cell_bg_color_selected";
    public static final String THEME_DETAIL_CELL_BG_IMAGE = "detail_cell_bg_image";
    /**
     * The FIRST, LAST, SINGULAR and unsuffixed cell keys appear to cover different row positions
     * within a grouped section. Each position has its own image, stretch, corner radius, insets
     * and shadow offset key.
     */
    public static final String THEME_DETAIL_CELL_BG_IMAGE_FIRST = "detail_cell_bg_image_first";
    public static final String THEME_DETAIL_CELL_BG_IMAGE_FIRST_STRETCH = "detail_cell_bg_image_last_stretch";
    public static final String THEME_DETAIL_CELL_BG_IMAGE_LAST = "detail_cell_bg_image_last";
    public static final String THEME_DETAIL_CELL_BG_IMAGE_LAST_STRETCH = "detail_cell_bg_image_stretch";
    public static final String THEME_DETAIL_CELL_BG_IMAGE_SELECTED = "detail_cell_bg_image_selected";
    public static final String THEME_DETAIL_CELL_BG_IMAGE_SELECTED_STRETCH = "detail_cell_bg_image_selected_stretch";
    public static final String THEME_DETAIL_CELL_BG_IMAGE_SINGULAR = "detail_cell_bg_image_singular";
    public static final String THEME_DETAIL_CELL_BG_IMAGE_SINGULAR_STRETCH = "detail_cell_bg_image_singular_stretch";
    public static final String THEME_DETAIL_CELL_BG_IMAGE_STRETCH = "detail_cell_bg_image_first_stretch";
    public static final String THEME_DETAIL_CELL_BORDER_COLOR = "detail_cell_border_color";
    public static final String THEME_DETAIL_CELL_CORNER_RADIUS = "detail_cell_corner_radius";
    public static final String THEME_DETAIL_CELL_CORNER_RADIUS_FIRST = "detail_cell_corner_radius_first";
    public static final String THEME_DETAIL_CELL_CORNER_RADIUS_LAST = "detail_cell_corner_radius_last";
    public static final String THEME_DETAIL_CELL_CORNER_RADIUS_SINGULAR = "detail_cell_corner_radius_singular";
    public static final String THEME_DETAIL_CELL_DISABLED_ALPHA = "detail_cell_disabled_alpha";
    public static final String THEME_DETAIL_CELL_GROUPED = "detail_cell_grouped";
    public static final String THEME_DETAIL_CELL_INSETS = "detail_cell_insets";
    public static final String THEME_DETAIL_CELL_INSETS_FIRST = "detail_cell_insets_first";
    public static final String THEME_DETAIL_CELL_INSETS_LAST = "detail_cell_insets_last";
    public static final String THEME_DETAIL_CELL_INSETS_SINGULAR = "detail_cell_insets_singular";
    public static final String THEME_DETAIL_CELL_SELECTION_STYLE = "detail_cell_selection_style";
    public static final String THEME_DETAIL_CELL_SEPARATOR_COLOR = "detail_cell_separator_color";
    public static final String THEME_DETAIL_CELL_SHADOW_COLOR = "detail_cell_shadow_color";
    public static final String THEME_DETAIL_CELL_SHADOW_OFFSET = "detail_cell_shadow_offset";
    public static final String THEME_DETAIL_CELL_SHADOW_OFFSET_FIRST = "detail_cell_shadow_offset_first";
    public static final String THEME_DETAIL_CELL_SHADOW_OFFSET_LAST = "detail_cell_shadow_offset_last";
    public static final String THEME_DETAIL_CELL_SHADOW_OFFSET_SINGULAR = "detail_cell_shadow_offset_singular";
    public static final String THEME_DETAIL_CELL_SHADOW_RADIUS = "detail_cell_shadow_radius";
    public static final String THEME_DETAIL_CELL_SUBTITLE_COLOR = "detail_cell_subtitle_color";
    public static final String THEME_DETAIL_CELL_SUBTITLE_COLOR_SELECTED = "detail_cell_subtitle_color_selected";
    public static final String THEME_DETAIL_CELL_TITLE_COLOR = "detail_cell_title_color";
    public static final String THEME_DETAIL_CELL_TITLE_COLOR_SELECTED = "detail_cell_title_color_selected";

    public static final String THEME_DETAIL_CELL_TRANSPARENT = "detail_cell_transparent";
    public static final String THEME_DETAIL_FULL_SCREEN_BG_IMAGE = "detail_full_screen_bg_image";
    /**
     * The constant name contains DEFAULT, but the value is "detail_header_bg_color" with no
     * "default" in it.
     */
    public static final String THEME_DETAIL_HEADER_DEFAULT_BG_COLOR = "detail_header_bg_color";
    public static final String THEME_DETAIL_HEADER_CENTERED_IMAGE_SIZE = "detail_header_centered_image_size";
    public static final String THEME_DETAIL_HEADER_CENTERED_TITLE_TEXT_BG_IMAGE = "detail_header_centered_title_text_bg_image";
    public static final String THEME_DETAIL_HEADER_CENTERED_TITLE_TITLE_LINES = "detail_header_centered_title_title_lines";
    public static final String THEME_DETAIL_HEADER_DEFAULT_IMAGE_SIZE = "detail_header_default_image_size";
    public static final String THEME_DETAIL_HEADER_EDIT_FIRST_LAST_NAME_INSETS = "detail_header_edit_first_last_name_insets";
    public static final String THEME_DETAIL_HEADER_EDIT_SUBTITLE_INSETS = "detail_header_edit_subtitle_insets";
    public static final String THEME_DETAIL_HEADER_IMAGE_FRAME_COLOR = "detail_header_image_frame_color";
    public static final String THEME_DETAIL_HEADER_IMAGE_FRAME_SIZE = "detail_header_image_frame_size";
    public static final String THEME_DETAIL_HEADER_IMAGE_SHADOW_COLOR = "detail_header_image_shadow_color";
    public static final String THEME_DETAIL_HEADER_IMAGE_SHADOW_SIZE = "detail_header_image_shadow_size";
    public static final String THEME_DETAIL_HEADER_PADDING = "detail_header_padding";
    public static final String THEME_DETAIL_HEADER_PARENT_BOX_FONT = "detail_header_parent_box_font";
    public static final String THEME_DETAIL_HEADER_PARENT_BOX_INSETS = "detail_header_parent_box_insets";
    public static final String THEME_DETAIL_HEADER_PARENT_BOX_UPPERCASE = "detail_header_parent_box_uppercase";
    public static final String THEME_DETAIL_HEADER_PIDPICKER_BG_IMAGE = "detail_header_pidpicker_bg_image";
    public static final String THEME_DETAIL_HEADER_PIDPICKER_BG_IMAGE_STRETCH = "detail_header_pidpicker_bg_image_stretch";
    public static final String THEME_DETAIL_HEADER_PIDPICKER_IMAGE_CORNER_RADIUS = "detail_header_pidpicker_image_corner_radius";
    public static final String THEME_DETAIL_HEADER_PIDPICKER_TITLE_COLOR = "detail_header_pidpicker_title_color";
    public static final String THEME_DETAIL_HEADER_PID_HIDE_TITLE = "detail_header_pid_hide_title";
    public static final String THEME_DETAIL_HEADER_SUBTITLE_COLOR = "detail_header_subtitle_color";
    public static final String THEME_DETAIL_HEADER_SUBTITLE_FONT = "detail_header_subtitle_font";
    public static final String THEME_DETAIL_HEADER_SUBTITLE_LINES = "detail_header_subtitle_lines";
    public static final String THEME_DETAIL_HEADER_TEXT_ALIGNMENT = "detail_header_text_alignment";

    public static final String THEME_DETAIL_HEADER_TEXT_BG_IMAGE = "detail_header_text_bg_image";
    public static final String THEME_DETAIL_HEADER_TEXT_PADDING = "detail_header_text_padding";
    public static final String THEME_DETAIL_HEADER_TITLE_COLOR = "detail_header_title_color";
    public static final String THEME_DETAIL_HEADER_TITLE_FONT = "detail_header_title_font";
    public static final String THEME_DETAIL_HEADER_TITLE_LINES = "detail_header_title_lines";
    public static final String THEME_DETAIL_HEADER_WIDE_IMAGE_HEIGHT = "detail_header_wide_image_height";
    public static final String THEME_DETAIL_HEADER_WIDE_IMAGE_RATIO = "detail_header_wide_image_ratio";
    public static final String THEME_DETAIL_HEADER_WIDE_TEXT_BG_IMAGE = "detail_header_wide_text_bg_image";
    public static final String THEME_DETAIL_HEADER_WIDE_TITLE_LINES = "detail_header_wide_title_lines";
    public static final String THEME_DETAIL_HEADER_WIDE_WIDTH_PADDING = "detail_header_wide_width_padding";
    public static final String THEME_DETAIL_HEADER_BLUR_ENABLED = "detail_header_blur_enabled";
    public static final String THEME_DETAIL_MAX_DISPLAY_NUMBER_ROWS = "detail_max_display_number_rows";

    public static final String THEME_DETAIL_NAV_BAR_BUTTON_TEXT_COLOR = "detail_nav_bar_button_text_color";
    public static final String THEME_DETAIL_PANE_PLACEHOLDER = "detail_pane_placeholder";
    public static final String THEME_DETAIL_SCROLL_PICKER_BG_COLOR = "detail_scroll_picker_bg_color";
    public static final String THEME_DETAIL_SCROLL_PICKER_BOTTOM_SEPARATOR_COLOR = "detail_scroll_picker_bottom_separator_color";
    public static final String THEME_DETAIL_SCROLL_PICKER_CELL_BG_COLOR = "detail_scroll_picker_cell_bg_color";
    public static final String THEME_DETAIL_SCROLL_PICKER_CELL_SELECTED_BG_COLOR = "detail_scroll_picker_cell_selected_bg_color";
    public static final String THEME_DETAIL_SCROLL_PICKER_SELECTED_TEXT_COLOR = "detail_scroll_picker_selected_text_color";
    public static final String THEME_DETAIL_SCROLL_PICKER_TEXT_COLOR = "detail_scroll_picker_text_color";
    public static final String THEME_DETAIL_SCROLL_PICKER_TOP_SEPARATOR_COLOR = "detail_scroll_picker_top_separator_color";
    public static final String THEME_DETAIL_SECTION_HEADER_BG_IMAGE = "detail_section_header_bg_image";
    public static final String THEME_DETAIL_SECTION_HEADER_HEIGHT = "detail_section_header_height";
    public static final String THEME_DETAIL_SECTION_HEADER_TEXT_ALIGNMENT = "detail_section_header_text_alignment";
    public static final String THEME_DETAIL_SECTION_HEADER_TEXT_INDENT = "detail_section_header_text_indent";
    public static final String THEME_DETAIL_SECTION_HEADER_TEXT_SHADOW_COLOR = "detail_section_header_text_shadow_color";
    public static final String THEME_DETAIL_SECTION_HEADER_TEXT_SHADOW_OFFSET = "detail_section_header_text_shadow_offset";
    public static final String THEME_DETAIL_SECTION_HEADER_TITLE_COLOR = "detail_section_header_title_color";
    public static final String THEME_DETAIL_SECTION_HEADER_TITLE_FONT = "detail_section_header_title_font";
    public static final String THEME_DETAIL_SECTION_HEADER_TITLE_UPPERCASE = "detail_section_header_title_uppercase";

    public static final String THEME_DETAIL_SEGMENTED_NAV_BAR_BG_IMAGE = "detail_segmented_nav_bar_bg_image";
    public static final String THEME_DETAIL_SOCIAL_CELL_EMAIL_ICON = "detail_social_cell_email_icon";

    public static final String THEME_DETAIL_TABLE_DISALLOWS_FLOATING = "detail_table_disallows_floating";
    public static final String THEME_DIRECTIONS_COMPASS_IMAGE = "directions_compass_image";
    public static final String THEME_DIRECTIONS_DISTANCE_ICON = "directions_distance_icon";
    public static final String THEME_DIRECTIONS_STOP_BACKGROUND_COLOR = "directions_stop_background_color";
    public static final String THEME_DIRECTIONS_TOOLBAR_BACKGROUND_COLOR = "directions_toolbar_background_color";

    public static final String THEME_DISCOVER_BACKGROUND_COLOR = "discover_background_color";
    public static final String THEME_DISCOVER_BADGE_ALIGNMENT = "discover_badge_alignment";
    public static final String THEME_DISCOVER_BADGE_BORDER_COLOR = "discover_badge_border_color";
    public static final String THEME_DISCOVER_BADGE_FONT = "discover_badge_font";
    public static final String THEME_DISCOVER_BADGE_GRADIENT_HI_COLOR = "discover_badge_gradient_hi_color";
    public static final String THEME_DISCOVER_BADGE_GRADIENT_LO_COLOR = "discover_badge_gradient_lo_color";
    public static final String THEME_DISCOVER_BADGE_MIN_SIZE = "discover_badge_min_size";
    public static final String THEME_DISCOVER_BADGE_OFFSET = "discover_badge_offset";
    public static final String THEME_DISCOVER_BADGE_PADDING = "discover_badge_padding";
    public static final String THEME_DISCOVER_BADGE_SHADOW_COLOR = "discover_badge_shadow_color";
    public static final String THEME_DISCOVER_BADGE_TEXT_COLOR = "discover_badge_text_color";

    public static final String THEME_DISCOVER_BANNER_TILE_HEIGHT = "discover_banner_tile_height";
    /**
     * The favorite image keys do not use the "discover_" prefix. Their values are "fav_star_0" for
     * off and "fav_star_1" for on, so the trailing digit marks the state.
     */
    public static final String THEME_DISCOVER_FAVORITE_IMAGE_OFF = "fav_star_0";
    public static final String THEME_DISCOVER_FAVORITE_IMAGE_ON = "fav_star_1";
    /**
     * Like the quickplay key below, this value has no "_image" suffix, unlike most image keys in
     * this class.
     */
    public static final String THEME_DISCOVER_FRIENDS_IMAGE = "discover_friends";
    public static final String THEME_DISCOVER_HEADER_BG_COLOR = "discover_header_bg_color";
    public static final String THEME_DISCOVER_QUICKPLAY_IMAGE = "discover_quickplay";
    public static final String THEME_DISCOVER_TABS_BG_IMAGE = "discover_tabs_bg_image";
    public static final String THEME_DISCOVER_TABS_BG_IMAGE_SELECTED = "discover_tabs_bg_image_selected";
    /**
     * Each discover tab background and separator image has a matching "_stretch" key. The stretch
     * keys for the selected state put "_stretch" before "_selected" in both the constant name and
     * the value.
     */
    public static final String THEME_DISCOVER_TABS_BG_IMAGE_STRETCH = "discover_tabs_bg_image_stretch";
    public static final String THEME_DISCOVER_TABS_BG_IMAGE_STRETCH_SELECTED = "discover_tabs_bg_image_stretch_selected";
    public static final String THEME_DISCOVER_TABS_FONT = "discover_tabs_font";
    public static final String THEME_DISCOVER_TABS_SEPARATOR_IMAGE = "discover_tabs_separator_image";
    public static final String THEME_DISCOVER_TABS_SEPARATOR_IMAGE_STRETCH = "discover_tabs_separator_image_stretch";
    public static final String THEME_DISCOVER_TABS_TEXT_COLOR = "discover_tabs_text_color";
    public static final String THEME_DISCOVER_TABS_TEXT_COLOR_SELECTED = "discover_tabs_text_color_selected";
    public static final String THEME_DISCOVER_TABS_TEXT_SHADOW_COLOR = "discover_tabs_text_shadow_color";
    public static final String THEME_DISCOVER_TABS_TEXT_SHADOW_COLOR_SELECTED = "discover_tabs_text_shadow_color_selected";
    public static final String THEME_DISCOVER_TABS_TEXT_SHADOW_OFFSET = "discover_tabs_text_shadow_offset";
    public static final String THEME_DISCOVER_TABS_TEXT_SHADOW_OFFSET_SELECTED = "discover_tabs_text_shadow_offset_selected";
    public static final String THEME_DISCOVER_TABS_TINT_COLOR = "discover_tabs_tint_color";
    public static final String THEME_DISCOVER_TILE_CATEGORY_BOTTOM_LINE_SHOW = "discover_tile_category_bottom_line_show";
    public static final String THEME_DISCOVER_TILE_CATEGORY_IMAGE_SHOW = "discover_tile_category_image_show";

    /**
     * The column and image ratio keys come in three variants: plain, "_ad" and "_wide". The "_ad"
     * values spell "ration" rather than "ratio", while their constant names spell RATIO.
     */
    public static final String THEME_DISCOVER_TILE_COLUMN_RATIO = "discover_tile_column_ratio";
    public static final String THEME_DISCOVER_TILE_COLUMN_RATIO_AD = "discover_tile_column_ration_ad";
    public static final String THEME_DISCOVER_TILE_COLUMN_RATIO_WIDE = "discover_tile_column_ratio_wide";
    public static final String THEME_DISCOVER_TILE_IMAGE_RATIO = "discover_tile_image_ratio";
    public static final String THEME_DISCOVER_TILE_IMAGE_RATIO_AD = "discover_tile_image_ration_ad";
    public static final String THEME_DISCOVER_TILE_IMAGE_RATIO_WIDE = "discover_tile_image_ratio_wide";
    public static final String THEME_DISCOVER_TILE_INTERNAL_PADDING = "discover_tile_internal_padding";
    public static final String THEME_DISCOVER_TILE_PADDING = "discover_tile_padding";
    public static final String THEME_DISCOVER_TILE_SHOW_LEFT_IMAGE = "discover_tile_show_left_image";
    /**
     * This alpha key sits beside the title background color and image keys below. Each of those is
     * a separate lookup.
     */
    public static final String THEME_DISCOVER_TILE_TITLE_BACKGROUND_ALPHA = "discover_tile_title_background_alpha";
    public static final String THEME_DISCOVER_TILE_TITLE_BACKGROUND_COLOR = "discover_tile_title_background_color";
    public static final String THEME_DISCOVER_TILE_TITLE_BACKGROUND_IMAGE = "discover_tile_title_background_image";
    public static final String THEME_DISCOVER_TILE_TITLE_COLOR = "discover_tile_title_color";
    /**
     * The constant name and the value both spell "fontsize" as one word, unlike the "_font" keys
     * elsewhere in this class.
     */
    public static final String THEME_DISCOVER_TILE_TITLE_LAYOUT_BOTTOM_FONTSIZE = "discover_tile_title_layout_bottom_fontsize";

}
