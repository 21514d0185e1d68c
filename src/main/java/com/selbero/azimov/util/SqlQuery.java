package com.selbero.azimov.util;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;

/**
 * SQL text and the values of its "?" parameters, built piece by piece, for {@link SqlCursorLoader}
 */
public class SqlQuery {

    private final StringBuilder mSql = new StringBuilder();
    private final ArrayList<Object> mArgs = new ArrayList<>();

    /**
     * Appends SQL and the values of the parameters it holds
     */
    @NonNull
    public SqlQuery sqlAppend(@NonNull String sql, @Nullable Object... args) {
        // Pieces are joined as they are, with no space between them; each piece brings its own.
        mSql.append(sql);
        // A bare null as args is the array, not a value, so nothing is added. Pass (Object) null
        // to bind a null.
        if (args != null) {
            // Values keep their append order, which must match the order of the "?" marks in the
            // SQL.
            Collections.addAll(mArgs, args);
        }
        return this;
    }

    @NonNull
    String getSql() {
        return mSql.toString();
    }

    @NonNull
    Object[] getArgs() {
        return mArgs.toArray();
    }

    @Override
    public String toString() {
        return mSql + " " + mArgs;
    }
}
