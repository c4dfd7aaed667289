/*
 * One static call that saves an editor's changes asynchronously, with no success flag returned.
 */
package com.zenvivel.preferences;

import android.content.SharedPreferences;

public class SharedPreferencesCompat {

    /** Writes the edits in the background; the in-memory values change at once. */
    public static void apply(SharedPreferences.Editor editor) {
        editor.apply();
    }
}
