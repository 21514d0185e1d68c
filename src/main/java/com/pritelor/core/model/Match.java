/*
 * Match stores a phrase, serial, type and sort order per uid in a SQLite table, and its migration
 * also creates a keyed extension table that this class only ever clears. Instances come from
 * createWithUid, which reuses the store's cache, and their fields load lazily through hydrate on
 * the first getter, update or save. update compares incoming values with the hydrated ones and
 * saves only on change. getData resolves the serial and type to another object, and
 * cursorForFilters lists uids by sort order, minus serials hidden in preferences.
 */
package com.pritelor.core.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pritelor.core.util.JsonUtil;
import com.pritelor.core.util.Log;
import com.pritelor.core.util.SqliteDB;
import com.pritelor.core.util.StringUtil;

import java.util.ArrayList;

import org.json.JSONObject;

public class Match extends DataObject {
	private static final String TAG = "eb.Match";
	private static final String TABLE_NAME = "match";

	static public void migrate(Store db) {
		try {
			if (!db.tableExists(TABLE_NAME)) {
				db.execute("CREATE TABLE " + TABLE_NAME + " (uid TEXT PRIMARY KEY NOT NULL,phrase TEXT,type TEXT,serial TEXT,sort_order INTEGER)");
				// Because serial and type are unique together, a second uid with the same pair
				// makes the REPLACE in save delete the older row.
				db.execute("CREATE UNIQUE INDEX " + TABLE_NAME + "_unique ON " + TABLE_NAME + "(serial, type)");
			}
			if (!db.tableExists(TABLE_NAME + "_extension")) {
				db.execute("CREATE TABLE " + TABLE_NAME + "_extension (" + TABLE_NAME + "_uid TEXT,key TEXT,sort_order TEXT DEFAULT NULL,value TEXT)");
				// Uniqueness covers uid, key and value, so one key may hold several different
				// values for the same match.
				db.execute("CREATE UNIQUE INDEX " + TABLE_NAME + "_extension_unique ON " + TABLE_NAME + "_extension(" + TABLE_NAME + "_uid, key, value)");
			}
		} catch (Exception ex) {
			// A failure is logged and swallowed, so any statements after the failing one never
			// run.
			Log.e(TAG, Log.currentMethodName(), ex);
		}
	}

	@Override
	@NonNull
	public DataObject createWithUid(@Nullable String uid) {
		DataObject obj;
		Store db = getStore();
		if (db != null) {
			// The cache is keyed by uid together with the type name "mat", so other types sharing
			// a uid do not collide.
			obj = db.getCachedObject(uid, getDbTypeName());
			if (obj == null) {
				obj = new Match(uid);
				if (uid != null) {
					// Only objects with a uid are cached, so no null-uid entry can be shared.
					db.setCachedObject(obj);
				} else {	// an object without a uid has nothing to load
					obj.mHydrated = true;
				}
			}
		} else {
			obj = new Match(uid);
		}
		return obj;
	}

	@NonNull
	static public DataObject helper() {
		return DataObject.helper(Match.class);
	}

	protected Match(String uid) {
		super(uid, Model.sharedInstance().getLocalStore());
	}

	@Override
	@Nullable
	public String getDbTableName() {
		return TABLE_NAME;
	}

	@Override
	@Nullable
	public String getDbTypeName() {
		return "mat";
	}

	@Override
	public String toString() {
		String str = getClass().getSimpleName() + ": " + mUid;
		if (mHydrated) {
			str += "(" + mPhrase + ", " + mSerial + ", " + mType + ")";
		}
		return str;
	}

// MEMBERS

	private String mPhrase;
	private String mSerial;
	private String mType;
	private int mSortOrder;

// OBJECT SUPPORT

	@Override
	protected void hydrate() {
		if (!mHydrated) {
			// mValid stays false unless a row is found, so a missing uid still ends up hydrated
			// but invalid.
			mValid = false;
			SqliteDB db = getStore();
			if (db != null) {
				String sql = "SELECT phrase, serial, sort_order, type";
				sql += " FROM " + getDbTableName();
				sql += " WHERE uid = ?";
				Cursor cursor = null;
				try {
					cursor = db.query(sql, mUid);
					if (cursor.moveToNext()) {
						mPhrase = SqliteDB.string(cursor, 0, null);
						mSerial = SqliteDB.string(cursor, 1, null);
						mSortOrder = SqliteDB.integer(cursor, 2);
						mType = SqliteDB.string(cursor, 3, null);
						mValid = true;
					}
				} catch (Exception ex) {
					Log.e(TAG, Log.currentMethodName() + " " + sql, ex);
				} finally {
					try {
						if (cursor != null) cursor.close();
					} catch (SQLiteException ex) {
						Log.e(TAG, Log.currentMethodName() + " close " + sql, ex);
					}
				}
			} else {
				Log.e(TAG, "hydrate no db");
			}
			// Set even after an error or a missing store, so a failed load is not retried on every
			// getter call.
			mHydrated = true;
		}
	}

	@Nullable
	public String getPhrase() {
		if (!mHydrated) hydrate();
		return mPhrase;
	}

	@Nullable
	public String getSerial() {
		if (!mHydrated) hydrate();
		return mSerial;
	}

