/*
 * Persists alarms as Gson JSON in private SharedPreferences. The whole list goes under "list_data"
 * in the "jason_array" file, and a single ClockBean goes under "bean_data" in "json_bean". Saving
 * the list also posts a ClockChangeEvent on the shared bus so listeners can reload, while saving
 * the bean posts nothing. Writes go through EditorCompat.apply, and each loader returns null for
 * absent or unparsable JSON.
 */
package com.zenvivel.dtclock.utils;

import android.content.Context;
import android.content.SharedPreferences;

import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.rings.event.ClockChangeEvent;

import com.zenvivel.dtclock.bean.ClockBean;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;

public class ClockJsonStore {


    public static void saveClockList(Context context, List<ClockBean> list) {
        // Stored in clockId order, the order of the alarm tab's rows, whose position is the
        // "clock_key" AddClockActivity reads back.
        if (list != null) {
            // Sorts the caller's list in place. Integer.compare avoids the overflow that
            // subtracting ids could give.
            Collections.sort(list, (a, b) -> Integer.compare(a.clockId, b.clockId));
        }
        // A null list serialises to the text "null", which loadClockList later parses back to
        // null.
        String jsonStr = new Gson().toJson(list);
        SharedPreferences sp = context.getSharedPreferences("jason_array", Context.MODE_PRIVATE);
        EditorCompat.apply(sp.edit().putString("list_data", jsonStr));
        BusProvider.getBus().post(new ClockChangeEvent());
    }

    /**
     * The caller's Type decides the shape of the result. The cast to T is unchecked, so a mismatch
     * fails only where the result is used.
     */
    public static <T> T loadClockList(Context context, Type type) {
        SharedPreferences sp = context.getSharedPreferences("jason_array", Context.MODE_PRIVATE);
        String jsonStr = sp.getString("list_data", null);
        if (StringUtils.isEmpty(jsonStr)) {
            return null;
        }
        Object obj = null;
        try {
            obj = new Gson().fromJson(jsonStr, type);
        } catch (Exception ignored) {
        }
        return (T) obj;
    }

    public static void saveClockBean(Context context, ClockBean bean) {
        String jsonStr = new Gson().toJson(bean);
        SharedPreferences sp = context.getSharedPreferences("json_bean", Context.MODE_PRIVATE);
        EditorCompat.apply(sp.edit().putString("bean_data", jsonStr));
    }

    public static ClockBean loadClockBean(Context context) {
        SharedPreferences sp = context.getSharedPreferences("json_bean", Context.MODE_PRIVATE);
        String jsonStr = sp.getString("bean_data", null);
        if (jsonStr == null) {
            return null;
        } else {
            ClockBean bean = null;
            try {
                bean = new Gson().fromJson(jsonStr, ClockBean.class);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            return bean;
        }
    }
}
