package com.pritelor.core.theme;

import android.graphics.PointF;
import android.graphics.RectF;
import android.support.annotation.StringRes;

// Theme key constants for the side menu, social icons, tables, tabs, tiles, toolbars, tutorials
// and venue cells, plus protected helpers that register default theme values under those keys.
public class ThemeCommon {

	/**
	 * Every constant's string value is the key used both to register a default and to look it up.
	 * Renaming a constant is harmless, but changing its string changes the key itself.
	 */
	public static final String THEME_SIDE_MENU_WIDTH = "side_menu_width";

	public static final String THEME_SIDE_MENU_TOP_BAR_HEIGHT = "side_menu_top_bar_height";
	public static final String THEME_SIDE_MENU_TOP_BAR_BG_COLOR = "side_menu_top_bar_bg_color";
	public static final String THEME_SIDE_MENU_TOP_BAR_BG_IMAGE = "side_menu_top_bar_bg_image";
	/**
	 * The FG_ANIMATION keys from here down all share the prefix side_menu_top_bar_fg_animation.
	 * Keeping that shared prefix groups the related keys together.
	 */
	public static final String THEME_SIDE_MENU_TOP_BAR_FG_ANIMATION = "side_menu_top_bar_fg_animation";
	public static final String THEME_SIDE_MENU_TOP_BAR_FG_ANIMATION_FIRST = "side_menu_top_bar_fg_animation_first";
	public static final String THEME_SIDE_MENU_TOP_BAR_FG_ANIMATION_NEXT = "side_menu_top_bar_fg_animation_next";
	public static final String THEME_SIDE_MENU_TOP_BAR_FG_ANIMATION_STATIC = "side_menu_top_bar_fg_animation_static";
	public static final String THEME_SIDE_MENU_TOP_BAR_FG_ANIMATION_CONCURRENT = "side_menu_top_bar_fg_animation_concurrent";
	public static final String THEME_SIDE_MENU_TOP_BAR_FG_ANIMATION_TWEENED = "side_menu_top_bar_fg_animation_tweened";
	public static final String THEME_SIDE_MENU_TOP_BAR_FG_ANIMATION_CACHED = "side_menu_top_bar_fg_animation_cached";
	/**
	 * This is the only background animation key in this group; every other animation key here is
	 * for the foreground.
	 */
	public static final String THEME_SIDE_MENU_TOP_BAR_BG_ANIMATION_TWEENED = "side_menu_top_bar_bg_animation_tweened";

	public static final String THEME_SIDE_MENU_TOP_BAR_FG_ANIMATION_PATH = "side_menu_top_bar_fg_animation_path";
	public static final String THEME_SIDE_MENU_TOP_BAR_FG_ANIMATION_ROTATION = "side_menu_top_bar_fg_animation_rotation";
	public static final String THEME_SIDE_MENU_TOP_BAR_FG_ANIMATION_ALPHA = "side_menu_top_bar_fg_animation_alpha";
	public static final String THEME_SIDE_MENU_TOP_BAR_FG_ANIMATION_ALPHA_FINISH = "side_menu_top_bar_fg_animation_alpha_finish";
	public static final String THEME_SIDE_MENU_TOP_BAR_FG_ANIMATION_ALPHA_PATH = "side_menu_top_bar_fg_animation_alpha_path";
	public static final String THEME_SIDE_MENU_TOP_BAR_FG_ANIMATION_DELAY = "side_menu_top_bar_fg_animation_delay";
	public static final String THEME_SIDE_MENU_TOP_BAR_FG_ANIMATION_REVERSED = "side_menu_top_bar_fg_animation_reversed";
	public static final String THEME_SIDE_MENU_TOP_BAR_FG_ANIMATION_RESTART = "side_menu_top_bar_fg_animation_restart";
	public static final String THEME_SIDE_MENU_TOP_BAR_FG_ANIMATION_REPEATS = "side_menu_top_bar_fg_animation_repeats";
	public static final String THEME_SIDE_MENU_TOP_BAR_FG_ANIMATION_DURATION = "side_menu_top_bar_fg_animation_duration";
	public static final String THEME_SIDE_MENU_TOP_BAR_FG_ANIMATION_FPS = "side_menu_top_bar_fg_animation_fps";
	public static final String THEME_SIDE_MENU_TOP_BAR_FG_ANIMATION_OFFSET = "side_menu_top_bar_fg_animation_offset";

