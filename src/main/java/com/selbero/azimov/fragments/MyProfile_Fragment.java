/*
 * Builds and refreshes a profile screen: a header with name, subtitle, photo and blurred
 * background, one action button (login or badge activation), a progress spinner, an optional
 * bottom-bar logout item and a grid of tiles two per row. initUserProfile is the single rebuild
 * path; lifecycle callbacks and the @Subscribe bus handlers call it whenever login, profile, badge
 * or attendee-database state changes. It needs the view fields bound in onViewCreated first. The
 * rebuild refills badgePairs, which updateBadges later reads to refresh badge counts without
 * rebuilding. It also records mIsLoggedIn, which onStart compares to detect changes made while the
 * fragment was stopped.
 */
package com.selbero.azimov.fragments;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.otto.Subscribe;
import com.selbero.azimov.Controller;
import com.selbero.azimov.R;
import com.selbero.azimov.Settings;
import com.selbero.azimov.controllers.DialogController;
import com.selbero.azimov.factories.ProfileTileFactory;
import com.selbero.azimov.interfaces.ProfileTile;
import com.selbero.azimov.listeners.EmptyOnFinishListener;
import com.selbero.azimov.model.Attendee;
import com.selbero.azimov.model.BadgeTile;
import com.selbero.azimov.model.BarItem;
import com.selbero.azimov.model.Prefs;
import com.selbero.azimov.model.Profile;
import com.selbero.azimov.model.Reflect;
import com.selbero.azimov.model.Theme;
import com.selbero.azimov.otto.BadgeUpdate;
import com.selbero.azimov.services.AttendeeApi;
import com.selbero.azimov.services.AttendeeMessagingApi;
import com.selbero.azimov.util.BottomBarUtil;
import com.selbero.azimov.util.FileCache;
import com.selbero.azimov.util.ImageUtil;
import com.selbero.azimov.util.Log;
import com.selbero.azimov.util.Util;
import com.selbero.azimov.util.ViewUtil;
import com.selbero.azimov.view.BottomBarView;

import java.util.ArrayList;
import java.util.List;

public class MyProfile_Fragment extends Azimov_F {

    private static final String TAG = MyProfile_Fragment.class.toString();
    private static final String SHOW_BADGE = "CONFIG_show_profile_badge";
    private static final String PREF_LOGIN_POPUP_SHOWED = "PREF_LOGIN_POPUP_SHOWED";

    private Button myProfileBtn;
    private View myProfileHeader;
    private View mProgressBar;
    private LinearLayout mTilesLayout;

    private ImageView mBgView;

    private TextView mTitleTV;
    private TextView mSubtitleTV;
    private ImageView mThumbIV;

    /**
     * Each entry links a tile's badge count view to its tile; refilled by updateTiles on every
     * rebuild so updateBadges can refresh the counts alone.
     */
    private ArrayList<Pair<TextView, ProfileTile>> badgePairs = new ArrayList<>();

    private BottomBarView mBottomBar;

    /**
     * Must be true, together with being logged out and the preference being unset, for
     * initUserProfile to start login on its own.
     */
    private boolean shouldAutoShowLogin = false;

    /**
     * Login state seen by the last initUserProfile call; onStart compares it with the live state
     * to decide whether a rebuild is needed.
     */
    private boolean mIsLoggedIn = false;

    @Subscribe
    public void onAttendeeLogin(AttendeeApi.OnAttendeeLogin attendeeLogin){
        initUserProfile();
    }

    @Subscribe
    public void onAttendeeLogout(AttendeeApi.OnAttendeeLogout attendeeLogout){
        shouldAutoShowLogin = false;
        initUserProfile();
    }

    @Subscribe
    public void onAttendeeProfileUpdated(AttendeeApi.OnAttendeeProfileUpdated profileUpdated){
        initUserProfile();
    }

    /**
     * The spinner is hidden explicitly because initUserProfile only runs checkProfileLoading when
     * logged in, so a logged-out rebuild would leave it showing.
     */
    @Subscribe
    public void onOnAttendeeDbReady(AttendeeApi.OnAttendeeDbReady onAttendeeDbReady){
        initUserProfile();
        showProgressSpinner(false);
    }

    @Subscribe
    public void onNewDirectMessageReceived(AttendeeMessagingApi.OnNewDirectMessagesSynced newDirectMessages) {
        // Rebuilds only when the sync actually received messages, not on every sync.
        if (newDirectMessages.mReceived) {
            initUserProfile();
        }
    }

    /**
     * Refreshes counts in the existing tile views instead of rebuilding the whole screen.
     */
    @Subscribe
    public void onBadgeUpdate(BadgeUpdate badgeUpdate) {
        updateBadges();
    }

