/*
 * Declares the key strings for every theme setting, and through define() registers the built-in
 * default value for many of them with ThemeAsset. The constants are public static final Strings
 * that let other code name a key by constant instead of by text. define() writes each key as a
 * literal, so a constant and its default are tied together only by having the same text. Each
 * DEFINE_ helper other than the alias and fallback ones makes exactly one registerDefault call
 * with a fixed asset type, first wrapping raw values in ThemeImage, ThemeFontInstance, RectF,
 * PointF and similar. DEFINE_ALIAS and DEFINE_FALLBACK link one key to another through
 * aliasDefault and registerFallback. define() runs its calls from top to bottom; some keys are
 * registered more than once, and some aliases are recorded before the key they point at.
 */
package com.pritelor.core.theme;

import android.graphics.PointF;
import android.graphics.RectF;
import android.support.annotation.StringRes;
import android.graphics.Color;
import com.selbero.azimov.R;

/**
 * The class has no instance state: every field is a static final key string, every helper is
 * static and protected, and only define() needs an instance. Nothing define() registers is kept in
 * this object; it all goes to whatever ThemeAsset.registerDefault, aliasDefault and
 * registerFallback store.
 */
public class ThemeCommon {
    /**
     * This is the key of the base color. define() registers it from Theme.color(0.31f, 0.69f,
     * 0.89f, 1), and tint_color aliases it. button_tint_color, form_button_tint_color,
     * matchmaker_button_tint_color and pull_to_refresh_tint_color reach it through tint_color.
     * table_section_index_bg_color and message_text_box_bg_color alias it directly.
     */
    public static final String THEME_COLOR = "color";
    /**
     * define() registers this key as the dimension 5. Next to it, collection_view_cell_insets gets
     * insets of 5 on all four sides. The two are separate registrations, so changing one leaves
     * the other as it was.
     */
    public static final String THEME_COLLECTION_VIEW_ACTION_LINKS_ITEM_PADDING = "collection_view_action_links_item_padding";
    public static final String THEME_COLLECTION_VIEW_CELL_INSETS = "collection_view_cell_insets";
    /**
     * define() registers accent_color with the same four Theme.color arguments as color, but as
     * its own value rather than an alias, so a theme that overrides only color leaves accent_color
     * unchanged. alert_action_color, poll_submit_cell_background_color,
     * logout_cell_background_color, tutorial_header_color and form_prominentbg_color alias it.
     * badge_activation_action_bg_color reaches it through form_prominentbg_color.
     */
    public static final String THEME_ACCENT_COLOR = "accent_color";
    /**
     * The default dimension is 9, the same number the padding key gets. The two are independent
     * registrations with no alias between them, so a theme has to set both to keep them equal.
     */
    public static final String THEME_CELL_PADDING = "cell_padding";
    /**
     * The default is Theme.color(0.83f, 1). message_cell_border_color aliases this key, and
     * my_message_cell_border_color aliases message_cell_border_color. All three therefore read one
     * value until a theme gives one of the aliased keys a value of its own.
     */
    public static final String THEME_CELL_BORDER_COLOR = "cell_border_color";
    /**
     * Registered with DEFINE_BOLD_FONT at size 16. schedule_cell_title_font and
     * side_menu_cell_title_font alias it, so both follow any change made here unless they are set
     * themselves.
     */
    public static final String THEME_CELL_TITLE_FONT = "cell_title_font";
    /**
     * The default is 0xff000000, opaque black in Android ARGB. Many keys chain to it.
     * detail_cell_title_color aliases it, and feedback_cell_title_color and
     * leadgen_scanner_text_color alias detail_cell_title_color. message_cell_title_color,
     * toolbar_map_title_text_color, tutorial_skip_title_color and the four leaderboard text colors
     * alias it directly.
     */
    public static final String THEME_CELL_TITLE_COLOR = "cell_title_color";
    /**
     * The default is opaque white, 0xffffffff. detail_cell_title_color_selected and
     * message_cell_title_color_selected alias it, and my_message_cell_title_color_selected follows
     * through the message key.
     */
    public static final String THEME_CELL_TITLE_COLOR_SELECTED = "cell_title_color_selected";
    /**
     * Plain font at size 13. schedule_cell_subtitle_font and feedback_cell_subtitle_font alias it.
     */
    public static final String THEME_CELL_SUBTITLE_FONT = "cell_subtitle_font";
    /**
     * The default is Theme.color(0.5f, 1). cell_time_color, detail_cell_subtitle_color,
     * message_cell_subtitle_color and tutorial_body_color alias it. show_more_text_color reaches
     * it in two steps, through detail_cell_subtitle_color.
     */
    public static final String THEME_CELL_SUBTITLE_COLOR = "cell_subtitle_color";
    /**
     * White by default. cell_time_color_selected, detail_cell_subtitle_color_selected and
     * message_cell_subtitle_color_selected alias it.
     */
    public static final String THEME_CELL_SUBTITLE_COLOR_SELECTED = "cell_subtitle_color_selected";
    /**
     * Plain font of size 13. It is registered apart from cell_subtitle_font even though both use
     * 13, so changing one leaves the other.
     */
    public static final String THEME_CELL_TIME_FONT = "cell_time_font";
    /**
     * define() gives this key no color of its own; it is an alias of cell_subtitle_color. A theme
     * that recolors subtitles therefore also recolors times unless it sets this key too. The
     * selected variant below aliases cell_subtitle_color_selected in the same way.
     */
    public static final String THEME_CELL_TIME_COLOR = "cell_time_color";
    public static final String THEME_CELL_TIME_COLOR_SELECTED = "cell_time_color_selected";
    /**
     * White by default. detail_cell_bg_color gets its own white registration instead of an alias
     * to this key.
     */
    public static final String THEME_CELL_BG_COLOR = "cell_bg_color";
    /**
     * The default image is named bg_cell_gradient. message_cell_bg_image aliases it.
     * my_message_cell_bg_image and the message first, last and singular images alias
     * message_cell_bg_image, so all of them resolve to this image by default.
     */
    public static final String THEME_CELL_BG_IMAGE = "cell_bg_image";
    /**
     * The default is the size (1, 0), stored as a PointF. The first, last and singular stretch
     * keys alias it, as do agenda_cell_bg_image_stretch and highlighted_cell_bg_image_stretch.
     * detail_cell_bg_image_first_stretch aliases it through the NIL_OK form, and three more detail
     * stretch keys alias that key.
     */
    public static final String THEME_CELL_BG_IMAGE_STRETCH = "cell_bg_image_stretch";
    /**
     * Registered as a ThemeImage with a null image name. detail_cell_bg_image_selected and
     * message_cell_bg_image_selected alias it through DEFINE_ALIAS_NIL_OK.
     */
    public static final String THEME_CELL_BG_IMAGE_SELECTED = "cell_bg_image_selected";
    /**
     * The default size is (0, 0). The detail and message selected stretch keys alias it through
     * the NIL_OK form.
     */
    public static final String THEME_CELL_BG_IMAGE_SELECTED_STRETCH = "cell_bg_image_selected_stretch";
    /**
     * define() registers no image under the first, last or singular background keys. Only their
     * _stretch companions get defaults, and each of those is an alias of cell_bg_image_stretch.
     */
    public static final String THEME_CELL_BG_IMAGE_FIRST = "cell_bg_image_first";
    public static final String THEME_CELL_BG_IMAGE_FIRST_STRETCH = "cell_bg_image_first_stretch";
    public static final String THEME_CELL_BG_IMAGE_LAST = "cell_bg_image_last";
    public static final String THEME_CELL_BG_IMAGE_LAST_STRETCH = "cell_bg_image_last_stretch";
    public static final String THEME_CELL_BG_IMAGE_SINGULAR = "cell_bg_image_singular";
    public static final String THEME_CELL_BG_IMAGE_SINGULAR_STRETCH = "cell_bg_image_singular_stretch";
    /**
     * The default image is bar-button. form_button_bg_image, tabs_bg_image and
     * toolbar_button_bg_image alias it, so replacing this image changes all four unless a theme
     * sets the others one by one.
     */
    public static final String THEME_BUTTON_BG_IMAGE = "button_bg_image";
    /**
     * The default is PointF (5, 5). form_button_bg_image_stretch and tabs_bg_image_stretch alias
     * it. tabs_bg_image_stretch_selected aliases tabs_bg_image_stretch, a two-step chain that also
     * ends at (5, 5).
     */
    public static final String THEME_BUTTON_BG_IMAGE_STRETCH = "button_bg_image_stretch";
    /**
     * Registered as a ThemeImage with a null name; its stretch below is (0, 0).
     * form_button_bg_image_selected aliases this key, and the form selected stretch aliases the
     * stretch.
     */
    public static final String THEME_BUTTON_BG_IMAGE_SELECTED = "button_bg_image_selected";
    public static final String THEME_BUTTON_BG_IMAGE_SELECTED_STRETCH = "button_bg_image_selected_stretch";
    /**
     * The default image is detaildisclosure. The video and music icons below default to
     * quickplay_schedulecell_film_normal and quickplay_schedulecell_music_normal. The common
     * favorites icon gets no default in define().
     */
    public static final String THEME_CELL_DISCLOSURE_IMAGE = "cell_disclosure_image";
    public static final String THEME_CELL_VIDEO_ICON = "cell_video_icon";
    public static final String THEME_CELL_MUSIC_ICON = "cell_music_icon";
    public static final String THEME_CELL_COMMON_FAVORITES_ICON = "cell_common_favorites_icon";
    /**
     * Plain font of size 11. cell_distance_color defaults to Theme.color(0.5f, 1), the same call
     * cell_subtitle_color uses, but as a separate registration.
     */
    public static final String THEME_CELL_DISTANCE_FONT = "cell_distance_font";
    public static final String THEME_CELL_DISTANCE_COLOR = "cell_distance_color";
    /**
     * Bold font of size 11, the same as cell_tickets_rush_font. Each is registered on its own.
     */
    public static final String THEME_CELL_REGISTRATION_FONT = "cell_registration_font";
    /**
     * The default dimension is 10. cell_left_image_width gets 6, and cell_schedule_image_width
     * below has no default in define().
     */
    public static final String THEME_CELL_GROUPED_INSET = "cell_grouped_inset";
    public static final String THEME_CELL_LEFT_IMAGE_WIDTH = "cell_left_image_width";
    public static final String THEME_CELL_SCHEDULE_IMAGE_WIDTH = "cell_schedule_image_width";
    /**
     * Unlike its neighbors, this key string starts with theme_. define() registers a false flag
     * under the same full string, so the prefix has to stay on both sides for the lookup to match.
     */
    public static final String THEME_CELL_TOP_RIGHT_IMAGE_VERTICALLY_CENTERED = "theme_cell_top_right_image_vertically_centered";
    /**
     * The constant name ends in RUSH, but its key string ends in _font. define() registers a bold
     * font of size 11 under that string.
     */
    public static final String THEME_CELL_TICKETS_RUSH = "cell_tickets_rush_font";
    /**
     * The default is Theme.color(0.85f, 1), the same arguments discover_header_bg_color uses. The
     * two are registered separately.
     */
    public static final String THEME_CELL_SELECTION_COLOR = "cell_selection_color";
    /**
     * define() gives this key no value of its own. Still, detail_cell_selection_style and
     * message_cell_selection_style alias it, and my_message_cell_selection_style aliases the
     * message key, so each of those chains ends at a key with no default here.
     */
    public static final String THEME_CELL_SELECTION_STYLE = "cell_selection_style";
    /**
     * The default dimension is 0.35f, and detail_cell_disabled_alpha aliases it.
     */
    public static final String THEME_CELL_DISABLED_ALPHA = "cell_disabled_alpha";

    /**
     * Bold font of size 14. form_button_font, evaluate_button_font and matchmaker_button_font
     * alias it.
     */
    public static final String THEME_BUTTON_FONT = "button_font";
    /**
     * An alias of tint_color, which is itself an alias of color. By default it resolves in two
     * steps to Theme.color(0.31f, 0.69f, 0.89f, 1). form_button_tint_color and
     * matchmaker_button_tint_color alias this key in turn.
     */
    public static final String THEME_BUTTON_TINT_COLOR = "button_tint_color";
    /**
     * The default is Theme.color(0.0f, 0.0f, 0.0f, 1.0f). The form, evaluate and matchmaker button
     * text colors alias it.
     */
    public static final String THEME_BUTTON_TEXT_COLOR = "button_text_color";
    /**
     * define() first aliases this key to button_text_color and then registers a color for it from
     * the same Theme.color arguments. How the two entries interact is decided inside ThemeAsset;
     * because the arguments are equal, the default value looks the same either way.
     */
    public static final String THEME_BUTTON_TEXT_COLOR_SELECTED = "button_text_color_selected";
    /**
     * The default is 0x00000000. Every channel is zero, including alpha, so the shadow is fully
     * transparent. tabs_text_shadow_color and the form, evaluate and matchmaker shadow colors
     * alias it.
     */
    public static final String THEME_BUTTON_TEXT_SHADOW_COLOR = "button_text_shadow_color";
    /**
     * An alias of button_text_shadow_color. registration_button_text_shadow_color_selected aliases
     * this key, so a selected registration button gets the transparent button shadow, not the
     * Theme.color(1.0f, 0.1f) used when it is unselected.
     */
    public static final String THEME_BUTTON_TEXT_SHADOW_COLOR_SELECTED = "button_text_shadow_color_selected";
    /**
     * The default is PointF (0, 1). define() registers it twice with the same values. The tabs,
     * form, evaluate and matchmaker shadow offsets alias it.
     */
    public static final String THEME_BUTTON_TEXT_SHADOW_OFFSET = "button_text_shadow_offset";
    /**
     * An alias of button_text_shadow_offset. registration_button_text_shadow_offset_selected
     * aliases this key, so a selected registration button resolves to (0, 1) while its unselected
     * offset is registered as (0, -1).
     */
    public static final String THEME_BUTTON_TEXT_SHADOW_OFFSET_SELECTED = "button_text_shadow_offset_selected";
    /**
     * The default image is calendarbar-bg, and button_bar_padding next to it is the dimension 6.
     */
    public static final String THEME_BUTTON_BAR_BG_IMAGE = "button_bar_bg_image";
    public static final String THEME_BUTTON_BAR_PADDING = "button_bar_padding";
    public static final String THEME_A_Z_BUTTON_TITLE_OR_IMAGE = "a_z_button_title_or_image";

    /**
     * The flag is false by default, and blur_schedule_filter_cell_insets is set to zero on all
     * four sides.
     */
    public static final String THEME_BLUR_SCHEDULE_FILTER_CELL_SHOW_IMAGE = "blur_schedule_filter_cell_show_image";
    public static final String THEME_BLUR_SCHEDULE_FILTER_CELL_INSETS = "blur_schedule_filter_cell_insets";
    /**
     * The default image is overlay_close_btn. The other overlay images below default to names that
     * start with overlay_. The radio pair uses overlay_filter_radio_checked and
     * overlay_filter_radio_unchecked, without category_.
     */
    public static final String THEME_BLUR_OVERLAY_CLOSE_BTN_IMAGE = "blur_overlay_close_btn_image";
    public static final String THEME_BLUR_OVERLAY_CHECKMARK_IMAGE = "blur_overlay_checkmark_image";
    /**
     * The key strings for the two disclosure arrows and the two filter category checks have no
     * _image suffix, unlike the constant names. define() registers them under these exact strings,
     * so the suffix must not be added on one side only.
     */
    public static final String THEME_BLUR_OVERLAY_DISCLOSURE_ARROW_WHITE_IMAGE = "blur_overlay_disclosure_arrow_white";
    public static final String THEME_BLUR_OVERLAY_DISCLOSURE_ARROW_GREY_IMAGE = "blur_overlay_disclosure_arrow_grey";
    public static final String THEME_BLUR_OVERLAY_FILTER_CATEGORY_UNCHECKED_IMAGE = "blur_overlay_filter_category_unchecked";
    public static final String THEME_BLUR_OVERLAY_FILTER_CATEGORY_CHECKED_IMAGE = "blur_overlay_filter_category_checked";
    /**
     * These two radio keys do end in _image. Their defaults are overlay_filter_radio_unchecked and
     * overlay_filter_radio_checked.
     */
    public static final String THEME_BLUR_OVERLAY_FILTER_CATEGORY_RADIO_UNCHECKED_IMAGE = "blur_overlay_filter_category_radio_unchecked_image";
    public static final String THEME_BLUR_OVERLAY_FILTER_CATEGORY_RADIO_CHECKED_IMAGE = "blur_overlay_filter_category_radio_checked_image";

    /**
     * The default is Theme.color(0, 0.25f). The selected background is 0x00000000, fully
     * transparent, and the selected background image is a ThemeImage with a null name.
     */
    public static final String THEME_BLURRED_CELL_BACKGROUND_COLOR = "blurred_cell_background_color";
    public static final String THEME_BLURRED_CELL_BACKGROUND_COLOR_SELECTED = "blurred_cell_background_color_selected";
    public static final String THEME_BLURRED_CELL_BACKGROUND_IMAGE_SELECTED = "blurred_cell_background_image_selected";

    /**
     * White by default for both plain and selected blurred cell text.
     */
    public static final String THEME_BLURRED_CELL_TEXT_COLOR = "blurred_cell_text_color";
    public static final String THEME_BLURRED_CELL_TEXT_COLOR_SELECTED = "blurred_cell_text_color_selected";

    /**
     * Each image default reuses its key string as the image name, so
     * blurred_segmented_control_bg_image names an image spelled the same way. The selected and
     * separator images follow the same pattern.
     */
    public static final String THEME_BLURRED_SEGMENTED_CONTROL_BG_IMAGE = "blurred_segmented_control_bg_image";
    public static final String THEME_BLURRED_SEGMENTED_CONTROL_BG_IMAGE_SELECTED = "blurred_segmented_control_bg_image_selected";

    public static final String THEME_BLURRED_SEGMENTED_CONTROL_SEPARATOR_IMAGE = "blurred_segmented_control_separator_image";

    /**
     * White text by default. The selected text color below is 0xff000000, opaque black, so the
     * selected segment reverses the text color.
     */
    public static final String THEME_BLURRED_SEGMENTED_CONTROL_TEXT_COLOR = "blurred_segmented_control_text_color";
    public static final String THEME_BLURRED_SEGMENTED_CONTROL_TEXT_COLOR_SELECTED = "blurred_segmented_control_text_color_selected";
    /**
     * Both shadow colors, plain and selected, are registered with DEFINE_COLOR and null. Java
     * resolves a null argument to the String overload, so the null is passed to Theme.parseColor.
     */
    public static final String THEME_BLURRED_SEGMENTED_CONTROL_TEXT_SHADOW_COLOR = "blurred_segmented_control_text_shadow_color";
    public static final String THEME_BLURRED_SEGMENTED_CONTROL_TEXT_SHADOW_COLOR_SELECTED = "blurred_segmented_control_text_shadow_color_selected";
    /**
     * This key string ends with a space. define() registers its (0, 0) size under the same string
     * with the same trailing space, so lookups match only while both sides keep it.
     */
    public static final String THEME_BLURRED_SEGMENTED_CONTROL_TEXT_SHADOW_OFFSET = "blurred_segmented_control_text_shadow_offset ";
    public static final String THEME_BLURRED_SEGMENTED_CONTROL_TEXT_SHADOW_OFFSET_SELECTED = "blurred_segmented_control_text_shadow_offset_selected";

    /**
     * Corner radius 5 and border width 1 are registered as dimensions; the border color is white.
     */
    public static final String THEME_BLURRED_SEGMENTED_CONTROL_CORNER_RADIUS = "blurred_segmented_control_corner_radius";
    public static final String THEME_BLURRED_SEGMENTED_CONTROL_BORDER_COLOR = "blurred_segmented_control_border_color";
    public static final String THEME_BLURRED_SEGMENTED_CONTROL_BORDER_WIDTH = "blurred_segmented_control_border_width";
    /**
     * Tint and text color both default to white, 0xffffffff. The font is plain, size 13.
     */
    public static final String THEME_BLURRED_SEGMENTED_CONTROL_TINT_COLOR = "blurred_segmented_control_tint_color";
    public static final String THEME_BLURRED_SEGMENTED_CONTROL_FONT = "blurred_segmented_control_font";


    /**
     * The default is Theme.color(0.1f, 0.9f). alert_bg_image is a ThemeImage with a null name.
     */
    public static final String THEME_ALERT_BG_COLOR = "alert_bg_color";

    public static final String THEME_ALERT_BG_IMAGE = "alert_bg_image";

    /**
     * The slide text is white, on Theme.color(0, 0.4f), in a bold 11 font.
     */
    public static final String THEME_ALERT_SLIDE_COLOR = "alert_slide_color";

    public static final String THEME_ALERT_SLIDE_FONT = "alert_slide_font";

    public static final String THEME_ALERT_SLIDE_BG_COLOR = "alert_slide_bg_color";

    public static final String THEME_ALERT_SLIDE_TEXT = "alert_slide_text";


    /**
     * The default is Theme.color(1, 0.5f). alert_action_separator_color aliases it, so separators
     * follow the title color unless set themselves.
     */
    public static final String THEME_ALERT_TITLE_COLOR = "alert_title_color";

    /**
     * Bold font of size 11; alert_title_uppercase defaults to true.
     */
    public static final String THEME_ALERT_TITLE_FONT = "alert_title_font";

    /**
     * The title icon size is (18, 18). The icon image itself defaults to a ThemeImage with a null
     * name.
     */
    public static final String THEME_ALERT_TITLE_ICON_SIZE = "alert_title_icon_size";

    public static final String THEME_ALERT_TITLE_ICON = "alert_title_icon";

    public static final String THEME_ALERT_TITLE_UPPERCASE = "alert_title_uppercase";

    /**
     * Message text is white in a bold 15 font. alert_message_max_lines is registered as the
     * dimension 3.
     */
    public static final String THEME_ALERT_MESSAGE_COLOR = "alert_message_color";

    public static final String THEME_ALERT_MESSAGE_FONT = "alert_message_font";

    /**
     * An alias of accent_color. The action font is bold 16.
     */
    public static final String THEME_ALERT_ACTION_COLOR = "alert_action_color";

    public static final String THEME_ALERT_ACTION_FONT = "alert_action_font";

    public static final String THEME_ALERT_ACTION_SEPARATOR_COLOR = "alert_action_separator_color";

    /**
     * The flag is false by default. alert_padding is the dimension 5, and alert_insets is RectF(5,
     * 5, 5, 24), with the larger value in the bottom field.
     */
    public static final String THEME_ALERT_ALIGN_TOP = "alert_align_top";

