/*
 * Shows a private social message stream in a staggered grid, or an explanatory empty view when the
 * user cannot see it. Access needs a logged-in attendee with attendee list permission and the
 * attendee_stream restriction allowed, and the grid is wired only after the attendee database is
 * attached. onCreate builds the SocialMessageController with mSocialMessageUpdate as its callback
 * and registers for the bus; onViewCreated finds the views; onActivityCreated sets the layout
 * manager and runs displayPSN. Bus events for login, database readiness and message updates redraw
 * the screen or reread stored messages, and onResume rereads and pulls new ones.
 */
package com.selbero.azimov.fragments;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.squareup.otto.Subscribe;
import com.selbero.azimov.Controller;
import com.selbero.azimov.DualPanelActivity;
import com.selbero.azimov.R;
import com.selbero.azimov.Settings;
import com.selbero.azimov.adapter.SocialMessagesAdapter;
import com.selbero.azimov.builders.EmptyViewBuilder;
import com.selbero.azimov.controllers.SocialMessageController;
import com.selbero.azimov.enums.FragmentPlacement;
import com.selbero.azimov.interfaces.OnFinishListener;
import com.selbero.azimov.listeners.DataUpdateListener;
import com.selbero.azimov.otto.SocialMessagesUpdated;
import com.selbero.azimov.pojo.Nav;
import com.selbero.azimov.services.AttendeeApi;
import com.selbero.azimov.services.Restrictions;
import com.selbero.azimov.services.SocialMessageApi;
import com.selbero.azimov.services.Sync;
import com.selbero.azimov.util.ReplaceInfoUtil;
import com.selbero.azimov.util.Util;
import com.selbero.azimov.view.emptyview.EmptyView;

public class Private_Social_Network_Fragment extends AzimovFragmentImpl {

    private SocialMessagesAdapter mSocialMessagesAdapter;
    private SocialMessageController mSocialMessageController;
    private RecyclerView rvSocialMessages;
    private FloatingActionButton mFABcreate;
    private SwipeRefreshLayout mSRLrefresh;
    private View mVwNoMessages;
    private TextView mTvCreatePost;
    private EmptyView mEmptyView;
    private boolean mLoaded;
    /**
     * Controller callback after messages change: it marks the stream loaded so displayPSN stops
     * showing the loading state, stops the refresh spinner, and, if an adapter exists, hands it
     * the controller's messages and toggles the no-messages view. It then hides the empty view
     * even when no adapter was set.
     */
    private DataUpdateListener mSocialMessageUpdate = new DataUpdateListener() {
        @Override
        public void onUpdate() {
            mLoaded = true;
            updatePullToRefresh(false);
            if (mSocialMessagesAdapter != null) {
                mSocialMessagesAdapter.updateAdapter(mSocialMessageController.getMessages());
                if (mSocialMessageController.hasMessages()) {
                    mVwNoMessages.setVisibility(View.GONE);
                } else {
                    mVwNoMessages.setVisibility(View.VISIBLE);
                }
            }
            hideEmptyView();
        }
    };

    /**
     * Update the refresh view
     *
     * @param isRefreshing
     */
    public void updatePullToRefresh(boolean isRefreshing) {
        // Guards against the refresh layout not yet having been found in onViewCreated.
        if (mSRLrefresh != null) {
            mSRLrefresh.setRefreshing(isRefreshing);
        }
    }

    @Subscribe
    public void onMessageUpdate(SocialMessagesUpdated message) {
        // Rereads the stored messages through the controller; it does not pull from the server.
        updateFromDB();
    }

