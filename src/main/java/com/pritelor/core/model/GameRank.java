/*
 * Keeps one row of the game_rank SQLite table (penalties, players, points, rank, score) as an
 * object whose columns load lazily, normally the single row that getInstance reaches under a fixed
 * uid. createWithUid shares instances through the store's cache under the "actr" type name. The
 * first getter call runs hydrate to read the row once. updateWithJso fills every field from JSON
 * and saves with REPLACE. Database failures are logged, not thrown.
 */
package com.pritelor.core.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pritelor.core.util.JsonUtil;
import com.pritelor.core.util.Log;
import com.pritelor.core.util.SqliteDB;

import java.util.ArrayList;

import org.json.JSONObject;

public class GameRank extends DataObject {
	private static final String TAG = "eb.GameRank";
	/**
	 * Fixed key of the row that getInstance loads and saves.
	 */
	private static final String DEFAULT_RANK_UID = "__default_rank__";
	private static final String TABLE_NAME = "game_rank";

	/**
	 * The cast holds because createWithUid either builds a GameRank or returns the instance cached
	 * under this uid and the "actr" type name.
	 */
	public static GameRank getInstance() {
		return (GameRank) GameRank.helper().createWithUid(DEFAULT_RANK_UID);
	}

	/**
	 * Creates the table only if it is absent; failures are logged, not rethrown.
	 */
	static void migrate(Store db) {
		try {
			if (!db.tableExists(TABLE_NAME)) {
				String sql = "CREATE TABLE " + TABLE_NAME + " (" +
						"uid          TEXT PRIMARY KEY NOT NULL," +
						"penalties    INTEGER DEFAULT 0," +
						"players      INTEGER DEFAULT 0," +
						"points       INTEGER DEFAULT 0," +
						"rank         INTEGER DEFAULT 0," +
						"score         INTEGER DEFAULT 0)";
				db.execute(sql);
			}
		} catch (Exception ex) {
			Log.e(TAG, Log.currentMethodName(), ex);
		}
	}

	/**
	 * Reuses the cached instance for this uid when there is one. A new object with a uid is
	 * cached; one with a null uid stays uncached and is marked hydrated, so it never queries for a
	 * null key. With no store, a fresh uncached object is returned.
	 */
	@NonNull
	public DataObject createWithUid(@Nullable String uid) {
		DataObject dob = null;
		Store db = getStore();
		if (db != null) {
			dob = db.getCachedObject(uid, getDbTypeName());
			if (dob == null) {
				dob = new GameRank(uid);
				if (uid != null) {
					db.setCachedObject(dob);
				} else {
					dob.mHydrated = true;
				}
			}
		} else {
			dob = new GameRank(uid);
		}
		return dob;
	}

	protected GameRank(String uid) {
		super(uid, Model.sharedInstance().getLocalStore());
	}

	@NonNull public static DataObject helper() {
		return DataObject.helper(GameRank.class);
	}

	@Nullable
	public String getDbTableName() {
		return TABLE_NAME;
	}

	@Nullable
	public String getDbTypeName() {
		return "actr";
	}

	/**
	 * A cached object counts as existing even if unsaved; otherwise the table is queried for the
	 * uid.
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
	 * Reads all five columns in one query on first need. mValid turns true only when a row is
	 * found. mHydrated is set regardless, so a missing row or an error leaves the fields at 0 and
	 * is not retried.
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
				String sql = "SELECT penalties, players, points, rank, score";
				sql += " FROM " + dbTableName + " WHERE uid = ?";
				Cursor cur = null;
				try {
					cur = db.query(sql, mUid);
					if (cur.moveToNext()) {
						mPenalties = SqliteDB.integer(cur, 0);
						mPlayers = SqliteDB.integer(cur, 1);
						mPoints = SqliteDB.integer(cur, 2);
						mRank = SqliteDB.integer(cur, 3);
						mScore = SqliteDB.integer(cur, 4);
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

	private int mPenalties;

	public int getPenalties() {
		if (!mHydrated) {
			hydrate();
		}
		return (mPenalties);
	}

	private int mPlayers;

	public int getPlayers() {
		if (!mHydrated) {
			hydrate();
		}
		return (mPlayers);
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

	private int mScore;

	public int getScore() {
		if (!mHydrated) {
			hydrate();
		}
		return (mScore);
	}

	/* write methods */

	@Override
	protected void doResetTable() {
		Store db = getStore();
		if (db != null) {
			try {
				// WHERE 1 deletes every row; the cache is cleared next, so no stale instance
				// survives, including the one getInstance hands out.
				db.execute("DELETE FROM " + TABLE_NAME + " WHERE 1");
				db.clearObjectCache(this);
			} catch (Exception ex) {
				Log.e(this, Log.currentMethodName(), ex);
			}
		}

	}

	/**
	 * A deleted object leaves the cache and its row is removed. Otherwise it hydrates first, so
	 * unloaded columns are written back with their stored values instead of zeros, and then the
	 * row is replaced.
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
							TABLE_NAME + "(uid, penalties, players, points, rank, score) VALUES (?, ?, ?, ?, ?, ?)";
					db.execute(sql, getUid(), mPenalties, mPlayers, mPoints, mRank, mScore);
				}
			} catch (Exception ex) {
				Log.e(this, Log.currentMethodName(), ex);
			}
		}
	}

	/**
	 * Hydrating first keeps save() from hydrating afterwards and overwriting the JSON values just
	 * assigned. All five fields are replaced from the JSON, then saved immediately.
	 */
	public void updateWithJso(@Nullable JSONObject jso) {
		if (!mHydrated) {
			hydrate();
		}
		mPenalties = JsonUtil.nullInt(jso, "penalties");
		mPlayers = JsonUtil.nullInt(jso, "players");
		mPoints = JsonUtil.nullInt(jso, "points");
		mRank = JsonUtil.nullInt(jso, "rank");
		mScore = JsonUtil.nullInt(jso, "score");
		save();
	}

	/*
	 *	List-handling methods
	 */

	@Nullable
	protected Cursor cursorForFilters(
			@Nullable FilterSet filters, DataObject.Sort sort, DataObject.Section section) {
		// Returns a cursor over uids only; filters, section and args add nothing to the query, and
		// no sort case adds ORDER BY, so rows come in SQLite's default order. Errors are logged
		// and null is returned.
		Cursor result = null;
		SqliteDB db = getStore();
		try {
			if (db != null) {
				String dbTableName = getDbTableName();
				String select = "SELECT DISTINCT actr.uid";
				String join = "";
				String from = " FROM " + dbTableName + " AS actr";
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
