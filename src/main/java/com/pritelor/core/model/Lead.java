/*
 * Persists leads in two local tables: one row per lead with the active flag, met date,
 * private-sync flag, badge id and sync flag, and a key/value table for extension fields such as
 * names, picture URL, company and position. Row fields load lazily through hydrate() on first
 * getter call, and extension fields load lazily into a map on first read. Setters and update
 * methods change only memory until save() rewrites both tables for the uid. Lookups fill a
 * FilterSet that cursorForFilters turns into a WHERE clause, and attendee matching reads the
 * attendee database by badge code and then checks names.
 */
package com.pritelor.core.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pritelor.core.util.DateUtil;
import com.pritelor.core.util.JsonUtil;
import com.pritelor.core.util.Log;
import com.pritelor.core.util.Rx;
import com.pritelor.core.util.SqliteDB;
import com.pritelor.core.util.StringUtil;
import com.selbero.azimov.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONObject;

/**
 * Lead kept in the local store.
 */
public class Lead extends DataObject {
  private static final String TAG = "eb.Lead";

  private static final String[] ACCESS_SCOPE = { "lead" };

  private static final String FIRST_NAME = "first_name";
  private static final String LAST_NAME = "last_name";
  private static final String PICTURE_URL = "picture_url";
  private static final String COMPANY = "company";
  private static final String POSITION = "position";

  private static final String TABLE_NAME = "lead";
  private static final String DATA_EXTENSIONS_TABLE_NAME = "lead_data_extensions";

  /**
   * Null until the first getDataExtensions call with a store; after that every extension edit goes
   * into this map, and save() writes the whole map back.
   */
  private HashMap<String, String> mDataExtensions;
  private Date mMetDate;
  /**
   * Stored in the pulled_private column, which the isPrivate filter tests for 1.
   */
  private boolean mIsSyncedPrivate;
  private boolean mIsActive;
  private String mBadgeId;
  /**
   * Stored in the synced column, which the synced filter compares as "1" or "0".
   */
  private boolean mIsSynced;

  /**
   * Migrate tables containing leads.
   *
   * @param db Database.
   */
  static void migrate(@NonNull Store db) {
    // Each table is created only when missing, so running this on every start is harmless; errors
    // are logged and swallowed, so LocalStore.migrate goes on to the next model.
    try {
      if (!db.tableExists(TABLE_NAME)) {
        db.execute("CREATE TABLE " + TABLE_NAME +
            " (" +
            "uid VARCHAR PRIMARY KEY NOT NULL," +
            "active INTEGER DEFAULT 1," +
            "met_date DATETIME DEFAULT NULL," +
            "pulled_private VARCHAR DEFAULT '0'," +
            "badge_id VARCHAR DEFAULT NULL," +
            "synced VARCHAR DEFAULT '0'" +
            ")");
      }

      if (!db.tableExists(DATA_EXTENSIONS_TABLE_NAME)) {
        db.execute("CREATE TABLE " + DATA_EXTENSIONS_TABLE_NAME + " " +
            "(" +
            "uid VARCHAR NOT NULL," +
            "key VARCHAR NOT NULL," +
            "value VARCHAR DEFAULT NULL" +
            ")");
        // The unique (uid,key) index allows each key at most once per lead, so REPLACE INTO in
        // save() overwrites a key rather than adding a second row.
        db.execute("CREATE UNIQUE INDEX " + DATA_EXTENSIONS_TABLE_NAME +
            "_uid_key ON " + DATA_EXTENSIONS_TABLE_NAME + "(uid,key)");
      }
    } catch (Exception e) {
      Log.e(TAG, Log.currentMethodName(), e);
    }
  }

  /**
   * Returns the store's cached instance for this uid when there is one, so callers share one
   * object per lead. A new lead with a uid is cached and hydrates later from its row; a lead with
   * a null uid has no row and is marked hydrated at once.
   */
  @NonNull
  @Override
  public DataObject createWithUid(@Nullable String uid) {
    DataObject lead = null;
    Store db = getStore();

    if (db != null) {
      lead = db.getCachedObject(uid, getDbTypeName());

      if (lead == null) {
        lead = new Lead(uid);
        if (uid != null) db.setCachedObject(lead);
        else lead.mHydrated = true;
      }
    } else {
      lead = new Lead(uid);
    }

    return lead;
  }

