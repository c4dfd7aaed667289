/*
 * Finds drawable ids by name at run time, for names known only as strings.
 */
package com.dt.idobox.utils;

import android.content.Context;

public class LayoutResIDUtils {

    /** The id of the app's drawable of that name, 0 when there is none. */
    public static int getDrawableResIDByName(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }
}
