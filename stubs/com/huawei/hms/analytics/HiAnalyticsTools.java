// Stand-in for Huawei HMS Analytics (service not rebuilt here): turns on the log of what would
// have been reported.
package com.huawei.hms.analytics;

public final class HiAnalyticsTools {
    static boolean log;

    public static void enableLog() {
        log = true;
    }
}
