/*
 * Stand-in for the imdoon daemon guard (not served by any registry): its keep-alive guard process
 * is a device service that is not rebuilt here, so starting it does nothing; the app's own
 * services and alarms do the work.
 */
package com.imdoon.daemonguard;

import android.content.Context;

public class Daemon {
    public static void startGuard(Context context) {
    }
}
