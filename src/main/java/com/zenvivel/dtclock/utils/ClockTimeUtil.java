/*
 * Each method forwards to one TimeUtils call without changing its arguments or its result, so the
 * ranges and edge cases are those of TimeUtils.
 */
package com.zenvivel.dtclock.utils;

import android.content.Context;

/**
 * Time helpers for the alarm page; the work is done by TimeUtils.
 */
public class ClockTimeUtil {

    /** Minute of the day of the next half-hour mark, the default clockId of a new alarm. */
    public static int getDefultClockId() {
        return TimeUtils.getRoundedMinuteOfDay();
    }

    public static long getDefultClockTime() {
        return TimeUtils.getNextHalfHourMillis();
    }

    public static int getDefultAmOrPm() {
        return TimeUtils.getAmPmOfNextHalfHour();
    }

    /**
     * hour and minute are passed on unchecked; any range check is left to TimeUtils.
     */
    public static long getTimeInMillis(int hour, int minute) {
        return TimeUtils.getTodayMillis(hour, minute);
    }

    /** minute counts within the half day given by amPm, e.g. (1, 150) gives "14:30". */
    public static String getTimeString(Context context, int amPm, int minute) {
        return TimeUtils.getFormattedTime(context, amPm, minute);
    }

    /**
     * period is passed as given; its length and day order must be what TimeUtils.getRepeatText
     * reads.
     */
    public static CharSequence getWeekText(Context context, boolean[] period) {
        return TimeUtils.getRepeatText(context, period);
    }
}
