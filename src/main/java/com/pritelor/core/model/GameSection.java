/*
 * Stores game sections in a local SQLite table plus a key/value extension table, and turns sync
 * JSON into those rows. updateWithJso parses one section, saves its own row, then writes extras by
 * type: a code value, an ordered list of attendee uids, or a list of action types plus a locked
 * picture URL. Field getters load the row lazily through hydrate, and instances come from
 * createWithUid, which reuses the store's object cache. getChildren reads back the attendee or
 * action children, and cursorForFilters lists section uids in sort order, leaving out network
 * sections when the user lacks permission to list attendees.
 */
package com.pritelor.core.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pritelor.core.auth.AuthAction;
import com.pritelor.core.util.JsonUtil;
import com.pritelor.core.util.Log;
import com.pritelor.core.util.SqliteDB;
import com.pritelor.core.util.StringUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GameSection extends DataObject
{
	private static final String TAG = "eb.GameSection";
	private static final String TABLE_NAME = "game_section";

	/**
	 * Type codes double as indexes into SECTION_TYPE_NAMES, so SECTION_TYPE_COUNT must stay equal
	 * to that array's length, since typeFromName loops up to it.
	 */
	public static final int SECTION_TYPE_UNKNOWN = 0;
	public static final int SECTION_TYPE_ACTIONS = 1;
	public static final int SECTION_TYPE_CODE = 2;
	public static final int SECTION_TYPE_NETWORK = 3;
	public static final int SECTION_TYPE_COUNT = 4;
	/**
	 * Names as they arrive in the sync JSON "type" field, kept in the same order as the codes
	 * above.
	 */
	private static final String[] SECTION_TYPE_NAMES =
		{"unknown", "actions", "my_code", "my_network"};

	// data extension keys
	private static final String CODE = "code";
	private static final String LOCKED_PICTURE_URL = "locked_picture_url";
	private static final String ATTENDEE = "attendee";

	/**
	 * Maps a JSON type name to its code by a case-insensitive match and returns
	 * SECTION_TYPE_UNKNOWN when nothing matches; null also gives unknown because
	 * equalsIgnoreCase(null) is false. For example "My_Network" matches index 3,
	 * SECTION_TYPE_NETWORK.
	 */
	private static int typeFromName(@Nullable String name)
	{
		int type = SECTION_TYPE_UNKNOWN;
		for (int i = 0; i < SECTION_TYPE_COUNT; i++)
		{
			if (SECTION_TYPE_NAMES[i].equalsIgnoreCase(name))
			{
				type = i;
				break;
			}
		}
		return type;
	}

	// DATABASE =========================================================================

	static void migrate(Store db)
	{
		try
		{
			// Both tables and the index are created only when the main table is missing; each
			// statement runs on its own, so an error is logged and leaves the schema as far as it
			// got.
			if (!db.tableExists(TABLE_NAME)) // regular table
			{
				db.execute("CREATE TABLE " + TABLE_NAME + " ("
					+ "uid          TEXT PRIMARY KEY NOT NULL,"
					+ "name         TEXT DEFAULT NULL,"
					+ "sort_order   TEXT DEFAULT NULL,"
					+ "type         INTEGER DEFAULT 0"
					+ ")");

				db.execute("CREATE TABLE " + TABLE_NAME + "_data_extension" + " ("
					+ "uid          TEXT NOT NULL,"
					+ "key          TEXT NOT NULL,"
					+ "sort_order   TEXT DEFAULT NULL,"
					+ "value        TEXT DEFAULT NULL"
					+ ")");

				// The unique (uid, key, sort_order) index lets a section hold several keys and a
				// network section one row per attendee; the sync resets the table before it
				// writes each section again.
				db.execute("CREATE UNIQUE INDEX " + TABLE_NAME + "_data_extension"
					+ "_unique ON " + TABLE_NAME + "_data_extension"
					+ "(uid, key, sort_order)");
			}
		}
		catch (Exception e)
		{
			Log.e(TAG, Log.currentMethodName(), e);
		}
	}

	// FACTORY =========================================================================

	@NonNull
	public static DataObject helper()
	{
		return DataObject.helper(GameSection.class);
	}

	/**
	 * Returns the store's cached instance when there is one, so a uid maps to one shared object; a
	 * new object is cached only if it has a uid. A section without a uid is marked hydrated so it
	 * never queries the table. Without a store a plain uncached object is returned.
	 */
	@NonNull
	@Override
	public DataObject createWithUid(@Nullable String uid)
	{
		DataObject obj;

		Store db = getStore();
		if (db != null)
		{
			DataObject section = db.getCachedObject(uid, getDbTypeName());
			if (section == null)
			{
				section = new GameSection(uid);
				if (uid != null)
					db.setCachedObject(section);
				else
					section.mHydrated = true;
			}
			obj = section;
		}
		else
			obj = new GameSection(uid);

		return obj;
	}

	protected GameSection(String uid)
	{
		super(uid, Model.sharedInstance().getLocalStore());
	}

	@Nullable
	@Override
	public String getDbTableName() { return TABLE_NAME; }

	@Nullable
	@Override
	public String getDbTypeName() { return "acts"; }


	// OBJECT ==========================================================================

	@Override
	public boolean existsInDb(String uid)
	{
		// The object cache is checked first and the table second, so a section that is cached but
		// not yet saved still counts as existing.
		boolean exists = false;
		Store db = getStore();
		if (db != null)
		{
			exists = db.getCachedObject(uid, getDbTypeName()) != null ||
				db.getString("SELECT uid FROM " + getDbTableName() + " WHERE uid = ?", uid) != null;
		}
		return exists;
	}

	/**
	 * Row fields, filled by hydrate or updateWithJso and written back by save; mType holds one of
	 * the SECTION_TYPE codes.
	 */
	@Nullable
	private String mName;
	private String mSortOrder;
	private int mType;

	@Override
	protected void hydrate()
	{
		// Loads the row once: mHydrated is set even when the store is missing, the row is absent
		// or the query fails, so it never retries, and mValid ends true only when a row was read.
		// The index starts at -1 and is pre-incremented, so the reads hit columns 0, 1 and 2 in
		// SELECT order.
		if (mHydrated)
			return;
		mValid = false;
		SqliteDB db = getStore();
		if (db == null)
		{
			Log.e(TAG, "hydrate no db");
			mHydrated = true;
			return;
		}

		String tableName = getDbTableName();
		String sql = "SELECT name, sort_order, type";
		sql += " FROM " + tableName + " WHERE uid = ?";
		Cursor cursor = null;
		try
		{
			cursor = db.query(sql, mUid);
			if (cursor.moveToNext())
			{
				int index = -1;
				mName = SqliteDB.string(cursor, ++index, null);
				mSortOrder = SqliteDB.string(cursor, ++index, null);
				mType = SqliteDB.integer(cursor, ++index);
				mValid = true;
			}
		}
		catch (Exception e)
		{
			Log.e(TAG, Log.currentMethodName() + " " + sql, e);
		}
		finally
		{
			// Close failures are only logged, so they never replace the result of the read.
			if (cursor != null)
			{
				try
				{
					cursor.close();
				}
				catch (SQLiteException ex)
				{
					Log.e(TAG, Log.currentMethodName() + " close " +
						sql, ex);
				}
			}
		}

		mHydrated = true;
	}

	// PROPERTIES ======================================================================

	@Nullable
	@Override
	public String getName()
	{
		if (!mHydrated)
			hydrate();
		return mName;
	}

	public int getType()
	{
		if (!mHydrated)
			hydrate();
		return mType;
	}

	// DATA EXTENSION ==================================================================

	@Nullable
	@Override
	public String getDataExtensionForKey(@Nullable String key)
	{
		// Reads one value for the key under this uid. An empty stored string comes back as null,
		// so callers get one form for absent. With no store or a null key the result is null.
		String value = null;
		Store db = getStore();
		if (db != null && key != null)
		{
			value = db.getString("SELECT value FROM " +
				TABLE_NAME + "_data_extension" +
				" WHERE uid = ? AND key = ?",
				getUid(), key);
			if (value != null && value.length() == 0)
				value = null;
		}
		return value;
	}

	@NonNull
	@Override
	public String[] getDataExtensionsForKey(@Nullable String key)
	{
		String tableName = getDataExtensionsTableName();
		SqliteDB db = getDataExtensionsDb();
		// This queries the rows stored under this section's uid for the key. Any
		// failure surfaces from db.getStrings.
		return (tableName != null && db != null && key != null) ?
			db.getStrings("SELECT value FROM " + TABLE_NAME + "_data_extension" +
					" WHERE uid = ? AND key = ? ORDER BY sort_order",
				getUid(), key) : StringUtil.EMPTY_ARRAY;
	}

	@Override
	public void setDataExtensionValue(@Nullable String key, @Nullable String value)
	{
		setDataExtensionValue(key, value, null);
	}

	public void setDataExtensionValue(@Nullable String key, @Nullable String value,
		@Nullable String sortOrder)
	{
		// REPLACE relies on the unique (uid, key, sort_order) index to overwrite a row with the
		// same triple instead of adding one. Errors are logged and the write is dropped.
		Store db = getStore();
		if (db != null && key != null)
		{
			try
			{
				db.execute("REPLACE INTO " + TABLE_NAME + "_data_extension" +
					"(uid,key,sort_order,value) VALUES (?,?,?,?)",
					getUid(), key, sortOrder, value);
			}
			catch (Exception e)
			{
				Log.e(this, Log.currentMethodName(), e);
			}
		}
	}

	@Nullable
	public String getCode()
	{
		return getDataExtensionForKey(CODE);
	}

	@Nullable
	public String getLockedPictureUrl()
	{
		return getDataExtensionForKey(LOCKED_PICTURE_URL);
	}

	// TREE STRUCTURE ==================================================================

	@Override
	@NonNull
	public DataObject[] getChildren()
	{
		// Action sections list GameActionType objects, filtered with this section as the category,
		// in default order. Network sections resolve the attendee uids stored by updateWithJso in
		// their sort_order. Other types have no children.
		DataObject[] children;
		if (getType() == SECTION_TYPE_ACTIONS)
		{
			FilterSet filters = new FilterSet();
			filters.category = this;
			children = GameActionType.helper().listForFilters(filters,
				Sort.SORT_DEFAULT);
		}
		else if (getType() == SECTION_TYPE_NETWORK)
		{
			// find by attendee uid list
			String[] uids = getDataExtensionsForKey(ATTENDEE);
			children = Attendee.helper().findObjectsForUids(uids);
		}
		else
			children = EMPTY_ARRAY;
		return children;
	}

	// HELPERS =========================================================================

	@Override
	protected void doResetTable()
	{
		// Empties both tables and then the object cache, so no cached section outlives its deleted
		// row.
		Store db = getStore();
		if (db != null)
		{
			try
			{
				db.execute("DELETE FROM " + TABLE_NAME + " WHERE 1");
				db.execute("DELETE FROM " + TABLE_NAME +
					"_data_extension" + " WHERE 1");
				db.clearObjectCache(this);
			}
			catch (Exception e)
			{
				Log.e(this, Log.currentMethodName(), e);
			}
		}
	}

	@Override
	public void save()
	{
		// A deleted section leaves the cache and loses its main row; otherwise the row is
		// rewritten whole with REPLACE. Hydrating first loads the stored fields, so an object not
		// yet read does not overwrite its row with empty values. Failures are logged, not thrown.
		Store db = getStore();
		if (db != null)
		{
			try
			{
				if (mDeleted)
				{
					db.removeCachedObject(this);
					db.execute("DELETE FROM " +
						getDbTableName() + " WHERE uid = ?", getUid());
				}
				else
				{
					if (!mHydrated)
						hydrate();
					db.execute("REPLACE INTO " + getDbTableName() +
						"(uid, name, sort_order, type) VALUES (?, ?, ?, ?)",
						getUid(),
						mName, mSortOrder, mType);
				}
			}
			catch (Exception e)
			{
				Log.e(this, Log.currentMethodName(), e);
			}
		}
	}

	public void updateWithJso(@Nullable JSONObject jso)
	{
		// Hydrating before the fields are set matters: save() hydrates any object not yet
		// hydrated, which would load the old row over the new JSON values just before writing
		// them.
		if (!mHydrated)
			hydrate();
		// JSON "label" feeds the name column, and the "type" text is mapped to a code through
		// typeFromName.
		mName = JsonUtil.nullString(jso, "label");
		mSortOrder = JsonUtil.nullString(jso, "sort_order");
		mType = typeFromName(JsonUtil.nullString(jso, "type"));
		save();

		if (mType == SECTION_TYPE_CODE)
			setDataExtensionValue(CODE, JsonUtil.nullString(jso, CODE));
		if (mType == SECTION_TYPE_NETWORK)
		{
			// attendees
			Store db = getStore();
			if (db != null)
			{
				try
				{
					// Old attendee rows are deleted first so the stored list matches the new array
					// exactly. Each array index becomes that row's sort_order, which getChildren
					// orders by; a two-element array gives rows with sort_order 0 and 1.
					db.execute("DELETE FROM " + TABLE_NAME +
							"_data_extension" + " WHERE uid = ? AND key = ?",
						getUid(), ATTENDEE);
					JSONArray jsa = JsonUtil.nullJsa(jso, "attendees");
					if (jsa != null)
					{
						int count = jsa.length();
						for (int i = 0; i < count; i++)
						{
							db.execute("REPLACE INTO " +
									TABLE_NAME + "_data_extension" +
									"(uid,key,sort_order,value) VALUES (?,?,?,?)",
								getUid(), ATTENDEE, i, JsonUtil.nullString(jsa, i));
						}
					}
				}
				catch (Exception e)
				{
					Log.e(this, Log.currentMethodName(), e);
				}
			}
		}
		if (mType == SECTION_TYPE_ACTIONS)
		{
			// With the config flag on, every stored action type is cleared before this section's
			// actions are written, not only the ones from this section.
			if (KV.CONFIG_actions_clear_on_sync())
				GameActionType.helper().resetTable();
			// main actions
			JSONArray jsa = JsonUtil.nullJsa(jso, "actions");
			if (jsa != null)
			{
				int count = jsa.length();
				for (int i = 0; i < count; i++)
				{
					// Entries that are not objects or lack a "key" are skipped, and each entry has
					// its own try, so one failing action does not stop the rest.
					JSONObject actionTypeJso = jsa.optJSONObject(i);
					if (actionTypeJso != null)
					{
						try
						{
							String uid = JsonUtil.nullString(actionTypeJso, "key");
							if (uid != null)
							{
								GameActionType actionType = (GameActionType)
									GameActionType.helper().createWithUid(uid);
								// The section uid and the array position go into the action's JSON
								// and are also passed as arguments, giving the action type its
								// section and its order.
								actionTypeJso.put("section_uid", getUid());
								actionTypeJso.put("sort_order", i);
								actionType.updateWithJso(actionTypeJso, getUid(), i);
							}
						}
						catch (Exception e)
						{
							Log.e(this, Log.currentMethodName(), e);
						}
					}
				}
			}

			// locked picture url
			setDataExtensionValue(LOCKED_PICTURE_URL, JsonUtil.nullString(jso, LOCKED_PICTURE_URL));
		}
	}

	// FILTERS =========================================================================

	@Nullable
	@Override
	protected Cursor cursorForFilters(@Nullable FilterSet optFilters,
		DataObject.Sort sort, DataObject.Section section)
	{
		// Builds the uid query from separate clause strings joined in SQL order. Without the
		// permission and with the default sort, the result is SELECT DISTINCT acts.uid FROM
		// game_section AS acts WHERE acts.type != ? ORDER BY acts.sort_order, acts.uid, with
		// argument 3. Returns null without a store or on a query error.
		Cursor cursor = null;
		SqliteDB db = getStore();
		try
		{
			if (db != null)
			{
				String tableName = getDbTableName();
				String sql = "SELECT DISTINCT acts.uid";
				String where = "";
				String join = "";
				String from = " FROM " + tableName + " AS acts";
				String group = "";
				String order = "";
				String limit = "";
				ArrayList<Object> args = new ArrayList<Object>();
				// None of the listed sections changes the query; each one is only logged.
				switch (section)
				{
					case SECTION_NAME_INDEX:
					case SECTION_NAME_INDEX_FIRST_LETTER:
					case SECTION_WHATSON:
					case SECTION_ENTITY_NAME:
					case SECTION_DEFAULT:
						Log.e(this, "Unsupported section " + section);
						break;
				}

				{
					// hide network sections unless permitted to list all attendees
					AuthAction authAction = new AuthAction(
						AuthAction.Type.ACTION_GAME_GET_SECTIONS, null);
					JSONObject jsoUserPermissions = authAction.getCredentials()
						.getUserPermissionsJso();
					boolean listAllAttendees =
						JsonUtil.nullBoolean(jsoUserPermissions, "attendee.list");
					// Network sections are left out unless the current user's permissions carry a
					// true "attendee.list". The WHERE/AND choice keeps the clause valid if another
					// condition comes first.
					if (!listAllAttendees)
					{
						where += where.length() == 0 ? " WHERE" : " AND";
						where += " acts.type != ?";
						args.add(SECTION_TYPE_NETWORK);
					}
				}
				switch (sort)
				{
					case SORT_DEFAULT:
						// The uid breaks ties between equal sort_order values, so the order is
						// stable.
						order += " ORDER BY acts.sort_order"
							+ ", acts.uid";
						break;
					case SORT_NAME:
					case SORT_DATE:
					case SORT_DISTANCE:
					case SORT_TIME_FROM_NOW:
						Log.e(this, "Unsupported sort " + sort);
						break;
				}

				sql += from;
				sql += join;
				sql += where;
				sql += group;
				sql += order;
				sql += limit;

				cursor = db.query(sql, args);
			}
		}
		catch (Exception e)
		{
			Log.e(this, Log.currentMethodName(), e);
		}
		return cursor;
	}
}
