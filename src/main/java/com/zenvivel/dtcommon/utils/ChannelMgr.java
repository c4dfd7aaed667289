/*
 * Returns the install channel name that ChannelUtils reads for the given context.
 */
package com.zenvivel.dtcommon.utils;

import android.content.Context;

import com.zenvivel.utils.ChannelUtils;

public class ChannelMgr {

    public static String getUmengChannel(Context context) {
        return ChannelUtils.getChannel(context);
    }
}
