/*
 * Loads the banner ads for one page from the SQLite database on a background thread and rotates
 * them in an ImageSwitcher on a fixed-rate schedule. The constructor calls initAdController, whose
 * loader thread fills mAds and picks a random start index, then posts initSwitcher to the UI
 * thread. initSwitcher calls startAds, which waits for that loader thread and then starts the
 * timer. Each timer tick advances the index and calls loadAd, which records an impression and asks
 * the banner for its picture; fileDownloadListener then posts the bitmap to the switcher. mAds and
 * mCurrentAdPosition are shared by the loader thread, the scheduler thread and the UI thread, and
 * stopAds ends the rotation.
 */
package com.selbero.azimov.controllers;

import android.content.Context;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

import com.selbero.azimov.Controller;
import com.selbero.azimov.R;
import com.selbero.azimov.Settings;
import com.selbero.azimov.interfaces.AdControllerObserver;
import com.selbero.azimov.model.Ad;
import com.selbero.azimov.model.DataObject;
import com.selbero.azimov.model.Database;
import com.selbero.azimov.model.IBanner;
import com.selbero.azimov.util.Analytics;
import com.selbero.azimov.util.FileCache;
import com.selbero.azimov.util.Log;
import com.selbero.azimov.util.SqliteDB;
import com.selbero.azimov.util.Util;
import com.selbero.azimov.view.ResizableImageView;

