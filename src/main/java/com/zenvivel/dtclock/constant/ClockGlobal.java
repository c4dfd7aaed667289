/*
 * Holds one value read from the system display metrics when the class is initialized.
 */
package com.zenvivel.dtclock.constant;

import android.content.res.Resources;

public class ClockGlobal {
    /** Screen width in pixels. */
    public static int screen_width = Resources.getSystem().getDisplayMetrics().widthPixels;
}
