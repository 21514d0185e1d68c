/*
 * Maps one row of the game_player SQLite table (uid key, name, penalties, points, rank, timestamp,
 * total) to an object whose columns load lazily. createWithUid shares one instance per uid through
 * the store's object cache under the "actp" type name. The first getter call runs hydrate, which
 * reads the whole row once. updateWithJso and save write all fields back with REPLACE, or delete
 * the row when the object is flagged deleted. cursorForFilters lists player uids ordered by rank,
 * and database errors are logged rather than thrown.
 */
package com.pritelor.core.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pritelor.core.util.DateUtil;
import com.pritelor.core.util.JsonUtil;
import com.pritelor.core.util.Log;
import com.pritelor.core.util.SqliteDB;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONObject;

/**
 * Object representing a single row in the 'game_player' table
 */
public class GamePlayer extends DataObject {
	private static final String TAG = "eb.GamePlayer";
	private static final String TABLE_NAME = "game_player";
	/**
	 * Creates the table only when it is missing, so existing rows and columns are left alone; any
	 * failure is logged, not rethrown.
	 */
	static void migrate(Store db) {
		try {
			if (!db.tableExists(TABLE_NAME)) {
				String sql = "CREATE TABLE " + TABLE_NAME + " (" +
						"uid          TEXT PRIMARY KEY NOT NULL," +
						"name         TEXT DEFAULT NULL," +
						"penalties    INTEGER DEFAULT 0," +
						"points       INTEGER DEFAULT 0," +
						"rank         INTEGER DEFAULT 0," +
						"timestamp    TIME DEFAULT NULL," +
						"total        INTEGER DEFAULT NULL)";
				db.execute(sql);
			}
		} catch (Exception ex) {
			Log.e(TAG, Log.currentMethodName(), ex);
		}
	}

	/**
	 * Returns the cached instance for this uid when the store has one, so callers share a single
	 * object per row. A new object with a uid is cached. One with a null uid is not cached and is
	 * marked hydrated, so its getters never query for a null key. With no store, a fresh uncached
	 * object is returned.
	 */
	@NonNull
	public DataObject createWithUid(@Nullable String uid) {
		DataObject dob = null;
		Store db = getStore();
		if (db != null) {
			dob = db.getCachedObject(uid, getDbTypeName());
			if (dob == null) {
				dob = new GamePlayer(uid);
				if (uid != null) {
					db.setCachedObject(dob);
				} else {
					dob.mHydrated = true;
				}
			}
		} else {
			dob = new GamePlayer(uid);
		}
		return dob;
	}

	protected GamePlayer(String uid) {
		super(uid, Model.sharedInstance().getLocalStore());
	}

	@NonNull public static DataObject helper() {
		return DataObject.helper(GamePlayer.class);
	}

	@Nullable
	public String getDbTableName() {
		return TABLE_NAME;
	}

	@Nullable
	public String getDbTypeName() {
		return "actp";
	}

	/**
	 * An object found in the cache counts as existing even if it was never saved; otherwise a
	 * lookup of the uid in the table decides.
	 */
	public boolean existsInDb(String uid) {
		boolean exists = false;
		Store db = getStore();
		if (db != null) {
			Object dob = db.getCachedObject(uid, getDbTypeName());
			if (dob != null) {
				exists = true;
			} else {
				String sql = "SELECT uid FROM " + getDbTableName() + " WHERE uid = ?";
				String result = db.getString(sql, uid);
				if (result != null) {
					exists = true;
				}
			}
		}
		return (exists);
	}

	/**
	 * Loads every column in one query the first time a getter needs them. mValid becomes true only
	 * if a row was found. mHydrated is set even when there is no store, no row or an error, so the
	 * load is never retried and the fields keep their defaults (0 or null).
	 */
	protected void hydrate() {
		if (!mHydrated) {
			SqliteDB db;
			mValid = false;
			db = getStore();
			if (db == null) {
				Log.e(TAG, "hydrate no db");
			} else {
				String dbTableName = getDbTableName();
				String sql = "SELECT name, penalties, points, rank, timestamp, total";
				sql += " FROM " + dbTableName + " WHERE uid = ?";
				Cursor cur = null;
				try {
					cur = db.query(sql, mUid);
					if (cur.moveToNext()) {
						mName = SqliteDB.string(cur, 0, null);
						mPenalties = SqliteDB.integer(cur, 1);
						mPoints = SqliteDB.integer(cur, 2);
						mRank = SqliteDB.integer(cur, 3);
						mTimestamp = SqliteDB.date(cur, 4);
						mTotal = SqliteDB.integer(cur, 5);
						mValid = true;
					}
				} catch (Exception ex) {
					Log.e(TAG, Log.currentMethodName() + " " + sql, ex);
				} finally {
					if (cur != null) {
						try {
							cur.close();
						} catch (SQLiteException ex) {
							Log.e(TAG, Log.currentMethodName() + " close " + sql, ex);
						}
					}
				}
			}
			mHydrated = true;
		}
	}

	/* fields */

	private String mName;

