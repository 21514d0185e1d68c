package com.pritelor.core.theme;

/**
 * Holds the string keys used to look up theme values, grouped by screen or component. Only the
 * string values matter when matching theme data. A constant can be renamed freely, but editing a
 * string changes which entry is looked up.
 */
public class ThemeCommon
{
    //Scroll Picker
    public static final String THEME_SCROLL_PICKER_BG_COLOR                      ="scroll_picker_bg_color";
    public static final String THEME_SCROLL_PICKER_TEXT_FONT                     ="scroll_picker_text_font";
    public static final String THEME_SCROLL_PICKER_TEXT_COLOR                    ="scroll_picker_text_color";
    public static final String THEME_SCROLL_PICKER_SELECTED_TEXT_COLOR           ="scroll_picker_selected_text_color";
    public static final String THEME_SCROLL_PICKER_TOP_SEPARATOR_COLOR           ="scroll_picker_top_separator_color";
    public static final String THEME_SCROLL_PICKER_BOTTOM_SEPARATOR_COLOR        ="scroll_picker_bottom_separator_color";
    public static final String THEME_SCROLL_PICKER_CELL_BG_COLOR                 ="scroll_picker_cell_bg_color";
    public static final String THEME_SCROLL_PICKER_CELL_SELECTED_BG_COLOR        ="scroll_picker_cell_selected_bg_color";
    public static final String THEME_SCROLL_PICKER_CELL_HORIZONTAL_PADDING       ="scroll_picker_cell_horizontal_padding";
	
	//Session Live View
    public static final String THEME_SESSION_LIVE_PRIMARY_COLOR                        ="session_live_primary_color";
    public static final String THEME_SESSION_LIVE_SECONDARY_COLOR                      ="session_live_secondary_color";
    public static final String THEME_SESSION_LIVE_HIGHLIGHT_COLOR                      ="session_live_highlight_color";
    public static final String THEME_SESSION_LIVE_STROKE_COLOR                         ="session_live_stroke_color";
    public static final String THEME_SESSION_LIVE_BG_IMAGE                             ="session_live_bg_image";
    public static final String THEME_SESSION_LIVE_BG_COLOR                             ="session_live_bg_color";
    public static final String THEME_SESSION_LIVE_CARD_DARK_COLOR                      ="session_live_card_dark_color";
    public static final String THEME_SESSION_LIVE_CARD_LIGHT_COLOR                     ="session_live_card_light_color";
    public static final String THEME_SESSION_LIVE_CHAT_ICON                            ="session_live_chat_icon";
    public static final String THEME_SESSION_LIVE_LABEL_ACTIVE_COLOR                   ="session_live_label_active_color";
    public static final String THEME_SESSION_LIVE_LABEL_INACTIVE_COLOR                 ="session_live_label_inactive_color";
    public static final String THEME_SESSION_LIVE_COUNT_BG                             ="session_live_count_bg";
    public static final String THEME_SESSION_LIVE_COUNT_LABEL_COLOR                    ="session_live_count_label_color";
    public static final String THEME_SESSION_LIVE_STREAM_EMPTY_VIEW_IMAGE              ="session_live_stream_empty_view_image";
    public static final String THEME_SESSION_LIVE_COMPOSE_TEXT_VIEW_FONT               ="session_live_compose_text_view_font";
    /**
     * The key ends in "_view_color" rather than "_text_color". Keep the string as written; the
     * constant name does not have to match it.
     */
    public static final String THEME_SESSION_LIVE_COMPOSE_TEXT_VIEW_TEXT_COLOR         ="session_live_compose_text_view_color";
    public static final String THEME_SESSION_LIVE_COMPOSE_TEXT_VIEW_BG_COLOR           ="session_live_compose_text_view_bg_color";
    public static final String THEME_SESSION_LIVE_COMPOSE_BUTTON_TITLE_FONT            ="session_live_compose_button_title_font";
    public static final String THEME_SESSION_LIVE_COMPOSE_BUTTON_TITLE_COLOR           ="session_live_compose_button_title_color";
    /**
     * This constant is the longest name in the block, so the padding before "=" is dropped here
     * and on line 39. Alignment has no effect on the value.
     */
    public static final String THEME_SESSION_LIVE_COMPOSE_BUTTON_TITLE_HIGHLIGHTED_COLOR="session_live_compose_button_title_highlighted_color";
    public static final String THEME_SESSION_LIVE_COMPOSE_BUTTON_BG_COLOR              ="session_live_compose_button_bg_color";
    public static final String THEME_SESSION_LIVE_COMPOSE_POST_ANONYMOUSLY_BUTTON_TITLE_COLOR="session_live_compose_post_anonymously_button_title_color";
    public static final String THEME_SESSION_LIVE_TWITTER_BRANDING_COLOR               ="session_live_twitter_branding_color";
    
