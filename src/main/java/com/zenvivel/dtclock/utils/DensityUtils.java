/*
 * Converts dp to pixels using the display density of the context's resources.
 */
package com.zenvivel.dtclock.utils;

import android.content.Context;

public class DensityUtils {

    /** Rounded to the nearest pixel. */
    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds halves up for positive values, e.g. 10 dp at
        // density 2.75 gives 27.5 + 0.5, cast to 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(Context context, int dp) {
        return dp2px(context, dp);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
