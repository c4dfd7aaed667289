/*
 * Records when an element type was last used, through EventTracker.
 */
package com.zenvivel.usage;

import com.zenvivel.config.EventTracker;

public class UsageRecorder {

    /** Stores when an element of this type was last used. */
    public static void recordUseTime(String type) {
        // For example, type "clock" is stored under "use_time_clock" as epoch milliseconds in
        // decimal text.
        EventTracker.putString("use_time_" + type, String.valueOf(System.currentTimeMillis()));
    }
}