	/**
	 * Each social icon has its own key, so a theme can override one icon without affecting the
	 * others.
	 */
	public static final String THEME_SOCIAL_ICON_EVENTBASE = "social_icon_eventbase";
	public static final String THEME_SOCIAL_ICON_ARROW = "social_icon_arrow";
	public static final String THEME_SOCIAL_ICON_INFO = "social_icon_info";
	public static final String THEME_SOCIAL_ICON_WEBSITE = "social_icon_website";
	public static final String THEME_SOCIAL_ICON_FEEDBACK = "social_icon_feedback";
	public static final String THEME_SOCIAL_ICON_FACEBOOK = "social_icon_facebook";
	public static final String THEME_SOCIAL_ICON_TWITTER = "social_icon_twitter";
	public static final String THEME_SOCIAL_ICON_TWITTER_SHARE = "social_icon_twitter_share";
	public static final String THEME_SOCIAL_ICON_EMAIL = "social_icon_email";
	public static final String THEME_SOCIAL_ICON_LINKEDIN = "social_icon_linkedin";
	public static final String THEME_SOCIAL_ICON_TELL_FRIEND = "social_icon_tell_friend";
	public static final String THEME_SOCIAL_ICON_TICKETS = "social_icon_tickets";
	public static final String THEME_SOCIAL_ICON_SETTINGS = "social_icon_settings";
	public static final String THEME_SOCIAL_ICON_SMS = "social_icon_sms";
	public static final String THEME_SOCIAL_ICON_DIRECTIONS = "social_icon_directions";
	public static final String THEME_SOCIAL_ICON_MUSIC = "social_icon_music";
	public static final String THEME_SOCIAL_ICON_CALL = "social_icon_call";
	public static final String THEME_SOCIAL_ICON_PLAY = "social_icon_play";
	public static final String THEME_SOCIAL_ICON_STAR = "social_icon_star";
	public static final String THEME_SOCIAL_ICON_SEARCH = "social_icon_search";

	public static final String THEME_STREAM_CLOSED_VIEW_BG_COLOR = "stream_closed_view_bg_color";
	public static final String THEME_STREAM_CLOSED_VIEW_TEXT_COLOR = "stream_closed_view_text_color";

	public static final String THEME_TILE_COLLECTION_VIEW_CELL_PADDING = "tile_collection_view_cell_padding";
	/**
	 * The key string here is "tile_collection_view_cell_ratio", not a spelling of the constant's
	 * name. Lookups must go through this constant and not rebuild the key from the name.
	 */
	public static final String THEME_TILE_COLLECTION_VIEW_CELL_IMAGE_RATIO = "tile_collection_view_cell_ratio";
	public static final String THEME_TILE_COLLECTION_VIEW_CELL_LABEL_BG_COLOR = "tile_collection_view_cell_label_bg_color";
	public static final String THEME_TILE_COLLECTION_VIEW_CELL_LABEL_BG_ALPHA = "tile_collection_view_cell_label_bg_alpha";
	public static final String THEME_TILE_COLLECTION_VIEW_CELL_LABEL_BG_IMAGE = "tile_collection_view_cell_label_bg_image";
	public static final String THEME_TILE_COLLECTION_VIEW_CELL_BORDER_WIDTH = "tile_collection_view_cell_border_width";
	public static final String THEME_TILE_COLLECTION_VIEW_CELL_BORDER_COLOR = "tile_collection_view_cell_border_color";
	public static final String THEME_TILE_COLLECTION_VIEW_CELL_TITLE_LINES = "tile_collection_view_cell_title_lines";
	public static final String THEME_TILE_COLLECTION_VIEW_CELL_TITLE_FONT = "tile_collection_view_cell_title_font";
	public static final String THEME_TILE_COLLECTION_VIEW_CELL_TITLE_TEXT_COLOR = "tile_collection_view_cell_title_text_color";
	public static final String THEME_TILE_COLLECTION_VIEW_CELL_TITLE_TEXT_ALIGNMENT = "tile_collection_view_cell_title_text_alignment";
	public static final String THEME_TILE_COLLECTION_VIEW_CELL_SUBTITLE_LINES = "tile_collection_view_cell_subtitle_lines";
	public static final String THEME_TILE_COLLECTION_VIEW_CELL_SUBTITLE_FONT = "tile_collection_view_cell_subtitle_font";
	public static final String THEME_TILE_COLLECTION_VIEW_CELL_SUBTITLE_TEXT_COLOR = "tile_collection_view_cell_subtitle_text_color";
	public static final String THEME_TILE_COLLECTION_VIEW_CELL_SUBTITLE_TEXT_ALIGNMENT = "tile_collection_view_cell_subtitle_text_alignment";
	public static final String THEME_TILE_COLLECTION_VIEW_CELL_STRIPE_VIEW_WIDTH = "tile_collection_view_cell_stripe_view_width";
	public static final String THEME_TILE_COLLECTION_VIEW_CELL_FAVORITE_BUTTON_SIZE = "tile_collection_view_cell_favorite_button_size";