    public static final String THEME_ALERT_PADDING = "alert_padding";

    public static final String THEME_ALERT_INSETS = "alert_insets";

    public static final String THEME_ALERT_MESSAGE_MAX_LINES = "alert_message_max_lines";


    /**
     * Badge defaults are padding (2, 2), a plain size-11 font, minimum size (16, 16) and offset
     * (10, 10).
     */
    public static final String THEME_BADGE_PADDING = "badge_padding";

    public static final String THEME_BADGE_FONT = "badge_font";

    public static final String THEME_BADGE_MIN_SIZE = "badge_min_size";

    /**
     * Both gradient ends default to Theme.color(0, 0.4f), so the default badge fill shows no
     * gradient. The discover and my-profile badges register their own pairs.
     */
    public static final String THEME_BADGE_GRADIENT_HI_COLOR = "badge_gradient_hi_color";

    public static final String THEME_BADGE_GRADIENT_LO_COLOR = "badge_gradient_lo_color";

    /**
     * The border is white, the shadow opaque black and the text white. badge_alignment is the text
     * alignment 2.
     */
    public static final String THEME_BADGE_BORDER_COLOR = "badge_border_color";

    /**
     * An alias of form_prominentbg_color, which aliases accent_color, so it reaches the accent
     * color in two steps.
     */
    public static final String THEME_BADGE_ACTIVATION_ACTION_BG_COLOR = "badge_activation_action_bg_color";

    /**
     * An alias of interstitial_skip_button_content_insets, so by default it is RectF(10, 10, 10,
     * 10).
     */
    public static final String THEME_BADGE_ACTIVATION_BUTTON_CONTENT_INSETS = "badge_activation_button_content_insets";

    /**
     * The default dimension is 110, the same number detail_header_default_image_size gets, but the
     * two are not linked.
     */
    public static final String THEME_BADGE_ACTIVATION_IMAGE_HEIGHT = "badge_activation_image_height";

    public static final String THEME_BADGE_SHADOW_COLOR = "badge_shadow_color";

    public static final String THEME_BADGE_TEXT_COLOR = "badge_text_color";

    public static final String THEME_BADGE_OFFSET = "badge_offset";

    public static final String THEME_BADGE_ALIGNMENT = "badge_alignment";


    /**
     * The defaults are the images confirm_checkmark_white and confirm_error_white.
     */
    public static final String THEME_CONFIRM_CHECKMARK_IMAGE = "confirm_checkmark_image";

    public static final String THEME_CONFIRM_ERROR_IMAGE = "confirm_error_image";


    /**
     * Two of these key strings use add_to_favorite_, without an s, while the lines keys use
     * add_to_favorites_; define() uses the same spellings. The defaults are indent 10, background
     * 0x00000000, lines disabled and line color opaque black.
     */
    public static final String THEME_ADD_TO_FAVORITES_SECTION_INDENT = "add_to_favorite_section_indent";

    public static final String THEME_ADD_TO_FAVORITES_BG_LINES_ENABLED = "add_to_favorites_bg_lines_enabled";

    public static final String THEME_ADD_TO_FAVORITES_BG_COLOR = "add_to_favorite_bg_color";

    public static final String THEME_ADD_TO_FAVORITES_BG_LINES_COLOR = "add_to_favorites_bg_lines_color";


    /**
     * define() registers no defaults for the three app login keys.
     */
    public static final String THEME_APP_LOGIN_MANDATORY = "app_login_mandatory";

    public static final String THEME_APP_LOGIN_SHOW_ON_STARTUP = "app_login_show_on_startup";

    public static final String THEME_APP_LOGIN_SHOW_AFTER_INTERSTITIAL = "app_login_show_after_interstitial";


    /**
     * The default image is info_logo, with a fallback registered as RES_info_logo. The description
     * text color is 0xff444444.
     */
    public static final String THEME_ABOUT_HEADER_BG_IMAGE = "about_header_bg_image";

    public static final String THEME_ABOUT_DESCRIPTION_TXT_COLOR = "about_description_txt_color";


    /**
     * The line count 3, stored as a dimension, as all line counts in define() are.
     */
    public static final String THEME_ACTIONS_ACTION_TYPE_TITLE_LABEL_LINES = "actions_action_type_title_label_lines";

    /**
     * Both detail header fonts are plain size 17. The children background is Theme.color(0.9f, 1).
     */
    public static final String THEME_ACTIONS_ACTION_TYPE_DETAIL_HEADER_TITLE_FONT = "actions_action_type_detail_header_title_font";

    public static final String THEME_ACTIONS_ACTION_TYPE_DETAIL_HEADER_POINTS_FONT = "actions_action_type_detail_header_points_font";

    public static final String THEME_ACTIONS_ACTION_TYPE_DETAIL_CHILDREN_BG_COLOR = "actions_action_type_detail_children_bg_color";

    /**
     * The default is Color.argb(255, 0x30, 0x38, 0x41), the same as toolbar_bg_color and
     * actions_game_header_bg_color, but registered on its own.
     */
    public static final String THEME_ACTIONS_ACTION_TYPE_COUNT_BG_COLOR = "actions_action_type_count_bg_color";

    /**
     * An alias of placeholder_image. Its size default is (80, 80), and
     * actions_attendees_empty_image_size aliases that size.
     */
    public static final String THEME_ACTIONS_ACTION_TYPE_EMPTY_IMAGE = "actions_action_type_empty_image";

    public static final String THEME_ACTIONS_ACTION_TYPE_EMPTY_IMAGE_SIZE = "actions_action_type_empty_image_size";

    /**
     * An alias of attendee_placeholder_image, which defaults to PlaceholderGeneric_attendee.
     */
    public static final String THEME_ACTIONS_ATTENDEES_EMPTY_IMAGE = "actions_attendees_empty_image";

    public static final String THEME_ACTIONS_ATTENDEES_EMPTY_IMAGE_SIZE = "actions_attendees_empty_image_size";


    /**
     * The background is Theme.color(1, 0.5f), the title black, the title font bold 17.
     */
    public static final String THEME_ACTIONS_SCANNER_INSTRUCTIONS_BG_COLOR = "actions_scanner_instructions_bg_color";

    public static final String THEME_ACTIONS_SCANNER_INSTRUCTIONS_TITLE_COLOR = "actions_scanner_instructions_title_color";

    public static final String THEME_ACTIONS_SCANNER_INSTRUCTIONS_TITLE_FONT = "actions_scanner_instructions_title_font";


    /**
     * Bold 17, the same size as actions_game_add_button_font, in a separate registration.
     */
    public static final String THEME_ACTIONS_GAME_INTRO_LOGIN_BUTTON_FONT = "actions_game_intro_login_button_font";

    /**
     * The first, second and third place backgrounds default to Color.argb colors (241, 196, 15),
     * (189, 195, 199) and (211, 84, 0). The current user row uses (0x30, 0x38, 0x41). All four
     * text colors alias cell_title_color.
     */
    public static final String THEME_ACTIONS_GAME_LEADERBOARD_FIRST_BG_COLOR = "actions_game_leaderboard_first_bg_color";

    public static final String THEME_ACTIONS_GAME_LEADERBOARD_SECOND_BG_COLOR = "actions_game_leaderboard_second_bg_color";

    public static final String THEME_ACTIONS_GAME_LEADERBOARD_THIRD_BG_COLOR = "actions_game_leaderboard_third_bg_color";

    public static final String THEME_ACTIONS_GAME_LEADERBOARD_CURRENT_USER_BG_COLOR= "actions_game_leaderboard_current_user_bg_color";

    public static final String THEME_ACTIONS_GAME_LEADERBOARD_FIRST_TEXT_COLOR = "actions_game_leaderboard_first_text_color";

    public static final String THEME_ACTIONS_GAME_LEADERBOARD_SECOND_TEXT_COLOR = "actions_game_leaderboard_second_text_color";

    public static final String THEME_ACTIONS_GAME_LEADERBOARD_THIRD_TEXT_COLOR = "actions_game_leaderboard_third_text_color";

    public static final String THEME_ACTIONS_GAME_LEADERBOARD_CURRENT_USER_TEXT_COLOR = "actions_game_leaderboard_current_user_text_color";

    /**
     * The header background is Color.argb(255, 0x30, 0x38, 0x41) with white text, a plain 15
     * heading and a bold 21 label.
     */
    public static final String THEME_ACTIONS_GAME_HEADER_BG_COLOR = "actions_game_header_bg_color";

    public static final String THEME_ACTIONS_GAME_HEADER_TEXT_COLOR = "actions_game_header_text_color";

    public static final String THEME_ACTIONS_GAME_HEADER_LABEL_FONT = "actions_game_header_label_font";

    public static final String THEME_ACTIONS_GAME_HEADER_HEADING_FONT = "actions_game_header_heading_font";

    /**
     * Bold 17 font. The text color aliases toolbar_button_text_color, which is white. The
     * background is Color.argb(255, 252, 120, 93) and the size (30, 30).
     */
    public static final String THEME_ACTIONS_GAME_ADD_BUTTON_FONT = "actions_game_add_button_font";

    public static final String THEME_ACTIONS_GAME_ADD_BUTTON_TEXT_COLOR = "actions_game_add_button_text_color";

    public static final String THEME_ACTIONS_GAME_ADD_BUTTON_BG_COLOR = "actions_game_add_button_bg_color";

    public static final String THEME_ACTIONS_GAME_ADD_BUTTON_SIZE = "actions_game_add_button_size";

    /**
     * Color.DKGRAY by default; the animations flag defaults to false.
     */
    public static final String THEME_ACTIONS_GAME_ACTIVITY_INDICATOR_COLOR = "actions_game_activity_indicator_color";

    public static final String THEME_ACTIONS_GAME_SHOW_ANIMATIONS = "actions_game_show_animations";


    /**
     * Registered as a ThemeImage with a null name. The header padding is 10 and the description
     * font plain 15.
     */
    public static final String THEME_ALPHABETICAL_LIST_EMPTY_TABLE_VIEW_IMAGE = "alphabetical_list_empty_table_view_image";

    public static final String THEME_ALPHABETICAL_LIST_HEADER_DESCRIPTION_FONT = "alphabetical_list_header_description_font";

    public static final String THEME_ALPHABETICAL_LIST_HEADER_PADDING = "alphabetical_list_header_padding";


    /**
     * The default image is PlaceholderGeneric_action_link_tile.
     */
    public static final String THEME_ACTION_LINKS_TILE_PLACEHOLDER_IMAGE = "action_links_tile_placeholder_image";


    /**
     * The default image is bg_cell_gradient_agenda_item. Its stretch aliases
     * cell_bg_image_stretch, which is (1, 0).
     */
    public static final String THEME_AGENDA_CELL_BG_IMAGE = "agenda_cell_bg_image";

    public static final String THEME_AGENDA_CELL_BG_IMAGE_STRETCH = "agenda_cell_bg_image_stretch";

    /**
     * define() registers no default for this flag. The agenda placeholder image below defaults to
     * placeholder_agenda_item.
     */
    public static final String THEME_AGENDA_ITEM_CELL_SHOW_LEFT_IMAGE = "agenda_item_cell_show_left_image";

    public static final String THEME_AGENDA_ITEM_PLACEHOLDER_IMAGE = "agenda_item_placeholder_image";


    /**
     * Defaults to check_green86x73. The view profile button's string puts view_profile before
     * button, the reverse of the constant name, and defaults to button270x47-light-gray.
     */
    public static final String THEME_ATTENDEE_IMPORT_CHECKMARK = "attendee_import_checkmark";

    public static final String THEME_ATTENDEE_IMPORT_BUTTON_VIEW_PROFILE = "attendee_import_view_profile_button";


    /**
     * The key string starts with attendee_category while the constant name starts with
     * CATEGORY_ATTENDEE. Neither key in this pair gets a default in define().
     */
    public static final String THEME_CATEGORY_ATTENDEE_CELL_SHOW_LEFT_IMAGE = "attendee_category_cell_show_left_image";

    public static final String THEME_CATEGORY_ATTENDEE_CELL_SHOW_TOP_RIGHT_IMAGE = "attendee_category_cell_show_top_right_image";


    /**
     * The profile cell title line count is the dimension 1. The attendee cell keys from title
     * lines through show left image get no default in define().
     */
    public static final String THEME_ATTENDEE_PROFILE_CELL_TITLE_LINES = "attendee_profile_cell_title_lines";

    public static final String THEME_ATTENDEE_CELL_TITLE_LINES = "attendee_cell_title_lines";

    public static final String THEME_ATTENDEE_CELL_SHOW_TOP_RIGHT_IMAGE = "attendee_cell_show_top_right_image";

    public static final String THEME_ATTENDEE_CELL_HIDE_IMAGE = "attendee_cell_hide_image";

    public static final String THEME_ATTENDEE_CELL_SHOW_LEFT_IMAGE = "attendee_cell_show_left_image";

    /**
     * The upload title is a plain 13 font in white.
     */
    public static final String THEME_ATTENDEE_HEADER_UPLOAD_TITLE_FONT = "attendee_header_upload_title_font";

    public static final String THEME_ATTENDEE_HEADER_UPLOAD_TITLE_COLOR = "attendee_header_upload_title_color";

    /**
     * The default image is PlaceholderGeneric_attendee. actions_attendees_empty_image aliases this
     * key.
     */
    public static final String THEME_ATTENDEE_PLACEHOLDER_IMAGE = "attendee_placeholder_image";

    public static final String THEME_ATTENDEE_CATEGORY_CELL_HIDE_IMAGE = "attendee_category_cell_hide_image";

    public static final String THEME_ATTENDEE_CELL_SHOW_COMMON_FAVS_IMAGE = "attendee_cell_show_common_favs_image";

    /**
     * The four attendee star keys use the strings attendee_star_image_0 to _3 and alias
     * fav_star_image_0 to _3 in order. Those default to the images fav_star_0 to fav_star_3.
     */
    public static final String THEME_ATTENDEE_FAVORITE_STAR_IMAGE_OFF = "attendee_star_image_0";

    public static final String THEME_ATTENDEE_FAVORITE_STAR_IMAGE_ON_DEGREE_1 = "attendee_star_image_1";

    public static final String THEME_ATTENDEE_FAVORITE_STAR_IMAGE_ON_DEGREE_2 = "attendee_star_image_2";

    public static final String THEME_ATTENDEE_FAVORITE_STAR_IMAGE_ON_DEGREE_3 = "attendee_star_image_3";



    /**
     * The shadow keys get no default. The text colors default to Theme.color(0.92f, 0.17f, 0.11f,
     * 1) and Theme.color(0.64f, 0.63f, 0.62f, 1).
     */
    public static final String THEME_COUNTDOWN_BANNER_SHADOW_COLOR = "countdown_banner_shadow_color";
    public static final String THEME_COUNTDOWN_BANNER_SHADOW_OFFSET = "countdown_banner_shadow_offset";
    public static final String THEME_COUNTDOWN_BANNER_TEXT2_COLOR = "countdown_banner_text2_color";
    public static final String THEME_COUNTDOWN_BANNER_TEXT_COLOR = "countdown_banner_text_color";

    /**
     * Color.argb(255, 244, 240, 245) by default.
     */
    public static final String THEME_DEEP_MAPS_BACKGROUND_COLOR = "deep_maps_background_color";
    /**
     * The SELCTOR constants hold key strings spelled venue_level_selector. Their defaults are the
     * images level_selector_bg_gradient and level_selector_header_blue_bg.
     */
    public static final String THEME_DEEP_MAPS_LEVEL_SELCTOR_BG_IMAGE = "deep_maps_venue_level_selector_bg_image";
    public static final String THEME_DEEP_MAPS_LEVEL_SELCTOR_HEADER_IMAGE = "deep_maps_venue_level_selector_header_image";
    public static final String THEME_DEEP_MAPS_ORIENTATION_BUTTON_IMAGE = "deep_maps_orientation_button_image";
    public static final String THEME_DEEP_MAPS_ROUTING_SEARCH_BG = "deep_maps_routing_search_bg";
    /**
     * Despite the BG_COLOR name, define() registers this key with DEFINE_IMAGE as
     * venuedetailpanel_bg, so its default value is a ThemeImage, not a color int.
     */
    public static final String THEME_DEEP_MAPS_VENUE_TOOLBAR_BG_COLOR = "deep_maps_venue_toolbar_bg_color";
    public static final String THEME_DEEP_MAPS_VENUE_TOOLBAR_DIRECTIONS_IMAGE = "deep_maps_venue_toolbar_directions_image";
    public static final String THEME_DEEP_MAPS_VENUE_TOOLBAR_INFO_IMAGE = "deep_maps_venue_toolbar_info_image";
    public static final String THEME_DEEP_MAPS_VENUE_TOOLBAR_SEPARATOR_IMAGE = "deep_maps_venue_toolbar_separator_image";
    /**
     * The toolbar subtitle is plain 14 and the title bold 16.
     */
    public static final String THEME_DEEP_MAPS_VENUE_TOOLBAR_SUBTITLE_FONT = "deep_maps_venue_toolbar_subtitle_font";
    public static final String THEME_DEEP_MAPS_VENUE_TOOLBAR_TITLE_FONT = "deep_maps_venue_toolbar_title_font";
    /**
     * define() registers this key twice through DEFINE_FONT_SPEC: first with null, then with a
     * ThemeFontSpec built from normal.ttf, bold.ttf, italic.ttf and bolditalic.ttf, each followed
     * by a null argument.
     */
    public static final String THEME_DEFAULT_FONT_SPEC = "default_font_spec";

    /**
     * No default text color is registered. The font is plain 15 and the insets RectF(4, 10, 4,
     * 10). notes_text_insets, notes_text_font and feedback_cell_title_font alias these.
     */
    public static final String THEME_DESCRIPTION_TEXT_COLOR = "description_text_color";
    public static final String THEME_DESCRIPTION_TEXT_FONT = "description_text_font";
    public static final String THEME_DESCRIPTION_TEXT_INSETS = "description_text_insets";
    /**
     * The key string is detail_action_button_spacing, without image_title. The default dimension
     * is 10.
     */
    public static final String THEME_DETAIL_ACTION_BUTTON_IMAGE_TITLE_SPACING = "detail_action_button_spacing";
    /**
     * Opaque black, 0xff000000.
     */
    public static final String THEME_DETAIL_ADD_TO_FAVS_TEXT_COLOR = "detail_add_to_favs_text_color";
    public static final String THEME_DETAIL_ALWAYS_SHOW_DOC_SECTION = "detail_always_show_doc_section";
    /**
     * Blur is off by default. The default image is detail_background_default_blur_image, the
     * radius 25, the saturation delta factor 1.8, and the tints Theme.color(0, 0.35f) and, for the
     * light variant, Theme.color(1, 0.35f). The mask image is a ThemeImage with a null name.
     */
    public static final String THEME_DETAIL_BACKGROUND_BLUR_DEFAULT_IMAGE = "detail_background_blur_default_image";
    public static final String THEME_DETAIL_BACKGROUND_BLUR_ENABLED = "detail_background_blur_enabled";
    public static final String THEME_DETAIL_BACKGROUND_BLUR_MASK_IMAGE = "detail_background_blur_mask_image";
    public static final String THEME_DETAIL_BACKGROUND_BLUR_RADIUS = "detail_background_blur_radius";
    public static final String THEME_DETAIL_BACKGROUND_BLUR_SATURATION_DELTA_FACTOR = "detail_background_blur_saturation_delta_factor";
    public static final String THEME_DETAIL_BACKGROUND_BLUR_TINT_COLOR = "detail_background_blur_tint_color";
    public static final String THEME_DETAIL_BACKGROUND_BLUR_TINT_COLOR_LIGHT = "detail_background_blur_tint_color_light";
    /**
     * The banner height is 40, with insets of 5 on each side.
     */
    public static final String THEME_DETAIL_BANNER_HEIGHT = "detail_banner_height";
    public static final String THEME_DETAIL_BANNER_INSETS = "detail_banner_insets";
    /**
     * White; define() registers it twice with the same value.
     */
    public static final String THEME_DETAIL_CELL_BG_COLOR = "detail_cell_bg_color";
    public static final String THEME_DETAIL_CELL_BG_COLOR_SELECTED = "detail_cell_bg_color_selected";
    /**
     * define() registers this image first with an empty name and later with null, both through
     * DEFINE_IMAGE. The first, last and singular images alias it through the NIL_OK form.
     */
    public static final String THEME_DETAIL_CELL_BG_IMAGE = "detail_cell_bg_image";
    public static final String THEME_DETAIL_CELL_BG_IMAGE_FIRST = "detail_cell_bg_image_first";
    /**
     * A NIL_OK-form alias of cell_bg_image_stretch, which is (1, 0). The last, singular and plain
     * detail stretch keys alias this key, so all four end at (1, 0) in two or three steps.
     */
    public static final String THEME_DETAIL_CELL_BG_IMAGE_FIRST_STRETCH = "detail_cell_bg_image_first_stretch";
    public static final String THEME_DETAIL_CELL_BG_IMAGE_LAST = "detail_cell_bg_image_last";
    public static final String THEME_DETAIL_CELL_BG_IMAGE_LAST_STRETCH = "detail_cell_bg_image_last_stretch";
    /**
     * Registered once as a null ThemeImage and later aliased, in NIL_OK form, to
     * cell_bg_image_selected, which is also null by default.
     */
    public static final String THEME_DETAIL_CELL_BG_IMAGE_SELECTED = "detail_cell_bg_image_selected";
    public static final String THEME_DETAIL_CELL_BG_IMAGE_SELECTED_STRETCH = "detail_cell_bg_image_selected_stretch";
    public static final String THEME_DETAIL_CELL_BG_IMAGE_SINGULAR = "detail_cell_bg_image_singular";
    public static final String THEME_DETAIL_CELL_BG_IMAGE_SINGULAR_STRETCH = "detail_cell_bg_image_singular_stretch";
    public static final String THEME_DETAIL_CELL_BG_IMAGE_STRETCH = "detail_cell_bg_image_stretch";
    /**
     * 0x00000000, fully transparent, unlike the gray cell_border_color.
     */
    public static final String THEME_DETAIL_CELL_BORDER_COLOR = "detail_cell_border_color";
    /**
     * The four corner radius keys are PointF sizes of (0, 0). The filter corner radius keys alias
     * them one to one with plain DEFINE_ALIAS.
     */
    public static final String THEME_DETAIL_CELL_CORNER_RADIUS = "detail_cell_corner_radius";
    public static final String THEME_DETAIL_CELL_CORNER_RADIUS_FIRST = "detail_cell_corner_radius_first";
    public static final String THEME_DETAIL_CELL_CORNER_RADIUS_LAST = "detail_cell_corner_radius_last";
    public static final String THEME_DETAIL_CELL_CORNER_RADIUS_SINGULAR = "detail_cell_corner_radius_singular";
    /**
     * An alias of cell_disabled_alpha, 0.35.
     */
    public static final String THEME_DETAIL_CELL_DISABLED_ALPHA = "detail_cell_disabled_alpha";
    /**
     * The flag is true, and filter_cell_grouped aliases it.
     */
    public static final String THEME_DETAIL_CELL_GROUPED = "detail_cell_grouped";
    /**
     * define() gives the detail inset keys no value. The filter inset keys alias them through the
     * NIL_OK form, as the filter shadow offset keys do with the detail shadow offsets below.
     */
    public static final String THEME_DETAIL_CELL_INSETS = "detail_cell_insets";
    public static final String THEME_DETAIL_CELL_INSETS_FIRST = "detail_cell_insets_first";
    public static final String THEME_DETAIL_CELL_INSETS_LAST = "detail_cell_insets_last";
    public static final String THEME_DETAIL_CELL_INSETS_SINGULAR = "detail_cell_insets_singular";
    /**
     * An alias of cell_selection_style, which has no default of its own in define().
     */
    public static final String THEME_DETAIL_CELL_SELECTION_STYLE = "detail_cell_selection_style";
    /**
     * No default is registered here. The filter separator color is set on its own to 0xff444444.
     */
    public static final String THEME_DETAIL_CELL_SEPARATOR_COLOR = "detail_cell_separator_color";
    /**
     * The shadow color, offsets and radius get no default in define(). filter_cell_shadow_color
     * and filter_cell_shadow_radius alias the color and radius through DEFINE_ALIAS_NIL_OK.
     */
    public static final String THEME_DETAIL_CELL_SHADOW_COLOR = "detail_cell_shadow_color";
    public static final String THEME_DETAIL_CELL_SHADOW_OFFSET = "detail_cell_shadow_offset";
    public static final String THEME_DETAIL_CELL_SHADOW_OFFSET_FIRST = "detail_cell_shadow_offset_first";
    public static final String THEME_DETAIL_CELL_SHADOW_OFFSET_LAST = "detail_cell_shadow_offset_last";
    public static final String THEME_DETAIL_CELL_SHADOW_OFFSET_SINGULAR = "detail_cell_shadow_offset_singular";
    public static final String THEME_DETAIL_CELL_SHADOW_RADIUS = "detail_cell_shadow_radius";
    /**
     * The four text color keys alias cell_subtitle_color, cell_subtitle_color_selected,
     * cell_title_color and cell_title_color_selected.
     */
    public static final String THEME_DETAIL_CELL_SUBTITLE_COLOR = "detail_cell_subtitle_color";
    public static final String THEME_DETAIL_CELL_SUBTITLE_COLOR_SELECTED = "detail_cell_subtitle_color_selected";
    public static final String THEME_DETAIL_CELL_TITLE_COLOR = "detail_cell_title_color";
    public static final String THEME_DETAIL_CELL_TITLE_COLOR_SELECTED = "detail_cell_title_color_selected";