	@Nullable
	public String getName() {
		if (!mHydrated) {
			hydrate();
		}
		return (mName);
	}

	/**
	 * Looks up the Attendee that has the same uid as this player; it reads no player columns, so
	 * it does not hydrate.
	 */
	@Nullable
	public DataObject getAttendee() {
		return Attendee.helper().findByUid(getUid());
	}

	private int mPenalties;

	public int getPenalties() {
		if (!mHydrated) {
			hydrate();
		}
		return (mPenalties);
	}

	private int mPoints;

	public int getPoints() {
		if (!mHydrated) {
			hydrate();
		}
		return (mPoints);
	}

	private int mRank;

	public int getRank() {
		if (!mHydrated) {
			hydrate();
		}
		return (mRank);
	}

	private Date mTimestamp;

	@Nullable
	public Date getTimestamp() {
		if (!mHydrated) {
			hydrate();
		}
		return (mTimestamp);
	}

	private int mTotal;

	public int getTotal() {
		if (!mHydrated) {
			hydrate();
		}
		return (mTotal);
	}

	/* write methods */

	@Override
	protected void doResetTable() {
		Store db = getStore();
		if (db != null) {
			try {
				// WHERE 1 matches every row; clearing the object cache afterwards keeps cached
				// instances from outliving their rows.
				db.execute("DELETE FROM " + TABLE_NAME + " WHERE 1");
				db.clearObjectCache(this);
			} catch (Exception ex) {
				Log.e(this, Log.currentMethodName(), ex);
			}
		}
	}

	/**
	 * A deleted object is dropped from the cache and its row is removed. Otherwise the object is
	 * hydrated first, so columns never loaded are written back with their stored values instead of
	 * 0 or null. Then the whole row is replaced.
	 */
	@Override
	public void save() {
		Store db = getStore();
		if (db != null) {
			try {
				if (mDeleted) {
					db.removeCachedObject(this);
					db.execute("DELETE FROM " + TABLE_NAME + " WHERE uid = ?", getUid());
				} else {
					if (!mHydrated) {
						hydrate();
					}
					String sql = "REPLACE INTO " +
							TABLE_NAME + "(uid, name, penalties, points, rank, timestamp, total) VALUES (?, ?, ?, ?, ?, ?, ?)";
					db.execute(sql, getUid(), mName, mPenalties, mPoints, mRank, mTimestamp, mTotal);
				}
			} catch (Exception ex) {
				Log.e(this, Log.currentMethodName(), ex);
			}
		}
	}

	/**
	 * Hydrating before the fields are set matters: without it, save() would hydrate and overwrite
	 * the new JSON values with the stored ones. Every field is replaced, so a key absent from the
	 * JSON takes whatever JsonUtil returns for it, and the row is saved at once.
	 */
	public void updateWithJso(@Nullable JSONObject jso) {
		if (!mHydrated) {
			hydrate();
		}
		mName = JsonUtil.nullString(jso, "name");
		mPenalties = JsonUtil.nullInt(jso, "penalties");
		mPoints = JsonUtil.nullInt(jso, "points");
		mRank = JsonUtil.nullInt(jso, "rank");
		mTimestamp = DateUtil.dateFromISO(JsonUtil.nullString(jso, "timestamp"));
		mTotal = JsonUtil.nullInt(jso, "total");
		save();
	}

	/*
	 *	List-handling methods
	 */

	@Nullable
	protected Cursor cursorForFilters(
			@Nullable FilterSet filters, DataObject.Sort sort, DataObject.Section section) {
		// Builds a query that selects uids only; filters are not used and args stays empty.
		// Exceptions are logged and null is returned, as it is when there is no store.
		Cursor result = null;
		SqliteDB db = getStore();
		try {
			if (db != null) {
				String dbTableName = getDbTableName();
				String select = "SELECT DISTINCT actp.uid";
				String join = "";
				String from = " FROM " + dbTableName + " AS actp";
				String where = "";
				String groupBy = "";
				String orderBy = "";
				String limit = "";
				ArrayList<Object> args = new ArrayList<Object>();
                /* section */
				switch (section) {
					case SECTION_DEFAULT:
					case SECTION_ENTITY_NAME:
					case SECTION_WHATSON:
							/* falls through */
					case SECTION_NAME_INDEX:
					case SECTION_NAME_INDEX_FIRST_LETTER:
						Log.e(this, "Unsupported section " + section);
						break;
				}
                /* sort */
				switch (sort) {
					case SORT_DATE:
					case SORT_DISTANCE:
					case SORT_NAME:
					case SORT_TIME_FROM_NOW:
						Log.e(this, "Unsupported sort " + sort);
						break;
					case SORT_DEFAULT:
						// Rank sets the order and uid breaks ties, so players with equal rank come
						// back in a stable order.
						orderBy += " ORDER BY actp.rank, actp.uid";
				}
				String sql = select
						+ from
						+ join
						+ where
						+ groupBy
						+ orderBy
						+ limit;
				result = db.query(sql, args);
			}
		} catch (Exception ex) {
			Log.e(this, Log.currentMethodName(), ex);
		}
		return result;
	}
}
