/*
 * Compares epoch-second times by local calendar day and formats the current time.
 */
package com.zenvivel.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    /**
     * Whether two times, in seconds since the epoch, fall on the same local calendar day.
     */
    public static boolean checkSameDay(long firstSeconds, long secondSeconds) {
        Calendar first = Calendar.getInstance();
        first.setTimeInMillis(firstSeconds * 1000L);
        Calendar second = Calendar.getInstance();
        second.setTimeInMillis(secondSeconds * 1000L);
        // Both year and day of year are compared, since day of year alone repeats each year. Days
        // follow the default time zone, so in UTC the times 0 and 86399 match but 86399 and 86400
        // do not.
        return first.get(Calendar.YEAR) == second.get(Calendar.YEAR)
                && first.get(Calendar.DAY_OF_YEAR) == second.get(Calendar.DAY_OF_YEAR);
    }

    /** The current local time, "yyyy-MM-dd HH:mm:ss.SSS". */
    public static String now() {
        // Locale.US keeps the digits ASCII on any device locale, and a new formatter per call
        // means no formatter is shared between threads.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
    }
}
