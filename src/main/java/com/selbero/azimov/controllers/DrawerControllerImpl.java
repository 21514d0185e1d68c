/*
 * Sets up both drawers only when the layout's scroll_view sits directly in a DrawerLayout;
 * otherwise the drawer fields stay null, and every method does nothing or returns false. Screen
 * changes go through onReplaceFragment, which closes an open left drawer and calls the close
 * listener only after it has finished closing. The lock mode of the right drawer follows each
 * master fragment passed to onMasterAttach or updateRightDrawer. Drawer open requests arrive on
 * the bus, so they are handled only between onResume and onPause.
 */
package com.selbero.azimov.controllers;

import android.content.res.Configuration;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.otto.Subscribe;
import com.selbero.azimov.R;
import com.selbero.azimov.interfaces.AzimovFragment;
import com.selbero.azimov.interfaces.DrawerController;
import com.selbero.azimov.model.NavigationTabs;
import com.selbero.azimov.model.Theme;
import com.selbero.azimov.model.otto.BusProvider;
import com.selbero.azimov.otto.DrawerOpenRequest;
import com.selbero.azimov.pojo.info.ReplaceInfo;
import com.selbero.azimov.util.Util;

/**
 * The drawers of the main screen: on the left the section menu ({@link NavigationTabs}) in the
 * layout's scroll_view, toggled by the action bar's home button; on the right the drawer the master
 * screen asks for ({@link AzimovFragment#getRightDrawer()}), locked shut when it asks for none.
 */
public class DrawerControllerImpl implements DrawerController {

    /**
     * Width of the right drawer in dp, converted to pixels with Util.dpToPixel.
     */
    private static final int DRAWER_WIDTH_DP = 280;
    private static final int ROW_PADDING_DP = 16;

    @NonNull
    private final AppCompatActivity mActivity;
    private final long mSelectedSerial;
    /**
     * Null when scroll_view is missing or its parent is not a DrawerLayout; every public method
     * checks this before using it.
     */
    @Nullable
    private DrawerLayout mDrawerLayout;
    @Nullable
    private ActionBarDrawerToggle mToggle;
    @Nullable
    private View mLeftDrawer;
    @Nullable
    private FrameLayout mRightDrawer;
    /**
     * Only one listener is kept; setting a new one replaces the old.
     */
    @Nullable
    private OnCloseListener mOnCloseListener;
    /** A replace waits for the left drawer to close */
    private boolean mReplacePending;

    /**
     * @param selectedSerial the serial of the menu section to mark as selected
     * @param scrollPosition where the menu was scrolled to on the screen before
     */
    public DrawerControllerImpl(@NonNull AppCompatActivity activity, long selectedSerial, final int scrollPosition) {
        mActivity = activity;
        mSelectedSerial = selectedSerial;
        final View scrollView = activity.findViewById(R.id.scroll_view);
        ViewParent parent = scrollView == null ? null : scrollView.getParent();
        if (parent instanceof DrawerLayout) {
            mDrawerLayout = (DrawerLayout) parent;
            mLeftDrawer = scrollView;
            // Assumes scroll_view is a ViewGroup; the cast throws otherwise.
            initMenu((ViewGroup) scrollView);
            // Posted so the scroll runs after the new menu has been laid out, because before that
            // there is no content height to scroll within.
            scrollView.post(new Runnable() {
                @Override
                public void run() {
                    scrollView.scrollTo(0, scrollPosition);
                }
            });
            initRightDrawer();
            initToggle();
        }
    }

