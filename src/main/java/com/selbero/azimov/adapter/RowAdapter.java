package com.selbero.azimov.adapter;

import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.CursorAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AlphabetIndexer;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.selbero.azimov.R;
import com.selbero.azimov.model.Theme;
import com.selbero.azimov.util.ImageUtil;
import com.selbero.azimov.util.Util;
import com.selbero.azimov.util.ViewUtil;
import com.selbero.azimov.view.ViewHolder;

/**
 * Base of the app's list adapters: one row layout per cursor row, a {@link ViewHolder} kept on
 * each row (tag {@code R.id.tag_view_holder_id}), a click listener on the row's content and, when
 * a subclass names a column, an alphabet index for fast scrolling.
 * <p>
 * The populate* methods may be called from a background thread (rows are filled off the main
 * thread): they apply their change on the main thread.
 */
public abstract class RowAdapter extends CursorAdapter implements SectionIndexer {

    /**
     * Must stay in sorted order for AlphabetIndexer. The leading space gives a first section ahead
     * of A.
     */
    private static final String ALPHABET = " ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    private static final int SIDE_MARGIN_DP = 12;
    /**
     * One main-thread handler shared by every adapter, for changes made from other threads.
     */
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    /** The activity of the list, null when the adapter was made with another context */
    @Nullable
    protected FragmentActivity mActivity;
    /** Listener of a tap on a row; the row's tag tells which item it is */
    @Nullable
    protected View.OnClickListener mItemClickListener;
    /** Left and right padding of the rows' headers, in pixels */
    protected int mSideMargin;
    /** True when the list is shown inside a details page, with its theme */
    protected boolean mUseDetailsTheme;

    @Nullable
    private AlphabetIndexer mAlphabetIndexer;

    public RowAdapter(@NonNull Context context, @Nullable Cursor cursor, @Nullable View.OnClickListener itemClickListener) {
        super(context, cursor, 0);
        mActivity = context instanceof FragmentActivity ? (FragmentActivity) context : null;
        mItemClickListener = itemClickListener;
        mSideMargin = Util.dpToPixel(SIDE_MARGIN_DP);
        // Calls the subclass's getAlphabetIndexColumn before the subclass constructor body has
        // run, so that override must not rely on the subclass's own fields.
        initAlphabetIndexer(cursor);
    }

    /**
     * @return the row layout for the cursor's current row
     */
    @LayoutRes
    protected abstract int getLayoutResId(Cursor cursor);

    /**
     * @return the column the alphabet index is built on, -1 for none
     */
    protected int getAlphabetIndexColumn(Cursor cursor) {
        return -1;
    }

    /**
     * Shows the list inside a details page, with the details theme's colours
     */
    public void setUseDetailsTheme(boolean useDetailsTheme) {
        mUseDetailsTheme = useDetailsTheme;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        final View view = LayoutInflater.from(context).inflate(getLayoutResId(cursor), parent, false);
        view.setTag(R.id.tag_view_holder_id, new ViewHolder(view));
        return view;
    }