    /**
     * No default is registered for this flag, whereas side_menu_cell_transparent defaults to true.
     */
    public static final String THEME_DETAIL_CELL_TRANSPARENT = "detail_cell_transparent";
    /**
     * The default image is detailsbg. Its fallback names full_screen_bg_image, a key registered
     * earlier as fullscreenback, not a plain image name.
     */
    public static final String THEME_DETAIL_FULL_SCREEN_BG_IMAGE = "detail_full_screen_bg_image";
    /**
     * The key string is detail_header_bg_color, without DEFAULT. It gets no default in define().
     */
    public static final String THEME_DETAIL_HEADER_DEFAULT_BG_COLOR = "detail_header_bg_color";
    public static final String THEME_DETAIL_HEADER_CENTERED_IMAGE_SIZE = "detail_header_centered_image_size";
    public static final String THEME_DETAIL_HEADER_CENTERED_TITLE_TEXT_BG_IMAGE = "detail_header_centered_title_text_bg_image";
    public static final String THEME_DETAIL_HEADER_CENTERED_TITLE_TITLE_LINES = "detail_header_centered_title_title_lines";
    /**
     * The default image size is 110 and the wide image height 188, both dimensions.
     */
    public static final String THEME_DETAIL_HEADER_DEFAULT_IMAGE_SIZE = "detail_header_default_image_size";
    /**
     * The first and last name insets get no default. The subtitle insets are RectF(0, 6, 0, 0),
     * with 6 in the top field.
     */
    public static final String THEME_DETAIL_HEADER_EDIT_FIRST_LAST_NAME_INSETS = "detail_header_edit_first_last_name_insets";
    public static final String THEME_DETAIL_HEADER_EDIT_SUBTITLE_INSETS = "detail_header_edit_subtitle_insets";
    /**
     * The frame is white with size 3; the shadow is Theme.color(0, 0.35f) with size 2.
     */
    public static final String THEME_DETAIL_HEADER_IMAGE_FRAME_COLOR = "detail_header_image_frame_color";
    public static final String THEME_DETAIL_HEADER_IMAGE_FRAME_SIZE = "detail_header_image_frame_size";
    public static final String THEME_DETAIL_HEADER_IMAGE_SHADOW_COLOR = "detail_header_image_shadow_color";
    public static final String THEME_DETAIL_HEADER_IMAGE_SHADOW_SIZE = "detail_header_image_shadow_size";
    /**
     * The dimension 15.
     */
    public static final String THEME_DETAIL_HEADER_PADDING = "detail_header_padding";
    /**
     * The parent box uses a plain 13 font, insets of 5 on each side, and uppercase true.
     */
    public static final String THEME_DETAIL_HEADER_PARENT_BOX_FONT = "detail_header_parent_box_font";
    public static final String THEME_DETAIL_HEADER_PARENT_BOX_INSETS = "detail_header_parent_box_insets";
    public static final String THEME_DETAIL_HEADER_PARENT_BOX_UPPERCASE = "detail_header_parent_box_uppercase";
    /**
     * The default image is multieventguide_detailheader.png, a name that keeps its .png extension
     * unlike most image defaults here. The stretch is (0, 0).
     */
    public static final String THEME_DETAIL_HEADER_PIDPICKER_BG_IMAGE = "detail_header_pidpicker_bg_image";
    public static final String THEME_DETAIL_HEADER_PIDPICKER_BG_IMAGE_STRETCH = "detail_header_pidpicker_bg_image_stretch";
    /**
     * No default corner radius is registered. The title color is opaque black.
     */
    public static final String THEME_DETAIL_HEADER_PIDPICKER_IMAGE_CORNER_RADIUS = "detail_header_pidpicker_image_corner_radius";
    public static final String THEME_DETAIL_HEADER_PIDPICKER_TITLE_COLOR = "detail_header_pidpicker_title_color";
    /**
     * The flag is false.
     */
    public static final String THEME_DETAIL_HEADER_PID_HIDE_TITLE = "detail_header_pid_hide_title";
    /**
     * The subtitle is opaque black, in a plain 13 font, with 3 lines.
     */
    public static final String THEME_DETAIL_HEADER_SUBTITLE_COLOR = "detail_header_subtitle_color";
    public static final String THEME_DETAIL_HEADER_SUBTITLE_FONT = "detail_header_subtitle_font";
    public static final String THEME_DETAIL_HEADER_SUBTITLE_LINES = "detail_header_subtitle_lines";
    /**
     * Text alignment 0, the value most alignment keys in define() get.
     */
    public static final String THEME_DETAIL_HEADER_TEXT_ALIGNMENT = "detail_header_text_alignment";

    /**
     * The default image is detail_header_text_bg. The wide and centered text background keys alias
     * it.
     */
    public static final String THEME_DETAIL_HEADER_TEXT_BG_IMAGE = "detail_header_text_bg_image";
    /**
     * The size (0, 0).
     */
    public static final String THEME_DETAIL_HEADER_TEXT_PADDING = "detail_header_text_padding";
    /**
     * The title is opaque black, bold 18, with 1 line. The wide header allows 4 lines.
     */
    public static final String THEME_DETAIL_HEADER_TITLE_COLOR = "detail_header_title_color";
    public static final String THEME_DETAIL_HEADER_TITLE_FONT = "detail_header_title_font";
    public static final String THEME_DETAIL_HEADER_TITLE_LINES = "detail_header_title_lines";
    public static final String THEME_DETAIL_HEADER_WIDE_IMAGE_HEIGHT = "detail_header_wide_image_height";
    /**
     * An alias of discover_tile_image_ratio_wide, which is 1.4. The wide width padding is 10.
     */
    public static final String THEME_DETAIL_HEADER_WIDE_IMAGE_RATIO = "detail_header_wide_image_ratio";
    public static final String THEME_DETAIL_HEADER_WIDE_TEXT_BG_IMAGE = "detail_header_wide_text_bg_image";
    public static final String THEME_DETAIL_HEADER_WIDE_TITLE_LINES = "detail_header_wide_title_lines";
    public static final String THEME_DETAIL_HEADER_WIDE_WIDTH_PADDING = "detail_header_wide_width_padding";
    /**
     * Header blur is on by default, while detail_background_blur_enabled is off.
     */
    public static final String THEME_DETAIL_HEADER_BLUR_ENABLED = "detail_header_blur_enabled";
    /**
     * No default in define().
     */
    public static final String THEME_DETAIL_MAX_DISPLAY_NUMBER_ROWS = "detail_max_display_number_rows";

    /**
     * White, 0xffffffff.
     */
    public static final String THEME_DETAIL_NAV_BAR_BUTTON_TEXT_COLOR = "detail_nav_bar_button_text_color";
    /**
     * The default image is detailpaneplaceholder.
     */
    public static final String THEME_DETAIL_PANE_PLACEHOLDER = "detail_pane_placeholder";
    /**
     * The detail scroll picker colors are ARGB literals. The background and selected cell are
     * 0x00000000, the plain cell 0x35ffffff (white at alpha 0x35 of 0xff), the separators
     * 0x40ffffff, the text 0x80ffffff and the selected text opaque white. None of them alias the
     * general scroll_picker keys.
     */
    public static final String THEME_DETAIL_SCROLL_PICKER_BG_COLOR = "detail_scroll_picker_bg_color";
    public static final String THEME_DETAIL_SCROLL_PICKER_BOTTOM_SEPARATOR_COLOR = "detail_scroll_picker_bottom_separator_color";
    public static final String THEME_DETAIL_SCROLL_PICKER_CELL_BG_COLOR = "detail_scroll_picker_cell_bg_color";
    public static final String THEME_DETAIL_SCROLL_PICKER_CELL_SELECTED_BG_COLOR = "detail_scroll_picker_cell_selected_bg_color";
    public static final String THEME_DETAIL_SCROLL_PICKER_SELECTED_TEXT_COLOR = "detail_scroll_picker_selected_text_color";
    public static final String THEME_DETAIL_SCROLL_PICKER_TEXT_COLOR = "detail_scroll_picker_text_color";
    public static final String THEME_DETAIL_SCROLL_PICKER_TOP_SEPARATOR_COLOR = "detail_scroll_picker_top_separator_color";
    /**
     * The detail section header defaults repeat the table section header values: height 26,
     * alignment 0, indent 8, a transparent shadow at (0, 1), bold 13, and uppercase. Only the
     * background image differs, table_section_detail_separator.
     */
    public static final String THEME_DETAIL_SECTION_HEADER_BG_IMAGE = "detail_section_header_bg_image";
    public static final String THEME_DETAIL_SECTION_HEADER_HEIGHT = "detail_section_header_height";
    public static final String THEME_DETAIL_SECTION_HEADER_TEXT_ALIGNMENT = "detail_section_header_text_alignment";
    public static final String THEME_DETAIL_SECTION_HEADER_TEXT_INDENT = "detail_section_header_text_indent";
    public static final String THEME_DETAIL_SECTION_HEADER_TEXT_SHADOW_COLOR = "detail_section_header_text_shadow_color";
    public static final String THEME_DETAIL_SECTION_HEADER_TEXT_SHADOW_OFFSET = "detail_section_header_text_shadow_offset";
    public static final String THEME_DETAIL_SECTION_HEADER_TITLE_COLOR = "detail_section_header_title_color";
    public static final String THEME_DETAIL_SECTION_HEADER_TITLE_FONT = "detail_section_header_title_font";
    public static final String THEME_DETAIL_SECTION_HEADER_TITLE_UPPERCASE = "detail_section_header_title_uppercase";

    /**
     * No default is registered.
     */
    public static final String THEME_DETAIL_SEGMENTED_NAV_BAR_BG_IMAGE = "detail_segmented_nav_bar_bg_image";
    /**
     * An alias of social_icon_email, whose image is email.
     */
    public static final String THEME_DETAIL_SOCIAL_CELL_EMAIL_ICON = "detail_social_cell_email_icon";

    /**
     * The flag is true.
     */
    public static final String THEME_DETAIL_TABLE_DISALLOWS_FLOATING = "detail_table_disallows_floating";
    /**
     * The images are map_compass and map_icon_walk. Both background color keys alias
     * toolbar_bg_color.
     */
    public static final String THEME_DIRECTIONS_COMPASS_IMAGE = "directions_compass_image";
    public static final String THEME_DIRECTIONS_DISTANCE_ICON = "directions_distance_icon";
    public static final String THEME_DIRECTIONS_STOP_BACKGROUND_COLOR = "directions_stop_background_color";
    public static final String THEME_DIRECTIONS_TOOLBAR_BACKGROUND_COLOR = "directions_toolbar_background_color";

    /**
     * White. multi_event_background_color and matches_background_color alias it.
     */
    public static final String THEME_DISCOVER_BACKGROUND_COLOR = "discover_background_color";
    /**
     * The discover badge uses alignment 2, a white border and text, a black shadow, a plain 16
     * font, minimum (27, 27), offset (8, 8) and padding (2, 2). Both gradient ends are
     * Theme.color(0.17f, 0.11f, 0.44f, 1).
     */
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

    /**
     * The banner tile height is 100.
     */
    public static final String THEME_DISCOVER_BANNER_TILE_HEIGHT = "discover_banner_tile_height";
    /**
     * These key strings are fav_star_0 and fav_star_1, the same text the fav_star_image_0 and _1
     * defaults use as image names. define() registers nothing under these two strings as keys.
     */
    public static final String THEME_DISCOVER_FAVORITE_IMAGE_OFF = "fav_star_0";
    public static final String THEME_DISCOVER_FAVORITE_IMAGE_ON = "fav_star_1";
    /**
     * Neither discover_friends nor discover_quickplay gets a default in define().
     */
    public static final String THEME_DISCOVER_FRIENDS_IMAGE = "discover_friends";
    /**
     * Theme.color(0.85f, 1). discover_tabs_tint_color aliases it.
     */
    public static final String THEME_DISCOVER_HEADER_BG_COLOR = "discover_header_bg_color";
    public static final String THEME_DISCOVER_QUICKPLAY_IMAGE = "discover_quickplay";
    /**
     * The default image is discover_segment_background with stretch (0, 0). The selected image is
     * discover_segment_background_enabled, also with stretch (0, 0). The separator image and
     * stretch alias the unselected background and its stretch.
     */
    public static final String THEME_DISCOVER_TABS_BG_IMAGE = "discover_tabs_bg_image";
    public static final String THEME_DISCOVER_TABS_BG_IMAGE_SELECTED = "discover_tabs_bg_image_selected";
    public static final String THEME_DISCOVER_TABS_BG_IMAGE_STRETCH = "discover_tabs_bg_image_stretch";
    public static final String THEME_DISCOVER_TABS_BG_IMAGE_STRETCH_SELECTED = "discover_tabs_bg_image_stretch_selected";
    /**
     * An alias of tabs_font, which aliases scroll_picker_text_font (bold 16), two steps in all.
     */
    public static final String THEME_DISCOVER_TABS_FONT = "discover_tabs_font";
    public static final String THEME_DISCOVER_TABS_SEPARATOR_IMAGE = "discover_tabs_separator_image";
    public static final String THEME_DISCOVER_TABS_SEPARATOR_IMAGE_STRETCH = "discover_tabs_separator_image_stretch";
    /**
     * White text with a black shadow at (0, -1). The selected text, shadow color and offset keys
     * alias these three.
     */
    public static final String THEME_DISCOVER_TABS_TEXT_COLOR = "discover_tabs_text_color";
    public static final String THEME_DISCOVER_TABS_TEXT_COLOR_SELECTED = "discover_tabs_text_color_selected";
    public static final String THEME_DISCOVER_TABS_TEXT_SHADOW_COLOR = "discover_tabs_text_shadow_color";
    public static final String THEME_DISCOVER_TABS_TEXT_SHADOW_COLOR_SELECTED = "discover_tabs_text_shadow_color_selected";
    public static final String THEME_DISCOVER_TABS_TEXT_SHADOW_OFFSET = "discover_tabs_text_shadow_offset";
    public static final String THEME_DISCOVER_TABS_TEXT_SHADOW_OFFSET_SELECTED = "discover_tabs_text_shadow_offset_selected";
    public static final String THEME_DISCOVER_TABS_TINT_COLOR = "discover_tabs_tint_color";
    /**
     * Both category flags default to false.
     */
    public static final String THEME_DISCOVER_TILE_CATEGORY_BOTTOM_LINE_SHOW = "discover_tile_category_bottom_line_show";
    public static final String THEME_DISCOVER_TILE_CATEGORY_IMAGE_SHOW = "discover_tile_category_image_show";

    /**
     * The column ratio is 2.0 and the wide one 1.0. The AD key string reads
     * discover_tile_column_ration_ad, and define() registers 1.0 under that exact spelling.
     */
    public static final String THEME_DISCOVER_TILE_COLUMN_RATIO = "discover_tile_column_ratio";
    public static final String THEME_DISCOVER_TILE_COLUMN_RATIO_AD = "discover_tile_column_ration_ad";
    public static final String THEME_DISCOVER_TILE_COLUMN_RATIO_WIDE = "discover_tile_column_ratio_wide";
    /**
     * The image ratio is 1.4, the wide one also 1.4, and 4.0 is registered under
     * discover_tile_image_ration_ad. tile_collection_view_cell_ratio aliases the plain ratio and
     * detail_header_wide_image_ratio the wide one.
     */
    public static final String THEME_DISCOVER_TILE_IMAGE_RATIO = "discover_tile_image_ratio";
    public static final String THEME_DISCOVER_TILE_IMAGE_RATIO_AD = "discover_tile_image_ration_ad";
    public static final String THEME_DISCOVER_TILE_IMAGE_RATIO_WIDE = "discover_tile_image_ratio_wide";
    /**
     * The internal padding gets no default. The tile padding is 6, and multi_event_tile_padding
     * aliases it.
     */
    public static final String THEME_DISCOVER_TILE_INTERNAL_PADDING = "discover_tile_internal_padding";
    public static final String THEME_DISCOVER_TILE_PADDING = "discover_tile_padding";
    /**
     * No default for the left image flag.
     */
    public static final String THEME_DISCOVER_TILE_SHOW_LEFT_IMAGE = "discover_tile_show_left_image";
    /**
     * The alpha is 0.6, the background Color.TRANSPARENT and the image
     * discover_tile_title_background_image. The multi-event tile title background keys alias all
     * three, and tile_collection_view_cell_label_bg_image aliases the image.
     */
    public static final String THEME_DISCOVER_TILE_TITLE_BACKGROUND_ALPHA = "discover_tile_title_background_alpha";
    public static final String THEME_DISCOVER_TILE_TITLE_BACKGROUND_COLOR = "discover_tile_title_background_color";
    public static final String THEME_DISCOVER_TILE_TITLE_BACKGROUND_IMAGE = "discover_tile_title_background_image";
    /**
     * The title is white. The bottom layout font size is 15 and the centered layout size 18, both
     * as dimensions.
     */
    public static final String THEME_DISCOVER_TILE_TITLE_COLOR = "discover_tile_title_color";
    public static final String THEME_DISCOVER_TILE_TITLE_LAYOUT_BOTTOM_FONTSIZE = "discover_tile_title_layout_bottom_fontsize";



    /**
     * The image is evaluate-button with stretch (5, 15); the on state uses evaluate-button-on with
     * the same stretch. The selected image and its stretch get no default.
     */
    public static final String THEME_EVALUATE_BUTTON_BG_IMAGE                       = "evaluate_button_bg_image";
    public static final String THEME_EVALUATE_BUTTON_BG_IMAGE_SELECTED              = "evaluate_button_bg_image_selected";
    public static final String THEME_EVALUATE_BUTTON_BG_IMAGE_STRETCH               = "evaluate_button_bg_image_stretch";
    public static final String THEME_EVALUATE_BUTTON_BG_IMAGE_SELECTED_STRETCH      = "evaluate_button_bg_image_selected_stretch";
    public static final String THEME_EVALUATE_BUTTON_BG_IMAGE_ON                    = "evaluate_button_bg_image_on";
    public static final String THEME_EVALUATE_BUTTON_BG_IMAGE_ON_STRETCH            = "evaluate_button_bg_image_on_stretch";
    /**
     * The evaluate button font and its six text, shadow and offset keys alias the button_ keys
     * with the same suffix.
     */
    public static final String THEME_EVALUATE_BUTTON_FONT                           = "evaluate_button_font";
    public static final String THEME_EVALUATE_BUTTON_TEXT_COLOR                     = "evaluate_button_text_color";
    public static final String THEME_EVALUATE_BUTTON_TEXT_COLOR_SELECTED            = "evaluate_button_text_color_selected";
    public static final String THEME_EVALUATE_BUTTON_TEXT_SHADOW_COLOR              = "evaluate_button_text_shadow_color";
    public static final String THEME_EVALUATE_BUTTON_TEXT_SHADOW_COLOR_SELECTED     = "evaluate_button_text_shadow_color_selected";
    public static final String THEME_EVALUATE_BUTTON_TEXT_SHADOW_OFFSET             = "evaluate_button_text_shadow_offset";
    public static final String THEME_EVALUATE_BUTTON_TEXT_SHADOW_OFFSET_SELECTED    = "evaluate_button_text_shadow_offset_selected";