    private void initMenu(@NonNull ViewGroup scrollView) {
        LinearLayout menu = new LinearLayout(mActivity);
        menu.setOrientation(LinearLayout.VERTICAL);
        final int padding = Util.dpToPixel(ROW_PADDING_DP);
        // Theme colours may be null, in which case the rows keep the TextView default colour.
        final Integer textColor = Theme.getColor(mActivity, "side_menu_cell_title_color", true);
        final Integer selectedColor = Theme.getColor(mActivity, "side_menu_cell_title_color_selected", true);
        for (final NavigationTabs.NavigationItem item : NavigationTabs.getInstance(mActivity).getItems()) {
            TextView row = new TextView(mActivity);
            row.setText(item.getName());
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            row.setPadding(padding, padding, padding, padding);
            boolean selected = item.getSerial() == mSelectedSerial;
            row.setSelected(selected);
            // The selected colour is used only if the theme defines it; otherwise a selected row
            // takes the normal colour.
            Integer color = selected && selectedColor != null ? selectedColor : textColor;
            if (color != null) {
                row.setTextColor(color);
            }
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap posts the section's navigation on the bus, and closing the drawer is
                    // left to the onReplaceFragment flow.
                    BusProvider.post(new ReplaceInfo(item.getNav()));
                }
            });
            menu.addView(row);
        }
        scrollView.addView(menu);
    }

    private void initRightDrawer() {
        mRightDrawer = new FrameLayout(mActivity);
        mRightDrawer.setId(R.id.right_drawer);
        Integer background = Theme.getColor(mActivity, "side_menu_cell_bg_color", true);
        // Falls back to opaque white when the theme gives no background colour.
        mRightDrawer.setBackgroundColor(background == null ? 0xffffffff : background);
        mDrawerLayout.addView(mRightDrawer, new DrawerLayout.LayoutParams(Util.dpToPixel(DRAWER_WIDTH_DP),
                ViewGroup.LayoutParams.MATCH_PARENT, GravityCompat.END));
        // Starts locked shut; only a master that supplies a right drawer unlocks it.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, GravityCompat.END);
    }

    private void initToggle() {
        mToggle = new ActionBarDrawerToggle(mActivity, mDrawerLayout, R.string.drawer_open, R.string.drawer_close) {
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                // Only the left drawer closing while a replace is pending fires the listener, so
                // user closes and right-drawer closes do not.
                if (drawerView == mLeftDrawer && mReplacePending) {
                    mReplacePending = false;
                    notifyClosed();
                }
            }
        };
        // The toggle must hear drawer events both to animate the home icon and to run the
        // onDrawerClosed override above.
        mDrawerLayout.addDrawerListener(mToggle);
        ActionBar actionBar = mActivity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }
    }

    private void notifyClosed() {
        if (mOnCloseListener != null) {
            mOnCloseListener.onClose();
        }
    }

    @Override
    public void onReplaceFragment() {
        // When the left drawer is open, the listener is delayed until onDrawerClosed; otherwise it
        // is called at once.
        if (mDrawerLayout != null && mLeftDrawer != null && mDrawerLayout.isDrawerOpen(mLeftDrawer)) {
            mReplacePending = true;
            mDrawerLayout.closeDrawer(mLeftDrawer);
        } else {
            notifyClosed();
        }
    }

    @Override
    public void onCloseListener(OnCloseListener onClose) {
        mOnCloseListener = onClose;
    }

    @Override
    public void updateRightDrawer(ReplaceInfo info) {
        // A null info or replacement leaves the right drawer and its lock mode unchanged.
        Fragment master = info == null ? null : info.getReplacement();
        if (master != null) {
            onMasterAttach(master);
        }
    }

    @Override
    public void onMasterAttach(@NonNull Fragment master) {
        if (mDrawerLayout == null || mRightDrawer == null) {
            return;
        }
        Fragment rightDrawer = master instanceof AzimovFragment ? ((AzimovFragment) master).getRightDrawer() : null;
        if (rightDrawer == null) {
            // Locking is enough to hide the drawer; a fragment already in right_drawer stays but
            // cannot be opened.
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, GravityCompat.END);
        } else {
            mActivity.getSupportFragmentManager().beginTransaction()
                    .replace(R.id.right_drawer, rightDrawer).commit();
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, GravityCompat.END);
        }
    }

    @Subscribe
    public void onDrawerOpenRequest(DrawerOpenRequest request) {
        if (mDrawerLayout == null) {
            return;
        }
        final int gravity = request.getGravity();
        // Requests for a locked drawer are ignored, so the bus cannot open a right drawer that the
        // current master lacks.
        if (mDrawerLayout.getDrawerLockMode(gravity) == DrawerLayout.LOCK_MODE_LOCKED_CLOSED) {
            return;
        }
        // A toggle request closes an open drawer; every other case opens it, and opening an
        // already open drawer leaves it open.
        if (request.getRequestType() == DrawerOpenRequest.RequestType.toggle && mDrawerLayout.isDrawerOpen(gravity)) {
            mDrawerLayout.closeDrawer(gravity);
        } else {
            mDrawerLayout.openDrawer(gravity);
        }
    }

    @Override
    public boolean isDrawerOpen(int gravity) {
        return mDrawerLayout != null && mDrawerLayout.isDrawerOpen(gravity);
    }

    @Override
    public void syncState() {
        if (mToggle != null) {
            mToggle.syncState();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (mToggle != null) {
            mToggle.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // False without a toggle, so the activity handles the item itself.
        return mToggle != null && mToggle.onOptionsItemSelected(item);
    }

    @Override
    public boolean onBackPress() {
        // START is checked before END, and each back press closes at most one drawer.
        for (int gravity : new int[]{Gravity.START, Gravity.END}) {
            if (isDrawerOpen(gravity)) {
                // Cannot be null here, because isDrawerOpen returns true only when the layout
                // exists.
                mDrawerLayout.closeDrawer(gravity);
                return true;
            }
        }
        return false;
    }

    @Override
    public void onResume() {
        // Registering only while resumed keeps a screen in the background from reacting to drawer
        // requests.
        BusProvider.register(this);
    }

    @Override
    public void onPause() {
        BusProvider.unregister(this);
    }
}
