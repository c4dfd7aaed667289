/*
 * Limits the splash ad to three showings a day by keeping one string in a private preferences
 * file: the time of the last showing in epoch seconds and a running count, joined by a comma.
 * setSplashCountToday records a showing, isShowADSplash reads the same entry to decide whether to
 * show, and getShowSplashByCountToday returns the entry as stored.
 */
package com.zenvivel.dtclock.GDT;

import android.content.Context;
import android.text.TextUtils;

import com.zenvivel.preferences.SharedPreferencesCompat;
import com.zenvivel.utils.TimeUtils;

/**
 * 开屏广告每日展示次数管理
 */
public class GdtManager {

    public static final String GDTAPPID = "YOUR_GDT_APP_ID";
    public static final String GDTSTREAMID = "YOUR_GDT_STREAM_ID";//信息流Id
    public static final String GDTAPPLYNATIVE = "YOUR_GDT_NATIVE_ID";//原生Id

    private static final String PREFS_FILE = "gdt_config";

    private static final int SHOW_COUNT_ERVERYDAY = 3;

    /**
     * 设置广告当天显示次数
     */
    public static void setSplashCountToday(Context context) {
        int count = 1;
        long showTime = System.currentTimeMillis() / 1000L;

        String showSplashLog = getShowSplashByCountToday(context);
        if (!TextUtils.isEmpty(showSplashLog)) {
            // The entry is only ever written as seconds,count, so index 0 is the time and index 1
            // the count; a stored value in any other form would make the parse calls throw.
            String[] split = showSplashLog.split(",");
            long time = Long.parseLong(split[0]);
            count = Integer.parseInt(split[1]) + 1;
            // Compares against the previous showing, not the first one of the day, because each
            // write replaces the time; on a new day the count starts again at 1.
            boolean sameDay = TimeUtils.checkSameDay(showTime, time);
            if (!sameDay) {
                count = 1;
            }
        }

        // For example, a stored t,2 from the same day becomes now,3, after which isShowADSplash
        // returns false.
        SharedPreferencesCompat.apply(context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE).edit().putString("splash_count_and_time", System.currentTimeMillis() / 1000 + "," + count));
    }

    /**
     * 是否当天是否显示广告
     */
    public static boolean isShowADSplash(Context context) {
        boolean show = true;
        long showTime = System.currentTimeMillis() / 1000L;
        String showSplashLog = getShowSplashByCountToday(context);
        if (!TextUtils.isEmpty(showSplashLog)) {
            String[] split = showSplashLog.split(",");
            long time = Long.parseLong(split[0]);
            int count = Integer.parseInt(split[1]);
            boolean sameDay = TimeUtils.checkSameDay(showTime, time);
            // If there is no entry, or the entry is from another day, show stays true.
            if (sameDay && count >= SHOW_COUNT_ERVERYDAY) {
                show = false;
            }
        }
        return show;
    }

    public static String getShowSplashByCountToday(Context context) {
        return context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE).getString("splash_count_and_time", "");
    }
}