    /**
     * The images fav_star_0 to fav_star_3. The attendee star keys alias these one to one.
     */
    public static final String THEME_FAVORITE_STAR_IMAGE_OFF                        = "fav_star_image_0";
    public static final String THEME_FAVORITE_STAR_IMAGE_ON_DEGREE_1                = "fav_star_image_1";
    public static final String THEME_FAVORITE_STAR_IMAGE_ON_DEGREE_2                = "fav_star_image_2";
    public static final String THEME_FAVORITE_STAR_IMAGE_ON_DEGREE_3                = "fav_star_image_3";
    /**
     * The key string is fav_star_hint and its image favoritehint.
     */
    public static final String THEME_FAVORITE_PROMPT_IMAGE                          = "fav_star_hint";
    /**
     * The insets (10, 25, 20, 25).
     */
    public static final String THEME_FAVORITE_ICON_ACTION_PADDING                   = "fav_icon_action_padding";

    // Theme tags
    public static final String THEME_EVENTBRITE_RUSH_TITLE_FONT                     = "eventbrite_rush_title_font";
    /**
     * Plain 14; the title font just above is plain 21.
     */
    public static final String THEME_EVENTBRITE_RUSH_MESSAGE_FONT                   = "eventbrite_rush_message_font";
    /**
     * Theme.color(0.38f, 1).
     */
    public static final String THEME_FEATURED_CELL_TEXT_COLOR                       = "featured_cell_text_color";
    /**
     * No default object name is registered in define(); neither is the plural.
     */
    public static final String THEME_EVENT_OBJECT_NAME                              = "event_object_name";
    public static final String THEME_EVENT_OBJECT_NAME_PLURAL                       = "event_object_name_plural";

    /**
     * None of the event or friend cell keys from here to the friend hide image get defaults in
     * define().
     */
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

    /**
     * The empty table has a transparent background, title and subtitle in 0xff888888, a bold 18
     * title, a plain 13 subtitle and action button insets (30, 0, 30, 0).
     */
    public static final String THEME_EMPTY_TABLE_BG_COLOR                           = "empty_table_bg_color";
    public static final String THEME_EMPTY_TABLE_ACTION_BUTTON_INSETS               = "empty_table_action_button_insets";
    public static final String THEME_EMPTY_TABLE_TITLE_FONT                         = "empty_table_title_font";
    public static final String THEME_EMPTY_TABLE_TITLE_COLOR                        = "empty_table_title_color";
    public static final String THEME_EMPTY_TABLE_SUBTITLE_FONT                      = "empty_table_subtitle_font";
    public static final String THEME_EMPTY_TABLE_SUBTITLE_COLOR                     = "empty_table_subtitle_color";

    /**
     * The key string is placeholder_evaluation_image and its image placeholder_evaluation.
     */
    public static final String THEME_EVALUATION_EMPTY_VIEW_PLACEHOLDER              = "placeholder_evaluation_image";

    /**
     * The title font aliases description_text_font, and the title color aliases
     * detail_cell_title_color, which aliases cell_title_color. The subtitle font aliases
     * cell_subtitle_font; the subtitle color is 0xff888888, and poll_cell_total_text_color aliases
     * it.
     */
    public static final String THEME_FEEDBACK_CELL_TITLE_FONT                       = "feedback_cell_title_font";
    public static final String THEME_FEEDBACK_CELL_TITLE_COLOR                      = "feedback_cell_title_color";
    public static final String THEME_FEEDBACK_CELL_SUBTITLE_FONT                    = "feedback_cell_subtitle_font";
    public static final String THEME_FEEDBACK_CELL_SUBTITLE_COLOR                   = "feedback_cell_subtitle_color";
    /**
     * The check and radio images are check_on, check_off, radio_on and radio_off. The four poll
     * images alias these one to one.
     */
    public static final String THEME_FEEDBACK_CHECK_ON_IMAGE                        = "feedback_check_on_image";
    public static final String THEME_FEEDBACK_CHECK_OFF_IMAGE                       = "feedback_check_off_image";
    public static final String THEME_FEEDBACK_RADIO_ON_IMAGE                        = "feedback_radio_on_image";
    public static final String THEME_FEEDBACK_RADIO_OFF_IMAGE                       = "feedback_radio_off_image";
    /**
     * The radius is PointF (7, 7), whereas many other radius keys are plain dimensions. The
     * description background image is dottedborder_s1.
     */
    public static final String THEME_FEEDBACK_DESCRIPTION_CORNER_RADIUS             = "feedback_description_corner_radius";
    public static final String THEME_FEEDBACK_DESCRIPTION_BG_IMAGE                  = "feedback_description_bg_image";
    /**
     * The text insets are (6, 0, 0, 0) and the image insets (0, 0, 6, 0).
     */
    public static final String THEME_FEEDBACK_ANSWERS_TEXT_INSETS                   = "feedback_answers_text_insets";
    public static final String THEME_FEEDBACK_ANSWERS_IMAGE_INSETS                  = "feedback_answers_image_insets";
    /**
     * The padding is 10. Resubmit gets no default.
     */
    public static final String THEME_FEEDBACK_CELL_PADDING                          = "feedback_cell_padding";
    public static final String THEME_FEEDBACK_ENABLE_RESUBMIT                       = "feedback_enable_resubmit";
    /**
     * The image is button-feedback-icon. The submit background color gets no default.
     */
    public static final String THEME_FEEDBACK_SUBMIT_BUTTON_IMAGE                   = "feedback_submit_button_image";
    public static final String THEME_FEEDBACK_SUBMIT_BUTTON_BG_COLOR                = "feedback_submit_button_bg_color";
    /**
     * The title is black, the selected title 0xff444444, the background transparent.
     */
    public static final String THEME_FEEDBACK_BUTTON_TITLE_COLOR                    = "feedback_button_title_color";
    public static final String THEME_FEEDBACK_BUTTON_TITLE_SELECTED_COLOR           = "feedback_button_title_selected_color";
    public static final String THEME_FEEDBACK_BUTTON_BG_COLOR                       = "feedback_button_bg_color";
    /**
     * The yes and no buttons get the same defaults. The on background is Color.argb(0xff, 0xc2,
     * 0xc2, 0xc2) and the off background transparent. The on title is white and the off title
     * Color.argb(0xff, 0x99, 0x99, 0x99). Title insets are 10 on each side.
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
     * The constant name spells INSTERSPACING while the key string is feedback_yesno_interspacing,
     * registered as 10.
     */
    public static final String THEME_FEEDBACK_YESNO_INSTERSPACING                   = "feedback_yesno_interspacing";
    /**
     * No default is registered for any slider image, stretch or tint.
     */
    public static final String THEME_FEEDBACK_SLIDER_MAX_TRACK_IMAGE                = "feedback_slider_max_track_image";
    public static final String THEME_FEEDBACK_SLIDER_MAX_TRACK_IMAGE_STRETCH        = "feedback_slider_max_track_image_stretch";
    public static final String THEME_FEEDBACK_SLIDER_MIN_TRACK_IMAGE                = "feedback_slider_min_track_image";
    public static final String THEME_FEEDBACK_SLIDER_MIN_TRACK_IMAGE_STRETCH        = "feedback_slider_min_track_image_stretch";
    public static final String THEME_FEEDBACK_SLIDER_THUMB_IMAGE                    = "feedback_slider_thumb_image";
    public static final String THEME_FEEDBACK_SLIDER_THUMB_IMAGE_STRETCH            = "feedback_slider_thumb_image_stretch";
    public static final String THEME_FEEDBACK_SLIDER_THUMB_IMAGE_SELECTED           = "feedback_slider_thumb_image_selected";
    public static final String THEME_FEEDBACK_SLIDER_THUMB_IMAGE_SELECTED_STRETCH   = "feedback_slider_thumb_image_selected_stretch";
    public static final String THEME_FEEDBACK_SLIDER_MAX_TRACK_TINT_COLOR           = "feedback_slider_max_track_tint_color";
    public static final String THEME_FEEDBACK_SLIDER_MIN_TRACK_TINT_COLOR           = "feedback_slider_min_track_tint_color";
    public static final String THEME_FEEDBACK_SLIDER_THUMB_TINT_COLOR               = "feedback_slider_thumb_tint_color";
    /**
     * The text field font is plain 14 and its color Color.argb(255, 0x99, 0x99, 0x99).
     */
    public static final String THEME_FEEDBACK_DROPDOWN_TEXTFIELD_FONT               = "feedback_dropdown_textfield_font";
    public static final String THEME_FEEDBACK_DROPDOWN_TEXTFIELD_TEXT_COLOR         = "feedback_dropdown_textfield_text_color";
    /**
     * The picker and toolbar backgrounds, and the toolbar text color, default to the same gray
     * argb as the text field. The two background images are null.
     */
    public static final String THEME_FEEDBACK_DROPDOWN_PICKER_BACKGROUND_COLOR      = "feedback_dropdown_picker_background_color";
    public static final String THEME_FEEDBACK_DROPDOWN_PICKER_BACKGROUND_IMAGE      = "feedback_dropdown_picker_background_image";
    public static final String THEME_FEEDBACK_DROPDOWN_TOOLBAR_TEXT_COLOR           = "feedback_dropdown_toolbar_text_color";
    public static final String THEME_FEEDBACK_DROPDOWN_TOOLBAR_BACKGROUND_COLOR     = "feedback_dropdown_toolbar_background_color";
    public static final String THEME_FEEDBACK_DROPDOWN_TOOLBAR_BACKGROUND_IMAGE     = "feedback_dropdown_toolbar_background_image";
    /**
     * The option font is plain 20, both option text colors white, both option background images
     * null.
     */
    public static final String THEME_FEEDBACK_DROPDOWN_OPTION_TEXT_FONT             = "feedback_dropdown_option_text_font";
    public static final String THEME_FEEDBACK_DROPDOWN_OPTION_TEXT_COLOR_ON         = "feedback_dropdown_option_text_color_on";
    public static final String THEME_FEEDBACK_DROPDOWN_OPTION_TEXT_COLOR_OFF        = "feedback_dropdown_option_text_color_off";
    public static final String THEME_FEEDBACK_DROPDOWN_OPTION_BACKGROUND_IMAGE_ON   = "feedback_dropdown_option_background_image_on";
    public static final String THEME_FEEDBACK_DROPDOWN_OPTION_BACKGROUND_IMAGE_OFF  = "feedback_dropdown_option_background_image_off";
    /**
     * The degree label is 1 line and inline true.
     */
    public static final String THEME_FEEDBACK_NUMBER_DEGREE_LABEL_LINES             = "feedback_number_degree_label_lines";
    public static final String THEME_FEEDBACK_NUMBER_DEGREE_LABEL_INLINE            = "feedback_number_degree_label_inline";

    /**
     * Color.argb(255, 0, 179, 224). filter_switch_on_tint_color aliases it.
     */
    public static final String THEME_FILTER_ACCENT_COLOR                            = "filter_accent_color";
    /**
     * The filter section header has height 40, indent 15, alignment 0, a transparent shadow at (0,
     * 1), bold 13, a white title, uppercase, and the image table_section_filter_detail_separator.
     * The venue title color gets no default.
     */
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
    /**
     * The footer is bold 17 with height 44.
     */
    public static final String THEME_FILTER_SECTION_FOOTER_FONT                     = "filter_section_footer_font";
    public static final String THEME_FILTER_SECTION_FOOTER_HEIGHT                   = "filter_section_footer_height";
    /**
     * The shadow, inset and shadow offset keys alias the detail_cell_ keys with the same suffix
     * through DEFINE_ALIAS_NIL_OK, and define() gives those targets no value. The corner radius
     * keys use plain DEFINE_ALIAS toward targets registered as (0, 0).
     */
    public static final String THEME_FILTER_CELL_SHADOW_COLOR                       = "filter_cell_shadow_color";
    public static final String THEME_FILTER_CELL_SHADOW_RADIUS                      = "filter_cell_shadow_radius";
    public static final String THEME_FILTER_CELL_SHADOW_OFFSET                      = "filter_cell_shadow_offset";
    public static final String THEME_FILTER_CELL_SHADOW_OFFSET_SINGULAR             = "filter_cell_shadow_offset_singular";
    public static final String THEME_FILTER_CELL_SHADOW_OFFSET_FIRST                = "filter_cell_shadow_offset_first";
    public static final String THEME_FILTER_CELL_SHADOW_OFFSET_LAST                 = "filter_cell_shadow_offset_last";
    public static final String THEME_FILTER_CELL_CORNER_RADIUS                      = "filter_cell_corner_radius";
    public static final String THEME_FILTER_CELL_CORNER_RADIUS_SINGULAR             = "filter_cell_corner_radius_singular";
    public static final String THEME_FILTER_CELL_CORNER_RADIUS_FIRST                = "filter_cell_corner_radius_first";
    public static final String THEME_FILTER_CELL_CORNER_RADIUS_LAST                 = "filter_cell_corner_radius_last";
    public static final String THEME_FILTER_CELL_INSETS                             = "filter_cell_insets";
    public static final String THEME_FILTER_CELL_INSETS_SINGULAR                    = "filter_cell_insets_singular";
    public static final String THEME_FILTER_CELL_INSETS_FIRST                       = "filter_cell_insets_first";
    public static final String THEME_FILTER_CELL_INSETS_LAST                        = "filter_cell_insets_last";
    /**
     * The image insets are (0, 0, 0, -30) and the title insets (16, 0, 0, -30), so the negative
     * value lands in the bottom field of each RectF.
     */
    public static final String THEME_FILTER_SHOW_MORE_IMAGE_INSETS                  = "filter_show_more_image_insets";
    public static final String THEME_FILTER_SHOW_MORE_TITLE_INSETS                  = "filter_show_more_title_insets";
    /**
     * The text is white, the background Theme.color(0, 0.6f), the separator 0xff444444. The hide
     * left image and transparent flags get no default.
     */
    public static final String THEME_FILTER_CELL_TEXT_COLOR                         = "filter_cell_text_color";
    public static final String THEME_FILTER_CELL_BACKGROUND_COLOR                   = "filter_cell_background_color";
    public static final String THEME_FILTER_CELL_SEPARATOR_COLOR                    = "filter_cell_separator_color";
    public static final String THEME_FILTER_CELL_HIDE_LEFT_IMAGE                    = "filter_cell_hide_left_image";
    /**
     * An alias of detail_cell_grouped, true.
     */
    public static final String THEME_FILTER_CELL_GROUPED                            = "filter_cell_grouped";
    public static final String THEME_FILTER_CELL_TRANSPARENT                        = "filter_cell_transparent";
    /**
     * The images overlay_filter_show_more_arrow_down and overlay_filter_show_more_arrow_up.
     */
    public static final String THEME_FILTER_SHOW_MORE_ARROW_DOWN                    = "filter_show_more_arrow_down";
    public static final String THEME_FILTER_SHOW_MORE_ARROW_UP                      = "filter_show_more_arrow_up";
    /**
     * The dimension 15.
     */
    public static final String THEME_FILTER_APPLY_BUTTON_HORIZONTAL_INSET           = "filter_apply_button_horizontal_inset";
    /**
     * The switch tint is 0xff444444 and the thumb opaque black; the on tint comes from
     * filter_accent_color.
     */
    public static final String THEME_FILTER_SWITCH_TINT_COLOR                       = "filter_switch_tint_color";
    public static final String THEME_FILTER_SWITCH_ON_TINT_COLOR                    = "filter_switch_on_tint_color";
    public static final String THEME_FILTER_SWITCH_THUMB_TINT_COLOR                 = "filter_switch_thumb_tint_color";
    /**
     * The slider images are inRangeTrack, sliderControl and sliderBar.
     */
    public static final String THEME_FILTER_SLIDER_RANGE_IMAGE                      = "filter_slider_range_image";
    public static final String THEME_FILTER_SLIDER_CONTROL_IMAGE                    = "filter_slider_control_image";
    public static final String THEME_FILTER_SLIDER_BACKGROUND_IMAGE                 = "filter_slider_background_image";

    /**
     * Every form button key from here to the selected stretch aliases the button_ key with the
     * same suffix, so form buttons look like bar buttons until a theme sets a form key.
     */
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
     * The prominent title is bold 15 and white; the background color aliases accent_color; the
     * padding is 15 and the height 44. The other prominent keys get no default. These strings join
     * prominent to the next word with no underscore, as in form_prominenttitle_font.
     */
    public static final String THEME_FORM_PROMINENT_TITLE_FONT                      = "form_prominenttitle_font";
    public static final String THEME_FORM_PROMINENT_TITLE_COLOR                     = "form_prominenttitle_color";
    public static final String THEME_FORM_PROMINENT_TITLE_SELECTED_COLOR            = "form_prominenttitle_selected_color";
    public static final String THEME_FORM_PROMINENT_TEXT_SHADOW_COLOR               = "form_prominenttext_shadow_color";
    public static final String THEME_FORM_PROMINENT_TEXT_SHADOW_COLOR_SELECTED      = "form_prominenttext_shadow_color_selected";
    public static final String THEME_FORM_PROMINENT_TEXT_SHADOW_OFFSET              = "form_prominenttext_shadow_offset";
    public static final String THEME_FORM_PROMINENT_TEXT_SHADOW_OFFSET_SELECTED     = "form_prominenttext_shadow_offset_selected";
    public static final String THEME_FORM_PROMINENT_TINT_COLOR                      = "form_prominenttint_color";
    public static final String THEME_FORM_PROMINENT_BG_IMAGE                        = "form_prominentbg_image";
    public static final String THEME_FORM_PROMINENT_BG_COLOR                        = "form_prominentbg_color";
    public static final String THEME_FORM_PROMINENT_BG_IMAGE_SELECTED               = "form_prominentbg_image_selected";
    public static final String THEME_FORM_PROMINENT_BUTTON_HEIGHT                   = "form_prominentbutton_height";
    public static final String THEME_FORM_PROMINENT_BUTTON_PADDING                  = "form_prominentbutton_padding";

    /**
     * The images are butto-export-favs-icon, button-export-icon and button_icon-edit.
     */
    public static final String THEME_EXPORT_ALL_FAVS_IMAGE                          = "export_all_favs_image";
    public static final String THEME_EXPORT_ICON_IMAGE                              = "export_icon_image";
    public static final String THEME_EDIT_ICON                                      = "edit_icon";
    /**
     * The image PlaceholderGeneric_event, with a fallback registered as
     * RES_PlaceholderGeneric_event.
     */
    public static final String THEME_EVENT_PLACEHOLDER_IMAGE                        = "event_placeholder_image";
    public static final String THEME_DISCOVER_TILE_TITLE_LAYOUT_CENTERED_FONTSIZE   = "discover_tile_title_layout_centered_fontsize";
    /**
     * Plain 14 font, black text, white background.
     */
    public static final String THEME_FEATURE_TILES_HTML_FONT                        = "feature_tiles_html_font";
    public static final String THEME_FEATURE_TILES_HTML_TEXT_COLOR                  = "feature_tiles_html_text_color";
    public static final String THEME_FEATURE_TILES_HTML_BG_COLOR                    = "feature_tiles_html_bg_color";


    // Public string constants that name theme keys for friends, game rewards, grid views, hyperlink
    // buttons, icebreaker screens, interstitials, login, loading, matches and related screens.

    public static final String THEME_HACK_SECURE_SERVER_IGNORE_KV_FOR_END_POINTS = "hack_secure_server_ignore_kv_for_end_points";

    /**
     * The launch guide background is multieventguide_open_cell_bg with stretch (0, 1); the
     * disabled background is multieventguide_open_cell_bg_inactive with the same stretch. The
     * accessory image is detaildisclosure_white, the text white in bold 18.
     */
    public static final String THEME_LAUNCH_GUIDE_BG_IMAGE = "launch_guide_bg_image";
    public static final String THEME_LAUNCH_GUIDE_BG_IMAGE_STRETCH = "launch_guide_bg_image_stretch";
    public static final String THEME_LAUNCH_GUIDE_ACCESSORY_IMAGE = "launch_guide_accessory_image";
    public static final String THEME_LAUNCH_GUIDE_DISABLED_BG_IMAGE = "launch_guide_disabled_bg_image";
    public static final String THEME_LAUNCH_GUIDE_DISABLED_BG_IMAGE_STRETCH = "launch_guide_disabled_bg_image_stretch";
    public static final String THEME_LAUNCH_GUIDE_TEXT_COLOR = "launch_guide_text_color";
    public static final String THEME_LAUNCH_GUIDE_FONT = "launch_guide_font";

    /**
     * Only the font (bold 12) and the two text colors get defaults; the other hyperlink keys have
     * none.
     */
    public static final String THEME_HYPERLINK_BUTTON_FONT = "hyperlink_button_font";
    public static final String THEME_HYPERLINK_BUTTON_TEXT_SHADOW_OFFSET = "hyperlink_button_text_shadow_offset";
    public static final String THEME_HYPERLINK_BUTTON_TEXT_SHADOW_OFFSET_SELECTED = "hyperlink_button_text_shadow_offset_selected";
    /**
     * 0xff0000ff is opaque blue in ARGB. The selected color 0xffff00ff has red and blue both at
     * full.
     */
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
     * The background and the sign-in text share Theme.color(0.38f, 0.27f, 0.6f, 1). The text is
     * white and the hyperlink Theme.color(0.99f, 0.95f, 0.46f, 1). The title, blurb and other text
     * keys and the providers flag get no default.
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
     * The image interstitial, paired through registerFallback with INFO_interstitial_picture. Show
     * immediately gets no default.
     */
    public static final String THEME_INTERSTITIAL = "interstitial";
    public static final String THEME_INTERSTITIAL_SHOW_IMMEDIATELY = "interstitial_show_immediately";
    /**
     * The title is white, also when highlighted, in font 16, with insets 10 on each side. The
     * background is Color.argb(127, 0, 0, 0), black at alpha 127 of 255.
     */
    public static final String THEME_INTERSTITIAL_SKIP_BUTTON_TITLE_COLOR = "interstitial_skip_button_title_color";
    public static final String THEME_INTERSTITIAL_SKIP_BUTTON_TITLE_HIGHLIGHTED_COLOR = "interstitial_skip_button_title_highlighted_color";
    public static final String THEME_INTERSTITIAL_SKIP_BUTTON_TITLE_FONT = "interstitial_skip_button_title_font";
    public static final String THEME_INTERSTITIAL_SKIP_BUTTON_CONTENT_INSETS = "interstitial_skip_button_content_insets";
    public static final String THEME_INTERSTITIAL_SKIP_BUTTON_BG_COLOR = "interstitial_skip_button_bg_color";

