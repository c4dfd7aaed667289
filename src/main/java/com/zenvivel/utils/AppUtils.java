package com.zenvivel.utils;

import android.content.Context;

/** Version and release channel of this app. */
public class AppUtils {

    public static int getVersionCode(Context context) {
        return AppInfoUtils.getVersionCode(context);
    }

    public static String getChannel(Context context) {
        return ChannelUtils.getChannel(context);
    }
}
