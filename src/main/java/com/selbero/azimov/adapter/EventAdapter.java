package com.selbero.azimov.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritelor.core.model.Product;
import com.selbero.azimov.Azimov_Activity;
import com.selbero.azimov.R;
import com.selbero.azimov.Settings;
import com.selbero.azimov.fragments.PidDetails_F;
import com.selbero.azimov.fragments.ReminderDialog_F;
import com.selbero.azimov.model.Event;
import com.selbero.azimov.model.Index;
import com.selbero.azimov.model.Model;
import com.selbero.azimov.model.Reflect;
import com.selbero.azimov.model.Theme;
import com.selbero.azimov.model.Venue;
import com.selbero.azimov.model.baseDb.CachePidTable;
import com.selbero.azimov.services.EventbriteApi;
import com.selbero.azimov.services.RegistrationSession;
import com.selbero.azimov.services.Restrictions;
import com.selbero.azimov.services.ShareMySchedule;
import com.selbero.azimov.util.DateUtil;
import com.selbero.azimov.util.LocationUtil;
import com.selbero.azimov.util.Log;
import com.selbero.azimov.util.ReplaceInfoUtil;
import com.selbero.azimov.util.SqliteDB;
import com.selbero.azimov.util.Util;
import com.selbero.azimov.util.ViewUtil;
import com.selbero.azimov.view.FavoriteView;
import com.selbero.azimov.view.ViewHolder;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * The adapter for events
 */
public class EventAdapter extends RowAdapter {
	
	@SuppressWarnings("unused")
	protected static final String TAG = EventAdapter.class.getName();
	
