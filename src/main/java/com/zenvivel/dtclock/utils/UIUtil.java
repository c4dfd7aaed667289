/*
 * The double dp is narrowed to float, then converted by DensityUtils.dp2px.
 */
package com.zenvivel.dtclock.utils;

import android.content.Context;

public class UIUtil {

    public static int dip2px(Context context, double dip) {
        return DensityUtils.dp2px(context, (float) dip);
    }
}