    //Show More Cell
    public static final String THEME_SHOW_MORE_FONT                  ="show_more_font";
    public static final String THEME_SHOW_MORE_TEXT_COLOR            ="show_more_text_color";
    public static final String THEME_SHOW_MORE_BG_COLOR              ="show_more_bg_color";
    
    //Side Menu
    public static final String THEME_SIDE_MENU_ENABLED                                  ="side_menu_enabled";
    public static final String THEME_SIDE_MENU_BUTTON_TINT_COLOR                        ="side_menu_button_tint_color";
    public static final String THEME_SIDE_MENU_HIDE_IMAGE                               ="side_menu_hide_image";
    public static final String THEME_SIDE_MENU_MASK_ICONS                               ="side_menu_mask_icons";
    /**
     * The constant name contains "PEEKABO", but the key is "side_menu_show_full_menu" with no such
     * word. Search theme data by the string, not the name.
     */
    public static final String THEME_SIDE_MENU_PEEKABO_SHOW_FULL_MENU                   ="side_menu_show_full_menu";
    /**
     * The name says "SEARCH_BACKGROUND_IMAGE", but the key is just "side_menu_search".
     */
    public static final String THEME_SIDE_MENU_SEARCH_BACKGROUND_IMAGE                  ="side_menu_search";
    /**
     * This key sits apart from the other slide-under keys on lines 102-103, but it shares their
     * "side_menu_slide_under_" prefix.
     */
    public static final String THEME_SIDE_MENU_SLIDE_UNDER_HEIGHT                       ="side_menu_slide_under_height";
    
    public static final String THEME_SIDE_MENU_CELL_TITLE_FONT                          ="side_menu_cell_title_font";
    public static final String THEME_SIDE_MENU_CELL_TITLE_COLOR                         ="side_menu_cell_title_color";
    public static final String THEME_SIDE_MENU_CELL_TITLE_COLOR_SELECTED                ="side_menu_cell_title_color_selected";
    public static final String THEME_SIDE_MENU_CELL_ICON_STYLE_IMAGE                    ="side_menu_cell_icon_style_image";
    public static final String THEME_SIDE_MENU_CELL_BG_COLOR                            ="side_menu_cell_bg_color";
    public static final String THEME_SIDE_MENU_CELL_BG_COLOR_SELECTED                   ="side_menu_cell_bg_color_selected";
    public static final String THEME_SIDE_MENU_CELL_BG_IMAGE                            ="side_menu_cell_bg_image";
    public static final String THEME_SIDE_MENU_CELL_BG_IMAGE_SELECTED                   ="side_menu_cell_bg_image_selected";
    public static final String THEME_SIDE_MENU_CELL_TRANSPARENT                         ="side_menu_cell_transparent";
    public static final String THEME_SIDE_MENU_CELL_BG_IMAGE_STRETCH                    ="side_menu_cell_bg_image_stretch";
    public static final String THEME_SIDE_MENU_CELL_BG_IMAGE_SELECTED_STRETCH           ="side_menu_cell_bg_image_selected_stretch";
    public static final String THEME_SIDE_MENU_CELL_SELECTION_STYLE                     ="side_menu_cell_selection_style";
    public static final String THEME_SIDE_MENU_CELL_SELECTION_INDICATOR                 ="side_menu_cell_selection_indicator";
    public static final String THEME_SIDE_MENU_CELL_HEIGHT                              ="side_menu_cell_height";
    public static final String THEME_SIDE_MENU_CELL_SEPARATOR_COLOR                     ="side_menu_cell_separator_color";
    /**
     * The corner radius, inset and shadow offset keys each come in four forms: singular, first,
     * last and plain. They are kept as separate keys so that each position in a group of cells can
     * carry its own value.
     */
    public static final String THEME_SIDE_MENU_CELL_CORNER_RADIUS_SINGULAR              ="side_menu_cell_corner_radius_singular";
    public static final String THEME_SIDE_MENU_CELL_CORNER_RADIUS_FIRST                 ="side_menu_cell_corner_radius_first";
    public static final String THEME_SIDE_MENU_CELL_CORNER_RADIUS_LAST                  ="side_menu_cell_corner_radius_last";
    public static final String THEME_SIDE_MENU_CELL_CORNER_RADIUS                       ="side_menu_cell_corner_radius";
    public static final String THEME_SIDE_MENU_CELL_INSETS_SINGULAR                     ="side_menu_cell_insets_singular";
    public static final String THEME_SIDE_MENU_CELL_INSETS_FIRST                        ="side_menu_cell_insets_first";
    public static final String THEME_SIDE_MENU_CELL_INSETS_LAST                         ="side_menu_cell_insets_last";
    public static final String THEME_SIDE_MENU_CELL_INSETS                              ="side_menu_cell_insets";
    public static final String THEME_SIDE_MENU_CELL_SHADOW_OFFSET_SINGULAR              ="side_menu_cell_shadow_offset_singular";
    public static final String THEME_SIDE_MENU_CELL_SHADOW_OFFSET_FIRST                 ="side_menu_cell_shadow_offset_first";
    public static final String THEME_SIDE_MENU_CELL_SHADOW_OFFSET_LAST                  ="side_menu_cell_shadow_offset_last";
    public static final String THEME_SIDE_MENU_CELL_SHADOW_OFFSET                       ="side_menu_cell_shadow_offset";
    public static final String THEME_SIDE_MENU_CELL_SHADOW_COLOR                        ="side_menu_cell_shadow_color";
    public static final String THEME_SIDE_MENU_CELL_SHADOW_RADIUS                       ="side_menu_cell_shadow_radius";
    
