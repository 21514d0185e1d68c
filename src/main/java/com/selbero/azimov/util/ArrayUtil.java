package com.selbero.azimov.util;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Array helpers
 */
public final class ArrayUtil {

    private ArrayUtil() {
    }

    /**
     * The items of the first array, then those of the second; a null array counts as empty
     */
    @NonNull
    public static String[] combineStringArrays(@Nullable String[] first, @Nullable String[] second) {
        final int firstLength = first == null ? 0 : first.length;
        final int secondLength = second == null ? 0 : second.length;
        // The result is always a new array, even when an input is null or empty. For example,
        // {"a"} and null give a new {"a"}.
        final String[] result = new String[firstLength + secondLength];
        if (first != null) {
            System.arraycopy(first, 0, result, 0, firstLength);
        }
        if (second != null) {
            System.arraycopy(second, 0, result, firstLength, secondLength);
        }
        return result;
    }
}
