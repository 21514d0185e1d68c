/*
 * Helpers for android.graphics points: an equality test that treats null the same as the origin,
 * and parsing of coordinate strings that logs bad input and returns null.
 */
package com.pritelor.core.util;

import android.graphics.Point;
import android.graphics.PointF;
import android.support.annotation.Nullable;

public class PointUtil {

    private static final String TAG = "eb.PointUtil";

    /**
     * Example: null against (0,0) gives true, and null against (1,0) gives false. Two non-null
     * points are compared with equals, so (0,0) against (0,0) is true.
     */
    public static boolean nullOrZeroEquals(@Nullable Point p1, @Nullable Point p2) {
        boolean result = false;
        if (p1 == null) {
            if (p2 == null || (p2.x == 0 && p2.y == 0))
                result = true;
        } else {
            if (p2 == null) {
                if (p1.x == 0 && p1.y == 0)
                    result = true;
            } else {
                result = p1.equals(p2);
            }
        }
        return result;

    }

    public static boolean nullOrZeroEquals(@Nullable PointF p1, @Nullable PointF p2) {
        boolean result = false;
        if (p1 == null) {
            if (p2 == null || (p2.x == 0 && p2.y == 0))
                result = true;
        } else {
            if (p2 == null) {
                if (p1.x == 0 && p1.y == 0)
                    result = true;
            } else {
                result = p1.equals(p2);
            }
        }
        return result;

    }

    @Nullable
    public static Point intFromStrings(@Nullable String x, @Nullable String y) {
        if (x != null && y != null) {
            try {
                // Integer.parseInt accepts no spaces or decimals, so "1.5" is logged and gives
                // null.
                return new Point(Integer.parseInt(x), Integer.parseInt(y));
            } catch (NumberFormatException ex) {
                Log.e(TAG, Log.currentMethodName(), ex);
            }
        }
        return null;
    }

    @Nullable
    public static PointF floatFromStrings(@Nullable String x, @Nullable String y) {
        if (x != null && y != null) {
            try {
                // Float.parseFloat accepts decimals and surrounding whitespace, so " 2.5 " parses
                // here although the same text fails in intFromStrings.
                return new PointF(Float.parseFloat(x), Float.parseFloat(y));
            } catch (NumberFormatException ex) {
                Log.e(TAG, Log.currentMethodName(), ex);
            }
        }
        return null;
    }
}
