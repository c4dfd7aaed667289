// Stand-in for Huawei HMS Analytics (service not rebuilt here).
package com.huawei.hms.analytics;

import android.content.Context;

public final class HiAnalytics {
    private static HiAnalyticsInstance instance;

    /**
     * The context is ignored here, while HMS Analytics uses it to set up its reporting.
     */
    public static synchronized HiAnalyticsInstance getInstance(Context context) {
        if (instance == null) {
            instance = new HiAnalyticsInstance();
        }
        return instance;
    }
}