    public static final String THEME_SIDE_MENU_SECTION_HEADER_TITLE_FONT                ="side_menu_section_header_title_font";
    public static final String THEME_SIDE_MENU_SECTION_HEADER_TITLE_COLOR               ="side_menu_section_header_title_color";
    public static final String THEME_SIDE_MENU_SECTION_HEADER_BG_COLOR                  ="side_menu_section_header_bg_color";
    public static final String THEME_SIDE_MENU_SECTION_HEADER_BG_IMAGE                  ="side_menu_section_header_bg_image";
    public static final String THEME_SIDE_MENU_SECTION_HEADER_FG_IMAGE                  ="side_menu_section_header_fg_image";
    public static final String THEME_SIDE_MENU_SECTION_HEADER_HEIGHT                    ="side_menu_section_header_height";
    public static final String THEME_SIDE_MENU_SECTION_HEADER_SEPARATOR_COLOR           ="side_menu_section_header_separator_color";
    public static final String THEME_SIDE_MENU_SECTION_HEADER_SHADOW                    ="side_menu_section_header_shadow";
    public static final String THEME_SIDE_MENU_SECTION_HEADER_SHADOW_OFFSET             ="side_menu_section_header_shadow_offset";
    public static final String THEME_SIDE_MENU_SECTION_HEADER_TEXT_ALIGNMENT            ="side_menu_section_header_text_alignment";
    public static final String THEME_SIDE_MENU_SECTION_HEADER_INDENT                    ="side_menu_section_header_indent";
    public static final String THEME_SIDE_MENU_SECTION_HEADER_UPPERCASE                 ="side_menu_section_header_uppercase";
    
    /**
     * The pinned, slide-under, table and full groups each have their own colour and image keys. No
     * key is shared between these areas.
     */
    public static final String THEME_SIDE_MENU_PINNED_BG_COLOR                          ="side_menu_pinned_bg_color";
    public static final String THEME_SIDE_MENU_PINNED_BG_IMAGE                          ="side_menu_pinned_bg_image";
    
    public static final String THEME_SIDE_MENU_SLIDE_UNDER_BG_COLOR                     ="side_menu_slide_under_bg_color";
    public static final String THEME_SIDE_MENU_SLIDE_UNDER_BG_IMAGE                     ="side_menu_slide_under_bg_image";
    
