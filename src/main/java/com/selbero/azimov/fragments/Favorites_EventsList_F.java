package com.selbero.azimov.fragments;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.View;

import com.commonsware.cwac.merge.MergeAdapter;
import com.squareup.otto.Subscribe;
import com.selbero.azimov.adapter.EventAdapter;
import com.selbero.azimov.adapter.FavoritesEventsAdapter;
import com.selbero.azimov.model.Event;
import com.selbero.azimov.model.userData.EventFavorites;
import com.selbero.azimov.pojo.FavoriteStatusChange;
import com.selbero.azimov.pojo.OnEventCalendarChanged;
import com.selbero.azimov.pojo.OnEventReminderChanged;
import com.selbero.azimov.services.RegistrationSession;
import com.selbero.azimov.util.SqlCursorLoader;

/**
 * Favorite events fragment
 *
 */
public class Favorites_EventsList_F extends Favorites_List_F {
  /** Internals */
  protected boolean mScrollToCurrentHour = true;

  protected View.OnClickListener mOnItemClickListener = new View.OnClickListener() {

    @Override
    public void onClick(final View view) {
      long event_serial = EventAdapter.getEventSerialFromViewTag(view);

      // Rows with no event serial, such as headers, are ignored.
      if (event_serial > 0) {
        // lets store the clicked position
        mCurCheckPosition = getListView().getPositionForView(view);
        // The position is stored relative to this adapter by taking off the list header rows.
        mCurCheckPosition -= getListView().getHeaderViewsCount();

        Event e = new Event(event_serial);
        e.openDetails();
      }
    }
  };

  /**
   * If using the Registration plugin, then refresh the list
   */
  @Subscribe
  public void onRegistrationStateChanged(RegistrationSession.OnRegistrationStateChanged event) {
    // Only the rows are redrawn, since registration state changes display, not the cursor.
    mAdapter.notifyDataSetChanged();
  }
  
  /**
   * When a favorite status of an event changed,
   * then refresh the list view
   */
  @Subscribe
  public void onStatusChange(FavoriteStatusChange event) {
    refreshListAfterFavoriteChanged();
  }
  /**
   * On Event's reminder content changed, refresh the list view
   */
  @Subscribe
  public void onReminderChange(OnEventReminderChanged event) {
    refreshListAfterFavoriteChanged();
  }
  /**
   * On Event's calendar status changed, refresh the list view
   */
  @Subscribe
  public void onCalendarChange(OnEventCalendarChanged event) {
  	refreshListAfterFavoriteChanged();
  }
  /**
   * Refresh the list after a Favorite had been changed
   * without scrolling to the current hour on the next load
   */
  @Override
  protected void refreshListAfterFavoriteChanged(){
  	// The flag is cleared before the reload so a favourite change keeps the scroll position;
  	// onLoadFinished sets it back.
  	this.mScrollToCurrentHour= false;
  	super.refreshListAfterFavoriteChanged();
  }
  /**
   * Init the adapter, header etc
   */
  @Override
  public void initDataset() {
    super.initDataset();
    // init GA
    initGA();

    // init header
    initHeader(mMergeAdapter);

    // initialise the adapter
    mAdapter = FavoritesEventsAdapter
        .newInstance(this, null, mOnItemClickListener, mGAPageUri);
    ((FavoritesEventsAdapter)mAdapter).setShowReminders();
    ((FavoritesEventsAdapter)mAdapter).setShowDaySectionHeader(true);
    ((FavoritesEventsAdapter)mAdapter).setUseDateTimeFormat(false);
    // The adapter is added after any header adapters, so its rows come last in the merge adapter.
    mMergeAdapter.addAdapter(mAdapter);

    // Start out with a progress indicator.
    setListShown(false);

    launchLoader();
  }

  /**
   * Extension method to add extra headers
   */
  protected void initHeader(MergeAdapter adapter) {
    // add extra header views in descendant classes
  }

  @Override
  protected SqlCursorLoader getCursorLoader() {
    // fetch favorite event list
    Bundle args = getArguments();
    // Needs arguments with a "type" array, as the favourites pager supplies; without arguments
    // this throws.
    String[] types = args.getStringArray("type");
    return EventFavorites.getEventsOrderForTypeByDateCursorLoader(
        getActivity(), types);
  }

  @Override
  public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
    mAdapter.swapCursor(data);

    // The merge adapter's count minus this adapter's count gives the header rows before this list.
    // For example, the current-time row 5 with 2 header rows selects list position 7.
    if (mScrollToCurrentHour)
      setSelection(Event.getPositionOfCurrentTime(data) + getListView().getAdapter().getCount() - mAdapter.getCount());
    else mScrollToCurrentHour = true;
    
    if (isResumed()) {
      setListShown(true);
    } else {
      setListShownNoAnimation(true);
    }

    super.onLoadFinished(loader, data);
  }

  @Override
  public CharSequence getTitle() {
    return "";
  }
}