    /**
     * Only the index placeholder image gets a default here: PlaceholderGeneric_index, with
     * fallback RES_PlaceholderGeneric_index. The index cell flags and line counts have none.
     */
    public static final String THEME_INDEX_CELL_TITLE_LINES = "index_cell_title_lines";
    public static final String THEME_INDEX_PLACEHOLDER_IMAGE = "index_placeholder_image";
    /**
     * The images placeholder_friend and placeholder_friend_big.
     */
    public static final String THEME_FRIEND_PLACEHOLDER_IMAGE = "friend_placeholder_image";
    public static final String THEME_FRIEND_PLACEHOLDER_IMAGE_BIG = "friend_placeholder_image_big";
    public static final String THEME_INDEX_CATEGORY_CELL_TITLE_LINES = "index_category_cell_title_lines";
    public static final String THEME_INDEX_CELL_SHOW_TOP_RIGHT_IMAGE = "index_cell_show_top_right_image";
    public static final String THEME_INDEX_CATEGORY_CELL_SHOW_TOP_RIGHT_IMAGE = "index_category_cell_show_top_right_image";
    public static final String THEME_INDEX_CELL_SHOW_LEFT_IMAGE = "index_cell_show_left_image";
    public static final String THEME_INDEX_CATEGORY_CELL_SHOW_LEFT_IMAGE = "index_category_cell_show_left_image";
    public static final String THEME_INDEX_CELL_HIDE_IMAGE = "index_cell_hide_image";
    public static final String THEME_INDEX_CATEGORY_CELL_HIDE_IMAGE = "index_category_cell_hide_image";
    public static final String THEME_FRIEND_CELL_TITLE_LINES = "friend_cell_title_lines";
    /**
     * The title is white, and the background aliases accent_color.
     */
    public static final String THEME_LOGOUT_CELL_TITLE_COLOR = "logout_cell_title_color";
    public static final String THEME_LOGOUT_CELL_BACKGROUND_COLOR = "logout_cell_background_color";

    /**
     * The title is bold 16 and opaque black. The subtitle font aliases the title font, and the
     * subtitle color is 0xff444444.
     */
    public static final String THEME_LOGIN_HEADER_TITLE_FONT = "login_header_title_font";
    public static final String THEME_LOGIN_HEADER_TITLE_COLOR = "login_header_title_color";
    public static final String THEME_LOGIN_HEADER_SUBTITLE_FONT = "login_header_subtitle_font";
    public static final String THEME_LOGIN_HEADER_SUBTITLE_COLOR = "login_header_subtitle_color";
    public static final String THEME_LOGIN_HEADER_SHOW_TITLE = "login_header_show_title";

    /**
     * The text color aliases detail_cell_title_color; the button image is lead_gen_btn.
     */
    public static final String THEME_LEADGEN_SCANNER_TEXT_COLOR = "leadgen_scanner_text_color";
    public static final String THEME_LEADGEN_SCANNER_BUTTON_BG_IMAGE = "leadgen_scanner_button_bg_image";

    /**
     * The image is fullscreenback, with fallback RES_fullscreenback. detail_full_screen_bg_image
     * names this key as its fallback, and multi_event_background_image and session_live_bg_image
     * alias it. The table variant gets no default.
     */
    public static final String THEME_FULL_SCREEN_BG_IMAGE = "full_screen_bg_image";
    public static final String THEME_FULL_SCREEN_TABLE_BG_IMAGE = "full_screen_table_bg_image";

    /**
     * The image bg_cell_gradient_highlight. Its stretch aliases cell_bg_image_stretch.
     */
    public static final String THEME_HIGHLIGHTED_CELL_BG_IMAGE = "highlighted_cell_bg_image";
    public static final String THEME_HIGHLIGHTED_CELL_BG_IMAGE_STRETCH = "highlighted_cell_bg_image_stretch";

    public static final String THEME_LIST_COLLECTION_VIEW_CELL_TITLE_TEXT_COLOR = "list_collection_view_cell_title_text_color";
    public static final String THEME_LIST_COLLECTION_VIEW_CELL_TITLE_TEXT_ALIGNMENT = "list_collection_view_cell_title_text_alignment";
    public static final String THEME_LIST_COLLECTION_VIEW_CELL_TITLE_FONT = "list_collection_view_cell_title_font";
    public static final String THEME_LIST_COLLECTION_VIEW_CELL_TITLE_LINES = "list_collection_view_cell_title_lines";
    public static final String THEME_LIST_COLLECTION_VIEW_CELL_SUBTITLE_TEXT_COLOR = "list_collection_view_cell_subtitle_text_color";
    public static final String THEME_LIST_COLLECTION_VIEW_CELL_SUBTITLE_TEXT_ALIGNMENT = "list_collection_view_cell_subtitle_text_alignment";
    public static final String THEME_LIST_COLLECTION_VIEW_CELL_SUBTITLE_FONT = "list_collection_view_cell_subtitle_font";
    public static final String THEME_LIST_COLLECTION_VIEW_CELL_SUBTITLE_LINES = "list_collection_view_cell_subtitle_lines";
    public static final String THEME_LIST_COLLECTION_VIEW_CELL_PADDING = "list_collection_view_cell_padding";


    /**
     * The image is loading with white text, padding 20, a bold 14 title and a bold 13 subtitle.
     * The title and subtitle text keys get no default.
     */
    public static final String THEME_LOADING_BG_IMAGE = "loading_bg_image";
    public static final String THEME_LOADING_TITLE_FONT = "loading_title_font";
    public static final String THEME_LOADING_SUBTITLE_FONT = "loading_subtitle_font";
    public static final String THEME_LOADING_TEXT_COLOR = "loading_text_color";
    public static final String THEME_LOADING_TITLE_TEXT = "loading_title_text";
    public static final String THEME_LOADING_SUBTITLE_TEXT = "loading_subtitle_text";

    public static final String THEME_LOADING_TEXT_PADDING = "loading_text_padding";

    /**
     * Color.argb(255, 86, 116, 170).
     */
    public static final String THEME_LOGIN_FACEBOOK_BUTTON_BG_COLOR = "login_facebook_button_bg_color";

    /**
     * The progress color is Theme.color(0.8f, 0.9f) and the detail cell height 170. The pin image
     * has no default.
     */
    public static final String THEME_MAP_DOWNLOAD_PROGRESS_COLOR = "map_download_progress_color";
    public static final String THEME_MAP_DETAIL_CELL_HEIGHT = "map_detail_cell_height";
    public static final String THEME_MAP_PIN_DEFAULT_IMAGE = "map_pin_default_image";

    /**
     * The venue font is bold 15. The venue text aliases grid_view_calendar_bar_text_color (white),
     * the row is Theme.color(0.3f, 1), and the venue cell aliases the row.
     */
    public static final String THEME_GRID_VIEW_VENUE_FONT = "grid_view_venue_font";
    public static final String THEME_GRID_VIEW_VENUE_TEXT_COLOR = "grid_view_venue_text_color";
    public static final String THEME_GRID_VIEW_VENUE_ROW_BG_COLOR = "grid_view_venue_row_bg_color";
    public static final String THEME_GRID_VIEW_VENUE_CELL_BG_COLOR = "grid_view_venue_cell_bg_color";
    /**
     * The time column aliases the venue row and the time cell aliases the time column, so by
     * default both resolve to Theme.color(0.3f, 1). The time text is white through
     * grid_view_calendar_bar_text_color; the font is bold 13.
     */
    public static final String THEME_GRID_VIEW_TIME_FONT = "grid_view_time_font";
    public static final String THEME_GRID_VIEW_TIME_TEXT_COLOR = "grid_view_time_text_color";
    public static final String THEME_GRID_VIEW_TIME_COLUMN_BG_COLOR = "grid_view_time_column_bg_color";
    public static final String THEME_GRID_VIEW_TIME_CELL_BG_COLOR = "grid_view_time_cell_bg_color";
    /**
     * The calendar bar text is white on Theme.color(0.1f, 1). The grid background is
     * Theme.color(0.3f, 1).
     */
    public static final String THEME_GRID_VIEW_CALENDAR_BAR_TEXT_COLOR = "grid_view_calendar_bar_text_color";
    public static final String THEME_GRID_VIEW_CALENDAR_BAR_BG_COLOR = "grid_view_calendar_bar_bg_color";
    public static final String THEME_GRID_VIEW_BG_COLOR = "grid_view_bg_color";
    /**
     * The event font is bold 13, the text black, the cell Color.argb(255, 0xef, 0xef, 0xef) and
     * the margin white. The favorite and enabled flags get no default.
     */
    public static final String THEME_GRID_VIEW_EVENT_FONT = "grid_view_event_font";
    public static final String THEME_GRID_VIEW_EVENT_TEXT_COLOR = "grid_view_event_text_color";
    public static final String THEME_GRID_VIEW_EVENT_CELL_BG_COLOR = "grid_view_event_cell_bg_color";
    public static final String THEME_GRID_VIEW_EVENT_CELL_MARGIN_COLOR = "grid_view_event_cell_margin_color";
    public static final String THEME_GRID_VIEW_FAVORITE_ENABLED = "grid_view_favorite_enabled";
    public static final String THEME_GRID_VIEW_ENABLED = "grid_view_enabled";

    /**
     * The image activity_correct.
     */
    public static final String THEME_GAME_ACTION_PLACEHOLDER_IMAGE = "game_action_placeholder_image";
    /**
     * The heading and subheading constants below each have their own key string, as do the
     * positive and negative color keys in this group.
     */
    public static final String THEME_GAME_ACTIVITY_LOG_HEADING_FONT = "game_activity_log_heading_font";
    /**
     * The heading is opaque black in bold 17; the subheading is plain 13 in Color.argb(255, 119,
     * 119, 119).
     */
    public static final String THEME_GAME_ACTIVITY_LOG_HEADING_TEXT_COLOR = "game_activity_log_heading_text_color";
    /**
     * This constant holds its own key string, separate from the heading font constant above, so
     * the two can be themed apart.
     */
    public static final String THEME_GAME_ACTIVITY_LOG_SUBHEADING_FONT = "game_activity_log_subheading_font";
    /**
     * This constant holds its own key string, separate from the heading text color constant above,
     * so the two can be themed apart.
     */
    public static final String THEME_GAME_ACTIVITY_LOG_SUBHEADING_TEXT_COLOR = "game_activity_log_subheading_text_color";
    /**
     * Positive is Color.argb(255, 178, 187, 30) and negative Color.RED.
     */
    public static final String THEME_GAME_ACTIVITY_LOG_POSITIVE_TEXT_COLOR = "game_activity_log_positive_text_color";
    public static final String THEME_GAME_ACTIVITY_LOG_NEGATIVE_TEXT_COLOR = "game_activity_log_negative_text_color";

    /**
     * The profile background is header_bg and the portrait placeholder trophy. The font color is
     * white, the separator width 2, the padding 10, the highlight Color.RED, the title bold 17,
     * the subtitle bold 15, the view height 120.
     */
    public static final String THEME_ICEBREAKER_PROFILE_BACKGROUND_IMAGE = "icebreaker_profile_background_image";
    public static final String THEME_ICEBREAKER_PROFILE_PORTRAIT_PLACEHOLDER_IMAGE = "icebreaker_profile_portrait_placeholder_image";
    public static final String THEME_ICEBREAKER_PROFILE_FONT_COLOR = "icebreaker_profile_font_color";
    public static final String THEME_ICEBREAKER_PROFILE_SEPARATOR_WIDTH = "icebreaker_profile_separator_width";
    public static final String THEME_ICEBREAKER_PROFILE_GENERAL_PADDING = "icebreaker_profile_general_padding";
    public static final String THEME_ICEBREAKER_PROFILE_HIGHLIGHT_COLOR = "icebreaker_profile_highlight_color";
    public static final String THEME_ICEBREAKER_PROFILE_TITLE_FONT = "icebreaker_profile_title_font";
    public static final String THEME_ICEBREAKER_PROFILE_SUBTITLE_FONT = "icebreaker_profile_subtitle_font";
    /**
     * The button images pair a plain name with a _down variant: challenges_btn, activity_btn and
     * leaderboard_btn.
     */
    public static final String THEME_ICEBREAKER_PROFILE_STATISTICS_BTN_IMAGE = "icebreaker_profile_statistics_btn_image";
    public static final String THEME_ICEBREAKER_PROFILE_STATISTICS_BTN_HIGHLIGHTED_IMAGE = "icebreaker_profile_statistics_btn_highlighted_image";
    public static final String THEME_ICEBREAKER_PROFILE_ACTIVITY_LOG_BTN_IMAGE = "icebreaker_profile_activity_log_btn_image";
    public static final String THEME_ICEBREAKER_PROFILE_ACTIVITY_LOG_BTN_HIGHLIGHTED_IMAGE = "icebreaker_profile_activity_log_btn_highlighted_image";
    public static final String THEME_ICEBREAKER_PROFILE_LEADERBOARD_BTN_IMAGE = "icebreaker_profile_leaderboard_btn_image";
    public static final String THEME_ICEBREAKER_PROFILE_LEADERBOARD_BTN_HIGHLIGHTED_IMAGE = "icebreaker_profile_leaderboard_btn_highlighted_image";
    public static final String THEME_ICEBREAKER_PROFILE_VIEW_HEIGHT = "icebreaker_profile_view_height";
    /**
     * The segmented control uses icebreaker_segmented_control_bg and its _selected image, white
     * text in both states, tint and shadow colors of null through the String overload, zero shadow
     * offsets, and a title font size of 17 as a dimension.
     */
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
     * The submit title is white in both states, with the images icebreaker_submit_button_bg and
     * its _highlighted variant. The key strings spell submit_button where the constants say
     * SUBMIT_BTN.
     */
    public static final String THEME_ICEBREAKER_SUBMIT_BTN_TITLE_COLOR = "icebreaker_submit_button_title_color";
    public static final String THEME_ICEBREAKER_SUBMIT_BTN_TITLE_HIGHLIGHTED_COLOR = "icebreaker_submit_button_title_highlighted_color";
    public static final String THEME_ICEBREAKER_SUBMIT_BTN_BG_IMAGE = "icebreaker_submit_button_bg_image";
    public static final String THEME_ICEBREAKER_SUBMIT_BTN_BG_IMAGE_HIGHLIGHTED = "icebreaker_submit_button_bg_image_highlighted";
    /**
     * The instruction cell height is 90.
     */
    public static final String THEME_ICEBREAKER_INSTRUCTION_CELL_HEIGHT = "icebreaker_instruction_cell_height";

    /**
     * The images passport_banner, passport_locked_stamp, badges_banner and passport_locked_badge.
     */
    public static final String THEME_GAME_REWARDS_PASSPORT_BANNER_IMAGE = "game_rewards_passport_banner_image";
    public static final String THEME_GAME_REWARDS_PASSPORT_LOCKED_IMAGE = "game_rewards_passport_locked_image";
    public static final String THEME_GAME_REWARDS_BADGES_BANNER_IMAGE = "game_rewards_badges_banner_image";
    public static final String THEME_GAME_REWARDS_BADGE_LOCKED_IMAGE = "game_rewards_badge_locked_image";

    /**
     * The collection cell title is plain 13 in Color.argb(255, 119, 119, 119); the count font is
     * plain 11.
     */
    public static final String THEME_GAME_REWARDS_COLLECTION_CELL_TITLE_FONT =  "game_rewards_collection_cell_title_font";
    public static final String THEME_GAME_REWARDS_COLLECTION_CELL_TITLE_COLOR =  "game_rewards_collection_cell_title_color";
    public static final String THEME_GAME_REWARDS_COLLECTION_CELL_COUNT_FONT =  "game_rewards_collection_cell_count_font";

    /**
     * The header title is plain 22 in (79, 79, 79), the subtitle plain 14 in (119, 119, 119), the
     * section text bold 14 in (233, 131, 0), and the cell text plain 13 in (79, 79, 79); each
     * color is a Color.argb with alpha 255.
     */
    public static final String THEME_GAME_REWARDS_DETAIL_HEADER_TITLE_FONT =  "game_rewards_detail_header_title_font";
    public static final String THEME_GAME_REWARDS_DETAIL_HEADER_TITLE_COLOR =  "game_rewards_detail_header_title_color";
    public static final String THEME_GAME_REWARDS_DETAIL_HEADER_SUBTITLE_FONT =  "game_rewards_detail_header_subtitle_font";
    public static final String THEME_GAME_REWARDS_DETAIL_HEADER_SUBTITLE_COLOR =  "game_rewards_detail_header_subtitle_color";
    public static final String THEME_GAME_REWARDS_DETAIL_SECTION_TEXT_FONT =  "game_rewards_detail_section_text_font";
    public static final String THEME_GAME_REWARDS_DETAIL_SECTION_TEXT_COLOR =  "game_rewards_detail_section_text_color";
    public static final String THEME_GAME_REWARDS_DETAIL_CELL_TEXT_FONT =  "game_rewards_detail_cell_text_font";
    public static final String THEME_GAME_REWARDS_DETAIL_CELL_TEXT_COLOR =  "game_rewards_detail_cell_text_color";

    /**
     * The flag is true. The empty image is attendees_placeholder, the background aliases
     * discover_background_color, the indicator is Color.GRAY.
     */
    public static final String THEME_MATCHES_ENABLE_CELL_BLURRED_BACKGROUND =  "matches_enable_cell_blurred_background";
    public static final String THEME_MATCHES_EMPTY_IMAGE = "matches_empty_image";
    public static final String THEME_MATCHES_BACKGROUND_COLOR =  "matches_background_color";
    public static final String THEME_MATCHES_ACTIVITY_INDICATOR_COLOR =  "matches_activity_indicator_color";

    /**
     * The accessory button has a black background, white bold 13 uppercase text, corner radius 5
     * and insets (15, 10, 15, 10). The subtitle font is plain 13.
     */
    public static final String THEME_MATCHES_INSTRUCTIONS_ACCESSORY_BUTTON_BG_COLOR =  "matches_instructions_accessory_button_bg_color";
    public static final String THEME_MATCHES_INSTRUCTIONS_ACCESSORY_BUTTON_TEXT_COLOR =  "matches_instructions_accessory_button_text_color";
    public static final String THEME_MATCHES_INSTRUCTIONS_ACCESSORY_BUTTON_FONT =  "matches_instructions_accessory_button_font";
    public static final String THEME_MATCHES_INSTRUCTIONS_ACCESSORY_BUTTON_TITLE_UPPERCASE =  "matches_instructions_accessory_button_title_uppercase";
    public static final String THEME_MATCHES_INSTRUCTIONS_SUBTITLE_FONT =  "matches_instructions_subtitle_font";
    public static final String THEME_MATCHES_INSTRUCTIONS_ACCESSORY_BUTTON_CORNER_RADIUS =  "matches_instructions_accessory_button_corner_radius";
    public static final String THEME_MATCHES_INSTRUCTIONS_ACCESSORY_BUTTON_INSETS =  "matches_instructions_accessory_button_insets";


	
	// modules.matches
	
	public static final String THEME_MATCHMAKER_BUTTON_BG_IMAGE = "matchmaker_button_bg_image";
	/**
	 * The matchmaker background images are matchmaker_button_bg and matchmaker_button_bg_selected,
	 * both with stretch (2, 2).
	 */
	public static final String THEME_MATCHMAKER_BUTTON_BG_IMAGE_SELECTED = "matchmaker_button_bg_image_selected";
	public static final String THEME_MATCHMAKER_BUTTON_BG_IMAGE_STRETCH = "matchmaker_button_bg_image_stretch";
	public static final String THEME_MATCHMAKER_BUTTON_BG_IMAGE_SELECTED_STRETCH = "matchmaker_button_bg_image_selected_stretch";
	/**
	 * The tint, font and four text and shadow keys alias the button_ keys with the same suffix. No
	 * selected shadow key is declared in this group.
	 */
	public static final String THEME_MATCHMAKER_BUTTON_TINT_COLOR = "matchmaker_button_tint_color";
	public static final String THEME_MATCHMAKER_BUTTON_FONT = "matchmaker_button_font";
	public static final String THEME_MATCHMAKER_BUTTON_TEXT_COLOR = "matchmaker_button_text_color";
	public static final String THEME_MATCHMAKER_BUTTON_TEXT_COLOR_SELECTED = "matchmaker_button_text_color_selected";
	public static final String THEME_MATCHMAKER_BUTTON_TEXT_SHADOW_COLOR = "matchmaker_button_text_shadow_color";
	public static final String THEME_MATCHMAKER_BUTTON_TEXT_SHADOW_OFFSET = "matchmaker_button_text_shadow_offset";
	/**
	 * The state images are matchmaker_match, matchmaker_no, matchmaker_not_set and matchmaker_yes.
	 */
	public static final String THEME_MATCHMAKER_MATCH_IMAGE = "matchmaker_match_image";
	public static final String THEME_MATCHMAKER_NO_IMAGE = "matchmaker_no_image";
	public static final String THEME_MATCHMAKER_NOT_SET_IMAGE = "matchmaker_not_set_image";
	public static final String THEME_MATCHMAKER_YES_IMAGE = "matchmaker_yes_image";
	/**
	 * The tile background is Color.GRAY, the padding 6, the phrase extension height 44.
	 */
	public static final String THEME_MATCHES_TILE_BG_COLOR = "matches_tile_bg_color";
	public static final String THEME_MATCHES_TILE_PADDING = "matches_tile_padding";
	public static final String THEME_MATCHES_TILE_PHRASE_EXTENSION_HEIGHT = "matches_tile_phrase_extension_height";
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
	 * message_cell_bg_image aliases cell_bg_image. The first, last and singular images alias
	 * message_cell_bg_image.
	 */
	public static final String THEME_MESSAGE_CELL_BG_IMAGE = "message_cell_bg_image";
	/**
	 * PointF (21, 14). The first, last and singular stretch keys alias it.
	 */
	public static final String THEME_MESSAGE_CELL_BG_IMAGE_STRETCH = "message_cell_bg_image_stretch";
	public static final String THEME_MESSAGE_CELL_BG_IMAGE_FIRST = "message_cell_bg_image_first";
	public static final String THEME_MESSAGE_CELL_BG_IMAGE_FIRST_STRETCH = "message_cell_bg_image_first_stretch";
	public static final String THEME_MESSAGE_CELL_BG_IMAGE_LAST = "message_cell_bg_image_last";
	public static final String THEME_MESSAGE_CELL_BG_IMAGE_LAST_STRETCH = "message_cell_bg_image_last_stretch";
	public static final String THEME_MESSAGE_CELL_BG_IMAGE_SINGULAR = "message_cell_bg_image_singular";
	public static final String THEME_MESSAGE_CELL_BG_IMAGE_SINGULAR_STRETCH = "message_cell_bg_image_singular_stretch";
	/**
	 * The selected image and stretch alias the cell_bg_image_selected pair through the NIL_OK
	 * form.
	 */
	public static final String THEME_MESSAGE_CELL_BG_IMAGE_SELECTED = "message_cell_bg_image_selected";
	public static final String THEME_MESSAGE_CELL_BG_IMAGE_SELECTED_STRETCH = "message_cell_bg_image_selected_stretch";
	
