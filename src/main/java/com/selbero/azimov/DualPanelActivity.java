/*
 * Hosts a master fragment frame, an optional slave frame and a navigation drawer, and hands most
 * of the work to controllers built in onCreate. The dual-panel, drawer, download, dialog, sync and
 * alert controllers, plus any controllers the product supplies, are kept in one observer list and
 * told about start, resume, pause and stop in the order they were added. The first screen to show
 * comes from the launch intent: an explicit navigation extra, then a search, view or main action,
 * then the first navigation tab. While started, the activity listens on the event bus for fragment
 * replacements and progress tokens. A replacement is held until the drawer reports it has closed,
 * and only then goes to the dual-panel controller.
 */
package com.selbero.azimov;

import android.app.Activity;
import android.app.SearchManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.SearchView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.facebook.Session;
import com.pritelor.core.model.Prefs;
import com.pritelor.core.model.Product;
import com.squareup.otto.Subscribe;
import com.selbero.azimov.controllers.AlertControllerImpl;
import com.selbero.azimov.controllers.DBDownloadControllerImpl;
import com.selbero.azimov.controllers.DialogController;
import com.selbero.azimov.controllers.DrawerControllerImpl;
import com.selbero.azimov.controllers.DualPanelControllerImpt;
import com.selbero.azimov.controllers.SyncControllerImpl;
import com.selbero.azimov.enums.Side;
import com.selbero.azimov.interfaces.AlertController;
import com.selbero.azimov.interfaces.DBDownloadController;
import com.selbero.azimov.interfaces.DrawerController;
import com.selbero.azimov.interfaces.DualPanelController;
import com.selbero.azimov.interfaces.DualPanelView;
import com.selbero.azimov.interfaces.LifeCycleObserver;
import com.selbero.azimov.interfaces.SyncController;
import com.selbero.azimov.model.NavigationTabs;
import com.selbero.azimov.model.Theme;
import com.selbero.azimov.model.otto.BusProvider;
import com.selbero.azimov.otto.ActionBarIndicatorToken;
import com.selbero.azimov.pojo.Nav;
import com.selbero.azimov.pojo.info.ReplaceInfo;
import com.selbero.azimov.util.CustomFont;
import com.selbero.azimov.util.Log;
import com.selbero.azimov.util.NavUtil;
import com.selbero.azimov.util.ReplaceInfoUtil;
import com.selbero.azimov.util.Themer;
import com.selbero.azimov.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity hosting a master panel, an optional slave panel and the navigation drawer.
 *
 */
public class DualPanelActivity extends ActionBarActivity implements DualPanelView, GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener, DrawerController.OnCloseListener {

    private static final String TAG = "eb.DualPanelActivity";
    private DualPanelController mDualPanelController;
    private DBDownloadController mDatabaseController;
    private SyncController mSyncController;
    private View mLoadingView;
    private AlertController mAlertController;
    private DrawerController mDrawerController;
    private DialogController mDialogController;
    /**
     * Running sum of the time tokens from onActionBarIndicatorOtto; the title-bar spinner shows
     * only while this is above zero.
     */
    private long mIndicatorTimeToken = 0;
    /**
     * Lifecycle observers in registration order; notifyStateObservers walks them front to back, so
     * controllers added earlier hear each event first.
     */
    private List<LifeCycleObserver> mStateObservers = new ArrayList<LifeCycleObserver>();
    private View mMasterView;
    private SearchView searchView;
    private View mSlaveView;

    /**
     * Set by onNewIntent and consumed once by onResume, because getIntent() keeps returning the
     * intent that first launched the activity.
     */
    private Intent mNewIntent = null;

    private GestureDetectorCompat mDetector;
    /**
     * Replacement received from the bus but not yet applied; onClose hands it to the dual-panel
     * controller and clears it.
     */
    private ReplaceInfo mInfo;

