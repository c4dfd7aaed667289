/*
 * Stored as one boolean under "user_project" in the private preferences file "ido_about". apply
 * updates the in-memory value at once and writes to disk in the background.
 */
package com.pelverix.body;

import android.content.Context;

/**
 * The about screen's switch: taking part in the user experience programme (on until turned off).
 */
class SwitchPrefs {
    private static final String NAME = "ido_about";
    private static final String KEY = "user_project";

    static boolean isEnabled(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getBoolean(KEY, true);
    }

    static void setEnabled(Context context, boolean enabled) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putBoolean(KEY, enabled).apply();
    }
}
