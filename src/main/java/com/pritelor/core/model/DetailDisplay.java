/*
 * Turns rows of the details_display table, joined with an object's data extensions, into an
 * ordered array of section descriptors for a detail screen. getDetailSections builds and runs the
 * query against the schedule database, and for an Attendee it first attaches the attendee
 * database. fromCursor then walks each row. It maps the row's style string to a section constant
 * through getTypeForString, lays JSON data extensions over the joined columns, and groups some
 * rows under parent sections keyed by parent type and header title. getTypeForString and
 * getStringForType share one lazily built static key table.
 */
package com.pritelor.core.model;

import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pritelor.core.auth.Auth;
import com.pritelor.core.util.JsonUtil;
import com.pritelor.core.util.Log;
import com.pritelor.core.util.Rx;
import com.pritelor.core.util.SqliteDB;
import com.pritelor.core.util.StringUtil;
import com.pritelor.core.util.Util;
import com.selbero.azimov.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import org.json.JSONObject;

/**
 * One instance is either one displayable section or a parent group that holds child sections. Each
 * gets a fresh uuid as its uid rather than a database key.
 */
public class DetailDisplay extends DataWrapper {
	private static final String TAG = "eb.DetailDisplay";
	
	/**
	 * Returned for null or unmapped keys; fromCursor skips any row that maps to it.
	 */
	public static final int SECTION_UNKNOWN = 0;

	/**
	 * Used as the parent type when action rows are grouped; a row whose style maps to it directly
	 * is logged and skipped.
	 */
	public static final int SECTION_ACTIONS = 1;
	public static final int SECTION_ACTION_ADDRESS = 2;
	public static final int SECTION_ACTION_DEEPLINK = 3;
	public static final int SECTION_ACTION_FACEBOOK = 4;
	public static final int SECTION_ACTION_EMAIL = 5;
	public static final int SECTION_ACTION_LINKEDIN = 6;
	public static final int SECTION_ACTION_LINK_TILE = 7;
	public static final int SECTION_ACTION_PHONE = 8;
	public static final int SECTION_ACTION_TICKETS = 9;
	public static final int SECTION_ACTION_TWITTER = 10;
	public static final int SECTION_ACTION_WEB = 11;
	public static final int SECTION_ACTION_WEB_LINK_REPLACE = 12;
	public static final int SECTION_ADD_FAVORITE = 13;
	public static final int SECTION_ADD_REMINDER = 14;
	/**
	 * Values from 15 to 23 are declared out of numeric order, but the values 1 to 77 are each used
	 * exactly once.
	 */
	public static final int SECTION_ATTENDEE_ADDRESS = 17;
	public static final int SECTION_ATTENDEE_BADGE = 18;
	public static final int SECTION_ATTENDEE_COMPANY = 16;
	public static final int SECTION_ATTENDEE_EDIT_PROFILE = 22;
	public static final int SECTION_ATTENDEE_JOB = 15;
	public static final int SECTION_ATTENDEE_MESSAGING = 23;
	public static final int SECTION_ATTENDEE_PROFILE = 19;
    public static final int SECTION_ATTENDEE_CATEGORIES = 21;
    public static final int SECTION_ACTION_ATTENDEE_MESSAGE = 20;
	public static final int SECTION_AUDIO = 24;
	public static final int SECTION_BANNER = 25;
	public static final int SECTION_CATEGORIES = 26;
	public static final int SECTION_DESCRIPTION_SHOW_MORE = 27;
	public static final int SECTION_DOCUMENTS = 28;
	public static final int SECTION_EMPTY = 29;
	public static final int SECTION_FACEBOOK_CHECKIN = 30;
	public static final int SECTION_FEEDBACK = 31;
	public static final int SECTION_FLICKR_GROUP = 33;
	public static final int SECTION_FLICKR_SET = 32;
	public static final int SECTION_FLOORPLANS = 34;
	public static final int SECTION_FRIEND_COMMON_FAVORITES = 35;
	public static final int SECTION_FRIEND_SCHEDULE = 36;
	public static final int SECTION_GALLERY = 37;
	public static final int SECTION_HEADER = 38;
	public static final int SECTION_IBGAME = 39;
	public static final int SECTION_IS_PART_OF = 40;
	public static final int SECTION_MULTILINE_TEXT = 41;
	public static final int SECTION_NOTES = 42;
	public static final int SECTION_PARTICIPANTS = 43;
	public static final int SECTION_QUESTION = 44;
	public static final int SECTION_REGISTRATION = 45;
	public static final int SECTION_RELATED = 46;		// related terms, venues, products or people (depends on the object type)
	public static final int SECTION_RELATED_VENUES = 47;
	public static final int SECTION_SCHEDULE = 48;
	public static final int SECTION_SCHEDULE_BY_GROUP= 49;
	public static final int SECTION_SCHEDULE_EVENT = 50;
	public static final int SECTION_SCHEDULE_INDEX = 51;
	public static final int SECTION_SCHEDULE_VENUE = 52;
	public static final int SECTION_SCHEDULE_AGENDA_ITEM = 53;
	public static final int SECTION_SESSION_LIVE_STREAM = 54;
	public static final int SECTION_SESSION_LIVE_POLLS = 55;
	public static final int SECTION_SESSION_LIVE_RADAR = 56;
	public static final int SECTION_SESSION_LIVE_TWITTER = 57;
	public static final int SECTION_SHARE = 58;
	public static final int SECTION_SHARE_TWITTER = 59;
	public static final int SECTION_SHARE_FACEBOOK = 60;
	public static final int SECTION_SHARE_LINKEDIN = 61;
	public static final int SECTION_SHARE_SMS = 62;
	public static final int SECTION_SHARE_EMAIL = 63;
	public static final int SECTION_SHARING_FRIENDS = 64;
	public static final int SECTION_SINGLE_LINE = 65;
	public static final int SECTION_SPONSORS = 66;
	public static final int SECTION_SUBEVENTS = 67;
	public static final int SECTION_SUBINDEX_COMBINED = 68;
	public static final int SECTION_SUBINDEX_BY_ACTUAL_GROUP = 69;
	public static final int SECTION_SUBINDEX_BY_GROUP = 70;
	public static final int SECTION_SUBVENUES = 71;
	public static final int SECTION_SUPERINDEXES = 72;
	public static final int SECTION_TAGS = 73;
	public static final int SECTION_VENUE = 74;
	public static final int SECTION_VENUE_DEEP_MAP = 75;
	public static final int SECTION_VENUE_MAP = 76;
	public static final int SECTION_VIDEO = 77;
	