    public static final String THEME_SIDE_MENU_TABLE_BG_COLOR                           ="side_menu_table_bg_color";
    public static final String THEME_SIDE_MENU_TABLE_BG_IMAGE                           ="side_menu_table_bg_image";
    /**
     * The table, full and top-bar background animations use the same set of suffixes: path, first,
     * next, alpha, static, repeats, restart, offset, reversed, rotation, duration, delay,
     * concurrent, fps and cached. Keep the sets in step when adding a suffix.
     */
    public static final String THEME_SIDE_MENU_TABLE_BG_ANIMATION                       ="side_menu_table_bg_animation";
    public static final String THEME_SIDE_MENU_TABLE_BG_ANIMATION_TWEENED               ="side_menu_table_bg_animation_tweened";
    /**
     * Unlike the full and top-bar groups, this PATH constant maps to "_alpha_path". The table
     * group has no key ending in a plain "_path", and PATH and alpha path are one key here.
     */
    public static final String THEME_SIDE_MENU_TABLE_BG_ANIMATION_PATH                  ="side_menu_table_bg_animation_alpha_path";
    public static final String THEME_SIDE_MENU_TABLE_BG_ANIMATION_FIRST                 ="side_menu_table_bg_animation_first";
    public static final String THEME_SIDE_MENU_TABLE_BG_ANIMATION_NEXT                  ="side_menu_table_bg_animation_next";
    /**
     * The constant is named FINISH, but the key ends in "_alpha_finish". This matches ALPHA_FINISH
     * in the full and top-bar groups.
     */
    public static final String THEME_SIDE_MENU_TABLE_BG_ANIMATION_FINISH                ="side_menu_table_bg_animation_alpha_finish";
    public static final String THEME_SIDE_MENU_TABLE_BG_ANIMATION_ALPHA                 ="side_menu_table_bg_animation_alpha";
    public static final String THEME_SIDE_MENU_TABLE_BG_ANIMATION_STATIC                ="side_menu_table_bg_animation_static";
    public static final String THEME_SIDE_MENU_TABLE_BG_ANIMATION_REPEATS               ="side_menu_table_bg_animation_repeats";
    public static final String THEME_SIDE_MENU_TABLE_BG_ANIMATION_RESTART               ="side_menu_table_bg_animation_restart";
    public static final String THEME_SIDE_MENU_TABLE_BG_ANIMATION_OFFSET                ="side_menu_table_bg_animation_offset";
    public static final String THEME_SIDE_MENU_TABLE_BG_ANIMATION_REVERSED              ="side_menu_table_bg_animation_reversed";
    public static final String THEME_SIDE_MENU_TABLE_BG_ANIMATION_ROTATION              ="side_menu_table_bg_animation_rotation";
    public static final String THEME_SIDE_MENU_TABLE_BG_ANIMATION_DURATION              ="side_menu_table_bg_animation_duration";
    public static final String THEME_SIDE_MENU_TABLE_BG_ANIMATION_DELAY                 ="side_menu_table_bg_animation_delay";
    public static final String THEME_SIDE_MENU_TABLE_BG_ANIMATION_CONCURRENT            ="side_menu_table_bg_animation_concurrent";
    public static final String THEME_SIDE_MENU_TABLE_BG_ANIMATION_FPS                   ="side_menu_table_bg_animation_fps";
    public static final String THEME_SIDE_MENU_TABLE_BG_ANIMATION_CACHED                ="side_menu_table_bg_animation_cached";
    /**
     * This key sits with the table animation keys, but it is not part of the animation suffix set.
     */
    public static final String THEME_SIDE_MENU_TABLE_DISALLOWS_FLOATING                 ="side_menu_table_disallows_floating";
    
    public static final String THEME_SIDE_MENU_BUTTON_BG_IMAGE                          ="side_menu_button_bg_image";
    public static final String THEME_SIDE_MENU_BUTTON_BG_IMAGE_STRETCH                  ="side_menu_button_bg_image_stretch";
    
    public static final String THEME_SIDE_MENU_FULL_BG_COLOR                            ="side_menu_full_bg_color";
    public static final String THEME_SIDE_MENU_FULL_BG_IMAGE                            ="side_menu_full_bg_image";
    /**
     * SHOW_ON_TOP exists for the full background image and animation only. The table and top-bar
     * groups have no such key.
     */
    public static final String THEME_SIDE_MENU_FULL_BG_IMAGE_SHOW_ON_TOP                ="side_menu_full_bg_image_show_on_top";
    
