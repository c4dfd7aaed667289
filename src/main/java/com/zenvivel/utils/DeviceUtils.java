/*
 * Gathers device identifiers, model, OS level, device class and screen bounds. Each identifier
 * getter catches runtime failures and maps them, like null, to "", so callers always receive a
 * non-null string.
 */
package com.zenvivel.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

/**
 * Device details for ad requests. Identifiers the system withholds (no permission, or Android 10
 * and later) come back as "".
 */
public class DeviceUtils {

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei(Context context) {
        try {
            // SecurityException is a RuntimeException, so this catch covers a denied identifier as
            // well as a missing telephony service.
            String id = telephony(context).getDeviceId();
            return id != null ? id : "";
        } catch (RuntimeException e) {
            return "";
        }
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImsi(Context context) {
        try {
            String id = telephony(context).getSubscriberId();
            return id != null ? id : "";
        } catch (RuntimeException e) {
            return "";
        }
    }

    @SuppressLint("HardwareIds")
    public static String getMac(Context context) {
        try {
            // The application context is used for WifiManager, which on older Android versions can
            // hold on to an Activity context.
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            String mac = wifi.getConnectionInfo().getMacAddress();
            return mac != null ? mac : "";
        } catch (RuntimeException e) {
            return "";
        }
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static int getOsVersion() {
        return Build.VERSION.SDK_INT;
    }

    /** 1 for a phone, 2 for a tablet (a large or xlarge screen). */
    public static int getDeviceType(Context context) {
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        // Large and xlarge screens both compare at least SCREENLAYOUT_SIZE_LARGE, while small,
        // normal and undefined sizes give 1.
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE ? 2 : 1;
    }

    public static Rect getScreenRect(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Uses display metrics, which may leave out the system bars.
        return new Rect(0, 0, dm.widthPixels, dm.heightPixels);
    }

    private static TelephonyManager telephony(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }
}
