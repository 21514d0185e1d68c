/*
 * Acts as the application object. onCreate stores it in a static singleton and starts the core
 * subsystems in a fixed order; Settings and the push adapter are skipped under unit tests. The
 * memory callbacks empty the file cache. The rest are default hooks for favorites, details
 * sections, meetings adapters and navigation, which here return null or generic factories, or post
 * a ReplaceInfo on the event bus.
 */
package com.selbero.azimov;

import android.annotation.TargetApi;
import android.content.Context;
import android.database.Cursor;
import android.support.annotation.Nullable;
import android.support.multidex.MultiDexApplication;
import android.support.v4.app.LoaderManager;

import com.pritelor.core.model.Model;
import com.pritelor.core.model.Product;
import com.pritelor.core.util.Log;
import com.pritelor.core.util.Rx;
import com.pritelor.core.util.Util;
import com.selbero.azimov.factories.DetailsSectionFactory;
import com.selbero.azimov.factories.FavoriteFactory;
import com.selbero.azimov.factories.MeetingSectionFactory;
import com.selbero.azimov.interfaces.DetailsView;
import com.selbero.azimov.interfaces.MeetingAdapter;
import com.selbero.azimov.model.DataObject;
import com.selbero.azimov.model.otto.BusProvider;
import com.selbero.azimov.pojo.Nav;
import com.selbero.azimov.pojo.info.ReplaceInfo;
import com.selbero.azimov.services.PushServiceAdapter;
import com.selbero.azimov.util.FileCache;

public class Controller extends MultiDexApplication {

    public static final String TAG = "eb.Controller";

    private static Controller INSTANCE = null;

    /**
     * Throws IllegalStateException if called before onCreate has run, for example from a static
     * initializer during process start.
     */
    public static Controller sharedInstance() {
        if (INSTANCE == null) {
            throw new IllegalStateException("Application not created yet!");
        }
        return INSTANCE;
    }

    public static Controller getInstance() {
        return sharedInstance();
    }

    public static Context getContext() {
        // Returns the application context, not the Controller itself.
        return sharedInstance().getApplicationContext();
    }

    @Override
    protected void attachBaseContext(Context base) {
        try {
            super.attachBaseContext(base);
        } catch (RuntimeException multiDexException) {
            // A failing MultiDex install is swallowed only under unit tests; in the app it is
            // rethrown and stops startup.
            if (!Util.isUnitTest()) {
                throw multiDexException;
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        Context context = getApplicationContext();

        // The singleton is set before the initializers run, so any of them that reach
        // sharedInstance or getContext do not throw.
        INSTANCE = this;

        Rx.initialize(context);
        Log.initialize(context);
        android.util.Log.d(TAG, "onCreate");

        Nav.initialize(context);
        Model.initialize(context);
        // The flavour's product, made by name now, so its attendee API is the one in force
        Product.getInstance();

        // Settings and push registration need the real platform, so unit tests skip them.
        if (!Util.isUnitTest()) {
            Settings.initialize(context);
            // Initialize push service adapter
            PushServiceAdapter.getInstance().init(context);
        }
    }

    @Override
    public void onLowMemory() {
        // Make sure we clear out our cache since we're low on memory
        android.util.Log.i(TAG, "CLEARING THE CACHE FROM LOW MEMORY");
        FileCache.getInstance().emptyCaches();
        super.onLowMemory();

    }

    @TargetApi(14)
    @Override
    public void onTrimMemory(int level) {
        // The model gets the trim level first, then the file cache is emptied at every level.
        Model.sharedInstance().onTrimMemory(level);

        // Make sure we clear out our cache since we're low on memory
        android.util.Log.i(TAG, "CLEARING THE CACHE FROM LOW MEMORY");
        FileCache.getInstance().emptyCaches();
        super.onTrimMemory(level);
    }

    @Nullable
    public FavoriteFactory getFavoriteFactory() {
        return null;
    }

    public DetailsSectionFactory getDetailsSectionFactory(DataObject dataObject, DetailsView view, LoaderManager.LoaderCallbacks<Cursor> callBack) {
        // Meeting objects get MeetingSectionFactory and every other type the generic factory; both
        // take their loader callback from view.getCallBack().
        if (dataObject.isType("meeting")) {
            return new MeetingSectionFactory(dataObject, view, view.getCallBack());
        }
        return new DetailsSectionFactory(dataObject, view, view.getCallBack());
    }

    public MeetingAdapter getMeetingsAdapter() {
        // return default as null
        return null;
    }

    /**
     * Default impl to handle nav
     */
    public void handleNav(Nav nav) {
        // By default a navigation request becomes a ReplaceInfo on the bus; subclasses override
        // this to route it differently.
        ReplaceInfo replaceInfo = new ReplaceInfo(nav);
        BusProvider.post(replaceInfo);
    }
}
