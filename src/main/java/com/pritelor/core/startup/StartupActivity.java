package com.pritelor.core.startup;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.RemoteInput;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;

import com.pritelor.core.AppError;
import com.pritelor.core.auth.EventbaseShareMySchedule;
import com.pritelor.core.model.ConfigReader;
import com.pritelor.core.model.Prefs;
import com.pritelor.core.model.Product;
import com.pritelor.core.theme.Theme;
import com.pritelor.core.util.ActivityUtil;
import com.pritelor.core.util.ArrayUtil;
import com.pritelor.core.util.Log;
import com.pritelor.core.util.QueuedThread;
import com.selbero.azimov.AzimovBase_Activity;
import com.selbero.azimov.Azimov_Activity;
import com.selbero.azimov.DualPanelActivity;
import com.selbero.azimov.R;
import com.selbero.azimov.controllers.DialogController;
import com.selbero.azimov.fragments.EmptyFragmentWithCallbackOnResume;
import com.selbero.azimov.model.Database;
import com.selbero.azimov.model.Model;
import com.selbero.azimov.model.XomoAPI;
import com.selbero.azimov.model.otto.BusProvider;
import com.selbero.azimov.multievent.MultiEventMode;
import com.selbero.azimov.pojo.Nav;
import com.selbero.azimov.util.Umbel;

import java.util.ArrayList;

import net.hockeyapp.android.CrashManager;

/**
 * Base class for creating a startup activity
 */
