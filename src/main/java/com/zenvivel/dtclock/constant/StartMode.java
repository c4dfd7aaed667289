/*
 * A single mutable static start mode, initialised to 1 and shared app-wide.
 */
package com.zenvivel.dtclock.constant;

public class StartMode {
    public static int defaultMode = 1;
}