    public static final String THEME_SIDE_MENU_FULL_BG_ANIMATION                        ="side_menu_full_bg_animation";
    public static final String THEME_SIDE_MENU_FULL_BG_ANIMATION_SHOW_ON_TOP            ="side_menu_full_bg_animation_show_on_top";
    /**
     * TWEENED exists for the table and full animations. The top-bar group has no tweened key.
     */
    public static final String THEME_SIDE_MENU_FULL_BG_ANIMATION_TWEENED                ="side_menu_full_bg_animation_tweened";
    /**
     * The full group has separate path and alpha path keys, on this line and line 141. Do not
     * merge them the way the table group does on line 109.
     */
    public static final String THEME_SIDE_MENU_FULL_BG_ANIMATION_PATH                   ="side_menu_full_bg_animation_path";
    public static final String THEME_SIDE_MENU_FULL_BG_ANIMATION_FIRST                  ="side_menu_full_bg_animation_first";
    public static final String THEME_SIDE_MENU_FULL_BG_ANIMATION_NEXT                   ="side_menu_full_bg_animation_next";
    public static final String THEME_SIDE_MENU_FULL_BG_ANIMATION_ALPHA_FINISH           ="side_menu_full_bg_animation_alpha_finish";
    public static final String THEME_SIDE_MENU_FULL_BG_ANIMATION_ALPHA_PATH             ="side_menu_full_bg_animation_alpha_path";
    public static final String THEME_SIDE_MENU_FULL_BG_ANIMATION_ALPHA                  ="side_menu_full_bg_animation_alpha";
    public static final String THEME_SIDE_MENU_FULL_BG_ANIMATION_STATIC                 ="side_menu_full_bg_animation_static";
    public static final String THEME_SIDE_MENU_FULL_BG_ANIMATION_REPEATS                ="side_menu_full_bg_animation_repeats";
    public static final String THEME_SIDE_MENU_FULL_BG_ANIMATION_RESTART                ="side_menu_full_bg_animation_restart";
    public static final String THEME_SIDE_MENU_FULL_BG_ANIMATION_OFFSET                 ="side_menu_full_bg_animation_offset";
    public static final String THEME_SIDE_MENU_FULL_BG_ANIMATION_REVERSED               ="side_menu_full_bg_animation_reversed";
    public static final String THEME_SIDE_MENU_FULL_BG_ANIMATION_ROTATION               ="side_menu_full_bg_animation_rotation";
    public static final String THEME_SIDE_MENU_FULL_BG_ANIMATION_DURATION               ="side_menu_full_bg_animation_duration";
    public static final String THEME_SIDE_MENU_FULL_BG_ANIMATION_DELAY                  ="side_menu_full_bg_animation_delay";
    public static final String THEME_SIDE_MENU_FULL_BG_ANIMATION_CONCURRENT             ="side_menu_full_bg_animation_concurrent";
    public static final String THEME_SIDE_MENU_FULL_BG_ANIMATION_FPS                    ="side_menu_full_bg_animation_fps";
    public static final String THEME_SIDE_MENU_FULL_BG_ANIMATION_CACHED                 ="side_menu_full_bg_animation_cached";
    