    @Subscribe
    public void onAttendeeBadgeActivated(AttendeeApi.OnAttendeeBadgeActivated badgeActivated) {
        initUserProfile();
    }

    @Override
    public boolean registerBusProviderOnCreateOnDestroy() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        return inflater.inflate(com.selbero.azimov.R.layout.myprofile, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Safe to rebuild here because onViewCreated, which binds every view field used by
        // initUserProfile, runs before onActivityCreated.
        initUserProfile();
    }

    @Override
    public void onStart() {
        // Badge counts are refreshed on every start, but the full rebuild runs only when the login
        // state differs from the last rebuild; the spinner check runs either way.
        super.onStart();

        // Refresh badges
        updateBadges();

        // On resume of fragment check if login state changed and make sure to refresh the view.
        if (AttendeeApi.getInstance().isLoggedIn(getApplicationContext()) != mIsLoggedIn) {
            initUserProfile();
        }

        checkProfileLoading();
    }

    /**
     * Does nothing when badgePairs is empty, such as before the first rebuild or after
     * onDestroyView.
     */
    private void updateBadges() {
        for (Pair<TextView, ProfileTile> pair : badgePairs) {
            TextView badgeCount = pair.first;
            if (badgeCount!=null) {
                badgeCount.setText(pair.second.getBadgeCount(Controller.getContext()));
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // keep references to views
        myProfileHeader = view.findViewById(R.id.my_profile_header);
        // The action button and the title, subtitle and thumbnail views are looked up inside the
        // header, not the whole fragment view.
        myProfileBtn = (Button) myProfileHeader.findViewById(R.id.my_profile_btn);
        mProgressBar = view.findViewById(R.id.pb_loading);

        mTitleTV = (TextView) myProfileHeader.findViewById(R.id.title);
        mSubtitleTV = (TextView) myProfileHeader.findViewById(R.id.subtitle);
        mThumbIV = (ImageView) myProfileHeader.findViewById(R.id.thumb);
        mTilesLayout = (LinearLayout) view.findViewById(R.id.tiles_layout);

        mBgView = (ImageView) myProfileHeader.findViewById(R.id.background);
        // This themed drawable is the default background; the blurred photo loaded in
        // initUserProfile replaces it when it becomes available.
        mBgView.setImageDrawable(Theme.DrawableBuilder.with(getApplicationContext()).res(R.drawable.my_profile_bg).build());

        mBottomBar = BottomBarUtil.getBottomBar(view, R.id.bbv_bottom_bar);
        if (mBottomBar != null) {
            mBottomBar.style();
            // Items are cleared here and again on each rebuild, so only items added by
            // initUserProfile, such as logout, appear.
            mBottomBar.removeItemViews();
        }
    }

    /**
     * Method updates view to reflect user profile data
     */
    private void initUserProfile() {
        // Recomputes every piece of the screen from scratch on each call, so it can be called
        // repeatedly from bus events without stale state carrying over.
        final Context appContext = getApplicationContext();

        // Fragment reference
        final MyProfile_Fragment fragRef = this;

        // Clean up
        badgePairs = new ArrayList<>();

        String headerTitle;
        String headerSubtitle = null;
        String thumbImage = null;

        // Stored so onStart can later tell whether login state changed while the fragment was
        // stopped.
        mIsLoggedIn = AttendeeApi.getInstance().isLoggedIn(appContext);

        // If BottomBar is present, remove all item views
        if (mBottomBar != null) {
            // Without this clearing, each rebuild would append another logout item to the bar.
            mBottomBar.removeItemViews();
        }

        if (mIsLoggedIn) {

            // Hide Login button
            myProfileBtn.setVisibility(View.GONE);

            // Check if profile loading progress should be shown
            checkProfileLoading();

            // If Log Out button should be shown show it as the last bottom bar item
            if (Settings.getBoolean("CONFIG_settings_show_logout", false)) {
                // The item opens a logout dialog through DialogController rather than logging out
                // directly.
                String logoutText = getString(R.string.logout);
                new BarItem.BarItemBuilder(logoutText, null)
                        .onClickListener(new Runnable() {
                            @Override
                            public void run() {
                                DialogController.showLogoutDialog();
                            }
                        })
                        .addToBar(mBottomBar).build();
            }

            if (mBottomBar != null) {
                mBottomBar.setVisibility(View.VISIBLE);
            }

            // If the user is a known attendee, a header click opens the attendee's details page;
            // otherwise offer badge activation if needed
            final AttendeeApi attendeeApi = AttendeeApi.getInstance();
            final Context context = appContext;

            // The full name and large picture fill the header, while the smaller picture URL is
            // the source of the blurred background.
            Profile profile = attendeeApi.getProfile();
            headerTitle = profile.getFullName();
            thumbImage = profile.getPictureBigUrl();
            final String bgImgUrl = profile.getPictureUrl();

            // With a current attendee the header becomes a link to that attendee's details;
            // without one, enableBadge may turn the just-hidden button back into a badge
            // activation button.
            if (attendeeApi.getCurrentAttendee(context) != null) {
                headerSubtitle = getString(R.string.attendee_my_profile_view_profile);
                myProfileHeader.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final Context context = appContext;
                        // Before the attendee database exists, a header tap does nothing.
                        if (AttendeeApi.getInstance().isDBPresent(Controller.getContext())) {
                            Attendee.launchDetailsPageFromAttendeeSerial(attendeeApi.getCurrentAttendeeId(context));
                        }
                    }
                });
            } else {
                enableBadge();
            }

            // Blurred Background
            if (Settings.getBoolean("CONFIG_user_profile_blurred_bg_enabled", true)) {
                // The listener's newThread flag tells whether the bitmap arrived off the main
                // thread, which decides how loadTask is run below.
                ImageUtil.LoadBitmapFromUrl.with(appContext, bgImgUrl, new FileCache.ListenerBitmap() {

                    @Override
                    public void resourceLoaded(String uri, final Bitmap fileDownloaded, boolean newThread) {

                        Runnable loadTask = new Runnable() {
                            @Override
                            public void run() {

                                // The download may finish after the view was destroyed, so the
                                // view check keeps stale callbacks from touching released views.
                                if(fileDownloaded != null && fragRef.getView() != null){

                                    // Get blur radius
                                    Integer blurRadius = Theme.GetDimension.with(appContext).res(R.integer.details_blurred_bg_blur_radius).getDimensionInt();
                                    Bitmap blurredBm = ImageUtil.fastBlur(appContext, fileDownloaded, bgImgUrl, blurRadius);

                                    if (blurredBm != null) {
                                        // The theme color is painted behind the semi-transparent
                                        // blurred image, so the alpha set below blends the photo
                                        // over that color.
                                        myProfileHeader.setBackgroundColor(Theme.GetColor.with(appContext).res(R.color.details_blurred_bg).getColor());
                                        BitmapDrawable blurredBmDrawable = new BitmapDrawable(appContext.getResources(), blurredBm);
                                        Integer blurredBgAlpha;
                                        blurredBgAlpha = Theme.GetDimension.with(appContext).res(R.integer.details_blurred_bg_alpha).getDimensionInt();
                                        blurredBmDrawable.setAlpha(blurredBgAlpha);
                                        mBgView.setImageDrawable(blurredBmDrawable);
                                    }
                                }
                            }
                        };

                        // Execute on Main Thread or Current Thread
                        if (newThread) {
                            // Callbacks from a worker thread are posted to the UI thread because
                            // loadTask changes views; callbacks already on the calling thread run
                            // at once.
                            Util.runOnUiThread(fragRef.getActivity(), loadTask);
                        } else {
                            loadTask.run();
                        }
                    }

                }).run();
            }

        } else { // If not logged in yet.
            // Logged out: the header prompts for login and the button starts the login flow.
            headerTitle = getString(R.string.login_to_your_account);
            headerSubtitle = getString(R.string.login_to_your_account_subtitle);
            myProfileBtn.setVisibility(View.VISIBLE);
            myProfileBtn.setText(getString(R.string.login));
            myProfileBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    login();
                }
            });
        }

        // Get header color styles from theme
        int titleColor = Theme.GetColor.with(appContext).res(R.color.my_profile_header_textColor).getColor();
        int subtitleColor = Theme.GetColor.with(appContext).res(R.color.my_profile_header_subtitle_textColor).getColor();

        // Falls back to a generic title when the full name or prompt text is empty or whitespace.
        if(Util.isEmptyOrWhiteSpaces(headerTitle)){
            headerTitle = appContext.getString(R.string.attendee_my_profile);
        }


        mTitleTV.setText(headerTitle);
        mTitleTV.setTextColor(titleColor);

        // headerSubtitle is still null here when logged in without a current attendee.
        ViewUtil.setTvText(mSubtitleTV, headerSubtitle);
        mSubtitleTV.setTextColor(subtitleColor);

        // Profile image
        if (Settings.getBoolean("CONFIG_user_profile_photo_enabled", true)) {

            // thumbImage is null when logged out, so the placeholder is what shows in that state.
            Drawable placeholderImg = Theme.DrawableBuilder.with(appContext)
                    .res(R.drawable.profile_placeholder)
                    .build();

            // Load profile image
            ImageUtil.PopulateImageView.with(appContext, mThumbIV, thumbImage)
                    .placeholder(placeholderImg)
                    .run();
        } else {
            mThumbIV.setVisibility(View.GONE);
        }

        // Rebuilding the tiles also refills badgePairs, which was emptied at the start of this
        // method.
        updateTiles(appContext);

        // Show login screen automatically, one time only
        Prefs prefs = Prefs.getInstance();
        // The preference is written before login starts, so the popup counts as shown even if that
        // login is later cancelled or fails.
        if (!mIsLoggedIn && !prefs.get(PREF_LOGIN_POPUP_SHOWED, false) && shouldAutoShowLogin) {
            prefs.put(PREF_LOGIN_POPUP_SHOWED, true);
            login();
        }
    }

    /**
     * Lays out enabled tiles two per row; for example five enabled tiles give rows of 2, 2 and 1.
     * The first row is added before the loop, so with no enabled tiles one empty row remains.
     */
    private void updateTiles(Context appContext) {

        mTilesLayout.removeAllViews();

        List<ProfileTile> tiles = ProfileTileFactory.getTiles();

        LinearLayout rowOf2TilesLayout = new LinearLayout(appContext);
        rowOf2TilesLayout.setOrientation(LinearLayout.HORIZONTAL);
        rowOf2TilesLayout.setGravity(Gravity.CENTER_HORIZONTAL);

        mTilesLayout.addView(rowOf2TilesLayout);

        boolean isFirstRow = true;
        for (ProfileTile cur : tiles) {
            if (cur.isEnabled(appContext)) {

                int layoutId = cur.getLayoutId();

                LayoutInflater inflater = LayoutInflater.from(appContext);
                // mTilesLayout is passed only so layout params are parsed; the tile is attached to
                // the current row below, not to mTilesLayout.
                View tile = inflater.inflate(layoutId, mTilesLayout, false);

                // Title
                TextView titleTv = (TextView) tile.findViewById(R.id.my_profile_tile_title);
                titleTv.setText(cur.getTitle());
                titleTv.setTextColor(cur.getTitleColor());

                // Icon
                int iconId = cur.getIconResId();
                ImageView iconIv = (ImageView) tile.findViewById(R.id.my_profile_tile_icon);

                // An icon id of 0 means the tile has no icon, so the view is hidden rather than
                // left blank.
                if (iconId != 0) {
                    try {
                        iconIv.setImageResource(iconId);
                    } catch (Exception e) {
                        Log.e(TAG, "Weird image view error", e);
                    }
                } else {
                    iconIv.setVisibility(View.GONE);
                }

                // Background
                Reflect.setViewBackgroundDrawable(tile, cur.getBGDrawable());

                // Badge
                if (cur.hasBadge()) {
                    // A tile whose hasBadge returns true must be a BadgeTile; any other type makes
                    // this cast throw ClassCastException.
                    BadgeTile badgeTile = (BadgeTile) cur;

                    TextView badgeCount = (TextView) tile.findViewById(R.id.my_profile_tile_badge);
                    badgeCount.setText(cur.getBadgeCount(appContext));
                    Pair<TextView, ProfileTile> pair = new Pair<>(badgeCount, cur);
                    badgePairs.add(pair);

                    ImageView badgeBg = ((ImageView)tile.findViewById(R.id.img_badge_background));
                    badgeBg.setImageDrawable(badgeTile.getBadgeDrawable());
                }

                // Set click listener
                tile.setOnClickListener(cur.getOnClickListener(this));

                // A row is full at two children, so a new row is started; after the first switch
                // isFirstRow stays false, dropping the top margin for later rows.
                if (rowOf2TilesLayout.getChildCount() == 2) { // todo remove magic number
                    isFirstRow = false;
                    rowOf2TilesLayout = new LinearLayout(appContext);
                    rowOf2TilesLayout.setOrientation(LinearLayout.HORIZONTAL);
                    rowOf2TilesLayout.setGravity(Gravity.CENTER_HORIZONTAL);

                    mTilesLayout.addView(rowOf2TilesLayout);
                }

                // Width 0 with weight 1 splits a row equally between its tiles; a single tile in
                // the last row takes the full width, at a fixed 130dp height.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, Util.dpToPixel(130));
                params.weight = 1;

                // todo remove magic number
                int marg = Util.dpToPixel(10);
                // Left and bottom margins are always 10dp and top is 10dp only in the first row.
                // The right margin is 10dp only for the second tile in a row, giving left tile
                // 10/0 and right tile 10/10, so every gap is 10dp.
                params.setMargins(marg, isFirstRow ? marg : 0, rowOf2TilesLayout.getChildCount() == 1 ? marg : 0, marg);
                rowOf2TilesLayout.addView(tile, params);
            }
        }
    }

    /**
     * Checks if badge is in "Activate it" State. If so then enables
     * the login button and assigns proper method to it
     */
    private boolean enableBadge() {
        // Returns whether the button was turned into an activation button; login's callback uses
        // the result to decide whether to hide the button.
        boolean isActivationBtnShown = false;

        // Show badge activation button if needed
        if (AttendeeApi.getInstance().needsBadgeActivation(getApplicationContext())) {

            myProfileBtn.setText(getString(R.string.attendee_my_profile_activate_badge));
            myProfileBtn.setVisibility(View.VISIBLE);
            myProfileBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // An EmptyOnFinishListener is passed, so nothing here reacts to the activation
                    // result directly.
                    AttendeeApi.getInstance().activateBadge(getActivity(), new EmptyOnFinishListener());
                }
            });
            isActivationBtnShown = true;
        }


        return isActivationBtnShown;
    }

    @Override
    public void onDestroyView() {
        // Dropping the pairs keeps updateBadges from writing into views of the destroyed layout.
        super.onDestroyView();
        // Clean up
        badgePairs = new ArrayList<>();
    }

    private void login() {
        // The button is hidden and the spinner shown for the whole flow; cancelLoading reverses
        // both on fail, cancel or an activation that left the user logged out.
        showProfileLoading();

        AttendeeApi.getInstance().login(getActivity(), new AttendeeApi.OnAttendeeActivatedListener() {

            private void cancelLoading() {
                showProfileBtn(true);
                showProgressSpinner(false);
            }

            @Override
            public void onAttendeeActivated(boolean profileJustCreated) {

                // The login state is checked again even on success; if the user is not logged in,
                // the attempt is treated like a cancel.
                if (AttendeeApi.getInstance().isLoggedIn(Controller.getContext())) {

                    showProgressSpinner(false);

                    Util.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The rebuild is skipped when the fragment is no longer visible by the
                            // time the UI thread runs this.
                            if (isVisible()) {
                                initUserProfile();

                                // After the rebuild the button stays visible only if badge
                                // activation is still needed; otherwise it is hidden.
                                boolean isButtonShown = enableBadge();
                                if (!isButtonShown) {
                                    showProfileBtn(false);
                                }
                            }
                        }
                    });
                } else {
                    cancelLoading();
                }
            }

            @Override
            public void onFail() {
                cancelLoading();
            }

            @Override
            public void onCancel() {
                cancelLoading();
            }

        });
    }

    private void checkProfileLoading() {
        // The spinner shows only while the badge is activated, the attendee list is permitted and
        // the database is not yet present. For example, activated, permitted and no database gives
        // true; any other combination hides it.
        boolean showProgress = false;

        // Check if attendee list permission is granted
        boolean hasAttendeeListPermission = AttendeeApi.getInstance().hasAttendeeListPermission(getApplicationContext());

        // Check if badge was activated
        boolean didActivateBadge = !AttendeeApi.getInstance().needsBadgeActivation(getApplicationContext());

        // If badge activated and attendee list permitted but db was not synced yet, show progress bar
        if (didActivateBadge && hasAttendeeListPermission && !AttendeeApi.getInstance().isDBPresent(getApplicationContext())) {
            showProgress = true;
        }

        showProgressSpinner(showProgress);
    }

    public void showProfileLoading() {
        showProfileBtn(false);
        showProgressSpinner(true);
    }

    public void showProgressSpinner(final boolean show) {
        // Posting to the UI thread lets login callbacks and bus events call this from any thread;
        // the null check covers calls before onViewCreated bound the view.
        Util.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mProgressBar != null) {
                    if (show) {
                        mProgressBar.setVisibility(View.VISIBLE);
                    } else {
                        mProgressBar.setVisibility(View.GONE);
                    }
                }
            }
        });
    }


    public void showProfileBtn(final boolean show) {
        // Posted to the UI thread for the same reason as showProgressSpinner; the button is null
        // until onViewCreated runs.
        Util.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (myProfileBtn != null) {
                    if (show) {
                        myProfileBtn.setVisibility(View.VISIBLE);
                    } else {
                        myProfileBtn.setVisibility(View.GONE);
                    }
                }
            }
        });
    }


}
