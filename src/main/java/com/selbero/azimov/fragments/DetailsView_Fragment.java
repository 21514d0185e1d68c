/*
 * Shows the detail screen for the object named by the current Nav. A details controller is picked
 * from the Nav, and a background thread builds its sections and the tab index. Back on the main
 * thread, the header section, an optional blurred header background, the tab strip and the section
 * pager are set up. While the first tab's list scrolls, OnDetailListScrollEvent bus events move
 * the header up, fade its content and fade in the action bar title. Selecting any later tab
 * animates the header straight to its collapsed position. Section loaders are routed through this
 * fragment to the section whose id matches the loader id, and bus registration lasts from onResume
 * to onPause.
 */
package com.selbero.azimov.fragments;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBarActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.squareup.otto.Subscribe;
import com.selbero.azimov.Controller;
import com.selbero.azimov.R;
import com.selbero.azimov.Settings;
import com.selbero.azimov.controllers.AttendeeDetailsController;
import com.selbero.azimov.controllers.DetailsControllerImpl;
import com.selbero.azimov.controllers.EditableDetailsController;
import com.selbero.azimov.controllers.LeadDetailsController;
import com.selbero.azimov.controllers.LeadEditableDetailsController;
import com.selbero.azimov.controllers.LoadingController;
import com.selbero.azimov.controllers.MediaPlayerControllerImpl;
import com.selbero.azimov.controllers.ShareControllerImpl;
import com.selbero.azimov.enums.FragmentPlacement;
import com.selbero.azimov.interfaces.DetailsController;
import com.selbero.azimov.interfaces.DetailsSection;
import com.selbero.azimov.interfaces.DetailsTabController;
import com.selbero.azimov.interfaces.DetailsView;
import com.selbero.azimov.interfaces.MediaPlayerController;
import com.selbero.azimov.interfaces.ShareController;
import com.selbero.azimov.model.DataObject;
import com.selbero.azimov.model.DetailsTabControllerImpl;
import com.selbero.azimov.model.Reflect;
import com.selbero.azimov.model.Theme;
import com.selbero.azimov.model.otto.BusProvider;
import com.selbero.azimov.otto.OnDetailListScrollEvent;
import com.selbero.azimov.otto.RefreshDetailSections;
import com.selbero.azimov.pojo.Nav;
import com.selbero.azimov.pojo.otto.RefreshPagerTitles;
import com.selbero.azimov.services.AttendeeApi;
import com.selbero.azimov.util.BottomBarUtil;
import com.selbero.azimov.util.FileCache;
import com.selbero.azimov.util.ImageUtil;
import com.selbero.azimov.util.MathUtil;
import com.selbero.azimov.util.PagerStripUtil;
import com.selbero.azimov.util.Util;
import com.selbero.azimov.view.AlphaForegroundColorSpan;
import com.selbero.azimov.view.AzimovScrollView;
import com.selbero.azimov.view.BottomBarView;
import com.selbero.azimov.view.PagerSlidingTabStrip;

import java.util.concurrent.atomic.AtomicBoolean;

public class DetailsView_Fragment extends AzimovFragmentImpl implements DetailsView, LoaderManager.LoaderCallbacks<Cursor> {
    /**
     * Position at which the header section's view is inserted in the header content container, so
     * it follows the child already at index 0.
     */
    private static final int HEADER_INSERT_INDEX = 1;
    /**
     * Set to true on the main thread once the header and tabs have been set up after the
     * background section build.
     */
    private AtomicBoolean mHasLoaded = new AtomicBoolean();
    private DetailsController mDetailsController;
    private DetailsTabController mTabController;
    private ShareController mShareController;

    private ViewPager mSectionPager;
    private PagerSlidingTabStrip mTabStrip;
    private PagerAdapter mTabPagerAdapter;

    private LoadingController mLoadingController;
    private MediaPlayerController mMediaPlayerController;
    private Runnable mOnActivityCreated;
    private boolean mActivityCreated;
    private View mHeader;
    private ViewGroup mHeaderContent;
    /**
     * Height of the header measured at its first pre-draw, before any translation. It is the base
     * for getMinScroll and for the top spacing of each pager page.
     */
    private int mHeaderInitialHeight;

    /**
     * Main-thread handler, used to return from the section-building thread and to queue the
     * background drawable setup.
     */
    final Handler handler = new Handler(Looper.getMainLooper());
    private SpannableString mSpannableString;

    private final static String TAG = DetailsView_Fragment.class.getSimpleName();

