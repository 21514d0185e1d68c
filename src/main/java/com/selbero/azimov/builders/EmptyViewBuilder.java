/*
 * Collects the parts of a message step by step and turns them into views only when buildView or
 * build is called. Text given as a resource id is resolved at once through getContext, so its
 * context comes from the EmptyView if one was set, else the login activity, else the app-wide
 * context. buildView stacks the parts in a centred vertical LinearLayout in a fixed order:
 * picture, title, subtitle, then button. build adds that layout to an EmptyView and switches it to
 * its message state.
 */
package com.selbero.azimov.builders;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selbero.azimov.Controller;
import com.selbero.azimov.R;
import com.selbero.azimov.services.AttendeeApi;
import com.selbero.azimov.view.emptyview.EmptyView;

/**
 * Builds the message of an {@link EmptyView}: a picture, a title, a subtitle and an optional
 * button. Text given as a resource id below 1 is left out.
 */
public class EmptyViewBuilder {

    @Nullable
    private EmptyView mEmptyView;
    @Nullable
    private Activity mActivity;
    @Nullable
    private CharSequence mTitle;
    @Nullable
    private CharSequence mSubtitle;
    @Nullable
    private Drawable mPicture;
    @Nullable
    private View.OnClickListener mButtonListener;
    /**
     * String resource id of the button's label; read only when a listener has been set, and 0
     * until withButton is called.
     */
    private int mButtonText;

    /**
     * The view the message is made for (and in whose context)
     */
    public EmptyViewBuilder withEmptyView(EmptyView emptyView) {
        mEmptyView = emptyView;
        return this;
    }

    public EmptyViewBuilder title(@Nullable String title) {
        mTitle = title;
        return this;
    }

    public EmptyViewBuilder title(int titleRes) {
        // The string is looked up now, not at build time, so call withEmptyView or loginEnabled
        // first if their context should supply it; for example, title(0) clears any earlier title.
        mTitle = titleRes > 0 ? getContext().getText(titleRes) : null;
        return this;
    }

    public EmptyViewBuilder subtitle(@Nullable String subtitle) {
        mSubtitle = subtitle;
        return this;
    }

    public EmptyViewBuilder subtitle(int subtitleRes) {
        mSubtitle = subtitleRes > 0 ? getContext().getText(subtitleRes) : null;
        return this;
    }

    public EmptyViewBuilder picture(@Nullable Drawable picture) {
        mPicture = picture;
        return this;
    }

    /**
     * Adds a button that asks the user to log in
     */
    public EmptyViewBuilder loginEnabled(final Activity activity) {
        // Kept so that getContext can fall back to this activity when no EmptyView was given.
        mActivity = activity;
        return withButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AttendeeApi.getInstance().login(activity, null);
            }
        }, R.string.login);
    }

    public EmptyViewBuilder withButton(View.OnClickListener listener, int textRes) {
        mButtonListener = listener;
        mButtonText = textRes;
        return this;
    }

    /**
     * Picks the context in this order: the EmptyView's, then the login activity, then
     * Controller.getContext().
     */
    private Context getContext() {
        if (mEmptyView != null) {
            return mEmptyView.getContext();
        }
        return mActivity != null ? mActivity : Controller.getContext();
    }

    /**
     * The message alone, to add to an EmptyView
     */
    public View buildView() {
        final Context context = getContext();
        final LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        if (mPicture != null) {
            final ImageView picture = new ImageView(context);
            picture.setImageDrawable(mPicture);
            layout.addView(picture);
        }
        // A null title or subtitle adds no view, so the layout holds only the parts that were set.
        addText(layout, mTitle, 20);
        addText(layout, mSubtitle, 14);
        if (mButtonListener != null) {
            final Button button = new Button(context);
            // setText(int) resolves the stored resource id here; the button exists only when
            // withButton or loginEnabled supplied a listener.
            button.setText(mButtonText);
            button.setOnClickListener(mButtonListener);
            layout.addView(button);
        }
        return layout;
    }

    /**
     * The given EmptyView (or a new one) showing the message
     */
    public EmptyView build() {
        // With a given EmptyView the message is added to that view's existing children; otherwise
        // a new EmptyView is made in getContext's context.
        final EmptyView emptyView = mEmptyView != null ? mEmptyView : new EmptyView(getContext());
        emptyView.addView(buildView());
        emptyView.setState(EmptyView.STATE_MESSAGE);
        return emptyView;
    }

    private static void addText(LinearLayout layout, @Nullable CharSequence text, int sizeSp) {
        if (text != null) {
            final TextView view = new TextView(layout.getContext());
            view.setText(text);
            view.setTextSize(sizeSp);
            view.setGravity(Gravity.CENTER);
            layout.addView(view);
        }
    }
}