	/**
	 * One more than the largest section value; the debug check in getTypeForString scans 1 up to
	 * this bound, so a new constant needs this raised and a key added, or it is logged as missing.
	 */
	public static final int SECTION_COUNT = 78;
	
	/**
	 * Null until the first getTypeForString call fills it; it is assigned only after every entry
	 * is in place and is never rebuilt.
	 */
	private static HashMap<String, Integer> TYPES_BY_KEY = null;
	
	/**
	 * Looks the key up after lowercasing it, so "Action_Web" yields SECTION_ACTION_WEB (11). A
	 * null or unmapped key yields SECTION_UNKNOWN and is logged, except for the three keys ignored
	 * below.
	 */
	public static int getTypeForString(@Nullable String key) {
		if (TYPES_BY_KEY == null) {
			HashMap<String, Integer> map = new HashMap<String, Integer>();
			map.put("action_address", SECTION_ACTION_ADDRESS);
            map.put("action_attendee_message", SECTION_ACTION_ATTENDEE_MESSAGE);
			map.put("deep_link", SECTION_ACTION_DEEPLINK);
			map.put("action_email", SECTION_ACTION_EMAIL);
			map.put("action_facebook", SECTION_ACTION_FACEBOOK);
			map.put("action_linkedin", SECTION_ACTION_LINKEDIN);
			map.put("action_phone", SECTION_ACTION_PHONE);
			map.put("action_tickets", SECTION_ACTION_TICKETS);
			map.put("action_twitter", SECTION_ACTION_TWITTER);
			map.put("action_web", SECTION_ACTION_WEB);
			map.put("link_replace", SECTION_ACTION_WEB_LINK_REPLACE);
			map.put("add_favorite", SECTION_ADD_FAVORITE);
			map.put("add_reminder",  SECTION_ADD_REMINDER);
			map.put("attendee_address", SECTION_ATTENDEE_ADDRESS);
            map.put("attendee_categories", SECTION_ATTENDEE_CATEGORIES);
			map.put("attendee_company", SECTION_ATTENDEE_COMPANY);
			map.put("attendee_edit_profile", SECTION_ATTENDEE_EDIT_PROFILE);
			map.put("attendee_job", SECTION_ATTENDEE_JOB);
			map.put("attendee_messaging", SECTION_ATTENDEE_MESSAGING);
			map.put("music",  SECTION_AUDIO);
			map.put("banner", SECTION_BANNER);
			map.put("categories", SECTION_CATEGORIES);
			map.put("description_show_more", SECTION_DESCRIPTION_SHOW_MORE);
			map.put("documents",  SECTION_DOCUMENTS);
			map.put("empty",  SECTION_EMPTY);
			map.put("facebook_checkin", SECTION_FACEBOOK_CHECKIN);
			map.put("feedback", SECTION_FEEDBACK);
			map.put("flickr_group",  SECTION_FLICKR_GROUP);
			map.put("flickr_set",  SECTION_FLICKR_SET);
			map.put("floorplans", SECTION_FLOORPLANS);
			map.put("friend_common_favorites", SECTION_FRIEND_COMMON_FAVORITES);
			map.put("friend_schedule", SECTION_FRIEND_SCHEDULE);
			map.put("gallery", SECTION_GALLERY);
			map.put("header", SECTION_HEADER);
			map.put("ibgame", SECTION_IBGAME);
			map.put("parent_objs", SECTION_IS_PART_OF);
			map.put("multiline_text", SECTION_MULTILINE_TEXT);
			map.put("notes", SECTION_NOTES);
			map.put("participants", SECTION_PARTICIPANTS);
			map.put("question", SECTION_QUESTION);
			map.put("registration", SECTION_REGISTRATION);
			map.put("related", SECTION_RELATED);
			map.put("schedule", SECTION_SCHEDULE);
			map.put("schedule_by_group", SECTION_SCHEDULE_BY_GROUP);
			map.put("session_live_stream", SECTION_SESSION_LIVE_STREAM);
			map.put("session_live_polls", SECTION_SESSION_LIVE_POLLS);
			map.put("session_live_radar", SECTION_SESSION_LIVE_RADAR);
			map.put("session_live_twitter", SECTION_SESSION_LIVE_TWITTER);
			map.put("share_email", SECTION_SHARE_EMAIL);
			map.put("share_facebook", SECTION_SHARE_FACEBOOK);
			map.put("share_linkedin", SECTION_SHARE_LINKEDIN);
			map.put("share_sms", SECTION_SHARE_SMS);
			map.put("share_twitter", SECTION_SHARE_TWITTER);
			map.put("share_my_schedule", SECTION_SHARING_FRIENDS);
			// "profile" and "single_line" both map to SECTION_SINGLE_LINE, so the reverse lookup
			// can return either one.
			map.put("profile", SECTION_SINGLE_LINE);
			map.put("single_line", SECTION_SINGLE_LINE);
			map.put("subevents", SECTION_SUBEVENTS);
			map.put("subindex_by_actual_group", SECTION_SUBINDEX_BY_ACTUAL_GROUP);
			map.put("subindex_by_group", SECTION_SUBINDEX_BY_GROUP);
			map.put("subindex_combined", SECTION_SUBINDEX_COMBINED);
			map.put("subvenues", SECTION_SUBVENUES);
			map.put("superindexes", SECTION_SUPERINDEXES);
			map.put("sponsors", SECTION_SPONSORS);
			map.put("tags", SECTION_TAGS);
			map.put("venue", SECTION_VENUE);
			map.put("venue_deep_map", SECTION_VENUE_DEEP_MAP);
			map.put("venue_map", SECTION_VENUE_MAP);
			map.put("video", SECTION_VIDEO);
			
			// Debug builds add entries for the ten constants that have no lowercase key, so every
			// value from 1 to 77 has a key. The loop below then logs each value that still has
			// none.
			if (Util.isDebugBuild()) {
				map.put("SECTION_ACTIONS", SECTION_ACTIONS);
				map.put("SECTION_ACTION_LINK_TILE", SECTION_ACTION_LINK_TILE);
				map.put("SECTION_ATTENDEE_BADGE", SECTION_ATTENDEE_BADGE);
				map.put("SECTION_ATTENDEE_PROFILE", SECTION_ATTENDEE_PROFILE);
				map.put("SECTION_RELATED_VENUES", SECTION_RELATED_VENUES);
				map.put("SECTION_SCHEDULE_EVENT", SECTION_SCHEDULE_EVENT);
				map.put("SECTION_SCHEDULE_INDEX", SECTION_SCHEDULE_INDEX);
				map.put("SECTION_SCHEDULE_VENUE", SECTION_SCHEDULE_VENUE);
				map.put("SECTION_SCHEDULE_AGENDA_ITEM", SECTION_SCHEDULE_AGENDA_ITEM);
				map.put("SECTION_SHARE", SECTION_SHARE);
				
				// A set of all mapped values, so the scan from 1 to SECTION_COUNT - 1 can test
				// each value in constant time.
				HashSet<Integer> set = new HashSet<Integer>(map.values());
				for (int ii = SECTION_UNKNOWN + 1; ii < SECTION_COUNT; ii++) {
					if (!set.contains(ii)) {
						Log.e(TAG, "Missing " + ii);
					}
				}
			}

			TYPES_BY_KEY = map;
		}
		
		if (key != null) {
			// Lowercased so that mixed-case style strings from the database still match the
			// lowercase keys.
			key = key.toLowerCase();
			if (TYPES_BY_KEY.containsKey(key)) {
				return TYPES_BY_KEY.get(key);
			}
		}

		// ignore these
		if (!"live_cme".equals(key) && !"do_not_show".equals(key) && !"add_tag".equals(key)) {
			// A null key also reaches this line, so building the table through
			// getTypeForString(null) logs "Unknown section: null" once.
			Log.e(TAG, "Unknown section: " + key);
		}
		
		return SECTION_UNKNOWN;
	}
	