  /**
   * Marked hydrated and valid so no later hydrate() replaces these in-memory values with an absent
   * row; it has no met date and nothing is stored until save().
   */
  public static Lead createAsNewManualLead() {
    Lead lead = new Lead(StringUtil.uuid());
    lead.mHydrated = true;
    lead.mValid = true;
    lead.mIsActive = true;
    lead.mIsSyncedPrivate = true;

    return lead;
  }

  /**
   * Copies the attendee's first name, last name and picture into extensions, with the met date set
   * to now; the extension map is loaded from the store for the fresh uid before the first value is
   * put in.
   */
  public static Lead createWithAttendee(@NonNull Attendee a) {
    Lead lead = new Lead(StringUtil.uuid());
    lead.setDataExtensionValue(FIRST_NAME, a.getNameFirst());
    lead.setDataExtensionValue(LAST_NAME, a.getNameLast());
    lead.setDataExtensionValue(PICTURE_URL, a.getPictureUrl());
    lead.mHydrated = true;
    lead.mValid = true;
    lead.mIsActive = true;
    lead.mMetDate = Model.currentDateTime();
    lead.mIsSyncedPrivate = false;

    return lead;
  }

  protected Lead(@Nullable String uid) {
    super(uid, Model.sharedInstance().getLocalStore());
  }

  @NonNull
  public static DataObject helper() {
    return DataObject.helper(Lead.class);
  }

  @Nullable
  @Override
  public String getDbTableName() {
    return TABLE_NAME;
  }

  @Nullable
  @Override
  public String getDbTypeName() {
    // Used with the uid as the key for the store's object cache in createWithUid.
    return "l";
  }

  @Nullable
  @Override
  public String getDetailsDisplayType() {
    return KV.CONFIG_leadgen_detail_display();
  }

  @Override
  public boolean existsInDb(@Nullable String uid) {
    Store db = getStore();

    // True only when the uid is non-null, a store exists and a row with that uid is found.
    return uid != null && db != null && db.getString("SELECT uid FROM " + TABLE_NAME +
        " WHERE uid = ?", uid) != null;
  }

  /**
   * Find lead for the given badge id.
   *
   * @param badge Badge id.
   * @return Lead or null.
   */
  @Nullable
  public static Lead forBadgeId(String badge) {
    // With a null badge no badge condition is added, so the first of all leads is returned.
    FilterSet fs = new FilterSet();
    fs.badgeId = badge;

    // SORT_NONE adds no ORDER BY, so when several leads share a badge the row order of the query
    // decides which one is returned.
    DataObject[] ldList = Lead.helper().listForFilters(fs, DataObject.Sort.SORT_NONE);

    return (ldList.length == 0) ? null : (Lead) ldList[0];
  }

  /**
   * Find all leads, optionally only the unsynced ones.
   *
   * @param unsyncedOnly True to return only unsynced leads.
   * @return Map of leads.
   */
  @NonNull
  public static HashMap<String, DataObject> allLeads(boolean unsyncedOnly) {
    FilterSet fs = new FilterSet();

    // When unsyncedOnly is false no sync condition is set here.
    if (unsyncedOnly) {
      fs.synced = false;
    }

    return Lead.helper().mapForFilters(fs);
  }

  /**
   * Return all private leads that are not synced yet.
   *
   * @return List of leads.
   */
  @NonNull
  public static DataObject[] unsyncedPrivateDataLeads() {
    // Together these add pulled_private = 1 and synced = '0' to the query.
    FilterSet fs = new FilterSet();
    fs.isPrivate = true;
    fs.synced = false;

    return Lead.helper().listForFilters(fs, Sort.SORT_NONE);
  }