	public static final String THEME_THREE_IMAGE_CELL_SHADOW_IMAGE = "three_image_cell_shadow_image";
	public static final String THEME_THREE_IMAGE_CELL_FRAME_IMAGE = "three_image_cell_frame_image";
	public static final String THEME_THREE_IMAGE_CELL_PLACEHOLDER_IMAGE = "three_image_cell_placeholder_image";

	public static final String THEME_TOOLBAR_BG_COLOR = "toolbar_bg_color";
	/**
	 * The key string here is "tool_shadow_image". Any code that looks up this entry must use
	 * exactly that string.
	 */
	public static final String THEME_TOOLBAR_SHADOW_COLOR = "tool_shadow_image";
	
	public static final String THEME_TOOLBAR_MAP_TITLE_TEXT_COLOR = "toolbar_map_title_text_color";
	public static final String THEME_TOOLBAR_MAP_TITLE_IMAGE = "toolbar_map_title_image";

	public static final String THEME_TOOLBAR_STAGE_SELECTOR_TITLE_TEXT_COLOR = "toolbar_stage_selector_title_text_color";

	public static final String THEME_TOOLBAR_LAST_SYNCED_TITLE_TEXT_FONT = "toolbar_last_synced_title_text_font";
	public static final String THEME_TOOLBAR_LAST_SYNCED_TITLE_TEXT_COLOR = "toolbar_last_synced_title_text_color";

	public static final String THEME_TOOLBAR_BUTTON_FONT = "toolbar_button_font";
	public static final String THEME_TOOLBAR_BUTTON_TEXT_COLOR = "toolbar_button_text_color";
	public static final String THEME_TOOLBAR_BUTTON_TEXT_DISABLED_COLOR = "toolbar_button_text_disabled_color";
	public static final String THEME_TOOLBAR_BUTTON_BG_IMAGE = "toolbar_button_bg_image";

	/**
	 * The double space before the equals sign has no effect on the value.
	 */
	public static final String THEME_SPLASH_SCREEN_SHOW_EXTENDED  = "splash_screen_show_extended";

	public static final String THEME_TABLE_HEADER_HEIGHT = "table_header_height";
	public static final String THEME_TABLE_HEADER_TITLE_COLOR = "table_header_title_color";
	public static final String THEME_TABLE_HEADER_TITLE_FONT = "table_header_title_font";
	public static final String THEME_TABLE_HEADER_SUBTITLE_FONT = "table_header_subtitle_font";
	public static final String THEME_TABLE_HEADER_SUBTITLE_COLOR = "table_header_subtitle_color";

	public static final String THEME_TABLE_SECTION_HEADER_HEIGHT = "table_section_header_height";
	public static final String THEME_TABLE_SECTION_HEADER_BG_IMAGE = "table_section_header_bg_image";
	public static final String THEME_TABLE_SECTION_HEADER_TEXT_ALIGNMENT = "table_section_header_text_alignment";
	public static final String THEME_TABLE_SECTION_HEADER_TEXT_INDENT = "table_section_header_text_indent";
	public static final String THEME_TABLE_SECTION_HEADER_TITLE_UPPERCASE = "table_section_header_title_uppercase";
	public static final String THEME_TABLE_SECTION_HEADER_TITLE_FONT = "table_section_header_title_font";
	public static final String THEME_TABLE_SECTION_HEADER_TITLE_COLOR = "table_section_header_title_color";
	public static final String THEME_TABLE_SECTION_HEADER_TEXT_SHADOW_COLOR = "table_section_header_text_shadow_color";
	public static final String THEME_TABLE_SECTION_HEADER_TEXT_SHADOW_OFFSET = "table_section_header_text_shadow_offset";
	public static final String THEME_TABLE_SECTION_INDEX_BG_COLOR = "table_section_index_bg_color";

