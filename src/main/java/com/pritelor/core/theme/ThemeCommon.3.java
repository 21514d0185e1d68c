package com.pritelor.core.theme;

/**
 * Holds only string constants naming theme keys; each value is the lookup key, so renaming a
 * constant is safe but changing its string value stops any theme data that uses the old key from
 * being found.
 */
public class ThemeCommon {

    public static final String THEME_EVALUATE_BUTTON_BG_IMAGE                       = "evaluate_button_bg_image";
    public static final String THEME_EVALUATE_BUTTON_BG_IMAGE_SELECTED              = "evaluate_button_bg_image_selected";
    /**
     * Each image key that has a "_stretch" partner is read as a pair; the stretch key must keep
     * the base key's string with "_stretch" appended, since the two are looked up together.
     */
    public static final String THEME_EVALUATE_BUTTON_BG_IMAGE_STRETCH               = "evaluate_button_bg_image_stretch";
    /**
     * For selected images the suffix order is "_selected" then "_stretch", so
     * "evaluate_button_bg_image_selected_stretch", not the reverse.
     */
    public static final String THEME_EVALUATE_BUTTON_BG_IMAGE_SELECTED_STRETCH      = "evaluate_button_bg_image_selected_stretch";
    public static final String THEME_EVALUATE_BUTTON_BG_IMAGE_ON                    = "evaluate_button_bg_image_on";
    /**
     * The "on" image follows the same pattern, with "_on" ahead of "_stretch".
     */
    public static final String THEME_EVALUATE_BUTTON_BG_IMAGE_ON_STRETCH            = "evaluate_button_bg_image_on_stretch";
    public static final String THEME_EVALUATE_BUTTON_FONT                           = "evaluate_button_font";
    public static final String THEME_EVALUATE_BUTTON_TEXT_COLOR                     = "evaluate_button_text_color";
    public static final String THEME_EVALUATE_BUTTON_TEXT_COLOR_SELECTED            = "evaluate_button_text_color_selected";
    public static final String THEME_EVALUATE_BUTTON_TEXT_SHADOW_COLOR              = "evaluate_button_text_shadow_color";
    public static final String THEME_EVALUATE_BUTTON_TEXT_SHADOW_COLOR_SELECTED     = "evaluate_button_text_shadow_color_selected";
    public static final String THEME_EVALUATE_BUTTON_TEXT_SHADOW_OFFSET             = "evaluate_button_text_shadow_offset";
    public static final String THEME_EVALUATE_BUTTON_TEXT_SHADOW_OFFSET_SELECTED    = "evaluate_button_text_shadow_offset_selected";

    /**
     * The star images are keyed by a trailing digit from 0 to 3, so code that builds the key from
     * a favorite degree must keep the degree within that range or the lookup names a key with no
     * constant here.
     */
    public static final String THEME_FAVORITE_STAR_IMAGE_OFF                        = "fav_star_image_0";
    /**
     * Degrees 1 to 3 map to the suffixes 1, 2 and 3 in order; adding a fourth degree needs a
     * matching "fav_star_image_4" entry in the theme data as well as here.
     */
    public static final String THEME_FAVORITE_STAR_IMAGE_ON_DEGREE_1                = "fav_star_image_1";
    public static final String THEME_FAVORITE_STAR_IMAGE_ON_DEGREE_2                = "fav_star_image_2";
    public static final String THEME_FAVORITE_STAR_IMAGE_ON_DEGREE_3                = "fav_star_image_3";
    /**
     * The key is "fav_star_hint", which does not follow the constant's name, so a search by the
     * constant name's wording will not find it in theme data.
     */
    public static final String THEME_FAVORITE_PROMPT_IMAGE                          = "fav_star_hint";
    public static final String THEME_FAVORITE_ICON_ACTION_PADDING                   = "fav_icon_action_padding";

    // Theme tags
    public static final String THEME_EVENTBRITE_RUSH_TITLE_FONT                     = "eventbrite_rush_title_font";
    public static final String THEME_EVENTBRITE_RUSH_MESSAGE_FONT                   = "eventbrite_rush_message_font";
    public static final String THEME_FEATURED_CELL_TEXT_COLOR                       = "featured_cell_text_color";
    public static final String THEME_EVENT_OBJECT_NAME                              = "event_object_name";
    public static final String THEME_EVENT_OBJECT_NAME_PLURAL                       = "event_object_name_plural";

