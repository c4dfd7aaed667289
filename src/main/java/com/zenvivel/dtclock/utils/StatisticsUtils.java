/*
 * Passes a context and event id unchanged to UMPostUtils.INSTANCE.onEvent and does nothing else.
 */
package com.zenvivel.dtclock.utils;

import android.content.Context;

import com.zenvivel.umlibrary.UMPostUtils;

public class StatisticsUtils {

    public static void recordEvent(Context context, String id){
        UMPostUtils.INSTANCE.onEvent(context, id);
    }
}