    /**
     * Only delivered while registered on the bus, from onStart (or onActivityResult) until onStop.
     * It only stores the info and tells the drawer; the fragment itself is replaced later in
     * onClose. The null check covers the drawer controller released in onDestroy.
     */
    @Subscribe
    public void onReplaceFragment(ReplaceInfo replaceInfo)
    {
        mInfo = replaceInfo;
        if(mDrawerController != null)
        {
            mDrawerController.onReplaceFragment();
        }
    }


    @Override
    public void showLoader(boolean show)
    {
        if(mLoadingView != null)
        mLoadingView.setVisibility(ViewUtil.getVisibility(show));
    }

    /**
     * Lets the dual-panel and drawer controllers refresh when the activity comes back from being
     * stopped; neither is null here, since onDestroy has not run yet.
     */
    @Override
    protected void onRestart()
    {
        super.onRestart();
        mDualPanelController.onRestart();
        mDrawerController.onRestart();

    }

    /**
     * Left maps to the master frame and right to the slave frame. The result is null when that
     * frame holds no fragment or the layout has no such frame.
     */
    @Override
    public Fragment getFragmentBySide(Side side)
    {
        Fragment f = null;
        switch (side) {
            case left:
                //Left is the main fragment
                f = getSupportFragmentManager().findFragmentById(R.id.frame_master);
                break;
            case right:
                //Right is the help
                f = getSupportFragmentManager().findFragmentById(R.id.frame_slave);
                break;

        }
        return f;
    }

    public boolean isDualPane()
    {
        return mDualPanelController.isDualMode();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {

        //Remember! This must be set before calling super(...) otherwise it will fail!
        supportRequestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);

        // The theme has to be chosen before super.onCreate and setContentView, so the inflated
        // views pick up its attributes.
        initTheme();

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_controller);
        