	/**
	 * Sections start at one, so zero is just empty/unknown.
	 */
	@Nullable
	public static String getStringForType(int type) {
		// Passing null only forces the shared table to be built; the returned type is discarded.
		if (TYPES_BY_KEY == null) {
			getTypeForString(null);
		}
		
		// Linear scan with Integer unboxing. Zero or an unmapped type returns null, and
		// SECTION_SINGLE_LINE returns whichever of its two keys HashMap iteration meets first.
		for (String key : TYPES_BY_KEY.keySet()) {
			Integer value = TYPES_BY_KEY.get(key);
			if (value == type) {
				return key;
			}
		}
		return null;
	}
	
	/**
	 * A SECTION_ constant, possibly remapped in fromCursor by the object's class (for example
	 * SECTION_RELATED on a Venue becomes SECTION_RELATED_VENUES).
	 */
	private int mType;
	@Nullable
	private String mKey;
	/**
	 * The row's data_extension_key, used to look up JSON extension data; parent groups have none.
	 */
	@Nullable
	private String mValue;
	/**
	 * The row's value, either from the joined column or overridden by JSON data extensions.
	 */
	@Nullable
	private JSONObject mOptions;
	/**
	 * The tab this section belongs to, or -1 when the details_display table lacks a tabs_ref_uid
	 * column.
	 */
	private int mTabsRefUid;