    public static final String THEME_EVENT_CELL_TITLE_LINES                         = "event_cell_title_lines";
    public static final String THEME_EVENT_CELL_SHOW_LEFT_IMAGE                     = "event_cell_show_left_image";
    public static final String THEME_EVENT_CELL_HIDE_IMAGE                          = "event_cell_hide_image";
    public static final String THEME_EVENT_CELL_SHOW_TOP_RIGHT_IMAGE                = "event_cell_show_top_right_image";
    public static final String THEME_EVENT_CATEGORY_CELL_TITLE_LINES                = "event_category_cell_title_lines";
    public static final String THEME_EVENT_CATEGORY_CELL_SUBTITLE_LINES             = "event_category_cell_subtitle_lines";
    public static final String THEME_EVENT_CATEGORY_CELL_SHOW_LEFT_IMAGE            = "event_category_cell_show_left_image";
    public static final String THEME_EVENT_CATEGORY_CELL_HIDE_IMAGE                 = "event_category_cell_hide_image";
    public static final String THEME_EVENT_CATEGORY_CELL_SHOW_TOP_RIGHT_IMAGE       = "event_category_cell_show_top_right_image";
    public static final String THEME_EVENT_HEADER_SHOW_PARENT_OBJ                   = "event_header_show_parent_obj";
    public static final String THEME_FRIEND_CELL_SHOW_LEFT_IMAGE                    = "friend_cell_show_left_image";
    public static final String THEME_FRIEND_CELL_SHOW_TOP_RIGHT_IMAGE               = "friend_cell_show_top_right_image";
    public static final String THEME_FRIEND_CELL_HIDE_IMAGE                         = "friend_cell_hide_image";

    public static final String THEME_EMPTY_TABLE_BG_COLOR                           = "empty_table_bg_color";
    public static final String THEME_EMPTY_TABLE_ACTION_BUTTON_INSETS               = "empty_table_action_button_insets";
    public static final String THEME_EMPTY_TABLE_TITLE_FONT                         = "empty_table_title_font";
    public static final String THEME_EMPTY_TABLE_TITLE_COLOR                        = "empty_table_title_color";
    public static final String THEME_EMPTY_TABLE_SUBTITLE_FONT                      = "empty_table_subtitle_font";
    public static final String THEME_EMPTY_TABLE_SUBTITLE_COLOR                     = "empty_table_subtitle_color";

    /**
     * The string starts with "placeholder_" rather than the "evaluation_" prefix the constant name
     * suggests; keep the string as it is, since theme data is matched on the string value, not on
     * the name.
     */
    public static final String THEME_EVALUATION_EMPTY_VIEW_PLACEHOLDER              = "placeholder_evaluation_image";

