package com.pritelor.core.theme;

import android.graphics.Color;

import com.selbero.azimov.R;

/**
 * Every theme key the app reads gets its default here, so adding a key means adding a DEFINE_*
 * line in this class. Keys are plain strings, so a misspelled key here or at a read site does not
 * fail to compile.
 */
public class ThemeCommon {

	/**
	 * Defines the entire theme for the app
	 */
	public void define() {
		
		// the default font spec
		DEFINE_FONT_SPEC("default_font_spec", null);
		
		// define the current default font spec
		DEFINE_FONT_SPEC("default_font_spec", new ThemeFontSpec("normal.ttf", null, "bold.ttf", null, "italic.ttf", null, "bolditalic.ttf", null));
		
		// global colors
		DEFINE_COLOR("color", Theme.color(0.31f, 0.69f, 0.89f, 1));
		// Same components as "color" but defined separately, so restyling one does not change the
		// other. Many keys further down alias "accent_color", so changing it restyles all of them.
		DEFINE_COLOR("accent_color", Theme.color(0.31f, 0.69f, 0.89f, 1));
		// An alias repeats another key's value. "button_tint_color", "pull_to_refresh_tint_color"
		// and others alias this key, so they all follow "color" through it.
		DEFINE_ALIAS("tint_color", "color");
		DEFINE_DIMENSION("padding", 9.0f);
		DEFINE_DIMENSION("cell_padding", 9.0f);
		
		// button bars
		DEFINE_ALIAS("button_tint_color", "tint_color");
		DEFINE_BOLD_FONT("button_font", 14);
		DEFINE_COLOR("button_text_color", Theme.color(0.0f, 0.0f, 0.0f, 1.0f));
		// In 0xAARRGGBB form the top byte 0x00 is alpha, so this shadow is fully transparent and
		// draws nothing while the offset below stays set.
		DEFINE_COLOR("button_text_shadow_color", 0x00000000);
		DEFINE_SIZE("button_text_shadow_offset", 0, 1.0f);
		// These selected-state keys alias the normal-state ones. Editing a normal-state key here
		// also changes its selected look, unless the selected key is given its own value.
		DEFINE_ALIAS("button_text_color_selected", "button_text_color");
		DEFINE_ALIAS("button_text_shadow_color_selected", "button_text_shadow_color");
		DEFINE_ALIAS("button_text_shadow_offset_selected", "button_text_shadow_offset");
		DEFINE_COLOR("button_text_color_selected", Theme.color(0.0f, 0.0f, 0.0f, 1.0f));
		DEFINE_SIZE("button_text_shadow_offset", 0, 1.0f);
		DEFINE_IMAGE("button_bg_image", "bar-button");
		DEFINE_SIZE("button_bg_image_stretch", 5.0f, 5.0f);
		DEFINE_IMAGE("button_bg_image_selected", null);
		DEFINE_SIZE("button_bg_image_selected_stretch", 0.0f, 0.0f);
		
		// table button bars (aliased to match non-table styling)
		DEFINE_ALIAS("form_button_tint_color", "button_tint_color");
		DEFINE_ALIAS("form_button_font", "button_font");
		DEFINE_ALIAS("form_button_text_color", "button_text_color");
		DEFINE_ALIAS("form_button_text_shadow_offset", "button_text_shadow_offset");
		DEFINE_ALIAS("form_button_text_shadow_color", "button_text_shadow_color");
		DEFINE_ALIAS("form_button_text_color_selected", "button_text_color_selected");
		DEFINE_ALIAS("form_button_text_shadow_offset_selected", "button_text_shadow_offset_selected");
		DEFINE_ALIAS("form_button_text_shadow_color_selected", "button_text_shadow_color_selected");
		DEFINE_ALIAS("form_button_bg_image", "button_bg_image");
		DEFINE_ALIAS("form_button_bg_image_stretch", "button_bg_image_stretch");
		DEFINE_ALIAS("form_button_bg_image_selected", "button_bg_image_selected");
		DEFINE_ALIAS("form_button_bg_image_selected_stretch", "button_bg_image_selected_stretch");
		DEFINE_BOLD_FONT("hyperlink_button_font", 12);
		// 0xff0000ff has alpha 0xff (opaque), red 0x00, green 0x00 and blue 0xff.
		DEFINE_COLOR("hyperlink_button_text_color", 0xff0000ff);
		DEFINE_COLOR("hyperlink_button_text_color_selected", 0xffff00ff);
		
		// segmented controls
		DEFINE_IMAGE("tabs_separator_image", null);
		DEFINE_SIZE("tabs_separator_image_stretch", 1.0f, 1.0f);
		
		// blurred segmented controls
		DEFINE_COLOR("blurred_segmented_control_tint_color", 0xffffffff);
		DEFINE_COLOR("blurred_segmented_control_text_color", 0xffffffff);
		DEFINE_COLOR("blurred_segmented_control_text_shadow_color", null);
		DEFINE_SIZE("blurred_segmented_control_text_shadow_offset ", 0, 0);
		DEFINE_COLOR("blurred_segmented_control_text_color_selected", 0xff000000);
		DEFINE_COLOR("blurred_segmented_control_text_shadow_color_selected", null);
		DEFINE_SIZE("blurred_segmented_control_text_shadow_offset_selected", 0, 0);
		DEFINE_FONT("blurred_segmented_control_font", 13);
		DEFINE_IMAGE("blurred_segmented_control_bg_image", "blurred_segmented_control_bg_image");
		DEFINE_IMAGE("blurred_segmented_control_bg_image_selected", "blurred_segmented_control_bg_image_selected");
		DEFINE_IMAGE("blurred_segmented_control_separator_image", "blurred_segmented_control_separator_image");
		DEFINE_COLOR("blurred_segmented_control_border_color", 0xffffffff);
		DEFINE_DIMENSION("blurred_segmented_control_border_width", 1);
		DEFINE_DIMENSION("blurred_segmented_control_corner_radius", 5);
		
		// the tab bar itself
		DEFINE_FONT("tab_bar_font", 10);
		DEFINE_COLOR("tab_bar_text_color", Theme.color(0.5f, 0.5f, 0.5f, 1));
		DEFINE_COLOR("tab_bar_text_shadow_color", Theme.color(0, 0, 0, 0.5f));
		DEFINE_COLOR("tab_bar_text_color_selected", Theme.color(1.0f, 1.0f, 1.0f, 1.0f));
		DEFINE_COLOR("tab_bar_text_shadow_color_selected", Theme.color(0, 0, 0, 0.5f));
		
		// the nav bar title
		DEFINE_DIMENSION("nav_bar_title_x", 60);
		DEFINE_COLOR("nav_bar_heading_color", Theme.color(1.0f, 1.0f, 1.0f, 1.0f));
		DEFINE_BOLD_FONT("nav_bar_heading_font", 12);
		DEFINE_FLAG("nav_bar_heading_uppercase", false);
		DEFINE_COLOR("nav_bar_title_color", Theme.color(1.0f, 1.0f, 1.0f, 1.0f));
		DEFINE_BOLD_FONT("nav_bar_title_font", 16);
		DEFINE_FLAG("nav_bar_title_uppercase", false);

		DEFINE_IMAGE("button_bar_bg_image", "calendarbar-bg");
		DEFINE_DIMENSION("button_bar_padding", 6);
		DEFINE_IMAGE("navbar", "navbar");
		DEFINE_IMAGE("navbar_wide", "navbar_wide");
		DEFINE_IMAGE("navbar_nologo", "navbar_nologo");
		// sponsor image
		DEFINE_IMAGE("nav_bar_bg_image_sponsor", "logo_sponsor");
		// quiz rotating image
		DEFINE_IMAGE("nav_bar_bg_image_rotating", "navbar_rotating");
		// quiz description image
		DEFINE_IMAGE("nav_bar_bg_image_quiz", "navbar_quiz");
		// The fallback names a second asset for this key. It is passed next to the primary image
		// name "navbar_quiz".
		DEFINE_FALLBACK("nav_bar_bg_image_quiz", "navbar_nologo");

		DEFINE_BOLD_FONT("nav_bar_button_font", 15);
		DEFINE_COLOR("detail_nav_bar_button_text_color", 0xffffffff);
		DEFINE_IMAGE("nav_bar_button_bg_image", "bar-button-dark");
		DEFINE_SIZE("nav_bar_button_bg_image_stretch", 4.0f, 4.0f);
		DEFINE_IMAGE("nav_bar_button_back_bg_image", "bar-button-back");
		// Insets are passed as four floats. Here only the first and third values are nonzero: 15
		// and 5.
		DEFINE_INSETS("nav_bar_button_back_bg_image_stretch", 15.0f, 0, 5.0f, 0);

		// overlay nav bar buttons
		DEFINE_BOLD_FONT("overlay_nav_bar_button_font", 15);
		DEFINE_IMAGE("overlay_nav_bar_button_bg_image", null);

		// Color.argb takes alpha first, then red, green and blue, each from 0 to 255. This gives
		// an opaque color with r=52, g=152, b=219.
		DEFINE_COLOR("overlay_toolbar_button_text_color", Color.argb(255, 52, 152, 219));

		// overlay bordered nav bar buttons
		DEFINE_COLOR("overlay_bordered_toolbar_button_border_color", 0xffffffff);
		DEFINE_DIMENSION("overlay_bordered_toolbar_button_border_width", 1);
		DEFINE_DIMENSION("overlay_bordered_toolbar_button_corner_radius", 2.5f);
		DEFINE_COLOR("overlay_bordered_toolbar_button_text_color", 0xffffffff);
		DEFINE_COLOR("overlay_bordered_toolbar_button_text_color_selected", Color.argb(255, 52, 152, 219));

		// the tab bar background and full screen backgrounds
		DEFINE_IMAGE("tab_bar_bg_image", "tabbar_background");
		// Each DEFINE_FALLBACK here follows the DEFINE_IMAGE for the same key and names a second
		// asset for it.
		DEFINE_FALLBACK("tab_bar_bg_image", "DESIGN_img_tab_bground");
		DEFINE_IMAGE("full_screen_bg_image", "fullscreenback");
		DEFINE_FALLBACK("full_screen_bg_image", "RES_fullscreenback");
		DEFINE_COLOR("split_view_separator_color", 0xffcccccc);
		DEFINE_IMAGE("detail_pane_placeholder", "detailpaneplaceholder");

		// feature tiles html
		DEFINE_FONT("feature_tiles_html_font", 14);
		DEFINE_COLOR("feature_tiles_html_bg_color", Color.WHITE);
		DEFINE_COLOR("feature_tiles_html_text_color", Color.BLACK);
		
		// loading view
		DEFINE_IMAGE("loading_bg_image", "loading");
		DEFINE_COLOR("loading_text_color", 0xffffffff);
		DEFINE_DIMENSION("loading_text_padding", 20);
		DEFINE_BOLD_FONT("loading_title_font", 14);
		DEFINE_BOLD_FONT("loading_subtitle_font", 13);
		
		// interstitial image
		DEFINE_IMAGE("interstitial", "interstitial");
		DEFINE_FALLBACK("interstitial", "INFO_interstitial_picture");

		// Alpha 127 of 255 is about 50% opacity over black, so the content behind the skip button
		// shows through.
		DEFINE_COLOR("interstitial_skip_button_bg_color", Color.argb(127, 0, 0, 0));
		DEFINE_COLOR("interstitial_skip_button_title_highlighted_color", Color.WHITE);
		DEFINE_COLOR("interstitial_skip_button_title_color", Color.WHITE);
		DEFINE_INSETS("interstitial_skip_button_content_insets", 10.0f, 10.0f, 10.0f, 10.0f);
		DEFINE_FONT("interstitial_skip_button_title_font", 16);

		//mirror of interstitial skip button
		DEFINE_ALIAS("badge_activation_button_content_insets", "interstitial_skip_button_content_insets");
		
		// placeholder images
		DEFINE_IMAGE("placeholder_image", "PlaceholderGeneric");
		DEFINE_FALLBACK("placeholder_image", "RES_placeholdergeneric");
		DEFINE_IMAGE("event_placeholder_image", "PlaceholderGeneric_event");
		DEFINE_FALLBACK("event_placeholder_image", "RES_PlaceholderGeneric_event");
		DEFINE_IMAGE("index_placeholder_image", "PlaceholderGeneric_index");
		DEFINE_FALLBACK("index_placeholder_image", "RES_PlaceholderGeneric_index");
		DEFINE_IMAGE("venue_placeholder_image", "PlaceholderGeneric_venue");
		DEFINE_FALLBACK("venue_placeholder_image", "RES_PlaceholderGeneric_venue");
		DEFINE_IMAGE("rss_placeholder_image", "PlaceholderGeneric_rss");
		DEFINE_FALLBACK("rss_placeholder_image", "RES_PlaceholderGeneric_rss");
		DEFINE_IMAGE("agenda_item_placeholder_image", "placeholder_agenda_item");
		DEFINE_IMAGE("attendee_placeholder_image", "PlaceholderGeneric_attendee");
		DEFINE_IMAGE("friend_placeholder_image", "placeholder_friend");
		DEFINE_IMAGE("friend_placeholder_image_big", "placeholder_friend_big");

		DEFINE_IMAGE("pid_picker_placeholder_image", "PlaceholderGeneric_pidpicker");
		DEFINE_IMAGE("pid_picker_placeholder_image_big", "PlaceholderMultieventguide-detail");

		DEFINE_IMAGE("action_links_tile_placeholder_image", "PlaceholderGeneric_action_link_tile");
		DEFINE_FLAG("detail_header_pid_hide_title", false);

		// Follows "placeholder_image", which has its own fallback asset above.
		DEFINE_ALIAS("moderator_placeholder_image", "placeholder_image");
		
		// about page property
		DEFINE_IMAGE("about_header_bg_image", "info_logo");
		DEFINE_FALLBACK("about_header_bg_image", "RES_info_logo");

		// news page property
		DEFINE_IMAGE("rss_header_bg_image", "news_rss_banner");
		
		// about page property
		DEFINE_COLOR("about_description_txt_color", 0xff444444);
		
		// multi-event appearance
		DEFINE_ALIAS_NIL_OK("multi_event_header_title_color", "side_menu_cell_title_color");
		// Fully transparent, because the alpha byte is 0x00.
		DEFINE_COLOR("multi_event_header_bg_color", 0x00000000);
		DEFINE_IMAGE("multi_event_header_bg_image", "eventbar");
		DEFINE_DIMENSION("multi_event_header_icon_padding", 5);
		DEFINE_BOLD_FONT("multi_event_header_title_font", 16);
		// Counts like this one are passed through DEFINE_DIMENSION as plain numbers.
		DEFINE_DIMENSION("multi_event_header_title_lines", 2);
		DEFINE_DIMENSION("multi_event_header_height", 44);
		DEFINE_DIMENSION("multi_event_header_padding", 10);
		DEFINE_FLAG("multi_event_header_show_image", true);

		// calendar
		DEFINE_COLOR("schedule_calendar_button_title_color", 0xff000000);
		DEFINE_COLOR("schedule_calendar_button_filters_on_title_color", Theme.color(0, 0.44f, 0.76f, 1));
		DEFINE_IMAGE("schedule_calendar_prev_button_image", "dayprev");
		DEFINE_IMAGE("schedule_calendar_prev_button_active_image", "dayprev_active");
		DEFINE_IMAGE("schedule_calendar_next_button_image", "daynext");
		DEFINE_IMAGE("schedule_calendar_next_button_active_image", "daynext_active");
		DEFINE_IMAGE("schedule_calendar_date_button_image", "icon-calendar");
		DEFINE_IMAGE("schedule_calendar_filter_button_image", "icon-filter");
		DEFINE_IMAGE("schedule_calendar_filter_button_checked_image", "icon-filter-checked");
		DEFINE_IMAGE("schedule_calendar_date_custom_1_off", "datecustom_1-off");
		DEFINE_IMAGE("schedule_calendar_date_custom_1_on", "datecustom_1-on");
		DEFINE_IMAGE("schedule_calendar_date_custom_2_off", "datecustom_2-off");
		DEFINE_IMAGE("schedule_calendar_date_custom_2_on", "datecustom_2-on");
		DEFINE_IMAGE("schedule_calendar_date_custom_3_off", "datecustom_3-off");
		DEFINE_IMAGE("schedule_calendar_date_custom_3_on", "datecustom_3-on");
		DEFINE_IMAGE("schedule_calendar_date_custom_4_off", "datecustom_4-off");
		DEFINE_IMAGE("schedule_calendar_date_custom_4_on", "datecustom_4-on");
		DEFINE_IMAGE("schedule_calendar_date_custom_5_off", "datecustom_5-off");
		DEFINE_IMAGE("schedule_calendar_date_custom_5_on", "datecustom_5-on");
		DEFINE_IMAGE("schedule_calendar_date_custom_6_off", "datecustom_6-off");
		DEFINE_IMAGE("schedule_calendar_date_custom_6_on", "datecustom_6-on");
		DEFINE_IMAGE("schedule_calendar_date_custom_7_off", "datecustom_7-off");
		DEFINE_IMAGE("schedule_calendar_date_custom_7_on", "datecustom_7-on");
		DEFINE_COLOR("scroll_calendar_bg_color", Theme.color(0.92f, 0.92f, 0.92f, 1));
		DEFINE_COLOR("scroll_calendar_bottom_separator_color", Theme.color(0.7f, 0.7f, 0.7f, 1));
		DEFINE_FONT("scroll_calendar_day_font", 11);
		DEFINE_BOLD_FONT("scroll_calendar_date_font", 16);
		DEFINE_BOLD_FONT("scroll_calendar_month_font", 16);
		DEFINE_FLAG("scroll_calendar_day_font_uppercase", true);
		DEFINE_FLAG("scroll_calendar_month_font_uppercase", true);
		DEFINE_COLOR("scroll_calendar_day_text_color", Theme.color(0, 0, 0, 0.3f));
		DEFINE_COLOR("scroll_calendar_day_selected_text_color", Theme.color(0.31f, 0.69f, 0.89f, 1));
		
		DEFINE_DIMENSION("scroll_calendar_day_width", 48);
		DEFINE_DIMENSION("scroll_calendar_height", 45);
		DEFINE_DIMENSION("scroll_calendar_month_width", 100);
		DEFINE_DIMENSION("scroll_calendar_cell_separator_width", 1.0f);
		DEFINE_DIMENSION("scroll_calendar_cell_bottom_separator_width", 1.0f);
		DEFINE_COLOR("scroll_calendar_cell_bg_color", 0x00000000);
		DEFINE_COLOR("scroll_calendar_cell_selected_bg_color", 0xffffffff);
		
		// the scroll view itself
		DEFINE_BOLD_FONT("scroll_picker_text_font", 16);
		// The scroll picker keys alias the scroll calendar keys, so the picker tracks calendar
		// colors unless it is given its own values.
		DEFINE_ALIAS("scroll_picker_text_color", "scroll_calendar_day_text_color");
		DEFINE_ALIAS("scroll_picker_selected_text_color", "scroll_calendar_day_selected_text_color");
		DEFINE_ALIAS("scroll_calendar_month_text_color", "scroll_calendar_day_selected_text_color");
		DEFINE_ALIAS("scroll_picker_bg_color", "scroll_calendar_bg_color");
		// The aliases chain: cell_selected_bg → cell_bg → bg → "scroll_calendar_bg_color".
		// Changing the last key in the chain changes all three.
		DEFINE_ALIAS("scroll_picker_cell_bg_color", "scroll_picker_bg_color");
		DEFINE_ALIAS("scroll_picker_cell_selected_bg_color", "scroll_picker_cell_bg_color");
		DEFINE_ALIAS("scroll_picker_bottom_separator_color", "scroll_calendar_bottom_separator_color");
		DEFINE_ALIAS("scroll_calendar_separator_color", "scroll_calendar_bottom_separator_color");
		DEFINE_DIMENSION("scroll_picker_cell_horizontal_padding", 15.0f);
		DEFINE_ALIAS("scroll_picker_top_separator_color", "scroll_picker_bottom_separator_color");
		
		// detail view scroll picker
		DEFINE_COLOR("detail_scroll_picker_bg_color", 0x00000000);
		// Alpha 0x40 = 64/255 is about 25% white. The top separator at line 270 uses the same
		// value.
		DEFINE_COLOR("detail_scroll_picker_bottom_separator_color", 0x40ffffff);
		// Alpha 0x35 = 53/255 is about 21% white.
		DEFINE_COLOR("detail_scroll_picker_cell_bg_color", 0x35ffffff);
		DEFINE_COLOR("detail_scroll_picker_cell_selected_bg_color", 0x00000000);
		DEFINE_COLOR("detail_scroll_picker_selected_text_color", 0xffffffff);
		// Alpha 0x80 = 128/255 is about 50% white. This dims unselected text next to the opaque
		// selected text.
		DEFINE_COLOR("detail_scroll_picker_text_color", 0x80ffffff);
		DEFINE_COLOR("detail_scroll_picker_top_separator_color", 0x40ffffff);
		
		// schedule scroll
		DEFINE_ALIAS("schedule_scroll_picker_bg_color", "scroll_picker_cell_bg_color");
		DEFINE_ALIAS("schedule_scroll_picker_bottom_separator_color", "scroll_picker_bottom_separator_color");
		DEFINE_ALIAS("schedule_scroll_picker_cell_bg_color", "scroll_picker_bg_color");
		DEFINE_ALIAS("schedule_scroll_picker_cell_selected_bg_color", "scroll_picker_cell_selected_bg_color");
		DEFINE_ALIAS("schedule_scroll_picker_selected_text_color", "scroll_picker_selected_text_color");
		DEFINE_ALIAS("schedule_scroll_picker_text_color", "scroll_picker_text_color");
		DEFINE_ALIAS("schedule_scroll_picker_top_separator_color", "scroll_picker_top_separator_color");
		
		// tabs
		DEFINE_ALIAS("tabs_tint_color", "scroll_picker_bg_color");
		DEFINE_ALIAS("tabs_bar_bg_color", "tabs_tint_color");
		DEFINE_ALIAS("tabs_bg_image", "button_bg_image");
		DEFINE_ALIAS("tabs_bg_image_stretch", "button_bg_image_stretch");
		DEFINE_ALIAS("tabs_font", "scroll_picker_text_font");
		DEFINE_ALIAS("tabs_text_color", "scroll_picker_text_color");
		DEFINE_ALIAS("tabs_text_shadow_color", "button_text_shadow_color");
		DEFINE_ALIAS("tabs_text_shadow_offset", "button_text_shadow_offset");
		DEFINE_ALIAS("tabs_text_color_selected", "scroll_picker_selected_text_color");
		DEFINE_IMAGE("tabs_bg_image_selected", null);
		DEFINE_ALIAS("tabs_bg_image_stretch_selected", "tabs_bg_image_stretch");
		
		// table section headers (a.k.a not details)
		DEFINE_DIMENSION("table_section_header_height", 26);
		// Alignment is passed as a plain int. 0 is used for most headers here, and the badge uses
		// 2.
		DEFINE_TEXT_ALIGNMENT("table_section_header_text_alignment", 0);
		DEFINE_DIMENSION("table_section_header_text_indent", 8);
		DEFINE_COLOR("table_section_header_text_shadow_color", 0x00000000);
		DEFINE_SIZE("table_section_header_text_shadow_offset", 0, 1.0f);
		DEFINE_BOLD_FONT("table_section_header_title_font", 13);
		DEFINE_COLOR("table_section_header_title_color", Theme.color(0.31f, 0.69f, 0.89f, 1));
		DEFINE_FLAG("table_section_header_title_uppercase", true);
		DEFINE_IMAGE("table_section_header_bg_image", "table_section_separator");
		// Falls back to the asset named for the details table separator.
		DEFINE_FALLBACK("table_section_header_bg_image", "RES_table_section_detail_separator"); // falls back to the details table separator
		
		// table section index
		DEFINE_ALIAS("table_section_index_bg_color", "color");
		
		// detail view background
		DEFINE_IMAGE("detail_full_screen_bg_image", "detailsbg");
		// This fallback names another theme key, "full_screen_bg_image", not an asset name.
		DEFINE_FALLBACK("detail_full_screen_bg_image", "full_screen_bg_image");
		
		// background blur for detail background
		DEFINE_FLAG("detail_background_blur_enabled", false);
		DEFINE_IMAGE("detail_background_blur_default_image", "detail_background_default_blur_image");
		DEFINE_DIMENSION("detail_background_blur_radius", 25);
		DEFINE_COLOR("detail_background_blur_tint_color", Theme.color(0, 0.35f));
		DEFINE_COLOR("detail_background_blur_tint_color_light", Theme.color(1, 0.35f));
		DEFINE_DIMENSION("detail_background_blur_saturation_delta_factor", 1.8f);
		DEFINE_IMAGE("detail_background_blur_mask_image", null);
		
		// detail view header blur
		DEFINE_FLAG("detail_header_blur_enabled", true);
		
		// detail table section headers
		DEFINE_DIMENSION("detail_section_header_height", 26);
		DEFINE_TEXT_ALIGNMENT("detail_section_header_text_alignment", 0);
		DEFINE_COLOR("detail_section_header_text_shadow_color", 0x00000000);
		DEFINE_SIZE("detail_section_header_text_shadow_offset", 0, 1.0f);
		DEFINE_DIMENSION("detail_section_header_text_indent", 8);
		DEFINE_BOLD_FONT("detail_section_header_title_font", 13);
		DEFINE_COLOR("detail_section_header_title_color", Theme.color(0.31f, 0.69f, 0.89f, 1));
		DEFINE_FLAG("detail_section_header_title_uppercase", true);
		DEFINE_IMAGE("detail_section_header_bg_image", "table_section_detail_separator");
		
		// detail tables
		DEFINE_FLAG("detail_table_disallows_floating", true);
		
		// detail cells
		DEFINE_FLAG("detail_cell_grouped", true);
		// Corner radii are passed as sizes of two values. Zero for all four positions gives square
		// corners.
		DEFINE_SIZE("detail_cell_corner_radius", 0, 0);
		DEFINE_SIZE("detail_cell_corner_radius_first", 0, 0);
		DEFINE_SIZE("detail_cell_corner_radius_last", 0, 0);
		DEFINE_SIZE("detail_cell_corner_radius_singular", 0, 0);
		DEFINE_COLOR("detail_cell_bg_color", 0xffffffff);
		DEFINE_IMAGE("detail_cell_bg_image", "");
		
		// detail action buttons
		DEFINE_DIMENSION("detail_action_button_spacing", 10);
		
		// detail header banner
		DEFINE_DIMENSION("detail_banner_height", 40);
		DEFINE_INSETS("detail_banner_insets", 5.0f,  5.0f,  5.0f, 5.0f);
		
		// filter tables (a.k.a settings and filters and registration)
		DEFINE_DIMENSION("filter_section_header_height", 40);
		DEFINE_DIMENSION("filter_section_header_indent", 15);
		DEFINE_TEXT_ALIGNMENT("filter_section_header_text_alignment", 0);
		DEFINE_COLOR("filter_section_header_text_shadow_color", 0x00000000);
		DEFINE_SIZE("filter_section_header_text_shadow_offset", 0, 1.0f);
		DEFINE_BOLD_FONT("filter_section_header_title_font", 13);
		DEFINE_COLOR("filter_section_header_title_color", 0xffffffff);
		DEFINE_FLAG("filter_section_header_title_uppercase", true);
		DEFINE_IMAGE("filter_section_header_bg_image", "table_section_filter_detail_separator");
		DEFINE_COLOR("filter_cell_text_color", 0xffffffff);
		DEFINE_COLOR("filter_cell_background_color", Theme.color(0,0.6f));
		DEFINE_IMAGE("filter_slider_control_image", "sliderControl");
		DEFINE_IMAGE("filter_slider_background_image", "sliderBar");
		DEFINE_IMAGE("filter_slider_range_image", "inRangeTrack");
		DEFINE_DIMENSION("filter_apply_button_horizontal_inset", 15);
		DEFINE_BOLD_FONT("filter_section_footer_font", 17);
		DEFINE_DIMENSION("filter_section_footer_height", 44);
		DEFINE_COLOR("filter_accent_color", Color.argb(255, 0, 179, 224));
		
		// filter "show more" arrows
		DEFINE_IMAGE("filter_show_more_arrow_down", "overlay_filter_show_more_arrow_down");
		DEFINE_IMAGE("filter_show_more_arrow_up", "overlay_filter_show_more_arrow_up");
		// The last value is negative (-30), unlike the other insets in this method.
		DEFINE_INSETS("filter_show_more_image_insets", 0, 0, 0, -30);
		DEFINE_INSETS("filter_show_more_title_insets", 16, 0, 0, -30);
		
		// aliased cell appearance
		DEFINE_ALIAS("filter_cell_grouped", "detail_cell_grouped");
		// NIL_OK aliases point at detail_cell_* keys that this method never defines, such as the
		// shadow and insets keys.
		DEFINE_ALIAS_NIL_OK("filter_cell_shadow_radius", "detail_cell_shadow_radius");
		DEFINE_ALIAS_NIL_OK("filter_cell_shadow_color", "detail_cell_shadow_color");
		DEFINE_ALIAS_NIL_OK("filter_cell_insets", "detail_cell_insets");
		DEFINE_ALIAS_NIL_OK("filter_cell_insets_first", "detail_cell_insets_first");
		DEFINE_ALIAS_NIL_OK("filter_cell_insets_last", "detail_cell_insets_last");
		DEFINE_ALIAS_NIL_OK("filter_cell_insets_singular", "detail_cell_insets_singular");
		// Plain aliases to corner radii that are defined above with zero values.
		DEFINE_ALIAS("filter_cell_corner_radius", "detail_cell_corner_radius");
		DEFINE_ALIAS("filter_cell_corner_radius_first", "detail_cell_corner_radius_first");
		DEFINE_ALIAS("filter_cell_corner_radius_last", "detail_cell_corner_radius_last");
		DEFINE_ALIAS("filter_cell_corner_radius_singular", "detail_cell_corner_radius_singular");
		DEFINE_COLOR("filter_cell_separator_color", 0xff444444);
		DEFINE_ALIAS_NIL_OK("filter_cell_shadow_offset", "detail_cell_shadow_offset");
		DEFINE_ALIAS_NIL_OK("filter_cell_shadow_offset_first", "detail_cell_shadow_offset_first");
		DEFINE_ALIAS_NIL_OK("filter_cell_shadow_offset_last", "detail_cell_shadow_offset_last");
		DEFINE_ALIAS_NIL_OK("filter_cell_shadow_offset_singular", "detail_cell_shadow_offset_singular");
		// Follows "filter_accent_color", which is opaque with r=0, g=179, b=224.
		DEFINE_ALIAS("filter_switch_on_tint_color", "filter_accent_color");
		DEFINE_COLOR("filter_switch_thumb_tint_color", 0xff000000);
		DEFINE_COLOR("filter_switch_tint_color", 0xff444444);
		
		// cell fonts
		DEFINE_FONT("cell_time_font", 13);
		DEFINE_BOLD_FONT("cell_title_font", 16);
		DEFINE_FONT("cell_subtitle_font", 13);
		DEFINE_FONT("cell_distance_font", 11);
		DEFINE_BOLD_FONT("cell_registration_font", 11);
		DEFINE_BOLD_FONT("cell_tickets_rush_font", 11);
		
		DEFINE_DIMENSION("cell_grouped_inset", 10);
		DEFINE_DIMENSION("cell_left_image_width", 6);
		DEFINE_COLOR("cell_bg_color", 0xffffffff);
		DEFINE_COLOR("cell_selection_color", Theme.color(0.85f, 1));
			
		DEFINE_DIMENSION("attendee_profile_cell_title_lines", 1);
		DEFINE_ALIAS("schedule_cell_subtitle_font", "cell_subtitle_font");
		DEFINE_ALIAS("schedule_cell_title_font", "cell_title_font");
		DEFINE_DIMENSION("schedule_cell_title_lines", 2);
		DEFINE_FLAG("schedule_cell_show_distance", true);
		DEFINE_COLOR("cell_title_color", 0xff000000);
		DEFINE_COLOR("cell_title_color_selected", 0xffffffff);
		DEFINE_COLOR("cell_subtitle_color", Theme.color(0.5f, 1));
		DEFINE_COLOR("cell_subtitle_color_selected", 0xffffffff);
		DEFINE_ALIAS("cell_time_color", "cell_subtitle_color");
		DEFINE_ALIAS("cell_time_color_selected", "cell_subtitle_color_selected");
		DEFINE_COLOR("cell_border_color", Theme.color(0.83f, 1));
		DEFINE_COLOR("cell_distance_color", Theme.color(0.5f, 1));
		DEFINE_COLOR("registration_required_color", Theme.color(0, 0.32f, 0.61f, 1));
		DEFINE_COLOR("registration_pending_color", Theme.color(1, 0.69f, 0.09f, 1));
		DEFINE_COLOR("registration_complete_color", Theme.color(0.5f, 0.63f, 0.22f, 1));
		DEFINE_COLOR("registration_declined_color", Theme.color(0.84f, 0.27f, 0.0f, 1));
		DEFINE_FLAG("registration_hide_req_text", false);
		DEFINE_FLAG("registration_required_show_bottom_right", false);
		// Defined through DEFINE_DIMENSION, but this is a fraction: 0.35 of full opacity.
		DEFINE_DIMENSION("cell_disabled_alpha", 0.35f);
		DEFINE_IMAGE("cell_bg_image", "bg_cell_gradient");
		DEFINE_SIZE("cell_bg_image_stretch", 1.0f, 0);
		// Every first, last and singular stretch follows "cell_bg_image_stretch" (1, 0).
		DEFINE_ALIAS("cell_bg_image_first_stretch", "cell_bg_image_stretch");
		DEFINE_ALIAS("cell_bg_image_last_stretch", "cell_bg_image_stretch");
		DEFINE_ALIAS("cell_bg_image_singular_stretch", "cell_bg_image_stretch");
		DEFINE_ALIAS("agenda_cell_bg_image_stretch", "cell_bg_image_stretch");
		DEFINE_ALIAS("highlighted_cell_bg_image_stretch", "cell_bg_image_stretch");
		DEFINE_IMAGE("cell_bg_image_selected", null);
		DEFINE_SIZE("cell_bg_image_selected_stretch", 0, 0);

		DEFINE_FLAG("schedule_cell_hide_image",   false  );

		DEFINE_BOLD_FONT("registration_button_font", 14);
		DEFINE_COLOR("registration_button_text_color", 0xffffffff);
		DEFINE_SIZE("registration_button_text_shadow_offset", 0, -1.0f);
		DEFINE_COLOR("registration_button_text_shadow_color", Theme.color(1.0f, 0.1f));
		DEFINE_COLOR("registration_button_text_color_selected", 0xffffffff);
		DEFINE_ALIAS("registration_button_text_shadow_offset_selected", "button_text_shadow_offset_selected");
		DEFINE_ALIAS("registration_button_text_shadow_color_selected", "button_text_shadow_color_selected");
		DEFINE_IMAGE("registration_button_bg_image", "register-green");
		DEFINE_IMAGE("registration_button_bg_image_selected", "register-grey");
		DEFINE_SIZE("registration_button_bg_image_stretch", 5.0f, 15.0f);
		// Mixed-sign insets: -5 and -2, then 5 and 2.
		DEFINE_INSETS("registration_button_image_insets", -5.0f, -2.0f, 5.0f, 2.0f);
		DEFINE_INSETS("registration_button_content_insets", 10.0f, 0, 10.0f, 0);
		
		// detail cells
		DEFINE_COLOR("detail_cell_bg_color", 0xffffffff);
		DEFINE_ALIAS("detail_cell_title_color", "cell_title_color");
		DEFINE_ALIAS("detail_cell_title_color_selected", "cell_title_color_selected");
		DEFINE_ALIAS("detail_cell_subtitle_color", "cell_subtitle_color");
		DEFINE_ALIAS("detail_cell_subtitle_color_selected", "cell_subtitle_color_selected");
		DEFINE_COLOR("detail_cell_border_color", 0x00000000);
		DEFINE_ALIAS("detail_cell_disabled_alpha", "cell_disabled_alpha");
		// "cell_selection_style" is not defined in this method.
		DEFINE_ALIAS("detail_cell_selection_style", "cell_selection_style");
		DEFINE_IMAGE("detail_cell_bg_image", null);
		DEFINE_IMAGE("detail_cell_bg_image_selected", null);
		DEFINE_ALIAS_NIL_OK("detail_cell_bg_image_first", "detail_cell_bg_image");
		DEFINE_ALIAS_NIL_OK("detail_cell_bg_image_last", "detail_cell_bg_image");
		DEFINE_ALIAS_NIL_OK("detail_cell_bg_image_singular", "detail_cell_bg_image");
		DEFINE_ALIAS_NIL_OK("detail_cell_bg_image_first_stretch", "cell_bg_image_stretch");
		// Last, middle and singular all chain through "detail_cell_bg_image_first_stretch", which
		// in turn follows "cell_bg_image_stretch".
		DEFINE_ALIAS_NIL_OK("detail_cell_bg_image_last_stretch", "detail_cell_bg_image_first_stretch");
		DEFINE_ALIAS_NIL_OK("detail_cell_bg_image_stretch", "detail_cell_bg_image_first_stretch");
		DEFINE_ALIAS_NIL_OK("detail_cell_bg_image_singular_stretch", "detail_cell_bg_image_first_stretch");
		DEFINE_ALIAS_NIL_OK("detail_cell_bg_image_selected", "cell_bg_image_selected");
		DEFINE_ALIAS_NIL_OK("detail_cell_bg_image_selected_stretch", "cell_bg_image_selected_stretch");
		
		// social cells
		DEFINE_IMAGE("social_icon_email", "email");
		DEFINE_ALIAS("detail_social_cell_email_icon", "social_icon_email");
		
		// social cell icons
		DEFINE_IMAGE("social_icon_arrow", "arrow");
		DEFINE_IMAGE("social_icon_star", "star");
		DEFINE_IMAGE("social_icon_eventbase", "eventbase");
		DEFINE_IMAGE("social_icon_call", "call");
		DEFINE_IMAGE("social_icon_directions", "directions");
		DEFINE_IMAGE("social_icon_facebook", "facebook");
		DEFINE_IMAGE("social_icon_feedback", "feedback");
		DEFINE_IMAGE("social_icon_info", "info");
		DEFINE_IMAGE("social_icon_linkedin", "linkedin");
		DEFINE_IMAGE("social_icon_music", "music");
		DEFINE_IMAGE("social_icon_play", "play");
		DEFINE_IMAGE("social_icon_search", "search");
		DEFINE_IMAGE("social_icon_sms", "sms");
		DEFINE_IMAGE("social_icon_tell_friend", "tellafriend");
		DEFINE_IMAGE("social_icon_settings", "settings");
		DEFINE_IMAGE("social_icon_twitter", "twitter");
		// The asset name contains its pixel size, 152x152.
		DEFINE_IMAGE("social_icon_twitter_share", "app_icon_152x152");
		DEFINE_IMAGE("social_icon_website", "website");
		DEFINE_IMAGE("social_icon_tickets", "tickets");		
		
		// cell accessories
		DEFINE_IMAGE("agenda_cell_bg_image", "bg_cell_gradient_agenda_item");
		DEFINE_IMAGE("highlighted_cell_bg_image", "bg_cell_gradient_highlight");
		DEFINE_IMAGE("cell_disclosure_image", "detaildisclosure");
		DEFINE_IMAGE("cell_video_icon", "quickplay_schedulecell_film_normal");
		DEFINE_IMAGE("cell_music_icon", "quickplay_schedulecell_music_normal");
		
		// detail header
		DEFINE_DIMENSION("detail_header_padding", 15);
		DEFINE_BOLD_FONT("detail_header_title_font", 18);
		DEFINE_TEXT_ALIGNMENT("detail_header_text_alignment", 0);
		DEFINE_COLOR("detail_header_title_color", 0xff000000);
		DEFINE_DIMENSION("detail_header_title_lines", 1);

		DEFINE_DIMENSION("detail_header_wide_title_lines", 4);
		
		DEFINE_COLOR("detail_add_to_favs_text_color", 0xff000000);

		
		DEFINE_DIMENSION("detail_header_centered_title_title_lines", 4);

		DEFINE_FONT("detail_header_subtitle_font", 13);
		DEFINE_COLOR("detail_header_subtitle_color", 0xff000000);
		DEFINE_DIMENSION("detail_header_subtitle_lines", 3);
		
		// image style
		DEFINE_DIMENSION("detail_header_image_shadow_size", 2);
		DEFINE_COLOR("detail_header_image_shadow_color", Theme.color(0, 0.35f));
		DEFINE_DIMENSION("detail_header_image_frame_size", 3);
		DEFINE_COLOR("detail_header_image_frame_color", 0xffffffff); 
		
		DEFINE_DIMENSION("detail_header_wide_image_height", 188);
		DEFINE_DIMENSION("detail_header_default_image_size", 110);
		DEFINE_DIMENSION("detail_header_centered_image_size", 100);
		
		// pid picker header
		DEFINE_IMAGE("detail_header_pidpicker_bg_image", "multieventguide_detailheader.png");
		DEFINE_SIZE("detail_header_pidpicker_bg_image_stretch", 0, 0);
		DEFINE_COLOR("detail_header_pidpicker_title_color", 0xff000000);
		DEFINE_FLAG("pid_picker_show_search", false);
		
		// header text background image
		DEFINE_IMAGE("detail_header_text_bg_image", "detail_header_text_bg");	
		DEFINE_ALIAS("detail_header_wide_text_bg_image", "detail_header_text_bg_image");
		DEFINE_ALIAS("detail_header_centered_title_text_bg_image", "detail_header_text_bg_image");
		
		DEFINE_SIZE("detail_header_text_padding", 0, 0);
		
		DEFINE_INSETS("detail_header_edit_subtitle_insets", 0, 6.0f, 0, 0);
		
		// parent boxes
		DEFINE_FONT("detail_header_parent_box_font", 13);
		DEFINE_INSETS("detail_header_parent_box_insets", 5.0f, 5.0f, 5.0f, 5.0f);
		DEFINE_FLAG("detail_header_parent_box_uppercase", true);
		
		// attendee settings upload
		DEFINE_COLOR("attendee_header_upload_title_color", 0xffffffff);
		DEFINE_FONT("attendee_header_upload_title_font", 13);
		
		// table header view
		DEFINE_BOLD_FONT("table_header_title_font", 16);
		DEFINE_COLOR("table_header_title_color", 0xffffffff);
		DEFINE_FONT("table_header_subtitle_font", 13);
		DEFINE_COLOR("table_header_subtitle_color", 0xffffffff);
		DEFINE_DIMENSION("table_header_height", 50);
		
		// blurred table cells
		DEFINE_COLOR("blurred_cell_text_color", 0xffffffff);
		DEFINE_COLOR("blurred_cell_background_color", Theme.color(0, 0.25f));
		DEFINE_COLOR("blurred_cell_text_color_selected", 0xffffffff);
		DEFINE_COLOR("blurred_cell_background_color_selected", 0x00000000);
		DEFINE_IMAGE("blurred_cell_background_image_selected", null);
		
		// login header view
		DEFINE_BOLD_FONT("login_header_title_font", 16);
		DEFINE_COLOR("login_header_title_color", 0xff000000);
		DEFINE_ALIAS("login_header_subtitle_font", "login_header_title_font");
		DEFINE_COLOR("login_header_subtitle_color", 0xff444444);
			
		// launch guide button
		DEFINE_BOLD_FONT("launch_guide_font", 18);
		DEFINE_COLOR("launch_guide_text_color", 0xffffffff);
		DEFINE_IMAGE("launch_guide_bg_image", "multieventguide_open_cell_bg");
		DEFINE_SIZE("launch_guide_bg_image_stretch", 0, 1.0f);
		DEFINE_IMAGE("launch_guide_disabled_bg_image", "multieventguide_open_cell_bg_inactive");
		DEFINE_SIZE("launch_guide_disabled_bg_image_stretch", 0, 1.0f);
		DEFINE_IMAGE("launch_guide_accessory_image", "detaildisclosure_white");
		
		// detail view show more appearance
		DEFINE_COLOR("show_more_bg_color", 0x00000000);
		DEFINE_BOLD_FONT("show_more_font", 12);		
		// Follows the detail cell subtitle, which follows "cell_subtitle_color".
		DEFINE_ALIAS("show_more_text_color", "detail_cell_subtitle_color");

		// description
		DEFINE_FONT("description_text_font", 15);
		DEFINE_INSETS("description_text_insets", 4.0f, 10.0f, 4.0f, 10.0f);
		
		// notes -- look at the description above
		DEFINE_ALIAS("notes_text_insets", "description_text_insets");
		DEFINE_ALIAS("notes_text_font", "description_text_font");
		DEFINE_COLOR("notes_text_color", 0xff444444);
		
		// feedback cell
		DEFINE_DIMENSION("feedback_cell_padding", 10);
		DEFINE_ALIAS("feedback_cell_title_color", "detail_cell_title_color");
		DEFINE_ALIAS("feedback_cell_title_font", "description_text_font");
		DEFINE_ALIAS("feedback_cell_subtitle_font", "cell_subtitle_font");
		DEFINE_COLOR("feedback_cell_subtitle_color", 0xff888888);
		DEFINE_IMAGE("feedback_check_off_image", "check_off");
		DEFINE_IMAGE("feedback_check_on_image", "check_on");
		DEFINE_IMAGE("feedback_description_bg_image", "dottedborder_s1");
		DEFINE_SIZE("feedback_description_corner_radius", 7, 7);
		DEFINE_IMAGE("feedback_radio_off_image", "radio_off");
		DEFINE_IMAGE("feedback_radio_on_image", "radio_on");
		DEFINE_FLAG("feedback_number_degree_label_inline", true);
		DEFINE_DIMENSION("feedback_number_degree_label_lines", 1);
		DEFINE_IMAGE("feedback_submit_button_image", "button-feedback-icon");
		DEFINE_INSETS("feedback_answers_image_insets", 0.0f, 0.0f, 6.0f, 0.0f);
		DEFINE_INSETS("feedback_answers_text_insets", 6.0f, 0.0f, 0.0f, 0.0f);
		
		// feedback buttons
		DEFINE_COLOR("feedback_button_bg_color", 0x00000000);
		DEFINE_COLOR("feedback_button_title_color", 0xff000000);
		DEFINE_COLOR("feedback_button_title_selected_color", 0xff444444);
		
		// feedback yesno
		DEFINE_COLOR("feedback_yesno_yes_background_color_off", 0x00000000);
		// Written in hex: 0xc2 = 194 for each color channel, fully opaque.
		DEFINE_COLOR("feedback_yesno_yes_background_color_on", Color.argb(0xff, 0xc2, 0xc2, 0xc2));
		DEFINE_COLOR("feedback_yesno_yes_title_color_off", Color.argb(0xff, 0x99, 0x99, 0x99));
		DEFINE_COLOR("feedback_yesno_yes_title_color_on", 0xffffffff);
		DEFINE_INSETS("feedback_yesno_yes_title_edgeinsets", 10, 10, 10, 10);
		DEFINE_DIMENSION("feedback_yesno_interspacing", 10);
		DEFINE_COLOR("feedback_yesno_no_background_color_off", 0x00000000);
		DEFINE_COLOR("feedback_yesno_no_background_color_on", Color.argb(0xff, 0xc2, 0xc2, 0xc2));
		DEFINE_COLOR("feedback_yesno_no_title_color_off", Color.argb(0xff, 0x99, 0x99, 0x99));
		DEFINE_COLOR("feedback_yesno_no_title_color_on", 0xffffffff);
		DEFINE_INSETS("feedback_yesno_no_title_edgeinsets", 10, 10, 10, 10);
		
		// feedback text field dropdown
		DEFINE_COLOR("feedback_dropdown_picker_background_color", Color.argb(255, 0x99, 0x99, 0x99));
		DEFINE_IMAGE("feedback_dropdown_picker_background_image", null);
		DEFINE_COLOR("feedback_dropdown_toolbar_background_color", Color.argb(255, 0x99, 0x99, 0x99));
		DEFINE_IMAGE("feedback_dropdown_toolbar_background_image", null);
		DEFINE_COLOR("feedback_dropdown_toolbar_text_color", Color.argb(255, 0x99, 0x99, 0x99));
		DEFINE_IMAGE("feedback_dropdown_option_background_image_on", null);
		DEFINE_IMAGE("feedback_dropdown_option_background_image_off", null);
		DEFINE_COLOR("feedback_dropdown_option_text_color_on", Color.WHITE);
		DEFINE_COLOR("feedback_dropdown_option_text_color_off", Color.WHITE);
		DEFINE_FONT("feedback_dropdown_option_text_font", 20);
		DEFINE_FONT("feedback_dropdown_textfield_font", 14);
		DEFINE_COLOR("feedback_dropdown_textfield_text_color", Color.argb(255, 0x99, 0x99, 0x99));
		
		// poll cell
		DEFINE_ALIAS("poll_check_off_image", "feedback_check_off_image");
		DEFINE_ALIAS("poll_check_on_image", "feedback_check_on_image");
		DEFINE_ALIAS("poll_radio_off_image", "feedback_radio_off_image");
		DEFINE_ALIAS("poll_radio_on_image", "feedback_radio_on_image");
		DEFINE_COLOR("poll_bar_color", Theme.color(0.59f, 1));
		DEFINE_DIMENSION("poll_cell_title_lines", 6);
		DEFINE_COLOR("poll_cell_separator_color", 0xffffffff);
		DEFINE_ALIAS("poll_cell_total_text_color", "feedback_cell_subtitle_color");
		
		// vertical bars
		DEFINE_COLOR("poll_vertical_bar_color_1", Color.argb(255, 0x37, 0x61, 0x6f));
		DEFINE_COLOR("poll_vertical_bar_color_2", Color.argb(255, 0xa5, 0xdb, 0xd8));
		DEFINE_COLOR("poll_vertical_bar_color_3", Color.argb(255, 0xf5, 0x87, 0x1f));
		DEFINE_COLOR("poll_vertical_bar_color_4", Color.argb(255, 0x64, 0xd2, 0xe9));
		DEFINE_COLOR("poll_vertical_bar_color_5", Color.argb(255, 0x4b, 0xbe, 0xc1));
		DEFINE_COLOR("poll_vertical_bar_color_6", Color.argb(255, 0x87, 0xa2, 0x3b));
		DEFINE_COLOR("poll_vertical_bar_color_7", Color.argb(255, 0xcb, 0xd8, 0x31));
		
		// poll submit cell (button)
		DEFINE_ALIAS("poll_submit_cell_background_color", "accent_color");
		DEFINE_COLOR("poll_submit_cell_title_color", Color.WHITE);
		
		DEFINE_IMAGE("export_all_favs_image", "butto-export-favs-icon");
		
		// logout cell
		DEFINE_ALIAS("logout_cell_background_color", "accent_color");
		DEFINE_COLOR("logout_cell_title_color", Color.WHITE);
		
		// evaluation session banner
		DEFINE_DIMENSION("sesssion_evaluation_banner_height", 42.5f);
		
		// message defaults
		DEFINE_ALIAS("message_cell_title_color", "cell_title_color");
		DEFINE_ALIAS("message_cell_title_color_selected", "cell_title_color_selected");
		DEFINE_ALIAS("message_cell_subtitle_color", "cell_subtitle_color");
		DEFINE_ALIAS("message_cell_subtitle_color_selected", "cell_subtitle_color_selected");
		DEFINE_ALIAS("message_cell_border_color", "cell_border_color");
		DEFINE_COLOR("message_cell_from_me_background_color", Theme.color(0.95f, 1));
		DEFINE_ALIAS("message_cell_selection_style", "cell_selection_style");
		
		DEFINE_ALIAS("message_cell_bg_image", "cell_bg_image");
		// The message cell first, last and singular variants all resolve to "cell_bg_image".
		DEFINE_ALIAS("message_cell_bg_image_first", "message_cell_bg_image");
		DEFINE_ALIAS("message_cell_bg_image_last", "message_cell_bg_image");
		DEFINE_ALIAS("message_cell_bg_image_singular", "message_cell_bg_image");
		DEFINE_SIZE("message_cell_bg_image_stretch", 21.0f, 14.0f);
		DEFINE_ALIAS("message_cell_bg_image_first_stretch", "message_cell_bg_image_stretch");
		DEFINE_ALIAS("message_cell_bg_image_last_stretch", "message_cell_bg_image_stretch");
		DEFINE_ALIAS("message_cell_bg_image_singular_stretch", "message_cell_bg_image_stretch");
		DEFINE_ALIAS_NIL_OK("message_cell_bg_image_selected", "cell_bg_image_selected");
		DEFINE_ALIAS_NIL_OK("message_cell_bg_image_selected_stretch", "cell_bg_image_selected_stretch");
		
		// my message cell
		DEFINE_ALIAS("my_message_cell_title_color", "message_cell_title_color");
		DEFINE_ALIAS("my_message_cell_title_color_selected", "message_cell_title_color_selected");
		DEFINE_ALIAS("my_message_cell_subtitle_color", "message_cell_subtitle_color");
		DEFINE_ALIAS("my_message_cell_subtitle_color_selected", "message_cell_subtitle_color_selected");
		DEFINE_ALIAS("my_message_cell_border_color", "message_cell_border_color");
		DEFINE_ALIAS("my_message_cell_selection_style", "message_cell_selection_style");
		DEFINE_ALIAS("my_message_cell_bg_image", "message_cell_bg_image");
		DEFINE_ALIAS("my_message_cell_bg_image_first", "my_message_cell_bg_image");
		DEFINE_ALIAS("my_message_cell_bg_image_last", "my_message_cell_bg_image");
		DEFINE_ALIAS("my_message_cell_bg_image_singular", "my_message_cell_bg_image");
		DEFINE_SIZE("my_message_cell_bg_image_stretch", 5.0f, 5.0f);
		// These alias the message stretch keys (21, 14), not the size of 5, 5 defined just above.
		DEFINE_ALIAS("my_message_cell_bg_image_first_stretch", "message_cell_bg_image_first_stretch");
		DEFINE_ALIAS("my_message_cell_bg_image_last_stretch", "message_cell_bg_image_last_stretch");
		DEFINE_ALIAS("my_message_cell_bg_image_singular_stretch", "message_cell_bg_image_singular_stretch");
		DEFINE_ALIAS_NIL_OK("my_message_cell_bg_image_selected", "message_cell_bg_image_selected");
		DEFINE_ALIAS_NIL_OK("my_message_cell_bg_image_selected_stretch", "message_cell_bg_image_selected_stretch");
		
		DEFINE_DIMENSION("message_text_box_corner_radius", 4.0f);
		DEFINE_FONT("message_text_box_font", 14);
		DEFINE_DIMENSION("message_text_box_text_offset", 6.0f);
		DEFINE_INSETS("message_text_box_insets", 0.0f, -4.0f, 0.0f, 0.0f);
		DEFINE_DIMENSION("message_text_box_default_padding", 4.0f);
		DEFINE_DIMENSION("message_button_width", 50.0f);
		DEFINE_ALIAS("message_text_box_bg_color", "color");
		
		// side menu
		DEFINE_DIMENSION("side_menu_width", 265);
	    DEFINE_DIMENSION("side_menu_cell_height", 48);
	    DEFINE_FLAG("side_menu_cell_transparent", true);
	    DEFINE_COLOR("side_menu_full_bg_color", Color.TRANSPARENT);
	    DEFINE_IMAGE("side_menu_full_bg_image", "side_menu_bg");
		// background behind the side menu table
	    DEFINE_COLOR("side_menu_table_bg_color", Color.TRANSPARENT);
	    DEFINE_IMAGE("side_menu_table_bg_image", null);


		DEFINE_COLOR("side_menu_button_tint_color", 0xffffffff);
		
		DEFINE_ALIAS("side_menu_button_bg_image", "nav_bar_button_bg_image");
		DEFINE_SIZE("side_menu_button_bg_image_stretch", 5.0f, 5.0f);
		DEFINE_COLOR("side_menu_pid_picker_button_tint_color", 0xffffffff);
		DEFINE_IMAGE("side_menu_pid_picker_button_icon_image", "side_menu_pid_picker_button_icon");
		DEFINE_IMAGE("side_menu_pid_picker_button_icon_image_exit", "side_menu_pid_picker_button_icon_exit");
		DEFINE_IMAGE("side_menu_pid_picker_button_bg_image", "side_menu_pid_picker_button_bg");
		DEFINE_SIZE("side_menu_pid_picker_button_bg_image_stretch", 5.0f, 5.0f);
		
		// top bar of the side menu
		DEFINE_COLOR("side_menu_top_bar_bg_color", Color.TRANSPARENT);
		DEFINE_IMAGE("side_menu_top_bar_bg_image", "side_menu_top_bar");
		DEFINE_DIMENSION("side_menu_top_bar_height", 64);
		
		DEFINE_ALIAS("side_menu_slide_under_bg_color", "side_menu_full_bg_color");
		DEFINE_IMAGE("side_menu_slide_under_bg_image", "side_menu_slide_under_bg");
		
		DEFINE_DIMENSION("side_menu_section_header_height", 30);
		DEFINE_TEXT_ALIGNMENT("side_menu_section_header_text_alignment", 0);
		DEFINE_BOLD_FONT("side_menu_section_header_title_font", 13);
		DEFINE_COLOR("side_menu_section_header_title_color", 0xffffffff);
		DEFINE_COLOR("side_menu_section_header_bg_color", Color.TRANSPARENT);
		DEFINE_IMAGE("side_menu_section_header_bg_image", "side_menu_section_header_bg");
		DEFINE_COLOR("side_menu_section_header_separator_color", Color.TRANSPARENT);
		DEFINE_DIMENSION("side_menu_section_header_indent", 10.0f);
		DEFINE_COLOR("side_menu_section_header_shadow", Color.TRANSPARENT);
		DEFINE_SIZE("side_menu_section_header_shadow_offset", 0, 1);
		DEFINE_FLAG("side_menu_section_header_uppercase", true);
		
		DEFINE_COLOR("side_menu_cell_title_color", 0xffffffff);
		DEFINE_COLOR("side_menu_cell_title_color_selected", 0xffffffff);
		DEFINE_ALIAS("side_menu_cell_title_font", "cell_title_font");
		
		DEFINE_COLOR("side_menu_cell_bg_color", Color.TRANSPARENT);
		DEFINE_COLOR("side_menu_cell_bg_color_selected", null);
		DEFINE_IMAGE("side_menu_cell_bg_image", "side_menu_cell_bg");
		DEFINE_SIZE("side_menu_cell_bg_image_stretch", 0, 0);
		DEFINE_IMAGE("side_menu_cell_bg_image_selected", null);
		DEFINE_SIZE("side_menu_cell_bg_image_selected_stretch", 0, 0);
		
		DEFINE_IMAGE("side_menu_cell_icon_style_image", "side_menu_cell_icon_style");
		DEFINE_COLOR("side_menu_cell_separator_color", Color.TRANSPARENT);
		DEFINE_IMAGE("side_menu_cell_selection_indicator", "side_menu_cell_selection_indicator");
		DEFINE_INSETS("side_menu_cell_insets", 0, 0, 0, 0);
		DEFINE_SIZE("side_menu_cell_corner_radius", 0, 0);
		DEFINE_SIZE("side_menu_cell_shadow_offset", 0, 0);
		
		// assets for the pinned side menu cell
		DEFINE_COLOR("side_menu_pinned_bg_color", Color.TRANSPARENT);
		DEFINE_IMAGE("side_menu_pinned_bg_image", "side_menu_bottom_bar");
		
		DEFINE_IMAGE("side_menu_search", "side_menu_search");
		
		DEFINE_FLAG("side_menu_mask_icons", true);
		DEFINE_FLAG("side_menu_hide_image", false);
		DEFINE_FLAG("side_menu_show_full_menu", true);

		// toolbar and buttons
		DEFINE_COLOR("toolbar_bg_color", Color.argb(255, 0x30, 0x38, 0x41));
		
		// An image key that aliases a color key.
		DEFINE_ALIAS("tool_shadow_image", "toolbar_bg_color");
		DEFINE_ALIAS("toolbar_button_font", "scroll_picker_text_font");
		DEFINE_COLOR("toolbar_button_text_color", 0xffffffff);
		DEFINE_COLOR("toolbar_button_text_disabled_color", Theme.color(1.0f, 0.5f));
		DEFINE_ALIAS("toolbar_button_bg_image", "button_bg_image");
		
		// specific buttons
		DEFINE_ALIAS("toolbar_map_title_text_color", "cell_title_color");
		DEFINE_ALIAS("toolbar_stage_selector_title_text_color", "toolbar_map_title_text_color");
		DEFINE_IMAGE("toolbar_map_title_image", "map_btn_icon_maps");
		DEFINE_COLOR("toolbar_last_synced_title_text_color", 0xff444444);
		DEFINE_FONT("toolbar_last_synced_title_text_font", 13);
		
		// grid view
		DEFINE_COLOR("grid_view_bg_color", Theme.color(0.3f, 1));
		
		DEFINE_COLOR("grid_view_calendar_bar_bg_color", Theme.color(0.1f, 1));
		DEFINE_COLOR("grid_view_calendar_bar_text_color", 0xffffffff);
		
		DEFINE_COLOR("grid_view_venue_row_bg_color", Theme.color(0.3f, 1));
		
		DEFINE_ALIAS("grid_view_venue_cell_bg_color", "grid_view_venue_row_bg_color");
		DEFINE_ALIAS("grid_view_venue_text_color", "grid_view_calendar_bar_text_color");
		DEFINE_BOLD_FONT("grid_view_venue_font", 15);
		
		DEFINE_COLOR("grid_view_event_cell_margin_color", 0xffffffff);
		DEFINE_COLOR("grid_view_event_cell_bg_color", Color.argb(255, 0xef, 0xef, 0xef));
		DEFINE_COLOR("grid_view_event_text_color", Color.BLACK);
		DEFINE_BOLD_FONT("grid_view_event_font", 13);
		
		DEFINE_ALIAS("grid_view_time_column_bg_color", "grid_view_venue_row_bg_color");
		DEFINE_ALIAS("grid_view_time_cell_bg_color", "grid_view_time_column_bg_color");
		DEFINE_ALIAS("grid_view_time_text_color", "grid_view_calendar_bar_text_color");
		DEFINE_BOLD_FONT("grid_view_time_font", 13);
		
		// pull to refresh
		DEFINE_ALIAS("pull_to_refresh_tint_color", "tint_color");

		// favorite stars
		DEFINE_IMAGE("fav_star_image_0", "fav_star_0");
		DEFINE_IMAGE("fav_star_image_1", "fav_star_1");
		DEFINE_IMAGE("fav_star_image_2", "fav_star_2");
		DEFINE_IMAGE("fav_star_image_3", "fav_star_3");
		DEFINE_INSETS("fav_icon_action_padding", 10, 25, 20, 25);
		DEFINE_ALIAS("attendee_star_image_0", "fav_star_image_0");
		DEFINE_ALIAS("attendee_star_image_1", "fav_star_image_1");
		DEFINE_ALIAS("attendee_star_image_2", "fav_star_image_2");
		DEFINE_ALIAS("attendee_star_image_3", "fav_star_image_3");
		DEFINE_IMAGE("fav_star_hint", "favoritehint");
		DEFINE_FLAG("add_to_favorites_bg_lines_enabled", false);
		DEFINE_COLOR("add_to_favorites_bg_lines_color", 0xff000000);
		DEFINE_COLOR("add_to_favorite_bg_color", 0x00000000);
		DEFINE_DIMENSION("add_to_favorite_section_indent", 10);
		
		// empty table
		DEFINE_COLOR("empty_table_bg_color", 0x00000000);
		DEFINE_COLOR("empty_table_title_color", 0xff888888);
		DEFINE_BOLD_FONT("empty_table_title_font", 18);
		DEFINE_COLOR("empty_table_subtitle_color", 0xff888888);
		DEFINE_FONT("empty_table_subtitle_font", 13);
		DEFINE_INSETS("empty_table_action_button_insets", 30.0f, 0, 30.0f, 0);
		
		// badge
		DEFINE_COLOR("badge_text_color", 0xffffffff);
		DEFINE_COLOR("badge_gradient_hi_color", Theme.color(0, 0.4f));
		DEFINE_COLOR("badge_gradient_lo_color", Theme.color(0, 0.4f));
		DEFINE_COLOR("badge_border_color", 0xffffffff);
		DEFINE_COLOR("badge_shadow_color", 0xff000000);
		DEFINE_TEXT_ALIGNMENT("badge_alignment", 2);
		DEFINE_FONT("badge_font", 11);
		DEFINE_SIZE("badge_min_size", 16, 16);
		DEFINE_SIZE("badge_offset", 10, 10);
		DEFINE_SIZE("badge_padding", 2, 2);
		
		//blur overlay
		DEFINE_IMAGE("blur_overlay_checkmark_image", "overlay_checkmark");
		DEFINE_IMAGE("blur_overlay_disclosure_arrow_grey", "overlay_disclosure_arrow_grey");
		DEFINE_IMAGE("blur_overlay_disclosure_arrow_white", "overlay_disclosure_arrow_white");
		DEFINE_IMAGE("blur_overlay_filter_category_checked", "overlay_filter_category_checked");
		DEFINE_IMAGE("blur_overlay_filter_category_unchecked", "overlay_filter_category_unchecked");
		DEFINE_IMAGE("blur_overlay_filter_category_radio_checked_image", "overlay_filter_radio_checked");
		DEFINE_IMAGE("blur_overlay_filter_category_radio_unchecked_image", "overlay_filter_radio_unchecked");
		DEFINE_IMAGE("blur_overlay_close_btn_image", "overlay_close_btn");
		DEFINE_FLAG("blur_schedule_filter_cell_show_image", false);
		DEFINE_INSETS("blur_schedule_filter_cell_insets", 0, 0, 0, 0);
		
		
		// discover view
		DEFINE_COLOR("discover_background_color", 0xffffffff);
		DEFINE_IMAGE("discover_tile_title_background_image", "discover_tile_title_background_image");
		DEFINE_COLOR("discover_tile_title_color", 0xffffffff);
		DEFINE_COLOR("discover_tile_title_background_color", Color.TRANSPARENT);
		DEFINE_DIMENSION("discover_tile_title_background_alpha", 0.6f);
		DEFINE_DIMENSION("discover_tile_title_layout_centered_fontsize", 18);
		DEFINE_DIMENSION("discover_tile_title_layout_bottom_fontsize", 15);
		DEFINE_FLAG("discover_tile_category_image_show", false);
		DEFINE_FLAG("discover_tile_category_bottom_line_show", false);
		DEFINE_DIMENSION("discover_tile_padding", 6);
		DEFINE_DIMENSION("discover_banner_tile_height", 100);
		DEFINE_DIMENSION("discover_tile_image_ratio", 1.4f);
		DEFINE_DIMENSION("discover_tile_image_ratio_wide", 1.4f);
		DEFINE_DIMENSION("discover_tile_image_ration_ad", 4.0f);
		DEFINE_DIMENSION("discover_tile_column_ratio_wide", 1.0f);
		DEFINE_DIMENSION("discover_tile_column_ratio", 2.0f);
		DEFINE_DIMENSION("discover_tile_column_ration_ad", 1.0f);
		// Follows the wide tile ratio of 1.4.
		DEFINE_ALIAS("detail_header_wide_image_ratio", "discover_tile_image_ratio_wide");
		DEFINE_DIMENSION("detail_header_wide_width_padding", 10);

		//Discover tabs
		DEFINE_COLOR("discover_header_bg_color", Theme.color(0.85f, 1));
		DEFINE_ALIAS("discover_tabs_tint_color", "discover_header_bg_color");
		DEFINE_IMAGE("discover_tabs_bg_image", "discover_segment_background");
		DEFINE_SIZE("discover_tabs_bg_image_stretch", 0, 0);
		DEFINE_ALIAS("discover_tabs_font", "tabs_font");
		DEFINE_COLOR("discover_tabs_text_color", 0xffffffff);
		DEFINE_COLOR("discover_tabs_text_shadow_color", 0xff000000);
		DEFINE_SIZE("discover_tabs_text_shadow_offset", 0, -1.0f);
		DEFINE_ALIAS("discover_tabs_separator_image", "discover_tabs_bg_image");
		DEFINE_ALIAS("discover_tabs_separator_image_stretch", "discover_tabs_bg_image_stretch");
		DEFINE_IMAGE("discover_tabs_bg_image_selected", "discover_segment_background_enabled");
		DEFINE_SIZE("discover_tabs_bg_image_stretch_selected", 0.0f, 0.0f);
		DEFINE_ALIAS("discover_tabs_text_color_selected", "discover_tabs_text_color");
		DEFINE_ALIAS("discover_tabs_text_shadow_color_selected", "discover_tabs_text_shadow_color");
		DEFINE_ALIAS("discover_tabs_text_shadow_offset_selected", "discover_tabs_text_shadow_offset");

		// discover badge
		DEFINE_COLOR("discover_badge_text_color", 0xffffffff);
		DEFINE_COLOR("discover_badge_gradient_hi_color", Theme.color(0.17f, 0.11f, 0.44f, 1));
		DEFINE_COLOR("discover_badge_gradient_lo_color", Theme.color(0.17f, 0.11f, 0.44f, 1));
		DEFINE_COLOR("discover_badge_border_color", 0xffffffff);
		DEFINE_COLOR("discover_badge_shadow_color", 0xff000000);
		DEFINE_TEXT_ALIGNMENT("discover_badge_alignment", 2);
		DEFINE_FONT("discover_badge_font", 16);
		DEFINE_SIZE("discover_badge_min_size", 27, 27);
		DEFINE_SIZE("discover_badge_offset", 8, 8);
		DEFINE_SIZE("discover_badge_padding", 2, 2);
		
		// attendee import images
		DEFINE_IMAGE("attendee_import_view_profile_button", "button270x47-light-gray");
		DEFINE_IMAGE("attendee_import_checkmark", "check_green86x73");
		
		//My profile
		DEFINE_DIMENSION("my_profile_tile_padding", 4);
		DEFINE_COLOR("my_profile_portrait_border_color", 0xffffffff);
		DEFINE_DIMENSION("my_profile_portrait_border_width", 2);
		DEFINE_DIMENSION("my_profile_portrait_corner_radius", 0);
		DEFINE_FLAG("my_profile_portrait_circle_masked", true);
		DEFINE_SIZE("my_profile_portrait_max_size", 144, 144);

		DEFINE_IMAGE("my_profile_arrow_disclosure_image", "overlay_disclosure_arrow_grey");
		//Login
		DEFINE_BOLD_FONT("my_profile_login_title_font", 15);
		DEFINE_COLOR("my_profile_login_title_txt_color", 0xff000000);
		DEFINE_ITALIC_FONT("my_profile_login_subtitle_font", 13);
		DEFINE_COLOR("my_profile_login_subtitle_txt_color", 0xff000000);
		//Logged In
		DEFINE_ALIAS("my_profile_loggedin_subtitle_txt_color", "my_profile_login_title_txt_color");

		//Badge
		DEFINE_COLOR("my_profile_tile_badge_text_color", 0xffffffff);
		DEFINE_COLOR("my_profile_tile_badge_gradient_hi_color", Theme.color(1.0f, 0.15f));
		DEFINE_COLOR("my_profile_tile_badge_gradient_lo_color", Theme.color(1.0f, 0.15f));
		DEFINE_COLOR("my_profile_tile_badge_border_color", 0xffffffff);
		DEFINE_COLOR("my_profile_tile_badge_shadow_color", 0xff000000);
		DEFINE_TEXT_ALIGNMENT("my_profile_tile_badge_alignment", 1);
		DEFINE_BOLD_FONT("my_profile_tile_badge_font", 20);
		DEFINE_SIZE("my_profile_tile_badge_min_size", 55, 55);
		DEFINE_SIZE("my_profile_tile_badge_offset", 10, 10);
		DEFINE_SIZE("my_profile_tile_badge_padding", 2, 2);

		//Tiles
		DEFINE_COLOR("my_profile_tile_text_color", 0xffffffff);
		DEFINE_BOLD_FONT("my_profile_tile_title_font", 16);
		//Add lead tile
		DEFINE_IMAGE("my_profile_add_lead_tile_bg_image", "profile_add_lead_tile");
		DEFINE_IMAGE("my_profile_add_lead_tile_icon", "profile_add_lead_icon");
		DEFINE_ALIAS("my_profile_add_lead_tile_text_color", "my_profile_tile_text_color");
		//Inbox tile
		DEFINE_IMAGE("my_profile_inbox_tile_bg_image", "profile_inbox_tile");
		DEFINE_IMAGE("my_profile_inbox_tile_icon", "profile_inbox_icon");
		DEFINE_IMAGE("my_profile_inbox_tile_icon_new", "profile_inbox_icon_new");
		DEFINE_ALIAS("my_profile_inbox_tile_text_color", "my_profile_tile_text_color");
		//Notes tile
		DEFINE_IMAGE("my_profile_notes_tile_bg_image", "profile_notes_tile");
		DEFINE_IMAGE("my_profile_notes_tile_icon", "profile_notes_icon");
		DEFINE_ALIAS("my_profile_notes_tile_text_color", "my_profile_tile_text_color");
		//Lead tile
		DEFINE_IMAGE("my_profile_lead_tile_bg_image", "profile_lead_tile");
		DEFINE_IMAGE("my_profile_lead_tile_icon", "profile_lead_icon");
		DEFINE_ALIAS("my_profile_lead_tile_text_color", "my_profile_tile_text_color");
		//QRViewer tile
		DEFINE_IMAGE("my_profile_qr_viewer_tile_bg_image", "profile_settings_tile");
		DEFINE_IMAGE("my_profile_qr_viewer_tile_icon", "profile_registration_icon");
		DEFINE_ALIAS("my_profile_qr_viewer_tile_text_color", "my_profile_tile_text_color");
		//Settings tile
		DEFINE_IMAGE("my_profile_settings_tile_bg_image", "profile_settings_tile");
		DEFINE_IMAGE("my_profile_settings_tile_icon", "profile_settings_icon");
		DEFINE_ALIAS("my_profile_settings_tile_text_color", "my_profile_tile_text_color");
		
		//Leadgen
		DEFINE_IMAGE("leadgen_scanner_button_bg_image", "lead_gen_btn");
		DEFINE_ALIAS("leadgen_scanner_text_color", "detail_cell_title_color");
		
		//Settings
		DEFINE_IMAGE("settings_ibeacon_cell_image", "iBeaconNotificationBubble");
		
		//Tags
		DEFINE_COLOR("tag_action_color", Color.argb(255, 0x2f, 0x9d, 0xe3));
		DEFINE_IMAGE("tag_button_delete_icon", "button_delete-tags");
		
		//Collection view
		DEFINE_INSETS("collection_view_cell_insets", 5, 5, 5, 5);
		DEFINE_DIMENSION("collection_view_action_links_item_padding", 5);
		
		//Session Live Button
		DEFINE_IMAGE("session_live_count_bg", "session_live_count_bg");
		DEFINE_IMAGE("session_live_chat_icon", "chat_bubble");
		DEFINE_COLOR("session_live_count_label_color", Color.WHITE);
		
		//Session Live CC
		DEFINE_COLOR("stream_closed_view_bg_color", Color.DKGRAY);
		DEFINE_COLOR("stream_closed_view_text_color", Color.WHITE);
		
		//Start Login
		DEFINE_IMAGE("confirm_error_image", "confirm_error_white");
		DEFINE_IMAGE("confirm_checkmark_image", "confirm_checkmark_white");
		
		//Start Top Filter
		DEFINE_COLOR("top_filter_all_color", null);
		DEFINE_FLAG("top_filter_color_indicator_circle", false);
		DEFINE_SIZE("top_filter_color_indicator_size", 5, 5);
			
		//Start Share my Schedule
		DEFINE_COLOR("share_my_schedule_intro_bg_color", Color.argb(255, 243, 243, 243));
		DEFINE_COLOR("share_my_schedule_title_text_color", Color.BLACK);
		DEFINE_COLOR("share_my_schedule_subtitle_text_color", Color.GRAY);
		DEFINE_IMAGE("share_my_schedule_cell_count_icon", "cell_facebookfriends");
		DEFINE_IMAGE("share_my_schedule_prompt_success_icon", "shareschedule_success");
		
		//Facebook login button and alphabetical list empty view
		DEFINE_COLOR("login_facebook_button_bg_color", Color.argb(255, 86, 116, 170));
		DEFINE_IMAGE("alphabetical_list_empty_table_view_image", null);
		
		//Start Session Live
		DEFINE_COLOR("session_live_highlight_color", Color.argb(255, 240, 85, 71));
		DEFINE_COLOR("session_live_label_active_color", Color.argb(255, 97, 151, 88));
		DEFINE_COLOR("session_live_label_inactive_color", Color.argb(255, 190, 40, 40));
		DEFINE_COLOR("session_live_bg_color", Color.argb(255, 225, 225, 225));
		DEFINE_COLOR("session_live_card_dark_color", Color.argb(255, 242, 242, 242));
		DEFINE_COLOR("session_live_card_light_color", Color.WHITE);
		DEFINE_COLOR("session_live_primary_color", Color.argb(255, 156, 156, 156));
		DEFINE_COLOR("session_live_secondary_color", Color.argb(255, 200, 200, 200));
		DEFINE_COLOR("session_live_stroke_color", Color.argb(255, 200, 200, 200));
		DEFINE_COLOR("session_live_twitter_branding_color", Color.argb(255, 94, 169, 221));
		DEFINE_IMAGE("session_live_stream_empty_view_image", "placeholder_messages");
		DEFINE_COLOR("session_live_compose_post_anonymously_button_title_color", Color.LTGRAY);
		DEFINE_COLOR("session_live_compose_button_bg_color", Theme.color(0, 0.8f));
		DEFINE_COLOR("session_live_compose_button_title_color", Color.WHITE);
		DEFINE_BOLD_FONT("session_live_compose_button_title_font", 15);
		DEFINE_COLOR("session_live_compose_button_title_highlighted_color", Color.LTGRAY);
		DEFINE_COLOR("session_live_compose_text_view_bg_color", Color.WHITE);
		DEFINE_COLOR("session_live_compose_text_view_color", Color.BLACK);
		DEFINE_FONT("session_live_compose_text_view_font", 17);
		DEFINE_ALIAS("session_live_bg_image", "full_screen_bg_image");

		//Start Deep Maps
		DEFINE_COLOR("deep_maps_background_color", Color.argb(255, 244, 240, 245));
		DEFINE_IMAGE("deep_maps_venue_toolbar_bg_color", "venuedetailpanel_bg");
		DEFINE_IMAGE("deep_maps_venue_toolbar_info_image", "icon_venueinfo");
		DEFINE_IMAGE("deep_maps_venue_toolbar_separator_image", "venuedetailpanel_sep");
		DEFINE_IMAGE("deep_maps_venue_toolbar_directions_image", "icon_venuedirections");
		DEFINE_IMAGE("deep_maps_venue_level_selector_header_image", "level_selector_header_blue_bg");
		DEFINE_IMAGE("deep_maps_venue_level_selector_bg_image", "level_selector_bg_gradient");
		DEFINE_IMAGE("deep_maps_routing_search_bg", "routing_search_bg");
		DEFINE_IMAGE("deep_maps_orientation_button_image", "button-orientation");
		DEFINE_BOLD_FONT("deep_maps_venue_toolbar_title_font", 16);
		DEFINE_FONT("deep_maps_venue_toolbar_subtitle_font", 14);
		
		//Start Directions
		DEFINE_IMAGE("directions_compass_image", "map_compass");
		DEFINE_IMAGE("directions_distance_icon", "map_icon_walk");
		DEFINE_DIMENSION("map_detail_cell_height", 170);
		DEFINE_ALIAS("directions_toolbar_background_color", "toolbar_bg_color");
		DEFINE_ALIAS("directions_stop_background_color", "toolbar_bg_color");

		//Start Evaluate Button
		DEFINE_ALIAS("evaluate_button_font", "button_font");
		DEFINE_ALIAS("evaluate_button_text_color", "button_text_color");
		DEFINE_ALIAS("evaluate_button_text_shadow_offset", "button_text_shadow_offset");
		DEFINE_ALIAS("evaluate_button_text_shadow_color", "button_text_shadow_color");
		DEFINE_ALIAS("evaluate_button_text_color_selected", "button_text_color_selected");
		DEFINE_ALIAS("evaluate_button_text_shadow_offset_selected", "button_text_shadow_offset_selected");
		DEFINE_ALIAS("evaluate_button_text_shadow_color_selected", "button_text_shadow_color_selected");
		DEFINE_IMAGE("evaluate_button_bg_image", "evaluate-button");
		DEFINE_SIZE("evaluate_button_bg_image_stretch", 5, 15);
		DEFINE_IMAGE("evaluate_button_bg_image_on", "evaluate-button-on");
		DEFINE_SIZE("evaluate_button_bg_image_on_stretch", 5, 15);
		
		DEFINE_IMAGE("placeholder_evaluation_image","placeholder_evaluation");
		
		//Start IceBreaker
		DEFINE_IMAGE("icebreaker_profile_background_image","header_bg");
		DEFINE_COLOR("icebreaker_profile_font_color", Color.WHITE);
		DEFINE_DIMENSION("icebreaker_profile_general_padding", 10);
		DEFINE_COLOR("icebreaker_profile_highlight_color", Color.RED);
		DEFINE_IMAGE("icebreaker_profile_leaderboard_btn_image", "leaderboard_btn");
		DEFINE_IMAGE("icebreaker_profile_leaderboard_btn_highlighted_image", "leaderboard_btn_down");
		DEFINE_IMAGE("icebreaker_profile_activity_log_btn_image", "activity_btn");
		DEFINE_IMAGE("icebreaker_profile_activity_log_btn_highlighted_image", "activity_btn_down");
		DEFINE_IMAGE("icebreaker_profile_portrait_placeholder_image", "trophy");
		DEFINE_DIMENSION("icebreaker_profile_separator_width", 2);
		DEFINE_BOLD_FONT("icebreaker_profile_subtitle_font", 15);
		DEFINE_BOLD_FONT("icebreaker_profile_title_font", 17);
		DEFINE_DIMENSION("icebreaker_instruction_cell_height", 90);	
		DEFINE_DIMENSION("icebreaker_profile_view_height", 120);
		
		//Attendee
		DEFINE_IMAGE("export_icon_image", "button-export-icon");
		
		//Tutorial
		DEFINE_DIMENSION("tutorial_image_height_ratio", 0.5625f); // 16:9 image
		DEFINE_ALIAS("tutorial_header_color", "accent_color");
		DEFINE_FONT("tutorial_header_font", 18);
		DEFINE_COLOR("tutorial_background_color",  Theme.color(0.94f, 0.94f, 0.96f, 1));
		// tablet background
		DEFINE_COLOR("tutorial_background_color_ipad",  Color.argb(255, 190, 190, 190));
		DEFINE_FONT("tutorial_body_font", 15);
		DEFINE_ALIAS("tutorial_body_color", "cell_subtitle_color");
		DEFINE_IMAGE("tutorial_image_placeholder", "intro_screen_placeholder");
		
		// page indicator circles
		DEFINE_COLOR("tutorial_circle_indicator_current_color",  Color.argb(255, 50, 50, 50));
		// Alpha 76/255 is about 30%, the same gray as the current-page dot but faded.
		DEFINE_COLOR("tutorial_circle_indicator_color",  Color.argb(76, 50, 50, 50));

		// prominent form button
		DEFINE_BOLD_FONT("form_prominenttitle_font", 15);
		DEFINE_COLOR("form_prominenttitle_color", Color.WHITE);
		DEFINE_ALIAS("form_prominentbg_color", "accent_color");
		DEFINE_DIMENSION("form_prominentbutton_padding", 15);
		DEFINE_DIMENSION("form_prominentbutton_height", 44);
		
		// skip button title matches the cells next to it
		DEFINE_ALIAS("tutorial_skip_title_color", "cell_title_color");
		DEFINE_BOLD_FONT("tutorial_skip_title_font", 15);
		DEFINE_SIZE("tutorial_ipad_page_size", 520, 610);
		DEFINE_IMAGE("icebreaker_profile_statistics_btn_image", "challenges_btn");
		DEFINE_IMAGE("icebreaker_profile_statistics_btn_highlighted_image", "challenges_btn_down");
		DEFINE_COLOR("icebreaker_segmented_control_tint_color", null);
		DEFINE_COLOR("icebreaker_segmented_control_text_color", Color.WHITE);
		DEFINE_COLOR("icebreaker_segmented_control_text_shadow_color", null);
		DEFINE_SIZE("icebreaker_segmented_control_text_shadow_offset", 0, 0);
		DEFINE_COLOR("icebreaker_segmented_control_text_color_selected", Color.WHITE);
		DEFINE_COLOR("icebreaker_segmented_control_text_shadow_color_selected", null);
		DEFINE_SIZE("icebreaker_segmented_control_text_shadow_offset_selected", 0, 0);
		DEFINE_DIMENSION("icebreaker_segmented_control_title_font_size", 17.0f);
		DEFINE_IMAGE("icebreaker_segmented_control_bg_image", "icebreaker_segmented_control_bg");
		DEFINE_IMAGE("icebreaker_segmented_control_bg_image_selected", "icebreaker_segmented_control_bg_selected");
		DEFINE_IMAGE("icebreaker_submit_button_bg_image", "icebreaker_submit_button_bg");
		DEFINE_IMAGE("icebreaker_submit_button_bg_image_highlighted", "icebreaker_submit_button_bg_highlighted");
		DEFINE_COLOR("icebreaker_submit_button_title_highlighted_color", Color.WHITE);
		DEFINE_COLOR("icebreaker_submit_button_title_color", Color.WHITE);
		DEFINE_BOLD_FONT("game_activity_log_heading_font", 17);
		DEFINE_COLOR("game_activity_log_heading_text_color", Color.BLACK);
		DEFINE_FONT("game_activity_log_heading_font", 13);
		DEFINE_COLOR("game_activity_log_heading_text_color", Color.argb(255, 119, 119, 119));
		DEFINE_COLOR("game_activity_log_negative_text_color", Color.RED);
		DEFINE_COLOR("game_activity_log_positive_text_color", Color.argb(255, 178, 187, 30));
		DEFINE_IMAGE("game_action_placeholder_image", "activity_correct");
		DEFINE_IMAGE("game_rewards_badges_banner_image", "badges_banner");
		DEFINE_IMAGE("game_rewards_passport_banner_image", "passport_banner");
		DEFINE_IMAGE("game_rewards_badge_locked_image", "passport_locked_badge");
		DEFINE_IMAGE("game_rewards_passport_locked_image", "passport_locked_stamp");
		DEFINE_COLOR("game_rewards_detail_cell_text_color", Color.argb(255, 79, 79, 79));
		DEFINE_FONT("game_rewards_detail_cell_text_font", 13);
		DEFINE_COLOR("game_rewards_detail_header_subtitle_color", Color.argb(255, 119, 119, 119));
		DEFINE_FONT("game_rewards_detail_header_subtitle_font", 14);
		DEFINE_COLOR("game_rewards_detail_header_title_color", Color.argb(255, 79, 79, 79));
		DEFINE_FONT("game_rewards_detail_header_title_font", 22);
		DEFINE_COLOR("game_rewards_detail_section_text_color", Color.argb(255, 233, 131, 0));
		DEFINE_BOLD_FONT("game_rewards_detail_section_text_font", 14);
		DEFINE_COLOR("game_rewards_collection_cell_title_color", Color.argb(255, 119, 119, 119));
		DEFINE_FONT("game_rewards_collection_cell_title_font", 13);
		DEFINE_FONT("game_rewards_collection_cell_count_font", 11);

		// map download
		DEFINE_COLOR("map_download_progress_color", Theme.color(0.8f, 0.9f));
		
		// A-Z
		DEFINE_STRING("a_z_button_title_or_image", R.string.a_z);
		
		//Janrain
		DEFINE_COLOR("janrain_login_bg_color", Theme.color(0.38f, 0.27f, 0.6f, 1));	
		DEFINE_COLOR("janrain_login_sign_in_text_color",Theme.color(0.38f, 0.27f, 0.6f, 1));
		DEFINE_COLOR("janrain_login_text_color", Color.WHITE);
		DEFINE_COLOR("janrain_login_hyperlink_color", Theme.color(0.99f, 0.95f, 0.46f, 1));
		
		// alphabetical list header
		DEFINE_DIMENSION("alphabetical_list_header_padding",10);
		DEFINE_FONT("alphabetical_list_header_description_font", 15);
		
		// countdown banner
		DEFINE_COLOR("countdown_banner_text_color",  Theme.color(0.92f, 0.17f, 0.11f, 1));
		DEFINE_COLOR("countdown_banner_text2_color",  Theme.color(0.64f, 0.63f, 0.62f, 1));
		
		// matchmaker button, mostly aliased
		DEFINE_ALIAS("matchmaker_button_font", "button_font");
		DEFINE_ALIAS("matchmaker_button_tint_color", "button_tint_color");
		DEFINE_ALIAS("matchmaker_button_text_color", "button_text_color");
		DEFINE_ALIAS("matchmaker_button_text_color_selected", "button_text_color_selected");
		DEFINE_ALIAS("matchmaker_button_text_shadow_color", "button_text_shadow_color");
		DEFINE_ALIAS("matchmaker_button_text_shadow_offset", "button_text_shadow_offset");
		DEFINE_IMAGE("matchmaker_button_bg_image", "matchmaker_button_bg");
		DEFINE_IMAGE("matchmaker_button_bg_image_selected", "matchmaker_button_bg_selected");
		DEFINE_SIZE("matchmaker_button_bg_image_stretch", 2.0f, 2.0f);
		DEFINE_SIZE("matchmaker_button_bg_image_selected_stretch", 2.0f, 2.0f);
		DEFINE_IMAGE("matchmaker_not_set_image", "matchmaker_not_set");
		DEFINE_IMAGE("matchmaker_yes_image", "matchmaker_yes");
		DEFINE_IMAGE("matchmaker_no_image", "matchmaker_no");
		DEFINE_IMAGE("matchmaker_match_image", "matchmaker_match");
		
		DEFINE_COLOR("featured_cell_text_color", Theme.color(0.38f, 1));
		
		// three image cell
		DEFINE_IMAGE("three_image_cell_placeholder_image", "PlaceholderGeneric");
		DEFINE_IMAGE("three_image_cell_frame_image", "white");
		DEFINE_IMAGE("three_image_cell_shadow_image", "shadow");
		
		DEFINE_ALIAS("quiz_bottom_bar_text_color", "nav_bar_title_color");
		
		// multi-event list
		DEFINE_COLOR("multi_event_activity_indicator_color", Color.GRAY);
		
		DEFINE_ALIAS("multi_event_background_color", "discover_background_color");
		DEFINE_ALIAS("multi_event_background_image", "full_screen_bg_image");
		
		DEFINE_FLAG("multi_event_show_sorts", false);
		
		// multi-event tiles
		DEFINE_DIMENSION("multi_event_tile_height", 130);
		DEFINE_IMAGE("multi_event_tile_icon_placeholder", "multi_event_tile_icon_placeholder");
		DEFINE_SIZE("multi_event_tile_icon_size", 40, 40);
		DEFINE_DIMENSION("multi_event_tile_inner_padding", 10);
		DEFINE_ALIAS("multi_event_tile_padding", "discover_tile_padding");
		DEFINE_FLAG("multi_event_tile_show_icon", true);
		DEFINE_FLAG("multi_event_tile_show_subtitle", true);
		DEFINE_FLAG("multi_event_tile_show_title", true);
		DEFINE_TEXT_ALIGNMENT("multi_event_tile_subtitle_alignment", 0);
		DEFINE_COLOR("multi_event_tile_subtitle_color", 0xffffffff);
		DEFINE_FONT("multi_event_tile_subtitle_font", 13);
		DEFINE_DIMENSION("multi_event_tile_subtitle_lines", 3);
		DEFINE_FLAG("multi_event_tile_subtitle_uppercase", false);
		DEFINE_FLAG("multi_event_tile_swap_name_date", true);
		DEFINE_TEXT_ALIGNMENT("multi_event_tile_title_alignment", 0);
		// Multi-event tiles follow the discover tile title styling through these aliases.
		DEFINE_ALIAS("multi_event_tile_title_background_alpha", "discover_tile_title_background_alpha");
		DEFINE_ALIAS("multi_event_tile_title_background_color", "discover_tile_title_background_color");
		DEFINE_ALIAS("multi_event_tile_title_background_image", "discover_tile_title_background_image");
		DEFINE_COLOR("multi_event_tile_title_color", 0xffffffff);
		DEFINE_FONT("multi_event_tile_title_font", 15);
		DEFINE_DIMENSION("multi_event_tile_title_lines", 3);
		DEFINE_DIMENSION("multi_event_tile_subtitle_title_padding", 10);
		DEFINE_FLAG("multi_event_tile_title_uppercase", false);
		DEFINE_FLAG("multi_event_tile_show_start_end_dates", true);
		DEFINE_FLAG("multi_event_show_detail_screen", false);
		DEFINE_FLAG("multi_event_tile_show_sections", true);
		DEFINE_COLOR("multi_event_tile_section_header_background_color", Color.TRANSPARENT);
		// The section header keys follow the table section header keys, so both kinds of header
		// match.
		DEFINE_ALIAS("multi_event_tile_section_header_background_image", "table_section_header_bg_image");
		DEFINE_FLAG("multi_event_tile_section_header_background_image_center", false);
		DEFINE_ALIAS("multi_event_tile_section_header_height", "table_section_header_height");
		DEFINE_ALIAS("multi_event_tile_section_header_title_alignment", "table_section_header_text_alignment");
		DEFINE_ALIAS("multi_event_tile_section_header_title_color", "table_section_header_title_color");
		DEFINE_ALIAS("multi_event_tile_section_header_title_font", "table_section_header_title_font");
		DEFINE_ALIAS("multi_event_tile_section_header_title_indent", "table_section_header_text_indent");
		DEFINE_ALIAS("multi_event_tile_section_header_title_shadow_color", "table_section_header_text_shadow_color");
		DEFINE_ALIAS("multi_event_tile_section_header_title_shadow_offset", "table_section_header_text_shadow_offset");
		DEFINE_ALIAS("multi_event_tile_section_header_title_uppercase", "table_section_header_title_uppercase");
		
		// Actions
		DEFINE_FLAG("actions_game_show_animations", false);
		DEFINE_COLOR("actions_action_type_count_bg_color", Color.argb(255, 0x30, 0x38, 0x41));
		DEFINE_ALIAS("actions_action_type_empty_image", "placeholder_image");
		DEFINE_SIZE("actions_action_type_empty_image_size", 80, 80);
		DEFINE_DIMENSION("actions_action_type_title_label_lines", 3);
		DEFINE_ALIAS("actions_attendees_empty_image", "attendee_placeholder_image");
		// An alias to a size key, so it resolves to 80 by 80.
		DEFINE_ALIAS("actions_attendees_empty_image_size", "actions_action_type_empty_image_size");
		DEFINE_COLOR("actions_game_activity_indicator_color", Color.DKGRAY);
		DEFINE_COLOR("actions_game_add_button_bg_color", Color.argb(255, 252, 120, 93));
		DEFINE_BOLD_FONT("actions_game_add_button_font", 17);
		DEFINE_SIZE("actions_game_add_button_size", 30, 30);
		DEFINE_ALIAS("actions_game_add_button_text_color", "toolbar_button_text_color");
		DEFINE_COLOR("actions_game_header_bg_color", Color.argb(255, 0x30, 0x38, 0x41));
		DEFINE_FONT("actions_game_header_heading_font", 15);
		DEFINE_BOLD_FONT("actions_game_header_label_font", 21);
		DEFINE_COLOR("actions_game_header_text_color", Color.WHITE);
		DEFINE_BOLD_FONT("actions_game_intro_login_button_font", 17);
		DEFINE_COLOR("actions_game_leaderboard_first_bg_color", Color.argb(255, 241, 196, 15));
		DEFINE_ALIAS("actions_game_leaderboard_first_text_color", "cell_title_color");
		DEFINE_COLOR("actions_game_leaderboard_second_bg_color", Color.argb(255, 189, 195, 199));
		DEFINE_ALIAS("actions_game_leaderboard_second_text_color", "cell_title_color");
		DEFINE_COLOR("actions_game_leaderboard_third_bg_color", Color.argb(255, 211, 84, 0));
		DEFINE_ALIAS("actions_game_leaderboard_third_text_color", "cell_title_color");
		DEFINE_COLOR("actions_game_leaderboard_current_user_bg_color", Color.argb(255, 0x30, 0x38, 0x41));
		DEFINE_ALIAS("actions_game_leaderboard_current_user_text_color", "cell_title_color");
		DEFINE_COLOR("actions_action_type_detail_children_bg_color", Theme.color(0.9f, 1));
		DEFINE_FONT("actions_action_type_detail_header_points_font", 17);
		DEFINE_FONT("actions_action_type_detail_header_title_font", 17);
		
		// Color values in this method are built three ways: Theme.color, Color.argb and hex
		// literals.
		DEFINE_COLOR("actions_scanner_instructions_bg_color", Theme.color(1,0.5f));
		DEFINE_COLOR("actions_scanner_instructions_title_color", Color.BLACK);
		DEFINE_BOLD_FONT("actions_scanner_instructions_title_font", 17);
		
		// Alerts
		DEFINE_ALIAS("alert_action_color", "accent_color");
		DEFINE_BOLD_FONT("alert_action_font", 16);
		DEFINE_FLAG("alert_align_top", false);
		DEFINE_COLOR("alert_bg_color", Theme.color(0.1f, 0.9f));
		DEFINE_IMAGE("alert_bg_image", null);
		DEFINE_INSETS("alert_insets", 5.0f, 5.0f, 5.0f, 24.0f);
		DEFINE_COLOR("alert_message_color", 0xffffffff);
		DEFINE_BOLD_FONT("alert_message_font", 15);
		DEFINE_DIMENSION("alert_message_max_lines", 3);
		DEFINE_DIMENSION("alert_padding", 5);
		DEFINE_COLOR("alert_slide_bg_color", Theme.color(0, 0.4f));
		DEFINE_COLOR("alert_slide_color", 0xffffffff);
		DEFINE_BOLD_FONT("alert_slide_font", 11);
		DEFINE_STRING("alert_slide_text", R.string.alert_slide_to_dismiss);
		DEFINE_COLOR("alert_title_color", Theme.color(1, 0.5f));
		DEFINE_BOLD_FONT("alert_title_font", 11);
		DEFINE_IMAGE("alert_title_icon", null);
		DEFINE_SIZE("alert_title_icon_size", 18.0f, 18.0f);
		DEFINE_FLAG("alert_title_uppercase", true);
		DEFINE_ALIAS("alert_action_separator_color", "alert_title_color");
		
		// Badge activation and reminders
		DEFINE_DIMENSION("badge_activation_image_height", 110);
		DEFINE_ALIAS("badge_activation_action_bg_color", "form_prominentbg_color");
		DEFINE_IMAGE("reminder_icon_image", "button-alarm");
		DEFINE_IMAGE("reminder_icon_image_on", "button-alarm-on");
		DEFINE_SIZE("reminder_icon_size", 25, 25);
		DEFINE_INSETS("reminder_icon_action_padding", 20, 30, 10, 30);
		
		// Matches
		DEFINE_COLOR("matches_activity_indicator_color", Color.GRAY);
		DEFINE_ALIAS("matches_background_color", "discover_background_color");
		DEFINE_IMAGE("matches_empty_image", "attendees_placeholder");
		DEFINE_COLOR("matches_instructions_accessory_button_bg_color", Color.BLACK);
		DEFINE_DIMENSION("matches_instructions_accessory_button_corner_radius", 5);
		DEFINE_BOLD_FONT("matches_instructions_accessory_button_font", 13);
		DEFINE_INSETS("matches_instructions_accessory_button_insets", 15, 10, 15, 10);
		DEFINE_COLOR("matches_instructions_accessory_button_text_color", Color.WHITE);
		DEFINE_FLAG("matches_instructions_accessory_button_title_uppercase", true);
		DEFINE_FONT("matches_instructions_subtitle_font", 13);
		// Line counts of 0 are used for several labels in this and the following sections.
		DEFINE_DIMENSION("matches_instructions_subtitle_lines", 0);
		DEFINE_TEXT_ALIGNMENT("matches_instructions_subtitle_text_alignment", 0);
		DEFINE_COLOR("matches_instructions_subtitle_text_color", Color.GRAY);
		DEFINE_BOLD_FONT("matches_instructions_title_font", 17);
		DEFINE_DIMENSION("matches_instructions_title_lines", 0);
		DEFINE_TEXT_ALIGNMENT("matches_instructions_title_text_alignment", 0);
		DEFINE_COLOR("matches_instructions_title_text_color", Color.BLACK);
		DEFINE_COLOR("matches_tile_bg_color", Color.GRAY);
		DEFINE_DIMENSION("matches_tile_padding", 6);
		DEFINE_DIMENSION("matches_tile_phrase_extension_height", 44);
		DEFINE_FLAG("matches_enable_cell_blurred_background", true);
		
		// list collection view
		DEFINE_DIMENSION("list_collection_view_cell_padding", 10);
		DEFINE_BOLD_FONT("list_collection_view_cell_subtitle_font", 15);
		DEFINE_DIMENSION("list_collection_view_cell_subtitle_lines", 0);
		DEFINE_TEXT_ALIGNMENT("list_collection_view_cell_subtitle_text_alignment", 0);
		DEFINE_COLOR("list_collection_view_cell_subtitle_text_color", 0xffffffff);
		DEFINE_BOLD_FONT("list_collection_view_cell_title_font", 17);
		DEFINE_DIMENSION("list_collection_view_cell_title_lines", 0);
		DEFINE_TEXT_ALIGNMENT("list_collection_view_cell_title_text_alignment", 0);
		DEFINE_COLOR("list_collection_view_cell_title_text_color", 0xffffffff);
		
		// tile collection view
		DEFINE_COLOR("tile_collection_view_cell_border_color", Color.LTGRAY);
		DEFINE_DIMENSION("tile_collection_view_cell_border_width", 1);
		DEFINE_DIMENSION("tile_collection_view_cell_label_bg_alpha", 0.25f);
		DEFINE_COLOR("tile_collection_view_cell_label_bg_color", Color.TRANSPARENT);
		DEFINE_ALIAS("tile_collection_view_cell_label_bg_image", "discover_tile_title_background_image");
		DEFINE_SIZE("tile_collection_view_cell_favorite_button_size", 30, 30);
		DEFINE_DIMENSION("tile_collection_view_cell_padding", 5);
		DEFINE_ALIAS("tile_collection_view_cell_ratio", "discover_tile_image_ratio");
		DEFINE_DIMENSION("tile_collection_view_cell_stripe_view_width", 5);
		DEFINE_BOLD_FONT("tile_collection_view_cell_subtitle_font", 13);
		DEFINE_DIMENSION("tile_collection_view_cell_subtitle_lines", 2);
		DEFINE_TEXT_ALIGNMENT("tile_collection_view_cell_subtitle_text_alignment", 0);
		DEFINE_COLOR("tile_collection_view_cell_subtitle_text_color", 0xffffffff);
		DEFINE_BOLD_FONT("tile_collection_view_cell_title_font", 21);
		DEFINE_DIMENSION("tile_collection_view_cell_title_lines", 2);
		DEFINE_TEXT_ALIGNMENT("tile_collection_view_cell_title_text_alignment", 0);
		DEFINE_COLOR("tile_collection_view_cell_title_text_color", 0xffffffff);
		
		// photoframe
		DEFINE_COLOR("photoframe_start_button_text_color", 0xffffffff);
		DEFINE_FONT("photoframe_start_button_text_font", 18);
		DEFINE_FONT("photoframe_instruction_number_text_font", 30);
		DEFINE_FONT("photoframe_instruction_label_text_font", 14);
		DEFINE_DIMENSION("photoframe_instruction_header_spacing", 20);
		DEFINE_BOLD_FONT("photoframe_instruction_title_font", 18);
		DEFINE_DIMENSION("photoframe_instruction_steps_inner_spacing", 25);
		DEFINE_DIMENSION("photoframe_instruction_steps_left_spacing", 15);
		// The content insets below are given inside this 768×768 overlay.
		DEFINE_SIZE("theme_photoframe_overlay_image_size", 768, 768);
		DEFINE_INSETS("theme_photoframe_content_insets_within_overlay", 30, 30, 50, 50);
		
		// eventbrite rush
		DEFINE_FONT("eventbrite_rush_message_font", 14);
		DEFINE_FONT("eventbrite_rush_title_font", 21);
		
		// attendee notes
		DEFINE_IMAGE("edit_icon", "button_icon-edit");
		DEFINE_ALIAS("notes_edit_export_button_bg_color", "toolbar_bg_color");
		DEFINE_INSETS("notes_edit_export_button_insets", 10, 10, 10, 10);
		DEFINE_ALIAS("notes_edit_export_button_title_font", "toolbar_button_font");
		DEFINE_ALIAS("notes_edit_export_button_title_text_color", "toolbar_button_text_color");
		DEFINE_ALIAS("notes_edit_export_button_title_text_color_disabled", "toolbar_button_text_disabled_color");
		
		DEFINE_FLAG("theme_cell_top_right_image_vertically_centered", false);
		
		DEFINE_COLOR("nav_bar_button_text_color", Color.WHITE);
		
		// remote annotations
		DEFINE_IMAGE("remote_annotations_pin_icon", "remote_annotation_pin");
		
		// QR modal
		DEFINE_DIMENSION("qr_modal_code_height",180);
		DEFINE_DIMENSION("qr_modal_code_width", 180);
		
		// photo booth
		DEFINE_COLOR("photo_booth_chooser_bg_color", Color.TRANSPARENT);
		DEFINE_COLOR("photo_booth_creator_image_header_bg_color", Color.TRANSPARENT);

	}
}
