/*
 * Fills an index row from an Index object: the title, a subtitle with fallbacks, a second subtitle
 * with an event count, an optional thumbnail, a highlight or themed background, and a favorite
 * toggle. Most of these parts are switched on or off by Settings flags that default to shown. Each
 * part is set again on every bind, either filled or cleared, so a recycled holder does not keep
 * its previous contents. getDataObject is narrowed to Index, so the bound object must be an Index.
 */
package com.selbero.azimov.viewholders;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selbero.azimov.Controller;
import com.selbero.azimov.R;
import com.selbero.azimov.Settings;
import com.selbero.azimov.model.DataObject;
import com.selbero.azimov.model.Index;
import com.selbero.azimov.model.Theme;
import com.selbero.azimov.util.ImageUtil;
import com.selbero.azimov.util.ViewUtil;
import com.selbero.azimov.view.FavoriteView;

public class IndexSubtitleViewHolder extends DataObjectViewHolder {
    private final TextView mTvTitle;
    private final TextView mTvSubtitle;
    private final TextView mTvSubtitle2;
    private final FavoriteView mFvFavorite;
    private final ImageView mIvThumbnail;
    private final ViewGroup mVgBackground;
    /**
     * Chooses between the details and the normal row background for rows that are not highlighted;
     * a change takes effect on the next bind.
     */
    private boolean mIsDetailsTheme = false;


    public IndexSubtitleViewHolder(View itemView) {
        super(itemView);

        mTvTitle = (TextView) itemView.findViewById(R.id.title);
        mTvSubtitle = (TextView) itemView.findViewById(R.id.subtitle);
        mTvSubtitle2 = (TextView) itemView.findViewById(R.id.subtitle2);
        mFvFavorite = (FavoriteView) itemView.findViewById(R.id.favorite);
        mIvThumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);
        mVgBackground = (ViewGroup) itemView.findViewById(R.id.content_layout);
    }

    @Override
    public void bindDataObject(DataObject dataObject, Activity activity) {
        super.bindDataObject(dataObject, activity);
        // The helpers below read the row's Index through getDataObject rather than from this
        // parameter.
        mTvTitle.setText(dataObject.name());
        setSubtitle();
        setSubtitle2();
        setThumbnail();
        setHighlight();

        setFavoriteView(activity);
    }

    private void setFavoriteView(Activity activity) {
        mFvFavorite.initFavoriteViewWith(getDataObject(), null, activity);
    }

    @Override
    protected Index getDataObject() {
        // Casts the stored object to Index; binding any other DataObject fails here with a
        // ClassCastException.
        return (Index) super.getDataObject();
    }

    private void setOnClickListener(Index index) {
    }

    public void setDetailsTheme(boolean isDetailsTheme) {
        mIsDetailsTheme = isDetailsTheme;
    }

    private void setHighlight() {
        final Index index = getDataObject();
        boolean isHighlighted = index.isHighlighted();

        // Highlighted rows get a drawable built from the index_row_highlight color; all other rows
        // get the themed selector chosen by mIsDetailsTheme.
        if (isHighlighted) {
            mVgBackground.setBackgroundDrawable(Theme.DrawableBuilder.with(Controller.getContext())
                    .res(R.color.index_row_highlight).build());
        } else {
            mVgBackground.setBackgroundDrawable(getBackgroundDrawable());
        }
    }

    private Drawable getBackgroundDrawable() {
        return mIsDetailsTheme ?
                Theme.getDrawableSelector(Controller.getContext(), R.drawable.details_row_bg)
                : Theme.getDrawableSelector(Controller.getContext(), R.drawable.row_bg_selector);
    }

    private void setThumbnail() {
        final Index index = getDataObject();
        // The per-display-type flag is checked first, and the general index flag, itself
        // defaulting to true, is only its fallback; for display type "x" the key checked first is
        // "CONFIG_show_x_row_thumbnail".
        if (Settings.getBoolean("CONFIG_show_" + index.getDetailsDisplayType() + "_row_thumbnail",
                Settings.getBoolean("CONFIG_show_index_row_thumbnail", true))) {
            mIvThumbnail.setVisibility(View.VISIBLE);
            ImageUtil.PopulateImageView.with(mIvThumbnail, index.picture_url())
                    .placeholder(index.getPlaceholderType()).run();

        } else {
            // Hidden here; a later bind that shows thumbnails makes it visible again.
            mIvThumbnail.setVisibility(View.GONE);
        }
    }

    private void setSubtitle2() {
        // Stays empty unless both flags are on and the count is positive, so a row with zero
        // events clears any text left from a previous bind.
        String text = "";
        if (Settings.getBoolean("CONFIG_show_index_row_subtitle2", true)) {
            if (Settings.getBoolean("CONFIG_index_show_event_count", true)) {
                int eventCount = getDataObject().eventCount();
                if (eventCount > 0) {
                    // getQuantityString picks the plural form that matches the count and also
                    // formats the count into it, so counts of 1 and 3 can get different wording.
                    text = Controller.getContext().getResources().getQuantityString(R.plurals.x_events,
                            eventCount, eventCount);
                }
            }
        }

        mTvSubtitle2.setText(text);
    }

    private void setSubtitle() {
        final Index index = getDataObject();
        String text = "";
        if (Settings.getBoolean("CONFIG_show_index_row_subtitle", true)) {

            // Fallback order: the subtitle first, then the role, then the categories.
            text = index.subtitle();

            // fall back to the role, then to the categories
            if (TextUtils.isEmpty(text)) {
                text = index.getRole();
                if (TextUtils.isEmpty(text)) {
                    String categoriesCSV = index.categoriesCSV();
                    if (!TextUtils.isEmpty(categoriesCSV)) {
                        // Joins the split pieces again with commas, adding a separator only once
                        // some text exists; for example "a,b" gives "a,b" and ",a" gives "a".
                        for (String category : categoriesCSV.split(",")) {
                            if (!TextUtils.isEmpty(text)) {
                                text += ",";
                            }
                            text += category;
                        }
                    }
                }
            }
        }

        ViewUtil.setOrHideTextView(mTvSubtitle, text);
    }
}