        // Views are looked up before the controllers are built, because the controllers call back
        // into this activity for showMaster, showSlave and showLoader.
        initViews();
        initControllers(savedInstanceState);
        displayFragments(savedInstanceState);
        themeActivity();
    }

    private void initViews()
    {
        mLoadingView = findViewById(R.id.loading);
        mSlaveView = findViewById(R.id.frame_slave);
        mMasterView  = findViewById(R.id.frame_master);
    }

    private void themeActivity()
    {

        Themer.theme(this);
    }

    /**
     * A null or empty title is ignored and the previous title stays. Otherwise the custom bold
     * font and the theme's title-bar text colour are laid over the whole text; for "Home" the
     * colour span runs from 0 to 4.
     */
    @Override
    public void setTitle(CharSequence logTitle)
    {
        if (TextUtils.isEmpty(logTitle) == false) {
            SpannableStringBuilder title = CustomFont.getInstance(getApplicationContext()).applyFont(logTitle, Typeface.BOLD);

            title.setSpan(new ForegroundColorSpan(Theme.getColor(getApplicationContext(), R.color.actionbar_textColor)), 0, logTitle.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            super.setTitle(title);
        }
    }

    /**
     * Runs only on a fresh start. When the activity is recreated, the fragment manager restores
     * the existing fragments and the saved state takes their place.
     */
    private void displayFragments(Bundle savedInstanceState)
    {
        if(savedInstanceState == null)
        {
            mDualPanelController.updateFromOnCreate(null);
            mDrawerController.updateRightDrawer(getInfoFromExtras());
        }
    }

    @Override
    protected void onNewIntent(Intent newIntent)
    {
        super.onNewIntent(newIntent);
        mNewIntent = newIntent;

    }

    /**
     * Returns null when the launch intent has no action, and handleAction also returns null for
     * any action other than search, view or main.
     */
    private ReplaceInfo handleIntent()
    {
        ReplaceInfo replaceInfo = null;
        final Intent launchIntent = getIntent();
        final String action = launchIntent.getAction();
        if (!TextUtils.isEmpty(action)) {
            replaceInfo = handleAction(launchIntent, action);
        }
        return replaceInfo;
    }

    private ReplaceInfo handleAction(Intent launchIntent, final String action)
    {
        ReplaceInfo replaceInfo = null;
        switch (action) {
            case Intent.ACTION_SEARCH:
                replaceInfo = handleSearch(launchIntent);
                break;
            case Intent.ACTION_VIEW:
                replaceInfo = handleBrowser(launchIntent);
                break;
            case Intent.ACTION_MAIN:
                replaceInfo = handleMainIntent(launchIntent);
                break;
        }
        return replaceInfo;
    }

    /**
     * Reads the same "navigation" extra that getInfoFromExtras checks first, and returns null when
     * it is absent.
     */
    private ReplaceInfo handleMainIntent(Intent launchIntent)
    {
        ReplaceInfo replaceInfo;
        Uri u = launchIntent.getParcelableExtra("".concat("navigation"));
        if (u == null) {
            replaceInfo = null;
        } else {
            Nav nav = new Nav(u);
            replaceInfo = new ReplaceInfo(nav);
        }
        return replaceInfo;
    }

    /**
     * Returns null when the preferences take the link themselves (handleNav returns true), so no
     * fragment is opened for it.
     */
    private ReplaceInfo handleBrowser(Intent launchIntent)
    {
        ReplaceInfo replaceInfo = null;
        Uri data = launchIntent.getData();
        Nav nav = new Nav(data);
        if (nav != null) {
            if (Prefs.sharedInstance().handleNav(nav) == false) {
                // Navigation not handled by the prefs, so open it as a deep link
                replaceInfo = new ReplaceInfo(nav);
            }
        }
        return replaceInfo;
    }

    /**
     * Always returns a "/search" navigation; the query is whatever the search extra holds and may
     * be null if the extra is missing.
     */
    private ReplaceInfo handleSearch(Intent launchIntent)
    {

        String query = launchIntent.getStringExtra(SearchManager.QUERY);
        final Nav nav = new Nav("/search");
        nav.setSearchQuery(query);
        return new ReplaceInfo(nav);
    }

    /**
     * Applies the dark theme if it is enabled in the resources.
     */
    private void initTheme()
    {
        if (this.getResources().getBoolean(R.bool.use_dark_theme)) {
            this.setTheme(R.style.Theme_AzimovTheme);
        }
    }

    private void initControllers(Bundle savedInstanceState)
    {
        // Needs the support fragment manager, so it is created after super.onCreate. The drawer
        // controller starts from the menu item and scroll position passed in the launch intent.
        mDualPanelController = new DualPanelControllerImpt(this, getSupportFragmentManager());
        mDrawerController = new DrawerControllerImpl(this, getSelectedMenuItem(), getScrollPosition());
        mDrawerController.onCloseListener(this);
        mDialogController = new DialogController(this);
        mDatabaseController = new DBDownloadControllerImpl(this, savedInstanceState);
        mSyncController = new SyncControllerImpl(this);
        mAlertController = new AlertControllerImpl(this);

        //Add the state observers; they are notified in the order added.
        addObserver(mDualPanelController);
        addObserver(mDrawerController);
        addObserver(mDatabaseController);
        addObserver(mDialogController);
        addObserver(mSyncController);
        addObserver(mAlertController);
        List<LifeCycleObserver> ctrls = Product.getInstance().getCustomActivityControllers(this);
        for (LifeCycleObserver controller : ctrls) {
            addObserver(controller);
        }
    }

    /**
     * Returns the number from the extra list if set, or else the first element in NavigationTabs
     */
    private long getSelectedMenuItem()
    {
        final Intent intent = getIntent();
        // The int extra is widened to long, and -1 marks it as missing. For example, an extra of 7
        // gives 7, while no extra falls back to the serial of the first navigation tab, so a
        // serial of -1 cannot be passed in.
        long selectableMenuItemSerial = intent.getIntExtra("menu_item_serial", -1);
        if (selectableMenuItemSerial == -1) {
            NavigationTabs ts = NavigationTabs.getInstance(Controller.getContext());
            selectableMenuItemSerial = ts.getFirstNavigationItem().getSerial();
        }
        return selectableMenuItemSerial;
    }

    private int getScrollPosition()
    {
        final Intent intent = getIntent();
        // Defaults to 0, the top of the drawer, when the extra is absent.
        return (intent.getIntExtra("menu_scroll_position", 0));
    }

    private void addObserver(LifeCycleObserver observer)
    {
        mStateObservers.add(observer);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState)
    {
        super.onPostCreate(savedInstanceState);
        // Sync the toggle state after onRestoreInstanceState has occurred.
        mDrawerController.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        // Passes the new configuration on so the drawer toggle can adjust to it.
        mDrawerController.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Handle options menu regarding current page

        if (Settings.getBoolean("CONFIG_enable_search", true)) {
            addSearchMenuItem(menu);
        }

        return true;
    }

    private void addSearchMenuItem(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.search_menu, menu);

        // Associate searchable configuration with the SearchView
        SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);

        // The SearchView is kept in a field so closeSearchView can collapse it each time the
        // activity starts.
        MenuItem menuItem = menu.findItem(R.id.action_search);

        searchView = (SearchView) MenuItemCompat.getActionView(menuItem);

        if (searchView != null) {
            TextView searchTV = (TextView) searchView.findViewById(R.id.search_src_text);
            if (searchTV != null) {
                // Text and hint colours come from the theme, so the field stays readable on the
                // title-bar background.
                searchTV.setTextColor(Theme.getColor(this, "search_textColor", true).intValue());
                searchTV.setHintTextColor(Theme.getColor(this, "search_hint_textColor", true).intValue());
            }

            // Points the view at the searchable configuration declared for this activity, so
            // submitted queries come back here as ACTION_SEARCH intents that handleSearch turns
            // into a "/search" navigation.
            ComponentName cn = new ComponentName(getActivity(), DualPanelActivity.class);
            searchView.setSearchableInfo(searchManager.getSearchableInfo(cn));

        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {
        // If the nav drawer is open, hide action items related to the content
        // view
        boolean drawerOpen = mDrawerController.isDrawerOpen(Gravity.LEFT);
        // While the left drawer is open, the menu is emptied and false is returned, so no page
        // actions show over the drawer.
        if (drawerOpen) {
            menu.clear();
        }
        return super.onPrepareOptionsMenu(menu) && !drawerOpen;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if (item.getItemId() == R.id.action_search) {

            // Starts the platform search and swaps the item's icon for the refresh drawable.
            getActivity().onSearchRequested();

            item.setIcon(R.drawable.ic_action_refresh);
            return true;
        }
        // The drawer controller handles the home/toggle button; anything else goes to the default
        // handling.
        if (mDrawerController.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void setLogo(int drawableRes)
    {
        getSupportActionBar().setLogo(drawableRes);
    }

    @Override
    public boolean hasHelper()
    {
        // True only when the current layout contains the slave frame.
        return findViewById(R.id.frame_slave) != null;
    }

    @Override
    public void showMaster(boolean show)
    {
        if(mMasterView != null)
        {
            mMasterView.setVisibility(ViewUtil.getVisibility(show));
        }
    }

    /**
     * Checks three sources in order: the "navigation" extra, then the intent action (search, view,
     * main), then the first navigation tab. Every branch builds a ReplaceInfo, so the result is
     * never null.
     */
    @Override
    public ReplaceInfo getInfoFromExtras()
    {
        ReplaceInfo info = null;
        final Intent intent = getIntent();
        Uri u = intent.getParcelableExtra("navigation");
        if (u != null) {
            Nav n = new Nav(u);
            info = new ReplaceInfo(n);
        } else {
            info = handleIntent();
            if(info == null)
            {

                NavigationTabs ts = NavigationTabs.getInstance(Controller.getContext());
                Nav n = ts.getFirstNav();
                info = new ReplaceInfo(n);
            }
        }

        return info;
    }

    @Override
    public Activity getActivity()
    {
        return this;
    }

    @Override
    public void showSlave(boolean show)
    {
        if(mSlaveView != null)
        {
            mSlaveView.setVisibility(ViewUtil.getVisibility(show));
        }
    }

    @Override
    public boolean isSlaveVisible()
    {
        // False when the layout has no slave frame.
        return mSlaveView != null && mSlaveView.getVisibility() == View.VISIBLE;
    }

    @Override
    public int getDrawerScrollPosition()
    {
        // Assumes the layout holds a view with id scroll_view.
        View v = findViewById(R.id.scroll_view);
        return v.getScrollY();
    }

    @Override
    public void switchDB()
    {
        mDatabaseController.switchToNewDb();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        // The controller writes its state into the bundle before super adds the fragment and view
        // state. A non-null bundle later makes displayFragments skip the initial load.
        mDualPanelController.onSave(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState)
    {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onStop()
    {
        // Unregisters first, so no bus event reaches the activity or its observers after they have
        // stopped.
        BusProvider.unregister(this);
        notifyStateObservers(null, LifeCycleObserver.ViewStates.stop);
        super.onStop();
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        // The search view starts collapsed each time the activity becomes visible.
        closeSearchView();
        // Registers before notifying the observers, so events posted during their onStart are
        // delivered here.
        BusProvider.register(this);
        notifyStateObservers(null, LifeCycleObserver.ViewStates.start);

    }

    /**
     * Collapses the search view back to its icon.
     */
    private void closeSearchView()
    {
        if (searchView != null) {
            searchView.setIconified(true);
            searchView.setIconified(true);
        }
    }


    @Override
    protected void onDestroy()
    {
        // Releases the controllers. Code that may still run afterwards, such as onReplaceFragment,
        // has to check for null.
        mDualPanelController = null;
        mDrawerController = null;
        mDatabaseController = null;
        mSyncController = null;
        mAlertController = null;
        super.onDestroy();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Hides the loading view on every resume, before the observers run.
        showLoader(false);
        notifyStateObservers(null, LifeCycleObserver.ViewStates.resume);
        // The saved new intent is cleared before it is used, so it is handled once. Its extras are
        // turned into a navigation and posted on the bus, and that comes back through
        // onReplaceFragment.
        if (mNewIntent != null) {
            Bundle replaceInfoBundle = mNewIntent.getExtras();
            mNewIntent = null;
            if (replaceInfoBundle != null) {
                Nav nav = NavUtil.getNavFromArgs(replaceInfoBundle);
                if (nav != null) {
                    ReplaceInfoUtil.post(nav);
                }
            }
        }
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        notifyStateObservers(null, LifeCycleObserver.ViewStates.pause);
    }


    /**
     * Null entries are skipped. The activity itself only sends start, resume, pause and stop,
     * always with a null bundle, so the create, save and destroy cases are never reached from this
     * class.
     */
    private void notifyStateObservers(Bundle bundle, LifeCycleObserver.ViewStates state)
    {
        for (LifeCycleObserver c : mStateObservers) {
            if (c != null) {
                switch (state) {
                    case create:
                        c.onCreate(bundle);
                        break;
                    case resume:
                        c.onResume();
                        break;
                    case pause:
                        c.onPause();
                        break;
                    case save:
                        c.onSave(bundle);
                        break;
                    case destroy:
                        c.onDestroy();
                        break;
                    case start:
                        c.onStart();
                        break;
                    case stop:
                        c.onStop();
                        break;
                    default:
                        break;
                }

            }
        }
    }

    @SuppressWarnings("static-access")
    @Subscribe
    public void onActionBarIndicatorOtto(ActionBarIndicatorToken indicator)
    {
        // Tokens add up, so overlapping work is counted. For example, +1 and +1 give 2 and the
        // spinner shows; -1 leaves 1 and it stays; a further -1 gives 0 and it hides.
        mIndicatorTimeToken += indicator.getTimeToken();
        if (mIndicatorTimeToken > 0) {
            setSupportProgressBarIndeterminateVisibility(true);
        } else {
            setSupportProgressBarIndeterminateVisibility(false);
        }
    }

    @Override
    public void onBackPressed()
    {
        // The drawer gets the back press first, then the dual-panel controller, and the activity's
        // default handling (usually finishing) runs only if neither takes it.
        boolean handled = mDrawerController.onBackPress();
        if(!handled)
        {
            handled = mDualPanelController.onBackPress();
        }

        if(!handled)
        {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Registers on the bus again here, because a result can arrive before onStart has run.
        BusProvider.register(this);
        super.onActivityResult(requestCode, resultCode, data);
        // Facebook's login screen answers the session it opens (FacebookApi)
        if (Session.getActiveSession() != null) {
            // Passes the result to the active login session, if there is one, so it can finish a
            // login it started.
            Session.getActiveSession().onActivityResult(this, requestCode, resultCode, data);
        }
        mDualPanelController.onActivityResult(requestCode, resultCode, data);
        // The slave fragment is forwarded the result directly, in addition to the dual-panel
        // controller.
        Fragment f = getSupportFragmentManager().findFragmentById(R.id.frame_slave);
        if (f != null) {
            f.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Makes the header "expand" above the ActionBar and the padding becomes visible
     */
    public void enableTransparentOverlayActionBar()
    {
        // Drops the elevation and background and hides the padding view, so content can draw under
        // the action bar.
        ActionBar actionBar = getSupportActionBar();
        actionBar.setElevation(0);
        actionBar.setBackgroundDrawable(null);
        View v = getActionBarPaddingView();
        if (v != null) {
            v.setVisibility(View.GONE);
        }
    }

    /**
     * Restores the action bar background and shows the padding view again
     */
    public void disableTransparentOverlayActionBar()
    {
        ActionBar actionBar = getSupportActionBar();
        // Rebuilds the themed background drawable each time instead of restoring the removed one;
        // elevation is left as it is.
        Drawable actionBarBackground = Theme.DrawableBuilder.with(getActivity()).res(R.drawable.actionbar_bg).build();
        actionBar.setBackgroundDrawable(actionBarBackground);
        View v = getActionBarPaddingView();
        if (v != null) {
            v.setVisibility(View.VISIBLE);
        }
    }

    private View getActionBarPaddingView()
    {
        return findViewById(R.id.view_padding);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // The detector result is ignored; the activity's own touch handling always decides the
        // return value.
        if(mDetector != null) {
            mDetector.onTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }


    @Override
    public boolean onDown(MotionEvent event)
    {
        // Returning true from onDown keeps the gesture detector tracking the rest of the gesture;
        // these callbacks only log.
        Log.d(TAG, "onDown: " + event.toString());
        return true;
    }

    @Override
    public boolean onFling(MotionEvent event1, MotionEvent event2,
                           float velocityX, float velocityY)
    {
        Log.d(TAG, "onFling: " + event1.toString() + event2.toString());
        return true;
    }

    @Override
    public void onLongPress(MotionEvent event)
    {
        Log.d(TAG, "onLongPress: " + event.toString());
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY)
    {
        Log.d(TAG, "onScroll: " + e1.toString() + e2.toString());
        return true;
    }

    @Override
    public void onShowPress(MotionEvent event)
    {
        Log.d(TAG, "onShowPress: " + event.toString());
    }

    @Override
    public boolean onSingleTapUp(MotionEvent event)
    {
        Log.d(TAG, "onSingleTapUp: " + event.toString());
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent event)
    {
        Log.d(TAG, "onDoubleTap: " + event.toString());
        return true;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent event)
    {
        Log.d(TAG, "onDoubleTapEvent: " + event.toString());
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent event)
    {
        Log.d(TAG, "onSingleTapConfirmed: " + event.toString());
        return true;
    }

    @Override
    public void onClose()
    {
        //If a menu item is clicked... then handle it and post navigation after drawer is closed.
        if(mInfo != null)
        {
            // Applies the replacement held since onReplaceFragment once the drawer has closed,
            // then clears it so the same replacement is not applied again on the next close.
            mDualPanelController.onReplaceFragment(mInfo);
            mInfo = null;
        }
    }
}