	/**
	 * An alias of cell_border_color.
	 */
	public static final String THEME_MESSAGE_CELL_BORDER_COLOR = "message_cell_border_color";
	/**
	 * Theme.color(0.95f, 1).
	 */
	public static final String THEME_MESSAGE_CELL_FROM_ME_BACKGROUND_COLOR = "message_cell_from_me_background_color";
	/**
	 * An alias of cell_selection_style, which has no default in define().
	 */
	public static final String THEME_MESSAGE_CELL_SELECTION_STYLE = "message_cell_selection_style";
	
	/**
	 * The four text color keys alias the cell_ keys with the same suffix.
	 */
	public static final String THEME_MESSAGE_CELL_TITLE_COLOR = "message_cell_title_color";
	public static final String THEME_MESSAGE_CELL_TITLE_COLOR_SELECTED = "message_cell_title_color_selected";
	public static final String THEME_MESSAGE_CELL_SUBTITLE_COLOR = "message_cell_subtitle_color";
	public static final String THEME_MESSAGE_CELL_SUBTITLE_COLOR_SELECTED = "message_cell_subtitle_color_selected";
	
	/**
	 * The insets are (0, -4, 0, 0), with -4 in the top field. The PADDING constant holds
	 * message_text_box_default_padding (4), and HEIGHT_OFFSET holds message_text_box_text_offset
	 * (6).
	 */
	public static final String THEME_MESSAGE_TEXT_BOX_INSETS = "message_text_box_insets";
	public static final String THEME_MESSAGE_TEXT_BOX_PADDING = "message_text_box_default_padding";
	public static final String THEME_MESSAGE_TEXT_BOX_HEIGHT_OFFSET = "message_text_box_text_offset";
	/**
	 * An alias of color. The corner radius is 4 and the font plain 14.
	 */
	public static final String THEME_MESSAGE_TEXT_BOX_BG_COLOR = "message_text_box_bg_color";
	public static final String THEME_MESSAGE_TEXT_BOX_CORNER_RADIUS = "message_text_box_corner_radius";
	public static final String THEME_MESSAGE_TEXT_BOX_FONT = "message_text_box_font";
	
	
	/**
	 * my_message_cell_bg_image aliases message_cell_bg_image, itself an alias of cell_bg_image.
	 * The first, last and singular images alias my_message_cell_bg_image.
	 */
	public static final String THEME_MY_MESSAGE_CELL_BG_IMAGE = "my_message_cell_bg_image";
	/**
	 * PointF (5, 5). The first, last and singular stretch keys alias their message_cell_
	 * counterparts, which alias message_cell_bg_image_stretch. So by default a first my-message
	 * cell resolves to (21, 14) while a plain one gets (5, 5).
	 */
	public static final String THEME_MY_MESSAGE_CELL_BG_IMAGE_STRETCH = "my_message_cell_bg_image_stretch";
	public static final String THEME_MY_MESSAGE_CELL_BG_IMAGE_FIRST = "my_message_cell_bg_image_first";
	public static final String THEME_MY_MESSAGE_CELL_BG_IMAGE_FIRST_STRETCH = "my_message_cell_bg_image_first_stretch";
	public static final String THEME_MY_MESSAGE_CELL_BG_IMAGE_LAST = "my_message_cell_bg_image_last";
	public static final String THEME_MY_MESSAGE_CELL_BG_IMAGE_LAST_STRETCH = "my_message_cell_bg_image_last_stretch";
	public static final String THEME_MY_MESSAGE_CELL_BG_IMAGE_SINGULAR = "my_message_cell_bg_image_singular";
	public static final String THEME_MY_MESSAGE_CELL_BG_IMAGE_SINGULAR_STRETCH = "my_message_cell_bg_image_singular_stretch";
	/**
	 * NIL_OK aliases of the message_cell_ selected pair, which are themselves NIL_OK aliases of
	 * cell_bg_image_selected and its stretch.
	 */
	public static final String THEME_MY_MESSAGE_CELL_BG_IMAGE_SELECTED = "my_message_cell_bg_image_selected";
	public static final String THEME_MY_MESSAGE_CELL_BG_IMAGE_SELECTED_STRETCH = "my_message_cell_bg_image_selected_stretch";

	/**
	 * The border, the selection style and the four text colors alias the message_cell_ keys with
	 * the same suffix.
	 */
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
	 * The background color aliases discover_background_color and the background image aliases
	 * full_screen_bg_image. The activity indicator just above is Color.GRAY.
	 */
	public static final String THEME_MULTI_EVENT_BACKGROUND_COLOR = "multi_event_background_color";
	public static final String THEME_MULTI_EVENT_BACKGROUND_IMAGE = "multi_event_background_image";
	/**
	 * The header has background 0x00000000, image eventbar, icon padding 5, a bold 16 title in 2
	 * lines, height 44, padding 10, and show image true. Its title color aliases
	 * side_menu_cell_title_color through the NIL_OK form, recorded in define() before
	 * side_menu_cell_title_color is registered as white.
	 */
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
	/**
	 * Show detail screen and show sorts both default to false.
	 */
	public static final String THEME_MULTI_EVENT_SHOW_DETAIL_SCREEN = "multi_event_show_detail_screen";
	public static final String THEME_MULTI_EVENT_SHOW_SORTS = "multi_event_show_sorts";
	/**
	 * The tile height is 130, the icon placeholder multi_event_tile_icon_placeholder, the icon
	 * size (40, 40), the inner padding 10, and the padding aliased to discover_tile_padding (6).
	 */
	public static final String THEME_MULTI_EVENT_TILE_HEIGHT = "multi_event_tile_height";
	public static final String THEME_MULTI_EVENT_TILE_ICON_PLACEHOLDER = "multi_event_tile_icon_placeholder";
	public static final String THEME_MULTI_EVENT_TILE_ICON_SIZE = "multi_event_tile_icon_size";
	public static final String THEME_MULTI_EVENT_TILE_INNER_PADDING = "multi_event_tile_inner_padding";
	public static final String THEME_MULTI_EVENT_TILE_PADDING = "multi_event_tile_padding";
	/**
	 * Show icon, subtitle and title all default to true.
	 */
	public static final String THEME_MULTI_EVENT_TILE_SHOW_ICON = "multi_event_tile_show_icon";
	public static final String THEME_MULTI_EVENT_TILE_SHOW_SUBTITLE = "multi_event_tile_show_subtitle";
	public static final String THEME_MULTI_EVENT_TILE_SHOW_TITLE = "multi_event_tile_show_title";
	/**
	 * The subtitle is white, plain 13, in 3 lines; the subtitle-title padding is 10.
	 */
	public static final String THEME_MULTI_EVENT_TILE_SUBTITLE_COLOR = "multi_event_tile_subtitle_color";
	public static final String THEME_MULTI_EVENT_TILE_SUBTITLE_FONT = "multi_event_tile_subtitle_font";
	public static final String THEME_MULTI_EVENT_TILE_SUBTITLE_LINES = "multi_event_tile_subtitle_lines";
	public static final String THEME_MULTI_EVENT_TILE_SUBTITLE_TITLE_PADDING = "multi_event_tile_subtitle_title_padding";
	/**
	 * The alpha, color and image alias the discover_tile_title_background_ keys: 0.6, transparent
	 * and discover_tile_title_background_image.
	 */
	public static final String THEME_MULTI_EVENT_TILE_TITLE_BACKGROUND_ALPHA = "multi_event_tile_title_background_alpha";
	public static final String THEME_MULTI_EVENT_TILE_TITLE_BACKGROUND_COLOR = "multi_event_tile_title_background_color";
	public static final String THEME_MULTI_EVENT_TILE_TITLE_BACKGROUND_IMAGE = "multi_event_tile_title_background_image";
	/**
	 * The title is white, plain 15, in 3 lines.
	 */
	public static final String THEME_MULTI_EVENT_TILE_TITLE_COLOR = "multi_event_tile_title_color";
	public static final String THEME_MULTI_EVENT_TILE_TITLE_FONT = "multi_event_tile_title_font";
	public static final String THEME_MULTI_EVENT_TILE_TITLE_LINES = "multi_event_tile_title_lines";
	/**
	 * Start/end dates, show sections and swap name date all default to true. Both uppercase flags
	 * are false; title and subtitle alignment are 0.
	 */
	public static final String THEME_MULTI_EVENT_TILE_SHOW_START_END_DATES = "multi_event_tile_show_start_end_dates";
	/**
	 * The section header height, title color, font, indent, alignment, shadow color, shadow offset
	 * and uppercase alias table_section_header_ keys. The indent maps to
	 * table_section_header_text_indent and the alignment to table_section_header_text_alignment.
	 */
	public static final String THEME_MULTI_EVENT_TILE_SECTION_HEADER_HEIGHT = "multi_event_tile_section_header_height";
	public static final String THEME_MULTI_EVENT_TILE_SECTION_HEADER_TITLE_COLOR = "multi_event_tile_section_header_title_color";
	public static final String THEME_MULTI_EVENT_TILE_SECTION_HEADER_TITLE_FONT = "multi_event_tile_section_header_title_font";
	public static final String THEME_MULTI_EVENT_TILE_SECTION_HEADER_TITLE_INDENT = "multi_event_tile_section_header_title_indent";
	/**
	 * The background is Color.TRANSPARENT, the image aliases table_section_header_bg_image, and
	 * centering is false.
	 */
	public static final String THEME_MULTI_EVENT_TILE_SECTION_HEADER_BACKGROUND_COLOR = "multi_event_tile_section_header_background_color";
	public static final String THEME_MULTI_EVENT_TILE_SECTION_HEADER_BACKGROUND_IMAGE = "multi_event_tile_section_header_background_image";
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
	public static final String THEME_MULTI_EVENT_TILE_SWAP_NAME_DATE = "multi_event_tile_swap_name_date";
	

	/**
	 * The image overlay_disclosure_arrow_grey, the same name blur_overlay_disclosure_arrow_grey
	 * uses, registered separately.
	 */
	public static final String THEME_MY_PROFILE_ARROW_DISCLOSURE_IMAGE = "my_profile_arrow_disclosure_image";
	
	/**
	 * The login title is bold 15 black and the subtitle italic 13 black. The logged-in subtitle
	 * color aliases the login title color.
	 */
	public static final String THEME_MY_PROFILE_LOGIN_TITLE_FONT = "my_profile_login_title_font";
	public static final String THEME_MY_PROFILE_LOGIN_TITLE_TXT_COLOR = "my_profile_login_title_txt_color";
	public static final String THEME_MY_PROFILE_LOGIN_SUBTITLE_FONT = "my_profile_login_subtitle_font";
	public static final String THEME_MY_PROFILE_LOGIN_SUBTITLE_TXT_COLOR = "my_profile_login_subtitle_txt_color";
	public static final String THEME_MY_PROFILE_LOGGEDIN_SUBTITLE_TXT_COLOR = "my_profile_loggedin_subtitle_txt_color";
	
	/**
	 * Corner radius 0, circle mask true, maximum size (144, 144), a white border of width 2.
	 */
	public static final String THEME_MY_PROFILE_PORTRAIT_CORNER_RADIUS = "my_profile_portrait_corner_radius";
	public static final String THEME_MY_PROFILE_PORTRAIT_CIRCLE_MASKED = "my_profile_portrait_circle_masked";
	public static final String THEME_MY_PROFILE_PORTRAIT_MAX_SIZE = "my_profile_portrait_max_size";
	public static final String THEME_MY_PROFILE_PORTRAIT_BORDER_COLOR = "my_profile_portrait_border_color";
	public static final String THEME_MY_PROFILE_PORTRAIT_BORDER_WIDTH = "my_profile_portrait_border_width";
	
	/**
	 * The tile badge has minimum (55, 55), a bold 20 font, white text, both gradient ends
	 * Theme.color(1.0f, 0.15f), a white border, a black shadow, padding (2, 2), offset (10, 10),
	 * and alignment 1 where the other badges use 2.
	 */
	public static final String THEME_MY_PROFILE_TILE_BADGE_MIN_SIZE = "my_profile_tile_badge_min_size";
	public static final String THEME_MY_PROFILE_TILE_BADGE_FONT = "my_profile_tile_badge_font";
	public static final String THEME_MY_PROFILE_TILE_BADGE_TEXT_COLOR = "my_profile_tile_badge_text_color";
	public static final String THEME_MY_PROFILE_TILE_BADGE_GRADIENT_HI_COLOR = "my_profile_tile_badge_gradient_hi_color";
	public static final String THEME_MY_PROFILE_TILE_BADGE_GRADIENT_LO_COLOR = "my_profile_tile_badge_gradient_lo_color";
	public static final String THEME_MY_PROFILE_TILE_BADGE_BORDER_COLOR = "my_profile_tile_badge_border_color";
	public static final String THEME_MY_PROFILE_TILE_BADGE_PADDING = "my_profile_tile_badge_padding";
	public static final String THEME_MY_PROFILE_TILE_BADGE_OFFSET = "my_profile_tile_badge_offset";
	public static final String THEME_MY_PROFILE_TILE_BADGE_SHADOW_COLOR = "my_profile_tile_badge_shadow_color";
	public static final String THEME_MY_PROFILE_TILE_BADGE_ALIGNMENT = "my_profile_tile_badge_alignment";
	

	/**
	 * The tile padding is 4, the title bold 16, the text white. Each tile text color below aliases
	 * my_profile_tile_text_color.
	 */
	public static final String THEME_MY_PROFILE_TILE_PADDING = "my_profile_tile_padding";
	public static final String THEME_MY_PROFILE_TILE_TITLE_FONT = "my_profile_tile_title_font";
	public static final String THEME_MY_PROFILE_TILE_TEXT_COLOR = "my_profile_tile_text_color";
	
	/**
	 * Each tile pairs a profile_..._tile background with a profile_..._icon image. The QR viewer
	 * tile reuses profile_settings_tile for its background and uses profile_registration_icon as
	 * its icon.
	 */
	public static final String THEME_MY_PROFILE_NOTES_TILE_ICON = "my_profile_notes_tile_icon";
	public static final String THEME_MY_PROFILE_NOTES_TILE_BG_IMAGE = "my_profile_notes_tile_bg_image";
	public static final String THEME_MY_PROFILE_NOTES_TILE_TEXT_COLOR = "my_profile_notes_tile_text_color";
	
	public static final String THEME_MY_PROFILE_SETTINGS_TILE_ICON = "my_profile_settings_tile_icon";
	public static final String THEME_MY_PROFILE_SETTINGS_TILE_BG_IMAGE = "my_profile_settings_tile_bg_image";
	public static final String THEME_MY_PROFILE_SETTINGS_TILE_TEXT_COLOR = "my_profile_settings_tile_text_color";
	
	public static final String THEME_MY_PROFILE_INBOX_TILE_ICON = "my_profile_inbox_tile_icon";
	/**
	 * profile_inbox_icon_new is a second inbox icon next to profile_inbox_icon.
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
	 * The back button image is bar-button-back. Its stretch is registered as RectF(15, 0, 5, 0)
	 * insets, not as a PointF size like the other stretch keys in define().
	 */
	public static final String THEME_NAV_BAR_BACK_BUTTON_BG_IMAGE_STRETCH = "nav_bar_button_back_bg_image_stretch";
	/**
	 * The key strings navbar, navbar_wide and navbar_nologo default to images with the same names.
	 */
	public static final String THEME_NAV_BAR_BG_IMAGE = "navbar";
	public static final String THEME_NAV_BAR_BG_IMAGE_WIDE = "navbar_wide";
	/**
	 * The sponsor image is logo_sponsor, the rotating one navbar_rotating, and the quiz one
	 * navbar_quiz, whose fallback names navbar_nologo.
	 */
	public static final String THEME_NAV_BAR_BG_IMAGE_SPONSOR = "nav_bar_bg_image_sponsor";
	public static final String THEME_NAV_BAR_BG_IMAGE_NO_LOGO = "navbar_nologo";
	public static final String THEME_NAV_BAR_BG_IMAGE_QUIZ = "nav_bar_bg_image_quiz";
	public static final String THEME_NAV_BAR_BG_IMAGE_ROTATING = "nav_bar_bg_image_rotating";
	

	
	

    /**
     * Only the placeholder images get defaults, PlaceholderGeneric_pidpicker and
     * PlaceholderMultieventguide-detail, and show search is false. The cell flags and title lines
     * have none.
     */
    public static final String THEME_PID_PICKER_CELL_SHOW_LEFT_IMAGE = "pid_picker_cell_show_left_image";
	public static final String THEME_PID_PICKER_CELL_SHOW_TOP_RIGHT_IMAGE = "pid_picker_cell_show_top_right_image";
	public static final String THEME_PID_PICKER_CELL_TITLE_LINES = "pid_picker_cell_title_lines";
	public static final String THEME_PID_PICKER_CELL_HIDE_IMAGE = "pid_picker_cell_hide_image";
	public static final String THEME_PID_PICKER_PLACEHOLDER_IMAGE = "pid_picker_placeholder_image";
	public static final String THEME_PID_PICKER_PLACEHOLDER_IMAGE_BIG = "pid_picker_placeholder_image_big";
	public static final String THEME_PID_PICKER_SHOW_SEARCH = "pid_picker_show_search";

	/**
	 * The schedule cell has 2 title lines, show distance true and hide image false; its fonts
	 * alias cell_title_font and cell_subtitle_font. The left image, top right image and featured
	 * icon keys get no default.
	 */
	public static final String THEME_SCHEDULE_CELL_TITLE_LINES = "schedule_cell_title_lines";
	public static final String THEME_SCHEDULE_CELL_SHOW_LEFT_IMAGE = "schedule_cell_show_left_image";
	public static final String THEME_SCHEDULE_CELL_SHOW_TOP_RIGHT_IMAGE = "schedule_cell_show_top_right_image";
	public static final String THEME_SCHEDULE_CELL_HIDE_IMAGE = "schedule_cell_hide_image";
	public static final String THEME_SCHEDULE_CELL_SHOW_DISTANCE = "schedule_cell_show_distance";
	public static final String THEME_SCHEDULE_CELL_TITLE_FONT = "schedule_cell_title_font";
	public static final String THEME_SCHEDULE_CELL_SUBTITLE_FONT = "schedule_cell_subtitle_font";
	public static final String THEME_SCHEDULE_CELL_FEATURED_ICON = "schedule_cell_featured_icon";

	/**
	 * The images button-alarm and button-alarm-on, size (25, 25), padding insets (20, 30, 10, 30).
	 */
	public static final String THEME_REMINDER_ICON_IMAGE = "reminder_icon_image";
	public static final String THEME_REMINDER_ICON_IMAGE_ON = "reminder_icon_image_on";
	public static final String THEME_REMINDER_ICON_ACTION_PADDING = "reminder_icon_action_padding";
	public static final String THEME_REMINDER_ICON_SIZE = "reminder_icon_size";

	public static final String THEME_PID_PICKER_CATEGORY_CELL_TITLE_LINES = "pid_picker_category_cell_title_lines";
	public static final String THEME_PID_PICKER_CATEGORY_CELL_SHOW_LEFT_IMAGE = "pid_picker_category_cell_show_left_image";
	public static final String THEME_PID_PICKER_CATEGORY_CELL_SHOW_TOP_RIGHT_IMAGE = "pid_picker_category_cell_show_top_right_image";
	public static final String THEME_PID_PICKER_CATEGORY_CELL_HIDE_IMAGE = "pid_picker_category_cell_hide_image";

	/**
	 * The title line count is 6.
	 */
	public static final String THEME_POLL_CELL_TITLE_LINES = "poll_cell_title_lines";
	public static final String THEME_POLL_RADIO_OFF_IMAGE = "poll_radio_off_image";
	public static final String THEME_POLL_RADIO_ON_IMAGE = "poll_radio_on_image";
	public static final String THEME_POLL_CHECK_OFF_IMAGE = "poll_check_off_image";
	public static final String THEME_POLL_CHECK_ON_IMAGE = "poll_check_on_image";
	/**
	 * The bar is Theme.color(0.59f, 1). The total text aliases feedback_cell_subtitle_color. The
	 * submit image has no default. The submit cell background aliases accent_color, the submit
	 * title is white, and the separator white.
	 */
	public static final String THEME_POLL_BAR_COLOR = "poll_bar_color";
	public static final String THEME_POLL_CELL_TOTAL_TEXT_COLOR = "poll_cell_total_text_color";
	public static final String THEME_POLL_SUBMIT_BUTTON_IMAGE = "poll_submit_button_image";
	public static final String THEME_POLL_SUBMIT_CELL_BACKGROUND_COLOR = "poll_submit_cell_background_color";
	public static final String THEME_POLL_SUBMIT_CELL_TITLE_COLOR = "poll_submit_cell_title_color";
	public static final String THEME_POLL_CELL_SEPARATOR_COLOR = "poll_cell_separator_color";

	/**
	 * The seven bar colors are Color.argb values with alpha 255; bar 1, for example, is (0x37,
	 * 0x61, 0x6f).
	 */
	public static final String THEME_POLL_VERTICAL_BAR_COLOR_1 = "poll_vertical_bar_color_1";
	public static final String THEME_POLL_VERTICAL_BAR_COLOR_2 = "poll_vertical_bar_color_2";
	public static final String THEME_POLL_VERTICAL_BAR_COLOR_3 = "poll_vertical_bar_color_3";
	public static final String THEME_POLL_VERTICAL_BAR_COLOR_4 = "poll_vertical_bar_color_4";
	public static final String THEME_POLL_VERTICAL_BAR_COLOR_5 = "poll_vertical_bar_color_5";
	public static final String THEME_POLL_VERTICAL_BAR_COLOR_6 = "poll_vertical_bar_color_6";
	public static final String THEME_POLL_VERTICAL_BAR_COLOR_7 = "poll_vertical_bar_color_7";
	/**
	 * Holds a pattern with a placeholder rather than a key. define() registers nothing under this
	 * text, only under the seven numbered keys above.
	 */
	public static final String THEME_POLL_VERTICAL_BAR_COLOR_FMT = "poll_vertical_bar_color_%zd";

	/**
	 * An alias of nav_bar_title_color, which is white.
	 */
	public static final String THEME_QUIZ_BOTTOM_BAR_TEXT_COLOR = "quiz_bottom_bar_text_color";
	/**
	 * The image PlaceholderGeneric, with fallback RES_placeholdergeneric.
	 * moderator_placeholder_image and actions_action_type_empty_image alias it, while
	 * three_image_cell_placeholder_image uses the same image name in a registration of its own.
	 */
	public static final String THEME_PLACEHOLDER_IMAGE = "placeholder_image";

