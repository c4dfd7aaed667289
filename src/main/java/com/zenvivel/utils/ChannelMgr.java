/*
 * Another name for ChannelUtils.getChannel.
 */
package com.zenvivel.utils;

import android.content.Context;

public class ChannelMgr {

    public static String getUmengChannel(Context context) {
        return ChannelUtils.getChannel(context);
    }
}