  @Override
  protected void hydrate() {
    // mValid is cleared first so a missing row leaves the lead invalid. With no store the lead is
    // still marked hydrated, so getters return defaults instead of retrying.
    if (!mHydrated) {
      mValid = false;
      SqliteDB db = getStore();

      if (db == null) {
        Log.e(TAG, "hydrate no db");
        mHydrated = true;
      } else {
        String sql = "SELECT active, met_date, pulled_private, badge_id, synced";

        sql += " FROM " + getDbTableName() + " WHERE uid = ?";
        Cursor cursor = null;

        try {
          cursor = db.query(sql, mUid);

          if (cursor.moveToNext()) {
            // Column indexes 0 to 4 follow the order of the SELECT list above.
            mIsActive = SqliteDB.bool(cursor, 0, false);
            mMetDate = SqliteDB.date(cursor, 1);
            mIsSyncedPrivate = SqliteDB.bool(cursor, 2, false);
            mBadgeId = SqliteDB.string(cursor, 3, null);
            mIsSynced = SqliteDB.bool(cursor, 4, false);
            mValid = true;
          }
        } catch (Exception e) {
          Log.e(TAG, Log.currentMethodName() + " " + sql, e);
        } finally {
          if (cursor != null) {
            try {
              cursor.close();
            } catch (SQLiteException e) {
              Log.e(TAG, Log.currentMethodName() + " close " + sql, e);
            }
          }
        }

        // Set even when the query threw or found no row, so a failed load is not retried on each
        // getter.
        mHydrated = true;
      }
    }
  }

  @Override
  @Nullable
  public String getName() {
    return StringUtil.properName(getNameFirst(), getNameLast());
  }

  @Nullable
  @Override
  public String getNameFirst() {
    return getDataExtensionForKey(FIRST_NAME);
  }

  public boolean updateNameFirst(String nameFirst) {
    boolean changed = false;

    // Writes only when StringUtil.nullOrEmptyEquals reports a difference, and the returned flag
    // tells the caller whether a save is due.
    if (!StringUtil.nullOrEmptyEquals(getNameFirst(), nameFirst)) {
      setDataExtensionValue(FIRST_NAME, nameFirst);
      changed = true;
    }

    return changed;
  }

  @Nullable
  @Override
  public String getNameLast() {
    return getDataExtensionForKey(LAST_NAME);
  }

  public boolean updateNameLast(String nameLast) {
    boolean changed = false;

    if (!StringUtil.nullOrEmptyEquals(getNameLast(), nameLast)) {
      setDataExtensionValue(LAST_NAME, nameLast);
      changed = true;
    }

    return changed;
  }

  @Nullable
  @Override
  public String getDesc() {
    return getDataExtensionForKey("description");
  }

  @Nullable
  @Override
  public String getPictureUrl() {
    return getDataExtensionForKey(PICTURE_URL);
  }

  @Nullable
  @Override
  public String getPictureBigUrl() {
    return getDataExtensionForKey("picture_big_url");
  }

  @Nullable
  public Date getMetDate() {
    if (!mHydrated) hydrate();
    return mMetDate;
  }

  @Nullable
  @Override
  public String getCellSubtitle() {
    // Joins company and position through properName, the same way getName joins first and last
    // names.
    return StringUtil.properName(getDataExtensionForKey(COMPANY),
        getDataExtensionForKey(POSITION));
  }

  @Nullable
  @Override
  public String getHeaderSubtitle() {
    String subtitle = null;

    Date metDate = getMetDate();

    if (metDate != null) {
      // Null when there is no met date; otherwise the localized met_on text, a space and the
      // UI-formatted date.
      subtitle = Rx.s(R.string.met_on) + " " + DateUtil.uiDate(metDate);
    }

    return subtitle;
  }

  @Nullable
  @Override
  public DataObject getLead() {
    return this;
  }

  public boolean isSyncedPrivate() {
    if (!mHydrated) hydrate();
    return mIsSyncedPrivate;
  }

  public boolean updateIsSyncedPrivate(boolean synced) {
    boolean changed = false;

    // isSyncedPrivate() hydrates first, so the stored value is compared and a later hydrate cannot
    // overwrite the new one.
    if (isSyncedPrivate() != synced) {
      mIsSyncedPrivate = synced;
      changed = true;
    }

    return changed;
  }

  public boolean isActive() {
    if (!mHydrated) hydrate();
    return mIsActive;
  }

  public boolean updateIsActive(boolean active) {
    boolean changed = false;

    // isActive() hydrates first, so the comparison uses the stored value and a later hydrate
    // cannot overwrite the new value.
    if (isActive() != active) {
      mIsActive = active;
      changed = true;
    }

    return changed;
  }

  /**
   * Get badge ID of the lead if such is set.
   *
   * @return Badge ID or null.
   */
  @Nullable
  public String getBadgeId() {
    if (!mHydrated) hydrate();
    return mBadgeId;
  }