    /**
     * Kick off API call to download new messages
     */
    public void pullMessages() {
        if (mSocialMessageController != null) {
            mSocialMessageController.pullMessages();
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_private_social_network, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The controller needs the update listener when it is built, and its tag filter comes from
        // this screen's navigation filters, the same ones initGrid gives the adapter.
        mSocialMessageController = new SocialMessageController(mSocialMessageUpdate);
        mSocialMessageController.setTagFilter(getNav().getFilters());
        setHasOptionsMenu(true);
        // Registers for bus events before any view exists, then starts a full sync of social
        // messages.
        registerForBus();
        SocialMessageApi.getInstance().syncAll();

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rvSocialMessages = (RecyclerView) view.findViewById(R.id.rv_social_messages);
        mFABcreate = (FloatingActionButton) view.findViewById(R.id.fab_create);
        mSRLrefresh = (SwipeRefreshLayout) view.findViewById(R.id.srl_refresh);
        mVwNoMessages = view.findViewById(R.id.ll_no_messages);
        mTvCreatePost = (TextView) view.findViewById(R.id.tv_create_post);
        mEmptyView = (EmptyView) view.findViewById(R.id.ev_empty);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The grid needs its layout manager before displayPSN can attach the adapter through
        // initGrid.
        int spanCount = getSpanCount();
        final StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL);
        rvSocialMessages.setLayoutManager(staggeredGridLayoutManager);
        displayPSN();
    }