	public static final String THEME_TAB_BAR_FONT = "tab_bar_font";
	public static final String THEME_TAB_BAR_TEXT_COLOR = "tab_bar_text_color";
	public static final String THEME_TAB_BAR_TEXT_COLOR_SELECTED = "tab_bar_text_color_selected";
	public static final String THEME_TAB_BAR_TEXT_SHADOW_COLOR = "tab_bar_text_shadow_color";
	public static final String THEME_TAB_BAR_TEXT_SHADOW_COLOR_SELECTED = "tab_bar_text_shadow_color_selected";
	public static final String THEME_TAB_BAR_BG_IMAGE = "tab_bar_bg_image";

	public static final String THEME_TABS_FONT = "tabs_font";
	public static final String THEME_TABS_TEXT_COLOR = "tabs_text_color";
	public static final String THEME_TABS_TEXT_COLOR_SELECTED = "tabs_text_color_selected";
	public static final String THEME_TABS_TEXT_SHADOW_COLOR = "tabs_text_shadow_color";
	public static final String THEME_TABS_TEXT_SHADOW_COLOR_SELECTED = "tabs_text_shadow_color_selected";
	public static final String THEME_TABS_TEXT_SHADOW_OFFSET = "tabs_text_shadow_offset";
	public static final String THEME_TABS_TEXT_SHADOW_OFFSET_SELECTED = "tabs_text_shadow_offset_selected";
	public static final String THEME_TABS_BG_IMAGE = "tabs_bg_image";
	public static final String THEME_TABS_BG_IMAGE_STRETCH = "tabs_bg_image_stretch";
	public static final String THEME_TABS_BG_IMAGE_SELECTED = "tabs_bg_image_selected";
	public static final String THEME_TABS_BG_IMAGE_STRETCH_SELECTED = "tabs_bg_image_stretch_selected";
	public static final String THEME_TABS_SEPARATOR_IMAGE = "tabs_separator_image";
	public static final String THEME_TABS_SEPARATOR_IMAGE_STRETCH = "tabs_separator_image_stretch";
	public static final String THEME_TABS_BAR_BG_COLOR = "tabs_bar_bg_color";
	public static final String THEME_TABS_TINT_COLOR = "tabs_tint_color";

	public static final String THEME_TINT_COLOR = "tint_color";
	
	public static final String THEME_VENUE_PLACEHOLDER_IMAGE = "venue_placeholder_image";
	public static final String THEME_VENUE_CELL_SHOW_LEFT_IMAGE = "venue_cell_show_left_image";
	public static final String THEME_VENUE_CELL_SHOW_TOP_RIGHT_IMAGE = "venue_cell_show_top_right_image";
	public static final String THEME_VENUE_CELL_HIDE_IMAGE = "venue_cell_hide_image";
	public static final String THEME_VENUE_CELL_TITLE_LINES = "venue_cell_title_lines";

	public static final String THEME_VENUE_CATEGORY_CELL_SHOW_LEFT_IMAGE = "venue_category_cell_show_left_image";
	public static final String THEME_VENUE_CATEGORY_CELL_SHOW_TOP_RIGHT_IMAGE = "venue_category_cell_show_top_right_image";
	public static final String THEME_VENUE_CATEGORY_CELL_HIDE_IMAGE = "venue_category_cell_hide_image";
	public static final String THEME_VENUE_CATEGORY_CELL_TITLE_LINES = "venue_category_cell_title_lines";

	public static final String THEME_TOP_FILTER_ALL_COLOR = "top_filter_all_color";
	public static final String THEME_TOP_FILTER_COLOR_INDICATOR_SIZE = "top_filter_color_indicator_size";
	public static final String THEME_TOP_FILTER_COLOR_INDICATOR_CIRCLE = "top_filter_color_indicator_circle";