    /**
     * Null until the first addChild; only parent group sections built in fromCursor receive
     * children.
     */
    private ArrayList<DataObject> mChildren;
	
	/**
	 * The fields set here without an m-prefixed declaration in this class (name, subtitle, link,
	 * picture, access) are inherited from DataWrapper.
	 */
	protected DetailDisplay(int type, @Nullable String name, @Nullable String subTitle, @Nullable String linkUrl, @Nullable String imageUrl, int access, @Nullable String fieldKey, @Nullable String fieldValue, @Nullable JSONObject options, int tabsRefUid) {
		super(StringUtil.uuid());
		
		mType = type;
		mName = name;
		mSubtitle = subTitle;
		mLinkUrl = linkUrl;
		mPictureUrl = imageUrl;
		mAccess = access;
		mKey = fieldKey;
		mValue = fieldValue;
		mOptions = options;
		mTabsRefUid = tabsRefUid;
	}
	
	public int getType() {
		return mType;
	}

	@Nullable
	public String getKey() {
		return mKey;
	}
	
	@Nullable
	public String getValue() {
		return mValue;
	}
	
	@Nullable
	public JSONObject getOptions() {
		return mOptions;
	}

    public int getTabsRefUid() {
        return mTabsRefUid;
    }

    @NonNull
    @Override
    public DataObject[] getChildren() {
        // Returns a new array on each call, so callers cannot change the child list through it.
        return mChildren == null ? EMPTY_ARRAY : mChildren.toArray(new DataObject[mChildren.size()]);
    }