  @Override
  public boolean isMyself() {
    return false; // leads are never myself
  }

  @Nullable
  @Override
  public DataObject getAttendee() {
    // Passes the full and last names so the badge match can be checked against the attendee's
    // names.
    return getAttendeeByBadge(getBadgeId(), getName(), getNameLast());
  }

  /**
   * Attempt to find an attendee by badge. This does a "fuzzy" match,
   * and will return null if there is a badge match, but neither the
   * full name nor the last name matches.
   *
   * @param badgeId Badge id.
   * @param name Full name.
   * @param nameLast Last name.
   * @return Attendee or null.
   */
  public static DataObject getAttendeeByBadge(@Nullable String badgeId, @Nullable String name, @Nullable String nameLast) {
    DataObject result = null;

    // A null or empty badge returns null without querying.
    if (badgeId != null && badgeId.length() != 0) {
      SqliteDB attendeeDb = Model.sharedInstance().getAttendeeDb();

      if (attendeeDb != null) {
        // The data extension key that holds attendee badge codes comes from config; the serial_ref
        // of the matching row is used as the attendee uid.
        String key = KV.CONFIG_attendee_badge_code_dx_key();
        String sql = "SELECT DISTINCT serial_ref FROM data_extensions WHERE key = ? AND value = ?";

        String uid = attendeeDb.getString(sql, key, badgeId);

        if (uid != null) {
          result = Attendee.helper().findByUid(uid);

          // The badge match is dropped unless the last name or the full name agrees. Example:
          // attendee Ann Lee and a lead named Ann Lee or with last name Lee keeps the match; a
          // lead named Bob Smith gives null.
          if ((result != null)
              && !(StringUtil.nullOrEmptyEquals(nameLast, result.getNameLast())
              || StringUtil.nullOrEmptyEquals(name, result.getName()))) {
            result = null;
          }
        }
      }
    }

    return result;
  }

  @Override
  public boolean getCellShowFavorite() {
    return false;
  }

  @Override
  public boolean getCellShowLeftImage() {
    return false;
  }

  @Override
  public boolean getCellShowTopRightImage() {
    return false;
  }

  @Nullable
  @Override
  public String[] getAccessScope() {
    return ACCESS_SCOPE;
  }

  @Nullable
  @Override
  public String getDataExtensionForKey(@Nullable String key) {
    // A null key gives null without loading the map.
    return key == null ? null : getDataExtensions().get(key);
  }

  @NonNull
  @Override
  public HashMap<String, String> getDataExtensions() {
    // With no store, EMPTY_MAP is returned and mDataExtensions stays null, so the load is tried
    // again on the next call.
    if (mDataExtensions == null) {
      Store db = getStore();

      if (db != null) {
        mDataExtensions = db.getStringMap("SELECT key, value FROM " +
            DATA_EXTENSIONS_TABLE_NAME + " WHERE uid = ?", getUid());
      }
    }

    return mDataExtensions != null ? mDataExtensions : StringUtil.EMPTY_MAP;
  }

  @Override
  public void setDataExtensionValue(@Nullable String key, @Nullable String value) {
    // A null value removes the key, so save() writes no row for it.
    if (key != null) {
      if (value == null) getDataExtensions().remove(key);
      else getDataExtensions().put(key, value);
    }
  }

  public boolean updateWithJso(@Nullable JSONObject jso) {
    boolean changed = false;

    if (jso != null) {
      Iterator<String> keys = jso.keys();

      while (keys.hasNext()) {
        String key = keys.next();
        String value = JsonUtil.nullString(jso, key);
        // changed accumulates with |=, so one changed key makes the result true while every key is
        // still processed.
        changed |= updateDataExtensionValue(key, value);
      }
    }

    // Stored fields are loaded before the lead is marked hydrated, so a later save() keeps them
    // instead of writing defaults.
    if (!mHydrated) hydrate();
    // The lead is marked valid even when it had no stored row, since the JSON supplied its data.
    mHydrated = true;
    mValid = true;

    return changed;
  }

