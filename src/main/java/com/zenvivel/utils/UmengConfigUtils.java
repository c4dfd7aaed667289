/*
 * Both values come from ChannelUtils: the key through its metaData lookup, the channel through
 * getChannel.
 */
package com.zenvivel.utils;

import android.content.Context;

/**
 * UMeng app key and channel, from the UMENG_APPKEY and UMENG_CHANNEL meta-data of the manifest.
 */
public class UmengConfigUtils {

    public static String getUmengKey(Context context) {
        String key = ChannelUtils.metaData(context, "UMENG_APPKEY");
        // Absent meta-data comes back as "" rather than null.
        return key != null ? key : "";
    }

    public static String getUmengChannel(Context context) {
        return ChannelUtils.getChannel(context);
    }
}