	@Nullable
	public String getType() {
		if (!mHydrated) hydrate();
		return mType;
	}

	@Override
	public void save() {
		SqliteDB db = getStore();
		if (db != null) {
			try {
				if (mDeleted) {
					db.execute("DELETE FROM " + TABLE_NAME + " WHERE uid = ?", getUid());
				} else {
					// Hydrating first keeps REPLACE from overwriting stored columns with unloaded
					// nulls.
					if (!mHydrated) hydrate();
					db.execute("REPLACE INTO " + TABLE_NAME + "(uid, phrase, serial, sort_order, type) VALUES (?, ?, ?, ?, ?)",
							getUid(),
							mPhrase,
							mSerial,
							mSortOrder,
							mType);
				}
			} catch (Exception ex) {
				Log.e(this, Log.currentMethodName(), ex);
			}
		}
	}

	@Override
	protected void doResetTable() {
		Store db = getStore();
		if (db != null) {
			try {
				db.removeCachedObject(this);
				// WHERE 1 matches every row, so both tables are emptied completely.
				db.execute("DELETE FROM " + TABLE_NAME + " WHERE 1");
				db.execute("DELETE FROM " + TABLE_NAME + "_extension WHERE 1");
			} catch (Exception ex) {
				Log.e(this, Log.currentMethodName(), ex);
			}
		}
	}

	public boolean updateWithJso(@Nullable JSONObject jso) {
		// The phrase is read from a nested "match" object while the other values come from the top
		// level; for example {"match":{"phrase":"x"},"serial":"7","type":"t","sort_order":2}.
		return update(
				JsonUtil.nullString(JsonUtil.nullJso(jso, "match"), "phrase"),
				JsonUtil.nullString(jso, "serial"),
				JsonUtil.nullString(jso, "type"),
				JsonUtil.nullInt(jso, "sort_order"));
	}

	public boolean update(String phrase, String serial, String type, int nSortOrder) {
		// Hydrating first makes the comparisons run against stored values; if the stored sort
		// order is 3, the incoming one is 3 and no string differs, nothing is saved and false is
		// returned.
		if (!mHydrated) hydrate();
		boolean bChanged = false;
		if (!StringUtil.nullOrEmptyEquals(mPhrase, phrase)) {
			bChanged = true;
			mPhrase = phrase;
		}
		if (!StringUtil.nullOrEmptyEquals(mSerial, serial)) {
			bChanged = true;
			mSerial = serial;
		}
		if (!StringUtil.nullOrEmptyEquals(mType, type)) {
			bChanged = true;
			mType = type;
		}
		if (mSortOrder != nSortOrder) {
			bChanged = true;
			mSortOrder = nSortOrder;
		}

		if (bChanged) {
			save();
		}

		return bChanged;
	}

	@Nullable
	public DataObject getData() {
		// Goes through the getters, so this hydrates the object if needed.
		return objectForType(getType(), getSerial());
	}

// CURSORS

	@Override
	@Nullable
	protected Cursor cursorForFilters(@Nullable FilterSet filters, DataObject.Sort sort, DataObject.Section section) {
		Cursor cursor = null;
		SqliteDB db = getStore();
		try {
			if (db != null) {
				String dbTableName = getDbTableName();
				String sql = "SELECT DISTINCT mat.uid";
				String where = "";
				String join = "";
				String from = " FROM " + dbTableName + " AS mat";
				String groupBy = "";
				String orderBy = "";
				String limit = "";
				ArrayList<Object> args = new ArrayList<>();
				// None of these sections changes the query; they are only logged.
				switch (section) {
					case SECTION_DEFAULT:
					case SECTION_NAME_INDEX:
					case SECTION_NAME_INDEX_FIRST_LETTER:
					case SECTION_ENTITY_NAME:
					case SECTION_WHATSON:
						Log.e(this, "Unsupported section " + section);
						break;
					default:
						break;
				}
				String[] hiddenMatches = Prefs.sharedInstance().getHiddenMatches();
				// When preferences hide serials, matches with those serials are excluded by an
				// inlined NOT IN list rather than by bound arguments.
				if (hiddenMatches != null) {
					where += (where.length() == 0 ? " WHERE" : " AND");
					where += " mat.serial NOT IN (" + FilterSet.inStatementFromCollection(hiddenMatches) + ")";
				}
				switch (sort) {
					case SORT_DEFAULT:
						if (orderBy.length() > 0) orderBy += ",";
						else orderBy += " ORDER BY";
						// uid breaks ties between equal sort orders, giving a stable order.
						orderBy += " mat.sort_order, mat.uid";
						break;
					case SORT_DATE:
					case SORT_NAME:
					case SORT_DISTANCE:
					case SORT_TIME_FROM_NOW:
						Log.e(this, "Unsupported sort " + sort);
						break;
					default:
						break;
				}
				sql += from;
				sql += join;
				sql += where;
				sql += groupBy;
				sql += orderBy;
				sql += limit;

				// args stays empty because every condition is written into the SQL text.
				cursor = db.query(sql, args);
			}
		} catch (Exception ex) {
			Log.e(this, Log.currentMethodName(), ex);
		}
		// This is null when there is no store or when building or running the query throws.
		return cursor;
	}
}