    public static boolean sReloadFlag = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_details, container, false);
    }

    /**
     * Tab titles are refreshed only once the pager has an adapter. initTabs wires the strip to the
     * pager only after the header's first pre-draw, so earlier events are ignored.
     */
    @Subscribe
    public void onRefreshPagerTitles(RefreshPagerTitles refresh) {
        if (mTabStrip != null && mSectionPager != null && mSectionPager.getAdapter() != null) {
            mTabStrip.notifyDataSetChanged();
        }
    }

    /**
     * Editing Navs get the lead or the general editable controller, chosen by whether the path is
     * "/lead". Otherwise the path "/lead" gives LeadDetailsController, an object of type
     * "attendee" gives AttendeeDetailsController, and anything else, including a null object,
     * gives the base DetailsControllerImpl. For example, a non-editing Nav with path "/lead"
     * always gets LeadDetailsController, even for an attendee object, because the path is checked
     * first.
     */
    private DetailsController getDetailsController() {
        Nav nav = getNav();
        boolean isLead = nav.getPath().equals("/lead");

        DetailsControllerImpl impl;

        if (nav.isEditing()) {

            impl = isLead ? new LeadEditableDetailsController(this) : new EditableDetailsController(this);
        } else {
            if (isLead) {
                impl = new LeadDetailsController(this);
            } else {

            DataObject object = nav.obj();
            if (object != null && object.isType("attendee")) {
                impl = new AttendeeDetailsController(this);
            } else {

                impl = new DetailsControllerImpl(this);
            }
            }
        }
        return impl;
    }

    /**
     * True only while attached, not in slave placement, and with the transparency setting on; that
     * setting defaults to the blur setting. It governs the title alpha, the minimum scroll, the
     * header action bar padding and the overlay enabled in onStart.
     */
    private boolean isActionBarTransparencyEnabled() {
        return getActivity() != null && !isSlave() &&
                Settings.getBoolean("CONFIG_details_transparent_action_bar_enabled", isBlurEnabled());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Choose the controller
        mDetailsController = getDetailsController();
        mTabController = new DetailsTabControllerImpl();
        initLoadController();

        // Local copies let the background thread keep using these instances even after onDestroy
        // nulls the fields.
        final DetailsController detailsController = mDetailsController;
        final DetailsTabController tabController = mTabController;
        // Sections are built off the main thread. The lock on the fragment keeps this from
        // overlapping the synchronized initTabs and refreshSections.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (getActivity() != null) {
                    synchronized (DetailsView_Fragment.this) {
                        detailsController.createSections();
                        // After creating / initializing the sections we can load the tabs, etc
                        tabController.loadSections(detailsController.getDetailsType());
                        tabController.indexSections(detailsController.getSections());
                    }

                    // Header, tab and background views may only be touched on the main thread, so
                    // the rest is posted back through the handler.
                    handler.post(new Runnable() {

                        @Override
                        public void run() {
                            // Checked again because the fragment may have detached while the
                            // sections were being built.
                            if (getActivity() != null) {
                                initHeaderAndTabs();
                                mHasLoaded.set(true);
                                initBackground();
                                // Because action bar menu is not created yet in onCreateOptions menu. We have to force recreate
                                getActivity().invalidateOptionsMenu();
                            }
                        }
                    });
                }
            }
        }).start();

        // These run at once on the main thread, before any sections exist; onCreateOptionsMenu
        // therefore tolerates controllers that are not ready yet.
        initMenu();
        initMediaPlayer();
        // The header starts fully expanded, so the action bar title starts fully transparent.
        setActionBarTitleAlpha(0f);
    }

    @Override
    protected boolean hasTheme() {
        return false;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    /**
     * Runs only when the view exists. It ties the loading controller to the fragment lifecycle and
     * to the bus, and shows the overlay if the Nav asks for it.
     */
    private void initLoadController() {
        if (getView() != null) {
            // Loading controller
            View loadingLayout = getView().findViewById(R.id.layout_loading);
            ViewGroup croutonPlace = (ViewGroup) getView().findViewById(R.id.crouton_place);
            mLoadingController = new LoadingController((ActionBarActivity) getActivity(),
                    loadingLayout,
                    croutonPlace);
            addLifeCycleObserver(mLoadingController);

            mLoadingController.showLoadingOverlay(getNav().showLoadingOverlay());
            mLoadingController.registerForBus();
        }
    }


    /**
     * When the controller has no header section, nothing here runs. Because initTabs is called
     * only from the pre-draw listener below, the tab strip and pager then stay unset.
     */
    private void initHeaderAndTabs() {
        if(getView() != null) {
            mHeader = getView().findViewById(R.id.detail_header);

            DetailsSection headerSection = mDetailsController.getHeaderSection();
            if(headerSection != null) {
                // Inflate the header layout
                mHeaderContent = (ViewGroup) getView().findViewById(R.id.detail_header_content);
                View headerContentView = headerSection.createView();
                mHeaderContent.addView(headerContentView, HEADER_INSERT_INDEX);

                // Init the tabs's transparent view (under the list, should not be seen unless scrolled with pages)
                if (mTabController.getNumberOfTabs() < 2) {
                    getView().findViewById(R.id.detail_tabs_margin_view).setVisibility(View.GONE);
                }
                // The padding that leaves room for an overlaid action bar is removed when the
                // action bar is not transparent.
                if(!isActionBarTransparencyEnabled()){
                    getView().findViewById(R.id.detail_header_action_bar_padding).setVisibility(View.GONE);
                };
                initHeaderBackground(headerSection);

                // Pre-draw is the first point at which the header has been laid out, so its height
                // is real. Tabs are built here because page spacing and the minimum scroll depend
                // on that height. The listener removes itself, so this runs once.
                mHeader.getViewTreeObserver().addOnPreDrawListener(
                        new ViewTreeObserver.OnPreDrawListener() {

                            @Override
                            public boolean onPreDraw() {
                                mHeaderInitialHeight = mHeader.getHeight();
                                initTabs();
                                resetScroll();
                                mHeader.getViewTreeObserver().removeOnPreDrawListener(this);
                                return true;
                            }
                        });

            }


        }
    }

    /**
     * init header background (which is by default transp) and the blurred picture if enabled
     * We must separate the layer that handles the background to another container by itself so it can easily scale to small scroll view heights
     */
    private void initHeaderBackground(DetailsSection headerSection) {

        // Solid header back ground color
        Reflect.setViewBackgroundDrawable(mHeader,
                Theme.DrawableBuilder.with(getActivity())
                        .res(R.color.details_header_bg)
                        .build());
        // Blur back ground image
        if (isBlurEnabled()) {
            // The style option "blur_picture_big" set to "1" selects the big picture URL; any
            // other value, or no value, selects the regular picture.
            boolean blurBigPicture = headerSection.getStyleOptions().optString("blur_picture_big", "0").equals("1");
            final String pictureUrl = getBlurImageUrl(blurBigPicture);
            if (!TextUtils.isEmpty(pictureUrl)) {


                // The callback blurs the downloaded bitmap with a radius taken from a resource,
                // then applies the result to the header through mHeader.post so the view change
                // happens on the UI thread.
                ImageUtil.LoadBitmapFromUrl.with(getActivity(), pictureUrl,
                        new FileCache.ListenerBitmap() {
                            @Override
                            public void resourceLoaded(String uri, Bitmap fileDownloaded, boolean newThread) {

                                if (fileDownloaded != null && mHeader != null) {
                                    final Context context = getActivity();
                                    if (context != null) {

                                        final Integer blurRadius = Theme.GetDimension.with(context)
                                                .res(R.integer.details_blurred_bg_blur_radius)
                                                .getDimensionInt();
                                        // The blur is computed in the callback's own thread,
                                        // before the runnable; the runnable below only queues the
                                        // view update.
                                        final Bitmap blurredBitmap = ImageUtil.fastBlur(context, fileDownloaded, pictureUrl, blurRadius);

                                        Runnable runnable = new Runnable() {
                                            @Override
                                            public void run() {

                                                if (context != null) {
                                                    if (blurredBitmap != null && mHeader != null) {
                                                        mHeader.post(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                mHeader.setBackgroundColor(Theme.GetColor.with(context)
                                                                        .res(R.color.details_blurred_bg)
                                                                        .getColor());
                                                                BitmapDrawable drawable = new BitmapDrawable(context.getResources(), blurredBitmap);
                                                                Integer blurredBgAlpha = Theme.GetDimension.with(context)
                                                                        .res(R.integer.details_blurred_bg_alpha)
                                                                        .getDimensionInt();
                                                                drawable.setAlpha(blurredBgAlpha);
                                                                ImageView blurredBgIV = (ImageView) mHeader.findViewById(R.id.detail_header_background);
                                                                // Width fills the parent while the height is fixed
                                                                // to the image view's current height, so the blurred
                                                                // image keeps that size however the header scrolls.
                                                                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, blurredBgIV.getHeight());
                                                                blurredBgIV.setLayoutParams(layoutParams);
                                                                blurredBgIV.setImageDrawable(drawable);
                                                            }
                                                        });

                                                    }

                                                }
                                            }
                                        };
                                        // When the callback reports newThread, the runnable runs
                                        // inline; otherwise it gets its own thread. Either way the
                                        // view change goes through mHeader.post.
                                        if (newThread) {
                                            runnable.run();
                                        } else
                                            new Thread(runnable).start();
                                    }
                                }
                            }
                        }).run();
            }
        }
    }

    private String getBlurImageUrl(boolean blurBigPicture) {
        DataObject dataObject = mDetailsController.getDataObject();
        // The big or regular picture URL of the controller's data object, depending on the style
        // option read by the caller.
        return blurBigPicture ? dataObject.picture_big_url() : dataObject.picture_url();
    }

    private boolean isBlurEnabled() {
        return Settings.getBoolean("CONFIG_details_enable_blurred_bg", false);
    }

    private void initMediaPlayer() {
        mMediaPlayerController = new MediaPlayerControllerImpl(getView(), getActivity());
        addLifeCycleObserver(mMediaPlayerController);
    }

    @Override
    public CharSequence getTitle() {
        return super.getTitle();
    }

    /**
     * Rebuilds the title each call as a SpannableString covered by one AlphaForegroundColorSpan in
     * the action bar text color. Alpha 0 hides the title and 1 shows it fully. Nothing happens
     * when transparency is off.
     */
    private void setActionBarTitleAlpha(float alpha) {
        if (isActionBarTransparencyEnabled()) {
            mSpannableString = new SpannableString(super.getTitle());
            Integer color = Theme.GetColor.with(getApplicationContext()).res(R.color.actionbar_textColor).getColor();
            AlphaForegroundColorSpan alphaForegroundColorSpan = new AlphaForegroundColorSpan(color);
            alphaForegroundColorSpan.setAlpha(alpha);
            mSpannableString.setSpan(alphaForegroundColorSpan, 0, mSpannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            getActionBar().setTitle(mSpannableString);
        }
    }

    /**
     * The result is a negative translation: the header moves up by its full height, less the
     * visible action bar and tab strip. For example, a 600px header, a 112px action bar and a 48
     * dp strip of 144px give -600 + 112 + 144 = -344. It reads mTabStrip, so it needs initTabs to
     * have run.
     */
    private int getMinScroll() {
        // The final visible top scroll depends on the transparent action bar
        // and on whether the tab bar is shown or hidden
        int actionBarHeight = isActionBarTransparencyEnabled() ? getActionBar().getHeight() : 0; // NO actionbar = Height 0
        int tabBarHeight = mTabStrip.isShown() ? Util.dpToPixel(48) : 0;
        return -mHeaderInitialHeight + actionBarHeight + tabBarHeight;
    }

    /**
     * Used after initTabs when the Nav has already selected a later page. The header jumps to the
     * collapsed state without animation.
     */
    private void resetScroll() {
        // Apply the offset assuming current selected item is not first item
        if (mSectionPager != null && mSectionPager.getCurrentItem() > 0) {

            // Keep offset based on current list
            mHeader.setTranslationY(getMinScroll());
            mHeaderContent.setAlpha(0);
            adjustFirstTabScroll();
            setActionBarTitleAlpha(1f);
        }
    }

    private void initBackground() {

        // Posted to the handler even when already on the main thread, so it runs after the current
        // message finishes.
        handler.post(new Runnable() {
            @Override
            public void run() {

                View background = getView().findViewById(R.id.rl_details_view);
                Reflect.setViewBackgroundDrawable(background,
                        Theme.DrawableBuilder.with(getActivity())
                                .res(R.color.details_bg)
                                .build());
            }
        });
    }

    /**
     * The share controller is built from the data object now. The menu is invalidated again after
     * sections load, so items added later still appear.
     */
    private void initMenu() {
        // Init the share controller (for current data object)
        mShareController = new ShareControllerImpl(mDetailsController.getDataObject(), getActivity());

        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Menu items are added in a fixed order: share, then details, then loading. This method
        // runs again after the invalidateOptionsMenu call made once loading is done.
        super.onCreateOptionsMenu(menu, inflater);
        // Always check if the controllers have inited
        if (mShareController != null) {
            mShareController.createMenu(menu, inflater);
        }
        if (mDetailsController != null) {
            mDetailsController.createMenu(menu);
        }
        if (mLoadingController != null) {
            mLoadingController.createMenu(menu);
        }
    }


    /**
     * Synchronized with the background section build and with refreshSections, so the tab index is
     * not rebuilt while the adapter reads it.
     */
    private synchronized void initTabs() {
        if(getView() != null) {
            mTabStrip = (PagerSlidingTabStrip) getView().findViewById(R.id.detail_tabs);
            mTabStrip.setAllCaps(Theme.GetDimension.with(getApplicationContext()).res(R.integer.sliding_tab_event_textUppercase).getDimensionInt() == 1);
            mSectionPager = (ViewPager) getView().findViewById(R.id.detail_pager_sections);


            mTabPagerAdapter = getPagerAdapter();
            mSectionPager.setAdapter(mTabPagerAdapter);

            // The Nav tab is a tab serial, not a pager position, and is mapped through the tab
            // controller. Empty or non-digit values leave the pager on the first page. For
            // example, "12" selects the page whose tab serial is 12.
            String tab = getNav().getTab();
            if (!TextUtils.isEmpty(tab) && TextUtils.isDigitsOnly(tab)) {
                int position = mTabController.getPositionByTabSerial(Integer.parseInt(tab));
                mSectionPager.setCurrentItem(position);
            }

            // Hide the whole tab on one section
            if (mSectionPager.getAdapter().getCount() < 2) {
                mTabStrip.setVisibility(View.GONE);
            } else {
                PagerStripUtil.stylePagerSlidingStrip(mTabStrip, "details_");
                mTabStrip.setViewPager(mSectionPager);
                mTabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int i, float v, int i2) {

                    }

                    @Override
                    public void onPageSelected(int i) {
                        // Any tab other than the first collapses the header
                        if (i > 0) {
                            scrollToMin();
                        }
                        // The tab controller is told of the selection after the header collapse
                        // has started.
                        mTabController.onTabSelected(i);
                    }

                    @Override
                    public void onPageScrollStateChanged(int i) {

                    }
                });
           }
            // allow the tab bar to stretch all its width
            mTabStrip.setShouldExpand(true);

        }
    }

    /**
     * The header and its content animate together over 300 ms. The first tab is scrolled to the
     * matching offset, so returning to it shows the header in the same collapsed state.
     */
    private void scrollToMin() {
        // Current mSectionPager.getCurrentItem() > 0, transition to selected tab scrolled mode
        mHeader.animate().translationY(getMinScroll())
                .setDuration(300)
                .setInterpolator(new AccelerateInterpolator()).
                start();
        mHeaderContent.animate().alpha(0f)
                .setDuration(300)
                .setInterpolator(new AccelerateInterpolator())
                .start();
        adjustFirstTabScroll();
        setActionBarTitleAlpha(1);
    }

    /**
     * Only acts when the cached first tab view is an AzimovScrollView. With a minimum scroll of
     * -344, the list is scrolled to y = 344, matching the collapsed header translation.
     */
    private void adjustFirstTabScroll() {
        View view = mTabController.getTabViewFromCache(0);
        if (view instanceof AzimovScrollView) {
            AzimovScrollView listView = (AzimovScrollView) view;
            listView.scrollTo(listView.getScrollX(), -getMinScroll());
        }
    }


    private class DetailsPager extends PagerAdapter {
        /**
         * The count is read once when the adapter is built, so later reindexing does not change
         * the number of pages shown by this adapter.
         */
        int mCount = mTabController.getNumberOfTabs();

        public DetailsPager() {
            super();
        }

        @Override
        public int getCount() {
            return mCount;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // Each page's view is its own key object, returned from instantiateItem and removed in
            // destroyItem.
            return view == o;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTabController.getTabName(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            super.finishUpdate(container);
        }

        @Override
        public void startUpdate(ViewGroup container) {
            super.startUpdate(container);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            // Each tab view gets a top spacer of this height. The first tab gets the full header
            // height, so its content starts below the expanded header. Later tabs get only the
            // collapsed remainder, for example 600 + (-344) = 256, because the header is already
            // collapsed when they show.
            int dummyHeaderHeight;
            if (position == 0) {
                dummyHeaderHeight = mHeaderInitialHeight;
            } else
                dummyHeaderHeight = mHeaderInitialHeight + getMinScroll();
            View tabView = mTabController.getTabViewFor(position, dummyHeaderHeight);

            if (position == 0) {
                // Syncs the header with the first tab's existing scroll position when its view is
                // recreated.
                onScrollChanged(new OnDetailListScrollEvent(tabView.getScrollY()));

            }
            container.addView(tabView);
            return tabView;
        }


    }


    private PagerAdapter getPagerAdapter() {
        return new DetailsPager();
    }

    @Override
    public IBinder getWindowToken() {
        return getView().getWindowToken();
    }

    @Override
    public LoaderManager.LoaderCallbacks<Cursor> getCallBack() {
        return this;
    }

    @Override
    public BottomBarView getBottomBar() {
        // The bottom bar is looked up by id inside the fragment's own view.
        return BottomBarUtil.getBottomBar(getView(), R.id.bbv_bottom_bar);
    }

    @Override
    public void showBottomBar(boolean show) {
        getBottomBar().setVisibility(View.VISIBLE);
    }

    @Override
    public FragmentPlacement getFragmentPlacement() {
        return FragmentPlacement.SLAVE;
    }

    /**
     * The loader id doubles as the section id: the controller resolves the section and delegates
     * to it. The result is null once onDestroy has cleared the controller.
     */
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        Loader<Cursor> loader = null;
        if (mDetailsController != null) {
            DetailsSection detailsSectionById = mDetailsController.getSectionById(id);
            loader = detailsSectionById.onCreateLoader(id, args);
        }
        return loader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // The cursor is handed to the section whose id equals the loader's id.
        if (mDetailsController != null) {
            DetailsSection sectionById = mDetailsController.getSectionById(loader.getId());
            sectionById.onLoadFinished(loader, data);
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    @Subscribe
    public void onScrollChanged(OnDetailListScrollEvent onDetailListScrollEvent) {
        // Only the first tab drives the header scrolling

        if (mSectionPager.getCurrentItem() == 0) {
            // Example with a minimum of -344. At scrollY 100, the translation is -100, the
            // transition is 0.29, the header content alpha is about 0.71 and the title alpha
            // clamps to 0. At 300, the transition is 0.87 and the title alpha is about 0.36. From
            // 344 upward, the translation stays at -344 and both the transition and the title
            // alpha are 1.
            final int minScroll = getMinScroll();
            final int newTranslation = Math.max(-onDetailListScrollEvent.getScrollY(), minScroll); // getMinScroll is negative height, clamps the header translation
            mHeader.setTranslationY(newTranslation);
            // alpha graphical animation
            float transitionPosition = MathUtil.clamp(mHeader.getTranslationY() / minScroll, 0f, 1f);
            mHeaderContent.setAlpha(1f - transitionPosition);
            // action bar text only appears over the last fifth of the header transition
            float alpha = 5f * transitionPosition - 4f;
            alpha = MathUtil.clamp(alpha, 0f, 1f);
            setActionBarTitleAlpha(alpha);

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Bus events are received only while resumed; events posted while paused are missed.
        BusProvider.register(this);
    }

    @Subscribe
    public void refreshSections(RefreshDetailSections refresh) {
        refreshSections();
    }

    @Subscribe
    public void onAttendeeProfileUpdate(AttendeeApi.OnAttendeeProfileUpdated update) {
        // Sections reload only when this screen shows the current attendee's own record, that is,
        // when the Nav serial equals the current attendee id.
        if (getNav().getIntSerial() == AttendeeApi.getInstance().getCurrentAttendeeId(Controller.getContext())) {
            refreshSections();
        }
    }

    /**
     * Sections are reloaded and then reindexed under the same lock as the background build and
     * initTabs.
     */
    private synchronized void refreshSections() {
        mDetailsController.reloadSections();
        mTabController.indexSections(mDetailsController.getSections());
    }

    @Override
    public void onPause() {
        BusProvider.unregister(this);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Clearing these makes the null checks in onCreateOptionsMenu and the loader callbacks
        // skip work after destruction.
        mDetailsController = null;
        mTabController = null;
        mShareController = null;
        mLoadingController = null;
        mTabPagerAdapter = null;
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The transparent overlay action bar is enabled on every start, as long as transparency
        // applies.
        if (isActionBarTransparencyEnabled()) {
            getDualPanelActivity().enableTransparentOverlayActionBar();
        }
        // The share controller's start and stop follow the fragment's own start and stop.
        mShareController.onStart(getActivity());
    }

    @Override
    public void onStop() {
        mShareController.onStop();
        super.onStop();
    }

    @Override
    public boolean onBackPress() {
        return super.onBackPress();
    }
}
