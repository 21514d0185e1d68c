package com.pritelor.core.util;

import android.support.annotation.Nullable;

import java.util.Arrays;
import java.util.List;

public final class ArrayUtil {

    /**
     * Removes and returns the first element, or returns null for a null or empty list.
     */
    @Nullable
    public static <T> T popFront(@Nullable List<T> list) {
        // remove(0) shifts the remaining elements. It throws for fixed-size lists such as those
        // from Arrays.asList.
        return (list == null || list.isEmpty()) ? null : list.remove(0);
    }

    /**
     * The last element, or null for a null or empty list.
     */
    @Nullable
    public static <T> T last(@Nullable List<T> list) {
        return (list == null || list.isEmpty()) ? null : list.get(list.size() - 1);
    }

    /**
     * Null and zero-length arrays count as equal to each other; otherwise the contents are
     * compared with {@link Arrays#deepEquals}, so the elements' equals decides.
     */
    public static boolean nullOrEmptyDeepEquals(@Nullable Object[] lft, @Nullable Object[] rgt) {
        // For example, null against new Object[0] is true, while {null} against null is false
        // because a one-element array is not empty.
        if (lft == null || lft.length == 0) {
            return rgt == null || rgt.length == 0;
        }
        return rgt != null && Arrays.deepEquals(lft, rgt);
    }
}