    public static final String THEME_FEEDBACK_CELL_TITLE_FONT                       = "feedback_cell_title_font";
    public static final String THEME_FEEDBACK_CELL_TITLE_COLOR                      = "feedback_cell_title_color";
    public static final String THEME_FEEDBACK_CELL_SUBTITLE_FONT                    = "feedback_cell_subtitle_font";
    public static final String THEME_FEEDBACK_CELL_SUBTITLE_COLOR                   = "feedback_cell_subtitle_color";
    public static final String THEME_FEEDBACK_CHECK_ON_IMAGE                        = "feedback_check_on_image";
    public static final String THEME_FEEDBACK_CHECK_OFF_IMAGE                       = "feedback_check_off_image";
    public static final String THEME_FEEDBACK_RADIO_ON_IMAGE                        = "feedback_radio_on_image";
    public static final String THEME_FEEDBACK_RADIO_OFF_IMAGE                       = "feedback_radio_off_image";
    public static final String THEME_FEEDBACK_DESCRIPTION_CORNER_RADIUS             = "feedback_description_corner_radius";
    public static final String THEME_FEEDBACK_DESCRIPTION_BG_IMAGE                  = "feedback_description_bg_image";
    public static final String THEME_FEEDBACK_ANSWERS_TEXT_INSETS                   = "feedback_answers_text_insets";
    public static final String THEME_FEEDBACK_ANSWERS_IMAGE_INSETS                  = "feedback_answers_image_insets";
    public static final String THEME_FEEDBACK_CELL_PADDING                          = "feedback_cell_padding";
    public static final String THEME_FEEDBACK_ENABLE_RESUBMIT                       = "feedback_enable_resubmit";
    public static final String THEME_FEEDBACK_SUBMIT_BUTTON_IMAGE                   = "feedback_submit_button_image";
    public static final String THEME_FEEDBACK_SUBMIT_BUTTON_BG_COLOR                = "feedback_submit_button_bg_color";
    public static final String THEME_FEEDBACK_BUTTON_TITLE_COLOR                    = "feedback_button_title_color";
    public static final String THEME_FEEDBACK_BUTTON_TITLE_SELECTED_COLOR           = "feedback_button_title_selected_color";
    public static final String THEME_FEEDBACK_BUTTON_BG_COLOR                       = "feedback_button_bg_color";
    /**
     * Yes/no keys come in on/off pairs for title and background colors, one set for the yes button
     * and one for the no button; the yes and no sets must keep the same shape.
     */
    public static final String THEME_FEEDBACK_YESNO_YES_TITLE_COLOR_ON              = "feedback_yesno_yes_title_color_on";
    public static final String THEME_FEEDBACK_YESNO_YES_TITLE_COLOR_OFF             = "feedback_yesno_yes_title_color_off";
    public static final String THEME_FEEDBACK_YESNO_YES_BACKGROUND_COLOR_ON         = "feedback_yesno_yes_background_color_on";
    public static final String THEME_FEEDBACK_YESNO_YES_BACKGROUND_COLOR_OFF        = "feedback_yesno_yes_background_color_off";
    public static final String THEME_FEEDBACK_YESNO_YES_TITLE_EDGEINSETS            = "feedback_yesno_yes_title_edgeinsets";
    public static final String THEME_FEEDBACK_YESNO_NO_TITLE_COLOR_ON               = "feedback_yesno_no_title_color_on";
    public static final String THEME_FEEDBACK_YESNO_NO_TITLE_COLOR_OFF              = "feedback_yesno_no_title_color_off";
    public static final String THEME_FEEDBACK_YESNO_NO_BACKGROUND_COLOR_ON          = "feedback_yesno_no_background_color_on";
    public static final String THEME_FEEDBACK_YESNO_NO_BACKGROUND_COLOR_OFF         = "feedback_yesno_no_background_color_off";
    public static final String THEME_FEEDBACK_YESNO_NO_TITLE_EDGEINSETS             = "feedback_yesno_no_title_edgeinsets";
    /**
     * The constant name says "INSTERSPACING" while the key is "feedback_yesno_interspacing";
     * correcting the name is safe, but the string value must stay as it is.
     */
    public static final String THEME_FEEDBACK_YESNO_INSTERSPACING                   = "feedback_yesno_interspacing";
    public static final String THEME_FEEDBACK_SLIDER_MAX_TRACK_IMAGE                = "feedback_slider_max_track_image";
    /**
     * The slider track and thumb images follow the same base-plus-"_stretch" pattern as the button
     * images above.
     */
    public static final String THEME_FEEDBACK_SLIDER_MAX_TRACK_IMAGE_STRETCH        = "feedback_slider_max_track_image_stretch";
    public static final String THEME_FEEDBACK_SLIDER_MIN_TRACK_IMAGE                = "feedback_slider_min_track_image";
    public static final String THEME_FEEDBACK_SLIDER_MIN_TRACK_IMAGE_STRETCH        = "feedback_slider_min_track_image_stretch";
    public static final String THEME_FEEDBACK_SLIDER_THUMB_IMAGE                    = "feedback_slider_thumb_image";
    public static final String THEME_FEEDBACK_SLIDER_THUMB_IMAGE_STRETCH            = "feedback_slider_thumb_image_stretch";
    /**
     * The selected thumb key puts "_selected" ahead of "_stretch", matching the button keys.
     */
    public static final String THEME_FEEDBACK_SLIDER_THUMB_IMAGE_SELECTED           = "feedback_slider_thumb_image_selected";
    public static final String THEME_FEEDBACK_SLIDER_THUMB_IMAGE_SELECTED_STRETCH   = "feedback_slider_thumb_image_selected_stretch";
    public static final String THEME_FEEDBACK_SLIDER_MAX_TRACK_TINT_COLOR           = "feedback_slider_max_track_tint_color";
    public static final String THEME_FEEDBACK_SLIDER_MIN_TRACK_TINT_COLOR           = "feedback_slider_min_track_tint_color";
    public static final String THEME_FEEDBACK_SLIDER_THUMB_TINT_COLOR               = "feedback_slider_thumb_tint_color";
    public static final String THEME_FEEDBACK_DROPDOWN_TEXTFIELD_FONT               = "feedback_dropdown_textfield_font";
    public static final String THEME_FEEDBACK_DROPDOWN_TEXTFIELD_TEXT_COLOR         = "feedback_dropdown_textfield_text_color";
    public static final String THEME_FEEDBACK_DROPDOWN_PICKER_BACKGROUND_COLOR      = "feedback_dropdown_picker_background_color";
    public static final String THEME_FEEDBACK_DROPDOWN_PICKER_BACKGROUND_IMAGE      = "feedback_dropdown_picker_background_image";
    public static final String THEME_FEEDBACK_DROPDOWN_TOOLBAR_TEXT_COLOR           = "feedback_dropdown_toolbar_text_color";
    public static final String THEME_FEEDBACK_DROPDOWN_TOOLBAR_BACKGROUND_COLOR     = "feedback_dropdown_toolbar_background_color";
    public static final String THEME_FEEDBACK_DROPDOWN_TOOLBAR_BACKGROUND_IMAGE     = "feedback_dropdown_toolbar_background_image";
    public static final String THEME_FEEDBACK_DROPDOWN_OPTION_TEXT_FONT             = "feedback_dropdown_option_text_font";
    /**
     * Dropdown option text colors and background images also come in on/off pairs, with the state
     * as the last part of the key.
     */
    public static final String THEME_FEEDBACK_DROPDOWN_OPTION_TEXT_COLOR_ON         = "feedback_dropdown_option_text_color_on";
    public static final String THEME_FEEDBACK_DROPDOWN_OPTION_TEXT_COLOR_OFF        = "feedback_dropdown_option_text_color_off";
    public static final String THEME_FEEDBACK_DROPDOWN_OPTION_BACKGROUND_IMAGE_ON   = "feedback_dropdown_option_background_image_on";
    public static final String THEME_FEEDBACK_DROPDOWN_OPTION_BACKGROUND_IMAGE_OFF  = "feedback_dropdown_option_background_image_off";
    /**
     * The "lines" key ends in "_lines" and the inline key ends in "_inline"; both share the
     * "feedback_number_degree_label" base.
     */
    public static final String THEME_FEEDBACK_NUMBER_DEGREE_LABEL_LINES             = "feedback_number_degree_label_lines";
    public static final String THEME_FEEDBACK_NUMBER_DEGREE_LABEL_INLINE            = "feedback_number_degree_label_inline";