    public void addChild(@NonNull DataObject child) {
        if (mChildren == null) {
            mChildren = new ArrayList<>();
        }
        mChildren.add(child);
    }
	
	@NonNull
	public static DetailDisplay[] getDetailSections(final @NonNull DataObject obj, final boolean minimalUi, final boolean editing) {
		SqliteDB db = Model.sharedInstance().getScheduleDb();
		if (db != null) {
			try {
				// fromCursor reads these columns by position 0 to 9, and tabs_ref_uid as column 10
				// when present, so their order must not change.
				String qry = "SELECT dd.header_title, dd.style, de.title, de.picture_url, de.link, de.subtitle, dd.data_extension_key, de.value, dd.options, dd.access_restriction";
				ArrayList<Object> params = new ArrayList<Object>();
				String tables = "";
				
				// Attendee extensions come from the attached attendee database and are matched on
				// serial_ref only. Other objects share one data_extensions table, so the join also
				// filters on table_name.
				if (obj instanceof Attendee) {
					SqliteDB attendeeDb = Model.sharedInstance().getAttendeeDb();
					if (attendeeDb == null || !db.attach(attendeeDb)) {
						return new DetailDisplay[0];
					}
					
					tables += " LEFT JOIN " + attendeeDb.getAlias() + ".data_extensions AS de ON dd.data_extension_key = de.key AND de.serial_ref = ?";
					// The join parameters are added before dd.type's parameter because their
					// placeholders come first in the final SQL.
					params.add(obj.getUid());
				} else {
					tables += " LEFT JOIN data_extensions AS de ON dd.data_extension_key = de.key AND de.serial_ref = ? AND de.table_name = ?";
					params.add(obj.getUid());
					params.add(obj.getDataExtensionsTableName());
				}
				Log.xpire(TAG, "2015-06-19", "Should always have details_display.tabs_ref_uid by now");
				// Checked at run time so older databases still work; without the column every
				// section gets tabsRefUid -1.
				boolean haveTabsRefUid = db.columnExists("details_display", "tabs_ref_uid");
				if (haveTabsRefUid) {
					qry += ", dd.tabs_ref_uid";
				}
				qry += " FROM details_display as dd";
				qry += tables;
				// The LEFT JOIN keeps display rows that have no matching extension row; their de
				// columns come back null.
				qry += " WHERE dd.type = ? AND dd.hidden = 0";
				params.add(obj.getDetailsDisplayType());
				
				if (minimalUi) {
                    // only include sections that show in the Menu
					qry += " AND dd.minimal_ui = 1";
				}
				if (editing) {
					// only editable field
					qry += " AND dd.editable = 1";
				}

				// fromCursor takes ownership of the cursor and closes it in its finally block.
				Cursor cursor = db.query(qry, params);
				return fromCursor(cursor, obj, haveTabsRefUid);
			} catch (Exception e) {
				Log.e(TAG, Log.currentMethodName(), e);
			}
		}
		return new DetailDisplay[0];
	}
	
