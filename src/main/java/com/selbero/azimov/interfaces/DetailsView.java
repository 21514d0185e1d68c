/*
 * Declares what a view backing the details fragment must expose: its navigation data, host
 * activity, cursor loader callbacks, bottom bar and its visibility, window token, and registration
 * of lifecycle observers.
 */
package com.selbero.azimov.interfaces;

import android.app.Activity;
import android.database.Cursor;
import android.os.IBinder;
import android.support.v4.app.LoaderManager;

import com.selbero.azimov.pojo.Nav;
import com.selbero.azimov.view.BottomBarView;

/**
 * An interface for the views that back up the {@link com.selbero.azimov.fragment.DetailsFragment}
 */
public interface DetailsView {
    Nav getNav();
    Activity getActivity();
    LoaderManager.LoaderCallbacks<Cursor> getCallBack();
    void addLifeCycleObserver(final LifeCycleObserver obs);
    void showBottomBar(final boolean slaveVisible);
    BottomBarView getBottomBar();
    IBinder getWindowToken();
}