	public static final String THEME_TUTORIAL_BACKGROUND_IMAGE = "tutorial_background_image";
	public static final String THEME_TUTORIAL_BACKGROUND_COLOR = "tutorial_background_color";
	/**
	 * The IPAD keys are plain strings like the rest. Nothing in this class makes them depend on
	 * the device.
	 */
	public static final String THEME_TUTORIAL_BACKGROUND_COLOR_IPAD = "tutorial_background_color_ipad";
	public static final String THEME_TUTORIAL_HEADER_FONT = "tutorial_header_font";
	public static final String THEME_TUTORIAL_HEADER_COLOR = "tutorial_header_color";
	public static final String THEME_TUTORIAL_BODY_FONT = "tutorial_body_font";
	public static final String THEME_TUTORIAL_BODY_COLOR = "tutorial_body_color";
	public static final String THEME_TUTORIAL_IMAGE_PLACEHOLDER = "tutorial_image_placeholder";
	public static final String THEME_TUTORIAL_IMAGE_HEIGHT_RATIO = "tutorial_image_height_ratio";
	public static final String THEME_TUTORIAL_IPAD_PAGE_SIZE = "tutorial_ipad_page_size";
	public static final String THEME_TUTORIAL_SKIP_BG_IMAGE = "tutorial_skip_bg_image";
	public static final String THEME_TUTORIAL_SKIP_BG_IMAGE_SELECTED = "tutorial_skip_bg_image_selected";
	public static final String THEME_TUTORIAL_SKIP_TITLE_FONT = "tutorial_skip_title_font";
	public static final String THEME_TUTORIAL_SKIP_TITLE_COLOR = "tutorial_skip_title_color";
	public static final String THEME_TUTORIAL_SKIP_TITLE_SELECTED_COLOR = "tutorial_skip_title_selected_color";
	public static final String THEME_TUTORIAL_SKIP_TINT_COLOR = "tutorial_skip_tint_color";
	public static final String THEME_TUTORIAL_SKIP_TEXT_SHADOW_COLOR = "tutorial_skip_text_shadow_color";
	public static final String THEME_TUTORIAL_SKIP_TEXT_SHADOW_COLOR_SELECTED = "tutorial_skip_text_shadow_color_selected";
	public static final String THEME_TUTORIAL_SKIP_TEXT_SHADOW_OFFSET = "tutorial_skip_text_shadow_offset";
	public static final String THEME_TUTORIAL_SKIP_TEXT_SHADOW_OFFSET_SELECTED = "tutorial_skip_text_shadow_offset_selected";
	public static final String THEME_TUTORIAL_HEADER_SHOW_TITLE = "tutorial_header_show_title";
	public static final String THEME_TUTORIAL_CIRCLE_INDICATOR_COLOR = "tutorial_circle_indicator_color";
	public static final String THEME_TUTORIAL_CIRCLE_INDICATOR_CURRENT_COLOR = "tutorial_circle_indicator_current_color";
	public static final String THEME_TUTORIAL_SCROLLING_ENABLED = "tutorial_scrolling_enabled";

	public static final String THEME_TAG_ACTION_COLOR = "tag_action_color";
	public static final String THEME_TAG_BUTTON_DELETE_ICON = "tag_button_delete_icon";

	public static final String THEME_SPLIT_VIEW_SEPARATOR_COLOR = "split_view_separator_color";

	// The first argument of registerDefault is the numeric asset type id.
	protected static void DEFINE_ACTIVITY_INDICATOR_STYLE(String name, int value) {
		// Each helper passes a fixed numeric asset type id as the first argument, one id per kind
		// of value: 1 activity indicator style, 2 animation, 3 cell selection style, 4 color, 5
		// dimension, 6 flag, 7 font, 8 font spec, 9 image, 10 insets, 11 size, 12 string, 13 text
		// alignment. Changing an id here changes which kind of value the default is registered as.
		ThemeAsset.registerDefault(1, name, value);
	}

	protected static void DEFINE_ANIMATION(String name, String value) {
		// The animation is built from the raw value and also receives its own key, so the stored
		// object knows which theme entry it came from.
		ThemeAsset.registerDefault(2, name, new ThemeAnimation(value, name));
	}

	protected static void DEFINE_CELL_SELECTION_STYLE(String name, int value) {
		ThemeAsset.registerDefault(3, name, value);
	}