	/**
	 * The title is white bold 16 and the heading white bold 12, both uppercase flags false. The
	 * button font is bold 15, the text white, the background bar-button-dark with stretch (4, 4).
	 */
	public static final String THEME_NAV_BAR_TITLE_FONT = "nav_bar_title_font";
	public static final String THEME_NAV_BAR_TITLE_COLOR = "nav_bar_title_color";
	public static final String THEME_NAV_BAR_HEADING_FONT = "nav_bar_heading_font";
	public static final String THEME_NAV_BAR_HEADING_COLOR = "nav_bar_heading_color";
	public static final String THEME_NAV_BAR_BUTTON_FONT = "nav_bar_button_font";
	public static final String THEME_NAV_BAR_BUTTON_TEXT_COLOR = "nav_bar_button_text_color";
	/**
	 * The selected text color and the button text shadow color and offset get no default.
	 */
	public static final String THEME_NAV_BAR_BUTTON_TEXT_COLOR_SELECTED = "nav_bar_button_text_color_selected";
	public static final String THEME_NAV_BAR_BUTTON_BG_IMAGE_STRETCH = "nav_bar_button_bg_image_stretch";
	public static final String THEME_NAV_BAR_BUTTON_BG_IMAGE = "nav_bar_button_bg_image";
	public static final String THEME_NAV_BAR_BUTTON_TEXT_SHADOW_COLOR = "nav_bar_button_text_shadow_color";
	public static final String THEME_NAV_BAR_BUTTON_TEXT_SHADOW_OFFSET = "nav_bar_button_text_shadow_offset";
	public static final String THEME_NAV_BAR_TITLE_UPPERCASE = "nav_bar_title_uppercase";
	public static final String THEME_NAV_BAR_HEADING_UPPERCASE = "nav_bar_heading_uppercase";

	/**
	 * The status colors are required Theme.color(0, 0.32f, 0.61f, 1), pending (1, 0.69f, 0.09f,
	 * 1), complete (0.5f, 0.63f, 0.22f, 1) and declined (0.84f, 0.27f, 0.0f, 1).
	 */
	public static final String THEME_REGISTRATION_COMPLETE_COLOR = "registration_complete_color";
	public static final String THEME_REGISTRATION_REQUIRED_COLOR = "registration_required_color";
	public static final String THEME_REGISTRATION_PENDING_COLOR = "registration_pending_color";
	public static final String THEME_REGISTRATION_DECLINED_COLOR = "registration_declined_color";
	/**
	 * The button is bold 14 with white text in both states, and images register-green and
	 * register-grey. The unselected stretch is (5, 15); the selected stretch has no default.
	 */
	public static final String THEME_REGISTRATION_BUTTON_FONT = "registration_button_font";
	public static final String THEME_REGISTRATION_BUTTON_TEXT_COLOR = "registration_button_text_color";
	public static final String THEME_REGISTRATION_BUTTON_TEXT_COLOR_SELECTED = "registration_button_text_color_selected";
	public static final String THEME_REGISTRATION_BUTTON_BG_IMAGE_STRETCH = "registration_button_bg_image_stretch";
	public static final String THEME_REGISTRATION_BUTTON_BG_IMAGE = "registration_button_bg_image";
	public static final String THEME_REGISTRATION_BUTTON_BG_IMAGE_SELECTED_STRETCH = "registration_button_bg_image_selected_stretch";
	public static final String THEME_REGISTRATION_BUTTON_BG_IMAGE_SELECTED = "registration_button_bg_image_selected";
	/**
	 * Both flags default to false.
	 */
	public static final String THEME_REGISTRATION_HIDE_REQ_TEXT = "registration_hide_req_text";
	public static final String THEME_REGISTRATION_REQUIRED_SHOW_BOTTOM_RIGHT = "registration_required_show_bottom_right";

	/**
	 * The unselected shadow is Theme.color(1.0f, 0.1f) at offset (0, -1). The selected shadow and
	 * offset alias the button_ selected keys.
	 */
	public static final String THEME_REGISTRATION_BUTTON_TEXT_SHADOW_COLOR = "registration_button_text_shadow_color";
	public static final String THEME_REGISTRATION_BUTTON_TEXT_SHADOW_OFFSET = "registration_button_text_shadow_offset";
	public static final String THEME_REGISTRATION_BUTTON_TEXT_SHADOW_COLOR_SELECTED = "registration_button_text_shadow_color_selected";
	public static final String THEME_REGISTRATION_BUTTON_TEXT_SHADOW_OFFSET_SELECTED = "registration_button_text_shadow_offset_selected";

	/**
	 * The image PlaceholderGeneric_rss with fallback RES_PlaceholderGeneric_rss. The header image
	 * is news_rss_banner.
	 */
	public static final String THEME_RSS_PLACEHOLDER_IMAGE = "rss_placeholder_image";
	public static final String THEME_RSS_HEADER_BG_IMAGE = "rss_header_bg_image";

	/**
	 * The content insets are (10, 0, 10, 0) and the image insets (-5, -2, 5, 2).
	 */
	public static final String THEME_REGISTRATION_BUTTON_CONTENT_INSETS = "registration_button_content_insets";
	public static final String THEME_REGISTRATION_BUTTON_IMAGE_INSETS = "registration_button_image_insets";

	/**
	 * The tint aliases tint_color. The activity indicator style gets no default.
	 */
	public static final String THEME_PULL_TO_REFRESH_TINT_COLOR = "pull_to_refresh_tint_color";
	public static final String THEME_PULL_TO_REFRESH_ACTIVITY_INDICATOR_STYLE = "pull_to_refresh_activity_indicator_style";

	/**
	 * The instruction title is bold 18, the label plain 14, the number plain 30. Header spacing is
	 * 20, inner spacing 25 and left spacing 15.
	 */
	public static final String THEME_PHOTOFRAME_INSTRUCTION_TITLE_FONT = "photoframe_instruction_title_font";
	public static final String THEME_PHOTOFRAME_INSTRUCTION_STEPS_LEFT_SPACING = "photoframe_instruction_steps_left_spacing";
	public static final String THEME_PHOTOFRAME_INSTRUCTION_STEPS_INNER_SPACING = "photoframe_instruction_steps_inner_spacing";
	public static final String THEME_PHOTOFRAME_INSTRUCTION_HEADER_SPACING = "photoframe_instruction_header_spacing";
	public static final String THEME_PHOTOFRAME_INSTRUCTION_LABEL_TEXT_FONT = "photoframe_instruction_label_text_font";
	public static final String THEME_PHOTOFRAME_INSTRUCTION_NUMBER_TEXT_FONT = "photoframe_instruction_number_text_font";

	/**
	 * The key string photo_booth_chooser_bg_color has no cell_ part. Both photo booth colors are
	 * Color.TRANSPARENT.
	 */
	public static final String THEME_PHOTO_BOOTH_CHOOSER_CELL_BG_COLOR = "photo_booth_chooser_bg_color";
	public static final String THEME_PHOTO_BOOTH_CREATOR_IMAGE_HEADER_BG_COLOR = "photo_booth_creator_image_header_bg_color";
	/**
	 * Width and height are both 180.
	 */
	public static final String THEME_QR_MODAL_CODE_WIDTH = "qr_modal_code_width";
	public static final String THEME_QR_MODAL_CODE_HEIGHT = "qr_modal_code_height";

	/**
	 * Both strings start with theme_, and the content insets string has no overlay_ after
	 * theme_photoframe_. The defaults are the size (768, 768) and the insets (30, 30, 50, 50).
	 */
	public static final String THEME_PHOTOFRAME_OVERLAY_IMAGE_SIZE = "theme_photoframe_overlay_image_size";
	public static final String THEME_PHOTOFRAME_OVERLAY_CONTENT_INSETS_WITHIN_OVERLAY = "theme_photoframe_content_insets_within_overlay";

	/**
	 * The image remote_annotation_pin.
	 */
	public static final String THEME_REMOTE_ANNOTATIONS_PIN_ICON = "remote_annotations_pin_icon";

	/**
	 * The dimension 60. The hide picker flag has no default.
	 */
	public static final String THEME_NAV_BAR_TITLE_X = "nav_bar_title_x";
	public static final String THEME_NAV_BAR_HIDE_PICKER_BUTTON_IF_SPACE_TAKEN = "nav_bar_hide_picker_button_if_space_taken";


	/**
	 * The start button text is white, plain 18.
	 */
	public static final String THEME_PHOTOFRAME_START_BUTTON_TEXT_FONT = "photoframe_start_button_text_font";
	public static final String THEME_PHOTOFRAME_START_BUTTON_TEXT_COLOR = "photoframe_start_button_text_color";

	/**
	 * Bordered buttons get a white border of width 1, corner radius 2.5, white text and selected
	 * text Color.argb(255, 52, 152, 219). overlay_toolbar_button_text_color gets (52, 152, 219)
	 * too, in a separate registration.
	 */
	public static final String THEME_OVERLAY_BORDERED_TOOLBAR_BUTTON_BORDER_COLOR = "overlay_bordered_toolbar_button_border_color";
	public static final String THEME_OVERLAY_BORDERED_TOOLBAR_BUTTON_BORDER_WIDTH = "overlay_bordered_toolbar_button_border_width";
	public static final String THEME_OVERLAY_BORDERED_TOOLBAR_BUTTON_CORNER_RADIUS = "overlay_bordered_toolbar_button_corner_radius";
	public static final String THEME_OVERLAY_BORDERED_TOOLBAR_BUTTON_TEXT_COLOR = "overlay_bordered_toolbar_button_text_color";
	public static final String THEME_OVERLAY_BORDERED_TOOLBAR_BUTTON_TEXT_COLOR_SELECTED = "overlay_bordered_toolbar_button_text_color_selected";
	public static final String THEME_OVERLAY_TOOLBAR_BUTTON_TEXT_COLOR = "overlay_toolbar_button_text_color";
	/**
	 * Bold 15; the background image is null.
	 */
	public static final String THEME_OVERLAY_NAV_BAR_BUTTON_FONT = "overlay_nav_bar_button_font";
	public static final String THEME_OVERLAY_NAV_BAR_BUTTON_BG_IMAGE = "overlay_nav_bar_button_bg_image";

	/**
	 * The height is 45, the background Theme.color(0.92f, 0.92f, 0.92f, 1) and the bottom
	 * separator Theme.color(0.7f, 0.7f, 0.7f, 1). The separator color aliases the bottom
	 * separator, and scroll_picker_bg_color aliases the background. The background image has no
	 * default.
	 */
	public static final String THEME_SCROLL_CALENDAR_HEIGHT = "scroll_calendar_height";
	public static final String THEME_SCROLL_CALENDAR_BG_COLOR = "scroll_calendar_bg_color";
	public static final String THEME_SCROLL_CALENDAR_BG_IMAGE = "scroll_calendar_bg_image";
	public static final String THEME_SCROLL_CALENDAR_SEPARATOR_COLOR = "scroll_calendar_separator_color";
	public static final String THEME_SCROLL_CALENDAR_BOTTOM_SEPARATOR_COLOR = "scroll_calendar_bottom_separator_color";
	/**
	 * The day width is 48 and the month width 100; both separator widths are 1.0. The cell
	 * background is transparent and the selected cell white. The cell images and offsets have no
	 * default.
	 */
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
	/**
	 * The day font is plain 11, the date and month fonts bold 16. Both uppercase strings end in
	 * _font_uppercase and default to true.
	 */
	public static final String THEME_SCROLL_CALENDAR_DAY_FONT = "scroll_calendar_day_font";
	/**
	 * The day text is Theme.color(0, 0, 0, 0.3f). The selected day text uses the same arguments as
	 * color; scroll_calendar_month_text_color and scroll_picker_selected_text_color alias it.
	 */
	public static final String THEME_SCROLL_CALENDAR_DAY_TEXT_COLOR = "scroll_calendar_day_text_color";
	public static final String THEME_SCROLL_CALENDAR_DAY_SELECTED_TEXT_COLOR = "scroll_calendar_day_selected_text_color";
	public static final String THEME_SCROLL_CALENDAR_DAY_UPPERCASE = "scroll_calendar_day_font_uppercase";
	public static final String THEME_SCROLL_CALENDAR_MONTH_FONT = "scroll_calendar_month_font";
	public static final String THEME_SCROLL_CALENDAR_MONTH_TEXT_COLOR = "scroll_calendar_month_text_color";
	public static final String THEME_SCROLL_CALENDAR_MONTH_UPPERCASE = "scroll_calendar_month_font_uppercase";
	public static final String THEME_SCROLL_CALENDAR_DATE_FONT = "scroll_calendar_date_font";
	/**
	 * No default force-scroll flag.
	 */
	public static final String THEME_SCROLL_CALENDAR_FORCE_SCROLL = "scroll_calendar_force_scroll";
	/**
	 * The schedule picker keys alias scroll_picker_ keys with bg and cell_bg crossed. The schedule
	 * bg goes to scroll_picker_cell_bg_color, then scroll_picker_bg_color, then
	 * scroll_calendar_bg_color; the schedule cell bg goes straight to scroll_picker_bg_color. Both
	 * end at Theme.color(0.92f, 0.92f, 0.92f, 1).
	 */
	public static final String THEME_SCHEDULE_SCROLL_PICKER_CELL_BG_COLOR = "schedule_scroll_picker_cell_bg_color";
	public static final String THEME_SCHEDULE_SCROLL_PICKER_TEXT_COLOR = "schedule_scroll_picker_text_color";
	public static final String THEME_SCHEDULE_SCROLL_PICKER_CELL_SELECTED_BG_COLOR = "schedule_scroll_picker_cell_selected_bg_color";
	public static final String THEME_SCHEDULE_SCROLL_PICKER_SELECTED_TEXT_COLOR = "schedule_scroll_picker_selected_text_color";
	public static final String THEME_SCHEDULE_SCROLL_PICKER_TOP_SEPARATOR_COLOR = "schedule_scroll_picker_top_separator_color";
	public static final String THEME_SCHEDULE_SCROLL_PICKER_BOTTOM_SEPARATOR_COLOR = "schedule_scroll_picker_bottom_separator_color";
	public static final String THEME_SCHEDULE_SCROLL_PICKER_BG_COLOR = "schedule_scroll_picker_bg_color";
	/**
	 * The dimension 9, the same as cell_padding but not linked to it.
	 */
	public static final String THEME_PADDING = "padding";
	/**
	 * The images icon-calendar, dayprev, dayprev_active, daynext, daynext_active, icon-filter and
	 * icon-filter-checked.
	 */
	public static final String THEME_SCHEDULE_CALENDAR_DATE_BUTTON_IMAGE = "schedule_calendar_date_button_image";
	public static final String THEME_SCHEDULE_CALENDAR_PREV_BUTTON_IMAGE = "schedule_calendar_prev_button_image";
	public static final String THEME_SCHEDULE_CALENDAR_PREV_BUTTON_ACTIVE_IMAGE = "schedule_calendar_prev_button_active_image";
	public static final String THEME_SCHEDULE_CALENDAR_NEXT_BUTTON_IMAGE = "schedule_calendar_next_button_image";
	public static final String THEME_SCHEDULE_CALENDAR_NEXT_BUTTON_ACTIVE_IMAGE = "schedule_calendar_next_button_active_image";
	/**
	 * The title is opaque black; with filters on it is Theme.color(0, 0.44f, 0.76f, 1).
	 */
	public static final String THEME_SCHEDULE_CALENDAR_BUTTON_TITLE_COLOR = "schedule_calendar_button_title_color";
	public static final String THEME_SCHEDULE_CALENDAR_BUTTON_FILTERS_ON_TITLE_COLOR = "schedule_calendar_button_filters_on_title_color";
	public static final String THEME_SCHEDULE_CALENDAR_FILTER_BUTTON_IMAGE = "schedule_calendar_filter_button_image";
	public static final String THEME_SCHEDULE_CALENDAR_FILTER_BUTTON_CHECKED_IMAGE = "schedule_calendar_filter_button_checked_image";

	/**
	 * Each numbered on or off key defaults to datecustom_N-on or datecustom_N-off, for N from 1 to
	 * 7.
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

	/**
	 * The text insets alias description_text_insets, RectF(4, 10, 4, 10). The button insets are 10
	 * on every side.
	 */
	public static final String THEME_NOTES_TEXT_INSETS = "notes_text_insets";
	public static final String THEME_NOTES_EDIT_EXPORT_BUTTON_INSETS = "notes_edit_export_button_insets";

	/**
	 * The font aliases description_text_font and the color is 0xff444444. The button background
	 * aliases toolbar_bg_color, the title font toolbar_button_font, and the title colors the
	 * toolbar button text colors.
	 */
	public static final String THEME_NOTES_TEXT_FONT = "notes_text_font";
	public static final String THEME_NOTES_TEXT_COLOR = "notes_text_color";
	public static final String THEME_NOTES_EDIT_EXPORT_BUTTON_BG_COLOR = "notes_edit_export_button_bg_color";
	public static final String THEME_NOTES_EDIT_EXPORT_BUTTON_TITLE_FONT = "notes_edit_export_button_title_font";
	public static final String THEME_NOTES_EDIT_EXPORT_BUTTON_TITLE_TEXT_COLOR_DISABLED = "notes_edit_export_button_title_text_color_disabled";
	public static final String THEME_NOTES_EDIT_EXPORT_BUTTON_TITLE_TEXT_COLOR = "notes_edit_export_button_title_text_color";

    /*
    * Holds the string keys used to look up theme values, grouped by screen or component. Only the
    * string values matter when matching theme data. A constant can be renamed freely, but editing a
    * string changes which entry is looked up.
    */
    //Scroll Picker
    public static final String THEME_SCROLL_PICKER_BG_COLOR                      ="scroll_picker_bg_color";
    /**
     * Bold 16. tabs_font and toolbar_button_font alias it, and discover_tabs_font reaches it
     * through tabs_font.
     */
    public static final String THEME_SCROLL_PICKER_TEXT_FONT                     ="scroll_picker_text_font";
    /**
     * The text aliases scroll_calendar_day_text_color; the selected text aliases
     * scroll_calendar_day_selected_text_color.
     */
    public static final String THEME_SCROLL_PICKER_TEXT_COLOR                    ="scroll_picker_text_color";
    public static final String THEME_SCROLL_PICKER_SELECTED_TEXT_COLOR           ="scroll_picker_selected_text_color";
    /**
     * The top separator aliases the bottom separator, which aliases
     * scroll_calendar_bottom_separator_color.
     */
    public static final String THEME_SCROLL_PICKER_TOP_SEPARATOR_COLOR           ="scroll_picker_top_separator_color";
    public static final String THEME_SCROLL_PICKER_BOTTOM_SEPARATOR_COLOR        ="scroll_picker_bottom_separator_color";
    /**
     * The cell aliases scroll_picker_bg_color and the selected cell aliases the cell, so a
     * selected cell reaches scroll_calendar_bg_color in three steps. tabs_tint_color also aliases
     * scroll_picker_bg_color.
     */
    public static final String THEME_SCROLL_PICKER_CELL_BG_COLOR                 ="scroll_picker_cell_bg_color";
    public static final String THEME_SCROLL_PICKER_CELL_SELECTED_BG_COLOR        ="scroll_picker_cell_selected_bg_color";
    /**
     * The horizontal padding is 15.
     */
    public static final String THEME_SCROLL_PICKER_CELL_HORIZONTAL_PADDING       ="scroll_picker_cell_horizontal_padding";
	
	//Session Live View
    public static final String THEME_SESSION_LIVE_PRIMARY_COLOR                        ="session_live_primary_color";
    /**
     * Primary is (156, 156, 156), secondary and stroke (200, 200, 200), highlight (240, 85, 71);
     * each is a Color.argb with alpha 255.
     */
    public static final String THEME_SESSION_LIVE_SECONDARY_COLOR                      ="session_live_secondary_color";
    public static final String THEME_SESSION_LIVE_HIGHLIGHT_COLOR                      ="session_live_highlight_color";
    public static final String THEME_SESSION_LIVE_STROKE_COLOR                         ="session_live_stroke_color";
    /**
     * An alias of full_screen_bg_image. The background color is (225, 225, 225).
     */
    public static final String THEME_SESSION_LIVE_BG_IMAGE                             ="session_live_bg_image";
    public static final String THEME_SESSION_LIVE_BG_COLOR                             ="session_live_bg_color";
    /**
     * The dark card is (242, 242, 242) and the light card Color.WHITE. The chat icon is
     * chat_bubble.
     */
    public static final String THEME_SESSION_LIVE_CARD_DARK_COLOR                      ="session_live_card_dark_color";
    public static final String THEME_SESSION_LIVE_CARD_LIGHT_COLOR                     ="session_live_card_light_color";
    public static final String THEME_SESSION_LIVE_CHAT_ICON                            ="session_live_chat_icon";
    /**
     * Active is (97, 151, 88) and inactive (190, 40, 40). The count image is session_live_count_bg
     * and the count label white; the empty stream image is placeholder_messages.
     */
    public static final String THEME_SESSION_LIVE_LABEL_ACTIVE_COLOR                   ="session_live_label_active_color";
    public static final String THEME_SESSION_LIVE_LABEL_INACTIVE_COLOR                 ="session_live_label_inactive_color";
    public static final String THEME_SESSION_LIVE_COUNT_BG                             ="session_live_count_bg";
    public static final String THEME_SESSION_LIVE_COUNT_LABEL_COLOR                    ="session_live_count_label_color";
    public static final String THEME_SESSION_LIVE_STREAM_EMPTY_VIEW_IMAGE              ="session_live_stream_empty_view_image";
    /**
     * The compose text view is plain 17 with black text on white. Its color key string is
     * session_live_compose_text_view_color, without _text.
     */
    public static final String THEME_SESSION_LIVE_COMPOSE_TEXT_VIEW_FONT               ="session_live_compose_text_view_font";
    public static final String THEME_SESSION_LIVE_COMPOSE_TEXT_VIEW_TEXT_COLOR         ="session_live_compose_text_view_color";
    public static final String THEME_SESSION_LIVE_COMPOSE_TEXT_VIEW_BG_COLOR           ="session_live_compose_text_view_bg_color";
    /**
     * The button is bold 15 with a white title, Color.LTGRAY when highlighted, on Theme.color(0,
     * 0.8f). The anonymous post title is Color.LTGRAY.
     */
    public static final String THEME_SESSION_LIVE_COMPOSE_BUTTON_TITLE_FONT            ="session_live_compose_button_title_font";
    public static final String THEME_SESSION_LIVE_COMPOSE_BUTTON_TITLE_COLOR           ="session_live_compose_button_title_color";
    public static final String THEME_SESSION_LIVE_COMPOSE_BUTTON_TITLE_HIGHLIGHTED_COLOR="session_live_compose_button_title_highlighted_color";
    public static final String THEME_SESSION_LIVE_COMPOSE_BUTTON_BG_COLOR              ="session_live_compose_button_bg_color";
    public static final String THEME_SESSION_LIVE_COMPOSE_POST_ANONYMOUSLY_BUTTON_TITLE_COLOR="session_live_compose_post_anonymously_button_title_color";
    /**
     * Color.argb(255, 94, 169, 221).
     */
    public static final String THEME_SESSION_LIVE_TWITTER_BRANDING_COLOR               ="session_live_twitter_branding_color";
    
