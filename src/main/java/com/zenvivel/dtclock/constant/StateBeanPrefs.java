/*
 * Stores one state string under the key state_bean in its own private preferences file,
 * timepiece_sp, kept apart from the ClockPrefs file.
 */
package com.zenvivel.dtclock.constant;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenvivel.dtclock.utils.EditorCompat;

public class StateBeanPrefs {

    public static void saveStateBean(Context context, String stateBean) {
        // 保存
        EditorCompat.apply(context.getSharedPreferences("timepiece_sp", Context.MODE_PRIVATE).edit().putString("state_bean", stateBean));
    }

    public static String loadStateBean(Context context){
        // 读取
        SharedPreferences prefs = context.getSharedPreferences("timepiece_sp", Context.MODE_PRIVATE);
        // Returns null when nothing has been saved yet, so callers must handle a missing state.
        return prefs.getString("state_bean", null);
    }

}
