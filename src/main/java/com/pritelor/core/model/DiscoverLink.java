package com.pritelor.core.model;

import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pritelor.core.util.ArrayUtil;
import com.pritelor.core.util.Log;
import com.pritelor.core.util.SqliteDB;
import com.pritelor.core.util.StringUtil;

import java.util.ArrayList;

public final class DiscoverLink extends DataWrapper {

    protected DiscoverLink(@NonNull DataObject obj, int tileSize) {
        super(obj);

        mTileSize = tileSize;
    }

    public static final int TILE_SIZE_EITHER    = 0;
    public static final int TILE_SIZE_LARGE     = 1;
    public static final int TILE_SIZE_SMALL     = 2;
    public static final int TILE_SIZE_FULL      = 3;
    public static final int TILE_SIZE_COUNT     = 4;

    private static final String         TAG                         = "eb.DiscoverLink";
    private int mTileSize;

    public int getTileSize() { return mTileSize; }

    @NonNull
    public static DataObject[] linksForPattern(@Nullable String pattern, @Nullable String groupId) {
        long time_start = System.currentTimeMillis();

        // Normalize pattern. Potential patterns:
        //  null            Use default sort algo
        //  sort_order      Use default sort algo
        //  empty           Use default sort algo
        //  anything else   Use that
        if( pattern != null && ("sort_order".equalsIgnoreCase(pattern) || pattern.length() == 0) ) pattern = null;

        //------------------------------------------------------------
        // Step 1: Get rows and sort by scoring algorithm
        ArrayList<DataObject> result = new ArrayList<>();
        // Columns per row for each tile size: small and either-sized tiles fill a row two at a
        // time, large and full tiles take the whole row. Indexed by the TILE_SIZE_* constants, so
        // the array length must stay TILE_SIZE_COUNT.
        int[] columnCounts = new int[TILE_SIZE_COUNT];
        columnCounts[TILE_SIZE_SMALL] = columnCounts[TILE_SIZE_EITHER] = 2;
        columnCounts[TILE_SIZE_LARGE] = columnCounts[TILE_SIZE_FULL] = 1;

        // One bucket per tile size, indexed by tile size; there must be exactly TILE_SIZE_COUNT of
        // them or accumulators.get(tileSize) throws.
        ArrayList<ArrayList<DataObject>> accumulators = new ArrayList<>();
        accumulators.add(new ArrayList<DataObject>());
        accumulators.add(new ArrayList<DataObject>());
        accumulators.add(new ArrayList<DataObject>());
        accumulators.add(new ArrayList<DataObject>());

        SqliteDB fireflyDb = Model.sharedInstance().getScheduleDb();
        // Without a schedule database there is nothing to show, so the shared empty array is
        // returned.
        if( fireflyDb == null ) return EMPTY_ARRAY;

        ArrayList<Object> args = new ArrayList<>();

        // Recap mode: add score penalty for non-faved events/sessions
        boolean FF_MAGIC__experimentInUse__sessionsAndEventsFallLast = KV.CONFIG_discover_recap();
        if( FF_MAGIC__experimentInUse__sessionsAndEventsFallLast ) {
            // Only applies once the event is over
            FF_MAGIC__experimentInUse__sessionsAndEventsFallLast = Model.sharedInstance().isEventOver();
        }
        String querySql = "SELECT dl.serial_ref, dl.size, dl.type, dl.background_url";
        if( FF_MAGIC__experimentInUse__sessionsAndEventsFallLast ) {
            // Score penalty that is added to sort score if user has not favorited the session/event
            int FF_MAGIC__experimentPenaltyValue = KV.CONFIG_discover_recap_non_fave_penalty();
            // A configured penalty of zero means "unset", so the default of 500000 is pushed onto
            // non-favorited rows. It only works if it is larger than any real sort_order gap.
            if( FF_MAGIC__experimentPenaltyValue == 0 ) FF_MAGIC__experimentPenaltyValue = 500000;

            // APPROACH: Use faceted user data to add a penalty to any sessions or events that the user has not favorited
            // This will cause them to fall to the bottom of the sort
            Store fireflyStoreDb = Model.sharedInstance().getLocalStore();
            // Without the local store there are no favorite tables to join, so the query falls
            // back to plain sort_order.
            if( fireflyStoreDb == null ) FF_MAGIC__experimentInUse__sessionsAndEventsFallLast = false;
            else {
                try {
                    String eFavTable = fireflyStoreDb.attachedDynamicTable(Schedule.helper(), Store.TableType.FAVORITE);
                    String etFavTable = fireflyStoreDb.attachedDynamicTable(Index.helper(), Store.TableType.FAVORITE);

                    // The penalty applies only to 'e' and 'et' rows that have no favorite with
                    // degree > 0. Rows with no favorite get NULL from the LEFT JOIN, so they take
                    // the penalty too. For example, sort_order 10 on an unfavorited 'e' row scores
                    // 500010.
                    querySql += ", dl.sort_order + (CASE dl.type WHEN 'e' THEN (CASE WHEN e_fave.degree > 0 THEN 0 ELSE " +
                                FF_MAGIC__experimentPenaltyValue + " END) WHEN 'et' THEN (CASE WHEN et_fave.degree > 0 THEN 0 ELSE " +
                                FF_MAGIC__experimentPenaltyValue + " END) ELSE 0 END) AS sort_score";
                    querySql += " FROM discover_links AS dl";
                    querySql += " LEFT JOIN " + eFavTable + " AS e_fave ON dl.type = 'e' AND dl.serial_ref = e_fave.uid";
                    querySql += " LEFT JOIN " + etFavTable + " et_fave ON dl.type = 'et' AND dl.serial_ref = et_fave.uid";
                } catch( Exception e ) {
                    // If either table fails to attach, the flag is cleared and the plain query
                    // below builds the SELECT tail. The columns added so far only get appended to
                    // if the exception came before line 84.
                    Log.e(TAG, Log.currentMethodName(), e); FF_MAGIC__experimentInUse__sessionsAndEventsFallLast = false;
                }
            }
        }
        // This branch also covers the failures above, so the query always gets a FROM clause.
        if( !FF_MAGIC__experimentInUse__sessionsAndEventsFallLast ) {
            // By default, just order by sort_order ignoring sessions/events fave status
            querySql += ", dl.sort_order AS sort_score FROM discover_links AS dl";
        }

        // Specify the group
        if( groupId != null && groupId.length() > 0 ) {
            querySql += " WHERE dl.group_id = ?";
            args.add(groupId);
        }

        // Sort results by score, randomizing ties
        querySql += " ORDER BY sort_score, RANDOM()";

        // Run query
        Cursor cur = null;
        try {
            cur = fireflyDb.query(querySql, args);

            // Create array and populate with basic data. Sort order should come straight from DB
            int lastSize = -1;
            int colCount = 0, rowCount = 0;
            int linksCreated = 0;
            while( cur.moveToNext() ) {
                // Get serial ref for this item
                String serialRef = SqliteDB.string(cur, 0, null);

                // Spit message if we're given an invalid tilesize
                int ts = SqliteDB.integer(cur, 1);
                // Negative sizes count as TILE_SIZE_EITHER. Sizes past the range are logged and
                // skipped, because they would overflow both columnCounts and accumulators.
                if( ts < 0 ) ts = TILE_SIZE_EITHER;
                if( ts >= TILE_SIZE_COUNT ) {
                    Log.e(TAG, "Invalid tile size: " + ts);
                    continue;
                }
                int tileSize = ts;

                // Get DataObject
                String type = SqliteDB.string(cur, 2, null);
                DataObject o = DataObject.objectForType(type, serialRef);
                // Rows whose type/ref does not resolve to an object are dropped silently.
                if( o == null ) continue;

                // Save for later
                DiscoverLink wrapper = new DiscoverLink(o, tileSize);
                wrapper.setTilesBgUrl(SqliteDB.string(cur, 3, null));

                // If using a pattern...
                if( pattern != null ) {
                    // Group according to size
                    accumulators.get(tileSize).add(wrapper);
                } else {
                    // Fill in any gaps
                    if( lastSize != -1 && lastSize != tileSize ) {
                        // On a size change, a row that was only partly filled is padded up to the
                        // column count of the size it held. For example, a single small tile
                        // followed by a large one gets one filler tile.
                        int lastColCount = columnCounts[lastSize];
                        if( (colCount != 0) && (colCount != lastColCount) ) {
                            // Fill the gap with filler tiles using the background of the last tile before the gap
                            DataObject plug = ArrayUtil.last(result);
                            if( plug != null ) {
                                for( int ii = colCount; ii < lastColCount; ++ii ) {
                                    // Fillers wrap the incoming object but borrow the background
                                    // of the last tile already placed, so the gap looks like that
                                    // tile.
                                    DiscoverLink plugLink = new DiscoverLink(o, TILE_SIZE_EITHER);
                                    plugLink.setTilesBgUrl(plug.getTilesBgUrl());
                                    result.add(plugLink);
                                }
                            }
                        }

                        // Increment counts
                        colCount = 0; ++rowCount;
                    }

                    // Add new item and increment counts
                    result.add(wrapper);
                    lastSize = tileSize; ++colCount; ++linksCreated;
                    // A row closes once it holds columnCounts[tileSize] tiles. rowCount and
                    // linksCreated are tallies only.
                    if( colCount >= columnCounts[tileSize] ) {
                        colCount = 0; ++rowCount;
                    }
                }
            }
        } catch( Exception e ) {
            // A query failure is logged and whatever was collected so far is still returned.
            Log.e(TAG, Log.currentMethodName(), e);
        } finally {
            if( cur != null ) {
                try {
                    cur.close();
                } catch( Exception e ) {
                    Log.e(TAG, Log.currentMethodName() + " close", e);
                }
            }
        }

        //------------------------------------------------------------
        // Step 2: If pattern specified, group then re-order
        if( pattern != null ) {
            // Get values from comma-separated string
            String[] values = StringUtil.arrayValue(pattern);
            ArrayList<Integer> patternSizes = new ArrayList<>();
            for( String value : values ) {
                // Entries that fail to parse become 0, which is TILE_SIZE_EITHER; out-of-range
                // entries are logged and dropped.
                int v = StringUtil.intValue(value.trim(), 0);
                if( v < 0 || v >= TILE_SIZE_COUNT ) Log.e(TAG, "Invalid tile size in pattern " + pattern + ": " + v);
                else patternSizes.add(v);
            }
            if( patternSizes.size() == 0 ) {
                // When no pattern entry is valid, this default is used: full, large, large, small.
                patternSizes.add(TILE_SIZE_FULL); // Default pattern
                patternSizes.add(TILE_SIZE_LARGE);
                patternSizes.add(TILE_SIZE_LARGE);
                patternSizes.add(TILE_SIZE_SMALL);
            }

            int size;
            int rowCount = 0, colCount = 0;
            int patternIndex = 0;
            // This loop ends only when every pattern entry has been removed, and an entry is
            // removed only when no link could be found for it, so every accumulated link gets
            // placed.
            while( patternSizes.size() > 0 ) {
                // Get next tile size, fetch next item
                size = patternSizes.get(patternIndex);
                DiscoverLink link = (DiscoverLink)ArrayUtil.popFront(accumulators.get(size));

                // If nothing with given sized, try finding... something
                // 1: try finding items without a set tile size
                if( link == null && size != TILE_SIZE_EITHER && size != TILE_SIZE_FULL ) {
                    link = (DiscoverLink)ArrayUtil.popFront(accumulators.get(TILE_SIZE_EITHER));
                    // 2: if we need one large item but there is none, get a small one
                    if( link == null ) {
                        if( size == TILE_SIZE_LARGE ) link = (DiscoverLink)ArrayUtil.popFront(accumulators.get(TILE_SIZE_SMALL));
                        else if( size == TILE_SIZE_SMALL ) link = (DiscoverLink)ArrayUtil.popFront(accumulators.get(TILE_SIZE_LARGE));
                    }
                }

                // If found something, save it and move to next item in pattern
                if( link != null ) {
                    result.add(link);
                    // The link takes on the size of the slot it fills, so a small tile used in a
                    // large slot is drawn large.
                    link.mTileSize = size;

                    // Update counts
                    ++colCount;
                    // The pattern only moves on once the current row is full, so a small entry
                    // consumes two links.
                    if( colCount >= columnCounts[size] ) {
                        colCount = 0; ++rowCount;

                        // Next item in the pattern
                        ++patternIndex;
                        if( patternIndex >= patternSizes.size() ) {
                            patternIndex = 0;
                        }
                    }
                }

                // Else, remove the size entry
                else {
                    // An exhausted size is removed and the row is restarted. After the removal,
                    // patternIndex already points at the next entry, or wraps to 0.
                    patternSizes.remove(patternIndex);
                    if( patternIndex >= patternSizes.size() ) patternIndex = 0;
                    colCount = 0;
                }
            }
        }

        //------------------------------------------------------------
        // Step 3: Return output as array
        Log.t(TAG, "total reload time", time_start, 500);
        DataObject[] ret = new DataObject[result.size()];
        return result.toArray(ret);
    }
}