import java.util.ArrayList;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class AdController {

    public static final String TABLE_NAME = "advertising_banners";
    public static final String LINKS_TABLE_NAME = "advertising_links";
    private static final String TAG = AdController.class.toString();
    /**
     * Replaced as a whole by the loader thread; the scheduler task and the click listener both
     * index into it with mCurrentAdPosition, so that index must stay below its size.
     */
    public ArrayList<IBanner> mAds = new ArrayList<>();
    private ImageSwitcher mSwitcher;
    /**
     * Index of the banner currently shown; it starts at a random value and is advanced with
     * wraparound by mSwitchImage.
     */
    private int mCurrentAdPosition = 0;
    private Context mContext;
    private ScheduledExecutorService mScheduler;
    private boolean mAdStarted;
    /**
     * False until the first bitmap is shown after construction or stopAds; the switcher's slide
     * animations are configured only while it is false.
     */
    private boolean mAnimationEnabled;
    /**
     * Handle of the scheduled rotation task, cancelled before a new schedule is made and in
     * stopAds.
     */
    private ScheduledFuture<?> mFutureToCancel;
    private ViewSwitcher.ViewFactory viewFactory;
    private final Animation mHideAnimation;
    /**
     * The bitmap may arrive off the UI thread, so it is posted to the switcher's thread before
     * being set.
     */
    private FileCache.ListenerBitmap fileDownloadListener = new FileCache.ListenerBitmap() {

        @Override
        public void resourceLoaded(String theUrl, final Bitmap fileDownloaded,
                                   boolean newThread) {
            if (fileDownloaded != null) {
                mSwitcher.post(new Runnable() {

                    @Override
                    public void run() {
                        // display downloaded bitmap with animation
                        Drawable nextDrawable = new BitmapDrawable(mContext
                                .getResources(), fileDownloaded);

                        if (mSwitcher != null) {
                            mSwitcher.setImageDrawable(nextDrawable);
                            // Animations are set once, after the first image is placed: none with
                            // fewer than two banners because nothing slides in after it, otherwise
                            // slide in from the right and out to the left using the configured
                            // animation duration.
                            if (!mAnimationEnabled) {
                                if (mAds.size() < 2) {
                                    mSwitcher.setInAnimation(null);
                                    mSwitcher.setOutAnimation(null);

                                } else {
                                    mSwitcher
                                            .setInAnimation(inFromRightAnimation(getBannerAdAnimationDurationMs()));
                                    mSwitcher.setOutAnimation(outToLeftAnimation());

                                }
                                mAnimationEnabled = true;
                            }

                        }
                    }

                });
            }

        }

    };

    /**
     * Runs on the scheduler thread. With 3 banners at position 2 the index becomes 3, wraps to 0,
     * and banner 0 is loaded. Because the first run has no delay, the first banner shown is the
     * one after the randomly picked index.
     */
    private Runnable mSwitchImage = new Runnable() {
        @Override
        public void run() {
            if (!Thread.currentThread().isInterrupted() && !mAds.isEmpty()) {
                mCurrentAdPosition++;
                if (mCurrentAdPosition >= mAds.size()) {
                    mCurrentAdPosition = 0;
                }
                loadAd();
                // A single banner is loaded once and the schedule is then stopped, so it stays on
                // screen without rotating.
                if (mAds.size() < 2) {
                    stopAds();
                }

            }

        }

    };

    /**
     * Tells the observer the new height whenever the switcher's height changes and its bottom is
     * positive; for example, going from 0 px to 300 px tall reports 300.
     */
    private View.OnLayoutChangeListener onLayoutChangeListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            boolean heightChanged = bottom - top != oldBottom - oldTop;
            if (bottom > 0 && heightChanged) {
                mObserver.onNewAdShown(bottom-top);
            }
        }
    };

    private AdControllerObserver mObserver;

    /**
     * The loader thread that startAds joins before scheduling the rotation.
     */
    private Thread mLoadBanners;

    /**
     * The toString value of each constant is bound as the page key in the advertising_links query.
     */
    public static enum Page {
        /**
         * With CONFIG_advertising_page_matches_enabled set, this constant queries as
         * "matches-tablet" in landscape and "matches-portrait" otherwise; without it, it queries
         * under its own name.
         */
        events, empty, matches, info, favorites {
            @Override
            public String toString() {
                boolean show = Settings.getBoolean("CONFIG_advertising_page_matches_enabled", false);
                if (show) {
                    Configuration config = Controller.getInstance().getResources().getConfiguration();
                    if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        return "matches-tablet";
                    } else {
                        return "matches-portrait";
                    }
                } else {
                    return super.toString();
                }

            }
        }
    };

    /**
     * Loading starts right away. For Page.empty nothing loads, so the switcher is never set up and
     * no rotation starts.
     */
    public AdController( Page page , ImageSwitcher switcher, AdControllerObserver observer ){
        mContext = Controller.getContext();
        mScheduler = Executors.newScheduledThreadPool(1);
        mHideAnimation = AnimationUtils.loadAnimation(Controller.getContext(), R.anim.ad_slide_out_top);
        mHideAnimation.setAnimationListener(getAnimationListener());

        mSwitcher = switcher;
        mObserver = observer;
        initAdController(page);
    }

    /**
     * join blocks, so the wait happens on a new thread. If the loader has already finished, the
     * join returns at once. An interrupt is printed and the timer is still started.
     */
    public void startAds (){
        // wait for the banner loading thread before starting the timer
        new Thread(new Runnable(){

            @Override
            public void run() {
                if (mLoadBanners != null){
                    try {
                        mLoadBanners.join();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                initTimer();
            }
        }).start();

    }

    /**
     * Orientation and the is_dual resource are read on each call, so the banner picks the picture
     * that fits the current configuration. The impression is counted before the picture finishes
     * loading.
     */
    protected void loadAd() {
        boolean isLandscape = mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;

        boolean isDual = mContext.getResources().getBoolean(R.bool.is_dual);

        IBanner banner = mAds.get(mCurrentAdPosition);


        trackBanner( banner, "Impression");

        banner.loadPicture(mContext, isLandscape, isDual, fileDownloadListener);

    }

    private void trackBanner(IBanner banner, String category) {
        String label = banner.name();
        final String PROPER_CATEGORY_NAME = "Advertising/Banners";
        Analytics.getInstance().trackEvent(PROPER_CATEGORY_NAME, category, label);
    }

    /**
     * Enum.valueOf throws IllegalArgumentException for an unknown name, and that case maps to
     * Page.empty. A null name throws NullPointerException, which is not caught here.
     */
    @NonNull
    public static Page getPageFromString(String page) {
        Page p;
        try {
            p = Page.valueOf(page);
        } catch (IllegalArgumentException ex) {
            p = Page.empty;
        }
        return p;
    }

    /**
     * Nothing happens for Page.empty. Otherwise the database query runs off the UI thread.
     */
    public void initAdController(final Page page) {
        if (pageIsValid(page)) {
            Runnable pictures = new Runnable() {
                @Override
                public void run() {
                    mAds = getBannersForPage(page);
                    Random rand = new Random();
                    // An empty list keeps the index at 0.
                    if (mAds.size() > 0) {
                        mCurrentAdPosition = rand.nextInt(mAds.size());
                    }
                    // initSwitcher touches views, so it must run on the UI thread.
                    Util.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            initSwitcher();
                        }
                    });
                }
            };

            mLoadBanners = new Thread(pictures);
            mLoadBanners.start();
        }
    }


    /**
     * INVISIBLE keeps the switcher's layout space once the hide animation ends.
     */
    protected Animation.AnimationListener getAnimationListener() {
        return new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mSwitcher.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        };
    }

    private boolean hasBanners() {
        return !(mAds.size() <= 0);
    }

	private boolean pageIsValid(Page page) {
		return !((page == Page.empty));
	}

    /**
     * With no banners nothing is scheduled. The old scheduler is shut down and the old task
     * cancelled first, so only one rotation runs. The period is the display time plus the
     * animation time; with the defaults, 5000 + 1000 = 6000 ms, and the first run happens
     * immediately.
     */
    private void initTimer() {
        if (hasBanners()) {

            if ( mScheduler != null ){
                mScheduler.shutdown();
            }

            if ( mFutureToCancel != null ){
                mFutureToCancel.cancel(true);
            }

            mScheduler = Executors.newScheduledThreadPool(1);
            mFutureToCancel = mScheduler.scheduleAtFixedRate(mSwitchImage, 0, getBannerAdDurationMs()
                    + getBannerAdAnimationDurationMs(), TimeUnit.MILLISECONDS);
        }
    }

    private void initSwitcher() {

        // The factory and the layout listener are installed only the first time this runs for this
        // controller.
        if (viewFactory == null) {
            viewFactory = new ViewSwitcher.ViewFactory() {
                @Override
                public View makeView() {
                    // Each view the switcher creates is a full-width resizable image whose height
                    // is capped at 100 dp.
                    ImageView myView = new ResizableImageView(mContext, null);

                    int height = Util.dpToPixel(100);

                    myView.setMaxHeight(height);

                    myView.setLayoutParams(new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT));

                    return myView;
                }
            };
            mSwitcher.setFactory(viewFactory);
            mSwitcher.addOnLayoutChangeListener(onLayoutChangeListener);
        }

        // The current index is read when the click happens, so the click goes to the banner on
        // screen; it is tracked as "Click Through" before its link opens.
        mSwitcher.setOnClickListener( new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                IBanner banner = mAds.get(mCurrentAdPosition);
                trackBanner( banner, "Click Through");
                Util.OpenWebSite.with(mContext, banner.url_link()).open();
            }

        });

        // Called only after the loader thread has filled mAds.
        startAds();
    }

    /**
     * Slides the view from one parent width to the right into its own place.
     */
    private Animation inFromRightAnimation(long duration) {

        Animation inFromRight = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, +1.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f);
        inFromRight.setDuration(duration);
        inFromRight.setInterpolator(new AccelerateDecelerateInterpolator());
        return inFromRight;
    }

    private Animation outToLeftAnimation() {
        Animation outtoLeft = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, -1.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f);
        outtoLeft.setDuration(getBannerAdAnimationDurationMs());
        outtoLeft.setInterpolator(new AccelerateDecelerateInterpolator());
        return outtoLeft;
    }

    /**
     * The events page falls back to every banner when the links table is missing or empty. Other
     * pages use the page links. Any query error is swallowed, which leaves whatever rows were
     * collected up to that point.
     */
    public ArrayList<IBanner> getBannersForPage(Page page) {

        ArrayList<IBanner> result = null;

        if (page.equals(Page.events) && (SqliteDB.tableExists(Database.getDB(mContext), LINKS_TABLE_NAME) == false
                || DataObject.isTableEmpty(mContext, LINKS_TABLE_NAME))) {
            result = getBanners(mContext);
        } else {
            result = new ArrayList<IBanner>();
            // Query the banners linked to the page.
            try {
                // The page key and "banner" are bound to the two placeholders. Results are sorted
                // by sort_order when that column exists, and by serial otherwise.
                String query = "SELECT serial FROM advertising_banners  JOIN advertising_links ON serial = serial_ref " +
                        "AND page = ? WHERE ad_type LIKE ? ";

                if ( SqliteDB.fieldExists(Database.getDB(mContext), TABLE_NAME,
                        "sort_order") ){
                    query += "ORDER BY sort_order";
                } else{
                    query += "ORDER BY serial";
                }

                Cursor c = Database.getDB(mContext).query(query,
                        new String[]{page.toString(), "banner"});
                if (c != null){
                    while (c.moveToNext()) {
                        result.add(new Ad(c.getInt(0)));
                    }
                    c.close();
                }
            } catch (Throwable ignored) {
            }
        }
        return result;
    }

    /**
     * Returns every banner-type row, whatever the page. Errors are logged, and the rows collected
     * so far are returned.
     */
    public static ArrayList<IBanner> getBanners(Context context) {
        ArrayList<IBanner> result = new ArrayList<IBanner>();

        try {
            String query = "SELECT serial FROM advertising_banners WHERE ad_type LIKE ?1";
            if ( SqliteDB.fieldExists(Database.getDB(context), TABLE_NAME, "sort_order") ){
                query +=  "ORDER BY sort_order";
            } else {
                query +=  "ORDER BY serial";
            }

            Cursor c = Database.getDB(context).query(query, new String[]{"banner"});
            if (c != null) {
                while (c.moveToNext()) {
                    result.add(new Ad(c.getInt(0)));
                }
                c.close();
            }
        } catch (Throwable t) {
            Log.e(TAG + ".getBanners()", t.toString());
        }
        return result;
    }

    /**
     * The setting is in seconds; the default 5 becomes 5000 ms.
     */
    public static int getBannerAdDurationMs() {
        Integer seconds = Settings.getInt("info_banner_ad_duration_secs", 5);
        // in ms.
        return seconds * 1000;
    }

    /**
     * The setting is in fractional seconds, truncated to whole ms: the default 1.0 gives 1000, and
     * 1.25 gives 1250.
     */
    public static int getBannerAdAnimationDurationMs() {
        // in ms.
        return (int) (1000 * Settings.getFloat(
                "CONFIG_whatson_banner_animation_sec", 1.0f));
    }


    /**
     * Clearing the animations and resetting mAnimationEnabled makes the next loaded bitmap
     * configure them again. cancel(true) interrupts a tick that is running, which mSwitchImage
     * checks. initTimer later builds a new scheduler.
     */
    public void stopAds() {
        mAdStarted = false;
        if (mSwitcher != null) {
            mSwitcher.setInAnimation(null);
            mSwitcher.setOutAnimation(null);
        }
        mAnimationEnabled = false;
        if ( mFutureToCancel != null ){
            mFutureToCancel.cancel(true);
        }
        if ( mScheduler != null ){
            mScheduler.shutdown();
        }
    }

}
