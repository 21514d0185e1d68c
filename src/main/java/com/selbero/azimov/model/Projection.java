package com.selbero.azimov.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

/**
 * The named column list of a query, so cursors can be read by position: each column is a
 * qualified name ("venue.name"), optionally with an alias ("event.serial AS _id").
 */
public class Projection {

    /**
     * Only an upper-case " AS " with its spaces splits a column; "x as y" stays one whole name
     * with no alias.
     */
    private static final String AS = " AS ";

    @NonNull
    private final String[] mColumns;
    @NonNull
    private final String[] mNames;
    @NonNull
    private final String[] mAliases;

    /**
     * Column positions follow the order given, which is also the order sql() writes them in, so
     * index() matches the cursor.
     */
    Projection(@NonNull String... columns) {
        mColumns = columns;
        mNames = new String[columns.length];
        mAliases = new String[columns.length];
        for (int i = 0; i < columns.length; i++) {
            final int as = columns[i].indexOf(AS);
            // For example "event.serial AS _id" gives the name "event.serial" and the alias "_id".
            mNames[i] = as < 0 ? columns[i] : columns[i].substring(0, as);
            mAliases[i] = as < 0 ? null : columns[i].substring(as + AS.length());
        }
    }

    /**
     * @param name a column's qualified name or its alias
     * @return its position in the cursor, -1 when the projection has no such column
     */
    public int index(@Nullable String name) {
        for (int i = 0; i < mColumns.length; i++) {
            // A null name never matches. With repeated names, the first column wins.
            if (mNames[i].equals(name) || (mAliases[i] != null && mAliases[i].equals(name))) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The column list of a SELECT
     */
    @NonNull
    String sql() {
        return TextUtils.join(", ", mColumns);
    }
}
