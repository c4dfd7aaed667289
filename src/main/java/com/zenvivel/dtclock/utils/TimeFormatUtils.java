/*
 * Small conversions of millisecond values. Int durations are split into hours or minute-of-hour by
 * integer division, and long timestamps are read through Calendar or SimpleDateFormat in the
 * default time zone.
 */
package com.zenvivel.dtclock.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeFormatUtils {

    public static int getMinuteOfHour(int miniTimeInMills){
        // For 5,400,000 ms this is 90 minutes, and 90 % 60 gives 30.
        return (miniTimeInMills / 1000 / 60) % 60;
    }

    public static int getAmPmIndex(long miniTimeInMills) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(miniTimeInMills);
        return calendar.get(Calendar.AM_PM);
    }

    public static String formatHourMinute(long miniTimeInMills) {
        // HH gives a 24-hour clock, so 1:05 PM prints as "13:05".
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
        Date date = new Date(miniTimeInMills);
        return dateFormat.format(date);

    }

    public static String getAmPmLabel(long miniTimeInMills) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(miniTimeInMills);
        int amPmindex = calendar.get(Calendar.AM_PM);
        return amPmindex == 0 ? "AM" : "PM";  //AM_PM 0=AM 1=PM
    }

    public static int toHours(int miniTimeInMills) {
        // Truncates: 5,400,000 ms gives 1, not 1.5.
        return miniTimeInMills / 1000 / 60 / 60;
    }


    public static int daysBetween(long early,long late){
        Calendar calendar=Calendar.getInstance();
        calendar.setTimeInMillis(early);
        int dys_early = calendar.get(Calendar.DAY_OF_YEAR);
        calendar.setTimeInMillis(late);
        int dys_late = calendar.get(Calendar.DAY_OF_YEAR);
        // Only day-of-year values are subtracted, early minus late, so the year is ignored; early
        // on day 10 and late on day 15 give -5.
        return dys_early-dys_late;
    }
}