	@NonNull
	private static DetailDisplay[] fromCursor(final @Nullable Cursor cursor, final @NonNull DataObject obj, boolean haveTabsRefUid) {
		ArrayList<DetailDisplay> sections = new ArrayList<DetailDisplay>();
		HashMap<String, DetailDisplay> subsections = new HashMap<String, DetailDisplay>();
		
		// If the object reports JSON extensions but getJsonDataExtensions returns null, a loading
		// placeholder is prepended after the loop.
		boolean mightBeLoading = obj.hasJsonDataExtensions();
		JSONObject dataExtensions = mightBeLoading ? obj.getJsonDataExtensions() : null;
		// Carries over from row to row; it stays -1 when the column is absent.
		int tabsRefUid = -1;
		// tab of the first section, used for the "loading" placeholder
		int loadingTabsRefUid = -1;

		if (cursor != null) {
			try {
				while (cursor.moveToNext()) {
					String name = SqliteDB.string(cursor, 0, null);
					String type = SqliteDB.string(cursor, 1, null);
					// A row with no style cannot be mapped, so it is logged and dropped.
					if (type == null || type.length() == 0) {
						Log.e(TAG, "Section type is not defined: " + name);
						continue;
					}
					
					String dataTitle = SqliteDB.string(cursor, 2, null);
					// Both URLs are validated before use; an invalid value becomes whatever the
					// StringUtil validators return instead.
					String dataImageUrl = StringUtil.validHttpUrlOrKey(SqliteDB.string(cursor, 3, null));
					String dataLinkUrl = StringUtil.validDeepLinkUrl(SqliteDB.string(cursor, 4, null));
					String dataSubTitle = SqliteDB.string(cursor, 5, null);
					String dataKey = SqliteDB.string(cursor, 6, null);
					String dataValue = SqliteDB.string(cursor, 7, null);
					
					JSONObject options = JsonUtil.jso(SqliteDB.string(cursor, 8, null));
					// The options JSON "url" is used only when the link column gave no valid deep
					// link.
					if (dataLinkUrl == null) {
                        // See if options provided URL!
						dataLinkUrl = StringUtil.validDeepLinkUrl(JsonUtil.nullString(options, "url"));
                    }
					
					String accessString = SqliteDB.string(cursor, 9, null);
					// A row with no access restriction gets full access; otherwise Auth decides
					// the access for this object.
					int access = (accessString == null) ? Auth.ACCESS_FULL : Auth.sharedInstance().getAccess(obj, accessString);
					
					if (haveTabsRefUid) {
						tabsRefUid = SqliteDB.integer(cursor, 10);
					}
					// Taken from the first row with a non-empty style, even if that row is later
					// skipped by the switch.
					if (loadingTabsRefUid == -1) {
						loadingTabsRefUid = tabsRefUid;
					}
					
					// merge in dataExtensionData
					if (dataKey != null && dataKey.length() > 0) {
						// Each field present in the object's JSON extension entry for this key
						// overrides the joined column, and absent fields keep the column value.
						JSONObject data = JsonUtil.nullJso(dataExtensions, dataKey);
						if (data != null) {
							dataTitle = JsonUtil.nullString(data, "title", dataTitle);
							dataImageUrl = JsonUtil.nullString(data, "picture_url", dataImageUrl);
							dataLinkUrl = JsonUtil.nullString(data, "link", dataLinkUrl);
							dataSubTitle = JsonUtil.nullString(data, "subtitle", dataSubTitle);
							dataValue = JsonUtil.nullString(data, "value", dataValue);
						}
					}
					
					
					// A row reaches the constructor below if its case breaks; a continue drops the
					// row.
					int sectionType = getTypeForString(type);
					
					// some of these sections are nested under a parent
					// e.g. Actions > Website
					// Attendee > Job
					int parentType = SECTION_UNKNOWN;
					
					switch (sectionType) {
					default:
						break;

					// skipped
					case SECTION_UNKNOWN:
					case SECTION_ACTION_LINK_TILE:
						continue;
						
					// Global sections
					case SECTION_ACTIONS:
						Log.e(TAG, "Global Actions Section and not a specific action");
						continue;
						
					// Logged but kept: unlike the other global types, this row breaks and is added
					// as a top-level section.
					case SECTION_ATTENDEE_PROFILE:
						Log.e(TAG, "Global Attendee Section and not a specific action");
						break;
						
					case SECTION_SHARE:
						Log.e(TAG, "Global Share Section and not a specific share action");
						continue;
						
					// Selectively Nested within 'actions'
					case SECTION_ACTION_ADDRESS:
					case SECTION_ACTION_DEEPLINK:
					case SECTION_ACTION_FACEBOOK:
					case SECTION_ACTION_EMAIL:
					case SECTION_ACTION_LINKEDIN:
					case SECTION_ACTION_PHONE:
					case SECTION_ACTION_TWITTER:
					case SECTION_ACTION_WEB:
					case SECTION_ACTION_WEB_LINK_REPLACE:
                        case SECTION_ACTION_ATTENDEE_MESSAGE:
					case SECTION_AUDIO:
					case SECTION_FLICKR_SET:
					case SECTION_FLICKR_GROUP:
					case SECTION_VIDEO:
						// Rows with the same header title are grouped under one actions parent.
						// When no link is given, the value becomes the link, so an action_phone
						// row whose value holds the number links to that value.
						parentType = SECTION_ACTIONS;
						if (dataLinkUrl == null || dataLinkUrl.length() == 0) {
							dataLinkUrl = dataValue;
						}
						break;

					case SECTION_ACTION_TICKETS:
						break;
						
					// Nested within 'share'
					case SECTION_SHARE_EMAIL:
					case SECTION_SHARE_FACEBOOK:
					case SECTION_SHARE_LINKEDIN:
					case SECTION_SHARE_SMS:
					case SECTION_SHARE_TWITTER:
						// Share rows get the same value-as-link fallback, but are grouped under a
						// share parent.
						parentType = SECTION_SHARE;
						if (dataLinkUrl == null || dataLinkUrl.length() == 0) {
							dataLinkUrl = dataValue;
						}
						break;
						
					// Nested within 'attendee_profile'
					case SECTION_ATTENDEE_BADGE:
						break;
					case SECTION_ATTENDEE_ADDRESS:
					case SECTION_ATTENDEE_COMPANY:
					case SECTION_ATTENDEE_JOB:
                        case SECTION_ATTENDEE_CATEGORIES:
					case SECTION_SINGLE_LINE:
						// Grouped under an attendee profile parent, and unlike other children
						// these keep the header title as their name when they have no data title.
						parentType = SECTION_ATTENDEE_PROFILE;
						break;
					case SECTION_ATTENDEE_MESSAGING:
					case SECTION_ATTENDEE_EDIT_PROFILE:
						break;
						
					case SECTION_DESCRIPTION_SHOW_MORE:
						// When the value is empty it is filled from the attendee first and the
						// object second. With a key, the data extension for that key is used;
						// without a key, the description is used.
						if (dataValue == null || dataValue.length() == 0) {
							DataObject attendee = obj.getAttendee();
							if (dataKey != null && dataKey.length() > 0) {
                                String localeValue;
                                if (attendee != null) {
                                    localeValue = attendee.getDataExtensionForKey(dataKey);
                                } else {
                                    localeValue = null;
                                }
                                if (localeValue == null || localeValue.length() == 0) {
									localeValue = obj.getDataExtensionForKey(dataKey);
                                }
                                dataValue = localeValue;
							} else {
								String desc = attendee != null ? attendee.getDesc() : null;
								if (desc == null || desc.length() == 0) {
									desc = obj.getDesc();
								}
								dataValue = desc;
							}
						}
						break;
						
					case SECTION_EMPTY:
						break;

					case SECTION_BANNER:
						break;
						
					// Global Header section
					case SECTION_HEADER:
						// A non-empty top_banner_url adds a separate, dataless banner section just
						// before this header section.
						String bannerUrl = JsonUtil.nullString(options, "top_banner_url");
						if (bannerUrl != null && bannerUrl.length() > 0) {
							sections.add(new DetailDisplay(SECTION_BANNER, null, null, null, null, 0, null, null, null, tabsRefUid));
						}
						break;

                    case SECTION_QUESTION:
                        // The header title becomes the question's title, and rows sharing a header
                        // form one question group.
                        dataTitle = name;
                        parentType = SECTION_QUESTION;
                        break;

                    case SECTION_GALLERY:
                        parentType = SECTION_GALLERY;
                        break;

					case SECTION_MULTILINE_TEXT:
						// parentType equals the row's own type, so multiline rows under the same
						// header are grouped under a SECTION_MULTILINE_TEXT parent.
						parentType = sectionType;
						break;

					case SECTION_FEEDBACK: {
						if (dataTitle == null || dataTitle.length() == 0) {
							dataTitle = name;
						}
						break;
					}
						
					case SECTION_RELATED:
						// The same related key means related venues when it is shown on a Venue.
						if (obj instanceof Venue) {
							sectionType = SECTION_RELATED_VENUES;
						}
						break;

					case SECTION_RELATED_VENUES:
						if (obj instanceof Venue) {
							sectionType = SECTION_RELATED_VENUES;
						}
						break;
						
					case SECTION_SCHEDULE:
					case SECTION_SCHEDULE_EVENT:
					case SECTION_SCHEDULE_INDEX:
					case SECTION_SCHEDULE_VENUE:
					case SECTION_SCHEDULE_AGENDA_ITEM:
						// Each schedule style is remapped by the object's class, checked in the
						// order shown; for any other class the type stays as read.
						if (obj instanceof Index) {
							sectionType = SECTION_SCHEDULE_INDEX;
						} else if (obj instanceof Schedule) {
							sectionType = SECTION_SCHEDULE_EVENT;
						} else if (obj instanceof Venue) {
							sectionType = SECTION_SCHEDULE_VENUE;
						} else if (obj instanceof AgendaItem) {
							sectionType = SECTION_SCHEDULE_AGENDA_ITEM;
						}
						break;
						
					case SECTION_SUBINDEX_BY_GROUP:
					case SECTION_SUBINDEX_BY_ACTUAL_GROUP:
					case SECTION_SUBINDEX_COMBINED:
					case SECTION_SUBEVENTS:
					case SECTION_SUBVENUES:
					case SECTION_SUPERINDEXES:
					case SECTION_SPONSORS:
					case SECTION_PARTICIPANTS:
					case SECTION_CATEGORIES:
					case SECTION_DOCUMENTS:
					case SECTION_NOTES:
					case SECTION_TAGS:
					case SECTION_ADD_FAVORITE:
					case SECTION_ADD_REMINDER:
					case SECTION_VENUE:
					case SECTION_VENUE_DEEP_MAP:
					case SECTION_VENUE_MAP:
					case SECTION_REGISTRATION:
					case SECTION_FACEBOOK_CHECKIN:
					case SECTION_FLOORPLANS:
					case SECTION_IBGAME:
					case SECTION_FRIEND_COMMON_FAVORITES:
					case SECTION_FRIEND_SCHEDULE:
					case SECTION_SESSION_LIVE_RADAR:
					case SECTION_SESSION_LIVE_STREAM:
					case SECTION_SESSION_LIVE_POLLS:
					case SECTION_SESSION_LIVE_TWITTER:
					case SECTION_SHARING_FRIENDS:
					case SECTION_IS_PART_OF:
					case SECTION_SCHEDULE_BY_GROUP:
						// no nesting
						break;
					}
					
					// The name is the data title when there is one. Otherwise only top-level
					// sections and attendee-profile children fall back to the header title; other
					// children get null, since their parent carries the header.
					DetailDisplay section = new DetailDisplay(sectionType,
							(dataTitle != null && dataTitle.length() > 0) ? dataTitle : ((parentType == SECTION_UNKNOWN || parentType == SECTION_ATTENDEE_PROFILE) ? name : null),
							dataSubTitle,
							dataLinkUrl,
							dataImageUrl,
							access,
							dataKey,
							dataValue,
							options,
							tabsRefUid);
					
					// Grouping key example: SECTION_ACTIONS (1) with header "Contact" gives
					// "1_Contact". The first child creates the parent with full access at that
					// child's position in the list, and later children with the same key join it.
					if (parentType == SECTION_UNKNOWN) {
						sections.add(section);
					} else {
						String parentKey = parentType + "_" + name;
						DetailDisplay subsection = subsections.get(parentKey);
						if (subsection == null) {
							int parentAccess = Auth.ACCESS_FULL;
							subsection = new DetailDisplay(parentType, (name != null && name.length() > 0) ? name : dataTitle, null, null, null, parentAccess, null, null, null, tabsRefUid);
							sections.add(subsection);
							subsections.put(parentKey, subsection);
						}
						subsection.addChild(section);
					}
				}

                // The placeholder goes to index 0, shows a progress option, and sits on the tab of
                // the first read row.
                if (mightBeLoading && dataExtensions == null) {
                    DetailDisplay section = new DetailDisplay(SECTION_EMPTY, Rx.s(R.string.loading_additional_data), null, null, null, 0, null, null, JsonUtil.jso("{\"progress\": 1}"), loadingTabsRefUid);
                    sections.add(0, section);
                }
			} catch (Exception e) {
				// When a row throws, the sections collected before it are still returned.
				Log.e(TAG, Log.currentMethodName(), e);
			} finally {
				try {
					if (cursor != null) {
						cursor.close();
					}
				} catch (Exception e) {
					Log.e(TAG, Log.currentMethodName() + " close", e);
				}
			}
		}

        // Empty when the cursor was null or no row produced a section.
        return sections.toArray(new DetailDisplay[sections.size()]);
	}	
}
