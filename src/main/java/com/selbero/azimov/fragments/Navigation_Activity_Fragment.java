package com.selbero.azimov.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selbero.azimov.R;
import com.selbero.azimov.interfaces.OnAttendeeSelectedListener;
import com.selbero.azimov.interfaces.OnEventSelectedListener;
import com.selbero.azimov.interfaces.OnFinishListener;
import com.selbero.azimov.interfaces.OnIndexSelectedListener;
import com.selbero.azimov.interfaces.OnVenueSelectedListener;
import com.selbero.azimov.model.Attendee;
import com.selbero.azimov.model.Database;
import com.selbero.azimov.model.Event;
import com.selbero.azimov.model.EventObj;
import com.selbero.azimov.model.Index;
import com.selbero.azimov.model.Theme;
import com.selbero.azimov.model.Venue;
import com.selbero.azimov.model.otto.BusProvider;
import com.selbero.azimov.services.AttendeeApi;
import com.selbero.azimov.util.Log;

/**
 * A base fragment used for the creation of fragments that have nested
 * fragments, dual pane capabilities + attendee integration.
 */
@Deprecated
public class Navigation_Activity_Fragment extends Azimov_F implements OnEventSelectedListener, OnIndexSelectedListener, OnVenueSelectedListener, OnAttendeeSelectedListener {

    protected static String TAG = Navigation_Activity_Fragment.class.getCanonicalName();

    // arguments for child fragments
    public static final String KEY_CALLING_FRAGMENT_CLASSNAME = "com.selbero.azimov.fragments.Navigation_Activity_Fragment.KEY_CALLING_FRAGMENT_CLASSNAME";
    public static final String KEY_CALLING_FRAGMENT_ARGS = "com.selbero.azimov.fragments.Navigation_Activity_Fragment.KEY_CALLING_FRAGMENT_ARGS";

    // the parent index we are under
    private int mTopLevelIndex = -1;

    // flag to set fragment layout first, vs. just
    // change fragments
    private boolean mNotOpened = true;

    /**
     * Base constructor
     */
    public Navigation_Activity_Fragment() {
        super();
    }

    /**
     * Sub classes should override this method to enable a dual pane layout
     *
     * @return true to use a dual pane layout
     */
    protected boolean useDualPane() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected boolean useThemeBackground() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragments_activity, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A newly downloaded database is swapped in before the arguments and child fragment are
        // read, so the first child built here sees the new data. The theme download result is
        // ignored; its callback does nothing.
        if (Database.isNewDatabaseAvailable(getApplicationContext())) {
            Database.openAvailableDatabase(getApplicationContext());

            // Download new theme
            Theme.downloadThemeFiles(getApplicationContext(), new OnFinishListener() {
                @Override
                public void onFinish(Boolean success) {
                }

            });
        }