    /**
     * Get the span count based off setting.
     *
     * @return
     */
    public int getSpanCount() {
        // The host activity must be a DualPanelActivity, because it is asked whether it is dual
        // pane.
        final DualPanelActivity activity = (DualPanelActivity) getActivity();
        int portrait = Settings.getInt("CONFIG_psn_message_collection_columns_count", 2);
        int landscape = Settings.getInt("CONFIG_psn_message_collection_columns_count_landscape", 3);

        int spanCount = portrait;

        // if we're on a mobile device.
        if (!activity.isDualPane()) {

            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                spanCount = landscape;
            }
        }
        return spanCount;
    }

    /**
     * Determine UI to display based off the user's login and permissions.
     */
    private void displayPSN() {
        boolean validUser = isValidUser();

        // The loading state shows only until the first controller update sets mLoaded. The grid is
        // wired only once the attendee database is attached; otherwise onOnAttendeeDbReady calls
        // this again later.
        if (validUser) {
            if (!mLoaded) {
                initLoading();
            }
            if (hasAttendeeDB()) {
                initPSN();
            }

        } else {
            initInvalidUser();
        }
    }

    /**
     * Init loading ui
     */
    private void initLoading() {
        mEmptyView.setState(EmptyView.STATE_LOADING);
        mEmptyView.setVisibility(View.VISIBLE);
    }

    /**
     * Check if database is attached.
     *
     * @return
     */
    private boolean hasAttendeeDB() {
        return AttendeeApi.getInstance().isDBAttached();
    }

    /**
     * Handling database ready events.
     *
     * @param ready
     */
    @Subscribe
    public void onOnAttendeeDbReady(AttendeeApi.OnAttendeeDbReady ready) {
        displayPSN();
        // A login in place brings no onResume: read and request the posts as onResume does.
        if (isValidUser()) {
            updateFromDB();
            pullMessages();
        }
    }

    /**
     * Handle login event.
     *
     * @param login
     */
    @Subscribe
    public void onLogin(AttendeeApi.OnAttendeeLogin login) {
        displayPSN();
    }

    /**
     * Update the ui depending on what permission the user is lacking.
     */
    private void initInvalidUser() {
        // Resetting mLoaded makes the next valid display show the loading state again.
        mLoaded = false;
        mSocialMessagesAdapter = null; //guarantee that messages are reloaded if login changes

        // -1 stands for no string; the unknown-error branch leaves subtitle at -1.
        int title = -1;
        int subtitle = -1;
        mFABcreate.setVisibility(View.GONE);

        final EmptyViewBuilder builder = new EmptyViewBuilder();

        //If not logged in
        if (!AttendeeApi.getInstance().isLoggedIn()) {

            title = R.string.psn_login_title;
            subtitle = R.string.psn_login_subtitle;
            builder.loginEnabled(getActivity());

            //If has not opted into psn.
        } else if (AttendeeApi.getInstance().hasAttendeeListOptOut()) {
            title = R.string.psn_title_opt_in;
            subtitle = R.string.psn_subtitle_opt_in;
            // The button starts the opt-in and shows the loading state at once; when the opt-in
            // finishes, displayPSN runs again through Util.runOnUiThread so the views change on
            // the UI thread.
            builder.withButton(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Sync.setHasAttendeeListOptOut(Controller.getContext(), true);
                    AttendeeApi.getInstance().optInAttendeeList(getActivity(), new OnFinishListener() {
                        @Override
                        public void onFinish(Boolean finished) {
                            Util.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    displayPSN();
                                }
                            });
                        }
                    });
                    mEmptyView.setState(EmptyView.STATE_LOADING);
                }
            }, R.string.psn_button_opt_in);

            //If attendee does not have permission and no specific message exists.
        } else if (!AttendeeApi.getInstance().hasAttendeeListPermission() || !Restrictions.getInstance().isAllowed(Controller.getContext(), Restrictions.Permission.attendee_stream)) {
            title = R.string.psn_title_no_permission;
            subtitle = R.string.psn_subtitle_no_permission;

            //if we don't know.
        } else {
            title = R.string.psn_error_unknown;
        }

        // The built view is added into mEmptyView and shown in its message state, replacing the
        // loading state.
        builder.withEmptyView(mEmptyView);
        mEmptyView.addView(builder.title(title).subtitle(subtitle).buildView());
        mEmptyView.setState(EmptyView.STATE_MESSAGE);
        mEmptyView.setVisibility(View.VISIBLE);
    }

    /**
     * Hide the empty view fully.
     */
    private void hideEmptyView() {
        if (mEmptyView != null)
            mEmptyView.setVisibility(View.GONE);
    }

    /**
     * Initialize the psn message stream ui
     */
    private void initPSN() {
        // Runs on every valid displayPSN, so the listeners are set again each time; the FAB and
        // the create-post text both open the /psn_post screen.
        mFABcreate.setVisibility(View.VISIBLE);
        mTvCreatePost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createMessage();
            }
        });
        initGrid();
        mSRLrefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner stays on until mSocialMessageUpdate turns it off.
                updatePullToRefresh(true);
                pullMessages();
            }
        });
        mFABcreate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                createMessage();
            }
        });
    }

    /**
     * Check if user has permission to view stream.
     *
     * @return
     */
    private boolean isValidUser() {
        return (AttendeeApi.getInstance().isLoggedIn() && (AttendeeApi.getInstance().hasAttendeeListPermission())
                && Restrictions.getInstance().isAllowed(Controller.getContext(),
                Restrictions.Permission.attendee_stream));
    }

    /**
     * Create call back to create a new message.
     */
    private void createMessage() {
        ReplaceInfoUtil.post(new Nav("/psn_post"));
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both checks are needed; without an attached database, onOnAttendeeDbReady performs the
        // same reread and pull later.
        boolean successValidUser = isValidUser() && hasAttendeeDB();
        if (successValidUser) {
            updateFromDB();
            pullMessages();
        }
    }

    /**
     * Update the grid_view from the db
     */
    public void updateFromDB() {
        if (mSocialMessageController != null) {
            mSocialMessageController.updateFromDB();
        }
    }

    /**
     * Initialize the grid view adapter.
     */
    private void initGrid() {
        // The adapter is reused across displayPSN calls, and initInvalidUser nulls it so that a
        // changed login gets a fresh one.
        if (mSocialMessagesAdapter == null) {
            mSocialMessagesAdapter = new SocialMessagesAdapter();
            mSocialMessagesAdapter.setTag(getNav().getFilters());
            mSocialMessagesAdapter.setController(mSocialMessageController);
        }
        rvSocialMessages.setAdapter(mSocialMessagesAdapter);
    }

    @Override
    public void onDestroy() {
        // Once these fields are cleared, pullMessages and updateFromDB skip their work and the
        // update listener skips the adapter.
        mSocialMessageController = null;
        mSocialMessagesAdapter = null;
        super.onDestroy();
    }

    @Override
    public FragmentPlacement getFragmentPlacement() {
        // Places this screen in the master pane.
        return FragmentPlacement.MASTER;
    }
}
