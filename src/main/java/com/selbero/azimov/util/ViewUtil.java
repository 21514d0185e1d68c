package com.selbero.azimov.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selbero.azimov.R;
import com.selbero.azimov.model.Reflect;
import com.selbero.azimov.model.Theme;
import com.selbero.azimov.model.otto.BusProvider;

import java.util.regex.Pattern;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

/**
 * View helpers: texts, colours, placeholders, messages (croutons) and small row and header views
 * built in code.
 */
public final class ViewUtil {

    /**
     * "<" followed by a letter or "/" counts as a tag: "<br>", "</p>" and "<a href=...>" match, "a
     * < b" and "<3" do not.
     */
    private static final Pattern HTML_TAG = Pattern.compile("<[a-zA-Z/][^>]*>");

    private ViewUtil() {
    }

    /**
     * The kinds of image a placeholder stands for. Each is themed by its name (theme table or
     * drawable resource of that name), else drawn from a bundled drawable.
     */
    public enum PLACEHOLDER_TYPE {
        /**
         * The theme names are lookup keys; renaming one stops existing themes from applying.
         */
        ATTENDEE("placeholder_attendee", R.drawable.profile_placeholder),
        EVENT("placeholder_event", R.drawable.ph_image),
        GENERIC("placeholder_generic", R.drawable.ph_image);

        private final String mThemeName;
        @DrawableRes
        private final int mDefaultRes;

        PLACEHOLDER_TYPE(String themeName, @DrawableRes int defaultRes) {
            mThemeName = themeName;
            mDefaultRes = defaultRes;
        }
    }

    @Nullable
    public static Drawable getPlaceholderDrawable(@NonNull Context context, @NonNull PLACEHOLDER_TYPE type) {
        // The themed drawable of that name is tried first, then the bundled resource.
        return Theme.DrawableBuilder.with(context).name(type.mThemeName).res(type.mDefaultRes).build();
    }

    public static int getVisibility(boolean show) {
        // GONE, not INVISIBLE, so a hidden view takes no space.
        return show ? View.VISIBLE : View.GONE;
    }

