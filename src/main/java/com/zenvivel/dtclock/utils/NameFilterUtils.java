/*
 * Both methods run the same regex; e.g. "Wake-up 7:00 ☀" becomes "Wakeup 700 ". Tabs and other
 * whitespace are removed too; only the plain space stays. A null name throws.
 */
package com.zenvivel.dtclock.utils;

import java.util.regex.Pattern;

/**
 * Keeps names to letters (any script), digits and spaces; symbols and emoji are removed.
 */
public class NameFilterUtils {
    private static final Pattern NOT_ALLOWED = Pattern.compile("[^\\p{L}\\p{N} ]");

    /** Alarm names. */
    public static String filter(String name) {
        return NOT_ALLOWED.matcher(name).replaceAll("");
    }

    /** Countdown labels. */
    public static String filterName(String name) {
        return filter(name);
    }
}
