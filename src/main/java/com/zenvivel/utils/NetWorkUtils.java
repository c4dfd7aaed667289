/*
 * A network check that returns false for a null context instead of calling LocationUtils.
 */
package com.zenvivel.utils;

import android.content.Context;

public class NetWorkUtils {

    public static boolean isNetworkAvailable(Context context) {
        return context != null && LocationUtils.isNetworkAvailable(context);
    }
}
