package com.selbero.azimov.builders;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.format.DateUtils;

import java.text.DateFormat;
import java.util.Date;

/**
 * Tells how long ago a time was ("5 minutes ago") while that is less than the limit interval,
 * and the time itself in the time stamp format from then on.
 */
public class RelativeDateFormatter {

    public enum DateInterval {
        MINUTES(DateUtils.MINUTE_IN_MILLIS),
        HOURS(DateUtils.HOUR_IN_MILLIS),
        DAYS(DateUtils.DAY_IN_MILLIS),
        WEEKS(DateUtils.WEEK_IN_MILLIS);

        /**
         * Length of the interval in milliseconds, compared with now minus the start time.
         */
        final long mMillis;

        DateInterval(long millis) {
            mMillis = millis;
        }
    }

    @Nullable
    private final DateFormat mTimeStampFormat;
    @NonNull
    private final DateInterval mLimit;
    private final long mStartTime;

    private RelativeDateFormatter(Builder builder) {
        mTimeStampFormat = builder.mTimeStampFormat;
        mLimit = builder.mLimit;
        mStartTime = builder.mStartTime;
    }

    /**
     * The span from the start time to now, e.g. "3 hours ago", or past the limit the start time
     * in the time stamp format (e.g. "March 12 at 3:04 PM")
     */
    @NonNull
    public String formatTimeSpan(long now) {
        // A span at or past the limit gives the time stamp; with the DAYS limit, a start 24 h ago
        // already qualifies. Without a format, the relative text is kept however old the start is.
        if (now - mStartTime >= mLimit.mMillis && mTimeStampFormat != null) {
            return mTimeStampFormat.format(new Date(mStartTime));
        }
        // Spans are counted in minutes at the finest. A start after now reads as a time to come.
        return DateUtils.getRelativeTimeSpanString(mStartTime, now, DateUtils.MINUTE_IN_MILLIS).toString();
    }

    public static class Builder {
        private DateFormat mTimeStampFormat;
        private DateInterval mLimit = DateInterval.DAYS;
        /**
         * Defaults to 0, the epoch, so a builder without a start time measures the span from then.
         */
        private long mStartTime;

        public Builder setTimeStampFormat(@Nullable DateFormat format) {
            mTimeStampFormat = format;
            return this;
        }

        /**
         * Spans of this interval or longer are given as a time stamp; a day by default
         */
        public Builder setLimitDateInterval(@NonNull DateInterval limit) {
            mLimit = limit;
            return this;
        }

        public Builder setStartTimeOfSpan(long startTime) {
            mStartTime = startTime;
            return this;
        }

        public RelativeDateFormatter build() {
            return new RelativeDateFormatter(this);
        }
    }
}
