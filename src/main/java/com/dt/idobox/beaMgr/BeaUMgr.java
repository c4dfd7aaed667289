/*
 * Two static settings: a title colour that any code may reassign, and the fixed tag "clock".
 */
package com.dt.idobox.beaMgr;

/** How the clock opens the theme centre: the app tag the store page is asked for, and the title bar colour. */
public class BeaUMgr {
    public static int sTitleColor = 0xFF141C22;

    public static String getAppTagNameBeauty() {
        return "clock";
    }
}
