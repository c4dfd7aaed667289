/*
 * Reads and writes app flags and ids in one private SharedPreferences file named by CLOCK_SP, with
 * one key constant per value. Each setter edits a single key and hands the editor to
 * EditorCompat.apply, and each getter reads the same key with a fixed default. A value never
 * written therefore reads as false, 0 or, for the shown city id, -1.
 */
package com.zenvivel.dtclock.constant;

import android.content.Context;

import com.zenvivel.dtclock.utils.EditorCompat;

public class ClockPrefs {

    /**
     * Every getter and setter here opens this file name, so renaming it leaves values already
     * stored under the old name unread and the getters fall back to their defaults.
     */
    public final static String CLOCK_SP = "clock_sp";
    public final static String USED_APP = "used_app";
    public final static String FIRST_TIMEPIECE = "first_timepiece";
    public final static String FIRST_ADD_CLOCK = "first_add_clock";
    public final static String RECODE_THEME = "recode_theme";
    public final static String CLOCK_SHOW_STATE = "clock_show_state";
    public final static String HONEY_TIP = "honey_tip";
    public final static String SHOW_TIME_CITY_ID = "show_time_city_id";
    public final static String SHOW_CLOCK_ID = "show_clock_id";

    public static void setUsedApp(Context context, boolean isShow) {
        // 保存是否使用过软件
        EditorCompat.apply(context.getSharedPreferences(CLOCK_SP, Context.MODE_PRIVATE).edit().putBoolean(USED_APP, isShow));
    }

    /**
     * Returns false until setUsedApp has stored a value, so a fresh install reads as not yet used.
     */
    public static boolean getUsedApp(Context context) {
        return context.getSharedPreferences(CLOCK_SP, Context.MODE_PRIVATE).getBoolean(USED_APP, false);
    }

    public static void setFirstTimepiece(Context context, boolean isFirst) {
        EditorCompat.apply(context.getSharedPreferences(CLOCK_SP, Context.MODE_PRIVATE).edit().putBoolean(FIRST_TIMEPIECE, isFirst));
    }

    public static boolean getFirstTimepiece(Context context) {
        return context.getSharedPreferences(CLOCK_SP, Context.MODE_PRIVATE).getBoolean(FIRST_TIMEPIECE, false);
    }

    public static void setFirstAddClock(Context context, boolean isFirst) {
        EditorCompat.apply(context.getSharedPreferences(CLOCK_SP, Context.MODE_PRIVATE).edit().putBoolean(FIRST_ADD_CLOCK, isFirst));
    }

    public static boolean getFirstAddClock(Context context) {
        return context.getSharedPreferences(CLOCK_SP, Context.MODE_PRIVATE).getBoolean(FIRST_ADD_CLOCK, false);
    }

    public static void setRecodeTheme(Context mContext, int theme) {
        // 保存
        EditorCompat.apply(mContext.getSharedPreferences(CLOCK_SP, Context.MODE_PRIVATE).edit().putInt(RECODE_THEME, theme));
    }

    /**
     * A saved theme of 0 and a theme that was never saved both read as 0, so callers cannot tell
     * them apart.
     */
    public static int getRecodeTheme(Context mContext) {
        // 读取
        return mContext.getSharedPreferences(CLOCK_SP, Context.MODE_PRIVATE).getInt(RECODE_THEME, 0);
    }

    public static void setClockShowState(Context mContext, boolean isShow) {
        // 保存
        EditorCompat.apply(mContext.getSharedPreferences(CLOCK_SP, Context.MODE_PRIVATE).edit().putBoolean(CLOCK_SHOW_STATE, isShow));
    }

    public static boolean getClockShowState(Context mContext) {
        // 读取
        return mContext.getSharedPreferences(CLOCK_SP, Context.MODE_PRIVATE).getBoolean(CLOCK_SHOW_STATE, false);
    }

    public static void setHoneyTip(Context mContext, boolean isShow) {
        // 保存
        EditorCompat.apply(mContext.getSharedPreferences(CLOCK_SP, Context.MODE_PRIVATE).edit().putBoolean(HONEY_TIP, isShow));
    }

    public static boolean getHoneyTip(Context mContext) {
        // 读取
        return mContext.getSharedPreferences(CLOCK_SP, Context.MODE_PRIVATE).getBoolean(HONEY_TIP, false);
    }

    public static void setShowTimeCityId(Context context, int timeCityId) {
        EditorCompat.apply(context.getSharedPreferences(CLOCK_SP, Context.MODE_PRIVATE).edit().putInt(SHOW_TIME_CITY_ID, timeCityId));
    }

    /**
     * The default of -1 lets a caller tell an unset city id apart from a stored 0, unlike
     * getShowClockId.
     */
    public static int getShowTimeCityId(Context context) {
        return context.getSharedPreferences(CLOCK_SP, Context.MODE_PRIVATE).getInt(SHOW_TIME_CITY_ID, -1);
    }

    public static void setShowClockId(Context context, int clockId) {
        EditorCompat.apply(context.getSharedPreferences(CLOCK_SP, Context.MODE_PRIVATE).edit().putInt(SHOW_CLOCK_ID, clockId));
    }

    /**
     * Unlike the city id, an unset clock id reads as 0, the same as a stored 0.
     */
    public static int getShowClockId(Context context) {
        return context.getSharedPreferences(CLOCK_SP, Context.MODE_PRIVATE).getInt(SHOW_CLOCK_ID, 0);
    }

}