    /**
     * Sets the row's click listener; subclasses fill the row after calling this
     */
    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        // A null listener also clears one a recycled row still carries.
        getContentLayout(view).setOnClickListener(mItemClickListener);
    }

    @Override
    public Cursor swapCursor(Cursor newCursor) {
        final Cursor old = super.swapCursor(newCursor);
        // The index is rebuilt for every new cursor; a null cursor leaves none, and the section
        // methods then answer with none.
        initAlphabetIndexer(newCursor);
        return old;
    }

    private void initAlphabetIndexer(@Nullable Cursor cursor) {
        final int column = cursor == null ? -1 : getAlphabetIndexColumn(cursor);
        mAlphabetIndexer = column < 0 ? null : new AlphabetIndexer(cursor, column, ALPHABET);
    }

    // ------ Section index ----------------------------------------------------------------------- //

    @Override
    public Object[] getSections() {
        // With no index there are no sections, and both position lookups answer 0.
        return mAlphabetIndexer == null ? new Object[0] : mAlphabetIndexer.getSections();
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        return mAlphabetIndexer == null ? 0 : mAlphabetIndexer.getPositionForSection(sectionIndex);
    }

    @Override
    public int getSectionForPosition(int position) {
        return mAlphabetIndexer == null ? 0 : mAlphabetIndexer.getSectionForPosition(position);
    }

    // ------ Rows -------------------------------------------------------------------------------- //

    /**
     * @return the part of the row that is tapped: its "content_layout", else the row itself
     */
    @NonNull
    protected View getContentLayout(@NonNull View view) {
        final View content = view.findViewById(R.id.content_layout);
        return content == null ? view : content;
    }

    /**
     * Tags the row (and its tapped part) with the serial of its item
     */
    protected void setViewTag(@NonNull View view, int serial) {
        // Both views get the tag because the click listener sits on the content layout and
        // receives that view. When there is no content layout, both calls tag the row itself.
        view.setTag(serial);
        getContentLayout(view).setTag(serial);
    }

    protected void setViewTag(@NonNull View view, long serial) {
        view.setTag(serial);
        getContentLayout(view).setTag(serial);
    }

    /**
     * Shows the header above the list's first row, in the row's "header_layout" when it has one
     */
    protected void displayDefaultHeader(@NonNull Context context, @NonNull View view, @NonNull Cursor cursor,
                                        @Nullable String header) {
        final LinearLayout headerContainer = (LinearLayout) view.findViewById(R.id.header_layout);
        if (headerContainer == null) {
            return;
        }
        // A recycled row may still hold the header of the row it showed before.
        headerContainer.removeAllViews();
        // Position -1 (before the first row) counts as the first row too.
        if (cursor.getPosition() <= 0 && !TextUtils.isEmpty(header)) {
            final ViewUtil.MakeSectionHeaderItem item = ViewUtil.MakeSectionHeaderItem.with(context, header)
                    .sidePadding(mSideMargin);
            if (mUseDetailsTheme) {
                item.prefix("details_");
            }
            headerContainer.addView(item.getView(), new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            headerContainer.setVisibility(View.VISIBLE);
        } else {
            headerContainer.setVisibility(View.GONE);
        }
    }

    /**
     * @return the rows' background: the theme's row selector
     */
    @NonNull
    protected Drawable getBackgroundDrawable(@NonNull Context context) {
        return Theme.getDrawableSelector(context, mUseDetailsTheme ? R.drawable.details_row_bg : R.drawable.row_bg_selector);
    }

    /**
     * Runs the change on the main thread: now when called there, else posted
     */
    private static void onMainThread(@NonNull Runnable change) {
        // On the main thread the change applies at once, inside the current bind. From any other
        // thread it is posted, and posted changes run in posting order.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            change.run();
        } else {
            sMainHandler.post(change);
        }
    }

    protected void populateVisibleView(@Nullable final View view, final boolean visible) {
        if (view != null) {
            onMainThread(new Runnable() {
                @Override
                public void run() {
                    view.setVisibility(visible ? View.VISIBLE : View.GONE);
                }
            });
        }
    }

    protected void populateSelectedView(@Nullable final View view, final boolean selected) {
        if (view != null) {
            onMainThread(new Runnable() {
                @Override
                public void run() {
                    view.setSelected(selected);
                }
            });
        }
    }

    protected void populateTextView(@Nullable TextView view, @Nullable String text) {
        populateTextView(view, text, null, null);
    }

    /**
     * @param color        the text colour, null to keep it
     * @param leftDrawable drawn left of the text, null for none
     */
    protected void populateTextView(@Nullable final TextView view, @Nullable final String text,
                                    @Nullable final Integer color, @Nullable final Drawable leftDrawable) {
        if (view != null) {
            onMainThread(new Runnable() {
                @Override
                public void run() {
                    // A null text clears the view. A null colour or drawable leaves whatever the
                    // view already had, which may be left over from a recycled row.
                    view.setText(text);
                    if (color != null) {
                        view.setTextColor(color);
                    }
                    if (leftDrawable != null) {
                        view.setCompoundDrawablesWithIntrinsicBounds(leftDrawable, null, null, null);
                    }
                }
            });
        }
    }

    protected void populateBackgroundView(@Nullable final View view, @Nullable final Drawable background) {
        if (view != null) {
            onMainThread(new Runnable() {
                @Override
                public void run() {
                    view.setBackgroundDrawable(background);
                }
            });
        }
    }

    protected void populateBackgroundView(@Nullable final Button button, @DrawableRes final int backgroundRes) {
        if (button != null) {
            onMainThread(new Runnable() {
                @Override
                public void run() {
                    button.setBackgroundResource(backgroundRes);
                }
            });
        }
    }

    /**
     * Shows the image of the URL, the placeholder until it is there
     */
    protected void populateImageView(@NonNull final Context context, @Nullable final ImageView view,
                                     @Nullable final String url, @Nullable final Drawable placeholder) {
        if (view != null) {
            onMainThread(new Runnable() {
                @Override
                public void run() {
                    // The image is loaded from the main thread even when the row is filled on a
                    // background thread.
                    ImageUtil.PopulateImageView.with(context, view, url).placeholder(placeholder).run();
                }
            });
        }
    }

    /**
     * Shows the drawable; the context is not needed for it
     */
    protected void populateImageView(@Nullable Context context, @Nullable final ImageView view,
                                     @Nullable final Drawable drawable) {
        if (view != null) {
            onMainThread(new Runnable() {
                @Override
                public void run() {
                    view.setImageDrawable(drawable);
                }
            });
        }
    }
}
