/*
 * Reads the release channel from the application meta-data and uses "default" when it is absent.
 */
package com.zenvivel.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Release channel of this build, from the UMENG_CHANNEL meta-data of the manifest.
 */
public class ChannelUtils {

    private static final String DEFAULT_CHANNEL = "default";

    public static String getChannel(Context context) {
        String channel = metaData(context, "UMENG_CHANNEL");
        return channel != null ? channel : DEFAULT_CHANNEL;
    }

    /** The application meta-data value under key as a string, or null when absent. */
    static String metaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Object value = info.metaData != null ? info.metaData.get(key) : null;
            // toString lets a numeric channel stored as an Integer, such as 1001, come back as
            // "1001".
            return value != null ? value.toString() : null;
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package and a missing key both give null, which getChannel turns into
            // "default".
            return null;
        }
    }
}
