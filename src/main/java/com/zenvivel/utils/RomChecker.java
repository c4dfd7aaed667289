/*
 * Tells whether the device runs MIUI V8 or V9 by reading a system property through reflection on
 * the hidden SystemProperties class.
 */
package com.zenvivel.utils;

/**
 * MIUI version checks, from the system property ro.miui.ui.version.name ("V8", "V9", ...).
 */
public class RomChecker {

    public static boolean isMiuiV8() {
        return "V8".equals(miuiVersionName());
    }

    public static boolean isMiuiV9() {
        return "V9".equals(miuiVersionName());
    }

    private static String miuiVersionName() {
        try {
            Class<?> properties = Class.forName("android.os.SystemProperties");
            return (String) properties.getMethod("get", String.class).invoke(null, "ro.miui.ui.version.name");
        } catch (Exception e) {
            return null;
        }
    }
}
