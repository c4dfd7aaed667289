// Stand-in for Huawei HMS Analytics (service not rebuilt here): nothing is reported; with the log
// enabled each user property is written to logcat.
package com.huawei.hms.analytics;

import android.util.Log;

public class HiAnalyticsInstance {
    HiAnalyticsInstance() {
    }

    public void setUserProfile(String name, String value) {
        if (HiAnalyticsTools.log) {
            Log.d("HiAnalytics", "user profile " + name + "=" + value);
        }
    }
}
