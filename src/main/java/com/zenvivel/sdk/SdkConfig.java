/*
 * Plain settings holder. SdkInitializer.init reads only context from it, and no field is
 * validated.
 */
package com.zenvivel.sdk;

import android.content.Context;

/** What the application hands to SdkInitializer.init. */
public class SdkConfig {
    public Context context;
    public String appName;
    public String packageName;
    public String channel;
    public boolean debug;
    public boolean crashReport;
    public boolean statistics;
    public boolean sync;
    public int flags;
}
