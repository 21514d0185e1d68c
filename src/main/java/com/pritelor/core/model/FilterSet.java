package com.pritelor.core.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.Date;

/**
 * The filters of a listForFilters / cursorForFilters query. Each type reads the fields that
 * apply to it; a null or false field does not filter.
 */
public class FilterSet {

    // Favourites and reminders
    @Nullable
    public Boolean favorite;
    @Nullable
    public Boolean hasReminder;

    // Relations
    @Nullable
    public DataObject masterType;
    @Nullable
    public DataObject parentObj;
    @Nullable
    public DataObject category;
    @Nullable
    public DataObject except;
    @Nullable
    public DataObject sender;
    @Nullable
    public Boolean includeChildren;

    // Sync state
    @Nullable
    public Boolean synced;

    // Messages: type 0 direct, 1 stream, 2 e-mail, 3 private social network; moderation 4 = deleted
    @Nullable
    public Integer messageType;
    @Nullable
    public Integer messageModeration;

    // Polls
    @Nullable
    public Boolean active;
    @Nullable
    public String groupUid;

    // Leads
    @Nullable
    public String badgeId;
    /**
     * Unlike the Boolean fields this one cannot be null, so false is the only way to leave it off.
     */
    public boolean isPrivate;

    // Agenda items
    @Nullable
    public String agendaItemType;
    @Nullable
    public Date timeStop;

    // Beacons
    @Nullable
    public String beaconMajor;
    public boolean beaconInRange;
    public boolean beaconOnArrival;
    public boolean beaconOnDeparture;
    public int beaconLingerSeconds;
    public int rssi;

    /**
     * The values as a list of quoted SQL strings for an IN (...) clause
     */
    @NonNull
    public static String inStatementFromCollection(@NonNull String[] values) {
        StringBuilder result = new StringBuilder();
        for (String value : values) {
            if (result.length() > 0) {
                result.append(',');
            }
            // Quotes are doubled and null becomes ''. For example, {"a", "O'Brien", null} gives
            // 'a','O''Brien',''. An empty array gives an empty string.
            result.append('\'').append(value == null ? "" : value.replace("'", "''")).append('\'');
        }
        return result.toString();
    }
}
