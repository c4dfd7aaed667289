/*
 * Static final String constants are inlined into Java callers, so changing one means rebuilding
 * those callers too.
 */
package com.zenvivel.dtclock.helper;

/**
 * Ids of the ad shown when the side menu is opened.
 */
public class AdConfig {
    public static final String appId = "YOUR_APP_ID";
    public static final String placementId = "YOUR_PLACEMENT_ID";
}
