package com.selbero.azimov.interfaces;

import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * A store of user values over shared preferences: per event ({@link com.selbero.azimov.model.Prefs})
 * or global ({@link com.selbero.azimov.model.PrefsGlobal}). A value must be read with the type it
 * was put with.
 */
public interface Preference {

    /**
     * Every default method below reads and writes through these preferences.
     */
    @NonNull
    SharedPreferences getSharedPrefs();

    @Nullable
    default String get(@NonNull String key, @Nullable String defaultValue) {
        // Reading a key with another type than it was put with throws ClassCastException.
        return getSharedPrefs().getString(key, defaultValue);
    }

    default int get(@NonNull String key, int defaultValue) {
        // An int put cannot be read back as a long: keep one type per key.
        return getSharedPrefs().getInt(key, defaultValue);
    }

    default long get(@NonNull String key, long defaultValue) {
        return getSharedPrefs().getLong(key, defaultValue);
    }

    default boolean get(@NonNull String key, boolean defaultValue) {
        return getSharedPrefs().getBoolean(key, defaultValue);
    }

    /**
     * Putting a null string removes the key.
     */
    default void put(@NonNull String key, @Nullable String value) {
        // apply() writes to disk in the background; a read right after already sees the new value.
        getSharedPrefs().edit().putString(key, value).apply();
    }

    default void put(@NonNull String key, int value) {
        getSharedPrefs().edit().putInt(key, value).apply();
    }

    default void put(@NonNull String key, long value) {
        getSharedPrefs().edit().putLong(key, value).apply();
    }

    default void put(@NonNull String key, boolean value) {
        getSharedPrefs().edit().putBoolean(key, value).apply();
    }

    /**
     * True when the key is stored, whatever its value
     */
    default boolean contains(@NonNull String key) {
        // Also true for a string key put with an empty value.
        return getSharedPrefs().contains(key);
    }

    default void remove(@NonNull String key) {
        getSharedPrefs().edit().remove(key).apply();
    }
}