    /**
     * The top-bar group has no plain colour or image key, only animation keys.
     */
    public static final String THEME_SIDE_MENU_TOP_BAR_BG_ANIMATION                     ="side_menu_top_bar_bg_animation";
    public static final String THEME_SIDE_MENU_TOP_BAR_BG_ANIMATION_PATH                ="side_menu_top_bar_bg_animation_path";
    public static final String THEME_SIDE_MENU_TOP_BAR_BG_ANIMATION_FIRST               ="side_menu_top_bar_bg_animation_first";
    public static final String THEME_SIDE_MENU_TOP_BAR_BG_ANIMATION_NEXT                ="side_menu_top_bar_bg_animation_next";
    public static final String THEME_SIDE_MENU_TOP_BAR_BG_ANIMATION_ALPHA_FINISH        ="side_menu_top_bar_bg_animation_alpha_finish";
    public static final String THEME_SIDE_MENU_TOP_BAR_BG_ANIMATION_ALPHA_PATH          ="side_menu_top_bar_bg_animation_alpha_path";
    public static final String THEME_SIDE_MENU_TOP_BAR_BG_ANIMATION_ALPHA               ="side_menu_top_bar_bg_animation_alpha";
    public static final String THEME_SIDE_MENU_TOP_BAR_BG_ANIMATION_STATIC              ="side_menu_top_bar_bg_animation_static";
    public static final String THEME_SIDE_MENU_TOP_BAR_BG_ANIMATION_REPEATS             ="side_menu_top_bar_bg_animation_repeats";
    public static final String THEME_SIDE_MENU_TOP_BAR_BG_ANIMATION_RESTART             ="side_menu_top_bar_bg_animation_restart";
    public static final String THEME_SIDE_MENU_TOP_BAR_BG_ANIMATION_OFFSET              ="side_menu_top_bar_bg_animation_offset";
    public static final String THEME_SIDE_MENU_TOP_BAR_BG_ANIMATION_REVERSED            ="side_menu_top_bar_bg_animation_reversed";
    public static final String THEME_SIDE_MENU_TOP_BAR_BG_ANIMATION_ROTATION            ="side_menu_top_bar_bg_animation_rotation";
    public static final String THEME_SIDE_MENU_TOP_BAR_BG_ANIMATION_DURATION            ="side_menu_top_bar_bg_animation_duration";
    public static final String THEME_SIDE_MENU_TOP_BAR_BG_ANIMATION_DELAY               ="side_menu_top_bar_bg_animation_delay";
    public static final String THEME_SIDE_MENU_TOP_BAR_BG_ANIMATION_CONCURRENT          ="side_menu_top_bar_bg_animation_concurrent";
    public static final String THEME_SIDE_MENU_TOP_BAR_BG_ANIMATION_FPS                 ="side_menu_top_bar_bg_animation_fps";
    public static final String THEME_SIDE_MENU_TOP_BAR_BG_ANIMATION_CACHED              ="side_menu_top_bar_bg_animation_cached";
    
    /**
     * The background image and stretch keys follow the same pairing as the side menu button on
     * lines 127-128.
     */
    public static final String THEME_SIDE_MENU_PID_PICKER_BUTTON_BG_IMAGE               ="side_menu_pid_picker_button_bg_image";
    public static final String THEME_SIDE_MENU_PID_PICKER_BUTTON_BG_IMAGE_STRETCH       ="side_menu_pid_picker_button_bg_image_stretch";
    public static final String THEME_SIDE_MENU_PID_PICKER_BUTTON_ICON_IMAGE             ="side_menu_pid_picker_button_icon_image";
    /**
     * This icon key is separate from the one on line 176, so the two button states can use
     * different images.
     */
    public static final String THEME_SIDE_MENU_PID_PICKER_BUTTON_ICON_IMAGE_EXIT        ="side_menu_pid_picker_button_icon_image_exit";
    public static final String THEME_SIDE_MENU_PID_PICKER_BUTTON_TINT_COLOR             ="side_menu_pid_picker_button_tint_color";
	
	//Settings
	public static final String THEME_SETTINGS_IBEACON_CELL_IMAGE 					="settings_ibeacon_cell_image";
    
    //Share My Schedule
    public static final String THEME_SHARE_MY_SCHEDULE_INTRO_BG_COLOR          =    "share_my_schedule_intro_bg_color";
    public static final String THEME_SHARE_MY_SCHEDULE_TITLE_TEXT_COLOR        =    "share_my_schedule_title_text_color";
    public static final String THEME_SHARE_MY_SCHEDULE_SUBTITLE_TEXT_COLOR     =    "share_my_schedule_subtitle_text_color";
    public static final String THEME_SHARE_MY_SCHEDULE_CELL_COUNT_ICON         =    "share_my_schedule_cell_count_icon";
    public static final String THEME_SHARE_MY_SCHEDULE_PROMPT_SUCCESS_ICON     =    "share_my_schedule_prompt_success_icon";

	//Session Evaluation
    public static final String THEME_SESSION_EVALUATION_BANNER_HEIGHT                     ="sesssion_evaluation_banner_height";
}