    //Show More Cell
    public static final String THEME_SHOW_MORE_FONT                  ="show_more_font";
    /**
     * An alias of detail_cell_subtitle_color. The background is transparent and the font bold 12.
     */
    public static final String THEME_SHOW_MORE_TEXT_COLOR            ="show_more_text_color";
    public static final String THEME_SHOW_MORE_BG_COLOR              ="show_more_bg_color";
    
    //Side Menu
    public static final String THEME_SIDE_MENU_ENABLED                                  ="side_menu_enabled";
    /**
     * The tint is white, hide image false, mask icons true. PEEKABO_SHOW_FULL_MENU holds
     * side_menu_show_full_menu, which is true. The search background string is side_menu_search,
     * an image with the same name.
     */
    public static final String THEME_SIDE_MENU_BUTTON_TINT_COLOR                        ="side_menu_button_tint_color";
    public static final String THEME_SIDE_MENU_HIDE_IMAGE                               ="side_menu_hide_image";
    public static final String THEME_SIDE_MENU_MASK_ICONS                               ="side_menu_mask_icons";
    public static final String THEME_SIDE_MENU_PEEKABO_SHOW_FULL_MENU                   ="side_menu_show_full_menu";
    public static final String THEME_SIDE_MENU_SEARCH_BACKGROUND_IMAGE                  ="side_menu_search";
    /**
     * No default slide-under height.
     */
    public static final String THEME_SIDE_MENU_SLIDE_UNDER_HEIGHT                       ="side_menu_slide_under_height";
    
    /**
     * The font aliases cell_title_font. The title is white in both states. The background is
     * transparent and the selected background null through the String overload. The image is
     * side_menu_cell_bg and the selected image null, both stretches (0, 0).
     */
    public static final String THEME_SIDE_MENU_CELL_TITLE_FONT                          ="side_menu_cell_title_font";
    public static final String THEME_SIDE_MENU_CELL_TITLE_COLOR                         ="side_menu_cell_title_color";
    public static final String THEME_SIDE_MENU_CELL_TITLE_COLOR_SELECTED                ="side_menu_cell_title_color_selected";
    public static final String THEME_SIDE_MENU_CELL_ICON_STYLE_IMAGE                    ="side_menu_cell_icon_style_image";
    public static final String THEME_SIDE_MENU_CELL_BG_COLOR                            ="side_menu_cell_bg_color";
    public static final String THEME_SIDE_MENU_CELL_BG_COLOR_SELECTED                   ="side_menu_cell_bg_color_selected";
    public static final String THEME_SIDE_MENU_CELL_BG_IMAGE                            ="side_menu_cell_bg_image";
    public static final String THEME_SIDE_MENU_CELL_BG_IMAGE_SELECTED                   ="side_menu_cell_bg_image_selected";
    /**
     * The flag is true.
     */
    public static final String THEME_SIDE_MENU_CELL_TRANSPARENT                         ="side_menu_cell_transparent";
    public static final String THEME_SIDE_MENU_CELL_BG_IMAGE_STRETCH                    ="side_menu_cell_bg_image_stretch";
    public static final String THEME_SIDE_MENU_CELL_BG_IMAGE_SELECTED_STRETCH           ="side_menu_cell_bg_image_selected_stretch";
    /**
     * The selection style has no default. The indicator image is
     * side_menu_cell_selection_indicator, the height 48, the separator transparent.
     */
    public static final String THEME_SIDE_MENU_CELL_SELECTION_STYLE                     ="side_menu_cell_selection_style";
    public static final String THEME_SIDE_MENU_CELL_SELECTION_INDICATOR                 ="side_menu_cell_selection_indicator";
    public static final String THEME_SIDE_MENU_CELL_HEIGHT                              ="side_menu_cell_height";
    public static final String THEME_SIDE_MENU_CELL_SEPARATOR_COLOR                     ="side_menu_cell_separator_color";
    /**
     * Only the plain corner radius (0, 0), insets (all zero) and shadow offset (0, 0) get
     * defaults. The first, last and singular variants and the shadow color and radius get none.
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
    
    /**
     * The header is bold 13 white on a transparent background, with image
     * side_menu_section_header_bg, height 30, transparent separator and shadow, offset (0, 1),
     * alignment 0, indent 10 and uppercase true. The foreground image has no default.
     */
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
     * The pinned background is transparent, with image side_menu_bottom_bar.
     */
    public static final String THEME_SIDE_MENU_PINNED_BG_COLOR                          ="side_menu_pinned_bg_color";
    public static final String THEME_SIDE_MENU_PINNED_BG_IMAGE                          ="side_menu_pinned_bg_image";
    
    /**
     * The color aliases side_menu_full_bg_color, which is transparent; the image is
     * side_menu_slide_under_bg.
     */
    public static final String THEME_SIDE_MENU_SLIDE_UNDER_BG_COLOR                     ="side_menu_slide_under_bg_color";
    public static final String THEME_SIDE_MENU_SLIDE_UNDER_BG_IMAGE                     ="side_menu_slide_under_bg_image";
    
    /**
     * The table background is transparent and its image null. None of the table animation keys get
     * a default.
     */
    public static final String THEME_SIDE_MENU_TABLE_BG_COLOR                           ="side_menu_table_bg_color";
    public static final String THEME_SIDE_MENU_TABLE_BG_IMAGE                           ="side_menu_table_bg_image";
    public static final String THEME_SIDE_MENU_TABLE_BG_ANIMATION                       ="side_menu_table_bg_animation";
    public static final String THEME_SIDE_MENU_TABLE_BG_ANIMATION_TWEENED               ="side_menu_table_bg_animation_tweened";
    /**
     * The PATH constant holds side_menu_table_bg_animation_alpha_path, and FINISH holds
     * side_menu_table_bg_animation_alpha_finish, whereas the full and top bar groups keep separate
     * path and alpha path keys.
     */
    public static final String THEME_SIDE_MENU_TABLE_BG_ANIMATION_PATH                  ="side_menu_table_bg_animation_alpha_path";
    public static final String THEME_SIDE_MENU_TABLE_BG_ANIMATION_FIRST                 ="side_menu_table_bg_animation_first";
    public static final String THEME_SIDE_MENU_TABLE_BG_ANIMATION_NEXT                  ="side_menu_table_bg_animation_next";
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
    public static final String THEME_SIDE_MENU_TABLE_DISALLOWS_FLOATING                 ="side_menu_table_disallows_floating";
    
    /**
     * An alias of nav_bar_button_bg_image (bar-button-dark). The stretch is (5, 5).
     */
    public static final String THEME_SIDE_MENU_BUTTON_BG_IMAGE                          ="side_menu_button_bg_image";
    public static final String THEME_SIDE_MENU_BUTTON_BG_IMAGE_STRETCH                  ="side_menu_button_bg_image_stretch";
    
    public static final String THEME_SIDE_MENU_FULL_BG_COLOR                            ="side_menu_full_bg_color";
    public static final String THEME_SIDE_MENU_FULL_BG_IMAGE                            ="side_menu_full_bg_image";
    public static final String THEME_SIDE_MENU_FULL_BG_IMAGE_SHOW_ON_TOP                ="side_menu_full_bg_image_show_on_top";
    
    public static final String THEME_SIDE_MENU_FULL_BG_ANIMATION                        ="side_menu_full_bg_animation";
    public static final String THEME_SIDE_MENU_FULL_BG_ANIMATION_SHOW_ON_TOP            ="side_menu_full_bg_animation_show_on_top";
    public static final String THEME_SIDE_MENU_FULL_BG_ANIMATION_TWEENED                ="side_menu_full_bg_animation_tweened";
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
    
    public static final String THEME_SIDE_MENU_PID_PICKER_BUTTON_BG_IMAGE               ="side_menu_pid_picker_button_bg_image";
    public static final String THEME_SIDE_MENU_PID_PICKER_BUTTON_BG_IMAGE_STRETCH       ="side_menu_pid_picker_button_bg_image_stretch";
    public static final String THEME_SIDE_MENU_PID_PICKER_BUTTON_ICON_IMAGE             ="side_menu_pid_picker_button_icon_image";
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

    // Theme key constants for the side menu, social icons, tables, tabs, tiles, toolbars, tutorials
    // and venue cells, plus protected helpers that register default theme values under those keys.

	public static final String THEME_SIDE_MENU_WIDTH = "side_menu_width";

	public static final String THEME_SIDE_MENU_TOP_BAR_HEIGHT = "side_menu_top_bar_height";
	public static final String THEME_SIDE_MENU_TOP_BAR_BG_COLOR = "side_menu_top_bar_bg_color";
	public static final String THEME_SIDE_MENU_TOP_BAR_BG_IMAGE = "side_menu_top_bar_bg_image";
	public static final String THEME_SIDE_MENU_TOP_BAR_FG_ANIMATION = "side_menu_top_bar_fg_animation";
	public static final String THEME_SIDE_MENU_TOP_BAR_FG_ANIMATION_FIRST = "side_menu_top_bar_fg_animation_first";
	public static final String THEME_SIDE_MENU_TOP_BAR_FG_ANIMATION_NEXT = "side_menu_top_bar_fg_animation_next";
	public static final String THEME_SIDE_MENU_TOP_BAR_FG_ANIMATION_STATIC = "side_menu_top_bar_fg_animation_static";
	public static final String THEME_SIDE_MENU_TOP_BAR_FG_ANIMATION_CONCURRENT = "side_menu_top_bar_fg_animation_concurrent";
	public static final String THEME_SIDE_MENU_TOP_BAR_FG_ANIMATION_TWEENED = "side_menu_top_bar_fg_animation_tweened";
	public static final String THEME_SIDE_MENU_TOP_BAR_FG_ANIMATION_CACHED = "side_menu_top_bar_fg_animation_cached";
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
		ThemeAsset.registerDefault(ThemeAsset.TYPE_ACTIVITY_INDICATOR_STYLE, name, value);
	}

	protected static void DEFINE_ANIMATION(String name, String value) {
		ThemeAsset.registerDefault(ThemeAsset.TYPE_ANIMATION, name, new ThemeAnimation(value, name));
	}

	protected static void DEFINE_CELL_SELECTION_STYLE(String name, int value) {
		ThemeAsset.registerDefault(ThemeAsset.TYPE_CELL_SELECTION_STYLE, name, value);
	}

	protected static void DEFINE_COLOR(String name, int value) {
		ThemeAsset.registerDefault(ThemeAsset.TYPE_COLOR, name, value);
	}

	protected static void DEFINE_COLOR(String name, String value) {
		ThemeAsset.registerDefault(ThemeAsset.TYPE_COLOR, name, Theme.parseColor(value));
	}

	protected static void DEFINE_DIMENSION(String name, float value) {
		ThemeAsset.registerDefault(ThemeAsset.TYPE_DIMENSION, name, value);
	}

	protected static void DEFINE_FLAG(String name, boolean value) {
		ThemeAsset.registerDefault(ThemeAsset.TYPE_FLAG, name, value);
	}

	protected static void DEFINE_FONT(String name, int value) {
		ThemeAsset.registerDefault(ThemeAsset.TYPE_FONT_INSTANCE, name, new ThemeFontInstance(value, false, false));
	}

	protected static void DEFINE_BOLD_FONT(String name, int value) {
		ThemeAsset.registerDefault(ThemeAsset.TYPE_FONT_INSTANCE, name, new ThemeFontInstance(value, true, false));
	}

	protected static void DEFINE_ITALIC_FONT(String name, int value) {
		ThemeAsset.registerDefault(ThemeAsset.TYPE_FONT_INSTANCE, name, new ThemeFontInstance(value, false, true));
	}

	protected static void DEFINE_FONT_SPEC(String name, ThemeFontSpec spec) {
		ThemeAsset.registerDefault(ThemeAsset.TYPE_FONT_SPEC, name, spec);
	}

	protected static void DEFINE_IMAGE(String name, String value) {
		ThemeAsset.registerDefault(ThemeAsset.TYPE_IMAGE, name, new ThemeImage(value, name));
	}

	protected static void DEFINE_INSETS(String name, float left, float top, float right, float bottom) {
		ThemeAsset.registerDefault(ThemeAsset.TYPE_INSETS, name, new RectF(left, top, right, bottom));
	}

	protected static void DEFINE_SIZE(String name, float width, float height) {
		ThemeAsset.registerDefault(ThemeAsset.TYPE_SIZE, name, new PointF(width, height));
	}

	protected static void DEFINE_STRING(String name, @StringRes int value) {
		ThemeAsset.registerDefault(ThemeAsset.TYPE_STRING, name, value);
	}

	protected static void DEFINE_STRING(String name, String value) {
		ThemeAsset.registerDefault(ThemeAsset.TYPE_STRING, name, value);
	}

	protected static void DEFINE_TEXT_ALIGNMENT(String name, int value) {
		ThemeAsset.registerDefault(ThemeAsset.TYPE_TEXT_ALIGNMENT, name, value);
	}

	protected static void DEFINE_ALIAS(String nameFrom, String nameTo) {
		ThemeAsset.aliasDefault(nameFrom, nameTo, false);
	}

	protected static void DEFINE_ALIAS_NIL_OK(String nameFrom, String nameTo) {
		ThemeAsset.aliasDefault(nameFrom, nameTo, true);
	}

	protected static void DEFINE_FALLBACK(String nameFrom, String nameTo) {
		ThemeAsset.registerFallback(nameFrom, nameTo);
	}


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
		DEFINE_COLOR("accent_color", Theme.color(0.31f, 0.69f, 0.89f, 1));
		DEFINE_ALIAS("tint_color", "color");
		DEFINE_DIMENSION("padding", 9.0f);
		DEFINE_DIMENSION("cell_padding", 9.0f);
		
		// button bars
		DEFINE_ALIAS("button_tint_color", "tint_color");
		DEFINE_BOLD_FONT("button_font", 14);
		DEFINE_COLOR("button_text_color", Theme.color(0.0f, 0.0f, 0.0f, 1.0f));
		DEFINE_COLOR("button_text_shadow_color", 0x00000000);
		DEFINE_SIZE("button_text_shadow_offset", 0, 1.0f);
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
		DEFINE_FALLBACK("nav_bar_bg_image_quiz", "navbar_nologo");

		DEFINE_BOLD_FONT("nav_bar_button_font", 15);
		DEFINE_COLOR("detail_nav_bar_button_text_color", 0xffffffff);
		DEFINE_IMAGE("nav_bar_button_bg_image", "bar-button-dark");
		DEFINE_SIZE("nav_bar_button_bg_image_stretch", 4.0f, 4.0f);
		DEFINE_IMAGE("nav_bar_button_back_bg_image", "bar-button-back");
		DEFINE_INSETS("nav_bar_button_back_bg_image_stretch", 15.0f, 0, 5.0f, 0);

		// overlay nav bar buttons
		DEFINE_BOLD_FONT("overlay_nav_bar_button_font", 15);
		DEFINE_IMAGE("overlay_nav_bar_button_bg_image", null);

		DEFINE_COLOR("overlay_toolbar_button_text_color", Color.argb(255, 52, 152, 219));

		// overlay bordered nav bar buttons
		DEFINE_COLOR("overlay_bordered_toolbar_button_border_color", 0xffffffff);
		DEFINE_DIMENSION("overlay_bordered_toolbar_button_border_width", 1);
		DEFINE_DIMENSION("overlay_bordered_toolbar_button_corner_radius", 2.5f);
		DEFINE_COLOR("overlay_bordered_toolbar_button_text_color", 0xffffffff);
		DEFINE_COLOR("overlay_bordered_toolbar_button_text_color_selected", Color.argb(255, 52, 152, 219));

		// the tab bar background and full screen backgrounds
		DEFINE_IMAGE("tab_bar_bg_image", "tabbar_background");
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
		DEFINE_COLOR("multi_event_header_bg_color", 0x00000000);
		DEFINE_IMAGE("multi_event_header_bg_image", "eventbar");
		DEFINE_DIMENSION("multi_event_header_icon_padding", 5);
		DEFINE_BOLD_FONT("multi_event_header_title_font", 16);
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
		DEFINE_ALIAS("scroll_picker_text_color", "scroll_calendar_day_text_color");
		DEFINE_ALIAS("scroll_picker_selected_text_color", "scroll_calendar_day_selected_text_color");
		DEFINE_ALIAS("scroll_calendar_month_text_color", "scroll_calendar_day_selected_text_color");
		DEFINE_ALIAS("scroll_picker_bg_color", "scroll_calendar_bg_color");
		DEFINE_ALIAS("scroll_picker_cell_bg_color", "scroll_picker_bg_color");
		DEFINE_ALIAS("scroll_picker_cell_selected_bg_color", "scroll_picker_cell_bg_color");
		DEFINE_ALIAS("scroll_picker_bottom_separator_color", "scroll_calendar_bottom_separator_color");
		DEFINE_ALIAS("scroll_calendar_separator_color", "scroll_calendar_bottom_separator_color");
		DEFINE_DIMENSION("scroll_picker_cell_horizontal_padding", 15.0f);
		DEFINE_ALIAS("scroll_picker_top_separator_color", "scroll_picker_bottom_separator_color");
		
		// detail view scroll picker
		DEFINE_COLOR("detail_scroll_picker_bg_color", 0x00000000);
		DEFINE_COLOR("detail_scroll_picker_bottom_separator_color", 0x40ffffff);
		DEFINE_COLOR("detail_scroll_picker_cell_bg_color", 0x35ffffff);
		DEFINE_COLOR("detail_scroll_picker_cell_selected_bg_color", 0x00000000);
		DEFINE_COLOR("detail_scroll_picker_selected_text_color", 0xffffffff);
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
		DEFINE_TEXT_ALIGNMENT("table_section_header_text_alignment", 0);
		DEFINE_DIMENSION("table_section_header_text_indent", 8);
		DEFINE_COLOR("table_section_header_text_shadow_color", 0x00000000);
		DEFINE_SIZE("table_section_header_text_shadow_offset", 0, 1.0f);
		DEFINE_BOLD_FONT("table_section_header_title_font", 13);
		DEFINE_COLOR("table_section_header_title_color", Theme.color(0.31f, 0.69f, 0.89f, 1));
		DEFINE_FLAG("table_section_header_title_uppercase", true);
		DEFINE_IMAGE("table_section_header_bg_image", "table_section_separator");
		DEFINE_FALLBACK("table_section_header_bg_image", "RES_table_section_detail_separator"); // falls back to the details table separator
		
		// table section index
		DEFINE_ALIAS("table_section_index_bg_color", "color");
		
		// detail view background
		DEFINE_IMAGE("detail_full_screen_bg_image", "detailsbg");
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
		DEFINE_INSETS("filter_show_more_image_insets", 0, 0, 0, -30);
		DEFINE_INSETS("filter_show_more_title_insets", 16, 0, 0, -30);
		
		// aliased cell appearance
		DEFINE_ALIAS("filter_cell_grouped", "detail_cell_grouped");
		DEFINE_ALIAS_NIL_OK("filter_cell_shadow_radius", "detail_cell_shadow_radius");
		DEFINE_ALIAS_NIL_OK("filter_cell_shadow_color", "detail_cell_shadow_color");
		DEFINE_ALIAS_NIL_OK("filter_cell_insets", "detail_cell_insets");
		DEFINE_ALIAS_NIL_OK("filter_cell_insets_first", "detail_cell_insets_first");
		DEFINE_ALIAS_NIL_OK("filter_cell_insets_last", "detail_cell_insets_last");
		DEFINE_ALIAS_NIL_OK("filter_cell_insets_singular", "detail_cell_insets_singular");
		DEFINE_ALIAS("filter_cell_corner_radius", "detail_cell_corner_radius");
		DEFINE_ALIAS("filter_cell_corner_radius_first", "detail_cell_corner_radius_first");
		DEFINE_ALIAS("filter_cell_corner_radius_last", "detail_cell_corner_radius_last");
		DEFINE_ALIAS("filter_cell_corner_radius_singular", "detail_cell_corner_radius_singular");
		DEFINE_COLOR("filter_cell_separator_color", 0xff444444);
		DEFINE_ALIAS_NIL_OK("filter_cell_shadow_offset", "detail_cell_shadow_offset");
		DEFINE_ALIAS_NIL_OK("filter_cell_shadow_offset_first", "detail_cell_shadow_offset_first");
		DEFINE_ALIAS_NIL_OK("filter_cell_shadow_offset_last", "detail_cell_shadow_offset_last");
		DEFINE_ALIAS_NIL_OK("filter_cell_shadow_offset_singular", "detail_cell_shadow_offset_singular");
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
		DEFINE_DIMENSION("cell_disabled_alpha", 0.35f);
		DEFINE_IMAGE("cell_bg_image", "bg_cell_gradient");
		DEFINE_SIZE("cell_bg_image_stretch", 1.0f, 0);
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
		DEFINE_ALIAS("detail_cell_selection_style", "cell_selection_style");
		DEFINE_IMAGE("detail_cell_bg_image", null);
		DEFINE_IMAGE("detail_cell_bg_image_selected", null);
		DEFINE_ALIAS_NIL_OK("detail_cell_bg_image_first", "detail_cell_bg_image");
		DEFINE_ALIAS_NIL_OK("detail_cell_bg_image_last", "detail_cell_bg_image");
		DEFINE_ALIAS_NIL_OK("detail_cell_bg_image_singular", "detail_cell_bg_image");
		DEFINE_ALIAS_NIL_OK("detail_cell_bg_image_first_stretch", "cell_bg_image_stretch");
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
		DEFINE_FONT("game_activity_log_subheading_font", 13);
		DEFINE_COLOR("game_activity_log_subheading_text_color", Color.argb(255, 119, 119, 119));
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
