package com.zenvivel.utils;

import java.util.Calendar;

public class TimeUtils {

    /**
     * Whether two times, in seconds since the epoch, fall on the same local calendar day.
     */
    public static boolean checkSameDay(long firstSeconds, long secondSeconds) {
        Calendar first = Calendar.getInstance();
        first.setTimeInMillis(firstSeconds * 1000L);
        Calendar second = Calendar.getInstance();
        second.setTimeInMillis(secondSeconds * 1000L);
        return first.get(Calendar.YEAR) == second.get(Calendar.YEAR)
                && first.get(Calendar.DAY_OF_YEAR) == second.get(Calendar.DAY_OF_YEAR);
    }
}