  @Override
  public void save() {
    SqliteDB db = getStore();

    try {
      if (db != null) {
        // A deleted lead loses both its row and all its extension rows.
        if (mDeleted) {
          db.execute("DELETE FROM " + getDbTableName() + " WHERE uid = ?", getUid());
          db.execute("DELETE FROM " + DATA_EXTENSIONS_TABLE_NAME + " WHERE uid = ?", getUid());
        } else {
          // Hydrating before writing keeps fields that were never read from being saved as
          // defaults.
          if (!mHydrated) hydrate();

          String sql = "REPLACE INTO " + getDbTableName() +
              "( uid, active, met_date, pulled_private, badge_id, synced )" +
              " VALUES ( ?, ?, ?, ?, ?, ? )";

          // REPLACE INTO overwrites any existing row with the same uid primary key.
          db.execute(sql, getUid(), mIsActive, mMetDate, mIsSyncedPrivate, mBadgeId, mIsSynced);

          // Load the extensions before their rows are deleted below
          HashMap<String, String> extensions = getDataExtensions();

          // Deleting all rows before inserting drops keys that were removed from the map since the
          // last save.
          sql = "DELETE FROM " + DATA_EXTENSIONS_TABLE_NAME + " WHERE uid = ?";
          db.execute(sql, getUid());

          sql = "REPLACE INTO " + DATA_EXTENSIONS_TABLE_NAME + "(uid, key, value) VALUES (?,?,?)";
          Set<String> keys = extensions.keySet();

          for (String key : keys) {
            db.execute(sql, getUid(), key, extensions.get(key));
          }
        }
      }
    } catch (Exception e) {
      Log.e(this, Log.currentMethodName(), e);
    }
  }

  @Override
  protected void doResetTable() {
    Store db = getStore();

    if (db != null) {
      try {
        // WHERE 1 matches every row, clearing both tables for every lead.
        db.execute("DELETE FROM " + getDbTableName() + " WHERE 1");
        db.execute("DELETE FROM " + DATA_EXTENSIONS_TABLE_NAME + " WHERE 1");
      } catch (Exception e) {
        Log.e(this, Log.currentMethodName(), e);
      }
    }
  }

  @Nullable
  @Override
  protected Cursor cursorForFilters(@Nullable FilterSet fs, Sort sort, Section section) {
    SqliteDB db = getStore();

    try {
      // Returns null when there is no store or when building or running the query throws.
      if (db == null) return null;

      String table = getDbTableName();
      String select = "SELECT DISTINCT l.uid";
      String where = "";
      String join = "";
      String from = " FROM " + table + " AS l";
      String order = "";
      ArrayList<Object> args = new ArrayList<>();

      // Sectioned requests are only logged; the query still runs with no sectioning.
      switch (section) {
        case SECTION_NAME_INDEX:
        case SECTION_NAME_INDEX_FIRST_LETTER:
        case SECTION_ENTITY_NAME:
        case SECTION_WHATSON:
        case SECTION_DEFAULT:
          Log.e(this, "Unsupported section " + section);
          break;

        default:
          break;
      }

      if (fs != null) {
        // Each condition starts with WHERE when it is first and AND otherwise. Example: badge B
        // and synced false give " WHERE l.badge_id = ? AND l.synced = ?" with args [B, "0"].
        if (null != fs.badgeId) {
          where += (where.length() == 0) ? " WHERE" : " AND";
          where += " l.badge_id = ?";
          args.add(fs.badgeId);
        }

        if (fs.isPrivate) {
          where += (where.length() == 0) ? " WHERE" : " AND";
          where += " l.pulled_private = 1";
        }

        if (fs.synced != null) {
          where += (where.length() == 0) ? " WHERE" : " AND";
          where += " l.synced = ?";
          // Compared as the strings "1" and "0", matching the VARCHAR column and its '0' default.
          args.add(fs.synced ? "1" : "0");
        }
      }

      switch (sort) {
        case SORT_DEFAULT:
        case SORT_NAME:
          // Default and name sorts both order by uid; SORT_NONE matches no case and adds no ORDER
          // BY.
          order += (order.length() > 0) ? "," : " ORDER BY";
          order += " l.uid";
          break;

        case SORT_DISTANCE:
        case SORT_TIME_FROM_NOW:
        case SORT_DATE:
          Log.e(this, "Unsupported sort " + sort);
          break;
      }

      // join stays empty here, so only the lead table is queried.
      String sql = select + from + join + where + order;

      return db.query(sql, args);
    } catch (Exception e) {
      Log.e(this, Log.currentMethodName(), e);
    }

    return null;
  }
}
