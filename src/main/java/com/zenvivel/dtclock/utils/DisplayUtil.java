/*
 * Float dp to pixels, rounded by DensityUtils.dp2px.
 */
package com.zenvivel.dtclock.utils;

import android.content.Context;

public class DisplayUtil {

    public static int dip2px(Context context, float dip) {
        return DensityUtils.dp2px(context, dip);
    }
}
