/*
 * Keeps the rating-prompt state in the private "clock_global_config" preferences. It records
 * whether the prompt was shown, whether it may be shown later, whether to prompt outside the app,
 * and the time of the last prompt in milliseconds. Each getter reads one key with its own default,
 * and each setter writes one key through EditorCompat.apply. isPraiseExpired compares the stored
 * time with now by calendar date.
 */
package com.zenvivel.dtclock.utils;

import android.annotation.SuppressLint;
import android.content.Context;

import java.util.Calendar;
import java.util.Date;

public class PraisePrefs {


    public static final String SPF_GLOBAL = "clock_global_config";
    public static final String IS_FIRST_PRAISE = "IsFirstPraise";
    public static final String IS_PRAISE = "IsPraise";
    public static final String LONG_MILLISPRAISE = "LongMillisPraise";
    public static final String IS_EXTERNAL = "IsExternal";

    /**
     * 判断是否要去好评
     *
     * @param context
     * @return
     */
    @SuppressLint("SimpleDateFormat")
    public static boolean isPraiseExpired(Context context) {
        // Zero is the default from getLastPraiseMillis, so a time that was never stored counts as
        // expired.
        if (getLastPraiseMillis(context) == 0)
            return true;
        Date lastPraiseDate = new Date(getLastPraiseMillis(context));
        Date now = new Date();

        // Both Calendars use the default time zone, so the date boundary is local midnight.
        Calendar calendarNow = Calendar.getInstance();
        calendarNow.setTime(now);
        Calendar calendarLast = Calendar.getInstance();
        calendarLast.setTime(lastPraiseDate);
        int nowYear = calendarNow.get(Calendar.YEAR);
        int lastYear = calendarLast.get(Calendar.YEAR);

        // Fields are compared from year down to day, so any later calendar date counts as expired.
        // With the last prompt on the 31st and now the 1st of the next month, the month is greater
        // and the result is true. The same date, or a stored time in the future, gives false.
        if (nowYear > lastYear) {
            return true;
        } else if (nowYear == lastYear) {
            //只要跨月了就去好评
            int nowMonth = calendarNow.get(Calendar.MONTH);
            int lastMonth = calendarLast.get(Calendar.MONTH);
            if (nowMonth > lastMonth)
                return true;
            else if (nowMonth == lastMonth) {
                int nowDay = calendarNow.get(Calendar.DAY_OF_MONTH);
                int lastDay = calendarLast.get(Calendar.DAY_OF_MONTH);
                if (nowDay > lastDay)
                    return true;
                else
                    return false;
            } else
                return false;
        } else
            return false;

    }


    /**
     * 是否已经提醒过好评（true表示提醒过了）
     *
     * @param context
     * @return
     */
    public static boolean isFirstPraise(Context context) {
        // Defaults to false until setFirstPraise stores a value.
        return context.getSharedPreferences(SPF_GLOBAL, Context.MODE_PRIVATE).
                getBoolean(IS_FIRST_PRAISE, false);
    }

    /**
     * 是否会在稍后提醒好评（true会提醒）
     *
     * @param context
     * @return
     */
    public static boolean isPraise(Context context) {
        // Defaults to true, unlike the other flags, so prompting is allowed until setPraise(false)
        // is stored.
        return context.getSharedPreferences(SPF_GLOBAL, Context.MODE_PRIVATE)
                .getBoolean(IS_PRAISE, true);
    }

    /**
     * 是否在应用外提醒
     *
     * @param context context
     * @return  isExternal
     */
    public static boolean isExternal(Context context) {
        return context.getSharedPreferences(SPF_GLOBAL, Context.MODE_PRIVATE)
                .getBoolean(IS_EXTERNAL, false);
    }

    /**
     * 上次提醒好评的时间(毫秒数)
     *
     * @param context
     * @return
     */
    public static long getLastPraiseMillis(Context context) {
        return context.getSharedPreferences(SPF_GLOBAL, Context.MODE_PRIVATE).
                getLong(LONG_MILLISPRAISE, 0);
    }


    /**
     * 设置是否已经提醒过好评
     *
     * @param context
     * @param isFirst
     */
    public static void setFirstPraise(Context context, Boolean isFirst) {
        // putBoolean takes a primitive, so passing a null Boolean throws on unboxing; the same
        // holds for setPraise.
        EditorCompat.apply(context.getSharedPreferences(SPF_GLOBAL, Context.MODE_PRIVATE).edit().
                putBoolean(IS_FIRST_PRAISE, isFirst));
    }

    /**
     * 设置是否会提醒好评
     *
     * @param context
     * @param isPrompt
     */
    public static void setPraise(Context context, Boolean isPrompt) {
        EditorCompat.apply(context.getSharedPreferences(SPF_GLOBAL, Context.MODE_PRIVATE).edit().
                putBoolean(IS_PRAISE, isPrompt));
    }

    /**
     * 设置上次的好评时间
     *
     * @param context
     * @param lastTime 毫秒数
     */
    public static void setLastPraiseMillis(Context context, long lastTime) {
        // isPraiseExpired reads this value back as epoch milliseconds, and storing 0 makes the
        // next check expired again.
        EditorCompat.apply(context.getSharedPreferences(SPF_GLOBAL, Context.MODE_PRIVATE).edit().
                putLong(LONG_MILLISPRAISE, lastTime));
    }

    /**
     * 设置是否在应用外提醒
     *
     * @param context context
     * @param external isExternal
     */
    public static void setExternal(Context context, boolean external) {
        EditorCompat.apply(context.getSharedPreferences(SPF_GLOBAL, Context.MODE_PRIVATE).edit().
                putBoolean(IS_EXTERNAL, external));
    }

}