    /**
     * Sets the text, showing the view, or hides the view when the text is empty
     */
    public static void setOrHideTextView(@Nullable TextView textView, @Nullable String text) {
        if (textView == null) {
            return;
        }
        // Only null or "" hides the view; whitespace text is still shown.
        if (TextUtils.isEmpty(text)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setText(text);
            textView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets the text; null clears it
     */
    public static void setTvText(@Nullable TextView textView, @Nullable String text) {
        if (textView != null) {
            textView.setText(text == null ? "" : text);
        }
    }

    /**
     * Shows a description: HTML when it holds tags (line breaks kept), else plain text with its
     * links made clickable
     */
    public static void setDescriptionText(@Nullable String text, @NonNull TextView textView) {
        final boolean html = text != null && HTML_TAG.matcher(text).find();
        // Html.fromHtml treats line breaks as spaces, so they become <br>: "Hi\n<b>all</b>" gives
        // "Hi<br><b>all</b>".
        setDescriptionText(html ? text.replace("\n", "<br>") : text, textView, html);
    }

    /**
     * @param html true when the text is HTML, false for plain text
     */
    @SuppressWarnings("deprecation")
    public static void setDescriptionText(@Nullable String text, @NonNull TextView textView, boolean html) {
        if (text == null) {
            textView.setText("");
        } else if (html) {
            // LinkMovementMethod makes the text's anchors clickable.
            textView.setText(Html.fromHtml(text));
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            textView.setText(text);
            // Linkify.ALL links web addresses, mail addresses, phone numbers and map addresses. It
            // runs after setText, since setting text replaces the links.
            Linkify.addLinks(textView, Linkify.ALL);
        }
    }

    /**
     * Sets the header's title (header_name) and subtitle views to the texts, coloured by the
     * themed colours
     */
    public static void applyThemingOnHeaderView(@NonNull Context context, @NonNull View header,
                                                @Nullable String title, @Nullable String subtitle,
                                                @ColorRes int titleColorRes, @ColorRes int subtitleColorRes) {
        final TextView titleView = (TextView) header.findViewById(R.id.header_name);
        if (titleView != null) {
            titleView.setText(title);
            titleView.setTextColor(Theme.getColor(context, titleColorRes));
        }
        final TextView subtitleView = (TextView) header.findViewById(R.id.subtitle);
        if (subtitleView != null) {
            subtitleView.setText(subtitle);
            subtitleView.setTextColor(Theme.getColor(context, subtitleColorRes));
        }
    }

    /**
     * Parses "RRGGBB", "AARRGGBB", "#RRGGBB", "#AARRGGBB" or a colour name; else transparent
     */
    public static int parseHexaColor(@Nullable String color) {
        // The default is not null, so the result never unboxes a null.
        return parseHexaColor(color, Color.TRANSPARENT);
    }

    /**
     * As {@link #parseHexaColor(String)}, giving the default for text that is no colour
     */
    @Nullable
    public static Integer parseHexaColor(@Nullable String color, @Nullable Integer defaultColor) {
        if (TextUtils.isEmpty(color)) {
            return defaultColor;
        }
        String value = color.trim();
        // "0xFF336699" is read as "#FF336699".
        if (value.startsWith("0x") || value.startsWith("0X")) {
            value = value.substring(2);
        }
        try {
            // "336699" is tried as "#336699". A name such as "red" fails with the "#" and is
            // retried as it stands below.
            return Color.parseColor(value.startsWith("#") ? value : "#" + value);
        } catch (IllegalArgumentException e) {
            try {
                return Color.parseColor(value);
            } catch (IllegalArgumentException ex) {
                return defaultColor;
            }
        }
    }

    public static void tintDrawableWithColor(@Nullable Drawable drawable, int color) {
        if (drawable != null) {
            // SRC_IN keeps the drawable's shape and alpha and replaces its colours with the given
            // colour.
            drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Messages
    // ---------------------------------------------------------------------------------------------

    /**
     * Shows an alert crouton on the activity, from any thread
     */
    public static void displayAlertMsgOnUI(@Nullable Activity activity, @StringRes int message) {
        CroutonBuilder.with(activity, message).asAlert().show();
    }

    public static void displayAlertMsgOnUI(@Nullable Activity activity, @NonNull String message) {
        CroutonBuilder.with(activity, message).asAlert().show();
    }

    /**
     * Shows an alert crouton on the screen in front: it is posted on the bus for that screen
     */
    public static void displayAlertMsgOnUI(@NonNull String message) {
        // No activity here: the screen in front receives it from the bus and calls show(Activity).
        BusProvider.post(CroutonBuilder.with(null, message).asAlert());
    }

    public static void displayMsgOnUI(@Nullable final Activity activity, @NonNull final String message,
                                      @NonNull final Style style) {
        if (activity != null) {
            // Croutons are made and shown on the UI thread, so callers may be on any thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Crouton.makeText(activity, message, style).show();
                }
            });
        }
    }

    /**
     * A crouton message, shown on an activity, or posted on the bus for the screen in front to
     * show with {@link #show(Activity)}.
     * <pre>ViewUtil.CroutonBuilder.with(activity, R.string.x).asAlert().show();</pre>
     */
    public static class CroutonBuilder {
        @Nullable
        private final Activity mActivity;
        @StringRes
        private final int mMessageRes;
        @Nullable
        private final String mMessage;
        @NonNull
        private Style mStyle = Style.INFO;

        private CroutonBuilder(@Nullable Activity activity, @StringRes int messageRes, @Nullable String message) {
            mActivity = activity;
            mMessageRes = messageRes;
            mMessage = message;
        }

        @NonNull
        public static CroutonBuilder with(@StringRes int message) {
            // Without an activity, show() does nothing; post it on the bus or call show(Activity).
            return new CroutonBuilder(null, message, null);
        }

        @NonNull
        public static CroutonBuilder with(@Nullable Activity activity, @StringRes int message) {
            return new CroutonBuilder(activity, message, null);
        }

        @NonNull
        public static CroutonBuilder with(@Nullable Activity activity, @NonNull String message) {
            // 0 marks no resource; the string message is used instead.
            return new CroutonBuilder(activity, 0, message);
        }

        @NonNull
        public CroutonBuilder asAlert() {
            mStyle = Style.ALERT;
            return this;
        }

        /**
         * Shows it on the activity it was made with; nothing without one
         */
        public void show() {
            show(mActivity);
        }

        /**
         * Shows it on the activity, from any thread; nothing for a null activity
         */
        public void show(@Nullable final Activity activity) {
            if (activity == null) {
                return;
            }
            // A string message wins over the resource. The resource is read from the activity it
            // is shown on.
            final String message = mMessage != null ? mMessage : activity.getString(mMessageRes);
            displayMsgOnUI(activity, message, mStyle);
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Views built in code
    // ---------------------------------------------------------------------------------------------

    /**
     * A list row with a title, an optional subtitle and an optional thumbnail.
     * <pre>View row = ViewUtil.MakeRowItem.with(context, title).setSubtitle(s).setOnClickListener(l).getView();</pre>
     */
    public static class MakeRowItem {
        @NonNull
        private final Context mContext;
        @Nullable
        private final String mTitle;
        @Nullable
        private String mSubtitle;
        @Nullable
        private String mThumbnailUrl;
        @DrawableRes
        private int mThumbnailDefault;
        @Nullable
        private View.OnClickListener mOnClickListener;

        private MakeRowItem(@NonNull Context context, @Nullable String title) {
            mContext = context;
            mTitle = title;
        }

        @NonNull
        public static MakeRowItem with(@NonNull Context context, @Nullable String title) {
            return new MakeRowItem(context, title);
        }

        @NonNull
        public static MakeRowItem with(@NonNull Context context, @StringRes int title) {
            return new MakeRowItem(context, context.getString(title));
        }

        @NonNull
        public MakeRowItem setSubtitle(@Nullable String subtitle) {
            mSubtitle = subtitle;
            return this;
        }

        /**
         * An image loaded from the URL, showing the default thumbnail until it is there
         */
        @NonNull
        public MakeRowItem setThumbnailUrl(@Nullable String url) {
            mThumbnailUrl = url;
            return this;
        }

        @NonNull
        public MakeRowItem setThumbnailDefault(@DrawableRes int drawableRes) {
            mThumbnailDefault = drawableRes;
            return this;
        }

        @NonNull
        public MakeRowItem setOnClickListener(@Nullable View.OnClickListener listener) {
            mOnClickListener = listener;
            return this;
        }

        /**
         * A new row view; without a thumbnail URL or default the thumbnail is hidden
         */
        @NonNull
        public View getView() {
            // Inflated with no parent, so the caller adds the row to its list or container.
            final View view = LayoutInflater.from(mContext).inflate(R.layout.row_2lines, null);
            Reflect.setViewBackgroundDrawable(view,
                    Theme.DrawableBuilder.with(mContext).res(R.drawable.row_bg_selector).build());

            ((TextView) view.findViewById(R.id.title)).setText(mTitle);
            setOrHideTextView((TextView) view.findViewById(R.id.subtitle), mSubtitle);

            final ImageView thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
            // 0 is never a valid resource id, so it means no default thumbnail.
            final Drawable thumbnailDefault = mThumbnailDefault == 0 ? null
                    : Theme.DrawableBuilder.with(mContext).res(mThumbnailDefault).build();
            if (!TextUtils.isEmpty(mThumbnailUrl)) {
                // The default stands in as placeholder while the image loads.
                ImageUtil.PopulateImageView.with(mContext, thumbnail, mThumbnailUrl)
                        .placeholder(thumbnailDefault)
                        .run();
            } else if (thumbnailDefault != null) {
                thumbnail.setImageDrawable(thumbnailDefault);
            } else {
                // With no image at all the thumbnail takes no space.
                thumbnail.setVisibility(View.GONE);
            }

            if (mOnClickListener != null) {
                // Set only when given, so rows without a listener stay unclickable.
                view.setOnClickListener(mOnClickListener);
            }
            return view;
        }
    }

    /**
     * A section header of a list, themed by the colours "section_header_bg" and
     * "section_header_textColor" (first with the prefix, e.g. "details_").
     * <pre>View header = ViewUtil.MakeSectionHeaderItem.with(context, title).sidePadding(px).getView();</pre>
     */
    public static class MakeSectionHeaderItem {
        /**
         * Opaque fallbacks, used when the theme gives no colour.
         */
        private static final int DEFAULT_BG_COLOR = 0xFFEEEEEE;
        private static final int DEFAULT_TEXT_COLOR = 0xFF444444;
        private static final int PADDING_DP = 6;
        private static final int TEXT_SIZE_SP = 14;

        @NonNull
        private final Context mContext;
        @Nullable
        private final String mTitle;
        /**
         * -1 means unset; 0 is a valid padding and is kept.
         */
        private int mSidePadding = -1;
        @NonNull
        private String mPrefix = "";

        private MakeSectionHeaderItem(@NonNull Context context, @Nullable String title) {
            mContext = context;
            mTitle = title;
        }

        @NonNull
        public static MakeSectionHeaderItem with(@NonNull Context context, @Nullable String title) {
            return new MakeSectionHeaderItem(context, title);
        }

        /**
         * The left and right padding, in pixels
         */
        @NonNull
        public MakeSectionHeaderItem sidePadding(int sidePadding) {
            mSidePadding = sidePadding;
            return this;
        }

        /**
         * Looks up the themed colours with this prefix first
         */
        @NonNull
        public MakeSectionHeaderItem prefix(@Nullable String prefix) {
            // null and "" both mean that only the unprefixed names are looked up.
            mPrefix = prefix == null ? "" : prefix;
            return this;
        }

        @NonNull
        public View getView() {
            final TextView view = new TextView(mContext);
            view.setText(mTitle);
            view.setTypeface(Typeface.DEFAULT_BOLD);
            // In sp, so the title follows the user's font scale.
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE_SP);

            final Integer bg = themedColor("section_header_bg");
            view.setBackgroundColor(bg != null ? bg : DEFAULT_BG_COLOR);
            final Integer text = themedColor("section_header_textColor");
            view.setTextColor(text != null ? text : DEFAULT_TEXT_COLOR);

            final int padding = Util.dpToPixel(PADDING_DP);
            // At density 2 the padding is 12 px on every side unless a side padding was set.
            final int side = mSidePadding >= 0 ? mSidePadding : padding;
            view.setPadding(side, padding, side, padding);
            return view;
        }

        @Nullable
        private Integer themedColor(@NonNull String name) {
            // With prefix "details_", "details_section_header_bg" is tried before
            // "section_header_bg".
            final Integer color = mPrefix.isEmpty() ? null : Theme.getColor(mContext, mPrefix + name, true);
            return color != null ? color : Theme.getColor(mContext, name, true);
        }
    }
}
