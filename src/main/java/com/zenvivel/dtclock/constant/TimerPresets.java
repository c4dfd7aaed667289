/*
 * Parallel arrays; the name at each index pairs with the duration at that index.
 */
package com.zenvivel.dtclock.constant;

public class TimerPresets {
    public static String[] presetNames = {"fitness_normal", "siesta_normal", "facial_normal", "soup_normal"};
    public static int[] presetDurations = {1800000, 1800000, 900000, 3600000};
}
