/*
 * Keeps theme-centre string values in the private preferences file theme_center and forwards named
 * events to UMPostUtils, both through the application context from AppContext.
 */
package com.zenvivel.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenvivel.app.AppContext;
import com.zenvivel.umlibrary.UMPostUtils;

/** The theme centre's stored values and its event records. */
public class EventTracker {

    private static SharedPreferences prefs() {
        return AppContext.getContext().getSharedPreferences("theme_center", Context.MODE_PRIVATE);
    }

    public static void putString(String key, String value) {
        // apply writes to disk in the background, yet a getString right after it already sees the
        // new value in memory.
        prefs().edit().putString(key, value).apply();
    }

    public static String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public static void track(String event) {
        UMPostUtils.INSTANCE.onEvent(AppContext.getContext(), event);
    }
}