    public static final String THEME_FILTER_ACCENT_COLOR                            = "filter_accent_color";
    public static final String THEME_FILTER_SECTION_HEADER_HEIGHT                  = "filter_section_header_height";
    public static final String THEME_FILTER_SECTION_HEADER_TITLE_UPPERCASE          = "filter_section_header_title_uppercase";
    public static final String THEME_FILTER_SECTION_HEADER_TITLE_FONT               = "filter_section_header_title_font";
    public static final String THEME_FILTER_SECTION_HEADER_TITLE_COLOR              = "filter_section_header_title_color";
    public static final String THEME_FILTER_VENUE_SECTION_HEADER_TITLE_COLOR        = "filter_venue_section_header_title_color";
    public static final String THEME_FILTER_SECTION_HEADER_BG_IMAGE                 = "filter_section_header_bg_image";
    public static final String THEME_FILTER_SECTION_HEADER_TEXT_SHADOW_COLOR        = "filter_section_header_text_shadow_color";
    public static final String THEME_FILTER_SECTION_HEADER_TEXT_SHADOW_OFFSET       = "filter_section_header_text_shadow_offset";
    public static final String THEME_FILTER_SECTION_HEADER_INDENT                   = "filter_section_header_indent";
    public static final String THEME_FILTER_SECTION_HEADER_TEXT_ALIGNMENT           = "filter_section_header_text_alignment";
    public static final String THEME_FILTER_SECTION_FOOTER_FONT                     = "filter_section_footer_font";
    public static final String THEME_FILTER_SECTION_FOOTER_HEIGHT                   = "filter_section_footer_height";
    public static final String THEME_FILTER_CELL_SHADOW_COLOR                       = "filter_cell_shadow_color";
    public static final String THEME_FILTER_CELL_SHADOW_RADIUS                      = "filter_cell_shadow_radius";
    public static final String THEME_FILTER_CELL_SHADOW_OFFSET                      = "filter_cell_shadow_offset";
    /**
     * Cell shadow offsets, corner radii and insets each come as a set of four: a base key plus
     * "_singular", "_first" and "_last" variants, all built on the same base string.
     */
    public static final String THEME_FILTER_CELL_SHADOW_OFFSET_SINGULAR             = "filter_cell_shadow_offset_singular";
    public static final String THEME_FILTER_CELL_SHADOW_OFFSET_FIRST                = "filter_cell_shadow_offset_first";
    public static final String THEME_FILTER_CELL_SHADOW_OFFSET_LAST                 = "filter_cell_shadow_offset_last";
    public static final String THEME_FILTER_CELL_CORNER_RADIUS                      = "filter_cell_corner_radius";
    /**
     * Corner radius keys follow the same four-way split as the shadow offsets above.
     */
    public static final String THEME_FILTER_CELL_CORNER_RADIUS_SINGULAR             = "filter_cell_corner_radius_singular";
    public static final String THEME_FILTER_CELL_CORNER_RADIUS_FIRST                = "filter_cell_corner_radius_first";
    public static final String THEME_FILTER_CELL_CORNER_RADIUS_LAST                 = "filter_cell_corner_radius_last";
    public static final String THEME_FILTER_CELL_INSETS                             = "filter_cell_insets";
    /**
     * Inset keys follow the same four-way split; a new variant added to one of these sets should
     * be added to the other two to keep them aligned.
     */
    public static final String THEME_FILTER_CELL_INSETS_SINGULAR                    = "filter_cell_insets_singular";
    public static final String THEME_FILTER_CELL_INSETS_FIRST                       = "filter_cell_insets_first";
    public static final String THEME_FILTER_CELL_INSETS_LAST                        = "filter_cell_insets_last";
    public static final String THEME_FILTER_SHOW_MORE_IMAGE_INSETS                  = "filter_show_more_image_insets";
    public static final String THEME_FILTER_SHOW_MORE_TITLE_INSETS                  = "filter_show_more_title_insets";
    public static final String THEME_FILTER_CELL_TEXT_COLOR                         = "filter_cell_text_color";
    public static final String THEME_FILTER_CELL_BACKGROUND_COLOR                   = "filter_cell_background_color";
    public static final String THEME_FILTER_CELL_SEPARATOR_COLOR                    = "filter_cell_separator_color";
    public static final String THEME_FILTER_CELL_HIDE_LEFT_IMAGE                    = "filter_cell_hide_left_image";
    public static final String THEME_FILTER_CELL_GROUPED                            = "filter_cell_grouped";
    public static final String THEME_FILTER_CELL_TRANSPARENT                        = "filter_cell_transparent";
    public static final String THEME_FILTER_SHOW_MORE_ARROW_DOWN                    = "filter_show_more_arrow_down";
    public static final String THEME_FILTER_SHOW_MORE_ARROW_UP                      = "filter_show_more_arrow_up";
    public static final String THEME_FILTER_APPLY_BUTTON_HORIZONTAL_INSET           = "filter_apply_button_horizontal_inset";
    public static final String THEME_FILTER_SWITCH_TINT_COLOR                       = "filter_switch_tint_color";
    public static final String THEME_FILTER_SWITCH_ON_TINT_COLOR                    = "filter_switch_on_tint_color";
    public static final String THEME_FILTER_SWITCH_THUMB_TINT_COLOR                 = "filter_switch_thumb_tint_color";
    public static final String THEME_FILTER_SLIDER_RANGE_IMAGE                      = "filter_slider_range_image";
    public static final String THEME_FILTER_SLIDER_CONTROL_IMAGE                    = "filter_slider_control_image";
    public static final String THEME_FILTER_SLIDER_BACKGROUND_IMAGE                 = "filter_slider_background_image";

