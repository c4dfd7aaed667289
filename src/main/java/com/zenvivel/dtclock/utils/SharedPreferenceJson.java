/*
 * Persists the alarm list as one Gson JSON string in a private preferences file and reads it back
 * as a caller-chosen type; saving also logs the JSON and posts a ClockChangeEvent on the shared
 * bus so listeners reload. A single ClockBean is kept in a second file and delay-clock data is
 * read from a third. The readers return null when nothing is stored, and the Type-based readers
 * and parseJsonBean also return null when Gson cannot parse the text.
 */
package com.zenvivel.dtclock.utils;

import android.content.Context;
import android.content.SharedPreferences;

import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.rings.event.ClockChangeEvent;

import com.zenvivel.dtclock.bean.ClockBean;
import com.zenvivel.dtclock.utils.filelog.LogUtil;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 闹钟数据保存
 */
public class SharedPreferenceJson {
    private static final String PREFS_FILE = "jason_array";
    private static final String LIST_DATA = "list_data";

    public static void saveJsonArray(Context context, List<ClockBean> user){
        Gson gson = new Gson();
        String json = gson.toJson(user);
        // Logs the full serialized list on every save.
        LogUtil.saveLog("保存新闹铃数据:" + json + "");
        // Replaces the whole stored list; the event is posted right after this write is handed to
        // EditorCompat.apply.
        EditorCompat.apply(context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE).edit().putString(
                LIST_DATA, json));

        //数据发生改变，通知闹钟界面刷新数据
        BusProvider.getBus().post(new ClockChangeEvent());
    }

    //解析Json数据，返回指定类型的对象
    public static <T> T parseJsonArray(Context context, Class<T> clazz){
        SharedPreferences sf = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
        String jsonData = sf.getString(LIST_DATA, null);
        // Returns null without parsing when the stored string is missing or empty by
        // StringUtils.isEmpty.
        if(StringUtils.isEmpty(jsonData)){
            return null;
        }
        Gson gson = new Gson();
        // Not wrapped in try, so malformed JSON throws to the caller. The stored text is a JSON
        // array, so clazz should be an array type such as ClockBean[].class; List.class would give
        // untyped map elements.
        return gson.fromJson(jsonData, clazz);
    }

    /**
     * 获取到的是List<ClockBean>
     * @param context
     * @param type
     * @param <T>
     * @return
     */
    public static <T> T parseJsonArray(Context context, Type type){
        SharedPreferences sf = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
        String jsonData = sf.getString(LIST_DATA, null);
        if(StringUtils.isEmpty(jsonData)){
            return null;
        }
        Gson gson = new Gson();
        T clockBeans = null;
        try {
            // A parse failure is swallowed and yields null, the same result as having no data.
            clockBeans = gson.fromJson(jsonData, type);
        }catch (Exception e){
            // 解析失败时返回null
        }

        return clockBeans;
    }

    private static final String DELAT_BEAN_DATA_FILE = "delay_bean_data_file";
    private static final String DELAY_BEAN_DATA = "delay_bean_data";

    /**
     * 获取到的是推迟闹钟
     * @param context
     * @param type
     * @param <T>
     * @return
     */
    public static <T> T parseJsonDelayClock(Context context, Type type){
        // Delay data lives in its own file and key, apart from the main alarm list.
        SharedPreferences sf = context.getSharedPreferences(DELAT_BEAN_DATA_FILE, Context.MODE_PRIVATE);
        String jsonData = sf.getString(DELAY_BEAN_DATA, null);
        if(StringUtils.isEmpty(jsonData)){
            return null;
        }
        Gson gson = new Gson();
        T clockBeans = null;
        try {
            clockBeans = gson.fromJson(jsonData, type);
        }catch (Exception e){
            e.printStackTrace();
        }
        return clockBeans;
    }
    
    private static final String PREFS_FILE_BEAN = "json_bean";
    private static final String BEAN_DATA = "bean_data";

    //存储单个闹钟数据
    public static void saveJsonBean(Context context, ClockBean bean) {
        Gson gson = new Gson();
        String json = gson.toJson(bean);
        // Overwrites the single stored bean and, unlike saveJsonArray, posts no change event.
        EditorCompat.apply(context.getSharedPreferences(PREFS_FILE_BEAN, Context.MODE_PRIVATE).edit().putString(
                BEAN_DATA, json));
    }

    public static ClockBean parseJsonBean(Context context) {
        SharedPreferences sf = context.getSharedPreferences(PREFS_FILE_BEAN, Context.MODE_PRIVATE);
        String jsonData = sf.getString(BEAN_DATA, null);
        // Only null is checked here; other unparseable text reaches the try below.
        if(jsonData == null)
            return null;
        Gson gson = new Gson();
        ClockBean bean = null;
        try {
            bean = gson.fromJson(jsonData, ClockBean.class);
        }catch (Exception e){
            e.printStackTrace();
        }
        return bean;
    }
}
