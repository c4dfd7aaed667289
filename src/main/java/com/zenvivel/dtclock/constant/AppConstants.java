/*
 * Mutable static settings shared app-wide; a null typeface makes the stopwatch fall back to serif.
 */
package com.zenvivel.dtclock.constant;

import android.graphics.Typeface;

public class AppConstants {
    public static boolean debugEnabled;

    public static int defaultValue = 0;

    public static boolean vibrateEnabled = false;

    public static int sortOrder;

    public static Typeface typeface;
}