	/**
	 * Colors given as ints are registered unchanged under type 4, the same type the string
	 * overload below uses.
	 */
	protected static void DEFINE_COLOR(String name, int value) {
		ThemeAsset.registerDefault(4, name, value);
	}

	protected static void DEFINE_COLOR(String name, String value) {
		// The string is parsed once, at registration, and only the parsed int is stored. An
		// unparseable value shows up here, while defaults are being defined, not later when the
		// color is read.
		ThemeAsset.registerDefault(4, name, Theme.parseColor(value));
	}

	protected static void DEFINE_DIMENSION(String name, float value) {
		// Dimensions are stored as a plain float under type 5.
		ThemeAsset.registerDefault(5, name, value);
	}

	protected static void DEFINE_FLAG(String name, boolean value) {
		ThemeAsset.registerDefault(6, name, value);
	}

	protected static void DEFINE_FONT(String name, int value) {
		// All three font helpers share type 7 and differ only in the two style flags passed after
		// the value: bold first, italic second. None of them sets both.
		ThemeAsset.registerDefault(7, name, new ThemeFontInstance(value, false, false));
	}

	protected static void DEFINE_BOLD_FONT(String name, int value) {
		// Same as DEFINE_FONT, with the bold flag set.
		ThemeAsset.registerDefault(7, name, new ThemeFontInstance(value, true, false));
	}

	protected static void DEFINE_ITALIC_FONT(String name, int value) {
		// Same as DEFINE_FONT, with the italic flag set.
		ThemeAsset.registerDefault(7, name, new ThemeFontInstance(value, false, true));
	}

	protected static void DEFINE_FONT_SPEC(String name, ThemeFontSpec spec) {
		// Font specs use their own type 8 rather than the font type 7, so a spec and a font
		// instance are not interchangeable under the same key.
		ThemeAsset.registerDefault(8, name, spec);
	}

	protected static void DEFINE_IMAGE(String name, String value) {
		// Like animations, the image wraps the raw value together with its key.
		ThemeAsset.registerDefault(9, name, new ThemeImage(value, name));
	}

	protected static void DEFINE_INSETS(String name, float left, float top, float right, float bottom) {
		// The RectF holds four inset amounts, not a rectangle. With left 8, top 4, right 8, bottom
		// 4, the result is left=8, top=4, right=8, bottom=4. The argument order matches the RectF
		// constructor, so swapping the arguments silently swaps the edges.
		ThemeAsset.registerDefault(10, name, new RectF(left, top, right, bottom));
	}

	protected static void DEFINE_SIZE(String name, float width, float height) {
		// The PointF carries the width in x and the height in y. For example, width 320 and height
		// 480 give x=320, y=480.
		ThemeAsset.registerDefault(11, name, new PointF(width, height));
	}

	protected static void DEFINE_STRING(String name, @StringRes int value) {
		// Both string overloads register under type 12, but this one stores a resource id as an
		// int, while the other stores the literal String. Whatever reads a type 12 default can
		// therefore get either kind of value.
		ThemeAsset.registerDefault(12, name, value);
	}

	protected static void DEFINE_STRING(String name, String value) {
		// The literal text is stored unchanged, with no resource lookup.
		ThemeAsset.registerDefault(12, name, value);
	}

	protected static void DEFINE_TEXT_ALIGNMENT(String name, int value) {
		ThemeAsset.registerDefault(13, name, value);
	}

	protected static void DEFINE_ALIAS(String nameFrom, String nameTo) {
		// Passing false gives a plain alias. DEFINE_ALIAS_NIL_OK is the same call with true, which
		// is the only difference between the two helpers.
		ThemeAsset.aliasDefault(nameFrom, nameTo, false);
	}

	protected static void DEFINE_ALIAS_NIL_OK(String nameFrom, String nameTo) {
		// Same as DEFINE_ALIAS, but with the third argument set to true.
		ThemeAsset.aliasDefault(nameFrom, nameTo, true);
	}

	protected static void DEFINE_FALLBACK(String nameFrom, String nameTo) {
		// Fallbacks go through a separate registration from aliases, so the two are not
		// interchangeable ways to link one key to another.
		ThemeAsset.registerFallback(nameFrom, nameTo);
	}
}