        // parent index
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Stays -1 when there are no arguments or the key is absent, and nothing in this class
            // reads it after this.
            mTopLevelIndex = bundle.getInt("com.selbero.azimov.Azimov_Activity.EXTRA_INTENT_TOP_LEVEL_INDEX", -1);
        }

        setHasOptionsMenu(true);

        initActionBarTitle();

        setupActionBar();

        // check that we have not opened this before
        if (getChildFragmentManager().findFragmentById(R.id.layout) == null && mNotOpened) {
            // set the left side first
            setFragmentLayout();
            mNotOpened = false;
        }
    }

    protected void setFragmentLayout() {
        // Subclasses that return null from getFragment() leave the layout empty, and no
        // transaction is committed.
        Fragment fragment = getFragment();
        if (fragment != null) {
            setFragmentLayout(fragment);
        }
    }

    /**
     * Attempt to get a deep link uri
     *
     * @param bundle
     * @return
     */
    protected Uri getDeepLinkUri(Bundle bundle) {

        Uri deepLinkUri = null;
        // Any failure here, including a null bundle, is logged and gives null, so callers only
        // ever get a parsed Uri or null. An empty or missing string also gives null.
        try {
            String uri = bundle.getString("ARGS_DEEP_LINK");
            if (!TextUtils.isEmpty(uri)) {
                deepLinkUri = Uri.parse(uri);
            }
        } catch (Exception e) {
            Log.e(TAG, "getDeepLinkUri", e);
        }

        return deepLinkUri;
    }

    /**
     * Sets the fragment layout within the nested fragment
     *
     * @param fragment  the root fragments
     */
    public void setFragmentLayout(Fragment fragment) {
        // Uses commit() rather than commitAllowingStateLoss(), so calling this after the host
        // state is saved throws.
        getChildFragmentManager().beginTransaction().replace(R.id.layout, fragment).commit();
        Log.i(TAG, "set fragment " + fragment.getClass().getSimpleName());
    }

    /**
     * Sub classes should override this fragment, used by the default
     * view to create the left side
     *
     * @return the root fragment view to use
     */
    protected Fragment getFragment() {
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();

        checkDatabaseUpdate();
    }

    /**
     * Check for database updates
     */
    protected void checkDatabaseUpdate() {

        // attempt to open the attendee database, if not open
        if (AttendeeApi.getInstance().isLoggedIn(getApplicationContext()) && AttendeeApi.getInstance().hasAttendeeListPermission(getApplicationContext())) {

            AttendeeApi.getInstance().sync(getActivity(), new OnFinishListener() {
                @Override
                public void onFinish(Boolean sync) {
                    // post event the attendee database is ready
                    if (sync != null && sync) {
                        BusProvider.getInstance().post(new AttendeeApi.OnAttendeeDbReady());
                    }
                }
            });
        }
    }

    /**
     * Intended to be overridden by sub classes
     */
    protected void initActionBarTitle(){}

    /**
     * Intended to be overridden by sub-classes
     */
    protected void setupActionBar(){}

    /**
     * Get a custom action bar view
     *
     * @return
     */
    protected View getActionBarCustomView() {
        return null;
    }

    /**
     * Allow sub classes to have a custom arguments bundle
     *
     * @return
     */
    public Bundle getFragmentArgsBundle() {
        // A copy of this fragment's arguments minus the top level index key, so child fragments
        // never inherit it. With no arguments the result is an empty bundle, never null.
        Bundle bundle = new Bundle();
        if (getArguments() != null) {
            bundle.putAll(getArguments());
            bundle.remove("com.selbero.azimov.Azimov_Activity.EXTRA_INTENT_TOP_LEVEL_INDEX");
        }

        return bundle;
    }

    /**
     * Get the parent index we are nested under
     *
     * @return always -1
     */
    @Deprecated
    protected int getTopLevelIndex() {
        // Returns -1 whatever mTopLevelIndex holds.
        return -1;
    }

    @Override
    public void onEventSelected(long eventSerial, Integer indexInList, Bundle data) {

        Event event = new Event(eventSerial);
        event.openDetails();
    }

    @Override
    public void onIndexSelected(long indexSerial, Integer indexInList) {

        Index index = new Index(indexSerial);
        index.openDetails();
    }

    @Override
    public void onVenueSelected(long venueSerial, Integer indexInList) {

        Venue venue = new Venue(venueSerial);
        venue.openDetails();
    }

    @Override
    public void onAttendeeSelected(long attendeeSerial, Integer indexInList) {

        Attendee a = new Attendee(attendeeSerial);
        a.openDetails();
    }

    /**
     * Open the details page for the given list
     *
     * @param type     the search types
     * @param serial   the serial number for search
     * @param position the position of the item in the list to highlight
     */
    protected void highlightListAndShowDetails(String type, long serial, Integer position) {

        FragmentManager fragmentManager = getChildFragmentManager();
        Fragment fragment = fragmentManager.findFragmentById(R.id.layout);

        DualPaneList_F listFrag = null;

        /**
         * Get the list fragment, which can be deep in the chain
         */
        if (fragment != null) {
            if (fragment instanceof TabsPager_F) {
                Fragment innerFrag = ((TabsPager_F) fragment).getCurrentFragment();
                if (innerFrag instanceof DualPaneList_F) {
                    listFrag = (DualPaneList_F) innerFrag;
                }

            } else if (fragment instanceof DualPaneList_F) {
                listFrag = (DualPaneList_F) fragment;
            }
        }

        /**
         * Highlight it if found
         */
        if (listFrag != null) {
            // A serial of -1 marks a pick made from the pager, so the row is highlighted the pager
            // way. Any other serial is highlighted as a list pick.
            if (serial == -1L) {
                listFrag.highlightRowFromPager(position);
            } else {
                listFrag.highlightRowFromList(position);
            }
        }

        /**
         * Open the details page
         */
        if (TextUtils.equals(type, "event")) {
            EventObj.launchDetailsPageFromEventSerial(serial);
        } else if (TextUtils.equals(type, "event_type")) {
            Index.launchDetailsPageFromIndexSerial(serial);
        } else if (TextUtils.equals(type, "venue")) {
            Venue venue = new Venue(serial);
            venue.openDetails();
        } else if (TextUtils.equals(type, "attendee")) {
            Attendee.launchDetailsPageFromAttendeeSerial(serial);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the child in R.id.layout, because results for requests started by a
        // nested fragment can arrive here at the parent.
        final Fragment child = getChildFragmentManager().findFragmentById(R.id.layout);
        if (child != null) {
            child.onActivityResult(requestCode, resultCode, data);
        }
    }
}
