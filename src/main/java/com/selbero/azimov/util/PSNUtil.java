package com.selbero.azimov.util;

import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;

import com.selbero.azimov.Controller;
import com.selbero.azimov.R;
import com.selbero.azimov.model.SocialMessage;
import com.selbero.azimov.pojo.Nav;
import com.selbero.azimov.pojo.Picture;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Helpers of the private social network: hash tags in post texts, the paging preference keys and
 * a post's picture.
 */
public final class PSNUtil {

    /** The feed's path; its "filters" parameter is the hash tag shown */
    public static final String PATH_PSN = "/psn";
    /**
     * The tag suffix is appended to this, e.g. "last_social_message_id_news"; the whole feed uses
     * it bare.
     */
    private static final String PREF_LAST_MESSAGE = "last_social_message_id";

    private PSNUtil() {
    }

    /**
     * Tags are made of letters, digits and '_'
     */
    public static boolean isNotAValidHashTagChar(char c) {
        return !(Character.isLetterOrDigit(c) || c == '_');
    }

    /**
     * The tags of the text in order, without their '#', each once; for "#a b #c_1 #a" "a", "c_1"
     */
    @NonNull
    public static List<String> getHashTagsFromString(@Nullable String text) {
        final List<String> tags = new ArrayList<>();
        for (int[] range : tagRanges(text)) {
            // range[0] is the '#', so +1 drops it. text is not null here because a null text
            // yields no ranges.
            final String tag = text.substring(range[0] + 1, range[1]);
            // Later repeats are dropped, so first-seen order is kept.
            if (!tags.contains(tag)) {
                tags.add(tag);
            }
        }
        return tags;
    }

    /**
     * Start (the '#') and end of each tag of the text
     */
    @NonNull
    private static List<int[]> tagRanges(@Nullable String text) {
        final List<int[]> ranges = new ArrayList<>();
        final int length = text == null ? 0 : text.length();
        for (int i = 0; i < length; i++) {
            if (text.charAt(i) == '#') {
                int end = i + 1;
                while (end < length && !isNotAValidHashTagChar(text.charAt(end))) {
                    end++;
                }
                // A '#' with no tag characters after it, alone or at the end, yields no tag.
                if (end > i + 1) {
                    ranges.add(new int[]{i, end});
                }
                // After the loop's ++ the scan resumes at end. For a bare '#' that is the next
                // character, so "##a" still finds "a".
                i = end - 1;
            }
        }
        return ranges;
    }

    /**
     * The post's text with its tags coloured; a tap on a tag opens the feed of that tag
     */
    @NonNull
    public static SpannableString createHashTagSpanString(@NonNull SocialMessage message) {
        final String text = message.getMessage() == null ? "" : message.getMessage();
        final SpannableString span = new SpannableString(text);
        // The colour is read once for all spans of the text.
        final int color = Controller.getContext().getResources().getColor(R.color.psn_tag_color);
        for (int[] range : tagRanges(text)) {
            final String tag = text.substring(range[0] + 1, range[1]);
            // Each span keeps its own tag and covers the '#' as well.
            span.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    final Nav nav = new Nav(PATH_PSN);
                    nav.put(Nav.FILTERS, tag);
                    ReplaceInfoUtil.post(nav);
                }

                @Override
                public void updateDrawState(TextPaint paint) {
                    // Not calling super keeps the tag colour without ClickableSpan's default link
                    // underline.
                    paint.setColor(color);
                }
            }, range[0], range[1], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    /**
     * The preference suffix of a tag's feed, empty for the whole feed
     */
    @NonNull
    public static String getTagPref(@Nullable String tag) {
        return TextUtils.isEmpty(tag) ? "" : "_" + tag;
    }

    /**
     * The preference holding the uuid the next page of the tag's feed starts after
     */
    @NonNull
    public static String getLastMessageKey(@Nullable String tag) {
        return PREF_LAST_MESSAGE + getTagPref(tag);
    }

    /**
     * Shows the post's picture: the server's, else the one on the device of a post not sent yet;
     * hides the view for a post without one
     */
    public static void populateImageViewFromMessage(@NonNull SocialMessage message, @NonNull ImageView imageView) {
        // The large picture is used only when the regular one is missing.
        final Picture picture = message.getPicture() != null ? message.getPicture() : message.getLargePicture();
        final String url = picture == null ? null : picture.getUrl();
        final String path = message.getImagePath();
        if (!TextUtils.isEmpty(url)) {
            imageView.setVisibility(View.VISIBLE);
            ImageUtil.PopulateImageView.with(imageView, url).run();
        } else if (!TextUtils.isEmpty(path) && new File(path).exists()) {
            imageView.setVisibility(View.VISIBLE);
            // This decodes on the calling thread. A null result leaves the view visible and empty.
            imageView.setImageBitmap(ImageUtil.decodeWithDownSample(path, new BitmapFactory.Options()));
        } else {
            // Clearing the drawable stops a recycled view from keeping another post's picture.
            imageView.setImageDrawable(null);
            imageView.setVisibility(View.GONE);
        }
    }
}