    public static final String THEME_FORM_BUTTON_FONT                               = "form_button_font";
    public static final String THEME_FORM_BUTTON_TEXT_COLOR                         = "form_button_text_color";
    public static final String THEME_FORM_BUTTON_TEXT_COLOR_SELECTED                = "form_button_text_color_selected";
    public static final String THEME_FORM_BUTTON_TEXT_SHADOW_COLOR                  = "form_button_text_shadow_color";
    public static final String THEME_FORM_BUTTON_TEXT_SHADOW_COLOR_SELECTED         = "form_button_text_shadow_color_selected";
    public static final String THEME_FORM_BUTTON_TEXT_SHADOW_OFFSET                 = "form_button_text_shadow_offset";
    public static final String THEME_FORM_BUTTON_TEXT_SHADOW_OFFSET_SELECTED        = "form_button_text_shadow_offset_selected";
    public static final String THEME_FORM_BUTTON_TINT_COLOR                         = "form_button_tint_color";
    public static final String THEME_FORM_BUTTON_BG_IMAGE                           = "form_button_bg_image";
    public static final String THEME_FORM_BUTTON_BG_IMAGE_SELECTED                  = "form_button_bg_image_selected";
    public static final String THEME_FORM_BUTTON_BG_IMAGE_STRETCH                   = "form_button_bg_image_stretch";
    public static final String THEME_FORM_BUTTON_BG_IMAGE_SELECTED_STRETCH          = "form_button_bg_image_selected_stretch";
    /**
     * The prominent form keys join "prominent" to the next word with no underscore, as in
     * "form_prominenttitle_font"; new keys in this group have to follow the same joined form to
     * match existing theme data.
     */
    public static final String THEME_FORM_PROMINENT_TITLE_FONT                      = "form_prominenttitle_font";
    public static final String THEME_FORM_PROMINENT_TITLE_COLOR                     = "form_prominenttitle_color";
    public static final String THEME_FORM_PROMINENT_TITLE_SELECTED_COLOR            = "form_prominenttitle_selected_color";
    public static final String THEME_FORM_PROMINENT_TEXT_SHADOW_COLOR               = "form_prominenttext_shadow_color";
    public static final String THEME_FORM_PROMINENT_TEXT_SHADOW_COLOR_SELECTED      = "form_prominenttext_shadow_color_selected";
    public static final String THEME_FORM_PROMINENT_TEXT_SHADOW_OFFSET              = "form_prominenttext_shadow_offset";
    public static final String THEME_FORM_PROMINENT_TEXT_SHADOW_OFFSET_SELECTED     = "form_prominenttext_shadow_offset_selected";
    /**
     * Same joined form as the other prominent keys: "form_prominenttint_color", not
     * "form_prominent_tint_color".
     */
    public static final String THEME_FORM_PROMINENT_TINT_COLOR                      = "form_prominenttint_color";
    public static final String THEME_FORM_PROMINENT_BG_IMAGE                        = "form_prominentbg_image";
    public static final String THEME_FORM_PROMINENT_BG_COLOR                        = "form_prominentbg_color";
    public static final String THEME_FORM_PROMINENT_BG_IMAGE_SELECTED               = "form_prominentbg_image_selected";
    /**
     * The button height and padding keys also use the joined form, "form_prominentbutton_height"
     * and "form_prominentbutton_padding".
     */
    public static final String THEME_FORM_PROMINENT_BUTTON_HEIGHT                   = "form_prominentbutton_height";
    public static final String THEME_FORM_PROMINENT_BUTTON_PADDING                  = "form_prominentbutton_padding";

    public static final String THEME_EXPORT_ALL_FAVS_IMAGE                          = "export_all_favs_image";
    public static final String THEME_EXPORT_ICON_IMAGE                              = "export_icon_image";
    public static final String THEME_EDIT_ICON                                      = "edit_icon";
    public static final String THEME_EVENT_PLACEHOLDER_IMAGE                        = "event_placeholder_image";
    /**
     * This key ends in "_fontsize" with no underscore between "font" and "size", unlike the other
     * font keys, which end in "_font".
     */
    public static final String THEME_DISCOVER_TILE_TITLE_LAYOUT_CENTERED_FONTSIZE   = "discover_tile_title_layout_centered_fontsize";
    public static final String THEME_FEATURE_TILES_HTML_FONT                        = "feature_tiles_html_font";
    public static final String THEME_FEATURE_TILES_HTML_TEXT_COLOR                  = "feature_tiles_html_text_color";
    public static final String THEME_FEATURE_TILES_HTML_BG_COLOR                    = "feature_tiles_html_bg_color";

}