	/**
	 * Click listener to use when the schedule event is disabled
	 */
	public View.OnClickListener mItemClickListenerDisabled = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			Context context = mActivity;
			// If user is not registered
			if (!PidDetails_F.isRegistered(context)) {
				// Alert user that he can't access schedule & show get ticket dialog
				AlertDialog.Builder builder = new AlertDialog.Builder(context)
						.setTitle(R.string.schedule_event_disabled_unregistered_alert_title)
						.setMessage(context.getString(R.string.schedule_event_disabled_unregistered_alert_message_x, ""))
						.setNegativeButton(R.string.schedule_event_disabled_unregistered_negative_button, new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// do nothing
							}
						  })
						.setPositiveButton(R.string.schedule_event_disabled_unregistered_positive_button, new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								
								// The link is looked up for the current pid when the button is
								// tapped. An empty link makes the button just close the dialog.
								CachePidTable db = CachePidTable.getInstance(context);			
								String registration_url = db.getRegistrationLinkFromPid(Model.getPid());
								
								if (!TextUtils.isEmpty(registration_url)) {
									Util.browser_intent(context, registration_url, context.getString(R.string.open_in_browser_question), false);
								}
							}
						});
				AlertDialog alert = builder.create();
				alert.show();		
				
			} else {
				// Alert user that the event is disabled
				AlertDialog.Builder builder = new AlertDialog.Builder(context)
					.setTitle(R.string.schedule_event_disabled_alert_title)
					.setMessage(R.string.schedule_event_disabled_alert_message)
					.setPositiveButton(R.string.close, new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// do nothing
						}
					});
				AlertDialog alert = builder.create();
				alert.show();	
			}
		}
	};
	
	/**
	 * Use date time format flag, to show date and time, instead of time only
	 */
	protected boolean mUseDateTimeFormat = false;
	
	/**
	 * Show day section header flag, to show Dates and Session Times under sections
	 */
	protected boolean mShowDaySectionHeader = false;
	
	/**
	 * Show name index section header flag, to show alphabet letters as section header
	 */
	protected boolean mShowNameIndexSectionHeader = false;
	
	/**
	 * Show alpha index section header flag, to show scrollable alpha index at right of the list
	 */
	protected boolean mShowScrollAlphaIndex = false;
	
	/**
	 * Main header flag if the list should have a main header or sub header
	 */
	protected boolean mShowMainHeader = false;

	/**
	 * Show reminders per event
	 */
	protected boolean mShowReminders = false;
	
	/**
	 * Show or not the friends count for the event 
	 */
	protected boolean mShowFriendsCount = true;
	
	/**
	 * Show or not the favorites presentation
	 */
	protected boolean mShowFavorites = true;
	
	
	/**
	 * Main header string title
	 */
	protected String mMainHeaderTitle = null;
	
	/**
	 * The projection index of the image in the top right corner
	 */
	protected int mIndexTopRightImage = -1;
	
	/**
	 * The GA tracking page uri
	 */
	protected String mGAPageUri;
	
	/**
	 * Create a new event row adapter
	 * @param activity
	 * @param cursor
	 * @param clickListener
	 * @param GAPageUri
	 */
	public EventAdapter(FragmentActivity activity, Cursor cursor, View.OnClickListener clickListener, String GAPageUri) {
		super(activity, cursor, clickListener);		
		
		// Save our activity
		mActivity = activity;
		
		// Save the top right image index
		mIndexTopRightImage = Event.getProjectionEvents().index("event.top_right_image_url");
		
		// Save the page uri
		mGAPageUri = GAPageUri;
	}
	
	/**
	 * Get an instance of the event adapter
	 * 
	 * @param activity
	 * @param cursor
	 * @param clickListener
	 * @param GAPageUri
	 * @return
	 */
	public static EventAdapter newInstance(FragmentActivity activity, Cursor cursor, View.OnClickListener clickListener, String GAPageUri) {
		// Product decides which adapter class is built, so callers should use this method rather
		// than the constructor to get product-specific behaviour.
		return Product.getInstance().getEventAdapter(activity, cursor, clickListener, GAPageUri);
	}
		
	/* (non-Javadoc)
	 * @see android.widget.CursorAdapter#getItemId(int)
	 */
	@Override
	public long getItemId(int position) {
		// The item id is the row position, not the event serial. Code that needs the serial reads
		// it from the view tag.
		return position;
	}

	/**
	 * Show reminders
	 */
	public void setShowReminders() {
		mShowReminders = true;
	}

	/**
	 * Hide reminders
	 */
	public void setHideReminders() {
		mShowReminders = false;
	}
	
	/**
	 * Show friends count
	 */
	public void setShowFriendsCount() {
		mShowFriendsCount = true;
	}
	
	public void setHideFriendsCount() {
		mShowFriendsCount = false;
	}
	
	/**
	 * Set show day section header flag to show the Dates and Session Time as section header
	 * 
	 * @param showDaySectionHeader
	 */
	public void setShowDaySectionHeader(boolean showDaySectionHeader) {
		mShowDaySectionHeader = showDaySectionHeader;
	}
	
	/**
	 * set show name index section header to show alphabetical order as section header
	 * 
	 * @param showNameIndexSectionHeader
	 */
	public void setShowNameIndexSectionHeader(boolean showNameIndexSectionHeader) {
		mShowNameIndexSectionHeader = showNameIndexSectionHeader;
	}
	
	/**
	 * Set show scroll index flag to show alphabetical index scrollbar
	 * 
	 * @param showScrollAlphaIndex
	 */
	public void setShowScrollAlphaIndex(boolean showScrollAlphaIndex) {
		mShowScrollAlphaIndex = showScrollAlphaIndex;
	}
	
	/**
	 * Set to show the main header
	 * 
	 * @param showMainHeader
	 */
	public void setShowMainHeader(boolean showMainHeader) {
		mShowMainHeader = showMainHeader;
	}
	
	/**
	 * Set the main header title
	 * @param mainHeaderTitle
	 */
	public void setMainHeaderTitle(String mainHeaderTitle) {
		mMainHeaderTitle = mainHeaderTitle;
	}
	
	/* (non-Javadoc)
	 * @see com.selbero.azimov.adapter.RowAdapter#getLayoutResId(android.database.Cursor)
	 */
	@Override
	protected int getLayoutResId(Cursor cursor) {
		return R.layout.event_row;
	}
	
	/* (non-Javadoc)
	 * @see com.selbero.azimov.adapter.RowAdapter#bindView(android.view.View, android.content.Context, android.database.Cursor)
	 */
	@Override
	public void bindView(View view, final Context context, Cursor cursor) {
		super.bindView(view, context, cursor);
		
		// Holder is for methods that extract data from another thread...
		final ViewHolder holder = (ViewHolder) view.getTag(R.id.tag_view_holder_id);
		
		// Event is needed from all 
		final int eventSerial = cursor.getInt(Event.getProjectionEvents().index("_id"));
		final String eventName = cursor.getString(Event.getProjectionEvents().index("event.name"));
		final String eventTimeStart = cursor.getString(Event.getProjectionEvents().index("event.time_start"));
		final String eventTimeStop = cursor.getString(Event.getProjectionEvents().index("event.time_stop"));
		final String eventTimeDisplay = cursor.getString(Event.getProjectionEvents().index("event.time_display"));
		// A stored value of exactly 1 means true. Any other value, including 0, means false.
		final boolean eventShowWhatson = cursor.getInt(Event.getProjectionEvents().index("event.show_whatson")) == 1;
		final String eventPictureUrl = cursor.getString(Event.getProjectionEvents().index("event.picture_url"));
		final String eventSubtitle = cursor.getString(Event.getProjectionEvents().index("event.subtitle"));
		final String eventAccessRestriction = cursor.getString(Event.getProjectionEvents()
				.index("event.access_restriction"));
		final String eventAccessEffect = cursor.getString(Event.getProjectionEvents().index("event.access_effect"));
		final int eventRegistrationRequirement = cursor.getInt(Event.getProjectionEvents().index("event.registration_requirement"));
		// The result of this read is not used.
		cursor.getString(Event.getProjectionEvents().index("event.original_serial"));
		final boolean isHighlighted = cursor.getInt(Event.getProjectionEvents().index("event.display_style")) == 1;
		final int musicLinkIndex = Event.getProjectionEvents().index("music_link");
		// Music and video columns are optional. An index of -1 gives null, and then no quick play
		// is shown.
		final String musicLink = musicLinkIndex > -1 ? cursor.getString(musicLinkIndex) : null;
		final int videoLinkIndex = Event.getProjectionEvents().index("video_link");
		final String videoLink = videoLinkIndex > -1 ? cursor.getString(videoLinkIndex) : null;
		final String ticketsUrl = cursor.getString(Event.getProjectionEvents().index("event.tickets_url"));
		
		// Get our separator color
		final int[] favoriteSeparatorColor = new int[1];
		favoriteSeparatorColor[0] = context.getResources().getColor(R.color.row_separator_color);
				
		// Get the main category color
		if (Settings.getBoolean("CONFIG_enable_category_color_in_schedule", false)) {
			String[] eventCategoryBgColor = new String[1];
			eventCategoryBgColor[0] = null;
			
			// Try to get the color first
			try {
				eventCategoryBgColor[0] = cursor.getString(Event.getProjectionEvents().index("main_event_category__background_color"));
			} catch (Exception e) {
				Log.e(TAG, "main_event_category__BACKGROUND_COLOR", e);
			}
			
			// If both category colour columns can be read, the second one wins because it
			// overwrites the first. A failed lookup is only logged and keeps the earlier value.
			try {
				eventCategoryBgColor[0] = cursor.getString(Event.getProjectionEvents().index("main_event_category.background_color"));
			} catch (Exception e) {
				Log.e(TAG, "main_event_category.BACKGROUND_COLOR", e);
			}
			
			// Convert to the right colour
			if (!TextUtils.isEmpty(eventCategoryBgColor[0])) {
				// The colour value may hold several comma-separated colours. The first one that
				// parses becomes the separator colour, and unparsable entries are skipped. For
				// example, "zz,#FF0000" gives red.
				final String[] colors = eventCategoryBgColor[0].split(",");
				for (String colorString : colors) {
					final Integer color = ViewUtil.parseHexaColor(colorString, null);
					if (color != null) {
						favoriteSeparatorColor[0] = color;
						break;
					}
				}
			}
			
		} else if (SqliteDB.fieldExists("event", "event.left_image_url")) {
		
			// Try to get the favorite background color (in the event of images on the left side)
			final int index = Event.getProjectionEvents().index("event.left_image_url");		
			final String colorString = cursor.getString(index);
			final Integer color = ViewUtil.parseHexaColor(colorString, null);
			if (color != null) {				
				favoriteSeparatorColor[0] = color;
			}
		}
		
		// Venue is needed for distance calculation
		final long eventVenueSerial = cursor.getLong(Event.getProjectionEvents().index("venue.serial"));
		final String eventVenueAddress = cursor.getString(Event.getProjectionEvents().index("venue.address_street"));
		final Double eventVenueGpsLat = cursor.getDouble(Event.getProjectionEvents().index("venue.gps_lat"));
		final Double eventVenueGpsLon = cursor.getDouble(Event.getProjectionEvents().index("venue.gps_long"));
		String venueName = cursor.getString(Event.getProjectionEvents().index("venue.name"));
		String mainVenueName = cursor.getString(Event.getProjectionEvents().index("main_parent.name"));
		final String eventVenueName;
		// The subtitle venue falls back to the TBA text when there is no venue name. With both
		// names present, it becomes "venue - main", for example "Hall A - Centre".
		if (TextUtils.isEmpty(venueName)) {
			eventVenueName = Venue.getTBAText();
		} else if (TextUtils.isEmpty(mainVenueName)) {
			eventVenueName = venueName;
		} else {
			eventVenueName = venueName + " - " + mainVenueName;
		}
		
		// Eventbrite id only when eventbrite is enabled
		final String eventbriteId;
		if (EventbriteApi.isEnabled()) {
			eventbriteId = cursor.getString(Event.getProjectionEvents().index("event.eventbrite_id"));
		} else {
			eventbriteId = null;
		}
		
		//Array top_right_image
		final String[] topRightImage = new String[1];
		topRightImage[0] = null;
		// The index is -1 when the projection has no top right image column, and then nothing is
		// read. Column 0 is also never read here.
		if (mIndexTopRightImage > 0) {
			topRightImage[0] = cursor.getString(mIndexTopRightImage);
		} 
		
		// Binding the data into the view
		setViewTag(view, eventSerial);
		
		// Apply restriction status
		final Restrictions.EventRestrictionStatus restrictionStatus = setEventRestrictionStatus(view, holder, eventAccessRestriction, eventAccessEffect);
		
		// Start of adding the header
		setHeader(view, cursor);
		
		// Set favorite star
		final Event event = new Event(eventSerial);
		setFavorite(event, view, favoriteSeparatorColor[0]);				

		// This must be set before the thread starts. The id check inside the thread relies on it
		// to detect recycling.
		holder.setId(eventSerial);

		// Use holder & run background to populate
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				
				// Skip if the holder was recycled for another event
				if (eventSerial == holder.getId()) {
					
					// Set thumbnail
					setThumbnail(context, holder, eventPictureUrl);
					if (eventSerial != holder.getId()) return;
					
					// Set date time
					setDatetime(context, eventTimeStart, eventTimeStop, eventShowWhatson, eventTimeDisplay, holder);
					if (eventSerial != holder.getId()) return;
					
					// Set event name
					setEventName(holder, eventName);
					if (eventSerial != holder.getId()) return;
					
					// Set subtitle
					setSubtitle(restrictionStatus, holder, context, eventSubtitle, eventVenueName);
					if (eventSerial != holder.getId()) return;
					
					// Set registration status
					setRegistrationStatus(holder, eventRegistrationRequirement, context, event);
					if (eventSerial != holder.getId()) return;
					
					// Set eventbrite 
					if (EventbriteApi.isEnabled()) {
						setEventbrite(holder, eventbriteId, eventTimeStart, eventVenueSerial);
					}
					
					// Set event distance
					setDistance(eventVenueGpsLat, eventVenueGpsLon, eventVenueAddress, context, holder);					
					
					if (eventSerial != holder.getId()) return;
					// Set event highlight
					setHighlightedEvent(holder, isHighlighted);
					if (eventSerial != holder.getId()) return;
					
					// Set reminders
					setReminders(holder, eventSerial, context);
					if (eventSerial != holder.getId()) return;
					
					// Set ticket icon button
					if (!TextUtils.isEmpty(ticketsUrl)) {
						// A tickets URL takes precedence over the favorite highlight. The
						// highlight is used only when there is no URL.
						populateVisibleView(holder.getView(R.id.ticket), true);
						holder.getView(R.id.ticket).setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								Util.OpenWebSite.with(mActivity, ticketsUrl).open();
							}
						});
					} else if (Settings.getBoolean("CONFIG_enable_details_subevent_highlight_favorited", false)){
						// Highlight favorited events in the ticket icon
						
						if (event.isFavorite()) {
							populateVisibleView(holder.getView(R.id.ticket), true);
							holder.getView(R.id.ticket).setOnClickListener(null);
							final ImageView ticket = (ImageView) holder.getView(R.id.ticket);
							// This runs on the background binding thread. Setting the image is
							// posted to the view's UI thread.
							ticket.post(new Runnable() {
								
								@Override
								public void run() {
									ticket.setImageResource(R.drawable.subevent_favorite_highlight);
								}
							});
						} else {
							populateVisibleView(holder.getView(R.id.ticket), false);
						}
					} else {
						populateVisibleView(holder.getView(R.id.ticket), false);
					}
					
					if (eventSerial != holder.getId()) return;
					// Set quick play; its click listeners are set on the main thread, where views
					// may be changed
					Util.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (eventSerial == holder.getId()) {
								setQuickPlay(context, holder, musicLink, videoLink, eventName);
							}
						}
					});
					
					final int friendsCount;
					// Set friends attending this event
					if (ShareMySchedule.isEnabled(context)) {
						friendsCount = ShareMySchedule.getInstance(context).getFriendsCountByEvent(eventSerial);
					} else {
						friendsCount = 0;
					}
					if (eventSerial != holder.getId()) return;
					setFriendsCount(holder, friendsCount);
					if (eventSerial != holder.getId()) return;
					
					//set top right icon
					setTopRightIcon(context, holder, topRightImage[0]);
					
				}						
			}
			
		}).start();
		
	}

	/**
	 * Applies the event restriction status to the event
	 * 
	 * @param view
	 * @param holder
	 * @param eventAccessRestriction
	 * @param eventAccessEffect
	 * @return
	 */
	protected Restrictions.EventRestrictionStatus setEventRestrictionStatus(
			View view, ViewHolder holder,
			String eventAccessRestriction, String eventAccessEffect) {
		final Restrictions.EventRestrictionStatus restrictionStatus = Restrictions.getInstance().getEventRestrictionStatus(mContext, eventAccessRestriction, eventAccessEffect);
		// Only DISABLED changes the row. Every other status gets full opacity and the normal click
		// listener. Both values are reset on every bind because rows are recycled.
		switch (restrictionStatus) {
		case DISABLED:
			holder.getView(R.id.content_layout).setAlpha(0.5f);
			// For disabled rows, a tap shows an explanation dialog instead of opening the event.
			getContentLayout(view).setOnClickListener(mItemClickListenerDisabled);
			break;
		default:
			holder.getView(R.id.content_layout).setAlpha(1.0f);
			getContentLayout(view).setOnClickListener(mItemClickListener);
			break;
		}
		return restrictionStatus;
	}

	/**
	 * Set the header
	 * 
	 * @param view
	 * @param cursor
	 */
	protected void setHeader(View view, Cursor cursor) {
		LinearLayout headerContainer = (LinearLayout) view.findViewById(R.id.header_layout);
		if (headerContainer != null) {
			headerContainer.setVisibility(View.GONE);
			// Row views are recycled, so headers left from a previous binding are removed and the
			// container is hidden before anything is decided.
			headerContainer.removeAllViews(); // always reset header in the container
			
			// Main header title
			if (mShowMainHeader && cursor.getPosition() <= 0) {
				String mainHeader;
				if (TextUtils.isEmpty(mMainHeaderTitle)) {
					mainHeader = Settings.getString("SEMANTICS_search_event_header_M", mContext.getString(R.string.WhatsOn));
				} else {
					mainHeader = mMainHeaderTitle;
				}
				final ViewUtil.MakeSectionHeaderItem header = ViewUtil.MakeSectionHeaderItem.with(mContext, mainHeader).sidePadding(mSideMargin);
				// In the details theme, the header looks up its style values with the "details_"
				// prefix.
				if (mUseDetailsTheme) {
					header.prefix("details_");
				}
				View mainHeaderView = header.getView();
				headerContainer.addView( mainHeaderView, new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT ) );
				headerContainer.setVisibility(View.VISIBLE);
			}
			
			if (mShowDaySectionHeader) {
				//Show date and time as section header
				int curPos = cursor.getPosition();
				final String curTimeStart = cursor.getString(Event.getProjectionEvents().index("event.time_start"));
				Date curTimeStartDate = DateUtil.datetime_from_utc(curTimeStart);
				Calendar curTimeStartCal = Calendar.getInstance(DateUtil.getFestivalTimeZone());
				curTimeStartCal.setTime(curTimeStartDate);
				
				boolean showHeader = false;
				
				//calculate events day with consider in after midnight event to merge with prev day events
				if(curTimeStartCal.get(Calendar.HOUR_OF_DAY) < DateUtil.getMidnight_hour()){
					// Events that start before the configured midnight hour count as part of the
					// previous festival day. For example, with a midnight hour of 4, an event at
					// 02:30 is grouped with the evening before, so late-night sessions stay in
					// that day's block.
					curTimeStartCal.add(Calendar.DAY_OF_YEAR, -1);
				}
					
					
				// check for show session time header
				// check for the header other than 1st item
				if (curPos <= 0) { //if curpos is 1st one
					showHeader = true;
				}
				else { //if curpos is other than 1st check with prev day events to merge in same day block as section header
					// The cursor is moved to the previous row only to compare day keys. It must be
					// moved back to curPos afterwards, because bindView and the adapter keep
					// reading the current row from this same cursor.
					cursor.moveToPosition(curPos-1);
					final String prevTimeStart = cursor.getString(Event.getProjectionEvents().index("event.time_start"));
					Date prevTimeStartDate = DateUtil.datetime_from_utc(prevTimeStart);
					Calendar prevTimeStartCal = Calendar.getInstance(DateUtil.getFestivalTimeZone());
					prevTimeStartCal.setTime(prevTimeStartDate);
					
					//calculate events day with consider in after midnight event to merge with prev day events
					if(prevTimeStartCal.get(Calendar.HOUR_OF_DAY) < DateUtil.getMidnight_hour()){
						// The previous row gets the same midnight-hour shift as the current one,
						// so both day keys are computed by the same rule.
						prevTimeStartCal.add(Calendar.DAY_OF_YEAR, -1);
					}
					
					String curTimeStartDay = getEventDay(curTimeStartCal.getTime());
					String prevTimeStartDay = getEventDay(prevTimeStartCal.getTime());
					
					//Check the header to show
					if(!prevTimeStartDay.equalsIgnoreCase(curTimeStartDay)) {
						showHeader = true;
					}
					
					// This restores the cursor position. Leaving it on the previous row would make
					// later reads, and the rest of the list, use the wrong row.
					cursor.moveToPosition(curPos);
				}
				
				// set header
				if (showHeader && !TextUtils.isEmpty(curTimeStart)) {
					String day = getFavoritesEventsDayHeader(curTimeStartCal.getTime());
					headerContainer.addView(ViewUtil.MakeSectionHeaderItem.with(mContext, day)
							.sidePadding(mSideMargin).getView() , new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
					headerContainer.setOnClickListener(null);
					headerContainer.setVisibility(View.VISIBLE);
				}
				
			} else if (mShowNameIndexSectionHeader) {
				// Alphabetical index as section header
				int curPos = cursor.getPosition(); //current position
				final String curNameIndex = cursor.getString(Event.getProjectionEvents().index("event.name_index"));
				boolean showHeader = false;
				//check for show name index header or not
				//check for the header other than 1st item
				if (curPos <= 0) { //if curpos is 1st one
					showHeader = true;
				}
				else {
					cursor.moveToPosition(curPos-1);
					final String prevNameIndex = cursor.getString(Event.getProjectionEvents().index("event.name_index"));
					
					// If either name index is empty, no header is added. Only a real change
					// between two non-empty indexes starts a new letter section.
					if (!TextUtils.isEmpty(prevNameIndex) && !TextUtils.isEmpty(curNameIndex)
							&& !prevNameIndex.equalsIgnoreCase(curNameIndex)) {
						
						// show header if not the same
						showHeader = true;
					}
					cursor.moveToPosition(curPos);
				}
				
				//set header
				if (showHeader && !TextUtils.isEmpty(curNameIndex)) {
					headerContainer.addView(ViewUtil.MakeSectionHeaderItem.with(mContext, curNameIndex)
							.sidePadding(mSideMargin).getView(), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
					headerContainer.setVisibility(View.VISIBLE);
				}
			}
		}
	}
	
	/**
	 * Set the thumbnail
	 * 
	 * @param context
	 * @param holder
	 * @param eventPictureUrl
	 */
	protected void setThumbnail(Context context, final ViewHolder holder, final String eventPictureUrl) {
		boolean showEventRowThumbnail = Settings.getBoolean("CONFIG_show_event_row_thumbnail", true);
		if (showEventRowThumbnail) {
			populateImageView(context, (ImageView) holder.getView(R.id.thumbnail), eventPictureUrl, ViewUtil.getPlaceholderDrawable(context, ViewUtil.PLACEHOLDER_TYPE.EVENT));			
		} else {
			// When thumbnails are off, the whole thumbnail layout is hidden, not just the image.
			populateVisibleView(holder.getView(R.id.thumbnail_layout), false);
		}		
	}
	
	/**
	 * Set the quick play icon and listener
	 * @param context
	 * @param holder
	 * @param musicLink 
	 * @param videoLink 
	 * @param name
	 */
	protected void setQuickPlay(final Context context, final ViewHolder holder, final String musicLink, final String videoLink, final String name) {
		// Set quick play icon
		if (TextUtils.isEmpty(musicLink) && TextUtils.isEmpty(videoLink)) {
			populateVisibleView(holder.getView(R.id.thumbnail_quick_play), false);			
			// The thumbnail click is cleared so a recycled row cannot replay another event's
			// media.
			holder.getView(R.id.thumbnail).setOnClickListener(null);
			
		} else {
			populateVisibleView(holder.getView(R.id.thumbnail_quick_play), true);
			
			// The thumbnail only plays on tap when enabled in the config
			if (Settings.getBoolean("CONFIG_enable_quick_play_schedule_list_play", false)) {
				holder.getView(R.id.thumbnail).setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Video is preferred over music. Music plays only when the context is an
						// Azimov_Activity.
						if (!TextUtils.isEmpty(videoLink)) {
							// video takes precedence over music
							Index.quickPlayVideo(mActivity, videoLink);
						} else if (context instanceof Azimov_Activity) {
							((Azimov_Activity)context).quickPlayMusic(musicLink, name , null);
						}
					}
				});
			}
		}
	}
	
	/**
	 * Set the date & time information
	 * 
	 * @param context
	 * @param eventTimeStart
	 * @param eventTimeStop
	 * @param eventShowWhatson
	 * @param eventTimeDisplay
	 * @param holder
	 */
	protected void setDatetime(Context context, String eventTimeStart, String eventTimeStop,
			boolean eventShowWhatson, String eventTimeDisplay, ViewHolder holder) {
		String timeFormatted;
		// Get date time or only time
		if (mUseDateTimeFormat) {
			timeFormatted = Event.getDateTimeFormatted(context, eventTimeStart, eventTimeStop, eventShowWhatson, eventTimeDisplay);
		} else {
			timeFormatted = Event.getTimeFormatted(context, eventTimeStart, eventTimeStop, eventShowWhatson, eventTimeDisplay);
		}
		
		TextView view = (TextView) holder.getView(R.id.date);
		populateTextView(view, timeFormatted);
	}
	
	/**
	 * Set the event name
	 * 
	 * @param holder
	 * @param eventName
	 */
	protected void setEventName(ViewHolder holder, String eventName) {
		TextView view = (TextView) holder.getView(R.id.name);
		populateTextView(view, eventName);
	}

	/**
	 * Set the subtitle
	 * 
	 * @param restrictionStatus
	 * @param holder
	 * @param context
	 * @param eventSubtitle
	 * @param eventVenueName
	 */
	protected void setSubtitle(Restrictions.EventRestrictionStatus restrictionStatus,
			ViewHolder holder, Context context, String eventSubtitle, String eventVenueName) {
		final String subtitle;
		if (restrictionStatus == Restrictions.EventRestrictionStatus.DISABLED) {
			subtitle = context.getString(R.string.access_restriction_msg);
		} else {
			// Disabled events always show the restriction message. Otherwise the subtitle falls
			// back to the venue name when it is empty.
			subtitle = TextUtils.isEmpty(eventSubtitle) ? eventVenueName : eventSubtitle;
		}
		{
			TextView view = (TextView) holder.getView(R.id.subtitle);
			populateTextView(view, subtitle);
		}
	}
	
	/**
	 * Set the registration status
	 * 
	 * @param holder
	 * @param eventRegistrationRequirement
	 * @param context
	 * @param event
	 */
	protected void setRegistrationStatus(ViewHolder holder, int eventRegistrationRequirement,
			Context context, Event event) {
		
		TextView registrationTV = (TextView) holder.getView(R.id.event_registration);
		final ImageView registrationImageView = (ImageView) holder.getView(R.id.img_registration);
		
		// A requirement of 0 or less means no registration. The label is hidden and any drawable
		// left from a recycled row is cleared.
		if (eventRegistrationRequirement > 0) {
			// Registration exists for the event
			final RegistrationSession.RegistrationStatus registrationSessionStatus = Product.getInstance().getRegistrationSessionStatus(context, event);
			// A null status leaves the label and image as they were.
			if (registrationSessionStatus != null) {
				populateVisibleView(registrationTV, true);
				final String text = registrationSessionStatus.text;
				final int color = registrationSessionStatus.color;
				final Drawable leftDrawable = registrationSessionStatus.leftDrawable;
				final Drawable rightDrawable = registrationSessionStatus.rightDrawable;
				if(rightDrawable!=null){
					// When this theme dimension is 1, the registration drawable is passed on
					// through the tag and shown as the top right icon by setTopRightIcon.
					// Otherwise it is shown directly in img_registration.
					if (Theme.getDimensionInt("registration_required_hide_top_right_image", 0) == 1) {
						registrationImageView.setTag(R.id.top_right_icon, registrationSessionStatus.rightDrawable);
					}else{
						// This method is called from the background binding thread, so the image
						// change is posted to the UI thread.
						Util.runOnUiThread(mActivity, new Runnable() {
							
							@Override
							public void run() {
								registrationImageView.setImageDrawable(rightDrawable);								
							}
						});
					}
				}else{
					// The text label is filled only when there is no right drawable.
					populateTextView(registrationTV, text, Integer.valueOf(color), leftDrawable);
				}							
			}
		} else {
			populateVisibleView(registrationTV, false);
			Util.runOnUiThread(mActivity, new Runnable() {
				
				@Override
				public void run() {
					registrationImageView.setImageDrawable(null);	
					
				}
			});
		}		
	}
	
	/**
	 * Set the event brite
	 * 
	 * @param holder
	 * @param eventbriteId
	 * @param eventTimeStart
	 * @param eventVenueSerial
	 */
	protected void setEventbrite(ViewHolder holder, String eventbriteId, String eventTimeStart, long eventVenueSerial) {
		setEventbriteButton(holder, eventbriteId, eventTimeStart, eventVenueSerial);
	}
	
	/**
	 * Set the Event brite button
	 * 
	 * @param holder
	 * @param eventbriteId
	 * @param eventTimeStart
	 * @param eventVenueSerial
	 */
	private void setEventbriteButton(ViewHolder holder, final String eventbriteId, @Nullable String eventTimeStart, final long eventVenueSerial) {
		// Show the button
		Button eventbriteBtn = (Button) holder.getView(R.id.eventbrite_btn);
		// Without a start time the close time cannot be computed, so the button is hidden.
		if (eventTimeStart == null) {
			populateVisibleView(eventbriteBtn, false);
			return;
		}
		
		// Get time close from now
		final int timeStartMin = Settings.getInt("CONFIG_eventbrite_tickets_disable_timestart_min", 15);
		// The close window in minutes is converted to milliseconds. The default of 15 gives 15 *
		// 60 * 1000 = 900000.
		final int timeStartMs = timeStartMin * 60 * 1000;
		// Tickets close this long before the start. For example, a start at 20:00 with the default
		// window closes sales at 19:45.
		final long timeTicketClose = DateUtil.datetime_from_utc(eventTimeStart).getTime() - timeStartMs;
		final boolean isTicketOpen = System.currentTimeMillis() < timeTicketClose; 
		
		// Disable is necessary
		if (!isTicketOpen) {
			//Tickets close a configured number of minutes before the event starts
			populateVisibleView(eventbriteBtn, true);
			populateBackgroundView(eventbriteBtn, R.drawable.btn_eventbrite_buytickets_default_normal_disable);
			populateTextView(eventbriteBtn, mContext.getString(R.string.eventbrite_passed));
			
		} else {
			// Check ticket availability
			final EventbriteApi.TicketAvailability ticketAvailability = EventbriteApi.getInstance().getTicketAvailability(eventbriteId);
			// If availability is unknown, the button is hidden rather than offered.
			if (ticketAvailability == null) {
				populateVisibleView(eventbriteBtn, false);
				
			} else {
				int textResId = -1;
				int btnResId = -1;
				View.OnClickListener onClickListener = null;
				switch (ticketAvailability) {
				case RUSH:
					textResId = R.string.eventbrite_rush;
					btnResId = R.drawable.btn_eventbrite_rush_default;
					
					// Listener 
					
					onClickListener = new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							new AlertDialog.Builder(mActivity).
							setTitle(Settings.getString("SEMANTICS_eventbrite_rush_title", R.string.eventbrite_rush_message_title)).
							setMessage(Settings.getString("SEMANTICS_eventbrite_rush_message", R.string.eventbrite_rush_message)).
							setNegativeButton(R.string.close, new DialogInterface.OnClickListener() {
								
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}
							}).setNeutralButton(R.string.eventbrite_rush_view_venue, new DialogInterface.OnClickListener() {
								
								@Override
								public void onClick(DialogInterface dialog, int which) {
									Venue venue = new Venue(eventVenueSerial);
									// Venue details are opened through ReplaceInfoUtil rather than
									// by starting an activity here.
									ReplaceInfoUtil.post(venue);
									
								}
							}).
							setPositiveButton(R.string.eventbrite_rush_more_info, new DialogInterface.OnClickListener() {
								
								@Override
								public void onClick(DialogInterface dialog, int which) {
									Util.OpenWebSite.with(mActivity, Settings.getString("CONFIG_eventbrite_rush_website")).open();
								}
							}).create().show();	
						}						
					};
					break;
				case BUY:
					textResId = R.string.eventbrite_buy;
					btnResId = R.drawable.btn_eventbrite_buytickets_default;
					
					// Listener 
					onClickListener = new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							String url = Settings.getString("CONFIG_eventbrite_buy_website", "http://eventbrite.com/event/%@/xomo");
							// "%@" in the configured URL is replaced by the Eventbrite id. The
							// default URL carries one such placeholder.
							url = url.replace("%@", eventbriteId);
							
							// Open website
							Util.OpenWebSite.with(mActivity, url).open();
						}						
					};
					break;
				default:
					break;
				}
				
				// Populate with data, if available
				populateVisibleView(eventbriteBtn, true);
				populateBackgroundView(eventbriteBtn, btnResId);
				populateTextView(eventbriteBtn, mContext.getString(textResId));
				// This replaces any listener left from a recycled row.
				eventbriteBtn.setOnClickListener(onClickListener);
				
			}
		}
	}	
	
	/**
	 * Set the favorite
	 * 
	 * @param event
	 * @param view
	 * @param favoriteSeparatorColor
	 */
	protected void setFavorite(Event event, View view, int favoriteSeparatorColor) {
		FavoriteView fv = (FavoriteView) view.findViewById(R.id.favorite);		
		// The favorite view is hidden but not reset when favorites are off.
		if (mShowFavorites) {
			fv.initFavoriteViewWith(event, "btn_favorite", mActivity);
			fv.setSeparatorColor(favoriteSeparatorColor);
			
		} else {
			fv.setVisibility(View.GONE);
		}
	}

	/**
	 * Set the event distance
	 * 
	 * @param eventVenueGpsLat
	 * @param eventVenueGpsLon
	 * @param eventVenueAddress
	 * @param context
	 * @param holder
	 */
	protected void setDistance(Double eventVenueGpsLat, Double eventVenueGpsLon,
			String eventVenueAddress, Context context, ViewHolder holder) {
		// Distance is shown only when it is enabled and the venue has usable coordinates or an
		// address. An empty distance string also hides the view.
		if (Settings.getBoolean("CONFIG_event_show_distance", true) && Venue
				.isDirectionsAvailable(eventVenueGpsLat, eventVenueGpsLon, eventVenueAddress)) {
			
			// Get the distance
			String venueDistance = LocationUtil.distance(context, LocationUtil.createLocation(eventVenueGpsLat, eventVenueGpsLon));
			if (!TextUtils.isEmpty(venueDistance)) {
				populateVisibleView(holder.getView(R.id.event_distance), true);
				populateTextView((TextView) holder.getView(R.id.event_distance), venueDistance);	
			} else {
				populateVisibleView(holder.getView(R.id.event_distance), false);
			}
		} else {
			populateVisibleView(holder.getView(R.id.event_distance), false);
		}
	}
	
	/**
	 * Set event highlighted
	 * 
	 * @param holder
	 * @param highlighted
	 */
	protected void setHighlightedEvent(ViewHolder holder, boolean highlighted) {
		View bgView = holder.getView(R.id.content_layout);
		// Both branches set a background, so a recycled highlighted row is reset to normal.
		if (highlighted) {
			populateBackgroundView(bgView, Theme.DrawableBuilder.with(mContext)
					.res(R.color.event_row_highlight)
					.build());
		} else {
			populateBackgroundView(bgView, getBackgroundDrawable(mContext));
		}
	}
	
	/**
	 * Set reminders
	 * 
	 * @param holder
	 * @param eventSerial
	 * @param context
	 */
	protected void setReminders(ViewHolder holder, final int eventSerial, final Context context) {
		final View reminder = holder.getView(R.id.reminder);
		final View reminderSeparator = holder.getView(R.id.reminder_separator);
		final Event event = new Event(eventSerial);
		// The reminder appears only when the adapter flag, the config flag and the event itself
		// all allow it.
		if (mShowReminders 
				&& Settings.getBoolean("CONFIG_enable_reminders", true) 
				&& event.isRemindable()) {
			populateVisibleView(reminder, true);
			populateVisibleView(reminderSeparator, true);
			reminder.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					onReminderClickListener(mActivity, eventSerial);
				}
			});		
			// The reminder is shown as selected if the event has a reminder or has already been
			// added to the calendar.
			populateSelectedView(reminder, event.hasReminder(context) || event.hasBeenAddedToCalendar());		
		} else {
			populateVisibleView(reminder, false);
			populateVisibleView(reminderSeparator, false);
		}
	}
	
	/**
	 * Show the reminder dialog for the event
	 * 
	 * @param activity
	 * @param eventSerial
	 */
	public static void onReminderClickListener(FragmentActivity activity, final int eventSerial) {
		ReminderDialog_F dialog = new ReminderDialog_F();
		Bundle args = new Bundle();
		args.putInt("event_serial", eventSerial);
		// The dialog finds its event through the "event_serial" argument.
		dialog.setArguments(args);
		dialog.show(activity.getSupportFragmentManager(), "dialog");
		
	}

	/**
	 * Set friends check it views and number count
	 * 
	 * @param holder
	 * @param friendsCount
	 */
	protected void setFriendsCount(final ViewHolder holder, final int friendsCount) {
		// The count is shown only when it is enabled and positive. Zero, including the disabled
		// share case, hides both views.
		final boolean hasFriends = mShowFriendsCount && friendsCount > 0;						
		populateVisibleView(holder.getView(R.id.event_friends_count_icon), hasFriends);
		final TextView friendsCountTV = (TextView) holder.getView(R.id.event_friends_count_number);
		populateVisibleView(friendsCountTV, hasFriends);
		if (hasFriends) {
			// The old text stays when the views are hidden, because it is not visible.
			populateTextView(friendsCountTV, Integer.toString(friendsCount));
		}
	}

	/**
	 * Get an event from the view tag - for this adapter the view tag will 
	 * either an integer, represent the event serial, or the event object
	 * 
	 * @param view
	 * @return
	 */
	public static Event getEventFromViewTag(View view) {
		final Object tag = view.getTag();
		Event event = null;
		if (tag != null) {
			if (tag instanceof Integer) {
				// Only Integer tags are turned into an Event here. A Long tag, which
				// getEventSerialFromViewTag does accept, yields null.
				Number numSer = (Number) tag;
				event = new Event(numSer.intValue());
				
			} else if (tag instanceof Event) {
				event = (Event) tag;
			}
		}
		return event;
	}
	
	/**
	 * Get event serial from view tag
	 * 
	 * @param view
	 * @return
	 */
	public static long getEventSerialFromViewTag(View view) {
		final Object tag = view.getTag();
		// If the tag is missing or of another type, the serial is 0.
		long serial = 0;
		if (tag != null) {
			if (tag instanceof Integer) {
				Number numSer = (Number) tag;
				serial = numSer.intValue();
				
			} else if (tag instanceof Long) {
				serial = (Long) tag;
				
			} else if (tag instanceof Event) {
				serial = ((Event) tag).serial();
			}
		}
		return serial;
	}
	
	/**
	 * Set use date time format
	 * 
	 * @param useDateTimeFormat
	 */
	public void setUseDateTimeFormat(boolean useDateTimeFormat) {
		mUseDateTimeFormat = useDateTimeFormat;
	}
	
	/**
	 * Format the day header with the favorites events day header format from settings
	 * 
	 * @return
	 */
	protected String getFavoritesEventsDayHeader(Date date) {
		SimpleDateFormat dateFormat = new SimpleDateFormat(Settings.getString("CONFIG_favorites_events_day_header", "EE MMMM d"));
		// Both formatters use the festival time zone rather than the device zone. Otherwise day
		// boundaries would move with the phone's location.
		dateFormat.setTimeZone(DateUtil.getFestivalTimeZone());
		return dateFormat.format(date);
	}
	
	/**
	 * Get event day for section header
	 * 
	 * @return
	 */
	protected String getEventDay(Date date){
		// This is a fixed, sortable day key in the festival time zone, used only to compare days.
		// The display format comes from getFavoritesEventsDayHeader.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd");		
		dateFormat.setTimeZone(DateUtil.getFestivalTimeZone());
		return dateFormat.format(date);
	}
	
	
	/**
	 * Set show favorites or not
	 */
	public void setShowFavorites(boolean showFavorites) {
		mShowFavorites = showFavorites;
	}
	
	/* (non-Javadoc)
	 * @see com.selbero.azimov.adapter.RowAdapter#getAlphabetIndexColumn(android.database.Cursor)
	 */
	@Override
	protected int getAlphabetIndexColumn(Cursor cursor) {
		// The scroll index uses the event name only when enabled. Otherwise the base adapter's
		// column is used.
		return mShowScrollAlphaIndex ? Event.getProjectionEvents().index("event.name") : super.getAlphabetIndexColumn(cursor);		
	}
	
	/**
	 * Set top right icon as resource name
	 * 
	 * @param context
	 * @param holder
	 * @param resourceName
	 */
	protected void setTopRightIcon(Context context, ViewHolder holder, String resourceName) {
		final ImageView registrationImageView = (ImageView) holder.getView(R.id.img_registration);
		Drawable topRightIcon;
		// The top right icon may come from setRegistrationStatus, which stores a drawable in this
		// tag instead of showing it in img_registration. That call runs earlier on the same
		// thread. The tag is cleared once read, so a recycled row does not show it again.
		if (registrationImageView !=null && registrationImageView.getTag(R.id.top_right_icon) !=null) {
			topRightIcon = (Drawable) registrationImageView.getTag(R.id.top_right_icon);
			registrationImageView.setTag(R.id.top_right_icon, null);
		}else{
			topRightIcon = Reflect.getResourceDrawable(context, resourceName);
		}		
		View topRightView = holder.getView(R.id.top_right_icon);
		
		if (topRightIcon != null) {
			populateVisibleView(topRightView, true);
			populateImageView(null, (ImageView) topRightView, topRightIcon);
			
		} else {
			populateVisibleView(topRightView, false);
		}
	}
}