public class StartupActivity extends AzimovBase_Activity
        implements
        EmptyFragmentWithCallbackOnResume.OnFragmentAttachedListener {

    /**
     * Pending actions in run order. execNext pops from the front, so an action added during the
     * flow runs after every one already queued.
     */
    private final ArrayList<StartupAction> mActions = new ArrayList<>();
    /**
     * Actions that should run are handed to this queue rather than called directly from execNext.
     */
    private final QueuedThread mQueue = new QueuedThread(Log.tagFromObject(this));
    private DialogController mDialogController;
    /**
     * Boxed so that null means not yet computed. Once set, the answer stays fixed for this
     * activity's lifetime.
     */
    private Boolean mShowLoginAfterInterstitial;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MultiEventMode.exitMultieventMode(this);
        //Show the global loading view
        setContentView(R.layout.startup_layout);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.hide();
        }

        // Hockey App: Register for crash reports
        final String hockeyAppId = getString(R.string.AUTH_hockeyapp_id);
        if (!TextUtils.isEmpty(hockeyAppId)) {
            CrashManager.register(this, "https://rink.hockeyapp.net/", hockeyAppId);
        }

        BusProvider.getInstance().post(new Azimov_Activity.OnResumeAppFromBackgroundWithDelay());

        //Close any running app activities
        LocalBroadcastManager.getInstance(this)
                .sendBroadcast(new Intent("com.selbero.azimov.Azimov_Activity.ACTIVITY_KILL"));

        //Init the model
        Model.step0_initModel(getBaseContext());

        // prep the preloaded "staging" database for debugging purposes
        boolean isDebugMode = false;
        // Debug mode needs all of these: a data URI whose host equals debug_host, staging=1, and a
        // successful delete of the current database. Any other path resets the debug state below.
        Uri uri = getIntent().getData();
        if (uri != null) {
            String host = uri.getHost();
            if (host != null) {
                if (host.equals(this.getString(R.string.debug_host))) {
                    String staging = uri.getQueryParameter("staging");
                    if ("1".equals(staging)) {
                        boolean isDeleted = Database.deleteCurrentDatabase(this);
                        if (isDeleted) {
                            isDebugMode = true;
                            String stagingRoot = ConfigReader.getConfigurationsString("CONFIG_staging_api_root");
                            // A built-in staging root is used when the configuration has no value.
                            XomoAPI.DEBUG_API_ROOT = stagingRoot != null ? stagingRoot : "http://staging.vendor.example/";
                        }
                    }
                }
            }
        }

        // Both branches write the static fields, so a normal launch clears a staging root left by
        // an earlier debug launch in the same process.
        if (isDebugMode) {
            Model.DEBUG_MODE = true;
        } else {
            Model.DEBUG_MODE = false;
            XomoAPI.DEBUG_API_ROOT = null;
        }

        //Add an empty headless fragment
        FragmentManager fm = getSupportFragmentManager();
        // The fragment is added with no container. Its attach callback goes to OnFragmentAttached,
        // which ignores it.
        FragmentTransaction ft = fm.beginTransaction();
        EmptyFragmentWithCallbackOnResume emptyFragment = new EmptyFragmentWithCallbackOnResume();
        ft.add(emptyFragment, "Empty Fragment");
        ft.commit();

        // umbel
        Umbel.getInstance(this).tag(new String[]{"Apps", "Go"});

        // dialog controller
        mDialogController = new DialogController(this);

        // start startup flow here, once: onStart runs again on coming back from the intro or the store
        startFlow();
    }

    @Override
    protected void onPause() {
        super.onPause();

        mDialogController.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        mDialogController.onResume();
    }

    /**
     * Add an action to the end of the startup flow
     *
     * @param startupAction the action to add
     */
    public void addAction(@NonNull StartupAction startupAction) {
        mActions.add(startupAction);
    }

    /**
     * Basic generic handler for the startup activity
     *
     * @param success true if success
     * @param ce      the error, if any
     */
    void handle(final boolean success, @Nullable final AppError ce) {
        // Steps can end on a timer's thread (splash, interstitial); the flow goes on on the main one
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Success moves on to the next action. Any failure, including cancel(), ends the
                // whole flow through failure().
                if (success) {
                    execNext();
                } else {
                    failure(ce);
                }
            }
        });
    }

    /**
     * Execute the next action (if there is one)
     */
    public void execNext() {
        // The popped action is removed for good. After restartFlow empties the list, only actions
        // added again before this call will run.
        StartupAction sa = ArrayUtil.popFront(mActions);
        // An empty list means every step has passed, and the main activity is launched.
        if (sa == null) {
            success();
        } else {
            // A skipped action is consumed, and the recursion moves straight on. Each skipped
            // action in a row adds one call to the stack.
            if (sa.shouldExec()) {
                mQueue.enqueue(sa);
            } else {
                execNext(); //NO INCREMENT OR REPUSH
            }
        }

    }

    /**
     * Whether the login should be displayed after the interstitial
     */
    public boolean showLoginAfterInterstitial() {
        // Computed on the first call and then cached. Later Prefs changes, such as a pid picked
        // during login, do not alter the result.
        if (mShowLoginAfterInterstitial == null) {
            mShowLoginAfterInterstitial = Theme.flag("app_login_show_after_interstitial")
                    && TextUtils.isEmpty(Prefs.sharedInstance().getSelectedPid());
        }
        return mShowLoginAfterInterstitial;
    }

    /**
     * Queues the standard steps in order. Login runs before the model load, unless the theme flag
     * is set and no pid is selected yet. In that case login runs after the interstitial image
     * instead. Exactly one of the two login slots is ever added.
     */
    public void setupDefaultFlow() {
        boolean showAfterInterstitial = showLoginAfterInterstitial();
        //Show the splash
        addAction(new StartupSplash(StartupActivity.this, true /* bShowProgress */, null));

        //Show the terms of use
        addAction(new StartupTermsOfUse(this, null));

        //Determine if the user needs an update
        addAction(new StartupCheckAppUpdate(this, null));

        //Select the db
        addAction(new StartupDataSetPicker(this, null));

        //See if they need to log in, if they do, then get the pid
        if (!showAfterInterstitial) {
            addAction(new StartupLogin(this, null));
        }

        //Do the downloads
        addAction(new StartupLoadModel(this, null));

        //make sure that they have the correct google maps
        addAction(new StartupCheckGoogleMaps(StartupActivity.this, null));

        //Check if we need to ask for a password
        addAction(new StartupPassword(StartupActivity.this, null));

        //Show the splash again without progress
        addAction(new StartupSplash(StartupActivity.this, false /* bShowProgress */, null));

        //Display the video
        addAction(new StartupInterstitialVideo(this, null));

        //Display the interstitial image
        addAction(new StartupInterstitialImage(this, null));

        if (showAfterInterstitial) {
            addAction(new StartupLogin(this, null));
        }

        //Show the intro
        addAction(new StartupIntro(this, null));
    }

    /**
     * Start the startup flow
     */
    public void startFlow() {
        Product.sharedInstance().initStartup(this);
        execNext();
    }

    /**
     * Restart the flow, do not change any of the other values
     */
    public void restartFlow() {
        // Only the pending actions are dropped. The debug flags, the dialog controller and the
        // cached login placement keep their values.
        mActions.clear();
        startFlow();
    }

    /**
     * Put a fragment into the content layout
     *
     * @param f the fragment to show
     * @throws Exception
     */
    public void putFragmentInContentLayout(Fragment f) throws Exception {
        this.putFragmentInLayout(f, R.id.container);
    }

    private void putFragmentInLayout(Fragment f, int layoutId) throws Exception {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Replace removes whichever step fragment was in the container, so each step's screen
        // takes the place of the previous one.
        ft.replace(layoutId, f);
        ft.commit();
    }

    @Override
    public void OnFragmentAttached() {
        //Do nothing
    }


    /**
     * Send the failure notice to the front end
     */
    public void failure(@Nullable AppError ce) {
        // A null error, as from cancel() or a lost activity, closes the activity without any
        // message.
        if (ce != null) {
            AppError.showError(ce);
        }
        finish();
    }

    /**
     * Launch the main activity and close this one
     */
    public void success() {
        // Where share my schedule is on, the friends' schedules are loaded again, with no screen
        EventbaseShareMySchedule.checkShareMyScheduleStatus(null);

        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setClass(StartupActivity.this, DualPanelActivity.class);

        Uri deeplink = getIntent().getData();
        Uri pushLink = deeplink;
        // A deep link in the intent data wins. Otherwise the navigation extra is used, and the
        // notification is dismissed only when its ID extra is present.
        if (deeplink == null) {
            //When we are coming from an intent, and not a deeplink, we need to dismiss the calling notification
            pushLink = getIntent().getParcelableExtra("navigation");

            if (getIntent().hasExtra("com.selbero.azimov.constants.NOTIFICATION_ID")) {
                int notificationID = getIntent().getIntExtra("com.selbero.azimov.constants.NOTIFICATION_ID", 0);
                NotificationManager notif = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                notif.cancel(notificationID);
            }
        }

        //When we are clicking on a message platform item, it defaults to the messages path. however, since we have replied, we will go to that particular platform
        if (pushLink != null && pushLink.getPath().startsWith("/messages")) {
            // A reply typed into the notification arrives as RemoteInput results. It is attached
            // to the Nav so that the main activity opens that conversation carrying the message.
            Bundle bundle = RemoteInput.getResultsFromIntent(getIntent());
            if (bundle != null) {
                CharSequence messageReplied = bundle.getCharSequence("extra_voice_reply");
                //Reload the push link
                Nav nav = new Nav(pushLink);
                nav.setMessage(messageReplied.toString());
                pushLink = nav.toUri();
            }
        }

        //If we created a new model, then we need to launch the test schedule immediately.
        if (Product.sharedInstance().isNewModel() && pushLink == null) {
            Nav nav = new Nav("/test_schedule");
            pushLink = nav.toUri();
        }

        if (pushLink != null) {
            intent.putExtra("navigation", pushLink);
            // Clear top with single top lets an existing main activity in the task receive the new
            // navigation extra instead of a second copy being stacked.
            intent.setFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        startActivity(intent);

        //Close the startup activity
        finish();

        //Disable the transition animation
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are routed to listeners registered through ActivityUtil.startActivityForResult.
        // This is how StartupIntro learns the intro's outcome.
        ActivityUtil.handleListenedActivityResult(this, requestCode, resultCode, data);
    }
}
