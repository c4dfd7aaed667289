/*
 * Saves report timestamps, a market delay time, an SDK-close flag, an ads switch string and an
 * alarm-activation timestamp in a private preferences file. Each setter writes through
 * EditorCompat.apply and each getter reads with a default of 0, false or an empty string, fetching
 * the preferences from the Context on every call.
 */
package com.zenvivel.dtclock.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences类
 * 
 */
public class SharePreMgr {    
    private static final String PREFS_FILE = "zenvivel_config";    
    private static final String PREFS_KEY_IS_HAVE_NOTIFCATION = "is_have_notifcation";
    private static final String PREFS_KEY_IS_CHANGE_TOOLBOX = "toolbox_new_msg";
    private static final String PREFS_KEY_TAB2_SWITCH = "zenvivel_switch";
    /**
     * Same string as PREFS_KEY_IS_CHANGE_TOOLBOX, so both constants address one stored entry.
     */
    private static final String PREFS_KEY_IS_TOOLBOX_NEW_MSG = "toolbox_new_msg";
    private static final String PREFS_KEY_EVERYDAY_COUNT_TIME = "everyday_count_time";    
    private static SharedPreferences sPrefs;    
       
    /**
     * Fills sPrefs on the first call and returns that same instance afterwards, so the Context
     * passed on later calls is ignored.
     */
    private static SharedPreferences initSharedPreferences(Context context){    	
    	if(sPrefs == null){    		
    		sPrefs = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);    	
    	}
    	return sPrefs;    
    }
           
    /**
     * 设置每日上报
     */
    public static void setEveryDayReportUmeng(Context context, long time){
    	// Writes the given time under everyday_count_time; a getter result of 0 means it was never
    	// written.
    	EditorCompat.apply(context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE).edit().putLong(PREFS_KEY_EVERYDAY_COUNT_TIME, time));
    }
    
    public static long getEveryDayReportUmeng(Context context){
    	return context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE).getLong(PREFS_KEY_EVERYDAY_COUNT_TIME, 0);
    }
    
    /**
     * 市场延时SDK配置
     *
     * @param context
     * @param time
     */
    public static void setMktDelaySDK(Context context, long time) {
    	// Stored under "market_delay_toolbox"; reads return 0 until set.
    	EditorCompat.apply(context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE).edit().putLong("market_delay_toolbox", time));
    }
    public static long getMktDelaySDK(Context context) {
        return context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE).getLong("market_delay_toolbox", 0);
    }
    
    public static void setSDKCloseByMtk(Context context, boolean isClose) {
        EditorCompat.apply(context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE).edit().putBoolean("is_sdkclose_market", isClose));
    }
    public static boolean getSDKCloseByMtk(Context context) {
        // Reads false until setSDKCloseByMtk has written a value.
        return context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE).getBoolean("is_sdkclose_market", false);
    }
    
    /**
     * 广告开关
     *
     * @param context
     */
    public static void setKGgSwitch(Context context, String data) {
        EditorCompat.apply(context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE).edit().putString("ads_switch", data));
    }
    public static String getKGgSwitch(Context context) {
        // Returns an empty string when unset; the string's format is not interpreted here.
        return context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE).getString("ads_switch", "");
    }
    
    /**
     * 设置每日闹钟激活
     */
    public static void setEveryDayReportUmeng_alarm_activated(Context context, long time){
    	// A separate key from everyday_count_time, so the two daily timestamps are tracked
    	// independently.
    	EditorCompat.apply(context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE).edit().putLong("everyday_alarm_activated", time));
    }
    
    public static long getEveryDayReportUmeng_alarm_activated(Context context){
    	return context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE).getLong("everyday_alarm_activated", 0);
    }
}
