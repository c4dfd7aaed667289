/*
 * Converts between dp and pixels, and gives the screen width, from AppContext's display metrics,
 * rounding to the nearest whole value.
 */
package com.zenvivel.utils;

import android.util.DisplayMetrics;

import com.zenvivel.app.AppContext;

public class DensityUtil {

    private static DisplayMetrics metrics() {
        return AppContext.getContext().getResources().getDisplayMetrics();
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int dpToPx(int dp) {
        return Math.round(dp * metrics().density);
    }

    public static int px2dp(int px) {
        // For example, 300 px at a density of 3 gives 100 dp.
        return Math.round(px / metrics().density);
    }
}
